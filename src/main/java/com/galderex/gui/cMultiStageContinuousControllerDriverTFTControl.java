/*
 * A Swing component base that owns one controller-driver model per stage and tracks which stage
 * the user is currently adjusting. The models are built under the registry router's poll lock, and
 * AdvanceCurrentUserControl cycles the stage index, wrapping back to zero, which is what
 * HasSequenceCompleted reports. Once a subclass calls InstallListeners, every model change becomes
 * a 0–100 percentage passed to SetControlToNewValue on the event thread. External listeners added
 * through AddContinuousControllerDriverListener receive the raw value of the current stage's model
 * only, also on the event thread. Destruct detaches both internal listeners and then destructs
 * every model.
 */
package com.galderex.gui;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.iContinuousControllerDriver;
import com.galderex.debugerrortrace.iTraceManager;

import java.awt.Dimension;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;

public abstract class cMultiStageContinuousControllerDriverTFTControl extends JComponent implements iMVCController, iMultiStageUserControl
{
	/**
	 * One model per stage; the array index is the stage index, and its length is fixed by the
	 * constructor.
	 */
	protected iCRMContCDrv[] mCRModels;
	/**
	 * True when a level lookup table was given; this picks nonlinear models and the linear-scale
	 * percentage path in cValueChangeListener.
	 */
	protected final boolean mNonLinearControl;
	/**
	 * Index of the current stage in mCRModels; FullDisconnectOfuserControl resets it to 0.
	 */
	private int mCurrentTFTControlIndex;
	/**
	 * Null until InstallListeners runs; Destruct uses null to mean "not installed".
	 */
	private cValueChangeListener mValueChangeListener;
    /**
     * Created on the first AddContinuousControllerDriverListener call, so it stays null while no
     * external listener was ever added.
     */
    private cCurrentValueChangeListener mCurrentValueChangeListener;
    private EventListenerList mContinuousControllerDriverListenerList = new EventListenerList();

    /**
     * Carries the raw controller value read from the source model when the change was seen.
     */
    public class cContinuousControllerDriverChangedEvent extends ChangeEvent
	{
		public final int mValue;

		public cContinuousControllerDriverChangedEvent(iCRMContCDrv Source, int Value)
		{
			super(Source);
			mValue = Value;
		}
	}

	/**
	 * A lookup table takes priority over DeltaControl. With one control the name is used as is;
	 * otherwise TFTControlName is a format string given the 1-based stage number, e.g. "Gain %d"
	 * with 3 controls gives "Gain 1" to "Gain 3".
	 */
	public cMultiStageContinuousControllerDriverTFTControl(int NumberOfTFTControls, int[] LevelLookUp,
																				boolean DeltaControl,
																				cAHNet AHNet,
																				String TFTControlName,
																				iTraceManager TraceManager)
	{
		mNonLinearControl = LevelLookUp != null;
		mCRModels = new iCRMContCDrv[NumberOfTFTControls];

		// The unlock sits in finally, so the poll lock is released even if building a model
		// throws.
		AHNet.GetRegistryRouter().MessagesPollLock();
		try
		{
			if(mNonLinearControl)
			{
				if(NumberOfTFTControls == 1)
					mCRModels[0] = new cNonLinearCRMContCDrv(LevelLookUp, AHNet, TFTControlName, TraceManager);
				else
					for(int i = 0;i < mCRModels.length;i++)
						mCRModels[i] = new cNonLinearCRMContCDrv(LevelLookUp, AHNet, String.format(TFTControlName, i + 1), TraceManager);
			}
			else
			if(DeltaControl)
			{
				if(NumberOfTFTControls == 1)
					mCRModels[0] = new cDeltaCRMContCDrv(AHNet, TFTControlName, 0, 0, false, TraceManager);
				else
					for(int i = 0;i < mCRModels.length;i++)
						mCRModels[i] = new cDeltaCRMContCDrv(AHNet, String.format(TFTControlName, i + 1), 0, 0, false, TraceManager);
			}
			else
			{
				if(NumberOfTFTControls == 1)
					mCRModels[0] = new cDefaultCRMContCDrv(AHNet, TFTControlName, 0, 0, false, TraceManager);
				else
					for(int i = 0;i < mCRModels.length;i++)
						mCRModels[i] = new cDefaultCRMContCDrv(AHNet, String.format(TFTControlName, i + 1), 0, 0, false, TraceManager);
			}
		}
		finally
		{
			AHNet.GetRegistryRouter().MessagesPollUnLock();
		}

		// Starts as a transparent, borderless, zero-size component; subclasses size it through
		// SetRigidSize.
		setBackground(null);
		setForeground(null);
		setBorder(null);
		setOpaque(false);
		SetRigidSize(0, 0);
    }
    
