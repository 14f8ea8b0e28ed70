package com.galderex.dl5000systemmanager;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.galderex.ilive.cCopyPasteResetManager.eCopyPasteErrorCode;

import org.junit.jupiter.api.Test;

/**
 * The status bar text for each copy/paste/reset error code from the manager.
 */
public class cDL5000CopyPasteResetErrorMapTest
{
  @Test
  void EachErrorCodeGetsItsOwnMessage()
  {
    // Building the map fails unless the codes are declared in the order it adds them.
    cDL5000CopyPasteResetErrorMap Map = new cDL5000CopyPasteResetErrorMap();
    // Each text is compared exactly, so changing a message's wording means changing this test.
    assertEquals("No Objects in Memory", Map.GetError(eCopyPasteErrorCode.NO_OBJECTS_IN_MEM));
    assertEquals("Cannot Paste Preamp Between Different Source Types", Map.GetError(eCopyPasteErrorCode.PREAMP_SOCKET_TYPE_MISMATCH));
    assertEquals("Busy Processing Paste/Reset", Map.GetError(eCopyPasteErrorCode.PASTE_RESET_BUSY));
  }
}
