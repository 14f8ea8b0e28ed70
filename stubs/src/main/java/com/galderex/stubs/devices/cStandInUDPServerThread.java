// Stand-in for the two devices the program talks to (the control surface and the mix rack):
// the lost-comms link of one device. After the TCP hellos the program sends a UDP hello to port
// 51324 of the device, carrying the device's connection id; the device answers from there with
// the port of a UDP socket of its own for that connection (as cUDPServerThread does), which then
// sends the lost-comms datagram once a second while the connection lasts. The program declares
// the link lost after ten seconds without one, so a pulled cable (the namespace link set down) is
// seen as lost comms. The sockets are bound to the device's own address, as the program checks
// the sender.
package com.galderex.stubs.devices;

import com.galderex.ahnet.cConnectionThread;
import com.galderex.ahnet.cUtilMethods;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.DatagramChannel;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

public class cStandInUDPServerThread extends Thread
{
  public static final int UDP_PORT = 51324;
  private static final byte START_OF_UTIL_PACKET = (byte) 0xE0;
  private static final byte END_OF_UTIL_PACKET = (byte) 0xE7;

  private final cStandInDevice mDevice;
  private final DatagramChannel mChannel;
  private final ScheduledExecutorService mSender = Executors.newSingleThreadScheduledExecutor(Task ->
  {
    Thread Sender = new Thread(Task, "cStandInUDPServerThread sender");
    Sender.setDaemon(true);
    return Sender;
  });
  private volatile boolean mTerminate;

  public cStandInUDPServerThread(cStandInDevice Device) throws IOException
  {
    setName("cStandInUDPServerThread:" + Device.GetName());
    setDaemon(true);
    mDevice = Device;
    mChannel = DatagramChannel.open();
    try
    {
      // A device on a free TCP port (a test) takes a free UDP port too.
      mChannel.bind(new InetSocketAddress(Device.GetAddress(), (Device.GetPort() == 0) ? 0 : UDP_PORT));
    }
    catch (IOException e)
    {
      mChannel.close();
      throw new IOException(Device.GetName() + " cannot listen on UDP " + Device.GetAddress().getHostAddress() + ":" + UDP_PORT + ": " + e.getMessage(), e);
    }
  }

  @Override
  public void run()
  {
    ByteBuffer Buffer = ByteBuffer.allocate(64);
    while (!mTerminate)
    {
      try
      {
        Buffer.clear();
        InetSocketAddress Client = (InetSocketAddress) mChannel.receive(Buffer);
        // A hello: E0, length (2 bytes, 4), CONNECTION_HELLO, version, connection id (2 bytes), E7
        if ((Buffer.position() == 8) && (Buffer.get(0) == START_OF_UTIL_PACKET) && (Buffer.get(7) == END_OF_UTIL_PACKET)
            && (Buffer.get(3) == cUtilMethods.CONNECTION_HELLO) && (Buffer.get(4) == cUtilMethods.UDP_UTIL_HELLO_MESSAGE_VER))
        {
          HelloReceived(Client, ((Buffer.get(5) & 0xFF) << 8) | (Buffer.get(6) & 0xFF));
        }
      }
      catch (IOException e)
      {
        if (!mTerminate)
        {
          mDevice.GetTraceManager().TraceError("UDP receive failed: " + e.getMessage());
        }
        break;
      }
    }
  }

  private void HelloReceived(InetSocketAddress Client, int ConnectionId) throws IOException
  {
    final cConnectionThread ConnectionThread = ((ConnectionId >= 1) && (ConnectionId <= 20)) ? mDevice.GetAHNet().GetNetConnt().NetworkGetConnectionThread(ConnectionId) : null;
    if (ConnectionThread == null)
    {
      mDevice.GetTraceManager().TraceError("UDP hello for no connection " + ConnectionId);
      return;
    }
    final DatagramChannel Link = DatagramChannel.open();
    Link.bind(new InetSocketAddress(mDevice.GetAddress(), 0));
    Link.connect(Client);
    int Port = ((InetSocketAddress) Link.getLocalAddress()).getPort();
    mChannel.send(ByteBuffer.wrap(new byte[] { START_OF_UTIL_PACKET, 0, 4, cUtilMethods.CONNECTION_HELLO_ACK, cUtilMethods.UDP_UTIL_HELLO_MESSAGE_VER,
        (byte) (Port >> 8), (byte) Port, END_OF_UTIL_PACKET }), Client);
    mDevice.GetTraceManager().Trace("lost-comms link on connection " + ConnectionId);

    // Sent while the connection lasts; a send that fails (the link is down) is tried again a
    // second later.
    final AtomicReference<ScheduledFuture<?>> Sending = new AtomicReference<>();
    Sending.set(mSender.scheduleAtFixedRate(() ->
    {
      try
      {
        if (ConnectionThread.GetFinished())
        {
          Link.close();
          Sending.get().cancel(false);
        }
        else
        {
          Link.write(ByteBuffer.wrap(new byte[] { START_OF_UTIL_PACKET, 0, 1, cUtilMethods.LOST_COMMS_MESSAGE, END_OF_UTIL_PACKET }));
        }
      }
      catch (IOException e)
      {
        mDevice.GetTraceManager().Trace("lost-comms datagram on connection " + ConnectionId + " not sent: " + e.getMessage());
      }
    }, 1, 1, TimeUnit.SECONDS));
  }

  public void Terminate()
  {
    mTerminate = true;
    mSender.shutdownNow();
    try
    {
      mChannel.close();
    }
    catch (IOException e)
    {
      mDevice.GetTraceManager().TraceError("Closing the UDP socket: " + e.getMessage());
    }
  }
}
