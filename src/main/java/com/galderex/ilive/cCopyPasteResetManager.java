package com.galderex.ilive;

import com.galderex.ahnet.cAHNetMessage;
import com.galderex.ahnet.cMethods;
import com.galderex.ahnet.cSeekObject;
import com.galderex.ilive.cMixConfigurationSettings.eChannelStripType;
import com.galderex.ilive.cMixConfigurationSettings.eiDRLiveChannelType;

import java.util.ArrayList;

/**
 * The net object behind the surface's Copy, Paste and Reset keys. The button interpreter sends a
 * target (channel type, strip type, channel number, stereo flag, target type; one byte each) to
 * M_COPY_COMMAND, M_PASTE_COMMAND or M_RESET_COMMAND, and gets the outcome back from
 * M_ACTION_ERROR_CODE: the error code ordinal, followed for the OK codes by the status text.
 * <p>
 * A target stands for the mix rack objects that hold that part of the channel, found by name.
 * Copy reads each object's current store and keeps it with the target; paste writes the kept
 * stores to the objects of a target of the same kind; reset copies each object's default store to
 * its current store.
 */
public class cCopyPasteResetManager extends cSeekObject
{
  /**
   * The order is the order in which cDL5000CopyPasteResetErrorMap fills its message list, and the
   * ordinal is what goes out on M_ACTION_ERROR_CODE.
   */
  public enum eCopyPasteErrorCode
  {
    COPY_OK,
    PASTE_OK,
    RESET_OK,
    NO_OBJECTS_IN_MEM,
    INVALID_PASTE,
    PREAMP_SOCKET_TYPE_MISMATCH,
    CHANNEL_NOT_INCLUDED_IN_CPR,
    /**
     * Codes are only ever added at the end; inserting one would shift the ordinals the surface
     * reads.
     */
    PASTE_RESET_BUSY
  }

  /**
   * What part of a channel a command acts on. The ordinal is the fifth byte of a command.
   */
  public enum eTargetDataType
  {
    /**
     * Looked up by ordinal from the fifth command byte, so reordering changes what a command
     * means. An empty label is left out of the status text.
     */
    TARGETTYPE_NONE(""),
    TARGETTYPE_CHANNEL(""),
    TARGETTYPE_MIX_ASSIGNMENTS("Mix Assignments"),
    TARGETTYPE_PA_COMBINED("Preamp"),
    TARGETTYPE_PA_SOCKET("Preamp Socket"),
    TARGETTYPE_PA_DIG_ATT("Trim"),
    TARGETTYPE_PROC_HPF("HPF"),
    TARGETTYPE_PROC_PEQ("PEQ"),
    TARGETTYPE_PROC_GEQ("GEQ"),
    TARGETTYPE_PROC_GATE("Gate"),
    TARGETTYPE_PROC_GATE_SC("Gate SC"),
    TARGETTYPE_PROC_COMP("Comp"),
    TARGETTYPE_PROC_COMP_SC("Comp SC"),
    TARGETTYPE_PROC_LIM("Limiter"),
    TARGETTYPE_PROC_LIM_SC("Limiter SC"),
    TARGETTYPE_FX_UNIT_DYNAMIC_FX("Dynamic FX");

    public final String mLabel;

    eTargetDataType(String Label)
    {
      mLabel = Label;
    }
  }

  private enum eCommand
  {
    COPY,
    PASTE,
    RESET
  }

  /**
   * A command's target. Each section is one part of the channel and holds its object paths, one
   * per side (two for a stereo channel); mData keeps a section's copied store.
   */
  private static class cTarget
  {
    eiDRLiveChannelType mChannelType;
    eChannelStripType mStripType;
    int mChannelNumber;
    boolean mStereo;
    eTargetDataType mTargetType;
    int mSocketCardTypeId;
    ArrayList<String[]> mSections = new ArrayList<String[]>();
    /**
     * One store per section, indexed like mSections. Only the first side of a section is read, and
     * a paste gives that store to every side.
     */
    int[][] mData;
  }

