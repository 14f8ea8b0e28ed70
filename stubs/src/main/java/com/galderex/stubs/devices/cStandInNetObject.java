// Stand-in for the two devices the program talks to (the control surface and the mix rack):
// one net object of a device. It holds the value of each parameter (the plain default until
// someone sets it), sends the held value to a new link that asks for sync, sends every change
// to each linked object other than the one that made it, and gives and takes its current store.
package com.galderex.stubs.devices;

import com.galderex.ahnet.cAHNetMessage;
import com.galderex.ahnet.cAudioNet;
import com.galderex.ahnet.cMethods;
import com.galderex.ahnet.cNetObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;
import java.util.TreeMap;

public class cStandInNetObject extends cNetObject
{
  /**
   * Held values by parameter method (32768 and up), each the data bytes of the last message.
   */
  private final Map<Integer, int[]> mValues = new TreeMap<>();
  /**
   * Values set by SetDefault, which a reset (M_ALL_COPY_DEFAULT_TO_CURRENT_STORE) puts back.
   */
  private final Map<Integer, int[]> mDefaults = new TreeMap<>();
  protected final cStandInDevice mDevice;

  public cStandInNetObject(cStandInDevice Device, String ObjectName)
  {
    // The parameter count grows with the links made (see EnsureParameter), as the program's
    // parameters for an object are known only from its links.
    super(Device.GetAHNet(), ObjectName, 1, false, Device.GetTraceManager());
    mDevice = Device;
  }

  /**
   * Held value of a parameter, or null while it has none.
   */
  public synchronized int[] GetValue(int Method)
  {
    int[] Value = mValues.get(Method);
    return (Value == null) ? null : Value.clone();
  }

  public synchronized Map<Integer, int[]> GetValues()
  {
    return new TreeMap<>(mValues);
  }

  /**
   * Sets the value held before any change, without telling linked objects.
   */
  public synchronized void SetDefault(int Method, int[] Value)
  {
    mValues.put(Method, Value.clone());
    mDefaults.put(Method, Value.clone());
  }

  private synchronized void Hold(int Method, int[] Value)
  {
    mValues.put(Method, Value);
  }

  /**
   * A change made by the device itself (a key, a request it acts on, the console): held and sent
   * to every linked object.
   */
  public void ChangeValue(int Method, int[] Value)
  {
    mAHNet.GetRegistryRouter().MessagesPollLock();
    try
    {
      Hold(Method, Value.clone());
      EnsureParameter(Method);
      cAHNetMessage Message = new cAHNetMessage(Value.clone(), mTraceManager);
      // No linked object has this connection and handle, so none is left out.
      Message.mConnectionId = cAHNetMessage.INVALID_CONNECTION_ID;
      Message.mSource = cAHNetMessage.INVALID_HANDLE;
      Message.mMethod = Method;
      InformOtherObjects(Message);
    }
    finally
    {
      mAHNet.GetRegistryRouter().MessagesPollUnLock();
    }
  }

  /**
   * Number of links made to a parameter, as held in the inform lists of cNetObject.
   */
  public int GetNumberOfLinks(int Method)
  {
    int Parameter = Method - cAudioNet.PARAMETER_BASE;
    return ((mInformLists != null) && (Parameter >= 0) && (Parameter < mInformLists.size())) ? GetSizeOfInformList(Method) : 0;
  }

  @Override
  public void EntrypointMessage(cAHNetMessage Message)
  {
    if (Message.mMethod >= cAudioNet.PARAMETER_BASE)
    {
      ParameterReceived(Message);
    }
    else if (Message.mMethod >= cAudioNet.NON_PARAMETER_BASE)
    {
      RequestReceived(Message);
    }
    else if (Message.mMethod == cMethods.M_ALL_GET_CURRENT_STORE)
    {
      Reply(Message, GetCurrentStore(Message.GetLength()));
      System.out.println(mDevice.GetName() + ": \"" + GetObjectName() + "\" gave its current store");
    }
    else if (Message.mMethod == cMethods.M_ALL_SET_CURRENT_STORE)
    {
      SetCurrentStore(Arrays.copyOf(Message.mDataBuffer, Message.GetLength()));
      System.out.println(mDevice.GetName() + ": \"" + GetObjectName() + "\" took a current store");
    }
    else if (Message.mMethod == cMethods.M_ALL_COPY_DEFAULT_TO_CURRENT_STORE)
    {
      // Each held value goes back to its default, or to zeros where none was set, and is sent on.
      for (Map.Entry<Integer, int[]> Value : GetValues().entrySet())
      {
        int[] Default;
        synchronized (this)
        {
          Default = mDefaults.get(Value.getKey());
        }
        ChangeValue(Value.getKey(), (Default != null) ? Default : new int[Value.getValue().length]);
      }
      System.out.println(mDevice.GetName() + ": \"" + GetObjectName() + "\" was reset to its defaults");
    }
    else
    {
      if ((Message.mMethod == cMethods.M_OBJECT_ADD_TO_INFORM_LIST) || (Message.mMethod == cMethods.M_OBJECT_REMOVE_FROM_INFORM_LIST))
      {
        // The fourth word of a link request is the parameter of this object it is about.
        EnsureParameter(Message.GetDataBufferUWORD(6));
        if (Message.mMethod == cMethods.M_OBJECT_ADD_TO_INFORM_LIST)
        {
          // The device has no datagram connections: a link asking for datagram informs (the
          // meters) is sent them over the connection it came in on.
          Message.SetDataBufferBYTE(0, 8);
        }
      }
      super.EntrypointMessage(Message);
    }
  }

