/*
 * Lazily loads and caches the artwork for the effects-unit screens: plain Images, Swing Icons,
 * cButtonImages sets, cTFTControllableAffinePotIcons pot sets, and LED images. Each asset sits in
 * its own private static field with a public static synchronized getter. On the first call, the
 * getter builds the asset from paths under Images/ through cImageLoader, using RELATIVE_CLASS and
 * the caller's trace manager, stores it, and returns it; later calls return the stored object. All
 * getters lock the same class monitor, so first-time creation is serialized. Getters that build
 * composites by calling other getters re-enter that lock and share the objects those getters
 * cached.
 */
package com.galderex.ilive.fxunits;

import com.galderex.common.cImageLoader;
import com.galderex.debugerrortrace.iTraceManager;
import com.galderex.gui.cButtonImages;
import com.galderex.gui.cDefaultLEDImage;
import com.galderex.gui.cJPulsingLED;
import com.galderex.gui.cTFTControllableAffinePotIcons;

import java.awt.Image;
import java.awt.image.BufferedImage;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * Static-only holder of cached assets. No getter ever sets a field back to null, so once an asset
 * is stored it stays referenced for as long as the class is loaded, and the trace manager passed
 * on later calls is never used.
 */
public class cFXImages {
    /**
     * Built by creating one instance through the private constructor and asking for its runtime
     * class, which gives the same Class object as cFXImages.class. It is the first argument of
     * every cImageLoader call in this class, paired with a path under Images/. Static initialisers
     * finish before any static method runs, so it is set before any getter can use it.
     */
    private static final Class RELATIVE_CLASS = new cFXImages().getClass();

    /**
     * Cached border image set; the repository built by GetFXBorderRepository is given this same
     * instance.
     */
    private static cFXBorderImages mFXBorderImages;
    /**
     * Cached repository; it is built only after the border image set exists, because its
     * constructor receives that set.
     */
    private static cFXBorderRepository mFXBorderRepository;

    /**
     * Called only by the RELATIVE_CLASS initialiser in the shown code; no other instance of this
     * class is created.
     */
    private cFXImages() {}

    /**
     * Creates the border image set on the first call, using whatever trace manager that caller
     * passes. Every later call returns the same object, whatever TraceManager it receives.
     */
    public static synchronized cFXBorderImages GetFXBorderImages(iTraceManager TraceManager) {
        if (mFXBorderImages == null) {
            mFXBorderImages = new cFXBorderImages(TraceManager);
        }

        return mFXBorderImages;
    }

    /**
     * Calls GetFXBorderImages first and hands the result to the new repository, so a first call
     * here may fill both cached fields. The nested call takes the class lock a second time, which
     * Java permits because monitors are re-entrant. Afterwards, GetFXBorderImages and the
     * repository refer to one shared border image set.
     */
    public static synchronized cFXBorderRepository GetFXBorderRepository(iTraceManager TraceManager) {
        if (mFXBorderRepository == null) {
            mFXBorderRepository = new cFXBorderRepository(GetFXBorderImages(TraceManager));
        }

        return mFXBorderRepository;
    }

    /**
     * Cached cPEQImages object, built from the trace manager alone rather than from paths loaded
     * here.
     */
    private static cPEQImages mPEQImages;

    /**
     * Uses the same lazy pattern as GetFXBorderImages: the cPEQImages object is constructed once,
     * from the first caller's trace manager.
     */
    public static synchronized cPEQImages GetFXPEQImages(iTraceManager TraceManager) {
        if (mPEQImages == null) {
            mPEQImages = new cPEQImages(TraceManager);
        }

        return mPEQImages;
    }

    /**
     * Three-image set for the apply button; it stays null until the first GetTickedApply call
     * succeeds.
     */
    private static cButtonImages mTickedApply;

    /**
     * Loads the ON, OFF and grey apply images in that order, but passes them to cButtonImages as
     * grey, on, off. Argument position, not load order, decides which file fills which slot. If
     * any of the three loads throws, the field is never assigned, and the next call starts again
     * from the first load.
     */
    public static synchronized cButtonImages GetTickedApply(iTraceManager TraceManager) {
        if (mTickedApply == null) {
            Image ApplyButtonTickOn = cImageLoader.loadImage(RELATIVE_CLASS,
                            "Images/Buttons/Software_Button_APPLY_ON.png",
                            TraceManager);
            Image ApplyButtonTickOff = cImageLoader.loadImage(RELATIVE_CLASS,
                            "Images/Buttons/Software_Button_APPLY_OFF.png",
                            TraceManager);
            Image ApplyButtonTick_Grey = cImageLoader.loadImage(RELATIVE_CLASS,
                            "Images/Buttons/Software_Button_APPLY_grey.png",
                            TraceManager);
            mTickedApply = new cButtonImages(
                    ApplyButtonTick_Grey,
                    ApplyButtonTickOn,
                    ApplyButtonTickOff);

        }

        return mTickedApply;
    }

    /**
     * Three-image set for the cancel button, built with the same argument layout as the apply set.
     */
    private static cButtonImages mCrossedCancel;

    /**
     * Mirrors GetTickedApply with the cancel artwork, passed as grey, on, off. The grey slot takes
     * the CANCEL_OFF_grey file, whereas the apply set uses a file named APPLY_grey.
     */
    public static synchronized cButtonImages GetCrossedCancel(iTraceManager TraceManager) {
        if (mCrossedCancel == null) {
            Image CancelButtonOn = cImageLoader.loadImage(RELATIVE_CLASS,
                            "Images/Buttons/Software_Button_CANCEL_ON.png",
                            TraceManager);
            Image CancelButtonOff = cImageLoader.loadImage(RELATIVE_CLASS,
                            "Images/Buttons/Software_Button_CANCEL_OFF.png",
                            TraceManager);
            Image CancelButton_Grey = cImageLoader.loadImage(RELATIVE_CLASS,
                            "Images/Buttons/Software_Button_CANCEL_OFF_grey.png",
                            TraceManager);
            mCrossedCancel = new cButtonImages(
                    CancelButton_Grey,
                    CancelButtonOn,
                    CancelButtonOff);
        }

        return mCrossedCancel;
    }

    /**
     * Cached as the Icon interface, although an ImageIcon is stored.
     */
    private static Icon mTransparentRedCross;

    /**
     * The cross is read from a GIF, unlike the PNG files used elsewhere in the class. Once the
     * ImageIcon wrapper exists, the field is non-null, so this getter does not call the loader
     * again.
     */
    public static synchronized Icon GetTransparentRedCross(iTraceManager TraceManager) {
        if (mTransparentRedCross == null) {
            mTransparentRedCross = new ImageIcon(cImageLoader.loadImage(RELATIVE_CLASS,
                        "Images/Icons/Cross.gif", TraceManager));
        }

        return mTransparentRedCross;
    }

    /**
     * Four-image set in the order dark-grey down, dark-grey up, green down, green up.
     */
    private static cButtonImages mGreenOnLatchingSwitch;

    /**
     * The four loader calls sit inside the constructor's argument list. Java evaluates arguments
     * left to right, so the files are read in the same order as the slots they fill.
     */
    public static synchronized cButtonImages GetGreenOnLatchingSwitch(iTraceManager TraceManager) {
        if (mGreenOnLatchingSwitch == null) {
            mGreenOnLatchingSwitch = new cButtonImages(
                cImageLoader.loadImage(RELATIVE_CLASS,
                    "Images/Buttons/Dark_Grey_Down.png", TraceManager),
                cImageLoader.loadImage(RELATIVE_CLASS, "Images/Buttons/Dark_Grey_Up.png",
                    TraceManager),
                cImageLoader.loadImage(RELATIVE_CLASS,
                    "Images/Buttons/Green_On_Down.png", TraceManager),
                cImageLoader.loadImage(RELATIVE_CLASS, "Images/Buttons/Green_On_Up.png",
                    TraceManager));
        }

        return mGreenOnLatchingSwitch;
    }

    /**
     * Medium-sized counterpart of mGreenOnLatchingSwitch, held in a separate field.
     */
    private static cButtonImages mGreenMediumOnLatchingSwitch;

    /**
     * Same four-slot layout as GetGreenOnLatchingSwitch, using the Medium files. The two getters
     * cache separate objects, so neither set ever returns the other's images.
     */
    public static synchronized cButtonImages GetGreenMediumOnLatchingSwitch(
        iTraceManager TraceManager) {
        if (mGreenMediumOnLatchingSwitch == null) {
            mGreenMediumOnLatchingSwitch = new cButtonImages(
                cImageLoader.loadImage(RELATIVE_CLASS,
                    "Images/Buttons/Dark_Grey_Medium_Down.png", TraceManager),
                cImageLoader.loadImage(RELATIVE_CLASS,
                    "Images/Buttons/Dark_Grey_Medium_Up.png", TraceManager),
                cImageLoader.loadImage(RELATIVE_CLASS,
                    "Images/Buttons/Green_Medium_On_Down.png", TraceManager),
                cImageLoader.loadImage(RELATIVE_CLASS,
                    "Images/Buttons/Green_Medium_On_Up.png", TraceManager));
        }

        return mGreenMediumOnLatchingSwitch;
    }

    /**
     * Cached set for the 84 variant of the green latching switch.
     */
    private static cButtonImages mGreenOn84LatchingSwitch;

    /**
     * Same dark-grey down, dark-grey up, green down, green up layout as the other two latching
     * switches. Only the file names carry the 84 size marker.
     */
    public static synchronized cButtonImages GetGreenOn84LatchingSwitch(
        iTraceManager TraceManager) {
        if (mGreenOn84LatchingSwitch == null) {
            mGreenOn84LatchingSwitch = new cButtonImages(
                cImageLoader.loadImage(RELATIVE_CLASS,
                    "Images/Buttons/Dark_Grey_84_Down.png", TraceManager),
                cImageLoader.loadImage(RELATIVE_CLASS,
                    "Images/Buttons/Dark_Grey_84_Up.png", TraceManager),
                cImageLoader.loadImage(RELATIVE_CLASS,
                    "Images/Buttons/Green_On_84_Down.png", TraceManager),
                cImageLoader.loadImage(RELATIVE_CLASS,
                    "Images/Buttons/Green_On_84_Up.png", TraceManager));
        }

        return mGreenOn84LatchingSwitch;
    }

    /**
     * Two-image set; it uses the two-argument cButtonImages constructor rather than the three- or
     * four-argument forms above.
     */
    private static cButtonImages mLargeSoftwareButton;

    /**
     * The grey 110x30 file goes first and the plain 110x30 file second, matching the local names
     * Down_Off and Up_On. The locals exist only to make that order readable at the constructor
     * call.
     */
    public static synchronized cButtonImages GetLargeSoftwareButton(iTraceManager TraceManager) {
        if (mLargeSoftwareButton == null) {
            Image Grey_Rounded_Down_Off_110x30_Transparent = cImageLoader.loadImage(
                            RELATIVE_CLASS,
                            "Images/Buttons/Software_Button_Grey_110x30.png",
                            TraceManager);
            Image Grey_Rounded_Up_On_110x30_Transparent = cImageLoader.loadImage(RELATIVE_CLASS,
                            "Images/Buttons/Software_Button_110x30.png", TraceManager);
            mLargeSoftwareButton = new cButtonImages(
                    Grey_Rounded_Down_Off_110x30_Transparent,
                    Grey_Rounded_Up_On_110x30_Transparent);
        }

        return mLargeSoftwareButton;
    }

    /**
     * A plain Image rather than an Icon; callers that need an Icon must wrap it themselves.
     */
    private static Image mNullUnitLabelOn;

    /**
     * If the loader hands back null, the field stays null, and the next call reads Null_ON.png
     * again.
     */
    public static synchronized Image GetNullUnitLabelOn(iTraceManager TraceManager) {
        if (mNullUnitLabelOn == null) {
            mNullUnitLabelOn = cImageLoader.loadImage(RELATIVE_CLASS, "Images/Null/Null_ON.png",
                    TraceManager);
        }

        return mNullUnitLabelOn;
    }

    /**
     * Off-state partner of mNullUnitLabelOn, loaded independently.
     */
    private static Image mNullUnitLabelOff;

    /**
     * Reads Null_OFF.png only when first asked for, so a caller that only ever needs the on image
     * never loads this file.
     */
    public static synchronized Image GetNullUnitLabelOff(iTraceManager TraceManager) {
        if (mNullUnitLabelOff == null) {
            mNullUnitLabelOff = cImageLoader.loadImage(RELATIVE_CLASS, "Images/Null/Null_OFF.png",
                    TraceManager);
        }

        return mNullUnitLabelOff;
    }

    /**
     * Number label images for the Null folder are stored as Icons, unlike the Null unit label
     * Images above.
     */
    private static Icon mFXUnitLabelNumberOff;

    /**
     * Wraps Number_OFF.png in an ImageIcon, so the field holds the wrapper, not the raw Image.
     */
    public static synchronized Icon GetFXUnitLabelNumberOff(iTraceManager TraceManager) {
        if (mFXUnitLabelNumberOff == null) {
            mFXUnitLabelNumberOff = new ImageIcon(cImageLoader.loadImage(RELATIVE_CLASS,
                        "Images/Null/Number_OFF.png", TraceManager));
        }

        return mFXUnitLabelNumberOff;
    }

    /**
     * On-state partner of mFXUnitLabelNumberOff.
     */
    private static Icon mFXUnitLabelNumberOn;

    /**
     * Builds its own ImageIcon around Number_ON.png; it shares nothing with the off getter.
     */
    public static synchronized Icon GetFXUnitLabelNumberOn(iTraceManager TraceManager) {
        if (mFXUnitLabelNumberOn == null) {
            mFXUnitLabelNumberOn = new ImageIcon(cImageLoader.loadImage(RELATIVE_CLASS,
                        "Images/Null/Number_ON.png", TraceManager));
        }

        return mFXUnitLabelNumberOn;
    }

    /**
     * Shared by the three Null backpanel getters below, which all store this same Image object.
     */
    private static Image mNullFXUnitBackground;

    /**
     * Front background for the Null unit. It is the only Null background that is read from a file,
     * because the backpanel getters delegate here.
     */
    public static synchronized Image GetNullFXUnitBackground(iTraceManager TraceManager) {
        if (mNullFXUnitBackground == null) {
            mNullFXUnitBackground = cImageLoader.loadImage(RELATIVE_CLASS,
                        "Images/Null/NullFXUnitBackground.png", TraceManager);
        }

        return mNullFXUnitBackground;
    }

    /**
     * Thumbnail for the Null unit, separate from the background image.
     */
    private static Image mNullFXUnitThumbnail;

    /**
     * Reads NullFXThumbnail.png once; it has no link to the background getter.
     */
    public static synchronized Image GetNullFXUnitThumbnail(iTraceManager TraceManager) {
        if (mNullFXUnitThumbnail == null) {
            mNullFXUnitThumbnail = cImageLoader.loadImage(RELATIVE_CLASS,
                        "Images/Null/NullFXThumbnail.png", TraceManager);
        }

        return mNullFXUnitThumbnail;
    }

    /**
     * Alias field that ends up holding the same Image object as mNullFXUnitBackground.
     */
    private static Image mNullBackpanelSystemFXBackground;

    /**
     * Delegates to GetNullFXUnitBackground instead of loading a file, re-entering the class lock.
     * A first call here therefore also loads the Null background if nothing has loaded it yet.
     */
    public static synchronized Image GetNullBackpanelSystemFXBackground(
        iTraceManager TraceManager) {
        if (mNullBackpanelSystemFXBackground == null) {
            mNullBackpanelSystemFXBackground = GetNullFXUnitBackground(TraceManager);
        }

        return mNullBackpanelSystemFXBackground;
    }

    /**
     * Second alias of the Null unit background.
     */
    private static Image mNullBackpanelInsertFXBackground;

    /**
     * Same delegation as the system backpanel getter. If the background getter returns null, this
     * field stays null, and the delegation repeats on the next call.
     */
    public static synchronized Image GetNullBackpanelInsertFXBackground(
        iTraceManager TraceManager) {
        if (mNullBackpanelInsertFXBackground == null) {
            mNullBackpanelInsertFXBackground = GetNullFXUnitBackground(TraceManager);
        }

        return mNullBackpanelInsertFXBackground;
    }

    /**
     * Third alias of the Null unit background, for the expanded-IO backpanel.
     */
    private static Image mNullBackpanelExpandedIOBackground;

    /**
     * Like the other two aliases, it has no file of its own. All three return the identical Image
     * object once loaded.
     */
    public static synchronized Image GetNullBackpanelExpandedIOBackground(
        iTraceManager TraceManager) {
        if (mNullBackpanelExpandedIOBackground == null) {
            mNullBackpanelExpandedIOBackground = GetNullFXUnitBackground(TraceManager);
       }

        return mNullBackpanelExpandedIOBackground;
    }

    /**
     * First of the SMR1 assets; SMR1 label icons come as an OFF/ON pair held in separate fields.
     */
    private static Icon mSMR1FXUnitLabelTextOff;

    /**
     * Wraps SMR_Button_OFF.png; asking for the off label never loads the on label.
     */
    public static synchronized Icon GetSMR1FXUnitLabelTextOff(iTraceManager TraceManager) {
        if (mSMR1FXUnitLabelTextOff == null) {
            mSMR1FXUnitLabelTextOff = new ImageIcon(cImageLoader.loadImage(RELATIVE_CLASS,
                        "Images/SMR1/SMR_Button_OFF.png", TraceManager));
        }

        return mSMR1FXUnitLabelTextOff;
    }

    private static Icon mSMR1FXUnitLabelTextOn;

    /**
     * ON half of the SMR1 label pair, loaded and wrapped on its first call.
     */
    public static synchronized Icon GetSMR1FXUnitLabelTextOn(iTraceManager TraceManager) {
        if (mSMR1FXUnitLabelTextOn == null) {
            mSMR1FXUnitLabelTextOn = new ImageIcon(cImageLoader.loadImage(RELATIVE_CLASS,
                        "Images/SMR1/SMR_Button_ON.png", TraceManager));
       }

        return mSMR1FXUnitLabelTextOn;
    }

    /**
     * SMR1 faceplate image, held as a plain Image.
     */
    private static Image mSMR1FXUnitBackground;

    /**
     * Loads p2.png, a name that does not follow the ...FXUnitBackground pattern the other units
     * use. Search by this path, not by the getter name, when replacing the artwork.
     */
    public static synchronized Image GetSMR1FXUnitBackground(iTraceManager TraceManager) {
        if (mSMR1FXUnitBackground == null) {
            mSMR1FXUnitBackground = cImageLoader.loadImage(RELATIVE_CLASS,
                        "Images/SMR1/p2.png", TraceManager);
        }

        return mSMR1FXUnitBackground;
    }

    /**
     * SMR1 thumbnail, cached apart from the background.
     */
    private static Image mSMR1FXUnitThumbnail;

    /**
     * Reads SMRThumbnail.png once and returns that Image on every later call.
     */
    public static synchronized Image GetSMR1FXUnitThumbnail(iTraceManager TraceManager) {
        if (mSMR1FXUnitThumbnail == null) {
            mSMR1FXUnitThumbnail = cImageLoader.loadImage(RELATIVE_CLASS,
                        "Images/SMR1/SMRThumbnail.png", TraceManager);
        }

        return mSMR1FXUnitThumbnail;
    }

    /**
     * SMR1 expert button icon; this and the SMR1 icons below load the _light variants of their
     * files.
     */
    private static Icon mSMR1_Expert_Button;

    /**
     * Wraps SMR1ExpertButton_light.png in an ImageIcon on the first call.
     */
    public static synchronized Icon GetSMR1_Expert_Button(iTraceManager TraceManager) {
        if (mSMR1_Expert_Button == null) {
            mSMR1_Expert_Button = new ImageIcon(cImageLoader.loadImage(RELATIVE_CLASS,
                        "Images/SMR1/SMR1ExpertButton_light.png", TraceManager));
        }

        return mSMR1_Expert_Button;
    }

    /**
     * Normal state of the SMR1 page button; Active and Disabled states have their own fields.
     */
    private static Icon mSMR1_Page_Button;

    /**
     * Loads only the normal page-button file. The other two states are read when their own getters
     * are first called.
     */
    public static synchronized Icon GetSMR1_Page_Button(iTraceManager TraceManager) {
        if (mSMR1_Page_Button == null) {
            mSMR1_Page_Button = new ImageIcon(cImageLoader.loadImage(RELATIVE_CLASS,
                        "Images/SMR1/SMR1PageButton_light.png", TraceManager));
        }

        return mSMR1_Page_Button;
    }

    /**
     * Active state of the SMR1 page button.
     */
    private static Icon mSMR1_Page_Button_Active;

    /**
     * Wraps the ...PageButtonActive_light file; it has no tie to the normal page-button icon.
     */
    public static synchronized Icon GetSMR1_Page_Button_Active(iTraceManager TraceManager) {
        if (mSMR1_Page_Button_Active == null) {
            mSMR1_Page_Button_Active = new ImageIcon(cImageLoader.loadImage(RELATIVE_CLASS,
                        "Images/SMR1/SMR1PageButtonActive_light.png", TraceManager));
        }

        return mSMR1_Page_Button_Active;
    }

    /**
     * Disabled state of the SMR1 page button.
     */
    private static Icon mSMR1_Page_Button_Disabled;

    /**
     * Reads the ...PageButtonDisabled_light file lazily, so a screen that never disables a page
     * button never loads it.
     */
    public static synchronized Icon GetSMR1_Page_Button_Disabled(iTraceManager TraceManager) {
        if (mSMR1_Page_Button_Disabled == null) {
            mSMR1_Page_Button_Disabled = new ImageIcon(cImageLoader.loadImage(RELATIVE_CLASS,
                        "Images/SMR1/SMR1PageButtonDisabled_light.png", TraceManager));
        }

        return mSMR1_Page_Button_Disabled;
    }

    /**
     * Spacer icon shown with SMR1 page names.
     */
    private static Icon mSMR1_Page_Name_Spacer;

    /**
     * Wraps SMR1PageNameSpacer_light.png once and returns the same Icon afterwards.
     */
    public static synchronized Icon GetSMR1_Page_Name_Spacer(iTraceManager TraceManager) {
        if (mSMR1_Page_Name_Spacer == null) {
            mSMR1_Page_Name_Spacer = new ImageIcon(cImageLoader.loadImage(RELATIVE_CLASS,
                        "Images/SMR1/SMR1PageNameSpacer_light.png", TraceManager));
        }

        return mSMR1_Page_Name_Spacer;
    }

    /**
     * Base SMR1 TFT control icon. Active, Disabled and dark-background variants follow, each in
     * its own field.
     */
    private static Icon mSMR1_TFT_Control;

    /**
     * Loads the normal TFT control file; the Active and Disabled getters below read different
     * files.
     */
    public static synchronized Icon GetSMR1_TFT_Control(iTraceManager TraceManager) {
        if (mSMR1_TFT_Control == null) {
            mSMR1_TFT_Control = new ImageIcon(cImageLoader.loadImage(RELATIVE_CLASS,
                        "Images/SMR1/SMR1TFTControl_light.png", TraceManager));
        }

        return mSMR1_TFT_Control;
    }

    /**
     * Active state of the SMR1 TFT control.
     */
    private static Icon mSMR1_TFT_Control_Active;

    /**
     * Wraps SMR1TFTControlActive_light.png on the first call.
     */
    public static synchronized Icon GetSMR1_TFT_Control_Active(iTraceManager TraceManager) {
        if (mSMR1_TFT_Control_Active == null) {
            mSMR1_TFT_Control_Active = new ImageIcon(cImageLoader.loadImage(RELATIVE_CLASS,
                        "Images/SMR1/SMR1TFTControlActive_light.png", TraceManager));
        }

        return mSMR1_TFT_Control_Active;
    }

    /**
     * Disabled state of the SMR1 TFT control.
     */
    private static Icon mSMR1_TFT_Control_Disabled;