  // Input channel objects, named per channel of its mix rack (number within the rack's 64).
  private static final String INPUT_DIG_ATT = "Digital Attenuator Input Channel %02d";
  private static final String INPUT_HPF = "Highpass Filter Input Channel %02d";
  private static final String INPUT_GATE = "Gate, Input Channel %02d";
  private static final String INPUT_GATE_SC = "SCF Gate, Input Channel %02d";
  private static final String INPUT_PEQ = "Parametric EQ, Input Channel %02d";
  private static final String INPUT_COMP = "Compressor, Input Channel %02d";
  private static final String INPUT_COMP_SC = "SCF Comp, Input Channel %02d";
  private static final String INPUT_LIM = "Limiter DeEss, Input Channel %02d";
  private static final String INPUT_LIM_SC = "SCF Lim DeEss, Input Channel %02d";
  // Mix objects: strip type name, number within the type, then "Left", "Right" or "" for mono.
  private static final String MIX_DIG_ATT = "Digital Attenuator, %s Channel %02d %s";
  private static final String MIX_PEQ = "Parametric EQ, %s Channel %02d %s";
  private static final String MIX_GEQ = "Graphic EQ, %s Channel %02d %s";
  private static final String MIX_COMP = "Compressor, %s Channel %02d %s";
  private static final String MIX_COMP_SC = "SCF Comp, %s Channel %02d %s";
  private static final String MIX_LIM = "Limiter, %s Channel %02d %s";
  private static final String MIX_LIM_SC = "SCF Limiter %s Channel %02d %s";
  private static final String FX_RETURN_PEQ = "Parametric EQ, FX Return %02d %s";
  private static final String DYNAMIC_FX = "Dynamic FX %02d";

  private final String COPY_FORMAT_STRING = "Copied %s";
  private final String PASTE_FORMAT_STRING = "Pasted %s to %s";
  private final String RESET_FORMAT_STRING = "Reset %s";

  // A command still running after this long is taken as lost, so the keys do not stay busy.
  private static final long BUSY_TIMEOUT_MS = 5000;

  private iLiveManager mLiveManager;

  // What was copied last, with its stores; null until a copy completes.
  private cTarget mCopied;

  // The command in progress and its target; mCommand is null when idle.
  private eCommand mCommand;
  private cTarget mTarget;
  private long mCommandStartTime;
  // Objects of the command in progress, the section each belongs to, and where each was found.
  private ArrayList<String> mObjectPaths = new ArrayList<String>();
  private ArrayList<Integer> mObjectSections = new ArrayList<Integer>();
  private int[] mObjectConnectionIds;
  private int[] mObjectHandles;
  private int mNextObject;
  /**
   * Counts down as stores arrive; only a copy sets it.
   */
  private int mStoresToReceive;

  public cCopyPasteResetManager(iLiveManager LiveManager)
  {
    super(LiveManager.GetAHNet(), "Copy Paste Reset Manager", cCopyPasteResetManagerMess.M_COPY_PASTE_RESET_NUMBER_OF_PARAMS, false, false, LiveManager.GetTraceManager());
    mLiveManager = LiveManager;
  }

  /**
   * Forgets what was copied and drops a command in progress. The caller unregisters afterwards.
   */
  public synchronized void Destruct()
  {
    mCopied = null;
    mCommand = null;
  }

  /**
   * True when the input channel's source is an analogue socket whose preamp can be set from here,
   * so that the surface's gain section means the preamp and trim together, not the trim alone.
   */
  public boolean AccessPreAmp(eChannelStripType StripType, int Channel)
  {
    if (StripType != eChannelStripType.INPUT_CHANNEL)
    {
      return false;
    }
    cAudioSourceDetails Details = mLiveManager.GetAudioSourceDetailsManager().GetInputChannelAudioSourceDetails(Channel);
    if (Details instanceof cInputAudioSourceIOCardDetails)
    {
      cInputAudioSourceIOCardDetails CardDetails = (cInputAudioSourceIOCardDetails) Details;
      // All three must hold; a card type id of 0 counts as no preamp access.
      return (CardDetails.GetCardTypeId() != 0) && CardDetails.HasNetObjects() && CardDetails.GetIsAnalogue();
    }
    return false;
  }

  @Override
  public synchronized void EntrypointMessage(cAHNetMessage Message)
  {
    switch (Message.mMethod)
    {
      case cCopyPasteResetManagerMess.M_COPY_COMMAND:
        Request(eCommand.COPY, Message);
        break;

      case cCopyPasteResetManagerMess.M_PASTE_COMMAND:
        Request(eCommand.PASTE, Message);
        break;

      case cCopyPasteResetManagerMess.M_RESET_COMMAND:
        Request(eCommand.RESET, Message);
        break;

      case cMethods.M_REPLY_OK:
      case cMethods.M_REPLY_FAIL:
        // While seeking these answer the seek; otherwise they answer a store request, and only
        // a copy waits for them.
        if (mBusy)
        {
          super.EntrypointMessage(Message);
        }
        else if ((mCommand == eCommand.COPY) && (mStoresToReceive > 0))
        {
          StoreReceived(Message);
        }
        break;

      default:
        super.EntrypointMessage(Message);
        break;
    }
  }

