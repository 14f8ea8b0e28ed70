// Stand-in for the two devices the program talks to (the control surface and the mix rack):
// builds the data of a message the way cAHNetMessage lays it out, one byte per int, multi-byte
// values big-endian, strings as C strings.
package com.galderex.stubs.devices;

import java.util.Arrays;

public class cPayload
{
  private int[] mBytes = new int[16];
  private int mLength;

  public cPayload Byte(int Value)
  {
    Grow(1);
    mBytes[mLength++] = Value & 0xFF;
    return this;
  }

  public cPayload Bool(boolean Value)
  {
    return Byte(Value ? 1 : 0);
  }

  public cPayload Word(int Value)
  {
    return Byte(Value >> 8).Byte(Value);
  }

  public cPayload Long(int Value)
  {
    return Byte(Value >> 24).Byte(Value >> 16).Byte(Value >> 8).Byte(Value);
  }

  public cPayload Bytes(int[] Values)
  {
    for (int Value : Values)
    {
      Byte(Value);
    }
    return this;
  }

  /**
   * The string and its terminating 0, padded with zeros to FieldLength when that is longer.
   */
  public cPayload String(String Value, int FieldLength)
  {
    int Start = mLength;
    for (int i = 0; i < Value.length(); i++)
    {
      Byte(Value.charAt(i));
    }
    Byte(0);
    while (mLength - Start < FieldLength)
    {
      Byte(0);
    }
    return this;
  }

  public cPayload String(String Value)
  {
    return String(Value, 0);
  }

  public int[] ToArray()
  {
    return Arrays.copyOf(mBytes, mLength);
  }

  private void Grow(int Extra)
  {
    if (mLength + Extra > mBytes.length)
    {
      mBytes = Arrays.copyOf(mBytes, Math.max(mBytes.length * 2, mLength + Extra));
    }
  }
}
