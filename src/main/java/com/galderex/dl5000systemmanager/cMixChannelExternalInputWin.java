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
import com.galderex.common.cUtilityMethods;
import com.galderex.ilive.cCardManager;
import java.awt.FlowLayout;
import javax.swing.Box;
import javax.swing.JComponent;
import com.galderex.gui.cNoInformDefaultMomentarySwitchModelDrv;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import javax.swing.BoxLayout;
import javax.swing.ButtonModel;
import com.galderex.gui.cDefaultStereoAwareNumberDocumentContCDrv;
import com.galderex.gui.iPopupParent;
import com.galderex.ilive.cExpanderRackSourceSelectSources;
import com.galderex.ilive.cQuickMenuStringXMLKeys;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import javax.swing.OverlayLayout;
import com.galderex.ilive.cInputAudioSourceIOCardDetails;
import com.galderex.ilive.ciLiveUtilityMethods;
import com.galderex.ilive.optioncards.cOptionCardIdentity;
import javax.swing.SwingConstants;
import com.galderex.ahnet.cParameterLinkingCommand;
import com.galderex.ilive.ciLiveIdentity;
import com.galderex.ilive.cAudioSourceFXCardDetails;
import com.galderex.ilive.cAudioSourceRemoteDetails;
import com.galderex.ilive.cAudioTarget;
import java.awt.Graphics;
import com.galderex.ilive.cAudioSourceDescriptionBuilder;
import com.galderex.ilive.cStageBoxDiscoveryObject;
import java.util.Vector;
import javax.swing.JComboBox;

public class cMixChannelExternalInputWin extends cProcessingWindowBase
{
	/**
	 * Registered for input channel name changes with no colour listener. It only re-runs the
	 * Apply/Cancel check, which also rebuilds the insert-return warning text from channel
	 * descriptions; the destroyed and disabled checks are done inside TestForDirtyStatus.
	 */
	private class cInputChannelNameChangeListener implements ChangeListener
	{
		public void stateChanged(ChangeEvent e)
		{
			TestForDirtyStatus();
		}
	}

	/**
	 * Registered for every mix channel type, so it fires for renames of any mix channel, not just
	 * this one. It runs on the notifying thread rather than being deferred, and the destroyed
	 * check stops it from touching controls that Destruct has already released.
	 */
	private class cMixChannelNameChangeListener implements ChangeListener
	{
		public void stateChanged(ChangeEvent e)
		{
			if (HaveWeBeenDestroyedYet())
				return;
			
			// The name is read back from the live manager for this strip rather than taken from
			// the event, so a rename of another channel simply rewrites the same text; the same
			// path carries the result of the Reset button and of an accepted keyboard entry.
			mNameKeyboard.SetText(mLiveManager.GetChannelName(mChannelStripType, mChannelStripTypeNumber));
			TestForDirtyStatus();
		}
	}

