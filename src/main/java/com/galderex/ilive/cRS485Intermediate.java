package com.galderex.ilive;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cAHNetMessage;
import com.galderex.ahnet.cNetObject;
import com.galderex.ahnet.cParameterLinkingCommand;
import com.galderex.debugerrortrace.iTraceManager;
import com.galderex.ilive.RS485.cSoftControlException;
import com.galderex.ilive.RS485.cSoftFaderSetting;
import com.galderex.ilive.RS485.cSoftRotarySetting;
import com.galderex.ilive.RS485.cSoftSwitchSetting;
import com.galderex.ilive.RS485.cSoftTriLEDSetting;
import com.galderex.ilive.RS485.cStaticTriLEDData;

import java.util.ArrayList;

/**
 * This is a network object that represents an intermediate object for an RS485
 * controlled device within the FOH rack. It is required to store the various
 * settings coming from the RS485 controlled device for when the cRemoteDeviceToFOH
 * object requests this information. It allow the controller object within the
 * cRemoteDeviceToFOH object to set up the net linking automatically to set up
 * the physical linking between the Meter Mod and FOH representations of these
 * devices.
 *  
 */
public class cRS485Intermediate extends cNetObject
{

   private cUnitDiscoveryObjectBase mDiscoveryObject;
   private cRS485Defines.eRS485DeviceType mType; // The type of RS485 device
   private iRS485IntermediateOwner mOwner;
   private final ArrayList<Runnable> mActionTasks = new ArrayList<Runnable>();
   
   private String mRS485DevicePath;
   private String mRS485DeviceBase;

   private cSoftSwitchSetting[] mSoftSwitchSetting; // An array of the soft
                                                    // switch settings for each
                                                    // switch
                                                    // on the RS485 device
   private cSoftFaderSetting[] mSoftFaderSetting; // An array of the soft fader
                                                  // settings for each fader on
                                                  // the RS485 device
   private cSoftRotarySetting[] mSoftRotarySetting; // An array of the soft rotary
                                                  // settings for each rotary on
                                                  // the RS485 device
   private cSoftTriLEDSetting[] mSoftTriLEDSetting; // An array of the tri LED
                                                    // settings for each tri LED
                                                    // on the RS485 device

   private int mIntSoftSwitchSettingsBase;
   private int mSoftSwitchSettingsBase;
   private int mIntSoftFaderSettingsBase;
   private int mSoftFaderSettingsBase;
   private int mIntSoftRotarySettingsBase;
   private int mSoftRotarySettingsBase;
   private int mNumberOfSoftSwitches;
   private int mNumberOfSoftTriLEDs;
   private int mNumberOfSoftFaders;
   private int mNumberOfSoftRotaries;
   private int mSoftTriLEDSettingsBase;
   private int mIntSoftTriLEDSettingsBase;
   private int mNumberOfControlTypes; // The number of control types (Switch,
                                      // Fader, LED and Rotary) in the RS485
                                      // device
   private int mNumberOfSettingsReceived = 0;

