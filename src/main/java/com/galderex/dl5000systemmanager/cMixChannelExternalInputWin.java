package com.galderex.dl5000systemmanager;
import com.galderex.gui.cConfirmationSwitchDecorator;
import com.galderex.gui.cFontManager;
import com.galderex.gui.cJButton;
import com.galderex.gui.cJComboBox;
import com.galderex.gui.cJGainTextField;
import com.galderex.gui.cJGenericTextField;
import com.galderex.gui.cJKeyboardTextField;
import com.galderex.gui.cJLEDLatchingSwitch;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJLatchingSwitch;
import com.galderex.gui.cJMomentarySwitch;
import com.galderex.gui.cJPairedGenericTextField;
import com.galderex.gui.cJPanelImageBorder;
import com.galderex.gui.cJStereoAwareNumberTextField;
import com.galderex.gui.cJTickedBarMeter;
import com.galderex.gui.cJTriggeredPopup;
import com.galderex.gui.cMessagePanelLEDLatchingSwitch;
import com.galderex.gui.cOnOffSwitch;
import com.galderex.ilive.cAudioSource;
import com.galderex.ilive.cAudioSourceDetails;
import com.galderex.ilive.cAudioSourceDetailsManager;
import com.galderex.ilive.cChannelMapperDiscovery;
import com.galderex.ilive.cLCDBacklightColours;
import com.galderex.ilive.cMixConfigurationSettings;
import com.galderex.ilive.cSocket;
import com.galderex.ilive.cSourceSelectSources;
import com.galderex.ilive.cVirtualCard;
import com.galderex.ilive.fxunits.cJFXUnitExpandedIOTextField;
import com.galderex.ilive.popupmessage.cMessagePanel;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Window for a mix channel fed from an external input. It lays out source select, socket pre-amp,
 * digital attenuation and channel settings panels, and keeps them in step with change events.
 */
public class cMixChannelExternalInputWin extends cProcessingWindowBase
{
	/**
	 * Re-checks dirty status when the input channel name changes, so the window can show that
	 * unsaved edits differ from the live state.
	 */
	private class cInputChannelNameChangeListener implements ChangeListener
	{
		public void stateChanged(ChangeEvent e)
		{
			TestForDirtyStatus();
		}
	}

	private class cMixChannelNameChangeListener implements ChangeListener
	{
		public void stateChanged(ChangeEvent e)
		{
			// The listener can still fire after the window is torn down, so it returns early
			// rather than touch destroyed components.
			if (HaveWeBeenDestroyedYet())
				return;
			
			// Pulls the stored channel name back into the name field before the dirty test, so the
			// comparison uses the current value.
			mNameKeyboard.SetText(mLiveManager.GetChannelName(mChannelStripType, mChannelStripTypeNumber));
			TestForDirtyStatus();
		}
	}

	private class cMixChannelColourChangeListener implements ChangeListener
	{
		public void stateChanged(ChangeEvent e)
		{
			// The colour update is deferred to the Swing event thread, and the destroyed check
			// runs inside the deferred task because the window may close between posting and
			// running.
			SwingUtilities.invokeLater(new Runnable()
			{
				public void run()
				{
					if (HaveWeBeenDestroyedYet())
						return;
					UpdateChannelSettingsColour();
				}
			});
		}
	}
	
	private class cAudioSourceDetailsChangeListener implements ChangeListener
	{
		public void stateChanged(ChangeEvent e)
		{
			SwingUtilities.invokeLater(new Runnable()
			{
				public void run()
				{
					// mSkipLinkingEvents suppresses this whole rebuild, so source detail changes
					// made while it is set don't tear down and recreate the links.
					if (HaveWeBeenDestroyedYet() || mSkipLinkingEvents)
						return;
					
					// Remove the old pre-amp links, refresh the source, then add the new links
					CreateDynamicPreAmpAssignments(255);
					// The order matters. The old links are removed before the source details are
					// re-read, because the removal works from the previous source. New links are
					// added only after SetSource has applied the new details.
					NewChannelAudioSourceDetails();
					SetSource();
					CreateDynamicPreAmpAssignments(0);
					LayoutPanelFromCurrentSettings();
				}
			});
		}
	}

