/*
 * Builds the FX rack screen and keeps it in step with the FX driver and the remote audio objects.
 * The screen has a title bar with front and back panel buttons, a strip of eight unit tiles with
 * mini meters, the unit panel the driver supplies, and a bottom row. That row holds a library
 * panel plus either send, return and current-mix controls or four insert control panels. Every
 * per-unit control sits in an eight-slot array indexed by unit 0 to 7, and only the selected
 * unit's panels are visible. Controls are bound to remote parameters and metering points computed
 * from the unit's rack position; each ...Changing handler removes links with RemoveLinks 255 and
 * the matching ...Changed handler refreshes visibility and names and rebuilds them with 0. A small
 * state machine keeps the PEQ and dynamic FX popups apart from each other and from the library
 * popup, and reopens them on the next paint after a popup-wide hide.
 */
package com.galderex.dl5000systemmanager;
import com.galderex.gui.cDefaultBoundedRangeModelMultiPoleSwitchDrv;
import com.galderex.gui.cDefaultLatchingSwitchModelDrv;
import com.galderex.gui.cFontManager;
import com.galderex.gui.cJButton;
import com.galderex.gui.cJColouredPanel;
import com.galderex.gui.cJDestinationLabelledTFTControllablePot;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJPanelImageBorder;
import com.galderex.gui.cJTFTControllablePot;
import com.galderex.gui.cJTFTFader;
import com.galderex.gui.cJTextFieldWithTFTFader;
import com.galderex.gui.cJTickedBarMeter;
import com.galderex.gui.cJTickedThreeColourBarMeter;
import com.galderex.gui.cJTriggeredPopup;
import com.galderex.gui.cOnOffSwitch;
import com.galderex.gui.cProcIndicationButton;
import com.galderex.gui.cTFTControllableAffinePotIcons;
import com.galderex.ilive.cMixConfigurationSettings;
import com.galderex.ilive.cStageBoxDiscoveryObject;
import com.galderex.ilive.cUserProfile;
import com.galderex.ilive.fxunits.iFXNetObjectParent;
import com.galderex.ilive.fxunits.iFXWin;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.border.Border;
import com.galderex.common.cUtilityMethods;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import javax.swing.BoxLayout;
import javax.swing.OverlayLayout;
import com.galderex.ilive.fxunits.cFXIdentity;
import com.galderex.ilive.cInputChannelSourcePoint;
import com.galderex.ilive.ciLiveIdentity;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import com.galderex.gui.cGUICompileTimeConst;
import com.galderex.ilive.fxunits.cFXImages;
import javax.swing.Box;
import java.awt.Component;
import com.galderex.ilive.cAudioSource;
import com.galderex.ilive.cAudioTarget;
import com.galderex.ahnet.cParameterLinkingCommand;
import com.galderex.ilive.fxunits.cFXNetObjectNames;
import com.galderex.fxprogramtypes.cIFXDSPProgTypeDefines;
import com.galderex.ilive.ciDRLiveMeteringMess;
import com.galderex.gui.cJLatchingSwitch;
import com.galderex.gui.iPopupParent;
import java.awt.Graphics;

/**
 * The window is handed to the cFXDriver it creates and implements iFXWin, the FX net object parent
 * role, the channel-mix listener and contextual help. Its iFXWin methods mostly update labels or
 * close popups. The annotation only silences the serialVersionUID warning for this Swing subclass.
 */
