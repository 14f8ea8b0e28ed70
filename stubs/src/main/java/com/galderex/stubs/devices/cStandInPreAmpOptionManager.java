// Stand-in for the two devices the program talks to (the control surface and the mix rack):
// the mix rack's preamp option manager. It holds one flag per input channel (true: trim on the
// surface, false: preamp on the surface) and carries out the set-all and reset-all requests of
// the mixer preferences: every flag is set or cleared and sent to the linked objects.
package com.galderex.stubs.devices;

import com.galderex.ahnet.cAHNetMessage;
import com.galderex.ilive.cPreAmpOptionManagerMess;

public class cStandInPreAmpOptionManager extends cStandInNetObject
{
  public static final String OBJECT_NAME = "PreAmp Option Manager";

  public cStandInPreAmpOptionManager(cStandInDevice Device)
  {
    super(Device, OBJECT_NAME);
    for (int Input = 0; Input < cPreAmpOptionManagerMess.PREAMP_OPTION_MANAGER_NUMBER_OF_PARAMETERS; Input++)
    {
      SetDefault(cPreAmpOptionManagerMess.M_INPUT_PREAMP_OPTION_START + Input, new cPayload().Bool(false).ToArray());
    }
  }

  @Override
  protected void RequestReceived(cAHNetMessage Message)
  {
    if ((Message.mMethod == cPreAmpOptionManagerMess.M_INPUT_PREAMP_OPTION_SET_ALL) || (Message.mMethod == cPreAmpOptionManagerMess.M_INPUT_PREAMP_OPTION_RESET_ALL))
    {
      boolean TrimOnSurface = (Message.mMethod == cPreAmpOptionManagerMess.M_INPUT_PREAMP_OPTION_SET_ALL);
      for (int Input = 0; Input < cPreAmpOptionManagerMess.PREAMP_OPTION_MANAGER_NUMBER_OF_PARAMETERS; Input++)
      {
        ChangeValue(cPreAmpOptionManagerMess.M_INPUT_PREAMP_OPTION_START + Input, new cPayload().Bool(TrimOnSurface).ToArray());
      }
      return;
    }
    super.RequestReceived(Message);
  }
}
