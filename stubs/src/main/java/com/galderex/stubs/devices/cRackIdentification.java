// Stand-in for the two devices the program talks to (the control surface and the mix rack):
// the mix rack's identification object ("DR Box Identification"). On top of the common requests
// it holds the audio-core flag, the mix configuration, the input stereo pairs, the connected
// slaves and expanders, whether it is master or slave and the channel selector instance number.
// Given a master address, it lists itself in that rack's connected slaves and leaves any other
// rack's list.
package com.galderex.stubs.devices;

import com.galderex.ahnet.cAHNetMessage;
import com.galderex.ilive.cDRIdMess;
import com.galderex.ilive.ciLiveIdentity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class cRackIdentification extends cIdentificationObject
{
  public static final String OBJECT_NAME = "DR Box Identification";

  /**
   * Mix configuration bytes: mono and stereo groups, FX sends, auxes and matrices, the main mix
   * mode, the four long wedge and IEM flags, then show restore.
   */
  public static final int MIX_CONFIGURATION_LENGTH = 14;
  private static final int NUMBER_OF_INPUT_STEREO_FLAGS = 32;
  private static final int MASTER_ADDRESS_LENGTH = 16;

  // An empty master address: this rack is the master
  private String mMasterAddress = "";
  private int mSlaveNumber = 0;
  private final int mChannelSelectorInstanceNumber = 0;
  // The racks (and expander) the stand-in serves, this one among them
  private List<cRackIdentification> mRacks = new ArrayList<>();

  public cRackIdentification(cStandInDevice Device, ciLiveIdentity.eDRBoxType BoxType, String UnitName, int[] CardIds,
      int CPUBoardId, int RABId, int DSPBoardId, int[] MixConfiguration)
  {
    super(Device, OBJECT_NAME, BoxType, UnitName, CardIds, CPUBoardId, RABId, DSPBoardId);
    SetDefault(cDRIdMess.M_MIXER_CONFIGURATION_STATUS, MixConfiguration);
    SetDefault(cDRIdMess.M_INPUT_STEREO_CONFIGURATION_STATUS, new int[NUMBER_OF_INPUT_STEREO_FLAGS]);
    SetDefault(cDRIdMess.M_AUDIO_CORE_CREATED, new cPayload().Bool(true).ToArray());
    // One slave and two expander slots, all empty (address 0), then true for no error
    SetDefault(cDRIdMess.M_SLAVES_CONNECTED, new cPayload().Long(0).Bool(true).ToArray());
    SetDefault(cDRIdMess.M_EXPANDERS_CONNECTED, new cPayload().Long(0).Long(0).Bool(true).ToArray());
  }

  public int[] GetMixConfiguration()
  {
    return GetValue(cDRIdMess.M_MIXER_CONFIGURATION_STATUS);
  }

  public void SetRacks(List<cRackIdentification> Racks)
  {
    mRacks = Racks;
  }

  /**
   * A master answers the master racks' find string, a slave the slave racks' one.
   */
  @Override
  public synchronized String GetFindString()
  {
    return mMasterAddress.isEmpty() ? "iDR-Live Stagebox Find" : "iDR-Live Stagebox Slave Find";
  }

  /**
   * Byte 16 of the master address reply: the slave number.
   */
  protected synchronized int GetMasterAddressNumber()
  {
    return mSlaveNumber;
  }

  /**
   * The master's value that lists this unit, and the unit's place in it (from 0).
   */
  protected int GetListMethod()
  {
    return cDRIdMess.M_SLAVES_CONNECTED;
  }

  protected synchronized int GetListPlace()
  {
    return mSlaveNumber - 1;
  }

  /**
   * Whether the program's name for a rack (its address or unit name) names this one.
   */
  public boolean IsCalled(String HostName)
  {
    return HostName.equals(mDevice.GetAddress().getHostAddress()) || HostName.equals(GetUnitName());
  }

  @Override
  protected boolean DeviceRequestReceived(cAHNetMessage Message)
  {
    switch (Message.mMethod)
    {
      case cDRIdMess.M_SET_MIXER_CONFIGURATION:
        // The rack takes the new configuration and reports it to everyone linked, the sender too.
        ChangeValue(cDRIdMess.M_MIXER_CONFIGURATION_STATUS, Arrays.copyOf(Message.mDataBuffer, MIX_CONFIGURATION_LENGTH));
        return true;
      case cDRIdMess.M_SET_INPUT_STEREO_CONFIGURATION:
        ChangeValue(cDRIdMess.M_INPUT_STEREO_CONFIGURATION_STATUS, Arrays.copyOf(Message.mDataBuffer, NUMBER_OF_INPUT_STEREO_FLAGS));
        return true;
      case cDRIdMess.M_GET_MASTER_SB_ADDRESS:
        synchronized (this)
        {
          Reply(Message, new cPayload().String(mMasterAddress, MASTER_ADDRESS_LENGTH).Byte(GetMasterAddressNumber()).ToArray());
        }
        return true;
      case cDRIdMess.M_SET_MASTER_SB_ADDRESS:
        StoreMasterAddress(Message);
        return true;
      case cDRIdMess.M_CHANNEL_SELECTOR_INSTANCE_NUMBER:
        Reply(Message, new cPayload().Byte(mChannelSelectorInstanceNumber).ToArray());
        return true;
      case cDRIdMess.M_SLAVE_CONNECTED:
      case cDRIdMess.M_CONFIRM_VALID_SLAVE_ACCESS:
      case cDRIdMess.M_SLAVE_DISCONNECTING:
      case cDRIdMess.M_EXPANDER_CONNECTED:
        NotCarriedOut("Dual rack or expander linking (request " + Message.mMethod + ")");
        return true;
      default:
        return false;
    }
  }

  /**
   * Sixteen address characters (all zero for master), the slave number, then the restart flag.
   */
  private void StoreMasterAddress(cAHNetMessage Message)
  {
    StringBuilder Address = new StringBuilder();
    for (int i = 0; (i < MASTER_ADDRESS_LENGTH) && (Message.GetDataBufferUBYTE(i) != 0); i++)
    {
      Address.append((char)Message.GetDataBufferUBYTE(i));
    }
    synchronized (this)
    {
      mMasterAddress = Address.toString().trim();
      mSlaveNumber = mMasterAddress.isEmpty() ? 0 : Message.GetDataBufferUBYTE(MASTER_ADDRESS_LENGTH);
    }
    ListInMaster();
    if (Message.GetDataBufferBOOLEAN(MASTER_ADDRESS_LENGTH + 1))
    {
      NotCarriedOut("A restart after the master address change");
    }
  }

  /**
   * Puts this unit's address in its master's list at its place and takes it out of every other
   * place; each list is four bytes per place (0 for none), then true for no error. The racks send
   * a changed list to the program, which connects to the units listed and drops the others.
   */
  private void ListInMaster()
  {
    int[] Address = ToInts(mDevice.GetAddress().getAddress());
    String Master;
    int Place;
    synchronized (this)
    {
      Master = mMasterAddress;
      Place = GetListPlace();
    }
    for (cRackIdentification Rack : mRacks)
    {
      int[] Listed = Rack.GetValue(GetListMethod());
      boolean Changed = false;
      for (int Slot = 0; Slot < (Listed.length - 1) / 4; Slot++)
      {
        boolean Here = (Rack != this) && !Master.isEmpty() && Rack.IsCalled(Master) && (Slot == Place);
        boolean Listing = Arrays.equals(Arrays.copyOfRange(Listed, Slot * 4, Slot * 4 + 4), Address);
        if (Here != Listing)
        {
          System.arraycopy(Here ? Address : new int[4], 0, Listed, Slot * 4, 4);
          Changed = true;
        }
      }
      if (Changed)
      {
        Rack.ChangeValue(GetListMethod(), Listed);
        System.out.println(Rack.mDevice.GetName() + ": lists " + cStandInDevice.FormatValue(Listed));
      }
    }
  }

  private static int[] ToInts(byte[] Bytes)
  {
    int[] Ints = new int[Bytes.length];
    for (int i = 0; i < Bytes.length; i++)
    {
      Ints[i] = Bytes[i] & 0xFF;
    }
    return Ints;
  }
}
