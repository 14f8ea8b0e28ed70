package com.galderex.dl5000systemmanager;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.galderex.ahnet.cTestAHNetParent;
import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cAHNetMessage;
import com.galderex.ahnet.cSeekObject;
import com.galderex.debugerrortrace.cFailureRecordingTraceManager;
import com.galderex.ilive.cNetObjectNames;
import com.galderex.ilive.cXMLFileManager;

import java.awt.Robot;
import java.awt.event.KeyEvent;
import java.net.ConnectException;
import java.net.Socket;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;

/**
 * The connected program's services: the touch screen's identity object answering a network caller (a
 * cAHNet of this JVM, as another host would ask it), and an on-screen keyboard entering a value.
 */
class cEntryPointsAndServicesTest
{
  private static cAHNet mCallerAHNet;
  private static cCaller mCaller;

  /** Finds the program's SBC box id on this machine and keeps its replies: the method, then the data bytes. */
  private static class cCaller extends cSeekObject
  {
    /**
     * Completed with the connection id and handle when the seek succeeds; Send blocks on it, and a
     * later find leaves the first values in place.
     */
    private final CompletableFuture<int[]> mFound = new CompletableFuture<int[]>();
    private final LinkedBlockingQueue<int[]> mReplies = new LinkedBlockingQueue<int[]>();

    cCaller(cAHNet AHNet)
    {
      super(AHNet, "Test Caller", 1, false, false, null);
      SeekObject("127.0.0.1/" + cNetObjectNames.SBC_ID_NAME);
    }

    @Override
    protected void FoundObject(String ObjectPath, int ConnectionId, int Handle)
    {
      mFound.complete(new int[] { ConnectionId, Handle });
    }

    @Override
    public void EntrypointMessage(cAHNetMessage Message)
    {
      // Only methods 2 and 3 arriving after the object is found are queued as replies; every other
      // message goes to the base class's handling.
      if (!mFound.isDone() || (Message.mMethod != 2 && Message.mMethod != 3))
      {
        super.EntrypointMessage(Message);
        return;
      }
      // Index 0 holds the method and the rest the unsigned data bytes, so a 3-byte reply becomes
      // [method, b0, b1, b2].
      int[] Reply = new int[Message.GetLength() + 1];
      Reply[0] = Message.mMethod;
      for (int i = 1; i < Reply.length; i++)
      {
        Reply[i] = Message.GetDataBufferUBYTE(i - 1);
      }
      mReplies.add(Reply);
    }

    void Send(int Method, int... Data) throws Exception
    {
      // Waits up to 30 s for the seek; a timeout throws out of the test.
      int[] Found = mFound.get(30, TimeUnit.SECONDS);
      // Drops replies queued earlier so Ask polls for one that arrives after this send.
      mReplies.clear();
      // Reuses the base class's single mMessage, so sends must not overlap.
      mMessage.mConnectionId = Found[0];
      mMessage.mDestination = Found[1];
      mMessage.mMethod = Method;
      mMessage.SetLength(Data.length);
      for (int i = 0; i < Data.length; i++)
      {
        mMessage.SetDataBufferBYTE(Data[i], i);
      }
      mAHNet.GetSyscall().SyscallSendMessage(mMessage);
    }

    int[] Ask(int Method, int... Data) throws Exception
    {
      Send(Method, Data);
      // poll gives null after 30 s, which fails the assertion naming the method.
      int[] Reply = mReplies.poll(30, TimeUnit.SECONDS);
      assertNotNull(Reply, "no reply to " + Method);
      return Reply;
    }
  }

  private static cCaller Caller() throws Exception
  {
    // The program is brought up before the caller is made, so the seek starts only after it.
    cConnectedManager.Get();
    if (mCaller == null)
    {
      cTestAHNetParent Parent = new cTestAHNetParent();
      mCallerAHNet = new cAHNet(Parent, Parent, false, null, null);
      mCaller = new cCaller(mCallerAHNet);
    }
    return mCaller;
  }

  @AfterAll
  static void StopCaller()
  {
    if (mCallerAHNet != null)
    {
      mCallerAHNet.Destruct();
    }
  }

  /** The text of a reply: a C string from the first data byte. */
  private static String Text(int[] Reply)
  {
    StringBuilder Text = new StringBuilder();
    // Stops at the first zero or at the end, e.g. [m, 72, 105, 0, 9] gives "Hi".
    for (int i = 1; i < Reply.length && Reply[i] != 0; i++)
    {
      Text.append((char) Reply[i]);
    }
    return Text.toString();
  }

  @Test
  void SBCBoxIdAnswersItsBoxTypeAndTheAddressesOfTheDevicesItIsConnectedTo() throws Exception
  {
    cCaller Caller = Caller();
    assertEquals(cIdentity.SBC_BOX_TYPE.IdentifyString + " V1.94", Text(Caller.Ask(16401)));   // M_GET_BOX_TYPE
    String Base = System.getProperty("basedir", System.getProperty("user.dir"));
    // The expected host names come from the stubs INI file under basedir, or under user.dir when
    // basedir is unset.
    cXMLFileManager Settings = new cXMLFileManager(Paths.get(Base, "stubs", "DL5000INIFile.xml").toString(), null);
    assertEquals(Settings.GetNodeValue(cINIFileXMLKeys.TARGET_DL5000_HOST_NAME), Text(Caller.Ask(16403)));   // M_GET_SURFACE_IP
    assertEquals(Settings.GetNodeValue(cINIFileXMLKeys.TARGET_STAGEBOX_HOST_NAME), Text(Caller.Ask(16404)));   // M_GET_STAGEBOX_IP
  }

