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

/**
 * Single-selection model whose selected index is the controller value, clamped to 0..list size - 1
 * and driven by absolute writes or by deltas.
 */
public abstract class cCustomListSelectionModel implements iContinuousControllerDeltaDriver, iListSelectionModel
{
	public static final int					INVALID_SELECTION					= -1;	// Used as a default value to denote invalid selection

	protected static final int				MIN									= 0;
	protected static final int				MAX_DEFAULT							= 0;		// If the model doesn't have an underlying DefaultListModel, this value is used

	protected static final int				DEFAULT_MAX_STEP					= 10;		// This is the default max step used by GetMaxStep()

	protected int							mMaximum							= MAX_DEFAULT;

	/**
	 * Selected index; stays a valid number even after a clear, so mClearedSelection decides
	 * whether it counts as a selection.
	 */
	protected volatile int					mValue;

	protected volatile boolean				mClearedSelection;												// Set if the selection has been cleared
	protected boolean						mSelectionMade;														// Set if the user has made a selection

	protected static final int				DELTA_RANGE							= 256;

	protected final int						mMaxStep;

	protected int							mCurrentSignedDelta;

	protected final cAHNet					mAHNet;
	protected final iTraceManager			mTraceManager;
	protected cNetObject					mAudioObject;

	// The DefaultListModel this selection model is for we need to keep track of the
	// changes to the model to keep the selection model in sync
	protected cListModelChangeAdapter		mListModelListener;

	// The data model, used to determine maximum value in bounded range model
	protected DefaultListModel				mDataModel;

	// List of ListSelelectionListeners
	protected EventListenerList				listenerList						= new EventListenerList();

	public cCustomListSelectionModel(DefaultListModel Model, cAHNet AHNet, String ObjectName, iTraceManager TraceManager)
	{
		super();

		// Initialise member variables
		mValue = 0;
		mDataModel = Model;
		mAHNet = AHNet;
		mTraceManager = TraceManager;

		if (mDataModel == null)
		{
			mListModelListener = null;

			// No list model so set maximum to default value
			mMaximum = MAX_DEFAULT;
		}
		else
		{
			// Work out maximum from list model
			mMaximum = mDataModel.size() - 1;

			if (mMaximum < 0)
			{
				mMaximum = MAX_DEFAULT;
			}

			// Keep the maximum in sync with changes to the list model
			mListModelListener = new cListModelChangeAdapter();

			mDataModel.addListDataListener(mListModelListener);
		}

		// Called from the constructor, so an override must not rely on fields a subclass sets in
		// its own constructor.
		mMaxStep = GetMaxStep();

		// Create audio object for this driver
		mAudioObject = new cContCntrWithDeltaNetObject(mAHNet, ObjectName, this, mTraceManager);
	}

	public void Destruct()
	{
		if (mAudioObject != null)
		{
			mAudioObject.Unregister();
			mAudioObject = null;
		}

		// We're no longer interested in finding out when the DefaultListModel's state changes
		if (mDataModel != null)
		{
			mDataModel.removeListDataListener(mListModelListener);
			mDataModel = null;
			mListModelListener = null;
		}
	}

	protected int GetMaxStep()
	{
		return DEFAULT_MAX_STEP;
	}

	// Update the maximum value from the size of the list model
	private void SetMaxMin()
	{
		// Only the maximum is computed under the lock; the audio object is told of the new range
		// afterwards, outside it.
		synchronized (this)
		{
			if (mDataModel == null)
			{
				// With no list model, or an empty one, the range collapses to 0..0.
				mMaximum = 0;
			}
			else
			{
				mMaximum = mDataModel.size() - 1;
			}

			if (mMaximum < 0)
			{
				mMaximum = 0;
			}
		}

		// Update the range held by the associated audio object
		if (mAudioObject instanceof iContinuousController)
		{
			((iContinuousController) mAudioObject).SetContinuousControllerRange(mMaximum, MIN, false);
		}
	}

	public class cListModelChangeAdapter implements ListDataListener
	{
		public cListModelChangeAdapter()
		{

		}

		public void intervalAdded(final ListDataEvent e)
		{
			final ListDataEvent fListDataEvent = e;
			// List events may arrive off the EDT; the work is then posted to the EDT so the
			// selection and range change on the EDT.
			if (SwingUtilities.isEventDispatchThread())
			{
				// insertIndexInterval() and removeIndexInterval() are empty in this class, so
				// SetMaxMin() is what keeps the range in sync.
				insertIndexInterval(fListDataEvent.getIndex0(), 1 + fListDataEvent.getIndex0() - fListDataEvent.getIndex1(), false);
				SetMaxMin();
			}
			else
			{
				cThreadUtils.invokeLater(new Runnable()
				{
					public void run()
					{
						insertIndexInterval(fListDataEvent.getIndex0(), 1 + fListDataEvent.getIndex0() - fListDataEvent.getIndex1(), false);
						SetMaxMin();
					}
				});
			}
		}

