/*
 * Builds one fixed-width, vertically stacked channel strip for a routing screen, covering input,
 * FX return, FX, group, aux and main channels. The constructor takes shared services from the
 * system manager and then runs exactly one Create method, chosen by the layout type. Each Create
 * method first calls BuildDescriptionAndName, which makes the two labels and sets mStereo. The
 * controls built afterwards read both, so that call must come first. Controls link to the network
 * through mAHNet using object names picked by control-enum ordinal. Which component fields stay
 * null depends on the layout, so Destruct and the getters have to handle nulls.
 */
package com.galderex.dl5000systemmanager;

import com.galderex.ahnet.cAHNet;
import com.galderex.debugerrortrace.iTraceManager;
import com.galderex.gui.cEyebrowIcons;
import com.galderex.gui.cFontManager;
import com.galderex.gui.cJDestinationLabelledTFTControllablePot;
import com.galderex.gui.cJEyebrow;
import com.galderex.gui.cJGainTextFieldWithMultiStageContinuousControllerDriverTFTControl;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJPanelImageBorder;
import com.galderex.gui.cJStatusMuteAndFader;
import com.galderex.gui.cJTFTFader;
import com.galderex.gui.cJTextFieldWithTFTFader;
import com.galderex.gui.cOnOffSwitch;
import com.galderex.gui.cTFTControllableAffinePotIcons;
import com.galderex.gui.iMVCController;
import com.galderex.ilive.cMixConfigurationSettings;
import com.galderex.ilive.cRoutingDriverBase;
import com.galderex.ilive.cStageBoxDiscoveryObject;
import com.galderex.ilive.cUserProfile;
import com.galderex.ilive.ciLiveIdentity;

import java.awt.Dimension;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Each instance is one strip whose layout is fixed for its lifetime, because the Create methods
 * are only called from the constructor.
 */
public class cRoutingPanel extends cJPanelImageBorder
{
	/*
	 * Private vars
	 */
	private cAHNet mAHNet;										
    private iTraceManager mTraceManager;	
	private cDL5000SystemManager mDL5000SystemManager;
	private cBorderRepository mBorderRepository;
	/*
	 * Ref vars
	 */
	protected cFaderImages mFaderImages;
	protected cSwitchImages mSwitchImages;
	protected cDL5000ButtonImages mSMButtonImages;
	protected cStageBoxDiscoveryObject mStageBoxDiscoveryObject;
	protected cRoutingDriverBase mRoutingDriverBase;
	protected cDL5000WindowBase mParentWindow;
	protected cTFTControllableAffinePotIcons mTFTControllableAffinePotIcons;
	protected cFontManager mFontManager;
	protected cEyebrowIcons mEyebrowIcons;
	/**
	 * Network object names for this strip's controls, indexed by the ordinal of eRoutingControls,
	 * or of eRoutingMainControls in the main layout. The array must be long enough for every
	 * ordinal the chosen layout reads.
	 */
	private String[] mObjectNames;
	/*
	 * Local vars
	 */
	private cMixConfigurationSettings.eChannelStripType mChannelStripType;
	/**
	 * Every Create method pins the strip width to 106 pixels and leaves the height to BoxLayout,
	 * so strips placed side by side share one width whatever their contents.
	 */
	public static final int MAX_STRIP_WIDTH = 106;
	/*
	 * Components
	 */
	private cJLabel mChannelDescription;
	private cJLabel mChannelName;
	private cJStatusMuteAndFader mChannelStatusMuteAndFader;
	private  cOnOffSwitch mChannelOnSwitch;
	private cJDestinationLabelledTFTControllablePot mChannelTextFieldPot1;
	private cPrePostSwitch mChannelPrePostSwitch;
	private cJEyebrow mChannelEyebrow1;
	private cJTextFieldWithTFTFader mChannelTextFieldWithTFTFader;
	private cJEyebrow mChannelEyebrow2;
	private cOnOffSwitch mMuteSwitch;
	// Add a spacer panel which is swapped into the layout instead of the eyebrow, in mono mode.
	private javax.swing.JPanel mChannelEyebrowSpacerPanel;
	/**
	 * Zero-based and shown to the user as number + 1. For input strips it is not the channel
	 * number but an index into the driver's mLocalInputMonoStereoMapping.
	 */
	private int mStripNumber;
	/**
	 * Only BuildDescriptionAndName sets this, and it runs before any eyebrow is created. It stays
	 * false for strip types that the switch there does not set.
	 */
	private boolean mStereo;
	/**
	 * Only the MAIN layout builds these two sub-panels; in every other layout they stay null.
	 */
	private cJPanelImageBorder mTopPanel;
	private cJPanelImageBorder mBottomPanel;
	/**
	 * Only the INPUT and FXRETURN layout builds this gain control; the other layouts use
	 * mChannelTextFieldPot1 or neither.
	 */
	private cJGainTextFieldWithMultiStageContinuousControllerDriverTFTControl mChannelTextFieldPot2;
	 
	/**
	 * INPUT and FXRETURN select the same layout, and NORM is what the shorter constructor uses.
	 */
	public enum eLayoutType{NORM, MAIN, INPUT, FXRETURN, GROUP_TO_AUX};
	
	/**
	 * Convenience form that always builds the NORM layout.
	 */
	public cRoutingPanel( cDL5000SystemManager DL5000SystemManager
            , cDL5000WindowBase ParentWindow
            , cRoutingDriverBase RoutingDriverBase
            , int StripNumber
            , String[] ObjectNames
            , cMixConfigurationSettings.eChannelStripType ChannelStripType)
	{
		this( DL5000SystemManager, ParentWindow, RoutingDriverBase, StripNumber, ObjectNames, ChannelStripType, eLayoutType.NORM);
	}
	
