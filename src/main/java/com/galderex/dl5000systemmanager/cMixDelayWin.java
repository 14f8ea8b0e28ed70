/*
 * Builds a tabbed window of per-mix delay controls, with tabs for group, aux, main and matrix
 * mixes and a final setup page. Each mix tab is a grid of cells, and each cell holds a type label,
 * a name, a delay number field and a bypass switch. Cells are created from the mix configuration
 * held by the stage box discovery object. Each cell queues parameter links with the system builder
 * so its controls follow the mixer's delay parameters, and the matching removals are queued when
 * the cell is destroyed. A mix configuration change rebuilds all the tabs on the Swing thread,
 * while a name change only refreshes labels. In full-screen mode, selecting a mix channel switches
 * to that channel's tab and, after a chain of deferred passes, connects the cell's number field to
 * the TFT rotary.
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
import com.galderex.ilive.cMixConfigurationSettings;
import com.galderex.ilive.cUserProfile;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.util.List;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class cMixDelayWin extends cProcessingWindowBase
{
	// Grid of delay cells laid out on each mix panel
	private final int MIX_PANEL_CELL_WIDTH = 8;
	private final int MIX_PANEL_CELL_HEIGHT = 4;
	/**
	 * 8 × 4 = 32 cells per tab. This is the initial Vector capacity and the threshold for adding a
	 * filler panel. Layout does not clamp to it: a 33rd cell would be placed at column 0, row 4.
	 */
	private final int MIX_PANEL_CELL_CAPACITY = MIX_PANEL_CELL_WIDTH * MIX_PANEL_CELL_HEIGHT;


	/**
	 * Created once by CreateSetupPage and reused as the last tab on every rebuild. Destroyed only
	 * in Destruct.
	 */
	private cMixDelaySetupWin mMixDelaySetupWin;
	private cJPanelImageBorder mMixDelayPanel;
	private cJTabbedPane mTabbedPane;
	private cTabChangeEvent mTabChangeEvent;
	/**
	 * Mix output number of the last selected channel, 0 until ChannelSelected runs.
	 * ConnectTFTRotary uses it to pick both the tab and the cell.
	 */
	private int mCurrentMixChannel;
	
	/**
	 * Tabs 0 to 3, in the order CreateDelayControls adds them. ConnectTFTRotary selects tabs by
	 * those fixed indices.
	 */
	private cMixPanel mGroupsMix,mAuxMix,mMainsMix,mMatrixMix;

	private cMixerConfigChangedAdapter mMixerConfigListener; 
	private cMixNamesChangedListener mMixNamesChangedListener;
	/**
	 * Every delay cell across the four mix tabs, in creation order. It drives permission updates
	 * and name refreshes, and is cleared before a rebuild refills it.
	 */
	private List<cMixDelayChannel> mMixDelayPanels;

	public cMixDelayWin(cDL5000WindowBase Parent,cDL5000SystemManager DL5000SystemManager,boolean FullScreen)
	{
		super(Parent,DL5000SystemManager,FullScreen);

        setLayout									(new GridBagLayout());
        setBackground								(cIdentity.DEFAULT_BACKGROUND_COLOR);
        
        mMixerConfigListener						= new cMixerConfigChangedAdapter();
    	mLiveManager.GetStageBoxDiscoveryObject().addMixConfigChangeListener(mMixerConfigListener);
        
        mMixNamesChangedListener 					= new cMixNamesChangedListener();
		mLiveManager.AddChannelNamesAndColoursChangeListener(cMixConfigurationSettings.eChannelStripType.MIXES_CHANNEL_TYPES,mMixNamesChangedListener,null);
        
		mMixDelayPanels								= new Vector<cMixDelayChannel>();

		// Must exist before CreateDelayControls, which registers it on the new tabbed pane.
		mTabChangeEvent								= new cTabChangeEvent();
		// The outer panel has to exist first, because CreateDelayControls adds the tabbed pane
		// into it.
		CreateMixDelayPanel							();
        CreateDelayControls							();
        GridBagConstraints	GBConst 				= new GridBagConstraints();
        GBConst.gridx								= 0;
        GBConst.gridy								= 0;
        GBConst.gridwidth							= 1;
        GBConst.gridheight							= 1;
        GBConst.fill								= GridBagConstraints.NONE;
        GBConst.anchor								= GridBagConstraints.CENTER;
        GBConst.insets								= new Insets(0,0,0,0);
        GBConst.weightx								= 0.0;
        GBConst.weighty								= 0.0;
        // CreateMixDelayPanel already added this panel. Adding it to the same container again
        // moves it, so it ends up placed once, centred and unstretched.
        add											(mMixDelayPanel,GBConst);
        
        // Runs after the cells exist, so each one receives its permission state.
        RevalidateCurrentSecurityPolicy				();

	}
	
	@Override
	protected void RevalidateCurrentSecurityPolicy()
	{
		// Each cell passes its number field and bypass switch to GetUserPermission with the delay
		// permission.
		for(cMixDelayChannel MixDelayChannel : mMixDelayPanels)
			MixDelayChannel.UpdateUserPermissionControls(this);					
	}

	/**
	 * The rotary connects only in full screen, so a mode change retries the connection.
	 */
	public void FullScreenModeChanged(boolean FullScreen)
	{
		SetFullScreen(FullScreen);
		InvokeLaterConnectTFTRotary();
	}
	
	/**
	 * The Stereo flag is not used. Only the mix output number is kept for the next connection
	 * attempt.
	 */
	public void ChannelSelected(int NewChannelNumber,boolean Stereo)
	{
		mCurrentMixChannel = NewChannelNumber;
		InvokeLaterConnectTFTRotary();
	}
	
	public void UnlinkChannel()
	{
		
	}

	@Override
	public void AboutToShowWindow()
	{
		super.AboutToShowWindow();
		InvokeLaterConnectTFTRotary();			
	}

	/**
	 * Defers the work until pending Swing events, such as showing or laying out the window, have
	 * been handled.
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
	 * Does nothing outside full screen or after destruction. The selected mix output number is
	 * mapped to a strip type, which picks the tab and the cell. For example, a stereo aux output
	 * selects tab 1 and then searches mAuxMix for that output number.
	 */
	private void ConnectTFTRotary()
	{
		if (!GetFullScreen())
			return;
		if (HaveWeBeenDestroyedYet())
			return;
		
		iMVCController	MVCController = null;

		// Strip types not listed here leave MVCController null, so nothing is connected.
		switch(mLiveManager.GetStageBoxDiscoveryObject().GetMixConfiguration().GetChannelStripTypeFromMixOutputNumber(mCurrentMixChannel))
		{
		case MONO_GROUP_CHANNEL:
		case STEREO_GROUP_CHANNEL:
			// Sub page one
			if (mTabbedPane.getSelectedIndex() != 0)
				mTabbedPane.setSelectedIndex(0);
			MVCController = mGroupsMix.GetTFTRotary(mCurrentMixChannel);	
			break;

		case MONO_AUX_CHANNEL:
		case STEREO_AUX_CHANNEL:
			// Sub page two
			if (mTabbedPane.getSelectedIndex() != 1)
				mTabbedPane.setSelectedIndex(1);
			MVCController = mAuxMix.GetTFTRotary(mCurrentMixChannel);		
			break;

		case MAIN_CHANNEL:
			// Sub page three mains
			if (mTabbedPane.getSelectedIndex() != 2)
				mTabbedPane.setSelectedIndex(2);
			MVCController = mMainsMix.GetTFTRotary(mCurrentMixChannel);		
			break;
			
		case MONO_MATRIX_CHANNEL:
		case STEREO_MATRIX_CHANNEL:
			// Sub page four matrix
			if (mTabbedPane.getSelectedIndex() != 3)
				mTabbedPane.setSelectedIndex(3);
			MVCController = mMatrixMix.GetTFTRotary(mCurrentMixChannel);		
			break;
		}
		
		if (MVCController != null)
		{
			// The connection chain only starts once the system builder wait returns.
			mAHNet.WaitForSystemBuilder(5);
			// A count of 50 gives up to 51 deferred passes before ConnectThisController runs.
			RecursiveConnect(MVCController, 50);
		}
	}

	/**
	 * Each pass posts itself back to the Swing queue. The chain continues only while the window is
	 * full screen, the controller is still unconnected, and the controller is a showing Component.
	 * If any condition fails, the chain stops without connecting. Starting from 50, the passes run
	 * with counts 50 down to 0. Connection happens on the 51st pass, after at least about 102 ms
	 * of 2 ms sleeps.
	 */
	private void RecursiveConnect(final iMVCController MVCController,final int Count)
	{
		SwingUtilities.invokeLater(new Runnable()
		{
			
			public void run()
			{
				if (GetFullScreen() && 
					!IsThisControllerConnected(MVCController) && 
					(MVCController instanceof Component) && 
					(((Component) MVCController).isShowing()))
				{
					try
					{
						// Sleeps on the Swing thread. An interruption is ignored and the pass
						// carries on.
						Thread.sleep(2);
					} catch (InterruptedException e)
					{

					}
					if (Count == 0)
						ConnectThisController(MVCController);
					else
						RecursiveConnect(MVCController, Count - 1);
				}
			}
		});
		

	}

	/**
	 * Teardown order matters. The setup window goes first. The listeners are removed next, so no
	 * name refresh or rebuild can start. The tab listener is removed before the mix panels are
	 * destroyed. Each mix panel then destroys its cells, which queues their link removals.
	 */
	@Override
	public void Destruct()
	{
		if (mMixDelaySetupWin != null)
		{
			mMixDelaySetupWin.Destruct();
			mMixDelaySetupWin = null;
		}
		
		// The removal needs the discovery object, so it is skipped when that object is gone.
		if ((mMixerConfigListener != null) && (mLiveManager.GetStageBoxDiscoveryObject() != null))
			mLiveManager.GetStageBoxDiscoveryObject().removeMixConfigChangeListener(mMixerConfigListener);
		
		if (mMixNamesChangedListener != null)
			mLiveManager.RemoveChannelNamesAndColoursChangeListener(cMixConfigurationSettings.eChannelStripType.MIXES_CHANNEL_TYPES,
					mMixNamesChangedListener,null);


		if (mTabbedPane != null)
		{
			mTabbedPane.removeChangeListener(mTabChangeEvent);
			// The setup page is also a tab component but is not a cMixPanel, so this loop skips
			// it. It was destroyed above.
			int TabComponentCount = mTabbedPane.getComponentCount();
			
			for (int count = 0;count < TabComponentCount;count++)
			{
				Component TabComponent = mTabbedPane.getComponent(count);
				if (TabComponent instanceof cMixPanel)
					((cMixPanel) TabComponent).Destruct();
			}
			mTabbedPane = null;
		}
		
		mGroupsMix = null;
		mAuxMix = null;
		mMainsMix = null;
		mMatrixMix = null;
		
		super.Destruct();
	}

	private void CreateMixDelayPanel()
	{
    	// A 1×1 GridLayout makes the tabbed pane fill the bordered panel.
    	mMixDelayPanel			= new cJPanelImageBorder(new GridLayout(1,1),
        													mBorderRepository.mDarkGreyPanelBorder,
        													cIdentity.DEFAULT_BACKGROUND_COLOR,
        													cIdentity.DARK_GREY_PANEL_INNER_COLOR,
        													cIdentity.MAX_DARK_GREY_PANEL_SIZE);
		add						(mMixDelayPanel);

	}
	
	/**
	 * The first call creates the tabbed pane and attaches the tab listener. Later calls, made
	 * after a configuration change, tear down first. The sequence is: wait for the system builder,
	 * disconnect controllers, remove all tabs, clear the cell list, and destroy the old panels so
	 * their links are removed. Then the four mix tabs are rebuilt in fixed order, followed by the
	 * reused setup page.
	 */
	private void CreateDelayControls()
	{
		if (mTabbedPane == null)
		{
			mTabbedPane = new cJTabbedPane(mLiveManager.GetFontManager());
			mTabbedPane.addChangeListener(mTabChangeEvent);
		}
		else
		{
			if (mAHNet != null) mAHNet.WaitForSystemBuilder(200);
			DisconnectOurControllers(true);
			// This also removes the setup tab, which is added back at the end.
			mTabbedPane.removeAll();
			// Cleared before the Create methods append new cells. Otherwise destroyed cells would
			// stay in the permission and name loops.
			mMixDelayPanels.clear();
			if (mGroupsMix != null)
			{
				mGroupsMix.Destruct();
				mGroupsMix = null;
			}
			
			if (mAuxMix != null)
			{
				mAuxMix.Destruct();
				mAuxMix = null;
			}
			
			if (mMainsMix != null)
			{
				mMainsMix.Destruct();
				mMainsMix = null;
			}
			
			if (mMatrixMix != null)
			{
				mMatrixMix.Destruct();
				mMatrixMix = null;
			}
		}
		
		mGroupsMix = CreateGroupsMix();
		// Tab order must stay groups, aux, mains, matrix to match the indices in ConnectTFTRotary.
		mTabbedPane.addTab("Group Delays", mGroupsMix);
		
		mAuxMix = CreateAuxMix();
		mTabbedPane.addTab("Aux Delays",mAuxMix);

		mMainsMix = CreateMainsMix();
		mTabbedPane.addTab("Main Delays",mMainsMix);
		
		mMatrixMix = CreateMatrixMix();
		mTabbedPane.addTab("Matrix Delays",mMatrixMix);

		mTabbedPane.addTab("Setup",CreateSetupPage());
		// On a rebuild the pane is already a child of mMixDelayPanel. Adding it again moves it
		// rather than duplicating it.
		mMixDelayPanel.add(mTabbedPane);
	}
	
	
	/**
	 * Mono group cells come first, then stereo ones, each numbered from 0 within its type. If the
	 * discovery object, configuration or configuration data is missing, the tab gets only the
	 * filler panel. For example, 3 mono and 2 stereo groups fill grid positions 0 to 4 in row 0.
	 */
	private cMixPanel CreateGroupsMix()
	{
		cFontManager FontManager = mLiveManager.GetFontManager();
        
		cMixPanel GroupPanel = new cMixPanel();
        Vector <JPanel> DelayPanels = new Vector<JPanel> (MIX_PANEL_CELL_CAPACITY);
    
		
		if (mLiveManager.GetStageBoxDiscoveryObject() != null)
		{
			cMixConfigurationSettings MixCofig = mLiveManager.GetStageBoxDiscoveryObject().GetMixConfiguration();
			
			if (MixCofig != null)
			{
				cMixConfigurationSettings.cMixConfigurationData MixConfigData = MixCofig.mMixConfigurationData;
				if (MixConfigData != null)
				{
					// The lock is held while cells are built, because each cell constructor reads
					// the configuration and queues link commands. The finally block releases it
					// even if a constructor throws.
					mAHNet.GetRegistryRouter().MessagesPollLock();
					try
					{
						cMixDelayChannel NewChannel;
			        	for (int i = 0;i < MixConfigData.mNumberOfGroupMonoMixes;i++)
			        	{
			        		NewChannel = new cMixDelayChannel(cMixConfigurationSettings.eChannelStripType.MONO_GROUP_CHANNEL,i,FontManager,mImageManager);
			        		DelayPanels.add(NewChannel);
			        		mMixDelayPanels.add(NewChannel);
			        	}
			        	
			        	for (int i = 0;i < MixConfigData.mNumberOfGroupStereoMixes;i++)
			        	{
			        		NewChannel = new cMixDelayChannel(cMixConfigurationSettings.eChannelStripType.STEREO_GROUP_CHANNEL,i,FontManager,mImageManager);
			        		DelayPanels.add(NewChannel);
			        		mMixDelayPanels.add(NewChannel);
			        	}
			        	
					} finally
					{
						mAHNet.GetRegistryRouter().MessagesPollUnLock();
					}
				}
			}
		}
		LayoutMixPanelWithPanels(GroupPanel,DelayPanels);

		return GroupPanel;
	}

	/**
	 * Same pattern as the group tab: mono aux cells, then stereo aux cells, under the poll lock.
	 */
	private cMixPanel CreateAuxMix()
	{
		cFontManager FontManager = mLiveManager.GetFontManager();
        
		cMixPanel AuxMixPanel = new cMixPanel();
        Vector <JPanel> DelayPanels = new Vector<JPanel> (MIX_PANEL_CELL_CAPACITY);
		
		if (mLiveManager.GetStageBoxDiscoveryObject() != null)
		{
			cMixConfigurationSettings MixCofig = mLiveManager.GetStageBoxDiscoveryObject().GetMixConfiguration();
			
			if (MixCofig != null)
			{
				cMixConfigurationSettings.cMixConfigurationData MixConfigData = MixCofig.mMixConfigurationData;
				if (MixConfigData != null)
				{

					
					mAHNet.GetRegistryRouter().MessagesPollLock();
					try
					{
						cMixDelayChannel NewChannel;
			        	for (int i = 0;i < MixConfigData.mNumberOfAuxMonoMixes;i++)
			        	{
			        		NewChannel = new cMixDelayChannel(cMixConfigurationSettings.eChannelStripType.MONO_AUX_CHANNEL,i,FontManager,mImageManager);
			        		DelayPanels.add(NewChannel);
			        		mMixDelayPanels.add(NewChannel);
			        	}
			        	
			        	for (int i = 0;i < MixConfigData.mNumberOfAuxStereoMixes;i++)
			        	{
			        		NewChannel = new cMixDelayChannel(cMixConfigurationSettings.eChannelStripType.STEREO_AUX_CHANNEL,i,FontManager,mImageManager);
			        		DelayPanels.add(NewChannel);
			        		mMixDelayPanels.add(NewChannel);
			        	}
			        	
					} finally
					{
						mAHNet.GetRegistryRouter().MessagesPollUnLock();
					}
				}
			}
		}
		LayoutMixPanelWithPanels(AuxMixPanel,DelayPanels);
		return AuxMixPanel;
	}

	/**
	 * The cell count comes from the main mix mode's visible channel count. Each index also chooses
	 * the cell's type label through GetMainMixChannelType.
	 */
	private cMixPanel CreateMainsMix()
	{
		cFontManager FontManager = mLiveManager.GetFontManager();
        
		cMixPanel MainsPanel = new cMixPanel();
        Vector <JPanel> DelayPanels = new Vector<JPanel> (MIX_PANEL_CELL_CAPACITY);

		
		if (mLiveManager.GetStageBoxDiscoveryObject() != null)
		{
			cMixConfigurationSettings MixCofig = mLiveManager.GetStageBoxDiscoveryObject().GetMixConfiguration();
			
			if (MixCofig != null)
			{
				cMixConfigurationSettings.cMixConfigurationData MixConfigData = MixCofig.mMixConfigurationData;
				if (MixConfigData != null)
				{
					mAHNet.GetRegistryRouter().MessagesPollLock();
					try
					{
						cMixDelayChannel NewChannel;
			        	for (int i = 0;i < MixConfigData.mMainMixMode.NumberOfVisibleChannels;i++)
			        	{
			        		NewChannel = new cMixDelayChannel(cMixConfigurationSettings.eChannelStripType.MAIN_CHANNEL,i,FontManager,mImageManager);
			        		DelayPanels.add(NewChannel);
			        		mMixDelayPanels.add(NewChannel);
			        	}		        	
					} finally
					{
						mAHNet.GetRegistryRouter().MessagesPollUnLock();
					}
				}
			}
		}
		LayoutMixPanelWithPanels(MainsPanel,DelayPanels);
		
		return MainsPanel;
	}
	
	/**
	 * Same pattern for matrix outputs: mono cells first, then stereo.
	 */
	private cMixPanel CreateMatrixMix()
	{
		cFontManager FontManager = mLiveManager.GetFontManager();
        
		cMixPanel MatrixPanel = new cMixPanel();
        Vector <JPanel> DelayPanels = new Vector<JPanel> (MIX_PANEL_CELL_CAPACITY);
 
		
		if (mLiveManager.GetStageBoxDiscoveryObject() != null)
		{
			cMixConfigurationSettings MixCofig = mLiveManager.GetStageBoxDiscoveryObject().GetMixConfiguration();
			
			if (MixCofig != null)
			{
				cMixConfigurationSettings.cMixConfigurationData MixConfigData = MixCofig.mMixConfigurationData;
				if (MixConfigData != null)
				{
					mAHNet.GetRegistryRouter().MessagesPollLock();
					try
					{
						cMixDelayChannel NewChannel;
			        	for (int i = 0;i < MixConfigData.mNumberOfMatrixMonoMixes;i++)
			        	{
			        		NewChannel = new cMixDelayChannel(cMixConfigurationSettings.eChannelStripType.MONO_MATRIX_CHANNEL,i,FontManager,mImageManager);
			        		DelayPanels.add(NewChannel);
			        		mMixDelayPanels.add(NewChannel);
			        	}	
			        	
			        	for (int i = 0;i < MixConfigData.mNumberOfMatrixStereoMixes;i++)
			        	{
			        		NewChannel = new cMixDelayChannel(cMixConfigurationSettings.eChannelStripType.STEREO_MATRIX_CHANNEL,i,FontManager,mImageManager);
			        		DelayPanels.add(NewChannel);
			        		mMixDelayPanels.add(NewChannel);
			        	}	
					} finally
					{
						mAHNet.GetRegistryRouter().MessagesPollUnLock();
					}
				}
			}
		}
		LayoutMixPanelWithPanels(MatrixPanel,DelayPanels);
		return MatrixPanel;
	}
	
	/**
	 * Cells are placed row by row, 8 per row, each fixed at 96 × 113. With 10 cells, cell 9 lands
	 * at column 1, row 1. The filler then goes at column 2, row 1, and its weights of 1 take up
	 * spare space so the cells stay packed top-left. With no cells, the filler sits at (0,0). With
	 * 32 or more cells, no filler is added.
	 */
	private void LayoutMixPanelWithPanels(cMixPanel MixPanel,Vector <JPanel> DelayPanels)
	{
		GridBagConstraints GBConst = new GridBagConstraints();
		
		GBConst.anchor = GridBagConstraints.FIRST_LINE_START;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.gridheight = 1;
		GBConst.gridwidth = 1;
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.insets = new Insets(0, 0, 0, 0);
		GBConst.ipadx = 0;
		GBConst.ipady = 0;
		GBConst.weightx = 0;
		GBConst.weighty = 0;
		
		for (int i = 0;i < DelayPanels.size();i++)
		{
			GBConst.gridx = i % MIX_PANEL_CELL_WIDTH;
			GBConst.gridy = i / MIX_PANEL_CELL_WIDTH;
			cUtilityMethods.SetRigidSize(DelayPanels.elementAt(i), 96, 113);
			MixPanel.add(DelayPanels.elementAt(i),GBConst);
		}

		if (DelayPanels.size() < MIX_PANEL_CELL_CAPACITY)
		{
			JPanel Spacer = new cJColouredPanel(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
			GBConst.gridx = DelayPanels.size() % MIX_PANEL_CELL_WIDTH;
			GBConst.gridy = DelayPanels.size() / MIX_PANEL_CELL_WIDTH;
			GBConst.weightx = 1;
			GBConst.weighty = 1;
			MixPanel.add(Spacer,GBConst);
		}	
	}
	
	/**
	 * Built and registered as a child window only on the first call. Rebuilds get the same
	 * instance back.
	 */
	private cMixDelaySetupWin CreateSetupPage()
	{
		if (mMixDelaySetupWin == null)
		{
			mMixDelaySetupWin = new cMixDelaySetupWin(this,(cDL5000SystemManager) mLiveManager);
			AddChildcWindowBase(mMixDelaySetupWin);
		}
		
		return mMixDelaySetupWin;
	}
	
	/**
	 * Runs on the Swing thread and skips the work once the window is destroyed. It updates only
	 * the name labels, leaving cells and links untouched.
	 */
	private class cMixNamesChangedListener implements ChangeListener
	{

		public void stateChanged(ChangeEvent e)
		{
			SwingUtilities.invokeLater(new Runnable()
			{
				public void run()
				{
					if (HaveWeBeenDestroyedYet()) return;
					
					for(cMixDelayChannel MixDelayItem : mMixDelayPanels)
					{
						MixDelayItem.RefreshNameLabel();
					}
				}
			});
		}

	}

	/**
	 * A configuration change rebuilds every tab. Permissions are then reapplied, because the new
	 * cells start without them.
	 */
	private class cMixerConfigChangedAdapter implements ChangeListener
	{

		public void stateChanged(ChangeEvent e)
		{
			SwingUtilities.invokeLater(new Runnable()
			{
				public void run()
				{
					if (HaveWeBeenDestroyedYet()) return;
					CreateDelayControls();
					RevalidateCurrentSecurityPolicy();
				}
			});
		}
	}
	
	/**
	 * Any tab switch, including the one ConnectTFTRotary makes, disconnects this window's
	 * controllers.
	 */
	private class cTabChangeEvent implements ChangeListener
	{

		public void stateChanged(ChangeEvent e)
		{		
			DisconnectOurControllers(false);		
		}
		
	}
	
    private class cMixPanel extends cJColouredPanel
    {
    	public cMixPanel()
    	{
    		super(cIdentity.DARK_GREY_PANEL_INNER_COLOR,new GridBagLayout());
    	}
    	
    	/**
    	 * Only delay cells are destroyed. The filler panel is skipped.
    	 */
    	public void Destruct()
    	{
    		int ComponentCount = getComponentCount();
    		Component ScrnComponent;
    		
    		for (int count = 0;count < ComponentCount;count++)
    		{
    			ScrnComponent = getComponent(count);
    			if (ScrnComponent instanceof cMixDelayChannel)
    				((cMixDelayChannel) ScrnComponent).Destruct();
    		}
    	}
    	
    	/**
    	 * A linear search by mix output number that returns the first matching cell's number
    	 * field. It returns null when no cell on this tab has that output.
    	 */
    	public iMVCController GetTFTRotary(int MixOutputNumber)
    	{
    		int ComponentCount = getComponentCount();
    		Component ScrnComponent;
    		
    		for (int count = 0;count < ComponentCount;count++)
    		{
    			ScrnComponent = getComponent(count);
    			if (ScrnComponent instanceof cMixDelayChannel)
    	    		if (((cMixDelayChannel) ScrnComponent).GetMixOutputNumber() == MixOutputNumber)
    	    			return ((cMixDelayChannel) ScrnComponent).GetContinuousController();
    		}
    		return null;
    	}
    }

	private class cMixDelayChannel extends cJPanelImageBorder
	{
		/**
		 * Looked up from the strip type and its per-type index. It is used, plus one, in object
		 * names, and directly as an offset into parameter numbers. If it is negative,
		 * CreateAssignments queues no links.
		 */
		private final int mMixOutputNumber;
		private final boolean mStereo;
		
		private cDefaultDelayDocumentContCDrv mModel;
		private cJGeneralNumberTextField mMixChannelTxtBox;
		private cOnOffSwitch mBypassSwitch;
		private cJLabel mNameLabel;
		
		public cMixDelayChannel(cMixConfigurationSettings.eChannelStripType ChannelStripType,int ChannelStripTypeNumber,cFontManager FontManager,cImageManager ImageManager)
		{
			super(new GridBagLayout(),
				  cMixDelayWin.this.mBorderRepository.mSquareLightGraySunkenComponentPanelBorder,cIdentity.DEFAULT_BACKGROUND_COLOR,cIdentity.DARK_GREY_PANEL_INNER_COLOR,null);

			// Dereferences the discovery object and configuration without checks. The Create
			// methods only construct cells after confirming both exist.
			mMixOutputNumber = cMixDelayWin.this.mLiveManager.GetStageBoxDiscoveryObject().GetMixConfiguration().
									mMixConfigurationData.GetMixesChannelDataForChannelStripType(ChannelStripType, ChannelStripTypeNumber).mMixOutputNumber;
			mStereo = ChannelStripType.IsStereoMixesChannelType();
			
			cJLabel TypeLabel;
			
			// Main channels use the main mix channel type's name. Other types build a label from
			// an optional "ST " prefix, the LCD abbreviation, and the index plus one. For example,
			// stereo aux index 2 gets "ST ", the abbreviation, then " 3".
			if (ChannelStripType == cMixConfigurationSettings.eChannelStripType.MAIN_CHANNEL)
				TypeLabel = new cJLabel(cMixDelayWin.this.mLiveManager.GetStageBoxDiscoveryObject().GetMixConfiguration().GetMainMixChannelType(ChannelStripTypeNumber).toString(),
										  SwingConstants.CENTER,cIdentity.LABEL_DARK_GREY_PANEL_SMALL_TITLE_STYLE,FontManager);
			else
				TypeLabel = new cJLabel((mStereo ? "ST " : "") + ChannelStripType.GetLCDAbreviation() + " " + (ChannelStripTypeNumber + 1),
						  SwingConstants.CENTER,cIdentity.LABEL_DARK_GREY_PANEL_SMALL_TITLE_STYLE,FontManager);
			
			TypeLabel.setAlignmentX(Component.CENTER_ALIGNMENT);
			TypeLabel.SetRigidSize(76,9);

			GridBagConstraints GBConst = new GridBagConstraints();
	        GBConst.gridx=0;
	        GBConst.gridy=0;
	        GBConst.gridwidth=1;
	        GBConst.gridheight=1;
	        GBConst.fill=GridBagConstraints.NONE;
	        GBConst.anchor=GridBagConstraints.CENTER;
	        GBConst.insets=new Insets(0,0,0,0);
	        GBConst.weightx=1;
	        GBConst.weighty=1;
			add(TypeLabel,GBConst);

			// The initial name comes from here. RefreshNameLabel replaces it after name changes.
			mNameLabel = new cJLabel(cMixDelayWin.this.mLiveManager.GetChannelName(ChannelStripType,ChannelStripTypeNumber),SwingConstants.CENTER,cIdentity.LABEL_DARK_GREY_PANEL_GRAPHICEQ_FADER_LABEL_STYLE,FontManager);
			mNameLabel.setAlignmentX(Component.CENTER_ALIGNMENT);
	        GBConst.gridx=0;
	        GBConst.gridy=1;
	        GBConst.gridwidth=1;
	        GBConst.gridheight=1;
	        GBConst.fill=GridBagConstraints.NONE;
	        GBConst.anchor=GridBagConstraints.CENTER;
	        GBConst.insets=new Insets(0,0,0,0);
	        GBConst.weightx=1;
	        GBConst.weighty=1;
			add(mNameLabel,GBConst);
			
			
			// The model's object name, for example "Mix Delay Readout Name Number 5" for output 4,
			// must match the paths CreateAssignments uses. The range is 0 to 16380.
			mModel = new cDefaultDelayDocumentContCDrv(this,
					                                   cMixDelayWin.this.mAHNet,
					                                   String.format("Mix Delay Readout Name Number %d",mMixOutputNumber + 1),
					                                   String.format("Mix Delay Units Net Object %d",mMixOutputNumber + 1),
					                                   0,
					                                   16380,
					                                   cMixDelayWin.this.mTraceManager);
	        
	        mMixChannelTxtBox = new cJGeneralNumberTextField("",mModel,FontManager);
	        mMixChannelTxtBox.SetRigidSize(76,30);
	        mMixChannelTxtBox.setAlignmentX(Component.CENTER_ALIGNMENT);
	        cMixDelayWin.this.AddUserControlListener(mMixChannelTxtBox);
	        
	        GBConst.gridx=0;
	        GBConst.gridy=2;
	        GBConst.gridwidth=1;
	        GBConst.gridheight=1;
	        GBConst.fill=GridBagConstraints.NONE;
	        GBConst.anchor=GridBagConstraints.CENTER;
	        GBConst.insets=new Insets(0,0,0,0);
	        GBConst.weightx=1;
	        GBConst.weighty=1;
			add(mMixChannelTxtBox,GBConst);
			
			// The switch's object name is read back with GetObjectName when its link is built, so
			// both stay in step.
			mBypassSwitch = new cOnOffSwitch(cMixDelayWin.this.mAHNet,
					                         String.format("Mix Delay Bypass Switch %d",mMixOutputNumber + 1),
					                         ImageManager.mSwitchImages.mRedOnLatchingSwitch,
					                         "Bypass",
					                         "Bypass",
					                         FontManager,
					                         cMixDelayWin.this.mTraceManager);
			
			mBypassSwitch.setAlignmentX(Component.CENTER_ALIGNMENT);
			
			GBConst.gridx=0;
	        GBConst.gridy=3;
	        GBConst.gridwidth=1;
	        GBConst.gridheight=1;
	        GBConst.fill=GridBagConstraints.NONE;
	        GBConst.anchor=GridBagConstraints.CENTER;
	        GBConst.insets=new Insets(0,0,0,0);
	        GBConst.weightx=1;
	        GBConst.weighty=1;
			add(mBypassSwitch,GBConst);
			
			// Passing 0 adds the links. The same routine takes 255 to build the
			// matching remove commands.
			CreateAssignments(0);
		}
		
		/**
		 * Removal links are queued first, because CreateAssignments reads the switch's object name
		 * and the discovery host name. This is skipped if the discovery object is gone. The model
		 * and switch are then destroyed and cleared, so a repeat call does nothing.
		 */
		public void Destruct()
		{
			if ((mBypassSwitch != null) && (cMixDelayWin.this.mLiveManager.GetStageBoxDiscoveryObject() != null))
				CreateAssignments(255);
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
		
		/**
		 * The number field and the bypass switch are gated by the same delay permission.
		 */
		public void UpdateUserPermissionControls(cDL5000WindowBase ParentWindow)
		{
			ParentWindow.GetUserPermission(mMixChannelTxtBox,cUserProfile.eUserPermission.INPUT_AND_MIX_DELAY);
			ParentWindow.GetUserPermission(mBypassSwitch,cUserProfile.eUserPermission.INPUT_AND_MIX_DELAY);					
		}
		
		private int GetMixOutputNumber()
		{
			return mMixOutputNumber;
		}
		
		/**
		 * This number field is the controller that the TFT rotary connects to.
		 */
		public iMVCController GetContinuousController()
		{
			return mMixChannelTxtBox;
		}

		/**
		 * One command object is reused for every link, and all its fields are reassigned before
		 * each AddLinkCommandToList. RemoveLinks is copied into every command, so the same set of
		 * links is queued whether adding or removing. Mono cells queue 4 links and stereo cells
		 * queue 6.
		 */
		private void CreateAssignments(int RemoveLinks)
		{
			if (mMixOutputNumber >= 0)
			{
				cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();
				
				// Delay units object fed from the input and mix delay objects
				ParameterLinkingCommand.mSourcePath = cMixDelayWin.this.mLiveManager.GetStageBoxDiscoveryObject().GetHostName() + "Input Delay";
				ParameterLinkingCommand.mSourceParameter = 32769;
				ParameterLinkingCommand.mDestinationPath = String.format("Mix Delay Units Net Object %d",mMixOutputNumber + 1);
				ParameterLinkingCommand.mDestinationParameter = 32768;
				ParameterLinkingCommand.mRemoveLink = RemoveLinks;
				ParameterLinkingCommand.mSyncToSource = 255;
				cMixDelayWin.this.mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand,true);

				ParameterLinkingCommand.mSourcePath = cMixDelayWin.this.mLiveManager.GetStageBoxDiscoveryObject().GetHostName() + "Mix Delay";
				ParameterLinkingCommand.mSourceParameter = 32768;
				ParameterLinkingCommand.mDestinationPath = String.format("Mix Delay Units Net Object %d",mMixOutputNumber + 1);
				ParameterLinkingCommand.mDestinationParameter = 32769;
				ParameterLinkingCommand.mRemoveLink = RemoveLinks;
				ParameterLinkingCommand.mSyncToSource = 255;
				cMixDelayWin.this.mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand,true);
				
				// Per-output parameter numbers. For output 4, delay is 32775 and bypass is 32807.
				// A stereo cell also drives 32776 and 32808.
				int DelayParameterBase = 32771;
				int BypassParameterBase = 32803;
				
				// Delay value to the readout
				ParameterLinkingCommand.mSourcePath = cMixDelayWin.this.mLiveManager.GetStageBoxDiscoveryObject().GetHostName() + "Mix Delay";
				ParameterLinkingCommand.mSourceParameter = DelayParameterBase + mMixOutputNumber;
				ParameterLinkingCommand.mDestinationPath = String.format("Mix Delay Readout Name Number %d",mMixOutputNumber + 1);
				ParameterLinkingCommand.mDestinationParameter = 32768;
				ParameterLinkingCommand.mRemoveLink = RemoveLinks;
				ParameterLinkingCommand.mSyncToSource = 255;
				cMixDelayWin.this.mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand,true);

				// For stereo cells, the readout also writes the paired parameter one above. That
				// link has sync 0 and is queued with false, unlike the others.
				if (mStereo)
				{
					ParameterLinkingCommand.mSourcePath = String.format("Mix Delay Readout Name Number %d",mMixOutputNumber + 1);
					ParameterLinkingCommand.mSourceParameter = 32768;
					ParameterLinkingCommand.mDestinationPath = cMixDelayWin.this.mLiveManager.GetStageBoxDiscoveryObject().GetHostName() + "Mix Delay";
					ParameterLinkingCommand.mDestinationParameter = DelayParameterBase + mMixOutputNumber + 1;
					ParameterLinkingCommand.mRemoveLink = RemoveLinks;
					ParameterLinkingCommand.mSyncToSource = 0;
					cMixDelayWin.this.mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand,false);							
				}

				ParameterLinkingCommand.mSourcePath = cMixDelayWin.this.mLiveManager.GetStageBoxDiscoveryObject().GetHostName() + "Mix Delay";
				ParameterLinkingCommand.mSourceParameter = BypassParameterBase + mMixOutputNumber;
				ParameterLinkingCommand.mDestinationPath = mBypassSwitch.GetObjectName();
				ParameterLinkingCommand.mDestinationParameter = 32768;
				ParameterLinkingCommand.mRemoveLink = RemoveLinks;
				ParameterLinkingCommand.mSyncToSource = 255;
				cMixDelayWin.this.mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand,true);
				
				// Same pairing for bypass: the switch also drives the paired output's bypass
				// parameter.
				if (mStereo)
				{
					ParameterLinkingCommand.mSourcePath = mBypassSwitch.GetObjectName();
					ParameterLinkingCommand.mSourceParameter = 32768;
					ParameterLinkingCommand.mDestinationPath = cMixDelayWin.this.mLiveManager.GetStageBoxDiscoveryObject().GetHostName() + "Mix Delay";
					ParameterLinkingCommand.mDestinationParameter = BypassParameterBase + mMixOutputNumber + 1;
					ParameterLinkingCommand.mRemoveLink = RemoveLinks;
					ParameterLinkingCommand.mSyncToSource = 0;
					cMixDelayWin.this.mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand,false);							
				}	
			}
			else
			{
				// A cell without a valid output number gets no links and is only recoloured.
				setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
			}
		}
		
		/**
		 * Converts the stored mix output number back to its strip type and per-type number, then
		 * fetches the current name for that channel.
		 */
		public void RefreshNameLabel()
		{
			String NewName = cMixDelayWin.this.mLiveManager.GetChannelName(
									 cMixDelayWin.this.mLiveManager.GetStageBoxDiscoveryObject().GetMixConfiguration().GetChannelStripTypeFromMixOutputNumber(mMixOutputNumber),
									 cMixDelayWin.this.mLiveManager.GetStageBoxDiscoveryObject().GetMixConfiguration().GetChannelStripTypeNumberFromMixOutputNumber(mMixOutputNumber));
			
			mNameLabel.SetText(NewName);			
		}

	}

}
