package com.galderex.ilive.fxunits;
import com.galderex.fxprogramtypes.cProgramType;
import com.galderex.gui.cFontManager;
import com.galderex.gui.cGUICompileTimeConst;
import com.galderex.gui.cJButton;
import com.galderex.gui.cJComboBox;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJPanelImageBackground;
import com.galderex.gui.cJPanelImageBorder;
import com.galderex.gui.cJTabbedPane;
import com.galderex.gui.cJToggleButton;
import com.galderex.gui.cOnOffSwitch;
import com.galderex.ilive.cAudioSource;
import com.galderex.ilive.cJChannelStripTypeRangeTextField;
import com.galderex.ilive.cJMonoChannelStripTypeRangeTextField;
import com.galderex.ilive.cMixConfigurationSettings;
import com.galderex.ilive.cWindowBase;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;

/**
 * Base for an FX unit's back panel. The controls shown depend on the current unit type's I/O mode
 * and on the selected patching type.
 */
public abstract class cFXControlUnitBackPanelBase extends cWindowBase
{
	/**
	 * Patching choices for a non-expanded unit. NOT_ASSIGNED lays out only the common controls.
	 */
	protected enum eFXPatchingType
	{
		NOT_ASSIGNED ("Not Assigned"),
		INSERT ("Insert"),
		SYSTEM ("Mix->Return");

		private String	mLabel;

		eFXPatchingType (String Label)
		{
			mLabel = Label;
		}

		/**
		 * Returns the display label, so a combo holding these constants shows "Mix->Return" rather
		 * than "SYSTEM".
		 */
		@Override
		public String toString ()
		{
			return (mLabel);
		}
	}

	/**
	 * Volatile, yet the methods below read it several times per call. A swap mid-call can leave
	 * inputs and outputs sized for different unit types.
	 */
	protected volatile cProgramType.eFXUnitType					mCurrentFXUnitType;

	protected cJPanelImageBackground							mFXUnitBackground;
	protected cFontManager										mFontManager;
	protected cJComboBox										mFXPatchingTypeCombo;
	protected cJLabel											mFXEngineNameLabel;
	private cJButton											mApplyButton;
	private cJButton											mCancelButton;
	private JLabel												mCrossLabel;
	protected cJLabel											mInsertFXChannelTypeLabel;
	private cJComboBox											mInsertFXChannelTypeCombo;
	protected cJLabel											mInsertFXChannelNumberLabel;
	private cJChannelStripTypeRangeTextField					mInsertFXLinkedChannelNumberTextField;
	private cJMonoChannelStripTypeRangeTextField				mInsertFXDualMonoLeftChannelNumberTextField;
	protected cJLabel											mInsertFXLinkedChannelNameLabel;
	protected cJLabel											mInsertFXDualMonoLeftChannelNameLabel;
	private JPanel												mInsertFXChannelNumberPanel;
	private cJToggleButton										mInsertFXDualMonoButton;
	private cJMonoChannelStripTypeRangeTextField				mInsertFXDualMonoRightChannelNumberTextField;
	protected cJLabel											mInsertFXDualMonoRightChannelNameLabel;
	private JPanel												mInsertFXDualMonoRightChannelNumberPanel;
	protected cJLabel											mSystemFXInputChannelTypeLabel;
	private cJComboBox											mSystemFXInputChannelTypeCombo;
	private cJChannelStripTypeRangeTextField					mSystemFXInputChannelNumberTextField;
	private JPanel												mSystemFXInputChannelNumberPanel;
	private JPanel												mSystemFXInputFXIOPanel;
	private cOnOffSwitch										mDisplayOutputsButton;
	private JPanel												mOutputsListPanel;
	private cJPanelImageBorder									mUnassignOutputsPanel;
	private JPanel												mInvalidConfigurationPanel;
	private cJTabbedPane										mExpandedIOTabbedPane;

