package com.galderex.dl5000systemmanager;
import com.galderex.common.cUtilityMethods;
import com.galderex.gui.cFontManager;
import com.galderex.gui.cJButton;
import com.galderex.gui.cJComboBox;
import com.galderex.gui.cJGeneralNumberTextField;
import com.galderex.gui.cJGenericTextField;
import com.galderex.gui.cJLEDLatchingSwitch;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJPairedGenericTextField;
import com.galderex.ilive.cSocket;
import com.galderex.ilive.cSourceSelectSources;
import com.galderex.ilive.cVirtualCard;
import com.galderex.ilive.iInsertNetObjectParent;

import java.awt.Dimension;
import java.util.ArrayList;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * This abstract class is the base class for insert assignment windows
 * 
 */
public abstract class cInsertAssignmentWin extends cProcessingWindowBase implements iInsertNetObjectParent
{

	/**
	 * mTypePrefix starts every network object name created in this class, so names from different
	 * insert windows do not clash.
	 */
	private String mTypePrefix;	// prefix for the network object names
	private cSwitchImages mSwitchImages;
	private cFontManager mFontManager;
	private cJLabel mOperatingLevelTitleLabel;
	private cJLabel mOperatingLevelHighLabel;
	private cJLEDLatchingSwitch mOperatingLevelHighEnableLEDSwitch;
	private JPanel mOperatingLevelHighPanel;
	private JPanel mOperatingLevelHighSpacerPanel;
	private cJLabel mOperatingLevelLowLabel;
	private cJLEDLatchingSwitch mOperatingLevelLowEnableLEDSwitch;
	private JPanel mOperatingLevelLowPanel;
	private JPanel mOperatingLevelLowSpacerPanel;
	private cJButton mApplyButton;
	private cJButton mCancelButton;
	private cJLabel mSendTitleLabel;
	private cJLabel mSendOptionNotFittedLabel;
	private cJLabel mSendDeviceLabel;
	protected cJComboBox mSendDeviceComboBox;
	private JPanel mSendDevicePanel;
	private cJLabel mSendLeftTitleLabel;
	private cJLabel mSendLeftCardNotFittedLabel;
	private cJLabel mSendLeftSlotCharacterLabel;
	private cJPairedGenericTextField<cVirtualCard> mSendLeftSlotCharacterTextField;
	private JPanel mSendLeftSlotCharacterPanel;
	private cJLabel mSendLeftPortNumberLabel;
	protected cJGenericTextField<cSocket> mSendLeftPortNumberTextField;

	private JPanel mSendLeftPortNumberPanel;
	private cJLabel mSendLeftRemoteChannelNumberLabel;
	protected cJGeneralNumberTextField mSendLeftRemoteChannelNumberTextField;

	private JPanel mSendLeftRemoteChannelNumberPanel;
	private JPanel mSendLeftTextFieldSpacerPanel;
	private cJLabel mSendLeftCurrentUseString;
	private cJLabel mSendLeftSecondCurrentUseString;
	private cJLabel mSendRightTitleLabel;
	private cJLabel mSendRightCardNotFittedLabel;
	private cJLabel mSendRightSlotCharacterLabel;
	private cJPairedGenericTextField<cVirtualCard> mSendRightSlotCharacterTextField;
	private JPanel mSendRightSlotCharacterPanel;
	private cJLabel mSendRightPortNumberLabel;
	protected cJGenericTextField<cSocket> mSendRightPortNumberTextField;

	private JPanel mSendRightPortNumberPanel;
	private cJLabel mSendRightRemoteChannelNumberLabel;
	protected cJGeneralNumberTextField mSendRightRemoteChannelNumberTextField;

	private JPanel mSendRightRemoteChannelNumberPanel;
	private JPanel mSendRightTextFieldSpacerPanel;
	private cJLabel mSendRightCurrentUseString;
	
