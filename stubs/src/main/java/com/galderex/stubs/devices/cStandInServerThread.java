// Stand-in for the two devices the program talks to (the control surface and the mix rack):
// accepts AHNet connections on one device's own address (port 51321, as cServerThread does on
// every address) and hands each one to a connection thread of that device.
package com.galderex.stubs.devices;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.StandardSocketOptions;
import java.nio.channels.ServerSocketChannel;
import java.nio.channels.SocketChannel;

public class cStandInServerThread extends Thread
{
  private final cStandInDevice mDevice;
  private final ServerSocketChannel mServerChannel;
  private volatile boolean mTerminate;

  /**
   * Binds at once, so a device whose address is not on this machine fails here.
   */
  public cStandInServerThread(cStandInDevice Device) throws IOException
  {
    setName("cStandInServerThread:" + Device.GetName());
    mDevice = Device;
    mServerChannel = ServerSocketChannel.open();
    try
    {
      mServerChannel.setOption(StandardSocketOptions.SO_REUSEADDR, true);
      mServerChannel.bind(new InetSocketAddress(Device.GetAddress(), Device.GetPort()));
    }
    catch (IOException e)
    {
      mServerChannel.close();
      throw new IOException(Device.GetName() + " cannot listen on " + Device.GetAddress().getHostAddress() + ":" + Device.GetPort() + ": " + e.getMessage(), e);
    }
  }

  @Override
  public void run()
  {
    while (!mTerminate)
    {
      try
      {
        SocketChannel ClientChannel = mServerChannel.accept();
        cStandInConnectionThread ConnectionThread = new cStandInConnectionThread(mDevice, ClientChannel);
        if (ConnectionThread.GetConnected())
        {
          mDevice.ConnectionOpened(ClientChannel.socket().getInetAddress().getHostAddress());
          ConnectionThread.start();
          // As cServerThread: the reader runs before the hello goes out.
          ConnectionThread.SendHello();
        }
      }
      catch (IOException e)
      {
        if (!mTerminate)
        {
          mDevice.GetTraceManager().TraceError("Accept failed: " + e.getMessage());
        }
        break;
      }
    }
  }

  public int GetPort()
  {
    return mServerChannel.socket().getLocalPort();
  }

  public void Terminate()
  {
    mTerminate = true;
    try
    {
      mServerChannel.close();
    }
    catch (IOException e)
    {
      mDevice.GetTraceManager().TraceError("Closing the server socket: " + e.getMessage());
    }
  }
}
