package com.galderex.common;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** One-way hashing of passwords; only the hashed form is stored and compared. */
public class cEncryption
{
  private cEncryption()
  {
  }

  /**
   * Hashes the password after padding it with spaces (or cutting it) to Length characters, so an
   * empty password and one of all spaces give the same value. The result is the first four bytes
   * of the SHA-256 digest, the same on every machine and every run.
   */
  public static int EncryptPassword(String Password, int Length)
  {
    String Padded = cUtilityMethods.WhiteSpacePad(Password, Length);
    try
    {
      byte[] Digest = MessageDigest.getInstance("SHA-256").digest(Padded.getBytes(StandardCharsets.UTF_8));
      // The first four digest bytes, big-endian; & 0xFF stops each byte's sign from spreading.
      // Bytes 0x12 0x34 0x56 0x78 give 0x12345678, and a first byte of 0x80 or more gives a
      // negative int.
      return ((Digest[0] & 0xFF) << 24) | ((Digest[1] & 0xFF) << 16) | ((Digest[2] & 0xFF) << 8) | (Digest[3] & 0xFF);
    }
    catch (NoSuchAlgorithmException e)
    {
      // Every Java platform must provide SHA-256.
      throw new IllegalStateException(e);
    }
  }
}
