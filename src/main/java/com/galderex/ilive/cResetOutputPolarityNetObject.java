/*
 * Seeks a named output-polarity object for the device described by a discovery object and sends it
 * one reset message. The constructor starts the seek, and FoundObject receives the seek result. It
 * stores the connection and handle and sends the message only when the seek succeeded, then
 * unregisters either way.
 */
package com.galderex.ilive;

import com.galderex.ahnet.cSeekObject;

public class cResetOutputPolarityNetObject extends cSeekObject
{
   private int mOutputPolarityConnectionId;
   private int mOutputPolarityHandle;
   
   /**
    * The label numbers slaves from one: slave 0 gives "Reset Output Polarity Object 01".
    */
   public cResetOutputPolarityNetObject(iLiveManager LiveManager, cStageBoxDiscoveryObject StageBoxDiscoveryObject)
   {
      super(LiveManager.GetAHNet(),
            String.format("Reset Output Polarity Object %02d",StageBoxDiscoveryObject.GetSlaveNumber()+1),
            0,
            false,
            false,
            LiveManager.GetTraceManager());
      SeekObject(StageBoxDiscoveryObject.GetHostName()+"Output Socket Polarity");
   }
   
   @Override
   protected void FoundObject(String ObjectPath, int ConnectionId, int Handle)
   {
      mTraceManager.Trace("Reset Output Polarity "+mObjectName);
      // 65535 marks a failed seek
      if(ConnectionId != 65535)
      {
         mTraceManager.Trace("Found Output Polarity "+mObjectName);
         mOutputPolarityConnectionId = ConnectionId;
         mOutputPolarityHandle = Handle;
         SendResetMessage();
      }
      else
      {
         mTraceManager.Trace("Seek of Output Socket Polarity Failed");
      }
      Unregister();
   }

   /**
    * Addresses the found object from this object's own handle with method 12 and an empty body.
    */
   private void SendResetMessage()
   {
      mTraceManager.Trace("Sending Output Polarity "+mObjectName+" Reset");
      mMessage.mConnectionId = mOutputPolarityConnectionId;
      mMessage.mDestination = mOutputPolarityHandle;
      mMessage.mSource = mHandle;
      mMessage.mMethod = 12;
      mMessage.SetLength(0);
      mAHNet.GetSyscall().SyscallSendMessage(mMessage);
   }
}
