/*
 * Builds a window of per-input delay controls: each discovered stage box gets two tabs of 32 input
 * numbers, and a Setup tab always comes last. Each channel cell holds a numeric delay field and a
 * bypass switch, and both are tied to the stage box's parameters through link commands queued on
 * the system builder. Listeners rebuild all panels when the stereo configuration changes, add or
 * remove a box's two panels when a slave unit changes, and relabel cells when names change. In
 * full screen mode, selecting a channel switches to its tab and then connects the TFT rotary to
 * that channel's delay field after a chain of deferred passes.
 */
package com.galderex.dl5000systemmanager;

import com.galderex.ahnet.cParameterLinkingCommand;
import com.galderex.common.cUtilityMethods;
import com.galderex.gui.cDefaultDelayDocumentContCDrv;
import com.galderex.gui.cFontManager;
import com.galderex.gui.cJColouredPanel;
import com.galderex.gui.cJGeneralNumberTextField;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJPanelImageBorder;
import com.galderex.gui.cJTabbedPane;
import com.galderex.gui.cOnOffSwitch;
import com.galderex.gui.iMVCController;
import com.galderex.ilive.cInputConfigurationSettings;
import com.galderex.ilive.cMixConfigurationSettings;
import com.galderex.ilive.cSlaveStatusChangeEvent;
import com.galderex.ilive.cStageBoxDiscoveryObject;
import com.galderex.ilive.cUserProfile;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class cInputDelayWin extends cProcessingWindowBase
{
	/**
	 * Filled with the first and last 1-based input of a tab, for example "Inputs 33-64" for the
	 * second tab.
	 */
	private static final String INPUT_TAB_LABEL_BASE = "Inputs %d-%d";

	
	/**
	 * Created once by CreateSetupPage and reused as the Setup tab every time the tabs are rebuilt;
	 * destroyed in Destruct.
	 */
	private cInputDelaySetupWin mInputDelaySetupWin;
	private cJPanelImageBorder mInputDelayPanel;
	private cJTabbedPane mTabbedPane;
	/**
	 * The same instance is added to the tabbed pane in CreateDelayControls and removed in
	 * Destruct, so it must be kept here.
	 */
	private cTabChangeEvent mTabChangeEvent;
	/**
	 * Panels in tab order; LayoutTabs only shows a run of adjacent panels whose stage box matches
	 * the next box in the discovery list.
	 */
	private ArrayList<cInputPanel> mInputPanels;
	private cStageBoxConfigChangedAdapter mStageboxConfigListener;
	private cInputNameChangedListener mInputNameChangedListener;
	private cSlaveStatusListener mSlaveStatusListener;
	/**
	 * Zero-based input channel last selected; ConnectTFTRotary divides it by 32 to choose the tab.
	 */
	private int mCurrentInputChannel;


	public cInputDelayWin(cDL5000WindowBase Parent, cDL5000SystemManager DL5000SystemManager, boolean FullScreen)
	{
		super(Parent, DL5000SystemManager,FullScreen);

		setLayout(new GridBagLayout());

		// Must exist before CreateDelayControls, which adds it to the newly created tabbed pane.
		mTabChangeEvent = new cTabChangeEvent();

		// Creates mInputDelayPanel, which CreateDelayControls needs as the container for the
		// tabbed pane.
		CreateBackgroundImagePanelLayer();		

		CreateDelayControls();

		// Registered only after the panels exist, because these handlers rebuild, resize or rename
		// mInputPanels.
		mStageboxConfigListener = new cStageBoxConfigChangedAdapter();
		mInputNameChangedListener  = new cInputNameChangedListener();
		mSlaveStatusListener = new cSlaveStatusListener();

		mLiveManager.AddInputStereoStatusChangeListener(mStageboxConfigListener);
		mLiveManager.AddChannelNamesAndColoursChangeListener(cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL, mInputNameChangedListener, null);
		mLiveManager.AddSlaveUnitStatusChangeListener(mSlaveStatusListener);

		RevalidateCurrentSecurityPolicy();
	}


	/**
	 * Asks this window to apply the INPUT_AND_MIX_DELAY permission to the delay field and bypass
	 * switch of every channel on every input tab.
	 */
	protected void RevalidateCurrentSecurityPolicy()
	{
		for (cInputPanel InputPanel: mInputPanels)
		{
			InputPanel.UpdateUserPermissionControls(this);
		}
	}

	/**
	 * ConnectTFTRotary returns at once when not in full screen, so leaving full screen makes no
	 * new connection.
	 */
	@Override
	public void FullScreenModeChanged(boolean FullScreen)
	{
		SetFullScreen(FullScreen);
		InvokeLaterConnectTFTRotary();
	}


	@Override
	public void UnlinkChannel() { }

	/**
	 * Only the channel number is stored; the connection is deferred so the tab switch happens on
	 * the event thread after the current event completes.
	 */
	@Override
	public void ChannelSelected(int NewChannelNumber, boolean Stereo)
	{
		mCurrentInputChannel = NewChannelNumber;
		InvokeLaterConnectTFTRotary();
	}



	@Override
	public void AboutToShowWindow()
	{
		super.AboutToShowWindow();
		InvokeLaterConnectTFTRotary();
	}

	/**
	 * Defers ConnectTFTRotary to the Swing event thread, behind any layout or tab events already
	 * queued.
	 */
	private void InvokeLaterConnectTFTRotary()
	{
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				ConnectTFTRotary();
			}
		});
	}

	/**
	 * Does nothing outside full screen or after destruction. Selects the tab for the current
	 * channel, then starts the deferred connect chain for that channel's delay field.
	 */
	private void ConnectTFTRotary()
	{
		if (!GetFullScreen())
			return;

		if (HaveWeBeenDestroyedYet())
			return;

		final int ControlsPerTab = 32;

		// Example: channel 40 gives tab 1 ("Inputs 33-64"); with one stage box, channel 64 gives
		// tab 2, which is beyond the two input panels, so the method returns.
		int TabIndex = mCurrentInputChannel / ControlsPerTab;
		if (TabIndex >= mInputPanels.size())
			return;
		// Changing the selected tab fires cTabChangeEvent, which disconnects this window's
		// controllers before the new one is connected.
		mTabbedPane.setSelectedIndex(TabIndex);

		mAHNet.WaitForSystemBuilder(5);

		// Null when the channel is the right half of a stereo pair, because cells store only the
		// left number; RecursiveConnect then does nothing, since null is not a Component.
		final iMVCController MVCController = mInputPanels.get(TabIndex).GetTFTRotary(mCurrentInputChannel);
		RecursiveConnect(MVCController, 50);

	}

	/**
	 * Re-posts itself to the event queue until Count reaches zero, so a start of 50 gives 51
	 * passes. Each pass continues only while the window is in full screen, the controller is not
	 * yet connected, and its component is showing. If any of these fails, the chain ends without a
	 * connection.
	 */
	private void RecursiveConnect(final iMVCController MVCController, final int Count)
	{
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				if (GetFullScreen() && !IsThisControllerConnected(MVCController) && MVCController instanceof Component)
				{
					if (((Component)MVCController).isShowing())
					{
						try
						{
							// Each pass holds the event thread for 2 ms, so the 51 passes span at
							// least about 100 ms plus queue delays.
							Thread.sleep(2);
						}
						catch (InterruptedException ie) { }
						// The connection is made only on the final pass, and only if the window
						// has not been destroyed in the meantime.
						if (Count == 0)
						{
							if (HaveWeBeenDestroyedYet())
								return;

							ConnectThisController(MVCController);
						}
						else
							RecursiveConnect(MVCController, Count - 1);
					}
				}
			}
		});
	}

	/**
	 * The one-by-one grid lets the tabbed pane fill this bordered panel, which sits centred and
	 * unstretched in the window's grid bag.
	 */
	private void CreateBackgroundImagePanelLayer()
	{
		mInputDelayPanel = new cJPanelImageBorder(new GridLayout(1,1,5,5), mBorderRepository.mDarkGreyPanelBorder,
				cIdentity.DEFAULT_BACKGROUND_COLOR,cIdentity.DARK_GREY_PANEL_INNER_COLOR,
				cIdentity.MAX_DARK_GREY_PANEL_SIZE);

		GridBagConstraints GBConst = new GridBagConstraints();
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(0,0,0,0);
		GBConst.weightx = 0.0;
		GBConst.weighty = 0.0;

		add(mInputDelayPanel, GBConst);

		setBackground(cIdentity.DEFAULT_BACKGROUND_COLOR);

	}

	/**
	 * Order matters: the setup page goes first, then the listeners are removed so no rebuild can
	 * run during teardown, then the tab listener is removed before the panels are destroyed, and
	 * the base class comes last.
	 */
	@Override
	public void Destruct()
	{
		if (mInputDelaySetupWin != null)
		{
			mInputDelaySetupWin.Destruct();
			mInputDelaySetupWin = null;
		}

		if (mStageboxConfigListener != null)
		{
			mLiveManager.RemoveInputStereoStatusChangeListener(mStageboxConfigListener);
		}

		if (mInputNameChangedListener != null)
		{
			mLiveManager.RemoveChannelNamesAndColoursChangeListener(cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL, mInputNameChangedListener, null);
		}
		mLiveManager.RemoveSlaveUnitStatusChangeListener(mSlaveStatusListener);

		if (mTabbedPane != null)
		{
			mTabbedPane.removeChangeListener(mTabChangeEvent);

			// The tab contents are the pane's components; the Setup page is not a cInputPanel and
			// was already destroyed above.
			int TabComponentCount = mTabbedPane.getComponentCount();
			for (int count = 0; count < TabComponentCount; count++)
			{
				Component TabComponent = mTabbedPane.getComponent(count);
				if (TabComponent instanceof cInputPanel)
					((cInputPanel)TabComponent).Destruct();
			}
			mTabbedPane = null;
		}

		super.Destruct();
	}



	/**
	 * Called from the constructor and again on every stereo configuration change. A rebuild
	 * disconnects controllers, destroys the old panels with their models and switches, and clears
	 * the tabs. Channel numbers follow list position: the first box gets 0-31 and 32-63, and the
	 * second gets 64-95 and 96-127.
	 */
	private void CreateDelayControls()
	{
		//--- did we have a tabbed pane? given we may get here via our stage box status listener ---
		if (mTabbedPane == null)
		{
			cFontManager FontManager = mLiveManager.GetFontManager();
			mTabbedPane = new cJTabbedPane(FontManager);
			mTabbedPane.addChangeListener(mTabChangeEvent);
		}
		else
		{
			// Controllers are disconnected before the panels that own them are destroyed below.
			DisconnectOurControllers(true);
			if (mAHNet != null)
			{
				mAHNet.WaitForSystemBuilder(200);
			}

			for (cInputPanel IPPanel : mInputPanels)
			{
				IPPanel.Destruct();
			}

			mTabbedPane.removeAll();
		}


		mInputPanels = new ArrayList<cInputPanel>();
		int IPControlsPerPanel = 32;
		int CurrentIPStart = 0;
		// One iteration per discovered stage box, so an empty discovery list leaves only the Setup
		// tab.
		for (cStageBoxDiscoveryObject StageBoxDiscoveryObject : mLiveManager.GetArrayListStageBoxDiscoveryObjects())
		{
			mInputPanels.add(CreateInputPanels(CurrentIPStart, IPControlsPerPanel, StageBoxDiscoveryObject));
			CurrentIPStart += IPControlsPerPanel;
			mInputPanels.add(CreateInputPanels(CurrentIPStart, IPControlsPerPanel, StageBoxDiscoveryObject));
			CurrentIPStart += IPControlsPerPanel;
		}


		// LayoutTabs clears the pane, so Setup is added afterwards and ends up as the last tab.
		LayoutTabs();
		RevalidateCurrentSecurityPolicy();

		mTabbedPane.addTab("Setup",CreateSetupPage());
		// On a rebuild the same pane is added again; Swing's Container.add first detaches a
		// component from its current parent, so it is not duplicated.
		mInputDelayPanel.add(mTabbedPane);
	}

	/**
	 * Removes every tab, including Setup, which callers must re-add. Labels count by tab position,
	 * not by the panels' channel numbers, so after a box is removed the remaining tabs are
	 * numbered again from "Inputs 1-32".
	 */
	private void LayoutTabs()
	{
		mTabbedPane.removeAll();

		int CurrentPanel = 0;
		int StartIP = 1;
		int EndIP = 32;
		for (cStageBoxDiscoveryObject StageBox : mLiveManager.GetArrayListStageBoxDiscoveryObjects())
		{
			while (CurrentPanel < mInputPanels.size())
			{
				cInputPanel Panel = mInputPanels.get(CurrentPanel);
				// Reference comparison: the panel must hold the same discovery object instance as
				// the list entry.
				if (Panel.GetStageBoxDiscoveryObject() == StageBox)
				{
					String Label = String.format(INPUT_TAB_LABEL_BASE, StartIP, EndIP);
					mTabbedPane.addTab(Label, Panel);
					CurrentPanel++;

					StartIP += 32;
					EndIP += 32;
				}
				else
					break;
			}
		}
	}

	/**
	 * Each cell fetches the current name for its own channel number, which is the left channel for
	 * a stereo pair.
	 */
	private void RenameControls()
	{
		for (cInputPanel Panel : mInputPanels)
		{
			Panel.RenameControls();
		}
	}



	/**
	 * Builds one panel covering NumberOfChannels input numbers from StartChannel; stereo pairs
	 * produce fewer cells than numbers.
	 */
	private cInputPanel CreateInputPanels(int StartChannel, int NumberOfChannels, cStageBoxDiscoveryObject StageBoxDiscoveryObject)
	{
		cFontManager FontManager = mLiveManager.GetFontManager();

		cInputPanel InputPanel = new cInputPanel(StageBoxDiscoveryObject);	
		InputPanel.CreateControls(StartChannel, NumberOfChannels, FontManager);

		return InputPanel;
	}


	/**
	 * Later calls return the same instance, and addTab moves it into the newly created Setup tab.
	 */
	private cInputDelaySetupWin CreateSetupPage()
	{
		if (mInputDelaySetupWin == null)
		{
			mInputDelaySetupWin = new cInputDelaySetupWin(this, (cDL5000SystemManager)mLiveManager, "Input Delay setup Win");
			AddChildcWindowBase(mInputDelaySetupWin);
		}
		return mInputDelaySetupWin;
	}

	/**
	 * Channel range comes from the slave number, not from the list position: slave 2 gets 128-159
	 * and 160-191. Both panels go before the first existing panel with a higher slave number,
	 * which keeps the list sorted by slave.
	 */
	private void AddInputRangeForStageBox(cStageBoxDiscoveryObject StageBox)
	{
		int IPStart = StageBox.GetSlaveNumber()*64;
		cInputPanel Panel = CreateInputPanels(IPStart, 32, StageBox);
		cInputPanel Panel2 = CreateInputPanels(IPStart + 32, 32, StageBox);

		int InsertIndex = 0;
		boolean Inserted = false;
		for (cInputPanel CreatedPanel : mInputPanels)
		{
			// Example: with panels for slaves 0 and 3, adding slave 2 inserts at index 2, between
			// them.
			if (CreatedPanel.GetStageBoxDiscoveryObject().GetSlaveNumber() > StageBox.GetSlaveNumber())
			{
				mInputPanels.add(InsertIndex, Panel);
				mInputPanels.add(InsertIndex+1, Panel2);
				Inserted = true;
				break;				
			}
			InsertIndex++;
		}

		//--- no higher stage box found, so this range goes at the end ---
		if (!Inserted)
		{
			mInputPanels.add(Panel);
			mInputPanels.add(Panel2);
		}

		LayoutTabs();
		mTabbedPane.addTab("Setup",CreateSetupPage());
		RevalidateCurrentSecurityPolicy();
	}

	/**
	 * Iterates over a copy, so removing from mInputPanels does not break the loop with a
	 * ConcurrentModificationException.
	 */
	private void RemoveInputRangeForStageBox(cStageBoxDiscoveryObject StageBox)
	{
		for (cInputPanel Panel : new ArrayList<cInputPanel>(mInputPanels))
		{
			if (Panel.GetStageBoxDiscoveryObject() == StageBox)
			{
				mInputPanels.remove(Panel);
				Panel.Destruct();
			}
		}
		LayoutTabs();
		mTabbedPane.addTab("Setup",CreateSetupPage());
	}

	/**
	 * Every status other than SLAVE_ADDED is treated as a removal.
	 */
	private void SlaveStatusChanged(cStageBoxDiscoveryObject StageBoxDiscoveryObject, cSlaveStatusChangeEvent.eSlaveStatus StatusChange)
	{
		if (StatusChange == cSlaveStatusChangeEvent.eSlaveStatus.SLAVE_ADDED)
			AddInputRangeForStageBox(StageBoxDiscoveryObject);
		else
			RemoveInputRangeForStageBox(StageBoxDiscoveryObject);
	}


	/**
	 * One tab's content, holding up to 32 channel cells in an 8 by 4 grid, and remembering the
	 * stage box used for tab layout and insertion.
	 */
	private class cInputPanel extends cJColouredPanel
	{
		private final int INPUT_PANEL_CELL_WIDTH = 8;
		private final int INPUT_PANEL_CELL_HEIGHT = 4;

		private final int INPUT_PANEL_CELL_CAPACITY = (INPUT_PANEL_CELL_WIDTH * INPUT_PANEL_CELL_HEIGHT);

		private cStageBoxDiscoveryObject mStageBoxDiscoveryObject;
		/**
		 * Cells in creation order, used for permission updates, renaming and destruction.
		 */
		private Vector<cInputDelayChannel> mInputDelayChannels = new Vector<cInputDelayChannel>();


		public cInputPanel(cStageBoxDiscoveryObject StageBoxDiscoveryObject)
		{
			super(cIdentity.DARK_GREY_PANEL_INNER_COLOR, new GridBagLayout());
			mStageBoxDiscoveryObject = StageBoxDiscoveryObject;
		}

		public void UpdateUserPermissionControls(cDL5000WindowBase ParentWindow)
		{
			for (cInputDelayChannel Channel : mInputDelayChannels)
			{
				Channel.UpdateUserPermissionControls(ParentWindow);
			}
		}


		/**
		 * Leaves the list empty, so a second call does nothing; the Swing children stay added.
		 */
		public void Destruct()
		{
			for (cInputDelayChannel Channel : mInputDelayChannels)
				Channel.Destruct();

			mInputDelayChannels.removeAllElements();
		}

		/**
		 * The input configuration is read once and the message poll lock is held while all the
		 * cells are created. The unlock sits in finally, so it runs even if construction throws.
		 */
		public void CreateControls(int StartChannel, int NumberOfChannels, cFontManager FontManager)
		{
			//--- retrive the current input config variable for all input channels ---
			cInputConfigurationSettings InputConfig = mLiveManager.GetInputConfigurationSettingsForAllInputChannels();

			mAHNet.GetRegistryRouter().MessagesPollLock();
			try
			{
				Vector<JPanel> DelayPanels = new Vector<JPanel>(INPUT_PANEL_CELL_CAPACITY);

				for (int ChannelNumber = StartChannel; ChannelNumber < StartChannel+NumberOfChannels; ChannelNumber++)
				{
					cInputDelayChannel NewChannel;

					//--- is this channel stereo? ---
					if (InputConfig.mIPStereoConfigurationData.isChannelStereo(ChannelNumber))
					{
						NewChannel = new cInputDelayChannel(ChannelNumber, true, mLiveManager.GetChannelName(cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL, ChannelNumber), FontManager, mImageManager);
						// A stereo pair uses two numbers: if 4 is stereo, one cell labelled "5/6"
						// is created and 5 is skipped.
						ChannelNumber++;
					}
					else
					{
						NewChannel = new cInputDelayChannel(ChannelNumber, false, mLiveManager.GetChannelName(cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL, ChannelNumber), FontManager, mImageManager); 
					}

					DelayPanels.add(NewChannel);
					mInputDelayChannels.add(NewChannel);
				}

				LayouWithPanels(DelayPanels);
			}
			finally
			{
				mAHNet.GetRegistryRouter().MessagesPollUnLock();
			}




		}

		/**
		 * Cells fill the grid row by row, eight wide, at a fixed size of 96 by 113. If there are
		 * fewer than 32 cells, a transparent weighted spacer takes up the extra space, so the
		 * cells stay packed at the top left.
		 */
		private void LayouWithPanels(Vector<JPanel> DelayPanels)
		{
			GridBagConstraints GBConst = new GridBagConstraints();
			GBConst.anchor = GridBagConstraints.FIRST_LINE_START;
			GBConst.fill = GridBagConstraints.NONE;
			GBConst.gridheight = 1;
			GBConst.gridwidth = 1;
			GBConst.gridx = 0;
			GBConst.gridy = 0;
			GBConst.insets = new Insets(0,0,0,0);
			GBConst.ipadx = 0;
			GBConst.ipady = 0;
			GBConst.weightx = 0.0;
			GBConst.weighty = 0.0;

			//--- lay them out from left to right, top to bottom ---
			for (int i = 0; i < DelayPanels.size(); i++)
			{
				// Example: cell 10 goes to column 2, row 1.
				GBConst.gridx = i % INPUT_PANEL_CELL_WIDTH;
				GBConst.gridy = i / INPUT_PANEL_CELL_WIDTH;

				cUtilityMethods.SetRigidSize(DelayPanels.elementAt(i), 96, 113);


				add(DelayPanels.elementAt(i), GBConst);
			}


			//--- put a filler if we have to ---
			if (DelayPanels.size() < INPUT_PANEL_CELL_CAPACITY)
			{
				// Example: with 28 cells the spacer takes column 4, row 3, the first empty
				// position.
				JPanel Spacer = new cJColouredPanel(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
				GBConst.gridx = DelayPanels.size() % INPUT_PANEL_CELL_WIDTH;
				GBConst.gridy = DelayPanels.size() / INPUT_PANEL_CELL_WIDTH;
				GBConst.weightx = 1.0;
				GBConst.weighty = 1.0;
				Spacer.setOpaque(false);
				add(Spacer, GBConst);
			}
		}

		public void RenameControls()
		{
			for (cInputDelayChannel IPChannel : mInputDelayChannels)
			{
				IPChannel.SetNameLabel(mLiveManager.GetChannelName(cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL, IPChannel.GetChannelNumber()));
			}
		}

		public cStageBoxDiscoveryObject GetStageBoxDiscoveryObject()
		{
			return mStageBoxDiscoveryObject;
		}

		/**
		 * Searches this panel's direct children for an exact start-channel match. Returns null for
		 * a channel on another panel or for the right half of a stereo pair.
		 */
		public iMVCController GetTFTRotary(int ChannelNumber)
		{
			int ComponentCount = this.getComponentCount();
			for (int count = 0; count < ComponentCount; count++)
			{
				Component ScrnComponent = getComponent(count);
				if (ScrnComponent instanceof cInputDelayChannel)
				{
					if (((cInputDelayChannel)ScrnComponent).GetChannelNumber() == ChannelNumber)
					{
						return ((cInputDelayChannel)ScrnComponent).GetContinuousController();
					}					
				}
			}
			return null;
		}
	}

	/**
	 * One channel cell. Its delay field is backed by a delay model with range 0 to 8190, and its
	 * bypass switch is a network object. The constructor queues the links to the stage box right
	 * away.
	 */
	private class cInputDelayChannel extends cJPanelImageBorder
	{
		private final int mChannelNumber;
		private final boolean mStereo;
		private cDefaultDelayDocumentContCDrv mModel;
		private cJGeneralNumberTextField mInputChannelTxtBox;
		private cJLabel mNameLabel;
		private cOnOffSwitch mBypassSwitch;

		public cInputDelayChannel(int ChannelNumber, boolean Stereo, String ChannelName, cFontManager FontManager, cImageManager ImageManager)
		{
			super(new GridBagLayout(),mBorderRepository.mSquareLightGraySunkenComponentPanelBorder,cIdentity.DEFAULT_BACKGROUND_COLOR,cIdentity.DARK_GREY_PANEL_INNER_COLOR,null);

			mChannelNumber = ChannelNumber;
			mStereo = Stereo;

			cJLabel TypeLabel = null;

			// Labels are 1-based, so zero-based channel 4 in stereo shows "5/6".
			if (mStereo)
				TypeLabel = new cJLabel(String.format("%d/%d",mChannelNumber+1,mChannelNumber+2),
						SwingConstants.CENTER,
						cIdentity.LABEL_DARK_GREY_PANEL_SMALL_TITLE_STYLE,
						FontManager);
			else
				TypeLabel = new cJLabel(String.format("%d",mChannelNumber+1),
						SwingConstants.CENTER,
						cIdentity.LABEL_DARK_GREY_PANEL_SMALL_TITLE_STYLE,
						FontManager);

			TypeLabel.setAlignmentX(0.5f);
			TypeLabel.SetRigidSize(76,9);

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
			add(TypeLabel, GBConst);


			mNameLabel = new cJLabel(ChannelName,
					SwingConstants.CENTER, 
					cIdentity.LABEL_DARK_GREY_PANEL_GRAPHICEQ_FADER_LABEL_STYLE,
					FontManager);
			mNameLabel.setAlignmentX(0.5f);

			GBConst.gridx = 0;
			GBConst.gridy = 1;
			GBConst.gridwidth = 1;
			GBConst.gridheight = 1;
			GBConst.fill = GridBagConstraints.NONE;
			GBConst.anchor = GridBagConstraints.CENTER;
			GBConst.insets = new Insets(0,0,0,0);
			GBConst.weightx = 1.0;
			GBConst.weighty = 1.0;
			add(mNameLabel, GBConst);

			// These object names must match the strings formatted in CreateAssignments, which uses
			// them as link paths.
			mModel = new cDefaultDelayDocumentContCDrv(this,mAHNet,
					String.format("Input Delay Readout Name Number %d",mChannelNumber+1),
					String.format("Input Delay Units Net Object %d",mChannelNumber+1),
					0,8190,
					mTraceManager);

			mInputChannelTxtBox = new cJGeneralNumberTextField("",
					mModel,
					FontManager);

			mInputChannelTxtBox.SetRigidSize(76, 30);	
			mInputChannelTxtBox.setAlignmentX(0.5f);
			AddUserControlListener(mInputChannelTxtBox);

			GBConst.gridx = 0;
			GBConst.gridy = 2;
			GBConst.gridwidth = 1;
			GBConst.gridheight = 1;
			GBConst.fill = GridBagConstraints.NONE;
			GBConst.anchor = GridBagConstraints.CENTER;
			GBConst.insets = new Insets(0,0,0,0);
			GBConst.weightx = 1.0;
			GBConst.weighty = 1.0;
			add(mInputChannelTxtBox, GBConst);

			mBypassSwitch = new cOnOffSwitch(mAHNet,
					String.format("Input Delay Bypass Switch %d",mChannelNumber+1),
					ImageManager.mSwitchImages.mRedOnLatchingSwitch,"Bypass","Bypass",
					FontManager,
					mTraceManager);
			mBypassSwitch.setAlignmentX(0.5f);

			GBConst.gridx = 0;
			GBConst.gridy = 3;
			GBConst.gridwidth = 1;
			GBConst.gridheight = 1;
			GBConst.fill = GridBagConstraints.NONE;
			GBConst.anchor = GridBagConstraints.CENTER;
			GBConst.insets = new Insets(0,0,0,0);
			GBConst.weightx = 1.0;
			GBConst.weighty = 1.0;
			add(mBypassSwitch, GBConst);
			
			// Queues the links with mRemoveLink set to 0 once the model and switch exist.
			CreateAssignments(0);
		}

		/**
		 * Only the model and the switch are destroyed; the text field and labels are left to
		 * Swing.
		 */
		public void Destruct()
		{
			if (mModel != null)
			{
				mModel.Destruct();
				mModel = null;
			}
			if (mBypassSwitch != null)
			{
				mBypassSwitch.Destruct();
				mBypassSwitch = null;
			}
		}


		public void UpdateUserPermissionControls(cDL5000WindowBase ParentWindow)
		{
			ParentWindow.GetUserPermission(mInputChannelTxtBox, cUserProfile.eUserPermission.INPUT_AND_MIX_DELAY);
			ParentWindow.GetUserPermission(mBypassSwitch, cUserProfile.eUserPermission.INPUT_AND_MIX_DELAY);
		}

		public void SetNameLabel(String Name)
		{
			mNameLabel.SetText(Name);
		}

		private int GetChannelNumber()
		{
			return mChannelNumber;
		}

		/**
		 * Offset within a 64-input stage box, for example channel 70 gives 6; stage box parameter
		 * numbers are derived from it.
		 */
		private int GetLocalChannelNumber()
		{
			return mChannelNumber % 64;
		}

		public iMVCController GetContinuousController()
		{
			return mInputChannelTxtBox;
		}

		/**
		 * A negative channel only changes the background, and a channel with no stage box returns
		 * without queuing links. One command object is refilled with every field before each
		 * AddLinkCommandToList call. Stereo cells also link the readout and switch back to the
		 * right channel's parameter, with mSyncToSource 0 and false passed as the second argument.
		 */
		private void CreateAssignments(int RemoveLinks)
		{
			if (mChannelNumber >= 0)
			{
				cStageBoxDiscoveryObject StageBoxDicObj = mLiveManager.GetStageBoxDiscoveryObjectForInputChannel(mChannelNumber);
				if (StageBoxDicObj == null)
					return;

				cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();

				ParameterLinkingCommand.mSourcePath = StageBoxDicObj.GetHostName() + "Input Delay";
				ParameterLinkingCommand.mSourceParameter = 0x8001;
				ParameterLinkingCommand.mDestinationPath = String.format("Input Delay Units Net Object %d",mChannelNumber+1);
				ParameterLinkingCommand.mDestinationParameter = 0x8000;
				ParameterLinkingCommand.mRemoveLink = RemoveLinks;
				ParameterLinkingCommand.mSyncToSource = 255;
				mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

				ParameterLinkingCommand.mSourcePath = StageBoxDicObj.GetHostName() + "Input Delay";
				ParameterLinkingCommand.mSourceParameter = 0x8000;
				ParameterLinkingCommand.mDestinationPath = String.format("Input Delay Units Net Object %d",mChannelNumber+1);
				ParameterLinkingCommand.mDestinationParameter = 0x8001;
				ParameterLinkingCommand.mRemoveLink = RemoveLinks;
				ParameterLinkingCommand.mSyncToSource = 255;
				mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

				// Example: channel 70 (local 6) links delay parameter 0x8009 and bypass parameter
				// 0x8049; in stereo the reverse links target 0x800A and 0x804A.
				int DelayParameterBase = 0x8003;
				int BypassParameterBase = 0x8043;

				//--- create a link for the delay value ---
				ParameterLinkingCommand.mSourcePath = StageBoxDicObj.GetHostName() + "Input Delay";
				ParameterLinkingCommand.mSourceParameter = DelayParameterBase + GetLocalChannelNumber();
				ParameterLinkingCommand.mDestinationPath = String.format("Input Delay Readout Name Number %d",mChannelNumber+1);
				ParameterLinkingCommand.mDestinationParameter = 0x8000;
				ParameterLinkingCommand.mRemoveLink = RemoveLinks;
				ParameterLinkingCommand.mSyncToSource = 255;
				mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

				// The right half of the pair gets no cell of its own, so its delay is linked from
				// the left cell's readout.
				if (mStereo)
				{
					ParameterLinkingCommand.mSourcePath = String.format("Input Delay Readout Name Number %d",mChannelNumber+1);
					ParameterLinkingCommand.mSourceParameter = 0x8000;
					ParameterLinkingCommand.mDestinationPath = StageBoxDicObj.GetHostName() + "Input Delay";
					ParameterLinkingCommand.mDestinationParameter = DelayParameterBase + GetLocalChannelNumber() + 1;
					ParameterLinkingCommand.mRemoveLink = RemoveLinks;
					ParameterLinkingCommand.mSyncToSource = 0;
					mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
				}
				//--- create a link for the bypass value ---
				ParameterLinkingCommand.mSourcePath = StageBoxDicObj.GetHostName() + "Input Delay";
				ParameterLinkingCommand.mSourceParameter = BypassParameterBase + GetLocalChannelNumber();
				ParameterLinkingCommand.mDestinationPath = mBypassSwitch.GetObjectName();
				ParameterLinkingCommand.mDestinationParameter = 0x8000;
				ParameterLinkingCommand.mRemoveLink = RemoveLinks;
				ParameterLinkingCommand.mSyncToSource = 255;
				mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

				if (mStereo)
				{
					ParameterLinkingCommand.mSourcePath = mBypassSwitch.GetObjectName();
					ParameterLinkingCommand.mSourceParameter = 0x8000;
					ParameterLinkingCommand.mDestinationPath = StageBoxDicObj.GetHostName() + "Input Delay";
					ParameterLinkingCommand.mDestinationParameter = BypassParameterBase + GetLocalChannelNumber() + 1;
					ParameterLinkingCommand.mRemoveLink = RemoveLinks;
					ParameterLinkingCommand.mSyncToSource = 0;
					mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
				}
			}
			else
				setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
		}

	}




	/**
	 * Any tab change disconnects controllers; ConnectTFTRotary connects again afterwards when in
	 * full screen.
	 */
	private class cTabChangeEvent implements ChangeListener
	{

		@Override
		public void stateChanged(ChangeEvent e)
		{
			DisconnectOurControllers(false);
		}
	}

	/**
	 * Rebuilds every panel on the event thread, skipped if the window has been destroyed by the
	 * time it runs.
	 */
	private class cStageBoxConfigChangedAdapter implements ChangeListener
	{
		@Override
		public void stateChanged(ChangeEvent e)
		{
			SwingUtilities.invokeLater(new Runnable()
			{
				public void run()
				{
					if (HaveWeBeenDestroyedYet())
						return;

					CreateDelayControls();
				}
			});
		}
	}

	/**
	 * Unlike the other listeners, this runs directly on the thread that fires the event, and it
	 * assumes the event is a cSlaveStatusChangeEvent.
	 */
	private class cSlaveStatusListener implements ChangeListener
	{
		@Override
		public void stateChanged(ChangeEvent e)
		{
			if (HaveWeBeenDestroyedYet())
				return;

			cSlaveStatusChangeEvent SlaveEvent = (cSlaveStatusChangeEvent)e;

			SlaveStatusChanged(SlaveEvent.GetStageBoxDiscoveryObject(), SlaveEvent.GetSlaveStatus());
		}
	}

	/**
	 * Relabelling is deferred to the event thread and skipped after destruction.
	 */
	private class cInputNameChangedListener implements ChangeListener
	{
		@Override
		public void stateChanged(ChangeEvent e)
		{
			SwingUtilities.invokeLater(new Runnable()
			{
				public void run()
				{
					if (HaveWeBeenDestroyedYet())
						return;

					RenameControls();
				}
			});
		}
	}
}
