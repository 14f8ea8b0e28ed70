package com.galderex.ilive.midi;

import java.io.Serializable;
import java.util.Objects;

import javax.sound.midi.MidiDevice;

/**
* Identifies an enabled MIDI device and direction by the name, vendor and version of its
* MidiDevice.Info. It is a JavaBean so that cMIDISystem can save its connection list with
* XMLEncoder, and it compares by value so that a fresh record finds the stored one.
*/
public class cDeviceInfoRecord implements Serializable
{
  private String mName;
  private String mVendor;
  private String mVersion;
  private boolean mIsTransmitter;

  /**
   * XMLEncoder and XMLDecoder need this public no-argument constructor to recreate a saved record
   * through the setters.
   */
  public cDeviceInfoRecord()
  {
  }

  /**
  * IsTransmitter is true for an input device (we take its transmitter), false for an output.
  */
  public cDeviceInfoRecord(MidiDevice.Info Info, boolean IsTransmitter)
  {
    mName = Info.getName();
    mVendor = Info.getVendor();
    mVersion = Info.getVersion();
    mIsTransmitter = IsTransmitter;
  }

  public String getName()
  {
    return mName;
  }

  public void setName(String Name)
  {
    mName = Name;
  }

  public String getVendor()
  {
    return mVendor;
  }

  public void setVendor(String Vendor)
  {
    mVendor = Vendor;
  }

  public String getVersion()
  {
    return mVersion;
  }

  public void setVersion(String Version)
  {
    mVersion = Version;
  }

  /**
   * With the "get" prefix the bean property is named "isTransmitter", and saved connection lists
   * store it under that name.
   */
  public boolean getIsTransmitter()
  {
    return mIsTransmitter;
  }

  public void setIsTransmitter(boolean IsTransmitter)
  {
    mIsTransmitter = IsTransmitter;
  }

  @Override
  public boolean equals(Object obj)
  {
    if (obj instanceof cDeviceInfoRecord)
    {
      cDeviceInfoRecord Record = (cDeviceInfoRecord) obj;
      // Objects.equals lets fields left null, as after the no-argument constructor, compare equal
      // instead of throwing.
      return ((Record.mIsTransmitter == mIsTransmitter) && Objects.equals(Record.mName, mName) && Objects.equals(Record.mVendor, mVendor) && Objects.equals(Record.mVersion, mVersion));
    }
    return false;
  }

  @Override
  public int hashCode()
  {
    // This hashes the same four fields that equals compares, so a fresh record finds the stored
    // one in hashed collections.
    return Objects.hash(mName, mVendor, mVersion, mIsTransmitter);
  }
}
