/*
 * Presents the single selected row of a Swing list in two ways: as a network continuous
 * controller, through the net object built in the constructor, and as a single-selection list
 * selection model for the list view. Absolute writes from the network, relative deltas and
 * selections from the view all pass through UpdateValue. UpdateValue clamps the index to
 * 0..mMaximum and reports whether listeners must be told, and that notification runs on the event
 * dispatch thread. A data listener on the list model recomputes mMaximum as size minus one and
 * pushes the new range to the net object. The monitor on this guards the index, the maximum and
 * the delta accumulator.
 */
package com.galderex.gui;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cContCntrWithDeltaNetObject;
import com.galderex.ahnet.cNetObject;
import com.galderex.ahnet.iContinuousController;
import com.galderex.ahnet.iContinuousControllerDeltaDriver;
import com.galderex.common.cThreadUtils;
import com.galderex.common.cUtilityMethods;
import com.galderex.debugerrortrace.iTraceManager;

import javax.swing.DefaultListModel;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.EventListenerList;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class cDefaultListBoxModelContinuousControllerDeltaDrv implements iContinuousControllerDeltaDriver, iListSelectionModel
{
	/**
	 * The controller range always starts at index 0, and an empty or absent list also uses 0 as
	 * its top, so a range of 0..0 leaves nothing to move through.
	 */
	private static final int MIN = 0;
	private static final int MAX_DEFAULT = 0;
	
	private int mMaximum = MAX_DEFAULT;
	/**
	 * The selected row index; it is volatile so the getters and the queued listener tasks see
	 * writes made under the lock on other threads.
	 */
	private volatile int mValue = MIN;
	/**
	 * Set by clearSelection; while it is true no row reports as selected, and the next UpdateValue
	 * resets it and reports a change even when the index is the same.
	 */
	private volatile boolean mClearedSelection;
	
	/**
	 * The number of delta units that together span the whole range when the range is small; ranges
	 * of this size or more use the percentage scaling in ApplyDeltaForLargeRange.
	 */
	private static final int DELTA_RANGE = 256; 
	/**
	 * Caps the delta units needed for a one-row move, so a short list still steps after at most 10
	 * units.
	 */
	private static final int MAX_STEP = 10;
	/**
	 * Delta units left over from earlier WriteControllerDelta calls that have not yet added up to
	 * a whole step; its sign tracks the direction being accumulated.
	 */
	private int mCurrentSignedDelta;
	
	
	// Constructor fields
	private final cAHNet mAHNet;
	private final iTraceManager mTraceManager;
	
	private cNetObject mAudioObject;
	private cListModelChangeAdapter mListModelListener;
	private DefaultListModel mDataModel;
	private EventListenerList listenerList = new EventListenerList();


	/**
	 * @param Model
	 * @param AHNet
	 * @param ObjectName
	 * @param TraceManager
	 */
	public cDefaultListBoxModelContinuousControllerDeltaDrv(DefaultListModel Model, cAHNet AHNet,String ObjectName, iTraceManager TraceManager)
	{
		super();
		mDataModel = Model;
		mAHNet = AHNet;
		mTraceManager = TraceManager;
		
		if (mDataModel == null)
		{
			mListModelListener = null;
			mMaximum = MAX_DEFAULT;
		}
		else
		{
			// A list of 5 rows gives indices 0..4, so mMaximum is 4; an empty list gives -1, which
			// is raised to 0 below.
			mMaximum = mDataModel.size() - 1;
			
			if (mMaximum < 0)
			{
				mMaximum = MAX_DEFAULT;
				
			}
			
			mListModelListener = new cListModelChangeAdapter();
			 // Registering here keeps mMaximum in step with later row changes; Destruct removes
			 // this listener again.
			 mDataModel.addListDataListener(mListModelListener);
		}
		
		
		
      // The net object is given this instance as its driver, so network reads and writes arrive
      // through the controller methods below.
      mAudioObject = new cContCntrWithDeltaNetObject(mAHNet, ObjectName, this, mTraceManager);
	}

	public void Destruct()
	{
		// Unregisters from the network and detaches from the list model; both fields are then
		// nulled, so a second call does nothing.
		if (mAudioObject != null)
		{
			mAudioObject.Unregister();
			mAudioObject = null;
		}
		if (mDataModel != null)
		{
			mDataModel.removeListDataListener(mListModelListener);
			mDataModel = null;
			mListModelListener = null;
		}
	}
	
	/**
	 * @param Value
	 * @return the value after clamping to the controller range
	 */
	public int WriteControllerValue(int Value)
	{
		boolean Update;
		int Return;
		
		// Clamping and reading back happen under one lock, so the returned value is the one this
		// call stored and not one written by another thread in between.
		synchronized(this)
		{
			Update = UpdateValue(Value);
			Return = ReadControllerValue();
		}
		
		// Listeners are notified after the lock is released, and only when the index changed or a
		// cleared selection was restored.
		if (Update)
		{
			FireListSelectionListener();
		}
		
		return Return;
	}
	
	
	/**
	 * @param Value
	 * @return true if the selection changed
	 */
	private synchronized boolean UpdateValue(int Value)
	{
		// Out-of-range requests are pinned to the nearest end: with mMaximum 4, a write of 7
		// stores 4 and a write of -2 stores 0.
		if (Value > mMaximum)
		{
			Value = mMaximum;
		}
		else if (Value < MIN)
		{
			Value = MIN;
		}
		
		if (Value != mValue)
		{
			mClearedSelection = false;
			mValue = Value;
			
			return true;
		}
		else if (mClearedSelection)
		{
			mClearedSelection = false;
			return true;
		}
		else
		{
			return false;
		}
	}
	
	public synchronized int ReadControllerValue()
	{
		return mValue;
	}


	public int GetControllerRangeLower()
	{
		return MIN;
	}


	public int GetControllerRangeUpper()
	{
		return mMaximum;
	}


	/**
	 * The range is derived from the list size in SetMaxMin, so a range request from the network
	 * only produces a trace and a stack dump and changes nothing.
	 */
	public void WriteControllerRange(int ControllerRangeLower, int ControllerRangeUpper, boolean LevelType)
   {
		// Can't be set like this, should never be used
		cUtilityMethods.SendTrace("cDefaultListBoxModelContinuousControllerDrv::WriteControllerRange("+ControllerRangeLower+", "+ControllerRangeUpper+", "+LevelType+") should never be called.", mTraceManager, true);
      cUtilityMethods.PrintCurrentThreadStack(mTraceManager, true);
   }


	public int ReadControllerTouched()
	{
		return 0;
	}


	public void WriteControllerFaderNULL(boolean NullModeEnabled)
	{
		// Does nothing
	}


	public boolean GetControllerLevelType()
	{
		return false;
	}



   public cNetObject GetAudioObject()
   {
      return mAudioObject;
   }
   
   /**
    * Returns the stored index even while the selection is cleared; the selection model getters
    * below check isSelectionEmpty first.
    */
   public int GetSelectedIndex()
   {
	   return mValue;
   }
   
	public void  FireListSelectionListener()
	{
		// Takes a snapshot of the registered selection listeners, so listeners added or removed
		// during delivery do not affect this round.
		ListSelectionListener[] listeners = listenerList.getListeners(ListSelectionListener.class);
		
		if (SwingUtilities.isEventDispatchThread())
		{
			// The event spans just one index, from mValue to mValue, since only one row can be
			// selected.
			ListSelectionEvent lse = new ListSelectionEvent(this, mValue, mValue, false);
			
			for (ListSelectionListener lsl : listeners)
			{
				lsl.valueChanged(lse);
			}
		}
		else
		{
			for (final ListSelectionListener lsl : listeners)
			{
				final ListSelectionListener flsl = lsl;
				
				// Off the event dispatch thread each listener gets its own queued task, and that
				// task reads mValue when it runs, so it reports the index current at delivery
				// rather than at the call.
				SwingUtilities.invokeLater(new Runnable()
				{
					
					public void run()
					{
						flsl.valueChanged(new ListSelectionEvent(cDefaultListBoxModelContinuousControllerDeltaDrv.this, mValue, mValue, false));
					}
				});
			}
		}
	}

	
	/**
	 * Relays list model changes to this model; additions and removals are handled on the event
	 * dispatch thread and are moved there with cThreadUtils.invokeLater when they arrive on
	 * another thread.
	 */
	public class cListModelChangeAdapter implements ListDataListener
	{
		public void intervalAdded(ListDataEvent e)
		{
			final ListDataEvent fListDataEvent;
			fListDataEvent = e;
			
			if (SwingUtilities.isEventDispatchThread())
			{
				insertIndexInterval(fListDataEvent.getIndex0(), 1+fListDataEvent.getIndex0()-fListDataEvent.getIndex1(), false);
				// Recomputing the maximum after the insert lets the network controller range grow
				// with the list.
				SetMaxMin();
			}
			else
			{
				cThreadUtils.invokeLater(new Runnable()
				{
					public void run()
					{
						insertIndexInterval(fListDataEvent.getIndex0(), 1+fListDataEvent.getIndex0()-fListDataEvent.getIndex1(), false);
						SetMaxMin();
					}
				});
			}
			
		}

		
		public void intervalRemoved(ListDataEvent e)
		{
			final ListDataEvent fListDataEvent;
			fListDataEvent = e;
			
			if (SwingUtilities.isEventDispatchThread())
			{
				// A stored index that now lies past the end is pulled back onto the last row
				// before the range shrinks.
				removeIndexInterval(fListDataEvent.getIndex0(), fListDataEvent.getIndex1());
				SetMaxMin();
			}
			else
			{
				cThreadUtils.invokeLater(new Runnable()
				{
					public void run()
					{
						removeIndexInterval(fListDataEvent.getIndex0(), fListDataEvent.getIndex1());
						SetMaxMin();
					}
				});
			}
		}

		
		public void contentsChanged(ListDataEvent e)
		{
			// Content changes recompute the range directly on the calling thread, without the
			// thread hop used for additions and removals.
			SetMaxMin();
		}
	}
		
	/**
	 * Recomputes mMaximum from the current list size, never below 0, then sends the new range to
	 * the net object when that object is a continuous controller.
	 */
	private void SetMaxMin()
	{
		// Test for max value
		synchronized(this)
		{
			if (mDataModel == null)
			{
				mMaximum = MAX_DEFAULT;
			}
			else
			{
				mMaximum = mDataModel.size() - 1;
			}
			
			if (mMaximum < MIN)
			{
				mMaximum = MAX_DEFAULT;
			}
		}
		
		if (mAudioObject instanceof iContinuousController)
		{
			((iContinuousController)mAudioObject).SetContinuousControllerRange(mMaximum, MIN, false);
		}
	}

   /**
    * Turns a relative move from the network into a change of row index. A range of 0 (one row or
    * none) ignores the delta, ranges below DELTA_RANGE use accumulated steps, and larger ranges
    * use percentage scaling.
    */
   public synchronized void WriteControllerDelta(int delta)
   {
   	int CurrentRange;
   	
   	CurrentRange = GetControllerRangeUpper()-GetControllerRangeLower();
   	
   	if (CurrentRange == 0)
   	{
   		return;
   	}
   	else if (CurrentRange < DELTA_RANGE)
   	{
   		ApplyDeltaForSmallRange(CurrentRange, delta);
   	}
   	else
   	{
   		ApplyDeltaForLargeRange(CurrentRange, delta);
   	}
   }
   
   private void ApplyDeltaForSmallRange(int CurrentRange, int SignedDelta)
   {
   	int Step;
   	
   	// Units needed for one row: a range of 4 gives 256 / 4 = 64, which is capped to 10, and a
   	// range of 200 gives 1.
   	Step = DELTA_RANGE / CurrentRange;
   	
   		if (Step > MAX_STEP)
   		{
   			Step = MAX_STEP;
   		}
   		
   		mCurrentSignedDelta += SignedDelta;
   		
   		// With Step 10 and a delta of +3 arriving four times, the total reaches 12, so 12 / 10 = 1
   		// row is applied and 2 units are carried into the next call.
   		if (mCurrentSignedDelta >= Step)
   		{
   			ApplyRawModifierInt(SignedDelta, (mCurrentSignedDelta)/Step);
   			mCurrentSignedDelta = mCurrentSignedDelta%Step;
   		}
   		else if (mCurrentSignedDelta <= (Step * -1))
   		{
   			// The negative total is flipped so that integer division and remainder work on a
   			// positive number: -12 moves one row down and leaves -2 carried over.
   			mCurrentSignedDelta = mCurrentSignedDelta * -1;
   			ApplyRawModifierInt(SignedDelta, (mCurrentSignedDelta)/Step);
   			mCurrentSignedDelta = (mCurrentSignedDelta%Step) * -1;
   		}
   	
   }
   
   /**
    * Maps the size of one delta to a fraction of the range, which grows faster than linearly for
    * large deltas, and turns that fraction into a row count; the accumulator is not used here.
    */
   private void ApplyDeltaForLargeRange(double CurrentRangeDouble, int SignedDelta)
   {
   	int UnsignedDelta;
   	double MimimumValuePercent;
   	double ModifierPercent = 1;
   	int MinimumModDelta;
   		
   		UnsignedDelta = SignedDelta > 0? SignedDelta:SignedDelta * -1;
   		MimimumValuePercent = 1/CurrentRangeDouble;
   		// Half the delta size, rounded up, times the one-row fraction sets a floor for every tier,
   		// so a larger delta never moves fewer rows than this.
   		MinimumModDelta = (int)((UnsignedDelta+1)/2);
   		
   		// With a range of 1000, a delta of 4 gives about 2 rows, a delta of 9 gives the 4 percent
   		// tier (about 40 rows), and a delta of 15 gives 0.06 + (3 + 1) * 0.01 (about 10 percent,
   		// or 100 rows).
   		if (UnsignedDelta <= 6)
   		{
   			ModifierPercent = MimimumValuePercent*MinimumModDelta;
   		}
   		else if (UnsignedDelta <= 12)
   		{
   			if (UnsignedDelta <= 8)
   			{
   				ModifierPercent = 0.02;
   			}
   			else if (UnsignedDelta <= 10)
   			{
   				ModifierPercent = 0.04;
   			}
   			else if (UnsignedDelta <= 12)
   			{
   				ModifierPercent = 0.06;
   			}
   			
   			if (ModifierPercent < MimimumValuePercent*MinimumModDelta)
   			{
   				ModifierPercent = MimimumValuePercent*MinimumModDelta;
   			}
   		}
   		else if (UnsignedDelta <= 26)
   		{
   			ModifierPercent = 0.06 +
   			((UnsignedDelta-12 + (int)((UnsignedDelta-12)/3))*0.01);
   			
   			if (ModifierPercent < MimimumValuePercent*MinimumModDelta)
   			{
   				ModifierPercent = MimimumValuePercent*MinimumModDelta;
   			}
   		}
   		else
   		{
   			// Past 26, a second term adds 2 percent per unit plus a bonus every fourth unit: a
   			// delta of 30 gives 0.06 + 0.24 + 0.10, about 40 percent of the range.
   			ModifierPercent = 0.06
   			+ ((UnsignedDelta-12 + (int)((UnsignedDelta-12)/3))*0.01)
   			+ ((UnsignedDelta-26 + (int)((UnsignedDelta-26)/4))*0.02);
   			
   			if (ModifierPercent < MimimumValuePercent*MinimumModDelta)
   			{
   				ModifierPercent = MimimumValuePercent*MinimumModDelta;
   			}
   		}
   		
   		// Find the modifier value to apply
   		ApplyRawModifierInt(SignedDelta, (int)(CurrentRangeDouble * ModifierPercent));
   }
   
	
	private void ApplyRawModifierInt(int SignedDelta, int RawModifierInt)
	{
		// Set a minimum delta of 1
		int CurentValue = ReadControllerValue();
		int NewValue;
		
		// Positive and zero deltas move up and negative deltas move down, by RawModifierInt rows,
		// through WriteControllerValue, which clamps and notifies listeners.
		if (SignedDelta >= 0)
		{
			NewValue = WriteControllerValue(CurentValue + RawModifierInt);
			
			// This should free hit the upper limmit.. if it didn't change then
			// more it on.
			if (CurentValue == NewValue)
			{
				++CurentValue;
				NewValue = WriteControllerValue(CurentValue);
			}

		}
		else
		{
			NewValue = WriteControllerValue(CurentValue - RawModifierInt);
			
			// This should free hit the lower rail.. if it didn't change then
			// Move it on.
			if (CurentValue == NewValue)
			{
				--CurentValue;
				NewValue = WriteControllerValue(CurentValue);
			}
		}
		
	}


	/* (non-Javadoc)
		 * @see javax.swing.ListSelectionModel#setSelectionMode(int)
		 */
		public void setSelectionMode(int IgnoredMode)
		{
			// Will always be single selection for this object
		}
	
	
		/* (non-Javadoc)
		 * @see javax.swing.ListSelectionModel#isSelectedIndex(int)
		 */
		public boolean isSelectedIndex(int index)
		{
			// A cleared selection means no index is selected, not even the stored one.
			return (mClearedSelection == true)?false:(index == mValue);
		}
	
	
		/* (non-Javadoc)
		 * @see javax.swing.ListSelectionModel#setSelectionInterval(int, int)
		 */
		public void setSelectionInterval(int Index0, int Index1)
		{
			// Only Index0 is used, since one row is the whole selection; listeners are told only
			// when UpdateValue reports a change.
			if (UpdateValue(Index0))
			{
				FireListSelectionListener();
			}
		}
	
	
		/* (non-Javadoc)
		 * @see javax.swing.ListSelectionModel#addSelectionInterval(int, int)
		 */
		public void addSelectionInterval(int index0, int index1)
		{
			// Ignore this, this object can only handle one value
			setSelectionInterval(index0, index0);
		}
	
	
		/* (non-Javadoc)
		 * @see javax.swing.ListSelectionModel#removeSelectionInterval(int, int)
		 */
		public void removeSelectionInterval(int index0, int index1)
		{
			// Dose nothing because we cant have no selection
		}
	
	
		/* (non-Javadoc)
		 * @see javax.swing.ListSelectionModel#getMinSelectionIndex()
		 */
		public int getMinSelectionIndex()
		{
			// -1 is the list selection model's value for no selection; otherwise min, max, anchor
			// and lead all equal the single selected index.
			return (isSelectionEmpty() == true)?-1:GetSelectedIndex();
		}
	
	
		/* (non-Javadoc)
		 * @see javax.swing.ListSelectionModel#getMaxSelectionIndex()
		 */
		public int getMaxSelectionIndex()
		{
			return (isSelectionEmpty() == true)?-1:GetSelectedIndex();
		}
	
	
		/* (non-Javadoc)
		 * @see javax.swing.ListSelectionModel#getAnchorSelectionIndex()
		 */
		public int getAnchorSelectionIndex()
		{
			return (isSelectionEmpty() == true)?-1:GetSelectedIndex();
		}
	
	
		/* (non-Javadoc)
		 * @see javax.swing.ListSelectionModel#setAnchorSelectionIndex(int)
		 */
		public void setAnchorSelectionIndex(int index)
		{
			// Does Nothing
		}
	
	
		/* (non-Javadoc)
		 * @see javax.swing.ListSelectionModel#getLeadSelectionIndex()
		 */
		public int getLeadSelectionIndex()
		{
			return (isSelectionEmpty() == true)?-1:GetSelectedIndex();
		}
	
	
		/* (non-Javadoc)
		 * @see javax.swing.ListSelectionModel#setLeadSelectionIndex(int)
		 */
		public void setLeadSelectionIndex(int index)
		{
			// Does Nothing
		}
	
	
		/* (non-Javadoc)
		 * @see javax.swing.ListSelectionModel#clearSelection()
		 */
		public void clearSelection()
		{
			// Repeated clears fire only once; the stored index is kept, so selecting the same row
			// later restores it.
			if (mClearedSelection == false)
			{
				mClearedSelection = true;
				FireListSelectionListener();
			}
		}
	
	
		/* (non-Javadoc)
		 * @see javax.swing.ListSelectionModel#isSelectionEmpty()
		 */
		public boolean isSelectionEmpty()
		{
			// An empty list has no item to select.
			return mClearedSelection || (mDataModel != null && mDataModel.size() == 0);
		}
	
	
		/* (non-Javadoc)
		 * @see javax.swing.ListSelectionModel#insertIndexInterval(int, int, boolean)
		 */
		public void insertIndexInterval(int index, int length, boolean before)
		{
		}
	
	
		/* (non-Javadoc)
		 * @see javax.swing.ListSelectionModel#removeIndexInterval(int, int)
		 */
		public void removeIndexInterval(int index0, int index1)
		{
			// Keep the stored index inside a list that still has items.
			if (mDataModel != null && mDataModel.size() > 0 && mValue >= mDataModel.size())
			{
				// Only the index is moved here; no selection event is fired, and mMaximum is
				// updated afterwards by SetMaxMin.
				mValue = mDataModel.size() - 1;
			}
		}
	
	
		/* (non-Javadoc)
		 * @see javax.swing.ListSelectionModel#setValueIsAdjusting(boolean)
		 */
		public void setValueIsAdjusting(boolean valueIsAdjusting)
		{
		}
	
	
		/* (non-Javadoc)
		 * @see javax.swing.ListSelectionModel#getValueIsAdjusting()
		 */
		public boolean getValueIsAdjusting()
		{
			return false;
		}
	
	
		/* (non-Javadoc)
		 * @see javax.swing.ListSelectionModel#getSelectionMode()
		 */
		public int getSelectionMode()
		{
			// setSelectionMode is ignored, so the mode reported is always single selection.
			return ListSelectionModel.SINGLE_SELECTION;
		}
	
	
		/* (non-Javadoc)
		 * @see javax.swing.ListSelectionModel#addListSelectionListener(javax.swing.event.ListSelectionListener)
		 */
		public void addListSelectionListener(ListSelectionListener l)
		{
			listenerList.add(ListSelectionListener.class, l);
		}
	
	
		/* (non-Javadoc)
		 * @see javax.swing.ListSelectionModel#removeListSelectionListener(javax.swing.event.ListSelectionListener)
		 */
		public void removeListSelectionListener(ListSelectionListener l)
		{
			listenerList.remove(ListSelectionListener.class, l);
		}
}
