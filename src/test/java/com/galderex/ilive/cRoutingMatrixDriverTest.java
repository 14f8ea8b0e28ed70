/*
 * Checks which parameter links the routing drivers request by swapping the network's system
 * builder for one that records each link command as a string. Before each test, the trace manager
 * and live manager are dynamic proxies that answer with fixed defaults, except for the getters
 * they name. The surface object is created and unregistered while message polling is locked. A
 * base routing driver then gets its group, matrix and monitor counts and builds its names before
 * the matrix driver is made from it. Tests call driver or discovery-object methods and inspect the
 * recorded list or the returned values.
 */
package com.galderex.ilive;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.galderex.ahnet.cTestAHNetParent;
import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cAHNetMessage;
import com.galderex.ahnet.cParameterLinkingCommand;
import com.galderex.ahnet.cSystemBuilder;
import com.galderex.debugerrortrace.iTraceManager;

import java.lang.reflect.Proxy;
import java.util.ArrayList;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The links the matrix routing window gets for the selected matrix, for a mix configuration of 2
 * mono and 1 stereo group, 3 mono matrices and 2 stereo matrices.
 */
public class cRoutingMatrixDriverTest
{
  // Keeps each link asked for as "source:parameter>destination".
  private static class cRecordingAHNet extends cAHNet
  {
    /**
     * Filled only by the recording builder's override, one string per link command.
     */
    final ArrayList<String> mLinks = new ArrayList<String>();
    private cSystemBuilder mRecorder;

    cRecordingAHNet(cTestAHNetParent Parent, iTraceManager Trace)
    {
      super(Parent, Parent, false, null, Trace);
      // Assigned after the super constructor returns, so any builder request made during that
      // constructor reaches the inherited builder.
      mRecorder = new cSystemBuilder(this, "Recording System Builder", 0, false, null)
      {
        @Override
        public synchronized void AddLinkCommandToList(cParameterLinkingCommand Command, boolean BidirectionalLink)
        {
          // Drops the bidirectional flag; only the source, the parameter and the destination are
          // kept.
          mLinks.add(Command.mSourcePath + ":" + Command.mSourceParameter + ">" + Command.mDestinationPath);
        }
      };
    }

    @Override
    public cSystemBuilder GetSystemBuilder()
    {
      // Null only while the super constructor is still running, before the field above is
      // assigned.
      return (mRecorder == null) ? super.GetSystemBuilder() : mRecorder;
    }
  }

  private cRecordingAHNet mAHNet;
  private cRoutingMatrixDriver mDriver;
  private cDL5000DiscoveryObject mSurface;
  private iLiveManager mLiveManager;
  private cStageBoxDiscoveryObject mRack;

  @BeforeEach
  void CreateDriver()
  {
    // Every trace call answers false if it returns boolean and null otherwise.
    iTraceManager Trace = (iTraceManager) Proxy.newProxyInstance(iTraceManager.class.getClassLoader(), new Class<?>[] { iTraceManager.class },
        (Object Proxy, java.lang.reflect.Method Method, Object[] Args) -> Method.getReturnType() == boolean.class ? Boolean.FALSE : null);
    mAHNet = new cRecordingAHNet(new cTestAHNetParent(), Trace);
    Object[] Surface = new Object[1];
    // The array lets the proxy return the surface, which is only created after the proxy exists.
    iLiveManager LiveManager = (iLiveManager) Proxy.newProxyInstance(iLiveManager.class.getClassLoader(), new Class<?>[] { iLiveManager.class },
        (Object Proxy, java.lang.reflect.Method Method, Object[] Args) ->
        {
          switch (Method.getName())
          {
            case "GetAHNet": return mAHNet;
            case "GetDL5000DiscoveryObject": return Surface[0];
            // Read at call time, so it is null until the rack test assigns a rack.
            case "GetStageBoxDiscoveryObject": return mRack;
            case "GetInputConfigurationSettingsForAllInputChannels": return new cInputConfigurationSettings(128);
            // Any other call gets false for boolean, 0 for int and null otherwise.
            default: return Method.getReturnType() == boolean.class ? Boolean.FALSE : Method.getReturnType() == int.class ? Integer.valueOf(0) : null;
          }
        });
    // The surface only lends its host name; it is taken off the network before its discovery
    // request is answered.
    mAHNet.GetRegistryRouter().MessagesPollLock();
    try
    {
      Surface[0] = new cDL5000DiscoveryObject(LiveManager, "Test Surface Discovery", "Test Surface RS485", "", mAHNet, Trace);
      mSurface = (cDL5000DiscoveryObject) Surface[0];
      mSurface.Unregister();
    }
    finally
    {
      mAHNet.GetRegistryRouter().MessagesPollUnLock();
    }

    mLiveManager = LiveManager;
    cRoutingDriverBase Base = new cRoutingDriverBase(LiveManager);
    Base.mLocalNumberOfMonoGroups = 2;
    Base.mLocalNumberOfStereoGroups = 1;
    Base.mLocalNumberOfMonoMatrix = 3;
    Base.mLocalNumberOfStereoMatrix = 2;
    Base.mLocalNumberOfMonitors = 2;
    // The names are built only after the counts above are set, and before the matrix driver is
    // made from this base.
    Base.InitialiseMultiplexerNames();
    Base.CreateSelectedChannelNames(" MTX");
    mDriver = new cRoutingMatrixDriver(LiveManager, Base);
  }