  private void Request(eCommand Command, cAHNetMessage Message)
  {
    // A command started under 5000 ms ago blocks the new one; one started 6 s ago is dropped, and
    // the new command takes its place.
    if ((mCommand != null) && ((System.currentTimeMillis() - mCommandStartTime) < BUSY_TIMEOUT_MS))
    {
      SendResult(eCopyPasteErrorCode.PASTE_RESET_BUSY, null);
      return;
    }
    mCommand = null;

    // Checked before the target is read, so a paste with nothing copied never reaches the net.
    if ((Command == eCommand.PASTE) && (mCopied == null))
    {
      SendResult(eCopyPasteErrorCode.NO_OBJECTS_IN_MEM, null);
      return;
    }
    // A byte past the end of any enum's values throws here, and nothing is sent back.
    cTarget Target = ReadTarget(Message);
    if (!FindObjectNames(Target))
    {
      SendResult(eCopyPasteErrorCode.CHANNEL_NOT_INCLUDED_IN_CPR, null);
      return;
    }
    if (Command == eCommand.PASTE)
    {
      // Only the same part of the same kind of channel takes the copied stores.
      if ((mCopied.mTargetType != Target.mTargetType) || (mCopied.mChannelType != Target.mChannelType))
      {
        SendResult(eCopyPasteErrorCode.INVALID_PASTE, null);
        return;
      }
      // For a stereo preamp target the card type id compared is the one read for the last side.
      if (((Target.mTargetType == eTargetDataType.TARGETTYPE_PA_COMBINED) || (Target.mTargetType == eTargetDataType.TARGETTYPE_PA_SOCKET)) &&
          (mCopied.mSocketCardTypeId != Target.mSocketCardTypeId))
      {
        SendResult(eCopyPasteErrorCode.PREAMP_SOCKET_TYPE_MISMATCH, null);
        return;
      }
    }
    mObjectPaths.clear();
    mObjectSections.clear();
    // A copy reads one side of each section; paste and reset act on every side.
    for (int Section = 0; Section < Target.mSections.size(); Section++)
    {
      String[] Paths = Target.mSections.get(Section);
      // For example, a stereo PEQ seeks one object for a copy and two for a paste or reset.
      for (int Side = 0; Side < ((Command == eCommand.COPY) ? 1 : Paths.length); Side++)
      {
        mObjectPaths.add(Paths[Side]);
        mObjectSections.add(Section);
      }
    }

    mCommand = Command;
    mTarget = Target;
    mCommandStartTime = System.currentTimeMillis();
    // Indexed like mObjectPaths. The list is never empty here, because FindObjectNames succeeded
    // and every section has at least one path.
    mObjectConnectionIds = new int[mObjectPaths.size()];
    mObjectHandles = new int[mObjectPaths.size()];
    mNextObject = 0;
    // A true return means the seek could not start, so the new command is dropped.
    if (SeekObject(mObjectPaths.get(0)))
    {
      // A seek from a lost command is still out.
      mCommand = null;
      SendResult(eCopyPasteErrorCode.PASTE_RESET_BUSY, null);
    }
  }

  private cTarget ReadTarget(cAHNetMessage Message)
  {
    cTarget Target = new cTarget();
    Target.mChannelType = eiDRLiveChannelType.values()[Message.GetDataBufferUBYTE(0)];
    Target.mStripType = eChannelStripType.values()[Message.GetDataBufferUBYTE(1)];
    Target.mChannelNumber = Message.GetDataBufferUBYTE(2);
    Target.mStereo = Message.GetDataBufferBOOLEAN(3);
    Target.mTargetType = eTargetDataType.values()[Message.GetDataBufferUBYTE(4)];
    return Target;
  }

