/*
 * Loads a native simulator library and starts it through native methods. The constructor picks a
 * platform library name and a memory directory, and creates the four simulator storage
 * directories. It copies the library out of the classpath into the working directory if it is not
 * already there, loads it, and only then stores the host name and configuration beans. StartSim
 * hands those stored values to the native Start. A running flag guarded by a lock is read by
 * IsRunning and flipped by Finished, which also fires an optional callback.
 */
package com.galderex.ilive;

import com.galderex.common.cDefines;
import com.galderex.common.cUtilityMethods;
import com.galderex.debugerrortrace.iTraceManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.channels.SocketChannel;
import java.util.concurrent.Callable;

public class cSim
{

    public static final boolean DR_TRACE = true;

    private iTraceManager mTraceManager;
    private Callable mCallBack;
    /**
     * Each of these four names is appended directly to the memory directory path, with no
     * separator added.
     */
    public static String SURFACESIM_FLASH_DIR = "DL5000FlashSim";
    public static String STAGEBOXSIM_FLASH_DIR = "StageBoxFlashSim";
    public static String STAGEBOX_BBSRAM_DIR = "StageBoxSRAMSim";
    public static String DL5000_BBSRAM_DIR = "DL5000SRAMSim";
    public static String SIMLIBRARY="idr-livesim";
    public static String SIMLOCACTION="com/galderex/ilive/";
    private String mUserDir;
    private String mMemSpaDir;

    public native void Start(String MemSpaDir, String StageBoxHostName, cSPIConfigBean StageBoxConfig, cSPIConfigBean SurfaceConfig);

    public native void Debug(String Text);

    public native void Stop();
    private volatile boolean mSimRunning;
    private String mStageBoxHostName;
    private cSPIConfigBean mStageBoxConfig;
    private cSPIConfigBean mSurfaceConfig;
    private final Object mSynchLock = new Object();

    public cSim(iTraceManager TraceManager)
    {
        this(TraceManager, "");
    }

    public cSim(iTraceManager TraceManager, String StageBoxHostName)
    {
        this(TraceManager, null, StageBoxHostName, null, null);
    }

    public cSim(iTraceManager TraceManager, Callable CallBack, String StageBoxHostName, cSPIConfigBean StageBoxConfig, cSPIConfigBean SurfaceConfig)
    {
        mSimRunning = false;
        mTraceManager = TraceManager;
        mCallBack = CallBack;
        // The working directory plus a separator is where the library is extracted. On systems
        // other than Windows it is also the memory directory.
        mUserDir=System.getProperty("user.dir")+File.separator;
        mMemSpaDir=mUserDir;
        try
        {

            String OsName = System.getProperty("os.name");
            String LibName;
            // Only Windows changes the memory directory; Mac gets .dylib, and Linux and every
            // other system name get .so.
            if(OsName.contains("Windows"))
            {
                LibName = SIMLIBRARY + ".dll";
                mMemSpaDir = cDefines.ALL_USERS_PATH;
            }
            else
            {
                if (OsName.contains("Mac"))
                {
                    LibName = SIMLIBRARY + ".dylib";
                }
                else
                {
                    if (OsName.contains("Linux"))
                    {
                        LibName = SIMLIBRARY + ".so";
                    }
                    else
                    {
                        LibName = SIMLIBRARY + ".so";
                    }
                }
            }
            
            // Runs after the memory directory is chosen, since it builds its paths from it.
            CheckDirectories();
            final String LibDestination = mUserDir + LibName;
            
            
            // If the resource is absent this URL is null and openStream throws, which the catch
            // below reports.
            final URL LibInternalJarPath = ClassLoader.getSystemResource(SIMLOCACTION+"Sim/" + LibName);
            final File LibDestinationFile = new File(LibDestination);
            if (!LibDestinationFile.exists())
            {
                cUtilityMethods.SendTrace("Creating file: \"" + LibInternalJarPath + "\"", mTraceManager, false);
                final InputStream LibInStream = LibInternalJarPath.openStream();
                final OutputStream LibOutStream = new FileOutputStream(LibDestination);
                cUtilityMethods.CopyStreams(LibInStream, LibOutStream);
                LibOutStream.close();
                LibInStream.close();
            }
            else
            {
                cUtilityMethods.SendTrace("Found file: \"" + LibInternalJarPath + "\"", mTraceManager, false);
            }
            System.load(LibDestination);

            // These are set only after a successful load; if any earlier step throws, they stay
            // null and StartSim passes nulls to Start.
            mStageBoxHostName = StageBoxHostName;
            mStageBoxConfig = StageBoxConfig;
            mSurfaceConfig = SurfaceConfig;
        }
        catch (Exception e)
        {
            mTraceManager.TraceError(e.getMessage());
        }
    }

