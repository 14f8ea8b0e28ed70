/*
 * Builds and drives a panel that reassigns a range of input channels to a block of consecutive
 * input sockets, either local sockets or remote sockets on port B, and hands the settings to a
 * cQuickInputSetupControl that performs the apply. Edits to the channel range fields, the start
 * socket field and the two switches all flow through UpdateSourceRanges. That method sets the
 * read-only end socket to the start plus the control's range and then calls TestForDirtyStatus.
 * TestForDirtyStatus updates the range and insert warnings at once and restarts a 150 ms timer,
 * whose handler decides whether Apply is enabled. Listeners on the live manager refresh the
 * expander labels, the stereo-adjusted range end and the apply state when the system changes.
 * Destruct stops the timer and unregisters those listeners before the base class is torn down.
 */
package com.galderex.dl5000systemmanager;

import com.galderex.common.cRuntimeLayout;
import com.galderex.gui.cFontManager;
import com.galderex.gui.cGUICompileTimeConst;
import com.galderex.gui.cJButton;
import com.galderex.gui.cJGeneralNumberTextField;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJLatchingSwitch;
import com.galderex.gui.cJPanelImageBorder;
import com.galderex.gui.cOnOffSwitch;
import com.galderex.ilive.cAudioSource;
import com.galderex.ilive.cJChannelStripTypeRangeTextField;
import com.galderex.ilive.cMixConfigurationSettings;
import com.galderex.ilive.cQuickInputSetupControl;
import com.galderex.ilive.cStageBoxDiscoveryObject;
import com.galderex.ilive.cStereoNumberDocumentContCDrv;
import com.galderex.ilive.ciLiveUtilityMethods;
import com.galderex.ilive.iLiveManager;
import com.galderex.ilive.optioncards.cOptionCardIdentity;
import com.galderex.ilive.popupmessage.cMessagePanel;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.Timer;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Constructs the Quick Input Setup Panel.
 */
public class cQuickInputSetupPanel extends cDL5000WindowBase {

    // Data and control
    private cQuickInputSetupControl.eQuickApplySource mInputSourceMode;
    /**
     * Holds the range start, range end, source start and apply source; the panel writes to it on
     * every edit and reads GetRange, RangeContainsInserts and WouldApplyMakeChanges back from it
     * to drive the warnings and the Apply button.
     */
    private cQuickInputSetupControl mQuickInputSetupControl;

    /**
     * Fixed sizes of the three bordered backgrounds, each passed to its cJPanelImageBorder in
     * CreateBackground.
     */
    private static final Dimension INPUT_RANGE_PANEL_SIZE = new Dimension(760, 99);
    private static final Dimension SOURCE_SELECT_PANEL_SIZE = new Dimension(760, 145);
    private static final Dimension INPUT_VIEW_PANEL_SIZE = new Dimension(760, 191);

    // Subpanels
    private cJPanelImageBorder mInputRangePanelBackground;
    private cJPanelImageBorder mSourceSelectPanelBackground;
    private cJPanelImageBorder mInputStripViewBackground;

    // Insert warning
    private JLabel mInsertSkipWarningIcon;
    /**
     * Insert warnings are set by CheckForInserts and range-size warnings by CheckSocketsInRange;
     * each call of CheckSocketsInRange shows at most one of the two sets, because CheckForInserts
     * hides its labels whenever the range is too small.
     */
    private cJLabel mInsertSkipWarning1;
    private cJLabel mInsertSkipWarning2;
    private cJLabel mRangeNotLargeEnoughWarning1;
    private cJLabel mRangeNotLargeEnoughWarning2;

    // Titles and Labels
    private cJLabel mRangeInstructLabel;
    /**
     * Shown only by the dirty-status timer when TestLocalXLREvenStart returns true, and hidden
     * again at the start of every timer run.
     */
    private cJLabel mEvenOddWarning1;
    private cJLabel mEvenOddWarning2;
    private cJLabel mRemoteBTypeLabel;
    private cJLabel mRangeTitleLabel;
    private cJLabel mSocketSourceSelectTitleLabel;
    private cJLabel mRemoteSourceSelectTitleLabel;
    private cJLabel mSourceTitleLabel;

    // Mode-specific Panels
    private JPanel mXLRSourcePanel;
    private JPanel mOCBSourcePanel;

    // Ranges
    private JPanel mStartRangePanel;
    private cJLabel mStartRangeLabel;
    /**
     * Channel pickers for the input channel range; cTextfieldListener pushes their indices to the
     * control and keeps the end at or after the start.
     */
    private cJChannelStripTypeRangeTextField mStartRange;

    private JPanel mEndRangePanel;
    private cJLabel mEndRangeLabel;
    private cJChannelStripTypeRangeTextField mEndRange;

    private JPanel mStartOCBRangePanel;
    private cJLabel mStartOCBRangeLabel;
    /**
     * Start socket on port B, bounded 0..63 by its document; UpdateExpanderLabels also reads it
     * and maps 0..31 and 32..63 to the two expanders.
     */
    private cJGeneralNumberTextField mStartOCBRange;

    private JPanel mEndOCBRangePanel;
    private cJLabel mEndOCBRangeLabel;
    /**
     * Read-only end socket on port B, written as start plus range by UpdateSourceRanges.
     */
    private cJGeneralNumberTextField mEndOCBRange;

