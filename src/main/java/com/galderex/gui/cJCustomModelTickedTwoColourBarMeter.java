/*
 * Bar meter drawn in two colours, one for the top or right end and one for the bottom or left,
 * over a fixed dB range and pixel size. The UI delegate pulls these and the current value through
 * the getters. A parented meter registers as a scanned visible item and is announced hidden at
 * construction. ReleaseListeners unregisters it, silences visibility events and clears the model.
 */
package com.galderex.gui;

import java.awt.Color;

import javax.swing.UIManager;

public class cJCustomModelTickedTwoColourBarMeter extends cJTickedTwoColourBarMeterBase implements iScannedVisible, iCustomModelComponent
{
	private final int mMeterWidth;
	private final int mMeterHeight;

	private final Color mMeterTopRight;																									
	private final Color mMeterBottomLeft;
	private final int mdBAtBottomLeftOfMeter; 
	private final int mdBAtTopRightOfMeter;

	private cDefaultTickedMeterModelDrv mModel;
	private final iScannedItemParent mParent;
	private volatile boolean mComponentActive;

	/**
	 * Key the look-and-feel defaults must map to a cMeterUI delegate, because updateUI casts what
	 * UIManager returns for it.
	 */
	private static final String uiClassID = "CustomModelTickedTwoColourBarMeterUI";

	//Constructor(s)
	public cJCustomModelTickedTwoColourBarMeter(iScannedItemParent Parent, int dBAtBottomLeftOfMeter, int dBAtTopRightOfMeter, int MeterWidth, int MeterHeight, Color MeterTopRight, Color MeterBottomLeft, cDefaultTickedMeterModelDrv Model)
	{
		//Initialise Members
		mdBAtBottomLeftOfMeter = dBAtBottomLeftOfMeter;
		mdBAtTopRightOfMeter = dBAtTopRightOfMeter;
		mMeterWidth = MeterWidth;
		mMeterHeight = MeterHeight;
		mMeterTopRight = MeterTopRight;
		mMeterBottomLeft = MeterBottomLeft;

		mModel = Model;
		mParent = Parent;

		updateUI();	

		mComponentActive = true;
		if(mParent!=null)
		{
			mParent.AddScannedVisibleItem(this);
			//Default To Invisible
			SetVisible(false);
		}
	}
	
	//Methods To Override cJTickedTwoColourBarMeterBase
	@Override
	public void updateUI() 
	{
		setUI((cMeterUI)UIManager.getUI(this));
	}

	//Methods For iScannedVisible
	public void SetVisible(boolean Visible)
	{
		// While active an event fires on every call, since old and new values are always opposite;
		// after release both are false and nothing fires.
		firePropertyChange("Visible", (!Visible && mComponentActive), (Visible && mComponentActive));
	}

	//Methods To Override cJTickedTwoColourBarMeterBase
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
	@Override
	public cDefaultTickedMeterModelDrv getModel()
	{
		return mModel;
	}

	public void ReleaseListeners()
	{
		if(mParent!=null)
		{
			mParent.RemoveScannedVisibleItem(this);
		}
		mComponentActive = false;
		SetModel(null);
	}
	
	/**
	 * Compares references, so passing the current model again fires no MeterModel event.
	 */
	public void SetModel(cDefaultTickedMeterModelDrv newModel)
	{
		if(mModel!=newModel)		//If this is a different model
		{
			cDefaultTickedMeterModelDrv oldModel = mModel;
			mModel = newModel; 
			firePropertyChange("MeterModel", oldModel, mModel);
		}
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
	public Color GetMeterTopRight()
	{
		return mMeterTopRight;
	}
	@Override
	public Color GetMeterBottomLeft()
	{
		return mMeterBottomLeft;
	}
	
	@Override
	public int GetValue()
	{
		// Returns 0 once ReleaseListeners has cleared the model.
		if(mModel!=null)
		{
			return mModel.getValue();
		}
		return 0;
	}
}
