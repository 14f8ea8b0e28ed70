package com.galderex.dl5000systemmanager;
import com.galderex.gui.cFontManager;
import com.galderex.gui.cJButton;
import com.galderex.gui.cJComboBox;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJPanelImageBorder;
import com.galderex.ilive.RS485.cSoftControlBuilder;
import com.galderex.ilive.cRS485Defines;
import com.galderex.ilive.cRS485Intermediate;
import com.galderex.ilive.cUnitDiscoveryObjectBase;
import com.galderex.ilive.iRS485IntermediateOwner;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Setup window for assigning RS485 soft controls to a device chosen either by unit and branch or
 * by device type. The window is laid out in one of two modes, standalone or in a tab, and the mode
 * is fixed by mInTab when the panels are built.
 */
public class cRS485SetupWin extends cDL5000WindowBase implements iRS485IntermediateOwner, cSoftControlBuilder.iSoftControlRequestor, iTabbableWindow, ComponentListener
{
	private String									mScreenName							= "RS485Win ";

	private Dimension								MainDim 							= new Dimension(370, cIdentity.MAX_DARK_GREY_PANEL_SIZE.height);
	/**
	 * Takes the choices panel width from what is left of a 790 pixel row after the main panel and
	 * a 5 pixel gap. For example, 790 - 370 - 5 gives 415.
	 */
	private Dimension								ChoicesDimension					= new Dimension(790 - MainDim.width - 5, cIdentity.MAX_DARK_GREY_PANEL_SIZE.height);
	private Dimension								TabbedMainDim 						= new Dimension(365, 457);
	private Dimension								TabbedChoicesDimension				= new Dimension(409, 457);
	private Dimension								SelectPanelDim 						= new Dimension(370, 150);
	private Dimension								TabbedSelectPanelDim 				= new Dimension(365, 130);

	/**
	 * Combo entry wrapping a discovered unit. The combo shows the unit name, which is copied once
	 * at construction and so does not follow later renames.
	 */
	private class cUnitComboItem
	{
		private String								Name;
		private cUnitDiscoveryObjectBase			UnitDiscObj;

		public cUnitComboItem(cUnitDiscoveryObjectBase	Unit)
		{
			this.UnitDiscObj			= Unit;
			this.Name					= Unit.GetUnitName();
		}

		public String toString()
		{
			return(this.Name);
		}

		/**
		 * Two entries are equal only when they wrap the same discovery object instance, so units
		 * that share a name stay distinct in the combo.
		 */
		public boolean equals(Object obj)
		{
			if(!(obj instanceof cUnitComboItem))
			{
				return(false);
			}

			return(this.UnitDiscObj == ((cUnitComboItem)obj).UnitDiscObj);
		}
	}

	private cJPanelImageBorder				mMainButtonPanel;

	private cUnitDiscoveryObjectBase			mSelectedDiscoveryObject;

	private cRS485Defines.eSoftControlType		mSelectedControlType;

	private cFontManager						mFontManager;

	private cJButton							mNameEditButton;

	private cJLabel								mTitleLabel;
	private cJButton							mReturnButton;


	private cJPanelImageBorder				mTitleBarPanel;

	private cJPanelImageBorder				mMainPanel;

	private JPanel							mChoiceOuterPanel;

	private cJLabel								mDeviceNameLabel;
	private cJLabel								mDeviceLocationLabel;
	private cJLabel								mDeviceTypeLabel;

	private JPanel							mBranchSelectPanel;
	private JPanel							mTypeSelectPanel;

	private cJComboBox							mUnitCombo;
	private cJComboBox							mBranchCombo;
	private cJComboBox							mDeviceByBranchCombo;

	private JPanel							mUnitComboPanel;
	private JPanel							mBranchComboPanel;
	private JPanel							mDeviceByBranchComboPanel;

	private JPanel							mDeviceByTypeComboPanel;
	private JPanel							mTypeComboPanel;
	private JPanel							mControlTypePanel;

	private cJComboBox							mTypeCombo;
	private cJComboBox							mDeviceByTypeCombo;

	private cJComboBox							mControlTypeCombo;

