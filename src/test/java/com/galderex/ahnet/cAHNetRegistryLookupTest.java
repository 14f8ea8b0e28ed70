/*
 * Starts a peer cAHNet and a client cAHNet once for the class, waits until the peer's port accepts
 * a connection, then looks objects up from the client. The test registers a net object on the peer
 * and seeks it by path through a cSeeker, whose FoundObject callback completes a future that Seek
 * blocks on. The handle found is checked against the peer's registry router, and a path naming
 * nothing registered must yield 65535.
 */
package com.galderex.ahnet;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.net.Socket;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The network layer's object lookup over TCP on the loopback address: a peer listens on port 51321 and
 * registers an object; a second cAHNet, without a server of its own, finds it by "host/name".
 */
public class cAHNetRegistryLookupTest
{
  private static final String PEER_OBJECT_NAME = "Test Peer Object";

  private static cAHNet mPeer;
  private static cAHNet mClient;

  private static class cSeeker extends cSeekObject
  {
    /**
     * A future completes only once, so each lookup uses a new cSeeker; a second answer on the same
     * one would be ignored.
     */
    private final CompletableFuture<Integer> mFoundHandle = new CompletableFuture<>();

    cSeeker(cAHNet AHNet, String Name)
    {
      super(AHNet, Name, 1, false, false, null);
    }

    @Override
    protected void FoundObject(String ObjectPath, int ConnectionId, int Handle)
    {
      mFoundHandle.complete(Handle);
    }

    int Seek(String Path) throws Exception
    {
      SeekObject(Path);
      // Waits at most 20 seconds and throws a TimeoutException if no answer comes.
      return mFoundHandle.get(20, TimeUnit.SECONDS);
    }
  }

  @BeforeAll
  static void StartPeerAndClient() throws Exception
  {
    cTestAHNetParent Parent = new cTestAHNetParent();
    mPeer = new cAHNet(Parent, Parent, true, null, null);
    mClient = new cAHNet(Parent, Parent, false, null, null);
    // The peer's server thread binds its port in its own time.
    for (int i = 0; i < 200; i++)
    {
      try (Socket Probe = new Socket("127.0.0.1", 51321))
      {
        break;
      }
      catch (IOException e)
      {
        // The loop allows 200 probes, about twenty seconds in all; if the port never opens it
        // simply ends without failing.
        Thread.sleep(100);
      }
    }
  }

  @AfterAll
  static void StopPeerAndClient()
  {
    mClient.Destruct();
    mPeer.Destruct();
  }

  @Test
  void LookupAnswersTheRegisteredObjectsHandleOrNotFound() throws Exception
  {
    cNetObject Registered = new cNetObject(mPeer, PEER_OBJECT_NAME, 1, false, null);
    assertTrue(Registered.IsRegistered());

    int Handle = new cSeeker(mClient, "Seeker A").Seek("127.0.0.1/" + PEER_OBJECT_NAME);
    assertNotEquals(65535, Handle);
    assertEquals(PEER_OBJECT_NAME, mPeer.GetRegistryRouter().GetObjectName(Handle));

    assertEquals(65535, new cSeeker(mClient, "Seeker B").Seek("127.0.0.1/No Such Object"));
  }
}
