/*
 * Keeps four groups of custom meter selections, each a user name plus a growable list of meter
 * data, with every access to the groups synchronized on the array. The setters update the local
 * groups under that lock, then queue a send of the changed data through the net object on the
 * Swing thread and queue a change event to registered listeners. NetworkSetMeterDataFromStrings
 * updates and notifies but sends nothing. The string form of a group is the name followed by one
 * string per meter, and SetAllCustomMeters and GetAllCustomMetersAsStrings move all four groups in
 * that form at once.
 */
package com.galderex.ilive;

import com.galderex.ahnet.cAHNet;
import com.galderex.common.cUtilityMethods;
import com.galderex.debugerrortrace.iTraceManager;

import java.util.Vector;

import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;

/**
 *
 * Custom Meter selection repository manager
 */
public class cCustomMeterManager implements iCustomMeterManager
{
  // Network Object
  private cCustomMeterManagerNetObject mCustomMeterManagerNetObject;

  // Custom Meters
  private final cMeterSelectionRepository[] mCustomMeters = new cMeterSelectionRepository[4];

  /**
   * One event instance is reused for every notification, so listeners learn only that something
   * changed, not which group.
   */
  private final ChangeEvent mChangeEvent = new ChangeEvent(this);
  private EventListenerList mChangedListenerList = new EventListenerList();

  // Trace Manager
  protected iTraceManager mTraceManager;

  public cCustomMeterManager(cAHNet AHNet, iTraceManager TraceManager)
  {
    mTraceManager = TraceManager;

    for(int i = 0; i < mCustomMeters.length; i++)
    {
      mCustomMeters[i] = new cMeterSelectionRepository();
    }

    // Without an AHNet no net object exists, so ConnectAsClient, Destruct and every queued send do
    // nothing.
    if (AHNet != null)
    {
      // The net object is built while the registry router's message polling is locked, and the
      // finally block releases that lock even if the constructor throws.
      AHNet.GetRegistryRouter().MessagesPollLock();
      try // Finally to handle unlock
      {
        mCustomMeterManagerNetObject = new cCustomMeterManagerNetObject(this, AHNet, TraceManager);
      }
      finally
      {
        AHNet.GetRegistryRouter().MessagesPollUnLock();
      }
    }
  }

  public void Destruct()
  {
    if (mCustomMeterManagerNetObject != null)
    {
      mCustomMeterManagerNetObject.Unregister();
      mCustomMeterManagerNetObject = null;
    }
  }

  public void ConnectAsClient(String HostName)
  {
    if (mCustomMeterManagerNetObject != null)
    {
      mCustomMeterManagerNetObject.ConnectAsClient(HostName);
    }
  }

  @Override
  public void AddCustomMeterListener(ChangeListener CustomMeterListener)
  {
    mChangedListenerList.add(ChangeListener.class, CustomMeterListener);
  }

  @Override
  public void RemoveCustomMeterListener(ChangeListener CustomMeterListener)
  {
    mChangedListenerList.remove(ChangeListener.class, CustomMeterListener);
  }

  @Override
  public String GetUserName(int MeterGroupNumber)
  {
    String UserName = "";

    // A group number of 4 or more returns the empty string instead of reading the array.
    if (MeterGroupNumber < mCustomMeters.length)
    {
      synchronized(mCustomMeters)
      {
        UserName = mCustomMeters[MeterGroupNumber].GetUserName();
      }
    }
    return UserName;
  }

  @Override
  public void SetUserName(final int MeterGroupNumber, String Name)
  {
    if (MeterGroupNumber < mCustomMeters.length)
    {
      synchronized(mCustomMeters)
      {
        mCustomMeters[MeterGroupNumber].SetUserName(Name);
      }
      // The send runs later on the Swing thread, outside the lock, and reads the net object at run
      // time, so a Destruct in between skips it.
      SwingUtilities.invokeLater(new Runnable() {public void run() // Send to desk on Swing thread
      {
        if (mCustomMeterManagerNetObject != null)
        {
          mCustomMeterManagerNetObject.SendCustomMeters(MeterGroupNumber);
        }
      }});
      DataChanged(MeterGroupNumber, Name);
    }
  }

  @Override
  public int GetNumberOfMeters(int MeterGroupNumber)
  {
    if (MeterGroupNumber < mCustomMeters.length)
    {
      return mCustomMeters[MeterGroupNumber].GetNumberOfMeters();
    }
    return 0;
  }

