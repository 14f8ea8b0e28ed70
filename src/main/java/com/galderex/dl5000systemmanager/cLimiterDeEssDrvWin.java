/*
 * Builds and drives a Swing window that shows either a limiter or a de-esser view for one mixer
 * channel, in a full-screen or a thumbnail layout. The constructor runs a fixed sequence:
 * background panels, widgets, graph and histogram panels, a first layout, switch listeners,
 * one-time parameter links with the "StageBox Selector Manager" object, and library target names.
 * ChannelSelected later stores the channel number and stereo flag, then re-points the library
 * targets and meters. FullScreenModeChanged and the de-ess toggle switch both end by rebuilding
 * the layout. Most widgets are shared by the two modes and are moved between containers on every
 * relayout, and Destruct releases them before the base class does.
 */
package com.galderex.dl5000systemmanager;

import com.galderex.ahnet.cParameterLinkingCommand;
import com.galderex.common.cUtilityMethods;
import com.galderex.gui.cFontManager;
import com.galderex.gui.cGUICompileTimeConst.eSwitchState;
import com.galderex.gui.cJFreqTextField;
import com.galderex.gui.cJGainTextField;
import com.galderex.gui.cJLEDLatchingSwitch;
import com.galderex.gui.cJLEDLatchingSwitch.eLEDSwtichStyle;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJMomentarySwitch;
import com.galderex.gui.cJPanelImageBorder;
import com.galderex.gui.cJTickedBarMeter;
import com.galderex.gui.cJTickedScrollMeter;
import com.galderex.gui.cNoInformDefaultMomentarySwitchModelDrv;
import com.galderex.ilive.cDeEsserGraphDisplayWin;
import com.galderex.ilive.cLimiterGraphDisplayWin;
import com.galderex.ilive.cMixConfigurationSettings.eiDRLiveChannelType;
import com.galderex.ilive.cPEQIntMess;
import com.galderex.ilive.cSPlaneParametricWidget;
import com.galderex.ilive.cStageBoxDiscoveryObject;
import com.galderex.ilive.ciLiveIdentity;
import com.galderex.ilive.iDeEsserGraphDisplayWinParent;
import com.galderex.ilive.iLimiterGraphDisplayWinParent;
import com.galderex.ilive.iPEQGraphDisplayWinParent;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonModel;
import javax.swing.JPanel;
import javax.swing.OverlayLayout;

/**
 * The window passes itself as the parent to the limiter and de-esser graph widgets and to every
 * bar meter, and it answers the graph size queries through the three public Get...DisplayDimension
 * methods, whose results depend on the current full-screen flag.
 */
public class cLimiterDeEssDrvWin extends cProcessingWindowBase implements iPEQGraphDisplayWinParent, iDeEsserGraphDisplayWinParent, iLimiterGraphDisplayWinParent
{
	//local variables
	private eiDRLiveChannelType mChannelType;
	/**
	 * Stays zero until ChannelSelected is called. For input channels, only its value modulo 64
	 * reaches meter parameters and object names; mix channels use it unchanged.
	 */
	private int mChannelNumber;
	/**
	 * False until ChannelSelected is called, so every meter built in the constructor starts with
	 * the mono meter visible and the stereo pair hidden.
	 */
	private boolean mStereo;
	/**
	 * Prepended through String.format to every network object name this window's widgets register,
	 * so windows built with different prefixes register different names.
	 */
	private String mLimDeEssTypePrependString;
	
	/**
	 * Copied from the image manager in the constructor before any widget is built, because the
	 * meter and switch constructors read these image sets.
	 */
	private cMeterImages mMeterImages;
	private cSwitchImages mSwitchImages;
	private cFontManager mFontManager;

	//GUI elements
	private JPanel mRootJPanel;	//the root holder panel
	
	/**
	 * Left column of the full-screen root. In limiter mode it holds the side chain title,
	 * switches, filter graph and frequency fields; in de-esser mode it holds only
	 * mEssFrequencyComponentPanel.
	 */
	private cJPanelImageBorder mSCSPanel;	//panel holding everything in the side chain section (left panel)
	/**
	 * Holds one library window at a time. Each full-screen library layout clears it and adds the
	 * limiter or the de-esser library.
	 */
	private JPanel mLibraryPanel;	//panel holding the library panel (left panel)
	/**
	 * Registered as a child window in CreateLibraryPanelComponents; Destruct both destructs it and
	 * removes it from the child list.
	 */
	private cLibraryWin mLimiterLibraryPanel;
	private cLibraryWin mDeEsserLibraryPanel;
	private cJPanelImageBorder mMainPanel;	//panel holding the remainder gui (center panel)
	/**
	 * Reused for every add into mSCSPanel and mEssFrequencyComponentPanel. GridBagLayout copies
	 * the constraints when a component is added, so changing fields afterwards does not move
	 * components that are already placed.
	 */
	private GridBagConstraints mLimSCSPanelGBConst = new GridBagConstraints();
	/**
	 * Reused for every add into mMainPanel in limiter mode, and for the contents of
	 * mThresholdReductionComponentPanel in both modes.
	 */
	private GridBagConstraints mLimMainPanelGBConst = new GridBagConstraints();
	private GridBagConstraints mDeEssMainPanelGBConst = new GridBagConstraints();

	/**
	 * Wraps mLimSCFDisplayWin with a bevel border. The same panel is placed in mSCSPanel in
	 * full-screen limiter mode and in the thumbnail's left column.
	 */
	private JPanel mLimSCFGraphPanel;

	/**
	 * Filled only in thumbnail mode, where it places the limiter graph and the gain reduction
	 * meter side by side; each relayout starts by emptying it.
	 */
	private JPanel mLimGraphWithMetersPanel;
	private JPanel mDeEsserGraphWithMetersPanel;
	
	private JPanel mLimGraphPanel;
	private JPanel mDeEsserGraphPanel;
	private JPanel mLimHistogramPanel;
	private JPanel mDeEssHistogramPanel;
	
	/**
	 * Shared by both modes: the toggle panel always sits on top, with the threshold panel below it
	 * in limiter mode or the reduction panel in de-esser mode.
	 */
	private cJPanelImageBorder mThresholdReductionComponentPanel;
	/**
	 * Used only by the de-esser side chain layout. It is never emptied, but adding a component
	 * that already belongs to it moves that component rather than duplicating it.
	 */
	private cJPanelImageBorder mEssFrequencyComponentPanel;
	
	/**
	 * Its text starts from mInLimiterState and is changed by the toggle listener whenever the mode
	 * flips.
	 */
	private cJLabel mTitleLabel;
	
	private cJLabel mLimDeEssInOutLabel;
	private cJLEDLatchingSwitch mLimDeEssInOutLEDSwitch;
	private JPanel mLimDeEssInOutButtonPanel;
	private cJLabel mLimDeEssToggleLabel;
	private cJLEDLatchingSwitch mLimDeEssToggleLEDSwitch;
	private JPanel mLimDeEssToggleButtonPanel;
	
	private cJLabel mLimSideChainTitle;
	
	private cJLabel mLimSCInOutLabel;
	private cJLEDLatchingSwitch mLimSCInOutLEDSwitch;
	private JPanel mLimSCInOutPanel;
	
	private cJLabel mLimLFLabel;
	/**
	 * Placed in mLimSCLFPanel next to mLimLFLabel, and linked to manager parameter 32829 and to
	 * band 0's frequency on the side chain graph.
	 */
	private cJFreqTextField mLimSCFHFTextField;
	private JPanel mLimSCLFPanel;

	private cJLabel mLimHFLabel;
	/**
	 * Placed in mLimSCHFPanel next to mLimHFLabel, and linked to manager parameter 32831 and to
	 * band 1's frequency on the side chain graph.
	 */
	private cJFreqTextField mLimSCFLFTextField;
	private JPanel mLimSCHFPanel;
		
	private JPanel mSCFSelectSwitchPanel;
	private cJMomentarySwitch mSCFSelectSwitch;
	private cJLabel mSCFSelectLabel;


	/**
	 * Side chain filter graph built in TWO_BAND_SIDECHAIN_FILTER mode. Its size and whether it can
	 * be edited change in FullScreenModeChanged.
	 */
	private cSPlaneParametricWidget mLimSCFDisplayWin;
	private cLimiterGraphDisplayWin mLimiterGraphDisplayWin;
	
	/**
	 * Shown only in the full-screen limiter layout. The de-esser layout puts a spacer of the same
	 * size in its cell.
	 */
	private cJTickedBarMeter mLimSCOutputMeter;
	private cJTickedBarMeter mLimOutMonoChannelMeter;
	private cJTickedBarMeter mLimOutStereoLeftChannelMeter;
	private cJTickedBarMeter mLimOutStereoRightChannelMeter;
	/**
	 * A single gain reduction meter shared by both modes. Full-screen layouts put it in column 4
	 * of mMainPanel, and thumbnail layouts put it inside the graph-with-meters panel of the active
	 * mode.
	 */
	private cJTickedBarMeter mLimDeEssGRMeter;

	private cJLabel mLimThresholdLabel;
	private cJGainTextField mLimThresholdTextField;
	private JPanel mLimThresholdPanel;

	private JPanel mLimSelectSwitchPanel;
	private cJMomentarySwitch mLimSelectSwitch;
	private cJLabel mLimSelectLabel;
	
	/**
	 * A single histogram meter. The toggle listener moves it between mLimHistogramPanel and
	 * mDeEssHistogramPanel, because a Swing component can only have one parent.
	 */
	private cJTickedScrollMeter mLimHistogramMeter;

	private cJTickedBarMeter mDeEssOutMonoChannelMeter;
	private cJTickedBarMeter mDeEssOutStereoLeftChannelMeter;
	private cJTickedBarMeter mDeEssOutStereoRightChannelMeter;
	/**
	 * Takes the side chain meter's place in de-esser mode so that the graph and output meters keep
	 * the same grid positions.
	 */
	private JPanel mDeEssNoSCMeterSpacerPanel;
	
	private cJLabel mDeEssReductionLabel;
	private cJGainTextField mDeEssReductionTextField;
	private JPanel mDeEssReductionPanel;

	private cJLabel mDeEssFrequencyLabel;
	private cJFreqTextField mDeEssFrequencyTextField;
	private JPanel mDeEssFrequencyPanel;
	
	private cDeEsserGraphDisplayWin mDeEsserGraphDisplayWin;
	
	/**
	 * Chooses which of the two layouts LayoutPanelFromCurrentSettings builds. It is true by
	 * default, set from the channel type in the constructor, and flipped by the toggle switch.
	 */
	private boolean mInLimiterState = true;

	/**
	 * The order of the calls matters: panels and widgets must exist before the layout adds them,
	 * and before the link commands read their object names. Meter assignments are not made here;
	 * they first happen in ChannelSelected.
	 */
	public cLimiterDeEssDrvWin(cDL5000WindowBase Parent, String LimDeEssTypePrependString, eiDRLiveChannelType ChannelType, boolean FullScreen, cDL5000SystemManager DL5000SystemManager)//UI only constructor
	{
		super(Parent, DL5000SystemManager, FullScreen);
		mLimDeEssTypePrependString = LimDeEssTypePrependString;
		mChannelType = ChannelType;
		// Input channels open in de-esser mode and mix channels in limiter mode. Any other channel
		// type keeps the default of true.
		if(mChannelType == eiDRLiveChannelType.IDR_LIVE_INPUT_CHANNEL)
		{
			mInLimiterState = false;
		}
		else if(mChannelType == eiDRLiveChannelType.IDR_LIVE_MIX_CHANNEL)
		{
			mInLimiterState = true;
		}
		// Must run before CreateSubComponents, which passes these image sets and the font manager
		// into every meter, switch and label.
		mMeterImages = mImageManager.mMeterImages;
		mSwitchImages = mImageManager.mSwitchImages;
		mFontManager = mLiveManager.GetFontManager();
		// Creates mSCSPanel, mLibraryPanel, mMainPanel and mRootJPanel.
		// LayoutPanelFromCurrentSettings fills and adds these, so calling it earlier would
		// dereference null fields.
		CreateBackgroundImagePanelLayer();
		CreateSubComponents();	//create needed gui elemenst
		// Runs after CreateSubComponents because the graph panels wrap mLimSCFDisplayWin, which is
		// created there, and the histogram meter takes the meter repeater.
		CreateSubPanels();	//create single components into there container panels
		LayoutPanelFromCurrentSettings();	//layout the panel based upon the possision setting stored locally
		AddSwitchListners();
		// Both assignment methods read GetObjectName from switches, text fields and graph widgets,
		// so they must come after those widgets are built.
		CreateStaticSCAssignments();
		CreateStaticLimDeEssAssignments();
		// At this point the channel number is 0 and the flag is mono, so the first target names
		// describe channel 0 until ChannelSelected supplies real values.
		CreateLimDeEssIntermediateName();
	}
	