	private cFXInputPanel										mFXInputOnePanel;
	private cFXInputPanel										mFXInputTwoPanel;
	private cFXInputPanel										mFXInputThreePanel;
	private cFXInputPanel										mFXInputFourPanel;
	private cJChannelStripTypeRangeTextField					mMultiFXInputChannelNumberTextField;
	private cJMonoChannelStripTypeRangeTextField				mMultiFXMonoInputChannelNumberTextField;

	private cJLabel[]											mOutputTargetPrependLabels;
	private cJLabel												mOutputOneTargetDescription;
	private cJLabel												mOutputTwoTargetDescription;
	private cJLabel												mOutputThreeTargetDescription;
	private cJLabel												mOutputFourTargetDescription;
	private cJLabel												mOutputFiveTargetDescription;
	private cJLabel												mOutputSixTargetDescription;
	private cJLabel												mOutputSevenTargetDescription;
	private cJLabel												mOutputEightTargetDescription;

	private cChannelNumberTextfieldListener						mChannelNumberTextfieldListener;

	/**
	 * Combo item that reports the audio source type from GetType, not the channel strip type
	 * passed to the superclass.
	 */
	private static class cSourceTypeComboWrapper extends cAudioBaseEnumTypeComboWrapper
	{
		public cAudioSource.eSourceType	mSourceType;

		public cSourceTypeComboWrapper (cAudioSource.eSourceType Type, cMixConfigurationSettings.eChannelStripType ChannelStripType)
		{
			super (ChannelStripType);
			mSourceType = Type;
		}

		public cSourceTypeComboWrapper (cAudioSource.eSourceType Type, cMixConfigurationSettings.eChannelStripType ChannelStripType, String Alias)
		{
			super (ChannelStripType, Alias);
			mSourceType = Type;
		}

		@Override
		public Object GetType ()
		{
			return (mSourceType);
		}
	}

