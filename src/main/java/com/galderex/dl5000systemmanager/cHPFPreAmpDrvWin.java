package com.galderex.dl5000systemmanager;

import com.galderex.gui.cConfirmationSwitchDecorator;
import com.galderex.gui.cFontManager;
import com.galderex.gui.cJButton;
import com.galderex.gui.cJComboBox;
import com.galderex.gui.cJFreqTextField;
import com.galderex.gui.cJGainTextField;
import com.galderex.gui.cJGeneralNumberTextField;
import com.galderex.gui.cJGenericTextField;
import com.galderex.gui.cJKeyboardTextField;
import com.galderex.gui.cJLEDLatchingSwitch;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJLatchingSwitch;
import com.galderex.gui.cJMomentarySwitch;
import com.galderex.gui.cJPairedGenericTextField;
import com.galderex.gui.cJPanelImageBorder;
import com.galderex.gui.cJTickedBarMeter;
import com.galderex.gui.cJTriggeredPopup;
import com.galderex.gui.cJWidthControl;
import com.galderex.gui.cOnOffSwitch;
import com.galderex.ilive.cAudioSource;
import com.galderex.ilive.cAudioSourceDetails;
import com.galderex.ilive.cAudioSourceDetailsManager;
import com.galderex.ilive.cChannelMapperDiscoveryManager;
import com.galderex.ilive.cLCDBacklightColours;
import com.galderex.ilive.cMixConfigurationSettings;
import com.galderex.ilive.cSPlaneParametricWidget;
import com.galderex.ilive.cSocket;
import com.galderex.ilive.cSourceSelectSources;
import com.galderex.ilive.cStageBoxDiscoveryObject;
import com.galderex.ilive.cStereoImageMess;
import com.galderex.ilive.cVirtualCard;
import com.galderex.ilive.fxunits.cJFXUnitExpandedIOTextField;
import com.galderex.ilive.iPEQGraphDisplayWinParent;
import com.galderex.ilive.popupmessage.cMessagePanel;

import java.awt.Dimension;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * 
Panel containing Hpf Pre-Amp driver window GUI components.
*
*/
public class cHPFPreAmpDrvWin extends cProcessingWindowBase implements iPEQGraphDisplayWinParent
{
	public static final boolean DR_TRACE = true;
	
	/**
	 * These are the three popup states. The middle one marks a popup that is hidden for now but
	 * should be shown again. The popup state starts as HIDDEN.
	 */
	protected static enum eSourcePopupState { HIDDEN, HIDDEN_AND_SHOULD_REDISPLAY, DISPLAYING };
	protected eSourcePopupState mPopupState = eSourcePopupState.HIDDEN;
	
	/**
	 * The warning ends in an open sentence with a trailing space, so the text appended to it must
	 * complete the question.
	 */
	private static final String PREAMP_WARNING = "Trim on Surface PreAmp option is active\nAre you sure you want to ";
	private static final Dimension SOURCE_TEXTFIELD_LABEL_SIZE = new Dimension( 100, 20 );
	private static final Dimension SOURCE_TEXTFIELD_PANEL_SIZE = new Dimension( 100, 70 );
	private static final Dimension SOURCE_INNER_PANEL_SIZE = new Dimension( 300, 85 );
	private static final String BASE_NAME = "Input ";
	
	private cDL5000SystemManager mDL5000SystemManager;
	private cChannelMapperDiscoveryManager mChannelMapperDiscoveryManager;
	private cAudioSourceDetailsManager mAudioSourceDetailsManager;
	private cStageBoxDiscoveryObject mStageBoxDiscoveryForIPCurrent;
	
	private int mChannelNumber;
	private boolean mStereo;
	
	private cMeterImages mMeterImages;
	private cSwitchImages mSwitchImages;
	private cFontManager mFontManager;
	
	private JPanel mRootJPanel;
	
	private JPanel mSourceSelectPanel;
	private JPanel mSourceSelectInnerPanel;
	
	private JPanel mApplyCancelPanel;
	
	private cJPanelImageBorder mSocketPreAmpPanel;
	private cJPanelImageBorder mStereoImagePanel;
	private cJPanelImageBorder mChannelDigitalAttenPanel;
	private cJPanelImageBorder mHPFPanel;
	private cJPanelImageBorder mChannelSettingsPanel;
	private cJPanelImageBorder mPreAmpOptionPanel;
	
