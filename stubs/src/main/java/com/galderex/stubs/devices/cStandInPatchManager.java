// Stand-in for the two devices the program talks to (the control surface and the mix rack):
// the patch (scene) manager of a device, "i-Live Patch Manager" on the surface and "Stage Box
// Patch Manager" on the rack, answering cPatchIntermediate with the methods of cPatchMess. It
// holds 250 patches and patch 0 (a show's live values), each the objects added to it with their
// patch flags and the values they held when added; recalling a patch gives each of its objects
// those values back, and a patch can be downloaded and uploaded whole (scene copy and paste).
// Parameters: 32768 the recalled patch, 32769 the power-up patch, 32770 one allocation flag per patch.
package com.galderex.stubs.devices;

import com.galderex.ahnet.cAHNetMessage;
import com.galderex.ahnet.cMethods;
import com.galderex.ilive.cPatchMess;

import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class cStandInPatchManager extends cStandInNetObject
{
  public static final int NUMBER_OF_PATCHES = 250;
  /**
   * Patch data sent in one reply, well below the largest message.
   */
  private static final int REPLY_DATA_LENGTH = 8192;
  private static final int NO_POWER_UP_PATCH = 255;
  /**
   * The recalled patch before any recall.
   */
  private static final int NO_PATCH = 0;

  /**
   * One object of a patch: its patch flags and the values it held when added.
   */
  private static class cPatchEntry
  {
    final int[] mFlags;
    final Map<Integer, int[]> mValues;

    cPatchEntry(int[] Flags, Map<Integer, int[]> Values)
    {
      mFlags = Flags;
      mValues = Values;
    }
  }

  /**
   * The objects of each patch (index patch number - 1), in the order they were added.
   */
  private final Map<Integer, LinkedHashMap<String, cPatchEntry>> mPatches = new LinkedHashMap<>();
  /**
   * The device's own objects (identification, keys, channel mapper, ...), held before this
   * manager was made: store all leaves them out. The manager is therefore made last.
   */
  private final Set<String> mDeviceObjectNames;
  /**
   * Bytes of patch data the device has room for.
   */
  private final int mPatchMemory;
  /**
   * The manager that recalls along with this one (the rack's, for the surface's).
   */
  private cStandInPatchManager mFollower;
  /**
   * The patch an upload goes to, its data (null until the header has come) and the bytes of it
   * that have come.
   */
  private int mUploadPatchNumber;
  private int[] mUploadData;
  private int mUploadLength;

  public cStandInPatchManager(cStandInDevice Device, String ObjectName, int PatchMemory)
  {
    super(Device, ObjectName);
    mPatchMemory = PatchMemory;
    mDeviceObjectNames = new HashSet<>(Device.GetObjectNames());
    SetDefault(cPatchMess.M_PATCH_RECALL, new cPayload().Byte(NO_PATCH).ToArray());
    SetDefault(cPatchMess.M_PATCH_POWER_UP_PATCH, new cPayload().Byte(NO_POWER_UP_PATCH).ToArray());
    SetDefault(cPatchMess.M_PATCH_ALLOCATION, new int[NUMBER_OF_PATCHES]);
  }

  public void SetFollower(cStandInPatchManager Follower)
  {
    mFollower = Follower;
  }

  @Override
  protected void ParameterReceived(cAHNetMessage Message)
  {
    super.ParameterReceived(Message);
    if ((Message.mMethod == cPatchMess.M_PATCH_RECALL) && (Message.GetLength() > 0))
    {
      Recall(Message.GetDataBufferUBYTE(0));
    }
  }

  /**
   * Gives every object of the patch the values it held when added, and has the follower do the
   * same.
   */
  public void Recall(int PatchNumber)
  {
    Map<String, cPatchEntry> Patch;
    synchronized (this)
    {
      Patch = new LinkedHashMap<>(GetPatch(PatchNumber));
    }
    for (Map.Entry<String, cPatchEntry> Entry : Patch.entrySet())
    {
      cStandInNetObject NetObject = mDevice.GetObject(Entry.getKey());
      if (NetObject != null)
      {
        for (Map.Entry<Integer, int[]> Value : Entry.getValue().mValues.entrySet())
        {
          NetObject.ChangeValue(Value.getKey(), Value.getValue());
        }
      }
    }
    System.out.println(mDevice.GetName() + ": recalled patch " + PatchNumber + " (" + Patch.size() + " objects)");
    if (mFollower != null)
    {
      mFollower.Recall(PatchNumber);
    }
  }

  @Override
  protected void RequestReceived(cAHNetMessage Message)
  {
    switch (Message.mMethod)
    {
      case cPatchMess.M_PATCH_ADD_OBJECT_TO_PATCH:
        AddObjects(Message);
        break;
      case cPatchMess.M_PATCH_REMOVE_OBJECT_FROM_PATCH:
        RemoveObjects(Message);
        Reply(Message, new int[0]);
        break;
      case cPatchMess.M_PATCH_DELETE:
        synchronized (this)
        {
          GetPatch(Message.GetDataBufferUBYTE(0)).clear();
        }
        SendAllocation();
        break;
      // A show is archived and restored patch by patch, by number: the stand-in reorders none.
      case cPatchMess.M_PATCH_DOWNLOAD_WITHOUT_REORDER:
      case cPatchMess.M_PATCH_DOWNLOAD:
        Download(Message);
        break;
      case cPatchMess.M_PATCH_GET_FREE_MEM:
        Reply(Message, new cPayload().Long(mPatchMemory - UsedMemory()).ToArray());
        break;
      case cPatchMess.M_PATCH_ADD_ALL_OBJECTS_TO_PATCH:
        AddAllObjects(Message.GetDataBufferUBYTE(0));
        Reply(Message, new int[0]);
        break;
      case cPatchMess.M_PATCH_UPLOAD_START_WITHOUT_REORDER:
      case cPatchMess.M_PATCH_UPLOAD_START:
        synchronized (this)
        {
          mUploadPatchNumber = Message.GetDataBufferUBYTE(0);
          mUploadData = null;
        }
        break;
      case cPatchMess.M_PATCH_UPLOAD:
        Upload(Message);
        break;
      default:
        super.RequestReceived(Message);
        break;
    }
  }

  /**
   * Records of patch number, object name, flag count, flags and update flag; each is answered
   * on its own, M_REPLY_FAIL for an object the device cannot hold.
   */
  private void AddObjects(cAHNetMessage Message)
  {
    int Offset = 0;
    while (Offset < Message.GetLength())
    {
      int PatchNumber = Message.GetDataBufferUBYTE(Offset++);
      String ObjectName = Message.GetDataBufferAsString(Offset);
      Offset += ObjectName.length() + 1;
      int[] Flags = new int[Message.GetDataBufferUBYTE(Offset++)];
      for (int i = 0; i < Flags.length; i++)
      {
        Flags[i] = Message.GetDataBufferUBYTE(Offset++);
      }
      // The update flag: an object already in the patch is stored again either way.
      Offset++;
      // An object the device can hold and has not made yet is made, as at a lookup.
      cStandInNetObject NetObject = mDevice.ProvideObject(ObjectName) ? mDevice.GetObject(ObjectName) : null;
      if ((NetObject != null) && IsPatchNumber(PatchNumber))
      {
        synchronized (this)
        {
          GetPatch(PatchNumber).put(ObjectName, new cPatchEntry(Flags, NetObject.GetValues()));
        }
        Reply(Message, new int[0]);
      }
      else
      {
        Send(Message.mConnectionId, Message.mSource, cMethods.M_REPLY_FAIL, new int[0]);
      }
    }
    SendAllocation();
  }

  /**
   * Records of patch number and object name.
   */
  private void RemoveObjects(cAHNetMessage Message)
  {
    int Offset = 0;
    while (Offset < Message.GetLength())
    {
      int PatchNumber = Message.GetDataBufferUBYTE(Offset++);
      String ObjectName = Message.GetDataBufferAsString(Offset);
      Offset += ObjectName.length() + 1;
      synchronized (this)
      {
        GetPatch(PatchNumber).remove(ObjectName);
      }
    }
    SendAllocation();
  }

  /**
   * Every object the program has made on the device, with the values it holds and no flags.
   */
  private void AddAllObjects(int PatchNumber)
  {
    int NumberOfObjects = 0;
    for (String ObjectName : mDevice.GetObjectNames())
    {
      cStandInNetObject NetObject = mDevice.GetObject(ObjectName);
      if (!mDeviceObjectNames.contains(ObjectName) && (NetObject != this) && IsPatchNumber(PatchNumber))
      {
        synchronized (this)
        {
          GetPatch(PatchNumber).put(ObjectName, new cPatchEntry(new int[0], NetObject.GetValues()));
        }
        NumberOfObjects++;
      }
    }
    System.out.println(mDevice.GetName() + ": stored patch " + PatchNumber + " (" + NumberOfObjects + " objects)");
    SendAllocation();
  }

  /**
   * A header (the patch name in 8 bytes, none here, and the number of data bytes), then the data
   * in replies of REPLY_DATA_LENGTH bytes: per object a two-byte length, the name, a zero, the
   * flag count and the flags, as cTreePatchParserBase reads them, then the object's values, each
   * as method (2 bytes), length (2 bytes) and data.
   */
  private void Download(cAHNetMessage Message)
  {
    // Patch 0 holds the objects' current values, as a store all makes them.
    if (Message.GetDataBufferUBYTE(0) == 0)
    {
      AddAllObjects(0);
    }
    int[] Data = PatchData(Message.GetDataBufferUBYTE(0)).ToArray();
    Reply(Message, new cPayload().String("", 8).Long(Data.length).ToArray());
    for (int Start = 0; Start < Data.length; Start += REPLY_DATA_LENGTH)
    {
      Reply(Message, Arrays.copyOfRange(Data, Start, Math.min(Data.length, Start + REPLY_DATA_LENGTH)));
    }
  }

  private synchronized cPayload PatchData(int PatchNumber)
  {
    cPayload Data = new cPayload();
    for (Map.Entry<String, cPatchEntry> Entry : GetPatch(PatchNumber).entrySet())
    {
      int[] Flags = Entry.getValue().mFlags;
      cPayload Record = new cPayload().String(Entry.getKey()).Byte(Flags.length).Bytes(Flags);
      for (Map.Entry<Integer, int[]> Value : Entry.getValue().mValues.entrySet())
      {
        Record.Word(Value.getKey()).Word(Value.getValue().length).Bytes(Value.getValue());
      }
      int[] Bytes = Record.ToArray();
      Data.Word(Bytes.length).Bytes(Bytes);
    }
    return Data;
  }

  /**
   * After M_PATCH_UPLOAD_START, a header laid out as the download's, then the data, in as many
   * messages as it takes; the patch is replaced by the data's objects and the upload answered
   * once it is whole.
   */
  private void Upload(cAHNetMessage Message)
  {
    LinkedHashMap<String, cPatchEntry> Patch = null;
    synchronized (this)
    {
      if (mUploadData == null)
      {
        mUploadData = new int[Message.GetDataBufferULONG(8)];
        mUploadLength = 0;
      }
      else
      {
        int Length = Math.min(Message.GetLength(), mUploadData.length - mUploadLength);
        System.arraycopy(Message.mDataBuffer, 0, mUploadData, mUploadLength, Length);
        mUploadLength += Length;
      }
      if (mUploadLength == mUploadData.length)
      {
        Patch = GetPatch(mUploadPatchNumber);
        Patch.clear();
        Patch.putAll(ParsePatchData(mUploadData));
        mUploadData = null;
      }
    }
    if (Patch != null)
    {
      Reply(Message, new int[0]);
      SendAllocation();
    }
  }

  /**
   * The objects of patch data laid out as PatchData lays it out.
   */
  private static LinkedHashMap<String, cPatchEntry> ParsePatchData(int[] Data)
  {
    LinkedHashMap<String, cPatchEntry> Patch = new LinkedHashMap<>();
    int Offset = 0;
    while (Offset + 2 <= Data.length)
    {
      int End = Math.min(Data.length, Offset + 2 + ((Data[Offset] << 8) | Data[Offset + 1]));
      Offset += 2;
      StringBuilder ObjectName = new StringBuilder();
      while ((Offset < End) && (Data[Offset] != 0))
      {
        ObjectName.append((char) Data[Offset++]);
      }
      Offset++;
      int[] Flags = (Offset < End) ? Arrays.copyOfRange(Data, Offset + 1, Math.min(End, Offset + 1 + Data[Offset])) : new int[0];
      Offset += 1 + Flags.length;
      Map<Integer, int[]> Values = new TreeMap<>();
      while (Offset + 4 <= End)
      {
        int Method = (Data[Offset] << 8) | Data[Offset + 1];
        int Length = (Data[Offset + 2] << 8) | Data[Offset + 3];
        Values.put(Method, Arrays.copyOfRange(Data, Offset + 4, Math.min(End, Offset + 4 + Length)));
        Offset += 4 + Length;
      }
      Patch.put(ObjectName.toString(), new cPatchEntry(Flags, Values));
      Offset = End;
    }
    return Patch;
  }

  private synchronized int UsedMemory()
  {
    int Used = 0;
    for (int PatchNumber = 1; PatchNumber <= NUMBER_OF_PATCHES; PatchNumber++)
    {
      Used += PatchData(PatchNumber).ToArray().length;
    }
    return Used;
  }

  /**
   * The allocation flags (a patch holding any object is allocated), sent to every link.
   */
  private void SendAllocation()
  {
    int[] Allocation = new int[NUMBER_OF_PATCHES];
    synchronized (this)
    {
      for (int i = 0; i < NUMBER_OF_PATCHES; i++)
      {
        Allocation[i] = GetPatch(i + 1).isEmpty() ? 0 : 1;
      }
    }
    ChangeValue(cPatchMess.M_PATCH_ALLOCATION, Allocation);
  }

  private static boolean IsPatchNumber(int PatchNumber)
  {
    return (PatchNumber >= 0) && (PatchNumber <= NUMBER_OF_PATCHES);
  }

  /**
   * The objects of a patch; an empty one for a number that is no patch.
   */
  private LinkedHashMap<String, cPatchEntry> GetPatch(int PatchNumber)
  {
    if (!IsPatchNumber(PatchNumber))
    {
      return new LinkedHashMap<>();
    }
    return mPatches.computeIfAbsent(PatchNumber - 1, Index -> new LinkedHashMap<>());
  }
}