	public cRoutingPanel( cDL5000SystemManager DL5000SystemManager
            , cDL5000WindowBase ParentWindow
            , cRoutingDriverBase RoutingDriverBase
            , int StripNumber
            , String[] ObjectNames
            , cMixConfigurationSettings.eChannelStripType ChannelStripType
            , eLayoutType LayoutType)
	{
		// The strip itself gets the sunken light-grey border and the dark-grey inner colour; the
		// MAIN layout later makes this outer panel transparent and puts the border on its two
		// sub-panels.
		super(null,DL5000SystemManager.GetBorderRepository().mSquareLightGraySunkenComponentPanelBorder
                ,cIdentity.DEFAULT_BACKGROUND_COLOR
                ,cIdentity.DARK_GREY_PANEL_INNER_COLOR
                ,null);
		
		// Every reference below has to be stored before the layout switch, because
		// BuildDescriptionAndName and the Create methods read these fields.
		mRoutingDriverBase = RoutingDriverBase;
		mParentWindow = ParentWindow;	
		mChannelStripType = ChannelStripType;
		mStripNumber = StripNumber;
		
		mDL5000SystemManager = DL5000SystemManager;
		mTraceManager = mDL5000SystemManager.GetTraceManager();
		
		mAHNet = mDL5000SystemManager.GetAHNet();
		
		mFaderImages = mDL5000SystemManager.GetImageManager().mFaderImages;
		mSwitchImages = mDL5000SystemManager.GetImageManager().mSwitchImages;
		
		mSMButtonImages = mDL5000SystemManager.GetImageManager().mDL5000ButtonImages;
		mStageBoxDiscoveryObject = mDL5000SystemManager.GetStageBoxDiscoveryObject();
		mFontManager = mDL5000SystemManager.GetFontManager();
		mEyebrowIcons = mDL5000SystemManager.GetImageManager().mDL5000EyebrowIcons.mEyebrowIcons;
		mTFTControllableAffinePotIcons = mDL5000SystemManager.GetImageManager().mDL5000TFTControllablePotIcons.mTFT_Controllable_Affine_Pot;
		
		mBorderRepository = mDL5000SystemManager.GetBorderRepository();
		mObjectNames = ObjectNames;
				
		// Runs exactly one builder; with no matching case the panel is left empty.
		switch(LayoutType)
		{
			case NORM:
				CreateComponents();
				break;
			case MAIN:
				CreateMainComponents();
				break;
			case INPUT:	
				// Inputs share the FX return layout.
			case FXRETURN:
				CreateAlternativeComponents();
				break;	
			case GROUP_TO_AUX:
				CreateGroupToAuxComponents();
				break;
            default:
                break;
		}
	}
	
	/**
	 * Each component is destroyed only if the layout built it, then set to null, so a second call
	 * does nothing. The name and description labels are not touched here.
	 */
	public void Destruct()
	{
		if(mChannelStatusMuteAndFader != null)
		{
			mChannelStatusMuteAndFader.Destruct();
			mChannelStatusMuteAndFader = null;
		}
		if(mChannelOnSwitch != null)
		{
			mChannelOnSwitch.Destruct();
			mChannelOnSwitch = null;
		}
		if(mChannelTextFieldPot1 != null)
		{
			mChannelTextFieldPot1.Destruct();
			mChannelTextFieldPot1 = null;
		}
		if(mChannelPrePostSwitch != null)
		{
			mChannelPrePostSwitch.Destruct();
			mChannelPrePostSwitch = null;
		}
		if(mChannelEyebrow1 != null)
		{
			mChannelEyebrow1.Destruct();
			mChannelEyebrow1 = null;
		}
		if(mChannelEyebrow2 != null)
		{
			mChannelEyebrow2.Destruct();
			mChannelEyebrow2 = null;
		}
		if(mChannelTextFieldWithTFTFader != null)
		{
			mChannelTextFieldWithTFTFader.Destruct();
			mChannelTextFieldWithTFTFader = null;
		}
		if(mMuteSwitch != null)
		{
			mMuteSwitch.Destruct();
			mMuteSwitch = null;
		}
		if(mChannelTextFieldPot2 != null)
		{
			mChannelTextFieldPot2.Destruct();
			mChannelTextFieldPot2 = null;
		}
	}	

	public void UpdateUserPermissionControls()
	{
		// A strip with no parent window applies no permission state at all.
		if(mParentWindow == null)
		{
			return;
		}

		// Every control goes through the same routing-screen permission check. Controls that the
		// chosen layout never built are passed as null.
		mParentWindow.GetUserPermission(mChannelOnSwitch, cUserProfile.eUserPermission.SURFACE_ROUTING_SCREEN);
		mParentWindow.GetUserPermission(mChannelPrePostSwitch, cUserProfile.eUserPermission.SURFACE_ROUTING_SCREEN);
		mParentWindow.GetUserPermission(mChannelTextFieldWithTFTFader, cUserProfile.eUserPermission.SURFACE_ROUTING_SCREEN);
		mParentWindow.GetUserPermission(mMuteSwitch, cUserProfile.eUserPermission.SURFACE_ROUTING_SCREEN);
		mParentWindow.GetUserPermission(mChannelTextFieldPot1, cUserProfile.eUserPermission.SURFACE_ROUTING_SCREEN);
		mParentWindow.GetUserPermission(mChannelTextFieldPot2, cUserProfile.eUserPermission.SURFACE_ROUTING_SCREEN);
		mParentWindow.GetUserPermission(mChannelEyebrow1, cUserProfile.eUserPermission.SURFACE_ROUTING_SCREEN);
		mParentWindow.GetUserPermission(mChannelEyebrow2, cUserProfile.eUserPermission.SURFACE_ROUTING_SCREEN);
	}
	
