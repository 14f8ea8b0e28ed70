/*
 * A Swing bar meter that shows a level read from a ticked meter model, along with a threshold the
 * caller can set, and is painted by whichever look-and-feel delegate is registered under its own
 * UI class ID. The colours of its three bands are looked up once, from UIManager keys when the
 * class loads, falling back to built-in defaults. Each instance keeps its own copy of those
 * colours and of the two band transition points. The constructor builds the model while holding
 * the registry router's message poll lock, then installs the UI and joins an optional scanning
 * parent, starting hidden. Threshold changes go to ChangeListeners, while visibility and model
 * swaps are reported as property changes.
 */
package com.galderex.ilive.fxunits;

import com.galderex.ahnet.cAHNet;
import com.galderex.common.cUtilityMethods;
import com.galderex.debugerrortrace.iTraceManager;
import com.galderex.gui.cDefaultTickedMeterModelDrv;
import com.galderex.gui.cGUICompileTimeConst;
import com.galderex.gui.cJTickedThreeColourBarMeterBase;
import com.galderex.gui.cMeterUI;
import com.galderex.gui.iMeteringRepeater;
import com.galderex.gui.iScannedItemParent;
import com.galderex.gui.iScannedVisible;

import java.awt.Color;

import javax.swing.UIManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;

public class cDynEQThresholdFocusedBarMeter extends cJTickedThreeColourBarMeterBase implements iScannedVisible
{
	/**
	 * UIManager.getUI finds the delegate through getUIClassID, so the look and feel must map this
	 * key to a cMeterUI or the cast in updateUI fails.
	 */
	private static final String uiClassID = "DynEQThresholdFocusedBarMeterUI";
	
	/**
	 * The top/right colours have no UIManager keys of their own and are copied from the middle
	 * colours once those are resolved.
	 */
	private static final Color METER_TOP_RIGHT_OFF;
	private static final Color METER_TOP_RIGHT_ON;
	private static Color METER_MIDDLE_OFF;
	private static Color METER_MIDDLE_ON;
	private static Color METER_BOTTOM_LEFT_OFF;
	private static Color METER_BOTTOM_LEFT_ON;
	private static final int METER_MIDDLE_TRANSITION_DB;
	private static final int METER_BOTTOM_TRANSITION_DB;
	static
	{
		Color SetMeterMiddleOffColor = UIManager.getColor("cJTickedThreeColourBarMeter:METER_MIDDLE_OFF");
		if (SetMeterMiddleOffColor != null)
		{
			METER_MIDDLE_OFF = SetMeterMiddleOffColor;
		}
		else
		{
			METER_MIDDLE_OFF = cGUICompileTimeConst.DEFAULT_METER_MIDDLE_OFF;
		}
		// This must come after the middle-off colour is chosen, so it copies the resolved colour
		// rather than an unassigned one.
		METER_TOP_RIGHT_OFF = METER_MIDDLE_OFF;
		Color SetMeterMiddleOnColor = UIManager.getColor("cJTickedThreeColourBarMeter:METER_MIDDLE_ON");
		if (SetMeterMiddleOnColor != null)
		{
			METER_MIDDLE_ON = SetMeterMiddleOnColor;
		}
		else
		{
			METER_MIDDLE_ON = cGUICompileTimeConst.DEFAULT_METER_MIDDLE_ON;
		}
		METER_TOP_RIGHT_ON = METER_MIDDLE_ON;
		Color SetMeterBottomOffColor = UIManager.getColor("cJTickedThreeColourBarMeter:METER_BOTTOM_OFF");
		if (SetMeterBottomOffColor != null)
		{
			METER_BOTTOM_LEFT_OFF = SetMeterBottomOffColor;
		}
		else
		{
			METER_BOTTOM_LEFT_OFF = cGUICompileTimeConst.DEFAULT_METER_BOTTOM_OFF;
		}
		Color SetMeterBottomOnColor = UIManager.getColor("cJTickedThreeColourBarMeter:METER_BOTTOM_ON");
		if (SetMeterBottomOnColor != null)
		{
			METER_BOTTOM_LEFT_ON = SetMeterBottomOnColor;
		}
		else
		{
			METER_BOTTOM_LEFT_ON = cGUICompileTimeConst.DEFAULT_METER_BOTTOM_ON;
		}
		// Transition points in 1/8 dB steps
		METER_MIDDLE_TRANSITION_DB = 768;
		// 768 eighths is 96 dB above the bottom transition, which sits at 0.
		METER_BOTTOM_TRANSITION_DB = 0;
	}
	
