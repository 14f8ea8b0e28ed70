// Test of the stand-in for the two devices the program talks to (the control surface and the
// mix rack), on the loopback address, with a client made of the program's own cAHNet.
package com.galderex.stubs.devices;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cAHNetMessage;
import com.galderex.ahnet.cClientConnectionThread;
import com.galderex.ahnet.cNetObject;
import com.galderex.ahnet.cParameterLinkingCommand;
import com.galderex.ahnet.cSeekObject;
import com.galderex.ahnet.cTestAHNetParent;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.channels.SocketChannel;
import java.util.Arrays;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The devices listen on free ports of the loopback address, so the test does not need port 51321.
 * The client's connections to them are made here and named "rack" and "surface"; the client's
 * lookups of "rack/..." and "surface/..." then go over them.
 */
public class cDeviceStandInTest
{
  private static final String RACK = "rack/";
  private static final String SURFACE = "surface/";

  private static cStandInMixRack mRack;
  private static cStandInSurface mSurface;
  private static cAHNet mClient;

  private static class cSeeker extends cSeekObject
  {
    private final CompletableFuture<Integer> mFoundHandle = new CompletableFuture<>();

    cSeeker(String Name)
    {
      super(mClient, Name, 1, false, false, null);
    }

    @Override
    protected void FoundObject(String ObjectPath, int ConnectionId, int Handle)
    {
      mFoundHandle.complete(Handle);
    }

    int Seek(String Path) throws Exception
    {
      SeekObject(Path);
      return mFoundHandle.get(20, TimeUnit.SECONDS);
    }
  }

  /**
   * A client object with one parameter: it can set it and keeps the values it is sent.
   */
  private static class cClientObject extends cNetObject
  {
    private final CompletableFuture<int[]> mReceived = new CompletableFuture<>();

    cClientObject(String Name)
    {
      super(mClient, Name, 1, false, null);
    }

    void Set(int[] Value)
    {
      cAHNetMessage Message = new cAHNetMessage(Value, null);
      Message.mConnectionId = 65535;
      Message.mSource = 65535;
      Message.mMethod = 32768;
      InformOtherObjects(Message);
    }

    @Override
    public void EntrypointMessage(cAHNetMessage Message)
    {
      if (Message.mMethod == 32768)
      {
        mReceived.complete(Arrays.copyOf(Message.mDataBuffer, Message.GetLength()));
      }
      else
      {
        super.EntrypointMessage(Message);
      }
    }
  }

  @BeforeAll
  static void StartDevicesAndClient() throws Exception
  {
    InetAddress Loopback = InetAddress.getLoopbackAddress();
    mRack = new cStandInMixRack(Loopback, 0, new cStandInTraceManager("rack", false));
    mSurface = new cStandInSurface(Loopback, 0, Loopback.getHostAddress(), new cStandInTraceManager("surface", false));
    mRack.Start();
    mSurface.Start();
    new cDeviceStandIn(mRack, mSurface);
    cTestAHNetParent Parent = new cTestAHNetParent();
    mClient = new cAHNet(Parent, Parent, false, null, null);
    Connect("rack", mRack);
    Connect("surface", mSurface);
  }

  private static void Connect(String HostName, cStandInDevice Device) throws Exception
  {
    SocketChannel Channel = SocketChannel.open(new InetSocketAddress(Device.GetAddress(), Device.GetListeningPort()));
    cClientConnectionThread Connection = new cClientConnectionThread(mClient, Channel, HostName, null);
    Connection.start();
    Connection.SendHello();
  }

  @AfterAll
  static void StopDevicesAndClient()
  {
    mClient.Destruct();
    mSurface.Stop();
    mRack.Stop();
  }

  @Test
  void LookupIsAnsweredWithAHandleForThatObject() throws Exception
  {
    int Handle = new cSeeker("Seeker A").Seek(RACK + "Mix Matrix");
    assertEquals("Mix Matrix", mRack.GetAHNet().GetRegistryRouter().GetObjectNameIfPresent(Handle));
  }

  @Test
  void OtherDevicesObjectIsNotFound() throws Exception
  {
    assertEquals(65535, new cSeeker("Seeker B").Seek(SURFACE + cRackIdentification.OBJECT_NAME));
  }

  @Test
  void ValueSetByTheClientIsHeldAndSentToANewLinkWithSync() throws Exception
  {
    cClientObject Setter = new cClientObject("Setter");
    Link(Setter, true, 0);
    WaitForLink(33000);
    int[] Value = { 7, 1, 2 };
    Setter.Set(Value);

    cClientObject Reader = new cClientObject("Reader");
    Link(Reader, false, 255);
    assertArrayEquals(Value, Reader.mReceived.get(20, TimeUnit.SECONDS));
  }

  /**
   * Links parameter 33000 of the rack's channel mapper to the client object's parameter.
   */
  private static void Link(cNetObject ClientObject, boolean Bidirectional, int SyncToSource)
  {
    cParameterLinkingCommand Command = new cParameterLinkingCommand();
    Command.mSourcePath = RACK + cStandInMixRack.CHANNEL_MAPPER;
    Command.mSourceParameter = 33000;
    Command.mDestinationPath = ClientObject.GetObjectName();
    Command.mDestinationParameter = 32768;
    Command.mSyncToSource = SyncToSource;
    mClient.GetSystemBuilder().AddLinkCommandToList(Command, Bidirectional);
  }

  private static void WaitForLink(int Method) throws InterruptedException
  {
    for (int i = 0; (i < 200) && (mRack.GetObject(cStandInMixRack.CHANNEL_MAPPER).GetNumberOfLinks(Method) == 0); i++)
    {
      Thread.sleep(100);
    }
    assertTrue(mRack.GetObject(cStandInMixRack.CHANNEL_MAPPER).GetNumberOfLinks(Method) > 0);
  }
}
