package com.galderex.ilive;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cAHNetMessage;
import com.galderex.ahnet.cNetObject;
import com.galderex.debugerrortrace.iTraceManager;

/**
 *  The Audio Sync Manager NetObject.
 *  Used to:
 *  1. Allow changing of the Audio Sync Manager settings.
 *  2. Get notification of when the changes are actually applied.
 *  
 */
public class cRABClockSourceNetObject extends cNetObject {
  /**
   * The interface for the driver of this object.
   * Used to notify other windows of when the settings are applied to the Audio Sync Manager
   */
  public static interface iRABClockSourceDriver {
    public void ClockSourceChanged(cRABDefines.eClockSource ClockSource);
    public void WideSyncSettingChanged(boolean WideSyncSetting, cNetObject NetObject);
    public void ClockSourceSampleRateChanged(int SampleRate, cNetObject NetObject);
    public void WideSyncSettingSendComplete();
  }
  
  /**
   * The Owner
   */
  private iRABClockSourceDriver mDriver;

  /**
   * The Current Clock Source setting.
   */
  private cRABDefines.eClockSource mClockSource;
  
  /**
   * The Current Wide Sync Setting (True=On, False=Off).
   * This should be stored as a Boolean rather than boolean.
   * Since it is null until the first message arrives from the network.
   */
  private Boolean mWideSyncSetting;
  
  /**
   * The Sample Rate of the Clock Source
   */
  private int mClockSourceSampleRate;
  
  /**
   * The Pending Clock Source Setting.
   * If the pending value is different to the current setting the current setting
   * is sent to the network when the next tick message is received.
   */
  private cRABDefines.eClockSource mPendingClockSource;

  /**
   * The Pending WideSync Setting.
   * If the pending value is different to the current setting the current setting
   * is sent to the network when the next tick message is received.
   */
  private Boolean mPendingWideSyncSetting;

  /**
   * Constructor
   * @param Owner The Owner
   * @param AHNet The cAHNet instance.
   * @param ObjectName The name of the object.
   * @param TraceManager The trace manager.
   */
  public cRABClockSourceNetObject(iRABClockSourceDriver Owner, cAHNet AHNet, String ObjectName, iTraceManager TraceManager) {
    super(AHNet, ObjectName, cRABClockSourceNetObjectMess.M_NUMBER_OF_PARAMETERS, true, TraceManager);
    mDriver    = Owner;
  }
  
  /**
   * Set the Audio Sync Manager Clock Source.
   * This call stores the setting in the Pending Clock Source Setting.
   * It will be sent to the Audio Sync Manager when the next tick message is received.
   * @param ClockSource The pending Audio Sync Manager Clock Source Value
   */
  public void SetClockSource(cRABDefines.eClockSource ClockSource) {
    // Only recorded; nothing goes out until ActionTick runs.
    mPendingClockSource = ClockSource;
  }

  /**
   * Set the Wide Sync setting.
   * This call stores the setting in the Pending Wide Sync Setting.
   * It will be sent to the Audio Sync Manager when the next tick message is received.
   * @param WideSyncSetting The pending Audio Sync Manager Wide Sync Setting
   */
  public void SetWideSyncSetting(boolean WideSyncSetting) {
    mPendingWideSyncSetting = WideSyncSetting;
  }