	/**
	 * Each widget with its own Destruct is released once and its field set to null, so the null
	 * checks skip fields that are already gone. Labels and plain JPanels are not touched here.
	 * super.Destruct runs last, after all the children.
	 */
	@Override
	public void Destruct()
	{		
		if(mLimDeEssInOutLEDSwitch != null){mLimDeEssInOutLEDSwitch.Destruct(); mLimDeEssInOutLEDSwitch = null;}
		if(mLimSelectSwitch != null){mLimSelectSwitch.Destruct(); mLimSelectSwitch = null;}
		if(mSCFSelectSwitch != null){mSCFSelectSwitch.Destruct(); mSCFSelectSwitch = null;}
		if(mLimDeEssToggleLEDSwitch != null){mLimDeEssToggleLEDSwitch.Destruct(); mLimDeEssToggleLEDSwitch = null;}
		
		if(mLimSCInOutLEDSwitch != null){mLimSCInOutLEDSwitch.Destruct(); mLimSCInOutLEDSwitch = null;}

		if(mLimSCFDisplayWin != null){mLimSCFDisplayWin.Destruct(); mLimSCFDisplayWin = null;}

		if(mLimSCFHFTextField != null){mLimSCFHFTextField.Destruct(); mLimSCFHFTextField = null;}
		if(mLimSCFLFTextField != null){mLimSCFLFTextField.Destruct(); mLimSCFLFTextField = null;}
		
		// The library windows were added with AddChildcWindowBase, so they are also removed from
		// the child list here after being destructed.
		if(mLimiterLibraryPanel != null){mLimiterLibraryPanel.Destruct(); RemoveChildcWindowBase(mLimiterLibraryPanel); mLimiterLibraryPanel = null;}
		if(mDeEsserLibraryPanel != null){mDeEsserLibraryPanel.Destruct(); RemoveChildcWindowBase(mDeEsserLibraryPanel); mDeEsserLibraryPanel = null;}
				
		if(mLimSCOutputMeter != null){mLimSCOutputMeter.Destruct(); mLimSCOutputMeter = null;}
		if(mLimOutMonoChannelMeter != null){mLimOutMonoChannelMeter.Destruct(); mLimOutMonoChannelMeter = null;}
		if(mLimOutStereoLeftChannelMeter != null){mLimOutStereoLeftChannelMeter.Destruct(); mLimOutStereoLeftChannelMeter = null;}
		if(mLimOutStereoRightChannelMeter != null){mLimOutStereoRightChannelMeter.Destruct(); mLimOutStereoRightChannelMeter = null;}
		if(mLimDeEssGRMeter != null){mLimDeEssGRMeter.Destruct(); mLimDeEssGRMeter = null;}

		if(mLimiterGraphDisplayWin != null){mLimiterGraphDisplayWin.Destruct(); mLimiterGraphDisplayWin = null;}
		if(mDeEsserGraphDisplayWin != null){mDeEsserGraphDisplayWin.Destruct(); mDeEsserGraphDisplayWin = null;}

		if(mLimHistogramMeter != null){mLimHistogramMeter.Destruct(); mLimHistogramMeter = null;}

		if(mDeEssOutMonoChannelMeter != null){mDeEssOutMonoChannelMeter.Destruct(); mDeEssOutMonoChannelMeter = null;}
		if(mDeEssOutStereoLeftChannelMeter != null){mDeEssOutStereoLeftChannelMeter.Destruct(); mDeEssOutStereoLeftChannelMeter = null;}
		if(mDeEssOutStereoRightChannelMeter != null){mDeEssOutStereoRightChannelMeter.Destruct(); mDeEssOutStereoRightChannelMeter = null;}
		
		if(mLimThresholdTextField != null){mLimThresholdTextField.Destruct(); mLimThresholdTextField = null;}
		if(mDeEssReductionTextField != null){mDeEssReductionTextField.Destruct(); mDeEssReductionTextField = null;}
		if(mDeEssFrequencyTextField != null){mDeEssFrequencyTextField.Destruct(); mDeEssFrequencyTextField = null;}
		
		super.Destruct();
	}
	
	/**
	 * Sizes are in pixels: the side chain panel is 265 by 343, and the main panel is 520 by 508
	 * with two component panels inside it. The root grid puts the side chain panel at column 0 row
	 * 1, the library below it at row 2, and the main panel at column 1 spanning both rows.
	 */
	private void CreateBackgroundImagePanelLayer()//creates the layer of background images that provide the shading to make the panel appear to be in the mix window
	{
		Dimension SCSSize = new Dimension(265, 343);
		Dimension MainSize = new Dimension(520, 508);

		mSCSPanel = new cJPanelImageBorder(new GridBagLayout(), mBorderRepository.mDarkGreyPanelBorder, cIdentity.DEFAULT_BACKGROUND_COLOR, cIdentity.DARK_GREY_PANEL_INNER_COLOR, SCSSize);
		mLibraryPanel = new JPanel();
		mMainPanel = new cJPanelImageBorder(new GridBagLayout(), mBorderRepository.mDarkGreyPanelBorder, cIdentity.DEFAULT_BACKGROUND_COLOR, cIdentity.DARK_GREY_PANEL_INNER_COLOR, MainSize);
		
		mLibraryPanel.setLayout(new BoxLayout(mLibraryPanel, BoxLayout.X_AXIS));
		
		//part of the main panel
		Dimension ThresholdReductionComponentSize = new Dimension(130, 414);
		// The 130 by 414 panel is used in both modes; the 150 by 175 panel is placed only by the
		// de-esser side chain layout.
		Dimension EssFrequencyComponentSize = new Dimension(150, 175);
		mThresholdReductionComponentPanel = new cJPanelImageBorder(new GridBagLayout(), mBorderRepository.mComponentPanelBorder, cIdentity.DARK_GREY_PANEL_INNER_COLOR, cIdentity.COMPONENT_PANEL_BACKGROUND_COLOR, ThresholdReductionComponentSize);
		mEssFrequencyComponentPanel = new cJPanelImageBorder(new GridBagLayout(), mBorderRepository.mComponentPanelBorder, cIdentity.DARK_GREY_PANEL_INNER_COLOR, cIdentity.COMPONENT_PANEL_BACKGROUND_COLOR, EssFrequencyComponentSize);

		mRootJPanel = new JPanel(new GridBagLayout());

    	// One constraints object is reused for all three adds. Every field is reset before each
    	// add, so no setting from the previous cell carries over.
    	GridBagConstraints GBConst = new GridBagConstraints();	//holds the GridBagLayout Constraint settings
    	
    	//add the subpanels to the roots panel
		GBConst.gridx = 0;
		GBConst.gridy = 1;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;	//GridBagConstraints.HORIZONTAL, BOTH, VERTICAL
		GBConst.anchor = GridBagConstraints.CENTER;	//GridBagConstraints.CENTER, WEST, SOUTH, etc.
		// A 5 pixel bottom and right inset separates the side chain panel from the library below
		// it and from the main panel to its right.
		GBConst.insets = new Insets(0,0,5,5);//top, left, bottom, right
		GBConst.weightx = 0.0;	//leave as zero
		GBConst.weighty = 0.0;	//leave as zero
		mRootJPanel.add(mSCSPanel, GBConst);//add to root panel
		
		GBConst.gridx = 0;
		GBConst.gridy = 2;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;	//GridBagConstraints.HORIZONTAL, BOTH, VERTICAL
		GBConst.anchor = GridBagConstraints.CENTER;	//GridBagConstraints.CENTER, WEST, SOUTH, etc.
		GBConst.insets = new Insets(0,0,0,5);//top, left, bottom, right
		GBConst.weightx = 0.0;	//leave as zero
		GBConst.weighty = 0.0;	//leave as zero
		mRootJPanel.add(mLibraryPanel, GBConst);//add to root panel
		
		// Spanning two rows lets the taller main panel line up with the side chain and library
		// panels stacked in column 0.
		GBConst.gridx = 1;
		GBConst.gridy = 1;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 2;
		GBConst.fill = GridBagConstraints.NONE;	//GridBagConstraints.HORIZONTAL, BOTH, VERTICAL
		GBConst.anchor = GridBagConstraints.CENTER;	//GridBagConstraints.CENTER, WEST, SOUTH, etc.
		GBConst.insets = new Insets(0,0,0,0);//top, left, bottom, right
		GBConst.weightx = 0.0;	//leave as zero
		GBConst.weighty = 0.0;	//leave as zero
		mRootJPanel.add(mMainPanel, GBConst);//add to root panel

		//set all the background colours for the panels based on the g drop shdow borders
		mRootJPanel.setBackground(cIdentity.DEFAULT_BACKGROUND_COLOR);
	}
	
	/**
	 * The title is created first; it reads mInLimiterState, which the constructor has already set
	 * from the channel type.
	 */
	private void CreateSubComponents()//creates any black box subcomponents such as gui widgets that need to be placed inside the panels
	{		
		CreateTitlePanelComponents();
		CreateLimSCPanelComponents();//create sub components of each of the primary panels
		CreateLimMainPanelComponents();//create sub components of each of the primary panels
		CreateDeEssMainPanelComponents();//create sub components of each of the primary panels
		CreateLibraryPanelComponents();//create sub components of each of the primary panels
	}	
	
	/**
	 * The label text always matches the start mode. Afterwards the toggle listener changes it
	 * through SetText instead of building a new label.
	 */
	private void CreateTitlePanelComponents()
	{
		if(mInLimiterState)
		{
			mTitleLabel = new cJLabel("LIMITER", cIdentity.LABEL_WHITE_TITLE_BAR_TITLE_STYLE, mFontManager);
		}
		else
		{
			mTitleLabel = new cJLabel("DE-ESSER", cIdentity.LABEL_WHITE_TITLE_BAR_TITLE_STYLE, mFontManager);
		}
	}
	
