/*
 * Drives the connected console display by mapping switch and channel-select events to one of
 * fifteen display states and showing the panel built by that state's menu handler. Each panel is
 * wrapped, with the shared status bar along the bottom, in a background panel that the system
 * manager displays. An error window can replace that panel and later restore it. Startup either
 * waits for a login window's OK press or runs at once: create the display net object, set up
 * switch assignments, then pre-build every handler's panel through a cPreCreateManager. Destruct
 * tears everything down, after which event methods return early.
 */
package com.galderex.dl5000systemmanager;

import com.galderex.ahnet.cAHNet;
import com.galderex.common.cPreCreateManager;
import com.galderex.common.cUtilityMethods;
import com.galderex.common.iPreCreateManagerParent;
import com.galderex.debugerrortrace.iTraceManager;
import com.galderex.dl5000systemmanager.cTFTSwitchManagerMess.eTFTSwitchStates;
import com.galderex.gui.iPopupParent.eAboutToHideOptions;
import com.galderex.ilive.cMixConfigurationSettings.eChannelStripType;
import com.galderex.ilive.cMixConfigurationSettings.eiDRLiveChannelType;
import com.galderex.ilive.cStageBoxDiscoveryObject;
import com.galderex.ilive.cWindowBase;
import com.galderex.ilive.ciLiveManagerBase.eDisplayState;

import java.awt.BorderLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Acts as the display driver, as a channel-select listener, and as the parent that
 * cPreCreateManager reports back to; mCurrentState is both the display state and the index into
 * mMenuHandlers.
 */
