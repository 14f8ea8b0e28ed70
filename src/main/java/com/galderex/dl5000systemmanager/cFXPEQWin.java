/*
 * Builds the parametric EQ window for one FX return channel. It holds a four-band response graph
 * and a parameter edit box that share one grid cell, with one of them visible at a time. Around
 * them sit a screen-mode toggle, select, in/out and full-range switches, and a pair of post-EQ
 * meters. The constructor creates the controls, lays out the edit box (which needs the graph for
 * its band colours), lays out the root panel, and only then queues the parameter links, which read
 * object names back from the finished controls. The shared mGraphView flag decides which view is
 * shown. The band-shape switches enable or disable the width and gain fields of the outer bands.
 */
package com.galderex.dl5000systemmanager;

import com.galderex.ahnet.cParameterLinkingCommand;
import com.galderex.common.cUtilityMethods;
import com.galderex.gui.cFontManager;
import com.galderex.gui.cGUICompileTimeConst;
import com.galderex.gui.cJFreqTextField;
import com.galderex.gui.cJGainTextField;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJLatchingSwitch;
import com.galderex.gui.cJMomentarySwitch;
import com.galderex.gui.cJMultiStateButton;
import com.galderex.gui.cJPanelImageBorder;
import com.galderex.gui.cJTextFieldBase;
import com.galderex.gui.cJTickedBarMeter;
import com.galderex.gui.cJWidthTextField;
import com.galderex.gui.cMultiStateSwitchModelDrv;
import com.galderex.gui.cOnOffSwitch;
import com.galderex.ilive.cPEQIntMess;
import com.galderex.ilive.cSPlaneParametricWidget;
import com.galderex.ilive.ciLiveIdentity;
import com.galderex.ilive.iLiveManager;
import com.galderex.ilive.iPEQGraphDisplayWinParent;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JPanel;
import javax.swing.border.LineBorder;

/**
 * mFXReturnChannel is used zero-based in object names and meter arithmetic, but the intermediate
 * name adds 1, so channel 0 appears there as "FX Return 01".
 */
public class cFXPEQWin extends cDL5000WindowBase implements iPEQGraphDisplayWinParent {
    /**
     * Fixed graph size, handed out by GetPEQGraphDisplayDimension and applied as a rigid size to
     * the graph widget.
     */
    private final static Dimension PEQ_SIZE = new Dimension(442, 216);
	/**
	 * True shows the graph panel and hides the edit box. It is read at creation to choose the
	 * toggle label and initial visibility, and only cScreenModeToggleActionListener changes it
	 * afterwards.
	 */
	private boolean mGraphView = true; // else params
	/**
	 * Prefix for every control name, e.g. channel 2 gives "FX 2 ", and appending " PEQ Select
	 * Switch" yields "FX 2  PEQ Select Switch" with a double space.
	 */
	private String mBaseObjectName;
	private final int mFXReturnChannel;
	/**
	 * Sizes the band dimension of mTextFields and drives the create, layout, destruct and link
	 * loops. The frequency fields are built one by one for exactly four bands, so changing this
	 * needs matching frequency fields.
	 */
	private final static int NUMBER_OF_FX_RETURN_PEQ_BANDS = 4;

	private cSPlaneParametricWidget mPEQGraphDisplayWin;
	private JPanel mGraphBorderedPanel; // Container for mPEQGraphDisplayWin which has a border.
	private cJPanelImageBorder mRootJPanel;
	private cJPanelImageBorder mEditBoxPanel;
	private cJTickedBarMeter mParamOutLeftChannelMeter, mParamOutRightChannelMeter; 	//!< Post PEQ Meters
	private cJTextFieldBase mSelectedTextField;

	private cSwitchImages mSwitchImages;
	private cMeterImages mMeterImages;

    private cFontManager mFontManager;

    private JPanel mScreenModeTogglePanel;
    private cJLabel mScreenModeToggleLabel;
    private cJMomentarySwitch mScreenModeToggleSwitch;


    private cJMultiStateButton mParamLowShelfSwitch;
    private cJMultiStateButton mParamHighShelfSwitch;
    /**
     * Indexed [ePEQTextFieldTypes ordinal][band]. LayoutEditBoxPanel adds every cell of this grid,
     * so every enum row must be filled in CreateEditBoxPanelComponents.
     */
    private cJTextFieldBase mTextFields[][]; // See ePEQTextFieldTypes

    private cOnOffSwitch mPEQInSwitch;

    private JPanel mSelectSwitchPanel;
    private cJMomentarySwitch mSelectSwitch;
    private cJLabel mSelectLabel;
    
    private JPanel mFullRangeLabelPanel;
    private cJLatchingSwitch mFullRangeSwitch;
    private cJLabel mFullRangeLabel;
    private cJLabel mFullRangeLabel2;

	private final static Dimension PANEL_SIZE = new Dimension(650, 256);
	private final static Dimension EDIT_BOX_PANEL_SIZE = new Dimension(450, 224);
	private final static Color INNER_COLOUR = cIdentity.DARK_GREY_PANEL_INNER_COLOR;
    /**
     * One instance serves the low shape, high shape and full-range switches, and it tells them
     * apart by the event source.
     */
    private cPEQSwitchActionListener mPEQSwitchActionListener;

