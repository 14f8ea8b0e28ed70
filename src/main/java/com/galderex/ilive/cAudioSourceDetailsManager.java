/*
 * Keeps lists of cAudioSourceDetails for input channels, insert returns, mix external inputs,
 * stage box, surface and remote outputs, talkback and PAFL inputs, built from channel mapper
 * discovery data. The constructor fills every list and then registers inner listeners with the
 * discovery manager and with the master stage box. Each listener rebuilds or patches its list
 * under the object lock. It then re-fires to its own client EventListenerList, mostly through
 * SwingUtilities.invokeLater and sometimes directly on the notifying thread. Clients read through
 * synchronized getters, which mostly return the shared muted details for indices past a list's
 * end; Destruct unregisters the inner listeners.
 */
package com.galderex.ilive;

import com.galderex.common.cUtilityMethods;
import com.galderex.debugerrortrace.iTraceManager;

import java.util.ArrayList;
import java.util.Vector;

import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;

/**
 * This class consolidates source config information about different parts of the
 * system. 
 */
public class cAudioSourceDetailsManager
{
    /**
     * Supplies the DL5000 discovery object, the channel mapper discovery manager and the trace
     * manager in the constructor, and is handed to every IO card details object built here.
     */
    private iLiveManager mLiveManager;
    private iTraceManager mTraceManager;
    /**
     * May be null; every DL5000 path checks it and falls back to the shared muted details.
     */
    private cDL5000DiscoveryObject mDL5000DiscoveryObject;
    /**
     * Null whenever the DL5000 discovery object is null, which leaves the surface output list
     * empty.
     */
    private cCardManager mDL5000CardManager;
    /**
     * All mapper, master and stage box data read here comes through this manager, so it must be
     * non-null when the constructor runs.
     */
    private cChannelMapperDiscoveryManager mChannelMapperDiscoveryManager;
    
    // Lists storing what port is wired to what audioSource.
    private ArrayList<cAudioSourceDetails> mInputChannelAudioSourceDetails;
    /**
     * Filled only from slave mappers, 64 entries each, in the order the manager returns them.
     */
    private ArrayList<cAudioSourceDetails> mInputInsertReturnAudioSourceDetails;
    /**
     * One entry per actual mix output of the master stage box's mix configuration, indexed by mix
     * output number.
     */
    private ArrayList<cAudioSourceDetails> mMixExternalInputAudioSourceDetails;
    private ArrayList<cAudioSourceDetails> mMixReturnAudioSourceDetails;
    /**
     * 80 entries for each of mapper indices 0 and 1, indexed as box times 80 plus output number.
     */
    private ArrayList<cAudioSourceDetails> mStageBoxOutputAudioSourceDetails;
    /**
     * One entry per DL5000 card socket, each describing the DL5000 output at that socket number.
     */
    private ArrayList<cAudioSourceDetails> mSurfaceOutputAudioSourceDetails;
    /**
     * 64 entries per mapper; within a mapper the entries differ only in their remote channel
     * number.
     */
    private ArrayList<cAudioSourceDetails> mRemoteAOutputAudioSourceDetails;
    private ArrayList<cAudioSourceDetails> mRemoteBOutputAudioSourceDetails;
    /**
     * Stays null until a non-null talkback source has been seen; a later null source keeps the
     * previous value.
     */
    private cAudioSourceDetails mTalkbackSourceDetails;
    /**
     * Slot 0 holds the left and slot 1 the right PAFL external input details; a slot stays null
     * until a non-null source fills it and is not cleared on repopulation.
     */
    private cAudioSourceDetails[] mPAFLExternalInputSourceDetails;
    
    // Event Listener list for clients.
    private EventListenerList mInputChannelAudioSourceDetailsChangeListenerList = new EventListenerList();
    private EventListenerList mInputReturnAudioSourceDetailsChangeListenerList = new EventListenerList();
    private EventListenerList mMixExternalInputAudioSourceDetailsChangeListenerList = new EventListenerList();
    private EventListenerList mMixReturnAudioSourceDetailsChangeListenerList = new EventListenerList();
    private EventListenerList mStageBoxOutputAudioSourceChangeListenerList = new EventListenerList();
    private EventListenerList mSurfaceOutputAudioSourceDetailsChangeListenerList = new EventListenerList();
    private EventListenerList mRemoteAOutputAudioSourceDetailsChangeListenerList = new EventListenerList();
    private EventListenerList mRemoteBOutputAudioSourceDetailsChangeListenerList = new EventListenerList();
    /**
     * Clients here receive cSourceAssignmentChangeEvent objects carrying the strip configs whose
     * sources moved, from both the per-strip path and the mix external input path.
     */
    private EventListenerList mAffectedChannelSourceDetailsChangeListenerList = new EventListenerList();
    private EventListenerList mTalkBackAudioSourceDetailsChangeListenerList = new EventListenerList();
    private EventListenerList mPAFLExternalInputSourceDetailsChangeListenerList = new EventListenerList();
    /**
     * Fired after a mix configuration change has rebuilt every list.
     */
    private EventListenerList mMixConfigChangeListenerList = new EventListenerList();
    
    // Event Listeners for changes to the system.
    private cInputChannelAudioSourceChangedListener mInputChannelAudioSourceChangedListener;
    private cInputInsertReturnAudioSourceChangedListener mInputReturnAudioSourceChangedListener;
    private cMixExternalInputAudioSourceChangedListener mMixExternalAudioSourceChangedListener;
    private cMixReturnAudioSourceChangedListener mMixReturnAudioSourceChangedListener;
    private cStageBoxOutputAudioSourceChangedListener mStageBoxOutputAudioSourceChangedListener;
    private cSurfaceOutputAudioSourceChangedListener mSurfaceOutputAudioSourceChangedListener;
    private cRemoteAOutputAudioSourceChangedListener mRemoteAOutputAudioSourceChangedListener;
    private cRemoteBOutputAudioSourceChangedListener mRemoteBOutputAudioSourceChangedListener;
    private cTalkbackAudioSourceChangedListener mTalkBackAudioSourceChangeListener;
    private cPAFLExternalInputSourceChangedListener mPAFLExternalInputSourceChangeListener;
    /**
     * Handles per-strip updates, patching single entries instead of rebuilding a whole list.
     */
    private cAffectChannelSourceChangedListener mAffectedChannelSourceChangeListener;
    /**
     * Registered on the master mapper's stage box rather than on the channel mapper discovery
     * manager.
     */
    private cMixConfigChangeListener mMixConfigChangeListener;
    