    /**
     * Wraps SMR1TFTControlDisabled_light.png on the first call.
     */
    public static synchronized Icon GetSMR1_TFT_Control_Disabled(iTraceManager TraceManager) {
        if (mSMR1_TFT_Control_Disabled == null) {
            mSMR1_TFT_Control_Disabled = new ImageIcon(cImageLoader.loadImage(RELATIVE_CLASS,
                        "Images/SMR1/SMR1TFTControlDisabled_light.png", TraceManager));
        }

        return mSMR1_TFT_Control_Disabled;
    }

    /**
     * Dark-background variant of the SMR1 TFT control, with its own Active and Disabled siblings.
     */
    private static Icon mSMR1_TFT_Control_Dark_Background;

    /**
     * Loads the dark-background base file, kept separate from the plain TFT control icons above.
     */
    public static synchronized Icon GetSMR1_TFT_Control_Dark_Background(iTraceManager TraceManager) {
        if (mSMR1_TFT_Control_Dark_Background == null) {
            mSMR1_TFT_Control_Dark_Background = new ImageIcon(cImageLoader.loadImage(RELATIVE_CLASS,
                        "Images/SMR1/SMR1TFTControlDarkBackground_light.png", TraceManager));
        }

        return mSMR1_TFT_Control_Dark_Background;
    }

    /**
     * Active state of the dark-background TFT control.
     */
    private static Icon mSMR1_TFT_Control_Dark_Background_Active;

    /**
     * Wraps the ...DarkBackgroundActive_light file; it shares nothing with the plain Active icon.
     */
    public static synchronized Icon GetSMR1_TFT_Control_Dark_Background_Active(
        iTraceManager TraceManager) {
        if (mSMR1_TFT_Control_Dark_Background_Active == null) {
            mSMR1_TFT_Control_Dark_Background_Active = new ImageIcon(
                    cImageLoader.loadImage(RELATIVE_CLASS,
                        "Images/SMR1/SMR1TFTControlDarkBackgroundActive_light.png", TraceManager));
        }

        return mSMR1_TFT_Control_Dark_Background_Active;
    }

    /**
     * Disabled state of the dark-background TFT control.
     */
    private static Icon mSMR1_TFT_Control_Dark_Background_Disabled;

    /**
     * Wraps the ...DarkBackgroundDisabled_light file on the first call.
     */
    public static synchronized Icon GetSMR1_TFT_Control_Dark_Background_Disabled(
        iTraceManager TraceManager) {
        if (mSMR1_TFT_Control_Dark_Background_Disabled == null) {
            mSMR1_TFT_Control_Dark_Background_Disabled = new ImageIcon(
                    cImageLoader.loadImage(RELATIVE_CLASS,
                        "Images/SMR1/SMR1TFTControlDarkBackgroundDisabled_light.png", TraceManager));
        }

        return mSMR1_TFT_Control_Dark_Background_Disabled;
    }

    /**
     * SMR1 system rear panel, read from its own file rather than aliased to the front background
     * the way the Null unit does it.
     */
    private static Image mSMR1BackpanelSystemFXBackground;

    /**
     * Loads SMR_Rear_04.png once.
     */
    public static synchronized Image GetSMR1BackpanelSystemFXBackground(iTraceManager TraceManager) {
        if (mSMR1BackpanelSystemFXBackground == null) {
            mSMR1BackpanelSystemFXBackground = cImageLoader.loadImage(RELATIVE_CLASS,
                        "Images/SMR1/SMR_Rear_04.png", TraceManager);
       }

        return mSMR1BackpanelSystemFXBackground;
    }

    /**
     * SMR1 insert rear panel, kept separate from the system rear panel.
     */
    private static Image mSMR1BackpanelInsertFXBackground;

    /**
     * Loads SMR_Rear_04_02.png, a different file from the system rear panel, so the two Images may
     * differ.
     */
    public static synchronized Image GetSMR1BackpanelInsertFXBackground(iTraceManager TraceManager) {
        if (mSMR1BackpanelInsertFXBackground == null) {
            mSMR1BackpanelInsertFXBackground = cImageLoader.loadImage(RELATIVE_CLASS,
                        "Images/SMR1/SMR_Rear_04_02.png", TraceManager);
       }

        return mSMR1BackpanelInsertFXBackground;
    }

    /**
     * Digital Delay label icon, off state.
     */
    private static Icon mDigitalDelayFXUnitLabelTextOff;

    /**
     * Wraps DD_Button_OFF.png; the on state has its own getter.
     */
    public static synchronized Icon GetDigitalDelayFXUnitLabelTextOff(iTraceManager TraceManager) {
        if (mDigitalDelayFXUnitLabelTextOff == null) {
            mDigitalDelayFXUnitLabelTextOff = new ImageIcon(cImageLoader.loadImage(RELATIVE_CLASS,
                        "Images/DigitalDelay/DD_Button_OFF.png", TraceManager));
        }

        return mDigitalDelayFXUnitLabelTextOff;
    }

    /**
     * Digital Delay label icon, on state.
     */
    private static Icon mDigitalDelayFXUnitLabelTextOn;

    /**
     * Wraps DD_Button_ON.png on the first call.
     */
    public static synchronized Icon GetDigitalDelayFXUnitLabelTextOn(iTraceManager TraceManager) {
        if (mDigitalDelayFXUnitLabelTextOn == null) {
            mDigitalDelayFXUnitLabelTextOn = new ImageIcon(cImageLoader.loadImage(RELATIVE_CLASS,
                        "Images/DigitalDelay/DD_Button_ON.png", TraceManager));
       }

        return mDigitalDelayFXUnitLabelTextOn;
    }

    /**
     * Label pair for the SubTs variant of Digital Delay, separate from the plain Digital Delay
     * pair.
     */
    private static Icon mDigitalDelaySubTsFXUnitLabelTextOff;

    /**
     * Wraps DD_SubTs_Button_OFF.png; it loads nothing from the plain Digital Delay label files.
     */
    public static synchronized Icon GetDigitalDelaySubTsFXUnitLabelTextOff(
        iTraceManager TraceManager) {
        if (mDigitalDelaySubTsFXUnitLabelTextOff == null) {
            mDigitalDelaySubTsFXUnitLabelTextOff = new ImageIcon(cImageLoader.loadImage(
                        RELATIVE_CLASS,
                        "Images/DigitalDelay/DD_SubTs_Button_OFF.png", TraceManager));
       }

        return mDigitalDelaySubTsFXUnitLabelTextOff;
    }

    /**
     * On-state label for the SubTs variant.
     */
    private static Icon mDigitalDelaySubTsFXUnitLabelTextOn;

    /**
     * Wraps DD_SubTs_Button_ON.png on the first call.
     */
    public static synchronized Icon GetDigitalDelaySubTsFXUnitLabelTextOn(
        iTraceManager TraceManager) {
        if (mDigitalDelaySubTsFXUnitLabelTextOn == null) {
            mDigitalDelaySubTsFXUnitLabelTextOn = new ImageIcon(cImageLoader.loadImage(
                        RELATIVE_CLASS,
                        "Images/DigitalDelay/DD_SubTs_Button_ON.png", TraceManager));
       }

        return mDigitalDelaySubTsFXUnitLabelTextOn;
    }

    /**
     * Text-field TFT control, disabled state.
     */
    private static Icon mDigitalDelayTextFieldTFTControlDisabled;

    /**
     * Reads the ...InActive file even though the getter says Disabled. Search by file name when
     * tracing which artwork appears.
     */
    public static synchronized Icon GetDigitalDelayTextFieldTFTControlDisabled(
        iTraceManager TraceManager) {
        if (mDigitalDelayTextFieldTFTControlDisabled == null) {
            mDigitalDelayTextFieldTFTControlDisabled = new ImageIcon(cImageLoader.loadImage(
                        RELATIVE_CLASS,
                        "Images/DigitalDelay/DigitalDelayTFTTextFieldControlInActive.png",
                        TraceManager));
        }

        return mDigitalDelayTextFieldTFTControlDisabled;
    }

    /**
     * Text-field TFT control, normal state.
     */
    private static Icon mDigitalDelayTextFieldTFTControl;

    /**
     * Wraps DigitalDelayTFTTextFieldControl.png; the disabled and active states come from
     * neighbouring getters.
     */
    public static synchronized Icon GetDigitalDelayTextFieldTFTControl(iTraceManager TraceManager) {
        if (mDigitalDelayTextFieldTFTControl == null) {
            mDigitalDelayTextFieldTFTControl = new ImageIcon(cImageLoader.loadImage(
                        RELATIVE_CLASS,
                        "Images/DigitalDelay/DigitalDelayTFTTextFieldControl.png",
                        TraceManager));
        }

        return mDigitalDelayTextFieldTFTControl;
    }

    /**
     * Text-field TFT control, active state.
     */
    private static Icon mDigitalDelayTextFieldTFTControlActive;

    /**
     * Wraps the ...ControlActive file once and returns that Icon afterwards.
     */
    public static synchronized Icon GetDigitalDelayTextFieldTFTControlActive(
        iTraceManager TraceManager) {
        if (mDigitalDelayTextFieldTFTControlActive == null) {
            mDigitalDelayTextFieldTFTControlActive = new ImageIcon(cImageLoader.loadImage(
                        RELATIVE_CLASS,
                        "Images/DigitalDelay/DigitalDelayTFTTextFieldControlActive.png",
                        TraceManager));
        }

        return mDigitalDelayTextFieldTFTControlActive;
    }

    /**
     * Tap text-field control, disabled state.
     */
    private static Icon mDigitalDelayTapTextFieldTFTControlDisabled;

    /**
     * Loads DD_SubTs_TapButtonInActive.png, following the same InActive-for-Disabled naming as the
     * plain text-field control.
     */
    public static synchronized Icon GetDigitalDelayTapTextFieldTFTControlDisabled(
        iTraceManager TraceManager) {
        if (mDigitalDelayTapTextFieldTFTControlDisabled == null) {
            mDigitalDelayTapTextFieldTFTControlDisabled = new ImageIcon(cImageLoader.loadImage(
                        RELATIVE_CLASS,
                        "Images/DigitalDelay/DD_SubTs_TapButtonInActive.png",
                        TraceManager));
        }

        return mDigitalDelayTapTextFieldTFTControlDisabled;
    }

    /**
     * Tap text-field control, normal state.
     */
    private static Icon mDigitalDelayTapTextFieldTFTControl;

    /**
     * Wraps DD_SubTs_TapButton.png on the first call.
     */
    public static synchronized Icon GetDigitalDelayTapTextFieldTFTControl(
        iTraceManager TraceManager) {
        if (mDigitalDelayTapTextFieldTFTControl == null) {
            mDigitalDelayTapTextFieldTFTControl = new ImageIcon(cImageLoader.loadImage(
                        RELATIVE_CLASS,
                        "Images/DigitalDelay/DD_SubTs_TapButton.png", TraceManager));
        }

        return mDigitalDelayTapTextFieldTFTControl;
    }

    /**
     * Tap text-field control, active state.
     */
    private static Icon mDigitalDelayTapTextFieldTFTControlActive;

    /**
     * Wraps DD_SubTs_TapButtonActive.png on the first call.
     */
    public static synchronized Icon GetDigitalDelayTapTextFieldTFTControlActive(
        iTraceManager TraceManager) {
        if (mDigitalDelayTapTextFieldTFTControlActive == null) {
            mDigitalDelayTapTextFieldTFTControlActive = new ImageIcon(cImageLoader.loadImage(
                        RELATIVE_CLASS,
                        "Images/DigitalDelay/DD_SubTs_TapButtonActive.png",
                        TraceManager));
        }

        return mDigitalDelayTapTextFieldTFTControlActive;
    }

    /**
     * Link switch icon, on state.
     */
    private static Icon mDigitalDelayLinkSwitchTFTControlOn;

    /**
     * Wraps Link_Button_ON.png; the off state is a separate icon, not part of a cButtonImages set.
     */
    public static synchronized Icon GetDigitalDelayLinkSwitchTFTControlOn(
        iTraceManager TraceManager) {
        if (mDigitalDelayLinkSwitchTFTControlOn == null) {
            mDigitalDelayLinkSwitchTFTControlOn = new ImageIcon(cImageLoader.loadImage(
                        RELATIVE_CLASS,
                        "Images/DigitalDelay/Link_Button_ON.png", TraceManager));
        }

        return mDigitalDelayLinkSwitchTFTControlOn;
    }

    /**
     * Link switch icon, off state.
     */
    private static Icon mDigitalDelayLinkSwitchTFTControlOff;

    /**
     * Wraps Link_Button_OFF.png on the first call.
     */
    public static synchronized Icon GetDigitalDelayLinkSwitchTFTControlOff(
        iTraceManager TraceManager) {
        if (mDigitalDelayLinkSwitchTFTControlOff == null) {
            mDigitalDelayLinkSwitchTFTControlOff = new ImageIcon(cImageLoader.loadImage(
                        RELATIVE_CLASS,
                        "Images/DigitalDelay/Link_Button_OFF.png", TraceManager));
        }

        return mDigitalDelayLinkSwitchTFTControlOff;
    }

    /**
     * Digital Delay pot icon set, built with the five-argument cTFTControllableAffinePotIcons
     * constructor.
     */
    private static cTFTControllableAffinePotIcons mDigitalDelayTFTControlAffinePot;

    /**
     * Assembles the pot from an on base, an off base and a pointer image. The pointer goes through
     * LoadBufferedImage, so the pot receives a BufferedImage rather than a plain Image. The bases
     * load on first but are passed off first; argument position decides the slot. The trailing 135
     * and 225 are the same pair most pots in this class use.
     */
    public static synchronized cTFTControllableAffinePotIcons GetDigitalDelayTFTControlAffinePot(
        iTraceManager TraceManager) {
        if (mDigitalDelayTFTControlAffinePot == null) {
            Icon BaseOn = new ImageIcon(cImageLoader.loadImage(RELATIVE_CLASS,
                        "Images/DigitalDelay/Pot_Base_On.png", TraceManager));
            Icon BaseOff = new ImageIcon(cImageLoader.loadImage(RELATIVE_CLASS,
                        "Images/DigitalDelay/Pot_Base_Off.png", TraceManager));
            BufferedImage PotImage = cImageLoader.LoadBufferedImage(RELATIVE_CLASS,
                        "Images/DigitalDelay/AffinePointer.png", TraceManager);
            mDigitalDelayTFTControlAffinePot = new cTFTControllableAffinePotIcons(
                BaseOff, BaseOn, PotImage, 135, 225);
        }

        return mDigitalDelayTFTControlAffinePot;
    }

    /**
     * Digital Delay rotary icon set, built with the six-argument constructor.
     */
    private static cTFTControllableAffinePotIcons mDigitalDelayTFTControlAffineRotary;

    /**
     * Passes BaseOff, BaseOn, a separate DDR_Disabled base, then the AffinePointerless image, with
     * 360 and 0 where the pot above uses 135 and 225. It loads Pot_Base_On and Pot_Base_Off again
     * instead of reusing the pot's icons, so the pot and the rotary hold separate Icon objects.
     */
    public static synchronized cTFTControllableAffinePotIcons GetDigitalDelayTFTControlAffineRotary(
        iTraceManager TraceManager) {
        if (mDigitalDelayTFTControlAffineRotary == null) {
            Icon BaseDisabled = new ImageIcon(cImageLoader.loadImage(RELATIVE_CLASS,
                        "Images/DigitalDelay/DDR_Disabled.png", TraceManager));
            Icon BaseOn = new ImageIcon(cImageLoader.loadImage(RELATIVE_CLASS,
                        "Images/DigitalDelay/Pot_Base_On.png", TraceManager));
            Icon BaseOff = new ImageIcon(cImageLoader.loadImage(RELATIVE_CLASS,
                        "Images/DigitalDelay/Pot_Base_Off.png", TraceManager));
            BufferedImage PotImage = cImageLoader.LoadBufferedImage(RELATIVE_CLASS,
                        "Images/DigitalDelay/AffinePointerless.png", TraceManager);
            mDigitalDelayTFTControlAffineRotary = new cTFTControllableAffinePotIcons(
                BaseOff, BaseOn, BaseDisabled, PotImage, 360, 0);
        }

        return mDigitalDelayTFTControlAffineRotary;
    }

    /**
     * Scatter switch icon, on state.
     */
    private static Icon mDigitalDelayScatterSwitchTFTControlOn;

    /**
     * Wraps Scatter_Button_ON.png; the off state has its own getter.
     */
    public static synchronized Icon GetDigitalDelayScatterSwitchTFTControlOn(
        iTraceManager TraceManager) {
        if (mDigitalDelayScatterSwitchTFTControlOn == null) {
            mDigitalDelayScatterSwitchTFTControlOn = new ImageIcon(cImageLoader.loadImage(
                        RELATIVE_CLASS,
                        "Images/DigitalDelay/Scatter_Button_ON.png", TraceManager));
        }

        return mDigitalDelayScatterSwitchTFTControlOn;
    }

    /**
     * Scatter switch icon, off state.
     */
    private static Icon mDigitalDelayScatterSwitchTFTControlOff;

    /**
     * Wraps Scatter_Button_OFF.png on the first call.
     */
    public static synchronized Icon GetDigitalDelayScatterSwitchTFTControlOff(
        iTraceManager TraceManager) {
        if (mDigitalDelayScatterSwitchTFTControlOff == null) {
            mDigitalDelayScatterSwitchTFTControlOff = new ImageIcon(cImageLoader.loadImage(
                        RELATIVE_CLASS,
                        "Images/DigitalDelay/Scatter_Button_OFF.png", TraceManager));
        }

        return mDigitalDelayScatterSwitchTFTControlOff;
    }

    /**
     * Digital Delay faceplate image.
     */
    private static Image mDigitalDelayFXUnitBackground;

    /**
     * Reads DigitalDelayFXUnitBackground.png once and returns that Image afterwards.
     */
    public static synchronized Image GetDigitalDelayFXUnitBackground(iTraceManager TraceManager) {
        if (mDigitalDelayFXUnitBackground == null) {
            mDigitalDelayFXUnitBackground = cImageLoader.loadImage(RELATIVE_CLASS,
                        "Images/DigitalDelay/DigitalDelayFXUnitBackground.png", TraceManager);
         }

        return mDigitalDelayFXUnitBackground;
    }

    /**
     * Faceplate image for the SubTs variant.
     */
    private static Image mDigitalDelaySubTsFXUnitBackground;

    /**
     * Loads a different file from the plain Digital Delay background, so the two variants can look
     * different.
     */
    public static synchronized Image GetDigitalDelaySubTsFXUnitBackground(
        iTraceManager TraceManager) {
        if (mDigitalDelaySubTsFXUnitBackground == null) {
            mDigitalDelaySubTsFXUnitBackground = cImageLoader.loadImage(RELATIVE_CLASS,
                        "Images/DigitalDelay/DigitalDelaySubTsFXUnitBackground.png", TraceManager);
         }

        return mDigitalDelaySubTsFXUnitBackground;
    }

    /**
     * Digital Delay thumbnail.
     */
    private static Image mDigitalDelayFXUnitThumbnail;

    /**
     * Reads DigitalDelayFXUnitThumbnail.png on the first call.
     */
    public static synchronized Image GetDigitalDelayFXUnitThumbnail(iTraceManager TraceManager) {
        if (mDigitalDelayFXUnitThumbnail == null) {
            mDigitalDelayFXUnitThumbnail = cImageLoader.loadImage(RELATIVE_CLASS,
                        "Images/DigitalDelay/DigitalDelayFXUnitThumbnail.png", TraceManager);
       }

        return mDigitalDelayFXUnitThumbnail;
    }

    /**
     * The field and getter spell SubTS while the file name and sibling members use SubTs; search
     * for both spellings when renaming.
     */
    private static Image mDigitalDelaySubTSFXUnitThumbnail;

    /**
     * Reads DigitalDelaySubTsFXUnitThumbnail.png on the first call.
     */
    public static synchronized Image GetDigitalDelaySubTSFXUnitThumbnail(
        iTraceManager TraceManager) {
        if (mDigitalDelaySubTSFXUnitThumbnail == null) {
            mDigitalDelaySubTSFXUnitThumbnail = cImageLoader.loadImage(RELATIVE_CLASS,
                        "Images/DigitalDelay/DigitalDelaySubTsFXUnitThumbnail.png", TraceManager);
       }

        return mDigitalDelaySubTSFXUnitThumbnail;
    }

    /**
     * Digital Delay system rear panel.
     */
    private static Image mDigitalDelayBackpanelSystemFXBackground;

    /**
     * Loads Digital_Delay_Rear.png; the insert rear panel uses the _02 file.
     */
    public static synchronized Image GetDigitalDelayBackpanelSystemFXBackground(
        iTraceManager TraceManager) {
        if (mDigitalDelayBackpanelSystemFXBackground == null) {
            mDigitalDelayBackpanelSystemFXBackground = cImageLoader.loadImage(RELATIVE_CLASS,
                        "Images/DigitalDelay/Digital_Delay_Rear.png", TraceManager);
      }

        return mDigitalDelayBackpanelSystemFXBackground;
    }

    /**
     * System rear panel for the SubTs variant.
     */
    private static Image mDigitalDelaySubTsBackpanelSystemFXBackground;

    /**
     * Loads 2TapDelay_Rear.png, a file name that does not contain SubTs.
     */
    public static synchronized Image GetDigitalDelaySubTsBackpanelSystemFXBackground(
        iTraceManager TraceManager) {
        if (mDigitalDelaySubTsBackpanelSystemFXBackground == null) {
            mDigitalDelaySubTsBackpanelSystemFXBackground = cImageLoader.loadImage(RELATIVE_CLASS,
                        "Images/DigitalDelay/2TapDelay_Rear.png", TraceManager);
      }

        return mDigitalDelaySubTsBackpanelSystemFXBackground;
    }

    /**
     * Digital Delay insert rear panel.
     */
    private static Image mDigitalDelayBackpanelInsertFXBackground;

    /**
     * Loads Digital_Delay_Rear_02.png once.
     */
    public static synchronized Image GetDigitalDelayBackpanelInsertFXBackground(
        iTraceManager TraceManager) {
        if (mDigitalDelayBackpanelInsertFXBackground == null) {
            mDigitalDelayBackpanelInsertFXBackground = cImageLoader.loadImage(RELATIVE_CLASS,
                        "Images/DigitalDelay/Digital_Delay_Rear_02.png", TraceManager);
        }

        return mDigitalDelayBackpanelInsertFXBackground;
    }

    /**
     * Insert rear panel for the SubTs variant.
     */
    private static Image mDigitalDelaySubTsBackpanelInsertFXBackground;

    /**
     * Loads 2TapDelay_Rear_02.png, pairing with the 2TapDelay_Rear file used by the SubTs system
     * rear panel.
     */
    public static synchronized Image GetDigitalDelaySubTsBackpanelInsertFXBackground(
        iTraceManager TraceManager) {
        if (mDigitalDelaySubTsBackpanelInsertFXBackground == null) {
            mDigitalDelaySubTsBackpanelInsertFXBackground = cImageLoader.loadImage(RELATIVE_CLASS,
                        "Images/DigitalDelay/2TapDelay_Rear_02.png", TraceManager);
     }

        return mDigitalDelaySubTsBackpanelInsertFXBackground;
    }

    /**
     * Typed as the base cDefaultLEDImage, so callers see only that type although a nested
     * cTwoStateLEDImage is stored.
     */
    private static cDefaultLEDImage mTapMeterImage;

    /**
     * Passes the lit DD_SubTs_LED_ON file first and the plain DD_SubTs_LED file second. Swapping
     * the two arguments would swap which file the two-state image receives in each position.
     */
    public static synchronized cDefaultLEDImage GetTapMeterImage(iTraceManager TraceManager) {
        if (mTapMeterImage == null) {
            mTapMeterImage = new cDefaultLEDImage.cTwoStateLEDImage(
                    cImageLoader.loadImage(RELATIVE_CLASS,
                        "Images/DigitalDelay/DD_SubTs_LED_ON.png", TraceManager),
                    cImageLoader.loadImage(RELATIVE_CLASS,
                        "Images/DigitalDelay/DD_SubTs_LED.png", TraceManager));
        }

        return mTapMeterImage;
    }

