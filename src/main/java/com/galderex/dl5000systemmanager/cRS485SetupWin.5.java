package com.galderex.dl5000systemmanager;
import com.galderex.gui.cJButton;
import com.galderex.gui.cJGainTextField;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJTriggeredPopup;
import com.galderex.gui.iPopupMessage;
import com.galderex.gui.iPopupParent;
import com.galderex.ilive.RS485.cSoftControlBuilder;
import com.galderex.ilive.cRS485Defines;
import com.galderex.ilive.iRS485IntermediateOwner;
import com.galderex.ilive.popupmessage.cMessagePanel;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ComponentListener;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class cRS485SetupWin extends cDL5000WindowBase implements iRS485IntermediateOwner,cSoftControlBuilder.iSoftControlRequestor,iTabbableWindow, ComponentListener
{
	private boolean mShowingLibraryWin = false;
	private int mTabIndex;
	private cMessagePanel mErrorMessagePanel;
	private cJTriggeredPopup mTriggeredPopup;
	private JPanel mBranchSelectPanel;
	private JPanel mTypeSelectPanel;
	private JPanel mDeviceSelectionPanel;
	private JPanel mRS485SettingsPanel;
	private JPanel mRS485SettingsLayoutPanel;
	private JPanel mBranchSwitchPanel;
	private JPanel mTypeSwitchPanel;
	private JPanel mControlTypePanel;
	private JPanel mSwitchFunctionPanel;
	private JPanel mFaderFunctionPanel;
	private JPanel mRotaryFunctionPanel;
	private JPanel mLEDFunctionPanel;
	private JPanel mAutoLEDPanel;
	private cJLabel mPresetNameLabel;
	private JPanel mControlNumberPanel;
	private JPanel mSourceNumWithCrossPanel;
	private JPanel mTargetNumWithCrossPanel;
	private JPanel mPresetNumberPanel;
	private JPanel mFXUnitPanel;
	private cJLabel mComboSceneNameLabel;
	private JPanel mComboSceneNumberPanel;
	private JPanel mFXStereoSidePanel;
	private JPanel mSourceChannelPanel;
	private JPanel mComboPAFLTypePanel;
	private JPanel mComboPAFLSceneTypePanel;
	private JPanel mTargetTypePanel;
	private JPanel mStaticLEDPanel;
	private JPanel mMinGainPanel;
	private cJGainTextField mMinGainTextField;
	private JPanel mMaxGainPanel;
	private cJGainTextField mMaxGainTextField;
	private JPanel mPickupPanel;
	private JPanel mMIDITextPanel;
	private JPanel mMinValPanel;
	private JPanel mMaxValPanel;
	private JPanel mReversePanel;
	/**
	 * Holds one panel per soft control type, indexed by the type's ordinal. LayoutViaBoxLayout
	 * expects every slot to be filled before it runs.
	 */
	private JPanel mOptionPanels[] = new JPanel[cRS485Defines.eSoftControlType.values().length];
	private cJButton mApplySelect;
	private cJButton mCancelSelect;
	private boolean mInTab = false;
	private iTabbedWindowParent mParent;
	private cMessagePanel mCanChangeTabPanel;
	/**
	 * The field initializer runs after the base class constructor, so it uses whatever that
	 * constructor left in mLiveManager. The dialog offers YES, NO and CANCEL choices, which
	 * ActOnMessageReturn handles.
	 */
	private cMessagePanel mCanCloseMessagePanel = new cMessagePanel(this,"Soft Control Settings","Save Changes ?"
			,cMessagePanel.eMessageType.YES_NO_MESSAGE,cMessagePanel.eMessageIcon.WARNING_ICON
			,mLiveManager);
	private Runnable mPendingConfirmAction;
	private boolean mActiveTab = false;

	public void ApplyButtonPressed()
	{
		String ApplyError = ApplyCanAct();
		if(ApplyError == null)
		{
			ApplyNewSetting();
			// Apply and Cancel are disabled only after a successful apply. On an error they stay
			// enabled so the edit can be corrected.
			SetApplyCancelEnabled(false);
		}
		else
		{
			mErrorMessagePanel.SetMessageString(ApplyError);
			DisplayThisMessage(mErrorMessagePanel);
		}
	}
	public void CancelButtonPressed()
	{
		CancelSetting();
		SetApplyCancelEnabled(false);
	}
	private String ApplyCanAct()
	{
		String Result = null;
		// The min and max gain check applies only while the gain panels are shown. For other
		// control types the settings are applied without this test.
		if(mMinGainPanel.isVisible() && mMinGainTextField.GetValue() == mMaxGainTextField.GetValue())
		{
			Result = new String("Minimum Gain is the Same as Maximum Gain");
		}
		return Result;
	}
	@Override
	public void ActOnMessageReturn(iPopupMessage Message, int ReturnFlag)
	{
		if(Message == mCanChangeTabPanel)
		{
			CanChangeTabAction(ReturnFlag);
		}
		else if(Message == mCanCloseMessagePanel)
		{

			// CANCEL does nothing, so the window stays open and the pending action is not queued.
			if(ReturnFlag == cMessagePanel.eMessageChoice.YES.ordinal())
			{
				ApplyButtonPressed();
				// The pending action is queued rather than run here, so it runs after this handler
				// returns. It is queued whether or not ApplyButtonPressed passed validation.
				SwingUtilities.invokeLater(mPendingConfirmAction);
			}
			else if(ReturnFlag == cMessagePanel.eMessageChoice.NO.ordinal())
			{
				// Choosing NO leaves the current edits unapplied, and the pending action still
				// runs.
				SwingUtilities.invokeLater(mPendingConfirmAction);
			}
			else if(ReturnFlag == cMessagePanel.eMessageChoice.CANCEL.ordinal())
			{
				// do nothing
			}
		}
		else
		{
			super.ActOnMessageReturn(Message, ReturnFlag);
		}

	}
	private void CanChangeTabAction(int ReturnFlag)
	{

		switch(ReturnFlag)
		{
			// A return flag of 0 applies the edits and 1 discards them, and both then switch tab.
			// Any other value leaves the user on this tab with the edits still pending.
			case 0:
				ApplyButtonPressed();
				ChangeToTab();
				break;
			case 1:
				CancelButtonPressed();
				ChangeToTab();
				break;
			default:
				break;
		}
	}
	private void ChangeToTab()
	{
		// Popups and the window are hidden before the parent switches tab, so none stay over the
		// new tab.
		AboutToHidePopups(iPopupParent.eAboutToHideOptions.HIDE_ALL);
		AboutToHideWindow();
		if(mShowingLibraryWin)
		{
			mTriggeredPopup.HidePopup();
		}
		mParent.ChangeTabIndex(mTabIndex);
	}
	public void BecomingSelected()
	{
		// Unapplied edits are refreshed each time this tab becomes active.
		mActiveTab = true;
		this.UpdateDirtySettingsEdit();
	}
	public void BecomingDeSelected()
	{
		mActiveTab = false;
	}
	public void CanChangeTab(int NewTabIndex)
	{
		// The target index is stored first so ChangeToTab can use it later, even if the switch is
		// delayed until the user answers the dialog.
		mTabIndex = NewTabIndex;
		// The save prompt appears only when both Apply and Cancel are enabled, meaning there are
		// unapplied edits. Otherwise the tab changes straight away.
		if(mParent.GetCancelButtonEnabled() && mParent.GetApplyButtonEnabled())
		{
			DisplayThisMessage(mCanChangeTabPanel);
		}
		else
		{
			ChangeToTab();
		}
	}
	private void MakeSelectionPanels()
	{
		CreateComboSelectionPanels();
		LayoutByUnitSelectionPanel();
		LayoutByTypeSelectionPanel();

	}
	private void MakeSettingsPanels()
	{
		CreateComboSettingsPanels();
	}
	private void LayoutSelectionBase()
	{
		GridBagConstraints GBConst = new GridBagConstraints();
		mDeviceSelectionPanel.setLayout(new GridBagLayout());



		JPanel RadioSwitchPanel = new JPanel();
		RadioSwitchPanel.setLayout(new FlowLayout());
		RadioSwitchPanel.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
		RadioSwitchPanel.setMaximumSize(new Dimension(300,65));
		RadioSwitchPanel.add(mBranchSwitchPanel);
		RadioSwitchPanel.add(Box.createHorizontalStrut(40));
		RadioSwitchPanel.add(mTypeSwitchPanel);
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridheight = 1;
		GBConst.gridwidth = 2;
		GBConst.anchor = GridBagConstraints.CENTER;
		mDeviceSelectionPanel.add(RadioSwitchPanel,GBConst);
		GBConst.gridx = 0;
		GBConst.gridy = 1;
		GBConst.gridheight = 2;
		GBConst.gridwidth = 2;
		GBConst.fill = GridBagConstraints.BOTH;
		mBranchSelectPanel.setMinimumSize(new Dimension(220,290));
		mTypeSelectPanel.setMinimumSize(new Dimension(220,290));
		// The branch and type selection panels share the same grid cell, and only one of them is
		// visible at a time. The 290 high strut in that cell keeps its height fixed when the
		// visible panel changes.
		mDeviceSelectionPanel.add(mBranchSelectPanel,GBConst);
		mDeviceSelectionPanel.add(mTypeSelectPanel,GBConst);
		mDeviceSelectionPanel.add(Box.createVerticalStrut(290),GBConst);
		mBranchSelectPanel.setVisible(true);
		mTypeSelectPanel.setVisible(false);


		JPanel ApplyCancelPanel = new JPanel();
		ApplyCancelPanel.setLayout(new BoxLayout(ApplyCancelPanel,BoxLayout.X_AXIS));
		ApplyCancelPanel.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
		ApplyCancelPanel.add(Box.createHorizontalStrut(60));
		ApplyCancelPanel.add(mApplySelect);
		ApplyCancelPanel.add(Box.createHorizontalStrut(60));
		ApplyCancelPanel.add(mCancelSelect);
		ApplyCancelPanel.add(Box.createHorizontalStrut(60));
		GBConst.gridx = 0;
		GBConst.gridy = 4;
		GBConst.gridheight = 1;
		GBConst.gridwidth = 2;
		GBConst.fill = GridBagConstraints.NONE;
		mDeviceSelectionPanel.add(ApplyCancelPanel,GBConst);

	}

	private void LayoutViaBoxLayout()
	{
		mRS485SettingsLayoutPanel = new JPanel();
		mRS485SettingsLayoutPanel.setOpaque(false);
		mRS485SettingsLayoutPanel.setLayout(new BoxLayout(mRS485SettingsLayoutPanel,BoxLayout.Y_AXIS));
		// With a null layout, children must be positioned with setBounds. The scene number panel
		// and scene name label sit at fixed coordinates on top of the box layout panel.
		mRS485SettingsPanel.setLayout(null);
		mRS485SettingsPanel.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);

		// The coordinates differ between the tabbed and windowed forms so the scene controls line
		// up in each. The label sits 73 pixels below the number panel in both cases, for example
		// 252 + 73 = 325.
		if(mInTab)
		{
			mRS485SettingsPanel.add(mComboSceneNumberPanel);
			mComboSceneNumberPanel.setBounds(282,252,81,70);
			mRS485SettingsPanel.add(mComboSceneNameLabel);
			mComboSceneNameLabel.setBounds(284,325,81,20);

		}
		else
		{
			mRS485SettingsPanel.add(mComboSceneNumberPanel);
			mComboSceneNumberPanel.setBounds(285,284,81,70);
			mRS485SettingsPanel.add(mComboSceneNameLabel);
			mComboSceneNameLabel.setBounds(287,357,81,20);
		}

		mRS485SettingsPanel.add(mRS485SettingsLayoutPanel);
		// The layout panel takes the settings panel's size at the moment this runs. If the
		// settings panel has not been sized yet, the layout panel gets zero width and height.
		mRS485SettingsLayoutPanel.setBounds(0,0,mRS485SettingsPanel.getWidth(),mRS485SettingsPanel.getHeight());
		JPanel Row0 = new JPanel();
		Row0.setLayout(new GridBagLayout());

		GridBagConstraints GBConst = new GridBagConstraints();

		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridheight = 1;
		GBConst.gridwidth = 1;
		GBConst.weightx = 0.5;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		Row0.add(mControlTypePanel,GBConst);
		GBConst.gridx = 1;
		GBConst.gridy = 0;
		GBConst.gridheight = 1;
		GBConst.gridwidth = 1;
		GBConst.weightx= 0.5;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		Row0.add(mControlNumberPanel,GBConst);
		// The strut keeps the row at the number panel's height even when its contents are hidden.
		Row0.add(Box.createVerticalStrut(mControlNumberPanel.getPreferredSize().height),GBConst);
		mRS485SettingsLayoutPanel.add(Row0);


		int Option =  cRS485Defines.eSoftControlType.SOFT_SWITCH.ordinal();
		mOptionPanels[Option].setLayout(new GridBagLayout());
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridheight = 1;
		GBConst.gridwidth = 1;
		GBConst.weightx= 0.5;
		GBConst.anchor = GridBagConstraints.CENTER;
		// GridBagLayout copies the constraints, including the Insets, when a component is added.
		// Later changes to GBConst.insets therefore affect only components added afterwards.
		GBConst.insets = new Insets(0,4,4,0);
		// All four function panels share one cell. Only the panel that matches the chosen function
		// is meant to be visible.
		mOptionPanels[Option].add(mSwitchFunctionPanel,GBConst);
		mOptionPanels[Option].add(mFaderFunctionPanel,GBConst);
		mOptionPanels[Option].add(mRotaryFunctionPanel,GBConst);
		mOptionPanels[Option].add(mLEDFunctionPanel,GBConst);


		JPanel Row1 = new JPanel();
		Row1.setLayout(new GridBagLayout());
		// Every option panel goes into the same cell and starts hidden. Only the panel at index 0
		// is shown at first, and selecting a type changes which one is visible.
		for(JPanel Panel : mOptionPanels)
		{
			Panel.setVisible(false);
			Row1.add(Panel,GBConst);
		}
		mOptionPanels[0].setVisible(true);
		// This strut reserves the auto LED panel's height, so the row does not collapse when that
		// panel is hidden.
		Row1.add(Box.createVerticalStrut(mAutoLEDPanel.getPreferredSize().height),GBConst);
		GBConst.gridx = 1;
		GBConst.gridy = 0;
		GBConst.gridheight = 1;
		GBConst.gridwidth = 1;
		GBConst.weightx= 0.35;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(0,0,0,0);
		Row1.add(mAutoLEDPanel,GBConst);
		mRS485SettingsLayoutPanel.add(Row1);

		JPanel Row2 = new JPanel();
		Row2.setLayout(new GridBagLayout());
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridheight = 1;
		GBConst.gridwidth = 1;
		GBConst.weightx= 0.0;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets.left = 26;
		Row2.add(mSourceChannelPanel,GBConst);
		Row2.add(mFXUnitPanel,GBConst);

		GBConst.insets.left = 0;
		GBConst.gridx = 1;
		GBConst.gridy = 0;
		GBConst.gridheight = 1;
		GBConst.gridwidth = 1;
		GBConst.weightx= 1.0;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		Row2.add(mStaticLEDPanel,GBConst);
		Row2.add(mMIDITextPanel,GBConst);
		Row2.add(Box.createVerticalStrut(mSourceChannelPanel.getPreferredSize().height),GBConst);

		GBConst.gridx = 1;
		GBConst.gridy = 0;
		GBConst.gridheight = 1;
		GBConst.gridwidth = 2;
		GBConst.weightx= 1.0;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets.left = 26;
		// The source number, preset number and FX stereo side panels share one cell spanning two
		// columns. Each is shown only for the control types that use it.
		Row2.add(mSourceNumWithCrossPanel,GBConst);
		Row2.add(mPresetNumberPanel,GBConst);
		Row2.add(mFXStereoSidePanel,GBConst);
		// The width is raised to 3 so the strut and glue span the whole row.
		GBConst.gridwidth = 3;
		Row2.add(Box.createVerticalStrut(mMIDITextPanel.getPreferredSize().height),GBConst);
		Row2.add(Box.createVerticalGlue(),GBConst);

		mRS485SettingsLayoutPanel.add(Row2);

		JPanel Row3 = new JPanel();
		Row3.setLayout(new GridBagLayout());

		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridheight = 1;
		GBConst.gridwidth = 1;
		GBConst.weightx= 0.0;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets.left = 26;
		Row3.add(mTargetTypePanel,GBConst);
		Row3.add(mComboPAFLTypePanel,GBConst);
		Row3.add(mComboPAFLSceneTypePanel,GBConst);
		GBConst.gridx = 1;
		GBConst.gridy = 0;
		GBConst.gridheight = 1;
		GBConst.gridwidth = 1;
		GBConst.weightx= 1.0;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		Row3.add(mTargetNumWithCrossPanel,GBConst);
		Row3.add(Box.createVerticalStrut(mTargetNumWithCrossPanel.getPreferredSize().height),GBConst);

		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridheight = 1;
		GBConst.gridwidth = 2;
		GBConst.weightx= 1.0;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		// The preset name label reuses cell 0,0 across two columns, so it overlaps the target type
		// controls. It is expected to be visible only when they are not.
		Row3.add(mPresetNameLabel,GBConst);
		mRS485SettingsLayoutPanel.add(Row3);

		JPanel Row4 = new JPanel();
		Row4.setLayout(new GridBagLayout());

		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridheight = 1;
		GBConst.gridwidth = 1;
		GBConst.weightx= 0.5;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets.left = 0;
		Row4.add(mReversePanel,GBConst);
		Row4.add(mPickupPanel,GBConst);
		// The rigid area keeps the first column at the pickup panel's minimum size when both the
		// reverse and pickup panels are hidden.
		Row4.add(Box.createRigidArea(mPickupPanel.getMinimumSize()),GBConst);

		GBConst.gridx = 1;
		GBConst.gridy = 0;
		GBConst.gridheight = 1;
		GBConst.gridwidth = 1;
		GBConst.weightx= 0.5;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets.right = 22;
		Row4.add(mMinGainPanel,GBConst);
		Row4.add(mMinValPanel,GBConst);
		GBConst.gridx = 2;
		GBConst.gridy = 0;
		GBConst.gridheight = 1;
		GBConst.gridwidth = 1;
		GBConst.weightx= 0.5;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets.right = 10;
		Row4.add(mMaxGainPanel,GBConst);
		Row4.add(mMaxValPanel,GBConst);
		Row4.add(Box.createVerticalStrut(mMaxGainPanel.getPreferredSize().height),GBConst);
		mRS485SettingsLayoutPanel.add(Row4);

		JPanel Row5 = new JPanel();
		Row5.setLayout(new GridBagLayout());

		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridheight = 1;
		GBConst.gridwidth = 1;
		GBConst.weightx= 0.5;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		// The first set of constraints is overwritten before any add, so only column 1 is used in
		// this row.
		GBConst.gridx = 1;
		GBConst.gridy = 0;
		GBConst.gridheight = 1;
		GBConst.gridwidth = 1;
		GBConst.weightx= 0.5;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		// This row holds no controls and only reserves space equal to the height of the Apply
		// button image.
		Row5.add(Box.createVerticalStrut(mImageManager.mDL5000ButtonImages.mTickedApply.getHeight(this)),GBConst);
		mRS485SettingsLayoutPanel.add(Row5);

		// The rows are made transparent so the settings panel's background shows through.
		Row0.setOpaque(false);
		Row1.setOpaque(false);
		Row2.setOpaque(false);
		Row3.setOpaque(false);
		Row4.setOpaque(false);
		Row5.setOpaque(false);

	}



}
