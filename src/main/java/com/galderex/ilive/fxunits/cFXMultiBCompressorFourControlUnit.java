/*
 * Builds and drives the editing panel for one four-band multiband compressor effect unit. It
 * creates Swing controls bound to the unit's 24 DSP parameter drivers in mParameterControls,
 * places them at fixed pixel positions on an image background, and keeps a graph widget and level
 * meters in step. Parameter changes come in through ChangeListener inner classes, which decode
 * packed values and update buttons, labels and the widget. User clicks go out by writing new
 * values back to the same drivers. Two helper controllers let the user control held by
 * mUserControlManager move one kind of parameter on all four bands together, either to one
 * absolute value (LINKED) or by a shared delta (RELATIVE).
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
 * Per-band arrays in this class are NUMBER_OF_BANDS long and indexed by band 0 to 3. The exception
 * is mParamTextFields, which is indexed by DSP parameter number, so a sum such as ATTACK_PARAM +
 * band picks that band's field.
 */
public class cFXMultiBCompressorFourControlUnit extends cFXControlUnitBase {

    /**
     * Only one page is visible at a time, the one at mCurrentPage; each page holds one band's
     * attack and release fields.
     */
    private JPanel[] mBandPages;
    private JLabel[] mBandPageLabels;

    private cJLabel[] mAttackLabels;
    private cJLabel[] mReleaseLabels;

    /**
     * Holds 24 slots, but only the attack, release, gain and frequency entries are filled; the
     * threshold slots and indices 19 to 23 stay null.
     */
    private cFXParamTextFieldTFTControl[] mParamTextFields;
    private cThreshParamTextFieldTFTControl[] mThresholdControls;
    private cRatioParamTextFieldTFTControl[] mRatioControls;
    private cTrimParamTextFieldTFTControl mTrimControl;

    private cJToggleButton[] mPFLButtons;
    private cJButton mTypeButton;
    private cJLabel mTypeLabel;
    private cJButton mSlopeButton;
    private cJLabel mSlopeLabel;
    private cJButton mKneeButton;
    private cJLabel mKneeLabel;
    private cJToggleButton[] mBandInButtons;
    private cJToggleButton mGlobalBypassButton;
    private cMultiBandCompressorWidget mMultiBandCompressorWidget;
    private JPanel mMultiBandCompressorWidgetPanel;

    private cJTickedThreeColourBarMeter mLeftOutputMeter;
    private cJTickedThreeColourBarMeter mRightOutputMeter;
    private cDynEQThresholdBarMeter[] mBandMeters;
    private cDynEQThresholdFocusedBarMeter[] mThresholdFocusedMeter;

    private JLabel[] mSelectedBlockingPanels;
    private JLabel[] mBandControlsBlockingPanels;
    private JLabel[] mSelectedBandLinkLabels;

    private cFXLCDTextField mLCDTextField;
    private cFXEngineLabel mFXEngineLabel;

    private cMultiStateValueListener mMultiStateValueListener;
    private cListenValueListener mListenValueListener;
    private cRatioValueListener mRatio_0_1_ValueListener;
    private cRatioValueListener mRatio_2_3_ValueListener;
    private cFrequencyValueListener mFrequency0ValueListener;
    private cFrequencyValueListener mFrequency1ValueListener;
    private cFrequencyValueListener mFrequency2ValueListener;
    private cSlopeModeListener mSlopeModeListener;
    private cGainValueListener[] mGainValueListeners;
    private cThresholdValueListener[] mThresholdValueListeners;

    private cJToggleButton mLinkButton;
    private cJToggleButton mRelButton;

    /**
     * Current mode; it changes only through SetControlMode.
     */
    private eControlMode mControlMode;
    /**
     * The kind of per-band control that the current mode controller drives. It is always NONE in
     * NORMAL mode, because SetControlMode resets it and SetActiveControl turns NORMAL requests
     * into NONE.
     */
    private eActiveControl mActiveControl;

    private cLinkedTFTControl mLinkedTFTControl;
    private cRelativeTFTControl mRelativeTFTControl;

    /**
     * Band index, 0 to 3, of the visible attack/release page.
     */
    private int mCurrentPage;

    /**
     * NORMAL leaves each field to connect to the user control on its own. LINKED and RELATIVE
     * route the user control through mLinkedTFTControl or mRelativeTFTControl, which write to all
     * bands at once.
     */
    private static enum eControlMode {

        NORMAL, LINKED, RELATIVE;

        private eControlMode() {
        }
    }

    /**
     * ATTACK and RELEASE only take effect in LINKED mode; SetActiveControl maps them to NONE in
     * the other modes.
     */
    private static enum eActiveControl {

        NONE, ATTACK, RELEASE, THRESHOLD, GAIN, RATIO;

        private eActiveControl() {
        }
    }

    /**
     * Parameter numbers index both mParameterControls and mParamTextFields. The per-band blocks
     * are each four wide, so a band's parameter is the block start plus the band; for example,
     * band 2's release is 8 + 2 = 10.
     */
    private static final int NUMBER_OF_BANDS = 4;
    private static final int THRESHOLD_PARAM = 0; // 0 - 3
    private static final int ATTACK_PARAM = 4; // 4 - 7
    private static final int RELEASE_PARAM = 8; // 8 - 11
    private static final int GAIN_PARAM = 12; // 12 - 15
    private static final int FREQUENCY_0_PARAM = 16;
    private static final int FREQUENCY_1_PARAM = 17;
    private static final int FREQUENCY_2_PARAM = 18;
    private static final int MULTI_FLAG_PARAM = 19;
    /**
     * LISTEN_PARAM holds 0 for no listen, or the band number plus one, so band 0 is 1 and band 3
     * is 4.
     */
    private static final int LISTEN_PARAM = 20;
    private static final int SLOPE_PARAM = 21;
    private static final int RATIO_0_1_PARAM = 22;
    private static final int RATIO_2_3_PARAM = 23;

    /**
     * Scale between the ratio drivers and ratio indexes: index n sits at n * 256 on a ratio
     * control's driver.
     */
    private static final int RATIO_MULTIPLIER = 256;
    private static final int BAND_METER_WIDTH = 15;
    private static final int BAND_METER_HEIGHT = 75;
    private static final int THRESHOLD_FOCUSED_METER_WIDTH = 4;
    private static final int THRESHOLD_FOCUSED_METER_HEIGHT = 34;
    private static final int THRESHOLD_FOCUSED_METER_TOP_DB = 1536;
    private static final int THRESHOLD_FOCUSED_METER_BOTTOM_DB = -2304;
    private static final int OUTPUT_METER_WIDTH = 7;
    private static final int OUTPUT_METER_HEIGHT = 55;

    /**
     * The order of these steps matters. The background must exist before components are laid out
     * onto it. CreateMultiBCompBackgroundComponents also attaches the listeners, so every control
     * exists before a handler can reach it. Both mode controllers are built before SetControlMode
     * because that method disconnects them, and SetStatusComplete runs last so its queued refresh
     * sees the finished panel.
     */
    public cFXMultiBCompressorFourControlUnit(cWindowBase Parent, int Unit,
            iFXCRMContCDrv[] ParameterControls, cIFXDSPProgTypeDefines.eIFXDSPProgType CurrentIFXDSPProgType,
            String CurrentProgramName, String CurrentFXEngineName, iLiveManager LiveManager) {
        super(Parent, cProgramType.eFXUnitType.MULTI_B_COMP_FOUR, Unit,
                ParameterControls, CurrentIFXDSPProgType, CurrentProgramName, CurrentFXEngineName, LiveManager);

        CreateMultiBCompFXUnitBackground();

        CreateMultiBCompBackgroundComponents();

        LayoutMultiBCompFXUnitBackground();

        // Starting from page 1 lets SetBandPageVisible(0) pass its page-changed guard and actually
        // show band 0. With mCurrentPage at 0 the call would return without making any page
        // visible.
        mCurrentPage = 1;
        SetBandPageVisible(0);

        mLinkedTFTControl = new cLinkedTFTControl();
        mRelativeTFTControl = new cRelativeTFTControl();

        // Preset to LINKED only so that SetControlMode(NORMAL) is not skipped by its equality
        // check. That call does the real setup of suspension flags, link labels, button states and
        // mActiveControl.
        mControlMode = eControlMode.LINKED;

        SetControlMode(eControlMode.NORMAL);

        SetStatusComplete();
    }