	/**
	 * Builds the side chain section's widgets and wraps each labelled control in its own JPanel
	 * through AssembleLabeledComponentPanel, so that layouts can move each label and control as
	 * one unit.
	 */
	private void CreateLimSCPanelComponents()
	{
		mLimSideChainTitle = new cJLabel("Side Chain", cIdentity.LABEL_DARK_GREY_PANEL_MEDIUM_TITLE_STYLE,  mFontManager);
		
		mLimSCInOutPanel = new JPanel();
		mLimSCInOutLabel = new cJLabel("In", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
		mLimSCInOutLEDSwitch = new cJLEDLatchingSwitch(mAHNet, String.format("%s Lim DeEss Limiter Side Chain In Out Switch", mLimDeEssTypePrependString), mSwitchImages.mLightGreyLEDSwitch, true, true, eLEDSwtichStyle.WHITE_SWTICH_GREEN_LED, mTraceManager);
		AssembleLabeledComponentPanel(mLimSCInOutPanel, mLimSCInOutLabel, mLimSCInOutLEDSwitch);
		
		mSCFSelectSwitchPanel = new JPanel();
		mSCFSelectLabel = new cJLabel("Sel", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
		mSCFSelectSwitch = new cJMomentarySwitch();
		mSCFSelectSwitch.SetButtonImages(mSwitchImages.mSelectSwitch);
		// The registry router's message-poll lock is held only while the momentary switch model is
		// created. The finally block releases it even if the model constructor throws.
		ButtonModel Model;
		mAHNet.GetRegistryRouter().MessagesPollLock();
		try
		{
			Model = new cNoInformDefaultMomentarySwitchModelDrv(mAHNet, String.format("%s Lim Side Chain Select Switch", mLimDeEssTypePrependString), true, true, mSCFSelectLabel, mTraceManager);
		}
		finally
		{
			mAHNet.GetRegistryRouter().MessagesPollUnLock();
		}
		// The model is attached only after the lock is released, so setModel runs outside the
		// locked section.
		mSCFSelectSwitch.setModel(Model);
		AssembleLabeledComponentPanel(mSCFSelectSwitchPanel, mSCFSelectLabel, mSCFSelectSwitch);
		
		// Its initial size comes from GetPEQGraphDisplayDimension and the full-screen flag at
		// build time. FullScreenModeChanged resizes it and changes whether it can be edited.
		mLimSCFDisplayWin = new cSPlaneParametricWidget(String.format("%s Lim DeEss Limiter SCF Graph", mLimDeEssTypePrependString), cSPlaneParametricWidget.ePEQModes.TWO_BAND_SIDECHAIN_FILTER, cIdentity.SIDE_CHAIN_GRAPH_STYLE_DATA, mAHNet, mFontManager, mTraceManager);
		mLimSCFDisplayWin.SetFillSeparateCurves(true);
		mLimSCFDisplayWin.SetRigidSize(GetPEQGraphDisplayDimension());
		
		mLimSCLFPanel = new JPanel();
		mLimLFLabel = new cJLabel("", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
		mLimSCFHFTextField = new cJFreqTextField(mAHNet, String.format("%s Lim DeEss Limiter Side Chain HPF TFT Edit Box", mLimDeEssTypePrependString), 16791, 47406, mFontManager, mTraceManager);
		AssembleLabeledComponentPanel(mLimSCLFPanel, mLimLFLabel, mLimSCFHFTextField);
		
		mLimSCHFPanel = new JPanel();
		mLimHFLabel = new cJLabel("", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
		mLimSCFLFTextField = new cJFreqTextField(mAHNet, String.format("%s Lim DeEss Limiter Side Chain LPF TFT Edit Box", mLimDeEssTypePrependString), 22611, 53226, mFontManager, mTraceManager);
		AssembleLabeledComponentPanel(mLimSCHFPanel, mLimHFLabel, mLimSCFLFTextField);
		
		AddUserControlListener(mLimSCFHFTextField);
		AddUserControlListener(mLimSCFLFTextField);
	}

	/**
	 * Builds the limiter's meters, threshold field and switches. The four bar meters share the
	 * same scale arguments: -18*1024 is -18432, 5*1024 is 5120, 32*1024-1 is 32767, -3*256 is -768
	 * and 18*256 is 4608. -18*1024 and 18*256 are also passed to the limiter graph.
	 */
	private void CreateLimMainPanelComponents()
	{
		mLimSCOutputMeter = new cJTickedBarMeter(this, 0, mLiveManager.GetMeterRepeater(), mMeterImages.mMonoMeterLargeM72P20COff, mMeterImages.mMonoMeterLargeM72P20COn, 1, 1, -18*1024, 5*1024, 32*1024-1, -3*256, 18*256, mAHNet, String.format("%s Lim DeEss Limiter Side Chain Output Meter", mLimDeEssTypePrependString), mTraceManager);
		mLimOutMonoChannelMeter = new cJTickedBarMeter(this, 0, mLiveManager.GetMeterRepeater(), mMeterImages.mMonoMeterLargeM72P20COff, mMeterImages.mMonoMeterLargeM72P20COn, 1, 1, -18*1024, 5*1024, 32*1024-1, -3*256, 18*256, mAHNet, String.format("%s Lim DeEss Limiter Out Mono Channel Meter", mLimDeEssTypePrependString), mTraceManager);
		mLimOutStereoLeftChannelMeter = new cJTickedBarMeter(this, 0, mLiveManager.GetMeterRepeater(), mMeterImages.mStereoLeftMeterLargeM72P20COff, mMeterImages.mStereoLeftMeterLargeM72P20COn, 1, 1, -18*1024, 5*1024, 32*1024-1, -3*256, 18*256, mAHNet, String.format("%s Lim DeEss Limiter Out Left Channel Meter", mLimDeEssTypePrependString), mTraceManager);
		mLimOutStereoRightChannelMeter = new cJTickedBarMeter(this, 0, mLiveManager.GetMeterRepeater(), mMeterImages.mStereoRightMeterLargeM72P20COff, mMeterImages.mStereoRightMeterLargeM72P20COn, 1, 1, -18*1024, 5*1024, 32*1024-1, -3*256, 18*256, mAHNet, String.format("%s Lim DeEss Limiter Out Right Channel Meter", mLimDeEssTypePrependString), mTraceManager);
		// mStereo is still false during construction, so the mono meter starts visible and the
		// stereo pair hidden. ChannelSelected applies the same three-way rule later.
		mLimOutMonoChannelMeter.setVisible(!mStereo);
		mLimOutStereoLeftChannelMeter.setVisible(mStereo);
		mLimOutStereoRightChannelMeter.setVisible(mStereo);
		
		// Full-screen and thumbnail modes use different gain reduction images.
		// FullScreenModeChanged swaps between the same two image pairs with SetImages, so the
		// pairs must stay consistent in both places.
		if(GetFullScreen())
		{
			mLimDeEssGRMeter = new cJTickedBarMeter(this, 0, mLiveManager.GetMeterRepeater(), mMeterImages.mGRInlineMeterLargeBlack, mMeterImages.mGRInlineMeterLargeColour, 1, 1, -30*256, 0, 32*1024-1, -3*256, 0, mAHNet, String.format("%s Lim DeEss Limiter GR Meter", mLimDeEssTypePrependString), mTraceManager);
		}
		else
		{
			mLimDeEssGRMeter = new cJTickedBarMeter(this, 0, mLiveManager.GetMeterRepeater(), mMeterImages.mGRMeterSmallBlack, mMeterImages.mGRMeterSmallColour, 1, 1, -30*256, 0, 32*1024-1, -3*256, 0, mAHNet, String.format("%s Lim DeEss Limiter GR Meter", mLimDeEssTypePrependString), mTraceManager);
		}
		
		mLimThresholdPanel = new JPanel();
		mLimThresholdLabel = new cJLabel("Threshold", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
		mLimThresholdTextField = new cJGainTextField(mAHNet, String.format("%s Lim DeEss Limiter Threshold Gain Edit Box", mLimDeEssTypePrependString), 26624, 37376, mFontManager, mTraceManager);
		AssembleLabeledComponentPanel(mLimThresholdPanel, mLimThresholdLabel, mLimThresholdTextField, cIdentity.COMPONENT_PANEL_BACKGROUND_COLOR);
		
		mLimDeEssInOutButtonPanel = new JPanel();
		mLimDeEssInOutLabel = new cJLabel("In", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
		mLimDeEssInOutLEDSwitch = new cJLEDLatchingSwitch(mAHNet, String.format("%s Lim DeEss In Out Switch", mLimDeEssTypePrependString), mSwitchImages.mLightGreyLEDSwitch, true, eLEDSwtichStyle.WHITE_SWTICH_GREEN_LED, mTraceManager);
		AssembleLabeledComponentPanel(mLimDeEssInOutButtonPanel, mLimDeEssInOutLabel, mLimDeEssInOutLEDSwitch);
		
		mLimDeEssToggleButtonPanel = new JPanel();
		mLimDeEssToggleLabel = new cJLabel("DE-ESS", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
		// The toggle switch's model object name is used as a destination for manager parameter
		// 32834 in CreateStaticLimDeEssAssignments, and its action events drive the mode change.
		mLimDeEssToggleLEDSwitch = new cJLEDLatchingSwitch(mAHNet, String.format("%s Lim DeEss DeEss Toggle Switch", mLimDeEssTypePrependString), mSwitchImages.mDarkGreyLEDSwitch, true, false, eLEDSwtichStyle.GRAY_SWITCH_YELLOW_LED, mTraceManager);
		AssembleLabeledComponentPanel(mLimDeEssToggleButtonPanel, mLimDeEssToggleLabel, mLimDeEssToggleLEDSwitch, cIdentity.COMPONENT_PANEL_BACKGROUND_COLOR);
		// Only input channels get the visible de-ess toggle, so only they can switch between
		// limiter and de-esser; mix channels stay in limiter mode. Other channel types keep the
		// panel's default visibility.
		if(mChannelType == eiDRLiveChannelType.IDR_LIVE_INPUT_CHANNEL)
		{
			mLimDeEssToggleButtonPanel.setVisible(true);
		}
		else if(mChannelType == eiDRLiveChannelType.IDR_LIVE_MIX_CHANNEL)
		{
			mLimDeEssToggleButtonPanel.setVisible(false);
		}
		
		mLimSelectSwitchPanel = new JPanel();
		mLimSelectLabel = new cJLabel("Sel", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
		mLimSelectSwitch = new cJMomentarySwitch();
		mLimSelectSwitch.SetButtonImages(mSwitchImages.mSelectSwitch);
		// Same locking pattern as the side chain select switch: the model is created under the
		// poll lock, and the lock is released in finally.
		ButtonModel Model;
		mAHNet.GetRegistryRouter().MessagesPollLock();
		try
		{
			Model = new cNoInformDefaultMomentarySwitchModelDrv(mAHNet, String.format("%s Lim DeEss Select Switch", mLimDeEssTypePrependString), true, true, mLimSelectLabel, mTraceManager);
		}
		finally
		{
			mAHNet.GetRegistryRouter().MessagesPollUnLock();
		}
		mLimSelectSwitch.setModel(Model);
		AssembleLabeledComponentPanel(mLimSelectSwitchPanel, mLimSelectLabel, mLimSelectSwitch);
		
		AddUserControlListener(mLimThresholdTextField);
	}
	
	/**
	 * The de-esser has no side chain meter. A spacer with the mono meter image's width and height
	 * stands in for it, so column 0 keeps the same size in both modes.
	 */
	private void CreateDeEssMainPanelComponents()
	{		
		mDeEssOutMonoChannelMeter = new cJTickedBarMeter(this, 0, mLiveManager.GetMeterRepeater(), mMeterImages.mMonoMeterLargeM72P20COff, mMeterImages.mMonoMeterLargeM72P20COn, 1, 1, -18*1024, 5*1024, 32*1024-1, -3*256, 18*256, mAHNet, String.format("%s Lim DeEss De-Ess Out Mono Channel Meter", mLimDeEssTypePrependString), mTraceManager);
		mDeEssOutStereoLeftChannelMeter = new cJTickedBarMeter(this, 0, mLiveManager.GetMeterRepeater(), mMeterImages.mStereoLeftMeterLargeM72P20COff, mMeterImages.mStereoLeftMeterLargeM72P20COn, 1, 1, -18*1024, 5*1024, 32*1024-1, -3*256, 18*256, mAHNet, String.format("%s Lim DeEss De-Ess Out Left Channel Meter", mLimDeEssTypePrependString), mTraceManager);
		mDeEssOutStereoRightChannelMeter = new cJTickedBarMeter(this, 0, mLiveManager.GetMeterRepeater(), mMeterImages.mStereoRightMeterLargeM72P20COff, mMeterImages.mStereoRightMeterLargeM72P20COn, 1, 1, -18*1024, 5*1024, 32*1024-1, -3*256, 18*256, mAHNet, String.format("%s Lim DeEss De-Ess Out Right Channel Meter", mLimDeEssTypePrependString), mTraceManager);
		
		mDeEssNoSCMeterSpacerPanel = new JPanel();
		mDeEssNoSCMeterSpacerPanel.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
		cUtilityMethods.SetRigidSize(mDeEssNoSCMeterSpacerPanel, mMeterImages.mMonoMeterLargeM72P20COff.getWidth(this), mMeterImages.mMonoMeterLargeM72P20COff.getHeight(this));
		
		// Same mono or stereo visibility rule as the limiter output meters, reapplied in
		// ChannelSelected.
		mDeEssOutMonoChannelMeter.setVisible(!mStereo);
		mDeEssOutStereoLeftChannelMeter.setVisible(mStereo);
		mDeEssOutStereoRightChannelMeter.setVisible(mStereo);
		
		mDeEssReductionPanel = new JPanel();
		mDeEssReductionLabel = new cJLabel("Reduction", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
		// The two integers for this field, 26624 and 32*1024 (32768), and the frequency field's
		// 35222 and 50530 are the same four values passed to cDeEsserGraphDisplayWin, so changing
		// one set without the other makes the field and the graph disagree.
		mDeEssReductionTextField = new cJGainTextField(mAHNet, String.format("%s Lim DeEss De-Ess Reduction Gain Edit Box", mLimDeEssTypePrependString), 26624, 32*1024, mFontManager, mTraceManager);
		AssembleLabeledComponentPanel(mDeEssReductionPanel, mDeEssReductionLabel, mDeEssReductionTextField, cIdentity.COMPONENT_PANEL_BACKGROUND_COLOR);
		
		mDeEssFrequencyPanel = new JPanel();
		mDeEssFrequencyLabel = new cJLabel("Ess", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
		mDeEssFrequencyTextField = new cJFreqTextField(mAHNet, String.format("%s Lim DeEss De-Ess Frequency Gain Edit Box", mLimDeEssTypePrependString), 35222, 50530, mFontManager, mTraceManager);
		AssembleLabeledComponentPanel(mDeEssFrequencyPanel, mDeEssFrequencyLabel, mDeEssFrequencyTextField, cIdentity.COMPONENT_PANEL_BACKGROUND_COLOR);
		
		
		AddUserControlListener(mDeEssReductionTextField);
		AddUserControlListener(mDeEssFrequencyTextField);
	}
		
	/**
	 * One library window per mode; full-screen layouts show only the one for the current mode.
	 * Both are built with a null argument and the standard library size, and are registered as
	 * child windows.
	 */
	private void CreateLibraryPanelComponents()
	{
		mLimiterLibraryPanel = new cLibraryWin(this, "LIM", null, cIdentity.STANDARD_LIBRARY_SIZE, (cDL5000SystemManager)mLiveManager);
		mDeEsserLibraryPanel = new cLibraryWin(this, "DE-ESSER", null, cIdentity.STANDARD_LIBRARY_SIZE, (cDL5000SystemManager)mLiveManager);
		
		AddChildcWindowBase(mLimiterLibraryPanel);
		AddChildcWindowBase(mDeEsserLibraryPanel);
	}

	/**
	 * Wraps the display widgets and the histogram meter in bordered panels; the layout methods
	 * place these panels rather than the bare widgets.
	 */
	private void CreateSubPanels()
	{
		CreateLimSideChainGraphPanel();
		CreateLimGraphPanel();
		CreateDeEssGraphPanel();
		CreateLimHistogramPanel();
		CreateDeEssHistogramPanel();
	}

	private void CreateLimSideChainGraphPanel()
	{
		mLimSCFGraphPanel = new JPanel();
		mLimSCFGraphPanel.setLayout(new BoxLayout(mLimSCFGraphPanel, BoxLayout.Y_AXIS));
		mLimSCFGraphPanel.add(mLimSCFDisplayWin);
		mLimSCFGraphPanel.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
		mLimSCFGraphPanel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createRaisedBevelBorder(), BorderFactory.createLoweredBevelBorder()));
		// Sets a client property on the side chain graph panel; code that reads this key sees true
		// for this panel.
		mLimSCFGraphPanel.putClientProperty("Mouse Redirecton Enabled", true);
	}

	private void CreateLimGraphPanel()
	{
		// Left empty here and filled only by the thumbnail layout, which pairs the graph panel
		// with the gain reduction meter.
		mLimGraphWithMetersPanel = new JPanel();//makes the structure by wich the GR meter and the graph can be displayed together for fullscreen mode
		
		mLimGraphPanel = new JPanel();
		mLimGraphPanel.setLayout(new BoxLayout(mLimGraphPanel, BoxLayout.X_AXIS));
		// Receives the window as its parent along with the full-screen flag at build time. The
		// -18*1024 and 18*256 values match the output meters' scale arguments.
		mLimiterGraphDisplayWin = new cLimiterGraphDisplayWin(this, String.format("%s Limitier Graph", mLimDeEssTypePrependString), GetFullScreen(), -18*1024, 18*256, mAHNet, mFontManager, cIdentity.LIMITER_GRAPH_STYLE_DATA, mTraceManager);
		mLimGraphPanel.add(mLimiterGraphDisplayWin);
		mLimGraphPanel.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
		mLimGraphPanel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createRaisedBevelBorder(), BorderFactory.createLoweredBevelBorder()));
	}

	private void CreateDeEssGraphPanel()
	{
		mDeEsserGraphWithMetersPanel = new JPanel();//makes the structure by wich the GR meter and the graph can be displayed together for fullscreen mode
		
		mDeEsserGraphPanel = new JPanel();
		mDeEsserGraphPanel.setLayout(new BoxLayout(mDeEsserGraphPanel, BoxLayout.LINE_AXIS));
		// Receives the same reduction and frequency integers as the de-esser text fields, so the
		// graph and the fields share their numeric limits.
		mDeEsserGraphDisplayWin = new cDeEsserGraphDisplayWin(this, String.format("%s DeEsser Graph", mLimDeEssTypePrependString), GetFullScreen(), 26624, 32*1024, 35222, 50530, mAHNet, mFontManager, cIdentity.DEESSER_GRAPH_STYLE_DATA, mTraceManager);
		mDeEsserGraphPanel.add(mDeEsserGraphDisplayWin);
		mDeEsserGraphPanel.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
		mDeEsserGraphPanel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createRaisedBevelBorder(), BorderFactory.createLoweredBevelBorder()));
	}
	
	/**
	 * The histogram meter starts in the limiter panel. When the de-esser is selected, the toggle
	 * listener moves it to mDeEssHistogramPanel.
	 */
	private void CreateLimHistogramPanel()
	{
		mLimHistogramPanel = new JPanel();
		mLimHistogramPanel.setLayout(new BoxLayout(mLimHistogramPanel, BoxLayout.X_AXIS));
		
		// Built with a width of 279 and a floor of -30.0; it is later bound to the same metering
		// parameter as the gain reduction meter.
		mLimHistogramMeter = new cJTickedScrollMeter(0, mLiveManager.GetMeterRepeater(), mMeterImages.mScrollMeterBlackBackground, mMeterImages.mScrollMeterScaleBackground, mMeterImages.mScrollMeterScaleLabel, 279, -30.0, mAHNet, String.format("%s Lim DeEss Limiter GR Histogram", mLimDeEssTypePrependString), mTraceManager);
		mLimHistogramPanel.add(mLimHistogramMeter);
		
		mLimHistogramPanel.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
		mLimHistogramPanel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createRaisedBevelBorder(), BorderFactory.createLoweredBevelBorder()));
	}
	
	/**
	 * Starts empty; it only gets the histogram meter when the toggle switch turns the de-esser on.
	 */
	private void CreateDeEssHistogramPanel()
	{
		mDeEssHistogramPanel = new JPanel();
		mDeEssHistogramPanel.setLayout(new BoxLayout(mDeEssHistogramPanel, BoxLayout.X_AXIS));
		
		mDeEssHistogramPanel.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
		mDeEssHistogramPanel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createRaisedBevelBorder(), BorderFactory.createLoweredBevelBorder()));
	}
		
