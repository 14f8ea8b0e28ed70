/*
 * Checks that cProcessTask returns what a shell command prints as its result text.
 */
package com.galderex.common;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.condition.DisabledOnOs;
import org.junit.jupiter.api.condition.OS;

class cProcessTaskTest
{
  @Test
  @DisabledOnOs(OS.WINDOWS)
  void ReturnsTheCommandsOutput()
  {
    assertEquals("hello world\n", new cProcessTask("echo hello world").execute().toString());
    // A command that cannot be found is expected to give empty text rather than throw.
    assertEquals("", new cProcessTask("no-such-command-here").execute().toString());
  }
}
