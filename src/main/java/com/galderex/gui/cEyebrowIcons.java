/*
 * Bundles the base, dial and sub icons into one holder whose final fields are set once by the
 * constructor and read directly by callers.
 */
package com.galderex.gui;

import javax.swing.Icon;

/** 
 * This class stores the eyebrow icons.
 */
public class cEyebrowIcons
{
	public final Icon mLR_Base_Off;
	public final Icon mLR_Base_On;
	public final Icon mLCR_Base_Off;
	public final Icon mLCR_Base_On;
	public final Icon mLCRPlus_Base_Off;
	public final Icon mLCRPlus_Base_On;
	/**
	 * The array reference is kept as passed, not copied, so later changes to the caller's array
	 * show through here.
	 */
	public final Icon[] mDial;
	public final Icon mSubBackOff;
	public final Icon mSubBackOn;
	public final Icon[] mSubFill;
	
	public cEyebrowIcons(Icon LR_Base_Off,
			Icon LR_Base_On,
			Icon LCR_Base_Off,
			Icon LCR_Base_On,
			Icon LLCRPlus_Base_Off, 
			Icon LLCRPlus_Base_On, 
			Icon[] Dial, 
			Icon SubBackOff, 
			Icon SubBackOn, 
			Icon[] SubFill)
	{
		mLR_Base_Off = LR_Base_Off;
		mLR_Base_On = LR_Base_On;
		mLCR_Base_Off = LCR_Base_Off;
		mLCR_Base_On = LCR_Base_On;
		// The LLCRPlus_Base parameters fill the LCRPlus_Base fields.
		mLCRPlus_Base_Off = LLCRPlus_Base_Off;
		mLCRPlus_Base_On = LLCRPlus_Base_On;
		mDial = Dial;
		mSubBackOff = SubBackOff;
		mSubBackOn = SubBackOn;
		mSubFill = SubFill;
	}
}