  /** M_SET_NETWORK_SETTINGS data: the guard text, then DHCP, address, mask, gateway, DNS and domain name as in a reply. */
  private static int[] SetNetworkSettings(int[] Reply)
  {
    String Guard = "DRBoxID IP Address Guard";
    // Guard text, a zero, the 17 fixed bytes, the domain text read from Reply[18] on, and a
    // closing zero; with a 24-char guard and an empty domain that is 24+1+17+0+1 = 43 entries.
    int[] Data = new int[Guard.length() + 1 + 17 + Text(Arrays.copyOfRange(Reply, 17, Reply.length)).length() + 1];
    for (int i = 0; i < Guard.length(); i++)
    {
      Data[i] = Guard.charAt(i);
    }
    // Copies Reply[1] onward, 17 plus the domain length, to just after the guard's zero; the last
    // entry stays 0 as the string end.
    System.arraycopy(Reply, 1, Data, Guard.length() + 1, Data.length - Guard.length() - 2);
    return Data;
  }

  @Test
  void SBCBoxIdKeepsTheNetworkSettingsACallerSetsOffTheSBCWithoutABootFile() throws Exception
  {
    cCaller Caller = Caller();
    int[] Before = Caller.Ask(16393);   // M_GET_NETWORK_SETTINGS
    int[] Changed = Before.clone();
    // Reply[1] is DHCP, so Reply[2] to Reply[5] hold the address.
    Changed[5] = Before[5] ^ 1;   // the last byte of the address
    Caller.Send(16394, SetNetworkSettings(Changed));   // M_SET_NETWORK_SETTINGS
    int[] After = Caller.Ask(16393);
    // The old settings are restored before the assertion, so a failing check still leaves them as
    // they were.
    Caller.Send(16394, SetNetworkSettings(Before));
    // Compares the method and the 17 fixed bytes only, not the domain text.
    assertArrayEquals(Arrays.copyOf(Changed, 18), Arrays.copyOf(After, 18));
  }

  @Test
  void RemoteUpdateEndsWhenTheSenderClosesBeforeTheFileIsComplete() throws Exception
  {
    CompletableFuture<Boolean> Updated = CompletableFuture.supplyAsync(() -> new cRemoteUpdateService(new cFailureRecordingTraceManager()).Update());
    Socket Sender = null;
    // Retries the connection up to 50 times, 100 ms apart, until the update service listens.
    for (int i = 0; (i < 50) && (Sender == null); i++)
    {
      try { Sender = new Socket("127.0.0.1", 51322); } catch (ConnectException NotYet) { Thread.sleep(100); }
    }
    // A start byte and a length of 10, then three bytes only.
    Sender.getOutputStream().write(new byte[] { 0x55, 0, 0, 0, 10, 1, 2, 3 });
    Sender.close();
    // The service must give up with false within 30 s instead of waiting for the seven missing
    // bytes.
    assertEquals(false, Updated.get(30, TimeUnit.SECONDS));
  }

  @Test
  void StringKeyboardTakesAPasswordTypedOnAPCKeyboardIntoItsField() throws Exception
  {
    cConnectedManager Manager = cConnectedManager.Get();
    Manager.Key("UTILITY");
    assertTrue(Manager.WaitFor("cUtilityWin", 30));
    assertTrue(Manager.Click("Edit User Profiles"));
    assertTrue(Manager.WaitFor("cUserProfilesWin", 30));
    assertTrue(Manager.Click("++ No password set ++"));
    // The PC keyboard (cUSBKeyboardHandler) types into the pop-up keyboard: the password, then again to confirm it.
    Robot Keyboard = new Robot();
    // Each prompt takes the same keys, A, B and 5, then Enter, so the confirmation matches the
    // password.
    for (String Prompt : new String[] { "Please set new Password:", "Please confirm new Password:" })
    {
      assertTrue(Manager.WaitForText(Prompt, 30), Manager.Texts());
      for (int Key : new int[] { KeyEvent.VK_A, KeyEvent.VK_B, KeyEvent.VK_5, KeyEvent.VK_ENTER })
      {
        // Robot key events go to whichever window has focus, here the pop-up keyboard.
        Keyboard.keyPress(Key);
        Keyboard.keyRelease(Key);
      }
    }
    assertTrue(Manager.WaitForText("++ Password is set ++", 30), Manager.Texts());
    // Cancel leaves the profiles unchanged, Return the utility screen at its first layer.
    assertTrue(Manager.Click("Cancel") && Manager.WaitForText("++ No password set ++", 30));
    assertTrue(Manager.Click("Return") && Manager.WaitFor("cUtilityWin", 30));
    // Puts the screen mode back to the channel display for the tests that follow.
    Manager.Key("CHANNEL");
  }
}
