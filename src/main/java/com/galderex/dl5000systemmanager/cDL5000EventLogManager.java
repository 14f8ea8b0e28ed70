/*
 * Extends the base event log manager so that, after the base flush, flushed log files are moved
 * onto a hot-plugged USB device when running on the SBC. The USB step needs a hotplug manager set
 * through SetUSBHotplugManager and is skipped until then. Each file is copied, then deleted
 * locally, and the USB device is synced and remounted once after the loop.
 */
package com.galderex.dl5000systemmanager;

import com.galderex.common.cDefines;
import com.galderex.common.cUtilityMethods;
import com.galderex.ilive.cEventLogManager;
import com.galderex.ilive.cUSBHotplugManager;
import com.galderex.ilive.ciLiveIdentity;
import com.galderex.ilive.popupmessage.cMessagePanel;

import java.io.File;
import java.io.IOException;

public class cDL5000EventLogManager extends cEventLogManager
{
    private cDL5000SystemManager mDL5000SystemManager;
    /**
     * Stays null until SetUSBHotplugManager is called, and while null the USB move is skipped.
     */
    private cUSBHotplugManager mUSBHotplugManager;

    public cDL5000EventLogManager(cDL5000SystemManager DL5000SystemManager)
    {
        super("Touch Screen", DL5000SystemManager);
        mDL5000SystemManager = DL5000SystemManager;
    }

    @Override
    public void FlushAndStoreAllEventLoggers()
    {
        super.FlushAndStoreAllEventLoggers();

        // All three conditions must hold; otherwise the flush ends after the base class work and
        // no files are moved.
        if (cDefines.ARE_WE_EXECUTING_ON_SBC && (mUSBHotplugManager != null) && mUSBHotplugManager.GetHotPluggedState())
            {
                // Move each flushed log file onto the USB device
                for (String SourceFile : mFileNamesToMove)
                {
                    File LocalFile = new File(SourceFile);
                    // The destination is the USB log path with the source name appended as plain
                    // text, so SourceFile has to form a valid path after that prefix.
                    File USBFile = new File(ciLiveIdentity.LOG_FILE_PATH_UNIX + SourceFile);
                    try
                    {
                        String Error = cUtilityMethods.CopyFile(LocalFile, USBFile);
                        // A non-empty string from CopyFile is printed and handled like an
                        // IOException, and the loop moves on to the next file.
                        if (!Error.equals(""))
                        {
                            System.out.println(Error);
                            throw new IOException(Error);
                        }
                        // The local file is deleted only when the copy succeeded, so a failed
                        // copy keeps that log locally.
                        LocalFile.delete();
                    }
                    catch (IOException IOE)
                    {
                        // Shown once for each failing file, so several failed copies produce
                        // several panels.
                        mDL5000SystemManager.DisplayThisMessage(new cMessagePanel(mDL5000SystemManager, "Error", "A problem occurred while\ncopying Event Logs.\nPlease check the USB device",
                                cMessagePanel.eMessageType.OK_MESSAGE, cMessagePanel.eMessageIcon.ERROR_ICON, mDL5000SystemManager));
                        StoreMessage("FlushAndStoreAllEventLoggers failed. SourceFile:\"" + SourceFile + "\" IOException:" + IOE.getMessage(), true);
                    }
                }

                // Runs after every file has been tried, whether or not any copy failed.
                cUtilityMethods.SyncUSB(null);
                cUtilityMethods.RemountUSB(null);
            }
    }

    public void SetUSBHotplugManager(cUSBHotplugManager USBHotplugManager)
    {
        mUSBHotplugManager=USBHotplugManager;
    }
}
