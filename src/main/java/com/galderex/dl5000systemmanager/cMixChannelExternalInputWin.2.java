package com.galderex.dl5000systemmanager;

import com.galderex.common.cUtilityMethods;
import com.galderex.gui.cFontManager;
import com.galderex.gui.cJButton;
import com.galderex.gui.cJComboBox;
import com.galderex.gui.cJGainTextField;
import com.galderex.gui.cJGenericTextField;
import com.galderex.gui.cJLEDLatchingSwitch;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJLatchingSwitch;
import com.galderex.gui.cJMomentarySwitch;
import com.galderex.gui.cJPairedGenericTextField;
import com.galderex.gui.cJStereoAwareNumberTextField;
import com.galderex.gui.cJTickedBarMeter;
import com.galderex.gui.cJTriggeredPopup;
import com.galderex.gui.cMessagePanelLEDLatchingSwitch;
import com.galderex.gui.cOnOffSwitch;
import com.galderex.ilive.cCardManager;
import com.galderex.ilive.cSocket;
import com.galderex.ilive.cSourceSelectSources;
import com.galderex.ilive.cVirtualCard;
import com.galderex.ilive.fxunits.cJFXUnitExpandedIOTextField;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Window for choosing and adjusting the external input source of a mix channel. Sub-components are
 * built by CreateSubComponents and released in Destruct, which must run once the window is
 * finished with.
 */
public class cMixChannelExternalInputWin extends cProcessingWindowBase
{
	private static final Dimension SOURCE_TEXTFIELD_LABEL_SIZE = new Dimension( 100, 20 );
	private static final Dimension SOURCE_TEXTFIELD_PANEL_SIZE = new Dimension( 100, 70 );
	private static final Dimension SOURCE_INNER_PANEL_SIZE = new Dimension( 300, 85 );
		
	private boolean mStereo;
	private cFontManager mFontManager;

	private JPanel mSourceSelectInnerPanel;
    private JPanel mApplyCancelPanel;
    private cJLabel mSourceSelectTiteLabel;
    private cSourceSelectSources [] mSourceSelectSources;
    private cJLabel mOptionNotFittedLabel;
    private JPanel mOptionNotFittedPanel;
    private cJLabel mSourceSelectComboLabel;
    private cJComboBox mSourceSelectCombo;
    private JPanel mSourceSelectComboPanel;
    private cJLabel mSourceSelectSlotCharacterLabel;
    private cJPairedGenericTextField< cVirtualCard > mSourceSelectSlotCharacterTextField;
    private JPanel mSourceSelectSlotCharacterPanel;
    private cJLabel mSourceSelectPortNumberLabel;
    private cJGenericTextField< cSocket > mSourceSelectPortNumberTextField;
    private JPanel mSourceSelectPortNumberPanel;
    private cJLabel mSourceSelectESChannelNumberLabel;
    private cJStereoAwareNumberTextField mSourceSelectESChannelNumberTextField;
    private JPanel mSourceSelectESChannelNumberPanel;
    private cJLabel mFXUnitNumberLabel;
    private cJFXUnitExpandedIOTextField mFXUnitExpandedIOTextField;
    private JPanel mFXUnitNumberPanel;
    private cJButton mSourceSelectApplyButton;
    private cJButton mSourceSelectCancelButton;
    private JLabel mAlreadyAssignedIconLabel;
    private cJLabel mReturnFoundLabel;
	private cJComboBox mDigitalSourceComboBox;
	private cMessagePanelLEDLatchingSwitch mSRCBypassLEDSwitch;
	private cJLEDLatchingSwitch mFortyEightVoltLEDSwitch;
	private cJLEDLatchingSwitch mPADLEDSwitch;
	private cJGainTextField mSocketGainTextField;
	private cJMomentarySwitch mSocketSelectSwitch;
	private cJLatchingSwitch mSceneSafeSwitch;
	private cOnOffSwitch mDualMicABSwitch;
	private cJLEDLatchingSwitch mPolarityLEDSwitch;
	private cJGainTextField mChannelTrimTextField;
	private cJMomentarySwitch mDigitalAttenSelectSwitch;
	private cJTickedBarMeter mHPFPreAmpOutMonoChannelMeter;
	private cJTickedBarMeter mHPFPreAmpOutStereoLeftChannelMeter;
	private cJTickedBarMeter mHPFPreAmpOutStereoRightChannelMeter;
	private cJGainTextField mThumbnailChannelTrimTextField;
	private cJGainTextField mThumbnailSocketGainTextField;
	private cJComboBox mColourComboBox;
	private cJLatchingSwitch mViewSocketSplitButton;
    private cJTriggeredPopup mChannelListPopup;
    private cSplitSourceChannelListViewer mSplitsViewer;
    