  /**
   * Fills the target's sections with the full paths of its objects. False when the target has no
   * objects that can be copied, e.g. mix assignments, a DCA, or a unit that is not connected.
   */
  private boolean FindObjectNames(cTarget Target)
  {
    int Number = Target.mChannelNumber;
    if (Target.mTargetType == eTargetDataType.TARGETTYPE_FX_UNIT_DYNAMIC_FX)
    {
      // Dynamic FX ignores the channel and strip type; the number alone picks the unit.
      return AddMasterSection(Target, String.format(DYNAMIC_FX, Number + 1));
    }
    switch (Target.mChannelType)
    {
      case IDR_LIVE_INPUT_CHANNEL:
      {
        cStageBoxDiscoveryObject StageBox = mLiveManager.GetStageBoxDiscoveryObjectForInputChannel(Number);
        if (StageBox == null)
        {
          return false;
        }
        // A stereo input channel is this channel and the next, each with its own socket and
        // objects.
        int Sides = Target.mStereo ? 2 : 1;
        if ((Target.mTargetType == eTargetDataType.TARGETTYPE_PA_COMBINED) || (Target.mTargetType == eTargetDataType.TARGETTYPE_PA_SOCKET))
        {
          String[] Sockets = new String[Sides];
          for (int Side = 0; Side < Sides; Side++)
          {
            // Any side without preamp access rejects the whole target.
            if (!AccessPreAmp(eChannelStripType.INPUT_CHANNEL, Number + Side))
            {
              return false;
            }
            cInputAudioSourceIOCardDetails Details = (cInputAudioSourceIOCardDetails) mLiveManager.GetAudioSourceDetailsManager().GetInputChannelAudioSourceDetails(Number + Side);
            Sockets[Side] = Details.GetAudioObjectPath();
            Target.mSocketCardTypeId = Details.GetCardTypeId();
          }
          // The socket section goes first; for TARGETTYPE_PA_COMBINED the trim section follows it.
          Target.mSections.add(Sockets);
          if (Target.mTargetType == eTargetDataType.TARGETTYPE_PA_SOCKET)
          {
            return true;
          }
        }
        for (String Name : InputObjectNames(Target.mTargetType))
        {
          String[] Paths = new String[Sides];
          for (int Side = 0; Side < Sides; Side++)
          {
            // Numbering restarts every 64 channels: channel 70, counted from 0, is "Channel 07" on
            // its stage box.
            Paths[Side] = StageBox.GetHostName() + String.format(Name, ((Number + Side) % 64) + 1);
          }
          Target.mSections.add(Paths);
        }
        // Empty when the target type has no input objects, e.g. mix assignments.
        return !Target.mSections.isEmpty();
      }

      case IDR_LIVE_MIX_CHANNEL:
      case IDR_LIVE_MONO_FX_CHANNEL:
      case IDR_LIVE_STEREO_FX_CHANNEL:
      {
        String[] Suffixes = Target.mStereo ? new String[] { "Left", "Right" } : new String[] { "" };
        for (String Name : MixObjectNames(Target.mTargetType))
        {
          String[] Names = new String[Suffixes.length];
          for (int Side = 0; Side < Suffixes.length; Side++)
          {
            // For mono the empty suffix leaves a trailing space, so the name ends in "Channel 03
            // ".
            Names[Side] = String.format(Name, Target.mStripType.name, Number + 1, Suffixes[Side]);
          }
          // Stops at the first section when the master mix rack is not found.
          if (!AddMasterSection(Target, Names))
          {
            return false;
          }
        }
        return !Target.mSections.isEmpty();
      }

      case IDR_LIVE_FX_RETURN_CHANNEL:
        if ((Target.mTargetType == eTargetDataType.TARGETTYPE_CHANNEL) || (Target.mTargetType == eTargetDataType.TARGETTYPE_PROC_PEQ))
        {
          // A whole FX return and its PEQ both take the left and right PEQ objects, whatever the
          // stereo flag says.
          return AddMasterSection(Target, String.format(FX_RETURN_PEQ, Number + 1, "Left"), String.format(FX_RETURN_PEQ, Number + 1, "Right"));
        }
        return false;

      default:
        return false;
    }
  }

  /**
   * Adds a section of objects on the master mix rack.
   */
  private boolean AddMasterSection(cTarget Target, String... Names)
  {
    cStageBoxDiscoveryObject StageBox = mLiveManager.GetStageBoxDiscoveryObject();
    if (StageBox == null)
    {
      return false;
    }
    for (int i = 0; i < Names.length; i++)
    {
      // The array is changed in place and then kept as the section.
      Names[i] = StageBox.GetHostName() + Names[i];
    }
    Target.mSections.add(Names);
    return true;
  }