    /**
     * Creates every control and meter without positioning them; LayoutMultiBCompControls places
     * them afterwards. It ends with AddListeners, so the listener objects that SetStatusComplete
     * replays exist before the constructor reaches it.
     */
    private void CreateMultiBCompBackgroundComponents() {
        mLCDTextField = new cFXLCDTextField(cFXIdentity.TEXT_FIELD_MBC_LCD_TEXT_STYLE);
        mFXEngineLabel = new cFXEngineLabel(cFXIdentity.TEXT_FIELD_MBC_ENGINE_LABEL_TEXT_STYLE);

        // Indices 0 to 3 and 19 to 23 are never filled and stay null. Code that walks this array
        // must skip them, as Destruct does through its instanceof test.
        mParamTextFields = new cFXParamTextFieldTFTControl[24];

        mThresholdControls = new cThreshParamTextFieldTFTControl[4];

        for (int i = 0; i < mParamTextFields.length; i++) {
            // Reads the type of each of the 24 parameters, so the current program type definition
            // must describe at least 24 parameters or this line throws.
            cProgramType.eIFXDSPParamType ParamType = mCurrentIFXDSPProgType.DEF.mParameters[i].mParameterType;
            switch (i) {
                case THRESHOLD_PARAM:
                case THRESHOLD_PARAM + 1:
                case THRESHOLD_PARAM + 2:
                case THRESHOLD_PARAM + 3:
                    // Thresholds use their own control class and go into mThresholdControls by
                    // band. Because THRESHOLD_PARAM is 0, i - THRESHOLD_PARAM is 0 to 3 here.
                    mThresholdControls[i - THRESHOLD_PARAM] = new cThreshParamTextFieldTFTControl(mParameterControls[i], ParamType,
                            i, cFXImages.GetMBCThreshold_TFT_Control(mTraceManager),
                            cFXImages.GetMBCThreshold_TFT_Control_Active(mTraceManager),
                            cFXIdentity.LABEL_MBC_TFT_SQUARE_CONTROL_VALUE_TEXT_STYLE);
                    break;
                case ATTACK_PARAM:
                case ATTACK_PARAM + 1:
                case ATTACK_PARAM + 2:
                case ATTACK_PARAM + 3:
                case RELEASE_PARAM:
                case RELEASE_PARAM + 1:
                case RELEASE_PARAM + 2:
                case RELEASE_PARAM + 3:
                    mParamTextFields[i] = new cFXParamTextFieldTFTControl(mParameterControls[i], ParamType,
                            mCurrentIFXDSPProgType.DEF.mParameters[i].mParameterConstness, i,
                            cFXImages.GetMBCAttackRel_TFT_Control(mTraceManager),
                            cFXImages.GetMBCAttackRel_TFT_Control_Active(mTraceManager),
                            cFXImages.GetMBCAttackRel_TFT_Control_Disabled(mTraceManager),
                            cFXIdentity.LABEL_MBC_TFT_CONTROL_VALUE_TEXT_STYLE, cFXIdentity.LABEL_MBC_TFT_CONTROL_UNITS_TEXT_STYLE,
                            cJLabel.eLabelStyle.SWISSC_BOLD_12_C_WHITE_DC_WHITE_TFTAC_BLACK, false, true);
                    break;
                case GAIN_PARAM:
                case GAIN_PARAM + 1:
                case GAIN_PARAM + 2:
                case GAIN_PARAM + 3:
                    mParamTextFields[i] = new cFXParamTextFieldTFTControl(mParameterControls[i], ParamType,
                            mCurrentIFXDSPProgType.DEF.mParameters[i].mParameterConstness, i,
                            cFXImages.GetMBCSmall_TFT_Control(mTraceManager),
                            cFXImages.GetMBCSmall_TFT_Control_Active(mTraceManager),
                            cFXImages.GetMBCSmall_TFT_Control(mTraceManager),
                            cFXIdentity.LABEL_MBC_TFT_CONTROL_VALUE_TEXT_STYLE, cFXIdentity.LABEL_MBC_TFT_CONTROL_UNITS_TEXT_STYLE,
                            cJLabel.eLabelStyle.SWISSC_BOLD_12_C_WHITE_DC_WHITE_TFTAC_BLACK, false, false);
                    break;
                case FREQUENCY_0_PARAM:
                case FREQUENCY_1_PARAM:
                case FREQUENCY_2_PARAM:
                    mParamTextFields[i] = new cFXParamTextFieldTFTControl(mParameterControls[i], ParamType,
                            mCurrentIFXDSPProgType.DEF.mParameters[i].mParameterConstness, i,
                            cFXImages.GetMBCFrequency_TFT_Control(mTraceManager),
                            cFXImages.GetMBCFrequency_TFT_Control_Active(mTraceManager),
                            cFXImages.GetMBCFrequency_TFT_Control(mTraceManager),
                            cFXIdentity.LABEL_MBC_TFT_CONTROL_VALUE_TEXT_STYLE, cFXIdentity.LABEL_MBC_TFT_CONTROL_UNITS_TEXT_STYLE,
                            cJLabel.eLabelStyle.SWISSC_BOLD_12_C_WHITE_DC_WHITE_TFTAC_BLACK, false, true);
                    break;
                // These parameters get no text field. The flag word, listen, slope and ratio pairs
                // are edited through buttons, the ratio and trim controls, and are displayed by
                // the value listeners.
                case MULTI_FLAG_PARAM:
                case LISTEN_PARAM:
                case SLOPE_PARAM:
                case RATIO_0_1_PARAM:
                case RATIO_2_3_PARAM:
                    break;
            }
        }

        mLeftOutputMeter = new cJTickedThreeColourBarMeter(
                this, ciDRLiveMeteringMess.eFXUnitMeterType.FX_LEFT_TAP.GetParamPoint(mUnit), mLiveManager.GetMeterRepeater(),
                -7680, 4608, 32767, -768, 4608,
                mAHNet, "FX Unit " + (mUnit + 1) + " Left Tap Meter ", OUTPUT_METER_WIDTH, OUTPUT_METER_HEIGHT, mTraceManager);
        mRightOutputMeter = new cJTickedThreeColourBarMeter(
                this, ciDRLiveMeteringMess.eFXUnitMeterType.FX_RIGHT_TAP.GetParamPoint(mUnit), mLiveManager.GetMeterRepeater(),
                -7680, 4608, 32767, -768, 4608,
                mAHNet, "FX Unit " + (mUnit + 1) + " Right Tap Meter ", OUTPUT_METER_WIDTH, OUTPUT_METER_HEIGHT, mTraceManager);
        // Band meters take consecutive metering points starting at FX_OUTPUT_1's point for this
        // unit. Through the post-increment below, band i reads that point plus i.
        int MeterParam = ciDRLiveMeteringMess.eFXUnitOutputMeterType.FX_OUTPUT_1.GetParamPoint(mUnit);

        mBandMeters = new cDynEQThresholdBarMeter[NUMBER_OF_BANDS];
        for (int i = 0; i < mBandMeters.length; i++) {
            mBandMeters[i] = new cDynEQThresholdBarMeter(
                    this, MeterParam++, mLiveManager.GetMeterRepeater(),
                    -14080, 5120, 32767, -768, 4608,
                    mAHNet, "FX Unit " + (mUnit + 1) + " Threshold Meter " + (i + 1), BAND_METER_WIDTH, BAND_METER_HEIGHT, mTraceManager);
        }

        // Reset to the same starting point, so each band's threshold-focused meter watches exactly
        // the same metering point as that band's bar meter.
        MeterParam = ciDRLiveMeteringMess.eFXUnitOutputMeterType.FX_OUTPUT_1.GetParamPoint(mUnit);

        mThresholdFocusedMeter = new cDynEQThresholdFocusedBarMeter[NUMBER_OF_BANDS];
        for (int i = 0; i < mThresholdFocusedMeter.length; i++) {
            mThresholdFocusedMeter[i] = new cDynEQThresholdFocusedBarMeter(
                    this, MeterParam++, mLiveManager.GetMeterRepeater(), THRESHOLD_FOCUSED_METER_BOTTOM_DB,
                    THRESHOLD_FOCUSED_METER_TOP_DB, 32767, -768, 4608,
                    mAHNet, "FX Unit " + (mUnit + 1) + " Threshold Focused Meter" + (i + 1), THRESHOLD_FOCUSED_METER_WIDTH,
                    THRESHOLD_FOCUSED_METER_HEIGHT, mTraceManager);
        }

        // All pages start hidden; the constructor's SetBandPageVisible(0) shows the first one, and
        // each later switch hides one page and shows another.
        mBandPages = new JPanel[NUMBER_OF_BANDS];

        for (int i = 0; i < mBandPages.length; i++) {
            mBandPages[i] = new JPanel(null);
            cUtilityMethods.MakeTransparent(mBandPages[i]);
            mBandPages[i].setVisible(false);
        }

        mAttackLabels = new cJLabel[NUMBER_OF_BANDS];
        mReleaseLabels = new cJLabel[NUMBER_OF_BANDS];

        for (int i = 0; i < mBandPages.length; i++) {
            mAttackLabels[i] = new cJLabel("Attack", SwingConstants.CENTER, cJLabel.eLabelStyle.SWISSC_BOLD_12_C_WHITE_DC_WHITE_TFTAC_BLACK, mFontManager);
            mReleaseLabels[i] = new cJLabel("Release", SwingConstants.CENTER, cJLabel.eLabelStyle.SWISSC_BOLD_12_C_WHITE_DC_WHITE_TFTAC_BLACK, mFontManager);
        }

        // Fade images laid over a band's attack/release page and its bottom controls.
        // cMultiStateValueListener shows them when that band is switched out or the unit is
        // bypassed.
        mSelectedBlockingPanels = new JLabel[NUMBER_OF_BANDS];
        for (int i = 0; i < mSelectedBlockingPanels.length; i++) {
            mSelectedBlockingPanels[i] = new JLabel(cFXImages.GetMBCAttackRelPanelFade(mTraceManager));
            mSelectedBlockingPanels[i].setOpaque(false);
        }

        mBandControlsBlockingPanels = new JLabel[NUMBER_OF_BANDS];
        for (int i = 0; i < mBandControlsBlockingPanels.length; i++) {
            mBandControlsBlockingPanels[i] = new JLabel(cFXImages.GetMBCBandPanelFade(mTraceManager));
            mBandControlsBlockingPanels[i].setOpaque(false);
        }

        // Hidden until LINKED mode: SetControlMode shows them on every page, and
        // cMultiStateValueListener greys their colour when the compressor type is not manual.
        mSelectedBandLinkLabels = new cJLabel[NUMBER_OF_BANDS];
        for (int i = 0; i < mSelectedBandLinkLabels.length; i++) {
            mSelectedBandLinkLabels[i] = new cJLabel("Link", SwingConstants.CENTER, cJLabel.eLabelStyle.SWISSC_BOLD_11_C_50_50_50, mFontManager);
            mSelectedBandLinkLabels[i].setForeground(Color.ORANGE);
            mSelectedBandLinkLabels[i].setVisible(false);
        }

        // One backdrop image per band page, laid out behind that page's controls.
        mBandPageLabels = new JLabel[NUMBER_OF_BANDS];
        mBandPageLabels[0] = new JLabel(cFXImages.GetMultiBCompLFAttackBox(mTraceManager));
        mBandPageLabels[1] = new JLabel(cFXImages.GetMultiBCompLMAttackBox(mTraceManager));
        mBandPageLabels[2] = new JLabel(cFXImages.GetMultiBCompHMAttackBox(mTraceManager));
        mBandPageLabels[3] = new JLabel(cFXImages.GetMultiBCompHFAttackBox(mTraceManager));

        // Ratios are packed two per parameter, one byte each. Band 0 is the low byte (section 0)
        // and band 1 the high byte (section 1) of RATIO_0_1_PARAM; bands 2 and 3 use the same
        // sections of RATIO_2_3_PARAM.
        mRatioControls = new cRatioParamTextFieldTFTControl[4];

        mRatioControls[0] = new cRatioParamTextFieldTFTControl(0, RATIO_0_1_PARAM,
                cFXImages.GetMBCSmall_TFT_Control(mTraceManager), cFXImages.GetMBCSmall_TFT_Control_Active(mTraceManager),
                cFXImages.GetMBCSmall_TFT_Control(mTraceManager), cFXIdentity.LABEL_MBC_TFT_CONTROL_VALUE_TEXT_STYLE);
        mRatioControls[1] = new cRatioParamTextFieldTFTControl(1, RATIO_0_1_PARAM,
                cFXImages.GetMBCSmall_TFT_Control(mTraceManager), cFXImages.GetMBCSmall_TFT_Control_Active(mTraceManager),
                cFXImages.GetMBCSmall_TFT_Control(mTraceManager), cFXIdentity.LABEL_MBC_TFT_CONTROL_VALUE_TEXT_STYLE);
        mRatioControls[2] = new cRatioParamTextFieldTFTControl(0, RATIO_2_3_PARAM,
                cFXImages.GetMBCSmall_TFT_Control(mTraceManager), cFXImages.GetMBCSmall_TFT_Control_Active(mTraceManager),
                cFXImages.GetMBCSmall_TFT_Control(mTraceManager), cFXIdentity.LABEL_MBC_TFT_CONTROL_VALUE_TEXT_STYLE);
        mRatioControls[3] = new cRatioParamTextFieldTFTControl(1, RATIO_2_3_PARAM,
                cFXImages.GetMBCSmall_TFT_Control(mTraceManager), cFXImages.GetMBCSmall_TFT_Control_Active(mTraceManager),
                cFXImages.GetMBCSmall_TFT_Control(mTraceManager), cFXIdentity.LABEL_MBC_TFT_CONTROL_VALUE_TEXT_STYLE);

        mTrimControl = new cTrimParamTextFieldTFTControl(
                cFXImages.GetMBCTrim_TFT_Control(mTraceManager), cFXImages.GetMBCTrim_TFT_Control_Active(mTraceManager),
                cFXImages.GetMBCTrim_TFT_Control(mTraceManager), cFXIdentity.LABEL_MBC_TFT_CONTROL_VALUE_TEXT_STYLE,
                cFXIdentity.LABEL_MBC_TFT_CONTROL_UNITS_TEXT_STYLE);

        // PFL buttons use cNonToggleButtonModel. Their shown selection is set through
        // ActualySetSelected by cListenValueListener and by the press handlers, following
        // LISTEN_PARAM.
        mPFLButtons = new cJToggleButton[NUMBER_OF_BANDS];

        for (int i = 0; i < mPFLButtons.length; i++) {
            mPFLButtons[i] = new cJToggleButton("", cFXImages.GetMBCPFLButton(mTraceManager), mFontManager);
            mPFLButtons[i].setModel(new cNonToggleButtonModel());
        }

        mTypeButton = new cJButton("", cFXImages.GetMBCGreyGreenMomentryButton(mTraceManager), mFontManager);

        mTypeLabel = new cJLabel(cMultiBandCompressorWidget.eMBCType.values()[0].toString(), SwingConstants.CENTER, cFXIdentity.LABEL_MBC_TYPE_TEXT_STYLE, mFontManager);

        mSlopeButton = new cJButton("", cFXImages.GetMBCGreyGreenMomentryButton(mTraceManager), mFontManager);

        mSlopeLabel = new cJLabel(
                cMultiBandCompressorWidget.eMBCSlopeMode.values()[0].toString(), SwingConstants.CENTER, cFXIdentity.LABEL_MBC_TFT_SQUARE_CONTROL_VALUE_TEXT_STYLE, mFontManager);

        // Link and Rel show the control mode. SetControlMode sets both models every time, so at
        // most one of them appears selected.
        mLinkButton = new cJToggleButton("", cFXImages.GetMBCLinkButton(mTraceManager), mFontManager);
        mRelButton = new cJToggleButton("", cFXImages.GetMBCRelativeButton(mTraceManager), mFontManager);
        mLinkButton.setModel(new cNonToggleButtonModel());
        mRelButton.setModel(new cNonToggleButtonModel());

        mBandInButtons = new cJToggleButton[NUMBER_OF_BANDS];

        for (int i = 0; i < mBandInButtons.length; i++) {
            mBandInButtons[i] = new cJToggleButton("", cFXImages.GetMBCInButton(mTraceManager), mFontManager);
            mBandInButtons[i].setModel(new cNonToggleButtonModel());
        }

        mKneeButton = new cJButton("", cFXImages.GetMBCGreyGreenMomentryButton(mTraceManager), mFontManager);

        mKneeLabel = new cJLabel(
                cMultiBandCompressorWidget.eMBCSlopeMode.values()[0].toString(), SwingConstants.CENTER, cFXIdentity.LABEL_MBC_TFT_SQUARE_CONTROL_VALUE_TEXT_STYLE, mFontManager);

        mGlobalBypassButton = new cJToggleButton("Bypass", "Bypass", new Color(0, 0, 0), new Color(0, 0, 0), cFXImages.GetMBCGreyRedButton(mTraceManager), mFontManager);
        mFontManager.InstallCustomFont(mGlobalBypassButton, cFXIdentity.BUTTON_MBC_TEXT_STYLE);

        mGlobalBypassButton.setModel(new cNonToggleButtonModel());

        // Four more metering points, FX_OUTPUT_5 to FX_OUTPUT_8, are given to the graph widget,
        // one per band in band order.
        int[] GRMeterParams = {
            ciDRLiveMeteringMess.eFXUnitOutputMeterType.FX_OUTPUT_5.GetParamPoint(mUnit),
            ciDRLiveMeteringMess.eFXUnitOutputMeterType.FX_OUTPUT_6.GetParamPoint(mUnit),
            ciDRLiveMeteringMess.eFXUnitOutputMeterType.FX_OUTPUT_7.GetParamPoint(mUnit),
            ciDRLiveMeteringMess.eFXUnitOutputMeterType.FX_OUTPUT_8.GetParamPoint(mUnit)
        };

        mMultiBandCompressorWidget = new cMultiBandCompressorWidget(
                String.format("FX %02d MultiBandCompressor SPlaneParametric", mUnit + 1),
                cMultiBandCompressorWidget.eMBCBandNumber.FOUR_BAND, GRMeterParams, mLiveManager.GetMeterRepeater(),
                mAHNet, mFontManager, mTraceManager);

        mMultiBandCompressorWidgetPanel = new JPanel();

        mMultiBandCompressorWidgetPanel.setLayout(new BoxLayout(mMultiBandCompressorWidgetPanel, BoxLayout.Y_AXIS));
        mMultiBandCompressorWidgetPanel.add(mMultiBandCompressorWidget);

        mMultiBandCompressorWidgetPanel.putClientProperty("Mouse Redirecton Enabled", true);

        // Attached here, before layout. The layout step later adds its own page-switching mouse
        // listeners to some of the same components.
        AddListeners();
    }

    /**
     * Switches the visible attack/release page to band Page. If the user control was attached to
     * the attack or release field on the old page, the same kind of field on the new page is
     * connected instead, so the control follows the band. Example: with band 0's attack connected,
     * switching to page 2 connects mParamTextFields[ATTACK_PARAM + 2], which is index 6. Passing
     * the current page does nothing.
     */
    private void SetBandPageVisible(int Page) {
        if (mCurrentPage != Page) {
            iMVCController CurrentTFTControl = mUserControlManager.GetCurrentlyConnectedController();
            // Both checks must use the old page, so they run before mCurrentPage changes below.
            boolean AttackConnected = CurrentTFTControl == mParamTextFields[ATTACK_PARAM + mCurrentPage];
            boolean ReleaseConnected = CurrentTFTControl == mParamTextFields[RELEASE_PARAM + mCurrentPage];

            mBandPages[mCurrentPage].setVisible(false);
            mCurrentPage = Page;
            mBandPages[mCurrentPage].setVisible(true);

            if (AttackConnected) {
                mUserControlManager.ConnectThisController(mParamTextFields[ATTACK_PARAM + mCurrentPage]);
            } else if (ReleaseConnected) {
                mUserControlManager.ConnectThisController(mParamTextFields[RELEASE_PARAM + mCurrentPage]);
            }
        }
    }