   /**
    * Constructor
    * 
    * @param AHNet
    *           - The network that this object is on
    * @param Name
    *           - The name of this network object
    * @param DeviceBase
    *           - This is the base name for the device on the MeterMod that we
    *           wish to link to our intermediate object
    * @param Type
    *           - The type of RS485 device
    * @param NumberOfSoftSwitches
    *           - The number of soft switches in the RS485 device
    * @param NumberOfSoftFaders
    *           - The number of soft faders in the RS485 device
    * @param NumberOfSoftTriLEDs
    *           - The number of soft tri LEDs in the RS485 device
    * @param NumberOfSoftRotaries
    *           - The number of soft rotaries in the RS485 device
    * @param NumberLCDLines
    *           - The number of lines for the LCD (If applicable)
    * @param Owner
    *           - The owner of this Intermediate object
    * @param TraceManager
    *           - The trace manager used for error reporting
    */
   public cRS485Intermediate(cAHNet AHNet, String Name, String DeviceBase, cRS485Defines.eRS485DeviceType Type,
         int NumberOfSoftSwitches, int NumberOfSoftFaders, int NumberOfSoftTriLEDs, int NumberOfSoftRotaries,
         int NumberLCDLines, iRS485IntermediateOwner Owner, iTraceManager TraceManager)
   {
      // The parameter count is one more than the total number of controls. For example, 4
      // switches, 2 faders, 3 tri LEDs and 1 rotary give 11.
      super(AHNet, Name, NumberOfSoftSwitches + NumberOfSoftFaders + NumberOfSoftTriLEDs + NumberOfSoftRotaries + 1, true,
            TraceManager);

      // Store the input parameters
      mOwner = Owner;
      mType = Type;
      if (NumberOfSoftSwitches > 0)
      {
         mSoftSwitchSetting = new cSoftSwitchSetting[NumberOfSoftSwitches];
         // The count covers only control types with at least one control. The array for a type
         // with no controls stays null.
         ++mNumberOfControlTypes;
      }
      if (NumberOfSoftFaders > 0)
      {
         mSoftFaderSetting = new cSoftFaderSetting[NumberOfSoftFaders];
         ++mNumberOfControlTypes;
      }
      if (NumberOfSoftTriLEDs > 0)
      {
         mSoftTriLEDSetting = new cSoftTriLEDSetting[NumberOfSoftTriLEDs];
         ++mNumberOfControlTypes;
      }
      if (NumberOfSoftRotaries > 0)
      {
         mSoftRotarySetting = new cSoftRotarySetting[NumberOfSoftRotaries];
         ++mNumberOfControlTypes;
      }
      mRS485DeviceBase = DeviceBase;
      mNumberOfSoftSwitches = NumberOfSoftSwitches;
      mNumberOfSoftFaders = NumberOfSoftFaders;
      mNumberOfSoftTriLEDs = NumberOfSoftTriLEDs;
      mNumberOfSoftRotaries = NumberOfSoftRotaries;
      // Internal parameters are laid out back to back in the order switches, faders, tri LEDs,
      // rotaries, starting at M_RS485_INT_DYNAMIC_PARAMETERS_BASE (32769). With 4, 2, 3 and 1
      // controls, switches are 32769..32772, faders 32773..32774, tri LEDs 32775..32777 and the
      // rotary 32778. EntrypointMessage depends on this order, because each range ends at the next
      // base.
      mIntSoftSwitchSettingsBase = cRS485IntermediateMess.M_RS485_INT_DYNAMIC_PARAMETERS_BASE;
      mIntSoftFaderSettingsBase = mIntSoftSwitchSettingsBase + mNumberOfSoftSwitches;
      mIntSoftTriLEDSettingsBase = mIntSoftFaderSettingsBase + mNumberOfSoftFaders;
      mIntSoftRotarySettingsBase = mIntSoftTriLEDSettingsBase + mNumberOfSoftTriLEDs;
      // The device side of the link places its settings after a block of two parameters per switch
      // and per tri LED and one per fader and per rotary, all counted from the device dynamic
      // base. With 4 switches, 2 faders, 3 tri LEDs and 1 rotary that block is 2*(4+3)+2+1 = 17,
      // so switch settings start at base+17, faders at base+21, tri LEDs at base+23 and the rotary
      // at base+26.
      mSoftSwitchSettingsBase = cRS485DeviceMess.M_RS485_NET_OBJECT_DYNAMIC_PARAMETERS_BASE + (2 * (mNumberOfSoftSwitches + mNumberOfSoftTriLEDs)) + mNumberOfSoftFaders + mNumberOfSoftRotaries;
      mSoftFaderSettingsBase = mSoftSwitchSettingsBase + mNumberOfSoftSwitches;
      mSoftTriLEDSettingsBase = mSoftFaderSettingsBase + mNumberOfSoftFaders;
      mSoftRotarySettingsBase = mSoftTriLEDSettingsBase + mNumberOfSoftTriLEDs ;
   }

   public void Destruct()
   {
      // Unregister is the only teardown step here. Any existing parameter links are not removed.
      Unregister();
   }
   
