package com.galderex.dl5000systemmanager;

import com.galderex.common.cUtilityMethods;
import com.galderex.debugerrortrace.iTraceManager;
import com.galderex.ilive.cVersionWrapper;

import java.io.File;

/**
 * Installs an update onto fixed SBC paths through sudo shell commands. The overall result is the
 * AND of each step's success.
 */
public class cSBCFirmwareUpdateClient
{
    //Declrations
    private iTraceManager mTraceManager;
    private File mFirmware;
    private File mLibraryFile;
    private File[] mShows;
    private String mNewFirmwareDirectory;    
    /**
     * mResult is false until PerformUpdateFirmware runs. Because it uses &= rather than &&, later
     * steps still run after an earlier one fails.
     */
    private boolean mResult;
      
    //Defines
    private final static String DEFAULT_SBC_FIRMWARE_FILE_NAME = "DL5000SystemManager.jar";
    private final static String CURRENT_SBC_FIRMWARE_DIRECTORY = "/home/dsl/Current/";
    private final static String PREVIOUS_SBC_FIRMWARE_DIRECTORY = "/home/dsl/Previous/";
    private final static String FACTORY_LIBRARY_FILE = "/home/dsl/libraries/factory/libraries.xml";
    private final static String FACTORY_LIB_DIR_TO_MAKE = "/home/dsl/libraries/factory/";
    private cVersionWrapper mRMIVersion;
    
    
    
    //Constructor
    public cSBCFirmwareUpdateClient(File Firmware,File FactoryLib,File [] Shows,iTraceManager TraceManager)
    {
        mTraceManager = TraceManager;
        mFirmware = Firmware;
        mLibraryFile = FactoryLib;
        mShows = Shows;
        mRMIVersion = new cVersionWrapper(TraceManager,"V1.30");
    }
    
    //Method called to perform a firmware update
    public void PerformUpdateFirmware(String NewFirmwareVersion)
    {
        //Version of firmware we are installing
        cVersionWrapper NewVersion = new cVersionWrapper(mTraceManager,NewFirmwareVersion);
        
        //By default result is true
        mResult = true;
        
        //Copy current to previous
        if (mFirmware != null && mFirmware.exists() == true)
        {
            // The backup must run before the new jar is copied, or Previous would receive the new
            // file. Both steps are skipped when there is no firmware file, but libraries and shows
            // are still installed.
            mResult &= CopyCurrentToPreviousDirectory();
        
            //Copy New jar file to current
            mResult &= CopyFirmwareToNewFirmwareDirectory();
        }
        
        //Add library XML file
        mResult &= AddLibraryXMLFile();
        
        //Copy over shows
        mResult &= AddShows();
        
        //Remove the .rmi file when installing V1.30 or earlier
        if (NewVersion.LessThanOrEqual(mRMIVersion) == true)
        {
            // The file is removed only when the installed version is V1.30 or older. The delete
            // result does not affect mResult.
            File RMI = new File("/home/dsl/.rmi");
            if (cUtilityMethods.CheckFile(RMI) == true)
            {
               RMI.delete(); 
            }        
        }
    }
    
    //Return result
    public boolean GetResult()
    {
        return mResult;
    }
    
    //Back up current to previous
    private boolean CopyCurrentToPreviousDirectory()
    {
        //Get the file needing copied,
        //and its destination
        String CurrentFirmware = CURRENT_SBC_FIRMWARE_DIRECTORY + DEFAULT_SBC_FIRMWARE_FILE_NAME;
        String PreviousFirmware = PREVIOUS_SBC_FIRMWARE_DIRECTORY + DEFAULT_SBC_FIRMWARE_FILE_NAME;
        
        // cp -f overwrites the previous backup, so only one earlier jar is kept.
        return cUtilityMethods.ExecuteOSCommand(mTraceManager,"sudo","cp","-f",CurrentFirmware,PreviousFirmware);
    }
    
    //Copy over new libraries xml file
    private boolean AddLibraryXMLFile()
    {
        //Does file exist
        if (mLibraryFile.exists() == true)
        {
            File TestDir = new File(FACTORY_LIB_DIR_TO_MAKE);

            //Does it exist
            if (TestDir.exists() == false)
            {
                //No, make it then
                cUtilityMethods.ExecuteOSCommand(mTraceManager,"sudo","mkdir",FACTORY_LIB_DIR_TO_MAKE);
            }
            
            //Make a copy
            return cUtilityMethods.ExecuteOSCommand(mTraceManager,"sudo","cp","-f",mLibraryFile.toString(),FACTORY_LIBRARY_FILE);
        }
        // A missing library file counts as success. The mkdir result above is ignored and only the
        // copy decides.
        return true;
    }

    //Copy over new shows files
    private boolean AddShows()
    {
        //Clear result    
        boolean bCopyOk = true;
        //Private string declaration
        final String DefaultShowsDirForUpdate = "/home/dsl/shows/factory/";
        
        // TestDir is checked after the rm -rf, so the directory is normally recreated. Old factory
        // shows are removed even when no shows are supplied.
        File TestDir = new File(DefaultShowsDirForUpdate);
        
        //now  always delete old files 
        cUtilityMethods.ExecuteOSCommand(mTraceManager,"sudo","rm","-rf",DefaultShowsDirForUpdate);
        
        //Does it exist
        if (TestDir.exists() == false)
        {
        	//No, make it then
        	cUtilityMethods.ExecuteOSCommand(mTraceManager,"sudo","mkdir",DefaultShowsDirForUpdate);
        }

        //Do we have any shows
        if (mShows != null && mShows.length > 0)
        {
            //Yes, loop through copying them
            for (int i=0;i < mShows.length;i++)
            {
                //Copy file
                bCopyOk &= cUtilityMethods.ExecuteOSCommand(mTraceManager,
                                                         "sudo","cp","-f",
                                                         mShows[i].getAbsolutePath(),
                                                         DefaultShowsDirForUpdate);
            }
        }
        // With no shows to copy this returns true. Failures of rm and mkdir are not counted.
        return bCopyOk;
    }
    
    //Copy over new jar file
    private boolean CopyFirmwareToNewFirmwareDirectory()
    {
        //Make a copy
        return cUtilityMethods.ExecuteOSCommand(mTraceManager,"sudo","cp","-f",mFirmware.toString(),CURRENT_SBC_FIRMWARE_DIRECTORY);

    }
}
//End of cSBCFirmwareUpdateClient class
//=====================================
