// Stand-in for the two devices the program talks to (the control surface and the mix rack):
// the answers to the program's unit finders. Each finder (cDRUnitFinder, one per kind of unit,
// see cHostNameResolver) broadcasts its find string to UDP port 51320 once a second and takes a
// unit's name from the answer, up to a NUL, and its address from the sender. A broadcast reaches
// only a socket bound to every address, so one socket takes the find strings; each device whose
// kind the string asks for answers with its unit name from a socket on its own address (as the
// program's own cFindMeThread answers from the device side).
package com.galderex.stubs.devices;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.DatagramChannel;
import java.nio.charset.Charset;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class cStandInUnitFinderThread extends Thread
{
  public static final int UDP_PORT = 51320;
  /**
   * The program reads at most this many bytes of a datagram.
   */
  private static final int DATA_BUFFER_LENGTH = 100;

  private final DatagramChannel mChannel;
  private final Map<cStandInDevice, DatagramChannel> mAnswerChannels = new LinkedHashMap<>();
  private volatile boolean mTerminate;

  public cStandInUnitFinderThread(List<cStandInDevice> Devices) throws IOException
  {
    setName("cStandInUnitFinderThread");
    setDaemon(true);
    mChannel = DatagramChannel.open();
    mChannel.bind(new InetSocketAddress(UDP_PORT));
    for (cStandInDevice Device : Devices)
    {
      DatagramChannel Answer = DatagramChannel.open();
      Answer.bind(new InetSocketAddress(Device.GetAddress(), 0));
      mAnswerChannels.put(Device, Answer);
    }
  }

  @Override
  public void run()
  {
    ByteBuffer Buffer = ByteBuffer.allocate(DATA_BUFFER_LENGTH);
    while (!mTerminate)
    {
      try
      {
        Buffer.clear();
        InetSocketAddress Finder = (InetSocketAddress) mChannel.receive(Buffer);
        Buffer.flip();
        // The program sends its find string in the platform's charset, without a NUL.
        String FindString = Charset.defaultCharset().decode(Buffer).toString();
        if (FindString.indexOf('\0') != -1)
        {
          FindString = FindString.substring(0, FindString.indexOf('\0'));
        }
        for (Map.Entry<cStandInDevice, DatagramChannel> Answer : mAnswerChannels.entrySet())
        {
          cIdentificationObject Identification = Answer.getKey().GetIdentification();
          if (FindString.equals(Identification.GetFindString()))
          {
            Answer.getValue().send(Charset.defaultCharset().encode(Identification.GetUnitName() + "\0"), Finder);
          }
        }
      }
      catch (IOException e)
      {
        if (!mTerminate)
        {
          System.err.println("Unit finder: " + e.getMessage());
        }
        if (!mChannel.isOpen())
        {
          break;
        }
      }
    }
  }

  public void Terminate()
  {
    mTerminate = true;
    try
    {
      mChannel.close();
      for (DatagramChannel Answer : mAnswerChannels.values())
      {
        Answer.close();
      }
    }
    catch (IOException e)
    {
      System.err.println("Closing the unit finder sockets: " + e.getMessage());
    }
  }
}
