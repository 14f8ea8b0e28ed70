/*
 * Points user.home at a temporary folder, initialises the paths for an application name, and
 * checks the data folder path and that both folders exist on disk.
 */
package com.galderex.common;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class cDefinesTest
{
  @Test
  void DataFolderIsMadePerApplicationAndEndsWithASeparator(@TempDir Path Home)
  {
    String OldHome = System.getProperty("user.home");
    System.setProperty("user.home", Home.toString());
    try
    {
      assertFalse(cDefines.ARE_WE_EXECUTING_ON_SBC);
      cDefines.InitialiseDirectoriesAndPaths("Test App");
      // For example, a home of /tmp/h gives /tmp/h/Test App/ where the separator is a slash.
      assertEquals(Home + File.separator + "Test App" + File.separator, cDefines.ALLEN_HEATH_PATH);
      assertTrue(new File(cDefines.ALLEN_HEATH_PATH).isDirectory());
      assertTrue(new File(cDefines.STACK_DUMP_ERROR_PATH).isDirectory());
    }
    finally
    {
      System.setProperty("user.home", OldHome);
    }
  }
}
