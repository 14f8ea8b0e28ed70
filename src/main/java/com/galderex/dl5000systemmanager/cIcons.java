/*
 * Loads every icon image once, in the constructor, from resource paths through cImageLoader with
 * the given trace manager, and exposes each image as a public final field that callers read
 * directly. Because the fields are final, Java requires the constructor to assign each one exactly
 * once, so adding a field also needs a matching load line. All paths are resolved through
 * getClass(), which ties lookup to this class's resources.
 */
package com.galderex.dl5000systemmanager;

import com.galderex.common.cImageLoader;
import com.galderex.debugerrortrace.iTraceManager;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public class cIcons
{
	/**
	 * These fields keep the ImageIcon type, so callers get ImageIcon methods as well as the Icon
	 * ones.
	 */
	public final ImageIcon mStageBoxIcon, mDL5000Icon, mUserIcon, mFactoryIcon,
					 		mUSBIcon,mUSBOnGrayIcon, mUSBTransparentIcon, mSmallWarningTransparentIcon,mSmallThermometerIcon,mSmallPowerIcon, mBlackLeftArrowIcon;
	
	/**
	 * These fields are typed only as Icon, although they also hold ImageIcon instances.
	 */
	public final Icon mUpdateFirmwareTick, mUpdateFirmwareCross, mTransparentRedCross,
						mGreenLEDOff,mGreenLEDOn,mAmberLEDOff,mAmberLEDOn;
	
	public final ImageIcon mK;

	/**
	 * Small action and status icons, filled from the Images/Icons folder.
	 */
	public final Icon mTickSmall, mCrossSmall,mTickTrans,
							mRecallIcon, mStoreIcon, mUpdateIcon,
							mEditIcon, mDeleteIcon,mDustbinIcon, mRotaryIcon,
							mDownIcon, mUpIcon;
	
	/**
	 * One icon for each ganging attribute plus a blank, filled from the Images/Ganging folder.
	 */
	public final Icon mGangingAtributeBlank,mGangingAtributeInputLevelGainTrim,
	mGangingAtributePolarity, mGangingAtributeHPF,mGangingAtributeGate,
	mGangingAtributePEQ, mGangingAtributeGEQ,mGangingAtributeCompressor,
	mGangingAtributeLimiterDeEsser, mGangingAtributeDelay,mGangingAtributeFader,
	mGangingAtributeMute,mGangingAtributePan, mGangingAtributeRouting;

	/**
	 * The four traffic icons plus the stop icon, filled from ACE-prefixed and Stop images in
	 * Images/Icons.
	 */
	public final Icon mTrafficRed, mTrafficAmber, mTrafficGreen, mTrafficBlank,
								mStopIcon;

	/**
	 * Each load passes the trace manager to cImageLoader.loadImage, and any result from the loader
	 * is wrapped in a new ImageIcon.
	 */
	public cIcons(iTraceManager TraceManager)
	{
	
		mStageBoxIcon = new ImageIcon(cImageLoader.loadImage(getClass(), "Images/Icons/StageBox.gif", TraceManager));
		mDL5000Icon = new ImageIcon(cImageLoader.loadImage(getClass(), "Images/Icons/DL5000.gif", TraceManager));
		mUSBIcon = new ImageIcon(cImageLoader.loadImage(getClass(), "Images/Icons/USB.gif", TraceManager));
		mUSBOnGrayIcon = new ImageIcon(cImageLoader.loadImage(getClass(), "Images/Icons/USB_On_Gray.png", TraceManager));
		mUSBTransparentIcon = new ImageIcon(cImageLoader.loadImage(getClass(), "Images/Icons/USB_Transparent.gif", TraceManager));
		mUserIcon = new ImageIcon(cImageLoader.loadImage(getClass(), "Images/Icons/User.gif", TraceManager));
		// Field names do not always match their files, so go by the path here and in later lines:
		// this one loads AH.gif.
		mFactoryIcon = new ImageIcon(cImageLoader.loadImage(getClass(), "Images/Icons/AH.gif", TraceManager));
		
		// The firmware tick and cross come from Images/UpdateFirmware, a separate folder from the
		// Images/Icons/Cross.gif that mTransparentRedCross loads.
		mUpdateFirmwareTick = new ImageIcon(cImageLoader.loadImage(getClass(), "Images/UpdateFirmware/Tick.gif", TraceManager));
		mUpdateFirmwareCross = new ImageIcon(cImageLoader.loadImage(getClass(), "Images/UpdateFirmware/Cross.gif", TraceManager));
		mTransparentRedCross = new ImageIcon(cImageLoader.loadImage(getClass(), "Images/Icons/Cross.gif", TraceManager));
		mSmallWarningTransparentIcon = new ImageIcon(cImageLoader.loadImage(getClass(), "Images/Icons/SmallWarningIcon.gif", TraceManager));
		mSmallThermometerIcon = new ImageIcon(cImageLoader.loadImage(getClass(), "Images/Icons/SmallThermometer.gif", TraceManager));
		mSmallPowerIcon = new ImageIcon(cImageLoader.loadImage(getClass(), "Images/Icons/SmallPowerIcon.gif", TraceManager));
		mBlackLeftArrowIcon = new ImageIcon(cImageLoader.loadImage(getClass(), "Images/Icons/BlackLeftArrow.gif", TraceManager));
		
		mTickSmall = new ImageIcon(cImageLoader.loadImage(getClass(), "Images/Icons/Tick_small.gif", TraceManager));
		mCrossSmall = new ImageIcon(cImageLoader.loadImage(getClass(), "Images/Icons/Cross_small.gif", TraceManager));
		mTickTrans = new ImageIcon(cImageLoader.loadImage(getClass(), "Images/Icons/Tick_Trans.gif", TraceManager));
		
		//Icon version of LEDs
		mGreenLEDOff = new ImageIcon(cImageLoader.loadImage(getClass(), "Images/Icons/Green_LED_OFF.png", TraceManager));
		mGreenLEDOn = new ImageIcon(cImageLoader.loadImage(getClass(), "Images/Icons/Green_LED_ON.png", TraceManager));
		mAmberLEDOff = new ImageIcon(cImageLoader.loadImage(getClass(), "Images/Icons/Amber_LED_OFF.png", TraceManager));
		mAmberLEDOn = new ImageIcon(cImageLoader.loadImage(getClass(), "Images/Icons/Amber_LED_ON.png", TraceManager));

		mK = new ImageIcon(cImageLoader.loadImage(getClass(), "Images/Icons/kBlack.png", TraceManager));
		
		// mRecallIcon loads GreenDisc.png and mUpdateIcon loads Refresh.png.
		mRecallIcon = new ImageIcon(cImageLoader.loadImage(getClass(), "Images/Icons/GreenDisc.png", TraceManager));
		mStoreIcon = new ImageIcon(cImageLoader.loadImage(getClass(), "Images/Icons/Store.png", TraceManager));
		mUpdateIcon = new ImageIcon(cImageLoader.loadImage(getClass(), "Images/Icons/Refresh.png", TraceManager));
		mEditIcon = new ImageIcon(cImageLoader.loadImage(getClass(), "Images/Icons/Edit.png", TraceManager));
		mDeleteIcon = new ImageIcon(cImageLoader.loadImage(getClass(), "Images/Icons/Delete.png", TraceManager));
		mDustbinIcon = new ImageIcon(cImageLoader.loadImage(getClass(), "Images/Icons/Dustbin.png", TraceManager));
		mRotaryIcon = new ImageIcon(cImageLoader.loadImage(getClass(), "Images/Icons/Rotary-1.png", TraceManager));
		mDownIcon = new ImageIcon(cImageLoader.loadImage(getClass(), "Images/Icons/Down.png", TraceManager));
		mUpIcon = new ImageIcon(cImageLoader.loadImage(getClass(), "Images/Icons/Up.png", TraceManager));
		
		// Fourteen ganging images are loaded, one for each field declared in the ganging group.
		mGangingAtributeBlank = new ImageIcon(cImageLoader.loadImage(getClass(), "Images/Ganging/Blank.png", TraceManager));
		mGangingAtributeInputLevelGainTrim = new ImageIcon(cImageLoader.loadImage(getClass(), "Images/Ganging/GainTrim.png", TraceManager));
		mGangingAtributePolarity = new ImageIcon(cImageLoader.loadImage(getClass(), "Images/Ganging/Polarity.png", TraceManager));
		mGangingAtributeHPF = new ImageIcon(cImageLoader.loadImage(getClass(), "Images/Ganging/HPF.png", TraceManager));
		mGangingAtributeGate = new ImageIcon(cImageLoader.loadImage(getClass(), "Images/Ganging/Gate.png", TraceManager));
		mGangingAtributePEQ = new ImageIcon(cImageLoader.loadImage(getClass(), "Images/Ganging/PEQ.png", TraceManager));
		mGangingAtributeGEQ = new ImageIcon(cImageLoader.loadImage(getClass(), "Images/Ganging/GEQ.png", TraceManager));
		mGangingAtributeCompressor = new ImageIcon(cImageLoader.loadImage(getClass(), "Images/Ganging/Comp.png", TraceManager));
		mGangingAtributeLimiterDeEsser = new ImageIcon(cImageLoader.loadImage(getClass(), "Images/Ganging/LimDeEss.png", TraceManager));
		mGangingAtributeDelay = new ImageIcon(cImageLoader.loadImage(getClass(), "Images/Ganging/Delay.png", TraceManager));
		mGangingAtributeFader = new ImageIcon(cImageLoader.loadImage(getClass(), "Images/Ganging/Fader.png", TraceManager));	
		mGangingAtributeMute = new ImageIcon(cImageLoader.loadImage(getClass(), "Images/Ganging/Mute.png", TraceManager));
		mGangingAtributePan = new ImageIcon(cImageLoader.loadImage(getClass(), "Images/Ganging/Pan.png", TraceManager));
		mGangingAtributeRouting = new ImageIcon(cImageLoader.loadImage(getClass(), "Images/Ganging/Routing.png", TraceManager));
		
		// The traffic icons use the ACE-prefixed PNG files, and mTrafficBlank gives a matching
		// empty image.
		mTrafficRed = new ImageIcon(cImageLoader.loadImage(getClass(), "Images/Icons/ACERed.png", TraceManager));
		mTrafficAmber = new ImageIcon(cImageLoader.loadImage(getClass(), "Images/Icons/ACEAmber.png", TraceManager));
		mTrafficGreen = new ImageIcon(cImageLoader.loadImage(getClass(), "Images/Icons/ACEGreen.png", TraceManager));
		mTrafficBlank = new ImageIcon(cImageLoader.loadImage(getClass(), "Images/Icons/ACEBlank.png", TraceManager));
		// Although declared with the traffic icons, the stop icon is loaded from its own Stop.png.
		mStopIcon = new ImageIcon(cImageLoader.loadImage(getClass(), "Images/Icons/Stop.png", TraceManager));
	}
}