    /**
     * Flanger label icon, off state.
     */
    private static Icon mModulatorFlangerFXUnitLabelTextOff;

    /**
     * Wraps ModulatorFlangerFXUnitButton_OFF.png on the first call.
     */
    public static synchronized Icon GetModulatorFlangerFXUnitLabelTextOff(
        iTraceManager TraceManager) {
        if (mModulatorFlangerFXUnitLabelTextOff == null) {
            mModulatorFlangerFXUnitLabelTextOff = new ImageIcon(cImageLoader.loadImage(
                        RELATIVE_CLASS,
                        "Images/Modulator/Flanger/ModulatorFlangerFXUnitButton_OFF.png",
                        TraceManager));
            }

        return mModulatorFlangerFXUnitLabelTextOff;
    }

    /**
     * Flanger label icon, on state.
     */
    private static Icon mModulatorFlangerFXUnitLabelTextOn;

    /**
     * Wraps ModulatorFlangerFXUnitButton_ON.png on the first call.
     */
    public static synchronized Icon GetModulatorFlangerFXUnitLabelTextOn(
        iTraceManager TraceManager) {
        if (mModulatorFlangerFXUnitLabelTextOn == null) {
            mModulatorFlangerFXUnitLabelTextOn = new ImageIcon(cImageLoader.loadImage(
                        RELATIVE_CLASS,
                        "Images/Modulator/Flanger/ModulatorFlangerFXUnitButton_ON.png",
                        TraceManager));
        }

        return mModulatorFlangerFXUnitLabelTextOn;
    }

    /**
     * Flanger faceplate image.
     */
    private static Image mModulatorFlangerFXUnitBackground;

    /**
     * Reads ModulatorFlangerFXUnitBackground.png once.
     */
    public static synchronized Image GetModulatorFlangerFXUnitBackground(iTraceManager TraceManager) {
        if (mModulatorFlangerFXUnitBackground == null) {
            mModulatorFlangerFXUnitBackground = cImageLoader.loadImage(RELATIVE_CLASS,
                        "Images/Modulator/Flanger/ModulatorFlangerFXUnitBackground.png",
                        TraceManager);
         }

        return mModulatorFlangerFXUnitBackground;
    }

    /**
     * Flanger thumbnail.
     */
    private static Image mModulatorFlangerFXUnitThumbnail;

    /**
     * Reads ModulatorFlangerFXUnitThumbnail.png once.
     */
    public static synchronized Image GetModulatorFlangerFXUnitThumbnail(iTraceManager TraceManager) {
        if (mModulatorFlangerFXUnitThumbnail == null) {
            mModulatorFlangerFXUnitThumbnail = cImageLoader.loadImage(RELATIVE_CLASS,
                        "Images/Modulator/Flanger/ModulatorFlangerFXUnitThumbnail.png",
                        TraceManager);
         }

        return mModulatorFlangerFXUnitThumbnail;
    }

    /**
     * Flanger system rear panel.
     */
    private static Image mModulatorFlangerBackpanelSystemFXBackground;

    /**
     * Loads ModulatorFlanger_Rear.png; the insert panel uses the _02 file.
     */
    public static synchronized Image GetModulatorFlangerBackpanelSystemFXBackground(
        iTraceManager TraceManager) {
        if (mModulatorFlangerBackpanelSystemFXBackground == null) {
            mModulatorFlangerBackpanelSystemFXBackground = cImageLoader.loadImage(
                        RELATIVE_CLASS,
                        "Images/Modulator/Flanger/ModulatorFlanger_Rear.png",
                        TraceManager);
      }

        return mModulatorFlangerBackpanelSystemFXBackground;
    }

    /**
     * Flanger insert rear panel.
     */
    private static Image mModulatorFlangerBackpanelInsertFXBackground;

    /**
     * Loads ModulatorFlanger_Rear_02.png once.
     */
    public static synchronized Image GetModulatorFlangerBackpanelInsertFXBackground(
        iTraceManager TraceManager) {
        if (mModulatorFlangerBackpanelInsertFXBackground == null) {
            mModulatorFlangerBackpanelInsertFXBackground = cImageLoader.loadImage(
                        RELATIVE_CLASS,
                        "Images/Modulator/Flanger/ModulatorFlanger_Rear_02.png",
                        TraceManager);
     }

        return mModulatorFlangerBackpanelInsertFXBackground;
    }

    /**
     * Four-slot flanger switch built from only two loaded images.
     */
    private static cButtonImages mFlangerBlackLatchingSwitch;

    /**
     * Passes Off, Off, On, On, the same off-then-on layout as the green latching switches. Here
     * each image object fills two slots instead of being loaded twice.
     */
    public static synchronized cButtonImages GetFlangerBlackLatchingSwitch(
        iTraceManager TraceManager) {
        if (mFlangerBlackLatchingSwitch == null) {
            Image Flange_Button_Off = cImageLoader.loadImage(RELATIVE_CLASS,
                        "Images/Modulator/Flanger/Flange_Button_Off.png", TraceManager);
            Image Flange_Button_On = cImageLoader.loadImage(RELATIVE_CLASS,
                        "Images/Modulator/Flanger/Flange_Button_On.png", TraceManager);
            mFlangerBlackLatchingSwitch = new cButtonImages(Flange_Button_Off,
                    Flange_Button_Off, Flange_Button_On, Flange_Button_On);
        }

        return mFlangerBlackLatchingSwitch;
    }

    /**
     * Stored as ImageIcon rather than Icon, so callers get ImageIcon methods such as getImage
     * without casting.
     */
    private static ImageIcon mFlangerRedLedOn;

    /**
     * Wraps Flange_Red_LED_ON.png; each LED colour and state below has its own field and file.
     */
    public static synchronized ImageIcon GetFlangerRedLedOn(iTraceManager TraceManager) {
        if (mFlangerRedLedOn == null) {
            mFlangerRedLedOn = new ImageIcon(cImageLoader.loadImage(RELATIVE_CLASS,
                        "Images/Modulator/Flanger/Flange_Red_LED_ON.png", TraceManager));
        }

        return mFlangerRedLedOn;
    }

    /**
     * Red LED, off state.
     */
    private static ImageIcon mFlangerRedLedOff;

    /**
     * Wraps Flange_Red_LED_OFF.png on the first call.
     */
    public static synchronized ImageIcon GetFlangerRedLedOff(iTraceManager TraceManager) {
        if (mFlangerRedLedOff == null) {
            mFlangerRedLedOff = new ImageIcon(cImageLoader.loadImage(RELATIVE_CLASS,
                        "Images/Modulator/Flanger/Flange_Red_LED_OFF.png", TraceManager));
        }

        return mFlangerRedLedOff;
    }

    /**
     * Green LED, on state.
     */
    private static ImageIcon mFlangerGreenLedOn;

    /**
     * Wraps Flange_Green_LED_ON.png on the first call.
     */
    public static synchronized ImageIcon GetFlangerGreenLedOn(iTraceManager TraceManager) {
        if (mFlangerGreenLedOn == null) {
            mFlangerGreenLedOn = new ImageIcon(cImageLoader.loadImage(RELATIVE_CLASS,
                        "Images/Modulator/Flanger/Flange_Green_LED_ON.png", TraceManager));
        }

        return mFlangerGreenLedOn;
    }

    /**
     * Green LED, off state.
     */
    private static ImageIcon mFlangerGreenLedOff;

    /**
     * Wraps Flange_Green_LED_OFF.png on the first call.
     */
    public static synchronized ImageIcon GetFlangerGreenLedOff(iTraceManager TraceManager) {
        if (mFlangerGreenLedOff == null) {
            mFlangerGreenLedOff = new ImageIcon(cImageLoader.loadImage(RELATIVE_CLASS,
                        "Images/Modulator/Flanger/Flange_Green_LED_OFF.png", TraceManager));
        }

        return mFlangerGreenLedOff;
    }

    /**
     * Yellow LED, on state.
     */
    private static ImageIcon mFlangerYellowLedOn;

    /**
     * Wraps Flange_Yellow_LED_ON.png on the first call.
     */
    public static synchronized ImageIcon GetFlangerYellowLedOn(iTraceManager TraceManager) {
        if (mFlangerYellowLedOn == null) {
            mFlangerYellowLedOn = new ImageIcon(cImageLoader.loadImage(RELATIVE_CLASS,
                        "Images/Modulator/Flanger/Flange_Yellow_LED_ON.png", TraceManager));
        }

        return mFlangerYellowLedOn;
    }

    /**
     * Yellow LED, off state.
     */
    private static ImageIcon mFlangerYellowLedOff;

    /**
     * Wraps Flange_Yellow_LED_OFF.png on the first call.
     */
    public static synchronized ImageIcon GetFlangerYellowLedOff(iTraceManager TraceManager) {
        if (mFlangerYellowLedOff == null) {
            mFlangerYellowLedOff = new ImageIcon(cImageLoader.loadImage(RELATIVE_CLASS,
                        "Images/Modulator/Flanger/Flange_Yellow_LED_OFF.png", TraceManager));
        }

        return mFlangerYellowLedOff;
    }

    /**
     * Flanger pot icon set, using the five-argument constructor.
     */
    private static cTFTControllableAffinePotIcons mTFT_Controllable_Flanger_Affine_Pot;

    /**
     * Uses off and on rotary bases and the AffinePointer image from the Flanger folder, with 135
     * and 225. That pointer file shares its name with the Digital Delay pointer but sits in
     * another folder, so it is a different resource.
     */
    public static synchronized cTFTControllableAffinePotIcons GetTFT_Controllable_Flanger_Affine_Pot(
        iTraceManager TraceManager) {
        if (mTFT_Controllable_Flanger_Affine_Pot == null) {
            Icon BaseOff = new ImageIcon(cImageLoader.loadImage(RELATIVE_CLASS,
                        "Images/Modulator/Flanger/Flange_Rotary_Off.png", TraceManager));
            Icon BaseOn = new ImageIcon(cImageLoader.loadImage(RELATIVE_CLASS,
                        "Images/Modulator/Flanger/Flange_Rotary_On.png", TraceManager));
            BufferedImage PotImage = cImageLoader.LoadBufferedImage(RELATIVE_CLASS,
                        "Images/Modulator/Flanger/AffinePointer.png", TraceManager);
            mTFT_Controllable_Flanger_Affine_Pot = new cTFTControllableAffinePotIcons(
                BaseOff, BaseOn, PotImage, 135, 225);
        }

        return mTFT_Controllable_Flanger_Affine_Pot;
    }

    /**
     * Chorus label icon, off state.
     */
    private static Icon mModulatorChorusFXUnitLabelTextOff;

    /**
     * Wraps ModulatorChorusFXUnitButton_OFF.png on the first call.
     */
    public static synchronized Icon GetModulatorChorusFXUnitLabelTextOff(iTraceManager TraceManager) {
        if (mModulatorChorusFXUnitLabelTextOff == null) {
            mModulatorChorusFXUnitLabelTextOff = new ImageIcon(cImageLoader.loadImage(
                        RELATIVE_CLASS,
                        "Images/Modulator/Chorus/ModulatorChorusFXUnitButton_OFF.png", TraceManager));
        }

        return mModulatorChorusFXUnitLabelTextOff;
    }

    /**
     * Chorus label icon, on state.
     */
    private static Icon mModulatorChorusFXUnitLabelTextOn;

    /**
     * Wraps ModulatorChorusFXUnitButton_ON.png on the first call.
     */
    public static synchronized Icon GetModulatorChorusFXUnitLabelTextOn(iTraceManager TraceManager) {
        if (mModulatorChorusFXUnitLabelTextOn == null) {
            mModulatorChorusFXUnitLabelTextOn = new ImageIcon(cImageLoader.loadImage(
                        RELATIVE_CLASS,
                        "Images/Modulator/Chorus/ModulatorChorusFXUnitButton_ON.png", TraceManager));
        }

        return mModulatorChorusFXUnitLabelTextOn;
    }

    /**
     * Chorus faceplate image.
     */
    private static Image mModulatorChorusFXUnitBackground;

    /**
     * Reads ModulatorChorusFXUnitBackground.png once.
     */
    public static synchronized Image GetModulatorChorusFXUnitBackground(iTraceManager TraceManager) {
        if (mModulatorChorusFXUnitBackground == null) {
            mModulatorChorusFXUnitBackground = cImageLoader.loadImage(RELATIVE_CLASS,
                        "Images/Modulator/Chorus/ModulatorChorusFXUnitBackground.png", TraceManager);
         }

        return mModulatorChorusFXUnitBackground;
    }

    /**
     * Chorus thumbnail.
     */
    private static Image mModulatorChorusFXUnitThumbnail;

    /**
     * Reads ModulatorChorusFXUnitThumbnail.png once.
     */
    public static synchronized Image GetModulatorChorusFXUnitThumbnail(iTraceManager TraceManager) {
        if (mModulatorChorusFXUnitThumbnail == null) {
            mModulatorChorusFXUnitThumbnail = cImageLoader.loadImage(RELATIVE_CLASS,
                        "Images/Modulator/Chorus/ModulatorChorusFXUnitThumbnail.png", TraceManager);
         }

        return mModulatorChorusFXUnitThumbnail;
    }

    /**
     * Chorus system rear panel.
     */
    private static Image mModulatorChorusBackpanelSystemFXBackground;

    /**
     * Loads ModulatorChorus_Rear.png once.
     */
    public static synchronized Image GetModulatorChorusBackpanelSystemFXBackground(
        iTraceManager TraceManager) {
        if (mModulatorChorusBackpanelSystemFXBackground == null) {
            mModulatorChorusBackpanelSystemFXBackground = cImageLoader.loadImage(
                        RELATIVE_CLASS,
                        "Images/Modulator/Chorus/ModulatorChorus_Rear.png",
                        TraceManager);
      }

        return mModulatorChorusBackpanelSystemFXBackground;
    }

    /**
     * Chorus insert rear panel.
     */
    private static Image mModulatorChorusBackpanelInsertFXBackground;

    /**
     * Loads ModulatorChorus_Rear_02.png once.
     */
    public static synchronized Image GetModulatorChorusBackpanelInsertFXBackground(
        iTraceManager TraceManager) {
        if (mModulatorChorusBackpanelInsertFXBackground == null) {
            mModulatorChorusBackpanelInsertFXBackground = cImageLoader.loadImage(
                        RELATIVE_CLASS,
                        "Images/Modulator/Chorus/ModulatorChorus_Rear_02.png",
                        TraceManager);
     }

        return mModulatorChorusBackpanelInsertFXBackground;
    }

    /**
     * Four-slot toggle built from two images in a mirrored layout.
     */
    private static cButtonImages mChorusVerticalToggleSwitch;

    /**
     * Passes On, Off, Off, On, so the On image fills the first and last slots. This mirrored order
     * is used by the toggle switches in this class, unlike the Off, Off, On, On order of the
     * latching switches.
     */
    public static synchronized cButtonImages GetChorusVerticalToggleSwitch(iTraceManager TraceManager) {
        if (mChorusVerticalToggleSwitch == null) {
            Image Vertical_Toggle_On = cImageLoader.loadImage(RELATIVE_CLASS,
                        "Images/Modulator/Chorus/Vertical_Toggle_On.png", TraceManager);
            Image Vertical_Toggle_Off = cImageLoader.loadImage(RELATIVE_CLASS,
                        "Images/Modulator/Chorus/Vertical_Toggle_Off.png", TraceManager);
            mChorusVerticalToggleSwitch = new cButtonImages(Vertical_Toggle_On,
                    Vertical_Toggle_Off, Vertical_Toggle_Off, Vertical_Toggle_On);
        }

        return mChorusVerticalToggleSwitch;
    }

    /**
     * Horizontal counterpart of the chorus vertical toggle.
     */
    private static cButtonImages mChorusHorizontalToggleSwitch;

    /**
     * Same On, Off, Off, On layout as the vertical toggle, using the horizontal artwork.
     */
    public static synchronized cButtonImages GetChorusHorizontalToggleSwitch(
        iTraceManager TraceManager) {
        if (mChorusHorizontalToggleSwitch == null) {
            Image Horizontal_Toggle_On = cImageLoader.loadImage(RELATIVE_CLASS,
                        "Images/Modulator/Chorus/Horizontal_Toggle_On.png", TraceManager);
            Image Horizontal_Toggle_Off = cImageLoader.loadImage(RELATIVE_CLASS,
                        "Images/Modulator/Chorus/Horizontal_Toggle_Off.png", TraceManager);
            mChorusHorizontalToggleSwitch = new cButtonImages(Horizontal_Toggle_On,
                    Horizontal_Toggle_Off, Horizontal_Toggle_Off, Horizontal_Toggle_On);
        }

        return mChorusHorizontalToggleSwitch;
    }

    /**
     * Small retro chorus pot.
     */
    private static cTFTControllableAffinePotIcons mChorusRetroAffineSmallPot;

    /**
     * Off and on small bases plus the Retro_Small_Surround image in the pointer position, with 135
     * and 225.
     */
    public static synchronized cTFTControllableAffinePotIcons GetChorusRetroAffineSmallPot(
        iTraceManager TraceManager) {
        if (mChorusRetroAffineSmallPot == null) {
            Icon BaseOff = new ImageIcon(cImageLoader.loadImage(RELATIVE_CLASS,
                        "Images/Modulator/Chorus/Retro_Small_Base.png", TraceManager));
            Icon BaseOn = new ImageIcon(cImageLoader.loadImage(RELATIVE_CLASS,
                        "Images/Modulator/Chorus/Retro_Small_Base_On.png", TraceManager));
            BufferedImage PotImage = cImageLoader.LoadBufferedImage(RELATIVE_CLASS,
                        "Images/Modulator/Chorus/Retro_Small_Surround.png", TraceManager);
            mChorusRetroAffineSmallPot = new cTFTControllableAffinePotIcons(BaseOff,
                    BaseOn, PotImage, 135, 225);
        }

        return mChorusRetroAffineSmallPot;
    }

    /**
     * Large retro chorus pot.
     */
    private static cTFTControllableAffinePotIcons mChorusRetroAffineLargePot;

    /**
     * Loads its own large bases and the Retro_Large_Surround image and shares no objects with the
     * small pot. Both use 135 and 225.
     */
    public static synchronized cTFTControllableAffinePotIcons GetChorusRetroAffineLargePot(
        iTraceManager TraceManager) {
        if (mChorusRetroAffineLargePot == null) {
            Icon BaseOff = new ImageIcon(cImageLoader.loadImage(RELATIVE_CLASS,
                        "Images/Modulator/Chorus/Retro_Rotary_Base.png", TraceManager));
            Icon BaseOn = new ImageIcon(cImageLoader.loadImage(RELATIVE_CLASS,
                        "Images/Modulator/Chorus/Retro_Rotary_Base_On.png", TraceManager));
            BufferedImage PotImage = cImageLoader.LoadBufferedImage(RELATIVE_CLASS,
                        "Images/Modulator/Chorus/Retro_Large_Surround.png", TraceManager);
           mChorusRetroAffineLargePot = new cTFTControllableAffinePotIcons(
                   BaseOff, BaseOn, PotImage, 135, 225);
        }

        return mChorusRetroAffineLargePot;
    }

    /**
     * Doubler label icon, off state.
     */
    private static Icon mModulatorDoublerFXUnitLabelTextOff;

    /**
     * Wraps ADT_OFF_But.png, a naming scheme unlike the ...FXUnitButton files of the other
     * modulators.
     */
    public static synchronized Icon GetModulatorDoublerFXUnitLabelTextOff(iTraceManager TraceManager) {
        if (mModulatorDoublerFXUnitLabelTextOff == null) {
            mModulatorDoublerFXUnitLabelTextOff = new ImageIcon(cImageLoader.loadImage(
                RELATIVE_CLASS, "Images/Modulator/Doubler/ADT_OFF_But.png", TraceManager));
        }

        return mModulatorDoublerFXUnitLabelTextOff;
    }

    /**
     * Doubler label icon, on state.
     */
    private static Icon mModulatorDoublerFXUnitLabelTextOn;

    /**
     * Wraps ADT_ON_But.png on the first call.
     */
    public static synchronized Icon GetModulatorDoublerFXUnitLabelTextOn(iTraceManager TraceManager) {
        if (mModulatorDoublerFXUnitLabelTextOn == null) {
            mModulatorDoublerFXUnitLabelTextOn = new ImageIcon(cImageLoader.loadImage(
                RELATIVE_CLASS,
                "Images/Modulator/Doubler/ADT_ON_But.png", TraceManager));
        }

        return mModulatorDoublerFXUnitLabelTextOn;
    }

    /**
     * Doubler faceplate image.
     */
    private static Image mModulatorDoublerFXUnitBackground;

    /**
     * Loads ADT-Doubler_Faceplate.png, whose name differs from the ...FXUnitBackground pattern.
     */
    public static synchronized Image GetModulatorDoublerFXUnitBackground(iTraceManager TraceManager) {
        if (mModulatorDoublerFXUnitBackground == null) {
            mModulatorDoublerFXUnitBackground = cImageLoader.loadImage(RELATIVE_CLASS,
                        "Images/Modulator/Doubler/ADT-Doubler_Faceplate.png", TraceManager);
         }

        return mModulatorDoublerFXUnitBackground;
    }

    /**
     * Doubler thumbnail.
     */
    private static Image mModulatorDoublerFXUnitThumbnail;

    /**
     * Loads ADT-Doubler_Thumbnail.png once.
     */
    public static synchronized Image GetModulatorDoublerFXUnitThumbnail(iTraceManager TraceManager) {
        if (mModulatorDoublerFXUnitThumbnail == null) {
            mModulatorDoublerFXUnitThumbnail = cImageLoader.loadImage(RELATIVE_CLASS,
                        "Images/Modulator/Doubler/ADT-Doubler_Thumbnail.png", TraceManager);
         }

        return mModulatorDoublerFXUnitThumbnail;
    }

    /**
     * Doubler system rear panel.
     */
    private static Image mModulatorDoublerBackpanelSystemFXBackground;

    /**
     * Loads ADT-Doubler_Rear.png once.
     */
    public static synchronized Image GetModulatorDoublerBackpanelSystemFXBackground(iTraceManager TraceManager) {
        if (mModulatorDoublerBackpanelSystemFXBackground == null) {
            mModulatorDoublerBackpanelSystemFXBackground = cImageLoader.loadImage(RELATIVE_CLASS,
                        "Images/Modulator/Doubler/ADT-Doubler_Rear.png", TraceManager);
      }

        return mModulatorDoublerBackpanelSystemFXBackground;
    }

    /**
     * Doubler insert rear panel.
     */
    private static Image mModulatorDoublerBackpanelInsertFXBackground;

    /**
     * Loads ADT-Doubler_Rear_02.png once.
     */
    public static synchronized Image GetModulatorDoublerBackpanelInsertFXBackground(iTraceManager TraceManager) {
        if (mModulatorDoublerBackpanelInsertFXBackground == null) {
            mModulatorDoublerBackpanelInsertFXBackground = cImageLoader.loadImage(RELATIVE_CLASS,
                        "Images/Modulator/Doubler/ADT-Doubler_Rear_02.png", TraceManager);
     }

        return mModulatorDoublerBackpanelInsertFXBackground;
    }

    /**
     * Mirrored toggle built from the doubler's right and left switch images.
     */
    private static cButtonImages mDoublerHorizontalToggleSwitch;

    /**
     * Passes Right, Left, Left, Right; the right-hand image takes the first and last slots, where
     * the other toggles put their On image.
     */
    public static synchronized cButtonImages GetDoublerHorizontalToggleSwitch(iTraceManager TraceManager) {
        if (mDoublerHorizontalToggleSwitch == null) {
            Image ModulatorDoubler_SwitchRight = cImageLoader.loadImage(RELATIVE_CLASS,
                        "Images/Modulator/Doubler/ModulatorDoubler_SwitchRight.png", TraceManager);
            Image ModulatorDoubler_SwitchLeft = cImageLoader.loadImage(RELATIVE_CLASS,
                        "Images/Modulator/Doubler/ModulatorDoubler_SwitchLeft.png", TraceManager);
            mDoublerHorizontalToggleSwitch = new cButtonImages(
                    ModulatorDoubler_SwitchRight, ModulatorDoubler_SwitchLeft,
                    ModulatorDoubler_SwitchLeft, ModulatorDoubler_SwitchRight);
        }

        return mDoublerHorizontalToggleSwitch;
    }