	/**
	 * Rebuilds the output list from scratch. The removeAll call keeps repeated layouts from adding
	 * every label a second time.
	 */
	private void LayoutOutputView ()
	{
		// Requires mOutputTargetPrependLabels to hold at least 8 labels, or the loop below throws
		// ArrayIndexOutOfBoundsException.
		mOutputsListPanel.removeAll ();
		cJLabel TitleLabel = new cJLabel ("Output Targets", cFXIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager);

		GridBagConstraints GBConst = new GridBagConstraints ();

		// The title sits on row 0 and spans both columns. Rows 1 to 8 hold output 1 to output 8.
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 2;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.FIRST_LINE_START;
		GBConst.insets = new Insets (3, 5, 1, 0);
		GBConst.weightx = 0.0;
		GBConst.weighty = 1.0;
		mOutputsListPanel.add (TitleLabel, GBConst);

		GBConst.gridy = 1;
		// The prepend labels go in column 0 with no horizontal weight, so they keep their natural
		// width.
		for (int i = 0; i < 8; i++)
		{
			GBConst.gridx = 0;
			GBConst.gridy = 1 + i;
			GBConst.gridwidth = 1;
			GBConst.gridheight = 1;
			GBConst.fill = GridBagConstraints.NONE;
			GBConst.anchor = GridBagConstraints.LINE_START;
			GBConst.insets = new Insets (0, 10, 0, 0);
			GBConst.weightx = 0.0;
			GBConst.weighty = 1.0;
			mOutputsListPanel.add (mOutputTargetPrependLabels [i], GBConst);
		}

		// The descriptions go in column 1 with weightx 1.0 and horizontal fill, so they take all
		// spare width. Row n + 1 holds output n's description.
		GBConst.gridx = 1;
		GBConst.gridy = 1;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.HORIZONTAL;
		GBConst.anchor = GridBagConstraints.LINE_START;
		GBConst.insets = new Insets (0, 8, 0, 2);
		GBConst.weightx = 1.0;
		GBConst.weighty = 1.0;
		mOutputsListPanel.add (mOutputOneTargetDescription, GBConst);
		GBConst.gridy = 2;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.HORIZONTAL;
		GBConst.anchor = GridBagConstraints.LINE_START;
		GBConst.insets = new Insets (0, 8, 0, 2);
		GBConst.weightx = 1.0;
		GBConst.weighty = 1.0;
		mOutputsListPanel.add (mOutputTwoTargetDescription, GBConst);
		GBConst.gridy = 3;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.HORIZONTAL;
		GBConst.anchor = GridBagConstraints.LINE_START;
		GBConst.insets = new Insets (0, 8, 0, 2);
		GBConst.weightx = 1.0;
		GBConst.weighty = 1.0;
		mOutputsListPanel.add (mOutputThreeTargetDescription, GBConst);
		GBConst.gridy = 4;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.HORIZONTAL;
		GBConst.anchor = GridBagConstraints.LINE_START;
		GBConst.insets = new Insets (0, 8, 0, 2);
		GBConst.weightx = 1.0;
		GBConst.weighty = 1.0;
		mOutputsListPanel.add (mOutputFourTargetDescription, GBConst);
		GBConst.gridy = 5;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.HORIZONTAL;
		GBConst.anchor = GridBagConstraints.LINE_START;
		GBConst.insets = new Insets (0, 8, 0, 2);
		GBConst.weightx = 1.0;
		GBConst.weighty = 1.0;
		mOutputsListPanel.add (mOutputFiveTargetDescription, GBConst);
		GBConst.gridy = 6;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.HORIZONTAL;
		GBConst.anchor = GridBagConstraints.LINE_START;
		GBConst.insets = new Insets (0, 8, 0, 2);
		GBConst.weightx = 1.0;
		GBConst.weighty = 1.0;
		mOutputsListPanel.add (mOutputSixTargetDescription, GBConst);
		GBConst.gridy = 7;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.HORIZONTAL;
		GBConst.anchor = GridBagConstraints.LINE_START;
		GBConst.insets = new Insets (0, 8, 0, 2);
		GBConst.weightx = 1.0;
		GBConst.weighty = 1.0;
		mOutputsListPanel.add (mOutputSevenTargetDescription, GBConst);
		GBConst.gridy = 8;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.HORIZONTAL;
		GBConst.anchor = GridBagConstraints.LINE_START;
		GBConst.insets = new Insets (0, 8, 0, 2);
		GBConst.weightx = 1.0;
		GBConst.weighty = 1.0;
		mOutputsListPanel.add (mOutputEightTargetDescription, GBConst);
	}

	/**
	 * Shows only the input panels whose index the current I/O mode reports in range. Indices are 0
	 * to 3 for inputs one to four.
	 */
	private void SetVisibleLabels ()
	{
		mFXInputOnePanel.setVisible (mCurrentFXUnitType.mFXIOMode.IsInputInRange (0));
		mFXInputTwoPanel.setVisible (mCurrentFXUnitType.mFXIOMode.IsInputInRange (1));
		mFXInputThreePanel.setVisible (mCurrentFXUnitType.mFXIOMode.IsInputInRange (2));
		mFXInputFourPanel.setVisible (mCurrentFXUnitType.mFXIOMode.IsInputInRange (3));

		SetVisibleOutputLabels ();
	}