	private class cMixChannelColourChangeListener implements ChangeListener
	{
		public void stateChanged(ChangeEvent e)
		{
			// The update is moved to the event thread; the destroyed check sits inside the
			// runnable because the window can be destroyed between posting and running.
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
	
	/**
	 * Shared by four details managers' change lists (input channel, mix external input, talkback
	 * and PAFL external input), so any of them triggers a full relink and relayout of this window.
	 */
	private class cAudioSourceDetailsChangeListener implements ChangeListener
	{
		public void stateChanged(ChangeEvent e)
		{
			SwingUtilities.invokeLater(new Runnable()
			{
				public void run()
				{
					// mSkipLinkingEvents is set by UnlinkPreAmpAndTrim and cleared only by
					// ChannelSelected, so after an unlink no change event can quietly recreate the
					// links.
					if (HaveWeBeenDestroyedYet() || mSkipLinkingEvents)
						return;
					
					// Remove the old pre-amp links, refresh the source, then add the new links
					CreateDynamicPreAmpAssignments(255);
					// The removal pass must come before the details are re-read: removal builds
					// its commands from the old details and the recorded expander paths, so
					// reading first would try to unlink objects that were never linked and leave
					// the old links in place.
					NewChannelAudioSourceDetails();
					SetSource();
					CreateDynamicPreAmpAssignments(0);
					// Layout comes last because the pre-amp panel and thumbnail choose their
					// controls from the details that were just re-read.
					LayoutPanelFromCurrentSettings();
				}
			});
		}
	}

	/**
	 * Registered for both input and mix insert return changes; a changed return may start or stop
	 * using the socket shown in the selector, so the warning label and the Apply button are
	 * re-evaluated.
	 */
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
	 * Tracks the splits list popup so it can be reopened: DISPLAYING becomes
	 * HIDDEN_AND_SHOULD_REDISPLAY when popups are hidden or the usage panel empties, and paint and
	 * UpdateChannelList reopen it once the usage panel is showing again.
	 */
	protected enum eSourcePopupState
	{
		HIDDEN,
		HIDDEN_AND_SHOULD_REDISPLAY,
		DISPLAYING
	}

	/**
	 * Starts hidden; changed only by the splits button, AboutToHidePopups and UpdateChannelList.
	 */
	protected eSourcePopupState mPopupState = eSourcePopupState.HIDDEN;
	/**
	 * Every selector label gets this size so Slot, Socket and Channel line up whichever of them
	 * are shown.
	 */
	private static final Dimension SOURCE_TEXTFIELD_LABEL_SIZE = new Dimension(100, 20);
	/**
	 * Its height of 70 is also used for the Apply/Cancel panel so the buttons sit level with the
	 * fields.
	 */
	private static final Dimension SOURCE_TEXTFIELD_PANEL_SIZE = new Dimension(100, 70);
	/**
	 * Shared by the inner field panel and the option-not-fitted panel, so swapping one for the
	 * other keeps the selector row the same size.
	 */
	private static final Dimension SOURCE_INNER_PANEL_SIZE = new Dimension(300, 85);
	private static final String BASE_NAME = "Mix ";
	/**
	 * Together with mChannelStripTypeNumber this keys the name and colour lookups and forms part
	 * of the digital attenuator object path; both are derived from mChannelNumber through the mix
	 * configuration.
	 */
	private cMixConfigurationSettings.eChannelStripType mChannelStripType;
	private int mChannelStripTypeNumber;
	private static final int NUMBER_OF_USAGE_LABELS = 2;
	private cJPanelImageBorder mSourceUsePanel;
	/**
	 * Holds the first two usages reported by the splits viewer; slots beyond the usages found hold
	 * a single space so the labels keep their height.
	 */
	private cJLabel[] mSourceUses = new cJLabel[2];
	/**
	 * The mix output number. It keys the mapper and details lookups and the meter parameter; for
	 * stereo, mChannelNumber + 1 is the right side.
	 */
	private int mChannelNumber;
	/**
	 * Decides whether right-side sources, right-side links, stereo meters and paired-socket
	 * presentation are used.
	 */
	private boolean mStereo;
	/**
	 * While true, details change events do nothing; see UnlinkPreAmpAndTrim and ChannelSelected.
	 */
	private boolean mSkipLinkingEvents;
	private cFontManager mFontManager;
	private cMeterImages mMeterImages;
	private cSwitchImages mSwitchImages;
	/**
	 * Holds the four bordered panels in full screen mode; it is not used in thumbnail mode.
	 */
	private JPanel mRootJPanel;
	private cJPanelImageBorder mSocketPreAmpPanel;
	private cJPanelImageBorder mChannelDigitalAttenPanel;
	private cJPanelImageBorder mChannelSettingsPanel;
	private cJLabel mTitleLabel;
	private JPanel mSourceSelectPanel;
	private JPanel mSourceSelectInnerPanel;
	private JPanel mApplyCancelPanel;
	private cJLabel mSourceSelectTiteLabel;
	/**
	 * Replaced whenever the source options manager reports a change, and reinstalled as the
	 * combo's model at the same time.
	 */
	private cSourceSelectSources[] mSourceSelectSources;
	private cJLabel mOptionNotFittedLabel;
	private JPanel mOptionNotFittedPanel;
	private cJLabel mSourceSelectComboLabel;
	private cJComboBox mSourceSelectCombo;
	private JPanel mSourceSelectComboPanel;
	private cJLabel mSourceSelectSlotCharacterLabel;
	/**
	 * Paired with the port field: choosing a card loads that card's sockets into the port field
	 * through UpdatePortTextfield.
	 */
	private cJPairedGenericTextField<cVirtualCard> mSourceSelectSlotCharacterTextField;
	private JPanel mSourceSelectSlotCharacterPanel;
	private cJLabel mSourceSelectPortNumberLabel;
	private cJGenericTextField<cSocket> mSourceSelectPortNumberTextField;
	private JPanel mSourceSelectPortNumberPanel;
	private cJLabel mSourceSelectESChannelNumberLabel;
	/**
	 * Shows 1-based channel numbers; its limits are set by SetRemoteTextfieldRanges when the
	 * source type changes.
	 */
	private cJStereoAwareNumberTextField mSourceSelectESChannelNumberTextField;
	private JPanel mSourceSelectESChannelNumberPanel;
	private cJLabel mFXUnitNumberLabel;
	private cJFXUnitExpandedIOTextField mFXUnitExpandedIOTextField;
	private JPanel mFXUnitNumberPanel;
	private cJButton mSourceSelectApplyButton;
	private cJButton mSourceSelectCancelButton;
	/**
	 * Visible only while the selected source is already used as an insert return.
	 */
	private JLabel mAlreadyAssignedIconLabel;
	/**
	 * Holds the description of that insert-return usage, or a single space when there is none.
	 */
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
	/**
	 * An overlay: the transparent top layer is handed out by GetTopThumbnailComponent, and the
	 * bottom layer holds the source label and either the gain or the trim control.
	 */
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
	/**
	 * Shown when Enter is pressed on an empty name; the stored name is then put back.
	 */
	private cMessagePanel mBlankNameMessage;
	/**
	 * For stereo the right source is the left number plus one of the same type, or the shared
	 * muted source when the left is muted; for mono both right fields are null.
	 */
	private cAudioSource mCurrentAudioSourceLeft;
	private cAudioSource mCurrentAudioSourceRight;
	/**
	 * Read from the details manager; the class of these objects picks the pre-amp layout, the
	 * thumbnail control and which dynamic links are made.
	 */
	private cAudioSourceDetails mCurrentAudioSourceDetailsLeft;
	private cAudioSourceDetails mCurrentAudioSourceDetailsRight;
	/**
	 * Non-null only while links to an expander input exist; removal of expander links relies on
	 * these, because by then the source may already have changed.
	 */
	private String mCurrentExpanderPathLeft;
	private String mCurrentExpanderPathRight;
	private cAudioSourceDetailsManager mAudioSourceDetailsManager;
	private cChannelMapperDiscovery mChannelMapperDiscovery;
	private cAudioSourceDetailsChangeListener mAudioSourceDetailsChangeListener;
	private cInsertChangeListener mInsertChangeListener;
	/**
	 * The colour combo is first set by the channel colour's ordinal, so positions in this array
	 * must match the enum's ordinals for the correct entry to show.
	 */
	private static final cLCDBacklightColours.eLCDBacklightColours[] BACKLIGHT_COLOURS = cIdentity.SELECTABLE_BACKLIGHT_COLOURS;
	private cJLatchingSwitch mViewSocketSplitButton;
	private cJTriggeredPopup mChannelListPopup;
	private cSplitSourceChannelListViewer mSplitsViewer;
	/**
	 * True only while SetSource fills the fields, so the change events those writes raise do not
	 * run the dirty check on a half-updated selector; it is reset in a finally block.
	 */
	private boolean mDisableListeners;
	private cSourceSelectSourcesChangeListener mSourceSelectSourcesChangeListener;

	/**
	 * The order of steps matters: the details must be read before the first layout, because the
	 * pre-amp layout reads them, and the splits viewer must exist before SetSource, which
	 * refreshes it. Links are made last because they use the object names of the controls built
	 * here.
	 */
	public cMixChannelExternalInputWin(cDL5000WindowBase Parent, int ChannelNumber, boolean Stereo, boolean FullScreen,
			cDL5000SystemManager DL5000SystemManager)
	{
		super(Parent, DL5000SystemManager, FullScreen);
		mChannelNumber = ChannelNumber;
		// The strip type and its number both come from the mix configuration, looked up from the
		// same mix output number.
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
		// This fills the current sources and details that the layout, SetSource and the links all
		// read.
		NewChannelAudioSourceDetails();
		CreateBackgroundImagePanelLayer();
		CreateSubComponents();
		LayoutPanelFromCurrentSettings();
		AddListeners();
		// Listeners are already in place here, but mDisableListeners holds off the dirty check
		// until the fields are filled.
		SetSource();
		CreateStaticAssignments();
		// 0 creates links; the same methods called with 255 remove them.
		CreateDynamicDigAttenAssignments(0);
		CreateDynamicPreAmpAssignments(0);
	}

	// Builds the four bordered background panels and places them on the root panel
	private void CreateBackgroundImagePanelLayer()
	{
		// Created here but placed only in the thumbnail title overlay.
		mTitleLabel = new cJLabel("EXT. INPUT", cIdentity.LABEL_WHITE_TITLE_BAR_TITLE_STYLE, mFontManager);
		// The widths fit together: the pre-amp panel's 520 plus its 5 right inset plus the
		// attenuator panel's 265 equals 790, the width of the source select and channel settings
		// panels above and below.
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
		// Three rows: source select spans both columns, pre-amp and attenuator share the middle
		// row, and channel settings spans the bottom row.
		mRootJPanel = new JPanel(new GridBagLayout());
		GridBagConstraints GBConst = new GridBagConstraints();
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 2;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		// With no fill and a centre anchor, each panel keeps its fixed size and sits centred in
		// its cell.
		GBConst.anchor = GridBagConstraints.CENTER;
		// With no fill and no weights, each bordered panel keeps its fixed size; the 5-pixel
		// bottom inset spaces the rows.
		GBConst.insets = new Insets(0, 0, 5, 0);
		GBConst.weightx = 0.0;
		GBConst.weighty = 0.0;
		mRootJPanel.add(mSourceSelectPanel, GBConst);
		GBConst.gridx = 0;
		GBConst.gridy = 1;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		// The right inset of 5 separates the pre-amp panel from the attenuator panel in the same
		// row.
		GBConst.insets = new Insets(0, 0, 5, 5);
		GBConst.weightx = 0.0;
		GBConst.weighty = 0.0;
		mRootJPanel.add(mSocketPreAmpPanel, GBConst);
		GBConst.gridx = 1;
		GBConst.gridy = 1;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(0, 0, 5, 0);
		GBConst.weightx = 0.0;
		GBConst.weighty = 0.0;
		mRootJPanel.add(mChannelDigitalAttenPanel, GBConst);
		GBConst.gridx = 0;
		GBConst.gridy = 2;
		GBConst.gridwidth = 2;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(0, 0, 0, 0);
		GBConst.weightx = 0.0;
		GBConst.weighty = 0.0;
		mRootJPanel.add(mChannelSettingsPanel, GBConst);
		mRootJPanel.setBackground(cIdentity.DEFAULT_BACKGROUND_COLOR);
	}

	/**
	 * Listeners are removed before any control is destroyed, so a late notification cannot reach a
	 * control that is already gone; each destroyed control is nulled, and the null checks let a
	 * second call pass over those.
	 */
	@Override
	public void Destruct()
	{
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
		
		if( mChannelListPopup != null )
        {
            mChannelListPopup.Destruct();
            
        }

		// The base class is destroyed last, after every control this window owns.
		super.Destruct();
	}

	/**
	 * CreateChannelListPopup must run last, because the popup is anchored to the splits button
	 * that the pre-amp components step creates.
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

    private void CreateChannelListPopup()
    {
        // The viewer lists other places that use the current source; the popup opens from
        // mViewSocketSplitButton and shows this viewer.
        mSplitsViewer = new cSplitSourceChannelListViewer( this, mLiveManager, "Mix ", 5 );
        mChannelListPopup = new cJTriggeredPopup( mParentDL5000WindowBase, mSplitsViewer, 60, 0, mViewSocketSplitButton, mTraceManager );
    }

	private void CreateSourceSelectPanelComponents()
	{
		// Holds only the fields that suit the selected source type; LayoutSourceSelectInnerPanel
		// empties and refills it each time.
		mSourceSelectInnerPanel = new JPanel();
		mSourceSelectInnerPanel.setLayout( new FlowLayout( FlowLayout.CENTER, 20, 5 ) );
		cUtilityMethods.SetRigidSize( mSourceSelectInnerPanel, SOURCE_INNER_PANEL_SIZE );
		
		mSourceSelectInnerPanel.setOpaque( false );

		// The trailing flow with a 30-pixel vertical gap pushes the icon and buttons to the right
		// and down within the fixed 290 by 70 area.
		mApplyCancelPanel = new JPanel();
		mApplyCancelPanel.setLayout( new FlowLayout( FlowLayout.TRAILING, 4, 30 ) );
		
		mApplyCancelPanel.setOpaque( false );
		cUtilityMethods.SetRigidSize( mApplyCancelPanel, new Dimension( 290,  SOURCE_TEXTFIELD_PANEL_SIZE.height ) );

		mSourceSelectTiteLabel = new cJLabel( "Source Select", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager );
		mSourceSelectTiteLabel.setAlignmentY( JComponent.TOP_ALIGNMENT ); 
		// Starts empty; it is given the invalid-source warning text when the combo holds an
		// invalid entry.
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
		GBConst.weightx = 1.0;
		GBConst.weighty =1.0;
		mOptionNotFittedPanel.add(mOptionNotFittedLabel, GBConst );

		// The same list is passed to the combo here and to SelectComboIndexBySourceType later, so
		// both must be replaced together when the options change.
		mSourceSelectSources = mLiveManager.GetSourceSelectOptionsManager().GetMixChannelExternalInputSourceTypes();

		mSourceSelectComboPanel = new JPanel();
		mSourceSelectComboLabel = new cJLabel( "Device",  cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager );
		mSourceSelectCombo = new cJComboBox( this, mSourceSelectSources, mAHNet, 
				String.format("%s Mic Pre Source Select Combo", "Mix "), mFontManager, mTraceManager );
		AssembleLabeledComponentPanel( mSourceSelectComboPanel, mSourceSelectComboLabel, mSourceSelectCombo );
		mSourceSelectCombo.SetRigidSize( 210, 31 );

		mSourceSelectPortNumberPanel = new JPanel();
		mSourceSelectPortNumberLabel = new cJLabel( "Socket", JLabel.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager );
		// Starts with an empty socket set; the real sockets arrive when a card is chosen in the
		// slot field.
		mSourceSelectPortNumberTextField = new cJGenericTextField< cSocket >( cCardManager.GetEmptySocketSet(), mAHNet, 
				String.format("%s Mic Pre Source Select Port Number", "Mix " ), mFontManager, mTraceManager, this );
		AssembleLabeledComponentPanel( mSourceSelectPortNumberPanel, mSourceSelectPortNumberLabel, mSourceSelectPortNumberTextField );
		cUtilityMethods.SetRigidSize( mSourceSelectPortNumberPanel, SOURCE_TEXTFIELD_PANEL_SIZE );
		cUtilityMethods.SetRigidSize( mSourceSelectPortNumberLabel, SOURCE_TEXTFIELD_LABEL_SIZE );

		mSourceSelectSlotCharacterPanel = new JPanel();
		mSourceSelectSlotCharacterLabel = new cJLabel( "Slot", JLabel.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager );
		// Built after the port field because it is given that field to pair with.
		mSourceSelectSlotCharacterTextField = new cJPairedGenericTextField< cVirtualCard >( mSourceSelectPortNumberTextField, cCardManager.GetEmptyCardSet(), 
				mAHNet, 
				String.format("%s Mic Pre Source Select Slot Character", "Mix " ), mFontManager, mTraceManager, this);
		AssembleLabeledComponentPanel( mSourceSelectSlotCharacterPanel, mSourceSelectSlotCharacterLabel, mSourceSelectSlotCharacterTextField );
		cUtilityMethods.SetRigidSize( mSourceSelectSlotCharacterPanel, SOURCE_TEXTFIELD_PANEL_SIZE );
		cUtilityMethods.SetRigidSize( mSourceSelectSlotCharacterLabel, SOURCE_TEXTFIELD_LABEL_SIZE );

		mSourceSelectESChannelNumberPanel = new JPanel();
		mSourceSelectESChannelNumberLabel = new cJLabel( "Channel", JLabel.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager );
		// The initial range of 1 to 64 is replaced by SetRemoteTextfieldRanges as soon as a source
		// type is selected.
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

		// The icon's panel is fixed to the icon's size, so hiding the icon leaves its space and
		// the Apply and Cancel buttons do not shift.
		cUtilityMethods.SetRigidSize( IconPanel, mImageManager.mIcons.mTransparentRedCross.getIconWidth(),mImageManager.mIcons.mTransparentRedCross.getIconHeight() );
		IconPanel.add( mAlreadyAssignedIconLabel );

		// A single space, not an empty string, keeps the label's height so the title row does not
		// collapse when there is no warning.
		mReturnFoundLabel = new cJLabel( " ", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager );
		mReturnFoundLabel.setAlignmentY( JComponent.TOP_ALIGNMENT ); 
		
		AddUserControlListener( mSourceSelectSlotCharacterTextField );
		AddUserControlListener( mSourceSelectPortNumberTextField );
		AddUserControlListener( mSourceSelectESChannelNumberTextField );
		AddUserControlListener( mFXUnitExpandedIOTextField );
		
		// Add in the required components.
		mApplyCancelPanel.add( IconPanel );
		mApplyCancelPanel.add( mSourceSelectApplyButton );
		mApplyCancelPanel.add( mSourceSelectCancelButton );
		
		mApplyCancelPanel.add( Box.createVerticalStrut( 50 ) );
	}

	// Toggles the channel list popup open or closed
	private class cViewSplitsButtonListener implements ActionListener
	{

		@Override
		public void actionPerformed(ActionEvent e)
		{
			// The state is recorded along with the popup so AboutToHidePopups knows whether it
			// must be reopened later.
			if (!mChannelListPopup.IsPopupShowing())
			{
				mChannelListPopup.ShowPopup();
				mPopupState = eSourcePopupState.DISPLAYING;
			}
			else
			{
				mChannelListPopup.HidePopup();
				mPopupState = eSourcePopupState.HIDDEN;
			}
		}

	}

	private void CreateSocketPreAmpPanelComponents()
	{
		// The options keep this order in the combo; the combo is linked to the source's digital
		// input setting by CreateDynamicPreAmpAssignments.
		String [] DigitalSourceOptions = new String[] {"AES3", "SPDIF", "Optical"};
		
		Dimension UseSize;
		
		// SetSource replaces this title with a description of the current source.
		mSourceLabel = new cJLabel("PreAmp", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager);
		mSourceLabel.SetRigidSize(510, 17);
		
		mDigitalSourcePanel = new JPanel();
		mDigitalSourceLabel = new cJLabel("Source", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
		mDigitalSourceComboBox = new cJComboBox(this, DigitalSourceOptions, mAHNet, String.format("%s HPF Digital Source Combobox", "Mix "), mFontManager, mTraceManager);
		AssembleLabeledComponentPanel(mDigitalSourcePanel, mDigitalSourceLabel, mDigitalSourceComboBox);
		mDigitalSourceComboBox.setEnabled(true);

		mSRCBypassPanel = new JPanel();
		mSRCBypassLabel = new cJLabel("SRC Bypass", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
		// Passed to the SRC Bypass switch, which shows it with the on and off warnings given in
		// the next call.
		cMessagePanel SRCBypassMessagePanel = new cMessagePanel(this, "SRC Bypass", "Message", cMessagePanel.eMessageType.OK_CANCEL_MESSAGE, cMessagePanel.eMessageIcon.WARNING_ICON, mLiveManager);
		mSRCBypassLEDSwitch = new cMessagePanelLEDLatchingSwitch(this, SRCBypassMessagePanel,"Warning, turn ON ?","Warning, turn OFF ?", mAHNet, String.format("%s HPF SRC Bypass Latching Switch", "Mix "),mSwitchImages.mDarkGreyLEDSwitch,true,cJLEDLatchingSwitch.eLEDSwtichStyle.GRAY_SWITCH_YELLOW_LED, mTraceManager);
		AssembleLabeledComponentPanel(mSRCBypassPanel, mSRCBypassLabel, mSRCBypassLEDSwitch);

		mFortyEightVoltPanel = new JPanel();
		mFortyEightVoltLabel = new cJLabel("48V (hold)", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
		mFortyEightVoltLEDSwitch = new cJLEDLatchingSwitch(mAHNet, String.format("%s HPF 48v Latching Switch", "Mix "),mSwitchImages.mRedLEDSwitch,true,cJLEDLatchingSwitch.eLEDSwtichStyle.RED_SWITCH_RED_LED, mTraceManager);
		// The decorator, not the raw LED switch, is placed in the panel, so presses go through it;
		// it acts on press with a delay time of 1000 and never shows a message, matching the
		// label's "(hold)".
		mFortyEightVoltConfirmSwitch = new cConfirmationSwitchDecorator(mFortyEightVoltLEDSwitch,this,null,"", "",true, mTraceManager);
		mFortyEightVoltConfirmSwitch.SetPressedAction(true);
		mFortyEightVoltConfirmSwitch.SetMessageSwitchBehaviour(cConfirmationSwitchDecorator.eMessageSwitchBehaviour.MESSAGE_NEVER);
		mFortyEightVoltConfirmSwitch.SetDelayTime(1000);
		mFortyEightVoltLEDSwitch.putClientProperty("Mouse Redirecton Enabled", false);
		AssembleLabeledComponentPanel(mFortyEightVoltPanel, mFortyEightVoltLabel, mFortyEightVoltConfirmSwitch);

		mPADPanel = new JPanel();
		mPADLabel = new cJLabel("PAD", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
		mPADLEDSwitch = new cJLEDLatchingSwitch(mAHNet, String.format("%s HPF PAD Latching Switch", "Mix "),mSwitchImages.mLightGreyLEDSwitch,true,cJLEDLatchingSwitch.eLEDSwtichStyle.WHITE_SWTICH_GREEN_LED, mTraceManager);
		mPADLEDSwitch.putClientProperty("Mouse Redirecton Enabled", false);
		AssembleLabeledComponentPanel(mPADPanel, mPADLabel, mPADLEDSwitch);

		mSocketGainPanel = new JPanel();
		mSocketGainLabel = new cJLabel("Gain", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
		// The full-screen and thumbnail gain fields use the same range and format, and both are
		// linked to the same source parameter, so they show one value.
		mSocketGainTextField = new cJGainTextField(mAHNet, String.format("%s HPF Anaglogue Gain TFT Edit Box", "Mix "), 35328, 49408, false, "%.0f", mFontManager, mTraceManager);
		AssembleLabeledComponentPanel(mSocketGainPanel, mSocketGainLabel, mSocketGainTextField);
		AddUserControlListener(mSocketGainTextField);
		mSocketGainTextField.SetPADAdjusted(true);
		
		// Thumbnail Socket Gain
		mThumbnailSocketGainPanel = new JPanel();
		mThumbnailSocketGainLabel = new cJLabel("Gain", cIdentity.LABEL_DARK_GREY_PANEL_SMALL_INFORMATION_STYLE, mFontManager);
		// A second gain field for the thumbnail, borderless and fixed to the thumbnail field size.
		mThumbnailSocketGainTextField = new cJGainTextField(mAHNet, String.format("%s HPF Anaglogue Gain TFT Edit Box Thumbnail", "Mix "), 35328, 49408, false, "%.0f", mFontManager, mTraceManager);
		mThumbnailSocketGainTextField.SetPADAdjusted(true);
		mThumbnailSocketGainTextField.setBorder(null);
		mThumbnailSocketGainTextField.SetRigidSize(cIdentity.THUMBNAIL_TEXTFIELD_SIZE);
		mThumbnailSocketGainPanel.setLayout(new BoxLayout(mThumbnailSocketGainPanel, BoxLayout.Y_AXIS));
		mThumbnailSocketGainLabel.setAlignmentX(Component.CENTER_ALIGNMENT);
		mThumbnailSocketGainTextField.setAlignmentX(Component.CENTER_ALIGNMENT);
		mThumbnailSocketGainPanel.add(mThumbnailSocketGainLabel);
		mThumbnailSocketGainPanel.add(Box.createRigidArea(new Dimension(0, 1)));
		mThumbnailSocketGainPanel.add(mThumbnailSocketGainTextField);
		mThumbnailSocketGainPanel.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);

		mSocketSelectSwitchPanel = new JPanel();
		mSocketSelectLabel = new cJLabel("Sel", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);

		// Sel switch for the pre-amp; its model is built under the message poll lock.
		mSocketSelectSwitch = new cJMomentarySwitch();
		mSocketSelectSwitch.putClientProperty("Mouse Redirecton Enabled", false);
		mSocketSelectSwitch.SetButtonImages(mSwitchImages.mSelectSwitch);

		ButtonModel Model;
		// Message polling is held off while the switch model is built; the finally block always
		// releases the lock, even if construction throws, so polling is never left blocked.
		mAHNet.GetRegistryRouter().MessagesPollLock();
		try
		{
			Model = new cNoInformDefaultMomentarySwitchModelDrv(mAHNet, String.format("%s Mic Pre Select Switch Analogue", "Mix "), true, true, mSocketSelectLabel, mTraceManager);
		}
		finally
		{
			mAHNet.GetRegistryRouter().MessagesPollUnLock();
		}
		mSocketSelectSwitch.setModel(Model);
		
		AssembleLabeledComponentPanel(mSocketSelectSwitchPanel, mSocketSelectLabel, mSocketSelectSwitch);

		mDualMicABPanel = new JPanel();
		mDualMicABLabel = new cJLabel("A/B", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);

		mDualMicABSwitch = new cOnOffSwitch(mAHNet, String.format("%s Mic Pre Dual Mic AB Selector", "Mix "),mSwitchImages.mLightGreyLatchingSwitch,"B","A",mFontManager, mTraceManager);
		mDualMicABSwitch.putClientProperty("Mouse Redirecton Enabled", false);
		mDualMicABSwitch.SetFontStyle(cIdentity.LABEL_ROUTING_PRE_BUTTON_TEXT_STYLE);
		AssembleLabeledComponentPanel(mDualMicABPanel, mDualMicABLabel, mDualMicABSwitch);
		
		mSceneSafePanel = new JPanel();
		mSceneSafeLabel2 = new cJLabel("Scene Recall", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
		mSceneSafeSwitch = new cOnOffSwitch(mAHNet, String.format("%s Preamp Scene Safe Switch", "Mix "),mSwitchImages.mBlueOnLatchingSwitch,"Safe","Safe",false,cJLabel.eLabelStyle.SWISSC_BOLD_14_C_WHITE,mFontManager,mTraceManager);
		mSceneSafeSwitch.putClientProperty("Mouse Redirecton Enabled", false);
		AssembleLabeledComponentPanel(mSceneSafePanel, mSceneSafeLabel2, mSceneSafeSwitch);
		
		// The "Also Patched to" panel; its preferred width later sets how wide the usage labels
		// may be.
		UseSize = new Dimension(189,65);
		mSourceUsePanel = new cJPanelImageBorder(new GridBagLayout(),mBorderRepository.mComponentPanelBorder,cIdentity.DARK_GREY_PANEL_INNER_COLOR,cIdentity.COMPONENT_PANEL_BACKGROUND_COLOR, UseSize);
		mSourceUsePanel.setOpaque(false);
		for(int i = 0; i < 2; i++)
		{
			mSourceUses[i] = new cJLabel("", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager);
		}
		
		// Shows "List" when off and "Close" when on; its listener opens and closes the splits
		// popup.
		mViewSocketSplitButton = new cOnOffSwitch(mAHNet, String.format("%s Splits View Button", "Mix "),mSwitchImages.mGreenOnLatchingSwitch,"Close","List",false,cJLabel.eLabelStyle.SWISSC_BOLD_14_C_0_0_0_DC_230_230_230,mFontManager,mTraceManager);
		mViewSocketSplitButton.putClientProperty("Mouse Redirecton Enabled", false);
		mViewSocketSplitButton.addActionListener(new cViewSplitsButtonListener());
	}

	/**
	 * Controls here are linked to the digital attenuator only for mix channel types; see
	 * CreateDynamicDigAttenAssignments.
	 */
	private void CreateChannelDigitalAttenPanelComponents()
	{
		mPolarityPanel = new JPanel();
		mPolarityLabel = new cJLabel("Polarity", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
		mPolarityLEDSwitch = new cJLEDLatchingSwitch(mAHNet, String.format("%s HPF Polarity Latching Switch", "Mix "),mSwitchImages.mDarkGreyLEDSwitch,true,cJLEDLatchingSwitch.eLEDSwtichStyle.GRAY_SWITCH_YELLOW_LED, mTraceManager);
		AssembleLabeledComponentPanel(mPolarityPanel, mPolarityLabel, mPolarityLEDSwitch);
		
		mChannelTrimPanel = new JPanel();
		mChannelTrimLabel = new cJLabel("Trim", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
		// The full-screen and thumbnail trim fields share this range and are linked to the same
		// attenuator parameter.
		mChannelTrimTextField = new cJGainTextField(mAHNet, String.format("%s HPF Digital Gain TFT Edit Box", "Mix "), 26624, 38912, false, "%.0f", mFontManager, mTraceManager);
		AssembleLabeledComponentPanel(mChannelTrimPanel, mChannelTrimLabel, mChannelTrimTextField);
		AddUserControlListener(mChannelTrimTextField);
		
		// Thumbnail Channel Trim
		mThumbnailChannelTrimPanel = new JPanel();
		mThumbnailChannelTrimLabel = new cJLabel("Trim", cIdentity.LABEL_DARK_GREY_PANEL_SMALL_INFORMATION_STYLE, mFontManager);
		mThumbnailChannelTrimTextField = new cJGainTextField(mAHNet, String.format("%s HPF Digital Gain TFT Edit Box Thumbnail", "Mix "), 26624, 38912, false, "%.0f", mFontManager, mTraceManager);
		mThumbnailChannelTrimTextField.setBorder(null);
		mThumbnailChannelTrimTextField.SetRigidSize(cIdentity.THUMBNAIL_TEXTFIELD_SIZE);
		mThumbnailChannelTrimPanel.setLayout(new BoxLayout(mThumbnailChannelTrimPanel, BoxLayout.Y_AXIS));
		mThumbnailChannelTrimLabel.setAlignmentX(Component.CENTER_ALIGNMENT);
		mThumbnailChannelTrimTextField.setAlignmentX(Component.CENTER_ALIGNMENT);
		mThumbnailChannelTrimPanel.add(mThumbnailChannelTrimLabel);
		mThumbnailChannelTrimPanel.add(Box.createRigidArea(new Dimension(0, 1)));
		mThumbnailChannelTrimPanel.add(mThumbnailChannelTrimTextField);
		mThumbnailChannelTrimPanel.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);

		
		mDigitalAttenSelectSwitchPanel = new JPanel();
		mDigitalAttenSelectLabel = new cJLabel("Sel", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);

		mDigitalAttenSelectSwitch = new cJMomentarySwitch();
		mDigitalAttenSelectSwitch.SetButtonImages(mSwitchImages.mSelectSwitch);

		ButtonModel Model;
		mAHNet.GetRegistryRouter().MessagesPollLock();
		try
		{
			Model = new cNoInformDefaultMomentarySwitchModelDrv(mAHNet, String.format("%s Mic Pre Select Switch", "Mix "), true, true, mDigitalAttenSelectLabel, mTraceManager);
		}
		finally
		{
			mAHNet.GetRegistryRouter().MessagesPollUnLock();
		}
		mDigitalAttenSelectSwitch.setModel(Model);

		AssembleLabeledComponentPanel(mDigitalAttenSelectSwitchPanel, mDigitalAttenSelectLabel, mDigitalAttenSelectSwitch);
		
		// The three meters differ only in images and name; their repeater parameters are set by
		// CreateMeteringAssignments.
		mHPFPreAmpOutMonoChannelMeter = new cJTickedBarMeter(this, 0, mLiveManager.GetMeterRepeater(), mMeterImages.mMonoMeterSmallMediumOff, mMeterImages.mMonoMeterSmallMediumOn, 1, 1, -7680, 4608, 32767, -768, 4608, mAHNet, String.format("%s HPF Out Mono Channel Meter", "Mix "), mTraceManager);
		mHPFPreAmpOutStereoLeftChannelMeter = new cJTickedBarMeter(this, 0, mLiveManager.GetMeterRepeater(), mMeterImages.mStereoLeftMeterSmallMediumOff, mMeterImages.mStereoLeftMeterSmallMediumOn, 1, 1, -7680, 4608, 32767, -768, 4608, mAHNet, String.format("%s HPF Out Left Channel Meter", "Mix "), mTraceManager);
		mHPFPreAmpOutStereoRightChannelMeter = new cJTickedBarMeter(this, 0, mLiveManager.GetMeterRepeater(), mMeterImages.mStereoRightMeterSmallMediumOff, mMeterImages.mStereoRightMeterSmallMediumOn, 1, 1, -7680, 4608, 32767, -768, 4608, mAHNet, String.format("%s HPF Out Right Channel Meter", "Mix "), mTraceManager);

		// Only the mono meter or the stereo pair is visible at a time; ChannelSelected repeats
		// this when the mode changes.
		mHPFPreAmpOutMonoChannelMeter.setVisible(!mStereo);		
		mHPFPreAmpOutStereoLeftChannelMeter.setVisible(mStereo);		
		mHPFPreAmpOutStereoRightChannelMeter.setVisible(mStereo);

		mMeterPanel = new JPanel();
		mMeterPanel.setLayout(new BoxLayout(mMeterPanel, BoxLayout.X_AXIS));
		mMeterPanel.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
		mMeterPanel.add(mHPFPreAmpOutMonoChannelMeter);
		mMeterPanel.add(mHPFPreAmpOutStereoLeftChannelMeter);
		mMeterPanel.add(mHPFPreAmpOutStereoRightChannelMeter);
		// The panel is fixed to the mono meter image's size, so the stereo pair is shown in the
		// same space.
		cUtilityMethods.SetRigidSize(mMeterPanel, mMeterImages.mMonoMeterSmallMediumOff.getWidth(this), mMeterImages.mMonoMeterSmallMediumOff.getHeight(this));
		
		LayoutChannelDigitalAttenPanel();
	}

    /**
     * Resets the name to the strip number counted from one, e.g. strip number 3 becomes "4".
     */
    private class cNameResetButtonPressedActionListener implements ActionListener
    {
        @Override
        public void actionPerformed(ActionEvent e)
        {
            // Only the stored name is set here; the keyboard field is updated when the mix channel
            // name listener hears of the change.
            mLiveManager.SetChannelName(mChannelStripType, mChannelStripTypeNumber, "" + (mChannelStripTypeNumber + 1));
        }
    }

    /**
     * Builds the overlay shell; ConfigureThumbnailComponentPanel fills the bottom layer on each
     * thumbnail layout.
     */
    private void CreateThumbnailComponents()
    {
        mThumbnailComponentPanel = new JPanel();
        // A null background lets the panel take its colour from its parent.
        mThumbnailComponentPanel.setBackground(null);
        mThumbnailComponentPanel.setLayout(new OverlayLayout(mThumbnailComponentPanel));

        mThumnailTopPanel = new JPanel();
        cUtilityMethods.MakeTransparent(mThumnailTopPanel);

        mThumnailBottomPanel = new JPanel(new GridBagLayout());
        mThumnailBottomPanel.setBackground(null);

        mThumbnailComponentPanel.add(mThumnailTopPanel);
        mThumbnailComponentPanel.add(mThumnailBottomPanel);

        // The container and both layers share one size so the layers cover each other exactly.
        Dimension ThumbnailSize = new Dimension(126, 78);

        cUtilityMethods.SetRigidSize(mThumbnailComponentPanel, ThumbnailSize);
        cUtilityMethods.SetRigidSize(mThumnailTopPanel, ThumbnailSize);
        cUtilityMethods.SetRigidSize(mThumnailBottomPanel, ThumbnailSize);

        mCurrentSourceLabel = new cJLabel(" ", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager);
        mCurrentSourceLabel.setAlignmentX(Component.CENTER_ALIGNMENT);
    }

    private void CreateChannelSettingsComponents()
    {
        mNameResetButton = new cJButton("Reset", mImageManager.mDL5000ButtonImages.mMediumLarge, mFontManager);
        mNameResetButton.addActionListener(new cNameResetButtonPressedActionListener());

        mNamePanel = new JPanel();
        mNameLabel = new cJLabel("Name", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
        mNameKeyboard = new cJKeyboardTextField(this, new cImediateApplyQuickMenuStringKeyboard(this, mNameLabel.getText(), false, cQuickMenuStringXMLKeys.eQuickStringType.CHANNEL_NAME, (cDL5000SystemManager)mLiveManager), "", 8, mFontManager);
        AssembleLabeledComponentPanel(mNamePanel, mNameLabel, mNameKeyboard);

        mColourPanel = new JPanel();
        mColourLabel = new cJLabel("Colour", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
        mColourComboBox = new cJComboBox(this, BACKLIGHT_COLOURS, new cJLCDBacklightColourCellRenderer(mFontManager), mAHNet, String.format("%s HPF Channel Backlight Colour Combobox", "Mix "), mFontManager, mTraceManager);
        mColourComboBox.SetRigidSize(200,35);
        AssembleLabeledComponentPanel(mColourPanel, mColourLabel, mColourComboBox);

        // The colour is set before the item listener is added, so this first selection is not sent
        // back to the live manager.
        mColourComboBox.setSelectedIndex(mLiveManager.GetChannelColour(mChannelStripType, mChannelStripTypeNumber).ordinal());
        mColourComboBox.addItemListener(new cChannelColourComboBoxListener());

        mNameKeyboard.SetText(mLiveManager.GetChannelName(mChannelStripType, mChannelStripTypeNumber));
        
        mBlankNameMessage = new cMessagePanel(this, "Error", "Channel Name Blank", cMessagePanel.eMessageType.OK_MESSAGE, cMessagePanel.eMessageIcon.ERROR_ICON, mLiveManager);

        LayoutChannelSettingsPanel();
    }

    /**
     * Removes the dynamic pre-amp links and blocks relinking from details events until
     * ChannelSelected clears the flag; the trim links are removed separately by UnlinkChannel.
     */
    public void UnlinkPreAmpAndTrim()
    {
        mSkipLinkingEvents = true;
        CreateDynamicPreAmpAssignments(255);
    }

    /**
     * Removes the attenuator trim and polarity links; it does nothing for strips that are not of a
     * mix channel type.
     */
    public void UnlinkChannel()
    {
        CreateDynamicDigAttenAssignments(255);
    }

    /**
     * Only SELECTED events are acted on, and only when the item differs from the stored colour; a
     * programmatic selection from UpdateChannelSettingsColour matches the stored value and so is
     * not sent back.
     */
    private class cChannelColourComboBoxListener implements ItemListener
    {
        @Override
        public void itemStateChanged(ItemEvent e)
        {
            if(e.getStateChange() == ItemEvent.SELECTED)
            {
                if(e.getItem() instanceof cLCDBacklightColours.eLCDBacklightColours)
                {
                    // The combo's selected item is what is stored; it is the same item the event
                    // reports.
                    if((cLCDBacklightColours.eLCDBacklightColours)e.getItem() != mLiveManager.GetChannelColour(mChannelStripType, mChannelStripTypeNumber))
                    {
                        mLiveManager.SetChannelColour(mChannelStripType, mChannelStripTypeNumber, (cLCDBacklightColours.eLCDBacklightColours)mColourComboBox.getSelectedItem());
                    } 
                }
            }
        }
    }

    /**
     * Moves this window to another mix output. It only creates links (0); the previous channel's
     * links are removed only through UnlinkPreAmpAndTrim and UnlinkChannel.
     */
    public void ChannelSelected(int NewChannelNumber, boolean Stereo)
    {
        // Clears the flag that UnlinkPreAmpAndTrim set, so details changes relink again.
        mSkipLinkingEvents = false;
        mChannelNumber = NewChannelNumber;
        mChannelStripType = mLiveManager.GetStageBoxDiscoveryObject().GetMixConfiguration().GetChannelStripTypeFromMixOutputNumber(mChannelNumber);
        mChannelStripTypeNumber = mLiveManager.GetStageBoxDiscoveryObject().GetMixConfiguration().GetChannelStripTypeNumberFromMixOutputNumber(mChannelNumber);
        
        mStereo = Stereo;

        if(mStereo)
        {
            // The channel field needs its stereo mode set before SetSource writes a value into it.
            mSourceSelectESChannelNumberTextField.SetStereo(cDefaultStereoAwareNumberDocumentContCDrv.eStereoMode.STEREO_LINKED);
        }
        else
        {
            mSourceSelectESChannelNumberTextField.SetStereo(cDefaultStereoAwareNumberDocumentContCDrv.eStereoMode.STEREO_NONE);
        }

        mFXUnitExpandedIOTextField.SetTargetStereo(mStereo);
        
        mHPFPreAmpOutMonoChannelMeter.setVisible(!mStereo);
        mHPFPreAmpOutStereoLeftChannelMeter.setVisible(mStereo);
        mHPFPreAmpOutStereoRightChannelMeter.setVisible(mStereo);

        mNameKeyboard.SetText(mLiveManager.GetChannelName(mChannelStripType, mChannelStripTypeNumber));
        UpdateChannelSettingsColour();

        NewChannelAudioSourceDetails();

        SetSource();
        CreateDynamicDigAttenAssignments(0);
        CreateDynamicPreAmpAssignments(0);
        // The meters get their repeater parameters here; this method, not the constructor, is what
        // sets them.
        CreateMeteringAssignments();

        LayoutPanelFromCurrentSettings();
    }

    /**
     * The source and layout are refreshed before the base class shows the window, so it never
     * appears with stale values.
     */
    @Override
    public void AboutToShowWindow()
    {
        SetSource();
        LayoutPanelFromCurrentSettings();
        super.AboutToShowWindow();
    }

    /**
     * An open splits popup is closed but marked to be reopened, which paint and UpdateChannelList
     * do once the usage panel is showing again.
     */
    @Override
    public void AboutToHidePopups(iPopupParent.eAboutToHideOptions DiscardPopupTyes)
    {
        super.AboutToHidePopups(DiscardPopupTyes);
        if(mPopupState == eSourcePopupState.DISPLAYING)
        {
            mChannelListPopup.HidePopup();
            mPopupState = eSourcePopupState.HIDDEN_AND_SHOULD_REDISPLAY;
        }
    }

    public void FullScreenModeChanged(boolean FullScreen)
    {
        SetFullScreen(FullScreen);
        LayoutPanelFromCurrentSettings();
    }

    /**
     * Everything is removed and rebuilt on each call. Full screen re-lays the selector, its inner
     * panel, the pre-amp and settings panels under the root panel; the attenuator panel keeps the
     * layout it was given at construction. Thumbnail mode builds new title and centre panels each
     * time.
     */
    private void LayoutPanelFromCurrentSettings()
    {
        removeAll();

        if(GetFullScreen())
        {
            LayoutSourceSelectPanel();
            LayoutSourceSelectInnerPanel();
            LayoutFullScreenSocketPreAmpPanel();
            LayoutChannelSettingsPanel();
            setLayout(new GridBagLayout());
            add(mRootJPanel, new GridBagConstraints());
            setBackground(cIdentity.DEFAULT_BACKGROUND_COLOR);
        }
        else
        {
            JPanel CenterPanel = new JPanel();
            CenterPanel.setLayout(new BoxLayout(CenterPanel, BoxLayout.X_AXIS));
            CenterPanel.setBackground(cIdentity.DEFAULT_THUMBNAIL_BACKGROUND_COLOR);

            Dimension TitleSize = new Dimension(cIdentity.THUMBNAIL_SMALL_WHITE_TITLE);
            JPanel OverlayPanel = new JPanel();
            cUtilityMethods.MakeTransparent(OverlayPanel);
            OverlayPanel.setLayout(new OverlayLayout(OverlayPanel));
            cUtilityMethods.SetRigidSize(OverlayPanel, TitleSize);

            // Added after the label panel, this bordered title is drawn beneath the label in the
            // overlay.
            JPanel TitlePanel = new cJPanelImageBorder(null, mBorderRepository.mWhiteTitleBarBorder, cIdentity.DARK_GREY_PANEL_INNER_COLOR, cIdentity.WHITE_TITLE_BAR_INNER_COLOR, TitleSize);

            JPanel LabelPanel = new JPanel(new GridBagLayout());
            cUtilityMethods.MakeTransparent(LabelPanel);
            cUtilityMethods.SetRigidSize(LabelPanel, TitleSize);

            GridBagConstraints GBConst = new GridBagConstraints();

            GBConst.gridx = 0;
            GBConst.gridy = 0;
            GBConst.gridwidth = 1;
            GBConst.gridheight = 1;
            GBConst.fill = GridBagConstraints.BOTH;
            GBConst.anchor = GridBagConstraints.CENTER;
            GBConst.insets = new Insets(0,0,0,0);
            GBConst.weightx = 0.0;
            GBConst.weighty = 0.0;

            LabelPanel.add(mTitleLabel, GBConst);
            LabelPanel.setAlignmentX(Component.CENTER_ALIGNMENT);
            TitlePanel.setAlignmentX(Component.CENTER_ALIGNMENT);

            // Added first, the label panel is painted over the bordered title panel.
            OverlayPanel.add(LabelPanel);
            OverlayPanel.add(TitlePanel);

            JPanel TitleContainerPanel = new JPanel();
            cUtilityMethods.MakeTransparent(TitleContainerPanel);

            TitleContainerPanel.setLayout(new BoxLayout(TitleContainerPanel, BoxLayout.X_AXIS));
            TitleContainerPanel.add(Box.createRigidArea(new Dimension(4,5)));
            TitleContainerPanel.add(OverlayPanel);
            TitleContainerPanel.add(Box.createRigidArea(new Dimension(5, 5)));

            // The bottom layer is refilled here, so the thumbnail's gain or trim choice follows
            // the current source.
            ConfigureThumbnailComponentPanel();

            CenterPanel.add(Box.createHorizontalGlue());
            CenterPanel.add(Box.createRigidArea(cIdentity.DEFAULT_THUMBNAILS_HORIZONTAL_RIGID_STRUT));
            CenterPanel.add(mThumbnailComponentPanel);
            CenterPanel.add(Box.createRigidArea(cIdentity.DEFAULT_THUMBNAILS_HORIZONTAL_RIGID_STRUT));
            CenterPanel.add(Box.createHorizontalGlue());

            setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
            add(Box.createRigidArea(cIdentity.DEFAULT_THUMBNAILS_VERTICAL_RIGID_STRUT));
            add(TitleContainerPanel); 
            add(Box.createVerticalGlue());
            add(Box.createRigidArea(cIdentity.DEFAULT_THUMBNAILS_VERTICAL_RIGID_STRUT));
            add(CenterPanel);
            add(Box.createRigidArea(cIdentity.DEFAULT_THUMBNAILS_VERTICAL_RIGID_STRUT));
            add(Box.createVerticalGlue());
            setBackground(cIdentity.DEFAULT_THUMBNAIL_BACKGROUND_COLOR);
        }

        revalidate();
        repaint();
    }

    /**
     * Row 0 holds the title at the left and the return warning beside it; rows 1 to 3 hold the
     * device combo, the inner field panel and the Apply/Cancel panel across three 3-column blocks.
     */
    private void LayoutSourceSelectPanel()
    {
        mSourceSelectPanel.removeAll();

        GridBagConstraints SourceSelectConst = new GridBagConstraints();

        SourceSelectConst.gridx = 0;
        SourceSelectConst.gridy = 0;
        SourceSelectConst.gridwidth = 3;
        SourceSelectConst.gridheight = 1;
        SourceSelectConst.fill = GridBagConstraints.NONE;
        SourceSelectConst.anchor = GridBagConstraints.NORTHWEST;
        SourceSelectConst.insets = new Insets(0,0,0,0);
        SourceSelectConst.weightx = 1;
        SourceSelectConst.weighty = 0;
        mSourceSelectPanel.add(mSourceSelectTiteLabel, SourceSelectConst);

        SourceSelectConst.gridx = 3;
        SourceSelectConst.gridy = 0;
        SourceSelectConst.gridwidth = 3;
        SourceSelectConst.gridheight = 1;
        SourceSelectConst.fill = GridBagConstraints.NONE;
        SourceSelectConst.anchor = GridBagConstraints.NORTH;
        SourceSelectConst.insets = new Insets(0,0,0,0);
        SourceSelectConst.weightx = 1;
        SourceSelectConst.weighty = 0;
        mSourceSelectPanel.add(mReturnFoundLabel, SourceSelectConst);

        SourceSelectConst.gridx = 0;
        SourceSelectConst.gridy = 1;
        SourceSelectConst.gridwidth = 3;
        SourceSelectConst.gridheight = 3;
        SourceSelectConst.fill = GridBagConstraints.NONE;
        SourceSelectConst.anchor = GridBagConstraints.LINE_START;
        SourceSelectConst.insets = new Insets(0,20,0,20);
        SourceSelectConst.weightx = 1;
        SourceSelectConst.weighty = 0;
        mSourceSelectPanel.add(mSourceSelectComboPanel, SourceSelectConst);

        SourceSelectConst.gridx = 3;
        SourceSelectConst.gridy = 1;
        SourceSelectConst.gridwidth = 3;
        SourceSelectConst.gridheight = 3;
        SourceSelectConst.fill = GridBagConstraints.BOTH;
        SourceSelectConst.anchor = GridBagConstraints.LINE_START;
        SourceSelectConst.insets = new Insets(0,0,0,0);
        SourceSelectConst.weightx = 0;
        SourceSelectConst.weighty = 1;
        mSourceSelectPanel.add(mSourceSelectInnerPanel, SourceSelectConst);

        SourceSelectConst.gridx = 6;
        SourceSelectConst.gridy = 1;
        SourceSelectConst.gridwidth = 3;
        SourceSelectConst.gridheight = 3;
        SourceSelectConst.fill = GridBagConstraints.VERTICAL;
        SourceSelectConst.anchor = GridBagConstraints.LINE_END;
        SourceSelectConst.insets = new Insets(0,0,0,0);
        SourceSelectConst.weightx = 1;
        SourceSelectConst.weighty = 1;
        mSourceSelectPanel.add(mApplyCancelPanel, SourceSelectConst);
    }

    /**
     * Which fields appear depends on the selected entry: invalid entries show the warning,
     * physical inputs and expander local inputs show Slot and Socket, other remote entries show
     * Channel, FX rack outputs show the FX field, and talkback or muted show nothing.
     */
    private void LayoutSourceSelectInnerPanel()
    {
        mSourceSelectInnerPanel.removeAll();

        // The invalid test comes first, so the source type is read only from a valid entry.
        cSourceSelectSources ComboSelectSource = (cSourceSelectSources)mSourceSelectCombo.getSelectedItem();

        //If we are invalid add the invalid warning label
        if(cSourceSelectSources.IsSourceInvalid(ComboSelectSource))
        {
            mSourceSelectInnerPanel.add(mOptionNotFittedPanel);
            mOptionNotFittedLabel.SetText(cSourceSelectSources.GetInvalidSourceWarning(ComboSelectSource));
            mSourceSelectInnerPanel.add(Box.createHorizontalGlue());
        }
        else if(ComboSelectSource.mSourceType.IsPhysicalInput())
        {
            mSourceSelectInnerPanel.add(mSourceSelectSlotCharacterPanel);
            mSourceSelectInnerPanel.add(mSourceSelectPortNumberPanel);
        }
        else if(ComboSelectSource.mSourceType.IsRemote())
        {
            if(ComboSelectSource.IsExpander())
            {
                cExpanderRackSourceSelectSources ExpanderSource = (cExpanderRackSourceSelectSources)ComboSelectSource;
                if(ExpanderSource.IsLocalInputs())
                {
                    mSourceSelectInnerPanel.add(mSourceSelectSlotCharacterPanel);
                    mSourceSelectInnerPanel.add(mSourceSelectPortNumberPanel);
                }
                else
                {
                    mSourceSelectInnerPanel.add(mSourceSelectESChannelNumberPanel);
                }
            }
            else
            {
                mSourceSelectInnerPanel.add(mSourceSelectESChannelNumberPanel);
            }
        }
        else if(ComboSelectSource.mSourceType == cAudioSource.eSourceType.SOURCE_RACK_OUTPUTS)
        {
            mSourceSelectInnerPanel.add(mFXUnitNumberPanel);
        }

        mSourceSelectPanel.revalidate();
        mSourceSelectPanel.repaint();
    }

	/**
	 * Sets the Channel field from a 0-based first and last channel, shown 1-based: for example a
	 * first of 0 and a last of 31 gives a field from 1 to 32 starting at 1. When first equals last
	 * there is no choice and the field is disabled.
	 */
	private void SetRemoteTextfieldRanges()
	{
		int StartChannel,EndChannel;

		// Remote A always takes its range from the remote audio card's OCA channels.
		if(((cSourceSelectSources)mSourceSelectCombo.getSelectedItem()).mSourceType == cAudioSource.eSourceType.SOURCE_REMOTE_A_INPUTS)
		{
			StartChannel = mLiveManager.GetStageBoxDiscoveryObject().GetCardManager().GetRemoteAudioCard().GetFirstSourceableChannel(cOptionCardIdentity.eOCType.OCA);
			EndChannel = mLiveManager.GetStageBoxDiscoveryObject().GetCardManager().GetRemoteAudioCard().GetLastSourceableChannel(cOptionCardIdentity.eOCType.OCA);
		}
		else
		{// Remote B inputs
			cSourceSelectSources Source = (cSourceSelectSources) mSourceSelectCombo.getSelectedItem();
			if (Source.IsExpander()) 
			{
				// Any expander entry offers 16 channels, shown as 1 to 16; Apply and the dirty
				// check add the expander's offset.
				StartChannel = 0;
				EndChannel = 15;
			} 
			else if (mLiveManager.HasExpander1() && mLiveManager.HasExpander2()) 
			{
				// With both expanders present a plain Remote B entry gets first equal to last, so
				// the field is disabled.
				StartChannel = EndChannel = 0;
			} 
			else if (mLiveManager.HasExpander1()) 
			{
				if (mLiveManager.GetExpander1().GetRABBoardFitted(cAudioSource.eSourceType.SOURCE_REMOTE_B_INPUTS)) 
				{
					// With expander 1 and its RAB board fitted, the start is raised to at least
					// 32: a first OCB channel of 0 gives 32, shown as 33. Without the board the
					// start is raised to at least 16 instead.
					StartChannel =(mLiveManager.GetStageBoxDiscoveryObject().GetCardManager().GetRemoteAudioCard().GetFirstSourceableChannel(cOptionCardIdentity.eOCType.OCB)) <= 31 ? 32 : (mLiveManager.GetStageBoxDiscoveryObject().GetCardManager().GetRemoteAudioCard().GetFirstSourceableChannel(cOptionCardIdentity.eOCType.OCB));
					EndChannel = mLiveManager.GetStageBoxDiscoveryObject().GetCardManager().GetRemoteAudioCard().GetLastSourceableChannel(cOptionCardIdentity.eOCType.OCB);
				} 
				else 
				{
					StartChannel =(mLiveManager.GetStageBoxDiscoveryObject().GetCardManager().GetRemoteAudioCard().GetFirstSourceableChannel(cOptionCardIdentity.eOCType.OCB)) <= 16 ? 16 : (mLiveManager.GetStageBoxDiscoveryObject().GetCardManager().GetRemoteAudioCard().GetFirstSourceableChannel(cOptionCardIdentity.eOCType.OCB));
					EndChannel = mLiveManager.GetStageBoxDiscoveryObject().GetCardManager().GetRemoteAudioCard().GetLastSourceableChannel(cOptionCardIdentity.eOCType.OCB);
				}
			} 
			else if (mLiveManager.HasExpander2()) 
			{
				if (mLiveManager.GetExpander2().GetRABBoardFitted(cAudioSource.eSourceType.SOURCE_REMOTE_B_INPUTS)) 
				{
					StartChannel = mLiveManager.GetStageBoxDiscoveryObject().GetCardManager().GetRemoteAudioCard().GetFirstSourceableChannel(cOptionCardIdentity.eOCType.OCB);
					// With only expander 2 and its board fitted, the end is capped at 31: a last
					// OCB channel of 63 becomes 31, shown as 32.
					EndChannel = mLiveManager.GetStageBoxDiscoveryObject().GetCardManager().GetRemoteAudioCard().GetLastSourceableChannel(cOptionCardIdentity.eOCType.OCB) > 31 ? 31 : mLiveManager.GetStageBoxDiscoveryObject().GetCardManager().GetRemoteAudioCard().GetLastSourceableChannel(cOptionCardIdentity.eOCType.OCB);
				}
				else
				{
					StartChannel = mLiveManager.GetStageBoxDiscoveryObject().GetCardManager().GetRemoteAudioCard().GetFirstSourceableChannel(cOptionCardIdentity.eOCType.OCB);
					EndChannel = mLiveManager.GetStageBoxDiscoveryObject().GetCardManager().GetRemoteAudioCard().GetLastSourceableChannel(cOptionCardIdentity.eOCType.OCB);
				}
			}
			else
			{
				StartChannel = mLiveManager.GetStageBoxDiscoveryObject().GetCardManager().GetRemoteAudioCard().GetFirstSourceableChannel(cOptionCardIdentity.eOCType.OCB);
				EndChannel = mLiveManager.GetStageBoxDiscoveryObject().GetCardManager().GetRemoteAudioCard().GetLastSourceableChannel(cOptionCardIdentity.eOCType.OCB);
			}
		}

		// Equal limits leave nothing to choose, so the field is disabled rather than given a
		// one-value range.
		if(StartChannel != EndChannel)
		{
			mSourceSelectESChannelNumberTextField.SetEnabled(true);
			// The values are passed as maximum, minimum and then the start again, each shifted to
			// 1-based numbering.
			mSourceSelectESChannelNumberTextField.SetMaxMinValue(EndChannel+1,StartChannel+1,StartChannel+1);
		}
		else
		{
			mSourceSelectESChannelNumberTextField.SetEnabled(false);
		}
	}

	/** Whether the source details are those of an IO card input with a card type set,
	 * net objects present, and the requested analogue/digital kind.
	 * 
	 * @param AudioSourceDetails
	 *            the source's details
	 * @param IsAnalogue
	 *            whether an analogue input is asked for
	 * @return whether the details match
	 */
	private static boolean IsActivePhysicalInputWithNetObjects(cAudioSourceDetails AudioSourceDetails, boolean IsAnalogue) 
	{
		if (AudioSourceDetails instanceof cInputAudioSourceIOCardDetails) 
		{
			cInputAudioSourceIOCardDetails InputAudioSourceIOCardDetails = (cInputAudioSourceIOCardDetails)AudioSourceDetails;
			// Details with card type id 0 are ignored even if they still hold net objects
			if (InputAudioSourceIOCardDetails.GetCardTypeId() != 0 && InputAudioSourceIOCardDetails.HasNetObjects()) 
			{
				return (IsAnalogue == InputAudioSourceIOCardDetails.GetIsAnalogue());
			}
		}
		return false;
	}

	/** Lays out the socket pre-amp panel for the current source */
	private void LayoutFullScreenSocketPreAmpPanel() 
	{
		// Both panels are emptied first because the cases below add different controls; the title
		// row is always added.
		mSocketPreAmpPanel.removeAll();
		mSourceUsePanel.removeAll();

		GridBagConstraints GBConst = new GridBagConstraints();
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 3;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.HORIZONTAL;
		GBConst.anchor = GridBagConstraints.FIRST_LINE_START;
		GBConst.insets = new Insets(0, 0, 3, 0);
		GBConst.weightx = 1.0;
		GBConst.weighty = 0.0;
		mSocketPreAmpPanel.add(mSourceLabel, GBConst);
		
		// Analogue card input: 48V, gain, PAD, Sel, scene safe and the usage panel; A/B is added
		// only for one card type.
		if (IsActivePhysicalInputWithNetObjects(mCurrentAudioSourceDetailsLeft,true)) 
		{
			GBConst.gridx = 0;
			GBConst.gridy = 1;
			GBConst.gridwidth = 1;
			GBConst.gridheight = 1;
			GBConst.fill = GridBagConstraints.NONE;
			GBConst.anchor = GridBagConstraints.CENTER;
			GBConst.insets = new Insets(0, 0, 0, 0);
			GBConst.weightx = 1.0;
			GBConst.weighty = 1.0;
			mSocketPreAmpPanel.add(mFortyEightVoltPanel, GBConst);
			
			// The same card type id as the 0x26 test in CreateDynamicPreAmpAssignments, so the A/B
			// switch is shown only when its links are made.
			if(((cInputAudioSourceIOCardDetails) mCurrentAudioSourceDetailsLeft).GetCardTypeId() == 38)
			{
				GBConst.gridx = 0;
				GBConst.gridy = 2;
				GBConst.gridwidth = 1;
				GBConst.gridheight = 1;
				GBConst.fill = GridBagConstraints.NONE;
				GBConst.anchor = GridBagConstraints.CENTER;
				GBConst.insets = new Insets(0, 0, 0, 0);
				GBConst.weightx = 1.0;
				GBConst.weighty = 1.0;
				mSocketPreAmpPanel.add(mDualMicABPanel, GBConst);
			}

			GBConst.gridx = 1;
			GBConst.gridy = 1;
			GBConst.gridwidth = 1;
			GBConst.gridheight = 1;
			GBConst.fill = GridBagConstraints.NONE;
			GBConst.anchor = GridBagConstraints.CENTER;
			GBConst.insets = new Insets(0, 0, 0, 0);
			GBConst.weightx = 1.0;
			GBConst.weighty = 1.0;
			mSocketPreAmpPanel.add(mSocketGainPanel, GBConst);
			
			GBConst.gridx = 1;
			GBConst.gridy = 2;
			GBConst.gridwidth = 1;
			GBConst.gridheight = 1;
			GBConst.fill = GridBagConstraints.NONE;
			GBConst.anchor = GridBagConstraints.CENTER;
			GBConst.insets = new Insets(0, 0, 0, 0);
			GBConst.weightx = 1.0;
			GBConst.weighty = 1.0;
			mSocketPreAmpPanel.add(mPADPanel, GBConst);
			
			GBConst.gridx = 2;
			GBConst.gridy = 2;
			GBConst.gridwidth = 1;
			GBConst.gridheight = 1;
			GBConst.fill = GridBagConstraints.NONE;
			GBConst.anchor = GridBagConstraints.CENTER;
			GBConst.insets = new Insets(0, 0, 0, 0);
			GBConst.weightx = 1.0;
			GBConst.weighty = 1.0;
			mSocketPreAmpPanel.add(mSocketSelectSwitchPanel, GBConst);
			
			GBConst.gridx = 0;
			GBConst.gridy = 3;
			GBConst.gridwidth = 1;
			GBConst.gridheight = 1;
			GBConst.fill = GridBagConstraints.NONE;
			GBConst.anchor = GridBagConstraints.CENTER;
			GBConst.insets = new Insets(5, 0, 5, 0);
			GBConst.weightx = 1.0;
			GBConst.weighty = 1.0;
			mSocketPreAmpPanel.add(mSceneSafePanel,GBConst);
			
			// Add used by panel
			cJLabel title = new cJLabel("Also Patched to:-",cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager);
			
			for(int i = 0 ; i < 2 ;i++)
			{
				mSourceUses[i].setHorizontalAlignment(SwingConstants.LEFT);
			}
			GBConst.gridx = 0;
			GBConst.gridy = 0;
			GBConst.gridwidth = 1;
			GBConst.gridheight = 1;
			GBConst.fill = GridBagConstraints.NONE;
			GBConst.anchor = GridBagConstraints.FIRST_LINE_START;
			GBConst.insets = new Insets(2, 2, 0, 0);
			GBConst.weightx = 1.0;
			GBConst.weighty = 1.0;
			mSourceUsePanel.add(title,GBConst);
			
			// Find out how wide the labels can be
			Insets LabelInsets = new Insets(2,4,0,0);
			Insets ViewButtonInsets = new Insets(10,2,4,0);
			// The usage labels get the panel's width minus the label insets (4), the button insets
			// (2), the button's width and both side borders. For example a 189-wide panel with a
			// 60-wide button and a left border inset of 5 leaves 189 - 4 - 2 - 60 - 10 = 113.
			int MaxLabelWidth = (mSourceUsePanel.getPreferredSize().width) -
				(LabelInsets.left+LabelInsets.right) -
				(ViewButtonInsets.left+ViewButtonInsets.right) -
				mViewSocketSplitButton.getPreferredSize().width -
				(2 * mSourceUsePanel.getInsets().left);
			
			
			// Fix the SourceUse label size to that width
			Dimension MaxLD = new Dimension(MaxLabelWidth,16);
			// Both labels are fixed to that width so long usage text cannot widen the panel past
			// the button.
			mSourceUses[0].SetRigidSize(MaxLD);
			mSourceUses[1].SetRigidSize(MaxLD);
			
			GBConst.weightx = 0.0;
			GBConst.weighty = 1.0;
			GBConst.gridy = 1;
			GBConst.anchor = GridBagConstraints.LINE_START;
			GBConst.insets = LabelInsets;
			mSourceUsePanel.add(mSourceUses[0],GBConst);
			GBConst.gridy = 2;
			mSourceUsePanel.add(mSourceUses[1],GBConst);

			GBConst.gridx = 1;
			GBConst.gridy = 0;
			GBConst.gridwidth = 1;
			GBConst.gridheight = 3;
			GBConst.fill = GridBagConstraints.NONE;
			GBConst.anchor = GridBagConstraints.LAST_LINE_END;
			GBConst.insets = ViewButtonInsets;
			GBConst.weightx = 1.0;
			GBConst.weighty = 1.0;
			// The button spans the three label rows and sits in the panel's lower right corner.
			mSourceUsePanel.add(mViewSocketSplitButton,GBConst);
			
			GBConst.gridx = 1;
			GBConst.gridy = 3;
			GBConst.gridwidth = 2;
			GBConst.gridheight = 1;
			GBConst.fill = GridBagConstraints.NONE;
			GBConst.anchor = GridBagConstraints.WEST;
			GBConst.insets = new Insets(5, 0, 5, 0);
			GBConst.weightx = 1.0;
			GBConst.weighty = 1.0;
			// The usage panel shares row 3 with scene safe, spanning the gain and Sel columns.
			mSocketPreAmpPanel.add(mSourceUsePanel,GBConst);

			// A strut of the same size goes into the same cell, so when UpdateChannelList hides
			// the usage panel the cell keeps its size and the layout does not jump.
			mSocketPreAmpPanel.add(Box.createRigidArea(new Dimension(mSourceUsePanel.getPreferredSize())),GBConst);
		}
		else if(IsActivePhysicalInputWithNetObjects(mCurrentAudioSourceDetailsLeft,false))
		{
			// Size the digital panel like the 48V panel
			cUtilityMethods.SetRigidSize(mDigitalSourcePanel, mFortyEightVoltPanel.getPreferredSize());

			GBConst.gridx = 0;
			GBConst.gridy = 1;
			GBConst.gridwidth = 3;
			GBConst.gridheight = 1;
			GBConst.fill = GridBagConstraints.NONE;
			GBConst.anchor = GridBagConstraints.CENTER;
			GBConst.insets = new Insets(0, 0, 0, 0);
			GBConst.weightx = 1.0;
			GBConst.weighty = 1.0;
			mSocketPreAmpPanel.add(mDigitalSourcePanel, GBConst);

			GBConst.gridx = 0;
			GBConst.gridy = 2;
			GBConst.gridwidth = 3;
			GBConst.gridheight = 1;
			GBConst.fill = GridBagConstraints.NONE;
			GBConst.anchor = GridBagConstraints.CENTER;
			GBConst.insets = new Insets(0, 0, 0, 0);
			GBConst.weightx = 1.0;
			GBConst.weighty = 1.0;
			mSocketPreAmpPanel.add(mSRCBypassPanel,GBConst);
		}
		else if(ciLiveUtilityMethods.FromExpanderLocalInputs(mLiveManager,mCurrentAudioSourceLeft))
		{
			// Expander local inputs get the analogue layout without the A/B switch.
			GBConst.gridx = 0;
			GBConst.gridy = 1;
			GBConst.gridwidth = 1;
			GBConst.gridheight =1;
			GBConst.fill = GridBagConstraints.NONE;
			GBConst.anchor = GridBagConstraints.CENTER;
			GBConst.insets = new Insets(0, 0, 0, 0);
			GBConst.weightx = 1.0;
			GBConst.weighty = 1.0;
			mSocketPreAmpPanel.add(mFortyEightVoltPanel, GBConst);
			
			GBConst.gridx = 1;
			GBConst.gridy = 1;
			GBConst.gridwidth = 1;
			GBConst.gridheight = 1;
			GBConst.fill = GridBagConstraints.NONE;
			GBConst.anchor = GridBagConstraints.CENTER;
			GBConst.insets = new Insets(0, 0, 0, 0);
			GBConst.weightx = 1.0;
			GBConst.weighty = 1.0;
			mSocketPreAmpPanel.add(mSocketGainPanel, GBConst);
			
			GBConst.gridx = 1;
			GBConst.gridy = 2;
			GBConst.gridwidth =1;
			GBConst.gridheight =1;
			GBConst.fill = GridBagConstraints.NONE;
			GBConst.anchor = GridBagConstraints.CENTER;
			GBConst.insets = new Insets(0, 0, 0, 0);
			GBConst.weightx = 1.0;
			GBConst.weighty = 1.0;
			mSocketPreAmpPanel.add(mPADPanel, GBConst);
			
			GBConst.gridx = 2;
			GBConst.gridy =2;
			GBConst.gridwidth = 1;
			GBConst.gridheight =1;
			GBConst.fill = GridBagConstraints.NONE;
			GBConst.anchor = GridBagConstraints.CENTER;
			GBConst.insets = new Insets(0, 0, 0, 0);
			GBConst.weightx = 1.0;
			GBConst.weighty = 1.0;
			mSocketPreAmpPanel.add(mSocketSelectSwitchPanel, GBConst);
			
			GBConst.gridx =0;
			GBConst.gridy = 3;
			GBConst.gridwidth = 1;
			GBConst.gridheight =1;
			GBConst.fill = GridBagConstraints.NONE;
			GBConst.anchor = GridBagConstraints.CENTER;
			GBConst.insets = new Insets(5, 0, 5, 0);
			GBConst.weightx = 1.0;
			GBConst.weighty = 1.0;
			mSocketPreAmpPanel.add(mSceneSafePanel,GBConst);
			
			// Add used by panel
			cJLabel title = new cJLabel("Also Patched to:-",cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager);
			
			for(int i = 0 ; i < 2 ;i++)
			{
				mSourceUses[i].setHorizontalAlignment(SwingConstants.LEFT);
			}
			GBConst.gridx = 0;
			GBConst.gridy = 0;
			GBConst.gridwidth = 1;
			GBConst.gridheight = 1;
			GBConst.fill = GridBagConstraints.NONE;
			GBConst.anchor = GridBagConstraints.FIRST_LINE_START;
			GBConst.insets = new Insets(2, 2, 0, 0);
			GBConst.weightx = 1.0;
			GBConst.weighty = 1.0;
			mSourceUsePanel.add(title,GBConst);
			
			// Find out how wide the labels can be
			Insets LabelInsets = new Insets(2,4,0,0);
			Insets ViewButtonInsets = new Insets(10,2,4,0);
			int MaxLabelWidth = (mSourceUsePanel.getPreferredSize().width) -
				(LabelInsets.left+LabelInsets.right) -
				(ViewButtonInsets.left+ViewButtonInsets.right) -
				mViewSocketSplitButton.getPreferredSize().width -
				(2 * mSourceUsePanel.getInsets().left);
			
			
			// Fix the SourceUse label size to that width
			Dimension MaxLD = new Dimension(MaxLabelWidth,16);
			mSourceUses[0].SetRigidSize(MaxLD);
			mSourceUses[1].SetRigidSize(MaxLD);
			
			GBConst.weightx = 0.0;
			GBConst.weighty = 1.0;
			GBConst.gridy = 1;
			GBConst.anchor = GridBagConstraints.LINE_START;
			GBConst.insets = LabelInsets;
			mSourceUsePanel.add(mSourceUses[0],GBConst);
			GBConst.gridy = 2;
			mSourceUsePanel.add(mSourceUses[1],GBConst);

			GBConst.gridx = 1;
			GBConst.gridy = 0;
			GBConst.gridwidth = 1;
			GBConst.gridheight = 3;
			GBConst.fill = GridBagConstraints.NONE;
			GBConst.anchor = GridBagConstraints.LAST_LINE_END;
			
			GBConst.insets = ViewButtonInsets;
			GBConst.weightx = 1.0;
			GBConst.weighty = 1.0;
			mSourceUsePanel.add(mViewSocketSplitButton,GBConst);
			
			GBConst.gridx = 1;
			GBConst.gridy = 3;
			GBConst.gridwidth = 2;
			GBConst.gridheight = 1;
			GBConst.fill = GridBagConstraints.NONE;
			GBConst.anchor = GridBagConstraints.WEST;
			GBConst.insets = new Insets(5, 0, 5, 0);
			GBConst.weightx = 1.0;
			GBConst.weighty = 1.0;
			mSocketPreAmpPanel.add(mSourceUsePanel, GBConst);

			// Keep  window same width
			mSocketPreAmpPanel.add(Box.createRigidArea(new Dimension(mSourceUsePanel.getPreferredSize())),GBConst);
		}
		else
		{
			// Add blank Panel
			JPanel BlankPanel = new JPanel(new GridBagLayout());
			// With no pre-amp controls to show, an empty panel fills the space.
			BlankPanel.setBackground(null);
			GBConst.gridx = 0;
			GBConst.gridy = 1;
			GBConst.gridwidth = 1;
			GBConst.gridheight = 1;
			GBConst.fill = GridBagConstraints.NONE;
			GBConst.anchor = GridBagConstraints.CENTER;
			GBConst.insets = new Insets(0, 0, 0, 0);
			GBConst.weightx = 1.0;
			GBConst.weighty = 1.0;
			mSocketPreAmpPanel.add(BlankPanel, GBConst);
		}
	}

    //********************************************************
    //*  LayoutChannelDigitalAttenPanel
    //********************************************************
    private void LayoutChannelDigitalAttenPanel()
    {
        // Clear the panel before laying it out again
        mChannelDigitalAttenPanel.removeAll();
        
        // Polarity sits above trim, Sel sits beside trim, and the meter panel spans both rows at
        // the right edge; this is laid out once, at construction.
        GridBagConstraints GBConst = new GridBagConstraints();
        
        // Polarity Panel
        GBConst.gridx = 0;
        GBConst.gridy = 0;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.insets = new Insets( 0, 0, 0, 0);
        GBConst.weightx = 1.0;
        GBConst.weighty = 1.0;
        
        mChannelDigitalAttenPanel.add(mPolarityPanel, GBConst);
        
        // Channel Trim Panel
        GBConst.gridx = 0;
        GBConst.gridy = 1;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.insets = new Insets( 0, 0, 0, 0);
        GBConst.weightx = 1.0;
        GBConst.weighty = 1.0;
        
        mChannelDigitalAttenPanel.add(mChannelTrimPanel, GBConst);
        
        // Digital Atten Select Switch Panel
        GBConst.gridx = 1;
        GBConst.gridy = 1;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.insets = new Insets( 0, 0, 0, 0);
        GBConst.weightx = 1.0;
        GBConst.weighty = 1.0;
        
        mChannelDigitalAttenPanel.add(mDigitalAttenSelectSwitchPanel, GBConst);
        
        // Meter Panel
        GBConst.gridx = 2;
        GBConst.gridy = 0;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 2;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.LINE_END;
        GBConst.insets = new Insets( 0, 0, 0, 0);
        GBConst.weightx = 0.0;
        GBConst.weighty = 1.0;
        
        mChannelDigitalAttenPanel.add(mMeterPanel, GBConst);
    }

    //********************************************************
    //*  LayoutChannelSettingsPanel
    //********************************************************
    private void LayoutChannelSettingsPanel()
    {
        // Clear the panel before laying it out again
        mChannelSettingsPanel.removeAll();
        
        // Name and its Reset button are stacked in the left column; the colour combo spans both
        // rows on the right.
        GridBagConstraints GBConsts = new GridBagConstraints();
        
        // Name Panel
        GBConsts.gridx = 0;
        GBConsts.gridy = 0;
        GBConsts.gridwidth = 1;
        GBConsts.gridheight = 1;
        GBConsts.fill = GridBagConstraints.NONE;
        GBConsts.anchor = GridBagConstraints.CENTER;
        GBConsts.insets = new Insets( 0, 0, 0, 0);
        GBConsts.weightx = 1.0;
        GBConsts.weighty = 1.0;
        
        mChannelSettingsPanel.add(mNamePanel, GBConsts);
        
        // Reset Name Button
        GBConsts.gridx = 0;
        GBConsts.gridy = 1;
        GBConsts.gridwidth = 1;
        GBConsts.gridheight = 1;
        GBConsts.fill = GridBagConstraints.NONE;
        GBConsts.anchor = GridBagConstraints.CENTER;
        GBConsts.insets = new Insets( 0, 0, 0, 0);
        GBConsts.weightx = 1.0;
        GBConsts.weighty = 0.0;
        
        mChannelSettingsPanel.add(mNameResetButton, GBConsts);
        
        // Colour Panel
        GBConsts.gridx = 1;
        GBConsts.gridy = 0;
        GBConsts.gridwidth = 1;
        GBConsts.gridheight = 2;
        GBConsts.fill = GridBagConstraints.NONE;
        GBConsts.anchor = GridBagConstraints.CENTER;
        GBConsts.insets = new Insets( 0, 0, 0, 0);
        GBConsts.weightx = 1.0;
        GBConsts.weighty = 1.0;
        
        mChannelSettingsPanel.add(mColourPanel, GBConsts);
    }

    //********************************************************
    //*  Method to Create Static Assignments
    //********************************************************
    private void CreateStaticAssignments()
    {
        // Links both Sel switches to a selector manager and to a button interpreter. They do not
        // depend on the channel or its source, so they are made once, from the constructor. One
        // command object is refilled for each link.
        cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();
        
        ParameterLinkingCommand.mSourcePath = mDigitalAttenSelectSwitch.GetObjectName();
        ParameterLinkingCommand.mSourceParameter = 32768;
        ParameterLinkingCommand.mDestinationPath = "StageBox Selector Manager";
        ParameterLinkingCommand.mDestinationParameter = 32780;
        mAHNet.GetSystemBuilder().AddLinkCommandToList( ParameterLinkingCommand, true );
        
        ParameterLinkingCommand.mSourcePath = mSocketSelectSwitch.GetObjectName();
        ParameterLinkingCommand.mSourceParameter = 32768;
        ParameterLinkingCommand.mDestinationPath = "StageBox Selector Manager";
        ParameterLinkingCommand.mDestinationParameter = 32779;
        mAHNet.GetSystemBuilder().AddLinkCommandToList( ParameterLinkingCommand, true );
        
        ParameterLinkingCommand.mSourcePath = mDigitalAttenSelectSwitch.GetObjectName();
        ParameterLinkingCommand.mSourceParameter = 32768;
        ParameterLinkingCommand.mDestinationPath = "C P R Button Interpreter";
        ParameterLinkingCommand.mDestinationParameter = 32777;
        mAHNet.GetSystemBuilder().AddLinkCommandToList( ParameterLinkingCommand, false );
        
        ParameterLinkingCommand.mSourcePath = mSocketSelectSwitch.GetObjectName();
        ParameterLinkingCommand.mSourceParameter = 32768;
        ParameterLinkingCommand.mDestinationPath = "C P R Button Interpreter";
        ParameterLinkingCommand.mDestinationParameter = 32776;
        mAHNet.GetSystemBuilder().AddLinkCommandToList( ParameterLinkingCommand, false );
    }

    //********************************************************
    //*  Method to Create Dynamic Assignments
    //********************************************************
    private void CreateDynamicDigAttenAssignments( int RemoveLinks )
    {
        // Only mixes channel types get digital attenuator links
        if( !mChannelStripType.IsMixesChannelType() )
            return;
        
        // Attenuator object paths are built from the host name, strip type and 1-based strip
        // number. For example a mono strip numbered 4 with type text T gives "Digital Attenuator,
        // T Channel 05 " with a trailing space, because the side string is empty.
        cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();
        
        // Stereo strips link to the left attenuator here
        String LeftRightString = "";
        if( mChannelStripType.IsStereoMixesChannelType() || mChannelStripType.IsStereoMonitorType() )
            LeftRightString = "Left";

        // Parameter 32768 of the attenuator feeds both trim fields and 32769 feeds the polarity
        // switch, all with sync-to-source set to 255.
        ParameterLinkingCommand.mSourcePath = mLiveManager.GetStageBoxDiscoveryObject().GetHostName() + String.format( "Digital Attenuator, %s Channel %02d %s",
                                                                                                                        mChannelStripType.toString(),
                                                                                                                        mChannelStripTypeNumber+1,
                                                                                                                        LeftRightString );
        ParameterLinkingCommand.mSourceParameter = 32768;
        ParameterLinkingCommand.mDestinationPath = mChannelTrimTextField.GetAudioDriver().GetAudioObject().GetObjectName();
        ParameterLinkingCommand.mDestinationParameter = 32768;
        ParameterLinkingCommand.mSyncToSource = 255;
        ParameterLinkingCommand.mRemoveLink = RemoveLinks;
        mAHNet.GetSystemBuilder().AddLinkCommandToList( ParameterLinkingCommand, true );
        
        ParameterLinkingCommand.mSourcePath = mLiveManager.GetStageBoxDiscoveryObject().GetHostName() + String.format( "Digital Attenuator, %s Channel %02d %s",
                                                                                                                        mChannelStripType.toString(),
                                                                                                                        mChannelStripTypeNumber+1,
                                                                                                                        LeftRightString );
        ParameterLinkingCommand.mSourceParameter = 32768;
        ParameterLinkingCommand.mDestinationPath = mThumbnailChannelTrimTextField.GetAudioDriver().GetAudioObject().GetObjectName();
        ParameterLinkingCommand.mDestinationParameter = 32768;
        ParameterLinkingCommand.mSyncToSource = 255;
        ParameterLinkingCommand.mRemoveLink = RemoveLinks;
        mAHNet.GetSystemBuilder().AddLinkCommandToList( ParameterLinkingCommand, false );
        
        ParameterLinkingCommand.mSourcePath = mLiveManager.GetStageBoxDiscoveryObject().GetHostName() + String.format( "Digital Attenuator, %s Channel %02d %s",
                                                                                                                        mChannelStripType.toString(),
                                                                                                                        mChannelStripTypeNumber+1,
                                                                                                                        LeftRightString );
        ParameterLinkingCommand.mSourceParameter = 32769;
        ParameterLinkingCommand.mDestinationPath = mPolarityLEDSwitch.GetObjectName();
        ParameterLinkingCommand.mDestinationParameter = 32768;
        ParameterLinkingCommand.mSyncToSource = 255;
        ParameterLinkingCommand.mRemoveLink = RemoveLinks;
        mAHNet.GetSystemBuilder().AddLinkCommandToList( ParameterLinkingCommand, true );
        
        // For stereo the direction reverses: the left trim field and polarity switch drive the
        // "Right" attenuator with sync-to-source 0, so the right side follows what the left
        // controls show.
        if( mStereo )
        {
            ParameterLinkingCommand.mDestinationPath = mLiveManager.GetStageBoxDiscoveryObject().GetHostName() + String.format( "Digital Attenuator, %s Channel %02d %s",
                                                                                                                        mChannelStripType.toString(),
                                                                                                                        mChannelStripTypeNumber+1,
                                                                                                                        "Right" );
            ParameterLinkingCommand.mDestinationParameter = 32768;
            ParameterLinkingCommand.mSourcePath = mChannelTrimTextField.GetAudioDriver().GetAudioObject().GetObjectName();
            ParameterLinkingCommand.mSourceParameter = 32768;
            ParameterLinkingCommand.mSyncToSource = 0;
            ParameterLinkingCommand.mRemoveLink = RemoveLinks;
            mAHNet.GetSystemBuilder().AddLinkCommandToList( ParameterLinkingCommand, false );
            
            ParameterLinkingCommand.mSourcePath = mPolarityLEDSwitch.GetObjectName();
            ParameterLinkingCommand.mSourceParameter = 32768;
            ParameterLinkingCommand.mDestinationPath = mLiveManager.GetStageBoxDiscoveryObject().GetHostName() + String.format( "Digital Attenuator, %s Channel %02d %s",
                                                                                                                        mChannelStripType.toString(),
                                                                                                                        mChannelStripTypeNumber+1,
                                                                                                                        "Right" );
            ParameterLinkingCommand.mDestinationParameter = 32769;
            ParameterLinkingCommand.mSyncToSource = 0;
            ParameterLinkingCommand.mRemoveLink = RemoveLinks;
            mAHNet.GetSystemBuilder().AddLinkCommandToList( ParameterLinkingCommand, false );
        }
    }

	/**
	 * 0 creates and 255 removes. Card-input paths are rebuilt from the current details, so a
	 * removal pass must run while the details and mStereo are still those used when the links were
	 * made; only expander paths are recorded for later removal.
	 */
	private void CreateDynamicPreAmpAssignments(int RemoveLinks)
	{
		cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();

		// Clearing on creation means a path is set only when an expander branch below builds one,
		// so a later removal cannot reuse a path left over from an older source.
		if (RemoveLinks == 0)
		{
			// if creating links, clear the current expander paths; they are rebuilt below
			mCurrentExpanderPathLeft = null;
			mCurrentExpanderPathRight = null;
		}

		// Gain levels and status
		// if something is plugged into the I/O Card
		if (IsActivePhysicalInputWithNetObjects(mCurrentAudioSourceDetailsLeft,true))
		{
			// Gain level
			// from the source channel
			ParameterLinkingCommand.mSourcePath = ((cInputAudioSourceIOCardDetails)mCurrentAudioSourceDetailsLeft).GetAudioObjectPath();
			ParameterLinkingCommand.mSourceParameter = 32769;
			//	to the gain textfield
			ParameterLinkingCommand.mDestinationPath = mSocketGainTextField.GetAudioDriver().GetAudioObject().GetObjectName();
			ParameterLinkingCommand.mDestinationParameter = 32768;
			ParameterLinkingCommand.mSyncToSource = 0xff;
			ParameterLinkingCommand.mRemoveLink = RemoveLinks;
			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand,true);

			// pad status
			// from the source channel
			ParameterLinkingCommand.mSourcePath = ((cInputAudioSourceIOCardDetails)mCurrentAudioSourceDetailsLeft).GetAudioObjectPath();
			ParameterLinkingCommand.mSourceParameter = 32771;
			//	to the pad switch
			ParameterLinkingCommand.mDestinationPath = mSocketGainTextField.GetPADSwitchName();
			ParameterLinkingCommand.mDestinationParameter = 32768;
			ParameterLinkingCommand.mSyncToSource = 0xff;
			ParameterLinkingCommand.mRemoveLink = RemoveLinks;
			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand,false);

			// Gain level
			// from the source channel
			ParameterLinkingCommand.mSourcePath = ((cInputAudioSourceIOCardDetails)mCurrentAudioSourceDetailsLeft).GetAudioObjectPath();
			ParameterLinkingCommand.mSourceParameter = 32769;
			//	to the thumbnail gain textfield
			ParameterLinkingCommand.mDestinationPath = mThumbnailSocketGainTextField.GetAudioDriver().GetAudioObject().GetObjectName();
			ParameterLinkingCommand.mDestinationParameter = 32768;
			ParameterLinkingCommand.mSyncToSource = 0xff;
			ParameterLinkingCommand.mRemoveLink = RemoveLinks;
			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand,false);

			// pad status
			// from the source channel
			ParameterLinkingCommand.mSourcePath = ((cInputAudioSourceIOCardDetails)mCurrentAudioSourceDetailsLeft).GetAudioObjectPath();
			ParameterLinkingCommand.mSourceParameter = 32771;
			//	to the thumbnail pad switch
			ParameterLinkingCommand.mDestinationPath = mThumbnailSocketGainTextField.GetPADSwitchName();
			ParameterLinkingCommand.mDestinationParameter = 32768;
			ParameterLinkingCommand.mSyncToSource = 0xff;
			ParameterLinkingCommand.mRemoveLink = RemoveLinks;
			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand,false);

			// 48v status
			// from the source channel
			ParameterLinkingCommand.mSourcePath = ((cInputAudioSourceIOCardDetails)mCurrentAudioSourceDetailsLeft).GetAudioObjectPath();
			ParameterLinkingCommand.mSourceParameter = 32770;
			//	to the 48v led switch
			ParameterLinkingCommand.mDestinationPath = mFortyEightVoltLEDSwitch.GetObjectName();
			ParameterLinkingCommand.mDestinationParameter = 32768;
			ParameterLinkingCommand.mSyncToSource = 0xff;
			ParameterLinkingCommand.mRemoveLink = RemoveLinks;
			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand,true);

			// pad status
			// from the source channel
			ParameterLinkingCommand.mSourcePath = ((cInputAudioSourceIOCardDetails)mCurrentAudioSourceDetailsLeft).GetAudioObjectPath();
			ParameterLinkingCommand.mSourceParameter = 32771;
			//	to the pad led switch
			ParameterLinkingCommand.mDestinationPath = mPADLEDSwitch.GetObjectName();
			ParameterLinkingCommand.mDestinationParameter = 32768;
			ParameterLinkingCommand.mSyncToSource = 0xff;
			ParameterLinkingCommand.mRemoveLink = RemoveLinks;
			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand,true);

