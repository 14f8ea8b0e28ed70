/*
 * Abstract base for the routing windows. It lays out a fixed 790-pixel-wide window: a tabbed-pane
 * border panel on the left and a selected-channel border panel on the right. It also builds the
 * selected-channel strip, which has mute, fader, eyebrows, an on switch, aux send and
 * send-on-rotaries controls, plus one labelled mute-and-fader block per main channel. The
 * constructor takes shared images and managers from the superclass and fills the routing driver's
 * local mix data, which the later creation step reads. Callers must use this order:
 * CreateComponents, CreateSelectedChannelComponents, LayoutSelectedChannelPanel, then
 * AddSelectedChannelPanel. Destruct undoes every listener registration made here before it
 * releases the controls.
 */
package com.galderex.dl5000systemmanager;

import com.galderex.common.cUtilityMethods;
import com.galderex.gui.cEyebrowIcons;
import com.galderex.gui.cFontManager;
import com.galderex.gui.cJComboBox;
import com.galderex.gui.cJEyebrow;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJLabeledMuteAndTFTTextfieldFader;
import com.galderex.gui.cJPanelImageBorder;
import com.galderex.gui.cJTFTFader;
import com.galderex.gui.cJTabbedPane;
import com.galderex.gui.cJTextElementListCellRenderer;
import com.galderex.gui.cJTextFieldWithTFTFader;
import com.galderex.gui.cOnOffSwitch;
import com.galderex.ilive.cInputChannelSourcePoint;
import com.galderex.ilive.cMixConfigurationSettings;
import com.galderex.ilive.cRoutingDriverBase;
import com.galderex.ilive.cStageBoxDiscoveryObject;
import com.galderex.ilive.ciLiveIdentity;
import com.galderex.ilive.iLiveManager;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Subclasses supply the tab contents and respond through the abstract selection and name-change
 * callbacks declared below.
 */
