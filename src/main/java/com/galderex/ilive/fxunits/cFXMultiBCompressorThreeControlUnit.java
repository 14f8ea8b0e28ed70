/*
 * Builds and runs the editor panel for a three-band compressor effect unit: it creates parameter
 * fields, meters, buttons and a response-graph widget, places them at fixed pixel positions on an
 * image background, and keeps them in step with the unit's parameter drivers in
 * mParameterControls. Clicks write parameter values, several of them bit-packed (the multi flag
 * word and two ratio pairs), and per-parameter change listeners decode those values back into
 * labels, buttons, the widget and meters, so the display follows the parameter rather than the
 * click. A control mode (normal, linked or relative) decides whether the user control manager
 * edits one band's field or drives a whole group across all three bands through a private mode
 * controller. Order matters: the constructor builds components and listeners, then the layout,
 * then the band page, the mode controllers and the mode, and last pushes every parameter's first
 * value on the Swing event thread.
 */
package com.galderex.ilive.fxunits;

import com.galderex.ahnet.iAudioDriver;
import com.galderex.ahnet.iContinuousControllerDriver;
import com.galderex.common.cUtilityMethods;
import com.galderex.fxprogramtypes.cIFXDSPProgTypeDefines;
import com.galderex.fxprogramtypes.cProgramType;
import com.galderex.gui.cDefaultCRMContCDrv;
import com.galderex.gui.cJButton;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJPanelImageBackground;
import com.galderex.gui.cJTickedThreeColourBarMeter;
import com.galderex.gui.cJToggleButton;
import com.galderex.gui.iConditionallyConnectingUserControl;
import com.galderex.gui.iMVCController;
import com.galderex.gui.iUserControl;
import com.galderex.ilive.cWindowBase;
import com.galderex.ilive.ciDRLiveMeteringMess;
import com.galderex.ilive.iLiveManager;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.OverlayLayout;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Extends the base FX control unit, which supplies mParameterControls, mUserControlManager,
 * mAHNet, mFXUnitBackground, mUnit, the font and trace managers and the HaveWeBeenDestroyedYet
 * check that every handler here tests first.
 */
public class cFXMultiBCompressorThreeControlUnit extends cFXControlUnitBase {
    private JPanel[] mBandPages;
    private JLabel[] mBandPageLabels;
    private cJLabel[] mAttackLabels;
    private cJLabel[] mReleaseLabels;
    /**
     * Indexed by DSP parameter number, not by band: only slots 4-6, 8-10, 12-14, 16 and 17 are
     * filled and the rest stay null, so any loop over it must skip nulls.
     */
    private cFXParamTextFieldTFTControl[] mParamTextFields;
    /**
     * Threshold fields for parameters 0-2, indexed by band; they work directly on the parameter
     * drivers and have no private driver.
     */
    private cThreshParamTextFieldTFTControl[] mThresholdControls;
    /**
     * Ratio fields indexed by band; each owns a private driver and writes one byte of a packed
     * ratio parameter, with bands 0 and 1 sharing RATIO_0_1_PARAM and band 2 using the high byte
     * of RATIO_2_3_PARAM.
     */
    private cRatioParamTextFieldTFTControl[] mRatioControls;
    private cTrimParamTextFieldTFTControl mTrimControl;
    private cJToggleButton[] mPFLButtons;
    private cJButton mTypeButton;
    private cJLabel mTypeLabel;
    private cJButton mSlopeButton;
    private cJLabel mSlopeLabel;
    private cJButton mKneeButton;
    private cJLabel mKneeLabel;
    /**
     * One In button per band; the code sets their shown state through ActualySetSelected, from the
     * multi flag listener or from the resync path in cMultiFlagButtonAdapter.
     */
    private cJToggleButton[] mBandInButtons;
    private cJToggleButton mGlobalBypassButton;
    private cMultiBandCompressorWidget mMultiBandCompressorWidget;
    private JPanel mMultiBandCompressorWidgetPanel;
    private cJTickedThreeColourBarMeter mLeftOutputMeter;
    private cJTickedThreeColourBarMeter mRightOutputMeter;
    private cDynEQThresholdBarMeter[] mBandMeters;
    private cDynEQThresholdFocusedBarMeter[] mThresholdFocusedMeter;
    /**
     * Fade images laid over each band page and each band's bottom panel; the multi flag listener
     * shows them when global bypass is on or that band is out.
     */
    private JLabel[] mSelectedBlockingPanels;
    private JLabel[] mBandControlsBlockingPanels;
    /**
     * Orange Link labels, one per band page, shown only while the mode is LINKED; they turn grey
     * when attack and release are disabled.
     */
    private JLabel[] mSelectedBandLinkLabels;
    private cFXLCDTextField mLCDTextField;
    private cFXEngineLabel mFXEngineLabel;
    private cMultiStateValueListener mMultiStateValueListener;
    private cListenValueListener mListenValueListener;
    private cRatioValueListener mRatio_0_1_ValueListener;
    private cRatioValueListener mRatio_2_3_ValueListener;
    private cFrequencyValueListener mFrequency0ValueListener;
    private cFrequencyValueListener mFrequency1ValueListener;
    private cSlopeModeListener mSlopeModeListener;
    private cGainValueListener[] mGainValueListeners;
    private cThresholdValueListener[] mThresholdValueListeners;
    private cJToggleButton mLinkButton;
    private cJToggleButton mRelButton;
    /**
     * Current mode; SetControlMode returns at once when asked for this same value, which is why
     * the constructor seeds it with a different one.
     */
    private eControlMode mControlMode;
    /**
     * Group that the linked or relative controller now drives. It stays NONE all through NORMAL
     * mode, since SetControlMode resets it and SetActiveControl forces NONE in that mode.
     */
    private eActiveControl mActiveControl;
    private cLinkedTFTControl mLinkedTFTControl;
    private cRelativeTFTControl mRelativeTFTControl;
    /**
     * Index of the visible band page; SetBandPageVisible does nothing when asked for this index.
     */
    private int mCurrentPage;

    private enum eControlMode { NORMAL, LINKED, RELATIVE }

    /**
     * Parameter groups a mode controller can drive across all bands; NONE means no group is driven
     * and no highlight is set.
     */
    private enum eActiveControl { NONE, ATTACK, RELEASE, THRESHOLD, GAIN, RATIO }

    private static final int NUMBER_OF_BANDS = 3;

    /**
     * Base indexes of the four per-band groups: a band's parameter is base plus band, so band 2
     * release is 8 + 2 = 10. Indexes 3, 7, 11 and 15 get no field here.
     */
    private static final int THRESHOLD_PARAM = 0;
    private static final int ATTACK_PARAM = 4;
    private static final int RELEASE_PARAM = 8;
    private static final int GAIN_PARAM = 12;

    /**
     * The two frequency parameters, shared by the whole unit rather than per band.
     */
    private static final int FREQUENCY_0_PARAM = 16;
    private static final int FREQUENCY_1_PARAM = 17;

    /**
     * Packed flags word: bits 0, 1 and 3 are band 0, 1 and 2 in, bits 4-7 the type index, bit 8
     * global bypass, bit 9 hard knee when set, and bits 10-15 the trim step.
     */
    private static final int MULTI_FLAG_PARAM = 19;
    /**
     * Listen value: 0 means none, and 1, 2 or 4 listens to band 0, 1 or 2; the PFL buttons write
     * it and cListenValueListener decodes it.
     */
    private static final int LISTEN_PARAM = 20;
    private static final int SLOPE_PARAM = 21;
    /**
     * Two packed ratio parameters, each holding two ratio indexes: the low byte in bits 0-7 and
     * the high byte in bits 8-15.
     */
    private static final int RATIO_0_1_PARAM = 22;
    private static final int RATIO_2_3_PARAM = 23;

    /**
     * Ratio drivers move in steps of this size per ratio index, so index 3 is driver value 768,
     * and any driver value from 768 to 1023 reads back as index 3.
     */
    private static final int RATIO_MULTIPLIER = 256;

    private static final int BAND_METER_WIDTH = 15;
    private static final int BAND_METER_HEIGHT = 75;

    private static final int THRESHOLD_FOCUSED_METER_WIDTH = 4;
    private static final int THRESHOLD_FOCUSED_METER_HEIGHT = 34;

    /**
     * Limits of the narrow threshold-focused meters, in the same units as the other meter limits
     * passed below.
     */
    private static final int THRESHOLD_FOCUSED_METER_TOP_DB = 1536;
    private static final int THRESHOLD_FOCUSED_METER_BOTTOM_DB = -2304;

    private static final int OUTPUT_METER_WIDTH = 7;
    private static final int OUTPUT_METER_HEIGHT = 55;

    public cFXMultiBCompressorThreeControlUnit(cWindowBase Parent, int Unit, iFXCRMContCDrv[] ParameterControls, cIFXDSPProgTypeDefines.eIFXDSPProgType CurrentIFXDSPProgType, String CurrentProgramName, String CurrentIFXEngineName, iLiveManager LiveManager) {
        super(Parent, cProgramType.eFXUnitType.MULTI_B_COMP_THREE, Unit, ParameterControls, CurrentIFXDSPProgType, CurrentProgramName, CurrentIFXEngineName, LiveManager);

        // The background must exist before layout adds to it, and every component, with its
        // listeners, must exist before layout places it.
        CreateMultiBCompFXUnitBackground();
        CreateMultiBCompBackgroundComponents();

        LayoutMultiBCompFXUnitBackground();

        mCurrentPage = 1;    // differs from 0 so the call below shows band 0
        SetBandPageVisible(0);

        // Both mode controllers must exist before SetControlMode, which disconnects each of them
        // from the user control manager.
        mLinkedTFTControl = new cLinkedTFTControl();
        mRelativeTFTControl = new cRelativeTFTControl();

        // Seeded with LINKED so the switch to NORMAL passes the equality check and runs the full
        // setup: suspension flags cleared, Link labels hidden, Link and Rel shown deselected and
        // the active group reset to NONE.
        mControlMode = eControlMode.LINKED;
        SetControlMode(eControlMode.NORMAL);

        // Runs last, once every value listener field is assigned; it defers the first display
        // update to the Swing event thread.
        SetStatusComplete();
    }