	private cUnitComboListener					mUnitComboListener;
	private cBranchComboListener				mBranchComboListener;
	private cDeviceBranchComboListener			mDeviceBranchComboListener;
	private cTypeComboListener					mTypeComboListener;
	private cDeviceTypeComboListener			mDeviceTypeComboListener;
	private cControlTypeComboListener			mControlTypeComboListener;
	private cControlNumberListener				mControlNumberListener;

	/**
	 * Chooses the tabbed sizes and leaves out the title bar. It must be set before
	 * CreateBackgroundmImagePanelLayer runs, because that method and DoLayout both read it.
	 */
	private boolean								mInTab								= false;

	private class cDeviceBranchComboListener implements ItemListener
	{
		public void itemStateChanged(ItemEvent e)
		{
			// Swing fires a DESELECTED event for the old item and a SELECTED event for the new one
			// on each change. Only the selection is handled, so the listener runs once per change.
			if (e.getStateChange() != ItemEvent.SELECTED)
			{
				return;
			}

			if (e.getStateChange() != ItemEvent.SELECTED)
			{
				return;
			}

			// Sets the event-ignore flag for the duration of the handler, and the finally block
			// always clears it, even if the cast or enable call throws.
			mIgnoringEvents						= true;
			try
			{
				// An entry with a null Record is a placeholder rather than a real device, so Apply
				// is disabled until a real device is chosen.
				if (((cDeviceComboItem)e.getItem()).Record == null)
				{
					mApplySelect.setEnabled(false);
				}
				else
				{
					mApplySelect.setEnabled(true);
				}
			}
			finally
			{
				mIgnoringEvents					= false;
			}
		}
	}

	private class cTypeComboListener implements ItemListener
	{
		/**
		 * Rebuilding the device list from the chosen type fires item events on mDeviceByTypeCombo.
		 * mIgnoringEvents is held true across the rebuild so that those events can be recognised
		 * as programmatic.
		 */
		public void itemStateChanged(ItemEvent e)
		{
			if (e.getStateChange() != ItemEvent.SELECTED)
			{
				return;
			}

			mIgnoringEvents						= true;
			try
			{
				mDeviceByTypeCombo.removeAllItems();

				for (Object NewItem : GetDeviceByTypeComboItems())
				{
					mDeviceByTypeCombo.addItem(NewItem);
				}
			
				// Index 0 assumes GetDeviceByTypeComboItems returned at least one item. On an
				// empty list, setSelectedIndex(0) throws IllegalArgumentException, and the finally
				// block still clears the flag.
				mDeviceByTypeCombo.setSelectedIndex(0);
				
				UpdateDirtyDeviceSelect();
			}
			finally
			{
				mIgnoringEvents					= false;
			}
		}
	}

	private class cDeviceTypeComboListener implements ItemListener
	{
		public void itemStateChanged(ItemEvent e)
		{
			if (e.getStateChange() != ItemEvent.SELECTED)
			{
				return;
			}

			mIgnoringEvents						= true;
			try
			{

				if (((cDeviceComboItem)e.getItem()).Record == null)
				{
					mApplySelect.setEnabled(false);
				}
				else
				{
					mApplySelect.setEnabled(true);
				}
			}
			finally
			{
				mIgnoringEvents					= false;
			}
		}
	}

