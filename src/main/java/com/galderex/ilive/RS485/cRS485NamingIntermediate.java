/*
 * Keeps a local copy of RS485 device names, one grid of 8 branches by 15 devices per device type,
 * and mirrors it over AHNet with a remote naming manager. CreateAssignments links each type's
 * method to that remote source, so incoming blocks arrive through EntrypointMessage into
 * NewNameSettings, which overwrites one type's grid and raises a short change notice. Local edits
 * through SetName mark the type dirty, and ActionTick later broadcasts each dirty type's whole
 * grid. GetName returns a placeholder until the block on method 32775 has arrived.
 */
package com.galderex.ilive.RS485;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cAHNetMessage;
import com.galderex.ahnet.cNetObject;
import com.galderex.ahnet.cParameterLinkingCommand;
import com.galderex.ahnet.iParameterLinkingCommand;
import com.galderex.debugerrortrace.iTraceManager;
import com.galderex.ilive.cRS485Defines;
import com.galderex.ilive.cRS485Defines.eRS485DeviceType;
import com.galderex.ilive.cUnitDiscoveryObjectBase;

public class cRS485NamingIntermediate extends cNetObject implements iParameterLinkingCommand
{
  cUnitDiscoveryObjectBase mDiscoveryObject;
  String WAITING_STRING = "Retrieving...";
  volatile boolean mSyncToSourceComplete;
  /**
   * One flag per device type, indexed by ordinal; set by SetName and
   * InformOtherObjectsOfAllRS485Names, and cleared by ActionTick once that grid is broadcast.
   */
  boolean[] mNameDataDirty = new boolean[eRS485DeviceType.values().length];
  /**
   * Indexed as [type ordinal][branch 0-7][device 0-14]; entries stay null until set locally or
   * received.
   */
  String[][][] mRS485NamingData = new String[eRS485DeviceType.values().length][8][15];

  public cRS485NamingIntermediate(cUnitDiscoveryObjectBase DiscObj, cAHNet AHNet, String ObjectName, iTraceManager TraceManager)
  {
    super(AHNet, ObjectName, 9, true, TraceManager);
    mDiscoveryObject = DiscObj;
    CreateAssignments(0);
  }
  
  // Just set the value locally without notifying other objects of the change
  public synchronized void SetNameWithoutInformOtherObjects(eRS485DeviceType Type, int Branch, int Number, String Name)
  {
    // Out-of-range Branch or Number throws ArrayIndexOutOfBoundsException, and nothing is marked
    // dirty or announced.
    mRS485NamingData[Type.ordinal()][Branch][Number] = new String(Name);
  }
  
  public synchronized void InformOtherObjectsOfAllRS485Names()
  {
    for(eRS485DeviceType RS485DeviceType: cRS485Defines.RS485_NAMING_ENABLED_DEVICE_TYPES)
    {
      // Only naming-enabled types are marked, so the next ActionTick rebroadcasts just those
      // grids.
      mNameDataDirty[RS485DeviceType.ordinal()] = true;
    }
    InformOtherObjectsOfRS485NamingChange();
  }
  
  public synchronized void SetName(eRS485DeviceType Type, int Branch, int Number, String Name)
  {
    mRS485NamingData[Type.ordinal()][Branch][Number] = new String(Name);
    mNameDataDirty[Type.ordinal()] = true;
    // Only the short change notice goes out now; the names themselves are sent on the next
    // ActionTick.
    InformOtherObjectsOfRS485NamingChange();
  }

  @Override
  public synchronized void ActionTick()
  {
    for(eRS485DeviceType Type: eRS485DeviceType.values())
    {
      int index = Type.ordinal();
      
      if(mNameDataDirty[index])
      {
        mMessage.mConnectionId = 65535;
        mMessage.mDestination = 65535;
        // The method encodes the type, e.g. ordinal 3 is sent on 32771, which NewNameSettings
        // decodes back to index 3.
        mMessage.mMethod = 32768+index;
        // 8 branches × 15 devices × 17 bytes = 2040, so every slot has a fixed 17-byte field.
        mMessage.SetLength(2040);
        int Offset = 0;
        
        // Load up ALL the names in this message
        for(int RS485BranchCounter=0;RS485BranchCounter<8;RS485BranchCounter++)
        {
          for(int PLDeviceCounter=0;PLDeviceCounter<15;PLDeviceCounter++)
          {
            mMessage.SetDataBufferAsString(mRS485NamingData[index][RS485BranchCounter][PLDeviceCounter], Offset);
            Offset += 17;
          }
        }
        
        InformOtherObjects(mMessage);
        mNameDataDirty[index] = false;    
      }
    }
  }
  
