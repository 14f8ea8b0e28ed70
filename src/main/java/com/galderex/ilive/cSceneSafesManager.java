/*
 * Routes scene-safe flags for inputs, FX returns, mixes, FX sends and DCAs either to per-stagebox
 * network objects or, for pre-amp safes, to the IO card of whichever unit feeds the channel. The
 * constructor builds one cSceneSafesNetObject per discovered stagebox in a two-slot array indexed
 * by slave number, and a slave-status listener later adds or removes entries as units come and go.
 * Setters and getters pick a slot (channel / 64 for inputs, slot 0 for everything else) and pass
 * the enum ordinal as the safe index. Changes reach UI listeners as cSceneSafeChangeEvent through
 * SceneSafeChanged or the slave listener.
 */
package com.galderex.ilive;

import com.galderex.common.cUtilityMethods;
import com.galderex.debugerrortrace.iTraceManager;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;

public class cSceneSafesManager
{

    /**
     * Per-input safe categories, each with a display name and two parameter bases. The ordinal,
     * not the base, is what SetInputSceneSafe and GetInputSceneSafe pass to the net object, so
     * inserting or reordering constants shifts the index sent for every later entry.
     */
    public enum eInputSafes
    {

        /**
         * PRE_AMP never reaches the net object; both the setter and the getter route it to an IO
         * card instead, which is why its bases are INVALID_LINK and TRIM, at ordinal 1, is the
         * first index actually sent.
         */
        PRE_AMP ("PreAmp",      INVALID_LINK,   INVALID_LINK),
        TRIM    ("Trim/Pol",    32768,  32832),
        STEREO_IMAGE("St Image", 32832, 32896),
        HPF     ("HPF",         32896,  32960),
        INSERT  ("Ins Attr",    32960,  33024),
        PEQ     ("PEQ",         33024,  33088),
        DYNAMICS("Dynamics",    33088, 33152),
        GAIN    ("Level",       33152,  33216),
        MUTE    ("Mute",        33216,  33280),
        IMAGE_CONTROLS("Image", 33280, 33344),
        ROUTING("Routing",      33344,  33408),
        DELAY   ("Delay",       33408,  33472),
        DIRECT_OUT("Dir Out",   33472,  33536),
        DCA     ("DCA" ,        33536,  33600),
        NAME_COLOUR("N & C",    33600,  33664);
        

        private String mName;
        /**
         * Front-end bases of consecutive constants step by exactly 64 from 32768 to 33600, so each
         * category owns one 64-wide block.
         */
        private int mFrontEndParameterBase;
        private int mBackEndParameterBase;

        eInputSafes (String Name, int FrontEndParameterBase, int BackendParameterBase )
        {
            mName = Name;
            mFrontEndParameterBase = FrontEndParameterBase;
            mBackEndParameterBase = BackendParameterBase;
        }

        @Override
        public String toString()
        {
            return mName;
        }

        public int GetFrontEndParameterStart()
        {
            return mFrontEndParameterBase;
        }
        public int GetFrontEndParameterEnd()
        {
            // Adds the 64-wide block width to the start; for TRIM 32768 + 64 = 32832, which is
            // exactly STEREO_IMAGE's start, so adjacent blocks abut. For PRE_AMP this gives -255 +
            // 64 = -191, a meaningless value, so callers must not use it for that constant.
            return mFrontEndParameterBase + 64;
        }
        public int GetBackEndParameterStart()
        {
            return mBackEndParameterBase;
        }
    }
   
    /**
     * FX return safe categories, whose ordinals are passed with eSafesType.FX_RETURN to net object
     * slot 0. Front-end bases step by 16, and the first, 33664, equals the end of the input
     * NAME_COLOUR block (33600 + 64).
     */
    public enum eFXReturnSafes
    {

        PEQ     ("PEQ",         33664,  33744),
        GAIN    ("Level",       33680,  33760),
        MUTE    ("Mute",        33696,  33776),
        IMAGE_CONTROLS("Image", 33712, 33792),
        ROUTING("Routing",      33728,  33808),
        DCA     ("DCA" ,        33744,  33824),
        NAME_COLOUR("N & C",    33760,  33840);

        private String mName;
        private int mFrontEndParameterBase;
        private int mBackEndParameterBase;

        eFXReturnSafes(String Name, int FrontEndParameterBase, int BackEndParameterBase )
        {
            mName = Name;
            mFrontEndParameterBase = FrontEndParameterBase;
            mBackEndParameterBase = BackEndParameterBase;
        }

        @Override
        public String toString()
        {
            return mName;
        }