			// scene safe
			// from the safe source index of the I/O card or stage box
			if (((cInputAudioSourceIOCardDetails)mCurrentAudioSourceDetailsLeft).GetIsInStageBox())
			{
				ParameterLinkingCommand.mSourcePath = mLiveManager.GetStageBoxDiscoveryObject().GetIOCardSceneSafeDiscovery().GetObjectName();
			}
			else
			{
				ParameterLinkingCommand.mSourcePath = "DL5000 IOCard Scene Safe Discovery Object";
			}
			// The scene safe parameter is 32768 plus the source number, e.g. source 5 reads
			// parameter 32773 of the chosen discovery object.
			ParameterLinkingCommand.mSourceParameter = 32768+(mCurrentAudioSourceLeft.mNumber);
			//	to the scene safe switch
			ParameterLinkingCommand.mDestinationPath = mSceneSafeSwitch.GetObjectName();
			ParameterLinkingCommand.mDestinationParameter = 32768;
			ParameterLinkingCommand.mSyncToSource = 0xff;
			ParameterLinkingCommand.mRemoveLink = RemoveLinks;
			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand,true);

			// 0x26 is the card type id 38 that the layout checks before adding the A/B switch.
			if (((cInputAudioSourceIOCardDetails)mCurrentAudioSourceDetailsLeft).GetCardTypeId() == 0x26)
			{
				// dual mic A/B button
				// from the source channel
				ParameterLinkingCommand.mSourcePath = ((cInputAudioSourceIOCardDetails)mCurrentAudioSourceDetailsLeft).GetAudioObjectPath();
				ParameterLinkingCommand.mSourceParameter = 32772;
				//	to the dual mic A/B switch
				ParameterLinkingCommand.mDestinationPath = mDualMicABSwitch.GetObjectName();
				ParameterLinkingCommand.mDestinationParameter = 32768;
				ParameterLinkingCommand.mRemoveLink = RemoveLinks;
				ParameterLinkingCommand.mSyncToSource = 0xff;
				mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand,true);