	/**
	 * Every call empties the window and its reusable containers and then rebuilds one of four
	 * layouts: full-screen or thumbnail, each in limiter or de-esser form. The full-screen branch
	 * reuses mRootJPanel and its fixed children; the thumbnail branch creates new wrapper panels
	 * on every call.
	 */
	private void LayoutPanelFromCurrentSettings()//relayouts the panel from the current possition data.
	{
		//first remove all componets from the root panel
		this.removeAll();//remove all components so that re layout will allow for realingned components
		// Emptying the graph-with-meters panels frees the graph panels and the gain reduction
		// meter, so the full-screen layouts can place them in mMainPanel. The library and
		// component panels are emptied inside their own layout methods.
		mLimGraphWithMetersPanel.removeAll();
		mDeEsserGraphWithMetersPanel.removeAll();
		mSCSPanel.removeAll();
		mMainPanel.removeAll();

		// Full-screen mode fills the three fixed panels for the current mode, then shows
		// mRootJPanel as the only child under BorderLayout.
		if(GetFullScreen())
		{
			if(mInLimiterState)
			{
				LayoutFullScreenLimSideChainPanel();
				LayoutFullScreenLimCenterPanel();
				LayoutFullScreenLimLibraryPanel();
			}
			else
			{
				LayoutFullScreenDeEssSideChainPanel();
				LayoutFullScreenDeEssCenterPanel();
				LayoutFullScreenDeEssLibraryPanel();
			}
			
			//assemble the three panels into the full screen layout
			this.setLayout(new BorderLayout());
			// mRootJPanel already holds the side chain, library and main panels from
			// CreateBackgroundImagePanelLayer, so only their contents change between relayouts.
			add(mRootJPanel, BorderLayout.CENTER);
			this.setBackground(cIdentity.DEFAULT_BACKGROUND_COLOR);
		}
		else//thumbnail mode layout
		{
			// Thumbnail mode stacks a title bar above a centred row of graphs, using struts and
			// glue from cIdentity.
			JPanel CenterPanel = new JPanel();
			CenterPanel.setLayout(new BoxLayout(CenterPanel, BoxLayout.X_AXIS));
			CenterPanel.setBackground(cIdentity.DEFAULT_THUMBNAIL_BACKGROUND_COLOR);

			
			Dimension TitleSize = new Dimension(cIdentity.THUMBNAIL_LARGE_WHITE_TITLE);
			JPanel OverlayPanel = new JPanel();
			cUtilityMethods.MakeTransparent(OverlayPanel);
			// OverlayLayout stacks both panels in the same area. Swing paints the child at index 0
			// last, so LabelPanel, added first, draws its text over the white title bar image.
			OverlayPanel.setLayout(new OverlayLayout(OverlayPanel));
			cUtilityMethods.SetRigidSize(OverlayPanel, TitleSize);
			
			JPanel TitlePanel = new cJPanelImageBorder(null, mBorderRepository.mWhiteTitleBarBorder, cIdentity.DARK_GREY_PANEL_INNER_COLOR, cIdentity.WHITE_TITLE_BAR_INNER_COLOR, TitleSize);
			JPanel LabelPanel = new JPanel(new GridBagLayout());
			
			cUtilityMethods.MakeTransparent(LabelPanel);
			cUtilityMethods.SetRigidSize(LabelPanel, TitleSize);
			
			GridBagConstraints GBConst = new GridBagConstraints();	//holds the GridBagLayout Constraint settings
			
			GBConst.gridx = 0;
			GBConst.gridy = 0;
			GBConst.gridwidth = 1;
			GBConst.gridheight = 1;
			GBConst.fill = GridBagConstraints.BOTH;	//GridBagConstraints.HORIZONTAL, BOTH, VERTICAL
			GBConst.anchor = GridBagConstraints.CENTER;	//GridBagConstraints.CENTER, WEST, SOUTH, etc.
			GBConst.insets = new Insets(0,0,0,0);//top, left, bottom, right
			GBConst.weightx = 0.0;	//leave as zero
			GBConst.weighty = 0.0;	//leave as zero
			LabelPanel.add(mTitleLabel, GBConst);

			
			// Both children get an X alignment of 0.5 so that OverlayLayout centres them on each
			// other; otherwise the label could sit off the title bar.
			LabelPanel.setAlignmentX(0.5f);
			TitlePanel.setAlignmentX(0.5f);
			
			OverlayPanel.add(LabelPanel);
			OverlayPanel.add(TitlePanel);

			//make space on left and right hand side of the title panel
			JPanel TitleContainerPanel = new JPanel();
			// The 6 pixel rigid areas on each side keep the title bar inset from the window edges.
			cUtilityMethods.MakeTransparent(TitleContainerPanel);
			TitleContainerPanel.setLayout(new BoxLayout(TitleContainerPanel, BoxLayout.X_AXIS));
			TitleContainerPanel.add(Box.createRigidArea(new Dimension(6, 6)));
			TitleContainerPanel.add(OverlayPanel);
			TitleContainerPanel.add(Box.createRigidArea(new Dimension(6, 6)));
			
			JPanel LeftPanel = new JPanel();
			JPanel RightPanel = new JPanel();
			
			LeftPanel.setLayout(new BoxLayout(LeftPanel, BoxLayout.Y_AXIS));
			LeftPanel.setBackground(cIdentity.DEFAULT_THUMBNAIL_BACKGROUND_COLOR);
			RightPanel.setLayout(new BoxLayout(RightPanel, BoxLayout.Y_AXIS));
			RightPanel.setBackground(cIdentity.DEFAULT_THUMBNAIL_BACKGROUND_COLOR);
			
			// The limiter thumbnail shows the side chain graph on the left and, on the right, the
			// limiter graph followed by a 6 pixel gap and the gain reduction meter. Glue at both
			// ends centres the row.
			if(mInLimiterState)
			{
				LeftPanel.add(mLimSCFGraphPanel);
				
				mLimGraphWithMetersPanel.setBackground(cIdentity.DEFAULT_THUMBNAIL_BACKGROUND_COLOR);
				mLimGraphWithMetersPanel.setLayout(new BoxLayout(mLimGraphWithMetersPanel, BoxLayout.X_AXIS));
				mLimGraphWithMetersPanel.add(mLimGraphPanel);
				mLimGraphWithMetersPanel.add(Box.createRigidArea(new Dimension(6, 0)));
				mLimGraphWithMetersPanel.add(mLimDeEssGRMeter);
				
				RightPanel.add(mLimGraphWithMetersPanel);
				
				CenterPanel.add(Box.createHorizontalGlue());
				CenterPanel.add(Box.createRigidArea(cIdentity.DEFAULT_THUMBNAILS_HORIZONTAL_RIGID_STRUT));
				CenterPanel.add(LeftPanel);
				CenterPanel.add(Box.createRigidArea(cIdentity.DEFAULT_THUMBNAILS_HORIZONTAL_RIGID_STRUT));
				CenterPanel.add(RightPanel);
				CenterPanel.add(Box.createRigidArea(cIdentity.DEFAULT_THUMBNAILS_HORIZONTAL_RIGID_STRUT));
				CenterPanel.add(Box.createHorizontalGlue());
			}
			else
			{
				// The de-esser thumbnail has no side chain graph, so only the right column is
				// added, centred between glue and struts.
				mDeEsserGraphWithMetersPanel.setBackground(cIdentity.DEFAULT_THUMBNAIL_BACKGROUND_COLOR);
				mDeEsserGraphWithMetersPanel.setLayout(new BoxLayout(mDeEsserGraphWithMetersPanel, BoxLayout.X_AXIS));
				mDeEsserGraphWithMetersPanel.add(mDeEsserGraphPanel);
				mDeEsserGraphWithMetersPanel.add(Box.createRigidArea(new Dimension(6, 0)));
				mDeEsserGraphWithMetersPanel.add(mLimDeEssGRMeter);
				
				RightPanel.add(Box.createHorizontalGlue());
				RightPanel.add(mDeEsserGraphWithMetersPanel);
				RightPanel.add(Box.createHorizontalGlue());
				
				CenterPanel.add(Box.createHorizontalGlue());
				CenterPanel.add(Box.createRigidArea(cIdentity.DEFAULT_THUMBNAILS_HORIZONTAL_RIGID_STRUT));
				CenterPanel.add(RightPanel);
				CenterPanel.add(Box.createRigidArea(cIdentity.DEFAULT_THUMBNAILS_HORIZONTAL_RIGID_STRUT));
				CenterPanel.add(Box.createHorizontalGlue());
			}

			// Vertical order: strut, title, strut, glue, graph row, strut, glue. The two glue
			// pieces share the spare height, so the graph row floats between the title and the
			// bottom.
			this.setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
			
			this.add(Box.createRigidArea(cIdentity.DEFAULT_THUMBNAILS_VERTICAL_RIGID_STRUT));
			this.add(TitleContainerPanel);
			this.add(Box.createRigidArea(cIdentity.DEFAULT_THUMBNAILS_VERTICAL_RIGID_STRUT));
			this.add(Box.createVerticalGlue());
			this.add(CenterPanel);
			this.add(Box.createRigidArea(cIdentity.DEFAULT_THUMBNAILS_VERTICAL_RIGID_STRUT));
			this.add(Box.createVerticalGlue());

			this.setBackground(cIdentity.DEFAULT_THUMBNAIL_BACKGROUND_COLOR);
		}
	}
	
	/**
	 * Grid used here: the title spans both columns in row 0; row 1 holds the In switch and the Sel
	 * switch; the filter graph spans both columns in row 2; row 3 holds the two frequency panels.
	 * A weightx of 1.0 on the half-width cells shares the spare width equally between columns.
	 */
	private void LayoutFullScreenLimSideChainPanel()
	{
		mSCSPanel.removeAll();
		mLimSCSPanelGBConst.gridx = 0;
		mLimSCSPanelGBConst.gridy = 0;
		mLimSCSPanelGBConst.gridwidth = 2;
		mLimSCSPanelGBConst.gridheight = 1;
		mLimSCSPanelGBConst.fill = GridBagConstraints.NONE;	//GridBagConstraints.Horizantal, BOTH, VERTICAL
		mLimSCSPanelGBConst.anchor = GridBagConstraints.FIRST_LINE_START;	//GridBagConstraints.CENTER, WEST, SOUTH, etc.
		// The -2 top inset pulls the title up slightly and the 36 bottom inset leaves the gap
		// above the switch row.
		mLimSCSPanelGBConst.insets = new Insets(-2,0,36,0);//top, left, bottom, right
		mLimSCSPanelGBConst.weightx = 0.0;	//leave as zero
		mLimSCSPanelGBConst.weighty = 0.0;	//leave as zero
		mSCSPanel.add(mLimSideChainTitle, mLimSCSPanelGBConst);// add the object
	
		mLimSCSPanelGBConst.gridx = 0;
		mLimSCSPanelGBConst.gridy = 1;
		mLimSCSPanelGBConst.gridwidth = 1;
		mLimSCSPanelGBConst.gridheight = 1;
		mLimSCSPanelGBConst.fill = GridBagConstraints.NONE;	//GridBagConstraints.Horizantal, BOTH, VERTICAL
		mLimSCSPanelGBConst.anchor = GridBagConstraints.CENTER;	//GridBagConstraints.CENTER, WEST, SOUTH, etc.
		mLimSCSPanelGBConst.insets = new Insets(0,10,10,0);//top, left, bottom, right
		mLimSCSPanelGBConst.weightx = 1.0;
		mLimSCSPanelGBConst.weighty = 0.0;	//leave as zero
		mSCSPanel.add(mLimSCInOutPanel, mLimSCSPanelGBConst);// add the object
	
		// The de-esser side chain layout repaints these two to the component panel colour, so the
		// limiter layout must restore the dark grey each time it runs.
		mSCFSelectSwitchPanel.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
		mSCFSelectLabel.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
		mLimSCSPanelGBConst.gridx = 1;
		mLimSCSPanelGBConst.gridy = 1;
		mLimSCSPanelGBConst.gridwidth = 1;
		mLimSCSPanelGBConst.gridheight = 1;
		mLimSCSPanelGBConst.fill = GridBagConstraints.NONE;	//GridBagConstraints.Horizantal, BOTH, VERTICAL
		mLimSCSPanelGBConst.anchor = GridBagConstraints.CENTER;	//GridBagConstraints.CENTER, WEST, SOUTH, etc.
		mLimSCSPanelGBConst.insets = new Insets(0,0,10,10);//top, left, bottom, right
		mLimSCSPanelGBConst.weightx = 1.0;
		mLimSCSPanelGBConst.weighty = 0.0;	//leave as zero
		mSCSPanel.add(mSCFSelectSwitchPanel, mLimSCSPanelGBConst);// add the object
	
		mLimSCSPanelGBConst.gridx = 0;
		mLimSCSPanelGBConst.gridy = 2;
		mLimSCSPanelGBConst.gridwidth = 2;
		mLimSCSPanelGBConst.gridheight = 1;
		mLimSCSPanelGBConst.fill = GridBagConstraints.NONE;	//GridBagConstraints.Horizantal, BOTH, VERTICAL
		mLimSCSPanelGBConst.anchor = GridBagConstraints.CENTER;	//GridBagConstraints.CENTER, WEST, SOUTH, etc.
		mLimSCSPanelGBConst.insets = new Insets(0,0,13,0);//top, left, bottom, right
		mLimSCSPanelGBConst.weightx = 0.0;	//leave as zero
		mLimSCSPanelGBConst.weighty = 0.0;	//leave as zero
		mSCSPanel.add(mLimSCFGraphPanel, mLimSCSPanelGBConst);// add the object

		mLimSCSPanelGBConst.gridx = 0;
		mLimSCSPanelGBConst.gridy = 3;
		mLimSCSPanelGBConst.gridwidth = 1;
		mLimSCSPanelGBConst.gridheight = 1;
		mLimSCSPanelGBConst.fill = GridBagConstraints.NONE;	//GridBagConstraints.Horizantal, BOTH, VERTICAL
		mLimSCSPanelGBConst.anchor = GridBagConstraints.CENTER;	//GridBagConstraints.CENTER, WEST, SOUTH, etc.
		mLimSCSPanelGBConst.insets = new Insets(0,0,7,0);//top, left, bottom, right
		mLimSCSPanelGBConst.weightx = 1.0;
		mLimSCSPanelGBConst.weighty = 0.0;	//leave as zero
		mSCSPanel.add(mLimSCLFPanel, mLimSCSPanelGBConst);// add the object
		
		mLimSCSPanelGBConst.gridx = 1;
		mLimSCSPanelGBConst.gridy = 3;
		mLimSCSPanelGBConst.gridwidth = 1;
		mLimSCSPanelGBConst.gridheight = 1;
		mLimSCSPanelGBConst.fill = GridBagConstraints.NONE;	//GridBagConstraints.Horizantal, BOTH, VERTICAL
		mLimSCSPanelGBConst.anchor = GridBagConstraints.CENTER;	//GridBagConstraints.CENTER, WEST, SOUTH, etc.
		mLimSCSPanelGBConst.insets = new Insets(0,0,7,0);//top, left, bottom, right
		mLimSCSPanelGBConst.weightx = 1.0;
		mLimSCSPanelGBConst.weighty = 0.0;	//leave as zero
		mSCSPanel.add(mLimSCHFPanel, mLimSCSPanelGBConst);// add the object
	}