    /**
     * Population runs before listener registration, so every list is filled before any change
     * event can rebuild or patch it. The DL5000 objects are fetched first because surface output
     * population and the DL5000 details factories read them.
     */
    public cAudioSourceDetailsManager(iLiveManager LiveManager)
    { 
        mLiveManager = LiveManager; 
        mDL5000DiscoveryObject = LiveManager.GetDL5000DiscoveryObject();
        mDL5000CardManager = (mDL5000DiscoveryObject != null) ? mDL5000DiscoveryObject.GetCardManager() : null;
        mChannelMapperDiscoveryManager = LiveManager.GetChannelMapperDiscoveryManager();
        mTraceManager = LiveManager.GetTraceManager();
        mInputChannelAudioSourceDetails = new ArrayList<>();
        mInputInsertReturnAudioSourceDetails = new ArrayList<>();
        mMixExternalInputAudioSourceDetails = new ArrayList<>();
        mMixReturnAudioSourceDetails = new ArrayList<>();
        mStageBoxOutputAudioSourceDetails = new ArrayList<>();
        mSurfaceOutputAudioSourceDetails = new ArrayList<>();
        mRemoteAOutputAudioSourceDetails = new ArrayList<>();
        mRemoteBOutputAudioSourceDetails = new ArrayList<>();
        // Fixed size two: left, then right.
        mPAFLExternalInputSourceDetails = new cAudioSourceDetails[2];
        PopulateAudioSourceDetails();
        AddListeners();
    }
    
    /**
     * Unregisters the inner listeners only; the lists and client listener lists are kept, so
     * getters go on returning the last built details.
     */
    public void Destruct()
    {
        RemoveListeners();
    }
    
    /**
     * Not synchronized itself: each Populate step takes the object lock separately, so a getter
     * called between steps can see some lists rebuilt and others not. Most steps dereference the
     * master mapper and its stage box without checks, so both must exist.
     */
    private void PopulateAudioSourceDetails()
    {
    	PopulateInputChannelAudioSourceDetails();
    	PopulateInputInsertReturnAudioSourceDetails();
    	PopulateMixExternalInputAudioSourceDetails();
    	PopulateMixInsertReturnAudioSourceDetails();
    	PopulateStageBoxOutputAudioSourceDetails();
    	PopulateSurfaceOutputAudioSourceDetails();
    	PopulateRemoteAOutputAudioSourceDetails();
    	PopulateRemoteBOutputAudioSourceDetails();
    	PopulateTalkbackAudioSourceDetails();
    	PopulatePAFLExternalInputSourceDetails();
    }
    
    /**
     * Clears and rebuilds the whole list, appending 64 entries per mapper in channel order.
     * InputSourceChanged later writes to slave number times 64 plus channel, so with two mappers
     * channel 5 of slave 1 is index 69. That lines up only while mappers come back in slave number
     * order and no source was skipped, because a null source is only traced and appends nothing.
     */
    private synchronized void PopulateInputChannelAudioSourceDetails()
    {        
        mInputChannelAudioSourceDetails.clear();
        for (cChannelMapperDiscovery ChannelMapperDiscovery: mChannelMapperDiscoveryManager.GetChannelMapperDiscoverys())
        {
			for (int InputChannelNumber = 0; InputChannelNumber < 64; InputChannelNumber++)
			{
				cAudioSource AudioSource = ChannelMapperDiscovery.GetInputChannelSource(InputChannelNumber);

				if (AudioSource != null)
				{
					mInputChannelAudioSourceDetails.add(CreateSourceDetails(AudioSource, ChannelMapperDiscovery.GetStageBoxDiscoveryObject()));
				}
				else
				{
					mTraceManager.TraceError("Null AudioSource in PopulateInputChannelAudioSourceDetails");
				}
			}
        }
    }
 
    /**
     * Same layout as the input channel list but built from slave mappers only; each mapper's stage
     * box is fetched once and reused for its 64 entries.
     */
    private synchronized void PopulateInputInsertReturnAudioSourceDetails()
    {        
        mInputInsertReturnAudioSourceDetails.clear();
        for (cChannelMapperDiscovery ChannelMapper: mChannelMapperDiscoveryManager.GetSlaveChannelMapperDiscoverys())
        {
            cStageBoxDiscoveryObject StageBoxDiscovery = ChannelMapper.GetStageBoxDiscoveryObject();
            
            for (int i = 0; i < 64; i++)
            {
                cAudioSource AudioSource = ChannelMapper.GetInputInsertReturnSource(i);
                if (AudioSource != null)
                {
                    mInputInsertReturnAudioSourceDetails.add(CreateSourceDetails(AudioSource, StageBoxDiscovery));
                }
                else
                {
                    mTraceManager.TraceError("Null AudioSource in PopulateInputReturnAudioSourceDetails");
                }
            }
        }
    }
    
    private synchronized void PopulateMixInsertReturnAudioSourceDetails()
    {        
        mMixReturnAudioSourceDetails.clear();
        // The bound is re-read through the master mapper's stage box on every pass, so it follows
        // the current count of actual mix outputs; with zero outputs the list stays empty and
        // every getter call returns muted details.
        for (int MixOutputNumber = 0; MixOutputNumber < mChannelMapperDiscoveryManager.GetMasterChannelMapperDiscovery().GetStageBoxDiscoveryObject().GetMixConfiguration().mMixConfigurationData.mNumberOfActualMixOutputChannels; MixOutputNumber++)
        {
            cAudioSource AudioSource = mChannelMapperDiscoveryManager.GetMasterChannelMapperDiscovery().GetMixInsertReturnSource(MixOutputNumber);
            if (AudioSource != null)
            {
                mMixReturnAudioSourceDetails.add(CreateSourceDetails(AudioSource, mChannelMapperDiscoveryManager.GetMasterChannelMapperDiscovery().GetStageBoxDiscoveryObject()));
            }
            else
            {
                mTraceManager.TraceError("Null AudioSource in PopulateMixReturnAudioSourceDetails");
            }
        }
    }
    
    /**
     * Builds one entry per actual mix output. For a stereo mix whose data marks this output as the
     * right leg, the source number is raised by one: if the master mapper reports source 10 of
     * some type for that output, the details describe source 11 of that type, while the left leg
     * keeps 10.
     */
    private synchronized void PopulateMixExternalInputAudioSourceDetails()
    {        
        mMixExternalInputAudioSourceDetails.clear();
        // Read once, so the loop bound and the per-output mix data come from the same settings
        // object.
        cMixConfigurationSettings MixConfigSettings = mChannelMapperDiscoveryManager.GetMasterChannelMapperDiscovery().GetStageBoxDiscoveryObject().GetMixConfiguration();
        for (int MixOutputNumber = 0; MixOutputNumber < MixConfigSettings.mMixConfigurationData.mNumberOfActualMixOutputChannels; MixOutputNumber++)
        {
            cAudioSource AudioSource = mChannelMapperDiscoveryManager.GetMasterChannelMapperDiscovery().GetExternalInputSource(MixOutputNumber);
            // Fetched for every output before the null check, so mix data must exist for each
            // index below the actual output count.
            cMixConfigurationSettings.cMixesChannelData MixData = MixConfigSettings.mMixConfigurationData.GetMixesChannelDataForMixOutputNumber(MixOutputNumber);
            if (AudioSource != null && MixData.mStereo)
            {
                // The right leg of a stereo mix takes the next source.
                if (MixData.mChannelSubType == cMixConfigurationSettings.cMixesChannelData.eChannelSubType.STEREO_RIGHT)
                {
                    // A new source object is built, so the one returned by the mapper is left
                    // unchanged.
                    AudioSource = new cAudioSource(AudioSource.mType, AudioSource.mNumber + 1);
                }
            }
            
            if (AudioSource != null)
            {
                mMixExternalInputAudioSourceDetails.add(CreateSourceDetails(AudioSource, mChannelMapperDiscoveryManager.GetMasterChannelMapperDiscovery().GetStageBoxDiscoveryObject()));
            }
            else
            {
                mTraceManager.TraceError("Null AudioSource in PopulateExternalInputAudioSourceDetails");
            }
        }
    } 
    
