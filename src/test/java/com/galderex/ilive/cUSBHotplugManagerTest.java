package com.galderex.ilive;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Path;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The USB presence as a PC sees it: the stick is the "galderex" folder of the drive folder, and
 * its show folder counts only while the stick is there.
 */
class cUSBHotplugManagerTest
{
  @Test
  void ShowFolderCountsOnlyWhileTheStickIsPlugged(@TempDir Path Drive) throws Exception
  {
    File Stick = Drive.resolve("galderex").toFile();
    LinkedBlockingQueue<Boolean> Plugged = new LinkedBlockingQueue<Boolean>();
    LinkedBlockingQueue<Boolean> Shows = new LinkedBlockingQueue<Boolean>();
    cUSBHotplugManager Manager = new cUSBHotplugManager();
    // The listeners are called off the test thread; the blocking queues hand their events across.
    Manager.AddUSBHotplugChangedListener(e -> Plugged.add(((cUSBHotplugManager.cUSBHotplugChangedEvent) e).mAvailable));
    Manager.AddUSBHotplugShowDirListener(e -> Shows.add(((cUSBHotplugManager.cUSBHotplugChangedEvent) e).mAvailable));
    Manager.SetFileLocations(Stick.getPath(), Drive.toString());
    try
    {
      // mkdirs creates the stick folder and its show folder together, so both listeners should
      // report true.
      assertTrue(new File(Stick, "shows").mkdirs());
      assertTrue(Next(Plugged, true) && Next(Shows, true));
      // The show folder goes first because File.delete removes only an empty folder.
      assertTrue(new File(Stick, "shows").delete() && Stick.delete());
      assertTrue(Next(Plugged, false) && Next(Shows, false));
    }
    finally
    {
      // Terminated in finally, so the manager's watching stops even when an assertion fails.
      Manager.Terminate();
    }
  }

  /** Whether the listener is told Value within 10 seconds. */
  private static boolean Next(LinkedBlockingQueue<Boolean> Events, boolean Value) throws InterruptedException
  {
    // Events of the other value are skipped. Polling for one second at a time checks the 10 second
    // deadline at least once a second.
    long Deadline = System.currentTimeMillis() + 10000;
    for (Boolean Event = Events.poll(1, TimeUnit.SECONDS); System.currentTimeMillis() < Deadline; Event = Events.poll(1, TimeUnit.SECONDS))
    {
      if (Event != null && Event == Value)
      {
        return true;
      }
    }
    return false;
  }
}