    /**
     * Moves between NORMAL, LINKED and RELATIVE. Both mode controllers are disconnected and
     * mActiveControl is cleared, so a new mode starts with nothing active. Per-band fields are
     * then suspended or disconnected to suit the mode, and the Link/Rel buttons and link labels
     * are updated. Asking for the current mode returns at once.
     */
    private void SetControlMode(eControlMode ControlMode) {
        if (mControlMode == ControlMode) {
            return;
        }

        mUserControlManager.DisconnectThisController(mLinkedTFTControl);
        mUserControlManager.DisconnectThisController(mRelativeTFTControl);

        mActiveControl = eActiveControl.NONE;

        mControlMode = ControlMode;

        boolean LinkedMode = mControlMode == eControlMode.LINKED;
        boolean RelativeMode = mControlMode == eControlMode.RELATIVE;

        // LINKED suspends all five per-band kinds, so only mLinkedTFTControl can be driven.
        // RELATIVE suspends gain, threshold and ratio but passes false for attack and release;
        // those can still connect, but any current connection is dropped below. NORMAL clears
        // every suspension.
        for (int Band = 0; Band < NUMBER_OF_BANDS; Band++) {
            mParamTextFields[ATTACK_PARAM + Band].SetSuspendTFTConection(LinkedMode);
            mParamTextFields[RELEASE_PARAM + Band].SetSuspendTFTConection(LinkedMode);
            mParamTextFields[GAIN_PARAM + Band].SetSuspendTFTConection(LinkedMode || RelativeMode);
            mThresholdControls[Band].SetSuspendTFTConection(LinkedMode || RelativeMode);
            mRatioControls[Band].SetSuspendTFTConection(LinkedMode || RelativeMode);
        }

        // In both shared modes the frequency and trim controls are not suspended; only their
        // current connection is dropped.
        if (LinkedMode || RelativeMode) {
            mUserControlManager.DisconnectThisController(mParamTextFields[FREQUENCY_0_PARAM]);
            mUserControlManager.DisconnectThisController(mParamTextFields[FREQUENCY_1_PARAM]);
            mUserControlManager.DisconnectThisController(mParamTextFields[FREQUENCY_2_PARAM]);
            mUserControlManager.DisconnectThisController(mTrimControl);
        }

        if (RelativeMode) {
            for (int Band = 0; Band < NUMBER_OF_BANDS; Band++) {
                mUserControlManager.DisconnectThisController(mParamTextFields[ATTACK_PARAM + Band]);
                mUserControlManager.DisconnectThisController(mParamTextFields[RELEASE_PARAM + Band]);
            }
        }

        for (int Band = 0; Band < NUMBER_OF_BANDS; Band++) {
            mSelectedBandLinkLabels[Band].setVisible(LinkedMode);
        }

        // These casts rely on both mode buttons having been given a cNonToggleButtonModel at
        // creation.
        switch (mControlMode) {
            case NORMAL:
                ((cNonToggleButtonModel) mLinkButton.getModel()).ActualySetSelected(false);
                ((cNonToggleButtonModel) mRelButton.getModel()).ActualySetSelected(false);
                break;
            case LINKED:
                ((cNonToggleButtonModel) mLinkButton.getModel()).ActualySetSelected(true);
                ((cNonToggleButtonModel) mRelButton.getModel()).ActualySetSelected(false);
                break;
            case RELATIVE:
                ((cNonToggleButtonModel) mLinkButton.getModel()).ActualySetSelected(false);
                ((cNonToggleButtonModel) mRelButton.getModel()).ActualySetSelected(true);
                break;
        }
    }

    /**
     * This is called when the user control has been released by the user. This
     * means that the active control should be released.
     */
    private void ReleasingControlModeConection() {
        mActiveControl = eActiveControl.NONE;
        ReleaseOverrideOfUserControlSelection();
    }

    /**
     * Clears the highlight on all four bands of the five linkable kinds. The shared modes never
     * highlight the frequency or trim controls, so those are left alone.
     */
    private void ReleaseOverrideOfUserControlSelection() {
        for (int Band = 0; Band < NUMBER_OF_BANDS; Band++) {
            mParamTextFields[ATTACK_PARAM + Band].SetUserControlSelected(false);
            mParamTextFields[RELEASE_PARAM + Band].SetUserControlSelected(false);
            mParamTextFields[GAIN_PARAM + Band].SetUserControlSelected(false);
            mThresholdControls[Band].SetUserControlSelected(false);
            mRatioControls[Band].SetUserControlSelected(false);
        }
    }