		public void intervalRemoved(final ListDataEvent e)
		{
			final ListDataEvent fListDataEvent = e;
			if (SwingUtilities.isEventDispatchThread())
			{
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

		public void contentsChanged(final ListDataEvent e)
		{
			// Runs on the calling thread, unlike the add and remove handlers, since SetMaxMin()
			// only reads the size.
			cCustomListSelectionModel.this.SetMaxMin();
		}
	}

	public int WriteControllerValue(int Value)
	{
		boolean Update;
		int Return;

		// Update and read happen under one lock so the returned value is the one this write
		// produced.
		synchronized (this)
		{
			Update = UpdateValue(Value);

			Return = ReadControllerValue();
		}

		// Listeners are notified outside the lock; waiting on the EDT while holding it could
		// deadlock against EDT code that calls synchronized methods.
		if (Update)
		{
			FireListSelectionListener();
		}

		return Return;
	}

	// Clamps the value to the range and returns true if listeners need to be notified
	protected synchronized boolean UpdateValue(int Value)
	{
		// Out-of-range values are clamped rather than rejected, e.g. 12 with a maximum of 9
		// selects 9 and a negative value selects 0.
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

			// Have changed the selected item so listeners need updating
			return true;
		}
		else if (mClearedSelection)
		{
			mClearedSelection = false;

			// Have set the value back to the same as the old value
			// but we need to fire an update so it is selected again
			return true;
		}
		else
		{
			// No change so don't force an update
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
	 * The range follows the list size only, so outside writes are traced as errors and otherwise
	 * ignored.
	 */
	public void WriteControllerRange(int ControllerRangeLower, int ControllerRangeUpper, boolean LevelType)
	{
		// Can't write to range for this driver as it is taken from the DefaultListModel
		cUtilityMethods.SendTrace("cDefaultListBoxModelContinuousControllerDrv::WriteControllerRange(" + ControllerRangeLower + ", " + ControllerRangeUpper
				+ ", " + LevelType + ") should never be called.", mTraceManager, true);
		cUtilityMethods.PrintCurrentThreadStack(mTraceManager, true);
	}

	public int ReadControllerTouched()
	{
		return 0;
	}

	public void WriteControllerFaderNULL(boolean NullModeEnabled)
	{
		// Ignored
	}

	public boolean GetControllerLevelType()
	{
		return false;
	}

	public cNetObject GetAudioObject()
	{
		return mAudioObject;
	}

	/*
	 * Methods implementing iListSelectionModel interface
	 */

	public int GetSelectedIndex()
	{
		return mValue;
	}

	public void FireListSelectionListener()
	{
		FireListSelectionListener(mValue, mValue);
	}

	public void FireListSelectionListener(final int Start, final int Last)
	{
		// Listeners are captured now; any added after this call are not notified of this change.
		ListSelectionListener[] listeners = listenerList.getListeners(ListSelectionListener.class);

		if (SwingUtilities.isEventDispatchThread())
		{
			// Currently on EDT, so can fire listeners synchronously
			// Fire listeners on EDT so can update GUI immediately
			ListSelectionEvent lse = new ListSelectionEvent(this, Start, Last, false);
			for (ListSelectionListener lsl : listeners)
			{
				lsl.valueChanged(lse);
			}
		}
		else
		{
			// Not on EDT, need to invoke asynchronously
			for (ListSelectionListener lsl : listeners)
			{
				final ListSelectionListener flsl = lsl;
				// One posted task per listener; the event source in this branch is the Runnable,
				// not this model.
				SwingUtilities.invokeLater(new Runnable()
				{
					public void run()
					{
						flsl.valueChanged(new ListSelectionEvent(this, Start, Last, false));
					}
				});
			}
		}
	}

	/*
	 * Methods implementing iContinuousControllerDeltaDriver interface
	 */

	public synchronized void WriteControllerDelta(int delta)
	{
		int CurrentRange = GetControllerRangeUpper() - GetControllerRangeLower();
		double DoubleCurrentRange = CurrentRange;

		// A single-item list has nothing to step to, so the delta is dropped and not accumulated.
		if (CurrentRange == 0)
		{
			return;
		}

		// Lists spanning fewer than DELTA_RANGE indices accumulate deltas; larger ones turn each
		// delta into a fraction of the range.
		if (CurrentRange < DELTA_RANGE)
		{
			ApplyDeltaForSmallRange(CurrentRange, delta);
		}
		else
		{
			ApplyDeltaForLargeRange(DoubleCurrentRange, delta);
		}
	}

	/**
	 * If the range isn't very big, use modular arithmetic to only apply the delta once enough movement is seen. This prevents small number of slider jumps for
	 * what <b>should</b> be a smooth move across the slider range
	 * 
	 * @param CurrentRange
	 * @param SignedDelta
	 */
	private void ApplyDeltaForSmallRange(int CurrentRange, int SignedDelta)
	{
		// Number of accumulated delta units needed for one value step
		int Step = DELTA_RANGE / CurrentRange;

		if (Step > mMaxStep)
		{
			// Set the default maximum step size
			Step = mMaxStep;
		}

		// Progress towards the new value being reached (or passed)
		mCurrentSignedDelta = mCurrentSignedDelta + SignedDelta;

		// With Step 5 and 12 accumulated, 2 steps are applied and 2 units are kept for the next
		// delta.
		if (mCurrentSignedDelta >= Step)
		{
			// Have accumulated >= 1 steps so should apply this change
			ApplyRawModifierInt(SignedDelta, mCurrentSignedDelta / Step);

			// Keep the leftover part of the accumulated delta
			mCurrentSignedDelta = mCurrentSignedDelta % Step;
		}

		// Moving in a different direction so if there was a previous value, we want to bleed its value out
		else if (mCurrentSignedDelta <= Step * -1)
		{
			// Have accumulated <= -1 steps so should apply this change
			// We're negative so we need to do maths with a -ve result and then negate the output
			ApplyRawModifierInt(SignedDelta, (mCurrentSignedDelta * -1) / Step);

			// Keep the leftover part of the accumulated delta
			mCurrentSignedDelta = (mCurrentSignedDelta * -1 % Step) * -1;
		}
	}

	private void ApplyDeltaForLargeRange(double CurrentRangeDouble, int SignedDelta)
	{
		// For example on a range of 1000 a delta of 4 moves (4 + 1) / 2 = 2 items, and a delta of
		// 20 moves 6% + 10% = 16%, 160 items.
		int UnsignedDelta = (SignedDelta > 0) ? SignedDelta : SignedDelta * -1;
		double MimimumValuePercent = 1.000 / CurrentRangeDouble;
		double ModifierPercent = 1.000;
		// Half the delta rounded up, used as the smallest movement in items for any delta size.
		int MinimumModDelta = (UnsignedDelta + 1) / 2;

		if (UnsignedDelta <= 6)
		{
			ModifierPercent = MimimumValuePercent * (MinimumModDelta);
		}
		else if (UnsignedDelta <= 12)
		{
			// 7 -> 2.00%
			// 8 -> 2.00%

			// 9 -> 4.00%
			// 10 -> 4.00%

			// 11 -> 6.00%
			// 12 -> 6.00%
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
			if (ModifierPercent < (MimimumValuePercent * (MinimumModDelta)))
			{
				// Percent was really low, reset to minimum
				ModifierPercent = MimimumValuePercent * (MinimumModDelta);
			}
		}
		else if (UnsignedDelta <= 26)
		{
			// From 13 to 26 the rate grows by 1% per unit plus 1% per three units above 12, e.g.
			// 15 gives 6% + 3% + 1% = 10%.
			ModifierPercent = 0.06 + (((UnsignedDelta - 12) + (UnsignedDelta - 12) / 3) * 0.01);

			if (ModifierPercent < (MimimumValuePercent * (MinimumModDelta)))
			{
				// Percent was really low, reset to minimum
				ModifierPercent = MimimumValuePercent * (MinimumModDelta);
			}
		}
		else
		{
			ModifierPercent = 0.06 + (((UnsignedDelta - 12) + (UnsignedDelta - 12) / 3) * 0.01);

			// Above 26 a further 2% per unit plus 2% per four units above 26 is added, e.g. 30
			// gives 20% + 8% + 2% = 30%.
			ModifierPercent = ModifierPercent + (((UnsignedDelta - 26) + (UnsignedDelta - 26) / 4) * 0.02);

			if (ModifierPercent < (MimimumValuePercent * (MinimumModDelta)))
			{
				// Percent was really low, reset to minimum
				ModifierPercent = MimimumValuePercent * (MinimumModDelta);
			}
		}

		// Truncated to whole items; ApplyRawModifierInt() still moves at least one item if the
		// result is 0.
		ApplyRawModifierInt(SignedDelta, (int) (CurrentRangeDouble * ModifierPercent));
	}

	protected void ApplyRawModifierInt(int SignedDelta, int RawModifierInt)
	{
		int CurentValue = ReadControllerValue();
		int NewValue;

		// The sign picks the direction; the modifier is always a positive count of items.
		if (SignedDelta >= 0)
		{
			NewValue = WriteControllerValue(CurentValue + RawModifierInt);

			// A step that truncates to no change is forced to one item, unless the value is
			// already at the end of the range.
			if (CurentValue == NewValue)
			{
				// Value didn't change, force a single step increase
				CurentValue++;
				NewValue = WriteControllerValue(CurentValue);
			}
		}
		else
		{
			NewValue = WriteControllerValue(CurentValue - RawModifierInt);

			if (CurentValue == NewValue)
			{
				// Value didn't change, force a single step decrease
				CurentValue--;
				NewValue = WriteControllerValue(CurentValue);
			}
		}
	}

	/*
	 * Methods implementing iListSelectionModel interface (call on EDT)
	 */

	@Override
	public void setSelectionMode(int IgnoredMode)
	{
		// Ignored for this case
	}

	/**
	 * Never true after a clear, even though mValue still holds the old index.
	 */
	@Override
	public boolean isSelectedIndex(int index)
	{
		// Only selected index is the value that we've got
		// mClearedSelection used to prevent selection of 0 if it's really been cleared
		return !mClearedSelection && (index == mValue);
	}

	/**
	 * Only Index0 is used; Index1 is ignored because only one index can be selected.
	 */
	@Override
	public void setSelectionInterval(int Index0, int Index1)
	{
		// Don't know how else to track selection being made in this case
		mSelectionMade = true;

		// Only set the value if it results in a selection change
		if (UpdateValue(Index0))
		{
			// Immediately fire a ListSelectionEvent if this results in a change in selection
			FireListSelectionListener();
		}
	}

	/**
	 * Behaves like setSelectionInterval(): it replaces the selection rather than adding to it.
	 */
	@Override
	public void addSelectionInterval(int index0, int index1)
	{
		// Don't know how else to track selection being made in this case
		mSelectionMade = true;

		// Only set the value if it results in a selection change
		// setSelectionInterval() will fire the ListSelectionEvent if the new value is different to the current one
		setSelectionInterval(index0, index0);
	}

	@Override
	public void removeSelectionInterval(int index0, int index1)
	{
		// Ignored
	}

	/**
	 * -1 when cleared, matching the Swing convention for an empty selection.
	 */
	@Override
	public int getMinSelectionIndex()
	{
		// Only one option for selection
		return mClearedSelection ? INVALID_SELECTION : GetSelectedIndex();
	}

	@Override
	public int getMaxSelectionIndex()
	{
		// Only one option for selection
		return mClearedSelection ? INVALID_SELECTION : GetSelectedIndex();
	}

	@Override
	public int getAnchorSelectionIndex()
	{
		// Only one option for selection
		return mClearedSelection ? INVALID_SELECTION : GetSelectedIndex();
	}

	@Override
	public void setAnchorSelectionIndex(int index)
	{
		// Ignored for this implementation, only one option for selection so this doesn't change
	}

	@Override
	public int getLeadSelectionIndex()
	{
		// Only one option for selection
		return mClearedSelection ? INVALID_SELECTION : GetSelectedIndex();
	}

	@Override
	public void setLeadSelectionIndex(int index)
	{
		// Ignored for this implementation, only one option for selection so this doesn't change
	}

	/**
	 * Only the first clear fires; repeat calls do nothing until a value is written again.
	 */
	@Override
	public void clearSelection()
	{
		// There is no way to represent the lack of a selection with a single integer value
		// so a flag is used instead
		if (!mClearedSelection)
		{
			mClearedSelection = true;
			FireListSelectionListener();
		}
	}

	@Override
	public boolean isSelectionEmpty()
	{
		// Is selection empty if we've had clearSelection() called
		return mClearedSelection;
	}

	@Override
	public void insertIndexInterval(int index, int length, boolean before)
	{
		// Ignored
	}

	@Override
	public void removeIndexInterval(int index0, int index1)
	{
		// Ignored
	}

	@Override
	public void setValueIsAdjusting(boolean valueIsAdjusting)
	{
		// Ignored
	}

	@Override
	public boolean getValueIsAdjusting()
	{
		// Ignored, never adjusting
		return false;
	}

	@Override
	public int getSelectionMode()
	{
		// Cannot be changed in this implementation, only single selection possible
		return ListSelectionModel.SINGLE_SELECTION;
	}

	/**
	 * Set by the setSelectionInterval() and addSelectionInterval() paths, never by controller
	 * writes, and never reset.
	 */
	public boolean GetSelectionMade()
	{
		return mSelectionMade;
	}

	public void addListSelectionListener(javax.swing.event.ListSelectionListener l)
	{
		listenerList.add(ListSelectionListener.class, l);
	}

	public void removeListSelectionListener(javax.swing.event.ListSelectionListener l)
	{
		listenerList.remove(ListSelectionListener.class, l);
	}
}
