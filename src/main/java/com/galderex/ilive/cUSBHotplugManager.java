/*
 * Tracks whether a removable drive is plugged in by watching a hot-plug marker file. From that it
 * also tracks whether the drive's show directory and its library XML file exist, and it publishes
 * each of the three states to its own list of change listeners. SetFileLocations must be called
 * before anything is watched: it derives both paths from the drive root, starts the marker watcher
 * and then re-evaluates the two dependent watchers. Watcher callbacks update volatile flags and
 * re-run the dependent checks. Every event goes through
 * cUtilityMethods.InvokeLaterFireChangeEvent, and show and library events report available only
 * while the drive is plugged.
 */
package com.galderex.ilive;

import com.galderex.common.cDefines;
import com.galderex.common.cDirectoryContentsWatcher;
import com.galderex.common.cFileModificationWatcher;
import com.galderex.common.cRemovableFileWatcher;
import com.galderex.common.cUtilityMethods;

import java.io.File;

import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;

public class cUSBHotplugManager
                implements cRemovableFileWatcher.iRemovableFileCallback,
                           cDirectoryContentsWatcher.iDirectoryContentsCallback,
                           cFileModificationWatcher.iFileModificationCallback
{
  /**
   * Run with sudo, on the SBC only, after the drive has been reported unplugged.
   */
  private static final String SBC_USB_REMOVER_SCRIPT="/home/dsl/.remover";
  private cRemovableFileWatcher mUSBHotPlugWatcher;
  private cDirectoryContentsWatcher mUSBShowDirectoryWatcher;
  private cFileModificationWatcher mUSBLibraryFileWatcher;
  /**
   * An empty path means nothing is configured, and the Adjust methods then skip watching;
   * SetFileLocations can also leave this field null.
   */
  private String mUSBHotPlugFile="";
  private String mUSBShowDir="";
  private String mUSBLibraryFile="";
  private EventListenerList mUSBHotplugChangedListenerList;
  private EventListenerList mUSBLibraryFileListenerList;
  private EventListenerList mUSBShowDirectoryListenerList;
  /**
   * These flags are volatile because FileState and the getters read and write them without taking
   * the object lock.
   */
  private volatile boolean mPlugged;
  private volatile boolean mShowDirectoryExists;
  private volatile boolean mLibraryFileExists;

  /**
   * One event type is shared by all three listener lists; mAvailable carries whichever state that
   * list reports.
   */
  public static class cUSBHotplugChangedEvent extends ChangeEvent
  {
    public final boolean mAvailable;

    public cUSBHotplugChangedEvent(cUSBHotplugManager Source,boolean Available)
    {
      super(Source);
      mAvailable=Available;
    }
  }

  public cUSBHotplugManager()
  {
    ResetAllEventListenerLists();
  }
  /**
   * Passing null for both locations stops the hot-plug watcher, clears both paths and reports
   * every state as unavailable.
   */
  public void Disconnect()
  {
    SetFileLocations(null,null);
  }
  public synchronized void SetFileLocations(String USBHotPlugFile,String USBDrive)
  {
    TerminateHotPlugWatcher();
    // The flag is cleared before the event fires, so listeners first see the drive as unplugged;
    // it becomes true again only through a later FileState callback.
    mPlugged=false;
    if (USBDrive==null)
    {
      mUSBShowDir="";
      mUSBLibraryFile="";
    }
    else
    {
      // Adds a trailing separator so "/mnt/usb" becomes "/mnt/usb/galderex/shows"; an empty
      // drive gives the relative path "galderex/shows".
      if ((!USBDrive.equals("")) && (USBDrive.charAt(USBDrive.length()-1)!=File.separatorChar))
        USBDrive+=File.separator;
      mUSBShowDir=USBDrive+"galderex"+File.separator+"shows";
      mUSBLibraryFile=USBDrive+"galderex"+File.separator+"libraries"+File.separator+"libraries.xml";
    }
    mUSBHotPlugFile=USBHotPlugFile;
    FireUSBHotplugChangedEvent();
    // With a null marker file no watcher is created, so mPlugged stays false until the locations
    // are set again.
    if (mUSBHotPlugFile!=null)
    {
      mUSBHotPlugWatcher=new cRemovableFileWatcher(this,mUSBHotPlugFile);
    }
    // With mPlugged just cleared, these calls normally stop the old watchers and report the show
    // directory and library as absent.
    AdjustShowDirWatcher();
    AdjustLibraryWatcher();
  }
  public synchronized String GetUSBShowDirectory() {return mUSBShowDir;}
  public synchronized String GetUSBLibraryFile() {return mUSBLibraryFile;}
  public synchronized void Terminate()
  {
    // The lists are replaced first, so events fired while the watchers stop reach no earlier
    // listener.
    ResetAllEventListenerLists();
    TerminateHotPlugWatcher();
    TerminateShowWatcher();
    TerminateLibraryWatcher();
  }
  private void TerminateHotPlugWatcher()
  {
    if (mUSBHotPlugWatcher!=null)
    {
      mUSBHotPlugWatcher.Terminate();
      mUSBHotPlugWatcher=null;
    }
  }
  private void TerminateShowWatcher()
  {
    if (mUSBShowDirectoryWatcher!=null)
    {
      mUSBShowDirectoryWatcher.Terminate();
      mUSBShowDirectoryWatcher=null;
    }
  }
  private void TerminateLibraryWatcher()
  {
    if (mUSBLibraryFileWatcher!=null)
    {
      mUSBLibraryFileWatcher.Terminate();
      mUSBLibraryFileWatcher=null;
    }
  }
  /**
   * New lists are created rather than the old ones being emptied, so every existing registration
   * is dropped.
   */
  public synchronized void ResetAllEventListenerLists()
  {
    mUSBHotplugChangedListenerList=new EventListenerList();
    mUSBLibraryFileListenerList=new EventListenerList();
    mUSBShowDirectoryListenerList=new EventListenerList();
  }
  public boolean GetHotPluggedState() {return(mPlugged);}
  public boolean GetHotPluggedShowState() {return(mShowDirectoryExists);}
  /**
   * Restarts the show watcher from scratch. On the SBC no watcher is created, so existence is
   * checked once at plug time only: plugged with "/mnt/usb/galderex/shows" present reports true,
   * and unplugged always reports false.
   */
  private void AdjustShowDirWatcher()
  {
    TerminateShowWatcher();
    if ((mPlugged) && (!"".equals(mUSBShowDir)))
    {
      if (!cDefines.ARE_WE_EXECUTING_ON_SBC) mUSBShowDirectoryWatcher=new cDirectoryContentsWatcher(this,mUSBShowDir,mUSBHotPlugFile);
      DirectoryContentsChanged((new File(mUSBShowDir)).exists());
    }
    else
      DirectoryContentsChanged(false);
  }
  private void AdjustLibraryWatcher()
  {
    TerminateLibraryWatcher();
    if ((mPlugged) && (!"".equals(mUSBLibraryFile)))
    {
      if (!cDefines.ARE_WE_EXECUTING_ON_SBC) mUSBLibraryFileWatcher=new cFileModificationWatcher(this,mUSBLibraryFile,mUSBHotPlugFile);
      // The result of CheckFile on the library path is passed in as the existence flag, just as a
      // watcher callback would pass it.
      FileModified(cUtilityMethods.CheckFile(mUSBLibraryFile));
    }
    else
      FileModified(false);
  }
  /**
   * Acts only on a real change, so repeated reports of the same state fire nothing. The dependent
   * watchers are adjusted, and fire their own events, before the hot-plug event goes out.
   */
  public void FileState(boolean Exists)
  {
    // Called by cRemovableFileWatcher.iRemovableFileCallback
    if (mPlugged!=Exists)
    {
      mPlugged=Exists;
      AdjustShowDirWatcher();
      AdjustLibraryWatcher();
      FireUSBHotplugChangedEvent();
      if ((!mPlugged) && (cDefines.ARE_WE_EXECUTING_ON_SBC))
      {
        SwingUtilities.invokeLater(new Runnable() {public void run()
        {
          // mPlugged is checked again inside the deferred task, so a replug that arrives before
          // the task runs skips the remover script.
          if (!mPlugged)
            cUtilityMethods.ExecuteOSCommand(null,"sudo",SBC_USB_REMOVER_SCRIPT);
        }});
      }
    }
  }
  /**
   * Also called directly by AdjustShowDirWatcher to push the initial or reset state.
   */
  public void DirectoryContentsChanged(boolean Exists)
  {
    // Called by cDirectoryContentsWatcher.iDirectoryContentsCallback
    mShowDirectoryExists=Exists;
    FireUSBShowDirectoryEvent();
  }
  public void FileModified(boolean Exists)
  {
    // Called by cFileModificationWatcher.iFileModificationCallback
    mLibraryFileExists=Exists;
    FireUSBLibraryChangedEvent();
  }
  public synchronized void AddUSBHotplugChangedListener(ChangeListener l) {AddUSBHotplugChangedListener(l,false);}
  /**
   * With Notify set, the current state is fired at once so a new listener gets its starting value;
   * the event goes to every listener in the list, not only the new one.
   */
  public synchronized void AddUSBHotplugChangedListener(ChangeListener l,boolean Notify)
  {
    mUSBHotplugChangedListenerList.add(ChangeListener.class,l);
    if (Notify) FireUSBHotplugChangedEvent();
  }
  public synchronized void RemoveUSBHotplugChangedListener(ChangeListener l)
  {
    mUSBHotplugChangedListenerList.remove(ChangeListener.class,l);
  }
  private synchronized void FireUSBHotplugChangedEvent()
  {
    cUtilityMethods.InvokeLaterFireChangeEvent(mUSBHotplugChangedListenerList,new cUSBHotplugChangedEvent(this,mPlugged));
  }
  public synchronized void AddUSBLibraryChangedListener(ChangeListener l) {AddUSBLibraryChangedListener(l,false);}
  public synchronized void AddUSBLibraryChangedListener(ChangeListener l,boolean Notify)
  {
    mUSBLibraryFileListenerList.add(ChangeListener.class,l);
    if (Notify) FireUSBLibraryChangedEvent();
  }
  public synchronized void RemoveUSBLibraryChangedListener(ChangeListener l)
  {
    mUSBLibraryFileListenerList.remove(ChangeListener.class,l);
  }
  private synchronized void FireUSBLibraryChangedEvent()
  {
    // Reports availability only when the file exists and the drive is plugged; for example, a file
    // flag of true with the drive unplugged fires false.
    cUtilityMethods.InvokeLaterFireChangeEvent(mUSBLibraryFileListenerList,new cUSBHotplugChangedEvent(this,mLibraryFileExists && mPlugged));
  }
  public synchronized void AddUSBHotplugShowDirListener(ChangeListener l) {AddUSBHotplugShowDirListener(l,false);}
  public synchronized void AddUSBHotplugShowDirListener(ChangeListener l,boolean Notify)
  {
    mUSBShowDirectoryListenerList.add(ChangeListener.class,l);
    if (Notify) FireUSBShowDirectoryEvent();
  }
  public synchronized void RemoveUSBHotplugShowDirListener(ChangeListener l)
  {
    mUSBShowDirectoryListenerList.remove(ChangeListener.class,l);
  }
  public synchronized void FireUSBShowDirectoryEvent()
  {
    // Unlike the other two fire methods this one is public, so callers can re-broadcast the show
    // directory state.
    cUtilityMethods.InvokeLaterFireChangeEvent(mUSBShowDirectoryListenerList,new cUSBHotplugChangedEvent(this,mShowDirectoryExists && mPlugged));
  }
}