   @Override
   public void ActionTick()
   {
      ArrayList<Runnable> ActionTaskCopy;
      
      // This test is made without the lock. A task queued just after it is run on a later tick.
      if(mActionTasks.size() == 0)
         return;
      
      // The queue is copied and cleared under the lock, and the tasks are run outside it. A task
      // can then queue new work without changing the list being iterated, and setters are not
      // blocked while tasks run. Tasks run in the order they were queued.
      synchronized (mActionTasks)
      {
         ActionTaskCopy = new ArrayList<Runnable>(mActionTasks.size());
         ActionTaskCopy.addAll(mActionTasks);
         mActionTasks.clear();
      }
      
      for(Runnable Task : ActionTaskCopy)
      {
         Task.run();
      }
   }
   
   /**
    * Function to return the number of control types supported
    * 
    * @return The number of control types supported
    */
   public int GetNumberOfControlTypes()
   {
      // The value counts types, not controls. It ranges from 0 to 4.
      return mNumberOfControlTypes;
   }

   /**
    * Function to return the type supported
    * 
    * @return The type supported
    */
   public cRS485Defines.eRS485DeviceType GetType()
   {
      return mType;
   }

   /**
    * Function to allow access to the associated device object
    * 
    * @return A cUnitDiscoveryObjectBase object
    */
   public cUnitDiscoveryObjectBase GetUnit()
   {
      return mDiscoveryObject;
   }

   /**
    * This function sets up the link between this object and the remote device
    * specified
    * 
    * @param DRBoxDiscoveryObject
    *           - The DRBox discovery object where the device resides (This may
    *           be a stage box or a DL5000)
    * @param Branch
    *           - The port number
    * @param NumberInType
    *           - The device number
    */
   public void ChangeDevice(cUnitDiscoveryObjectBase DRBoxDiscoveryObject, int Branch, int NumberInType)
   {
      String Prefix;
      
      // Delete the old net object that is linked in (if we already have one)
      CreateAssignments(255);       // Remove existing links
      // Links are removed using the old path before the path is replaced. If the steps were
      // swapped, the removal would target the new device.
      mDiscoveryObject = DRBoxDiscoveryObject;
      
      if(DRBoxDiscoveryObject.GetDRBoxType().IsMixRack())
         Prefix = "Stagebox";
      else
         Prefix = "DL5000";
      
      // Set up the reference path including the unit name
      mRS485DevicePath = DRBoxDiscoveryObject.GetHostName() + Prefix + " "
            + String.format(mRS485DeviceBase, cRS485Defines.BRANCHSTRINGS[Branch], NumberInType + 1);
      // Resetting the count makes SyncFinished wait for a full new set of settings from the newly
      // linked device.
      mNumberOfSettingsReceived = 0;
      CreateAssignments(0);
   }

   /**
    * This function sets up the link between this object and the remote device
    * specified
    * 
    * @param FullObjectPath
    *           - The full object path to the device
    */
   public void ChangeDevice(String FullObjectPath)
   {
      // Delete the old net object that is linked in (if we already have one)
      if (mRS485DevicePath != null)
         CreateAssignments(255);
      // Links are removed using the old path before it is overwritten. The null check skips
      // removal when no device has been linked yet.
      mRS485DevicePath = FullObjectPath;
      mNumberOfSettingsReceived = 0;
      CreateAssignments(0);
   }

