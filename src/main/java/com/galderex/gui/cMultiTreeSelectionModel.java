/*
 * Tree selection model that, when multi-selection is on, turns each selection call into a per-path
 * toggle and exposes the selected run of siblings as a continuous controller value driven through
 * the network audio object. The last path added fixes an anchor parent and a range running from
 * that child's index to the parent's last child. Value and delta writes then clamp into that range
 * and add or remove the siblings between the old and new value on the event dispatch thread.
 * Deltas build up into whole steps for ranges under 256, and scale by a growing percentage of the
 * range for larger ones.
 */
package com.galderex.gui;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cContCntrWithDeltaNetObject;
import com.galderex.ahnet.cNetObject;
import com.galderex.ahnet.iContinuousController;
import com.galderex.ahnet.iContinuousControllerDeltaDriver;
import com.galderex.common.cUtilityMethods;
import com.galderex.debugerrortrace.iTraceManager;

import java.util.ArrayList;

import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeSelectionModel;
import javax.swing.tree.TreePath;

public class cMultiTreeSelectionModel
	extends DefaultTreeSelectionModel
	implements iMultiSelectionModel, iContinuousControllerDeltaDriver
{
	private iMVCController			mParent;
	private iUserControlManager		mUserControlManager;
	private cAHNet					mAHNet;
	private	iTraceManager			mTraceManager;
	private boolean					mMultiSelectEnabled;
	private cNetObject				mAudioObject;
	/**
	 * Parent of the most recently added node; while it is null, WriteControllerValue changes
	 * nothing.
	 */
	private DefaultMutableTreeNode	mAnchorParentTreeNode;
	/**
	 * Index, among the anchor parent's children, of the last child covered by the selected run.
	 */
	private int						mValue;
	/**
	 * Remainder of small-range deltas not yet turned into whole steps; its sign follows the
	 * direction of travel.
	 */
	private int						mCurrentSignedDelta;
	/**
	 * Caps deltas per step so small ranges still respond: a range of 4 would otherwise need 256 /
	 * 4 = 64 deltas per step.
	 */
	protected static int			mMaximumStepLevel = 10;
	private static final int		DELTA_RANGE = 256;
	/**
	 * Last child index of the anchor parent; together with mMinimum, the anchor's own index, it
	 * bounds every value write.
	 */
	private int						mMaximum = 0;
	private int						mMinimum = 0;

	// CLASS METHODS
	public cMultiTreeSelectionModel (
		iMVCController Parent,
		iUserControlManager UserControlManager,
		cAHNet AHNet,
		String ObjectName,
		iTraceManager TraceManager)
	{
		mParent = Parent;
		mUserControlManager = UserControlManager;
		mAHNet = AHNet;
		mTraceManager = TraceManager;
		mAudioObject = new cContCntrWithDeltaNetObject(mAHNet, ObjectName, this, TraceManager);
	}

	public void Destruct()
	{
		if(mAudioObject != null)
		{
			mAudioObject.Unregister();
			mAudioObject = null;
		}
	}

	public cNetObject GetAudioObject()
	{
		return mAudioObject;
	}

	public void SetMultipleSelectionEnabled(boolean MultiSelectEnabled)
	{
		mMultiSelectEnabled = MultiSelectEnabled;

		if(mMultiSelectEnabled)
		{
			TreePath[] SelectionPaths = getSelectionPaths();
			if((SelectionPaths != null) && (SelectionPaths.length > 0))
			{
				// The controller is connected only when a selection already exists, so it has an
				// anchor and limits to work from.
				mUserControlManager.ConnectThisController(mParent);
				//Set the limits from the selection if multi-selection enabled
				//after selections already exist.
				UpdateMaxMinAndValueUsingPath(SelectionPaths[SelectionPaths.length - 1]);
			}
		}
		else
		{
			// Guarded so a manager that is not holding this controller is not asked to disconnect
			// it.
			if(mUserControlManager.IsThisControllerConnected(mParent))
				mUserControlManager.DisconnectThisController(mParent);
		}
	}

	public boolean GetMultipleSelectionEnabled()
	{
		return mMultiSelectEnabled;
	}

	public void setSelectionPaths(TreePath pPaths[])
	{
		if(mMultiSelectEnabled)
		{
			// Each path toggles: a selected path is removed and any other is added, so clicking a
			// selected row deselects it instead of replacing the whole selection.
			for(int i=0; i<pPaths.length; i++)
			{	
				if(isPathSelected(pPaths[i]))
				{
					super.removeSelectionPath(pPaths[i]);
					
					// The controller is released once the last selection goes, as there is no
					// longer a row to extend from.
					if((getSelectionPaths() == null) || (getSelectionPaths().length == 0))
						mUserControlManager.DisconnectThisController(mParent);
				}
				else
				{
					super.addSelectionPath(pPaths[i]);
					
					// Only the final path of the call, and only if it was added, resets anchor and
					// range; a removed final path keeps the previous anchor.
					if(i == pPaths.length - 1)
						UpdateMaxMinAndValueUsingPath(pPaths[i]);
					
					if(!mUserControlManager.IsThisControllerConnected(mParent))
						mUserControlManager.ConnectThisController(mParent);
				}
			}
		}
		else
			super.setSelectionPaths(pPaths);
	}

	private void UpdateMaxMinAndValueUsingPath(TreePath Path)
	{
		// Components that are not DefaultMutableTreeNode change nothing here.
		if(Path.getLastPathComponent() instanceof DefaultMutableTreeNode)
		{
			
			mAnchorParentTreeNode = (DefaultMutableTreeNode) ((DefaultMutableTreeNode) Path.getLastPathComponent()).getParent();
			// A root node has no parent, so the anchor becomes null and later value writes are
			// ignored, while range and value keep their old numbers.
			if(mAnchorParentTreeNode != null)
			{
				for(int j=0; j<mAnchorParentTreeNode.getChildCount(); j++)
				{
					if(mAnchorParentTreeNode.getChildAt(j) == Path.getLastPathComponent())
					{
						// Example: a node at index 2 of 6 siblings gives minimum 2, value 2 and
						// maximum 5, so the controller can only extend the run downward from the
						// anchor.
						mMaximum = mAnchorParentTreeNode.getChildCount() - 1;

						int OldValue = mValue;
						mValue = j;
						mMinimum = mValue;
					}
				}
				SetMaxMin();
			}
		}
	}

	public synchronized int ReadControllerValue()
	{
		return mValue;
	}

	/**
	 * Clamps through UpdateValue and, only when the value changed, selects or deselects the
	 * siblings between the old and new value; returns the clamped value, or the unchanged value
	 * when there is no anchor.
	 */
	public synchronized int WriteControllerValue(final int Value)
	{
		if(mAnchorParentTreeNode != null)
		{
			int OldValue = mValue;
			if(UpdateValue(Value))
			{
				if(Value > OldValue)
				{
					//adding
					final ArrayList<TreePath> NewTreePaths = new ArrayList<TreePath>();

					//Value has already been updated so start at OldValue + 1.
					for(int i=OldValue + 1; i<=mValue; i++)
					{
						// Example: old value 2 and new value 5 collect children 3, 4 and 5, each
						// as a path from the root down to that child.
						NewTreePaths.add(new TreePath(((DefaultMutableTreeNode) mAnchorParentTreeNode.getChildAt(i)).getPath()));
					}

					// Posted to the event dispatch thread; addSelectionPaths uses the base
					// behaviour, not the toggling setSelectionPaths, so rows already selected stay
					// selected.
					SwingUtilities.invokeLater
					(new Runnable()
					{
						public void run()
						{
							addSelectionPaths(NewTreePaths.toArray(new TreePath[0]));							
						}
					});
				}
				else
				{
					//removing
					final ArrayList<TreePath> NewTreePaths = new ArrayList<TreePath>();
					
					//Value has already been updated so start at Value + 1 rather than
					//OldValue (value prior to update) + 1, but stop at OldValue.
					//If multiple selections were deleted ALL should be removed rather
					//than SOME in the case of contiguous value changes
					for(int i=mValue + 1; i<=OldValue; i++)
					{
						// Example: old value 5 and new value 2 collect children 3, 4 and 5,
						// leaving the run from the anchor through child 2 selected.
						NewTreePaths.add(new TreePath(((DefaultMutableTreeNode) mAnchorParentTreeNode.getChildAt(i)).getPath()));
					}

					SwingUtilities.invokeLater
					(new Runnable()
					{
						public void run()
						{
							removeSelectionPaths(NewTreePaths.toArray(new TreePath[0]));
						}
					});
				}
			}
		}
		return ReadControllerValue();
	}

	public int ReadControllerTouched()
		{return 0;};

	public void WriteControllerFaderNULL(boolean NullModeEnabled)
		{};

	public boolean GetControllerLevelType()
		{return false;};
	
	public int GetControllerRangeLower()
		{return mMinimum;}
	
	public int GetControllerRangeUpper()
		{return mMaximum;}
	
	public synchronized void WriteControllerDelta(int delta)
	{
		// A zero range means the anchor is the last sibling, so there is nowhere to move.
		int CurrentRange = GetControllerRangeUpper() - GetControllerRangeLower();
		if(CurrentRange == 0)
			return;
		
		if (CurrentRange < DELTA_RANGE)
		{
			ApplyDeltaForSmallRange(CurrentRange,delta);
		}
		else
		{
			ApplyDeltaForLargeRange(CurrentRange,delta);
		}
	}
	
	private synchronized boolean UpdateValue(int Value)
	{
		// Clamps into mMinimum..mMaximum and returns false when the clamped value equals the
		// current one, so callers skip selection updates.
		if(Value > mMaximum)
			Value = mMaximum;
		else if(Value < mMinimum)
			Value = mMinimum;

		if(Value != mValue)
		{
			mValue = Value;
			return true;
		}

		return false;
	}

	private void SetMaxMin()
	{
		//Pass the new range to the audio object on the event dispatch thread.
		SwingUtilities.invokeLater(new Runnable()
			{
				public void run()
				{
					synchronized(this)
					{
						if(mAudioObject instanceof iContinuousController)
							((iContinuousController) mAudioObject).SetContinuousControllerRange(mMaximum, mMinimum, false);
					}
				}
			});
	}
	
	private void ApplyDeltaForSmallRange(int CurrentRange , int SignedDelta)
	{
		// Example: a range of 4 gives 256 / 4 = 64, which the cap lowers to 10.
		int StepLevel = DELTA_RANGE / CurrentRange;

			if (StepLevel > mMaximumStepLevel)
				StepLevel = mMaximumStepLevel;

			//Accumulate deltas until a whole step is reached.
			mCurrentSignedDelta += SignedDelta;

			// Example with a step of 10: four deltas of +3 reach 12, apply 12 / 10 = 1 step and
			// keep 2; the negative branch mirrors this, with -12 applying 1 step and keeping -2.
			if (mCurrentSignedDelta >= StepLevel)
			{
				ApplyRawModifierInt(SignedDelta,(mCurrentSignedDelta / StepLevel));
				mCurrentSignedDelta %= StepLevel;
			}
			else if (mCurrentSignedDelta <= StepLevel * -1 )
			{
				ApplyRawModifierInt(SignedDelta,((mCurrentSignedDelta * -1)/ StepLevel));
				mCurrentSignedDelta = mCurrentSignedDelta * -1 % StepLevel * -1;
			}
	 }
	
	/**
	 * Example with range 256: a delta of 3 gives MinimumModDelta 2, so 2/256 of the range, which
	 * is 2 values; a delta of 9 gives 4%, which truncates to 10. In every band the result falls
	 * back to at least MinimumModDelta values.
	 */
	private void ApplyDeltaForLargeRange(double CurrentRangeDouble , int SignedDelta)
	{	
		//Deltas up to 6 step by the minimum value per two deltas.
		//7th - 12th  Apply 2%, 4% or 6% of the range
		//13th - 26th Build up from 6% in 1% steps
		//27th +  Build up further in 2% steps
		//The result is never less than the minimum step.
		int UnsignedDelta = (SignedDelta > 0) ? SignedDelta : SignedDelta * -1 ;
		double MimimumValuePercent = 1.0 / CurrentRangeDouble;
		//Sets the default percent, 100%
		double ModifierPercent = 1 ;
		int  MinimumModDelta = (UnsignedDelta + 1) / 2;

		if (UnsignedDelta <= 6 )
		{
			ModifierPercent= MimimumValuePercent * MinimumModDelta;
		}
		else if (UnsignedDelta <= 12 )
		{
			if(UnsignedDelta <= 8 )
			{
				ModifierPercent = 0.02; 
			}
			else if (UnsignedDelta <= 10 )
			{
				ModifierPercent = 0.04;
			}
			else if (UnsignedDelta <= 12 )
			{
				ModifierPercent = 0.06;
			}
			//Conservative Calc for build up
			if(ModifierPercent < MimimumValuePercent * MinimumModDelta)
			{
				ModifierPercent = MimimumValuePercent * MinimumModDelta;
			}
		}
		//The Delta is between 13 and 26
		else if (UnsignedDelta <= 26 )
		{
			// Example: a delta of 15 gives 0.06 + (3 + 1) × 0.01, which is 10% of the range.
			ModifierPercent =   
				0.06  +  
				(((UnsignedDelta-12)+ ((UnsignedDelta-12)/3)))  
				*  0.01  ;

				// Conservative set the modifier by setting the 
			//minimum value to the acutal value 
			if(ModifierPercent < MimimumValuePercent * MinimumModDelta)
			{
				ModifierPercent = MimimumValuePercent * MinimumModDelta;	
			}
		}
		else
		{
			// Example: a delta of 30 gives 0.06 + 0.24 + 0.10, which is 40% of the range; results
			// above 100% are clamped by WriteControllerValue.
			ModifierPercent =  0.06  + 
			//1% build up for 12-26ish
			(((UnsignedDelta-12)+ ((UnsignedDelta-12)/3))) * 0.01 +
			//2% build up for 27+
			(UnsignedDelta-26   + ((UnsignedDelta-26)/4))  *0.02;
			//Conservative Calc for build up
			if(ModifierPercent < MimimumValuePercent * MinimumModDelta)
			{
				ModifierPercent = MimimumValuePercent * MinimumModDelta;
			}
		}

		//Apply the Modifier Percentage and return.
		ApplyRawModifierInt(SignedDelta,(int)(CurrentRangeDouble * ModifierPercent));
	}
	
	private void ApplyRawModifierInt(int SignedDelta , int RawModifierInt)
	{
		// If the write leaves the value unchanged, for instance because truncation gave a modifier
		// of 0, one more write moves it a single step; at a limit that write is clamped as well
		// and the value stays.
		int CurentValue = ReadControllerValue();
		
		if( SignedDelta >= 0 )
		{
			WriteControllerValue(CurentValue + RawModifierInt);
			int NewValue = ReadControllerValue();
			
			if(CurentValue == NewValue)
			{
				CurentValue++;
				WriteControllerValue(CurentValue);
				NewValue = ReadControllerValue();
			}
		}
		else
		{
			WriteControllerValue(CurentValue - RawModifierInt);
			int NewValue = ReadControllerValue();
			
			if(CurentValue == NewValue)
			{
				CurentValue--;
				WriteControllerValue(CurentValue);
				NewValue = ReadControllerValue();
			}
		}
		return ;
	}

	public void WriteControllerRange(
		int ControllerRangeLower,
		int ControllerRangeUpper,
		boolean LevelType)
	{
		// The range comes only from the selection, so an outside range write is reported with a
		// trace and the current stack and otherwise ignored.
		cUtilityMethods.SendTrace("cMultiTreeSelectionModel::WriteControllerRange(" +
			ControllerRangeLower + ", " + ControllerRangeUpper + ", " + LevelType + ") " +
			"should never be called.", mTraceManager, true);
		cUtilityMethods.PrintCurrentThreadStack(mTraceManager, true);
	}
}