    /**
     * Creates every control, meter, panel and image label, then wires the listeners. The parameter
     * fields read mParameterControls and the current program type definition, so the base
     * constructor must have set both first.
     */
    private void CreateMultiBCompBackgroundComponents() {

        mLCDTextField = new cFXLCDTextField(cFXIdentity.TEXT_FIELD_MBC_LCD_TEXT_STYLE);

        mFXEngineLabel = new cFXEngineLabel(cFXIdentity.TEXT_FIELD_MBC_ENGINE_LABEL_TEXT_STYLE);

        //--------------------------------------     NEW STYLE TFT CONTROLS   ----------------------------------------------
        mParamTextFields = new cFXParamTextFieldTFTControl[24];
        mThresholdControls = new cThreshParamTextFieldTFTControl[NUMBER_OF_BANDS];
        // Walks all 24 parameter slots and builds a field only for the indexes named in the
        // switch; each gets its parameter type from the current program type definition at that
        // index.
        for(int i=0; i < mParamTextFields.length; i++) {
            cProgramType.eIFXDSPParamType ParamType = mCurrentIFXDSPProgType.DEF.mParameters[i].mParameterType;
            switch(i) {
                case 0:
                case 1:
                case 2:
                    // Threshold fields take no constness and no disabled image; subtracting
                    // THRESHOLD_PARAM, which is 0, maps parameters 0-2 straight to bands 0-2.
                    mThresholdControls[i-THRESHOLD_PARAM] = new cThreshParamTextFieldTFTControl(mParameterControls[i], ParamType, i,
                                                                cFXImages.GetMBCThreshold_TFT_Control(mTraceManager), cFXImages.GetMBCThreshold_TFT_Control_Active(mTraceManager),
                                                                cFXIdentity.LABEL_MBC_TFT_SQUARE_CONTROL_VALUE_TEXT_STYLE);
                    break;
                case 4:
                case 5:
                case 6:
                case 8:
                case 9:
                case 10:
                    // Attack and release fields get a real disabled image, because the multi flag
                    // listener disables them whenever the selected type is not manual.
                    mParamTextFields[i] = new cFXParamTextFieldTFTControl(mParameterControls[i], ParamType, mCurrentIFXDSPProgType.DEF.mParameters[i].mParameterConstness, i,
                                                                cFXImages.GetMBCAttackRel_TFT_Control(mTraceManager), cFXImages.GetMBCAttackRel_TFT_Control_Active(mTraceManager), cFXImages.GetMBCAttackRel_TFT_Control_Disabled(mTraceManager),
                                                                cFXIdentity.LABEL_MBC_TFT_CONTROL_VALUE_TEXT_STYLE, cFXIdentity.LABEL_MBC_TFT_CONTROL_UNITS_TEXT_STYLE,
                                                                cJLabel.eLabelStyle.SWISSC_BOLD_12_C_WHITE_DC_WHITE_TFTAC_BLACK, false, true);
                    break;
                case 12:
                case 13:
                case 14:
                    // Gain fields reuse the normal image as their disabled image and pass false as
                    // the last flag, where attack, release and frequency pass true.
                    mParamTextFields[i] = new cFXParamTextFieldTFTControl(mParameterControls[i], ParamType, mCurrentIFXDSPProgType.DEF.mParameters[i].mParameterConstness, i,
                                                                cFXImages.GetMBCSmall_TFT_Control(mTraceManager), cFXImages.GetMBCSmall_TFT_Control_Active(mTraceManager), cFXImages.GetMBCSmall_TFT_Control(mTraceManager),
                                                                cFXIdentity.LABEL_MBC_TFT_CONTROL_VALUE_TEXT_STYLE, cFXIdentity.LABEL_MBC_TFT_CONTROL_UNITS_TEXT_STYLE,
                                                                cJLabel.eLabelStyle.SWISSC_BOLD_12_C_WHITE_DC_WHITE_TFTAC_BLACK, false, false);
                    break;
                 case 16:
                 case 17:
                    // The two frequency fields are placed in the top strip of the panel, not on
                    // the band pages.
                    mParamTextFields[i] = new cFXParamTextFieldTFTControl(mParameterControls[i], ParamType, mCurrentIFXDSPProgType.DEF.mParameters[i].mParameterConstness, i,
                                                                cFXImages.GetMBCFrequency_TFT_Control(mTraceManager), cFXImages.GetMBCFrequency_TFT_Control_Active(mTraceManager), cFXImages.GetMBCFrequency_TFT_Control(mTraceManager),
                                                                cFXIdentity.LABEL_MBC_TFT_CONTROL_VALUE_TEXT_STYLE, cFXIdentity.LABEL_MBC_TFT_CONTROL_UNITS_TEXT_STYLE,
                                                                cJLabel.eLabelStyle.SWISSC_BOLD_12_C_WHITE_DC_WHITE_TFTAC_BLACK, false, true);
                    break;
            }
       }

        //-----------------------------------------------------------------------------------------------

        mLeftOutputMeter = new cJTickedThreeColourBarMeter(this,
                ciDRLiveMeteringMess.eFXUnitMeterType.FX_LEFT_TAP.GetParamPoint(mUnit),
                mLiveManager.GetMeterRepeater(),
                -7680,
                4608,
                32767,

                -768,
                4608,

                mAHNet,
                "FX Unit " +(mUnit+1)+" Left Tap Meter ",
                OUTPUT_METER_WIDTH, OUTPUT_METER_HEIGHT,
                mTraceManager);

        // Uses the same scale arguments as the left output meter; only the metering point and the
        // name differ.
        mRightOutputMeter = new cJTickedThreeColourBarMeter(this,
                ciDRLiveMeteringMess.eFXUnitMeterType.FX_RIGHT_TAP.GetParamPoint(mUnit),
                mLiveManager.GetMeterRepeater(),
                -7680,
                4608,
                32767,

                -768,
                4608,

                mAHNet,
                "FX Unit " +(mUnit+1)+" Right Tap Meter ",
                OUTPUT_METER_WIDTH, OUTPUT_METER_HEIGHT,
                mTraceManager);

        // Band meters read the band output metering points FX_OUTPUT_1, FX_OUTPUT_2 and
        // FX_OUTPUT_4, in band order; the threshold-focused meters below use the same three
        // points.
        mBandMeters = new cDynEQThresholdBarMeter[NUMBER_OF_BANDS];
        mBandMeters[0] = new cDynEQThresholdBarMeter(this,
                        ciDRLiveMeteringMess.eFXUnitOutputMeterType.FX_OUTPUT_1.GetParamPoint(mUnit),
                        mLiveManager.GetMeterRepeater(),
                        -14080, // bottom
                        5120, // top

                        32767,
                        -768,
                        4608,

                        mAHNet,"FX Unit "+(mUnit+1)+" Threshold Meter "+1,
                        BAND_METER_WIDTH, BAND_METER_HEIGHT,
                        mTraceManager);
        mBandMeters[1] = new cDynEQThresholdBarMeter(this,
                        ciDRLiveMeteringMess.eFXUnitOutputMeterType.FX_OUTPUT_2.GetParamPoint(mUnit),
                        mLiveManager.GetMeterRepeater(),
                        -14080, // bottom
                        5120, // top

                        32767,
                        -768,
                        4608,

                        mAHNet,"FX Unit "+(mUnit+1)+" Threshold Meter "+2,
                        BAND_METER_WIDTH, BAND_METER_HEIGHT,
                        mTraceManager);
        mBandMeters[2] = new cDynEQThresholdBarMeter(this,
                        ciDRLiveMeteringMess.eFXUnitOutputMeterType.FX_OUTPUT_4.GetParamPoint(mUnit),
                        mLiveManager.GetMeterRepeater(),
                        -14080, // bottom
                        5120, // top

                        32767,
                        -768,
                        4608,

                        mAHNet,"FX Unit "+(mUnit+1)+" Threshold Meter "+3,
                        BAND_METER_WIDTH, BAND_METER_HEIGHT,
                        mTraceManager);


        // Each threshold-focused meter shares its band's metering point but spans only the range
        // between the two THRESHOLD_FOCUSED_METER limits.
        mThresholdFocusedMeter = new cDynEQThresholdFocusedBarMeter[NUMBER_OF_BANDS];
        mThresholdFocusedMeter[0] = new cDynEQThresholdFocusedBarMeter(this,
                            ciDRLiveMeteringMess.eFXUnitOutputMeterType.FX_OUTPUT_1.GetParamPoint(mUnit),
                            mLiveManager.GetMeterRepeater(),
                            THRESHOLD_FOCUSED_METER_BOTTOM_DB, // bottom
                            THRESHOLD_FOCUSED_METER_TOP_DB, // top

                            32767,
                            -768,
                            4608,

                            mAHNet,"FX Unit "+(mUnit+1)+" Threshold Focused Meter"+1,
                            THRESHOLD_FOCUSED_METER_WIDTH, THRESHOLD_FOCUSED_METER_HEIGHT,
                            mTraceManager);
        mThresholdFocusedMeter[1] = new cDynEQThresholdFocusedBarMeter(this,
                            ciDRLiveMeteringMess.eFXUnitOutputMeterType.FX_OUTPUT_2.GetParamPoint(mUnit),
                            mLiveManager.GetMeterRepeater(),
                            THRESHOLD_FOCUSED_METER_BOTTOM_DB, // bottom
                            THRESHOLD_FOCUSED_METER_TOP_DB, // top

                            32767,
                            -768,
                            4608,

                            mAHNet,"FX Unit "+(mUnit+1)+" Threshold Focused Meter"+2,
                            THRESHOLD_FOCUSED_METER_WIDTH, THRESHOLD_FOCUSED_METER_HEIGHT,
                            mTraceManager);
        mThresholdFocusedMeter[2] = new cDynEQThresholdFocusedBarMeter(this,
                            ciDRLiveMeteringMess.eFXUnitOutputMeterType.FX_OUTPUT_4.GetParamPoint(mUnit),
                            mLiveManager.GetMeterRepeater(),
                            THRESHOLD_FOCUSED_METER_BOTTOM_DB, // bottom
                            THRESHOLD_FOCUSED_METER_TOP_DB, // top

                            32767,
                            -768,
                            4608,

                            mAHNet,"FX Unit "+(mUnit+1)+" Threshold Focused Meter"+3,
                            THRESHOLD_FOCUSED_METER_WIDTH, THRESHOLD_FOCUSED_METER_HEIGHT,
                            mTraceManager);



        // Band pages use a null layout so children keep their absolute bounds, and all start
        // hidden; SetBandPageVisible shows one at a time.
        mBandPages = new JPanel[NUMBER_OF_BANDS];
        for(int i=0; i < mBandPages.length; i++) {
            mBandPages[i] = new JPanel(null);
            cUtilityMethods.MakeTransparent(mBandPages[i]);
            mBandPages[i].setVisible(false);
        }

        // One attack and one release label per band page; the multi flag listener restyles them
        // grey when the type is not manual.
        mAttackLabels = new cJLabel[NUMBER_OF_BANDS];
        mReleaseLabels = new cJLabel[NUMBER_OF_BANDS];
        for(int i=0; i < mBandPages.length; i++) {
            mAttackLabels[i] = new cJLabel("Attack", SwingConstants.CENTER, cJLabel.eLabelStyle.SWISSC_BOLD_12_C_WHITE_DC_WHITE_TFTAC_BLACK, mFontManager);
            mReleaseLabels[i] = new cJLabel("Release", SwingConstants.CENTER, cJLabel.eLabelStyle.SWISSC_BOLD_12_C_WHITE_DC_WHITE_TFTAC_BLACK, mFontManager);
        }

        // Fade images over the attack and release area of each page; their visibility follows band
        // in and global bypass.
        mSelectedBlockingPanels = new JLabel[NUMBER_OF_BANDS];
        for(int i=0; i < mSelectedBlockingPanels.length; i++) {
            mSelectedBlockingPanels[i] = new JLabel(cFXImages.GetMBCAttackRelPanelFade(mTraceManager));
            mSelectedBlockingPanels[i].setOpaque(false);
        }

        // Fade images over each band's bottom controls, driven by the same rule as the page fades.
        mBandControlsBlockingPanels = new JLabel[NUMBER_OF_BANDS];
        for(int i=0; i < mBandControlsBlockingPanels.length; i++) {
            mBandControlsBlockingPanels[i] = new JLabel(cFXImages.GetMBCBandPanelFade(mTraceManager));
            mBandControlsBlockingPanels[i].setOpaque(false);
        }

        // Link labels start hidden; SetControlMode shows all three in LINKED mode.
        mSelectedBandLinkLabels = new cJLabel[NUMBER_OF_BANDS];
        for(int i=0; i < mSelectedBandLinkLabels.length; i++) {
            mSelectedBandLinkLabels[i] = new cJLabel("Link", SwingConstants.CENTER, cJLabel.eLabelStyle.SWISSC_BOLD_11_C_50_50_50, mFontManager);
            mSelectedBandLinkLabels[i].setForeground(Color.orange);
            mSelectedBandLinkLabels[i].setVisible(false);
        }

        //----------------- images
        mBandPageLabels = new JLabel[NUMBER_OF_BANDS];
        // One background image per band page; layout adds it last to its page so it paints beneath
        // the page's fields.
        mBandPageLabels[0] = new JLabel(cFXImages.GetMultiBCompLFAttackBox(mTraceManager));
        mBandPageLabels[1] = new JLabel(cFXImages.GetMultiBCompMFAttackBox(mTraceManager));
        mBandPageLabels[2] = new JLabel(cFXImages.GetMultiBCompHFAttackBox(mTraceManager));


        mRatioControls = new cRatioParamTextFieldTFTControl[NUMBER_OF_BANDS];
        // The first argument is the section: 0 writes the low byte of the given parameter and 1
        // the high byte.
        mRatioControls[0] = new cRatioParamTextFieldTFTControl(0,RATIO_0_1_PARAM, cFXImages.GetMBCSmall_TFT_Control(mTraceManager), cFXImages.GetMBCSmall_TFT_Control_Active(mTraceManager), cFXImages.GetMBCSmall_TFT_Control(mTraceManager), cFXIdentity.LABEL_MBC_TFT_CONTROL_VALUE_TEXT_STYLE);
        mRatioControls[1] = new cRatioParamTextFieldTFTControl(1,RATIO_0_1_PARAM, cFXImages.GetMBCSmall_TFT_Control(mTraceManager), cFXImages.GetMBCSmall_TFT_Control_Active(mTraceManager), cFXImages.GetMBCSmall_TFT_Control(mTraceManager), cFXIdentity.LABEL_MBC_TFT_CONTROL_VALUE_TEXT_STYLE);
        // Band 2 uses section 1 of RATIO_2_3_PARAM, matching cRatioValueListener, which fills
        // field 2 from the high byte of that pair.
        mRatioControls[2] = new cRatioParamTextFieldTFTControl(1,RATIO_2_3_PARAM, cFXImages.GetMBCSmall_TFT_Control(mTraceManager), cFXImages.GetMBCSmall_TFT_Control_Active(mTraceManager), cFXImages.GetMBCSmall_TFT_Control(mTraceManager), cFXIdentity.LABEL_MBC_TFT_CONTROL_VALUE_TEXT_STYLE);
        // The trim field has no parameter index of its own; it writes bits 10-15 of
        // MULTI_FLAG_PARAM.
        mTrimControl = new cTrimParamTextFieldTFTControl(cFXImages.GetMBCTrim_TFT_Control(mTraceManager), cFXImages.GetMBCTrim_TFT_Control_Active(mTraceManager), cFXImages.GetMBCTrim_TFT_Control(mTraceManager), cFXIdentity.LABEL_MBC_TFT_CONTROL_VALUE_TEXT_STYLE, cFXIdentity.LABEL_MBC_TFT_CONTROL_UNITS_TEXT_STYLE);

        mPFLButtons = new cJToggleButton[NUMBER_OF_BANDS];
        for(int i=0; i < mPFLButtons.length; i++) {
            // PFL buttons act as momentary listen keys: press writes the band's listen value and
            // release writes 0, while their shown state follows LISTEN_PARAM.
            mPFLButtons[i] = new cJToggleButton("", cFXImages.GetMBCPFLButton(mTraceManager), mFontManager);
            mPFLButtons[i].setModel(new cNonToggleButtonModel());  // special toggle
        }
        // Type, slope and knee buttons are momentary; each press steps or flips a parameter, and
        // the label placed over the button shows the decoded result.
        mTypeButton = new cJButton("", cFXImages.GetMBCGreyGreenMomentryButton(mTraceManager), mFontManager);
        mTypeLabel = new cJLabel(cMultiBandCompressorWidget.eMBCType.values()[0].toString(), SwingConstants.CENTER, cFXIdentity.LABEL_MBC_TYPE_TEXT_STYLE, mFontManager);

        mSlopeButton = new cJButton("", cFXImages.GetMBCGreyGreenMomentryButton(mTraceManager), mFontManager);
        mSlopeLabel =  new cJLabel(cMultiBandCompressorWidget.eMBCSlopeMode.values()[0].toString(), SwingConstants.CENTER, cFXIdentity.LABEL_MBC_TFT_SQUARE_CONTROL_VALUE_TEXT_STYLE, mFontManager);

        // Link and Rel are mutually exclusive in effect, since SetControlMode sets both shown
        // states from the single mControlMode.
        mLinkButton =  new cJToggleButton("", cFXImages.GetMBCLinkButton(mTraceManager), mFontManager);
        mRelButton =  new cJToggleButton("", cFXImages.GetMBCRelativeButton(mTraceManager), mFontManager);
        mLinkButton.setModel(new cNonToggleButtonModel());  // special toggle
        mRelButton.setModel(new cNonToggleButtonModel());  // special toggle

        mBandInButtons = new cJToggleButton[NUMBER_OF_BANDS];
        for(int i=0; i < mBandInButtons.length; i++) {
            mBandInButtons[i] = new cJToggleButton("", cFXImages.GetMBCInButton(mTraceManager), mFontManager);
            mBandInButtons[i].setModel(new cNonToggleButtonModel());  // special toggle
        }
        mKneeButton = new cJButton("", cFXImages.GetMBCGreyGreenMomentryButton(mTraceManager), mFontManager);
        mKneeLabel = new cJLabel(cMultiBandCompressorWidget.eMBCSlopeMode.values()[0].toString(), SwingConstants.CENTER, cFXIdentity.LABEL_MBC_TFT_SQUARE_CONTROL_VALUE_TEXT_STYLE, mFontManager);

        // Global bypass flips bit 8 of MULTI_FLAG_PARAM, and its shown state is set from that bit
        // by the multi flag listener.
        mGlobalBypassButton = new cJToggleButton("Bypass", "Bypass", new Color(0,0,0), new Color(0,0,0), cFXImages.GetMBCGreyRedButton(mTraceManager), mFontManager);
        mFontManager.InstallCustomFont(mGlobalBypassButton, cFXIdentity.BUTTON_MBC_TEXT_STYLE);
        mGlobalBypassButton.setModel(new cNonToggleButtonModel());  // special toggle

        // Three metering points for the graph widget in band order, taken from outputs 5, 6 and 8.
        int[] GRMeterParams = new int[3];
        GRMeterParams[0] = ciDRLiveMeteringMess.eFXUnitOutputMeterType.FX_OUTPUT_5.GetParamPoint(mUnit);
        GRMeterParams[1] = ciDRLiveMeteringMess.eFXUnitOutputMeterType.FX_OUTPUT_6.GetParamPoint(mUnit);
        GRMeterParams[2] = ciDRLiveMeteringMess.eFXUnitOutputMeterType.FX_OUTPUT_8.GetParamPoint(mUnit);
        mMultiBandCompressorWidget = new cMultiBandCompressorWidget(String.format("FX %02d MultiBandCompressor SPlaneParametric", mUnit+1),
                cMultiBandCompressorWidget.eMBCBandNumber.THREE_BAND,
                GRMeterParams,
                mLiveManager.GetMeterRepeater(),
                mAHNet,
                mFontManager,
                mTraceManager);
        // Wrapper panel, so the widget can get absolute bounds on the null-layout background while
        // BoxLayout sizes it inside the panel.
        mMultiBandCompressorWidgetPanel = new JPanel();
        mMultiBandCompressorWidgetPanel.setLayout(new BoxLayout(mMultiBandCompressorWidgetPanel, BoxLayout.Y_AXIS));
        mMultiBandCompressorWidgetPanel.add(mMultiBandCompressorWidget);

        // marks this panel for mouse redirection to the widget inside it
        mMultiBandCompressorWidgetPanel.putClientProperty("Mouse Redirecton Enabled", true);

        // Listeners are added only after every control they touch exists, and before
        // SetStatusComplete reads the listener fields.
        AddListeners();
    }

