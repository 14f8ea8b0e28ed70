package com.galderex.gui;

import com.galderex.ahnet.cAHNet;
import com.galderex.common.cUtilityMethods;
import com.galderex.debugerrortrace.iTraceManager;

import java.awt.AlphaComposite;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.awt.image.BufferedImageOp;

/**
 * LED whose brightness follows a metering gain, chosen from a set of faded copies of one source
 * image.
 */
public class cJPulsingLED extends cJLEDBase
{
	// Inner Classes
	public static class cPulsingLEDImage extends cDefaultLEDImage
	{
		// Variables
		private final	BufferedImage[]	mImages;
		private int mMinGain = Integer.MAX_VALUE;
		private int mMaxGain = Integer.MIN_VALUE;
		/**
		 * Left false by the dynamic constructor, so the first-time seeding never runs; the range
		 * grows from the MAX/MIN sentinels instead.
		 */
		private boolean mFirstTime;
		private	final boolean mDynamicalyDeterminRange;
		
		// Constructor
		public cPulsingLEDImage(BufferedImage SourceImage, int NumberStates)
		{
			super(NumberStates);		
			mDynamicalyDeterminRange = true;
			mImages = new BufferedImage[NumberStates];
			CreateImages(SourceImage);
		}
		
		public cPulsingLEDImage(BufferedImage SourceImage, int NumberStates, int MinGain, int MaxGain)
		{
			super(NumberStates);		
			mDynamicalyDeterminRange = false; mFirstTime = false;
			mMinGain = MinGain; mMaxGain = MaxGain;
			mImages = new BufferedImage[NumberStates];
			CreateImages(SourceImage);
		}
		
		// Image Support
		private void CreateImages(BufferedImage SourceImage)
		{
			// The last state is the source image itself at full strength; the others are faded
			// copies.
			int NumberAlphaStates = mNumberStates - 1;
			mImages[NumberAlphaStates] = SourceImage;
			double AlphaSteps = (1.0/(double)mNumberStates);
			
			
			for(int i = 0; i < NumberAlphaStates; i++)
			{
				mImages[i] = new BufferedImage(SourceImage.getWidth(), SourceImage.getHeight(), BufferedImage.TYPE_INT_ARGB_PRE);
				Graphics2D g = mImages[i].createGraphics();
				// Alpha grows with the square of the step, so low states fade faster. With 4
				// states the steps are 0.25 and alphas are 0, 0.0625 and 0.25 for states 0 to 2.
				g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, (float)(AlphaSteps*i*(AlphaSteps*i))));
				g.drawImage(SourceImage,(BufferedImageOp)null,0,0);
				g.dispose();
			}
		}
		
		public Image GetLEDImage(int Gain)
		{
			// Handle Initialization
			if(mFirstTime)
			{mMinGain = Gain; mMaxGain = Gain; mFirstTime = false;}
			
			// Calculate Index
			int Index;
			
			// Check for Min
			if(Gain <= mMinGain)
			{
				// A gain at or below the minimum picks the faintest image, which is also the off
				// image.
				Index = 0;

				// Check for Dynamic Range Support
				if(mDynamicalyDeterminRange)
				{mMinGain = Gain;}
			}

			// Check for Max
			else if(Gain >= mMaxGain)
			{

				Index = mNumberStates-1;

				// Check for Dynamic Range Support
				if(mDynamicalyDeterminRange)
				{mMaxGain = Gain;}
			}

			// Not at limit
			else
			{
				// Each state covers (max - min) / states gain units; e.g. min 0, max 100, 4 states
				// gives 25 per state, so gain 60 maps to index 2. The offset is scaled by the
				// number of states before dividing by the range, which is never 0 here.
				Index = (int)((((long)Gain - mMinGain)*mNumberStates)/((long)mMaxGain - mMinGain));
				// Clamped so rounding never indexes past the image array.
				if(Index < 0) {Index = 0;} else if (Index >= mNumberStates) {Index = mNumberStates - 1;}
			}
			return mImages[Index];
		}
		
		public Image GetLEDOffImage()
		{return mImages[0];}
	}
	
	// Constructor
	public cJPulsingLED(int MeteringRepeaterParameter, iMeteringRepeater iDRLiveMeteringRepeater, cPulsingLEDImage LEDImage, cAHNet AHNet, String ObjectName, iTraceManager TraceManager)
	{
		// Images are stored before the model is created and before updateUI, which can paint with
		// them.
		mLEDImages = LEDImage;
		// Lock the Message Poll
		AHNet.GetRegistryRouter().MessagesPollLock();
		// The message poll is locked while the model is built so no message is routed to a
		// half-built model; the finally always releases it.
		try {
			// Create the Model	
			mModel = new cPulsingLEDModelDrv(MeteringRepeaterParameter, iDRLiveMeteringRepeater, AHNet, ObjectName, TraceManager);
		} 
		finally
		{
			// Unlock the Message Poll
			AHNet.GetRegistryRouter().MessagesPollUnLock();
		}
		
		// Setup Images
		if(mLEDImages != null && mLEDImages.GetNumberStates() > 0)
		{
			// The component is fixed to the off image's size and drawn without background so only
			// the image shows.
			cUtilityMethods.SetRigidSize(this, mLEDImages.GetLEDOffImage().getWidth(this), mLEDImages.GetLEDOffImage().getHeight(this));
			setBackground(null); setOpaque(false);
		}
		
		updateUI();
	}
	
	/**
	 * Only valid while the model is the pulsing model set in the constructor.
	 */
	public void SetMeteringRepeaterParameter(int NewMeteringRepeaterParameter)
	{((cPulsingLEDModelDrv)mModel).SetMeteringRepeaterParameter(NewMeteringRepeaterParameter);}
	
	public void SetMeteringRepeater(iMeteringRepeater MeteringRepeater)
	{((cPulsingLEDModelDrv)mModel).SetMeteringRepeater(MeteringRepeater);}
	

}
