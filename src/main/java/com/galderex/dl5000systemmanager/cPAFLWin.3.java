package com.galderex.dl5000systemmanager;

import com.galderex.common.cUtilityMethods;
import com.galderex.gui.cFontManager;
import com.galderex.gui.cJButton;
import com.galderex.gui.cJComboBox;
import com.galderex.gui.cJGainTextField;
import com.galderex.gui.cJGeneralNumberTextField;
import com.galderex.gui.cJGenericTextField;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJPairedGenericTextField;
import com.galderex.ilive.cExpanderRackSourceSelectSources;
import com.galderex.ilive.cMixConfigurationSettings;
import com.galderex.ilive.cSocket;
import com.galderex.ilive.cSourceSelectSources;
import com.galderex.ilive.cStageBoxDiscoveryObject;
import com.galderex.ilive.cVirtualCard;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.Box;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class cPAFLWin extends cScreenModeWindowBase
{
	private static final Dimension SOURCE_TEXTFIELD_LABEL_SIZE = new Dimension(100, 20);
	private static final Dimension SOURCE_TEXTFIELD_PANEL_SIZE = new Dimension(100, 70);
	private static final Dimension SOURCE_INNER_PANEL_SIZE = new Dimension(290, 85);

	private cFontManager mFontManager;

	//source select - Jpanel holding title and sub panel innerpanel, apply cancel
	private  JPanel mSourceSelectPanel;
	private  JPanel mSourceSelectInnerPanel;
	private  JPanel mApplyCancelPanel;
	private  cJLabel mSourceSelectTiteLabel;
	private  cSourceSelectSources [] mSourceSelectSources; 
	private  cJLabel mSourceSelectComboLabel;
	private  cJComboBox mSourceSelectCombo;
	private  JPanel mSourceSelectComboPanel; //panel containing a text feild label and a combo box to pick source
	private  cJLabel mOptionNotFittedLabel;
	private  JPanel mOptionNotFittedPanel; //panel containing label describing option not fitted - insert centered in innerpanel
	private  cJLabel mSourceSelectSlotCharacterLabel;
	private  cJPairedGenericTextField<cVirtualCard> mSourceSelectSlotCharacterTextField;
	private  JPanel mSourceSelectSlotCharacterPanel; //left will hold slot character
	private  cJLabel mSourceSelectPortNumberLabel;
	private  cJGenericTextField<cSocket> mSourceSelectPortNumberTextField;
	private  JPanel mSourceSelectPortNumberPanel; //right hould port number
	private  cJLabel mSourceSelectESChannelNumberLabel;
	private  cJGeneralNumberTextField mSourceSelectESChannelNumberTextField;
	private  JPanel mSourceSelectESChannelNumberPanel; // holds channel number
	private  cJButton mSourceSelectApplyButton;
	private  cJButton mSourceSelectCancelButton;
	private  cJLabel mReturnFoundLabel; //disply port occupied message
	private  JLabel mAlreadyAssignedIconLabel;  //paired with text
	
	private cJLabel[] mPAFLSettingsMainToPAFLMainMixNameLabels;
	private cJGainTextField[] mPAFLSettingsMainToPAFLLeftLevelTextFields;
	private cJGainTextField[] mPAFLSettingsMainToPAFLRightLevelTextFields;
	
	private cStageBoxDiscoveryObject mStageBoxDiscoveryObject;



	//<editor-fold desc="   .*NON CONSTRUCTOR INITIALISATION METHODS*">
	private class cSourceSelectSlotCharacterListener implements ChangeListener
	{
		public void stateChanged(ChangeEvent e)
		{
			UpdatePortTextfield();
		}
	}
	
	private class cSourceSelectChannelChangeListener implements ChangeListener
	{
		public void stateChanged(ChangeEvent e)
		{    
			TestForDirtyStatus();
		}
	}

	private class cApplyButtonPressedActionListener implements ActionListener
	{
		//set flag to ignore pointerevents
		boolean mIgnoringEvents;


		public void actionPerformed(ActionEvent e)
		{
			// Raised for the whole apply sequence and lowered in finally, so an exception from
			// SourceSelectApplyButtonPressed still clears the flag.
			mIgnoringEvents = true;
			
			try
			{
				// Controllers are detached before the buttons are disabled and the apply runs, so
				// the apply does not run while our controllers are still attached.
				DisconnectOurControllers(false);

				// Both buttons are disabled before the apply runs, so the apply sequence cannot be
				// started twice or cancelled halfway through.
				mSourceSelectApplyButton.setEnabled(false);
				mSourceSelectCancelButton.setEnabled(false);

				SourceSelectApplyButtonPressed();
			}
			finally
			{
				mIgnoringEvents = false;
			}
		}
	}

	private class cCancelButtonPressedActionListener implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
			// Cancel discards the user's edits by reloading the current source into the controls
			// through SetSource.
			SetSource();
		}
	}

	private void CreateMixConfigurationDependantPAFLSettingsMainToPAFLComponents()
	{
		// Old gain fields are destructed before the arrays are replaced; dropping them without
		// Destruct would skip whatever cleanup Destruct performs.
		if(mPAFLSettingsMainToPAFLLeftLevelTextFields != null)
		{
			for(int i = 0; i < mPAFLSettingsMainToPAFLLeftLevelTextFields.length; i++)
			{
				if(mPAFLSettingsMainToPAFLLeftLevelTextFields[i] != null)
				{
					mPAFLSettingsMainToPAFLLeftLevelTextFields[i].Destruct();
					mPAFLSettingsMainToPAFLLeftLevelTextFields[i] = null;
				} 
			}
		}
		
		if(mPAFLSettingsMainToPAFLRightLevelTextFields != null)
		{
			for(int i = 0; i < mPAFLSettingsMainToPAFLRightLevelTextFields.length; i++)
			{
				if(mPAFLSettingsMainToPAFLRightLevelTextFields[i] != null)
				{
					mPAFLSettingsMainToPAFLRightLevelTextFields[i].Destruct();
					mPAFLSettingsMainToPAFLRightLevelTextFields[i] = null;
				} 
			}
		}
		
		// Array sizes follow the current mix configuration, so this must run again whenever the
		// number of visible main channels changes.
		cMixConfigurationSettings MixConfigurationSettings = mStageBoxDiscoveryObject.GetMixConfiguration();
		
		int NumberOfMainMixesChannels = MixConfigurationSettings.GetNumberOfVisibleMainChannels();

		// All three arrays share one length, so index i refers to the same main mix in the label,
		// left and right arrays. With zero visible mains they are empty and the loop adds nothing.
		mPAFLSettingsMainToPAFLMainMixNameLabels = new cJLabel[NumberOfMainMixesChannels];
		mPAFLSettingsMainToPAFLLeftLevelTextFields = new cJGainTextField[NumberOfMainMixesChannels];
		mPAFLSettingsMainToPAFLRightLevelTextFields = new cJGainTextField[NumberOfMainMixesChannels];
		
		for(int i = 0; i < NumberOfMainMixesChannels; i++)
		{
			mPAFLSettingsMainToPAFLMainMixNameLabels[i] = new cJLabel(mLiveManager.GetChannelName(cMixConfigurationSettings.eChannelStripType.MAIN_CHANNEL, i), cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);

			// Each field gets a unique name built from the 1-based main number, e.g. i = 0 gives
			// "Main to PAFL Left - Main 1 Edit Box".
			mPAFLSettingsMainToPAFLLeftLevelTextFields[i] = new cJGainTextField(mAHNet, String.format("Main to PAFL Left - Main %d Edit Box", (i+1)), 22528, 32768, true, null, mFontManager, mTraceManager);
			// Registered as a user control so edits to it reach this window's user-control
			// handling.
			AddUserControlListener(mPAFLSettingsMainToPAFLLeftLevelTextFields[i]);

			mPAFLSettingsMainToPAFLRightLevelTextFields[i] = new cJGainTextField(mAHNet, String.format("Main to PAFL Right - Main %d Edit Box", (i+1)), 22528, 32768, true, null, mFontManager, mTraceManager);
			AddUserControlListener(mPAFLSettingsMainToPAFLRightLevelTextFields[i]);
		}
	}
	
	private void CreateSourceSelectPanelComponents()
	{
		//<editor-fold desc="   .*Source Select Create Method*">
		//create source select components

		mSourceSelectInnerPanel = new JPanel();
		mSourceSelectInnerPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 20, 5));
		cUtilityMethods.SetRigidSize(mSourceSelectInnerPanel, SOURCE_INNER_PANEL_SIZE);
		mSourceSelectInnerPanel.setOpaque(false);

		mReturnFoundLabel = new cJLabel(" ", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager);
		// Top alignment keeps the label at the top instead of centered.
		mReturnFoundLabel.setAlignmentY(Component.TOP_ALIGNMENT); //don't want centered

		//apply + cancel + label
		mApplyCancelPanel = new JPanel();
		mApplyCancelPanel.setLayout(new FlowLayout(FlowLayout.TRAILING, 4, 30));
		mApplyCancelPanel.setOpaque(false);
		// The apply panel has the same height as the text field panels so the row lines up; its
		// width matches the inner panel.
		cUtilityMethods.SetRigidSize(mApplyCancelPanel, new Dimension(290, SOURCE_TEXTFIELD_PANEL_SIZE.height));
		mSourceSelectTiteLabel = new cJLabel("Source Select", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager);
		mSourceSelectTiteLabel.setAlignmentY(Component.TOP_ALIGNMENT); //don't want centered

		mOptionNotFittedLabel = new cJLabel("", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager);
		// A single cell with weight 1.0 on both axes and anchor CENTER keeps the warning label
		// centered in the fixed-size panel.
		mOptionNotFittedPanel = new JPanel(new GridBagLayout());//centers automatically
		cUtilityMethods.SetRigidSize(mOptionNotFittedPanel, SOURCE_INNER_PANEL_SIZE);
		mOptionNotFittedPanel.setOpaque(false);
		
		GridBagConstraints GBConst = new GridBagConstraints();
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(0,0,0,0);
		GBConst.weightx = 1.0;
		GBConst.weighty = 1.0;
		mOptionNotFittedPanel.add(mOptionNotFittedLabel, GBConst);
		

		//<editor-fold desc="   .*field content*">

		mSourceSelectSources = mLiveManager.GetSourceSelectOptionsManager().GetExternalTalkToPAFLSourceTypes();

		//field content** - combo field
		mSourceSelectComboPanel = new JPanel();
		mSourceSelectComboLabel = new cJLabel("Device", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
		// The combo lists the external talk to PAFL source types fetched just above; that array
		// must be filled before this line.
		mSourceSelectCombo = new cJComboBox(this, mSourceSelectSources, mAHNet, "PAFL Source Select Combbox" , mFontManager, mTraceManager);
		AssembleLabeledComponentPanel(mSourceSelectComboPanel, mSourceSelectComboLabel, mSourceSelectCombo);
		mSourceSelectCombo.SetRigidSize(210, 31);

		//port number
		mSourceSelectPortNumberPanel = new JPanel();
		mSourceSelectPortNumberLabel = new cJLabel("Socket", SwingConstants.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);

		mSourceSelectPortNumberTextField = new cJGenericTextField<>( new ArrayList<>(), mAHNet, "PAFL Source Port Textfield", mFontManager, mTraceManager, this); //this is a socket
		AssembleLabeledComponentPanel(mSourceSelectPortNumberPanel, mSourceSelectPortNumberLabel, mSourceSelectPortNumberTextField);
		cUtilityMethods.SetRigidSize(mSourceSelectPortNumberPanel, SOURCE_TEXTFIELD_PANEL_SIZE);
		cUtilityMethods.SetRigidSize(mSourceSelectPortNumberLabel, SOURCE_TEXTFIELD_LABEL_SIZE);

		//slot letter (paired with the port number field, so that must exist first)
		mSourceSelectSlotCharacterPanel = new JPanel();
		mSourceSelectSlotCharacterLabel = new cJLabel("Slot", SwingConstants.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);

		// The slot field takes the port field as its partner, so the port field must be built
		// before this line; reordering would pass null.
		mSourceSelectSlotCharacterTextField = new cJPairedGenericTextField<>(mSourceSelectPortNumberTextField, new ArrayList<>(), mAHNet, "PAFL Source Slot Textfield", mFontManager, mTraceManager, this);
		AssembleLabeledComponentPanel(mSourceSelectSlotCharacterPanel, mSourceSelectSlotCharacterLabel, mSourceSelectSlotCharacterTextField);
		cUtilityMethods.SetRigidSize(mSourceSelectSlotCharacterPanel, SOURCE_TEXTFIELD_PANEL_SIZE);
		cUtilityMethods.SetRigidSize(mSourceSelectSlotCharacterLabel, SOURCE_TEXTFIELD_LABEL_SIZE);

		//channel number
		mSourceSelectESChannelNumberPanel = new JPanel();
		mSourceSelectESChannelNumberLabel = new cJLabel("Channel", SwingConstants.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
		// The channel field starts at "1" and is given the range 1 to 64.
		mSourceSelectESChannelNumberTextField = new cJGeneralNumberTextField("1", mAHNet, "PAFL Source Remote Textfield", 1, 64, mFontManager, mTraceManager);
		AssembleLabeledComponentPanel(mSourceSelectESChannelNumberPanel, mSourceSelectESChannelNumberLabel, mSourceSelectESChannelNumberTextField);
		cUtilityMethods.SetRigidSize(mSourceSelectESChannelNumberPanel, SOURCE_TEXTFIELD_PANEL_SIZE);
		cUtilityMethods.SetRigidSize(mSourceSelectESChannelNumberLabel, SOURCE_TEXTFIELD_LABEL_SIZE);

		//</editor-fold>


		//other sub panel objects
		mSourceSelectApplyButton = new cJButton("Apply", mImageManager.mDL5000ButtonImages.mTickedApply, mFontManager);
		mSourceSelectCancelButton = new cJButton("Cancel", mImageManager.mDL5000ButtonImages.mCrossedCancel, mFontManager);

		//</editor-fold>

		AddUserControlListener(mSourceSelectSlotCharacterTextField);
		AddUserControlListener(mSourceSelectPortNumberTextField);
		AddUserControlListener(mSourceSelectESChannelNumberTextField);

		// A change of device in the combo is handled by cSourceSelectComboItemListener.
		mSourceSelectCombo.addItemListener(new cSourceSelectComboItemListener());

		mSourceSelectApplyButton.addActionListener(new cApplyButtonPressedActionListener());
		mSourceSelectCancelButton.addActionListener(new cCancelButtonPressedActionListener());

		cSourceSelectChannelChangeListener SourceSelectChannelChangeListener = new cSourceSelectChannelChangeListener();
		// Port and channel edits share one listener that rechecks whether the panel holds
		// unapplied changes.
		mSourceSelectPortNumberTextField.AddChangeListener(SourceSelectChannelChangeListener);
		
		// A slot change rebuilds the port list through UpdatePortTextfield, since the sockets
		// offered depend on the chosen slot.
		mSourceSelectSlotCharacterTextField.AddChangeListener(new cSourceSelectSlotCharacterListener());

		mSourceSelectESChannelNumberTextField.AddChangeListener(SourceSelectChannelChangeListener);

		//<editor-fold desc="   .*Apply Cancel Panel (With Already Assigned Icon) Construction*">

		mAlreadyAssignedIconLabel = new JLabel(mImageManager.mIcons.mTransparentRedCross);

		JPanel IconPanel=new JPanel(new GridBagLayout());
		IconPanel.setOpaque(false);
		// The icon panel is sized to the red cross icon, so the apply row keeps its layout
		// whatever the icon label shows.
		cUtilityMethods.SetRigidSize(IconPanel, mImageManager.mIcons.mTransparentRedCross.getIconWidth(), mImageManager.mIcons.mTransparentRedCross.getIconHeight());
		IconPanel.add(mAlreadyAssignedIconLabel);
		mApplyCancelPanel.add(IconPanel);
		mApplyCancelPanel.add(mSourceSelectApplyButton);
		mApplyCancelPanel.add(mSourceSelectCancelButton);
		// The vertical strut sets a minimum height for the flow row.
		mApplyCancelPanel.add(Box.createVerticalStrut(50));

		//</editor-fold>
		
	}

	/**
	 * Rebuilds the outer grid: title and found label on row 0, then device combo, inner panel and
	 * apply panel across three column groups starting at columns 0, 3 and 6. Earlier children are
	 * removed first so calling this again does not add duplicates.
	 */
	private void LayoutSourceSelectPanel()
	{
		//<editor-fold desc="   .*Source Select Layout Method*">
		mSourceSelectPanel.removeAll();

		//source description
		GridBagConstraints SourceSelectConst = new GridBagConstraints();
		SourceSelectConst.gridx = 0;
		SourceSelectConst.gridy = 0;
		SourceSelectConst.gridwidth = 3;
		SourceSelectConst.gridheight = 1;
		SourceSelectConst.fill = GridBagConstraints.NONE;
		SourceSelectConst.anchor = GridBagConstraints.NORTHWEST;
		SourceSelectConst.insets = new Insets(0,0,0,0);
		SourceSelectConst.weightx = 1.0;
		SourceSelectConst.weighty = 0.0;
		mSourceSelectPanel.add(mSourceSelectTiteLabel, SourceSelectConst);


		//found / occupied
		SourceSelectConst.gridx = 3;
		SourceSelectConst.gridy = 0;
		SourceSelectConst.gridwidth = 3;
		SourceSelectConst.gridheight = 1;
		SourceSelectConst.fill = GridBagConstraints.NONE;
		SourceSelectConst.anchor = GridBagConstraints.NORTH;
		SourceSelectConst.insets = new Insets(0,0,0,0);
		SourceSelectConst.weightx = 1.0;
		SourceSelectConst.weighty = 0.0;
		mSourceSelectPanel.add(mReturnFoundLabel, SourceSelectConst);

		//combobox
		SourceSelectConst.gridx = 0;
		SourceSelectConst.gridy = 1;
		SourceSelectConst.gridwidth = 3;
		SourceSelectConst.gridheight = 3;
		SourceSelectConst.fill = GridBagConstraints.NONE;
		SourceSelectConst.anchor = GridBagConstraints.LINE_START;
		SourceSelectConst.insets = new Insets(0,20,0,15);
		SourceSelectConst.weightx = 1.0;
		SourceSelectConst.weighty = 0.0;
		mSourceSelectPanel.add(mSourceSelectComboPanel, SourceSelectConst);

		//inner panel
		SourceSelectConst.gridx = 3;
		SourceSelectConst.gridy = 1;
		SourceSelectConst.gridwidth = 3;
		SourceSelectConst.gridheight = 3;
		SourceSelectConst.fill = GridBagConstraints.BOTH;
		SourceSelectConst.anchor = GridBagConstraints.LINE_START;
		SourceSelectConst.insets = new Insets(0,0,0,0);
		// The inner panel has no horizontal weight, so extra width goes to the combo and apply
		// columns while the inner panel stays at its fixed size.
		SourceSelectConst.weightx = 0.0;
		SourceSelectConst.weighty = 1.0;

		mSourceSelectPanel.add(mSourceSelectInnerPanel, SourceSelectConst);

		//Apply cancel panel
		SourceSelectConst.gridx = 6;
		SourceSelectConst.gridy = 1;
		SourceSelectConst.gridwidth = 3;
		SourceSelectConst.gridheight = 3;
		SourceSelectConst.fill = GridBagConstraints.VERTICAL;
		SourceSelectConst.anchor = GridBagConstraints.LINE_END;
		SourceSelectConst.insets = new Insets(0,0,0,0);
		SourceSelectConst.weightx = 1.0;
		SourceSelectConst.weighty = 1.0;

		mSourceSelectPanel.add(mApplyCancelPanel, SourceSelectConst);

		//</editor-fold>
	}

	/**
	 * Shows the controls that fit the selected source: a warning for an invalid source, slot and
	 * socket for physical and expander local inputs, otherwise a channel number. The validity
	 * check comes first so the later branches never read the type of an invalid selection.
	 */
	private void LayoutSourceSelectInnerPanel()
	{
		mSourceSelectInnerPanel.removeAll();

		cSourceSelectSources ComboSelectSource = (cSourceSelectSources)mSourceSelectCombo.getSelectedItem();

		if(cSourceSelectSources.IsSourceInvalid(ComboSelectSource))
		{
			// The warning text is set after the panel is added, and is chosen to match the reason
			// the source is invalid.
			mSourceSelectInnerPanel.add(mOptionNotFittedPanel);
			
			//update warning label based on the reason
			mOptionNotFittedLabel.SetText(cSourceSelectSources.GetInvalidSourceWarning(ComboSelectSource));
			
			mSourceSelectInnerPanel.add(Box.createHorizontalGlue());
		}
		else if(ComboSelectSource.mSourceType.IsPhysicalInput())
		{
			mSourceSelectInnerPanel.add(mSourceSelectSlotCharacterPanel);
			mSourceSelectInnerPanel.add(mSourceSelectPortNumberPanel);
		}
		else if (ComboSelectSource.mSourceType.IsRemote())
		{
			//we have a remote input type selected
			//is it an expander rack
			if(ComboSelectSource.IsExpander())
			{
				//this is an expander rack
				cExpanderRackSourceSelectSources ExpanderSource = (cExpanderRackSourceSelectSources) ComboSelectSource;
				
				// The cast above relies on IsExpander being true only for
				// cExpanderRackSourceSelectSources.
				if(ExpanderSource.IsLocalInputs())
				{
					//local inputs are picked by slot and socket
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
				//other remote sources are picked by channel number
				mSourceSelectInnerPanel.add(mSourceSelectESChannelNumberPanel);
			}
		}

		//paint panel (inner)
		mSourceSelectPanel.revalidate();
		// The outer panel is revalidated, not just the inner one, so the grid recomputes sizes
		// after the inner children change; a source type matching no branch leaves the inner panel
		// empty.
		mSourceSelectPanel.repaint();
	}
	
	//</editor-fold>

}