	/**
	 * Builds all selection combos and their panels. The listeners are attached last so that the
	 * initial population and setSelectedIndex calls do not trigger handlers.
	 */
	private void CreateComboSelectionPanels()
	{
		Object[]									UnitChoices;
		Object[]									BranchChoices;
		Object[]									DeviceChoices;
		Object[]									TypeChoices;
		Object[]									TypeDeviceChoices;

		UnitChoices									= GetUnitComboItems();
		mUnitCombo									= new cJComboBox(this, UnitChoices, cIdentity.LABEL_TEXT_ELEMENT_LIST_CELL_RENDERER_STYLE_DC_WHITE, mAHNet, mScreenName + FormatObjectName("Unit ComboBox"), mFontManager, mTraceManager);
		mUnitCombo.SetRigidSize(200, 35);

		cJLabel										UnitComboLabel	= new cJLabel("Unit", SwingConstants.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);

		mUnitComboPanel								= new JPanel();
		AssembleLabeledComponentPanel(mUnitComboPanel, UnitComboLabel, mUnitCombo);

		// Assumes the unit list is non-empty. With no units, getSelectedItem returns null and this
		// line throws NullPointerException. The branch and device lists built next depend on this
		// selected unit.
		mSelectedDiscoveryObject					= ((cUnitComboItem)mUnitCombo.getSelectedItem()).UnitDiscObj;

		BranchChoices								= GetBranchComboItems();
		mBranchCombo								= new cJComboBox(this, BranchChoices, cIdentity.LABEL_TEXT_ELEMENT_LIST_CELL_RENDERER_STYLE_DC_WHITE, mAHNet, mScreenName + FormatObjectName("Branch ComboBox"), mFontManager, mTraceManager);
		mBranchCombo.SetRigidSize(200, 35);

		cJLabel										BranchComboLabel	= new cJLabel("Branch", SwingConstants.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);

		mBranchComboPanel							= new JPanel();
		AssembleLabeledComponentPanel(mBranchComboPanel, BranchComboLabel, mBranchCombo);

		DeviceChoices								= GetDeviceByBranchComboItems();
		mDeviceByBranchCombo						= new cJComboBox(this, DeviceChoices, cIdentity.LABEL_TEXT_ELEMENT_LIST_CELL_RENDERER_STYLE_DC_WHITE, mAHNet, mScreenName + FormatObjectName("Device ComboBox"), mFontManager, mTraceManager);
		mDeviceByBranchCombo.SetRigidSize(200, 35);

		cJLabel										DeviceByBranchComboLabel	= new cJLabel("Device", SwingConstants.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);

		mDeviceByBranchComboPanel					= new JPanel();
		AssembleLabeledComponentPanel(mDeviceByBranchComboPanel, DeviceByBranchComboLabel, mDeviceByBranchCombo);

		TypeChoices									= GetTypeComboItems();
		mTypeCombo									= new cJComboBox(this, TypeChoices, cIdentity.LABEL_TEXT_ELEMENT_LIST_CELL_RENDERER_STYLE_DC_WHITE, mAHNet, mScreenName + FormatObjectName("Type ComboBox"), mFontManager, mTraceManager);
		mTypeCombo.SetRigidSize(200, 35);

		cJLabel										TypeComboLabel	= new cJLabel("Type", SwingConstants.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);

		mTypeComboPanel								= new JPanel();
		AssembleLabeledComponentPanel(mTypeComboPanel, TypeComboLabel, mTypeCombo);

		// Fixes the type selection before GetDeviceByTypeComboItems is called, so the initial
		// device-by-type list matches the first type.
		mTypeCombo.setSelectedIndex(0);

		// Device-by-type items are built only after the type combo exists and has a selection.
		TypeDeviceChoices							= GetDeviceByTypeComboItems();
		mDeviceByTypeCombo							= new cJComboBox(this, TypeDeviceChoices, cIdentity.LABEL_TEXT_ELEMENT_LIST_CELL_RENDERER_STYLE_DC_WHITE, mAHNet, mScreenName + FormatObjectName("TypeDevice ComboBox"), mFontManager, mTraceManager);
		mDeviceByTypeCombo.SetRigidSize(200, 35);

		cJLabel										TypeDeviceComboLabel	= new cJLabel("Device", SwingConstants.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);

		mDeviceByTypeComboPanel						= new JPanel();
		AssembleLabeledComponentPanel(mDeviceByTypeComboPanel, TypeDeviceComboLabel, mDeviceByTypeCombo);

		// The control type listener is not created here. It belongs to the settings panel and is
		// created in CreateComboSettingsPanels.
		mUnitComboListener							= new cUnitComboListener();
		mBranchComboListener						= new cBranchComboListener();
		mDeviceBranchComboListener					= new cDeviceBranchComboListener();
		mTypeComboListener							= new cTypeComboListener();
		mDeviceTypeComboListener					= new cDeviceTypeComboListener();
		mControlNumberListener						= new cControlNumberListener();

		// The branch row is shown only when the selected unit reports a PL9 present. Its layout
		// slot stays in mBranchSelectPanel either way.
		mBranchComboPanel.setVisible(mSelectedDiscoveryObject.IsPL9Present());

		// Each add must be matched by RemoveComboListeners before the combos are rebuilt,
		// otherwise a handler would be registered twice and run twice per selection.
		AddSelectComboListeners();
	}