    public static boolean SimAlreadyStarted()
    {
        boolean Result = false;

        try
        {
            // Check if the offline simulator is already listening locally
            final SocketChannel OfflineSocketChannel = SocketChannel.open();
            // A blocking connect to loopback port 51321 succeeds only if something is listening
            // there; refusal or any other error makes the result false.
            OfflineSocketChannel.connect(new InetSocketAddress("127.0.0.1", 51321));
            Result = OfflineSocketChannel.isConnected();
            OfflineSocketChannel.close();
        }
        catch (Exception e)
        {
            Result = false;
        }

        return Result;
    }

    public void StartSim()
    {
        try
        {
            cUtilityMethods.SendTrace("StartSim()", mTraceManager, false);
            // Only Exception subclasses are caught here; errors thrown by the native call, such as
            // a missing native method, propagate to the caller.
            Start(mMemSpaDir, mStageBoxHostName, mStageBoxConfig, mSurfaceConfig);
            cUtilityMethods.SendTrace("StartSim() - FIN", mTraceManager, false);
        }
        catch (Exception e)
        {
            cUtilityMethods.SendTrace("StartSim() Exception in native method: " + e, mTraceManager, true);
        }

    }

    private void CheckDirectories() throws FileNotFoundException
    {
        final File SurfaceDirectory = new File(mMemSpaDir + SURFACESIM_FLASH_DIR);
        final File StageBoxDirectory = new File(mMemSpaDir + STAGEBOXSIM_FLASH_DIR);

        final File SurfaceSRAMDirectory = new File(mMemSpaDir + DL5000_BBSRAM_DIR);
        final File StageBoxSRAMDirectory = new File(mMemSpaDir + STAGEBOX_BBSRAM_DIR);

        if (!SurfaceDirectory.exists())
        {
            SurfaceDirectory.mkdirs();
        }

        if (!StageBoxDirectory.exists())
        {
            StageBoxDirectory.mkdirs();
        }
        if (!SurfaceSRAMDirectory.exists())
        {
            SurfaceSRAMDirectory.mkdirs();
        }

        if (!StageBoxSRAMDirectory.exists())
        {
            StageBoxSRAMDirectory.mkdirs();
        }
    }

    public boolean IsRunning()
    {
        synchronized (mSynchLock)
        {
            return mSimRunning;
        }
    }

    private void Finished()
    {
        synchronized (mSynchLock)
        {
            // The flag is inverted rather than set, so each call alternates it between running and
            // stopped.
            mSimRunning = !mSimRunning;
            if (mCallBack != null)
            {
                try
                {
                    mCallBack.call();
                    // Cleared only after a call that does not throw, so the callback runs
                    // successfully at most once; a callback that throws is kept and tried again on
                    // the next call.
                    mCallBack = null;
                }
                catch (Exception ex)
                {
                }
            }
        }
    }
    /**
     * Path of an entry named OfflineRunning inside the directory given by cDefines.CURRENT_DIR.
     */
    public static final String OFFLINE_RUNNING = cDefines.CURRENT_DIR + File.separator + "OfflineRunning";
}