    /**
     * Chooses which per-band parameter kind the mode controller drives, and connects it. NORMAL
     * forces NONE, and RELATIVE turns attack and release into NONE, so attack and release reach
     * the later switches only in LINKED mode. The controller is seeded with the parameter's range
     * and the clicked band's value, then connected, and all four bands of that kind are
     * highlighted. SelectedBand must be 0 to 3 for any kind other than NONE.
     */
    private void SetActiveControl(eActiveControl ActiveControl, int SelectedBand) {

        if (mControlMode == eControlMode.NORMAL) {
            ActiveControl = eActiveControl.NONE;
            SelectedBand = -1;
        } else if (mControlMode == eControlMode.RELATIVE) {
            switch (ActiveControl) {
                case ATTACK:
                case RELEASE:
                    ActiveControl = eActiveControl.NONE;
                    SelectedBand = -1;
                    break;
            }
        }

        // Only the kind is compared, not the band. Clicking the same kind on another band keeps
        // the current connection and seed. Because mActiveControl is always NONE in NORMAL mode,
        // NORMAL clicks return here.
        if (mActiveControl == ActiveControl) {
            return;
        }

        iMVCController ActiveMVCController = null;
        iRangeAdjustable RangeAdjustable = null;

        // ActiveMVCController stays null only in NORMAL mode, which has already returned above.
        switch (mControlMode) {
            case LINKED:
                ActiveMVCController = mLinkedTFTControl;
                RangeAdjustable = mLinkedTFTControl;
                break;
            case RELATIVE:
                ActiveMVCController = mRelativeTFTControl;
                RangeAdjustable = mRelativeTFTControl;
                break;
        }

        // Any existing connection is dropped before reseeding. When a new connection follows,
        // mAHNet.WaitForSystemBuilder(1) is called between the disconnect and the reconnect. For
        // NONE the controller is only disconnected.
        switch (ActiveControl) {
            case ATTACK:
            case RELEASE:
                if (mControlMode == eControlMode.LINKED) {
                    if (mUserControlManager.IsThisControllerConnected(ActiveMVCController)) {
                        mUserControlManager.DisconnectThisController(ActiveMVCController);
                        mAHNet.WaitForSystemBuilder(1);
                    }
                }
                break;
            case THRESHOLD:
            case GAIN:
            case RATIO:

                if (mUserControlManager.IsThisControllerConnected(ActiveMVCController)) {
                    mUserControlManager.DisconnectThisController(ActiveMVCController);
                    mAHNet.WaitForSystemBuilder(1);
                }
                break;
            case NONE:
                if (mUserControlManager.IsThisControllerConnected(ActiveMVCController)) {
                    mUserControlManager.DisconnectThisController(ActiveMVCController);
                }
                break;
        }

        int Min, Max, Value;

        // For attack, release, threshold and gain, the range comes from the fixed parameter type
        // and the value from the clicked band's driver. Ratio uses the clicked ratio control's own
        // driver. All four ratio controls are built with the same range, 0 to (ratio count - 1) *
        // RATIO_MULTIPLIER.
        switch (ActiveControl) {
            case ATTACK:
                if (mControlMode == eControlMode.LINKED) {
                    Min = cProgramType.eIFXDSPParamType.IFX_MULTI_B_COMP_ATTACK_PARAM.mMin;
                    Max = cProgramType.eIFXDSPParamType.IFX_MULTI_B_COMP_ATTACK_PARAM.mMax;
                    Value = mParameterControls[ATTACK_PARAM + SelectedBand].ReadRangeLimitedControllerValue();
                } else {
                    Min = Max = Value = 0;
                }
                break;
            case RELEASE:
                if (mControlMode == eControlMode.LINKED) {
                    Min = cProgramType.eIFXDSPParamType.IFX_MULTI_B_COMP_RELEASE_PARAM.mMin;
                    Max = cProgramType.eIFXDSPParamType.IFX_MULTI_B_COMP_RELEASE_PARAM.mMax;
                    Value = mParameterControls[RELEASE_PARAM + SelectedBand].ReadRangeLimitedControllerValue();
                } else {
                    Min = Max = Value = 0;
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
                Value = mParameterControls[GAIN_PARAM + SelectedBand].ReadRangeLimitedControllerValue();
                break;
            case RATIO:
                Min = mRatioControls[SelectedBand].GetAudioDriver().GetControllerRangeLower();
                Max = mRatioControls[SelectedBand].GetAudioDriver().GetControllerRangeUpper();
                Value = mRatioControls[SelectedBand].GetAudioDriver().ReadControllerValue();
                break;
            default:
                Min = Max = Value = 0;
        }

        // The seed is written before connecting, so the controller starts at the clicked band's
        // value.
        switch (ActiveControl) {
            case ATTACK:
            case RELEASE:
                if (mControlMode == eControlMode.LINKED) {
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

        // Highlights every band's control of the chosen kind, to show that all four move together.
        switch (ActiveControl) {
            case ATTACK:
                if (mControlMode == eControlMode.LINKED) {
                    for (int Band = 0; Band < NUMBER_OF_BANDS; Band++) {
                        mParamTextFields[ATTACK_PARAM + Band].SetUserControlSelected(true);
                    }
                }
                break;
            case RELEASE:
                if (mControlMode == eControlMode.LINKED) {
                    for (int Band = 0; Band < NUMBER_OF_BANDS; Band++) {
                        mParamTextFields[RELEASE_PARAM + Band].SetUserControlSelected(true);
                    }
                }
                break;
            case THRESHOLD:
                for (int Band = 0; Band < NUMBER_OF_BANDS; Band++) {
                    mThresholdControls[Band].SetUserControlSelected(true);
                }
                break;
            case GAIN:
                for (int Band = 0; Band < NUMBER_OF_BANDS; Band++) {
                    mParamTextFields[GAIN_PARAM + Band].SetUserControlSelected(true);
                }
                break;
            case RATIO:
                for (int Band = 0; Band < NUMBER_OF_BANDS; Band++) {
                    mRatioControls[Band].SetUserControlSelected(true);
                }
                break;
        }

        // Recorded after the seed write. The seeding guards in both controllers keep that write
        // from being applied with the previous kind.
        mActiveControl = ActiveControl;
    }

    /**
     * The background is cleared before adding, so repeating the layout does not leave duplicate
     * children.
     */
    private void LayoutMultiBCompFXUnitBackground() {
        mFXUnitBackground.removeAll();

        LayoutMultiBCompControls();

        repaint();
    }

    /**
     * Places every control by absolute pixel bounds on the null-layout background. Swing paints
     * children added earlier above those added later, so each label, fade panel or meter is added
     * before the image or border it must sit on.
     */
    private void LayoutMultiBCompControls() {
        final int LargeButtonWidth = 75;
        final int LargeButtonHeight = 27;
        final int AttackRelWidth = 75;
        final int AttackRelHeight = 27;
        final int FrequencyWidth = 65;
        final int FrequencyHeight = 27;
        final int InButtonWidth = 30;
        final int InButtonHeight = 17;
        final int PFLButtonWidth = 30;
        final int PFLButtonHeight = 17;
        final int LinkButtonWidth = 37;
        final int LinkButtonHeight = 25;
        final int RelativeButtonWidth = 37;
        final int RelativeButtonHeight = 25;
        final int SmallTFTWidth = 54;
        final int SmallTFTHeight = 27;
        final int TrimTFTWidth = 57;
        final int TrimTFTHeight = 27;
        final int ThreshTFTWidth = 54;
        final int ThreshTFTHeight = 44;
        final int BandPageWidth = 93;
        final int BottomControlHeight = 94;
        final int BottomPanelWidth = 138;
        final int GraphWidth = 573;
        final int GraphHeight = 128;

        mMultiBandCompressorWidget.SetRigidSize(GraphWidth, GraphHeight);
        mMultiBandCompressorWidgetPanel.setBounds(103, 40, GraphWidth, GraphHeight);
        mFXUnitBackground.add(mMultiBandCompressorWidgetPanel);

        // Layout the slope/type/knee buttons
        int LeftButtonXOffset = 12;

        // Each label is inset one pixel inside its button and added first, so its text paints over
        // the button image.
        mSlopeLabel.setBounds(LeftButtonXOffset + 1, 6, LargeButtonWidth - 2, LargeButtonHeight - 2);
        mFXUnitBackground.add(mSlopeLabel);
        mSlopeButton.setBounds(LeftButtonXOffset, 5, LargeButtonWidth, LargeButtonHeight);
        mFXUnitBackground.add(mSlopeButton);

        mTypeLabel.setBounds(LeftButtonXOffset + 1, 49, LargeButtonWidth - 2, LargeButtonHeight - 2);
        mFXUnitBackground.add(mTypeLabel);
        mTypeButton.setBounds(LeftButtonXOffset, 48, LargeButtonWidth, LargeButtonHeight);
        mFXUnitBackground.add(mTypeButton);

        mKneeLabel.setBounds(LeftButtonXOffset + 1, 91, LargeButtonWidth - 2, LargeButtonHeight - 2);
        mFXUnitBackground.add(mKneeLabel);
        mKneeButton.setBounds(LeftButtonXOffset, 90, LargeButtonWidth, LargeButtonHeight);
        mFXUnitBackground.add(mKneeButton);

        // Centres the 75-pixel fields on the 93-pixel page: with integer division, 93 / 2 - 75 / 2
        // = 46 - 37 = 9.
        int BandPageOffset = BandPageWidth / 2 - AttackRelWidth / 2;

        for (int Band = 0; Band < NUMBER_OF_BANDS; Band++) {
            // All four pages share the same bounds and overlap; visibility decides which one
            // shows.
            mBandPages[Band].setBounds(2, 132, BandPageWidth, 138);
            mFXUnitBackground.add(mBandPages[Band]);

            // The fade panel is added first so it paints above the page's fields when visible;
            // mBandPageLabels is added last and forms the backdrop.
            mSelectedBlockingPanels[Band].setBounds(3, 3, BandPageWidth - 6, 132);
            mBandPages[Band].add(mSelectedBlockingPanels[Band]);

            mSelectedBandLinkLabels[Band].setBounds(5, 12, 25, 15);
            mBandPages[Band].add(mSelectedBandLinkLabels[Band]);

            mAttackLabels[Band].setBounds(BandPageOffset, 35, AttackRelWidth, 15);
            mBandPages[Band].add(mAttackLabels[Band]);

            mParamTextFields[ATTACK_PARAM + Band].setBounds(BandPageOffset, 50, AttackRelWidth, AttackRelHeight);
            mBandPages[Band].add(mParamTextFields[ATTACK_PARAM + Band]);

            mReleaseLabels[Band].setBounds(BandPageOffset, 84, AttackRelWidth, 15);
            mBandPages[Band].add(mReleaseLabels[Band]);

            mParamTextFields[RELEASE_PARAM + Band].setBounds(BandPageOffset, 99, AttackRelWidth, AttackRelHeight);
            mBandPages[Band].add(mParamTextFields[RELEASE_PARAM + Band]);

            mBandPageLabels[Band].setBounds(0, 0, BandPageWidth, 138);
            mBandPages[Band].add(mBandPageLabels[Band]);
        }

        // Layout bottom panel
        for (int Band = 0; Band < NUMBER_OF_BANDS; Band++) {
            JPanel BandBottomPanel = new JPanel(null);
            cUtilityMethods.MakeTransparent(BandBottomPanel);
            // Bottom panels are 147 pixels apart: x is 100, 247, 394 and 541 for bands 0 to 3.
            BandBottomPanel.setBounds(100 + (Band * 147), 175, BottomPanelWidth, BottomControlHeight);
            mFXUnitBackground.add(BandBottomPanel);

            mBandControlsBlockingPanels[Band].setBounds(2, 2, BottomPanelWidth - 4, BottomControlHeight - 4);
            BandBottomPanel.add(mBandControlsBlockingPanels[Band]);

            // A final copy is needed because the anonymous listeners below cannot capture the
            // changing loop variable.
            final int BandFinal = Band;

            mBandInButtons[Band].setBounds(16, 24, InButtonWidth, InButtonHeight);
            BandBottomPanel.add(mBandInButtons[Band]);

            // Pressing a band's In, threshold, gain or ratio control also shows that band's
            // attack/release page.
            mBandInButtons[Band].addMouseListener(new MouseAdapter() {

                @Override
                public void mousePressed(MouseEvent e) {
                    SetBandPageVisible(BandFinal);
                }
            });

            // The threshold control's top is 94 - 44 - 4 = 46. The focused meter sits 5 pixels
            // lower, at 51, inside the threshold control's area, and is added first so it paints
            // above it.
            mThresholdFocusedMeter[Band].setBounds(50, BottomControlHeight - ThreshTFTHeight - 4 + 5, THRESHOLD_FOCUSED_METER_WIDTH, THRESHOLD_FOCUSED_METER_HEIGHT);
            BandBottomPanel.add(mThresholdFocusedMeter[Band]);
            mThresholdFocusedMeter[Band].SetVisible(true);
            mThresholdFocusedMeter[Band].setVisible(true);

            mThresholdControls[Band].setBounds(5, BottomControlHeight - ThreshTFTHeight - 4, ThreshTFTWidth, ThreshTFTHeight);
            BandBottomPanel.add(mThresholdControls[Band]);

            mThresholdControls[Band].addMouseListener(new MouseAdapter() {

                @Override
                public void mousePressed(MouseEvent e) {
                    SetBandPageVisible(BandFinal);
                }
            });

            mBandMeters[Band].setBounds(62, 15, BAND_METER_WIDTH, BAND_METER_HEIGHT);
            mBandMeters[Band].SetVisible(true);
            mBandMeters[Band].setVisible(true);
            BandBottomPanel.add(mBandMeters[Band]);

            mParamTextFields[GAIN_PARAM + Band].setBounds(80, 15, SmallTFTWidth, SmallTFTHeight);
            BandBottomPanel.add(mParamTextFields[GAIN_PARAM + Band]);
            mParamTextFields[GAIN_PARAM + Band].addMouseListener(new MouseAdapter() {

                @Override
                public void mousePressed(MouseEvent e) {
                    SetBandPageVisible(BandFinal);
                }
            });

            mRatioControls[Band].setBounds(80, 63, SmallTFTWidth, SmallTFTHeight);
            BandBottomPanel.add(mRatioControls[Band]);
            mRatioControls[Band].addMouseListener(new MouseAdapter() {

                @Override
                public void mousePressed(MouseEvent e) {
                    SetBandPageVisible(BandFinal);
                }
            });
        }

        // The four top hit areas and PFL buttons are written out one by one. Each transparent 30
        // by 35 panel shows its band's page when pressed, and each PFL button sits 32 pixels to
        // the right of its panel.
        int Band = 0;
        JPanel TopBandPanel = new JPanel(null);
        cUtilityMethods.MakeTransparent(TopBandPanel);
        TopBandPanel.addMouseListener(new MouseAdapter() {

            @Override
            public void mousePressed(MouseEvent e) {
                SetBandPageVisible(0);
            }
        });
        TopBandPanel.setBounds(136, 0, 30, 35);
        mFXUnitBackground.add(TopBandPanel);

        mPFLButtons[Band].setBounds(168, 10, PFLButtonWidth, PFLButtonHeight);
        mFXUnitBackground.add(mPFLButtons[Band]);

        Band = 1;
        TopBandPanel = new JPanel(null);
        cUtilityMethods.MakeTransparent(TopBandPanel);
        TopBandPanel.addMouseListener(new MouseAdapter() {

            @Override
            public void mousePressed(MouseEvent e) {
                SetBandPageVisible(1);
            }
        });
        TopBandPanel.setBounds(283, 0, 30, 35);
        mFXUnitBackground.add(TopBandPanel);

        mPFLButtons[Band].setBounds(315, 10, PFLButtonWidth, PFLButtonHeight);
        mFXUnitBackground.add(mPFLButtons[Band]);

        Band = 2;
        TopBandPanel = new JPanel(null);
        cUtilityMethods.MakeTransparent(TopBandPanel);
        TopBandPanel.addMouseListener(new MouseAdapter() {

            @Override
            public void mousePressed(MouseEvent e) {
                SetBandPageVisible(2);
            }
        });
        TopBandPanel.setBounds(429, 0, 30, 35);
        mFXUnitBackground.add(TopBandPanel);

        mPFLButtons[Band].setBounds(461, 10, PFLButtonWidth, PFLButtonHeight);
        mFXUnitBackground.add(mPFLButtons[Band]);

        Band = 3;
        TopBandPanel = new JPanel(null);
        cUtilityMethods.MakeTransparent(TopBandPanel);
        TopBandPanel.addMouseListener(new MouseAdapter() {

            @Override
            public void mousePressed(MouseEvent e) {
                SetBandPageVisible(3);
            }
        });
        TopBandPanel.setBounds(576, 0, 30, 35);
        mFXUnitBackground.add(TopBandPanel);

        mPFLButtons[Band].setBounds(608, 10, PFLButtonWidth, PFLButtonHeight);
        mFXUnitBackground.add(mPFLButtons[Band]);

        // Layout the frequency controls and the link/relative buttons
        mParamTextFields[FREQUENCY_0_PARAM].setBounds(210, 5, FrequencyWidth, FrequencyHeight);
        mFXUnitBackground.add(mParamTextFields[FREQUENCY_0_PARAM]);
        mParamTextFields[FREQUENCY_1_PARAM].setBounds(357, 5, FrequencyWidth, FrequencyHeight);
        mFXUnitBackground.add(mParamTextFields[FREQUENCY_1_PARAM]);
        mParamTextFields[FREQUENCY_2_PARAM].setBounds(503, 5, FrequencyWidth, FrequencyHeight);
        mFXUnitBackground.add(mParamTextFields[FREQUENCY_2_PARAM]);

        mLinkButton.setBounds(692, 46, LinkButtonWidth, LinkButtonHeight);
        mRelButton.setBounds(741, 46, RelativeButtonWidth, RelativeButtonHeight);
        mFXUnitBackground.add(mLinkButton);
        mFXUnitBackground.add(mRelButton);

        // Centres the 27-pixel trim control against the 55-pixel meter height starting at 104: 104
        // + (55 - 27) / 2 = 118.
        mTrimControl.setBounds(691, 104 + (OUTPUT_METER_HEIGHT - TrimTFTHeight) / 2, TrimTFTWidth, TrimTFTHeight);
        mFXUnitBackground.add(mTrimControl);

        // Layout two meters!
        final int OutputMeterXStart = 759;
        final int OutputMetersYStart = 103;

        mLeftOutputMeter.setBounds(OutputMeterXStart, OutputMetersYStart, OUTPUT_METER_WIDTH, OUTPUT_METER_HEIGHT);
        mLeftOutputMeter.SetVisible(true);
        mLeftOutputMeter.setVisible(true);
        mFXUnitBackground.add(mLeftOutputMeter);

        // The black border panels are added after their meters, so they paint underneath. The left
        // one spans x 757 to 766; the right one starts at 767, one pixel left of the right meter
        // at 768.
        JPanel LeftOutputBorderPanel = new JPanel(null);
        LeftOutputBorderPanel.setBackground(Color.BLACK);
        LeftOutputBorderPanel.setBounds(OutputMeterXStart - 2, OutputMetersYStart - 2, OUTPUT_METER_WIDTH + 3, OUTPUT_METER_HEIGHT + 4);
        mFXUnitBackground.add(LeftOutputBorderPanel);

        mRightOutputMeter.setBounds(OutputMeterXStart + OUTPUT_METER_WIDTH + 2, OutputMetersYStart, OUTPUT_METER_WIDTH, OUTPUT_METER_HEIGHT);
        mRightOutputMeter.SetVisible(true);
        mRightOutputMeter.setVisible(true);
        mFXUnitBackground.add(mRightOutputMeter);

        JPanel RightOutputBorderPanel = new JPanel(null);
        RightOutputBorderPanel.setBackground(Color.BLACK);
        RightOutputBorderPanel.setBounds(OutputMeterXStart + OUTPUT_METER_WIDTH + 2 - 1, OutputMetersYStart - 2, OUTPUT_METER_WIDTH + 3, OUTPUT_METER_HEIGHT + 4);
        mFXUnitBackground.add(RightOutputBorderPanel);

        // Layout the LCD Text Field
        mFXEngineLabel.setBounds(685, 209, 99, 20);
        mFXUnitBackground.add(mFXEngineLabel);
        mLCDTextField.setBounds(685, 180, 99, 20);
        mFXUnitBackground.add(mLCDTextField);

        mGlobalBypassButton.setBounds(698, 238, LargeButtonWidth, LargeButtonHeight);
        mFXUnitBackground.add(mGlobalBypassButton);

    }

    /**
     * Releases the parameter listeners and destroys drivers, meters, the widget and both mode
     * controllers before the base class clean-up.
     */
    @Override
    public void Destruct() {
        mLCDTextField.Destruct();
        mFXEngineLabel.Destruct();

        // The instanceof test also skips the null slots of mParamTextFields.
        for (int i = 0; i < mParamTextFields.length; i++) {
            if (mParamTextFields[i] instanceof iFXControl) {
                mParamTextFields[i].ReleaseCRMListeners();
            }
        }

        for (int i = 0; i < mThresholdControls.length; i++) {
            mThresholdControls[i].ReleaseCRMListeners();
        }

        for (int i = 0; i < mRatioControls.length; i++) {
            mRatioControls[i].Destruct();
        }

        mTrimControl.Destruct();

        mLeftOutputMeter.Destruct();
        mRightOutputMeter.Destruct();
        for (int i = 0; i < mBandMeters.length; i++) {
            mBandMeters[i].Destruct();
        }
        for (int i = 0; i < mThresholdFocusedMeter.length; i++) {
            mThresholdFocusedMeter[i].Destruct();
        }

        mMultiBandCompressorWidget.Destruct();

        mLinkedTFTControl.Destruct();
        mRelativeTFTControl.Destruct();

        super.Destruct();
    }

    /**
     * Wires user input to parameter writes, and parameter changes to display updates. Each press
     * handler checks HaveWeBeenDestroyedYet first, so an event arriving after Destruct does
     * nothing. The value listeners registered here are the ones SetStatusComplete replays.
     */
    private void AddListeners() {

        mLinkButton.addMouseListener(new MouseAdapter() {

            @Override
            public void mousePressed(MouseEvent e) {
                if (HaveWeBeenDestroyedYet()) {
                    return;
                }

                // isSelected reflects the mode at the time of the press. Pressing Link while
                // linked returns to NORMAL; otherwise, including from RELATIVE, it enters LINKED.
                if (mLinkButton.isSelected()) {
                    SetControlMode(eControlMode.NORMAL);
                } else {
                    SetControlMode(eControlMode.LINKED);
                }
            }
        });

        mRelButton.addMouseListener(new MouseAdapter() {

            @Override
            public void mousePressed(MouseEvent e) {
                if (HaveWeBeenDestroyedYet()) {
                    return;
                }

                if (mRelButton.isSelected()) {
                    SetControlMode(eControlMode.NORMAL);
                } else {
                    SetControlMode(eControlMode.RELATIVE);
                }
            }
        });

        // Pressing shows band 0's page. If the button already matches LISTEN_PARAM, it writes 1;
        // if they disagree, only the button is corrected. Releasing always writes 0, so listening
        // lasts only while the button is held.
        mPFLButtons[0].addMouseListener(new MouseAdapter() {

            @Override
            public void mousePressed(MouseEvent e) {
                if (HaveWeBeenDestroyedYet()) {
                    return;
                }

                SetBandPageVisible(0);

                int Value = mParameterControls[LISTEN_PARAM].ReadRangeLimitedControllerValue();
                boolean Band0Listen = Value == 1;
                boolean Selected = mPFLButtons[0].isSelected();
                if (Selected != Band0Listen) {
                    // force it to have the correct state internaly
                    ((cNonToggleButtonModel) mPFLButtons[0].getModel()).ActualySetSelected(Band0Listen);
                } else {
                    Value = 1;
                    mParameterControls[LISTEN_PARAM].setValue(Value);
                }
            }

            @Override
            public void mouseReleased(MouseEvent e) {
                if (HaveWeBeenDestroyedYet()) {
                    return;
                }

                mParameterControls[LISTEN_PARAM].setValue(0);
            }
        });

        // Same pattern as band 0, using listen value 2.
        mPFLButtons[1].addMouseListener(new MouseAdapter() {

            @Override
            public void mousePressed(MouseEvent e) {
                if (HaveWeBeenDestroyedYet()) {
                    return;
                }

                SetBandPageVisible(1);

                int Value = mParameterControls[LISTEN_PARAM].ReadRangeLimitedControllerValue();
                boolean Band1Listen = Value == 2;
                boolean Selected = mPFLButtons[1].isSelected();
                if (Selected != Band1Listen) {
                    // force it to have the correct state internaly
                    ((cNonToggleButtonModel) mPFLButtons[1].getModel()).ActualySetSelected(Band1Listen);
                } else {
                    Value = 2;
                    mParameterControls[LISTEN_PARAM].setValue(Value);
                }
            }

            @Override
            public void mouseReleased(MouseEvent e) {
                if (HaveWeBeenDestroyedYet()) {
                    return;
                }

                mParameterControls[LISTEN_PARAM].setValue(0);
            }
        });

        // Same pattern as band 0, using listen value 3.
        mPFLButtons[2].addMouseListener(new MouseAdapter() {

            @Override
            public void mousePressed(MouseEvent e) {
                if (HaveWeBeenDestroyedYet()) {
                    return;
                }

                SetBandPageVisible(2);

                int Value = mParameterControls[LISTEN_PARAM].ReadRangeLimitedControllerValue();
                boolean Band2Listen = Value == 3;
                boolean Selected = mPFLButtons[2].isSelected();
                if (Selected != Band2Listen) {
                    // force it to have the correct state internaly
                    ((cNonToggleButtonModel) mPFLButtons[2].getModel()).ActualySetSelected(Band2Listen);
                } else {
                    Value = 3;
                    mParameterControls[LISTEN_PARAM].setValue(Value);
                }
            }

            @Override
            public void mouseReleased(MouseEvent e) {
                if (HaveWeBeenDestroyedYet()) {
                    return;
                }

                mParameterControls[LISTEN_PARAM].setValue(0);
            }
        });

        // Same pattern as band 0, using listen value 4.
        mPFLButtons[3].addMouseListener(new MouseAdapter() {

            @Override
            public void mousePressed(MouseEvent e) {
                if (HaveWeBeenDestroyedYet()) {
                    return;
                }

                SetBandPageVisible(3);
                int Value = mParameterControls[LISTEN_PARAM].ReadRangeLimitedControllerValue();
                boolean Band3Listen = Value == 4;

                boolean Selected = mPFLButtons[3].isSelected();
                if (Selected != Band3Listen) {
                    // force it to have the correct state internaly
                    ((cNonToggleButtonModel) mPFLButtons[3].getModel()).ActualySetSelected(Band3Listen);
                } else {
                    Value = 4;
                    mParameterControls[LISTEN_PARAM].setValue(Value);
                }
            }

            @Override
            public void mouseReleased(MouseEvent e) {
                if (HaveWeBeenDestroyedYet()) {
                    return;
                }

                mParameterControls[LISTEN_PARAM].setValue(0);
            }
        });

        // Steps the slope to the next eMBCSlopeMode, converting through cProgramType.TO_SIGNED and
        // TO_OFFSET, and wraps past the last mode back to index 0. Example: with three modes,
        // index 2 steps to 3, which wraps to 0.
        mSlopeButton.addMouseListener(new MouseAdapter() {

            @Override
            public void mousePressed(MouseEvent e) {
                if (HaveWeBeenDestroyedYet()) {
                    return;
                }

                int Value = mParameterControls[SLOPE_PARAM].ReadRangeLimitedControllerValue();
                int SelectedIndex = cProgramType.TO_SIGNED(Value) + 1;
                if (SelectedIndex >= cMultiBandCompressorWidget.eMBCSlopeMode.values().length) {
                    SelectedIndex = 0;
                }
                int NewValue = cProgramType.TO_OFFSET(SelectedIndex);
                mParameterControls[SLOPE_PARAM].setValue(NewValue);
            }
        });

        // The compressor type is bits 4 to 7 of the flag word. Example: 0x0215 has type 1, and the
        // next index, 2, gives (0x0215 & 0xFF0F) | (2 << 4) = 0x0205 | 0x20 = 0x0225. An index
        // equal to the number of eMBCType values wraps to 0.
        mTypeButton.addMouseListener(new MouseAdapter() {

            @Override
            public void mousePressed(MouseEvent e) {
                if (HaveWeBeenDestroyedYet()) {
                    return;
                }

                int Value = mParameterControls[MULTI_FLAG_PARAM].ReadRangeLimitedControllerValue();

                int SelectedIndex = ((Value & 0xF0) >> 4) + 1;
                if (SelectedIndex >= cMultiBandCompressorWidget.eMBCType.values().length) {
                    SelectedIndex = 0;
                }

                int NewValue = (Value & 0xFF0F) | (SelectedIndex << 4);
                mParameterControls[MULTI_FLAG_PARAM].setValue(NewValue);
            }
        });

        // Toggles bit 8, the global bypass flag, and keeps the other bits of the low 16. Example:
        // 0x0225 has bit 8 clear, so the new value is 0x0225 | 0x0100 = 0x0325.
        mGlobalBypassButton.addMouseListener(new MouseAdapter() {

            @Override
            public void mousePressed(MouseEvent e) {
                if (HaveWeBeenDestroyedYet()) {
                    return;
                }

                int Value = mParameterControls[MULTI_FLAG_PARAM].ReadRangeLimitedControllerValue();

                int NewFlag = 0;
                if (((Value & 0x0100) >> 8) == 0) {
                    NewFlag = 1;
                }

                int NewValue = (Value & 0xFEFF) | (NewFlag << 8);
                mParameterControls[MULTI_FLAG_PARAM].setValue(NewValue);
            }
        });

        // Toggles bit 9, which cMultiStateValueListener reads as soft knee when 0. Example: 0x0225
        // has bit 9 set (hard knee), so NewFlag is 0 and the value becomes 0x0225 & 0xFDFF =
        // 0x0025.
        mKneeButton.addMouseListener(new MouseAdapter() {

            @Override
            public void mousePressed(MouseEvent e) {
                if (HaveWeBeenDestroyedYet()) {
                    return;
                }

                int Value = mParameterControls[MULTI_FLAG_PARAM].ReadRangeLimitedControllerValue();

                int NewFlag = 0;
                if (((Value & 0x0200) >> 9) == 0) {
                    NewFlag = 1;
                }

                int NewValue = (Value & 0xFDFF) | (NewFlag << 9);
                mParameterControls[MULTI_FLAG_PARAM].setValue(NewValue);
            }
        });

        // Each band's In button gets its own cMultiFlagButtonAdapter, which toggles that band's
        // bit among bits 0 to 3.
        for (int i = 0; i < NUMBER_OF_BANDS; i++) {
            mBandInButtons[i].addMouseListener(new cMultiFlagButtonAdapter(i));
        }

        // Each listener keeps its part of the display in step with one parameter. The ratio and
        // frequency listeners are told which pair or frequency they report.
        mMultiStateValueListener = new cMultiStateValueListener();
        mParameterControls[MULTI_FLAG_PARAM].addChangeListener(mMultiStateValueListener);

        mListenValueListener = new cListenValueListener();
        mParameterControls[LISTEN_PARAM].addChangeListener(mListenValueListener);

        mRatio_0_1_ValueListener = new cRatioValueListener(true);
        mParameterControls[RATIO_0_1_PARAM].addChangeListener(mRatio_0_1_ValueListener);

        mRatio_2_3_ValueListener = new cRatioValueListener(false);
        mParameterControls[RATIO_2_3_PARAM].addChangeListener(mRatio_2_3_ValueListener);

        mFrequency0ValueListener = new cFrequencyValueListener(cMultiBandCompressorWidget.eMBCFreqParam.FREQ_0);
        mParameterControls[FREQUENCY_0_PARAM].addChangeListener(mFrequency0ValueListener);

        mFrequency1ValueListener = new cFrequencyValueListener(cMultiBandCompressorWidget.eMBCFreqParam.FREQ_1);
        mParameterControls[FREQUENCY_1_PARAM].addChangeListener(mFrequency1ValueListener);

        mFrequency2ValueListener = new cFrequencyValueListener(cMultiBandCompressorWidget.eMBCFreqParam.FREQ_2);
        mParameterControls[FREQUENCY_2_PARAM].addChangeListener(mFrequency2ValueListener);

        mSlopeModeListener = new cSlopeModeListener();
        mParameterControls[SLOPE_PARAM].addChangeListener(mSlopeModeListener);

        mGainValueListeners = new cGainValueListener[NUMBER_OF_BANDS];
        mThresholdValueListeners = new cThresholdValueListener[NUMBER_OF_BANDS];

        for (int i = 0; i < NUMBER_OF_BANDS; i++) {
            mGainValueListeners[i] = new cGainValueListener(i);
            mParameterControls[GAIN_PARAM + i].addChangeListener(mGainValueListeners[i]);

            mThresholdValueListeners[i] = new cThresholdValueListener(i);
            mParameterControls[THRESHOLD_PARAM + i].addChangeListener(mThresholdValueListeners[i]);
        }

        // Pressing a per-band field asks SetActiveControl to route the mode controller to that
        // kind; in NORMAL mode the request becomes NONE.
        for (int Band = 0; Band < NUMBER_OF_BANDS; Band++) {
            final int FinalBand = Band;

            mParamTextFields[ATTACK_PARAM + Band].addMouseListener(new MouseAdapter() {

                @Override
                public void mousePressed(MouseEvent e) {
                    if (HaveWeBeenDestroyedYet()) {
                        return;
                    }

                    SetActiveControl(eActiveControl.ATTACK, FinalBand);
                }
            });

            mParamTextFields[RELEASE_PARAM + Band].addMouseListener(new MouseAdapter() {

                @Override
                public void mousePressed(MouseEvent e) {
                    if (HaveWeBeenDestroyedYet()) {
                        return;
                    }
                    SetActiveControl(eActiveControl.RELEASE, FinalBand);
                }
            });

            mParamTextFields[GAIN_PARAM + Band].addMouseListener(new MouseAdapter() {

                @Override
                public void mousePressed(MouseEvent e) {
                    if (HaveWeBeenDestroyedYet()) {
                        return;
                    }

                    SetActiveControl(eActiveControl.GAIN, FinalBand);
                }
            });

            mThresholdControls[Band].addMouseListener(new MouseAdapter() {

                @Override
                public void mousePressed(MouseEvent e) {
                    if (HaveWeBeenDestroyedYet()) {
                        return;
                    }

                    SetActiveControl(eActiveControl.THRESHOLD, FinalBand);
                }
            });

            mRatioControls[Band].addMouseListener(new MouseAdapter() {

                @Override
                public void mousePressed(MouseEvent e) {
                    if (HaveWeBeenDestroyedYet()) {
                        return;
                    }

                    SetActiveControl(eActiveControl.RATIO, FinalBand);
                }
            });
        }
    }

    /**
     * Final because the constructor calls it. The refresh is queued with invokeLater, so it runs
     * on the event thread after the constructor returns. Each listener's SetToFirstValue updates
     * the display only if no change event has done so already, so parameters that never change
     * still show their values.
     */
    @Override
    public final void SetStatusComplete() {
        SwingUtilities.invokeLater(new Runnable() {

            @Override
            public void run() {
                mMultiStateValueListener.SetToFirstValue();
                mListenValueListener.SetToFirstValue();
                mRatio_0_1_ValueListener.SetToFirstValue();
                mRatio_2_3_ValueListener.SetToFirstValue();
                mFrequency0ValueListener.SetToFirstValue();
                mFrequency1ValueListener.SetToFirstValue();
                mFrequency2ValueListener.SetToFirstValue();
                mSlopeModeListener.SetToFirstValue();
                for (int Band = 0; Band < NUMBER_OF_BANDS; Band++) {
                    mGainValueListeners[Band].SetToFirstValue();
                    mThresholdValueListeners[Band].SetToFirstValue();
                }
            }
        });
    }

    @Override
    public void SetiFXProgramName(String ProgramName) {
        super.SetiFXProgramName(ProgramName);
        if (mLCDTextField != null) {
            mLCDTextField.SetSelectedProgram(ProgramName);
        }
    }

    /**
     * The label is updated only when the name really changes, using a null-safe comparison, and
     * only once the label has been created.
     */
    public void SetiFXEngineName(String EngineName) {
        if (mCurrentFXEngineName == null ? EngineName != null : !mCurrentFXEngineName.equals(EngineName)) {
            mCurrentFXEngineName = EngineName;
            if (mFXEngineLabel != null) {
                mFXEngineLabel.SetText(EngineName);
            }
        }
    }

    /**
     * Reacts only when UpdateiFXProgramType reports a change. Even then it only sends a trace when
     * this unit type supports more than one program type; the controls are not rebuilt.
     */
    public void SetiFXProgramType(cIFXDSPProgTypeDefines.eIFXDSPProgType IFXDSPProgType) {
        if (UpdateiFXProgramType(IFXDSPProgType)) {
            if (cIFXDSPProgTypeDefines.FX_UNIT_SUPORTED_PROG_TYPES[mFXUnitType.ordinal()].length > 1) {
                // we might need to do something here!
                cUtilityMethods.SendTrace(
                        getClass().getName()
                        + "::SetiFXProgramType(\"" + IFXDSPProgType + "\")"
                        + " Called and needs to suport the ProgTypeChange becasue cProgramType.FX_UNIT_SUPORTED_PROG_TYPES[mFXUnitType.ordinal()].length: " + cIFXDSPProgTypeDefines.FX_UNIT_SUPORTED_PROG_TYPES[mFXUnitType.ordinal()].length + " > 1", mTraceManager, false);
            }
        }
    }

    @Override
    public Icon GetiFXUnitButtonLogoOff() {
        return cFXImages.GetMultiBCompFourFXUnitLabelTextOff(mTraceManager);
    }

    @Override
    public Icon GetiFXUnitButtonLogoOn() {
        return cFXImages.GetMultiBCompFourFXUnitLabelTextOn(mTraceManager);
    }

    private void CreateMultiBCompFXUnitBackground() {
        mFXUnitBackground = new cJPanelImageBackground(null, cFXImages.GetMultiBCompFourFXUnitBackground(mTraceManager),
                cFXIdentity.DEFAULT_BACKGROUND_COLOR, null, 0, 0);
        add(mFXUnitBackground);
    }

    /**
     * Writes 0 to LISTEN_PARAM before the window hides, so no band is left in listen while the
     * panel is not shown.
     */
    @Override
    public void AboutToHideWindow() {
        if (HaveWeBeenDestroyedYet()) {
            return;
        }
        // SET LISTEN PARAM to 0!
        mParameterControls[LISTEN_PARAM].setValue(0);

        // finished, call super
        super.AboutToHideWindow();
    }

    /**
     * Handles a band's In button. If the button's shown state disagrees with the flag word, only
     * the button and the widget are corrected. Otherwise the band's bit is flipped and bits 4 to
     * 15 are kept. Example: with 0x0225 (bands 0 and 2 in), pressing band 1 gives a low nibble of
     * 0x7 and writes 0x0227.
     */
    private class cMultiFlagButtonAdapter extends MouseAdapter {

        private final int mBand;

        public cMultiFlagButtonAdapter(int Band) {
            mBand = Band;
        }

        @Override
        public void mousePressed(MouseEvent e) {
            if (HaveWeBeenDestroyedYet()) {
                return;
            }

            int Value = mParameterControls[MULTI_FLAG_PARAM].ReadRangeLimitedControllerValue();

            int BandInFlags = Value & 0x000F;
            boolean Band0Bool = (BandInFlags & 0x0001) != 0;
            boolean Band1Bool = (BandInFlags & 0x0002) != 0;
            boolean Band2Bool = (BandInFlags & 0x0004) != 0;
            boolean Band3Bool = (BandInFlags & 0x0008) != 0;

            boolean TargetBool;
            switch (mBand) {
                case 0:
                    TargetBool = Band0Bool;
                    break;
                case 1:
                    TargetBool = Band1Bool;
                    break;
                case 2:
                    TargetBool = Band2Bool;
                    break;
                case 3:
                    TargetBool = Band3Bool;
                    break;
                default:
                    TargetBool = false;
                    break;
            }

            boolean Selected = mBandInButtons[mBand].isSelected();

            if (Selected != TargetBool) {
                // force it to have the correct state internaly
                ((cNonToggleButtonModel) mBandInButtons[mBand].getModel()).ActualySetSelected(TargetBool);
                mMultiBandCompressorWidget.SetMBCBandIn(mBand, TargetBool);
            } else {

                // Rebuilds the low nibble bit by bit and inverts only this adapter's band, so the
                // result is the old nibble with bit mBand flipped.
                int NewValue = 0x0000;
                switch (mBand) {
                    case 0:
                        if (!Band0Bool) {
                            NewValue |= 0x0001;
                        }
                        if (Band1Bool) {
                            NewValue |= 0x0002;
                        }
                        if (Band2Bool) {
                            NewValue |= 0x0004;
                        }
                        if (Band3Bool) {
                            NewValue |= 0x0008;
                        }
                        break;
                    case 1:
                        if (Band0Bool) {
                            NewValue |= 0x0001;
                        }
                        if (!Band1Bool) {
                            NewValue |= 0x0002;
                        }
                        if (Band2Bool) {
                            NewValue |= 0x0004;
                        }
                        if (Band3Bool) {
                            NewValue |= 0x0008;
                        }
                        break;
                    case 2:
                        if (Band0Bool) {
                            NewValue |= 0x0001;
                        }
                        if (Band1Bool) {
                            NewValue |= 0x0002;
                        }
                        if (!Band2Bool) {
                            NewValue |= 0x0004;
                        }
                        if (Band3Bool) {
                            NewValue |= 0x0008;
                        }
                        break;
                    case 3:
                        if (Band0Bool) {
                            NewValue |= 0x0001;
                        }
                        if (Band1Bool) {
                            NewValue |= 0x0002;
                        }
                        if (Band2Bool) {
                            NewValue |= 0x0004;
                        }
                        if (!Band3Bool) {
                            NewValue |= 0x0008;
                        }
                        break;
                }

                // add back the top bits
                NewValue |= Value & 0xFFF0;
                mParameterControls[MULTI_FLAG_PARAM].setValue(NewValue);
            }
        }
    }

    /**
     * Decodes the packed flag word: bits 0 to 3 are band In, bits 4 to 7 the compressor type, bit
     * 8 global bypass, bit 9 knee (0 is soft), and bits 10 to 15 the trim step. Example: 0x0325
     * gives bands 0 and 2 in, type 2, bypass on, hard knee and trim 0; every fade panel then shows
     * because of the bypass.
     */
    private class cMultiStateValueListener implements ChangeListener {

        /**
         * mFirstTime, here and in the other value listeners, is cleared by any update, so
         * SetStatusComplete's replay skips listeners that a change event has already refreshed.
         */
        private boolean mFirstTime;

        public cMultiStateValueListener() {
            mFirstTime = true;
        }

        @Override
        public void stateChanged(ChangeEvent e) {
            SetToValue();
        }

        private void SetToFirstValue() {
            if (mFirstTime) {
                SetToValue();
            }
        }

        private void SetToValue() {
            if (HaveWeBeenDestroyedYet()) {
                return;
            }

            mFirstTime = false;
            int Value = mParameterControls[MULTI_FLAG_PARAM].ReadRangeLimitedControllerValue();

            int BandInFlags = Value & 0x000F;
            int Type = (Value & 0x00F0) >> 4;
            boolean GlobalBypass = ((Value & 0x0100) >> 8) != 0;
            boolean SoftKnee = ((Value & 0x0200) >> 9) == 0 ? true : false;
            int TrimOffset = (Value & 0xFC00) >> 10;

            boolean Band0In = (BandInFlags & 0x0001) != 0;
            boolean Band1In = (BandInFlags & 0x0002) != 0;
            boolean Band2In = (BandInFlags & 0x0004) != 0;
            boolean Band3In = (BandInFlags & 0x0008) != 0;

            // set button states
            ((cNonToggleButtonModel) mBandInButtons[0].getModel()).ActualySetSelected(Band0In);
            ((cNonToggleButtonModel) mBandInButtons[1].getModel()).ActualySetSelected(Band1In);
            ((cNonToggleButtonModel) mBandInButtons[2].getModel()).ActualySetSelected(Band2In);
            ((cNonToggleButtonModel) mBandInButtons[3].getModel()).ActualySetSelected(Band3In);
            ((cNonToggleButtonModel) mGlobalBypassButton.getModel()).ActualySetSelected(GlobalBypass);

            if (SoftKnee) {
                mKneeLabel.SetText("Soft Knee");
            } else {
                mKneeLabel.SetText("Hard Knee");
            }

            // An out-of-range type is clamped to the last eMBCType, whereas the type button wraps
            // to the first.
            if (Type >= cMultiBandCompressorWidget.eMBCType.values().length) {
                Type = cMultiBandCompressorWidget.eMBCType.values().length - 1;
            }
            cMultiBandCompressorWidget.eMBCType MBCType = cMultiBandCompressorWidget.eMBCType.values()[Type];

            mTypeLabel.SetText(MBCType.toString());
            // Attack and release are editable only for types whose mManual flag is set; for other
            // types they are disabled and their labels greyed.
            for (int i = 0; i < NUMBER_OF_BANDS; i++) {
                mParamTextFields[ATTACK_PARAM + i].SetEnabled(MBCType.mManual);
                mParamTextFields[RELEASE_PARAM + i].SetEnabled(MBCType.mManual);
                if (MBCType.mManual) {
                    mAttackLabels[i].SetStyle(cJLabel.eLabelStyle.SWISSC_BOLD_12_C_WHITE_DC_WHITE_TFTAC_BLACK, mFontManager);
                    mReleaseLabels[i].SetStyle(cJLabel.eLabelStyle.SWISSC_BOLD_12_C_WHITE_DC_WHITE_TFTAC_BLACK, mFontManager);
                    mSelectedBandLinkLabels[i].setForeground(Color.ORANGE);
                } else {
                    mAttackLabels[i].SetStyle(cJLabel.eLabelStyle.SWISSC_BOLD_12_C_80_80_80, mFontManager);
                    mReleaseLabels[i].SetStyle(cJLabel.eLabelStyle.SWISSC_BOLD_12_C_80_80_80, mFontManager);
                    mSelectedBandLinkLabels[i].setForeground(new Color(80, 80, 80));
                }
            }

            // set the band in's on the widget
            mMultiBandCompressorWidget.SetMBCBandIn(0, Band0In);
            mMultiBandCompressorWidget.SetMBCBandIn(1, Band1In);
            mMultiBandCompressorWidget.SetMBCBandIn(2, Band2In);
            mMultiBandCompressorWidget.SetMBCBandIn(3, Band3In);
            mMultiBandCompressorWidget.SetBypass(GlobalBypass);

            // set the visibility of the blocking panels
            mSelectedBlockingPanels[0].setVisible(GlobalBypass || (!Band0In));
            // A band's fade panels show when the unit is bypassed or that band is switched out.
            mBandControlsBlockingPanels[0].setVisible(GlobalBypass || (!Band0In));

            mSelectedBlockingPanels[1].setVisible(GlobalBypass || (!Band1In));
            mBandControlsBlockingPanels[1].setVisible(GlobalBypass || (!Band1In));

            mSelectedBlockingPanels[2].setVisible(GlobalBypass || (!Band2In));
            mBandControlsBlockingPanels[2].setVisible(GlobalBypass || (!Band2In));

            mSelectedBlockingPanels[3].setVisible(GlobalBypass || (!Band3In));
            mBandControlsBlockingPanels[3].setVisible(GlobalBypass || (!Band3In));

            mTrimControl.SetValue(TrimOffset);
        }
    }

    /**
     * Values 1 to 4 select the listening band; 0 or any other value clears all four PFL buttons.
     */
    private class cListenValueListener implements ChangeListener {

        private boolean mFirstTime;

        public cListenValueListener() {
            mFirstTime = true;
        }

        @Override
        public void stateChanged(ChangeEvent e) {
            SetToValue();
        }

        private void SetToFirstValue() {
            if (mFirstTime) {
                SetToValue();
            }
        }

        private void SetToValue() {
            if (HaveWeBeenDestroyedYet()) {
                return;
            }

            mFirstTime = false;
            int Value = mParameterControls[LISTEN_PARAM].ReadRangeLimitedControllerValue();
            boolean Band0Listen = false;
            boolean Band1Listen = false;
            boolean Band2Listen = false;
            boolean Band3Listen = false;

            switch (Value) {
                case 1:
                    Band0Listen = true;
                    break;
                case 2:
                    Band1Listen = true;
                    break;
                case 3:
                    Band2Listen = true;
                    break;
                case 4:
                    Band3Listen = true;
                    break;
            }

            ((cNonToggleButtonModel) mPFLButtons[0].getModel()).ActualySetSelected(Band0Listen);
            ((cNonToggleButtonModel) mPFLButtons[1].getModel()).ActualySetSelected(Band1Listen);
            ((cNonToggleButtonModel) mPFLButtons[2].getModel()).ActualySetSelected(Band2Listen);
            ((cNonToggleButtonModel) mPFLButtons[3].getModel()).ActualySetSelected(Band3Listen);
        }
    }

    /**
     * Unpacks one ratio pair: the low byte is the pair's first band and the high byte its second.
     * Example: 0x0302 sets index 2 on the first control and 3 on the second. An index at or beyond
     * the number of eMultiBCompRatio values falls back to 0, and both ratios go to the widget,
     * with mFirstPair naming the pair.
     */
    private class cRatioValueListener implements ChangeListener {

        private final boolean mFirstPair;
        private boolean mFirstTime;

        public cRatioValueListener(boolean FirstPair) {
            mFirstPair = FirstPair;
            mFirstTime = true;
        }

        @Override
        public void stateChanged(ChangeEvent e) {
            SetToValue();
        }

        private void SetToFirstValue() {
            if (mFirstTime) {
                SetToValue();
            }
        }

        private void SetToValue() {
            if (HaveWeBeenDestroyedYet()) {
                return;
            }

            mFirstTime = false;
            int Value;
            if (mFirstPair) {
                Value = mParameterControls[RATIO_0_1_PARAM].ReadRangeLimitedControllerValue();
            } else {
                Value = mParameterControls[RATIO_2_3_PARAM].ReadRangeLimitedControllerValue();
            }

            int FirstRatio = Value & 0x00FF;
            int SecondRatio = (Value & 0xFF00) >> 8;

            if (FirstRatio >= cMultiBandCompressorWidget.eMultiBCompRatio.values().length) {
                FirstRatio = 0;
            }

            if (SecondRatio >= cMultiBandCompressorWidget.eMultiBCompRatio.values().length) {
                SecondRatio = 0;
            }

            if (mFirstPair) {
                mRatioControls[0].SetValue(FirstRatio);
                mRatioControls[1].SetValue(SecondRatio);
            } else {
                mRatioControls[2].SetValue(FirstRatio);
                mRatioControls[3].SetValue(SecondRatio);
            }

            mMultiBandCompressorWidget.SetRatios(mFirstPair, cMultiBandCompressorWidget.eMultiBCompRatio.values()[FirstRatio].mRatio, cMultiBandCompressorWidget.eMultiBCompRatio.values()[SecondRatio].mRatio);
        }
    }

    /**
     * A ratio display with its own driver ranging from 0 to (ratio count - 1) * RATIO_MULTIPLIER,
     * so the user control moves in fine steps while the parameter stores an index. Driver changes
     * are divided down to an index and packed into this control's byte of mParam; parameter
     * changes come back through SetValue.
     */
    private class cRatioParamTextFieldTFTControl extends JComponent implements iMVCController, iUserControl, iConditionallyConnectingUserControl {

        private final JLabel mControlBackground;
        private final JPanel mControlValuePanel;
        private final cJLabel mControlValue;
        private Icon mFX_TFT_Control;
        private Icon mFX_TFT_Control_Active;
        private Icon mFX_TFT_Control_Disabled;
        private boolean mSelected;
        /**
         * Set through SetSuspendTFTConection; while it is true, ShouldUserControlConnect refuses a
         * connection.
         */
        private volatile boolean mSuspendTFTConection = false;
        private final int mSection;
        private final int mParam;
        private cDefaultCRMContCDrv mTFTDriver;
        /**
         * True while SetValue moves the driver, so the driver listener does not write that value
         * back to the parameter.
         */
        private volatile boolean mValueBeingSet;

        public cRatioParamTextFieldTFTControl(int Section, int Param,
                Icon TFT_Control, Icon TFT_Control_Active, Icon TFT_Control_Disabled, cJLabel.eLabelStyle ValueTextStyle) {
            mSection = Section;
            mParam = Param;

            mFX_TFT_Control = TFT_Control;
            mFX_TFT_Control_Active = TFT_Control_Active;
            mFX_TFT_Control_Disabled = TFT_Control_Disabled;

            // A missing disabled icon falls back to the normal one.
            if (mFX_TFT_Control_Disabled == null) {
                mFX_TFT_Control_Disabled = mFX_TFT_Control;
            }

            setLayout(new OverlayLayout(this));

            setBorder(null);
            setBackground(null);
            setOpaque(false);

            mControlBackground = new JLabel(mFX_TFT_Control, SwingConstants.CENTER);

            mControlValuePanel = new JPanel();
            mControlValuePanel.setLayout(new BoxLayout(mControlValuePanel, BoxLayout.X_AXIS));

            mControlValuePanel.setBackground(null);
            mControlValuePanel.setOpaque(false);

            mControlValue = new cJLabel("", SwingConstants.CENTER, ValueTextStyle, mFontManager);

            mControlValue.setAlignmentX(RIGHT_ALIGNMENT);
            mControlValue.setAlignmentY(BOTTOM_ALIGNMENT);

            mControlValuePanel.add(Box.createHorizontalGlue());
            mControlValuePanel.add(mControlValue);
            mControlValuePanel.add(Box.createRigidArea(new Dimension(9, 1)));

            mControlValuePanel.setAlignmentX(CENTER_ALIGNMENT);
            mControlValuePanel.setAlignmentY(CENTER_ALIGNMENT);

            mControlBackground.setAlignmentX(CENTER_ALIGNMENT);
            mControlBackground.setAlignmentY(CENTER_ALIGNMENT);

            // With OverlayLayout the first child paints on top, so the value text is added before
            // the background image.
            add(mControlValuePanel);
            add(mControlBackground);

            mValueBeingSet = false;

            // The driver is created between MessagesPollLock and MessagesPollUnLock; the finally
            // block unlocks even if creation throws. The trim and mode controllers use the same
            // pattern.
            mAHNet.GetRegistryRouter().MessagesPollLock();
            try {
                mTFTDriver = new cDefaultCRMContCDrv(mAHNet, "FX Unit " + mUnit + " mSection " + mSection + " mParam " + mParam + " Ratio TFT Control",
                        0, (cMultiBandCompressorWidget.eMultiBCompRatio.values().length - 1) * RATIO_MULTIPLIER, false, mTraceManager);
            } finally {
                mAHNet.GetRegistryRouter().MessagesPollUnLock();
            }

            mTFTDriver.addChangeListener(new ChangeListener() {

                @Override
                public void stateChanged(ChangeEvent e) {
                    if (HaveWeBeenDestroyedYet()) {
                        return;
                    }

                    if (mValueBeingSet) {
                        return;
                    }

                    int Value = mParameterControls[mParam].ReadRangeLimitedControllerValue();
                    // Integer division maps any driver value within a 256-wide step to one index;
                    // for example, driver 800 gives 800 / 256 = 3.
                    int SelectedIndex = mTFTDriver.getValue() / RATIO_MULTIPLIER;

                    int NewValue;
                    // Section 0 replaces the low byte and section 1 the high byte, keeping the
                    // partner band's byte. Example: section 1, index 3 and current value 0x0502
                    // give (3 << 8) | 0x02 = 0x0302.
                    switch (mSection) {
                        case 0:
                            NewValue = (SelectedIndex) | (Value & 0xFF00);
                            break;
                        case 1:
                            NewValue = (SelectedIndex << 8) | (Value & 0x00FF);
                            break;
                        default:
                            NewValue = 0;
                            cFXMultiBCompressorFourControlUnit.this.mTraceManager.TraceError("Invalid mSection: " + mSection);
                            break;
                    }

                    // Writes only on a real change, so moving within one 256-wide step does not
                    // resend the parameter.
                    if (Value != NewValue) {
                        mParameterControls[mParam].setValue(NewValue);
                    }
                }
            });

            mUserControlManager.AddUserControlListener(this);
        }

        /**
         * Value is a ratio index and must be below the eMultiBCompRatio count, which
         * cRatioValueListener ensures. The driver moves only when its current step differs, so a
         * user position inside the same step is kept; the label always shows the ratio's name.
         */
        public void SetValue(int Value) {
            mValueBeingSet = true;
            int CurrentValue = mTFTDriver.ReadControllerValue() / RATIO_MULTIPLIER;
            if (CurrentValue != Value) {
                mTFTDriver.setValue(Value * RATIO_MULTIPLIER);
            }
            mControlValue.SetText(cMultiBandCompressorWidget.eMultiBCompRatio.values()[Value].toString());
            mValueBeingSet = false;
        }

        public iContinuousControllerDriver GetAudioDriver() {
            return mTFTDriver;
        }

        @Override
        public int GetModelRange() {
            return mTFTDriver.GetControllerRangeUpper() - mTFTDriver.GetControllerRangeLower();
        }

        public void Destruct() {
            mTFTDriver.Destruct();
        }

        /**
         * Suspending also disconnects the control if it is currently selected by the user control.
         * Resuming only lifts the refusal and connects nothing.
         */
        public void SetSuspendTFTConection(boolean SuspendTFTConection) {
            if (mSuspendTFTConection == SuspendTFTConection) {
                return;
            }

            mSuspendTFTConection = SuspendTFTConection;

            if (mSuspendTFTConection) {
                if (mSelected) {
                    mUserControlManager.DisconnectThisController(this);
                }
            }
        }

        @Override
        public boolean ShouldUserControlConnect() {
            return !mSuspendTFTConection;
        }

        /**
         * Swaps between the normal and active icons and passes the state to the value label; a
         * repeat call with the same state is ignored.
         */
        @Override
        public void SetUserControlSelected(boolean Selected) {
            if (mSelected == Selected) {
                return;
            }

            mSelected = Selected;

            mControlValue.SetUserControlSelected(mSelected);

            if (mSelected) {
                mControlBackground.setIcon(mFX_TFT_Control_Active);
            } else {
                mControlBackground.setIcon(mFX_TFT_Control);
            }
        }
    }

    /**
     * Every frequency listener reads all three frequency parameters. It passes them with its own
     * eMBCFreqParam so the widget knows which one changed.
     */
    private class cFrequencyValueListener implements ChangeListener {

        private final cMultiBandCompressorWidget.eMBCFreqParam mFreqParam;
        private boolean mFirstTime;

        public cFrequencyValueListener(cMultiBandCompressorWidget.eMBCFreqParam FreqParam) {
            mFreqParam = FreqParam;
            mFirstTime = true;
        }

        @Override
        public void stateChanged(ChangeEvent e) {
            SetToValue();
        }

        private void SetToFirstValue() {
            if (mFirstTime) {
                SetToValue();
            }
        }

        private void SetToValue() {
            if (HaveWeBeenDestroyedYet()) {
                return;
            }

            mFirstTime = false;

            int Freq0 = mParameterControls[FREQUENCY_0_PARAM].ReadRangeLimitedControllerValue();
            int Freq1 = mParameterControls[FREQUENCY_1_PARAM].ReadRangeLimitedControllerValue();
            int Freq2 = mParameterControls[FREQUENCY_2_PARAM].ReadRangeLimitedControllerValue();

            mMultiBandCompressorWidget.SetFourBandFreqs(mFreqParam, Freq0, Freq1, Freq2);
        }
    }

    private class cSlopeModeListener implements ChangeListener {

        private boolean mFirstTime;

        public cSlopeModeListener() {
            mFirstTime = true;
        }

        @Override
        public void stateChanged(ChangeEvent e) {
            SetToValue();
        }

        private void SetToFirstValue() {
            if (mFirstTime) {
                SetToValue();
            }
        }

        private void SetToValue() {
            if (HaveWeBeenDestroyedYet()) {
                return;
            }

            mFirstTime = false;
            // The slope parameter is converted with cProgramType.TO_SIGNED and used directly as
            // the eMBCSlopeMode index; the result also sets the slope label text.
            cMultiBandCompressorWidget.eMBCSlopeMode SlopeMode = cMultiBandCompressorWidget.eMBCSlopeMode.values()[cProgramType.TO_SIGNED(
                    mParameterControls[SLOPE_PARAM].ReadRangeLimitedControllerValue())];
            mMultiBandCompressorWidget.SetMBCSlopeMode(SlopeMode);
            mSlopeLabel.SetText(SlopeMode.toString());
        }
    }

    private class cGainValueListener implements ChangeListener {

        private final int mBand;
        private boolean mFirstTime;

        public cGainValueListener(int Band) {
            mBand = Band;
            mFirstTime = true;
        }

        @Override
        public void stateChanged(ChangeEvent e) {
            SetToValue();
        }

        private void SetToFirstValue() {
            if (mFirstTime) {
                SetToValue();
            }
        }

        private void SetToValue() {
            if (HaveWeBeenDestroyedYet()) {
                return;
            }

            mFirstTime = false;

            // Gain reaches the widget after conversion by cProgramType.FROM_OFFSET_HALVED.
            mMultiBandCompressorWidget.SetGain(mBand,
                    cProgramType.FROM_OFFSET_HALVED(mParameterControls[GAIN_PARAM + mBand].ReadRangeLimitedControllerValue()));
        }
    }

    private class cThresholdValueListener implements ChangeListener {

        private final int mBand;
        private boolean mFirstTime;

        public cThresholdValueListener(int Band) {
            mBand = Band;
            mFirstTime = true;
        }

        @Override
        public void stateChanged(ChangeEvent e) {
            SetToValue();
        }

        private void SetToFirstValue() {
            if (mFirstTime) {
                SetToValue();
            }
        }

        private void SetToValue() {
            if (HaveWeBeenDestroyedYet()) {
                return;
            }

            mFirstTime = false;

            int ThresholdRaw = mParameterControls[THRESHOLD_PARAM + mBand].ReadRangeLimitedControllerValue();
            // The int cast drops the fraction, truncating toward zero, so -12.7 becomes -12.
            // Multiplying by 256 then gives -3072, and that same figure goes to the widget and to
            // both meters of this band.
            int Rounded = (int) cProgramType.FROM_OFFSET_DOUBLE(ThresholdRaw);
            int ThresholdGain = Rounded * 256;
            mMultiBandCompressorWidget.SetThreshold(mBand, ThresholdGain);
            mBandMeters[mBand].SetThreshold(ThresholdGain);
            mThresholdFocusedMeter[mBand].SetThreshold(ThresholdGain);
        }
    }

    /**
     * Shows one band's threshold as formatted text and updates it on every change of its parameter
     * driver. It joins mTFTConectingParamControls and the user control manager's listeners. Like
     * the ratio control, it can be suspended from connecting while a shared mode is active.
     */
    protected class cThreshParamTextFieldTFTControl extends JComponent implements iMVCController, iFXTFTControl, iConditionallyConnectingUserControl {

        private iFXCRMContCDrv mCRModel;
        private cProgramType.eIFXDSPParamType mIFXDSPParamType;
        private cProgramType.eIFXDSPParamFormat mFormat;
        private final JLabel mControlBackground;
        private final cJLabel mControlValue;
        private cValueChangeListener mValueChangeListener;
        private Icon mFX_TFT_Control;
        private Icon mFX_TFT_Control_Active;
        private boolean mSelected;
        private volatile boolean mSuspendTFTConection = false;

        public cThreshParamTextFieldTFTControl(iFXCRMContCDrv CRModel, cProgramType.eIFXDSPParamType IFXDSPParamType, int index,
                Icon TFT_Control, Icon TFT_Control_Active, cJLabel.eLabelStyle VALUE_TEXT_STYLE) {

            mFX_TFT_Control = TFT_Control;
            mFX_TFT_Control_Active = TFT_Control_Active;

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

            JComponent HRA = (JComponent) Box.createRigidArea(new Dimension(6, 1));
            mControlValue.setAlignmentX(CENTER_ALIGNMENT);
            mControlValue.setAlignmentY(BOTTOM_ALIGNMENT);
            HRA.setAlignmentX(CENTER_ALIGNMENT);
            HRA.setAlignmentY(BOTTOM_ALIGNMENT);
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

            JComponent VRA = (JComponent) Box.createRigidArea(new Dimension(1, 3));
            VRA.setAlignmentX(CENTER_ALIGNMENT);
            VRA.setAlignmentY(CENTER_ALIGNMENT);
            ValueHorizontalPanel.setAlignmentX(CENTER_ALIGNMENT);
            ValueHorizontalPanel.setAlignmentY(CENTER_ALIGNMENT);
            ValueVerticalPanel.add(Box.createVerticalGlue());
            ValueVerticalPanel.add(VRA);
            ValueVerticalPanel.add(ValueHorizontalPanel);
            ValueVerticalPanel.add(Box.createVerticalGlue());
            ValueVerticalPanel.setAlignmentX(CENTER_ALIGNMENT);
            ValueVerticalPanel.setAlignmentY(CENTER_ALIGNMENT);

            mControlBackground.setAlignmentX(CENTER_ALIGNMENT);
            mControlBackground.setAlignmentY(CENTER_ALIGNMENT);

            ControlPanel.add(ValueVerticalPanel);
            ControlPanel.add(mControlBackground);

            ControlPanel.setAlignmentX(CENTER_ALIGNMENT);

            add(ControlPanel);

            mValueChangeListener = new cValueChangeListener();
            mCRModel.addChangeListener(mValueChangeListener);

            // Shows the current value at once, since the change listener only reports later
            // changes.
            int Value = mCRModel.ReadRangeLimitedControllerValue();
            mControlValue.SetText(mFormat.FormatString(Value));

            // Access to the shared set is synchronised on the set itself, both here and in
            // Destruct.
            synchronized (mTFTConectingParamControls) {
                mTFTConectingParamControls.add(this);
            }

            mUserControlManager.AddUserControlListener(this);
        }

        /**
         * Reformats the text with the new type's format only when the type really changes; the
         * index and constness arguments are not used.
         */
        @Override
        public void SetControlIFXDSPParamType(cProgramType.eIFXDSPParamType IFXDSPParamType, cProgramType.eIFXParamConstness IFXParamConstness, int index) {
            boolean PramTypeChanged = mIFXDSPParamType != IFXDSPParamType;
            if (PramTypeChanged) {
                mIFXDSPParamType = IFXDSPParamType;
                mFormat = mIFXDSPParamType.mFormat;
                int NewValue = mCRModel.ReadRangeLimitedControllerValue();
                if (PramTypeChanged) {
                    mControlValue.SetText(mFormat.FormatString(NewValue));
                }
            }
        }

        /**
         * Suspends or resumes the TFT connection of this control.
         *
         * @param SuspendTFTConection true to stop TFT's connecting, false to
         * resume normal operation
         */
        public void SetSuspendTFTConection(boolean SuspendTFTConection) {
            if (mSuspendTFTConection == SuspendTFTConection) {
                return;
            }

            mSuspendTFTConection = SuspendTFTConection;

            if (mSuspendTFTConection) {
                if (mSelected) {
                    mUserControlManager.DisconnectThisController(this);
                }
            }
        }

        @Override
        public boolean ShouldUserControlConnect() {
            return !mSuspendTFTConection;
        }

        @Override
        public iContinuousControllerDriver GetAudioDriver() {
            return mCRModel;
        }

        @Override
        public int GetModelRange() {
            return mCRModel.GetControllerRangeUpper() - mCRModel.GetControllerRangeLower();
        }

        public void Destruct() {
            ReleaseCRMListeners();
            synchronized (mTFTConectingParamControls) {
                mTFTConectingParamControls.remove(this);
            }
        }

        /**
         * Clearing mValueChangeListener makes a second call do nothing.
         */
        @Override
        public void ReleaseCRMListeners() {
            if (mCRModel != null && mValueChangeListener != null) {
                mCRModel.removeChangeListener(mValueChangeListener);
                mValueChangeListener = null;
            }
        }

        @Override
        public void SetUserControlSelected(boolean Selected) {
            if (mSelected == Selected) {
                return;
            }

            mSelected = Selected;

            mControlValue.SetUserControlSelected(mSelected);

            if (mSelected) {
                mControlBackground.setIcon(mFX_TFT_Control_Active);
            } else {
                mControlBackground.setIcon(mFX_TFT_Control);
            }
        }

        /**
         * Reformats the text from the driver's ReadControllerValue on each change.
         */
        private class cValueChangeListener implements ChangeListener {

            @Override
            public void stateChanged(ChangeEvent e) {
                int NewValue = mCRModel.ReadControllerValue();
                mControlValue.SetText(mFormat.FormatString(NewValue));
            }
        }
    }

    /**
     * Clamps Value into the range Min to Max, testing Max first. Example: 70 with 0 to 48 gives
     * 48; with the default 0 to 0 range, any value becomes 0.
     */
    private static int RangeLimitValue(int Value, int Min, int Max) {
        if (Value > Max) {
            Value = Max;
        } else if (Value < Min) {
            Value = Min;
        }

        return Value;
    }

    /**
     * Lets SetActiveControl seed whichever mode controller is current through one reference.
     */
    private interface iRangeAdjustable {

        void SetRangeAndValue(int Min, int Max, int Value);
    }

    /**
     * Moves all four bands by the same step. Each driver change becomes a delta from the last
     * value seen, and that delta is added to every band's own value, clamped to the parameter's
     * range. Example: with gains of 100 and 200, moving the control from 500 to 503 makes them 103
     * and 203.
     */
    private class cRelativeTFTControl extends JComponent implements iMVCController, iUserControl, iRangeAdjustable {

        private cDefaultCRMContCDrv mDriver;
        /**
         * The last driver value applied. SetRangeAndValue seeds it with the clicked band's value,
         * so the seed write gives a delta of 0 and changes nothing.
         */
        private volatile int mLastSetValue;

        private cRelativeTFTControl() {
            mAHNet.GetRegistryRouter().MessagesPollLock();
            try {
                // Starts with a range of 0 to 65535; SetRangeAndValue replaces it before each
                // connection.
                mDriver = new cDefaultCRMContCDrv(mAHNet, "FX Unit " + mUnit + " Relative TFT Control", 0, (1 << 16) - 1, false, mTraceManager);
            } finally {
                mAHNet.GetRegistryRouter().MessagesPollUnLock();
            }

            mDriver.addChangeListener(new ChangeListener() {

                @Override
                public void stateChanged(ChangeEvent e) {
                    AdjustValues();
                }
            });

            mUserControlManager.AddUserControlListener(this);
        }

        public void Destruct() {
            mDriver.Destruct();
        }

        private void AdjustValues() {
            // Ignores changes unless RELATIVE is the current mode, so a driver change after a mode
            // switch writes nothing.
            if (HaveWeBeenDestroyedYet() || mControlMode != eControlMode.RELATIVE) {
                return;
            }

            int RelativeValue = mDriver.ReadControllerValue();

            int DeltaValue = RelativeValue - mLastSetValue;

            if (DeltaValue == 0) {
                return;
            }

            mLastSetValue = RelativeValue;

            int Min, Max;

            // Ratio uses band 0's driver range, which all four ratio controls share. Attack and
            // release fall to the default case because RELATIVE never activates them.
            switch (mActiveControl) {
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
                    Min = Max = 0;
            }

            int Value;

            // Each band adds the delta to its own current value, so the differences between bands
            // are kept until a band reaches a limit. With NONE, nothing is written.
            switch (mActiveControl) {
                case THRESHOLD:
                    for (int Band = 0; Band < NUMBER_OF_BANDS; Band++) {
                        Value = DeltaValue + mParameterControls[THRESHOLD_PARAM + Band].ReadControllerValue();
                        mParameterControls[THRESHOLD_PARAM + Band].WriteControllerValue(RangeLimitValue(Value, Min, Max));
                    }
                    break;
                case GAIN:
                    for (int Band = 0; Band < NUMBER_OF_BANDS; Band++) {
                        Value = DeltaValue + mParameterControls[GAIN_PARAM + Band].ReadControllerValue();
                        mParameterControls[GAIN_PARAM + Band].WriteControllerValue(RangeLimitValue(Value, Min, Max));
                    }
                    break;
                case RATIO:
                    for (int Band = 0; Band < NUMBER_OF_BANDS; Band++) {
                        Value = DeltaValue + mRatioControls[Band].GetAudioDriver().ReadControllerValue();
                        mRatioControls[Band].GetAudioDriver().WriteControllerValue(RangeLimitValue(Value, Min, Max));
                    }
                    break;
            }
        }

        /**
         * mLastSetValue is set before the driver writes, so any notification they cause sees no
         * delta.
         */
        @Override
        public void SetRangeAndValue(int Min, int Max, int Value) {
            mLastSetValue = Value;
            mDriver.WriteControllerRange(Min, Max, false);
            mDriver.WriteControllerValue(Value);
        }

        @Override
        public int GetModelRange() {
            return mDriver.GetControllerRangeUpper() - mDriver.GetControllerRangeLower();
        }

        @Override
        public iAudioDriver GetAudioDriver() {
            return mDriver;
        }

        @Override
        public void SetUserControlSelected(boolean Selected) {
            if (!Selected) {
                // the user has let go of the control, so drop the active control
                ReleasingControlModeConection();
            }
        }
    }

    /**
     * Sets all four bands of the active kind to one absolute value, clamped to the parameter's
     * range. Ratios are written into each ratio control's driver rather than the packed parameter;
     * packing into a byte is left to that control's driver listener.
     */
    private class cLinkedTFTControl extends JComponent implements iMVCController, iUserControl, iRangeAdjustable {

        private cDefaultCRMContCDrv mDriver;
        /**
         * These two fields mark the seed written by SetRangeAndValue. Connecting to a band
         * therefore does not copy its value to the other three until the control actually moves.
         */
        private int mFirstSetValue;
        private boolean mFirstSet;

        private cLinkedTFTControl() {
            mAHNet.GetRegistryRouter().MessagesPollLock();
            try {
                mDriver = new cDefaultCRMContCDrv(mAHNet, "FX Unit " + mUnit + " Linked TFT Control", 0, (1 << 16) - 1, false, mTraceManager);
            } finally {
                mAHNet.GetRegistryRouter().MessagesPollUnLock();
            }
            mDriver.addChangeListener(new ChangeListener() {

                @Override
                public void stateChanged(ChangeEvent e) {
                    AdjustValues();
                }
            });

            mUserControlManager.AddUserControlListener(this);
        }

        public void Destruct() {
            mDriver.Destruct();
        }

        private void AdjustValues() {
            if (HaveWeBeenDestroyedYet() || mControlMode != eControlMode.LINKED) {
                return;
            }

            int NewValue = mDriver.ReadControllerValue();

            // Once the value differs from the seed, mFirstSet is cleared, and from then on even a
            // return to the seed value is applied to all bands.
            if (mFirstSet && NewValue == mFirstSetValue) {
                return;
            }

            mFirstSet = false;

            int Min, Max;

            switch (mActiveControl) {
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
                case RATIO:
                    Min = mRatioControls[0].GetAudioDriver().GetControllerRangeLower();
                    Max = mRatioControls[0].GetAudioDriver().GetControllerRangeUpper();
                    break;
                default:
                    Min = Max = 0;
            }

            NewValue = RangeLimitValue(NewValue, Min, Max);

            switch (mActiveControl) {
                case ATTACK:
                    for (int Band = 0; Band < NUMBER_OF_BANDS; Band++) {
                        mParameterControls[ATTACK_PARAM + Band].WriteControllerValue(NewValue);
                    }
                    break;
                case RELEASE:
                    for (int Band = 0; Band < NUMBER_OF_BANDS; Band++) {
                        mParameterControls[RELEASE_PARAM + Band].WriteControllerValue(NewValue);
                    }
                    break;
                case THRESHOLD:
                    for (int Band = 0; Band < NUMBER_OF_BANDS; Band++) {
                        mParameterControls[THRESHOLD_PARAM + Band].WriteControllerValue(NewValue);
                    }
                    break;
                case GAIN:
                    for (int Band = 0; Band < NUMBER_OF_BANDS; Band++) {
                        mParameterControls[GAIN_PARAM + Band].WriteControllerValue(NewValue);
                    }
                    break;
                case RATIO:
                    for (int Band = 0; Band < NUMBER_OF_BANDS; Band++) {
                        mRatioControls[Band].GetAudioDriver().WriteControllerValue(NewValue);
                    }
                    break;
            }
        }

        /**
         * The seed is recorded before the range and value are written to the driver, so
         * AdjustValues can recognise the seed write.
         */
        @Override
        public void SetRangeAndValue(int Min, int Max, int Value) {
            mFirstSetValue = Value;
            mFirstSet = true;
            mDriver.WriteControllerRange(Min, Max, false);
            mDriver.WriteControllerValue(Value);
        }

        @Override
        public int GetModelRange() {
            return mDriver.GetControllerRangeUpper() - mDriver.GetControllerRangeLower();
        }

        @Override
        public iAudioDriver GetAudioDriver() {
            return mDriver;
        }

        @Override
        public void SetUserControlSelected(boolean Selected) {
            if (!Selected) {
                // the user has let go of the control, so drop the active control
                ReleasingControlModeConection();
            }
        }
    }

    /**
     * Edits the trim field, bits 10 to 15 of the flag word, through its own driver ranging from 0
     * to MAX * MULTIPLIER, which is 0 to 12288. Driver changes are divided by MULTIPLIER and
     * written into the trim bits. Flag-word changes come back through SetValue, which also formats
     * the half-step value.
     */
    private class cTrimParamTextFieldTFTControl extends JComponent implements iMVCController, iUserControl {

        /**
         * MULTIPLIER scales one trim step to 256 driver units; MAX is the highest step this
         * control offers.
         */
        private final int MULTIPLIER = 256;
        private final int MAX = 48;
        private final JLabel mControlBackground;
        private final JPanel mControlValuePanel;
        private final cJLabel mControlValue;
        private final cJLabel mControlUnits;
        private Icon mFX_TFT_Control;
        private Icon mFX_TFT_Control_Active;
        private Icon mFX_TFT_Control_Disabled;
        private boolean mSelected;
        private cDefaultCRMContCDrv mTFTDriver;
        private volatile boolean mValueBeingSet;

        public cTrimParamTextFieldTFTControl(Icon TFT_Control, Icon TFT_Control_Active, Icon TFT_Control_Disabled,
                cJLabel.eLabelStyle ValueTextStyle, cJLabel.eLabelStyle UnitsTextStyle) {

            mFX_TFT_Control = TFT_Control;
            mFX_TFT_Control_Active = TFT_Control_Active;
            mFX_TFT_Control_Disabled = TFT_Control_Disabled;

            if (mFX_TFT_Control_Disabled == null) {
                mFX_TFT_Control_Disabled = mFX_TFT_Control;
            }

            setLayout(new OverlayLayout(this));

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

            mControlValue.setAlignmentX(RIGHT_ALIGNMENT);
            mControlValue.setAlignmentY(BOTTOM_ALIGNMENT);

            mControlUnits.setAlignmentX(RIGHT_ALIGNMENT);
            mControlUnits.setAlignmentY(BOTTOM_ALIGNMENT);

            mControlValuePanel.add(Box.createHorizontalGlue());
            mControlValuePanel.add(mControlValue);
            mControlValuePanel.add(mControlUnits);
            mControlValuePanel.add(Box.createRigidArea(new Dimension(4, 1)));

            mControlValuePanel.setAlignmentX(CENTER_ALIGNMENT);
            mControlValuePanel.setAlignmentY(CENTER_ALIGNMENT);

            mControlBackground.setAlignmentX(CENTER_ALIGNMENT);
            mControlBackground.setAlignmentY(CENTER_ALIGNMENT);

            add(mControlValuePanel);
            add(mControlBackground);

            mValueBeingSet = false;

            mAHNet.GetRegistryRouter().MessagesPollLock();
            try {
                mTFTDriver = new cDefaultCRMContCDrv(mAHNet, "FX Unit " + mUnit + " Trim TFT Control", 0, MAX * MULTIPLIER, false, mTraceManager);
            } finally {
                mAHNet.GetRegistryRouter().MessagesPollUnLock();
            }

            mTFTDriver.addChangeListener(new ChangeListener() {

                @Override
                public void stateChanged(ChangeEvent e) {
                    if (HaveWeBeenDestroyedYet()) {
                        return;
                    }

                    if (mValueBeingSet) {
                        return;
                    }

                    // Rewrites the whole flag word each time and keeps bits 0 to 9. Example:
                    // driver 7680 gives step 30, and with flags 0x0225 the result is (30 << 10) |
                    // 0x0225 = 0x7800 | 0x0225 = 0x7A25.
                    int Value = mParameterControls[MULTI_FLAG_PARAM].ReadRangeLimitedControllerValue();
                    int SelectedIndex = mTFTDriver.getValue() / MULTIPLIER;
                    int NewValue = (SelectedIndex << 10) | (Value & 0x03FF);
                    mParameterControls[MULTI_FLAG_PARAM].setValue(NewValue);
                }
            });

            mUserControlManager.AddUserControlListener(this);
        }

        /**
         * Value is a step count that is displayed relative to 24, in half-decibel steps. Examples:
         * 30 shows 3.0 dB, 21 shows -1.5 dB, 0 shows -12.0 dB and 48 shows 12.0 dB.
         */
        public void SetValue(int Value) {
            mValueBeingSet = true;
            // The driver moves only when its step differs, so the user's position within a step is
            // kept and no needless change is sent.
            int CurrentValue = mTFTDriver.ReadControllerValue() / MULTIPLIER;
            if (CurrentValue != Value) {
                mTFTDriver.setValue(Value * MULTIPLIER);
            }

            int Offset = Value - 24;
            int Truncated = Offset / 2;

            // Integer division truncates -1 / 2 to 0 and would lose the sign, so step 23 is
            // written as -0. Being odd, it then gets .5 dB, giving -0.5 dB.
            if (Offset == -1) {
                mControlValue.SetText("-" + 0);
            } else {
                mControlValue.SetText("" + Truncated);
            }

            if (Value % 2 == 0) {
                mControlUnits.SetText(".0" + " dB");
            } else {
                mControlUnits.SetText(".5" + " dB");
            }

            mValueBeingSet = false;
        }

        public iContinuousControllerDriver GetAudioDriver() {
            return mTFTDriver;
        }

        @Override
        public int GetModelRange() {
            return mTFTDriver.GetControllerRangeUpper() - mTFTDriver.GetControllerRangeLower();
        }

        public void Destruct() {
            mTFTDriver.Destruct();
        }

        @Override
        public void SetUserControlSelected(boolean Selected) {
            if (mSelected == Selected) {
                return;
            }

            mSelected = Selected;

            mControlValue.SetUserControlSelected(mSelected);

            if (mSelected) {
                mControlBackground.setIcon(mFX_TFT_Control_Active);
            } else {
                mControlBackground.setIcon(mFX_TFT_Control);
            }
        }
    }
}
