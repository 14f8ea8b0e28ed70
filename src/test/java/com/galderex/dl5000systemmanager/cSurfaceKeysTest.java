package com.galderex.dl5000systemmanager;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/**
 * The program connected to the device stand-in: the surface's keys pick the screens, and a value that
 * the program sets is held by the device.
 */
class cSurfaceKeysTest
{
  @Test
  void ScreenModeKeyAndChannelSelectPickTheScreen() throws Exception
  {
    cConnectedManager Manager = cConnectedManager.Get();
    Manager.Key("UTILITY");
    assertTrue(Manager.WaitFor("cUtilityWin", 30));
    Manager.Key("sel input 3");
    // The screen's texts are the failure message, so a timeout shows what was on screen instead of
    // "IP 3".
    assertTrue(Manager.WaitForText("IP 3", 30), Manager.Texts());
  }
}