   /**
    * This function creates the dynamic parameter setting for this Intermediate
    * object
    * 
    * @param RemoveLinks
    *           - If this is zero then we create parameter assignments, if this is 255 then we remove a parameter
    *           assignment
    */
   public void CreateAssignments(int RemoveLinks)
   {
      // One command object is refilled and passed for every control. Each link pairs a device
      // parameter with the internal parameter of the same control index.
      cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();

      // Set up the source and destination base object paths
      for (int i = 0; i < mNumberOfSoftSwitches; i++)
      {
         ParameterLinkingCommand.mSourceParameter = mSoftSwitchSettingsBase + i;
         ParameterLinkingCommand.mDestinationParameter = mIntSoftSwitchSettingsBase + i;
         ParameterLinkingCommand.mSourcePath = mRS485DevicePath;
         ParameterLinkingCommand.mDestinationPath = this.GetObjectName();
         // 0 creates the link and 255 removes it. No other values are produced by the callers
         // shown.
         ParameterLinkingCommand.mRemoveLink = RemoveLinks;
         ParameterLinkingCommand.mSyncToSource = 0xFF;
         mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
      }
      for (int i = 0; i < mNumberOfSoftFaders; i++)
      {
         ParameterLinkingCommand.mSourceParameter = mSoftFaderSettingsBase + i;
         ParameterLinkingCommand.mDestinationParameter = mIntSoftFaderSettingsBase + i;
         ParameterLinkingCommand.mSourcePath = mRS485DevicePath;
         ParameterLinkingCommand.mDestinationPath = this.GetObjectName();
         ParameterLinkingCommand.mRemoveLink = RemoveLinks;
         ParameterLinkingCommand.mSyncToSource = 0xFF;
         mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
      }
      for (int i = 0; i < mNumberOfSoftRotaries; i++)
      {
         ParameterLinkingCommand.mSourceParameter = mSoftRotarySettingsBase + i;
         ParameterLinkingCommand.mDestinationParameter = mIntSoftRotarySettingsBase + i;
         ParameterLinkingCommand.mSourcePath = mRS485DevicePath;
         ParameterLinkingCommand.mDestinationPath = this.GetObjectName();
         ParameterLinkingCommand.mRemoveLink = RemoveLinks;
         ParameterLinkingCommand.mSyncToSource = 0xFF;
         mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
      }
      for (int i = 0; i < mNumberOfSoftTriLEDs; i++)
      {
         ParameterLinkingCommand.mSourceParameter = mSoftTriLEDSettingsBase + i;
         ParameterLinkingCommand.mDestinationParameter = mIntSoftTriLEDSettingsBase + i;
         ParameterLinkingCommand.mSourcePath = mRS485DevicePath;
         ParameterLinkingCommand.mDestinationPath = this.GetObjectName();
         ParameterLinkingCommand.mRemoveLink = RemoveLinks;
         ParameterLinkingCommand.mSyncToSource = 0xFF;
         mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
      }
   }

   /**
    * This function is used by the cRemoteDeviceToFOH object to tell us that
    * the soft switch at a particular index has a new setting
    * 
    * @param SoftSwitchSetting
    *           - The new soft switch setting
    * @param SoftSwitchNumber
    *           - The index of the soft switch
    */
   public void SetNewSoftSwitchSetting(final cSoftSwitchSetting SoftSwitchSetting, final int SoftSwitchNumber)
   {
      
      synchronized (this)
      {
         // An index past the array, or any index when this control count was zero and the array is
         // null, throws here before any task is queued.
         mSoftSwitchSetting[SoftSwitchNumber] = SoftSwitchSetting;
      }
      
      // Informing is deferred to ActionTick. The task reads the stored array when it runs, so
      // several updates to one index before a tick each send the latest stored setting.
      Runnable NewTask = new Runnable()
      {
         public void run()
         {
            InformObjectsOfNewSoftSwitchSetting(SoftSwitchNumber);
         }
      };
      
      synchronized (mActionTasks)
      {
         mActionTasks.add(NewTask);
      }
   }

   /**
    * This function is used by the cRemoteDeviceToFOH object to tell us that
    * the soft fader at a particular index has a new setting
    * 
    * @param SoftFaderSetting
    *           - The new soft fader setting
    * @param SoftFaderNumber
    *           - The index of the soft fader
    */
   public void SetNewSoftFaderSetting(final cSoftFaderSetting SoftFaderSetting, final int SoftFaderNumber)
   {
      synchronized (this)
      {
         mSoftFaderSetting[SoftFaderNumber] = SoftFaderSetting;
      }
      
      Runnable NewTask = new Runnable()
      {
         public void run()
         {
            InformObjectsOfNewSoftFaderSetting(SoftFaderNumber);
         }
      };
      
      synchronized (mActionTasks)
      {
         mActionTasks.add(NewTask);
      }
   }

