/*
 * Builds and runs the parametric EQ editor window, for either an input channel (four bands plus a
 * high-pass filter) or a mix output (four bands only). The constructor creates every widget, lays
 * out the edit box and the screen arrangement, then registers parameter links that tie each
 * widget's audio object to the "StageBox Selector Manager" and to the graph widget. An inner
 * action listener reacts to the shape, HPF, fill and full-range switches by recolouring graph
 * bands or enabling and disabling the width and gain fields of the outer bands. ChannelSelected
 * changes the shared channel number and stereo flag, and from them rebuilds the library target
 * names and meter assignments. FullScreenModeChanged rebuilds the layout without recreating
 * widgets.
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
import com.galderex.gui.cJToggleButton;
import com.galderex.gui.cJWidthTextField;
import com.galderex.gui.cMultiStateSwitchModelDrv;
import com.galderex.gui.cNoInformDefaultMomentarySwitchModelDrv;
import com.galderex.gui.cOnOffSwitch;
import com.galderex.ilive.cPEQIntMess;
import com.galderex.ilive.cSPlaneParametricWidget;
import com.galderex.ilive.cStageBoxDiscoveryObject;
import com.galderex.ilive.ciLiveIdentity;
import com.galderex.ilive.iPEQGraphDisplayWinParent;

import java.awt.Color;
import java.awt.Component;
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
import javax.swing.Icon;
import javax.swing.JPanel;
import javax.swing.OverlayLayout;
import javax.swing.SwingUtilities;
import javax.swing.border.LineBorder;

/**
 * Window class for one parametric EQ; it implements the graph parent interface so the graph widget
 * can ask it for its display size.
 */
public class cParametricDrvWin extends cProcessingWindowBase implements iPEQGraphDisplayWinParent{

	private String mBaseObjectName;

	
	/**
	 * Chooses between the two layouts; only INPUT creates the HPF label, switch and frequency
	 * field, and only INPUT uses the five-band graph mode in which band 0 is the HPF.
	 */
	public static enum ePEQType
	{
		INPUT,
		MIX,
	};
	/**
	 * Fixed at construction, and tested by most builder methods to decide whether HPF widgets
	 * exist.
	 */
	private final ePEQType mPEQType;
	
	private int mChannelNumber;
	private boolean mStereo;
	
	private final int mNumberOfBands;	// Number of editable bands
	
	/**
	 * Graph of the EQ curve, created in CreateGraphPanelComponents; band colours read from it also
	 * colour the edit box column borders.
	 */
	private cSPlaneParametricWidget mPEQGraphDisplayWin;
	private JPanel mPEQGraphDisplayWinPanel;
	
	private cJTickedBarMeter mParamOutMonoChannelMeter;	// Meters for those in the PEQ out
	private cJTickedBarMeter mParamOutStereoLeftChannelMeter;
	private cJTickedBarMeter mParamOutStereoRightChannelMeter;

	/**
	 * Never assigned in this class; Destruct only releases it if it is non-null.
	 */
	private cJTextFieldBase mSelectedTextField;
	
	private cSwitchImages mSwitchImages;
	private cMeterImages mMeterImages;
	private cFontManager mFontManager;
	
	private cJLabel mTitleLabel;
	private JPanel mPEQGraphWithMetersPanel;
	
	private cJMultiStateButton mParamLowShelfLEDSwitch;
	private cJMultiStateButton mParamHighShelfLEDSwitch;
	
	private JPanel mParamLowShelfLEDSwitchPanel;
	private JPanel mParamHighShelfLEDSwitchPanel;
	
	/**
	 * Indexed as [ePEQTextFieldTypes ordinal][band], with bands 0 to mNumberOfBands-1, so band 0
	 * is the low-shape band and the last band is the high-shape band.
	 */
	private cJTextFieldBase [][] mTextFields;
	
	/**
	 * Created for both PEQ types, so CreateStaticAssignments can always read its object name.
	 */
	private cOnOffSwitch mPEQInSwitch;
	
	// Controls to do with just the top of the HPF graph (toward lowest freq)
	private cJLabel mHPFLabel;
	private cJFreqTextField   mHPFFreqTextField;

	private cOnOffSwitch     mHPFInSwitch;
	
	private JPanel mSelectSwitchPanel;
	private cJMomentarySwitch mSelectSwitch;
	private cJLabel mSelectLabel;
	
	/**
	 * Its selection state is forwarded to the graph as the fill-separate-curves setting.
	 */
	private cJToggleButton mFillToggleButton;
	
	/**
	 * Holds the two full-range labels stacked vertically; its visibility follows mFullRangeSwitch.
	 */
	private JPanel mFullRangeLabelPanel;
	private cJLatchingSwitch mFullRangeSwitch;
	private cJLabel mFullRangeLabel;
	private cJLabel mFullRangeLabel2;
	
	/**
	 * Registered as a child window on creation and removed again in Destruct.
	 */
	private cLibraryWin mLibraryPanel;
	
	/**
	 * Top-level container for the full-screen arrangement; emptied and refilled on every layout
	 * pass.
	 */
	private JPanel mRootJPanel;
	/**
	 * Built once by LayoutEditBoxPanel and reused by every full-screen layout pass.
	 */
	private cJPanelImageBorder mEditBoxPanel;
	
	final private static Dimension GRAPH_PANEL_SIZE = new Dimension(790,343);	// With border
	final private static Dimension EDIT_BOX_PANEL_SIZE = new Dimension(520,160);	// With border
	
	/**
	 * Shared by the HPF, full-range, fill and both shape switches; it tells them apart by
	 * comparing the event source with each field.
	 */
	protected class cPEQSwitchActionListener implements ActionListener
	{
		@Override
		public void actionPerformed(ActionEvent e) {
			// mHPFInSwitch is null for MIX, but the event source is a real component, so this
			// comparison is simply false there.
			if(mHPFInSwitch == e.getSource())
			{
				switch (mHPFInSwitch.GetSwitchState())
				{
					case ON:
						// Graph band 0 is the HPF in the INPUT graph mode, so switching the HPF
						// only recolours that band's line.
						mPEQGraphDisplayWin.SetBandColour(0, ciLiveIdentity.PEQ_HPF_GRAPH_LINE_IN_COLOR);	// HPF colour in
						break;
					default:
						mPEQGraphDisplayWin.SetBandColour(0, ciLiveIdentity.PEQ_HPF_GRAPH_LINE_OUT_COLOR);	// HPF colour out
						break;
				}
			}
			else if(mFullRangeSwitch == e.getSource())
			{
				// Only the ON state shows the range labels; every other state hides them.
				mFullRangeLabelPanel.setVisible(mFullRangeSwitch.GetSwitchState() == cGUICompileTimeConst.eSwitchState.ON);
			}
			else if(mFillToggleButton == e.getSource())
			{
				// Copied into a final local so the anonymous Runnable below can capture the value
				// read at event time.
				final boolean DrawFill = mFillToggleButton.isSelected();
				// invokeLater runs the graph update on the event dispatch thread after the events
				// already queued.
				SwingUtilities.invokeLater(new Runnable()
				{
					public void run()
					{
						mPEQGraphDisplayWin.SetFillSeparateCurves(DrawFill);
					}
				});
				
			}
			else if(mParamLowShelfLEDSwitch == e.getSource())
			{
				// The low-shape switch drives band 0, the first column of the edit box.
				cJTextFieldBase LPWidthTextField = mTextFields[ciLiveIdentity.ePEQTextFieldTypes.Width.ordinal()][0];
				cJTextFieldBase LPGainTextField = mTextFields[ciLiveIdentity.ePEQTextFieldTypes.Gain.ordinal()][0];
				// The switch state is used directly as an index into eParametricEqType.values();
				// this works because LModelVals in CreateEditBoxPanelComponents gives the switch
				// only ordinals of that enum as states.
				cPEQIntMess.eParametricEqType LPEQType = cPEQIntMess.eParametricEqType.values()[((cMultiStateSwitchModelDrv)mParamLowShelfLEDSwitch.getModel()).GetSwitchState()];
				
				// Only the width field is tested; both fields are filled together for every band
				// in CreateEditBoxPanelComponents.
				if(LPWidthTextField != null)
				{
					// Bell uses both width and gain, a shelf uses gain only, and a pass filter
					// uses neither. A field's user-control listener is removed before the field is
					// disabled and added after it is enabled.
					switch(LPEQType)
					{
					    case PEQ_BELL:	// LOW BELL
					    	LPWidthTextField.SetEnabled(true);
							AddUserControlListener(LPWidthTextField);
							LPGainTextField.SetEnabled(true);
							AddUserControlListener(LPGainTextField);
					    	break;
					    case PEQ_LFSHELF:	// LOW SHELF
							RemoveUserControlListener(LPWidthTextField);
					    	LPWidthTextField.SetEnabled(false);
							LPGainTextField.SetEnabled(true);
							AddUserControlListener(LPGainTextField);
					    	break;
					    case PEQ_HPASS:	// HPF
							RemoveUserControlListener(LPWidthTextField);
					    	LPWidthTextField.SetEnabled(false);
							RemoveUserControlListener(LPGainTextField);
							LPGainTextField.SetEnabled(false);
					    	break;
				    	default:
				    		mTraceManager.Trace("Wrong PEQ type for Low freq type");
						    break;
					}
				}
			}
			else if(mParamHighShelfLEDSwitch == e.getSource())
			{
				// The high-shape switch drives the last band, index mNumberOfBands-1, which is 3
				// for four bands.
				cJTextFieldBase HPWidthTextField = mTextFields[ciLiveIdentity.ePEQTextFieldTypes.Width.ordinal()][mNumberOfBands-1];
				cJTextFieldBase HPGainTextField = mTextFields[ciLiveIdentity.ePEQTextFieldTypes.Gain.ordinal()][mNumberOfBands-1];
				// Same state-to-enum lookup as the low switch, relying on HModelVals holding
				// ordinals of eParametricEqType.
				cPEQIntMess.eParametricEqType HPEQType = cPEQIntMess.eParametricEqType.values()[((cMultiStateSwitchModelDrv)mParamHighShelfLEDSwitch.getModel()).GetSwitchState()];
				
				if(HPWidthTextField != null)
				{
					switch(HPEQType)
					{
					    case PEQ_BELL:	// HIGH BELL
					    	HPWidthTextField.SetEnabled(true);
							AddUserControlListener(HPWidthTextField);
							HPGainTextField.SetEnabled(true);
							AddUserControlListener(HPGainTextField);
					    	break;
					    case PEQ_HFSHELF:	// HIGH SHELF
							RemoveUserControlListener(HPWidthTextField);
					    	HPWidthTextField.SetEnabled(false);
							HPGainTextField.SetEnabled(true);
							AddUserControlListener(HPGainTextField);
					    	break;
					    case PEQ_LPASS:	// LPF
							RemoveUserControlListener(HPWidthTextField);
					    	HPWidthTextField.SetEnabled(false);
				    		RemoveUserControlListener(HPGainTextField);
					    	HPGainTextField.SetEnabled(false);
					    	break;
				    	// An unexpected type logs a trace and disables the width field only,
				    	// leaving the gain field as it was.
				    	default:
				    		mTraceManager.Trace("Wrong PEQ type for High freq type");
					    	RemoveUserControlListener(HPWidthTextField);
					    	HPWidthTextField.SetEnabled(false);
				    		break;
					}
				}
			}
		}
		
	}
	private cPEQSwitchActionListener mPEQSwitchActionListener;