	public void SetRigidSize(int Width, int Height)
	{
		SetRigidSize(new Dimension(Width, Height));	// Create limits..
	}//SetRigidSize

	/**
	 * Setting minimum, preferred and maximum to the same size keeps layout managers from
	 * stretching or shrinking the component.
	 */
	public void SetRigidSize(Dimension size)
	{
		setMaximumSize(size);
		setMinimumSize(size);
		setPreferredSize(size);
	}//SetRigidSize

	/**
	 * The constructor does not call this; until it runs, model changes produce no
	 * SetControlToNewValue calls.
	 */
	protected void InstallListeners()
	{
		InstallListener(mValueChangeListener = new cValueChangeListener());
	}//InstallListeners

	protected void InstallListener(ChangeListener l)
	{
		for(int i = 0;i < mCRModels.length;i++)
			if(mCRModels[i] != null)
				mCRModels[i].addChangeListener(l);
	}//InstallListener

	/**
	 * Measured on the current stage only, e.g. lower 0 and upper 255 give 255.
	 */
	public int GetModelRange()
	{
		return mCRModels[mCurrentTFTControlIndex].GetControllerRangeUpper() - mCRModels[mCurrentTFTControlIndex].GetControllerRangeLower();
	}

	/**
	 * Rewinding to stage 0 makes the next sequence start at the first stage and makes
	 * HasSequenceCompleted true.
	 */
	public void FullDisconnectOfuserControl()
	{
		SetUserControlSelected(false);
		mCurrentTFTControlIndex = 0;
	}

	/**
	 * Listeners are removed before the models are destructed.
	 */
	public void Destruct()
	{
		if(mValueChangeListener != null)
		{
			for(int i = 0;i < mCRModels.length;i++)
				mCRModels[i].removeChangeListener(mValueChangeListener);

			mValueChangeListener = null;
		}

        if (mCurrentValueChangeListener != null)
        {
            for(int i = 0;i < mCRModels.length;i++)
				mCRModels[i].removeChangeListener(mCurrentValueChangeListener);

            mCurrentValueChangeListener = null;
        }

        for(int i = 0;i < mCRModels.length;i++)
			mCRModels[i].Destruct();
	}//Destruct

	/**
	 * With three models the index runs 0, 1, 2, 0.
	 */
	public synchronized void AdvanceCurrentUserControl()
	{
		mCurrentTFTControlIndex++;
		if(mCurrentTFTControlIndex >= mCRModels.length)
			mCurrentTFTControlIndex = 0;
	}

	public iContinuousControllerDriver GetAudioDriver()
	{
		return mCRModels[mCurrentTFTControlIndex];
	}

	/**
	 * True both before the first advance and after wrapping past the last stage.
	 */
	public boolean HasSequenceCompleted()
	{
		return mCurrentTFTControlIndex == 0;
	}

	public synchronized int GetCurrentUserControlIndex()
	{
		return mCurrentTFTControlIndex;
	}

	/**
	 * Called on the event thread with a stage index and a percentage of that stage's range.
	 */
	protected abstract void SetControlToNewValue(int Index, double Percentage);