	/**
	 * Releases every owned control and nulls its field, so a repeated call skips controls that are
	 * already gone. Each block is guarded because a control may never have been built.
	 */
	@Override
	public void Destruct()
	{
		// Listeners are removed before any control is destroyed, so no listener fires into a
		// control that has just been torn down.
		RemoveListeners();
		
		if( mColourComboBox != null )
		{
			mColourComboBox.Destruct();
			mColourComboBox = null;			
		}
		
	    if( mSourceSelectCombo != null )
	    {
	    	mSourceSelectCombo.Destruct();
	    	mSourceSelectCombo = null;
	    }

    	if( mSourceSelectSlotCharacterTextField != null )
	    {
    		mSourceSelectSlotCharacterTextField.Destruct();
    		mSourceSelectSlotCharacterTextField = null;
	    }

    	if( mSourceSelectPortNumberTextField != null )
	    {
    		mSourceSelectPortNumberTextField.Destruct();
    		mSourceSelectPortNumberTextField = null;
	    }
    	
    	if( mSourceSelectESChannelNumberTextField != null )
	    {
    		mSourceSelectESChannelNumberTextField.Destruct();
    		mSourceSelectESChannelNumberTextField = null;
	    }

    	if( mFXUnitExpandedIOTextField != null )
	    {
    		mFXUnitExpandedIOTextField.Destruct();
    		mFXUnitExpandedIOTextField = null;
	    }

		if( mPolarityLEDSwitch != null )
		{
			mPolarityLEDSwitch.Destruct();
			mPolarityLEDSwitch = null;
		}

		if( mSRCBypassLEDSwitch != null )
		{
			mSRCBypassLEDSwitch.Destruct();
			mSRCBypassLEDSwitch = null;
		}
		
		if( mFortyEightVoltLEDSwitch != null )
		{
			mFortyEightVoltLEDSwitch.Destruct();
			mFortyEightVoltLEDSwitch = null;
		}
		
		if( mPADLEDSwitch != null )
		{
			mPADLEDSwitch.Destruct();
			mPADLEDSwitch = null;
		}
		
		if( mSocketSelectSwitch != null )
		{
			mSocketSelectSwitch.Destruct();
			mSocketSelectSwitch = null;
		}
		
		if( mDigitalSourceComboBox != null )
		{
			mDigitalSourceComboBox.Destruct();
			mDigitalSourceComboBox = null;			
		}

		if( mSocketGainTextField != null )
		{
			mSocketGainTextField.Destruct();
			mSocketGainTextField = null;
		}
		
		if( mChannelTrimTextField != null )
		{
			mChannelTrimTextField.Destruct();
			mChannelTrimTextField = null;
		}
		
		if( mDigitalAttenSelectSwitch != null )
		{
			mDigitalAttenSelectSwitch.Destruct();
			mDigitalAttenSelectSwitch = null;
		}
		
		if( mThumbnailChannelTrimTextField != null )
		{
			mThumbnailChannelTrimTextField.Destruct();
			mThumbnailChannelTrimTextField = null;
		}
		
		if( mThumbnailSocketGainTextField != null )
		{
			mThumbnailSocketGainTextField.Destruct();
			mThumbnailSocketGainTextField = null;
		}
		
		if( mHPFPreAmpOutMonoChannelMeter != null )
		{
			mHPFPreAmpOutMonoChannelMeter.Destruct();
			mHPFPreAmpOutMonoChannelMeter = null;
		}
		
		if( mHPFPreAmpOutStereoLeftChannelMeter != null )
		{
			mHPFPreAmpOutStereoLeftChannelMeter.Destruct();
			mHPFPreAmpOutStereoLeftChannelMeter = null;
		}
		
		if( mHPFPreAmpOutStereoRightChannelMeter != null )
		{
			mHPFPreAmpOutStereoRightChannelMeter.Destruct();
			mHPFPreAmpOutStereoRightChannelMeter = null;
		}
		
		if( mDualMicABSwitch != null )
		{
			mDualMicABSwitch.Destruct();
			mDualMicABSwitch = null;
		}
		
		if( mSceneSafeSwitch != null )
		{
			mSceneSafeSwitch.Destruct();
			mSceneSafeSwitch = null;
		}
		
		if( mSplitsViewer != null )
		{
			mSplitsViewer.Destruct();
			mSplitsViewer = null;
		}
		
		if( mViewSocketSplitButton != null )
		{
			mViewSocketSplitButton.Destruct();
			mViewSocketSplitButton = null;
		}
		
		// Unlike the other controls, the popup field is left set after Destruct, so a second
		// Destruct call destroys the popup again.
		if( mChannelListPopup != null )
        {
            mChannelListPopup.Destruct();
            
        }

		// The base class is destroyed last, after every control this window owns has been
		// released.
		super.Destruct();
	}
	