    /**
     * Visits mapper indices 0 and 1 with 80 outputs each, giving 160 entries when no source is
     * null; the two-argument getter reads box 1 output 3 at index 83. A missing stage box stores
     * the muted singleton so positions are kept, while a null source only traces and appends
     * nothing.
     */
    private synchronized void PopulateStageBoxOutputAudioSourceDetails()
    {        
        mStageBoxOutputAudioSourceDetails.clear();
        for (int Box = 0; Box < 2; Box ++)
        {
            cChannelMapperDiscovery ChannelMapper = mChannelMapperDiscoveryManager.GetChannelMapperDiscovery(Box);
            for (int StageBoxOutputNumber = 0; StageBoxOutputNumber < 80; StageBoxOutputNumber++)
            {
                cAudioSource AudioSource = ChannelMapper.GetStageBoxOutputSource(StageBoxOutputNumber);
                if (AudioSource != null)
                {
                    // The details describe this box's own output card at StageBoxOutputNumber; the
                    // source itself is only checked for null.
                    cStageBoxDiscoveryObject StageBox = ChannelMapper.GetStageBoxDiscoveryObject();
                    if (StageBox != null)
                    {
                        mStageBoxOutputAudioSourceDetails.add(CreateStageBoxOuputAudioSourceDetails(AudioSource, StageBox, StageBoxOutputNumber));
                    }
                    else
                    {
                        // Missing Stage Box on given output, add muted object.
                        mStageBoxOutputAudioSourceDetails.add(cAudioSourceMutedDetails.INSTANCE);
                    }
                }
                else
                {
                        mTraceManager.TraceError("Null AudioSource in PopulateStageBoxOutputAudioSourceDetails");
                }
            }
        }
    }
    
    /**
     * Reads every socket's source from the master mapper, but each entry is built from the DL5000
     * unit and socket number alone.
     */
    private synchronized void PopulateSurfaceOutputAudioSourceDetails()
    {        
        mSurfaceOutputAudioSourceDetails.clear();
        // There is one entry per DL5000 card socket. When there is no DL5000 discovery object,
        // the list is empty and the getter gives the muted details.
        for (int SurfaceOutputNumber = 0; SurfaceOutputNumber < ((mDL5000CardManager != null) ? mDL5000CardManager.GetMaxNumberOfSockets() : 0); SurfaceOutputNumber++)
        {
            cAudioSource AudioSource = mChannelMapperDiscoveryManager.GetMasterChannelMapperDiscovery().GetSurfaceOutputSource(SurfaceOutputNumber);
            if (AudioSource != null)
            {
                mSurfaceOutputAudioSourceDetails.add(CreateDL5000OutputAudioSourceDetails(AudioSource, SurfaceOutputNumber));
            }
            else
            {
                mTraceManager.TraceError("Null AudioSource in PopulateSurfaceOutputAudioSourceDetails");
            }
        }
    }

    /**
     * The source is built locally from the channel number, so its type is always
     * SOURCE_REMOTE_A_INPUTS and CreateSourceDetails routes it to remote details, or to the muted
     * singleton when the mapper has no stage box.
     */
    private synchronized void PopulateRemoteAOutputAudioSourceDetails()
    {        
        mRemoteAOutputAudioSourceDetails.clear();
        // 64 entries per mapper in slave number order, as the two-argument getter indexes them; a
        // mapper without a stage box gets muted details.
        for (cChannelMapperDiscovery ChannelMapper: mChannelMapperDiscoveryManager.GetChannelMapperDiscoverys())
        {
            for (int RemoteChannelNumber = 0; RemoteChannelNumber < 64; RemoteChannelNumber++)
            {
                cAudioSource AudioSource = new cAudioSource(cAudioSource.eSourceType.SOURCE_REMOTE_A_INPUTS, RemoteChannelNumber);
                if (AudioSource != null)
                {
                    mRemoteAOutputAudioSourceDetails.add(CreateSourceDetails(AudioSource, ChannelMapper.GetStageBoxDiscoveryObject()));
                }
                else
                {
                    mTraceManager.TraceError("Null AudioSource in PopulateRemoteAOutputAudioSourceDetails");
                }
            }
        }
    }

    /**
     * Mirrors the remote A build with SOURCE_REMOTE_B_INPUTS, giving 64 entries per mapper in the
     * order the manager lists mappers; the two-argument getter reads slave 1 channel 10 at index
     * 74.
     */
    private synchronized void PopulateRemoteBOutputAudioSourceDetails()
    {        
        mRemoteBOutputAudioSourceDetails.clear();
        for (cChannelMapperDiscovery ChannelMapper: mChannelMapperDiscoveryManager.GetChannelMapperDiscoverys())
        {
            for (int RemoteChannelNumber = 0; RemoteChannelNumber < 64; RemoteChannelNumber++)
            {
                cAudioSource AudioSource = new cAudioSource(cAudioSource.eSourceType.SOURCE_REMOTE_B_INPUTS, RemoteChannelNumber);
                if (AudioSource != null)
                {
                    mRemoteBOutputAudioSourceDetails.add(CreateSourceDetails(AudioSource, ChannelMapper.GetStageBoxDiscoveryObject()));
                }
                else
                {
                    mTraceManager.TraceError("Null AudioSource in PopulateRemoteBOutputAudioSourceDetails");
                }
            }
        }
    }
    
    /**
     * Unlike the list builders this neither clears the array nor traces nulls: a null left or
     * right source leaves that slot holding its previous details, or null if it was never set.
     */
    private synchronized void PopulatePAFLExternalInputSourceDetails()
    {
        cAudioSource Left = mChannelMapperDiscoveryManager.GetMasterChannelMapperDiscovery().GetLeftPAFLExternalInputSource();
        cAudioSource Right = mChannelMapperDiscoveryManager.GetMasterChannelMapperDiscovery().GetRightPAFLExternalInputSource();
        if (Left != null)
        {
            mPAFLExternalInputSourceDetails[0] = CreateSourceDetails(Left , mChannelMapperDiscoveryManager.GetMasterChannelMapperDiscovery().GetStageBoxDiscoveryObject());
        }
        if (Right != null)
        {
            mPAFLExternalInputSourceDetails[1] = CreateSourceDetails(Right, mChannelMapperDiscoveryManager.GetMasterChannelMapperDiscovery().GetStageBoxDiscoveryObject());
        }
    }

