/*
 * Bar meter drawn in three colour bands, each with its own on and off colour, split at two dB
 * transition points. Its UI delegate reads all geometry, colours, range and the current value back
 * through the getter methods. Default colours and transitions come from look-and-feel defaults
 * read once when the class loads, falling back to compile-time constants. When given a parent it
 * registers itself as a scanned visible item and announces itself as not visible. ReleaseListeners
 * undoes that registration and detaches the model, after which visibility calls raise no events.
 */
package com.galderex.gui;

import java.awt.Color;

import javax.swing.UIManager;

public class cJCustomModelTickedThreeColourBarMeter extends cJTickedThreeColourBarMeterBase implements iScannedVisible, iCustomModelComponent
{
	private static Color METER_TOP_RIGHT_OFF;
	private static Color METER_TOP_RIGHT_ON;
	private static Color METER_MIDDLE_OFF;
	private static Color METER_MIDDLE_ON;
	private static Color METER_BOTTOM_LEFT_OFF;
	private static Color METER_BOTTOM_LEFT_ON;

	private static int METER_MIDDLE_TRANSITION_DB;
	private static int METER_BOTTOM_TRANSITION_DB;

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
	private final int mdBAtBottomLeftOfMeter; 
	private final int mdBAtTopRightOfMeter;

	/**
	 * Unlike the geometry and colours, this can change: SetModel replaces it and ReleaseListeners
	 * clears it.
	 */
	private cDefaultTickedMeterModelDrv mModel;
	private final iScannedItemParent mParent;
	/**
	 * Volatile, so a write made by ReleaseListeners on one thread is seen by SetVisible on
	 * another.
	 */
	private volatile boolean mComponentActive;

	/**
	 * getUIClassID returns this key; the look-and-feel defaults must map it to a cMeterUI
	 * delegate, since updateUI casts whatever UIManager returns.
	 */
	private static final String uiClassID = "CustomModelTickedThreeColourBarMeterUI";

	/**
	 * Runs once at class load, so look-and-feel defaults installed later are not picked up; each
	 * colour key missing from the defaults falls back to its compile-time constant.
	 */
	static
	{
		Color SetMeterTopOffColor = (Color)UIManager.getColor("cJTickedThreeColourBarMeter:METER_TOP_OFF");
		if(SetMeterTopOffColor != null)
		{
			METER_TOP_RIGHT_OFF = SetMeterTopOffColor;
		}
		else
		{
			METER_TOP_RIGHT_OFF = cGUICompileTimeConst.DEFAULT_METER_TOP_OFF;
		}	
		Color SetMeterTopOnColor = (Color)UIManager.getColor("cJTickedThreeColourBarMeter:METER_TOP_ON");
		if(SetMeterTopOnColor != null)
		{
			METER_TOP_RIGHT_ON = SetMeterTopOnColor;
		}
		else
		{
			METER_TOP_RIGHT_ON = cGUICompileTimeConst.DEFAULT_METER_TOP_ON;
		}
		Color SetMeterMiddleOffColor = (Color)UIManager.getColor("cJTickedThreeColourBarMeter:METER_MIDDLE_OFF");
		if(SetMeterMiddleOffColor != null)
		{
			METER_MIDDLE_OFF = SetMeterMiddleOffColor;
		}
		else
		{
			METER_MIDDLE_OFF = cGUICompileTimeConst.DEFAULT_METER_MIDDLE_OFF;
		}
		Color SetMeterMiddleOnColor = (Color)UIManager.getColor("cJTickedThreeColourBarMeter:METER_MIDDLE_ON");
		if(SetMeterMiddleOnColor != null)
		{
			METER_MIDDLE_ON = SetMeterMiddleOnColor;
		}
		else
		{
			METER_MIDDLE_ON = cGUICompileTimeConst.DEFAULT_METER_MIDDLE_ON;
		}
		Color SetMeterBottomOffColor = (Color)UIManager.getColor("cJTickedThreeColourBarMeter:METER_BOTTOM_OFF");
		if(SetMeterBottomOffColor != null)
		{
			METER_BOTTOM_LEFT_OFF = SetMeterBottomOffColor;
		}
		else
		{
			METER_BOTTOM_LEFT_OFF = cGUICompileTimeConst.DEFAULT_METER_BOTTOM_OFF;
		}
		Color SetMeterBottomOnColor = (Color)UIManager.getColor("cJTickedThreeColourBarMeter:METER_BOTTOM_ON");
		if(SetMeterBottomOnColor != null)
		{
			METER_BOTTOM_LEFT_ON = SetMeterBottomOnColor;
		}
		else
		{
			METER_BOTTOM_LEFT_ON = cGUICompileTimeConst.DEFAULT_METER_BOTTOM_ON;
		}

		// Only an Integer value is accepted; a missing key or a value of any other type, such as a
		// String, falls back to the compile-time level.
		Object SetMeterMiddleTransitiondB = (Object)UIManager.get("cJTickedThreeColourBarMeter:METER_MIDDLE_TRANSITION_DB");
		if(SetMeterMiddleTransitiondB instanceof Integer)
		{
			METER_MIDDLE_TRANSITION_DB = ((Integer)SetMeterMiddleTransitiondB).intValue();
		}
		else
		{
			METER_MIDDLE_TRANSITION_DB = cGUICompileTimeConst.METER_MAX_YELLOW_LEVEL;
		}

		Object SetMeterBottomTransitiondB = (Object)UIManager.get("cJTickedThreeColourBarMeter:METER_BOTTOM_TRANSITION_DB");
		if(SetMeterBottomTransitiondB instanceof Integer)
		{
			METER_BOTTOM_TRANSITION_DB = ((Integer)SetMeterBottomTransitiondB).intValue();
		}
		else
		{
			METER_BOTTOM_TRANSITION_DB = cGUICompileTimeConst.METER_MAX_GREEN_LEVEL;
		}
	}

