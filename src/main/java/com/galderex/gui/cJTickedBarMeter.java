/*
 * A bar meter drawn from a black image and a colour image across a fixed dB span, fed by a ticked
 * meter model driver built over a metering repeater. The constructor creates the model while
 * holding the registry router's message poll lock and installs the UI delegate registered under
 * this class ID. When a parent is given, it registers with the parent as a scanned visible item
 * and starts hidden. Visibility is published as a "Visible" property change rather than through
 * Swing's own visibility, and it reads as false once the component is inactive. Destruct
 * unregisters from the parent, hides, deactivates and then destroys the model.
 */
package com.galderex.gui;

import com.galderex.ahnet.cAHNet;
import com.galderex.debugerrortrace.iTraceManager;

import java.awt.Image;

import javax.swing.UIManager;

public class cJTickedBarMeter extends cJTickedImageBarMeterBase implements iScannedVisible
{
	/**
	 * The two images and the two border offsets can be replaced later through SetImages, while the
	 * dB span is fixed at construction.
	 */
	private Image mMeterBlack;
	private Image mMeterColour;
	private int mTopRightMeterBorderOffset;
	private int mBottomLeftMeterBorderOffset;
	private final int mdBAtBottomLeftOfMeter;
	private final int mdBAtTopRightOfMeter;

	private cDefaultTickedMeterModelDrv mModel;
	private iScannedItemParent mParent;
	/**
	 * Volatile, so a change made by Destruct on one thread is seen by SetVisible on another; once
	 * it is false, SetVisible reports false for both the old and the new value.
	 */
	private volatile boolean mComponentActive;


	public cJTickedBarMeter(final iScannedItemParent Parent,final int MeteringRepeaterParameter,final iMeteringRepeater iDRLiveMeteringRepeater,final Image MeterBlack,
			final Image MeterColour,final int TopRightMeterBorderOffset,final int BottomLeftMeterBorderOffset,final int dBAtBottomLeftOfMeter,final int dBAtTopRightOfMeter,
			final int AttackStep,final int DecayStep,final int AnalogueAllignment,final cAHNet AHNet,final String ObjectName,final iTraceManager TraceManager)
	{

		mMeterBlack=MeterBlack;
		mMeterColour=MeterColour;
		mTopRightMeterBorderOffset=TopRightMeterBorderOffset;
		mBottomLeftMeterBorderOffset=BottomLeftMeterBorderOffset;
		mdBAtBottomLeftOfMeter=dBAtBottomLeftOfMeter;
		mdBAtTopRightOfMeter=dBAtTopRightOfMeter;


		// The lock is held only while the model is built, and the finally block releases it even
		// if the model constructor throws.
		AHNet.GetRegistryRouter().MessagesPollLock();
		try
		{
			mModel=new cDefaultTickedMeterModelDrv(MeteringRepeaterParameter,iDRLiveMeteringRepeater,AttackStep,DecayStep,AnalogueAllignment,AHNet,ObjectName,TraceManager);
		}
		finally
		{
			AHNet.GetRegistryRouter().MessagesPollUnLock();
		}
		mParent=Parent;
		updateUI();
		// Set before SetVisible below, so that the hide reports a real change from true to false.
		mComponentActive=true;
		if(mParent!=null)
		{
			mParent.AddScannedVisibleItem(this);
			SetVisible(false);
		}

	}




	@Override
	public void updateUI()
	{
		// The cast requires that the delegate registered for uiClassID is a cMeterUI.
		setUI((cMeterUI) UIManager.getUI(this));
	}


	public cMeterUI getUI()
	{
		return (cMeterUI) ui;
	}

	public void setUI(final cMeterUI ui)
	{
		super.setUI(ui);
	}


	@Override
	public String getUIClassID()
	{
		return uiClassID;
	}



	/**
	 * The key UIManager uses to find this meter's UI delegate.
	 */
	private static final String uiClassID = "BasicTickedBarMeterUI";





	@Override
	public  cDefaultTickedMeterModelDrv getModel()
	{
		return mModel;
	}




	@Override
	public void Destruct()
	{
		// The parent is told first, so it stops treating this meter as a scanned item before the
		// model is destroyed.
		if(mParent!=null)
			mParent.RemoveScannedVisibleItem(this);
		// Hidden while still active, so the change from visible to hidden is fired.
		SetVisible(false);
		mComponentActive=false;
		mModel.Destruct();
	}



	@Override
	public void SetVisible(final boolean Visible)
	{
		// For example, when active, SetVisible(true) fires false to true and SetVisible(false)
		// fires true to false; when inactive, both values are false, so Swing fires nothing.
		firePropertyChange("Visible", !Visible && mComponentActive, Visible && mComponentActive);
	}




	public void SetImages(final Image MeterBlack,final Image MeterColour,final int TopRightMeterBorderOffset,final int BottomLeftMeterBorderOffset)
	{
		mMeterBlack=MeterBlack;
		mMeterColour=MeterColour;
		mTopRightMeterBorderOffset=TopRightMeterBorderOffset;
		mBottomLeftMeterBorderOffset=BottomLeftMeterBorderOffset;
		// Passing null for both old and new still fires an event, because equal values suppress
		// the event only when they are non-null, so listeners can redraw with the new images.
		firePropertyChange("Images", null, null);
	}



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
		return mModel.getValue();
	}


	/**
	 * Forwarded to the model, which owns the repeater subscription.
	 */
	@Override
	public void SetMeteringRepeaterParameter(final int NewMeteringRepeaterParameter)
	{
		mModel.SetMeteringRepeaterParameter(NewMeteringRepeaterParameter);
	}


	public void SetMeteringRepeaterAndParameter(final iMeteringRepeater NewMeteringRepeater,final int NewMeteringRepeaterParameter)
	{
		mModel.SetMeteringRepeaterAndParameter(NewMeteringRepeater,NewMeteringRepeaterParameter);
	}


}