	private final int mMeterWidth;
	private final int mMeterHeight;
	private final Color mMeterTopRightOff;
	private final Color mMeterTopRightOn;
	private final Color mMeterMiddleOff;
	private final Color mMeterMiddleOn;
	private final Color mMeterBottomLeftOff;
	private final Color mMeterBottomLeftOn;
	private final int mdBMiddleTransition;
	private final int mdBBottomTransition;
	/**
	 * Together with the top/right value, this bounds the range the meter displays; the values are
	 * passed through unchanged to the UI via the getters.
	 */
	private final int mdBAtBottomLeftOfMeter;	// Defines real world meter range by defining
	private final int mdBAtTopRightOfMeter;
	private cDefaultTickedMeterModelDrv mModel;
	private final iScannedItemParent mParent;
	/**
	 * Once this is false, SetVisible always fires false-to-false, which is dropped because the old
	 * and new values are equal.
	 */
	private volatile boolean mComponentActive;
	
	/**
	 * Starts at 0, so SetThreshold(0) on a new meter fires no event.
	 */
	private int mThreshold;
	private EventListenerList mListenerList;
	private ChangeEvent mChangeEvent;

	/**
	 * Uses the class-wide colours and transition points resolved in the static block.
	 */
	public cDynEQThresholdFocusedBarMeter(iScannedItemParent Parent, 
										  int MeteringRepeaterParameter,
										  iMeteringRepeater iDRLiveMeteringRepeater,
										  int dBAtBottomLeftOfMeter,
										  int dBAtTopRightOfMeter,
										  int AttackStep, 
										  int DecayStep,
										  int AnalogueAllignment,
										  cAHNet AHNet,
										  String ObjectName,
										  int MeterWidth,
										  int MeterHeight,
										  iTraceManager TraceManager)
	{						
		this(Parent, 
						  MeteringRepeaterParameter,
						  iDRLiveMeteringRepeater,
						  dBAtBottomLeftOfMeter,
						  dBAtTopRightOfMeter,
						  AttackStep, 
						  DecayStep,
						  AnalogueAllignment,
						  AHNet,
						  ObjectName,
						  MeterWidth,
						  MeterHeight,
						  METER_TOP_RIGHT_OFF, 
						  METER_TOP_RIGHT_ON,
						  METER_MIDDLE_OFF,
						  METER_MIDDLE_ON,
						  METER_BOTTOM_LEFT_OFF,
						  METER_BOTTOM_LEFT_ON,
						  METER_MIDDLE_TRANSITION_DB,
						  METER_BOTTOM_TRANSITION_DB,
						  TraceManager);
	}

	public cDynEQThresholdFocusedBarMeter(iScannedItemParent Parent, 
										  int MeteringRepeaterParameter,
										  iMeteringRepeater iDRLiveMeteringRepeater,
										  int dBAtBottomLeftOfMeter,
										  int dBAtTopRightOfMeter,
										  int AttackStep, 
										  int DecayStep,
										  int AnalogueAllignment,
										  cAHNet AHNet,
										  String ObjectName,
										  int MeterWidth,
										  int MeterHeight,
										  Color MeterTopRightOff,
										  Color MeterTopRightOn,
										  Color MeterMiddleOff,
										  Color MeterMiddleOn, 
										  Color MeterBottomLeftOff,
										  Color MeterBottomLeftOn,
										  int dBMiddleTransition,
										  int dBBottomTransition,
										  iTraceManager TraceManager)
	{	
		mdBAtBottomLeftOfMeter = dBAtBottomLeftOfMeter;
		mdBAtTopRightOfMeter = dBAtTopRightOfMeter;
		mMeterWidth = MeterWidth;
		mMeterHeight = MeterHeight;
		mMeterTopRightOff = MeterTopRightOff;
		mMeterTopRightOn = MeterTopRightOn;
		mMeterMiddleOff = MeterMiddleOff;
		mMeterMiddleOn = MeterMiddleOn;
		mMeterBottomLeftOff = MeterBottomLeftOff;
		mMeterBottomLeftOn = MeterBottomLeftOn;
		mdBMiddleTransition = dBMiddleTransition;
		mdBBottomTransition = dBBottomTransition;
		
		// The finally block releases the lock even if the model constructor throws.
		AHNet.GetRegistryRouter().MessagesPollLock();
		try
		{
			mModel = new cDefaultTickedMeterModelDrv(MeteringRepeaterParameter,
													 iDRLiveMeteringRepeater,
													 AttackStep, 
													 DecayStep,
													 AnalogueAllignment,
													 AHNet,
													 ObjectName,
													 TraceManager);
		}
		finally
		{
			AHNet.GetRegistryRouter().MessagesPollUnLock();
		}
		
		mParent = Parent;
		mListenerList = new EventListenerList();
		mChangeEvent = new ChangeEvent(this);
		updateUI();
		// This is set before SetVisible(false) so that the call fires true-to-false and the UI
		// really hides the meter.
		mComponentActive = true;
		if (mParent != null)
		{
			mParent.AddScannedVisibleItem(this);
			// A meter with no parent skips this call and so is never hidden here.
			SetVisible(false);
		}
	}
	