	/**
	 * Parent, full-screen flag and system manager go to the base class; PEQType and BaseObjectName
	 * fix the widget names and layout for the life of the window.
	 */
	public cParametricDrvWin(cDL5000WindowBase Parent, ePEQType PEQType, String BaseObjectName, boolean FullScreen, cDL5000SystemManager DL5000SystemManager)
	{
		super(Parent, DL5000SystemManager, FullScreen);

		mPEQType = PEQType;
		mBaseObjectName = BaseObjectName;
		
		// Must be set before CreateSubComponents, because the meters take their initial images
		// from this set.
		mMeterImages = mImageManager.mMeterImages;
		
		// Both branches give four bands; the value sizes mTextFields and every per-band loop in
		// this class.
		if(mPEQType == ePEQType.INPUT)
		{
			mNumberOfBands = 4;
		}
		else
		{
			mNumberOfBands = 4;
		}

		// Created before any widget, because the builder methods register it on the switches they
		// create.
		mPEQSwitchActionListener = new cPEQSwitchActionListener();

		mRootJPanel = new JPanel(new GridBagLayout());
		mRootJPanel.setBackground(cIdentity.DEFAULT_BACKGROUND_COLOR);
		mPEQGraphWithMetersPanel = new JPanel();
		
		mSwitchImages = mImageManager.mSwitchImages;
		mFontManager = mLiveManager.GetFontManager();
		
		// Order matters: every widget must exist before LayoutEditBoxPanel reads the graph band
		// colours and text fields, and before the layout pass adds the edit box and library panel.
		CreateSubComponents();
		LayoutEditBoxPanel();
		LayoutPanelFromCurrentSettings();
		// Runs after the widgets exist, because each link needs a widget's object name.
		CreateStaticAssignments();
		// At this point mChannelNumber is 0 and mStereo is false, so the library starts with mono
		// target names for channel 0.
		CreateIntermediateName();
	}
	
	@Override
	public void Destruct()
	{
		if(mParamOutMonoChannelMeter != null)
		{
			mParamOutMonoChannelMeter.Destruct();
			mParamOutMonoChannelMeter = null;
		}
		
		if(mParamOutStereoLeftChannelMeter != null)
		{
			mParamOutStereoLeftChannelMeter.Destruct();
			mParamOutStereoLeftChannelMeter = null;
		}
		
		if(mParamOutStereoRightChannelMeter != null)
		{
			mParamOutStereoRightChannelMeter.Destruct();
			mParamOutStereoRightChannelMeter = null;
		}
		
		if(mParamLowShelfLEDSwitch != null)
		{
			mParamLowShelfLEDSwitch.Destruct();
			mParamLowShelfLEDSwitch = null;
		}

		if(mParamHighShelfLEDSwitch != null)
		{
			mParamHighShelfLEDSwitch.Destruct();
			mParamHighShelfLEDSwitch = null;
		}

		if(mPEQInSwitch != null)
		{
			mPEQInSwitch.Destruct();
			mPEQInSwitch = null;
		}
		
		if(mHPFInSwitch != null)
		{
			mHPFInSwitch.Destruct();
			mHPFInSwitch = null;
		}

		if(mHPFFreqTextField != null)
		{
			mHPFFreqTextField.Destruct();
			mHPFFreqTextField = null;
		}

		if(mSelectedTextField != null)
		{
			mSelectedTextField.Destruct();
			mSelectedTextField = null;
		}
		
		if(mPEQGraphDisplayWin != null)
		{
			mPEQGraphDisplayWin.Destruct();
			mPEQGraphDisplayWin = null;
		}
		
		if(mSelectSwitch != null)
		{
			mSelectSwitch.Destruct();
			mSelectSwitch = null;
		}
		
		// The library panel is also unregistered as a child window, undoing AddChildcWindowBase in
		// CreateLibraryPanel.
		if(mLibraryPanel != null)
		{
			mLibraryPanel.Destruct();
			RemoveChildcWindowBase(mLibraryPanel);
			mLibraryPanel = null;
		}
		
		if(mFullRangeSwitch != null)
		{
			mFullRangeSwitch.Destruct();
			mFullRangeSwitch = null;
		}

		// Walks every field type for every band; the null test on each slot lets partly built
		// arrays be released.
		if(mTextFields != null)
		{
			for(ciLiveIdentity.ePEQTextFieldTypes TextFieldTypes : ciLiveIdentity.ePEQTextFieldTypes.values())
			{
				for(int i=0; i<mNumberOfBands;i++)
				{
					if(mTextFields[TextFieldTypes.ordinal()][i] != null)
					{
						mTextFields[TextFieldTypes.ordinal()][i].Destruct();
						mTextFields[TextFieldTypes.ordinal()][i] = null;  
					}
				}
			}
		}
		
		super.Destruct();
	}
	
	
	/**
	 * Creates the title, then the graph and meters, the edit box fields, the preference switches
	 * and the library panel; later layout and linking steps rely on all of them existing.
	 */
	private void CreateSubComponents()
	{
		mTitleLabel = new cJLabel("PARAMETRIC EQ", cIdentity.LABEL_WHITE_TITLE_BAR_TITLE_STYLE, mFontManager);
	
		CreateGraphPanelComponents();
		CreateEditBoxPanelComponents();
		CreatePreferencesPanelComponents();
		
		CreateLibraryPanel();
	}
	

