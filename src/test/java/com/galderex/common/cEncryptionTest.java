/*
 * Checks that EncryptPassword at length 16 gives equal results for equal input from separate calls
 * and different results when only a letter's case differs.
 */
package com.galderex.common;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class cEncryptionTest
{
  @Test
  void HashIsStableAndTellsPasswordsApart()
  {
    assertEquals(cEncryption.EncryptPassword("secret", 16), cEncryption.EncryptPassword("secret", 16));
    assertNotEquals(cEncryption.EncryptPassword("secret", 16), cEncryption.EncryptPassword("Secret", 16));
    // An empty password is the blank (all spaces) one.
    assertEquals(cEncryption.EncryptPassword("                ", 16), cEncryption.EncryptPassword("", 16));
  }
}