	/**
	 * Prepend labels loop over the array length, but the eight description labels are fixed at
	 * indices 0 to 7. The two must stay the same size, or labels fall out of step.
	 */
	private void SetVisibleOutputLabels ()
	{
		//Only expanded I/O units restrict the output labels to the outputs in range
		boolean ShowAllLabels = !(mCurrentFXUnitType.mFXIOMode.mExpandedIOType);

		for (int i = 0; i < mOutputTargetPrependLabels.length; i++)
		{
			mOutputTargetPrependLabels [i].setVisible (ShowAllLabels || mCurrentFXUnitType.mFXIOMode.IsOutputInRange (i));
		}
		mOutputOneTargetDescription.setVisible (ShowAllLabels || mCurrentFXUnitType.mFXIOMode.IsOutputInRange (0));
		mOutputTwoTargetDescription.setVisible (ShowAllLabels || mCurrentFXUnitType.mFXIOMode.IsOutputInRange (1));
		mOutputThreeTargetDescription.setVisible (ShowAllLabels || mCurrentFXUnitType.mFXIOMode.IsOutputInRange (2));
		mOutputFourTargetDescription.setVisible (ShowAllLabels || mCurrentFXUnitType.mFXIOMode.IsOutputInRange (3));
		mOutputFiveTargetDescription.setVisible (ShowAllLabels || mCurrentFXUnitType.mFXIOMode.IsOutputInRange (4));
		mOutputSixTargetDescription.setVisible (ShowAllLabels || mCurrentFXUnitType.mFXIOMode.IsOutputInRange (5));
		mOutputSevenTargetDescription.setVisible (ShowAllLabels || mCurrentFXUnitType.mFXIOMode.IsOutputInRange (6));
		mOutputEightTargetDescription.setVisible (ShowAllLabels || mCurrentFXUnitType.mFXIOMode.IsOutputInRange (7));
	}

	/**
	 * Calls the listener directly with the text field as the event source, so the name label
	 * updates without a user edit.
	 */
	private void ForceChannelNameSyncSystem ()
	{
		mChannelNumberTextfieldListener.stateChanged (new ChangeEvent (mSystemFXInputChannelNumberTextField));
	}

	/**
	 * Syncs all three insert fields whether or not each is shown.
	 */
	private void ForceChannelNameSyncInsert ()
	{
		mChannelNumberTextfieldListener.stateChanged (new ChangeEvent (mInsertFXLinkedChannelNumberTextField));
		mChannelNumberTextfieldListener.stateChanged (new ChangeEvent (mInsertFXDualMonoLeftChannelNumberTextField));
		mChannelNumberTextfieldListener.stateChanged (new ChangeEvent (mInsertFXDualMonoRightChannelNumberTextField));
	}
	
	/**
	 * The selected item must be a cSourceTypeComboWrapper. A null selection throws
	 * NullPointerException, and any other item type throws ClassCastException.
	 */
	private void ForceChannelNameSyncFXInput ()
	{
		//It forces name sync of the named texfields that aren't hidden
		if (MultiFXMonoTextfieldAplicable ())
		{
			cAudioSource.eSourceType SourceType = ((cSourceTypeComboWrapper) GetApplicableMultiFXInputCombo ().getSelectedItem ()).mSourceType;

			// Direct outs use the mono number field. Every other source type uses the
			// stereo-capable field.
			if (SourceType == cAudioSource.eSourceType.SOURCE_DIRECT_OUTS)
			{
				mChannelNumberTextfieldListener.stateChanged (new ChangeEvent (mMultiFXMonoInputChannelNumberTextField));
			}
			else
			{
				mChannelNumberTextfieldListener.stateChanged (new ChangeEvent (mMultiFXInputChannelNumberTextField));
			}
		}
		else
		{
			mChannelNumberTextfieldListener.stateChanged (new ChangeEvent (mMultiFXInputChannelNumberTextField));
		}
	}

	/**
	 * Clears every control first, because each layout path only adds components. Skipping the
	 * clear stacks duplicates on each call.
	 */
	private void ReLayoutControls ()
	{
		RemoveAllFXControls ();

		// Expanded I/O units replace the whole panel with the tabbed pane and ignore the patching
		// type.
		if (mCurrentFXUnitType.mFXIOMode.mExpandedIOType)
		{
			//Need to show the tabbed panel
			LayoutExpandedIOControls ();
		}
		else
		{
			LayoutCommonFXControls ();

			// NOT_ASSIGNED matches neither branch, so only the common controls are shown.
			if (mFXPatchingTypeCombo.getSelectedItem () == eFXPatchingType.INSERT)
			{
				LayoutInsertFXControls ();
			}
			else if (mFXPatchingTypeCombo.getSelectedItem () == eFXPatchingType.SYSTEM)
			{
				LayoutSystemFXControls ();
			}
		}

		// revalidate updates layout after the add/remove calls; the background repaint clears
		// pixels left by removed components.
		revalidate ();
		mFXUnitBackground.repaint ();
	}