    /**
     * Replaces the single talkback entry only when the master mapper reports a non-null source.
     */
    private synchronized void PopulateTalkbackAudioSourceDetails()
    {        
        cAudioSource AudioSource = mChannelMapperDiscoveryManager.GetMasterChannelMapperDiscovery().GetTalkbackSource();
        if (AudioSource != null)
        {
            mTalkbackSourceDetails = CreateSourceDetails(AudioSource, mChannelMapperDiscoveryManager.GetMasterChannelMapperDiscovery().GetStageBoxDiscoveryObject());
        }
        else
        {
            mTraceManager.TraceError("Null AudioSource in PopulateTalkbackAudioSourceDetails");
        }
    }
    
    /**
     * The stage box check comes first, so with no stage box every type, including surface inputs
     * and talkback that never use the box, becomes the shared muted singleton. Otherwise the
     * source type picks the details class, and any type not listed also maps to muted. Muted
     * results are the same shared object each time.
     */
    private cAudioSourceDetails CreateSourceDetails(cAudioSource AudioSource, cStageBoxDiscoveryObject StageBoxDiscoveryObject)
    {
        cAudioSourceDetails NewDetails = null;

        // No stage box available, so the source is treated as muted.
        if (StageBoxDiscoveryObject == null)
        {
            return cAudioSourceMutedDetails.INSTANCE;
        }
        // AudioSource must be non-null here, since switching on a null enum throws
        // NullPointerException; each caller in this class checks or constructs it first.
        switch (AudioSource.mType)
        {
        case SOURCE_STAGEBOX_INPUTS:
                NewDetails = CreateStageBoxAudioSourceDetails(AudioSource, StageBoxDiscoveryObject);
            break;
        case SOURCE_SURFACE_INPUTS:
            NewDetails = CreateDL5000AudioSourceDetails(AudioSource);
            break;
        case SOURCE_REMOTE_A_INPUTS:
        case SOURCE_REMOTE_B_INPUTS:
            NewDetails = CreateRemoteAudioSourceDetails(AudioSource, StageBoxDiscoveryObject);
            break;
        case SOURCE_RACK_OUTPUTS:
            NewDetails = CreateFXAudioSourceDetails(AudioSource);
            break;

        case SOURCE_SURFACE_TALKBACK:
            // A fresh talkback object per call, built without the source number or stage box.
            NewDetails = new cAudioSourceSurfaceTalkbackDetails();
            break;
            
        default:
            NewDetails = cAudioSourceMutedDetails.INSTANCE;
            break;
        }

        return NewDetails;
    }
    
    /**
     * Built against the stage box passed in, which is the owning mapper's box.
     */
    private cAudioSourceDetails CreateStageBoxAudioSourceDetails(cAudioSource AudioSource, cStageBoxDiscoveryObject StageBoxDiscoveryObject)
    {
        return new cInputAudioSourceIOCardDetails(mLiveManager, AudioSource, StageBoxDiscoveryObject);
    }

    /**
     * Surface inputs are built on the DL5000 unit, not on the mapper's stage box; with no DL5000
     * discovery object they are muted.
     */
    private cAudioSourceDetails CreateDL5000AudioSourceDetails(cAudioSource AudioSource)
    {
        if (mDL5000DiscoveryObject != null)
        {
            return new cInputAudioSourceIOCardDetails(mLiveManager, AudioSource, mDL5000DiscoveryObject);
        }
        else
            return cAudioSourceMutedDetails.INSTANCE;
    }
    
    private cAudioSourceDetails CreateRemoteAudioSourceDetails(cAudioSource AudioSource, cStageBoxDiscoveryObject StageBoxDiscoveryObject)
    {
        return new cAudioSourceRemoteDetails(AudioSource, StageBoxDiscoveryObject);
    }

    /**
     * Output card details for OutNumber on the given unit.
     */
    private cAudioSourceDetails CreateStageBoxOuputAudioSourceDetails(cAudioSource AudioSource, cUnitDiscoveryObjectBase UnitDiscoveryObject, int OutNumber)
    {
        return new cOutputAudioSourceIOCardDetails(mLiveManager, UnitDiscoveryObject, OutNumber);
    }
    
    /**
     * Same output card details class as stage box outputs, but always on the DL5000 unit, and
     * muted when that unit is absent.
     */
    private cAudioSourceDetails CreateDL5000OutputAudioSourceDetails(cAudioSource AudioSource, int OutNumber)
    {
        if (mDL5000DiscoveryObject != null)
        {
            return new cOutputAudioSourceIOCardDetails(mLiveManager, mDL5000DiscoveryObject, OutNumber);
        }
        else
            return cAudioSourceMutedDetails.INSTANCE;
    }
    
    /**
     * FX rack output details need neither a stage box nor the live manager.
     */
    private cAudioSourceDetails CreateFXAudioSourceDetails(cAudioSource AudioSource)
    {
        return new cAudioSourceFXCardDetails(AudioSource);
    }
    
    /**
     * Patches one input channel entry instead of rebuilding the list. The index is the mapper's
     * slave number times 64 plus the channel, so slave 1 channel 5 writes index 69. The set runs
     * even for a null source, leaving null in that slot, and an index at or past the list size
     * makes ArrayList.set throw IndexOutOfBoundsException.
     */
    private synchronized void InputSourceChanged(int InputChannelNumber, cChannelMapperDiscovery ChannelMapper)
    {        
        cAudioSource AudioSource = ChannelMapper.GetInputChannelSource(InputChannelNumber);
        int AbsoluteChannelNumber = (ChannelMapper.GetSlaveNumber() * 64) + InputChannelNumber;
    	cAudioSourceDetails NewDetails = null;
        if (AudioSource != null)
        {
            NewDetails = CreateSourceDetails(AudioSource, ChannelMapper.GetStageBoxDiscoveryObject());
        }
        else
        {
            mTraceManager.TraceError("Null AudioSource in InputSourceChanged");
        }

        mInputChannelAudioSourceDetails.set(AbsoluteChannelNumber, NewDetails);
    }

