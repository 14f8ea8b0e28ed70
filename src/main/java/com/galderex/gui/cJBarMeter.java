/*
 * Bar meter component that holds the images and scale settings a meter UI, registered as
 * BasicBarMeterUI, reads through its getters, and owns a meter model bound to a named object. The
 * constructors chain down to the full one, which stores the settings, creates the model from the
 * attack, decay, alignment and peak-delay values, and installs the UI. Images and border style can
 * be swapped later, which fires a property change for the UI. Value and peak are read from the
 * model and fall back to 0 once it is gone.
 */
package com.galderex.gui;

import com.galderex.ahnet.cAHNet;
import com.galderex.debugerrortrace.iTraceManager;

import java.awt.Image;

import javax.swing.JComponent;
import javax.swing.UIManager;

public class cJBarMeter extends JComponent{
	/**
	 * Default mask, used when a constructor does not take one.
	 */
	private static final int DEFAULT_STEP_PIXEL_MASK = 0xFFF8;
	
	//#########################################################################		
	public enum MeterBorderStyle {INSET_LEFT, CENTER, INSET_RIGHT, CENTER_WINDOW, BOTTOM_RIGHT};		
	//#########################################################################
	private MeterBorderStyle mBorderStyle = MeterBorderStyle.CENTER;
	private int mBorderOffset = 0;
	private Image mMeterBlack, mMeterColour, mMeterBorder;
	private int  mdBAtBottomOfMeter;
	private int  mdBAtTopOfMeter;
	private boolean mStepped;
	private int  mStepPixelMask = DEFAULT_STEP_PIXEL_MASK;
	private boolean mDrawPeakHold;
	/**
	 * Only read back through GetPeakThickness; the shorter constructors pass 0.
	 */
	private int mPeakThickness;
	/**
	 * Created by the constructor and set to null by Destruct; GetValue and GetPeak check for that
	 * null.
	 */
	private cDefaultMeterModelDrv mModel;
	//#########################################################################
	private static final String uiClassID = "BasicBarMeterUI";

	//#########################################################################

