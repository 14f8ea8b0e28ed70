/*
 * Tests two file watchers and a file comparison against files in a temporary folder. Each watcher
 * reports a Boolean state through a callback that here feeds a blocking queue. This lets a test
 * wait up to five seconds for each report. Every watcher is stopped in finally, so it is stopped
 * even when an assertion fails.
 */
package com.galderex.common;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class cWatcherTest
{
  @Test
  void RemovableFileWatcherReportsAppearAndDisappear(@TempDir Path Dir) throws Exception
  {
    File Marker = new File(Dir.toFile(), ".usbpresent");
    LinkedBlockingQueue<Boolean> States = new LinkedBlockingQueue<Boolean>();
    // The watcher starts before the marker exists, so the first report expected is TRUE when the
    // file is created.
    cRemovableFileWatcher Watcher = new cRemovableFileWatcher(States::add, Marker.getPath());
    try
    {
      assertTrue(Marker.createNewFile());
      assertEquals(Boolean.TRUE, States.poll(5, TimeUnit.SECONDS));
      assertTrue(Marker.delete());
      assertEquals(Boolean.FALSE, States.poll(5, TimeUnit.SECONDS));
    }
    finally
    {
      Watcher.Terminate();
    }
  }

  @Test
  void FileModificationWatcherReportsAChange(@TempDir Path Dir) throws Exception
  {
    Path Library = Dir.resolve("libraries.xml");
    Files.writeString(Library, "a");
    LinkedBlockingQueue<Boolean> States = new LinkedBlockingQueue<Boolean>();
    cFileModificationWatcher Watcher = new cFileModificationWatcher(States::add, Library.toString());
    try
    {
      // The pause separates the rewrite from the watcher's start, so the write comes after it.
      Thread.sleep(200);
      Files.writeString(Library, "changed");
      assertEquals(Boolean.TRUE, States.poll(5, TimeUnit.SECONDS));
    }
    finally
    {
      Watcher.Terminate();
    }
  }

  @Test
  void FilesAreIdenticalSeesTheLongerStandardFile(@TempDir Path Dir) throws Exception
  {
    Path Current = Dir.resolve("bootlocal.sh");
    Files.writeString(Current, "abc");
    // The file on disk is a prefix of the stream, so a comparison that stopped at the shorter
    // input would call them equal.
    assertFalse(cUtilityMethods.FilesAreIdentical(Current.toString(), new java.io.ByteArrayInputStream("abcdef".getBytes())));
  }
}