    /**
     * Patches one mix external input entry, reading mix data from the given mapper's stage box;
     * the per-strip listener passes the mapper that sent its event.
     */
    private synchronized void MixExternalInputSourceChanged(int MixChannelNumber, cChannelMapperDiscovery ChannelMapper)
    {   
        cAudioSource AudioSource = ChannelMapper.GetExternalInputSource(MixChannelNumber);
        if (AudioSource != null)
        {
            // Mix data is read only for a non-null source, so the stage box and its mix
            // configuration must exist whenever a source is present.
            cMixConfigurationSettings.cMixesChannelData MixData = ChannelMapper.GetStageBoxDiscoveryObject().GetMixConfiguration().mMixConfigurationData.GetMixesChannelDataForMixOutputNumber(MixChannelNumber);
            // The right leg of a stereo mix takes the next source.
            if (MixData.mStereo && MixData.mChannelSubType == cMixConfigurationSettings.cMixesChannelData.eChannelSubType.STEREO_RIGHT)
            {
                AudioSource = new cAudioSource(AudioSource.mType, AudioSource.mNumber + 1);
            }
        }
        cAudioSourceDetails NewDetails = null;
        if (AudioSource != null)
        {
            NewDetails = CreateSourceDetails(AudioSource, ChannelMapper.GetStageBoxDiscoveryObject());
        }
        else
        {
            mTraceManager.TraceError("Null AudioSource in MixSourceChanged");
        }

        // MixChannelNumber is used directly as the list index, which lines up only while
        // population added one entry per mix output from zero with none skipped. This path
        // applies the same stereo right-leg adjustment as
        // PopulateMixExternalInputAudioSourceDetails does.
        mMixExternalInputAudioSourceDetails.set(MixChannelNumber, NewDetails);
    }

    /**
     * The index is the absolute channel number across mappers. Any number at or past the list
     * size, which is every number when the list is empty, returns the shared muted details;
     * negative numbers are not caught and ArrayList.get throws for them.
     */
    public synchronized cAudioSourceDetails GetInputChannelAudioSourceDetails(int InputChannelNumber)
    {
        if (InputChannelNumber >= mInputChannelAudioSourceDetails.size())
        {
            return cAudioSourceMutedDetails.INSTANCE;
        }
         
        return mInputChannelAudioSourceDetails.get(InputChannelNumber);
    }
    
    /**
     * Returns null until a non-null talkback source has been built.
     */
    public synchronized cAudioSourceDetails GetTalkbackAudioSourceDetails()
    {
        return mTalkbackSourceDetails;
    }

    /**
     * Returns null until a left PAFL source has been built.
     */
    public synchronized cAudioSourceDetails GetLeftPAFLExternalInputAudioSourceDetails()
    {
        return mPAFLExternalInputSourceDetails[0];
    }

    /**
     * Returns null until a right PAFL source has been built.
     */
    public synchronized cAudioSourceDetails GetRightPAFLExternalInputAudioSourceDetails()
    {
        return mPAFLExternalInputSourceDetails[1];
    }
    
    /**
     * Flat index over both boxes: box times 80 plus output.
     */
    public synchronized cAudioSourceDetails GetStageBoxOutputAudioSourceDetails(int StageBoxOutputNumber)
    {
        if (StageBoxOutputNumber >= mStageBoxOutputAudioSourceDetails.size())
        {
            return cAudioSourceMutedDetails.INSTANCE;
        }
        return mStageBoxOutputAudioSourceDetails.get(StageBoxOutputNumber);
    }
    
    /**
     * No bounds check, so an index past the list throws IndexOutOfBoundsException instead of
     * returning muted details; box 1 output 79 reads index 159.
     */
    public synchronized cAudioSourceDetails GetStageBoxOutputAudioSourceDetails(int MixRackSlaveNumber, int StageBoxOutputNumber)
    {
        return mStageBoxOutputAudioSourceDetails.get((MixRackSlaveNumber * 80) + StageBoxOutputNumber);
    }
    
    /**
     * Indexed over slave mappers only, 64 entries per mapper.
     */
    public synchronized cAudioSourceDetails GetInputReturnAudioSourceDetails(int InputChannelNumber)
    {
        if (InputChannelNumber >= mInputInsertReturnAudioSourceDetails.size())
        {
            return cAudioSourceMutedDetails.INSTANCE;
        }
        
        return mInputInsertReturnAudioSourceDetails.get(InputChannelNumber);
    }

    /**
     * Indexed by mix output number, matching the population order from zero.
     */
    public synchronized cAudioSourceDetails GetMixReturnAudioSourceDetails(int MixChannelNumber)
    {
        if (MixChannelNumber >= mMixReturnAudioSourceDetails.size())
        {
            return cAudioSourceMutedDetails.INSTANCE;
        }
        
        return mMixReturnAudioSourceDetails.get(MixChannelNumber);
    }

    /**
     * Indexed by mix output number; right legs of stereo mixes hold details for the raised source
     * number.
     */
    public synchronized cAudioSourceDetails GetMixExternalInputAudioSourceDetails(int MixChannelNumber)
    {
        if (MixChannelNumber >= mMixExternalInputAudioSourceDetails.size())
        {
            return cAudioSourceMutedDetails.INSTANCE;
        }
        
        return mMixExternalInputAudioSourceDetails.get(MixChannelNumber);
    }

    /**
     * With no DL5000 card manager the list is empty, so every output returns muted details.
     */
    public synchronized cAudioSourceDetails GetSurfaceOutputAudioSourceDetails(int SurfaceOutputNumber)
    {
        if (SurfaceOutputNumber >= mSurfaceOutputAudioSourceDetails.size())
        {
            return cAudioSourceMutedDetails.INSTANCE;
        }
        
        return mSurfaceOutputAudioSourceDetails.get(SurfaceOutputNumber);
    }
    
    /**
     * Flat index over all mappers, 64 entries per mapper.
     */
    public synchronized cAudioSourceDetails GetRemoteAOutputAudioSourceDetails(int ESANumber)
    {
        if (ESANumber >= mRemoteAOutputAudioSourceDetails.size())
        {
            return cAudioSourceMutedDetails.INSTANCE;
        }
        
        return mRemoteAOutputAudioSourceDetails.get(ESANumber);
    }

    /**
     * No bounds check; slave 1 remote channel 10 reads index 74.
     */
    public synchronized cAudioSourceDetails GetRemoteAOutputAudioSourceDetails(int MixRackSlaveNumber, int ESANumber)
    {
        return mRemoteAOutputAudioSourceDetails.get((MixRackSlaveNumber * 64) + ESANumber);
    }

    public synchronized cAudioSourceDetails GetRemoteBOutputAudioSourceDetails(int ESBNumber)
    {
        if (ESBNumber >= mRemoteBOutputAudioSourceDetails.size())
        {
            return cAudioSourceMutedDetails.INSTANCE;
        }
        
        return mRemoteBOutputAudioSourceDetails.get(ESBNumber);
    }
    
    /**
     * No bounds check; slave 0 remote channel 63 reads index 63, the last entry of the first
     * mapper.
     */
    public synchronized cAudioSourceDetails GetRemoteBOutputAudioSourceDetails(int MixRackSlaveNumber, int ESBNumber)
    {
        return mRemoteBOutputAudioSourceDetails.get((MixRackSlaveNumber * 64) + ESBNumber);
    }
    
