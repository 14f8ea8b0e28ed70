/*
 * Swing window for editing channel gangs: eight gang tiles on the left, and for the selected gang
 * a Members tab that lists up to eight strips and an Attributes tab of on/off switches. Edits
 * change the selected cGangingProperties object and are tracked as pending by two dirty flags.
 * Apply flushes them, Cancel resets to the network settings, and closing or switching gang while
 * dirty raises a Yes/No/Cancel prompt whose answer comes back through ActOnMessageReturn. Remote
 * changes either reset a gang at once or, when the current gang has pending edits, queue a prompt
 * on the event thread. Update entry points that may run off the event thread re-post themselves
 * with SwingUtilities.invokeLater, and several of them drop the work if the window has been
 * destroyed by then.
 */
package com.galderex.dl5000systemmanager;

import com.galderex.common.cUtilityMethods;
import com.galderex.gui.cFontManager;
import com.galderex.gui.cJButton;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJPanelImageBorder;
import com.galderex.gui.cJTabbedPane;
import com.galderex.gui.cOnOffSwitch;
import com.galderex.gui.iPopupMessage;
import com.galderex.ilive.cBankSwitcherManagerMess.eJavaSelectMode;
import com.galderex.ilive.cGangingProperties;
import com.galderex.ilive.cGangingProperties.eGangingAttribute;
import com.galderex.ilive.cJChannelStripTypeRangeTextField;
import com.galderex.ilive.cMixConfigurationSettings.eChannelStripType;
import com.galderex.ilive.cStageBoxDiscoveryObject;
import com.galderex.ilive.cUserProfile.eUserPermission;
import com.galderex.ilive.iGangWatcher;
import com.galderex.ilive.popupmessage.cMessagePanel;
import com.galderex.ilive.popupmessage.cMessagePanel.eMessageIcon;
import com.galderex.ilive.popupmessage.cMessagePanel.eMessageType;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Registers itself with the strip control manager in the constructor and deregisters in Destruct.
 * The public reset, set and remote-change methods can arrive on any thread, so those that touch
 * components check the thread or post to the event thread.
 */
public class cChannelGangingWin extends cScreenModeWindowBase implements iGangWatcher, iStripControlNetObjectParent
{

	/**
	 * Cleared by the first StoreJavaSelectMode call, so the forced switch into ganging select mode
	 * happens only once.
	 */
	private boolean mFirstTime = true;
	private cJPanelImageBorder mTitleBarPanel;
	private cJPanelImageBorder mGangsPanel;
	private cJPanelImageBorder mSettingsPanel;
	private cJLabel mTitleLabel;
	private cJButton mApplyButton;
	private cJButton mCancelButton;
	private cJButton mReturnButton;
	private cJLabel mGangsLabel;
	/**
	 * One tile per gang, indexed 0 to 7 by gang number; ResetMembers and ResetAttributes index it
	 * directly, so a gang number outside that range throws.
	 */
	private cChannelGangPanel[] mChannelGangPanels;
	private cJTabbedPane mSettingsTabbedPane;
	private JPanel mInstructionsPanel;
	private JPanel mApplyChangesPanel;
	private JPanel mChannelsPanel;
	private JPanel mAttributesPanel;
	/**
	 * Rebuilt by ResetAttributePanel for each selected gang; kept so a permission change can reach
	 * every attribute switch.
	 */
	private ArrayList<cAttributePanel> mAttributesSubPanels;
	/**
	 * The next three arrays hold eight member rows; index i is member slot i of the selected gang,
	 * and cRemoveMouseAdapter relies on that match.
	 */
	private cJLabel[] mChannelDescriptionLabels;
	private cJButton[] mRemoveChannelButtons;
	private JPanel[] mChannelDetailsPanel;
	private cJButton mAddChannelButton;
	private JPanel mSelectionPanel;
	private JPanel mGangFullPanel;
	private cJLabel mChannelTypeLabel;
	private cJChannelStripTypeRangeTextField mChannelNumberTextField;
	/**
	 * Its message text is left empty at creation and set by cAddMouseAdapter just before each
	 * display.
	 */
	private cMessagePanel mChannelAlreadyInGang;
	private cMessagePanel mCanCloseMessagePanel;
	private cMessagePanel mChangeGangMessagePanel;
	private cMessagePanel mSettingsChangedRemotelyMessagePanel;
	private cDL5000ButtonImages mSMButtonImages;
	private cFontManager mFontManager;
	
	private cRemoveMouseAdapter mRemoveMouseAdapter;
	private cAddMouseAdapter mAddMouseAdapter;
	private cApplyMouseAdapter mApplyMouseAdapter;
	private cCancelMouseAdapter mCancelMouseAdapter;
	private cChannelChangeListener mChannelChangeListener;
	
	/**
	 * Pending, unapplied edits to the selected gang. The remote-change callbacks may read them off
	 * the event thread, hence volatile. Only SetMembersDirty and SetAttributesDirty write them,
	 * and both do nothing without GANGING permission.
	 */
	private volatile boolean mMembersDirty;
	private volatile boolean mAttributesDirty;
	/**
	 * Gang the user clicked while edits were pending, held until the change-gang prompt is
	 * answered.
	 */
	private int mNextGang;
	private cStageBoxDiscoveryObject mStageBoxDiscoveryObject;	
	private cStripControlManager mStripControlManager;
	
	public cChannelGangingWin(cDL5000SystemManager DL5000SystemManager)
	{
		super(new GridBagLayout(), DL5000SystemManager);
		
		setBackground(cIdentity.DEFAULT_BACKGROUND_COLOR);

		mStripControlManager = DL5000SystemManager.GetStripControlManager();
		mSMButtonImages = mImageManager.mDL5000ButtonImages;
		mFontManager = mLiveManager.GetFontManager();
		mStageBoxDiscoveryObject = mLiveManager.GetStageBoxDiscoveryObject();
		mAttributesSubPanels = new ArrayList<cAttributePanel>();

		// The prompts exist before anything else, so no callback can try to display a null panel.
		CreateMessagePanels();
		
		// Sets up the shared static ganging state with this window as the watcher. It must come
		// before the create steps, because each gang tile's constructor fetches its gang's
		// properties.
		cGangingProperties.Initialise(this, mImageManager.mSwitchImages.mGreenOnLatchingSwitch, mLiveManager, true);

		CreateBackgroundImagePanelLayer();
		CreateTitlePanelComponents();
		CreateGangsPanelComponents();
		CreateSettingsPanelComponents();

		// Listeners go on after the create steps because InstallListeners walks
		// mRemoveChannelButtons, which LayoutChannelsPanel builds.
		InstallListeners();
		
		LayoutTitlePanelComponents(DL5000SystemManager);
		LayoutGangsPanelComponents();
		LayoutSettingsPanelComponents();
		
		// Brings the current gang's tile and the settings side in line with the model before the
		// window is first shown.
		ResetAttributes(cGangingProperties.GetCurrentGang());
		ResetMembers(cGangingProperties.GetCurrentGang());
		UpdateGangProperties();
		
		mStripControlManager.AddWindowToStripControlEventListenerList(this);
		
		// Runs last because it touches every control built above and chooses which Members
		// sub-panel is visible.
		RevalidateCurrentSecurityPolicy();
	}

	/**
	 * Undoes the constructor in reverse: listeners off, strip control registration dropped, dial
	 * field released, static ganging state cleared, then the base class. Fields are nulled as they
	 * are released, so these steps do not repeat on them.
	 */
	public void Destruct()
	{
		UninstallListeners();

		if(mStripControlManager != null)
		{
			mStripControlManager.RemoveWindowFromStripControlEventListenerList(this);
			mStripControlManager = null;
		}

		if(mChannelNumberTextField != null)
		{
			mChannelNumberTextField.Destruct();
			mChannelNumberTextField = null;
		}

		cGangingProperties.UnInitialise();
		
		super.Destruct();
	}

	protected void RevalidateCurrentSecurityPolicy()
	{
		// Each editing control gets the GANGING permission applied. The loops below cover every
		// Remove button and every attribute switch currently built.
		GetUserPermission(mApplyButton, eUserPermission.GANGING);
		GetUserPermission(mCancelButton, eUserPermission.GANGING);
		GetUserPermission(mAddChannelButton, eUserPermission.GANGING);
		GetUserPermission(mChannelNumberTextField, eUserPermission.GANGING);
		
		for(cJButton RemoveButton : mRemoveChannelButtons)
		{
			GetUserPermission(RemoveButton, eUserPermission.GANGING);
		}

		for(cAttributePanel AttributePanel : mAttributesSubPanels)
		{
			AttributePanel.UpdateUserPermissionControls();
		}
		
		// Without permission the Java select mode is switched off, so the window stops asking for
		// ganging select.
		if(!GetUserPermission(eUserPermission.GANGING))
		{
			mStripControlManager.SetJavaSelectMode(this, eJavaSelectMode.JAVA_SEL_OFF);
		}
		
		// Apply and Cancel are forced off only when nothing is pending. When edits are pending,
		// their enabled state is left as the calls above set it.
		if(!mMembersDirty && !mAttributesDirty)
		{
			mApplyButton.setEnabled(false);
			mCancelButton.setEnabled(false);
		}
		
		DisplayInstructions();
	}
		
