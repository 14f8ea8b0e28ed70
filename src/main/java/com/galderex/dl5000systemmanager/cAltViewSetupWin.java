/*
 * Builds a surface setup tab with one combo for the strip LCD alt-view mode and three combos for
 * the strip rotary's main, rotary-shift and alt-view functions. Each rotary combo is paired with a
 * multi-pole switch net object. Net-object changes reach the combo through a change listener that
 * re-selects the matching item, and user picks go back through an item listener that writes the
 * item's ordinal. The main mix mode is cached in mLocalMainMixMode and shared by the cell renderer
 * and all listeners. When the mix configuration reports a new mode, the rotary item lists are
 * rebuilt and re-synced.
 */
package com.galderex.dl5000systemmanager;

import com.galderex.ahnet.cParameterLinkingCommand;
import com.galderex.gui.cDefaultBoundedRangeModelMultiPoleSwitchDrv;
import com.galderex.gui.cDefaultComboBoxModelMultiPoleSwitchDrv;
import com.galderex.gui.cFontManager;
import com.galderex.gui.cJComboBox;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJPanelImageBorder;
import com.galderex.gui.cJTextElementListCellRenderer;
import com.galderex.ilive.cBankSwitcherManagerMess.eAltViewMode;
import com.galderex.ilive.cBankSwitcherManagerMess.eChannelEncoderFunction;
import com.galderex.ilive.cBankSwitcherManagerMess.eChannelEncoderMode;
import com.galderex.ilive.cMixConfigurationSettings.eMainMixMode;
import com.galderex.ilive.cStageBoxDiscoveryObject;
import com.galderex.ilive.cUserProfile.eUserPermission;
import com.galderex.ilive.iLiveManager;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Tab window whose controls take effect as soon as they are selected, so Apply and Cancel have
 * nothing to do.
 */
