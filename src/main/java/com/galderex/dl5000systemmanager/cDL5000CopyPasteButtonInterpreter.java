/*
 * Turns copy, paste and reset button holds on the control surface, together with channel-strip and
 * processor-section select presses, into five-byte commands for the copy/paste/reset manager, and
 * shows the outcome as status-bar text. The constructor queues parameter links so that surface
 * switches arrive in EntrypointMessage under fixed method numbers, and so that this object's
 * command methods reach the manager and the manager's replies come back. A held button is recorded
 * in mButtonDown; while one is held, select presses fill the mTarget* fields and SendCommand
 * broadcasts them. The channel last reported by the bank switcher manager is kept in the mChannel*
 * fields and is used as the target for processor-section presses. EntrypointMessage must set
 * mTargetType before calling each handler, because the handlers read it to decide what is allowed
 * and what is sent.
 */
package com.galderex.dl5000systemmanager;

import com.galderex.ahnet.cAHNetMessage;
import com.galderex.ahnet.cNetObject;
import com.galderex.ahnet.cParameterLinkingCommand;
import com.galderex.ilive.cBankSwitcherMess;
import com.galderex.ilive.cCopyPasteResetManager;
import com.galderex.ilive.cMixConfigurationSettings;
import com.galderex.ilive.cStageBoxDiscoveryObject;
import com.galderex.ilive.cStripConfig;
import com.galderex.ilive.ciLiveIdentity;

/**
 * Inherits mAHNet, mMessage and mTraceManager from cNetObject; receives messages through
 * EntrypointMessage and sends them through InformOtherObjects, with status text and commands
 * sharing the one mMessage buffer.
 */
public class cDL5000CopyPasteButtonInterpreter extends cNetObject 
{
    /**
     * Shown for 1500 ms when a copy, paste or reset switch arrives while the discovery object
     * reports that strip select is controlled from Java.
     */
    private static final String CPR_DISABLED_MESSAGE = "Copy/Paste/Reset Disabled In This Page";
    
    /**
     * Tracks which command button is held. A button can claim this state only from NO_BUTTON_DOWN,
     * so at most one is held at a time.
     */
    private enum eCommandButtonDown
    {
        COPY_BUTTON_DOWN,
        PASTE_BUTTON_DOWN,
        RESET_BUTTON_DOWN,
        NO_BUTTON_DOWN
    }
    private final String COPY_FORMAT_STRING = "Copied %s";
    private final String PASTE_FORMAT_STRING = "Pasted %s to %s";
    private final String RESET_FORMAT_STRING = "Reset %s";

    /**
     * Turns the error codes from manager replies, and from local eligibility checks, into
     * status-bar text in CPRError.
     */
    private cDL5000CopyPasteResetErrorMap mErrorMap;

    /**
     * Set by CopiedOK to the reply text from its first space onward. While it is empty, holding
     * paste shows PASTE_HELD_MESSAGE instead of the copied text.
     */
    private String mCopiedObject = "";
    private String mPastedObject = "";
    private String mResetObject = "";
    private String mCopyHeldMessage = new String("Copy ...");
	/**
	 * Held-button prompts that DoStatusMessageOnButtonPress shows while no target type is chosen.
	 */
	private final String COPY_HELD_MESSAGE = "Copy ...";
	private final String PASTE_HELD_MESSAGE = "No Objects Held In Memory";
	private final String RESET_HELD_MESSAGE = "Reset ...";

    /**
     * Last text from a manager reply or from the error map, kept after it has been shown.
     */
    private String mInfoMessage ="";
    /**
     * Channel currently selected on the surface, decoded by ChannelSelected from method 32771;
     * processor-section presses copy these fields into the target fields.
     */
    private int mChannelNumber;
    private cMixConfigurationSettings.eiDRLiveChannelType     mChannelType;
    private cMixConfigurationSettings.eChannelStripType       mChannelStripType;
    private boolean                 mStereo;
    /**
     * Target fields that SendCommand writes into bytes 0 to 3 of each command; strip presses,
     * processor presses and ChannelSelected all overwrite them.
     */
    private int                     mTargetChannelNumber;
    private cMixConfigurationSettings.eiDRLiveChannelType  	mTargetChannelType;
    private cMixConfigurationSettings.eChannelStripType   	mTargetChannelStripType;
    private boolean					mTargetStereo;
    /**
     * Kind of data the next command acts on, sent as byte 4. DoStatusMessageOnButtonPress only
     * writes held-button text while this is TARGETTYPE_NONE.
     */
    private cCopyPasteResetManager.eTargetDataType         mTargetType = cCopyPasteResetManager.eTargetDataType.TARGETTYPE_NONE;

    /**
     * Gate for every select handler: with NO_BUTTON_DOWN, presses update state at most and never
     * send a command.
     */
    private eCommandButtonDown      mButtonDown;
    private cDL5000SystemManager                   mDL5000SystemManager;
    private cStageBoxDiscoveryObject                       mStageBoxDiscObj;
    

    /**
     * Stores the system manager and stage box discovery object first, because both link-building
     * calls read the system manager. Then it queues surface links and manager links and starts
     * with no button held.
     */
    public cDL5000CopyPasteButtonInterpreter(cDL5000SystemManager DL5000SystemManager, String ObjectName)
    {
        // The name passed here is the path that every link built below uses as this object's end,
        // through GetObjectName.
        super( DL5000SystemManager.GetAHNet(), ObjectName, 44, false, DL5000SystemManager.GetTraceManager());

        mDL5000SystemManager = DL5000SystemManager;
        // Cached for the mix-configuration counts that ChannelSelectSwitchPressed uses to decide
        // whether a pressed strip exists.
        mStageBoxDiscObj = mDL5000SystemManager.GetStageBoxDiscoveryObject();
        mErrorMap = new cDL5000CopyPasteResetErrorMap();
        
        // Surface-to-this-object links are queued first, then the links between this object and
        // the copy/paste/reset manager.
        CreateSurfaceAssignments(0);
        CreateCopyPasteResetAssignments(0);
        
        mButtonDown = eCommandButtonDown.NO_BUTTON_DOWN;
    }
    
    /**
     * Queues one link per surface source. Each destination parameter is a method number that
     * EntrypointMessage handles, so changing a number here needs the matching case changed there.
     * A single ParameterLinkingCommand is refilled field by field before each AddLinkCommandToList
     * call, so any field not reassigned keeps the value from the previous link.
     */
    public void CreateSurfaceAssignments(int RemoveLinks)
    {
        String HostName;
        cParameterLinkingCommand ParameterLinkingCommand;

        // Every source path is this host name followed directly by the object name, with no
        // separator added.
        HostName = mDL5000SystemManager.GetDL5000DiscoveryObject().GetHostName();

        ParameterLinkingCommand = new cParameterLinkingCommand();

        // Link With Left Bank Controller
        ParameterLinkingCommand.mSourcePath = HostName + "Channel Left Bank Switcher";
        // Parameter 32768 of the left, middle and right bank switchers lands on 32768, 32769 and
        // 32770. EntrypointMessage treats these as channel-strip presses on LEFT_BANK, MIDDLE_BANK
        // and RIGHT_BANK with target type TARGETTYPE_CHANNEL.
        ParameterLinkingCommand.mSourceParameter = 32768;
        ParameterLinkingCommand.mDestinationPath = GetObjectName();
        ParameterLinkingCommand.mDestinationParameter = 32768;
        ParameterLinkingCommand.mSyncToSource = 0;
        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);

