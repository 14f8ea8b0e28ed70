/*
 * Builds and runs the Swing view of one channel's gate. The view has a side chain section (source
 * combo, in/out and select switches, a two-band filter graph and two frequency edit boxes), a
 * library panel, and a main section (attack, release, hold, threshold and depth edit boxes, the
 * gate graph, and output, gain reduction and histogram meters). The constructor creates the
 * components, groups them into sub panels, lays them out for full screen or thumbnail mode, then
 * registers parameter links through mAHNet's system builder so controls follow named network
 * objects, mostly "StageBox Selector Manager". ChannelSelected later stores the channel number and
 * stereo flag and rebuilds the library target names, side chain source links and meter bindings
 * from them. FullScreenModeChanged resizes graphs, swaps meter images and re-runs the layout, and
 * Destruct releases the owned controls.
 */
package com.galderex.dl5000systemmanager;

import com.galderex.ahnet.cParameterLinkingCommand;
import com.galderex.common.cUtilityMethods;
import com.galderex.gui.cFontManager;
import com.galderex.gui.cGUICompileTimeConst;
import com.galderex.gui.cJFreqTextField;
import com.galderex.gui.cJGainTextField;
import com.galderex.gui.cJLEDLatchingSwitch;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJMomentarySwitch;
import com.galderex.gui.cJPanelImageBorder;
import com.galderex.gui.cJTickedBarMeter;
import com.galderex.gui.cJTickedScrollMeter;
import com.galderex.gui.cJTimeTextField;
import com.galderex.gui.cNoInformDefaultMomentarySwitchModelDrv;
import com.galderex.ilive.cGateGraphDisplayWin;
import com.galderex.ilive.cGateIntMess;
import com.galderex.ilive.cMixConfigurationSettings;
import com.galderex.ilive.cPEQIntMess;
import com.galderex.ilive.cSPlaneParametricWidget;
import com.galderex.ilive.cSideChainComboBoxIntermediate;
import com.galderex.ilive.cStageBoxDiscoveryObject;
import com.galderex.ilive.ciLiveIdentity;
import com.galderex.ilive.iGateGraphDisplayWinParent;
import com.galderex.ilive.iPEQGraphDisplayWinParent;
import com.galderex.ilive.iSideChainParent;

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
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.OverlayLayout;

/**
 * One gate editor window that also serves as the parent its PEQ graph, gate graph and side chain
 * combo call back into. Everything channel-dependent is derived from mChannelNumber and mStereo,
 * so those two fields must be set (via ChannelSelected) before meter and library bindings point
 * anywhere useful.
 */