        public int GetFrontEndParameterStart()
        {
            return mFrontEndParameterBase;
        }
        public int GetFrontEndParameterEnd()
        {
            // Block width for FX returns is 16: PEQ covers 33664 + 16 = 33680, where GAIN starts.
            return mFrontEndParameterBase + 16;
        }
        public int GetBackEndParameterStart()
        {
            return mBackEndParameterBase;
        }
    }

    /**
     * Mix safe categories; as with inputs, PRE_AMP is handled through IO cards and every other
     * ordinal goes to net object slot 0 with eSafesType.MIX. Front-end bases step by 32 from
     * 33840.
     */
    public enum eMixSafes
    {

        /**
         * Uses INVALID_LINK bases because SetMixSceneSafe and GetMixSceneSafe never send PRE_AMP
         * to a net object.
         */
        PRE_AMP ("PreAmp",      INVALID_LINK,   INVALID_LINK),
        DATTEN  ("Trim/Pol",    33840,  33936),
        INSERT  ("Ins Attr",    33872,  33968),
        PEQ     ("PEQ",         33904,  34000),
        DYNAMICS("Dynamics",    33936, 34032),
        GEQ     ("GEQ",         33968,  34064),
        GAIN    ("Level",       34000,  34096),
        MUTE    ("Mute",        34032,  34128),
        IMAGE_CONTROLS("Image", 34064, 34160),
        ROUTING("Routing",      34096,  34192),
        DCA     ("DCA" ,        34128,  34224),
        DELAY   ("Delay",       34160,  34256),
        NAME_COLOUR("N & C",    34192,  34288);

        private String mName;
        private int mFrontEndParameterBase;
        private int mBackEndParameterBase;

        eMixSafes(String Name, int FrontEndParameterBase, int BackEndParameterBase )
        {
            mName = Name;
            mFrontEndParameterBase = FrontEndParameterBase;
            mBackEndParameterBase = BackEndParameterBase;
        }

        @Override
        public String toString()
        {
            return mName;
        }

        public int GetFrontEndParameterStart()
        {
            return mFrontEndParameterBase;
        }
        public int GetFrontEndParameterEnd()
        {
            // Block width for mixes is 32; NAME_COLOUR ends at 34192 + 32 = 34224, the first
            // eDCASafes base.
            return mFrontEndParameterBase + 32;
        }
        public int GetBackEndParameterStart()
        {
            return mBackEndParameterBase;
        }
    }

    /**
     * FX send safe categories, sent with eSafesType.FX_SEND to slot 0. Bases step by 8 from 33776,
     * which is where the FX return NAME_COLOUR block ends (33760 + 16).
     */
    public enum eFXSendSafes
    {

        GAIN    ("Level",       33776,  33864),
        MUTE    ("Mute",        33784,  33872),
        ROUTING("Routing",      33792,  33880),
        DCA     ("DCA" ,        33800,  33888),
        NAME_COLOUR("N & C",    33808,  33896);

        private String mName;
        private int mFrontEndParameterBase;
        private int mBackEndParameterBase;

        eFXSendSafes(String Name, int FrontEndParameterBase, int BackendParameterBase )
        {
            mName = Name;
            mFrontEndParameterBase = FrontEndParameterBase;
            mBackEndParameterBase = BackendParameterBase;
        }

        @Override
        public String toString()
        {
            return mName;
        }

        public int GetFrontEndParameterStart()
        {
            return mFrontEndParameterBase;
        }
        public int GetFrontEndParameterEnd()
        {
            // Block width for FX sends is 8, so GAIN spans 33776 to 33784, MUTE's start.
            return mFrontEndParameterBase + 8;
        }
        public int GetBackEndParameterStart()
        {
            return mBackEndParameterBase;
        }
    }

   /**
    * DCA safe categories, sent with eSafesType.DCA to slot 0; bases step by 16 from 34224.
    */
   public enum eDCASafes
    {

        ONS     ("Assigns",     34224,  34336),
        GAIN    ("Level",       34240,  34352),
        MUTE    ("Mute",        34256,  34368),
        NAME_COLOUR("N & C",    34272,  34384);
        
        private String mName;
        private int mFrontEndParameterBase;
        private int mBackEndParameterBase;

        eDCASafes(String Name, int FrontEndParameterBase, int BackendParameterBase )
        {
            mName = Name;
            mFrontEndParameterBase = FrontEndParameterBase;
            mBackEndParameterBase = BackendParameterBase;
        }

        @Override
        public String toString()
        {
            return mName;
        }

