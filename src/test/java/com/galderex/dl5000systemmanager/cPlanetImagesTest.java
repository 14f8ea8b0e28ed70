/*
 * Requests an image from cPlanetImages for each RS485 device type, sharing one failure-recording
 * trace manager, and requires every image to be non-null.
 */
package com.galderex.dl5000systemmanager;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.galderex.debugerrortrace.cFailureRecordingTraceManager;
import com.galderex.ilive.cRS485Defines;

import org.junit.jupiter.api.Test;

class cPlanetImagesTest
{
  @Test
  void everyRemoteDeviceBackgroundLoadsWithNoFailureTraced()
  {
    cFailureRecordingTraceManager Trace = new cFailureRecordingTraceManager();
    for (cRS485Defines.eRS485DeviceType Type : cRS485Defines.eRS485DeviceType.values())
    {
      assertNotNull(cPlanetImages.GetPlanetImage(Type, Trace), Type.toString());
    }
    // Checked after the loop, so a failure traced for any type fails the test, listing the
    // failures.
    assertTrue(Trace.mFailures.isEmpty(), Trace.mFailures.toString());
  }
}