	/**
	 * In de-esser mode the side chain area holds only the Ess frequency panel, with the frequency
	 * field in row 1 and the select switch in row 2. The limiter side chain widgets are not added.
	 */
	private void LayoutFullScreenDeEssSideChainPanel()
	{
		mSCSPanel.removeAll();
		mLimSCSPanelGBConst.gridx = 1;
		mLimSCSPanelGBConst.gridy = 1;
		mLimSCSPanelGBConst.gridwidth = 1;
		mLimSCSPanelGBConst.gridheight = 1;
		mLimSCSPanelGBConst.fill = GridBagConstraints.NONE;	//GridBagConstraints.Horizantal, BOTH, VERTICAL
		mLimSCSPanelGBConst.anchor = GridBagConstraints.CENTER;	//GridBagConstraints.CENTER, WEST, SOUTH, etc.
		mLimSCSPanelGBConst.insets = new Insets(0,0,20,0);//top, left, bottom, right
		mLimSCSPanelGBConst.weightx = 1.0;	
		mLimSCSPanelGBConst.weighty = 1.0;
		mEssFrequencyComponentPanel.add(mDeEssFrequencyPanel, mLimSCSPanelGBConst);

		// Recolours the select switch panel and label to match the component panel they now sit
		// in. The limiter layout sets them back.
		mSCFSelectSwitchPanel.setBackground(cIdentity.COMPONENT_PANEL_BACKGROUND_COLOR);
		mSCFSelectLabel.setBackground(cIdentity.COMPONENT_PANEL_BACKGROUND_COLOR);
		mLimSCSPanelGBConst.gridx = 1;
		mLimSCSPanelGBConst.gridy = 2;
		mLimSCSPanelGBConst.gridwidth = 1;
		mLimSCSPanelGBConst.gridheight = 1;
		mLimSCSPanelGBConst.fill = GridBagConstraints.NONE;	//GridBagConstraints.Horizantal, BOTH, VERTICAL
		mLimSCSPanelGBConst.anchor = GridBagConstraints.CENTER;	//GridBagConstraints.CENTER, WEST, SOUTH, etc.
		mLimSCSPanelGBConst.insets = new Insets(0,0,0,0);//top, left, bottom, right
		mLimSCSPanelGBConst.weightx = 0.0;	//leave as zero
		mLimSCSPanelGBConst.weighty = 0.0;	//leave as zero
		mEssFrequencyComponentPanel.add(mSCFSelectSwitchPanel, mLimSCSPanelGBConst);
		
		// Row 1 with weightx and weighty of 1.0 lets the component panel be the only child of
		// mSCSPanel and sit centred in it.
		mLimSCSPanelGBConst.gridx = 1;
		mLimSCSPanelGBConst.gridy = 1;
		mLimSCSPanelGBConst.gridwidth = 1;
		mLimSCSPanelGBConst.gridheight = 1;
		mLimSCSPanelGBConst.fill = GridBagConstraints.NONE;	//GridBagConstraints.Horizantal, BOTH, VERTICAL
		mLimSCSPanelGBConst.anchor = GridBagConstraints.CENTER;	//GridBagConstraints.CENTER, WEST, SOUTH, etc.
		mLimSCSPanelGBConst.insets = new Insets(0,0,0,0);//top, left, bottom, right
		mLimSCSPanelGBConst.weightx = 1.0;
		mLimSCSPanelGBConst.weighty = 1.0;
		mSCSPanel.add(mEssFrequencyComponentPanel, mLimSCSPanelGBConst);
	}
		
	/**
	 * Emptying first matters because the container is shared with the de-esser library; otherwise
	 * both libraries would sit side by side in the X-axis box.
	 */
	private void LayoutFullScreenLimLibraryPanel()
	{
		mLibraryPanel.removeAll();
		mLibraryPanel.add(mLimiterLibraryPanel);
	}

	private void LayoutFullScreenDeEssLibraryPanel()
	{
		mLibraryPanel.removeAll();
		mLibraryPanel.add(mDeEsserLibraryPanel);
	}
	
	/**
	 * Grid in row 1: column 0 side chain meter, column 1 limiter graph, columns 2 and 3 the output
	 * meters, column 4 gain reduction meter, and column 5 the component panel spanning rows 0 and
	 * 1. Row 2 holds the histogram under the graph and the In and Sel switches across columns 2 to
	 * 5.
	 */
	private void LayoutFullScreenLimCenterPanel()//center main panel
	{
		mMainPanel.removeAll();
		
		mLimMainPanelGBConst.gridx = 0;
		mLimMainPanelGBConst.gridy = 1;
		mLimMainPanelGBConst.gridwidth = 1;
		mLimMainPanelGBConst.gridheight = 1;
		mLimMainPanelGBConst.fill = GridBagConstraints.NONE;	//GridBagConstraints.Horizantal, BOTH, VERTICAL
		mLimMainPanelGBConst.anchor = GridBagConstraints.PAGE_END;	//GridBagConstraints.CENTER, WEST, SOUTH, etc.
		mLimMainPanelGBConst.insets = new Insets(0,2,13,6);//top, left, bottom, right
		mLimMainPanelGBConst.weightx = 0.0;	//leave as zero
		mLimMainPanelGBConst.weighty = 0.0;	//leave as zero
		mMainPanel.add(mLimSCOutputMeter, mLimMainPanelGBConst);// add the object
		
		mLimMainPanelGBConst.gridx = 1;
		mLimMainPanelGBConst.gridy = 1;
		mLimMainPanelGBConst.gridwidth = 1;
		mLimMainPanelGBConst.gridheight = 1;
		mLimMainPanelGBConst.fill = GridBagConstraints.NONE;	//GridBagConstraints.Horizantal, BOTH, VERTICAL
		mLimMainPanelGBConst.anchor = GridBagConstraints.PAGE_END;	//GridBagConstraints.CENTER, WEST, SOUTH, etc.
		mLimMainPanelGBConst.insets = new Insets(0,0,10,0);//top, left, bottom, right
		mLimMainPanelGBConst.weightx = 0.0;	//leave as zero
		mLimMainPanelGBConst.weighty = 0.0;	//leave as zero
		mMainPanel.add(mLimGraphPanel, mLimMainPanelGBConst);// add the object
		
		// The mono meter spans columns 2 and 3, the same cells as the stereo left and right
		// meters. Only the set that matches mStereo is visible, so they never show together.
		mLimMainPanelGBConst.gridx = 2;
		mLimMainPanelGBConst.gridy = 1;
		mLimMainPanelGBConst.gridwidth = 2;
		mLimMainPanelGBConst.gridheight = 1;
		mLimMainPanelGBConst.fill = GridBagConstraints.NONE;	//GridBagConstraints.Horizantal, BOTH, VERTICAL
		mLimMainPanelGBConst.anchor = GridBagConstraints.PAGE_END;	//GridBagConstraints.CENTER, WEST, SOUTH, etc.
		mLimMainPanelGBConst.insets = new Insets(0,0,13,0);//top, left, bottom, right
		mLimMainPanelGBConst.weightx = 0.0;	//leave as zero
		mLimMainPanelGBConst.weighty = 0.0;	//leave as zero
		mMainPanel.add(mLimOutMonoChannelMeter, mLimMainPanelGBConst);// add the object
		
		mLimMainPanelGBConst.gridx = 2;
		mLimMainPanelGBConst.gridy = 1;
		mLimMainPanelGBConst.gridwidth = 1;
		mLimMainPanelGBConst.gridheight = 1;
		mLimMainPanelGBConst.fill = GridBagConstraints.NONE;	//GridBagConstraints.Horizantal, BOTH, VERTICAL
		mLimMainPanelGBConst.anchor = GridBagConstraints.PAGE_END;	//GridBagConstraints.CENTER, WEST, SOUTH, etc.
		mLimMainPanelGBConst.insets = new Insets(0,0,13,0);//top, left, bottom, right
		mLimMainPanelGBConst.weightx = 0.0;	//leave as zero
		mLimMainPanelGBConst.weighty = 0.0;	//leave as zero
		mMainPanel.add(mLimOutStereoLeftChannelMeter, mLimMainPanelGBConst);// add the object

		mLimMainPanelGBConst.gridx = 3;
		mLimMainPanelGBConst.gridy = 1;
		mLimMainPanelGBConst.gridwidth = 1;
		mLimMainPanelGBConst.gridheight = 1;
		mLimMainPanelGBConst.fill = GridBagConstraints.NONE;	//GridBagConstraints.Horizantal, BOTH, VERTICAL
		mLimMainPanelGBConst.anchor = GridBagConstraints.PAGE_END;	//GridBagConstraints.CENTER, WEST, SOUTH, etc.
		mLimMainPanelGBConst.insets = new Insets(0,0,13,0);//top, left, bottom, right
		mLimMainPanelGBConst.weightx = 0.0;	//leave as zero
		mLimMainPanelGBConst.weighty = 0.0;	//leave as zero
		mMainPanel.add(mLimOutStereoRightChannelMeter, mLimMainPanelGBConst);// add the object
		
		mLimMainPanelGBConst.gridx = 4;
		mLimMainPanelGBConst.gridy = 1;
		mLimMainPanelGBConst.gridwidth = 1;
		mLimMainPanelGBConst.gridheight = 1;
		mLimMainPanelGBConst.fill = GridBagConstraints.NONE;	//GridBagConstraints.Horizantal, BOTH, VERTICAL
		mLimMainPanelGBConst.anchor = GridBagConstraints.PAGE_END;	//GridBagConstraints.CENTER, WEST, SOUTH, etc.
		mLimMainPanelGBConst.insets = new Insets(0,5,13,0);//top, left, bottom, right
		mLimMainPanelGBConst.weightx = 0.0;	//leave as zero
		mLimMainPanelGBConst.weighty = 0.0;	//leave as zero
		mMainPanel.add(mLimDeEssGRMeter, mLimMainPanelGBConst);// add the object
		
		// The component panel is emptied before each fill because the de-esser layout puts the
		// reduction panel in the same cell.
		mThresholdReductionComponentPanel.removeAll();
		mLimMainPanelGBConst.gridx = 0;
		mLimMainPanelGBConst.gridy = 0;
		mLimMainPanelGBConst.gridwidth = 1;
		mLimMainPanelGBConst.gridheight = 1;
		mLimMainPanelGBConst.fill = GridBagConstraints.NONE;	//GridBagConstraints.Horizantal, BOTH, VERTICAL
		mLimMainPanelGBConst.anchor = GridBagConstraints.PAGE_START;	//GridBagConstraints.CENTER, WEST, SOUTH, etc.
		mLimMainPanelGBConst.insets = new Insets(16,0,0,0);//top, left, bottom, right
		mLimMainPanelGBConst.weightx = 0.0;	//leave as zero
		mLimMainPanelGBConst.weighty = 1.0;
		// A weighty of 1.0 on both rows splits the height, and the anchors push the toggle to the
		// top and the threshold to the bottom. The 120 bottom inset then lifts the threshold panel
		// off the bottom edge.
		mThresholdReductionComponentPanel.add(mLimDeEssToggleButtonPanel, mLimMainPanelGBConst);// add the object

		mLimMainPanelGBConst.gridx = 0;
		mLimMainPanelGBConst.gridy = 1;
		mLimMainPanelGBConst.gridwidth = 1;
		mLimMainPanelGBConst.gridheight = 1;
		mLimMainPanelGBConst.fill = GridBagConstraints.NONE;	//GridBagConstraints.Horizantal, BOTH, VERTICAL
		mLimMainPanelGBConst.anchor = GridBagConstraints.PAGE_END;	//GridBagConstraints.CENTER, WEST, SOUTH, etc.
		mLimMainPanelGBConst.insets = new Insets(0,0,120,0);//top, left, bottom, right
		mLimMainPanelGBConst.weightx = 0.0;	//leave as zero
		mLimMainPanelGBConst.weighty = 1.0;
		mThresholdReductionComponentPanel.add(mLimThresholdPanel , mLimMainPanelGBConst);// add the object
		
		mLimMainPanelGBConst.gridx = 5;
		mLimMainPanelGBConst.gridy = 0;
		mLimMainPanelGBConst.gridwidth = 1;
		mLimMainPanelGBConst.gridheight = 2;
		mLimMainPanelGBConst.fill = GridBagConstraints.NONE;	//GridBagConstraints.Horizantal, BOTH, VERTICAL
		mLimMainPanelGBConst.anchor = GridBagConstraints.LINE_END;	//GridBagConstraints.CENTER, WEST, SOUTH, etc.
		mLimMainPanelGBConst.insets = new Insets(0,0,10,20);//top, left, bottom, right
		mLimMainPanelGBConst.weightx = 0.0;	//leave as zero
		mLimMainPanelGBConst.weighty = 0.0;	//leave as zero
		// Placed after its contents are added; the anchor keeps it against the right edge, and the
		// 20 right inset keeps it off the border.
		mMainPanel.add(mThresholdReductionComponentPanel , mLimMainPanelGBConst);// add the object
		
		mLimMainPanelGBConst.gridx = 1;
		mLimMainPanelGBConst.gridy = 2;
		mLimMainPanelGBConst.gridwidth = 1;
		mLimMainPanelGBConst.gridheight = 1;
		mLimMainPanelGBConst.fill = GridBagConstraints.NONE;	//GridBagConstraints.Horizantal, BOTH, VERTICAL
		mLimMainPanelGBConst.anchor = GridBagConstraints.PAGE_END;	//GridBagConstraints.CENTER, WEST, SOUTH, etc.
		mLimMainPanelGBConst.insets = new Insets(0,0,10,0);//top, left, bottom, right
		mLimMainPanelGBConst.weightx = 0.0;	//leave as zero
		mLimMainPanelGBConst.weighty = 0.0;	//leave as zero
		mMainPanel.add(mLimHistogramPanel, mLimMainPanelGBConst);// add the object
		
		// A new row panel is built on each call. The glue between the two switch panels pushes the
		// In switch to the left and the Sel switch to the right across the four columns.
		JPanel InSelPanel = new JPanel();
		InSelPanel.setLayout(new BoxLayout(InSelPanel, BoxLayout.LINE_AXIS));
		InSelPanel.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
		InSelPanel.add(mLimDeEssInOutButtonPanel);
		InSelPanel.add(Box.createHorizontalGlue());
		InSelPanel.add(mLimSelectSwitchPanel);
		
		mLimMainPanelGBConst.gridx = 2;
		mLimMainPanelGBConst.gridy = 2;
		mLimMainPanelGBConst.gridwidth = 4;
		mLimMainPanelGBConst.gridheight = 1;
		mLimMainPanelGBConst.fill = GridBagConstraints.HORIZONTAL;	//GridBagConstraints.Horizantal, BOTH, VERTICAL
		mLimMainPanelGBConst.anchor = GridBagConstraints.PAGE_END;	//GridBagConstraints.CENTER, WEST, SOUTH, etc.
		mLimMainPanelGBConst.insets = new Insets(0,15,10,10);//top, left, bottom, right
		mLimMainPanelGBConst.weightx = 1.0;
		mLimMainPanelGBConst.weighty = 0.0;	//leave as zero
		mMainPanel.add(InSelPanel, mLimMainPanelGBConst);// add the objec
	}

