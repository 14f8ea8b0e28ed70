package com.galderex.ilive.optioncards;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

/**
 * The RockNet version check: the top bit of each byte of the version word picks the prefix (0x80 of
 * the high byte, 0x80 of the low byte), the other seven bits of each byte are the version numbers.
 */
class cOptionCardManagerTest
{
  @Test
  void TopBitOfEachBytePicksThePrefix()
  {
    // High byte 0x03 and low byte 0x05 have no top bit set: prefix S.
    assertEquals("SR 03.05", cOptionCardManager.RockNetStringVersion(0x0305));
    // Low byte 0x85 has the top bit set: B, and 0x85 & 0x7F = 5.
    assertEquals("BR 03.05", cOptionCardManager.RockNetStringVersion(0x0385));
    // High byte 0x83 has the top bit set: A.
    assertEquals("AR 03.05", cOptionCardManager.RockNetStringVersion(0x8305));
    // Both top bits set gives D, and 0xFF & 0x7F = 127 in each byte.
    assertEquals("DR 127.127", cOptionCardManager.RockNetStringVersion(0xFFFF));
  }

  @Test
  void MainPrintsEachNumberInSixteenBinaryDigitsBesideItsVersion()
  {
    PrintStream Out = System.out;
    ByteArrayOutputStream Printed = new ByteArrayOutputStream();
    System.setOut(new PrintStream(Printed, true));
    try
    {
      cOptionCardManager.main(new String[0]);
    }
    finally
    {
      System.setOut(Out);
    }
    String[] Lines = Printed.toString().split("\\R");
    // One first line plus 1000 numbered lines. The loop skips the first line.
    assertEquals(1001, Lines.length);
    for (int i = 1; i < Lines.length; i++)
    {
      // Columns are split on one or more tabs.
      String[] Columns = Lines[i].split("\t+");
      // Zero-padded to 16 binary digits.
      assertEquals(16, Columns[0].length(), Lines[i]);
      assertEquals(cOptionCardManager.RockNetStringVersion(Integer.parseInt(Columns[0], 2)), Columns[1]);
    }
  }
}