    private JPanel mStartXLRRangePanel;
    private cJLabel mStartXLRRangeLabel;
    /**
     * Start local socket, bounded 0..79 by its document and shown in stagebox XLR numbering.
     */
    private cJGeneralNumberTextField mStartXLRRange;

    private JPanel mEndXLRRangePanel;
    private cJLabel mEndXLRRangeLabel;
    /**
     * Read-only end local socket, written as start plus range by UpdateSourceRanges and compared
     * with the start in CheckSocketsInRange.
     */
    private cJGeneralNumberTextField mEndXLRRange;

    // Source Selection Switch
    private cOnOffSwitch mXLRModeSwitch;
    /**
     * After each switch action exactly one of these two is ON, because cModeSwitchListener sets
     * the other one to the opposite state before setting the mode.
     */
    private cOnOffSwitch mOCBModeSwitch;

    /**
     * Expander names for the port B start and end sockets, filled by UpdateExpanderLabels and
     * visible only in REMOTE_B mode.
     */
    private cJLabel mXDRLabelStart;
    private cJLabel mXDRLabelEnd;

    // Apply Button
    private cJButton mApply;

    //Listeners 
    private int mSelectedRackNum;
    /**
     * Kept as fields so Destruct can unregister the same instances it registered;
     * cTextfieldListener is also called directly to recompute the range after rack or stereo
     * changes.
     */
    private cTextfieldListener mTextfieldListener;
    private cModeSwitchListener mModeSwitchListener;
    private cSourceTextfieldListener mSourceTextfieldListener;
    private ChangeListener mInsertChangeListener;
    private cExpanderStatusListener mExpanderStatusListener;
    private cInputStereoStatusListener mInputStereoStatusListener;
    private cInputChannelStatusListener mInputChannelStatusListener;
    /**
     * One message panel is reused for every failed apply, and its text asks for matching even/odd
     * channel and socket starts whatever error Apply returned.
     */
    private cMessagePanel mMessagePanel;

    /**
     * Debounces the apply check: each TestForDirtyStatus restarts it, so a burst of edits within
     * 150 ms leads to one evaluation, and the handler stops it so it does not repeat.
     */
    private Timer mDelayTestForDirtyStatus;

    /**
     * Creation order matters: the timer must exist before CreateComponents, whose initial range
     * update calls TestForDirtyStatus, and the components must exist before AddListeners and
     * before the mode and source range are set to local.
     */
    public cQuickInputSetupPanel(cDL5000WindowBase Parent, iLiveManager LiveManager) {
        super(Parent,
                null,
                LiveManager);

        setName("cQuickInputSetupPanel");
        setLayout(new cRuntimeLayout(getClass(), this, false, ((cDL5000SystemManager) LiveManager).GetGlassPane()));

        mMessagePanel = new cMessagePanel(this,
                "Local Input Sources",
                "Please ensure the starting input channel number and\nstarting socket number are both even or both odd",
                cMessagePanel.eMessageType.OK_MESSAGE,
                cMessagePanel.eMessageIcon.ERROR_ICON,
                mLiveManager);

        // Create control      
        mQuickInputSetupControl = new cQuickInputSetupControl(LiveManager);

        // Runs on the Swing event thread after the debounce delay; Apply is enabled only when the
        // socket range is large enough, the even/odd check passes and applying would change
        // something.
        mDelayTestForDirtyStatus = new Timer(150, new ActionListener() {
            public void actionPerformed(ActionEvent e) {

                mEvenOddWarning1.setVisible(false);
                mEvenOddWarning2.setVisible(false);

                // CheckSocketsInRange also refreshes the range and insert warnings, so they are
                // current when the button state is set.
                boolean Valid = CheckSocketsInRange();
                if (Valid) {
                    // Odd/Even e.g. channel 2 would go to socket 1,3,5,7 etc.
                    if (mQuickInputSetupControl.TestLocalXLREvenStart()) {
                        Valid = false;
                        mEvenOddWarning1.setVisible(true);
                        mEvenOddWarning2.setVisible(true);
                    } else {
                        Valid = mQuickInputSetupControl.WouldApplyMakeChanges(); // only enable apply if apply would make a change
                    }
                }
                mApply.setEnabled(Valid); // Disable apply button if wouild be no actual change
                // Swing timers repeat by default, so stopping here makes each restart yield a
                // single check.
                mDelayTestForDirtyStatus.stop();

            }
        });

        CreateBackground();
        CreateComponents();
        DoLayout();
        AddListeners();

        mXLRModeSwitch.SetSwitchState(cGUICompileTimeConst.eSwitchState.ON);
        SetMode(cQuickInputSetupControl.eQuickApplySource.LOCAL);
        UpdateSourceRanges(GetStartSource());
        UpdateExpanderLabels();
    }