    /**
     * Shows one band page and hides the previous one. If the user control manager is connected to
     * the old page's attack or release field, the connection moves to the same field on the new
     * page, so the controller keeps editing the same kind of parameter for the newly shown band.
     */
    private void SetBandPageVisible(int Page) {
        if(mCurrentPage != Page) {
            iMVCController CurrentTFTControl = mUserControlManager.GetCurrentlyConnectedController();
            // Both checks run before the swap, since afterwards mCurrentPage names the new band.
            // Example: page 0 attack connected and Page 2 requested, so the connection moves from
            // parameter 4 to parameter 6.
            boolean AttackConnected = CurrentTFTControl == mParamTextFields[ATTACK_PARAM+mCurrentPage];
            boolean ReleaseConnected = CurrentTFTControl == mParamTextFields[RELEASE_PARAM+mCurrentPage];

            mBandPages[mCurrentPage].setVisible(false);
            mCurrentPage = Page;
            mBandPages[mCurrentPage].setVisible(true);

            if(AttackConnected) {
                mUserControlManager.ConnectThisController(mParamTextFields[ATTACK_PARAM+mCurrentPage]);
            } else if(ReleaseConnected) {
                mUserControlManager.ConnectThisController(mParamTextFields[RELEASE_PARAM+mCurrentPage]);
            }
        }
    }

    /**
     * Switches between normal, linked and relative editing. It drops any mode controller
     * connection, sets which per-band fields may connect to the user control manager, disconnects
     * fields the new mode does not allow, and updates the Link labels and the Link and Rel
     * buttons.
     */
    private void SetControlMode(eControlMode ControlMode) {
        // Check If we need to change mode
        if(mControlMode == ControlMode) {
            return;
        }

        // Both mode controllers are disconnected whatever the new mode, so every mode starts with
        // no group driven until a field is clicked.
        mUserControlManager.DisconnectThisController(mLinkedTFTControl);
        mUserControlManager.DisconnectThisController(mRelativeTFTControl);
        mActiveControl = eActiveControl.NONE; //  we need to reset the active control as it no longer means anything
        mControlMode = ControlMode;

        boolean LinkedMode = mControlMode == eControlMode.LINKED;
        boolean RelativeMode = mControlMode == eControlMode.RELATIVE;

        // LINKED suspends every per-band field; RELATIVE suspends gain, threshold and ratio but
        // leaves attack and release unsuspended; NORMAL unsuspends all of them.
        for(int Band=0; Band < NUMBER_OF_BANDS; Band++) {
            mParamTextFields[ATTACK_PARAM+Band].SetSuspendTFTConection(LinkedMode);
            mParamTextFields[RELEASE_PARAM+Band].SetSuspendTFTConection(LinkedMode);

            mParamTextFields[GAIN_PARAM+Band].SetSuspendTFTConection(LinkedMode || RelativeMode);
            mThresholdControls[Band].SetSuspendTFTConection(LinkedMode || RelativeMode);
            mRatioControls[Band].SetSuspendTFTConection(LinkedMode || RelativeMode);
        }

        // Frequency and trim belong to no group, so in either grouped mode any current connection
        // to them is just dropped.
        if(LinkedMode || RelativeMode) {
            mUserControlManager.DisconnectThisController(mParamTextFields[FREQUENCY_0_PARAM]);
            mUserControlManager.DisconnectThisController(mParamTextFields[FREQUENCY_1_PARAM]);
            mUserControlManager.DisconnectThisController(mTrimControl);
        }
        // In RELATIVE, attack and release stay unsuspended but any current connection to them is
        // dropped, as relative mode never drives those groups.
        if(RelativeMode) {
            for(int Band=0; Band < NUMBER_OF_BANDS; Band++) {
                mUserControlManager.DisconnectThisController(mParamTextFields[ATTACK_PARAM+Band]);
                mUserControlManager.DisconnectThisController(mParamTextFields[RELEASE_PARAM+Band]);
            }
        }

        for(int Band=0; Band < NUMBER_OF_BANDS; Band++) {
            mSelectedBandLinkLabels[Band].setVisible(LinkedMode);
        }

        // if we need to change button status
        switch(mControlMode) {
            case NORMAL:
                ((cNonToggleButtonModel)mLinkButton.getModel()).ActualySetSelected(false);
                ((cNonToggleButtonModel)mRelButton.getModel()).ActualySetSelected(false);
                break;
            case LINKED:
                ((cNonToggleButtonModel)mLinkButton.getModel()).ActualySetSelected(true);
                ((cNonToggleButtonModel)mRelButton.getModel()).ActualySetSelected(false);
                break;
            case RELATIVE:
                ((cNonToggleButtonModel)mLinkButton.getModel()).ActualySetSelected(false);
                ((cNonToggleButtonModel)mRelButton.getModel()).ActualySetSelected(true);
                break;
        }
    }

    /**
     * Runs when a mode controller is deselected: the active group is forgotten and all group
     * highlights cleared, so the next click on any group field passes SetActiveControl's equality
     * check and connects again.
     */
    private void ReleasingControlModeConection() {
        mActiveControl = eActiveControl.NONE;
        ReleaseOverrideOfUserControlSelection();
    }

    /**
     * Clears the selected border on all five per-band groups for every band; trim and frequency
     * fields are left as they are.
     */
    private void ReleaseOverrideOfUserControlSelection() {
        for(int Band=0; Band < NUMBER_OF_BANDS; Band++) {
            mParamTextFields[ATTACK_PARAM+Band].SetUserControlSelected(false);
            mParamTextFields[RELEASE_PARAM+Band].SetUserControlSelected(false);
            mParamTextFields[GAIN_PARAM+Band].SetUserControlSelected(false);

            mThresholdControls[Band].SetUserControlSelected(false);
            mRatioControls[Band].SetUserControlSelected(false);
        }
    }

    /**
     * Connects the current mode's controller to one parameter group, seeded with the clicked
     * band's value and the group's range, then highlights that group on all bands. NORMAL turns
     * every request into NONE and RELATIVE turns attack and release into NONE; a request equal to
     * mActiveControl does nothing.
     */
    private void SetActiveControl(eActiveControl ActiveControl, int SelectedBand) {
        // Normal ignores so we fake it up
        if(mControlMode == eControlMode.NORMAL) {
            ActiveControl = eActiveControl.NONE;
            SelectedBand = -1;
        } else
        // Relative  ignores so we fake it up
        if(mControlMode == eControlMode.RELATIVE) {
            switch(ActiveControl) {
                case ATTACK :
                case RELEASE :
                        ActiveControl = eActiveControl.NONE;
                        SelectedBand = -1;
                        break;
            }
        }

        // Check if mode allows it or if there is nothing to do
        if(mActiveControl == ActiveControl) {
            return;
        }

        // These will get assigned if mode allows
        iMVCController ActiveMVCController = null;
        iRangeAdjustable RangeAdjustable = null;
        // The mode here is LINKED or RELATIVE, as NORMAL has already returned, so both references
        // are set for the steps below.
        switch(mControlMode) {
            case LINKED:
                ActiveMVCController = mLinkedTFTControl;
                RangeAdjustable = mLinkedTFTControl;
                break;
            case RELATIVE:
                ActiveMVCController = mRelativeTFTControl;
                RangeAdjustable = mRelativeTFTControl;
                break;
        }

        // First disconnect mode one when switching to mode 2
        switch(ActiveControl) {
            case ATTACK:
            case RELEASE:
                    if(mControlMode == eControlMode.LINKED) {
                        if(mUserControlManager.IsThisControllerConnected(ActiveMVCController)) {
                            mUserControlManager.DisconnectThisController(ActiveMVCController);
                            mAHNet.WaitForSystemBuilder(1L);
                        }
                    }
                    break;
            case THRESHOLD:
            case GAIN:
            case RATIO:
                if(mUserControlManager.IsThisControllerConnected(ActiveMVCController)) {
                    mUserControlManager.DisconnectThisController(ActiveMVCController);
                    mAHNet.WaitForSystemBuilder(1L);
                }
                break;
            case NONE:
                    if(mUserControlManager.IsThisControllerConnected(ActiveMVCController)) {
                        mUserControlManager.DisconnectThisController(ActiveMVCController);
                    }
                    break;
        }

        // Rip out the correct min, max and value  if mode allows
        // we navigate the Parameter Type indexes to find each value
        int Min, Max, Value;
        // Range and starting value come from the clicked band. Attack, release, threshold and gain
        // use the parameter type's limits and the band's range-limited value; ratio uses the ratio
        // driver's own range, 0 to (count - 1) times 256, and its raw driver value rather than the
        // ratio index.
        switch(ActiveControl) {
            case ATTACK:
                    if(mControlMode == eControlMode.LINKED) {
                    Min = cProgramType.eIFXDSPParamType.IFX_MULTI_B_COMP_ATTACK_PARAM.mMin;
                    Max = cProgramType.eIFXDSPParamType.IFX_MULTI_B_COMP_ATTACK_PARAM.mMax;
                    Value = mParameterControls[ATTACK_PARAM+SelectedBand].ReadRangeLimitedControllerValue();
                    } else {
                        Min = 0;
                        Max = 0;
                        Value = 0;
                    }
                    break;
            case RELEASE:
                    if(mControlMode == eControlMode.LINKED) {
                    Min = cProgramType.eIFXDSPParamType.IFX_MULTI_B_COMP_RELEASE_PARAM.mMin;
                    Max = cProgramType.eIFXDSPParamType.IFX_MULTI_B_COMP_RELEASE_PARAM.mMax;
                    Value = mParameterControls[RELEASE_PARAM+SelectedBand].ReadRangeLimitedControllerValue();
                    } else {
                        Min = 0;
                        Max = 0;
                        Value = 0;
                    }

                    break;

            case THRESHOLD:
                    Min = cProgramType.eIFXDSPParamType.IFX_MULTI_B_COMP_THRESHOLD_PARAM.mMin;
                    Max = cProgramType.eIFXDSPParamType.IFX_MULTI_B_COMP_THRESHOLD_PARAM.mMax;
                    Value = mParameterControls[THRESHOLD_PARAM + SelectedBand].ReadRangeLimitedControllerValue();
                    break;
            case GAIN:
                    Min = cProgramType.eIFXDSPParamType.IFX_MULTI_B_COMP_GAIN_PARAM.mMin;
                    Max = cProgramType.eIFXDSPParamType.IFX_MULTI_B_COMP_GAIN_PARAM.mMax;
                    Value = mParameterControls[GAIN_PARAM+SelectedBand].ReadRangeLimitedControllerValue();
                    break;
            case RATIO:
                    Min = mRatioControls[SelectedBand].GetAudioDriver().GetControllerRangeLower();
                    Max = mRatioControls[SelectedBand].GetAudioDriver().GetControllerRangeUpper();
                    Value = mRatioControls[SelectedBand].GetAudioDriver().ReadControllerValue();
                    break;
            default:
                    Min = 0;
                    Max = 0;
                    Value = 0;
                    break;
        }


        // Link up the next control if mode allows
        switch(ActiveControl) {
            case ATTACK:
            case RELEASE:
                if(mControlMode == eControlMode.LINKED) {
                    RangeAdjustable.SetRangeAndValue(Min, Max, Value);
                    mUserControlManager.ConnectThisController(ActiveMVCController);
                }
                break;
            case THRESHOLD:
            case GAIN:
            case RATIO:
                RangeAdjustable.SetRangeAndValue(Min, Max, Value);
                mUserControlManager.ConnectThisController(ActiveMVCController);
                break;
        }

        // Turn on the correct borders for the new active group
        switch(ActiveControl) {
            case ATTACK:
                if(mControlMode == eControlMode.LINKED) {
                    for(int Band=0; Band < NUMBER_OF_BANDS; Band++) { mParamTextFields[ATTACK_PARAM+Band].SetUserControlSelected(true); }
                }
                break;
            case RELEASE:
                if(mControlMode == eControlMode.LINKED) {
                    for(int Band=0; Band < NUMBER_OF_BANDS; Band++) { mParamTextFields[RELEASE_PARAM+Band].SetUserControlSelected(true); }
                }
                break;
            case THRESHOLD:
                        for(int Band=0; Band < NUMBER_OF_BANDS; Band++) { mThresholdControls[Band].SetUserControlSelected(true); }
                        break;
            case GAIN:
                for(int Band=0; Band < NUMBER_OF_BANDS; Band++) { mParamTextFields[GAIN_PARAM+Band].SetUserControlSelected(true); }
                break;
            case RATIO:
                        for(int Band=0; Band < NUMBER_OF_BANDS; Band++) { mRatioControls[Band].SetUserControlSelected(true); }
                        break;
        }

        // Update the mode variable
        mActiveControl = ActiveControl;
    }

    /**
     * removeAll empties the background's children before LayoutMultiBCompControls adds every
     * component back.
     */
    private void LayoutMultiBCompFXUnitBackground() {
        mFXUnitBackground.removeAll();

        LayoutMultiBCompControls();

        repaint();
    }