	//Constructor(s)
	public cJCustomModelTickedThreeColourBarMeter(iScannedItemParent Parent, int dBAtBottomLeftOfMeter, int dBAtTopRightOfMeter, int MeterWidth, int MeterHeight, cDefaultTickedMeterModelDrv Model)
	{
		// Uses the class-wide defaults captured by the static block for all six colours and both
		// transitions.
		this(Parent, dBAtBottomLeftOfMeter, dBAtTopRightOfMeter, MeterWidth, MeterHeight, METER_TOP_RIGHT_OFF, METER_TOP_RIGHT_ON, METER_MIDDLE_OFF, METER_MIDDLE_ON, METER_BOTTOM_LEFT_OFF, METER_BOTTOM_LEFT_ON, METER_MIDDLE_TRANSITION_DB, METER_BOTTOM_TRANSITION_DB, Model);
	}

	public cJCustomModelTickedThreeColourBarMeter(iScannedItemParent Parent, int dBAtBottomLeftOfMeter, int dBAtTopRightOfMeter, int MeterWidth, int MeterHeight, Color MeterTopRightOff, Color MeterTopRightOn, Color MeterMiddleOff, Color MeterMiddleOn, Color MeterBottomLeftOff, Color MeterBottomLeftOn, int dBMiddleTransition, int dBBottomTransition, cDefaultTickedMeterModelDrv Model)
	{
		//Initialise Members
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

		mModel = Model;
		mParent = Parent;

		// Every field is assigned before the delegate is installed here, so getters called during
		// installation return the constructor's values; mComponentActive only becomes true
		// afterwards.
		updateUI();	

		mComponentActive = true;
		// Only a parented meter is registered and defaulted to hidden; with a null parent no
		// Visible event fires during construction.
		if(mParent!=null)
		{
			mParent.AddScannedVisibleItem(this);
			//Default To Invisible
			SetVisible(false);
		}
	}

	
	//Methods To Override cJTickedThreeColourBarMeterBase
	@Override
	public void updateUI() 
	{
		setUI((cMeterUI)UIManager.getUI(this));
	}

	//Methods For iScannedVisible
	public void SetVisible(boolean Visible)
	{
		// While active the old value is always the inverse of the new one, so the event fires on
		// every call even if the state is unchanged: SetVisible(true) sends false then true. Once
		// inactive both values are false, and Component.firePropertyChange ignores equal booleans,
		// so nothing fires.
		firePropertyChange("Visible", (!Visible && mComponentActive), (Visible && mComponentActive));
	}

	public void ReleaseListeners()
	{
		if(mParent!=null)
		{
			mParent.RemoveScannedVisibleItem(this);
		}
		// Unregisters first, then goes inactive so later SetVisible calls are silent, then clears
		// the model so listeners get a MeterModel change to null.
		mComponentActive = false;
		SetModel(null);
	}
	
	//Methods To Override cJTickedThreeColourBarMeterBase
	public void SetModel(cDefaultTickedMeterModelDrv newModel)
	{
		// Reference comparison: passing the current model, or null twice, fires nothing.
		if(mModel!=newModel)		//If this is a different model
		{
			cDefaultTickedMeterModelDrv oldModel = mModel;
			mModel = newModel; 
			firePropertyChange("MeterModel", oldModel, mModel);
		}
	}
	@Override
	public cDefaultTickedMeterModelDrv getModel()
	{
		return mModel;
	}

	public cMeterUI getUI() 
	{
		return (cMeterUI)ui;
	}
	public void setUI(cMeterUI ui) 
	{
		super.setUI(ui);
	}
	@Override
	public String getUIClassID()
	{
		return uiClassID;
	}
	
	//Methods To Implement iCustomModelComponent
	@Override
	public int GetdBAtBottomLeftOfMeter()
	{
		return mdBAtBottomLeftOfMeter;
	}
	@Override
	public int GetdBAtTopRightOfMeter()
	{
		return mdBAtTopRightOfMeter;
	}
	@Override
	public int GetMeterWidth()
	{
		return mMeterWidth;
	}
	@Override
	public int GetMeterHeight()
	{
		return mMeterHeight;
	}
	@Override
	public Color GetMeterColourTopRightOff()
	{
		return mMeterTopRightOff;
	}
	@Override
	public Color GetMeterColourTopRightOn()
	{
		return mMeterTopRightOn;
	}
	@Override
	public Color GetMeterColourMiddleOff()
	{
		return mMeterMiddleOff;
	}
	@Override
	public Color GetMeterColourMiddleOn()
	{
		return mMeterMiddleOn;
	}
	@Override
	public Color GetMeterColourBottomLeftOff()
	{
		return mMeterBottomLeftOff;
	}
	@Override
	public Color GetMeterColourBottomLeftOn()
	{
		return mMeterBottomLeftOn;
	}
	@Override
	public int GetdBMiddleTransition()
	{
		return mdBMiddleTransition;
	}
	@Override
	public int GetdBBottomTransition()
	{
		return mdBBottomTransition;
	}
	@Override
	public int GetValue()
	{
		// Reads as 0 after ReleaseListeners or when built with a null model.
		if(mModel!=null)
		{
			return mModel.getValue();
		}
		return 0;
	}
}
