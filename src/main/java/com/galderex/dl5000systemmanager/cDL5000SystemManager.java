/*
 * Runs the whole single-window application: it builds the frame and the services that last for the
 * process, then drives the connection to the surface and the stage box and switches the screen as
 * each step completes. Control passes from the constructor to StartConnection, then
 * PostSimContinueCreation, ShowConnectProgressScreen and ConnectToDL5000; the surface discovery
 * object calls DL5000InitialEnquiryComplete, which moves on to the stage box, and
 * MasterChannelMapperDiscoveryInitialEnquiryComplete chooses the connected or unconnected screen.
 * Each screen change goes through SetDisplayState, so a refused transition is only traced. Popups
 * go through one glass-pane popup manager, and warning messages are chained: each acknowledgement
 * in ActOnMessageReturn calls DisplayWarningMessages for the next one. Teardown runs in
 * InvokeAndWaitDestruct, which keeps the frame and the permanent services so a restart can
 * reconnect, while FullShutdownSystemManager also ends those services and exits the VM.
 */
package com.galderex.dl5000systemmanager;

import com.galderex.ahnet.cAHNet;
import com.galderex.common.SwingWorker;
import com.galderex.common.cDefines;
import com.galderex.common.cJavaHelpLoader;
import com.galderex.common.cStringDurationWrapper;
import com.galderex.common.cSystemUptimeThread;
import com.galderex.common.cThreadUtils;
import com.galderex.common.cUtilityMethods;
import com.galderex.debugerrortrace.cTraceManager;
import com.galderex.debugerrortrace.iErrorMonitor;
import com.galderex.gui.cFontManager;
import com.galderex.gui.cGlassPanePopupManager;
import com.galderex.gui.cJGlassPane;
import com.galderex.gui.cJTriggeredPopup;
import com.galderex.gui.iDirectPopupMessageParent;
import com.galderex.gui.iPopupManager;
import com.galderex.gui.iPopupMessage;
import com.galderex.gui.iPopupParent;
import com.galderex.gui.iUserControlManager;
import com.galderex.ilive.cAudioSourceDetailsManager;
import com.galderex.ilive.cChannelMapperDiscoveryManager;
import com.galderex.ilive.cChannelNameAndColourManager;
import com.galderex.ilive.cCopyPasteResetManager;
import com.galderex.ilive.cCustomMeterManagerServer;
import com.galderex.ilive.cDL5000DiscoveryObject;
import com.galderex.ilive.cDiscoveryObjectBase;
import com.galderex.ilive.cDiscoveryObjectBase.eConnectionErrorCode;
import com.galderex.ilive.cDiscoveryObjectBase.eConnectionStatus;
import com.galderex.ilive.cExpanderMapper;
import com.galderex.ilive.cHostNameResolver;
import com.galderex.ilive.cLastShowRecalledManagerServer;
import com.galderex.ilive.cLibraryManager;
import com.galderex.ilive.cMIDISettingsManager;
import com.galderex.ilive.cPatchIntermediateManager;
import com.galderex.ilive.cPatchNameDescriptionManager;
import com.galderex.ilive.cQuickMenuStringManagerServer;
import com.galderex.ilive.cRS485DeviceBrowser;
import com.galderex.ilive.cSPIConfigBean;
import com.galderex.ilive.cSceneSafesManager;
import com.galderex.ilive.cSim;
import com.galderex.ilive.cSourceSelectOptionsManager;
import com.galderex.ilive.cStageBoxDiscoveryObject;
import com.galderex.ilive.cUSBHotplugManager;
import com.galderex.ilive.cVersion;
import com.galderex.ilive.cXMLFileManager;
import com.galderex.ilive.ciDRLiveMeteringRepeaterManager;
import com.galderex.ilive.ciLiveIdentity;
import com.galderex.ilive.ciLiveIdentity.eDRBoxType;
import com.galderex.ilive.ciLiveIdentity.eExpanderMixRackType;
import com.galderex.ilive.ciLiveManagerBase;
import com.galderex.ilive.ciLiveOptionsManagerServer;
import com.galderex.ilive.fxunits.cFXUnitIOModeMonitor;
import com.galderex.ilive.iBusyStatusManager;
import com.galderex.ilive.iCustomMeterManager;
import com.galderex.ilive.iLastShowRecalledManager;
import com.galderex.ilive.iLiveOptionsManager;
import com.galderex.ilive.iQuickMenuStringManager;
import com.galderex.ilive.optioncards.cOptionCardManager;
import com.galderex.ilive.popupmessage.cMessagePanel;
import com.galderex.ilive.popupmessage.cMessagePanel.eMessageIcon;
import com.galderex.ilive.popupmessage.cMessagePanel.eMessageType;
import com.galderex.ilive.popupmessage.cTimeOutMessagePanel;
import com.galderex.ilive.touchcontroller.cMIDIControlMapper;
import com.galderex.ilive.touchcontroller.iCommandFactory;

import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.KeyEventDispatcher;
import java.awt.KeyboardFocusManager;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.awt.image.MemoryImageSource;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.net.InetAddress;
import java.rmi.Naming;
import java.util.Iterator;
import java.util.Vector;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

/**
 * <code>cDL5000SystemManager</code> system manager running on the SBC.
 */
public class cDL5000SystemManager extends ciLiveManagerBase<JFrame> implements iDirectPopupMessageParent
{
	private static final boolean CONNECT_TO_SIM = false;
	private static final boolean LOG_EVENT_DURATIONS = false;
	/**
	 * Marker file read by DisplayWarningMessages: if it exists, the file system corrupt warning is
	 * shown, and the file is deleted once that warning is acknowledged.
	 */
	private static final String FSCKFAILED = "/home/dsl/.fsckfailed";
	/**
	 * Marker file read by DisplayWarningMessages: if it exists, the file system checked message is
	 * shown, and the file is deleted once that message is acknowledged.
	 */
	private static final String AHFORCEFSCK = "/ahforcefsck";

	/**
	 * Set in the constructor on the SBC when the shutdown marker file is missing, and cleared by
	 * DisplayWarningMessages once the shutdown warning is queued.
	 */
	private boolean mWasNotShutdownProperly;
	private cMessagePanel mShutdownMessage;
	/**
	 * One-shot test flag: DisplayWarningMessages clears it before looking for the marker file, so
	 * the check runs at most once per process.
	 */
	private boolean mPerformFileSystemCheckedOKTest = true;
	private cMessagePanel mFileSystemCheckedMessage;
	private File mFsckSucceded;
	/**
	 * One-shot test flag that is cleared before FSCKFAILED is looked at, so the corruption check
	 * also runs at most once per process.
	 */
	private boolean mPerformFileSystemCorruptTest = true;
	private cMessagePanel mDiskCheckFailedMessage;
	private File mFsckFailed;
	private cMessagePanel mSlaveRemovedMessage;
	private cMessagePanel mExpanderRemovedMessage;
	/**
	 * Kept so that a deferred expander message can be rebuilt later from the type that was removed
	 * most recently.
	 */
	private eExpanderMixRackType mLastExpanderRemoved;
	/**
	 * Pending flag: set when a slave removal is reported while a popup is showing, and consumed by
	 * DisplayWarningMessages.
	 */
	private boolean mSlaveRemoved;
	/**
	 * Pending flag for expander removal that works the same way as mSlaveRemoved.
	 */
	private boolean mExpanderRemoved;
	private cGlassPanePopupManager mPopupManager;
	private cDL5000EventLogManager mEventLogManager;
	private cErrorManager mErrorManager;
	/**
	 * Gate for DisplayError; it stays false until SetDisplayErrorEnabled(true) is called, so
	 * errors reported earlier are dropped.
	 */
	private final AtomicBoolean mDisplayErrorEnabled = new AtomicBoolean(false);
	/**
	 * Holds the watcher threads that DisplayError creates while no display driver is set;
	 * InvokeAndWaitFullShutdown terminates each non-null entry.
	 */
	private Vector<cDisplayManagerWatcherThread> mDisplayManagerWatcherThreads = new Vector<cDisplayManagerWatcherThread>(1);
	/**
	 * The add, remove and notify paths synchronize on this vector itself.
	 */
	private final Vector<iErrorMonitor> mErrorMonitors = new Vector<iErrorMonitor>(1);
	/**
	 * Assigned on the event thread by SetErrorOccurred and reset to false at the end of
	 * InvokeAndWaitDestruct.
	 */
	private volatile boolean mErrorOccurred = false;
	private final Vector<iTemperatureWatcher> mTemperatureWatchers = new Vector<iTemperatureWatcher>(1);
	private volatile boolean mAtCriticalTemperature = false;
	private final Vector<iPowerStatusWatcher> mPowerStatusWatchers = new Vector<iPowerStatusWatcher>(1);
	private volatile boolean mPowerStatus = false;
	private cSBCBoxId mSBCBoxId;
	private cLastShowRecalledManagerServer mLastShowRecalledManagerServer;
	private cCustomMeterManagerServer mCustomMeterManagerServer;
	private cQuickMenuStringManagerServer mQuickMenuStringManagerServer;
	private ciLiveOptionsManagerServer miLiveOptionsManagerServer;
	private cBorderRepository mBorderRepository; // The image repository
	protected cImageManager mImageManager; // The image Manager
	private iDisplayDriver mDisplayDriver;
	private cXMLFileManager mINIFileManager;
	private cDateTimeManager mDateTimeManager;
	private cJavaHelpLoader mJavaHelpLoader;
	private cCopyPasteResetManager mCopyPasteResetManager;
	private cDL5000CopyPasteButtonInterpreter mCopyPasteButtonInt;
	private cConnectingToHostsProgressWin mConnectingToHostsProgressWin;
	/**
	 * Set true by SetDisplayDriver and false at the start of driver teardown; DisplayError and
	 * GetDisplayDriverSet read it.
	 */
	private AtomicBoolean mDisplayDriverSet = new AtomicBoolean(false);
	private cTimeOutMessagePanel mVerifyTouchCalibrationDialog;
	/**
	 * Set when touch calibration must run first: the constructor then skips StartConnection, and
	 * accepting the calibration in ActOnMessageReturn starts the connection instead.
	 */
	private volatile boolean mNeedToDelayConnection = false;
	private cLocaleManager mLocaleManager;
	private cStripControlManager mStripControlManager;
	/** The glass pane for the whole application */
	public final cJGlassPane mGlassPane = new cJGlassPane();
	/**
	 * On the SBC this is a cursor built from a transparent 16x16 image; elsewhere it is the
	 * default cursor, so hiding has no visible effect there.
	 */
	private Cursor mTransparentCursor;
	/**
	 * Toggled by the F1 and F2 keys in cKeyInterceptor; ConditionalyHideCursor reads it.
	 */
	private boolean mShowCursor = false;
	/**
	 * Decides whether the constructor waits for the RMI engine and whether an error manager is
	 * created.
	 */
	private boolean mRMIRegExists = true;

	/**
	 * Stays null if its constructor throws IllegalArgumentException; GetUpTime then returns an
	 * empty string and the uptime events are skipped.
	 */
	private cSystemUptimeThread mSystemUptimeThread;
	private cDL5000MultiplexerManager mMultiplexerManager;
	private cSim mSim;
	private Vector<cStringDurationWrapper> mStringDurationWrapper;
	private final long mNanoStartTime = System.nanoTime();