  @AfterEach
  void Stop()
  {
    mAHNet.Destruct();
  }

  @Test
  void StereoMatrixSendsAreReadAfterTheMonoMatricesWithPan()
  {
    mDriver.CreateAssignments(0, 40, cMixConfigurationSettings.eChannelStripType.STEREO_MATRIX_CHANNEL, 1);

    // Stereo matrix 2 is matrix number 3 + 1 on each source's send blocks.
    String StereoGroup = "Stereo Group 00 Channel Multiplexer:";
    // The pan send of the same stereo matrix goes to the window's IC destination.
    assertTrue(mAHNet.mLinks.contains(StereoGroup + (cMixChannelMultiplexerMess.GROUP_TO_MATRIX_ON + 4) + ">Routing Win Matrix Channel Stereo Group 1 OnOff"));
    assertTrue(mAHNet.mLinks.contains(StereoGroup + (cMixChannelMultiplexerMess.GROUP_TO_MATRIX_PAN + 4) + ">Routing Win Matrix Channel Stereo Group 1 IC"));
    // Stereo matrix 01's send to wedge feeds Monitor 1's on/off in the window.
    assertTrue(mAHNet.mLinks.contains("Stereo Matrix 01 Channel Multiplexer:" + cMixChannelMultiplexerMess.MATRIX_TO_WEDGE_ON + ">Routing Win Matrix Channel Monitor 1 OnOff"));
  }

  @Test
  void MonoMatrixSendsHaveNoPan()
  {
    mDriver.CreateAssignments(0, 40, cMixConfigurationSettings.eChannelStripType.MONO_MATRIX_CHANNEL, 1);

    // Mono matrix 2 is offset 1 on mono group 01's send blocks, and its gain goes to the GTP
    // destination.
    assertTrue(mAHNet.mLinks.contains("Mono Group 01 Channel Multiplexer:" + (cMixChannelMultiplexerMess.GROUP_TO_MATRIX_GAIN + 1) + ">Routing Win Matrix Channel Mono Group 2 GTP"));
    // No destination ends in " IC", so no pan link is requested for a mono matrix.
    assertFalse(mAHNet.mLinks.stream().anyMatch(Link -> Link.endsWith(" IC")));
  }

  @Test
  void SurfaceRenamedBeforeItsNameIsReadTakesTheNewName()
  {
    mSurface.SetUnitName("Desk");
    // The name set by SetUnitName is the one read back.
    assertEquals("Desk", mSurface.GetUnitName());
  }

  @Test
  void UnitWithoutTraceManagerStoresItsIPAddress()
  {
    mAHNet.GetRegistryRouter().MessagesPollLock();
    try
    {
      // Built with no live manager and no trace manager, and unregistered while polling is still
      // locked.
      cDL5000DiscoveryObject Unit = new cDL5000DiscoveryObject(null, "Test Untraced Discovery", "Test Untraced RS485", "", mAHNet, null);
      Unit.Unregister();
      Unit.StoreIPAddress(new cAHNetMessage(new int[] {10, 51, 32, 2}, null));
      // The four bytes pack high byte first: 0x0A, 0x33, 0x20, 0x02 give 0x0A332002.
      assertEquals(0x0A332002, Unit.GetIPAddress());
    }
    finally
    {
      mAHNet.GetRegistryRouter().MessagesPollUnLock();
    }
  }

  @Test
  void SlaveAwareInputChannelFieldKeepsAChannelOfTheSecondRack()
  {
    mAHNet.GetRegistryRouter().MessagesPollLock();
    try
    {
      // The rack is assigned to the field so the live manager proxy returns it from
      // GetStageBoxDiscoveryObject.
      mRack = new cStageBoxDiscoveryObject(mLiveManager, null, 0, "Test Rack Discovery", "Test Rack RS485", "Test Rack PreAmps", "Test Rack Scene Safes", "", true, false);
      mRack.Unregister();
      cMonoChannelStripTypeRangeDocumentContCDrv Channel = new cMonoChannelStripTypeRangeDocumentContCDrv(cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL, mLiveManager, mAHNet, "Test Mono Channel", null, true);
      Channel.SetChannelIndex(70);
      assertEquals(70, Channel.GetChannelIndex());
      // 127 is the last of the 128 input channels set up by the proxy, and the index is kept
      // unchanged.
      Channel.SetChannelIndex(127);
      assertEquals(127, Channel.GetChannelIndex());
    }
    finally
    {
      mAHNet.GetRegistryRouter().MessagesPollUnLock();
    }
  }
}