    @Override
    public void Destruct() {
        // Stopped first so a pending dirty check cannot run against the fields this method nulls
        // below.
        mDelayTestForDirtyStatus.stop();

        // Detaches the rack's channel mapper from the control before the listeners are removed.
        mQuickInputSetupControl.SetChannelMapper(null);

        // Each listener is removed from the same source it was added to in AddListeners and its
        // field cleared, so a repeated Destruct skips it.
        if (mInsertChangeListener != null) {
            mQuickInputSetupControl.RemoveInsertChangeInRangeListener(mInsertChangeListener);
            mInsertChangeListener = null;
        }

        if (mExpanderStatusListener != null) {
            mLiveManager.RemoveExpanderUnitStatusChangeListener(mExpanderStatusListener);
            mExpanderStatusListener = null;
        }

        if (mInputStereoStatusListener != null) {
            mLiveManager.RemoveInputStereoStatusChangeListener(mInputStereoStatusListener);
            mInputStereoStatusListener = null;
        }

        if (mInputChannelStatusListener != null) {
            mLiveManager.GetChannelMapperDiscoveryManager().RemoveAffectedInputChannelSourceChangeListener(mInputChannelStatusListener);
            mInputChannelStatusListener = null;
        }

        // The six number fields and two switches are destroyed and nulled; the base class is
        // destructed only after all of them.
        if (mStartRange != null) {
            mStartRange.Destruct();
            mStartRange = null;
        }

        if (mEndRange != null) {
            mEndRange.Destruct();
            mEndRange = null;
        }

        if (mStartOCBRange != null) {
            mStartOCBRange.Destruct();
            mStartOCBRange = null;
        }

        if (mEndOCBRange != null) {
            mEndOCBRange.Destruct();
            mEndOCBRange = null;
        }

        if (mStartXLRRange != null) {
            mStartXLRRange.Destruct();
            mStartXLRRange = null;
        }

        if (mEndXLRRange != null) {
            mEndXLRRange.Destruct();
            mEndXLRRange = null;
        }
        if (mXLRModeSwitch != null) {
            mXLRModeSwitch.Destruct();
            mXLRModeSwitch = null;
        }
        if (mOCBModeSwitch != null) {
            mOCBModeSwitch.Destruct();
            mOCBModeSwitch = null;
        }

        super.Destruct();
    }

    /**
     * Creates the three bordered backgrounds, gives each its own runtime layout bound to this
     * class, and adds them to this panel in range, source, apply order.
     */
    private void CreateBackground() {
        // Create panels                
        mInputRangePanelBackground = new cJPanelImageBorder(null, mBorderRepository.mDarkGreyPanelBorder, cIdentity.DEFAULT_BACKGROUND_COLOR, cIdentity.DARK_GREY_PANEL_INNER_COLOR, INPUT_RANGE_PANEL_SIZE);
        mSourceSelectPanelBackground = new cJPanelImageBorder(null, mBorderRepository.mDarkGreyPanelBorder, cIdentity.DEFAULT_BACKGROUND_COLOR, cIdentity.DARK_GREY_PANEL_INNER_COLOR, SOURCE_SELECT_PANEL_SIZE);
        mInputStripViewBackground = new cJPanelImageBorder(null, mBorderRepository.mDarkGreyPanelBorder, cIdentity.DEFAULT_BACKGROUND_COLOR, cIdentity.DARK_GREY_PANEL_INNER_COLOR, INPUT_VIEW_PANEL_SIZE);

        mInputRangePanelBackground.setName("mInputRangePanelBackground");
        mInputRangePanelBackground.setLayout(new cRuntimeLayout(getClass(), mInputRangePanelBackground, false, ((cDL5000SystemManager) mLiveManager).GetGlassPane()));
        mSourceSelectPanelBackground.setName("mSourceSelectPanelBackground");
        mSourceSelectPanelBackground.setLayout(new cRuntimeLayout(getClass(), mSourceSelectPanelBackground, false, ((cDL5000SystemManager) mLiveManager).GetGlassPane()));
        mInputStripViewBackground.setName("mInputStripViewBackground");
        mInputStripViewBackground.setLayout(new cRuntimeLayout(getClass(), mInputStripViewBackground, false, ((cDL5000SystemManager) mLiveManager).GetGlassPane()));

        add(mInputRangePanelBackground);
        add(mSourceSelectPanelBackground);
        add(mInputStripViewBackground);

        mXLRSourcePanel = new JPanel();
        mOCBSourcePanel = new JPanel();

        mXLRSourcePanel.setOpaque(false);
        mOCBSourcePanel.setOpaque(false);
    }