    /**
     * Each inner listener is created once and kept in a field so RemoveListeners can pass the same
     * instances back. Eleven are registered with the channel mapper discovery manager and the mix
     * config listener with the master's stage box, so the master and its stage box must exist at
     * construction.
     */
    private void AddListeners()
    {
        mInputChannelAudioSourceChangedListener = new cInputChannelAudioSourceChangedListener(); 
        mInputReturnAudioSourceChangedListener = new cInputInsertReturnAudioSourceChangedListener();
        mMixExternalAudioSourceChangedListener = new cMixExternalInputAudioSourceChangedListener();
        mMixReturnAudioSourceChangedListener = new cMixReturnAudioSourceChangedListener();  
        mStageBoxOutputAudioSourceChangedListener = new cStageBoxOutputAudioSourceChangedListener();
        mSurfaceOutputAudioSourceChangedListener = new cSurfaceOutputAudioSourceChangedListener();
        mRemoteAOutputAudioSourceChangedListener = new cRemoteAOutputAudioSourceChangedListener();
        mRemoteBOutputAudioSourceChangedListener = new cRemoteBOutputAudioSourceChangedListener();
        mTalkBackAudioSourceChangeListener = new cTalkbackAudioSourceChangedListener();
        mPAFLExternalInputSourceChangeListener = new cPAFLExternalInputSourceChangedListener();
        mAffectedChannelSourceChangeListener = new cAffectChannelSourceChangedListener();
        mMixConfigChangeListener = new cMixConfigChangeListener();
        
        mChannelMapperDiscoveryManager.AddInputChannelSourceChangeListener(mInputChannelAudioSourceChangedListener);
        mChannelMapperDiscoveryManager.AddInputInsertReturnSourceChangeListener(mInputReturnAudioSourceChangedListener);
        mChannelMapperDiscoveryManager.AddExternalInputChangeListener(mMixExternalAudioSourceChangedListener);
        mChannelMapperDiscoveryManager.AddMixInsertReturnSourceChangeListener(mMixReturnAudioSourceChangedListener);
        mChannelMapperDiscoveryManager.AddStageBoxOutputSourceChangeListener(mStageBoxOutputAudioSourceChangedListener);
        mChannelMapperDiscoveryManager.AddSurfaceOutputSourceChangeListener(mSurfaceOutputAudioSourceChangedListener);
        mChannelMapperDiscoveryManager.AddRemoteAOutputSourceChangeListener(mRemoteAOutputAudioSourceChangedListener);
        mChannelMapperDiscoveryManager.AddRemoteBOutputSourceChangeListener(mRemoteBOutputAudioSourceChangedListener);
        mChannelMapperDiscoveryManager.AddTalkbackSourceChangeListener(mTalkBackAudioSourceChangeListener);
        mChannelMapperDiscoveryManager.AddPAFLExternalInputChangeListener(mPAFLExternalInputSourceChangeListener);
        mChannelMapperDiscoveryManager.AddAffectedInputChannelSourceChangeListener(mAffectedChannelSourceChangeListener);
        mChannelMapperDiscoveryManager.GetMasterChannelMapperDiscovery().GetStageBoxDiscoveryObject().addMixConfigChangeListener(mMixConfigChangeListener);
    }
    
    /**
     * Removes the two input listeners from each mapper and the rest from the master mapper, plus
     * the mix config listener from the master's stage box, using the instances stored by
     * AddListeners.
     */
    private void RemoveListeners()
    {
        for (cChannelMapperDiscovery ChannelMapperDiscovery: mChannelMapperDiscoveryManager.GetChannelMapperDiscoverys())
        {
            ChannelMapperDiscovery.RemoveInputChannelSourceChangeListener(mInputChannelAudioSourceChangedListener);
            ChannelMapperDiscovery.RemoveInputInsertReturnSourceChangeListener(mInputReturnAudioSourceChangedListener);
        }
        mChannelMapperDiscoveryManager.GetMasterChannelMapperDiscovery().RemoveExternalInputChangeListener(mMixExternalAudioSourceChangedListener);
        mChannelMapperDiscoveryManager.GetMasterChannelMapperDiscovery().RemoveMixInsertReturnSourceChangeListener(mMixReturnAudioSourceChangedListener);
        mChannelMapperDiscoveryManager.GetMasterChannelMapperDiscovery().RemoveStageBoxOutputSourceChangeListener(mStageBoxOutputAudioSourceChangedListener);
        mChannelMapperDiscoveryManager.GetMasterChannelMapperDiscovery().RemoveSurfaceOutputSourceChangeListener(mSurfaceOutputAudioSourceChangedListener);
        mChannelMapperDiscoveryManager.GetMasterChannelMapperDiscovery().RemoveRemoteAOutputSourceChangeListener(mRemoteAOutputAudioSourceChangedListener);
        mChannelMapperDiscoveryManager.GetMasterChannelMapperDiscovery().RemoveRemoteBOutputSourceChangeListener(mRemoteBOutputAudioSourceChangedListener);
        mChannelMapperDiscoveryManager.GetMasterChannelMapperDiscovery().RemoveTalkbackSourceChangeListener(mTalkBackAudioSourceChangeListener);
        mChannelMapperDiscoveryManager.GetMasterChannelMapperDiscovery().RemovePAFLExternalInputChangeListener(mPAFLExternalInputSourceChangeListener);
        mChannelMapperDiscoveryManager.GetMasterChannelMapperDiscovery().RemoveAffectedInputChannelSourceChangeListener(mAffectedChannelSourceChangeListener);
        mChannelMapperDiscoveryManager.GetMasterChannelMapperDiscovery().GetStageBoxDiscoveryObject().removeMixConfigChangeListener(mMixConfigChangeListener);
    }
    
    /**
     * Client registrations go into a javax.swing EventListenerList under the ChangeListener class
     * key; EventListenerList ignores a null listener on add and ignores removal of a listener it
     * does not hold.
     */
    public void AddInputChannelAudioSourceChangedListener(ChangeListener l)
    {
        mInputChannelAudioSourceDetailsChangeListenerList.add(ChangeListener.class, l);
    }
    
    public void RemoveInputChannelAudioSourceChangedListener(ChangeListener l)
    {
        mInputChannelAudioSourceDetailsChangeListenerList.remove(ChangeListener.class, l);
    }

    public void AddInputReturnAudioSourceChangedListener(ChangeListener l)
    {
        mInputReturnAudioSourceDetailsChangeListenerList.add(ChangeListener.class, l);
    }
    
    public void RemoveInputReturnAudioSourceChangedListener(ChangeListener l)
    {
        mInputReturnAudioSourceDetailsChangeListenerList.remove(ChangeListener.class, l);
    }

    public void AddMixExternalInputAudioSourceChangedListener(ChangeListener l)
    {
        mMixExternalInputAudioSourceDetailsChangeListenerList.add(ChangeListener.class, l);
    }
    
