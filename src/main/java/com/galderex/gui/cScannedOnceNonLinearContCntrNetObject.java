/*
 * Exposes the non-linear controller driver on the network with dB value, touched, dB range, linear
 * value and linear range methods. Local changes reach it through ScanNextTick, which hands it to
 * the registry router for one scan. ScanOnceAction then broadcasts whichever of dB and linear
 * value differs from the last value sent. Incoming messages are written through the driver and
 * relayed to other objects. UpdateNewObject answers a new connection with the current value of the
 * requested method.
 */
package com.galderex.gui;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cAHNetMessage;
import com.galderex.ahnet.cNetObject;
import com.galderex.ahnet.iScannedOnce;
import com.galderex.debugerrortrace.iTraceManager;

public class cScannedOnceNonLinearContCntrNetObject extends cNetObject implements iScannedOnce
  {
  /**
   * Driver that supplies and accepts values; its state changes call ScanNextTick.
   */
  private final cScannedOnceNonLinearCRMContCDrv mNonLinearContCDrv;
  /**
   * Last dB value sent or accepted, compared in ScanOnceAction so unchanged values are not resent;
   * it starts at zero, so a first scan with a dB of zero sends nothing.
   */
  private int mNetworkdBValue;
  private int mNetworkLinearValue;

  public cScannedOnceNonLinearContCntrNetObject(cAHNet AHNet, String ObjectName, cScannedOnceNonLinearCRMContCDrv NonLinearContCDrv, iTraceManager TraceManager)
    {
    // 6 = number of methods
    super(AHNet, ObjectName, 6, false, TraceManager);

    mNonLinearContCDrv = NonLinearContCDrv;
    }

  public void ScanNextTick()
    {
    mAHNet.GetRegistryRouter().AddObjectToScanOnce(this);
    }

  public void ScanOnceAction()
    {
    // Nothing happens when the object is not registered, and the caches stay unchanged, so a later
    // registered scan still sends any difference.
    if(IsRegistered() == true)
      {
      int dBValue = mNonLinearContCDrv.ReadControllerValue();
      if (dBValue != mNetworkdBValue)
        {
        mNetworkdBValue = dBValue;
        mMessage.mConnectionId = 0xFFFF;
        mMessage.mDestination = 0xFFFF;
        // controller dB value
        mMessage.mMethod = 32768;
        mMessage.SetLength(2);
        // The value is written as a word at offset 0 of a two-byte payload.
        mMessage.SetDataBufferWORD(mNetworkdBValue, 0);
        InformOtherObjects(mMessage);
        }
      
      // The two values are checked separately, so one scan sends zero, one or two messages using
      // the same message buffer.
      int LinearValue = mNonLinearContCDrv.GetLinearValue();
      if (LinearValue != mNetworkLinearValue)
        {
        mNetworkLinearValue = LinearValue;
        mMessage.mConnectionId = 0xFFFF;
        mMessage.mDestination = 0xFFFF;
        // controller linear value
        mMessage.mMethod = 32772;
        mMessage.SetLength(2);
        mMessage.SetDataBufferWORD(mNetworkLinearValue, 0);
        InformOtherObjects(mMessage);
        }      
      }
    }

  @Override
  public void UpdateNewObject(int  ConnectionId, int DestinationHandle, int DestinationMethod, int SourceMethod)
    {
    // The reply is addressed to the new connection's destination method, and SourceMethod picks
    // which value to send.
    mMessage.mConnectionId = ConnectionId;
    mMessage.mDestination = DestinationHandle;
    mMessage.mMethod = DestinationMethod;
    switch(SourceMethod)
      {
      case 32768: // controller dB value
        mMessage.SetLength(2);
        mMessage.SetDataBufferWORD(mNetworkdBValue, 0);
        mAHNet.GetSyscall().SyscallSendMessage(mMessage);
        break;
      case 32769: // controller touched
        mMessage.SetLength(1);
        // Touch is always reported as zero.
        mMessage.SetDataBufferBYTE(0, 0);
        mAHNet.GetSyscall().SyscallSendMessage(mMessage);
        break;
      case 32770: // controller dB range
        // The range payload is five bytes: the lower word at 0, the upper word at 2, and the
        // level-type byte at 4 (0xFF for true, 0x00 for false).
        mMessage.SetLength(5);
        mMessage.SetDataBufferWORD(mNonLinearContCDrv.GetControllerRangeLower(), 0);
        mMessage.SetDataBufferWORD(mNonLinearContCDrv.GetControllerRangeUpper(), 2);
        if(mNonLinearContCDrv.GetControllerLevelType() == true)
          {
          mMessage.SetDataBufferBYTE(0xFF, 4);
          }
        else
          {
          mMessage.SetDataBufferBYTE(0x00, 4);
          }
        mAHNet.GetSyscall().SyscallSendMessage(mMessage);
        break;
      case 32772: // controller linear value
        mMessage.SetLength(2);
        mMessage.SetDataBufferWORD(mNetworkLinearValue, 0);
        mAHNet.GetSyscall().SyscallSendMessage(mMessage);
        break;
      case 32773: // controller linear range
        mMessage.SetLength(5);
        // The linear range uses the same five-byte layout, with 0 and the driver's linear maximum.
        mMessage.SetDataBufferWORD(mNonLinearContCDrv.GetLinearMinimum(), 0);
        mMessage.SetDataBufferWORD(mNonLinearContCDrv.GetLinearMaximum(), 2);
        if(mNonLinearContCDrv.GetControllerLevelType() == true)
          {
          mMessage.SetDataBufferBYTE(0xFF, 4);
          }
        else
          {
          mMessage.SetDataBufferBYTE(0x00, 4);
          }
        mAHNet.GetSyscall().SyscallSendMessage(mMessage);
        break;
      default:
        // Unknown methods are only traced here and not passed to the superclass, unlike in
        // EntrypointMessage.
        if(mTraceManager != null)
          {
          mTraceManager.TraceError("cNonLinearContCntrNetObject::UpdateNewObject Method ( " + SourceMethod + " ) undefined at this level" );
          }
        break;
      }
    }

  /**
   * Ranges are fixed, so incoming range messages are only traced and then relayed by the caller.
   */
  private void LinearContinuousControllerRange(cAHNetMessage Message)
    {
    // This should never be called
    if (mTraceManager != null)
      {
      mTraceManager.Trace("cNonLinearContCntrNetObject::LinearContinuousControllerRange Our range is static, noone should ever call this. "
                          + "Message = " + Message);
      }
    }

  private void ContinuousControllerRange(cAHNetMessage Message)
    {
    // This should never be called
    if (mTraceManager != null)
      {
      mTraceManager.Trace("cNonLinearContCntrNetObject::ContinuousControllerRange Our range is static, noone should ever call this. "
                          + "Message = " + Message);
      }
    }

  @Override
  public void EntrypointMessage(cAHNetMessage Message)
    {
    switch(Message.mMethod)
      {
      case 32768: // controller dB value
        // The driver clamps the received unsigned word and moves the linear position. Because the
        // cache takes the clamped dB here, the scan this change triggers will not resend the dB,
        // but it will send the new linear position.
        mNetworkdBValue = mNonLinearContCDrv.SetAndFlushNonLinearValueToLinearValue(mNetworkdBValue, Message.GetDataBufferUWORD(0));
        InformOtherObjects(Message);
        break;
      case 32769: // controller touched
        if(mTraceManager != null)
          {
          // Touched is read-only; writes are traced as errors and not relayed.
          mTraceManager.TraceError("M_CONTINUOUS_CONTROLLER_TOUCHED - is read only");
          }
        break;
      case 32770: // controller dB range
        ContinuousControllerRange(Message);
        InformOtherObjects(Message);
        break;
      // This method has no local effect and is only relayed.
      case 32771:
        // Only passed on to the other objects
        InformOtherObjects(Message);
        break;
      case 32772: // controller linear value
        // The cache takes the limited position, so the scan that follows sends the matching dB but
        // not the position again.
        mNetworkLinearValue = mNonLinearContCDrv.SetAndFlushLinearValueToNonLinearValue(mNetworkLinearValue, Message.GetDataBufferUWORD(0));
        InformOtherObjects(Message);
        break;
      case 32773: // controller linear range
        LinearContinuousControllerRange(Message);
        InformOtherObjects(Message);
        break;
      default:
        // Send it to our parent
        super.EntrypointMessage(Message);
        break;
      }
    }
  }