	private class cValueChangeListener implements ChangeListener
	{
		public void stateChanged(ChangeEvent e)
		{
			Runnable ForEventQueue;
            double CRModelRange;
            double CRModelAdjustedValue;

			// The source is matched by identity; the first match is handled and the method
			// returns.
			for(int i = 0;i < mCRModels.length;i++)
				if(e.getSource() == mCRModels[i])
				{
					// Final copy so the anonymous Runnable can capture it.
					final int CRModelIndex = i;

					// Nonlinear models are measured on their linear scale, not on raw controller
					// values.
					if(mNonLinearControl && (mCRModels[CRModelIndex] instanceof cNonLinearCRMContCDrv))
					{
						CRModelRange = ((cNonLinearCRMContCDrv)mCRModels[CRModelIndex]).GetLinearMaximum() - ((cNonLinearCRMContCDrv)mCRModels[CRModelIndex]).GetLinearMinimum();
						CRModelAdjustedValue = ((cNonLinearCRMContCDrv)mCRModels[CRModelIndex]).GetLinearValue() - ((cNonLinearCRMContCDrv)mCRModels[CRModelIndex]).GetLinearMinimum();
					}
					else
					{
						CRModelRange = mCRModels[CRModelIndex].GetControllerRangeUpper() - mCRModels[CRModelIndex].GetControllerRangeLower();
						CRModelAdjustedValue = mCRModels[CRModelIndex].ReadControllerValue() - mCRModels[CRModelIndex].GetControllerRangeLower();
					}

					// E.g. lower 10, upper 110, value 60: range 100, adjusted 50, giving 50.0. A
					// zero range yields Infinity or NaN rather than an exception, because the
					// arithmetic is in double.
					final double Percentage = (100.0 / CRModelRange) * CRModelAdjustedValue;

					ForEventQueue = new Runnable()
									{
										public void run()
										{
											SetControlToNewValue(CRModelIndex,
																Percentage);
										}//run
									};//Runnable

					// Queued so the subclass updates its Swing state on the event dispatch thread,
					// whichever thread changed the model.
					SwingUtilities.invokeLater(ForEventQueue);
					return;
				}
		}//stateChanged
	}//cValueChangeListener

	private void FireContinuousControllerDriverChangedEventEvent(iCRMContCDrv Source, int Value)
	{
		// The event is built before queueing, so listeners see the value read at change time, not
		// at run time.
		final cContinuousControllerDriverChangedEvent CCDChangedEvent = new cContinuousControllerDriverChangedEvent(Source, Value);

		Runnable ExecuteOnEventThread = new Runnable()
		{
			public void run()
			{
				Object[] ListenerList = mContinuousControllerDriverListenerList.getListenerList();
				// The list holds class/listener pairs; walking from the end notifies the most
				// recently added listener first.
				for(int i=ListenerList.length-2; i >= 0; i -= 2)
					if(ListenerList[i] ==  ChangeListener.class)
						((ChangeListener)ListenerList[i + 1]).stateChanged(CCDChangedEvent);
			}
		};//Runnable

		SwingUtilities.invokeLater(ExecuteOnEventThread);
    }

    /**
     * The internal listener is installed on the first call only. Removing every external listener
     * leaves it attached until Destruct.
     */
    public void AddContinuousControllerDriverListener(ChangeListener l)
    {
        if (mCurrentValueChangeListener == null)
        {
            mCurrentValueChangeListener = new cCurrentValueChangeListener();
            InstallListener(mCurrentValueChangeListener);
        }
        
        mContinuousControllerDriverListenerList.add(ChangeListener.class,l);
    }

    public void RemoveContinuousControllerDriverListener(ChangeListener l)
    {
        mContinuousControllerDriverListenerList.remove(ChangeListener.class,l);
    }

    private class cCurrentValueChangeListener implements ChangeListener
    {
        public void stateChanged(ChangeEvent e)
        {
            // Changes on stages other than the current one are ignored.
            if (e.getSource() == mCRModels[mCurrentTFTControlIndex])
				FireContinuousControllerDriverChangedEventEvent(mCRModels[mCurrentTFTControlIndex], mCRModels[mCurrentTFTControlIndex].ReadControllerValue());
        }
	}
}//cMultiStageContinuousControllerDriverTFTControl