	/**
	 * NORM layout, from top to bottom: status/mute/fader, pre/post, pan eyebrow or spacer, level
	 * pot, on switch, then the label block.
	 */
	private void CreateComponents()
	{
		this.setLayout(new javax.swing.BoxLayout(this, javax.swing.BoxLayout.Y_AXIS));
		this.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);

		// Has to run before the eyebrow is built, because it sets mStereo and creates the labels
		// that are aligned and added below.
		BuildDescriptionAndName();

		// Built before the pre/post switch because that switch is handed this component.
		mChannelStatusMuteAndFader = new cJStatusMuteAndFader(ciLiveIdentity.NON_LINEAR_LEVEL_FADER_LOOKUP
				, mAHNet
                ,mObjectNames[cRoutingDriverBase.eRoutingControls.MUTE.ordinal()]
                ,mObjectNames[cRoutingDriverBase.eRoutingControls.FADER.ordinal()]
                ,cIdentity.DARK_GREY_PANEL_INNER_COLOR //status background color
                ,cIdentity.COLOR_RED_OFF
                ,cIdentity.COLOR_RED_ON
                ,mFaderImages.mStereoMicroFaderBackgroundImage
                ,mFaderImages.mMicroFaderImage
                ,10
                ,mFontManager
                ,mTraceManager);

		mChannelOnSwitch = new cOnOffSwitch(mAHNet
                ,mObjectNames[cRoutingDriverBase.eRoutingControls.ON.ordinal()]
                ,mSwitchImages.mGreenOnLatchingSwitch
                ,mFontManager
                ,mTraceManager);

        mChannelTextFieldPot1 = new cJDestinationLabelledTFTControllablePot(96
        		, ciLiveIdentity.NON_LINEAR_LEVEL_FADER_LOOKUP
        		, mAHNet
        		, mObjectNames[cRoutingDriverBase.eRoutingControls.GAIN.ordinal()]
        		, mTFTControllableAffinePotIcons
        		, mFontManager
        		, mTraceManager); 

        mChannelPrePostSwitch = new cPrePostSwitch(mChannelStatusMuteAndFader
                ,mObjectNames[cRoutingDriverBase.eRoutingControls.PRE.ordinal()]
                ,mSwitchImages.mLightGreyLatchingSwitch
                ,mTraceManager
                ,mDL5000SystemManager);

		// The eyebrow is built for stereo or mono according to mStereo and the main mix mode taken
		// from the discovered mix configuration.
		mChannelEyebrow1 = new cJEyebrow(cJEyebrow.eEyebrowType.LEFT_RIGHT
                ,mStereo
                ,mAHNet
                ,mObjectNames[cRoutingDriverBase.eRoutingControls.PAN.ordinal()]
                ,mStageBoxDiscoveryObject.GetMixConfiguration().mMixConfigurationData.mMainMixMode.Mode
                ,75
                ,mEyebrowIcons
                ,mFontManager
                ,mTraceManager);	

		// Padding panel so mono strips line up on-screen with strips showing the eyebrow.
		mChannelEyebrowSpacerPanel = new javax.swing.JPanel();
		// The spacer starts hidden and transparent, so the eyebrow shows until SetEyebrow1Visible
		// swaps them.
		mChannelEyebrowSpacerPanel.setBackground(null);
		mChannelEyebrowSpacerPanel.setOpaque(false);
		mChannelEyebrowSpacerPanel.setVisible(false);

		// Set the size of this panel to be the same as the eyebrow it stands in for.
		Dimension EyebrowSize = mChannelEyebrow1.getPreferredSize();
		// All three sizes are pinned to the eyebrow's preferred size, so hiding the eyebrow and
		// showing the spacer leaves the strip height and the controls below it where they were.
		mChannelEyebrowSpacerPanel.setMaximumSize(EyebrowSize);
		mChannelEyebrowSpacerPanel.setMinimumSize(EyebrowSize);
		mChannelEyebrowSpacerPanel.setPreferredSize(EyebrowSize);
		
		// An alignmentX of 0.5 centres each child in the Y_AXIS BoxLayout, so components of
		// different widths share one centre line.
		mChannelDescription.setAlignmentX(0.5f);
		mChannelName.setAlignmentX(0.5f);		
		mChannelStatusMuteAndFader.setAlignmentX(0.5f);
		mChannelOnSwitch.setAlignmentX(0.5f);
		mChannelTextFieldPot1.setAlignmentX(0.5f);
		mChannelPrePostSwitch.setAlignmentX(0.5f);
		mChannelEyebrow1.setAlignmentX(0.5f);
		
		mChannelEyebrowSpacerPanel.setAlignmentX(0.5f);
				
		// Rigid areas give fixed 5-pixel gaps. The glue after each one takes up any extra height,
		// so spare space goes between the controls and not below them.
		this.add(Box.createRigidArea(new Dimension(0,5)));
		this.add(mChannelStatusMuteAndFader);
		this.add(Box.createRigidArea(new Dimension(0,5)));
		this.add(Box.createVerticalGlue());
		this.add(mChannelPrePostSwitch);		
		this.add(Box.createRigidArea(new Dimension(0,5)));
		this.add(Box.createVerticalGlue());
		this.add(mChannelEyebrow1);		
		// The eyebrow and the spacer both stay in the layout; only their visibility changes, so at
		// most one of them takes up space at a time.
		this.add(mChannelEyebrowSpacerPanel);		
		this.add(Box.createRigidArea(new Dimension(0,5)));
		this.add(Box.createVerticalGlue());
		this.add(mChannelTextFieldPot1);
		this.add(Box.createRigidArea(new Dimension(0,5)));
		this.add(Box.createVerticalGlue());		
		this.add(mChannelOnSwitch);
		this.add(Box.createRigidArea(new Dimension(0,5)));
		this.add(Box.createVerticalGlue());
		
