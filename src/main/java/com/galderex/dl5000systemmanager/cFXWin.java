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

/**
 * Window for the eight FX units. It holds per-unit arrays of send, return, current mix send and
 * insert controls, and a cFXDriver that handles unit selection and front/back panel state.
 */
public class cFXWin extends cDL5000WindowBase implements iFXWin, 
														 iFXNetObjectParent, 
														 iChannelMixListener,
														 cJavaHelpPopup.iContextualHelp
{
	/**
	 * Maps a press on a unit's off or on label panel to that unit's index and passes the index to
	 * the driver.
	 */
	private class cFXUnitLabelPanelMouseAdapter extends MouseAdapter
	{
		public void mousePressed(MouseEvent inEvent)
		{
			// Unit indices run 0 to 7. Both label panel arrays must hold at least eight entries,
			// and the same index must mean the same unit in each.
			for (int UnitNoLoop = 0; UnitNoLoop < 8; UnitNoLoop++)
			{
				// Sources are compared by reference, so only the exact panel instances held in the
				// two arrays are matched. A press from any other component selects nothing.
				if (inEvent.getSource() == mFXUnitOffLabelPanels[UnitNoLoop] ||
					inEvent.getSource() == mFXUnitOnLabelPanels[UnitNoLoop])
				{
					mFXDriver.SelectedFXUnitChanged(UnitNoLoop);
					// Stops at the first match, so a press never selects more than one unit.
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
	 * Height 42 is the description label (17) plus the name label (19) plus 6. Changing either
	 * label size changes this height as well.
	 */
	private static final Dimension NAME_DESCRIPTION_SIZE = new Dimension
	(
			86,
			SIZE_OF_DESCRIPTION_LABEL.height +
			SIZE_OF_NAME_LABEL.height +
			6 
	);
	
	/**
	 * HIDDEN_AND_SHOULD_REDISPLAY is a separate value from HIDDEN. It lets a popup hidden for now
	 * be marked to show again later.
	 */
	protected enum eReturnPopupState {HIDDEN, HIDDEN_AND_SHOULD_REDISPLAY, DISPLAYING};
	/**
	 * The PEQ popup and the dynamic FX popup keep their own states, and both start hidden.
	 */
	private eReturnPopupState mCurrentPEQPopupState = eReturnPopupState.HIDDEN;
	private eReturnPopupState mCurrentDynamicFXPopupState = eReturnPopupState.HIDDEN;
	
	private cStageBoxDiscoveryObject mStageBoxDiscoveryObject;
	/**
	 * Stays empty when there is no stage box discovery object at build time.
	 */
	private String mHostName = "";
	private cFXDriver mFXDriver;
	private cMixConfigurationSettings mMixConfigurationSettings;
	
	private cFaderImages mFaderImages;
	private cMeterImages mMeterImages;
	private cSwitchImages mSwitchImages;
	private cDL5000ButtonImages mSMButtonImages;
	private cTFTControllableAffinePotIcons mTFTControllableAffinePotIcons;
	
	private cFontManager mFontManager;
	
	private cJPanelImageBorder mTitleBarPanel;
	
	private JPanel mFXUnitButtonOverlayPanel;
	private JPanel mFXUnitButtonPanel;
	private cJPanelImageBorder mFXUnitButtonBackgroundPanel;
	
	private JPanel mFXUnitPanel;
	
	private cFXLibraryWin mLibraryPanel;
	
	private JPanel mFXSendOverlayPanel;
	private cJPanelImageBorder mFXSendBackgroundPanel;
	
	private JPanel mFXReturnOverlayPanel;
	private cJPanelImageBorder mFXReturnBackgroundPanel;

	private JPanel mFXCurrentMixSendOverlayPanel;
	private cJPanelImageBorder mCurrentMixSendBackgroundPanel;
	
	private JPanel mFXInsertInControlsOverlayPanel;
	private cJPanelImageBorder mInsertInControlsBackgroundPanel;
	
	private JPanel mFXInsertWetDryControlsOverlayPanel;
	private cJPanelImageBorder mInsertWetDryControlsBackgroundPanel;
	
	private JPanel mFXInsertSendControlsOverlayPanel;
	private cJPanelImageBorder mInsertSendControlsBackgroundPanel;
	
	private JPanel mFXInsertReturnControlsOverlayPanel;
	private cJPanelImageBorder mInsertReturnControlsBackgroundPanel;
	
	private cJLabel mTitleLabel;
	
	private cJButton mFrontPanelButton;
	private cJButton mBackPanelButton;
	
	private JPanel[]								mFXUnitOffLabelPanels;
	private JPanel[]								mFXUnitOnLabelPanels;
	
	private cJTickedThreeColourBarMeter[]			mFXMiniLeftPreFadePreEQMeters;
	private cJTickedThreeColourBarMeter[]			mFXMiniRightPreFadePreEQMeters;

	private cJColouredPanel[]						mFXMiniLeftPreFadePreEQBorderPanels;
	private cJColouredPanel[]						mFXMiniRightPreFadePreEQBorderPanels;

	private cJLabel[]								mFXEngineLabels;
	private cJLabel[]								mFXProgramLabels;
	
	private JPanel[]								mFXSendComponentPanels;
	private cJLabel[]								mFXSendLabels;
	private cJTickedBarMeter[]						mFXSendMonoChannelMeters;
	private cJTickedBarMeter[]						mFXSendStereoLeftChannelMeters;
	private cJTickedBarMeter[]						mFXSendStereoRightChannelMeters;
	private JPanel[]								mFXSendPEQSpacerPanels;
	
	private cJTFTFader[]							mFXSendFaders;
	private cJTextFieldWithTFTFader[]		mFXSendJTextFieldWithTFTFaders;
	
	private cOnOffSwitch[]							mFXSendPAFLSwitchs;
	private cOnOffSwitch[]							mFXSendMuteSwitchs;
	
	private cJTFTFader[]										mFXSendDirectOutFaders;
	private cJTextFieldWithTFTFader[]		mFXSendDirectOutTextFieldWithTFTFaders;
	private cJLabel[]								mFXSendDirectOutTrimLabels;
	private cJLabel[]								mFXSendDirectOutSourceLabels;
	private cJLabel[]								mFXSendDirectOutFollowFaderLabels;
	private cJLabel[]								mFXSendDirectOutFollowMuteLabels;
	
	private cDefaultBoundedRangeModelMultiPoleSwitchDrv mFXSendDirectOutSourceDBRMMPSDrv;
	private cDefaultLatchingSwitchModelDrv	mFXSendDirectOutFollowFaderSwitchModelDrv;
	private cDefaultLatchingSwitchModelDrv	mFXSendDirectOutFollowMuteSwitchModelDrv;
	
	private JPanel[]								mFXReturnComponentPanels;
	private cJLabel[]								mFXReturnLabels;
	private cJLabel[]								mFXReturnMultipleChannelLabels;
	
	private cJTickedBarMeter[]						mFXStereoLeftPreFadePostEQMeters;
	private cJTickedBarMeter[]						mFXStereoRightPreFadePostEQMeters;
	
	private cJTickedBarMeter[]						mFXInputMonoChannelMeters;
	private cJTickedBarMeter[]						mFXInputStereoLeftChannelMeters;
	private cJTickedBarMeter[]						mFXInputStereoRightChannelMeters;
	
	private cJTFTFader[]							mFXReturnFaders;
	private cJTextFieldWithTFTFader[]		mFXReturnJTextFieldWithTFTFaders;
	
	private cOnOffSwitch[]							mFXReturnPAFLSwitchs;
	private cOnOffSwitch[]							mFXReturnMuteSwitchs;
	
	private cProcIndicationButton[]					mFXReturnPEQButtons;
	private cProcIndicationButton[]					mDynamicFXButtons;
	private JPanel[]								mFXReturnPEQSpacerPanels;
	
	/**
	 * Created with the instance so they exist before the constructor builds the PEQ and dynamic FX
	 * buttons.
	 */
	private cReturnPEQListener						mReturnPEQListener = new cReturnPEQListener();
	private cDynamicFXListener						mDynamicFXListener = new cDynamicFXListener();
	
	private cFXPEQWin[]								mFXPEQWins;
	private cJTriggeredPopup						mFXPEQTriggeredPopup;
	
	private cDynamicFXWin[]							mDynamicFXWins;
	private cJTriggeredPopup						mDynamicFXTriggeredPopup;
	
	private cJLabel[]								mCurrentMixSend;
	private cJLabel[]								mCurrentMixSendChannelName;
	private cJLabel[]								mCurrentMixSendChannelDescription;
	private JPanel[]								mCurrentMixSendComponentPanels;
	private cJDestinationLabelledTFTControllablePot[]	mCurrentMixSendTextFieldPots;
	
	private JPanel[]								mFXInsertInComponentPanels;
	private cJLabel[]								mFXInsertLabels;
	private cJLabel[]								mFXInsertChannelNameLabels;
	private cJLabel[]								mFXInsertSecondChannelNameLabels;
	private cOnOffSwitch[]							mFXInsertInSwitchs;
	private cOnOffSwitch[]							mFXInsertSecondInSwitchs;
	private cJLabel[]								mFXInsertBypassedLabels;

	private JPanel[]								mFXInsertWetDryComponentPanels;
	private cJLabel[]								mFXInsertWetDryLabels;
	private cJTFTControllablePot[]					mFXInsertWetDryControls;	
	private cProcIndicationButton[]					mInsertedDynamicFXButtons;
	private JPanel[]								mFXInsertWetDryPanels;

	private JPanel[]								mFXInsertSendComponentPanels;
	private cJLabel[]								mFXInsertSendPAFLLabels1;
	private cJLabel[]								mFXInsertSendPAFLLabels2;
	private cOnOffSwitch[]							mFXInsertSendPAFLSwitchs;
	private JPanel[]								mFXInsertSendPAFLPanels;
	private cJTickedBarMeter[]						mFXInsertSendMonoChannelMeters;
	private cJTickedBarMeter[]						mFXInsertSendSecondMonoChannelMeters;
	private cJTickedBarMeter[]						mFXInsertSendStereoLeftChannelMeters;
	private cJTickedBarMeter[]						mFXInsertSendStereoRightChannelMeters;
	private JPanel[]								mFXInsertSendSecondMonoChannelMeterPadLeft;
	private JPanel[]								mFXInsertSendSecondMonoChannelMeterPadMiddle;
	
	private JPanel[]								mFXInsertReturnComponentPanels;
	private cJLabel[]								mFXInsertReturnPAFLLabels1;
	private cJLabel[]								mFXInsertReturnPAFLLabels2;
	private cOnOffSwitch[]							mFXInsertReturnPAFLSwitchs;
	private JPanel[]								mFXInsertReturnPAFLPanels;
	private cJTickedBarMeter[]						mFXInsertReturnMonoChannelMeters;
	private cJTickedBarMeter[]						mFXInsertReturnStereoLeftChannelMeters;
	private cJTickedBarMeter[]						mFXInsertReturnStereoRightChannelMeters;
	
	/**
	 * Starts true and marks whether the current mix assignment has run yet.
	 */
	private boolean									mCurrentMixAssignFirstTime = true;
	private cMixConfigurationSettings.eChannelStripType	mMixChannelStripType;
	private int										mMixesChannelBusNumber;
	private int										mMixesChannelOutputNumber;
	private int										mMixChannelTypeNumber;

	/**
	 * One adapter is shared by every unit label panel. It tells panels apart by event source.
	 */
	private cFXUnitLabelPanelMouseAdapter mFXUnitLabelPanelMouseAdapter = new cFXUnitLabelPanelMouseAdapter();
	
	
	private static final Dimension FX_UNIT_BUTTON_SIZE = new Dimension(790, 82);
	private static final Dimension FX_LIBRARY_SIZE = new Dimension(145, 150);
	private static final Dimension FX_SEND_SIZE = new Dimension(243, 150);
	private static final Dimension FX_RETURN_SIZE = new Dimension(243, 150);
	private static final Dimension CURRENT_MIX_SIZE = new Dimension(144, 150);
	private static final Dimension INSERT_IN_SIZE = new Dimension(150, 150);
	private static final Dimension INSERT_WETDRY_SIZE = new Dimension(155, 150);
	private static final Dimension INSERT_SEND_SIZE = new Dimension(160, 150);
	private static final Dimension INSERT_RETURN_SIZE = new Dimension(160, 150);

	
	
	public cFXWin(cDL5000SystemManager DL5000SystemManager)
	{
		// The base constructor must run first, because it supplies mLiveManager, mImageManager,
		// mAHNet and mTraceManager, which the calls below use.
		super(new GridBagLayout(), DL5000SystemManager);
		setBackground(cIdentity.DEFAULT_BACKGROUND_COLOR);
		
		
		mStageBoxDiscoveryObject = mLiveManager.GetStageBoxDiscoveryObject();
		
		// This dereferences the discovery object without a null check. The null check further down
		// does not guard this call.
		GetNewMixConfigSettings();
		
		mFaderImages = mImageManager.mFaderImages;
		mMeterImages = mImageManager.mMeterImages;
		mSwitchImages = mImageManager.mSwitchImages;
		mSMButtonImages = mImageManager.mDL5000ButtonImages;
		mTFTControllableAffinePotIcons = mImageManager.mDL5000TFTControllablePotIcons.mTFT_Controllable_Affine_Pot;

		mFontManager = mLiveManager.GetFontManager();
		
		// Null here keeps the host name empty instead of failing.
		if (mStageBoxDiscoveryObject != null)
		{
			mHostName = mStageBoxDiscoveryObject.GetHostName();
		}
			
		// The driver is created before any Create* call because CreateInitialComponentArrays takes
		// the unit label panel arrays from it; creating the driver later would leave those arrays
		// unset.
		mFXDriver = new cFXDriver(this, mLiveManager);
		
		// Every per-unit array is sized here before the Create* methods below fill them, so this
		// call must stay first among the component builders.
		CreateInitialComponentArrays();
		CreateBackgroundImagePanelLayer();

		CreateTitlePanelComponents();
		
		CreateFXUnitButtonPanelMeters();
		CreateFXUnitButtonPanelComponents();

		CreateSendPanelComponents();

		CreateReturnPanelComponents();

		CreateReturnPEQComponents();

		CreateDynamicFXComponents();

		CreateCurrentMixSendComponents();

		CreateFXInsertComponents();
		
		// The driver is initialised only after every component array has been filled, and before
		// the visibility, insert and name setters run against those components.
		mFXDriver.Initialise();
		
		SetMonoStereoFXComponentsVisible();
		
		SetInsertControls();
		
		SetFXChannelNames();
		SetFXReturnChannelNames();
		
		// FinalInitialise runs after the mono/stereo visibility, insert controls and channel names
		// are set, and before any layout or matrix assignment work starts.
		mFXDriver.FinalInitialise();
		
		// Layout the components
		LayoutTitlePanelComponents(DL5000SystemManager);
		
		LayoutFXUnitButtonPanelComponents();
		
		// Set up static parts of matrix
		CreateStaticAssignments();

		// Create the dynamic assignments for each FX unit
		for (int Index = 0; Index < 8; Index++)
		{
			CreateDynamicSendAssignments(Index, 0);
			CreateDynamicInputInsertSendAssignments(Index, 0);
			CreateDynamicMixInsertSendAssignments(Index, 0);
			CreateDynamicReturnAssignments(Index, 0);
		}
		
		// Register for channel mix changes
		iDisplayDriver DisplayDriver = DL5000SystemManager.GetDisplayDriver();

		// Only a connected display driver takes channel mix listeners; with any other driver this
		// window is never told of channel mix changes.
		if (DisplayDriver instanceof cConnectedDisplayDriver)
		{
			((cConnectedDisplayDriver) DisplayDriver).AddAndNotifyiChannelMixListener(this);
		}

		// This runs last so the permission check can use the finished driver and the back panel
		// button.
		RevalidateCurrentSecurityPolicy();
	}
	
	/**
	 * If the user lacks the FX patchbay permission while the back panel is shown, the view is
	 * forced back to the front panel. The back panel button's permission is then reapplied. This
	 * can be run again whenever the user profile changes.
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
	 * Builds a fresh settings object and copies the stage box's current mix configuration into it,
	 * so later edits here stay separate from the discovery object's configuration.
	 */
	private void GetNewMixConfigSettings()
	{
		mMixConfigurationSettings = new cMixConfigurationSettings(mAHNet, mTraceManager);
		mMixConfigurationSettings.copy(mStageBoxDiscoveryObject.GetMixConfiguration());
	}
	
	/**
	 * Every array has one slot per FX unit, eight in all. Only the array slots are allocated here;
	 * the components themselves are made by the Create* methods.
	 */
	private void CreateInitialComponentArrays()
	{
		// These two arrays are shared with the driver, not allocated here. The mouse adapter
		// matches presses against these same instances.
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

}