        public int GetFrontEndParameterStart()
        {
            return mFrontEndParameterBase;
        }
        public int GetFrontEndParameterEnd()
        {
            // Block width for DCAs is 16: ONS ends at 34240, the start of GAIN.
            return mFrontEndParameterBase + 16;
        }
        public int GetBackEndParameterStart()
        {
            return mBackEndParameterBase;
        }
    }
    
    /**
     * Tells the net object which channel family an index refers to, and tells change listeners
     * which family changed; this class never uses OTHER itself.
     */
    public enum eSafesType
    {
        INPUTS,
        FX_RETURN,
        MIX,
        FX_SEND,
        DCA,
        OTHER,
    }

    /**
     * Marker base for PRE_AMP constants, which have no parameter block of their own.
     */
    public static int INVALID_LINK = -255;

   
    private iLiveManager mLiveManager;
    private iTraceManager mTraceManager;
    /**
     * Holds one net object per stagebox slave number, with two slots. A null slot means that slave
     * is absent or removed, and every setter and getter checks for null before use.
     */
    private cSceneSafesNetObject [] mSceneSafesNetObjects;
    /**
     * Receivers of cSceneSafeChangeEvent, managed only through the Add/Remove methods and fired
     * through cUtilityMethods.
     */
    private EventListenerList mSceneSafesStatusChangeListenerList;
    /**
     * Kept as a field so Destruct can remove the same instance that was installed.
     */
    private cSlaveUnitStatusChangeListener mSlaveUnitStatusChangeListener;

    /**
     * Carries the channel family and channel number that changed; its source is the owning
     * manager. After a slave is added or removed, the channel number is the first channel of that
     * slave's 64-channel block.
     */
    public class cSceneSafeChangeEvent extends ChangeEvent
    {

        public final eSafesType mSafesType;
        public final int mChannelNunber;

        public cSceneSafeChangeEvent(eSafesType SafesType, int ChannelNumber)
        {
            super(cSceneSafesManager.this);
            mSafesType = SafesType;
            mChannelNunber = ChannelNumber;
        }

    }



    /**
     * Initialisation order matters: the array and listener list must exist before
     * CreateSceneSafesNetObjects fills slots and before the slave listener, which writes the same
     * array and fires on the same list, is installed.
     */
    public cSceneSafesManager(iLiveManager LiveManager)
    {
        mLiveManager = LiveManager;
        mTraceManager = LiveManager.GetTraceManager();
        mSceneSafesNetObjects = new cSceneSafesNetObject[2];

        mSceneSafesStatusChangeListenerList = new EventListenerList();
        // Runs before the listener is installed, so stageboxes already discovered get their
        // objects here and later ones arrive through the listener.
        CreateSceneSafesNetObjects();
        CreateAndInstallListeners();
    }

    private void CreateAndInstallListeners()
    {
        mSlaveUnitStatusChangeListener = new cSlaveUnitStatusChangeListener();
        mLiveManager.AddSlaveUnitStatusChangeListener(mSlaveUnitStatusChangeListener);
    }

    /**
     * Builds a net object for each discovered stagebox at the index of its slave number, named
     * with a two-digit slave number (slave 1 gives "Scene Safe Net Object 01"). A second stagebox
     * that reports the same slave number is traced and ignored, so the first one keeps the slot.
     */
    private void CreateSceneSafesNetObjects()
    {
        for (cStageBoxDiscoveryObject StageBoxDiscoveryObject : mLiveManager.GetArrayListStageBoxDiscoveryObjects())
        {
            if (null == mSceneSafesNetObjects[StageBoxDiscoveryObject.GetSlaveNumber()])
            {
                mSceneSafesNetObjects[StageBoxDiscoveryObject.GetSlaveNumber()] = new cSceneSafesNetObject(this, String.format("Scene Safe Net Object %02d", StageBoxDiscoveryObject.GetSlaveNumber()) ,StageBoxDiscoveryObject.GetHostName(), mLiveManager.GetAHNet(), mTraceManager);
            }
            else
            {
                // The trace text includes the existing object's string form rather than the slot
                // number.
                mTraceManager.TraceError("StageboxDiscoveryObject already in SafesNetObject Array at Position " + mSceneSafesNetObjects[StageBoxDiscoveryObject.GetSlaveNumber()]);
            }
        }
    }

    /**
     * Tears down in the order needed: the slave listener is removed first, so no later slave event
     * can recreate a slot after the loop has cleared it. Each surviving net object is unregistered
     * and its slot nulled.
     */
    public void Destruct()
    {
        mLiveManager.RemoveSlaveUnitStatusChangeListener(mSlaveUnitStatusChangeListener);
        for (int I = 0; I < 2; I++)
        {
            if (null != mSceneSafesNetObjects[I])
            {
                mSceneSafesNetObjects[I].Unregister();
                mSceneSafesNetObjects[I] = null;
            }
        }
    }