	private JPanel mSendFXUnitNumberPanel;
	private cJLabel mSendFXUnitNumberLabel;
	protected cJGeneralNumberTextField mSendFXUnitNumberTextField;
	
	private JPanel mReturnFXUnitNumberPanel;
	private cJLabel mReturnFXUnitNumberLabel;
	protected cJGeneralNumberTextField mReturnFXUnitNumberTextField;

	private cSourceSelectSources[] mSendSourceSelectSources;
	
	/**
	 * All labelled text field panels share this rigid size of 105 by 72 pixels, so the left and
	 * right columns line up.
	 */
	private static final Dimension TEXT_FIELD_SIZE = new Dimension( 105, 72);

	/**
	 * This builds the Operating Level title and the +4 dBU and -10 dBV latching switches, each
	 * with a transparent spacer of matching size.
	 */
	private void CreateOperatingLevelPanelComponents() {
		// operating level title label
		mOperatingLevelTitleLabel = new cJLabel("Operating Level", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager );

		// operating level +4
		mOperatingLevelHighPanel = new JPanel();
		mOperatingLevelHighLabel = new cJLabel("+4 dBU", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager );
		// The network object name is built from mTypePrefix, for example "Input Insert Operating
		// Level High" when the prefix is "Input". Each subclass's switch therefore gets its own
		// name, so mTypePrefix must be set before these create methods run.
		mOperatingLevelHighEnableLEDSwitch = new cJLEDLatchingSwitch( mAHNet, String.format( "%s Insert Operating Level High", mTypePrefix ), mSwitchImages.mLightGreyLEDSwitch, true, cJLEDLatchingSwitch.eLEDSwtichStyle.WHITE_SWTICH_GREEN_LED, mTraceManager );
		
		AssembleLabeledComponentPanel( mOperatingLevelHighPanel, mOperatingLevelHighLabel, mOperatingLevelHighEnableLEDSwitch );

		// operating level +4 spacer
		mOperatingLevelHighSpacerPanel = new JPanel();
		// A null background with setOpaque(false) lets the parent panel show through, so the
		// spacer holds space without drawing anything.
		mOperatingLevelHighSpacerPanel.setBackground( null );
		mOperatingLevelHighSpacerPanel.setOpaque( false );
		// The spacer copies all four size settings from the +4 dBU panel. It must come after
		// AssembleLabeledComponentPanel has sized that panel, or it would copy the sizes of an
		// empty panel.
		mOperatingLevelHighSpacerPanel.setMaximumSize( mOperatingLevelHighPanel.getMaximumSize() );
		mOperatingLevelHighSpacerPanel.setPreferredSize( mOperatingLevelHighPanel.getPreferredSize() );
		mOperatingLevelHighSpacerPanel.setMinimumSize( mOperatingLevelHighPanel.getMinimumSize() );
		// setSize is copied as well as the max, preferred and min sizes, so the spacer matches the
		// +4 dBU panel under any layout manager.
		mOperatingLevelHighSpacerPanel.setSize( mOperatingLevelHighPanel.getSize() );
		
		// operating level -10
		mOperatingLevelLowPanel = new JPanel();
		mOperatingLevelLowLabel = new cJLabel("-10 dBV", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager );
		mOperatingLevelLowEnableLEDSwitch = new cJLEDLatchingSwitch( mAHNet, String.format( "%s Insert Operating Level Low", mTypePrefix ), mSwitchImages.mLightGreyLEDSwitch, true, cJLEDLatchingSwitch.eLEDSwtichStyle.WHITE_SWTICH_GREEN_LED, mTraceManager );
		
		AssembleLabeledComponentPanel( mOperatingLevelLowPanel, mOperatingLevelLowLabel, mOperatingLevelLowEnableLEDSwitch );

		// operating level -10 spacer
		mOperatingLevelLowSpacerPanel = new JPanel();
		// The -10 dBV spacer follows the same rule: transparent, and sized only after its own
		// panel is assembled.
		mOperatingLevelLowSpacerPanel.setBackground( null );
		mOperatingLevelLowSpacerPanel.setOpaque( false );
		mOperatingLevelLowSpacerPanel.setMaximumSize( mOperatingLevelLowPanel.getMaximumSize() );
		mOperatingLevelLowSpacerPanel.setPreferredSize( mOperatingLevelLowPanel.getPreferredSize() );
		mOperatingLevelLowSpacerPanel.setMinimumSize( mOperatingLevelLowPanel.getMinimumSize() );
		mOperatingLevelLowSpacerPanel.setSize( mOperatingLevelLowPanel.getSize() );
	}