    /**
     * Icon form of the right-hand doubler switch image.
     */
    private static Icon mModulatorDoublerSwitchTFTControlOn;

    /**
     * Reads the same SwitchRight file as the toggle above, but through its own loader call and
     * field, and wraps the result as an Icon.
     */
    public static synchronized Icon GetModulatorDoublerSwitchTFTControlOn(iTraceManager TraceManager) {
        if (mModulatorDoublerSwitchTFTControlOn == null) {
            mModulatorDoublerSwitchTFTControlOn = new ImageIcon(cImageLoader.loadImage(
                        RELATIVE_CLASS,
                        "Images/Modulator/Doubler/ModulatorDoubler_SwitchRight.png",
                        TraceManager));
        }

        return mModulatorDoublerSwitchTFTControlOn;
    }

    /**
     * Icon form of the left-hand doubler switch image.
     */
    private static Icon mModulatorDoublerSwitchTFTControlOff;

    /**
     * Reads the SwitchLeft file separately from the toggle set. It pairs with the On icon the way
     * Left pairs with Right in the toggle.
     */
    public static synchronized Icon GetModulatorDoublerSwitchTFTControlOff(
        iTraceManager TraceManager) {
        if (mModulatorDoublerSwitchTFTControlOff == null) {
            mModulatorDoublerSwitchTFTControlOff = new ImageIcon(cImageLoader.loadImage(
                        RELATIVE_CLASS,
                        "Images/Modulator/Doubler/ModulatorDoubler_SwitchLeft.png",
                        TraceManager));
        }

        return mModulatorDoublerSwitchTFTControlOff;
    }

    /**
     * Red doubler pot icon set.
     */
    private static cTFTControllableAffinePotIcons mModulatorDoublerRedAffinePot;

    /**
     * Red rotary and red ON bases with the ADT-Doubler_Pointer image, using 135 and 225.
     */
    public static synchronized cTFTControllableAffinePotIcons GetModulatorDoublerRedAffinePot(
        iTraceManager TraceManager) {
        if (mModulatorDoublerRedAffinePot == null) {
            Icon BaseOff = new ImageIcon(cImageLoader.loadImage(RELATIVE_CLASS,
                        "Images/Modulator/Doubler/ADT-Doubler_Red_Rotary.png", TraceManager));
            Icon BaseOn = new ImageIcon(cImageLoader.loadImage(RELATIVE_CLASS,
                        "Images/Modulator/Doubler/ADT-Doubler_Red_ON.png", TraceManager));
            BufferedImage PotImage = cImageLoader.LoadBufferedImage(RELATIVE_CLASS,
                        "Images/Modulator/Doubler/ADT-Doubler_Pointer.png", TraceManager);
            mModulatorDoublerRedAffinePot = new cTFTControllableAffinePotIcons(
                BaseOff, BaseOn, PotImage, 135, 225);
        }

        return mModulatorDoublerRedAffinePot;
    }

    /**
     * Blue doubler pot icon set.
     */
    private static cTFTControllableAffinePotIcons mModulatorDoublerBlueAffinePot;

    /**
     * Uses the same pointer file as the red pot but loads it again, so each pot holds its own
     * BufferedImage. Only the base files differ between the two pots.
     */
    public static synchronized cTFTControllableAffinePotIcons GetModulatorDoublerBlueAffinePot(
        iTraceManager TraceManager) {
        if (mModulatorDoublerBlueAffinePot == null) {
            Icon BaseOff = new ImageIcon(cImageLoader.loadImage(RELATIVE_CLASS,
                        "Images/Modulator/Doubler/ADT-Doubler_Blue_Rotary.png", TraceManager));
            Icon BaseOn = new ImageIcon(cImageLoader.loadImage(RELATIVE_CLASS,
                        "Images/Modulator/Doubler/ADT-Doubler_Blue_ON.png", TraceManager));
            BufferedImage PotImage = cImageLoader.LoadBufferedImage(
                    RELATIVE_CLASS,
                    "Images/Modulator/Doubler/ADT-Doubler_Pointer.png", TraceManager);
            mModulatorDoublerBlueAffinePot = new cTFTControllableAffinePotIcons(
                BaseOff, BaseOn, PotImage, 135, 225);
        }

        return mModulatorDoublerBlueAffinePot;
    }

    /**
     * Symph label icon, off state.
     */
    private static Icon mModulatorSymphFXUnitLabelTextOff;

    /**
     * Wraps ModulatorSymphFXUnitButton_OFF.png on the first call.
     */
    public static synchronized Icon GetModulatorSymphFXUnitLabelTextOff(iTraceManager TraceManager) {
        if (mModulatorSymphFXUnitLabelTextOff == null) {
            mModulatorSymphFXUnitLabelTextOff = new ImageIcon(cImageLoader.loadImage(
                        RELATIVE_CLASS,
                        "Images/Modulator/Symph/ModulatorSymphFXUnitButton_OFF.png",
                        TraceManager));
        }

        return mModulatorSymphFXUnitLabelTextOff;
    }

    /**
     * Symph label icon, on state.
     */
    private static Icon mModulatorSymphFXUnitLabelTextOn;

    /**
     * Wraps ModulatorSymphFXUnitButton_ON.png on the first call.
     */
    public static synchronized Icon GetModulatorSymphFXUnitLabelTextOn(iTraceManager TraceManager) {
        if (mModulatorSymphFXUnitLabelTextOn == null) {
            mModulatorSymphFXUnitLabelTextOn = new ImageIcon(cImageLoader.loadImage(
                        RELATIVE_CLASS,
                        "Images/Modulator/Symph/ModulatorSymphFXUnitButton_ON.png",
                        TraceManager));
        }

        return mModulatorSymphFXUnitLabelTextOn;
    }

    /**
     * Symph faceplate image.
     */
    private static Image mModulatorSymphFXUnitBackground;

    /**
     * Reads ModulatorSymphFXUnitBackground.png once.
     */
    public static synchronized Image GetModulatorSymphFXUnitBackground(iTraceManager TraceManager) {
        if (mModulatorSymphFXUnitBackground == null) {
            mModulatorSymphFXUnitBackground = cImageLoader.loadImage(RELATIVE_CLASS,
                        "Images/Modulator/Symph/ModulatorSymphFXUnitBackground.png", TraceManager);
                }

        return mModulatorSymphFXUnitBackground;
    }

    /**
     * Symph thumbnail.
     */
    private static Image mModulatorSymphFXUnitThumbnail;

    /**
     * Reads ModulatorSymphFXUnitThumbnail.png once.
     */
    public static synchronized Image GetModulatorSymphFXUnitThumbnail(iTraceManager TraceManager) {
        if (mModulatorSymphFXUnitThumbnail == null) {
            mModulatorSymphFXUnitThumbnail = cImageLoader.loadImage(RELATIVE_CLASS,
                        "Images/Modulator/Symph/ModulatorSymphFXUnitThumbnail.png",
                        TraceManager);
        }

        return mModulatorSymphFXUnitThumbnail;
    }

    /**
     * Symph system rear panel.
     */
    private static Image mModulatorSymphBackpanelSystemFXBackground;

    /**
     * Loads ModulatorSymph_Rear.png once.
     */
    public static synchronized Image GetModulatorSymphBackpanelSystemFXBackground(
        iTraceManager TraceManager) {
        if (mModulatorSymphBackpanelSystemFXBackground == null) {
            mModulatorSymphBackpanelSystemFXBackground = cImageLoader.loadImage(
                        RELATIVE_CLASS,
                        "Images/Modulator/Symph/ModulatorSymph_Rear.png",
                        TraceManager);
       }

        return mModulatorSymphBackpanelSystemFXBackground;
    }

    /**
     * Symph insert rear panel.
     */
    private static Image mModulatorSymphBackpanelInsertFXBackground;

    /**
     * Loads ModulatorSymph_Rear_02.png once.
     */
    public static synchronized Image GetModulatorSymphBackpanelInsertFXBackground(
        iTraceManager TraceManager) {
        if (mModulatorSymphBackpanelInsertFXBackground == null) {
            mModulatorSymphBackpanelInsertFXBackground = cImageLoader.loadImage(
                        RELATIVE_CLASS,
                        "Images/Modulator/Symph/ModulatorSymph_Rear_02.png",
                        TraceManager);
        }

        return mModulatorSymphBackpanelInsertFXBackground;
    }

    /**
     * Symph pot icon set.
     */
    private static cTFTControllableAffinePotIcons mSymphAffinePot;

    /**
     * The pointer position takes the Symphonic_Chorus_Rotary image, not a file named pointer. It
     * is still loaded as a BufferedImage and uses 135 and 225 like the other five-argument pots.
     */
    public static synchronized cTFTControllableAffinePotIcons GetSymphAffinePot(
        iTraceManager TraceManager) {
        if (mSymphAffinePot == null) {
            Icon BaseOff = new ImageIcon(cImageLoader.loadImage(RELATIVE_CLASS,
                        "Images/Modulator/Symph/POT_OFF.png", TraceManager));
            Icon BaseOn = new ImageIcon(cImageLoader.loadImage(RELATIVE_CLASS,
                        "Images/Modulator/Symph/POT_ON.png", TraceManager));
            BufferedImage PotImage = cImageLoader.LoadBufferedImage(
                    RELATIVE_CLASS,
                    "Images/Modulator/Symph/Symphonic_Chorus_Rotary.png", TraceManager);
            mSymphAffinePot = new cTFTControllableAffinePotIcons(
                    BaseOff, BaseOn, PotImage, 135, 225);
        }

        return mSymphAffinePot;
    }

    /**
     * SubHarmonic label icon, off state.
     */
    private static Icon mSubHarmonicFXUnitLabelTextOff;

    /**
     * Wraps SubHarmonicFXUnitButton_OFF.png on the first call.
     */
    public static synchronized Icon GetSubHarmonicFXUnitLabelTextOff(iTraceManager TraceManager) {
        if (mSubHarmonicFXUnitLabelTextOff == null) {
            mSubHarmonicFXUnitLabelTextOff = new ImageIcon(cImageLoader.loadImage(RELATIVE_CLASS,
                        "Images/SubHarmonic/SubHarmonicFXUnitButton_OFF.png", TraceManager));
        }

        return mSubHarmonicFXUnitLabelTextOff;
    }

    /**
     * SubHarmonic label icon, on state.
     */
    private static Icon mSubHarmonicFXUnitLabelTextOn;

    /**
     * Wraps SubHarmonicFXUnitButton_ON.png on the first call.
     */
    public static synchronized Icon GetSubHarmonicFXUnitLabelTextOn(iTraceManager TraceManager) {
        if (mSubHarmonicFXUnitLabelTextOn == null) {
            mSubHarmonicFXUnitLabelTextOn = new ImageIcon(cImageLoader.loadImage(RELATIVE_CLASS,
                        "Images/SubHarmonic/SubHarmonicFXUnitButton_ON.png", TraceManager));
        }

        return mSubHarmonicFXUnitLabelTextOn;
    }

    /**
     * SubHarmonic faceplate image.
     */
    private static Image mSubHarmonicFXUnitBackground;

    /**
     * Reads SubHarmonicFXUnitBackground.png once.
     */
    public static synchronized Image GetSubHarmonicFXUnitBackground(iTraceManager TraceManager) {
        if (mSubHarmonicFXUnitBackground == null) {
            mSubHarmonicFXUnitBackground = cImageLoader.loadImage(RELATIVE_CLASS,
                        "Images/SubHarmonic/SubHarmonicFXUnitBackground.png", TraceManager);
       }

        return mSubHarmonicFXUnitBackground;
    }

    /**
     * SubHarmonic thumbnail.
     */
    private static Image mSubHarmonicFXUnitThumbnail;

    /**
     * Reads SubHarmonicFXUnitThumbnail.png once.
     */
    public static synchronized Image GetSubHarmonicFXUnitThumbnail(iTraceManager TraceManager) {
        if (mSubHarmonicFXUnitThumbnail == null) {
            mSubHarmonicFXUnitThumbnail = cImageLoader.loadImage(RELATIVE_CLASS,
                        "Images/SubHarmonic/SubHarmonicFXUnitThumbnail.png", TraceManager);
         }

        return mSubHarmonicFXUnitThumbnail;
    }

    /**
     * SubHarmonic system rear panel.
     */
    private static Image mSubHarmonicBackpanelSystemFXBackground;

    /**
     * Loads SubHarmonic_Rear.png once.
     */
    public static synchronized Image GetSubHarmonicBackpanelSystemFXBackground(iTraceManager TraceManager) {
        if (mSubHarmonicBackpanelSystemFXBackground == null) {
            mSubHarmonicBackpanelSystemFXBackground = cImageLoader.loadImage(RELATIVE_CLASS,
                        "Images/SubHarmonic/SubHarmonic_Rear.png", TraceManager);
         }

        return mSubHarmonicBackpanelSystemFXBackground;
    }

    /**
     * SubHarmonic insert rear panel.
     */
    private static Image mSubHarmonicBackpanelInsertFXBackground;

    /**
     * Loads SubHarmonic_Rear_02.png once.
     */
    public static synchronized Image GetSubHarmonicBackpanelInsertFXBackground(
        iTraceManager TraceManager) {
        if (mSubHarmonicBackpanelInsertFXBackground == null) {
            mSubHarmonicBackpanelInsertFXBackground = cImageLoader.loadImage(RELATIVE_CLASS,
                        "Images/SubHarmonic/SubHarmonic_Rear_02.png", TraceManager);
        }

        return mSubHarmonicBackpanelInsertFXBackground;
    }

    /**
     * Mirrored toggle built from the bottom- and top-selected images.
     */
    private static cButtonImages mSubHarmonicVerticalToggleSwitch;

    /**
     * Passes BOTTOM, TOP, TOP, BOTTOM, so the bottom-selected image takes the first and last
     * slots, following the mirrored toggle layout.
     */
    public static synchronized cButtonImages GetSubHarmonicVerticalToggleSwitch(
        iTraceManager TraceManager) {
        if (mSubHarmonicVerticalToggleSwitch == null) {
            Image Select_BOTTOM_ON = cImageLoader.loadImage(RELATIVE_CLASS,
                        "Images/SubHarmonic/Select_BOTTOM_ON.png", TraceManager);
            Image Select_TOP_ON = cImageLoader.loadImage(RELATIVE_CLASS,
                        "Images/SubHarmonic/Select_TOP_ON.png", TraceManager);
            mSubHarmonicVerticalToggleSwitch = new cButtonImages(Select_BOTTOM_ON,
                    Select_TOP_ON, Select_TOP_ON, Select_BOTTOM_ON);
        }

        return mSubHarmonicVerticalToggleSwitch;
    }

    /**
     * SubHarmonic meter lamp, on state, held as a plain Image.
     */
    private static Image mSubHarmonicMeterOn;

    /**
     * Reads LED_ON.png from the SubHarmonic folder, not the file of the same name in other
     * folders.
     */
    public static synchronized Image GetSubHarmonicMeterOn(iTraceManager TraceManager) {
        if (mSubHarmonicMeterOn == null) {
            mSubHarmonicMeterOn = cImageLoader.loadImage(RELATIVE_CLASS,
                        "Images/SubHarmonic/LED_ON.png", TraceManager);
        }

        return mSubHarmonicMeterOn;
    }

    /**
     * SubHarmonic meter lamp, off state.
     */
    private static Image mSubHarmonicMeterOff;

    /**
     * Reads LED_OFF.png once; it is independent of the on image.
     */
    public static synchronized Image GetSubHarmonicMeterOff(iTraceManager TraceManager) {
        if (mSubHarmonicMeterOff == null) {
            mSubHarmonicMeterOff = cImageLoader.loadImage(RELATIVE_CLASS,
                        "Images/SubHarmonic/LED_OFF.png", TraceManager);
        }

        return mSubHarmonicMeterOff;
    }

    /**
     * GatedVerb label icon, off state.
     */
    private static Icon mGatedVerbFXUnitLabelTextOff;

    /**
     * Wraps GatedVerbFXUnitButton_OFF.png on the first call.
     */
    public static synchronized Icon GetGatedVerbFXUnitLabelTextOff(iTraceManager TraceManager) {
        if (mGatedVerbFXUnitLabelTextOff == null) {
            mGatedVerbFXUnitLabelTextOff = new ImageIcon(
                cImageLoader.loadImage(RELATIVE_CLASS,
                    "Images/GatedVerb/GatedVerbFXUnitButton_OFF.png", TraceManager));
        }

        return mGatedVerbFXUnitLabelTextOff;
    }

    /**
     * GatedVerb label icon, on state.
     */
    private static Icon mGatedVerbFXUnitLabelTextOn;

    /**
     * Wraps GatedVerbFXUnitButton_ON.png on the first call.
     */
    public static synchronized Icon GetGatedVerbFXUnitLabelTextOn(iTraceManager TraceManager) {
        if (mGatedVerbFXUnitLabelTextOn == null) {
            mGatedVerbFXUnitLabelTextOn = new ImageIcon(
                cImageLoader.loadImage(RELATIVE_CLASS,
                "Images/GatedVerb/GatedVerbFXUnitButton_ON.png", TraceManager));
        }

        return mGatedVerbFXUnitLabelTextOn;
    }

    /**
     * GatedVerb faceplate image.
     */
    private static Image mGatedVerbFXUnitBackground;

    /**
     * Reads GatedVerbFXUnitBackground.png once.
     */
    public static synchronized Image GetGatedVerbFXUnitBackground(iTraceManager TraceManager) {
        if (mGatedVerbFXUnitBackground == null) {
            mGatedVerbFXUnitBackground = cImageLoader.loadImage(RELATIVE_CLASS,
                        "Images/GatedVerb/GatedVerbFXUnitBackground.png", TraceManager);
        }

        return mGatedVerbFXUnitBackground;
    }

    /**
     * GatedVerb thumbnail.
     */
    private static Image mGatedVerbFXUnitThumbnail;

    /**
     * Reads GatedVerbFXUnitThumbnail.png once.
     */
    public static synchronized Image GetGatedVerbFXUnitThumbnail(iTraceManager TraceManager) {
        if (mGatedVerbFXUnitThumbnail == null) {
            mGatedVerbFXUnitThumbnail = cImageLoader.loadImage(RELATIVE_CLASS,
                        "Images/GatedVerb/GatedVerbFXUnitThumbnail.png", TraceManager);
        }

        return mGatedVerbFXUnitThumbnail;
    }

    /**
     * GatedVerb system rear panel.
     */
    private static Image mGatedVerbBackpanelSystemFXBackground;

    /**
     * Loads GatedVerb_Rear.png once.
     */
    public static synchronized Image GetGatedVerbBackpanelSystemFXBackground(iTraceManager TraceManager) {
        if (mGatedVerbBackpanelSystemFXBackground == null) {
            mGatedVerbBackpanelSystemFXBackground = cImageLoader.loadImage(RELATIVE_CLASS,
                        "Images/GatedVerb/GatedVerb_Rear.png", TraceManager);
       }

        return mGatedVerbBackpanelSystemFXBackground;
    }

    /**
     * GatedVerb insert rear panel.
     */
    private static Image mGatedVerbBackpanelInsertFXBackground;

    /**
     * Loads GatedVerb_Rear_02.png once.
     */
    public static synchronized Image GetGatedVerbBackpanelInsertFXBackground(iTraceManager TraceManager) {
        if (mGatedVerbBackpanelInsertFXBackground == null) {
            mGatedVerbBackpanelInsertFXBackground = cImageLoader.loadImage(RELATIVE_CLASS,
                        "Images/GatedVerb/GatedVerb_Rear_02.png", TraceManager);
        }

        return mGatedVerbBackpanelInsertFXBackground;
    }

    /**
     * GatedVerb switch image, down position, offered as a loose Image rather than a cButtonImages
     * set.
     */
    private static Image mGatedReverb_Down;

    /**
     * Reads GV_Switch_Down.png; any caller that needs both positions must fetch the up image
     * separately.
     */
    public static synchronized Image GetGatedReverb_Down(iTraceManager TraceManager) {
        if (mGatedReverb_Down == null) {
            mGatedReverb_Down = cImageLoader.loadImage(RELATIVE_CLASS,
                        "Images/GatedVerb/GV_Switch_Down.png", TraceManager);
        }

        return mGatedReverb_Down;
    }

    /**
     * GatedVerb switch image, up position.
     */
    private static Image mGatedReverb_Up;

    /**
     * Reads GV_Switch_UP.png, whose UP is upper case while the down file uses Down.
     */
    public static synchronized Image GetGatedReverb_Up(iTraceManager TraceManager) {
        if (mGatedReverb_Up == null) {
            mGatedReverb_Up = cImageLoader.loadImage(RELATIVE_CLASS,
                        "Images/GatedVerb/GV_Switch_UP.png", TraceManager);
        }

        return mGatedReverb_Up;
    }

    /**
     * Red LED stored as ImageIcon, like the flanger LEDs.
     */
    private static ImageIcon mGatedVerbRedLedOn;

    /**
     * Wraps GV_LED_ON.png on the first call.
     */
    public static synchronized ImageIcon GetGatedVerbRedLedOn(iTraceManager TraceManager) {
        if (mGatedVerbRedLedOn == null) {
            mGatedVerbRedLedOn = new ImageIcon(cImageLoader.loadImage(RELATIVE_CLASS,
                        "Images/GatedVerb/GV_LED_ON.png", TraceManager));
        }

        return mGatedVerbRedLedOn;
    }

    /**
     * Red LED, off state.
     */
    private static ImageIcon mGatedVerbRedLedOff;

    /**
     * Wraps GV_LED_OFF.png on the first call.
     */
    public static synchronized ImageIcon GetGatedVerbRedLedOff(iTraceManager TraceManager) {
        if (mGatedVerbRedLedOff == null) {
            mGatedVerbRedLedOff = new ImageIcon(cImageLoader.loadImage(RELATIVE_CLASS,
                        "Images/GatedVerb/GV_LED_OFF.png", TraceManager));
        }

        return mGatedVerbRedLedOff;
    }

    /**
     * Off base exposed as its own getter so that both GatedVerb pots can share it.
     */
    private static Icon mGatedVerbAffinePotBaseOff;

    /**
     * Wraps GV_Rotary.png. The two GatedVerb pots receive this same Icon object instead of loading
     * the file themselves.
     */
    public static synchronized Icon GetGatedVerbAffinePotBaseOff(iTraceManager TraceManager) {
        if (mGatedVerbAffinePotBaseOff == null) {
            mGatedVerbAffinePotBaseOff = new ImageIcon(cImageLoader.loadImage(RELATIVE_CLASS,
                        "Images/GatedVerb/GV_Rotary.png", TraceManager));
        }

        return mGatedVerbAffinePotBaseOff;
    }

    /**
     * On base shared by both GatedVerb pots.
     */
    private static Icon mGatedVerbAffinePotBaseOn;

    /**
     * Wraps GV_Rotary_ON.png once; both pots and any direct caller get the identical Icon.
     */
    public static synchronized Icon GetGatedVerbAffinePotBaseOn(iTraceManager TraceManager) {
        if (mGatedVerbAffinePotBaseOn == null) {
            mGatedVerbAffinePotBaseOn = new ImageIcon(cImageLoader.loadImage(RELATIVE_CLASS,
                        "Images/GatedVerb/GV_Rotary_ON.png", TraceManager));
        }

        return mGatedVerbAffinePotBaseOn;
    }

    /**
     * GatedVerb pot icon set, built from the shared bases.
     */
    private static cTFTControllableAffinePotIcons mGatedVerbAffinePot;