	private void RemoveAllFXControls ()
	{
		// The background may still be null before construction finishes. In that case nothing is
		// removed, and the outputs switch is not reset.
		if (mFXUnitBackground != null)
		{
			// Removing a component that is not a child of the background does nothing, so every
			// control can be removed whichever layout was active.
			mFXUnitBackground.remove (mFXPatchingTypeCombo);
			mFXUnitBackground.remove (mFXEngineNameLabel);
			mFXUnitBackground.remove (mCrossLabel);
			mFXUnitBackground.remove (mApplyButton);
			mFXUnitBackground.remove (mCancelButton);
			mFXUnitBackground.remove (mInsertFXChannelTypeLabel);
			mFXUnitBackground.remove (mInsertFXChannelTypeCombo);
			mFXUnitBackground.remove (mInsertFXChannelNumberPanel);
			mFXUnitBackground.remove (mInsertFXDualMonoButton);
			mFXUnitBackground.remove (mInsertFXDualMonoRightChannelNumberPanel);
			mFXUnitBackground.remove (mSystemFXInputChannelTypeLabel);
			mFXUnitBackground.remove (mSystemFXInputChannelTypeCombo);
			mFXUnitBackground.remove (mSystemFXInputChannelNumberPanel);
			mFXUnitBackground.remove (mSystemFXInputFXIOPanel);
			mFXUnitBackground.remove (mDisplayOutputsButton);
			mFXUnitBackground.remove (mUnassignOutputsPanel);
			// Each relayout turns the outputs switch OFF, even when the patching type is
			// unchanged.
			mDisplayOutputsButton.SetSwitchState (cGUICompileTimeConst.eSwitchState.OFF);
			mFXUnitBackground.remove (mInvalidConfigurationPanel);
			mFXUnitBackground.remove (mExpandedIOTabbedPane);
		}
	}

	/**
	 * Visibility is set before the pane is added, so it first shows with only the in-range inputs
	 * and outputs.
	 */
	private void LayoutExpandedIOControls ()
	{
		SetVisibleLabels ();

		// The pane fills the background apart from a 5-pixel margin on the top and left.
		mExpandedIOTabbedPane.setBounds (5, 5, 780, 262);
		mFXUnitBackground.add (mExpandedIOTabbedPane);
	}

	private void LayoutCommonFXControls ()
	{
		mFXPatchingTypeCombo.setBounds (26, 23, 160, 31);
		mFXUnitBackground.add (mFXPatchingTypeCombo);
		mFXEngineNameLabel.setBounds (20, 81, 172, 30);
		mFXEngineNameLabel.setHorizontalAlignment (SwingConstants.CENTER);
		mFXUnitBackground.add (mFXEngineNameLabel);
		mCrossLabel.setBounds (604, 21, 30, 30);
		mFXUnitBackground.add (mCrossLabel);
		mApplyButton.setBounds (633, 23, 120, 31);
		mFXUnitBackground.add (mApplyButton);
		mCancelButton.setBounds (633, 81, 120, 31);
		mFXUnitBackground.add (mCancelButton);
	}