    /**
     * Entry point for code outside this class to announce that one safe changed, forwarded to the
     * listeners as a cSceneSafeChangeEvent.
     */
    public void SceneSafeChanged (eSafesType SafesType, int ChannelNumber)
    {
        cUtilityMethods.InvokeLaterFireChangeEvent(mSceneSafesStatusChangeListenerList, new cSceneSafeChangeEvent(SafesType, ChannelNumber));
    }
  
    /**
     * Listeners receive cSceneSafeChangeEvent instances typed as ChangeEvent and must cast to read
     * the family and channel.
     */
    public void AddSceneSafeChangeListener(ChangeListener Listener)
    {
        cUtilityMethods.AddChangeListenerToList(mSceneSafesStatusChangeListenerList, Listener);
    }

    public void RemoveSceneSafeChangeListener(ChangeListener Listener)
    {
        cUtilityMethods.RemoveChangeListenerFromList(mSceneSafesStatusChangeListenerList, Listener);
    }

    /**
     * Sets one input safe. STEREO_IMAGE is dropped for mono channels. PRE_AMP goes to the IO card
     * of whichever unit supplies the channel's source. Every other category goes to the net object
     * for slot ChannelNumber / 64, with channel ChannelNumber % 64; channel 70, for example,
     * becomes slot 1, channel 6.
     */
    public void SetInputSceneSafe (eInputSafes InputSafe, int ChannelNumber, boolean Safe)
    {
        // Stereo Image is only set if the channel is stereo.
        if (InputSafe == eInputSafes.STEREO_IMAGE)
        {
            // The stereo check reads the configuration of all input channels, so it uses the
            // global channel number, not the per-slot one.
            cInputConfigurationSettings InputConfigSettings = mLiveManager.GetInputConfigurationSettingsForAllInputChannels();
            if (!InputConfigSettings.mIPStereoConfigurationData.isChannelStereo(ChannelNumber))
            {
                return;
            }
        }
        if (InputSafe == eInputSafes.PRE_AMP)
        {   
             // figure out correct discovery manager...
            cAudioSource AudioSource = mLiveManager.GetChannelMapperDiscoveryManager().GetChannelMapperDiscoveryForChannel(cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL,ChannelNumber).GetInputChannelSource(ChannelNumber % 64);
            // The source was looked up with ChannelNumber % 64 in the channel mapper chosen for
            // the full channel number. Its mNumber is the socket index on the source unit, and its
            // mType decides which IO card is written.
            if (AudioSource.mType == cAudioSource.eSourceType.SOURCE_STAGEBOX_INPUTS)
            {
                // Stagebox sources go to the stagebox that serves this input channel; if none is
                // found the request is only traced.
                cStageBoxDiscoveryObject StageBoxDiscoveryObject = mLiveManager.GetStageBoxDiscoveryObjectForInputChannel(ChannelNumber);
                if (null != StageBoxDiscoveryObject)
                {
                    StageBoxDiscoveryObject.GetIOCardSceneSafeDiscovery().SetSceneSafe(AudioSource.mNumber, Safe);
                }
                else
                {
                    mTraceManager.TraceError("StageBox not found for SetInputSceneSafe");
                }
            }
            else if (ciLiveUtilityMethods.FromExpanderLocalInputs(mLiveManager,AudioSource))
            {
                // Expander sockets 0 to 15 map straight across to the expander IO card.
                if ((AudioSource.mNumber >= 0)&&(AudioSource.mNumber <=  15))
                {
                    mLiveManager.GetStageBoxDiscoveryObject().GetExpanderIOCardSceneSafeDiscovery().SetSceneSafe(AudioSource.mNumber, Safe);
                }
                else if ((AudioSource.mNumber >= 32)&&(AudioSource.mNumber <=  47))
                {
                    // Sockets 32 to 47 become card indices 16 to 31: socket 40 gives (40 - 32) +
                    // 16 = 24. Any other socket number is traced and nothing is set.
                    mLiveManager.GetStageBoxDiscoveryObject().GetExpanderIOCardSceneSafeDiscovery().SetSceneSafe(((AudioSource.mNumber - 32) + 16), Safe);
                }
                else
                {
                    mTraceManager.TraceError("Unknown Expander in SetInputSceneSafe");
                }
            }
            else if(AudioSource.mType == cAudioSource.eSourceType.SOURCE_SURFACE_INPUTS)
            {
                // Surface sources use a separate discovery object's IO card with the socket number
                // unchanged. A source of any other type falls through these branches and nothing
                // is set or traced.
                mLiveManager.GetDL5000DiscoveryObject().GetIOCardSceneSafeDiscovery().SetSceneSafe(AudioSource.mNumber, Safe);
            }
        }
        else if (null != mSceneSafesNetObjects[ChannelNumber / 64])
        {
            // The ordinal is the safe index the net object understands.
            mSceneSafesNetObjects[ChannelNumber / 64].SetSceneSafe(eSafesType.INPUTS, InputSafe.ordinal(), ChannelNumber % 64, Safe);
        }
        else
        {
            // Reached when the slave owning this channel block has no net object, for example
            // after it was removed.
            mTraceManager.TraceError("Net Object Could not be found for InputSafe " + InputSafe + " Channel " + ChannelNumber);
        }

    }