	/**
	 * Same grid as the limiter centre panel. The spacer replaces the side chain meter in column 0,
	 * and the de-esser graph, meters and reduction panel replace the limiter ones.
	 */
	private void LayoutFullScreenDeEssCenterPanel()//center main panel
	{
		mMainPanel.removeAll();
		
		mDeEssMainPanelGBConst.gridx = 0;
		mDeEssMainPanelGBConst.gridy = 1;
		mDeEssMainPanelGBConst.gridwidth = 1;
		mDeEssMainPanelGBConst.gridheight = 1;
		mDeEssMainPanelGBConst.fill = GridBagConstraints.NONE;	//GridBagConstraints.Horizantal, BOTH, VERTICAL
		mDeEssMainPanelGBConst.anchor = GridBagConstraints.PAGE_END;	//GridBagConstraints.CENTER, WEST, SOUTH, etc.
		mDeEssMainPanelGBConst.insets = new Insets(0,2,13,6);//top, left, bottom, right
		mDeEssMainPanelGBConst.weightx = 0.0;	//leave as zero
		mDeEssMainPanelGBConst.weighty = 0.0;	//leave as zero
		mMainPanel.add(mDeEssNoSCMeterSpacerPanel, mDeEssMainPanelGBConst);// add the object
		
		mDeEssMainPanelGBConst.gridx = 1;
		mDeEssMainPanelGBConst.gridy = 1;
		mDeEssMainPanelGBConst.gridwidth = 1;
		mDeEssMainPanelGBConst.gridheight = 1;
		mDeEssMainPanelGBConst.fill = GridBagConstraints.NONE;	//GridBagConstraints.Horizantal, BOTH, VERTICAL
		mDeEssMainPanelGBConst.anchor = GridBagConstraints.PAGE_END;	//GridBagConstraints.CENTER, WEST, SOUTH, etc.
		mDeEssMainPanelGBConst.insets = new Insets(0,0,10,0);//top, left, bottom, right
		mDeEssMainPanelGBConst.weightx = 0.0;	//leave as zero
		mDeEssMainPanelGBConst.weighty = 0.0;	//leave as zero
		mMainPanel.add(mDeEsserGraphPanel, mDeEssMainPanelGBConst);// add the object
		
		mDeEssMainPanelGBConst.gridx = 2;
		mDeEssMainPanelGBConst.gridy = 1;
		mDeEssMainPanelGBConst.gridwidth = 2;
		mDeEssMainPanelGBConst.gridheight = 1;
		mDeEssMainPanelGBConst.fill = GridBagConstraints.NONE;	//GridBagConstraints.Horizantal, BOTH, VERTICAL
		mDeEssMainPanelGBConst.anchor = GridBagConstraints.PAGE_END;	//GridBagConstraints.CENTER, WEST, SOUTH, etc.
		mDeEssMainPanelGBConst.insets = new Insets(0,0,13,0);//top, left, bottom, right
		mDeEssMainPanelGBConst.weightx = 0.0;	//leave as zero
		mDeEssMainPanelGBConst.weighty = 0.0;	//leave as zero
		mMainPanel.add(mDeEssOutMonoChannelMeter, mDeEssMainPanelGBConst);// add the object
		
		mDeEssMainPanelGBConst.gridx = 2;
		mDeEssMainPanelGBConst.gridy = 1;
		mDeEssMainPanelGBConst.gridwidth = 1;
		mDeEssMainPanelGBConst.gridheight = 1;
		mDeEssMainPanelGBConst.fill = GridBagConstraints.NONE;	//GridBagConstraints.Horizantal, BOTH, VERTICAL
		mDeEssMainPanelGBConst.anchor = GridBagConstraints.PAGE_END;	//GridBagConstraints.CENTER, WEST, SOUTH, etc.
		mDeEssMainPanelGBConst.insets = new Insets(0,0,13,0);//top, left, bottom, right
		mDeEssMainPanelGBConst.weightx = 0.0;	//leave as zero
		mDeEssMainPanelGBConst.weighty = 0.0;	//leave as zero
		mMainPanel.add(mDeEssOutStereoLeftChannelMeter, mDeEssMainPanelGBConst);// add the object

		mDeEssMainPanelGBConst.gridx = 3;
		mDeEssMainPanelGBConst.gridy = 1;
		mDeEssMainPanelGBConst.gridwidth = 1;
		mDeEssMainPanelGBConst.gridheight = 1;
		mDeEssMainPanelGBConst.fill = GridBagConstraints.NONE;	//GridBagConstraints.Horizantal, BOTH, VERTICAL
		mDeEssMainPanelGBConst.anchor = GridBagConstraints.PAGE_END;	//GridBagConstraints.CENTER, WEST, SOUTH, etc.
		mDeEssMainPanelGBConst.insets = new Insets(0,0,13,0);//top, left, bottom, right
		mDeEssMainPanelGBConst.weightx = 0.0;	//leave as zero
		mDeEssMainPanelGBConst.weighty = 0.0;	//leave as zero
		mMainPanel.add(mDeEssOutStereoRightChannelMeter, mDeEssMainPanelGBConst);// add the object
		
		mDeEssMainPanelGBConst.gridx = 4;
		mDeEssMainPanelGBConst.gridy = 1;
		mDeEssMainPanelGBConst.gridwidth = 1;
		mDeEssMainPanelGBConst.gridheight = 1;
		mDeEssMainPanelGBConst.fill = GridBagConstraints.NONE;	//GridBagConstraints.Horizantal, BOTH, VERTICAL
		mDeEssMainPanelGBConst.anchor = GridBagConstraints.PAGE_END;	//GridBagConstraints.CENTER, WEST, SOUTH, etc.
		mDeEssMainPanelGBConst.insets = new Insets(0,5,13,0);//top, left, bottom, right
		mDeEssMainPanelGBConst.weightx = 0.0;	//leave as zero
		mDeEssMainPanelGBConst.weighty = 0.0;	//leave as zero
		mMainPanel.add(mLimDeEssGRMeter, mDeEssMainPanelGBConst);// add the object
		
		// This part reuses mLimMainPanelGBConst for the component panel's contents; because
		// constraints are copied on add, sharing the object with the limiter layout is harmless.
		mThresholdReductionComponentPanel.removeAll();
		mLimMainPanelGBConst.gridx = 0;
		mLimMainPanelGBConst.gridy = 0;
		mLimMainPanelGBConst.gridwidth = 1;
		mLimMainPanelGBConst.gridheight = 1;
		mLimMainPanelGBConst.fill = GridBagConstraints.NONE;	//GridBagConstraints.Horizantal, BOTH, VERTICAL
		mLimMainPanelGBConst.anchor = GridBagConstraints.PAGE_START;	//GridBagConstraints.CENTER, WEST, SOUTH, etc.
		mLimMainPanelGBConst.insets = new Insets(16,0,0,0);//top, left, bottom, right
		mLimMainPanelGBConst.weightx = 0.0;	//leave as zero
		mLimMainPanelGBConst.weighty = 1.0;
		mThresholdReductionComponentPanel.add(mLimDeEssToggleButtonPanel, mLimMainPanelGBConst);// add the object

		mLimMainPanelGBConst.gridx = 0;
		mLimMainPanelGBConst.gridy = 1;
		mLimMainPanelGBConst.gridwidth = 1;
		mLimMainPanelGBConst.gridheight = 1;
		mLimMainPanelGBConst.fill = GridBagConstraints.NONE;	//GridBagConstraints.Horizantal, BOTH, VERTICAL
		mLimMainPanelGBConst.anchor = GridBagConstraints.PAGE_END;	//GridBagConstraints.CENTER, WEST, SOUTH, etc.
		mLimMainPanelGBConst.insets = new Insets(0,0,120,0);//top, left, bottom, right
		mLimMainPanelGBConst.weightx = 0.0;	//leave as zero
		mLimMainPanelGBConst.weighty = 0;	//leave as zero
		mThresholdReductionComponentPanel.add(mDeEssReductionPanel , mLimMainPanelGBConst);// add the object

		// The component panel takes the same column 5 cell across rows 0 and 1 as in limiter mode,
		// so the right side lines up between modes.
		mDeEssMainPanelGBConst.gridx = 5;
		mDeEssMainPanelGBConst.gridy = 0;
		mDeEssMainPanelGBConst.gridwidth = 1;
		mDeEssMainPanelGBConst.gridheight = 2;
		mDeEssMainPanelGBConst.fill = GridBagConstraints.NONE;	//GridBagConstraints.Horizantal, BOTH, VERTICAL
		mDeEssMainPanelGBConst.anchor = GridBagConstraints.LINE_END;	//GridBagConstraints.CENTER, WEST, SOUTH, etc.
		mDeEssMainPanelGBConst.insets = new Insets(0,0,10,20);//top, left, bottom, right
		mDeEssMainPanelGBConst.weightx = 0.0;	//leave as zero
		mDeEssMainPanelGBConst.weighty = 0.0;	//leave as zero
		mMainPanel.add(mThresholdReductionComponentPanel , mDeEssMainPanelGBConst);// add the object
		
		
		mDeEssMainPanelGBConst.gridx = 1;
		mDeEssMainPanelGBConst.gridy = 2;
		mDeEssMainPanelGBConst.gridwidth = 1;
		mDeEssMainPanelGBConst.gridheight = 1;
		mDeEssMainPanelGBConst.fill = GridBagConstraints.NONE;	//GridBagConstraints.Horizantal, BOTH, VERTICAL
		mDeEssMainPanelGBConst.anchor = GridBagConstraints.PAGE_END;	//GridBagConstraints.CENTER, WEST, SOUTH, etc.
		mDeEssMainPanelGBConst.insets = new Insets(0,0,10,0);//top, left, bottom, right
		mDeEssMainPanelGBConst.weightx = 0.0;	//leave as zero
		mDeEssMainPanelGBConst.weighty = 0.0;	//leave as zero
		mMainPanel.add(mDeEssHistogramPanel, mDeEssMainPanelGBConst);// add the object
		
		// The In and Sel switch panels are moved into this new row panel. Adding them here takes
		// them out of the row panel made by the previous layout pass.
		JPanel InSelPanel = new JPanel();
		InSelPanel.setLayout(new BoxLayout(InSelPanel, BoxLayout.LINE_AXIS));
		InSelPanel.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
		InSelPanel.add(mLimDeEssInOutButtonPanel);
		InSelPanel.add(Box.createHorizontalGlue());
		InSelPanel.add(mLimSelectSwitchPanel);
		
		mDeEssMainPanelGBConst.gridx = 2;
		mDeEssMainPanelGBConst.gridy = 2;
		mDeEssMainPanelGBConst.gridwidth = 4;
		mDeEssMainPanelGBConst.gridheight = 1;
		mDeEssMainPanelGBConst.fill = GridBagConstraints.HORIZONTAL;	//GridBagConstraints.Horizantal, BOTH, VERTICAL
		mDeEssMainPanelGBConst.anchor = GridBagConstraints.PAGE_END;	//GridBagConstraints.CENTER, WEST, SOUTH, etc.
		mDeEssMainPanelGBConst.insets = new Insets(0,15,10,10);//top, left, bottom, right
		mDeEssMainPanelGBConst.weightx = 1.0;
		mDeEssMainPanelGBConst.weighty = 0.0;	//leave as zero
		mMainPanel.add(InSelPanel, mDeEssMainPanelGBConst);// add the objec
	}
	