   /**
    * This function is used by the cRemoteDeviceToFOH object to tell us that
    * the soft rotary at a particular index has a new setting
    * 
    * @param SoftRotarySetting
    *           - The new soft rotary setting
    * @param SoftRotaryNumber
    *           - The index of the soft rotary
    */
   public void SetNewSoftRotarySetting(final cSoftRotarySetting SoftRotarySetting, final int SoftRotaryNumber)
   {
      synchronized (this)
      {
         mSoftRotarySetting[SoftRotaryNumber] = SoftRotarySetting;
      }
      
      Runnable NewTask = new Runnable()
      {
         public void run()
         {
            InformObjectsOfNewSoftRotarySetting(SoftRotaryNumber);
         }
      };
      
      synchronized (mActionTasks)
      {
         mActionTasks.add(NewTask);
      }
   }

   /**
    * This function is used by the cRemoteDeviceToFOH object to tell us that
    * the soft tri LED at a particular index has a new setting
    * 
    * @param SoftTriLEDSetting
    *           - The new soft tri LED setting
    * @param SoftTriLEDNumber
    *           - The index of the soft tri LED
    */
   public void SetNewSoftTriLEDSetting(final cSoftTriLEDSetting SoftTriLEDSetting, final int SoftTriLEDNumber)
   {
      synchronized (this)
      {
         mSoftTriLEDSetting[SoftTriLEDNumber] = SoftTriLEDSetting;
      }
      
      Runnable NewTask = new Runnable()
      {
         public void run()
         {
            InformObjectsOfNewSoftTriLEDSetting(SoftTriLEDNumber);
         }
      };
      
      synchronized (mActionTasks)
      {
         mActionTasks.add(NewTask);
      }
   }

   /**
    * Function called by the entry point to inform the rest of the derived
    * intermediate object to tell it that one of the soft switches has a new
    * setting
    * 
    * @param SoftSwitchNumber
    *           - The soft Switch number
    */
   public void InformObjectsOfNewSoftSwitchSetting(int SoftSwitchNumber)
   {
      // First set up the message that will be sent to the
      // cRemoteDeviceToFOH object
      mMessage.mConnectionId = 65535;
      mMessage.mDestination = 65535;
      // The method number is the internal parameter for this control. EntrypointMessage maps it
      // back to the control by range.
      mMessage.mMethod = mIntSoftSwitchSettingsBase + SoftSwitchNumber;

      // Use the network object method of filling in the data part of the message
      synchronized (this)
      {
         // This throws NullPointerException if no setting has been stored for this index yet.
         // mMessage is shared, and only this fill step is under the object lock.
         mSoftSwitchSetting[SoftSwitchNumber].FillInMessageData(mMessage);
      }

      // Now send out the new message
      InformOtherObjects(mMessage);
   }

   /**
    * Function called by the entry point to inform the rest of the derived
    * intermediate object to tell it that one of the soft faders has a new setting
    * 
    * @param SoftFaderNumber
    *           - The soft fader number
    */
   public void InformObjectsOfNewSoftFaderSetting(int SoftFaderNumber)
   {
      // First set up the message that will be sent to the
      // cRemoteDeviceToFOH object
      mMessage.mConnectionId = 65535;
      mMessage.mDestination = 65535;
      mMessage.mMethod = mIntSoftFaderSettingsBase + SoftFaderNumber;

      // Use the network object method of filling in the data part of the message
      synchronized (this)
      {
         mSoftFaderSetting[SoftFaderNumber].FillInMessageData(mMessage);
      }

      // Now send out the new message
      InformOtherObjects(mMessage);
   }

   /**
    * Function called by the entry point to inform the rest of the derived
    * intermediate object to tell it that one of the soft rotaries has a new
    * setting
    * 
    * @param SoftRotaryNumber
    *           - The soft rotary number
    */
   public void InformObjectsOfNewSoftRotarySetting(int SoftRotaryNumber)
   {
      // First set up the message that will be sent to the
      // cRemoteDeviceToFOH object
      mMessage.mConnectionId = 65535;
      mMessage.mDestination = 65535;
      mMessage.mMethod = mIntSoftRotarySettingsBase + SoftRotaryNumber;

      // Use the network object method of filling in the data part of the message
      synchronized (this)
      {
         mSoftRotarySetting[SoftRotaryNumber].FillInMessageData(mMessage);
      }

      // Now send out the new message
      InformOtherObjects(mMessage);
   }

