/*
 * Provides a range model for a continuous controller whose linear position and non-linear dB value
 * are kept in step through a fixed lookup table. The linear position is the inherited model value,
 * and the dB value is held separately in mdBValue. Setting either side limits the input, stores it
 * and derives the other side through the lookup. Every state change asks the companion net object
 * to publish on the next scan tick. The range setters do nothing because the range comes only from
 * the table given at construction.
 */
package com.galderex.gui;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cNetObject;
import com.galderex.common.cUtilityMethods;
import com.galderex.debugerrortrace.iTraceManager;

public class cScannedOnceNonLinearCRMContCDrv extends cDefaultConstrainedRangeModel implements iCRMContCDrv
  {
  protected final cNonLinearLevelLookUp mNonLinearLevelLookUp;
  protected cScannedOnceNonLinearContCntrNetObject mScannedOnceNonLinearContCntrNetObject;
  protected iTraceManager mTraceManager;
  private int mdBValue;

  public cScannedOnceNonLinearCRMContCDrv(int[] LevelLookUp, cAHNet AHNet, String ObjectName, iTraceManager TraceManager)
    {
    super(0, 0, LevelLookUp.length - 1);
    mNonLinearLevelLookUp = new cNonLinearLevelLookUp(LevelLookUp);
    // The dB value starts at the controller range lower bound, which is taken from the lookup.
    mdBValue = GetControllerRangeLower();
    mTraceManager = TraceManager;
    // The net object is built last, after the lookup and trace manager exist, and receives this
    // driver so it can read and write values.
    mScannedOnceNonLinearContCntrNetObject = new cScannedOnceNonLinearContCntrNetObject(AHNet, ObjectName, this, mTraceManager);
    }

  /**
   * Generic iCRMContCDrv methods
   */
  @Override
  public void SetMinimum(int Minimum)
    {
    // At the moment we don't set anything as we are defined on object creation
    }
  
  @Override
  public void SetMaximum(int Maximum)
    {
    // At the moment we don't set anything as we are defined on object creation
    }

  public void WriteControllerRange(int ControllerRangeLower, int ControllerRangeUpper, boolean LevelType)
    {
    // We are statically defined so this method should never be used
    }

  public void WriteControllerFaderNULL(boolean NullModeEnabled)
    {
    // Not supported, the call is ignored
    }

  public int WriteControllerValue(int newValue)
    {
    // This method should never be called
    cUtilityMethods.SendTrace("cNonLinearCRMContCDrv::WriteControllerValue Should never be called. ObjectName = " + mScannedOnceNonLinearContCntrNetObject.GetObjectName() + ", newValue  = " + newValue, mTraceManager, false);
    // The request is ignored and the current dB value is returned unchanged.
    return ReadControllerValue();
    }

  public synchronized int ReadControllerValue()
    {
    return mdBValue;
    }

  public int GetControllerRangeLower()
    {
    return mNonLinearLevelLookUp.GetMinimum();
    }
  
  public int GetControllerRangeUpper()
    {
    return mNonLinearLevelLookUp.GetMaximum();
    }

  public boolean GetControllerLevelType()
    {
    // Always false, so the net object sends the range type byte as 0x00.
    return(false);
    }

  public int ReadControllerTouched()
    {
    // Touch is not supported on this controller
    return(0);
    }

  public cNetObject GetAudioObject()
    {
    return(mScannedOnceNonLinearContCntrNetObject);
    }

  public void Destruct()
    {
    if(mScannedOnceNonLinearContCntrNetObject != null)
      {
      mScannedOnceNonLinearContCntrNetObject.Unregister();
      mScannedOnceNonLinearContCntrNetObject = null;
      }
    }

  public String GetObjectName()
    {
    if(mScannedOnceNonLinearContCntrNetObject != null)
      {
      return(mScannedOnceNonLinearContCntrNetObject.GetObjectName());
      }
    return null;
    }
  
  /**
   * Linear / non-linear value methods
   */

  public int GetLinearMaximum()
    {
    return(mNonLinearLevelLookUp.NumberOfIntervals() - 1);
    }

  public int GetLinearMinimum()
    {
    return(0);
    }

  public synchronized int GetLinearValue()
    {
    return getValue();
    }

  /**
   * Limits the new position to range. Only when it differs from the current one does it convert
   * the position to dB through the lookup, store the dB and then store the position. Returns the
   * resulting position.
   */
  public synchronized int SetAndFlushLinearValueToNonLinearValue(int CurrentLinearValue, int NewLinearValue)
    {
    // Ensure that this value is within range
    NewLinearValue = RangeLimitValue(NewLinearValue);
    if(GetLinearValue() != NewLinearValue)
      {
      // only set if we are trying to set a different level
      FlushLinearValueTodBValue(NewLinearValue);
      SetLinearValue(NewLinearValue);
      }
    return GetLinearValue();
    }

  public synchronized int SetAndFlushNonLinearValueToLinearValue(int CurrentNonLinearValue, int NewNonLinearValue)
    {
    // Clamps and stores the dB first, then moves the linear position to match, so both sides
    // agree; returns the clamped dB.
    WritedBControllerValue(NewNonLinearValue);
    FlushdBValueToLinearValue();
    return ReadControllerValue();
    }

  /**
   * Clamps to the lookup's bounds; for example, a request above the upper bound is stored as the
   * upper bound.
   */
  private synchronized void WritedBControllerValue(int newValue)
    {
    // Ensure value is in range
    if (newValue > GetControllerRangeUpper())
      {
      newValue = GetControllerRangeUpper();
      }
    else if (newValue < GetControllerRangeLower())
      {
      newValue = GetControllerRangeLower();
      }

    if (newValue != mdBValue)
      {
      mdBValue = newValue;
      }
    }

  /**
   * Protected and private methods
   */
  @Override
  public synchronized void setValue(int newValue)
    {
    // Swing-side writes go through the linear-to-dB path, so a slider move also updates the dB
    // value.
    SetAndFlushLinearValueToNonLinearValue(GetLinearValue(), newValue);
    }

  private synchronized void SetLinearValue(int value)
    {
    // Calls the superclass directly because the overridden setValue would re-enter the conversion.
    super.setValue(value);
    }

  private synchronized void FlushLinearValueTodBValue(int NewLinearValue)
    {
    WritedBControllerValue(mNonLinearLevelLookUp.FindNonLineardB(NewLinearValue));
    }

  private synchronized void FlushdBValueToLinearValue()
    {
    // When the new dB maps to the current position, no position change is made, so a state change
    // is fired here to still schedule a publish of the new dB.
    if(mNonLinearLevelLookUp.FindLinearValue(ReadControllerValue()) != GetLinearValue())
      {
      SetLinearValue(mNonLinearLevelLookUp.FindLinearValue(ReadControllerValue()));
      }
    else
      {
      fireStateChanged();
      }
    }

  @Override
  protected void fireStateChanged()
    {
    // Every state change queues the net object for one scan before listeners are notified.
    mScannedOnceNonLinearContCntrNetObject.ScanNextTick();
    super.fireStateChanged();
    }
  }