    /**
     * Places every component at fixed pixel bounds on the null-layout background. Swing paints the
     * first-added child on top, so each label is added before the button or image it covers, and
     * each page image after the fields drawn over it.
     */
    private void LayoutMultiBCompControls() {
        int LargeButtonWidth = 75;
        int LargeButtonHeight = 27;

        int AttackRelWidth = 75;
        int AttackRelHeight = 27;

        int FrequencyWidth = 65;
        int FrequencyHeight = 27;

        int InButtonWidth = 30;
        int InButtonHeight = 17;
        int PFLButtonWidth = 30;
        int PFLButtonHeight = 17;
        int LinkButtonWidth = 37;
        int LinkButtonHeight = 25;
        int RelativeButtonWidth = 37;
        int RelativeButtonHeight = 25;

        int SmallTFTWidth = 54;
        int SmallTFTHeight = 27;
        int TrimTFTWidth = 57;
        int TrimTFTHeight = 27;

        int ThreshTFTWidth = 54;
        int ThreshTFTHeight = 44;

        int BandPageWidth = 93;
        int BottomControlHeight = 94;
        int BottomPanelWidth = 138;

        int GraphWidth = 573;
        int GraphHeight = 128;
        // The widget is given the same 573 by 128 size as its wrapper panel's bounds.
        mMultiBandCompressorWidget.SetRigidSize(GraphWidth, GraphHeight);
        mMultiBandCompressorWidgetPanel.setBounds(103, 40, GraphWidth, GraphHeight);
        mFXUnitBackground.add(mMultiBandCompressorWidgetPanel);

        // Left column: slope, type and knee at y 5, 48 and 90. Each label is inset one pixel on
        // every side (x + 1, y + 1, width - 2, height - 2) and added first, so its text paints
        // over the button image.
        int LeftButtonXOffset = 12;
        //---------
        mSlopeLabel.setBounds(LeftButtonXOffset+1, 6, LargeButtonWidth-2, LargeButtonHeight-2);
        mFXUnitBackground.add(mSlopeLabel);
        mSlopeButton.setBounds(LeftButtonXOffset, 5, LargeButtonWidth, LargeButtonHeight);
        mFXUnitBackground.add(mSlopeButton);

        mTypeLabel.setBounds(LeftButtonXOffset+1, 49, LargeButtonWidth-2, LargeButtonHeight-2);
        mFXUnitBackground.add(mTypeLabel);
        mTypeButton.setBounds(LeftButtonXOffset, 48, LargeButtonWidth, LargeButtonHeight);
        mFXUnitBackground.add(mTypeButton);

        mKneeLabel.setBounds(LeftButtonXOffset+1, 91, LargeButtonWidth-2, LargeButtonHeight-2);
        mFXUnitBackground.add(mKneeLabel);
        mKneeButton.setBounds(LeftButtonXOffset, 90, LargeButtonWidth, LargeButtonHeight);
        mFXUnitBackground.add(mKneeButton);
        //---------

        // Attack and release controls are centred on each band page
        int BandPageOffset = (int)(BandPageWidth/2) - (int)(AttackRelWidth/2);
        // BandPageOffset centres the 75-wide attack and release fields on the 93-wide page: 93/2 -
        // 75/2 = 46 - 37 = 9. All three pages share the same bounds, as only one is visible at a
        // time.
        for(int Band=0; Band < NUMBER_OF_BANDS; Band++) {
            mBandPages[Band].setBounds(2, 132, BandPageWidth, 138);
            mFXUnitBackground.add(mBandPages[Band]);

            // The fade image is added first so it paints above the fields, while the page image
            // added last stays underneath.
            mSelectedBlockingPanels[Band].setBounds(3, 3, BandPageWidth-6, 132);
            mBandPages[Band].add(mSelectedBlockingPanels[Band]);

            mSelectedBandLinkLabels[Band].setBounds(5, 12, 25, 15);
            mBandPages[Band].add(mSelectedBandLinkLabels[Band]);

            mAttackLabels[Band].setBounds(BandPageOffset, 35, AttackRelWidth, 15);
            mBandPages[Band].add(mAttackLabels[Band]);
            mParamTextFields[ATTACK_PARAM+Band].setBounds(BandPageOffset, 50, AttackRelWidth, AttackRelHeight);
            mBandPages[Band].add(mParamTextFields[ATTACK_PARAM+Band]);

            mReleaseLabels[Band].setBounds(BandPageOffset, 84, AttackRelWidth, 15);
            mBandPages[Band].add(mReleaseLabels[Band]);
            mParamTextFields[RELEASE_PARAM+Band].setBounds(BandPageOffset, 99, AttackRelWidth, AttackRelHeight);
            mBandPages[Band].add(mParamTextFields[RELEASE_PARAM+Band]);

            mBandPageLabels[Band].setBounds(0, 0, BandPageWidth, 138);
            mBandPages[Band].add(mBandPageLabels[Band]);
        }

        // One bottom panel per band, 181 pixels apart: x = 139, 320 and 501. These panels are
        // always visible, unlike the band pages.
        for(int Band=0; Band < NUMBER_OF_BANDS; Band++) {
            JPanel BandBottomPanel = new JPanel(null);
            cUtilityMethods.MakeTransparent(BandBottomPanel);
            BandBottomPanel.setBounds(139 + (Band*181), 175, BottomPanelWidth, BottomControlHeight);
            mFXUnitBackground.add(BandBottomPanel);

            mBandControlsBlockingPanels[Band].setBounds(2, 2, BottomPanelWidth-4, BottomControlHeight-4);
            BandBottomPanel.add(mBandControlsBlockingPanels[Band]);

            final int BandFinal = Band; // a second value to allow the below
            mBandInButtons[Band].setBounds(16, 24, InButtonWidth, InButtonHeight);
            BandBottomPanel.add(mBandInButtons[Band]);
            // Pressing a band's In button, threshold, gain or ratio field also brings that band's
            // page forward; these listeners are separate from the ones added in AddListeners.
            mBandInButtons[Band].addMouseListener(new MouseAdapter() { public void mousePressed(MouseEvent e) { SetBandPageVisible(BandFinal); } });

            // The threshold field's top is 94 - 44 - 4 = 46, and the focused meter starts 5 pixels
            // lower, at 51, at x 50 beside it.
            mThresholdFocusedMeter[Band].setBounds(50, (BottomControlHeight-ThreshTFTHeight-4)+5, THRESHOLD_FOCUSED_METER_WIDTH, THRESHOLD_FOCUSED_METER_HEIGHT);
            BandBottomPanel.add(mThresholdFocusedMeter[Band]);
            mThresholdFocusedMeter[Band].SetVisible(true);
            mThresholdFocusedMeter[Band].setVisible(true);

            mThresholdControls[Band].setBounds(5, BottomControlHeight-ThreshTFTHeight-4, ThreshTFTWidth, ThreshTFTHeight);
            BandBottomPanel.add(mThresholdControls[Band]);
            mThresholdControls[Band].addMouseListener(new MouseAdapter() { public void mousePressed(MouseEvent e) { SetBandPageVisible(BandFinal); } });

            mBandMeters[Band].setBounds(9+47+6, 15, BAND_METER_WIDTH, BAND_METER_HEIGHT);
            mBandMeters[Band].SetVisible(true);
            mBandMeters[Band].setVisible(true);
            BandBottomPanel.add(mBandMeters[Band]);

            mParamTextFields[GAIN_PARAM+Band].setBounds(80, 15, SmallTFTWidth, SmallTFTHeight);
            BandBottomPanel.add(mParamTextFields[GAIN_PARAM+Band]);
            mParamTextFields[GAIN_PARAM+Band].addMouseListener(new MouseAdapter() { public void mousePressed(MouseEvent e) { SetBandPageVisible(BandFinal); } });

            mRatioControls[Band].setBounds(80, 63, SmallTFTWidth, SmallTFTHeight);
            BandBottomPanel.add(mRatioControls[Band]);
            mRatioControls[Band].addMouseListener(new MouseAdapter() { public void mousePressed(MouseEvent e) { SetBandPageVisible(BandFinal); } });
        }


        // 0.
        int Band = 0;
        // Transparent click areas in the top strip at x 175, 357 and 540 bring each band's page
        // forward; each PFL button sits 32 pixels to the right of its area.
        JPanel TopBandPanel = new JPanel(null);
        cUtilityMethods.MakeTransparent(TopBandPanel);
        TopBandPanel.addMouseListener(new MouseAdapter() { public void mousePressed(MouseEvent e) { SetBandPageVisible(0); } });
        TopBandPanel.setBounds(175, 0, 30, 35);
        mFXUnitBackground.add(TopBandPanel);

        mPFLButtons[Band].setBounds(175+32, 10, PFLButtonWidth, PFLButtonHeight);
        mFXUnitBackground.add(mPFLButtons[Band]);


        // 1.
        Band = 1;
        TopBandPanel = new JPanel(null);
        cUtilityMethods.MakeTransparent(TopBandPanel);
        TopBandPanel.addMouseListener(new MouseAdapter() { public void mousePressed(MouseEvent e) { SetBandPageVisible(1); } });
        TopBandPanel.setBounds(175+182, 0, 30, 35);
        mFXUnitBackground.add(TopBandPanel);

        mPFLButtons[Band].setBounds(175+214, 10, PFLButtonWidth, PFLButtonHeight);
        mFXUnitBackground.add(mPFLButtons[Band]);


        // 2.
        Band = 2;
        TopBandPanel = new JPanel(null);
        cUtilityMethods.MakeTransparent(TopBandPanel);
        TopBandPanel.addMouseListener(new MouseAdapter() { public void mousePressed(MouseEvent e) { SetBandPageVisible(2); } });
        TopBandPanel.setBounds(175+365, 0, 30, 35);
        mFXUnitBackground.add(TopBandPanel);

        mPFLButtons[Band].setBounds(175+397, 10, PFLButtonWidth, PFLButtonHeight);
        mFXUnitBackground.add(mPFLButtons[Band]);

        //---------
        mParamTextFields[FREQUENCY_0_PARAM].setBounds(267, 5, FrequencyWidth, FrequencyHeight);
        // Frequency fields at x 267 and 267 + 181 = 448 in the top strip.
        mFXUnitBackground.add(mParamTextFields[FREQUENCY_0_PARAM]);
        mParamTextFields[FREQUENCY_1_PARAM].setBounds(267+181, 5, FrequencyWidth, FrequencyHeight);
        mFXUnitBackground.add(mParamTextFields[FREQUENCY_1_PARAM]);

        // Link and Rel sit side by side at x 692 and 741.
        mLinkButton.setBounds(692, 46, LinkButtonWidth, LinkButtonHeight);
        mRelButton.setBounds(741, 46, RelativeButtonWidth, RelativeButtonHeight);
        mFXUnitBackground.add(mLinkButton);
        mFXUnitBackground.add(mRelButton);

        // Trim field centred vertically in a 55-pixel band starting at y 104: 104 + (55 - 27)/2 =
        // 118.
        mTrimControl.setBounds(691, 104+(55-TrimTFTHeight)/2, TrimTFTWidth, TrimTFTHeight);
        mFXUnitBackground.add(mTrimControl);

        //-------

        int OutputMeterXStart = 759;
        // Left meter at x 759, y 103; the right meter follows at 759 + 7 + 2 = 768. Each black
        // border panel is added after its meter, so it paints behind it: the left border starts at
        // 757, 101 and is 10 by 59.
        int OutputMetersYStart = 103;
        mLeftOutputMeter.setBounds(OutputMeterXStart, OutputMetersYStart, OUTPUT_METER_WIDTH, OUTPUT_METER_HEIGHT);
        mLeftOutputMeter.SetVisible(true);
        mLeftOutputMeter.setVisible(true);
        mFXUnitBackground.add(mLeftOutputMeter);
        JPanel LeftOutputBorderPanel = new JPanel(null);
        LeftOutputBorderPanel.setBackground(Color.BLACK);
        LeftOutputBorderPanel.setBounds(OutputMeterXStart-2, OutputMetersYStart-2, OUTPUT_METER_WIDTH+3, OUTPUT_METER_HEIGHT+4);
        mFXUnitBackground.add(LeftOutputBorderPanel);

        mRightOutputMeter.setBounds(OutputMeterXStart+OUTPUT_METER_WIDTH+2, OutputMetersYStart, OUTPUT_METER_WIDTH, OUTPUT_METER_HEIGHT);
        mRightOutputMeter.SetVisible(true);
        mRightOutputMeter.setVisible(true);
        mFXUnitBackground.add(mRightOutputMeter);
        JPanel RightOutputBorderPanel = new JPanel(null);
        RightOutputBorderPanel.setBackground(Color.BLACK);
        RightOutputBorderPanel.setBounds(OutputMeterXStart+OUTPUT_METER_WIDTH+2-1, OutputMetersYStart-2, OUTPUT_METER_WIDTH+3, OUTPUT_METER_HEIGHT+4);
        mFXUnitBackground.add(RightOutputBorderPanel);

        // Engine name at y 209 and program LCD at y 180, both at x 685 and 99 wide; the bypass
        // button sits under them at y 238.
        mFXEngineLabel.setBounds(658+27, 209, 99, 20);
        mFXUnitBackground.add(mFXEngineLabel);

        mLCDTextField.setBounds(658+27, 180, 99, 20);
        mFXUnitBackground.add(mLCDTextField);

        mGlobalBypassButton.setBounds(658+40, 238, LargeButtonWidth, LargeButtonHeight);
        mFXUnitBackground.add(mGlobalBypassButton);

  }


    /**
     * Drops the listeners held by the child fields, destroys the private drivers, meters and graph
     * widget, and calls the base Destruct last.
     */
    public void Destruct() {

        mLCDTextField.Destruct();

        mFXEngineLabel.Destruct();

        // mParamTextFields has null slots; instanceof is false for null, so those slots are
        // skipped.
        for(int i=0; i < mParamTextFields.length; i++) {
            if(mParamTextFields[i] instanceof iFXControl) {
                mParamTextFields[i].ReleaseCRMListeners();
            }
        }

        // Threshold fields have no private driver, so only their parameter listener is released
        // here.
        for(int i=0; i < mThresholdControls.length; i++) {
            mThresholdControls[i].ReleaseCRMListeners();
        }

        for(int i =0; i < mRatioControls.length; i++){
            mRatioControls[i].Destruct();
        }

        mTrimControl.Destruct();

        mLeftOutputMeter.Destruct();
        mRightOutputMeter.Destruct();

        for(int i=0; i < mBandMeters.length; i++) {
            mBandMeters[i].Destruct();
        }

        for(int i=0; i < mThresholdFocusedMeter.length; i++) {
            mThresholdFocusedMeter[i].Destruct();
        }

        mMultiBandCompressorWidget.Destruct();

        // The mode controllers own their own drivers and are destroyed like the ratio and trim
        // fields.
        mLinkedTFTControl.Destruct();
        mRelativeTFTControl.Destruct();

        super.Destruct();
    }