   /**
    * Function called by the entry point to inform the rest of the derived
    * intermediate object to tell it that one of the soft tri LEDs has a new
    * setting
    * 
    * @param SoftTriLEDNumber
    *           - The soft tri LED number
    */
   public void InformObjectsOfNewSoftTriLEDSetting(int SoftTriLEDNumber)
   {
      // First set up the message that will be sent to the
      // cRemoteDeviceToFOH object
      mMessage.mConnectionId = 65535;
      mMessage.mDestination = 65535;
      mMessage.mMethod = mIntSoftTriLEDSettingsBase + SoftTriLEDNumber;

      // Use the network object method of filling in the data part of the message
      synchronized (this)
      {
         mSoftTriLEDSetting[SoftTriLEDNumber].FillInMessageData(mMessage);
      }

      // Now send out the new message
      InformOtherObjects(mMessage);
   }

   /**
    * This function handles a new soft switch setting that has come from the
    * DRBox object via the cRemoteDeviceToFOH object
    * 
    * @param Message
    *           - The message containing the new soft switch setting
    */
   public void HandleNewSoftSwitchSetting(cAHNetMessage Message)
   {
      int Offset = 0; // This tell the GetDataBuffer function which byte from
                      // where to start
      final int ControlNumber = Message.mMethod - mIntSoftSwitchSettingsBase;

      // First get the new type
      final cSoftSwitchSetting.eSoftSwitchAssignType NewType = cSoftSwitchSetting.eSoftSwitchAssignType
            .values()[Message.GetDataBufferUBYTE(Offset)];

      // Now we need to create the new setting object based on this type of new
      // setting message
      synchronized (this)
      {
         try
         {
            // A cSoftControlException from a corrupt value leaves the control reset to unused and
            // broadcast, not left at its previous setting.
            mSoftSwitchSetting[ControlNumber] = new cSoftSwitchSetting(NewType, Message);
         }
         catch (cSoftControlException SCEx)
         {
            mTraceManager.TraceError(mType.TypeTitle + " Error");
            mTraceManager.TraceError("Initialisation of SoftSwitch " + ControlNumber + " detected a corrupt value in the message setting received.");
            mTraceManager.TraceError("Resetting that control to unused.");

            cSoftSwitchSetting Default = new cSoftSwitchSetting();

            Default.mSoftSwitchAssignmentType = cSoftSwitchSetting.eSoftSwitchAssignType.SOFT_SWITCH_UNUSED;

            mSoftSwitchSetting[ControlNumber] = Default;

            // This is sent immediately rather than queued, while the object lock is still held.
            // The lock is re-entrant, so the nested lock in the inform method does not block.
            InformObjectsOfNewSoftSwitchSetting(ControlNumber);
         }
      }
      // This counts every setting message, including repeats for the same control. SyncFinished
      // can therefore become true before every control has reported once. Because the test is >=,
      // the owner's SyncFinished is called again on every later message. With 10 controls it is
      // called on the 10th message and on each one after it.
      mNumberOfSettingsReceived++;

      // Have all the setting messages now been received
      if (SyncFinished())
      {
         mOwner.SyncFinished();
      }
      // The owner is told about every control update, after any sync-finished notice for the same
      // message.
      mOwner.UpdateSettingReceived(cRS485Defines.eSoftControlType.SOFT_SWITCH, ControlNumber);
   }