    /**
     * FX returns always use net object slot 0, and the channel number is passed unchanged; a
     * missing slot 0 is only traced.
     */
    public void SetFXReturnSceneSafe (eFXReturnSafes FXReturnSafe, int ChannelNumber, boolean Safe)
    {
        if (null != mSceneSafesNetObjects[0])
        {
            mSceneSafesNetObjects[0].SetSceneSafe(eSafesType.FX_RETURN, FXReturnSafe.ordinal(), ChannelNumber, Safe);
        }
        else
        {
            mTraceManager.TraceError("Net Object Could not be found for FXReturn " + FXReturnSafe + " Channel " + ChannelNumber);
        }
    }

    /**
     * Sets one mix safe. PRE_AMP goes to the IO card of the mix's external input source and, for
     * stereo mixes, also to the next socket. Every other category goes to net object slot 0 with
     * the unchanged mix number.
     */
    public void SetMixSceneSafe (eMixSafes MixSafe, int ChannelNumber, boolean Safe)
    {
        if (MixSafe == eMixSafes.PRE_AMP)
        {
            // The external input source is looked up by mix number; its mNumber is the socket on
            // the source unit.
            cAudioSource AudioSource = mLiveManager.GetChannelMapperDiscovery().GetExternalInputSource(ChannelNumber);
            // Stereo-ness comes from the strip type that the mix configuration gives for this mix
            // output number, and it decides whether the adjacent socket is written too.
            boolean IsStereo = mLiveManager.GetStageBoxDiscoveryObject().GetMixConfiguration().GetChannelStripTypeFromMixOutputNumber(ChannelNumber).IsStereoMixesChannelType();
            if (AudioSource.mType == cAudioSource.eSourceType.SOURCE_STAGEBOX_INPUTS)
            {
                mLiveManager.GetStageBoxDiscoveryObject().GetIOCardSceneSafeDiscovery().SetSceneSafe(AudioSource.mNumber, Safe);
                // A stereo pair occupies consecutive sockets, so socket n and n + 1 are both set.
                if (IsStereo)
                {
                    mLiveManager.GetStageBoxDiscoveryObject().GetIOCardSceneSafeDiscovery().SetSceneSafe(AudioSource.mNumber + 1, Safe);
                }
            }
            
            else if (ciLiveUtilityMethods.FromExpanderLocalInputs(mLiveManager,mLiveManager.GetChannelMapperDiscovery().GetExternalInputSource(ChannelNumber)))
            {

                // Same expander mapping as for inputs; in a stereo mix, socket 15 also writes
                // index 16.
                if ((AudioSource.mNumber >= 0)&&(AudioSource.mNumber <=  15))
                {
                    mLiveManager.GetStageBoxDiscoveryObject().GetExpanderIOCardSceneSafeDiscovery().SetSceneSafe(AudioSource.mNumber, Safe);
                    if (IsStereo)
                    {
                        mLiveManager.GetStageBoxDiscoveryObject().GetExpanderIOCardSceneSafeDiscovery().SetSceneSafe(AudioSource.mNumber + 1, Safe);
                    }
                }
                else if ((AudioSource.mNumber >= 32)&&(AudioSource.mNumber <=  47))
                {
                    // Sockets 32 to 47 map to 16 to 31; in a stereo mix, socket 33 writes indices
                    // 17 and 18.
                    mLiveManager.GetStageBoxDiscoveryObject().GetExpanderIOCardSceneSafeDiscovery().SetSceneSafe(((AudioSource.mNumber - 32) + 16), Safe);
                    if (IsStereo)
                    {
                        mLiveManager.GetStageBoxDiscoveryObject().GetExpanderIOCardSceneSafeDiscovery().SetSceneSafe((((AudioSource.mNumber - 32) + 16) + 1), Safe);
                    }
                }
                else
                {
                    mTraceManager.TraceError("Unknown Expander in SetMixSceneSafe");
                }
            }
            else if (AudioSource.mType == cAudioSource.eSourceType.SOURCE_SURFACE_INPUTS)
            {
                // Surface sources write socket n, and n + 1 when stereo. Sources of any other type
                // set nothing and are not traced.
                mLiveManager.GetDL5000DiscoveryObject().GetIOCardSceneSafeDiscovery().SetSceneSafe(AudioSource.mNumber, Safe);
                if (IsStereo)
                {
                    mLiveManager.GetDL5000DiscoveryObject().GetIOCardSceneSafeDiscovery().SetSceneSafe(AudioSource.mNumber + 1, Safe);
                }
            }
        }
        else if (null != mSceneSafesNetObjects[0])
        {
            // Only reached for non-PRE_AMP categories; the ordinal is the index sent.
            mSceneSafesNetObjects[0].SetSceneSafe(eSafesType.MIX, MixSafe.ordinal(), ChannelNumber, Safe);
        }
        else 
        {
            mTraceManager.TraceError("Net Object Could not be found for Mix" + MixSafe + " Channel " + ChannelNumber);
        }
    }