	private void CreateComboSettingsPanels()
	{
		Object[]									ControlChoices;

		ControlChoices								= GetControlTypeComboItems();
		mControlTypeCombo							= new cJComboBox(this, ControlChoices, cIdentity.LABEL_TEXT_ELEMENT_LIST_CELL_RENDERER_STYLE_DC_WHITE, mAHNet, mScreenName + FormatObjectName("Control Type Combo"), mFontManager, mTraceManager);
		mControlTypeCombo.SetRigidSize(200, 35);

		cJLabel										ControlTypeLabel	= new cJLabel("Control Type", SwingConstants.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);

		mControlTypePanel							= new JPanel();
		AssembleLabeledComponentPanel(mControlTypePanel, ControlTypeLabel, mControlTypeCombo);

		// Records the initial control type before the listener is attached, so only later user
		// changes go through the listener.
		mSelectedControlType						= (cRS485Defines.eSoftControlType)mControlTypeCombo.getSelectedItem();

		mControlTypeComboListener					= new cControlTypeComboListener();

		AddSettingsComboListeners();
	}

	private void AddSelectComboListeners()
	{
		mUnitCombo.addItemListener(mUnitComboListener);
		mBranchCombo.addItemListener(mBranchComboListener);
		mDeviceByBranchCombo.addItemListener(mDeviceBranchComboListener);
		mTypeCombo.addItemListener(mTypeComboListener);
		mDeviceByTypeCombo.addItemListener(mDeviceTypeComboListener);
	}

	/**
	 * Leaves the control type listener attached. That one is removed separately by
	 * RemoveSettingsComboListeners.
	 */
	private void RemoveComboListeners()
	{
		mUnitCombo.removeItemListener(mUnitComboListener);
		mBranchCombo.removeItemListener(mBranchComboListener);
		mDeviceByBranchCombo.removeItemListener(mDeviceBranchComboListener);
		mTypeCombo.removeItemListener(mTypeComboListener);
		mDeviceByTypeCombo.removeItemListener(mDeviceTypeComboListener);
	}

	private void AddSettingsComboListeners()
	{
		mControlTypeCombo.addItemListener(mControlTypeComboListener);
	}

	private void RemoveSettingsComboListeners()
	{
		mControlTypeCombo.removeItemListener(mControlTypeComboListener);
	}

	private void LayoutByUnitSelectionPanel()
	{
		mBranchSelectPanel.setLayout(new BoxLayout(mBranchSelectPanel, BoxLayout.Y_AXIS));

		mBranchSelectPanel.add(mUnitComboPanel);
		mBranchSelectPanel.add(Box.createVerticalStrut(20));
		mBranchSelectPanel.add(mBranchComboPanel);
		mBranchSelectPanel.add(Box.createVerticalStrut(20));
		mBranchSelectPanel.add(mDeviceByBranchComboPanel);
		mBranchSelectPanel.add(Box.createVerticalStrut(20));
	}

	private void LayoutByTypeSelectionPanel()
	{
		mTypeSelectPanel.setLayout(new BoxLayout(mTypeSelectPanel, BoxLayout.Y_AXIS));

		mTypeSelectPanel.add(mTypeComboPanel);
		mTypeSelectPanel.add(Box.createVerticalStrut(20));
		mTypeSelectPanel.add(mDeviceByTypeComboPanel);
		mTypeSelectPanel.add(Box.createVerticalStrut(20));
	}

	public cJButton GetReturnButton()
	{
		return(mReturnButton);
	}