   /**
    * This function handles a new soft fader setting that has come from the DRBox
    * object via the cRemoteDeviceToFOH object
    * 
    * @param Message
    *           - The message containing the new soft fader setting
    */
   public void HandleNewSoftFaderSetting(cAHNetMessage Message)
   {
      int Offset = 0; // This tell the GetDataBuffer function which byte from
                      // where to start
      final int ControlNumber = Message.mMethod - mIntSoftFaderSettingsBase;

      // First get the new type
      final cSoftFaderSetting.eSoftFaderAssignType NewType = cSoftFaderSetting.eSoftFaderAssignType.values()[Message
            .GetDataBufferUBYTE(Offset)];

      // Now we need to create the new setting object based on this type of new
      // setting message
      synchronized (this)
      {
         try
         {
            mSoftFaderSetting[ControlNumber] = new cSoftFaderSetting(NewType, Message);
         }
         catch (cSoftControlException SCEx)
         {
            mTraceManager.TraceError(mType.TypeTitle + " Error");
            mTraceManager.TraceError("Initialisation of SoftFader " + ControlNumber + " detected a corrupt value in the message setting received.");
            mTraceManager.TraceError("Resetting that control to unused.");

            cSoftFaderSetting Default = new cSoftFaderSetting();

            Default.mSoftFaderAssignmentType = cSoftFaderSetting.eSoftFaderAssignType.SOFT_FADER_UNUSED;
            mSoftFaderSetting[ControlNumber] = Default;
            InformObjectsOfNewSoftFaderSetting(ControlNumber);
         }
      }
      mNumberOfSettingsReceived++;

      // Have all the setting messages now been received
      if (SyncFinished())
      {
         mOwner.SyncFinished();
      }
      mOwner.UpdateSettingReceived(cRS485Defines.eSoftControlType.SOFT_FADER, ControlNumber);
   }

   /**
    * This function handles a new soft rotary setting that has come from the DRBox
    * object via the cRemoteDeviceToFOH object
    * 
    * @param Message
    *           - The message containing the new soft rotary setting
    */
   public void HandleNewSoftRotarySetting(cAHNetMessage Message)
   {
      int Offset = 0; // This tell the GetDataBuffer function which byte from
                      // where to start
      final int ControlNumber = Message.mMethod - mIntSoftRotarySettingsBase;

      // First get the new type
      final cSoftRotarySetting.eSoftRotaryAssignType NewType = cSoftRotarySetting.eSoftRotaryAssignType.values()[Message
            .GetDataBufferUBYTE(Offset)];

      // Now we need to create the new setting object based on this type of new
      // setting message
      synchronized (this)
      {
         try
         {
            mSoftRotarySetting[ControlNumber] = new cSoftRotarySetting(NewType, Message);
         }
         catch (cSoftControlException SCEx)
         {
            mTraceManager.TraceError(mType.TypeTitle + " Error");
            mTraceManager.TraceError("Initialisation of SoftRotary " + ControlNumber + " detected a corrupt value in the message setting received.");
            mTraceManager.TraceError("Resetting that control to unused.");

            cSoftRotarySetting Default = new cSoftRotarySetting();

            Default.mSoftRotaryAssignmentType = cSoftRotarySetting.eSoftRotaryAssignType.SOFT_ROTARY_UNUSED;
            mSoftRotarySetting[ControlNumber] = Default;
            InformObjectsOfNewSoftRotarySetting(ControlNumber);
         }
      }
      mNumberOfSettingsReceived++;

      // Have all the setting messages now been received
      if (SyncFinished())
      {
         mOwner.SyncFinished();
      }
      mOwner.UpdateSettingReceived(cRS485Defines.eSoftControlType.SOFT_ROTARY, ControlNumber);
   }

   /**
    * This function handles a new soft tri LED setting that has come from the DRBox
    * object via the cRemoteDeviceToFOH object
    * 
    * @param Message
    *           - The message containing the new soft tri LED setting
    */
   public void HandleNewSoftTriLEDSetting(cAHNetMessage Message)
   {
      int Offset = 0; // This tell the GetDataBuffer function which byte from
                      // where to start
      final int ControlNumber = Message.mMethod - mIntSoftTriLEDSettingsBase;

      // First get the new type
      final cSoftTriLEDSetting.eSoftTriLEDAssignType NewType = cSoftTriLEDSetting.eSoftTriLEDAssignType.values()[Message
            .GetDataBufferUBYTE(Offset)];

      // Now we need to create the new setting object based on this type of new
      // setting message
      synchronized (this)
      {
         try
         {
            mSoftTriLEDSetting[ControlNumber] = new cSoftTriLEDSetting(NewType, Message);
         }
         catch (cSoftControlException SCEx)
         {
            mTraceManager.TraceError(mType.TypeTitle + " Error");
            mTraceManager.TraceError("Initialisation of SoftTriLED " + ControlNumber + " detected a corrupt value in the message setting received.");
            mTraceManager.TraceError("Resetting that control to unused.");

            cSoftTriLEDSetting Default = new cSoftTriLEDSetting();

            // Tri LEDs fall back to a static LED that is off, rather than to an unused type.
            Default.mSoftTriLEDAssignmentType = cSoftTriLEDSetting.eSoftTriLEDAssignType.STATIC_LED;

            cStaticTriLEDData StaticData = new cStaticTriLEDData();
            StaticData.mColour = cStaticTriLEDData.eLEDColour.LED_OFF;
            Default.mSoftTriLEDControlData = StaticData;

            mSoftTriLEDSetting[ControlNumber] = Default;
            InformObjectsOfNewSoftTriLEDSetting(ControlNumber);
         }
      }
      mNumberOfSettingsReceived++;

      // Have all the setting messages now been received
      if (SyncFinished())
      {
         mOwner.SyncFinished();
      }
      mOwner.UpdateSettingReceived(cRS485Defines.eSoftControlType.SOFT_TRILED, ControlNumber);
   }
   