		this.add(AssembleNameDescriptionPanel(mChannelName, mChannelDescription));
		this.add(Box.createRigidArea(new Dimension(0,5)));

		// Sizing comes last because the heights read here are what BoxLayout computes from the
		// children already added. Doing it earlier would freeze a shorter height.
		this.setMinimumSize(new Dimension(MAX_STRIP_WIDTH, this.getMinimumSize().height)); 
		this.setMaximumSize(new Dimension(MAX_STRIP_WIDTH, this.getMaximumSize().height)); 
		this.setPreferredSize(new Dimension(MAX_STRIP_WIDTH, this.getPreferredSize().height)); 
	}
	
	/**
	 * Create the components that represent the mapping from the groups to the aux masters
	 */
	private void CreateGroupToAuxComponents()
	{
		// Same as NORM but with no status/mute/fader strip. A 15-pixel top gap takes the place of
		// the 5-pixel one, and the pre/post switch sits first.
		this.setLayout(new javax.swing.BoxLayout(this, javax.swing.BoxLayout.Y_AXIS));
		this.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);

		BuildDescriptionAndName();
	
		mChannelOnSwitch = new cOnOffSwitch(mAHNet
				,mObjectNames[cRoutingDriverBase.eRoutingControls.ON.ordinal()]
				,mSwitchImages.mGreenOnLatchingSwitch
				,mFontManager
				,mTraceManager);

		mChannelTextFieldPot1 = new cJDestinationLabelledTFTControllablePot(96
				, ciLiveIdentity.NON_LINEAR_LEVEL_FADER_LOOKUP
				, mAHNet
				, mObjectNames[cRoutingDriverBase.eRoutingControls.GAIN.ordinal()]
						,mTFTControllableAffinePotIcons
						,mFontManager
						,mTraceManager); 

		// mChannelStatusMuteAndFader is never built in this layout, so the switch receives null
		// here.
		mChannelPrePostSwitch = new cPrePostSwitch(mChannelStatusMuteAndFader
				,mObjectNames[cRoutingDriverBase.eRoutingControls.PRE.ordinal()]
		,mSwitchImages.mLightGreyLatchingSwitch
		,mTraceManager
		,mDL5000SystemManager);

		mChannelEyebrow1 = new cJEyebrow(cJEyebrow.eEyebrowType.LEFT_RIGHT
				,mStereo
				,mAHNet
				,mObjectNames[cRoutingDriverBase.eRoutingControls.PAN.ordinal()]
						,mStageBoxDiscoveryObject.GetMixConfiguration().mMixConfigurationData.mMainMixMode.Mode
						,75
						,mEyebrowIcons
						,mFontManager
						,mTraceManager);	

		// Padding panel so mono strips line up on-screen with strips showing the eyebrow.
		mChannelEyebrowSpacerPanel = new javax.swing.JPanel();
		// Hidden at first, as in NORM, so the stereo or mono eyebrow decides the initial look
		// until SetEyebrow1Visible is called.
		mChannelEyebrowSpacerPanel.setBackground(null);
		mChannelEyebrowSpacerPanel.setOpaque(false);
		mChannelEyebrowSpacerPanel.setVisible(false);

		// Set the size of this panel to be the same as the eyebrow it stands in for.
		Dimension EyebrowSize = mChannelEyebrow1.getPreferredSize();
		mChannelEyebrowSpacerPanel.setMaximumSize(EyebrowSize);
		mChannelEyebrowSpacerPanel.setMinimumSize(EyebrowSize);
		mChannelEyebrowSpacerPanel.setPreferredSize(EyebrowSize);

		mChannelDescription.setAlignmentX(0.5f);
		mChannelName.setAlignmentX(0.5f);		
		mChannelOnSwitch.setAlignmentX(0.5f);
		mChannelTextFieldPot1.setAlignmentX(0.5f);
		mChannelPrePostSwitch.setAlignmentX(0.5f);
		mChannelEyebrow1.setAlignmentX(0.5f);

		mChannelEyebrowSpacerPanel.setAlignmentX(0.5f);

		// Same vertical order as NORM from the pre/post switch down, but with a larger gap under
		// that switch.
		this.add(Box.createRigidArea(new Dimension(0,15)));
		this.add(mChannelPrePostSwitch);
		this.add(Box.createRigidArea(new Dimension(0,10)));
		this.add(Box.createVerticalGlue());
		this.add(mChannelEyebrow1);		
		this.add(mChannelEyebrowSpacerPanel);		
		this.add(Box.createRigidArea(new Dimension(0,5)));
		this.add(Box.createVerticalGlue());
		this.add(mChannelTextFieldPot1);
		this.add(Box.createRigidArea(new Dimension(0,5)));
		this.add(Box.createVerticalGlue());		
		this.add(mChannelOnSwitch);
		this.add(Box.createRigidArea(new Dimension(0,5)));
		this.add(Box.createVerticalGlue());

		// The label block sits at the bottom, with a final 5-pixel rigid area under it.
		this.add(AssembleNameDescriptionPanel(mChannelName, mChannelDescription));
		this.add(Box.createRigidArea(new Dimension(0,5)));

		this.setMinimumSize(new Dimension(MAX_STRIP_WIDTH, this.getMinimumSize().height)); 
		this.setMaximumSize(new Dimension(MAX_STRIP_WIDTH, this.getMaximumSize().height)); 
		this.setPreferredSize(new Dimension(MAX_STRIP_WIDTH, this.getPreferredSize().height)); 
	}

	/**
	 * Hides the status/mute/fader, which only the NORM layout creates. It also shows the eyebrow
	 * for stereo strips and the spacer for mono ones.
	 */
	public void SetAlternativeMode()
	{
		// Hide the status/mute/fader strip.
		mChannelStatusMuteAndFader.setVisible(false);

		// Mono strips show the spacer and not the pan eyebrow, so their rows line up with stereo
		// strips.
		SetEyebrow1Visible(mStereo);
	}

	/**
	 * Shared by the INPUT and FXRETURN layouts. It uses the gain control in mChannelTextFieldPot2
	 * where the other layouts use mChannelTextFieldPot1, and it uses 10-pixel gaps throughout.
	 */
	private void CreateAlternativeComponents()
	{
		this.setLayout(new javax.swing.BoxLayout(this, javax.swing.BoxLayout.Y_AXIS));
		this.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);

		// Sets mStereo before the final SetEyebrow1Visible call reads it.
		BuildDescriptionAndName();
				
		mChannelPrePostSwitch = new cPrePostSwitch(mChannelStatusMuteAndFader
                ,mObjectNames[cRoutingDriverBase.eRoutingControls.PRE.ordinal()]
                ,mSwitchImages.mLightGreyLatchingSwitch
                ,mTraceManager
                ,mDL5000SystemManager);

		mChannelOnSwitch = new cOnOffSwitch(mAHNet
                ,mObjectNames[cRoutingDriverBase.eRoutingControls.ON.ordinal()]
                ,mSwitchImages.mGreenOnLatchingSwitch
                ,mFontManager
                ,mTraceManager);

		mChannelEyebrow1 = new cJEyebrow(cJEyebrow.eEyebrowType.LEFT_RIGHT
                ,mAHNet
                ,mObjectNames[cRoutingDriverBase.eRoutingControls.PAN.ordinal()]
                ,mStageBoxDiscoveryObject.GetMixConfiguration().mMixConfigurationData.mMainMixMode.Mode
                ,75
                ,mEyebrowIcons
                ,mFontManager
                ,mTraceManager);	
		
		// The spacer is not hidden here; the SetEyebrow1Visible call at the end of this method
		// decides whether it or the eyebrow is shown.
		mChannelEyebrowSpacerPanel = new javax.swing.JPanel();
		mChannelEyebrowSpacerPanel.setBackground(null);
		mChannelEyebrowSpacerPanel.setOpaque(false);
		
		// Set the size of this panel to be the same as the eyebrow icon it stands in for.
		Dimension EyebrowSize = new Dimension(mEyebrowIcons.mLR_Base_Off.getIconWidth(), mEyebrowIcons.mLR_Base_Off.getIconHeight());
		// The spacer is sized from the left/right base icon and not from the eyebrow's preferred
		// size, so it matches the eyebrow artwork.
		mChannelEyebrowSpacerPanel.setMaximumSize(EyebrowSize);
		mChannelEyebrowSpacerPanel.setMinimumSize(EyebrowSize);
		mChannelEyebrowSpacerPanel.setPreferredSize(EyebrowSize);

		
		// Linked to the same GAIN object name that the other layouts give mChannelTextFieldPot1.
		mChannelTextFieldPot2 = new cJGainTextFieldWithMultiStageContinuousControllerDriverTFTControl(ciLiveIdentity.NON_LINEAR_LEVEL_FADER_LOOKUP
				,mAHNet
				,mObjectNames[cRoutingDriverBase.eRoutingControls.GAIN.ordinal()]
						,mTFTControllableAffinePotIcons
						,mFontManager
						,mTraceManager);

		mChannelDescription.setAlignmentX(0.5f);
		mChannelName.setAlignmentX(0.5f);							
		mChannelPrePostSwitch.setAlignmentX(0.5f);
		mChannelEyebrowSpacerPanel.setAlignmentX(0.5f);
		mChannelTextFieldPot2.setAlignmentX(0.5f);
		mChannelOnSwitch.setAlignmentX(0.5f);							
		
		// 15-pixel rigid areas at the top and bottom frame the column, with 10-pixel gaps between
		// the controls.
		this.add(Box.createRigidArea(new Dimension(0,15)));
		this.add(mChannelPrePostSwitch);
		this.add(Box.createRigidArea(new Dimension(0,10)));
		this.add(Box.createVerticalGlue());
		this.add(mChannelEyebrow1);	
		this.add(mChannelEyebrowSpacerPanel);	
		this.add(Box.createRigidArea(new Dimension(0,10)));
		this.add(Box.createVerticalGlue());
		this.add(mChannelTextFieldPot2);	
		this.add(Box.createRigidArea(new Dimension(0,10)));
		this.add(Box.createVerticalGlue());
		this.add(mChannelOnSwitch);
		this.add(Box.createRigidArea(new Dimension(0,10)));
		this.add(Box.createVerticalGlue());		
		this.add(AssembleNameDescriptionPanel(mChannelName, mChannelDescription));
		this.add(Box.createRigidArea(new Dimension(0,15)));

		// As in the other layouts, width is pinned after every child is added, so the height
		// reflects the whole column.
		this.setMinimumSize(new Dimension(MAX_STRIP_WIDTH, this.getMinimumSize().height)); 
		this.setMaximumSize(new Dimension(MAX_STRIP_WIDTH, this.getMaximumSize().height)); 
		this.setPreferredSize(new Dimension(MAX_STRIP_WIDTH, this.getPreferredSize().height)); 
		
		
		// Runs after the eyebrow and spacer are both in the layout, so exactly one of them is
		// visible from the start.
		SetEyebrow1Visible(mStereo);
	}

	private void CreateMainComponents()
	{
		// Creates the labels and sets mStereo to false for MAIN_CHANNEL, which both eyebrows below
		// receive.
		BuildDescriptionAndName();
		
		// The mute switch uses the main-control object names from eRoutingMainControls, unlike the
		// other layouts, and shows the text "Mute" on the mute switch image.
		mMuteSwitch = new cOnOffSwitch(mAHNet
				,mObjectNames[cRoutingDriverBase.eRoutingMainControls.MUTE.ordinal()]
				,mSwitchImages.mMUTESwitch
				,"Mute"
				,"Mute"
				,mFontManager
				,mTraceManager);

		// The fader is given separate images for its connected and unconnected states and uses the
		// same non-linear level lookup as the other level controls.
		mChannelTextFieldWithTFTFader = new cJTextFieldWithTFTFader(new cJTFTFader(mFaderImages.mRoutingFaderTFTConnectedBackgroundImage
				,mFaderImages.mRoutingFaderTFTUnconnectedBackgroundImage
				,mFaderImages.mRoutingFaderTFTConnectedImage
				,mFaderImages.mRoutingFaderTFTUnconnectedImage
				,false
				,mAHNet
				,5
				,mObjectNames[cRoutingDriverBase.eRoutingMainControls.FADER.ordinal()]
						,ciLiveIdentity.NON_LINEAR_LEVEL_FADER_LOOKUP
						,mTraceManager)
				,mFontManager);

		// Two eyebrows of different main image control types. Both read the same main mix mode and
		// are linked to the BROW1 and BROW2 objects.
		mChannelEyebrow1 = new cJEyebrow(cJEyebrow.eEyebrowType.MAIN_IMAGE_CONTROL_1
                ,mStereo
                ,mAHNet
                ,mObjectNames[cRoutingDriverBase.eRoutingMainControls.BROW1.ordinal()]
                ,mStageBoxDiscoveryObject.GetMixConfiguration().mMixConfigurationData.mMainMixMode.Mode
                ,75
                ,mEyebrowIcons
                ,mFontManager
                ,mTraceManager);

		mChannelEyebrow2 = new cJEyebrow(cJEyebrow.eEyebrowType.MAIN_IMAGE_CONTROL_2
                ,mStereo
                ,mAHNet
                ,mObjectNames[cRoutingDriverBase.eRoutingMainControls.BROW2.ordinal()]
                ,mStageBoxDiscoveryObject.GetMixConfiguration().mMixConfigurationData.mMainMixMode.Mode
                ,75
                ,mEyebrowIcons
                ,mFontManager
                ,mTraceManager);
			
		mChannelOnSwitch = new cOnOffSwitch(mAHNet
                ,mObjectNames[cRoutingDriverBase.eRoutingMainControls.ON.ordinal()]
                ,mSwitchImages.mGreenOnLatchingSwitch
                ,mFontManager
                ,mTraceManager);
				
		// The top sub-panel gets the same border and colours as the outer strip, so the main strip
		// looks like two stacked strips.
		mTopPanel = new cJPanelImageBorder(null
				,mBorderRepository.mSquareLightGraySunkenComponentPanelBorder
                ,cIdentity.DEFAULT_BACKGROUND_COLOR
                ,cIdentity.DARK_GREY_PANEL_INNER_COLOR
                ,null);
		mTopPanel.setLayout(new javax.swing.BoxLayout( mTopPanel, javax.swing.BoxLayout.Y_AXIS));
		
		mBottomPanel = new cJPanelImageBorder(null
				,mBorderRepository.mSquareLightGraySunkenComponentPanelBorder
                ,cIdentity.DEFAULT_BACKGROUND_COLOR
                ,cIdentity.DARK_GREY_PANEL_INNER_COLOR
                ,null);
		
		mBottomPanel.setLayout(new javax.swing.BoxLayout( mBottomPanel, javax.swing.BoxLayout.Y_AXIS));
		
		mChannelDescription.setAlignmentX(0.5f);
		mChannelName.setAlignmentX(0.5f);
		mMuteSwitch.setAlignmentX(0.5f);
		mChannelTextFieldWithTFTFader.setAlignmentX(0.5f);
		mChannelEyebrow1.setAlignmentX(0.5f);
		mChannelEyebrow1.setAlignmentX(0.5f);
		mChannelOnSwitch.setAlignmentX(0.5f);
		
		// Top section, from top to bottom: eyebrow 2, eyebrow 1, on switch. This layout builds no
		// spacer panel, so SetEyebrow1Visible and SetAlternativeMode do not apply to it.
		mTopPanel.add(Box.createRigidArea(new Dimension(0,5)));	
		mTopPanel.add(mChannelEyebrow2);
		mTopPanel.add(Box.createRigidArea(new Dimension(0,5)));	
		mTopPanel.add(Box.createVerticalGlue());
		mTopPanel.add(mChannelEyebrow1);		
		mTopPanel.add(Box.createRigidArea(new Dimension(0,5)));	
		mTopPanel.add(Box.createVerticalGlue());
		mTopPanel.add(mChannelOnSwitch);	
		mTopPanel.add(Box.createRigidArea(new Dimension(0,5)));	
		
		// Bottom section: mute switch, then the text field with fader, then the name and
		// description block.
		mBottomPanel.add(Box.createRigidArea(new Dimension(0,5)));	
		mBottomPanel.add(mMuteSwitch);
		mBottomPanel.add(Box.createRigidArea(new Dimension(0,5)));	
		mBottomPanel.add(Box.createVerticalGlue());
		mBottomPanel.add(mChannelTextFieldWithTFTFader);			
		mBottomPanel.add(Box.createRigidArea(new Dimension(0,5)));	
		mBottomPanel.add(Box.createVerticalGlue());		
		
		mBottomPanel.add(AssembleNameDescriptionPanel(mChannelName, mChannelDescription));
		mBottomPanel.add(Box.createRigidArea(new Dimension(0,5)));
		
		// Each sub-panel is pinned to the strip width separately, after its own children are
		// added, so each keeps the height its BoxLayout computes.
		mTopPanel.setMinimumSize(new Dimension(MAX_STRIP_WIDTH, mTopPanel.getMinimumSize().height)); 
		mTopPanel.setMaximumSize(new Dimension(MAX_STRIP_WIDTH, mTopPanel.getMaximumSize().height)); 
		mTopPanel.setPreferredSize(new Dimension(MAX_STRIP_WIDTH, mTopPanel.getPreferredSize().height)); 	
		
		mBottomPanel.setMinimumSize(new Dimension(MAX_STRIP_WIDTH, mBottomPanel.getMinimumSize().height)); 
		mBottomPanel.setMaximumSize(new Dimension(MAX_STRIP_WIDTH, mBottomPanel.getMaximumSize().height)); 
		mBottomPanel.setPreferredSize(new Dimension(MAX_STRIP_WIDTH, mBottomPanel.getPreferredSize().height)); 
		
		mTopPanel.setAlignmentX(0.5f);
		mBottomPanel.setAlignmentX(0.5f);

		// The outer panel is made transparent here so that only the two bordered sub-panels are
		// drawn, one above the other.
		this.setLayout(new javax.swing.BoxLayout( this, javax.swing.BoxLayout.Y_AXIS));
		this.setBackground(null);
		this.setOpaque(false);
		this.add(mTopPanel);
		this.add(mBottomPanel);
		
	}
	
	/**
	 * Requires a layout that built both eyebrow 1 and the spacer, meaning every layout except
	 * MAIN. The two are always set to opposite visibility.
	 */
	public void SetEyebrow1Visible(boolean Visible)
	{
		mChannelEyebrow1.setVisible(Visible);
		// A spacer panel is needed when the eyebrow 1 is made invisible in order to
		// make the columns look correct even when there are only one eyebrows
		mChannelEyebrowSpacerPanel.setVisible(!Visible);  
	}
	
	/**
	 * Passes the text to the level pot, which only the NORM and GROUP_TO_AUX layouts build.
	 */
	public void SetChannelText(String ChannelStripTypeLCDAbreviation, int ChannelTypeNumber, boolean Stereo)
	{
		mChannelTextFieldPot1.SetChannelText(ChannelStripTypeLCDAbreviation, ChannelTypeNumber, Stereo);
	}

	/**
	 * Changes only the name label. The description set by BuildDescriptionAndName stays as it is.
	 */
	public void SetChannelName(String Name)
	{
		mChannelName.SetText(Name);
	}
	
	/**
	 * Returns null unless the layout is NORM or GROUP_TO_AUX.
	 */
	public iMVCController GetPot1Controller()
	{
		return mChannelTextFieldPot1;
	}
	
	/**
	 * Returns null unless the layout is INPUT or FXRETURN.
	 */
	public iMVCController GetPot2Controller()
	{
		return mChannelTextFieldPot2;
	}
    
	/**
	 * Eyebrow 1 is built in every layout, so this is non-null after any of the four Create methods
	 * has run.
	 */
	public iMVCController GetEyebrow1Controller()
	{
		return mChannelEyebrow1;
	}
	
	/**
	 * Returns null unless the layout is MAIN.
	 */
	public iMVCController GetEyebrow2Controller()
	{
		return mChannelEyebrow2;
	}
		
	/**
	 * Returns null unless the layout is MAIN.
	 */
	public iMVCController GetTextFieldFader()
	{
		return mChannelTextFieldWithTFTFader;
	}
	
	/**
	 * Size the name and description labels and assemble them into a label panel.
	 */
	protected javax.swing.JPanel AssembleNameDescriptionPanel(cJLabel Name, cJLabel Description)
	{
		// Fixed label sizes from the routing window keep the label block the same height on every
		// strip, however long the names are.
		Name.SetRigidSize(cRoutingWindowBase.SIZE_OF_NAME_LABEL);
		Description.SetRigidSize(cRoutingWindowBase.SIZE_OF_DESCRIPTION_LABEL);
		javax.swing.JPanel LabelBackgroundPanel = new javax.swing.JPanel();
		LabelBackgroundPanel.setLayout(new javax.swing.BoxLayout(LabelBackgroundPanel, javax.swing.BoxLayout.Y_AXIS));
		LabelBackgroundPanel.setBackground(cRoutingWindowBase.NAME_DESCRIPTION_COLOR); 
		LabelBackgroundPanel.setBorder(cRoutingWindowBase.NAME_DESCRIPTION_BORDER);
		LabelBackgroundPanel.add(Box.createRigidArea(new Dimension(0,3)));
		// The description sits above the name, with 3-pixel padding at the top and bottom of the
		// coloured, bordered background.
		LabelBackgroundPanel.add(Description);
		LabelBackgroundPanel.add(Name);
		LabelBackgroundPanel.add(Box.createRigidArea(new Dimension(0,3)));
		
		return LabelBackgroundPanel;
	}
	
	/**
	 * Build the Description and Name based on the type of mChannelStripType.
	 */
	private void BuildDescriptionAndName()
	{
		// Precondition: the strip type must be one of the cases below. Otherwise both labels stay
		// null and the Create methods fail when they align them.
		switch(mChannelStripType)
		{
		case INPUT_CHANNEL:
			// The displayed number comes from the local mono/stereo mapping, not from the strip
			// index, and the stereo flag is then looked up for that channel.
			int ChannelNumber = mRoutingDriverBase.mLocalInputMonoStereoMapping[mStripNumber];
			mStereo = mDL5000SystemManager.GetInputConfigurationSettingsForAllInputChannels().mIPStereoConfigurationData.isChannelStereo(ChannelNumber);

			if(mStereo)
			{
				// Example: if the mapping gives channel index 4 and that channel is stereo, the
				// text is the abbreviation followed by " 5/6". A mono channel at the same index
				// shows " 5".
				mChannelDescription = new cJLabel("" + mChannelStripType.GetLCDAbreviation() +
						" " + (ChannelNumber + 1) + "/" + (ChannelNumber + 2), SwingConstants.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_CHANNEL_DESCRIPTION_LABEL_STYLE, mFontManager);

			}
			else
			{
				mChannelDescription = new cJLabel("" + mChannelStripType.GetLCDAbreviation() +
						" " + (ChannelNumber + 1), SwingConstants.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_CHANNEL_DESCRIPTION_LABEL_STYLE, mFontManager);

			}		

			// The name is always requested as INPUT_CHANNEL with the mapped channel index, not
			// with mStripNumber.
			mChannelName = new cJLabel(mDL5000SystemManager.GetChannelName(cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL, ChannelNumber), SwingConstants.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_CHANNEL_NAME_LABEL_STYLE, mFontManager);
			break;
		case FX_RETURN_CHANNEL:
			// FX returns are always treated as stereo and numbered by strip index, so strip 0
			// shows the abbreviation followed by " 1".
			mStereo = true;
			mChannelDescription = new cJLabel("" + mChannelStripType.GetLCDAbreviation() +
					" " + (mStripNumber + 1), SwingConstants.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_CHANNEL_DESCRIPTION_LABEL_STYLE, mFontManager);
			mChannelName = new cJLabel(mDL5000SystemManager.GetChannelName(mChannelStripType, mStripNumber), SwingConstants.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_CHANNEL_NAME_LABEL_STYLE, mFontManager);
			break;
		case MONO_FX_CHANNEL:
			mChannelDescription = new cJLabel("" + mChannelStripType.GetLCDAbreviation() +
					" " + (mStripNumber + 1), SwingConstants.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_CHANNEL_DESCRIPTION_LABEL_STYLE, mFontManager);
			mChannelName = new cJLabel(mDL5000SystemManager.GetChannelName(mChannelStripType, mStripNumber), SwingConstants.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_CHANNEL_NAME_LABEL_STYLE, mFontManager);
			mStereo = false;
			break;
		case STEREO_FX_CHANNEL:
			// Stereo FX, group and aux strips put "ST " before the abbreviation. For example,
			// strip 2 reads "ST", the abbreviation and " 3", while the mono forms have no prefix.
			mChannelDescription = new cJLabel("ST" + " " + mChannelStripType.GetLCDAbreviation() +
					" " + (mStripNumber + 1), SwingConstants.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_CHANNEL_DESCRIPTION_LABEL_STYLE, mFontManager);
			mChannelName = new cJLabel(mDL5000SystemManager.GetChannelName(mChannelStripType, mStripNumber), SwingConstants.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_CHANNEL_NAME_LABEL_STYLE, mFontManager);
			mStereo = true;
			break;
		case MONO_GROUP_CHANNEL:
			mChannelDescription = new cJLabel("" + mChannelStripType.GetLCDAbreviation() +
					" " + (mStripNumber + 1), SwingConstants.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_CHANNEL_DESCRIPTION_LABEL_STYLE, mFontManager);
			mChannelName = new cJLabel(mDL5000SystemManager.GetChannelName(mChannelStripType, mStripNumber), SwingConstants.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_CHANNEL_NAME_LABEL_STYLE, mFontManager);
			mStereo = false;
			break;
		case STEREO_GROUP_CHANNEL:
			mChannelDescription = new cJLabel("ST" + " " + mChannelStripType.GetLCDAbreviation() +
					" " + (mStripNumber + 1), SwingConstants.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_CHANNEL_DESCRIPTION_LABEL_STYLE, mFontManager);
			mChannelName = new cJLabel(mDL5000SystemManager.GetChannelName(mChannelStripType, mStripNumber), SwingConstants.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_CHANNEL_NAME_LABEL_STYLE, mFontManager);
			mStereo = true;
			break;	
		case MONO_AUX_CHANNEL:
			mChannelDescription = new cJLabel("" + mChannelStripType.GetLCDAbreviation() +
					" " + (mStripNumber + 1), SwingConstants.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_CHANNEL_DESCRIPTION_LABEL_STYLE, mFontManager);
			mChannelName = new cJLabel(mDL5000SystemManager.GetChannelName(mChannelStripType, mStripNumber), SwingConstants.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_CHANNEL_NAME_LABEL_STYLE, mFontManager);
			mStereo = false;
			break;
		case STEREO_AUX_CHANNEL:
			mChannelDescription = new cJLabel("ST" + " " + mChannelStripType.GetLCDAbreviation() +
					" " + (mStripNumber + 1), SwingConstants.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_CHANNEL_DESCRIPTION_LABEL_STYLE, mFontManager);
			mChannelName = new cJLabel(mDL5000SystemManager.GetChannelName(mChannelStripType, mStripNumber), SwingConstants.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_CHANNEL_NAME_LABEL_STYLE, mFontManager);
			mStereo = true;
			break;
		case MAIN_CHANNEL: // Main channels
			// Main strips take their description from the driver's main mix mode by strip index,
			// not from an abbreviation and number, and they are always treated as mono.
			mChannelDescription = new cJLabel(mRoutingDriverBase.mLocalMainMixMode.GetChannelNameByType(mStripNumber), SwingConstants.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_CHANNEL_DESCRIPTION_LABEL_STYLE, mFontManager);
			mChannelName = new cJLabel(mDL5000SystemManager.GetChannelName(mChannelStripType, mStripNumber), SwingConstants.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_CHANNEL_NAME_LABEL_STYLE, mFontManager);
			mStereo = false;
			break;		
		// Any other strip type creates no labels and leaves mStereo unchanged.
		default:
			break;
		}
	}
}
