package com.galderex.ilive;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.galderex.common.cDefines;
import com.galderex.ilive.cQuickMenuStringXMLKeys.eQuickStringType;

import java.io.File;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The quick-menu string server keeps the strings in its file: a string stored (as the quick menu's
 * edit key stores it) is there again when the server starts anew, as it does at the program's start.
 */
class cQuickMenuStringManagerServerTest
{
  @Test
  void AStoredQuickStringIsServedAgainAfterARestart(@TempDir Path DataFolder)
  {
    String OldPath = cDefines.ALLEN_HEATH_PATH;
    // Points the static data path at the temporary folder, so the string file is written there.
    cDefines.ALLEN_HEATH_PATH = DataFolder + File.separator;
    try
    {
      // A second, separate server instance reads the file back, as a restart would.
      new cQuickMenuStringManagerServer(null, null).StoreQuickString(eQuickStringType.SHOW_NAME, "Matinee", 1);
      String[] Strings = new cQuickMenuStringManagerServer(null, null).GetStrings(eQuickStringType.SHOW_NAME);
      assertEquals("Matinee", Strings[1]);
      // A slot never stored reads as an empty string, not null.
      assertEquals("", Strings[0]);
    }
    finally
    {
      // Restored because the path is static and shared with other tests.
      cDefines.ALLEN_HEATH_PATH = OldPath;
    }
  }
}