        // Link With Middle Bank Controller
        ParameterLinkingCommand.mSourcePath = HostName + "Channel Middle Bank Switcher";
        ParameterLinkingCommand.mSourceParameter = 32768;
        ParameterLinkingCommand.mDestinationPath = GetObjectName();
        ParameterLinkingCommand.mDestinationParameter = 32769;
        ParameterLinkingCommand.mSyncToSource = 0;
        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);

        // Link With Right Bank Controller
        ParameterLinkingCommand.mSourcePath = HostName + "Channel Right Bank Switcher";
        ParameterLinkingCommand.mSourceParameter = 32768;
        ParameterLinkingCommand.mDestinationPath = GetObjectName();
        ParameterLinkingCommand.mDestinationParameter = 32770;
        ParameterLinkingCommand.mSyncToSource = 0;
        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);

        // Link With Bank Switcher Manager
        ParameterLinkingCommand.mSourcePath = HostName + "Bank Switcher Manager"; 
        // The bank switcher manager's parameter 32773 arrives as method 32771, which
        // ChannelSelected decodes into the currently selected channel. This is the only link here
        // with mSyncToSource set to 255.
        ParameterLinkingCommand.mSourceParameter = 32773;
        ParameterLinkingCommand.mDestinationPath = GetObjectName();
        ParameterLinkingCommand.mDestinationParameter = 32771;
        ParameterLinkingCommand.mSyncToSource = 255;
        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);

        // Link With Left Bank Controller For Mix Assignement Selections
        ParameterLinkingCommand.mSourcePath = HostName + "Channel Left Bank Switcher";
        // Each bank switcher's parameter 32771 lands on 32772, 32773 or 32774, which
        // EntrypointMessage treats as mix presses with target type TARGETTYPE_MIX_ASSIGNMENTS.
        ParameterLinkingCommand.mSourceParameter = 32771;
        ParameterLinkingCommand.mDestinationPath = GetObjectName();
        ParameterLinkingCommand.mDestinationParameter = 32772;
        ParameterLinkingCommand.mSyncToSource = 0;
        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);

        // Link With Middle Bank Controller For Mix Assignement Selections
        ParameterLinkingCommand.mSourcePath = HostName + "Channel Middle Bank Switcher";
        ParameterLinkingCommand.mSourceParameter = 32771;
        ParameterLinkingCommand.mDestinationPath = GetObjectName();
        ParameterLinkingCommand.mDestinationParameter = 32773;
        ParameterLinkingCommand.mSyncToSource = 0;
        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);

        // Link With Right Bank Controller For Mix Assignement Selections
        ParameterLinkingCommand.mSourcePath = HostName + "Channel Right Bank Switcher";
        ParameterLinkingCommand.mSourceParameter = 32771;
        ParameterLinkingCommand.mDestinationPath = GetObjectName();
        ParameterLinkingCommand.mDestinationParameter = 32774;
        ParameterLinkingCommand.mSyncToSource = 0;
        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);

        // Brings mSyncToSource back to 0 for all of the remaining links.
        ParameterLinkingCommand.mSyncToSource = 0;
        // Link With Preamp Section
        ParameterLinkingCommand.mSourceParameter = 32768;
        // The Gain select switch arrives as 32775, and HardwarePreampSwitchPressed chooses between
        // the combined preamp target and the digital attenuation target.
        ParameterLinkingCommand.mDestinationParameter = 32775;
        ParameterLinkingCommand.mSourcePath = HostName + "Control Surface" + " " + "Gain" + " " + "Select Switch";
        ParameterLinkingCommand.mDestinationPath = GetObjectName();
        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);

        // Link With HPF Section
        ParameterLinkingCommand.mSourceParameter = 32768;
        // Each processor-section select switch gets its own method number (HPF 32778, Gate 32780
        // up to Limiter side chain 32786), and EntrypointMessage maps each one to one
        // TARGETTYPE_PROC_* value.
        ParameterLinkingCommand.mDestinationParameter = 32778;
        ParameterLinkingCommand.mSourcePath = HostName + "Control Surface" + " " + "HPF" + " " + "Select Switch";
        ParameterLinkingCommand.mDestinationPath = GetObjectName();
        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);

        // Link With Gate Section
        ParameterLinkingCommand.mSourceParameter = 32768;
        ParameterLinkingCommand.mDestinationParameter = 32780;
        ParameterLinkingCommand.mSourcePath = HostName + "Control Surface" + " " + "Gate" + " " + "Select Switch";
        ParameterLinkingCommand.mDestinationPath = GetObjectName();
        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);

        // Link With Gate Side Chain Section
        ParameterLinkingCommand.mSourceParameter = 32768;
        ParameterLinkingCommand.mDestinationParameter = 32781;
        ParameterLinkingCommand.mSourcePath = HostName + "Control Surface" + " " + "Gate Side Chain" + " " + "Select Switch";
        ParameterLinkingCommand.mDestinationPath = GetObjectName();
        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);

        // Link With PEQ Section
        ParameterLinkingCommand.mSourceParameter = 32768;
        ParameterLinkingCommand.mDestinationParameter = 32782;
        ParameterLinkingCommand.mSourcePath = HostName + "Control Surface" + " " + "PEQ" + " " + "Select Switch";
        ParameterLinkingCommand.mDestinationPath = GetObjectName();
        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);

        // Link With Compressor Section
        ParameterLinkingCommand.mSourceParameter = 32768;
        ParameterLinkingCommand.mDestinationParameter = 32783;
        ParameterLinkingCommand.mSourcePath = HostName + "Control Surface" + " " + "Compressor" + " " + "Select Switch";
        ParameterLinkingCommand.mDestinationPath = GetObjectName();
        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
        
        // Link With Compressor Side Chain Section
        ParameterLinkingCommand.mSourceParameter = 32768;
        ParameterLinkingCommand.mDestinationParameter = 32784;
        ParameterLinkingCommand.mSourcePath = HostName + "Control Surface" + " " + "Compressor Side Chain" + " " + "Select Switch";
        ParameterLinkingCommand.mDestinationPath = GetObjectName();
        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);

        // Link With Limiter DeEss Section
        ParameterLinkingCommand.mSourceParameter = 32768;
        ParameterLinkingCommand.mDestinationParameter = 32785;
        ParameterLinkingCommand.mSourcePath = HostName + "Control Surface" + " " + "Limiter DeEss" + " " + "Select Switch";
        ParameterLinkingCommand.mDestinationPath = GetObjectName();
        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);

        // Link With Limiter Side Chain DeEss Section
        ParameterLinkingCommand.mSourceParameter = 32768;
        ParameterLinkingCommand.mDestinationParameter = 32786;
        ParameterLinkingCommand.mSourcePath = HostName + "Control Surface" + " " + "Limiter DeEss Side Chain" + " " + "Select Switch";
        ParameterLinkingCommand.mDestinationPath = GetObjectName();
        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
        
        // Receive Copy/Paste/Reset Button Presses
        ParameterLinkingCommand.mSourceParameter = 32768;
        // Copy, paste and reset switch states arrive as 32804, 32805 and 32806. EntrypointMessage
        // routes all three to HandleCopyPasteResetSwitches unless Java controls strip select.
        ParameterLinkingCommand.mDestinationParameter = 32804;
        ParameterLinkingCommand.mSourcePath = HostName + "Control Surface Copy Switch";
        ParameterLinkingCommand.mDestinationPath = GetObjectName();
        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);

        // Receive Copy/Paste/Reset Button Presses
        ParameterLinkingCommand.mSourceParameter = 32768;
        ParameterLinkingCommand.mDestinationParameter = 32805;
        ParameterLinkingCommand.mSourcePath = HostName + "Control Surface Paste Switch";
        ParameterLinkingCommand.mDestinationPath = GetObjectName();
        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);

        // Receive Copy/Paste/Reset Button Presses
        ParameterLinkingCommand.mSourceParameter = 32768;
        ParameterLinkingCommand.mDestinationParameter = 32806;
        ParameterLinkingCommand.mSourcePath = HostName + "Control Surface Reset Switch";
        ParameterLinkingCommand.mDestinationPath = GetObjectName();
        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
    }
    
    /**
     * Links this object's command methods 32807, 32808 and 32809 (chosen by SendCommand for copy,
     * paste and reset) to manager parameters 32768 to 32770. It also links the manager's parameter
     * 32771 back to method 32810, which EntrypointMessage passes to CPRResult. mSyncToSource is
     * set once and stays 0 for all four links.
     */
    public void CreateCopyPasteResetAssignments(int RemoveLinks)
    {
        String 					CPRManName;
        cParameterLinkingCommand 		ParameterLinkingCommand;
        
        CPRManName = mDL5000SystemManager.GetCopyPasteResetManager().GetObjectName();

        ParameterLinkingCommand = new cParameterLinkingCommand();
        ParameterLinkingCommand.mSyncToSource = 0;

        
        ParameterLinkingCommand.mSourcePath = GetObjectName();
        ParameterLinkingCommand.mSourceParameter = 32807;
        ParameterLinkingCommand.mDestinationPath = CPRManName;
        ParameterLinkingCommand.mDestinationParameter = 32768;
        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);

        ParameterLinkingCommand.mSourcePath = GetObjectName();
        ParameterLinkingCommand.mSourceParameter = 32808;
        ParameterLinkingCommand.mDestinationPath = CPRManName;
        ParameterLinkingCommand.mDestinationParameter = 32769;
        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);

        ParameterLinkingCommand.mSourcePath = GetObjectName();
        ParameterLinkingCommand.mSourceParameter = 32809;
        ParameterLinkingCommand.mDestinationPath = CPRManName;
        ParameterLinkingCommand.mDestinationParameter = 32770;
        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);

        // Reverse direction: the manager is the source here, so its replies reach this object's
        // EntrypointMessage.
        ParameterLinkingCommand.mSourcePath = CPRManName;
        ParameterLinkingCommand.mSourceParameter = 32771;
        ParameterLinkingCommand.mDestinationPath = GetObjectName();
        ParameterLinkingCommand.mDestinationParameter = 32810;
        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);  
    }
    
    

    
    /**
     * SetStatusBarMessage sends on method 32811. This link carries that method to parameter 32768
     * of the object named Status Bar Intermediate.
     */
    public void LinkToStatusBarInt()
    {
        cParameterLinkingCommand LinkingCommand = new cParameterLinkingCommand();
        LinkingCommand.mSourceParameter = 32811;
        LinkingCommand.mDestinationParameter = 32768;
        LinkingCommand.mSourcePath = GetObjectName();
        LinkingCommand.mDestinationPath = "Status Bar Intermediate";
        LinkingCommand.mSyncToSource = 0;
        mAHNet.GetSystemBuilder().AddLinkCommandToList(LinkingCommand, false); 
    }
    
    /**
     * Decodes a channel-selection message: byte 0 is an eChannelStripType ordinal and byte 1 the
     * channel number. It derives the coarse channel type and stereo flag from them, then copies
     * the result into the target fields so that a later processor press acts on this channel.
     */
    public void ChannelSelected(cAHNetMessage Message)
    {
        int             Offset = 0;
        int             Type;
        int             ChannelTypeNumber;
        
        Type = Message.GetDataBufferUBYTE(Offset); Offset++;
        // Guards the ordinal lookup; for example, a byte at or beyond the number of strip types
        // becomes UNUSED_CHANNEL instead of throwing ArrayIndexOutOfBoundsException.
        if ((Type < cMixConfigurationSettings.eChannelStripType.values().length) && (Type >= 0))
        {
            mChannelStripType = cMixConfigurationSettings.eChannelStripType.values()[Type];
        }
        else
        {
            mChannelStripType = cMixConfigurationSettings.eChannelStripType.UNUSED_CHANNEL;
        }
        // Group, aux, main, matrix, wedge and IEM strips all collapse to IDR_LIVE_MIX_CHANNEL.
        // Input, FX, FX return, DCA and unused strips each keep their own channel type.
        switch (mChannelStripType)
        {
            case INPUT_CHANNEL:
                mChannelType = cMixConfigurationSettings.eiDRLiveChannelType.IDR_LIVE_INPUT_CHANNEL;
                break;
            case UNUSED_CHANNEL:
                mChannelType = cMixConfigurationSettings.eiDRLiveChannelType.IDR_LIVE_UNUSED_CHANNEL;
                break;
            case MONO_FX_CHANNEL:
                mChannelType = cMixConfigurationSettings.eiDRLiveChannelType.IDR_LIVE_MONO_FX_CHANNEL;
                break;
            case STEREO_FX_CHANNEL:
                mChannelType = cMixConfigurationSettings.eiDRLiveChannelType.IDR_LIVE_STEREO_FX_CHANNEL;
                break;
            case FX_RETURN_CHANNEL:
                mChannelType = cMixConfigurationSettings.eiDRLiveChannelType.IDR_LIVE_FX_RETURN_CHANNEL;
                break;
            case DCA_CHANNEL:
                mChannelType = cMixConfigurationSettings.eiDRLiveChannelType.IDR_LIVE_DCA_CHANNEL;
                break;
            case MONO_GROUP_CHANNEL:
            case STEREO_GROUP_CHANNEL:
            case MONO_AUX_CHANNEL:
            case STEREO_AUX_CHANNEL:
            case MAIN_CHANNEL:
            case MONO_MATRIX_CHANNEL:
            case STEREO_MATRIX_CHANNEL:
            case MONO_WEDGE_CHANNEL:
            case STEREO_WEDGE_CHANNEL:
            case MONO_IEM_CHANNEL:
            case STEREO_IEM_CHANNEL:
                mChannelType = cMixConfigurationSettings.eiDRLiveChannelType.IDR_LIVE_MIX_CHANNEL;
                break;
            default:
                if (mTraceManager != null) mTraceManager.TraceError("Invalid Bankswitcher Channel Strip Type");
                mChannelType = cMixConfigurationSettings.eiDRLiveChannelType.IDR_LIVE_UNUSED_CHANNEL;
                break;
        }
        // ChannelTypeNumber and mChannelNumber both read byte 1, so the target number set below
        // equals the selected channel number.
        ChannelTypeNumber = Message.GetDataBufferUBYTE(Offset);
        mChannelNumber = Message.GetDataBufferUBYTE(Offset); Offset++;

		// Mono mix types, mono FX, DCA and main are never stereo, while stereo mix types, stereo
		// FX and FX returns always are. Input channels look up the input stereo configuration by
		// channel number.
		switch (mChannelStripType)
		{
			case MONO_GROUP_CHANNEL:
			case MONO_AUX_CHANNEL:
            case MONO_MATRIX_CHANNEL:
            case MONO_WEDGE_CHANNEL:
            case MONO_IEM_CHANNEL:
            case MONO_FX_CHANNEL:
            case DCA_CHANNEL:
            case MAIN_CHANNEL:
				mStereo = false;
				break;
			case INPUT_CHANNEL:
    			mStereo = mDL5000SystemManager.GetInputConfigurationSettingsForAllInputChannels().mIPStereoConfigurationData.isChannelStereo(mChannelNumber);
				break;
			case STEREO_GROUP_CHANNEL:
			case STEREO_AUX_CHANNEL:
            case STEREO_MATRIX_CHANNEL:
            case STEREO_WEDGE_CHANNEL:
            case STEREO_IEM_CHANNEL:
            case STEREO_FX_CHANNEL:
            case FX_RETURN_CHANNEL:
				mStereo = true;
				break;
            case UNUSED_CHANNEL:
                mStereo = false;
                break;
			default:
                mStereo = false;
                if (mTraceManager != null) mTraceManager.TraceError("Invalid Bankswitcher channel type");
				break;
		}
        // Makes the selected channel the default target. A strip press handled by
        // ChannelSelectSwitchPressed replaces it only for that command.
        mTargetChannelNumber = ChannelTypeNumber;
        mTargetChannelStripType = mChannelStripType;
        mTargetChannelType = mChannelType;
        mTargetStereo = mStereo;
    }
    
    /**
     * Acts only while copy, paste or reset is held. Reads layer (byte 0) and strip number (byte
     * 1), looks up that strip's configuration for the given bank, rejects strips that do not exist
     * or cannot take the current target type, then fills the target fields and sends. It relies on
     * EntrypointMessage having set mTargetType to TARGETTYPE_CHANNEL or TARGETTYPE_MIX_ASSIGNMENTS
     * beforehand.
     */
    public void ChannelSelectSwitchPressed(cAHNetMessage Message, cBankSwitcherMess.eBank Bank)
    {
        cStripConfig StripConfig;
        int Offset = 0;
        int Layer;
        int StripNumber;
        boolean ChannelExists = true;
        
        if (mButtonDown == eCommandButtonDown.NO_BUTTON_DOWN) return;
        
        Layer = Message.GetDataBufferUBYTE(Offset); Offset++;
        StripNumber = Message.GetDataBufferUBYTE(Offset);
        StripConfig = mDL5000SystemManager.GetDL5000DiscoveryObject().GetChannelStripConfiguration(Bank, Layer, StripNumber);
        // Check if this channel exists
        if (StripConfig.mChannelStripType.IsMixesChannelType() == true)
        {
        	// A mix strip exists only if its number is below the configured count for its type;
        	// with 4 configured, strip numbers 0 to 3 pass and number 4 is dropped.
        	if (StripConfig.mChannelNumber >= mStageBoxDiscObj.GetMixConfiguration().mMixConfigurationData.GetNumberOfMixesChannelDataForChannelStripType(StripConfig.mChannelStripType))
        	{
        		ChannelExists = false;
        	}
        }
        else if (StripConfig.mChannelStripType == cMixConfigurationSettings.eChannelStripType.FX_RETURN_CHANNEL)
        {
        	// FX return strips numbered 8 or higher are treated as absent.
        	if (StripConfig.mChannelNumber >= 8)
        	{
        		ChannelExists = false;
        	}
        }
        else if (StripConfig.mChannelStripType == cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL)
        {
        	// Input strips numbered 64 or higher count only when the SLAVE_1 stage box is present.
        	if (StripConfig.mChannelNumber >= 64)
        	{
        		if (!mDL5000SystemManager.IsStageBoxPresent(ciLiveIdentity.eMultiBoxMixRackType.SLAVE_1))
        		{
        			ChannelExists = false;
        		}
        	}
        }
        // A strip that does not exist is dropped with no status message, unlike the eligibility
        // failures below, which report through CPRError.
        if (ChannelExists == false) return;
        
        // Set before the switch so that the monitor-type check further down tests the pressed
        // strip, not the previously selected one.
        mTargetChannelStripType = StripConfig.mChannelStripType;
        switch (StripConfig.mChannelStripType)
        {
            case INPUT_CHANNEL:
                mTargetChannelType = cMixConfigurationSettings.eiDRLiveChannelType.IDR_LIVE_INPUT_CHANNEL;
                break;
            case MONO_FX_CHANNEL:
                mTargetChannelType = cMixConfigurationSettings.eiDRLiveChannelType.IDR_LIVE_MONO_FX_CHANNEL;
                break;
            case STEREO_FX_CHANNEL:
                mTargetChannelType = cMixConfigurationSettings.eiDRLiveChannelType.IDR_LIVE_STEREO_FX_CHANNEL;
                break;
            case FX_RETURN_CHANNEL:
                mTargetChannelType = cMixConfigurationSettings.eiDRLiveChannelType.IDR_LIVE_FX_RETURN_CHANNEL;
                break;
            case DCA_CHANNEL:
                mTargetChannelType = cMixConfigurationSettings.eiDRLiveChannelType.IDR_LIVE_DCA_CHANNEL;
                break;
            case MONO_GROUP_CHANNEL:
            case STEREO_GROUP_CHANNEL:
            case MONO_AUX_CHANNEL:
            case STEREO_AUX_CHANNEL:
            case MONO_MATRIX_CHANNEL:
            case STEREO_MATRIX_CHANNEL:
            case MONO_WEDGE_CHANNEL:
            case STEREO_WEDGE_CHANNEL:
            case MONO_IEM_CHANNEL:
            case STEREO_IEM_CHANNEL:
                mTargetChannelType = cMixConfigurationSettings.eiDRLiveChannelType.IDR_LIVE_MIX_CHANNEL;
                break;
            case MAIN_CHANNEL:
                // Main Channel Is Not Included In Mix Assignments
                if ((mTargetType == cCopyPasteResetManager.eTargetDataType.TARGETTYPE_MIX_ASSIGNMENTS) && 
                    (mButtonDown != eCommandButtonDown.RESET_BUTTON_DOWN))
                {
                    CPRError(cCopyPasteResetManager.eCopyPasteErrorCode.CHANNEL_NOT_INCLUDED_IN_CPR);
                    return;
                }
                // Reached for channel-data presses, or for a reset while the target type is mix
                // assignments; in both cases main is treated as a mix channel.
                mTargetChannelType = cMixConfigurationSettings.eiDRLiveChannelType.IDR_LIVE_MIX_CHANNEL;
                break;
            case UNUSED_CHANNEL:
                // An unused strip ends the press with no command and no status text.
                return;
            default:
                if (mTraceManager != null) mTraceManager.TraceError("Invalid Bankswitcher Channel Strip Type");
                mTargetChannelType = cMixConfigurationSettings.eiDRLiveChannelType.IDR_LIVE_UNUSED_CHANNEL;
                break;
        }
        // DCA strips take part only in mix assignments; a DCA press with the channel target type
        // reports CHANNEL_NOT_INCLUDED_IN_CPR and sends nothing.
        if ((mTargetChannelType == cMixConfigurationSettings.eiDRLiveChannelType.IDR_LIVE_DCA_CHANNEL) &&
            (mTargetType != cCopyPasteResetManager.eTargetDataType.TARGETTYPE_MIX_ASSIGNMENTS))
        {
            CPRError(cCopyPasteResetManager.eCopyPasteErrorCode.CHANNEL_NOT_INCLUDED_IN_CPR);
            return;
        }
        // Check if the channel strip type is one of the monitor types, and if there is a monitor output 
        // configured for that type
        if ((mTargetType == cCopyPasteResetManager.eTargetDataType.TARGETTYPE_CHANNEL) &&
            (mTargetChannelStripType.IsMonitorType() == true))
        {
            // For channel data, a monitor-type strip is rejected when zero mixes of that type are
            // configured.
            if (mStageBoxDiscObj.GetMixConfiguration().mMixConfigurationData.GetNumberOfMixesChannelDataForChannelStripType(mTargetChannelStripType) == 0)
            {
                CPRError(cCopyPasteResetManager.eCopyPasteErrorCode.CHANNEL_NOT_INCLUDED_IN_CPR);
                return;
            }            
        }
        // If the processor section targets FX channels, clear the target type
        // but do not ignore the button press
        if ((mTargetType == cCopyPasteResetManager.eTargetDataType.TARGETTYPE_CHANNEL) &&
            ((mTargetChannelType == cMixConfigurationSettings.eiDRLiveChannelType.IDR_LIVE_MONO_FX_CHANNEL) ||
             (mTargetChannelType == cMixConfigurationSettings.eiDRLiveChannelType.IDR_LIVE_STEREO_FX_CHANNEL)))
        {
        	// The command is still sent, with byte 4 holding TARGETTYPE_NONE's ordinal.
        	mTargetType = cCopyPasteResetManager.eTargetDataType.TARGETTYPE_NONE;
        }
        
        // Mix and non-mix channel types both pass the strip's channel number
        if ((mTargetChannelType == cMixConfigurationSettings.eiDRLiveChannelType.IDR_LIVE_INPUT_CHANNEL) ||
            (mTargetChannelType == cMixConfigurationSettings.eiDRLiveChannelType.IDR_LIVE_FX_RETURN_CHANNEL) ||
            (mTargetChannelType == cMixConfigurationSettings.eiDRLiveChannelType.IDR_LIVE_DCA_CHANNEL) ||
            ((mTargetChannelType == cMixConfigurationSettings.eiDRLiveChannelType.IDR_LIVE_MONO_FX_CHANNEL) ||
             (mTargetChannelType == cMixConfigurationSettings.eiDRLiveChannelType.IDR_LIVE_STEREO_FX_CHANNEL)))
        {
            mTargetChannelNumber = StripConfig.mChannelNumber;
        }
        else
        {
            mTargetChannelNumber = StripConfig.mChannelNumber;
        }
        // Same stereo rules as ChannelSelected, but applied to the pressed strip. Input channels
        // are looked up by mTargetChannelNumber, so it must be set before this switch.
        switch (StripConfig.mChannelStripType)
        {
            case MONO_GROUP_CHANNEL:
            case MONO_AUX_CHANNEL:
            case MONO_MATRIX_CHANNEL:
            case MONO_WEDGE_CHANNEL:
            case MONO_IEM_CHANNEL:
            case MONO_FX_CHANNEL:
            case DCA_CHANNEL:
            case MAIN_CHANNEL:
                mTargetStereo = false;
                break;
            case INPUT_CHANNEL:
                mTargetStereo = mDL5000SystemManager.GetInputConfigurationSettingsForAllInputChannels().mIPStereoConfigurationData.isChannelStereo(mTargetChannelNumber);
                break;
            case STEREO_GROUP_CHANNEL:
            case STEREO_AUX_CHANNEL:
            case STEREO_MATRIX_CHANNEL:
            case STEREO_WEDGE_CHANNEL:
            case STEREO_IEM_CHANNEL:
            case STEREO_FX_CHANNEL:
            case FX_RETURN_CHANNEL:
                mTargetStereo = true;
                break;
            case UNUSED_CHANNEL:
                mTargetStereo = false;
                break;
            default:
                mTargetStereo = false;
                if (mTraceManager != null) mTraceManager.TraceError("Invalid Bankswitcher channel type");
                break;
        }
        // Only reached once every check has passed and all five target fields match the pressed
        // strip.
        SendCommand();
    }

    /**
     * Takes the same path as a channel-strip press. The only difference is the
     * TARGETTYPE_MIX_ASSIGNMENTS target type set by EntrypointMessage, which changes whether main
     * and DCA strips are allowed.
     */
    public void MixSwitchPressed(cAHNetMessage Message, cBankSwitcherMess.eBank Bank)
    {
        ChannelSelectSwitchPressed(Message, Bank);
    }

    /**
     * Byte 0 is the switch state. With no command button held, a release clears the target type
     * and refreshes the status, and a press does nothing. With a button held, a release clears the
     * target type, and a press targets the currently selected channel with the processor target
     * type the caller already set.
     */
    public void ProcSelectSwitchPressed(cAHNetMessage Message)
    {
        boolean SwitchOn;
        
        SwitchOn = Message.GetDataBufferBOOLEAN(0);
        if (mButtonDown == eCommandButtonDown.NO_BUTTON_DOWN) 
        {
            // Trace: nothing held, switch released → mTargetType becomes TARGETTYPE_NONE →
            // DoStatusMessageOnButtonPress takes its no-button branch and sends empty status text.
            if (SwitchOn == false)
            {
                mTargetType = cCopyPasteResetManager.eTargetDataType.TARGETTYPE_NONE;
                DoStatusMessageOnButtonPress();
            }
            return;
        }
        if (SwitchOn == false)
        {
            
            mTargetType = cCopyPasteResetManager.eTargetDataType.TARGETTYPE_NONE;
        }
        else
        {
            // Uses the channel last reported through method 32771, because a processor-section
            // switch carries no channel of its own.
            mTargetChannelNumber = mChannelNumber;
            mTargetChannelStripType = mChannelStripType;
            mTargetChannelType = mChannelType;
            mTargetStereo = mStereo;
            SendCommand();
        }
    }

    /**
     * Asks the copy/paste/reset manager, through AccessPreAmp, whether the selected channel's
     * preamp can be accessed. True selects TARGETTYPE_PA_COMBINED and false TARGETTYPE_PA_DIG_ATT;
     * both then follow the normal processor-select path with this message's switch state.
     */
    private void HardwarePreampSwitchPressed(cAHNetMessage Message)
    {
        boolean DoPA;
        
        DoPA = mDL5000SystemManager.GetCopyPasteResetManager().AccessPreAmp(mChannelStripType, mChannelNumber);
        if (DoPA == true)
        {
            mTargetType = cCopyPasteResetManager.eTargetDataType.TARGETTYPE_PA_COMBINED;
            ProcSelectSwitchPressed(Message);
        }
        else
        {
            mTargetType = cCopyPasteResetManager.eTargetDataType.TARGETTYPE_PA_DIG_ATT;
            ProcSelectSwitchPressed(Message);
        }
    }

    /**
     * Same gating as ProcSelectSwitchPressed, but the switch state and the whole target come from
     * the arguments rather than from the message and the selected channel. Unlike the hardware
     * path, mTargetType is only written on a press while a button is held.
     */
    private void SoftwareProcSelectSwitchPressed(boolean SwitchOn, 
                                                 cCopyPasteResetManager.eTargetDataType TargetDataType, 
                                                 int ChannelNumber, 
                                                 cMixConfigurationSettings.eChannelStripType StripType,    
                                                 cMixConfigurationSettings.eiDRLiveChannelType iDRChannelType,
                                                 boolean Stereo)
    {
        if (mButtonDown == eCommandButtonDown.NO_BUTTON_DOWN) 
        {
            if (SwitchOn == false)
            {
                mTargetType = cCopyPasteResetManager.eTargetDataType.TARGETTYPE_NONE;
                DoStatusMessageOnButtonPress();
            }
            return;
        }
        if (SwitchOn == false)
        {
            
            mTargetType = cCopyPasteResetManager.eTargetDataType.TARGETTYPE_NONE;
        }
        else
        {
            mTargetType = TargetDataType;
            mTargetChannelNumber = ChannelNumber;
            mTargetChannelStripType = StripType;
            mTargetChannelType = iDRChannelType;
            mTargetStereo = Stereo;
            SendCommand();
        }
    }

    /**
     * Byte 0 above zero means the switch is down. A button claims mButtonDown only when nothing is
     * held, and releases it only if it is the holder. For example: Copy down → COPY_BUTTON_DOWN;
     * Paste down → still COPY; Paste up → still COPY; Copy up → NO_BUTTON_DOWN.
     */
    private void HandleCopyPasteResetSwitches(cAHNetMessage  Message)
    {
        boolean ButtonDown;

        ButtonDown = Message.GetDataBufferUBYTE(0) > 0;
        switch (Message.mMethod)
        {
            case 32804:
                if (mButtonDown == eCommandButtonDown.COPY_BUTTON_DOWN)
                {
                    if (!ButtonDown)
                    {
                        mButtonDown = eCommandButtonDown.NO_BUTTON_DOWN;
                    }
                }
                else if (mButtonDown == eCommandButtonDown.NO_BUTTON_DOWN)
                {
                    if (ButtonDown)
                    {
                        mButtonDown = eCommandButtonDown.COPY_BUTTON_DOWN;
                    }
                }
                // Any edge of these switches clears the channel and mix-assignment target types so
                // that DoStatusMessageOnButtonPress, which needs TARGETTYPE_NONE, shows the held
                // prompt. Processor target types are kept, so the status bar is left as it is.
                if ((mTargetType == cCopyPasteResetManager.eTargetDataType.TARGETTYPE_CHANNEL) ||
                    (mTargetType == cCopyPasteResetManager.eTargetDataType.TARGETTYPE_MIX_ASSIGNMENTS))
                {
                    mTargetType = cCopyPasteResetManager.eTargetDataType.TARGETTYPE_NONE;
                }
                break;
                
            case 32805:
                if (mButtonDown == eCommandButtonDown.PASTE_BUTTON_DOWN)
                {
                    if (!ButtonDown)
                    {
                        mButtonDown = eCommandButtonDown.NO_BUTTON_DOWN;
                    }
                }
                else if (mButtonDown == eCommandButtonDown.NO_BUTTON_DOWN)
                {
                    if (ButtonDown)
                    {
                        mButtonDown = eCommandButtonDown.PASTE_BUTTON_DOWN;
                    }
                }
                if ((mTargetType == cCopyPasteResetManager.eTargetDataType.TARGETTYPE_CHANNEL) ||
                    (mTargetType == cCopyPasteResetManager.eTargetDataType.TARGETTYPE_MIX_ASSIGNMENTS))
                {
                    mTargetType = cCopyPasteResetManager.eTargetDataType.TARGETTYPE_NONE;
                }
                break;

            case 32806:
                if (mButtonDown == eCommandButtonDown.RESET_BUTTON_DOWN)
                {
                    if (!ButtonDown)
                    {
                        mButtonDown = eCommandButtonDown.NO_BUTTON_DOWN;
                    }
                }
                else if (mButtonDown == eCommandButtonDown.NO_BUTTON_DOWN)
                {
                    if (ButtonDown)
                    {
                        mButtonDown = eCommandButtonDown.RESET_BUTTON_DOWN;
                    }
                }
                if ((mTargetType == cCopyPasteResetManager.eTargetDataType.TARGETTYPE_CHANNEL) ||
                    (mTargetType == cCopyPasteResetManager.eTargetDataType.TARGETTYPE_MIX_ASSIGNMENTS))
                {
                    mTargetType = cCopyPasteResetManager.eTargetDataType.TARGETTYPE_NONE;
                }
                break;
        }
        // Runs after every copy, paste or reset edge, including ignored ones, so the status bar
        // follows the state as it stands now.
        DoStatusMessageOnButtonPress();
    }
    
    /**
     * Builds the five-byte command: channel type ordinal, strip type ordinal, channel number,
     * stereo flag, target type ordinal. The ordinals are the values sent, so reordering any of
     * these enums changes what the manager receives.
     */
    private void SendCommand()
    {
        int Offset = 0;
        
        mMessage.SetLength(5);
        mMessage.SetDataBufferBYTE(mTargetChannelType.ordinal(), Offset); Offset++;
        mMessage.SetDataBufferBYTE(mTargetChannelStripType.ordinal(), Offset); Offset++;
        mMessage.SetDataBufferBYTE(mTargetChannelNumber, Offset); Offset++;
        mMessage.SetDataBufferBOOLEAN(mTargetStereo, Offset); Offset++;
        mMessage.SetDataBufferBYTE(mTargetType.ordinal(), Offset); Offset++;
        // Each caller returns early when nothing is held, so one of these three branches always
        // picks the method that CreateCopyPasteResetAssignments linked to the manager.
        if (mButtonDown == eCommandButtonDown.COPY_BUTTON_DOWN)
        {
            mMessage.mMethod = 32807;
        }
        else if (mButtonDown == eCommandButtonDown.PASTE_BUTTON_DOWN)
        {
            mMessage.mMethod = 32808;
        }
        else if (mButtonDown == eCommandButtonDown.RESET_BUTTON_DOWN)
        {
            mMessage.mMethod = 32809;
        }
        mMessage.mConnectionId = 65535;
        mMessage.mDestination = 65535;
        InformOtherObjects(mMessage);
    }

    /**
     * Writes status text only while no target type is chosen. Copy and reset show fixed prompts;
     * paste shows the last copied text, or PASTE_HELD_MESSAGE if nothing has been copied yet; no
     * button held clears the bar with an empty string.
     */
    private void DoStatusMessageOnButtonPress()
    {
        if (mTargetType == cCopyPasteResetManager.eTargetDataType.TARGETTYPE_NONE)
        {
            if (mButtonDown == eCommandButtonDown.COPY_BUTTON_DOWN)
            {
                SetStatusBarMessage(COPY_HELD_MESSAGE);
            }
            else if (mButtonDown == eCommandButtonDown.PASTE_BUTTON_DOWN)
            {
                if (mCopiedObject.length() == 0)
                {
                    SetStatusBarMessage(PASTE_HELD_MESSAGE);
                }
                else
                {
                    SetStatusBarMessage(mCopiedObject);
                }
            }
            else if (mButtonDown == eCommandButtonDown.RESET_BUTTON_DOWN)
            {
                SetStatusBarMessage(RESET_HELD_MESSAGE);
            }
            else
            {
                SetStatusBarMessage("");
            }
        }
    }
    
    
    
    /**
     * Byte 0 of a manager reply is an eCopyPasteErrorCode ordinal. The three OK codes go to
     * handlers that read the reply text from byte 1, and any other code is shown through CPRError.
     */
    private void CPRResult(cAHNetMessage Message)
    {
        cCopyPasteResetManager.eCopyPasteErrorCode ErrCode;
        
        ErrCode = cCopyPasteResetManager.eCopyPasteErrorCode.values()[Message.GetDataBufferUBYTE(0)];
        
        switch (ErrCode)
        {
            case COPY_OK:
                CopiedOK(Message);
                break;

            case PASTE_OK:
                PastedOK(Message);
                break;
                
            case RESET_OK:
                ResetOK(Message);
                break;
                
            default:
                CPRError(ErrCode);
                break;
        }
    }
    
    /**
     * Keeps the whole reply text and also the part from its first space onward, space included;
     * for example "ab cd" stores " cd" in mCopiedObject. The copied text is kept even when the
     * result arrives after the button is released, and the result is only shown while a button is
     * still held.
     */
    private void CopiedOK(cAHNetMessage Message)
    {
        int StartObject;
        
        mInfoMessage = Message.GetDataBufferAsString(1);
        StartObject = mInfoMessage.indexOf(" ");
        mCopiedObject = mInfoMessage.substring(StartObject, mInfoMessage.length());
        if (mButtonDown != eCommandButtonDown.NO_BUTTON_DOWN)
        {
            SetStatusBarMessage(mInfoMessage);
        }
    }
    
    /**
     * Stores the reply text and shows it only while a command button is still held, the same way
     * ResetOK does.
     */
    private void PastedOK(cAHNetMessage Message)
    {
        mInfoMessage = Message.GetDataBufferAsString(1);
        if (mButtonDown != eCommandButtonDown.NO_BUTTON_DOWN)
        {
            SetStatusBarMessage(mInfoMessage);
        }
    }
    
    /**
     * Same pattern as PastedOK; mInfoMessage is updated even when nothing is shown.
     */
    private void ResetOK(cAHNetMessage Message)
    {
        mInfoMessage = Message.GetDataBufferAsString(1);
        if (mButtonDown != eCommandButtonDown.NO_BUTTON_DOWN)
        {
            SetStatusBarMessage(mInfoMessage);
        }
    }
    
    /**
     * Errors are shown whatever the button state, unlike the OK replies.
     */
    private void CPRError(cCopyPasteResetManager.eCopyPasteErrorCode ErrCode)
    {
        mInfoMessage = mErrorMap.GetError(ErrCode);
        SetStatusBarMessage(mInfoMessage);
    }

    /**
     * A time of 0 means no duration field is appended to the status message.
     */
    private void SetStatusBarMessage(String StatusText)
    {
        SetStatusBarMessage(StatusText, 0);
    }

    /**
     * Fills the shared mMessage with method 32811. The text is written at offset 0 and takes one
     * byte more than its length, and when msTime is above 0 a four-byte LONG follows it. For
     * example, CPR_DISABLED_MESSAGE (38 characters) with 1500 gives length 1+38+4 = 43, with the
     * time at offset 39.
     */
    private void SetStatusBarMessage(String StatusText, int msTime)
    {
        int DataLength;
        
        mMessage.mConnectionId = 65535;
        mMessage.mDestination = 65535;
        mMessage.mMethod = 32811;
        if (StatusText == null)
        {
            mTraceManager.TraceError("Null StatusText in CopyPasteResetManager");
        }
        else
        {
            // The base length is the text length plus one, so an empty string still sends a
            // one-byte message.
            DataLength = 1 + StatusText.length();
            if (msTime > 0)
            {
                DataLength += 4;
            }
            mMessage.SetLength(DataLength);
            mMessage.SetDataBufferAsString(StatusText, 0);
            if (msTime > 0)
            {
                mMessage.SetDataBufferLONG(msTime, 1 + StatusText.length());
            }
            InformOtherObjects(mMessage);
        }
    }

    /**
     * Routes incoming methods to handlers. Wherever a handler reads mTargetType, it is set first,
     * so the assignment must stay before the call. Methods not listed go to cNetObject.
     */
    public void EntrypointMessage(cAHNetMessage Message)
    {
        int ProcessorNumber;
        
        switch (Message.mMethod)
        {
            case 32768:
                mTargetType = cCopyPasteResetManager.eTargetDataType.TARGETTYPE_CHANNEL;
                // Bank select presses set TARGETTYPE_CHANNEL, which the strip checks use to reject
                // DCA strips and unconfigured monitor strips.
                ChannelSelectSwitchPressed(Message, cBankSwitcherMess.eBank.LEFT_BANK);
                break;
                
            case 32769:
                mTargetType = cCopyPasteResetManager.eTargetDataType.TARGETTYPE_CHANNEL;
                ChannelSelectSwitchPressed(Message, cBankSwitcherMess.eBank.MIDDLE_BANK);
                break;
                
            case 32770:
                mTargetType = cCopyPasteResetManager.eTargetDataType.TARGETTYPE_CHANNEL;
                ChannelSelectSwitchPressed(Message, cBankSwitcherMess.eBank.RIGHT_BANK);
                break;	

            case 32771:
                ChannelSelected(Message);
                break;

            case 32772:
                // Mix presses set TARGETTYPE_MIX_ASSIGNMENTS, which allows DCA strips and rejects
                // main except on reset.
                mTargetType = cCopyPasteResetManager.eTargetDataType.TARGETTYPE_MIX_ASSIGNMENTS;
                MixSwitchPressed(Message, cBankSwitcherMess.eBank.LEFT_BANK);
                break;
                
            case 32773:
                mTargetType = cCopyPasteResetManager.eTargetDataType.TARGETTYPE_MIX_ASSIGNMENTS;
                MixSwitchPressed(Message, cBankSwitcherMess.eBank.MIDDLE_BANK);
                break;
                
            case 32774:
                mTargetType = cCopyPasteResetManager.eTargetDataType.TARGETTYPE_MIX_ASSIGNMENTS;
                MixSwitchPressed(Message, cBankSwitcherMess.eBank.RIGHT_BANK);
                break;	

            case 32775:
                HardwarePreampSwitchPressed(Message);
                break;

            case 32776:
                mTargetType = cCopyPasteResetManager.eTargetDataType.TARGETTYPE_PA_SOCKET;
                ProcSelectSwitchPressed(Message);
                break;

            case 32777:
                mTargetType = cCopyPasteResetManager.eTargetDataType.TARGETTYPE_PA_DIG_ATT;
                ProcSelectSwitchPressed(Message);
                break;
                
            case 32778:
                mTargetType = cCopyPasteResetManager.eTargetDataType.TARGETTYPE_PROC_HPF;
                ProcSelectSwitchPressed(Message);
                break;
                
            case 32780:
                mTargetType = cCopyPasteResetManager.eTargetDataType.TARGETTYPE_PROC_GATE;
                ProcSelectSwitchPressed(Message);
                break;
                
            case 32781:
                mTargetType = cCopyPasteResetManager.eTargetDataType.TARGETTYPE_PROC_GATE_SC;
                ProcSelectSwitchPressed(Message);
                break;
                
            case 32782:
                mTargetType = cCopyPasteResetManager.eTargetDataType.TARGETTYPE_PROC_PEQ;
                ProcSelectSwitchPressed(Message);
                break;
                
            case 32783:
                mTargetType = cCopyPasteResetManager.eTargetDataType.TARGETTYPE_PROC_COMP;
                ProcSelectSwitchPressed(Message);
                break;
                
            case 32784:
                mTargetType = cCopyPasteResetManager.eTargetDataType.TARGETTYPE_PROC_COMP_SC;
                ProcSelectSwitchPressed(Message);
                break;
                
            case 32785:
                mTargetType = cCopyPasteResetManager.eTargetDataType.TARGETTYPE_PROC_LIM;
                ProcSelectSwitchPressed(Message);
                break;
                
            case 32786:
                mTargetType = cCopyPasteResetManager.eTargetDataType.TARGETTYPE_PROC_LIM_SC;
                ProcSelectSwitchPressed(Message);
                break;
                
            case 32787:
                mTargetType = cCopyPasteResetManager.eTargetDataType.TARGETTYPE_PROC_GEQ;
                ProcSelectSwitchPressed(Message);
                break;
                
            // FX unit select switches
            case 32788:
            case 32789:
            case 32790:
            case 32791:
            case 32792:
            case 32793:
            case 32794:
            case 32795:
                // Turns the method into a unit index from 0 to 7; for example, 32791 − 32788 = 3.
                ProcessorNumber = Message.mMethod - 32788;
                SoftwareProcSelectSwitchPressed(Message.GetDataBufferBOOLEAN(0), 
                                                cCopyPasteResetManager.eTargetDataType.TARGETTYPE_FX_UNIT_DYNAMIC_FX,
                                                ProcessorNumber,
                                                cMixConfigurationSettings.eChannelStripType.UNUSED_CHANNEL,
                                                cMixConfigurationSettings.eiDRLiveChannelType.IDR_LIVE_UNUSED_CHANNEL,
                                                false);
                break;
                
            // FX return PEQ select switches
            case 32796:
            case 32797:
            case 32798:
            case 32799:
            case 32800:
            case 32801:
            case 32802:
            case 32803:
                // FX return PEQ switches give index 0 to 7 (32799 − 32796 = 3) and are always sent
                // as stereo FX return channels.
                ProcessorNumber = Message.mMethod - 32796;
                SoftwareProcSelectSwitchPressed(Message.GetDataBufferBOOLEAN(0), 
                                                cCopyPasteResetManager.eTargetDataType.TARGETTYPE_PROC_PEQ,
                                                ProcessorNumber,
                                                cMixConfigurationSettings.eChannelStripType.FX_RETURN_CHANNEL,
                                                cMixConfigurationSettings.eiDRLiveChannelType.IDR_LIVE_FX_RETURN_CHANNEL,
                                                true);
                break;
                
            case 32804:
            case 32805:
            case 32806:
                // While Java controls strip select, both presses and releases of these switches
                // are dropped before HandleCopyPasteResetSwitches, so mButtonDown does not change.
                if (mDL5000SystemManager.GetDL5000DiscoveryObject().IsJavaControllingStripSelect())
                {
                    // Ignore button press while strip select is controlled from Java
                    SetStatusBarMessage(CPR_DISABLED_MESSAGE, 1500); 
                    return;
                }
                HandleCopyPasteResetSwitches(Message);
                break;
                
            case 32810:
                // Replies arrive here through the manager-to-object link queued in
                // CreateCopyPasteResetAssignments.
                CPRResult(Message);
                break;
                
            default:
                super.EntrypointMessage(Message);
                break;
        }
    }
}