	/**
	 * Uses absolute bounds, so the background must have a null layout for these positions to take
	 * effect.
	 */
	private void LayoutInsertFXControls ()
	{
		mInsertFXChannelTypeLabel.setBounds (223, 54, 120, 31);
		mFXUnitBackground.add (mInsertFXChannelTypeLabel);
		// The channel-type label is added but hidden. Only the combo below it shows.
		mInsertFXChannelTypeLabel.setVisible (false);
		mInsertFXChannelTypeCombo.setBounds (223, 80, 160, 31);
		mFXUnitBackground.add (mInsertFXChannelTypeCombo);
		// The panel is cleared and refilled on each call, so repeated layouts do not duplicate its
		// children.
		mInsertFXChannelNumberPanel.removeAll ();
		mInsertFXChannelNumberPanel.setOpaque (false);
		mInsertFXChannelNumberPanel.setLayout (new BoxLayout (mInsertFXChannelNumberPanel, BoxLayout.PAGE_AXIS));
		// With a PAGE_AXIS BoxLayout, alignmentX 0.5 centres each child horizontally in the
		// 160-pixel column.
		mInsertFXChannelNumberLabel.setAlignmentX (0.5f);
		mInsertFXChannelNumberPanel.add (mInsertFXChannelNumberLabel);
		mInsertFXChannelNumberPanel.add (Box.createRigidArea (cFXIdentity.DEFAULT_LABEL_VERTICAL_RIGID_STRUT));
		// The linked and dual-mono left fields, and their two name labels, share the same column
		// position. Both are always added here.
		mInsertFXLinkedChannelNumberTextField.setAlignmentX (0.5f);
		mInsertFXChannelNumberPanel.add (mInsertFXLinkedChannelNumberTextField);
		mInsertFXDualMonoLeftChannelNumberTextField.setAlignmentX (0.5f);
		mInsertFXChannelNumberPanel.add (mInsertFXDualMonoLeftChannelNumberTextField);
		mInsertFXChannelNumberPanel.add (Box.createRigidArea (cFXIdentity.DEFAULT_LABEL_VERTICAL_RIGID_STRUT));
		mInsertFXLinkedChannelNameLabel.setAlignmentX (0.5f);
		mInsertFXChannelNumberPanel.add (mInsertFXLinkedChannelNameLabel);
		mInsertFXDualMonoLeftChannelNameLabel.setAlignmentX (0.5f);
		mInsertFXChannelNumberPanel.add (mInsertFXDualMonoLeftChannelNameLabel);
		mInsertFXChannelNumberPanel.setBounds (415, 39, 160, 107);
		mFXUnitBackground.add (mInsertFXChannelNumberPanel);
		mInsertFXDualMonoButton.setBounds (261, 150, 84, 31);
		mFXUnitBackground.add (mInsertFXDualMonoButton);
		// The right-hand dual-mono column is rebuilt the same way as the main column. It sits 111
		// pixels lower, at y 150 instead of 39.
		mInsertFXDualMonoRightChannelNumberPanel.removeAll ();
		mInsertFXDualMonoRightChannelNumberPanel.setOpaque (false);
		mInsertFXDualMonoRightChannelNumberPanel.setLayout (new BoxLayout (mInsertFXDualMonoRightChannelNumberPanel, BoxLayout.PAGE_AXIS));
		mInsertFXDualMonoRightChannelNumberPanel.setAlignmentX (0.5f);
		mInsertFXDualMonoRightChannelNumberTextField.setAlignmentX (0.5f);
		mInsertFXDualMonoRightChannelNumberPanel.add (mInsertFXDualMonoRightChannelNumberTextField);
		mInsertFXDualMonoRightChannelNumberPanel.add (Box.createRigidArea (cFXIdentity.DEFAULT_LABEL_VERTICAL_RIGID_STRUT));
		mInsertFXDualMonoRightChannelNameLabel.setAlignmentX (0.5f);
		mInsertFXDualMonoRightChannelNumberPanel.add (mInsertFXDualMonoRightChannelNameLabel);
		mInsertFXDualMonoRightChannelNumberPanel.setBounds (414, 150, 160, 77);
		mFXUnitBackground.add (mInsertFXDualMonoRightChannelNumberPanel);
	}
}