  /**
   * Action the Audio Sync Manager Tick message
   * Sends the Clock Source or Wide Sync setting (if changed) to the Audio Sync Manager Unit
   */
  @Override
  protected void ActionTick() {
    // A null pending value means nothing has been requested or received yet, so nothing is sent.
    if(mPendingClockSource != null) {
      // Comparison is by reference, which for an enum matches equality, so an unchanged pending
      // value sends nothing.
      if(mClockSource != mPendingClockSource) {
        // Set before the send so the next tick sees no difference and the message goes out only
        // once per change.
        mClockSource = mPendingClockSource;
        // 65535 in both connection and destination is used for every outgoing message from this
        // object.
        mMessage.mConnectionId = 65535;
        mMessage.mDestination  = 65535;
        mMessage.mMethod       = cRABClockSourceNetObjectMess.M_CLOCK_SOURCE;
        mMessage.SetLength(1);
        // The wire value is the enum ordinal, so reordering eClockSource changes what is sent and
        // how incoming bytes are read.
        mMessage.SetDataBufferBYTE(mClockSource.ordinal(), 0);
        InformOtherObjects(mMessage);
      }
    }
    if(mPendingWideSyncSetting != null) {
      // Called on the pending value because the current one is null until the first network
      // message; equals(null) is false, so the first pending value is always sent.
      if(!mPendingWideSyncSetting.equals(mWideSyncSetting)) {
        mWideSyncSetting = mPendingWideSyncSetting;
        
        mMessage.mConnectionId = 65535;
        mMessage.mDestination  = 65535;
        mMessage.mMethod       = cRABClockSourceNetObjectMess.M_RAB_VCO_MODE;
        mMessage.SetLength(1);
        int DataByte = 0;
        // Auto-unboxing is safe here because the current value was just set from a non-null
        // pending value.
        if(mWideSyncSetting) {
          DataByte = 1;
        }
        mMessage.SetDataBufferBYTE(DataByte, 0);
        InformOtherObjects(mMessage);
        //Tell the driver that the message has been send to the AudioSync card
        mDriver.WideSyncSettingSendComplete();
      }
    }
  }

  /**
   * Get the Clock Source Setting from a network message.
   * @param Message The network message
   */
  private void ClockSourceReceived(cAHNetMessage Message) {
    // Indexes values() with the received byte, so a byte at or beyond the number of enum constants
    // throws ArrayIndexOutOfBoundsException.
    mClockSource = cRABDefines.eClockSource.values()[Message.GetDataBufferUBYTE(0)];
    // Syncing the pending value stops the next tick from sending back a value the network has just
    // reported.
    mPendingClockSource = mClockSource;
  }
  
  /**
   * Get the WideSync Setting from a network message.
   * @param Message The network message
   */
  private void WideSyncSettingReceived(cAHNetMessage Message) {
    mWideSyncSetting = Message.GetDataBufferBOOLEAN(0);
    // Same sync as for the clock source: a local change not yet ticked out is overwritten by the
    // network value.
    mPendingWideSyncSetting = mWideSyncSetting;
  }
  
  /**
   * Process the M_RAB_PLL_REF_PERIOD. This tells us the sample rate of the external clock.
   * @param Message The network message
   */
  private void ClockSourceSampleRateReceived(cAHNetMessage Message) {
    // Reads the word starting at byte offset 1, not offset 0.
    mClockSourceSampleRate = Message.GetDataBufferUWORD(1);
  }

  /**
   * Return a reference to the Clock Source setting
   * @return
   */
  public cRABDefines.eClockSource GetClockSource() {
    return mClockSource;
  }
  
  /**
   * Get the clock source sample rate
   * @return
   */
  public int GetClockSourceSampleRate() {
    return mClockSourceSampleRate;
  }
  
  /**
   * Get the Wide Sync setting (True=On, False=Off)
   * @return
   */
  public Boolean GetWideSyncSetting() {
    // May return null until the first Wide Sync message arrives.
    return mWideSyncSetting;
  }
  
  /**
   * Handle the M_CLOCK_SOURCE, M_RAB_VCO_MODE and M_RAB_PLL_REF_PERIOD parameters.
   * If a message is received for any of these, update the driver
   * @param Message
   */
  @Override
  public void EntrypointMessage(cAHNetMessage Message) {
    switch(Message.mMethod) {
      case cRABClockSourceNetObjectMess.M_CLOCK_SOURCE:
        ClockSourceReceived(Message);
        // The driver is told after the fields are updated, so a getter called from the callback
        // returns the new value.
        mDriver.ClockSourceChanged(mClockSource);
        break;
      case cRABClockSourceNetObjectMess.M_RAB_VCO_MODE:
        WideSyncSettingReceived(Message);
        mDriver.WideSyncSettingChanged(mWideSyncSetting, this);
        break;
      case cRABClockSourceNetObjectMess.M_RAB_PLL_REF_PERIOD:
        ClockSourceSampleRateReceived(Message);
        mDriver.ClockSourceSampleRateChanged(mClockSourceSampleRate,this);
        break;
      default :
        super.EntrypointMessage(Message);
        break;
    }
  }
}