    //***************************************************************************
//! Constructor
//***************************************************************************
	public cFXPEQWin(cDL5000WindowBase Parent, int FXReturnChannel, iLiveManager LiveManager) {
        // The superclass supplies mImageManager, mLiveManager, mAHNet and the other managers used
        // below, so it must run first.
        super(Parent, new BorderLayout(), LiveManager);
        EnableMouseRedirection();
		mFXReturnChannel = FXReturnChannel;
        mBaseObjectName = "FX " + mFXReturnChannel + " ";
        
        // The image sets are cached before CreateSubComponents because the switches and meters
        // built there take their images from these fields.
        mMeterImages = mImageManager.mMeterImages;
        mSwitchImages = mImageManager.mSwitchImages;
        
        // Created before CreateSubComponents so the shape and full-range switches can register it
        // as they are built.
        mPEQSwitchActionListener = new cPEQSwitchActionListener();
        
        mFontManager = mLiveManager.GetFontManager();

        // Root grid panel with the green popup border. It fills the centre of this window, which
        // is pinned to PANEL_SIZE.
        mRootJPanel = new cJPanelImageBorder(new GridBagLayout(), mBorderRepository.mGreenPopupPanelBorder, null, INNER_COLOUR, PANEL_SIZE);
        this.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
        cUtilityMethods.SetRigidSize(this,PANEL_SIZE);

        add(mRootJPanel, BorderLayout.CENTER);
        
        // The order matters: LayoutEditBoxPanel reads band colours from the graph widget and adds
        // the text fields, and LayoutPanelFromCurrentSettings adds the panels built by both
        // earlier steps.
        CreateSubComponents(8);
        LayoutEditBoxPanel();
        LayoutPanelFromCurrentSettings();
        // Runs last because it reads object names from controls built above, and it uses the stage
        // box host name as the prefix for the intermediate path.
        CreateStaticAssignments(mLiveManager.GetStageBoxDiscoveryObject().GetHostName());
	}

	//***************************************************************************
//! Function Destructor
//***************************************************************************
	@Override
	public void Destruct() {
		// Each owned control is destructed once and its field nulled, so a repeated Destruct call
		// skips what is already released.
		if(mParamOutLeftChannelMeter != null ) {
			mParamOutLeftChannelMeter.Destruct();
			mParamOutLeftChannelMeter = null;
		}
		if(mParamOutRightChannelMeter != null ) {
			mParamOutRightChannelMeter.Destruct();
			mParamOutRightChannelMeter = null;
		}
		
		if(mParamLowShelfSwitch != null) {
			mParamLowShelfSwitch.Destruct();
			mParamLowShelfSwitch = null;
		}
		if(mParamHighShelfSwitch != null) {
			mParamHighShelfSwitch.Destruct();
			mParamHighShelfSwitch = null;
		}
		if(mPEQInSwitch != null) {
			mPEQInSwitch.Destruct();
			mPEQInSwitch = null;
		}
		if(mSelectedTextField != null) {
			mSelectedTextField.Destruct();
			mSelectedTextField = null;
		}
		if(mPEQGraphDisplayWin != null) {
			mPEQGraphDisplayWin.Destruct();
			mPEQGraphDisplayWin = null;
		}
		if(mScreenModeToggleSwitch != null) {
			mScreenModeToggleSwitch.Destruct();
			mScreenModeToggleSwitch = null;
		}
		if(mSelectSwitch != null) {
			mSelectSwitch.Destruct();
			mSelectSwitch = null;
		}
		if(mFullRangeSwitch != null) {
			mFullRangeSwitch.Destruct();
			mFullRangeSwitch = null;
		}
		
		// Walks the whole type-by-band grid and skips any empty cells.
		if(mTextFields != null) {
			for (ciLiveIdentity.ePEQTextFieldTypes TextFieldTypes : ciLiveIdentity.ePEQTextFieldTypes.values()) {
				for(int i = 0; i < NUMBER_OF_FX_RETURN_PEQ_BANDS; ++i) {
					if(mTextFields[TextFieldTypes.ordinal()][i] != null) {
						mTextFields[TextFieldTypes.ordinal()][i].Destruct();
						mTextFields[TextFieldTypes.ordinal()][i] = null;
					}
				}
			}
		}

		// The superclass teardown runs after this window's own controls are released.
		super.Destruct();
	}
	
	private void CreateSubComponents(double GraphCoeffScale) {
		CreateGraphPanelComponents(GraphCoeffScale);
		CreateEditBoxPanelComponents();
	}