	/**
	 * Each adapter is created and attached only while its field is null, so a second call adds no
	 * duplicate listeners; UninstallListeners uses the same fields to detach.
	 */
	private void InstallListeners()
	{
		if(mRemoveMouseAdapter == null)
		{
			mRemoveMouseAdapter = new cRemoveMouseAdapter();
			for(int i = 0; i < mRemoveChannelButtons.length; i++)
			{
				mRemoveChannelButtons[i].addMouseListener(mRemoveMouseAdapter);
			}
		}
		
		if(mAddMouseAdapter == null)
		{
			mAddMouseAdapter = new cAddMouseAdapter();
			mAddChannelButton.addMouseListener(mAddMouseAdapter);
		}

		if(mApplyMouseAdapter == null)
		{
			mApplyMouseAdapter = new cApplyMouseAdapter();
			mApplyButton.addMouseListener(mApplyMouseAdapter);
		}
		
		if(mCancelMouseAdapter == null)
		{
			mCancelMouseAdapter = new cCancelMouseAdapter();
			mCancelButton.addMouseListener(mCancelMouseAdapter);
		}
	
		if(mChannelChangeListener == null)
		{
			// One listener covers stereo-link changes and name or colour changes for inputs and
			// mixes, because each of these alters the member description strings.
			mChannelChangeListener = new cChannelChangeListener();
			mLiveManager.AddInputStereoStatusChangeListener(mChannelChangeListener);
			mLiveManager.AddChannelNamesAndColoursChangeListener(eChannelStripType.INPUT_CHANNEL, mChannelChangeListener, null);
			mLiveManager.AddChannelNamesAndColoursChangeListener(eChannelStripType.MIXES_CHANNEL_TYPES, mChannelChangeListener, null);
		}
	}

	private void UninstallListeners()
	{
		if(mRemoveMouseAdapter != null)
		{
			for(int i = 0; i < mRemoveChannelButtons.length; i++)
			{
				mRemoveChannelButtons[i].removeMouseListener(mRemoveMouseAdapter);
			}
			mRemoveMouseAdapter = null;
		}
		
		if(mAddMouseAdapter != null)
		{
			mAddChannelButton.removeMouseListener(mAddMouseAdapter);
			mAddMouseAdapter = null;
		}

		if(mApplyMouseAdapter != null)
		{
			mApplyButton.removeMouseListener(mApplyMouseAdapter);
			mApplyMouseAdapter = null;
		}
		
		if(mCancelMouseAdapter != null)
		{
			mCancelButton.removeMouseListener(mCancelMouseAdapter);
			mCancelMouseAdapter = null;
		}

		if(mChannelChangeListener != null)
		{
			mLiveManager.RemoveInputStereoStatusChangeListener(mChannelChangeListener);
			mLiveManager.RemoveChannelNamesAndColoursChangeListener(eChannelStripType.INPUT_CHANNEL, mChannelChangeListener, null);
			mLiveManager.RemoveChannelNamesAndColoursChangeListener(eChannelStripType.MIXES_CHANNEL_TYPES, mChannelChangeListener, null);
			mChannelChangeListener = null;
		}
	}

	/**
	 * The Yes/No/Cancel prompts answer 0, 1 or 2, and CanCloseAction and ChangeGangAction treat 0
	 * as save, 1 as discard and 2 as stay. The remote prompt answers 0 or 1.
	 */
	private void CreateMessagePanels()
	{
		mChannelAlreadyInGang = new cMessagePanel(this, "Channel Assigned", "", eMessageType.OK_MESSAGE, eMessageIcon.INFORMATION_ICON, mLiveManager);
		mCanCloseMessagePanel = new cMessagePanel(this, "Exit Ganging", "Save Changes ?", eMessageType.YES_NO_CANCEL_MESSAGE, eMessageIcon.QUESTION_ICON, mLiveManager);
		mChangeGangMessagePanel = new cMessagePanel(this, "Changing selected Gang", "Save Changes ?", eMessageType.YES_NO_CANCEL_MESSAGE, eMessageIcon.QUESTION_ICON, mLiveManager);
		mSettingsChangedRemotelyMessagePanel = new cMessagePanel(this, "Ganging Changed", "Update to new settings?", eMessageType.YES_NO_MESSAGE, eMessageIcon.QUESTION_ICON, mLiveManager);
	}
	
	/**
	 * When the changed gang is the one being edited and any edit is pending, the user is asked on
	 * the event thread whether to take the network settings. In every other case the gang resets
	 * to the network settings at once. Example: gang 3 changes remotely while gang 1 is current,
	 * so gang 3 resets straight away whatever the flags say.
	 */
	public void AllSettingsChangedRemotely(final int Gang)
	{
		if((Gang == cGangingProperties.GetCurrentGang() ) && (mMembersDirty || mAttributesDirty))
		{
			SwingUtilities.invokeLater(
					new Runnable()
					{
						@Override
						public void run()
						{
							if(HaveWeBeenDestroyedYet() == true)
							{
								return;
							}
							
							// Both flags are set because a full remote change touches members and
							// attributes alike. Apply and Cancel stay lit until RemoteChangeAction
							// clears the flags on a Yes.
							SetMembersDirty(true);
							SetAttributesDirty(true);
							DisplayThisMessage(mSettingsChangedRemotelyMessagePanel);
						}
					}
			);
		}
		else
		{
			cGangingProperties.GetGangingProperties(Gang).ResetToNetworkSettings();
		}
	}
	
	/**
	 * Same scheme as AllSettingsChangedRemotely, but it only prompts when member edits are
	 * pending, and it only touches the members flag and the network member settings.
	 */
	public void MemberSettingsChangedRemotely(final int Gang)
	{
		if((Gang == cGangingProperties.GetCurrentGang() ) && mMembersDirty)
		{
			SwingUtilities.invokeLater(
					new Runnable()
					{
						@Override
						public void run()
						{
							if(HaveWeBeenDestroyedYet() == true)
							{
								return;
							}
							
							SetMembersDirty(true);
							DisplayThisMessage(mSettingsChangedRemotelyMessagePanel);
						}
					}
			);
		}
		else
		{
			cGangingProperties.GetGangingProperties(Gang).ResetMembersToNetworkSettings();
		}
	}

	/**
	 * Attribute counterpart of MemberSettingsChangedRemotely: it prompts only when attribute edits
	 * are pending; otherwise it resets just the attributes of that gang.
	 */
	public void AttributeSettingsChangedRemotely(final int Gang)
	{		
		if((Gang == cGangingProperties.GetCurrentGang()) && mAttributesDirty)
		{
			SwingUtilities.invokeLater(
					new Runnable()
					{
						@Override
						public void run()
						{
							if(HaveWeBeenDestroyedYet() == true)
							{
								return;
							}
							
							SetAttributesDirty(true);
							DisplayThisMessage(mSettingsChangedRemotelyMessagePanel);
						}
					}
			);
		}		
		else
		{		
			cGangingProperties.GetGangingProperties(Gang).ResetAttributesToNetworkSettings();	
		}
	}	
	
	/**
	 * Marks attribute edits as pending so that Apply and Cancel become enabled.
	 */
	public void AttributeSwitchPressed()
	{
		SetAttributesDirty(true);
	}
	
	/**
	 * With nothing pending the menu layer changes at once. Otherwise the handler and layer index
	 * are stored for CanCloseAction and the save prompt is shown, so the layer change waits for
	 * the answer.
	 */
	public void CanClose(iMenuHandler ParentMenuHandler, int MenuLayerIndex)
	{
		if(!mMembersDirty && !mAttributesDirty)
		{
			ParentMenuHandler.ChangeLayerNow(MenuLayerIndex);
		}
		else
		{
			mMenuLayerIndex = MenuLayerIndex;
			mParentMenuHandler = ParentMenuHandler;		
			DisplayThisMessage(mCanCloseMessagePanel);
		}
	}

	/**
	 * With nothing pending the gang switches at once. Otherwise the target is parked in mNextGang
	 * until ChangeGangAction handles the answer.
	 */
	public void CanChangeGang(int Gang)
	{
		if(!mMembersDirty && !mAttributesDirty)
		{
			cGangingProperties.SetCurrentGang(Gang);
		}
		else
		{
			mNextGang = Gang;
			DisplayThisMessage(mChangeGangMessagePanel);
		}
	}
	
	/**
	 * Matches the reply by panel identity; replies from panels this window did not create go to
	 * the base class.
	 */
	public void ActOnMessageReturn(iPopupMessage Message, int ReturnFlag)
	{
		if(Message == mChannelAlreadyInGang)
		{
			// Information only, nothing to do
		}
		else if(Message == mCanCloseMessagePanel)
		{
			CanCloseAction(ReturnFlag);
		}
		else if(Message == mChangeGangMessagePanel)
		{
			ChangeGangAction(ReturnFlag);
		}
		else if(Message == mSettingsChangedRemotelyMessagePanel)
		{
			RemoteChangeAction(ReturnFlag);			
		}
		else
		{
			super.ActOnMessageReturn(Message, ReturnFlag);
		}
	}
	
