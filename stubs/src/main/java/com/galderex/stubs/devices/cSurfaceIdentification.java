// Stand-in for the two devices the program talks to (the control surface and the mix rack):
// the control surface's identification object ("DL Surface Identification"). On top of the
// common requests it holds the fader bank layout, the lock, the rack it works with, the bank
// linking and the current user.
package com.galderex.stubs.devices;

import com.galderex.ahnet.cAHNetMessage;
import com.galderex.ilive.cDLSurfaceIdMess;
import com.galderex.ilive.ciLiveIdentity;

public class cSurfaceIdentification extends cIdentificationObject
{
  public static final String OBJECT_NAME = "DL Surface Identification";

  private final int mStripsLeft;
  private final int mStripsMiddle;
  private final int mStripsRight;
  private final int mLayers;
  private volatile boolean mLocked;

  public cSurfaceIdentification(cStandInDevice Device, ciLiveIdentity.eDRBoxType BoxType, String UnitName, int[] CardIds,
      int CPUBoardId, int RABId, int DSPBoardId, int StripsLeft, int StripsMiddle, int StripsRight, int Layers, String RackAddress)
  {
    super(Device, OBJECT_NAME, BoxType, UnitName, CardIds, CPUBoardId, RABId, DSPBoardId);
    mStripsLeft = StripsLeft;
    mStripsMiddle = StripsMiddle;
    mStripsRight = StripsRight;
    mLayers = Layers;
    SetDefault(cDLSurfaceIdMess.M_DLSURFACE_ID_STAGEBOX_ADDRESS, new cPayload().String(RackAddress).ToArray());
    SetDefault(cDLSurfaceIdMess.M_DLSURFACE_ID_LINKED_BANKS, new cPayload().Byte(0).ToArray());
    SetDefault(cDLSurfaceIdMess.M_DLSURFACE_ID_DISPLAY_PARAMETER_ON_LCD, new cPayload().Byte(0).ToArray());
    SetDefault(cDLSurfaceIdMess.M_DLSURFACE_ID_CURRENT_USER, new cPayload().Byte(0).ToArray());
  }

  @Override
  public String GetFindString()
  {
    return "iDR-LiveFind";
  }

  @Override
  protected boolean DeviceRequestReceived(cAHNetMessage Message)
  {
    switch (Message.mMethod)
    {
      case cDLSurfaceIdMess.M_DLSURFACE_ID_FADERBANKS_CONFIG:
        Reply(Message, new cPayload().Byte(mStripsLeft).Byte(mStripsMiddle).Byte(mStripsRight).Byte(mLayers).ToArray());
        return true;
      case cDLSurfaceIdMess.M_DLSURFACE_ID_LOCK_SURFACE:
        mLocked = Message.GetDataBufferUBYTE(0) != 0;
        System.out.println(mDevice.GetName() + ": " + (mLocked ? "locked" : "unlocked"));
        return true;
      case cDLSurfaceIdMess.M_DLSURFACE_ID_POWER_DOWN:
        NotCarriedOut("Power down");
        return true;
      case cDLSurfaceIdMess.M_DLSURFACE_SET_ESA_DEFAULT:
        NotCarriedOut("Setting the option card defaults");
        return true;
      default:
        return false;
    }
  }
}