  /**
   * A value set by a linked object: held and passed on to the others.
   */
  protected void ParameterReceived(cAHNetMessage Message)
  {
    int[] Value = Arrays.copyOf(Message.mDataBuffer, Message.GetLength());
    Hold(Message.mMethod, Value);
    EnsureParameter(Message.mMethod);
    InformOtherObjects(Message);
    mDevice.ValueSet(this, Message.mMethod, Value);
  }

  /**
   * The object's current store (a library or copy takes it, as the library manager does with
   * M_ALL_GET_CURRENT_STORE), laid out as the program reads a store: a header byte, here the
   * number of patch flags the request carried, then the data of each held value in method order,
   * so that an FX unit's store begins with its program type (as
   * ciLiveUtilityMethods.GetUnitTypeFromLibrary reads it). A table of the values, method (2
   * bytes) and length (2 bytes) each, and the number of values (2 bytes) end the store. The flags
   * are not interpreted: every held value is in the store.
   */
  private synchronized int[] GetCurrentStore(int NumberOfPatchFlags)
  {
    cPayload Store = new cPayload().Byte(NumberOfPatchFlags);
    cPayload Table = new cPayload();
    for (Map.Entry<Integer, int[]> Value : mValues.entrySet())
    {
      Store.Bytes(Value.getValue());
      Table.Word(Value.getKey()).Word(Value.getValue().length);
    }
    return Store.Bytes(Table.ToArray()).Word(mValues.size()).ToArray();
  }

  /**
   * A store given back (M_ALL_SET_CURRENT_STORE): the sender puts its patch flags after the header
   * byte, as many as the header holds; each value of the table at the store's end is then held and
   * sent to the linked objects. A store without that table, each value as method (2 bytes), length
   * (2 bytes) and data after the flags, is taken up to its first entry that is not a parameter
   * (the program builds some stores itself, such as a delay record).
   */
  private void SetCurrentStore(int[] Store)
  {
    int Offset = (Store.length > 0) ? 1 + Store[0] : 0;
    int Count = (Store.length >= 2) ? ((Store[Store.length - 2] << 8) | Store[Store.length - 1]) : 0;
    int Table = Store.length - 2 - (4 * Count);
    int ValuesLength = 0;
    for (int Entry = Table; (Entry >= Offset) && (Entry < Store.length - 2); Entry += 4)
    {
      // An entry that is not a parameter leaves the table unmatched.
      ValuesLength += ((Store[Entry] << 8) | Store[Entry + 1]) >= cAudioNet.PARAMETER_BASE ? (Store[Entry + 2] << 8) | Store[Entry + 3] : Store.length;
    }
    if ((Table >= Offset) && (Offset + ValuesLength == Table))
    {
      for (int Entry = Table; Entry < Store.length - 2; Entry += 4)
      {
        int[] Value = Arrays.copyOfRange(Store, Offset, Offset + ((Store[Entry + 2] << 8) | Store[Entry + 3]));
        Offset += Value.length;
        ChangeValue((Store[Entry] << 8) | Store[Entry + 1], Value);
        mDevice.ValueSet(this, (Store[Entry] << 8) | Store[Entry + 1], Value);
      }
      return;
    }
    while (Offset + 4 <= Store.length)
    {
      int Method = (Store[Offset] << 8) | Store[Offset + 1];
      int Length = (Store[Offset + 2] << 8) | Store[Offset + 3];
      if (Method < cAudioNet.PARAMETER_BASE)
      {
        break;
      }
      int[] Value = Arrays.copyOfRange(Store, Offset + 4, Math.min(Store.length, Offset + 4 + Length));
      Offset += 4 + Length;
      ChangeValue(Method, Value);
      mDevice.ValueSet(this, Method, Value);
    }
  }

  /**
   * A request (methods from 16384) the object has no answer for.
   */
  protected void RequestReceived(cAHNetMessage Message)
  {
    mDevice.UnansweredRequest(this, Message.mMethod);
  }

  /**
   * A new link asked for sync: it gets the held value at once, if there is one.
   */
  @Override
  protected void UpdateNewObject(int ConnectionId, int DestinationHandle, int DestinationMethod, int SourceMethod)
  {
    int[] Value = GetValue(SourceMethod);
    if (Value != null)
    {
      Send(ConnectionId, DestinationHandle, DestinationMethod, Value);
    }
  }

  /**
   * Answers a request with M_REPLY_OK and the given data.
   */
  protected void Reply(cAHNetMessage Request, int[] Value)
  {
    Send(Request.mConnectionId, Request.mSource, cMethods.M_REPLY_OK, Value);
  }

  protected void Send(int ConnectionId, int Destination, int Method, int[] Value)
  {
    cAHNetMessage Message = CreateMessage(Value.length, ConnectionId, Destination, Method);
    System.arraycopy(Value, 0, Message.mDataBuffer, 0, Value.length);
    mAHNet.GetSyscall().SyscallSendMessage(Message);
  }

  /**
   * Adds inform lists up to the parameter of Method, so links to any parameter can be held.
   */
  private void EnsureParameter(int Method)
  {
    int Parameter = Method - cAudioNet.PARAMETER_BASE;
    if ((Parameter >= 0) && (mInformLists != null))
    {
      while (mInformLists.size() <= Parameter)
      {
        mInformLists.add(new ArrayList<cInformListItem>());
      }
    }
  }
}
