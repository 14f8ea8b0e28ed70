// Stand-in for the two devices the program talks to (the control surface and the mix rack):
// one AHNet connection to a device. Before a registry lookup reaches the device's registry, the
// device makes sure it holds the object looked up, so the registry answers it with a handle.
package com.galderex.stubs.devices;

import com.galderex.ahnet.cAHNetMessage;
import com.galderex.ahnet.cClientConnectionThread;
import com.galderex.ahnet.cMethods;

import java.nio.channels.SocketChannel;

public class cStandInConnectionThread extends cClientConnectionThread
{
  private final cStandInDevice mDevice;
  private final String mPeerAddress;

  public cStandInConnectionThread(cStandInDevice Device, SocketChannel ClientChannel)
  {
    super(Device.GetAHNet(), ClientChannel, "SERVERSIDE:" + ClientChannel.socket().getInetAddress(), Device.GetTraceManager());
    mDevice = Device;
    mPeerAddress = ClientChannel.socket().getInetAddress().getHostAddress();
  }

  @Override
  protected int AHNetMessageReceived(cAHNetMessage AHNetMessage)
  {
    if ((AHNetMessage.mMethod == cMethods.M_REG_FIND_OBJECT) && (AHNetMessage.mDestination == cAHNetMessage.REGISTRY_HANDLE))
    {
      String ObjectName = AHNetMessage.GetDataBufferAsString(0);
      if (!mDevice.ProvideObject(ObjectName) && (ObjectName.indexOf('/') != -1))
      {
        // A path through another unit: the device has no onward connections, so it is not found.
        cAHNetMessage Reply = new cAHNetMessage(mDevice.GetTraceManager());
        Reply.mConnectionId = mConnectionId;
        Reply.mDestination = AHNetMessage.mSource;
        Reply.mSource = cAHNetMessage.REGISTRY_HANDLE;
        Reply.mMethod = cMethods.M_REPLY_FAIL;
        Reply.SetLength(0);
        SendMessage(Reply, "Stand-in FindObject");
        return 0;
      }
    }
    return super.AHNetMessageReceived(AHNetMessage);
  }

  @Override
  public void run()
  {
    super.run();
    mDevice.ConnectionClosed(mPeerAddress);
  }
}
