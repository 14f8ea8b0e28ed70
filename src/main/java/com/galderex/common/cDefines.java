package com.galderex.common;

import java.io.File;

/**
 * Platform flags and the application's file-system paths.
 *
 * The platform flags are set when the class is loaded, because main reads the SBC flag before
 * anything else. The paths stay null until InitialiseDirectoriesAndPaths has run.
 */
public class cDefines
{
  /** The console's board computer runs the program as user dsl, from /home/dsl. */
  private static final String SBC_HOME_DIR = "/home/dsl";

  public static final boolean ARE_WE_EXECUTING_ON_WINDOWS;
  public static final boolean ARE_WE_EXECUTING_ON_MAC;
  public static final boolean ARE_WE_EXECUTING_ON_LINUX;
  public static final boolean ARE_WE_EXECUTING_ON_SBC;

  /** Per-user data folder, ends with a separator. */
  public static String ALLEN_HEATH_PATH;
  /** User's home folder, without a trailing separator. */
  public static String HOME_DIR;
  /** Working folder, without a trailing separator. */
  public static String CURRENT_DIR;
  /** Folder shared by all users of the machine, ends with a separator. */
  public static String ALL_USERS_PATH;
  /** Folder for hardware configuration reports, ends with a separator. */
  public static String HARDWARE_CONFIGURATION_PATH;
  /** Folder for thread stack dumps, ends with a separator. */
  public static String STACK_DUMP_ERROR_PATH;
  public static String STACK_DUMP_ERROR_FILE_NAME_WITH_PATH;

  static
  {
    // The empty default leaves every flag false when os.name is missing, instead of failing here.
    String OsName = System.getProperty("os.name", "");
    ARE_WE_EXECUTING_ON_WINDOWS = OsName.contains("Windows");
    ARE_WE_EXECUTING_ON_MAC = OsName.contains("Mac");
    ARE_WE_EXECUTING_ON_LINUX = OsName.contains("Linux");
    // Only the board computer runs as the dsl user; a Linux PC has another home folder.
    ARE_WE_EXECUTING_ON_SBC = ARE_WE_EXECUTING_ON_LINUX && SBC_HOME_DIR.equals(System.getProperty("user.home"));
  }

  /**
   * Fills the paths and creates their folders if missing. AppNameOrNull is null on the board
   * computer, whose data lives in the home folder; elsewhere it names the data folder.
   */
  public static void InitialiseDirectoriesAndPaths(String AppNameOrNull)
  {
    // Every call sets all paths again, so a second call with another name moves all of them.
    HOME_DIR = System.getProperty("user.home");
    CURRENT_DIR = System.getProperty("user.dir");

    if (AppNameOrNull == null)
    {
      // With no app name, data and shared files both go straight into the home folder.
      ALLEN_HEATH_PATH = HOME_DIR + File.separator;
      ALL_USERS_PATH = ALLEN_HEATH_PATH;
    }
    else
    {
      ALLEN_HEATH_PATH = HOME_DIR + File.separator + AppNameOrNull + File.separator;
      String AllUsers = System.getenv("ALLUSERSPROFILE");
      // The shared folder is used only on Windows with ALLUSERSPROFILE set; otherwise it is the
      // per-user folder.
      if (ARE_WE_EXECUTING_ON_WINDOWS && AllUsers != null)
      {
        ALL_USERS_PATH = AllUsers + File.separator + AppNameOrNull + File.separator;
      }
      else
      {
        ALL_USERS_PATH = ALLEN_HEATH_PATH;
      }
    }

    // Example: HOME_DIR "/home/u" and AppNameOrNull "App" give
    // "/home/u/App/HardwareConfiguration/".
    HARDWARE_CONFIGURATION_PATH = ALLEN_HEATH_PATH + "HardwareConfiguration" + File.separator;
    STACK_DUMP_ERROR_PATH = ALLEN_HEATH_PATH + "StackDumps" + File.separator;
    STACK_DUMP_ERROR_FILE_NAME_WITH_PATH = STACK_DUMP_ERROR_PATH + "StackDump.txt";

    // mkdirs also creates missing parents and does nothing for a folder that already exists.
    new File(ALLEN_HEATH_PATH).mkdirs();
    new File(ALL_USERS_PATH).mkdirs();
    new File(HARDWARE_CONFIGURATION_PATH).mkdirs();
    new File(STACK_DUMP_ERROR_PATH).mkdirs();
  }
}
