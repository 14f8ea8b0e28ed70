/*
 * Loads every switch image set used by the system manager's GUI in the constructor and exposes
 * each one as a public final cButtonImages field for other code to read. Most sets are built from
 * image resources resolved relative to this class, and the trace manager is passed to every load
 * call. The green latching set comes from cFXImages. The red, PAFL, mute and blue latching sets
 * reuse its off-state images, so only their on-state images are loaded here. Sets are built from
 * two, four or five images, depending on which cButtonImages constructor each one calls.
 */
package com.galderex.dl5000systemmanager;

import com.galderex.common.cImageLoader;
import com.galderex.debugerrortrace.iTraceManager;
import com.galderex.gui.cButtonImages;
import com.galderex.ilive.fxunits.cFXImages;
import com.galderex.ilive.popupmessage.cPopupMessageImages;

public class cSwitchImages
{
	

	/**
	 * Every field is a blank final, so the constructor must assign each one exactly once or the
	 * class will not compile.
	 */
	final public cButtonImages mLightGreyLEDSwitch, mLightGreySwitch, mLightGreyLatchingSwitch, mRedOnLatchingSwitch, mGreenOnLatchingSwitch, mGreenOn84LatchingSwitch, mGreenMediumOnLatchingSwitch, mGreenLargeOnLatchingSwitch, mPAFLSwitch, mMUTESwitch;
	final public cButtonImages mDarkGreyLEDSwitch, mRedLEDSwitch, mRedLEDWhiteSwitch, mUserProfileActiveSwitch, mStatusMuteSwitch, mSelectSwitch, mStatusLEDSwitch, mProcessingStateSwitch, mBlueOnLatchingSwitch;
	