	/**
	 * Order matters: CreateChannelListPopup runs last because the popup is given
	 * mViewSocketSplitButton as its trigger, so that button must already exist.
	 */
	private void CreateSubComponents()
	{
		CreateSourceSelectPanelComponents();
		
		CreateSocketPreAmpPanelComponents();

		CreateChannelDigitalAttenPanelComponents();
		
		CreateChannelSettingsComponents();
		
		CreateThumbnailComponents();

		CreateChannelListPopup();
	}
	
    /**
     * The popup shows the splits viewer and opens from mViewSocketSplitButton. Until that button
     * is built it is null here.
     */
    private void CreateChannelListPopup()
    {
        mSplitsViewer = new cSplitSourceChannelListViewer( this, mLiveManager, "Mix ", 5 );
        mChannelListPopup = new cJTriggeredPopup( mParentDL5000WindowBase, mSplitsViewer, 60, 0, mViewSocketSplitButton, mTraceManager );
    }

	/**
	 * Builds the source select controls: the device combo, the socket, slot and channel fields,
	 * the FX unit output field and the apply and cancel row.
	 */
	private void CreateSourceSelectPanelComponents()
	{
		mSourceSelectInnerPanel = new JPanel();
		mSourceSelectInnerPanel.setLayout( new FlowLayout( FlowLayout.CENTER, 20, 5 ) );
		cUtilityMethods.SetRigidSize( mSourceSelectInnerPanel, SOURCE_INNER_PANEL_SIZE );
		
		mSourceSelectInnerPanel.setOpaque( false );

		mApplyCancelPanel = new JPanel();
		// The vertical gap of 30 pushes the icon and buttons down within the fixed 70 pixel high
		// row.
		mApplyCancelPanel.setLayout( new FlowLayout( FlowLayout.TRAILING, 4, 30 ) );
		
		mApplyCancelPanel.setOpaque( false );
		// The row is 290 wide, 10 less than the 300 pixel inner panel, and as tall as one labelled
		// text field panel.
		cUtilityMethods.SetRigidSize( mApplyCancelPanel, new Dimension( 290,  SOURCE_TEXTFIELD_PANEL_SIZE.height ) );

		mSourceSelectTiteLabel = new cJLabel( "Source Select", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager );
		mSourceSelectTiteLabel.setAlignmentY( JComponent.TOP_ALIGNMENT ); 
		// The label starts out empty. It is centred in a panel of the same size as the inner
		// panel, so either panel can fill the same space.
		mOptionNotFittedLabel = new cJLabel("", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager );
		mOptionNotFittedPanel = new JPanel( new GridBagLayout () );
		cUtilityMethods.SetRigidSize( mOptionNotFittedPanel, SOURCE_INNER_PANEL_SIZE );
		mOptionNotFittedPanel.setOpaque( false );
		GridBagConstraints GBConst = new GridBagConstraints();
		GBConst.gridx = 0;								// Gridx = 0, Gridy = 0, takes up a single grid
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets( 0, 0, 0, 0 );
		// The weights of 1.0 give the single cell all spare room, so the CENTER anchor places the
		// label in the middle of the panel.
		GBConst.weightx = 1.0;
		GBConst.weighty =1.0;
		mOptionNotFittedPanel.add(mOptionNotFittedLabel, GBConst );

		// The combo lists exactly these source types, so its entries follow whatever the options
		// manager returns.
		mSourceSelectSources = mLiveManager.GetSourceSelectOptionsManager().GetMixChannelExternalInputSourceTypes();

		mSourceSelectComboPanel = new JPanel();
		mSourceSelectComboLabel = new cJLabel( "Device",  cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager );
		// The name strings built with "Mix " as the format argument give each control its
		// identifying name.
		mSourceSelectCombo = new cJComboBox( this, mSourceSelectSources, mAHNet, 
				String.format("%s Mic Pre Source Select Combo", "Mix "), mFontManager, mTraceManager );
		AssembleLabeledComponentPanel( mSourceSelectComboPanel, mSourceSelectComboLabel, mSourceSelectCombo );
		mSourceSelectCombo.SetRigidSize( 210, 31 );

		mSourceSelectPortNumberPanel = new JPanel();
		mSourceSelectPortNumberLabel = new cJLabel( "Socket", JLabel.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager );
		// The socket field starts with an empty socket set; it has no choices until sockets are
		// supplied.
		mSourceSelectPortNumberTextField = new cJGenericTextField< cSocket >( cCardManager.GetEmptySocketSet(), mAHNet, 
				String.format("%s Mic Pre Source Select Port Number", "Mix " ), mFontManager, mTraceManager, this );
		AssembleLabeledComponentPanel( mSourceSelectPortNumberPanel, mSourceSelectPortNumberLabel, mSourceSelectPortNumberTextField );
		cUtilityMethods.SetRigidSize( mSourceSelectPortNumberPanel, SOURCE_TEXTFIELD_PANEL_SIZE );
		cUtilityMethods.SetRigidSize( mSourceSelectPortNumberLabel, SOURCE_TEXTFIELD_LABEL_SIZE );

		mSourceSelectSlotCharacterPanel = new JPanel();
		mSourceSelectSlotCharacterLabel = new cJLabel( "Slot", JLabel.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager );
		// The slot field is paired with the socket field, so the socket field must be created
		// first.
		mSourceSelectSlotCharacterTextField = new cJPairedGenericTextField< cVirtualCard >( mSourceSelectPortNumberTextField, cCardManager.GetEmptyCardSet(), 
				mAHNet, 
				String.format("%s Mic Pre Source Select Slot Character", "Mix " ), mFontManager, mTraceManager, this);
		AssembleLabeledComponentPanel( mSourceSelectSlotCharacterPanel, mSourceSelectSlotCharacterLabel, mSourceSelectSlotCharacterTextField );
		cUtilityMethods.SetRigidSize( mSourceSelectSlotCharacterPanel, SOURCE_TEXTFIELD_PANEL_SIZE );
		cUtilityMethods.SetRigidSize( mSourceSelectSlotCharacterLabel, SOURCE_TEXTFIELD_LABEL_SIZE );

		mSourceSelectESChannelNumberPanel = new JPanel();
		mSourceSelectESChannelNumberLabel = new cJLabel( "Channel", JLabel.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager );
		// The channel field is limited to 1 to 64. It takes its stereo handling from mStereo at
		// construction, so mStereo must be set before this method runs.
		mSourceSelectESChannelNumberTextField = new cJStereoAwareNumberTextField( mStereo, mAHNet, 
				String.format("%s Mic Pre Source Select Left ES Channel Number", "Mix " ), 1, 64,
				mFontManager, mTraceManager );
		AssembleLabeledComponentPanel( mSourceSelectESChannelNumberPanel, mSourceSelectESChannelNumberLabel, mSourceSelectESChannelNumberTextField );
		cUtilityMethods.SetRigidSize( mSourceSelectESChannelNumberPanel, SOURCE_TEXTFIELD_PANEL_SIZE );
		cUtilityMethods.SetRigidSize( mSourceSelectESChannelNumberLabel, SOURCE_TEXTFIELD_LABEL_SIZE );

		mFXUnitNumberPanel = new JPanel();
		mFXUnitNumberLabel = new cJLabel( "FX Unit Output", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager );
		mFXUnitExpandedIOTextField = new cJFXUnitExpandedIOTextField( mLiveManager, 
				String.format("%s Mic Pre Source Select FX Unit Number", "Mix " ), 
				false, mStereo, mFontManager );
		AssembleLabeledComponentPanel( mFXUnitNumberPanel, mFXUnitNumberLabel, mFXUnitExpandedIOTextField );

		mSourceSelectApplyButton = new cJButton( "Apply", mImageManager.mDL5000ButtonImages.mTickedApply, mFontManager );
		mSourceSelectCancelButton = new cJButton( "Cancel", mImageManager.mDL5000ButtonImages.mCrossedCancel, mFontManager );

		mAlreadyAssignedIconLabel = new JLabel( mImageManager.mIcons.mTransparentRedCross );
		
		JPanel IconPanel = new JPanel( new GridBagLayout() );
		IconPanel.setOpaque(false);

		// The icon panel takes the exact size of the red cross icon, so the row keeps its layout
		// whether the icon is shown or not.
		cUtilityMethods.SetRigidSize( IconPanel, mImageManager.mIcons.mTransparentRedCross.getIconWidth(),mImageManager.mIcons.mTransparentRedCross.getIconHeight() );
		IconPanel.add( mAlreadyAssignedIconLabel );

		// The text is a single space rather than empty, so the label keeps its height before any
		// text is set.
		mReturnFoundLabel = new cJLabel( " ", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager );
		mReturnFoundLabel.setAlignmentY( JComponent.TOP_ALIGNMENT ); 
		
		// Only the four text fields get user control listeners here, and these are what
		// RemoveListeners in Destruct is expected to undo.
		AddUserControlListener( mSourceSelectSlotCharacterTextField );
		AddUserControlListener( mSourceSelectPortNumberTextField );
		AddUserControlListener( mSourceSelectESChannelNumberTextField );
		AddUserControlListener( mFXUnitExpandedIOTextField );
		
		// Add in the required components.
		mApplyCancelPanel.add( IconPanel );
		mApplyCancelPanel.add( mSourceSelectApplyButton );
		mApplyCancelPanel.add( mSourceSelectCancelButton );
		
		// The 50 pixel strut goes after the buttons and holds the row's height in the flow layout.
		mApplyCancelPanel.add( Box.createVerticalStrut( 50 ) );
	}
	
}