	private static final int NUMBER_OF_USAGE_LABELS = 2;
	private cJPanelImageBorder mSourceUsePanel;
	/**
	 * The array has a fixed length of NUMBER_OF_USAGE_LABELS. Its slots stay null until labels are
	 * created.
	 */
	private cJLabel[] mSourceUses = new cJLabel[NUMBER_OF_USAGE_LABELS];
	
	private cJLabel mTitleLabel;
	private cJLabel mSourceSelectTiteLabel;
	
	private cSourceSelectSources[] mSourceSelectSources;
	
	private cJLabel mOptionNotFittedLabel;
	private JPanel mOptionNotFittedPanel;
	
	private cJLabel mSourceSelectComboLabel;
	private cJComboBox mSourceSelectCombo;
	private JPanel mSourceSelectComboPanel;
	
	private cJLabel mSourceSelectSlotCharacterLabel;
	private cJPairedGenericTextField<cVirtualCard> mSourceSelectSlotCharacterTextField;
	private JPanel mSourceSelectSlotCharacterPanel;
	
	private cJLabel mSourceSelectPortNumberLabel;
	private cJGenericTextField<cSocket> mSourceSelectPortNumberTextField;
	private JPanel mSourceSelectPortNumberPanel;
	
	private cJLabel mSourceSelectLeftESChannelNumberLabel;
	private cJGeneralNumberTextField mSourceSelectLeftESChannelNumberTextField;
	private JPanel mSourceSelectLeftESChannelNumberPanel;
	
	private cJLabel mSourceSelectRightESChannelNumberLabel;
	private cJGeneralNumberTextField mSourceSelectRightESChannelNumberTextField;
	private JPanel mSourceSelectRightESChannelNumberPanel;
	
	private cJLabel mFXUnitNumberLabel;
	private cJFXUnitExpandedIOTextField mFXUnitExpandedIOTextField;
	private JPanel mFXUnitNumberPanel;
	
	private cJButton mSourceSelectApplyButton;
	private cJButton mSourceSelectCancelButton;
	
	private cJLabel mSourceLabel;
	
	private cJLabel mDigitalSourceLabel;
	private cJComboBox mDigitalSourceComboBox;
	private JPanel mDigitalSourcePanel;
	
	private cJLabel mSRCBypassLabel;
	private cJLEDLatchingSwitch mSRCBypassLEDSwitch;
	private JPanel mSRCBypassPanel;
	private cConfirmationSwitchDecorator mSRCConfirmSwitch;
	
	private cJLabel mFortyEightVoltLabel;
	private cJLEDLatchingSwitch mFortyEightVoltLEDSwitch;
	private JPanel mFortyEightVoltPanel;
	private cConfirmationSwitchDecorator mFortyEightVoltConfirmSwitch;
	
	private cJLabel mPADLabel;
	private cJLEDLatchingSwitch mPADLEDSwitch;
	private JPanel mPADPanel;
	private cConfirmationSwitchDecorator mPADConfirmSwitch;
	
	private cJLabel mSocketGainLabel;
	private cJGainTextField mSocketGainTextField;
	private JPanel mSocketGainPanel;
	private cMessagePanel mSocketGainMessagePanel;
	
	private JPanel mSocketSelectSwitchPanel;
	private cJMomentarySwitch mSocketSelectSwitch;
	private cJLabel mSocketSelectLabel;
	private cMessagePanel mSocketSelectMessagePanel;
	
	private JPanel mSceneSafePanel;
	private cJLabel mSceneSafeLabel2;
	private cJLatchingSwitch mSceneSafeSwitch;	
	
	private JPanel mDualMicABPanel;
	private cOnOffSwitch mDualMicABSwitch;
	private cJLabel mDualMicABLabel;
	private cConfirmationSwitchDecorator mDualMicABConfirmSwitch;
	private cJLabel mPolarityLabel;
	private cJLEDLatchingSwitch mPolarityLEDSwitch;
	private JPanel mPolarityPanel;
	
	private cJLabel mChannelTrimLabel;
	private cJGainTextField mChannelTrimTextField;
	private JPanel mChannelTrimPanel;

	private JPanel mDigitalAttenSelectSwitchPanel;
	private cJMomentarySwitch mDigitalAttenSelectSwitch;
	private cJLabel mDigitalAttenSelectLabel;
	
	private cJTickedBarMeter mHPFPreAmpOutMonoChannelMeter;
	private cJTickedBarMeter mHPFPreAmpOutStereoLeftChannelMeter;
	private cJTickedBarMeter mHPFPreAmpOutStereoRightChannelMeter;
	
	private JPanel mMeterPanel;
	
	private cJLabel mNameLabel;
	private cJKeyboardTextField mNameKeyboard;
	private JPanel mNamePanel;
	private cJButton mNameResetButton;
	