				// For stereo the A/B setting is pushed on to the next audio object, built by the
				// details from the left socket's path.
				if (mStereo)
				{
					// from the dual mic A/B switch
					ParameterLinkingCommand.mSourcePath = mDualMicABSwitch.GetObjectName();
					ParameterLinkingCommand.mSourceParameter = 32768;
					//	to the A/B button on the next socket/channel
					ParameterLinkingCommand.mDestinationPath = ((cInputAudioSourceIOCardDetails)mCurrentAudioSourceDetailsLeft).BuildNextAudioObjectPath();
					ParameterLinkingCommand.mDestinationParameter = 32772;
					ParameterLinkingCommand.mRemoveLink = RemoveLinks;
					ParameterLinkingCommand.mSyncToSource = 0xff;
					mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand,true);
				}
			}
		}
		else
		{
			// Java binds && before ||, so this reads as the comments say: create for an expander
			// local input, or remove when a recorded expander path exists.
			if ((RemoveLinks == 0) // if creating links with an external source
				&&
				(ciLiveUtilityMethods.FromExpanderLocalInputs(mLiveManager,mCurrentAudioSourceLeft) == true) // and it's an expander local input
			   || (RemoveLinks == 255) // or removing links from an external source
				  &&
				  (mCurrentExpanderPathLeft != null)) // and there is a current expander path
			{
				// Source numbers up to 31 belong to expander 1 and are numbered from 1; higher
				// ones belong to expander 2, less 31. For example 5 gives "Expander 1 Audio Input
				// 06" and 34 gives "Expander 2 Audio Input 03".
				if (RemoveLinks == 0)
				{
					// if creating links, build the left expander path
					if (mCurrentAudioSourceLeft.mNumber <= 31)
					{
						// if it's local input 1 to 32, then it's from the first expander
						mCurrentExpanderPathLeft = mLiveManager.GetStageBoxDiscoveryObject().GetHostName()+String.format("Expander 1 Audio Input %02d",mCurrentAudioSourceLeft.mNumber+1);
					}
					else
					{
						// otherwise it's from the second expander
						mCurrentExpanderPathLeft = mLiveManager.GetStageBoxDiscoveryObject().GetHostName()+String.format("Expander 2 Audio Input %02d",mCurrentAudioSourceLeft.mNumber-31);
					}
				}

				// Gain level
				// from the source channel
				ParameterLinkingCommand.mSourcePath = mCurrentExpanderPathLeft;
				// The source path, sync flag and remove flag set for this first link are kept by
				// the next five links, which only change the parameters and destination.
				ParameterLinkingCommand.mSourceParameter = 32769;
				//	to the gain textfield
				ParameterLinkingCommand.mDestinationPath = mSocketGainTextField.GetAudioDriver().GetAudioObject().GetObjectName();
				ParameterLinkingCommand.mDestinationParameter = 32768;
				ParameterLinkingCommand.mSyncToSource = 0xff;
				ParameterLinkingCommand.mRemoveLink = RemoveLinks;
				mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand,true);

				// pad status
				// from the source channel
				ParameterLinkingCommand.mSourceParameter = 32771;
				//	to the pad switch
				ParameterLinkingCommand.mDestinationPath = mSocketGainTextField.GetPADSwitchName();
				ParameterLinkingCommand.mDestinationParameter = 32768;
				mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand,false);

				// Gain level
				// from the source channel
				ParameterLinkingCommand.mSourceParameter = 32769;
				//	to the thumbnail gain textfield
				ParameterLinkingCommand.mDestinationPath = mThumbnailSocketGainTextField.GetAudioDriver().GetAudioObject().GetObjectName();
				ParameterLinkingCommand.mDestinationParameter = 32768;
				mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand,false);

				// pad status
				// from the source channel
				ParameterLinkingCommand.mSourceParameter = 32771;
				//	to the thumbnail pad switch
				ParameterLinkingCommand.mDestinationPath = mThumbnailSocketGainTextField.GetPADSwitchName();
				ParameterLinkingCommand.mDestinationParameter = 32768;
				mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand,false);

				// 48v status
				// from the source channel
				ParameterLinkingCommand.mSourceParameter = 32770;
				//	to the 48v led switch
				ParameterLinkingCommand.mDestinationPath = mFortyEightVoltLEDSwitch.GetObjectName();
				ParameterLinkingCommand.mDestinationParameter = 32768;
				mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand,true);

				// pad status
				// from the source channel
				ParameterLinkingCommand.mSourceParameter = 32771;
				//	to the pad led switch
				ParameterLinkingCommand.mDestinationPath = mPADLEDSwitch.GetObjectName();
				ParameterLinkingCommand.mDestinationParameter = 32768;
				mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand,true);

				// scene safe
				// from the expander scene safe discovery object
				ParameterLinkingCommand.mSourcePath = mLiveManager.GetStageBoxDiscoveryObject().GetExpanderIOCardSceneSafeDiscovery().GetObjectName();
				// Expander scene safe parameters run on from 32768: local sources 0 to 15 map to
				// 32768 to 32783, and 32 to 47 map to 32784 to 32799, e.g. source 33 gives 32784 +
				// 33 - 32 = 32785.
				if (mCurrentAudioSourceLeft.mNumber <= 15)
				{
					// if channel 1-16 then use parameter 1-16
					ParameterLinkingCommand.mSourceParameter = 32768+(mCurrentAudioSourceLeft.mNumber);
				}
				else
				{
					ParameterLinkingCommand.mSourceParameter = 32784+(mCurrentAudioSourceLeft.mNumber)-32;
				}
				//	to the scene safe switch
				ParameterLinkingCommand.mDestinationPath = mSceneSafeSwitch.GetObjectName();
				ParameterLinkingCommand.mDestinationParameter = 32768;
				mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand,true);
			}
		}

		// if we want links to the right and something is plugged into the I/O Card
		if (mStereo && IsActivePhysicalInputWithNetObjects(mCurrentAudioSourceDetailsRight,true))
		{
			// Gain level
			// from the left gain textfield
			ParameterLinkingCommand.mSourcePath = mSocketGainTextField.GetAudioDriver().GetAudioObject().GetObjectName();
			ParameterLinkingCommand.mSourceParameter = 32768;
			//	to the source channel
			ParameterLinkingCommand.mDestinationPath = ((cInputAudioSourceIOCardDetails)mCurrentAudioSourceDetailsRight).GetAudioObjectPath();
			ParameterLinkingCommand.mDestinationParameter = 32769;
			// Right-side links run from the left controls to the right source with sync-to-source
			// 0, so the right input follows what the left controls show.
			ParameterLinkingCommand.mSyncToSource = 0x00;
			ParameterLinkingCommand.mRemoveLink = RemoveLinks;
			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand,false);


			// 48v status
			// from the 48v led switch
			ParameterLinkingCommand.mSourcePath = mFortyEightVoltLEDSwitch.GetObjectName();
			ParameterLinkingCommand.mSourceParameter = 32768;
			//	to the source channel
			ParameterLinkingCommand.mDestinationPath = ((cInputAudioSourceIOCardDetails)mCurrentAudioSourceDetailsRight).GetAudioObjectPath();
			ParameterLinkingCommand.mDestinationParameter = 32770;
			ParameterLinkingCommand.mSyncToSource = 0x00;
			ParameterLinkingCommand.mRemoveLink = RemoveLinks;
			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand,false);

			// pad status
			// from the pad led switch
			ParameterLinkingCommand.mSourcePath = mPADLEDSwitch.GetObjectName();
			ParameterLinkingCommand.mSourceParameter = 32768;
			//	to the source channel
			ParameterLinkingCommand.mDestinationPath = ((cInputAudioSourceIOCardDetails)mCurrentAudioSourceDetailsRight).GetAudioObjectPath();
			ParameterLinkingCommand.mDestinationParameter = 32771;
			ParameterLinkingCommand.mSyncToSource = 0x00;
			ParameterLinkingCommand.mRemoveLink = RemoveLinks;
			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand,false);

			// scene safe
			// from the scene safe switch
			// to the safe source index of the I/O card or stage box
			if (((cInputAudioSourceIOCardDetails)mCurrentAudioSourceDetailsRight).GetIsInStageBox())
			{
				ParameterLinkingCommand.mDestinationPath = mLiveManager.GetStageBoxDiscoveryObject().GetIOCardSceneSafeDiscovery().GetObjectName();
			}
			else
			{
				ParameterLinkingCommand.mDestinationPath = "DL5000 IOCard Scene Safe Discovery Object";
			}
			// The right input's scene safe entry is taken as the left source number plus one, e.g.
			// left 6 writes parameter 32775.
			ParameterLinkingCommand.mDestinationParameter = 32768+(mCurrentAudioSourceLeft.mNumber+1);
			ParameterLinkingCommand.mSourcePath = mSceneSafeSwitch.GetObjectName();
			ParameterLinkingCommand.mSourceParameter = 32768;
			ParameterLinkingCommand.mSyncToSource = 0x00;
			ParameterLinkingCommand.mRemoveLink = RemoveLinks;
			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand,false);

		}
		else if (mStereo && /* we want links to the right and it's external selection*/
				(
					(RemoveLinks == 0) // creating links with an external source
					&&
					(ciLiveUtilityMethods.FromExpanderLocalInputs(mLiveManager,mCurrentAudioSourceRight) == true) // and it's an expander local input
				||
					(RemoveLinks == 255) // removing links from an external source
					&&
					(mCurrentExpanderPathRight != null) // and there is a current expander path
				)
				)
		{
			// The right path uses the same mapping as the left, e.g. right source 35 gives
			// "Expander 2 Audio Input 04".
			if (RemoveLinks == 0)
			{
				// if creating links, build the right expander path
				if (mCurrentAudioSourceRight.mNumber <= 31)
				{
					// if it's local input 1 to 32, then it's from the first expander
					mCurrentExpanderPathRight = mLiveManager.GetStageBoxDiscoveryObject().GetHostName()+String.format("Expander 1 Audio Input %02d",mCurrentAudioSourceRight.mNumber+1);
				}
				else
				{
					// otherwise it's from the second expander
					mCurrentExpanderPathRight = mLiveManager.GetStageBoxDiscoveryObject().GetHostName()+String.format("Expander 2 Audio Input %02d",mCurrentAudioSourceRight.mNumber-31);
				}
			}

			// Gain level
			// to the expander input
			ParameterLinkingCommand.mDestinationPath = mCurrentExpanderPathRight;
			//	from the left gain textfield
			ParameterLinkingCommand.mSourcePath = mSocketGainTextField.GetAudioDriver().GetAudioObject().GetObjectName();
			ParameterLinkingCommand.mSourceParameter = 32768;
			// The 48V and PAD links that follow change only the source and parameters, so they
			// also go to the right expander path set here.
			ParameterLinkingCommand.mDestinationParameter = 32769;
			ParameterLinkingCommand.mSyncToSource = 0x00;
			ParameterLinkingCommand.mRemoveLink = RemoveLinks;
			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand,false);

			// 48v status
			// from the 48v led switch
			ParameterLinkingCommand.mSourcePath = mFortyEightVoltLEDSwitch.GetObjectName();
			ParameterLinkingCommand.mSourceParameter = 32768;
			//	to the expander input
			ParameterLinkingCommand.mDestinationParameter = 32770;
			ParameterLinkingCommand.mSyncToSource = 0x00;
			ParameterLinkingCommand.mRemoveLink = RemoveLinks;
			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand,false);

			// pad status
			// from the pad led switch
			ParameterLinkingCommand.mSourcePath = mPADLEDSwitch.GetObjectName();
			ParameterLinkingCommand.mSourceParameter = 32768;
			//	to the expander input
			ParameterLinkingCommand.mDestinationParameter = 32771;
			ParameterLinkingCommand.mSyncToSource = 0x00;
			ParameterLinkingCommand.mRemoveLink = RemoveLinks;
			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand,false);

			// scene safe
			// from the safe source index of expander 1 or expander 2
			ParameterLinkingCommand.mSourcePath = mLiveManager.GetStageBoxDiscoveryObject().GetExpanderIOCardSceneSafeDiscovery().GetObjectName();
			// One is added to the left source's parameter for the right side, e.g. left source 33
			// gives 32784 + 33 - 32 + 1 = 32786. Sync-to-source stays 0 from the links above.
			if (mCurrentAudioSourceLeft.mNumber <= 15)
			{
				// if channel 1-16 then use parameter 1-16
				ParameterLinkingCommand.mSourceParameter = 32768+(mCurrentAudioSourceLeft.mNumber+1);  // add 1 for the right side
			}
			else
			{
				ParameterLinkingCommand.mSourceParameter = 32784+(mCurrentAudioSourceLeft.mNumber)-32+1; // add 1 for the right side
			}
			//	to the scene safe switch
			ParameterLinkingCommand.mDestinationPath = mSceneSafeSwitch.GetObjectName();
			ParameterLinkingCommand.mDestinationParameter = 32768;
			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand,true);
		}

		// Input status and routing
		if (IsActivePhysicalInputWithNetObjects(mCurrentAudioSourceDetailsLeft,false))
		{
			// Links from a source channel that is an active physical input

			// Source data
			// from the source channel
			ParameterLinkingCommand.mSourcePath = ((cInputAudioSourceIOCardDetails)mCurrentAudioSourceDetailsLeft).GetAudioObjectPath();
			// For a digital card input, parameter 32769 drives the digital source combo and 32770
			// the SRC bypass switch, both read from the source with sync-to-source 255.
			ParameterLinkingCommand.mSourceParameter = 32769;
			//	to the digital source combo box selector
			ParameterLinkingCommand.mDestinationPath = mDigitalSourceComboBox.GetAudioDriver().GetAudioObject().GetObjectName();
			ParameterLinkingCommand.mDestinationParameter = 32768;
			ParameterLinkingCommand.mRemoveLink = RemoveLinks;
			ParameterLinkingCommand.mSyncToSource = 0xff;
			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand,true);

			// SRC Bypass status
			// from the source channel
			ParameterLinkingCommand.mSourcePath = ((cInputAudioSourceIOCardDetails)mCurrentAudioSourceDetailsLeft).GetAudioObjectPath();
			ParameterLinkingCommand.mSourceParameter = 32770;
			//	to the SRC bypass led switch
			ParameterLinkingCommand.mDestinationPath = mSRCBypassLEDSwitch.GetObjectName();
			ParameterLinkingCommand.mDestinationParameter = 32768;
			ParameterLinkingCommand.mRemoveLink = RemoveLinks;
			ParameterLinkingCommand.mSyncToSource = 0xff;
			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand,true);
		}

		// Once removed, the recorded paths are cleared so a second removal pass finds no expander
		// links to remove.
		if (RemoveLinks == 255)
		{
			// links have been removed, so clear the current expander paths
			mCurrentExpanderPathLeft = null;
			mCurrentExpanderPathRight = null;
		}
	}

    private class cChannelNameEnterPressedListener implements ChangeListener
        {
        public void stateChanged(ChangeEvent e)
            {
            // An empty name is refused and the stored name is put back; any other text is stored,
            // and it comes back through the mix channel name listener.
            if(mNameKeyboard.getText().equals(""))
                {
                DisplayThisMessage(mBlankNameMessage); //dont allow a blank name
                mNameKeyboard.SetText(mLiveManager.GetChannelName(mChannelStripType, mChannelStripTypeNumber));
                }
            else
                {
                mLiveManager.SetChannelName(mChannelStripType, mChannelStripTypeNumber, mNameKeyboard.getText());
                }
            }
        }

	/**
	 * Choosing a card reloads the port field's sockets, and UpdatePortTextfield then re-runs the
	 * dirty check.
	 */
	private class cSourceSelectSlotCharacterListener
		implements ChangeListener
	{

		@Override
		public void stateChanged( ChangeEvent e )
		{
			// do we still exist
			if( HaveWeBeenDestroyedYet() )
				return;

			UpdatePortTextfield();
		}

	}

	/**
	 * One instance serves both the Socket and the Channel fields.
	 */
	private class cSourceSelectChannelChangeListener
		implements ChangeListener
	{

		@Override
		public void stateChanged( ChangeEvent e )
		{
			// do we still exist
			if( HaveWeBeenDestroyedYet() )
				return;

			TestForDirtyStatus();
		}

	}

	private class cApplyButtonPressedActionListener
		implements ActionListener
	{

		@Override
		public void actionPerformed( ActionEvent e )
		{
			SourceSelectApplyButtonPressed();
		}

	}

    /**
     * The repeater parameter is 33484 plus the mix output number, and the right meter takes the
     * next one; e.g. output 6 in stereo gives 33490 and 33491.
     */
    private void CreateMeteringAssignments() //to metering repeater
        {
        if(mStereo)
            {
            mHPFPreAmpOutStereoLeftChannelMeter.SetMeteringRepeaterParameter(33484 + mChannelNumber);
            mHPFPreAmpOutStereoRightChannelMeter.SetMeteringRepeaterParameter(33484 + mChannelNumber + 1);
            }
        else
            {
            mHPFPreAmpOutMonoChannelMeter.SetMeteringRepeaterParameter(33484 + mChannelNumber); 
            }
        }

    private void SourceSelectCancelButtonPressed()
        {
        // SetSource then writes the current source back into the fields, and its deferred dirty
        // check disables Apply and Cancel again.
        DisconnectOurControllers(false);
        SetSource();
        }

    /**
     * Converts the selector to a source number and gives it to the channel mapper for this mix
     * output; only the left number is sent. Nothing here updates the window's own fields. An empty
     * socket selection leaves without a change.
     */
    private void SourceSelectApplyButtonPressed()
        {
        cAudioSource.eSourceType SourceType = 
                ((cSourceSelectSources)mSourceSelectCombo.getSelectedItem()).mSourceType;

        cSocket Socket;
        int SourceNumber;

        // Each remote branch ends in its own break, so control never runs on into the FX rack
        // case.
        switch(SourceType)
            {
            case SOURCE_STAGEBOX_INPUTS :
                Socket = mSourceSelectPortNumberTextField.GetItem();
                if(Socket == null) break; //cant make a change
                SourceNumber = Socket.GetSocketNumber();
 
                mChannelMapperDiscovery.SetMixExternalInputSource(mChannelNumber, 
                        new cAudioSource(SourceType, SourceNumber));

                break;
            case SOURCE_SURFACE_INPUTS:
                Socket = mSourceSelectPortNumberTextField.GetItem();
                if(Socket == null) break; //cant make a change
                SourceNumber = Socket.GetSocketNumber();

                mChannelMapperDiscovery.SetMixExternalInputSource(mChannelNumber, 
                        new cAudioSource(SourceType, SourceNumber));

                break;
            case SOURCE_REMOTE_A_INPUTS:
            case SOURCE_REMOTE_B_INPUTS: //Expander rack
                if(!((cSourceSelectSources)mSourceSelectCombo.getSelectedItem()).IsExpander())
                    { //Regular expander rack source type
                    // The Channel field is 1-based, so a shown 5 becomes source 4.
                    SourceNumber = mSourceSelectESChannelNumberTextField.GetValue() - 1; //decrease by one to get model
                    mChannelMapperDiscovery.SetMixExternalInputSource(mChannelNumber, 
                            new cAudioSource(SourceType, SourceNumber));

                    break;
                    }
                else
                    { //One of our arbitrary expander rack types
                    cExpanderRackSourceSelectSources ExpanderSource = 
                            (cExpanderRackSourceSelectSources)mSourceSelectCombo.getSelectedItem();
                    if(ExpanderSource.IsRemoteInputs())
                        { //I/Os from connected expander rack
                        int SourceNumberLeft = 0;
                        int SourceNumberRight = 0;
                        if(ExpanderSource.GetExpanderRackType() == ciLiveIdentity.eExpanderMixRackType.EXPANDER_1)
                            {
                            // Expander remote channels start at 16 for expander 1 and 48 for
                            // expander 2: shown channel 1 becomes 16 or 48. Any other rack type
                            // leaves the number at 0.
                            SourceNumberLeft = mSourceSelectESChannelNumberTextField.GetValue() + 15;
                            }
                        else if(ExpanderSource.GetExpanderRackType() == ciLiveIdentity.eExpanderMixRackType.EXPANDER_2)
                            {
                            SourceNumberLeft = mSourceSelectESChannelNumberTextField.GetValue() + 47;
                            }
                        
                        mChannelMapperDiscovery.SetMixExternalInputSource(mChannelNumber, 
                                new cAudioSource(SourceType, SourceNumberLeft));

                        break;
                        }
                    else
                        { //normal cards with regular type (A/B)
                        int RemoteStart = 0;
                        if(ExpanderSource.GetExpanderRackType() == ciLiveIdentity.eExpanderMixRackType.EXPANDER_1)
                            {
                            RemoteStart = 0;
                            }
                        else if(ExpanderSource.GetExpanderRackType() == ciLiveIdentity.eExpanderMixRackType.EXPANDER_2)
                            {
                            RemoteStart = 32;
                            }

                        // Local sockets are offset by 32 for expander 2, e.g. socket 3 becomes
                        // source 35.
                        Socket = mSourceSelectPortNumberTextField.GetItem();
                        if(Socket == null) break; //cant make a change
                        SourceNumber = Socket.GetSocketNumber();
                        SourceNumber += RemoteStart;

                        mChannelMapperDiscovery.SetMixExternalInputSource(mChannelNumber, 
                                new cAudioSource(SourceType, SourceNumber));
                        break;
                        }
                    }
            case SOURCE_RACK_OUTPUTS : //FX rack outputs
                // FX rack outputs take the FX field's index as the source number unchanged.
                SourceNumber = mFXUnitExpandedIOTextField.GetFXIOIndex();

                mChannelMapperDiscovery.SetMixExternalInputSource(mChannelNumber, 
                        new cAudioSource(SourceType, SourceNumber));

                break;
            case SOURCE_SURFACE_TALKBACK  :
            case SOURCE_MUTED_CHANNEL     : //no sub type to consider
                // Talkback and muted have no sub-selection, so the number is always 0.
                mChannelMapperDiscovery.SetMixExternalInputSource(mChannelNumber, 
                        new cAudioSource(SourceType, 0));

                break;
            default :
                cUtilityMethods.SendTrace("cMixChannelExternalInputWin::SourceSelectApplyButtonPressed() " +
                        "Unhandled Source Select Type: " + SourceType, mTraceManager, true);
            }
        }

    /**
     * Returns the transparent top layer of the thumbnail overlay.
     */
    public JComponent GetTopThumbnailComponent()
        {
        return mThumnailTopPanel;
        }

    /**
     * The source label goes in the top row and the gain or trim control beneath it; the old
     * contents are removed first because this runs on every thumbnail layout.
     */
    private void ConfigureThumbnailComponentPanel()
        {
        mThumnailBottomPanel.removeAll();

        /* place the label */
        GridBagConstraints GBConst = new GridBagConstraints();
        GBConst.gridx = 0;
        GBConst.gridy = 0;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.insets = new Insets(0, 0, 0, 0);
        GBConst.weightx = 1.0;
        GBConst.weighty = 1.0;
        mThumnailBottomPanel.add(mCurrentSourceLabel, GBConst);

        /* place the graphical component */
        GBConst.gridx = 0;
        GBConst.gridy = 1;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.insets = new Insets(0, 0, 0, 0);
        GBConst.weightx = 1.0;
        GBConst.weighty = 1.0;
        mThumnailBottomPanel.add(ThumbnailComponent(), GBConst);
        mThumnailBottomPanel.repaint();
        }

    /** this will never return null; the socket gain component is returned for a fitted analogue
     * input card or for a physical input socket of a connected expander, otherwise the channel trim component
     */
    private JComponent ThumbnailComponent()
        {
        // A card input shows gain only if the expected card is fitted and analogue; a fitted
        // digital card, or a missing card, falls through to trim.
        if(mCurrentAudioSourceLeft.mType.IsPhysicalInput()
                && mCurrentAudioSourceDetailsLeft instanceof cInputAudioSourceIOCardDetails)
            {
            cInputAudioSourceIOCardDetails AudioSourceIOCardDetails = 
                    (cInputAudioSourceIOCardDetails)mCurrentAudioSourceDetailsLeft;

            if((AudioSourceIOCardDetails.GetIsAppropriateCardFitted() && AudioSourceIOCardDetails.GetIsAnalogue()))
                {
                return mThumbnailSocketGainPanel;
                }
            }
        else if(ciLiveUtilityMethods.FromConnectedExpander(mLiveManager, mCurrentAudioSourceLeft)
                && (((mCurrentAudioSourceLeft.mNumber >= 0) && (mCurrentAudioSourceLeft.mNumber <= 15)) ||
                                ((mCurrentAudioSourceLeft.mNumber >= 32) && (mCurrentAudioSourceLeft.mNumber <= 47))))
            {
            // Sources 0 to 15 and 32 to 47 are the expander local-input ranges used throughout
            // this window; 20, for example, shows trim.
            return mThumbnailSocketGainPanel; //this socket refers to a physical input
            }
        return mThumbnailChannelTrimPanel;
        }

    /**
     * Listener objects that must be removed later are kept in fields, so RemoveListeners can hand
     * back the same instances.
     */
    private void AddListeners()
        {
        cSourceSelectChannelChangeListener SourceSelectChannelChangeListener =
                                new cSourceSelectChannelChangeListener();
        
        /* source select functionality */
        mSourceSelectCombo.addItemListener(new cSourceSelectComboItemListener());
        mSourceSelectPortNumberTextField.AddChangeListener(SourceSelectChannelChangeListener);
        mSourceSelectSlotCharacterTextField.AddChangeListener(new cSourceSelectSlotCharacterListener());
        mSourceSelectESChannelNumberTextField.AddChangeListener(SourceSelectChannelChangeListener);
        mFXUnitExpandedIOTextField.AddChangeListener(new cFXUnitNumberChangeListener());

        mSourceSelectApplyButton.addActionListener(new cApplyButtonPressedActionListener());

        mSourceSelectCancelButton.addActionListener(new cCancelButtonPressedActionListener());

        /* name + colour synchronisation */
        mInputChannelNameChangeListener = new cInputChannelNameChangeListener();
        // The input channel listener is registered for names only, with a null colour listener.
        mLiveManager.AddChannelNamesAndColoursChangeListener(
                cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL, mInputChannelNameChangeListener,
                    null);
        mMixChannelColourChangeListener = new cMixChannelColourChangeListener();
        mMixChannelNameChangeListener = new cMixChannelNameChangeListener();
        mLiveManager.AddChannelNamesAndColoursChangeListener(
                cMixConfigurationSettings.eChannelStripType.MIXES_CHANNEL_TYPES, mMixChannelNameChangeListener,
            mMixChannelColourChangeListener);

        /* other listeners */
        mNameKeyboard.AddEnterPressedListener(new cChannelNameEnterPressedListener());

        mAudioSourceDetailsChangeListener = new cAudioSourceDetailsChangeListener();
        mAudioSourceDetailsManager.AddInputChannelAudioSourceChangedListener(mAudioSourceDetailsChangeListener);
        mAudioSourceDetailsManager.AddMixExternalInputAudioSourceChangedListener(mAudioSourceDetailsChangeListener);
        mAudioSourceDetailsManager.AddTalkBackAudioSourceChangedListener(mAudioSourceDetailsChangeListener);
        mAudioSourceDetailsManager.AddPAFLExternalInputAudioSourceChangedListener(mAudioSourceDetailsChangeListener);

        mInsertChangeListener = new cInsertChangeListener();
        mChannelMapperDiscovery.AddInputInsertReturnSourceChangeListener(mInsertChangeListener);
        mChannelMapperDiscovery.AddMixInsertReturnSourceChangeListener(mInsertChangeListener);

        mSourceSelectSourcesChangeListener = new cSourceSelectSourcesChangeListener();
        mLiveManager.GetSourceSelectOptionsManager().
                AddSourceSelectSourcesChangeListener(mSourceSelectSourcesChangeListener);
        }

    /**
     * The managers are checked for null before removing from them; the source-select listener is
     * dropped once removed.
     */
    private void RemoveListeners()
        {
        if(mAudioSourceDetailsManager != null)
            {
            mAudioSourceDetailsManager.
                    RemoveInputChannelAudioSourceChangedListener(mAudioSourceDetailsChangeListener);
            mAudioSourceDetailsManager.
                    RemoveMixExternalInputAudioSourceChangedListener(mAudioSourceDetailsChangeListener);
            mAudioSourceDetailsManager.
                    RemoveTalkbackAudioSourceChangedListener(mAudioSourceDetailsChangeListener);
            mAudioSourceDetailsManager.
                    RemovePAFLExternalInputAudioSourceChangedListener(mAudioSourceDetailsChangeListener);
            }
        if(mChannelMapperDiscovery != null)
            {
            mChannelMapperDiscovery.RemoveInputInsertReturnSourceChangeListener(mInsertChangeListener);
            mChannelMapperDiscovery.RemoveMixInsertReturnSourceChangeListener(mInsertChangeListener);
            }
        mLiveManager.RemoveChannelNamesAndColoursChangeListener(
                cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL, mInputChannelNameChangeListener, null);
        mLiveManager.RemoveChannelNamesAndColoursChangeListener(
                cMixConfigurationSettings.eChannelStripType.MIXES_CHANNEL_TYPES, mMixChannelNameChangeListener,
                mMixChannelColourChangeListener);
        mLiveManager.GetSourceSelectOptionsManager().RemoveSourceSelectSourcesChangeListener(mSourceSelectSourcesChangeListener);
        mSourceSelectSourcesChangeListener = null;
        }

    /**
     * setSelectedItem raises a SELECTED event, which the combo listener ignores because the item
     * equals the stored colour.
     */
    private void UpdateChannelSettingsColour()
        {
        mColourComboBox.setSelectedItem(mLiveManager.GetChannelColour(mChannelStripType, mChannelStripTypeNumber));
        }

    private void UpdatePortTextfield()
        { //display the correct ports for this card character
        cVirtualCard VCard = mSourceSelectSlotCharacterTextField.GetItem();
        // With no card selected the port field keeps its current sockets and no dirty check is
        // run.
        if(VCard != null)
            {
            mSourceSelectPortNumberTextField.SetModel(VCard.GetSockets(), 
                        mAHNet, mTraceManager);
            mSourceSelectPortNumberTextField.SetPresentationObject(
                        cCardManager.GetSocketPresentation(mStereo));
            TestForDirtyStatus();
            }
        }

    /**
     * Loads the cards for the selected type: stage box cards, surface cards, or an expander's
     * cards for Remote B. Other types leave the slot field as it is.
     */
    private void UpdateSlotCharacterRange()
        {
        if(((cSourceSelectSources)mSourceSelectCombo.getSelectedItem()).mSourceType
                == cAudioSource.eSourceType.SOURCE_STAGEBOX_INPUTS)
            { //stagebox
            mSourceSelectSlotCharacterTextField.SetModel(
                mLiveManager.GetStageBoxDiscoveryObject().GetCardManager().
                            GetVirtualInputCards(), 
                                mAHNet, mTraceManager);
            }
        else if(((cSourceSelectSources)mSourceSelectCombo.getSelectedItem()).mSourceType
                == cAudioSource.eSourceType.SOURCE_SURFACE_INPUTS)
            { //slots
            mSourceSelectSlotCharacterTextField.SetModel(
                mDL5000DiscoveryObject.GetCardManager().GetVirtualInputCards(), 
                            mAHNet, mTraceManager);
            }
        else if(((cSourceSelectSources)mSourceSelectCombo.getSelectedItem()).mSourceType
                == cAudioSource.eSourceType.SOURCE_REMOTE_B_INPUTS)
            { //remote B cards
            // Remote B cards come from the expander that the chosen entry names; a plain Remote B
            // entry takes the first expander if it is present, otherwise the second. With neither
            // present, the slot model is not changed.
            if(mLiveManager.HasExpander1() && !(((cSourceSelectSources)mSourceSelectCombo.getSelectedItem()).IsExpander()
                    && ((cExpanderRackSourceSelectSources)mSourceSelectCombo.getSelectedItem()).GetExpanderRackType() == ciLiveIdentity.eExpanderMixRackType.EXPANDER_2))
                {
                mSourceSelectSlotCharacterTextField.SetModel(
                    mLiveManager.GetExpander1().GetCardManager().GetVirtualInputCards(), 
                                mAHNet, mTraceManager);                
                }
            else if(mLiveManager.HasExpander2())
                {
                mSourceSelectSlotCharacterTextField.SetModel(
                    mLiveManager.GetExpander2().GetCardManager().GetVirtualInputCards(), 
                                mAHNet, mTraceManager);                
                }
            }
        }

	/**
	 * Writes the current source into the selector and the labels. The flag stops the field writes
	 * from running the dirty check halfway through, and a single check is queued once all fields
	 * are set.
	 */
	private void SetSource()
	{
		mDisableListeners = true;
		try
		{
			// Remote B numbers can belong to an expander, so they need the ranges below to choose
			// the right combo entry.
			if( mCurrentAudioSourceLeft.mType != cAudioSource.eSourceType.SOURCE_REMOTE_B_INPUTS )
			{
				cSourceSelectSources.SelectComboIndexBySourceType( mSourceSelectCombo, mCurrentAudioSourceLeft.mType, mSourceSelectSources );
			}
			else
			{
				// We need to check if this source is arriving from a connected console and where it is coming
				// from there.
				boolean		Expander = false;
				// Remote B numbering: 0 to 15 are expander 1 local inputs, 16 to 31 expander 1
				// remote channels when its RAB board is fitted, 32 to 47 expander 2 local inputs,
				// and 48 to 63 expander 2 remote channels.
				if(( mCurrentAudioSourceLeft.mNumber >= 0 ) && ( mCurrentAudioSourceLeft.mNumber <= 15 ))
				{
					if( mLiveManager.HasExpander1() )
					{
						Expander = true;
						mSourceSelectCombo.setSelectedItem( mLiveManager.GetSourceSelectOptionsManager().GetExpander1LocalSource() );
					}
				}
				else if(( mCurrentAudioSourceLeft.mNumber >= 16 ) && ( mCurrentAudioSourceLeft.mNumber <= 31 ))
				{
					if(( mLiveManager.HasExpander1() ) && ( mLiveManager.GetExpander1().GetRABBoardFitted( cAudioSource.eSourceType.SOURCE_REMOTE_B_INPUTS )))
					{
						Expander = true;
						mSourceSelectCombo.setSelectedItem( mLiveManager.GetSourceSelectOptionsManager().GetExpander1RemoteSource() );
					}
				}
				else if(( mCurrentAudioSourceLeft.mNumber >= 32 ) && ( mCurrentAudioSourceLeft.mNumber <= 47 ))
				{
					if( mLiveManager.HasExpander2() )
					{
						Expander = true;
						mSourceSelectCombo.setSelectedItem( mLiveManager.GetSourceSelectOptionsManager().GetExpander2LocalSource() );
					}
				}
				else if(( mCurrentAudioSourceLeft.mNumber >= 48 ) && ( mCurrentAudioSourceLeft.mNumber <= 63 ))
				{
					if(( mLiveManager.HasExpander2() ) && ( mLiveManager.GetExpander2().GetRABBoardFitted( cAudioSource.eSourceType.SOURCE_REMOTE_B_INPUTS )))
					{
						Expander = true;
						mSourceSelectCombo.setSelectedItem( mLiveManager.GetSourceSelectOptionsManager().GetExpander2RemoteSource() );
					}
				}
				// If no expander matched, the plain entry for the type is chosen.
				if( !Expander )
				{
					cSourceSelectSources.SelectComboIndexBySourceType( mSourceSelectCombo, mCurrentAudioSourceLeft.mType, mSourceSelectSources );
				}
			}

			// Refreshes the splits viewer and usage labels for the current sources before the
			// fields are filled.
			UpdateChannelList();
			
			// Select the card and socket of a physical input.
			if(( mCurrentAudioSourceDetailsLeft instanceof cInputAudioSourceIOCardDetails ) && ( mCurrentAudioSourceLeft.mType.IsPhysicalInput() ))
			{
				cVirtualCard		VCard = null;
				cSocket				CMSocket = null;
				if( mCurrentAudioSourceLeft.mType == cAudioSource.eSourceType.SOURCE_STAGEBOX_INPUTS )
				{
					CMSocket = mLiveManager.GetStageBoxDiscoveryObject().GetCardManager().GetInputSocketLookup( mCurrentAudioSourceLeft.mNumber );
				}
				else if( mCurrentAudioSourceLeft.mType == cAudioSource.eSourceType.SOURCE_SURFACE_INPUTS )
				{
					CMSocket = mDL5000DiscoveryObject.GetCardManager().GetInputSocketLookup( mCurrentAudioSourceLeft.mNumber );						
				}
				if( CMSocket != null )
				{
					VCard = CMSocket.GetVirtualParent();
				}
				// Setting the card first gives the port field the right sockets before the socket
				// itself is chosen.
				mSourceSelectSlotCharacterTextField.SetDataItem( VCard );
				if( VCard != null )
				{
					final cSocket	FCMSocket = CMSocket;
					// Queued on the event thread ahead of the dirty check queued at the end of
					// this method, so that check sees the restored socket.
					SwingUtilities.invokeLater(	new Runnable()
													{public void run()
														{
															if( HaveWeBeenDestroyedYet() ) {return;}
															UpdatePortTextfield();
															mSourceSelectPortNumberTextField.SetDataItem( FCMSocket );
														}});							
				}
			}
			else if( mCurrentAudioSourceLeft.mType.IsRemote() )
			{
				if( mCurrentAudioSourceLeft.mType == cAudioSource.eSourceType.SOURCE_REMOTE_A_INPUTS )
				{
					// Remote A numbers are shown 1-based, e.g. source 9 shows 10.
					mSourceSelectESChannelNumberTextField.SetValueByPost( mCurrentAudioSourceLeft.mNumber+1 );
				}
				else
				{
					if(( mCurrentAudioSourceLeft.mNumber >= 0 ) && ( mCurrentAudioSourceLeft.mNumber <= 15 ) && ( mLiveManager.HasExpander1() ))
					{
						cVirtualCard		VCard = null;
						// Expander 1 local inputs are looked up directly by source number on
						// expander 1's card manager.
						cSocket				CMSocket = mLiveManager.GetExpander1().GetCardManager().GetInputSocketLookup( mCurrentAudioSourceLeft.mNumber );
						if( CMSocket != null )
						{
							VCard = CMSocket.GetVirtualParent();
						}
						mSourceSelectSlotCharacterTextField.SetDataItem( VCard );
						if( VCard != null )
						{
							final cSocket	FCMSocket = CMSocket;
							SwingUtilities.invokeLater(	new Runnable()
															{public void run()
																{
																	if( HaveWeBeenDestroyedYet() ) {return;}
																	UpdatePortTextfield();
																	mSourceSelectPortNumberTextField.SetDataItem( FCMSocket );
																}});							
						}
					}
					else if(( mCurrentAudioSourceLeft.mNumber >= 16 ) && ( mCurrentAudioSourceLeft.mNumber <= 31 ) && ( mLiveManager.HasExpander1() ))
					{
						// It could be the B Channel or OCA
						if( mLiveManager.GetExpander1().GetRABBoardFitted( cAudioSource.eSourceType.SOURCE_REMOTE_B_INPUTS ))
						{
							// With the board fitted, channel 16 shows as 1, matching the +15 used
							// by Apply.
							mSourceSelectESChannelNumberTextField.SetValueByPost( mCurrentAudioSourceLeft.mNumber - 15 );
						}
						else
						{
							mSourceSelectESChannelNumberTextField.SetValueByPost( mCurrentAudioSourceLeft.mNumber + 1 );								
						}
					}
					else if(( mCurrentAudioSourceLeft.mNumber >= 32 ) && ( mCurrentAudioSourceLeft.mNumber <= 47 ) && ( mLiveManager.HasExpander2() ))
					{
						cVirtualCard		VCard = null;
						// Expander 2 local inputs are numbered from 32, so 32 is taken off before
						// the socket lookup, e.g. 35 looks up socket 3.
						cSocket				CMSocket = mLiveManager.GetExpander2().GetCardManager().GetInputSocketLookup( mCurrentAudioSourceLeft.mNumber-32 );
						if( CMSocket != null )
						{
							VCard = CMSocket.GetVirtualParent();
						}
						mSourceSelectSlotCharacterTextField.SetDataItem( VCard );
						if( VCard != null )
						{
							final cSocket	FCMSocket = CMSocket;
							SwingUtilities.invokeLater(	new Runnable()
															{public void run()
																{
																	if( HaveWeBeenDestroyedYet() ) {return;}
																	UpdatePortTextfield();
																	mSourceSelectPortNumberTextField.SetDataItem( FCMSocket );
																}});							
						}
					}
					else if(( mCurrentAudioSourceLeft.mNumber >= 48 ) && ( mCurrentAudioSourceLeft.mNumber <= 63 ) && ( mLiveManager.HasExpander2() ))
					{
						// It could be the B Channel or OCA
						if( mLiveManager.GetExpander2().GetRABBoardFitted( cAudioSource.eSourceType.SOURCE_REMOTE_B_INPUTS ))
						{
							// With the board fitted, channel 48 shows as 1, matching the +47 used
							// by Apply.
							mSourceSelectESChannelNumberTextField.SetValueByPost( mCurrentAudioSourceLeft.mNumber - 47 );
						}
						else
						{
							mSourceSelectESChannelNumberTextField.SetValueByPost( mCurrentAudioSourceLeft.mNumber + 1 );								
						}
					}
					else
					{
						// Any Remote B number not claimed by a present expander is shown as a
						// plain channel, 1-based.
						mSourceSelectESChannelNumberTextField.SetValueByPost( mCurrentAudioSourceLeft.mNumber + 1 );							
					}
				}
			}
			else if( mCurrentAudioSourceLeft.mType == cAudioSource.eSourceType.SOURCE_RACK_OUTPUTS )
			{
				mFXUnitExpandedIOTextField.SetFXIOIndex( mCurrentAudioSourceLeft.mNumber );
			}
			
			// If it is a source sourceable option card we cannot just assume that any old preamp will do.
			// Test to see if the option card is fitted. Otherwise we may greatly confuse the user!
			if(( mCurrentAudioSourceDetailsLeft instanceof cInputAudioSourceIOCardDetails ) && ( mCurrentAudioSourceLeft.mType.IsPhysicalInput() ))
			{
				cInputAudioSourceIOCardDetails AudioSourceIOCardDetails = (cInputAudioSourceIOCardDetails)mCurrentAudioSourceDetailsLeft;							
				// A fitted card gives a title like "PreAmp - <unit> (<source>) Analogue" and puts
				// the bare source text in the thumbnail label.
				if( AudioSourceIOCardDetails.GetIsAppropriateCardFitted() )
				{
					String Source = AudioSourceIOCardDetails.GetAudioSourceAsString();
					if( AudioSourceIOCardDetails.GetIsAnalogue() )
					{
						mSourceLabel.SetText( "PreAmp - "+AudioSourceIOCardDetails.GetUnitName()+" ("+Source+") Analogue" );
					}
					else
					{
						mSourceLabel.SetText( "PreAmp - "+AudioSourceIOCardDetails.GetUnitName()+" ("+Source+") Digital" );
					}

					mCurrentSourceLabel.SetText( Source );
				}
				else
				{
					mSourceLabel.SetText( "PreAmp - Card Not Fitted" );
					mCurrentSourceLabel.SetText( "Card Not Fitted" );
				}
			}
			else if(( mCurrentAudioSourceDetailsLeft instanceof cAudioSourceRemoteDetails ) && ( mCurrentAudioSourceLeft.mType.IsRemote() ))
			{
				// Is the remote audio board fitted and its input configurable.
				if( mLiveManager.GetStageBoxDiscoveryObject().IsRABBoardFittedAndInputConfigurable( mCurrentAudioSourceLeft.mType ))
				{				
					String	Source;
					// Expander inputs use their own source strings; stereo shows the left and
					// right sources joined as "L / R".
					if( ciLiveUtilityMethods.FromConnectedExpander( mLiveManager, mCurrentAudioSourceLeft ))
					{
						if( !mStereo )
						{
							Source = ciLiveUtilityMethods.GetAudioSourceStringForExpanderInput( mCurrentAudioSourceLeft );
						}
						else
						{
							Source = ciLiveUtilityMethods.GetAudioSourceStringForExpanderInput( mCurrentAudioSourceLeft )+" / "+ciLiveUtilityMethods.GetAudioSourceStringForExpanderInput( mCurrentAudioSourceRight );							
							
						}
					}
					else
					{
						if( mStereo )
						{
							Source = mCurrentAudioSourceDetailsLeft.GetAudioSourceAsString()+" / "+mCurrentAudioSourceDetailsRight.GetAudioSourceAsString();
						}
						else
						{
							Source = mCurrentAudioSourceDetailsLeft.GetAudioSourceAsString();
						}
					}
					mSourceLabel.SetText( "PreAmp - "+Source );
					mCurrentSourceLabel.SetText( Source );	
				}
				else
				{
					mSourceLabel.SetText( "PreAmp - Card Not Fitted" );
				}
			}
			else if( mCurrentAudioSourceLeft.mType == cAudioSource.eSourceType.SOURCE_MUTED_CHANNEL )
			{
				// A muted source is shown as unassigned in both the title and the thumbnail.
				mSourceLabel.SetText( "PreAmp - Unassigned" );
				mCurrentSourceLabel.SetText( "Unassigned" );
			}
			else if( mCurrentAudioSourceLeft.mType == cAudioSource.eSourceType.SOURCE_RACK_OUTPUTS )
			{
				mSourceLabel.SetText( "PreAmp - "+mCurrentAudioSourceDetailsLeft.GetAudioSourceAsString() );
				mCurrentSourceLabel.SetText( cAudioSourceFXCardDetails.GetFXRackOutputDescription( mCurrentAudioSourceLeft.mNumber ));
			}
			else if( mCurrentAudioSourceLeft.mType == cAudioSource.eSourceType.SOURCE_SURFACE_TALKBACK )
			{
				mSourceLabel.SetText( "PreAmp - Surface Talkback Mic" );
				mCurrentSourceLabel.SetText( "Surface Talkback" );				
			}
		}
		finally
		{
			// Reset in finally so an exception cannot leave every later dirty check switched off.
			mDisableListeners = false;
		}
		// Deferred so it runs after the port selections queued above.
		SwingUtilities.invokeLater(	new Runnable()
										{public void run()
											{
												if( HaveWeBeenDestroyedYet() ) {return;}
												TestForDirtyStatus();
											}});
	}

	/**
	 * Points the splits viewer at this channel's target and sources, repacks the popup for the new
	 * list, refills the usage labels, and shows or hides the usage panel.
	 */
	private void UpdateChannelList()
	{
		cAudioTarget TLeft = cChannelMapperDiscovery.GetAudioTargetForChannelSource( mChannelStripType, mChannelStripTypeNumber );
		
		mSplitsViewer.SetCurrrentAudioTarget( TLeft, null );
		mSplitsViewer.SetAudioSourcesToView( mCurrentAudioSourceLeft, mCurrentAudioSourceRight, 0 );
		mChannelListPopup.mJPopup.Pack();
		
		UpdateUsageLabels();
		// With no other usages the panel is hidden and the popup closed; an open popup is marked
		// to reopen once usages return.
		if( mSplitsViewer.GetNumberOfSourcesFound() == 0 )
		{
			// Do not allow the popup window to be displayed.
			mSourceUsePanel.setVisible( false );
			mChannelListPopup.HidePopup();

			if( mPopupState == eSourcePopupState.DISPLAYING )
			{
				mPopupState = eSourcePopupState.HIDDEN_AND_SHOULD_REDISPLAY;
			}
		}
		else
		{
			mSourceUsePanel.setVisible( true );
			// The popup reopens only when the usage panel is actually on screen, since it is
			// anchored to the panel's button.
			if(( mPopupState == eSourcePopupState.HIDDEN_AND_SHOULD_REDISPLAY ) && ( mSourceUsePanel.isShowing()))
			{
				mChannelListPopup.ShowPopup();
				mPopupState = eSourcePopupState.DISPLAYING;
			}
		}
	}

	/**
	 * At most two usages are shown: with five found only the first two appear; with one found the
	 * second label stays blank.
	 */
	private void UpdateUsageLabels()
	{
		ClearSourceUses();
		int Limit = Math.min( 2, mSplitsViewer.GetNumberOfSourcesFound() );
		for( int i = 0; i < Limit; i++ )
		{
			mSourceUses[i].SetText( mSplitsViewer.GetSourceFound( i ));
		}
	}

	/**
	 * A single space keeps each label's height while empty.
	 */
	private void ClearSourceUses()
	{
		for( int i = 0; i < mSourceUses.length; i++ )
		{
			mSourceUses[i].SetText( " " );
		}		
	}

	@Override
	public void paint( Graphics g )
	{
		super.paint( g );
		// While a reopen is pending, each repaint retries it; UpdateChannelList reopens only once
		// the usage panel is showing.
		if( mPopupState == eSourcePopupState.HIDDEN_AND_SHOULD_REDISPLAY )
		{
			UpdateChannelList();
		}
	}

	/**
	 * True when the input channel mapper for mChannelNumber lists more than one usage of the given
	 * source.
	 */
	private boolean IsUsedForMultipleChannels( cAudioSource Source )
	{
		cChannelMapperDiscovery Cmapper = mLiveManager.GetChannelMapperDiscoveryManager().GetChannelMapperDiscoveryForChannel(
																		cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL, mChannelNumber );

		return Cmapper.GetUsagesAsChannelSource( Source ).size() > 1;
	}

	/**
	 * Reads the current source and details for this mix output. For stereo, left Remote A 10 gives
	 * right Remote A 11, and the right details come from output mChannelNumber + 1.
	 */
	private void NewChannelAudioSourceDetails()
	{
		mCurrentAudioSourceLeft = mChannelMapperDiscovery.GetExternalInputSource( mChannelNumber );
		mCurrentAudioSourceDetailsLeft = mAudioSourceDetailsManager.GetMixExternalInputAudioSourceDetails( mChannelNumber );
		if( mStereo )
		{
			// The muted case is found by reference to the shared muted source, so the right side
			// reuses that same object.
			if( mCurrentAudioSourceLeft == cAudioSource.MUTED_AUDIO_SOURCE )
			{
				mCurrentAudioSourceRight = cAudioSource.MUTED_AUDIO_SOURCE;
			}
			else
			{
				mCurrentAudioSourceRight = new cAudioSource( mCurrentAudioSourceLeft.mType, mCurrentAudioSourceLeft.mNumber+1 );
			}
			mCurrentAudioSourceDetailsRight = mAudioSourceDetailsManager.GetMixExternalInputAudioSourceDetails( mChannelNumber+1 );
		}
		else
		{
			mCurrentAudioSourceRight = null;
			mCurrentAudioSourceDetailsRight = null;
		}
	}

	/**
	 * Clears the socket and sets the Channel field to the first sourceable channel, 1-based;
	 * Remote A uses the OCA channels and every other type the OCB channels.
	 */
	private void ResetSourceSelectChannelNumbers()
	{
		mSourceSelectPortNumberTextField.SetValue( 0 );
		int RemoteStartChannel;
		if( ((cSourceSelectSources)mSourceSelectCombo.getSelectedItem()).mSourceType == cAudioSource.eSourceType.SOURCE_REMOTE_A_INPUTS )
		{
			RemoteStartChannel = 1+mLiveManager.GetStageBoxDiscoveryObject().GetCardManager().GetRemoteAudioCard().GetFirstSourceableChannel( cOptionCardIdentity.eOCType.OCA );
		}
		else
		{
			RemoteStartChannel = 1+mLiveManager.GetStageBoxDiscoveryObject().GetCardManager().GetRemoteAudioCard().GetFirstSourceableChannel( cOptionCardIdentity.eOCType.OCB );
		}
		mSourceSelectESChannelNumberTextField.SetValueByPost( RemoteStartChannel );
	}

	/**
	 * Changing the FX output only re-runs the dirty check.
	 */
	private class cFXUnitNumberChangeListener
		implements ChangeListener
	{

		public cFXUnitNumberChangeListener()
		{
		}

		@Override
		public void stateChanged( ChangeEvent e )
		{
			// do we still exist
			if( HaveWeBeenDestroyedYet() )
				return;

			TestForDirtyStatus();
		}

	}

	/**
	 * Sets Apply and Cancel from two results: CanUse, false when the selection is already an
	 * insert return or the slot is out of range, and DifferentSrc, true when the selector differs
	 * from the current source. Cancel is enabled whenever they differ; Apply needs both and a
	 * complete selection.
	 */
	private void TestForDirtyStatus()
	{
		// do we still exist
		if( HaveWeBeenDestroyedYet() )
			return;

		// Returns while SetSource fills the fields; SetSource queues its own check afterwards.
		if( mDisableListeners )
			return;

		String XLRusedAsReturn = CheckXLRUsedInReturn();
		boolean CanUse = false;
		if( XLRusedAsReturn != null )
		{
			mReturnFoundLabel.SetText( XLRusedAsReturn );
			mAlreadyAssignedIconLabel.setVisible( true );
		}
		else
		{
			CanUse = true;
			mReturnFoundLabel.SetText( " " );
			mAlreadyAssignedIconLabel.setVisible( false );
		}

		cSourceSelectSources ComboSelectSource = (cSourceSelectSources)mSourceSelectCombo.getSelectedItem();

		boolean DifferentSrc = false;

		// An invalid entry leaves DifferentSrc false, so both buttons end up disabled.
		if( !cSourceSelectSources.IsSourceInvalid( ComboSelectSource ) )
		{

			if( ComboSelectSource.mSourceType != mCurrentAudioSourceLeft.mType )
				DifferentSrc = true;

			if( ( ComboSelectSource.mSourceType.IsPhysicalInput() ) )
			{
				// An out-of-range slot blocks Apply even when a different socket is shown.
				if( mSourceSelectSlotCharacterTextField.GetInRange() )
				{
					cSocket Socket = (cSocket)mSourceSelectPortNumberTextField.GetItem();
					if( Socket != null )
					{
						if( Socket.GetSocketNumber() != mCurrentAudioSourceLeft.mNumber )
							DifferentSrc = true;
					}
				}
				else
					CanUse = false;

			}
			else if( ComboSelectSource.mSourceType.IsRemote() )
			{
				if( !ComboSelectSource.IsExpander() )
				{
					// The field is 1-based, so shown 5 matches source 4.
					int SourceShownLeft = mSourceSelectESChannelNumberTextField.GetValue()-1;

					if( SourceShownLeft != mCurrentAudioSourceLeft.mNumber )
						DifferentSrc = true;
				}
				else if( ( (cExpanderRackSourceSelectSources)ComboSelectSource ).IsLocalInputs() )
				{
					// local inputs
					if( ( ( mCurrentAudioSourceLeft.mNumber >= 16 ) && ( mCurrentAudioSourceLeft.mNumber <= 31 ) ) ||
						( ( mCurrentAudioSourceLeft.mNumber >= 48 ) && ( mCurrentAudioSourceLeft.mNumber <= 63 ) ) )
					{
						// inputs are no longer local
						DifferentSrc = true;
					}
					else
					{
						// inputs are local, so we need to check the input sockets / racks match
						int Start = 0;
						// Local sources use their own rack's socket numbering: e.g. current 35 is
						// checked against expander 2, socket 3.
						cStageBoxDiscoveryObject Rack = null;
						if( mCurrentAudioSourceLeft.mNumber <= 31 )
						{
							Start = 0;
							Rack = mLiveManager.GetExpander1();
						}
						else
						{
							Start = 32;
							Rack = mLiveManager.GetExpander2();
						}

						// check the racks actually match (type)
						if( Rack != null )
						{
							if( ( (cExpanderRackSourceSelectSources)ComboSelectSource ).GetExpanderRackType() != Rack.GetExpanderMixRackType() )
							{
								DifferentSrc = true;
							}
						}

						int Socket = mCurrentAudioSourceLeft.mNumber-Start;

						if( Rack != null )
						{
							// only need to check slot and port as rack type was checked above; a number
							// with no socket on this rack, or no port shown, also differs
							cSocket CurrentSocket = Rack.GetCardManager().GetInputSocketLookup( Socket );
							DifferentSrc |= CurrentSocket == null || mSourceSelectPortNumberTextField.GetItem() == null
								|| !CurrentSocket.GetVirtualParent().equals( mSourceSelectSlotCharacterTextField.GetItem() )
								|| mSourceSelectPortNumberTextField.GetItem().GetSocketNumber() != mCurrentAudioSourceLeft.mNumber-Start;

							// The right side must be the next socket on the same card, so the
							// shown socket plus one must equal the right source's socket.
							if( mStereo )
							{
								Socket  = mCurrentAudioSourceRight.mNumber-Start;
								CurrentSocket = Rack.GetCardManager().GetInputSocketLookup( Socket );
								DifferentSrc |= CurrentSocket == null || mSourceSelectPortNumberTextField.GetItem() == null
									|| !CurrentSocket.GetVirtualParent().equals( mSourceSelectSlotCharacterTextField.GetItem() )
									|| mSourceSelectPortNumberTextField.GetItem().GetSocketNumber() + 1 != mCurrentAudioSourceRight.mNumber-Start;
							}
						}
						else
							DifferentSrc = true;

					}

				}
				else
				{
					// Expander remote channels start at 16 or 48, so current 50 on expander 2
					// matches a shown channel of 3.
					int Start = 0;
					if( ( (cExpanderRackSourceSelectSources)ComboSelectSource ).GetExpanderRackType() == ciLiveIdentity.eExpanderMixRackType.EXPANDER_1)
					{
						Start = 16;
					}
					else if( ( (cExpanderRackSourceSelectSources)ComboSelectSource ).GetExpanderRackType() == ciLiveIdentity.eExpanderMixRackType.EXPANDER_2)
					{
						Start = 48;
					}

					if( mSourceSelectESChannelNumberTextField.GetValue()-1 != mCurrentAudioSourceLeft.mNumber-Start )
						DifferentSrc = true;

				}

			}
			else if( ComboSelectSource.mSourceType == cAudioSource.eSourceType.SOURCE_RACK_OUTPUTS )
			{
				if( mFXUnitExpandedIOTextField.GetFXIOIndex() != mCurrentAudioSourceLeft.mNumber )
				{
					DifferentSrc = true;
				}

			}


		}

		// Apply needs a complete, usable choice: a valid socket for physical inputs, a fitted and
		// configurable board for remote types, and nothing more for muted, talkback and FX
		// outputs.
		if( DifferentSrc )
		{
			mSourceSelectCancelButton.setEnabled( true );

			if( !CanUse )
				mSourceSelectApplyButton.setEnabled( false );
			else
			{
				if( ComboSelectSource.mSourceType.IsPhysicalInput() && ( mSourceSelectPortNumberTextField.GetItem() != null ) && mSourceSelectPortNumberTextField.GetItem().IsValid() )
					mSourceSelectApplyButton.setEnabled( true );
				else if( ComboSelectSource.mSourceType == cAudioSource.eSourceType.SOURCE_MUTED_CHANNEL )
					mSourceSelectApplyButton.setEnabled( true );
				else if( ComboSelectSource.mSourceType == cAudioSource.eSourceType.SOURCE_SURFACE_TALKBACK )
					mSourceSelectApplyButton.setEnabled( true );
				else if( ComboSelectSource.mSourceType.IsRemote() )
				{
					// check installed
					if( mLiveManager.GetStageBoxDiscoveryObject().IsRABBoardFittedAndInputConfigurable( ComboSelectSource.mSourceType ) )
						mSourceSelectApplyButton.setEnabled( true );
					else
						mSourceSelectApplyButton.setEnabled( false );
				}
				else if( ComboSelectSource.mSourceType == cAudioSource.eSourceType.SOURCE_RACK_OUTPUTS )
				{
					mSourceSelectApplyButton.setEnabled( true );
				}
				else
					mSourceSelectApplyButton.setEnabled( false );
			}
		}
		else
		{
			// With nothing changed both buttons are off.
			mSourceSelectApplyButton.setEnabled( false );
			mSourceSelectCancelButton.setEnabled( false );
		}

	}

	// Check XLR used as return function....
	private String CheckXLRUsedInReturn()
	{
		// Returns a description of the first insert-return usage of the selected source, then of
		// its right partner for stereo, then of a paired-XLR usage on card ident 3; null when
		// there is none or the selection is incomplete.
		cAudioSource.eSourceType SrcType = ( (cSourceSelectSources)mSourceSelectCombo.getSelectedItem() ).mSourceType;

		// A muted source is never an insert return.
		if( SrcType == cAudioSource.eSourceType.SOURCE_MUTED_CHANNEL )
			return null;

		// The number is built the same way Apply builds it, so the warning concerns exactly the
		// source that Apply would send.
		int SourceNum = 0;
		if( SrcType.IsPhysicalInput() )
		{
			if( !mSourceSelectSlotCharacterTextField.GetInRange() )
				return null;

			cSocket Socket = mSourceSelectPortNumberTextField.GetItem();
			if( Socket == null )
				return null;

			SourceNum = Socket.GetSocketNumber();

		}
		else if( SrcType.IsRemote() )
		{
			// check to see if an expander and local/remote....
			if( ( (cSourceSelectSources)mSourceSelectCombo.getSelectedItem() ).IsExpander() )
			{
				cExpanderRackSourceSelectSources ExpanderSource = (cExpanderRackSourceSelectSources)mSourceSelectCombo.getSelectedItem();

				if( ExpanderSource.IsLocalInputs() )
				{
					// local inputs so port
					int Offset = 0;
					if( ExpanderSource.GetExpanderRackType() == ciLiveIdentity.eExpanderMixRackType.EXPANDER_1)
					{
						Offset = 0;
					}
					else if( ExpanderSource.GetExpanderRackType() == ciLiveIdentity.eExpanderMixRackType.EXPANDER_2)
					{
						Offset = 32;
					}


					cSocket Socket = mSourceSelectPortNumberTextField.GetItem();
					if( Socket == null )
						return null;

					SourceNum = Socket.GetSocketNumber() + Offset;
				}
				// Expander remote channels are numbered as on apply: channel 1 is source 16 on
				// expander 1 and 48 on expander 2.
				else if( ExpanderSource.GetExpanderRackType() == ciLiveIdentity.eExpanderMixRackType.EXPANDER_1)
				{
					SourceNum = mSourceSelectESChannelNumberTextField.GetValue()+15;
				}
				else if( ExpanderSource.GetExpanderRackType() == ciLiveIdentity.eExpanderMixRackType.EXPANDER_2)
				{
					SourceNum = mSourceSelectESChannelNumberTextField.GetValue()+47;
				}

			}
			else
				SourceNum = mSourceSelectESChannelNumberTextField.GetValue()-1;
		}
		else if( SrcType== cAudioSource.eSourceType.SOURCE_RACK_OUTPUTS)
			SourceNum = mFXUnitExpandedIOTextField.GetFXIOIndex();

		// For talkback the number stays 0.
		cAudioSource XLRSource = new cAudioSource( SrcType, SourceNum );

		// Left
		Vector<cAudioTarget> CurrentUsingLeft = mChannelMapperDiscovery.GetInsertReturnUsages( XLRSource );
		cAudioSourceDescriptionBuilder DescriptionBuilder = new cAudioSourceDescriptionBuilder( mLiveManager );
		// The first left-side usage found wins; later usages are not reported.
		if( !CurrentUsingLeft.isEmpty() )
			return (String)DescriptionBuilder.GetAudioDescriptionForAudioTarget( CurrentUsingLeft.get(0), true, false, false );


		// Right
		if( mStereo )
		{
			Vector<cAudioTarget> CurrentUsingRight;

			if( SrcType.IsPhysicalInput() )
			{
				// The right side of a physical input is checked through the paired XLR insert
				// usages of the left source.
				CurrentUsingRight = mChannelMapperDiscovery.GetPairedXLRInsertUsages( XLRSource );
			}
			else if( SrcType.IsRemote() )
			{
				int RemoteSrc = 0;
				// check to see if an expander and local/remote....
				if( ( (cSourceSelectSources)mSourceSelectCombo.getSelectedItem() ).IsExpander() )
				{
					cExpanderRackSourceSelectSources ExpanderSource = (cExpanderRackSourceSelectSources)mSourceSelectCombo.getSelectedItem();

					if( ExpanderSource.IsLocalInputs() )
					{
						// local inputs so port
						int Offset = 0;
						if( ExpanderSource.GetExpanderRackType() == ciLiveIdentity.eExpanderMixRackType.EXPANDER_1)
						{
							Offset = 0;
						}
						else if( ExpanderSource.GetExpanderRackType() == ciLiveIdentity.eExpanderMixRackType.EXPANDER_2)
						{
							Offset = 32;
						}

						cSocket Socket = mSourceSelectPortNumberTextField.GetItem();
						if( Socket == null )
							return null;

						RemoteSrc = Socket.GetSocketNumber() + Offset +1; // the paired right side
					}
					else
						RemoteSrc = SourceNum +1; // the channel after the left one, numbered as on apply
				}
				else
					RemoteSrc = mSourceSelectESChannelNumberTextField.GetValue();

				// For a plain remote entry the right channel is the shown value itself, e.g. shown
				// 5 means left 4 and right 5.
				cAudioSource XLRSourceRight = new cAudioSource( SrcType, RemoteSrc );

				CurrentUsingRight = mChannelMapperDiscovery.GetInsertReturnUsages( XLRSourceRight );

			}
			else
				CurrentUsingRight = new Vector<cAudioTarget>(0);

			// Only the first right-side usage is described.
			if( CurrentUsingRight.size() != 0 )
				return (String)DescriptionBuilder.GetAudioDescriptionForAudioTarget( CurrentUsingRight.get(0), true, false, false );

		}


		// Just the normal paired inserts local to the current card...
		if( SrcType.IsPhysicalInput() )
		{
			Vector<cAudioTarget> InsertUsagesPairedXLR = null;
			cVirtualCard VCard = mSourceSelectSlotCharacterTextField.GetItem();
			if( VCard != null )
			{
				// Paired XLR usages are checked only for a card whose ident is 3.
				if( VCard.GetCardIdent() == 3 )
					InsertUsagesPairedXLR = mChannelMapperDiscovery.GetPairedXLRInsertUsages( XLRSource );
			}

			if( (InsertUsagesPairedXLR != null) && ( InsertUsagesPairedXLR.size() != 0 ) )
				return (String)DescriptionBuilder.GetAudioDescriptionForAudioTarget( InsertUsagesPairedXLR.get(0), true, false, false );
		}

		return null;
	}

	/**
	 * On deselection, invalid entries are removed from the combo; on selection, the fields are
	 * reset for the new type, the inner panel is re-laid and the dirty check run.
	 */
	private class cSourceSelectComboItemListener
		implements ItemListener
	{
		/**
		 * Guards against re-entry, since removeItem raises further item events while it runs.
		 */
		private boolean mSkipItemEvent;


		@Override
		public void itemStateChanged( ItemEvent e )
		{
			if( e.getStateChange() == ItemEvent.DESELECTED )
			{
				// remove invalid sources once they are deselected
				if( cSourceSelectSources.IsSourceInvalid( (cSourceSelectSources)e.getItem() ) )
				{
					if( mSkipItemEvent )
						return;

					// Set around the removal so a nested DESELECTED for the same invalid item
					// returns at once.
					mSkipItemEvent = true;
					((JComboBox)e.getSource()).removeItem(e.getItem());
					mSkipItemEvent = false;
				}
				return;
			}

			// The combo's current item is used rather than the event's item.
			cSourceSelectSources ComboSelectSource = (cSourceSelectSources)mSourceSelectCombo.getSelectedItem();

			if( !cSourceSelectSources.IsSourceInvalid( ComboSelectSource ) )
			{
				// FX outputs restart at index 0; no slot or channel fields apply.
				if( ComboSelectSource.mSourceType == cAudioSource.eSourceType.SOURCE_RACK_OUTPUTS )
				{
					mFXUnitExpandedIOTextField.SetFXIOIndex( 0 );

				}
				else if( ComboSelectSource.mSourceType != cAudioSource.eSourceType.SOURCE_SURFACE_TALKBACK )
				{
					// Talkback skips these steps. For other types the channel range, slot model
					// and default numbers are reset, then the port model follows the chosen card.
					SetRemoteTextfieldRanges();

					UpdateSlotCharacterRange();

					ResetSourceSelectChannelNumbers();

					cVirtualCard VCard = (cVirtualCard)mSourceSelectSlotCharacterTextField.GetItem();
					if( VCard != null )
					{
						mSourceSelectPortNumberTextField.SetModel( VCard.GetSockets(), mAHNet, mTraceManager );
						mSourceSelectPortNumberTextField.SetPresentationObject( cCardManager.GetSocketPresentation( mStereo ) );
					}
				}
			}

			// Layout and the dirty check run for every selection, including invalid and talkback
			// entries.
			LayoutSourceSelectInnerPanel();
			TestForDirtyStatus();
		}

	}

	/**
	 * Rebuilds the combo from the new options and then relinks, since the entries used to show the
	 * current source may have changed.
	 */
	private class cSourceSelectSourcesChangeListener implements ChangeListener{

		
		@Override
		public void stateChanged(ChangeEvent e) {
			
			if( HaveWeBeenDestroyedYet() )
				return;
			
			mSourceSelectSources = mLiveManager.GetSourceSelectOptionsManager().GetMixChannelExternalInputSourceTypes();
				
			// The new array replaces the combo's model so the combo and mSourceSelectSources stay
			// in step.
			mSourceSelectCombo.InstallNewDefaultComboBoxModel( mSourceSelectSources, mAHNet, String.format( "%s Mic Pre Source Select Combo", "Mix " ) );
			
			//we have to completely recreate all of the dynamic assignment control variables before we call setSource()
			CreateDynamicPreAmpAssignments( 255 );
			
			// SetSource does not re-read the details, so removal and the later creation both use
			// the same details.
			SetSource();
			
			CreateDynamicPreAmpAssignments( 0 );
			
			LayoutPanelFromCurrentSettings();
		
		}
		
	}

	/**
	 * Cancel puts the selector back to the current source through SourceSelectCancelButtonPressed.
	 */
	private class cCancelButtonPressedActionListener implements ActionListener{

		
		@Override
		public void actionPerformed(ActionEvent e) {
			
			SourceSelectCancelButtonPressed();
			
		}
		
	}
}
