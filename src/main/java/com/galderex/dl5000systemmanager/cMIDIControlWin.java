/*
 * Builds a MIDI control screen. Transport buttons send play, pause, stop, forward and rewind
 * commands to the MIDI settings manager, and edits to a channel field are held back until Apply.
 * The constructor seeds the stored channel, subscribes to channel changes, builds the components,
 * fills the title bar, lays everything out and then wires the transport buttons; each step needs
 * components made by the one before it. The channel is kept 0-based in mMIDIChannelNumber while
 * the field shows it 1-based. Incoming changes and Apply both write that number, and Cancel copies
 * it back into the field. Destruct unsubscribes and releases the text field.
 */
package com.galderex.dl5000systemmanager;

import com.galderex.gui.cFontManager;
import com.galderex.gui.cJButton;
import com.galderex.gui.cJGeneralNumberTextField;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJPanelImageBorder;
import com.galderex.gui.cJToggleButton;
import com.galderex.ilive.iMIDINetObjectParent;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class cMIDIControlWin extends cDL5000WindowBase implements iMIDINetObjectParent {
	private cDL5000SystemManager				mDL5000SystemManager;
	private cFontManager						mFontManager;
	
	private cJPanelImageBorder					mMIDIPanel;
	private cJLabel								mMIDIControlLabel;
	
	private cJPanelImageBorder					mTitleBarPanel;

	private cJPanelImageBorder					mMIDIControlContainerPanel;
	
	private cJLabel								mTitleLabel;
	private cJButton							mReturnButton;
	
	private cMIDIButtonImages					mMIDIButtonImages;
	
	private cJToggleButton						mPlayPauseButton;
	private cJButton							mStopButton,				mFFButton,					mRWButton;
	
	private JPanel								mMIDIChannelPanel;
	private cJGeneralNumberTextField			mMIDIChannelTextField;
	private cJLabel								mMIDIChannelLabel;
	
	private cJButton							mApply,						mCancel;
	
	private cJPanelImageBorder					mMIDIGeneralPanel;
	
	private cMIDIButtonListener					mMIDIButtonListener					= new cMIDIButtonListener();
	/**
	 * Kept as a field so the same instance that was registered can be passed to
	 * RemoveMIDIChannelNumberListener in RemoveListeners.
	 */
	private cMIDIChannelNumberChangedListener	mMIDIChannelNumberListener			= new cMIDIChannelNumberChangedListener();
	
	/**
	 * Last applied or reported channel, 0-based; UpdateGeneralPanelDirty compares the field value
	 * minus one against it.
	 */
	private int									mMIDIChannelNumber;
	
	public cMIDIControlWin(cDL5000SystemManager DL5000SystemManager) {
		super(new GridBagLayout(), DL5000SystemManager);
		
		mDL5000SystemManager		= DL5000SystemManager;
		mFontManager				= mLiveManager.GetFontManager();
		mMIDIButtonImages			= new cMIDIButtonImages(mDL5000SystemManager.GetTraceManager());

		// Runs before the text field exists: the field update inside MIDIChannelNumberChanged is
		// deferred to the event thread and null-checked, so only the stored number is set here.
		MIDIChannelNumberChanged(mDL5000SystemManager.GetMIDISettingsManager().GetMIDIChannelNumber());
		mDL5000SystemManager.GetMIDISettingsManager().AddMIDIChannelNumberListener(mMIDIChannelNumberListener);
		
		this.setBackground(cIdentity.DEFAULT_BACKGROUND_COLOR);
		
		CreateSubComponents();
		
		// Must follow CreateSubComponents, because the title bar panel it fills is created there.
		InitialiseTitlePanel();
		
		LayoutComponents();
		
		InstallListeners();
	}
	/**
	 * Only the transport buttons are wired here; Apply, Cancel and the channel field get their
	 * listeners in CreateMIDIGeneralComponents.
	 */
	private void InstallListeners() {
		mPlayPauseButton.addActionListener(mMIDIButtonListener);
		mStopButton.addActionListener(mMIDIButtonListener);
		mFFButton.addActionListener(mMIDIButtonListener);
		mRWButton.addActionListener(mMIDIButtonListener);	
	}
	private void RemoveListeners() {
		mDL5000SystemManager.GetMIDISettingsManager().RemoveMIDIChannelNumberListener(mMIDIChannelNumberListener);		
	}
	@Override
	public void Destruct() {
		RemoveListeners();
		if (mMIDIChannelTextField != null) {
			mMIDIChannelTextField.Destruct();
			mMIDIChannelTextField = null;
		}
		super.Destruct();
	}
	private void CreateSubComponents() {
		CreateBackgroundImagePanelLayer();
		
		CreateMIDIPanelComponents();
		
		CreateMIDIGeneralComponents();		
	}
	private void CreateBackgroundImagePanelLayer() {
		mTitleBarPanel			= new cJPanelImageBorder(null, mBorderRepository.mWhiteTitleBarBorder, cIdentity.DEFAULT_BACKGROUND_COLOR, cIdentity.WHITE_TITLE_BAR_INNER_COLOR, cIdentity.TITLE_PANEL_SIZE);
		mTitleBarPanel.setLayout(new BoxLayout(mTitleBarPanel, BoxLayout.X_AXIS));
		
		// Both content panels are a fixed 790 wide, 252 and 251 high, stacked under the title bar.
		mMIDIPanel			= new cJPanelImageBorder(null, mBorderRepository.mDarkGreyPanelBorder, cIdentity.DEFAULT_BACKGROUND_COLOR, cIdentity.DARK_GREY_PANEL_INNER_COLOR, new Dimension(790, 252));
		mMIDIGeneralPanel	= new cJPanelImageBorder(null, mBorderRepository.mDarkGreyPanelBorder, cIdentity.DEFAULT_BACKGROUND_COLOR, cIdentity.DARK_GREY_PANEL_INNER_COLOR, new Dimension(790, 251));
		
		// One constraints object is reused for all three panels, so every field is reset before
		// each add; GridBagLayout copies the constraints when the component is added. Result:
		// title bar, MIDI panel and general panel in rows 0, 1 and 2 of column 0.
		GridBagConstraints GBConst = new GridBagConstraints();
		
		GBConst.gridx			= 0;
		GBConst.gridy			= 0;
		GBConst.gridwidth		= 1;
		GBConst.gridheight		= 1;
		GBConst.fill			= GridBagConstraints.NONE;
		GBConst.anchor			= GridBagConstraints.CENTER;
		GBConst.insets			= new Insets(4,0,5,0);
		GBConst.weightx			= 0.0;
		GBConst.weighty			= 0.0;
		
		add(mTitleBarPanel, GBConst);
		
		GBConst.gridx			= 0;
		GBConst.gridy			= 1;
		GBConst.gridwidth		= 1;
		GBConst.gridheight		= 1;
		GBConst.fill			= GridBagConstraints.NONE;
		GBConst.anchor			= GridBagConstraints.CENTER;
		GBConst.insets			= new Insets(0,0,5,0);
		GBConst.weightx			= 0.0;
		GBConst.weighty			= 0.0;
		
		add(mMIDIPanel, GBConst);
		
		GBConst.gridx			= 0;
		GBConst.gridy			= 2;
		GBConst.gridwidth		= 1;
		GBConst.gridheight		= 1;
		GBConst.fill			= GridBagConstraints.NONE;
		GBConst.anchor			= GridBagConstraints.CENTER;
		GBConst.insets			= new Insets(0,0,0,0);
		GBConst.weightx			= 0.0;
		GBConst.weighty			= 0.0;
		
		add(mMIDIGeneralPanel, GBConst);
	}
	private void InitialiseTitlePanel() {
		mTitleLabel			= new cJLabel("MIDI CONTROL", cIdentity.LABEL_WHITE_TITLE_BAR_TITLE_STYLE, mFontManager);
		mTitleLabel.setOpaque(false);
		mReturnButton		= new cJButton("Return", mDL5000SystemManager.GetImageManager().mDL5000ButtonImages.mLargePressActivated, mFontManager);
		
		// Clears the title bar so it holds only label, glue, help button, spacer and Return
		// button; the glue pushes the buttons to the right edge.
		mTitleBarPanel.removeAll();
		mTitleBarPanel.add(mTitleLabel);
		mTitleBarPanel.add(Box.createHorizontalGlue());
		mTitleBarPanel.add(cJavaHelpPopup.GetJavaHelpButton("MIDI", mDL5000SystemManager));
		mTitleBarPanel.add(Box.createRigidArea(cIdentity.DEFAULT_TITLEBAR_BUTTON_SPACER));
		mTitleBarPanel.add(mReturnButton);
	}
	private void CreateMIDIPanelComponents() {
		Dimension MIDIContSize				= new Dimension(307, 200);
		
		mMIDIControlLabel 					= new cJLabel("MIDI Controls", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager);
		mMIDIControlContainerPanel			= new cJPanelImageBorder(null, mBorderRepository.mComponentPanelBorder, cIdentity.DARK_GREY_PANEL_INNER_COLOR, cIdentity.COMPONENT_PANEL_BACKGROUND_COLOR, MIDIContSize);
		
		// Play is a toggle whose selected state decides whether the listener sends Play or Pause.
		mPlayPauseButton					= new cJToggleButton("", mMIDIButtonImages.mPlay, mFontManager);
		mStopButton							= new cJButton("", mMIDIButtonImages.mStop, mFontManager);
		mFFButton							= new cJButton("", mMIDIButtonImages.mForward, mFontManager);
		mRWButton							= new cJButton("", mMIDIButtonImages.mRewind, mFontManager);
	}			
	private void CreateMIDIGeneralComponents() {
		// The field accepts 1 to 16, the user-facing channel range.
		mMIDIChannelTextField				= new cJGeneralNumberTextField(mAHNet, "MIDIChannelTextField", 1, 16, mFontManager, mTraceManager);
		
		mMIDIChannelLabel					= new cJLabel("MIDI Channel", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
		mMIDIChannelPanel					= new JPanel();
		
		AddUserControlListener(mMIDIChannelTextField);
		
		// Every edit to the field recomputes the dirty state, which enables or disables Apply and
		// Cancel.
		mMIDIChannelTextField.AddChangeListener(new cMIDIChannelTextFieldListener());
		
		AssembleLabeledComponentPanel(mMIDIChannelPanel, mMIDIChannelLabel, mMIDIChannelTextField);
		
		cMIDIApplyCancelListener ACListener	= new cMIDIApplyCancelListener();
		
		mApply								= new cJButton("Apply", mImageManager.mDL5000ButtonImages.mTickedApply, mFontManager);
		mApply.addActionListener(ACListener);
		// Apply and Cancel start disabled until the field differs from the stored channel.
		mApply.setEnabled(false);
		
		mCancel								= new cJButton("Cancel", mImageManager.mDL5000ButtonImages.mCrossedCancel, mFontManager);
		mCancel.addActionListener(ACListener);
		mCancel.setEnabled(false);
	}
	private void LayoutComponents() {
		LayoutMIDIPanelComponents();
		
		LayoutMIDIGeneralComponents();
		
		LayoutScreenComponents();
	}
	private void LayoutMIDIPanelComponents() {
		mMIDIControlContainerPanel.setLayout(new BoxLayout(mMIDIControlContainerPanel, BoxLayout.X_AXIS));
		// Left to right: rewind, play/pause, forward, stop.
		mMIDIControlContainerPanel.add(mRWButton);
		mMIDIControlContainerPanel.add(mPlayPauseButton);
		mMIDIControlContainerPanel.add(mFFButton);
		mMIDIControlContainerPanel.add(mStopButton);
	}
	private void LayoutMIDIGeneralComponents() {
		// The 80-pixel vertical gap pushes the channel, Apply and Cancel row down from the panel's
		// top edge; the struts add horizontal spacing between them.
		mMIDIGeneralPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 10, 80));	
		
		mMIDIGeneralPanel.add(Box.createHorizontalStrut(50));
		mMIDIGeneralPanel.add(mMIDIChannelPanel);
		mMIDIGeneralPanel.add(Box.createHorizontalStrut(50));
		mMIDIGeneralPanel.add(mApply);
		mMIDIGeneralPanel.add(Box.createHorizontalStrut(25));
		mMIDIGeneralPanel.add(mCancel);
		mMIDIGeneralPanel.add(Box.createHorizontalStrut(50));
	}
	private void LayoutScreenComponents() {
		mMIDIPanel.setLayout(new GridBagLayout());
		
		GridBagConstraints GBConst = new GridBagConstraints();
		
		GBConst.gridx			= 0;
		GBConst.gridy			= 0;
		GBConst.gridwidth		= 1;
		GBConst.gridheight		= 1;
		GBConst.fill			= GridBagConstraints.NONE;
		GBConst.anchor			= GridBagConstraints.FIRST_LINE_START;
		GBConst.insets			= new Insets(5,5,0,0);
		GBConst.weightx			= 0.0;
		GBConst.weighty			= 0.0;
		
		mMIDIPanel.add(mMIDIControlLabel, GBConst);
				
		GBConst.gridx			= 0;
		GBConst.gridy			= 1;
		GBConst.gridwidth		= 1;
		GBConst.gridheight		= 1;
		GBConst.fill			= GridBagConstraints.NONE;
		GBConst.anchor			= GridBagConstraints.FIRST_LINE_START;
		GBConst.insets			= new Insets(5,5,0,0);
		GBConst.weightx			= 0.0;
		GBConst.weighty			= 0.0;
		
		mMIDIPanel.add(mMIDIControlContainerPanel, GBConst);
	}
		
	/**
	 * Called by the constructor and by the settings-manager listener. The stored number is updated
	 * at once on the calling thread, while the visible field is updated later on the event thread.
	 */
	public void MIDIChannelNumberChanged(final int channelNumber) {
		mMIDIChannelNumber = channelNumber;
		
		// The text field shows channels 1-based; the stored number is 0-based
		SwingUtilities.invokeLater(
		new Runnable() {
			public void run() {	
				if (mMIDIChannelTextField != null) {
					mMIDIChannelTextField.setValue(channelNumber + 1);
				}
			}
		});
	}
	public cJButton GetReturnButton() {
		return mReturnButton;
	}
	/**
	 * Returns the 0-based channel, not the value shown in the field.
	 */
	public int GetMIDIChannelNumber() {
		return mMIDIChannelNumber;
	}
	/**
	 * Field showing 5 stores channel 4, pushes it to the settings manager and disables both
	 * buttons.
	 */
	private void Apply() {
		mMIDIChannelNumber = mMIDIChannelTextField.getValue() - 1;
		mDL5000SystemManager.GetMIDISettingsManager().SetMIDIChannelNumber(mMIDIChannelNumber);
		
		mApply.setEnabled(false);
		mCancel.setEnabled(false);
	}
	private void Cancel() {
		// Discards the edit: stored channel 4 puts 5 back in the field.
		mMIDIChannelTextField.setValue(mMIDIChannelNumber + 1);
		
		mApply.setEnabled(false);
		mCancel.setEnabled(false);
	
	}
	/**
	 * Valid never changes from true here, so Apply is enabled exactly when Cancel is. Example:
	 * stored 2, field 3 gives 2, not dirty; field 7 gives 6, dirty.
	 */
	private void UpdateGeneralPanelDirty() {
		boolean Dirty		= false;
		boolean Valid		= true;
		
		if ((mMIDIChannelTextField.getValue() - 1) != mMIDIChannelNumber) {
			Dirty			= true;
		}
		
		mApply.setEnabled(Valid && Dirty);
		mCancel.setEnabled(Dirty);
	}
	private class cMIDIChannelNumberChangedListener implements ChangeListener {
		public void stateChanged(ChangeEvent e) {
			// Ignores the event contents and re-reads the channel from the settings manager.
			MIDIChannelNumberChanged(mDL5000SystemManager.GetMIDISettingsManager().GetMIDIChannelNumber());
		}	
	}
	private class cMIDIChannelTextFieldListener implements ChangeListener {
		public void stateChanged(ChangeEvent e) {
			UpdateGeneralPanelDirty();
		}
	}
	private class cMIDIApplyCancelListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			// Shared by Apply and Cancel; any source other than mApply is treated as Cancel.
			if (e.getSource() == mApply) {
				Apply();
			} else {
				Cancel();
			}
		}
	}
	private class cMIDIButtonListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			Object Source = e.getSource();
			
			if (Source == mPlayPauseButton) {			
				// By the time the action fires, the toggle has already flipped, so selected means
				// the user just pressed Play.
				if (mPlayPauseButton.getModel().isSelected()) {
					mDL5000SystemManager.GetMIDISettingsManager().Play();
				} else {
					mDL5000SystemManager.GetMIDISettingsManager().Pause();
				}
			} else if (Source == mStopButton) {	
				mDL5000SystemManager.GetMIDISettingsManager().Stop();
				// Clears the toggle so its next press selects it again and sends Play rather than
				// Pause.
				mPlayPauseButton.setSelected(false);
			} else if (Source == mFFButton) {		
				mDL5000SystemManager.GetMIDISettingsManager().Forward();
			} else if (Source == mRWButton) {	
				mDL5000SystemManager.GetMIDISettingsManager().Rewind();	
			}
		}	
	}
}