	/**
	 * 0 applies and then leaves, 1 discards and then leaves. 2, or any other value through the
	 * default fall-through, keeps the window open with edits intact. The stored layer index is
	 * reset to -1 once used.
	 */
	private void CanCloseAction(int ReturnFlag)
	{
		switch(ReturnFlag)
		{		
			case 0:
				ApplyButtonPressed();
				mParentMenuHandler.ChangeLayerNow(mMenuLayerIndex);
				mMenuLayerIndex = -1;
				break;		
			case 1:
				CancelButtonPressed();
				mParentMenuHandler.ChangeLayerNow(mMenuLayerIndex);
				mMenuLayerIndex = -1;
				break;		
			default:
			case 2:
				break;	
		}	
	}
	
	/**
	 * Same three-way answer as CanCloseAction, but the follow-up is selecting mNextGang. A 2
	 * leaves the current gang and its pending edits in place.
	 */
	private void ChangeGangAction(int ReturnFlag)
	{
		switch(ReturnFlag)
		{		
			case 0:
				ApplyButtonPressed();
				cGangingProperties.SetCurrentGang(mNextGang);
				break;		
			case 1:
				CancelButtonPressed();
				cGangingProperties.SetCurrentGang(mNextGang);
				break;		
			default:
			case 2:
				break;		
		}	
	}

	/**
	 * 0 takes the network settings for the selected gang and clears both flags. 1 or any other
	 * value keeps the local edits pending.
	 */
	private void RemoteChangeAction(int ReturnFlag)
	{
		switch(ReturnFlag)
		{		
			case 0:
				cGangingProperties.GetSelectedGangingProperties().ResetToNetworkSettings();
				SetMembersDirty(false);
				SetAttributesDirty(false);
				break;
			default:
			case 1:
				break;
		}	
	}

	/**
	 * The enabled check matters for the prompt paths, which call this directly. If Apply is
	 * disabled, nothing is flushed. The flags are cleared before FlushSettings runs.
	 */
	private void ApplyButtonPressed()
	{
		if(!mApplyButton.isEnabled())
		{
			return;
		}

		SetMembersDirty(false);
		SetAttributesDirty(false);
		cGangingProperties.GetSelectedGangingProperties().FlushSettings();
	}

	/**
	 * Like Apply, it does nothing while the button is disabled. Otherwise it rolls the selected
	 * gang back to the network values and clears both flags.
	 */
	private void CancelButtonPressed()
	{
		if(!mCancelButton.isEnabled())
		{
			return;
		}
		cGangingProperties.GetSelectedGangingProperties().ResetToNetworkSettings();
		SetMembersDirty(false);
		SetAttributesDirty(false);
	}

	/**
	 * Apply and Cancel are enabled while either flag is set. Example: members false and attributes
	 * true leaves both enabled. Without GANGING permission the flag and the buttons are left
	 * untouched.
	 */
	private void SetMembersDirty(boolean Enable)
	{
		if(!GetUserPermission(eUserPermission.GANGING))
		{
			return;
		}
		
		mMembersDirty = Enable;
		mApplyButton.setEnabled(mMembersDirty || mAttributesDirty);
		mCancelButton.setEnabled(mMembersDirty || mAttributesDirty);
	}
	
	/**
	 * Attribute twin of SetMembersDirty, with the same permission gate and the same combined
	 * enable rule for the two buttons.
	 */
	private void SetAttributesDirty(boolean Enable)
	{
		if(!GetUserPermission(eUserPermission.GANGING))
		{
			return;
		}

		mAttributesDirty = Enable;
		mApplyButton.setEnabled(mMembersDirty || mAttributesDirty);
		mCancelButton.setEnabled(mMembersDirty || mAttributesDirty);
	}
	
	/**
	 * The title bar spans both columns of row 0. The gangs panel (365 by 508) and the settings
	 * panel (420 by 508) sit side by side in row 1, with a 5-pixel gap on the right of the gangs
	 * panel.
	 */
	private void CreateBackgroundImagePanelLayer()
	{
		Dimension GangsSize = new Dimension(365, 508);
		Dimension SettingsSize = new Dimension(420, 508);
		
		mTitleBarPanel = new cJPanelImageBorder(null, mBorderRepository.mWhiteTitleBarBorder, cIdentity.DEFAULT_BACKGROUND_COLOR, cIdentity.WHITE_TITLE_BAR_INNER_COLOR, cIdentity.TITLE_PANEL_SIZE);
		mGangsPanel = new cJPanelImageBorder(new GridBagLayout(), mBorderRepository.mDarkGreyPanelBorder, cIdentity.DEFAULT_BACKGROUND_COLOR, cIdentity.DARK_GREY_PANEL_INNER_COLOR, GangsSize);
		mSettingsPanel = new cJPanelImageBorder(new GridBagLayout(), mBorderRepository.mDarkGreyPanelBorder, cIdentity.DEFAULT_BACKGROUND_COLOR, cIdentity.DARK_GREY_PANEL_INNER_COLOR, SettingsSize);

		mTitleBarPanel.setLayout(new BoxLayout(mTitleBarPanel, BoxLayout.X_AXIS));
		GridBagConstraints GBConst = new GridBagConstraints();
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 2;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(4, 0, 5, 0);
		GBConst.weightx = 0.0;
		GBConst.weighty = 0.0;
		add(mTitleBarPanel, GBConst);
		
		GBConst.gridx = 0;
		GBConst.gridy = 1;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(0, 0, 0, 5);
		GBConst.weightx = 0.0;
		GBConst.weighty = 0.0;
		add(mGangsPanel, GBConst);
		
		GBConst.gridx = 1;
		GBConst.gridy = 1;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(0, 0, 0, 0);
		GBConst.weightx = 0.0;
		GBConst.weighty = 0.0;
		add(mSettingsPanel, GBConst);
	}

	private void CreateTitlePanelComponents()
	{
		mTitleLabel = new cJLabel("GANGING", cJLabel.CENTER, cIdentity.LABEL_WHITE_TITLE_BAR_TITLE_STYLE, mFontManager);
		mTitleLabel.setOpaque(false);
		mTitleLabel.setVerticalTextPosition(JLabel.CENTER);
		mTitleLabel.setHorizontalTextPosition(JLabel.LEFT);

		mApplyButton = new cJButton("Apply", mSMButtonImages.mTickedApply, mFontManager);
		mCancelButton = new cJButton("Cancel", mSMButtonImages.mCrossedCancel, mFontManager);
		// Called as soon as both buttons exist, so that, with permission, they start disabled;
		// these setters need the buttons to be non-null.
		SetMembersDirty(false);
		SetAttributesDirty(false);
		mReturnButton = new cJButton("Return", mSMButtonImages.mLargePressActivated, mFontManager);
	}
	
	private void CreateGangsPanelComponents()
	{
		mGangsLabel = new cJLabel("Gangs", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager);

		// Eight tiles; a tile stores its gang as 0 to 7 and shows it as 1 to 8.
		mChannelGangPanels = new cChannelGangPanel[8];
		for(int i = 0; i < mChannelGangPanels.length; i++)
		{
			mChannelGangPanels[i] = new cChannelGangPanel(i);
		}
	}

	private void CreateSettingsPanelComponents()
	{
		mInstructionsPanel = new JPanel(new GridBagLayout());
		cUtilityMethods.MakeTransparent(mInstructionsPanel);
		mApplyChangesPanel = new JPanel(new GridBagLayout());
		cUtilityMethods.MakeTransparent(mApplyChangesPanel);
		mChannelsPanel = new JPanel(new GridBagLayout());
		cUtilityMethods.MakeTransparent(mChannelsPanel);
		// The instructions, apply-changes and channel panels share one grid cell, and
		// DisplayInstructions makes exactly one of them, or none, visible.
		JPanel ChannelsOuterPanel = new JPanel(new GridBagLayout());
		ChannelsOuterPanel.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
		GridBagConstraints GBConst = new GridBagConstraints();
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.BOTH;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(0, 0, 0, 0);
		GBConst.weightx = 1.0;
		GBConst.weighty = 1.0;
		ChannelsOuterPanel.add(mInstructionsPanel, GBConst);
		ChannelsOuterPanel.add(mApplyChangesPanel, GBConst);
		ChannelsOuterPanel.add(mChannelsPanel, GBConst);

		// A 4 by 3 grid holds up to 12 attribute panels; ResetAttributePanel fills it.
		mAttributesPanel = new JPanel(new GridLayout(4, 3));
		mAttributesPanel.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
		
		mSettingsTabbedPane = new cJTabbedPane(mFontManager);
		mSettingsTabbedPane.addTab("Members", ChannelsOuterPanel);
		mSettingsTabbedPane.addTab("Attributes", mAttributesPanel);

		LayoutInstructionsPanel();
		LayoutApplyChangesPanel();
		LayoutChannelsPanel();
	}
	
	private void LayoutInstructionsPanel()
	{
		cJLabel DirectionsLabel1 = new cJLabel("Press a Channel SEL", cIdentity.LABEL_DARK_GREY_PANEL_INFORMATION_STYLE, mFontManager);
		cJLabel DirectionsLabel2 = new cJLabel("to start forming a Gang", cIdentity.LABEL_DARK_GREY_PANEL_INFORMATION_STYLE, mFontManager);
		DirectionsLabel1.setAlignmentX(0.5f);
		DirectionsLabel2.setAlignmentX(0.5f);
		JPanel DirectionsPanel = new JPanel();
		cUtilityMethods.MakeTransparent(DirectionsPanel);
		DirectionsPanel.setLayout(new BoxLayout(DirectionsPanel, BoxLayout.Y_AXIS));
		DirectionsPanel.add(DirectionsLabel1);
		DirectionsPanel.add(DirectionsLabel2);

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
		mInstructionsPanel.add(DirectionsPanel, GBConst);
	}

