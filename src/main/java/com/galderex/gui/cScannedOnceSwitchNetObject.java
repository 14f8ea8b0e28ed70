/*
 * Publishes a switch driver's state on the network as a single on/off method and applies incoming
 * on/off writes to the driver. A local change calls ScanNextTick, which queues one ScanOnceAction
 * that broadcasts the driver's ReadSwitch value as one byte. A new connection receives the same
 * byte through UpdateNewObject.
 */
package com.galderex.gui;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cAHNetMessage;
import com.galderex.ahnet.cNetObject;
import com.galderex.ahnet.iScannedOnce;
import com.galderex.ahnet.iSwitchDriver;
import com.galderex.debugerrortrace.iTraceManager;

public class cScannedOnceSwitchNetObject extends cNetObject implements iScannedOnce
  {
  private iSwitchDriver mDriver;

  public cScannedOnceSwitchNetObject(iSwitchDriver Driver, cAHNet AHNet, String ObjectName, iTraceManager TraceManager)
    {
    // 1 = number of methods
    this(Driver, AHNet, ObjectName, 1, TraceManager);
    }

  /**
   * Passes a caller-chosen count to cNetObject instead of the 1 used by the shorter constructor.
   */
  public cScannedOnceSwitchNetObject(iSwitchDriver Driver, cAHNet AHNet, String ObjectName, int NumberOfParameters, iTraceManager TraceManager)
    {
    super(AHNet, ObjectName, NumberOfParameters, false, TraceManager);
    mDriver = Driver;
    }

  public void ScanNextTick()
    {
    mAHNet.GetRegistryRouter().AddObjectToScanOnce(this);
    }

  public void ScanOnceAction()
    {
    if(IsRegistered() == true)
      {
      ScanAction();
      }
    }
  
  /**
   * Sends on every scan without comparing against a previously sent value.
   */
  private void ScanAction()
    {
    mMessage.mConnectionId = 0xFFFF;
    mMessage.mDestination = 0xFFFF;
    // switch on/off
    mMessage.mMethod = 32768;
    mMessage.SetLength(1);
    mMessage.SetDataBufferBYTE(mDriver.ReadSwitch(), 0);
    InformOtherObjects(mMessage);
    }

  @Override
  protected void UpdateNewObject(int  ConnectionId, int DestinationHandle, int DestinationMethod, int SourceMethod)
    {
    mMessage.mConnectionId = ConnectionId;
    mMessage.mDestination = DestinationHandle;
    mMessage.mMethod = DestinationMethod;
    switch(SourceMethod)
      {
      case 32768: // switch on/off
        mMessage.SetLength(1);
        mMessage.SetDataBufferBYTE(mDriver.ReadSwitch(), 0);
        mAHNet.GetSyscall().SyscallSendMessage(mMessage);
        break;
      default:
        super.UpdateNewObject(ConnectionId, DestinationHandle, DestinationMethod, SourceMethod);
        break;
      }
    }

  @Override
  public void EntrypointMessage(cAHNetMessage Message)
    {
    switch(Message.mMethod)
      {
      case 32768: // switch on/off
        // The unsigned byte goes to WriteSwitch, which in the momentary driver applies the change
        // later on the event thread; the message is relayed right away.
        mDriver.WriteSwitch(Message.GetDataBufferUBYTE(0));
        InformOtherObjects(Message);
        break;
      default:
        // Send it to our parent
        super.EntrypointMessage(Message);
        break;
      }
    }
  }