  public void CallBackFunction(cParameterLinkingCommand ParameterLinkingCommand)
  {
  }


  public void CreateAssignments(int RemoveLinks)
  {
    cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();
    // Resetting the flag makes GetName return the placeholder until the method 32775 block arrives
    // again.
    mSyncToSourceComplete = false;
    
    String Prefix;
    
    if(mDiscoveryObject.GetDRBoxType().IsMixRack())
    {
      Prefix = "Stagebox";
    }
    else
    {
      Prefix = "DLSurface";
    }

    // The prefixed name is appended straight after the host name, e.g. host plus "Stagebox RS485
    // Naming Manager" for a mix rack.
    String TargetName = mDiscoveryObject.GetHostName()+String.format("%s RS485 Naming Manager", Prefix);
    
    // One link per device type
    for(int i=0;i<=eRS485DeviceType.RS485_DEVICE_PL11.ordinal();i++)
    {
      ParameterLinkingCommand.mSourceParameter = 32768+i;
      ParameterLinkingCommand.mDestinationParameter =32768+i;
      ParameterLinkingCommand.mDestinationPath = this.GetObjectName();
      ParameterLinkingCommand.mSourcePath = TargetName;
      ParameterLinkingCommand.mSyncToSource = 0xff; // sync from the source
      mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
    }
    
  }

  public String GetName(eRS485DeviceType Type, int Branch, int NumberInType)
  {
    if(mSyncToSourceComplete == false)
    {
      return WAITING_STRING;
    }
    return mRS485NamingData[Type.ordinal()][Branch][NumberInType];
  }

  private synchronized void NewNameSettings(cAHNetMessage Message)
  {
    // Any length other than exactly 2040 is rejected and the stored names stay unchanged.
    if(Message.GetLength() != 2040)
    {
      mTraceManager.TraceError("RS485NamingIntermediate - Message containing name settings is too small (<2040)");
      return;
    }
    
    int Offset = 0;
    // EntrypointMessage only routes methods 32768 to 32775 here, giving indexes 0 to 7.
    int RS485Type = Message.mMethod-32768;
    
    // Load up ALL the names in this message
    for(int RS485BranchCounter=0;RS485BranchCounter<8;RS485BranchCounter++)
    {
      for(int PLDeviceCounter=0;PLDeviceCounter<15;PLDeviceCounter++)
      {
        mRS485NamingData[RS485Type][RS485BranchCounter][PLDeviceCounter] = Message.GetDataBufferAsString(Offset);
        Offset += 17;
      }
    }
    

    // Only the index 7 block marks sync complete; earlier blocks update names while GetName still
    // returns the placeholder.
    if(Message.mMethod == 32775)
    {
      mSyncToSourceComplete = true;
    }

    InformOtherObjectsOfRS485NamingChange();
  }
  
  private void InformOtherObjectsOfRS485NamingChange()
  {
    mMessage.mConnectionId = 65535;
    mMessage.mDestination = 65535;
    // One above the highest per-type method and only one byte long, so it signals a change rather
    // than carrying names.
    mMessage.mMethod = 32776;
    mMessage.SetLength(1);
    InformOtherObjects(mMessage);
  }
  
  @Override
  public void UpdateNewObject(int ConnectionId,int DestinationHandle,int DestinationMethod,int SourceMethod)
  {
    mMessage.mConnectionId = ConnectionId;
    mMessage.mDestination = DestinationHandle;
    mMessage.mMethod = DestinationMethod;
    
    switch(SourceMethod)
    {
    // Only source method 32776 triggers an immediate notice; other source methods send nothing.
    case 32776: InformOtherObjectsOfRS485NamingChange();break;
    }  
  }
  
  @Override
  public void EntrypointMessage(cAHNetMessage Message)
  {
    switch(Message.mMethod)
    {
      case 32768:
      case 32769:
      case 32770:
      case 32771:
      case 32772:
      case 32773:
      case 32774:
        NewNameSettings(Message);
      break;
      
      case 32775:
        NewNameSettings(Message);
      break;
      
      default:
        // Methods outside 32768 to 32775 fall through to the cNetObject handling.
        super.EntrypointMessage(Message);
      break;
    }
  }
}