    public void RemoveMixExternalInputAudioSourceChangedListener(ChangeListener l)
    {
        mMixExternalInputAudioSourceDetailsChangeListenerList.remove(ChangeListener.class, l);
    }

    public void AddMixReturnAudioSourceChangedListener(ChangeListener l)
    {
        mMixReturnAudioSourceDetailsChangeListenerList.add(ChangeListener.class, l);
    }
    
    public void RemoveMixReturnAudioSourceChangedListener(ChangeListener l)
    {
        mMixReturnAudioSourceDetailsChangeListenerList.remove(ChangeListener.class, l);
    }

    public void AddStageBoxOutputAudioSourceChangedListener(ChangeListener l)
    {
        mStageBoxOutputAudioSourceChangeListenerList.add(ChangeListener.class, l);
    }
    
    public void RemoveStageBoxOutputAudioSourceChangedListener(ChangeListener l)
    {
        mStageBoxOutputAudioSourceChangeListenerList.remove(ChangeListener.class, l);
    }
    
    public void AddSurfaceOutputAudioSourceChangedListener(ChangeListener l)
    {
        mSurfaceOutputAudioSourceDetailsChangeListenerList.add(ChangeListener.class, l);
    }
    
    public void RemoveSurfaceOutputAudioSourceChangedListener(ChangeListener l)
    {
        mSurfaceOutputAudioSourceDetailsChangeListenerList.remove(ChangeListener.class, l);
    }

    public void AddRemoteAOutputAudioSourceChangedListener(ChangeListener l)
    {
        mRemoteAOutputAudioSourceDetailsChangeListenerList.add(ChangeListener.class, l);
    }
    
    public void RemoveRemoteAOutputAudioSourceChangedListener(ChangeListener l)
    {
        mRemoteAOutputAudioSourceDetailsChangeListenerList.remove(ChangeListener.class, l);
    }

    public void AddRemoteBOutputAudioSourceChangedListener(ChangeListener l)
    {
        mRemoteBOutputAudioSourceDetailsChangeListenerList.add(ChangeListener.class, l);
    }
    
    public void RemoveRemoteBOutputAudioSourceChangedListener(ChangeListener l)
    {
        mRemoteBOutputAudioSourceDetailsChangeListenerList.remove(ChangeListener.class, l);
    }
    
    public void AddTalkBackAudioSourceChangedListener(ChangeListener l)
    {
        mTalkBackAudioSourceDetailsChangeListenerList.add(ChangeListener.class, l);
    }
    
    public void RemoveTalkbackAudioSourceChangedListener(ChangeListener l)
    {
        mTalkBackAudioSourceDetailsChangeListenerList.remove(ChangeListener.class, l);
    }

    public void AddPAFLExternalInputAudioSourceChangedListener(ChangeListener l)
    {
        mPAFLExternalInputSourceDetailsChangeListenerList.add(ChangeListener.class, l);
    }
    
    public void RemovePAFLExternalInputAudioSourceChangedListener(ChangeListener l)
    {
        mPAFLExternalInputSourceDetailsChangeListenerList.remove(ChangeListener.class, l);
    }

    public void AddAffectedChannelAudioSourceChangedListener(ChangeListener l)
    {
        mAffectedChannelSourceDetailsChangeListenerList.add(ChangeListener.class, l);
    }
    
    public void RemoveAffectedChannelSourceChangedListener(ChangeListener l)
    {
        mAffectedChannelSourceDetailsChangeListenerList.remove(ChangeListener.class, l);
    }
    
    /**
     * Mix config clients are called on the thread that delivered the mix config change, not
     * through invokeLater.
     */
    public void AddMixConfigChangedListener(ChangeListener l)
    {
    	mMixConfigChangeListenerList.add(ChangeListener.class, l);
    }
    
    public void RemoveMixConfigChangedListener(ChangeListener l)
    {
    	mMixConfigChangeListenerList.remove(ChangeListener.class, l);
    }
    
    /**
     * Rebuilds the full input channel list on the notifying thread while holding the lock, then
     * queues client notification on the Swing event thread, so clients calling getters from the
     * event see the rebuilt list. The event's source is the anonymous Runnable, not this manager.
     */
    private class cInputChannelAudioSourceChangedListener implements ChangeListener
    {
        public void stateChanged(ChangeEvent e)
        {
            PopulateInputChannelAudioSourceDetails();

            SwingUtilities.invokeLater(new Runnable()
            {
                public void run()
                {
                    cUtilityMethods.FireChangeEvent(mInputChannelAudioSourceDetailsChangeListenerList, new ChangeEvent(this));
                }
            });
        }
    }
    
    /**
     * Input channel strips patch one entry at the mapper's slave offset, mix strip types are
     * mapped to a mix output number and patch that entry, and other strip types are only traced.
     * Clients are then told synchronously on the current thread with a new event carrying the same
     * mapper and strip list.
     */
    private class cAffectChannelSourceChangedListener implements ChangeListener
    {
        public void stateChanged(ChangeEvent e)
        {
            // The event must come from a cChannelMapperDiscovery and be a
            // cSourceAssignmentChangeEvent, otherwise these casts throw ClassCastException.
            cChannelMapperDiscovery ChannelMapper = (cChannelMapperDiscovery)e.getSource();
            Vector<cStripConfig> AffectedChannels = ((cSourceAssignmentChangeEvent)e).mAffectedChannels;
            
            for(cStripConfig StripConfig: AffectedChannels)
            {
                if (StripConfig.mChannelStripType == cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL)
                {
                    InputSourceChanged(StripConfig.mChannelNumber, ChannelMapper);
                }
                else if (StripConfig.mChannelStripType.IsMixesChannelType())
                {
                    cChannelMapperDiscovery MasterDiscovery = (cChannelMapperDiscovery)e.getSource();
                    // Strip type and number are converted through the mapper's mix configuration
                    // because the mix external input list is indexed by mix output, not by strip.
                    int MixOut = MasterDiscovery.GetStageBoxDiscoveryObject().GetMixConfiguration().mMixConfigurationData.GetMixesChannelDataForChannelStripType(StripConfig.mChannelStripType, StripConfig.mChannelNumber).mMixOutputNumber;
                    MixExternalInputSourceChanged(MixOut, MasterDiscovery);
                }
                else
                {
                    mTraceManager.Trace("MORE CASE TO IMPLEMENT");
                }
            }
            
            cUtilityMethods.FireChangeEvent(mAffectedChannelSourceDetailsChangeListenerList, new cSourceAssignmentChangeEvent(ChannelMapper, AffectedChannels));
        }
    }
    