@SuppressWarnings("serial")
public class cFXWin extends cDL5000WindowBase implements iFXWin, 
														 iFXNetObjectParent, 
														 iChannelMixListener,
														 cJavaHelpPopup.iContextualHelp
{
	/**
	 * One instance serves all sixteen tile panels (an off and an on panel per unit). A press is
	 * mapped back to its unit index by comparing the event source against both arrays, and that
	 * index goes to the driver as the newly selected unit. Presses on anything else fall through
	 * the loop and do nothing.
	 */
	private class cFXUnitLabelPanelMouseAdapter extends MouseAdapter
	{
		public void mousePressed(MouseEvent inEvent)
		{
			// The bound of 8 assumes the driver's off and on tile arrays each hold at least eight
			// entries.
			for (int UnitNoLoop = 0; UnitNoLoop < 8; UnitNoLoop++)
			{
				if (inEvent.getSource() == mFXUnitOffLabelPanels[UnitNoLoop] ||
					inEvent.getSource() == mFXUnitOnLabelPanels[UnitNoLoop])
				{
					mFXDriver.SelectedFXUnitChanged(UnitNoLoop);
					// Stopping at the first match means the driver is told about exactly one unit
					// per press.
					break;
				}
			}
		}
		
	}

	private static final int MAX_STRIP_WIDTH = 106;

	private static final Dimension SIZE_OF_DESCRIPTION_LABEL = new Dimension(86, 17);
	private static final Dimension SIZE_OF_NAME_LABEL = new Dimension(86, 19);
	private static final Color NAME_DESCRIPTION_COLOR = new Color(90, 90, 90);
	private static final Border NAME_DESCRIPTION_BORDER = BorderFactory.createLineBorder(Color.BLACK);
	/**
	 * Outer size of the name/description box: 86 wide and 17 + 19 + 6 = 42 high. The extra 6
	 * covers the two 3-pixel rigid gaps that AssembleNameDescriptionPanel adds above and below the
	 * labels.
	 */
	private static final Dimension NAME_DESCRIPTION_SIZE = new Dimension
	(
			86,
			SIZE_OF_DESCRIPTION_LABEL.height +
			SIZE_OF_NAME_LABEL.height +
			6 
	);
	
	/**
	 * State of the PEQ and dynamic FX popups. HIDDEN_AND_SHOULD_REDISPLAY is set by
	 * AboutToHidePopups when a popup that was showing is forced closed, and paint turns it back
	 * into DISPLAYING.
	 */
	protected enum eReturnPopupState {HIDDEN, HIDDEN_AND_SHOULD_REDISPLAY, DISPLAYING};
	/**
	 * Both popups start HIDDEN to match their buttons, which start OFF. SetReturnPEQState and
	 * SetDynamicFXState always finish by storing the requested state, whichever transition ran.
	 */
	private eReturnPopupState mCurrentPEQPopupState = eReturnPopupState.HIDDEN;
	private eReturnPopupState mCurrentDynamicFXPopupState = eReturnPopupState.HIDDEN;
	
	/**
	 * Fetched once in the constructor and read later for the host name, the mix configuration copy
	 * and the input stereo configuration.
	 */
	private cStageBoxDiscoveryObject mStageBoxDiscoveryObject;
	/**
	 * Prefix added to every remote object path in the link commands. It stays empty when no
	 * discovery object was available at construction, so paths are then bare object names.
	 */
	private String mHostName = "";
	/////////////////////////////////////////////////////////////////////////////////////////////////////
	//
	//	Member data
	//
	/////////////////////////////////////////////////////////////////////////////////////////////////////
	private cFXDriver mFXDriver;
	/**
	 * Working copy of the mix configuration. GetNewMixConfigSettings replaces it wholesale at
	 * construction and in MixConfigChanged, and every mix output, bus and strip lookup in this
	 * window reads it.
	 */
	private cMixConfigurationSettings mMixConfigurationSettings;
	
   // Image objects
	private cFaderImages mFaderImages;
  /* dynamic controls / graphics */
	private cMeterImages mMeterImages;
	private cSwitchImages mSwitchImages;
	//== Buttons ===========================================================
	private cDL5000ButtonImages mSMButtonImages;
	private cTFTControllableAffinePotIcons mTFTControllableAffinePotIcons;
	
    //== Fonts ===========================================================
	private cFontManager mFontManager;
	
	/**
	 * Framed title background. LayoutTitlePanelComponents later gives it a horizontal BoxLayout
	 * and fills it.
	 */
	private cJPanelImageBorder mTitleBarPanel;
	
	/**
	 * Overlay that stacks the tile strip above its framed background, both centred at the same
	 * spot.
	 */
	private JPanel mFXUnitButtonOverlayPanel;
	private JPanel mFXUnitButtonPanel;
	private cJPanelImageBorder mFXUnitButtonBackgroundPanel;
	
   // FX Unit
	private JPanel mFXUnitPanel;
	
	/**
	 * Library child window in column 0 of the bottom row. It is registered as a child window at
	 * creation and removed and destroyed in Destruct.
	 */
	private cFXLibraryWin mLibraryPanel;
	
	/**
	 * Each overlay/background pair below follows the same pattern. The overlay holds an inner row
	 * of eight per-unit panels stacked over a framed background of the same outer size, and the
	 * overlay itself is what the window's grid holds.
	 */
	private JPanel mFXSendOverlayPanel;
	private cJPanelImageBorder mFXSendBackgroundPanel;
	
	private JPanel mFXReturnOverlayPanel;
	private cJPanelImageBorder mFXReturnBackgroundPanel;

	/**
	 * The current mix overlay spans grid columns 3 and 4, the same space the insert dry/wet and
	 * insert return overlays take one column each.
	 */
	private JPanel mFXCurrentMixSendOverlayPanel;
	private cJPanelImageBorder mCurrentMixSendBackgroundPanel;
	
	// FX Insert controls
	private JPanel mFXInsertInControlsOverlayPanel;
	private cJPanelImageBorder mInsertInControlsBackgroundPanel;
	
	private JPanel mFXInsertWetDryControlsOverlayPanel;
	private cJPanelImageBorder mInsertWetDryControlsBackgroundPanel;
	
	private JPanel mFXInsertSendControlsOverlayPanel;
	private cJPanelImageBorder mInsertSendControlsBackgroundPanel;
	
	private JPanel mFXInsertReturnControlsOverlayPanel;
	private cJPanelImageBorder mInsertReturnControlsBackgroundPanel;
	
	//= Title Panel ========================================
	private cJLabel mTitleLabel;
	
	private cJButton mFrontPanelButton;
	private cJButton mBackPanelButton;
	
	//= FX Unit Button Panel ===============================
	private JPanel[]								mFXUnitOffLabelPanels;
	/**
	 * Tile panels come from the driver, one off look and one on look per unit. This window only
	 * attaches the mouse adapter and places them in the strip.
	 */
	private JPanel[]								mFXUnitOnLabelPanels;
	
	/**
	 * Mini left and right meters shown inside each tile. Each one sits in a 4 x 45 black border
	 * panel from the matching border array, whose colour is switched to dark grey when the meter
	 * is hidden.
	 */
	private cJTickedThreeColourBarMeter[]			mFXMiniLeftPreFadePreEQMeters;
	private cJTickedThreeColourBarMeter[]			mFXMiniRightPreFadePreEQMeters;

	private cJColouredPanel[]						mFXMiniLeftPreFadePreEQBorderPanels;
	private cJColouredPanel[]						mFXMiniRightPreFadePreEQBorderPanels;

	/**
	 * Engine and program captions under each tile, refreshed through SetFXUnitEngineName and
	 * SetFXUnitProgramName.
	 */
	private cJLabel[]								mFXEngineLabels;
	private cJLabel[]								mFXProgramLabels;
	
	/**
	 * Per-unit content of the send column. Each entry is a GridBag panel the size of the inner
	 * send area and stays hidden until its unit is selected.
	 */
	private JPanel[]								mFXSendComponentPanels;
	private cJLabel[]								mFXSendLabels;
	/**
	 * The mono meter and the stereo left/right pair share the send panel, and
	 * SetMonoStereoFXComponentsVisible shows one or the other. Their metering points are set by
	 * CreateDynamicSendMeterAssignments.
	 */
	private cJTickedBarMeter[]						mFXSendMonoChannelMeters;
	private cJTickedBarMeter[]						mFXSendStereoLeftChannelMeters;
	private cJTickedBarMeter[]						mFXSendStereoRightChannelMeters;
	/**
	 * Fixed-size placeholders taking the size of the green latching switch image.
	 * ResetComponentsToCurrentFXUnit shows them for ordinary system sends and hides them for
	 * direct-output and rack-output sends.
	 */
	private JPanel[]								mFXSendPEQSpacerPanels;
	
	private cJTFTFader[]							mFXSendFaders;
	/**
	 * Text-field wrappers around the send faders. The wrappers, not the bare faders, are added to
	 * the panel and toggled visible.
	 */
	private cJTextFieldWithTFTFader[]		mFXSendJTextFieldWithTFTFaders;
	
	/**
	 * Per-unit send PAFL and mute switches, linked to remote switch parameters in
	 * CreateDynamicSendAssignments.
	 */
	private cOnOffSwitch[]							mFXSendPAFLSwitchs;
	private cOnOffSwitch[]							mFXSendMuteSwitchs;
	
	/**
	 * Trim fader used only for direct-output sends. It shares the send fader's grid cell, and
	 * ResetComponentsToCurrentFXUnit shows one or the other.
	 */
	private cJTFTFader[]										mFXSendDirectOutFaders;
	private cJTextFieldWithTFTFader[]		mFXSendDirectOutTextFieldWithTFTFaders;
	private cJLabel[]								mFXSendDirectOutTrimLabels;
	/**
	 * Information lines for direct outputs. All eight units get identical text because the three
	 * models below are single shared objects.
	 */
	private cJLabel[]								mFXSendDirectOutSourceLabels;
	private cJLabel[]								mFXSendDirectOutFollowFaderLabels;
	private cJLabel[]								mFXSendDirectOutFollowMuteLabels;
	
	/**
	 * Single shared models fed from the remote Global Direct Outputs object by
	 * CreateStaticAssignments. Their listeners rewrite the information label arrays above.
	 */
	private cDefaultBoundedRangeModelMultiPoleSwitchDrv mFXSendDirectOutSourceDBRMMPSDrv;
	private cDefaultLatchingSwitchModelDrv	mFXSendDirectOutFollowFaderSwitchModelDrv;
	private cDefaultLatchingSwitchModelDrv	mFXSendDirectOutFollowMuteSwitchModelDrv;
	
	/**
	 * Per-unit content of the return column, laid out by CreateReturnPanelComponents and hidden
	 * until the unit is selected.
	 */
	private JPanel[]								mFXReturnComponentPanels;
	private cJLabel[]								mFXReturnLabels;
	/**
	 * Red "(Multiple)" marker shown beside the return name when the driver reports more than one
	 * return audio target.
	 */
	private cJLabel[]								mFXReturnMultipleChannelLabels;
	
	/**
	 * Pre-fade post-EQ meters, shown only when the return target is an FX short return.
	 */
	private cJTickedBarMeter[]						mFXStereoLeftPreFadePostEQMeters;
	private cJTickedBarMeter[]						mFXStereoRightPreFadePostEQMeters;
	
	/**
	 * Meters for returns that land on an input channel or a mix external input. The driver's
	 * return stereo flag chooses the mono meter or the left/right pair.
	 */
	private cJTickedBarMeter[]						mFXInputMonoChannelMeters;
	private cJTickedBarMeter[]						mFXInputStereoLeftChannelMeters;
	private cJTickedBarMeter[]						mFXInputStereoRightChannelMeters;
	
	/**
	 * Return level faders. CreateDynamicReturnAssignments links them to whichever remote object
	 * the return target belongs to.
	 */
	private cJTFTFader[]							mFXReturnFaders;
	private cJTextFieldWithTFTFader[]		mFXReturnJTextFieldWithTFTFaders;
	
	private cOnOffSwitch[]							mFXReturnPAFLSwitchs;
	private cOnOffSwitch[]							mFXReturnMuteSwitchs;
	
	/**
	 * PEQ button per return. A press goes through cReturnPEQListener into SetReturnPEQState.
	 */
	private cProcIndicationButton[]					mFXReturnPEQButtons;
	/**
	 * The return-panel dynamic FX button and the inserted one share mDynamicFXListener and are
	 * turned ON and OFF together by SetDynamicFXState.
	 */
	private cProcIndicationButton[]					mDynamicFXButtons;
	/**
	 * Fixed 61 x 30 placeholders that take the PEQ button's cell whenever the button is hidden.
	 */
	private JPanel[]								mFXReturnPEQSpacerPanels;
	
	/**
	 * One listener serves all eight PEQ buttons. It reads the pressed switch's state and acts on
	 * the driver's current unit, so it needs no index.
	 */
	private cReturnPEQListener						mReturnPEQListener = new cReturnPEQListener();
   // FX Unit - Dynamic FX
	private cDynamicFXListener						mDynamicFXListener = new cDynamicFXListener();
	
   // FX PEQ
	private cFXPEQWin[]								mFXPEQWins;
	/**
	 * Popup holding the row of eight PEQ windows, anchored on the driver's unit panel. Only
	 * SetReturnPEQState shows or hides it, and it makes just the current unit's window visible.
	 */
	private cJTriggeredPopup						mFXPEQTriggeredPopup;
	
   //FX Dynamic
	private cDynamicFXWin[]							mDynamicFXWins;
	/**
	 * Popup holding the eight dynamic FX windows. Only SetDynamicFXState drives it, with the same
	 * one-visible-window rule as the PEQ popup.
	 */
	private cJTriggeredPopup						mDynamicFXTriggeredPopup;
	
	//Current Mix
	private cJLabel[]								mCurrentMixSend;
	/**
	 * Mix name and description captions. SetCurrentMixNameDescription writes the same text into
	 * all eight.
	 */
	private cJLabel[]								mCurrentMixSendChannelName;
	private cJLabel[]								mCurrentMixSendChannelDescription;
	private JPanel[]								mCurrentMixSendComponentPanels;
	/**
	 * Send-level pots for the current mix. They stay hidden until a mix of an aux or FX strip type
	 * is chosen, after which CreateCurrentMixSendAssignments links them.
	 */
	private cJDestinationLabelledTFTControllablePot[]	mCurrentMixSendTextFieldPots;
	
	// FX Insert components
	private JPanel[]								mFXInsertInComponentPanels;
	/**
	 * "Insert" title per unit in the Insert In panel.
	 */
	private cJLabel[]								mFXInsertLabels;
	private cJLabel[]								mFXInsertChannelNameLabels;
	/**
	 * The second channel name and second In switch are used only for dual mono inserts.
	 * SetInsertControls toggles them against the bypass label that shares their row.
	 */
	private cJLabel[]								mFXInsertSecondChannelNameLabels;
	//Inserts
	private cOnOffSwitch[]							mFXInsertInSwitchs;
	private cOnOffSwitch[]							mFXInsertSecondInSwitchs;
	/**
	 * Shows "Insert Bypassed" while the first In switch is OFF and a single space otherwise, as
	 * set by cFXInsertBypassedActionListener.
	 */
	private cJLabel[]								mFXInsertBypassedLabels;

	private JPanel[]								mFXInsertWetDryComponentPanels;
	private cJLabel[]								mFXInsertWetDryLabels;
	/**
	 * Dry/wet pots, each linked once to its unit's FX Manager object in CreateStaticAssignments.
	 */
	private cJTFTControllablePot[]					mFXInsertWetDryControls;	
	// Insert specific controls
	private cProcIndicationButton[]					mInsertedDynamicFXButtons;
	/**
	 * Labelled containers each holding one dry/wet pot and its caption.
	 */
	private JPanel[]								mFXInsertWetDryPanels;

	private JPanel[]								mFXInsertSendComponentPanels;
	private cJLabel[]								mFXInsertSendPAFLLabels1;
	private cJLabel[]								mFXInsertSendPAFLLabels2;
	/**
	 * Insert send PAFL switches, linked to the send mixer in the insert branch of
	 * CreateDynamicSendAssignments.
	 */
	private cOnOffSwitch[]							mFXInsertSendPAFLSwitchs;
	private JPanel[]								mFXInsertSendPAFLPanels;
	private cJTickedBarMeter[]						mFXInsertSendMonoChannelMeters;
	/**
	 * The second mono meter and its left and middle pads appear only for dual mono inserts, and
	 * all three are shown and hidden together.
	 */
	private cJTickedBarMeter[]						mFXInsertSendSecondMonoChannelMeters;
	private cJTickedBarMeter[]						mFXInsertSendStereoLeftChannelMeters;
	private cJTickedBarMeter[]						mFXInsertSendStereoRightChannelMeters;
	private JPanel[]								mFXInsertSendSecondMonoChannelMeterPadLeft;
	private JPanel[]								mFXInsertSendSecondMonoChannelMeterPadMiddle;
	
	/**
	 * Per-unit Insert Return panels, each holding a single row of PAFL caption block and meters.
	 */
	private JPanel[]								mFXInsertReturnComponentPanels;
	private cJLabel[]								mFXInsertReturnPAFLLabels1;
	private cJLabel[]								mFXInsertReturnPAFLLabels2;
	/**
	 * Insert return PAFL switches, linked to the FX mixer in the insert-return branch of
	 * CreateDynamicReturnAssignments.
	 */
	private cOnOffSwitch[]							mFXInsertReturnPAFLSwitchs;
	private JPanel[]								mFXInsertReturnPAFLPanels;
	private cJTickedBarMeter[]						mFXInsertReturnMonoChannelMeters;
	private cJTickedBarMeter[]						mFXInsertReturnStereoLeftChannelMeters;
	private cJTickedBarMeter[]						mFXInsertReturnStereoRightChannelMeters;
	
	/**
	 * Stays true until the first channel-mix selection. While it is true no current mix links
	 * exist, so the name, mix-config and return-target handlers skip all current mix work.
	 */
	private boolean									mCurrentMixAssignFirstTime = true;
	/**
	 * Strip type, bus number, mix output number and type number of the last selected mix. They are
	 * kept so the same links can later be removed with 0xff before new ones are made.
	 */
	private cMixConfigurationSettings.eChannelStripType	mMixChannelStripType;
	/**
	 * A value of -1 makes CreateCurrentMixSendAssignments return without linking.
	 */
	private int										mMixesChannelBusNumber;
	private int										mMixesChannelOutputNumber;
	private int										mMixChannelTypeNumber;

	/**
	 * Single adapter attached to every tile panel; it resolves the unit index itself.
	 */
	private cFXUnitLabelPanelMouseAdapter mFXUnitLabelPanelMouseAdapter = new cFXUnitLabelPanelMouseAdapter();
	
	
	/**
	 * Outer sizes of the tile strip and the bottom-row panels. The inner rows are 6 pixels
	 * narrower and, except for the tile strip, 6 pixels shorter.
	 */
	private static final Dimension FX_UNIT_BUTTON_SIZE = new Dimension(790, 82);
	private static final Dimension FX_LIBRARY_SIZE = new Dimension(145, 150);
	private static final Dimension FX_SEND_SIZE = new Dimension(243, 150);
	private static final Dimension FX_RETURN_SIZE = new Dimension(243, 150);
	private static final Dimension CURRENT_MIX_SIZE = new Dimension(144, 150);
	private static final Dimension INSERT_IN_SIZE = new Dimension(150, 150);
	private static final Dimension INSERT_WETDRY_SIZE = new Dimension(155, 150);
	private static final Dimension INSERT_SEND_SIZE = new Dimension(160, 150);
	private static final Dimension INSERT_RETURN_SIZE = new Dimension(160, 150);

	
	
	/**
	 * Builds everything in a fixed order. The driver must exist before
	 * CreateInitialComponentArrays copies its tile arrays and before
	 * CreateBackgroundImagePanelLayer takes its unit panel. All controls must exist before
	 * mFXDriver.Initialise and before CreateStaticAssignments, which reads their object names.
	 * Visibility, insert layout and names are read from the driver between Initialise and
	 * FinalInitialise. Each unit's routing links are then built once with RemoveLinks 0, the
	 * window registers for mix selections and the security policy is applied.
	 */
	public cFXWin(cDL5000SystemManager DL5000SystemManager)
	{
		super(new GridBagLayout(), DL5000SystemManager);
		setBackground(cIdentity.DEFAULT_BACKGROUND_COLOR);
		
		
		// Fetched before GetNewMixConfigSettings, which copies this object's mix configuration.
		mStageBoxDiscoveryObject = mLiveManager.GetStageBoxDiscoveryObject();
		
		GetNewMixConfigSettings();
		
		// Image sets are copied from the base-class image manager into fields that the create
		// methods read.
		mFaderImages = mImageManager.mFaderImages;
		mMeterImages = mImageManager.mMeterImages;
		mSwitchImages = mImageManager.mSwitchImages;
		mSMButtonImages = mImageManager.mDL5000ButtonImages;
		mTFTControllableAffinePotIcons = mImageManager.mDL5000TFTControllablePotIcons.mTFT_Controllable_Affine_Pot;

		mFontManager = mLiveManager.GetFontManager();
		
		// Without a discovery object mHostName keeps its empty default, so every link path becomes
		// the bare object name.
		if (mStageBoxDiscoveryObject != null)
		{
			mHostName = mStageBoxDiscoveryObject.GetHostName();
		}
			
		// The driver receives this window. It must be created before any component creator runs,
		// since they query it for tiles, names and the unit panel.
		mFXDriver = new cFXDriver(this, mLiveManager);
		
		// Arrays come first; every later create method fills slots 0 to 7 of them.
		CreateInitialComponentArrays();
		// Needs the arrays allocated, because it creates the eight component panels per section.
		// It must also run before the section creators that add controls into those panels.
		CreateBackgroundImagePanelLayer();

		CreateTitlePanelComponents();
		
		// Mini meters must exist before the tile strip is laid out in
		// LayoutFXUnitButtonPanelComponents.
		CreateFXUnitButtonPanelMeters();
		CreateFXUnitButtonPanelComponents();

		CreateSendPanelComponents();

		CreateReturnPanelComponents();

		// The PEQ and dynamic FX popups are anchored on mFXUnitPanel, which
		// CreateBackgroundImagePanelLayer fetched, so they must come after it.
		CreateReturnPEQComponents();

		CreateDynamicFXComponents();

		CreateCurrentMixSendComponents();

		CreateFXInsertComponents();
		
		// Initialise runs only after every control and popup window exists.
		mFXDriver.Initialise();
		
		// Meter visibility, insert row layout and both name sets are first set here from the
		// driver's current routing.
		SetMonoStereoFXComponentsVisible();
		
		SetInsertControls();
		
		SetFXChannelNames();
		SetFXReturnChannelNames();
		
		// Final driver step, run after the window's initial visibility and names are in place.
		mFXDriver.FinalInitialise();
		
		// Layout the components
		LayoutTitlePanelComponents(DL5000SystemManager);
		
		// The tile layout needs the meters and labels made above and the strip panel made in
		// CreateBackgroundImagePanelLayer.
		LayoutFXUnitButtonPanelComponents();
		
		// Set up static parts of matrix
		CreateStaticAssignments();

		// Create the dynamic assignments for each FX unit
		for (int Index = 0; Index < 8; Index++)
		{
			// RemoveLinks 0 creates links. The ...Changing handlers call the same builders with
			// 255 to remove them before routing changes.
			CreateDynamicSendAssignments(Index, 0);
			CreateDynamicInputInsertSendAssignments(Index, 0);
			CreateDynamicMixInsertSendAssignments(Index, 0);
			CreateDynamicReturnAssignments(Index, 0);
		}
		
		// Register for channel mix changes
		iDisplayDriver DisplayDriver = DL5000SystemManager.GetDisplayDriver();

		// Registration happens only when the display driver is a connected one; any other driver
		// skips it.
		if (DisplayDriver instanceof cConnectedDisplayDriver)
		{
			((cConnectedDisplayDriver) DisplayDriver).AddAndNotifyiChannelMixListener(this);
		}

		// Applies the FX patchbay permission to the back panel state and button.
		RevalidateCurrentSecurityPolicy();
	}
	
	/**
	 * Without FX patchbay permission, a unit showing its back panel is flipped to the front panel
	 * through the driver. The back panel button is then passed with the same permission to the
	 * base-class overload of GetUserPermission.
	 */
	protected void RevalidateCurrentSecurityPolicy()
	{
		boolean HasFXRoutingPermission = GetUserPermission(cUserProfile.eUserPermission.FX_PATCHBAY);
		
		if (!HasFXRoutingPermission && 
			mFXDriver.GetCurrentFXUnitState() == eFXUnitState.BACK_PANEL)
		{
			mFXDriver.SetFXUnitState(eFXUnitState.FRONT_PANEL);
		}
		
		GetUserPermission(mBackPanelButton, cUserProfile.eUserPermission.FX_PATCHBAY);
	}

	/**
	 * Builds a fresh settings object and fills it via copy from the discovery object's mix
	 * configuration. Later lookups read this copy, so it must be reloaded whenever the mix
	 * configuration changes.
	 */
	private void GetNewMixConfigSettings()
	{
		mMixConfigurationSettings = new cMixConfigurationSettings(mAHNet, mTraceManager);
		mMixConfigurationSettings.copy(mStageBoxDiscoveryObject.GetMixConfiguration());
	}
	
	/**
	 * Allocates the eight-slot arrays. Apart from the tile arrays, which come from the driver,
	 * each slot stays null until its create method fills it, and Destruct skips null slots.
	 */
	private void CreateInitialComponentArrays()
	{
		mFXUnitOffLabelPanels = mFXDriver.GetFXUnitOffLabelPanels();
		mFXUnitOnLabelPanels = mFXDriver.GetFXUnitOnLabelPanels();
		
		mFXMiniLeftPreFadePreEQMeters = new cJTickedThreeColourBarMeter[8];
		mFXMiniRightPreFadePreEQMeters = new cJTickedThreeColourBarMeter[8];
		
		mFXMiniLeftPreFadePreEQBorderPanels = new cJColouredPanel[8];
		mFXMiniRightPreFadePreEQBorderPanels = new cJColouredPanel[8];
		mFXEngineLabels = new cJLabel[8];
		mFXProgramLabels = new cJLabel[8];
		
		mFXSendLabels = new cJLabel[8];
		mFXSendComponentPanels = new JPanel[8];
		mFXSendMonoChannelMeters = new cJTickedBarMeter[8];
		mFXSendStereoLeftChannelMeters = new cJTickedBarMeter[8];
		mFXSendStereoRightChannelMeters = new cJTickedBarMeter[8];
		mFXSendPEQSpacerPanels = new JPanel[8];
		
		mFXSendFaders = new cJTFTFader[8];
		mFXSendJTextFieldWithTFTFaders = new cJTextFieldWithTFTFader[8];
		
		mFXSendPAFLSwitchs = new cOnOffSwitch[8];
		mFXSendMuteSwitchs = new cOnOffSwitch[8];
		
		mFXSendDirectOutFaders = new cJTFTFader[8];
		mFXSendDirectOutTextFieldWithTFTFaders = new cJTextFieldWithTFTFader[8];
		mFXSendDirectOutTrimLabels = new cJLabel[8];
		mFXSendDirectOutSourceLabels = new cJLabel[8];
		mFXSendDirectOutFollowFaderLabels = new cJLabel[8];
		mFXSendDirectOutFollowMuteLabels = new cJLabel[8];		
		
		mFXReturnLabels = new cJLabel[8];
		mFXReturnMultipleChannelLabels = new cJLabel[8];
		mFXReturnComponentPanels = new JPanel[8];
		
		mFXStereoLeftPreFadePostEQMeters = new cJTickedBarMeter[8];
		mFXStereoRightPreFadePostEQMeters = new cJTickedBarMeter[8];
		
		mFXInputMonoChannelMeters = new cJTickedBarMeter[8];
		mFXInputStereoLeftChannelMeters = new cJTickedBarMeter[8];
		mFXInputStereoRightChannelMeters = new cJTickedBarMeter[8];
		
		mFXReturnFaders = new cJTFTFader[8];
		mFXReturnJTextFieldWithTFTFaders = new cJTextFieldWithTFTFader[8];
		
		mFXReturnPAFLSwitchs = new cOnOffSwitch[8];
		mFXReturnMuteSwitchs = new cOnOffSwitch[8];
		
		mFXReturnPEQButtons = new cProcIndicationButton[8];
		mDynamicFXButtons = new cProcIndicationButton[8];
		mInsertedDynamicFXButtons = new cProcIndicationButton[8];
		mFXReturnPEQSpacerPanels = new JPanel[8];
		
		mFXPEQWins = new cFXPEQWin[8];
		mDynamicFXWins = new cDynamicFXWin[8];
		
		mCurrentMixSend = new cJLabel[8];			
		mCurrentMixSendChannelName = new cJLabel[8];
		mCurrentMixSendChannelDescription = new cJLabel[8];
		mCurrentMixSendComponentPanels = new JPanel[8];
		mCurrentMixSendTextFieldPots = new cJDestinationLabelledTFTControllablePot[8];
		
		mFXInsertInComponentPanels = new JPanel[8];
		mFXInsertLabels = new cJLabel[8];
		mFXInsertChannelNameLabels = new cJLabel[8];
		mFXInsertSecondChannelNameLabels = new cJLabel[8];
		mFXInsertInSwitchs = new cOnOffSwitch[8];
		mFXInsertSecondInSwitchs = new cOnOffSwitch[8];
		mFXInsertBypassedLabels = new cJLabel[8];
		
		mFXInsertWetDryComponentPanels = new JPanel[8];
		mFXInsertWetDryLabels = new cJLabel[8];
		mFXInsertWetDryControls = new cJTFTControllablePot[8];
		mFXInsertWetDryPanels = new JPanel[8];
		
		mFXInsertSendComponentPanels = new JPanel[8];
		mFXInsertSendPAFLLabels1 = new cJLabel[8];
		mFXInsertSendPAFLLabels2 = new cJLabel[8];
		mFXInsertSendPAFLSwitchs = new cOnOffSwitch[8];
		mFXInsertSendPAFLPanels = new JPanel[8];
		mFXInsertSendMonoChannelMeters = new cJTickedBarMeter[8];
		mFXInsertSendSecondMonoChannelMeters = new cJTickedBarMeter[8];
		mFXInsertSendStereoLeftChannelMeters = new cJTickedBarMeter[8];
		mFXInsertSendStereoRightChannelMeters = new cJTickedBarMeter[8];
		mFXInsertSendSecondMonoChannelMeterPadLeft = new JPanel[8];
		mFXInsertSendSecondMonoChannelMeterPadMiddle = new JPanel[8];
		
		mFXInsertReturnComponentPanels = new JPanel[8];
		mFXInsertReturnPAFLLabels1 = new cJLabel[8];
		mFXInsertReturnPAFLLabels2 = new cJLabel[8];
		mFXInsertReturnPAFLSwitchs = new cOnOffSwitch[8];
		mFXInsertReturnPAFLPanels = new JPanel[8];
		mFXInsertReturnMonoChannelMeters = new cJTickedBarMeter[8];
		mFXInsertReturnStereoLeftChannelMeters = new cJTickedBarMeter[8];
		mFXInsertReturnStereoRightChannelMeters = new cJTickedBarMeter[8];
		
	}


    /** FXWin Destructor
     *
     */
    @Override
    public void Destruct() {
        // Both popups close first while mFXDriver is still set, since the state methods read the
        // current unit from it. Each array group below calls Destruct on every non-null element,
        // nulls the slot and then nulls the array.
        SetReturnPEQState( eReturnPopupState.HIDDEN );
        SetDynamicFXState( eReturnPopupState.HIDDEN );
        // Destructor for the mFXDriver
        if( mFXDriver != null ) {
            // After this point mFXDriver is null, so nothing further down may call into the
            // driver.
            mFXDriver.Destruct();
            mFXDriver = null;
        }

        // Destructor for the mLibraryPanel
        if( mLibraryPanel != null ) {
            // Child windows are destroyed and removed from the base window's child list, matching
            // the AddChildcWindowBase done when they were created.
            mLibraryPanel.Destruct();
            RemoveChildcWindowBase( mLibraryPanel );
            mLibraryPanel = null;
        }

        // Destructors for the mFXMiniLeftPreFadePreEQMeters
        if( mFXMiniLeftPreFadePreEQMeters != null ) {
            for( int i = 0; i < mFXMiniLeftPreFadePreEQMeters.length; i++ ) {
                if( mFXMiniLeftPreFadePreEQMeters[ i ] != null ) {
                    mFXMiniLeftPreFadePreEQMeters[ i ].Destruct();
                    mFXMiniLeftPreFadePreEQMeters[ i ] = null;
                }
            }
            mFXMiniLeftPreFadePreEQMeters = null;
        }

        // Destructors for the mFXMiniRightPreFadePreEQMeters
        if( mFXMiniRightPreFadePreEQMeters != null ) {
            for( int i = 0; i < mFXMiniRightPreFadePreEQMeters.length; i++ ) {
                if( mFXMiniRightPreFadePreEQMeters[ i ] != null ) {
                    mFXMiniRightPreFadePreEQMeters[ i ].Destruct();
                    mFXMiniRightPreFadePreEQMeters[ i ] = null;
                }
            }
            mFXMiniRightPreFadePreEQMeters = null;
        }

        // Destructors for the mFXSendMonoChannelMeters[]
        if( mFXSendMonoChannelMeters != null ) {
            for( int i = 0; i < mFXSendMonoChannelMeters.length; i++ ) {
                if( mFXSendMonoChannelMeters[ i ] != null ) {
                    mFXSendMonoChannelMeters[ i ].Destruct();
                    mFXSendMonoChannelMeters[ i ] = null;
                }
            }
            mFXSendMonoChannelMeters = null;
        }

        // Destructors for the mFXSendStereoLeftChannelMeters[]
        if( mFXSendStereoLeftChannelMeters != null ) {
            for( int i = 0; i < mFXSendStereoLeftChannelMeters.length; i++ ) {
                if( mFXSendStereoLeftChannelMeters[ i ] != null ) {
                    mFXSendStereoLeftChannelMeters[ i ].Destruct();
                    mFXSendStereoLeftChannelMeters[ i ] = null;
                }
            }
            mFXSendStereoLeftChannelMeters = null;
        }

        // Destructors for the mFXSendStereoRightChannelMeters[]
        if( mFXSendStereoRightChannelMeters != null ) {
            for( int i = 0; i < mFXSendStereoRightChannelMeters.length; i++ ) {
                if( mFXSendStereoRightChannelMeters[ i ] != null ) {
                    mFXSendStereoRightChannelMeters[ i ].Destruct();
                    mFXSendStereoRightChannelMeters[ i ] = null;
                }
            }
            mFXSendStereoRightChannelMeters = null;
        }

        // Destructors for the mFXSendFaders[]
        if( mFXSendFaders != null ) {
            for( int i = 0; i < mFXSendFaders.length; i++ ) {
                if( mFXSendFaders[ i ] != null ) {
                    mFXSendFaders[ i ].Destruct();
                    mFXSendFaders[i] = null;
                }
            }
            mFXSendFaders = null;
        }

        // Destructors for the mFXSendPAFLSwitchs[]
        if( mFXSendPAFLSwitchs != null ) {
            for( int i = 0; i < mFXSendPAFLSwitchs.length; i++ ) {
                if( mFXSendPAFLSwitchs[ i ] != null ) {
                    mFXSendPAFLSwitchs[ i ].Destruct();
                    mFXSendPAFLSwitchs[ i ] = null;
                }
            }
            mFXSendPAFLSwitchs = null;
        }

        // Destructors for the mFXSendMuteSwitchs[]
        if( mFXSendMuteSwitchs != null ) {
            for( int i = 0; i < mFXSendMuteSwitchs.length; i++ ) {
                if( mFXSendMuteSwitchs[ i ] != null ) {
                    mFXSendMuteSwitchs[ i ].Destruct();
                    mFXSendMuteSwitchs[ i ] = null;
                }
            }
            mFXSendMuteSwitchs = null;
        }

        // Destructors for the mFXSendDirectOutFaders[]
        if( mFXSendDirectOutFaders != null ) {
            for( int i = 0; i < mFXSendDirectOutFaders.length; i++ ) {
                if( mFXSendDirectOutFaders[ i ] != null ) {
                    mFXSendDirectOutFaders[ i ].Destruct();
                    mFXSendDirectOutFaders[ i ] = null;
                }
            }
            mFXSendDirectOutFaders = null;
        }

        // Destructors for the Direct Out Source DBRMMPS Drv
        if( mFXSendDirectOutSourceDBRMMPSDrv != null ) {
            mFXSendDirectOutSourceDBRMMPSDrv.Destruct();
            mFXSendDirectOutSourceDBRMMPSDrv = null;
        }

        // Destructors for the Direct Out Follow Fader Switch Model Drv
        if( mFXSendDirectOutFollowFaderSwitchModelDrv != null ) {
            mFXSendDirectOutFollowFaderSwitchModelDrv.Destruct();
            mFXSendDirectOutFollowFaderSwitchModelDrv = null;
        }

        // Destructors for the Direct Out Follow Mute Switch Model Drv
        if( mFXSendDirectOutFollowMuteSwitchModelDrv != null ) {
            mFXSendDirectOutFollowMuteSwitchModelDrv.Destruct();
            mFXSendDirectOutFollowMuteSwitchModelDrv = null;
        }

        // Destructors for the mFXStereoLeftPreFadePostEQMeters
        if( mFXStereoLeftPreFadePostEQMeters != null ) {
            for( int i = 0; i < mFXStereoLeftPreFadePostEQMeters.length; i++ ) {
                if( mFXStereoLeftPreFadePostEQMeters[ i ] != null ) {
                    mFXStereoLeftPreFadePostEQMeters[ i ].Destruct();
                    mFXStereoLeftPreFadePostEQMeters[ i ] = null;
                }
            }
            mFXStereoLeftPreFadePostEQMeters = null;
        }

        // Destructors for the mFXStereoRightPreFadePostEQMeters
        if( mFXStereoRightPreFadePostEQMeters != null ) {
            for( int i = 0; i < mFXStereoRightPreFadePostEQMeters.length; i++ ) {
                if( mFXStereoRightPreFadePostEQMeters[ i ] != null ) {
                    mFXStereoRightPreFadePostEQMeters[ i ].Destruct();
                    mFXStereoRightPreFadePostEQMeters[ i ] = null;
                }
            }
            mFXStereoRightPreFadePostEQMeters = null;
        }

        /** input meters */

        // Destructors for the mFXInputMonoChannelMeters[]
        if( mFXInputMonoChannelMeters != null ) {
            for( int i = 0; i < mFXInputMonoChannelMeters.length; i++ ) {
                if( mFXInputMonoChannelMeters[ i ] != null ) {
                    mFXInputMonoChannelMeters[ i ].Destruct();
                    mFXInputMonoChannelMeters[ i ] = null;
                }
            }
            mFXInputMonoChannelMeters = null;
        }

        // Destructors for the mFXInputStereoLeftChannelMeters[]
        if( mFXInputStereoLeftChannelMeters != null ) {
            for( int i = 0; i < mFXInputStereoLeftChannelMeters.length; i++ ) {
                if( mFXInputStereoLeftChannelMeters[ i ] != null ) {
                    mFXInputStereoLeftChannelMeters[ i ].Destruct();
                    mFXInputStereoLeftChannelMeters[ i ] = null;
                }
            }
            mFXInputStereoLeftChannelMeters = null;
        }

        // Destructors for the mFXInputStereoRightChannelMeters[]
        if( mFXInputStereoRightChannelMeters != null ) {
            for( int i = 0; i < mFXInputStereoRightChannelMeters.length; i++ ) {
                if( mFXInputStereoRightChannelMeters[ i ] != null ) {
                    mFXInputStereoRightChannelMeters[ i ].Destruct();
                    mFXInputStereoRightChannelMeters[ i ] = null;
                }
            }
            mFXInputStereoRightChannelMeters = null;
        }

        // Destructors for the mFXReturnFaders[]
        if( mFXReturnFaders != null ) {
            for( int i = 0; i < mFXReturnFaders.length; i++ ) {
                if( mFXReturnFaders[ i ] != null ) {
                    mFXReturnFaders[ i ].Destruct();
                    mFXReturnFaders[i] = null;
                }
            }
            mFXReturnFaders = null;
        }

        // Destructors for the mFXReturnPEQButtons[]
        if( mFXReturnPEQButtons != null ) {
            for( int i = 0; i < mFXReturnPEQButtons.length; i++ ) {
                if( mFXReturnPEQButtons[ i ] != null ) {
                    mFXReturnPEQButtons[ i ].Destruct();
                    mFXReturnPEQButtons[ i ] = null;
                }
            }
            mFXReturnPEQButtons = null;
        }

        // Destructors for the mDynamicFXButtons[]
        if( mDynamicFXButtons != null ) {
            for( int i = 0; i < mDynamicFXButtons.length; i++ ) {
                if( mDynamicFXButtons[ i ] != null ) {
                    mDynamicFXButtons[ i ].Destruct();
                    mDynamicFXButtons[ i ] = null;
                }
            }
            mDynamicFXButtons = null;
        }

        // Destructors for the mInsertedDynamicFXButtons[]
        if( mInsertedDynamicFXButtons != null ) {
            for( int i = 0; i < mInsertedDynamicFXButtons.length; i++ ) {
                if( mInsertedDynamicFXButtons[ i ] != null ) {
                    mInsertedDynamicFXButtons[ i ].Destruct();
                    mInsertedDynamicFXButtons[ i ] = null;
                }
            }
            mInsertedDynamicFXButtons = null;
        }

        // Destructors for the mFXReturnPAFLSwitchs[]
        if( mFXReturnPAFLSwitchs != null ) {
            for( int i = 0; i < mFXReturnPAFLSwitchs.length; i++ ) {
                if( mFXReturnPAFLSwitchs[ i ] != null ) {
                    mFXReturnPAFLSwitchs[ i ].Destruct();
                    mFXReturnPAFLSwitchs[ i ] = null;
                }
            }
            mFXReturnPAFLSwitchs = null;
        }

        // Destructors for the mFXReturnMuteSwitchs[]
        if( mFXReturnMuteSwitchs != null ) {
            for( int i = 0; i < mFXReturnMuteSwitchs.length; i++ ) {
                if( mFXReturnMuteSwitchs[ i ] != null ) {
                    mFXReturnMuteSwitchs[ i ].Destruct();
                    mFXReturnMuteSwitchs[ i ] = null;
                }
            }
            mFXReturnMuteSwitchs = null;
        }

        // Destructors for the mFXPEQWins[]
        if( mFXPEQWins != null ) {
            for( int i = 0; i < mFXPEQWins.length; i++ ) {
                // PEQ windows were registered as child windows at creation, so they are removed
                // from the child list as well as destroyed.
                if( mFXPEQWins[ i ] != null ) {
                    mFXPEQWins[ i ].Destruct();
                    RemoveChildcWindowBase( mFXPEQWins[ i ] );
                    mFXPEQWins[ i ] = null;
                }
            }
            mFXPEQWins = null;
        }

        // Destructors for the mDynamicFXWins[]
        if( mDynamicFXWins != null ) {
            for( int i = 0; i < mDynamicFXWins.length; i++ ) {
                if( mDynamicFXWins[ i ] != null ) {
                    mDynamicFXWins[ i ].Destruct();
                    RemoveChildcWindowBase( mDynamicFXWins[ i ] );
                    mDynamicFXWins[ i ] = null;
                }
            }
            mDynamicFXWins = null;
        }

        // Destructors for the mCurrentMixSendTextFieldPots[]
        if( mCurrentMixSendTextFieldPots != null ) {
            for( int i = 0; i < mCurrentMixSendTextFieldPots.length; i++ ) {
                if( mCurrentMixSendTextFieldPots[ i ] != null ) {
                    mCurrentMixSendTextFieldPots[ i ].Destruct();
                    mCurrentMixSendTextFieldPots[i] = null;
                }
            }
            mCurrentMixSendTextFieldPots = null;
        }

        // Destructors for the mFXInsertInSwitchs[]
        if( mFXInsertInSwitchs != null ) {
            for( int i = 0; i < mFXInsertInSwitchs.length; i++ ) {
                if( mFXInsertInSwitchs[ i ] != null ) {
                    mFXInsertInSwitchs[ i ].Destruct();
                    mFXInsertInSwitchs[ i ] = null;
                }
            }
            mFXInsertInSwitchs = null;
        }

        // Destructors for the mFXInsertSecondInSwitchs[]
        if( mFXInsertSecondInSwitchs != null ) {
            for( int i = 0; i < mFXInsertSecondInSwitchs.length; i++ ) {
                if( mFXInsertSecondInSwitchs[ i ] != null ) {
                    mFXInsertSecondInSwitchs[ i ].Destruct();
                    mFXInsertSecondInSwitchs[ i ] = null;
                }
            }
            mFXInsertSecondInSwitchs = null;
        }

        // Destructors for the mFXInsertWetDryControls[]
        if( mFXInsertWetDryControls != null ) {
            for( int i = 0; i < mFXInsertWetDryControls.length; i++ ) {
                if( mFXInsertWetDryControls[ i ] != null ) {
                    mFXInsertWetDryControls[ i ].Destruct();
                    mFXInsertWetDryControls[ i ] = null;
                }
            }
            mFXInsertWetDryControls = null;
        }

        // Destructors for the mFXInsertSendPAFLSwitchs[]
        if( mFXInsertSendPAFLSwitchs != null ) {
            for( int i = 0; i < mFXInsertSendPAFLSwitchs.length; i++ ) {
                if( mFXInsertSendPAFLSwitchs[ i ] != null ) {
                    mFXInsertSendPAFLSwitchs[ i ].Destruct();
                    mFXInsertSendPAFLSwitchs[ i ] = null;
                }
            }
            mFXInsertSendPAFLSwitchs = null;
        }

        // Destructors for the mFXInsertSendMonoChannelMeters[]
        if( mFXInsertSendMonoChannelMeters != null ) {
            for( int i = 0; i < mFXInsertSendMonoChannelMeters.length; i++ ) {
                if( mFXInsertSendMonoChannelMeters[ i ] != null ) {
                    mFXInsertSendMonoChannelMeters[ i ].Destruct();
                    mFXInsertSendMonoChannelMeters[ i ] = null;
                }
            }
            mFXInsertSendMonoChannelMeters = null;
        }

        // Destructors for the mFXInsertSendSecondMonoChannelMeters[]
        if( mFXInsertSendSecondMonoChannelMeters != null ) {
            for( int i = 0; i < mFXInsertSendSecondMonoChannelMeters.length; i++ ) {
                if( mFXInsertSendSecondMonoChannelMeters[ i ] != null ) {
                    mFXInsertSendSecondMonoChannelMeters[ i ].Destruct();
                    mFXInsertSendSecondMonoChannelMeters[ i ] = null;
                }
            }
            mFXInsertSendSecondMonoChannelMeters = null;
        }

        // Destructors for the mFXInsertSendStereoLeftChannelMeters[]
        if( mFXInsertSendStereoLeftChannelMeters != null ) {
            for( int i = 0; i < mFXInsertSendStereoLeftChannelMeters.length; i++ ) {
                if( mFXInsertSendStereoLeftChannelMeters[ i ] != null ) {
                    mFXInsertSendStereoLeftChannelMeters[ i ].Destruct();
                    mFXInsertSendStereoLeftChannelMeters[ i ] = null;
                }
            }
            mFXInsertSendStereoLeftChannelMeters = null;
        }

        // Destructors for the mFXInsertSendStereoRightChannelMeters[]
        if( mFXInsertSendStereoRightChannelMeters != null ) {
            for( int i = 0; i < mFXInsertSendStereoRightChannelMeters.length; i++ ) {
                if( mFXInsertSendStereoRightChannelMeters[ i ] != null ) {
                    mFXInsertSendStereoRightChannelMeters[ i ].Destruct();
                    mFXInsertSendStereoRightChannelMeters[ i ] = null;
                }
            }
            mFXInsertSendStereoRightChannelMeters = null;
        }

        // Destructors for the mFXInsertReturnPAFLSwitchs[]
        if( mFXInsertReturnPAFLSwitchs != null ) {
            for( int i = 0; i < mFXInsertReturnPAFLSwitchs.length; i++ ) {
                if( mFXInsertReturnPAFLSwitchs[ i ] != null ) {
                    mFXInsertReturnPAFLSwitchs[ i ].Destruct();
                    mFXInsertReturnPAFLSwitchs[ i ] = null;
                }
            }
            mFXInsertReturnPAFLSwitchs = null;
        }

        // Destructors for the mFXInsertReturnMonoChannelMeters[]
        if( mFXInsertReturnMonoChannelMeters != null ) {
            for( int i = 0; i < mFXInsertReturnMonoChannelMeters.length; i++ ) {
                if( mFXInsertReturnMonoChannelMeters[ i ] != null ) {
                    mFXInsertReturnMonoChannelMeters[ i ].Destruct();
                    mFXInsertReturnMonoChannelMeters[ i ] = null;
                }
            }
            mFXInsertReturnMonoChannelMeters = null;
        }

        // Destructors for the mFXInsertReturnStereoLeftChannelMeters[]
        if( mFXInsertReturnStereoLeftChannelMeters != null ) {
            for( int i = 0; i < mFXInsertReturnStereoLeftChannelMeters.length; i++ ) {
                if( mFXInsertReturnStereoLeftChannelMeters[ i ] != null ) {
                    mFXInsertReturnStereoLeftChannelMeters[ i ].Destruct();
                    mFXInsertReturnStereoLeftChannelMeters[ i ] = null;
                }
            }
            mFXInsertReturnStereoLeftChannelMeters = null;
        }

        // Destructors for the mFXInsertReturnStereoRightChannelMeters[]
        if( mFXInsertReturnStereoRightChannelMeters != null ) {
            for( int i = 0; i < mFXInsertReturnStereoRightChannelMeters.length; i++ ) {
                if( mFXInsertReturnStereoRightChannelMeters[ i ] != null ) {
                    mFXInsertReturnStereoRightChannelMeters[ i ].Destruct();
                    mFXInsertReturnStereoRightChannelMeters[ i ] = null;
                }
            }
            mFXInsertReturnStereoRightChannelMeters = null;
        }

        // Destructors for the mFXPEQTriggeredPopup
        if( mFXPEQTriggeredPopup != null ) {
            // The two triggered popups are destroyed last, after the windows they contain.
            mFXPEQTriggeredPopup.Destruct();
        }

        // Destructors for the mDynamicFXTriggeredPopup
        if( mDynamicFXTriggeredPopup != null ) {
            mDynamicFXTriggeredPopup.Destruct();
        }

        // Base Class Dtor
        super.Destruct();
    }

   /**
    * Creates the framed backgrounds and one overlay per section. Each overlay holds an inner row
    * of eight per-unit GridBag panels. The method then fetches the unit panel, creates the library
    * window and places everything in the window's GridBagLayout: title in row 0, tile strip in row
    * 1, driver unit panel in row 2 and the section overlays in row 3. In row 3 the four insert
    * overlays share columns 1 to 4 with the send, return and current mix overlays, and
    * ResetComponentsToCurrentFXUnit shows one group or the other for the selected unit.
    */
   private void CreateBackgroundImagePanelLayer()
    {
        mTitleBarPanel = new cJPanelImageBorder(null, mBorderRepository.mWhiteTitleBarBorder,
                                                cIdentity.DEFAULT_BACKGROUND_COLOR,
                                                cIdentity.WHITE_TITLE_BAR_INNER_COLOR,
                                                cIdentity.TITLE_PANEL_SIZE);

        mFXUnitButtonBackgroundPanel = new cJPanelImageBorder(null, mBorderRepository.mDarkGreyPanelBorder,
                                                cIdentity.DEFAULT_BACKGROUND_COLOR,
                                                cIdentity.DARK_GREY_PANEL_INNER_COLOR,
                                                FX_UNIT_BUTTON_SIZE);
        mFXSendBackgroundPanel = new cJPanelImageBorder(null, mBorderRepository.mDarkGreyPanelBorder,
                                                cIdentity.DEFAULT_BACKGROUND_COLOR,
                                                cIdentity.DARK_GREY_PANEL_INNER_COLOR,
                                                FX_SEND_SIZE);
        mFXReturnBackgroundPanel = new cJPanelImageBorder(null, mBorderRepository.mDarkGreyPanelBorder,
                                                cIdentity.DEFAULT_BACKGROUND_COLOR,
                                                cIdentity.DARK_GREY_PANEL_INNER_COLOR,
                                                FX_RETURN_SIZE);
        mCurrentMixSendBackgroundPanel = new cJPanelImageBorder(null, mBorderRepository.mDarkGreyPanelBorder,
                                                cIdentity.DEFAULT_BACKGROUND_COLOR,
                                                cIdentity.DARK_GREY_PANEL_INNER_COLOR,
                                                CURRENT_MIX_SIZE);
        mInsertInControlsBackgroundPanel = new cJPanelImageBorder(null, mBorderRepository.mDarkGreyPanelBorder,
                                                cIdentity.DEFAULT_BACKGROUND_COLOR,
                                                cIdentity.DARK_GREY_PANEL_INNER_COLOR,
                                                INSERT_IN_SIZE);
        mInsertWetDryControlsBackgroundPanel = new cJPanelImageBorder(null, mBorderRepository.mDarkGreyPanelBorder,
                                                cIdentity.DEFAULT_BACKGROUND_COLOR,
                                                cIdentity.DARK_GREY_PANEL_INNER_COLOR,
                                                INSERT_WETDRY_SIZE);
        mInsertSendControlsBackgroundPanel = new cJPanelImageBorder(null, mBorderRepository.mDarkGreyPanelBorder,
                                                cIdentity.DEFAULT_BACKGROUND_COLOR,
                                                cIdentity.DARK_GREY_PANEL_INNER_COLOR,
                                                INSERT_SEND_SIZE);
        mInsertReturnControlsBackgroundPanel = new cJPanelImageBorder(null, mBorderRepository.mDarkGreyPanelBorder,
                                                cIdentity.DEFAULT_BACKGROUND_COLOR,
                                                cIdentity.DARK_GREY_PANEL_INNER_COLOR,
                                                INSERT_RETURN_SIZE);

        // OverlayLayout stacks children at one spot, and Swing paints the first-added child on
        // top. The tile strip, added first below, therefore draws over the background added after
        // it.
        mFXUnitButtonOverlayPanel = new JPanel();
        mFXUnitButtonOverlayPanel.setBackground(null);
        mFXUnitButtonOverlayPanel.setOpaque(false);
        mFXUnitButtonOverlayPanel.setMaximumSize(FX_UNIT_BUTTON_SIZE);
        mFXUnitButtonOverlayPanel.setMinimumSize(FX_UNIT_BUTTON_SIZE);
        mFXUnitButtonOverlayPanel.setPreferredSize(FX_UNIT_BUTTON_SIZE);
        mFXUnitButtonOverlayPanel.setSize(FX_UNIT_BUTTON_SIZE);
        mFXUnitButtonOverlayPanel.setLayout(new OverlayLayout(mFXUnitButtonOverlayPanel));

        // The tile strip is 790 - 6 = 784 wide but keeps the full 82 height, so only the sides of
        // the background frame show.
        Dimension InsetButtonSize = new Dimension(FX_UNIT_BUTTON_SIZE.width - 6,
                                                            FX_UNIT_BUTTON_SIZE.height);

        mFXUnitButtonPanel = new JPanel();
        mFXUnitButtonPanel.setBackground(null);
        mFXUnitButtonPanel.setOpaque(false);
        mFXUnitButtonPanel.setMaximumSize(InsetButtonSize);
        mFXUnitButtonPanel.setMinimumSize(InsetButtonSize);
        mFXUnitButtonPanel.setPreferredSize(InsetButtonSize);
        mFXUnitButtonPanel.setSize(InsetButtonSize);
        mFXUnitButtonPanel.setLayout(new BoxLayout(mFXUnitButtonPanel, BoxLayout.X_AXIS));
        // Alignment 0.5 on both overlay children centres the 784-wide strip on the 790-wide
        // background, leaving 3 pixels either side.
        mFXUnitButtonPanel.setAlignmentX(0.5f);
        mFXUnitButtonPanel.setAlignmentY(0.5f);

        mFXUnitButtonBackgroundPanel.setAlignmentX(0.5f);
        mFXUnitButtonBackgroundPanel.setAlignmentY(0.5f);

        mFXUnitButtonOverlayPanel.add(mFXUnitButtonPanel);
        mFXUnitButtonOverlayPanel.add(mFXUnitButtonBackgroundPanel);

        // Get the FX Unit panel
        mFXUnitPanel = mFXDriver.GetFXUnitPanel();

        // Get the Library window
        mLibraryPanel = new cFXLibraryWin(this, mFXDriver, "FX", null, FX_LIBRARY_SIZE, mLiveManager);
        // Registering the library as a child window pairs with the RemoveChildcWindowBase call in
        // Destruct.
        AddChildcWindowBase(mLibraryPanel);

        mFXSendOverlayPanel = new JPanel();
        mFXSendOverlayPanel.setBackground(null);
        mFXSendOverlayPanel.setOpaque(false);
        cUtilityMethods.SetRigidSize(mFXSendOverlayPanel, FX_SEND_SIZE);
        mFXSendOverlayPanel.setLayout(new OverlayLayout(mFXSendOverlayPanel));

        // A 243 x 150 send overlay gives a 237 x 144 inner area. Centred, that leaves a 3-pixel
        // frame on each side, and every per-unit send panel gets this same rigid size.
        Dimension InsetSendSize = new Dimension(FX_SEND_SIZE.width - 6,
                                                            FX_SEND_SIZE.height - 6);

        JPanel FXSendComponentsInnerPanel = new JPanel();
        FXSendComponentsInnerPanel.setBackground(null);
        FXSendComponentsInnerPanel.setOpaque(false);
        cUtilityMethods.SetRigidSize(FXSendComponentsInnerPanel, InsetSendSize);
        FXSendComponentsInnerPanel.setLayout(new BoxLayout(FXSendComponentsInnerPanel, BoxLayout.LINE_AXIS));

        // All eight panels sit in one LINE_AXIS row, but each is as wide as the whole row. The row
        // is meant to show a single unit's panel: CreateSendPanelComponents hides them all,
        // SelectedFXUnitChanged hides the old one and ResetComponentsToCurrentFXUnit shows the new
        // one.
        for (int i = 0 ; i < 8 ; i++)
        {
            mFXSendComponentPanels[i] = new JPanel(new GridBagLayout());
            mFXSendComponentPanels[i].setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
            cUtilityMethods.SetRigidSize(mFXSendComponentPanels[i], InsetSendSize);
            FXSendComponentsInnerPanel.add(mFXSendComponentPanels[i]);
        }

        FXSendComponentsInnerPanel.setAlignmentX(0.5f);
        FXSendComponentsInnerPanel.setAlignmentY(0.5f);

        mFXSendBackgroundPanel.setAlignmentX(0.5f);
        mFXSendBackgroundPanel.setAlignmentY(0.5f);

        mFXSendOverlayPanel.add(FXSendComponentsInnerPanel);
        mFXSendOverlayPanel.add(mFXSendBackgroundPanel);

    // FX RETURN CONTROLS PANEL

        mFXReturnOverlayPanel = new JPanel();
        mFXReturnOverlayPanel.setBackground(null);
        mFXReturnOverlayPanel.setOpaque(false);
        cUtilityMethods.SetRigidSize(mFXReturnOverlayPanel, FX_RETURN_SIZE);
        mFXReturnOverlayPanel.setLayout(new OverlayLayout(mFXReturnOverlayPanel));

        Dimension InsetReturnSize = new Dimension(FX_RETURN_SIZE.width - 6,
                                                            FX_RETURN_SIZE.height - 6);

        JPanel FXReturnComponentsInnerPanel = new JPanel();
        FXReturnComponentsInnerPanel.setBackground(null);
        FXReturnComponentsInnerPanel.setOpaque(false);
        cUtilityMethods.SetRigidSize(FXReturnComponentsInnerPanel, InsetReturnSize);
        FXReturnComponentsInnerPanel.setLayout(new BoxLayout(FXReturnComponentsInnerPanel, BoxLayout.LINE_AXIS));

        for (int i = 0 ; i < 8 ; i++)
        {
            mFXReturnComponentPanels[i] = new JPanel(new GridBagLayout());
            mFXReturnComponentPanels[i].setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
            cUtilityMethods.SetRigidSize(mFXReturnComponentPanels[i], InsetReturnSize);
            FXReturnComponentsInnerPanel.add(mFXReturnComponentPanels[i]);
        }

        FXReturnComponentsInnerPanel.setAlignmentX(0.5f);
        FXReturnComponentsInnerPanel.setAlignmentY(0.5f);

        mFXReturnBackgroundPanel.setAlignmentX(0.5f);
        mFXReturnBackgroundPanel.setAlignmentY(0.5f);

        mFXReturnOverlayPanel.add(FXReturnComponentsInnerPanel);
        mFXReturnOverlayPanel.add(mFXReturnBackgroundPanel);

    // CURRENT MIX SEND PARAMETER PANEL

        mFXCurrentMixSendOverlayPanel = new JPanel();
        mFXCurrentMixSendOverlayPanel.setBackground(null);
        mFXCurrentMixSendOverlayPanel.setOpaque(false);
        cUtilityMethods.SetRigidSize(mFXCurrentMixSendOverlayPanel, CURRENT_MIX_SIZE);
        mFXCurrentMixSendOverlayPanel.setLayout(new OverlayLayout(mFXCurrentMixSendOverlayPanel));

        Dimension InsetCurrentMixSize = new Dimension(CURRENT_MIX_SIZE.width - 6,
                                                            CURRENT_MIX_SIZE.height - 6);

        JPanel CurrentMixSendComponentsInnerPanel = new JPanel();
        CurrentMixSendComponentsInnerPanel.setBackground(null);
        CurrentMixSendComponentsInnerPanel.setOpaque(false);
        cUtilityMethods.SetRigidSize(CurrentMixSendComponentsInnerPanel, InsetCurrentMixSize);
        CurrentMixSendComponentsInnerPanel.setLayout(new BoxLayout(CurrentMixSendComponentsInnerPanel, BoxLayout.LINE_AXIS));

        for (int i = 0 ; i < 8 ; i++)
        {
            mCurrentMixSendComponentPanels[i] = new JPanel(new GridBagLayout());
            mCurrentMixSendComponentPanels[i].setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
            cUtilityMethods.SetRigidSize(mCurrentMixSendComponentPanels[i], InsetCurrentMixSize);
            CurrentMixSendComponentsInnerPanel.add(mCurrentMixSendComponentPanels[i]);
        }

        CurrentMixSendComponentsInnerPanel.setAlignmentX(0.5f);
        CurrentMixSendComponentsInnerPanel.setAlignmentY(0.5f);

        mCurrentMixSendBackgroundPanel.setAlignmentX(0.5f);
        mCurrentMixSendBackgroundPanel.setAlignmentY(0.5f);

        mFXCurrentMixSendOverlayPanel.add(CurrentMixSendComponentsInnerPanel);
        mFXCurrentMixSendOverlayPanel.add(mCurrentMixSendBackgroundPanel);

    // INSERT IN CONTROLS PANEL

        mFXInsertInControlsOverlayPanel = new JPanel();
        mFXInsertInControlsOverlayPanel.setBackground(null);
        mFXInsertInControlsOverlayPanel.setOpaque(false);
        cUtilityMethods.SetRigidSize(mFXInsertInControlsOverlayPanel, INSERT_IN_SIZE);
        mFXInsertInControlsOverlayPanel.setLayout(new OverlayLayout(mFXInsertInControlsOverlayPanel));

        Dimension InsetInsertInSize = new Dimension(INSERT_IN_SIZE.width - 6,
                                                            INSERT_IN_SIZE.height - 6);

        JPanel InsertInComponentsInnerPanel = new JPanel();
        InsertInComponentsInnerPanel.setBackground(null);
        InsertInComponentsInnerPanel.setOpaque(false);
        cUtilityMethods.SetRigidSize(InsertInComponentsInnerPanel, InsetInsertInSize);
        InsertInComponentsInnerPanel.setLayout(new BoxLayout(InsertInComponentsInnerPanel, BoxLayout.LINE_AXIS));

        for (int i = 0 ; i < 8 ; i++)
        {
            mFXInsertInComponentPanels[i] = new JPanel(new GridBagLayout());
            mFXInsertInComponentPanels[i].setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
            cUtilityMethods.SetRigidSize(mFXInsertInComponentPanels[i], InsetInsertInSize);
            InsertInComponentsInnerPanel.add(mFXInsertInComponentPanels[i]);
        }

        InsertInComponentsInnerPanel.setAlignmentX(0.5f);
        InsertInComponentsInnerPanel.setAlignmentY(0.5f);

        mInsertInControlsBackgroundPanel.setAlignmentX(0.5f);
        mInsertInControlsBackgroundPanel.setAlignmentY(0.5f);

        mFXInsertInControlsOverlayPanel.add(InsertInComponentsInnerPanel);
        mFXInsertInControlsOverlayPanel.add(mInsertInControlsBackgroundPanel);

        // INSERT WETDRY CONTROL PANEL

        mFXInsertWetDryControlsOverlayPanel = new JPanel();
        mFXInsertWetDryControlsOverlayPanel.setBackground(null);
        mFXInsertWetDryControlsOverlayPanel.setOpaque(false);
        cUtilityMethods.SetRigidSize(mFXInsertWetDryControlsOverlayPanel, INSERT_WETDRY_SIZE);
        mFXInsertWetDryControlsOverlayPanel.setLayout(new OverlayLayout(mFXInsertWetDryControlsOverlayPanel));

        Dimension InsetInsertWetDrySize = new Dimension(INSERT_WETDRY_SIZE.width - 6,
                                                            INSERT_WETDRY_SIZE.height - 6);

        JPanel InsertWetDryComponentsInnerPanel = new JPanel();
        InsertWetDryComponentsInnerPanel.setBackground(null);
        InsertWetDryComponentsInnerPanel.setOpaque(false);
        cUtilityMethods.SetRigidSize(InsertWetDryComponentsInnerPanel, InsetInsertWetDrySize);
        InsertWetDryComponentsInnerPanel.setLayout(new BoxLayout(InsertWetDryComponentsInnerPanel, BoxLayout.LINE_AXIS));

        for (int i = 0 ; i < 8 ; i++)
        {
            mFXInsertWetDryComponentPanels[i] = new JPanel(new GridBagLayout());
            mFXInsertWetDryComponentPanels[i].setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
            cUtilityMethods.SetRigidSize(mFXInsertWetDryComponentPanels[i], InsetInsertWetDrySize);
            InsertWetDryComponentsInnerPanel.add(mFXInsertWetDryComponentPanels[i]);
        }

        InsertWetDryComponentsInnerPanel.setAlignmentX(0.5f);
        InsertWetDryComponentsInnerPanel.setAlignmentY(0.5f);

        mInsertWetDryControlsBackgroundPanel.setAlignmentX(0.5f);
        mInsertWetDryControlsBackgroundPanel.setAlignmentY(0.5f);

        mFXInsertWetDryControlsOverlayPanel.add(InsertWetDryComponentsInnerPanel);
        mFXInsertWetDryControlsOverlayPanel.add(mInsertWetDryControlsBackgroundPanel);

    // INSERT SEND CONTROL PANEL

        mFXInsertSendControlsOverlayPanel = new JPanel();
        mFXInsertSendControlsOverlayPanel.setBackground(null);
        mFXInsertSendControlsOverlayPanel.setOpaque(false);
        cUtilityMethods.SetRigidSize(mFXInsertSendControlsOverlayPanel, INSERT_SEND_SIZE);
        mFXInsertSendControlsOverlayPanel.setLayout(new OverlayLayout(mFXInsertSendControlsOverlayPanel));

        Dimension InsetInsertSendSize = new Dimension(INSERT_SEND_SIZE.width - 6,
                                                            INSERT_SEND_SIZE.height - 6);

        JPanel InsertSendComponentsInnerPanel = new JPanel();
        InsertSendComponentsInnerPanel.setBackground(null);
        InsertSendComponentsInnerPanel.setOpaque(false);
        cUtilityMethods.SetRigidSize(InsertSendComponentsInnerPanel, InsetInsertSendSize);
        InsertSendComponentsInnerPanel.setLayout(new BoxLayout(InsertSendComponentsInnerPanel, BoxLayout.LINE_AXIS));

        for (int i = 0 ; i < 8 ; i++)
        {
            mFXInsertSendComponentPanels[i] = new JPanel(new GridBagLayout());
            mFXInsertSendComponentPanels[i].setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
            cUtilityMethods.SetRigidSize(mFXInsertSendComponentPanels[i], InsetInsertSendSize);
            InsertSendComponentsInnerPanel.add(mFXInsertSendComponentPanels[i]);
        }

        InsertSendComponentsInnerPanel.setAlignmentX(0.5f);
        InsertSendComponentsInnerPanel.setAlignmentY(0.5f);

        mInsertSendControlsBackgroundPanel.setAlignmentX(0.5f);
        mInsertSendControlsBackgroundPanel.setAlignmentY(0.5f);

        mFXInsertSendControlsOverlayPanel.add(InsertSendComponentsInnerPanel);
        mFXInsertSendControlsOverlayPanel.add(mInsertSendControlsBackgroundPanel);

    // INSERT RETURN CONTROL PANEL

        mFXInsertReturnControlsOverlayPanel = new JPanel();
        mFXInsertReturnControlsOverlayPanel.setBackground(null);
        mFXInsertReturnControlsOverlayPanel.setOpaque(false);
        cUtilityMethods.SetRigidSize(mFXInsertReturnControlsOverlayPanel, INSERT_RETURN_SIZE);
        mFXInsertReturnControlsOverlayPanel.setLayout(new OverlayLayout(mFXInsertReturnControlsOverlayPanel));

        Dimension InsetInsertReturnSize = new Dimension(INSERT_RETURN_SIZE.width - 6,
                                                            INSERT_RETURN_SIZE.height - 6);

        JPanel InsertReturnComponentsInnerPanel = new JPanel();
        InsertReturnComponentsInnerPanel.setBackground(null);
        InsertReturnComponentsInnerPanel.setOpaque(false);
        cUtilityMethods.SetRigidSize(InsertReturnComponentsInnerPanel, InsetInsertReturnSize);
        InsertReturnComponentsInnerPanel.setLayout(new BoxLayout(InsertReturnComponentsInnerPanel, BoxLayout.LINE_AXIS));

        for (int i = 0 ; i < 8 ; i++)
        {
            mFXInsertReturnComponentPanels[i] = new JPanel(new GridBagLayout());
            mFXInsertReturnComponentPanels[i].setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
            cUtilityMethods.SetRigidSize(mFXInsertReturnComponentPanels[i], InsetInsertReturnSize);
            InsertReturnComponentsInnerPanel.add(mFXInsertReturnComponentPanels[i]);
        }

        InsertReturnComponentsInnerPanel.setAlignmentX(0.5f);
        InsertReturnComponentsInnerPanel.setAlignmentY(0.5f);

        mInsertReturnControlsBackgroundPanel.setAlignmentX(0.5f);
        mInsertReturnControlsBackgroundPanel.setAlignmentY(0.5f);

        mFXInsertReturnControlsOverlayPanel.add(InsertReturnComponentsInnerPanel);
        mFXInsertReturnControlsOverlayPanel.add(mInsertReturnControlsBackgroundPanel);

        // One GridBagConstraints object is reused, and every field used is reassigned before each
        // add. GridBagLayout keeps its own copy of the constraints passed with each component.
        GridBagConstraints GBConst = new GridBagConstraints();

        GBConst.gridx = 0;
        GBConst.gridy = 0;
        GBConst.gridwidth = 5;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.insets = new Insets(4, 0, 5, 0);
        GBConst.weightx = 0;
        GBConst.weighty = 0;
        // The title bar spans all five columns of row 0 with 4 pixels above and 5 below.
        add(mTitleBarPanel, GBConst);

        GBConst.gridx = 0;
        GBConst.gridy = 1;
        GBConst.gridwidth = 5;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.insets = new Insets(0, 0, 0, 0);
        GBConst.weightx = 0;
        GBConst.weighty = 0;
        add(mFXUnitButtonOverlayPanel, GBConst);

        GBConst.gridx = 0;
        GBConst.gridy = 2;
        GBConst.gridwidth = 5;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.insets = new Insets(2, 0, 2, 0);
        GBConst.weightx = 0;
        GBConst.weighty = 0;
        add(mFXUnitPanel, GBConst);

        GBConst.gridx = 0;
        GBConst.gridy = 3;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.insets = new Insets(0, 0, 0, 5);
        GBConst.weightx = 0;
        GBConst.weighty = 0;
        add(mLibraryPanel, GBConst);

        GBConst.gridx = 1;
        GBConst.gridy = 3;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.insets = new Insets(0, 0, 0, 5);
        GBConst.weightx = 0;
        GBConst.weighty = 0;
        // The send overlay takes cell (1,3), the same cell the Insert In overlay uses further
        // down.
        add(mFXSendOverlayPanel, GBConst);

        GBConst.gridx = 2;
        GBConst.gridy = 3;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.insets = new Insets(0, 0, 0, 5);
        GBConst.weightx = 0;
        GBConst.weighty = 0;
        add(mFXReturnOverlayPanel, GBConst);

        GBConst.gridx = 3;
        GBConst.gridy = 3;
        GBConst.gridwidth = 2;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.insets = new Insets(0, 0, 0, 0);
        GBConst.weightx = 0;
        GBConst.weighty = 0;
        // The current mix overlay spans columns 3 and 4 with no right inset, because it is the
        // last panel in its group.
        add(mFXCurrentMixSendOverlayPanel, GBConst);

        GBConst.gridx = 1;
        GBConst.gridy = 3;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.insets = new Insets(0, 0, 0, 5);
        GBConst.weightx = 0;
        GBConst.weighty = 0;
        // Same cell as the send overlay. Only one of the two is made visible for a given unit.
        add(mFXInsertInControlsOverlayPanel, GBConst);

        GBConst.gridx = 2;
        GBConst.gridy = 3;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.insets = new Insets(0, 0, 0, 5);
        GBConst.weightx = 0;
        GBConst.weighty = 0;
        // The insert send overlay takes the return overlay's cell (2,3). In insert mode the row
        // therefore reads In, Send, Dry/Wet, Return, even though Dry/Wet is built first.
        add(mFXInsertSendControlsOverlayPanel, GBConst);

        GBConst.gridx = 3;
        GBConst.gridy = 3;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.insets = new Insets(0, 0, 0, 5);
        GBConst.weightx = 0;
        GBConst.weighty = 0;
        add(mFXInsertWetDryControlsOverlayPanel, GBConst);

        GBConst.gridx = 4;
        GBConst.gridy = 3;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.insets = new Insets(0, 0, 0, 0);
        GBConst.weightx = 0;
        GBConst.weighty = 0;
        add(mFXInsertReturnControlsOverlayPanel, GBConst);
    }

	/**
	 * Creates the "FX RACK" title and the Front Panel and Back Panel buttons. One listener
	 * instance handles both buttons by comparing the event source. Placement in the bar happens
	 * later in LayoutTitlePanelComponents.
	 */
	private void CreateTitlePanelComponents()
	{
		//== Title Button ======================================================
		mTitleLabel = new cJLabel("FX RACK", cIdentity.LABEL_WHITE_TITLE_BAR_TITLE_STYLE, mFontManager);  
		mTitleLabel.setOpaque(false);

		//== Front Panel Button ======================================================
		
		mFrontPanelButton = new cJButton("Front Panel", mSMButtonImages.mMediumLarge, mFontManager ); 
                
		mBackPanelButton = new cJButton("Back Panel", mSMButtonImages.mMediumLarge, mFontManager);         
    	
		//= Our Front/Back Panel Listener ==========================================================
		
    	cFrontBackButtonListener FrontBackButtonListener = new cFrontBackButtonListener();
		mFrontPanelButton.addMouseListener(FrontBackButtonListener);
		mBackPanelButton.addMouseListener(FrontBackButtonListener);
		
	}

    /**
     * Creates two three-colour mini meters per unit plus their 4 x 45 black border panels. For t =
     * 0 the meters are named "FX 01 Mini PreFadePreEQ Meter L" and "R".
     * LayoutFXUnitButtonPanelComponents nests each meter in its border panel.
     * CreateDynamicReturnAssignments sets their metering points.
     */
    private void CreateFXUnitButtonPanelMeters()
    {
    	final Dimension MeterBorderSize = new Dimension( 4, 45 );
    			
    	for ( int t=0; t<8; t++ ) {
			mFXMiniLeftPreFadePreEQMeters[t] = new cJTickedThreeColourBarMeter( this,
							0, mLiveManager.GetMeterRepeater(),
					        -7680, 4608,
                            32767, -768, 4608, 
                            mAHNet, String.format("FX %02d Mini PreFadePreEQ Meter %s", t+1, "L"), 03, 43 , mTraceManager);

    		mFXMiniRightPreFadePreEQMeters[t] = new cJTickedThreeColourBarMeter( this,
							0, mLiveManager.GetMeterRepeater(),
							-7680, 4608,
							32767, -768, 4608, 
							mAHNet, String.format("FX %02d Mini PreFadePreEQ Meter %s", t+1, "R"), 03, 43 , mTraceManager);
     		
        	mFXMiniLeftPreFadePreEQBorderPanels[t] = new cJColouredPanel( Color.BLACK, new GridBagLayout() ); 
    		mFXMiniRightPreFadePreEQBorderPanels[t] = new cJColouredPanel( Color.BLACK, new GridBagLayout() ); 
    		
    		cUtilityMethods.SetRigidSize( mFXMiniLeftPreFadePreEQBorderPanels[t], MeterBorderSize );
    		cUtilityMethods.SetRigidSize( mFXMiniRightPreFadePreEQBorderPanels[t], MeterBorderSize );
    	}
    }

    /**
     * Attaches the shared tile adapter to both tiles of every unit. It also creates the engine and
     * program captions from the driver's current names for that unit.
     */
    private void CreateFXUnitButtonPanelComponents()
    {
   		for ( int t=0; t<8; t++ ) 
		{
    		mFXUnitOffLabelPanels[t].addMouseListener( mFXUnitLabelPanelMouseAdapter );
			mFXUnitOnLabelPanels[t].addMouseListener( mFXUnitLabelPanelMouseAdapter );
			
			mFXEngineLabels[t] = new cJLabel(mFXDriver.GetDefaultCheckedEngineName(t), cFXIdentity.LABEL_FX_UNIT_BUTTON_ENGINE_LABEL_STYLE, mFontManager);				
			mFXProgramLabels[t] = new cJLabel( mFXDriver.GetCurrentFXProgramName(t), cFXIdentity.LABEL_FX_UNIT_BUTTON_PROGRAM_LABEL_STYLE, mFontManager );			
		}    
	}

	// Listeners

	private class cFXSendDirectOutSourceChangeListener implements ChangeListener
	{
		/**
		 * Rewrites every unit's direct-output source label from the shared multi-pole switch. The
		 * switch value indexes eInputChannelSourcePoint.values(), and the label reads "Source: "
		 * followed by that constant's string form.
		 */
		@SuppressWarnings("synthetic-access")
		public void stateChanged(ChangeEvent e)
		{
			// Events arriving after destruction are ignored. The event argument is never read, so
			// CreateSendPanelComponents can call this with null to fill the labels initially.
			if(HaveWeBeenDestroyedYet() == true)
			{
				return;
			}

			// ReadSwitchValue has to stay between 0 and values().length - 1, or the array access
			// throws.
			String Text = "Source: "+ (cInputChannelSourcePoint.eInputChannelSourcePoint.values()[mFXSendDirectOutSourceDBRMMPSDrv.ReadSwitchValue()]);

			if(mFXSendDirectOutSourceLabels != null)
			{
				for(int i=0;i<mFXSendDirectOutSourceLabels.length;i++)
				{
					mFXSendDirectOutSourceLabels[i].SetText(Text);
				}
			}
		}
	}

	private class cFXSendDirectOutGlobalFollowFaderActionListener implements ActionListener
	{
		/**
		 * Same pattern for follow-fader: every unit's label becomes "Follow Fader: " plus the
		 * shared switch's state, and the event is not read.
		 */
		@SuppressWarnings("synthetic-access")
		public void actionPerformed(ActionEvent e)
		{
			if(HaveWeBeenDestroyedYet() == true)
			{
				return;
			}

			String Text = "Follow Fader: "+ mFXSendDirectOutFollowFaderSwitchModelDrv.GetSwitchState();

			if(mFXSendDirectOutFollowFaderLabels != null)
			{
				for(int i=0;i<mFXSendDirectOutFollowFaderLabels.length;i++)
				{
					mFXSendDirectOutFollowFaderLabels[i].SetText(Text);
				}
			}
		}
	}

	private class cFXSendDirectOutGlobalFollowMuteActionListener implements ActionListener
	{
		/**
		 * Same pattern for follow-mute, writing "Follow Mute: " plus the shared switch's state
		 * into all eight labels.
		 */
		@SuppressWarnings("synthetic-access")
		public void actionPerformed(ActionEvent e)
		{
			if(HaveWeBeenDestroyedYet() == true)
			{
				return;
			}

			String Text = "Follow Mute: "+ mFXSendDirectOutFollowMuteSwitchModelDrv.GetSwitchState();

			if(mFXSendDirectOutFollowMuteLabels != null)
			{
				for(int i=0;i<mFXSendDirectOutFollowMuteLabels.length;i++)
				{
					mFXSendDirectOutFollowMuteLabels[i].SetText(Text);
				}
			}
		}
	}

	/**
	 * For each unit, builds the send column. It creates a title, a mono meter and a stereo pair, a
	 * send fader and a direct-output trim fader (each inside a text field), PAFL and mute
	 * switches, a PEQ-sized spacer and three direct-output information labels. They go into a
	 * five-column GridBag where controls that exclude each other share cells and visibility
	 * decides which one shows. Afterwards it creates the three shared direct-output models and
	 * their listeners, then fires each listener once so the labels have text before any remote
	 * value arrives.
	 */
	private void CreateSendPanelComponents()
	{
		GridBagConstraints GBConst = new GridBagConstraints();

		// Size is taken from the green latching switch image, with this window as the image
		// observer.
		Dimension PEQButtonSize = new Dimension(mSwitchImages.mGreenOnLatchingSwitch.getWidth(this), mSwitchImages.mGreenOnLatchingSwitch.getHeight(this));
		// The fixed 143 x 18 size keeps the three direct-output lines the same width whatever
		// their text.
		Dimension DirectStringSize  = new Dimension(143,18);

		for(int i=0;i<8;i++)
		{
			mFXSendLabels[i] = new cJLabel("", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager);
			// Names follow the unit and side; for i = 2 they are "FX 03 Send Meter M", "L" and
			// "R".
			mFXSendMonoChannelMeters[i] = new cJTickedBarMeter(this, 0, mLiveManager.GetMeterRepeater(), mMeterImages.mMonoMeterSmallestOff, mMeterImages.mMonoMeterSmallestOn, 1, 1, -7680, 4608, 32767, -768, 4608, mAHNet, String.format("FX %02d Send Meter %s", i+1, "M"), mTraceManager);
			mFXSendStereoLeftChannelMeters[i] = new cJTickedBarMeter(this, 0, mLiveManager.GetMeterRepeater(), mMeterImages.mStereoLeftMeterSmallestOff, mMeterImages.mStereoLeftMeterSmallestOn, 1, 1, -7680, 4608, 32767, -768, 4608, mAHNet, String.format("FX %02d Send Meter %s", i+1, "L"), mTraceManager);
			mFXSendStereoRightChannelMeters[i] = new cJTickedBarMeter(this, 0, mLiveManager.GetMeterRepeater(), mMeterImages.mStereoRightMeterSmallestOff, mMeterImages.mStereoRightMeterSmallestOn, 1, 1, -7680, 4608, 32767, -768, 4608, mAHNet, String.format("FX %02d Send Meter %s", i+1, "R"), mTraceManager);

			mFXSendFaders[i] = new cJTFTFader(mFaderImages.mRoutingFaderTFTConnectedBackgroundImage, mFaderImages.mRoutingFaderTFTUnconnectedBackgroundImage, mFaderImages.mRoutingFaderTFTConnectedImage, mFaderImages.mRoutingFaderTFTUnconnectedImage, false, mAHNet, 5, String.format("FX %02d Send Fader", i+1), ciLiveIdentity.NON_LINEAR_LEVEL_FADER_LOOKUP, mTraceManager);
			mFXSendJTextFieldWithTFTFaders[i] = new cJTextFieldWithTFTFader(mFXSendFaders[i], mFontManager);
			AddUserControlListener(mFXSendJTextFieldWithTFTFaders[i]);

			mFXSendPEQSpacerPanels[i] = new JPanel();
			mFXSendPEQSpacerPanels[i].setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
			cUtilityMethods.SetRigidSize(mFXSendPEQSpacerPanels[i], PEQButtonSize);
			mFXSendPAFLSwitchs[i] = new cOnOffSwitch(mAHNet, String.format("FX %02d Send PAFL", i+1), mSwitchImages.mPAFLSwitch, "PAFL", "PAFL", mFontManager, mTraceManager);
			mFXSendMuteSwitchs[i] = new cOnOffSwitch(mAHNet, String.format("FX %02d Send Mute", i+1), mSwitchImages.mMUTESwitch, "Mute", "Mute", mFontManager, mTraceManager);

			mFXSendDirectOutFaders[i] = new cJTFTFader(mFaderImages.mRoutingFaderTFTConnectedBackgroundImage, mFaderImages.mRoutingFaderTFTUnconnectedBackgroundImage, mFaderImages.mRoutingFaderTFTConnectedImage, mFaderImages.mRoutingFaderTFTUnconnectedImage, false, mAHNet, 5, String.format("FX %02d Send Direct Out Fader", i+1), ciLiveIdentity.NON_LINEAR_LEVEL_FADER_LOOKUP, mTraceManager);
			mFXSendDirectOutTextFieldWithTFTFaders[i] = new cJTextFieldWithTFTFader(mFXSendDirectOutFaders[i], mFontManager);
			AddUserControlListener(mFXSendDirectOutTextFieldWithTFTFaders[i]);

			mFXSendDirectOutTrimLabels[i] = new cJLabel("Trim", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
			mFXSendDirectOutSourceLabels[i] = new cJLabel("", cFXIdentity.LABEL_FX_DIRECT_OUT_INFORMATION_LABEL_STYLE, mFontManager);
			mFXSendDirectOutFollowFaderLabels[i] = new cJLabel("", cFXIdentity.LABEL_FX_DIRECT_OUT_INFORMATION_LABEL_STYLE, mFontManager);
			mFXSendDirectOutFollowMuteLabels[i] = new cJLabel("", cFXIdentity.LABEL_FX_DIRECT_OUT_INFORMATION_LABEL_STYLE, mFontManager);

			cUtilityMethods.SetRigidSize(mFXSendDirectOutSourceLabels[i], DirectStringSize);
			cUtilityMethods.SetRigidSize(mFXSendDirectOutFollowFaderLabels[i], DirectStringSize);
			cUtilityMethods.SetRigidSize(mFXSendDirectOutFollowMuteLabels[i], DirectStringSize);

			// Row 0 carries the send title across all five columns, left-aligned with a 3-pixel
			// indent.
			GBConst.gridx = 0;
			GBConst.gridy = 0;
			GBConst.gridwidth = 5;
			GBConst.gridheight = 1;
			GBConst.fill = GridBagConstraints.NONE;
			GBConst.anchor = GridBagConstraints.FIRST_LINE_START;
			GBConst.insets = new Insets(0,3,0,0);
			GBConst.weightx = 1;
			GBConst.weighty = 1;
			mFXSendComponentPanels[i].add(mFXSendLabels[i], GBConst);

			GBConst.gridx = 0;
			GBConst.gridy = 1;
			GBConst.gridwidth = 1;
			GBConst.gridheight = 3;
			GBConst.fill = GridBagConstraints.NONE;
			GBConst.anchor = GridBagConstraints.CENTER;
			GBConst.insets = new Insets(8,0,0,0);
			GBConst.weightx = 1;
			GBConst.weighty = 1;
			// The PEQ spacer spans column 0, rows 1 to 3. The three direct-output labels use those
			// same rows, and ResetComponentsToCurrentFXUnit shows either the spacer or the labels.
			mFXSendComponentPanels[i].add(mFXSendPEQSpacerPanels[i], GBConst);

			GBConst.gridx = 0;
			GBConst.gridy = 4;
			GBConst.gridwidth = 1;
			GBConst.gridheight = 2;
			GBConst.fill = GridBagConstraints.NONE;
			GBConst.anchor = GridBagConstraints.PAGE_END;
			GBConst.insets = new Insets(10,0,2,0);
			GBConst.weightx = 1;
			GBConst.weighty = 1;
			mFXSendComponentPanels[i].add(mFXSendPAFLSwitchs[i], GBConst);

			GBConst.gridx = 1;
			GBConst.gridy = 0;
			GBConst.gridwidth = 2;
			GBConst.gridheight = 6;
			GBConst.fill = GridBagConstraints.NONE;
			GBConst.anchor = GridBagConstraints.PAGE_END;
			GBConst.insets = new Insets(0,0,2,0);
			GBConst.weightx = 1;
			GBConst.weighty = 1;
			// The mono meter spans columns 1 and 2, the same space the stereo left and right
			// meters take one column each.
			mFXSendComponentPanels[i].add(mFXSendMonoChannelMeters[i], GBConst);

			GBConst.gridx = 1;
			GBConst.gridy = 0;
			GBConst.gridwidth = 1;
			GBConst.gridheight = 6;
			GBConst.fill = GridBagConstraints.NONE;
			GBConst.anchor = GridBagConstraints.LAST_LINE_END;
			GBConst.insets = new Insets(0,0,2,0);
			GBConst.weightx = 0.5;
			GBConst.weighty = 1;
			mFXSendComponentPanels[i].add(mFXSendStereoLeftChannelMeters[i], GBConst);

			// An invisible spacer the size of the left meter shares its cell, so the column keeps
			// its width when the stereo meter is hidden and the mono meter shows instead.
			JPanel Spacer = new JPanel();
			cUtilityMethods.SetRigidSize(Spacer, mFXSendStereoLeftChannelMeters[i].getPreferredSize());
			cUtilityMethods.MakeTransparent(Spacer);
			mFXSendComponentPanels[i].add(Spacer, GBConst);

			GBConst.gridx = 2;
			GBConst.gridy = 0;
			GBConst.gridwidth = 1;
			GBConst.gridheight = 6;
			GBConst.fill = GridBagConstraints.NONE;
			GBConst.anchor = GridBagConstraints.LAST_LINE_START;
			GBConst.insets = new Insets(0,0,2,0);
			GBConst.weightx = 0.5;
			GBConst.weighty = 1;
			mFXSendComponentPanels[i].add(mFXSendStereoRightChannelMeters[i], GBConst);

			Spacer = new JPanel();
			cUtilityMethods.SetRigidSize(Spacer, mFXSendStereoRightChannelMeters[i].getPreferredSize());
			cUtilityMethods.MakeTransparent(Spacer);
			mFXSendComponentPanels[i].add(Spacer, GBConst);

			GBConst.gridx = 3;
			GBConst.gridy = 4;
			GBConst.gridwidth = 1;
			GBConst.gridheight = 2;
			GBConst.fill = GridBagConstraints.NONE;
			GBConst.anchor = GridBagConstraints.PAGE_END;
			GBConst.insets = new Insets(10,0,2,0);
			GBConst.weightx = 1;
			GBConst.weighty = 1;
			mFXSendComponentPanels[i].add(mFXSendMuteSwitchs[i], GBConst);

			GBConst.gridx = 4;
			GBConst.gridy = 0;
			GBConst.gridwidth = 1;
			GBConst.gridheight = 6;
			GBConst.fill = GridBagConstraints.NONE;
			GBConst.anchor = GridBagConstraints.PAGE_END;
			GBConst.insets = new Insets(2,0,2,0);
			GBConst.weightx = 1;
			GBConst.weighty = 1;
			// The send fader and the direct-output trim fader both live in column 4, rows 0 to 5,
			// and are shown alternately.
			mFXSendComponentPanels[i].add(mFXSendJTextFieldWithTFTFaders[i], GBConst);

			GBConst.gridx = 0;
			GBConst.gridy = 1;
			GBConst.gridwidth = 1;
			GBConst.gridheight = 1;
			GBConst.fill = GridBagConstraints.NONE;
			GBConst.anchor = GridBagConstraints.LINE_START;
			GBConst.insets = new Insets(8,6,0,0);
			GBConst.weightx = 0;
			GBConst.weighty = 1;
			mFXSendComponentPanels[i].add(mFXSendDirectOutSourceLabels[i], GBConst);

			GBConst.gridx = 0;
			GBConst.gridy = 2;
			GBConst.gridwidth = 1;
			GBConst.gridheight = 1;
			GBConst.fill = GridBagConstraints.NONE;
			GBConst.anchor = GridBagConstraints.LINE_START;
			GBConst.insets = new Insets(0,6,0,0);
			GBConst.weightx = 0;
			GBConst.weighty = 1;
			mFXSendComponentPanels[i].add(mFXSendDirectOutFollowFaderLabels[i], GBConst);

			GBConst.gridx = 0;
			GBConst.gridy = 3;
			GBConst.gridwidth = 1;
			GBConst.gridheight = 1;
			GBConst.fill = GridBagConstraints.NONE;
			GBConst.anchor = GridBagConstraints.LINE_START;
			GBConst.insets = new Insets(0,6,8,0);
			GBConst.weightx = 0;
			GBConst.weighty = 1;
			mFXSendComponentPanels[i].add(mFXSendDirectOutFollowMuteLabels[i], GBConst);

			GBConst.gridx = 4;
			GBConst.gridy = 1;
			GBConst.gridwidth = 1;
			GBConst.gridheight = 1;
			GBConst.fill = GridBagConstraints.NONE;
			GBConst.anchor = GridBagConstraints.LAST_LINE_END;
			GBConst.insets = new Insets(0,0,2,21);
			GBConst.weightx = 1;
			GBConst.weighty = 1;
			// The "Trim" caption sits in column 4, row 1, with a 21-pixel right inset, above the
			// direct-output fader.
			mFXSendComponentPanels[i].add(mFXSendDirectOutTrimLabels[i], GBConst);

			GBConst.gridx = 4;
			GBConst.gridy = 0;
			GBConst.gridwidth = 1;
			GBConst.gridheight = 6;
			GBConst.fill = GridBagConstraints.NONE;
			GBConst.anchor = GridBagConstraints.LAST_LINE_END;
			GBConst.insets = new Insets(2,0,2,5);
			GBConst.weightx = 1;
			GBConst.weighty = 1;
			mFXSendComponentPanels[i].add(mFXSendDirectOutTextFieldWithTFTFaders[i], GBConst);

			// Every unit's send panel starts hidden, so nothing shows until a unit is selected.
			mFXSendComponentPanels[i].setVisible(false);
		}

		// The registry router's poll lock is held only while the multi-pole switch driver is
		// built. The finally block releases it even if construction throws.
		mAHNet.GetRegistryRouter().MessagesPollLock();
		try
		{
			// The argument before the trace manager is the number of eInputChannelSourcePoint
			// constants, the same array the source listener indexes.
			mFXSendDirectOutSourceDBRMMPSDrv = new cDefaultBoundedRangeModelMultiPoleSwitchDrv(mAHNet, "FX Send Direct Out Source DBRMMPS", 0, 1, 0, cInputChannelSourcePoint.eInputChannelSourcePoint.values().length, mTraceManager);
		}
		finally
		{
			mAHNet.GetRegistryRouter().MessagesPollUnLock();
		}
		mFXSendDirectOutFollowFaderSwitchModelDrv = new cDefaultLatchingSwitchModelDrv(mAHNet, "FX Send Direct Out Follow Fader", false, true, false, mTraceManager);
		mFXSendDirectOutFollowMuteSwitchModelDrv = new cDefaultLatchingSwitchModelDrv(mAHNet, "FX Send Direct Out Follow Mute", false, true, false, mTraceManager);

		cFXSendDirectOutSourceChangeListener FXSendDirectOutSourceChangeListener = new cFXSendDirectOutSourceChangeListener();
		cFXSendDirectOutGlobalFollowFaderActionListener FXSendDirectOutGlobalFollowFaderActionListener = new cFXSendDirectOutGlobalFollowFaderActionListener();
		cFXSendDirectOutGlobalFollowMuteActionListener FXSendDirectOutGlobalFollowMuteActionListener = new cFXSendDirectOutGlobalFollowMuteActionListener();

		mFXSendDirectOutSourceDBRMMPSDrv.addChangeListener(FXSendDirectOutSourceChangeListener);
		mFXSendDirectOutFollowFaderSwitchModelDrv.addActionListener(FXSendDirectOutGlobalFollowFaderActionListener);
		mFXSendDirectOutFollowMuteSwitchModelDrv.addActionListener(FXSendDirectOutGlobalFollowMuteActionListener);

		// Direct calls with a null event fill the information labels from the models' initial
		// values; none of the three listeners reads the event.
		FXSendDirectOutSourceChangeListener.stateChanged(null);
		FXSendDirectOutGlobalFollowFaderActionListener.actionPerformed(null);
		FXSendDirectOutGlobalFollowMuteActionListener.actionPerformed(null);
	}

/**
* Method for creating the graphical components within each of the FX Return panels.
*/
   private void CreateReturnPanelComponents()
   {
      // The return PEQ placeholder has a fixed 61 x 30 size, whereas the send panel's placeholder
      // is sized from a switch image.
      GridBagConstraints GBConst = new GridBagConstraints();
      Dimension PEQButtonSize = new Dimension(61, 30);

      for (int i = 0; i < 8; i++)
      {
         mFXReturnLabels[i] = new cJLabel("", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager);
         mFXReturnMultipleChannelLabels[i] = new cJLabel("", cIdentity.LABEL_DARK_GREY_PANEL_RED_LABEL_STYLE, mFontManager);

         // The name and the "(Multiple)" marker share one horizontal box with glue after them, so
         // both stay left-aligned in the title row.
         JPanel mTopLabelPanel = new JPanel();
         mTopLabelPanel.setLayout(new BoxLayout(mTopLabelPanel, BoxLayout.X_AXIS));
         cUtilityMethods.MakeTransparent(mTopLabelPanel);
         mTopLabelPanel.add(mFXReturnLabels[i]);
         mTopLabelPanel.add(mFXReturnMultipleChannelLabels[i]);
         mTopLabelPanel.add(Box.createHorizontalGlue());

         // Meter names follow the unit and side; for i = 0 they run "FX 01 PreFadePostEQ Meter L"
         // through "FX 01 Input Channel Meter R".
         mFXStereoLeftPreFadePostEQMeters[i] = new cJTickedBarMeter(this, 0, mLiveManager.GetMeterRepeater(),
                                                                    mMeterImages.mStereoLeftMeterSmallestOff, mMeterImages.mStereoLeftMeterSmallestOn,
                                                                    1, 1, -7680, 4608, 32767, -768, 4608,
                                                                    mAHNet, String.format("FX %02d PreFadePostEQ Meter %s", (i+1), "L"),
                                                                    mTraceManager);
         mFXStereoRightPreFadePostEQMeters[i] = new cJTickedBarMeter(this, 0, mLiveManager.GetMeterRepeater(),
                                                                    mMeterImages.mStereoRightMeterSmallestOff, mMeterImages.mStereoRightMeterSmallestOn,
                                                                    1, 1, -7680, 4608, 32767, -768, 4608,
                                                                    mAHNet, String.format("FX %02d PreFadePostEQ Meter %s", (i+1), "R"),
                                                                    mTraceManager);
         mFXInputMonoChannelMeters[i] = new cJTickedBarMeter(this, 0, mLiveManager.GetMeterRepeater(),
                                                              mMeterImages.mMonoMeterSmallestOff, mMeterImages.mMonoMeterSmallestOn,
                                                              1, 1, -7680, 4608, 32767, -768, 4608,
                                                              mAHNet, String.format("FX %02d Input Channel Meter %s", (i+1), "M"),
                                                              mTraceManager);
         mFXInputStereoLeftChannelMeters[i] = new cJTickedBarMeter(this, 0, mLiveManager.GetMeterRepeater(),
                                                                    mMeterImages.mStereoLeftMeterSmallestOff, mMeterImages.mStereoLeftMeterSmallestOn,
                                                                    1, 1, -7680, 4608, 32767, -768, 4608,
                                                                    mAHNet, String.format("FX %02d Input Channel Meter %s", (i+1), "L"),
                                                                    mTraceManager);
         mFXInputStereoRightChannelMeters[i] = new cJTickedBarMeter(this, 0, mLiveManager.GetMeterRepeater(),
                                                                    mMeterImages.mStereoRightMeterSmallestOff, mMeterImages.mStereoRightMeterSmallestOn,
                                                                    1, 1, -7680, 4608, 32767, -768, 4608,
                                                                    mAHNet, String.format("FX %02d Input Channel Meter %s", (i+1), "R"),
                                                                    mTraceManager);
         mFXReturnFaders[i] = new cJTFTFader(mFaderImages.mRoutingFaderTFTConnectedBackgroundImage,
                                             mFaderImages.mRoutingFaderTFTUnconnectedBackgroundImage,
                                             mFaderImages.mRoutingFaderTFTConnectedImage,
                                             mFaderImages.mRoutingFaderTFTUnconnectedImage, false,
                                             mAHNet, 5,
                                             String.format("FX %02d Return Fader", (i+1)),
                                             ciLiveIdentity.NON_LINEAR_LEVEL_FADER_LOOKUP,
                                             mTraceManager);
         mFXReturnJTextFieldWithTFTFaders[i] = new cJTextFieldWithTFTFader(mFXReturnFaders[i], mFontManager);
         AddUserControlListener(mFXReturnJTextFieldWithTFTFaders[i]);

         mFXReturnPAFLSwitchs[i] = new cOnOffSwitch(mAHNet, String.format("FX %02d Return PAFL", (i+1)),
                                                    mSwitchImages.mPAFLSwitch, "PAFL",
                                                    "PAFL", mFontManager, mTraceManager);
         mFXReturnMuteSwitchs[i] = new cOnOffSwitch(mAHNet, String.format("FX %02d Return Mute", (i+1)),
                                                    mSwitchImages.mMUTESwitch, "Mute",
                                                    "Mute", mFontManager, mTraceManager);
         // PEQ buttons get a null meter repeater and the caption "PEQ". The dynamic FX buttons
         // below get the meter repeater and blank captions and are named "Dyn FX" plus i, so "Dyn
         // FX0" to "Dyn FX7".
         mFXReturnPEQButtons[i] = new cProcIndicationButton(mAHNet, null, this, String.format("FX %02d Return PEQ", (i+1)),
                                                      cFXImages.GetBlankButtonActive(mTraceManager), cFXImages.GetBlankButtonBypassed(mTraceManager),
                                                      "PEQ", "PEQ", mFontManager, mTraceManager);
         // Every button starts OFF to match the HIDDEN state the popup fields start in.
         mFXReturnPEQButtons[i].SetSwitchState(cGUICompileTimeConst.eSwitchState.OFF);
         mFXReturnPEQButtons[i].addMouseListener(mReturnPEQListener);
         mDynamicFXButtons[i] = new cProcIndicationButton(mAHNet, mLiveManager.GetMeterRepeater(), this, "Dyn FX"+i,
                                                         cFXImages.GetDynFXButtonActive(mTraceManager), cFXImages.GetDynFXButtonBypassed(mTraceManager),
                                                         "", "", mFontManager, mTraceManager);
         mDynamicFXButtons[i].SetSwitchState(cGUICompileTimeConst.eSwitchState.OFF);
         mDynamicFXButtons[i].addMouseListener(mDynamicFXListener);

         // The inserted dynamic FX button is created here beside its return-panel twin but placed
         // later in the insert dry/wet panel. It shares mDynamicFXListener, so either button opens
         // the same popup.
         mInsertedDynamicFXButtons[i] = new cProcIndicationButton(mAHNet, mLiveManager.GetMeterRepeater(), this, "Inserted Dyn FX"+i,
                                                                 cFXImages.GetDynFXButtonActive(mTraceManager), cFXImages.GetDynFXButtonBypassed(mTraceManager),
                                                                 "", "", mFontManager, mTraceManager);
         mInsertedDynamicFXButtons[i].SetSwitchState(cGUICompileTimeConst.eSwitchState.OFF);
         mInsertedDynamicFXButtons[i].addMouseListener(mDynamicFXListener);

         mFXReturnPEQSpacerPanels[i] = new JPanel(new GridBagLayout());
         mFXReturnPEQSpacerPanels[i].setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
         mFXReturnPEQSpacerPanels[i].setVisible(false);

         cUtilityMethods.SetRigidSize(mFXReturnPEQSpacerPanels[i], PEQButtonSize);

         GBConst.gridx = 0;
         GBConst.gridy = 0;
         GBConst.gridwidth = 7;
         GBConst.gridheight = 1;
         GBConst.fill = GridBagConstraints.NONE;
         GBConst.anchor = GridBagConstraints.FIRST_LINE_START;
         GBConst.insets = new Insets(0,3,0,0);
         GBConst.weightx = 1.0;
         GBConst.weighty = 1.0;
         mFXReturnComponentPanels[i].add(mTopLabelPanel, GBConst);

         GBConst.gridx = 0;
         GBConst.gridy = 1;
         GBConst.gridwidth = 1;
         GBConst.gridheight = 1;
         GBConst.fill = GridBagConstraints.NONE;
         GBConst.anchor = GridBagConstraints.CENTER;
         GBConst.insets = new Insets(8, 0, 0, 0);
         GBConst.weightx = 1.0;
         GBConst.weighty = 1.0;
         // The PEQ button and its spacer share cell (0,1). The return target type decides which
         // one ResetComponentsToCurrentFXUnit shows.
         mFXReturnComponentPanels[i].add(mFXReturnPEQButtons[i], GBConst);
         mFXReturnComponentPanels[i].add(mFXReturnPEQSpacerPanels[i], GBConst);

         GBConst.gridx = 3;
         GBConst.gridy = 1;
         GBConst.gridwidth = 2;
         GBConst.gridheight = 1;
         GBConst.fill = GridBagConstraints.NONE;
         GBConst.anchor = GridBagConstraints.LINE_START;
         GBConst.insets = new Insets(8, 4, 0, 0);
         GBConst.weightx = 1.0;
         GBConst.weighty = 1.0;
         mFXReturnComponentPanels[i].add(mDynamicFXButtons[i], GBConst);

         GBConst.gridx = 0;
         GBConst.gridy = 2;
         GBConst.gridwidth = 1;
         GBConst.gridheight = 1;
         GBConst.fill = GridBagConstraints.NONE;
         GBConst.anchor = GridBagConstraints.PAGE_END;
         GBConst.insets = new Insets(10, 0, 2, 0);
         GBConst.weightx = 1.0;
         GBConst.weighty = 1.0;
         mFXReturnComponentPanels[i].add(mFXReturnPAFLSwitchs[i], GBConst);

         GBConst.gridx = 1;
         GBConst.gridy = 0;
         GBConst.gridwidth = 2;
         GBConst.gridheight = 3;
         GBConst.fill = GridBagConstraints.NONE;
         GBConst.anchor = GridBagConstraints.PAGE_END;
         GBConst.insets = new Insets(0, 0, 2, 0);
         GBConst.weightx = 1.0;
         GBConst.weighty = 1.0;
         // The mono input meter spans columns 1 and 2. Both the pre-fade post-EQ pair and the
         // input stereo pair put a left meter in column 1 and a right meter in column 2, and
         // visibility picks one set.
         mFXReturnComponentPanels[i].add(mFXInputMonoChannelMeters[i], GBConst);

         GBConst.gridx = 1;
         GBConst.gridy = 0;
         GBConst.gridwidth = 1;
         GBConst.gridheight = 3;
         GBConst.fill = GridBagConstraints.NONE;
         GBConst.anchor = GridBagConstraints.LAST_LINE_END;
         GBConst.insets = new Insets(0, 0, 2, 0);
         GBConst.weightx = 0.5;
         GBConst.weighty = 1.0;
         mFXReturnComponentPanels[i].add(mFXStereoLeftPreFadePostEQMeters[i], GBConst);
         mFXReturnComponentPanels[i].add(mFXInputStereoLeftChannelMeters[i], GBConst);

         GBConst.gridx = 2;
         GBConst.gridy = 0;
         GBConst.gridwidth = 1;
         GBConst.gridheight = 3;
         GBConst.fill = GridBagConstraints.NONE;
         GBConst.anchor = GridBagConstraints.LAST_LINE_START;
         GBConst.insets = new Insets(0, 0, 2, 0);
         GBConst.weightx = 0.5;
         GBConst.weighty = 1.0;
         mFXReturnComponentPanels[i].add(mFXStereoRightPreFadePostEQMeters[i], GBConst);
         mFXReturnComponentPanels[i].add(mFXInputStereoRightChannelMeters[i], GBConst);

         GBConst.gridx = 3;
         GBConst.gridy = 2;
         GBConst.gridwidth = 1;
         GBConst.gridheight = 1;
         GBConst.fill = GridBagConstraints.NONE;
         GBConst.anchor = GridBagConstraints.PAGE_END;
         GBConst.insets = new Insets(10, 0, 2, 0);
         GBConst.weightx = 1.0;
         GBConst.weighty = 1.0;
         mFXReturnComponentPanels[i].add(mFXReturnMuteSwitchs[i], GBConst);

         GBConst.gridx = 4;
         GBConst.gridy = 0;
         GBConst.gridwidth = 1;
         GBConst.gridheight = 3;
         GBConst.fill = GridBagConstraints.NONE;
         GBConst.anchor = GridBagConstraints.PAGE_END;
         GBConst.insets = new Insets(2,0,2,0);
         GBConst.weightx = 1.0;
         GBConst.weighty = 1.0;
         mFXReturnComponentPanels[i].add(mFXReturnJTextFieldWithTFTFaders[i], GBConst);
         mFXReturnComponentPanels[i].setVisible(false);
      }

      // Links the dynamic FX and PEQ button decorations for all eight units with RemoveLinks 0.
      CreateProcessSwitchLinks(0);
   }

   /**
    * Links each unit's two dynamic FX buttons to the remote "Dynamic FX NN" object at parameter
    * 32777 with flag false. It links the PEQ button to "Parametric EQ, FX Return NN -
    * Intermediate" at 32780 with flag true. NN is i + 1, so unit 0 uses "Dynamic FX 01". The only
    * call, from CreateReturnPanelComponents, passes 0.
    */
   private void CreateProcessSwitchLinks(int RemoveLinks)
   {
      // The host name is read straight from the discovery object here, where the other link
      // builders use mHostName.
      String StageBoxHostName = mLiveManager.GetStageBoxDiscoveryObject().GetHostName();

      for (int i=0; i<8; i++)
      {
         String ObjNameDFX = StageBoxHostName+String.format("Dynamic FX %02d", (i+1));
         mDynamicFXButtons[i].LinkDecorationTo(ObjNameDFX, 32777, RemoveLinks, false);
         mInsertedDynamicFXButtons[i].LinkDecorationTo(ObjNameDFX, 32777, RemoveLinks, false);
         String ObjNamePEQ = StageBoxHostName+String.format("Parametric EQ, FX Return %02d - Intermediate", (i+1));
         mFXReturnPEQButtons[i].LinkDecorationTo(ObjNamePEQ, 32780, RemoveLinks, true);
      }
   }

/**
* Method for creating the Return PEQ components: each of the PEQ panels as displayed in a cFXPEQWin object, and the triggered popup from which the window is shown.
*/
   private void CreateReturnPEQComponents()
   {
      // All eight PEQ windows sit side by side in one box inside a single popup. SetReturnPEQState
      // makes only the current unit's window visible when the popup shows.
      JPanel PEQWinPanel = new JPanel();
      PEQWinPanel.setLayout(new BoxLayout(PEQWinPanel, BoxLayout.X_AXIS));
      
      for (int i=0; i<8; i++)
      {
         mFXPEQWins[i] = new cFXPEQWin(this, i, mLiveManager);
         mFXPEQWins[i].setVisible(false);

         PEQWinPanel.add(mFXPEQWins[i]);
         AddChildcWindowBase(mFXPEQWins[i]);
      }
      // The popup is anchored on mFXUnitPanel and is shown or hidden only through
      // SetReturnPEQState.
      mFXPEQTriggeredPopup = new cJTriggeredPopup(this, PEQWinPanel, 70, 10, mFXUnitPanel, mTraceManager);
   }

/**
* Method for creating the Dynamic FX components: each of the Dynamic FX panels as displayed in a cDynamicFXWin object, and the triggered popup from which the window is shown.
*/
   private void CreateDynamicFXComponents()
   {
      JPanel DynamicWinPanel = new JPanel();
      DynamicWinPanel.setLayout(new BoxLayout(DynamicWinPanel, BoxLayout.X_AXIS));

      for (int i=0; i<8; i++)
      {
         // Dynamic FX windows, unlike the PEQ windows, also receive the driver. Their meters are
         // reconnected from CreateDynamicSendMeterAssignments.
         mDynamicFXWins[i] = new cDynamicFXWin(this, mFXDriver, i, mLiveManager);
         mDynamicFXWins[i].setVisible(false);

         DynamicWinPanel.add(mDynamicFXWins[i]);
         AddChildcWindowBase(mDynamicFXWins[i]);
      }
      mDynamicFXTriggeredPopup = new cJTriggeredPopup(this, DynamicWinPanel, 70, 10, mFXUnitPanel, mTraceManager);
   }

/**
* Method for creating the 'Current Mix' panels for each Effect.
*/
   private void CreateCurrentMixSendComponents()
   {
      // Each unit's current mix panel stacks the "Current Mix" title, a name/description row and
      // the send pot. Every piece starts hidden, and ConfigureCurrentMix reveals them once an aux
      // or FX mix is chosen.
      GridBagConstraints GBConst = new GridBagConstraints();

      for (int i=0; i<8; i++)
      {
         mCurrentMixSend[i] = new cJLabel("Current Mix", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager);
         mCurrentMixSendChannelName[i] = new cJLabel("", cIdentity.LABEL_DARK_GREY_PANEL_SMALL_TITLE_STYLE, mFontManager);
         mCurrentMixSendChannelDescription[i] = new cJLabel("", cIdentity.LABEL_DARK_GREY_PANEL_SMALL_TITLE_STYLE, mFontManager);

         JPanel NDPanel = new JPanel();
         NDPanel.setLayout(new BoxLayout(NDPanel, BoxLayout.X_AXIS));
         NDPanel.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
         mCurrentMixSendChannelName[i].setAlignmentX(0.5f);
         mCurrentMixSendChannelName[i].setAlignmentY(1.0f);
         mCurrentMixSendChannelDescription[i].setAlignmentX(0.5f);
         mCurrentMixSendChannelDescription[i].setAlignmentY(1.0f);
         NDPanel.add(mCurrentMixSendChannelName[i]);
         NDPanel.add(mCurrentMixSendChannelDescription[i]);

         // The pot uses the non-linear level fader lookup and is named "FX NN Current Mix Send
         // Level" with NN = i + 1.
         mCurrentMixSendTextFieldPots[i] = new cJDestinationLabelledTFTControllablePot(96,
                                                                                        ciLiveIdentity.NON_LINEAR_LEVEL_FADER_LOOKUP,
                                                                                        mAHNet, String.format("FX %02d Current Mix Send Level", (i+1)),
                                                                                        mTFTControllableAffinePotIcons, mFontManager, mTraceManager);
         AddUserControlListener(mCurrentMixSendTextFieldPots[i]);

         mCurrentMixSend[i].setVisible(false);
         mCurrentMixSendChannelName[i].setVisible(false);
         mCurrentMixSendChannelDescription[i].setVisible(false);
         mCurrentMixSendTextFieldPots[i].setVisible(false);

         GBConst.gridx = 0;
         GBConst.gridy = 0;
         GBConst.gridwidth = 1;
         GBConst.gridheight = 1;
         GBConst.fill = GridBagConstraints.NONE;
         GBConst.anchor = GridBagConstraints.FIRST_LINE_START;
         GBConst.insets = new Insets(0,3,0,0);
         GBConst.weightx = 1.0;
         GBConst.weighty = 0.0;
         mCurrentMixSendComponentPanels[i].add(mCurrentMixSend[i], GBConst);

         GBConst.gridx = 0;
         GBConst.gridy = 1;
         GBConst.gridwidth = 1;
         GBConst.gridheight = 1;
         GBConst.fill = GridBagConstraints.NONE;
         GBConst.anchor = GridBagConstraints.FIRST_LINE_START;
         GBConst.insets = new Insets(0,3,0,0);
         GBConst.weightx = 1.0;
         GBConst.weighty = 0.0;
         mCurrentMixSendComponentPanels[i].add(NDPanel, GBConst);

         GBConst.gridx = 0;
         GBConst.gridy = 2;
         GBConst.gridwidth = 1;
         GBConst.gridheight = 1;
         GBConst.fill = GridBagConstraints.NONE;
         GBConst.anchor = GridBagConstraints.CENTER;
         GBConst.insets = new Insets(0,0,0,0);
         GBConst.weightx = 1.0;
         GBConst.weighty = 1.0;
         mCurrentMixSendComponentPanels[i].add(mCurrentMixSendTextFieldPots[i], GBConst);

         mCurrentMixSendComponentPanels[i].setVisible(false);
      }
   }

  /**
   * One instance per unit, bound to that unit's first In switch. OFF sets the bypass label to
   * "Insert Bypassed", any other state to a single space. The label's initial text is already
   * "Insert Bypassed".
   */
  private class cFXInsertBypassedActionListener implements ActionListener
  {
    final private int mControlIndex;

    cFXInsertBypassedActionListener(int ControlIndex)
    {
      mControlIndex = ControlIndex;
    }

    public void actionPerformed(ActionEvent e)
    {
      // Events arriving after destruction change nothing.
      if(HaveWeBeenDestroyedYet())
      {
        return;
      }

      if(mFXInsertInSwitchs[mControlIndex].GetSwitchState() == cGUICompileTimeConst.eSwitchState.OFF)
      {
        mFXInsertBypassedLabels[mControlIndex].SetText("Insert Bypassed");
      }
      else
      {
        mFXInsertBypassedLabels[mControlIndex].SetText(" ");
      }
    }  // method
  } // class

  /**
   * For each unit, builds four insert panels: In (title, channel names, two In switches and the
   * bypass label), Dry/Wet (labelled pot plus the inserted dynamic FX button), Send (caption block
   * and meters) and Return (caption block and meters). All four start hidden.
   * ResetComponentsToCurrentFXUnit shows them when the unit's send is an insert send.
   */
  private void CreateFXInsertComponents()
  {
    JPanel TempPaflSpacerPanel;
    GridBagConstraints GBConst = new GridBagConstraints();
    // Size of the PAFL switch image, given to the placeholder panel under the "Insert Send" and
    // "Insert Return" captions.
    Dimension PaflSpacerSize = new Dimension(
        mSwitchImages.mPAFLSwitch.getWidth(this),
        mSwitchImages.mPAFLSwitch.getHeight(this));
    // A 20 x 0 rigid area separates the caption block from the meters in both insert rows.
    Dimension SpacerSize = new Dimension(
        20,
        0);
    // The 20 x 120 left pad and 6 x 120 middle pad appear only together with the second mono
    // meter.
    Dimension MeterLeftSpacerSize = new Dimension(
        20,
        120);
    Dimension MeterMidleSpacerSize = new Dimension(
        6,
        120);

    for(int i = 0; i < 8; i++)
    {
      mFXInsertLabels[i] = new cJLabel("Insert", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager);
      mFXInsertChannelNameLabels[i] = new cJLabel(" ", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager);
      mFXInsertSecondChannelNameLabels[i] = new cJLabel(" ", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager);
      mFXInsertBypassedLabels[i] = new cJLabel("Insert Bypassed", cIdentity.LABEL_DARK_GREY_PANEL_RED_LABEL_STYLE, mFontManager);
      // This In switch uses the constructor form that takes true and a routing text style, unlike
      // the PAFL switches.
      mFXInsertInSwitchs[i] = new cOnOffSwitch(
          mAHNet,
          String.format("FX %02d Insert In", i+1),
          mSwitchImages.mGreenOnLatchingSwitch,
          "In",
          "In",
          true,
          cIdentity.LABEL_ROUTING_ON_BUTTON_TEXT_STYLE,
          mFontManager,
          mTraceManager);
      mFXInsertInSwitchs[i].addActionListener(new cFXInsertBypassedActionListener(i));

      mFXInsertSecondInSwitchs[i] = new cOnOffSwitch(
          mAHNet,
          String.format("FX %02d Insert Second In", i+1),
          mSwitchImages.mGreenOnLatchingSwitch,
          "In",
          "In",
          true,
          cIdentity.LABEL_ROUTING_ON_BUTTON_TEXT_STYLE,
          mFontManager,
          mTraceManager);

      mFXInsertWetDryPanels[i] = new JPanel();
      mFXInsertWetDryLabels[i] = new cJLabel("Dry / Wet", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
      mFXInsertWetDryControls[i] = new cJTFTControllablePot(
          0,
          44,
          false,
          mAHNet,
          String.format("FX %02d Insert Wet Dry", i+1),
          mTFTControllableAffinePotIcons,
          mTraceManager);
      // The base-class helper joins the "Dry / Wet" caption and the pot inside
      // mFXInsertWetDryPanels[i].
      AssembleLabeledComponentPanel(mFXInsertWetDryPanels[i], mFXInsertWetDryLabels[i], mFXInsertWetDryControls[i]);
      AddUserControlListener(mFXInsertWetDryControls[i]);

      // send panel
      mFXInsertSendPAFLPanels[i] = new JPanel();
      mFXInsertSendPAFLLabels1[i] = new cJLabel("Insert", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
      mFXInsertSendPAFLLabels2[i] = new cJLabel("Send", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);

      mFXInsertSendPAFLSwitchs[i] = new cOnOffSwitch(
          mAHNet,
          String.format("FX %02d Insert Input PAFL", i+1),
          mSwitchImages.mPAFLSwitch,
          "PAFL",
          "PAFL",
          mFontManager,
          mTraceManager);

      TempPaflSpacerPanel = new JPanel();
      TempPaflSpacerPanel.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
      cUtilityMethods.SetRigidSize(TempPaflSpacerPanel, PaflSpacerSize);

      // Captions "Insert" and "Send" sit above the PAFL-sized placeholder in this unit's send
      // caption block.
      AssembleDoubleLabeledComponentPanel(
          mFXInsertSendPAFLPanels[i],
          mFXInsertSendPAFLLabels1[i],
          mFXInsertSendPAFLLabels2[i],
          TempPaflSpacerPanel);

      mFXInsertSendMonoChannelMeters[i] = new cJTickedBarMeter(
          this,
          0,
          mLiveManager.GetMeterRepeater(),
          mMeterImages.mMonoMeterSmallestOff,
          mMeterImages.mMonoMeterSmallestOn,
          1,
          1,
          -7680,
          4608,
          32767,
          -768,
          4608,
          mAHNet,
          String.format("FX %02d Insert Send Meter %s", i+1, "M"),
          mTraceManager);

      mFXInsertSendSecondMonoChannelMeters[i] = new cJTickedBarMeter(
          this,
          0,
          mLiveManager.GetMeterRepeater(),
          mMeterImages.mMonoMeterSmallestOff,
          mMeterImages.mMonoMeterSmallestOn,
          1,
          1,
          -7680,
          4608,
          32767,
          -768,
          4608,
          mAHNet,
          String.format("FX %02d Insert Send Meter %s", i+1, "M2"),
          mTraceManager);

      mFXInsertSendStereoLeftChannelMeters[i] = new cJTickedBarMeter(
          this,
          0,
          mLiveManager.GetMeterRepeater(),
          mMeterImages.mStereoLeftMeterSmallestOff,
          mMeterImages.mStereoLeftMeterSmallestOn,
          1,
          1,
          -7680,
          4608,
          32767,
          -768,
          4608,
          mAHNet,
          String.format("FX %02d Insert Send Meter %s", i+1, "L"),
          mTraceManager);

      mFXInsertSendStereoRightChannelMeters[i] = new cJTickedBarMeter(
          this,
          0,
          mLiveManager.GetMeterRepeater(),
          mMeterImages.mStereoRightMeterSmallestOff,
          mMeterImages.mStereoRightMeterSmallestOn,
          1,
          1,
          -7680,
          4608,
          32767,
          -768,
          4608,
          mAHNet,
          String.format("FX %02d Insert Send Meter %s", i+1, "R"),
          mTraceManager);

      mFXInsertSendSecondMonoChannelMeterPadLeft[i] = new JPanel(new GridBagLayout());
      mFXInsertSendSecondMonoChannelMeterPadLeft[i].setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
      cUtilityMethods.SetRigidSize(mFXInsertSendSecondMonoChannelMeterPadLeft[i], MeterLeftSpacerSize);

      mFXInsertSendSecondMonoChannelMeterPadMiddle[i] = new JPanel(new GridBagLayout());
      mFXInsertSendSecondMonoChannelMeterPadMiddle[i].setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
      cUtilityMethods.SetRigidSize(mFXInsertSendSecondMonoChannelMeterPadMiddle[i], MeterMidleSpacerSize);

      JPanel SendControlPanel = new JPanel();
      SendControlPanel.setLayout(new BoxLayout(SendControlPanel, BoxLayout.X_AXIS));
      SendControlPanel.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
      // Every child of the send row is centred horizontally and bottom-aligned, so in the X_AXIS
      // BoxLayout meters of different heights share a bottom edge.
      mFXInsertSendPAFLPanels[i].setAlignmentX(Component.CENTER_ALIGNMENT);
      mFXInsertSendPAFLPanels[i].setAlignmentY(Component.BOTTOM_ALIGNMENT);
      mFXInsertSendMonoChannelMeters[i].setAlignmentX(Component.CENTER_ALIGNMENT);
      mFXInsertSendMonoChannelMeters[i].setAlignmentY(Component.BOTTOM_ALIGNMENT);
      mFXInsertSendSecondMonoChannelMeters[i].setAlignmentX(Component.CENTER_ALIGNMENT);
      mFXInsertSendSecondMonoChannelMeters[i].setAlignmentY(Component.BOTTOM_ALIGNMENT);
      mFXInsertSendStereoLeftChannelMeters[i].setAlignmentX(Component.CENTER_ALIGNMENT);
      mFXInsertSendStereoLeftChannelMeters[i].setAlignmentY(Component.BOTTOM_ALIGNMENT);
      mFXInsertSendStereoRightChannelMeters[i].setAlignmentX(Component.CENTER_ALIGNMENT);
      mFXInsertSendStereoRightChannelMeters[i].setAlignmentY(Component.BOTTOM_ALIGNMENT);
      mFXInsertSendSecondMonoChannelMeterPadLeft[i].setAlignmentX(Component.CENTER_ALIGNMENT);
      mFXInsertSendSecondMonoChannelMeterPadLeft[i].setAlignmentY(Component.BOTTOM_ALIGNMENT);
      mFXInsertSendSecondMonoChannelMeterPadMiddle[i].setAlignmentX(Component.CENTER_ALIGNMENT);
      mFXInsertSendSecondMonoChannelMeterPadMiddle[i].setAlignmentY(Component.BOTTOM_ALIGNMENT);
      // Left to right: left pad, caption block, 20-pixel gap, first mono meter, middle pad, second
      // mono meter, stereo left, stereo right. Visibility later leaves either the mono set or the
      // stereo pair.
      SendControlPanel.add(mFXInsertSendSecondMonoChannelMeterPadLeft[i]);
      SendControlPanel.add(mFXInsertSendPAFLPanels[i]);
      SendControlPanel.add(Box.createRigidArea(SpacerSize));
      SendControlPanel.add(mFXInsertSendMonoChannelMeters[i]);
      SendControlPanel.add(mFXInsertSendSecondMonoChannelMeterPadMiddle[i]);
      SendControlPanel.add(mFXInsertSendSecondMonoChannelMeters[i]);
      SendControlPanel.add(mFXInsertSendStereoLeftChannelMeters[i]);
      SendControlPanel.add(mFXInsertSendStereoRightChannelMeters[i]);

      // Return Panel
      mFXInsertReturnPAFLPanels[i] = new JPanel();
      mFXInsertReturnPAFLLabels1[i] = new cJLabel("Insert", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
      mFXInsertReturnPAFLLabels2[i] = new cJLabel("Return", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);

      mFXInsertReturnPAFLSwitchs[i] = new cOnOffSwitch(
          mAHNet,
          String.format("FX %02d Insert Output PAFL", i+1),
          mSwitchImages.mPAFLSwitch,
          "PAFL",
          "PAFL",
          mFontManager,
          mTraceManager);

      TempPaflSpacerPanel = new JPanel();
      TempPaflSpacerPanel.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
      cUtilityMethods.SetRigidSize(TempPaflSpacerPanel, PaflSpacerSize);

      AssembleDoubleLabeledComponentPanel(
          mFXInsertReturnPAFLPanels[i],
          mFXInsertReturnPAFLLabels1[i],
          mFXInsertReturnPAFLLabels2[i],
          TempPaflSpacerPanel);

      mFXInsertReturnMonoChannelMeters[i] = new cJTickedBarMeter(
          this,
          0,
          mLiveManager.GetMeterRepeater(),
          mMeterImages.mMonoMeterSmallestOff,
          mMeterImages.mMonoMeterSmallestOn,
          1,
          1,
          -7680,
          4608,
          32767,
          -768,
          4608,
          mAHNet,
          String.format("FX %02d Insert Return Meter %s", i+1, "M"),
          mTraceManager);

      mFXInsertReturnStereoLeftChannelMeters[i] = new cJTickedBarMeter(
          this,
          0,
          mLiveManager.GetMeterRepeater(),
          mMeterImages.mStereoLeftMeterSmallestOff,
          mMeterImages.mStereoLeftMeterSmallestOn,
          1,
          1,
          -7680,
          4608,
          32767,
          -768,
          4608,
          mAHNet,
          String.format("FX %02d Insert Return Meter %s", i+1, "L"),
          mTraceManager);

      mFXInsertReturnStereoRightChannelMeters[i] = new cJTickedBarMeter(
          this,
          0,
          mLiveManager.GetMeterRepeater(),
          mMeterImages.mStereoRightMeterSmallestOff,
          mMeterImages.mStereoRightMeterSmallestOn,
          1,
          1,
          -7680,
          4608,
          32767,
          -768,
          4608,
          mAHNet,
          String.format("FX %02d Insert Return Meter %s", i+1, "R"),
          mTraceManager);

      JPanel ReturnControlPanel = new JPanel();
      ReturnControlPanel.setLayout(new BoxLayout(ReturnControlPanel, BoxLayout.X_AXIS));
      ReturnControlPanel.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
      mFXInsertReturnPAFLPanels[i].setAlignmentX(Component.CENTER_ALIGNMENT);
      mFXInsertReturnPAFLPanels[i].setAlignmentY(Component.BOTTOM_ALIGNMENT);
      mFXInsertReturnMonoChannelMeters[i].setAlignmentX(Component.CENTER_ALIGNMENT);
      mFXInsertReturnMonoChannelMeters[i].setAlignmentY(Component.BOTTOM_ALIGNMENT);
      mFXInsertReturnStereoLeftChannelMeters[i].setAlignmentX(Component.CENTER_ALIGNMENT);
      mFXInsertReturnStereoLeftChannelMeters[i].setAlignmentY(Component.BOTTOM_ALIGNMENT);
      mFXInsertReturnStereoRightChannelMeters[i].setAlignmentX(Component.CENTER_ALIGNMENT);
      mFXInsertReturnStereoRightChannelMeters[i].setAlignmentY(Component.BOTTOM_ALIGNMENT);
      ReturnControlPanel.add(mFXInsertReturnPAFLPanels[i]);
      ReturnControlPanel.add(Box.createRigidArea(SpacerSize));
      ReturnControlPanel.add(mFXInsertReturnMonoChannelMeters[i]);
      ReturnControlPanel.add(mFXInsertReturnStereoLeftChannelMeters[i]);
      ReturnControlPanel.add(mFXInsertReturnStereoRightChannelMeters[i]);

      // Final Assemble

      GBConst.gridx = 0;
      GBConst.gridy = 0;
      GBConst.gridwidth = 1;
      GBConst.gridheight = 1;
      GBConst.fill = GridBagConstraints.NONE;
      GBConst.anchor = GridBagConstraints.FIRST_LINE_START;
      GBConst.insets = new Insets(0, 3, 0, 0);
      GBConst.weightx = 1.0f;
      GBConst.weighty = 0.0f;
      mFXInsertInComponentPanels[i].add(mFXInsertLabels[i], GBConst);

      GBConst.gridx = 0;
      GBConst.gridy = 1;
      GBConst.gridwidth = 1;
      GBConst.gridheight = 1;
      GBConst.fill = GridBagConstraints.NONE;
      GBConst.anchor = GridBagConstraints.FIRST_LINE_START;
      GBConst.insets = new Insets(0, 3, 0, 0);
      GBConst.weightx = 1.0f;
      GBConst.weighty = 0.0f;
      mFXInsertInComponentPanels[i].add(mFXInsertChannelNameLabels[i], GBConst);

      GBConst.gridx = 0;
      GBConst.gridy = 2;
      GBConst.gridwidth = 1;
      GBConst.gridheight = 1;
      GBConst.fill = GridBagConstraints.NONE;
      GBConst.anchor = GridBagConstraints.CENTER;
      GBConst.insets = new Insets(0, 0, 0, 0);
      GBConst.weightx = 1.0f;
      GBConst.weighty = 1.0f;
      mFXInsertInComponentPanels[i].add(mFXInsertInSwitchs[i], GBConst);

      GBConst.gridx = 0;
      GBConst.gridy = 3;
      GBConst.gridwidth = 1;
      GBConst.gridheight = 1;
      GBConst.fill = GridBagConstraints.NONE;
      GBConst.anchor = GridBagConstraints.PAGE_END;
      GBConst.insets = new Insets(0, 0, 20, 0);
      GBConst.weightx = 1.0f;
      GBConst.weighty = 0.0f;
      // The bypass label and the second channel name share row 3, and SetInsertControls shows
      // exactly one of them.
      mFXInsertInComponentPanels[i].add(mFXInsertBypassedLabels[i], GBConst);

      GBConst.gridx = 0;
      GBConst.gridy = 3;
      GBConst.gridwidth = 1;
      GBConst.gridheight = 1;
      GBConst.fill = GridBagConstraints.NONE;
      GBConst.anchor = GridBagConstraints.FIRST_LINE_START;
      GBConst.insets = new Insets(0, 3, 0, 0);
      GBConst.weightx = 1.0f;
      GBConst.weighty = 0.0f;
      mFXInsertInComponentPanels[i].add(mFXInsertSecondChannelNameLabels[i], GBConst);

      GBConst.gridx = 0;
      GBConst.gridy = 4;
      GBConst.gridwidth = 1;
      GBConst.gridheight = 1;
      GBConst.fill = GridBagConstraints.NONE;
      GBConst.anchor = GridBagConstraints.CENTER;
      GBConst.insets = new Insets(0, 0, 0, 0);
      GBConst.weightx = 1.0f;
      GBConst.weighty = 1.0f;
      mFXInsertInComponentPanels[i].add(mFXInsertSecondInSwitchs[i], GBConst);

      GBConst.gridx = 0;
      GBConst.gridy = 0;
      GBConst.gridwidth = 1;
      GBConst.gridheight = 1;
      GBConst.fill = GridBagConstraints.NONE;
      GBConst.anchor = GridBagConstraints.CENTER;
      GBConst.insets = new Insets(0, 0, 0, 0);
      GBConst.weightx = 1.0f;
      GBConst.weighty = 1.0f;
      mFXInsertSendComponentPanels[i].add(SendControlPanel, GBConst);

      // Wet Dry

      GBConst.gridx = 0;
      GBConst.gridy = 0;
      GBConst.gridwidth = 1;
      GBConst.gridheight = 1;
      GBConst.fill = GridBagConstraints.NONE;
      GBConst.anchor = GridBagConstraints.CENTER;
      GBConst.insets = new Insets(0, 0, 0, 0);
      GBConst.weightx = 1.0f;
      GBConst.weighty = 1.0f;
      mFXInsertWetDryComponentPanels[i].add(mFXInsertWetDryPanels[i], GBConst);

      GBConst.gridx = 0;
      GBConst.gridy = 1;
      GBConst.gridwidth = 1;
      GBConst.gridheight = 1;
      GBConst.fill = GridBagConstraints.NONE;
      GBConst.anchor = GridBagConstraints.CENTER;
      GBConst.insets = new Insets(0, 0, 0, 0);
      GBConst.weightx = 1.0f;
      GBConst.weighty = 1.0f;
      // The inserted dynamic FX button sits under the dry/wet pot. ResetComponentsToCurrentFXUnit
      // forces it visible for the selected unit.
      mFXInsertWetDryComponentPanels[i].add(mInsertedDynamicFXButtons[i], GBConst);

      GBConst.gridx = 0;
      GBConst.gridy = 0;
      GBConst.gridwidth = 1;
      GBConst.gridheight = 1;
      GBConst.fill = GridBagConstraints.NONE;
      GBConst.anchor = GridBagConstraints.CENTER;
      GBConst.insets = new Insets(0, 0, 0, 0);
      GBConst.weightx = 1.0f;
      GBConst.weighty = 1.0f;
      mFXInsertReturnComponentPanels[i].add(ReturnControlPanel, GBConst);

      // All four insert panels start hidden for every unit.
      mFXInsertInComponentPanels[i].setVisible(false);
      mFXInsertWetDryComponentPanels[i].setVisible(false);
      mFXInsertSendComponentPanels[i].setVisible(false);
      mFXInsertReturnComponentPanels[i].setVisible(false);
    } // for
  }; // method

	/**
	 * Builds a fixed 86 x 42 grey box with a black line border. It holds a 3-pixel gap, the
	 * description above the name, and another 3-pixel gap, and both labels are forced to their
	 * rigid sizes first.
	 */
	private JPanel AssembleNameDescriptionPanel( cJLabel Name, cJLabel Description )
	{
		Name.SetRigidSize( SIZE_OF_NAME_LABEL );
		Description.SetRigidSize( SIZE_OF_DESCRIPTION_LABEL );
		
		JPanel LabelBackgroundPanel = new JPanel();
		LabelBackgroundPanel.setLayout( new BoxLayout( LabelBackgroundPanel, BoxLayout.Y_AXIS ) );
		LabelBackgroundPanel.setBackground( NAME_DESCRIPTION_COLOR );
		LabelBackgroundPanel.setBorder( NAME_DESCRIPTION_BORDER );
		LabelBackgroundPanel.add( Box.createRigidArea( new Dimension( 0, 3 ) ) );
		LabelBackgroundPanel.add( Description );
		LabelBackgroundPanel.add( Name );
		LabelBackgroundPanel.add( Box.createRigidArea( new Dimension( 0, 3 ) ) );
		cUtilityMethods.SetRigidSize( LabelBackgroundPanel, NAME_DESCRIPTION_SIZE );
		
		return LabelBackgroundPanel;
	}

	/**
	 * Picks the help topic from the selected unit's FX type. MULTI_B_COMP_FOUR and
	 * MULTI_B_COMP_THREE share one topic, and any type without its own case falls back to "Work
	 * with the FX".
	 */
	public String GetHelpLocation()
	{
		String Result = "Work with the FX";

		switch ( mFXDriver.GetCurrentFXUnitType() )
		{
			case SMR1:
				Result = "SMR Reverb";
				break;

			case DIGITAL_DELAY_SUBTS:
				Result = "2Tap Delay";
				break;

			case MOD_FLANGER:
				Result = "Flange";
				break;

			case MOD_CHORUS:
				Result = "Chorus";
				break;

			case MOD_DOUBLER:
				Result = "ADT Doubler";
				break;

			case MOD_SYMPH:
				Result = "Symphonic Chorus";
				break;

			case GATED_VERB:
				Result = "Gated Verb";
				break;

			case SUB_HAROMIC_SYNTH:
				Result = "Hypabass";
				break;

			case MOD_PHASER:
				Result = "n-00 12 Stage Phaser";
				break;

			case SPEAKER_MATRIX:
				Result = "Speaker Matrix Processor";
				break;

			case DYNAMIC_EQ4:
				Result = "Dynamic EQ";
				break;

 			case MULTI_B_COMP_FOUR:
 			case MULTI_B_COMP_THREE:
				Result = "Multiband Compressor";
				break;

			default:
				Result = "Work with the FX";
				break;
		}

		return Result;
	}

	/**
	 * Left to right: title, glue, help button, 20-pixel strut, Front Panel, 20-pixel strut, Back
	 * Panel. The glue pushes everything after the title to the right edge.
	 */
	private void LayoutTitlePanelComponents( cDL5000SystemManager DL5000SystemManager )
	{
		mTitleBarPanel.setLayout( new BoxLayout( mTitleBarPanel, BoxLayout.X_AXIS ) );
		mTitleBarPanel.add( mTitleLabel );
		mTitleBarPanel.add( Box.createHorizontalGlue() );
		mTitleBarPanel.add( cJavaHelpPopup.GetJavaHelpButton( this, DL5000SystemManager ) );
		mTitleBarPanel.add( Box.createHorizontalStrut( 20 ) );
		mTitleBarPanel.add( mFrontPanelButton );
		mTitleBarPanel.add( Box.createHorizontalStrut( 20 ) );
		mTitleBarPanel.add( mBackPanelButton );
		
	}

	/**
	 * Fills the tile strip with an 8-pixel strut, then per unit an 89-wide overlay (captions over
	 * tile and mini meters) followed by another 8-pixel strut, then glue. 8 + 8 x (89 + 8) = 784,
	 * exactly the strip's inner width of 790 - 6.
	 */
	private void LayoutFXUnitButtonPanelComponents()
	{
		// Clearing first lets this run again without duplicating children.
		mFXUnitButtonPanel.removeAll();
		Dimension MeterSize = new Dimension( 4, 45 );
		
		mFXUnitButtonPanel.add( Box.createHorizontalStrut( 8 ) );
		
		for ( int i = 0; i < 8; i ++ )
		{
			JPanel TempImageMeterInnerPanel = new JPanel();
			TempImageMeterInnerPanel.setLayout( new BoxLayout( TempImageMeterInnerPanel, BoxLayout.LINE_AXIS ) );
			TempImageMeterInnerPanel.setBackground( null );
			TempImageMeterInnerPanel.setOpaque( false );

			JPanel TempImageMeterPanel = new JPanel();
			TempImageMeterPanel.setLayout( new BoxLayout( TempImageMeterPanel, BoxLayout.PAGE_AXIS ) );
			TempImageMeterPanel.setBackground( null );
			TempImageMeterPanel.setOpaque( false );

			JPanel LabelPanel = new JPanel();
			LabelPanel.setLayout( new BoxLayout( LabelPanel, BoxLayout.PAGE_AXIS ) );
			LabelPanel.setOpaque( false );
			LabelPanel.setBackground( null );

			mFXEngineLabels[i].setAlignmentX( Component.CENTER_ALIGNMENT );
			mFXEngineLabels[i].setAlignmentY( Component.BOTTOM_ALIGNMENT );
			mFXProgramLabels[i].setAlignmentX( Component.CENTER_ALIGNMENT );
			mFXProgramLabels[i].setAlignmentY( Component.BOTTOM_ALIGNMENT );
			
			LabelPanel.add( Box.createVerticalGlue() );	
			LabelPanel.add( mFXEngineLabels[i] );
			LabelPanel.add( mFXProgramLabels[i] );
			LabelPanel.add( Box.createRigidArea( new Dimension( 0, 2 ) ) );	

			// Tile panels come from the driver, so a null slot simply leaves that unit's tile out.
			if ( mFXUnitOffLabelPanels[i] != null )
			{
				TempImageMeterInnerPanel.add( mFXUnitOffLabelPanels[i] );
			}
			
			if ( mFXUnitOnLabelPanels[i] != null )
			{
				TempImageMeterInnerPanel.add( mFXUnitOnLabelPanels[i] );
			}
			
			// Without a meter, a 4 x 45 dark grey spacer keeps the slot the same width as a
			// bordered meter would.
			if ( mFXMiniLeftPreFadePreEQMeters[i] != null )
			{
				mFXMiniLeftPreFadePreEQMeters[i].setLocation( 0, 1 );
				mFXMiniLeftPreFadePreEQBorderPanels[i].add( mFXMiniLeftPreFadePreEQMeters[i] );
				TempImageMeterInnerPanel.add( mFXMiniLeftPreFadePreEQBorderPanels[i] );
			}
			else
			{
				JPanel MeterSpacerPanel = new JPanel();
				MeterSpacerPanel.setBackground( cIdentity.DARK_GREY_PANEL_INNER_COLOR );
				cUtilityMethods.SetRigidSize( MeterSpacerPanel, MeterSize );
				TempImageMeterInnerPanel.add( MeterSpacerPanel );
			}
			if ( mFXMiniRightPreFadePreEQMeters[i] != null )
			{
				mFXMiniRightPreFadePreEQMeters[i].setLocation( 0, 1 );
				mFXMiniRightPreFadePreEQBorderPanels[i].add( mFXMiniRightPreFadePreEQMeters[i] );
				TempImageMeterInnerPanel.add( mFXMiniRightPreFadePreEQBorderPanels[i] );
			}
			else
			{
				JPanel MeterSpacerPanel = new JPanel();
				MeterSpacerPanel.setBackground( cIdentity.DARK_GREY_PANEL_INNER_COLOR );
				cUtilityMethods.SetRigidSize( MeterSpacerPanel, MeterSize );
				TempImageMeterInnerPanel.add( MeterSpacerPanel );
			}
			
			TempImageMeterPanel.add( Box.createRigidArea( new Dimension( 0, 5 ) ) );	
			TempImageMeterPanel.add( TempImageMeterInnerPanel );
			TempImageMeterPanel.add( Box.createVerticalGlue() );	

			JPanel OverlayPanel = new JPanel();
			OverlayPanel.setLayout( new OverlayLayout( OverlayPanel ) );
			OverlayPanel.setBackground( null );
			OverlayPanel.setOpaque( false );
			
			// Width fixed at 89 and height taken from the strip's preferred height, which is 82.
			Dimension ImageSize = new Dimension( 89, mFXUnitButtonPanel.getPreferredSize().height );
			cUtilityMethods.SetRigidSize( OverlayPanel, ImageSize );
			
			// Added first, the caption panel is painted above the tile and meters. The vertical
			// glue at its top pushes the engine and program names down to the bottom of the slot.
			OverlayPanel.add( LabelPanel );
			OverlayPanel.add( TempImageMeterPanel );
			
			mFXUnitButtonPanel.add( OverlayPanel );
			
			mFXUnitButtonPanel.add( Box.createHorizontalStrut( 8 ) );
		}

		mFXUnitButtonPanel.add( Box.createHorizontalGlue() );
		
	}

	/**
	 * Applies the mono/stereo visibility rules to every unit, not only the selected one.
	 */
	private void SetMonoStereoFXComponentsVisible()
	{
		for ( int i = 0; i < 8; i ++ )
		{
			SetMonoStereoFXComponentsVisible( i );
		}
	}

	/**
	 * Sets one unit's meter visibility in three independent parts. Send meters follow the send
	 * stereo flag, with second mono meters only for dual mono inserts. Return input meters follow
	 * the return stereo flag unless the target is an FX short return. Mini tile meters and insert
	 * return meters are hidden for expanded-IO units and for system FX sends whose return target
	 * is outside the listed set. They show as a full pair for stereo returns or dual mono inserts,
	 * and left-only otherwise.
	 */
	private void SetMonoStereoFXComponentsVisible( int FXUnit )
	{
	// Send meters mono/stereo
		if ( mFXDriver.GetFXSendChannelStereos( FXUnit ) )
		{
			mFXSendMonoChannelMeters[FXUnit].setVisible( false );
			mFXInsertSendMonoChannelMeters[FXUnit].setVisible( false );
			mFXInsertSendSecondMonoChannelMeters[FXUnit].setVisible( false );
			mFXInsertSendSecondMonoChannelMeterPadLeft[FXUnit].setVisible( false );
			mFXInsertSendSecondMonoChannelMeterPadMiddle[FXUnit].setVisible( false );
			mFXSendStereoLeftChannelMeters[FXUnit].setVisible( true );
			mFXSendStereoRightChannelMeters[FXUnit].setVisible( true );
			mFXInsertSendStereoLeftChannelMeters[FXUnit].setVisible( true );
			mFXInsertSendStereoRightChannelMeters[FXUnit].setVisible( true );
		}
		else
		{
			mFXSendStereoLeftChannelMeters[FXUnit].setVisible( false );
			mFXSendStereoRightChannelMeters[FXUnit].setVisible( false );
			mFXInsertSendStereoLeftChannelMeters[FXUnit].setVisible( false );
			mFXInsertSendStereoRightChannelMeters[FXUnit].setVisible( false );
			mFXSendMonoChannelMeters[FXUnit].setVisible( true );
			mFXInsertSendMonoChannelMeters[FXUnit].setVisible( true );
			boolean IsDualMonoInsert = mFXDriver.IsFXDualMonoInsert( FXUnit );
			mFXInsertSendSecondMonoChannelMeters[FXUnit].setVisible( IsDualMonoInsert );
			mFXInsertSendSecondMonoChannelMeterPadLeft[FXUnit].setVisible( IsDualMonoInsert );
			mFXInsertSendSecondMonoChannelMeterPadMiddle[FXUnit].setVisible( IsDualMonoInsert );
		}
		
	// Return Input meter mono/stereo
		if ( mFXDriver.GetFXReturnAudioTargetLeft( FXUnit ).mType != cAudioTarget.eTargetType.FX_SHORT_RETURN )
		{
			// FX short return targets skip this block, and ResetComponentsToCurrentFXUnit later
			// hides all three input meters for them.
			if ( mFXDriver.GetFXReturnChannelStereos( FXUnit ) )
			{
				mFXInputMonoChannelMeters[FXUnit].setVisible( false );
				mFXInputStereoLeftChannelMeters[FXUnit].setVisible( true );
				mFXInputStereoRightChannelMeters[FXUnit].setVisible( true );
			}
			else
			{
				mFXInputStereoLeftChannelMeters[FXUnit].setVisible( false );
				mFXInputStereoRightChannelMeters[FXUnit].setVisible( false );
				mFXInputMonoChannelMeters[FXUnit].setVisible( true );
			}
		}
		
	// Mini meters and insert return meters
		cAudioSource Source = mFXDriver.GetFXSendAudioSourceLeft( FXUnit );
		boolean SystemFXWithoutMeters = false;
		
		// Only a system FX send can count as having no meters, and only when its return target is
		// not a short return, an input channel or one of the listed mix external inputs.
		if ( Source.mType.IsSystemFXSend() )
		{
			switch ( mFXDriver.GetFXReturnAudioTargetLeft( FXUnit ).mType )
			{
				case FX_SHORT_RETURN:
				case INPUT_CHANNEL_TARGET:
				case MONO_GROUP_EXTERNAL_INPUTS:
				case MONO_AUX_EXTERNAL_INPUTS:
				case MAIN_EXTERNAL_INPUTS:
				case MONO_MATRIX_EXTERNAL_INPUTS:
				case STEREO_GROUP_EXTERNAL_INPUTS:
				case STEREO_AUX_EXTERNAL_INPUTS:
				case STEREO_MATRIX_EXTERNAL_INPUTS:
					SystemFXWithoutMeters = false;
					break;
					
				default:
					SystemFXWithoutMeters = true;
					break;
			}
		}
		
		// Example: a system FX send returning to an unlisted target sets SystemFXWithoutMeters.
		// Both mini meters and all insert return meters then hide, and both border panels turn
		// dark grey so the slots look empty.
		if ( SystemFXWithoutMeters || mFXDriver.GetFXUnitType( FXUnit ).mFXIOMode.mExpandedIOType )
		{
			mFXMiniLeftPreFadePreEQBorderPanels[FXUnit].setBackground( cIdentity.DARK_GREY_PANEL_INNER_COLOR );
			mFXMiniLeftPreFadePreEQMeters[FXUnit].setVisible( false );

			mFXMiniRightPreFadePreEQBorderPanels[FXUnit].setBackground( cIdentity.DARK_GREY_PANEL_INNER_COLOR );
			mFXMiniRightPreFadePreEQMeters[FXUnit].setVisible( false );

			mFXInsertReturnStereoLeftChannelMeters[FXUnit].setVisible( false );
			mFXInsertReturnStereoRightChannelMeters[FXUnit].setVisible( false );
			mFXInsertReturnMonoChannelMeters[FXUnit].setVisible( false );
		}
		else if ( mFXDriver.GetFXReturnChannelStereos( FXUnit ) || ( mFXDriver.IsFXDualMonoInsert( FXUnit ) ) )
		{
			mFXInsertReturnMonoChannelMeters[FXUnit].setVisible( false );

			mFXMiniLeftPreFadePreEQBorderPanels[FXUnit].setBackground( Color.BLACK );
			mFXMiniLeftPreFadePreEQMeters[FXUnit].setVisible( true );

			mFXMiniRightPreFadePreEQBorderPanels[FXUnit].setBackground( Color.BLACK );
			mFXMiniRightPreFadePreEQMeters[FXUnit].setVisible( true );

			mFXInsertReturnStereoLeftChannelMeters[FXUnit].setVisible( true );
			mFXInsertReturnStereoRightChannelMeters[FXUnit].setVisible( true );
		}
		else
		{
			// Mono case: only the left mini meter shows, the right border blends into the panel,
			// and only the mono insert return meter is visible.
			mFXMiniLeftPreFadePreEQBorderPanels[FXUnit].setBackground( Color.BLACK );
			mFXMiniLeftPreFadePreEQMeters[FXUnit].setVisible( true );

			mFXMiniRightPreFadePreEQBorderPanels[FXUnit].setBackground( cIdentity.DARK_GREY_PANEL_INNER_COLOR );
			mFXMiniRightPreFadePreEQMeters[FXUnit].setVisible( false );

			mFXInsertReturnStereoLeftChannelMeters[FXUnit].setVisible( false );
			mFXInsertReturnStereoRightChannelMeters[FXUnit].setVisible( false );
			mFXInsertReturnMonoChannelMeters[FXUnit].setVisible( true );
		}
	}

	public void FXScreenSelected()
	{
	}

	/**
	 * Converts a channel number to an FX unit index. Stereo FX channels are numbered after the
	 * mono ones, so with 4 mono FX mixes stereo channel 1 becomes unit 5, and other channel types
	 * pass through unchanged. The result goes to the driver without a range check here.
	 */
	public void ChannelNumberChanged( cMixConfigurationSettings.eiDRLiveChannelType ChannelType, int ChannelNumber, boolean Stereo )
	{
		int FXUnit = ChannelNumber;
		
		if ( ChannelType == cMixConfigurationSettings.eiDRLiveChannelType.IDR_LIVE_STEREO_FX_CHANNEL )
		{
			FXUnit += mMixConfigurationSettings.mMixConfigurationData.mNumberOfFXMonoMixes;
		}
		
		mFXDriver.SelectedFXUnitChanged( FXUnit );	
	}

	/**
	 * Only hides the previous unit's seven component panels and closes both popups. Showing the
	 * new unit's panels happens in ResetComponentsToCurrentFXUnit. OldUnit must be 0 to 7.
	 */
	public void SelectedFXUnitChanged( int OldUnit )
	{
		mFXSendComponentPanels[OldUnit].setVisible( false );
		mFXReturnComponentPanels[OldUnit].setVisible( false );
		mCurrentMixSendComponentPanels[OldUnit].setVisible( false );
		mFXInsertInComponentPanels[OldUnit].setVisible( false );
		mFXInsertWetDryComponentPanels[OldUnit].setVisible( false );
		mFXInsertSendComponentPanels[OldUnit].setVisible( false );
		mFXInsertReturnComponentPanels[OldUnit].setVisible( false );
		
		SetReturnPEQState( eReturnPopupState.HIDDEN );
		SetDynamicFXState( eReturnPopupState.HIDDEN );

	}

	/**
	 * Dual mono inserts show the second channel name and second In switch and hide the bypass
	 * label. All other units do the reverse, so row 3 of the Insert In panel always shows one of
	 * the two.
	 */
	private void SetInsertControls()
	{
		for ( int i = 0; i < 8; i ++ )
		{
			if ( mFXDriver.IsFXDualMonoInsert( i ) )
			{
				mFXInsertBypassedLabels[i].setVisible( false );
				mFXInsertSecondChannelNameLabels[i].setVisible( true );
				mFXInsertSecondInSwitchs[i].setVisible( true );
			}
			else
			{
				mFXInsertSecondChannelNameLabels[i].setVisible( false );
				mFXInsertSecondInSwitchs[i].setVisible( false );
				mFXInsertBypassedLabels[i].setVisible( true );
			}
		}
	}

	/**
	 * Refreshes the send-side names for every unit. The send title and first insert name get the
	 * left send channel name. The second insert name gets the right send channel name for dual
	 * mono inserts and a single space otherwise. Null checks let it run even before the arrays or
	 * slots are filled.
	 */
	private void SetFXChannelNames()
	{
		for ( int i = 0; i < 8; i ++ )
		{
			String ChannelNameString = mFXDriver.GetFXSendLeftChannelName( i );
			
			if ( ( mFXSendLabels != null ) && ( mFXSendLabels[i] != null ) )
			{
				mFXSendLabels[i].SetText( ChannelNameString );
			}
			
			if ( ( mFXInsertChannelNameLabels != null ) && ( mFXInsertChannelNameLabels[i] != null ) )
			{
				mFXInsertChannelNameLabels[i].SetText( ChannelNameString );
			}

			if ( ( mFXInsertSecondChannelNameLabels != null ) && ( mFXInsertSecondChannelNameLabels[i] != null ) )
			{
				if ( mFXDriver.IsFXDualMonoInsert( i ) )
				{
					mFXInsertSecondChannelNameLabels[i].SetText( mFXDriver.GetFXSendRightChannelName( i ) );
				}
				else
				{
					mFXInsertSecondChannelNameLabels[i].SetText( " " );
				}
			}
		}
	}

	/**
	 * Writes each unit's return channel name and sets the "(Multiple)" marker when the driver
	 * reports several return targets, clearing it otherwise. Null checks make it safe to call
	 * before the return components exist.
	 */
	private void SetFXReturnChannelNames()
	{
		String ChannelName = " ";

		for ( int i = 0; i < 8; i ++ )
		{
			ChannelName =  mFXDriver.GetFXReturnChannelName( i );

			if ( ( mFXReturnLabels != null ) && ( mFXReturnLabels[i] != null ) )
			{
				mFXReturnLabels[i].SetText( ChannelName );
			}
			
			if ( ( mFXReturnMultipleChannelLabels != null ) && ( mFXReturnMultipleChannelLabels[i] != null ) )
			{
				if ( mFXDriver.HasFXReturnMultipleAudioTargets( i ) )
				{
					mFXReturnMultipleChannelLabels[i].SetText( "  (Multiple)" );
				}
				else
				{
					mFXReturnMultipleChannelLabels[i].SetText( "" );
				}
			}
		}
	}

	/**
	 * Empty body; callers get no reset from it.
	 */
	public void ResetComponents() {
	}

	/////////////////////////////////////////////////////////////////////////////////////////////////////
	//
	//	Member methods
	//
	/////////////////////////////////////////////////////////////////////////////////////////////////////
/////////////////////////////////////////////////////////////////////////////////////////////////////
	public void ResetComponentsToCurrentFXUnit(int FXUnit) {
		// Shows the selected unit's panels and chooses controls from its send source and return
		// target. Expanded-IO units hide all seven section overlays. Otherwise, an unmuted left
		// send whose bus is available shows either the send/return/current-mix trio for system FX
		// sends or the four insert overlays for insert sends. Failing that, a right-side insert
		// send with an available bus also shows the insert overlays, and anything else hides all
		// seven. The return target then sets the PEQ button, meters, switches and fader.
		cAudioSource CurrentFXSendAudioSourceLeft = mFXDriver.GetFXSendAudioSourceLeft(FXUnit);
		cAudioTarget CurrentFXReturnAudioTargetLeft = mFXDriver.GetFXReturnAudioTargetLeft(FXUnit);
		// Right send source, checked for right-only insert sends and reported in traces
		cAudioSource CurrentFXSendAudioSourceRight = mFXDriver.GetFXSendAudioSourceRight(FXUnit);

		// The library panel follows the newly selected unit.
		mLibraryPanel.ChangeUnit(FXUnit);

		// The inserted dynamic FX button is forced visible on every reset.
		mInsertedDynamicFXButtons[FXUnit].setVisible(true);

		mFXSendComponentPanels[FXUnit].setVisible(true);
		mFXReturnComponentPanels[FXUnit].setVisible(true);

		// FX Insert components
		mFXInsertInComponentPanels[FXUnit].setVisible(true);
		mFXInsertWetDryComponentPanels[FXUnit].setVisible(true);
		mFXInsertSendComponentPanels[FXUnit].setVisible(true);
		mFXInsertReturnComponentPanels[FXUnit].setVisible(true);

		// Mono/stereo meters are settled here first; the return-target switch at the end may
		// change the input meters again.
		SetMonoStereoFXComponentsVisible(FXUnit);

		if (mFXDriver.GetFXUnitType(FXUnit).mFXIOMode.mExpandedIOType) {
			mFXSendOverlayPanel.setVisible(false);
			mFXReturnOverlayPanel.setVisible(false);
			mFXCurrentMixSendOverlayPanel.setVisible(false);

			// FX Insert controls
			mFXInsertInControlsOverlayPanel.setVisible(false);
			mFXInsertWetDryControlsOverlayPanel.setVisible(false);
			mFXInsertSendControlsOverlayPanel.setVisible(false);
			mFXInsertReturnControlsOverlayPanel.setVisible(false);
		}
		else {
			// Example: an insert send used only on the right side, with the left source muted,
			// fails this test and is caught by the right-side insert branch below.
			if ((CurrentFXSendAudioSourceLeft.mType != cAudioSource.eSourceType.SOURCE_MUTED_CHANNEL) && (mFXDriver.IsSendBusAvailable(FXUnit, true /*Left*/))) {
				// Either System or FX send available
				if (CurrentFXSendAudioSourceLeft.mType.IsSystemFXSend()) {
					mFXInsertInControlsOverlayPanel.setVisible(false);
					mFXInsertWetDryControlsOverlayPanel.setVisible(false);
					mFXInsertSendControlsOverlayPanel.setVisible(false);
					mFXInsertReturnControlsOverlayPanel.setVisible(false);

					// A direct-output send swaps the PEQ spacer, send fader and mute for the trim
					// fader and the three direct-output information labels, and keeps PAFL.
					if (CurrentFXSendAudioSourceLeft.mType == cAudioSource.eSourceType.SOURCE_DIRECT_OUTS) {
						// Direct Outs send
						mFXSendPEQSpacerPanels[FXUnit].setVisible(false);
						mFXSendJTextFieldWithTFTFaders[FXUnit].setVisible(false);
						mFXSendMuteSwitchs[FXUnit].setVisible(false);

						mFXSendDirectOutTextFieldWithTFTFaders[FXUnit].setVisible(true);
						mFXSendDirectOutTrimLabels[FXUnit].setVisible(true);
						mFXSendDirectOutSourceLabels[FXUnit].setVisible(true);
						mFXSendDirectOutFollowFaderLabels[FXUnit].setVisible(true);
						mFXSendDirectOutFollowMuteLabels[FXUnit].setVisible(true);

						mFXSendPAFLSwitchs[FXUnit].setVisible(true);
					}
					else if (CurrentFXSendAudioSourceLeft.mType == cAudioSource.eSourceType.SOURCE_RACK_OUTPUTS) {
						// Rack outputs send: no send controls shown
						mFXSendDirectOutTextFieldWithTFTFaders[FXUnit].setVisible(false);
						mFXSendDirectOutTrimLabels[FXUnit].setVisible(false);
						mFXSendDirectOutSourceLabels[FXUnit].setVisible(false);
						mFXSendDirectOutFollowFaderLabels[FXUnit].setVisible(false);
						mFXSendDirectOutFollowMuteLabels[FXUnit].setVisible(false);

						mFXSendPEQSpacerPanels[FXUnit].setVisible(false);
						mFXSendJTextFieldWithTFTFaders[FXUnit].setVisible(false);
						mFXSendMuteSwitchs[FXUnit].setVisible(false);
						mFXSendPAFLSwitchs[FXUnit].setVisible(false);
					}
					else {
						// Not a Direct Outs send
						mFXSendDirectOutTextFieldWithTFTFaders[FXUnit].setVisible(false);
						mFXSendDirectOutTrimLabels[FXUnit].setVisible(false);
						mFXSendDirectOutSourceLabels[FXUnit].setVisible(false);
						mFXSendDirectOutFollowFaderLabels[FXUnit].setVisible(false);
						mFXSendDirectOutFollowMuteLabels[FXUnit].setVisible(false);

						mFXSendPEQSpacerPanels[FXUnit].setVisible(true);
						mFXSendJTextFieldWithTFTFaders[FXUnit].setVisible(true);
						mFXSendMuteSwitchs[FXUnit].setVisible(true);
						mFXSendPAFLSwitchs[FXUnit].setVisible(true);
					}

					// Either a system or FX send is in operation
					// The current mix send is only shown for these return targets
					switch (CurrentFXReturnAudioTargetLeft.mType) {
						case FX_SHORT_RETURN:
						case INPUT_CHANNEL_TARGET:
						case MONO_GROUP_EXTERNAL_INPUTS:
						case STEREO_GROUP_EXTERNAL_INPUTS:
							mCurrentMixSendComponentPanels[FXUnit].setVisible(true);
							break;
						default:
							mCurrentMixSendComponentPanels[FXUnit].setVisible(false);
							break;
					}

					// The three overlays are shown even when the current mix panel inside them has
					// just been hidden.
					mFXSendOverlayPanel.setVisible(true);
					mFXReturnOverlayPanel.setVisible(true);
					mFXCurrentMixSendOverlayPanel.setVisible(true);
				}
				else if (CurrentFXSendAudioSourceLeft.mType.IsInsertSend()) {
					// Either FX Insert send
					mFXSendOverlayPanel.setVisible(false);
					mFXReturnOverlayPanel.setVisible(false);
					mFXCurrentMixSendOverlayPanel.setVisible(false);

					// FX Insert controls
					mFXInsertInControlsOverlayPanel.setVisible(true);
					mFXInsertWetDryControlsOverlayPanel.setVisible(true);
					mFXInsertSendControlsOverlayPanel.setVisible(true);
					mFXInsertReturnControlsOverlayPanel.setVisible(true);
				}
				else {
					// A send that is neither system nor insert is only traced, and the overlay
					// visibility from the previous unit stays as it was.
					cUtilityMethods.SendTrace("cFXWin::ResetComponentsToCurrentFXUnit we dont know who we are. Who are we? HELP! CurrentFXSendAudioSource.mType:" + CurrentFXSendAudioSourceLeft.mType + " CurrentFXSendAudioSource.mNumber:" + CurrentFXSendAudioSourceLeft.mNumber + " CurrentFXSendAudioSourceRight.mType:" + CurrentFXSendAudioSourceRight.mType + " CurrentFXSendAudioSourceRight.mNumber:" + CurrentFXSendAudioSourceRight.mNumber, mTraceManager, false);
				}
			}
			else if (((CurrentFXSendAudioSourceRight.mType.IsInsertSend()) && (mFXDriver.IsSendBusAvailable(FXUnit, false /*Right*/)))) {
				// Either FX Insert send
				mFXSendOverlayPanel.setVisible(false);
				mFXReturnOverlayPanel.setVisible(false);
				mFXCurrentMixSendOverlayPanel.setVisible(false);

				// FX Insert controls
				mFXInsertInControlsOverlayPanel.setVisible(true);
				mFXInsertWetDryControlsOverlayPanel.setVisible(true);
				mFXInsertSendControlsOverlayPanel.setVisible(true);
				mFXInsertReturnControlsOverlayPanel.setVisible(true);

			}
			else {
				// Not system send, FX send, or connected to left send
				mFXSendOverlayPanel.setVisible(false);
				mFXReturnOverlayPanel.setVisible(false);
				mFXCurrentMixSendOverlayPanel.setVisible(false);

				// FX Insert controls
				mFXInsertInControlsOverlayPanel.setVisible(false);
				mFXInsertWetDryControlsOverlayPanel.setVisible(false);
				mFXInsertSendControlsOverlayPanel.setVisible(false);
				mFXInsertReturnControlsOverlayPanel.setVisible(false);
			}
		}
		// This return-target section runs in every case, including expanded-IO units whose
		// overlays were hidden above.
		switch (CurrentFXReturnAudioTargetLeft.mType) {
			// FX short return: the PEQ button replaces its spacer, and the pre-fade post-EQ pair
			// replaces all input meters. The popups stay as they are.
			case FX_SHORT_RETURN:
				mFXReturnPEQSpacerPanels[FXUnit].setVisible(false);
				mFXReturnPEQButtons[FXUnit].setVisible(true);
				mFXInputMonoChannelMeters[FXUnit].setVisible(false);
				mFXInputStereoLeftChannelMeters[FXUnit].setVisible(false);
				mFXInputStereoRightChannelMeters[FXUnit].setVisible(false);
				mFXStereoLeftPreFadePostEQMeters[FXUnit].setVisible(true);
				mFXStereoRightPreFadePostEQMeters[FXUnit].setVisible(true);
				mFXReturnPAFLSwitchs[FXUnit].setVisible(true);
				mFXReturnMuteSwitchs[FXUnit].setVisible(true);
				mFXReturnJTextFieldWithTFTFaders[FXUnit].setVisible(true);

				break;
			// Returns to input channels or mix external inputs close both popups, hide the PEQ
			// button and the pre-fade post-EQ pair, and keep the fader and switches.
			case INPUT_CHANNEL_TARGET:
			case MONO_GROUP_EXTERNAL_INPUTS:
			case MONO_AUX_EXTERNAL_INPUTS:
			case MAIN_EXTERNAL_INPUTS:
			case MONO_MATRIX_EXTERNAL_INPUTS:
			case STEREO_GROUP_EXTERNAL_INPUTS:
			case STEREO_AUX_EXTERNAL_INPUTS:
			case STEREO_MATRIX_EXTERNAL_INPUTS:
				// Close any display Return Popups in place
				SetReturnPEQState(eReturnPopupState.HIDDEN);
				SetDynamicFXState(eReturnPopupState.HIDDEN);
				mFXReturnPEQButtons[FXUnit].setVisible(false);
				mFXReturnPEQSpacerPanels[FXUnit].setVisible(true);
				mFXStereoLeftPreFadePostEQMeters[FXUnit].setVisible(false);
				mFXStereoRightPreFadePostEQMeters[FXUnit].setVisible(false);
				// Example: a stereo return shows the left/right input pair and hides the mono
				// meter; a mono return does the reverse.
				mFXInputMonoChannelMeters[FXUnit].setVisible( ! mFXDriver.GetFXReturnChannelStereos(FXUnit));
				mFXInputStereoLeftChannelMeters[FXUnit].setVisible(mFXDriver.GetFXReturnChannelStereos(FXUnit));
				mFXInputStereoRightChannelMeters[FXUnit].setVisible(mFXDriver.GetFXReturnChannelStereos(FXUnit));
				mFXReturnPAFLSwitchs[FXUnit].setVisible(true);
				mFXReturnMuteSwitchs[FXUnit].setVisible(true);
				mFXReturnJTextFieldWithTFTFaders[FXUnit].setVisible(true);
				break;
			// Any other target hides every return control and closes both popups.
			default:
				// Not FX Return
				//Close any display Return Popups in place
				SetReturnPEQState(eReturnPopupState.HIDDEN);
				SetDynamicFXState(eReturnPopupState.HIDDEN);
				mFXReturnPEQButtons[FXUnit].setVisible(false);
				mFXReturnPEQSpacerPanels[FXUnit].setVisible(true);
				mFXStereoLeftPreFadePostEQMeters[FXUnit].setVisible(false);
				mFXStereoRightPreFadePostEQMeters[FXUnit].setVisible(false);
				mFXInputMonoChannelMeters[FXUnit].setVisible(false);
				mFXInputStereoLeftChannelMeters[FXUnit].setVisible(false);
				mFXInputStereoRightChannelMeters[FXUnit].setVisible(false);
				mFXReturnPAFLSwitchs[FXUnit].setVisible(false);
				mFXReturnMuteSwitchs[FXUnit].setVisible(false);
				mFXReturnJTextFieldWithTFTFaders[FXUnit].setVisible(false);
				break;

		}

	}

/////////////////////////////////////////////////////////////////////////////////////////////////////
	private void CreateStaticAssignments() {
		// Builds the links made once from the constructor. Each unit's FX Manager parameter 32795
		// goes into its dry/wet pot, and the gain reduction meter point goes to its two dynamic FX
		// buttons and its dynamic FX window. The three Global Direct Outputs parameters 32768 to
		// 32770 go into the shared source, follow-fader and follow-mute models. One command object
		// is refilled for each link.
		cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();
		int MeteringRackOffset;
		int UseRackSecondFXOffset;
		int GRMeterPoint;

		for (int i = 0; i < 8; i++) {
			// Link each FX manager to its insert wet/dry control
			String FXManager = mHostName + String.format("FX Manager %02d", i + 1);
			ParameterLinkingCommand.mSourcePath = FXManager;
			ParameterLinkingCommand.mSourceParameter = 32795;
			ParameterLinkingCommand.mDestinationPath = mFXInsertWetDryControls[i].GetAudioDriver().GetAudioObject().GetObjectName();
			ParameterLinkingCommand.mDestinationParameter = 32768;
			ParameterLinkingCommand.mSyncToSource = 255;
			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

			// Two FX units per rack, 20 metering points per rack
			MeteringRackOffset = (i / 2) * 20;
			// Second unit of a rack is offset by one
			UseRackSecondFXOffset = ((i % 2) * 1);
			// 18 being the offset to the gain reduction meter within the 20 point block
			GRMeterPoint = 33884 + MeteringRackOffset + UseRackSecondFXOffset + 18;
			// Example: unit i = 3 gives rack offset (3 / 2) x 20 = 20 and second-unit offset 1, so
			// GRMeterPoint = 33884 + 20 + 1 + 18 = 33923. Unit 0 gives 33902.
			mDynamicFXButtons[i].LinkSideMeterTo(GRMeterPoint);
			mInsertedDynamicFXButtons[i].LinkSideMeterTo(GRMeterPoint);
			mDynamicFXWins[i].LinkGRMeterTo(GRMeterPoint);
		}


		// Direct Out Server Source, Follow Fader, and Follow Mute Server Values
		// Server Source
		ParameterLinkingCommand.mSourcePath = mLiveManager.GetStageBoxDiscoveryObject().GetHostName() + "Global Direct Outputs";
		// The three global direct-output links use the same source object and differ only in
		// source parameter 32768, 32769 or 32770. All of them land on destination parameter 32768.
		ParameterLinkingCommand.mSourceParameter = 32768;
		ParameterLinkingCommand.mDestinationPath = mFXSendDirectOutSourceDBRMMPSDrv.GetAudioObject().GetObjectName();
		ParameterLinkingCommand.mDestinationParameter = 32768;
		ParameterLinkingCommand.mSyncToSource = 255;
		mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

		// Follow Fader Server Value
		ParameterLinkingCommand.mSourcePath = mLiveManager.GetStageBoxDiscoveryObject().GetHostName() + "Global Direct Outputs";
		ParameterLinkingCommand.mSourceParameter = 32769;
		ParameterLinkingCommand.mDestinationPath = mFXSendDirectOutFollowFaderSwitchModelDrv.GetSwitchObjectName();
		ParameterLinkingCommand.mDestinationParameter = 32768;
		ParameterLinkingCommand.mSyncToSource = 255;
		mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

		// Follow Mute Server Value
		ParameterLinkingCommand.mSourcePath = mLiveManager.GetStageBoxDiscoveryObject().GetHostName() + "Global Direct Outputs";
		ParameterLinkingCommand.mSourceParameter = 32770;
		ParameterLinkingCommand.mDestinationPath = mFXSendDirectOutFollowMuteSwitchModelDrv.GetSwitchObjectName();
		ParameterLinkingCommand.mDestinationParameter = 32768;
		ParameterLinkingCommand.mSyncToSource = 255;
		mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

	}

    /**
     * Points the send meters at metering parameters for the unit's left send source. Mix output
     * sources use 33676 plus the output number from the mix configuration, skipped when the lookup
     * returns -1, with the right stereo meter on the next point. FX short sends, direct outputs
     * and other system sends use the rack block 33884 + (unit / 2) x 20 + (unit % 2) x 3, adding 0
     * and 1 for a stereo pair or 2 for mono. Insert sends use the same block, with dual mono
     * feeding the two mono meters from +0 and +1.
     */
    private void CreateDynamicSendMeterAssignments(int FXUnit)
    {
        // The dynamic FX window's meters are reconnected on every call, before the send source is
        // examined and whatever RemoveLinks value the caller holds.
        mDynamicFXWins[FXUnit].ConnectMeters();
        int MeteringRackOffset, UseRackSecondFXOffset;

        // Example: unit 5 gives offset (5 / 2) x 20 = 40 and second-unit offset 1. A stereo short
        // send then meters from 33884 + 40 + 3 = 33927 and 33928, and a mono one from 33929; unit
        // 4 would use 33924, 33925 and 33926.
        MeteringRackOffset = (FXUnit / 2) * 20;
        UseRackSecondFXOffset = FXUnit % 2;

        cAudioSource FXSendAudioSource = mFXDriver.GetFXSendAudioSourceLeft(FXUnit);
        if (FXSendAudioSource.mType != cAudioSource.eSourceType.SOURCE_MUTED_CHANNEL)
        {
            if (FXSendAudioSource.mType.IsSystemFXSend())
            {
                int MixOutputNumber;
                switch (FXSendAudioSource.mType)
                {
                    case SOURCE_MONO_GROUP_OUTS:
                    case SOURCE_MONO_AUX_OUTS:
                    case SOURCE_MAIN_OUTS:
                    case SOURCE_MONO_MATRIX_OUTS:
                        MixOutputNumber = mMixConfigurationSettings.GetOutputNumberForMixStripByType(
                                FXSendAudioSource.mType.GetChannelStripType(), FXSendAudioSource.mNumber);
                        if (MixOutputNumber > -1)
                        {
                            //Mix Output Metering starts at 33676
                            mFXSendMonoChannelMeters[FXUnit].SetMeteringRepeaterParameter(33676 + MixOutputNumber);
                        }
                        break;
                    case SOURCE_STEREO_GROUP_OUTS:
                    case SOURCE_STEREO_AUX_OUTS:
                    case SOURCE_STEREO_MATRIX_OUTS:
                        // Stereo sources count each side, so mNumber / 2 gives the strip: mNumber
                        // 5 looks up strip 2.
                        MixOutputNumber = mMixConfigurationSettings.GetOutputNumberForMixStripByType(
                                FXSendAudioSource.mType.GetChannelStripType(), FXSendAudioSource.mNumber / 2);
                        if (MixOutputNumber > -1)
                        {
                            //Mix Matrix Output Metering starts at 33676
                            mFXSendStereoLeftChannelMeters[FXUnit].SetMeteringRepeaterParameter(33676 + MixOutputNumber);
                            mFXSendStereoRightChannelMeters[FXUnit].SetMeteringRepeaterParameter(33676 + MixOutputNumber + 1);
                        }
                        break;
                    case SOURCE_FX_SHORT_SEND:
                        if (mFXDriver.GetFXSendChannelStereos(FXUnit))
                        {
                            mFXSendStereoLeftChannelMeters[FXUnit].SetMeteringRepeaterParameter(33884 + MeteringRackOffset + (UseRackSecondFXOffset * 3) + 0);
                            mFXSendStereoRightChannelMeters[FXUnit].SetMeteringRepeaterParameter(33884 + MeteringRackOffset + (UseRackSecondFXOffset * 3) + 1);
                        } else
                        {
                            mFXSendMonoChannelMeters[FXUnit].SetMeteringRepeaterParameter(33884 + MeteringRackOffset + (UseRackSecondFXOffset * 3) + 2);
                        }
                        break;
                    case SOURCE_DIRECT_OUTS:
                        //Direct Outs meter from 33884
                        if (mFXDriver.GetFXSendChannelStereos(FXUnit))
                        {
                            mFXSendStereoLeftChannelMeters[FXUnit].SetMeteringRepeaterParameter(33884 + MeteringRackOffset + (UseRackSecondFXOffset * 3) + 0);
                            mFXSendStereoRightChannelMeters[FXUnit].SetMeteringRepeaterParameter(33884 + MeteringRackOffset + (UseRackSecondFXOffset * 3) + 1);
                        } else
                        {
                            mFXSendMonoChannelMeters[FXUnit].SetMeteringRepeaterParameter(33884 + MeteringRackOffset + (UseRackSecondFXOffset * 3) + 2);
                        }
                        break;
                    // Any other system send type is metered as a stereo pair from the rack block.
                    default:
                        mFXSendStereoLeftChannelMeters[FXUnit].
                                SetMeteringRepeaterParameter(33884 + MeteringRackOffset +
                                        (UseRackSecondFXOffset * 3) + 0);
                        mFXSendStereoRightChannelMeters[FXUnit].
                                SetMeteringRepeaterParameter(33884 + MeteringRackOffset +
                                        (UseRackSecondFXOffset * 3) + 1);
                        break;
                }
            } else if (FXSendAudioSource.mType.IsInsertSend())
            {
                if (mFXDriver.GetFXSendChannelStereos(FXUnit))
                {
                    mFXInsertSendStereoLeftChannelMeters[FXUnit].
                            SetMeteringRepeaterParameter(33884 + MeteringRackOffset +
                                    (UseRackSecondFXOffset * 3) + 0);
                    mFXInsertSendStereoRightChannelMeters[FXUnit].
                            SetMeteringRepeaterParameter(33884 + MeteringRackOffset +
                                    (UseRackSecondFXOffset * 3) + 1);
                } else if (mFXDriver.IsFXDualMonoInsert(FXUnit))
                {
                    // Dual mono inserts drive the first mono meter from +0 and the second from +1,
                    // the points a stereo pair would use.
                    mFXInsertSendMonoChannelMeters[FXUnit].
                            SetMeteringRepeaterParameter(33884 + MeteringRackOffset +
                                    (UseRackSecondFXOffset * 3) + 0);
                    mFXInsertSendSecondMonoChannelMeters[FXUnit].
                            SetMeteringRepeaterParameter(33884 + MeteringRackOffset +
                                    (UseRackSecondFXOffset * 3) + 1);
                } else
                {
                    mFXInsertSendMonoChannelMeters[FXUnit].
                            SetMeteringRepeaterParameter(33884 + MeteringRackOffset +
                                    (UseRackSecondFXOffset * 3) + 2);
                }
            }
        }
    }

    /**
     * Refreshes the send meters, then links the send controls to the remote owner of the left send
     * source. Mix outputs link the fader, PAFL and mute to Mix Matrix parameters 33792, 41920 and
     * 33856 plus the output number. Short sends use the unit's send mixer at 32768, 32772 and
     * 32770 plus unit % 2. Direct outputs link PAFL plus the input channel's trim, mirrored onto
     * the partner channel for stereo inputs, and insert sends link only the insert PAFL.
     * RemoveLinks is copied into every command.
     */
    private void CreateDynamicSendAssignments(int FXUnit, int RemoveLinks)
    {
        CreateDynamicSendMeterAssignments(FXUnit);

        cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();

        cAudioSource FXSendAudioSource = mFXDriver.GetFXSendAudioSourceLeft(FXUnit);
        if (FXSendAudioSource.mType != cAudioSource.eSourceType.SOURCE_MUTED_CHANNEL)
        {
            if (FXSendAudioSource.mType.IsSystemFXSend())
            {
                int MixOutputNumber;
                switch (FXSendAudioSource.mType)
                {
                    case SOURCE_MONO_GROUP_OUTS:
                    case SOURCE_MONO_AUX_OUTS:
                    case SOURCE_MAIN_OUTS:
                    case SOURCE_MONO_MATRIX_OUTS:
                        MixOutputNumber = mMixConfigurationSettings.GetOutputNumberForMixStripByType(
                                FXSendAudioSource.mType.GetChannelStripType(), FXSendAudioSource.mNumber);
                        // A -1 output number means the strip is absent from the current mix
                        // configuration, so no links are made.
                        if (MixOutputNumber > -1)
                        {
                            ParameterLinkingCommand.mSourcePath = mHostName + "Mix Matrix";
                            ParameterLinkingCommand.mSourceParameter = 33792 + MixOutputNumber;
                            ParameterLinkingCommand.mDestinationPath = mFXSendFaders[FXUnit].GetNetObjectName();
                            ParameterLinkingCommand.mDestinationParameter = 32768;
                            ParameterLinkingCommand.mSyncToSource = 255;
                            ParameterLinkingCommand.mRemoveLink = RemoveLinks;
                            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

                            ParameterLinkingCommand.mSourcePath = mHostName + "Mix Matrix";
                            ParameterLinkingCommand.mSourceParameter = 41920 + MixOutputNumber;
                            ParameterLinkingCommand.mDestinationPath = mFXSendPAFLSwitchs[FXUnit].GetObjectName();
                            ParameterLinkingCommand.mDestinationParameter = 32768;
                            ParameterLinkingCommand.mSyncToSource = 255;
                            ParameterLinkingCommand.mRemoveLink = RemoveLinks;
                            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

                            ParameterLinkingCommand.mSourcePath = mHostName + "Mix Matrix";
                            ParameterLinkingCommand.mSourceParameter = 33856 + MixOutputNumber;
                            ParameterLinkingCommand.mDestinationPath = mFXSendMuteSwitchs[FXUnit].GetObjectName();
                            ParameterLinkingCommand.mDestinationParameter = 32768;
                            ParameterLinkingCommand.mSyncToSource = 255;
                            ParameterLinkingCommand.mRemoveLink = RemoveLinks;
                            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
                        }
                        break;
                    case SOURCE_STEREO_GROUP_OUTS:
                    case SOURCE_STEREO_AUX_OUTS:
                    case SOURCE_STEREO_MATRIX_OUTS:
                        MixOutputNumber = mMixConfigurationSettings.GetOutputNumberForMixStripByType(
                                FXSendAudioSource.mType.GetChannelStripType(), FXSendAudioSource.mNumber / 2);
                        if (MixOutputNumber > -1)
                        {
                            //Mix Matrix Output Faders start at 33792
                            ParameterLinkingCommand.mSourcePath = mHostName + "Mix Matrix";
                            ParameterLinkingCommand.mSourceParameter = 33792 + MixOutputNumber;
                            ParameterLinkingCommand.mDestinationPath = mFXSendFaders[FXUnit].GetNetObjectName();
                            ParameterLinkingCommand.mDestinationParameter = 32768;
                            ParameterLinkingCommand.mSyncToSource = 255;
                            ParameterLinkingCommand.mRemoveLink = RemoveLinks;
                            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

                            ParameterLinkingCommand.mSourcePath = mHostName + "Mix Matrix";
                            ParameterLinkingCommand.mSourceParameter = 41920 + MixOutputNumber;
                            ParameterLinkingCommand.mDestinationPath = mFXSendPAFLSwitchs[FXUnit].GetObjectName();
                            ParameterLinkingCommand.mDestinationParameter = 32768;
                            ParameterLinkingCommand.mSyncToSource = 255;
                            ParameterLinkingCommand.mRemoveLink = RemoveLinks;
                            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

                            ParameterLinkingCommand.mSourcePath = mHostName + "Mix Matrix";
                            ParameterLinkingCommand.mSourceParameter = 33856 + MixOutputNumber;
                            ParameterLinkingCommand.mDestinationPath = mFXSendMuteSwitchs[FXUnit].GetObjectName();
                            ParameterLinkingCommand.mDestinationParameter = 32768;
                            ParameterLinkingCommand.mSyncToSource = 255;
                            ParameterLinkingCommand.mRemoveLink = RemoveLinks;
                            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
                        }
                        break;
                    // Example: unit 3 on a short send links source parameters 32769 (fader), 32773
                    // (PAFL) and 32771 (mute) of its send mixer; unit 2 uses 32768, 32772 and
                    // 32770.
                    case SOURCE_FX_SHORT_SEND:
                        ParameterLinkingCommand.mSourcePath = mHostName +
                                cFXNetObjectNames.GetFXSendMixerNameByFXUnit(FXUnit);
                        ParameterLinkingCommand.mSourceParameter = 32768 + (FXUnit % 2);
                        ParameterLinkingCommand.mDestinationPath = mFXSendFaders[FXUnit].GetNetObjectName();
                        ParameterLinkingCommand.mDestinationParameter = 32768;
                        ParameterLinkingCommand.mSyncToSource = 255;
                        ParameterLinkingCommand.mRemoveLink = RemoveLinks;
                        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

                        ParameterLinkingCommand.mSourcePath = mHostName +
                                cFXNetObjectNames.GetFXSendMixerNameByFXUnit(FXUnit);
                        ParameterLinkingCommand.mSourceParameter = 32772 + (FXUnit % 2);
                        ParameterLinkingCommand.mDestinationPath = mFXSendPAFLSwitchs[FXUnit].GetObjectName();
                        ParameterLinkingCommand.mDestinationParameter = 32768;
                        ParameterLinkingCommand.mSyncToSource = 255;
                        ParameterLinkingCommand.mRemoveLink = RemoveLinks;
                        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

                        ParameterLinkingCommand.mSourcePath = mHostName +
                                cFXNetObjectNames.GetFXSendMixerNameByFXUnit(FXUnit);
                        ParameterLinkingCommand.mSourceParameter = 32770 + (FXUnit % 2);
                        ParameterLinkingCommand.mDestinationPath = mFXSendMuteSwitchs[FXUnit].GetObjectName();
                        ParameterLinkingCommand.mDestinationParameter = 32768;
                        ParameterLinkingCommand.mSyncToSource = 255;
                        ParameterLinkingCommand.mRemoveLink = RemoveLinks;
                        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
                        break;
                    // Direct-output sends get no send fader or mute link; the trim fader takes the
                    // fader's place.
                    case SOURCE_DIRECT_OUTS:
                        ParameterLinkingCommand.mSourcePath = mHostName +
                                cFXNetObjectNames.GetFXSendMixerNameByFXUnit(FXUnit);
                        ParameterLinkingCommand.mSourceParameter = 32772 + (FXUnit % 2);
                        ParameterLinkingCommand.mDestinationPath = mFXSendPAFLSwitchs[FXUnit].GetObjectName();
                        ParameterLinkingCommand.mDestinationParameter = 32768;
                        ParameterLinkingCommand.mSyncToSource = 255;
                        ParameterLinkingCommand.mRemoveLink = RemoveLinks;
                        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

                        //"Direct Output, Input Channel 01"
                        ParameterLinkingCommand.mSourcePath = mHostName + String.
                                format("Direct Output, Input Channel %02d", FXSendAudioSource.mNumber + 1);
                        // Example: source mNumber 0 reads parameter 32769 of "Direct Output, Input
                        // Channel 01" into the trim fader.
                        ParameterLinkingCommand.mSourceParameter = 32769;
                        ParameterLinkingCommand.mDestinationPath = mFXSendDirectOutFaders[FXUnit].
                                GetAudioDriver().GetAudioObject().GetObjectName();
                        ParameterLinkingCommand.mDestinationParameter = 32768;
                        ParameterLinkingCommand.mSyncToSource = 255;
                        ParameterLinkingCommand.mRemoveLink = RemoveLinks;
                        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

                        // For a stereo input a second link runs the other way, from the trim
                        // fader's object to parameter 32769 of channel mNumber + 2. It uses sync 0
                        // and passes false as the add flag, the only link in this window that
                        // does.
                        if (mStageBoxDiscoveryObject.GetInputConfiguration().mIPStereoConfigurationData.
                                isChannelStereo(FXSendAudioSource.mNumber))
                        {
                            ParameterLinkingCommand.mSourcePath = mFXSendDirectOutFaders[FXUnit].
                                    GetAudioDriver().GetAudioObject().GetObjectName();
                            ParameterLinkingCommand.mSourceParameter = 32768;
                            //"Direct Output, Input Channel 02"
                            ParameterLinkingCommand.mDestinationPath = mHostName + String.
                                    format("Direct Output, Input Channel %02d", FXSendAudioSource.mNumber + 2);
                            ParameterLinkingCommand.mDestinationParameter = 32769;
                            ParameterLinkingCommand.mSyncToSource = 0;
                            ParameterLinkingCommand.mRemoveLink = RemoveLinks;
                            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
                        }
                        break;
                    default:
                        break;
                }
            } else if (FXSendAudioSource.mType.IsInsertSend())
            {
                // An insert send links only the insert PAFL, to the same send mixer parameter
                // 32772 + unit % 2 that short sends use for PAFL.
                ParameterLinkingCommand.mSourcePath = mHostName +
                        cFXNetObjectNames.GetFXSendMixerNameByFXUnit(FXUnit);
                ParameterLinkingCommand.mSourceParameter = 32772 + (FXUnit % 2);
                ParameterLinkingCommand.mDestinationPath = mFXInsertSendPAFLSwitchs[FXUnit].GetObjectName();
                ParameterLinkingCommand.mDestinationParameter = 32768;
                ParameterLinkingCommand.mSyncToSource = 255;
                ParameterLinkingCommand.mRemoveLink = RemoveLinks;
                mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
            }
        }
    }

    /**
     * Links In switches to the remote input-channel insert objects. The left side links only for
     * input insert sends on a mono channel or on the even, first channel of a stereo pair. The
     * right side links only for input insert sends on a dual mono insert.
     */
    private void CreateDynamicInputInsertSendAssignments(int FXUnit, int RemoveLinks)
    {
        cAudioSource FXSendAudioSource = mFXDriver.GetFXSendAudioSourceLeft(FXUnit);
        cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();

        // Example: with channels 2 and 3 forming a stereo pair, mNumber 2 links to "Insert, Input
        // Channel 03 - Intermediate" and mNumber 3 is skipped; a mono mNumber 3 would link to
        // channel 04.
        if (FXSendAudioSource.mType == cAudioSource.eSourceType.SOURCE_INPUT_INSERT_SENDS &&
                (!mStageBoxDiscoveryObject.GetInputConfiguration().mIPStereoConfigurationData.
                        isChannelStereo(FXSendAudioSource.mNumber) || FXSendAudioSource.mNumber % 2 != 1))
        {
            ParameterLinkingCommand.mSourcePath = mHostName +
                    String.format("Insert, Input Channel %02d - Intermediate", FXSendAudioSource.mNumber + 1);
            ParameterLinkingCommand.mSourceParameter = 32769;
            ParameterLinkingCommand.mDestinationPath = mFXInsertInSwitchs[FXUnit].GetObjectName();
            ParameterLinkingCommand.mDestinationParameter = 32768;
            ParameterLinkingCommand.mRemoveLink = RemoveLinks;
            ParameterLinkingCommand.mSyncToSource = 255;
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
        }

        // The variable is reused for the right send source, checked independently of the left
        // result.
        FXSendAudioSource = mFXDriver.GetFXSendAudioSourceRight(FXUnit);

        if (FXSendAudioSource.mType == cAudioSource.eSourceType.SOURCE_INPUT_INSERT_SENDS &&
                mFXDriver.IsFXDualMonoInsert(FXUnit))
        {
            ParameterLinkingCommand.mSourcePath = mHostName +
                    String.format("Insert, Input Channel %02d - Intermediate", FXSendAudioSource.mNumber + 1);
            ParameterLinkingCommand.mSourceParameter = 32769;
            ParameterLinkingCommand.mDestinationPath = mFXInsertSecondInSwitchs[FXUnit].GetObjectName();
            ParameterLinkingCommand.mDestinationParameter = 32768;
            ParameterLinkingCommand.mRemoveLink = RemoveLinks;
            ParameterLinkingCommand.mSyncToSource = 255;
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
        }
    }

    /**
     * The left side runs only for insert sends, and the right side whenever the unit is a dual
     * mono insert. The overload ignores source types it does not list, so input insert sends make
     * no link here.
     */
    private void CreateDynamicMixInsertSendAssignments(int FXUnit, int RemoveLinks)
    {
        cAudioSource FXSendAudioSourceLeft = mFXDriver.GetFXSendAudioSourceLeft(FXUnit);
        if(FXSendAudioSourceLeft.mType.IsInsertSend())
            CreateDynamicMixInsertSendAssignments(RemoveLinks,FXSendAudioSourceLeft,mFXInsertInSwitchs[FXUnit]);
        if(mFXDriver.IsFXDualMonoInsert(FXUnit))
            CreateDynamicMixInsertSendAssignments(RemoveLinks,
                    mFXDriver.GetFXSendAudioSourceRight(FXUnit),
                    mFXInsertSecondInSwitchs[FXUnit]);
    }

  /**
   * Links one In switch to parameter 32769 of "Insert, Mix Channel NN - Intermediate", where NN is
   * the mix output number + 1. Stereo sources halve mNumber before the lookup. A -1 output number
   * or an unlisted source type makes no link.
   */
  private void CreateDynamicMixInsertSendAssignments(int RemoveLinks, cAudioSource FXSendAudioSource, cOnOffSwitch InsertInSwitch)
  {
    int MixOutputNumber;
    cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();

    switch (FXSendAudioSource.mType)
    {
      case SOURCE_MONO_GROUP_INSERT_SENDS:
      case SOURCE_MONO_AUX_INSERT_SENDS:
      case SOURCE_MAIN_INSERT_SENDS:
      case SOURCE_MONO_MATRIX_INSERT_SENDS:
        MixOutputNumber = mMixConfigurationSettings.GetOutputNumberForMixStripByType(FXSendAudioSource.mType.GetChannelStripType(), FXSendAudioSource.mNumber);

        if (MixOutputNumber > -1)
        {
          ParameterLinkingCommand.mSourcePath = mHostName + String.format("Insert, Mix Channel %02d - Intermediate", MixOutputNumber + 1);
          ParameterLinkingCommand.mSourceParameter = 32769;
          ParameterLinkingCommand.mDestinationPath = InsertInSwitch.GetObjectName();
          ParameterLinkingCommand.mDestinationParameter = 32768;
          ParameterLinkingCommand.mRemoveLink = RemoveLinks;
          ParameterLinkingCommand.mSyncToSource = 255;
          mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
        }
        break;
      case SOURCE_STEREO_GROUP_INSERT_SENDS:
      case SOURCE_STEREO_AUX_INSERT_SENDS:
      case SOURCE_STEREO_MATRIX_INSERT_SENDS:
        // Stereo sources count both sides, so halve the number to get the mix strip
        MixOutputNumber = mMixConfigurationSettings.GetOutputNumberForMixStripByType(FXSendAudioSource.mType.GetChannelStripType(), FXSendAudioSource.mNumber / 2);

        if (MixOutputNumber > -1)
        {
          ParameterLinkingCommand.mSourcePath = mHostName + String.format("Insert, Mix Channel %02d - Intermediate", MixOutputNumber + 1);
          ParameterLinkingCommand.mSourceParameter = 32769;
          ParameterLinkingCommand.mDestinationPath = InsertInSwitch.GetObjectName();
          ParameterLinkingCommand.mDestinationParameter = 32768;
          ParameterLinkingCommand.mRemoveLink = RemoveLinks;
          ParameterLinkingCommand.mSyncToSource = 255;
          mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
        }

        break;
      default:
        break;
    }
  }

  /**
   * Sets one unit's return-side meter points and links from its left return target, and does
   * nothing for INVALID_TARGET. Insert returns meter the mini meters and insert return meters from
   * 33884 + (unit / 2) x 20 + (unit % 2) x 2 + 6 and + 7 and link the insert return PAFL. Other
   * targets set the mini meters the same way. The short-return case then links the FX mixer, the
   * input-channel case the Input Matrix, and mix external inputs the Mix Matrix.
   */
  private void CreateDynamicReturnAssignments(int FXUnit, int RemoveLinks)
  {
    cAudioTarget FXReturnAudioTargetLeft;
    cMixConfigurationSettings.cMixesChannelData MixesChannelData;

    // Each rack holds two FX units
    int MeteringRackOffset = (FXUnit / 2) * 20;
    int UseRackSecondFXOffset = FXUnit % 2;

    FXReturnAudioTargetLeft = mFXDriver.GetFXReturnAudioTargetLeft(FXUnit);

    cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();
    if (FXReturnAudioTargetLeft.mType != cAudioTarget.eTargetType.INVALID_TARGET)
    {
      if (FXReturnAudioTargetLeft.mType.IsInsertReturnType())
      {
        // Example: unit 5 gives 33884 + 40 + 2 + 6 = 33932 for left and 33933 for right, and unit
        // 4 gives 33930 and 33931. The mono insert return meter shares the left point.
        mFXMiniLeftPreFadePreEQMeters[FXUnit].SetMeteringRepeaterParameter(33884 + MeteringRackOffset + (UseRackSecondFXOffset * 2) + 6);
        mFXMiniRightPreFadePreEQMeters[FXUnit].SetMeteringRepeaterParameter(33884 + MeteringRackOffset + (UseRackSecondFXOffset * 2) + 7);

        mFXInsertReturnMonoChannelMeters[FXUnit].SetMeteringRepeaterParameter(33884 + MeteringRackOffset + (UseRackSecondFXOffset * 2) + 6);
        mFXInsertReturnStereoLeftChannelMeters[FXUnit].SetMeteringRepeaterParameter(33884 + MeteringRackOffset + (UseRackSecondFXOffset * 2) + 6);
        mFXInsertReturnStereoRightChannelMeters[FXUnit].SetMeteringRepeaterParameter(33884 + MeteringRackOffset + (UseRackSecondFXOffset * 2) + 7);

        ParameterLinkingCommand.mSourcePath = mHostName + cFXNetObjectNames.GetFXMixerNameByFXUnit(FXUnit);
        // (unit x 2) % 4 is 0 for even units and 2 for odd ones, so unit 5 links PAFL parameter
        // 32918 and unit 4 links 32916.
        ParameterLinkingCommand.mSourceParameter = 32916 + ((FXUnit * 2) % 4);
        ParameterLinkingCommand.mDestinationPath = mFXInsertReturnPAFLSwitchs[FXUnit].GetObjectName();
        ParameterLinkingCommand.mDestinationParameter = 32768;
        ParameterLinkingCommand.mSyncToSource = 255;
        ParameterLinkingCommand.mRemoveLink = RemoveLinks;
        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
      }
      else
      {
        mFXMiniLeftPreFadePreEQMeters[FXUnit].SetMeteringRepeaterParameter(33884 + MeteringRackOffset + (UseRackSecondFXOffset * 2) + 6);
        mFXMiniRightPreFadePreEQMeters[FXUnit].SetMeteringRepeaterParameter(33884 + MeteringRackOffset + (UseRackSecondFXOffset * 2) + 7);

        switch (FXReturnAudioTargetLeft.mType)
        {
          case FX_SHORT_RETURN:
            // Example: unit 5 meters pre-fade post-EQ from 33884 + 40 + 2 + 14 = 33940 and 33941.
            mFXStereoLeftPreFadePostEQMeters[FXUnit].SetMeteringRepeaterParameter(33884 + MeteringRackOffset + (UseRackSecondFXOffset * 2) + 14);
            mFXStereoRightPreFadePostEQMeters[FXUnit].SetMeteringRepeaterParameter(33884 + MeteringRackOffset + (UseRackSecondFXOffset * 2) + 15);

            ParameterLinkingCommand.mSourcePath = mHostName + cFXNetObjectNames.GetFXMixerNameByFXUnit(FXUnit);
            // Fader, PAFL and mute come from FX mixer parameters 32896, 32916 and 32904, each plus
            // 0 for even units or 2 for odd ones.
            ParameterLinkingCommand.mSourceParameter = 32896 + ((FXUnit * 2) % 4);
            ParameterLinkingCommand.mDestinationPath = mFXReturnFaders[FXUnit].GetNetObjectName();
            ParameterLinkingCommand.mDestinationParameter = 32768;
            ParameterLinkingCommand.mSyncToSource = 255;
            ParameterLinkingCommand.mRemoveLink = RemoveLinks;
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

            ParameterLinkingCommand.mSourcePath = mHostName + cFXNetObjectNames.GetFXMixerNameByFXUnit(FXUnit);
            ParameterLinkingCommand.mSourceParameter = 32916 + ((FXUnit * 2) % 4);
            ParameterLinkingCommand.mDestinationPath = mFXReturnPAFLSwitchs[FXUnit].GetObjectName();
            ParameterLinkingCommand.mDestinationParameter = 32768;
            ParameterLinkingCommand.mSyncToSource = 255;
            ParameterLinkingCommand.mRemoveLink = RemoveLinks;
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

            ParameterLinkingCommand.mSourcePath = mHostName + cFXNetObjectNames.GetFXMixerNameByFXUnit(FXUnit);
            ParameterLinkingCommand.mSourceParameter = 32904 + ((FXUnit * 2) % 4);
            ParameterLinkingCommand.mDestinationPath = mFXReturnMuteSwitchs[FXUnit].GetObjectName();
            ParameterLinkingCommand.mDestinationParameter = 32768;
            ParameterLinkingCommand.mSyncToSource = 255;
            ParameterLinkingCommand.mRemoveLink = RemoveLinks;
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
            break;
          case INPUT_CHANNEL_TARGET:
            // Input channel meters use 32972 plus the target channel number, with the stereo right
            // meter on the next point. The fader, PAFL and mute link Input Matrix parameters
            // 34816, 35136 and 34944 plus that number.
            mFXInputMonoChannelMeters[FXUnit].SetMeteringRepeaterParameter(32972 + FXReturnAudioTargetLeft.mNumber);
            mFXInputStereoLeftChannelMeters[FXUnit].SetMeteringRepeaterParameter(32972 + FXReturnAudioTargetLeft.mNumber);
            mFXInputStereoRightChannelMeters[FXUnit].SetMeteringRepeaterParameter(32972 + FXReturnAudioTargetLeft.mNumber + 1);

            ParameterLinkingCommand.mSourcePath = mHostName + "Input Matrix";
            ParameterLinkingCommand.mSourceParameter = 34816 + FXReturnAudioTargetLeft.mNumber;
            ParameterLinkingCommand.mDestinationPath = mFXReturnFaders[FXUnit].GetNetObjectName();
            ParameterLinkingCommand.mDestinationParameter = 32768;
            ParameterLinkingCommand.mSyncToSource = 255;
            ParameterLinkingCommand.mRemoveLink = RemoveLinks;
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

            ParameterLinkingCommand.mSourcePath = mHostName + "Input Matrix";
            ParameterLinkingCommand.mSourceParameter = 35136 + FXReturnAudioTargetLeft.mNumber;
            ParameterLinkingCommand.mDestinationPath = mFXReturnPAFLSwitchs[FXUnit].GetObjectName();
            ParameterLinkingCommand.mDestinationParameter = 32768;
            ParameterLinkingCommand.mSyncToSource = 255;
            ParameterLinkingCommand.mRemoveLink = RemoveLinks;
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

            ParameterLinkingCommand.mSourcePath = mHostName + "Input Matrix";
            ParameterLinkingCommand.mSourceParameter = 34944 + FXReturnAudioTargetLeft.mNumber;
            ParameterLinkingCommand.mDestinationPath = mFXReturnMuteSwitchs[FXUnit].GetObjectName();
            ParameterLinkingCommand.mDestinationParameter = 32768;
            ParameterLinkingCommand.mSyncToSource = 255;
            ParameterLinkingCommand.mRemoveLink = RemoveLinks;
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
            break;
          case MONO_GROUP_EXTERNAL_INPUTS:
          case MONO_AUX_EXTERNAL_INPUTS:
          case MAIN_EXTERNAL_INPUTS:
          case MONO_MATRIX_EXTERNAL_INPUTS:
          case STEREO_GROUP_EXTERNAL_INPUTS:
          case STEREO_AUX_EXTERNAL_INPUTS:
          case STEREO_MATRIX_EXTERNAL_INPUTS:
            // Mix external inputs are resolved through the mix configuration to a mix output
            // number. That number feeds the post-limiter meter point and Mix Matrix parameters
            // 33792, 41920 and 33856.
            MixesChannelData = mMixConfigurationSettings.mMixConfigurationData.GetMixesChannelDataForChannelStripType(FXReturnAudioTargetLeft.mType.GetChannelStripType(), FXReturnAudioTargetLeft.mNumber);
            mFXInputMonoChannelMeters[FXUnit].SetMeteringRepeaterParameter(ciDRLiveMeteringMess.eMIXMeterType.MIX_POST_LIMITER.GetParamPoint(MixesChannelData.mMixOutputNumber));
            mFXInputStereoLeftChannelMeters[FXUnit].SetMeteringRepeaterParameter(ciDRLiveMeteringMess.eMIXMeterType.MIX_POST_LIMITER.GetParamPoint(MixesChannelData.mMixOutputNumber));
            mFXInputStereoRightChannelMeters[FXUnit].SetMeteringRepeaterParameter(ciDRLiveMeteringMess.eMIXMeterType.MIX_POST_LIMITER.GetParamPoint(MixesChannelData.mMixOutputNumber) + 1);

            ParameterLinkingCommand.mSourcePath = mHostName + "Mix Matrix";
            ParameterLinkingCommand.mSourceParameter = 33792 + MixesChannelData.mMixOutputNumber;
            ParameterLinkingCommand.mDestinationPath = mFXReturnFaders[FXUnit].GetNetObjectName();
            ParameterLinkingCommand.mDestinationParameter = 32768;
            ParameterLinkingCommand.mSyncToSource = 255;
            ParameterLinkingCommand.mRemoveLink = RemoveLinks;
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

            ParameterLinkingCommand.mSourcePath = mHostName + "Mix Matrix";
            ParameterLinkingCommand.mSourceParameter = 41920 + MixesChannelData.mMixOutputNumber;
            ParameterLinkingCommand.mDestinationPath = mFXReturnPAFLSwitchs[FXUnit].GetObjectName();
            ParameterLinkingCommand.mDestinationParameter = 32768;
            ParameterLinkingCommand.mSyncToSource = 255;
            ParameterLinkingCommand.mRemoveLink = RemoveLinks;
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

            ParameterLinkingCommand.mSourcePath = mHostName + "Mix Matrix";
            ParameterLinkingCommand.mSourceParameter = 33856 + MixesChannelData.mMixOutputNumber;
            ParameterLinkingCommand.mDestinationPath = mFXReturnMuteSwitchs[FXUnit].GetObjectName();
            ParameterLinkingCommand.mDestinationParameter = 32768;
            ParameterLinkingCommand.mSyncToSource = 255;
            ParameterLinkingCommand.mRemoveLink = RemoveLinks;
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
            break;
          default:
            break;
        }
      }
    }
  }

  /**
   * Links one unit's current mix pot to the send level from that unit's return into the selected
   * mix. Nothing happens when the bus number is -1, when there is no discovery object, for
   * INVALID_TARGET, for insert returns, or for targets other than FX short return, input channel
   * and mono or stereo group external inputs.
   */
  private void CreateCurrentMixSendAssignments(int RemoveLinks, int FXUnit)
  {
    cAudioTarget FXReturnAudioTargetLeft;
    cParameterLinkingCommand ParameterLinkingCommand;
    cMixConfigurationSettings.cMixesChannelData MixesChannelData;

    if (mMixesChannelBusNumber == -1)
    {
      return;
    }

    String HostName = null;
    if (mStageBoxDiscoveryObject == null)
    {
      return;
    }
    HostName = mStageBoxDiscoveryObject.GetHostName();

    FXReturnAudioTargetLeft = mFXDriver.GetFXReturnAudioTargetLeft(FXUnit);

    ParameterLinkingCommand = new cParameterLinkingCommand();
    if (FXReturnAudioTargetLeft.mType != cAudioTarget.eTargetType.INVALID_TARGET)
    {
      if (!FXReturnAudioTargetLeft.mType.IsInsertReturnType())
      {
        // Create the routing links to the send pots
        switch (FXReturnAudioTargetLeft.mType)
        {
          case FX_SHORT_RETURN:
            ParameterLinkingCommand.mSourcePath = HostName + cFXNetObjectNames.GetFXMixerNameByFXUnit(FXUnit);
            // Example: unit 3 is odd, so (3 x 2) % 4 = 2, and with bus 4 it links parameter 33280
            // + 2 x 30 + 4 = 33344. Unit 2 with the same bus uses 33284.
            ParameterLinkingCommand.mSourceParameter = ((33280 + (((FXUnit * 2) % 4) * 30)) + mMixesChannelBusNumber);
            ParameterLinkingCommand.mDestinationPath = mCurrentMixSendTextFieldPots[FXUnit].GetAudioDriver().GetAudioObject().GetObjectName();
            ParameterLinkingCommand.mDestinationParameter = 32768;
            ParameterLinkingCommand.mSyncToSource = 255;
            ParameterLinkingCommand.mRemoveLink = RemoveLinks;
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
            break;
          case INPUT_CHANNEL_TARGET:
            ParameterLinkingCommand.mSourcePath = HostName + "Input Matrix";
            // Example: a return on input channel 2 with bus 5 gives 40960 + 2 x 30 + 5 = 41025.
            ParameterLinkingCommand.mSourceParameter = 40960 + (FXReturnAudioTargetLeft.mNumber * 30) + mMixesChannelBusNumber;
            ParameterLinkingCommand.mDestinationPath = mCurrentMixSendTextFieldPots[FXUnit].GetAudioDriver().GetAudioObject().GetObjectName();
            ParameterLinkingCommand.mDestinationParameter = 32768;
            ParameterLinkingCommand.mSyncToSource = 255;
            ParameterLinkingCommand.mRemoveLink = RemoveLinks;
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
            break;
          case MONO_GROUP_EXTERNAL_INPUTS:
          case STEREO_GROUP_EXTERNAL_INPUTS:
            MixesChannelData = mMixConfigurationSettings.mMixConfigurationData.GetMixesChannelDataForChannelStripType(FXReturnAudioTargetLeft.mType.GetChannelStripType(), FXReturnAudioTargetLeft.mNumber);
            ParameterLinkingCommand.mSourcePath = HostName + "Mix Matrix";
            // Group targets index by the group's mix output number times 30 plus the selected
            // mix's output number, where the other cases add the bus number.
            ParameterLinkingCommand.mSourceParameter = 35904 + (MixesChannelData.mMixOutputNumber * 30) + mMixesChannelOutputNumber;
            ParameterLinkingCommand.mDestinationPath = mCurrentMixSendTextFieldPots[FXUnit].GetAudioDriver().GetAudioObject().GetObjectName();
            ParameterLinkingCommand.mDestinationParameter = 32768;
            ParameterLinkingCommand.mSyncToSource = 255;
            ParameterLinkingCommand.mRemoveLink = RemoveLinks;
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
            break;
          default:

            break;
        }
      }
    }
  }

  /**
   * Empty body; program type changes leave this window untouched.
   */
  public void SetFXUnitProgramType(int Unit, cIFXDSPProgTypeDefines.eIFXDSPProgType ProgramType)
  {

  }

  /**
   * A Unit outside 0 to 7 is ignored, as is a call made before the labels exist.
   */
  public void SetFXUnitProgramName(int Unit, String ProgramName)
  {
    if (mFXProgramLabels != null)
    {
      if ((Unit >= 0) && (Unit < 8))
      {
        mFXProgramLabels[Unit].SetText(ProgramName);
      }
    }
  }

  /**
   * Unit is not range checked, so an index outside 0 to 7 throws. The text written is the driver's
   * checked engine name for the unit, and the EngineName argument is not read.
   */
  public void SetFXUnitEngineName(int Unit, String EngineName)
  {
    if (mFXEngineLabels != null)
    {
      if (mFXEngineLabels[Unit] != null)
      {
        mFXEngineLabels[Unit].SetText(mFXDriver.GetDefaultCheckedEngineName(Unit));
      }
    }
  }

  /**
   * Whatever NewState is, this only closes the library, PEQ and dynamic FX popups; the state
   * itself is not stored here.
   */
  public void SetFXUnitState(iFXWin.eFXUnitState NewState)
  {
    mLibraryPanel.SetCurrentLibraryPopupState(cFXLibraryWin.eLibraryPopupState.HIDDEN);
    SetReturnPEQState(eReturnPopupState.HIDDEN);
    SetDynamicFXState(eReturnPopupState.HIDDEN);
  }

  public void SetStatusComplete(int Unit)
  {
  }

	/**
	 * Before the base class hides all popups, a popup that is showing is marked
	 * HIDDEN_AND_SHOULD_REDISPLAY. paint then reopens it.
	 */
	@Override
	public void AboutToHidePopups(iPopupParent.eAboutToHideOptions DiscardPopupTyes) 
	{
		//If PEQ is already being displayed then note it for later
		//because it is about to be hidden and we want to remember
		//we should redisplay it
		if (mCurrentPEQPopupState == eReturnPopupState.DISPLAYING)
		{
			SetReturnPEQState(eReturnPopupState.HIDDEN_AND_SHOULD_REDISPLAY);
		}
		
		//If the Dynamic FX panel is already being displayed then note it for later
		//because it is about to be hidden and we want to remember
		//we should redisplay it
		if (mCurrentDynamicFXPopupState == eReturnPopupState.DISPLAYING)
		{
			SetDynamicFXState(eReturnPopupState.HIDDEN_AND_SHOULD_REDISPLAY);
		}
		
		//Continue
		super.AboutToHidePopups(DiscardPopupTyes);
		
	}

	/**
	 * After every paint, a popup marked for redisplay is reopened. Its state becomes DISPLAYING,
	 * so the reopening happens once per hide.
	 */
	@Override
	public void paint(Graphics g)
	{
		super.paint(g);

		//If PEQ was being displayed prior to this hide then
		//redisplay it
		if (mCurrentPEQPopupState == eReturnPopupState.HIDDEN_AND_SHOULD_REDISPLAY)
		{
			SetReturnPEQState(eReturnPopupState.DISPLAYING);
		}
		//If the Dynamic FX panel was being displayed prior to this hide then
		//redisplay it
		if (mCurrentDynamicFXPopupState == eReturnPopupState.HIDDEN_AND_SHOULD_REDISPLAY)
		{
			SetDynamicFXState(eReturnPopupState.DISPLAYING);
		}

	}

	/**
	 * Transition table for the PEQ popup, acting on the driver's current unit. Hiding from
	 * DISPLAYING closes the popup, disconnects and hides that unit's window and turns its button
	 * OFF. Showing from either hidden state disconnects all controllers, closes the library, shows
	 * the window and popup and turns the button ON. Any other transition only records the state,
	 * and the last line stores NewState in every case.
	 */
	protected void SetReturnPEQState(eReturnPopupState NewState)
	{
		int FXUnit = mFXDriver.GetCurrentFXUnit();
		
		switch(NewState)
		{
			case HIDDEN:
			case HIDDEN_AND_SHOULD_REDISPLAY:
				
				switch(mCurrentPEQPopupState)
				{
					case DISPLAYING:

						mFXPEQTriggeredPopup.HidePopup();
						mFXPEQWins[FXUnit].DisconnectOurControllers(false);
						mFXPEQWins[FXUnit].setVisible(false);
						if (mFXReturnPEQButtons[FXUnit] != null)
						{
							mFXReturnPEQButtons[FXUnit].SetSwitchState(cGUICompileTimeConst.eSwitchState.OFF);
						}
						mCurrentPEQPopupState = NewState;
						
						break;
						
					
					default:
				
						//Record the new state, and exit
						mCurrentPEQPopupState = NewState;
						break;
						
				}
				break;
					
			case DISPLAYING:
				
				switch(mCurrentPEQPopupState)
				{
					case HIDDEN:
					case HIDDEN_AND_SHOULD_REDISPLAY:

						//If the FX Library is currently being displayed then destroy it
						//as the Panel and the Library should not be displayed at the same time
						DisconnectAllControllers(false);
						mLibraryPanel.SetCurrentLibraryPopupState(cFXLibraryWin.eLibraryPopupState.HIDDEN);
						mFXPEQWins[FXUnit].setVisible(true);
						mFXPEQTriggeredPopup.ShowPopup();
						if (mFXReturnPEQButtons[FXUnit] != null)
						{
							mFXReturnPEQButtons[FXUnit].SetSwitchState(cGUICompileTimeConst.eSwitchState.ON);
						}
						mCurrentPEQPopupState = NewState;
						break;
						
					default:
				
						mCurrentPEQPopupState = NewState;
						break;
						
				}
				break;
		}
		
		//Record the new state, and exit
		mCurrentPEQPopupState = NewState;

		
	}

	/**
	 * Same table as SetReturnPEQState for the dynamic FX popup, except that the return-panel and
	 * inserted dynamic FX buttons of the current unit are switched together.
	 */
	protected void SetDynamicFXState(eReturnPopupState NewState)
	{
		int FXUnit = mFXDriver.GetCurrentFXUnit();
		
		switch(NewState)
		{
			case HIDDEN:
			case HIDDEN_AND_SHOULD_REDISPLAY:
				
				switch(mCurrentDynamicFXPopupState)
				{
					case DISPLAYING:

						mDynamicFXTriggeredPopup.HidePopup();
						mDynamicFXWins[FXUnit].DisconnectOurControllers(false);
						mDynamicFXWins[FXUnit].setVisible(false);
						if (mDynamicFXButtons[FXUnit] != null)
						{
							mDynamicFXButtons[FXUnit].SetSwitchState(cGUICompileTimeConst.eSwitchState.OFF);
						}
						if (mInsertedDynamicFXButtons[FXUnit] != null)
						{
							mInsertedDynamicFXButtons[FXUnit].SetSwitchState(cGUICompileTimeConst.eSwitchState.OFF);
						}
						
						mCurrentDynamicFXPopupState = NewState;
						
						break;
						
					
					default:
				
						//Record the new state, and exit
						mCurrentDynamicFXPopupState = NewState;
						break;
						
				}
				break;
					
			case DISPLAYING:
				
				switch(mCurrentDynamicFXPopupState)
				{
					case HIDDEN:
					case HIDDEN_AND_SHOULD_REDISPLAY:

						//If the FX Library is currently being displayed then destroy it
						//as the Panel and the Library should not be displayed at the same time
						DisconnectAllControllers(false);
						mLibraryPanel.SetCurrentLibraryPopupState(cFXLibraryWin.eLibraryPopupState.HIDDEN);
						mDynamicFXWins[FXUnit].setVisible(true);
						mDynamicFXTriggeredPopup.ShowPopup();
						if (mDynamicFXButtons[FXUnit] != null)
						{
							mDynamicFXButtons[FXUnit].SetSwitchState(cGUICompileTimeConst.eSwitchState.ON);
						}
						if (mInsertedDynamicFXButtons[FXUnit] != null)
						{
							mInsertedDynamicFXButtons[FXUnit].SetSwitchState(cGUICompileTimeConst.eSwitchState.ON);
						}
						
						mCurrentDynamicFXPopupState = NewState;
						
						break;
						
					default:
				
						mCurrentDynamicFXPopupState = NewState;
						break;
						
				}
				break;
		}
		
		//Record the new state, and exit
		mCurrentDynamicFXPopupState = NewState;

		
	}

	/**
	 * Drives the PEQ popup from a button press. OFF while displaying hides it. ON while HIDDEN
	 * shows it and then hides the dynamic FX popup, keeping the two apart. ON while
	 * HIDDEN_AND_SHOULD_REDISPLAY matches neither branch, leaving the reopening to paint, and
	 * non-switch sources are ignored.
	 */
	private	class cReturnPEQListener extends MouseAdapter
	{
		@Override
		public void mousePressed(MouseEvent e) 
		{
			//If source is a switch
			if (e.getSource() instanceof cJLatchingSwitch)
			{
				cJLatchingSwitch Source = (cJLatchingSwitch)e.getSource();
				
				//Read the new state of the switch
				cGUICompileTimeConst.eSwitchState NewSwitchState = Source.GetSwitchState();
				
				//If the switch has just been latched off and the PEQ window is currently being displayed
				if ((NewSwitchState == cGUICompileTimeConst.eSwitchState.OFF) && (mCurrentPEQPopupState == eReturnPopupState.DISPLAYING))
				{
					//Hide the PEQ window
					SetReturnPEQState(eReturnPopupState.HIDDEN);
				}
				//If the switch has just been latched on and the PEQ window is not currently being displayed
				else if ((NewSwitchState == cGUICompileTimeConst.eSwitchState.ON) && (mCurrentPEQPopupState == eReturnPopupState.HIDDEN))
				{
					//Display the PEQ window
					SetReturnPEQState(eReturnPopupState.DISPLAYING);
					SetDynamicFXState(eReturnPopupState.HIDDEN);
				}
			}
		}
	}

	/**
	 * Mirror of cReturnPEQListener for the dynamic FX popup. A successful open hides the PEQ popup
	 * afterwards, and both dynamic FX buttons of every unit feed this one listener.
	 */
	private	class cDynamicFXListener extends MouseAdapter
	{
		@Override
		public void mousePressed(MouseEvent e) 
		{
			//If source is a switch
			if (e.getSource() instanceof cJLatchingSwitch)
			{
				cJLatchingSwitch Source = (cJLatchingSwitch)e.getSource();
				
				//Read the new state of the switch
				cGUICompileTimeConst.eSwitchState NewSwitchState = Source.GetSwitchState();
				
				//If the switch has just been latched off and the Dynamics Panel is currently being displayed
				if ((NewSwitchState == cGUICompileTimeConst.eSwitchState.OFF) && (mCurrentDynamicFXPopupState == eReturnPopupState.DISPLAYING))
				{
					//Hide the Dynamics Panel
					SetDynamicFXState(eReturnPopupState.HIDDEN);
				}
				//If the switch has just been latched on and the Dynamics Panel is not currently being displayed
				else if ((NewSwitchState == cGUICompileTimeConst.eSwitchState.ON) && (mCurrentDynamicFXPopupState == eReturnPopupState.HIDDEN))
				{
					//Display the Dynamics Panel and hide the PEQ window
					SetDynamicFXState(eReturnPopupState.DISPLAYING);
					SetReturnPEQState(eReturnPopupState.HIDDEN);
				}
			}
		}
	}

	/**
	 * Front: a unit showing its back panel flips to the front, and a unit already on the front
	 * closes the library and both popups instead. Back: requires FX patchbay permission, and then
	 * a front-panel unit flips to the back. Otherwise only the library and dynamic FX popup close,
	 * leaving the PEQ popup as it is.
	 */
	private class cFrontBackButtonListener extends MouseAdapter
	{
				
		@Override
		public void mousePressed(MouseEvent e) 
		{
			//If the front panel button was pressed
			if (mFrontPanelButton == e.getSource())
			{
				//If the current FX unit is already displaying in back panel
				//then change it to front, else dont as this will distract the user
				if (mFXDriver.GetCurrentFXUnitState() == iFXWin.eFXUnitState.BACK_PANEL)
				{
					mFXDriver.SetFXUnitState(iFXWin.eFXUnitState.FRONT_PANEL);
				}
				else
				{
					//If the FX Library is currently being displayed then destroy it
					//as the Panel should not be displayed when the Library is
					mLibraryPanel.SetCurrentLibraryPopupState(cFXLibraryWin.eLibraryPopupState.HIDDEN);

					SetReturnPEQState(eReturnPopupState.HIDDEN);
					
					SetDynamicFXState(eReturnPopupState.HIDDEN);
				}
					
			}
			//If the back panel button was pressed
			else if (mBackPanelButton == e.getSource())
			{
				// Without FX patchbay permission a Back Panel press does nothing at all.
				if (GetUserPermission(cUserProfile.eUserPermission.FX_PATCHBAY))
				{
					//If the current FX unit is already displaying in front panel
					//then change it to back, else dont as this will distract the user
					if (mFXDriver.GetCurrentFXUnitState() == iFXWin.eFXUnitState.FRONT_PANEL)
					{
						mFXDriver.SetFXUnitState(iFXWin.eFXUnitState.BACK_PANEL);
					}
					else
					{
						//If the FX Library is currently being displayed then destroy it
						//as the Panel should not be displayed when the Library is
						mLibraryPanel.SetCurrentLibraryPopupState(cFXLibraryWin.eLibraryPopupState.HIDDEN);
						
						SetDynamicFXState(eReturnPopupState.HIDDEN);

					}
				}
			}
				
		}
	}

	/**
	 * Stores the newly selected mix and moves the current mix pots to it. After the first call,
	 * the old links are removed with 0xff while the old strip type and numbers are still in the
	 * fields. Only then are the fields overwritten from the mix configuration, the captions
	 * refreshed and new links made with 0. ChannelType and Stereo are not read.
	 */
	public void ChannelMixSwitchPressed(	cMixConfigurationSettings.eiDRLiveChannelType 	ChannelType,
											cMixConfigurationSettings.eChannelStripType 	ChannelStripType,
											int 											ChannelTypeNumber,
											boolean 										Stereo)
	{
    	if (HaveWeBeenDestroyedYet())
    	{
    		return;
    	}
    	
    	if (!mCurrentMixAssignFirstTime)
    	{
    		// This must run before the fields below change, since ConfigureCurrentMix and
    		// CreateCurrentMixSendAssignments read them to rebuild the old links for removal.
    		ConfigureCurrentMix(0xff);
    	}
    	else
    	{ 
    		mCurrentMixAssignFirstTime = false;
    	}

		mMixChannelStripType = ChannelStripType;
		mMixChannelTypeNumber = ChannelTypeNumber;

		cMixConfigurationSettings.cMixesChannelData	MixesChannelData;
		MixesChannelData = mMixConfigurationSettings.mMixConfigurationData.GetMixesChannelDataForChannelStripType(mMixChannelStripType, mMixChannelTypeNumber);
		// Bus and output numbers come from the working mix configuration copy, so a stale copy
		// would link the wrong parameters.
		mMixesChannelBusNumber = MixesChannelData.mBusNumber;
		mMixesChannelOutputNumber = MixesChannelData.mMixOutputNumber;

		SetCurrentMixNameDescription();
    		
    	ConfigureCurrentMix(0);

	}

	/**
	 * Acts only for aux and FX strip types; other types do nothing and leave the pots as they
	 * were. With 0xff each unit's current mix pieces are hidden and the pot is disconnected before
	 * its link is removed. With 0 they are shown before the link is added, and any other value
	 * just passes through to the link builder.
	 */
	private void ConfigureCurrentMix(int RemoveLinks)
	{
    	for (int i = 0; i < 8; i++)
    	{
			switch (mMixChannelStripType)
			{
				case MONO_AUX_CHANNEL:
				case STEREO_AUX_CHANNEL:
				case MONO_FX_CHANNEL:
				case STEREO_FX_CHANNEL:
				{
					if (RemoveLinks == 0xff)
		    		{
						mCurrentMixSend[i].setVisible(false);
						mCurrentMixSendChannelName[i].setVisible(false);
						mCurrentMixSendChannelDescription[i].setVisible(false);
						mCurrentMixSendTextFieldPots[i].setVisible(false);
						DisconnectThisController(mCurrentMixSendTextFieldPots[i]);
		    		}
		    		else if (RemoveLinks == 0)
		    		{
						mCurrentMixSend[i].setVisible(true);
						mCurrentMixSendChannelName[i].setVisible(true);
						mCurrentMixSendChannelDescription[i].setVisible(true);
						mCurrentMixSendTextFieldPots[i].setVisible(true);
		    		}
		
					CreateCurrentMixSendAssignments(RemoveLinks, i);
	   			}	
				break;
					
				default:
				{
				}
				break;
			}
    	}
	}

	/**
	 * The name comes from the live manager for the strip type and number. The description is the
	 * strip's LCD abbreviation, prefixed "STEREO " for stereo strips. Other strip types leave both
	 * empty, so every unit shows " - " and an empty description.
	 */
	private void SetCurrentMixNameDescription()
	{
		
		String	ChannelDescription = "";
		String	ChannelName = "";

		switch (mMixChannelStripType)
		{
			case MONO_AUX_CHANNEL:
			case MONO_FX_CHANNEL:
				
				ChannelName = mLiveManager.GetChannelName(mMixChannelStripType, mMixChannelTypeNumber);							
				ChannelDescription = mMixChannelStripType.GetLCDAbreviation();			
				
				break;
				
			case STEREO_AUX_CHANNEL:
			case STEREO_FX_CHANNEL:
				
				ChannelName = mLiveManager.GetChannelName(mMixChannelStripType, mMixChannelTypeNumber);							
				ChannelDescription = "STEREO " + mMixChannelStripType.GetLCDAbreviation();			
				
				break;
				
				
			default:
				break;
		}
		
    	for (int i = 0; i < 8; i++)			
    	{
    		mCurrentMixSendChannelName[i].SetText(ChannelName + " - ");
    		mCurrentMixSendChannelDescription[i].SetText(ChannelDescription);
    	}

	}

	/**
	 * Send and return names always refresh. The mix captions refresh only once a mix has been
	 * chosen, since before that their labels are hidden and hold no mix.
	 */
	public void FXNamesChanged()
	{
		SetFXChannelNames();
		SetFXReturnChannelNames();

		//If a mix has been assigned then change its channel names
		if (!mCurrentMixAssignFirstTime)
		{
			SetCurrentMixNameDescription();
		}
		
	}

	/**
	 * Removes send and input insert links for every unit with 255 while the old input stereo
	 * layout still holds, so removal matches what was created.
	 */
	public void InputStereosChanging()
	{
		for (int i = 0; i < 8; i++)
		{
			CreateDynamicSendAssignments(i, 255);
			CreateDynamicInputInsertSendAssignments(i, 255);
		}
	}

	/**
	 * Rebuilds the links removed by InputStereosChanging with 0 after refreshing meter visibility,
	 * then refreshes names and the insert row layout.
	 */
	public void InputStereosChanged() 
	{
		SetMonoStereoFXComponentsVisible();

		for (int i = 0; i < 8; i++)
		{
			CreateDynamicSendAssignments(i, 0);
			CreateDynamicInputInsertSendAssignments(i, 0);
		}
		
		//Update the FX Channel Names
		SetFXChannelNames();
		SetFXReturnChannelNames();

		SetInsertControls();
	}

	/**
	 * Removes send, mix insert, return and, once a mix is selected, current mix links for all
	 * units. The old configuration copy is still loaded, so removal uses the numbers the links
	 * were made with.
	 */
	public void MixConfigChanging()
	{
		for (int i = 0; i < 8; i++)
		{
			CreateDynamicSendAssignments(i, 255);
			CreateDynamicMixInsertSendAssignments(i, 255);
			CreateDynamicReturnAssignments(i, 255);
	    	if (!mCurrentMixAssignFirstTime)
	    	{
	    		CreateCurrentMixSendAssignments(255, i);
	    	}

		}
	}

	/**
	 * The new configuration copy is loaded before anything else, so the visibility rules and the
	 * rebuilt links use the new output and bus numbers.
	 */
	public void MixConfigChanged() 
	{
		//Read the new mix config
		GetNewMixConfigSettings();	

		SetMonoStereoFXComponentsVisible();

		for (int i = 0; i < 8; i++)
		{
			CreateDynamicSendAssignments(i, 0);			
			CreateDynamicMixInsertSendAssignments(i, 0);
			CreateDynamicReturnAssignments(i, 0);
			
	    	if (!mCurrentMixAssignFirstTime)
	    	{
	    		CreateCurrentMixSendAssignments(0, i);
	    	}
		}

		//Update the FX Channel Names
		SetFXChannelNames();
		SetFXReturnChannelNames();
	}

	/**
	 * Changed must hold at least eight entries. Only units flagged true have their send, input
	 * insert and mix insert links removed.
	 */
	public void FXSendSourceChanging(boolean Changed[])
	{
		for (int i = 0; i < 8; i++)
		{
			if (Changed[i])
			{
				CreateDynamicSendAssignments(i, 255);
				CreateDynamicInputInsertSendAssignments(i, 255);
				CreateDynamicMixInsertSendAssignments(i, 255);
			}
		}
	}

	/**
	 * Meter visibility is refreshed for all units, but links are rebuilt only for flagged units;
	 * names and insert layout refresh for everyone.
	 */
	public void FXSendSourceChanged(boolean Changed[])
	{
		SetMonoStereoFXComponentsVisible();
		
		for (int i = 0; i < 8; i++)
		{
			if (Changed[i])
			{
				CreateDynamicSendAssignments(i, 0);
				CreateDynamicInputInsertSendAssignments(i, 0);
				CreateDynamicMixInsertSendAssignments(i, 0);
			}
		}

		//Update the FX Channel Names
		SetFXChannelNames();
		SetFXReturnChannelNames();

		SetInsertControls();
	}

	/**
	 * Removes return links, and current mix links once a mix is selected, for each unit flagged in
	 * Changed.
	 */
	public void FXReturnTargetChanging(boolean Changed[])
	{
		for (int i = 0; i < 8; i++)
		{
			if (Changed[i])
			{
				CreateDynamicReturnAssignments(i, 255);

		    	if (!mCurrentMixAssignFirstTime)
		    	{
		    		CreateCurrentMixSendAssignments(255, i);
		    	}
		    	
			}
		}
	}

	/**
	 * Rebuilds return and current mix links for flagged units with 0 after refreshing meter
	 * visibility, then refreshes names and the insert row layout for every unit.
	 */
	public void FXReturnTargetChanged(boolean Changed[]) 
	{
		SetMonoStereoFXComponentsVisible();

		for (int i = 0; i < 8; i++)
		{
			if (Changed[i])
			{
				CreateDynamicReturnAssignments(i, 0);
		    	if (!mCurrentMixAssignFirstTime)
		    	{
		    		CreateCurrentMixSendAssignments(0, i);
		    	}
			}
		}
		
		//Update the FX Channel Names
		SetFXChannelNames();
		SetFXReturnChannelNames();

		SetInsertControls();
		
		
	}
}