	public cSwitchImages(iTraceManager TraceManager)
	{
		// The first two arguments are the same OFF file and the last two the same ON file, so
		// neither state has a separate pressed image.
		mStatusLEDSwitch = new cButtonImages( cImageLoader.loadImage( this.getClass(), "Images/Switch/Status_OFF.png", TraceManager ),  cImageLoader.loadImage( this.getClass(), "Images/Switch/Status_OFF.png", TraceManager ),  cImageLoader.loadImage( this.getClass(), "Images/Switch/Status_ON.png", TraceManager ),  cImageLoader.loadImage( this.getClass(), "Images/Switch/Status_ON.png", TraceManager ));
		
		// Two-image sets pass the down image first and the up image second.
		mLightGreyLEDSwitch = new cButtonImages( cImageLoader.loadImage( this.getClass(), "Images/Switch/LEDLightGreyDown.gif", TraceManager ),  cImageLoader.loadImage( this.getClass(), "Images/Switch/LEDLightGreyUp.gif", TraceManager ));
		mLightGreySwitch = new cButtonImages( cImageLoader.loadImage( this.getClass(), "Images/Switch/Plain_White_Down.png", TraceManager ),  cImageLoader.loadImage( this.getClass(), "Images/Switch/Plain_White_Up.png", TraceManager ));
		// The same down and up files are given again for the second state, so the latched and
		// unlatched states look identical.
		mLightGreyLatchingSwitch = new cButtonImages( cImageLoader.loadImage( this.getClass(), "Images/Switch/Plain_White_Down.png", TraceManager ), cImageLoader.loadImage( this.getClass(), "Images/Switch/Plain_White_Up.png", TraceManager ),
														cImageLoader.loadImage( this.getClass(), "Images/Switch/Plain_White_Down.png", TraceManager ), cImageLoader.loadImage( this.getClass(), "Images/Switch/Plain_White_Up.png", TraceManager ));
		
		// This must stay above the sets that read fields of mGreenOnLatchingSwitch, because
		// reading a blank final field before it is assigned is a compile error.
		mGreenOnLatchingSwitch = cFXImages.GetGreenOnLatchingSwitch( TraceManager );

		// The green set's off-down and off-up images are reused and only the red on-state images
		// are loaded. The PAFL, mute and blue sets below do the same, so all of them share one off
		// appearance.
		mRedOnLatchingSwitch = new cButtonImages( mGreenOnLatchingSwitch.mOffDownSwitch, mGreenOnLatchingSwitch.mOffUpSwitch,
														cImageLoader.loadImage( this.getClass(), "Images/Switch/Red_On_Down.png", TraceManager ), cImageLoader.loadImage( this.getClass(), "Images/Switch/Red_On_Up.png", TraceManager ));
		// The 84, medium and large sizes each pair dark grey off images with green on images of
		// the same size.
		mGreenOn84LatchingSwitch = new cButtonImages( cImageLoader.loadImage( this.getClass(), "Images/Switch/Dark_Grey_84_Down.png", TraceManager ), cImageLoader.loadImage( this.getClass(), "Images/Switch/Dark_Grey_84_Up.png", TraceManager ),
														cImageLoader.loadImage( this.getClass(), "Images/Switch/Green_On_84_Down.png", TraceManager ), cImageLoader.loadImage( this.getClass(), "Images/Switch/Green_On_84_Up.png", TraceManager ));
		mGreenMediumOnLatchingSwitch = new cButtonImages( cImageLoader.loadImage( this.getClass(), "Images/Switch/Dark_Grey_Medium_Down.png", TraceManager ), cImageLoader.loadImage( this.getClass(), "Images/Switch/Dark_Grey_Medium_Up.png", TraceManager ),
														cImageLoader.loadImage( this.getClass(), "Images/Switch/Green_Medium_On_Down.png", TraceManager ), cImageLoader.loadImage( this.getClass(), "Images/Switch/Green_Medium_On_Up.png", TraceManager ));
		// This is the only five-image set; its extra image is the off-up image of the large
		// software button set from cPopupMessageImages.
		mGreenLargeOnLatchingSwitch = new cButtonImages( cImageLoader.loadImage( this.getClass(), "Images/Switch/Dark_Grey_Large_Down.png", TraceManager ), cImageLoader.loadImage( this.getClass(), "Images/Switch/Dark_Grey_Large_Up.png", TraceManager ),
														cImageLoader.loadImage( this.getClass(), "Images/Switch/Green_Large_On_Down.png", TraceManager ), cImageLoader.loadImage( this.getClass(), "Images/Switch/Green_Large_On_Up.png", TraceManager ),
														cPopupMessageImages.GetLargeSoftwareButton( TraceManager ).mOffUpSwitch);
		mPAFLSwitch = new cButtonImages( mGreenOnLatchingSwitch.mOffDownSwitch, mGreenOnLatchingSwitch.mOffUpSwitch,
														cImageLoader.loadImage( this.getClass(), "Images/Switch/Pafl_On_Down.png", TraceManager ), cImageLoader.loadImage( this.getClass(), "Images/Switch/Pafl_On_Up.png", TraceManager ));
		mProcessingStateSwitch = new cButtonImages( cImageLoader.loadImage( this.getClass(), "Images/Switch/Processing_State_Off_Down.png", TraceManager ), cImageLoader.loadImage( this.getClass(), "Images/Switch/Processing_State_Off_Up.png", TraceManager ), 
														cImageLoader.loadImage( this.getClass(), "Images/Switch/Processing_State_On_Down.png", TraceManager ), cImageLoader.loadImage( this.getClass(), "Images/Switch/Processing_State_On_Up.png", TraceManager ));
		mMUTESwitch = new cButtonImages( mGreenOnLatchingSwitch.mOffDownSwitch, mGreenOnLatchingSwitch.mOffUpSwitch,
														cImageLoader.loadImage( this.getClass(), "Images/Switch/Mute_On_Down.png", TraceManager ), cImageLoader.loadImage( this.getClass(), "Images/Switch/Mute_On_Up.png", TraceManager ));

		mDarkGreyLEDSwitch = new cButtonImages( cImageLoader.loadImage( this.getClass(), "Images/Switch/LEDDarkGreyDown.gif", TraceManager ),  cImageLoader.loadImage( this.getClass(), "Images/Switch/LEDDarkGreyUp.gif", TraceManager ));
		mRedLEDSwitch = new cButtonImages( cImageLoader.loadImage( this.getClass(), "Images/Switch/LEDRedDown.gif", TraceManager ),  cImageLoader.loadImage( this.getClass(), "Images/Switch/LEDRedUp.gif", TraceManager ));
		mRedLEDWhiteSwitch = new cButtonImages( cImageLoader.loadImage( this.getClass(), "Images/Switch/Red_LED_White_OFF_Down.png", TraceManager ),  cImageLoader.loadImage( this.getClass(), "Images/Switch/Red_LED_White_OFF_Up.png", TraceManager ),
														cImageLoader.loadImage( this.getClass(), "Images/Switch/Red_LED_White_ON_Down.png", TraceManager ),  cImageLoader.loadImage( this.getClass(), "Images/Switch/Red_LED_White_ON_Up.png", TraceManager ));
		mUserProfileActiveSwitch = new cButtonImages( cImageLoader.loadImage( this.getClass(), "Images/Switch/UserProfileActiveOffDown.gif", TraceManager ),  cImageLoader.loadImage( this.getClass(), "Images/Switch/UserProfileActiveOffUp.gif", TraceManager ), cImageLoader.loadImage( this.getClass(), "Images/Switch/UserProfileActiveOnDown.gif", TraceManager ),  cImageLoader.loadImage( this.getClass(), "Images/Switch/UserProfileActiveOnUp.gif", TraceManager ));
		// As with mStatusLEDSwitch, each state uses one file for both down and up.
		mStatusMuteSwitch = new cButtonImages( cImageLoader.loadImage( this.getClass(), "Images/Switch/Status_Mute_OFF.png", TraceManager ),  cImageLoader.loadImage( this.getClass(), "Images/Switch/Status_Mute_OFF.png", TraceManager ),  cImageLoader.loadImage( this.getClass(), "Images/Switch/Status_Mute_ON.png", TraceManager ),  cImageLoader.loadImage( this.getClass(), "Images/Switch/Status_Mute_ON.png", TraceManager ));
		// The off and on states use the same green select files, so the image alone does not show
		// whether the switch is latched.
		mSelectSwitch = new cButtonImages( cImageLoader.loadImage( this.getClass(), "Images/Switch/Green_Sel_Down.png", TraceManager ),  cImageLoader.loadImage( this.getClass(), "Images/Switch/Green_Sel_Up.png", TraceManager ),  cImageLoader.loadImage( this.getClass(), "Images/Switch/Green_Sel_Down.png", TraceManager ),  cImageLoader.loadImage( this.getClass(), "Images/Switch/Green_Sel_Up.png", TraceManager ));

		// This is assigned after mGreenOnLatchingSwitch, as required, because it borrows that
		// set's off images.
		mBlueOnLatchingSwitch = new cButtonImages( mGreenOnLatchingSwitch.mOffDownSwitch, mGreenOnLatchingSwitch.mOffUpSwitch,
														cImageLoader.loadImage( this.getClass(), "Images/Switch/Blue_On_Down.png", TraceManager ), cImageLoader.loadImage( this.getClass(), "Images/Switch/Blue_On_Up.png", TraceManager ));
	}
}