	/**
	 * A single command object is reused. Before each AddLinkCommandToList call its source path and
	 * parameter and its destination path and parameter are overwritten, so any field not
	 * reassigned would carry its previous value into the next link. The final boolean argument
	 * varies from link to link and is passed through unchanged.
	 */
	private void CreateStaticSCAssignments()//Assignments that are made once on creation and do not need to be broken  
	{
		int SCFBandOffset;

		cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();
		ParameterLinkingCommand.mSourcePath = "StageBox Selector Manager";
		ParameterLinkingCommand.mSourceParameter = 32832;
		// The switch's own object name is the destination, while the manager object is the source
		// of this link.
		ParameterLinkingCommand.mDestinationPath = mLimSCInOutLEDSwitch.GetObjectName();
		ParameterLinkingCommand.mDestinationParameter = 32768;
		mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

		ParameterLinkingCommand.mSourcePath = "StageBox Selector Manager";
		ParameterLinkingCommand.mSourceParameter = 32829;
		ParameterLinkingCommand.mDestinationParameter = 32768;
		ParameterLinkingCommand.mDestinationPath = mLimSCFHFTextField.GetAudioDriver().GetAudioObject().GetObjectName();
		mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);			

		ParameterLinkingCommand.mSourcePath = "StageBox Selector Manager";
		ParameterLinkingCommand.mSourceParameter = 32831;
		ParameterLinkingCommand.mDestinationParameter = 32768;
		ParameterLinkingCommand.mDestinationPath = mLimSCFLFTextField.GetAudioDriver().GetAudioObject().GetObjectName();
		mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);			
		
		// Here the direction is reversed: the select switch is the source and the manager the
		// destination. The next link sends the same switch value to "C P R Button Interpreter".
		ParameterLinkingCommand.mSourcePath = mSCFSelectSwitch.GetObjectName();
		ParameterLinkingCommand.mSourceParameter = 32768;
		ParameterLinkingCommand.mDestinationPath = "StageBox Selector Manager";
		ParameterLinkingCommand.mDestinationParameter = 32833;
		mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);	
		
		ParameterLinkingCommand.mSourcePath = mSCFSelectSwitch.GetObjectName();
		ParameterLinkingCommand.mSourceParameter = 32768;
		ParameterLinkingCommand.mDestinationPath = "C P R Button Interpreter";
		ParameterLinkingCommand.mDestinationParameter = 32786;
		mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);	
		
		ParameterLinkingCommand.mSourcePath = "StageBox Selector Manager";
		ParameterLinkingCommand.mSourceParameter = 32832;
		// The side chain graph receives manager parameter 32832, which is also linked to the side
		// chain In switch, so both take their value from the same source.
		ParameterLinkingCommand.mDestinationPath = mLimSCFDisplayWin.GetObjectName();
		ParameterLinkingCommand.mDestinationParameter = 32780;
		mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
			
		// Graph destination parameters are computed as 32788 plus twice the parameter type's
		// ordinal plus the band offset. With ordinal k, band 0 maps to 32788+2k and band 1 to
		// 32789+2k, so each parameter type holds two adjacent slots, one per band.
		SCFBandOffset = 0;
		//frequency parameters of the two side chain filter bands on the graph
		ParameterLinkingCommand.mSourcePath = "StageBox Selector Manager";
		// Only band 0 receives a FREQUENCY_RANGE link; band 1 gets only a FREQUENCY link below.
		ParameterLinkingCommand.mSourceParameter = 32830;
		ParameterLinkingCommand.mDestinationPath = mLimSCFDisplayWin.GetObjectName();
		ParameterLinkingCommand.mDestinationParameter = 32788 + (2 * cPEQIntMess.ePEQDynamicParamType.FREQUENCY_RANGE.ordinal()) + SCFBandOffset;
		mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);

		ParameterLinkingCommand.mSourcePath = "StageBox Selector Manager";
		ParameterLinkingCommand.mSourceParameter = 32829;
		ParameterLinkingCommand.mDestinationPath = mLimSCFDisplayWin.GetObjectName();
		ParameterLinkingCommand.mDestinationParameter = 32788 + (2 * cPEQIntMess.ePEQDynamicParamType.FREQUENCY.ordinal()) + SCFBandOffset;
		mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

		// Moving to offset 1 targets band 1's slot, which receives manager parameter 32831, the
		// same source as the side chain LPF text field.
		SCFBandOffset += 1;

		ParameterLinkingCommand.mSourcePath = "StageBox Selector Manager";
		ParameterLinkingCommand.mSourceParameter = 32831;
		ParameterLinkingCommand.mDestinationPath = mLimSCFDisplayWin.GetObjectName();
		ParameterLinkingCommand.mDestinationParameter = 32788 + (2 * cPEQIntMess.ePEQDynamicParamType.FREQUENCY.ordinal()) + SCFBandOffset;
		mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
		
	}
	
	/**
	 * Links the in/out switch, the toggle switch, the threshold, reduction and frequency fields,
	 * both graphs and the select switch to manager parameters. The command object is reused in the
	 * same way as in CreateStaticSCAssignments.
	 */
	private void CreateStaticLimDeEssAssignments()//Assignments that are made once on creation and do not need to be broken
	{
		cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();
		ParameterLinkingCommand.mSourcePath = "StageBox Selector Manager";
		ParameterLinkingCommand.mSourceParameter = 32836;
		ParameterLinkingCommand.mDestinationPath = mLimDeEssInOutLEDSwitch.GetObjectName();
		ParameterLinkingCommand.mDestinationParameter = 32768;
		mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
		
		ParameterLinkingCommand.mSourcePath = "StageBox Selector Manager";
		ParameterLinkingCommand.mSourceParameter = 32835;
		// The limiter graph receives manager parameter 32835, and the next link sends the graph's
		// parameter 32769 back to the same manager parameter, so the graph both shows and sets
		// that value.
		ParameterLinkingCommand.mDestinationPath = mLimiterGraphDisplayWin.GetNetObject().GetObjectName();		
		ParameterLinkingCommand.mDestinationParameter = 32768;
		mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);

		ParameterLinkingCommand.mSourcePath = mLimiterGraphDisplayWin.GetNetObject().GetObjectName();
		ParameterLinkingCommand.mSourceParameter = 32769;
		ParameterLinkingCommand.mDestinationPath = "StageBox Selector Manager";
		ParameterLinkingCommand.mDestinationParameter = 32835;
		mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
		
		ParameterLinkingCommand.mSourcePath = "StageBox Selector Manager";
		ParameterLinkingCommand.mSourceParameter = 32835;
		ParameterLinkingCommand.mDestinationParameter = 32768;
		// Manager parameter 32835 also feeds the threshold field, and below both the de-esser
		// graph and the reduction field, so one value drives the limiter and the de-esser controls
		// alike.
		ParameterLinkingCommand.mDestinationPath = mLimThresholdTextField.GetAudioDriver().GetAudioObject().GetObjectName();			
		mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
		
		ParameterLinkingCommand.mSourcePath = "StageBox Selector Manager";
		ParameterLinkingCommand.mSourceParameter = 32834;
		ParameterLinkingCommand.mDestinationPath = mLimDeEssToggleLEDSwitch.GetObjectName();
		// 0x8000 is 32768, the same destination parameter used for the other switch links.
		ParameterLinkingCommand.mDestinationParameter = 0x8000;
		mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
		
		// Manager parameter 32829, already linked to the side chain HPF field and to band 0's
		// frequency, also feeds the de-esser graph's parameter 32769 and, next, the de-esser
		// frequency field.
		ParameterLinkingCommand.mSourcePath = "StageBox Selector Manager";
		ParameterLinkingCommand.mSourceParameter = 32829;
		ParameterLinkingCommand.mDestinationParameter = 32769;
		ParameterLinkingCommand.mDestinationPath = mDeEsserGraphDisplayWin.GetNetObject().GetObjectName();
		mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
		
		ParameterLinkingCommand.mSourcePath = "StageBox Selector Manager";
		ParameterLinkingCommand.mSourceParameter = 32829;
		ParameterLinkingCommand.mDestinationParameter = 32768;
		ParameterLinkingCommand.mDestinationPath = mDeEssFrequencyTextField.GetAudioDriver().GetAudioObject().GetObjectName();			
		mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
		
		ParameterLinkingCommand.mSourcePath = "StageBox Selector Manager";
		ParameterLinkingCommand.mSourceParameter = 32835;
		ParameterLinkingCommand.mDestinationParameter = 32768;
		ParameterLinkingCommand.mDestinationPath = mDeEsserGraphDisplayWin.GetNetObject().GetObjectName();
		mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

		ParameterLinkingCommand.mSourcePath = "StageBox Selector Manager";
		ParameterLinkingCommand.mSourceParameter = 32835;
		ParameterLinkingCommand.mDestinationParameter = 32768;
		ParameterLinkingCommand.mDestinationPath = mDeEssReductionTextField.GetAudioDriver().GetAudioObject().GetObjectName();			
		mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
		
		// Like the side chain select switch, the limiter select switch sends its value to the
		// manager and to "C P R Button Interpreter", but with different destination parameters.
		ParameterLinkingCommand.mSourcePath = mLimSelectSwitch.GetObjectName();
		ParameterLinkingCommand.mSourceParameter = 32768;	
		ParameterLinkingCommand.mDestinationPath = "StageBox Selector Manager";
		ParameterLinkingCommand.mDestinationParameter = 32837;
		mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
	
		ParameterLinkingCommand.mSourcePath = mLimSelectSwitch.GetObjectName();
		ParameterLinkingCommand.mSourceParameter = 32768;	
		ParameterLinkingCommand.mDestinationPath = "C P R Button Interpreter";

		ParameterLinkingCommand.mDestinationParameter = 32785;
		mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
	}
	
	/**
	 * Called only from ChannelSelected. Input channels take a repeater per channel and offsets
	 * based on the channel modulo 64; mix channels keep the meters' current repeater and offset by
	 * the raw channel number. For example, input channel 70 gives 70%64 = 6, so the side chain
	 * meter gets 33234 and the output meter 32978.
	 */
	private void CreateMeteringAssignments()
	{
		if(mChannelType == eiDRLiveChannelType.IDR_LIVE_INPUT_CHANNEL)
		{
			mLimSCOutputMeter.SetMeteringRepeaterAndParameter(mLiveManager.GetiDRLiveMeteringRepeaterManager().GetMeteringRepeaterForInputChannel(mChannelNumber), 33228 + (mChannelNumber%64));
			
			if(mStereo)
			{
				// For a stereo pair the right meter uses the left's parameter plus one; for
				// example, input channel 65 gives 32973 for the left meter and 32974 for the
				// right.
				mLimOutStereoLeftChannelMeter.SetMeteringRepeaterAndParameter(mLiveManager.GetiDRLiveMeteringRepeaterManager().GetMeteringRepeaterForInputChannel(mChannelNumber), 32972 + (mChannelNumber%64));			
				mLimOutStereoRightChannelMeter.SetMeteringRepeaterAndParameter(mLiveManager.GetiDRLiveMeteringRepeaterManager().GetMeteringRepeaterForInputChannel(mChannelNumber), 32972 + (mChannelNumber%64) + 1);
			}
			else
			{
				mLimOutMonoChannelMeter.SetMeteringRepeaterAndParameter(mLiveManager.GetiDRLiveMeteringRepeaterManager().GetMeteringRepeaterForInputChannel(mChannelNumber), 32972 + (mChannelNumber%64));			
			}
			
			// The gain reduction meter and the histogram are bound to the same parameter, so both
			// display the same signal.
			mLimDeEssGRMeter.SetMeteringRepeaterAndParameter(mLiveManager.GetiDRLiveMeteringRepeaterManager().GetMeteringRepeaterForInputChannel(mChannelNumber), 33420 + mChannelNumber%64);
			mLimHistogramMeter.SetMeteringRepeaterAndParameter(mLiveManager.GetiDRLiveMeteringRepeaterManager().GetMeteringRepeaterForInputChannel(mChannelNumber), 33420 + mChannelNumber%64);
			
			// The de-esser mono and left meters are always assigned the same parameter; the right
			// meter is assigned only for stereo channels.
			mDeEssOutMonoChannelMeter.SetMeteringRepeaterAndParameter(mLiveManager.GetiDRLiveMeteringRepeaterManager().GetMeteringRepeaterForInputChannel(mChannelNumber), 32972 + (mChannelNumber%64));
			mDeEssOutStereoLeftChannelMeter.SetMeteringRepeaterAndParameter(mLiveManager.GetiDRLiveMeteringRepeaterManager().GetMeteringRepeaterForInputChannel(mChannelNumber), 32972 + (mChannelNumber%64));			
			if(mStereo)
				{mDeEssOutStereoRightChannelMeter.SetMeteringRepeaterAndParameter(mLiveManager.GetiDRLiveMeteringRepeaterManager().GetMeteringRepeaterForInputChannel(mChannelNumber), 32972 + (mChannelNumber%64) + 1);}
		}
		else if(mChannelType == eiDRLiveChannelType.IDR_LIVE_MIX_CHANNEL)
		{
			// Mix channels call SetMeteringRepeaterParameter, which keeps each meter's existing
			// repeater, and no modulo is applied; for example, mix 3 gives 33775 for the side
			// chain meter and 33647 and 33648 for the stereo output pair. The de-esser meters are
			// not assigned in this branch.
			mLimSCOutputMeter.SetMeteringRepeaterParameter(33772 + mChannelNumber);
			if(mStereo)
			{
				mLimOutStereoLeftChannelMeter.SetMeteringRepeaterParameter(33644 + mChannelNumber);
				mLimOutStereoRightChannelMeter.SetMeteringRepeaterParameter(33644 + mChannelNumber + 1);
			}
			else
			{
				mLimOutMonoChannelMeter.SetMeteringRepeaterParameter(33644 + mChannelNumber);
			}
			mLimDeEssGRMeter.SetMeteringRepeaterParameter(33836 + mChannelNumber);
			mLimHistogramMeter.SetMeteringRepeaterParameter(33836 + mChannelNumber);
		}
	}
	
	/**
	 * Builds two object names per side, one limiter name and one side chain filter name, each
	 * starting with the stage box host name, and hands them to the library windows. Each branch
	 * either sets new targets or clears them before returning, so names from the previous channel
	 * are replaced.
	 */
	private void CreateLimDeEssIntermediateName()//sets up the intermediate names based on the current channel type and channel number
	{
		Vector<String> LeftLimiterTargetObjectNames = new Vector<String>(2);
		Vector<String> LeftDeEsserTargetObjectNames = new Vector<String>(2);
		if(mChannelType == eiDRLiveChannelType.IDR_LIVE_INPUT_CHANNEL)
		{
			// When no stage box is found for the input channel, both libraries get null targets of
			// the kind matching the stereo flag, and no names are built.
			cStageBoxDiscoveryObject StageBox = mLiveManager.GetStageBoxDiscoveryObjectForInputChannel(mChannelNumber);
			if(StageBox == null){
				if(mStereo)
				{
					mLimiterLibraryPanel.SetStereoTargetNames(null, null);
					mDeEsserLibraryPanel.SetStereoTargetNames(null, null);
				}
				else
				{
					mLimiterLibraryPanel.SetMonoTargetNames(null);
					mDeEsserLibraryPanel.SetMonoTargetNames(null);
				}
				return;
			}
			// Channels are numbered from one with two digits: channel 66 gives 66%64 = 2, plus 1
			// gives "03", so the names end in "Input Channel 03".
			LeftLimiterTargetObjectNames.add(StageBox.GetHostName() + String.format("Limiter DeEss, Input Channel %02d", (mChannelNumber%64) + 1));
			LeftLimiterTargetObjectNames.add(StageBox.GetHostName() + String.format("SCF Lim DeEss, Input Channel %02d", (mChannelNumber%64) + 1));
			LeftDeEsserTargetObjectNames.add(StageBox.GetHostName() + String.format("Limiter DeEss, Input Channel %02d", (mChannelNumber%64) + 1));
			LeftDeEsserTargetObjectNames.add(StageBox.GetHostName() + String.format("SCF Lim DeEss, Input Channel %02d", (mChannelNumber%64) + 1));
			if(mStereo)
			{
				Vector<String> RightLimiterTargetObjectNames = new Vector<String>(2);
				Vector<String> RightDeEsserTargetObjectNames = new Vector<String>(2);
				// The right side uses the next channel, plus 2 instead of plus 1, so channel 66's
				// right names end in "04". The limiter and de-esser libraries receive identical
				// name lists.
				RightLimiterTargetObjectNames.add(StageBox.GetHostName() + String.format("Limiter DeEss, Input Channel %02d", (mChannelNumber%64) + 2));
				RightLimiterTargetObjectNames.add(StageBox.GetHostName() + String.format("SCF Lim DeEss, Input Channel %02d", (mChannelNumber%64) + 2));
				RightDeEsserTargetObjectNames.add(StageBox.GetHostName() + String.format("Limiter DeEss, Input Channel %02d", (mChannelNumber%64) + 2));
				RightDeEsserTargetObjectNames.add(StageBox.GetHostName() + String.format("SCF Lim DeEss, Input Channel %02d", (mChannelNumber%64) + 2));
				mLimiterLibraryPanel.SetStereoTargetNames(LeftLimiterTargetObjectNames, RightLimiterTargetObjectNames);
				mDeEsserLibraryPanel.SetStereoTargetNames(LeftDeEsserTargetObjectNames, RightDeEsserTargetObjectNames);
			}
			else
			{
				mLimiterLibraryPanel.SetMonoTargetNames(LeftLimiterTargetObjectNames);
				mDeEsserLibraryPanel.SetMonoTargetNames(LeftDeEsserTargetObjectNames);
			}		
		}
		else if(mChannelType == eiDRLiveChannelType.IDR_LIVE_MIX_CHANNEL)
		{
			// Mix numbers at or beyond the actual mix output count clear the limiter library targets
			// and return early, so nothing from the previous channel stays in place.
			if(mChannelNumber >= mLiveManager.GetStageBoxDiscoveryObject().GetMixConfiguration().GetNumberOfActualMixOutputChannels()){mLimiterLibraryPanel.SetMonoTargetNames(null); return;}//if we are trying to display a mix that does nto exist return
			
			// The mix output number is mapped to a strip type name and a number within that type.
			// Only the limiter library receives targets in the mix branch; the de-esser library
			// keeps whatever it had.
			String MixTypeName = mLiveManager.GetStageBoxDiscoveryObject().GetMixConfiguration().GetChannelStripTypeFromMixOutputNumber(mChannelNumber).name;
			int ChannelNumberWithinType = mLiveManager.GetStageBoxDiscoveryObject().GetMixConfiguration().GetChannelStripTypeNumberFromMixOutputNumber(mChannelNumber);
			if(mStereo)
			{
				Vector<String> RightLimiterTargetObjectNames = new Vector<String>(2);
				// Left and right names differ only in the trailing side word. A number within the
				// type of 4 prints as "05".
				LeftLimiterTargetObjectNames.add(mLiveManager.GetStageBoxDiscoveryObject().GetHostName() + String.format("Limiter, %s Channel %02d %s", MixTypeName, ChannelNumberWithinType + 1, "Left"));
				LeftLimiterTargetObjectNames.add(mLiveManager.GetStageBoxDiscoveryObject().GetHostName() + String.format("SCF Limiter %s Channel %02d %s", MixTypeName, ChannelNumberWithinType + 1, "Left"));
				RightLimiterTargetObjectNames.add(mLiveManager.GetStageBoxDiscoveryObject().GetHostName() + String.format("Limiter, %s Channel %02d %s", MixTypeName, ChannelNumberWithinType + 1, "Right"));
				RightLimiterTargetObjectNames.add(mLiveManager.GetStageBoxDiscoveryObject().GetHostName() + String.format("SCF Limiter %s Channel %02d %s", MixTypeName, ChannelNumberWithinType + 1, "Right"));
				mLimiterLibraryPanel.SetStereoTargetNames(LeftLimiterTargetObjectNames, RightLimiterTargetObjectNames);
			}
			else
			{
				// Mono names pass an empty side word, so each name ends with the space left by the
				// format string after the channel number.
				LeftLimiterTargetObjectNames.add(mLiveManager.GetStageBoxDiscoveryObject().GetHostName() + String.format("Limiter, %s Channel %02d %s", MixTypeName, ChannelNumberWithinType + 1, ""));
				LeftLimiterTargetObjectNames.add(mLiveManager.GetStageBoxDiscoveryObject().GetHostName() + String.format("SCF Limiter %s Channel %02d %s", MixTypeName, ChannelNumberWithinType + 1, ""));
				mLimiterLibraryPanel.SetMonoTargetNames(LeftLimiterTargetObjectNames);
			}
		}
	}
	
	/**
	 * Returns the side chain graph size for the current mode; it is used at creation and again
	 * when the mode changes.
	 */
	public Dimension GetPEQGraphDisplayDimension()
	{
		if(GetFullScreen()){return cIdentity.FULL_SCREEN_SIDE_CHAIN_SIZE;}
		else{return cIdentity.THUMBNAIL_SIDE_CHAIN_SIZE;}
	}
	
	/**
	 * Chooses between the full-screen and thumbnail graph sizes using the current full-screen
	 * flag.
	 */
	public Dimension GetLimiterGraphDisplayDimension(){
		if(GetFullScreen()){return cIdentity.FULL_SCREEN_GRAPH_SIZE;}
		else{return cIdentity.THUMBNAIL_GRAPH_SIZE;}
	}
	
	/**
	 * Uses the same two sizes as the limiter graph, so both graphs occupy the same space in either
	 * mode.
	 */
	public Dimension GetDeEsserGraphDisplayDimension(){
		if(GetFullScreen()){return cIdentity.FULL_SCREEN_GRAPH_SIZE;}
		else{return cIdentity.THUMBNAIL_GRAPH_SIZE;}
	}

	public void UnlinkChannel(){}
	
	/**
	 * Stores the new channel and stereo flag, then updates meter visibility, library targets and
	 * metering in that order. It does not rebuild the layout; hidden meters keep their grid cells.
	 */
	public void ChannelSelected(int NewChannelNumber, boolean Stereo)
	{
		mChannelNumber = NewChannelNumber;
		mStereo = Stereo;
		
		// Exactly one of the mono meter and the stereo pair is visible in each of the two groups,
		// matching the stereo flag.
		mLimOutMonoChannelMeter.setVisible(!mStereo);
		mLimOutStereoLeftChannelMeter.setVisible(mStereo);
		mLimOutStereoRightChannelMeter.setVisible(mStereo);

		mDeEssOutMonoChannelMeter.setVisible(!mStereo);
		mDeEssOutStereoLeftChannelMeter.setVisible(mStereo);
		mDeEssOutStereoRightChannelMeter.setVisible(mStereo);
		
		CreateLimDeEssIntermediateName();
		CreateMeteringAssignments();
	}
	
	/**
	 * SetFullScreen must run first, because every following call reads GetFullScreen. The graphs
	 * are resized and made editable only in full-screen mode, the gain reduction meter changes
	 * images, and the layout is rebuilt last so that it uses the new sizes.
	 */
	public void FullScreenModeChanged(boolean FullScreen)
	{
		SetFullScreen(FullScreen);
    	
    	mLimSCFDisplayWin.SetGraphControllableEQ(GetFullScreen());
    	mLimSCFDisplayWin.SetRigidSize(GetPEQGraphDisplayDimension());
    	
    	mDeEsserGraphDisplayWin.ChangeFullScreenMode(GetFullScreen());
    	mDeEsserGraphDisplayWin.SetGraphControllableDeEsser(GetFullScreen());
    	
    	mLimiterGraphDisplayWin.ChangeFullScreenMode(GetFullScreen());
    	mLimiterGraphDisplayWin.SetGraphControllableLim(GetFullScreen());
    	
    	if(GetFullScreen())
    	{
        	mLimDeEssGRMeter.SetImages(mMeterImages.mGRInlineMeterLargeBlack, mMeterImages.mGRInlineMeterLargeColour, 1, 1);
    	}
    	else
    	{
        	mLimDeEssGRMeter.SetImages(mMeterImages.mGRMeterSmallBlack, mMeterImages.mGRMeterSmallColour, 1, 1);    		
    	}
        
		LayoutPanelFromCurrentSettings();	//layout the panel based upon the possision setting stored locally
	}

    /**
     * All three getters return the display widgets typed as JPanel, which shows that each widget
     * is itself a JPanel.
     */
    public JPanel GetLimSCFGraphDisplayWin(){return mLimSCFDisplayWin;}
    public JPanel GetLimDeEssGraphDisplayWin(){return mLimiterGraphDisplayWin;}
    public JPanel GetDeEsserGraphDisplayWin(){return mDeEsserGraphDisplayWin;}
	
	/**
	 * One listener instance serves both LED switches and tells them apart by the event source.
	 */
	private void AddSwitchListners()//adds all switch registry listners
	{
		cLimDeEssLEDSwitchActionListener Listner = new cLimDeEssLEDSwitchActionListener();
		mLimDeEssInOutLEDSwitch.addActionListener(Listner);
		mLimDeEssToggleLEDSwitch.addActionListener(Listner);
	}
	
	/**
	 * An inner class, so it reads and writes the window's fields directly, including
	 * mInLimiterState and the shared histogram meter.
	 */
	protected class cLimDeEssLEDSwitchActionListener implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
			// Sources are compared by reference, so only these two exact switch instances are
			// handled; events from anything else are ignored.
			if(mLimDeEssInOutLEDSwitch == e.getSource()) //if it is the theLimDeEssInOutButton
			{
				if(mLimDeEssInOutLEDSwitch.GetSwitchState() == eSwitchState.OFF)
				{
					mLimiterGraphDisplayWin.SetLineColor(ciLiveIdentity.GRAPH_LINE_OUT_COLOR);
				}
				else if(mLimDeEssInOutLEDSwitch.GetSwitchState() == eSwitchState.ON)
				{
					mLimiterGraphDisplayWin.SetLineColor(ciLiveIdentity.GRAPH_LINE_IN_COLOR);
				}

				// The in/out state recolours both graphs, not just the visible one, so the colour
				// is already right when the mode is toggled. A state other than ON or OFF leaves
				// both colours unchanged.
				if(mLimDeEssInOutLEDSwitch.GetSwitchState() == eSwitchState.OFF)
				{
					mDeEsserGraphDisplayWin.SetLineColor(ciLiveIdentity.GRAPH_LINE_OUT_COLOR);
				}
				else if(mLimDeEssInOutLEDSwitch.GetSwitchState() == eSwitchState.ON)
				{
					mDeEsserGraphDisplayWin.SetLineColor(ciLiveIdentity.GRAPH_LINE_IN_COLOR);
				}
			}
			else if(mLimDeEssToggleLEDSwitch == e.getSource())
			{
				// OFF selects the limiter and ON selects the de-esser. The title, the label's
				// selected look and the histogram's parent change together.
				if(mLimDeEssToggleLEDSwitch.GetSwitchState() == eSwitchState.OFF)
				{
					mInLimiterState = true;
					mTitleLabel.SetText("LIMITER");
					mLimDeEssToggleLabel.SetUserControlSelected(false);
					// Adding the meter moves it out of the de-esser histogram panel, because a
					// Swing component can belong to only one container.
					mLimHistogramPanel.add(mLimHistogramMeter);
				}
				else if(mLimDeEssToggleLEDSwitch.GetSwitchState() == eSwitchState.ON)
				{
					mInLimiterState = false;
					mTitleLabel.SetText("DE-ESSER");
					mLimDeEssToggleLabel.SetUserControlSelected(true);
					mDeEssHistogramPanel.add(mLimHistogramMeter);//add the histogram meter.
				}
				// The layout is rebuilt even when the switch state was neither ON nor OFF.
				// revalidate and repaint follow because the children changed while the window was
				// on screen.
				DisconnectOurControllers(false);
				LayoutPanelFromCurrentSettings();
				revalidate();
				repaint();
			}
				
		}
	}
}
