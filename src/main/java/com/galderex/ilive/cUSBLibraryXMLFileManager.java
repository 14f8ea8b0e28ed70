/*
 * Manages the library XML file that lives on the USB drive, taking its file name from the hot-plug
 * manager's library path. Library availability events from that manager reach the parent library
 * manager through an inner listener. InitialiseUSBListener registers the listener and Destruct
 * removes it.
 */
package com.galderex.ilive;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class cUSBLibraryXMLFileManager extends cXMLFileManager
{
  private final cLibraryManager mParent;
  private final iLiveManager mLiveManager;
  private cUSBLibraryListener mUSBLibraryListener;

  public cUSBLibraryXMLFileManager(cLibraryManager Parent,iLiveManager LiveManager)
  {
    super("",LiveManager.GetTraceManager());
    mParent=Parent;
    mLiveManager=LiveManager;
  }

  public void InitialiseUSBListener()
  {
    mUSBLibraryListener=new cUSBLibraryListener();
    // Passing true fires the current state at once, so the parent learns whether the library is
    // available without waiting for a change.
    mLiveManager.GetUSBHotplugManager().AddUSBLibraryChangedListener(mUSBLibraryListener,true);
  }

  public void Destruct()
  {
    if (mUSBLibraryListener!=null)
    {
      mLiveManager.GetUSBHotplugManager().RemoveUSBLibraryChangedListener(mUSBLibraryListener);
      mUSBLibraryListener=null;
    }
  }
  public synchronized boolean SetNameAndParse(boolean Exists)
  {
    // A false flag falls back to the plugged state, so while the drive is plugged the name is
    // still set. The file is parsed only when SetFileName returns false.
    if (!Exists) Exists=mLiveManager.GetUSBHotplugManager().GetHotPluggedState();
    if (Exists)
    {
      if (!SetFileName(mLiveManager.GetUSBHotplugManager().GetUSBLibraryFile()))
        ParseFile();
    }
    else
      SetFileName("");
    return Exists;
  }
  private void FileModified(boolean Exists)
  { //called by cUSBLibraryListener
    mParent.USBFileModified(Exists);
  }
  public class cUSBLibraryListener implements ChangeListener
  {
    public void stateChanged(ChangeEvent e)
    {
      if (e instanceof cUSBHotplugManager.cUSBHotplugChangedEvent)
        FileModified(((cUSBHotplugManager.cUSBHotplugChangedEvent)e).mAvailable);
    }
  }
}