	private void LayoutApplyChangesPanel()
	{
		cJLabel DirectionsLabel1 = new cJLabel("Apply changes before", cIdentity.LABEL_DARK_GREY_PANEL_INFORMATION_STYLE, mFontManager);
		cJLabel DirectionsLabel2 = new cJLabel("forming a new Gang", cIdentity.LABEL_DARK_GREY_PANEL_INFORMATION_STYLE, mFontManager);
		DirectionsLabel1.setAlignmentX(0.5f);
		DirectionsLabel2.setAlignmentX(0.5f);
		JPanel DirectionsPanel = new JPanel();
		cUtilityMethods.MakeTransparent(DirectionsPanel);
		DirectionsPanel.setLayout(new BoxLayout(DirectionsPanel, BoxLayout.Y_AXIS));
		DirectionsPanel.add(DirectionsLabel1);
		DirectionsPanel.add(DirectionsLabel2);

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
		mApplyChangesPanel.add(DirectionsPanel, GBConst);
	}

	/**
	 * Builds member rows in grid rows 0 to 7. The selection row and the Gang is Full row then both
	 * go into row 8, and EventThreadResetDescriptionStrings shows only one of the two.
	 */
	private void LayoutChannelsPanel()
	{
		mChannelDescriptionLabels = new cJLabel[8];
		mRemoveChannelButtons = new cJButton[8];
		mChannelDetailsPanel = new JPanel[8];

		mAddChannelButton = new cJButton("Add", mSMButtonImages.mSmall, mFontManager);

		mChannelTypeLabel = new cJLabel("", cJLabel.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_INFORMATION_STYLE, mFontManager);
		mChannelTypeLabel.SetRigidSize(100, 30);
		// Created for input channels; EventThreadUpdateGangProperties and EventThreadSetChannel
		// later change its strip type and index.
		mChannelNumberTextField = new cJChannelStripTypeRangeTextField(eChannelStripType.INPUT_CHANNEL, mLiveManager, mAHNet, "Ganging Channel Type Number Combobox", mFontManager, mTraceManager, true);
		mChannelNumberTextField.SetRigidSize(65, 40);
		AddUserControlListener(mChannelNumberTextField);
		// Every change of the dialled channel rechecks whether Add should be enabled.
		mChannelNumberTextField.AddChangeListener(new cChannelTextfieldChangeListener());

		cJLabel DirectionsLabel1 = new cJLabel("Dial Channel or", cIdentity.LABEL_DARK_GREY_PANEL_SMALL_INFORMATION_STYLE, mFontManager);
		cJLabel DirectionsLabel2 = new cJLabel("press Channel SEL", cIdentity.LABEL_DARK_GREY_PANEL_SMALL_INFORMATION_STYLE, mFontManager);
		DirectionsLabel1.setAlignmentX(0.5f);
		DirectionsLabel2.setAlignmentX(0.5f);
		JPanel DirectionsPanel = new JPanel();
		cUtilityMethods.MakeTransparent(DirectionsPanel);
		DirectionsPanel.setLayout(new BoxLayout(DirectionsPanel, BoxLayout.Y_AXIS));
		DirectionsPanel.add(DirectionsLabel1);
		DirectionsPanel.add(DirectionsLabel2);
		
		mSelectionPanel = new JPanel();
		mSelectionPanel.setLayout(new BoxLayout(mSelectionPanel, BoxLayout.X_AXIS));
		cUtilityMethods.MakeTransparent(mSelectionPanel);
		mSelectionPanel.add(mChannelTypeLabel);
		mSelectionPanel.add(Box.createHorizontalGlue());
		mSelectionPanel.add(mChannelNumberTextField);
		mSelectionPanel.add(Box.createHorizontalGlue());
		mSelectionPanel.add(mAddChannelButton);
		mSelectionPanel.add(Box.createHorizontalGlue());
		mSelectionPanel.add(DirectionsPanel);
		
		mGangFullPanel = new JPanel();
		mGangFullPanel.setLayout(new BoxLayout(mGangFullPanel, BoxLayout.X_AXIS));
		cUtilityMethods.MakeTransparent(mGangFullPanel);
		mGangFullPanel.add(Box.createHorizontalGlue());
		mGangFullPanel.add(new cJLabel("Gang is Full", cIdentity.LABEL_DARK_GREY_PANEL_INFORMATION_STYLE, mFontManager));
		mGangFullPanel.add(Box.createHorizontalGlue());
		
		GridBagConstraints GBConst = new GridBagConstraints();
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.BOTH;
		GBConst.anchor = GridBagConstraints.PAGE_START;
		GBConst.insets = new Insets(10, 5, 8, 5);
		GBConst.weightx = 1.0;
		GBConst.weighty = 0.0;
		// Rows share one constraints object, and gridy advances per row, so row i lands at grid
		// row i.
		for(int i = 0; i < 8; i++)
		{
			mChannelDetailsPanel[i] = new JPanel();
			cUtilityMethods.MakeTransparent(mChannelDetailsPanel[i]);
			mChannelDetailsPanel[i].setLayout(new BoxLayout(mChannelDetailsPanel[i], BoxLayout.X_AXIS));
			mChannelDescriptionLabels[i] = new cJLabel(" ", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
			mRemoveChannelButtons[i] = new cJButton("Remove", mSMButtonImages.mMediumLarge, mFontManager);
			mChannelDetailsPanel[i].add(Box.createHorizontalStrut(15));
			mChannelDetailsPanel[i].add(mChannelDescriptionLabels[i]);
			mChannelDetailsPanel[i].add(Box.createHorizontalGlue());
			mChannelDetailsPanel[i].add(mRemoveChannelButtons[i]);
			mChannelDetailsPanel[i].add(Box.createHorizontalStrut(15));

			mChannelsPanel.add(mChannelDetailsPanel[i], GBConst);

			GBConst.gridy++;
		}

		// Weighty 1.0 and a bottom anchor push the final row to the foot of the panel, below the
		// member rows.
		GBConst.fill = GridBagConstraints.HORIZONTAL;
		GBConst.anchor = GridBagConstraints.LAST_LINE_START;
		GBConst.insets = new Insets(0, 10, 15, 10);
		GBConst.weighty = 1.0;
		mChannelsPanel.add(mSelectionPanel, GBConst);
		mChannelsPanel.add(mGangFullPanel, GBConst);
	}

	private void LayoutTitlePanelComponents(cDL5000SystemManager DL5000SystemManager)
	{
		// Cleared first so that a repeat call does not add the components twice.
		mTitleBarPanel.removeAll();

		mTitleBarPanel.add(mTitleLabel);
		mTitleBarPanel.add(Box.createHorizontalGlue());
		
		mTitleBarPanel.add(cJavaHelpPopup.GetJavaHelpButton("Channel Ganging", DL5000SystemManager));
		
		mTitleBarPanel.add(Box.createRigidArea(cIdentity.DEFAULT_TITLEBAR_BUTTON_SPACER));
		
		mTitleBarPanel.add(mApplyButton);

		mTitleBarPanel.add(Box.createRigidArea(cIdentity.DEFAULT_TITLEBAR_BUTTON_SPACER));

		mTitleBarPanel.add(mCancelButton);

		mTitleBarPanel.add(Box.createRigidArea(cIdentity.DEFAULT_TITLEBAR_BUTTON_SPACER));

		mTitleBarPanel.add(mReturnButton);
	}
	
	private void LayoutGangsPanelComponents()
	{
		JPanel GangsPanel = new JPanel();
		GangsPanel.setLayout(new BoxLayout(GangsPanel, BoxLayout.Y_AXIS));
		cUtilityMethods.MakeTransparent(GangsPanel);
		GangsPanel.add(Box.createVerticalGlue());
		// Each tile has 7 pixels of strut above and below it, and the glue at both ends centres
		// the stack vertically.
		for(int i = 0; i < mChannelGangPanels.length; i++)
		{
			GangsPanel.add(Box.createVerticalStrut(7));
			GangsPanel.add(mChannelGangPanels[i]);
			GangsPanel.add(Box.createVerticalStrut(7));
		}
		GangsPanel.add(Box.createVerticalGlue());

		// The gang label takes row 0 at the top left, and the tile stack fills row 1 with all
		// spare space.
		mGangsPanel.removeAll();

		GridBagConstraints GBConst = new GridBagConstraints();
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.FIRST_LINE_START;
		GBConst.insets = new Insets(0, 5, 0, 0);
		GBConst.weightx = 0.0;
		GBConst.weighty = 0.0;
		mGangsPanel.add(mGangsLabel, GBConst);
		
		GBConst.gridx = 0;
		GBConst.gridy = 1;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.BOTH;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(0, 0, 0, 0);
		GBConst.weightx = 1.0;
		GBConst.weighty = 1.0;
		mGangsPanel.add(GangsPanel, GBConst);
	}
	
	private void LayoutSettingsPanelComponents()
	{
		mSettingsPanel.removeAll();
		GridBagConstraints GBConst = new GridBagConstraints();
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.BOTH;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(2, 0, 1, 0);
		GBConst.weightx = 1.0;
		GBConst.weighty = 1.0;
		
		mSettingsPanel.add(mSettingsTabbedPane, GBConst);
	}

	public cJButton GetReturnButton()
	{
		return mReturnButton;
	}
	
	/**
	 * Runs the refresh directly on the event thread, and otherwise posts it; the posted copy is
	 * skipped if the window has been destroyed in the meantime.
	 */
	public void UpdateGangProperties()
	{
		if(SwingUtilities.isEventDispatchThread())
		{
			EventThreadUpdateGangProperties();
		}
		else
		{
			SwingUtilities.invokeLater(
					new Runnable()
					{
						@Override
						public void run()
						{
							if(HaveWeBeenDestroyedYet() == true)
							{
								return;
							}
							
							EventThreadUpdateGangProperties();
						}
					}
			);	
		}
	}

	/**
	 * Hides all three sub-panels and then shows at most one. The member list shows when the
	 * selected gang's strip type is set. The apply-changes notice shows when that type is unused
	 * but the network type is not. The start instructions show only when both are unused and the
	 * user has GANGING permission; otherwise the tab stays empty.
	 */
	private void DisplayInstructions()
	{
		mInstructionsPanel.setVisible(false);
		mApplyChangesPanel.setVisible(false);
		mChannelsPanel.setVisible(false);
		
		cGangingProperties GangingProperties = cGangingProperties.GetSelectedGangingProperties();
		
		if(GangingProperties.GetChannelStripType() == eChannelStripType.UNUSED_CHANNEL)
		{
			if(GangingProperties.GetNetworkChannelStripType() != eChannelStripType.UNUSED_CHANNEL)
			{
				mApplyChangesPanel.setVisible(true);
			}
			else if(GetUserPermission(eUserPermission.GANGING))
			{
				mInstructionsPanel.setVisible(true);
			}
		}
		else
		{
			mChannelsPanel.setVisible(true);
		}
	}

	private void EventThreadUpdateGangProperties()
	{
		DisplayInstructions();
		
		cGangingProperties GangingProperties = cGangingProperties.GetSelectedGangingProperties();
		eChannelStripType ChannelStripType = GangingProperties.GetChannelStripType();
		// Only member slot 0 sets the strip type shown in the dial area; 255 in that slot is
		// treated as no strip type.
		int ChannelStripTypeNumber = GangingProperties.GetChannelStripTypeNumber(0);
		// 255 marks an unset strip
		if(ChannelStripTypeNumber == 255)
		{
			ChannelStripType = eChannelStripType.UNUSED_CHANNEL;
		}	
		mChannelTypeLabel.SetText(ChannelStripType.toString());
	
		if(ChannelStripType == eChannelStripType.INPUT_CHANNEL)
		{
			// Inputs are dialled from the start of a block of 64, with integer division rounding
			// down. Example: a first member of 70 gives 64, and a first member of 10 gives 0.
			int RelativeChannelNumber = ((ChannelStripTypeNumber / 64) * 64);
			mChannelNumberTextField.SetChannelStripTypeAndIndex(ChannelStripType, RelativeChannelNumber);
		}
		else
		{
			mChannelNumberTextField.SetChannelStripTypeAndIndex(ChannelStripType, 0);
		}

		// These run after the dial field is set, because the description refresh calls
		// ResetAddButton, which reads the field's new type and index.
		ResetAttributePanel();
		ResetDescriptionStrings();
	}
	
	/**
	 * Discards the old panels and creates one per attribute compatible with the selected gang,
	 * each taking its switch from that gang's properties. It ends with
	 * RevalidateCurrentSecurityPolicy so the new switches pick up the permission state.
	 */
	public void ResetAttributePanel()
	{
		mAttributesPanel.removeAll();
		mAttributesSubPanels.clear();
		eGangingAttribute[] CompatibleAttributes = cGangingProperties.GetSelectedGangingProperties().GetCompatibleAttributes();
		for(int i = 0; i < CompatibleAttributes.length; i++)
		{
			cAttributePanel AttributePanel = new cAttributePanel(CompatibleAttributes[i], this);
			mAttributesSubPanels.add(AttributePanel);
			mAttributesPanel.add(AttributePanel);
		}
		mAttributesPanel.repaint();
		RevalidateCurrentSecurityPolicy();
	}

	/**
	 * Same thread handling as UpdateGangProperties, including the destroyed check on the posted
	 * copy.
	 */
	public void ResetDescriptionStrings()
	{
		if(SwingUtilities.isEventDispatchThread())
		{
			EventThreadResetDescriptionStrings();
		}
		else
		{
			SwingUtilities.invokeLater(
					new Runnable()
					{
						@Override
						public void run()
						{
							if(HaveWeBeenDestroyedYet() == true)
							{
								return;
							}
							
							EventThreadResetDescriptionStrings();
						}
					}
			);	
		}
	}
	
	private void EventThreadResetDescriptionStrings()
	{
		cGangingProperties GangingProperties = cGangingProperties.GetSelectedGangingProperties();

		// -1 from FindFirstUnsetStrip means every slot is filled. In that case the selection row
		// gives way to the Gang is Full notice.
		int FirstUnsetStrip = GangingProperties.FindFirstUnsetStrip();
		mSelectionPanel.setVisible(FirstUnsetStrip != -1);
		mGangFullPanel.setVisible(FirstUnsetStrip == -1);
		ResetAddButton();
		
		String DescriptionName;
		eChannelStripType ChannelStripType = GangingProperties.GetChannelStripType();
		int ChannelStripTypeNumber;
		
		// Each slot that holds 255 hides its row; every other slot gets a description and shows
		// its row and Remove button.
		for(int i = 0; i < 8; i++)
		{
			ChannelStripTypeNumber = GangingProperties.GetChannelStripTypeNumber(i);
			
			if(ChannelStripTypeNumber == 255)
			{
				DescriptionName = " "; 
			}
			else
			{
				DescriptionName = GetChannelDescription(ChannelStripType, ChannelStripTypeNumber);
			}

			mChannelDescriptionLabels[i].SetText(DescriptionName);
		
			mChannelDetailsPanel[i].setVisible(ChannelStripTypeNumber != 255);
		}
	}
	
	/**
	 * Stereo inputs are described by their pair with 1-based numbers, and named after the even
	 * strip. Example: strip 5 (odd) takes the name of strip 4 and reads Stereo type 5/6; strip 4
	 * (even) also gives 5/6. Mono inputs and every mix read name - type n+1, so strip 0 shows 1.
	 */
	private String GetChannelDescription(eChannelStripType ChannelStripType, int ChannelStripTypeNumber)
	{
		String DescriptionName;

		if(ChannelStripType == eChannelStripType.INPUT_CHANNEL)
		{
			if(mLiveManager.GetInputConfigurationSettingsForAllInputChannels().mIPStereoConfigurationData.isChannelStereo(ChannelStripTypeNumber))
			{
				if(ChannelStripTypeNumber % 2 != 0)
				{
					DescriptionName = mLiveManager.GetChannelName(ChannelStripType, ChannelStripTypeNumber - 1) + " - Stereo " + ChannelStripType.toString() + " " + ChannelStripTypeNumber + "/" + (ChannelStripTypeNumber + 1);
				}
				else
				{
					DescriptionName = mLiveManager.GetChannelName(ChannelStripType, ChannelStripTypeNumber) + " - Stereo " + ChannelStripType.toString() + " " + (ChannelStripTypeNumber + 1) + "/" + (ChannelStripTypeNumber + 2);
				}
			}
			else
			{
				DescriptionName = mLiveManager.GetChannelName(ChannelStripType, ChannelStripTypeNumber) + " - " + ChannelStripType.toString() + " " + (ChannelStripTypeNumber + 1);
			}
		}
		else
		{
			DescriptionName = mLiveManager.GetChannelName(ChannelStripType, ChannelStripTypeNumber) + " - " + ChannelStripType.toString() + " " + (ChannelStripTypeNumber + 1);
		}		
		return DescriptionName;
	}

	/**
	 * Add is enabled only when the dialled strip sits in no gang, that is, when FindStripInGangs
	 * returns -1.
	 */
	private void ResetAddButton()
	{
		mAddChannelButton.setEnabled(cGangingProperties.FindStripInGangs(mChannelNumberTextField.GetChannelType(), mChannelNumberTextField.GetChannelIndex()) == -1);
	}
	
	/**
	 * Refreshes only the named gang's tile. The null checks let the call arrive before the tile
	 * array or that tile exists; off the event thread the refresh is posted.
	 */
	public void ResetMembers(final int Gang)
	{
		if(SwingUtilities.isEventDispatchThread())
		{
			if((mChannelGangPanels != null) && (mChannelGangPanels[Gang] != null))
			{
				mChannelGangPanels[Gang].ResetMembers();
			}
		}
		else
		{
			SwingUtilities.invokeLater(
					new Runnable()
					{
						@Override
						public void run()
						{
							if((mChannelGangPanels != null) && (mChannelGangPanels[Gang] != null))
							{
								mChannelGangPanels[Gang].ResetMembers();
							}
						}
					}
			);	
		}
	}

	/**
	 * Same thread handling and null checks as ResetMembers, but it refreshes the tile's attribute
	 * icons.
	 */
	public void ResetAttributes(final int Gang)
	{
		if(SwingUtilities.isEventDispatchThread())
		{
			if((mChannelGangPanels != null) && (mChannelGangPanels[Gang] != null))
			{
				mChannelGangPanels[Gang].ResetAttributes();
			}
		}
		else
		{
			SwingUtilities.invokeLater(
					new Runnable()
					{
						@Override
						public void run()
						{
							if((mChannelGangPanels != null) && (mChannelGangPanels[Gang] != null))
							{
								mChannelGangPanels[Gang].ResetAttributes();
							}
						}
					}
			);	
		}
	}

	/**
	 * Puts a strip chosen outside this window into the type label and the dial field; posted from
	 * other threads and skipped once destroyed.
	 */
	public void SetChannel(final eChannelStripType ChannelStripType, final int ChannelStripTypeNumber)
	{
		if(SwingUtilities.isEventDispatchThread())
		{
			EventThreadSetChannel(ChannelStripType, ChannelStripTypeNumber);
		}
		else
		{
			SwingUtilities.invokeLater(
					new Runnable()
					{
						@Override
						public void run()
						{
							if(HaveWeBeenDestroyedYet() == true)
							{
								return;
							}
							
							EventThreadSetChannel(ChannelStripType, ChannelStripTypeNumber);
						}
					}
			);	
		}
	}
	
	private void EventThreadSetChannel(final eChannelStripType ChannelStripType, final int ChannelStripTypeNumber)
	{
		// The null checks cover calls that arrive before the dial controls are built or after
		// Destruct has released the field.
		if(mChannelTypeLabel != null)
		{
			mChannelTypeLabel.SetText(ChannelStripType.toString());
		}
		
		if(mChannelNumberTextField != null)
		{
			mChannelNumberTextField.SetChannelStripTypeAndIndex(ChannelStripType, ChannelStripTypeNumber);
		}		
	}
	
	/**
	 * With permission, ganging select mode is switched on. Flushing the selected gang is allowed
	 * only while the window is shown, and AboutToHideWindow reverses both.
	 */
	public void AboutToShowWindow()
	{
		if(GetUserPermission(eUserPermission.GANGING))
		{
			mStripControlManager.SetJavaSelectMode(this, eJavaSelectMode.JAVA_CHANNEL_GANGING_SEL);
		}
		
		cGangingProperties.SetCanFlushSelectedGang(true);
		super.AboutToShowWindow();
	}

	public void AboutToHideWindow()
	{
		mStripControlManager.SetJavaSelectMode(this, eJavaSelectMode.JAVA_SEL_OFF);
		cGangingProperties.SetCanFlushSelectedGang(false);
		super.AboutToHideWindow();
	}

	/**
	 * Only the first report counts: if the mode is not ganging select and the user may gang, it is
	 * switched to ganging select. Later reports are ignored.
	 */
	public void StoreJavaSelectMode(eJavaSelectMode JavaSelectMode)
	{
		if(mFirstTime)
		{
			mFirstTime = false;
			if(JavaSelectMode != eJavaSelectMode.JAVA_CHANNEL_GANGING_SEL)
			{
				if(GetUserPermission(eUserPermission.GANGING))
				{
					mStripControlManager.SetJavaSelectMode(this, eJavaSelectMode.JAVA_CHANNEL_GANGING_SEL);
				}
			}
		}
	}

	//We don't care about this in Gangs
	public void StoreBlockMode(boolean IsSelected)
	{
	}
	
	/**
	 * Strip select presses are not used by this window; the next overloads are likewise empty.
	 */
	public void SingleStripSelectSwitchPressed(int StartStripNumber)
	{
	}
	
	public void BlockStripSelectStripPressed(int StartStripNumber)
	{
	}

	
	public void BlockStripSelectStripPressed(int StartStripNumber, int EndStripNumber)
	{	
	}

	/**
	 * One adapter serves all eight Remove buttons. The index of the button that fired equals the
	 * member slot, which is marked dirty and cleared. It acts on release, unlike the other
	 * adapters, which act on press.
	 */
	private class cRemoveMouseAdapter extends MouseAdapter
	{
		public void mouseReleased(MouseEvent e)
		{
			if(!GetUserPermission(eUserPermission.GANGING))
			{
				return;
			}
			
			for(int i = 0; i < mRemoveChannelButtons.length; i++)
			{
				if(mRemoveChannelButtons[i] == e.getSource())
				{
					SetMembersDirty(true);
					cGangingProperties.GetSelectedGangingProperties().UnSetChannel(i);
					return;
				}
			}	
		}
	}

	private class cAddMouseAdapter extends MouseAdapter
	{
		public void mousePressed(MouseEvent e)
		{
			if(!GetUserPermission(eUserPermission.GANGING))
			{
				return;
			}

			eChannelStripType ChannelStripType = mChannelNumberTextField.GetChannelType();
			int ChannelStripTypeNumber = mChannelNumberTextField.GetChannelIndex();
			
			// ValidatedAdd returns -1 when the strip was added, or else the index of the gang
			// already holding it. Example: 2 makes the message read Gang:3, and nothing is marked
			// dirty.
			int Gang = cGangingProperties.GetSelectedGangingProperties().ValidatedAdd(ChannelStripType, ChannelStripTypeNumber);
			if(Gang != -1)
			{
				mChannelAlreadyInGang.SetMessageString("Channel " + GetChannelDescription(ChannelStripType, ChannelStripTypeNumber) + "\nis already assigned to Gang:" + (Gang + 1));
				DisplayThisMessage(mChannelAlreadyInGang);
			}
			else
			{
				SetMembersDirty(true);
			}
		}
	}
	
	/**
	 * After the permission check this follows the same path as a Yes answer to a prompt, including
	 * the enabled-button guard.
	 */
	private class cApplyMouseAdapter extends MouseAdapter
	{
		public void mousePressed(MouseEvent e)
		{
			if(!GetUserPermission(eUserPermission.GANGING))
			{
				return;
			}

			ApplyButtonPressed();
		}
	}

	/**
	 * Permission-gated route into CancelButtonPressed, which still returns early while Cancel is
	 * disabled.
	 */
	private class cCancelMouseAdapter extends MouseAdapter
	{
		public void mousePressed(MouseEvent e)
		{
			if(!GetUserPermission(eUserPermission.GANGING))
			{
				return;
			}

			CancelButtonPressed();
		}
	}
	
	/**
	 * The dialled strip can change without any gang data changing, so only the Add button is
	 * rechecked.
	 */
	private class cChannelTextfieldChangeListener implements ChangeListener
	{
		public void stateChanged(ChangeEvent e)
		{
			ResetAddButton();
		}
	}
	
	/**
	 * Name, colour and stereo changes only alter the description text; it is skipped once the
	 * window has been destroyed.
	 */
	private class cChannelChangeListener implements ChangeListener
	{
		public void stateChanged(ChangeEvent e)
		{
			if(HaveWeBeenDestroyedYet() == true)
			{
				return;
			}
			
			ResetDescriptionStrings();
		}		
	}
	
	/**
	 * null, or any attribute not listed in the switch, maps to the blank icon, so callers can pass
	 * null to clear a slot.
	 */
	private Icon GetIconForAttribute(eGangingAttribute Attribute)
	{
		if(Attribute == null)
		{
			return mImageManager.mIcons.mGangingAtributeBlank;
		}
		
		switch(Attribute)
		{
			case ROUTING:
				return mImageManager.mIcons.mGangingAtributeRouting;
			case INPUT_LEVEL_GAIN_TRIM:
				return mImageManager.mIcons.mGangingAtributeInputLevelGainTrim;
			case POLARITY:
				return mImageManager.mIcons.mGangingAtributePolarity;
			case HPF:
				return mImageManager.mIcons.mGangingAtributeHPF;
			case GATE:
				return mImageManager.mIcons.mGangingAtributeGate;
			case GEQ:
				return mImageManager.mIcons.mGangingAtributeGEQ;
			case LIM_DEESS:
				return mImageManager.mIcons.mGangingAtributeLimiterDeEsser;
			case MUTE:
				return mImageManager.mIcons.mGangingAtributeMute;
			case PEQ:
				return mImageManager.mIcons.mGangingAtributePEQ;
			case PAN:
				return mImageManager.mIcons.mGangingAtributePan;
			case DELAY:
				return mImageManager.mIcons.mGangingAtributeDelay;
			case COMP:
				return mImageManager.mIcons.mGangingAtributeCompressor;
			case FADER:
				return mImageManager.mIcons.mGangingAtributeFader;
		}
		return mImageManager.mIcons.mGangingAtributeBlank;
	}
	
	/**
	 * Tile for one gang: it shows the gang's network strip type and an icon for each attribute its
	 * network settings enable. A press on the tile asks to change to this gang, which may open the
	 * save prompt first.
	 */
	private class cChannelGangPanel extends cJPanelImageBorder
	{
		private int mGang;
		private cGangingProperties mGangingProperties;
		private cJLabel mGangLabel;
		private cJLabel mTopTypeLabel;
		private cJLabel mMiddleTypeLabel;
		private cJLabel mBottomTypeLabel;
		private JLabel mLGTAttributeLabel;
		private JLabel mPOLAttributeLabel;
		private JLabel mHPFAttributeLabel;
		private JLabel mGATAttributeLabel;
		private JLabel mPEQAttributeLabel;
		private JLabel mGEQAttributeLabel;
		private JLabel mCMPAttributeLabel;
		private JLabel mLDSAttributeLabel;
		private JLabel mDLYAttributeLabel;
		private JLabel mFDRAttributeLabel;
		private JLabel mMUTAttributeLabel;
		private JLabel mPANAttributeLabel;
		private JLabel mRUTAttributeLabel;
		
		public cChannelGangPanel(int GangIndex)
		{
			super(new GridBagLayout(), mBorderRepository.mRadioBtn3DPanelBorder, cIdentity.DEFAULT_BACKGROUND_COLOR, cIdentity.DARK_GREY_PANEL_INNER_COLOR, new Dimension(340, 45));

			mGang = GangIndex;
			// Properties for this gang are fetched once here and reused by both reset methods.
			mGangingProperties = cGangingProperties.GetGangingProperties(mGang);
			
			putClientProperty("Mouse Redirecton Enabled", true);
			
			mGangLabel = new cJLabel("" + (mGang + 1) + "", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager);

			mTopTypeLabel = new cJLabel("", cIdentity.LABEL_DARK_GREY_PANEL_SMALL_TITLE_STYLE, mFontManager);
			mMiddleTypeLabel = new cJLabel("", cIdentity.LABEL_DARK_GREY_PANEL_SMALL_TITLE_STYLE, mFontManager);
			mBottomTypeLabel = new cJLabel("", cIdentity.LABEL_DARK_GREY_PANEL_SMALL_TITLE_STYLE, mFontManager);

			mLGTAttributeLabel = new JLabel();
			mPOLAttributeLabel = new JLabel();
			mHPFAttributeLabel = new JLabel();
			mGATAttributeLabel = new JLabel();
			mPEQAttributeLabel = new JLabel();
			mGEQAttributeLabel = new JLabel();
			mCMPAttributeLabel = new JLabel();
			mLDSAttributeLabel = new JLabel();
			mDLYAttributeLabel = new JLabel();
			mFDRAttributeLabel = new JLabel();
			mMUTAttributeLabel = new JLabel();
			mPANAttributeLabel = new JLabel();
			mRUTAttributeLabel = new JLabel();
			
			ResetAttributes();
			ResetMembers();

			GridBagConstraints GBConst = new GridBagConstraints();
			GBConst.gridx = 0;
			GBConst.gridy = 0;
			GBConst.gridwidth = 1;
			GBConst.gridheight = 2;
			GBConst.fill = GridBagConstraints.NONE;
			GBConst.anchor = GridBagConstraints.LINE_START;
			GBConst.insets = new Insets(0, 2, 0, 2);
			GBConst.weightx = 0.0;
			GBConst.weighty = 1.0;
			add(mGangLabel, GBConst);

			GBConst.gridx = 1;
			GBConst.gridy = 0;
			GBConst.gridwidth = 1;
			GBConst.gridheight = 2;
			GBConst.fill = GridBagConstraints.NONE;
			GBConst.anchor = GridBagConstraints.CENTER;
			GBConst.insets = new Insets(0, 0, 0, 0);
			GBConst.weightx = 1.0;
			GBConst.weighty = 1.0;
			// The middle label spans both rows of column 1, behind the top and bottom labels;
			// SetTypeLabels gives text either to the middle label or to the top and bottom pair.
			add(mMiddleTypeLabel, GBConst);

			GBConst.gridx = 1;
			GBConst.gridy = 0;
			GBConst.gridwidth = 1;
			GBConst.gridheight = 1;
			GBConst.fill = GridBagConstraints.NONE;
			GBConst.anchor = GridBagConstraints.CENTER;
			GBConst.insets = new Insets(0, 0, 0, 0);
			GBConst.weightx = 1.0;
			GBConst.weighty = 1.0;
			add(mTopTypeLabel, GBConst);

			GBConst.gridx = 1;
			GBConst.gridy = 1;
			GBConst.gridwidth = 1;
			GBConst.gridheight = 1;
			GBConst.fill = GridBagConstraints.NONE;
			GBConst.anchor = GridBagConstraints.CENTER;
			GBConst.insets = new Insets(0, 0, 0, 0);
			GBConst.weightx = 1.0;
			GBConst.weighty = 1.0;
			add(mBottomTypeLabel, GBConst);

			// The icon labels continue from gridx 1, so the 13 of them take columns 2 to 14, in
			// the order set out below.
			GBConst.gridy = 0;
			GBConst.gridwidth = 1;
			GBConst.gridheight = 2;
			GBConst.fill = GridBagConstraints.NONE;
			GBConst.anchor = GridBagConstraints.CENTER;
			GBConst.insets = new Insets(0, 2, 0, 2);
			GBConst.weightx = 0.0;
			GBConst.weighty = 1.0;

			GBConst.gridx++;
			add(mLGTAttributeLabel, GBConst);
			
			GBConst.gridx++;
			add(mPOLAttributeLabel, GBConst);
			
			GBConst.gridx++;
			add(mHPFAttributeLabel, GBConst);
			
			GBConst.gridx++;
			add(mGATAttributeLabel, GBConst);
			
			GBConst.gridx++;
			add(mPEQAttributeLabel, GBConst);
			
			GBConst.gridx++;
			add(mGEQAttributeLabel, GBConst);
			
			GBConst.gridx++;
			add(mCMPAttributeLabel, GBConst);
			
			GBConst.gridx++;
			add(mLDSAttributeLabel, GBConst);
			
			GBConst.gridx++;
			add(mDLYAttributeLabel, GBConst);
			
			GBConst.gridx++;
			add(mFDRAttributeLabel, GBConst);

			GBConst.gridx++;
			add(mMUTAttributeLabel, GBConst);
			
			GBConst.gridx++;
			add(mPANAttributeLabel, GBConst);
			
			GBConst.gridx++;
			add(mRUTAttributeLabel, GBConst);
			
			addMouseListener(new MouseAdapter()
			{
				public void mousePressed(MouseEvent e) 
				{
					CanChangeGang(mGang);
				}
			}
			);
		}

		/**
		 * Reads the network strip type, so the tile shows applied settings, not pending edits.
		 * One-word types go in the middle label and two-word types split over top and bottom;
		 * unused or unlisted types blank all three.
		 */
		private void SetTypeLabels()
		{
			switch(mGangingProperties.GetNetworkChannelStripType())
			{
				case INPUT_CHANNEL:
					mTopTypeLabel.SetText(" ");
					mBottomTypeLabel.SetText(" ");
					mMiddleTypeLabel.SetText("Inputs");
					break;
				case MONO_GROUP_CHANNEL:
					mTopTypeLabel.SetText("Mono");
					mBottomTypeLabel.SetText("Groups");
					mMiddleTypeLabel.SetText(" ");
					break;
				case STEREO_GROUP_CHANNEL:
					mTopTypeLabel.SetText("Stereo");
					mBottomTypeLabel.SetText("Groups");
					mMiddleTypeLabel.SetText(" ");
					break;
				case MONO_AUX_CHANNEL:
					mTopTypeLabel.SetText("Mono");
					mBottomTypeLabel.SetText("Auxes");
					mMiddleTypeLabel.SetText(" ");
					break;
				case STEREO_AUX_CHANNEL:
					mTopTypeLabel.SetText("Stereo");
					mBottomTypeLabel.SetText("Auxes");
					mMiddleTypeLabel.SetText(" ");
					break;
				case MAIN_CHANNEL:
					mTopTypeLabel.SetText(" ");
					mBottomTypeLabel.SetText(" ");
					mMiddleTypeLabel.SetText("Mains");
					break;
				case MONO_MATRIX_CHANNEL:
					mTopTypeLabel.SetText("Mono");
					mBottomTypeLabel.SetText("Matrix");
					mMiddleTypeLabel.SetText(" ");
					break;
				case STEREO_MATRIX_CHANNEL:
					mTopTypeLabel.SetText("Stereo");
					mBottomTypeLabel.SetText("Matrix");
					mMiddleTypeLabel.SetText(" ");
					break;
				default:
					mTopTypeLabel.SetText(" ");
					mBottomTypeLabel.SetText(" ");
					mMiddleTypeLabel.SetText(" ");
					break;
			}
		}
		
		/**
		 * Each of the 13 icon slots shows its attribute icon when the network settings have that
		 * attribute set, and the blank icon otherwise.
		 */
		public void ResetAttributes()
		{
			if(mGangingProperties.FindNetworkAttributeSetting(eGangingAttribute.INPUT_LEVEL_GAIN_TRIM))
			{
				mLGTAttributeLabel.setIcon(GetIconForAttribute(eGangingAttribute.INPUT_LEVEL_GAIN_TRIM));
			}
			else
			{
				mLGTAttributeLabel.setIcon(GetIconForAttribute(null));
			}
			
			if(mGangingProperties.FindNetworkAttributeSetting(eGangingAttribute.POLARITY))
			{
				mPOLAttributeLabel.setIcon(GetIconForAttribute(eGangingAttribute.POLARITY));
			}
			else
			{
				mPOLAttributeLabel.setIcon(GetIconForAttribute(null));
			}
			if(mGangingProperties.FindNetworkAttributeSetting(eGangingAttribute.HPF))
			{
				mHPFAttributeLabel.setIcon(GetIconForAttribute(eGangingAttribute.HPF));
			}
			else
			{
				mHPFAttributeLabel.setIcon(GetIconForAttribute(null));
			}
			
			if(mGangingProperties.FindNetworkAttributeSetting(eGangingAttribute.GATE))
			{
				mGATAttributeLabel.setIcon(GetIconForAttribute(eGangingAttribute.GATE));
			}
			else
			{
				mGATAttributeLabel.setIcon(GetIconForAttribute(null));
			}
			
			if(mGangingProperties.FindNetworkAttributeSetting(eGangingAttribute.PEQ))
			{
				mPEQAttributeLabel.setIcon(GetIconForAttribute(eGangingAttribute.PEQ));
			}
			else
			{
				mPEQAttributeLabel.setIcon(GetIconForAttribute(null));
			}
			
			if(mGangingProperties.FindNetworkAttributeSetting(eGangingAttribute.GEQ))
			{
				mGEQAttributeLabel.setIcon(GetIconForAttribute(eGangingAttribute.GEQ));
			}
			else
			{
				mGEQAttributeLabel.setIcon(GetIconForAttribute(null));
			}
			
			if(mGangingProperties.FindNetworkAttributeSetting(eGangingAttribute.COMP))
			{
				mCMPAttributeLabel.setIcon(GetIconForAttribute(eGangingAttribute.COMP));
			}
			else
			{
				mCMPAttributeLabel.setIcon(GetIconForAttribute(null));
			}
			
			if(mGangingProperties.FindNetworkAttributeSetting(eGangingAttribute.LIM_DEESS))
			{
				mLDSAttributeLabel.setIcon(GetIconForAttribute(eGangingAttribute.LIM_DEESS));
			}
			else
			{
				mLDSAttributeLabel.setIcon(GetIconForAttribute(null));
			}
			
			if(mGangingProperties.FindNetworkAttributeSetting(eGangingAttribute.DELAY))
			{
				mDLYAttributeLabel.setIcon(GetIconForAttribute(eGangingAttribute.DELAY));
			}
			else
			{
				mDLYAttributeLabel.setIcon(GetIconForAttribute(null));
			}
			
			if(mGangingProperties.FindNetworkAttributeSetting(eGangingAttribute.FADER))
			{
				mFDRAttributeLabel.setIcon(GetIconForAttribute(eGangingAttribute.FADER));
			}
			else
			{
				mFDRAttributeLabel.setIcon(GetIconForAttribute(null));
			}
			
			if(mGangingProperties.FindNetworkAttributeSetting(eGangingAttribute.MUTE))
			{
				mMUTAttributeLabel.setIcon(GetIconForAttribute(eGangingAttribute.MUTE));
			}
			else
			{
				mMUTAttributeLabel.setIcon(GetIconForAttribute(null));
			}
			
			if(mGangingProperties.FindNetworkAttributeSetting(eGangingAttribute.PAN))
			{
				mPANAttributeLabel.setIcon(GetIconForAttribute(eGangingAttribute.PAN));
			}
			else
			{
				mPANAttributeLabel.setIcon(GetIconForAttribute(null));
			}
			
			if(mGangingProperties.FindNetworkAttributeSetting(eGangingAttribute.ROUTING))
			{
				mRUTAttributeLabel.setIcon(GetIconForAttribute(eGangingAttribute.ROUTING));
			}
			else
			{
				mRUTAttributeLabel.setIcon(GetIconForAttribute(null));
			}
			
			revalidate();
			repaint();
		}
		
		/**
		 * The current gang's tile gets the selected border and every other tile the plain one, so
		 * a tile must refresh when the current gang changes.
		 */
		public void ResetMembers()
		{
			SetTypeLabels();

			if(mGang == cGangingProperties.GetCurrentGang())
			{
				setBorder(mBorderRepository.mSelectedRadioBtn3DPanelBorder);
			}
			else
			{
				setBorder(mBorderRepository.mRadioBtn3DPanelBorder);
			}
			
			revalidate();
			repaint();
		}
	}

	/**
	 * One cell of the Attributes grid. It shows a two-line name, in input or mix wording depending
	 * on the selected gang's strip type, with the attribute icon on the left, a blank icon on the
	 * right and the gang's switch in the middle.
	 */
	private class cAttributePanel extends cJPanelImageBorder
	{
		public final eGangingAttribute mGangingAttribute;
		
		private cJLabel mTopAttributeLabel;
		private cJLabel mBottomAttributeLabel;
		private JLabel mLeftIcon;
		private JLabel mRightIcon;
		private cOnOffSwitch mAttributeSwitch;
		private cDL5000WindowBase mParentWindow;
		
		public cAttributePanel(eGangingAttribute GangingAttribute, cDL5000WindowBase ParentWindow)
		{
			super(new GridBagLayout(), mBorderRepository.mSquareLightGraySunkenComponentPanelBorder, cIdentity.DEFAULT_BACKGROUND_COLOR, cIdentity.DARK_GREY_PANEL_INNER_COLOR, null);

			mGangingAttribute = GangingAttribute;
			mParentWindow = ParentWindow;
			
			mTopAttributeLabel = new cJLabel("", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
			mBottomAttributeLabel = new cJLabel("", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
			
			if(cGangingProperties.GetSelectedGangingProperties().GetChannelStripType() == eChannelStripType.INPUT_CHANNEL)
			{
				mTopAttributeLabel.SetText(mGangingAttribute.mInputNameTop);
				mBottomAttributeLabel.SetText(mGangingAttribute.mInputNameBottom);
			}
			else
			{
				mTopAttributeLabel.SetText(mGangingAttribute.mMixNameTop);
				mBottomAttributeLabel.SetText(mGangingAttribute.mMixNameBottom);
			}
			
			
			mLeftIcon = new JLabel(GetIconForAttribute(mGangingAttribute));
			mRightIcon = new JLabel(GetIconForAttribute(null));
			
			// The switch is looked up in the selected gang's properties rather than created here,
			// and then added to this panel.
			mAttributeSwitch = cGangingProperties.GetSelectedGangingProperties().FindAttributeSwitch(mGangingAttribute);

			mTopAttributeLabel.setAlignmentX(0.5f);
			mBottomAttributeLabel.setAlignmentX(0.5f);
			mAttributeSwitch.setAlignmentX(0.5f);
			
			GridBagConstraints GBConst = new GridBagConstraints();
			GBConst.gridx = 0;
			GBConst.gridy = 0;
			GBConst.gridwidth = 3;
			GBConst.gridheight = 1;
			GBConst.fill = GridBagConstraints.NONE;
			GBConst.anchor = GridBagConstraints.PAGE_END;
			GBConst.insets = new Insets(0, 0, 0, 0);
			GBConst.weightx = 1.0;
			GBConst.weighty = 1.0;
			add(mTopAttributeLabel, GBConst);

			GBConst.gridx = 0;
			GBConst.gridy = 1;
			GBConst.gridwidth = 3;
			GBConst.gridheight = 1;
			GBConst.fill = GridBagConstraints.NONE;
			GBConst.anchor = GridBagConstraints.PAGE_START;
			GBConst.insets = new Insets(5, 0, 0, 0);
			GBConst.weightx = 1.0;
			GBConst.weighty = 1.0;
			add(mBottomAttributeLabel, GBConst);

			GBConst.gridx = 0;
			GBConst.gridy = 2;
			GBConst.gridwidth = 1;
			GBConst.gridheight = 1;
			GBConst.fill = GridBagConstraints.NONE;
			GBConst.anchor = GridBagConstraints.CENTER;
			GBConst.insets = new Insets(0, 5, 10, 5);
			GBConst.weightx = 1.0;
			GBConst.weighty = 0.0;
			add(mLeftIcon, GBConst);

			GBConst.gridx = 1;
			GBConst.gridy = 2;
			GBConst.gridwidth = 1;
			GBConst.gridheight = 1;
			GBConst.fill = GridBagConstraints.NONE;
			GBConst.anchor = GridBagConstraints.CENTER;
			GBConst.insets = new Insets(0, 0, 10, 0);
			GBConst.weightx = 1.0;
			GBConst.weighty = 1.0;
			add(mAttributeSwitch, GBConst);

			GBConst.gridx = 2;
			GBConst.gridy = 2;
			GBConst.gridwidth = 1;
			GBConst.gridheight = 1;
			GBConst.fill = GridBagConstraints.NONE;
			GBConst.anchor = GridBagConstraints.CENTER;
			GBConst.insets = new Insets(0, 5, 10, 5);
			GBConst.weightx = 1.0;
			GBConst.weighty = 0.0;
			add(mRightIcon, GBConst);
			
			addMouseListener(new cPanelMouseAdapter());
		}

		/**
		 * Applies the GANGING permission to this panel's switch; called from
		 * RevalidateCurrentSecurityPolicy.
		 */
		public void UpdateUserPermissionControls()
		{
			mParentWindow.GetUserPermission(mAttributeSwitch, eUserPermission.GANGING);
		}
		
		/**
		 * A press anywhere on the panel works the switch as a click would. On a standard button
		 * model, releasing while armed fires the action. Attributes are marked dirty first.
		 */
		private class cPanelMouseAdapter extends MouseAdapter
		{
			public void mousePressed(MouseEvent e) 
			{
				if(!mParentWindow.GetUserPermission(eUserPermission.GANGING))
				{
					return;
				}

				SetAttributesDirty(true);
				mAttributeSwitch.getModel().setArmed(true);
				mAttributeSwitch.getModel().setPressed(true);
				mAttributeSwitch.getModel().setPressed(false);
				mAttributeSwitch.getModel().setArmed(false);
			}
		}
	}
}