    /**
     * Rebuilds the whole input insert return list, then notifies clients later on the Swing event
     * thread.
     */
    private class cInputInsertReturnAudioSourceChangedListener implements ChangeListener
    {
        public void stateChanged(ChangeEvent e)
        {
            PopulateInputInsertReturnAudioSourceDetails();
            
            SwingUtilities.invokeLater(new Runnable()
            {
                public void run()
                {
                    cUtilityMethods.FireChangeEvent(mInputReturnAudioSourceDetailsChangeListenerList, new ChangeEvent(this));
                }
            });
        }
    }
    
    /**
     * Rebuilds the whole mix insert return list, then notifies clients later on the Swing event
     * thread.
     */
    private class cMixReturnAudioSourceChangedListener implements ChangeListener
    {
        public void stateChanged(ChangeEvent e)
        {
            PopulateMixInsertReturnAudioSourceDetails();
            
            SwingUtilities.invokeLater(new Runnable()
            {
                public void run()
                {
                    cUtilityMethods.FireChangeEvent(mMixReturnAudioSourceDetailsChangeListenerList, new ChangeEvent(this));
                }
            });
        }
    }
    
    /**
     * Rebuilds the mix external input list, then collects a strip config for every actual mix
     * output from 0 up to the current count, so clients get one event naming all mixes. Both
     * client lists are fired from the same queued Runnable, affected-channel clients first, each
     * with its own event object.
     */
    private class cMixExternalInputAudioSourceChangedListener implements ChangeListener
    {
        public void stateChanged(ChangeEvent e)
        {
            Vector<cStripConfig> AllMixes = new Vector<cStripConfig>();
            PopulateMixExternalInputAudioSourceDetails();
            
            // The count comes from GetNumberOfActualMixOutputChannels each pass, while population
            // reads the configuration data field directly.
            for (int i = 0; i < mChannelMapperDiscoveryManager.GetMasterChannelMapperDiscovery().GetStageBoxDiscoveryObject().GetMixConfiguration().GetNumberOfActualMixOutputChannels(); i++)
            {
                cMixConfigurationSettings.cMixesChannelData Data = mChannelMapperDiscoveryManager.GetMasterChannelMapperDiscovery().GetStageBoxDiscoveryObject().GetMixConfiguration().mMixConfigurationData.GetMixesChannelDataForMixOutputNumber(i);
                AllMixes.add(new cStripConfig(Data.mChannelStripType, Data.mChannelStripTypeNumber));
            }
            
            SwingUtilities.invokeLater(new Runnable()
            {
                public void run()
                {
                    // The master mapper is fetched again when the Runnable runs, so the event
                    // names the master current at delivery time.
                    cUtilityMethods.FireChangeEvent(mAffectedChannelSourceDetailsChangeListenerList, new cSourceAssignmentChangeEvent(mChannelMapperDiscoveryManager.GetMasterChannelMapperDiscovery(), AllMixes));
                    cUtilityMethods.FireChangeEvent(mMixExternalInputAudioSourceDetailsChangeListenerList, new cSourceAssignmentChangeEvent(mChannelMapperDiscoveryManager.GetMasterChannelMapperDiscovery(), AllMixes));
                }
            });
        }
    }
    
    /**
     * Rebuilds all 160 stage box output slots, then notifies clients later on the Swing event
     * thread.
     */
    private class cStageBoxOutputAudioSourceChangedListener implements ChangeListener
    {
        public void stateChanged(ChangeEvent e)
        {
            PopulateStageBoxOutputAudioSourceDetails();
            
            SwingUtilities.invokeLater(new Runnable()
            {
                public void run()
                {
                    cUtilityMethods.FireChangeEvent(mStageBoxOutputAudioSourceChangeListenerList, new ChangeEvent(this));
                }
            });
        }
    }
    
    /**
     * Rebuilds the surface output list from the current socket count, then notifies clients later
     * on the Swing event thread.
     */
    private class cSurfaceOutputAudioSourceChangedListener implements ChangeListener
    {
        public void stateChanged(ChangeEvent e)
        {
            PopulateSurfaceOutputAudioSourceDetails();
            
            SwingUtilities.invokeLater(new Runnable()
            {
                public void run()
                {
                    cUtilityMethods.FireChangeEvent(mSurfaceOutputAudioSourceDetailsChangeListenerList, new ChangeEvent(this));
                }
            });
        }
    }
    
    /**
     * Rebuilds the whole remote A list, then notifies clients later on the Swing event thread.
     */
    private class cRemoteAOutputAudioSourceChangedListener implements ChangeListener
    {
        public void stateChanged(ChangeEvent e)
        {
            PopulateRemoteAOutputAudioSourceDetails();
            
            SwingUtilities.invokeLater(new Runnable()
            {
                public void run()
                {
                    cUtilityMethods.FireChangeEvent(mRemoteAOutputAudioSourceDetailsChangeListenerList, new ChangeEvent(this));
                }
            });
        }
    }
    
    /**
     * Rebuilds the whole remote B list, then notifies clients later on the Swing event thread.
     */
    private class cRemoteBOutputAudioSourceChangedListener implements ChangeListener
    {
        public void stateChanged(ChangeEvent e)
        {
            PopulateRemoteBOutputAudioSourceDetails();
            
            SwingUtilities.invokeLater(new Runnable()
            {
                public void run()
                {
                    cUtilityMethods.FireChangeEvent(mRemoteBOutputAudioSourceDetailsChangeListenerList, new ChangeEvent(this));
                }
            });
        }
    }
    
    /**
     * Refreshes the talkback entry, then notifies clients later on the Swing event thread, even
     * when a null source left the old entry in place.
     */
    private class cTalkbackAudioSourceChangedListener implements ChangeListener
    {
        public void stateChanged(ChangeEvent e)
        {
            PopulateTalkbackAudioSourceDetails();
            
            SwingUtilities.invokeLater(new Runnable()
            {
                public void run()
                {
                    cUtilityMethods.FireChangeEvent(mTalkBackAudioSourceDetailsChangeListenerList, new ChangeEvent(this));
                }
            });
        }
    }
    
    /**
     * Refreshes both PAFL slots, then hands the client notification to the utility's deferred fire
     * rather than a local Runnable.
     */
    private class cPAFLExternalInputSourceChangedListener implements ChangeListener
    {
        public void stateChanged(ChangeEvent e)
        {
            PopulatePAFLExternalInputSourceDetails();
            
            // The event is created now, so its source is this listener object rather than a
            // Runnable.
            cUtilityMethods.InvokeLaterFireChangeEvent(mPAFLExternalInputSourceDetailsChangeListenerList, new ChangeEvent(this));
        }
    }
    
    /**
     * Several lists depend on the mix output count and stereo data, so a mix configuration change
     * rebuilds every list, not only the mix ones, before clients are told directly on the
     * notifying thread.
     */
    private class cMixConfigChangeListener implements ChangeListener
    {
    	public void stateChanged(ChangeEvent e)
    	{
	        PopulateAudioSourceDetails();
    		
            cUtilityMethods.FireChangeEvent(mMixConfigChangeListenerList, new ChangeEvent(this));
    	}
    }
}
