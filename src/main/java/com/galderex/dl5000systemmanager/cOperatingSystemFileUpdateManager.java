/*
 * Brings the operating system files of the single-board computer up to date during construction,
 * choosing a path by OS type and box type. When the RMI classes are missing or out of date, it
 * only extracts them and sets mRestartIsNowRequired. Otherwise it unpacks a bundled zip into
 * mZipFileMap and builds a list of cTextFileUpdateItem entries in mUpdateItems. Each entry is
 * copied over its target file when the contents differ, and then its permissions are set. Shell
 * commands also handle a swap file, log removal and GVision drivers, and several of these steps
 * are skipped when a marker file already exists.
 */
package com.galderex.dl5000systemmanager;

import com.galderex.common.cDefines;
import com.galderex.common.cUtilityMethods;
import com.galderex.debugerrortrace.iTraceManager;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class cOperatingSystemFileUpdateManager
{
   private final static String VERSION_ONE_POINT_TWO_ONE_SHOWS_CLEARUP_LOCATION   = "/home/dsl/.showsclearup";
   private final static String GVISIONINSTALLED                                    = "/home/dsl/.gvision";
   private final static String GVISION_ZIP_FILE                                    = "OSUpdates/GVision.zip";
   private final static String GVISION_LOCATION                                    = "/home/dsl/GVision";
   private final static String GVISION_UPGRADE                                     = "/home/dsl/GVision/upgrade.sh";
   public final static String RMI_HOME_FILE                                        = "/home/dsl/rmi.tar";
   public final static String PROCESS_TASK                                         = "/home/dsl/com/galderex/common/cProcessTask.class";
   /**
    * Expected byte length of PROCESS_TASK; IsRMICurrent treats any other length as out of date.
    */
   public final static int PROCESS_TASK_SIZE                                         = 1599;
   private final static String SWAP_FILE_ENABLED                                   = "/home/dsl/.swapon";

   /**
    * Files for the current pass; built, processed, then cleared and nulled within StandardUpdates
    * or UbuntuUpdates.
    */
   private Vector<cTextFileUpdateItem> mUpdateItems;
   /**
    * Maps each zip entry name to its contents. UnzipUpdateFiles must fill it before
    * PerformTextFileUpdates runs, because Update looks up each item's mFileName here. It is null
    * if unzipping threw.
    */
   private HashMap<String, ByteBuffer> mZipFileMap;
   private iTraceManager mTraceManager;
   /**
    * Set only by UpdateRMI, whether or not the install succeeded.
    */
   public boolean mRestartIsNowRequired;

   /**
    * All work happens here. On DSL, the update lists run only when RMI is installed and current,
    * and the AAEON box also gets the swap file first; box types not listed do nothing. On Ubuntu,
    * the RMI check alone decides between reinstalling RMI and the log and text-file updates.
    * Nothing runs off the SBC or for other OS types.
    */
   public cOperatingSystemFileUpdateManager(boolean RMIInstalled, iTraceManager TraceManager)
   {
      mTraceManager = TraceManager;

      if (cDefines.ARE_WE_EXECUTING_ON_SBC)
      {
         switch (cIdentity.SBC_OS_TYPE)
         {
            case DSL:
               if (RMIInstalled && IsRMICurrent())
               {
                  switch (cIdentity.SBC_BOX_TYPE)
                  {
                     case DRBOX_TYPE_AAEON_1Ghz:
                        SwapFileUpdates();
                        StandardUpdates();
                        break;

                     case DRBOX_TYPE_AXIOMTEK_1_5Ghz:
                        StandardUpdates();
                        break;
                  }
               }
               else
               {
                  UpdateRMI();
               }
            break;

            case UBUNTU_10_04:
               if (!IsRMICurrent())
               {
                  UpdateRMI();
               }
               else
               {
                  RemoveLogFiles();
                  UbuntuUpdates();
               }
            break;
         }
      }
   }

   /**
    * Judges currency only by PROCESS_TASK existing with exactly PROCESS_TASK_SIZE bytes; a missing
    * file, or one of any other length, gives false.
    */
   private boolean IsRMICurrent()
   {
      File ProcessTaskFile = new File(PROCESS_TASK);

      if (ProcessTaskFile.exists())
      {
         return ((ProcessTaskFile.length() == PROCESS_TASK_SIZE)?true:false);
      }
      else {return false;}
   }

   private void StandardUpdates()
   {
      mUpdateItems = new Vector<cTextFileUpdateItem>(4, 1);

      // Must come before PerformTextFileUpdates, which reads mZipFileMap.
      mZipFileMap = UnzipUpdateFiles(getClass().getResourceAsStream("OSUpdates/OSUpdates.zip"));
      // Each item is zip entry name, permission value, destination path; the name must match the
      // zip entry name exactly or Update skips it.
      mUpdateItems.add(new cTextFileUpdateItem("usb-storage", cTextFileUpdateStrings.FILEPERMISSIONS_USB_STORAGE, "/etc/hotplug/usb/usb-storage"));
      mUpdateItems.add(new cTextFileUpdateItem(".xinitrc", cTextFileUpdateStrings.FILEPERMISSIONS_XINIT, "/home/dsl/.xinitrc"));
      mUpdateItems.add(new cTextFileUpdateItem("fstab", cTextFileUpdateStrings.FILEPERMISSIONS_FSTAB, "/etc/fstab"));
      mUpdateItems.add(new cTextFileUpdateItem("S02remove_usb_marker_file", cTextFileUpdateStrings.FILEPERMISSIONS_REMOVE_USB_MARKER_FILE, "/etc/rcS.d/S02remove_usb_marker_file"));
      mUpdateItems.add(new cTextFileUpdateItem("checkroot.sh", cTextFileUpdateStrings.FILEPERMISSIONS_CHECKROOT, "/etc/init.d/checkroot.sh"));
      mUpdateItems.add(new cTextFileUpdateItem("hosts.allow", cTextFileUpdateStrings.FILEPERMISSIONS_HOSTS, "/etc/hosts.allow"));
      mUpdateItems.add(new cTextFileUpdateItem(".remount_usb", cTextFileUpdateStrings.FILEPERMISSIONS_REMOUNT_USB, "/home/dsl/.remount_usb"));

      PerformTextFileUpdates();
      PerformShowAndLibraryUpdates();

      // Only the list is dropped here; mZipFileMap stays filled.
      mUpdateItems.clear();
      mUpdateItems = null;

      // Load the GVision drivers

      if (cUtilityMethods.CheckFile(GVISIONINSTALLED) == false)
      {
         // Success is judged only by whether the marker file exists after the upgrade script runs;
         // while it is missing, the whole install is tried again on each construction.
         cUtilityMethods.UnzipFiles(getClass().getResourceAsStream(GVISION_ZIP_FILE), GVISION_LOCATION);
         cUtilityMethods.ExecuteOSCommand(mTraceManager, "sudo", "chmod", "+x", GVISION_UPGRADE);
         cUtilityMethods.ExecuteOSCommand(mTraceManager, "sudo", GVISION_UPGRADE);

         if (cUtilityMethods.CheckFile(GVISIONINSTALLED) == true)
         {
            cUtilityMethods.SendEvent("GVision drivers installed!", mTraceManager, false);
         }
         else
         {
            cUtilityMethods.SendTrace("Tried and failed to install GVision", mTraceManager, true);
         }
      }
   }

   private void UbuntuUpdates()
   {
      mUpdateItems = new Vector<cTextFileUpdateItem>(2, 1);

      // Same flow as StandardUpdates, but with the Ubuntu zip and two items, and no show or
      // GVision steps.
      mZipFileMap = UnzipUpdateFiles(getClass().getResourceAsStream("OSUpdates/UbuntuOSUpdates.zip"));
      mUpdateItems.add(new cTextFileUpdateItem("mounted-tmp.conf", cTextFileUpdateStrings.FILEPERMISSIONS_MOUNTED_TMP_CONF, "/etc/init/mounted-tmp.conf"));
      mUpdateItems.add(new cTextFileUpdateItem(".xinitrc", cTextFileUpdateStrings.FILEPERMISSIONS_XINIT, "/home/dsl/.xinitrc"));

      PerformTextFileUpdates();

      mUpdateItems.clear();
      mUpdateItems = null;
   }

   private void RemoveLogFiles()
   {
      // rm -f gives no error for an absent log, so these run safely on every start.
      cUtilityMethods.ExecuteOSCommand(mTraceManager, "sudo", "rm", "-f", "/var/log/debug");
      cUtilityMethods.ExecuteOSCommand(mTraceManager, "sudo", "rm", "-f", "/var/log/kern.log");
      cUtilityMethods.ExecuteOSCommand(mTraceManager, "sudo", "rm", "-f", "/var/log/messages");
      cUtilityMethods.ExecuteOSCommand(mTraceManager, "sudo", "rm", "-f", "/var/log/syslog");
   }

   private void SwapFileUpdates()
   {
      // If a SwapFile is not enabled, create one and enable it.
      if (!cUtilityMethods.CheckFile(SWAP_FILE_ENABLED)) 
      {
         // bs=1024 with count=51200 writes 51200 KiB, a 50 MiB file of zeros, which mkswap then
         // formats and swapon enables.
         cUtilityMethods.ExecuteOSCommand(mTraceManager, "sudo", "dd", "if=/dev/zero", "of=/swapfile", "bs=1024", "count=51200");
         cUtilityMethods.ExecuteOSCommand(mTraceManager, "sudo", "mkswap", "/swapfile");
         cUtilityMethods.ExecuteOSCommand(mTraceManager, "sudo", "swapon", "/swapfile");
         // The marker is touched only after swapon has been issued, so a run stopped earlier
         // repeats all four commands next time.
         cUtilityMethods.ExecuteOSCommand(mTraceManager, "sudo", "touch", SWAP_FILE_ENABLED);
      }
   }

   private void UpdateRMI()
   {
      // Records whether the copy or extraction threw; only when it stays false is the flag file
      // written.
      boolean Except = false;

      try
      {
         InputStream TarStream = getClass().getResourceAsStream("OSUpdates/rmi.tar");
         OutputStream Output = new FileOutputStream(RMI_HOME_FILE);
         byte[] buf = new byte[1024];
         int len;

         // read returns -1 at end of stream, which ends the loop.
         while ((len = TarStream.read(buf)) > 0)
         {
            Output.write(buf, 0, len);
         }

         // Closed before tar runs so the whole archive is on disk.
         Output.close();
         // Runtime.exec splits this string on spaces. rmi.tar and ./com are relative to the
         // process working directory, so they line up with RMI_HOME_FILE and PROCESS_TASK only
         // when that directory is /home/dsl.
         Process UnzipProc = Runtime.getRuntime().exec("tar -xf rmi.tar");
         // waitFor makes extraction finish before chmod walks the extracted tree.
         UnzipProc.waitFor();
         Process Proc = Runtime.getRuntime().exec("sudo chmod -R 777 ./com");
         Proc.waitFor();
      }
      catch (Exception ex)
      {
         Except = true;

         if (mTraceManager != null)
         {
            mTraceManager.TraceError("cOperatingSystemFileUpdateManager::UpdateRMI() Tried and failed to install RMI classes. " + ex.getMessage()); 
         }
         else
         {
            System.err.println("cOperatingSystemFileUpdateManager::UpdateRMI() Tried and failed to install RMI classes. " + ex.getMessage()); 
         }
      }

      if (Except == false)
      {
         cUtilityMethods.SendEvent("RMI classes installed!", mTraceManager, false);

         // Create a flag file marking that RMI is installed.

         try
         {
            Process Proc = Runtime.getRuntime().exec("sudo touch /home/dsl/.rmi");
            Proc.waitFor();
         }
         catch (Exception ex)
         {
            if (mTraceManager != null)
            {
               mTraceManager.TraceError("cOperatingSystemFileUpdateManager::UpdateRMI() Exception setting rmi flag file. " + ex.getMessage()); 
            }
            else
            {
               System.err.println("cOperatingSystemFileUpdateManager::UpdateRMI() Exception setting rmi flag file. " + ex.getMessage()); 
            }
         }
      }

      // Set even when installation threw, so every RMI attempt asks for a restart.
      mRestartIsNowRequired = true;
   }

   private void PerformTextFileUpdates()
   {
      int i;

      // Items are processed in list order; the boolean each Update returns is not used.
      for (i = 0; i < mUpdateItems.size(); i++)
      {
         Update(mUpdateItems.get(i));
      }
   }

   private void PerformShowAndLibraryUpdates()
   {
      // On the V1.21 release, remove the old factory shows once
      
      if ("V1.94".equals("V1.21") &&
            !(new File(VERSION_ONE_POINT_TWO_ONE_SHOWS_CLEARUP_LOCATION).exists()))
      {
         String[] ShowsToDelete;
         int i;

         cUtilityMethods.SendEvent("Removing Old Shows", mTraceManager, false);

         ShowsToDelete = new String[] {new String("/home/dsl/shows/factory/FOH_LCR.xml"),
                                       new String("/home/dsl/shows/factory/FOH___LCR.xml"),
                                       new String("/home/dsl/shows/factory/FOH_LCRplus.xml"),
                                       new String("/home/dsl/shows/factory/FOH_LCRSub.xml"),
                                       new String("/home/dsl/shows/factory/FOH_LR.xml"),
                                       new String("/home/dsl/shows/factory/FOH____LR.xml"),
                                       new String("/home/dsl/shows/factory/MON_8m8st.xml"),
                                       new String("/home/dsl/shows/factory/FOH_LRSub.xml")};

         for (i = 0; i < ShowsToDelete.length; i++)
         {
            // rm -f stays quiet for shows that are already gone.
            cUtilityMethods.ExecuteOSCommand(mTraceManager, "sudo", "rm", "-f", ShowsToDelete[i]);
         }

         cUtilityMethods.ExecuteOSCommand(mTraceManager, "sudo", "touch", VERSION_ONE_POINT_TWO_ONE_SHOWS_CLEARUP_LOCATION);

         cUtilityMethods.SendEvent("Removing Old Shows Complete", mTraceManager, false);
      }
   }

   /**
    * Reads every zip entry into a ByteBuffer keyed by the entry name. Any IOException discards the
    * entries read so far and returns null.
    */
   private HashMap<String, ByteBuffer> UnzipUpdateFiles(InputStream In)
   {
      HashMap<String, ByteBuffer> ZipMap = new HashMap<String, ByteBuffer>();

      try
      {
         ZipInputStream in = new ZipInputStream(In);
         ZipEntry entry;
         ByteBuffer OutputBuffer;
         byte[] buf = new byte[1024];
         int len;

         for (entry = in.getNextEntry(); entry != null; entry = in.getNextEntry()) 
         {
            // The buffer is sized from the entry's declared size; the inner loop stops when read
            // returns -1 at the end of this entry.
            OutputBuffer = ByteBuffer.allocate((int)entry.getSize());

            while ((len = in.read(buf)) > 0) 
            {
               OutputBuffer.put(buf, 0, len);
            }

            ZipMap.put(entry.getName(), OutputBuffer);
         }

         in.close();
      }
      catch (IOException e) 
      {
         ZipMap = null;
      }

      return ZipMap;
   }

   /**
    * Rewrites one target only when its contents differ from the zip entry, then sets its
    * permissions. Returns true only when the file was rewritten. A missing entry or any exception
    * is traced and gives false.
    */
   private boolean Update(cTextFileUpdateItem Item)
   {
      boolean ChangedFile = false;
      InputStream In = null;
      OutputStream Out = null;
      ByteBuffer SourceBuffer = mZipFileMap.get(Item.mFileName);

      if (SourceBuffer == null)
      {
         if (mTraceManager != null)
         {
            mTraceManager.TraceError("Could not find: " + Item.mFileName + " In Zip File");
         }

         return false;
      }

      try
      {
         File CurrentFile = new File(Item.mFileLocation);

         // Creating an empty file first means the comparison below always has a file at that path.
         if (!CurrentFile.exists())
         {
            CurrentFile.createNewFile();
         }

         // The copy gets its own stream over the buffer's backing array, separate from the one
         // read by the comparison.
         if (!cUtilityMethods.FilesAreIdentical(Item.mFileLocation, new ByteArrayInputStream(SourceBuffer.array())))
         {
            In = new ByteArrayInputStream(SourceBuffer.array());
            Out = new FileOutputStream(Item.mFileLocation);
            cUtilityMethods.CopyStreams(In, Out);
            // The int is appended as decimal text, and chmod reads a numeric mode as octal digits;
            // for example, 755 is passed as "755".
            cUtilityMethods.ExecuteOSCommand(mTraceManager, "sudo", "chmod", Item.mFilePermissions + "", Item.mFileLocation);
            ChangedFile = true;
         }
      }
      catch(Exception e)
      {
         if (mTraceManager != null)
         {
            mTraceManager.TraceError("cOperatingSystemFileUpdateManager::Update An Error Occured attempting to update" + Item.mFileLocation + "\n" + e.toString());
         }
         else
         {
            System.err.println("cOperatingSystemFileUpdateManager::Update An Error Occured attempting to update" + Item.mFileLocation + "\n" + e.toString());
         }
      }
      finally
      {
         // Both streams are closed whether the copy succeeded or threw; a failure to close is only
         // traced.
         try
         {
            if (Out != null)
            {
               Out.close();
            }

            if (In != null)
            {
               In.close();
            }
         }
         catch (IOException ex)
         {
            if (mTraceManager != null)
            {
               mTraceManager.TraceError("cOperatingSystemFileUpdateManager::Update An Error Occured attempting to Close the streams: " + ex.getMessage());
            }
            else
            {
               System.err.println("cOperatingSystemFileUpdateManager::Update An Error Occured attempting to Close the streams: " + ex.getMessage());
            }
         }
      }

      return ChangedFile;
   }

   /**
    * One update target: zip entry name, permission value for chmod, and destination path. The
    * constructor takes the permissions second, before the location.
    */
   private class cTextFileUpdateItem
   {
      public String mFileName;
      public String mFileLocation;
      public int mFilePermissions;

      public cTextFileUpdateItem(String Fname, int FilePerms, String FileLocation)
      {
         mFileName = Fname;
         mFilePermissions = FilePerms;
         mFileLocation = FileLocation;
      }
   }
}