	private void	CreateBackgroundmImagePanelLayer()
	{
		Dimension									MainSize;
		Dimension									ChoicesSize;
		Dimension									SelectSize;

		// In tab mode mTitleBarPanel is not created here, so CreateTitlePanelComponents, which
		// dereferences it, must only run when not in a tab.
		if(mInTab)
		{
			MainSize								= TabbedMainDim;
			ChoicesSize								= TabbedChoicesDimension;
			SelectSize								= TabbedSelectPanelDim;
		}
		else
		{
			MainSize								= MainDim;
			ChoicesSize								= ChoicesDimension;
			SelectSize								= SelectPanelDim;

			mTitleBarPanel							= new cJPanelImageBorder(null, mBorderRepository.mWhiteTitleBarBorder, cIdentity.DEFAULT_BACKGROUND_COLOR, cIdentity.WHITE_TITLE_BAR_INNER_COLOR, cIdentity.TITLE_PANEL_SIZE);
			mTitleBarPanel.setLayout(new BoxLayout(mTitleBarPanel, BoxLayout.X_AXIS));
		}

		mMainButtonPanel							= new cJPanelImageBorder(new GridBagLayout(), mBorderRepository.mComponentPanelBorder, cIdentity.DARK_GREY_PANEL_INNER_COLOR, cIdentity.COMPONENT_PANEL_BACKGROUND_COLOR, SelectSize);

		mMainPanel									= new cJPanelImageBorder(new GridBagLayout(), mBorderRepository.mDarkGreyPanelBorder, cIdentity.DEFAULT_BACKGROUND_COLOR, cIdentity.DARK_GREY_PANEL_INNER_COLOR, MainSize);
		mChoiceOuterPanel							= new cJPanelImageBorder(null, mBorderRepository.mDarkGreyPanelBorder, cIdentity.DEFAULT_BACKGROUND_COLOR, cIdentity.DARK_GREY_PANEL_INNER_COLOR, ChoicesSize);
		mChoiceOuterPanel.setLayout(new BoxLayout(mChoiceOuterPanel, BoxLayout.Y_AXIS));

		// Labels start as three spaces rather than empty text, so they keep their height before a
		// device is chosen.
		mDeviceNameLabel							= new cJLabel("   ", cJLabel.eLabelStyle.SWISSC_BOLD_16_C_230_230_230, mFontManager);
		mDeviceLocationLabel						= new cJLabel("   ", cJLabel.eLabelStyle.SWISSC_BOLD_16_C_230_230_230, mFontManager);
		mDeviceTypeLabel							= new cJLabel("   ", cJLabel.eLabelStyle.SWISSC_BOLD_16_C_230_230_230, mFontManager);

		mDeviceNameLabel.setAlignmentX(0.5f);
		mDeviceLocationLabel.setAlignmentX(0.5f);
		mDeviceTypeLabel.setAlignmentX(0.5f);


		mNameEditButton								= new cJButton("Edit Name", mImageManager.mDL5000ButtonImages.mLargePressActivated, mFontManager);
		mNameEditButton.addActionListener(new cNameEditButtonListener());
	}