	/** Constructor for the <code>cDL5000SystemManager</code>. */
	public cDL5000SystemManager()
	{
		// main posts this constructor to the event thread, so every blocking step below, such as
		// the RMI wait and the fixed sleeps, holds up the event thread.
		cUIDelegateManager.Initialise();
		mFrameContainer = new JFrame();

		// 500 * 1024 * 1024 is 524,288,000 bytes; off the SBC, a maximum heap below that shows the
		// dialog and exits with status 0, while the -Xmx580m it suggests passes.
		if (!cDefines.ARE_WE_EXECUTING_ON_SBC && Runtime.getRuntime().maxMemory() < 500 * 1024 * 1024)
		{
			JOptionPane.showMessageDialog(mFrameContainer, "Please open the application with the script provided," + " \n or with the following command line arguments: " + "\njava -Xms256m -Xmx580m -jar ....", "Incorrect Memory Setting", JOptionPane.ERROR_MESSAGE);
			System.exit(0);
		}

		try
		{
			// A rejected argument leaves mSystemUptimeThread null instead of aborting startup.
			mSystemUptimeThread = new cSystemUptimeThread(cDefines.ALLEN_HEATH_PATH, 10 * 1000);
		}
		catch (IllegalArgumentException iae)
		{
		}

		// RMI is treated as present when /home/dsl/.rmi exists or when the OS type is
		// UBUNTU_10_04.
		mRMIRegExists = cUtilityMethods.CheckFile("/home/dsl/.rmi") || cIdentity.SBC_OS_TYPE == cIdentity.eSBCOperatingSystemType.UBUNTU_10_04;
		if (mRMIRegExists)
		{
			// Wait until the RMI engine is available
			boolean started = false;
			// Sleeps 500 ms before every attempt, so the first lookup runs after half a second; it
			// keeps retrying until Naming.lookup("RMIEngine") succeeds, with no upper bound.
			while (!started)
			{
				try
				{
					Thread.sleep(500);
				}
				catch (Exception e)
				{
				}
				try
				{
					Naming.lookup("RMIEngine");
					started = true;
				}
				catch (Exception e)
				{
				}
			}
		}

		// The frame is sized, shown and given mGlassPane before the permanent components are
		// built, because the popup manager created there is handed both the frame and the glass
		// pane.
		SetScreenProperties();
		CreatePermenantSystemManagerComponents();

		if (cDefines.ARE_WE_EXECUTING_ON_SBC)
		{
			// Only on the SBC: if the OS file update reports that a restart is needed, the trace
			// is flushed, the shutdown marker is written and the host is rebooted, and the
			// constructor returns early without calibration, key handling or connection.
			cOperatingSystemFileUpdateManager OperatingSystemFileUpdateManager = new cOperatingSystemFileUpdateManager(mRMIRegExists, mTraceManager);
			if (OperatingSystemFileUpdateManager.mRestartIsNowRequired)
			{
				FlushAndHaltTrace();

				try
				{
					// Touching the shutdown marker before the reboot means the next start finds
					// it, so no improper-shutdown warning is raised.
					Process Proc = Runtime.getRuntime().exec("sudo touch /home/dsl/.shutdowngood");
					Proc.waitFor();
					Proc = Runtime.getRuntime().exec("sudo shutdown -r now");
					Proc.waitFor();
				}
				catch (Exception ex)
				{
					// A failed command is only printed; the constructor still returns without
					// starting a connection.
					System.err.println("cOperatingSystemFileUpdateManager::UpdateRMI() Exception on Restart after RMI udate - " + ex.getMessage());
				}

				return;
			}
		}

		// May set mNeedToDelayConnection, which decides below whether the connection starts now or
		// after calibration is accepted.
		FirstTimeTouchScreenCalibrationVerification();

		// Installed once for the process; the dispatcher sees key events for every window before
		// they are delivered.
		KeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventDispatcher(new cKeyInterceptor());

		if (cDefines.ARE_WE_EXECUTING_ON_SBC)
		{
			//Only doing this check when we are running on the SBC because 
			//it is possible to terminate the VM and still have it work
			//find out whether we shutdown properly last tim
			File ShutdownTest = new File("/home/dsl/.shutdowngood");
			// ShutdownSBC and RestartSBC both create this marker, so if it is missing the previous
			// run ended without going through them; deleting it makes the next start report the
			// same unless this run writes it again.
			mWasNotShutdownProperly = !ShutdownTest.exists();
			ShutdownTest.delete(); //Remove it again just for safety
		}

		if (!mNeedToDelayConnection)
		{
			// Starts immediately with no delay; the delayed path runs from ActOnMessageReturn once
			// calibration is accepted.
			StartConnection(0);
		}
	}

	/**
	 * Used for the first connection from the constructor or after calibration, and for
	 * reconnection from ContinueRestart, which passes its delay through to
	 * ShowConnectProgressScreen.
	 */
	private void StartConnection(long Delay)
	{
		PostSimContinueCreation(Delay);
	}

	/**
	 * Event duration logging, currently disabled
	 */
	public final synchronized void LogEventDuration(String EventDuration)
	{
	}

	/**
	 * Constructs the non reconnectable components of the system manager
	 */
	private void CreatePermenantSystemManagerComponents()
	{
		if (mEventLogManager == null)
		{
			mEventLogManager = new cDL5000EventLogManager(this);
		}
		if (mTraceManager == null)
		{
			mTraceManager = new cTraceManager(mEventLogManager);
		}
		if (mSystemUptimeThread != null)
		{
			// Sends the uptime event only when the uptime thread was created.
			cUtilityMethods.SendEvent("Startup Uptime: " + GetUpTime(), mTraceManager, false);
		}

		if (mINIFileManager == null)
		{
			mINIFileManager = new cXMLFileManager("DL5000INIFile.xml", mTraceManager);
		}
		// Image manager
		if (mImageManager == null)
		{
			mImageManager = new cImageManager(mTraceManager);
		}

		if (mBorderRepository == null)
		{
			mBorderRepository = new cBorderRepository(mImageManager.mBorderImages, mTraceManager);
		}

		if (mDefaultFontManager == null)
		{
			mDefaultFontManager = new cFontManager(mTraceManager);
		}

		if (mHostNameResolver == null)
		{
			mHostNameResolver = new cHostNameResolver(mTraceManager);
		}

		if (mLocaleManager == null)
		{
			mLocaleManager = new cLocaleManager(mINIFileManager);
		}

		if (mPopupManager == null)
		{
			mPopupManager = new cGlassPanePopupManager(this, GetFrameContainer(), mGlassPane, mTraceManager);
		}

		if (mJavaHelpLoader == null)
		{
			mJavaHelpLoader = new cJavaHelpLoader("help/", "helpset.hs", getClass(), mTraceManager);
		}

		try
		{
			// A fixed 2000 ms pause on the calling thread before the USB hotplug manager is
			// created; an interrupt cuts it short silently.
			Thread.sleep(2000);
		}
		catch (InterruptedException e)
		{
		}

		if (mUSBHotplugManager == null)
		{
			mUSBHotplugManager = new cUSBHotplugManager();
			if (cDefines.ARE_WE_EXECUTING_ON_SBC)
			{
				// On the SBC the hotplug manager watches the /home/dsl/.usbpresent marker and the
				// USB mount point; elsewhere both locations are under cDefines.ALLEN_HEATH_PATH.
				mUSBHotplugManager.SetFileLocations("/home/dsl/.usbpresent", "/mnt/usb-storage/");
			}
			else
			{
				mUSBHotplugManager.SetFileLocations(cDefines.ALLEN_HEATH_PATH + "galderex", cDefines.ALLEN_HEATH_PATH);
			}

			if (mEventLogManager != null)
			{
				// Hands the hotplug manager to the event log manager right after creation, so
				// event logs are stored through the same instance.
				mEventLogManager.SetUSBHotplugManager(mUSBHotplugManager);
			}
		}

		// Without RMI no error manager exists, and StoreErrorString falls back to the trace
		// manager or standard error.
		if (mErrorManager == null && mRMIRegExists)
		{
			mErrorManager = new cErrorManager(this, mUSBHotplugManager, mTraceManager);
		}
	}

	/**
	 * Sets reqd properties on the screen object
	 */
	private void SetScreenProperties()
	{
		mFrameContainer.setGlassPane(mGlassPane);
		mFrameContainer.getContentPane().setBackground(cIdentity.DEFAULT_BACKGROUND_COLOR);
		Dimension ScreenSize;
		// The SBC uses exactly 800x600; off the SBC the size becomes 816x638.
		if (cDefines.ARE_WE_EXECUTING_ON_SBC)
		{
			ScreenSize = new Dimension(800, 600);
		}
		else
		{
			ScreenSize = new Dimension(800 + 16, 600 + 38);
		}
		// Maximum, minimum and preferred sizes are all equal, so pack() always produces this size
		// and the window cannot be resized.
		mFrameContainer.setMaximumSize(ScreenSize);
		mFrameContainer.setMinimumSize(ScreenSize);
		mFrameContainer.setPreferredSize(ScreenSize);
		// DO_NOTHING_ON_CLOSE lets the window listener route a close request through
		// FullShutdownSystemManager, which ends in System.exit(0).
		mFrameContainer.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);

		WindowListener WindowListener = new WindowAdapter()
		{
			@Override
			public void windowClosing(WindowEvent w)
			{
				FullShutdownSystemManager();
			}
		};
		mFrameContainer.addWindowListener(WindowListener);

		if (cDefines.ARE_WE_EXECUTING_ON_SBC)
		{
			// A zero-filled int array in the default ARGB colour model gives every pixel alpha 0,
			// so the 16x16 cursor image is fully transparent.
			int[] pixels = new int[16 * 16];
			Image image = Toolkit.getDefaultToolkit().createImage(new MemoryImageSource(16, 16, pixels, 0, 16));
			mTransparentCursor = Toolkit.getDefaultToolkit().createCustomCursor(image, new Point(0, 0), "invisiblecursor");
		}
		else
		{
			mTransparentCursor = Cursor.getDefaultCursor();
		}