	private class cInsertChangeListener implements ChangeListener
	{
		public void stateChanged(ChangeEvent e)
		{
			SwingUtilities.invokeLater(new Runnable()
			{
				public void run()
				{
					if (HaveWeBeenDestroyedYet())
						return;
					TestForDirtyStatus();
				}
			});
		}
	}

	/**
	 * Tracks the source popup. HIDDEN_AND_SHOULD_REDISPLAY marks a popup that was hidden but
	 * should be shown again afterwards.
	 */
	protected enum eSourcePopupState
	{
		HIDDEN,
		HIDDEN_AND_SHOULD_REDISPLAY,
		DISPLAYING
	}

	protected eSourcePopupState mPopupState = eSourcePopupState.HIDDEN;
	private static final Dimension SOURCE_TEXTFIELD_LABEL_SIZE = new Dimension(100, 20);
	private static final Dimension SOURCE_TEXTFIELD_PANEL_SIZE = new Dimension(100, 70);
	private static final Dimension SOURCE_INNER_PANEL_SIZE = new Dimension(300, 85);
	private static final String BASE_NAME = "Mix ";
	private cMixConfigurationSettings.eChannelStripType mChannelStripType;
	private int mChannelStripTypeNumber;
	private static final int NUMBER_OF_USAGE_LABELS = 2;
	private cJPanelImageBorder mSourceUsePanel;
	/**
	 * Sized to NUMBER_OF_USAGE_LABELS (2), so the two values must be kept in step.
	 */
	private cJLabel[] mSourceUses = new cJLabel[2];
	private int mChannelNumber;
	private boolean mStereo;
	private boolean mSkipLinkingEvents;
	private cFontManager mFontManager;
	private cMeterImages mMeterImages;
	private cSwitchImages mSwitchImages;
	private JPanel mRootJPanel;
	private cJPanelImageBorder mSocketPreAmpPanel;
	private cJPanelImageBorder mChannelDigitalAttenPanel;
	private cJPanelImageBorder mChannelSettingsPanel;
	private cJLabel mTitleLabel;
	private JPanel mSourceSelectPanel;
	private JPanel mSourceSelectInnerPanel;
	private JPanel mApplyCancelPanel;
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
	private cJLabel mSourceLabel;
	private cJLabel mDigitalSourceLabel;
	private cJComboBox mDigitalSourceComboBox;
	private JPanel mDigitalSourcePanel;
	private cJLabel mSRCBypassLabel;
	private cMessagePanelLEDLatchingSwitch mSRCBypassLEDSwitch;
	private JPanel mSRCBypassPanel;
	private cJLabel mFortyEightVoltLabel;
	private cJLEDLatchingSwitch mFortyEightVoltLEDSwitch;
	private cConfirmationSwitchDecorator mFortyEightVoltConfirmSwitch;
	private JPanel mFortyEightVoltPanel;
	private cJLabel mPADLabel;
	private cJLEDLatchingSwitch mPADLEDSwitch;
	private JPanel mPADPanel;
	private cJLabel mSocketGainLabel;
	private cJGainTextField mSocketGainTextField;
	private JPanel mSocketGainPanel;
	private JPanel mSocketSelectSwitchPanel;
	private cJMomentarySwitch mSocketSelectSwitch;
	private cJLabel mSocketSelectLabel;
	private JPanel mSceneSafePanel;
	private cJLabel mSceneSafeLabel2;
	private cJLatchingSwitch mSceneSafeSwitch;
	private JPanel mDualMicABPanel;
	private cOnOffSwitch mDualMicABSwitch;
	private cJLabel mDualMicABLabel;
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
	private JPanel mThumbnailComponentPanel;
	private JPanel mThumnailTopPanel;
	private JPanel mThumnailBottomPanel;
	private cJLabel mThumbnailChannelTrimLabel;
	private cJGainTextField mThumbnailChannelTrimTextField;
	private JPanel mThumbnailChannelTrimPanel;
	private cJLabel mThumbnailSocketGainLabel;
	private cJGainTextField mThumbnailSocketGainTextField;
	private JPanel mThumbnailSocketGainPanel;
	private cJLabel mCurrentSourceLabel;
	private cJLabel mNameLabel;
	private cJKeyboardTextField mNameKeyboard;
	private JPanel mNamePanel;
	private cJButton mNameResetButton;
	private cMixChannelColourChangeListener mMixChannelColourChangeListener;
	private cMixChannelNameChangeListener mMixChannelNameChangeListener;
	private cInputChannelNameChangeListener mInputChannelNameChangeListener;
	private cJLabel mColourLabel;
	private cJComboBox mColourComboBox;
	private JPanel mColourPanel;
	private cMessagePanel mBlankNameMessage;
	private cAudioSource mCurrentAudioSourceLeft;
	private cAudioSource mCurrentAudioSourceRight;
	private cAudioSourceDetails mCurrentAudioSourceDetailsLeft;
	private cAudioSourceDetails mCurrentAudioSourceDetailsRight;
	private String mCurrentExpanderPathLeft;
	private String mCurrentExpanderPathRight;
	private cAudioSourceDetailsManager mAudioSourceDetailsManager;
	private cChannelMapperDiscovery mChannelMapperDiscovery;
	private cAudioSourceDetailsChangeListener mAudioSourceDetailsChangeListener;
	private cInsertChangeListener mInsertChangeListener;
	/**
	 * Only the backlight colours in cIdentity.SELECTABLE_BACKLIGHT_COLOURS are offered for
	 * selection.
	 */
	private static final cLCDBacklightColours.eLCDBacklightColours[] BACKLIGHT_COLOURS = cIdentity.SELECTABLE_BACKLIGHT_COLOURS;
	private cJLatchingSwitch mViewSocketSplitButton;
	private cJTriggeredPopup mChannelListPopup;
	private cSplitSourceChannelListViewer mSplitsViewer;
	private boolean mDisableListeners;
	private cSourceSelectSourcesChangeListener mSourceSelectSourcesChangeListener;

