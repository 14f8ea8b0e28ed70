// Stand-in for the two devices the program talks to (the control surface and the mix rack):
// one device. It has its own cAHNet (registry, syscall thread, connections) and listens on its
// own address. Its fixed objects (identification object and the others with defaults) are made
// at start; any other object the program looks up is made at the lookup, so every lookup of the
// program is answered with a handle. Names it cannot hold are answered not found: names of the
// other device's fixed objects, paths through another unit, and names longer than an AHNet
// object name may be.
package com.galderex.stubs.devices;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cAudioNet;
import com.galderex.ahnet.iAHNetParent;
import com.galderex.ahnet.iHostNameResolverBase;
import com.galderex.ilive.cVersion;
import com.galderex.ilive.ciLiveIdentity;

import java.io.IOException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class cStandInDevice implements iAHNetParent, iHostNameResolverBase
{
  private final String mName;
  private final InetAddress mAddress;
  private final int mPort;
  private final cStandInTraceManager mTraceManager;
  private cAHNet mAHNet;
  private cStandInServerThread mServerThread;
  private cStandInUDPServerThread mUDPServerThread;
  private final Map<String, cStandInNetObject> mObjects = new LinkedHashMap<>();
  private final Set<String> mOtherDeviceNames = new HashSet<>();
  private final Set<String> mUnansweredRequests = new HashSet<>();
  private int mNumberOfConnections;

  /**
   * Port is cAudioNet.AHNET_PORT_NUMBER, the port the program connects to; 0 takes a free port.
   */
  protected cStandInDevice(String Name, InetAddress Address, int Port, cStandInTraceManager TraceManager)
  {
    mName = Name;
    mAddress = Address;
    mPort = Port;
    mTraceManager = TraceManager;
  }

  /**
   * Makes the network layer and the fixed objects, then listens on the device's address.
   */
  public void Start() throws IOException
  {
    mAHNet = new cAHNet(this, this, false, null, mTraceManager);
    mAHNet.GetRegistryRouter().MessagesPollLock();
    try
    {
      CreateObjects();
    }
    finally
    {
      mAHNet.GetRegistryRouter().MessagesPollUnLock();
    }
    try
    {
      mServerThread = new cStandInServerThread(this);
      mUDPServerThread = new cStandInUDPServerThread(this);
    }
    catch (IOException e)
    {
      if (mServerThread != null)
      {
        mServerThread.Terminate();
      }
      mAHNet.Destruct();
      throw e;
    }
    mServerThread.start();
    mUDPServerThread.start();
  }

  public void Stop()
  {
    if (mServerThread != null)
    {
      mServerThread.Terminate();
    }
    if (mUDPServerThread != null)
    {
      mUDPServerThread.Terminate();
    }
    if (mAHNet != null)
    {
      mAHNet.Destruct();
    }
  }

  protected abstract void CreateObjects();

  public abstract cIdentificationObject GetIdentification();

  protected <T extends cStandInNetObject> T AddObject(T NetObject)
  {
    synchronized (mObjects)
    {
      mObjects.put(NetObject.GetObjectName(), NetObject);
    }
    return NetObject;
  }

  protected cStandInNetObject AddObject(String ObjectName)
  {
    return AddObject(new cStandInNetObject(this, ObjectName));
  }

  /**
   * Names of the objects the device holds.
   */
  public List<String> GetObjectNames()
  {
    synchronized (mObjects)
    {
      return new ArrayList<>(mObjects.keySet());
    }
  }

  public cStandInNetObject GetObject(String ObjectName)
  {
    synchronized (mObjects)
    {
      return mObjects.get(ObjectName);
    }
  }

  /**
   * The other device's fixed objects, which this device answers not found.
   */
  public void SetOtherDeviceNames(Collection<String> ObjectNames)
  {
    synchronized (mObjects)
    {
      mOtherDeviceNames.addAll(ObjectNames);
    }
  }

  /**
   * True when the device holds the object, making it if the name is one the device can hold.
   */
  public boolean ProvideObject(String ObjectName)
  {
    synchronized (mObjects)
    {
      if (mObjects.containsKey(ObjectName))
      {
        return true;
      }
      if (ObjectName.isEmpty() || (ObjectName.length() > cAudioNet.MAX_LENGTH_OBJECT_NAME) || (ObjectName.indexOf('/') != -1)
          || mOtherDeviceNames.contains(ObjectName))
      {
        System.out.println(mName + ": not found \"" + ObjectName + "\"");
        return false;
      }
      AddObject(ObjectName);
      mTraceManager.Trace("made \"" + ObjectName + "\"");
      return true;
    }
  }

  public String GetName()
  {
    return mName;
  }

  public InetAddress GetAddress()
  {
    return mAddress;
  }

  public int GetPort()
  {
    return mPort;
  }

  /**
   * The port listened on, once started.
   */
  public int GetListeningPort()
  {
    return mServerThread.GetPort();
  }

  public cAHNet GetAHNet()
  {
    return mAHNet;
  }

  public cStandInTraceManager GetTraceManager()
  {
    return mTraceManager;
  }

  /**
   * The device's box type: the type of the program's table with this backplane board id.
   */
  protected static ciLiveIdentity.eDRBoxType FindBoxType(int BackplaneBoardId)
  {
    for (ciLiveIdentity.eDRBoxType BoxType : ciLiveIdentity.eDRBoxType.values())
    {
      if (BoxType.BackplaneBoardID == BackplaneBoardId)
      {
        return BoxType;
      }
    }
    return ciLiveIdentity.eDRBoxType.DRBOX_TYPE_UNKNOWN;
  }

  public void ConnectionOpened(String HostName)
  {
    int NumberOfConnections;
    synchronized (this)
    {
      NumberOfConnections = ++mNumberOfConnections;
    }
    System.out.println(mName + ": connected to " + HostName);
    GetIdentification().SetNumberOfConnections(NumberOfConnections);
  }

  public void ConnectionClosed(String HostName)
  {
    int NumberOfConnections;
    synchronized (this)
    {
      NumberOfConnections = --mNumberOfConnections;
    }
    System.out.println(mName + ": connection closed " + HostName);
    GetIdentification().SetNumberOfConnections(NumberOfConnections);
  }

  /**
   * A value set by the program; shown when running verbose.
   */
  public void ValueSet(cStandInNetObject NetObject, int Method, int[] Value)
  {
    mTraceManager.Trace("\"" + NetObject.GetObjectName() + "\" " + Method + " = " + FormatValue(Value));
  }

  /**
   * A request nobody answers; shown once per object and method.
   */
  public void UnansweredRequest(cStandInNetObject NetObject, int Method)
  {
    boolean First;
    synchronized (mUnansweredRequests)
    {
      First = mUnansweredRequests.add(NetObject.GetObjectName() + "/" + Method);
    }
    if (First)
    {
      System.out.println(mName + ": \"" + NetObject.GetObjectName() + "\" has no answer for request " + Method);
    }
  }

  public static String FormatValue(int[] Value)
  {
    StringBuilder Text = new StringBuilder();
    for (int Byte : Value)
    {
      Text.append(Byte).append(' ');
    }
    return Text.toString().trim();
  }

  // iAHNetParent: the device keeps every connection it is given.

  public boolean ConnectionThreadLostCommsSoBanHostName(String HostName)
  {
    return false;
  }

  public boolean ConnectionThreadClosedFromLostComms(String HostName)
  {
    return false;
  }

  public String GetVersion()
  {
    return cVersion.VERSION_STRING;
  }

  // iHostNameResolverBase: the device makes no connections of its own, so it resolves no names.

  public InetAddress GetIPAddressFromHostName(String HostName)
  {
    return null;
  }

  public void ResetFoundUnitListenerLists()
  {
  }

  public void StopUnitFindersTX()
  {
  }

  public void StartUnitFindersTX()
  {
  }
}