    /**
     * FX sends always go to net object slot 0 with the unchanged channel number.
     */
    public void SetFXSendSceneSafe (eFXSendSafes FXSendSafe, int ChannelNumber, boolean Safe)
    {
        if (null != mSceneSafesNetObjects[0])
        {
            mSceneSafesNetObjects[0].SetSceneSafe(eSafesType.FX_SEND, FXSendSafe.ordinal(), ChannelNumber, Safe);
        }
        else
        {
            mTraceManager.TraceError("Net Object Could not be found for FXSend " + FXSendSafe + " Channel " + ChannelNumber);
        }
    }


    /**
     * DCAs always go to net object slot 0 with the unchanged DCA number.
     */
    public void SetDCASceneSafe (eDCASafes DCASafe, int ChannelNumber, boolean Safe)
    {
        if (null != mSceneSafesNetObjects[0])
        {
            mSceneSafesNetObjects[0].SetSceneSafe(eSafesType.DCA, DCASafe.ordinal(), ChannelNumber, Safe);
        }
        else
        {
            mTraceManager.TraceError("Net Object Could not be found for DCA " + DCASafe + " Channel " + ChannelNumber);
        }
    }

    /**
     * Mirror of SetInputSceneSafe for reads: the same routing, but every path where no target is
     * found returns false. STEREO_IMAGE has no mono check here, so it reads the net object for any
     * channel.
     */
    public boolean GetInputSceneSafe (eInputSafes InputSafe, int ChannelNumber)
    {
        if (InputSafe == eInputSafes.PRE_AMP)
        {
            // figure out correct discovery manager...
            cAudioSource AudioSource = mLiveManager.GetChannelMapperDiscoveryManager().GetChannelMapperDiscoveryForChannel(cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL,ChannelNumber).GetInputChannelSource(ChannelNumber % 64);
            // The stagebox branch returns false silently when no stagebox serves the channel,
            // while the expander branch traces its failure first.
            if (AudioSource.mType == cAudioSource.eSourceType.SOURCE_STAGEBOX_INPUTS)
            {
                cStageBoxDiscoveryObject StageBoxDiscoveryObject = mLiveManager.GetStageBoxDiscoveryObjectForInputChannel(ChannelNumber);
                if (null != StageBoxDiscoveryObject)
                {
                    return StageBoxDiscoveryObject.GetIOCardSceneSafeDiscovery().IsSceneSafe(AudioSource.mNumber);
                }
                else
                {
                    return false;
                }
            }
            else if (ciLiveUtilityMethods.FromExpanderLocalInputs(mLiveManager,AudioSource))
            {
                // Expander socket 0 to 15 is read at the same index.
                if ((AudioSource.mNumber >= 0)&&(AudioSource.mNumber <=  15))
                {
                    return mLiveManager.GetStageBoxDiscoveryObject().GetExpanderIOCardSceneSafeDiscovery().IsSceneSafe(AudioSource.mNumber);
                }
                else if ((AudioSource.mNumber >= 32)&&(AudioSource.mNumber <=  47))
                {
                    // Socket 32 to 47 is read at index (n - 32) + 16, matching the setter.
                    return mLiveManager.GetStageBoxDiscoveryObject().GetExpanderIOCardSceneSafeDiscovery().IsSceneSafe((AudioSource.mNumber - 32) + 16);
                }
                else
                {
                    mTraceManager.TraceError("Unknown Expander in GetInputSceneSafe");
                    return false;
                }
            }
            else if(AudioSource.mType == cAudioSource.eSourceType.SOURCE_SURFACE_INPUTS)
            {
                return mLiveManager.GetDL5000DiscoveryObject().GetIOCardSceneSafeDiscovery().IsSceneSafe(AudioSource.mNumber);
            }
            // Reached for a source type none of the branches handles.
            return false;
        }
        else if (null != mSceneSafesNetObjects[ChannelNumber / 64])
        {
            // Reads from slot ChannelNumber / 64 at channel ChannelNumber % 64, the same split the
            // setter uses.
            return mSceneSafesNetObjects[ChannelNumber / 64].GetSceneSafe(eSafesType.INPUTS, InputSafe.ordinal(), ChannelNumber % 64);
        }
        else
        {
            mTraceManager.TraceError("Net Object Could not be found for InputSafe " + InputSafe + " Channel " + ChannelNumber);
        }
        return false;
    }

