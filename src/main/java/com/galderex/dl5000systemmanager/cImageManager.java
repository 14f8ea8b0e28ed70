/*
 * Builds one instance of every image and icon set used by the system manager and holds each in a
 * public final field. Callers read the sets through these fields. Each set except the PEQ set is
 * built by its own constructor with the trace manager. The PEQ set comes from a factory method in
 * the FX units package.
 */
package com.galderex.dl5000systemmanager;

import com.galderex.debugerrortrace.iTraceManager;
import com.galderex.ilive.fxunits.cFXImages;
import com.galderex.ilive.fxunits.cPEQImages;

public class cImageManager
{
    public final cBorderImages mBorderImages;
    public final cPEQImages mPEQImages;
    public final cGEQImages mGEQImages;
    public final cMeterImages mMeterImages;
    public final cFaderImages mFaderImages;
    public final cSwitchImages mSwitchImages;
    public final cLEDImages mLEDImages;
    public final cCalendarImages mPopupCalendarImages;
    public final cListIcons mListIcons;
    public final cIcons mIcons;
    public final cDualConcentricPotIcons mDualConcentricPotIcons;
    public final cDL5000ButtonImages mDL5000ButtonImages;
    public final cDL5000EyebrowIcons mDL5000EyebrowIcons;
    public final cDL5000TFTControllablePotIcons mDL5000TFTControllablePotIcons;
    public final cUserProfileIcons mUserProfileIcons;
    public final cTemperatureIcons mTemperatureIcons;
    public final cRTAImages mRTAImages;

    /**
     * The assignment order here differs from the field order. Because every field is final, the
     * compiler requires each one to be assigned exactly once in this constructor, so adding a
     * field means adding its assignment here.
     */
    public cImageManager(iTraceManager TraceManager)
    {
        super();
        mBorderImages = new cBorderImages(TraceManager);
        mDL5000ButtonImages = new cDL5000ButtonImages(TraceManager);
        // The PEQ images come from cFXImages.GetFXPEQImages rather than a constructor, so that
        // method decides how this instance is created.
        mPEQImages = cFXImages.GetFXPEQImages(TraceManager);
        mGEQImages = new cGEQImages(TraceManager);
        mMeterImages = new cMeterImages(TraceManager);
        mFaderImages = new cFaderImages(TraceManager);
        mSwitchImages = new cSwitchImages(TraceManager);
        mLEDImages = new cLEDImages(TraceManager);
        mPopupCalendarImages = new cCalendarImages(TraceManager);
        mListIcons = new cListIcons(TraceManager);
        mIcons = new cIcons(TraceManager);
        mDualConcentricPotIcons = new cDualConcentricPotIcons(TraceManager);
        mDL5000EyebrowIcons = new cDL5000EyebrowIcons(TraceManager);
        mUserProfileIcons = new cUserProfileIcons(TraceManager);
        mDL5000TFTControllablePotIcons = new cDL5000TFTControllablePotIcons(TraceManager);
        mTemperatureIcons = new cTemperatureIcons(TraceManager);
        mRTAImages = new cRTAImages(TraceManager);
    }
}