public abstract class cRoutingWindowBase extends cDL5000WindowBase
{
/**
 * Scroll step factors available to subclasses; 0.1667 is about one sixth, so it matches six strips
 * per step, and the page factor of 1.0 scrolls a whole view.
 */
protected static final double SCROLL_FACTOR_FOR_5_5_CHANNEL_STRIPS = 0.1824;
protected static final double SCROLL_FACTOR_FOR_6_CHANNEL_STRIPS = 0.1667;
protected static final double SCROLL_FACTOR_FOR_PAGE = 1.0;

protected cFaderImages mFaderImages;
protected cSwitchImages mSwitchImages;
protected cStageBoxDiscoveryObject mStageBoxDiscoveryObject;
protected cRoutingDriverBase mRoutingDriverBase;

protected cFontManager mFontManager;
private cEyebrowIcons mEyebrowIcons;

/**
 * Describes the channel currently shown in the selected-channel strip; the constructor seeds the
 * type from its argument.
 */
protected cMixConfigurationSettings.eChannelStripType mCurrentChannelType;
protected int mCurrentChannelTypeNumber;
protected int mCurrentChannelNumber;
protected int mCurrentMixOutputChannelNumber;
protected int mCurrentMixBusNumber;
protected boolean mCurrentStereo;
/**
 * Cleared first in Destruct, before any control is released.
 */
protected boolean mComponentsAvailable;

/**
 * Every strip-style panel here is pinned to this width through its minimum, maximum and preferred
 * sizes.
 */
public static final int MAX_STRIP_WIDTH = 106;
public static final int NUMBER_OF_STRIPS_PER_PAGE = 6;
public static final int NUMBER_OF_MULTI_ROWS_PER_PAGE = 4;
public static final int NUMBER_OF_MULTI_PER_ROW = 6;
/**
 * 4 rows of 6 gives 24 multiplexer entries per page.
 */
public static final int NUMBER_OF_MULTI_PER_PAGE = ( NUMBER_OF_MULTI_ROWS_PER_PAGE * NUMBER_OF_MULTI_PER_ROW );






public static final Dimension SIZE_OF_TABBED_PANE = new Dimension(641, 492);
public static final Dimension SIZE_OF_SELECTED_CHANNEL_PANEL = new Dimension(122, 508);
/**
 * The width is 790 - 5 - 122 = 663. The 5 matches the rigid gap added in
 * LayoutBackgroundComponents, so 663 + 5 + 122 fills the 790-pixel routing window exactly.
 */
public static final Dimension SIZE_OF_TABBED_PANE_PANEL = new Dimension(790 - 5 - SIZE_OF_SELECTED_CHANNEL_PANEL.width, 508);
public static final Dimension SIZE_OF_ROUTING_WINDOW = new Dimension(790, 508);

public static final Dimension SIZE_OF_DESCRIPTION_LABEL = new Dimension(86, 17);
public static final Dimension SIZE_OF_NAME_LABEL = new Dimension(86, 19);
public static final Color NAME_DESCRIPTION_COLOR = new Color(90, 90, 90);
/**
 * One shared black line border; it is one pixel thick, the default for createLineBorder with a
 * colour only.
 */
public static final Border NAME_DESCRIPTION_BORDER = BorderFactory.createLineBorder(Color.BLACK);

public static final int LENGTH_OF_TAB_STRINGS = 12;
public static final int LENGTH_OF_TAB_PRE_SPACE = 2;
/**
 * Each tab label is built by the same helper with the same pre-space of 2 and length of 12, so all
 * labels are produced alike; most take the channel type's LCD abbreviation and a few take fixed
 * text.
 */
public static final String INPUT_TAB_STRING         	 	= cUtilityMethods.InitialiseTabStrings(cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL.GetLCDAbreviation(), 		    LENGTH_OF_TAB_PRE_SPACE, LENGTH_OF_TAB_STRINGS);
public static final String FX_RETURN_TAB_STRING         	= cUtilityMethods.InitialiseTabStrings(cMixConfigurationSettings.eChannelStripType.FX_RETURN_CHANNEL.GetLCDAbreviation(),      LENGTH_OF_TAB_PRE_SPACE, LENGTH_OF_TAB_STRINGS);
public static final String FX_SEND_TAB_STRING             	= cUtilityMethods.InitialiseTabStrings(cMixConfigurationSettings.eChannelStripType.MONO_FX_CHANNEL.GetLCDAbreviation(),         LENGTH_OF_TAB_PRE_SPACE, LENGTH_OF_TAB_STRINGS);
public static final String GROUP_TAB_STRING               	= cUtilityMethods.InitialiseTabStrings(cMixConfigurationSettings.eChannelStripType.MONO_GROUP_CHANNEL.GetLCDAbreviation(),       LENGTH_OF_TAB_PRE_SPACE, LENGTH_OF_TAB_STRINGS);
public static final String AUX_TAB_STRING                 	= cUtilityMethods.InitialiseTabStrings(cMixConfigurationSettings.eChannelStripType.MONO_AUX_CHANNEL.GetLCDAbreviation(),         LENGTH_OF_TAB_PRE_SPACE, LENGTH_OF_TAB_STRINGS);
public static final String FX_TAB_STRING                  	= cUtilityMethods.InitialiseTabStrings(cMixConfigurationSettings.eChannelStripType.MONO_FX_CHANNEL.GetLCDAbreviation(),         LENGTH_OF_TAB_PRE_SPACE, LENGTH_OF_TAB_STRINGS);
public static final String DCA_TAB_STRING                 	= cUtilityMethods.InitialiseTabStrings(cMixConfigurationSettings.eChannelStripType.DCA_CHANNEL.GetLCDAbreviation(),              LENGTH_OF_TAB_PRE_SPACE, LENGTH_OF_TAB_STRINGS);
public static final String MAIN_TAB_STRING             		= cUtilityMethods.InitialiseTabStrings(cMixConfigurationSettings.eChannelStripType.MAIN_CHANNEL.GetLCDAbreviation(),             LENGTH_OF_TAB_PRE_SPACE, LENGTH_OF_TAB_STRINGS);
public static final String MATRIX_TAB_STRING          		= cUtilityMethods.InitialiseTabStrings(cMixConfigurationSettings.eChannelStripType.MONO_MATRIX_CHANNEL.GetLCDAbreviation(),    LENGTH_OF_TAB_PRE_SPACE, LENGTH_OF_TAB_STRINGS);
public static final String DIRECT_OUTS_TAB_STRING      		= cUtilityMethods.InitialiseTabStrings("Direct OUT",																			LENGTH_OF_TAB_PRE_SPACE, LENGTH_OF_TAB_STRINGS);
public static final String EXTERNAL_INPUT_TAB_STRING		= cUtilityMethods.InitialiseTabStrings("Ext " + cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL.GetLCDAbreviation(),LENGTH_OF_TAB_PRE_SPACE, LENGTH_OF_TAB_STRINGS);
public static final String MONITOR_TAB_STRING         		= cUtilityMethods.InitialiseTabStrings("Monitor",																				LENGTH_OF_TAB_PRE_SPACE, LENGTH_OF_TAB_STRINGS);

private cJLabel mSelectedChannelTitleLabel;
protected JPanel mSelectedChannelTitlePanel;

protected cJLabel mSelectedChannelDescription;																		// Selected Channel Description
protected cJLabel mSelectedChannelName;																				// Selected Channel Name

private cJTextFieldWithTFTFader mSelectedChannelTextFieldWithTFTFader;												// Selected Channel fader and editable textbox
private cOnOffSwitch mSelectedChannelMuteSwitch;																	// Selected Channel mute switch

protected cJEyebrow mSelectedChannelEyebrow_1;																		// Selected Channel eyebrows
protected cJEyebrow mSelectedChannelEyebrow_2;																		// Selected Channel eyebrows

protected cOnOffSwitch mSelectedChannelOnSwitch;																	// Selected Channel On switch

protected cJLabel mSelectedChannelAuxSendLabel;
protected cJComboBox mSelectedChannelAuxSendComboBox;
protected JPanel mSelectedChannelAuxSendPanel;

private cJLabel mSelectedChannelSendOnRotariesLabel1;
private cJLabel mSelectedChannelSendOnRotariesLabel2;
private cOnOffSwitch mSelectedChannelSendOnRotariesSwitch;
protected JPanel mSelectedChannelSendOnRotariesPanel;

/**
 * One entry per local main channel, sized from the driver's mLocalNumberOfMains in
 * CreateSelectedChannelComponents; Destruct walks and then drops the whole array.
 */
protected cJLabeledMuteAndTFTTextfieldFader [] mSelectedMainChannelLabeledMuteAndTFTTextfieldFader;
private cJPanelImageBorder [] mSelectedMainChannelComponentPanels;

/**
 * Strip controls (mute, fader, name and description) are stacked in this panel; the main-mode
 * controls (eyebrows and on switch) go in the panel below.
 */
protected cJPanelImageBorder mSelectedChannelStripInnerPanel;
protected cJPanelImageBorder mSelectedChannelMainModeInnerPanel;

protected JPanel mSelectedMainChannelPanel;
protected JPanel mSelectedChannelPanel;

protected cJPanelImageBorder mSelectedChannelBorderPanel;
protected cJPanelImageBorder mTabbedPaneBorderPanel;

/**
 * A single listener instance that can be handed to any tabbed pane.
 */
protected cTabChangeEvent mTabChangeEvent;

/**
 * Set true on construction.
 */
protected boolean mFirstTime;

public
cRoutingWindowBase( cDL5000WindowBase Parent, iLiveManager LiveManager, cMixConfigurationSettings.eChannelStripType ChannelStripType )
{
// The GridBagLayout given to the superclass is replaced by a horizontal BoxLayout in
// LayoutBackgroundComponents. The superclass call also provides mLiveManager and mImageManager,
// which the lines below depend on.
super( Parent, new GridBagLayout(), LiveManager );

setBackground( cIdentity.DEFAULT_BACKGROUND_COLOR );
mStageBoxDiscoveryObject = mLiveManager.GetStageBoxDiscoveryObject();

// Images and fonts are cached from the shared managers so every control built later uses the same
// instances.
mEyebrowIcons = mImageManager.mDL5000EyebrowIcons.mEyebrowIcons;
mFaderImages = mImageManager.mFaderImages;
mSwitchImages = mImageManager.mSwitchImages;
mFontManager = mLiveManager.GetFontManager();



mCurrentChannelType = ChannelStripType;
mFirstTime = true;

// The driver must exist before InitialiseChannelInformation runs, and its fields later supply the
// network names and main-channel data for every selected-channel control.
mRoutingDriverBase = new cRoutingDriverBase ( mLiveManager );

mTabChangeEvent = new cTabChangeEvent();


setBackground( cIdentity.DEFAULT_BACKGROUND_COLOR );

// Runs last, so the driver's local mix data is ready before any subclass calls
// CreateSelectedChannelComponents.
InitialiseChannelInformation();
}

/**
 * Fills the driver's local mix configuration, input stereo mapping and multiplexer names.
 * CreateSelectedChannelComponents later reads this data, including mLocalNumberOfMains,
 * mLocalMainMixMode and the main mute and fader name lists.
 */
private void
InitialiseChannelInformation( )
{
mRoutingDriverBase.InitialiseLocalMixConfigurationData();
mRoutingDriverBase.InitialiseInputStereoMapping();
mRoutingDriverBase.InitialiseMultiplexerNames();
}

/**
 * Base hook that creates only the two border panels; subclasses can extend it to build their own
 * tab content.
 */
protected void
CreateComponents()
{
CreateBackgroundComponents();
}

/**
 * Base hook that places only the two border panels; it must follow CreateComponents, or null
 * panels would be added.
 */
protected void
LayoutComponents()
{
LayoutBackgroundComponents();
}

/**
 * Both panels use the dark grey border and inner colour. Their fixed sizes (663x508 and 122x508)
 * set the two columns of the window.
 */
private void
CreateBackgroundComponents()
{
mSelectedChannelBorderPanel = new cJPanelImageBorder( 	new GridBagLayout(), mBorderRepository.mDarkGreyPanelBorder,
										cIdentity.DEFAULT_BACKGROUND_COLOR, cIdentity.DARK_GREY_PANEL_INNER_COLOR,
										SIZE_OF_SELECTED_CHANNEL_PANEL );

mTabbedPaneBorderPanel = new cJPanelImageBorder(	new GridBagLayout(), mBorderRepository.mDarkGreyPanelBorder,
									cIdentity.DEFAULT_BACKGROUND_COLOR, cIdentity.DARK_GREY_PANEL_INNER_COLOR,
									SIZE_OF_TABBED_PANE_PANEL );
}

/**
 * Puts the tabbed pane panel on the left, a 5-pixel gap, and the selected-channel panel on the
 * right, giving 663 + 5 + 122 = 790 pixels across.
 */
protected void
LayoutBackgroundComponents()
{
setLayout( new BoxLayout( this, BoxLayout.X_AXIS ) );
add( mTabbedPaneBorderPanel );
add( Box.createRigidArea( new Dimension(5, 0) ) );
add( mSelectedChannelBorderPanel );
}

/**
 * Puts mSelectedChannelPanel in grid cell 0,0 of the selected-channel border panel, centred and
 * stretched vertically. The weights of 1.0 let that cell take all spare space. Both panels must
 * already exist, so CreateBackgroundComponents and CreateSelectedChannelComponents must run first.
 */
protected void
AddSelectedChannelPanel()
{
GridBagConstraints GBConst = new GridBagConstraints();
GBConst.gridx = 0;
GBConst.gridy = 0;
GBConst.gridwidth = 1;
GBConst.gridheight = 1;
GBConst.fill = GridBagConstraints.VERTICAL;
GBConst.anchor = GridBagConstraints.CENTER;
GBConst.insets = new Insets( 0, 0, 0, 0 );
GBConst.weightx = 1.0;
GBConst.weighty = 1.0;
mSelectedChannelBorderPanel.add( mSelectedChannelPanel, GBConst );
}

/**
 * Releases the selected-channel controls. Each one is null-checked, so this also works if
 * CreateSelectedChannelComponents never ran. Only the controls registered with
 * AddUserControlListener (the fader, both eyebrows and the main-channel faders) are unregistered;
 * any new registration in CreateSelectedChannelComponents needs a matching removal here.
 */
public void
Destruct()
{
// Cleared before teardown begins, so code that checks this flag stops using the controls first.
mComponentsAvailable = false;
mStageBoxDiscoveryObject = null;

if ( mSelectedChannelTextFieldWithTFTFader != null )
	{
	RemoveUserControlListener( mSelectedChannelTextFieldWithTFTFader );
	mSelectedChannelTextFieldWithTFTFader.Destruct();
	mSelectedChannelTextFieldWithTFTFader = null;
	}

if ( mSelectedChannelMuteSwitch != null )
	{
	mSelectedChannelMuteSwitch.Destruct();
	mSelectedChannelMuteSwitch = null;
	}

if ( mSelectedChannelEyebrow_1 != null )
	{
	RemoveUserControlListener( mSelectedChannelEyebrow_1 );
	mSelectedChannelEyebrow_1.Destruct();
	mSelectedChannelEyebrow_1 = null;
	}

if ( mSelectedChannelEyebrow_2 != null )
	{
	RemoveUserControlListener( mSelectedChannelEyebrow_2 );
	mSelectedChannelEyebrow_2.Destruct();
	mSelectedChannelEyebrow_2 = null;
	}

if ( mSelectedChannelOnSwitch != null )
	{
	mSelectedChannelOnSwitch.Destruct();
	mSelectedChannelOnSwitch = null;
	}

if ( mSelectedChannelAuxSendComboBox != null )
	{
	mSelectedChannelAuxSendComboBox.Destruct();
	mSelectedChannelAuxSendComboBox = null;
	}

if ( mSelectedChannelSendOnRotariesSwitch != null )
	{
	mSelectedChannelSendOnRotariesSwitch.Destruct();
	mSelectedChannelSendOnRotariesSwitch = null;
	}

// Each main-channel fader is unregistered, destructed and nulled before the array itself is
// dropped.
if ( mSelectedMainChannelLabeledMuteAndTFTTextfieldFader != null )
	{
	for ( int i = 0; i < mSelectedMainChannelLabeledMuteAndTFTTextfieldFader.length; i++ )
		{
		if ( mSelectedMainChannelLabeledMuteAndTFTTextfieldFader[i] != null )
			{
			RemoveUserControlListener( mSelectedMainChannelLabeledMuteAndTFTTextfieldFader[i] );
			mSelectedMainChannelLabeledMuteAndTFTTextfieldFader[i].Destruct();
			mSelectedMainChannelLabeledMuteAndTFTTextfieldFader[i] = null;
			}
		}
	mSelectedMainChannelLabeledMuteAndTFTTextfieldFader = null;
	}

// Called last, after this class has released its own controls.
super.Destruct();

}

public abstract void
ResetRoutingComponents();






/**
 * Called when a channel select switch is pressed, with the channel's type, its number within that
 * type, its overall channel number and whether it is stereo.
 */
public abstract void
ChannelSelectSwitchPressed( 	cMixConfigurationSettings.eChannelStripType ChannelType,
													int ChannelTypeNumber,
													int ChannelNumber,
													boolean Stereo );

/**
 * Implementations refresh any displayed input channel names when this is called.
 */
public abstract void
InputNamesChanged();

public abstract void
MixNamesChanged();

public abstract void
DCANamesChanged();

public abstract void
FXReturnNamesChanged();

/**
 * Creates the selected-channel controls but places only the title and main-channel parts into
 * containers; LayoutSelectedChannelPanel assembles the rest. It needs the driver data filled by
 * the constructor and a non-null mStageBoxDiscoveryObject, so it cannot run after Destruct, which
 * nulls that object.
 */
public void
CreateSelectedChannelComponents( cMixConfigurationSettings.eChannelStripType ChannelType )
{
// For example, a type whose abbreviation is "Ch" gives the postfix " Ch". The driver uses it to
// build the unique names that the networked controls below are created with.
String ObjectNamePostFix = " " + ChannelType.GetLCDAbreviation();



mRoutingDriverBase.CreateSelectedChannelNames( ObjectNamePostFix );




// The title width matches the strip width of 106 and its height matches the name label at 19.
mSelectedChannelTitleLabel = new cJLabel( "Mix Master", SwingConstants.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_CHANNEL_NAME_LABEL_STYLE, mFontManager );
mSelectedChannelTitleLabel.SetRigidSize( MAX_STRIP_WIDTH, SIZE_OF_NAME_LABEL.height );

mSelectedChannelTitlePanel = new JPanel();
mSelectedChannelTitlePanel.setLayout( new BoxLayout( mSelectedChannelTitlePanel, BoxLayout.X_AXIS ) );
mSelectedChannelTitlePanel.setBackground( NAME_DESCRIPTION_COLOR );
mSelectedChannelTitlePanel.setBorder( NAME_DESCRIPTION_BORDER );
mSelectedChannelTitlePanel.add( Box.createRigidArea( new Dimension( 0, 3 ) ) );
mSelectedChannelTitlePanel.add( mSelectedChannelTitleLabel );
mSelectedChannelTitlePanel.add( Box.createRigidArea( new Dimension( 0, 3 ) ) );


mSelectedChannelAuxSendPanel = new JPanel();
mSelectedChannelAuxSendLabel = new cJLabel ( "AUX Send", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager );
// The combo box lists every value of the input channel source point enum and is tied to the
// driver-built name so it can be addressed on the network.
mSelectedChannelAuxSendComboBox = new cJComboBox( this, cInputChannelSourcePoint.eInputChannelSourcePoint.values(), new cJTextElementListCellRenderer( mFontManager, cIdentity.LABEL_TEXT_ELEMENT_LIST_CELL_RENDERER_SMALL_STYLE ), mAHNet, mRoutingDriverBase.mSelectedChannelAuxSendComboBoxName, mFontManager, mTraceManager );
// Fixed at 106 by 30 so it fits the strip column.
mSelectedChannelAuxSendComboBox.SetRigidSize( MAX_STRIP_WIDTH, 30 );


// Both labels start empty.
mSelectedChannelDescription = new cJLabel( "", SwingConstants.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_CHANNEL_DESCRIPTION_LABEL_STYLE, mFontManager );
mSelectedChannelName        = new cJLabel( "", SwingConstants.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_CHANNEL_NAME_LABEL_STYLE, mFontManager );

// Both eyebrows take the main mix mode from the stage box's mix configuration as it stands when
// they are created. They are registered as user-control listeners, which Destruct later reverses.
mSelectedChannelEyebrow_1   = new cJEyebrow( cJEyebrow.eEyebrowType.MAIN_IMAGE_CONTROL_1, mAHNet, mRoutingDriverBase.mSelectedChannelEyebrow_1Name, mStageBoxDiscoveryObject.GetMixConfiguration().mMixConfigurationData.mMainMixMode.Mode, 75, mEyebrowIcons, mFontManager, mTraceManager );
AddUserControlListener( mSelectedChannelEyebrow_1 );
mSelectedChannelEyebrow_2   = new cJEyebrow( cJEyebrow.eEyebrowType.MAIN_IMAGE_CONTROL_2, mAHNet, mRoutingDriverBase.mSelectedChannelEyebrow_2Name, mStageBoxDiscoveryObject.GetMixConfiguration().mMixConfigurationData.mMainMixMode.Mode, 75, mEyebrowIcons, mFontManager, mTraceManager );
AddUserControlListener( mSelectedChannelEyebrow_2 );

mSelectedChannelOnSwitch    = new cOnOffSwitch( mAHNet, mRoutingDriverBase.mSelectedChannelOnSwitchName, mSwitchImages.mGreenOnLatchingSwitch, mFontManager, mTraceManager );
// The fader is given connected and unconnected images for both its background and its cap, and
// uses the non-linear level lookup. It is wrapped together with an editable text field.
mSelectedChannelTextFieldWithTFTFader   = new cJTextFieldWithTFTFader(	new cJTFTFader(	mFaderImages.mRoutingFaderTFTConnectedBackgroundImage,
																			mFaderImages.mRoutingFaderTFTUnconnectedBackgroundImage,
																			mFaderImages.mRoutingFaderTFTConnectedImage,
																			mFaderImages.mRoutingFaderTFTUnconnectedImage,
																			false, mAHNet, 5,
																			mRoutingDriverBase.mSelectedChannelTextFieldWithTFTFaderName, ciLiveIdentity.NON_LINEAR_LEVEL_FADER_LOOKUP, mTraceManager ), mFontManager );
AddUserControlListener( mSelectedChannelTextFieldWithTFTFader );
// Uses the mute switch image and is given the text "Mute" for both of its label arguments.
mSelectedChannelMuteSwitch  = new cOnOffSwitch( mAHNet, mRoutingDriverBase.mSelectedChannelMuteSwitchName, mSwitchImages.mMUTESwitch, "Mute", "Mute", mFontManager, mTraceManager );

mSelectedChannelSendOnRotariesPanel = new JPanel();
mSelectedChannelSendOnRotariesLabel1 = new cJLabel( "Send on", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager );
mSelectedChannelSendOnRotariesLabel2 = new cJLabel( "Rotaries", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager );
mSelectedChannelSendOnRotariesSwitch = new cOnOffSwitch( mAHNet, mRoutingDriverBase.mSelectedChannelSendOnRotariesSwitchName, mSwitchImages.mGreenOnLatchingSwitch, mFontManager, mTraceManager );

mSelectedChannelPanel = new JPanel();
mSelectedChannelPanel.setLayout( new BoxLayout( mSelectedChannelPanel, BoxLayout.Y_AXIS ) );

// The panel is left transparent so the border panel's inner colour shows through behind the
// stacked controls.
mSelectedChannelPanel.setBackground( null );
mSelectedChannelPanel.setOpaque( false );

mSelectedChannelDescription.setAlignmentX( Component.CENTER_ALIGNMENT );
mSelectedChannelName.setAlignmentX( Component.CENTER_ALIGNMENT );
mSelectedChannelTextFieldWithTFTFader.setAlignmentX( Component.CENTER_ALIGNMENT );
mSelectedChannelMuteSwitch.setAlignmentX( Component.CENTER_ALIGNMENT );
mSelectedChannelOnSwitch.setAlignmentX( Component.CENTER_ALIGNMENT );
mSelectedChannelEyebrow_1.setAlignmentX( Component.CENTER_ALIGNMENT );
mSelectedChannelEyebrow_2.setAlignmentX( Component.CENTER_ALIGNMENT );
mSelectedChannelSendOnRotariesPanel.setAlignmentX( Component.CENTER_ALIGNMENT );

// The panel is created without a layout and given a BoxLayout afterwards, because a BoxLayout
// needs a reference to its target container, which does not exist until the constructor returns.
mSelectedChannelStripInnerPanel = new cJPanelImageBorder( 	null, mBorderRepository.mSquareLightGraySunkenComponentPanelBorder,
																cIdentity.DEFAULT_BACKGROUND_COLOR, cIdentity.DARK_GREY_PANEL_INNER_COLOR,
																null );
mSelectedChannelStripInnerPanel.setLayout( new BoxLayout( mSelectedChannelStripInnerPanel, BoxLayout.Y_AXIS ) );


mSelectedChannelMainModeInnerPanel = new cJPanelImageBorder( 	null, mBorderRepository.mSquareLightGraySunkenComponentPanelBorder,
																cIdentity.DEFAULT_BACKGROUND_COLOR, cIdentity.DARK_GREY_PANEL_INNER_COLOR,
																null );
mSelectedChannelMainModeInnerPanel.setLayout( new BoxLayout( mSelectedChannelMainModeInnerPanel, BoxLayout.Y_AXIS ) );



// Both arrays are sized from the driver's local main count. A count of zero leaves them empty and
// mSelectedMainChannelPanel with no children.
mSelectedMainChannelLabeledMuteAndTFTTextfieldFader = new cJLabeledMuteAndTFTTextfieldFader[ mRoutingDriverBase.mLocalNumberOfMains ];
mSelectedMainChannelComponentPanels = new cJPanelImageBorder[ mRoutingDriverBase.mLocalNumberOfMains ];
mSelectedMainChannelPanel = new JPanel();
mSelectedMainChannelPanel.setLayout( new BoxLayout( mSelectedMainChannelPanel, BoxLayout.Y_AXIS ) );
mSelectedMainChannelPanel.setBackground( null );
mSelectedMainChannelPanel.setOpaque( false );

for ( int i = 0; i < mRoutingDriverBase.mLocalNumberOfMains; i++ )
	{
	// Index i picks the channel name from the local main mix mode and the mute and fader names
	// from the driver's lists. Each list must hold at least mLocalNumberOfMains entries, or get(i)
	// throws.
	mSelectedMainChannelLabeledMuteAndTFTTextfieldFader[i] = new cJLabeledMuteAndTFTTextfieldFader( ciLiveIdentity.NON_LINEAR_LEVEL_FADER_LOOKUP, mAHNet,
																									mRoutingDriverBase.mLocalMainMixMode.GetChannelNameByType(i),
																									mRoutingDriverBase.mSelectedMainChannelMuteNames.get(i),
																									mRoutingDriverBase.mSelectedMainChannelFaderNames.get(i),
																									cIdentity.COLOR_RED_OFF,
																									cIdentity.COLOR_RED_ON,
																									mFaderImages.mRoutingFaderTFTConnectedBackgroundImage,
																									mFaderImages.mRoutingFaderTFTUnconnectedBackgroundImage,
																									mFaderImages.mRoutingFaderTFTConnectedImage,
																									mFaderImages.mRoutingFaderTFTUnconnectedImage, 5,
																									mFontManager, mTraceManager );
AddUserControlListener( mSelectedMainChannelLabeledMuteAndTFTTextfieldFader[i] );
	mSelectedMainChannelComponentPanels[i] = new cJPanelImageBorder( null, mBorderRepository.mSquareLightGraySunkenComponentPanelBorder,
																		cIdentity.DEFAULT_BACKGROUND_COLOR, cIdentity.DARK_GREY_PANEL_INNER_COLOR,
																		null );
	mSelectedMainChannelComponentPanels[i].setLayout( new BoxLayout( mSelectedMainChannelComponentPanels[i], BoxLayout.Y_AXIS ) );
	mSelectedMainChannelComponentPanels[i].add( mSelectedMainChannelLabeledMuteAndTFTTextfieldFader[i] );
	// Only the width is forced to 106; each height keeps the value the panel computes from its
	// fader. Fixing the maximum width stops the vertical BoxLayout from stretching the panel
	// across.
	mSelectedMainChannelComponentPanels[i].setMinimumSize( new Dimension ( MAX_STRIP_WIDTH, mSelectedMainChannelComponentPanels[i].getMinimumSize().height ) );
	mSelectedMainChannelComponentPanels[i].setMaximumSize( new Dimension ( MAX_STRIP_WIDTH, mSelectedMainChannelComponentPanels[i].getMaximumSize().height ) );
	mSelectedMainChannelComponentPanels[i].setPreferredSize( new Dimension ( MAX_STRIP_WIDTH, mSelectedMainChannelComponentPanels[i].getPreferredSize().height ) );
	mSelectedMainChannelPanel.add( mSelectedMainChannelComponentPanels[i] );
	}

mSelectedChannelStripInnerPanel.setAlignmentX( Component.CENTER_ALIGNMENT );
mSelectedChannelMainModeInnerPanel.setAlignmentX( Component.CENTER_ALIGNMENT );
mSelectedMainChannelPanel.setAlignmentX( Component.CENTER_ALIGNMENT );

// Uses the stage box's actual main channel count rather than the driver's local count. With no
// actual mains, the on switch is both hidden and disabled so it can be neither seen nor pressed.
if ( mStageBoxDiscoveryObject.GetMixConfiguration().GetNumberOfActualMainChannels() == 0 )
	{
	mSelectedChannelOnSwitch.setVisible( false );
	mSelectedChannelOnSwitch.setEnabled( false );
	}
else
	{
	mSelectedChannelOnSwitch.setVisible( true );
	mSelectedChannelOnSwitch.setEnabled( true );
	}


}

/**
 * Fills the aux send, send-on-rotaries, strip and main-mode panels with the controls from
 * CreateSelectedChannelComponents. It runs directly on the event dispatch thread; otherwise it is
 * queued with invokeLater, so off-thread callers return before the panels are filled.
 */
public void
LayoutSelectedChannelPanel()
{
Runnable LayoutRunnable = new Runnable()
	{
	public void
	run()
		{
		// A queued run can arrive after the window is torn down, when the controls are null, so it
		// stops early in that case.
		if ( HaveWeBeenDestroyedYet() )
			{
			return;
			}
		AssembleLabeledComponentPanel( mSelectedChannelAuxSendPanel, mSelectedChannelAuxSendLabel, mSelectedChannelAuxSendComboBox );
		AssembleDoubleLabeledComponentPanel( mSelectedChannelSendOnRotariesPanel, mSelectedChannelSendOnRotariesLabel1, mSelectedChannelSendOnRotariesLabel2, mSelectedChannelSendOnRotariesSwitch );
	    // In the stack, 10-pixel rigid gaps keep fixed space between controls. The vertical glue
	    // shares any extra height, so the fader and the name block move apart as the panel grows.
	    Dimension Spacer = new Dimension( 0, 10 );
	    mSelectedChannelStripInnerPanel.add( Box.createRigidArea( Spacer ) );
	    mSelectedChannelStripInnerPanel.add( mSelectedChannelMuteSwitch );
	    mSelectedChannelStripInnerPanel.add( Box.createRigidArea( Spacer ) );
	    mSelectedChannelStripInnerPanel.add( Box.createVerticalGlue() );
	    mSelectedChannelStripInnerPanel.add( mSelectedChannelTextFieldWithTFTFader );
	    mSelectedChannelStripInnerPanel.add( Box.createRigidArea( Spacer ) );
	    mSelectedChannelStripInnerPanel.add( Box.createVerticalGlue() );
	    mSelectedChannelStripInnerPanel.add( AssembleNameDescriptionPanel( mSelectedChannelName, mSelectedChannelDescription ) );
	    mSelectedChannelStripInnerPanel.add( Box.createRigidArea( Spacer ) );

	    mSelectedChannelMainModeInnerPanel.add( Box.createRigidArea( Spacer ) );
	    // Eyebrow 2 is placed above eyebrow 1, with the on switch at the bottom.
	    mSelectedChannelMainModeInnerPanel.add( mSelectedChannelEyebrow_2 );
	    mSelectedChannelMainModeInnerPanel.add( Box.createRigidArea( Spacer ) );
	    mSelectedChannelMainModeInnerPanel.add( Box.createVerticalGlue() );
	    mSelectedChannelMainModeInnerPanel.add( mSelectedChannelEyebrow_1 );
	    mSelectedChannelMainModeInnerPanel.add( Box.createRigidArea( Spacer ) );
	    mSelectedChannelMainModeInnerPanel.add( Box.createVerticalGlue() );
	    mSelectedChannelMainModeInnerPanel.add( mSelectedChannelOnSwitch );
	    mSelectedChannelMainModeInnerPanel.add( Box.createRigidArea( Spacer ) );


	    // Widths are pinned only after all children are added, so each height read here reflects
	    // the panel's full contents.
	    mSelectedChannelTitlePanel.setMinimumSize( new Dimension ( MAX_STRIP_WIDTH, mSelectedChannelTitlePanel.getMinimumSize().height ) );
	    mSelectedChannelTitlePanel.setMaximumSize( new Dimension ( MAX_STRIP_WIDTH, mSelectedChannelTitlePanel.getMaximumSize().height ) );
	    mSelectedChannelTitlePanel.setPreferredSize( new Dimension ( MAX_STRIP_WIDTH, mSelectedChannelTitlePanel.getPreferredSize().height ) );
	    mSelectedChannelAuxSendPanel.setMinimumSize( new Dimension ( MAX_STRIP_WIDTH, mSelectedChannelAuxSendPanel.getMinimumSize().height ) );
	    mSelectedChannelAuxSendPanel.setMaximumSize( new Dimension ( MAX_STRIP_WIDTH, mSelectedChannelAuxSendPanel.getMaximumSize().height ) );
	    mSelectedChannelAuxSendPanel.setPreferredSize( new Dimension ( MAX_STRIP_WIDTH, mSelectedChannelAuxSendPanel.getPreferredSize().height ) );
	    mSelectedChannelSendOnRotariesPanel.setMinimumSize( new Dimension ( MAX_STRIP_WIDTH, mSelectedChannelSendOnRotariesPanel.getMinimumSize().height ) );
	    mSelectedChannelSendOnRotariesPanel.setMaximumSize( new Dimension ( MAX_STRIP_WIDTH, mSelectedChannelSendOnRotariesPanel.getMaximumSize().height ) );
	    mSelectedChannelSendOnRotariesPanel.setPreferredSize( new Dimension ( MAX_STRIP_WIDTH, mSelectedChannelSendOnRotariesPanel.getPreferredSize().height ) );
	    mSelectedChannelStripInnerPanel.setMinimumSize( new Dimension ( MAX_STRIP_WIDTH, mSelectedChannelStripInnerPanel.getMinimumSize().height ) );
	    mSelectedChannelStripInnerPanel.setMaximumSize( new Dimension ( MAX_STRIP_WIDTH, mSelectedChannelStripInnerPanel.getMaximumSize().height ) );
	    mSelectedChannelStripInnerPanel.setPreferredSize( new Dimension ( MAX_STRIP_WIDTH, mSelectedChannelStripInnerPanel.getPreferredSize().height ) );
	    mSelectedChannelMainModeInnerPanel.setMinimumSize( new Dimension ( MAX_STRIP_WIDTH, mSelectedChannelMainModeInnerPanel.getMinimumSize().height ) );
	    mSelectedChannelMainModeInnerPanel.setMaximumSize( new Dimension ( MAX_STRIP_WIDTH, mSelectedChannelMainModeInnerPanel.getMaximumSize().height ) );
	    mSelectedChannelMainModeInnerPanel.setPreferredSize( new Dimension ( MAX_STRIP_WIDTH, mSelectedChannelMainModeInnerPanel.getPreferredSize().height ) );

		}
	};

if ( SwingUtilities.isEventDispatchThread() )
	{
	LayoutRunnable.run();
	}
else
	{
	SwingUtilities.invokeLater( LayoutRunnable );
	}

}

/**
 * Returns the stereo flag kept for the currently selected channel.
 */
public boolean
IsStereo()
{
return mCurrentStereo;
}

/**
 * Returns the driver's local copy of the main mix mode, captured when the channel information was
 * initialised, not a fresh read from the stage box.
 */
public cMixConfigurationSettings.eMainMixMode
GetMainMixMode()
{
return mRoutingDriverBase.mLocalMainMixMode;
}

/**
 * Controllers are disconnected before the superclass hide logic runs.
 */
public void
AboutToHideWindow()
{
DisconnectAllControllers( false );
super.AboutToHideWindow();
}


/**
 * When the selected tab changes, tells the source tabbed pane to disconnect its controllers; a
 * change event from any other kind of source is ignored.
 */
protected class
cTabChangeEvent implements ChangeListener
{
	public void
	stateChanged( ChangeEvent e )
	{
	if ( e.getSource() instanceof cJTabbedPane )
		{
		((cJTabbedPane)e.getSource()).DisconnectOurControllers();
		}
	}
}
	

/**
 * Builds a 106-pixel-wide bordered cell holding the name and description labels above an on
 * switch. The labels and the switch are centred, and glue above and below them centres the group
 * vertically in its holder.
 */
protected cJPanelImageBorder
AssembleOnSwitchPanel( cJLabel Description, cJLabel Name, cOnOffSwitch OnSwitch )
{
cJPanelImageBorder BorderedPanel = new cJPanelImageBorder( 	null, mBorderRepository.mSquareLightGraySunkenComponentPanelBorder,
																	cIdentity.DEFAULT_BACKGROUND_COLOR, cIdentity.DARK_GREY_PANEL_INNER_COLOR,
																	null );
BorderedPanel.setLayout( new BoxLayout( BorderedPanel, BoxLayout.Y_AXIS ) );
Description.setAlignmentX( Component.CENTER_ALIGNMENT );
Name.setAlignmentX( Component.CENTER_ALIGNMENT );
OnSwitch.setAlignmentX( Component.CENTER_ALIGNMENT );

JPanel LabelBackgroundPanel = AssembleNameDescriptionPanel( Name, Description );
JPanel SwitchHoldPanel = new JPanel();
// The holder is painted with the same inner colour as the border panel, so it blends into the
// cell.
SwitchHoldPanel.setBackground( cIdentity.DARK_GREY_PANEL_INNER_COLOR );
SwitchHoldPanel.setLayout( new BoxLayout( SwitchHoldPanel, BoxLayout.Y_AXIS ) );
SwitchHoldPanel.add( Box.createVerticalGlue() );
SwitchHoldPanel.add( LabelBackgroundPanel );
SwitchHoldPanel.add( OnSwitch );
SwitchHoldPanel.add( Box.createVerticalGlue() );




BorderedPanel.setMinimumSize( new Dimension ( MAX_STRIP_WIDTH, BorderedPanel.getMinimumSize().height ) );
BorderedPanel.setMaximumSize( new Dimension ( MAX_STRIP_WIDTH, BorderedPanel.getMaximumSize().height ) );
BorderedPanel.setPreferredSize( new Dimension ( MAX_STRIP_WIDTH, BorderedPanel.getPreferredSize().height ) );

// Replaces the BoxLayout set earlier, so the holder panel is centred with gaps of 5 pixels across
// and 10 pixels down.
BorderedPanel.setLayout( new FlowLayout( FlowLayout.CENTER, 5, 10 ) );
BorderedPanel.add( SwitchHoldPanel );

return BorderedPanel;
}

/**
 * Gives the two passed labels fixed sizes of 86x19 for the name and 86x17 for the description,
 * then stacks the description above the name. The stack height is 3 + 17 + 19 + 3 = 42 pixels
 * inside a one-pixel border. Because the labels themselves are added here, each pair can live in
 * only one such panel at a time.
 */
private JPanel
AssembleNameDescriptionPanel( cJLabel Name, cJLabel Description )
{
Name.SetRigidSize( SIZE_OF_NAME_LABEL );
Description.SetRigidSize( SIZE_OF_DESCRIPTION_LABEL );

JPanel LabelBackgroundPanel = new JPanel();
LabelBackgroundPanel.setLayout( new BoxLayout( LabelBackgroundPanel, BoxLayout.Y_AXIS ) );
LabelBackgroundPanel.setBackground( NAME_DESCRIPTION_COLOR );
LabelBackgroundPanel.setBorder( NAME_DESCRIPTION_BORDER );
LabelBackgroundPanel.add( Box.createRigidArea( new Dimension ( 0, 3 ) ) );
LabelBackgroundPanel.add( Description );
LabelBackgroundPanel.add( Name );
LabelBackgroundPanel.add( Box.createRigidArea( new Dimension ( 0, 3 ) ) );
return LabelBackgroundPanel;
}


} // End of cRoutingWindowBase class