    /**
     * Takes its bases from the two base getters instead of loading them. Those nested calls
     * re-enter the class lock, and left-to-right argument evaluation creates the off base before
     * the on base if neither exists yet. The pointer is loaded here; the bases are shared with
     * GetGatedVerb360AffinePot.
     */
    public static synchronized cTFTControllableAffinePotIcons GetGatedVerbAffinePot(
        iTraceManager TraceManager) {
        if (mGatedVerbAffinePot == null) {
            BufferedImage PotImage = cImageLoader.LoadBufferedImage(RELATIVE_CLASS,
                        "Images/GatedVerb/GV_Rotary_Pointer.png", TraceManager);
            mGatedVerbAffinePot = new cTFTControllableAffinePotIcons(
                GetGatedVerbAffinePotBaseOff(TraceManager),
                GetGatedVerbAffinePotBaseOn(TraceManager),
                PotImage, 135, 225);
        }

        return mGatedVerbAffinePot;
    }

    /**
     * Second GatedVerb pot, sharing the bases of the first.
     */
    private static cTFTControllableAffinePotIcons mGatedVerb360AffinePot;

    /**
     * Uses the same shared bases, with the Rotary_Grating image in the pointer position and 180
     * where the plain GatedVerb pot passes 135. The second value, 225, is the same for both pots.
     */
    public static synchronized cTFTControllableAffinePotIcons GetGatedVerb360AffinePot(
        iTraceManager TraceManager) {
        if (mGatedVerb360AffinePot == null) {
            BufferedImage PotImage = cImageLoader.LoadBufferedImage(RELATIVE_CLASS,
                        "Images/GatedVerb/Rotary_Grating.png", TraceManager);
            mGatedVerb360AffinePot = new cTFTControllableAffinePotIcons(
                GetGatedVerbAffinePotBaseOff(TraceManager),
                GetGatedVerbAffinePotBaseOn(TraceManager),
                PotImage, 180, 225);
        }

        return mGatedVerb360AffinePot;
    }

    /**
     * Dynamic FX popup background for the duck view.
     */
    private static Image mDynamicFXDuckBackground;

    /**
     * Reads FXDuck.png from the DynamicFXPopup folder once.
     */
    public static synchronized Image GetDynamicFXDuckBackground(iTraceManager TraceManager) {
        if (mDynamicFXDuckBackground == null) {
            mDynamicFXDuckBackground = cImageLoader.loadImage(RELATIVE_CLASS,
                        "Images/DynamicFXPopup/FXDuck.png", TraceManager);
        }

        return mDynamicFXDuckBackground;
    }

    /**
     * Dynamic FX popup background for the gate view.
     */
    private static Image mDynamicFXGateBackground;

    /**
     * Reads FXGate.png once; it is independent of the duck background.
     */
    public static synchronized Image GetDynamicFXGateBackground(iTraceManager TraceManager) {
        if (mDynamicFXGateBackground == null) {
            mDynamicFXGateBackground = cImageLoader.loadImage(RELATIVE_CLASS,
                        "Images/DynamicFXPopup/FXGate.png", TraceManager);
       }

        return mDynamicFXGateBackground;
    }

    /**
     * Threshold pointer image for the Dynamic FX popup.
     */
    private static Image mDynamicFXThresholdPointer;

    /**
     * Reads MeterArrow.png; the file name differs from the getter's ThresholdPointer wording.
     */
    public static synchronized Image GetDynamicFXThresholdPointer(iTraceManager TraceManager) {
        if (mDynamicFXThresholdPointer == null) {
            mDynamicFXThresholdPointer = cImageLoader.loadImage(RELATIVE_CLASS,
                        "Images/DynamicFXPopup/MeterArrow.png", TraceManager);
        }

        return mDynamicFXThresholdPointer;
    }

    /**
     * Dynamic FX switch image for the active, on state; it feeds GetDynFXButtonActive.
     */
    private static Image mDynFXActiveSwitchOn;

    /**
     * Reads DFX-Button-on-active.png once. GetDynFXButtonActive reuses the cached Image instead of
     * reading the file again.
     */
    public static synchronized Image GetDynFXActiveSwitchOn(iTraceManager TraceManager) {
        if (mDynFXActiveSwitchOn == null) {
            mDynFXActiveSwitchOn = cImageLoader.loadImage(RELATIVE_CLASS,
                        "Images/DynamicFXPopup/DFX-Button-on-active.png", TraceManager);
        }

        return mDynFXActiveSwitchOn;
    }

    /**
     * Dynamic FX switch image for the active, off state.
     */
    private static Image mDynFXActiveSwitchOff;

    /**
     * Reads DFX-Button-off-active.png once; GetDynFXButtonActive places it in its first two slots.
     */
    public static synchronized Image GetDynFXActiveSwitchOff(iTraceManager TraceManager) {
        if (mDynFXActiveSwitchOff == null) {
            mDynFXActiveSwitchOff = cImageLoader.loadImage(RELATIVE_CLASS,
                        "Images/DynamicFXPopup/DFX-Button-off-active.png", TraceManager);
        }

        return mDynFXActiveSwitchOff;
    }

    /**
     * Dynamic FX switch image for the bypassed, on state.
     */
    private static Image mDynFXBypassedSwitchOn;

    /**
     * Reads DFX-Button-on-bypass.png once; GetDynFXButtonBypassed reuses it.
     */
    public static synchronized Image GetDynFXBypassedSwitchOn(iTraceManager TraceManager) {
        if (mDynFXBypassedSwitchOn == null) {
            mDynFXBypassedSwitchOn = cImageLoader.loadImage(RELATIVE_CLASS,
                        "Images/DynamicFXPopup/DFX-Button-on-bypass.png", TraceManager);
        }

        return mDynFXBypassedSwitchOn;
    }

    /**
     * Dynamic FX switch image for the bypassed, off state.
     */
    private static Image mDynFXBypassedSwitchOff;

    /**
     * Reads DFX-Button-off-bypass.png once; GetDynFXButtonBypassed places it in its first two
     * slots.
     */
    public static synchronized Image GetDynFXBypassedSwitchOff(iTraceManager TraceManager) {
        if (mDynFXBypassedSwitchOff == null) {
            mDynFXBypassedSwitchOff = cImageLoader.loadImage(RELATIVE_CLASS,
                        "Images/DynamicFXPopup/DFX-Button-off-bypass.png", TraceManager);
        }

        return mDynFXBypassedSwitchOff;
    }

    /**
     * Blank switch image for the active, on state.
     */
    private static Image mBlankActiveSwitchOn;

    /**
     * The Blank getters read PEQ-Button files from the DynamicFXPopup folder. The getter names say
     * Blank and the files say PEQ, so search by path.
     */
    public static synchronized Image GetBlankActiveSwitchOn(iTraceManager TraceManager) {
        if (mBlankActiveSwitchOn == null) {
            mBlankActiveSwitchOn = cImageLoader.loadImage(RELATIVE_CLASS,
                        "Images/DynamicFXPopup/PEQ-Button-on-active.png", TraceManager);
        }

        return mBlankActiveSwitchOn;
    }

    /**
     * Blank switch image for the active, off state.
     */
    private static Image mBlankActiveSwitchOff;

    /**
     * Reads PEQ-Button-off-active.png once; GetBlankButtonActive reuses it.
     */
    public static synchronized Image GetBlankActiveSwitchOff(iTraceManager TraceManager) {
        if (mBlankActiveSwitchOff == null) {
            mBlankActiveSwitchOff = cImageLoader.loadImage(RELATIVE_CLASS,
                        "Images/DynamicFXPopup/PEQ-Button-off-active.png", TraceManager);
        }

        return mBlankActiveSwitchOff;
    }

    /**
     * Blank switch image for the bypassed, on state.
     */
    private static Image mBlankBypassedSwitchOn;

    /**
     * Reads PEQ-Button-on-bypass.png once; GetBlankButtonBypassed reuses it.
     */
    public static synchronized Image GetBlankBypassedSwitchOn(iTraceManager TraceManager) {
        if (mBlankBypassedSwitchOn == null) {
            mBlankBypassedSwitchOn = cImageLoader.loadImage(RELATIVE_CLASS,
                        "Images/DynamicFXPopup/PEQ-Button-on-bypass.png", TraceManager);
        }

        return mBlankBypassedSwitchOn;
    }

    /**
     * Blank switch image for the bypassed, off state.
     */
    private static Image mBlankBypassedSwitchOff;

    /**
     * Reads PEQ-Button-off-bypass.png once; GetBlankButtonBypassed reuses it.
     */
    public static synchronized Image GetBlankBypassedSwitchOff(iTraceManager TraceManager) {
        if (mBlankBypassedSwitchOff == null) {
            mBlankBypassedSwitchOff = cImageLoader.loadImage(RELATIVE_CLASS,
                        "Images/DynamicFXPopup/PEQ-Button-off-bypass.png", TraceManager);
        }

        return mBlankBypassedSwitchOff;
    }

    /**
     * Four-slot set assembled from the cached active switch images.
     */
    private static cButtonImages mDynFXButtonActive;

    /**
     * Calls each switch getter twice. The second call returns the object cached by the first, so
     * slots one and two hold one Image and slots three and four another, giving the Off, Off, On,
     * On layout. The nested getters re-enter the class lock.
     */
    public static synchronized cButtonImages GetDynFXButtonActive(
        iTraceManager TraceManager) {
        if (mDynFXButtonActive == null) {
            mDynFXButtonActive = new cButtonImages(
                    GetDynFXActiveSwitchOff(TraceManager),
                    GetDynFXActiveSwitchOff(TraceManager),
                    GetDynFXActiveSwitchOn(TraceManager),
                    GetDynFXActiveSwitchOn(TraceManager));
        }

        return mDynFXButtonActive;
    }

    /**
     * Four-slot set assembled from the cached bypassed switch images.
     */
    private static cButtonImages mDynFXButtonBypassed;

    /**
     * Same construction as GetDynFXButtonActive, using the bypass files. Its images are shared
     * with any direct caller of the two bypassed-switch getters.
     */
    public static synchronized cButtonImages GetDynFXButtonBypassed(
        iTraceManager TraceManager) {
        if (mDynFXButtonBypassed == null) {
            mDynFXButtonBypassed = new cButtonImages(
                    GetDynFXBypassedSwitchOff(TraceManager),
                    GetDynFXBypassedSwitchOff(TraceManager),
                    GetDynFXBypassedSwitchOn(TraceManager),
                    GetDynFXBypassedSwitchOn(TraceManager));
        }

        return mDynFXButtonBypassed;
    }

    /**
     * Four-slot set assembled from the cached Blank active images.
     */
    private static cButtonImages mBlankButtonActive;

    /**
     * Off, Off, On, On built from GetBlankActiveSwitchOff and GetBlankActiveSwitchOn, so no file
     * is read here directly.
     */
    public static synchronized cButtonImages GetBlankButtonActive(
        iTraceManager TraceManager) {
        if (mBlankButtonActive == null) {
            mBlankButtonActive = new cButtonImages(
                    GetBlankActiveSwitchOff(TraceManager),
                    GetBlankActiveSwitchOff(TraceManager),
                    GetBlankActiveSwitchOn(TraceManager),
                    GetBlankActiveSwitchOn(TraceManager));
        }

        return mBlankButtonActive;
    }

    /**
     * Four-slot set assembled from the cached Blank bypassed images.
     */
    private static cButtonImages mBlankButtonBypassed;

    /**
     * Off, Off, On, On built from the two Blank bypassed getters. A first call here may trigger
     * both of their loads.
     */
    public static synchronized cButtonImages GetBlankButtonBypassed(
        iTraceManager TraceManager) {
        if (mBlankButtonBypassed == null) {
            mBlankButtonBypassed = new cButtonImages(
                    GetBlankBypassedSwitchOff(TraceManager),
                    GetBlankBypassedSwitchOff(TraceManager),
                    GetBlankBypassedSwitchOn(TraceManager),
                    GetBlankBypassedSwitchOn(TraceManager));
        }

        return mBlankButtonBypassed;
    }

    /**
     * Rotary pot icon set for the Dynamic FX popup.
     */
    private static cTFTControllableAffinePotIcons mDynFXAffineRotaryIcons;

    /**
     * Rotary-off and Rotary-on bases with the Rotary-pointer image, using 135 and 225. Nothing is
     * shared with the other pots.
     */
    public static synchronized cTFTControllableAffinePotIcons GetDynFXAffineRotaryIcons(
        iTraceManager TraceManager) {
        if (mDynFXAffineRotaryIcons == null) {
            Icon BaseOff = new ImageIcon(cImageLoader.loadImage(RELATIVE_CLASS,
                        "Images/DynamicFXPopup/Rotary-off.png", TraceManager));
            Icon BaseOn = new ImageIcon(cImageLoader.loadImage(RELATIVE_CLASS,
                        "Images/DynamicFXPopup/Rotary-on.png", TraceManager));
            BufferedImage PotImage = cImageLoader.LoadBufferedImage(RELATIVE_CLASS,
                        "Images/DynamicFXPopup/Rotary-pointer.png", TraceManager);
            mDynFXAffineRotaryIcons = new cTFTControllableAffinePotIcons(
                BaseOff, BaseOn, PotImage, 135, 225);
        }

        return mDynFXAffineRotaryIcons;
    }

    /**
     * Phaser label icon, off state.
     */
    private static Icon mModulatorPhaserFXUnitLabelTextOff;

    /**
     * Wraps ModulatorPhaserFXUnitButton_OFF.png on the first call.
     */
    public static synchronized Icon GetModulatorPhaserFXUnitLabelTextOff(
        iTraceManager TraceManager) {
        if (mModulatorPhaserFXUnitLabelTextOff == null) {
            mModulatorPhaserFXUnitLabelTextOff = new ImageIcon(cImageLoader.loadImage(
                        RELATIVE_CLASS,
                        "Images/Modulator/Phaser/ModulatorPhaserFXUnitButton_OFF.png",
                        TraceManager));
            }

        return mModulatorPhaserFXUnitLabelTextOff;
    }

    /**
     * Phaser label icon, on state.
     */
    private static Icon mModulatorPhaserFXUnitLabelTextOn;

    /**
     * Wraps ModulatorPhaserFXUnitButton_ON.png on the first call.
     */
    public static synchronized Icon GetModulatorPhaserFXUnitLabelTextOn(
        iTraceManager TraceManager) {
        if (mModulatorPhaserFXUnitLabelTextOn == null) {
            mModulatorPhaserFXUnitLabelTextOn = new ImageIcon(cImageLoader.loadImage(
                        RELATIVE_CLASS,
                        "Images/Modulator/Phaser/ModulatorPhaserFXUnitButton_ON.png",
                        TraceManager));
        }

        return mModulatorPhaserFXUnitLabelTextOn;
    }

    /**
     * Phaser thumbnail.
     */
    private static Image mModulatorPhaserFXUnitThumbnail;

    /**
     * Reads ModulatorPhaserFXUnitThumbnail.png once.
     */
    public static synchronized Image GetModulatorPhaserFXUnitThumbnail(iTraceManager TraceManager) {
        if (mModulatorPhaserFXUnitThumbnail == null) {
            mModulatorPhaserFXUnitThumbnail = cImageLoader.loadImage(RELATIVE_CLASS,
                        "Images/Modulator/Phaser/ModulatorPhaserFXUnitThumbnail.png", TraceManager);
         }

        return mModulatorPhaserFXUnitThumbnail;
    }

    /**
     * Phaser faceplate image.
     */
    private static Image mModulatorPhaserFXUnitBackground;

    /**
     * Reads ModulatorPhaserFXUnitBackground.png once.
     */
    public static synchronized Image GetModulatorPhaserFXUnitBackground(iTraceManager TraceManager) {
        if (mModulatorPhaserFXUnitBackground == null) {
            mModulatorPhaserFXUnitBackground = cImageLoader.loadImage(RELATIVE_CLASS,
                        "Images/Modulator/Phaser/ModulatorPhaserFXUnitBackground.png", TraceManager);
            }

        return mModulatorPhaserFXUnitBackground;
    }

    /**
     * Phaser system rear panel.
     */
    private static Image mModulatorPhaserBackpanelSystemFXBackground;

    /**
     * Loads ModulatorPhaser_Rear.png once.
     */
    public static synchronized Image GetModulatorPhaserBackpanelSystemFXBackground(
        iTraceManager TraceManager) {
        if (mModulatorPhaserBackpanelSystemFXBackground == null) {
            mModulatorPhaserBackpanelSystemFXBackground = cImageLoader.loadImage(
                        RELATIVE_CLASS,
                        "Images/Modulator/Phaser/ModulatorPhaser_Rear.png",
                        TraceManager);
       }

        return mModulatorPhaserBackpanelSystemFXBackground;
    }

    /**
     * Phaser insert rear panel.
     */
    private static Image mModulatorPhaserBackpanelInsertFXBackground;

    /**
     * Loads ModulatorPhaser_Rear_02.png once.
     */
    public static synchronized Image GetModulatorPhaserBackpanelInsertFXBackground(
        iTraceManager TraceManager) {
        if (mModulatorPhaserBackpanelInsertFXBackground == null) {
            mModulatorPhaserBackpanelInsertFXBackground = cImageLoader.loadImage(
                        RELATIVE_CLASS,
                        "Images/Modulator/Phaser/ModulatorPhaser_Rear_02.png",
                        TraceManager);
       }

        return mModulatorPhaserBackpanelInsertFXBackground;
    }

    /**
     * Phaser pot icon set, built with the five-argument constructor.
     */
    private static cTFTControllableAffinePotIcons mTFT_Controllable_Phaser_Affine_Pot;

    /**
     * Phaser rotary off and on bases with the Phaser AffinePointer image, using 135 and 225. The
     * same three files are read again by the two pots below.
     */
    public static synchronized cTFTControllableAffinePotIcons GetTFT_Controllable_Phaser_Affine_Pot(
        iTraceManager TraceManager) {
        if (mTFT_Controllable_Phaser_Affine_Pot == null) {
            Icon BaseOff = new ImageIcon(cImageLoader.loadImage(RELATIVE_CLASS,
                        "Images/Modulator/Phaser/Phaser_Rotary_Off.png", TraceManager));
            Icon BaseOn = new ImageIcon(cImageLoader.loadImage(RELATIVE_CLASS,
                        "Images/Modulator/Phaser/Phaser_Rotary_On.png", TraceManager));
            BufferedImage PotImage = cImageLoader.LoadBufferedImage(RELATIVE_CLASS,
                        "Images/Modulator/Phaser/AffinePointer.png", TraceManager);
            mTFT_Controllable_Phaser_Affine_Pot = new cTFTControllableAffinePotIcons(
                BaseOff, BaseOn, PotImage, 135, 225);
        }

        return mTFT_Controllable_Phaser_Affine_Pot;
    }

    /**
     * Phaser pot icon set built with the nine-argument constructor.
     */
    private static cTFTControllableAffinePotIcons mTFT_Controllable_Phaser_180_Affine_Pot;

    /**
     * Passes BaseOff in both the first and third positions, then the pointer and 3, 271, 0, 0, 60.
     * It loads its own copies of the three phaser files, so it shares no object with the other
     * phaser pots.
     */
    public static synchronized cTFTControllableAffinePotIcons GetTFT_Controllable_Phaser_180_Affine_Pot(
        iTraceManager TraceManager) {
        if (mTFT_Controllable_Phaser_180_Affine_Pot == null) {
            Icon BaseOff = new ImageIcon(cImageLoader.loadImage(RELATIVE_CLASS,
                        "Images/Modulator/Phaser/Phaser_Rotary_Off.png", TraceManager));
            Icon BaseOn = new ImageIcon(cImageLoader.loadImage(RELATIVE_CLASS,
                        "Images/Modulator/Phaser/Phaser_Rotary_On.png", TraceManager));
            BufferedImage PotImage = cImageLoader.LoadBufferedImage(RELATIVE_CLASS,
                        "Images/Modulator/Phaser/AffinePointer.png", TraceManager);
            mTFT_Controllable_Phaser_180_Affine_Pot = new cTFTControllableAffinePotIcons(
                    BaseOff, BaseOn, BaseOff, PotImage, 3, 271, 0, 0, 60);
        }

        return mTFT_Controllable_Phaser_180_Affine_Pot;
    }

    /**
     * Second nine-argument phaser pot.
     */
    private static cTFTControllableAffinePotIcons mTFT_Controllable_Phaser_150_Affine_Pot;

    /**
     * Same file set and argument layout as the 180 pot, with 5, 285, 0, 0, 30 as the trailing
     * values; only those numbers separate the two.
     */
    public static synchronized cTFTControllableAffinePotIcons GetTFT_Controllable_Phaser_150_Affine_Pot(
        iTraceManager TraceManager) {
        if (mTFT_Controllable_Phaser_150_Affine_Pot == null) {
            Icon BaseOff = new ImageIcon(cImageLoader.loadImage(RELATIVE_CLASS,
                        "Images/Modulator/Phaser/Phaser_Rotary_Off.png", TraceManager));
            Icon BaseOn = new ImageIcon(cImageLoader.loadImage(RELATIVE_CLASS,
                        "Images/Modulator/Phaser/Phaser_Rotary_On.png", TraceManager));
            BufferedImage PotImage = cImageLoader.LoadBufferedImage(RELATIVE_CLASS,
                        "Images/Modulator/Phaser/AffinePointer.png", TraceManager);
            mTFT_Controllable_Phaser_150_Affine_Pot = new cTFTControllableAffinePotIcons(
                    BaseOff, BaseOn, BaseOff, PotImage, 5, 285, 0, 0, 30);
        }

        return mTFT_Controllable_Phaser_150_Affine_Pot;
    }

    /**
     * Phaser LED off state, stored as ImageIcon.
     */
    private static ImageIcon mModulatorPhaserLEDOff;

    /**
     * Wraps LED_Off.png from the Phaser folder. It is not part of the pulsing LED object below.
     */
    public static synchronized ImageIcon GetModulatorPhaserLEDOff(iTraceManager TraceManager) {
        if (mModulatorPhaserLEDOff == null) {
            mModulatorPhaserLEDOff = new ImageIcon(cImageLoader.loadImage(RELATIVE_CLASS,
                        "Images/Modulator/Phaser/LED_Off.png", TraceManager));
        }

        return mModulatorPhaserLEDOff;
    }

    /**
     * Pulsing LED image for the phaser on state.
     */
    private static cJPulsingLED.cPulsingLEDImage mModulatorPhaserLED;

    /**
     * Builds the pulsing image from a BufferedImage of LED_On.png plus 40, -12000 and 0. The off
     * appearance comes from the separate GetModulatorPhaserLEDOff icon.
     */
    public static synchronized cJPulsingLED.cPulsingLEDImage GetModulatorPhaserLED(
        iTraceManager TraceManager) {
        if (mModulatorPhaserLED == null) {
            BufferedImage PhaserLEDOn = cImageLoader.LoadBufferedImage(RELATIVE_CLASS,
                        "Images/Modulator/Phaser/LED_On.png", TraceManager);
            mModulatorPhaserLED = new cJPulsingLED.cPulsingLEDImage(
                PhaserLEDOn, 40, -12000, 0);
        }

        return mModulatorPhaserLED;
    }

    /**
     * Mirrored toggle built from the phaser's split and mono images.
     */
    private static cButtonImages mPhaserMonoSplitToggleSwitch;

    /**
     * The local named Mono_Split_On holds Split.png and Mono_Split_Off holds Mono.png. They are
     * passed as split, mono, mono, split, so Split.png takes the first and last slots.
     */
    public static synchronized cButtonImages GetPhaserMonoSplitToggleSwitch(iTraceManager TraceManager) {
        if (mPhaserMonoSplitToggleSwitch == null) {
            Image Mono_Split_On = cImageLoader.loadImage(RELATIVE_CLASS,
                        "Images/Modulator/Phaser/Split.png", TraceManager);
            Image Mono_Split_Off = cImageLoader.loadImage(RELATIVE_CLASS,
                        "Images/Modulator/Phaser/Mono.png", TraceManager);
            mPhaserMonoSplitToggleSwitch = new cButtonImages(Mono_Split_On,
                    Mono_Split_Off, Mono_Split_Off, Mono_Split_On);
        }

        return mPhaserMonoSplitToggleSwitch;
    }