	public cJBarMeter(Image MeterBlack, Image MeterColour, Image MeterBorder, int dBAtBottomOfMeter, int dBAtTopOfMeter, boolean Stepped, int StepPixelMask, int AttackStep, int DecayStep, int AnalogueAllignment, cAHNet AHNet, String ObjectName, MeterBorderStyle Style, int BorderOffset, boolean DrawPeakHold, int PeakThickness, int PeakDelayFrames, iTraceManager TraceManager){
		mMeterBlack = MeterBlack;
		mMeterColour = MeterColour;
		mMeterBorder = MeterBorder;
		mdBAtBottomOfMeter = dBAtBottomOfMeter;
		mdBAtTopOfMeter = dBAtTopOfMeter;
		mStepped = Stepped;
		mStepPixelMask = StepPixelMask;
		mBorderStyle = Style;
		mBorderOffset = BorderOffset;
		mDrawPeakHold = DrawPeakHold;
		mPeakThickness = PeakThickness;
		mModel = new cDefaultMeterModelDrv(AttackStep, DecayStep, AnalogueAllignment, PeakDelayFrames, AHNet, ObjectName, TraceManager);
		// Called after every field is set, so the UI can read them all when it is installed.
		updateUI();
	}
	public cJBarMeter(Image MeterBlack, Image MeterColour, Image MeterBorder, int dBAtBottomOfMeter, int dBAtTopOfMeter, boolean Stepped, int AttackStep, int DecayStep, int AnalogueAllignment, cAHNet AHNet, String ObjectName, MeterBorderStyle Style, int BorderOffset, iTraceManager TraceManager){
		// Fills in the default step mask and turns peak hold off, passing DrawPeakHold false,
		// thickness 0 and a delay of 0 frames.
		this(MeterBlack, MeterColour, MeterBorder, dBAtBottomOfMeter, dBAtTopOfMeter, Stepped, DEFAULT_STEP_PIXEL_MASK, AttackStep, DecayStep, AnalogueAllignment, AHNet, ObjectName, Style, BorderOffset, false, 0, 0, TraceManager);
	}
	public cJBarMeter(Image MeterBlack, Image MeterColour, Image MeterBorder, int dBAtBottomOfMeter, int dBAtTopOfMeter, boolean Stepped, int AttackStep, int DecayStep, int AnalogueAllignment, cAHNet AHNet, String ObjectName, iTraceManager TraceManager){
		// Example: this form ends up with CENTER style, border offset 0, mask
		// DEFAULT_STEP_PIXEL_MASK and no peak hold, via the constructor above.
		this(MeterBlack, MeterColour, MeterBorder, dBAtBottomOfMeter, dBAtTopOfMeter, Stepped, AttackStep, DecayStep, AnalogueAllignment, AHNet, ObjectName, MeterBorderStyle.CENTER, 0, TraceManager);
	}
	//#########################################################################
	@Override
	public void updateUI() {
	    // UIManager resolves the UI from getUIClassID; the cast requires a cMeterUI.
	    setUI((cMeterUI)UIManager.getUI(this));
	}
	//#########################################################################
	public cMeterUI getUI() {
	    return (cMeterUI)ui;
	}
	//#########################################################################
	public void setUI(cMeterUI ui) {
		super.setUI(ui);
	}
	//#########################################################################
	@Override
	public String getUIClassID() {
	    return(uiClassID);
	}
	//#########################################################################
	public cDefaultMeterModelDrv getModel() {
	    return mModel;
	}
	//#########################################################################
	public void Destruct(){
		// The model is destroyed and dropped; afterwards getModel returns null, and GetValue and
		// GetPeak return 0.
		mModel.Destruct();
		mModel = null;
	}		
	//#########################################################################
	public void setModel(cDefaultMeterModelDrv Model) {
		// Null and the current model are ignored; otherwise listeners receive a MeterModel change
		// with the old and new models.
		if (Model == null) return;
		if (mModel != Model){
			cDefaultMeterModelDrv OldModel = mModel;
			mModel = Model;
			firePropertyChange("MeterModel", OldModel, mModel);
		}
	}
	//#########################################################################
	//Set the Meter Images used for the Look & Feel
	public void setImages(Image MeterBlack, Image MeterColour, Image MeterBorder){
		// Resets the style to CENTER and the offset to 0 rather than keeping the current ones.
		setImages(MeterBlack, MeterColour, MeterBorder, MeterBorderStyle.CENTER, 0);
	}
	public void setImages(Image MeterBlack, Image MeterColour, Image MeterBorder, MeterBorderStyle Style, int Offset){
		mMeterBlack = MeterBlack;
		mMeterColour = MeterColour;
		mMeterBorder = MeterBorder;
		mBorderStyle = Style;
		mBorderOffset = Offset;
		// Passing null as both old and new value still fires, because Swing suppresses a property
		// change only when both values are non-null and equal; listeners must read the images back
		// through the getters.
		firePropertyChange("Images", null, null);
	}
	//#########################################################################
	public Image GetMeterBlackImage(){
		return mMeterBlack;
	}
	public Image GetMeterColourImage(){
		return mMeterColour;
	}
	public Image GetMeterBorderImage(){
		return mMeterBorder;
	}
	public boolean GetStepped(){
		return mStepped;
	}
	public int GetStepPixelMask(){
		return mStepPixelMask;
	}
	public int GetdBAtBottomOfMeter(){
		return mdBAtBottomOfMeter;
	}
	public int GetdBAtTopOfMeter(){
		return mdBAtTopOfMeter;
	}
	public MeterBorderStyle GetBorderStyle(){
		return mBorderStyle;
	}
	public int GetBorderOffset(){
		return mBorderOffset;
	}
	public int GetValue(){
		if (mModel != null)
			return mModel.getValue();
		else
			return 0;
	}
	/**
	 * Returns the model's peak, held for the peak delay frames given to the constructor.
	 */
	public int GetPeak(){
		if (mModel != null)
			return mModel.GetPeak();
		else
			return 0;
	}
	public boolean GetDrawPeakHold(){
		return mDrawPeakHold;
	}
	public int GetPeakThickness(){
		return mPeakThickness;
	}
}