    /**
     * Reads from slot 0 with the unchanged channel number; returns false if slot 0 is empty.
     */
    public boolean GetFXReturnSceneSafe (eFXReturnSafes FXReturnSafe, int ChannelNumber)
    {
        if (null != mSceneSafesNetObjects[0])
        {
            return mSceneSafesNetObjects[0].GetSceneSafe(eSafesType.FX_RETURN, FXReturnSafe.ordinal(), ChannelNumber);
        }
        else
        {
            mTraceManager.TraceError("Net Object Could not be found for FXReturn " + FXReturnSafe + " Channel " + ChannelNumber);
        }
        return false;
    }

    /**
     * Reads a mix safe. For PRE_AMP only the first socket is checked, even for stereo mixes, so
     * this reports the state the setter wrote to socket n.
     */
    public boolean GetMixSceneSafe (eMixSafes MixSafe, int ChannelNumber)
    {
        if (MixSafe == eMixSafes.PRE_AMP)
        {
            // The same external-input lookup as SetMixSceneSafe.
            cAudioSource AudioSource = mLiveManager.GetChannelMapperDiscovery().GetExternalInputSource(ChannelNumber);

            if (AudioSource.mType == cAudioSource.eSourceType.SOURCE_STAGEBOX_INPUTS)
            {
                // Here the stagebox is chosen by GetStageBoxDiscoveryObjectForInputChannel using
                // the mix number, whereas the setter writes through GetStageBoxDiscoveryObject.
                cStageBoxDiscoveryObject StageBoxDiscoveryObject = mLiveManager.GetStageBoxDiscoveryObjectForInputChannel(ChannelNumber);
                if (null != StageBoxDiscoveryObject)
                {
                    return StageBoxDiscoveryObject.GetIOCardSceneSafeDiscovery().IsSceneSafe(AudioSource.mNumber);
                }
                else
                {
                    return false;
                }
            }
            else if (ciLiveUtilityMethods.FromExpanderLocalInputs(mLiveManager,mLiveManager.GetChannelMapperDiscovery().GetExternalInputSource(ChannelNumber)))
            {
                // Expander sockets map exactly as in the setter: 0 to 15 unchanged, 32 to 47 to 16
                // to 31, anything else traced and false.
                if ((AudioSource.mNumber >= 0)&&(AudioSource.mNumber <=  15))
                {
                    return mLiveManager.GetStageBoxDiscoveryObject().GetExpanderIOCardSceneSafeDiscovery().IsSceneSafe(AudioSource.mNumber);
                }
                else if ((AudioSource.mNumber >= 32)&&(AudioSource.mNumber <=  47))
                {
                    return mLiveManager.GetStageBoxDiscoveryObject().GetExpanderIOCardSceneSafeDiscovery().IsSceneSafe(((AudioSource.mNumber - 32) + 16));
                }
                else
                {
                    mTraceManager.TraceError("Unknown Expander in GetMixSceneSafe");
                    return false;
                }
            }
            else if (AudioSource.mType == cAudioSource.eSourceType.SOURCE_SURFACE_INPUTS)
            {
                // A PRE_AMP source of any other type leaves this branch and reaches the final
                // return false.
                return mLiveManager.GetDL5000DiscoveryObject().GetIOCardSceneSafeDiscovery().IsSceneSafe(AudioSource.mNumber);
            }
        }
        else if (null != mSceneSafesNetObjects[0])
        {
            // Non-PRE_AMP mix safes are read from slot 0 by ordinal.
            return mSceneSafesNetObjects[0].GetSceneSafe(eSafesType.MIX, MixSafe.ordinal(), ChannelNumber);
        }
        else
        {
            mTraceManager.TraceError("Net Object Could not be found for Mix" + MixSafe + " Channel " + ChannelNumber);
        }
        return false;
    }

