package com.galderex.dl5000systemmanager;

import com.galderex.dl5000systemmanager.cChannelButtonWin.cChannelButton;
import com.galderex.dl5000systemmanager.cChannelButtonWin.cChannelChangeEvent;
import com.galderex.gui.cFontManager;
import com.galderex.gui.cGUIRunTimeConst;
import com.galderex.gui.cImageBorder;
import com.galderex.gui.cJButton;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJPanelImageBorder;
import com.galderex.gui.iPopupMessage;
import com.galderex.ilive.cMixConfigurationSettings;
import com.galderex.ilive.cMixConfigurationSettings.cMixConfigurationData;
import com.galderex.ilive.cMixConfigurationSettings.eChannelStripType;
import com.galderex.ilive.cMixConfigurationSettings.eMainMixChannels;
import com.galderex.ilive.cStageBoxDiscoveryObject;
import com.galderex.ilive.cUserMeterData;
import com.galderex.ilive.cUserMeterXMLKeys.eChannelType;
import com.galderex.ilive.iCustomMeterManager;
import com.galderex.ilive.popupmessage.cMessagePanel;
import com.galderex.ilive.popupmessage.cMessagePanel.eMessageIcon;
import com.galderex.ilive.popupmessage.cMessagePanel.eMessageType;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class cUserMeterCustomiseWin extends cScreenModeWindowBase
{
	private cJPanelImageBorder mTitleBarPanel;
	private cJLabel mTitleLabel;
	private cJButton mApplyButton;
	private cJButton mCancelButton;
	private cJButton mReturnButton;
	private cChannelListener mChannelListener;

	private cChannelButtonWin mChannelButtonWin;
	private cSelectedPanel mSelectedPanel;
	private Color mRecoveredBackground;

	private iCustomMeterManager mCustomMeterManager;
	private int mUserMeterNumber;
	private cUserMeterChangeListener mUserMeterChangeListener;
	private cMessagePanel mCanCloseMessagePanel;

	// =========================================================================
	/*!
	    \brief Constructor

	    \param Title - the title shown in the title bar.
	    \param DL5000SystemManager - the system manager for this window.
	    \param UserMeterNumber - the user meter being customised.
	    \return void
	 */
	// =========================================================================
	public cUserMeterCustomiseWin(String Title, cDL5000SystemManager DL5000SystemManager, int UserMeterNumber)
	{
		super(new GridBagLayout(), DL5000SystemManager);
		setBackground(cIdentity.DEFAULT_BACKGROUND_COLOR);
		mCustomMeterManager = mLiveManager.GetCustomMeterManager();

		mRecoveredBackground = null;

		// Construct the main panels for this window.
		InitialiseTitlePanel(DL5000SystemManager, Title);

		Dimension ChannelButtonSize = new Dimension(790, 323);
		Dimension SelectedPanelSize = new Dimension(790, 180);

		// The button window is built before the selected panel. The selected panel must exist
		// before SetCustomMeterManager, or no meters are loaded.
		mChannelButtonWin = new cChannelButtonWin(DL5000SystemManager, this, UserMeterNumber, new GridBagLayout(), mBorderRepository.mDarkGreyPanelBorder, cIdentity.DEFAULT_BACKGROUND_COLOR, cIdentity.DARK_GREY_PANEL_INNER_COLOR, ChannelButtonSize, mTraceManager);
		mSelectedPanel = new cSelectedPanel(DL5000SystemManager, new BorderLayout(5, 5), mBorderRepository.mDarkGreyPanelBorder, cIdentity.DEFAULT_BACKGROUND_COLOR, cIdentity.DARK_GREY_PANEL_INNER_COLOR, SelectedPanelSize);
		SetCustomMeterManager(UserMeterNumber);
		DoBaseLayout();

		// This message is compared by identity in ActOnMessageReturn, so it is built once and
		// reused for every close request.
		mCanCloseMessagePanel = new cMessagePanel(this, "Custom Meter Warning", "Closing the dialog now will lose changes to user settings.\nSave the changes?", eMessageType.YES_NO_CANCEL_MESSAGE, eMessageIcon.WARNING_ICON, mLiveManager);

		// install the event listeners
		InstallListeners();
	}

	// =========================================================================
	/*!
	    \brief InstallListeners

	    \param
	    \return
	 */
	// =========================================================================
	private void InstallListeners()
	{
		// Custom meter change listener
		mUserMeterChangeListener = new cUserMeterChangeListener();
		// This listener is removed again in RemoveListeners. Destruct has to run, or the manager
		// keeps a reference to this window.
		mLiveManager.GetCustomMeterManager().AddCustomMeterListener(mUserMeterChangeListener);

		// Channel Selection Listener
		mChannelListener = new cChannelListener();
		mChannelButtonWin.addUserMeterChannelButtonListener(mChannelListener);
	}
	
	
	// =========================================================================
	/*!
	    \brief RemoveListeners

	    \param
	    \return
	 */
	// =========================================================================
	private void RemoveListeners()
	{
		// Remove the customise meter listener
		if (mUserMeterChangeListener != null)
		{
			// The field is cleared so that a second Destruct call does not try to remove the
			// listener again.
			mLiveManager.GetCustomMeterManager().RemoveCustomMeterListener(mUserMeterChangeListener);
			mUserMeterChangeListener = null;
		}

		// Channel Selection Listener
		if ((mChannelListener != null) && (mChannelButtonWin != null))
		{
			// The button window is checked for null, so this removal is skipped if the window was
			// never built.
			mChannelButtonWin.removeUserMeterChannelButtonListener(mChannelListener);
			mChannelListener = null;
		}
	}
	
	
	// =========================================================================
	/*!
	    \brief CanClose - test to see if its okay to close this window using the menu structure.
	           If there are unsaved changes the user is asked what to do first.
	    \param ParentMenuHandler
	    \param MenuLayerIndex
	    \return void
	 */
	// =========================================================================
	public void CanClose(iMenuHandler ParentMenuHandler, int MenuLayerIndex)
	{

		// If there is work to apply and unsaved changes ask for what to do.
		if ( !mCancelButton.isEnabled() || !mApplyButton.isEnabled() )
		{
			ParentMenuHandler.ChangeLayerNow(MenuLayerIndex);
		}
		else
		{
			// Display the query about what we want to do. The answer is routed to ActOnMessageReturn.
			mMenuLayerIndex = MenuLayerIndex;
			mParentMenuHandler = ParentMenuHandler;
			DisplayThisMessage(mCanCloseMessagePanel);
		}
	}

	// =========================================================================
	/*!
	    \brief ActOnMessageReturn - just override this and process messages as neccessary.
	    \param Message
	    \param ReturnFlag
	    \return nothing
	 */
	// =========================================================================
	public void ActOnMessageReturn(iPopupMessage Message, int ReturnFlag)
	{
		// check which message screen this relates to.
		if (Message == mCanCloseMessagePanel)
		{
			CanCloseAction(ReturnFlag);
		}
		else
		{
			// everything else is handled by the base class
			super.ActOnMessageReturn(Message, ReturnFlag);
		}
	}

	// =========================================================================
	/*!
	    \brief CanCloseAction - process the can close message callback.
	    \param ReturnFlag
	    \return nothing
	 */
	// =========================================================================
	private void CanCloseAction(int ReturnFlag)
	{
		// So we want to know what the actual return was.
		switch (ReturnFlag)
		{
			// Return flag 0 is the first (yes) answer of the yes/no/cancel message: the changes
			// are saved before the layer changes.
			case 0:
			{
				// The user has committed changes
				ApplyButtonPressed();
				mParentMenuHandler.ChangeLayerNow(mMenuLayerIndex);
				mMenuLayerIndex = -1;
				break;
			}
			// Return flag 1 (no) reloads the stored meters, dropping the edits, and then changes
			// layer.
			case 1:
			{
				// The user has decided to cancel changes.
				CancelButtonPressed();
				mParentMenuHandler.ChangeLayerNow(mMenuLayerIndex);
				mMenuLayerIndex = -1;
				break;
			}
			// Any other answer, such as cancel, leaves the window open, and the stored layer index
			// is kept untouched.
			default:
			{
				// Catch all, let the user continue the changes.
				break;
			}
		}
	}

	// =========================================================================
	/*!
	   \brief  InitialiseTitlePanel

	   \param DL5000SystemManager
	   \param Title
	   \return void
	 */
	// =========================================================================
	private void InitialiseTitlePanel(cDL5000SystemManager DL5000SystemManager, String Title)
	{
		mTitleBarPanel = new cJPanelImageBorder(null, mBorderRepository.mWhiteTitleBarBorder, cIdentity.DEFAULT_BACKGROUND_COLOR, cIdentity.WHITE_TITLE_BAR_INNER_COLOR, cIdentity.TITLE_PANEL_SIZE);
		mTitleBarPanel.setLayout(new BoxLayout(mTitleBarPanel, BoxLayout.X_AXIS));

		mTitleLabel = new cJLabel(Title, cIdentity.LABEL_WHITE_TITLE_BAR_TITLE_STYLE, mLiveManager.GetFontManager());
		mTitleLabel.setOpaque(false);

		mApplyButton = new cJButton("Apply", DL5000SystemManager.GetImageManager().mDL5000ButtonImages.mTickedApply, mLiveManager.GetFontManager());
		mApplyButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// The enabled check keeps a press from applying anything when there are no unsaved
				// changes.
				if ( mApplyButton.isEnabled() )
				{
					ApplyButtonPressed();
				}
			}
		});

		mCancelButton = new cJButton("Cancel", DL5000SystemManager.GetImageManager().mDL5000ButtonImages.mCrossedCancel, mLiveManager.GetFontManager());
		mCancelButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// The enabled check keeps a press from reloading anything when there are no
				// unsaved changes.
				if ( mCancelButton.isEnabled() )
				{
					CancelButtonPressed();
				}
			}
		});

		// mSelectedPanel is still null at this point, so isDirty returns false and both buttons
		// start disabled.
		ResetApplyCancel();

		mReturnButton = new cJButton("Return", DL5000SystemManager.GetImageManager().mDL5000ButtonImages.mLargePressActivated, mLiveManager.GetFontManager());

		mTitleBarPanel.add(mTitleLabel);
		mTitleBarPanel.add(Box.createHorizontalGlue());
		mTitleBarPanel.add(Box.createRigidArea(cIdentity.DEFAULT_TITLEBAR_BUTTON_SPACER));
		mTitleBarPanel.add(mApplyButton);
		mTitleBarPanel.add(Box.createRigidArea(cIdentity.DEFAULT_TITLEBAR_BUTTON_SPACER));
		mTitleBarPanel.add(mCancelButton);
		mTitleBarPanel.add(Box.createRigidArea(cIdentity.DEFAULT_TITLEBAR_BUTTON_SPACER));
		mTitleBarPanel.add(mReturnButton);
	}

	// =========================================================================
	/*!
	   \brief  ResetApplyCancel - enables Apply and Cancel only when there are unsaved changes.

	   \param
	   \return void
	 */
	// =========================================================================
	private void ResetApplyCancel()
	{
		boolean Enable = isDirty(mUserMeterNumber);
		
		// Apply Button
		mApplyButton.setEnabled(Enable);
		// Cancel Button
		mCancelButton.setEnabled(Enable);
	}
	
	
	// =========================================================================
	/*!
	    \brief DoBaseLayout - place all the components neccesary for this layout
	    \param
	    \return nothing
	 */
	// =========================================================================
	private void DoBaseLayout()
	{
		GridBagConstraints GBConst = new GridBagConstraints();
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets.set(4, 0, 5, 0);
		GBConst.weightx = 0.0;
		GBConst.weighty = 0.0;
		add(mTitleBarPanel, GBConst);

		GBConst.gridx = 0;
		GBConst.gridy = 1;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets.set(0, 0, 5, 0);
		GBConst.weightx = 0.0;
		GBConst.weighty = 0.0;
		add(mChannelButtonWin, GBConst);

		GBConst.gridx = 0;
		GBConst.gridy = 2;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets.set(0, 0, 0, 0);
		GBConst.weightx = 0.0;
		GBConst.weighty = 0.0;
		add(mSelectedPanel, GBConst);
	}

	// =========================================================================
	/*!
	   \brief GetReturnButton

	   \param
	   \return cJButton
	 */
	// =========================================================================
	public cJButton GetReturnButton()
	{
		return mReturnButton;
	}

	// =========================================================================
	/*!
	   \brief Destructor
	   Need to remove a couple of listeners.

	   \param
	   \return void
	 */
	// =========================================================================
	public void Destruct()
	{
		// remove the listeners
		RemoveListeners();
		
		// clear up the children
		mChannelButtonWin.Destruct();
		
		// destruct our super
		super.Destruct();
	}
	
	
	// =========================================================================
	/*!
	   \brief SetCustomMeterManager
	   Reloads the selected meters from the stored data of the given user meter.

	   \param UserMeterNumber
	   \return void
	 */
	// =========================================================================
	private void SetCustomMeterManager(int UserMeterNumber)
	{
		mUserMeterNumber = UserMeterNumber;
		
		// The constructor calls this only after mSelectedPanel has been built. Any earlier call
		// would just record the meter number.
		if ( mSelectedPanel != null )
		{
			mSelectedPanel.removeAllMeters();

			// Stored meters are appended with EndOfList true, so their order is kept. Anything
			// past 16 is dropped by the limit in AddMeter.
			for (int Index = 0; Index < mCustomMeterManager.GetNumberOfMeters(UserMeterNumber); Index++)
			{
				mSelectedPanel.AddMeter(mCustomMeterManager.GetMeterData(UserMeterNumber, Index), true);
			}

			// Once the reload is done the panel matches the stored data, so Apply and Cancel
			// become disabled.
			ResetApplyCancel();
		}
	}

	// =========================================================================
	/*!
	   \brief isDirty
	   Compares the edited meters with the stored ones.

	   \param UserMeterNumber
	   \return boolean - true if the channels are different
	 */
	// =========================================================================
	private boolean isDirty(int UserMeterNumber)
	{
		// This returns false while mSelectedPanel is still null. That happens when the title panel
		// is built in the constructor, so both buttons start disabled.
		if ( mSelectedPanel != null )
		{
			int NumberOfNewMeters = mSelectedPanel.getNumberMeters();
			
			// A differing count means the lists differ, so no per-item compare is needed. This
			// check also guarantees the index loop below stays within the stored meters.
			if ( mCustomMeterManager.GetNumberOfMeters(UserMeterNumber) != NumberOfNewMeters )
			{
				return true;
			}

			Component[] EditedMeters = mSelectedPanel.getMeterComponents();
			
			if ( EditedMeters == null )
			{
				return true;
			}
			
			for (int Index = 0; Index < NumberOfNewMeters; Index++)
			{
				// Only meter panels are compared. Any other component type in the edit panel is
				// skipped, not treated as a change.
				if ( EditedMeters[Index] instanceof cSelectedMeterPanel )
				{
					cSelectedMeterPanel MeterData = (cSelectedMeterPanel)EditedMeters[Index];
					
					if ( !MeterData.GetMeterData().Equals(mCustomMeterManager.GetMeterData(UserMeterNumber, Index)) )
					{
						return true;
					}
				}
			}
			
		}
		return false;
	}
	
	// =========================================================================
	/*!
	   \brief ApplyButtonPressed

	   \param
	   \return void
	 */
	// =========================================================================
	private void ApplyButtonPressed()
	{
		// Every meter panel in the edit panel is saved in its on-screen order, replacing the whole
		// stored list for this user meter.
		Component[] MeterComponents = mSelectedPanel.getMeterComponents();
		
		if ( MeterComponents != null )
		{
			Vector<cUserMeterData> NewMeterData = new Vector<cUserMeterData>(MeterComponents.length);
			
			for (int Index = 0; Index < MeterComponents.length; Index++)
			{
				if ( MeterComponents[Index] instanceof cSelectedMeterPanel)
				{
					NewMeterData.add(((cSelectedMeterPanel)MeterComponents[Index]).GetMeterData());
				}
			}
			
			mCustomMeterManager.SetMeterData(mUserMeterNumber, NewMeterData);
			// SetMeterData may also fire the custom meter listener, which calls ResetApplyCancel
			// again. Calling it twice is harmless.
			ResetApplyCancel();	// This is a bit heavy handed since it has the custom meter change listened attached to it too
		}
	}
	
	// =========================================================================
	/*!
	   \brief   CancelButtonPressed
	   Discards the edits by reloading the stored meters.

	   \param
	   \return void
	 */
	// =========================================================================
	private void CancelButtonPressed()
	{
		SetCustomMeterManager(mUserMeterNumber);
	}

	// =========================================================================
	/*!
	   \brief   setCustomData
	   Sets the title and loads the meters of the given user meter.

	   \param Title
	   \param UserMeterNumber
	   \return void
	 */
	// =========================================================================
	public void setCustomData(String Title, int UserMeterNumber)
	{
		// The title is set first, then the meters of the new user meter number are reloaded, which
		// discards any unsaved edits.
		mTitleLabel.SetText(Title);
		SetCustomMeterManager(UserMeterNumber);
	}
	
	// ====================================================================================================
	/*! @class cChannelListener

	    @brief Adds a meter for each pressed channel button.
	*/
	// ====================================================================================================
	class cChannelListener implements ChangeListener
	{
		public void stateChanged(ChangeEvent e)
		{
			if (e instanceof cChannelChangeEvent)
			{
				// Each press adds a meter just after the current selection, then selects it.
				// Presses are ignored once 16 meters are present.
				cChannelButton PressedButton = ((cChannelChangeEvent)e).getSourceReference();
				if ( mSelectedPanel != null )
				{
					mSelectedPanel.AddMeter(PressedButton, false);
				}
			}
		}
	}

	private class cUserMeterChangeListener implements ChangeListener
	{
		public void stateChanged(ChangeEvent e)
		{
			// Any change to the stored custom meters re-runs the compare, so Apply and Cancel
			// follow the stored state as well as local edits.
			ResetApplyCancel();
		}
	}
	
	
	// ====================================================================================================
	/*! @class cSelectedPanel

	    @brief Panel holding the selected meters and their edit buttons.
	*/
	// ====================================================================================================
	private class cSelectedPanel extends cJPanelImageBorder
	{
		JButton mForward;
		JButton mBackward;
		JButton mDelete;
		JButton mDeleteAll;
		JButton mSpaceBtn;
		JPanel mEditPanel;

		cSelectedMeterPanelMouseListener mSelectedMeterPanelMouseListener = new cSelectedMeterPanelMouseListener();
		cSelectedMeterPanel mUserSelectedPanel;
		cEditButtonAdapter mEditButtonListener;
		cFontManager mFontManager;

		// =====================================================================================================
		/*! @brief Constructor

		    @param
		    @return void
		*/
		// =====================================================================================================
		public cSelectedPanel(cDL5000SystemManager DL5000SystemManager, LayoutManager layout, cImageBorder border, Color ParentBkGdColor, Color BkGdImageInternalColor, Dimension rigidSize)
		{
			super(layout, border, ParentBkGdColor, BkGdImageInternalColor, rigidSize);
			mFontManager = DL5000SystemManager.GetFontManager();

			mEditButtonListener = new cEditButtonAdapter();
			cJLabel LabelPanel = new cJLabel("Selected Meters for this custom interface....", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, DL5000SystemManager.GetFontManager());

			LabelPanel.setAlignmentX(0.5f);
			add(LabelPanel, BorderLayout.NORTH);

			mEditPanel = new JPanel();
			mEditPanel.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
			add(mEditPanel, BorderLayout.CENTER);

			JPanel ButtonPanel = new JPanel();
			// The background is cleared and the panel made non-opaque so that the bordered panel
			// behind it shows through.
			ButtonPanel.setBackground(null);  // make transparent
			ButtonPanel.setOpaque(false);
			mBackward = new cJButton("<<", mImageManager.mDL5000ButtonImages.mMediumLarge, DL5000SystemManager.GetFontManager());
			mBackward.addActionListener(mEditButtonListener);
			ButtonPanel.add(mBackward);
			mDelete = new cJButton("Delete", mImageManager.mDL5000ButtonImages.mMediumLarge, DL5000SystemManager.GetFontManager());
			mDelete.addActionListener(mEditButtonListener);
			ButtonPanel.add(mDelete);
			mDeleteAll = new cJButton("Delete All", mImageManager.mDL5000ButtonImages.mMediumLarge, DL5000SystemManager.GetFontManager());
			mDeleteAll.addActionListener(mEditButtonListener);
			ButtonPanel.add(mDeleteAll);
			mSpaceBtn = new cJButton("Space", mImageManager.mDL5000ButtonImages.mMediumLarge, DL5000SystemManager.GetFontManager());
			mSpaceBtn.addActionListener(mEditButtonListener);
			ButtonPanel.add(mSpaceBtn);
			mForward = new cJButton(">>", mImageManager.mDL5000ButtonImages.mMediumLarge, DL5000SystemManager.GetFontManager());
			mForward.addActionListener(mEditButtonListener);
			ButtonPanel.add(mForward);

			add(ButtonPanel, BorderLayout.SOUTH);
			// Nothing is selected yet, so this starts the move and delete buttons disabled.
			setMeterEditButtons();
		}

		// ==================================================================================================
		/*!
		    @brief removeAllMeters

		    @param none
		    @return void
		*/
		// ==================================================================================================
		public void removeAllMeters()
		{
			if (mEditPanel != null)
			{
				// Only the meters are removed. Nothing here clears mUserSelectedPanel.
				mEditPanel.removeAll();
			}
			repaint();
		}

		// =====================================================================================================
		/*! @brief AddMeter - adds a meter of the given type, with no channel strip info

		    @param MeterType - identifies the meter type to be added
		    @param MonoChannel
		    @param StereoChannel
		    @param EndOfList - flag that determines whether the meter is appended to the end or placed after the current selected item
		    @return void
		*/
		// =====================================================================================================
		public void AddMeter(eChannelType MeterType, int MonoChannel, int StereoChannel, boolean EndOfList)
		{
			int CurrentNumberOfMeters = getNumberMeters();
			// At most 16 meters are allowed. Once that many are present, a request to add another
			// is silently ignored.
			if ((CurrentNumberOfMeters >= 0) && (CurrentNumberOfMeters < 16))
			{
				// Meters added this way, such as spaces, carry the unused strip type and strip
				// number 0, so no cross is ever drawn on them.
				cSelectedMeterPanel NewMeter = new cSelectedMeterPanel(MeterType, MonoChannel, StereoChannel, eChannelStripType.UNUSED_CHANNEL, 0, mFontManager);
				AddSelectedMeterPanel(NewMeter, EndOfList);
			}
		}

		// =====================================================================================================
		/*! @brief AddMeter - adds a meter for the given channel button

		    @param ChannelButton - the channel button the meter is taken from
		    @param EndOfList - flag that determines whether the meter is appended to the end or placed after the current selected item
		    @return void
		*/
		// =====================================================================================================
		public void AddMeter(cChannelButton ChannelButton, boolean EndOfList)
		{
			eChannelType MeterType = ChannelButton.getChannelType();
			int MonoChannel = ChannelButton.getMonoChannelNumber();
			int StereoChannel = ChannelButton.getStereoChannelNumber();

			int CurrentNumberOfMeters = getNumberMeters();
			if ((CurrentNumberOfMeters >= 0) && (CurrentNumberOfMeters < 16))
			{
				cSelectedMeterPanel NewMeter = new cSelectedMeterPanel(MeterType, MonoChannel, StereoChannel, ChannelButton.mChannelStripType, ChannelButton.mChannelStripTypeNumber, mFontManager);
				AddSelectedMeterPanel(NewMeter, EndOfList);
			}
		}

		public void AddMeter(cUserMeterData MeterData, boolean EndOfList)
		{
			eChannelType MeterType = MeterData.GetMeterType();
			int MonoChannel = MeterData.GetMonoMeterNumber();
			int StereoChannel = MeterData.GetStereoMeterNumber();

			int CurrentNumberOfMeters = getNumberMeters();
			if ((CurrentNumberOfMeters >= 0) && (CurrentNumberOfMeters < 16))
			{
				cSelectedMeterPanel NewMeter = new cSelectedMeterPanel(MeterType, MonoChannel, StereoChannel, MeterData.GetChannelStripType(), MeterData.GetChannelStripTypeNumber(), mFontManager);
				AddSelectedMeterPanel(NewMeter, EndOfList);
			}
		}

		// =====================================================================================================
		/*! @brief AddSelectedMeterPanel - adds the constructed meter panel to the edit panel.
		           - The location to add is determined on the basis of whether a meter is currently selected.

		    @param NewMeter
		    @param EndOfList - flag that determines whether the meter is appended to the end or placed after the current selected item
		    @return void
		*/
		// =====================================================================================================
		private void AddSelectedMeterPanel(cSelectedMeterPanel NewMeter, boolean EndOfList)
		{
			// Add Mouse Listener
			NewMeter.addMouseListener(mSelectedMeterPanelMouseListener);

			// Appending is used when the meters are loaded from stored data. Button presses insert
			// after the current selection instead.
			if (EndOfList == true)
			{
				mEditPanel.add(NewMeter);

				// Set the meter type as the current selection.
				setSelectedMeter(NewMeter);
				ResetApplyCancel();
				revalidate();
			}
			else
			{
				// With no selection, or if the selection is not found, the position stays -1 and
				// the new meter is appended at the end. Otherwise it goes just after the selected
				// meter.
				int CurrentPos = -1;
				if (mUserSelectedPanel != null)
				{
					for (int CompCount = 0; CompCount < mEditPanel.getComponentCount(); CompCount++)
					{
						Component CurrentComp = mEditPanel.getComponent(CompCount);
						if (CurrentComp instanceof cSelectedMeterPanel)
						{
							cSelectedMeterPanel SelectedPanel = (cSelectedMeterPanel)CurrentComp;

							if (mUserSelectedPanel == SelectedPanel)
							{
								CurrentPos = CompCount + 1;
								break;
							}
						}
					}
				}

				mEditPanel.add(NewMeter, CurrentPos);

				// Set the meter type as the current selection.
				setSelectedMeter(NewMeter);
				ResetApplyCancel();
				revalidate();
			}
		}

		// ==================================================================================================
		/*!
		    @brief getNumberMeters

		    @param none
		    @return int - the number of selected meters.
		*/
		// ==================================================================================================
		public int getNumberMeters()
		{
			// The count includes every child of the edit panel, not only meter panels.
			Component[] Meters = mEditPanel.getComponents();
			if (Meters == null)
			{
				return 0;
			}
			else
			{
				return Meters.length;
			}
		}

		// ==================================================================================================
		/*!
		    @brief getMeterComponents

		    @param none
		    @return Component[] - list of all meter components
		*/
		// ==================================================================================================
		public Component[] getMeterComponents()
		{
			if (mEditPanel == null)
			{
				return null;
			}
			else
			{
				return mEditPanel.getComponents();
			}
		}
		
		// ==================================================================================================
		/*!
		    @brief setMeterEditButtons - enables the edit buttons that apply to the current selection.

		    @param none
		    @return void
		*/
		// ==================================================================================================
		public void setMeterEditButtons()
		{
			Component[] Meters = mEditPanel.getComponents();
			if (Meters == null)
			{
				mForward.setEnabled(false);
				mBackward.setEnabled(false);
				mDelete.setEnabled(false);
			}
			else if (Meters.length > 0)
			{
				if (mUserSelectedPanel == null)
				{
					// If no selected row set buttons to appropriate state
					mDelete.setEnabled(false);
					mForward.setEnabled(false);
					mBackward.setEnabled(false);
				}
				else
				{
					mDelete.setEnabled(true);

					// A meter already at either end cannot move further that way, so the matching
					// move button is disabled.
					if (Meters[0] == mUserSelectedPanel)
					{
						mBackward.setEnabled(false);
					}
					else
					{
						mBackward.setEnabled(true);
					}

					if (Meters[Meters.length - 1] == mUserSelectedPanel)
					{
						mForward.setEnabled(false);
					}
					else
					{
						mForward.setEnabled(true);
					}
				}
			}
			else
			{
				mForward.setEnabled(false);
				mBackward.setEnabled(false);
				mDelete.setEnabled(false);
			}
		}

		// ==================================================================================================
		/*!
		    @brief setSelectedMeter

		    @param SelectedMeter - the selected meter object to reprint.
		    @return void
		*/
		// ==================================================================================================
		public void setSelectedMeter(cSelectedMeterPanel SelectedMeter)
		{
			// Passing null clears the selection and restores the meter's saved background. This
			// needs a current selection to exist, because mUserSelectedPanel is used without a
			// check.
			if (SelectedMeter == null)
			{
				mUserSelectedPanel.setBackground(mRecoveredBackground);
				mUserSelectedPanel.repaint();
				mUserSelectedPanel = null;
				setMeterEditButtons();
			}
			else
			{
				if (mUserSelectedPanel == null)
				{
					mUserSelectedPanel = SelectedMeter;
					// The meter's own background is saved before the highlight colour replaces it,
					// so it can be restored when the selection moves.
					mRecoveredBackground = mUserSelectedPanel.getBackground();
					mUserSelectedPanel.setBackground(cIdentity.NON_TFT_CONTROL_HAS_FOCUS_COLOR);
					mUserSelectedPanel.repaint();
				}
				else
				{
					// Lets recover user list selected panels background color
					mUserSelectedPanel.setBackground(mRecoveredBackground);
					mUserSelectedPanel.repaint();

					// Set the selected mUserSelectedPanel
					mUserSelectedPanel = SelectedMeter;
					mRecoveredBackground = mUserSelectedPanel.getBackground();
					mUserSelectedPanel.setBackground(cIdentity.NON_TFT_CONTROL_HAS_FOCUS_COLOR);
					mUserSelectedPanel.repaint();
				}
				setMeterEditButtons();
			}
		}

		// ==================================================================================================
		/*!
		    @brief getSelectedItemIndex - returns the index into the selected panels array of meters

		    @param SelectedMeter
		    @return int - the index of the item, -1 if not found
		*/
		// ==================================================================================================
		public int getSelectedItemIndex(cSelectedMeterPanel SelectedMeter)
		{
			Component[] Meters = mEditPanel.getComponents();
			for (int index = 0; index < Meters.length; index++)
			{
				if (Meters[index] instanceof cSelectedMeterPanel)
				{
					cSelectedMeterPanel ListMeter = (cSelectedMeterPanel)Meters[index];
					if (ListMeter == SelectedMeter)
					{
						return index;
					}
				}
			}
			return -1;
		}

		private class cSelectedMeterPanelMouseListener extends MouseAdapter
		{
			@Override
			public void mousePressed(MouseEvent e)
			{
				if (e.getSource() instanceof cSelectedMeterPanel)
				{
					setSelectedMeter((cSelectedMeterPanel)e.getSource());
				}
			}
		}

		/** ********************************************************************
		   @brief Process edit button action commands.

		   @return void
		 *********************************************************************** */
		class cEditButtonAdapter implements ActionListener
		{
			public void actionPerformed(ActionEvent e)
			{
				Object SourceObj = e.getSource();
				if (SourceObj instanceof JButton)
				{
					JButton SelectedButton = (JButton)SourceObj;
					
					// Deal with the simple button press
					if (mDeleteAll == SelectedButton)
					{
						mEditPanel.removeAll();
						mUserSelectedPanel = null;
						setMeterEditButtons();
						ResetApplyCancel();
						mEditPanel.repaint();
					}
					else if ( mUserSelectedPanel == null )
					{
						if ( mSpaceBtn == SelectedButton )
						{
							AddMeter(eChannelType.CHANNEL_TYPE_SPACE,0,0,false);
						}
					}
					else if (mForward == SelectedButton)
					{
						// Get the current location of the selected item
						int MeterIndex = getSelectedItemIndex(mUserSelectedPanel);
						int NumberOfMeters = getNumberMeters();
						// The meter is only moved forward when it is not already last. The panel
						// is removed first and then re-added, so index MeterIndex + 1 refers to
						// the list after removal.
						if ((NumberOfMeters > 1) && (MeterIndex < NumberOfMeters - 1))
						{
							// Remove the component and add it back one place later.
							mEditPanel.remove(MeterIndex);
							mEditPanel.add(mUserSelectedPanel, MeterIndex + 1);
							mEditPanel.doLayout();
							setMeterEditButtons();
							ResetApplyCancel();
							mEditPanel.repaint();
						}
					}
					else if (mBackward == SelectedButton)
					{
						// Get the current location of the selected item
						int MeterIndex = getSelectedItemIndex(mUserSelectedPanel);

						// Moving back needs an index above 0. A result of -1 (not found) also
						// fails this test.
						if (MeterIndex > 0)
						{
							// Remove the component and add it back one place earlier.
							mEditPanel.remove(MeterIndex);
							mEditPanel.add(mUserSelectedPanel, MeterIndex - 1);
							mEditPanel.doLayout();
							setMeterEditButtons();
							ResetApplyCancel();
							mEditPanel.repaint();
						}
					}
					else if (mDelete == SelectedButton)
					{
						// Remove the selected meter from the edit panel
						mEditPanel.remove(mUserSelectedPanel);
						mUserSelectedPanel = null;
						mEditPanel.doLayout();
						setMeterEditButtons();
						ResetApplyCancel();
						mEditPanel.repaint();
					}
					else if ( mSpaceBtn == SelectedButton )
					{
						AddMeter(eChannelType.CHANNEL_TYPE_SPACE,0,0,false);
					}
				}
			}
		}
	}

	// ==================================================================================================
	/*! @brief Panel showing a single selected meter.
	*/
	// ==================================================================================================
	private class cSelectedMeterPanel extends JPanel
	{
		private cJLabel mMeterNameLabel;
		private cJLabel mMeterTypeLabel;
		private cUserMeterData mMeterData;

		// ==================================================================================================
		/*! @brief Constructor

		    @param
		    @return void
		*/
		// ==================================================================================================
		public cSelectedMeterPanel(eChannelType MeterType, int MonoChannel, int StereoChannel, eChannelStripType ChannelStripType, int ChannelStripTypeNumber, cFontManager FontManager)
		{
			mMeterData = new cUserMeterData(MeterType, MonoChannel, StereoChannel, ChannelStripType, ChannelStripTypeNumber);
			setBorder(BorderFactory.createRaisedBevelBorder());
			// A fixed 70 by 40 size keeps every meter tile the same, whatever its label text.
			Dimension Dim = new Dimension(70, 40);
			setPreferredSize(Dim);
			setMinimumSize(Dim);
			setMaximumSize(Dim);

			mMeterNameLabel = new cJLabel("", SwingConstants.CENTER, cGUIRunTimeConst.DEFAULT_LABEL_BUTTON_TEXT_STYLE, FontManager);
			mMeterTypeLabel = new cJLabel("", SwingConstants.CENTER, cGUIRunTimeConst.DEFAULT_LABEL_BUTTON_TEXT_STYLE, FontManager);
			setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
			mMeterNameLabel.setAlignmentX(0.5f);
			mMeterTypeLabel.setAlignmentX(0.5f);
			add(mMeterNameLabel);
			add(mMeterTypeLabel);
			SetDisplay();
		}

		// ==================================================================================================
		/*! @brief SetDisplay - sets the name and type labels from the meter data.

		    @param
		    @return void
		*/
		// ==================================================================================================
		public void SetDisplay()
		{
			// Get information on the major mix channels
			cStageBoxDiscoveryObject StageBoxDicObj = mLiveManager.GetStageBoxDiscoveryObject();

			cMixConfigurationSettings MixConfigSettings = StageBoxDicObj.GetMixConfiguration();
			
			// A meter counts as stereo whenever its stereo number is non-zero, which is why added
			// spaces pass 0 for both numbers.
			boolean Stereo = (mMeterData.GetStereoMeterNumber() != 0);
			int ChannelIndex = 0;
			String LabelText = "";
			eChannelStripType ChannelStripType;
			
			switch (mMeterData.GetMeterType())
			{
				case CHANNEL_TYPE_INPUT:
				{
					// Use the channel name only if a stage box serves this input
					cStageBoxDiscoveryObject StageBoxDiscObj = mLiveManager.GetStageBoxDiscoveryObjectForInputChannel(mMeterData.GetMonoMeterNumber() - 1);
					if ( StageBoxDiscObj != null )
					{
						LabelText = mLiveManager.GetChannelName(eChannelStripType.INPUT_CHANNEL, mMeterData.GetMonoMeterNumber() - 1);
					}
					else
					{
						LabelText = "" + mMeterData.GetMonoMeterNumber();
					}

					mMeterNameLabel.SetText(LabelText);
				
					if ( Stereo == true )
					{
						mMeterTypeLabel.SetText(eChannelStripType.INPUT_CHANNEL.LCDAbreviation + " " + mMeterData.GetMonoMeterNumber() + "/" + mMeterData.GetStereoMeterNumber());
					}
					else
					{
						mMeterTypeLabel.SetText(eChannelStripType.INPUT_CHANNEL.LCDAbreviation + " " + mMeterData.GetMonoMeterNumber());
					}
                   break;
				}
				case CHANNEL_TYPE_GROUP:
				case CHANNEL_TYPE_FX:
				case CHANNEL_TYPE_AUX:
				case CHANNEL_TYPE_MATRIX:
				{
					// Stereo meters hold the first mono number of a pair, so the strip index
					// halves it: mono numbers 3 and 4 both give stereo index (3-1)/2 = 1, shown as
					// "ST ... 2". Mono meters use the number minus one.
					ChannelIndex = Stereo ? ((mMeterData.GetMonoMeterNumber()-1)/2) : (mMeterData.GetMonoMeterNumber()-1);
					// The meter type and its stereo flag are mapped to the strip type used for the
					// channel name and its abbreviation.
					ChannelStripType =  cChannelButtonWin.TranslateChannelEnum(mMeterData.GetMeterType(),Stereo);
					mMeterNameLabel.SetText(mLiveManager.GetChannelName(ChannelStripType, ChannelIndex));
					if ( Stereo == true )
					{
						mMeterTypeLabel.SetText("ST " + ChannelStripType.LCDAbreviation + " " + (ChannelIndex + 1));
					}
					else
					{
						mMeterTypeLabel.SetText(ChannelStripType.LCDAbreviation + " " + (ChannelIndex + 1));
					}
					
					break;
				}
					
				case CHANNEL_TYPE_MAIN:
				{
					mMeterNameLabel.SetText(mLiveManager.GetChannelName(eChannelStripType.MAIN_CHANNEL, mMeterData.GetMonoMeterNumber()));
					eMainMixChannels MainType;
					// Main meters are zero-based here, unlike the other types. A number at or past
					// the count of visible main channels is labelled as the invalid main type
					// rather than looked up.
					if ( mMeterData.GetMonoMeterNumber() < MixConfigSettings.mMixConfigurationData.mMainMixMode.NumberOfVisibleChannels)
					{
						MainType = MixConfigSettings.GetMainMixChannelType(mMeterData.GetMonoMeterNumber());
					}
					else
					{
						MainType = eMainMixChannels.MAIN_MIX_INVALID;
					}
					mMeterTypeLabel.SetText(MainType.toString());

					break;
				}

				case CHANNEL_TYPE_FXRETURN:
				{
					// FX returns are always indexed as pairs, so mono number 5 gives return index
					// (5-1)/2 = 2, shown as return 3.
					ChannelIndex = ((mMeterData.GetMonoMeterNumber()-1)/2);
					mMeterNameLabel.SetText(mLiveManager.GetChannelName(eChannelStripType.FX_RETURN_CHANNEL, ChannelIndex));
					mMeterTypeLabel.SetText(eChannelStripType.FX_RETURN_CHANNEL.LCDAbreviation + " " + (ChannelIndex + 1));
					break;
				}
				
				case CHANNEL_TYPE_SPACE:
				{
					mMeterNameLabel.SetText(" ");
					mMeterTypeLabel.SetText("Space");
					break;
				}
					
				case CHANNEL_TYPE_WEDGE:
				{
					mMeterNameLabel.SetText("Wedge");
					// Only the stored strip type tells a stereo wedge from a mono one. The meter
					// numbers are not used for wedges.
					if ( mMeterData.GetChannelStripType() == eChannelStripType.STEREO_WEDGE_CHANNEL )
					{
						mMeterTypeLabel.SetText("ST WDG");
					}
					else
					{
						mMeterTypeLabel.SetText("WDG");
					}
					break;
				}

				case CHANNEL_TYPE_IEM:
				{
					mMeterNameLabel.SetText("IEM");
					// Only the stored strip type tells a stereo IEM from a mono one.
					if ( mMeterData.GetChannelStripType() == eChannelStripType.STEREO_IEM_CHANNEL )
					{
						mMeterTypeLabel.SetText("ST IEM");
					}
					else
					{
						mMeterTypeLabel.SetText("IEM");
					}
					break;
				}

				default:
				{
					mMeterNameLabel.SetText(" ");
					mMeterTypeLabel.SetText("Unused");
					break;
				}
			}
		}
		
		// =====================================================================================================
		/*! @brief GetMeterData

		    @param none
		    @return cUserMeterData - the user meter data associated with this meter panel
		*/
		// =====================================================================================================
		public cUserMeterData GetMeterData()
		{
			return mMeterData;
		}
		
		// =============================================================================
		/*! @brief paintChildren - marks meters not available in the current mix configuration with a cross.

		    @param g - graphics object
		    @return void
		 */
		// =============================================================================
		@Override
		public void paintChildren(Graphics g)
		{
			// Draw all the interface components using the base class
			super.paintChildren(g);

			// This is looked up again on every paint, so the crosses follow the current mix
			// configuration without rebuilding the meters.
			cMixConfigurationData MixConfigurationData = mLiveManager.GetStageBoxDiscoveryObject().GetMixConfiguration().mMixConfigurationData;

			switch (mMeterData.GetChannelStripType())
			{
				case MONO_GROUP_CHANNEL:
				{
					// A cross marks a meter whose strip number is at or above the count of that
					// mix type in the current configuration. Strip numbers are zero-based, so with
					// 4 mono groups, numbers 4 and above are crossed.
					if (mMeterData.GetChannelStripTypeNumber() >= MixConfigurationData.mNumberOfGroupMonoMixes)
					{
						mImageManager.mIcons.mCrossSmall.paintIcon(this, g, -2, 2);
					}
					break;
				}
				case STEREO_GROUP_CHANNEL:
				{
					if (mMeterData.GetChannelStripTypeNumber() >= MixConfigurationData.mNumberOfGroupStereoMixes)
					{
						mImageManager.mIcons.mCrossSmall.paintIcon(this, g, -2, 2);
					}
					break;
				}
				case MONO_AUX_CHANNEL:
				{
					if (mMeterData.GetChannelStripTypeNumber() >= MixConfigurationData.mNumberOfAuxMonoMixes)
					{
						mImageManager.mIcons.mCrossSmall.paintIcon(this, g, -2, 2);
					}
					break;
				}
				case STEREO_AUX_CHANNEL:
				{
					if (mMeterData.GetChannelStripTypeNumber() >= MixConfigurationData.mNumberOfAuxStereoMixes)
					{
						mImageManager.mIcons.mCrossSmall.paintIcon(this, g, -2, 2);
					}
					break;
				}
				case MONO_MATRIX_CHANNEL:
				{
					if (mMeterData.GetChannelStripTypeNumber() >= MixConfigurationData.mNumberOfMatrixMonoMixes)
					{
						mImageManager.mIcons.mCrossSmall.paintIcon(this, g, -2, 2);
					}
					break;
				}
				case STEREO_MATRIX_CHANNEL:
				{
					if (mMeterData.GetChannelStripTypeNumber() >= MixConfigurationData.mNumberOfMatrixStereoMixes)
					{
						mImageManager.mIcons.mCrossSmall.paintIcon(this, g, -2, 2);
					}
					break;
				}
				case MAIN_CHANNEL:
				{
					if (mMeterData.GetChannelStripTypeNumber() >= MixConfigurationData.mMainMixMode.NumberOfVisibleChannels)
					{
						mImageManager.mIcons.mCrossSmall.paintIcon(this, g, -2, 2);
					}
					break;
				}
				case MONO_WEDGE_CHANNEL:
				{
					// Mono wedges are crossed when the configuration uses the long stereo wedge,
					// and stereo wedges when it uses the long mono wedge. The IEM cases follow the
					// same pattern.
					if (MixConfigurationData.mLongStereoWedge)
					{
						mImageManager.mIcons.mCrossSmall.paintIcon(this, g, -2, 2);
					}
					break;
				}
				case STEREO_WEDGE_CHANNEL:
				{
					if (MixConfigurationData.mLongMonoWedge)
					{
						mImageManager.mIcons.mCrossSmall.paintIcon(this, g, -2, 2);
					}
					break;
				}
				case MONO_IEM_CHANNEL:
				{
					if (MixConfigurationData.mLongStereoIEM)
					{
						mImageManager.mIcons.mCrossSmall.paintIcon(this, g, -2, 2);
					}
					break;
				}
				case STEREO_IEM_CHANNEL:
				{
					if (MixConfigurationData.mLongMonoIEM)
					{
						mImageManager.mIcons.mCrossSmall.paintIcon(this, g, -2, 2);
					}
					break;
				}
				case MONO_FX_CHANNEL:
				{
					if (mMeterData.GetChannelStripTypeNumber() >= MixConfigurationData.mNumberOfFXMonoMixes)
					{
						mImageManager.mIcons.mCrossSmall.paintIcon(this, g, -2, 2);
					}
					break;
				}
				case STEREO_FX_CHANNEL:
				{
					if (mMeterData.GetChannelStripTypeNumber() >= MixConfigurationData.mNumberOfFXStereoMixes)
					{
						mImageManager.mIcons.mCrossSmall.paintIcon(this, g, -2, 2);
					}
					break;
				}
				case FX_RETURN_CHANNEL:
				{
					// FX returns are counted across mono and stereo FX together. With 2 mono and 3
					// stereo FX, return numbers 5 and above are crossed.
					if (mMeterData.GetChannelStripTypeNumber() >= (MixConfigurationData.mNumberOfFXMonoMixes + MixConfigurationData.mNumberOfFXStereoMixes))
					{
						mImageManager.mIcons.mCrossSmall.paintIcon(this, g, -2, 2);
					}
					break;
				}
				default: // Doesnt get any more options here
				{
					break;
				}
			}
		}
	}
}