    /**
     * Builds every label, field, switch and the Apply button and wires the value listeners; it
     * must run before DoLayout and AddListeners, which use the components built here.
     */
    private void CreateComponents() {
        // get default font    
        cFontManager FontMan = mLiveManager.GetFontManager();

        // Create insert skip and range warnings
        mInsertSkipWarningIcon = new JLabel(mImageManager.mIcons.mSmallWarningTransparentIcon);
        mInsertSkipWarningIcon.setName("WarningIcon");
        mInsertSkipWarning1 = new cJLabel("Some sources are currently being used by inserts", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, FontMan);
        mInsertSkipWarning2 = new cJLabel("They will not be allocated to input channels", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, FontMan);
        mInsertSkipWarning1.setName("mInsertSkipWarning1");
        mInsertSkipWarning2.setName("mInsertSkipWarning2");
        mRangeNotLargeEnoughWarning1 = new cJLabel("More channels selected than sockets in range", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, FontMan);
        mRangeNotLargeEnoughWarning2 = new cJLabel("Please increase socket range", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, FontMan);
        mRangeNotLargeEnoughWarning1.setName("mRangeNotLargeEnough1");
        mRangeNotLargeEnoughWarning2.setName("mRangeNotLargeEnough2");

        // Title        
        mRangeInstructLabel = new cJLabel("Select Channels To Reassign Sources", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, FontMan);
        mRangeInstructLabel.setName("mRangeInstructLabel");

        mEvenOddWarning1 = new cJLabel("Please ensure the starting input channel number and", cJLabel.eLabelStyle.SWISSC_BOLD_13_C_230_230_230, FontMan);
        mEvenOddWarning2 = new cJLabel("starting socket number are both even or both odd", cJLabel.eLabelStyle.SWISSC_BOLD_13_C_230_230_230, FontMan);
        mEvenOddWarning1.setVisible(false);
        mEvenOddWarning2.setVisible(false);

        // Get Active Remote Type
        String CardNameB = mLiveManager.GetStageBoxDiscoveryObject().GetCardManager().GetRemoteAudioCard().GetCardName(cOptionCardIdentity.eOCType.OCB);
        mRemoteBTypeLabel = new cJLabel(CardNameB, cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, FontMan);
        mRemoteBTypeLabel.setName("Port B Label");

        mRangeTitleLabel = new cJLabel("Input Channel Range Selection", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, FontMan);
        mRangeTitleLabel.setName("mRangeTitleLabel");

        mSocketSourceSelectTitleLabel = new cJLabel("Socket Source", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, FontMan);
        mSocketSourceSelectTitleLabel.setName("mSocketSourceSelectTitleLabel");
        mRemoteSourceSelectTitleLabel = new cJLabel("Remote Source", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, FontMan);
        mRemoteSourceSelectTitleLabel.setName("mRemoteSourceSelectTitleLabel");

        // OCB
        cStereoNumberDocumentContCDrv StereoNumDocOCB;
        cStereoNumberDocumentContCDrv StereoNumDocEndOCB;
        // Rack
        cStereoNumberDocumentContCDrv StereoNumDocXLR;
        cStereoNumberDocumentContCDrv StereoNumDocEndXLR;
        // Poll lock: Need to get several registry items without recieving incoming changes
        mAHNet.GetRegistryRouter().MessagesPollLock();
        try {
            StereoNumDocOCB = new cStereoNumberDocumentContCDrv(mLiveManager, "Quick IP Slot B Start Range", 0, 63, mTraceManager);
            StereoNumDocEndOCB = new cStereoNumberDocumentContCDrv(mLiveManager, "Quick IP Slot B End Range", 0, 63, mTraceManager);
            StereoNumDocXLR = new cStereoNumberDocumentContCDrv(mLiveManager, "Quick IP Rack Start Range", 0, 79, mTraceManager);
            StereoNumDocEndXLR = new cStereoNumberDocumentContCDrv(mLiveManager, "Quick IP Rack End Range", 0, 79, mTraceManager);
        } finally {
            mAHNet.GetRegistryRouter().MessagesPollUnLock();
        }
        // Both documents of each pair are set to the start document's lower controller bound, so
        // start and end begin equal until UpdateSourceRanges adds the range.
        StereoNumDocOCB.setValue(StereoNumDocOCB.GetControllerRangeLower());
        StereoNumDocEndOCB.setValue(StereoNumDocOCB.GetControllerRangeLower());
        StereoNumDocXLR.setValue(StereoNumDocXLR.GetControllerRangeLower());
        StereoNumDocEndXLR.setValue(StereoNumDocXLR.GetControllerRangeLower());

        // Only the local pair is switched to stagebox XLR numbering; the port B pair keeps the
        // mode its documents start with.
        StereoNumDocXLR.SetChannelNumberMode(cStereoNumberDocumentContCDrv.eChannelNumberingMode.CHANNEL_NUMBER_STAGEBOX_XLR);
        StereoNumDocEndXLR.SetChannelNumberMode(cStereoNumberDocumentContCDrv.eChannelNumberingMode.CHANNEL_NUMBER_STAGEBOX_XLR);

        mSourceTitleLabel = new cJLabel("Source Selection", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, FontMan);
        mSourceTitleLabel.setName("mSourceTitleLabel");

        // Start Range
        mStartRangePanel = new JPanel();
        mStartRangePanel.setName("mStartRangePanel");
        mStartRangeLabel = new cJLabel("Start", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, FontMan);
        mStartRange = new cJChannelStripTypeRangeTextField(cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL,
                mLiveManager,
                mAHNet,
                "QuickInput Setup Start Range",
                FontMan,
                mTraceManager,
                true);
        // Index 0 until SelectMixRack moves both channel fields to the chosen rack's first
        // channel.
        mStartRange.SetChannelStripTypeAndIndex(cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL, 0);
        AssembleLabeledComponentPanel(mStartRangePanel, mStartRangeLabel, mStartRange);
        AddUserControlListener(mStartRange);

        // End Range
        mEndRangePanel = new JPanel();
        mEndRangePanel.setName("mEndRangePanel");
        mEndRangeLabel = new cJLabel("End", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, FontMan);
        mEndRange = new cJChannelStripTypeRangeTextField(cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL,
                mLiveManager,
                mAHNet,
                "QuickInput Setup End Range",
                FontMan,
                mTraceManager,
                true);
        mEndRange.SetChannelStripTypeAndIndex(cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL, 0);
        AssembleLabeledComponentPanel(mEndRangePanel, mEndRangeLabel, mEndRange);
        AddUserControlListener(mEndRange);
        
        // Start OCB Socket Range
        mStartOCBRangePanel = new JPanel();
        mStartOCBRangePanel.setName("mStartOCBRangePanel");
        mStartOCBRangeLabel = new cJLabel("Start", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, FontMan);
        mStartOCBRange = new cJGeneralNumberTextField("", StereoNumDocOCB, FontMan);
        AssembleLabeledComponentPanel(mStartOCBRangePanel, mStartOCBRangeLabel, mStartOCBRange);  
        AddUserControlListener(mStartOCBRange);

        // End OCB Socket Range
        mEndOCBRangePanel = new JPanel();
        mEndOCBRangePanel.setName("mEndOCBRangePanel");
        mEndOCBRangeLabel = new cJLabel("End", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, FontMan);
        mEndOCBRange = new cJGeneralNumberTextField("", StereoNumDocEndOCB, FontMan);
        AssembleLabeledComponentPanel(mEndOCBRangePanel, mEndOCBRangeLabel, mEndOCBRange);
        // Set EndRangeTextfield visually to that of a label                
        mEndOCBRange.setEditable(false);
        mEndOCBRange.setBorder(null);
        
        // Start Rack Socket Range     
        mStartXLRRangePanel = new JPanel();
        mStartXLRRangePanel.setName("mStartXLRRangePanel");
        mStartXLRRangeLabel = new cJLabel("Start", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, FontMan);
        mStartXLRRange = new cJGeneralNumberTextField("", StereoNumDocXLR, FontMan);
        AssembleLabeledComponentPanel(mStartXLRRangePanel, mStartXLRRangeLabel, mStartXLRRange);
        AddUserControlListener(mStartXLRRange);

        // End Rack Socket Range
        mEndXLRRangePanel = new JPanel();
        mEndXLRRangePanel.setName("mEndXLRRangePanel");
        mEndXLRRangeLabel = new cJLabel("End", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, FontMan);
        mEndXLRRange = new cJGeneralNumberTextField("", StereoNumDocEndXLR, FontMan);
        AssembleLabeledComponentPanel(mEndXLRRangePanel, mEndXLRRangeLabel, mEndXLRRange);

        // Set EndRangeTextfield visually to that of a label                
        mEndXLRRange.setEditable(false);
        mEndXLRRange.setBorder(null);        

        // XLR Source Switch
        cSwitchImages SwitchImages = ((cDL5000SystemManager) mLiveManager).mImageManager.mSwitchImages;
        mXLRModeSwitch = new cOnOffSwitch(mAHNet, "Quick IP XLR Mode Switch", SwitchImages.mGreenLargeOnLatchingSwitch, "Local", "Local", FontMan, mTraceManager);
        mXLRModeSwitch.setName("mXLRModeSwitch");

        mOCBModeSwitch = new cOnOffSwitch(mAHNet, "Quick IP Port B Mode Switch", SwitchImages.mGreenLargeOnLatchingSwitch, "Remote (Port B)", "Remote (Port B)", FontMan, mTraceManager);
        mOCBModeSwitch.setName("mOCBModeSwitch");

        // Expander labels
        mXDRLabelStart = new cJLabel("", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, FontMan);
        mXDRLabelStart.setName("XDRLabelStart");
        mXDRLabelStart.setAlignmentX(0.5F);
        mXDRLabelStart.setHorizontalAlignment(JLabel.CENTER);
        mXDRLabelEnd = new cJLabel("", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, FontMan);
        mXDRLabelEnd.setName("XDRLabelEnd");
        mXDRLabelEnd.setAlignmentX(0.5F);
        mXDRLabelEnd.setHorizontalAlignment(JLabel.CENTER);

        // Create action listeners        
        ActionListener AL = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (e.getSource() == mApply) {
                    Apply();
                }
            }
        };

        mApply = new cJButton("Apply", mImageManager.mDL5000ButtonImages.mTickedApply, FontMan);
        mApply.setName("mApply");
        mApply.addActionListener(AL);

        // Create value change listeners
        mTextfieldListener = new cTextfieldListener();
        mStartRange.AddChangeListener(mTextfieldListener);
        mEndRange.AddChangeListener(mTextfieldListener);

        mSourceTextfieldListener = new cSourceTextfieldListener();
        mStartXLRRange.AddChangeListener(mSourceTextfieldListener);
        mStartOCBRange.AddChangeListener(mSourceTextfieldListener);
        mEndOCBRange.AddChangeListener(mSourceTextfieldListener);

        // Both switches share one listener instance, so its re-entry flag covers changes that
        // either switch makes to the other.
        mModeSwitchListener = new cModeSwitchListener();
        mOCBModeSwitch.addActionListener(mModeSwitchListener);
        mXLRModeSwitch.addActionListener(mModeSwitchListener);

        // Pushes the initial end channel into the control and derives a first socket range; the
        // constructor later recomputes the range through SetMode(LOCAL).
        mTextfieldListener.stateChanged(new ChangeEvent(mEndRange));
    }

    /**
     * Only adds children to the three backgrounds; no bounds are set here, so placement is left to
     * each background's layout.
     */
    private void DoLayout() {
        // Add Range        
        mInputRangePanelBackground.add(mRangeTitleLabel);
        mInputRangePanelBackground.add(mStartRangePanel);
        mInputRangePanelBackground.add(mEndRangePanel);

        // Add instruction label        
        mInputRangePanelBackground.add(mRangeInstructLabel);

        // Add Source Select
        mSourceSelectPanelBackground.add(mSourceTitleLabel);
        mSourceSelectPanelBackground.add(mXLRModeSwitch);
        mSourceSelectPanelBackground.add(mOCBModeSwitch);

        // Sub title
        mSourceSelectPanelBackground.add(mSocketSourceSelectTitleLabel);
        mSourceSelectPanelBackground.add(mRemoteSourceSelectTitleLabel);
        mSourceSelectPanelBackground.add(mInsertSkipWarningIcon);
        mSourceSelectPanelBackground.add(mInsertSkipWarning1);
        mSourceSelectPanelBackground.add(mInsertSkipWarning2);

        // XLR Ranges
        mSourceSelectPanelBackground.add(mStartXLRRangePanel);
        mSourceSelectPanelBackground.add(mEndXLRRangePanel);

        // OCB Ranges
        mSourceSelectPanelBackground.add(mStartOCBRangePanel);
        mSourceSelectPanelBackground.add(mEndOCBRangePanel);

        mSourceSelectPanelBackground.add(mRangeNotLargeEnoughWarning1);
        mSourceSelectPanelBackground.add(mRangeNotLargeEnoughWarning2);

        mSourceSelectPanelBackground.add(mXDRLabelStart);
        mSourceSelectPanelBackground.add(mXDRLabelEnd);

        // Add apply button and warnings
        mInputStripViewBackground.add(mApply);
        mInputStripViewBackground.add(mEvenOddWarning1);
        mInputStripViewBackground.add(mEvenOddWarning2);
    }

    /**
     * Registers the four external listeners after all components exist, because each handler reads
     * fields built in CreateComponents; Destruct removes each of them.
     */
    private void AddListeners() {
        // Insert changes refresh only the warnings, not the Apply button state.
        mInsertChangeListener = new ChangeListener() {
            public void stateChanged(ChangeEvent e) {
                CheckSocketsInRange();
            }
        };
        mQuickInputSetupControl.AddInsertChangeInRangeListener(mInsertChangeListener);

        mExpanderStatusListener = new cExpanderStatusListener();
        mLiveManager.AddExpanderUnitStatusChangeListener(mExpanderStatusListener);

        mInputStereoStatusListener = new cInputStereoStatusListener();
        mLiveManager.AddInputStereoStatusChangeListener(mInputStereoStatusListener);

        mInputChannelStatusListener = new cInputChannelStatusListener();
        mLiveManager.GetChannelMapperDiscoveryManager().AddAffectedInputChannelSourceChangeListener(mInputChannelStatusListener);
    }

    /**
     * Any result other than APPLY_OK shows the same message panel; the dirty check then runs, so
     * Apply is disabled again when the control reports no remaining change.
     */
    private void Apply() {
        // Do apply
        if (mQuickInputSetupControl.Apply() != cQuickInputSetupControl.eQuickIPError.APPLY_OK) {
            DisplayThisMessage(mMessagePanel);
        }
        // Update button
        TestForDirtyStatus();
    }

    /**
     * The control must know the new source before UpdateSourceRanges computes the end socket and
     * tests dirty status; the labels and visibility then follow from the stored mode.
     */
    private void SetMode(cQuickInputSetupControl.eQuickApplySource Mode) {
        mInputSourceMode = Mode;
        mQuickInputSetupControl.SetQuickApplySource(mInputSourceMode);
        UpdateSourceRanges(GetStartSource());
        UpdateExpanderLabels();
        LayoutOnModeChange();
    } // SetMode

    /**
     * REMOTE_B shows the port B socket fields and expander labels; every other value, including
     * LOCAL, shows the local socket fields and hides the expander labels.
     */
    private void LayoutOnModeChange() {
        if (mInputSourceMode == cQuickInputSetupControl.eQuickApplySource.REMOTE_B) {
            mStartOCBRangePanel.setVisible(true);
            mEndOCBRangePanel.setVisible(true);
            mRemoteSourceSelectTitleLabel.setVisible(true);

            mStartXLRRangePanel.setVisible(false);
            mEndXLRRangePanel.setVisible(false);
            mSocketSourceSelectTitleLabel.setVisible(false);

            mXDRLabelStart.setVisible(true);
            mXDRLabelEnd.setVisible(true);
        } else { // LOCAL
            mStartXLRRangePanel.setVisible(true);
            mEndXLRRangePanel.setVisible(true);
            mSocketSourceSelectTitleLabel.setVisible(true);

            mStartOCBRangePanel.setVisible(false);
            mEndOCBRangePanel.setVisible(false);
            mRemoteSourceSelectTitleLabel.setVisible(false);

            mXDRLabelStart.setVisible(false);
            mXDRLabelEnd.setVisible(false);
        }

    }

    /**
     * Reads the port B fields whatever the mode; sockets 0..31 name a first-expander input and
     * 32..63 a second-expander input, and a label stays empty when that expander is absent or the
     * value lies outside 0..63. Example: start 40 with HasExpander2 true gets the source string
     * for stagebox input 40; with it false the label is cleared.
     */
    private void UpdateExpanderLabels() {
        int StartRangeVal = mStartOCBRange.getValue();
        if ((StartRangeVal >= 0 && StartRangeVal <= 31 && mLiveManager.HasExpander1())
                || (StartRangeVal >= 32 && StartRangeVal <= 63 && mLiveManager.HasExpander2())) {
            mXDRLabelStart.SetText(ciLiveUtilityMethods.GetAudioSourceStringForExpanderInput(new cAudioSource(cAudioSource.eSourceType.SOURCE_STAGEBOX_INPUTS, StartRangeVal)));

        } else {
            mXDRLabelStart.SetText("");
        }
        // End range expander label
        int EndRangeVal = mEndOCBRange.getValue();
        if ((EndRangeVal >= 0 && EndRangeVal <= 31 && mLiveManager.HasExpander1())
                || (EndRangeVal >= 32 && EndRangeVal <= 63 && mLiveManager.HasExpander2())) {
            mXDRLabelEnd.SetText(ciLiveUtilityMethods.GetAudioSourceStringForExpanderInput(new cAudioSource(cAudioSource.eSourceType.SOURCE_STAGEBOX_INPUTS, EndRangeVal)));
        } else {
            mXDRLabelEnd.SetText("");
        }
    }

    /**
     * The end socket is start plus the control's range, e.g. start 10 and range 7 give end 17;
     * only the field for the current mode is written, and the dirty test follows.
     */
    private void UpdateSourceRanges(int StartSource) {
        mQuickInputSetupControl.SetSourceStart(StartSource);
        if (mInputSourceMode == cQuickInputSetupControl.eQuickApplySource.LOCAL) {
            mEndXLRRange.setValue(StartSource + mQuickInputSetupControl.GetRange());
        } else {
            mEndOCBRange.setValue(StartSource + mQuickInputSetupControl.GetRange());
        }
        TestForDirtyStatus();
    }

    /**
     * Valid when end minus start is at least GetRange. UpdateSourceRanges writes end as start plus
     * GetRange, so a shortfall shows when the end field holds less than that, e.g. start 75, range
     * 10 and end 79 give 4, below 10, and the warning appears.
     */
    private boolean CheckSocketsInRange() {
        // Update warnings depending on number of sockets in range
        int CountNeeded = mQuickInputSetupControl.GetRange();
        boolean Valid;
        if (mInputSourceMode == cQuickInputSetupControl.eQuickApplySource.LOCAL) {
            Valid = (CountNeeded <= (mEndXLRRange.getValue() - mStartXLRRange.getValue())); // +- 0 as end range is inclusive
        } else {
            Valid = (CountNeeded <= (mEndOCBRange.getValue() - mStartOCBRange.getValue())); // +- 0 as end range is inclusive
        }
        mRangeNotLargeEnoughWarning1.setVisible(!Valid);
        mRangeNotLargeEnoughWarning2.setVisible(!Valid);
        // Check for inserts
        CheckForInserts(!Valid);
        return Valid;
    }

    /**
     * Hides the insert warnings while the range is too small, so only the range warning shows;
     * otherwise asks the control whether the range covers sockets used by inserts.
     */
    private void CheckForInserts(boolean Invalid) {
        boolean Visible;
        if (Invalid) {
            Visible = false;
        } else {
            Visible = mQuickInputSetupControl.RangeContainsInserts();
        }
        mInsertSkipWarningIcon.setVisible(Visible);
        mInsertSkipWarning1.setVisible(Visible);
        mInsertSkipWarning2.setVisible(Visible);
    }

    /**
     * Warnings update at once; the Apply button waits for the timer, so rapid edits cost one apply
     * check.
     */
    private void TestForDirtyStatus() {
        CheckSocketsInRange();

        mDelayTestForDirtyStatus.restart();
    }

    /**
     * Start socket of the active mode: the local field in LOCAL, the port B field otherwise.
     */
    private int GetStartSource() {
        if (mInputSourceMode == cQuickInputSetupControl.eQuickApplySource.LOCAL) {
            return mStartXLRRange.getValue();
        } else {
            return mStartOCBRange.getValue();
        }
    }

    /**
     * Switches the panel to another rack: the control gets that rack's channel mapper and both
     * channel fields move to the rack's first channel, at index rack number times 64, e.g. rack 2
     * gives 128. The listener then runs for the start field and then the end field, so the control
     * receives the new start before the new end.
     */
    public void SelectMixRack(cStageBoxDiscoveryObject StageBoxDiscovery) {
        mSelectedRackNum = StageBoxDiscovery.GetSlaveNumber();

        mQuickInputSetupControl.SetChannelMapper(mLiveManager.GetChannelMapperDiscoveryManager().GetChannelMapperDiscovery(mSelectedRackNum));

        mStartRange.SetChannelStripTypeAndIndex(cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL, mSelectedRackNum * 64);
        mEndRange.SetChannelStripTypeAndIndex(cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL, mSelectedRackNum * 64);

        mTextfieldListener.stateChanged(new ChangeEvent(mStartRange));

        mTextfieldListener.stateChanged(new ChangeEvent(mEndRange));
    }

    /**
     * Pushes channel range edits into the control and keeps the end channel at or after the start.
     */
    private class cTextfieldListener implements ChangeListener {

        public void stateChanged(ChangeEvent e) {
            if (e.getSource() == mStartRange) {
                mQuickInputSetupControl.SetRangeStart(mStartRange.GetChannelIndex());
            } else if (e.getSource() == mEndRange) {
                int RangeEnd = mEndRange.GetChannelIndex();
                // A stereo end channel extends the range end by one, e.g. index 7 becomes 8, so
                // the control's end includes the next channel while the field itself keeps 7.
                if (mLiveManager.GetInputConfigurationSettingsForAllInputChannels().mIPStereoConfigurationData.isChannelStereo(RangeEnd)) {
                    RangeEnd++;
                }
                mQuickInputSetupControl.SetRangeEnd(RangeEnd);
            }
            // Make sure end range is not before start range
            if (mEndRange.GetChannelIndex() < mStartRange.GetChannelIndex()) {
                mEndRange.SetChannelIndexByPost(mStartRange.GetChannelIndex());
            }

            // The channel count may have changed, so the end socket is recomputed from the active
            // mode's start.
            UpdateSourceRanges(GetStartSource());
        } // stateChanged
    }

    /**
     * Any source other than the port B end field is taken as a start socket field, and its own
     * value is used as the source start regardless of the current mode.
     */
    private class cSourceTextfieldListener implements ChangeListener {

        public void stateChanged(ChangeEvent e) {
            // Get Start Source
            if (e.getSource() != mEndOCBRange) {
                int StartSource = ((cJGeneralNumberTextField) e.getSource()).getValue();
                UpdateSourceRanges(StartSource);
            }
            // Update Expander label
            UpdateExpanderLabels();
        } // stateChanged
    }

    /**
     * Keeps the two switches opposite and turns the pressed switch's new state into a mode.
     */
    private class cModeSwitchListener implements ActionListener {

        /**
         * Set while this listener changes the other switch's state, so an event that re-enters the
         * listener meanwhile is ignored.
         */
        private boolean mChangingSwitches = false;

        public void actionPerformed(ActionEvent e) {
            if (mChangingSwitches) {
                return; // block recursive entry
            }
            cJLatchingSwitch Switch = (cJLatchingSwitch) e.getSource();
            cQuickInputSetupControl.eQuickApplySource NewMode;
            mChangingSwitches = true;
            try {
                if (Switch == mXLRModeSwitch) {
                    // XLR ON means LOCAL and OFF means REMOTE_B; the port B switch is set to the
                    // opposite, e.g. turning XLR off turns port B on.
                    NewMode = (mXLRModeSwitch.GetSwitchState() == cGUICompileTimeConst.eSwitchState.ON) ? cQuickInputSetupControl.eQuickApplySource.LOCAL : cQuickInputSetupControl.eQuickApplySource.REMOTE_B;
                    if (NewMode == cQuickInputSetupControl.eQuickApplySource.LOCAL) {
                        mOCBModeSwitch.SetSwitchState(cGUICompileTimeConst.eSwitchState.OFF);
                    } else {
                        mOCBModeSwitch.SetSwitchState(cGUICompileTimeConst.eSwitchState.ON);
                    }

                } else { // OCB mode switch
                    NewMode = (mOCBModeSwitch.GetSwitchState() == cGUICompileTimeConst.eSwitchState.ON) ? cQuickInputSetupControl.eQuickApplySource.REMOTE_B : cQuickInputSetupControl.eQuickApplySource.LOCAL;
                    if (NewMode == cQuickInputSetupControl.eQuickApplySource.REMOTE_B) {
                        mXLRModeSwitch.SetSwitchState(cGUICompileTimeConst.eSwitchState.OFF);
                    } else {
                        mXLRModeSwitch.SetSwitchState(cGUICompileTimeConst.eSwitchState.ON);
                    }
                }

            } finally {
                // Cleared before SetMode so later switch actions are handled again.
                mChangingSwitches = false;
            }
            SetMode(NewMode);
        }
    }

    /**
     * A change in which expanders are present changes which expander labels show text.
     */
    private class cExpanderStatusListener implements ChangeListener {

        public void stateChanged(ChangeEvent e) {
            if (HaveWeBeenDestroyedYet()) {
                return; // changes could occur after destruction
            }
            UpdateExpanderLabels();
        }
    }

    /**
     * The stereo configuration decides the +1 on the range end, so the end-range handling runs
     * again.
     */
    private class cInputStereoStatusListener implements ChangeListener {

        public void stateChanged(ChangeEvent e) {
            if (HaveWeBeenDestroyedYet()) {
                return; // changes could occur after destruction
            }
            mTextfieldListener.stateChanged(new ChangeEvent(mEndRange));
        }
    }

    /**
     * A change to the channel sources can change whether Apply would do anything, so the dirty
     * check runs again.
     */
    private class cInputChannelStatusListener implements ChangeListener {

        @Override
        public void stateChanged(ChangeEvent e) {
            if (HaveWeBeenDestroyedYet()) {
                return; // changes could occur after destruction
            }
            TestForDirtyStatus();
        }
    }
}