	private cInputChannelColourChangeListener mInputChannelColourChangeListener;
	private cInputChannelNameChangedListener mInputChannelNameChangedListener;
	private cMixChannelNameChangedListener mMixChannelNameChangedListener;
	
	private cJLabel mColourLabel;
	private cJComboBox mColourComboBox;
	private JPanel mColourPanel;
	
	private cJLabel mPreAmpOptionLabel;
	private cOnOffSwitch mPreAmpOnSurface;
	private cOnOffSwitch mTrimOnSurface;	
	
	private cJLabel mHPFTitle;
	private cJLabel mHPFInOutLabel;
	private cJLEDLatchingSwitch mHPFInOutLEDSwitch;
	private JPanel mHPFInOutButtonPanel;
	private JPanel mHPFSelectSwitchPanel;
	private cJLabel mHPFSelectLabel;
	private cJMomentarySwitch mHPFSelectSwitch;	
	private cJLabel mFreqLabel;
	private cJFreqTextField mFreqTextField;
	private JPanel mFreqPanel;
	private cJFreqTextField mThumbnailFreqTextField;

	private cSPlaneParametricWidget mHPFSPlaneParametricWidget;
	private JPanel mGraphPanel;
	
	private cJLabel mStereoImageTitle;
	private cJLabel mStereoModeComboLabel;
	private cJComboBox mStereoModeCombo;
	private JPanel mStereoModeComboPanel;
	private cJLabel mStereoWidthLabel;
	private cJWidthControl mStereoWidthControl;
	private JPanel mStereoWidthPanel;
	
	private JPanel mThumbnailComponentPanel;
	private JPanel mThumnailTopPanel;
	private JPanel mThumnailBottomPanel;
	private cJLabel mThumbnailChannelTrimLabel;
	private cJGainTextField mThumbnailChannelTrimTextField;	
	private JPanel mThumbnailChannelTrimPanel;
	private cJLabel mThumbnailSocketGainLabel;
	private cJGainTextField mThumbnailSocketGainTextField;
	private JPanel mThumbnailSocketGainPanel;
	
	private cJLabel mCardNotFittedLabel;
	
	private cAudioSourceDetailsChangeListener mAudioSourceDetailsChangeListener;
	private cInsertChangeListener mInsertChangeListener;
	
	/**
	 * When true, the details listener ignores source detail change events entirely.
	 */
	private boolean mSkipLinkingEvents;
	
	private cJLabel mUnassignedLabel;
	private cJLabel mFXThumbLabel;
	private cJLabel mSurfaceTalkbackLabel;
	private JLabel mAlreadyAssignedIconLabel;
	private cJLabel mReturnFoundLabel;
	
	private cMessagePanel mBlankNameMessage;

	private cAudioSource mCurrentAudioSourceLeft;
	private cAudioSource mCurrentAudioSourceRight;
	
	private cAudioSourceDetails mCurrentAudioSourceDetailsLeft;
	private cAudioSourceDetails mCurrentAudioSourceDetailsRight;
	
	private String mCurrentExpanderPathLeft;
	private String mCurrentExpanderPathRight;

	/**
	 * This holds the same array object as cIdentity.SELECTABLE_BACKLIGHT_COLOURS, so the two
	 * always show the same contents.
	 */
	private static final cLCDBacklightColours.eLCDBacklightColours BACKLIGHT_COLOURS[] = cIdentity.SELECTABLE_BACKLIGHT_COLOURS;

	public static final cStereoImageMess.eStereoImageModes STEREO_MODES[] =
	{
		cStereoImageMess.eStereoImageModes.LEFT_RIGHT_STEREO_IMAGE_MODE,
		cStereoImageMess.eStereoImageModes.RIGHT_LEFT_STEREO_IMAGE_MODE,
		cStereoImageMess.eStereoImageModes.LEFT_INVERT_RIGHT_STEREO_IMAGE_MODE,
		cStereoImageMess.eStereoImageModes.RIGHT_INVERT_LEFT_STEREO_IMAGE_MODE,
		cStereoImageMess.eStereoImageModes.MONO_STEREO_IMAGE_MODE,
		cStereoImageMess.eStereoImageModes.LEFT_STEREO_IMAGE_MODE,
		cStereoImageMess.eStereoImageModes.RIGHT_STEREO_IMAGE_MODE,
		cStereoImageMess.eStereoImageModes.MID_SIDE_STEREO_IMAGE_MODE
	};
	