public class cAltViewSetupWin
		extends cDL5000WindowBase
		implements iTabbableWindow
{
	private cFontManager
			mFontManager;
	private iTabbedWindowParent
			mParent;
	/**
	 * Cached main mix mode that decides which rotary functions each combo lists and how they are
	 * named; only the constructor path and cMixConfigurationChangeListener write it.
	 */
	private eMainMixMode
			mLocalMainMixMode;

	/* Child Components */
	private cJPanelImageBorder
			mDisplayPanel, mEncoderPanel;
	private cJLabel
			mDisplayTitleLabel, mEncoderTitleLabel;
	private cJComboBox
			mDisplayCombo, mEncoderMainCombo, mEncoderShiftCombo, mEncoderAltCombo;
	/**
	 * Switch objects holding the current rotary mode of each function as an eChannelEncoderMode
	 * ordinal; they are the destinations of the links made in CreateEncoderAssignments.
	 */
	private cDefaultBoundedRangeModelMultiPoleSwitchDrv
			mMainChannelEncoderModeNetObject, mShiftChannelEncoderModeNetObject, mAltChannelEncoderModeNetObject;

	/* Component Listeners */
	private cChannelEncoderModeNetObjectChangeListener
			mMainChannelEncoderModeNetObjectChangeListener, mShiftChannelEncoderModeNetObjectChangeListener, mAltChannelEncoderModeNetObjectChangeListener;
	/**
	 * Item listeners that write combo picks back to the matching switch object; each is paired
	 * with the same combo and object as its change-listener counterpart.
	 */
	private cChannelEncoderComboItemListener
			mMainChannelEncoderComboItemListener, mShiftChannelEncoderComboItemListener, mAltChannelEncoderComboItemListener;
	/**
	 * Watches the stage box mix configuration; stays null when no discovery object existed at
	 * AddListeners time.
	 */
	private cMixConfigurationChangeListener
			mMixConfigurationChangeListener;

	/* Layout Panels */
	private JPanel
			mDisplayComboPanel, mEncoderMainComboPanel, mEncoderShiftComboPanel, mEncoderAltComboPanel;

	//------------------------------------------------------------------------
	//Constructor and Destructor
	//------------------------------------------------------------------------
	public cAltViewSetupWin(cDL5000WindowBase Parent, iLiveManager LiveManager, iTabbedWindowParent TabbedWindowParent)
	{
		// The base class sets up mLiveManager, mAHNet, mTraceManager and the other inherited
		// helpers used by every step below.
		super(Parent, new GridBagLayout(), LiveManager);

		setBackground(cIdentity.DEFAULT_BACKGROUND_COLOR);

		mParent = TabbedWindowParent;

		// Must be set before the Create methods, which hand mFontManager to every label, combo and
		// renderer.
		mFontManager = mLiveManager.GetFontManager();

		// The two background panels must exist before the components are created and laid out into
		// them.
		CreateBackgroundImagePanelLayer();
		CreateDisplayPanelComponents();
		CreateEncoderPanelComponents();
		LayoutDisplayPanelComponents();
		LayoutEncoderPanelComponents();
		// The net objects must exist before AddListeners, whose change listeners read them at
		// once, and before CreateAssignments, which links to their audio objects.
		CreateEncoderNetObjects();
		AddListeners();
		CreateAssignments();

		/* Make sure the GUI reflects the current clearance of the user */
		RevalidateCurrentSecurityPolicy();
	}

	/**
	 * Each listener is created only when its field is null, so a second call does not register it
	 * twice; RemoveListeners nulls the fields so the two stay paired.
	 */
	private void AddListeners()
	{
		cStageBoxDiscoveryObject StageBoxDiscoveryObject = mLiveManager.GetStageBoxDiscoveryObject();

		//Add the mix config listener
		if (mMixConfigurationChangeListener == null && StageBoxDiscoveryObject != null)
		{
			mMixConfigurationChangeListener = new cMixConfigurationChangeListener();
			StageBoxDiscoveryObject.addMixConfigChangeListener(mMixConfigurationChangeListener);
		}

		//To catch network messages
		if (mMainChannelEncoderModeNetObjectChangeListener == null)
		{
			// Creating this listener syncs the combo to the net object at once; because the combo
			// item listeners are added further down, that first selection is not written back.
			mMainChannelEncoderModeNetObjectChangeListener =
					new cChannelEncoderModeNetObjectChangeListener(mEncoderMainCombo, mMainChannelEncoderModeNetObject, eChannelEncoderFunction.MAIN);
			mMainChannelEncoderModeNetObject.addChangeListener(mMainChannelEncoderModeNetObjectChangeListener);
		}

		if (mShiftChannelEncoderModeNetObjectChangeListener == null)
		{
			mShiftChannelEncoderModeNetObjectChangeListener =
					new cChannelEncoderModeNetObjectChangeListener(mEncoderShiftCombo, mShiftChannelEncoderModeNetObject, eChannelEncoderFunction.ROTARY_SHIFT);
			mShiftChannelEncoderModeNetObject.addChangeListener(mShiftChannelEncoderModeNetObjectChangeListener);
		}

		if (mAltChannelEncoderModeNetObjectChangeListener == null)
		{
			mAltChannelEncoderModeNetObjectChangeListener =
					new cChannelEncoderModeNetObjectChangeListener(mEncoderAltCombo, mAltChannelEncoderModeNetObject, eChannelEncoderFunction.ALT_VIEW);
			mAltChannelEncoderModeNetObject.addChangeListener(mAltChannelEncoderModeNetObjectChangeListener);
		}

		// Added after all change listeners so the initial syncs in their constructors do not echo
		// writes to the switch objects.
		if (mMainChannelEncoderComboItemListener == null)
		{
			mMainChannelEncoderComboItemListener = new cChannelEncoderComboItemListener(mEncoderMainCombo, mMainChannelEncoderModeNetObject, eChannelEncoderFunction.MAIN);
			mEncoderMainCombo.addItemListener(mMainChannelEncoderComboItemListener);
		}

		if (mShiftChannelEncoderComboItemListener == null)
		{
			mShiftChannelEncoderComboItemListener = new cChannelEncoderComboItemListener(mEncoderShiftCombo, mShiftChannelEncoderModeNetObject, eChannelEncoderFunction.ROTARY_SHIFT);
			mEncoderShiftCombo.addItemListener(mShiftChannelEncoderComboItemListener);
		}

		if (mAltChannelEncoderComboItemListener == null)
		{
			mAltChannelEncoderComboItemListener = new cChannelEncoderComboItemListener(mEncoderAltCombo, mAltChannelEncoderModeNetObject, eChannelEncoderFunction.ALT_VIEW);
			mEncoderAltCombo.addItemListener(mAltChannelEncoderComboItemListener);
		}
	}

	/**
	 * Mirrors AddListeners; if the discovery object is null at this point, the mix listener field
	 * is left set.
	 */
	private void RemoveListeners()
	{
		cStageBoxDiscoveryObject StageBoxDiscoveryObject = mLiveManager.GetStageBoxDiscoveryObject();

		if (mMixConfigurationChangeListener != null && StageBoxDiscoveryObject != null)
		{
			StageBoxDiscoveryObject.removeMixConfigChangeListener(mMixConfigurationChangeListener);
			mMixConfigurationChangeListener = null;
		}

		if (mMainChannelEncoderModeNetObjectChangeListener != null)
		{
			mMainChannelEncoderModeNetObject.removeChangeListener(mMainChannelEncoderModeNetObjectChangeListener);
			mMainChannelEncoderModeNetObjectChangeListener = null;
		}

		if (mShiftChannelEncoderModeNetObjectChangeListener != null)
		{
			mShiftChannelEncoderModeNetObject.removeChangeListener(mShiftChannelEncoderModeNetObjectChangeListener);
			mShiftChannelEncoderModeNetObjectChangeListener = null;
		}

		if (mAltChannelEncoderModeNetObjectChangeListener != null)
		{
			mAltChannelEncoderModeNetObject.removeChangeListener(mAltChannelEncoderModeNetObjectChangeListener);
			mAltChannelEncoderModeNetObjectChangeListener = null;
		}

		if (mMainChannelEncoderComboItemListener != null)
		{
			mEncoderMainCombo.removeItemListener(mMainChannelEncoderComboItemListener);
			mMainChannelEncoderComboItemListener = null;
		}

		if (mShiftChannelEncoderComboItemListener != null)
		{
			mEncoderShiftCombo.removeItemListener(mShiftChannelEncoderComboItemListener);
			mShiftChannelEncoderComboItemListener = null;
		}

		if (mAltChannelEncoderComboItemListener != null)
		{
			mEncoderAltCombo.removeItemListener(mAltChannelEncoderComboItemListener);
			mAltChannelEncoderComboItemListener = null;
		}
	}

	/**
	 * Listeners come off first because they hold the combos and switch objects that are destroyed
	 * and nulled below; every field is null-checked so a repeated call skips what is already gone.
	 */
	@Override
	public void Destruct()
	{
		RemoveListeners();

		if (mDisplayCombo != null)
		{
			mDisplayCombo.Destruct();
			mDisplayCombo = null;
		}

		if (mEncoderMainCombo != null)
		{
			mEncoderMainCombo.Destruct();
			mEncoderMainCombo = null;
		}

		if (mEncoderShiftCombo != null)
		{
			mEncoderShiftCombo.Destruct();
			mEncoderShiftCombo = null;
		}

		if (mEncoderAltCombo != null)
		{
			mEncoderAltCombo.Destruct();
			mEncoderAltCombo = null;
		}

		if (mMainChannelEncoderModeNetObject != null)
		{
			mMainChannelEncoderModeNetObject.Destruct();
			mMainChannelEncoderModeNetObject = null;
		}

		if (mShiftChannelEncoderModeNetObject != null)
		{
			mShiftChannelEncoderModeNetObject.Destruct();
			mShiftChannelEncoderModeNetObject = null;
		}

		if (mAltChannelEncoderModeNetObject != null)
		{
			mAltChannelEncoderModeNetObject.Destruct();
			mAltChannelEncoderModeNetObject = null;
		}

		super.Destruct();
	}

	/**
	 * All four combos are checked against the same SURFACE_PREFERENCES permission through the
	 * inherited GetUserPermission.
	 */
	@Override
	protected void RevalidateCurrentSecurityPolicy()
	{
		GetUserPermission(mDisplayCombo, eUserPermission.SURFACE_PREFERENCES);
		GetUserPermission(mEncoderMainCombo, eUserPermission.SURFACE_PREFERENCES);
		GetUserPermission(mEncoderShiftCombo, eUserPermission.SURFACE_PREFERENCES);
		GetUserPermission(mEncoderAltCombo, eUserPermission.SURFACE_PREFERENCES);
	}

	//------------------------------------------------------------------------
	//Interface Creation methods
	//------------------------------------------------------------------------
	private void CreateBackgroundImagePanelLayer()
	{
		/* Create the background panels for this view. Their layout is GridBagLayout. */
		Dimension PanelSize = new Dimension(770, 227);
		// Both panels get the same 770 by 227 size and dark grey image border.
		mDisplayPanel = new cJPanelImageBorder(new GridBagLayout(), mBorderRepository.mDarkGreyPanelBorder, cIdentity.DEFAULT_BACKGROUND_COLOR, cIdentity.DARK_GREY_PANEL_INNER_COLOR, PanelSize);
		mEncoderPanel = new cJPanelImageBorder(new GridBagLayout(), mBorderRepository.mDarkGreyPanelBorder, cIdentity.DEFAULT_BACKGROUND_COLOR, cIdentity.DARK_GREY_PANEL_INNER_COLOR, PanelSize);

		GridBagConstraints GBConst = new GridBagConstraints();
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(5, 5, 5, 5);
		GBConst.weightx = 0.0;
		GBConst.weighty = 0.0;
		add(mDisplayPanel, GBConst);

		GBConst.gridx = 0;
		GBConst.gridy = 1;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		// A top inset of 0 here, against the first panel's bottom inset of 5, leaves a 5 pixel gap
		// between the stacked panels instead of 10.
		GBConst.insets = new Insets(0, 5, 5, 5);
		GBConst.weightx = 0.0;
		GBConst.weighty = 0.0;
		add(mEncoderPanel, GBConst);
	}

	private void CreateDisplayPanelComponents()
	{
		mDisplayTitleLabel = new cJLabel("Strip LCD", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mLiveManager.GetFontManager());
		mDisplayComboPanel = new JPanel();
		cJLabel DisplayComboLabel = new cJLabel("Alt View", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
		// The LCD combo lists every eAltViewMode value, not filtered by mix mode, so it is never
		// rebuilt when the mix mode changes.
		mDisplayCombo = new cJComboBox(this, eAltViewMode.values(), mAHNet, "Alt View LCD Combo", mFontManager, mTraceManager);
		mDisplayCombo.SetRigidSize(145, 35);
		AssembleLabeledComponentPanel(mDisplayComboPanel, DisplayComboLabel, mDisplayCombo);
	}

	private void CreateEncoderPanelComponents()
	{
		mEncoderTitleLabel = new cJLabel("Strip Rotary Function", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mLiveManager.GetFontManager());

		// The mix mode is read before any rotary combo is built, because each item list and cell
		// renderer depends on it.
		mLocalMainMixMode = mLiveManager.GetStageBoxDiscoveryObject().GetMixConfiguration().mMixConfigurationData.mMainMixMode;

		/* Panel 1 */
		mEncoderMainComboPanel = new JPanel();
		cJLabel EncoderMainComboLabel = new cJLabel("Main", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
		// Only the main functions available in the current mix mode are listed; modes outside this
		// list appear only while SyncComboToModel needs them.
		mEncoderMainCombo = new cJComboBox(this, eChannelEncoderMode.GetAvailableMainFunctions(mLocalMainMixMode), new cEncoderFuctionCellRenderer(mFontManager), mAHNet, "Channel Encoder Main Combo", mFontManager,
				mTraceManager);
		mEncoderMainCombo.SetRigidSize(160, 35);
		AssembleLabeledComponentPanel(mEncoderMainComboPanel, EncoderMainComboLabel, mEncoderMainCombo);

		/* Panel 2 */
		mEncoderShiftComboPanel = new JPanel();
		cJLabel EncoderShiftComboLabel = new cJLabel("Rotary Shift", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
		mEncoderShiftCombo =
				new cJComboBox(this, eChannelEncoderMode.GetAvailableShiftFunctions(mLocalMainMixMode), new cEncoderFuctionCellRenderer(mFontManager), mAHNet, "Channel Encoder Shift Combo", mFontManager, mTraceManager);
		mEncoderShiftCombo.SetRigidSize(160, 35);
		AssembleLabeledComponentPanel(mEncoderShiftComboPanel, EncoderShiftComboLabel, mEncoderShiftCombo);

		/* Panel 3 */
		mEncoderAltComboPanel = new JPanel();
		cJLabel EncoderAltComboLabel = new cJLabel("Alt View", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
		mEncoderAltCombo = new cJComboBox(this, eChannelEncoderMode.GetAvailableAltFunctions(mLocalMainMixMode), new cEncoderFuctionCellRenderer(mFontManager), mAHNet, "Channel Encoder Alt Combo", mFontManager, mTraceManager);
		mEncoderAltCombo.SetRigidSize(160, 35);
		AssembleLabeledComponentPanel(mEncoderAltComboPanel, EncoderAltComboLabel, mEncoderAltCombo);
	}

	/* Renders encoder modes with their name for the current main mix mode */
	private class cEncoderFuctionCellRenderer
			extends cJTextElementListCellRenderer
	{
		public cEncoderFuctionCellRenderer(cFontManager FontManager)
		{
			super(FontManager);
		}

		/**
		 * Reads mLocalMainMixMode each time it draws, so after a mix mode change a repaint shows
		 * the names for the new mode; values that are not encoder modes fall back to the base
		 * text.
		 */
		@Override
		public String GetTextString(Object value)
		{
			if (value instanceof eChannelEncoderMode)
			{
				return ((eChannelEncoderMode) value).GetString(mLocalMainMixMode);
			}
			else
			{
				return super.GetTextString(value);
			}
		}
	}

	//------------------------------------------------------------------------
	// Layout Methods
	//------------------------------------------------------------------------
	private void LayoutDisplayPanelComponents()
	{
		GridBagConstraints GBConst = new GridBagConstraints();
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.FIRST_LINE_START;
		GBConst.insets = new Insets(5, 5, 10, 0);
		GBConst.weightx = 1.0;
		GBConst.weighty = 0.0;
		mDisplayPanel.add(mDisplayTitleLabel, GBConst);

		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(0, 0, 0, 0);
		GBConst.weightx = 1.0;
		GBConst.weighty = 1.0;
		mDisplayPanel.add(mDisplayComboPanel, GBConst);
	}

	private void LayoutEncoderPanelComponents()
	{
		// The title spans all three columns above the combo panels.
		GridBagConstraints GBConst = new GridBagConstraints();
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 3;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.HORIZONTAL;
		GBConst.anchor = GridBagConstraints.FIRST_LINE_START;
		GBConst.insets = new Insets(5, 5, 10, 0);
		GBConst.weightx = 1.0;
		GBConst.weighty = 0.0;
		mEncoderPanel.add(mEncoderTitleLabel, GBConst);

		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(0, 0, 0, 0);
		// Each combo panel in columns 0, 1 and 2 has weightx 1.0, so spare width is shared evenly
		// among the three.
		GBConst.weightx = 1.0;
		GBConst.weighty = 1.0;
		mEncoderPanel.add(mEncoderMainComboPanel, GBConst);

		GBConst.gridx = 1;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(0, 0, 0, 0);
		GBConst.weightx = 1.0;
		GBConst.weighty = 1.0;
		mEncoderPanel.add(mEncoderShiftComboPanel, GBConst);

		GBConst.gridx = 2;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(0, 0, 0, 0);
		GBConst.weightx = 1.0;
		GBConst.weighty = 1.0;
		mEncoderPanel.add(mEncoderAltComboPanel, GBConst);
	}

	//------------------------------------------------------------------------
	//Assignment methods
	//------------------------------------------------------------------------
	private void CreateEncoderNetObjects()
	{
		// The registry router's message polling is locked across all three creations, and the
		// finally block releases it even if a constructor throws.
		mAHNet.GetRegistryRouter().MessagesPollLock();
		try
		{
			// The switch range is sized by eChannelEncoderMode.values().length so that a switch
			// value can be used directly as an enum index, as SyncComboToModel does.
			mMainChannelEncoderModeNetObject =
					new cDefaultBoundedRangeModelMultiPoleSwitchDrv(mAHNet, "Channel Encoder Main", 0, 1, 0, eChannelEncoderMode.values().length, mTraceManager);
			mShiftChannelEncoderModeNetObject =
					new cDefaultBoundedRangeModelMultiPoleSwitchDrv(mAHNet, "Channel Encoder Shift", 0, 1, 0, eChannelEncoderMode.values().length, mTraceManager);
			mAltChannelEncoderModeNetObject =
					new cDefaultBoundedRangeModelMultiPoleSwitchDrv(mAHNet, "Channel Encoder Alt", 0, 1, 0, eChannelEncoderMode.values().length, mTraceManager);
		}
		finally
		{
			mAHNet.GetRegistryRouter().MessagesPollUnLock();
		}
	}

	/**
	 * Runs after the combos and net objects exist, since both methods read their audio object
	 * names.
	 */
	private void CreateAssignments()
	{
		CreateDisplayAssignments();
		CreateEncoderAssignments();
	}

	/**
	 * The source path is the host name followed directly by "Bank Switcher Manager"; the link is
	 * queued with the system builder rather than applied here.
	 */
	private void CreateDisplayAssignments()
	{
		String HostName = mDL5000DiscoveryObject.GetHostName();

		//Link Bank Switcher Manager/32779 to the display combo's object parameter 32768
		cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();
		ParameterLinkingCommand.mSourcePath = HostName + "Bank Switcher Manager";
		ParameterLinkingCommand.mSourceParameter = 32779;
		ParameterLinkingCommand.mDestinationPath = mDisplayCombo.GetAudioDriver().GetAudioObject().GetObjectName();
		ParameterLinkingCommand.mDestinationParameter = 32768;
		ParameterLinkingCommand.mSyncToSource = 255;
		mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
	}

	/**
	 * One command object is filled and queued three times; only the source parameter (32780,
	 * 32781, 32782) and destination object change, while destination parameter 32768 and
	 * mSyncToSource stay the same.
	 */
	private void CreateEncoderAssignments()
	{
		String HostName = mDL5000DiscoveryObject.GetHostName();

		/* MAIN */
		//Link Bank Switcher Manager/32780 to the main encoder net object parameter 32768
		cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();
		ParameterLinkingCommand.mSourcePath = HostName + "Bank Switcher Manager";
		ParameterLinkingCommand.mSourceParameter = 32780;
		ParameterLinkingCommand.mDestinationPath = mMainChannelEncoderModeNetObject.GetAudioObject().GetObjectName();
		ParameterLinkingCommand.mDestinationParameter = 32768;
		ParameterLinkingCommand.mSyncToSource = 255;
		mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

		/* ROTARY_SHIFT */
		//Link Bank Switcher Manager/32781 to the shift encoder net object parameter 32768
		ParameterLinkingCommand.mSourcePath = HostName + "Bank Switcher Manager";
		ParameterLinkingCommand.mSourceParameter = 32781;
		ParameterLinkingCommand.mDestinationPath = mShiftChannelEncoderModeNetObject.GetAudioObject().GetObjectName();
		ParameterLinkingCommand.mDestinationParameter = 32768;
		ParameterLinkingCommand.mSyncToSource = 255;
		mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

		/* ALT_VIEW */
		//Link Bank Switcher Manager/32782 to the alt encoder net object parameter 32768
		ParameterLinkingCommand.mSourcePath = HostName + "Bank Switcher Manager";
		ParameterLinkingCommand.mSourceParameter = 32782;
		ParameterLinkingCommand.mDestinationPath = mAltChannelEncoderModeNetObject.GetAudioObject().GetObjectName();
		ParameterLinkingCommand.mDestinationParameter = 32768;
		ParameterLinkingCommand.mSyncToSource = 255;
		mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
	}

	//------------------------------------------------------------------------
	//Tabbable window implementation
	//------------------------------------------------------------------------
	public void ApplyButtonPressed()
	{
		//Do Nothing
	}

	/**
	 * Nothing is refreshed on selection, since the listeners keep the combos current while the tab
	 * is hidden.
	 */
	public void BecomingSelected()
	{
	}

	public void BecomingDeSelected()
	{
	}

	public void CancelButtonPressed()
	{
		//Do Nothing
	}

	/**
	 * Any tab change is allowed at once, as there are no pending edits to apply or discard.
	 */
	public void CanChangeTab(int NewTabIndex)
	{
		mParent.ChangeTabIndex(NewTabIndex);
	}

	//------------------------------------------------------------------------
	//Helpers
	//------------------------------------------------------------------------

	private class cChannelEncoderModeNetObjectChangeListener
			implements ChangeListener
	{
		private final cJComboBox
				mComboBox;
		private final cDefaultBoundedRangeModelMultiPoleSwitchDrv
				mChannelEncoderModeNetObject;
		private final eChannelEncoderFunction
				mChannelEncoderFunction;

		/**
		 * The three settings are fixed for the listener's life; the syncing call in the
		 * constructor needs them already set.
		 */
		public cChannelEncoderModeNetObjectChangeListener(cJComboBox ComboBox, cDefaultBoundedRangeModelMultiPoleSwitchDrv ChannelEncoderModeNetObject, eChannelEncoderFunction ChannelEncoderFunction)
		{
			mComboBox = ComboBox;
			mChannelEncoderModeNetObject = ChannelEncoderModeNetObject;
			mChannelEncoderFunction = ChannelEncoderFunction;

			// this also serves to initialize the combobox selection
			SyncComboToModel();
		}

		/**
		 * Events that arrive after the window is destroyed are ignored, because the combo may
		 * already be torn down.
		 */
		public void stateChanged(ChangeEvent e)
		{
			if (HaveWeBeenDestroyedYet())
			{
				return;
			}

			SyncComboToModel();
		}

		/**
		 * Example: if the switch reads 3, the mode is values()[3]; when that mode is not available
		 * for this function in the current mix mode and is absent from the list, it is appended
		 * first, because a non-editable JComboBox ignores setSelectedItem for items not in its
		 * model.
		 */
		private void SyncComboToModel()
		{
			// (Re)select the combo box item based on current value of the channel encoder operating mode model object
			eChannelEncoderMode
					NewEncoderMode = eChannelEncoderMode.values()[mChannelEncoderModeNetObject.ReadSwitchValue()];

			ComboBoxModel
					model = mComboBox.getModel();

			// the current mode may not be available in the current main mix mode, so the combobox may not contain it. add it if necessary.
			if (!(NewEncoderMode.IsAvailableInMainMixMode(mLocalMainMixMode, mChannelEncoderFunction))
					&& model instanceof DefaultComboBoxModel
					&& ((cDefaultComboBoxModelMultiPoleSwitchDrv) model).getIndexOf(NewEncoderMode) == -1)
			{
				// the combo box model does not contain this item, so add it manually
				mComboBox.addItem(NewEncoderMode);
			}

			// When this changes the selection, the item listener sees SELECTED and writes the same
			// ordinal back to the switch object.
			mComboBox.setSelectedItem(NewEncoderMode);
		}
	}

	private class cChannelEncoderComboItemListener
			implements ItemListener
	{
		/**
		 * True only while this listener removes an item itself, so the nested DESELECTED event for
		 * that removal returns early.
		 */
		private boolean
				mSkipItemEvent;
		private final cJComboBox
				mComboBox;
		private final cDefaultBoundedRangeModelMultiPoleSwitchDrv
				mChannelEncoderModeNetObject;
		private final eChannelEncoderFunction
				mChannelEncoderFunction;

		public cChannelEncoderComboItemListener(cJComboBox ComboBox, cDefaultBoundedRangeModelMultiPoleSwitchDrv ChannelEncoderModeNetObject, eChannelEncoderFunction ChannelEncoderFunction)
		{
			mComboBox = ComboBox;
			mChannelEncoderModeNetObject = ChannelEncoderModeNetObject;
			mChannelEncoderFunction = ChannelEncoderFunction;
		}

		/**
		 * SELECTED writes the chosen mode's ordinal to the switch object; DESELECTED tidies away a
		 * mode that SyncComboToModel added only because it was outside the current list.
		 */
		public void itemStateChanged(ItemEvent e)
		{
			if (HaveWeBeenDestroyedYet())
			{
				return;
			}

			if (e.getStateChange() == ItemEvent.SELECTED)
			{
				mChannelEncoderModeNetObject.WriteSwitchValue(((eChannelEncoderMode) mComboBox.getSelectedItem()).ordinal());
			}
			else if (e.getStateChange() == ItemEvent.DESELECTED)
			{
				// remove items that are not available in the current main mix mode from the combo when they are deselected
				if (e.getItem() instanceof eChannelEncoderMode)
				{
					// Example: a mode that is unavailable in this mix mode is shown because the
					// console reported it; once the user picks a listed mode, the old one is
					// deselected and removed, so the list is back to the available set.
					if (!(((eChannelEncoderMode) e.getItem()).IsAvailableInMainMixMode(mLocalMainMixMode, mChannelEncoderFunction)))
					{
						if (mSkipItemEvent)
						{
							return;
						}
						// guard against re-entry, as removing the item fires further item events
						mSkipItemEvent = true;
						mComboBox.removeItem(e.getItem());
						mSkipItemEvent = false;
					}
				}
			}
		}
	}

	private class cMixConfigurationChangeListener
			implements ChangeListener
	{
		/**
		 * Acts only when the discovery object exists and the main mix mode actually differs from
		 * the cached one; other configuration changes leave the combos untouched.
		 */
		public void stateChanged(ChangeEvent e)
		{
			if (HaveWeBeenDestroyedYet())
			{
				return;
			}

			if (mLiveManager.GetStageBoxDiscoveryObject() != null)
			{
				/* Mix Mode */
				final eMainMixMode
						NewMainMixMode = mLiveManager.GetStageBoxDiscoveryObject().GetMixConfiguration().mMixConfigurationData.mMainMixMode;
				if (mLocalMainMixMode != NewMainMixMode)
				{
					// Updated before the new models are built, so the item lists, the availability
					// checks in SyncComboToModel and the renderer all use the new mode.
					mLocalMainMixMode = NewMainMixMode;

					/* Before changing the combos, make sure that none of them is connected. */

					if (IsThisControllerConnected(mEncoderMainCombo))
					{
						DisconnectCurrentController(true, true);
					}
					if (IsThisControllerConnected(mEncoderShiftCombo))
					{
						DisconnectCurrentController(true, true);
					}
					if (IsThisControllerConnected(mEncoderAltCombo))
					{
						DisconnectCurrentController(true, true);
					}

					// Each rotary combo gets a fresh model listing the functions of the new mode,
					// which can drop the item that was selected.
					mEncoderMainCombo.InstallNewDefaultComboBoxModel(eChannelEncoderMode.GetAvailableMainFunctions(mLocalMainMixMode), mAHNet, "Channel Encoder Main Combo");
					mEncoderShiftCombo.InstallNewDefaultComboBoxModel(eChannelEncoderMode.GetAvailableShiftFunctions(mLocalMainMixMode), mAHNet, "Channel Encoder Shift Combo");
					mEncoderAltCombo.InstallNewDefaultComboBoxModel(eChannelEncoderMode.GetAvailableAltFunctions(mLocalMainMixMode), mAHNet, "Channel Encoder Alt Combo");
					// Re-selects each combo from its switch object, adding the current mode back
					// when the new list lacks it, as SyncComboToModel does.
					mMainChannelEncoderModeNetObjectChangeListener.SyncComboToModel();
					mShiftChannelEncoderModeNetObjectChangeListener.SyncComboToModel();
					mAltChannelEncoderModeNetObjectChangeListener.SyncComboToModel();

					// Repainting makes the renderer redraw names for the new mix mode; a hidden
					// window draws them correctly when it is next shown.
					if (isShowing())
					{
						mEncoderMainCombo.repaint();
						mEncoderShiftCombo.repaint();
						mEncoderAltCombo.repaint();
					}
				}
			}
		}
	}
}