	/**
	 * Builds the graph widget, its bevelled frame and the three output meters; the meter shown
	 * depends on mStereo.
	 */
	private void CreateGraphPanelComponents()
	{
		String ObjectName = String.format("%s Parametric EQ Graph", mBaseObjectName);
		// INPUT gets the graph mode with an extra HPF band, so graph band numbers for INPUT are
		// shifted up by one from edit box band numbers.
		switch(mPEQType)
		{
			case INPUT:
				mPEQGraphDisplayWin =  new cSPlaneParametricWidget(ObjectName, cSPlaneParametricWidget.ePEQModes.FOUR_BAND_PEQ_WITH_HPF, cIdentity.PEQ_GRAPH_STYLE_DATA, mAHNet, mFontManager, mTraceManager);
				break;
			case MIX:
				mPEQGraphDisplayWin =  new cSPlaneParametricWidget(ObjectName, cSPlaneParametricWidget.ePEQModes.FOUR_BAND_PEQ, cIdentity.PEQ_GRAPH_STYLE_DATA, mAHNet, mFontManager, mTraceManager);
				break;
		}
		
		// Fill starts off, matching the default unselected state of mFillToggleButton.
		mPEQGraphDisplayWin.SetFillSeparateCurves(false);
		// Sized for the current full-screen flag; LayoutPanelFromCurrentSettings sets it again
		// when the mode changes.
		mPEQGraphDisplayWin.SetRigidSize(GetPEQGraphDisplayDimension());

		// Panel goes around the graph display 
		mPEQGraphDisplayWinPanel = new JPanel(new GridBagLayout()); 	
		mPEQGraphDisplayWinPanel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createRaisedBevelBorder(),BorderFactory.createLoweredBevelBorder()));
		mPEQGraphDisplayWinPanel.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
		mPEQGraphDisplayWinPanel.putClientProperty("Mouse Redirecton Enabled", true);
		
		GridBagConstraints GBConst;
		GBConst = new GridBagConstraints();

		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.weightx = 0.0;
		GBConst.weighty = 0.0;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(0,0,0,0);
		mPEQGraphDisplayWinPanel.add(mPEQGraphDisplayWin , GBConst);

		// Meter for PEQ out when a mono channel selected
		String PEQLeftOutMonoMeterName = mBaseObjectName + " PEQ Mono Out Meter"; 
		// The three meters share the same numeric scale arguments and differ only in images and
		// object names; their source parameters are set later in CreateMeteringAssignments.
		mParamOutMonoChannelMeter = new cJTickedBarMeter(this, 0, mLiveManager.GetMeterRepeater(),
				mMeterImages.mMonoMeterSmallOff, mMeterImages.mMonoMeterSmallOn, 1, 1,
				-30*256, 18*256, 32767, -3*256, 18*256,
				mAHNet, PEQLeftOutMonoMeterName, mTraceManager);
		
		// Meter for left PEQ out when a stereo pair selected		
		String PEQLeftOutMeterName = mBaseObjectName + " PEQ Left Out Meter"; 
		mParamOutStereoLeftChannelMeter = new cJTickedBarMeter(this, 0, mLiveManager.GetMeterRepeater(),
				mMeterImages.mStereoLeftMeterSmallOff, mMeterImages.mStereoLeftMeterSmallOn,1,1,
				-30*256, 18*256, 32767, -3*256, 18*256,
				mAHNet, PEQLeftOutMeterName, mTraceManager);
						
		// Meter for right PEQ out when a stereo pair selected		
		String PEQRightOutMeterName = mBaseObjectName + " PEQ Right Out Meter"; 
		mParamOutStereoRightChannelMeter = new cJTickedBarMeter(this, 0, mLiveManager.GetMeterRepeater(),
				mMeterImages.mStereoRightMeterSmallOff, mMeterImages.mStereoRightMeterSmallOn,1,1,
				-30*256, 18*256, 32767, -3*256, 18*256,
				mAHNet, PEQRightOutMeterName, mTraceManager);
		
		// Only one arrangement is visible at a time: the mono meter for a mono channel, or the
		// left and right pair for a stereo one. ChannelSelected repeats this when the channel
		// changes.
		mParamOutMonoChannelMeter.setVisible(!mStereo);
		mParamOutStereoLeftChannelMeter.setVisible(mStereo);
		mParamOutStereoRightChannelMeter.setVisible(mStereo);
		
	}

	/**
	 * Creates the two shape switches with their coloured frames and the width, frequency and gain
	 * field for each band, each with a user-control listener and a fixed 76 by 38 size.
	 */
	private void CreateEditBoxPanelComponents()
	{	
		// The first dimension is the number of field types, so adding a type to ePEQTextFieldTypes
		// adds a row of fields without changes here.
		mTextFields = new cJTextFieldBase[ciLiveIdentity.ePEQTextFieldTypes.values().length][mNumberOfBands];

		Icon [] LIcons =  mImageManager.mPEQImages.mVerticalLowShapeIcons;
		Icon [] HIcons =  mImageManager.mPEQImages.mVerticalHighShapeIcons;

		// The switch cycles through these three states, in this order: low shelf, bell, high pass
		// for the low switch; high shelf, bell, low pass for the high switch.
		int [] LModelVals = {cPEQIntMess.eParametricEqType.PEQ_LFSHELF.ordinal(),cPEQIntMess.eParametricEqType.PEQ_BELL.ordinal(),cPEQIntMess.eParametricEqType.PEQ_HPASS.ordinal()};	// Low shelf and Bell and High Pass
		int [] HModelVals = {cPEQIntMess.eParametricEqType.PEQ_HFSHELF.ordinal(),cPEQIntMess.eParametricEqType.PEQ_BELL.ordinal(),cPEQIntMess.eParametricEqType.PEQ_LPASS.ordinal()};	// High shelf and Bell and Low Pass

		// Low shelf (actually any type) switch
		mParamLowShelfLEDSwitch = new cJMultiStateButton(mAHNet,mBaseObjectName + " PEQ Low Shelf Switch",LIcons,LModelVals, true,mTraceManager);
		// Shape changes must reach the listener so the outer band's width and gain fields are
		// enabled or disabled to match.
		mParamLowShelfLEDSwitch.addActionListener(mPEQSwitchActionListener);
		
		// HighShelf switch
		mParamHighShelfLEDSwitch = new cJMultiStateButton(mAHNet,mBaseObjectName + " PEQ High Shelf Switch",HIcons,HModelVals, true,mTraceManager);
		mParamHighShelfLEDSwitch.addActionListener(mPEQSwitchActionListener);

		// Put the switches in double bordered panels
		mParamLowShelfLEDSwitchPanel = new JPanel(new GridBagLayout());
		// The frame colours use band 0 and band 3 drag-point colours, matching the bands each
		// switch controls.
		mParamLowShelfLEDSwitchPanel.setBorder(BorderFactory.createCompoundBorder(new LineBorder(cIdentity.PEQ_BAND_0_DRAGPOINT_COLOR,2), new LineBorder(cIdentity.DARK_GREY_PANEL_INNER_COLOR,1)));
		
		mParamHighShelfLEDSwitchPanel = new JPanel(new GridBagLayout());
		mParamHighShelfLEDSwitchPanel.setBorder(BorderFactory.createCompoundBorder(new LineBorder(cIdentity.PEQ_BAND_3_DRAGPOINT_COLOR,2), new LineBorder(cIdentity.DARK_GREY_PANEL_INNER_COLOR,1)));
		
		// Assemble and position shelf switches
		GridBagConstraints GBConst;
		GBConst = new GridBagConstraints();

		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.weightx = 0.0;
		GBConst.weighty = 0.0;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(0,0,0,0);
		// The same constraints object is used for both panels because each switch is the only
		// child of its own panel.
		mParamLowShelfLEDSwitchPanel.add(mParamLowShelfLEDSwitch , GBConst);
		mParamHighShelfLEDSwitchPanel.add(mParamHighShelfLEDSwitch , GBConst);

		// Size for the first n text fields
		Dimension TextFieldSize = new Dimension(76,38);			
		
		// Every band's width field has the same limits, 0 to 3968.
		for(int i=0; i<mNumberOfBands; i++)
		{
			cJWidthTextField WidthTextField = new cJWidthTextField(mAHNet, String.format("%s Parametric EQ Width TFT Edit Box %02d", mBaseObjectName, i+1),
					0, 3968,
					mFontManager, mTraceManager);
			AddUserControlListener(WidthTextField);
			WidthTextField.SetRigidSize(TextFieldSize);
			mTextFields[ciLiveIdentity.ePEQTextFieldTypes.Width.ordinal()][i] = WidthTextField;
		}
		

		
		// Each band's frequency field has its own limits
		if(mNumberOfBands==4)
		{
			// With four bands, each frequency field gets its own limits, and neighbouring ranges
			// overlap: band 1 runs 10699 to 26007 and band 2 starts at 14420.
			cJFreqTextField FreqField = new cJFreqTextField(mAHNet, String.format("%s Parametric EQ Freq TFT Edit Box %02d", mBaseObjectName, 1),
					10699, 26007,
					mFontManager, mTraceManager);
			
			if(FreqField != null)
			{
				AddUserControlListener(FreqField);
				FreqField.SetRigidSize(TextFieldSize);
				mTextFields[ciLiveIdentity.ePEQTextFieldTypes.Freq.ordinal()][0] = FreqField;
			}

			FreqField = new cJFreqTextField(mAHNet, String.format("%s Parametric EQ Freq TFT Edit Box %02d", mBaseObjectName, 2),
					14420, 36707,
					mFontManager, mTraceManager);
			if(FreqField != null)
			{
				AddUserControlListener(FreqField);
				FreqField.SetRigidSize(TextFieldSize);
				mTextFields[ciLiveIdentity.ePEQTextFieldTypes.Freq.ordinal()][1] = FreqField;
			}
			
			FreqField = new cJFreqTextField(mAHNet, String.format("%s Parametric EQ Freq TFT Edit Box %02d", mBaseObjectName, 3),
					32098, 54709,
					mFontManager, mTraceManager);
			
			if(FreqField != null)
			{
				AddUserControlListener(FreqField);
				FreqField.SetRigidSize(TextFieldSize);
				mTextFields[ciLiveIdentity.ePEQTextFieldTypes.Freq.ordinal()][2] = FreqField;
			}
			
			FreqField = new cJFreqTextField(mAHNet, String.format("%s Parametric EQ Freq TFT Edit Box %02d", mBaseObjectName, 4),
					41314, 56622,
					mFontManager, mTraceManager);
			if(FreqField != null)
			{
				AddUserControlListener(FreqField);
				FreqField.SetRigidSize(TextFieldSize);
				mTextFields[ciLiveIdentity.ePEQTextFieldTypes.Freq.ordinal()][3] = FreqField;
			}
		}
		else
		{
			// Any band count other than four gives every band the full span from band 1's minimum,
			// 10699, to band 4's maximum, 56622.
			for(int i=0; i<mNumberOfBands; i++)
			{
				cJFreqTextField FreqTextField = new cJFreqTextField(mAHNet, String.format("%s Parametric EQ Freq TFT Edit Box %02d", mBaseObjectName, i+1),
						10699, 56622,
						mFontManager, mTraceManager);
				FreqTextField.SetRigidSize(TextFieldSize);
				AddUserControlListener(FreqTextField);
				mTextFields[ciLiveIdentity.ePEQTextFieldTypes.Freq.ordinal()][i] = FreqTextField;
			}
		}

		// Every band's gain field has the same limits, 28928 to 36608.
		for(int i=0; i<mNumberOfBands; i++)
		{
			cJGainTextField GainTextField = new cJGainTextField(mAHNet, String.format("%s Parametric EQ Gain TFT Edit Box %02d", mBaseObjectName, i+1),
					28928, 36608,
					mFontManager, mTraceManager);
			AddUserControlListener(GainTextField);
			GainTextField.SetRigidSize(TextFieldSize);
			mTextFields[ciLiveIdentity.ePEQTextFieldTypes.Gain.ordinal()][i] = GainTextField;
		}
	}

	/**
	 * Creates the PEQ in switch, the INPUT-only HPF controls, the fill button, the select switch
	 * and the full-range switch with its labels.
	 */
	private void CreatePreferencesPanelComponents()
	{
		mPEQInSwitch = new cOnOffSwitch(mAHNet,mBaseObjectName + " PEQ In Out Switch", mSwitchImages.mGreenOnLatchingSwitch,
				"In", "In",	
				true, cIdentity.LABEL_ROUTING_ON_BUTTON_TEXT_STYLE, mFontManager,mTraceManager);
		
		// For MIX these three fields stay null; every later use of them is guarded by a type check
		// or a null check.
		if(mPEQType == ePEQType.INPUT)	// No HPF for Mix PEQ
		{
			mHPFInSwitch = new cOnOffSwitch(mAHNet, mBaseObjectName + " PEQ HPF In Out Switch", mSwitchImages.mGreenOnLatchingSwitch, 
					"In", "In",	 
					true, cIdentity.LABEL_ROUTING_ON_BUTTON_TEXT_STYLE, mFontManager,mTraceManager);
			mHPFInSwitch.addActionListener(mPEQSwitchActionListener);
		
			mHPFLabel = new cJLabel("HPF", cJLabel.eLabelStyle.SWISSC_BOLD_16_C_230_230_230, mFontManager);
			
			mHPFFreqTextField = new cJFreqTextField(mAHNet, mBaseObjectName + " PEQ HPF Frequency Textfield",
					10699,
					30615,
					mFontManager, mTraceManager);
			AddUserControlListener(mHPFFreqTextField);
			mHPFFreqTextField.SetRigidSize(67,38);
		}
		
		// Fill button
		mFillToggleButton = new cJToggleButton("Fill", "Fill", Color.WHITE, Color.WHITE ,  mSwitchImages.mBlueOnLatchingSwitch, mFontManager);
		mFillToggleButton.addActionListener(mPEQSwitchActionListener);

		// Select switch and label
		mSelectSwitchPanel = new JPanel();
		mSelectLabel = new cJLabel("Sel", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
		mSelectSwitch = new cJMomentarySwitch();	
		mSelectSwitch.SetButtonImages(mSwitchImages.mSelectSwitch);
		// The registry router poll lock is held only while the model is built; the finally block
		// releases it even if the constructor throws.
		mAHNet.GetRegistryRouter().MessagesPollLock();
		ButtonModel Model;
		try
		{
			Model = new cNoInformDefaultMomentarySwitchModelDrv(mAHNet, mBaseObjectName + " PEQ Select Switch", true, true, mSelectLabel, mTraceManager);
		}
		finally
		{
			mAHNet.GetRegistryRouter().MessagesPollUnLock();
		}
		// The model is attached only after the lock is released, so setModel runs outside the
		// locked section.
		mSelectSwitch.setModel(Model);
		AssembleLabeledComponentPanel(mSelectSwitchPanel, mSelectLabel, mSelectSwitch);

		// Its events show or hide mFullRangeLabelPanel; until the first event that panel keeps
		// Swing's default visible state.
		mFullRangeSwitch = new cOnOffSwitch(mAHNet, mBaseObjectName + " PEQ Full Range Switch", mSwitchImages.mGreenOnLatchingSwitch, mFontManager,mTraceManager);
		mFullRangeSwitch.addActionListener(mPEQSwitchActionListener);
		
		mFullRangeLabel = new cJLabel("20-20kHz", cJLabel.eLabelStyle.SWISSC_BOLD_10_C_WHITE, mFontManager);
		mFullRangeLabel2 = new cJLabel("Range >", cJLabel.eLabelStyle.SWISSC_BOLD_10_C_WHITE, mFontManager);

		mFullRangeLabel.setForeground(ciLiveIdentity.PEQ_FULL_RANGE_ACTIVE_COLOR);
		mFullRangeLabel2.setForeground(ciLiveIdentity.PEQ_FULL_RANGE_ACTIVE_COLOR);
		
		// Panel has to hold 2 labels, 1 over the other
		mFullRangeLabelPanel = new JPanel(new GridBagLayout()); 
		// The label panel is transparent and fixed at 45 by 26, so it overlays the edit box
		// background without changing the grid size.
		cUtilityMethods.MakeTransparent( mFullRangeLabelPanel);
		cUtilityMethods.SetRigidSize(mFullRangeLabelPanel,45,26);
		GridBagConstraints GBConst;
		GBConst = new GridBagConstraints();
		
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.weightx = 0.0;
		GBConst.weighty = 0.0;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		// Negative side insets let the label text extend slightly past the 45-pixel panel width.
		GBConst.insets = new Insets(0,-2,0,-2);
		mFullRangeLabelPanel.add(mFullRangeLabel,GBConst);

		// Only gridy changes, so the second label sits directly under the first with the same
		// insets.
		GBConst.gridy++;
		mFullRangeLabelPanel.add(mFullRangeLabel2,GBConst);
	}

	/**
	 * Creates the library panel for "PEQ" with no third argument and registers it as a child
	 * window; target names are supplied later by CreateIntermediateName.
	 */
	private void CreateLibraryPanel()
	{
		mLibraryPanel = new cLibraryWin(this,"PEQ",null,cIdentity.STANDARD_LIBRARY_SIZE,(cDL5000SystemManager) mLiveManager);
		
		AddChildcWindowBase(mLibraryPanel);
		
	}
	
	/**
	 * Builds a new full-screen graph panel on each call: a left column of switches, the framed
	 * graph in the middle spanning all four rows, and the meters on the right.
	 */
	private JPanel CreateParamGraphPanel()
	{
		cJPanelImageBorder ParamGraphPanel = new cJPanelImageBorder(new GridBagLayout(),mBorderRepository.mDarkGreyPanelBorder,
				cIdentity.DEFAULT_BACKGROUND_COLOR,cIdentity.DARK_GREY_PANEL_INNER_COLOR,GRAPH_PANEL_SIZE);	// Panel is this size & position the graph within
		ParamGraphPanel.setBackground(cIdentity.DEFAULT_BACKGROUND_COLOR);

		GridBagConstraints GBConst;
		GBConst = new GridBagConstraints();

		// PEQ in switch
		GBConst.gridx = 0;
		// Column 0 holds, top to bottom: PEQ in switch, select switch, HPF panel and fill button.
		// Only the HPF row has vertical weight, so it takes any spare height.
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.weightx = 0.0;
		GBConst.weighty = 0.0;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.PAGE_START;
		GBConst.insets = new Insets(1,0,0,0);
		ParamGraphPanel.add(mPEQInSwitch,GBConst);

		// Select switch
		GBConst.gridx = 0;
		GBConst.gridy = 1;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.weightx = 0.0;
		GBConst.weighty = 0.0;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(10,0,10,0);
		ParamGraphPanel.add(mSelectSwitchPanel,GBConst);
		
		// The HPF panel is added for both types, so for MIX the column keeps a fixed 75 by 110
		// empty slot and its layout does not change.
		JPanel HPFPanel = 	new JPanel(new GridBagLayout());
		HPFPanel.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
		
		cUtilityMethods.SetRigidSize(HPFPanel,75,110);
		
		if(mPEQType == ePEQType.INPUT)	// No HPF for Mix PEQ
		{
			HPFPanel.setBorder(new LineBorder(ciLiveIdentity.PEQ_HPF_GRAPH_LINE_IN_COLOR,3));	// Initial colour for In

			//HPF panel has a label on the top, then the in switch, then freq text field
			
			GBConst.gridx = 0;
			// Inside the HPF panel, only the switch row has vertical weight, which keeps the label
			// at the top and the frequency field at the bottom.
			GBConst.gridy = 0;
			GBConst.gridwidth = 1;
			GBConst.gridheight = 1;
			GBConst.weightx = 0.0;
			GBConst.weighty = 0.0;
			GBConst.fill = GridBagConstraints.NONE;
			GBConst.anchor = GridBagConstraints.CENTER;
			GBConst.insets = new Insets(2,1,0,1);
			HPFPanel.add(mHPFLabel,GBConst);	
	
			GBConst.gridx = 0;
			GBConst.gridy = 1;
			GBConst.gridwidth = 1;
			GBConst.gridheight = 1;
			GBConst.weightx = 0.0;
			GBConst.weighty = 1.0;
			GBConst.fill = GridBagConstraints.NONE;
			GBConst.anchor = GridBagConstraints.CENTER;
			GBConst.insets = new Insets(0,1,2,1);
			HPFPanel.add(mHPFInSwitch,GBConst);
			
			GBConst.gridx = 0;
			GBConst.gridy = 2;
			GBConst.gridwidth = 1;
			GBConst.gridheight = 1;
			GBConst.weightx = 0.0;
			GBConst.weighty = 0.0;
			GBConst.fill = GridBagConstraints.NONE;
			GBConst.anchor = GridBagConstraints.CENTER;
			GBConst.insets = new Insets(0,1,2,1);
			HPFPanel.add(mHPFFreqTextField,GBConst);
		}

		// Add HPF panel
		GBConst.gridx = 0;
		GBConst.gridy = 2;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.weightx = 0.0;
		GBConst.weighty = 1.0;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(0,-2,0,0);
		ParamGraphPanel.add(HPFPanel,GBConst);
		
		
		// Fill button
		GBConst.gridx = 0;
		GBConst.gridy = 3;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.weightx = 0.0;
		GBConst.weighty = 0.0;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.PAGE_END;
		GBConst.insets = new Insets(0,0,1,0);
		ParamGraphPanel.add(mFillToggleButton,GBConst);

		
		// 	Graph panel
		GBConst.gridx = 1;
		// weightx 1.0 gives the graph column all spare width; fill NONE keeps the graph at its
		// rigid size and centres it.
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 4;  // Allow room for everything else too
		GBConst.weightx = 1.0;
		GBConst.weighty = 0.0;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(1,-1,0,-1);
		ParamGraphPanel.add(mPEQGraphDisplayWinPanel,GBConst);
		
		
		// Create a panel to put 3 meters side by side
		JPanel MeterPanel = new JPanel();
		// Adding the meters here moves them out of any previous parent, because a Swing component
		// can belong to only one container.
		MeterPanel.setLayout(new BoxLayout(MeterPanel, BoxLayout.X_AXIS));
		MeterPanel.add(mParamOutMonoChannelMeter);
		MeterPanel.add(mParamOutStereoLeftChannelMeter);
		MeterPanel.add(mParamOutStereoRightChannelMeter);
		
		// Add meter panel
		GBConst.gridx = 2;
		// LINE_END anchors the meter strip to the right edge of the panel.
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 4;  // Allow room for everything else too
		GBConst.weightx = 0.0;
		GBConst.weighty = 0.0;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.LINE_END;
		GBConst.insets = new Insets(2,-1,2,-2);
		ParamGraphPanel.add(MeterPanel,GBConst);

	  	return ParamGraphPanel;
	}

	
	
	/**
	 * Lays out the edit box: full-range labels and the low-shape switch share column 0, band
	 * columns take columns 1 to mNumberOfBands, and the high-shape switch sits in column 5.
	 */
	private void LayoutEditBoxPanel()
	{
		JPanel[] ColumnPanels; 
		
		mEditBoxPanel = new cJPanelImageBorder(new GridBagLayout(),mBorderRepository.mDarkGreyPanelBorder,
				cIdentity.DEFAULT_BACKGROUND_COLOR,cIdentity.DARK_GREY_PANEL_INNER_COLOR,EDIT_BOX_PANEL_SIZE);
		GridBagConstraints GBConst;
		GBConst = new GridBagConstraints();
		// Both column-0 items use cell (0,0) spanning two rows. PAGE_START puts the labels at the
		// top, while the switch panel added next is anchored at the bottom right of the same cell.
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.weightx = 0.0;
		GBConst.weighty = 0.0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 2;  // bodge so spans 2 rows 
		GBConst.anchor = GridBagConstraints.PAGE_START;
		GBConst.insets = new Insets(13,0,0,0);
		GBConst.fill = GridBagConstraints.NONE;
		mEditBoxPanel.add(mFullRangeLabelPanel,GBConst);
		
		
		// Instead of at the right of the column below, put the low shelf LED switch in the bottom left hand corner
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.weightx = 1.0;
		GBConst.weighty = 0.0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 2;  // bodge so spans 2 rows 
		GBConst.anchor = GridBagConstraints.LAST_LINE_END;
		GBConst.insets = new Insets(0,0,0,5);
		GBConst.fill = GridBagConstraints.NONE;
		mEditBoxPanel.add(mParamLowShelfLEDSwitchPanel,GBConst);

		// Coloured borders around numbered edit boxes
		ColumnPanels = new JPanel[mNumberOfBands];
		// One bordered column per band, with the band's fields stacked in ePEQTextFieldTypes
		// order.
		for(int Band = 0; Band < mNumberOfBands; Band++)
		{
			ColumnPanels[Band] = new JPanel();
			ColumnPanels[Band].setLayout(new GridBagLayout());
			ColumnPanels[Band].setOpaque(false);
			// For INPUT the graph's band 0 is the HPF, so edit box band b takes graph colour b+1;
			// for example, edit band 0 uses graph band 1.
			ColumnPanels[Band].setBorder(new LineBorder(mPEQGraphDisplayWin.GetBandColour((mPEQType == ePEQType.INPUT) ? Band+1: Band), 2));
			
			// The constraints object is shared with the outer grid, so gridx and the other values
			// must be reset here after the previous column set gridx to Band+1.
			GBConst.fill = GridBagConstraints.NONE;
			GBConst.gridx = 0;
			GBConst.weightx = 0.0;
			GBConst.weighty = 1.0;
			GBConst.gridwidth = 1;
			GBConst.gridheight = 1;
			GBConst.anchor = GridBagConstraints.CENTER;
			GBConst.insets = new Insets(2,5,2,5);
			for(int Type = 0; Type < ciLiveIdentity.ePEQTextFieldTypes.values().length; Type++)
			{
				GBConst.gridy = Type;
				// The row equals the field type ordinal, so reordering ePEQTextFieldTypes reorders
				// the rows in every column.
				ColumnPanels[Band].add(mTextFields[Type][Band], GBConst);
			}
			
			
			// Add individual columns to editBox
			GBConst.gridx = Band+1;
			GBConst.gridy = 0;
			GBConst.weightx = 1.0;
			GBConst.weighty = 1.0;
			GBConst.gridwidth = 1;
			GBConst.gridheight = 1;
			GBConst.anchor = GridBagConstraints.CENTER;
			GBConst.insets = new Insets(0,0,0,0);
			GBConst.fill = GridBagConstraints.VERTICAL;
			mEditBoxPanel.add(ColumnPanels[Band],GBConst);
		}


		// Instead of at the left of the column above, put the high shelf LED switch in the bottom right hand corner
		GBConst.gridx = 5;
		// Column 5 is one past the last band column only when there are four bands, which the
		// constructor always gives.
		GBConst.gridy = 0;
		GBConst.weightx = 1.0;
		GBConst.weighty = 0.0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 2;  // bodge so spans 2 rows 
		GBConst.anchor = GridBagConstraints.LAST_LINE_START;
		GBConst.insets = new Insets(0,4,0,0);
		GBConst.fill = GridBagConstraints.NONE;
		mEditBoxPanel.add(mParamHighShelfLEDSwitchPanel,GBConst);
	}
	
	

	/**
	 * Empties this window and the root panel, then rebuilds either the full-screen arrangement or
	 * the thumbnail one, so it can be run again whenever the mode changes.
	 */
	private void LayoutPanelFromCurrentSettings()
	{
		this.removeAll();
		mRootJPanel.removeAll();
		
		// The graph accepts direct editing only in full screen; the thumbnail graph is
		// display-only.
		mPEQGraphDisplayWin.SetGraphControllableEQ(GetFullScreen());
		mPEQGraphDisplayWin.SetRigidSize(GetPEQGraphDisplayDimension());

		GridBagConstraints GBConst = new GridBagConstraints();
		// Full screen swaps in large meter images and stacks the graph panel over the library
		// panel and edit box in a two-column grid.
		if(GetFullScreen())
		{
			mParamOutMonoChannelMeter.SetImages(mMeterImages.mMonoMeterLargeM30P18COff, mMeterImages.mMonoMeterLargeM30P18COn,
					1,1);
			mParamOutStereoLeftChannelMeter.SetImages(mMeterImages.mStereoLeftMeterLargeM30P18COff, mMeterImages.mStereoLeftMeterLargeM30P18COn, 
					1,1);
			mParamOutStereoRightChannelMeter.SetImages(mMeterImages.mStereoRightMeterLargeM30P18COff, mMeterImages.mStereoRightMeterLargeM30P18COn, 
					1,1);
			
			GBConst.gridx = 0;
			GBConst.gridy = 0;
			GBConst.gridwidth = 2;
			GBConst.gridheight = 1;
			GBConst.fill = GridBagConstraints.NONE;
			GBConst.insets = new Insets(0,0,5,0);
			// CreateParamGraphPanel makes a fresh panel each time, reparenting the shared graph
			// frame and meters into it.
			mRootJPanel.add(CreateParamGraphPanel(), GBConst);
			
			GBConst.gridx = 0;
			GBConst.gridy = 1;
			GBConst.gridwidth = 1;
			GBConst.gridheight = 1;
			GBConst.fill = GridBagConstraints.NONE;
			GBConst.insets = new Insets(0,0,0,5);
			mRootJPanel.add(mLibraryPanel, GBConst);

			GBConst.gridx = 1;
			GBConst.gridy = 1;
			GBConst.gridwidth = 1;
			GBConst.gridheight = 1;
			GBConst.fill = GridBagConstraints.NONE;
			GBConst.insets = new Insets(0,0,0,0);
			mRootJPanel.add(mEditBoxPanel,GBConst);
			
			// The root panel is added with default constraints, so it is centred in this window at
			// its preferred size.
			this.setLayout(new GridBagLayout());
			this.add(mRootJPanel,new GridBagConstraints());	// Defaults - no insets, etc. 
			setBackground(cIdentity.DEFAULT_BACKGROUND_COLOR);

		}
		else	// Desktop / thumbnail arrangement
		{
			// The thumbnail view shows a title bar and the graph with small meters, centred by
			// glue on each side.
			JPanel CenterPanel = new JPanel();
			CenterPanel.setLayout(new BoxLayout(CenterPanel,BoxLayout.X_AXIS));
			CenterPanel.setBackground(cIdentity.DEFAULT_THUMBNAIL_BACKGROUND_COLOR);
			
			Dimension TitleSize = new Dimension(cIdentity.THUMBNAIL_LARGE_WHITE_TITLE);
			JPanel OverlayPanel = new JPanel(); 
			cUtilityMethods.MakeTransparent(OverlayPanel);
			// OverlayLayout stacks the children in the same area; the label panel, added first, is
			// painted above the title border image.
			OverlayPanel.setLayout(new OverlayLayout(OverlayPanel));
			cUtilityMethods.SetRigidSize(OverlayPanel,TitleSize);
			
		    //	Title panel
			JPanel TitlePanel = new cJPanelImageBorder(null,mBorderRepository.mWhiteTitleBarBorder, cIdentity.DARK_GREY_PANEL_INNER_COLOR, cIdentity.WHITE_TITLE_BAR_INNER_COLOR, TitleSize);
			
			// The label panel holds the title label centred
			JPanel LabelPanel = new JPanel(new GridBagLayout()) ;
			cUtilityMethods.MakeTransparent(LabelPanel);
			cUtilityMethods.SetRigidSize(LabelPanel,TitleSize);
			
			GBConst.gridx = 0;
			GBConst.gridy = 0;
			GBConst.gridwidth = 1;
			GBConst.gridheight = 1;
			GBConst.fill = GridBagConstraints.BOTH;
			GBConst.anchor = GridBagConstraints.CENTER;
			GBConst.insets = new Insets(0,0,0,0);
			GBConst.weightx = 0.0;
			GBConst.weighty = 0.0;
			LabelPanel.add(mTitleLabel,GBConst);
		    
			LabelPanel.setAlignmentX(Component.CENTER_ALIGNMENT);
			TitlePanel.setAlignmentX(Component.CENTER_ALIGNMENT);
		    // Both children are centre-aligned on the X axis so the overlay lines them up instead
		    // of offsetting them.
		    OverlayPanel.add(LabelPanel);
		    OverlayPanel.add(TitlePanel);
			
			// A panel to put the title's panel between 2 5 px spacers
			JPanel TitleContainerPanel = new JPanel();
			cUtilityMethods.MakeTransparent(TitleContainerPanel);
			TitleContainerPanel.setLayout(new BoxLayout(TitleContainerPanel,BoxLayout.X_AXIS));
			TitleContainerPanel.add(Box.createRigidArea(new Dimension(5,5)));
			TitleContainerPanel.add(OverlayPanel);
			TitleContainerPanel.add(Box.createRigidArea(new Dimension(5,5)));
						
			// Setup 3 meters and the graph in a panel
			mPEQGraphWithMetersPanel.removeAll();
			// The shared panel is emptied first because earlier thumbnail passes may have filled
			// it.
			mPEQGraphWithMetersPanel.setBackground(cIdentity.DEFAULT_THUMBNAIL_BACKGROUND_COLOR);
			mPEQGraphWithMetersPanel.setLayout(new BoxLayout(mPEQGraphWithMetersPanel,BoxLayout.X_AXIS));
			// Adding the graph frame here takes it away from any full-screen panel it was in
			// before.
			mPEQGraphWithMetersPanel.add(mPEQGraphDisplayWinPanel);
		
			mParamOutMonoChannelMeter.SetImages(mMeterImages.mMonoMeterSmallOff, mMeterImages.mMonoMeterSmallOn,
					1,1);
			mParamOutStereoLeftChannelMeter.SetImages(mMeterImages.mStereoLeftMeterSmallOff, mMeterImages.mStereoLeftMeterSmallOn, 
					1,1);
			mParamOutStereoRightChannelMeter.SetImages(mMeterImages.mStereoRightMeterSmallOff, mMeterImages.mStereoRightMeterSmallOn, 
					1,1);
			
			// A 7-pixel gap separates the graph frame from the meters.
			mPEQGraphWithMetersPanel.add(Box.createRigidArea(new Dimension(7,0)));
			
			mPEQGraphWithMetersPanel.add(mParamOutMonoChannelMeter);
			mPEQGraphWithMetersPanel.add(mParamOutStereoLeftChannelMeter);
			mPEQGraphWithMetersPanel.add(mParamOutStereoRightChannelMeter);
			
			
			// Add to panel with horz glue before and after
			CenterPanel.add(Box.createHorizontalGlue());
			// Horizontal glue on both sides of the fixed struts centres the graph and meters when
			// the window is wider than they are.
			CenterPanel.add(Box.createRigidArea(cIdentity.DEFAULT_THUMBNAILS_HORIZONTAL_RIGID_STRUT)); // Small space from edge
			CenterPanel.add(mPEQGraphWithMetersPanel);
			CenterPanel.add(Box.createRigidArea(cIdentity.DEFAULT_THUMBNAILS_HORIZONTAL_RIGID_STRUT)); // Small space from edge
			CenterPanel.add(Box.createHorizontalGlue());

			// Layout is set on this window after removeAll, replacing the GridBagLayout a previous
			// full-screen pass may have set.
			this.setLayout(new BoxLayout(this,BoxLayout.Y_AXIS));	// Title along the top, center panel in the middle 
			this.add(Box.createRigidArea(cIdentity.DEFAULT_THUMBNAILS_VERTICAL_RIGID_STRUT));
			this.add(TitleContainerPanel);	// Title panel from above
			this.add(Box.createRigidArea(cIdentity.DEFAULT_THUMBNAILS_VERTICAL_RIGID_STRUT)); // Small space from edge

			this.add(Box.createVerticalGlue());
			this.add(CenterPanel);
			this.add(Box.createRigidArea(cIdentity.DEFAULT_THUMBNAILS_VERTICAL_RIGID_STRUT));
			this.add(Box.createVerticalGlue());

			setBackground(cIdentity.DEFAULT_THUMBNAIL_BACKGROUND_COLOR);
		}
		
	}

	/**
	 * Registers the parameter links for every widget with the system builder. One linking command
	 * object is reused, so each field keeps its previous value until it is set again.
	 */
	private void CreateStaticAssignments()
	{
		cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();
	
		ParameterLinkingCommand.mSourcePath = "StageBox Selector Manager";
		ParameterLinkingCommand.mSourceParameter = 32806;	// "Object In" for PEQ IN Source
		ParameterLinkingCommand.mDestinationPath = mPEQInSwitch.GetObjectName();
		ParameterLinkingCommand.mDestinationParameter = 32768;
		// The second argument is passed as true for most links and false for a few. For the graph
		// links it comes from ParamType.mBidirectional.
		mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
		// The HPF switch and HPF frequency links exist only for INPUT, because MIX has no HPF
		// widgets.
		if(mPEQType == ePEQType.INPUT)
		{
			ParameterLinkingCommand.mSourcePath = "StageBox Selector Manager";
			ParameterLinkingCommand.mSourceParameter = 32771;	// "Object in" for HPF switch
			ParameterLinkingCommand.mDestinationPath = mHPFInSwitch.GetObjectName();	
			ParameterLinkingCommand.mDestinationParameter = 32768;	
			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
			
			ParameterLinkingCommand.mSourcePath = "StageBox Selector Manager";
			ParameterLinkingCommand.mSourceParameter = 32770;	// Dynamic HPF frequency
			ParameterLinkingCommand.mDestinationPath = mHPFFreqTextField.GetAudioDriver().GetAudioObject().GetObjectName();	
			ParameterLinkingCommand.mDestinationParameter = 32768;	
			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
		}

		// The select switch is linked as the source to two destinations: the selector manager here
		// and the button interpreter below.
		ParameterLinkingCommand.mSourcePath = mSelectSwitch.GetObjectName();
		ParameterLinkingCommand.mSourceParameter = 32768;	// "Object out"
		ParameterLinkingCommand.mDestinationPath = "StageBox Selector Manager";	
		ParameterLinkingCommand.mDestinationParameter = 32807;	// "select level out"
		mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
		
		ParameterLinkingCommand.mSourcePath=mSelectSwitch.GetObjectName();
		ParameterLinkingCommand.mSourceParameter=32768;							// "Object Out"
		ParameterLinkingCommand.mDestinationPath="C P R Button Interpreter";
		ParameterLinkingCommand.mDestinationParameter=32782;					// CP ON/OFF
		mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);

		// The full-range source is an attributes object named from the stage box host name plus a
		// type-specific suffix.
		switch(mPEQType)
		{
			case INPUT:
				ParameterLinkingCommand.mSourcePath = mLiveManager.GetStageBoxDiscoveryObject().GetHostName() + "Input Type PEQ Attributes";
				break;
			case MIX:
				ParameterLinkingCommand.mSourcePath = mLiveManager.GetStageBoxDiscoveryObject().GetHostName() + "Mix Type PEQ Attributes";
				break;
		}
		
		ParameterLinkingCommand.mSourceParameter = 32768;	// "Object out"

		ParameterLinkingCommand.mDestinationPath = mFullRangeSwitch.GetObjectName();
		ParameterLinkingCommand.mDestinationParameter = 32768;	// "Object In"
		// mSyncToSource is set to 0xFF only for this link. The next link resets it to 0 and later
		// links keep it at 0.
		ParameterLinkingCommand.mSyncToSource = 0xFF;
		mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);

		// And the shape LED switches
		ParameterLinkingCommand.mSourcePath = "StageBox Selector Manager";
		ParameterLinkingCommand.mSourceParameter = 32814;	// "In ..Out" Peq Shape Low
		ParameterLinkingCommand.mDestinationPath = mParamLowShelfLEDSwitch.GetObjectName();	
		ParameterLinkingCommand.mDestinationParameter = 32768;	
		// From here the source path stays the selector manager, so the high-shape link reuses it
		// without setting it again.
		ParameterLinkingCommand.mSyncToSource = 0;
		mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
	
		ParameterLinkingCommand.mSourceParameter = 32815;	// "In ..Out" High Shelf Shape
		ParameterLinkingCommand.mDestinationPath = mParamHighShelfLEDSwitch.GetObjectName();	
		ParameterLinkingCommand.mDestinationParameter = 32768;	
		ParameterLinkingCommand.mSyncToSource = 0;
		mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

		// And the text fields
		for(int i=0; i<mNumberOfBands;i++)
		{
			// Each band uses three consecutive source numbers starting at 32794+3*i, for Q,
			// frequency and gain. For example, band 0 uses 32794 to 32796 and band 3 uses 32803 to
			// 32805; the frequency-range sources are 32810 to 32813.
			ParameterLinkingCommand.mSourcePath = "StageBox Selector Manager";
			ParameterLinkingCommand.mSourceParameter = 32796+i*3;	// "Display gain" 
			ParameterLinkingCommand.mDestinationParameter = 32768;	// "Object In"
			ParameterLinkingCommand.mDestinationPath = mTextFields[ciLiveIdentity.ePEQTextFieldTypes.Gain.ordinal()][i].GetAudioDriver().GetAudioObject().GetObjectName();	// Many objects composed in the panel
			ParameterLinkingCommand.mSyncToSource = 0;
			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
			
			ParameterLinkingCommand.mSourcePath = "StageBox Selector Manager";
			ParameterLinkingCommand.mSourceParameter = 32810+i;	// "PEQ <band> frequency range" Shaded display range 
			ParameterLinkingCommand.mDestinationParameter = 32770;	// "displayed frequency range"
			// Frequency fields receive two links, the range on destination 32770 and the value on
			// 32768, so they need two commands.
			ParameterLinkingCommand.mDestinationPath = mTextFields[ciLiveIdentity.ePEQTextFieldTypes.Freq.ordinal()][i].GetAudioDriver().GetAudioObject().GetObjectName();	// Many objects composed in the panel
			ParameterLinkingCommand.mSyncToSource = 0;
			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
			
			ParameterLinkingCommand.mSourcePath = "StageBox Selector Manager";
			ParameterLinkingCommand.mSourceParameter = 32795+i*3;	// "PEQ <band> frequency" 
			ParameterLinkingCommand.mDestinationParameter = 32768;	// "Object In"
			ParameterLinkingCommand.mDestinationPath = mTextFields[ciLiveIdentity.ePEQTextFieldTypes.Freq.ordinal()][i].GetAudioDriver().GetAudioObject().GetObjectName();	// Many objects composed in the panel
			ParameterLinkingCommand.mSyncToSource = 0;
			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
			
			ParameterLinkingCommand.mSourcePath = "StageBox Selector Manager";
			ParameterLinkingCommand.mSourceParameter = 32794+i*3;	// "PEQ <band> Q" 
			ParameterLinkingCommand.mDestinationParameter = 32768;	// "Object In"
			ParameterLinkingCommand.mDestinationPath = mTextFields[ciLiveIdentity.ePEQTextFieldTypes.Width.ordinal()][i].GetAudioDriver().GetAudioObject().GetObjectName();	// Many objects composed in the panel
			ParameterLinkingCommand.mSyncToSource = 0;
			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
		}

		// Graph linking
		cPEQIntMess.ePEQDynamicParamType ParamType; 
		switch(mPEQType)
		{
			case INPUT:
				// Graph linking - 5 bands including the HPF so use destination band #
				ParameterLinkingCommand.mSourcePath = "StageBox Selector Manager";
				ParameterLinkingCommand.mDestinationPath = mPEQGraphDisplayWin.GetObjectName();
				ParameterLinkingCommand.mSyncToSource = 0;
				// Five graph bands for INPUT: band 0 is the HPF and bands 1 to 4 are the edit box
				// bands.
				int NumberOfbands = 5;
				int DestinationPEQStartBand = 0;
				
				ParamType = cPEQIntMess.ePEQDynamicParamType.FREQUENCY;

				// Filter frequency
				ParameterLinkingCommand.mSourceParameter = 32770;	// Displayed HPF frequency
				// With DestinationPEQStartBand 0 this targets the HPF slot, the first entry of the
				// FREQUENCY block.
				ParameterLinkingCommand.mDestinationParameter = 32788 + NumberOfbands * ParamType.ordinal() + DestinationPEQStartBand;
				mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, ParamType.mBidirectional);
				
				// From here graph band numbers run one ahead of edit box band numbers.
				DestinationPEQStartBand++;	// Always 1

				// PEQ types
				ParamType = cPEQIntMess.ePEQDynamicParamType.PEQ_TYPE;
				ParameterLinkingCommand.mSourceParameter = 32814;	// "In ..Out" The PEQ Shape 1st band
				ParameterLinkingCommand.mDestinationParameter = 32788 + NumberOfbands * ParamType.ordinal() + DestinationPEQStartBand;
				mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, ParamType.mBidirectional);
				
				ParamType = cPEQIntMess.ePEQDynamicParamType.PEQ_TYPE;
				ParameterLinkingCommand.mSourceParameter = 32815;	// "In ..Out" The PEQ Shape 4th band
				// The high shape goes to graph band 1+3=4, the last PEQ band in the five-band
				// layout.
				ParameterLinkingCommand.mDestinationParameter = 32788 + NumberOfbands * ParamType.ordinal() + DestinationPEQStartBand + 3;
				mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, ParamType.mBidirectional);

				for(int i=0; i < mNumberOfBands; i++)
				{
					// Rest of bands' range, freq, Q and gain - different subtype range for each band
					ParamType = cPEQIntMess.ePEQDynamicParamType.FREQUENCY_RANGE;

					// The graph destination uses DestinationPEQStartBand, which is incremented at
					// the end of each pass, so edit band i maps to graph band i+1.
					ParameterLinkingCommand.mSourceParameter = 32810+i;	// Band n
					ParameterLinkingCommand.mDestinationParameter = 32788 + NumberOfbands * ParamType.ordinal() + DestinationPEQStartBand;
					mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, ParamType.mBidirectional);

					ParamType = cPEQIntMess.ePEQDynamicParamType.FREQUENCY;
					ParameterLinkingCommand.mSourceParameter = 32795+3*i;	// Band n
					ParameterLinkingCommand.mDestinationParameter = 32788 + NumberOfbands * ParamType.ordinal() + DestinationPEQStartBand;
					mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, ParamType.mBidirectional);

					ParamType = cPEQIntMess.ePEQDynamicParamType.QUALITY_FACTOR;
					ParameterLinkingCommand.mSourceParameter = 32794+3*i;	// Band n
					ParameterLinkingCommand.mDestinationParameter = 32788 + NumberOfbands * ParamType.ordinal() + DestinationPEQStartBand;
					mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, ParamType.mBidirectional);
					
					ParamType = cPEQIntMess.ePEQDynamicParamType.GAIN;
					ParameterLinkingCommand.mSourceParameter = 32796+3*i;	// Band n
				
					ParameterLinkingCommand.mDestinationParameter = 32788 + NumberOfbands * ParamType.ordinal() + DestinationPEQStartBand;
					mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, ParamType.mBidirectional);
					DestinationPEQStartBand++;
				}
				break;
			case MIX:
				ParameterLinkingCommand.mSourcePath = "StageBox Selector Manager";
				ParameterLinkingCommand.mDestinationPath = mPEQGraphDisplayWin.GetObjectName();
				ParameterLinkingCommand.mSyncToSource = 0;

				ParamType = cPEQIntMess.ePEQDynamicParamType.PEQ_TYPE;
				ParameterLinkingCommand.mSourceParameter = 32814;	// "In ..Out" The PEQ Shape 1st band
				// MIX uses blocks of four with no HPF slot, so the low shape goes to band 0 and
				// the high shape to band 3 of the PEQ_TYPE block.
				ParameterLinkingCommand.mDestinationParameter = 32788 + 4 * ParamType.ordinal();
				mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, ParamType.mBidirectional);
				
				ParamType = cPEQIntMess.ePEQDynamicParamType.PEQ_TYPE;
				ParameterLinkingCommand.mSourceParameter = 32815;	// "In ..Out" The PEQ Shape 4th band
				ParameterLinkingCommand.mDestinationParameter = 32788 + 4 * ParamType.ordinal() + 3;
				mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, ParamType.mBidirectional);

				// Rest of bands' range, freq, Q and gain - different subtype range for each band
				for(int i=0; i < 4; i++)
				{
					// The loop bound is a literal 4 rather than mNumberOfBands; edit band i maps
					// straight to graph band i.
					ParamType = cPEQIntMess.ePEQDynamicParamType.FREQUENCY_RANGE;
					ParameterLinkingCommand.mSourceParameter = 32810+i;	// Band n
					ParameterLinkingCommand.mDestinationParameter = 32788 + 4 * ParamType.ordinal() + i;
					mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, ParamType.mBidirectional);

					ParamType = cPEQIntMess.ePEQDynamicParamType.FREQUENCY;
					ParameterLinkingCommand.mSourceParameter = 32795+3*i;	// Band n
					ParameterLinkingCommand.mDestinationParameter = 32788 + 4 * ParamType.ordinal() + i;
					mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, ParamType.mBidirectional);

					ParamType = cPEQIntMess.ePEQDynamicParamType.QUALITY_FACTOR;
					ParameterLinkingCommand.mSourceParameter = 32794+3*i;	// Band n
					ParameterLinkingCommand.mDestinationParameter = 32788 + 4 * ParamType.ordinal() + i;
					mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, ParamType.mBidirectional);
					
					ParamType = cPEQIntMess.ePEQDynamicParamType.GAIN;
					ParameterLinkingCommand.mSourceParameter = 32796+3*i;	// Band n
					ParameterLinkingCommand.mDestinationParameter = 32788 + 4 * ParamType.ordinal() + i;
					mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, ParamType.mBidirectional);
				}
				break;
		}

		// And the graph
		ParameterLinkingCommand.mSourcePath = "StageBox Selector Manager";
		// Links the same source number used for the PEQ in switch to the graph's selected-band
		// parameter; the second argument is false.
		ParameterLinkingCommand.mSourceParameter = 32806;
		ParameterLinkingCommand.mDestinationPath = mPEQGraphDisplayWin.GetObjectName();
		ParameterLinkingCommand.mDestinationParameter = 32780;	// "gc GUI Selected eq Band Number"  
		ParameterLinkingCommand.mSyncToSource = 0;
		mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
	}


	/**
	 * Sets the source parameter for the visible meters from the current channel and stereo flag.
	 * Stereo pairs use the computed parameter for the left meter and the next number for the
	 * right.
	 */
	private void CreateMeteringAssignments()
	{
		if(mPEQType == ePEQType.INPUT)
		{
			// For INPUT the channel is reduced modulo 64 before the calculation, so channel 70
			// uses the same offset as channel 6.
			int SourceParam = CalcPostEQMeterRepeater(mPEQType, mChannelNumber % 64);
			if(SourceParam != 0)
			{
				if(mStereo)
				{ 
					// Both stereo meters use the repeater for mChannelNumber itself, while only
					// their parameters differ by one.
					mParamOutStereoLeftChannelMeter.SetMeteringRepeaterAndParameter( mLiveManager.GetiDRLiveMeteringRepeaterManager().GetMeteringRepeaterForInputChannel(mChannelNumber), SourceParam);
					mParamOutStereoRightChannelMeter.SetMeteringRepeaterAndParameter( mLiveManager.GetiDRLiveMeteringRepeaterManager().GetMeteringRepeaterForInputChannel(mChannelNumber), SourceParam + 1);
				}
				else	
				{
					mParamOutMonoChannelMeter.SetMeteringRepeaterAndParameter( mLiveManager.GetiDRLiveMeteringRepeaterManager().GetMeteringRepeaterForInputChannel(mChannelNumber), SourceParam);
				}
			}
		}
		else if(mPEQType == ePEQType.MIX)
		{
			// For MIX stereo the left and right meters have only their parameter changed; the mono
			// meter also gets a repeater, taken from GetMeteringRepeaterForInputChannel.
			int SourceParam = CalcPostEQMeterRepeater(mPEQType, mChannelNumber);
			if(SourceParam != 0)
			{
				if(mStereo) // Left right
				{
					mParamOutStereoLeftChannelMeter.SetMeteringRepeaterParameter(SourceParam);
					mParamOutStereoRightChannelMeter.SetMeteringRepeaterParameter(SourceParam + 1);
				}
				else
				{
					mParamOutMonoChannelMeter.SetMeteringRepeaterAndParameter( mLiveManager.GetiDRLiveMeteringRepeaterManager().GetMeteringRepeaterForInputChannel(mChannelNumber), SourceParam);
				}
			}
		}
	}
	
	/**
	 * Returns a base number for the type plus a channel offset. INPUT adds ChannelNumber % 64, so
	 * channel 70 gives 32844+6=32850. MIX adds the channel only below 32, so channel 5 gives 33553
	 * and channel 40 gives the bare base, 33548. Both cases return a non-zero value.
	 */
	protected int CalcPostEQMeterRepeater(ePEQType MixType, int ChannelNumber)
	{
		int MeterRepeatedIndex = 0;
		switch(MixType)
		{
			case INPUT:
				MeterRepeatedIndex = 32844;
				MeterRepeatedIndex += ChannelNumber % 64;
				break;
			case MIX:
				MeterRepeatedIndex = 33548;
				if(ChannelNumber < 32)
				{
					MeterRepeatedIndex += ChannelNumber; 
				}
				break;
		}
		return MeterRepeatedIndex;
	}
	
	/**
	 * Builds the object names the library panel targets from the host name and channel, as one
	 * mono list or a left and right pair.
	 */
	private void CreateIntermediateName()
	{
		Vector<String> LeftTargetObjectNames = new Vector<String>(1);
		switch(mPEQType)
		{
			case INPUT:
				// With no stage box for the channel the library receives null names, in the mono
				// or stereo shape that matches mStereo.
				cStageBoxDiscoveryObject StageBox = mLiveManager.GetStageBoxDiscoveryObjectForInputChannel(mChannelNumber);
				if(StageBox == null)
				{
					if(mStereo)
					{
						mLibraryPanel.SetStereoTargetNames(null,null);
					}
					else
					{
						mLibraryPanel.SetMonoTargetNames(null);
					}
				}
				else
				{
					// Channel numbers are displayed from 1 and reduced modulo 64. Channel 65 in
					// stereo gives "Input Channel 02" for the left and "Input Channel 03" for the
					// right.
					LeftTargetObjectNames.add(StageBox.GetHostName()+String.format("Parametric EQ, Input Channel %02d", (mChannelNumber % 64)+1));
					
					if(mStereo)
					{
						// Create a vector for the right channel
						Vector<String> RightTargetObjectNames = new Vector<String>(1);
						RightTargetObjectNames.add(StageBox.GetHostName()+String.format("Parametric EQ, Input Channel %02d", (mChannelNumber % 64)+2));
						mLibraryPanel.SetStereoTargetNames(LeftTargetObjectNames, RightTargetObjectNames);
					}
					else
					{
						mLibraryPanel.SetMonoTargetNames(LeftTargetObjectNames);
					}
				}
				break;
			case MIX:
				// Channels at or above the actual mix output count leave the library target names
				// unchanged.
				if(mChannelNumber < mLiveManager.GetStageBoxDiscoveryObject().GetMixConfiguration().GetNumberOfActualMixOutputChannels())
				{
					Vector<String> RightTargetObjectNames = new Vector<String>(1);
					// The strip type name and the channel number within that type both come from
					// the mix configuration, so names count from 1 within each strip type.
					String MixTypeName = mLiveManager.GetStageBoxDiscoveryObject().GetMixConfiguration().GetChannelStripTypeFromMixOutputNumber(mChannelNumber).name;
					int ChannelNumberWithinType = mLiveManager.GetStageBoxDiscoveryObject().GetMixConfiguration().GetChannelStripTypeNumberFromMixOutputNumber(mChannelNumber);
	
					if(mStereo)
					{
						LeftTargetObjectNames.add(mLiveManager.GetStageBoxDiscoveryObject().GetHostName()+String.format("Parametric EQ, %s Channel %02d %s", MixTypeName, ChannelNumberWithinType + 1, "Left"));
						RightTargetObjectNames.add(mLiveManager.GetStageBoxDiscoveryObject().GetHostName()+String.format("Parametric EQ, %s Channel %02d %s", MixTypeName, ChannelNumberWithinType + 1, "Right"));
						mLibraryPanel.SetStereoTargetNames(LeftTargetObjectNames, RightTargetObjectNames);	
					}
					else
					{
						LeftTargetObjectNames.add(mLiveManager.GetStageBoxDiscoveryObject().GetHostName()+String.format("Parametric EQ, %s Channel %02d %s", MixTypeName, ChannelNumberWithinType + 1, ""));
						mLibraryPanel.SetMonoTargetNames(LeftTargetObjectNames);	
					}
				}
				break;
		}
	}
	
	/**
	 * Returns the full-screen or thumbnail graph size; the graph widget and both layout passes use
	 * it.
	 */
	@Override
	public Dimension GetPEQGraphDisplayDimension() {
		if(GetFullScreen())
		{
			return cIdentity.FULL_SCREEN_PEQ_SIZE;
		}
		else
		{
			return cIdentity.THUMBNAIL_PEQ_SIZE;
		}
	}

	@Override
	public void UnlinkChannel()
	{
	}

	/**
	 * Stores the new channel and stereo flag, switches which meters are visible, then rebuilds the
	 * library names and meter assignments, both of which read these two fields.
	 */
	@Override
	public void ChannelSelected(int NewChannelNumber, boolean Stereo) {
		mChannelNumber = NewChannelNumber;
		mStereo = Stereo;
		mParamOutMonoChannelMeter.setVisible(!mStereo);
		mParamOutStereoLeftChannelMeter.setVisible(mStereo);
		mParamOutStereoRightChannelMeter.setVisible(mStereo);
		CreateIntermediateName();
		CreateMeteringAssignments();
	}


	/**
	 * Stores the flag before rebuilding, because the layout pass and GetPEQGraphDisplayDimension
	 * both read it through GetFullScreen.
	 */
	@Override
	public void FullScreenModeChanged(boolean FullScreen) {
		SetFullScreen(FullScreen);
		LayoutPanelFromCurrentSettings();
	}	
	
	/**
	 * Returns the graph widget typed as a plain JPanel; the field is null after Destruct.
	 */
	public JPanel GetPEQGraphDisplayWin() {
		return mPEQGraphDisplayWin;
	}
}