	/**
	 * Stereo selects the paired left/right handling. The strip type and its number come from the
	 * mix configuration for ChannelNumber, not from the caller.
	 */
	public cMixChannelExternalInputWin(cDL5000WindowBase Parent, int ChannelNumber, boolean Stereo, boolean FullScreen,
			cDL5000SystemManager DL5000SystemManager)
	{
		super(Parent, DL5000SystemManager, FullScreen);
		mChannelNumber = ChannelNumber;
		// The strip type and number must be resolved before anything reads mChannelStripType or
		// mChannelStripTypeNumber, such as the name listener and the layout.
		mChannelStripType = mLiveManager.GetStageBoxDiscoveryObject().GetMixConfiguration()
				.GetChannelStripTypeFromMixOutputNumber(mChannelNumber);
		mChannelStripTypeNumber = mLiveManager.GetStageBoxDiscoveryObject().GetMixConfiguration()
				.GetChannelStripTypeNumberFromMixOutputNumber(mChannelNumber);
		mStereo = Stereo;
		mDisableListeners = false;
		mFontManager = mLiveManager.GetFontManager();
		mMeterImages = mImageManager.mMeterImages;
		mSwitchImages = mImageManager.mSwitchImages;
		mAudioSourceDetailsManager = mLiveManager.GetAudioSourceDetailsManager();
		mChannelMapperDiscovery = mLiveManager.GetChannelMapperDiscovery();
		// Construction order matters. The source details are loaded first, the background panels
		// exist before the sub-components are placed in them, and layout follows creation.
		// Listeners are added only after the initial layout, so layout work doesn't trigger them.
		// The links are created last, with 0 adding them, as opposed to the 255 that removes them
		// in the source listener.
		NewChannelAudioSourceDetails();
		CreateBackgroundImagePanelLayer();
		CreateSubComponents();
		LayoutPanelFromCurrentSettings();
		AddListeners();
		SetSource();
		CreateStaticAssignments();
		CreateDynamicDigAttenAssignments(0);
		CreateDynamicPreAmpAssignments(0);
	}