	private void	CreateTitlePanelComponents(cDL5000SystemManager	DL5000SystemManager)
	{
		mTitleLabel									= new cJLabel("PL-Anet Setup", cIdentity.LABEL_WHITE_TITLE_BAR_TITLE_STYLE, mFontManager);
		mTitleLabel.setOpaque(false);

		mApplySettings								= new cJButton("Apply"
																,mImageManager.mDL5000ButtonImages.mTickedApply
																,mFontManager);
		mApplySettings.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent	e)
			{
				// Checks the enabled state again inside the handler so that an action fired while
				// the button is disabled does nothing.
				if(mApplySettings.isEnabled())
				{
					ApplyButtonPressed();
				}
			}
		});

		mCancelSettings								= new cJButton("Cancel"
																,mImageManager.mDL5000ButtonImages.mCrossedCancel
																,mFontManager);
		mCancelSettings.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent	e)
			{
				if(mCancelSettings.isEnabled())
				{
					CancelButtonPressed();
				}
			}
		});

		// Apply and Cancel start disabled until there is a change to act on.
		mApplySettings.setEnabled(false);
		mCancelSettings.setEnabled(false);

		mReturnButton								= new cJButton("Return"
																, mImageManager.mDL5000ButtonImages.mLargePressActivated
																, mFontManager);

		// Clears the title bar first so that a repeated call does not add its components twice.
		mTitleBarPanel.removeAll();
		mTitleBarPanel.add(mTitleLabel);
		mTitleBarPanel.add(Box.createHorizontalGlue());
		mTitleBarPanel.add(cJavaHelpPopup.GetJavaHelpButton("Assign PL remotes", DL5000SystemManager));
		mTitleBarPanel.add(Box.createRigidArea(cIdentity.DEFAULT_TITLEBAR_BUTTON_SPACER));
		mTitleBarPanel.add(mApplySettings);
		mTitleBarPanel.add(Box.createRigidArea(cIdentity.DEFAULT_TITLEBAR_BUTTON_SPACER));
		mTitleBarPanel.add(mCancelSettings);
		mTitleBarPanel.add(Box.createRigidArea(cIdentity.DEFAULT_TITLEBAR_BUTTON_SPACER));
		mTitleBarPanel.add(mReturnButton);
	}

	private void DoLayout()
	{
		GridBagConstraints GBConst													= new GridBagConstraints();

		// Row 0, spanning both columns, holds the title bar only in standalone mode. In tab mode
		// row 0 is empty and the panels start at row 1.
		if(!mInTab)
		{
			GBConst.gridx															= 0;
			GBConst.gridy															= 0;
			GBConst.gridwidth														= 2;
			GBConst.gridheight														= 1;
			GBConst.fill															= GridBagConstraints.NONE;
			GBConst.anchor															= GridBagConstraints.CENTER;
			GBConst.insets															= new Insets(4,0,5, 0);
			GBConst.weightx															= 0.0d;	
			GBConst.weighty															= 0.0d;
					
			add(mTitleBarPanel, GBConst);
		}
		
		GBConst.gridx																= 0;
		GBConst.gridy																= 1;
		GBConst.gridwidth															= 1;
		GBConst.gridheight															= 2;
		GBConst.fill																= GridBagConstraints.NONE;
		GBConst.anchor																= GridBagConstraints.LINE_START;
		GBConst.insets																= new Insets(0,0,0, 5);
		GBConst.weightx																= 0.0d;	
		GBConst.weighty																= 0.0d;

		add(mMainPanel, GBConst);

		GBConst.gridx																= 1;
		GBConst.gridy																= 1;
		GBConst.gridwidth															= 1;
		GBConst.gridheight															= 2;
		GBConst.fill																= GridBagConstraints.NONE;
		GBConst.anchor																= GridBagConstraints.LINE_END;
		GBConst.insets																= new Insets(0,0,0, 0);
		GBConst.weightx																= 0.0d;	
		GBConst.weighty																= 0.0d;
				
		add(mChoiceOuterPanel, GBConst);
		// mRS485SettingsPanel must already exist when DoLayout runs, or this adds null to the
		// panel.
		mChoiceOuterPanel.add(mRS485SettingsPanel);

		LayoutMainPanel();
	}

	private void CreateIntermediates()
	{
		String										OurName;

		// Creates one intermediate per RS485 device type, in enum order. The names are made unique
		// by the instance number and the type.
		mIntermediates									= new Vector<cRS485Intermediate>();

		for(cRS485Defines.eRS485DeviceType Type : cRS485Defines.eRS485DeviceType.values())
		{
			OurName									= "RS485Page " + mThisInstanceNumber + Type.toString() + " Int";

			// Each construction happens while the registry router's message polling is locked, and
			// the finally block always unlocks it, even if a constructor throws.
			mAHNet.GetRegistryRouter().MessagesPollLock();
			try
			{
				mIntermediates.add(new cRS485Intermediate(mAHNet
														, OurName
														, Type.BaseString
														, Type
														, Type.NumberOfSwitches
														, Type.NumberOfFaders
														, Type.NumberOfTriLEDS
														, Type.NumberOfRotaries
														, Type.NumberOfLCDLines
														, this
														, mTraceManager));
			}
			finally
			{
				mAHNet.GetRegistryRouter().MessagesPollUnLock();
			}
		}
	}
}