   /**
    * Function to return set field mSoftSwitchSetting
    * 
    * @return The field mSoftSwitchSetting
    */
   synchronized public cSoftSwitchSetting GetSoftSwitchSetting(int SwitchNum)
   {
      // Returns null for a control whose setting has not been stored yet. Locking on this object
      // matches the writers, so the latest stored setting is seen.
      return mSoftSwitchSetting[SwitchNum];
   }

   /**
    * Function to return set field mSoftFaderSetting
    * 
    * @return The field mSoftFaderSetting
    */
   synchronized public cSoftFaderSetting GetSoftFaderSetting(int FaderNum)
   {
      return mSoftFaderSetting[FaderNum];
   }
   
   /**
    * Function to return set field mSoftRotarySetting
    * 
    * @return The field mSoftRotarySetting
    */
   synchronized public cSoftRotarySetting GetSoftRotarySetting(int RotaryNum)
   {
      return mSoftRotarySetting[RotaryNum];
   }
   

   /**
    * Function to return set field mSoftTriLEDSetting
    * 
    * @return The field mSoftTriLEDSetting
    */
   synchronized public cSoftTriLEDSetting GetSoftTriLEDSetting(int LEDNum)
   {
      return mSoftTriLEDSetting[LEDNum];
   }

   /**
    * This function allows the owner of this intermediate object to query
    * whether or not all the setting messages have been received
    * 
    * @return True if all setting messages have been received
    */
   public boolean SyncFinished()
   {
      // With no controls at all this is true straight away, even before any message arrives.
      return mNumberOfSettingsReceived >= (mNumberOfSoftFaders + mNumberOfSoftRotaries + mNumberOfSoftTriLEDs + mNumberOfSoftSwitches);
   }

   @Override
   public void EntrypointMessage(cAHNetMessage Message)
   {
      // The switch has only a default branch, so every message goes through the range checks
      // below.
      switch (Message.mMethod)
      {
         default :
            // Each range is bounded by the base of the next control type, and the rotary range by
            // its own count. A type with zero controls has an empty range. Any method outside all
            // four ranges goes to the base class.
            if (Message.mMethod >= mIntSoftSwitchSettingsBase && Message.mMethod < mIntSoftFaderSettingsBase)
            {
               HandleNewSoftSwitchSetting(Message);
            }
            else if (Message.mMethod >= mIntSoftFaderSettingsBase && Message.mMethod < mIntSoftTriLEDSettingsBase)
            {
               HandleNewSoftFaderSetting(Message);
            }
            else if (Message.mMethod >= mIntSoftTriLEDSettingsBase && Message.mMethod < mIntSoftRotarySettingsBase)
            {
               HandleNewSoftTriLEDSetting(Message);
            }
            else if (Message.mMethod >= mIntSoftRotarySettingsBase && Message.mMethod < mIntSoftRotarySettingsBase + mNumberOfSoftRotaries)
            {
               HandleNewSoftRotarySetting(Message);
            }
            else
            {
               super.EntrypointMessage(Message);
            }
            break;
      }
   }
}
