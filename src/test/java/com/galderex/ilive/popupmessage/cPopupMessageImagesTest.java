/*
 * Reflectively calls each public static method of cPopupMessageImages whose only parameter is an
 * iTraceManager, all sharing one recording trace manager, and asserts that each result is non-null
 * and that no failure was recorded.
 */
package com.galderex.ilive.popupmessage;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.galderex.debugerrortrace.cFailureRecordingTraceManager;
import com.galderex.debugerrortrace.iTraceManager;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

class cPopupMessageImagesTest
{
  @Test
  void everyPopupImageSetLoadsWithNoFailureTraced() throws Exception
  {
    cFailureRecordingTraceManager Trace = new cFailureRecordingTraceManager();
    for (Method Getter : cPopupMessageImages.class.getDeclaredMethods())
    {
      if (Modifier.isPublic(Getter.getModifiers()) && Modifier.isStatic(Getter.getModifiers())
          && Arrays.equals(Getter.getParameterTypes(), new Class<?>[] {iTraceManager.class}))
      {
        assertNotNull(Getter.invoke(null, Trace), Getter.getName());
      }
    }
    // This is checked once after every call, so a failure traced by any one getter fails the test.
    assertTrue(Trace.mFailures.isEmpty(), Trace.mFailures.toString());
  }
}
