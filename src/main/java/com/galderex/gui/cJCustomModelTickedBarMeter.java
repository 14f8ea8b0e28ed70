package com.galderex.gui;

import java.awt.Image;

import javax.swing.UIManager;

/**
 * Image-based ticked bar meter whose look, images, dB range and value the UI delegate reads
 * through iCustomModelComponent.
 */
public class cJCustomModelTickedBarMeter extends cJTickedImageBarMeterBase implements iScannedVisible, iCustomModelComponent
{
	private Image mMeterBlack;
	private Image mMeterColour;
	private int mTopRightMeterBorderOffset; 	//The number of pixels to see only the 0dB colour at the top of the meter
	private int mBottomLeftMeterBorderOffset;	//The number of pixels to see only the -Inf dB colour at the bottom of the meter
	private final int mdBAtBottomLeftOfMeter; 
	private final int mdBAtTopRightOfMeter; 

	private cDefaultTickedMeterModelDrv mModel;
	private final iScannedItemParent mParent;
	private volatile boolean mComponentActive;

	private static final String uiClassID = "CustomModelTickedBarMeterUI";

	//Constructor(s)
	public cJCustomModelTickedBarMeter(iScannedItemParent Parent, Image MeterBlack, Image MeterColour, int TopRightMeterBorderOffset, int BottomLeftMeterBorderOffset, int dBAtBottomLeftOfMeter, int dBAtTopRightOfMeter, cDefaultTickedMeterModelDrv Model)
	{
		//Initialise Members
		mMeterBlack = MeterBlack;
		mMeterColour = MeterColour;
		mTopRightMeterBorderOffset = TopRightMeterBorderOffset; 	//The number of pixels to see only the 0dB colour at the top of the meter
		mBottomLeftMeterBorderOffset = BottomLeftMeterBorderOffset;	//The number of pixels to see only the -Inf dB colour at the bottom of the meter
		mdBAtBottomLeftOfMeter = dBAtBottomLeftOfMeter; 
		mdBAtTopRightOfMeter = dBAtTopRightOfMeter; 	
		mModel = Model;
		mParent = Parent;

		// Installs the UI delegate only after the images, offsets and model are set, because a
		// delegate may read them through the getters during installation.
		updateUI();	

		// Set before SetVisible, because a false flag would make both property values false, and
		// then no change event is fired.
		mComponentActive = true;
		if(mParent!=null)
		{
			// Registration happens only when there is a parent; with no parent the component never
			// receives SetVisible calls.
			mParent.AddScannedVisibleItem(this);
			//Default To Invisible
			SetVisible(false);
		}
	}

	//Methods To Override cJTickedImageBarMeterBase
	@Override
	public void updateUI() 
	{
		// The cast fails if the look and feel maps uiClassID to a delegate that is not a cMeterUI.
		setUI((cMeterUI)UIManager.getUI(this));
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
	@Override
	public cDefaultTickedMeterModelDrv getModel()
	{
		return mModel;
	}


	/**
	 * Deregisters from the parent and clears the flag, so later SetVisible calls fire false/false,
	 * which raises no event.
	 */
	public void ReleaseListeners()
	{
		if(mParent!=null)
		{
			mParent.RemoveScannedVisibleItem(this);
		}
		mComponentActive = false;
		// Detaching the model makes GetValue return 0 and fires a MeterModel change so the
		// delegate can let go of the old model.
		SetModel(null);
	}

	public void SetModel(cDefaultTickedMeterModelDrv newModel)
	{
		// Reference comparison, so setting the same model again fires no event.
		if(mModel!=newModel)		//If this is a different model
		{
			cDefaultTickedMeterModelDrv oldModel = mModel;
			mModel = newModel; 
			firePropertyChange("MeterModel", oldModel, mModel);
		}
	}

	//Methods For iScannedVisible
	public void SetVisible(boolean Visible)
	{
		// The old value is the inverse of the new one while active, so the values always differ
		// and the event always fires. When inactive both are false and nothing fires.
		firePropertyChange("Visible", (!Visible && mComponentActive), (Visible && mComponentActive));
	}

	//Public Methods Specific To This Class
	public void SetImages(Image MeterBlack, Image MeterColour, int TopRightMeterBorderOffset, int BottomLeftMeterBorderOffset)
	{
		mMeterBlack = MeterBlack;
		mMeterColour = MeterColour;
		mTopRightMeterBorderOffset = TopRightMeterBorderOffset; 
		mBottomLeftMeterBorderOffset = BottomLeftMeterBorderOffset;
		// Null old and new values tell listeners that the images changed without passing them.
		// Note that PropertyChangeSupport may skip an event when both values are null.
		firePropertyChange("Images", null, null);
	}

	//Methods To Implement iCustomModelComponent
	@Override
	public Image GetMeterBlackImage()
	{
		return mMeterBlack;
	}
	@Override
	public Image GetMeterColourImage()
	{
		return mMeterColour;
	}
	@Override
	public int GetTopRightMeterBorderOffset()
	{
		return mTopRightMeterBorderOffset;
	}
	@Override
	public int GetBottomLeftMeterBorderOffset()
	{
		return mBottomLeftMeterBorderOffset;
	}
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
	public int GetValue()
	{
		if(mModel!=null)
		{
			return mModel.getValue();
		}
		// With no model the meter reads 0.
		return 0;
	}
}
