// Stand-in for the two devices the program talks to (the control surface and the mix rack):
// the identification object of a device. It answers the requests of the program's discovery
// objects (cDiscoveryObjectBase, cUnitDiscoveryObjectBase) from the state it holds: box type and
// firmware version, unit name, boot status, option card ids, network and multicast settings.
package com.galderex.stubs.devices;

import com.galderex.ahnet.cAHNetMessage;
import com.galderex.ilive.cDRIdBaseMess;
import com.galderex.ilive.cVersion;
import com.galderex.ilive.ciLiveIdentity;

public abstract class cIdentificationObject extends cStandInNetObject
{
  private static final String NETWORK_SETTINGS_GUARD = "DRBoxID IP Address Guard";
  /**
   * The domain name is read as a field of this many bytes before the MAC address.
   */
  private static final int DOMAIN_NAME_FIELD_LENGTH = 256;
  private static final int NUMBER_OF_RS485_STATUS_BYTES = 1 + (8 * 8);

  private final ciLiveIdentity.eDRBoxType mBoxType;
  private final int mIPAddress;
  protected String mUnitName;
  private String mPassword = "";
  private int mBootStatus = 0;
  private int mRS485CommsOption = 0;

  // Option cards: one id per slot, then the board ids, remote option firmware and backplane status
  private final int[] mCardIds;
  private final int mCPUBoardId;
  private final int mRABId;
  private final int mDSPBoardId;
  private final int mRemoteAFirmwareVersion = 0;
  private final int mRemoteBFirmwareVersion = 0;
  private final int[] mBPLStatus = new int[3];
  private int mOptionCardAId = 0;
  private int mOptionCardBId = 0;
  private final boolean mDDBFitted = false;

  // Network settings
  private boolean mDHCPEnabled;
  private int[] mStaticIPAddress;
  private int[] mStaticSubNetMask;
  private int[] mStaticGateway;
  private int[] mStaticPrimaryDNSServer;
  private String mStaticDomainName;
  private final int[] mMACAddress = new int[6];

  // Multicast settings
  private boolean mMulticastEnabled = false;
  private int[] mMulticastGroupIPAddress = new int[4];
  private int mMulticastTTL = 1;

  public cIdentificationObject(cStandInDevice Device, String ObjectName, ciLiveIdentity.eDRBoxType BoxType, String UnitName,
      int[] CardIds, int CPUBoardId, int RABId, int DSPBoardId)
  {
    super(Device, ObjectName);
    mBoxType = BoxType;
    mUnitName = UnitName;
    mCardIds = CardIds.clone();
    mCPUBoardId = CPUBoardId;
    mRABId = RABId;
    mDSPBoardId = DSPBoardId;

    byte[] Address = Device.GetAddress().getAddress();
    mIPAddress = ((Address[0] & 0xFF) << 24) | ((Address[1] & 0xFF) << 16) | ((Address[2] & 0xFF) << 8) | (Address[3] & 0xFF);
    // A locally administered MAC address made from the IP address.
    mMACAddress[0] = 0x02;
    for (int i = 0; i < 4; i++)
    {
      mMACAddress[i + 2] = Address[i] & 0xFF;
    }
    ResetNetworkSettings(Address);

    SetDefault(cDRIdBaseMess.M_NUMBER_OF_RS485_DEVICES, new int[NUMBER_OF_RS485_STATUS_BYTES]);
    SetDefault(cDRIdBaseMess.M_MIDI_CHANNEL_NUMBER, new cPayload().Byte(0).ToArray());
    SetDefault(cDRIdBaseMess.M_NUMBER_OF_CONNECTIONS, new cPayload().Byte(0).ToArray());
  }

  public synchronized String GetUnitName()
  {
    return mUnitName;
  }

  /**
   * The box type followed by the firmware version: the version the program's cVersion expects.
   */
  public String GetBoxTypeString()
  {
    return mBoxType.IdentifyString + " " + cVersion.VERSION_STRING;
  }

  /**
   * The option cards in ports A and B (3 or 44: ACE), given with the card ids; set before the program asks.
   */
  public void SetOptionCardIds(int OptionCardAId, int OptionCardBId)
  {
    mOptionCardAId = OptionCardAId;
    mOptionCardBId = OptionCardBId;
  }

  public void SetNumberOfConnections(int NumberOfConnections)
  {
    ChangeValue(cDRIdBaseMess.M_NUMBER_OF_CONNECTIONS, new cPayload().Byte(NumberOfConnections).ToArray());
  }

  private synchronized void ResetNetworkSettings(byte[] Address)
  {
    mDHCPEnabled = false;
    mStaticIPAddress = new int[] { Address[0] & 0xFF, Address[1] & 0xFF, Address[2] & 0xFF, Address[3] & 0xFF };
    mStaticSubNetMask = new int[] { 255, 255, 255, 0 };
    mStaticGateway = new int[4];
    mStaticPrimaryDNSServer = new int[4];
    mStaticDomainName = "";
  }

  @Override
  protected void ParameterReceived(cAHNetMessage Message)
  {
    switch (Message.mMethod)
    {
      case cDRIdBaseMess.M_GET_RS485COMMS_OPTION:
        Reply(Message, new cPayload().Word(mRS485CommsOption).ToArray());
        break;
      case cDRIdBaseMess.M_SET_RS485COMMS_OPTION:
        mRS485CommsOption = Message.GetDataBufferUWORD(0);
        break;
      default:
        super.ParameterReceived(Message);
        break;
    }
  }