    /**
     * Reads from slot 0; false when that slot is empty.
     */
    public boolean GetFXSendSceneSafe (eFXSendSafes FXSendSafe, int ChannelNumber)
    {
        if (null != mSceneSafesNetObjects[0])
        {
            return mSceneSafesNetObjects[0].GetSceneSafe(eSafesType.FX_SEND, FXSendSafe.ordinal(), ChannelNumber);
        }
        else
        {
            mTraceManager.TraceError("Net Object Could not be found for FXSend " + FXSendSafe + " Channel " + ChannelNumber);
        }
        return false;
    }

    /**
     * Reads from slot 0; false when that slot is empty.
     */
    public boolean GetDCASceneSafe (eDCASafes DCASafe, int ChannelNumber)
    {
        if (null != mSceneSafesNetObjects[0])
        {
            return mSceneSafesNetObjects[0].GetSceneSafe(eSafesType.DCA, DCASafe.ordinal(), ChannelNumber);
        }
        else
        {
            mTraceManager.TraceError("Net Object Could not be found for DCA " + DCASafe + " Channel " + ChannelNumber);
        }
        return false;
        
    }

    /**
     * Keeps the net object array in step with stagebox slaves arriving and leaving. Its source is
     * assumed to be the cStageBoxDiscoveryObject whose status changed, and it notifies scene-safe
     * listeners whenever a slot actually changes.
     */
    private class cSlaveUnitStatusChangeListener implements ChangeListener
    {

        @Override
        public void stateChanged(ChangeEvent e)
        {
            // Other ChangeEvent types from the live manager are ignored.
            if (e instanceof cSlaveStatusChangeEvent)
            {
                
                cSlaveStatusChangeEvent.eSlaveStatus SlaveStatus = ((cSlaveStatusChangeEvent) e).GetSlaveStatus();
                // Removal is the only status handled separately; every other slave status is
                // treated as the slave being present.
                if (SlaveStatus == cSlaveStatusChangeEvent.eSlaveStatus.SLAVE_REMOVED)
                {
                    // The event source is cast to a stagebox, so events of this type must be fired
                    // with the stagebox as source.
                    int SlaveNumber = ((cStageBoxDiscoveryObject)e.getSource()).GetSlaveNumber();
                    if (null != mSceneSafesNetObjects[SlaveNumber])
                    {
                        mSceneSafesNetObjects[SlaveNumber].Unregister();
                        mSceneSafesNetObjects[SlaveNumber] = null;
                        // Announces the removal as an INPUTS change on the first channel of that
                        // slave's block; slave 1 gives channel 64.
                        cUtilityMethods.InvokeLaterFireChangeEvent(mSceneSafesStatusChangeListenerList, new cSceneSafeChangeEvent(eSafesType.INPUTS, SlaveNumber* 64));
                    }
                    else
                    {
                        mTraceManager.TraceError("Unable to find Scene Safe Net Object in cSlaveUnitStatusChangeListener");
                    }
                }
                else
                {
                    // Any non-removal status creates the net object only if the slot is empty, so
                    // repeated status events for a known slave neither replace it nor fire again.
                    cStageBoxDiscoveryObject StageBoxDiscoveryObject = (cStageBoxDiscoveryObject) e.getSource();
                    if (null == mSceneSafesNetObjects[StageBoxDiscoveryObject.GetSlaveNumber()])
                    {
                        mSceneSafesNetObjects[StageBoxDiscoveryObject.GetSlaveNumber()] = new cSceneSafesNetObject(cSceneSafesManager.this, String.format("Scene Safe Net Object %02d", StageBoxDiscoveryObject.GetSlaveNumber()) ,StageBoxDiscoveryObject.GetHostName(), mLiveManager.GetAHNet(), mTraceManager);
                        // Listeners learn that this slave's block, starting at slave number × 64,
                        // can now be read.
                        cUtilityMethods.InvokeLaterFireChangeEvent(mSceneSafesStatusChangeListenerList, new cSceneSafeChangeEvent(eSafesType.INPUTS, StageBoxDiscoveryObject.GetSlaveNumber()*64));
                    }
                }

            }
        }
    }
}
