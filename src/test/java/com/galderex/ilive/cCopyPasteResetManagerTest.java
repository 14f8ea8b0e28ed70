/*
 * Builds a real cAHNet on a cTestAHNetParent, plus a proxy iLiveManager that answers only GetAHNet
 * and returns null for every other call. The manager subclass captures its outgoing messages
 * instead of sending them. A five-byte paste command is fed in while nothing has been copied, and
 * exactly one error reply is expected.
 */
package com.galderex.ilive;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.galderex.ahnet.cTestAHNetParent;
import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cAHNetMessage;

import java.lang.reflect.Proxy;
import java.util.ArrayList;

import org.junit.jupiter.api.Test;

/**
 * The copy/paste/reset manager's answer to a paste with nothing copied, on a local network layer.
 */
public class cCopyPasteResetManagerTest
{
  @Test
  void PasteWithNothingCopiedAnswersNoObjectsInMemory()
  {
    cTestAHNetParent Parent = new cTestAHNetParent();
    cAHNet AHNet = new cAHNet(Parent, Parent, false, null, null);
    try
    {
      // Only the network layer is needed before anything has been copied.
      iLiveManager LiveManager = (iLiveManager) Proxy.newProxyInstance(iLiveManager.class.getClassLoader(), new Class<?>[] { iLiveManager.class },
          (Object Proxy, java.lang.reflect.Method Method, Object[] Args) -> Method.getName().equals("GetAHNet") ? AHNet : null);
      // Each entry holds an outgoing message's method and its first data byte.
      ArrayList<int[]> Results = new ArrayList<int[]>();
      cCopyPasteResetManager Manager = new cCopyPasteResetManager(LiveManager)
      {
        // Overridden so that replies land in Results rather than going out over the network layer.
        @Override
        protected void InformOtherObjects(cAHNetMessage Message)
        {
          Results.add(new int[] { Message.mMethod, Message.GetDataBufferUBYTE(0) });
        }
      };

      cAHNetMessage Paste = new cAHNetMessage(null);
      Paste.mMethod = cCopyPasteResetManagerMess.M_PASTE_COMMAND;
      // The payload is five bytes: channel type, strip type, index 2, a false flag, and the target
      // data type at offsets 0 to 4.
      Paste.SetLength(5);
      Paste.SetDataBufferBYTE(cMixConfigurationSettings.eiDRLiveChannelType.IDR_LIVE_INPUT_CHANNEL.ordinal(), 0);
      Paste.SetDataBufferBYTE(cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL.ordinal(), 1);
      Paste.SetDataBufferBYTE(2, 2);
      Paste.SetDataBufferBOOLEAN(false, 3);
      Paste.SetDataBufferBYTE(cCopyPasteResetManager.eTargetDataType.TARGETTYPE_PROC_PEQ.ordinal(), 4);
      Manager.EntrypointMessage(Paste);

      // The only reply is M_ACTION_ERROR_CODE, whose first byte is NO_OBJECTS_IN_MEM's ordinal.
      assertEquals(1, Results.size());
      assertEquals(cCopyPasteResetManagerMess.M_ACTION_ERROR_CODE, Results.get(0)[0]);
      assertEquals(cCopyPasteResetManager.eCopyPasteErrorCode.NO_OBJECTS_IN_MEM.ordinal(), Results.get(0)[1]);
    }
    finally
    {
      // Runs in finally so the network layer is shut down even when an assertion fails.
      AHNet.Destruct();
    }
  }
}