	private void CreateGraphPanelComponents(double GraphCoeffScale) {
		mScreenModeTogglePanel = new JPanel();
		// The label names the view the toggle will switch to, so it reads "Param" while the graph
		// is showing.
		if(mGraphView) {
			mScreenModeToggleLabel = new cJLabel("Param", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
		} else {
			mScreenModeToggleLabel = new cJLabel("Graph", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
		}
		mScreenModeToggleSwitch = new cJMomentarySwitch(mAHNet, mBaseObjectName + " PEQ Screen Mode Toggle", mSwitchImages.mLightGreySwitch, true, mTraceManager);
		// Separate listener instances go on the switch and on its surrounding panel, but both flip
		// the same outer mGraphView.
		mScreenModeToggleSwitch.addMouseListener(new cScreenModeToggleActionListener());
		mScreenModeTogglePanel.addMouseListener(new cScreenModeToggleActionListener());
		AssembleLabeledComponentPanel(mScreenModeTogglePanel, mScreenModeToggleLabel, mScreenModeToggleSwitch, INNER_COLOUR);
		
		// Its state is driven from intermediate parameter 32780 by a link made in
		// CreateStaticAssignments.
		mPEQInSwitch = new cOnOffSwitch(mAHNet, mBaseObjectName + " PEQ In Out Switch", mSwitchImages.mGreenOnLatchingSwitch, "In", "In", true, cIdentity.LABEL_ROUTING_ON_BUTTON_TEXT_STYLE, mFontManager, mTraceManager);
	
		mSelectSwitchPanel = new JPanel();
		mSelectLabel = new cJLabel("Sel", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
		mSelectSwitch = new cJMomentarySwitch(mAHNet, mBaseObjectName + " PEQ Select Switch", mSwitchImages.mSelectSwitch, true, mSelectLabel, mTraceManager);
		AssembleLabeledComponentPanel(mSelectSwitchPanel, mSelectLabel, mSelectSwitch, INNER_COLOUR);

		// The registered listener toggles mFullRangeLabelPanel visibility whenever this switch
		// fires.
		mFullRangeSwitch = new cOnOffSwitch(mAHNet, mBaseObjectName + " PEQ Full Range Switch", mSwitchImages.mGreenOnLatchingSwitch, "20-20k", "20-20k", mFontManager, mTraceManager);
		mFullRangeSwitch.addActionListener(mPEQSwitchActionListener);
		mFullRangeLabel = new cJLabel("20-20kHz", cJLabel.eLabelStyle.SWISSC_BOLD_10_C_WHITE, mFontManager);
		mFullRangeLabel2 = new cJLabel("Range", cJLabel.eLabelStyle.SWISSC_BOLD_10_C_WHITE, mFontManager);
		// Both label lines use the active colour, because the label panel is only visible while
		// the switch is ON.
		mFullRangeLabel.setForeground(ciLiveIdentity.PEQ_FULL_RANGE_ACTIVE_COLOR);
		mFullRangeLabel2.setForeground(ciLiveIdentity.PEQ_FULL_RANGE_ACTIVE_COLOR);
		// Wrap in extra panel to make it transparent so the panel inner color doesn't show.
		mFullRangeLabelPanel = new JPanel(new GridBagLayout());
		cUtilityMethods.MakeTransparent(mFullRangeLabelPanel);
		// Fixed at 45x26 with the two labels stacked in grid rows 0 and 1.
		cUtilityMethods.SetRigidSize(mFullRangeLabelPanel,45, 26);
        GridBagConstraints GBConst = new GridBagConstraints();
		GBConst.gridx = 0; GBConst.gridy = 0;
        GBConst.gridwidth = 1; GBConst.gridheight = 1;
        GBConst.weightx = 0;  GBConst.weighty = 0;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.insets = new Insets(0, 0, 0, 0);
		mFullRangeLabelPanel.add(mFullRangeLabel,GBConst);
		GBConst.gridy++;
		mFullRangeLabelPanel.add(mFullRangeLabel2,GBConst);

		// With the base name "FX 2 ", this gives "FX 2  Parametric EQ Graph".
		String ObjectName = String.format("%s Parametric EQ Graph", mBaseObjectName);
		// Four-band mode matches NUMBER_OF_FX_RETURN_PEQ_BANDS, and each band is drawn as its own
		// filled curve.
		mPEQGraphDisplayWin = new cSPlaneParametricWidget(ObjectName, cSPlaneParametricWidget.ePEQModes.FOUR_BAND_PEQ, cIdentity.PEQ_GRAPH_STYLE_DATA, mAHNet, mFontManager, mTraceManager);
		mPEQGraphDisplayWin.SetFillSeparateCurves(true);
		mPEQGraphDisplayWin.SetRigidSize(GetPEQGraphDisplayDimension());
		
		// Some background with a raised bezel look
		mGraphBorderedPanel = new JPanel(new GridBagLayout());
		// A raised bevel outside a lowered bevel frames the graph.
		mGraphBorderedPanel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createRaisedBevelBorder(), BorderFactory.createLoweredBevelBorder()));
		mGraphBorderedPanel.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
		// Starts visible only in graph view. LayoutEditBoxPanel gives the edit box the opposite
		// visibility.
		mGraphBorderedPanel.setVisible(mGraphView);
		mGraphBorderedPanel.putClientProperty("Mouse Redirecton Enabled", true);
		
        GBConst.gridx = 0; GBConst.gridy = 0;
        GBConst.gridwidth = 1; GBConst.gridheight = 1;
        GBConst.weightx = 0;  GBConst.weighty = 0;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.insets = new Insets(0, 0, 0, 0);
		mGraphBorderedPanel.add(mPEQGraphDisplayWin, GBConst);
		
		// Channels pair up in blocks of 20 meter parameters, and the odd channel of a pair shifts
		// by 2. For example, channel 3 gives offset 20 and shift 1, so left is 33884+20+2+14 =
		// 33920 and right is 33921. Channel 0 gives 33898 and 33899.
		int MeteringRackOffset = (mFXReturnChannel / 2) * 20;
		int UseRackSecondFXOffset = mFXReturnChannel % 2;
		int MeteringParam = 0;
		
		MeteringParam = 33884 + MeteringRackOffset + (UseRackSecondFXOffset * 2) + 14;
		String PEQLeftOutMeterName = mBaseObjectName + " PEQ Left Out Meter"; 
		// The left and right meters take identical scaling arguments and differ only in parameter,
		// images and name.
		mParamOutLeftChannelMeter = new cJTickedBarMeter(this, MeteringParam, mLiveManager.GetMeterRepeater(), mMeterImages.mStereoLeftMeterSmallMediumOff, mMeterImages.mStereoLeftMeterSmallMediumOn, 1, 1, -7680, 4608, 32767, -768, 4608, mAHNet, PEQLeftOutMeterName, mTraceManager);

		MeteringParam = 33884 + MeteringRackOffset + (UseRackSecondFXOffset * 2) + 15;
		String PEQRightOutMeterName = mBaseObjectName + " PEQ Right Out Meter";
		mParamOutRightChannelMeter = new cJTickedBarMeter(this, MeteringParam, mLiveManager.GetMeterRepeater(), mMeterImages.mStereoRightMeterSmallMediumOff, mMeterImages.mStereoRightMeterSmallMediumOn, 1, 1, -7680, 4608, 32767, -768, 4608, mAHNet, PEQRightOutMeterName, mTraceManager);
	}

	private void CreateEditBoxPanelComponents() {
		// assign this to onscreen buttons
		mTextFields = new cJTextFieldBase[ciLiveIdentity.ePEQTextFieldTypes.values().length][NUMBER_OF_FX_RETURN_PEQ_BANDS];
		
		Icon[] LIcons = mImageManager.mPEQImages.mLowShapeIcons;
        Icon[] HIcons = mImageManager.mPEQImages.mHighShapeIcons;
        // Model values pair index by index with the icons: shelf, bell, then pass. The listener
        // maps a switch state back to a type through eParametricEqType.values(), so these ordinals
        // are what the switch reports.
        int[] LModelVals = {cPEQIntMess.eParametricEqType.PEQ_LFSHELF.ordinal(),
        						cPEQIntMess.eParametricEqType.PEQ_BELL.ordinal(),
        							cPEQIntMess.eParametricEqType.PEQ_HPASS.ordinal() };
        int[] HModelVals = {cPEQIntMess.eParametricEqType.PEQ_HFSHELF.ordinal(),
        						cPEQIntMess.eParametricEqType.PEQ_BELL.ordinal(),
        							cPEQIntMess.eParametricEqType.PEQ_LPASS.ordinal() };
		
        mParamLowShelfSwitch = new cJMultiStateButton(mAHNet,mBaseObjectName + " PEQ Low Shelf Switch",  LIcons, LModelVals, true, mTraceManager);
        mParamLowShelfSwitch.addActionListener(mPEQSwitchActionListener);
        mParamHighShelfSwitch = new cJMultiStateButton(mAHNet, mBaseObjectName + " PEQ High Shelf Switch", HIcons, HModelVals, true, mTraceManager);
        mParamHighShelfSwitch.addActionListener(mPEQSwitchActionListener);

		// Every field, whatever its type, is pinned to 76x38 so the band columns line up.
		Dimension TextFieldSize = new Dimension(76, 38);
		// NOTE: CONTROLS ARE LAID OUT BY ROW ie. all widths first, then all freqs etc
		cJWidthTextField WidthTextField; 
		for(int i = 0; i < NUMBER_OF_FX_RETURN_PEQ_BANDS; ++i) {
			// Names run "Edit Box 01" to "04" from the zero-based loop index. Every width field
			// gets the same bounds, 0 to 3968.
			WidthTextField = new cJWidthTextField(mAHNet, String.format("%s Parametric EQ Width TFT Edit Box %02d", mBaseObjectName, i + 1), 0, 3968, mFontManager, mTraceManager);
			AddUserControlListener(WidthTextField);
			WidthTextField.SetRigidSize(TextFieldSize);
			mTextFields[ciLiveIdentity.ePEQTextFieldTypes.Width.ordinal()][i] = WidthTextField;
		}
		cJFreqTextField FreqField;
		// Each frequency field gets its own bounds. These rise with the band and overlap, e.g.
		// band 1 is 10699–26007 and band 2 is 14420–36707.
		FreqField = new cJFreqTextField(mAHNet, String.format("%s Parametric EQ Freq TFT Edit Box %02d", mBaseObjectName, 1), 10699, 26007, mFontManager, mTraceManager);
		if(FreqField != null) {
			AddUserControlListener(FreqField);
			FreqField.SetRigidSize(TextFieldSize);
			mTextFields[ciLiveIdentity.ePEQTextFieldTypes.Freq.ordinal()][0] = FreqField;
		}
		
		FreqField = new cJFreqTextField(mAHNet, String.format("%s Parametric EQ Freq TFT Edit Box %02d", mBaseObjectName, 2), 14420, 36707, mFontManager, mTraceManager);
		if(FreqField != null) {
			AddUserControlListener(FreqField);
			FreqField.SetRigidSize(TextFieldSize);
			mTextFields[ciLiveIdentity.ePEQTextFieldTypes.Freq.ordinal()][1] = FreqField;
		}
		
		FreqField = new cJFreqTextField(mAHNet, String.format("%s Parametric EQ Freq TFT Edit Box %02d", mBaseObjectName, 3), 32098, 54709, mFontManager, mTraceManager);
		if(FreqField != null) {
			AddUserControlListener(FreqField);
			FreqField.SetRigidSize(TextFieldSize);
			mTextFields[ciLiveIdentity.ePEQTextFieldTypes.Freq.ordinal()][2] = FreqField;
		}
		
		FreqField = new cJFreqTextField(mAHNet, String.format("%s Parametric EQ Freq TFT Edit Box %02d", mBaseObjectName, 4), 41314, 56622, mFontManager, mTraceManager);
		if(FreqField != null) {
			AddUserControlListener(FreqField);
			FreqField.SetRigidSize(TextFieldSize);
			mTextFields[ciLiveIdentity.ePEQTextFieldTypes.Freq.ordinal()][3] = FreqField;
		}
		
		// GAIN
		cJGainTextField GainTextField; 
		for(int i = 0; i < NUMBER_OF_FX_RETURN_PEQ_BANDS; ++i) {
			// Every gain field shares the bounds 28928 to 36608.
			GainTextField = new cJGainTextField(mAHNet, String.format("%s Parametric EQ Gain TFT Edit Box %02d", mBaseObjectName, i + 1), 28928, 36608, mFontManager, mTraceManager);
			AddUserControlListener(GainTextField);
			GainTextField.SetRigidSize(TextFieldSize);
			mTextFields[ciLiveIdentity.ePEQTextFieldTypes.Gain.ordinal()][i] = GainTextField;
		}
	}

	//******************************************************************************
//! Lays out the edit box panel, called after CreateEditBoxPanelComponents()
//******************************************************************************
	private void LayoutEditBoxPanel() {
		mEditBoxPanel = new cJPanelImageBorder(new GridBagLayout(), mBorderRepository.mComponentPanelBorder, cIdentity.DARK_GREY_PANEL_INNER_COLOR, cIdentity.COMPONENT_PANEL_BACKGROUND_COLOR, EDIT_BOX_PANEL_SIZE);
        GridBagConstraints GBConst = new GridBagConstraints();

        // UP TOP - Low Shelf, High Shelf
        GBConst.gridx = 0; GBConst.gridy = 0;
        GBConst.weightx = 0;  GBConst.weighty = 0;
        GBConst.gridwidth = 1; GBConst.gridheight = 1;
        GBConst.anchor = GridBagConstraints.CENTER;
        // The shape switches sit at grid columns 0 and 3 of row 0, above band columns 0 and 3 in
        // row 1. The listener works on exactly those two bands.
        GBConst.insets = new Insets(0, 0, 5, 0);
		mEditBoxPanel.add(mParamLowShelfSwitch, GBConst);
        GBConst.gridx = 3; GBConst.gridy = 0;
		mEditBoxPanel.add(mParamHighShelfSwitch, GBConst);

        // DOWN BELOW - each PEQ Band Edit Box
		JPanel[] ColumnPanels = new JPanel[NUMBER_OF_FX_RETURN_PEQ_BANDS];
		for(int Band = 0; Band < NUMBER_OF_FX_RETURN_PEQ_BANDS; ++Band) {
			ColumnPanels[Band] = new JPanel();
			ColumnPanels[Band].setLayout(new GridBagLayout());
			ColumnPanels[Band].setOpaque(false);
			// The border colour comes from the graph widget, so mPEQGraphDisplayWin must already
			// exist when this runs.
			ColumnPanels[Band].setBorder(new LineBorder(mPEQGraphDisplayWin.GetBandColour(Band), 2));
			for(int Type = 0; Type < ciLiveIdentity.ePEQTextFieldTypes.values().length; ++Type) {
		        // The single GridBagConstraints object is reused for both the inner and outer
		        // adds, so every field is set again before each add.
		        GBConst.gridx = 0; GBConst.gridy = Type;
		        GBConst.weightx = 0;  GBConst.weighty = 0;
		        GBConst.gridwidth = 1; GBConst.gridheight = 1;
		        GBConst.anchor = GridBagConstraints.CENTER;
		        GBConst.insets = new Insets(3, 3, 3, 3);
				ColumnPanels[Band].add(mTextFields[Type][Band], GBConst);
			}
	        // Each band column goes into row 1 of the edit box at x = Band, so four bands take
	        // columns 0 to 3.
	        GBConst.gridx = Band; GBConst.gridy = 1;
	        GBConst.weightx = 0;  GBConst.weighty = 0;
	        GBConst.gridwidth = 1; GBConst.gridheight = 1;
	        GBConst.anchor = GridBagConstraints.CENTER;
	        GBConst.insets = new Insets(7, 7, 7, 7);
			mEditBoxPanel.add(ColumnPanels[Band], GBConst);
		}

		// init visibility
		if(mGraphView) {
			mEditBoxPanel.setVisible(false);
		} else {
			mEditBoxPanel.setVisible(true);
		}
	}

	//******************************************************************************
//! Arranges components onscreen using current user variables etc
//******************************************************************************
	private void LayoutPanelFromCurrentSettings() {
        // Clearing first means a repeat call rebuilds the root layout instead of adding
        // duplicates.
        mRootJPanel.removeAll();
		// Controls on LHS
        GridBagConstraints GBConst = new GridBagConstraints();
		// The left-hand column holds toggle, select, in/out and full-range label in rows 0 to 3,
		// each inset 20 pixels from the left.
		GBConst.gridx = 0; GBConst.gridy = 0;
        GBConst.gridwidth = 1; GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.insets = new Insets(3, 20, 5, 0);
		GBConst.weightx = 0; GBConst.weighty = 0;
		mRootJPanel.add(mScreenModeTogglePanel,GBConst);

		GBConst.gridx = 0; GBConst.gridy = 1;
        GBConst.gridwidth = 1; GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.insets = new Insets(0, 20, 5, 0);
		GBConst.weightx = 0; GBConst.weighty = 0;
		mRootJPanel.add(mSelectSwitchPanel, GBConst);

		GBConst.gridx = 0; GBConst.gridy = 2;
        GBConst.gridwidth = 1; GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.insets = new Insets(0, 20, 5, 0);
		// Rows 2 and 3 carry weighty 1, so any spare vertical space in the left column goes to
		// them.
		GBConst.weightx = 0; GBConst.weighty = 1;
        mRootJPanel.add(mPEQInSwitch, GBConst);

		GBConst.gridx = 0; GBConst.gridy = 3;
        GBConst.gridwidth = 1; GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.insets = new Insets(0, 20, 5, 0);
		GBConst.weightx = 0; GBConst.weighty = 1;
		mRootJPanel.add(mFullRangeLabelPanel, GBConst);
        // A rigid area of the label panel's preferred size shares its cell. Because GridBagLayout
        // ignores invisible components, the cell keeps its size when the label panel is hidden.
        mRootJPanel.add(Box.createRigidArea(mFullRangeLabelPanel.getPreferredSize()), GBConst);
  
        // Graph and edit box panels share column 1 across all four rows. With only one visible,
        // the toggle swaps them in place, and weightx 1 gives this column the spare width.
        GBConst.gridx = 1; GBConst.gridy = 0;
        GBConst.gridwidth = 1; GBConst.gridheight = 4;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.insets = new Insets(0, 0, 0, 0);
		GBConst.weightx = 1; GBConst.weighty = 1;
		mRootJPanel.add(mGraphBorderedPanel, GBConst);
		mRootJPanel.add(mEditBoxPanel, GBConst);
		
		// The left and right meters sit side by side on the far right, spanning all rows, anchored
		// to the line end with a 22-pixel right inset.
		JPanel MeterPanel = new JPanel();
		MeterPanel.setLayout(new BoxLayout(MeterPanel, BoxLayout.X_AXIS));
		MeterPanel.add( mParamOutLeftChannelMeter );
		MeterPanel.add( mParamOutRightChannelMeter );
        GBConst.gridx = 2; GBConst.gridy = 0;
        GBConst.gridwidth = 1; GBConst.gridheight = 4;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.LINE_END;
        GBConst.insets = new Insets(2, 2, 2, 22);
		GBConst.weightx = 0; GBConst.weighty = 0;
		mRootJPanel.add(MeterPanel, GBConst);
	}


	//******************************************************************************
//! Creates all the static links required etc for layout and controlled connectivity
//******************************************************************************
	private void CreateStaticAssignments(String StageBoxHostName) {
		// There is no separator after the host name; channel 2 gives hostname + "Parametric EQ, FX
		// Return 03 - Intermediate".
		String IntermediateName = StageBoxHostName + String.format("Parametric EQ, FX Return %02d - Intermediate", mFXReturnChannel + 1);
		// One command object is reused for every link, with fields overwritten before each
		// AddLinkCommandToList call. Any field not reassigned keeps its previous value.
		cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();
		// Relevant Parameter's are event updated by this onscreen component
		mPEQGraphDisplayWin.ConnectToIntermediate(IntermediateName, 32788, 0, 0 , NUMBER_OF_FX_RETURN_PEQ_BANDS, NUMBER_OF_FX_RETURN_PEQ_BANDS, 32780, 0);

        // Each band gets four links whose source parameters step by band index. For band i = 2:
        // gain 32790, frequency 32810 and 32794, and width 32798.
        for (int i = 0; i < NUMBER_OF_FX_RETURN_PEQ_BANDS; ++i) {
        	// GAIN
            ParameterLinkingCommand.mSourcePath = IntermediateName;
            ParameterLinkingCommand.mSourceParameter = 32788 + i; //!< Source Parameter
            ParameterLinkingCommand.mDestinationParameter = 32768;
            ParameterLinkingCommand.mDestinationPath = mTextFields[ciLiveIdentity.ePEQTextFieldTypes.Gain.ordinal()][i].GetAudioDriver().GetAudioObject().GetObjectName(); 
            ParameterLinkingCommand.mSyncToSource = 255;
        	mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

        	// FREQ
            ParameterLinkingCommand.mSourceParameter = 32808 + i;
            // This is the only link here whose destination parameter is 32770 instead of 32768. A
            // second frequency link follows with a different source.
            ParameterLinkingCommand.mDestinationParameter = 32770;
            ParameterLinkingCommand.mSourcePath = IntermediateName;
            ParameterLinkingCommand.mDestinationPath = mTextFields[ciLiveIdentity.ePEQTextFieldTypes.Freq.ordinal()][i].GetAudioDriver().GetAudioObject().GetObjectName(); 
            ParameterLinkingCommand.mSyncToSource = 255;
        	mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);

        	// FREQ - POST A CHANGE
            ParameterLinkingCommand.mSourcePath = IntermediateName;
            ParameterLinkingCommand.mSourceParameter = 32792 + i;
            ParameterLinkingCommand.mDestinationParameter = 32768;
            ParameterLinkingCommand.mDestinationPath = mTextFields[ciLiveIdentity.ePEQTextFieldTypes.Freq.ordinal()][i].GetAudioDriver().GetAudioObject().GetObjectName(); 
            ParameterLinkingCommand.mSyncToSource = 255;
        	mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

        	// WIDTH - POST A CHANGE
            ParameterLinkingCommand.mSourcePath = IntermediateName;
            ParameterLinkingCommand.mSourceParameter = 32796 + i; //!< Source Parameter
            ParameterLinkingCommand.mDestinationParameter = 32768;
            ParameterLinkingCommand.mDestinationPath = mTextFields[ciLiveIdentity.ePEQTextFieldTypes.Width.ordinal()][i].GetAudioDriver().GetAudioObject().GetObjectName(); 
            ParameterLinkingCommand.mSyncToSource = 255;
        	mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
        	
        }

		// The two shape switches take consecutive-range sources 32800 and 32803, which are not
		// indexed per band.
		ParameterLinkingCommand.mSourcePath = IntermediateName;
        ParameterLinkingCommand.mSourceParameter = 32800; //!< Source Parameter
        ParameterLinkingCommand.mDestinationPath = mParamLowShelfSwitch.GetObjectName();
        ParameterLinkingCommand.mDestinationParameter = 32768;
        ParameterLinkingCommand.mSyncToSource = 255;
        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
        
		ParameterLinkingCommand.mSourcePath = IntermediateName;
        ParameterLinkingCommand.mSourceParameter = 32803; //!< Source Parameter
        ParameterLinkingCommand.mDestinationPath = mParamHighShelfSwitch.GetObjectName();
        ParameterLinkingCommand.mDestinationParameter = 32768;
        ParameterLinkingCommand.mSyncToSource = 255;
        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

		ParameterLinkingCommand.mSourcePath = IntermediateName;
        ParameterLinkingCommand.mSourceParameter = 32780;
        ParameterLinkingCommand.mDestinationPath = mPEQInSwitch.GetObjectName();
        ParameterLinkingCommand.mDestinationParameter = 32768;
        ParameterLinkingCommand.mSyncToSource = 255;
        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

        // Select assignment
		ParameterLinkingCommand.mSourcePath = mSelectSwitch.GetObjectName();
        ParameterLinkingCommand.mSourceParameter = 32768;
        ParameterLinkingCommand.mDestinationPath = "C P R Button Interpreter";
        ParameterLinkingCommand.mDestinationParameter = 32796 + mFXReturnChannel;
        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);