	private boolean mDisableListeners;
	private cJLatchingSwitch mViewSocketSplitButton;
	private cJTriggeredPopup mChannelListPopup;
	private cSplitSourceChannelListViewer mSplitsViewer;
	private cSourceSelectSourcesChangeListener mSourceSelectSourcesChangeListener;
	
	public cHPFPreAmpDrvWin( cDL5000WindowBase Parent,  int ChannelNumber, boolean Stereo, boolean FullScreen, cDL5000SystemManager DL5000SystemManager )
	{
		// mLiveManager and mImageManager are read below but never set in this class. The base
		// constructor must set them, and it finishes before any of these lines run.
		super( Parent, DL5000SystemManager, FullScreen );
		mDL5000SystemManager = DL5000SystemManager;
		
		mChannelNumber = ChannelNumber;
		// The stage box object is looked up once for this channel number and kept. The shown code
		// never looks it up again when the source changes.
		mStageBoxDiscoveryForIPCurrent = mLiveManager.GetStageBoxDiscoveryObjectForInputChannel( mChannelNumber );
		mStereo = Stereo;
		mDisableListeners = false;
		mChannelMapperDiscoveryManager = mLiveManager.GetChannelMapperDiscoveryManager();
		mAudioSourceDetailsManager = mLiveManager.GetAudioSourceDetailsManager();
		mMeterImages = mImageManager.mMeterImages;
		mSwitchImages = mImageManager.mSwitchImages;
		
		mFontManager = mLiveManager.GetFontManager();
		
		// Details are loaded before any component is built or SetSource runs. The details listener
		// keeps the same order: new details first, then SetSource.
		NewChannelAudioSourceDetails();
		
		CreateBackgroundImagePanelLayer();
		CreateSubComponents();
		LayoutPanelFromCurrentSettings();
		
		// Listeners are attached before SetSource and the assignments are created, so changes made
		// during those steps can already reach the listeners.
		AddListeners();
		
		SetSource();
		SetPreAmpWarning();	
		
		//create stereo image assignments
		CreateStaticStereoImageAssignments();
		
		//create hpf assignments
		CreateStaticHPFAssignments();
		
		//create mic pre and channel trim assignments
		CreateStaticMicPreAndTrimAssignments();
		// This is the same call with 0 that the details listener uses to relink after a source
		// change. The listener undoes it with 255 first, so this link must exist before any such
		// change arrives.
		CreateDynamicMicPreAndTrimAssignments( 0 );
	}

