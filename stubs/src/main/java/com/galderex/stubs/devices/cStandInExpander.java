// Stand-in for the two devices the program talks to (the control surface and the mix rack):
// an expander (xDR16) cabled to ACE link 1 of a mix rack's port B. Its fixed object is its
// identification object: the expander box type, the version cVersion expects and two card
// slots, an input and an output card; everything else the program links to is made at its
// lookup and holds what the program sets.
package com.galderex.stubs.devices;

import com.galderex.ilive.cCardIdents;

import java.net.InetAddress;

public class cStandInExpander extends cStandInDevice
{
  /**
   * ACE link 1 of the master's port B (link 2 is 1).
   */
  private static final int ACE_LINK = 0;

  private cExpanderIdentification mIdentification;

  public cStandInExpander(InetAddress Address, int Port, cStandInTraceManager TraceManager)
  {
    super("expander", Address, Port, TraceManager);
  }

  @Override
  protected void CreateObjects()
  {
    int[] CardIds = { cCardIdents.ANALOGUE_INPUT_C_CARD_ID, cCardIdents.ANALOGUE_OUTPUT_ISS_F1_ID };
    mIdentification = AddObject(new cExpanderIdentification(this, FindBoxType(cCardIdents.XDR16_SLAVE_BOARD_ID), "Stand-in Expander",
        CardIds, cCardIdents.CPU_B_CARD_ID, cCardIdents.RAB2_CARD_ID, cCardIdents.XFX_DSP_FARM_ID, cStandInMixRack.DefaultMixConfiguration(), ACE_LINK));
  }

  @Override
  public cExpanderIdentification GetIdentification()
  {
    return mIdentification;
  }
}