    /**
     * Speaker Matrix label icon, off state.
     */
    private static Icon mSpeakerMatrixFXUnitLabelTextOff;

    /**
     * Wraps SpeakerMatrixFXUnitButton_OFF.png from the ExpandedIO folder on the first call.
     */
    public static synchronized Icon GetSpeakerMatrixFXUnitLabelTextOff(iTraceManager TraceManager) {
        if (mSpeakerMatrixFXUnitLabelTextOff == null) {
            mSpeakerMatrixFXUnitLabelTextOff = new ImageIcon(cImageLoader.loadImage(
                        RELATIVE_CLASS,
                        "Images/ExpandedIO/SpeakerMatrix/SpeakerMatrixFXUnitButton_OFF.png",
                        TraceManager));
        }

        return mSpeakerMatrixFXUnitLabelTextOff;
    }

    /**
     * Speaker Matrix label icon, on state.
     */
    private static Icon mSpeakerMatrixFXUnitLabelTextOn;

    /**
     * Wraps SpeakerMatrixFXUnitButton_ON.png on the first call.
     */
    public static synchronized Icon GetSpeakerMatrixFXUnitLabelTextOn(iTraceManager TraceManager) {
        if (mSpeakerMatrixFXUnitLabelTextOn == null) {
            mSpeakerMatrixFXUnitLabelTextOn = new ImageIcon(cImageLoader.loadImage(
                        RELATIVE_CLASS,
                        "Images/ExpandedIO/SpeakerMatrix/SpeakerMatrixFXUnitButton_ON.png",
                        TraceManager));
        }

        return mSpeakerMatrixFXUnitLabelTextOn;
    }

    /**
     * Speaker Matrix faceplate image.
     */
    private static Image mSpeakerMatrixFXUnitBackground;

    /**
     * Reads SpeakerMatrixFXUnitBackground.png once.
     */
    public static synchronized Image GetSpeakerMatrixFXUnitBackground(iTraceManager TraceManager) {
        if (mSpeakerMatrixFXUnitBackground == null) {
            mSpeakerMatrixFXUnitBackground = cImageLoader.loadImage(RELATIVE_CLASS,
                        "Images/ExpandedIO/SpeakerMatrix/SpeakerMatrixFXUnitBackground.png",
                        TraceManager);
                }

        return mSpeakerMatrixFXUnitBackground;
    }

    /**
     * Speaker Matrix thumbnail.
     */
    private static Image mSpeakerMatrixFXUnitThumbnail;

    /**
     * Reads SpeakerMatrixFXUnitThumbnail.png once.
     */
    public static synchronized Image GetSpeakerMatrixFXUnitThumbnail(iTraceManager TraceManager) {
        if (mSpeakerMatrixFXUnitThumbnail == null) {
            mSpeakerMatrixFXUnitThumbnail = cImageLoader.loadImage(RELATIVE_CLASS,
                        "Images/ExpandedIO/SpeakerMatrix/SpeakerMatrixFXUnitThumbnail.png",
                        TraceManager);
                }

        return mSpeakerMatrixFXUnitThumbnail;
    }

    /**
     * The single Speaker Matrix rear image, named ExpandedIO rather than split into system and
     * insert variants.
     */
    private static Image mSpeakerMatrixBackpanelExpandedIOBackground;

    /**
     * Loads SpeakerMatrix_Rear.png; no _02 insert file is read for this unit.
     */
    public static synchronized Image GetSpeakerMatrixBackpanelExpandedIOBackground(
        iTraceManager TraceManager) {
        if (mSpeakerMatrixBackpanelExpandedIOBackground == null) {
            mSpeakerMatrixBackpanelExpandedIOBackground = cImageLoader.loadImage(
                        RELATIVE_CLASS,
                        "Images/ExpandedIO/SpeakerMatrix/SpeakerMatrix_Rear.png",
                        TraceManager);
        }

        return mSpeakerMatrixBackpanelExpandedIOBackground;
    }

    /**
     * Mirrored toggle built from the locked and unlocked padlock images.
     */
    private static cButtonImages mSpeakerMatrixPadlockToggleSwitch;

    /**
     * Passes Locked, Unlocked, Unlocked, Locked, so the locked image takes the first and last
     * slots.
     */
    public static synchronized cButtonImages GetSpeakerMatrixPadlockToggleSwitch(
        iTraceManager TraceManager) {
        if (mSpeakerMatrixPadlockToggleSwitch == null) {
            Image Spkr_Mtx_Padlock_Locked = cImageLoader.loadImage(RELATIVE_CLASS,
                        "Images/ExpandedIO/SpeakerMatrix/Padlock_Locked.png", TraceManager);
            Image Spkr_Mtx_Padlock_Unlocked = cImageLoader.loadImage(RELATIVE_CLASS,
                        "Images/ExpandedIO/SpeakerMatrix/Padlock_Unlocked.png", TraceManager);
            mSpeakerMatrixPadlockToggleSwitch = new cButtonImages(Spkr_Mtx_Padlock_Locked,
                    Spkr_Mtx_Padlock_Unlocked, Spkr_Mtx_Padlock_Unlocked, Spkr_Mtx_Padlock_Locked);
        }

        return mSpeakerMatrixPadlockToggleSwitch;
    }

    /**
     * Mirrored toggle for the crossover button.
     */
    private static cButtonImages mSpeakerMatrixXOverToggleSwitch;

    /**
     * Passes XOver On, Off, Off, On, the same mirrored layout as the padlock.
     */
    public static synchronized cButtonImages GetSpeakerMatrixXOverToggleSwitch(
        iTraceManager TraceManager) {
        if (mSpeakerMatrixXOverToggleSwitch == null) {
            Image Spkr_Mtx_XOver_On = cImageLoader.loadImage(RELATIVE_CLASS,
                        "Images/ExpandedIO/SpeakerMatrix/XOver_Button_ON.png", TraceManager);
            Image Spkr_Mtx_XOver_Off = cImageLoader.loadImage(RELATIVE_CLASS,
                        "Images/ExpandedIO/SpeakerMatrix/XOver_Button_OFF.png", TraceManager);
            mSpeakerMatrixXOverToggleSwitch = new cButtonImages(Spkr_Mtx_XOver_On,
                    Spkr_Mtx_XOver_Off, Spkr_Mtx_XOver_Off, Spkr_Mtx_XOver_On);
        }

        return mSpeakerMatrixXOverToggleSwitch;
    }

    /**
     * Index 0 holds the 3 image, 1 the 4 image and 2 the 5 image, so button number n maps to index
     * n - 3; for example, 5 - 3 = 2.
     */
    private static Image[] mSpeakerMatrix345Button;

    /**
     * Returns the cached array itself, so an element written by one caller is seen by every later
     * caller.
     */
    public static synchronized Image[] GetSpeakerMatrix345Button(iTraceManager TraceManager) {
        if (mSpeakerMatrix345Button == null) {
            Image SpeakerMatrix345Button3 = cImageLoader.loadImage(RELATIVE_CLASS,
                        "Images/ExpandedIO/SpeakerMatrix/345_Button_3.png", TraceManager);
            Image SpeakerMatrix345Button4 = cImageLoader.loadImage(RELATIVE_CLASS,
                        "Images/ExpandedIO/SpeakerMatrix/345_Button_4.png", TraceManager);
            Image SpeakerMatrix345Button5 = cImageLoader.loadImage(RELATIVE_CLASS,
                        "Images/ExpandedIO/SpeakerMatrix/345_Button_5.png", TraceManager);
            mSpeakerMatrix345Button = new Image[]{
                        SpeakerMatrix345Button3, SpeakerMatrix345Button4, SpeakerMatrix345Button5};
        }

        return mSpeakerMatrix345Button;
    }

    /**
     * Array order is EXT, STE, MON, the reverse of the order the files are loaded in: index 0 is
     * EXT and index 2 is MON.
     */
    private static Image[] mSpeakerMatrixMSEButton;

    /**
     * Loads MON, then STE, then EXT before building the array in reverse order. Like
     * GetSpeakerMatrix345Button, it hands out the cached array itself.
     */
    public static synchronized Image[] GetSpeakerMatrixMSEButton(iTraceManager TraceManager) {
        if (mSpeakerMatrixMSEButton == null) {
            Image SpeakerMatrixMSEButtonMON = cImageLoader.loadImage(RELATIVE_CLASS,
                        "Images/ExpandedIO/SpeakerMatrix/MSE_Button_MON.png", TraceManager);
            Image SpeakerMatrixMSEButtonSTE = cImageLoader.loadImage(RELATIVE_CLASS,
                        "Images/ExpandedIO/SpeakerMatrix/MSE_Button_STE.png", TraceManager);
            Image SpeakerMatrixMSEButtonEXT = cImageLoader.loadImage(RELATIVE_CLASS,
                        "Images/ExpandedIO/SpeakerMatrix/MSE_Button_EXT.png", TraceManager);
            mSpeakerMatrixMSEButton = new Image[]{SpeakerMatrixMSEButtonEXT,
                        SpeakerMatrixMSEButtonSTE, SpeakerMatrixMSEButtonMON};
        }

        return mSpeakerMatrixMSEButton;
    }

    /**
     * Speaker Matrix logo icon.
     */
    private static Icon mSpeakerMatrixLogo;

    /**
     * Wraps Logo.png from the SpeakerMatrix folder once.
     */
    public static synchronized Icon GetSpeakerMatrixLogo(iTraceManager TraceManager) {
        if (mSpeakerMatrixLogo == null) {
            mSpeakerMatrixLogo = new ImageIcon(cImageLoader.loadImage(RELATIVE_CLASS,
                        "Images/ExpandedIO/SpeakerMatrix/Logo.png", TraceManager));
        }

        return mSpeakerMatrixLogo;
    }

    /**
     * Sub layout icon for LR.
     */
    private static Icon mSpeakerMatrixLRSub;

    /**
     * Wraps LRSub.png on the first call.
     */
    public static synchronized Icon GetSpeakerMatrixLRSub(iTraceManager TraceManager) {
        if (mSpeakerMatrixLRSub == null) {
            mSpeakerMatrixLRSub = new ImageIcon(cImageLoader.loadImage(RELATIVE_CLASS,
                        "Images/ExpandedIO/SpeakerMatrix/LRSub.png", TraceManager));
        }

        return mSpeakerMatrixLRSub;
    }

    /**
     * Sub layout icon for mono.
     */
    private static Icon mSpeakerMatrixMonoSub;

    /**
     * Wraps MonoSub.png on the first call.
     */
    public static synchronized Icon GetSpeakerMatrixMonoSub(iTraceManager TraceManager) {
        if (mSpeakerMatrixMonoSub == null) {
            mSpeakerMatrixMonoSub = new ImageIcon(cImageLoader.loadImage(RELATIVE_CLASS,
                        "Images/ExpandedIO/SpeakerMatrix/MonoSub.png", TraceManager));
        }

        return mSpeakerMatrixMonoSub;
    }

    /**
     * Sub layout icon for stereo.
     */
    private static Icon mSpeakerMatrixStereoSub;

    /**
     * Wraps StereoSub.png on the first call.
     */
    public static synchronized Icon GetSpeakerMatrixStereoSub(iTraceManager TraceManager) {
        if (mSpeakerMatrixStereoSub == null) {
            mSpeakerMatrixStereoSub = new ImageIcon(cImageLoader.loadImage(RELATIVE_CLASS,
                        "Images/ExpandedIO/SpeakerMatrix/StereoSub.png", TraceManager));
        }

        return mSpeakerMatrixStereoSub;
    }

    /**
     * Sub layout icon for Ext.
     */
    private static Icon mSpeakerMatrixExtSub;

    /**
     * Wraps ExtSub.png on the first call.
     */
    public static synchronized Icon GetSpeakerMatrixExtSub(iTraceManager TraceManager) {
        if (mSpeakerMatrixExtSub == null) {
            mSpeakerMatrixExtSub = new ImageIcon(cImageLoader.loadImage(RELATIVE_CLASS,
                        "Images/ExpandedIO/SpeakerMatrix/ExtSub.png", TraceManager));
        }

        return mSpeakerMatrixExtSub;
    }


    /**
     * Crossover icon for LR; only an On form exists, while the Sub-LR and Sub crossovers below
     * have On and Off.
     */
    private static Icon mSpeakerMatrixLRXOverOn;

    /**
     * Wraps LRXOverOn.png on the first call.
     */
    public static synchronized Icon GetSpeakerMatrixLRXOverOn(iTraceManager TraceManager) {
        if (mSpeakerMatrixLRXOverOn == null) {
            mSpeakerMatrixLRXOverOn = new ImageIcon(cImageLoader.loadImage(RELATIVE_CLASS,
                        "Images/ExpandedIO/SpeakerMatrix/LRXOverOn.png", TraceManager));
        }

        return mSpeakerMatrixLRXOverOn;
    }

    /**
     * Crossover icon, Sub-LR, on state.
     */
    private static Icon mSpeakerMatrixSubLRXOverOn;

    /**
     * Loads LRSUBXOverOn.png, whose word order differs from the SubLRXOverOff.png used by the off
     * getter.
     */
    public static synchronized Icon GetSpeakerMatrixSubLRXOverOn(iTraceManager TraceManager) {
        if (mSpeakerMatrixSubLRXOverOn == null) {
            mSpeakerMatrixSubLRXOverOn = new ImageIcon(cImageLoader.loadImage(RELATIVE_CLASS,
                        "Images/ExpandedIO/SpeakerMatrix/LRSUBXOverOn.png", TraceManager));
        }

        return mSpeakerMatrixSubLRXOverOn;
    }

    /**
     * Crossover icon, Sub-LR, off state.
     */
    private static Icon mSpeakerMatrixSubLRXOverOff;

    /**
     * Wraps SubLRXOverOff.png on the first call.
     */
    public static synchronized Icon GetSpeakerMatrixSubLRXOverOff(iTraceManager TraceManager) {
        if (mSpeakerMatrixSubLRXOverOff == null) {
            mSpeakerMatrixSubLRXOverOff = new ImageIcon(cImageLoader.loadImage(RELATIVE_CLASS,
                        "Images/ExpandedIO/SpeakerMatrix/SubLRXOverOff.png", TraceManager));
        }

        return mSpeakerMatrixSubLRXOverOff;
    }

    /**
     * Crossover icon, Sub, on state.
     */
    private static Icon mSpeakerMatrixSubXOverOn;

    /**
     * Wraps SubXOverOn.png on the first call.
     */
    public static synchronized Icon GetSpeakerMatrixSubXOverOn(iTraceManager TraceManager) {
        if (mSpeakerMatrixSubXOverOn == null) {
            mSpeakerMatrixSubXOverOn = new ImageIcon(cImageLoader.loadImage(RELATIVE_CLASS,
                        "Images/ExpandedIO/SpeakerMatrix/SubXOverOn.png", TraceManager));
        }

        return mSpeakerMatrixSubXOverOn;
    }

    /**
     * Crossover icon, Sub, off state.
     */
    private static Icon mSpeakerMatrixSubXOverOff;

    /**
     * Wraps SubXOverOff.png on the first call.
     */
    public static synchronized Icon GetSpeakerMatrixSubXOverOff(iTraceManager TraceManager) {
        if (mSpeakerMatrixSubXOverOff == null) {
            mSpeakerMatrixSubXOverOff = new ImageIcon(cImageLoader.loadImage(RELATIVE_CLASS,
                        "Images/ExpandedIO/SpeakerMatrix/SubXOverOff.png", TraceManager));
        }

        return mSpeakerMatrixSubXOverOff;
    }


    /**
     * Icon for the Mode3 file, separate from the 345 Image array.
     */
    private static Icon mSpeakerMatrix3Out;

    /**
     * Reads Mode3.png, not the 345_Button_3 file, so this icon and the array element are different
     * artwork.
     */
    public static synchronized Icon GetSpeakerMatrix3Out(iTraceManager TraceManager) {
        if (mSpeakerMatrix3Out == null) {
            mSpeakerMatrix3Out = new ImageIcon(cImageLoader.loadImage(RELATIVE_CLASS,
                        "Images/ExpandedIO/SpeakerMatrix/Mode3.png", TraceManager));
        }

        return mSpeakerMatrix3Out;
    }

    /**
     * Icon for the Mode4 file.
     */
    private static Icon mSpeakerMatrix4Out;

    /**
     * Wraps Mode4.png on the first call.
     */
    public static synchronized Icon GetSpeakerMatrix4Out(iTraceManager TraceManager) {
        if (mSpeakerMatrix4Out == null) {
            mSpeakerMatrix4Out = new ImageIcon(cImageLoader.loadImage(RELATIVE_CLASS,
                        "Images/ExpandedIO/SpeakerMatrix/Mode4.png", TraceManager));
        }

        return mSpeakerMatrix4Out;
    }

    /**
     * Icon for the Mode5 file.
     */
    private static Icon mSpeakerMatrix5Out;

    /**
     * Wraps Mode5.png on the first call.
     */
    public static synchronized Icon GetSpeakerMatrix5Out(iTraceManager TraceManager) {
        if (mSpeakerMatrix5Out == null) {
            mSpeakerMatrix5Out = new ImageIcon(cImageLoader.loadImage(RELATIVE_CLASS,
                        "Images/ExpandedIO/SpeakerMatrix/Mode5.png", TraceManager));
        }

        return mSpeakerMatrix5Out;
    }

    /**
     * First of seven FX output icons, numbered 1 to 7 to match the files FXOut1 to FXOut7.
     */
    private static Icon mSpeakerMatrixFXOut1;

    /**
     * Wraps FXOut1.png; each numbered output has its own field and getter rather than an array.
     */
    public static synchronized Icon GetSpeakerMatrixFXOut1(iTraceManager TraceManager) {
        if (mSpeakerMatrixFXOut1 == null) {
            mSpeakerMatrixFXOut1 = new ImageIcon(cImageLoader.loadImage(RELATIVE_CLASS,
                        "Images/ExpandedIO/SpeakerMatrix/FXOut1.png", TraceManager));
        }

        return mSpeakerMatrixFXOut1;
    }

    /**
     * FX output icon 2.
     */
    private static Icon mSpeakerMatrixFXOut2;

    /**
     * Wraps FXOut2.png on the first call.
     */
    public static synchronized Icon GetSpeakerMatrixFXOut2(iTraceManager TraceManager) {
        if (mSpeakerMatrixFXOut2 == null) {
            mSpeakerMatrixFXOut2 = new ImageIcon(cImageLoader.loadImage(RELATIVE_CLASS,
                        "Images/ExpandedIO/SpeakerMatrix/FXOut2.png", TraceManager));
        }

        return mSpeakerMatrixFXOut2;
    }

    /**
     * FX output icon 3.
     */
    private static Icon mSpeakerMatrixFXOut3;

    /**
     * Wraps FXOut3.png on the first call.
     */
    public static synchronized Icon GetSpeakerMatrixFXOut3(iTraceManager TraceManager) {
        if (mSpeakerMatrixFXOut3 == null) {
            mSpeakerMatrixFXOut3 = new ImageIcon(cImageLoader.loadImage(RELATIVE_CLASS,
                        "Images/ExpandedIO/SpeakerMatrix/FXOut3.png", TraceManager));
        }

        return mSpeakerMatrixFXOut3;
    }

    /**
     * FX output icon 4.
     */
    private static Icon mSpeakerMatrixFXOut4;

    /**
     * Wraps FXOut4.png on the first call.
     */
    public static synchronized Icon GetSpeakerMatrixFXOut4(iTraceManager TraceManager) {
        if (mSpeakerMatrixFXOut4 == null) {
            mSpeakerMatrixFXOut4 = new ImageIcon(cImageLoader.loadImage(RELATIVE_CLASS,
                        "Images/ExpandedIO/SpeakerMatrix/FXOut4.png", TraceManager));
        }

        return mSpeakerMatrixFXOut4;
    }

    /**
     * FX output icon 5.
     */
    private static Icon mSpeakerMatrixFXOut5;

    /**
     * Wraps FXOut5.png on the first call.
     */
    public static synchronized Icon GetSpeakerMatrixFXOut5(iTraceManager TraceManager) {
        if (mSpeakerMatrixFXOut5 == null) {
            mSpeakerMatrixFXOut5 = new ImageIcon(cImageLoader.loadImage(RELATIVE_CLASS,
                        "Images/ExpandedIO/SpeakerMatrix/FXOut5.png", TraceManager));
        }

        return mSpeakerMatrixFXOut5;
    }

    /**
     * FX output icon 6.
     */
    private static Icon mSpeakerMatrixFXOut6;

    /**
     * Wraps FXOut6.png on the first call.
     */
    public static synchronized Icon GetSpeakerMatrixFXOut6(iTraceManager TraceManager) {
        if (mSpeakerMatrixFXOut6 == null) {
            mSpeakerMatrixFXOut6 = new ImageIcon(cImageLoader.loadImage(RELATIVE_CLASS,
                        "Images/ExpandedIO/SpeakerMatrix/FXOut6.png", TraceManager));
        }

        return mSpeakerMatrixFXOut6;
    }

    /**
     * FX output icon 7.
     */
    private static Icon mSpeakerMatrixFXOut7;

    /**
     * Wraps FXOut7.png on the first call.
     */
    public static synchronized Icon GetSpeakerMatrixFXOut7(iTraceManager TraceManager) {
        if (mSpeakerMatrixFXOut7 == null) {
            mSpeakerMatrixFXOut7 = new ImageIcon(cImageLoader.loadImage(RELATIVE_CLASS,
                        "Images/ExpandedIO/SpeakerMatrix/FXOut7.png", TraceManager));
        }

        return mSpeakerMatrixFXOut7;
    }


    /**
     * Speaker Matrix TFT control icon, normal state.
     */
    private static Icon mSpeakerMatrix_TFT_Control;

    /**
     * Wraps TFTControl.png from the SpeakerMatrix folder, not the DynamicEQ file of the same name.
     */
    public static synchronized Icon GetSpeakerMatrix_TFT_Control(iTraceManager TraceManager) {
        if (mSpeakerMatrix_TFT_Control == null) {
            mSpeakerMatrix_TFT_Control = new ImageIcon(cImageLoader.loadImage(RELATIVE_CLASS,
                        "Images/ExpandedIO/SpeakerMatrix/TFTControl.png", TraceManager));
        }

        return mSpeakerMatrix_TFT_Control;
    }

    /**
     * Alternate Speaker Matrix TFT control icon.
     */
    private static Icon mSpeakerMatrix_TFT_Control_Alt;

    /**
     * Wraps AltTFTControl.png on the first call.
     */
    public static synchronized Icon GetSpeakerMatrix_TFT_Control_Alt(iTraceManager TraceManager) {
        if (mSpeakerMatrix_TFT_Control_Alt == null) {
            mSpeakerMatrix_TFT_Control_Alt = new ImageIcon(cImageLoader.loadImage(RELATIVE_CLASS,
                        "Images/ExpandedIO/SpeakerMatrix/AltTFTControl.png", TraceManager));
        }

        return mSpeakerMatrix_TFT_Control_Alt;
    }


    /**
     * Speaker Matrix TFT control icon, active state.
     */
    private static Icon mSpeakerMatrix_TFT_Control_Active;

    /**
     * Wraps TFTControlActive.png on the first call.
     */
    public static synchronized Icon GetSpeakerMatrix_TFT_Control_Active(iTraceManager TraceManager) {
        if (mSpeakerMatrix_TFT_Control_Active == null) {
            mSpeakerMatrix_TFT_Control_Active = new ImageIcon(cImageLoader.loadImage(RELATIVE_CLASS,
                        "Images/ExpandedIO/SpeakerMatrix/TFTControlActive.png", TraceManager));
        }

        return mSpeakerMatrix_TFT_Control_Active;
    }

    /**
     * Speaker Matrix TFT control icon, disabled state.
     */
    private static Icon mSpeakerMatrix_TFT_Control_Disabled;