	// Builds the four bordered background panels and places them on the root panel
	private void CreateBackgroundImagePanelLayer()
	{
		mTitleLabel = new cJLabel("EXT. INPUT", cIdentity.LABEL_WHITE_TITLE_BAR_TITLE_STYLE, mFontManager);
		// These fixed sizes line up with the grid below. Pre-amp width 520 plus attenuation width
		// 265 plus the 5 px gap between them gives 790, which matches the full-width source select
		// and settings rows.
		Dimension SourceSelectSize = new Dimension(790, 110);
		Dimension SocektPreAmpSize = new Dimension(520, 243);
		Dimension ChannelDigitalAttenSize = new Dimension(265, 243);
		Dimension ChannelSettingsSize = new Dimension(790, 145);
		mSourceSelectPanel = new cJPanelImageBorder(new GridBagLayout(), mBorderRepository.mDarkGreyPanelBorder,
				cIdentity.DEFAULT_BACKGROUND_COLOR, cIdentity.DARK_GREY_PANEL_INNER_COLOR, SourceSelectSize);
		mSocketPreAmpPanel = new cJPanelImageBorder(new GridBagLayout(), mBorderRepository.mDarkGreyPanelBorder,
				cIdentity.DEFAULT_BACKGROUND_COLOR, cIdentity.DARK_GREY_PANEL_INNER_COLOR, SocektPreAmpSize);
		mChannelDigitalAttenPanel = new cJPanelImageBorder(new GridBagLayout(), mBorderRepository.mDarkGreyPanelBorder,
				cIdentity.DEFAULT_BACKGROUND_COLOR, cIdentity.DARK_GREY_PANEL_INNER_COLOR, ChannelDigitalAttenSize);
		mChannelSettingsPanel = new cJPanelImageBorder(new GridBagLayout(), mBorderRepository.mDarkGreyPanelBorder,
				cIdentity.DEFAULT_BACKGROUND_COLOR, cIdentity.DARK_GREY_PANEL_INNER_COLOR, ChannelSettingsSize);
		mRootJPanel = new JPanel(new GridBagLayout());
		GridBagConstraints GBConst = new GridBagConstraints();
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		// The source select row spans both columns (gridwidth 2), above the pre-amp and
		// attenuation pair.
		GBConst.gridwidth = 2;
		GBConst.gridheight = 1;
		GBConst.fill = 0;
		// An anchor of 10 is GridBagConstraints.CENTER, and a fill of 0 is NONE, so each panel
		// keeps its fixed size and sits centred in its cell.
		GBConst.anchor = 10;
		// A 5 px bottom inset separates each row from the next. The last row uses zero insets, so
		// no gap is left below it.
		GBConst.insets = new Insets(0, 0, 5, 0);
		GBConst.weightx = 0.0;
		GBConst.weighty = 0.0;
		mRootJPanel.add(mSourceSelectPanel, GBConst);
		GBConst.gridx = 0;
		GBConst.gridy = 1;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = 0;
		GBConst.anchor = 10;
		// The right inset of 5 gives the gap between the pre-amp panel and the attenuation panel.
		GBConst.insets = new Insets(0, 0, 5, 5);
		GBConst.weightx = 0.0;
		GBConst.weighty = 0.0;
		mRootJPanel.add(mSocketPreAmpPanel, GBConst);
		GBConst.gridx = 1;
		GBConst.gridy = 1;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = 0;
		GBConst.anchor = 10;
		GBConst.insets = new Insets(0, 0, 5, 0);
		GBConst.weightx = 0.0;
		GBConst.weighty = 0.0;
		mRootJPanel.add(mChannelDigitalAttenPanel, GBConst);
		GBConst.gridx = 0;
		// The channel settings row spans both columns, like the source select row.
		GBConst.gridy = 2;
		GBConst.gridwidth = 2;
		GBConst.gridheight = 1;
		GBConst.fill = 0;
		GBConst.anchor = 10;
		GBConst.insets = new Insets(0, 0, 0, 0);
		GBConst.weightx = 0.0;
		GBConst.weighty = 0.0;
		mRootJPanel.add(mChannelSettingsPanel, GBConst);
		mRootJPanel.setBackground(cIdentity.DEFAULT_BACKGROUND_COLOR);
	}
}