        // The full-range switch follows a stage-box-wide source shared by every channel, not this
        // channel's intermediate.
        ParameterLinkingCommand.mSourcePath = mLiveManager.GetStageBoxDiscoveryObject().GetHostName() + "Input Type PEQ Attributes";
        ParameterLinkingCommand.mSourceParameter = 32768;
        ParameterLinkingCommand.mDestinationPath =  mFullRangeSwitch.GetObjectName();
        ParameterLinkingCommand.mDestinationParameter = 32768;
        ParameterLinkingCommand.mSyncToSource = 255;
        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
    }

	/**
	 * Returns the shared constant, the same size applied to the graph widget.
	 */
	public Dimension GetPEQGraphDisplayDimension() {
		return PEQ_SIZE;
	}

	/**
	 * Each press flips mGraphView and swaps the two views. Hiding one view before showing the
	 * other keeps only one visible in the shared cell.
	 */
	private class cScreenModeToggleActionListener extends MouseAdapter {
		@Override
		public void mousePressed(MouseEvent e) {
			mGraphView = !mGraphView;
			if(mGraphView) {
				mScreenModeToggleLabel.SetText("Param");
				mEditBoxPanel.setVisible(false);
				mGraphBorderedPanel.setVisible(true);
			} else {
				mScreenModeToggleLabel.SetText("Graph");
				mGraphBorderedPanel.setVisible(false);
				mEditBoxPanel.setVisible(true);
			}
		}
	};

    /**
     * Only band 0 (low) and band 3 (high) change shape. Their fields are enabled or disabled to
     * match the type the switch now reports.
     */
    protected class cPEQSwitchActionListener implements ActionListener {
        public void actionPerformed(ActionEvent e) {
            if (mParamLowShelfSwitch == e.getSource()) {
                cJTextFieldBase LPWidthTextField = mTextFields[ciLiveIdentity.ePEQTextFieldTypes.Width.ordinal()][0];
                cJTextFieldBase LPGainTextField = mTextFields[ciLiveIdentity.ePEQTextFieldTypes.Gain.ordinal()][0];
                // The switch state indexes eParametricEqType.values() directly, so a state outside
                // that range would throw ArrayIndexOutOfBoundsException.
                cPEQIntMess.eParametricEqType LPEQType = cPEQIntMess.eParametricEqType.values()[((cMultiStateSwitchModelDrv) mParamLowShelfSwitch.getModel()).GetSwitchState()];
                
                if (LPWidthTextField != null) {
                    // Bell enables width and gain, shelf keeps only gain, and pass disables both.
                    // The user-control listener is removed before disabling and added after
                    // enabling, for each field.
                    switch (LPEQType) {
                        case PEQ_BELL:
                            LPWidthTextField.SetEnabled(true);
                            AddUserControlListener(LPWidthTextField);
                            LPGainTextField.SetEnabled(true);
                            AddUserControlListener(LPGainTextField);
                        break;
                        
                        case PEQ_LFSHELF:
                            RemoveUserControlListener(LPWidthTextField);
                            LPWidthTextField.SetEnabled(false);
                            LPGainTextField.SetEnabled(true);
                            AddUserControlListener(LPGainTextField);
                        break;

                        case PEQ_HPASS:
                            RemoveUserControlListener(LPWidthTextField);
                            LPWidthTextField.SetEnabled(false);
                            RemoveUserControlListener(LPGainTextField);
                            LPGainTextField.SetEnabled(false);
                        break;


                        // An unexpected type is traced, and only the width field is disabled; gain
                        // keeps whatever state it had.
                        default:
                            mTraceManager.Trace("Wrong PEQ type for Low freq type");
                            RemoveUserControlListener(LPWidthTextField);
                            LPWidthTextField.SetEnabled(false);
                    }
                }
            } else if (mParamHighShelfSwitch == e.getSource()) {
                // Mirrors the low-band branch for band 3, with high shelf and low pass in place of
                // low shelf and high pass.
                cJTextFieldBase HPWidthTextField = mTextFields[ciLiveIdentity.ePEQTextFieldTypes.Width.ordinal()][3];
                cJTextFieldBase HPGainTextField = mTextFields[ciLiveIdentity.ePEQTextFieldTypes.Gain.ordinal()][3];
                cPEQIntMess.eParametricEqType HPEQType = cPEQIntMess.eParametricEqType.values()[((cMultiStateSwitchModelDrv) mParamHighShelfSwitch.getModel()).GetSwitchState()];
                
                if (HPWidthTextField != null) {
                    switch (HPEQType) {
                        case PEQ_BELL:
                            HPWidthTextField.SetEnabled(true);
                            AddUserControlListener(HPWidthTextField);
                            HPGainTextField.SetEnabled(true);
                            AddUserControlListener(HPGainTextField);
                        break;
                        
                        case PEQ_HFSHELF:
                            RemoveUserControlListener(HPWidthTextField);
                            HPWidthTextField.SetEnabled(false);
                            HPGainTextField.SetEnabled(true);
                            AddUserControlListener(HPGainTextField);
                        break;

                        case PEQ_LPASS:
                            RemoveUserControlListener(HPWidthTextField);
                            HPWidthTextField.SetEnabled(false);
                            RemoveUserControlListener(HPGainTextField);
                            HPGainTextField.SetEnabled(false);
                        break;


                        // As on the low side, only the width field is disabled here and the gain
                        // field is left as it was.
                        default:
                            mTraceManager.Trace("Wrong PEQ type for High freq type");
                            RemoveUserControlListener(HPWidthTextField);
                            HPWidthTextField.SetEnabled(false);
                    }
                }
            } else if(mFullRangeSwitch == e.getSource()) {
            	// The "20-20kHz Range" labels show only while the full-range switch is ON; the
            	// rigid area keeps their space when hidden.
            	mFullRangeLabelPanel.setVisible(mFullRangeSwitch.GetSwitchState() == cGUICompileTimeConst.eSwitchState.ON);
            }
        } // end actionPerformed
    }	
}