  @Override
  protected void RequestReceived(cAHNetMessage Message)
  {
    switch (Message.mMethod)
    {
      case cDRIdBaseMess.M_GET_BOX_TYPE:
        Reply(Message, new cPayload().String(GetBoxTypeString()).ToArray());
        break;
      case cDRIdBaseMess.M_GET_UNIT_NAME:
        Reply(Message, new cPayload().String(GetUnitName()).ToArray());
        break;
      case cDRIdBaseMess.M_SET_UNIT_NAME:
        synchronized (this)
        {
          // The program pads the name with spaces to 16 characters.
          mUnitName = Message.GetDataBufferAsString(0).trim();
        }
        break;
      case cDRIdBaseMess.M_GET_PASSWORD:
        Reply(Message, new cPayload().String(mPassword).ToArray());
        break;
      case cDRIdBaseMess.M_SET_PASSWORD:
        mPassword = Message.GetDataBufferAsString(0);
        break;
      case cDRIdBaseMess.M_GET_BOOT_STATUS:
        Reply(Message, new cPayload().Byte(mBootStatus).ToArray());
        break;
      case cDRIdBaseMess.M_GET_NETWORK_SETTINGS:
        Reply(Message, NetworkSettings());
        break;
      case cDRIdBaseMess.M_SET_NETWORK_SETTINGS:
        StoreNetworkSettings(Message);
        break;
      case cDRIdBaseMess.M_RESET_NETWORK_SETTINGS:
        ResetNetworkSettings(mDevice.GetAddress().getAddress());
        break;
      case cDRIdBaseMess.M_GET_CARD_TYPE_IDS:
        Reply(Message, CardTypeIds());
        break;
      case cDRIdBaseMess.M_GET_IP_ADDRESS:
        Reply(Message, new cPayload().Long(mIPAddress).ToArray());
        break;
      case cDRIdBaseMess.M_GET_MULTICAST_SETTINGS:
        Reply(Message, MulticastSettings());
        break;
      case cDRIdBaseMess.M_SET_MULTICAST_SETTINGS:
        StoreMulticastSettings(Message);
        break;
      case cDRIdBaseMess.M_UPLOAD_NEW_CODE:
      case cDRIdBaseMess.M_UPLOAD_CODE_UNLOCK:
      case cDRIdBaseMess.M_FIRMWARE_UPDATE:
        NotCarriedOut("A firmware update");
        break;
      case cDRIdBaseMess.M_RESET_UNIT:
        NotCarriedOut("A restart");
        break;
      default:
        if (!DeviceRequestReceived(Message))
        {
          super.RequestReceived(Message);
        }
        break;
    }
  }

  /**
   * Requests of one kind of device only; true when answered.
   */
  protected abstract boolean DeviceRequestReceived(cAHNetMessage Message);

  /**
   * The find string of the program's unit finder for this kind of device (see cHostNameResolver).
   */
  public abstract String GetFindString();

  private int[] CardTypeIds()
  {
    cPayload Payload = new cPayload().Bytes(mCardIds);
    Payload.Byte(mCPUBoardId).Byte(mRABId).Byte(mDSPBoardId);
    Payload.Word(mRemoteAFirmwareVersion).Word(mRemoteBFirmwareVersion);
    Payload.Bytes(mBPLStatus);
    Payload.Byte(mOptionCardAId).Byte(mOptionCardBId).Bool(mDDBFitted);
    return Payload.ToArray();
  }

  private synchronized int[] NetworkSettings()
  {
    cPayload Payload = new cPayload().Byte(mDHCPEnabled ? 255 : 0);
    Payload.Bytes(mStaticIPAddress).Bytes(mStaticSubNetMask).Bytes(mStaticGateway).Bytes(mStaticPrimaryDNSServer);
    Payload.String(mStaticDomainName, DOMAIN_NAME_FIELD_LENGTH);
    return Payload.Bytes(mMACAddress).ToArray();
  }

  /**
   * The guard string, the DHCP flag, address, mask, gateway and DNS server, then the domain name.
   */
  private synchronized void StoreNetworkSettings(cAHNetMessage Message)
  {
    if (!NETWORK_SETTINGS_GUARD.equals(Message.GetDataBufferAsString(0)))
    {
      mDevice.GetTraceManager().TraceError(GetObjectName() + ": network settings without their guard string ignored");
      return;
    }
    int Offset = NETWORK_SETTINGS_GUARD.length() + 1;
    mDHCPEnabled = Message.GetDataBufferUBYTE(Offset++) != 0;
    mStaticIPAddress = ReadIPAddress(Message, Offset);
    mStaticSubNetMask = ReadIPAddress(Message, Offset + 4);
    mStaticGateway = ReadIPAddress(Message, Offset + 8);
    mStaticPrimaryDNSServer = ReadIPAddress(Message, Offset + 12);
    mStaticDomainName = Message.GetDataBufferAsString(Offset + 16);
  }

  private synchronized int[] MulticastSettings()
  {
    return new cPayload().Byte(mMulticastEnabled ? 255 : 0).Bytes(mMulticastGroupIPAddress).Word(mMulticastTTL).ToArray();
  }

  private synchronized void StoreMulticastSettings(cAHNetMessage Message)
  {
    mMulticastEnabled = Message.GetDataBufferUBYTE(0) != 0;
    mMulticastGroupIPAddress = ReadIPAddress(Message, 1);
    mMulticastTTL = Message.GetDataBufferUWORD(5);
  }

  private static int[] ReadIPAddress(cAHNetMessage Message, int Offset)
  {
    int[] Address = new int[4];
    for (int i = 0; i < Address.length; i++)
    {
      Address[i] = Message.GetDataBufferUBYTE(Offset + i);
    }
    return Address;
  }

  /**
   * A request the stand-in does not carry out, such as a firmware upload or a restart.
   */
  protected void NotCarriedOut(String What)
  {
    System.out.println(mDevice.GetName() + ": " + What + " requested; the stand-in does not carry it out");
  }
}