	private void CreateApplyCancelPanelComponents() {
		mApplyButton = new cJButton("Apply", mImageManager.mDL5000ButtonImages.mTickedApply, mFontManager );
		mCancelButton = new cJButton("Cancel", mImageManager.mDL5000ButtonImages.mCrossedCancel, mFontManager );
		
		// Apply and Cancel start disabled, so nothing can be sent before a change has been made.
		mApplyButton.setEnabled( false );
		mCancelButton.setEnabled( false );
	}
	
	/**
	 * This builds the Send section: the device combo box, paired slot and socket fields for the
	 * left and right sides, remote channel fields, FX unit fields and current-use labels.
	 */
	private void CreateSendPanelComponents() {
		mSendTitleLabel = new cJLabel("Send", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager );
		// The not-fitted label starts with empty text, so it shows nothing until text is set.
		mSendOptionNotFittedLabel = new cJLabel("", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager );

		// device combobox
		mSendDevicePanel = new JPanel();
		mSendDeviceLabel = new cJLabel("Device", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager );
		// The combo box is filled from mSendSourceSelectSources, so that array must be set before
		// this method is called. The object name follows the same prefix pattern as the switch
		// names.
		mSendDeviceComboBox = new cJComboBox( this, mSendSourceSelectSources, mAHNet, String.format( "%s Insert Send Combobox", mTypePrefix), mFontManager, mTraceManager);
		AssembleLabeledComponentPanel( mSendDevicePanel, mSendDeviceLabel, mSendDeviceComboBox );
		// The rigid size is set after the combo box is added to its labelled panel. Changing this
		// order could let the panel assembly override the size.
		mSendDeviceComboBox.SetRigidSize( 151, 31 );

		// left title label
		mSendLeftTitleLabel = new cJLabel(" ", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager );
		// not fitted
		mSendLeftCardNotFittedLabel = new cJLabel(" ", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager );

		// left port
		mSendLeftPortNumberPanel = new JPanel();
		// SetRigidSize is applied to the empty panel first, so the socket panel keeps the shared
		// size once it is assembled.
		cUtilityMethods.SetRigidSize( mSendLeftPortNumberPanel, TEXT_FIELD_SIZE );
		mSendLeftPortNumberLabel = new cJLabel("Socket", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager );
		// The socket list starts empty, so the field has no choices until sockets are supplied
		// later.
		mSendLeftPortNumberTextField = new cJGenericTextField<cSocket>(
				new ArrayList<cSocket>(), 
				mAHNet, String.format( "%s Insert Send %s Port", mTypePrefix, "Left" ), mFontManager, mTraceManager, this);

		AssembleLabeledComponentPanel( mSendLeftPortNumberPanel, mSendLeftPortNumberLabel, mSendLeftPortNumberTextField, cIdentity.COMPONENT_PANEL_BACKGROUND_COLOR  );

		// left slot character
		mSendLeftSlotCharacterPanel = new JPanel();
		cUtilityMethods.SetRigidSize( mSendLeftSlotCharacterPanel, TEXT_FIELD_SIZE );
		mSendLeftSlotCharacterLabel = new cJLabel("Slot", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager );
		// The slot field is built after the port field because it takes that field as its pair.
		// The port field must therefore already exist here.
		mSendLeftSlotCharacterTextField = new cJPairedGenericTextField<cVirtualCard>( 
				mSendLeftPortNumberTextField, 
				new ArrayList<cVirtualCard>(0), 	// starts with no cards
				mAHNet, 
				String.format( "%s Insert Send %s Slot", mTypePrefix, "Left" ), 
				mFontManager,
				mTraceManager,
				this);

		AssembleLabeledComponentPanel( mSendLeftSlotCharacterPanel, mSendLeftSlotCharacterLabel, mSendLeftSlotCharacterTextField, cIdentity.COMPONENT_PANEL_BACKGROUND_COLOR  );

		// channel number
		mSendLeftRemoteChannelNumberPanel = new JPanel();
		cUtilityMethods.SetRigidSize( mSendLeftRemoteChannelNumberPanel, TEXT_FIELD_SIZE );
		mSendLeftRemoteChannelNumberLabel = new cJLabel("", SwingConstants.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager );
		// The label gets a fixed height of 20 pixels and the same width as the text field panel,
		// 105 pixels, so it lines up with the field below it.
		cUtilityMethods.SetRigidSize( mSendLeftRemoteChannelNumberLabel, TEXT_FIELD_SIZE.width, 20 );
		// The remote channel field accepts 1 to 64 and starts showing "1". Its object name ends in
		// "Left ES Channel", which keeps it apart from the right-hand field.
		mSendLeftRemoteChannelNumberTextField = new cJGeneralNumberTextField("1", mAHNet, 	String.format( "%s Insert Send %s ES Channel", mTypePrefix, "Left" ), 1, 64, mFontManager, mTraceManager);

		AssembleLabeledComponentPanel( mSendLeftRemoteChannelNumberPanel, mSendLeftRemoteChannelNumberLabel, mSendLeftRemoteChannelNumberTextField, cIdentity.COMPONENT_PANEL_BACKGROUND_COLOR  );

		// send FX unit
		mSendFXUnitNumberPanel = new JPanel();
		cUtilityMethods.SetRigidSize( mSendFXUnitNumberPanel, TEXT_FIELD_SIZE );
		mSendFXUnitNumberLabel = new cJLabel("FX Unit", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager );
		// The send FX unit field has a range of 1 to 8. Its object name uses "FX Send Unit
		// TextField" rather than the "Insert Send" pattern.
		mSendFXUnitNumberTextField = new cJGeneralNumberTextField("1", mAHNet, String.format("%s FX Send Unit TextField", mTypePrefix), 1, 8, mFontManager, mTraceManager );

		AssembleLabeledComponentPanel( mSendFXUnitNumberPanel, mSendFXUnitNumberLabel, mSendFXUnitNumberTextField, cIdentity.COMPONENT_PANEL_BACKGROUND_COLOR  );
		
		mSendFXUnitNumberTextField.setValue( 0 );

		// return FX unit
		mReturnFXUnitNumberPanel = new JPanel();
		cUtilityMethods.SetRigidSize( mReturnFXUnitNumberPanel, TEXT_FIELD_SIZE );
		mReturnFXUnitNumberLabel = new cJLabel("FX Unit", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager );
		// The return FX unit field has the same 1 to 8 range as the send FX unit field, and its
		// object name differs only by "Return".
		mReturnFXUnitNumberTextField = new cJGeneralNumberTextField("1", mAHNet, String.format("%s FX Return Unit TextField", mTypePrefix), 1, 8, mFontManager, mTraceManager );

		AssembleLabeledComponentPanel( mReturnFXUnitNumberPanel, mReturnFXUnitNumberLabel, mReturnFXUnitNumberTextField, cIdentity.COMPONENT_PANEL_BACKGROUND_COLOR  );
		
		mReturnFXUnitNumberTextField.setValue( 0 );

		// left text field spacer
		mSendLeftTextFieldSpacerPanel = new JPanel();
		// The left text field spacer is transparent and has no size set here.
		mSendLeftTextFieldSpacerPanel.setBackground( null );
		mSendLeftTextFieldSpacerPanel.setOpaque( false );

		// left current use
		mSendLeftCurrentUseString = new cJLabel(" ", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager );
		mSendLeftCurrentUseString.setHorizontalAlignment( SwingConstants.CENTER );
		mSendLeftSecondCurrentUseString = new cJLabel(" ", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager );
		mSendLeftSecondCurrentUseString.setHorizontalAlignment( SwingConstants.CENTER );

		// right title label
		mSendRightTitleLabel = new cJLabel("Right", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager );
		// not fitted
		mSendRightCardNotFittedLabel = new cJLabel(" ", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager );

		// right port
		mSendRightPortNumberPanel = new JPanel();
		cUtilityMethods.SetRigidSize( mSendRightPortNumberPanel, TEXT_FIELD_SIZE );
		mSendRightPortNumberLabel = new cJLabel("Socket", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager );
		mSendRightPortNumberTextField = new cJGenericTextField<cSocket>(
				new ArrayList<cSocket>(),
				mAHNet, String.format( "%s Insert Send %s Port", mTypePrefix, "Right", mTypePrefix), mFontManager, mTraceManager, this);

		AssembleLabeledComponentPanel( mSendRightPortNumberPanel, mSendRightPortNumberLabel, mSendRightPortNumberTextField, cIdentity.COMPONENT_PANEL_BACKGROUND_COLOR  );

		// right slot character
		mSendRightSlotCharacterPanel = new JPanel();
		cUtilityMethods.SetRigidSize( mSendRightSlotCharacterPanel, TEXT_FIELD_SIZE );
		mSendRightSlotCharacterLabel = new cJLabel("Slot", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager );
		// The right slot field depends on the right port field in the same way, so the right port
		// must be created first.
		mSendRightSlotCharacterTextField = new cJPairedGenericTextField<cVirtualCard>( 
				mSendRightPortNumberTextField, 
				new ArrayList<cVirtualCard>(0), 	// starts with no cards
				mAHNet, 
				String.format( "%s Insert Send %s Slot", mTypePrefix, "Right" ), 
				mFontManager,
				mTraceManager, 
				this);

		AssembleLabeledComponentPanel( mSendRightSlotCharacterPanel, mSendRightSlotCharacterLabel, mSendRightSlotCharacterTextField, cIdentity.COMPONENT_PANEL_BACKGROUND_COLOR  );

		// channel number
		mSendRightRemoteChannelNumberPanel = new JPanel();
		cUtilityMethods.SetRigidSize( mSendRightRemoteChannelNumberPanel, TEXT_FIELD_SIZE );
		mSendRightRemoteChannelNumberLabel = new cJLabel("Right Channel", SwingConstants.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager );
		cUtilityMethods.SetRigidSize( mSendRightRemoteChannelNumberLabel, TEXT_FIELD_SIZE.width, 20 );
		// The right remote channel field uses the same 1 to 64 range as the left one and differs
		// only in its "Right" name.
		mSendRightRemoteChannelNumberTextField = new cJGeneralNumberTextField("1", mAHNet,	String.format( "%s Insert Send %s ES Channel", mTypePrefix, "Right" ), 1, 64, mFontManager, mTraceManager);

		AssembleLabeledComponentPanel( mSendRightRemoteChannelNumberPanel, mSendRightRemoteChannelNumberLabel, mSendRightRemoteChannelNumberTextField, cIdentity.COMPONENT_PANEL_BACKGROUND_COLOR  );

		// right text field spacer
		mSendRightTextFieldSpacerPanel = new JPanel();
		mSendRightTextFieldSpacerPanel.setBackground( null );
		mSendRightTextFieldSpacerPanel.setOpaque( false );

		// right current use
		mSendRightCurrentUseString = new cJLabel(" ", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager );
		mSendRightCurrentUseString.setHorizontalAlignment( SwingConstants.CENTER );
	}

}