  @Override
  public cUserMeterData GetMeterData(int MeterGroupNumber, int MeterNumber)
  {
    // The caller gets a new object filled through SetMeterTypeAndChannel, not the stored instance;
    // an out-of-range group yields a default-constructed one.
    cUserMeterData MeterData = new cUserMeterData();
    if (MeterGroupNumber < mCustomMeters.length)
    {
      synchronized(mCustomMeters)
      {
        // Asking for a meter index past the group's end grows the group to reach it, so this read
        // can add meters.
        MeterData.SetMeterTypeAndChannel(mCustomMeters[MeterGroupNumber].GetMeterData(MeterNumber));
      }
    }
    return MeterData;
  }

  @Override
  public Vector<String> GetMeterGroupStringData(int MeterGroupNumber)
  {
    // Capacity 17 is the name plus up to 16 meters; a group named "Mix" with two meters gives
    // ["Mix", m0, m1].
    Vector<String> StringData = new Vector<String>(17);
    if (MeterGroupNumber < mCustomMeters.length)
    {
      synchronized(mCustomMeters)
      {
        StringData.add(mCustomMeters[MeterGroupNumber].GetUserName());
        for(int i = 0; i < mCustomMeters[MeterGroupNumber].GetNumberOfMeters(); i++)
        {
          StringData.add(mCustomMeters[MeterGroupNumber].GetMeterData(i).toString());
        }
      }
    }
    return StringData;
  }

  @Override
  public Vector<Vector<String>> GetAllCustomMetersAsStrings()
  {
    Vector<Vector<String>> AllDataAsStrings = new Vector<Vector<String>>(4);
    // The lock is reentrant, so the nested locking in GetMeterGroupStringData still lets all four
    // groups be read as one consistent snapshot.
    synchronized(mCustomMeters)
    {
      for (int i = 0; i < mCustomMeters.length; i++)
      {
        AllDataAsStrings.add(GetMeterGroupStringData(i));
      }
    }
    return AllDataAsStrings;
  }

  public void SetAllCustomMeters(Vector<Vector<String>> CustomMeterData)
  {
    synchronized(mCustomMeters)
    {
      // Test Size
      if (mCustomMeters.length != CustomMeterData.size())
      {
        // A size mismatch leaves every group untouched and sends no data and fires no event.
        cUtilityMethods.SendTrace("cCustomMeterManager::SetAllCustomMeters() called with CustomMeterData.size(): " + CustomMeterData.size() + " was expecting: " + mCustomMeters.length, mTraceManager, true);
        return;
      }
      for(int i = 0; i < mCustomMeters.length; i++)
      {
        // Element 0 of each inner vector is the name and must exist; ["Mix", "a", "b"] sets the
        // name Mix, resizes to two meters, then fills meter 0 from "a" and meter 1 from "b".
        mCustomMeters[i].SetUserName(CustomMeterData.elementAt(i).elementAt(0));
        mCustomMeters[i].SetNumberOfMeters(CustomMeterData.elementAt(i).size() -1);
        for (int j = 1; j < CustomMeterData.elementAt(i).size(); j++ )
        {
          mCustomMeters[i].GetMeterData(j-1).SetDataFromString(CustomMeterData.elementAt(i).elementAt(j));
        }
      }
    }
    SwingUtilities.invokeLater(new Runnable() {public void run() // Send to desk on Swing thread
    {
      if (mCustomMeterManagerNetObject != null)
      {
        mCustomMeterManagerNetObject.SendAllCustomMeters();
      }
    }});
    AllDataChanged();
  }

  @Override
  public void SetMeterData(final int MeterGroupNumber, Vector<cUserMeterData> NewMeters)
  {
    int NumberOfNewMeters = NewMeters.size();
    synchronized(mCustomMeters)
    {
      // The group is resized to exactly the new count first, dropping surplus meters, before each
      // meter is copied in.
      mCustomMeters[MeterGroupNumber].SetNumberOfMeters(NumberOfNewMeters);
      for (int i = 0; i < NumberOfNewMeters; i++)
      {
        mCustomMeters[MeterGroupNumber].SetMeterData(i, NewMeters.elementAt(i));
      }
    }

    SwingUtilities.invokeLater(new Runnable() {public void run() // Send to desk on Swing thread
    {
      if (mCustomMeterManagerNetObject != null)
      {
        mCustomMeterManagerNetObject.SendCustomMeters(MeterGroupNumber);
      }
    }});
    DataChanged(MeterGroupNumber);
  }