    /**
     * Wires press handlers that write parameters and change listeners that decode them back into
     * the display. Every handler first checks HaveWeBeenDestroyedYet, so events arriving after
     * Destruct do nothing.
     */
    private void AddListeners() {
        // Pressing Link while it shows selected returns to NORMAL; otherwise the mode becomes
        // LINKED, so pressing Link from RELATIVE goes straight to LINKED.
        mLinkButton.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent e) {
                if(HaveWeBeenDestroyedYet()) {
                    return;
                }
                if(mLinkButton.isSelected()) {  // note the model pressed is actualy already toggled
                    SetControlMode(eControlMode.NORMAL);
                } else {
                    SetControlMode(eControlMode.LINKED);
                }
            }
        });
        // Same pattern as Link: pressing Rel from LINKED goes straight to RELATIVE, and pressing
        // it while selected returns to NORMAL.
        mRelButton.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent e) {
                if(HaveWeBeenDestroyedYet()) {
                    return;
                }
                if(mRelButton.isSelected()) {  // note the model pressed is actualy already toggled
                    SetControlMode(eControlMode.NORMAL);
                } else {
                    SetControlMode(eControlMode.RELATIVE);
                }
            }
        });

        // Momentary listen for band 0: press shows band 0's page and writes 1, release writes 0.
        // If the button's state disagrees with LISTEN_PARAM on press, only the button is corrected
        // and nothing is written, though release still writes 0.
        mPFLButtons[0].addMouseListener(new java.awt.event.MouseAdapter() {
            public void mousePressed(java.awt.event.MouseEvent evt) {
                if(HaveWeBeenDestroyedYet()) { return; }
                SetBandPageVisible(0);
                int Value = mParameterControls[LISTEN_PARAM].ReadRangeLimitedControllerValue();
                boolean Band0Listen = Value == 1;
                boolean Selected = mPFLButtons[0].isSelected();
                if(Selected != Band0Listen) {
                    ((cNonToggleButtonModel)(mPFLButtons[0].getModel())).ActualySetSelected(Band0Listen);
                    return;
                }
                Value = 1;
                mParameterControls[LISTEN_PARAM].setValue(Value);   // updates
            }
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                if(HaveWeBeenDestroyedYet()) { return; }
                mParameterControls[LISTEN_PARAM].setValue(0);  // updates
            } });
        // Same as band 0, with listen value 2.
        mPFLButtons[1].addMouseListener(new java.awt.event.MouseAdapter() {
            public void mousePressed(java.awt.event.MouseEvent evt) {
                if(HaveWeBeenDestroyedYet()) { return; }
                SetBandPageVisible(1);
                int Value = mParameterControls[LISTEN_PARAM].ReadRangeLimitedControllerValue();
                boolean Band1Listen = Value == 2;
                boolean Selected = mPFLButtons[1].isSelected();
                if(Selected != Band1Listen) {
                    ((cNonToggleButtonModel)(mPFLButtons[1].getModel())).ActualySetSelected(Band1Listen);
                    return;
                }
                Value = 2;
                mParameterControls[LISTEN_PARAM].setValue(Value);   // updates
            }
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                if(HaveWeBeenDestroyedYet()) { return; }
                mParameterControls[LISTEN_PARAM].setValue(0);  // updates
            } });
        // Band 2 writes listen value 4, matching cListenValueListener's decoding.
        mPFLButtons[2].addMouseListener(new java.awt.event.MouseAdapter() {
            public void mousePressed(java.awt.event.MouseEvent evt) {
                if(HaveWeBeenDestroyedYet()) { return; }
                SetBandPageVisible(2);
                int Value = mParameterControls[LISTEN_PARAM].ReadRangeLimitedControllerValue();
                boolean Band2Listen = Value == 4;
                boolean Selected = mPFLButtons[2].isSelected();
                if(Selected != Band2Listen) {
                    ((cNonToggleButtonModel)(mPFLButtons[2].getModel())).ActualySetSelected(Band2Listen);
                    return;
                }
                Value = 4;
                mParameterControls[LISTEN_PARAM].setValue(Value);   // updates
            }
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                if(HaveWeBeenDestroyedYet()) { return; }
                mParameterControls[LISTEN_PARAM].setValue(0);  // updates
            } });

        // Steps the slope mode to the next eMBCSlopeMode index and wraps to 0 after the last;
        // TO_SIGNED and TO_OFFSET convert between the stored value and the index.
        mSlopeButton.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mousePressed(java.awt.event.MouseEvent evt) {
                if(HaveWeBeenDestroyedYet()) { return; }
                int Value = mParameterControls[SLOPE_PARAM].ReadRangeLimitedControllerValue();
                int SelectedIndex = cProgramType.TO_SIGNED(Value)+1;
                if(SelectedIndex >= cMultiBandCompressorWidget.eMBCSlopeMode.values().length) {
                    SelectedIndex = 0;
                }
                int NewValue = cProgramType.TO_OFFSET(SelectedIndex);
                mParameterControls[SLOPE_PARAM].setValue(NewValue);   // updates
            } });

        // Steps the type index in bits 4-7, wrapping past the last eMBCType, and keeps bits 0-3
        // and 8-15 through the mask 0xFF0F. Example: Value 0x0123 gives index 2 + 1 = 3; if 3 is a
        // valid type the write is 0x30 | 0x0103 = 0x0133.
        mTypeButton.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mousePressed(java.awt.event.MouseEvent evt) {
                if(HaveWeBeenDestroyedYet()) { return; }
                int Value = mParameterControls[MULTI_FLAG_PARAM].ReadRangeLimitedControllerValue();
                int SelectedIndex = ((Value & 0xF0)>>4)+1;
                if(SelectedIndex >= cMultiBandCompressorWidget.eMBCType.values().length) {
                    SelectedIndex = 0;
                }
                int NewValue = (SelectedIndex<<4) | (Value & 0xFF0F);
                mParameterControls[MULTI_FLAG_PARAM].setValue(NewValue);   // updates
            } });

        // Flips bit 8 and keeps the rest through 0xFEFF. Example: 0x0105 has the bit set, so
        // NewFlag is 0 and the write is 0x0005; 0x0005 becomes 0x0105.
        mGlobalBypassButton.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mousePressed(java.awt.event.MouseEvent evt) {
                if(HaveWeBeenDestroyedYet()) { return; }
                int Value = mParameterControls[MULTI_FLAG_PARAM].ReadRangeLimitedControllerValue();
                int NewFlag = 0;
                if(((Value&0x100)>>8) == 0) {
                    NewFlag = 1;
                }
                int NewValue = (NewFlag<<8) | (Value & 0xFEFF);
                mParameterControls[MULTI_FLAG_PARAM].setValue(NewValue);   // updates
            } });

        // Flips bit 9 the same way through 0xFDFF; the multi flag listener shows a set bit as Hard
        // Knee and a clear one as Soft Knee.
        mKneeButton.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mousePressed(java.awt.event.MouseEvent evt) {
                if(HaveWeBeenDestroyedYet()) { return; }
                int Value = mParameterControls[MULTI_FLAG_PARAM].ReadRangeLimitedControllerValue();
                int NewFlag = 0;
                if(((Value&0x200)>>9) == 0) {
                    NewFlag = 1;
                }
                int NewValue = (NewFlag<<9) | (Value & 0xFDFF);
                mParameterControls[MULTI_FLAG_PARAM].setValue(NewValue);   // updates
            } });

        // Each band's In button gets an adapter for its band; layout has already added a
        // page-switch listener to the same buttons.
        for(int i=0; i < mBandInButtons.length; i++) {
            mBandInButtons[i].addMouseListener(new cMultiFlagButtonAdapter(i));
        }

        // Value listeners
        mMultiStateValueListener = new cMultiStateValueListener();
        // Listeners are kept in fields so SetStatusComplete can push each parameter's first value
        // into the display.
        mParameterControls[MULTI_FLAG_PARAM].addChangeListener(mMultiStateValueListener);
        mListenValueListener = new cListenValueListener();
        mParameterControls[LISTEN_PARAM].addChangeListener(mListenValueListener);
        // True selects the first pair, which feeds ratio fields 0 and 1; false feeds field 2 from
        // the high byte of the second pair.
        mRatio_0_1_ValueListener = new cRatioValueListener(true);
        mParameterControls[RATIO_0_1_PARAM].addChangeListener(mRatio_0_1_ValueListener);
        mRatio_2_3_ValueListener = new cRatioValueListener(false);
        mParameterControls[RATIO_2_3_PARAM].addChangeListener(mRatio_2_3_ValueListener);
        // Both frequency listeners read both frequencies; the eMBCFreqParam each holds tells the
        // widget which one changed.
        mFrequency0ValueListener = new cFrequencyValueListener(cMultiBandCompressorWidget.eMBCFreqParam.FREQ_0);
        mParameterControls[FREQUENCY_0_PARAM].addChangeListener(mFrequency0ValueListener);
        mFrequency1ValueListener = new cFrequencyValueListener(cMultiBandCompressorWidget.eMBCFreqParam.FREQ_1);
        mParameterControls[FREQUENCY_1_PARAM].addChangeListener(mFrequency1ValueListener);
        mSlopeModeListener = new cSlopeModeListener();
        mParameterControls[SLOPE_PARAM].addChangeListener(mSlopeModeListener);
        // one gain and one threshold listener per band
        mGainValueListeners = new cGainValueListener[3];
        mThresholdValueListeners = new cThresholdValueListener[3];
        // Loops over 3, the same count as NUMBER_OF_BANDS, adding one gain and one threshold
        // listener per band.
        for(int i=0; i < 3; i++) {
            mGainValueListeners[i] = new cGainValueListener(i);
            mParameterControls[GAIN_PARAM+i].addChangeListener(mGainValueListeners[i]);
            mThresholdValueListeners[i] = new cThresholdValueListener(i);
            mParameterControls[THRESHOLD_PARAM+i].addChangeListener(mThresholdValueListeners[i]);
        }


        // Pressing any per-band field asks SetActiveControl for its group and band; in NORMAL mode
        // this changes nothing.
        for(int Band=0; Band < NUMBER_OF_BANDS; Band++) {
            final int FinalBand = Band;
            mParamTextFields[ATTACK_PARAM+Band].addMouseListener(new MouseAdapter() {
                public void mousePressed(MouseEvent e) {
                    if(HaveWeBeenDestroyedYet()) { return; }
                    SetActiveControl(eActiveControl.ATTACK, FinalBand);
                }
            });
            mParamTextFields[RELEASE_PARAM+Band].addMouseListener(new MouseAdapter() {
                public void mousePressed(MouseEvent e) {
                    if(HaveWeBeenDestroyedYet()) { return; }
                    SetActiveControl(eActiveControl.RELEASE, FinalBand);
                }
            });
            mParamTextFields[GAIN_PARAM+Band].addMouseListener(new MouseAdapter() {
                public void mousePressed(MouseEvent e) {
                    if(HaveWeBeenDestroyedYet()) { return; }
                    SetActiveControl(eActiveControl.GAIN, FinalBand);
                }
            });
            mThresholdControls[Band].addMouseListener(new MouseAdapter() {
                public void mousePressed(MouseEvent e) {
                    if(HaveWeBeenDestroyedYet()) { return; }
                    SetActiveControl(eActiveControl.THRESHOLD, FinalBand);
                }
            });
            mRatioControls[Band].addMouseListener(new MouseAdapter() {
                public void mousePressed(MouseEvent e) {
                    if(HaveWeBeenDestroyedYet()) { return; }
                    SetActiveControl(eActiveControl.RATIO, FinalBand);
                }
            });
        }
    }


    // Pushes the current parameter values into all value listeners once on the event thread
    public final void SetStatusComplete() {
        // invokeLater makes this run after the constructor returns; a listener already updated by
        // a real change event has mFirstTime false and skips its push.
        SwingUtilities.invokeLater(    new Runnable() { public void run() {
            mMultiStateValueListener.SetToFirstValue();
            mListenValueListener.SetToFirstValue();
            mRatio_0_1_ValueListener.SetToFirstValue();
            mRatio_2_3_ValueListener.SetToFirstValue();

            mFrequency0ValueListener.SetToFirstValue();
            mFrequency1ValueListener.SetToFirstValue();
            mSlopeModeListener.SetToFirstValue();

            for(int Band=0; Band < 3; Band++) {
                mGainValueListeners[Band].SetToFirstValue();
                mThresholdValueListeners[Band].SetToFirstValue();
            } } } );
    }

    public void SetiFXProgramName(String ProgramName) {
        // The base class handles the program name first; this override only adds the LCD display
        // once the field exists.
        super.SetiFXProgramName(ProgramName);
        if(mLCDTextField != null) { // this function may be called before its assigned so we check for null
            mLCDTextField.SetSelectedProgram(ProgramName);
        }
    }

    public void SetiFXEngineName(String EngineName) {
        // Null-aware compare: it updates only when the name differs, treats two nulls as equal,
        // and stores and shows a null name when one was set before.
        if((mCurrentFXEngineName==null)?EngineName!=null:!mCurrentFXEngineName.equals(EngineName)) {
            mCurrentFXEngineName = EngineName;
            if(mFXEngineLabel != null) { // this function may be called before its assigned so we check for null
                mFXEngineLabel.SetText(EngineName);
            }
        }
    }

    public void SetiFXProgramType(cIFXDSPProgTypeDefines.eIFXDSPProgType IFXDSPProgType) {
        // The controls here are laid out for one program type; when the type changes and the unit
        // type lists more than one supported type, the only action is a trace message.
        if(UpdateiFXProgramType(IFXDSPProgType)) {
            if(cIFXDSPProgTypeDefines.FX_UNIT_SUPORTED_PROG_TYPES[mFXUnitType.ordinal()].length > 1) {
                cUtilityMethods.SendTrace(this.getClass().getName()+"::SetiFXProgramType(\""+IFXDSPProgType+"\") Called and needs to suport the ProgTypeChange becasue cProgramType.FX_UNIT_SUPORTED_PROG_TYPES[mFXUnitType.ordinal()].length: "+cIFXDSPProgTypeDefines.FX_UNIT_SUPORTED_PROG_TYPES[mFXUnitType.ordinal()].length+" > 1", mTraceManager, false);
            }
        }
    }

    /**
     * Icons for the unit's selector button in its off and on states.
     */
    public Icon GetiFXUnitButtonLogoOff() {
        return cFXImages.GetMultiBCompThreeFXUnitLabelTextOff(mTraceManager);
    }
    public Icon GetiFXUnitButtonLogoOn() {
        return cFXImages.GetMultiBCompThreeFXUnitLabelTextOn(mTraceManager);
    }


    private void CreateMultiBCompFXUnitBackground() {
        // Creates mFXUnitBackground, which every later layout step adds to.
        mFXUnitBackground = new cJPanelImageBackground(null, cFXImages.GetMultiBCompThreeFXUnitBackground(mTraceManager), cFXIdentity.DEFAULT_BACKGROUND_COLOR, null, 0, 0);
        add(mFXUnitBackground);
    }


    /**
     * Writes 0 to LISTEN_PARAM before hiding, so no band's listen stays on while the window is
     * hidden; skipped once destroyed.
     */
    public void AboutToHideWindow() {
        if(HaveWeBeenDestroyedYet()) { return; }
        mParameterControls[LISTEN_PARAM].setValue(0);   // reset
        super.AboutToHideWindow();
    }


    /**
     * Decodes one packed ratio parameter into the ratio fields and the graph widget. Change events
     * and the first-value push both go through SetToValue, which clears mFirstTime.
     */
    private class cRatioValueListener implements ChangeListener {
        private final boolean mFirstPair;
        private boolean mFirstTime;

        public cRatioValueListener(boolean FirstPair) {
            mFirstPair = FirstPair;
            mFirstTime = true;
        }

        public void stateChanged(ChangeEvent e) {
            SetToValue();
        }

        private void SetToFirstValue() {
            if(mFirstTime) {
                SetToValue();
            }
        }

        private void SetToValue() {
            if(HaveWeBeenDestroyedYet()) {
                return;
            }
            mFirstTime = false;
            int Value;
            if(mFirstPair) {
                Value = mParameterControls[RATIO_0_1_PARAM].ReadRangeLimitedControllerValue();
            } else {
                Value = mParameterControls[RATIO_2_3_PARAM].ReadRangeLimitedControllerValue();
            }

            // Low byte is the first ratio index, high byte the second; an index past the enum
            // becomes 0. Example: Value 0x0302 gives first 2 and second 3.
            int FirstRatio = Value & 0xFF;
            int SecondRatio = (Value & 0xFF00)>>8;
            if(FirstRatio >= cMultiBandCompressorWidget.eMultiBCompRatio.values().length) { FirstRatio = 0; }
            if(SecondRatio >= cMultiBandCompressorWidget.eMultiBCompRatio.values().length) { SecondRatio = 0; }



            // The second pair fills only field 2, from its high byte, but the widget still gets
            // both of its indexes.
            if(mFirstPair) {
                mRatioControls[0].SetValue(FirstRatio);
                mRatioControls[1].SetValue(SecondRatio);
            } else {
                mRatioControls[2].SetValue(SecondRatio);
            }
            mMultiBandCompressorWidget.SetRatios(mFirstPair, cMultiBandCompressorWidget.eMultiBCompRatio.values()[FirstRatio].mRatio, cMultiBandCompressorWidget.eMultiBCompRatio.values()[SecondRatio].mRatio);
        }
    }

    /**
     * Toggles one band's In bit in MULTI_FLAG_PARAM; bands 0, 1 and 2 map to bits 0x01, 0x02 and
     * 0x08.
     */
    private class cMultiFlagButtonAdapter extends MouseAdapter {
        private final int mBand;

        public cMultiFlagButtonAdapter(int Band) {
            mBand = Band;
        }

        public void mousePressed(MouseEvent e) {
            if(HaveWeBeenDestroyedYet()) {
                return;
            }
            int Value = mParameterControls[MULTI_FLAG_PARAM].ReadRangeLimitedControllerValue();
            int BandInFlags = Value&0x0F;
            boolean Band0Bool = (BandInFlags&1) != 0;
            boolean Band1Bool = (BandInFlags&2) != 0;
            boolean Band2Bool = (BandInFlags&8) != 0;

            boolean TargetBool=false; // this should of course always be re set

            switch(mBand) {
                case 0 : TargetBool = Band0Bool;
                    break;
                case 1 : TargetBool = Band1Bool;
                    break;
                case 2 : TargetBool = Band2Bool;
                    break;
            }

            boolean Selected = mBandInButtons[mBand].isSelected();
            // If the button shows a state other than the parameter, the button and the widget are
            // resynced and nothing is written, so a press toggles only when display and parameter
            // agree.
            if(Selected != TargetBool) {
                ((cNonToggleButtonModel)(mBandInButtons[mBand].getModel())).ActualySetSelected(TargetBool);
                mMultiBandCompressorWidget.SetMBCBandIn(mBand, TargetBool);
                return;
            }
            // Rebuilds the low nibble from the three band bits with the pressed band's bit
            // inverted, then keeps bits 4-15. Example: Value 0x001B and band 1 give 0x01 | 0x08 =
            // 0x09, plus 0x0010, so 0x0019. Bit 0x04 is not carried over.
            int NewValue = 0;
            switch(mBand) {
                case 0 :
                    if(!Band0Bool) { NewValue |= 0x01; }
                    if(Band1Bool) { NewValue |= 0x02; }
                    if(Band2Bool) { NewValue |= 0x08; }
                    break;
                case 1 :
                    if(Band0Bool) { NewValue |= 0x01; }
                    if(!Band1Bool) { NewValue |= 0x02; }
                    if(Band2Bool) { NewValue |= 0x08; }
                    break;
                case 2 :
                    if(Band0Bool) { NewValue |= 0x01; }
                    if(Band1Bool) { NewValue |= 0x02; }
                    if(!Band2Bool) { NewValue |= 0x08; }
                    break;
            }
            NewValue |= Value & 0xFFF0;
            mParameterControls[MULTI_FLAG_PARAM].setValue(NewValue);
        }
    }

    /**
     * Decodes MULTI_FLAG_PARAM into the In and bypass buttons, the knee and type labels, attack
     * and release enabling, the widget, the fade images and the trim field.
     */
    private class cMultiStateValueListener implements ChangeListener {
        private boolean mFirstTime;

        public cMultiStateValueListener() {
            mFirstTime = true;
        }

        public void stateChanged(ChangeEvent e) {
            SetToValue();
        }

        private void SetToFirstValue() {
            if(mFirstTime) {
                SetToValue();
            }
        }

        private void SetToValue() {
            if(HaveWeBeenDestroyedYet()) {
                return;
            }
            mFirstTime = false;

            // Example: Value 0x6C1B gives band flags 0xB with all three bands in, type 1, bypass
            // off, soft knee as bit 9 is clear, and trim (0x6C00 >> 10) = 27.
            int Value = mParameterControls[MULTI_FLAG_PARAM].ReadRangeLimitedControllerValue();
            int BandInFlags = Value&0x0F;
            int Type = (Value&0xF0)>>4;
            boolean GlobalBypass = ((Value&0x100)>>8) != 0;
            boolean SoftKnee = ((Value&0x200)>>9) == 0;
            int TrimOffset = (Value&0xFC00)>>10;

            boolean Band0In = (BandInFlags&1) != 0;
            boolean Band1In = (BandInFlags&2) != 0;
            boolean Band2In = (BandInFlags&8) != 0;

            ((cNonToggleButtonModel)(mBandInButtons[0].getModel())).ActualySetSelected(Band0In);
            ((cNonToggleButtonModel)(mBandInButtons[1].getModel())).ActualySetSelected(Band1In);
            ((cNonToggleButtonModel)(mBandInButtons[2].getModel())).ActualySetSelected(Band2In);

            ((cNonToggleButtonModel)(mGlobalBypassButton.getModel())).ActualySetSelected(GlobalBypass);
            if(SoftKnee) {
                mKneeLabel.SetText("Soft Knee");
            } else {
                mKneeLabel.SetText("Hard Knee");
            }

            if(Type >= cMultiBandCompressorWidget.eMBCType.values().length) { Type = cMultiBandCompressorWidget.eMBCType.values().length - 1; } //QUICK FIX FOR WIERD 255 OUT OF RANGE
            cMultiBandCompressorWidget.eMBCType MBCType = cMultiBandCompressorWidget.eMBCType.values()[Type];
            mTypeLabel.SetText(MBCType.toString());

            // Attack and release fields are enabled, with white labels, only when the type's
            // mManual is set; otherwise the fields are disabled and the labels and Link text drawn
            // grey.
            for(int i=0; i < NUMBER_OF_BANDS; i++) {
                mParamTextFields[ATTACK_PARAM+i].SetEnabled(MBCType.mManual);
                mParamTextFields[RELEASE_PARAM+i].SetEnabled(MBCType.mManual);

                if(MBCType.mManual) {
                    mAttackLabels[i].SetStyle(cJLabel.eLabelStyle.SWISSC_BOLD_12_C_WHITE_DC_WHITE_TFTAC_BLACK, mFontManager);
                    mReleaseLabels[i].SetStyle(cJLabel.eLabelStyle.SWISSC_BOLD_12_C_WHITE_DC_WHITE_TFTAC_BLACK, mFontManager);
                    mSelectedBandLinkLabels[i].setForeground(Color.orange);
                } else {
                    mAttackLabels[i].SetStyle(cJLabel.eLabelStyle.SWISSC_BOLD_12_C_80_80_80, mFontManager);
                    mReleaseLabels[i].SetStyle(cJLabel.eLabelStyle.SWISSC_BOLD_12_C_80_80_80, mFontManager);
                    mSelectedBandLinkLabels[i].setForeground(new Color(80, 80, 80));
                }
            }

            mMultiBandCompressorWidget.SetMBCBandIn(0, Band0In);
            mMultiBandCompressorWidget.SetMBCBandIn(1, Band1In);
            mMultiBandCompressorWidget.SetMBCBandIn(2, Band2In);
            mMultiBandCompressorWidget.SetBypass(GlobalBypass);
            // Each band's two fades show when global bypass is on or that band is out.
            mSelectedBlockingPanels[0].setVisible(GlobalBypass || !Band0In);
            mBandControlsBlockingPanels[0].setVisible(GlobalBypass || !Band0In);
            mSelectedBlockingPanels[1].setVisible(GlobalBypass || !Band1In);
            mBandControlsBlockingPanels[1].setVisible(GlobalBypass || !Band1In);
            mSelectedBlockingPanels[2].setVisible(GlobalBypass || !Band2In);
            mBandControlsBlockingPanels[2].setVisible(GlobalBypass || !Band2In);

            // Trim goes to the field as the raw 0-63 step, and the field turns it into the dB
            // text.
            mTrimControl.SetValue(TrimOffset);
        }
    }

    /**
     * Maps LISTEN_PARAM onto the three PFL buttons: 1, 2 and 4 select band 0, 1 and 2, while 0 or
     * any other value deselects all three.
     */
    private class cListenValueListener implements ChangeListener {
        private boolean mFirstTime;

        public cListenValueListener() {
            mFirstTime = true;
        }

        public void stateChanged(ChangeEvent e) {
            SetToValue();
        }

        private void SetToFirstValue() {
            if(mFirstTime) {
                SetToValue();
            }
        }

        private void SetToValue() {
            if(HaveWeBeenDestroyedYet()) {
                return;
            }
            mFirstTime = false;
            int Value = mParameterControls[LISTEN_PARAM].ReadRangeLimitedControllerValue();

            boolean Band0Listen = false;
            boolean Band1Listen = false;
            boolean Band2Listen = false;
            switch(Value) {
                case 0 :
                    break;
                case 1 :
                    Band0Listen = true;
                    break;
                case 2 :
                    Band1Listen = true;
                    break;
                case 4 :
                    Band2Listen = true;
                    break;
            }
            ((cNonToggleButtonModel)(mPFLButtons[0].getModel())).ActualySetSelected(Band0Listen);
            ((cNonToggleButtonModel)(mPFLButtons[1].getModel())).ActualySetSelected(Band1Listen);
            ((cNonToggleButtonModel)(mPFLButtons[2].getModel())).ActualySetSelected(Band2Listen);
        }
    }

    /**
     * On any change it passes both frequency values to the widget, together with which of the two
     * this listener watches.
     */
    private class cFrequencyValueListener implements ChangeListener {
        private final cMultiBandCompressorWidget.eMBCFreqParam mFreqParam;
        private boolean mFirstTime;

        public cFrequencyValueListener(cMultiBandCompressorWidget.eMBCFreqParam FreqParam) {
            mFreqParam = FreqParam;
            mFirstTime = true;
        }

        public void stateChanged(ChangeEvent e) {
            SetToValue();
        }

        private void SetToFirstValue() {
            if(mFirstTime) {
                SetToValue();
            }
        }

        private void SetToValue() {
            if(HaveWeBeenDestroyedYet()) {
                return;
            }
            mFirstTime = false;
            int Freq0 = mParameterControls[FREQUENCY_0_PARAM].ReadRangeLimitedControllerValue();
            int Freq1 = mParameterControls[FREQUENCY_1_PARAM].ReadRangeLimitedControllerValue();

            mMultiBandCompressorWidget.SetThreeBandFreqs(mFreqParam, Freq0, Freq1);
        }
    }

    /**
     * Converts SLOPE_PARAM through TO_SIGNED into an eMBCSlopeMode index, then updates the widget
     * and the label text over the slope button.
     */
    private class cSlopeModeListener implements ChangeListener {
        private boolean mFirstTime;

        public cSlopeModeListener() {
            mFirstTime = true;
        }

        public void stateChanged(ChangeEvent e) {
            SetToValue();
        }

        private void SetToFirstValue() {
            if(mFirstTime) {
                SetToValue();
            }
        }

        private void SetToValue() {
            if(HaveWeBeenDestroyedYet()) {
                return;
            }
            mFirstTime = false;
            cMultiBandCompressorWidget.eMBCSlopeMode SlopeMode = cMultiBandCompressorWidget.eMBCSlopeMode.values()[cProgramType.TO_SIGNED(mParameterControls[SLOPE_PARAM].ReadRangeLimitedControllerValue())];
            mMultiBandCompressorWidget.SetMBCSlopeMode(SlopeMode);
            mSlopeLabel.SetText(SlopeMode.toString());
        }
    }

    /**
     * Sends the band's gain, converted with FROM_OFFSET_HALVED, to the graph widget only.
     */
    private class cGainValueListener implements ChangeListener {
        private final int mBand;
        private boolean mFirstTime;

        public cGainValueListener(int Band) {
            mBand = Band;
            mFirstTime = true;
        }

        public void stateChanged(ChangeEvent e) {
            SetToValue();
        }

        private void SetToFirstValue() {
            if(mFirstTime) {
                SetToValue();
            }
        }

        private void SetToValue() {
            if(HaveWeBeenDestroyedYet()) {
                return;
            }
            mFirstTime = false;

            mMultiBandCompressorWidget.SetGain(mBand, cProgramType.FROM_OFFSET_HALVED(mParameterControls[GAIN_PARAM+mBand].ReadRangeLimitedControllerValue()));
        }
    }

    /**
     * Converts the band's threshold with FROM_OFFSET_DOUBLE, truncates to an int and multiplies by
     * 256, then sends the same number to the widget, the band meter and the focused meter.
     * Example: a converted -20.5 truncates to -20 and becomes -5120.
     */
    private class cThresholdValueListener implements ChangeListener {
        private final int mBand;
        private boolean mFirstTime;

        public cThresholdValueListener(int Band) {
            mBand = Band;
            mFirstTime = true;
        }

        public void stateChanged(ChangeEvent e) {
            SetToValue();
        }

        private void SetToFirstValue() {
            if(mFirstTime) {
                SetToValue();
            }
        }

        private void SetToValue() {
            if(HaveWeBeenDestroyedYet()) {
                return;
            }
            mFirstTime = false;
            int ThresholdRaw = mParameterControls[THRESHOLD_PARAM+mBand].ReadRangeLimitedControllerValue();

            int Rounded = (int)cProgramType.FROM_OFFSET_DOUBLE(ThresholdRaw);
            int ThresholdGain = Rounded*256;

            mMultiBandCompressorWidget.SetThreshold(mBand, ThresholdGain);
            mBandMeters[mBand].SetThreshold(ThresholdGain);

            mThresholdFocusedMeter[mBand].SetThreshold(ThresholdGain);
        }
    }

    /**
     * Ratio field with its own driver, ranged in RATIO_MULTIPLIER steps per ratio. Moving the
     * driver writes one byte of a packed ratio parameter; SetValue pushes a decoded index back
     * into the driver and the label. Grouped modes can suspend its user control connection.
     */
    private class cRatioParamTextFieldTFTControl extends JComponent implements iMVCController, iUserControl, iConditionallyConnectingUserControl {
        private final JLabel mControlBackground;
        private final JPanel mControlValuePanel;
        private final cJLabel mControlValue;

        private Icon mFX_TFT_Control;
        private Icon mFX_TFT_Control_Active;
        private Icon mFX_TFT_Control_Disabled; // probably not needed here

        private boolean mSelected;
        private volatile boolean mSuspendTFTConection = false;

        /**
         * Section 0 writes the low byte of mParam, section 1 the high byte; any other section is
         * traced as an error and writes 0.
         */
        private final int mSection;
        private final int mParam;

        private cDefaultCRMContCDrv mTFTDriver;
        /**
         * True while SetValue moves the driver, so the driver's change listener does not write the
         * value back into the parameter.
         */
        private volatile boolean mValueBeingSet;

        public cRatioParamTextFieldTFTControl(final int Section, final int Param,
                                        Icon TFT_Control, Icon TFT_Control_Active, Icon TFT_Control_Disabled,
                                        cJLabel.eLabelStyle ValueTextStyle
                                        ) {
            mSection = Section;
            mParam = Param;
            mFX_TFT_Control = TFT_Control;
            mFX_TFT_Control_Active = TFT_Control_Active;
            mFX_TFT_Control_Disabled = TFT_Control_Disabled;
            if(mFX_TFT_Control_Disabled == null) {
                mFX_TFT_Control_Disabled = mFX_TFT_Control;
            }

            // Children are overlaid, and Swing paints the first child on top, so the value panel
            // is added before the background image.
            setLayout(new OverlayLayout(this)); // overlay will use its layout to overlay in child order
            setBorder(null);
            setBackground(null);
            setOpaque(false);

            mControlBackground = new JLabel(mFX_TFT_Control, SwingConstants.CENTER);
            mControlValuePanel = new JPanel();
            mControlValuePanel.setLayout(new BoxLayout(mControlValuePanel, BoxLayout.X_AXIS));
            mControlValuePanel.setBackground(null);
            mControlValuePanel.setOpaque(false);
            mControlValue = new cJLabel("", SwingConstants.CENTER, ValueTextStyle, mFontManager);
            mControlValue.setAlignmentX(1.0f);
            mControlValue.setAlignmentY(1.0f);

            mControlValuePanel.add(Box.createHorizontalGlue());
            mControlValuePanel.add(mControlValue);
            mControlValuePanel.add(Box.createRigidArea(new Dimension(9, 1)));

            mControlValuePanel.setAlignmentX(0.5f);
            mControlValuePanel.setAlignmentY(0.5f);
            mControlBackground.setAlignmentX(0.5f);
            mControlBackground.setAlignmentY(0.5f);

            add(mControlValuePanel);
            add(mControlBackground);



            mValueBeingSet = false;
            // Driver creation runs under the registry router's poll lock, released in finally even
            // if construction throws.
            mAHNet.GetRegistryRouter().MessagesPollLock();
            try {
                // Range 0 to (count - 1) * 256; with a count of 5 that is 0 to 1024, one 256 step
                // per ratio.
                mTFTDriver = new cDefaultCRMContCDrv(mAHNet, "FX Unit " +mUnit+ " mSection " +mSection+ " mParam " +mParam+ " Ratio TFT Control", 0, (cMultiBandCompressorWidget.eMultiBCompRatio.values().length -1)*RATIO_MULTIPLIER , false, mTraceManager);
            } finally {
                mAHNet.GetRegistryRouter().MessagesPollUnLock();
            }


            // Writes the selected ratio back into this section's byte of the packed ratio parameter
            mTFTDriver.addChangeListener(new ChangeListener() {
                public void stateChanged(ChangeEvent e) {
                    if (HaveWeBeenDestroyedYet()) { return; }
                    if(mValueBeingSet) {
                        return;
                    }
                    // Example with section 1 and Value 0x0302: driver value 1280 gives index 5, so
                    // NewValue is 0x0500 | 0x0002 = 0x0502. The write happens only when the packed
                    // value actually changes.
                    int Value = mParameterControls[mParam].ReadRangeLimitedControllerValue();
                    int NewValue;
                    int SelectedIndex = mTFTDriver.getValue()/RATIO_MULTIPLIER;
                    switch(mSection) {
                        case 0 :
                            NewValue = (SelectedIndex) | (Value&0xFF00);
                            break;
                        case 1 :
                            NewValue = (SelectedIndex<<8) | (Value&0x00FF);
                            break;
                        default:
                            NewValue = 0;
                            mTraceManager.TraceError("Invalid mSection: "+mSection);
                            break;
                    }
                    if(Value != NewValue) {
                        mParameterControls[mParam].setValue(NewValue);
                    }
                }
            });

            mUserControlManager.AddUserControlListener(this); // registers us with the user control manager
        }

        // INTERFACE iMVCController from class JComponent
        public void SetValue(int Value) {
            mValueBeingSet = true;
            int CurrentValue = mTFTDriver.ReadControllerValue()/RATIO_MULTIPLIER;
            if(CurrentValue != Value) {
                mTFTDriver.setValue(Value*RATIO_MULTIPLIER);
            }

            mControlValue.SetText(cMultiBandCompressorWidget.eMultiBCompRatio.values()[Value].toString()); // we use the enums to lookup what is displayed
            mValueBeingSet = false;
        }
        public iContinuousControllerDriver GetAudioDriver() {
            return mTFTDriver;
        }
        //  END OF INTERFACE  iMVCController

        public int GetModelRange() {
            // Span in driver units, (count - 1) * 256.
            return mTFTDriver.GetControllerRangeUpper() - mTFTDriver.GetControllerRangeLower();
        }

        public void Destruct() {
            mTFTDriver.Destruct();
        }

        /**
         * Suspending while selected also disconnects this field from the user control manager;
         * unsuspending leaves it disconnected until selected again.
         */
        public void SetSuspendTFTConection(boolean SuspendTFTConection) {
            if(mSuspendTFTConection == SuspendTFTConection) {
                return;
            }
            mSuspendTFTConection = SuspendTFTConection;
            if(mSuspendTFTConection && mSelected) {
                mUserControlManager.DisconnectThisController(this);
            }
        }


        // INTERFACE iConditionallyConnectingUserControl
        public boolean ShouldUserControlConnect() { return !mSuspendTFTConection; }


        // INTERFACE iUserControl
        public void SetUserControlSelected(boolean Selected) {
            // Swaps in the active image while selected and passes the state to the value label.
            if(mSelected == Selected) { return; }
            mSelected = Selected;
            mControlValue.SetUserControlSelected(Selected);
            if(mSelected) {
                mControlBackground.setIcon(mFX_TFT_Control_Active);
            } else {
                mControlBackground.setIcon(mFX_TFT_Control);
            }
        }
    }

    /**
     * Trim field with its own driver from 0 to 48 * 256, writing bits 10-15 of MULTI_FLAG_PARAM;
     * SetValue receives the decoded step from the multi flag listener.
     */
    private class cTrimParamTextFieldTFTControl extends JComponent implements iMVCController, iUserControl {
        /**
         * Driver units per trim step and the highest step; step 24 is the centre that SetValue
         * shows as 0.0 dB.
         */
        private final int MULTIPLIER = 256;
        private final int MAX = 48;
        private final JLabel mControlBackground;
        private final JPanel mControlValuePanel;
        private final cJLabel mControlValue;
        private final cJLabel mControlUnits;

        private Icon mFX_TFT_Control;
        private Icon mFX_TFT_Control_Active;
        private Icon mFX_TFT_Control_Disabled; // probably not needed here

        private boolean mSelected;

        private cDefaultCRMContCDrv mTFTDriver;
        private volatile boolean mValueBeingSet;

        public cTrimParamTextFieldTFTControl(Icon TFT_Control, Icon TFT_Control_Active, Icon TFT_Control_Disabled,
                                        cJLabel.eLabelStyle ValueTextStyle, cJLabel.eLabelStyle UnitsTextStyle
                                        ) {
            mFX_TFT_Control = TFT_Control;
            mFX_TFT_Control_Active = TFT_Control_Active;
            mFX_TFT_Control_Disabled = TFT_Control_Disabled;
            if(mFX_TFT_Control_Disabled == null) {
                mFX_TFT_Control_Disabled = mFX_TFT_Control;
            }

            setLayout(new OverlayLayout(this)); // overlay will use its layout to overlay in child order
            setBorder(null);
            setBackground(null);
            setOpaque(false);

            mControlBackground = new JLabel(mFX_TFT_Control, SwingConstants.CENTER);

            mControlValuePanel = new JPanel();
            mControlValuePanel.setLayout(new BoxLayout(mControlValuePanel, BoxLayout.X_AXIS));
            mControlValuePanel.setBackground(null);
            mControlValuePanel.setOpaque(false);
            mControlValue = new cJLabel("", SwingConstants.CENTER, ValueTextStyle, mFontManager);
            mControlUnits = new cJLabel("", SwingConstants.CENTER, UnitsTextStyle, mFontManager);
            mControlValue.setAlignmentX(1.0f);
            mControlValue.setAlignmentY(1.0f);
            mControlUnits.setAlignmentX(1.0f);
            mControlUnits.setAlignmentY(1.0f);

            mControlValuePanel.add(Box.createHorizontalGlue());
            mControlValuePanel.add(mControlValue);
            mControlValuePanel.add(mControlUnits);
            mControlValuePanel.add(Box.createRigidArea(new Dimension(4, 1)));


            mControlValuePanel.setAlignmentX(0.5f);
            mControlValuePanel.setAlignmentY(0.5f);
            mControlBackground.setAlignmentX(0.5f);
            mControlBackground.setAlignmentY(0.5f);

            add(mControlValuePanel);
            add(mControlBackground);



            mValueBeingSet = false;
            mAHNet.GetRegistryRouter().MessagesPollLock();
            try {
                mTFTDriver = new cDefaultCRMContCDrv(mAHNet, "FX Unit " +mUnit+ " Trim TFT Control", 0, MAX*MULTIPLIER , false, mTraceManager);
            } finally {
                mAHNet.GetRegistryRouter().MessagesPollUnLock();
            }
            // Writes the trim into the top six bits of the multi flag parameter
            mTFTDriver.addChangeListener(new ChangeListener() {
                public void stateChanged(ChangeEvent e) {
                    if (HaveWeBeenDestroyedYet()) { return; }
                    if(mValueBeingSet) {
                        return;
                    }
                    int Value = mParameterControls[MULTI_FLAG_PARAM].ReadRangeLimitedControllerValue();
                    // Example: driver value 6912 gives step 27; with Value 0x001B the write is (27
                    // << 10) | 0x001B = 0x6C1B, keeping bits 0-9.
                    int SelectedIndex = mTFTDriver.getValue()/MULTIPLIER;
                    int NewValue = (SelectedIndex<<10) | (Value&0x03FF);
                    mParameterControls[MULTI_FLAG_PARAM].setValue(NewValue);
                }
            });

            mUserControlManager.AddUserControlListener(this); // registers us with the user control manager
        }

        // Value is in half dB steps with 24 as 0 dB
        public void SetValue(int Value) {

            // Guard set first, so moving the driver below does not write back into
            // MULTI_FLAG_PARAM.
            mValueBeingSet = true;
            int CurrentValue = mTFTDriver.ReadControllerValue()/MULTIPLIER;
            if(CurrentValue != Value) {
                mTFTDriver.setValue(Value*MULTIPLIER);
            }
            // Java integer division truncates toward zero, so Value 23 gives Offset -1 and
            // Truncated 0, hence the -0 text for -0.5 dB. Value 21 gives -1 and .5, so -1.5 dB;
            // Value 48 gives 12.0 dB and Value 0 gives -12.0 dB.
            int Offset = Value - 24;
            int Truncated = Offset/2;
            if(Offset == -1) {
                mControlValue.SetText("-0");
            } else {
                mControlValue.SetText("" + Truncated);
            }

            // Value and Offset have the same parity because 24 is even, so odd steps show the .5
            // half step.
            if(Value%2 == 0) {
                mControlUnits.SetText(".0 dB");
            } else {
                mControlUnits.SetText(".5 dB");
            }
            mValueBeingSet = false;
        }
        public iContinuousControllerDriver GetAudioDriver() {
            return mTFTDriver;
        }
        //  END OF INTERFACE  iMVCController

        public int GetModelRange() {
            return mTFTDriver.GetControllerRangeUpper() - mTFTDriver.GetControllerRangeLower();
        }

        public void Destruct() {
            mTFTDriver.Destruct();
        }

        // INTERFACE iUserControl
        public void SetUserControlSelected(boolean Selected) {
            if(mSelected == Selected) { return; }
            mSelected = Selected;
            mControlValue.SetUserControlSelected(Selected);
            if(mSelected) {
                mControlBackground.setIcon(mFX_TFT_Control_Active);
            } else {
                mControlBackground.setIcon(mFX_TFT_Control);
            }
        }
    }

    /**
     * Threshold field bound directly to its band's parameter driver: it redraws the formatted
     * value on each driver change and registers in the base's shared mTFTConectingParamControls
     * list, synchronizing on that list for each add and remove.
     */
    protected class cThreshParamTextFieldTFTControl extends JComponent implements iMVCController, iFXTFTControl, iConditionallyConnectingUserControl {
        private iFXCRMContCDrv mCRModel;
        private cProgramType.eIFXDSPParamType mIFXDSPParamType;
        private cProgramType.eIFXDSPParamFormat mFormat; // Needed on every value change so it is kept here

        private final JLabel mControlBackground;
        private final cJLabel mControlValue;
        private cValueChangeListener mValueChangeListener;

        private Icon mFX_TFT_Control;
        private Icon mFX_TFT_Control_Active;
        private boolean mSelected;
        private volatile boolean mSuspendTFTConection = false;


        public cThreshParamTextFieldTFTControl(iFXCRMContCDrv CRModel, final cProgramType.eIFXDSPParamType IFXDSPParamType, final int index,
                                        Icon TFT_Control, Icon TFT_Control_Active, cJLabel.eLabelStyle VALUE_TEXT_STYLE
                                        ) {
            mFX_TFT_Control = TFT_Control;
            mFX_TFT_Control_Active = TFT_Control_Active;

            // A vertical stack holding one overlay panel; glue and a 3-pixel rigid area centre the
            // value text over the background and push it slightly down.
            setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
            setBorder(null);
            setBackground(null);
            setOpaque(false);




            mCRModel = CRModel;
            mIFXDSPParamType = IFXDSPParamType;
            mFormat = mIFXDSPParamType.mFormat;
            mControlBackground = new JLabel(mFX_TFT_Control, SwingConstants.CENTER);



            JPanel ValueHorizontalPanel = new JPanel();
            ValueHorizontalPanel.setLayout(new BoxLayout(ValueHorizontalPanel, BoxLayout.X_AXIS));
            ValueHorizontalPanel.setBackground(null);
            ValueHorizontalPanel.setOpaque(false);



            mControlValue = new cJLabel("", SwingConstants.CENTER, VALUE_TEXT_STYLE, mFontManager);
            JComponent HRA = (JComponent)Box.createRigidArea(new Dimension(6, 1));
            mControlValue.setAlignmentX(0.5f);
            mControlValue.setAlignmentY(1.0f);

            HRA.setAlignmentX(0.5f);
            HRA.setAlignmentY(1.0f);

            ValueHorizontalPanel.add(Box.createHorizontalGlue());
            ValueHorizontalPanel.add(mControlValue);
            ValueHorizontalPanel.add(HRA);
            ValueHorizontalPanel.add(Box.createHorizontalGlue());

            JPanel ControlPanel = new JPanel();
            ControlPanel.setLayout(new OverlayLayout(ControlPanel));
            ControlPanel.setBackground(null);
            ControlPanel.setOpaque(false);

            JPanel ValueVerticalPanel = new JPanel();
            ValueVerticalPanel.setLayout(new BoxLayout(ValueVerticalPanel, BoxLayout.Y_AXIS));
            ValueVerticalPanel.setBackground(null);
            ValueVerticalPanel.setOpaque(false);

            JComponent VRA = (JComponent)Box.createRigidArea(new Dimension(1, 3));

            VRA.setAlignmentX(0.5f);
            VRA.setAlignmentY(0.5f);
            ValueHorizontalPanel.setAlignmentX(0.5f);
            ValueHorizontalPanel.setAlignmentY(0.5f);

            ValueVerticalPanel.add(Box.createVerticalGlue());
            ValueVerticalPanel.add(VRA);
            ValueVerticalPanel.add(ValueHorizontalPanel);
            ValueVerticalPanel.add(Box.createVerticalGlue());
            ValueVerticalPanel.setAlignmentX(0.5f);
            ValueVerticalPanel.setAlignmentY(0.5f);

            mControlBackground.setAlignmentX(0.5f);
            mControlBackground.setAlignmentY(0.5f);

            ControlPanel.add(ValueVerticalPanel);
            ControlPanel.add(mControlBackground);
            ControlPanel.setAlignmentX(0.5f);

            add(ControlPanel);

            mValueChangeListener = new cValueChangeListener();
            mCRModel.addChangeListener(mValueChangeListener);

            // Shows the current value at once, as the change listener only reacts to later
            // changes.
            int Value = mCRModel.ReadRangeLimitedControllerValue();
            mControlValue.SetText(mFormat.FormatString(Value));

            synchronized(mTFTConectingParamControls) {
                mTFTConectingParamControls.add(this);
            }

            mUserControlManager.AddUserControlListener(this); // registers us with the user control manager
        }

        public void SetControlIFXDSPParamType(cProgramType.eIFXDSPParamType IFXDSPParamType, cProgramType.eIFXParamConstness IFXParamConstness, int index) {
            // With the same type nothing happens; a new type replaces the format and redraws the
            // current value with it.
            boolean PramTypeChanged = mIFXDSPParamType != IFXDSPParamType;
            if(PramTypeChanged) {
                mIFXDSPParamType = IFXDSPParamType;
                mFormat = mIFXDSPParamType.mFormat;
                int NewValue = mCRModel.ReadRangeLimitedControllerValue();
                if(PramTypeChanged) {
                    mControlValue.SetText(mFormat.FormatString(NewValue));
                }
            }
        }

        public void SetSuspendTFTConection(boolean SuspendTFTConection) {
            if(mSuspendTFTConection == SuspendTFTConection) {
                return;
            }
            mSuspendTFTConection = SuspendTFTConection;
            // Suspending while selected disconnects this field from the user control manager;
            // unsuspending does not reconnect it.
            if(mSuspendTFTConection && mSelected) {
                mUserControlManager.DisconnectThisController(this);
            }
        }

        // INTERFACE iConditionallyConnectingUserControl
        public boolean ShouldUserControlConnect() { return !mSuspendTFTConection; }


        // INTERFACE iMVCController
        public iContinuousControllerDriver GetAudioDriver() {
            return mCRModel;
        }
        //  END OF INTERFACE  iMVCController

        // INTERFACE iFXTFTControl
        public int GetModelRange() {
            return mCRModel.GetControllerRangeUpper() - mCRModel.GetControllerRangeLower();
        }



        public void Destruct() {
            // Drops the parameter listener and removes this field from the shared list, holding
            // the list's lock as construction did.
            ReleaseCRMListeners();
            synchronized(mTFTConectingParamControls) {
                mTFTConectingParamControls.remove(this);
            }
        }

        public void ReleaseCRMListeners() {
            // The field is cleared after removal, so a second call does nothing.
            if(mCRModel != null && mValueChangeListener != null) {
                mCRModel.removeChangeListener(mValueChangeListener);
                mValueChangeListener = null;
            }
        }

        // INTERFACE iUserControl
        public void SetUserControlSelected(boolean Selected) {
            if(mSelected == Selected) { return; }
            mSelected = Selected;
            mControlValue.SetUserControlSelected(Selected);
            if(mSelected) {
                mControlBackground.setIcon(mFX_TFT_Control_Active);
            } else {
                mControlBackground.setIcon(mFX_TFT_Control);
            }
        }

        private class cValueChangeListener implements ChangeListener {
            public void stateChanged(ChangeEvent e) {
                // Reads the controller value without range limiting, while construction and type
                // changes read the range-limited value.
                int NewValue = mCRModel.ReadControllerValue();
                mControlValue.SetText(mFormat.FormatString(NewValue));
            }
        }
    }

    /**
     * Clamps to Min..Max, testing Max first: (70, 0, 64) gives 64 and (-3, 0, 64) gives 0. With
     * Min and Max both 0 every value becomes 0.
     */
    private static int RangeLimitValue(int Value, int Min, int Max) {
        if(Value > Max) {
            Value = Max;
        } else if(Value < Min) {
            Value = Min;
        }
        return Value;
    }

    /**
     * Lets SetActiveControl seed either mode controller with a range and starting value without
     * knowing which one it holds.
     */
    private interface iRangeAdjustable {
        public void SetRangeAndValue(int Min, int Max, int Value);
    }

    /**
     * Controller used in LINKED mode: the user control manager drives its private driver, and each
     * change is clamped to the active group's range and written as the same absolute value to that
     * parameter on all three bands.
     */
    private class cLinkedTFTControl extends JComponent implements iMVCController, iUserControl, iRangeAdjustable {
        private cDefaultCRMContCDrv mDriver;
        /**
         * Value written by SetRangeAndValue; while mFirstSet is true, changes equal to it are
         * ignored, so connecting does not copy the clicked band's value to the others until the
         * user moves the control.
         */
        private int mFirstSetValue;
        private boolean mFirstSet;

        private cLinkedTFTControl() {
            mAHNet.GetRegistryRouter().MessagesPollLock();
                try {
                    // Initial range 0 to 65535, replaced by SetRangeAndValue before each
                    // connection.
                    mDriver = new cDefaultCRMContCDrv(mAHNet, "FX Unit "+mUnit+" Linked TFT Control", 0, 65535, false, mTraceManager);
            } finally {
                mAHNet.GetRegistryRouter().MessagesPollUnLock();
            }

            mDriver.addChangeListener(new ChangeListener() { public void stateChanged(ChangeEvent e) { AdjustValues(); } } );

            mUserControlManager.AddUserControlListener(this); // registers us with the user control manager
        }
        public void Destruct() {
            mDriver.Destruct();
        }

        private void AdjustValues() {
            if (HaveWeBeenDestroyedYet()) { return; }
            if(mControlMode != eControlMode.LINKED) {
                return;
            }
            int NewValue = mDriver.ReadControllerValue();
            // Ignores only values equal to the seeded one; the first different value clears
            // mFirstSet, and from then on every change is applied.
            if(mFirstSet == true) {
                if(NewValue == mFirstSetValue) {
                    return; // this is the value we set ourselves
                }
            }
            mFirstSet = false;

            int Min;
            int Max;
            switch(mActiveControl) {
                case ATTACK:
                    Min = cProgramType.eIFXDSPParamType.IFX_MULTI_B_COMP_ATTACK_PARAM.mMin;
                    Max = cProgramType.eIFXDSPParamType.IFX_MULTI_B_COMP_ATTACK_PARAM.mMax;
                    break;
                case RELEASE:
                    Min = cProgramType.eIFXDSPParamType.IFX_MULTI_B_COMP_RELEASE_PARAM.mMin;
                    Max = cProgramType.eIFXDSPParamType.IFX_MULTI_B_COMP_RELEASE_PARAM.mMax;
                    break;
                case THRESHOLD:
                    Min = cProgramType.eIFXDSPParamType.IFX_MULTI_B_COMP_THRESHOLD_PARAM.mMin;
                    Max = cProgramType.eIFXDSPParamType.IFX_MULTI_B_COMP_THRESHOLD_PARAM.mMax;
                    break;
                case GAIN:
                    Min = cProgramType.eIFXDSPParamType.IFX_MULTI_B_COMP_GAIN_PARAM.mMin;
                    Max = cProgramType.eIFXDSPParamType.IFX_MULTI_B_COMP_GAIN_PARAM.mMax;
                    break;
                // Range taken from band 0's ratio driver; all three ratio drivers are built with
                // the same range, so one serves for all.
                case RATIO:
                    Min = mRatioControls[0].GetAudioDriver().GetControllerRangeLower();
                    Max = mRatioControls[0].GetAudioDriver().GetControllerRangeUpper();
                    break;
                default:
                    Min = 0;
                    Max = 0;
                    break;
            }

            // Example: if the threshold limits were 0 and 100, a driver value of 130 would be
            // written to all three threshold parameters as 100.
            NewValue = RangeLimitValue(NewValue, Min, Max);
            switch(mActiveControl) {
                case ATTACK:
                    for(int Band=0; Band < NUMBER_OF_BANDS; Band++) { mParameterControls[ATTACK_PARAM+Band].WriteControllerValue(NewValue); }
                    break;
                case RELEASE:
                    for(int Band=0; Band < NUMBER_OF_BANDS; Band++) { mParameterControls[RELEASE_PARAM+Band].WriteControllerValue(NewValue); }
                    break;
                case THRESHOLD:
                    for(int Band=0; Band < NUMBER_OF_BANDS; Band++) { mParameterControls[THRESHOLD_PARAM+Band].WriteControllerValue(NewValue); }
                    break;
                case GAIN:
                    for(int Band=0; Band < NUMBER_OF_BANDS; Band++) { mParameterControls[GAIN_PARAM+Band].WriteControllerValue(NewValue); }
                    break;
                // Ratio writes go to each field's driver, whose own listener packs the index into
                // the ratio parameters.
                case RATIO:
                    for(int Band=0; Band < NUMBER_OF_BANDS; Band++) { mRatioControls[Band].GetAudioDriver().WriteControllerValue(NewValue); }
                    break;
            }
        }

        // INTERFACE  iRangeAdjustable
        public void SetRangeAndValue(int Min, int Max, int Value) {
            // The echo filter is armed before the range and value writes, so any change event they
            // raise is ignored.
            mFirstSetValue = Value;
            mFirstSet = true;
            mDriver.WriteControllerRange(Min, Max, false);
            mDriver.WriteControllerValue(Value);
        }
        //-------------------------------------

        // INTERFACE iMVCController
        public int GetModelRange() {
            return mDriver.GetControllerRangeUpper() - mDriver.GetControllerRangeLower();
        }
        public iAudioDriver GetAudioDriver() {
            return mDriver;
        }
        //-------------------------------------

        // INTERFACE iUserControl
        public void SetUserControlSelected(boolean Selected) {
            // Deselection by the user control manager ends the grouped edit: the active group is
            // forgotten and every group highlight cleared; selection needs no action.
            if(Selected == false) {
                ReleasingControlModeConection();
            }
        }
        //-------------------------------------
    }


    /**
     * Controller used in RELATIVE mode: each driver change becomes a delta from the last value,
     * added to every band's current value in the active group with clamping, so bands keep their
     * offsets until one reaches a limit.
     */
    private class cRelativeTFTControl extends JComponent implements iMVCController, iUserControl, iRangeAdjustable {
        private cDefaultCRMContCDrv mDriver;
        /**
         * Last driver value seen or seeded; SetRangeAndValue sets it to the value it writes, so
         * that write's own change event gives delta 0.
         */
        private volatile int mLastSetValue;

        private cRelativeTFTControl() {
            mAHNet.GetRegistryRouter().MessagesPollLock();
                try {
                    mDriver = new cDefaultCRMContCDrv(mAHNet, "FX Unit "+mUnit+" Relative TFT Control", 0, 65535, false, mTraceManager);
            } finally {
                mAHNet.GetRegistryRouter().MessagesPollUnLock();
            }
            mDriver.addChangeListener(new ChangeListener() { public void stateChanged(ChangeEvent e) { AdjustValues(); } } );

            mUserControlManager.AddUserControlListener(this); // registers us with the user control manager
        }

        public void Destruct() {
            mDriver.Destruct();
        }

        private void AdjustValues() {
            if (HaveWeBeenDestroyedYet()) { return; }
            if(mControlMode != eControlMode.RELATIVE) {
                return;
            }
            int RelativeValue = mDriver.ReadControllerValue();
            // Example: last 100 and driver now 103 give delta 3; with a Max of 200, bands at 50,
            // 120 and 199 become 53, 123 and 200. A repeated value gives delta 0 and is ignored.
            int DeltaValue = RelativeValue - mLastSetValue;
            if(DeltaValue == 0) {
                return;
            }
            mLastSetValue = RelativeValue;

            int Min;
            int Max;
            // Only threshold, gain and ratio are handled, as SetActiveControl never makes attack
            // or release active in RELATIVE.
            switch(mActiveControl) {
                case THRESHOLD:
                    Min = cProgramType.eIFXDSPParamType.IFX_MULTI_B_COMP_THRESHOLD_PARAM.mMin;
                    Max = cProgramType.eIFXDSPParamType.IFX_MULTI_B_COMP_THRESHOLD_PARAM.mMax;
                    break;
                case GAIN:
                    Min = cProgramType.eIFXDSPParamType.IFX_MULTI_B_COMP_GAIN_PARAM.mMin;
                    Max = cProgramType.eIFXDSPParamType.IFX_MULTI_B_COMP_GAIN_PARAM.mMax;
                    break;
                case RATIO:
                    Min = mRatioControls[0].GetAudioDriver().GetControllerRangeLower();
                    Max = mRatioControls[0].GetAudioDriver().GetControllerRangeUpper();
                    break;
                default:
                    Min = 0;
                    Max = 0;
                    break;
            }

            switch(mActiveControl) {
                case THRESHOLD:
                    for(int Band=0; Band < NUMBER_OF_BANDS; Band++) {
                        int Value = DeltaValue+mParameterControls[THRESHOLD_PARAM+Band].ReadControllerValue();
                        mParameterControls[THRESHOLD_PARAM+Band].WriteControllerValue(RangeLimitValue(Value, Min, Max));
                    }
                    break;
                case GAIN:
                    for(int Band=0; Band < NUMBER_OF_BANDS; Band++) {
                        int Value = DeltaValue+mParameterControls[GAIN_PARAM+Band].ReadControllerValue();
                        mParameterControls[GAIN_PARAM+Band].WriteControllerValue(RangeLimitValue(Value, Min, Max));
                    }
                    break;
                case RATIO:
                    // Ratio deltas are in driver units, so a ratio index changes only when a 256
                    // boundary is crossed: 512 + 100 = 612 still reads as index 2.
                    for(int Band=0; Band < NUMBER_OF_BANDS; Band++) {
                        int Value = DeltaValue+mRatioControls[Band].GetAudioDriver().ReadControllerValue();
                        mRatioControls[Band].GetAudioDriver().WriteControllerValue(RangeLimitValue(Value, Min, Max));
                    }
                    break;
            }
        }

        //--------------------------------------

        // INTERFACE  iRangeAdjustable
        public void SetRangeAndValue(int Min, int Max, int Value) {
            mLastSetValue = Value;
            mDriver.WriteControllerRange(Min, Max, false);
            mDriver.WriteControllerValue(Value);
        }
        //-------------------------------------

        // INTERFACE iMVCController
        public int GetModelRange() {
            return mDriver.GetControllerRangeUpper() - mDriver.GetControllerRangeLower();
        }
        public iAudioDriver GetAudioDriver() {
            return mDriver;
        }
        //-------------------------------------

        // INTERFACE iUserControl
        public void SetUserControlSelected(boolean Selected) {
            // Same as the linked controller: deselection forgets the active group and clears all
            // highlights.
            if(Selected == false) {
                ReleasingControlModeConection();
            }
        }
        //-------------------------------------
    }
}
