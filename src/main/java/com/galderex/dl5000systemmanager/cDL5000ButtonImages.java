/*
 * Loads and holds the button image sets used by DL5000 screens, built once in the constructor and
 * exposed as public final fields. Some sets come from shared factories in cPopupMessageImages and
 * cFXImages, and others are built here from image files loaded relative to this class, with
 * loading reported through the given trace manager. The PressActivated sets pass the same image
 * for both constructor slots, so those buttons use one picture for both states. The square sets
 * pair a grey image with a plain one of the same size.
 */
package com.galderex.dl5000systemmanager;

import com.galderex.common.cImageLoader;
import com.galderex.debugerrortrace.iTraceManager;
import com.galderex.gui.cButtonImages;
import com.galderex.ilive.fxunits.cFXImages;
import com.galderex.ilive.popupmessage.cPopupMessageImages;

import java.awt.Image;

public class cDL5000ButtonImages
{
    public final cButtonImages mSmall;
    public final cButtonImages mSmallPressActivated;
    public final cButtonImages mSmallSquare;
    public final cButtonImages mMedium;
    public final cButtonImages mMediumPressActivated;
    public final cButtonImages mMediumLarge;
    public final cButtonImages mMediumLargePressActivated;
    public final cButtonImages mLarge;
    public final cButtonImages mLargePressActivated;
    public final cButtonImages mLargeSquare;
    public final cButtonImages mVeryLong;
    public final cButtonImages mUserProfilePressActivated;
    public final cButtonImages mTickedApply;
    public final cButtonImages mCrossedCancel;

    public cDL5000ButtonImages( iTraceManager TraceManager )
    {
        // Images are loaded from class-relative resource paths; the file size in each name matches
        // the set it builds, such as 49x49 for mSmallSquare and 145x120 for mLargeSquare.
        Image Grey_Rounded_Down_Off_49x49_Transparent = cImageLoader.loadImage( this.getClass(),"Images/Buttons/Software_Button_Grey_49x49.png", TraceManager);
        Image Grey_Rounded_Up_On_49x49_Transparent = cImageLoader.loadImage( this.getClass(),"Images/Buttons/Software_Button_49x49.png", TraceManager);
        Image Grey_Rounded_Up_On_80x30_Transparent = cImageLoader.loadImage( this.getClass(),"Images/Buttons/Software_Button_80x30.png", TraceManager);
        Image Grey_Rounded_Down_Off_145x120_Transparent = cImageLoader.loadImage( this.getClass(),"Images/Buttons/Software_Button_Grey_145x120.png", TraceManager);
        Image Grey_Rounded_Up_On_145x120_Transparent = cImageLoader.loadImage( this.getClass(),"Images/Buttons/Software_Button_145x120.png", TraceManager);
        Image User_Profile_Rounded_Up_On_170x30_Transparent = cImageLoader.loadImage( this.getClass(),"Images/Buttons/UserProfileActiveUpOn.gif", TraceManager);

        mSmall = cPopupMessageImages.GetSmallSoftwareButton( TraceManager );
        // Reuses the off-up image of the shared small button for both slots, giving a small button
        // that keeps one look.
        mSmallPressActivated = new cButtonImages( mSmall.mOffUpSwitch, mSmall.mOffUpSwitch );
        mSmallSquare = new cButtonImages( Grey_Rounded_Down_Off_49x49_Transparent, Grey_Rounded_Up_On_49x49_Transparent );
        mMedium = cPopupMessageImages.GetMediumSoftwareButton( TraceManager );
        // Unlike the other PressActivated sets, this one uses the loaded 80x30 file rather than
        // the shared medium button's image.
        mMediumPressActivated = new cButtonImages( Grey_Rounded_Up_On_80x30_Transparent, Grey_Rounded_Up_On_80x30_Transparent );
        mMediumLarge = cPopupMessageImages.GetMediumLargeSoftwareButton( TraceManager );
        mMediumLargePressActivated = new cButtonImages( mMediumLarge.mOffUpSwitch, mMediumLarge.mOffUpSwitch );
        mLarge = cPopupMessageImages.GetLargeSoftwareButton( TraceManager );
        mLargePressActivated = new cButtonImages( mLarge.mOffUpSwitch, mLarge.mOffUpSwitch );
        mLargeSquare = new cButtonImages( Grey_Rounded_Down_Off_145x120_Transparent, Grey_Rounded_Up_On_145x120_Transparent );
        mVeryLong = cPopupMessageImages.GetVeryLongSoftwareButton( TraceManager );
        mUserProfilePressActivated = new cButtonImages( User_Profile_Rounded_Up_On_170x30_Transparent, User_Profile_Rounded_Up_On_170x30_Transparent );

        // The apply and cancel sets are taken as provided by the effects image helper.
        mTickedApply = cFXImages.GetTickedApply( TraceManager );
        mCrossedCancel = cFXImages.GetCrossedCancel( TraceManager );
    }

}