   @Override
  public void NetworkSetMeterDataFromStrings(final int MeterGroupNumber, Vector<String> NewMeters)
  {
    synchronized(mCustomMeters)
    {
      mCustomMeters[MeterGroupNumber].SetUserName(NewMeters.elementAt(0));
      // The vector is in the string form, so the meter count is its size minus one for the name.
      int NumberOfNewMeters = NewMeters.size() -1;
      mCustomMeters[MeterGroupNumber].SetNumberOfMeters(NumberOfNewMeters);
      for (int i = 0; i < NumberOfNewMeters; i++)
      {
        mCustomMeters[MeterGroupNumber].GetMeterData(i).SetDataFromString(NewMeters.elementAt(i+1));
      }
    }
    DataChanged(MeterGroupNumber);
  }

  /**
   * Set new meter data and send to the desk
   * Safe to call from any thread
   * @param MeterGroupNumber Meter group in the range 0-3
   * @param NewMeters Vector representing the custom meter to set up,
   * must be in the format returned by GetMeterGroupStringData()
   */
  public void SetMeterDataFromStrings(final int MeterGroupNumber, Vector<String> NewMeters)
  {
    // The local update and change event come first; only afterwards is the send to the desk
    // queued.
    NetworkSetMeterDataFromStrings(MeterGroupNumber, NewMeters);
    SwingUtilities.invokeLater(new Runnable() {public void run() // Send to desk on Swing thread
    {
      if (mCustomMeterManagerNetObject != null)
      {
        mCustomMeterManagerNetObject.SendCustomMeters(MeterGroupNumber);
      }
    }});
  }

  protected void DataChanged(int MeterGroupNumber, String Name)
  {
    // Both DataChanged overloads and AllDataChanged ignore their arguments and fire the same
    // shared event.
    cUtilityMethods.InvokeLaterFireChangeEvent(mChangedListenerList, mChangeEvent);
  }

  protected void DataChanged(int MeterGroupNumber)
  {
    cUtilityMethods.InvokeLaterFireChangeEvent(mChangedListenerList, mChangeEvent);
  }

  protected void AllDataChanged()
  {
    cUtilityMethods.InvokeLaterFireChangeEvent(mChangedListenerList, mChangeEvent);
  }


  /**
   * cMeterSelectionRepository is a class containing all data for a group of user meters
   *
   */
  private static class cMeterSelectionRepository
  {
    private String mName = "";
    /**
     * Capacity 16 is only the starting size; SetNumberOfMeters and GetMeterData can grow the list
     * beyond it.
     */
    private Vector<cUserMeterData> mAllMeterData = new Vector<cUserMeterData>(16);

    public cMeterSelectionRepository()
    {

    }

    public void SetUserName(String Name)
    {
      mName = Name;
    }

    public String GetUserName()
    {
       return mName;
    }

    public cUserMeterData GetMeterData(int MeterIndex)
    {
      // Reading past the end extends the list with default meters; with two meters, index 4 grows
      // the list to five.
      if (MeterIndex >= mAllMeterData.size())
      {
        SetNumberOfMeters(MeterIndex + 1);
      }
      return mAllMeterData.elementAt(MeterIndex);
    }

    /**
     * @return int - The number of user meters registered
     */
    public int GetNumberOfMeters()
    {
      return mAllMeterData.size();
    }

    /**
     * Growing appends new default meters, shrinking cuts the tail with setSize, and the resulting
     * size is returned.
     */
    public int SetNumberOfMeters(int NumberOfMeters)
    {
      if (NumberOfMeters > mAllMeterData.size())
      {
        int NumberMeter2Add = NumberOfMeters - mAllMeterData.size();
        for (int i =0; i < NumberMeter2Add; i++)
        {
        mAllMeterData.add(new cUserMeterData());
        }
      }
      else if (NumberOfMeters < mAllMeterData.size())
      {
        mAllMeterData.setSize(NumberOfMeters);
      }
      return mAllMeterData.size();
    }

    public void SetMeterData(int MeterNumber, cUserMeterData NewMeterData)
    {
      // GetMeterData grows the list if needed, so MeterNumber past the end first pads the group
      // with default meters.
      cUserMeterData NewUserMeter = GetMeterData(MeterNumber);
      if (NewUserMeter != null)
      {
        NewUserMeter.SetMeterTypeAndChannel(NewMeterData);
      }
    }
  }
}