	@Override
	public void Destruct()	
	{
		//remove listeners
		RemoveListeners();
	
		//delete all components
		if( mSourceSelectCombo != null ) 
		{
			// Each component is destroyed and then nulled, so a second Destruct call skips it
			// through the null check.
			mSourceSelectCombo.Destruct();
			mSourceSelectCombo = null;
		}
		if( mSourceSelectSlotCharacterTextField != null )
		{
			mSourceSelectSlotCharacterTextField.Destruct();
			mSourceSelectSlotCharacterTextField = null;
		}
		if( mSourceSelectPortNumberTextField  != null )
		{
			mSourceSelectPortNumberTextField.Destruct();
			mSourceSelectPortNumberTextField = null;
		}
		if( mFXUnitExpandedIOTextField != null )
		{
			mFXUnitExpandedIOTextField.Destruct();
			mFXUnitExpandedIOTextField = null;
		}
		if( mSourceSelectLeftESChannelNumberTextField != null )
		{
			mSourceSelectLeftESChannelNumberTextField.Destruct();
			mSourceSelectLeftESChannelNumberTextField = null;
		}
		if( mSourceSelectRightESChannelNumberTextField != null )
		{
			mSourceSelectRightESChannelNumberTextField.Destruct();
			mSourceSelectRightESChannelNumberTextField = null;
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
		// The confirmation decorator is destroyed after the switch it pairs with, here and for the
		// 48V, PAD and dual mic A/B switches.
		if( mSRCConfirmSwitch != null )
		{
			mSRCConfirmSwitch.Destruct();
			mSRCConfirmSwitch = null;
		}
		if( mFortyEightVoltLEDSwitch != null )
		{
			mFortyEightVoltLEDSwitch.Destruct();
			mFortyEightVoltLEDSwitch = null;
		}
		if( mFortyEightVoltConfirmSwitch != null )
		{
			mFortyEightVoltConfirmSwitch.Destruct();
			mFortyEightVoltConfirmSwitch = null;
		}
		if( mPADLEDSwitch != null )
		{
			mPADLEDSwitch.Destruct();
			mPADLEDSwitch = null;
		}
		if( mPADConfirmSwitch != null )
		{
			mPADConfirmSwitch.Destruct();
			mPADConfirmSwitch = null;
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
		if( mColourComboBox != null ) 
		{
			mColourComboBox.Destruct();
			mColourComboBox = null;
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
		if( mHPFInOutLEDSwitch != null )
		{
			mHPFInOutLEDSwitch.Destruct();
			mHPFInOutLEDSwitch = null;
		}
		if( mHPFSPlaneParametricWidget != null )
		{
			mHPFSPlaneParametricWidget.Destruct();
			mHPFSPlaneParametricWidget = null;
		}
		if( mFreqTextField != null )
		{
			mFreqTextField.Destruct();
			mFreqTextField = null;
		}
		if( mThumbnailFreqTextField != null )
		{
			mThumbnailFreqTextField.Destruct();
			mThumbnailFreqTextField = null;
		}
		if( mHPFSelectSwitch != null )
		{
			mHPFSelectSwitch.Destruct();
			mHPFSelectSwitch = null;
		}
		if( mDualMicABSwitch != null )
		{
			mDualMicABSwitch.Destruct();
			mDualMicABSwitch = null;
		}
		if( mDualMicABConfirmSwitch != null )
		{
			mDualMicABConfirmSwitch.Destruct();
			mDualMicABConfirmSwitch = null;
		}
		if( mPreAmpOnSurface != null )
		{
			mPreAmpOnSurface.Destruct();
			mPreAmpOnSurface = null;
		}
		if( mTrimOnSurface != null )
		{
			mTrimOnSurface.Destruct();
			mTrimOnSurface = null;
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
		if( mChannelListPopup != null )
		{
			mChannelListPopup.Destruct();
		}
		if( mStereoModeCombo != null )
		{
			mStereoModeCombo.Destruct();
			mStereoModeCombo = null;
		}
		if( mStereoWidthControl != null )
		{
			mStereoWidthControl.Destruct();
			mStereoWidthControl = null;
		}
		
		// The base class is destroyed last, after every subcomponent this class owns has been
		// released.
		super.Destruct();
	}	

	private class cMixChannelNameChangedListener implements ChangeListener
	{
		public void stateChanged( ChangeEvent e )
		{
			// Unlike the other listeners, this one performs no destroyed check before
			// TestForDirtyStatus.
			TestForDirtyStatus();
		}
	}
	
	private class cInputChannelNameChangedListener implements ChangeListener
	{
		public void stateChanged(ChangeEvent e)  
		{
			//is this panel still objectified?
			if( HaveWeBeenDestroyedYet() ) return;
			mNameKeyboard.SetText( mDL5000SystemManager.GetChannelName( cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL, mChannelNumber ) );
			
			TestForDirtyStatus();
		}
	}
	
	private class cInputChannelColourChangeListener implements ChangeListener
	{
		public void stateChanged(ChangeEvent e)
		{
			SwingUtilities.invokeLater( new Runnable()
			{
				public void run()
				{
					//is this panel still objectified?
					if( HaveWeBeenDestroyedYet() ) return;
					UpdateChannelSettingsColour();
				}
			});
		}
	}

	private class cAudioSourceDetailsChangeListener implements ChangeListener
	{
		public void stateChanged(ChangeEvent e)
		{
			// The refresh is deferred to the Swing event thread, so it may run after the panel has
			// gone. That is why the destroyed check sits inside run() and not before invokeLater.
			SwingUtilities.invokeLater( new Runnable() 
			{
				public void run() 
				{
					//is this panel still objectified?
					if( HaveWeBeenDestroyedYet() || mSkipLinkingEvents ) return;
					
					//remove linking within this panel
					CreateDynamicMicPreAndTrimAssignments( 255 );						
					
					//firstly, setup new audio source details
					NewChannelAudioSourceDetails();
					
					//secondly, set source
					SetSource();
					
					//redo linking within this panel using the new details
					CreateDynamicMicPreAndTrimAssignments( 0 );	
					
					// Layout is redone last, after the new details and source are in place, so it
					// reflects the new source rather than the old one.
					LayoutPanelFromCurrentSettings();					
				}
			});
		}
	}
	
	private class cInsertChangeListener implements ChangeListener
	{
		public void stateChanged(ChangeEvent e)
		{
			SwingUtilities.invokeLater( new Runnable()
			{
				public void run()
				{
					//is this panel still objectified?
					if( HaveWeBeenDestroyedYet() ) return;
	
					TestForDirtyStatus();					
				}
			});
		}
	}	

}