	@Override
	public void updateUI()
	{
		setUI((cMeterUI)UIManager.getUI(this));
	}

	public void SetVisible(boolean Visible)
	{
		// While the meter is active, SetVisible(true) fires false-to-true and SetVisible(false)
		// fires true-to-false. After Destruct, both send false-to-false, so no event is delivered.
		firePropertyChange("Visible", (!Visible && mComponentActive), (Visible && mComponentActive));
	}
	
	public cMeterUI getUI()
	{
		return (cMeterUI)ui;
	}

	public void setUI(cMeterUI ui)
	{
		super.setUI(ui);
	}

	public String getUIClassID()
	{
		return uiClassID;
	}

	public cDefaultTickedMeterModelDrv getModel()
	{
		return mModel;
	}
	
	public void Destruct()
	{
		if (mParent != null)
		{
			mParent.RemoveScannedVisibleItem(this);
		}
		// Hidden before clearing so the final visibility event reports the change from visible
		// to hidden, and later SetVisible calls change nothing.
		SetVisible(false);
		mComponentActive = false;
		// The model is released last, after the meter has left its parent and has been hidden.
		mModel.Destruct();
	}
	
	/**
	 * A null model is ignored, and passing the current model fires nothing. The replaced model is
	 * not destructed here, so the caller still owns it.
	 */
	public void setModel(cDefaultTickedMeterModelDrv Model)
	{
		if (Model == null)
		{
			return;
		}
		// Swap to new model
		if (mModel != Model)
		{
			cDefaultTickedMeterModelDrv OldModel = mModel;
			mModel = Model;
			firePropertyChange("MeterModel", OldModel, mModel);
		}
	}
	
	public int GetdBAtBottomLeftOfMeter()
	{
		return mdBAtBottomLeftOfMeter;
	}
	
	public int GetdBAtTopRightOfMeter()
	{
		return mdBAtTopRightOfMeter;
	}
	                               
	public int GetMeterWidth()
	{
		return mMeterWidth;
	}
	
	public int GetMeterHeight()
	{
		return mMeterHeight;
	}
	
	public Color GetMeterColourTopRightOff()
	{
		return mMeterTopRightOff;
	}
	
	public Color GetMeterColourTopRightOn()
	{
		return mMeterTopRightOn;
	}

	public Color GetMeterColourMiddleOff()
	{
		return mMeterMiddleOff;
	}
	
	public Color GetMeterColourMiddleOn()
	{
		return mMeterMiddleOn;
	}
	
	public Color GetMeterColourBottomLeftOff()
	{
		return mMeterBottomLeftOff;
	}
	
	public Color GetMeterColourBottomLeftOn()
	{
		return mMeterBottomLeftOn;
	}
	
	public int GetdBMiddleTransition()
	{
		return mdBMiddleTransition;
	}
	
	public int GetdBBottomTransition()
	{
		return mdBBottomTransition;
	}

	/**
	 * Each call reads the value from whichever model is current, so it follows setModel swaps.
	 */
	public int GetValue()
	{
		return mModel.getValue();
	}

	public void SetMeteringRepeaterParameter(int NewMeteringRepeaterParameter)
	{
		mModel.SetMeteringRepeaterParameter(NewMeteringRepeaterParameter);
	}
	
	public void SetMeteringRepeaterAndParameter(iMeteringRepeater NewMeteringRepeater, int NewMeteringRepeaterParameter)
	{
		mModel.SetMeteringRepeaterAndParameter(NewMeteringRepeater, NewMeteringRepeaterParameter);
	}
	
	/**
	 * Only a real change notifies listeners, and every listener receives the one shared
	 * ChangeEvent whose source is this meter.
	 */
	public void SetThreshold(int Threshold)
	{
		if (mThreshold != Threshold)
		{
			mThreshold = Threshold;
			fireStateChanged();
		}
	}

	public int GetThreshold()
	{
		return mThreshold;
	}
	
    /**
     * Returns whatever the helper reports about the add.
     */
    public boolean addChangeListener(ChangeListener l)
    {
        return (cUtilityMethods.AddChangeListenerToList(mListenerList, l));
    }

    public void removeChangeListener(ChangeListener l)
    {
    	cUtilityMethods.RemoveChangeListenerFromList(mListenerList, l);
    }

    protected void fireStateChanged()
    {
        Object[] listeners = mListenerList.getListenerList();
        // EventListenerList stores flat pairs of class and listener, so stepping back by 2 from
        // the last pair notifies the most recently added listener first. With two listeners the
        // array has length 4, so i takes the values 2 and then 0.
        for (int i = listeners.length - 2; i >= 0; i -= 2)
        {
            if (listeners[i] == ChangeListener.class)
            {
                ((ChangeListener)listeners[i+1]).stateChanged(mChangeEvent);
            }
        }
    }
}