public class cConnectedDisplayDriver implements iDisplayDriver, iChannelSelListener, iPreCreateManagerParent
{
	
private cDL5000SystemManager mDL5000SystemManager;
private cStageBoxDiscoveryObject mStageBoxDiscoveryObject;
private cCurrentUserChangeListener mCurrentUserChangeListener;

private cStageBoxSelectorManager mStageBoxSelectorManager;

private cDisplayNetObject mDisplayNetObject;

private iTraceManager mTraceManager;

private JPanel mBackgroundPanel;
private JPanel mPanel;

/**
 * Holds a cDisplayDriverState value and indexes mMenuHandlers; it defaults to 0, the input-channel
 * state, until a switch or channel select changes it.
 */
private int mCurrentState;
/**
 * Last selected channel number; stereo FX and FX return numbers are stored halved.
 */
private int mChannelNumber;
private eiDRLiveChannelType mChannelType;
private boolean mStereo;

/**
 * While any of these three flags is true, ProcessingSelectSwitchPressed ignores every press.
 */
private boolean mCopySwitch = false;
private boolean mPasteSwitch = false;
private boolean mResetSwitch = false;

private cTFTSwitchRotaryManager mTFTSwitchRotaryManager;
private cStatusBarWin mStatusBarWin;


/*** These are all the handlers available ***/
private Vector<iMenuHandler> mMenuHandlers;

/**
 * Only the mix setup and routing handlers are listed here; ClearReclaimableMemory frees their
 * memory and ReinitReclaimableMemory rebuilds it.
 */
private Vector<cMenuHandlerBase> mReclaimableHandlers;

/**
 * Gates both ClearReclaimableMemory and ReinitReclaimableMemory, so when false, memory is neither
 * freed nor rebuilt.
 */
private boolean mMemoryReclaimOn = true; 

/**
 * Non-null only while the first login window is waiting for OK; it is cleared once that press is
 * handled.
 */
private cLoginWin mInitialLoginWin;

/**
 * Created on the first DisplayError and then reused, with only its text updated by later errors.
 */
private cDisplayErrorWin mDisplayErrorWin;
private boolean mWereScreenModeSwitchesEnabled = true; // restored when the display error goes away

/**
 * While true, AddNewPanelToJFrame records new panels without displaying them, so the error window
 * stays on screen.
 */
private AtomicBoolean mDisplayErrorVisible = new AtomicBoolean(false);

/**
 * Set only at the end of Destruct; every event handler checks it through HaveWeBeenDestroyedYet
 * and returns early.
 */
private AtomicBoolean ObjectHasBeenDestroyed = new AtomicBoolean(false);

/**
 * Each constant is an index into mMenuHandlers, and values 0 to 14 follow the order of the
 * addElement calls in the constructor. States below FIRST_SCREEN_MODE (5) show a selected channel;
 * from 5 upward they are screen modes picked by the TFT switches.
 */
private static class cDisplayDriverState
{
final static int STATE_DISPLAYING_INPUT_CHANNEL = 0;

final static int STATE_DISPLAYING_MIX_CHANNEL = 1;

final static int STATE_DISPLAYING_DCA_CHANNEL = 2;

final static int STATE_DISPLAYING_FX_CHANNEL = 3;

final static int STATE_DISPLAYING_UNUSED_CHANNEL = 4;

final static int STATE_DISPLAYING_METERS = 5; 

final static int STATE_DISPLAYING_PAFL = 6;

final static int STATE_DISLAYING_ROUTING = 7;

final static int STATE_DISLAYING_OUTPUTS = 8;

/**
 * FX screen mode (9) and the FX channel state (3) index the same cFXMenuHandler object.
 */
final static int STATE_DISPLAYING_FX_SCREEN_MODE = 9;
final static int STATE_DISPLAYING_SHOW_CONTROL = 10;
final static int STATE_DISLAYING_NAMES_COLOURS = 11;
final static int STATE_DISPLAYING_MIX_SETUP = 12;
final static int STATE_DISPAYING_SURFACE_SETUP = 13;
final static int STATE_DISPLAYING_UTILITY = 14;



final static int NUM_STATES = 15;
/**
 * ScreenModeSwitchPressed selects this value for any switch state it does not recognise.
 */
final static int STATE_DISPLAYING_INVALID = 16;

final static int FIRST_SCREEN_MODE = 5;
}

/**
 * Request codes that ProcessingSelectSwitchPressed passes unchanged to the channel handler's
 * StateChangeRequired and ChangeState.
 */
public static class cProcSelSwitchPressedDisplayRequest
{
    final static int DISPLAY_HPF_FULLSCREEN = 0;
    final static int DISPLAY_GATE_FULLSCREEN = 1;
    final static int DISPLAY_PEQ_FULLSCREEN = 2;
    final static int DISPLAY_COMP_FULLSCREEN = 3;
    final static int DISPLAY_LIM_FULLSCREEN = 4;
    final static int NUM_STATES = 5;
    final static int DISPLAY_INVALID = 6;
}




/**
 * Registered with the user profile manager in the constructor and removed in Destruct; it reacts
 * to a change of current user.
 */
private class cCurrentUserChangeListener implements ChangeListener
	{
	public void stateChanged(ChangeEvent e)
	{
	if (HaveWeBeenDestroyedYet())
		{
		return;
		}
	// reset every handler except the current one to default for the current user
	if (mMenuHandlers != null)
		{
		for (int i =0; i < mMenuHandlers.size(); i++)
			{
			// The handler now on screen is skipped both by index and by identity. In FX screen
			// mode (9), index 3 holds the same FX handler, so it is skipped too and the visible
			// screen is never reset under the user.
			if ((i != mCurrentState) && (mMenuHandlers.elementAt(i) != null) && (mMenuHandlers.elementAt(i) != mMenuHandlers.elementAt(mCurrentState)))
				{
				mMenuHandlers.elementAt(i).ResetCurrentStateToDefault();
				}
			}
		}
	}
	}


private cBusyStatusManager mBusyStatusManager;


/**
 * Runs the deferred half of startup when the login window's OK button is pressed.
 */
protected class cLoginOkListener extends MouseAdapter
	{
	@Override
	public void mousePressed(MouseEvent e)
		{
		if (HaveWeBeenDestroyedYet())
			{
			return;
			}
		if (mInitialLoginWin != null)
			{
			// The login window is destructed and cleared here, so Destruct will not destruct it a
			// second time.
			mInitialLoginWin.RemoveAllMouseListeners(mInitialLoginWin.GetLoginOkButton());
			mInitialLoginWin.Destruct();
			mInitialLoginWin = null;
			}
		// The null check lets this startup run once only, even if OK is pressed again.
		if (mDisplayNetObject == null) // check whether we have already created the display object
			{
			mDisplayNetObject = CreateDisplayNetObject(cConnectedDisplayDriver.this,mDL5000SystemManager);
			// Same sequence as the no-login branch of the constructor: switch assignments need the
			// display net object, and pre-creation comes before the warning messages.
			mTFTSwitchRotaryManager.CreateAssignments(mDL5000SystemManager.GetDL5000DiscoveryObject().GetHostName());
			mStatusBarWin.AddCurrentMixListener();	
			DoPreCreate();
			mDL5000SystemManager.DisplayWarningMessages();
			}
		}
	}

/**
 * Builds the managers, status bar and every menu handler, registers for user changes, then either
 * shows the login window or completes startup at once.
 */
public cConnectedDisplayDriver(cDL5000SystemManager DL5000SystemManager)
	{
	mDL5000SystemManager = DL5000SystemManager;
	mTraceManager = mDL5000SystemManager.GetTraceManager();
	mTFTSwitchRotaryManager = new cTFTSwitchRotaryManager(this,mDL5000SystemManager.GetAHNet(),mTraceManager);
	mBusyStatusManager = new cBusyStatusManager(mDL5000SystemManager,true);
	mDL5000SystemManager.SetDisplayDriver(this);
	
	mChannelType = eiDRLiveChannelType.IDR_LIVE_UNUSED_CHANNEL;
	mStageBoxSelectorManager = new cStageBoxSelectorManager(mDL5000SystemManager);

	mStatusBarWin = new cStatusBarWin(mDL5000SystemManager);
	
	mMenuHandlers = new Vector<iMenuHandler>();
	// These three handlers are kept in locals because the FX handler is added twice (indices 3 and
	// 9), and the mix setup and routing handlers also go into mReclaimableHandlers.
	cFXMenuHandler FXMenuHandler = new cFXMenuHandler(this,mDL5000SystemManager);
	cMixSetupMenuHandler MixSetupHandler = new cMixSetupMenuHandler(this,mDL5000SystemManager);
	cRoutingMenuHandler RoutingHandler = new cRoutingMenuHandler(this,mDL5000SystemManager);
	// The order of these additions fixes each handler's index, which must equal its
	// cDisplayDriverState constant; inserting or reordering an entry would route states to the
	// wrong screens.
	mMenuHandlers.addElement(new cInputChannelMenuHandler(this,mDL5000SystemManager)); // 0
	mMenuHandlers.addElement(new cMixChannelMenuHandler(this,mDL5000SystemManager));  // 1
	mMenuHandlers.addElement(new cDCAMenuHandler(this,mDL5000SystemManager));  // 2
	mMenuHandlers.addElement(FXMenuHandler);
	mMenuHandlers.addElement(new cUnusedChannelMenuHandler(this,mDL5000SystemManager)); // 4
	mMenuHandlers.addElement(new cMetersMenuHandler(this,mDL5000SystemManager));
	mMenuHandlers.addElement(new cPAFLMenuHandler(this,mDL5000SystemManager));
	mMenuHandlers.addElement(RoutingHandler);
	mMenuHandlers.addElement(new cOutputsMenuHandler(this,mDL5000SystemManager)); // 8
	mMenuHandlers.addElement(FXMenuHandler);
	mMenuHandlers.addElement(new cSceneControlMenuHandler(this,mDL5000SystemManager));
	mMenuHandlers.addElement(new cChannelConfigurationMenuHandler(this,mDL5000SystemManager)); // 11
	mMenuHandlers.addElement(MixSetupHandler); // 12
	mMenuHandlers.addElement(new cTabbedSurfaceSetupMenuHandler(this, mDL5000SystemManager));
	mMenuHandlers.addElement(new cUtilityMenuHandler(this,mDL5000SystemManager));
	
	
	
	mReclaimableHandlers = new Vector<cMenuHandlerBase>();
	mReclaimableHandlers.add(MixSetupHandler);
	mReclaimableHandlers.add(RoutingHandler);
	
	
	mStageBoxDiscoveryObject = mDL5000SystemManager.GetStageBoxDiscoveryObject();

	mCurrentUserChangeListener = new cCurrentUserChangeListener();
	mDL5000SystemManager.GetUserProfileManager().AddUserChangedListener(mCurrentUserChangeListener);

	
	// When login is required, the display net object, switch assignments and pre-creation wait for
	// cLoginOkListener. Until then mDisplayNetObject stays null and the listener add and remove
	// methods do nothing.
	if (mDL5000SystemManager.GetUserProfileManager().IsLoginRequired())
		{
		// First pop-up login dialog
		mInitialLoginWin = new cLoginWin(mDL5000SystemManager);
		mInitialLoginWin.Initialise(false,false);
		mInitialLoginWin.GetLoginOkButton().addMouseListener(new cLoginOkListener());
		AddNewPanelToJFrame(mInitialLoginWin);
		mInitialLoginWin.AboutToShowWindow();
		}
	else
		{
		mDisplayNetObject = CreateDisplayNetObject(this,mDL5000SystemManager);
		mTFTSwitchRotaryManager.CreateAssignments(mDL5000SystemManager.GetDL5000DiscoveryObject().GetHostName());
		mStatusBarWin.AddCurrentMixListener();
		
		DoPreCreate();
		mDL5000SystemManager.DisplayWarningMessages();
		}
	

	}

/**
 * Gives every menu handler to a new cPreCreateManager, records that manager so
 * StopPreCreateAndBusyStatus can stop it, then starts it; AllJobsFinished drops it from the list
 * when it is done. The FX handler is added twice because it sits at two indices.
 */
private void DoPreCreate()
	{
	if (HaveWeBeenDestroyedYet())
		{
		return;
		}
	
	cPreCreateManager pcm = new cPreCreateManager(this, mTraceManager);
    for (iMenuHandler MenuHandler : mMenuHandlers)
		{
		pcm.AddHandler(MenuHandler);
		}
    
    // Registering before StartPreCreate means a completion callback always finds the manager to
    // remove.
    synchronized (mPreCreateManagers)
    	{
    	mPreCreateManagers.add(pcm);
    	}
    
    pcm.StartPreCreate();
	}

/**
 * Builds the display net object while holding the registry router's message-poll lock, which the
 * finally block releases even if the constructor throws. Returns null when the system manager has
 * no AHNet.
 */
private static cDisplayNetObject CreateDisplayNetObject(cConnectedDisplayDriver ConnectedDisplayDriver, cDL5000SystemManager DL5000SystemManager)
	{
	cAHNet AHNet = DL5000SystemManager.GetAHNet();
	cDisplayNetObject DisplayNetObject = null;
	if (AHNet != null)
		{
		AHNet.GetRegistryRouter().MessagesPollLock();
		try
			{
			DisplayNetObject = new cDisplayNetObject(ConnectedDisplayDriver,DL5000SystemManager);
			}
		finally
			{
			AHNet.GetRegistryRouter().MessagesPollUnLock();
			}
		}
	return DisplayNetObject;
	}

/**
 * Synchronized with DisplayError and HideDisplayErrorWin, so the error flag cannot change partway
 * through. A null panel is ignored. Otherwise the panel is placed in the centre of a new
 * BorderLayout panel with the status bar to the south. If the error window is visible, the result
 * is only stored, and HideDisplayErrorWin displays it later.
 */
public synchronized void AddNewPanelToJFrame(JPanel Panel)
	{
	if (!mDisplayErrorVisible.get())
		{
		if (Panel != null) 	// Only change if the panel is valid
			{


			// The old background panel is removed before the new one is displayed, so only one
			// connected-state panel is shown at a time.
			if (mBackgroundPanel != null) 
				{
				mDL5000SystemManager.RemoveComponent(mBackgroundPanel,eDisplayState.CONNECTED);
				}
			JPanel BackgroundPanel = new JPanel(new BorderLayout());
			// Swing takes a component out of its previous parent when it is added to a new one, so
			// the single status bar moves into each new background panel.
			BackgroundPanel.add(mStatusBarWin,BorderLayout.SOUTH);
			BackgroundPanel.add(Panel,BorderLayout.CENTER);
			
			mDL5000SystemManager.DisplayComponent(BackgroundPanel,eDisplayState.CONNECTED);
	
			mBackgroundPanel = BackgroundPanel;
	
			mPanel = Panel;
			}
		}
	else
		{
		if (Panel != null) 	// Only change if the panel is valid
			{
			JPanel BackgroundPanel = new JPanel(new BorderLayout());
			BackgroundPanel.add(mStatusBarWin,BorderLayout.SOUTH);
			BackgroundPanel.add(Panel,BorderLayout.CENTER);
			mBackgroundPanel = BackgroundPanel;
			mPanel = Panel;
			}
		}
	}

/**
 * Shared by the pre-create paths, StopPreCreateAndBusyStatus and AllJobsFinished; every access
 * locks on the vector itself.
 */
private final Vector<cPreCreateManager> mPreCreateManagers = new Vector<cPreCreateManager>(1,1);

/**
 * Stops each pre-create manager using a copy of the list, so the lock is not held during
 * StopPreCreate and AllJobsFinished can still lock the live list meanwhile. The busy status
 * manager is destructed once, and GetBusyStatusManager returns null afterwards.
 */
public void StopPreCreateAndBusyStatus()
	{
		Vector<cPreCreateManager> pcms;
		synchronized (mPreCreateManagers)
			{
			pcms = (Vector<cPreCreateManager>)mPreCreateManagers.clone();
			}
		for (cPreCreateManager pcm: pcms)
			{
			pcm.StopPreCreate();
			}

	if (mBusyStatusManager != null)
		{
		mBusyStatusManager.Destruct();
		mBusyStatusManager = null;
		}
	
	}
	
/**
 * Tears down in a fixed order while the AHNet system builder is suspended, then resumes it. On a
 * second call the null-guarded steps are skipped and a message is printed.
 */
public void Destruct()
	{
    mDL5000SystemManager.GetAHNet().GetSystemBuilder().Suspend(true);
    
    // Background pre-creation is stopped first, so no job is still working on handlers that are
    // about to be destructed below.
    StopPreCreateAndBusyStatus();
	
	
	if (mDL5000SystemManager.GetUserProfileManager() != null)
		{
		if (mCurrentUserChangeListener != null)
			{
			mDL5000SystemManager.GetUserProfileManager().RemoveUserChangedListener(mCurrentUserChangeListener);
			mCurrentUserChangeListener = null;
			}
		}
	
	
	
	
	if (mDisplayErrorWin != null)
		{
		mDisplayErrorWin.Destruct();
		mDisplayErrorWin = null;
		}
	
	if (mInitialLoginWin != null)
		{
		mInitialLoginWin.Destruct();
		mInitialLoginWin = null;
		}
	
	// The display net object is unregistered and nulled, so the listener forwarding methods become
	// no-ops from here on.
	if (mDisplayNetObject != null)
		{
		mDisplayNetObject.Unregister();
		mDisplayNetObject = null;
		}
	
	if (mMenuHandlers != null)
		{
		for (int i=0;i < mMenuHandlers.size(); i++)
			{
			mMenuHandlers.elementAt(i).Destruct();
			}
		mMenuHandlers.clear();
		mMenuHandlers = null;
		}
	
	if (mTFTSwitchRotaryManager != null)
		{
		mTFTSwitchRotaryManager.Unregister();
		mTFTSwitchRotaryManager = null;
		}
	
	if (mStatusBarWin != null)
		{
		mStatusBarWin.Destruct();
		mStatusBarWin = null;
		}
	
	if (mStageBoxSelectorManager != null)
		{
		mStageBoxSelectorManager.Unregister();
		mStageBoxSelectorManager.Destruct();
		mStageBoxSelectorManager = null;
		}
	
	mDL5000SystemManager.GetAHNet().GetSystemBuilder().Suspend(false);
	
	// The flag is set last, so HaveWeBeenDestroyedYet reports false for the whole teardown;
	// compareAndSet returning false means it was already set.
	if (ObjectHasBeenDestroyed.compareAndSet(false,true) == false)
		{
		System.out.println("cConnectedDisplayDriver::Destruct() called for a second time.");
		}
	}

public boolean HaveWeBeenDestroyedYet()
	{
	return ObjectHasBeenDestroyed.get();
	}

/**
 * Writes a trace if the object is garbage-collected without Destruct having run.
 */
@Override
protected void finalize() throws Throwable 
	{
    if (ObjectHasBeenDestroyed.get() != true)
    	{
    	if (mTraceManager != null)
    		{
    		mTraceManager.Trace("cConnectedDisplayDriver::finalize Destruct had NOT been called");
    		}
    	}
    super.finalize();
	}

/**
 * Asks the current state's handler for a panel built from its current settings and shows it.
 * PrepareToHaveCurrentPanelShown is called only after the panel is in place.
 */
private void UpdateDisplay()
	{

	if (mMenuHandlers != null)
		{
		if (mMenuHandlers.elementAt(mCurrentState) != null)
			{
			cUtilityMethods.SendTrace("Adding Frame to Panel",mTraceManager,false);
			AddNewPanelToJFrame(mMenuHandlers.elementAt(mCurrentState).CreatePanelFromCurrentSettings());
			mMenuHandlers.elementAt(mCurrentState).PrepareToHaveCurrentPanelShown();
			}
		}
	}

/**
 * This and the four forwarding methods below do nothing while mDisplayNetObject is null, which
 * happens before login completes and after Destruct.
 */
public void AddiChannelSelListener(iChannelSelListener  ChannelSelListener) 
	{
	if (mDisplayNetObject != null) // should only be null if login required
		{
		mDisplayNetObject.AddiChannelSelListener(ChannelSelListener);
		}
	}
public void RemoveChannelSelListener(iChannelSelListener  ChannelSelListener)
	{
	if (mDisplayNetObject != null) // should only be null if login required
		{
		mDisplayNetObject.RemoveChannelSelListener(ChannelSelListener);
		}
	}

public void AddAndNotifyiChannelMixListener(iChannelMixListener ChannelMixListener)
	{
	if (mDisplayNetObject != null) // should only be null if login required
		{
		mDisplayNetObject.AddAndNotifyiChannelMixListener(ChannelMixListener);
		}
	}

public void AddiChannelMixListener(iChannelMixListener ChannelMixListener) 
	{
	if (mDisplayNetObject != null) // should only be null if login required
		{
		mDisplayNetObject.AddiChannelMixListener(ChannelMixListener);
		}
	}

public void RemoveChannelMixListener(iChannelMixListener ChannelMixListener)
	{
	if (mDisplayNetObject != null) // should only be null if login required
		{
		mDisplayNetObject.RemoveChannelMixListener(ChannelMixListener);
		}
	}

public eiDRLiveChannelType GetCurrentiDRLiveChannelType()
	{
	return mChannelType;
	}

/**
 * Maps the stored channel type to a strip type. A mix channel asks the mix configuration whether
 * output mChannelNumber is mono or stereo, and stays UNUSED_CHANNEL if there is no stage box
 * discovery object. DCA and any other unlisted type also fall back to UNUSED_CHANNEL.
 */
public eChannelStripType GetCurrentChannelStripType()
	{
	eChannelStripType ChannelStripType = eChannelStripType.UNUSED_CHANNEL;
	switch (mChannelType)
		{
		case IDR_LIVE_UNUSED_CHANNEL:
			{
			ChannelStripType = eChannelStripType.UNUSED_CHANNEL;
			}
			break;
		case IDR_LIVE_INPUT_CHANNEL:
			{
			ChannelStripType = eChannelStripType.INPUT_CHANNEL;
			}
			break;
		case IDR_LIVE_MIX_CHANNEL:
			{
			// need to check to see if the mix is mono or stereo
			if (mStageBoxDiscoveryObject != null)
				{
				ChannelStripType = mStageBoxDiscoveryObject.GetMixConfiguration().GetChannelStripTypeFromMixOutputNumber(mChannelNumber);
				}
			}
			break;
		case IDR_LIVE_MONO_FX_CHANNEL:
			{
			ChannelStripType = eChannelStripType.MONO_FX_CHANNEL;
			}
			break;
		case IDR_LIVE_STEREO_FX_CHANNEL:
			{
			ChannelStripType = eChannelStripType.STEREO_FX_CHANNEL;
			}
			break;
		case IDR_LIVE_FX_RETURN_CHANNEL:
			{
			ChannelStripType = eChannelStripType.FX_RETURN_CHANNEL;
			}
			break;
		case IDR_LIVE_OUTPUT_CHANNEL:
			{
			ChannelStripType = eChannelStripType.OUTPUT_CHANNEL;
			}
			break;
		}
	return ChannelStripType;
	}

public int GetCurrentChannelNumber()
	{
	return mChannelNumber;
	}

/**
 * Always updates the error text. Only on the change from hidden to visible does it remove the
 * current panel, save and disable the screen-mode switches, detach the window's controllers and
 * popups, and display the error window; repeated errors only change the text.
 */
public synchronized void DisplayError(String Error)
	{
	CreateDisplayErrorWin(Error);
	if (mDisplayErrorVisible.get() != true)
		{
		mDisplayErrorVisible.set(true);
		if (mBackgroundPanel != null) 
			{
			mDL5000SystemManager.RemoveComponent(mBackgroundPanel,eDisplayState.CONNECTED);
			}
		
		if (mTFTSwitchRotaryManager != null)
			{
			// remember and then disable all the screen mode switches
			mWereScreenModeSwitchesEnabled = mTFTSwitchRotaryManager.AreScreenModeSwitchesEnabled();
			mTFTSwitchRotaryManager.EnableScreenModeSwitches(false);
			}
		else
			{
			// With no rotary manager there is nothing to save, so the flag returns to true for the
			// restore.
			mWereScreenModeSwitchesEnabled = true;
			}
		// remove all the existing listeners on the screen display
		if (mBackgroundPanel instanceof cWindowBase)
			{
			((cWindowBase)mBackgroundPanel).DisconnectAllControllers(false);
			((cWindowBase)mBackgroundPanel).AboutToHidePopups(eAboutToHideOptions.HIDE_ALL);
			((cWindowBase)mBackgroundPanel).AboutToHideWindow();
			}
		else if (mPanel instanceof cWindowBase)
			{
			((cWindowBase)mPanel).DisconnectAllControllers(false);
			((cWindowBase)mPanel).AboutToHidePopups(eAboutToHideOptions.HIDE_ALL);
			((cWindowBase)mPanel).AboutToHideWindow();
			}
		
		mDL5000SystemManager.DisplayComponent(mDisplayErrorWin,eDisplayState.CONNECTED);
		}
	}

/**
 * Reverses DisplayError: removes the error window and detaches its controllers, redisplays the
 * last background panel (including one stored while the error was visible), reattaches the window,
 * and restores the switches.
 */
public synchronized void HideDisplayErrorWin()
	{
	if (mDisplayErrorVisible.get())
		{
		mDisplayErrorVisible.set(false);
		mDL5000SystemManager.RemoveComponent(mDisplayErrorWin,eDisplayState.CONNECTED);
		// remove all the existing listeners on the screen display
		mDisplayErrorWin.DisconnectAllControllers(false);
		mDisplayErrorWin.AboutToHidePopups(eAboutToHideOptions.HIDE_ALL);
		mDisplayErrorWin.AboutToHideWindow();
		
		if (mBackgroundPanel != null) 
			{
			mDL5000SystemManager.DisplayComponent(mBackgroundPanel,eDisplayState.CONNECTED);
			}
		
		if (mBackgroundPanel instanceof cWindowBase)
			{
			((cWindowBase)mBackgroundPanel).AboutToShowWindow(); // add the listeners back in again
			}
		else if (mPanel instanceof cWindowBase)
			{
			((cWindowBase)mPanel).AboutToShowWindow();
			}
		if (mTFTSwitchRotaryManager != null)
			{
			// add back the screen mode switches
			mTFTSwitchRotaryManager.EnableScreenModeSwitches(mWereScreenModeSwitchesEnabled);
			}
		}
	}

/**
 * Creates the error window on first use; after that it only replaces the message.
 */
private void CreateDisplayErrorWin(String Error)
	{

		if (mDisplayErrorWin == null)
			{
			mDisplayErrorWin = new cDisplayErrorWin(Error,mDL5000SystemManager,this);
			}
		else
			{
			mDisplayErrorWin.SetError(Error);
			}
	
	}
	
/**
 * Records the selected channel and, while a channel state (0 to 4) is active, moves to the state
 * matching its type and refreshes the screen. In FX screen mode only FX channel types rebuild the
 * screen. In every other screen mode the channel is recorded but the display does not change.
 */
public void ChannelSelSwitchPressed(eiDRLiveChannelType ChannelType, int ChannelNumber, eChannelStripType ChannelStripType, int ChannelTypeNumber, boolean Stereo)
	{
	if (HaveWeBeenDestroyedYet())
		{
		return;
		}
	if ((ChannelType == eiDRLiveChannelType.IDR_LIVE_STEREO_FX_CHANNEL) || (ChannelType == eiDRLiveChannelType.IDR_LIVE_FX_RETURN_CHANNEL))
		{
		// Integer division: for example, stereo FX channel 7 is stored as 3, and channel 6 as 3
		// too.
		ChannelNumber /= 2; // stereo FX and FX return numbers are halved
		}
	
	mChannelType = ChannelType;
	mChannelNumber = ChannelNumber;
	mStereo = Stereo;
	int NewState = mCurrentState;
	switch (mCurrentState)
		{
		case cDisplayDriverState.STATE_DISPLAYING_INPUT_CHANNEL:
		case cDisplayDriverState.STATE_DISPLAYING_MIX_CHANNEL:
		case cDisplayDriverState.STATE_DISPLAYING_DCA_CHANNEL:
		case cDisplayDriverState.STATE_DISPLAYING_FX_CHANNEL:
		case cDisplayDriverState.STATE_DISPLAYING_UNUSED_CHANNEL:
			{
			if (mChannelType == eiDRLiveChannelType.IDR_LIVE_INPUT_CHANNEL)
				{
				NewState = cDisplayDriverState.STATE_DISPLAYING_INPUT_CHANNEL;
				}
			else if (mChannelType == eiDRLiveChannelType.IDR_LIVE_MIX_CHANNEL)
				{
				NewState = cDisplayDriverState.STATE_DISPLAYING_MIX_CHANNEL;
				}
			else if (mChannelType == eiDRLiveChannelType.IDR_LIVE_MONO_FX_CHANNEL)
				{
				NewState = cDisplayDriverState.STATE_DISPLAYING_FX_CHANNEL;
				}
			else if (mChannelType == eiDRLiveChannelType.IDR_LIVE_STEREO_FX_CHANNEL)
				{
				NewState = cDisplayDriverState.STATE_DISPLAYING_FX_CHANNEL;
				}
			else if (mChannelType == eiDRLiveChannelType.IDR_LIVE_FX_RETURN_CHANNEL)
				{
				NewState = cDisplayDriverState.STATE_DISPLAYING_FX_CHANNEL;
				}
			else if (mChannelType == eiDRLiveChannelType.IDR_LIVE_UNUSED_CHANNEL)
				{
				NewState = cDisplayDriverState.STATE_DISPLAYING_UNUSED_CHANNEL;
				}
			else if (mChannelType == eiDRLiveChannelType.IDR_LIVE_DCA_CHANNEL)
				{
				NewState = cDisplayDriverState.STATE_DISPLAYING_DCA_CHANNEL;
				}
			// The outgoing handler is told its panel is about to be hidden before the index moves
			// to the new handler.
			if (mCurrentState != NewState)
				{
				if (mMenuHandlers.elementAt(mCurrentState) != null)
					{
					mMenuHandlers.elementAt(mCurrentState).PrepareToHaveCurrentPanelHidden();
					}
				mCurrentState = NewState;
				}
			
			// The FX handler also needs the channel type; other channel handlers get only the
			// number and stereo flag.
			if (mMenuHandlers != null)
				{
				if (mMenuHandlers.elementAt(mCurrentState) instanceof cFXMenuHandler)
					{
					((cFXMenuHandler)mMenuHandlers.elementAt(mCurrentState)).FXChannelChanged(mChannelType, mChannelNumber, mStereo);
					}
				else if (mMenuHandlers.elementAt(mCurrentState) instanceof iChannelMenuHandler)
					{
					((iChannelMenuHandler)mMenuHandlers.elementAt(mCurrentState)).ChannelChanged(mChannelNumber, mStereo);
					}
				}
			UpdateDisplay();
			}
			break;
		case cDisplayDriverState.STATE_DISPLAYING_FX_SCREEN_MODE:
			{
			// if the current screen is an FX screen and the channel selected is one of the FX channel types then rebuild the screen with these parameters 
			if ((mChannelType == eiDRLiveChannelType.IDR_LIVE_MONO_FX_CHANNEL) || 
					(mChannelType == eiDRLiveChannelType.IDR_LIVE_STEREO_FX_CHANNEL) || 
					(mChannelType == eiDRLiveChannelType.IDR_LIVE_FX_RETURN_CHANNEL))
				{
				if (mMenuHandlers != null)
					{
					if (mMenuHandlers.elementAt(mCurrentState) instanceof cFXMenuHandler)
						{
						((cFXMenuHandler)mMenuHandlers.elementAt(mCurrentState)).FXChannelChanged(mChannelType, mChannelNumber, mStereo);
						}
					}
				UpdateDisplay();
				}
			}
			break;
		}
	}

/**
 * Maps a TFT switch to a state. NONE returns to the channel view that fits the stored channel type
 * and asks the display net object to send a channel select message. Nothing is rebuilt unless the
 * state actually changes, so pressing the active mode again has no effect.
 */
public void ScreenModeSwitchPressed(eTFTSwitchStates SwitchState)
	{
	if (HaveWeBeenDestroyedYet())
		{
		return;
		}
	cUtilityMethods.SendTrace("cConnectedDisplayDriver::ScreenModeSwitchPressed(" + SwitchState + ") mCurrentState:" + mCurrentState + " mChannelType:" + mChannelType,mTraceManager,false);
	int NewState = mCurrentState;
	switch (SwitchState)
		{
		case TFT_STATE_RADIO_SWITCH_NONE:
			{
			switch (mChannelType)
				{
				case IDR_LIVE_INPUT_CHANNEL:
					{
					NewState = cDisplayDriverState.STATE_DISPLAYING_INPUT_CHANNEL; 
					}
					break;
				case IDR_LIVE_MIX_CHANNEL:
					{
					NewState = cDisplayDriverState.STATE_DISPLAYING_MIX_CHANNEL; 
					}
					break;
				case IDR_LIVE_MONO_FX_CHANNEL:
				case IDR_LIVE_STEREO_FX_CHANNEL:
				case IDR_LIVE_FX_RETURN_CHANNEL:
					{
					NewState = cDisplayDriverState.STATE_DISPLAYING_FX_CHANNEL; 
					}
					break;
				case IDR_LIVE_DCA_CHANNEL:
					{
					NewState = cDisplayDriverState.STATE_DISPLAYING_DCA_CHANNEL; 
					}
					break;
				default:
					{
					NewState = cDisplayDriverState.STATE_DISPLAYING_UNUSED_CHANNEL; 
					}
					break;
				}
			mDisplayNetObject.SendChannelSelectMessage();
			}
			break;
		case TFT_STATE_RADIO_SWITCH_METERS:
			{
			NewState = cDisplayDriverState.STATE_DISPLAYING_METERS;
			}
			break;
		case TFT_STATE_RADIO_SWITCH_PAFL:
			{
			NewState = cDisplayDriverState.STATE_DISPLAYING_PAFL;
			}
			break;
		case TFT_STATE_RADIO_SWITCH_ROUTING:
			{
			NewState = cDisplayDriverState.STATE_DISLAYING_ROUTING;
			}
			break;
		case TFT_STATE_RADIO_SWITCH_OUTPUTS:
			{
			NewState = cDisplayDriverState.STATE_DISLAYING_OUTPUTS;
			}
			break;
		case TFT_STATE_RADIO_SWITCH_FX:
			{
			NewState = cDisplayDriverState.STATE_DISPLAYING_FX_SCREEN_MODE;
			}
			break;
		case TFT_STATE_RADIO_SWITCH_SHOW_CONTROL:
			{
			NewState = cDisplayDriverState.STATE_DISPLAYING_SHOW_CONTROL;
			}
			break;
		case TFT_STATE_RADIO_SWITCH_NAMES_COLOURS:
			{
			NewState = cDisplayDriverState.STATE_DISLAYING_NAMES_COLOURS;
			}
			break;
		case TFT_STATE_RADIO_SWITCH_MIX_SETUP:
			{
			NewState = cDisplayDriverState.STATE_DISPLAYING_MIX_SETUP;
			}
			break;
		case TFT_STATE_RADIO_SWITCH_SURFACE_SETUP:
			{
			NewState = cDisplayDriverState.STATE_DISPAYING_SURFACE_SETUP;
			}
			break;
		case TFT_STATE_RADIO_SWITCH_UTILITY:
			{
			NewState = cDisplayDriverState.STATE_DISPLAYING_UTILITY;
			}
			break;
		default:
			{
			NewState = cDisplayDriverState.STATE_DISPLAYING_INVALID;
			}
			break;
		}
	if (mCurrentState != NewState)
		{
		if (mMenuHandlers != null)
			{
			if (mMenuHandlers.elementAt(mCurrentState) != null)
				{
				mMenuHandlers.elementAt(mCurrentState).PrepareToHaveCurrentPanelHidden();
				}
			}
		mCurrentState = NewState;
		
		if (mMenuHandlers != null)
			{
			// On entering FX screen mode, a stored FX channel is shown directly; for any other
			// channel type the handler is told only that the FX screen was selected.
			if (mMenuHandlers.elementAt(mCurrentState) instanceof cFXMenuHandler)
				{
				// need to check the current channel type in case in a state of displayFx but no FX Screen selected
				if ((mChannelType == eiDRLiveChannelType.IDR_LIVE_MONO_FX_CHANNEL) || 
						(mChannelType == eiDRLiveChannelType.IDR_LIVE_STEREO_FX_CHANNEL) || 
						(mChannelType == eiDRLiveChannelType.IDR_LIVE_FX_RETURN_CHANNEL))
					{
					((cFXMenuHandler)mMenuHandlers.elementAt(mCurrentState)).FXChannelChanged(mChannelType,mChannelNumber,mStereo);
					}
				else
					{
					((cFXMenuHandler)mMenuHandlers.elementAt(mCurrentState)).FXScreenSelected();
					}
				}
			else if (mMenuHandlers.elementAt(mCurrentState) instanceof iChannelMenuHandler)
				{
				((iChannelMenuHandler)mMenuHandlers.elementAt(mCurrentState)).ChannelChanged(mChannelNumber, mStereo);
				}
			}
		
		
		UpdateDisplay();
		}
	}

/**
 * Acts only on presses (SwitchState true) while an input or mix channel is shown, and only when no
 * copy, paste or reset switch is held. The channel handler decides whether the request changes its
 * view; the display is rebuilt only if it does.
 */
public void ProcessingSelectSwitchPressed(int ProcSelSwitchPressedDisplayRequest,boolean SwitchState)
	{
	if (HaveWeBeenDestroyedYet())
		{
		return;
		}
	cUtilityMethods.SendTrace("cConnectedDisplayDriver::ProcessingSelectSwitchPressed(" + ProcSelSwitchPressedDisplayRequest + ", " + SwitchState + ") mCurrentState:" + mCurrentState,mTraceManager,false);

	if (mCopySwitch || mPasteSwitch || mResetSwitch)
		{
		return;
		}
	// only change if the current state is a mix/input channel
	if (SwitchState && ((mCurrentState == cDisplayDriverState.STATE_DISPLAYING_INPUT_CHANNEL) || (mCurrentState == cDisplayDriverState.STATE_DISPLAYING_MIX_CHANNEL)))
		{
		if (mMenuHandlers != null)
			{
			if (mMenuHandlers.elementAt(mCurrentState) instanceof iChannelMenuHandler)
				{
				if (((iChannelMenuHandler)mMenuHandlers.elementAt(mCurrentState)).StateChangeRequired(ProcSelSwitchPressedDisplayRequest))
					{
					((iChannelMenuHandler)mMenuHandlers.elementAt(mCurrentState)).ChangeState(ProcSelSwitchPressedDisplayRequest);
					UpdateDisplay();	
					}
				}	
			}
		}
	}

public void SetCopySwitch(boolean On)
	{
	mCopySwitch = On;
	}

public void SetPasteSwitch(boolean On)
	{
	mPasteSwitch = On;
	}

public void SetResetSwitch(boolean On)
	{
	mResetSwitch = On;
	}

public cTFTSwitchRotaryManager GetTFTSwitchRotaryManager() 
	{
	return mTFTSwitchRotaryManager;
	}

public cStatusBarWin GetStatusBarWin()
	{
	return mStatusBarWin;
	}

public cBusyStatusManager GetBusyStatusManager()
	{
	return mBusyStatusManager;
	}

/**
 * Switches both reclaim methods on or off; it is on by default.
 */
public void SetMemoryReclaimOn(boolean Reclaim)
	{
	mMemoryReclaimOn = Reclaim;
	}

/**
 * Frees the reclaimable memory of the mix setup and routing handlers; it does nothing after
 * Destruct or while reclaim is off.
 */
public void ClearReclaimableMemory()
	{
	if (HaveWeBeenDestroyedYet())
		{
		return;
		}
	if (!mMemoryReclaimOn)
		{
		return;
		}
	
	for (cMenuHandlerBase MH: mReclaimableHandlers)
		{
		MH.FreeReclaimable();
		}
	}

/**
 * Rebuilds the reclaimable handlers' panels in the background through a new pre-create manager,
 * which is tracked and started the same way as in DoPreCreate.
 */
public void ReinitReclaimableMemory()
	{
	if (HaveWeBeenDestroyedYet())
		{
		return;
		}
	
	if (!mMemoryReclaimOn)
		{
		return;
		}
	
	cPreCreateManager rpcm = new cPreCreateManager(this, mTraceManager);
    for (iMenuHandler MenuHandler : mReclaimableHandlers)
		{
    	rpcm.AddHandler(MenuHandler);
		}
    
    synchronized (mPreCreateManagers)
    	{
    	mPreCreateManagers.add(rpcm);
    	}
    
    rpcm.StartPreCreate();

	}

/**
 * Called by a pre-create manager when its jobs are done. The contains check makes a repeated or
 * unknown manager harmless.
 */
public void AllJobsFinished(cPreCreateManager pcm)
	{
	// remove from array the precreatemanager as we have now finished with it
	synchronized (mPreCreateManagers)
		{
		if (mPreCreateManagers.contains(pcm))
			{
			mPreCreateManagers.remove(pcm);
			}
		}
	}

}
