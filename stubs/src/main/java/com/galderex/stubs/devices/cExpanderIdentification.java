// Stand-in for the two devices the program talks to (the control surface and the mix rack):
// the expander's identification object ("DR Box Identification"), as a rack's, but byte 16 of
// its master address reply is the ACE link of the master it is cabled to (0 or 1, 255 for none),
// it answers the expanders' find string, and it lists itself in its master's connected expanders
// at that link.
package com.galderex.stubs.devices;

import com.galderex.ilive.cDRIdMess;
import com.galderex.ilive.ciLiveIdentity;

public class cExpanderIdentification extends cRackIdentification
{
  private final int mAceLink;

  public cExpanderIdentification(cStandInDevice Device, ciLiveIdentity.eDRBoxType BoxType, String UnitName, int[] CardIds,
      int CPUBoardId, int RABId, int DSPBoardId, int[] MixConfiguration, int AceLink)
  {
    super(Device, BoxType, UnitName, CardIds, CPUBoardId, RABId, DSPBoardId, MixConfiguration);
    mAceLink = AceLink;
  }

  @Override
  public String GetFindString()
  {
    return "iDR-Live Expander Find";
  }

  @Override
  protected int GetMasterAddressNumber()
  {
    return mAceLink;
  }

  @Override
  protected int GetListMethod()
  {
    return cDRIdMess.M_EXPANDERS_CONNECTED;
  }

  @Override
  protected int GetListPlace()
  {
    return mAceLink;
  }
}