  /**
   * A whole channel is its processing; the preamp and trim stay with the socket.
   */
  private static String[] InputObjectNames(eTargetDataType TargetType)
  {
    // TARGETTYPE_PA_COMBINED gets only the trim object here; its socket section is added
    // separately.
    switch (TargetType)
    {
      case TARGETTYPE_CHANNEL:       return new String[] { INPUT_HPF, INPUT_GATE, INPUT_GATE_SC, INPUT_PEQ, INPUT_COMP, INPUT_COMP_SC, INPUT_LIM, INPUT_LIM_SC };
      case TARGETTYPE_PA_COMBINED:
      case TARGETTYPE_PA_DIG_ATT:    return new String[] { INPUT_DIG_ATT };
      case TARGETTYPE_PROC_HPF:      return new String[] { INPUT_HPF };
      case TARGETTYPE_PROC_GATE:     return new String[] { INPUT_GATE };
      case TARGETTYPE_PROC_GATE_SC:  return new String[] { INPUT_GATE_SC };
      case TARGETTYPE_PROC_PEQ:      return new String[] { INPUT_PEQ };
      case TARGETTYPE_PROC_COMP:     return new String[] { INPUT_COMP };
      case TARGETTYPE_PROC_COMP_SC:  return new String[] { INPUT_COMP_SC };
      case TARGETTYPE_PROC_LIM:      return new String[] { INPUT_LIM };
      case TARGETTYPE_PROC_LIM_SC:   return new String[] { INPUT_LIM_SC };
      default:                       return new String[0];
    }
  }

  private static String[] MixObjectNames(eTargetDataType TargetType)
  {
    switch (TargetType)
    {
      case TARGETTYPE_CHANNEL:       return new String[] { MIX_PEQ, MIX_GEQ, MIX_COMP, MIX_COMP_SC, MIX_LIM, MIX_LIM_SC };
      case TARGETTYPE_PA_DIG_ATT:    return new String[] { MIX_DIG_ATT };
      case TARGETTYPE_PROC_PEQ:      return new String[] { MIX_PEQ };
      case TARGETTYPE_PROC_GEQ:      return new String[] { MIX_GEQ };
      case TARGETTYPE_PROC_COMP:     return new String[] { MIX_COMP };
      case TARGETTYPE_PROC_COMP_SC:  return new String[] { MIX_COMP_SC };
      case TARGETTYPE_PROC_LIM:      return new String[] { MIX_LIM };
      case TARGETTYPE_PROC_LIM_SC:   return new String[] { MIX_LIM_SC };
      default:                       return new String[0];
    }
  }

  /**
   * Objects are sought one after the other; once all are found the command goes to each of them.
   */
  @Override
  protected synchronized void FoundObject(String ObjectPath, int ConnectionId, int Handle)
  {
    // Answers for a command that has been dropped, timed out or finished are ignored.
    if (mCommand == null)
    {
      return;
    }
    if (ConnectionId == 0xFFFF)
    {
      // An object that is not there cannot be pasted to, copied or reset.
      eCopyPasteErrorCode ErrorCode = (mCommand == eCommand.PASTE) ? eCopyPasteErrorCode.INVALID_PASTE : eCopyPasteErrorCode.CHANNEL_NOT_INCLUDED_IN_CPR;
      mCommand = null;
      SendResult(ErrorCode, null);
      return;
    }
    // Seeks return in order, so mNextObject is also the index of the object just found.
    mObjectConnectionIds[mNextObject] = ConnectionId;
    mObjectHandles[mNextObject] = Handle;
    mNextObject++;
    if (mNextObject < mObjectPaths.size())
    {
      SeekObject(mObjectPaths.get(mNextObject));
      return;
    }

    switch (mCommand)
    {
      case COPY:
        mTarget.mData = new int[mTarget.mSections.size()][];
        mStoresToReceive = mObjectPaths.size();
        for (int i = 0; i < mObjectPaths.size(); i++)
        {
          // All requests go out together; StoreReceived matches each reply by its connection id
          // and handle.
          SendToObject(i, cMethods.M_ALL_GET_CURRENT_STORE, null);
        }
        break;

      case PASTE:
        for (int i = 0; i < mObjectPaths.size(); i++)
        {
          // Each side gets the store copied from its section's first side.
          SendToObject(i, cMethods.M_ALL_SET_CURRENT_STORE, mCopied.mData[mObjectSections.get(i)]);
        }
        // Paste and reset report success once sent. Their replies arrive with no copy waiting and
        // are dropped in EntrypointMessage.
        mCommand = null;
        SendResult(eCopyPasteErrorCode.PASTE_OK, String.format(PASTE_FORMAT_STRING, Describe(mCopied), Describe(mTarget)));
        break;

      case RESET:
        for (int i = 0; i < mObjectPaths.size(); i++)
        {
          SendToObject(i, cMethods.M_ALL_COPY_DEFAULT_TO_CURRENT_STORE, null);
        }
        mCommand = null;
        SendResult(eCopyPasteErrorCode.RESET_OK, String.format(RESET_FORMAT_STRING, Describe(mTarget)));
        break;
    }
  }