    /**
     * Wraps TFTControlDisabled.png on the first call.
     */
    public static synchronized Icon GetSpeakerMatrix_TFT_Control_Disabled(iTraceManager TraceManager) {
        if (mSpeakerMatrix_TFT_Control_Disabled == null) {
            mSpeakerMatrix_TFT_Control_Disabled = new ImageIcon(
                    cImageLoader.loadImage(RELATIVE_CLASS,
                        "Images/ExpandedIO/SpeakerMatrix/TFTControlDisabled.png", TraceManager));
        }

        return mSpeakerMatrix_TFT_Control_Disabled;
    }

    /**
     * Four-slot mute switch built from two images.
     */
    private static cButtonImages mSpeakerMatrixMuteLatchingSwitch;

    /**
     * Passes Off, Off, On, On, the latching layout rather than the mirrored toggle layout.
     */
    public static synchronized cButtonImages GetSpeakerMatrixMuteLatchingSwitch(
        iTraceManager TraceManager) {
        if (mSpeakerMatrixMuteLatchingSwitch == null) {
            Image SpeakerMatrixMuteOff = cImageLoader.loadImage(RELATIVE_CLASS,
                        "Images/ExpandedIO/SpeakerMatrix/Mute_off.png", TraceManager);
            Image SpeakerMatrixMuteOn = cImageLoader.loadImage(RELATIVE_CLASS,
                        "Images/ExpandedIO/SpeakerMatrix/Mute_on.png", TraceManager);
            mSpeakerMatrixMuteLatchingSwitch = new cButtonImages(SpeakerMatrixMuteOff,
                    SpeakerMatrixMuteOff, SpeakerMatrixMuteOn, SpeakerMatrixMuteOn);
        }

        return mSpeakerMatrixMuteLatchingSwitch;
    }

    /**
     * Dynamic EQ label icon, off state.
     */
    private static Icon mDynamicEQFXUnitLabelTextOff;

    /**
     * Wraps DynamicEQFXUnitButton_OFF.png on the first call.
     */
    public static synchronized Icon GetDynamicEQFXUnitLabelTextOff(iTraceManager TraceManager) {
        if (mDynamicEQFXUnitLabelTextOff == null) {
            mDynamicEQFXUnitLabelTextOff = new ImageIcon(cImageLoader.loadImage(RELATIVE_CLASS,
                        "Images/DynamicEQ/DynamicEQFXUnitButton_OFF.png", TraceManager));
        }

        return mDynamicEQFXUnitLabelTextOff;
    }

    /**
     * Dynamic EQ label icon, on state.
     */
    private static Icon mDynamicEQFXUnitLabelTextOn;

    /**
     * Wraps DynamicEQFXUnitButton_ON.png on the first call.
     */
    public static synchronized Icon GetDynamicEQFXUnitLabelTextOn(iTraceManager TraceManager) {
        if (mDynamicEQFXUnitLabelTextOn == null) {
            mDynamicEQFXUnitLabelTextOn = new ImageIcon(cImageLoader.loadImage(RELATIVE_CLASS,
                        "Images/DynamicEQ/DynamicEQFXUnitButton_ON.png", TraceManager));
        }

        return mDynamicEQFXUnitLabelTextOn;
    }

    /**
     * Dynamic EQ faceplate image.
     */
    private static Image mDynamicEQFXUnitBackground;

    /**
     * Reads DynamicEQFXUnitBackground.png once.
     */
    public static synchronized Image GetDynamicEQFXUnitBackground(iTraceManager TraceManager) {
        if (mDynamicEQFXUnitBackground == null) {
            mDynamicEQFXUnitBackground = cImageLoader.loadImage(RELATIVE_CLASS,
                        "Images/DynamicEQ/DynamicEQFXUnitBackground.png", TraceManager);
         }

        return mDynamicEQFXUnitBackground;
    }

    /**
     * Dynamic EQ thumbnail.
     */
    private static Image mDynamicEQFXUnitThumbnail;

    /**
     * Reads DynamicEQFXUnitThumbnail.png once.
     */
    public static synchronized Image GetDynamicEQFXUnitThumbnail(iTraceManager TraceManager) {
        if (mDynamicEQFXUnitThumbnail == null) {
            mDynamicEQFXUnitThumbnail = cImageLoader.loadImage(RELATIVE_CLASS,
                        "Images/DynamicEQ/DynamicEQFXUnitThumbnail.png", TraceManager);
         }

        return mDynamicEQFXUnitThumbnail;
    }

    /**
     * Dynamic EQ system rear panel.
     */
    private static Image mDynamicEQBackpanelSystemFXBackground;

    /**
     * Loads DynamicEQ_Rear.png once.
     */
    public static synchronized Image GetDynamicEQBackpanelSystemFXBackground(iTraceManager TraceManager) {
        if (mDynamicEQBackpanelSystemFXBackground == null) {
            mDynamicEQBackpanelSystemFXBackground = cImageLoader.loadImage(RELATIVE_CLASS,
                        "Images/DynamicEQ/DynamicEQ_Rear.png", TraceManager);
       }

        return mDynamicEQBackpanelSystemFXBackground;
    }

    /**
     * Dynamic EQ insert rear panel.
     */
    private static Image mDynamicEQBackpanelInsertFXBackground;

    /**
     * Loads DynamicEQ_Rear_02.png once.
     */
    public static synchronized Image GetDynamicEQBackpanelInsertFXBackground(iTraceManager TraceManager) {
        if (mDynamicEQBackpanelInsertFXBackground == null) {
            mDynamicEQBackpanelInsertFXBackground = cImageLoader.loadImage(RELATIVE_CLASS,
                        "Images/DynamicEQ/DynamicEQ_Rear_02.png", TraceManager);
         }

        return mDynamicEQBackpanelInsertFXBackground;
    }

    /**
     * Four-slot grey/green button set.
     */
    private static cButtonImages mDynEQGreyGreenButton;

    /**
     * Makes four separate loader calls, two for DynEQGreyButton and two for DynEQGreenButton, in
     * Off, Off, On, On order. It asks for four Images even though only two files are involved.
     */
    public static synchronized cButtonImages GetDynEQGreyGreenButton(iTraceManager TraceManager) {
        if (mDynEQGreyGreenButton == null) {
            mDynEQGreyGreenButton = new cButtonImages(
                cImageLoader.loadImage(RELATIVE_CLASS,
                    "Images/DynamicEQ/DynEQGreyButton.png",
                    TraceManager),
                cImageLoader.loadImage(RELATIVE_CLASS,
                    "Images/DynamicEQ/DynEQGreyButton.png",
                    TraceManager),
                cImageLoader.loadImage(RELATIVE_CLASS,
                    "Images/DynamicEQ/DynEQGreenButton.png",
                    TraceManager),
                cImageLoader.loadImage(RELATIVE_CLASS,
                    "Images/DynamicEQ/DynEQGreenButton.png",
                    TraceManager));
        }

        return mDynEQGreyGreenButton;
    }

    /**
     * Four-slot grey/red button set.
     */
    private static cButtonImages mDynEQGreyRedButton;

    /**
     * Same layout as the grey/green set, with DynEQRedButton in the last two slots. It reloads the
     * grey file rather than reusing the grey/green set's images.
     */
    public static synchronized cButtonImages GetDynEQGreyRedButton(iTraceManager TraceManager) {
        if (mDynEQGreyRedButton == null) {
            mDynEQGreyRedButton = new cButtonImages(
                cImageLoader.loadImage(RELATIVE_CLASS,
                    "Images/DynamicEQ/DynEQGreyButton.png",
                    TraceManager),
                cImageLoader.loadImage(RELATIVE_CLASS,
                    "Images/DynamicEQ/DynEQGreyButton.png",
                    TraceManager),
                cImageLoader.loadImage(RELATIVE_CLASS,
                    "Images/DynamicEQ/DynEQRedButton.png",
                    TraceManager),
                cImageLoader.loadImage(RELATIVE_CLASS,
                    "Images/DynamicEQ/DynEQRedButton.png",
                    TraceManager));
        }

        return mDynEQGreyRedButton;
    }

    /**
     * Four-slot set whose slots all come from one file.
     */
    private static cButtonImages mDynEQGreyButton;

    /**
     * Loads DynEQGreyButton.png into all four slots, so the set shows the same picture in every
     * state.
     */
    public static synchronized cButtonImages GetDynEQGreyButton(iTraceManager TraceManager) {
        if (mDynEQGreyButton == null) {
            mDynEQGreyButton = new cButtonImages(
                cImageLoader.loadImage(RELATIVE_CLASS,
                    "Images/DynamicEQ/DynEQGreyButton.png",
                    TraceManager),
                cImageLoader.loadImage(RELATIVE_CLASS,
                    "Images/DynamicEQ/DynEQGreyButton.png",
                    TraceManager),
                cImageLoader.loadImage(RELATIVE_CLASS,
                    "Images/DynamicEQ/DynEQGreyButton.png",
                    TraceManager),
                cImageLoader.loadImage(RELATIVE_CLASS,
                    "Images/DynamicEQ/DynEQGreyButton.png",
                    TraceManager));
        }

        return mDynEQGreyButton;
    }

    /**
     * Four-slot IN button set.
     */
    private static cButtonImages mDynEQInButton;

    /**
     * Off, Off, On, On built from four loader calls on the two DynEQInButton files.
     */
    public static synchronized cButtonImages GetDynEQInButton(iTraceManager TraceManager) {
        if (mDynEQInButton == null) {
            mDynEQInButton = new cButtonImages(
                cImageLoader.loadImage(RELATIVE_CLASS,
                    "Images/DynamicEQ/DynEQInButtonOff.png",
                    TraceManager),
                cImageLoader.loadImage(RELATIVE_CLASS,
                    "Images/DynamicEQ/DynEQInButtonOff.png",
                    TraceManager),
                cImageLoader.loadImage(RELATIVE_CLASS,
                    "Images/DynamicEQ/DynEQInButtonOn.png",
                    TraceManager),
                cImageLoader.loadImage(RELATIVE_CLASS,
                    "Images/DynamicEQ/DynEQInButtonOn.png",
                    TraceManager));
        }

        return mDynEQInButton;
    }

    /**
     * Two-image release button set.
     */
    private static cButtonImages mDynEQReleaseButton;

    /**
     * Uses the two-argument constructor with ReleaseButtonDown first and ReleaseButtonUp second.
     */
    public static synchronized cButtonImages GetDynEQReleaseButton(iTraceManager TraceManager) {
        if (mDynEQReleaseButton == null) {
            mDynEQReleaseButton = new cButtonImages(
                    cImageLoader.loadImage(RELATIVE_CLASS,
                        "Images/DynamicEQ/ReleaseButtonDown.png",
                        TraceManager),
                    cImageLoader.loadImage(RELATIVE_CLASS,
                        "Images/DynamicEQ/ReleaseButtonUp.png",
                        TraceManager));
        }

        return mDynEQReleaseButton;
    }

    /**
     * Dynamic EQ TFT control icon, normal state.
     */
    private static Icon mDynamicEQ_TFT_Control;

    /**
     * Wraps TFTControl.png from the DynamicEQ folder on the first call.
     */
    public static synchronized Icon GetDynamicEQ_TFT_Control(iTraceManager TraceManager) {
        if (mDynamicEQ_TFT_Control == null) {
            mDynamicEQ_TFT_Control = new ImageIcon(cImageLoader.loadImage(RELATIVE_CLASS,
                        "Images/DynamicEQ/TFTControl.png", TraceManager));
        }

        return mDynamicEQ_TFT_Control;
    }

    /**
     * Dynamic EQ TFT control icon, active state.
     */
    private static Icon mDynamicEQ_TFT_Control_Active;

    /**
     * Wraps TFTControlActive.png from the DynamicEQ folder on the first call.
     */
    public static synchronized Icon GetDynamicEQ_TFT_Control_Active(iTraceManager TraceManager) {
        if (mDynamicEQ_TFT_Control_Active == null) {
            mDynamicEQ_TFT_Control_Active = new ImageIcon(cImageLoader.loadImage(RELATIVE_CLASS,
                        "Images/DynamicEQ/TFTControlActive.png", TraceManager));
        }

        return mDynamicEQ_TFT_Control_Active;
    }

// DYNAMIC EQ SMALL ICONS
    private static Icon mDynamicEQSmall_TFT_Control;

    /**
     * Reads from the Small subfolder, so the file names repeat those of the normal-sized icons but
     * resolve to different files.
     */
    public static synchronized Icon GetDynamicEQSmall_TFT_Control(iTraceManager TraceManager) {
        if (mDynamicEQSmall_TFT_Control == null) {
            mDynamicEQSmall_TFT_Control = new ImageIcon(cImageLoader.loadImage(RELATIVE_CLASS,
                        "Images/DynamicEQ/Small/TFTControl.png", TraceManager));
        }

        return mDynamicEQSmall_TFT_Control;
    }

    private static Icon mDynamicEQSmall_TFT_Control_Active;

    /**
     * Active state from the Small subfolder.
     */
    public static synchronized Icon GetDynamicEQSmall_TFT_Control_Active(iTraceManager TraceManager) {
        if (mDynamicEQSmall_TFT_Control_Active == null) {
            mDynamicEQSmall_TFT_Control_Active = new ImageIcon(cImageLoader.loadImage(RELATIVE_CLASS,
                        "Images/DynamicEQ/Small/TFTControlActive.png", TraceManager));
        }

        return mDynamicEQSmall_TFT_Control_Active;
    }

// DYNAMIC EQ SQUARE ICONS
    private static Icon mDynamicEQSquare_TFT_Control;

    /**
     * Reads from the Square subfolder, alongside the normal and Small versions.
     */
    public static synchronized Icon GetDynamicEQSquare_TFT_Control(iTraceManager TraceManager) {
        if (mDynamicEQSquare_TFT_Control == null) {
            mDynamicEQSquare_TFT_Control = new ImageIcon(cImageLoader.loadImage(RELATIVE_CLASS,
                        "Images/DynamicEQ/Square/TFTControl.png", TraceManager));
       }

        return mDynamicEQSquare_TFT_Control;
    }

    private static Icon mDynamicEQSquare_TFT_Control_Active;

    /**
     * Active state from the Square subfolder.
     */
    public static synchronized Icon GetDynamicEQSquare_TFT_Control_Active(iTraceManager TraceManager) {
        if (mDynamicEQSquare_TFT_Control_Active == null) {
            mDynamicEQSquare_TFT_Control_Active = new ImageIcon(cImageLoader.loadImage(RELATIVE_CLASS,
                        "Images/DynamicEQ/Square/TFTControlActive.png", TraceManager));
        }

        return mDynamicEQSquare_TFT_Control_Active;
    }

    /**
     * Dynamic EQ pot icon set, built with the nine-argument constructor.
     */
    private static cTFTControllableAffinePotIcons mDynamicEQTFTControlAffinePot;

    /**
     * Passes BaseOff in the first and third positions, then the pointer and 48, 216, 0, 0, 6, the
     * same layout as the phaser 180 and 150 pots. The bases load on first but are passed off
     * first.
     */
    public static synchronized cTFTControllableAffinePotIcons GetDynamicEQTFTControlAffinePot(
        iTraceManager TraceManager) {
        if (mDynamicEQTFTControlAffinePot == null) {
            Icon BaseOn = new ImageIcon(cImageLoader.loadImage(RELATIVE_CLASS,
                        "Images/DynamicEQ/Pot/Base_On.png", TraceManager));
            Icon BaseOff = new ImageIcon(cImageLoader.loadImage(RELATIVE_CLASS,
                        "Images/DynamicEQ/Pot/Base_Off.png", TraceManager));
            BufferedImage PotImage = cImageLoader.LoadBufferedImage(RELATIVE_CLASS,
                        "Images/DynamicEQ/Pot/AffinePointer.png", TraceManager);
            mDynamicEQTFTControlAffinePot = new cTFTControllableAffinePotIcons(
                BaseOff, BaseOn, BaseOff, PotImage, 48, 216, 0, 0, 6);
        }

        return mDynamicEQTFTControlAffinePot;
    }

    /**
     * Tick-marks overlay for the Dynamic EQ pot, kept outside the pot icon set.
     */
    private static Icon mDynamicEQPotMarks;

    /**
     * Wraps Marks.png from the DynamicEQ Pot folder. Callers must place it themselves, since the
     * pot object does not hold it.
     */
    public static synchronized Icon GetDynamicEQPotMarks(iTraceManager TraceManager) {
        if (mDynamicEQPotMarks == null) {
            mDynamicEQPotMarks = new ImageIcon(cImageLoader.loadImage(RELATIVE_CLASS,
                        "Images/DynamicEQ/Pot/Marks.png", TraceManager));
        }

        return mDynamicEQPotMarks;
    }

    /**
     * Mirrored toggle built from the below and above images.
     */
    private static cButtonImages mDynamicEQBelowToggleSwitch;

    /**
     * Passes Below, Above, Above, Below, so the below image takes the first and last slots.
     */
    public static synchronized cButtonImages GetDynamicEQBelowToggleSwitch(iTraceManager TraceManager) {
        if (mDynamicEQBelowToggleSwitch == null) {
            Image Below = cImageLoader.loadImage(RELATIVE_CLASS,
                        "Images/DynamicEQ/Below.png", TraceManager);
            Image Above = cImageLoader.loadImage(RELATIVE_CLASS,
                        "Images/DynamicEQ/Above.png", TraceManager);
            mDynamicEQBelowToggleSwitch = new cButtonImages(Below, Above, Above, Below);
        }

        return mDynamicEQBelowToggleSwitch;
    }

    /**
     * Fade overlay icon for the Dynamic EQ panel.
     */
    private static Icon mDynamicEQPanelFade;

    /**
     * Wraps Fade.png from the DynamicEQ folder once.
     */
    public static synchronized Icon GetDynamicEQPanelFade(iTraceManager TraceManager) {
        if (mDynamicEQPanelFade == null) {
            mDynamicEQPanelFade = new ImageIcon(cImageLoader.loadImage(RELATIVE_CLASS,
                        "Images/DynamicEQ/Fade.png", TraceManager));
        }

        return mDynamicEQPanelFade;
    }

    /**
     * Four-band multiband compressor label icon, off state.
     */
    private static Icon mMultiBCompFourFXUnitLabelTextOff;

    /**
     * Wraps MultiBCompFourFXUnitButton_OFF.png on the first call.
     */
    public static synchronized Icon GetMultiBCompFourFXUnitLabelTextOff(iTraceManager TraceManager) {
        if (mMultiBCompFourFXUnitLabelTextOff == null) {
            mMultiBCompFourFXUnitLabelTextOff = new ImageIcon(cImageLoader.loadImage(RELATIVE_CLASS,
                        "Images/MultiBandCompressor/MultiBCompFourFXUnitButton_OFF.png",
                        TraceManager));
        }

        return mMultiBCompFourFXUnitLabelTextOff;
    }

    /**
     * Four-band label icon, on state.
     */
    private static Icon mMultiBCompFourFXUnitLabelTextOn;

    /**
     * Wraps MultiBCompFourFXUnitButton_ON.png on the first call.
     */
    public static synchronized Icon GetMultiBCompFourFXUnitLabelTextOn(iTraceManager TraceManager) {
        if (mMultiBCompFourFXUnitLabelTextOn == null) {
            mMultiBCompFourFXUnitLabelTextOn = new ImageIcon(cImageLoader.loadImage(RELATIVE_CLASS,
                        "Images/MultiBandCompressor/MultiBCompFourFXUnitButton_ON.png",
                        TraceManager));
        }

        return mMultiBCompFourFXUnitLabelTextOn;
    }

    /**
     * Four-band faceplate image.
     */
    private static Image mMultiBCompFourFXUnitBackground;

    /**
     * Reads MultiBCompFourFXUnitBackground.png once.
     */
    public static synchronized Image GetMultiBCompFourFXUnitBackground(iTraceManager TraceManager) {
        if (mMultiBCompFourFXUnitBackground == null) {
            mMultiBCompFourFXUnitBackground = cImageLoader.loadImage(RELATIVE_CLASS,
                        "Images/MultiBandCompressor/MultiBCompFourFXUnitBackground.png",
                        TraceManager);
     }

        return mMultiBCompFourFXUnitBackground;
    }

    /**
     * Four-band thumbnail.
     */
    private static Image mMultiBCompFourFXUnitThumbnail;

    /**
     * Reads MultiBCompFourFXUnitThumbnail.png once.
     */
    public static synchronized Image GetMultiBCompFourFXUnitThumbnail(iTraceManager TraceManager) {
        if (mMultiBCompFourFXUnitThumbnail == null) {
            mMultiBCompFourFXUnitThumbnail = cImageLoader.loadImage(RELATIVE_CLASS,
                        "Images/MultiBandCompressor/MultiBCompFourFXUnitThumbnail.png",
                        TraceManager);
     }

        return mMultiBCompFourFXUnitThumbnail;
    }

    /**
     * Four-band system rear panel.
     */
    private static Image mMultiBCompFourBackpanelSystemFXBackground;

    /**
     * Loads MultiBCompFour_Rear.png once.
     */
    public static synchronized Image GetMultiBCompFourBackpanelSystemFXBackground(
        iTraceManager TraceManager) {
        if (mMultiBCompFourBackpanelSystemFXBackground == null) {
            mMultiBCompFourBackpanelSystemFXBackground = cImageLoader.loadImage(RELATIVE_CLASS,
                        "Images/MultiBandCompressor/MultiBCompFour_Rear.png",
                        TraceManager);
    }

        return mMultiBCompFourBackpanelSystemFXBackground;
    }

    /**
     * Four-band insert rear panel.
     */
    private static Image mMultiBCompFourBackpanelInsertFXBackground;

    /**
     * Loads MultiBCompFour_Rear_02.png once.
     */
    public static synchronized Image GetMultiBCompFourBackpanelInsertFXBackground(
        iTraceManager TraceManager) {
        if (mMultiBCompFourBackpanelInsertFXBackground == null) {
            mMultiBCompFourBackpanelInsertFXBackground = cImageLoader.loadImage(RELATIVE_CLASS,
                        "Images/MultiBandCompressor/MultiBCompFour_Rear_02.png",
                        TraceManager);
        }

        return mMultiBCompFourBackpanelInsertFXBackground;
    }

    /**
     * Three-band label icon, off state.
     */
    private static Icon mMultiBCompThreeFXUnitLabelTextOff;

    /**
     * Wraps MultiBCompThreeFXUnitButton_OFF.png; the three-band assets share the folder with the
     * four-band ones but use different files.
     */
    public static synchronized Icon GetMultiBCompThreeFXUnitLabelTextOff(iTraceManager TraceManager) {
        if (mMultiBCompThreeFXUnitLabelTextOff == null) {
            mMultiBCompThreeFXUnitLabelTextOff = new ImageIcon(cImageLoader.loadImage(RELATIVE_CLASS,
                        "Images/MultiBandCompressor/MultiBCompThreeFXUnitButton_OFF.png",
                        TraceManager));
        }

        return mMultiBCompThreeFXUnitLabelTextOff;
    }

    /**
     * Three-band label icon, on state.
     */
    private static Icon mMultiBCompThreeFXUnitLabelTextOn;

    /**
     * Wraps MultiBCompThreeFXUnitButton_ON.png on the first call.
     */
    public static synchronized Icon GetMultiBCompThreeFXUnitLabelTextOn(iTraceManager TraceManager) {
        if (mMultiBCompThreeFXUnitLabelTextOn == null) {
            mMultiBCompThreeFXUnitLabelTextOn = new ImageIcon(cImageLoader.loadImage(RELATIVE_CLASS,
                        "Images/MultiBandCompressor/MultiBCompThreeFXUnitButton_ON.png",
                        TraceManager));
       }

        return mMultiBCompThreeFXUnitLabelTextOn;
    }

    /**
     * Three-band faceplate image.
     */
    private static Image mMultiBCompThreeFXUnitBackground;