		// Applies the hidden cursor at once, because mShowCursor starts false.
		ConditionalyHideCursor();
		mFrameContainer.pack();
		mFrameContainer.setVisible(true);
	}

	/**
	 * Creates the components that require AHNet
	 */
	private void CreateAHNetComponents()
	{
		String MulticastGroupIPAddress = mINIFileManager.GetNodeValue("$MulticastGroupIP");
		// Only null is replaced with the fixed default group; an empty string stored in the INI
		// file is passed through as is.
		if (MulticastGroupIPAddress == null)
		{
			MulticastGroupIPAddress = "239.0.1.3";
		}
		if (mAHNet == null)
		{
			mAHNet = new cAHNet(this, mHostNameResolver, true, MulticastGroupIPAddress, mTraceManager);
		}
		if (mSBCBoxId == null)
		{
			mSBCBoxId = new cSBCBoxId(this, mAHNet, mTraceManager);
		}
		if (mLibraryManager == null)
		{
			mLibraryManager = new cLibraryManager(this);
		}
		if (mQuickMenuStringManagerServer == null)
		{
			mQuickMenuStringManagerServer = new cQuickMenuStringManagerServer(mAHNet, mTraceManager);
		}
		if (mCustomMeterManagerServer == null)
		{
			mCustomMeterManagerServer = new cCustomMeterManagerServer(mINIFileManager, mAHNet, mTraceManager);
		}
		if (mLastShowRecalledManagerServer == null)
		{
			mLastShowRecalledManagerServer = new cLastShowRecalledManagerServer(mAHNet, mTraceManager);
		}
		if (mRS485DeviceBrowser == null)
		{
			mRS485DeviceBrowser = new cRS485DeviceBrowser(this, mAHNet, "RS485 Device Browser", 1, false, mTraceManager);
		}
		if (miLiveOptionsManagerServer == null)
		{
			miLiveOptionsManagerServer = new ciLiveOptionsManagerServer(mINIFileManager, mAHNet, mTraceManager);
		}
		if (mDateTimeManager == null)
		{
			mDateTimeManager = new cDateTimeManager(this);
		}
	}

	@Override
	protected void FlushAndHaltTrace()
	{
		// Runs only when both exist, and nulls the thread afterwards, so a second call sends no
		// further shutdown uptime event and GetUpTime then returns an empty string.
		if (mSystemUptimeThread != null && mTraceManager != null)
		{
			mSystemUptimeThread.Terminate();
			cUtilityMethods.SendEvent("Shutdown Uptime: " + GetUpTime(), mTraceManager, false);
			mSystemUptimeThread = null;
		}
		// The superclass completes the flush and halt after the final uptime event has been sent.
		super.FlushAndHaltTrace();
	}

	/**
	 * Fresh start for the Manager and associated system
	 */
	@Override
	protected void ContinueRestart(long Delay)
	{
		// Destruct tears down the connection-scoped objects; the frame, trace manager and other
		// permanent components stay, and StartConnection rebuilds the rest.
		Destruct();
		StartConnection(Delay);
	}

	/**
	 * Displays the connecting progress screen and then connects to the surface
	 */
	private void ShowConnectProgressScreen(final long Delay)
	{
		// SetDisplayState returns false when the transition to CONNECTING is refused; then nothing
		// is shown and no connection is attempted, and only a trace is sent.
		if (SetDisplayState(eDisplayState.CONNECTING))
		{
			cUtilityMethods.SendTrace("cDL5000SystemManager:ShowConnectProgressScreen()", mTraceManager, false);
			mConnectingToHostsProgressWin = new cConnectingToHostsProgressWin(this);
			DisplayComponent(mConnectingToHostsProgressWin, eDisplayState.CONNECTING);
			mConnectingToHostsProgressWin.EnableScreen();

			// ConnectToDL5000 runs in a later event-queue task instead of inline; a positive Delay
			// is slept on the event thread, so the UI does not respond for that many milliseconds.
			SwingUtilities.invokeLater(new Runnable()
			{
				public void run()
				{
					if (Delay > 0)
					{
						try
						{
							Thread.sleep(Delay);
						}
						catch (InterruptedException e)
						{
						}
					}
					ConnectToDL5000();
				}
			}
			);
		}
		else
		{
			cUtilityMethods.SendTrace("cDL5000SystemManager::ShowConnectProgressScreen() denied access, GetDisplayState():" + GetDisplayState(), mTraceManager, true);
		}
	}

	/**
	 * Displays the power down screen and stops comms and tracing
	 */
	private void ShowShutDownScreen()
	{
		// Only an accepted transition shows the power-down window and stops find-me and lost-comms
		// handling; repeated calls while already in SHUTDOWN are silent, and other refusals are
		// traced as errors.
		if (SetDisplayState(eDisplayState.SHUTDOWN))
		{
			DisplayComponent(new cPowerDownWin(mTraceManager), eDisplayState.SHUTDOWN);
			if (mAHNet != null)
			{
				mAHNet.StopFindMeThread();
				mAHNet.StopLostComms();
			}
			// The trace is halted last, after the comms threads that could still trace have been
			// stopped.
			FlushAndHaltTrace();
		}
		else if (GetDisplayState() != eDisplayState.SHUTDOWN)
		{
			cUtilityMethods.SendTrace("cDL5000SystemManager::ShowShutDownScreen() denied access, GetDisplayState():" + GetDisplayState(), mTraceManager, true);
		}
	}


	@Override
	protected void AllConnectionsEstablished()
	{
		// The stage box discovery object is registered with the RS485 browser and the FX IO mode
		// monitor before the managers that depend on it. CreateExpanderMapper names its
		// assignments from the stage box host name, and CreateOptionCardManager stores its manager
		// in slot 0 of mStageBoxOptionCardManagers.
		mRS485DeviceBrowser.AddDiscoveryObject(GetStageBoxDiscoveryObject());
		mFXUnitIOModeMonitor = new cFXUnitIOModeMonitor(GetStageBoxDiscoveryObject(), mAHNet, mTraceManager);
		CreateChannelMapperDiscoveryManager();
		CreateExpanderMapper();
		CreateSourceSelectOptionsManager();
		CreateMIDISettingsManager();
		CreateOptionCardManager();
		CreateSceneSafeManager();

		// Created last, from both the surface and the stage box discovery objects.
		mUserProfileManager = new cDL5000UserProfileManager(mDL5000DiscoveryObject, GetStageBoxDiscoveryObject());
	}


	/**
	 * Displays disconnected state
	 */
	@Override
	protected void DisplayUnConnectedState(eDisplayState DisplayState)
	{
		//Unblock the busy status here because we do not know what state
		//it was in before
		iBusyStatusManager BusyStatusManager = GetBusyStatusManager();
		if (BusyStatusManager != null)
		{
			BusyStatusManager.UnBlockInput();
		}

		// Each error class is scanned over the stage boxes separately, and the cause is then
		// picked by priority: slave-to-slave, slave position filled, version mismatch, boot code,
		// invalid firmware, and otherwise plain connection failure.
		boolean MixRackSlaveToSlaveError = false;
		for (Iterator<cStageBoxDiscoveryObject> StageBoxDiscoveryObjects = GetCreatedStageBoxDiscoveryObjects(); StageBoxDiscoveryObjects.hasNext();)
		{
			cStageBoxDiscoveryObject StageBoxDiscoveryObject = StageBoxDiscoveryObjects.next();
			if (StageBoxDiscoveryObject.GetConnectionStatus() == eConnectionStatus.CONNECTION_FAILED &&
					StageBoxDiscoveryObject.GetConnectionErrorCode() == eConnectionErrorCode.MULTI_MIXRACK_CONNECTION_ERROR_SLAVE_TO_SLAVE)
			{
				MixRackSlaveToSlaveError = true;
				// The event logger is connected for every slave-to-slave failure found, even
				// though only the cause is passed on.
				ConnectStageBoxEventLogger(StageBoxDiscoveryObject);
			}
		}
		boolean MixRackPositionFilledError = false;
		for (Iterator<cStageBoxDiscoveryObject> StageBoxDiscoveryObjects = GetCreatedStageBoxDiscoveryObjects(); StageBoxDiscoveryObjects.hasNext();)
		{
			cStageBoxDiscoveryObject StageBoxDiscoveryObject = StageBoxDiscoveryObjects.next();
			if (StageBoxDiscoveryObject.GetConnectionStatus() == eConnectionStatus.CONNECTION_FAILED &&
					StageBoxDiscoveryObject.GetConnectionErrorCode() == eConnectionErrorCode.MULTI_MIXRACK_CONNECTION_ERROR_SLAVE_POSITION_FILLED)
			{
				MixRackPositionFilledError = true;
			}
		}
		boolean VersionMisMatch = false;
		// A version mismatch can come from the surface or from any stage box; either one sets the
		// same flag.
		if (mDL5000DiscoveryObject != null && mDL5000DiscoveryObject.GetConnectionStatus() == eConnectionStatus.CONNECTION_FAILED &&
				mDL5000DiscoveryObject.GetConnectionErrorCode() == eConnectionErrorCode.VERSION_MISMATCH_ERROR)
		{
			VersionMisMatch = true;
		}
		for (Iterator<cStageBoxDiscoveryObject> StageBoxDiscoveryObjects = GetCreatedStageBoxDiscoveryObjects(); StageBoxDiscoveryObjects.hasNext();)
		{
			cStageBoxDiscoveryObject StageBoxDiscoveryObject = StageBoxDiscoveryObjects.next();
			if (StageBoxDiscoveryObject.GetConnectionStatus() == eConnectionStatus.CONNECTION_FAILED &&
					StageBoxDiscoveryObject.GetConnectionErrorCode() == eConnectionErrorCode.VERSION_MISMATCH_ERROR)
			{
				VersionMisMatch = true;
			}
		}
		boolean BootCodeError = false;
		// For boot code errors the event logger of each failing unit is connected, surface and
		// stage boxes alike, even when a higher-priority cause is chosen below.
		if (mDL5000DiscoveryObject != null && mDL5000DiscoveryObject.GetConnectionStatus() == eConnectionStatus.CONNECTION_FAILED &&
				mDL5000DiscoveryObject.GetConnectionErrorCode() == eConnectionErrorCode.BOOT_CODE_ERROR)
		{
			BootCodeError = true;
			ConnectSurfaceEventLogger();
		}
		for (Iterator<cStageBoxDiscoveryObject> StageBoxDiscoveryObjects = GetCreatedStageBoxDiscoveryObjects(); StageBoxDiscoveryObjects.hasNext();)
		{
			cStageBoxDiscoveryObject StageBoxDiscoveryObject = StageBoxDiscoveryObjects.next();
			if (StageBoxDiscoveryObject.GetConnectionStatus() == eConnectionStatus.CONNECTION_FAILED &&
					StageBoxDiscoveryObject.GetConnectionErrorCode() == eConnectionErrorCode.BOOT_CODE_ERROR)
			{
				BootCodeError = true;
				ConnectStageBoxEventLogger(StageBoxDiscoveryObject);
			}
		}

		eIncompleteConnectionType Cause;
		// Example: a surface VERSION_MISMATCH together with a stage box SLAVE_POSITION_FILLED
		// gives MULTI_BOX_CONNECTION_ERROR_SLAVE_POSITION_FILLED, because the position check comes
		// earlier in the chain.
		if (MixRackSlaveToSlaveError)
		{
			Cause = eIncompleteConnectionType.MULTI_BOX_CONNECTION_ERROR_SLAVE_TO_SLAVE;
		}
		else if (MixRackPositionFilledError)
		{
			Cause = eIncompleteConnectionType.MULTI_BOX_CONNECTION_ERROR_SLAVE_POSITION_FILLED;
		}
		else if (VersionMisMatch)
		{
			Cause = eIncompleteConnectionType.FIRMWARE_VERSION_MISMATCH;
		}
		else if (BootCodeError)
		{
			Cause = eIncompleteConnectionType.BOOT_CODE_ERROR;
		}
		else if (cIdentity.SBC_BOX_TYPE == eDRBoxType.DRBOX_TYPE_AAEON_1Ghz && DisplayState == eDisplayState.CONNECTED)
		{
			Cause = eIncompleteConnectionType.INVALID_FIRMWARE_VERSION;
		}
		else
		{
			Cause = eIncompleteConnectionType.CONNECTION_FAILED;
		}

		// The instance is not stored here; mDisplayDriver is only set when a driver calls
		// SetDisplayDriver.
		new cUnConnectedDisplayDriver(this, Cause, DisplayState, null);
	}

	/**
	 * Reports that a slave has been removed in a multi mixrack situation
	 */
	@Override
	protected void ReportRemovedSlaveError(String UnitName)
	{
		// The panel is created once and reused, and its text is replaced on each report, so the
		// latest unit name is the one shown.
		if (mSlaveRemovedMessage == null)
		{
			mSlaveRemovedMessage = new cMessagePanel(this, "Slave Disconnected", "", eMessageType.OK_MESSAGE, eMessageIcon.ERROR_ICON, this);
		}
		mSlaveRemovedMessage.SetMessageString("Slave Unit \"" + UnitName + "\"\n" + "has become disconnected.\n\nYou will need to restart your surface.");

		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				// Checked on the event thread: while any popup is active the message is deferred
				// by flagging it, and DisplayWarningMessages shows it once the current popups are
				// acknowledged.
				if (ArePopupsActive())
				{
					mSlaveRemoved = true;
				}
				else
				{
					DisplayThisMessage(mSlaveRemovedMessage);
				}
			}
		}
		);
	}

	@Override
	protected void ReportRemovedExpanderError(eExpanderMixRackType ExpanderType)
	{
		if (mExpanderRemovedMessage == null)
		{
			mExpanderRemovedMessage = new cMessagePanel(this, "xDR Disconnected", "", eMessageType.OK_MESSAGE, eMessageIcon.ERROR_ICON, this);
		}
		// Stored before the runnable runs, so if several expanders are removed while popups are
		// active, the deferred message names only the last one.
		mLastExpanderRemoved = ExpanderType;
		// The text is fixed now for the immediate path; the deferred path rebuilds it from
		// mLastExpanderRemoved.
		final String Message = mLastExpanderRemoved.mShortName + " has become disconnected.";

		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				if (ArePopupsActive())
				{
					mExpanderRemoved = true;
				}
				else
				{
					mExpanderRemovedMessage.SetMessageString(Message);
					DisplayThisMessage(mExpanderRemovedMessage);
				}
			}
		}
		);
	}

	/**
	 * The display driver must be set by the display drive when the display driver starts
	 *
	 * @param DisplayDriver
	 */
	protected void SetDisplayDriver(iDisplayDriver DisplayDriver)
	{
		// The driver is stored before the flag is set, so a caller that sees the flag as true also
		// finds mDisplayDriver non-null.
		mDisplayDriver = DisplayDriver;
		mDisplayDriverSet.set(true);
	}

	/**
	 * Returns the Glasspane for the whole application
	 *
	 * @retun the Glasspane for the whole application
	 */
	public cJGlassPane GetGlassPane()
	{
		return mGlassPane;
	}

	@SuppressWarnings("deprecation")
	@Deprecated
	public java.awt.Container getContentPane()
	{
		return mFrameContainer.getContentPane();
	}

	@Override
	protected void DisplayStateChangeOccuring()
	{
		// The content pane is emptied on every display state change, so each state shows only what
		// DisplayComponentAproved adds afterwards.
		mFrameContainer.getContentPane().removeAll();
	}

	@Override
	protected void DisplayComponentAproved(Component comp)
	{
		mFrameContainer.getContentPane().add(comp);
		comp.setVisible(true);
		// pack() re-lays out the frame at its fixed size after the new component is added.
		mFrameContainer.pack();
	}

	@Override
	protected void RemoveComponentAproved(Component comp)
	{
		mFrameContainer.getContentPane().remove(comp);
		comp.setVisible(false);
	}

	/**
	 * Displays the Lost Comms screen for the specified discovery object on the event thread
	 *
	 * @param DiscoveryObject
	 */
	@Override
	protected void TriggerLostComms(final cDiscoveryObjectBase DiscoveryObject)
	{
		// The trace is sent on the calling thread; the screen switch itself runs later on the
		// event thread.
		cUtilityMethods.SendTrace("cDL5000SystemManager::TriggerLostComms(\"" + DiscoveryObject.GetHostName() + "\")", mTraceManager, false);
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				DisplayLostCommsScreen(DiscoveryObject);
			}
		}
		);
	}

	/**
	 * Displays the Lost Comms screen
	 * This is run on the event thread
	 *
	 * @param DiscoveryObject
	 */
	private void DisplayLostCommsScreen(cDiscoveryObjectBase DiscoveryObject)
	{
		// If the transition is refused, only a trace is written and the discovery object's status
		// is left unchanged.
		if (SetDisplayState(eDisplayState.LOST_COMMS)) //eg. Lost connection
		{
			cUtilityMethods.SendTrace("cDL5000SystemManager:DisplayLostCommsScreen(\"" + DiscoveryObject.GetHostName() + "\")", mTraceManager, false);

			//Change the connection status of the discovery object
			DiscoveryObject.SetConnectionStatus(eConnectionStatus.CONNECTION_FAILED, eConnectionErrorCode.LOST_COMMS);

			if (mAHNet != null)
			{
				mAHNet.StopFindMeThread();
			}
			if (mDisplayDriver != null)
			{
				// mDisplayDriver is not nulled here; it still refers to the destroyed driver until
				// the new driver calls SetDisplayDriver.
				mDisplayDriver.Destruct();
			}
			//Screen has been removed so open an unconnected display driver with the lost comms string
			new cUnConnectedDisplayDriver(this, eIncompleteConnectionType.LOST_COMMS, eDisplayState.LOST_COMMS, DiscoveryObject);
		}
		else
		{
			cUtilityMethods.SendTrace("cDL5000SystemManager::DisplayLostCommsScreen(\"" + DiscoveryObject.GetHostName() + "\") denied access, GetDisplayState():" + GetDisplayState(), mTraceManager, false);
		}
	}

	/**
	 * Shuts down the whole system manager on the event thread and exits the VM
	 */
	public void FullShutdownSystemManager()
	{
		// Teardown always runs on the event thread; from another thread invokeAndWait blocks the
		// caller, and since the teardown ends in System.exit, the caller does not resume normally.
		// Interrupts and exceptions thrown in the task are ignored.
		if (SwingUtilities.isEventDispatchThread())
		{
			InvokeAndWaitFullShutdown();
		}
		else
		{
			try
			{
				SwingUtilities.invokeAndWait(new Runnable()
				{
					public void run()
					{
						InvokeAndWaitFullShutdown();
					}
				}
				);
			}
			catch (InterruptedException ie)
			{
			}
			catch (InvocationTargetException ite)
			{
			}
		}
	}

	private void InvokeAndWaitFullShutdown()
	{
		// The connection-scoped objects go first through InvokeAndWaitDestruct, then the permanent
		// services and the watcher threads; the trace is halted last so the earlier steps can
		// still trace, and the VM exits with status 0.
		InvokeAndWaitDestruct();
		if (mHostNameResolver != null)
		{
			mHostNameResolver.Terminate();
			mHostNameResolver = null;
		}
		if (mUSBHotplugManager != null)
		{
			mUSBHotplugManager.Terminate();
			mUSBHotplugManager = null;
		}
		if (mErrorManager != null)
		{
			mErrorManager.Terminate();
			mErrorManager = null;
		}
		if (mDisplayManagerWatcherThreads != null)
		{
			for (cDisplayManagerWatcherThread DisplayManagerWatcherThread : mDisplayManagerWatcherThreads)
			{
				if (DisplayManagerWatcherThread != null)
				{
					DisplayManagerWatcherThread.Terminate();
				}
			}
		}
		FlushAndHaltTrace();
		System.exit(0);
	}

	@Override
	protected void InvokeAndWaitDestruct()
	{
		cUtilityMethods.SendTrace("cDL5000SystemManager::InvokeAndWaitDestruct() started " + Thread.currentThread().getName(), mTraceManager, false);
		// A refused DESTROYING state is only traced; teardown continues anyway.
		if (!SetDisplayState(eDisplayState.DESTROYING))
		{
			cUtilityMethods.SendTrace("cDL5000SystemManager::InvokeAndWaitDestruct() Denied access too SetDisplayState(eDisplayState.DESTROYING). Find out why and how please", mTraceManager, false);
		}
		if (mAHNet != null)
		{
			if (mSim != null)
			{
				// With the simulator present, waits on the system builder with an argument of 200
				// before stopping the comms threads.
				mAHNet.WaitForSystemBuilder(200);
			}
			mAHNet.StopFindMeThread();
			mAHNet.StopLostComms();
		}
		if (mDisplayDriver != null)
		{
			// The flag is cleared before Destruct, so a DisplayError call made during teardown
			// queues a watcher thread instead of reaching the driver that is being destroyed.
			mDisplayDriverSet.set(false);
			mDisplayDriver.Destruct();
			mDisplayDriver = null;
		}
		if (mConnectingToHostsProgressWin != null)
		{
			mConnectingToHostsProgressWin.Destruct();
			mConnectingToHostsProgressWin = null;
		}
		if (mMultiplexerManager != null)
		{
			mMultiplexerManager.Destruct();
			mMultiplexerManager = null;
		}
		// Managers and discovery objects are destroyed before the server objects and mAHNet they
		// were built on.
		DestroyManagers();
		DestroyDiscoveryObjects();
		if (mSBCBoxId != null)
		{
			mSBCBoxId.Unregister();
			mSBCBoxId = null;
		}
		if (mHostNameResolver != null)
		{
			// The resolver is kept for the next connection, so only its found-unit listener lists
			// are reset here.
			mHostNameResolver.ResetFoundUnitListenerLists();
		}
		if (mQuickMenuStringManagerServer != null)
		{
			mQuickMenuStringManagerServer.Destruct();
			mQuickMenuStringManagerServer = null;
		}
		if (mCustomMeterManagerServer != null)
		{
			mCustomMeterManagerServer.Destruct();
			mCustomMeterManagerServer = null;
		}
		if (mLastShowRecalledManagerServer != null)
		{
			mLastShowRecalledManagerServer.Destruct();
			mLastShowRecalledManagerServer = null;
		}
		if (miLiveOptionsManagerServer != null)
		{
			miLiveOptionsManagerServer.Destruct();
			miLiveOptionsManagerServer = null;
		}
		if (mDateTimeManager != null)
		{
			mDateTimeManager.Destruct();
			mDateTimeManager = null;
		}
		if (mLibraryManager != null)
		{
			mLibraryManager.Destruct();
			mLibraryManager.Unregister();
			mLibraryManager = null;
		}
		if (mCopyPasteButtonInt != null)
		{
			mCopyPasteButtonInt.Unregister();
			mCopyPasteButtonInt = null;
		}
		if (mCopyPasteResetManager != null)
		{
			mCopyPasteResetManager.Destruct();
			mCopyPasteResetManager.Unregister();
			mCopyPasteResetManager = null;
		}
		if (mStripControlManager != null)
		{
			mStripControlManager.Destruct();
			mStripControlManager = null;
		}
		if (mINIFileManager != null)
		{
			// The INI file is written out here, so values set during the session, such as default
			// host names, are saved.
			mINIFileManager.OutputFile(true);
		}
		if (mUSBHotplugManager != null)
		{
			// The hotplug manager also outlives a reconnection, so only its listener lists are
			// cleared.
			mUSBHotplugManager.ResetAllEventListenerLists();
		}
		UnsetAllEventLoggers();
		if (mAHNet != null)
		{
			// mAHNet is destroyed near the end, after every object that used it has been released.
			mAHNet.Destruct();
			mAHNet = null;
		}
		if (mSim != null && mSim.IsRunning())
		{
			// The simulator is stopped on its own thread while this thread polls IsRunning every
			// 1000 ms, with no upper limit, until it reports false.
			Thread StopSim = new Thread()
			{
				@Override
				public void run()
				{
					mSim.Stop();
				}
			};
			StopSim.start();
			int count = 0;
			//Wait for the sim to stop
			while (mSim.IsRunning())
			{
				try
				{
					count++;
					Thread.sleep(1000);
				}
				catch (InterruptedException ex)
				{
				}
			}
		}
		// The error flag is reset directly, without notifying the error monitors.
		mErrorOccurred = false;
		InvokeAndWaitDestructComplete();
	}


	public void ShowRemoteUpdateScreen()
	{
		// The update screen replaces the current screen only when the transition is accepted;
		// repeated calls in REMOTE_UPDATE are silent.
		if (SetDisplayState(eDisplayState.REMOTE_UPDATE))
		{
			// All triggered popups are hidden first, so none stay on top of the update window.
			cJTriggeredPopup.HideAllPopups();
			DisplayComponent(new cRemoteUpdateWin(mTraceManager), eDisplayState.REMOTE_UPDATE);
			mFrameContainer.getContentPane().invalidate();
			mFrameContainer.getContentPane().repaint();
			DisableReportRemovedExpanderError();

			iDisplayDriver CurrentDisplayDriver = GetDisplayDriver();
			//Ensure we stop busystatus
			if (CurrentDisplayDriver != null)
			{
				// A connected driver stops pre-creation and busy status through its own method;
				// any other driver has its busy status manager destroyed directly, if it has one.
				if (CurrentDisplayDriver instanceof cConnectedDisplayDriver)
				{
					((cConnectedDisplayDriver) CurrentDisplayDriver).StopPreCreateAndBusyStatus();
				}
				else
				{
					cBusyStatusManager bsm = CurrentDisplayDriver.GetBusyStatusManager();
					if (bsm != null)
					{
						bsm.Destruct();
					}
				}
			}

			//Stop comms
			if (mAHNet != null)
			{
				mAHNet.StopFindMeThread();
				mAHNet.StopLostComms();
				// Besides find-me and lost comms, the server thread is also terminated, so no
				// further messages are handled during the update.
				mAHNet.TerminateServerThread();
			}

			// construct() runs the update on a worker thread, and finished() runs afterwards on
			// the event thread; the restart happens only on the SBC, so elsewhere the update
			// screen stays up.
			SwingWorker Worker = new SwingWorker()
			{
				public Object construct()
				{
					cRemoteUpdateService RemoteUpdateService = new cRemoteUpdateService(mTraceManager);
					RemoteUpdateService.Update();
					return RemoteUpdateService;
				}

				//Runs on the event-dispatching thread.
				public void finished()
				{
					if (cDefines.ARE_WE_EXECUTING_ON_SBC)
					{
						FlushAndHaltTrace();
						RestartSBC();
					}
				}
			};

			Worker.start();
		}
		else if (GetDisplayState() != eDisplayState.REMOTE_UPDATE)
		{
			cUtilityMethods.SendTrace("cDL5000SystemManager::ShowRemoteUpdateScreen() denied access, GetDisplayState():" + GetDisplayState(), mTraceManager, true);
		}
	}

	/**
	 * Flushes the trace buffers and, on the SBC, stores all event logs and the hardware configuration to USB
	 */
	public void FlushAndStoreAllEventLogsToUSB()
	{
		// Both trace buffers are flushed on every platform; only the USB copy is limited to the
		// SBC.
		if (mTraceManager != null) //The tracemanage should always be created but not guaranteed
		{
			mTraceManager.FlushTraceErrorBuffer();
			mTraceManager.FlushTraceBuffer();
		}

		if (!cDefines.ARE_WE_EXECUTING_ON_SBC) //We can only copy files to USB if its available. i.e. running on SBC
		{
			return;
		}

		if (mEventLogManager != null) //The LogManager might not exist
		{
			mEventLogManager.FlushAndStoreAllEventLoggers();
		}

		//The hardware configuration covers all discovery objects
		String DateTime = cUtilityMethods.CreateCurrentDateTimeString();
		// The file name is a fixed prefix plus the current date-time string, passed through
		// ReplaceAllNonFileSystemCharachters so it is a valid file name on the USB file system.
		String FileName = cUtilityMethods.ReplaceAllNonFileSystemCharachters("Hardware-Configuration-V1.94--" + DateTime + ".txt", mTraceManager, true);
		String FilePath = cDefines.HARDWARE_CONFIGURATION_PATH + FileName;
		File LocalFile = new File(FilePath);

		String Uptime = null;
		if (mSystemUptimeThread != null)
		{
			Uptime = "Uptime: " + GetUpTime();
		}

		// The analysis report is written locally under HARDWARE_CONFIGURATION_PATH first and then
		// copied to the log path.
		cUtilityMethods.WriteStringToFile(cDefines.HARDWARE_CONFIGURATION_PATH, FilePath, cSBCHardwareConfigurationAnalyzer.SBCAnalyzeHardwareConfiguration(this, DateTime, Uptime), false, mTraceManager);
		String Error = "";
		try
		{
			// CopyFile reports non-exception problems as a returned string; an empty string means
			// success, anything else is traced as an error.
			Error = cUtilityMethods.CopyFile(LocalFile, new File(ciLiveIdentity.LOG_FILE_PATH_UNIX + FileName));
			if (!Error.equals(""))
			{
				cUtilityMethods.SendTrace(Error, mTraceManager, true);
			}
		}
		catch (IOException IOE)
		{
			// Only an IOException shows a popup to the user; error strings returned by CopyFile
			// are traced only.
			DisplayThisMessage(new cMessagePanel(this, "Error", "A problem occurred while copying\nHardware Configuration details.\nPlease check the USB device", eMessageType.OK_MESSAGE, eMessageIcon.ERROR_ICON, this));
			cUtilityMethods.SendTrace("FlushAndStoreAllEventLoggers failed. SourceFile:\"" + FileName + "\" IOException:" + IOE.getMessage(), mTraceManager, true);
		}
		finally
		{
			// The local copy is deleted whether or not the copy succeeded, so report files do not
			// pile up.
			LocalFile.delete(); //delete this file while we can
		}
		// Syncs and then remounts the USB device after all files, event logs included, have been
		// written.
		cUtilityMethods.SyncUSB(mTraceManager);
		cUtilityMethods.RemountUSB(mTraceManager);
	}

	public void PoliteRestartSBC()
	{
		// The trace is flushed and halted before the reboot command is issued.
		FlushAndHaltTrace();
		RestartSBC();
	}

	/**
	 * Polite shutdown of this SBC, will shutdown surface if necessary and shutdown SBC if running on one
	 */
	public void PoliteShutdownSBCAndSurface()
	{
		// The surface is told to power down first, then busy status is stopped and the trace
		// halted; the SBC marker and sync come next, and the shutdown screen is shown last.
		if (mDL5000DiscoveryObject != null)
		{
			mDL5000DiscoveryObject.PowerDownSurface();
		}
		if (mDisplayDriver instanceof cConnectedDisplayDriver)
		{
			((cConnectedDisplayDriver) mDisplayDriver).StopPreCreateAndBusyStatus();
		}

		FlushAndHaltTrace();

		if (cDefines.ARE_WE_EXECUTING_ON_SBC)
		{
			ShutdownSBC();
		}
		// ShowShutDownScreen halts the trace again, but mSystemUptimeThread is already null, so no
		// second uptime event is sent.
		ShowShutDownScreen();
	}

	/**
	 * Writes the clean-shutdown marker and syncs; this method does not issue a shutdown command
	 * itself. The &= means that a failure of either command sets the failure text.
	 */
	private void ShutdownSBC()
	{
		String ErrorString = "";

		//Create the file
		boolean Result = cUtilityMethods.ExecuteOSCommand(mTraceManager, "sudo", "touch", "/home/dsl/.shutdowngood");
		//Sync to flush it
		Result &= cUtilityMethods.ExecuteOSCommand(mTraceManager, "sudo", "sync");

		if (!Result)
		{
			ErrorString += "\nShutdown Failed";
		}

		if (mTraceManager != null)
		{
			mTraceManager.TraceError(ErrorString);
		}
		else
		{
			System.out.println(ErrorString);
		}
	}

	/**
	 * Writes the clean-shutdown marker, then issues an immediate reboot; a failure of either
	 * command adds the error text.
	 */
	private void RestartSBC()
	{
		String ErrorString = "";

		//Create the file
		boolean Result = cUtilityMethods.ExecuteOSCommand(mTraceManager, "sudo", "touch", "/home/dsl/.shutdowngood");

		//Shutdown
		Result &= cUtilityMethods.ExecuteOSCommand(mTraceManager, "sudo", "shutdown", "-r", "now");

		if (!Result)
		{
			ErrorString += "Error Restarting Host";
		}

		if (mTraceManager != null)
		{
			mTraceManager.TraceError(ErrorString);
		}
		else
		{
			System.out.println(ErrorString);
		}
	}

	/**
	 * Creates the surface discovery object for the target surface address
	 */
	private void ConnectToDL5000()
	{
		// A missing or empty host value is replaced with a default and written back; RemoveNode
		// runs first, so the file ends up with a single node for that key.
		String DL5000Address = mINIFileManager.GetNodeValue("$TargetDL5000HostName");
		if (DL5000Address == null || DL5000Address.equals(""))
		{
			//Write the default surface address
			DL5000Address = "192.168.1.2";
			mINIFileManager.RemoveNode("$TargetDL5000HostName");
			mINIFileManager.SetNodeValue("$TargetDL5000HostName", DL5000Address);
		}

		// A trailing '/' is added when missing, so "host" becomes "host/" while "host/" stays
		// unchanged.
		if (DL5000Address.charAt(DL5000Address.length() - 1) != '/')
		{
			DL5000Address = DL5000Address + '/';
		}

		// String.format with %02d and 1 produces the naming string "DL Surface Identification
		// RS485NamingInt 01".
		mDL5000DiscoveryObject = new cDL5000DiscoveryObject(this, "DL5000 Discovery Object", String.format("%s RS485NamingInt %02d", "DL Surface Identification", Integer.valueOf(1)), DL5000Address, mAHNet, mTraceManager);
	}

	/**
	 * Connects to the stage box at the target stage box address
	 */
	private void ConnectToStageBox()
	{
		// Uses the same default-and-write-back and trailing-slash rules as ConnectToDL5000, with
		// its own INI key.
		String StageBoxAddress = mINIFileManager.GetNodeValue("$TargetStageBoxHostName");
		if (StageBoxAddress == null || StageBoxAddress.equals(""))
		{
			//Write the default stage box address
			StageBoxAddress = "192.168.1.1";
			mINIFileManager.RemoveNode("$TargetStageBoxHostName");
			mINIFileManager.SetNodeValue("$TargetStageBoxHostName", StageBoxAddress);
		}

		if (StageBoxAddress.charAt(StageBoxAddress.length() - 1) != '/')
		{
			StageBoxAddress = StageBoxAddress + '/';
		}

		ConnectToFirstStageBox(StageBoxAddress);
	}

	/**
	 * Method called by surface discovery when initial enquiry has been completed
	 */
	public void DL5000InitialEnquiryComplete()
	{
		if (mTraceManager != null)
		{
			mTraceManager.Trace("SysMan::Surface Initial Enquiry Complete");
		}
		// Returns without connecting the stage box when there is no discovery object or its
		// connection was cancelled.
		if (mDL5000DiscoveryObject == null || mDL5000DiscoveryObject.GetConnectionCanceled())
		{
			return;
		}

		if (mDL5000DiscoveryObject.GetIsUnitConnected())
		{
			ConnectSurfaceEventLogger();
			// Lite surface types are not added to the RS485 device browser; the event logger and
			// strip control manager are created for any connected surface.
			if (!mDL5000DiscoveryObject.GetDRBoxType().IsLite())
			{
				mRS485DeviceBrowser.AddDiscoveryObject(mDL5000DiscoveryObject);
			}
			// Created only once; a later enquiry keeps the existing manager.
			CreateStripControlManager();
		}

		//Regardless of whether the surface conencted we still connect to the stage box
		ConnectToStageBox();
	}

	private void CreateStripControlManager()
	{
		if (mStripControlManager == null)
		{
			mStripControlManager = new cStripControlManager(this);
		}
	}

	private void CreateMIDISettingsManager()
	{
		mMIDISettingsManager = new cMIDISettingsManager(this);
	}

	private void CreateChannelMapperDiscoveryManager()
	{
		mChannelMapperDiscoveryManager = new cChannelMapperDiscoveryManager(this);
	}

	private void CreateSourceSelectOptionsManager()
	{
		mSourceSelectOptionsManager = new cSourceSelectOptionsManager(this);
	}

	private void CreateOptionCardManager()
	{
		mOptionCardManager = new cOptionCardManager(this, GetStageBoxDiscoveryObject());
		// Slot 0 holds the option card manager of the first stage box.
		mStageBoxOptionCardManagers[0] = mOptionCardManager;
	}

	private void CreateExpanderMapper()
	{
		mMasterExpanderMapper = new cExpanderMapper(mAHNet, "Expander Mapper", mTraceManager);
		// The assignment name is the stage box host name with "Expander Mapper" appended.
		mMasterExpanderMapper.CreateAssignments(GetStageBoxDiscoveryObject().GetHostName() + "Expander Mapper");
	}

	private void CreateSceneSafeManager()
	{
		mSceneSafesManager = new cSceneSafesManager(this);
	}

	private void CreateCopyPasteResetManager()
	{
		// Both objects are created only when null, so a repeated enquiry completion does not
		// create duplicates.
		if (mCopyPasteResetManager == null)
		{
			mCopyPasteResetManager = new cCopyPasteResetManager(this);
		}
		if (mCopyPasteButtonInt == null)
		{
			mCopyPasteButtonInt = new cDL5000CopyPasteButtonInterpreter(this, "C P R Button Interpreter");
		}
	}

	public cCopyPasteResetManager GetCopyPasteResetManager()
	{
		return mCopyPasteResetManager;
	}

	public cDL5000CopyPasteButtonInterpreter GetCopyPasteButtonInterpreter()
	{
		return mCopyPasteButtonInt;
	}

	/**
	 * Called when the master channel mapper discovery has completed its initial enquiry
	 */
	public void MasterChannelMapperDiscoveryInitialEnquiryComplete()
	{
		// A new audio source details manager is created on every call, replacing any earlier one
		// in the field.
		mAudioSourceDetailsManager = new cAudioSourceDetailsManager(this);
		CreateCopyPasteResetManager();

		if (mConnectingToHostsProgressWin != null)
		{
			mConnectingToHostsProgressWin.ConnectionSucceeded();
		}

		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				if (SetDisplayState(eDisplayState.CONNECTED)) //Connected to the necessary hosts
				{
					// A beta version, or any box type other than AAEON 1Ghz, gets the connected
					// driver; a release version on an AAEON 1Ghz box goes to
					// DisplayUnConnectedState with CONNECTED, which gives INVALID_FIRMWARE_VERSION
					// unless another error takes priority.
					if (cVersion.CURRENT_VERSION.GetIsBetaVersion() || (cIdentity.SBC_BOX_TYPE != eDRBoxType.DRBOX_TYPE_AAEON_1Ghz))
					{
						DisplayConnectedDisplayDriver();
					}
					else
					{
						DisplayUnConnectedState(eDisplayState.CONNECTED);
					}
				}
				else
				{
					cUtilityMethods.SendTrace("cDL5000SystemManager::InitialEnquiryComplete() denied access, GetDisplayState():" + GetDisplayState(), mTraceManager, false);
				}
			}
		}
		);
	}

	/**
	 * Confirms that both SBC and Surface have the same taget mixrack
	 */
	private void ConfirmSameTargetMixRack()
	{
		// Only traces the outcome and changes no state; it needs the surface discovery object and
		// at least one created stage box, because next() is called without checking hasNext().
		String SurfaceTargetMixRack = mDL5000DiscoveryObject.GetStageBoxName();

		// First check: the surface target against the SBC's first stage box connection string with
		// every '/' removed.
		if (SurfaceTargetMixRack.equals(GetFirstStageBoxConnectionString().replace("/", "")))
		{
			cUtilityMethods.SendTrace("ConfirmSameTargetMixRack(): SBC and Surface have the same target Mix Rack :" + SurfaceTargetMixRack, mTraceManager, false);
			return;
		}

		cStageBoxDiscoveryObject FistStageBox = GetCreatedStageBoxDiscoveryObjects().next();
		String MixRackHostName = FistStageBox.GetHostName().replace("/", "");
		String MixRackUnitName = FistStageBox.GetUnitName();
		// The SBC counts as connecting by unit name when the unit name equals the host name
		// without slashes.
		boolean SBCConnectingByUnitName = MixRackUnitName.equals(MixRackHostName);
		String MixrackIP = "";
		// The rack IP is found in one of three ways: with DHCP and a name, through the resolver
		// (left empty if that fails); with DHCP and an IP, the host name itself; with a static
		// address, the configured IP array formatted as a string.
		if (FistStageBox.GetNetworkConfigurationSettings().mDHCPEnabled)
		{
			if (SBCConnectingByUnitName)
			{
				InetAddress ResovledMixRackAddress = mHostNameResolver.GetIPAddressFromHostName(MixRackHostName);
				if (ResovledMixRackAddress != null)
				{
					MixrackIP = ResovledMixRackAddress.getHostAddress();
				}
			}
			else
			{
				MixrackIP = MixRackHostName;
			}
		}
		else
		{
			MixrackIP = cUtilityMethods.IPIntArrayAsString(FistStageBox.GetNetworkConfigurationSettings().mStaticIPAddress);
		}


		if (SurfaceTargetMixRack.equals(MixRackUnitName))
		{
			cUtilityMethods.SendTrace("ConfirmSameTargetMixRack(): SBC and Surface have the same target Mix Rack", mTraceManager, false);
			cUtilityMethods.SendTrace(" SBC is connecting by " + (SBCConnectingByUnitName ? "UnitName: \"" : "IP: \"") + MixRackHostName + "\"", mTraceManager, false);
			cUtilityMethods.SendTrace(" Surface is connecting by UnitName: \"" + SurfaceTargetMixRack + "\"", mTraceManager, false);
		}
		else if (SurfaceTargetMixRack.equals(MixrackIP))
		{
			cUtilityMethods.SendTrace("ConfirmSameTargetMixRack(): SBC and Surface have the same target Mix Rack", mTraceManager, false);
			cUtilityMethods.SendTrace(" SBC is connecting by " + (SBCConnectingByUnitName ? "UnitName: \"" : "IP: \"") + MixRackHostName + "\"", mTraceManager, false);
			cUtilityMethods.SendTrace(" Surface is connecting by IP: \"" + SurfaceTargetMixRack + "\"", mTraceManager, false);
		}
		else
		{
			// A mismatch is only traced as a warning; the connection carries on.
			cUtilityMethods.SendTrace("WARNING ConfirmSameTargetMixRack(): SBC and Surface have DIFFERENT target Mix Racks." +
					" SBC is connecting by " + (SBCConnectingByUnitName ? "UnitName: \"" : "IP: \"") + MixRackHostName + "\"." +
					" Surface is connecting too: \"" + SurfaceTargetMixRack + "\"", mTraceManager, false);
		}
	}

	/**
	 * Appropriate to call this method directly to move to connected state when connected
	 */
	private void DisplayConnectedDisplayDriver()
	{
		//Remove the progress bar here
		if (mConnectingToHostsProgressWin != null)
		{
			// The progress window is destroyed before the connected screen is built.
			mConnectingToHostsProgressWin.Destruct();
			mConnectingToHostsProgressWin = null;
		}

		miDRLiveMeteringRepeaterManager = new ciDRLiveMeteringRepeaterManager(GetStageBoxDiscoveryObjects(), mAHNet, true, mTraceManager);

		// Create all the name and colour managers here
		mAHNet.GetRegistryRouter().MessagesPollLock();
		try
		{
			mNameAndColourManager = new cChannelNameAndColourManager(this);
		}
		finally
		{
			mAHNet.GetRegistryRouter().MessagesPollUnLock();
		}

		mPatchNameDescriptionManager = new cPatchNameDescriptionManager(this);

		// The patch intermediate manager is kept if it already exists, while the other managers
		// here are created anew.
		if (mPatchIntermediateManager == null)
		{
			mPatchIntermediateManager = new cPatchIntermediateManager(this);
		}
		mMultiplexerManager = new cDL5000MultiplexerManager(this);

		// The connected driver is not stored here; it becomes current through SetDisplayDriver.
		new cConnectedDisplayDriver(this);

		//Create the event logger(s)
		if (mEventLogManager != null)
		{
			//This runs on the swing thread here
			mEventLogManager.CreateLocalEventLogServerNetObject(mAHNet, "Event Logger");
		}

		if (mAHNet != null)
		{
			// The find-me thread is named from the surface's unit name.
			mAHNet.CreateFindMeThread("iDR-Live SBC Find", mDL5000DiscoveryObject.GetUnitName());
		}

		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				// This task runs later on the event thread, so a teardown in between may already
				// have nulled mAHNet; the tick thread is then not started.
				if (mAHNet == null)
				{
					return;
				}

				// Waits on the system builder with an argument of 10 before the tick thread is
				// started.
				mAHNet.WaitForSystemBuilder(10);

				mAHNet.GetTickThread().start();
			}
		}
		);
	}

	public iBusyStatusManager GetBusyStatusManager()
	{
		if (mDisplayDriver != null)
		{
			return mDisplayDriver.GetBusyStatusManager();
		}
		else
		{
			// With no display driver this returns null and leaves a trace, so callers must handle
			// null.
			cUtilityMethods.SendTrace("GetBusyStatusManager() called with null mDisplayDriver. this is only safe in a few cases", mTraceManager, false);
			return null;
		}
	}

	public cSBCBoxId GetSBCBoxId()
	{
		return mSBCBoxId;
	}

	/**
	 * Returns the system uptime as a string, or an empty string if it is not being tracked
	 * @return the system uptime as a string
	 */
	public String GetUpTime()
	{
		if (mSystemUptimeThread != null)
		{
			// The uptime is converted to its string form by ConvertLongTimeToString.
			return cUtilityMethods.ConvertLongTimeToString(mSystemUptimeThread.GetUpTime());
		}
		return "";
	}

	public iCommandFactory GetMidiCommandFactory()
	{
		throw new UnsupportedOperationException("Not supported yet.");
	}

	public cMIDIControlMapper GetMIDIControlMapper()
	{
		throw new UnsupportedOperationException("Not supported yet.");
	}

	/**
	 * Just for reporting errors back to the surface originating with RMI errors. 
	 * Calls TraceError()
	 */
	public void StoreErrorString(String Error)
	{
		// Falls back from the error manager to the trace manager to standard error, depending on
		// which exists.
		if (mErrorManager != null)
		{
			mErrorManager.StoreErrorString(Error);
		}
		else if (mTraceManager != null)
		{
			mTraceManager.TraceError("cDL5000SystemManager::StoreErrorString called when mErrorAndEventStorer is null. Error: " + Error);
		}
		else
		{
			System.err.println("cDL5000SystemManager::StoreErrorString called when mErrorAndEventStorer is null. Error: " + Error);
		}
	}

	/**
	 * Displays the next pending warning message if necessary
	 */
	public void DisplayWarningMessages()
	{
		// Shows at most one message per call, in this order: slave removed, expander removed, then
		// on the SBC only the file system corrupt, file system checked OK and improper shutdown
		// messages. Acknowledging any of these calls this method again through ActOnMessageReturn,
		// so the messages appear one after another.
		if (mSlaveRemoved)
		{
			SwingUtilities.invokeLater(new Runnable()
			{
				public void run()
				{
					// The pending flag is cleared on the event thread just before the message is
					// shown.
					mSlaveRemoved = false;
					DisplayThisMessage(mSlaveRemovedMessage);
				}
			}
			);
		}
		else if (mExpanderRemoved)
		{
			SwingUtilities.invokeLater(new Runnable()
			{
				public void run()
				{
					mExpanderRemoved = false;
					mExpanderRemovedMessage.SetMessageString(mLastExpanderRemoved.mShortName + " has become disconnected.");
					DisplayThisMessage(mExpanderRemovedMessage);
				}
			}
			);
		}
		else if (cDefines.ARE_WE_EXECUTING_ON_SBC)
		{
			if (mPerformFileSystemCorruptTest)
			{
				// The flag is cleared before the file test, so the recursive call in the else
				// branch moves on to the next check instead of repeating this one.
				mPerformFileSystemCorruptTest = false;
				mFsckFailed = new File(FSCKFAILED);
				if (mFsckFailed.exists())
				{
					if (mDiskCheckFailedMessage == null)
					{
						mDiskCheckFailedMessage = new cMessagePanel(this, "File System Warning", "Your file system has been corrupted. \n Please call technical support for help.", eMessageType.OK_MESSAGE, eMessageIcon.WARNING_ICON, this);
					}

					SwingUtilities.invokeLater(new Runnable()
					{
						public void run()
						{
							DisplayThisMessage(mDiskCheckFailedMessage);
						}
					}
					);
				}
				else
				{
					// No corruption marker: recurse straight to the next check; the recursion is
					// bounded because both test flags are cleared before they recurse.
					DisplayWarningMessages(); //recurse
				}
			}
			else if (mPerformFileSystemCheckedOKTest)
			{
				//Show file system checked message
				mPerformFileSystemCheckedOKTest = false;
				mFsckSucceded = new File(AHFORCEFSCK);
				// The marker's existence means a forced check ran and completed, so the success
				// message is shown.
				if (mFsckSucceded.exists())
				{
					if (mFileSystemCheckedMessage == null)
					{
						mFileSystemCheckedMessage = new cMessagePanel(this, "File System Checked", "File System check has completed successfully.", eMessageType.OK_MESSAGE, eMessageIcon.INFORMATION_ICON, this);
					}

					SwingUtilities.invokeLater(new Runnable()
					{
						public void run()
						{
							DisplayThisMessage(mFileSystemCheckedMessage);
						}
					}
					);
				}
				else
				{
					DisplayWarningMessages(); //recurse
				}
			}
			else if (mWasNotShutdownProperly)
			{
				// Cleared before the message is queued, so the improper-shutdown warning appears
				// once per run.
				mWasNotShutdownProperly = false;

				if (mShutdownMessage == null)
				{
					mShutdownMessage = new cMessagePanel(this, "Shutdown Warning", "System not correctly shutdown. \n Press the \"Power Down\" button in Utility in future.", eMessageType.OK_MESSAGE, eMessageIcon.WARNING_ICON, this);
				}
				SwingUtilities.invokeLater(new Runnable()
				{
					public void run()
					{
						DisplayThisMessage(mShutdownMessage);
					}
				}
				);
			}
		}
	}

	private cTimeOutMessagePanel CreateTouchScreenCalibrationDialog()
	{
		if (mVerifyTouchCalibrationDialog == null)
		{
			// Cached, so RunTouchScreenCalibration reuses the same dialog; 10 * 1000 gives the
			// timeout value 10000, matching the 10 seconds in the dialog text.
			mVerifyTouchCalibrationDialog = new cTimeOutMessagePanel(this, "Confirm TouchScreen Calibration", "Press Ok within 10 seconds to accept new TouchScreen calibration", eMessageType.OK_MESSAGE, eMessageIcon.QUESTION_ICON, this, 10 * 1000);
		}
		return mVerifyTouchCalibrationDialog;
	}

	/**
	 * If we are running on the SBC and cannot confirm the the touch screen has been verified, runs the calibration
	 */
	private void FirstTimeTouchScreenCalibrationVerification()
	{
		if (cDefines.ARE_WE_EXECUTING_ON_SBC)
		{
			// On the DSL OS a missing calibration file triggers calibration; otherwise, on any SBC
			// OS type, a missing verification marker triggers it. Either branch delays the
			// connection until the calibration is accepted.
			if ((cIdentity.SBC_OS_TYPE == cIdentity.eSBCOperatingSystemType.DSL) &&
					!cUtilityMethods.CheckFile("/usr/tsharc.cal"))
			{
				//The touch screen has not been calibrated
				mNeedToDelayConnection = true;
				SwingUtilities.invokeLater(new Runnable()
				{
					public void run()
					{
						RunTouchScreenCalibration();
					}
				}
				);
			}
			else if (!cUtilityMethods.CheckFile("/home/dsl/.verifiedTS"))
			{
				//The calibration has not been verified
				mNeedToDelayConnection = true;
				SwingUtilities.invokeLater(new Runnable()
				{
					public void run()
					{
						RunTouchScreenCalibration();
					}
				}
				);
			}
		}
	}

	/**
	 * Runs the touch screen calibration utility.
	 */
	protected void RunTouchScreenCalibration()
	{
		// On the SBC the verification marker is removed and the calibration tool is run; the
		// confirmation dialog is shown on every platform.
		if (cDefines.ARE_WE_EXECUTING_ON_SBC)
		{
			//Remove the .verifiedTS file
			if (cUtilityMethods.CheckFile("/home/dsl/.verifiedTS"))
			{
				cUtilityMethods.ExecuteOSCommand(mTraceManager, "sudo", "rm", "-f", ".verifiedTS");
			}
			//Run the command
			cUtilityMethods.ExecuteOSCommand(mTraceManager, "/home/dsl/Hampshire/Disk/tscal1");
		}

		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				// Screen mode switches are disabled and the cursor is shown while calibration is
				// being confirmed; accepting restores both in ActOnMessageReturn.
				iTFTSwitchRotaryManager TFTSwitchRotaryManager = GetTFTSwitchRotaryManager();
				if (TFTSwitchRotaryManager != null)
				{
					TFTSwitchRotaryManager.EnableScreenModeSwitches(false);
				}
				ShowCursor();
				DisplayThisMessage(CreateTouchScreenCalibrationDialog());
			}
		}
		);
	}

	public void ActOnMessageReturn(iPopupMessage Message, int ReturnFlag)
	{
		// Identity comparisons route the dialogs that this object created itself; any other
		// message is handed to the popup manager.
		if (Message == mVerifyTouchCalibrationDialog)
		{
			// A return flag of 1 repeats the calibration; any other value accepts it.
			if (ReturnFlag == 1)
			{
				//Calibrate again
				RunTouchScreenCalibration();
			}
			else
			{
				//Accept the calibration and record that it has been verified
				iTFTSwitchRotaryManager TFTSwitchRotaryManager = GetTFTSwitchRotaryManager();
				if (TFTSwitchRotaryManager != null)
				{
					TFTSwitchRotaryManager.EnableScreenModeSwitches(true);
				}
				ConditionalyHideCursor();
				cUtilityMethods.ExecuteOSCommand(mTraceManager, "sudo", "touch", ".verifiedTS");
				// The delay flag is cleared before the connection starts, so a later recalibration
				// accepted from another path does not start a second connection.
				if (mNeedToDelayConnection)
				{
					mNeedToDelayConnection = false;
					StartConnection(0);
				}
			}
		}
		else if (Message == mDiskCheckFailedMessage)
		{
			// Deleting the marker stops the corruption warning from appearing again after a
			// restart.
			mFsckFailed.delete();
			cUtilityMethods.SendEvent("File System check has failed. Please call technical support for help.", mTraceManager, false);
			DisplayWarningMessages(); //recurse
		}
		else if (Message == mFileSystemCheckedMessage)
		{
			// Deleting the forced-check marker stops the success message from repeating after a
			// restart.
			mFsckSucceded.delete();
			cUtilityMethods.SendEvent("File System check has completed successfully", mTraceManager, false);
			DisplayWarningMessages(); //recurse
		}
		else if (Message == mShutdownMessage)
		{
			DisplayWarningMessages(); //recurse
		}
		else if (Message == mSlaveRemovedMessage)
		{
			DisplayWarningMessages(); //recurse
		}
		else if (Message == mExpanderRemovedMessage)
		{
			DisplayWarningMessages(); //recurse
		}
		else
		{
			// Any message not created here is passed back to the glass-pane popup manager together
			// with its return flag.
			mPopupManager.ActOnMessageReturn(Message, ReturnFlag);
		}
	}

	/**
	 * ErrorManager specific method for enabling the display of errors on the Error Screen
	 * No errors are displayed unless this has been called
	 * @param Enabled
	 */
	public void SetDisplayErrorEnabled(boolean Enabled)
	{
		mDisplayErrorEnabled.set(Enabled);
	}

	/**
	 * Displays an error on the ErrorScreen
	 * @param Error
	 */
	public void DisplayError(String Error)
	{
		// Errors are dropped while display is disabled; with no display driver yet, a watcher
		// thread holding the error is created instead, and otherwise the error goes straight to
		// the driver.
		if (!mDisplayErrorEnabled.get())
		{
			return;
		}
		
		if (!mDisplayDriverSet.get())
		{
			mDisplayManagerWatcherThreads.add(new cDisplayManagerWatcherThread(this, Error));
			return;
		}

		mDisplayDriver.DisplayError(Error);
	}

	public void SetErrorOccurred(final boolean ErrorOccured)
	{
		// Both the assignment and the notification run on the event thread, so monitors are always
		// called there, in the order the updates were posted.
		SwingUtilities.invokeLater(
				new Runnable()
				{
					public void run()
					{
						mErrorOccurred = ErrorOccured;
						NotifyErrorMonitors();
					}
				}
		);
	}

	public boolean GetErrorOccured()
	{
		return mErrorOccurred;
	}

	public void AddErrorMonitor(iErrorMonitor ErrorMonitor)
	{
		if (ErrorMonitor != null)
		{
			synchronized (mErrorMonitors)
			{
				mErrorMonitors.add(ErrorMonitor);
			}
		}
	}

	public void RemoveErrorMonitor(iErrorMonitor ErrorMonitor)
	{
		// A null monitor, or one that was never added, is ignored.
		if (ErrorMonitor != null && mErrorMonitors.contains(ErrorMonitor))
		{
			synchronized (mErrorMonitors)
			{
				mErrorMonitors.remove(ErrorMonitor);
			}
		}
	}

	private void NotifyErrorMonitors()
	{
		synchronized (mErrorMonitors)
		{
			// Iterates under the vector's lock; a monitor that adds or removes monitors from
			// inside SetErrorOccurred would change the vector during the iteration.
			for (iErrorMonitor ErrorMonitor : mErrorMonitors)
			{
				ErrorMonitor.SetErrorOccurred(mErrorOccurred);
			}
		}
	}

	/** Notified whenever the Box is above the critical temperature
	 * 
	 * @param AtCriticalTemperature 
	 */
	public void SetCriticalTemperatureReached(boolean AtCriticalTemperature)
	{
		// Unlike SetErrorOccurred, this notifies on the caller's thread, and it notifies on every
		// call even when the value has not changed.
		mAtCriticalTemperature = AtCriticalTemperature;
		NotifyTemperatureWatchers();
	}
	
	public boolean GetCriticalTemperatureReached()
	{
		return mAtCriticalTemperature;
	}

	public void AddTemperatureWatcher(iTemperatureWatcher TemperatureWatcher)
	{
		if (TemperatureWatcher != null)
		{
			synchronized (mTemperatureWatchers)
			{
				mTemperatureWatchers.add(TemperatureWatcher);
			}
		}
	}

	public void RemoveTemperatureWatcher(iTemperatureWatcher TemperatureWatcher)
	{
		if (TemperatureWatcher != null && mTemperatureWatchers.contains(TemperatureWatcher))
		{
			synchronized (mTemperatureWatchers)
			{
				mTemperatureWatchers.remove(TemperatureWatcher);
			}
		}
	}

	private void NotifyTemperatureWatchers()
	{
		synchronized (mTemperatureWatchers)
		{
			for (iTemperatureWatcher TemperatureWatcher : mTemperatureWatchers)
			{
				TemperatureWatcher.CriticalTemperatureReached(mAtCriticalTemperature);
			}
		}
	}

	public void SetPowerStatus(boolean PowerStatus)
	{
		// Same as the temperature path: the value is stored and every watcher is notified on the
		// caller's thread on every call.
		mPowerStatus = PowerStatus;
		NotifyPowerStatusWatchers();
	}
	
	public boolean GetPowerStatus()
	{
		return mPowerStatus;
	}

	public void AddPowerStatusWatcher(iPowerStatusWatcher PowerStatusWatcher)
	{
		if (PowerStatusWatcher != null)
		{
			synchronized (mPowerStatusWatchers)
			{
				mPowerStatusWatchers.add(PowerStatusWatcher);
			}
		}
	}

	public void RemovePowerStatusWatcher(iPowerStatusWatcher PowerStatusWatcher)
	{
		if (PowerStatusWatcher != null && mPowerStatusWatchers.contains(PowerStatusWatcher))
		{
			synchronized (mPowerStatusWatchers)
			{
				mPowerStatusWatchers.remove(PowerStatusWatcher);
			}
		}
	}

	private void NotifyPowerStatusWatchers()
	{
		synchronized (mPowerStatusWatchers)
		{
			for (iPowerStatusWatcher PowerStatusWatcher : mPowerStatusWatchers)
			{
				PowerStatusWatcher.PowerStatusChanged(mPowerStatus);
			}
		}
	}
	public void ConditionalyHideCursor()
	{
		// With mShowCursor set, the default cursor is shown; otherwise mTransparentCursor is
		// applied, which is invisible only on the SBC.
		if (mShowCursor)
		{
			ShowCursor();
		}
		else
		{
			mFrameContainer.setCursor(mTransparentCursor);
		}
	}

	public void ShowCursor()
	{
		mFrameContainer.setCursor(Cursor.getDefaultCursor());
	}
	
	public cLocaleManager GetLocaleManager()
	{
		return mLocaleManager;
	}

	/**
	 * Returns the cDateTimeManager
	 * @return the cDateTimeManager
	 */
	public cDateTimeManager GetDateTimeManager()
	{
		return mDateTimeManager;
	}

	/**
	 * Returns the cDL5000EventLogManager
	 * @return the cDL5000EventLogManager
	 */
	@Override
	public cDL5000EventLogManager GetEventLogManager()
	{
		return mEventLogManager;
	}

	/**
	 * Returns the cErrorManager
	 * @return the cErrorManager
	 */
	public cErrorManager GetErrorManager()
	{
		return mErrorManager;
	}

	/**
	 * Returns the cJavaHelpLoader
	 * @return the cJavaHelpLoader
	 */
	public cJavaHelpLoader GetJavaHelpLoader()
	{
		return mJavaHelpLoader;
	}

	public iLastShowRecalledManager GetLastShowRecalledManager()
	{
		return mLastShowRecalledManagerServer;
	}

	public iCustomMeterManager GetCustomMeterManager()
	{
		return mCustomMeterManagerServer;
	}

	public iQuickMenuStringManager GetQuickMenuStringManager()
	{
		return mQuickMenuStringManagerServer;
	}

	public iLiveOptionsManager GetiLiveOptionsManager()
	{
		return miLiveOptionsManagerServer;
	}

	public cDL5000MultiplexerManager GetMultiplexerManager()
	{
		return mMultiplexerManager;
	}

	/**
	 * Returns a new instance of cDL5000TFTControlManager
	 * @return a new instance of cDL5000TFTControlManager
	 */
	public iUserControlManager GetUserControlManager()
	{
		// A new control manager is created on every call; nothing is cached or shared here.
		return new cDL5000TFTControlManager(this);
	}

	/**
	 * Returns a new instance of cPopupManager
	 * @return newly created cPopupManager
	 */
	public iPopupManager GetPopupManager(Component ParentComponent)
	{
		// A new popup manager is created on every call, bound to the given parent component,
		// separate from the glass-pane mPopupManager.
		return new cPopupManager(ParentComponent, mTraceManager);
	}

	/**
	 * Returns the cBorderRepository instantiated by this system manager
	 * @return the cBorderRepository instantiated by this system manager
	 */
	public cBorderRepository GetBorderRepository()
	{
		return mBorderRepository;
	}

	/**
	 * Returns the global ini file manager
	 * @return the global ini file manager
	 */
	public cXMLFileManager GetINIFileManager()
	{
		return mINIFileManager;
	}

	/**
	 * Returns the global Image Manager
	 * @return the global Image Manager
	 */
	public cImageManager GetImageManager()
	{
		return mImageManager;
	}

	/**
	 * Returns the TFTSwitchRotaryManager managed by the current display driver
	 * @return the TFTSwitchRotaryManager managed by the current display driver
	 */
	public iTFTSwitchRotaryManager GetTFTSwitchRotaryManager()
	{
		// Returns null with a trace when no driver is set; RunTouchScreenCalibration and
		// ActOnMessageReturn check for that.
		if (mDisplayDriver != null)
		{
			return mDisplayDriver.GetTFTSwitchRotaryManager();
		}
		else
		{
			cUtilityMethods.SendTrace("GetTFTSwitchRotaryManager() called with null mDisplayDriver. this is only safe in a few cases", mTraceManager, false);
			return null;
		}
	}

	public iDisplayDriver GetDisplayDriver()
	{
		return mDisplayDriver;
	}

	public boolean GetDisplayDriverSet()
	{
		return mDisplayDriverSet.get();
	}

	public cStripControlManager GetStripControlManager()
	{
		return mStripControlManager;
	}

	/**
	 * Handles the debug function keys: F1 shows the cursor, F2 hides it, F3 runs the garbage collector
	 * and F6 toggles the trace error buffer
	 */
	private class cKeyInterceptor implements KeyEventDispatcher
	{
		@Override
		public boolean dispatchKeyEvent(KeyEvent e)
		{
			// Acts only on key release with neither Alt nor Ctrl held, so holding a key down
			// triggers its action once.
			if (e.getID() == KeyEvent.KEY_RELEASED)
			{
				if (!e.isAltDown() && !e.isControlDown())
				{
					if (e.getKeyCode() == KeyEvent.VK_F1)
					{
						mShowCursor = true;
						ConditionalyHideCursor();
					}
					else if (e.getKeyCode() == KeyEvent.VK_F2)
					{
						mShowCursor = false;
						ConditionalyHideCursor();
					}
					else if (e.getKeyCode() == KeyEvent.VK_F3)
					{
						System.gc();
					}
					else if (e.getKeyCode() == KeyEvent.VK_F6)
					{
						// F6 flips the current trace error buffer setting each time it is
						// released.
						mTraceManager.SetTraceErrorBufferEnabled(!mTraceManager.GetTraceErrorBufferEnabled());
					}
				}
			}
			// Returning false lets every key event, the handled ones included, continue to normal
			// delivery.
			return false;
		}
	}

	/**
	 * Returns true if there is a popup in the pipe
	 * @return true if there is a popup in the pipe
	 */
	public boolean ArePopupsActive()
	{
		// Delegates to the glass-pane popup manager; ReportRemovedSlaveError and
		// ReportRemovedExpanderError use it to decide whether to defer their messages.
		return mPopupManager.ArePopupsActive();
	}

	/**
	 * Informs the popup selection manager that a poopup is about to be hidden.
	 * It is important that this method is called before the hiding and discarding of any popup
	 * @param DiscardPopupTyes the types of popups that may be discarded by the popup manager
	 */
	public void AboutToHidePopups(iPopupParent.eAboutToHideOptions DiscardPopupTyes)
	{
		mPopupManager.AboutToHidePopups(DiscardPopupTyes);
	}

	/**
	 * Displays the specified iPopup
	 * @param Message the specified iPopup
	 * @return true if the iPopup was displayed immediately, false if it was added to a Queue
	 */
	public boolean DisplayThisMessage(iPopupMessage Message)
	{
		return mPopupManager.DisplayThisMessage(Message);
	}

	/**
	 * Displays the specified iPopupMessage
	 * @param Message the specified iPopup
	 * @param OriginatingDirectPopupMessageParent the iDirectPopupMessageParent that wishes to be informed of the popup return flag specific to this one iPopupMessage
	 * @return true if the iPopup was displayed immediately, false if it was added to a Queue
	 */
	public boolean DisplayThisMessage(iPopupMessage Message, iDirectPopupMessageParent OriginatingDirectPopupMessageParent)
	{
		return mPopupManager.DisplayThisMessage(Message, OriginatingDirectPopupMessageParent);
	}

	/**
	 * Closes the currently open popup if it is the specified popup
	 * @param Message the specified popup
	 * @see #CloseCurrentPopupMessage(iPopupMessage, int)
	 */
	public void CloseCurrentPopupMessage(iPopupMessage Message)
	{
		mPopupManager.CloseCurrentPopupMessage(Message);
	}

	/**
	 * Closes the currently open popup if it is the specified popup forcing the return flag defined by ReturnFlag
	 *
	 * @param Message the specified popup
	 * @param ReturnFlag forced return flag
	 * @see #CloseCurrentPopupMessage(iPopupMessage)
	 */
	public void CloseCurrentPopupMessage(iPopupMessage Message, int ReturnFlag)
	{
		mPopupManager.CloseCurrentPopupMessage(Message, ReturnFlag);
	}

	private boolean StartSim()
	{
		// Starts a new simulator only when none exists or the current one is not running; returns
		// true when it started one and false otherwise.
		if (mSim == null || !mSim.IsRunning())
		{
			String SimTargetMixRack = "";
			Callable CallBack = new Callable()
			{
				public Object call() throws Exception
				{
					SimCallBack();
					return null;
				}
			};
			// The thread is declared before mSim is assigned but started only afterwards, so run()
			// uses the new simulator.
			final Thread SimStart = new Thread()
			{
				@Override
				public void run()
				{
					mSim.StartSim();
				}
			};

			cSPIConfigBean StageBoxConfig = new cSPIConfigBean(eDRBoxType.DRBOX_TYPE_IDR64_IDENT);
			cSPIConfigBean SurfaceConfig = new cSPIConfigBean(eDRBoxType.DRBOX_TYPE_ILIVE_144_IDENT);
			// The simulator receives a stage box configuration and a surface configuration of
			// fixed box types, together with an empty target mix rack name.
			mSim = new cSim(mTraceManager, CallBack, SimTargetMixRack, StageBoxConfig, SurfaceConfig);
			SimStart.start();
			return true;
		}
		return false;
	}

	private void SimCallBack()
	{
		// Called back by the simulator; on failure only a trace is sent, and on success creation
		// continues on the event thread with zero delay, the same path StartConnection takes.
		if (!mSim.IsRunning())
		{
			cUtilityMethods.SendTrace("Failed to start Offline Sim", mTraceManager, true);
		}
		else
		{
			SwingUtilities.invokeLater(new Runnable()
			{
				public void run()
				{
					PostSimContinueCreation(0);
				}
			}
			);
		}
	}

	private void PostSimContinueCreation(long Delay)
	{
		// The AHNet components must exist first, because the connection step queued by
		// ShowConnectProgressScreen builds the surface discovery object on mAHNet.
		CreateAHNetComponents();
		ShowConnectProgressScreen(Delay);
	}

	public static void main(String[] args)
	{
		// Event-thread priority and directory paths are set up before any window exists; the paths
		// are initialised with null on the SBC and with a label string elsewhere.
		cThreadUtils.SetEventThreadPriority();
		if (cDefines.ARE_WE_EXECUTING_ON_SBC)
		{
			cDefines.InitialiseDirectoriesAndPaths(null);
		}
		else
		{
			cDefines.InitialiseDirectoriesAndPaths("DL5000SystemManager V1.94");
		}

		// The constructor is posted to the event thread, so the whole startup, blocking waits
		// included, runs there.
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				new cDL5000SystemManager();
			}
		}
		);
	}
}