  private void SendToObject(int Object, int Method, int[] Data)
  {
    mMessage.mConnectionId = mObjectConnectionIds[Object];
    mMessage.mDestination = mObjectHandles[Object];
    mMessage.mSource = mHandle;
    mMessage.mMethod = Method;
    // One byte per value; copied stores were read as unsigned bytes, so each value is 0 to 255.
    mMessage.SetLength((Data == null) ? 0 : Data.length);
    for (int i = 0; (Data != null) && (i < Data.length); i++)
    {
      mMessage.SetDataBufferBYTE(Data[i], i);
    }
    mAHNet.GetSyscall().SyscallSendMessage(mMessage);
  }

  /**
   * A store from one of the copied objects, matched by where it came from. The copy is kept only
   * when every object has answered with its store.
   */
  private void StoreReceived(cAHNetMessage Message)
  {
    for (int i = 0; i < mObjectPaths.size(); i++)
    {
      if ((mObjectConnectionIds[i] == Message.mConnectionId) && (mObjectHandles[i] == Message.mSource))
      {
        if (Message.mMethod == cMethods.M_REPLY_FAIL)
        {
          // One failed object ends the copy. The stores already received go with mTarget, and
          // mCopied keeps the previous copy.
          mCommand = null;
          mStoresToReceive = 0;
          SendResult(eCopyPasteErrorCode.CHANNEL_NOT_INCLUDED_IN_CPR, null);
          return;
        }
        int[] Data = new int[Message.GetLength()];
        for (int j = 0; j < Data.length; j++)
        {
          Data[j] = Message.GetDataBufferUBYTE(j);
        }
        mTarget.mData[mObjectSections.get(i)] = Data;
        // mCopied changes only when the last store has arrived, so a paste never sees a partial
        // copy.
        if (--mStoresToReceive == 0)
        {
          mCopied = mTarget;
          mCommand = null;
          SendResult(eCopyPasteErrorCode.COPY_OK, String.format(COPY_FORMAT_STRING, Describe(mCopied)));
        }
        return;
      }
    }
  }

  /**
   * For example "IP 3 PEQ", "GP 2" (a whole channel) or "Dynamic FX 1".
   */
  private static String Describe(cTarget Target)
  {
    if (Target.mTargetType == eTargetDataType.TARGETTYPE_FX_UNIT_DYNAMIC_FX)
    {
      return Target.mTargetType.mLabel + " " + (Target.mChannelNumber + 1);
    }
    String Description = Target.mStripType.GetLCDAbreviation() + " " + (Target.mChannelNumber + 1);
    // A whole channel has an empty label, so its description is just the strip abbreviation and
    // number.
    return Target.mTargetType.mLabel.isEmpty() ? Description : Description + " " + Target.mTargetType.mLabel;
  }

  /**
   * The code ordinal, then for the OK codes the status text as a C string.
   */
  private void SendResult(eCopyPasteErrorCode ErrorCode, String Text)
  {
    mMessage.mConnectionId = 0xFFFF;
    mMessage.mDestination = 0xFFFF;
    mMessage.mSource = mHandle;
    mMessage.mMethod = cCopyPasteResetManagerMess.M_ACTION_ERROR_CODE;
    // One byte for the code, the text from byte 1, and one for the terminating zero: "Copied IP 3
    // PEQ" is 15 characters and gives 17 bytes.
    mMessage.SetLength((Text == null) ? 1 : Text.length() + 2);
    mMessage.SetDataBufferBYTE(ErrorCode.ordinal(), 0);
    if (Text != null)
    {
      mMessage.SetDataBufferAsString(Text, 1);
    }
    InformOtherObjects(mMessage);
  }
}