    /**
     * Reads MultiBCompThreeFXUnitBackground.png once.
     */
    public static synchronized Image GetMultiBCompThreeFXUnitBackground(iTraceManager TraceManager) {
        if (mMultiBCompThreeFXUnitBackground == null) {
            mMultiBCompThreeFXUnitBackground = cImageLoader.loadImage(RELATIVE_CLASS,
                        "Images/MultiBandCompressor/MultiBCompThreeFXUnitBackground.png",
                        TraceManager);
     }

        return mMultiBCompThreeFXUnitBackground;
    }

    /**
     * Three-band thumbnail.
     */
    private static Image mMultiBCompThreeFXUnitThumbnail;

    /**
     * Reads MultiBCompThreeFXUnitThumbnail.png once.
     */
    public static synchronized Image GetMultiBCompThreeFXUnitThumbnail(iTraceManager TraceManager) {
        if (mMultiBCompThreeFXUnitThumbnail == null) {
            mMultiBCompThreeFXUnitThumbnail = cImageLoader.loadImage(RELATIVE_CLASS,
                        "Images/MultiBandCompressor/MultiBCompThreeFXUnitThumbnail.png",
                        TraceManager);
     }

        return mMultiBCompThreeFXUnitThumbnail;
    }

    /**
     * Three-band system rear panel.
     */
    private static Image mMultiBCompThreeBackpanelSystemFXBackground;

    /**
     * Loads MultiBCompThree_Rear.png once.
     */
    public static synchronized Image GetMultiBCompThreeBackpanelSystemFXBackground(
        iTraceManager TraceManager) {
        if (mMultiBCompThreeBackpanelSystemFXBackground == null) {
            mMultiBCompThreeBackpanelSystemFXBackground = cImageLoader.loadImage(RELATIVE_CLASS,
                        "Images/MultiBandCompressor/MultiBCompThree_Rear.png",
                        TraceManager);
    }

        return mMultiBCompThreeBackpanelSystemFXBackground;
    }

    /**
     * Three-band insert rear panel.
     */
    private static Image mMultiBCompThreeBackpanelInsertFXBackground;

    /**
     * Loads MultiBCompThree_Rear_02.png once.
     */
    public static synchronized Image GetMultiBCompThreeBackpanelInsertFXBackground(
        iTraceManager TraceManager) {
        if (mMultiBCompThreeBackpanelInsertFXBackground == null) {
            mMultiBCompThreeBackpanelInsertFXBackground = cImageLoader.loadImage(RELATIVE_CLASS,
                        "Images/MultiBandCompressor/MultiBCompThree_Rear_02.png",
                        TraceManager);
        }

        return mMultiBCompThreeBackpanelInsertFXBackground;
    }

    /**
     * Fields in this group use the mMBC_ prefix while their getters use GetMultiBComp; search for
     * both when tracing.
     */
    private static Icon mMBC_HFAttackBox;

    /**
     * Wraps HFAttackBox.png on the first call.
     */
    public static synchronized Icon GetMultiBCompHFAttackBox(iTraceManager TraceManager) {
        if (mMBC_HFAttackBox == null) {
            mMBC_HFAttackBox = new ImageIcon(cImageLoader.loadImage(RELATIVE_CLASS,
                        "Images/MultiBandCompressor/HFAttackBox.png", TraceManager));
        }

        return mMBC_HFAttackBox;
    }

    /**
     * Attack box icon for HM.
     */
    private static Icon mMBC_HMAttackBox;

    /**
     * Wraps HMAttackBox.png on the first call.
     */
    public static synchronized Icon GetMultiBCompHMAttackBox(iTraceManager TraceManager) {
        if (mMBC_HMAttackBox == null) {
            mMBC_HMAttackBox = new ImageIcon(cImageLoader.loadImage(RELATIVE_CLASS,
                        "Images/MultiBandCompressor/HMAttackBox.png", TraceManager));
        }

        return mMBC_HMAttackBox;
    }

    /**
     * Attack box icon for LF.
     */
    private static Icon mMBC_LFAttackBox;

    /**
     * Wraps LFAttackBox.png on the first call.
     */
    public static synchronized Icon GetMultiBCompLFAttackBox(iTraceManager TraceManager) {
        if (mMBC_LFAttackBox == null) {
            mMBC_LFAttackBox = new ImageIcon(cImageLoader.loadImage(RELATIVE_CLASS,
                        "Images/MultiBandCompressor/LFAttackBox.png", TraceManager));
        }

        return mMBC_LFAttackBox;
    }

    /**
     * Attack box icon for LM.
     */
    private static Icon mMBC_LMAttackBox;

    /**
     * Wraps LMAttackBox.png on the first call.
     */
    public static synchronized Icon GetMultiBCompLMAttackBox(iTraceManager TraceManager) {
        if (mMBC_LMAttackBox == null) {
            mMBC_LMAttackBox = new ImageIcon(cImageLoader.loadImage(RELATIVE_CLASS,
                        "Images/MultiBandCompressor/LMAttackBox.png", TraceManager));
        }

        return mMBC_LMAttackBox;
    }

    /**
     * Attack box icon for MF.
     */
    private static Icon mMBC_MFAttackBox;

    /**
     * Wraps MFAttackBox.png on the first call.
     */
    public static synchronized Icon GetMultiBCompMFAttackBox(iTraceManager TraceManager) {
        if (mMBC_MFAttackBox == null) {
            mMBC_MFAttackBox = new ImageIcon(cImageLoader.loadImage(RELATIVE_CLASS,
                        "Images/MultiBandCompressor/MFAttackBox.png", TraceManager));
        }

        return mMBC_MFAttackBox;
    }

    /**
     * Two-image button set, spelled Momentry in both field and getter.
     */
    private static cButtonImages mMBCGreyGreenMomentryButton;

    /**
     * Uses the two-argument constructor with the Green file first and the Grey file second, unlike
     * the four-slot GetMBCGreyRedButton, which starts with grey.
     */
    public static synchronized cButtonImages GetMBCGreyGreenMomentryButton(iTraceManager TraceManager) {
        if (mMBCGreyGreenMomentryButton == null) {
            mMBCGreyGreenMomentryButton = new cButtonImages(
                cImageLoader.loadImage(RELATIVE_CLASS,
                    "Images/MultiBandCompressor/MultiBCompGreenButton.png",
                    TraceManager),
                cImageLoader.loadImage(RELATIVE_CLASS,
                    "Images/MultiBandCompressor/MultiBCompGreyButton.png",
                    TraceManager));
        }

        return mMBCGreyGreenMomentryButton;
    }

    /**
     * Four-slot grey/red compressor button set.
     */
    private static cButtonImages mMBCGreyRedButton;

    /**
     * Off, Off, On, On from four loader calls: grey twice, then red twice. It reloads the grey
     * file rather than sharing the momentary set's image.
     */
    public static synchronized cButtonImages GetMBCGreyRedButton(iTraceManager TraceManager) {
        if (mMBCGreyRedButton == null) {
            mMBCGreyRedButton = new cButtonImages(
                cImageLoader.loadImage(RELATIVE_CLASS,
                    "Images/MultiBandCompressor/MultiBCompGreyButton.png",
                    TraceManager),
                cImageLoader.loadImage(RELATIVE_CLASS,
                    "Images/MultiBandCompressor/MultiBCompGreyButton.png",
                    TraceManager),
                cImageLoader.loadImage(RELATIVE_CLASS,
                    "Images/MultiBandCompressor/MultiBCompRedButton.png",
                    TraceManager),
                cImageLoader.loadImage(RELATIVE_CLASS,
                    "Images/MultiBandCompressor/MultiBCompRedButton.png",
                    TraceManager));
        }

        return mMBCGreyRedButton;
    }

    /**
     * Four-slot IN button set for the compressor.
     */
    private static cButtonImages mMBCInButton;

    /**
     * Four loader calls on MultiBCompInButtonOff and MultiBCompInButtonOn, in Off, Off, On, On
     * order.
     */
    public static synchronized cButtonImages GetMBCInButton(iTraceManager TraceManager) {
        if (mMBCInButton == null) {
            mMBCInButton = new cButtonImages(
                    cImageLoader.loadImage(RELATIVE_CLASS,
                        "Images/MultiBandCompressor/MultiBCompInButtonOff.png",
                        TraceManager),
                    cImageLoader.loadImage(RELATIVE_CLASS,
                        "Images/MultiBandCompressor/MultiBCompInButtonOff.png",
                        TraceManager),
                    cImageLoader.loadImage(RELATIVE_CLASS,
                        "Images/MultiBandCompressor/MultiBCompInButtonOn.png",
                        TraceManager),
                    cImageLoader.loadImage(RELATIVE_CLASS,
                        "Images/MultiBandCompressor/MultiBCompInButtonOn.png",
                        TraceManager));
        }

        return mMBCInButton;
    }

    /**
     * Four-slot PFL button set.
     */
    private static cButtonImages mMBCPFLButton;

    /**
     * Same Off, Off, On, On layout, using the MultiBCompPFLButton files.
     */
    public static synchronized cButtonImages GetMBCPFLButton(iTraceManager TraceManager) {
        if (mMBCPFLButton == null) {
            mMBCPFLButton = new cButtonImages(
                    cImageLoader.loadImage(RELATIVE_CLASS,
                        "Images/MultiBandCompressor/MultiBCompPFLButtonOff.png",
                        TraceManager),
                    cImageLoader.loadImage(RELATIVE_CLASS,
                        "Images/MultiBandCompressor/MultiBCompPFLButtonOff.png",
                        TraceManager),
                    cImageLoader.loadImage(RELATIVE_CLASS,
                        "Images/MultiBandCompressor/MultiBCompPFLButtonOn.png",
                        TraceManager),
                    cImageLoader.loadImage(RELATIVE_CLASS,
                        "Images/MultiBandCompressor/MultiBCompPFLButtonOn.png",
                        TraceManager));
        }

        return mMBCPFLButton;
    }

    /**
     * Four-slot link button set.
     */
    private static cButtonImages mMBCLinkButton;

    /**
     * Off, Off, On, On from the LinkButtonOff and LinkButtonOn files in the compressor folder.
     */
    public static synchronized cButtonImages GetMBCLinkButton(iTraceManager TraceManager) {
        if (mMBCLinkButton == null) {
            mMBCLinkButton = new cButtonImages(
                    cImageLoader.loadImage(RELATIVE_CLASS,
                        "Images/MultiBandCompressor/LinkButtonOff.png",
                        TraceManager),
                    cImageLoader.loadImage(RELATIVE_CLASS,
                        "Images/MultiBandCompressor/LinkButtonOff.png",
                        TraceManager),
                    cImageLoader.loadImage(RELATIVE_CLASS,
                        "Images/MultiBandCompressor/LinkButtonOn.png",
                        TraceManager),
                    cImageLoader.loadImage(RELATIVE_CLASS,
                        "Images/MultiBandCompressor/LinkButtonOn.png",
                        TraceManager));
        }

        return mMBCLinkButton;
    }

    /**
     * Four-slot relative button set.
     */
    private static cButtonImages mMBCRelativeButton;

    /**
     * Off, Off, On, On from the RelativeButtonOff and RelativeButtonOn files.
     */
    public static synchronized cButtonImages GetMBCRelativeButton(iTraceManager TraceManager) {
        if (mMBCRelativeButton == null) {
            mMBCRelativeButton = new cButtonImages(
                    cImageLoader.loadImage(RELATIVE_CLASS,
                        "Images/MultiBandCompressor/RelativeButtonOff.png",
                        TraceManager),
                    cImageLoader.loadImage(RELATIVE_CLASS,
                        "Images/MultiBandCompressor/RelativeButtonOff.png",
                        TraceManager),
                    cImageLoader.loadImage(RELATIVE_CLASS,
                        "Images/MultiBandCompressor/RelativeButtonOn.png",
                        TraceManager),
                    cImageLoader.loadImage(RELATIVE_CLASS,
                        "Images/MultiBandCompressor/RelativeButtonOn.png",
                        TraceManager));
        }

        return mMBCRelativeButton;
    }

    /**
     * Attack/release TFT control icon, normal state.
     */
    private static Icon mMBCAttackRel_TFT_Control;

    /**
     * Wraps AttackRelTFTControl.png; its Active and Disabled states follow.
     */
    public static synchronized Icon GetMBCAttackRel_TFT_Control(iTraceManager TraceManager) {
        if (mMBCAttackRel_TFT_Control == null) {
            mMBCAttackRel_TFT_Control = new ImageIcon(cImageLoader.loadImage(RELATIVE_CLASS,
                        "Images/MultiBandCompressor/AttackRelTFTControl.png", TraceManager));
        }

        return mMBCAttackRel_TFT_Control;
    }

    /**
     * Attack/release TFT control icon, active state.
     */
    private static Icon mMBCAttackRel_TFT_Control_Active;

    /**
     * Wraps AttackRelTFTControlActive.png on the first call.
     */
    public static synchronized Icon GetMBCAttackRel_TFT_Control_Active(iTraceManager TraceManager) {
        if (mMBCAttackRel_TFT_Control_Active == null) {
            mMBCAttackRel_TFT_Control_Active = new ImageIcon(cImageLoader.loadImage(RELATIVE_CLASS,
                        "Images/MultiBandCompressor/AttackRelTFTControlActive.png", TraceManager));
        }

        return mMBCAttackRel_TFT_Control_Active;
    }

    /**
     * Attack/release TFT control icon, disabled state.
     */
    private static Icon mMBCAttackRel_TFT_Control_Disabled;

    /**
     * Wraps AttackRelTFTControlDisabled.png on the first call.
     */
    public static synchronized Icon GetMBCAttackRel_TFT_Control_Disabled(iTraceManager TraceManager) {
        if (mMBCAttackRel_TFT_Control_Disabled == null) {
            mMBCAttackRel_TFT_Control_Disabled = new ImageIcon(
                    cImageLoader.loadImage(RELATIVE_CLASS,
                        "Images/MultiBandCompressor/AttackRelTFTControlDisabled.png", TraceManager));
        }

        return mMBCAttackRel_TFT_Control_Disabled;
    }

    /**
     * Frequency TFT control icon, normal state; no disabled variant is loaded for it.
     */
    private static Icon mMBCFrequency_TFT_Control;

    /**
     * Wraps FrequencyTFTControl.png on the first call.
     */
    public static synchronized Icon GetMBCFrequency_TFT_Control(iTraceManager TraceManager) {
        if (mMBCFrequency_TFT_Control == null) {
            mMBCFrequency_TFT_Control = new ImageIcon(cImageLoader.loadImage(RELATIVE_CLASS,
                        "Images/MultiBandCompressor/FrequencyTFTControl.png", TraceManager));
        }

        return mMBCFrequency_TFT_Control;
    }

    /**
     * Frequency TFT control icon, active state.
     */
    private static Icon mMBCFrequency_TFT_Control_Active;

    /**
     * Wraps FrequencyTFTControlActive.png on the first call.
     */
    public static synchronized Icon GetMBCFrequency_TFT_Control_Active(iTraceManager TraceManager) {
        if (mMBCFrequency_TFT_Control_Active == null) {
            mMBCFrequency_TFT_Control_Active = new ImageIcon(cImageLoader.loadImage(RELATIVE_CLASS,
                          "Images/MultiBandCompressor/FrequencyTFTControlActive.png", TraceManager));

        }

        return mMBCFrequency_TFT_Control_Active;
    }

    /**
     * Small TFT control icon for the compressor.
     */
    private static Icon mMBCSmall_TFT_Control;

    /**
     * Wraps SmallTFTControl.png on the first call.
     */
    public static synchronized Icon GetMBCSmall_TFT_Control(iTraceManager TraceManager) {
        if (mMBCSmall_TFT_Control == null) {
            mMBCSmall_TFT_Control = new ImageIcon(cImageLoader.loadImage(RELATIVE_CLASS,
                        "Images/MultiBandCompressor/SmallTFTControl.png", TraceManager));
        }

        return mMBCSmall_TFT_Control;
    }

    /**
     * Small TFT control icon, active state.
     */
    private static Icon mMBCSmall_TFT_Control_Active;

    /**
     * Wraps SmallTFTControlActive.png on the first call.
     */
    public static synchronized Icon GetMBCSmall_TFT_Control_Active(iTraceManager TraceManager) {
        if (mMBCSmall_TFT_Control_Active == null) {
            mMBCSmall_TFT_Control_Active = new ImageIcon(cImageLoader.loadImage(RELATIVE_CLASS,
                        "Images/MultiBandCompressor/SmallTFTControlActive.png", TraceManager));
        }

        return mMBCSmall_TFT_Control_Active;
    }

    /**
     * Trim TFT control icon.
     */
    private static Icon mMBCTrim_TFT_Control;

    /**
     * Wraps TrimTFTControl.png on the first call.
     */
    public static synchronized Icon GetMBCTrim_TFT_Control(iTraceManager TraceManager) {
        if (mMBCTrim_TFT_Control == null) {
            mMBCTrim_TFT_Control = new ImageIcon(cImageLoader.loadImage(RELATIVE_CLASS,
                        "Images/MultiBandCompressor/TrimTFTControl.png", TraceManager));
        }

        return mMBCTrim_TFT_Control;
    }

    /**
     * Trim TFT control icon, active state.
     */
    private static Icon mMBCTrim_TFT_Control_Active;

    /**
     * Wraps TrimTFTControlActive.png on the first call.
     */
    public static synchronized Icon GetMBCTrim_TFT_Control_Active(iTraceManager TraceManager) {
        if (mMBCTrim_TFT_Control_Active == null) {
            mMBCTrim_TFT_Control_Active = new ImageIcon(cImageLoader.loadImage(RELATIVE_CLASS,
                        "Images/MultiBandCompressor/TrimTFTControlActive.png", TraceManager));
       }

        return mMBCTrim_TFT_Control_Active;
    }

    /**
     * Threshold TFT control icon.
     */
    private static Icon mMBCThreshold_TFT_Control;

    /**
     * Wraps ThresholdTFTControl.png on the first call.
     */
    public static synchronized Icon GetMBCThreshold_TFT_Control(iTraceManager TraceManager) {
        if (mMBCThreshold_TFT_Control == null) {
            mMBCThreshold_TFT_Control = new ImageIcon(cImageLoader.loadImage(RELATIVE_CLASS,
                        "Images/MultiBandCompressor/ThresholdTFTControl.png", TraceManager));
       }

        return mMBCThreshold_TFT_Control;
    }

    /**
     * Threshold TFT control icon, active state.
     */
    private static Icon mMBCThreshold_TFT_Control_Active;

    /**
     * Wraps ThresholdTFTControlActive.png on the first call.
     */
    public static synchronized Icon GetMBCThreshold_TFT_Control_Active(iTraceManager TraceManager) {
        if (mMBCThreshold_TFT_Control_Active == null) {
            mMBCThreshold_TFT_Control_Active = new ImageIcon(cImageLoader.loadImage(RELATIVE_CLASS,
                    "Images/MultiBandCompressor/ThresholdTFTControlActive.png", TraceManager));
       }

        return mMBCThreshold_TFT_Control_Active;
    }

    /**
     * Fade overlay for the attack/release panel.
     */
    private static Icon mMBCAttackRelPanelFade;

    /**
     * Wraps AttackRelPanelFade.png once.
     */
    public static synchronized Icon GetMBCAttackRelPanelFade(iTraceManager TraceManager) {
        if (mMBCAttackRelPanelFade == null) {
            mMBCAttackRelPanelFade = new ImageIcon(cImageLoader.loadImage(RELATIVE_CLASS,
                        "Images/MultiBandCompressor/AttackRelPanelFade.png", TraceManager));
      }

        return mMBCAttackRelPanelFade;
    }

    /**
     * Fade overlay for a band panel.
     */
    private static Icon mMBCBandPanelFade;

    /**
     * Wraps BandPanelFade.png once; it is separate from the attack/release fade.
     */
    public static synchronized Icon GetMBCBandPanelFade(iTraceManager TraceManager) {
        if (mMBCBandPanelFade == null) {
            mMBCBandPanelFade = new ImageIcon(cImageLoader.loadImage(RELATIVE_CLASS,
                        "Images/MultiBandCompressor/BandPanelFade.png", TraceManager));
      }

        return mMBCBandPanelFade;
    }

    /**
     * FXVersion3 label icon, off state.
     */
    private static Icon mFXVersion3FXUnitLabelTextOff;

    /**
     * Wraps FX_V3_OFF_But.png on the first call.
     */
    public static synchronized Icon GetFXVersion3FXUnitLabelTextOff(iTraceManager TraceManager) {
        if (mFXVersion3FXUnitLabelTextOff == null) {
            mFXVersion3FXUnitLabelTextOff = new ImageIcon(cImageLoader.loadImage(RELATIVE_CLASS,
                        "Images/FXVersion3/FX_V3_OFF_But.png", TraceManager));
        }

        return mFXVersion3FXUnitLabelTextOff;
    }

    /**
     * FXVersion3 label icon, on state.
     */
    private static Icon mFXVersion3FXUnitLabelTextOn;

    /**
     * Wraps FX_V3_ON_But.png on the first call.
     */
    public static synchronized Icon GetFXVersion3FXUnitLabelTextOn(iTraceManager TraceManager) {
        if (mFXVersion3FXUnitLabelTextOn == null) {
            mFXVersion3FXUnitLabelTextOn = new ImageIcon(cImageLoader.loadImage(RELATIVE_CLASS,
                        "Images/FXVersion3/FX_V3_ON_But.png", TraceManager));
        }

        return mFXVersion3FXUnitLabelTextOn;
    }

    /**
     * FXVersion3 TFT control icon, normal state.
     */
    private static Icon mFXVersion3_TFT_Control;

    /**
     * Wraps TFTControl.png from the FXVersion3 folder, a different file from the same-named ones
     * in other folders.
     */
    public static synchronized Icon GetFXVersion3_TFT_Control(iTraceManager TraceManager) {
        if (mFXVersion3_TFT_Control == null) {
            mFXVersion3_TFT_Control = new ImageIcon(cImageLoader.loadImage(RELATIVE_CLASS,
                        "Images/FXVersion3/TFTControl.png", TraceManager));
        }

        return mFXVersion3_TFT_Control;
    }

    /**
     * Alternate FXVersion3 TFT control icon.
     */
    private static Icon mFXVersion3_TFT_Control_Alt;

    /**
     * Wraps AltTFTControl.png from the FXVersion3 folder on the first call.
     */
    public static synchronized Icon GetFXVersion3_TFT_Control_Alt(iTraceManager TraceManager) {
        if (mFXVersion3_TFT_Control_Alt == null) {
            mFXVersion3_TFT_Control_Alt = new ImageIcon(cImageLoader.loadImage(RELATIVE_CLASS,
                        "Images/FXVersion3/AltTFTControl.png", TraceManager));
        }

        return mFXVersion3_TFT_Control_Alt;
    }

    /**
     * FXVersion3 TFT control icon, active state.
     */
    private static Icon mFXVersion3_TFT_Control_Active;

    /**
     * Wraps TFTControlActive.png from the FXVersion3 folder on the first call.
     */
    public static synchronized Icon GetFXVersion3_TFT_Control_Active(iTraceManager TraceManager) {
        if (mFXVersion3_TFT_Control_Active == null) {
            mFXVersion3_TFT_Control_Active = new ImageIcon(cImageLoader.loadImage(RELATIVE_CLASS,
                        "Images/FXVersion3/TFTControlActive.png", TraceManager));
        }

        return mFXVersion3_TFT_Control_Active;
    }

    /**
     * FXVersion3 TFT control icon, disabled state.
     */
    private static Icon mFXVersion3_TFT_Control_Disabled;

    /**
     * Wraps TFTControlDisabled.png from the FXVersion3 folder on the first call.
     */
    public static synchronized Icon GetFXVersion3_TFT_Control_Disabled(iTraceManager TraceManager) {
        if (mFXVersion3_TFT_Control_Disabled == null) {
            mFXVersion3_TFT_Control_Disabled = new ImageIcon(cImageLoader.loadImage(RELATIVE_CLASS,
                        "Images/FXVersion3/TFTControlDisabled.png", TraceManager));
        }

        return mFXVersion3_TFT_Control_Disabled;
    }
}