public class cGateDrvWin extends cProcessingWindowBase implements
		iPEQGraphDisplayWinParent, iGateGraphDisplayWinParent,
		iSideChainParent {

	/**
	 * Set once in the constructor. Only IDR_LIVE_INPUT_CHANNEL enables meter binding and library
	 * target naming; any other type leaves both untouched.
	 */
	private cMixConfigurationSettings.eiDRLiveChannelType mChannelType = null;
	/**
	 * Defaults to 0, so the constructor's first side chain link pass is made for channel 0;
	 * ChannelSelected replaces it. Names and meter parameters use it modulo 64.
	 */
	private int mChannelNumber = 0;
	/**
	 * When true, the side chain links and library targets also get a right-hand entry built from
	 * the next channel number (remainder plus 2 instead of plus 1).
	 */
	private boolean mStereo = false;

	// Manager references
	private cMeterImages mMeterImages;
	/**
	 * Supplies the LED and select switch images shared by all four switches.
	 */
	private cSwitchImages mSwitchImages;
	/**
	 * Passed to every label and edit box so they draw with the shared fonts.
	 */
	private cFontManager mFontManager;

	// Base GUI Panel Layers
	private JPanel mRootJPanel; // Root Panel, entire view contains this panel
	/**
	 * Fixed 265 x 343 bordered panel holding the side chain controls; only placed on screen in
	 * full screen mode, inside mRootJPanel at grid cell (0,0).
	 */
	private cJPanelImageBorder mSCSPanel; // Side Chain Panel
	/**
	 * Registered as a child window in CreateBackgroundImagePanelLayer and unregistered in
	 * Destruct; its mono or stereo target names are refreshed by CreateGateIntermediateName on
	 * each channel change.
	 */
	private cLibraryWin mLibraryPanel; // Gate Library Panel
	/**
	 * Fixed 520 x 508 bordered panel for the gate controls; it spans both rows of mRootJPanel's
	 * second column so it sits beside the side chain and library panels.
	 */
	private cJPanelImageBorder mMainPanel; // Gate Main Panel
	/**
	 * One constraints object reused for every add in LayoutFullScreenSideChainPanel; each add
	 * rewrites every field, so earlier values never leak into the next cell.
	 */
	private GridBagConstraints mSCSPanelGBConst = new GridBagConstraints();
	/**
	 * Shared by every add in LayoutFullScreenCenterPanel, including adds into the two component
	 * panels, not only into mMainPanel; every field is reset before each add.
	 */
	private GridBagConstraints mMainPanelGBConst = new GridBagConstraints();

	// Panels
	private JPanel mSCFGraphPanel; // Side Chain Filter Graph Display Panel
	/**
	 * Filled only in thumbnail mode (gate graph, 6-pixel gap, GR meter); it is emptied on every
	 * relayout so full screen mode can take those two components into mMainPanel instead.
	 */
	private JPanel mGateGraphWithMetersPanel; // Panel containing Gate
												// Graph and GR meter
												// only
	private JPanel mGateGraphPanel; // Gate Graph Display panel
	/**
	 * Wraps the scroll meter with the same raised-plus-lowered bevel border used by the two graph
	 * panels.
	 */
	private JPanel mGateHistogramPanel; // Gate Horizontal GR Histogram
										// Panel
	private cJPanelImageBorder mGateAttackReleaseHoldComponentPanel; // Panel
																		// containing
																		// Gate
																		// attack,
																		// release
																		// and hold
																		// controls
	private cJPanelImageBorder mGateThresholdDepthComponentPanel; // Panel containing
																	// Gate threshold
																	// and depth
																	// controls

	// Labels
	private cJLabel mTitleLabel; // Title label ("GATE") for panel in
									// thumbnail mode
	// Gate Side Chain Source Panel Control
	private cJLabel mSideChainTitle; // Title label ("Side Chain") above
										// side chain combo box
	// Gate Side Chain Source Point Combo Box
	private cSideChainComboBoxIntermediate mSideChainComboBoxIntermediate; // The
																			// Gate
																			// Side
																			// Chain
																			// source
																			// combo
																			// box
																			// intermediate
	// Gate Side Chain In/Out Button (LED and Label)
	private cJLabel mSCInOutLabel; // "in" label on button
	/**
	 * Latching switch whose state is driven by the side chain in/out link made in
	 * CreateStaticSCAssignments.
	 */
	private cJLEDLatchingSwitch mSCInOutLEDSwitch; // Button LED
	/**
	 * Holds the "In" label and the LED switch, assembled by AssembleLabeledComponentPanel.
	 */
	private JPanel mSCInOutPanel; // Panel containing Label and LED for
									// side chain in/out switch

	// Gate Side Chain HPF frequency (Label and Text Box)
	private cJLabel mLFLabel; // Label above HPF Frequency edit box
								// in SCF Filter section
	private cJFreqTextField mSCFHFTextField; // Edit box controlling HPF
												// frequency
	private JPanel mSCLFPanel; // Panel containing label and HPF
								// Frequency edit box

	// Gate Side Chain LPF frequency (Label and Text Box)
	private cJLabel mHFLabel; // Label above LPF Frequency edit box
								// in SCF Filter section
	private cJFreqTextField mSCFLFTextField; // Edit Box for LPF
												// frequency control
	private JPanel mSCHFPanel; // Panel containing label and LPF
								// Frequency edit box

	// Gate Side Chain Select Button (SCF Filter Label and Button)
	private JPanel mSCFSelectSwitchPanel; // Panel containing SCF Select
											// button and label
	private cJMomentarySwitch mSCFSelectSwitch; // Momentary side chain
												// filter select button
	private cJLabel mSCFSelectLabel; // "sel" label on button

	// Gate Side Chain Filter SCF Graph
	private cSPlaneParametricWidget mSCFDisplayWin; // iLive Graph
														// displaying SCF
														// filter curve

	// Gate attack edit box panel (Attack label and Edit Box).
	private cJLabel mAttackLabel; // "Attack" label
	/**
	 * Attack is the only time field built with false as its third argument; release and hold pass
	 * true.
	 */
	private cJTimeTextField mGateAttackTextField; // Controls Attack
												// time
	private JPanel mAttackPanel;

	// Gate release edit box panel (Release label and Edit Box).
	private cJLabel mReleaseLabel; // "Release" label
	/**
	 * Fed by the "StageBox Selector Manager" parameter 32784 link.
	 */
	private cJTimeTextField mGateReleaseTextField; // Controls Release
													// time
	private JPanel mReleasePanel; // Panel containing both label and edit
									// box for Release

	// Gate hold edit box panel (Hold label and Edit Box).
	private cJLabel mHoldLabel; // "Hold" label
	/**
	 * Fed by the "StageBox Selector Manager" parameter 32787 link.
	 */
	private cJTimeTextField mGateHoldTextField; // Controls Hold time
	/**
	 * Holds the "Hold" label and hold edit box; placed last in the attack, release and hold row.
	 */
	private JPanel mHoldPanel;

	// Panel containing attack, release and hold controls
	private JPanel mAttackReleaseHoldPanel;

	// Gate graph
	private cGateGraphDisplayWin mGateGraphDisplayWin; // Gate graph
														// display window
														// (controls gate
														// char, threshold
														// and depth edit
														// boxes)
	private cJTickedBarMeter mGateSCOutputMeter; // Gate side chain
													// output level
													// meter
	private cJTickedBarMeter mGateGRMeter; // Gate (in/out) GR Meter
	/**
	 * Bound to the same metering parameter as mGateGRMeter in CreateMeteringAssignments; built
	 * with width 279 and -30.0 as its scale arguments.
	 */
	private cJTickedScrollMeter mGateHistogramMeter; // Gate Horizontal
														// GR Histogram
														// Meter

	// Gate threshold edit box panel (Threshold label and Edit Box)
	private cJLabel mThresholdLabel; // Threshold label
	/**
	 * Has two incoming links: one from the gate graph's parameter 32770 and one from the selector
	 * manager's 32785, so either source can drive it.
	 */
	private cJGainTextField mGateThresholdTextField; // Controls Threshold
														// level
	private JPanel mThresholdPanel;

	// Gate Depth edit box panel (Depth label and Edit Box)
	private cJLabel mDepthLabel; // Depth label
	/**
	 * Has two incoming links: one from the gate graph's parameter 32769 and one from the selector
	 * manager's 32786.
	 */
	private cJGainTextField mGateDepthTextField; // Controls Depth level
	/**
	 * Holds the "Depth" label and depth edit box; sits below the threshold panel with a 33-pixel
	 * rigid gap.
	 */
	private JPanel mDepthPanel;

	// In/Out button (LED and label)
	private cJLabel mGateInOutLabel; // "In" label on button
	/**
	 * Its action events recolour the gate graph line through cGateGraphLEDSwitchActionListener,
	 * and its state is linked from selector manager parameter 32790.
	 */
	private cJLEDLatchingSwitch mGateInOutLEDSwitch; // Button LED
	/**
	 * Holds the "In" label and gate in/out LED switch; placed at the left of the in/sel row in
	 * full screen mode.
	 */
	private JPanel mGateInOutButtonPanel;

	// Gate Select Button (Button and label)
	private JPanel mGateSelectSwitchPanel;
	/**
	 * Its model pushes presses to both the selector manager and the "C P R Button Interpreter"
	 * links set up in CreateStaticGateAssignments.
	 */
	private cJMomentarySwitch mGateSelectSwitch; // Momentary gate
													// select button
	private cJLabel mGateSelectLabel; // "sel" label on button
	/**
	 * Column of threshold and depth panels, rebuilt on each full screen layout.
	 */
	private JPanel mThresholdDepthPanel;

	/**
	 * The call order matters: panels and the library window must exist before components are
	 * grouped, sub panels must exist before layout, and links are registered last because they
	 * read object names from the finished controls. The closing side chain link pass runs for
	 * mChannelNumber, which is still 0 at this point.
	 */
	public cGateDrvWin(cDL5000WindowBase Parent,
			cMixConfigurationSettings.eiDRLiveChannelType ChannelType,
			boolean FullScreen, cDL5000SystemManager DL5000SystemManager) {
		// The base class provides mImageManager, mLiveManager, mAHNet, mBorderRepository and the
		// full screen flag used by everything below, so it must run first.
		super(Parent, DL5000SystemManager, FullScreen); // Calls cProcessingWindowBase
														// constructor

		mChannelType = ChannelType;

		// Copy managcer refernces
		mMeterImages = mImageManager.mMeterImages;
		// Meter and switch image sets are cached because both the constructor and
		// FullScreenModeChanged pick images from them.
		mSwitchImages = mImageManager.mSwitchImages;
		// Needed before any cJLabel or edit box is built.
		mFontManager = mLiveManager.GetFontManager();

		// Creates the title label, the side chain, main and library panels, and the two component
		// panels that the layout methods later fill.
		CreateBackgroundImagePanelLayer();

		// Side chain controls come first because CreateSideChainGraphPanel wraps mSCFDisplayWin,
		// which this step creates.
		CreateSubComponents();

		// Builds the graph, histogram and grouping panels that both layout branches add.
		CreateSubPanels();

		// Chooses full screen or thumbnail arrangement from GetFullScreen.
		LayoutPanelFromCurrentSettings();

		// Must follow component creation because it attaches a listener to mGateInOutLEDSwitch.
		AddListeners();

		// Creates the AHNet parameter connections between GUI components.
		// Creates all static paramter links
		CreateStaticSCAssignments();
		// Gate links use the gate graph's net object and the edit boxes' audio objects, all
		// created above.
		CreateStaticGateAssignments();
		// Sets the library panel's target object names for the current channel.
		CreateGateIntermediateName();

		// Creates the dynamic parameter links e.g. from source combo box change
		CreateDynamicSCSelectAssignments(0);
	}

	/**
	 * Releases each owned control and clears its field; the null checks make a second call skip
	 * controls already released. The library window is destructed and then removed from this
	 * window's children, and the base class is released last, after all its children.
	 */
	public void Destruct() {
		if (mGateInOutLEDSwitch != null) {
			mGateInOutLEDSwitch.Destruct();
			mGateInOutLEDSwitch = null;
		}

		if (mSideChainComboBoxIntermediate != null) {
			mSideChainComboBoxIntermediate.Destruct();
			mSideChainComboBoxIntermediate = null;
		}

		if (mSCInOutLEDSwitch != null) {
			mSCInOutLEDSwitch.Destruct();
			mSCInOutLEDSwitch = null;
		}

		if (mSCFSelectSwitch != null) {
			mSCFSelectSwitch.Destruct();
			mSCFSelectSwitch = null;
		}

		if (mSCFDisplayWin != null) {
			mSCFDisplayWin.Destruct();
			mSCFDisplayWin = null;
		}

		if (mSCFHFTextField != null) {
			mSCFHFTextField.Destruct();
			mSCFHFTextField = null;
		}

		if (mSCFLFTextField != null) {
			mSCFLFTextField.Destruct();
			mSCFLFTextField = null;
		}

		if (mLibraryPanel != null) {
			mLibraryPanel.Destruct();
			this.RemoveChildcWindowBase(mLibraryPanel);
			mLibraryPanel = null;
		}

		if (mGateAttackTextField != null) {
			mGateAttackTextField.Destruct();
			mGateAttackTextField = null;
		}

		if (mGateReleaseTextField != null) {
			mGateReleaseTextField.Destruct();
			mGateReleaseTextField = null;
		}

		if (mGateHoldTextField != null) {
			mGateHoldTextField.Destruct();
			mGateHoldTextField = null;
		}

		if (mGateSelectSwitch != null) {
			mGateSelectSwitch.Destruct();
			mGateSelectSwitch = null;
		}

		if (mGateSCOutputMeter != null) {
			mGateSCOutputMeter.Destruct();
			mGateSCOutputMeter = null;
		}

		if (mGateGRMeter != null) {
			mGateGRMeter.Destruct();
			mGateGRMeter = null;
		}

		if (mGateGraphDisplayWin != null) {
			mGateGraphDisplayWin.Destruct();
			mGateGraphDisplayWin = null;
		}

		if (mGateHistogramMeter != null) {
			mGateHistogramMeter.Destruct();
			mGateHistogramMeter = null;
		}

		if (mGateThresholdTextField != null) {
			mGateThresholdTextField.Destruct();
			mGateThresholdTextField = null;
		}

		if (mGateDepthTextField != null) {
			mGateDepthTextField.Destruct();
			mGateDepthTextField = null;
		}

		super.Destruct();
	}

	/**
	 * Builds the fixed-size framework only: panels, library window and title label. The controls
	 * go in later during layout.
	 */
	private void CreateBackgroundImagePanelLayer() {
		// Create Panel labels
		mTitleLabel = new cJLabel("GATE",
				cIdentity.LABEL_WHITE_TITLE_BAR_TITLE_STYLE, mFontManager);

		// Create Main Panels
		Dimension SCSSize = new Dimension(265, 343);
		// The main panel is 520 x 508; its 3 x 3 grid plus a fourth column for threshold and depth
		// is filled in LayoutFullScreenCenterPanel.
		Dimension MainSize = new Dimension(520, 508);

		// Both outer panels use the dark grey border on the default background, so their outer
		// edge blends with mRootJPanel.
		mSCSPanel = new cJPanelImageBorder(new GridBagLayout(),
				mBorderRepository.mDarkGreyPanelBorder,
				cIdentity.DEFAULT_BACKGROUND_COLOR,
				cIdentity.DARK_GREY_PANEL_INNER_COLOR, SCSSize);
		// Uses GridBagLayout so LayoutFullScreenCenterPanel can place components by grid cell.
		mMainPanel = new cJPanelImageBorder(new GridBagLayout(),
				mBorderRepository.mDarkGreyPanelBorder,
				cIdentity.DEFAULT_BACKGROUND_COLOR,
				cIdentity.DARK_GREY_PANEL_INNER_COLOR, MainSize);

		// Create Library Panel
		mLibraryPanel = new cLibraryWin(this, "GATE", null,
				cIdentity.STANDARD_LIBRARY_SIZE,
				(cDL5000SystemManager) mLiveManager);
		// Registering the library window as a child is paired with RemoveChildcWindowBase in
		// Destruct.
		this.AddChildcWindowBase(mLibraryPanel);

		// Create Component Panels
		Dimension GainSize = new Dimension(235, 45);
		// 330 x 105 panel for attack, release and hold; it spans the top row of mMainPanel.
		Dimension GateAttackReleaseHoldComponentSize = new Dimension(330, 105);
		// 130 x 414 panel for threshold and depth; it spans rows 0 and 1 of mMainPanel's fourth
		// column.
		Dimension GateThresholdDepthComponentSize = new Dimension(130, 414);
		// Component panels take the dark grey inner colour as their background so they sit
		// visually inside the main panel.
		mGateAttackReleaseHoldComponentPanel = new cJPanelImageBorder(
				new GridBagLayout(),
				mBorderRepository.mComponentPanelBorder,
				cIdentity.DARK_GREY_PANEL_INNER_COLOR,
				cIdentity.COMPONENT_PANEL_BACKGROUND_COLOR,
				GateAttackReleaseHoldComponentSize);
		// Gets its one child, mThresholdDepthPanel, from LayoutFullScreenCenterPanel.
		mGateThresholdDepthComponentPanel = new cJPanelImageBorder(
				new GridBagLayout(),
				mBorderRepository.mComponentPanelBorder,
				cIdentity.DARK_GREY_PANEL_INNER_COLOR,
				cIdentity.COMPONENT_PANEL_BACKGROUND_COLOR,
				GateThresholdDepthComponentSize);

		// Add components to Root Panel
		mRootJPanel = new JPanel(new GridBagLayout());
		// A single constraints object is reused for the three adds below, with every field
		// rewritten each time.
		GridBagConstraints RootJPanelGBConst = new GridBagConstraints();
		// Side chain panel at (0,0) with 5 pixels below and right, separating it from the library
		// panel and from the main panel.
		RootJPanelGBConst.gridx = 0;
		RootJPanelGBConst.gridy = 0;
		RootJPanelGBConst.gridwidth = 1;
		RootJPanelGBConst.gridheight = 1;
		RootJPanelGBConst.fill = GridBagConstraints.NONE;
		RootJPanelGBConst.anchor = GridBagConstraints.CENTER;
		RootJPanelGBConst.insets = new Insets(0, 0, 5, 5);
		RootJPanelGBConst.weightx = 0.0;
		RootJPanelGBConst.weighty = 0.0;
		// The grid is two columns: side chain above library on the left, main panel on the right.
		mRootJPanel.add(mSCSPanel, RootJPanelGBConst);

		// Library panel at (0,1); only a right inset of 5 so it lines up under the side chain
		// panel.
		RootJPanelGBConst.gridx = 0;
		RootJPanelGBConst.gridy = 1;
		RootJPanelGBConst.gridwidth = 1;
		RootJPanelGBConst.gridheight = 1;
		RootJPanelGBConst.fill = GridBagConstraints.NONE;
		RootJPanelGBConst.anchor = GridBagConstraints.CENTER;
		RootJPanelGBConst.insets = new Insets(0, 0, 0, 5);
		RootJPanelGBConst.weightx = 0.0;
		RootJPanelGBConst.weighty = 0.0;
		// Adds the library window as the lower-left cell of the root grid.
		mRootJPanel.add(mLibraryPanel, RootJPanelGBConst);

		// Main panel at (1,0) with gridheight 2, so it is as tall as the two left cells together.
		RootJPanelGBConst.gridx = 1;
		RootJPanelGBConst.gridy = 0;
		RootJPanelGBConst.gridwidth = 1;
		RootJPanelGBConst.gridheight = 2;
		RootJPanelGBConst.fill = GridBagConstraints.NONE;
		RootJPanelGBConst.anchor = GridBagConstraints.CENTER;
		RootJPanelGBConst.insets = new Insets(0, 0, 0, 0);
		RootJPanelGBConst.weightx = 0.0;
		RootJPanelGBConst.weighty = 0.0;
		// Adds the main panel as the right-hand cell of the root grid.
		mRootJPanel.add(mMainPanel, RootJPanelGBConst);

		// Matches the background set on this window in full screen mode.
		mRootJPanel.setBackground(cIdentity.DEFAULT_BACKGROUND_COLOR);
	}

	/**
	 * Side chain components are created first, then the main panel components; both must exist
	 * before CreateSubPanels and layout run.
	 */
	private void CreateSubComponents() {
		// Creates the side chain title, combo, switches, filter graph and frequency edit boxes.
		CreateSCPanelComponents();

		// Creates the attack, release, hold, threshold and depth edit boxes, the meters and the
		// gate switches.
		CreateMainPanelComponents();
	}

	/**
	 * Each labelled control is built as a small panel (label plus control) so layout can move it
	 * as one piece; the two frequency edit boxes are registered as user controls at the end.
	 */
	private void CreateSCPanelComponents() {
		// Gate Side Chain Source Panel Control
		mSideChainTitle = new cJLabel("Side Chain",
				cIdentity.LABEL_DARK_GREY_PANEL_MEDIUM_TITLE_STYLE,
				mFontManager);

		// Gate Side Chain Source Point Combo Box Intermediate
		mSideChainComboBoxIntermediate = new cSideChainComboBoxIntermediate(
				"Gate Side Chain Source Select Combo", this, this,
				"GateSideChainComboBoxIntermediate", mLiveManager);
		// Fixed 215 x 26 so the combo keeps its size in the GridBag cell, which uses fill NONE.
		mSideChainComboBoxIntermediate.mSideChainCombo
				.SetRigidSize(215, 26);

		// Gate Side Chain In/Out Button (LED and Label)
		mSCInOutPanel = new JPanel();
		mSCInOutLabel = new cJLabel("In", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
		// Latching LED switch registered on mAHNet under "Gate Side Chain In Out Switch"; that
		// name is what CreateStaticSCAssignments reads back through GetObjectName as a link
		// destination.
		mSCInOutLEDSwitch = new cJLEDLatchingSwitch(mAHNet, "Gate Side Chain In Out Switch",	mSwitchImages.mLightGreyLEDSwitch, true, true, cJLEDLatchingSwitch.eLEDSwtichStyle.WHITE_SWTICH_GREEN_LED, mTraceManager);
		// Combines the "In" label and the LED switch into mSCInOutPanel.
		AssembleLabeledComponentPanel(mSCInOutPanel, mSCInOutLabel,	mSCInOutLEDSwitch);

		// Gate Side Chain Filter Select Switch
		mSCFSelectSwitchPanel = new JPanel();
		// Passed to the switch model below as well as shown beside the button.
		mSCFSelectLabel = new cJLabel("Sel",
				cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
		// The select button keeps the default button model only until setModel below replaces it
		// with the network-backed one.
		mSCFSelectSwitch = new cJMomentarySwitch();
		// Uses the shared select switch images from mSwitchImages.
		mSCFSelectSwitch
				.SetButtonImages(mSwitchImages.mSelectSwitch);
		// Declared outside the try so it is still in scope after the finally block for setModel.
		ButtonModel Model;
		// Locks message polling on the registry router while the switch model is constructed.
		mAHNet.GetRegistryRouter().MessagesPollLock();
		// The model is built inside try so the unlock below always follows the lock.
		try {
			// Model registered on mAHNet as "Gate Side Chain Select Switch" and given the "Sel"
			// label.
			Model = new cNoInformDefaultMomentarySwitchModelDrv(mAHNet,
					"Gate Side Chain Select Switch", true, true,
					mSCFSelectLabel, mTraceManager);
		} finally {
			// Runs even if the model constructor throws, so polling is never left locked.
			mAHNet.GetRegistryRouter().MessagesPollUnLock();
		}
		// Installs the network-backed model on the select button.
		mSCFSelectSwitch.setModel(Model);
		// Combines the "Sel" label and the select button into mSCFSelectSwitchPanel.
		AssembleLabeledComponentPanel(mSCFSelectSwitchPanel, mSCFSelectLabel,
				mSCFSelectSwitch);

		// Main filter curve graph
		mSCFDisplayWin = new cSPlaneParametricWidget(
				"Gate SCF Graph",
				cSPlaneParametricWidget.ePEQModes.TWO_BAND_SIDECHAIN_FILTER,
				cIdentity.SIDE_CHAIN_GRAPH_STYLE_DATA, mAHNet,
				mFontManager, mTraceManager);
		// Fills the two filter bands as separate curves.
		mSCFDisplayWin.SetFillSeparateCurves(true);
		// Size comes from the full screen flag already set by the base constructor;
		// FullScreenModeChanged applies it again when the mode changes.
		mSCFDisplayWin.SetRigidSize(GetPEQGraphDisplayDimension());

		// HPF freq panel
		mSCLFPanel = new JPanel();
		// Built with an empty string; no text is assigned to it anywhere in the code shown.
		mLFLabel = new cJLabel("", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
		// Frequency edit box registered on mAHNet under "Gate Side Chain HPF TFT Edit Box"; its
		// audio object's name is used as a link destination in CreateStaticSCAssignments.
		mSCFHFTextField = new cJFreqTextField(mAHNet, "Gate Side Chain HPF TFT Edit Box", 16791, 47406, mFontManager, mTraceManager);
		// Combines the empty label and the HPF edit box into mSCLFPanel.
		AssembleLabeledComponentPanel(mSCLFPanel, mLFLabel, mSCFHFTextField);

		// LPF freq panel
		mSCHFPanel = new JPanel();
		// Also built with an empty string, like mLFLabel.
		mHFLabel = new cJLabel("", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
		// Registered under "Gate Side Chain LPF TFT Edit Box"; its audio object is the destination
		// for selector manager parameter 32782.
		mSCFLFTextField = new cJFreqTextField(mAHNet, "Gate Side Chain LPF TFT Edit Box", 22611, 53226, mFontManager, mTraceManager);
		// Combines the empty label and the LPF edit box into mSCHFPanel.
		AssembleLabeledComponentPanel(mSCHFPanel, mHFLabel, mSCFLFTextField);

		// Registers both frequency edit boxes with the base class user control listener.
		AddUserControlListener(mSCFLFTextField);
		AddUserControlListener(mSCFHFTextField);
	}

	/**
	 * Each edit box shares a style and is wrapped with its label on the component panel background
	 * colour; the gain reduction meter's images depend on the full screen flag at construction,
	 * and the same two image pairs are swapped later in FullScreenModeChanged.
	 */
	private void CreateMainPanelComponents() {
		// Attack label and edit box
		mAttackPanel = new JPanel();
		// Uses the same dark grey label style as the side chain labels.
		mAttackLabel = new cJLabel("Attack", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
		// Time field built from cGateIntMess's attack exponent and offset constants, with 0 and
		// 127 as the two bounds passed to it.
		mGateAttackTextField = new cJTimeTextField(cGateIntMess.GATE_ATTACK_EXP, cGateIntMess.GATE_ATTACK_OFFSET, false, mAHNet, "Gate Attack Edit Box", 0, 127, mFontManager, mTraceManager);
		// The extra colour argument makes the wrapper panel match the component panel it will sit
		// in.
		AssembleLabeledComponentPanel(mAttackPanel, mAttackLabel,
				mGateAttackTextField, cIdentity.COMPONENT_PANEL_BACKGROUND_COLOR);

		// Release label and edit box
		mReleasePanel = new JPanel();
		// Label shown above the release edit box.
		mReleaseLabel = new cJLabel("Release", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
		// Same bounds as attack but with release constants and true as the third argument.
		mGateReleaseTextField = new cJTimeTextField(cGateIntMess.GATE_RELEASE_EXP, cGateIntMess.GATE_RELEASE_OFFSET, true, mAHNet, "Gate Release Edit Box", 0, 127, mFontManager, mTraceManager);
		// Wraps the release label and edit box on the component panel colour.
		AssembleLabeledComponentPanel(mReleasePanel, mReleaseLabel,
				mGateReleaseTextField, cIdentity.COMPONENT_PANEL_BACKGROUND_COLOR);

		// Hold label and edit box
		mHoldPanel = new JPanel();
		// Label shown above the hold edit box.
		mHoldLabel = new cJLabel("Hold", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
		// Hold uses its own exponent and offset constants and the same 0 to 127 bounds.
		mGateHoldTextField = new cJTimeTextField(cGateIntMess.GATE_HOLD_EXP, cGateIntMess.GATE_HOLD_OFFSET, true, mAHNet, "Gate Hold Edit Box", 0, 127, mFontManager, mTraceManager);
		// Wraps the hold label and edit box on the component panel colour.
		AssembleLabeledComponentPanel(mHoldPanel, mHoldLabel, mGateHoldTextField, cIdentity.COMPONENT_PANEL_BACKGROUND_COLOR);

		// Side chain output meter and GR meter
		mGateSCOutputMeter = new cJTickedBarMeter(this, 0,
				mLiveManager.GetMeterRepeater(), mMeterImages.mMonoMeterLargeM72P20COff, mMeterImages.mMonoMeterLargeM72P20COn, 1, 1,
				-18432, 5120, 32767, -768, 4608, 
				mAHNet, "Gate Side Chain Output Meter", mTraceManager);
		// The two branches differ only in the image pair; the numeric arguments are identical in
		// both.
		if (GetFullScreen() == true) {
			// Full screen uses the large inline gain reduction images.
			mGateGRMeter = new cJTickedBarMeter(this, 0, mLiveManager.GetMeterRepeater(), 
					mMeterImages.mGRInlineMeterLargeBlack, mMeterImages.mGRInlineMeterLargeColour, 1, 1, -7680, 0, 32767, 
					-768, 0, mAHNet, "Gate Side Chain GR Meter", mTraceManager);	
		} else {
			// Thumbnail mode uses the small gain reduction images.
			mGateGRMeter = new cJTickedBarMeter(this, 0, mLiveManager.GetMeterRepeater(), 
					mMeterImages.mGRMeterSmallBlack, mMeterImages.mGRMeterSmallColour, 1, 1, -7680, 0, 32767, 
					-768, 0, mAHNet, "Gate Side Chain GR Meter", mTraceManager);	
		}

		// Threshold label and edit box
		mThresholdPanel = new JPanel();
		// Label shown above the threshold edit box.
		mThresholdLabel = new cJLabel("Threshold", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
		// Gain edit box registered as "Gate Threshold Gain Edit Box" with 14336 and 35840 as its
		// two bounds.
		mGateThresholdTextField = new cJGainTextField(mAHNet, "Gate Threshold Gain Edit Box", 14336, 
				35840, mFontManager, mTraceManager);
		// Wraps the threshold label and edit box on the component panel colour.
		AssembleLabeledComponentPanel(mThresholdPanel, mThresholdLabel, mGateThresholdTextField, cIdentity.COMPONENT_PANEL_BACKGROUND_COLOR);

		// Depth label and edit box
		mDepthPanel = new JPanel();
		// Label shown above the depth edit box.
		mDepthLabel = new cJLabel("Depth", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
		// Depth uses 32768 and 48128 as its bounds, a different pair from threshold.
		mGateDepthTextField = new cJGainTextField(mAHNet, "Gate Depth Gain Edit Box", 32768, 
				48128, mFontManager, mTraceManager);
		// Wraps the depth label and edit box on the component panel colour.
		AssembleLabeledComponentPanel(mDepthPanel, mDepthLabel, mGateDepthTextField, cIdentity.COMPONENT_PANEL_BACKGROUND_COLOR);
		
		// In/Out LED button
		mGateInOutButtonPanel = new JPanel();
		// "In" label for the gate in/out switch.
		mGateInOutLabel = new cJLabel("In", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE,mFontManager);
		// Unlike the side chain in/out switch, this constructor call passes one boolean instead of
		// two.
		mGateInOutLEDSwitch = new cJLEDLatchingSwitch(mAHNet, "Gate In Out Switch", mSwitchImages.mLightGreyLEDSwitch, true, cJLEDLatchingSwitch.eLEDSwtichStyle.WHITE_SWTICH_GREEN_LED, mTraceManager);
		// Combines the label and LED switch into mGateInOutButtonPanel.
		AssembleLabeledComponentPanel(mGateInOutButtonPanel, mGateInOutLabel, mGateInOutLEDSwitch);

		// Gate Select Switch
		mGateSelectSwitchPanel = new JPanel();
		// Passed to the gate select model as well as displayed.
		mGateSelectLabel = new cJLabel("Sel", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
		// Same pattern as the side chain select button: the image is set first, then the default
		// model is replaced.
		mGateSelectSwitch = new cJMomentarySwitch();
		// Uses the shared select switch images.
		mGateSelectSwitch.SetButtonImages(mSwitchImages.mSelectSwitch);
		// Declared outside the try so setModel can use it after the finally block.
		ButtonModel Model;
		// Message polling is locked only for the model's construction.
		mAHNet.GetRegistryRouter().MessagesPollLock();
		try {
			// Registered as "Gate Select Switch"; CreateStaticGateAssignments reads that name back
			// for two outgoing links.
			Model = new cNoInformDefaultMomentarySwitchModelDrv(mAHNet, "Gate Select Switch", true, true, mGateSelectLabel, mTraceManager);
		} finally {
			// Always runs, so the router is unlocked even if model construction fails.
			mAHNet.GetRegistryRouter().MessagesPollUnLock();
		}
		// Installs the network-backed model on the gate select button.
		mGateSelectSwitch.setModel(Model);
		// Combines the "Sel" label and the gate select button into mGateSelectSwitchPanel.
		AssembleLabeledComponentPanel(mGateSelectSwitchPanel, mGateSelectLabel, mGateSelectSwitch);

		// User control listeners for the edit boxes
		AddUserControlListener(mGateAttackTextField);
		AddUserControlListener(mGateReleaseTextField);
		AddUserControlListener(mGateHoldTextField);
		AddUserControlListener(mGateThresholdTextField);
		AddUserControlListener(mGateDepthTextField);
	}

	/**
	 * The four builders only create panels; none of them depends on the full screen flag except
	 * the gate graph, which receives it at construction.
	 */
	private void CreateSubPanels() {
		// Wraps the side chain filter graph in a bevelled panel.
		CreateSideChainGraphPanel();

		// Creates the gate graph, its bevelled panel and the empty graph-with-meters panel.
		CreateGateGraphPanel();

		// Creates the histogram meter and its bevelled panel.
		CreateGateHistogramPanel();

		// Creates the two empty grouping panels that LayoutFullScreenCenterPanel refills on each
		// layout.
		CreateGateLayoutSubPanels();
	}

	/**
	 * Vertical BoxLayout wrapper around the filter graph with a raised outer and lowered inner
	 * bevel.
	 */
	private void CreateSideChainGraphPanel() {
		mSCFGraphPanel = new JPanel();
		mSCFGraphPanel.setLayout(new BoxLayout(mSCFGraphPanel, BoxLayout.Y_AXIS));
		mSCFGraphPanel.add(mSCFDisplayWin);
		mSCFGraphPanel.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
		mSCFGraphPanel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createRaisedBevelBorder(), BorderFactory.createLoweredBevelBorder()));
		// The client property key is matched as the exact string shown, including its spelling;
		// any reader must use the identical key.
		mSCFGraphPanel.putClientProperty("Mouse Redirecton Enabled", true);
	}

	/**
	 * The graph gets the same -18432 and 4608 pair that the side chain output meter receives, plus
	 * the full screen flag so it starts at the matching size.
	 */
	private void CreateGateGraphPanel() {
		mGateGraphWithMetersPanel = new JPanel();

		// Gate Graph Panel contains the gate graph display window
		mGateGraphPanel = new JPanel();
		// Horizontal box so the gate graph sizes itself inside the bevel.
		mGateGraphPanel.setLayout(new BoxLayout(mGateGraphPanel, BoxLayout.X_AXIS));
		mGateGraphDisplayWin = new cGateGraphDisplayWin(this, "Gate Graph",	GetFullScreen(), -18432, 4608, 
				mAHNet, mFontManager, cIdentity.GATE_GRAPH_STYLE_DATA, mTraceManager);
		mGateGraphPanel.add(mGateGraphDisplayWin);
		mGateGraphPanel.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
		mGateGraphPanel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createRaisedBevelBorder(), 
				BorderFactory.createLoweredBevelBorder()));
	}

	/**
	 * The histogram panel is only placed in full screen mode, in mMainPanel's row 2 under the gate
	 * graph.
	 */
	private void CreateGateHistogramPanel() {
		mGateHistogramPanel = new JPanel();
		mGateHistogramPanel.setLayout(new BoxLayout(mGateHistogramPanel, BoxLayout.X_AXIS));
		mGateHistogramMeter = new cJTickedScrollMeter(0,
				mLiveManager.GetMeterRepeater(),
				mMeterImages.mScrollMeterBlackBackground,
				mMeterImages.mScrollMeterScaleBackground,
				mMeterImages.mScrollMeterScaleLabel,
				279,	-30.0, mAHNet,
				"Gate GR Histogram Meter", mTraceManager);
		mGateHistogramPanel.add(mGateHistogramMeter);
		mGateHistogramPanel.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
		mGateHistogramPanel.setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createRaisedBevelBorder(),
				BorderFactory.createLoweredBevelBorder()));
	}

	/**
	 * The grouping panels are created empty; their layout managers and children are set each time
	 * the full screen layout runs.
	 */
	private void CreateGateLayoutSubPanels() {
		mAttackReleaseHoldPanel = new JPanel();

		mThresholdDepthPanel = new JPanel();
	}

	/**
	 * Rebuilds the whole view from the current full screen flag. The removeAll calls come first so
	 * repeated calls, one per mode change, do not stack struts or duplicate components. Full
	 * screen shows mRootJPanel centred in a GridBagLayout; thumbnail builds a title bar plus a
	 * two-column centre directly on this window.
	 */
	private void LayoutPanelFromCurrentSettings() {
		// Clears this window so the old root or thumbnail tree is detached before the new one is
		// added.
		this.removeAll();
		// Emptied so full screen mode can re-parent the gate graph panel and GR meter into
		// mMainPanel.
		mGateGraphWithMetersPanel.removeAll();

		mSCSPanel.removeAll();
		mMainPanel.removeAll();

		// The same mGateGraphPanel and mGateGRMeter objects are placed differently in each branch.
		if (GetFullScreen() == true) {
			LayoutFullScreenSideChainPanel();
			LayoutFullScreenCenterPanel();

			// A GridBagLayout with default constraints keeps the fixed-size root panel centred at
			// its preferred size.
			this.setLayout(new GridBagLayout());
			this.add(mRootJPanel, new GridBagConstraints());
			this.setBackground(cIdentity.DEFAULT_BACKGROUND_COLOR);
		} else {
			// Horizontal centre row: filter graph column on the left, gate graph and GR meter
			// column on the right, centred by glue on both sides.
			JPanel CenterPanel = new JPanel();
			CenterPanel.setLayout(new BoxLayout(CenterPanel, BoxLayout.X_AXIS));
			CenterPanel
					.setBackground(cIdentity.DEFAULT_THUMBNAIL_BACKGROUND_COLOR);

			// Title panel layout
			Dimension TitleSize = new Dimension(
					cIdentity.THUMBNAIL_LARGE_WHITE_TITLE);

			// The OverlayLayout stacks the title label over the white title bar image at the same
			// fixed size.
			JPanel OverlayPanel = new JPanel();
			cUtilityMethods.MakeTransparent(OverlayPanel);
			OverlayPanel.setLayout(new OverlayLayout(OverlayPanel));
			cUtilityMethods.SetRigidSize(OverlayPanel, TitleSize);

			// Null layout: this panel only paints the white title bar border and has no children.
			JPanel TitlePanel = new cJPanelImageBorder(null,
					mBorderRepository.mWhiteTitleBarBorder,
					cIdentity.DARK_GREY_PANEL_INNER_COLOR,
					cIdentity.WHITE_TITLE_BAR_INNER_COLOR, TitleSize);

			// Transparent GridBag panel so the title label is centred over the bar beneath it.
			JPanel LabelPanel = new JPanel(new GridBagLayout());
			cUtilityMethods.MakeTransparent(LabelPanel);
			cUtilityMethods.SetRigidSize(LabelPanel, TitleSize);

			GridBagConstraints GBConst = new GridBagConstraints();
			GBConst.gridx = 0;
			GBConst.gridy = 0;
			GBConst.gridwidth = 1;
			GBConst.gridheight = 1;
			// Fill BOTH lets the label take the whole title area.
			GBConst.fill = GridBagConstraints.BOTH;
			GBConst.anchor = GridBagConstraints.CENTER;
			GBConst.insets = new Insets(0, 0, 0, 0);
			GBConst.weightx = 0;
			GBConst.weighty = 0;
			LabelPanel.add(mTitleLabel, GBConst);

			// Both layers need the same X alignment or OverlayLayout offsets them.
			LabelPanel.setAlignmentX(JComponent.CENTER_ALIGNMENT);
			TitlePanel.setAlignmentX(JComponent.CENTER_ALIGNMENT);
			// Swing paints the component added first on top, so the label is drawn over the title
			// bar.
			OverlayPanel.add(LabelPanel);
			OverlayPanel.add(TitlePanel);

			JPanel TitleContainerPanel = new JPanel();
			cUtilityMethods.MakeTransparent(TitleContainerPanel);
			TitleContainerPanel.setLayout(new BoxLayout(TitleContainerPanel,
					BoxLayout.X_AXIS));
			// 5-pixel rigid areas on each side keep the title bar off the window edges.
			TitleContainerPanel.add(Box.createRigidArea(new Dimension(5, 5)));
			TitleContainerPanel.add(OverlayPanel);
			TitleContainerPanel.add(Box.createRigidArea(new Dimension(5, 5)));

			// Main Panel Layout
			JPanel LeftPanel = new JPanel();
			JPanel RightPanel = new JPanel();

			LeftPanel.setLayout(new BoxLayout(LeftPanel, BoxLayout.Y_AXIS));
			LeftPanel.setBackground(cIdentity.DEFAULT_THUMBNAIL_BACKGROUND_COLOR);
			RightPanel.setLayout(new BoxLayout(RightPanel, BoxLayout.Y_AXIS));
			RightPanel.setBackground(cIdentity.DEFAULT_THUMBNAIL_BACKGROUND_COLOR);
			// A 4-pixel strut above the filter graph in the left column.
			LeftPanel.add(Box.createVerticalStrut(4));
			LeftPanel.add(mSCFGraphPanel);

			// Panel to contain main graph and gate GR metering
			mGateGraphWithMetersPanel.setBackground(cIdentity.DEFAULT_THUMBNAIL_BACKGROUND_COLOR);
			// Horizontal row: gate graph, 6-pixel gap, then the GR meter.
			mGateGraphWithMetersPanel.setLayout(new BoxLayout(mGateGraphWithMetersPanel, BoxLayout.X_AXIS));
			mGateGraphWithMetersPanel.add(mGateGraphPanel);
			mGateGraphWithMetersPanel.add(Box.createRigidArea(new Dimension(6, 0)));
			mGateGraphWithMetersPanel.add(mGateGRMeter);
			RightPanel.add(mGateGraphWithMetersPanel);

			// Glue on both ends centres the two columns; the rigid struts set the gaps between
			// them.
			CenterPanel.add(Box.createHorizontalGlue());
			CenterPanel.add(Box.createRigidArea(cIdentity.DEFAULT_THUMBNAILS_HORIZONTAL_RIGID_STRUT));
			CenterPanel.add(LeftPanel);
			CenterPanel.add(Box.createRigidArea(cIdentity.DEFAULT_THUMBNAILS_HORIZONTAL_RIGID_STRUT));
			CenterPanel.add(RightPanel);
			CenterPanel.add(Box.createRigidArea(cIdentity.DEFAULT_THUMBNAILS_HORIZONTAL_RIGID_STRUT));
			CenterPanel.add(Box.createHorizontalGlue());

			// Vertical stack: strut, title, strut, glue, centre row, strut, glue.
			this.setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

			// Main Thumbnail Panel Layout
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
	 * Fills mSCSPanel as a two-column grid: title and combo across both columns in rows 0 and 1,
	 * in/out and select side by side in row 2, the filter graph across both in row 3, and the two
	 * frequency panels in row 4.
	 */
	private void LayoutFullScreenSideChainPanel() {
		mSCSPanel.removeAll();

		mSCSPanelGBConst.gridx = 0;
		mSCSPanelGBConst.gridy = 0;
		mSCSPanelGBConst.gridwidth = 2;
		mSCSPanelGBConst.gridheight = 1;
		mSCSPanelGBConst.fill = GridBagConstraints.NONE;
		mSCSPanelGBConst.anchor = GridBagConstraints.FIRST_LINE_START;
		// The -2 top inset pulls the title up slightly toward the panel border.
		mSCSPanelGBConst.insets = new Insets(-2, 0, 0, 0);
		mSCSPanelGBConst.weightx = 0;
		mSCSPanelGBConst.weighty = 0;
		mSCSPanel.add(mSideChainTitle, mSCSPanelGBConst);

		// Side chain source combo box source
		mSCSPanelGBConst.gridx = 0;
		mSCSPanelGBConst.gridy = 1;
		mSCSPanelGBConst.gridwidth = 2;
		mSCSPanelGBConst.gridheight = 1;
		mSCSPanelGBConst.fill = GridBagConstraints.NONE;
		mSCSPanelGBConst.anchor = GridBagConstraints.CENTER;
		mSCSPanelGBConst.insets = new Insets(5, 0, 5, 0);
		mSCSPanelGBConst.weightx = 0;
		mSCSPanelGBConst.weighty = 0;
		// The combo box itself is added, not the intermediate object that owns it.
		mSCSPanel.add(mSideChainComboBoxIntermediate.mSideChainCombo,	mSCSPanelGBConst);

		// Side Chain in/out button and side chain select button
		mSCSPanelGBConst.gridx = 0;
		mSCSPanelGBConst.gridy = 2;
		mSCSPanelGBConst.gridwidth = 1;
		mSCSPanelGBConst.gridheight = 1;
		mSCSPanelGBConst.fill = GridBagConstraints.NONE;
		mSCSPanelGBConst.anchor = GridBagConstraints.CENTER;
		mSCSPanelGBConst.insets = new Insets(0, 10, 10, 0);
		// Weight 1 on both row 2 cells splits spare width evenly, so each switch panel centres in
		// half of the panel.
		mSCSPanelGBConst.weightx = 1;
		mSCSPanelGBConst.weighty = 0;
		mSCSPanel.add(mSCInOutPanel, mSCSPanelGBConst);

		mSCSPanelGBConst.gridx = 1;
		mSCSPanelGBConst.gridy = 2;
		mSCSPanelGBConst.gridwidth = 1;
		mSCSPanelGBConst.gridheight = 1;
		mSCSPanelGBConst.fill = GridBagConstraints.NONE;
		mSCSPanelGBConst.anchor = GridBagConstraints.CENTER;
		mSCSPanelGBConst.insets = new Insets(0, 0, 10, 10);
		mSCSPanelGBConst.weightx = 1;
		mSCSPanelGBConst.weighty = 0;
		mSCSPanel.add(mSCFSelectSwitchPanel, mSCSPanelGBConst);

		// SCF graph
		mSCSPanelGBConst.gridx = 0;
		mSCSPanelGBConst.gridy = 3;
		mSCSPanelGBConst.gridwidth = 2;
		mSCSPanelGBConst.gridheight = 1;
		mSCSPanelGBConst.fill = GridBagConstraints.NONE;
		mSCSPanelGBConst.anchor = GridBagConstraints.CENTER;
		mSCSPanelGBConst.insets = new Insets(0, 0, 13, 0);
		mSCSPanelGBConst.weightx = 0;
		mSCSPanelGBConst.weighty = 0;
		// The 13-pixel bottom inset separates the graph from the frequency edit boxes below.
		mSCSPanel.add(mSCFGraphPanel, mSCSPanelGBConst);

		// HPF LPF edit boxes

		mSCSPanelGBConst.gridx = 0;
		mSCSPanelGBConst.gridy = 4;
		mSCSPanelGBConst.gridwidth = 1;
		mSCSPanelGBConst.gridheight = 1;
		mSCSPanelGBConst.fill = GridBagConstraints.NONE;
		mSCSPanelGBConst.anchor = GridBagConstraints.CENTER;
		mSCSPanelGBConst.insets = new Insets(0, 0, 7, 0);
		// Both frequency panels get weight 1 so they centre in equal halves, like the switches.
		mSCSPanelGBConst.weightx = 1;
		mSCSPanelGBConst.weighty = 0;
		mSCSPanel.add(mSCLFPanel, mSCSPanelGBConst);
		mSCSPanelGBConst.gridx = 1;
		mSCSPanelGBConst.gridy = 4;
		mSCSPanelGBConst.gridwidth = 1;
		mSCSPanelGBConst.gridheight = 1;
		mSCSPanelGBConst.fill = GridBagConstraints.NONE;
		mSCSPanelGBConst.anchor = GridBagConstraints.CENTER;
		mSCSPanelGBConst.insets = new Insets(0, 0, 7, 0);
		mSCSPanelGBConst.weightx = 1;
		mSCSPanelGBConst.weighty = 0;
		mSCSPanel.add(mSCHFPanel, mSCSPanelGBConst);
	}

	/**
	 * Fills mMainPanel and its two component panels. Layout: row 0 holds attack, release and hold
	 * across columns 0 to 2; row 1 holds output meter, gate graph and GR meter; column 3 holds
	 * threshold and depth over rows 0 and 1; row 2 holds the histogram under the graph and the
	 * in/sel row across columns 2 and 3. mMainPanelGBConst is rewritten in full before each add.
	 */
	private void LayoutFullScreenCenterPanel() {
		mMainPanel.removeAll();

		// Add Gate Attack, release and hold components to panel and add this
		// panel to to main GUI component panel
		mAttackReleaseHoldPanel.removeAll();
		mAttackReleaseHoldPanel.setLayout(new BoxLayout(mAttackReleaseHoldPanel,
				BoxLayout.X_AXIS));

		// 5-pixel struts at the ends and glue between spread the three panels across the row.
		mAttackReleaseHoldPanel.add(Box.createHorizontalStrut(5));
		mAttackReleaseHoldPanel.add(mAttackPanel);
		mAttackReleaseHoldPanel.add(Box.createHorizontalGlue());
		mAttackReleaseHoldPanel.add(mReleasePanel);
		mAttackReleaseHoldPanel.add(Box.createHorizontalGlue());
		mAttackReleaseHoldPanel.add(mHoldPanel);
		mAttackReleaseHoldPanel.add(Box.createHorizontalStrut(5));

		mAttackReleaseHoldPanel.setBackground(cIdentity.COMPONENT_PANEL_BACKGROUND_COLOR);

		// Add attack, release and hold panel to GUI componet panel
		mMainPanelGBConst.gridx = 0;
		mMainPanelGBConst.gridy = 0;
		mMainPanelGBConst.gridwidth = 1;
		mMainPanelGBConst.gridheight = 1;
		mMainPanelGBConst.fill = GridBagConstraints.HORIZONTAL;
		mMainPanelGBConst.anchor = GridBagConstraints.CENTER;
		mMainPanelGBConst.insets = new Insets(0, 5, 0, 5);
		mMainPanelGBConst.weightx = 1;
		mMainPanelGBConst.weighty = 0;
		mGateAttackReleaseHoldComponentPanel.add(mAttackReleaseHoldPanel, mMainPanelGBConst);

		// Add gate attack, release and hold panel to main panel
		mMainPanelGBConst.gridx = 0;
		// The component panel spans three columns, the width of meter, graph and GR meter below
		// it.
		mMainPanelGBConst.gridy = 0;
		mMainPanelGBConst.gridwidth = 3;
		mMainPanelGBConst.gridheight = 1;
		mMainPanelGBConst.fill = GridBagConstraints.HORIZONTAL;
		mMainPanelGBConst.anchor = GridBagConstraints.CENTER;
		mMainPanelGBConst.insets = new Insets(0, 0, 20, 0);
		mMainPanelGBConst.weightx = 0;
		mMainPanelGBConst.weighty = 0;
		mMainPanel.add(mGateAttackReleaseHoldComponentPanel, mMainPanelGBConst);

		// Add Gate Output metering, graph metering and graph display window to
		// layout
		mMainPanelGBConst.gridx = 0;
		mMainPanelGBConst.gridy = 1;
		mMainPanelGBConst.gridwidth = 1;
		mMainPanelGBConst.gridheight = 1;
		mMainPanelGBConst.fill = GridBagConstraints.NONE;
		mMainPanelGBConst.anchor = GridBagConstraints.PAGE_END;
		mMainPanelGBConst.insets = new Insets(0, 2, 13, 6);
		mMainPanelGBConst.weightx = 0;
		mMainPanelGBConst.weighty = 0;
		mMainPanel.add(mGateSCOutputMeter, mMainPanelGBConst);

		mMainPanelGBConst.gridx = 1;
		mMainPanelGBConst.gridy = 1;
		mMainPanelGBConst.gridwidth = 1;
		mMainPanelGBConst.gridheight = 1;
		mMainPanelGBConst.fill = GridBagConstraints.NONE;
		mMainPanelGBConst.anchor = GridBagConstraints.PAGE_END;
		mMainPanelGBConst.insets = new Insets(0, 0, 10, 0);
		mMainPanelGBConst.weightx = 0;
		mMainPanelGBConst.weighty = 0;
		mMainPanel.add(mGateGraphPanel, mMainPanelGBConst);

		mMainPanelGBConst.gridx = 2;
		mMainPanelGBConst.gridy = 1;
		mMainPanelGBConst.gridwidth = 1;
		mMainPanelGBConst.gridheight = 1;
		mMainPanelGBConst.fill = GridBagConstraints.NONE;
		mMainPanelGBConst.anchor = GridBagConstraints.PAGE_END;
		mMainPanelGBConst.insets = new Insets(0, 19, 13, 0);
		mMainPanelGBConst.weightx = 0;
		mMainPanelGBConst.weighty = 0;
		mMainPanel.add(mGateGRMeter, mMainPanelGBConst);

		// Add Gate threshold and depth components to panel and add this
		mThresholdDepthPanel.removeAll();
		mThresholdDepthPanel.setLayout(new BoxLayout(mThresholdDepthPanel,
				BoxLayout.Y_AXIS));
		// Glue above pushes threshold and depth toward the bottom of the tall component panel.
		mThresholdDepthPanel.add(Box.createVerticalGlue());
		mThresholdDepthPanel.add(mThresholdPanel);
		mThresholdDepthPanel.add(Box.createRigidArea(new Dimension(0, 33)));
		mThresholdDepthPanel.add(mDepthPanel);

		mThresholdDepthPanel.setBackground(cIdentity.COMPONENT_PANEL_BACKGROUND_COLOR);

		// Add threshold and depth components to their component panel
		mMainPanelGBConst.gridx = 0;
		mMainPanelGBConst.gridy = 1;
		mMainPanelGBConst.gridwidth = 1;
		mMainPanelGBConst.gridheight = 1;
		mMainPanelGBConst.fill = GridBagConstraints.VERTICAL;
		mMainPanelGBConst.anchor = GridBagConstraints.PAGE_END;
		mMainPanelGBConst.insets = new Insets(0, 0, 17, 0);
		mMainPanelGBConst.weightx = 0;
		mMainPanelGBConst.weighty = 1;
		mGateThresholdDepthComponentPanel.add(mThresholdDepthPanel, mMainPanelGBConst);
		
		// Add Gate threshold and depth panel to main panel
		mMainPanelGBConst.gridx = 3;
		mMainPanelGBConst.gridy = 0;
		mMainPanelGBConst.gridwidth = 1;
		mMainPanelGBConst.gridheight = 2;
		mMainPanelGBConst.fill = GridBagConstraints.NONE;
		mMainPanelGBConst.anchor = GridBagConstraints.LINE_END;
		mMainPanelGBConst.insets = new Insets(0, 0, 10, 20);
		mMainPanelGBConst.weightx = 0;
		mMainPanelGBConst.weighty = 0;
		mMainPanel.add(mGateThresholdDepthComponentPanel, mMainPanelGBConst);

		// Add Gate GR histogram meter and display window to layout
		mMainPanelGBConst.gridx = 1;
		mMainPanelGBConst.gridy = 2;
		mMainPanelGBConst.gridwidth = 1;
		mMainPanelGBConst.gridheight = 1;
		mMainPanelGBConst.fill = GridBagConstraints.NONE;
		mMainPanelGBConst.anchor = GridBagConstraints.PAGE_END;
		mMainPanelGBConst.insets = new Insets(0, 0, 10, 0);
		mMainPanelGBConst.weightx = 0;
		mMainPanelGBConst.weighty = 0;
		mMainPanel.add(mGateHistogramPanel, mMainPanelGBConst);

		// Add Gate in/out button and Gate select button to layout
		JPanel InSelPanel = new JPanel();
		InSelPanel.setLayout(new BoxLayout(InSelPanel, BoxLayout.LINE_AXIS));
		InSelPanel.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
		InSelPanel.add(mGateInOutButtonPanel);
		InSelPanel.add(Box.createHorizontalGlue());
		InSelPanel.add(mGateSelectSwitchPanel);

		// Spans columns 2 and 3 with fill HORIZONTAL, so the glue pushes the select switch to the
		// right end.
		mMainPanelGBConst.gridx = 2;
		mMainPanelGBConst.gridy = 2;
		mMainPanelGBConst.gridwidth = 2;
		mMainPanelGBConst.gridheight = 1;
		mMainPanelGBConst.fill = GridBagConstraints.HORIZONTAL;
		mMainPanelGBConst.anchor = GridBagConstraints.PAGE_END;
		mMainPanelGBConst.insets = new Insets(0, 15, 10, 10);
		mMainPanelGBConst.weightx = 1;
		mMainPanelGBConst.weighty = 0;
		mMainPanel.add(InSelPanel, mMainPanelGBConst);
	}

	/**
	 * Registers fixed links between named network objects and the side chain controls: selector
	 * manager parameters into the in/out switch, the two frequency boxes and the filter graph, and
	 * the select button out to the selector manager and button interpreter. One command object is
	 * reused; every block sets all four fields before adding. The HPF and LPF frequencies each
	 * feed both an edit box and a band of the graph.
	 */
	private void CreateStaticSCAssignments() {
		cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();
		// Gate Side Chain In/Out dependency
		ParameterLinkingCommand.mSourcePath= "StageBox Selector Manager";
		ParameterLinkingCommand.mSourceParameter = 32788;
		ParameterLinkingCommand.mDestinationPath = mSCInOutLEDSwitch.GetObjectName();
		ParameterLinkingCommand.mDestinationParameter = 32768;
		// Selector manager parameter 32788 drives the side chain in/out switch's parameter 32768.
		mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

		// Gate Side Chain HPF parameter link
		ParameterLinkingCommand.mSourceParameter = 32781;
		ParameterLinkingCommand.mDestinationParameter = 32768;
		ParameterLinkingCommand.mSourcePath= "StageBox Selector Manager";
		ParameterLinkingCommand.mDestinationPath = mSCFHFTextField.GetAudioDriver().GetAudioObject().GetObjectName();
		mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

		// Gate Side Chain LPF parameter link
		ParameterLinkingCommand.mSourceParameter = 32782;
		ParameterLinkingCommand.mDestinationParameter = 32768;
		ParameterLinkingCommand.mSourcePath= "StageBox Selector Manager";
		ParameterLinkingCommand.mDestinationPath = mSCFLFTextField.GetAudioDriver().GetAudioObject().GetObjectName();
		mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

		// Gate Side Chain select button parameter link: connected to CPR button
		// Intreperter and to Strage Box selector Manager
		ParameterLinkingCommand.mSourcePath= mSCFSelectSwitch.GetObjectName();
		ParameterLinkingCommand.mSourceParameter = 32768;
		ParameterLinkingCommand.mDestinationPath = "StageBox Selector Manager";
		ParameterLinkingCommand.mDestinationParameter = 32789;
		mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
		ParameterLinkingCommand.mSourcePath= mSCFSelectSwitch.GetObjectName();
		ParameterLinkingCommand.mSourceParameter = 32768;
		ParameterLinkingCommand.mDestinationPath = "C P R Button Interpreter";
		ParameterLinkingCommand.mDestinationParameter = 32781;
		mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand,	false);

		// Set side Chain filter Graph module to point to the current channel:
		ParameterLinkingCommand.mSourcePath= "StageBox Selector Manager";
		ParameterLinkingCommand.mDestinationPath = mSCFDisplayWin.GetObjectName();
		ParameterLinkingCommand.mSourceParameter = 32788;
		ParameterLinkingCommand.mDestinationParameter = 32780;
		mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);

		// Link GUI SCF frequency parameters to SCF Param Graph module output
		// parameters
		int SCFBandOffset = 0;
		// HPF Frequency sensor feeds band 0 Frequency parameters
		ParameterLinkingCommand.mSourcePath= "StageBox Selector Manager";
		ParameterLinkingCommand.mSourceParameter = 32781;
		ParameterLinkingCommand.mDestinationPath = mSCFDisplayWin.GetObjectName();
		ParameterLinkingCommand.mDestinationParameter = 32788
				+ (2 * cPEQIntMess.ePEQDynamicParamType.FREQUENCY.ordinal())
				+ SCFBandOffset;
		mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand,
				true);
		// LPF Frequency Sensor feeds band 1 Frequency parameters
		SCFBandOffset++;
		ParameterLinkingCommand.mSourceParameter = 32782;
		ParameterLinkingCommand.mDestinationParameter = 32788
				+ (2 * cPEQIntMess.ePEQDynamicParamType.FREQUENCY.ordinal())
				+ SCFBandOffset;
		ParameterLinkingCommand.mSourcePath= "StageBox Selector Manager";
		ParameterLinkingCommand.mDestinationPath = mSCFDisplayWin.GetObjectName();
		mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand,
				true);
	}

	/**
	 * Builds the side chain source object names from the stage box host name and channel, then
	 * hands them to the combo intermediate with RemoveLinks (0 from the constructor and
	 * ChannelSelected, 255 from both unlink methods). With no stage box for the channel it returns
	 * without calling the intermediate, so no links are made or removed.
	 */
	private void CreateDynamicSCSelectAssignments(int RemoveLinks) {
		cStageBoxDiscoveryObject StageBox = mLiveManager.GetStageBoxDiscoveryObjectForInputChannel(mChannelNumber);
		if (StageBox == null) {
			return;
		}

		// The channel is reduced modulo 64 and shown 1-based with two digits: channel 70 gives 6,
		// plus 1, so "Input Channel 07".
		String SideChainSelect = StageBox.GetHostName() + String.format("Gate side chain source, Input Channel %02d", (mChannelNumber % 64) + 1);
		String SideChainSelectRHS = null;

		// Stereo channels also get the right hand side source assignment
		if (mStereo == true) {
			// The right side uses the next channel: channel 70 stereo gives "Input Channel 08"
			// here.
			SideChainSelectRHS = StageBox.GetHostName() + String.format("Gate side chain source, Input Channel %02d", (mChannelNumber % 64) + 2);
		}

		// A null right-hand name is passed for mono channels.
		mSideChainComboBoxIntermediate.CreateAssignments(SideChainSelect,	RemoveLinks, SideChainSelectRHS);
	}

	public void UnlinkSideChainSelect() {
		// Passes 255, the same value UnlinkChannel passes as 0xff.
		CreateDynamicSCSelectAssignments(255);
	}

	/**
	 * Registers the fixed gate links: the gate graph's two outputs into the depth and threshold
	 * boxes, selector manager parameters into the in/out switch and all five edit boxes, and the
	 * gate select button out to the selector manager and button interpreter. As in the side chain
	 * method, one command object is reused with all four fields set per link.
	 */
	private void CreateStaticGateAssignments() {
		cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();
		// Gate Graph paramter links to depth and threshold edit boxes
		ParameterLinkingCommand.mSourcePath= mGateGraphDisplayWin.GetNetObject().GetObjectName();
		// Graph parameter 32769 goes to depth and 32770 to threshold.
		ParameterLinkingCommand.mSourceParameter = 32769;
		ParameterLinkingCommand.mDestinationPath = mGateDepthTextField.GetAudioDriver().GetAudioObject().GetObjectName();
		ParameterLinkingCommand.mDestinationParameter = 32768;
		mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand,	true);

		ParameterLinkingCommand.mSourcePath= mGateGraphDisplayWin.GetNetObject().GetObjectName();
		ParameterLinkingCommand.mSourceParameter = 32770;
		ParameterLinkingCommand.mDestinationPath = mGateThresholdTextField.GetAudioDriver().GetAudioObject().GetObjectName();
		ParameterLinkingCommand.mDestinationParameter = 32768;
		mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand,	true);

		// In/out switch link to insert on/off sensor
		ParameterLinkingCommand.mSourcePath= "StageBox Selector Manager";
		// Parameter 32790 feeds the gate in/out switch, whose action events also recolour the
		// graph line.
		ParameterLinkingCommand.mSourceParameter = 32790;
		ParameterLinkingCommand.mDestinationPath = mGateInOutLEDSwitch.GetObjectName();
		ParameterLinkingCommand.mDestinationParameter = 32768;
		mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

		// Attack parameter link
		ParameterLinkingCommand.mSourceParameter = 32783;
		ParameterLinkingCommand.mDestinationParameter = 32768;
		ParameterLinkingCommand.mSourcePath= "StageBox Selector Manager";
		ParameterLinkingCommand.mDestinationPath = mGateAttackTextField.GetAudioDriver().GetAudioObject().GetObjectName();
		mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

		// Release parameter link
		ParameterLinkingCommand.mSourceParameter = 32784;
		ParameterLinkingCommand.mDestinationParameter = 32768;
		ParameterLinkingCommand.mSourcePath= "StageBox Selector Manager";
		ParameterLinkingCommand.mDestinationPath = mGateReleaseTextField.GetAudioDriver().GetAudioObject().GetObjectName();
		mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

		// Hold parameter link
		ParameterLinkingCommand.mSourceParameter = 32787;
		ParameterLinkingCommand.mDestinationParameter = 32768;
		ParameterLinkingCommand.mSourcePath= "StageBox Selector Manager";
		ParameterLinkingCommand.mDestinationPath = mGateHoldTextField.GetAudioDriver().GetAudioObject().GetObjectName();
		mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

		// Threshold parameter link
		ParameterLinkingCommand.mSourceParameter = 32785;
		ParameterLinkingCommand.mDestinationParameter = 32768;
		ParameterLinkingCommand.mSourcePath= "StageBox Selector Manager";
		ParameterLinkingCommand.mDestinationPath = mGateThresholdTextField.GetAudioDriver().GetAudioObject().GetObjectName();
		mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

		// Depth parameter link
		ParameterLinkingCommand.mSourceParameter = 32786;
		ParameterLinkingCommand.mDestinationParameter = 32768;
		ParameterLinkingCommand.mSourcePath= "StageBox Selector Manager";
		ParameterLinkingCommand.mDestinationPath = mGateDepthTextField.GetAudioDriver().GetAudioObject().GetObjectName();
		mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand,	true);

		// Gate Select Button parameter link
		ParameterLinkingCommand.mSourcePath= mGateSelectSwitch.GetObjectName();
		ParameterLinkingCommand.mSourceParameter = 32768;
		ParameterLinkingCommand.mDestinationPath = "StageBox Selector Manager";
		ParameterLinkingCommand.mDestinationParameter = 32791;
		mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
		
		ParameterLinkingCommand.mSourcePath= mGateSelectSwitch.GetObjectName();
		ParameterLinkingCommand.mSourceParameter = 32768;
		ParameterLinkingCommand.mDestinationPath = "C P R Button Interpreter";
		ParameterLinkingCommand.mDestinationParameter = 32780;
		mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
	}

	/**
	 * Binds the three meters to the input channel's metering repeater; other channel types leave
	 * them unbound. Parameters are offsets by channel modulo 64: channel 70 gives 33100 + 6 =
	 * 33106 for output and 33292 + 6 = 33298 for the GR and histogram meters.
	 */
	private void CreateMeteringAssignments() {
		if (mChannelType == cMixConfigurationSettings.eiDRLiveChannelType.IDR_LIVE_INPUT_CHANNEL) {
			mGateSCOutputMeter.SetMeteringRepeaterAndParameter(
					mLiveManager.GetiDRLiveMeteringRepeaterManager().GetMeteringRepeaterForInputChannel(mChannelNumber), 
					33100 + mChannelNumber % 64);

			mGateGRMeter.SetMeteringRepeaterAndParameter(mLiveManager.GetiDRLiveMeteringRepeaterManager().GetMeteringRepeaterForInputChannel(mChannelNumber), 
					33292 + mChannelNumber % 64);

			// The histogram uses the same parameter as the GR meter, 33292 plus the channel
			// remainder.
			mGateHistogramMeter.SetMeteringRepeaterAndParameter(
					mLiveManager.GetiDRLiveMeteringRepeaterManager().GetMeteringRepeaterForInputChannel(mChannelNumber), 
					33292 + mChannelNumber % 64);
		}
	}

	/**
	 * Builds the library panel's target names: one "Gate" and one "SCF Gate" object name per side,
	 * each prefixed by the stage box host name and channel formatted as in the side chain names.
	 * Stereo uses channel remainder plus 2 for the right side. With no stage box the targets are
	 * set to null in the matching mono or stereo form, and non-input channel types leave the
	 * library unchanged.
	 */
	private void CreateGateIntermediateName() {
		Vector<String> LeftTargetObjectNames = new Vector<String>(2);

		if (mChannelType == cMixConfigurationSettings.eiDRLiveChannelType.IDR_LIVE_INPUT_CHANNEL) {
			cStageBoxDiscoveryObject StageBox = mLiveManager.GetStageBoxDiscoveryObjectForInputChannel(mChannelNumber);
			// Clearing rather than keeping old names stops the library pointing at a previous
			// channel's objects.
			if (StageBox == null) {
				if (mStereo == true) {
					mLibraryPanel.SetStereoTargetNames(null, null);
				} else {
					mLibraryPanel.SetMonoTargetNames(null);
				}

				return;
			}

			// Channel 5 mono gives host name plus "Gate, Input Channel 06" and "SCF Gate, Input
			// Channel 06".
			LeftTargetObjectNames.add(StageBox.GetHostName() + String.format("Gate, Input Channel %02d", (mChannelNumber % 64) + 1));
			LeftTargetObjectNames.add(StageBox.GetHostName() + String.format("SCF Gate, Input Channel %02d", (mChannelNumber % 64) + 1));

			if (mStereo == true) {
				Vector<String> RightTargetObjectNames = new Vector<String>(2);
				RightTargetObjectNames.add(StageBox.GetHostName() + String.format("Gate, Input Channel %02d", (mChannelNumber % 64) + 2));
				RightTargetObjectNames.add(StageBox.GetHostName() + String.format("SCF Gate, Input Channel %02d", (mChannelNumber % 64) + 2));

				mLibraryPanel.SetStereoTargetNames(LeftTargetObjectNames, RightTargetObjectNames);
			} else {
				mLibraryPanel.SetMonoTargetNames(LeftTargetObjectNames);
			}
		}
	}

	/**
	 * Picks the filter graph size from the full screen flag; used at construction and again on
	 * mode change.
	 */
	public Dimension GetPEQGraphDisplayDimension() {
		if (GetFullScreen() == true) {
			return cIdentity.FULL_SCREEN_SIDE_CHAIN_SIZE;
		} else {
			return cIdentity.THUMBNAIL_SIDE_CHAIN_SIZE;
		}
	}

	/**
	 * Gate graph size for the current mode; not called within this class.
	 */
	public Dimension GetGateGraphDisplayDimension() {
		if (GetFullScreen() == true) {
			return cIdentity.FULL_SCREEN_GRAPH_SIZE;
		} else {
			return cIdentity.THUMBNAIL_GRAPH_SIZE;
		}
	}

	/**
	 * Passes 0xff, the same value UnlinkSideChainSelect passes as 255, through the same path.
	 */
	public void UnlinkChannel() {
		CreateDynamicSCSelectAssignments(0xff);
	}

	/**
	 * Order matters: both fields are stored first because all three calls below read them. Library
	 * names, side chain links and meter bindings are then rebuilt for the new channel.
	 */
	public void ChannelSelected(int NewChannelNumber, boolean Stereo) {
		mChannelNumber = NewChannelNumber;
		mStereo = Stereo;

		CreateGateIntermediateName();
		CreateDynamicSCSelectAssignments(0);
		CreateMeteringAssignments();
	}

	/**
	 * The flag is set first because every call below reads GetFullScreen. The graphs are resized
	 * and made controllable only in full screen, the GR meter swaps to the image pair the
	 * constructor would pick, and the layout is rebuilt last so it uses the new sizes.
	 */
	public void FullScreenModeChanged(boolean FullScreen) {
		SetFullScreen(FullScreen);
		mSCFDisplayWin.SetGraphControllableEQ(GetFullScreen());
		mSCFDisplayWin.SetRigidSize(GetPEQGraphDisplayDimension());
		
		mGateGraphDisplayWin.ChangeFullScreenMode(GetFullScreen());
		mGateGraphDisplayWin.SetGraphControllableGate(GetFullScreen());
		
		if (GetFullScreen() == true) {
			// Same image pairs as the two constructor branches, so a mode change matches a window
			// built in that mode.
			mGateGRMeter.SetImages(mMeterImages.mGRInlineMeterLargeBlack, mMeterImages.mGRInlineMeterLargeColour, 1, 1);
		} else {
			mGateGRMeter.SetImages(mMeterImages.mGRMeterSmallBlack, mMeterImages.mGRMeterSmallColour, 1, 1);
		}

		LayoutPanelFromCurrentSettings();
	}

	/**
	 * Exposes the filter graph widget as a JPanel.
	 */
	public JPanel GetSCFGraphDisplayWin() {
		return mSCFDisplayWin;
	}

	/**
	 * Exposes the gate graph window as a JPanel.
	 */
	public JPanel GetGateGraphDisplayWin() {
		return mGateGraphDisplayWin;
	}

	/**
	 * Only the gate in/out switch gets a listener here; the side chain in/out switch has none.
	 */
	private void AddListeners() {
		// Input In/Out LED switch listener
		mGateInOutLEDSwitch.addActionListener(new cGateGraphLEDSwitchActionListener());
	}

	/**
	 * Action Listener for gate graph LED switch (sets the graph line colour)
	 */
	protected class cGateGraphLEDSwitchActionListener implements ActionListener {
		/**
		 * Checks the event source, so only events from the gate in/out switch change the line
		 * colour; a state that is neither ON nor OFF leaves the colour unchanged.
		 */
		public void actionPerformed(ActionEvent e) {
			if (mGateInOutLEDSwitch == e.getSource()) {
				// Gate graph LED switch: On sets the graph line "in" colour,
				// Off sets the graph line "out" colour
				if (mGateInOutLEDSwitch.GetSwitchState() == cGUICompileTimeConst.eSwitchState.OFF) {
					mGateGraphDisplayWin.SetLineColor(ciLiveIdentity.GRAPH_LINE_OUT_COLOR);
				} else if (mGateInOutLEDSwitch.GetSwitchState() == cGUICompileTimeConst.eSwitchState.ON) {
					mGateGraphDisplayWin.SetLineColor(ciLiveIdentity.GRAPH_LINE_IN_COLOR);
				}
			}
		}
	}

	/**
	 * Returns the channel last set by ChannelSelected, or 0 before any selection.
	 */
	public int GetChannelNumber() {
		return mChannelNumber;
	}

	/**
	 * Returns INPUT_CHANNEL whatever mChannelType holds.
	 */
	public cMixConfigurationSettings.eChannelStripType GetChannelStripType() {
		return cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL;
	}

	/**
	 * The gate's fixed list of side chain source points, which the side chain combo intermediate
	 * reads through its parent.
	 */
	public cSideChainComboBoxIntermediate.eSideChainSourcePoint[] GetSideChainSourcePoints() {
		return cSideChainComboBoxIntermediate.GATE_SIDE_CHAIN_SOURCE_POINTS;
	}

	/**
	 * The gate's default side chain source, taken from a constant on
	 * cSideChainComboBoxIntermediate.
	 */
	public cSideChainComboBoxIntermediate.cSideChainComboBoxSource GetDefaultSideChainSource() {
		return cSideChainComboBoxIntermediate.GATE_DEFAULT_SIDE_CHAIN_SOURCE_POINTS;
	}
}
