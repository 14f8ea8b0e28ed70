package com.galderex.dl5000systemmanager;

import com.galderex.ahnet.cAHNetMessage;
import com.galderex.ahnet.cNetObject;
import com.galderex.ahnet.cParameterLinkingCommand;
import com.galderex.common.cUtilityMethods;
import com.galderex.ilive.cDL5000DiscoveryObject;
import com.galderex.ilive.cMixConfigurationSettings.eChannelStripType;
import com.galderex.ilive.iLiveManager;

import javax.swing.SwingUtilities;

/**
 * Receives the bank switcher's channel select message through a parameter link and passes it to
 * the parent on the Swing thread.
 */
public class cRoutingWinNetObject extends cNetObject
{
  private iRoutingInterface mParent;

  private cDL5000DiscoveryObject mDL5000DiscoveryObject;

  //The live manager object so we can refer to other system objects
  private iLiveManager mLiveManager;

  private boolean mChannelSelectSwitchMessagePending;
  private eChannelStripType mChannelStripType;
  private int mChannelTypeNumber;
  private int mChannelNumber;
  private boolean mStereo;
 
  public cRoutingWinNetObject(iRoutingInterface Parent, iLiveManager LiveManager)
  {
    super(LiveManager.GetAHNet(), "Routing Win Object", 0, true, LiveManager.GetTraceManager());

    //Save the live manager
    mLiveManager = LiveManager;

    mParent = Parent;
    
    //Save the discovery object that supplies the host name
    mDL5000DiscoveryObject = mLiveManager.GetDL5000DiscoveryObject();

    //Add the bank link command
    CreateAssignments(0);
  }

  //Wrap the create assignment removing all the links and then linking
  public void ForceRelinkToCauseSyncToSource()
  {
    // Links are removed with 255 and then re-added with 0, so the new link is created again and
    // syncs to the source.
    CreateAssignments(255);
    CreateAssignments(0);
  }

  private void CreateAssignments(int RemoveLinks)
  {
    //Local variables used to create the links
    String HostName = null;

    //If the DL5000DiscoveryObject is null... return
    if (mDL5000DiscoveryObject == null) return;

    //Create the host name
    HostName = mDL5000DiscoveryObject.GetHostName();

    cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();

    // The source path is the discovery host name with the manager name appended directly, with no
    // separator added here.
    ParameterLinkingCommand.mSourcePath = HostName + "Bank Switcher Manager";
    ParameterLinkingCommand.mSourceParameter = 32773;
    ParameterLinkingCommand.mDestinationPath = GetObjectName();
    ParameterLinkingCommand.mDestinationParameter = cRoutingWinNetObjectMess.M_ROUTING_WIN_BS_CHANNEL_MIX_MESSAGE;
    // 255 asks for the link to sync to its source when it is made, so the current channel mix
    // value is sent at once.
    ParameterLinkingCommand.mSyncToSource = 255;
    ParameterLinkingCommand.mRemoveLink = RemoveLinks;
    mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand,false);
  }

  @Override
  protected void ActionTick()
  {
    //Make sure that there are no outstanding links that need to be made before sending the message to the parent
    if (mChannelSelectSwitchMessagePending == true && mLiveManager != null && mLiveManager.GetAHNet() != null
        && mLiveManager.GetAHNet().GetSystemBuilder() != null
        && mLiveManager.GetAHNet().GetSystemBuilder().NumberOfLinksToBeMade() == 0 && mParent != null
        && mParent.GetAllowChannelSelectSwicthMessages() == true)
    {
      // The parent is called on the Swing event thread. The fields are read when the runnable
      // runs, so a later message could overwrite them first.
      SwingUtilities.invokeLater(new Runnable()
      {
        public void run()
        {
          if (mParent != null)
          {
            mParent.ChannelSelectSwitchPressed(mChannelStripType, mChannelTypeNumber, mChannelNumber, mStereo); 
          }
        }
      });

      // The flag is cleared straight away, so one received message gives one call to the parent.
      mChannelSelectSwitchMessagePending = false;
    }  
  }

  private void ChannelSelectSwitchPressed(cAHNetMessage Message)
  {
    //Signature
    // uint8 Channel strip type
    // uint8 Channel type number
    // uint8 Channel number
    int Offset = 0;
    int index = Message.GetDataBufferUBYTE(Offset);

    // An index beyond the enum range falls back to UNUSED_CHANNEL rather than throwing.
    if (index < eChannelStripType.values().length && index >= 0)
      mChannelStripType = eChannelStripType.values()[index];
    else
      mChannelStripType = eChannelStripType.UNUSED_CHANNEL;

    //Next parameter
    Offset++;
    mChannelTypeNumber = Message.GetDataBufferUBYTE(Offset);

    //Next parameter
    Offset++;
    mChannelNumber = Message.GetDataBufferUBYTE(Offset);

    switch (mChannelStripType)
    {
      case MONO_AUX_CHANNEL:
      case MONO_IEM_CHANNEL:
      case MONO_FX_CHANNEL:
      case MONO_GROUP_CHANNEL:
      case MONO_MATRIX_CHANNEL:
      case MONO_WEDGE_CHANNEL:
      case MAIN_CHANNEL:
      case DCA_CHANNEL:
      {
        mStereo = false;
        break;
      }
      case INPUT_CHANNEL:
      {
        // Only input channels check the stereo configuration, keyed by the received channel
        // number.
        mStereo = mLiveManager.GetInputConfigurationSettingsForAllInputChannels().mIPStereoConfigurationData.isChannelStereo(mChannelNumber);
        break;
      }
      case FX_RETURN_CHANNEL:
      case STEREO_AUX_CHANNEL:
      case STEREO_IEM_CHANNEL:
      case STEREO_FX_CHANNEL:
      case STEREO_GROUP_CHANNEL:
      case STEREO_MATRIX_CHANNEL:
      case STEREO_WEDGE_CHANNEL:
      {
        mStereo = true;
        break;
      }
      case UNUSED_CHANNEL:
      {
        cUtilityMethods.SendTrace("cRoutingWinNetObject::ChannelSelectSwitchPressed() " + eChannelStripType.UNUSED_CHANNEL, mTraceManager, false);
        mStereo = false;
        break;
      }
      default:
      {
        cUtilityMethods.SendTrace("ChannelSelectSwitchPressed mChannelStripType:" + mChannelStripType, mTraceManager, true);
        // For an unhandled type, the method returns without setting the pending flag, so nothing
        // is sent to the parent.
        return;
      }
    }

    //The select switch message is processed in the action tick
    //once all links have been made 
    mChannelSelectSwitchMessagePending = true;
  }

  @Override
  public void EntrypointMessage(cAHNetMessage Message)
  {
    switch (Message.mMethod)
    {
      case cRoutingWinNetObjectMess.M_ROUTING_WIN_BS_CHANNEL_MIX_MESSAGE:
        ChannelSelectSwitchPressed(Message);
        break;
      default:
        super.EntrypointMessage(Message);
        break;
    }
  }
};
