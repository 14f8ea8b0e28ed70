/*
 * Keeps the name and LCD backlight colour of every channel strip in one network object and keeps
 * other objects on the network in step with them. Each channel type owns a block of numbered
 * parameters from 0x8000 upward: a block of names followed by a block of colours.
 * CreateAssignments links, EntrypointMessage decodes and UpdateNewObject answers using that same
 * layout. Local edits through SetChannelName and SetChannelColour change the arrays at once but
 * queue the broadcast and listener notification, and ActionTick runs the queue on the next tick.
 * Values that arrive from the network go through StoreChannelName and StoreChannelColour, which
 * only update the arrays and notify listeners. A hot-plug listener links the inputs of each added
 * stage box and blanks the input slots of a box on any other status change.
 */
package com.galderex.ilive;

import com.galderex.ahnet.cAHNetMessage;
import com.galderex.ahnet.cNetObject;
import com.galderex.ahnet.cParameterLinkingCommand;
import com.galderex.ahnet.cSystemBuilder;
import com.galderex.common.cUtilityMethods;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;

/**
 * Uses members inherited from cNetObject: the reusable mMessage, mAHNet and mTraceManager, and the
 * ActionTick, UpdateNewObject and EntrypointMessage hooks it overrides. Every public read and
 * write is keyed by a channel strip type plus a zero-based number within that type.
 */
public class cChannelNameAndColourManager
        extends cNetObject
        implements iChannelNameAndColourManager
{
    /**
     * Supplies the network, the trace manager, the stage box discovery objects and the slave
     * status events. It is held for the object's lifetime so RemoveListeners can hand the same
     * hot-plug listener back to it.
     */
    private final iLiveManager mLiveManager;

    /**
     * Set after each queue add and cleared by ActionTick with getAndSet, so a tick with nothing
     * queued never takes the lock. Because the flag is raised only after the add, a tick that sees
     * it set either finds the queued work or finds it already drained by an earlier tick, so no
     * action is lost.
     */
    private final AtomicBoolean mActionOnNextTick = new AtomicBoolean(false);
    /**
     * Broadcast-and-notify actions queued by SetChannelName and SetChannelColour. Every access in
     * this class synchronizes on the list itself.
     */
    private final List<Runnable> mNextTickActions = new LinkedList<Runnable>();

    /**
     * One name array per channel type, each as long as that type's name parameter block; for
     * example, 30 mono group names fill 0x8100 to 0x811D. Monitors have no name array.
     */
    private final String[] mInputNames;
    private final String[] mMonoGroupNames;
    private final String[] mStereoGroupNames;
    private final String[] mMonoAuxNames;
    private final String[] mStereoAuxNames;
    private final String[] mMonoFXNames;
    private final String[] mStereoFXNames;
    private final String[] mMainNames;
    private final String[] mMonoMatrixNames;
    private final String[] mStereoMatrixNames;
    private final String[] mFXReturnNames;
    private final String[] mDCANames;

    /**
     * Colour arrays paired with the name arrays above. Each has the same length as its name array,
     * and that length is also the width of the colour block that follows the names, so 128 inputs
     * put their colours at 0x8080 to 0x80FF.
     */
    private final cLCDBacklightColours.eLCDBacklightColours[] mInputColours;
    private final cLCDBacklightColours.eLCDBacklightColours[] mMonoGroupColours;
    private final cLCDBacklightColours.eLCDBacklightColours[] mStereoGroupColours;
    private final cLCDBacklightColours.eLCDBacklightColours[] mMonoAuxColours;
    private final cLCDBacklightColours.eLCDBacklightColours[] mStereoAuxColours;
    private final cLCDBacklightColours.eLCDBacklightColours[] mMonoFXColours;
    private final cLCDBacklightColours.eLCDBacklightColours[] mStereoFXColours;
    private final cLCDBacklightColours.eLCDBacklightColours[] mMainColours;
    private final cLCDBacklightColours.eLCDBacklightColours[] mMonoMatrixColours;
    private final cLCDBacklightColours.eLCDBacklightColours[] mStereoMatrixColours;
    private final cLCDBacklightColours.eLCDBacklightColours[] mFXReturnColours;
    private final cLCDBacklightColours.eLCDBacklightColours[] mDCAColours;
    /**
     * Holds two shared entries rather than one per channel: index 0 is the colour for both wedge
     * types and index 1 for both IEM types, at parameters 0x826E and 0x826F.
     */
    private final cLCDBacklightColours.eLCDBacklightColours[] mMonitorColours;

    /**
     * The lists are grouped rather than kept one per type. All group, aux, FX send, main and
     * matrix types share the Mix lists, while inputs, FX returns, DCAs and the four monitor types
     * each have lists of their own. Listeners tell types apart through
     * cChannelPropertyChangeEvent.
     */
    private EventListenerList mInputChannelNamesChangeListenerList;
    private EventListenerList mMixChannelNamesChangeListenerList;
    private EventListenerList mDCAChannelNamesChangeListenerList;
    private EventListenerList mFXReturnChannelNamesChangeListenerList;
    private EventListenerList mMonitorChannelNamesChangeListenerList;

    /**
     * Colour lists use the same grouping as the name lists, so one registration through
     * ModifyChannelNamesAndColoursChangeListener hears name and colour events for the same set of
     * types.
     */
    private EventListenerList mInputChannelColoursChangeListenerList;
    private EventListenerList mMixChannelColoursChangeListenerList;
    private EventListenerList mDCAChannelColoursChangeListenerList;
    private EventListenerList mFXReturnChannelColoursChangeListenerList;
    private EventListenerList mMonitorChannelColoursChangeListenerList;

    /**
     * Created in AddListeners and set back to null in RemoveListeners, so a second RemoveListeners
     * call finds nothing to remove.
     */
    private ChangeListener mStageboxHotplugListener;

    /**
     * The network, trace manager, stage box list and slave status events of LiveManager are all
     * used before the constructor returns, so it must be fully set up when this runs.
     */
    public cChannelNameAndColourManager(iLiveManager LiveManager)
    {
        super(LiveManager.GetAHNet(), "Name and Colour Manager", 624, true, LiveManager.GetTraceManager());
        mLiveManager = LiveManager;

        // These sizes fix the parameter layout. Changing any length shifts every later block, and
        // CreateAssignments, SetChannelName, SetChannelColour, UpdateNewObject and
        // EntrypointMessage all hard-code the block bases that follow from them.
        mInputNames = new String[128];
        mMonoGroupNames = new String[30];
        mStereoGroupNames = new String[15];
        mMonoAuxNames = new String[30];
        mStereoAuxNames = new String[15];
        mMonoFXNames = new String[8];
        mStereoFXNames = new String[8];
        mMainNames = new String[4];
        mMonoMatrixNames = new String[32];
        mStereoMatrixNames = new String[16];
        mFXReturnNames = new String[8];
        mDCANames = new String[16];

        mInputColours = new cLCDBacklightColours.eLCDBacklightColours[128];
        mMonoGroupColours = new cLCDBacklightColours.eLCDBacklightColours[30];
        mStereoGroupColours = new cLCDBacklightColours.eLCDBacklightColours[15];
        mMonoAuxColours = new cLCDBacklightColours.eLCDBacklightColours[30];
        mStereoAuxColours = new cLCDBacklightColours.eLCDBacklightColours[15];
        mMonoFXColours = new cLCDBacklightColours.eLCDBacklightColours[8];
        mStereoFXColours = new cLCDBacklightColours.eLCDBacklightColours[8];
        mMainColours = new cLCDBacklightColours.eLCDBacklightColours[4];
        mMonoMatrixColours = new cLCDBacklightColours.eLCDBacklightColours[32];
        mStereoMatrixColours = new cLCDBacklightColours.eLCDBacklightColours[16];
        mFXReturnColours = new cLCDBacklightColours.eLCDBacklightColours[8];
        mDCAColours = new cLCDBacklightColours.eLCDBacklightColours[16];
        mMonitorColours = new cLCDBacklightColours.eLCDBacklightColours[2];

        // Must run before CreateAssignments and AddListeners. Name entries start as empty strings,
        // so the equals checks in SetChannelName and StoreChannelName always have a string to call
        // on, and any later store or hot-plug event finds filled arrays.
        InitialiseNameAndColourArrays();

        // The lists must exist before AddListeners, because the hot-plug listener fires events on
        // the input lists as soon as it is registered.
        mInputChannelNamesChangeListenerList = new EventListenerList();
        mMixChannelNamesChangeListenerList = new EventListenerList();
        mDCAChannelNamesChangeListenerList = new EventListenerList();
        mFXReturnChannelNamesChangeListenerList = new EventListenerList();
        mMonitorChannelNamesChangeListenerList = new EventListenerList();

        mInputChannelColoursChangeListenerList = new EventListenerList();
        mMixChannelColoursChangeListenerList = new EventListenerList();
        mDCAChannelColoursChangeListenerList = new EventListenerList();
        mFXReturnChannelColoursChangeListenerList = new EventListenerList();
        mMonitorChannelColoursChangeListenerList = new EventListenerList();

        // Links are made only once every array and list exists. Stage boxes that appear after this
        // point are linked by the hot-plug listener instead.
        CreateAssignments();

        AddListeners();
    }

    /**
     * Removes the hot-plug listener before Unregister, so no new slave event adds link commands
     * for an object that is going away. The IsRegistered check inside the listener covers any
     * event already being delivered.
     */
    public void Destruct()
    {
        RemoveListeners();
        Unregister();
    }

    /**
     * Subscribes to slave unit status changes, so stage boxes that appear after construction still
     * get their input links.
     */
    private void AddListeners()
    {
        // A fresh listener is made on each call, and the reference is kept so RemoveListeners can
        // pass this same instance back.
        mStageboxHotplugListener = new cStageboxHotplugListener();
        mLiveManager.AddSlaveUnitStatusChangeListener(mStageboxHotplugListener);
    }

    private void RemoveListeners()
    {

        // The field is null after an earlier RemoveListeners, so a repeat call does nothing.
        if (mStageboxHotplugListener != null)
        {
            mLiveManager.RemoveSlaveUnitStatusChangeListener(mStageboxHotplugListener);
            mStageboxHotplugListener = null;
        }
    }

    /**
     * Fills every name with the empty string and every colour with LCD_BACKLIGHT_OFF. These are
     * the same values GetChannelName and GetChannelColour return for out-of-range numbers, so an
     * unset channel reads the same as a missing one.
     */
    private final void InitialiseNameAndColourArrays()
    {
        for (int i = 0; i < mInputNames.length; i++)
        {
            mInputNames[i] = "";
        }

        for (int i = 0; i < mMonoGroupNames.length; i++)
        {
            mMonoGroupNames[i] = "";
        }

        for (int i = 0; i < mStereoGroupNames.length; i++)
        {
            mStereoGroupNames[i] = "";
        }

        for (int i = 0; i < mMonoAuxNames.length; i++)
        {
            mMonoAuxNames[i] = "";
        }

        for (int i = 0; i < mStereoAuxNames.length; i++)
        {
            mStereoAuxNames[i] = "";
        }

        for (int i = 0; i < mMonoFXNames.length; i++)
        {
            mMonoFXNames[i] = "";
        }

        for (int i = 0; i < mStereoFXNames.length; i++)
        {
            mStereoFXNames[i] = "";
        }

        for (int i = 0; i < mMainNames.length; i++)
        {
            mMainNames[i] = "";
        }

        for (int i = 0; i < mMonoMatrixNames.length; i++)
        {
            mMonoMatrixNames[i] = "";
        }

        for (int i = 0; i < mStereoMatrixNames.length; i++)
        {
            mStereoMatrixNames[i] = "";
        }

        for (int i = 0; i < mFXReturnNames.length; i++)
        {
            mFXReturnNames[i] = "";
        }

        for (int i = 0; i < mDCANames.length; i++)
        {
            mDCANames[i] = "";
        }

        for (int i = 0; i < mInputColours.length; i++)
        {
            mInputColours[i] = cLCDBacklightColours.eLCDBacklightColours.LCD_BACKLIGHT_OFF;
        }

        for (int i = 0; i < mMonoGroupColours.length; i++)
        {
            mMonoGroupColours[i] = cLCDBacklightColours.eLCDBacklightColours.LCD_BACKLIGHT_OFF;
        }

        for (int i = 0; i < mStereoGroupColours.length; i++)
        {
            mStereoGroupColours[i] = cLCDBacklightColours.eLCDBacklightColours.LCD_BACKLIGHT_OFF;
        }

        for (int i = 0; i < mMonoAuxColours.length; i++)
        {
            mMonoAuxColours[i] = cLCDBacklightColours.eLCDBacklightColours.LCD_BACKLIGHT_OFF;
        }

        for (int i = 0; i < mStereoAuxColours.length; i++)
        {
            mStereoAuxColours[i] = cLCDBacklightColours.eLCDBacklightColours.LCD_BACKLIGHT_OFF;
        }

        for (int i = 0; i < mMonoFXColours.length; i++)
        {
            mMonoFXColours[i] = cLCDBacklightColours.eLCDBacklightColours.LCD_BACKLIGHT_OFF;
        }

        for (int i = 0; i < mStereoFXColours.length; i++)
        {
            mStereoFXColours[i] = cLCDBacklightColours.eLCDBacklightColours.LCD_BACKLIGHT_OFF;
        }

        for (int i = 0; i < mMainColours.length; i++)
        {
            mMainColours[i] = cLCDBacklightColours.eLCDBacklightColours.LCD_BACKLIGHT_OFF;
        }

        for (int i = 0; i < mMonoMatrixColours.length; i++)
        {
            mMonoMatrixColours[i] = cLCDBacklightColours.eLCDBacklightColours.LCD_BACKLIGHT_OFF;
        }

        for (int i = 0; i < mStereoMatrixColours.length; i++)
        {
            mStereoMatrixColours[i] = cLCDBacklightColours.eLCDBacklightColours.LCD_BACKLIGHT_OFF;
        }

        for (int i = 0; i < mFXReturnColours.length; i++)
        {
            mFXReturnColours[i] = cLCDBacklightColours.eLCDBacklightColours.LCD_BACKLIGHT_OFF;
        }

        for (int i = 0; i < mDCAColours.length; i++)
        {
            mDCAColours[i] = cLCDBacklightColours.eLCDBacklightColours.LCD_BACKLIGHT_OFF;
        }

        for (int i = 0; i < mMonitorColours.length; i++)
        {
            mMonitorColours[i] = cLCDBacklightColours.eLCDBacklightColours.LCD_BACKLIGHT_OFF;
        }
    }

    /**
     * Queues 128 links from one stage box's input manager object to this object. The box's 64
     * names at its parameters 0x8000 to 0x803F, and its 64 colours at 0x8040 to 0x807F, map onto a
     * 64-wide slice here chosen by the slave number. The source path is the box host name with a
     * fixed suffix appended directly.
     */
    private void CreateInputAssignments(cStageBoxDiscoveryObject DiscObj)
    {
        cSystemBuilder SystemBuilder = mLiveManager.GetAHNet().GetSystemBuilder();
        // One command object is changed and passed again for every link; each AddLinkCommandToList
        // call is made with the parameter numbers set just before it.
        cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();
        ParameterLinkingCommand.mDestinationPath = GetObjectName();
        ParameterLinkingCommand.mRemoveLink = 0;
        ParameterLinkingCommand.mSyncToSource = 0xFF;
        ParameterLinkingCommand.mSourcePath = DiscObj.GetHostName() + "Input Channel Name Colour Manager";

        for (int i = 0; i < 64; i++)
        {
            ParameterLinkingCommand.mSourceParameter = 0x8000 + i;
            // Worked example: slave 1 and i = 5 give destination 0x8000 + 64 + 5 = 0x8045, which
            // EntrypointMessage stores as mInputNames[69]. The 128 input slots hold the slices for
            // slave numbers 0 and 1.
            ParameterLinkingCommand.mDestinationParameter = 0x8000 + (DiscObj.GetSlaveNumber() * 64) + i;
            SystemBuilder.AddLinkCommandToList(ParameterLinkingCommand, true);

            ParameterLinkingCommand.mSourceParameter = 0x8040 + i;
            // This links the colour of the same channel: slave 1 and i = 5 give source 0x8045 and
            // destination 0x8080 + 64 + 5 = 0x80C5, which is mInputColours[69]. The source colour
            // block starts 64 after the source names, and the destination block starts 128 after
            // the input names.
            ParameterLinkingCommand.mDestinationParameter = 0x8080 + (DiscObj.GetSlaveNumber() * 64) + i;
            SystemBuilder.AddLinkCommandToList(ParameterLinkingCommand, true);
        }
    }

    /**
     * Links the inputs of every stage box known at construction. It then links each mix, FX
     * return, DCA and monitor type from objects on the single box returned by
     * GetStageBoxDiscoveryObject. For each type, source parameters count from 0x8000 with names
     * first and colours second, and the destination base is the start of that type's name block
     * here, so name i and colour i are linked in the same pass.
     */
    private void CreateAssignments()
    {
        Iterator<cStageBoxDiscoveryObject> StageBoxDiscoveryObjects = mLiveManager.GetStageBoxDiscoveryObjects();
        while (StageBoxDiscoveryObjects.hasNext())
        {
            CreateInputAssignments(StageBoxDiscoveryObjects.next());
        }

        cSystemBuilder SystemBuilder = mLiveManager.GetAHNet().GetSystemBuilder();
        cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();
        // Every link below targets this object; only the source path and the parameter numbers
        // change between types.
        ParameterLinkingCommand.mDestinationPath = GetObjectName();
        ParameterLinkingCommand.mSyncToSource = 0xFF;

        // Host name of the one stage box asked for all the non-input types.
        String HostName = mLiveManager.GetStageBoxDiscoveryObject().GetHostName();

        ParameterLinkingCommand.mSourcePath = HostName + "Mono Group Channel Name Colour Manager";
        // Example with i = 2: source 0x8002 links to name slot 0x8102, and source 0x8000 + 30 + 2
        // = 0x8020 links to 0x8100 + 32 = 0x8120, which EntrypointMessage stores as
        // mMonoGroupColours[2].
        for (int i = 0; i < 30; i++)
        {
            ParameterLinkingCommand.mSourceParameter = 0x8000 + i;
            ParameterLinkingCommand.mDestinationParameter = 0x8100 + i;
            SystemBuilder.AddLinkCommandToList(ParameterLinkingCommand, true);

            ParameterLinkingCommand.mSourceParameter = 0x8000 + 30 + i;
            ParameterLinkingCommand.mDestinationParameter = 0x8100 + 30 + i;
            SystemBuilder.AddLinkCommandToList(ParameterLinkingCommand, true);
        }

        ParameterLinkingCommand.mSourcePath = HostName + "Stereo Group Channel Name Colour Manager";
        // The base 0x813C starts right after the 60 mono group parameters (0x8100 + 60), and
        // stereo group colours follow at 0x813C + 15 = 0x814B.
        for (int i = 0; i < 15; i++)
        {
            ParameterLinkingCommand.mSourceParameter = 0x8000 + i;
            ParameterLinkingCommand.mDestinationParameter = 0x813C + i;
            SystemBuilder.AddLinkCommandToList(ParameterLinkingCommand, true);

            ParameterLinkingCommand.mSourceParameter = 0x8000 + 15 + i;
            ParameterLinkingCommand.mDestinationParameter = 0x813C + 15 + i;
            SystemBuilder.AddLinkCommandToList(ParameterLinkingCommand, true);
        }

        ParameterLinkingCommand.mSourcePath = HostName + "Mono Aux Channel Name Colour Manager";
        // The base 0x815A is 0x813C + 30; mono aux names run to 0x8177 and mono aux colours to
        // 0x8195.
        for (int i = 0; i < 30; i++)
        {
            ParameterLinkingCommand.mSourceParameter = 0x8000 + i;
            ParameterLinkingCommand.mDestinationParameter = 0x815A + i;
            SystemBuilder.AddLinkCommandToList(ParameterLinkingCommand, true);

            ParameterLinkingCommand.mSourceParameter = 0x8000 + 30 + i;
            ParameterLinkingCommand.mDestinationParameter = 0x815A + 30 + i;
            SystemBuilder.AddLinkCommandToList(ParameterLinkingCommand, true);
        }

        ParameterLinkingCommand.mSourcePath = HostName + "Stereo Aux Channel Name Colour Manager";
        // The base 0x8196 is 0x815A + 60, with stereo aux colours starting at 0x81A5.
        for (int i = 0; i < 15; i++)
        {
            ParameterLinkingCommand.mSourceParameter = 0x8000 + i;
            ParameterLinkingCommand.mDestinationParameter = 0x8196 + i;
            SystemBuilder.AddLinkCommandToList(ParameterLinkingCommand, true);

            ParameterLinkingCommand.mSourceParameter = 0x8000 + 15 + i;
            ParameterLinkingCommand.mDestinationParameter = 0x8196 + 15 + i;
            SystemBuilder.AddLinkCommandToList(ParameterLinkingCommand, true);
        }

        ParameterLinkingCommand.mSourcePath = HostName + "Mono FX Send Channel Name Colour Manager";
        // The base 0x81B4 is 0x8196 + 30; eight names are followed by eight colours from 0x81BC.
        for (int i = 0; i < 8; i++)
        {
            ParameterLinkingCommand.mSourceParameter = 0x8000 + i;
            ParameterLinkingCommand.mDestinationParameter = 0x81B4 + i;
            SystemBuilder.AddLinkCommandToList(ParameterLinkingCommand, true);

            ParameterLinkingCommand.mSourceParameter = 0x8000 + 8 + i;
            ParameterLinkingCommand.mDestinationParameter = 0x81B4 + 8 + i;
            SystemBuilder.AddLinkCommandToList(ParameterLinkingCommand, true);
        }

        ParameterLinkingCommand.mSourcePath = HostName + "Stereo FX Send Channel Name Colour Manager";
        // The base 0x81C4 is 0x81B4 + 16, and the colours start at 0x81CC.
        for (int i = 0; i < 8; i++)
        {
            ParameterLinkingCommand.mSourceParameter = 0x8000 + i;
            ParameterLinkingCommand.mDestinationParameter = 0x81C4 + i;
            SystemBuilder.AddLinkCommandToList(ParameterLinkingCommand, true);

            ParameterLinkingCommand.mSourceParameter = 0x8000 + 8 + i;
            ParameterLinkingCommand.mDestinationParameter = 0x81C4 + 8 + i;
            SystemBuilder.AddLinkCommandToList(ParameterLinkingCommand, true);
        }

        ParameterLinkingCommand.mSourcePath = HostName + "Main Channel Name Colour Manager";
        // The base 0x81D4 is 0x81C4 + 16. With i = 3, source 0x8007 links to 0x81DB, the last main
        // colour.
        for (int i = 0; i < 4; i++)
        {
            ParameterLinkingCommand.mSourceParameter = 0x8000 + i;
            ParameterLinkingCommand.mDestinationParameter = 0x81D4 + i;
            SystemBuilder.AddLinkCommandToList(ParameterLinkingCommand, true);

            ParameterLinkingCommand.mSourceParameter = 0x8000 + 4 + i;
            ParameterLinkingCommand.mDestinationParameter = 0x81D4 + 4 + i;
            SystemBuilder.AddLinkCommandToList(ParameterLinkingCommand, true);
        }

        ParameterLinkingCommand.mSourcePath = HostName + "Mono Matrix Channel Name Colour Manager";
        // The base 0x81DC is 0x81D4 + 8, and the 32 colours start at 0x81FC.
        for (int i = 0; i < 32; i++)
        {
            ParameterLinkingCommand.mSourceParameter = 0x8000 + i;
            ParameterLinkingCommand.mDestinationParameter = 0x81DC + i;
            SystemBuilder.AddLinkCommandToList(ParameterLinkingCommand, true);

            ParameterLinkingCommand.mSourceParameter = 0x8000 + 32 + i;
            ParameterLinkingCommand.mDestinationParameter = 0x81DC + 32 + i;
            SystemBuilder.AddLinkCommandToList(ParameterLinkingCommand, true);
        }

        ParameterLinkingCommand.mSourcePath = HostName + "Stereo Matrix Channel Name Colour Manager";
        // The base 0x821C is 0x81DC + 64, and the colours start at 0x822C.
        for (int i = 0; i < 16; i++)
        {
            ParameterLinkingCommand.mSourceParameter = 0x8000 + i;
            ParameterLinkingCommand.mDestinationParameter = 0x821C + i;
            SystemBuilder.AddLinkCommandToList(ParameterLinkingCommand, true);

            ParameterLinkingCommand.mSourceParameter = 0x8000 + 16 + i;
            ParameterLinkingCommand.mDestinationParameter = 0x821C + 16 + i;
            SystemBuilder.AddLinkCommandToList(ParameterLinkingCommand, true);
        }

        ParameterLinkingCommand.mSourcePath = HostName + "FX Return Channel Name Colour Manager";
        // The base 0x823C is 0x821C + 32, and the colours start at 0x8244.
        for (int i = 0; i < 8; i++)
        {
            ParameterLinkingCommand.mSourceParameter = 0x8000 + i;
            ParameterLinkingCommand.mDestinationParameter = 0x823C + i;
            SystemBuilder.AddLinkCommandToList(ParameterLinkingCommand, true);

            ParameterLinkingCommand.mSourceParameter = 0x8000 + 8 + i;
            ParameterLinkingCommand.mDestinationParameter = 0x823C + 8 + i;
            SystemBuilder.AddLinkCommandToList(ParameterLinkingCommand, true);
        }

        ParameterLinkingCommand.mSourcePath = HostName + "DCA Channel Name Colour Manager";
        // The base 0x824C is 0x823C + 16. With i = 15, source 0x801F links to 0x826B, the last DCA
        // colour.
        for (int i = 0; i < 16; i++)
        {
            ParameterLinkingCommand.mSourceParameter = 0x8000 + i;
            ParameterLinkingCommand.mDestinationParameter = 0x824C + i;
            SystemBuilder.AddLinkCommandToList(ParameterLinkingCommand, true);

            ParameterLinkingCommand.mSourceParameter = 0x8000 + 16 + i;
            ParameterLinkingCommand.mDestinationParameter = 0x824C + 16 + i;
            SystemBuilder.AddLinkCommandToList(ParameterLinkingCommand, true);
        }

        ParameterLinkingCommand.mSourcePath = HostName + "Monitor Channel Name Colour Manager";
        // There are two entries, wedge then IEM. With i = 1, source 0x8001 links to name 0x826D
        // and source 0x8003 links to colour 0x826F, which is kept in mMonitorColours[1]; names for
        // these parameters are received but not kept.
        for (int i = 0; i < 2; i++)
        {
            ParameterLinkingCommand.mSourceParameter = 0x8000 + i;
            ParameterLinkingCommand.mDestinationParameter = 0x826C + i;
            SystemBuilder.AddLinkCommandToList(ParameterLinkingCommand, true);

            ParameterLinkingCommand.mSourceParameter = 0x8000 + 2 + i;
            ParameterLinkingCommand.mDestinationParameter = 0x826C + 2 + i;
            SystemBuilder.AddLinkCommandToList(ParameterLinkingCommand, true);
        }
    }

    /**
     * Returns the live array rather than a copy, so callers index the stored values directly. All
     * four monitor types share mMonitorColours.
     */
    private cLCDBacklightColours.eLCDBacklightColours[] GetChannelColourArray(cMixConfigurationSettings.eChannelStripType ChannelStripType)
    {
        switch (ChannelStripType)
        {
            case INPUT_CHANNEL:
                return mInputColours;
            case MONO_GROUP_CHANNEL:
                return mMonoGroupColours;
            case STEREO_GROUP_CHANNEL:
                return mStereoGroupColours;
            case MONO_AUX_CHANNEL:
                return mMonoAuxColours;
            case STEREO_AUX_CHANNEL:
                return mStereoAuxColours;
            case MONO_FX_CHANNEL:
                return mMonoFXColours;
            case STEREO_FX_CHANNEL:
                return mStereoFXColours;
            case MAIN_CHANNEL:
                return mMainColours;
            case MONO_MATRIX_CHANNEL:
                return mMonoMatrixColours;
            case STEREO_MATRIX_CHANNEL:
                return mStereoMatrixColours;
            case FX_RETURN_CHANNEL:
                return mFXReturnColours;
            case DCA_CHANNEL:
                return mDCAColours;
            case MONO_WEDGE_CHANNEL:
            case STEREO_WEDGE_CHANNEL:
            case MONO_IEM_CHANNEL:
            case STEREO_IEM_CHANNEL:
                return mMonitorColours;
            default:
                // Any other type gets a new empty array, so the length check in GetChannelColour
                // returns LCD_BACKLIGHT_OFF for every number.
                return new cLCDBacklightColours.eLCDBacklightColours[0];
        }
    }

    /**
     * Reads the current colour of one channel. For example, MAIN_CHANNEL number 3 returns
     * mMainColours[3], while number 4 is not below the length of 4 and returns LCD_BACKLIGHT_OFF.
     */
    public cLCDBacklightColours.eLCDBacklightColours GetChannelColour(cMixConfigurationSettings.eChannelStripType ChannelStripType, int ChannelStripTypeNumber)
    {
        if (ChannelStripType.IsMonitorType())
        {//ChannelStripTypeNumber is invalid for this case.
            // Both wedge types read slot 0, and every other monitor type reads slot 1.
            if ((ChannelStripType == cMixConfigurationSettings.eChannelStripType.MONO_WEDGE_CHANNEL) ||
                    (ChannelStripType == cMixConfigurationSettings.eChannelStripType.STEREO_WEDGE_CHANNEL))
            {
                return mMonitorColours[0];
            } else
            {
                return mMonitorColours[1];
            }
        }

        cLCDBacklightColours.eLCDBacklightColours[] ColourArray = GetChannelColourArray(ChannelStripType);
        // Only the upper bound is checked, so the number must not be negative.
        if (ChannelStripTypeNumber >= ColourArray.length)
        {
            return cLCDBacklightColours.eLCDBacklightColours.LCD_BACKLIGHT_OFF;
        }
        return ColourArray[ChannelStripTypeNumber];
    }

    /**
     * Uses the same mapping as GetChannelColourArray but without the monitor types, which fall to
     * the empty default; GetChannelName handles those before it calls here.
     */
    private String[] GetChannelNameArray(cMixConfigurationSettings.eChannelStripType ChannelStripType)
    {
        switch (ChannelStripType)
        {
            case INPUT_CHANNEL:
                return mInputNames;
            case MONO_GROUP_CHANNEL:
                return mMonoGroupNames;
            case STEREO_GROUP_CHANNEL:
                return mStereoGroupNames;
            case MONO_AUX_CHANNEL:
                return mMonoAuxNames;
            case STEREO_AUX_CHANNEL:
                return mStereoAuxNames;
            case MONO_FX_CHANNEL:
                return mMonoFXNames;
            case STEREO_FX_CHANNEL:
                return mStereoFXNames;
            case MAIN_CHANNEL:
                return mMainNames;
            case MONO_MATRIX_CHANNEL:
                return mMonoMatrixNames;
            case STEREO_MATRIX_CHANNEL:
                return mStereoMatrixNames;
            case FX_RETURN_CHANNEL:
                return mFXReturnNames;
            case DCA_CHANNEL:
                return mDCANames;
            default:
                return new String[0];
        }
    }

    /**
     * Returns the stored name, or the empty string when the number is at or past the end of the
     * type's array, for example DCA_CHANNEL number 16.
     */
    public String GetChannelName(cMixConfigurationSettings.eChannelStripType ChannelStripType, int ChannelStripTypeNumber)
    {
        if (ChannelStripType.IsMonitorType())
        {//ChannelStripTypeNumber is invalid for this case.
            // Monitor names are fixed labels, so a monitor name received from the network never
            // changes what this returns.
            if ((ChannelStripType == cMixConfigurationSettings.eChannelStripType.MONO_WEDGE_CHANNEL) ||
                    (ChannelStripType == cMixConfigurationSettings.eChannelStripType.STEREO_WEDGE_CHANNEL))
            {
                return "Wedge";
            } else
            {
                return "IEM";
            }
        }

        String[] NameArray = GetChannelNameArray(ChannelStripType);
        if (ChannelStripTypeNumber >= NameArray.length)
        {
            return "";
        }
        return NameArray[ChannelStripTypeNumber];
    }

    /**
     * Local change path: stores the colour at once so GetChannelColour sees it immediately, then
     * queues an action that broadcasts the colour on its colour parameter and notifies that type's
     * colour listeners on the next ActionTick. Setting a value already held does nothing, types
     * outside the switch are ignored, and the number must be inside the type's array because
     * nothing here checks it.
     */
    public void SetChannelColour(cMixConfigurationSettings.eChannelStripType ChannelStripType, final int ChannelStripTypeNumber,
                                 cLCDBacklightColours.eLCDBacklightColours NewColour)
    {
        switch (ChannelStripType)
        {
            case INPUT_CHANNEL:
                // Enum constants compare exactly by reference, so an unchanged colour queues
                // nothing.
                if (mInputColours[ChannelStripTypeNumber] != NewColour)
                {
                    mInputColours[ChannelStripTypeNumber] = NewColour;
                    // The action reads the array when it runs, not the value passed in, so two
                    // changes before one tick queue two actions that both send the latest colour.
                    Runnable r = new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            // The input colour parameter is 0x8080 + number; for example, input 10
                            // broadcasts on 0x808A.
                            InformOtherObjectsOfNewColour((0x8080 + ChannelStripTypeNumber), mInputColours[ChannelStripTypeNumber]);
                            // Notification is part of the queued action, so listeners hear of a
                            // local change only after the tick, even though a getter already
                            // returns the new value.
                            cUtilityMethods.InvokeLaterFireChangeEvent(mInputChannelColoursChangeListenerList, new cChannelPropertyChangeEvent(ChannelStripType, ChannelStripTypeNumber));
                        }
                    };

                    // The action is queued first and the flag set second; mActionOnNextTick
                    // explains why this order keeps actions from being lost.
                    synchronized (mNextTickActions)
                    {
                        mNextTickActions.add(r);
                    }

                    mActionOnNextTick.set(true);
                }
                break;
            case MONO_GROUP_CHANNEL:
                if (mMonoGroupColours[ChannelStripTypeNumber] != NewColour)
                {
                    mMonoGroupColours[ChannelStripTypeNumber] = NewColour;
                    Runnable r = new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            // The colour base 0x811E is 30 past the name base; for example, mono
                            // group 5 broadcasts on 0x8123.
                            InformOtherObjectsOfNewColour((0x811E + ChannelStripTypeNumber), mMonoGroupColours[ChannelStripTypeNumber]);
                            cUtilityMethods.InvokeLaterFireChangeEvent(mMixChannelColoursChangeListenerList, new cChannelPropertyChangeEvent(ChannelStripType, ChannelStripTypeNumber));
                        }
                    };

                    synchronized (mNextTickActions)
                    {
                        mNextTickActions.add(r);
                    }

                    mActionOnNextTick.set(true);
                }
                break;
            case STEREO_GROUP_CHANNEL:
                if (mStereoGroupColours[ChannelStripTypeNumber] != NewColour)
                {
                    mStereoGroupColours[ChannelStripTypeNumber] = NewColour;
                    Runnable r = new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            // Stereo group 14, the last one, broadcasts on 0x814B + 14 = 0x8159,
                            // just below the mono aux names at 0x815A.
                            InformOtherObjectsOfNewColour((0x814B + ChannelStripTypeNumber), mStereoGroupColours[ChannelStripTypeNumber]);
                            cUtilityMethods.InvokeLaterFireChangeEvent(mMixChannelColoursChangeListenerList, new cChannelPropertyChangeEvent(ChannelStripType, ChannelStripTypeNumber));
                        }
                    };

                    synchronized (mNextTickActions)
                    {
                        mNextTickActions.add(r);
                    }

                    mActionOnNextTick.set(true);
                }
                break;
            case MONO_AUX_CHANNEL:
                if (mMonoAuxColours[ChannelStripTypeNumber] != NewColour)
                {
                    mMonoAuxColours[ChannelStripTypeNumber] = NewColour;
                    Runnable r = new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            // Mono aux 0 broadcasts on 0x8178, the first slot after the 30 mono
                            // aux names.
                            InformOtherObjectsOfNewColour((0x8178 + ChannelStripTypeNumber), mMonoAuxColours[ChannelStripTypeNumber]);
                            cUtilityMethods.InvokeLaterFireChangeEvent(mMixChannelColoursChangeListenerList, new cChannelPropertyChangeEvent(ChannelStripType, ChannelStripTypeNumber));
                        }
                    };

                    synchronized (mNextTickActions)
                    {
                        mNextTickActions.add(r);
                    }

                    mActionOnNextTick.set(true);
                }
                break;
            case STEREO_AUX_CHANNEL:
                if (mStereoAuxColours[ChannelStripTypeNumber] != NewColour)
                {
                    mStereoAuxColours[ChannelStripTypeNumber] = NewColour;
                    Runnable r = new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            // Stereo aux 7 broadcasts on 0x81A5 + 7 = 0x81AC.
                            InformOtherObjectsOfNewColour((0x81A5 + ChannelStripTypeNumber), mStereoAuxColours[ChannelStripTypeNumber]);
                            cUtilityMethods.InvokeLaterFireChangeEvent(mMixChannelColoursChangeListenerList, new cChannelPropertyChangeEvent(ChannelStripType, ChannelStripTypeNumber));
                        }
                    };

                    synchronized (mNextTickActions)
                    {
                        mNextTickActions.add(r);
                    }

                    mActionOnNextTick.set(true);
                }
                break;
            case MONO_FX_CHANNEL:
                if (mMonoFXColours[ChannelStripTypeNumber] != NewColour)
                {
                    mMonoFXColours[ChannelStripTypeNumber] = NewColour;
                    Runnable r = new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            // Mono FX 3 broadcasts on 0x81BC + 3 = 0x81BF.
                            InformOtherObjectsOfNewColour((0x81BC + ChannelStripTypeNumber), mMonoFXColours[ChannelStripTypeNumber]);
                            cUtilityMethods.InvokeLaterFireChangeEvent(mMixChannelColoursChangeListenerList, new cChannelPropertyChangeEvent(ChannelStripType, ChannelStripTypeNumber));
                        }
                    };

                    synchronized (mNextTickActions)
                    {
                        mNextTickActions.add(r);
                    }

                    mActionOnNextTick.set(true);
                }
                break;
            case STEREO_FX_CHANNEL:
                if (mStereoFXColours[ChannelStripTypeNumber] != NewColour)
                {
                    mStereoFXColours[ChannelStripTypeNumber] = NewColour;
                    Runnable r = new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            // Stereo FX 7 broadcasts on 0x81CC + 7 = 0x81D3, the last stereo FX
                            // colour.
                            InformOtherObjectsOfNewColour((0x81CC + ChannelStripTypeNumber), mStereoFXColours[ChannelStripTypeNumber]);
                            cUtilityMethods.InvokeLaterFireChangeEvent(mMixChannelColoursChangeListenerList, new cChannelPropertyChangeEvent(ChannelStripType, ChannelStripTypeNumber));
                        }
                    };

                    synchronized (mNextTickActions)
                    {
                        mNextTickActions.add(r);
                    }

                    mActionOnNextTick.set(true);
                }
                break;
            case MAIN_CHANNEL:
                if (mMainColours[ChannelStripTypeNumber] != NewColour)
                {
                    mMainColours[ChannelStripTypeNumber] = NewColour;
                    Runnable r = new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            // Main 2 broadcasts on 0x81D8 + 2 = 0x81DA.
                            InformOtherObjectsOfNewColour((0x81D8 + ChannelStripTypeNumber), mMainColours[ChannelStripTypeNumber]);
                            cUtilityMethods.InvokeLaterFireChangeEvent(mMixChannelColoursChangeListenerList, new cChannelPropertyChangeEvent(ChannelStripType, ChannelStripTypeNumber));
                        }
                    };

                    synchronized (mNextTickActions)
                    {
                        mNextTickActions.add(r);
                    }

                    mActionOnNextTick.set(true);
                }
                break;
            case MONO_MATRIX_CHANNEL:
                if (mMonoMatrixColours[ChannelStripTypeNumber] != NewColour)
                {
                    mMonoMatrixColours[ChannelStripTypeNumber] = NewColour;
                    Runnable r = new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            // Mono matrix 31 broadcasts on 0x81FC + 31 = 0x821B, the last mono
                            // matrix colour.
                            InformOtherObjectsOfNewColour((0x81FC + ChannelStripTypeNumber), mMonoMatrixColours[ChannelStripTypeNumber]);
                            cUtilityMethods.InvokeLaterFireChangeEvent(mMixChannelColoursChangeListenerList, new cChannelPropertyChangeEvent(ChannelStripType, ChannelStripTypeNumber));
                        }
                    };

                    synchronized (mNextTickActions)
                    {
                        mNextTickActions.add(r);
                    }

                    mActionOnNextTick.set(true);
                }
                break;
            case STEREO_MATRIX_CHANNEL:
                if (mStereoMatrixColours[ChannelStripTypeNumber] != NewColour)
                {
                    mStereoMatrixColours[ChannelStripTypeNumber] = NewColour;
                    Runnable r = new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            // Stereo matrix 4 broadcasts on 0x822C + 4 = 0x8230.
                            InformOtherObjectsOfNewColour((0x822C + ChannelStripTypeNumber), mStereoMatrixColours[ChannelStripTypeNumber]);
                            cUtilityMethods.InvokeLaterFireChangeEvent(mMixChannelColoursChangeListenerList, new cChannelPropertyChangeEvent(ChannelStripType, ChannelStripTypeNumber));
                        }
                    };

                    synchronized (mNextTickActions)
                    {
                        mNextTickActions.add(r);
                    }

                    mActionOnNextTick.set(true);
                }
                break;
            case FX_RETURN_CHANNEL:
                if (mFXReturnColours[ChannelStripTypeNumber] != NewColour)
                {
                    mFXReturnColours[ChannelStripTypeNumber] = NewColour;
                    Runnable r = new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            // FX return 6 broadcasts on 0x8244 + 6 = 0x824A and notifies the FX
                            // return list rather than the Mix list.
                            InformOtherObjectsOfNewColour((0x8244 + ChannelStripTypeNumber), mFXReturnColours[ChannelStripTypeNumber]);
                            cUtilityMethods.InvokeLaterFireChangeEvent(mFXReturnChannelColoursChangeListenerList, new cChannelPropertyChangeEvent(ChannelStripType, ChannelStripTypeNumber));
                        }
                    };

                    synchronized (mNextTickActions)
                    {
                        mNextTickActions.add(r);
                    }

                    mActionOnNextTick.set(true);
                }
                break;
            case DCA_CHANNEL:
                if (mDCAColours[ChannelStripTypeNumber] != NewColour)
                {
                    mDCAColours[ChannelStripTypeNumber] = NewColour;
                    Runnable r = new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            // DCA 15 broadcasts on 0x825C + 15 = 0x826B and notifies the DCA
                            // colour list.
                            InformOtherObjectsOfNewColour((0x825C + ChannelStripTypeNumber), mDCAColours[ChannelStripTypeNumber]);
                            cUtilityMethods.InvokeLaterFireChangeEvent(mDCAChannelColoursChangeListenerList, new cChannelPropertyChangeEvent(ChannelStripType, ChannelStripTypeNumber));
                        }
                    };

                    synchronized (mNextTickActions)
                    {
                        mNextTickActions.add(r);
                    }

                    mActionOnNextTick.set(true);
                }
                break;
            case MONO_WEDGE_CHANNEL:
            case STEREO_WEDGE_CHANNEL:
                // Both wedge types share slot 0, so setting MONO_WEDGE_CHANNEL also changes what
                // STEREO_WEDGE_CHANNEL reads. The number plays no part in storage, but the event
                // still carries it.
                if (mMonitorColours[0] != NewColour)
                {
                    mMonitorColours[0] = NewColour;
                    Runnable r = new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            // The broadcast goes to the fixed parameter 0x826E, the first of the
                            // two monitor colours.
                            InformOtherObjectsOfNewColour((0x826E), mMonitorColours[0]);
                            cUtilityMethods.InvokeLaterFireChangeEvent(mMonitorChannelColoursChangeListenerList, new cChannelPropertyChangeEvent(ChannelStripType, ChannelStripTypeNumber));
                        }
                    };

                    synchronized (mNextTickActions)
                    {
                        mNextTickActions.add(r);
                    }

                    mActionOnNextTick.set(true);
                }
                break;
            case MONO_IEM_CHANNEL:
            case STEREO_IEM_CHANNEL:
                // Both IEM types share slot 1, which is broadcast on 0x826F.
                if (mMonitorColours[1] != NewColour)
                {
                    mMonitorColours[1] = NewColour;
                    Runnable r = new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            InformOtherObjectsOfNewColour((0x826F), mMonitorColours[1]);
                            cUtilityMethods.InvokeLaterFireChangeEvent(mMonitorChannelColoursChangeListenerList, new cChannelPropertyChangeEvent(ChannelStripType, ChannelStripTypeNumber));
                        }
                    };

                    synchronized (mNextTickActions)
                    {
                        mNextTickActions.add(r);
                    }

                    mActionOnNextTick.set(true);
                }
                break;
        }
    }

    /**
     * Name counterpart of SetChannelColour: it stores the name at once, queues a broadcast on the
     * type's name parameter plus a name-listener notification, and skips the queue when the name
     * is unchanged. There is no monitor case, so monitor names cannot be set and GetChannelName
     * keeps returning its fixed labels.
     */
    public void SetChannelName(cMixConfigurationSettings.eChannelStripType ChannelStripType, final int ChannelStripTypeNumber, String NewName)
    {
        switch (ChannelStripType)
        {
            case INPUT_CHANNEL:
                // Comparison uses equals, so a different String object with the same text counts
                // as no change.
                if (!mInputNames[ChannelStripTypeNumber].equals(NewName))
                {
                    mInputNames[ChannelStripTypeNumber] = NewName;
                    Runnable r = new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            // Input names use the block base 0x8000 directly; for example, input
                            // 127 broadcasts on 0x807F, the last name before the input colours.
                            InformOtherObjectsOfNewName((0x8000 + ChannelStripTypeNumber), mInputNames[ChannelStripTypeNumber]);
                            cUtilityMethods.InvokeLaterFireChangeEvent(mInputChannelNamesChangeListenerList, new cChannelPropertyChangeEvent(ChannelStripType, ChannelStripTypeNumber));
                        }
                    };

                    synchronized (mNextTickActions)
                    {
                        mNextTickActions.add(r);
                    }

                    mActionOnNextTick.set(true);
                }
                break;
            case MONO_GROUP_CHANNEL:
                if (!mMonoGroupNames[ChannelStripTypeNumber].equals(NewName))
                {
                    mMonoGroupNames[ChannelStripTypeNumber] = NewName;
                    Runnable r = new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            // Mono group 0 broadcasts on 0x8100, the first parameter after the
                            // input colours end at 0x80FF.
                            InformOtherObjectsOfNewName((0x8100 + ChannelStripTypeNumber), mMonoGroupNames[ChannelStripTypeNumber]);
                            cUtilityMethods.InvokeLaterFireChangeEvent(mMixChannelNamesChangeListenerList, new cChannelPropertyChangeEvent(ChannelStripType, ChannelStripTypeNumber));
                        }
                    };

                    synchronized (mNextTickActions)
                    {
                        mNextTickActions.add(r);
                    }

                    mActionOnNextTick.set(true);
                }
                break;
            case STEREO_GROUP_CHANNEL:
                if (!mStereoGroupNames[ChannelStripTypeNumber].equals(NewName))
                {
                    mStereoGroupNames[ChannelStripTypeNumber] = NewName;
                    Runnable r = new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            // Stereo group 3 broadcasts on 0x813C + 3 = 0x813F.
                            InformOtherObjectsOfNewName((0x813C + ChannelStripTypeNumber), mStereoGroupNames[ChannelStripTypeNumber]);
                            cUtilityMethods.InvokeLaterFireChangeEvent(mMixChannelNamesChangeListenerList, new cChannelPropertyChangeEvent(ChannelStripType, ChannelStripTypeNumber));
                        }
                    };

                    synchronized (mNextTickActions)
                    {
                        mNextTickActions.add(r);
                    }

                    mActionOnNextTick.set(true);
                }
                break;
            case MONO_AUX_CHANNEL:
                if (!mMonoAuxNames[ChannelStripTypeNumber].equals(NewName))
                {
                    mMonoAuxNames[ChannelStripTypeNumber] = NewName;
                    Runnable r = new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            // Mono aux 29 broadcasts on 0x815A + 29 = 0x8177, the last mono aux
                            // name.
                            InformOtherObjectsOfNewName((0x815A + ChannelStripTypeNumber), mMonoAuxNames[ChannelStripTypeNumber]);
                            cUtilityMethods.InvokeLaterFireChangeEvent(mMixChannelNamesChangeListenerList, new cChannelPropertyChangeEvent(ChannelStripType, ChannelStripTypeNumber));
                        }
                    };

                    synchronized (mNextTickActions)
                    {
                        mNextTickActions.add(r);
                    }

                    mActionOnNextTick.set(true);
                }
                break;
            case STEREO_AUX_CHANNEL:
                if (!mStereoAuxNames[ChannelStripTypeNumber].equals(NewName))
                {
                    mStereoAuxNames[ChannelStripTypeNumber] = NewName;
                    Runnable r = new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            // Stereo aux 1 broadcasts on 0x8197.
                            InformOtherObjectsOfNewName((0x8196 + ChannelStripTypeNumber), mStereoAuxNames[ChannelStripTypeNumber]);
                            cUtilityMethods.InvokeLaterFireChangeEvent(mMixChannelNamesChangeListenerList, new cChannelPropertyChangeEvent(ChannelStripType, ChannelStripTypeNumber));
                        }
                    };

                    synchronized (mNextTickActions)
                    {
                        mNextTickActions.add(r);
                    }

                    mActionOnNextTick.set(true);
                }
                break;
            case MONO_FX_CHANNEL:
                if (!mMonoFXNames[ChannelStripTypeNumber].equals(NewName))
                {
                    mMonoFXNames[ChannelStripTypeNumber] = NewName;
                    Runnable r = new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            // Mono FX 0 broadcasts on 0x81B4.
                            InformOtherObjectsOfNewName((0x81B4 + ChannelStripTypeNumber), mMonoFXNames[ChannelStripTypeNumber]);
                            cUtilityMethods.InvokeLaterFireChangeEvent(mMixChannelNamesChangeListenerList, new cChannelPropertyChangeEvent(ChannelStripType, ChannelStripTypeNumber));
                        }
                    };

                    synchronized (mNextTickActions)
                    {
                        mNextTickActions.add(r);
                    }

                    mActionOnNextTick.set(true);
                }
                break;
            case STEREO_FX_CHANNEL:
                if (!mStereoFXNames[ChannelStripTypeNumber].equals(NewName))
                {
                    mStereoFXNames[ChannelStripTypeNumber] = NewName;
                    Runnable r = new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            // Stereo FX 5 broadcasts on 0x81C4 + 5 = 0x81C9.
                            InformOtherObjectsOfNewName((0x81C4 + ChannelStripTypeNumber), mStereoFXNames[ChannelStripTypeNumber]);
                            cUtilityMethods.InvokeLaterFireChangeEvent(mMixChannelNamesChangeListenerList, new cChannelPropertyChangeEvent(ChannelStripType, ChannelStripTypeNumber));
                        }
                    };

                    synchronized (mNextTickActions)
                    {
                        mNextTickActions.add(r);
                    }

                    mActionOnNextTick.set(true);
                }
                break;
            case MAIN_CHANNEL:
                if (!mMainNames[ChannelStripTypeNumber].equals(NewName))
                {
                    mMainNames[ChannelStripTypeNumber] = NewName;
                    Runnable r = new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            // Main 1 broadcasts on 0x81D5.
                            InformOtherObjectsOfNewName((0x81D4 + ChannelStripTypeNumber), mMainNames[ChannelStripTypeNumber]);
                            cUtilityMethods.InvokeLaterFireChangeEvent(mMixChannelNamesChangeListenerList, new cChannelPropertyChangeEvent(ChannelStripType, ChannelStripTypeNumber));
                        }
                    };

                    synchronized (mNextTickActions)
                    {
                        mNextTickActions.add(r);
                    }

                    mActionOnNextTick.set(true);
                }
                break;
            case MONO_MATRIX_CHANNEL:
                if (!mMonoMatrixNames[ChannelStripTypeNumber].equals(NewName))
                {
                    mMonoMatrixNames[ChannelStripTypeNumber] = NewName;
                    Runnable r = new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            // Mono matrix 16 broadcasts on 0x81DC + 16 = 0x81EC.
                            InformOtherObjectsOfNewName((0x81DC + ChannelStripTypeNumber), mMonoMatrixNames[ChannelStripTypeNumber]);
                            cUtilityMethods.InvokeLaterFireChangeEvent(mMixChannelNamesChangeListenerList, new cChannelPropertyChangeEvent(ChannelStripType, ChannelStripTypeNumber));
                        }
                    };

                    synchronized (mNextTickActions)
                    {
                        mNextTickActions.add(r);
                    }

                    mActionOnNextTick.set(true);
                }
                break;
            case STEREO_MATRIX_CHANNEL:
                if (!mStereoMatrixNames[ChannelStripTypeNumber].equals(NewName))
                {
                    mStereoMatrixNames[ChannelStripTypeNumber] = NewName;
                    Runnable r = new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            // Stereo matrix 15 broadcasts on 0x821C + 15 = 0x822B, the last stereo
                            // matrix name.
                            InformOtherObjectsOfNewName((0x821C + ChannelStripTypeNumber), mStereoMatrixNames[ChannelStripTypeNumber]);
                            cUtilityMethods.InvokeLaterFireChangeEvent(mMixChannelNamesChangeListenerList, new cChannelPropertyChangeEvent(ChannelStripType, ChannelStripTypeNumber));
                        }
                    };

                    synchronized (mNextTickActions)
                    {
                        mNextTickActions.add(r);
                    }

                    mActionOnNextTick.set(true);
                }
                break;
            case FX_RETURN_CHANNEL:
                if (!mFXReturnNames[ChannelStripTypeNumber].equals(NewName))
                {
                    mFXReturnNames[ChannelStripTypeNumber] = NewName;
                    Runnable r = new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            // FX return 2 broadcasts on 0x823E and notifies the FX return name
                            // list.
                            InformOtherObjectsOfNewName((0x823C + ChannelStripTypeNumber), mFXReturnNames[ChannelStripTypeNumber]);
                            cUtilityMethods.InvokeLaterFireChangeEvent(mFXReturnChannelNamesChangeListenerList, new cChannelPropertyChangeEvent(ChannelStripType, ChannelStripTypeNumber));
                        }
                    };

                    synchronized (mNextTickActions)
                    {
                        mNextTickActions.add(r);
                    }

                    mActionOnNextTick.set(true);
                }
                break;
            case DCA_CHANNEL:
                if (!mDCANames[ChannelStripTypeNumber].equals(NewName))
                {
                    mDCANames[ChannelStripTypeNumber] = NewName;
                    Runnable r = new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            // DCA 8 broadcasts on 0x824C + 8 = 0x8254.
                            InformOtherObjectsOfNewName((0x824C + ChannelStripTypeNumber), mDCANames[ChannelStripTypeNumber]);
                            cUtilityMethods.InvokeLaterFireChangeEvent(mDCAChannelNamesChangeListenerList, new cChannelPropertyChangeEvent(ChannelStripType, ChannelStripTypeNumber));
                        }
                    };

                    synchronized (mNextTickActions)
                    {
                        mNextTickActions.add(r);
                    }

                    mActionOnNextTick.set(true);
                }
                break;
        }
    }

    /**
     * Network receive path for colours: it updates the array and notifies colour listeners
     * straight away, with no queue and no broadcast, so a value received from another object is
     * not sent back out. EntrypointMessage is its only caller and passes indices already narrowed
     * to the type's block, which keeps them in range.
     */
    private void StoreChannelColour(cMixConfigurationSettings.eChannelStripType ChannelStripType, final int ChannelStripTypeNumber,
                                    cLCDBacklightColours.eLCDBacklightColours NewColour)
    {
        switch (ChannelStripType)
        {
            case INPUT_CHANNEL:
                // An unchanged colour fires nothing, so a repeated network update does not wake
                // listeners.
                if (mInputColours[ChannelStripTypeNumber] != NewColour)
                {
                    mInputColours[ChannelStripTypeNumber] = NewColour;
                    // Input colour listeners hear only input events here.
                    cUtilityMethods.InvokeLaterFireChangeEvent(mInputChannelColoursChangeListenerList, new cChannelPropertyChangeEvent(ChannelStripType, ChannelStripTypeNumber));
                }
                break;
            case MONO_GROUP_CHANNEL:
                if (mMonoGroupColours[ChannelStripTypeNumber] != NewColour)
                {
                    mMonoGroupColours[ChannelStripTypeNumber] = NewColour;
                    // Every mix type from mono group to stereo matrix fires on the shared Mix
                    // colour list.
                    cUtilityMethods.InvokeLaterFireChangeEvent(mMixChannelColoursChangeListenerList, new cChannelPropertyChangeEvent(ChannelStripType, ChannelStripTypeNumber));
                }
                break;
            case STEREO_GROUP_CHANNEL:
                if (mStereoGroupColours[ChannelStripTypeNumber] != NewColour)
                {
                    mStereoGroupColours[ChannelStripTypeNumber] = NewColour;
                    cUtilityMethods.InvokeLaterFireChangeEvent(mMixChannelColoursChangeListenerList, new cChannelPropertyChangeEvent(ChannelStripType, ChannelStripTypeNumber));
                }
                break;
            case MONO_AUX_CHANNEL:
                if (mMonoAuxColours[ChannelStripTypeNumber] != NewColour)
                {
                    mMonoAuxColours[ChannelStripTypeNumber] = NewColour;
                    cUtilityMethods.InvokeLaterFireChangeEvent(mMixChannelColoursChangeListenerList, new cChannelPropertyChangeEvent(ChannelStripType, ChannelStripTypeNumber));
                }
                break;
            case STEREO_AUX_CHANNEL:
                if (mStereoAuxColours[ChannelStripTypeNumber] != NewColour)
                {
                    mStereoAuxColours[ChannelStripTypeNumber] = NewColour;
                    cUtilityMethods.InvokeLaterFireChangeEvent(mMixChannelColoursChangeListenerList, new cChannelPropertyChangeEvent(ChannelStripType, ChannelStripTypeNumber));
                }
                break;
            case MONO_FX_CHANNEL:
                if (mMonoFXColours[ChannelStripTypeNumber] != NewColour)
                {
                    mMonoFXColours[ChannelStripTypeNumber] = NewColour;
                    cUtilityMethods.InvokeLaterFireChangeEvent(mMixChannelColoursChangeListenerList, new cChannelPropertyChangeEvent(ChannelStripType, ChannelStripTypeNumber));
                }
                break;
            case STEREO_FX_CHANNEL:
                if (mStereoFXColours[ChannelStripTypeNumber] != NewColour)
                {
                    mStereoFXColours[ChannelStripTypeNumber] = NewColour;
                    cUtilityMethods.InvokeLaterFireChangeEvent(mMixChannelColoursChangeListenerList, new cChannelPropertyChangeEvent(ChannelStripType, ChannelStripTypeNumber));
                }
                break;
            case MAIN_CHANNEL:
                if (mMainColours[ChannelStripTypeNumber] != NewColour)
                {
                    mMainColours[ChannelStripTypeNumber] = NewColour;
                    cUtilityMethods.InvokeLaterFireChangeEvent(mMixChannelColoursChangeListenerList, new cChannelPropertyChangeEvent(ChannelStripType, ChannelStripTypeNumber));
                }
                break;
            case MONO_MATRIX_CHANNEL:
                if (mMonoMatrixColours[ChannelStripTypeNumber] != NewColour)
                {
                    mMonoMatrixColours[ChannelStripTypeNumber] = NewColour;
                    cUtilityMethods.InvokeLaterFireChangeEvent(mMixChannelColoursChangeListenerList, new cChannelPropertyChangeEvent(ChannelStripType, ChannelStripTypeNumber));
                }
                break;
            case STEREO_MATRIX_CHANNEL:
                if (mStereoMatrixColours[ChannelStripTypeNumber] != NewColour)
                {
                    mStereoMatrixColours[ChannelStripTypeNumber] = NewColour;
                    cUtilityMethods.InvokeLaterFireChangeEvent(mMixChannelColoursChangeListenerList, new cChannelPropertyChangeEvent(ChannelStripType, ChannelStripTypeNumber));
                }
                break;
            case FX_RETURN_CHANNEL:
                if (mFXReturnColours[ChannelStripTypeNumber] != NewColour)
                {
                    mFXReturnColours[ChannelStripTypeNumber] = NewColour;
                    // FX returns have their own list, separate from the Mix types.
                    cUtilityMethods.InvokeLaterFireChangeEvent(mFXReturnChannelColoursChangeListenerList, new cChannelPropertyChangeEvent(ChannelStripType, ChannelStripTypeNumber));
                }
                break;
            case DCA_CHANNEL:
                if (mDCAColours[ChannelStripTypeNumber] != NewColour)
                {
                    mDCAColours[ChannelStripTypeNumber] = NewColour;
                    // DCAs have their own list as well.
                    cUtilityMethods.InvokeLaterFireChangeEvent(mDCAChannelColoursChangeListenerList, new cChannelPropertyChangeEvent(ChannelStripType, ChannelStripTypeNumber));
                }
                break;
            case MONO_WEDGE_CHANNEL:
            case STEREO_WEDGE_CHANNEL:
                // The slot is chosen by type alone. EntrypointMessage passes the MONO_ types and
                // number 0, but the STEREO_ types would land in the same slots.
                if (mMonitorColours[0] != NewColour)
                {
                    mMonitorColours[0] = NewColour;
                    cUtilityMethods.InvokeLaterFireChangeEvent(mMonitorChannelColoursChangeListenerList, new cChannelPropertyChangeEvent(ChannelStripType, ChannelStripTypeNumber));
                }
                break;
            case MONO_IEM_CHANNEL:
            case STEREO_IEM_CHANNEL:
                if (mMonitorColours[1] != NewColour)
                {
                    mMonitorColours[1] = NewColour;
                    cUtilityMethods.InvokeLaterFireChangeEvent(mMonitorChannelColoursChangeListenerList, new cChannelPropertyChangeEvent(ChannelStripType, ChannelStripTypeNumber));
                }
                break;
        }
    }

    /**
     * Network receive path for names, matching StoreChannelColour: it updates and notifies without
     * a broadcast. Monitor types have no case here, so monitor names passed in by
     * EntrypointMessage are dropped.
     */
    private void StoreChannelName(cMixConfigurationSettings.eChannelStripType ChannelStripType, final int ChannelStripTypeNumber, String NewName)
    {
        switch (ChannelStripType)
        {
            case INPUT_CHANNEL:
                // The equals test turns a resend of the same text into a no-op.
                if (!mInputNames[ChannelStripTypeNumber].equals(NewName))
                {
                    mInputNames[ChannelStripTypeNumber] = NewName;
                    cUtilityMethods.InvokeLaterFireChangeEvent(mInputChannelNamesChangeListenerList, new cChannelPropertyChangeEvent(ChannelStripType, ChannelStripTypeNumber));
                }
                break;
            case MONO_GROUP_CHANNEL:
                if (!mMonoGroupNames[ChannelStripTypeNumber].equals(NewName))
                {
                    mMonoGroupNames[ChannelStripTypeNumber] = NewName;
                    cUtilityMethods.InvokeLaterFireChangeEvent(mMixChannelNamesChangeListenerList, new cChannelPropertyChangeEvent(ChannelStripType, ChannelStripTypeNumber));
                }
                break;
            case STEREO_GROUP_CHANNEL:
                if (!mStereoGroupNames[ChannelStripTypeNumber].equals(NewName))
                {
                    mStereoGroupNames[ChannelStripTypeNumber] = NewName;
                    cUtilityMethods.InvokeLaterFireChangeEvent(mMixChannelNamesChangeListenerList, new cChannelPropertyChangeEvent(ChannelStripType, ChannelStripTypeNumber));
                }
                break;
            case MONO_AUX_CHANNEL:
                if (!mMonoAuxNames[ChannelStripTypeNumber].equals(NewName))
                {
                    mMonoAuxNames[ChannelStripTypeNumber] = NewName;
                    cUtilityMethods.InvokeLaterFireChangeEvent(mMixChannelNamesChangeListenerList, new cChannelPropertyChangeEvent(ChannelStripType, ChannelStripTypeNumber));
                }
                break;
            case STEREO_AUX_CHANNEL:
                if (!mStereoAuxNames[ChannelStripTypeNumber].equals(NewName))
                {
                    mStereoAuxNames[ChannelStripTypeNumber] = NewName;
                    cUtilityMethods.InvokeLaterFireChangeEvent(mMixChannelNamesChangeListenerList, new cChannelPropertyChangeEvent(ChannelStripType, ChannelStripTypeNumber));
                }
                break;
            case MONO_FX_CHANNEL:
                if (!mMonoFXNames[ChannelStripTypeNumber].equals(NewName))
                {
                    mMonoFXNames[ChannelStripTypeNumber] = NewName;
                    cUtilityMethods.InvokeLaterFireChangeEvent(mMixChannelNamesChangeListenerList, new cChannelPropertyChangeEvent(ChannelStripType, ChannelStripTypeNumber));
                }
                break;
            case STEREO_FX_CHANNEL:
                if (!mStereoFXNames[ChannelStripTypeNumber].equals(NewName))
                {
                    mStereoFXNames[ChannelStripTypeNumber] = NewName;
                    cUtilityMethods.InvokeLaterFireChangeEvent(mMixChannelNamesChangeListenerList, new cChannelPropertyChangeEvent(ChannelStripType, ChannelStripTypeNumber));
                }
                break;
            case MAIN_CHANNEL:
                if (!mMainNames[ChannelStripTypeNumber].equals(NewName))
                {
                    mMainNames[ChannelStripTypeNumber] = NewName;
                    cUtilityMethods.InvokeLaterFireChangeEvent(mMixChannelNamesChangeListenerList, new cChannelPropertyChangeEvent(ChannelStripType, ChannelStripTypeNumber));
                }
                break;
            case MONO_MATRIX_CHANNEL:
                if (!mMonoMatrixNames[ChannelStripTypeNumber].equals(NewName))
                {
                    mMonoMatrixNames[ChannelStripTypeNumber] = NewName;
                    cUtilityMethods.InvokeLaterFireChangeEvent(mMixChannelNamesChangeListenerList, new cChannelPropertyChangeEvent(ChannelStripType, ChannelStripTypeNumber));
                }
                break;
            case STEREO_MATRIX_CHANNEL:
                if (!mStereoMatrixNames[ChannelStripTypeNumber].equals(NewName))
                {
                    mStereoMatrixNames[ChannelStripTypeNumber] = NewName;
                    cUtilityMethods.InvokeLaterFireChangeEvent(mMixChannelNamesChangeListenerList, new cChannelPropertyChangeEvent(ChannelStripType, ChannelStripTypeNumber));
                }
                break;
            case FX_RETURN_CHANNEL:
                if (!mFXReturnNames[ChannelStripTypeNumber].equals(NewName))
                {
                    mFXReturnNames[ChannelStripTypeNumber] = NewName;
                    cUtilityMethods.InvokeLaterFireChangeEvent(mFXReturnChannelNamesChangeListenerList, new cChannelPropertyChangeEvent(ChannelStripType, ChannelStripTypeNumber));
                }
                break;
            case DCA_CHANNEL:
                if (!mDCANames[ChannelStripTypeNumber].equals(NewName))
                {
                    mDCANames[ChannelStripTypeNumber] = NewName;
                    cUtilityMethods.InvokeLaterFireChangeEvent(mDCAChannelNamesChangeListenerList, new cChannelPropertyChangeEvent(ChannelStripType, ChannelStripTypeNumber));
                }
                break;
        }
    }

    /**
     * Broadcasts one colour through the inherited mMessage, which is overwritten on every send.
     * The colour travels as one byte holding the enum ordinal, and received bytes are turned back
     * the same way in GetColour, so both directions depend on the enum order.
     */
    private final void InformOtherObjectsOfNewColour(int Parameter, cLCDBacklightColours.eLCDBacklightColours NewColour)
    {

        // Connection and destination are both set to 0xFFFF for every broadcast, whereas
        // UpdateNewObjectOfColour addresses a single peer with the values it is given.
        mMessage.mConnectionId = 0xFFFF;
        mMessage.mDestination = 0xFFFF;
        mMessage.mMethod = Parameter;
        // A length of 1 covers just the ordinal byte written at offset 0.
        mMessage.SetLength(1);
        mMessage.SetDataBufferBYTE(NewColour.ordinal(), 0);
        InformOtherObjects(mMessage);
    }

    /**
     * Sends the same broadcast as the colour version, but the name is written as a string from
     * offset 0 with the same length of 9 that UpdateNewObjectOfName uses.
     */
    private final void InformOtherObjectsOfNewName(int Parameter, String NewName)
    {
        mMessage.mConnectionId = 0xFFFF;
        mMessage.mDestination = 0xFFFF;
        mMessage.mMethod = Parameter;
        mMessage.SetLength(9);
        mMessage.SetDataBufferAsString(NewName, 0);
        InformOtherObjects(mMessage);
    }

    /**
     * Registers the same pair of listeners for each type in the set. Several mix types share one
     * list, so a set holding both MONO_GROUP_CHANNEL and MAIN_CHANNEL calls
     * AddChangeListenerToList twice on the Mix lists.
     */
    public void AddChannelNamesAndColoursChangeListener(Set<cMixConfigurationSettings.eChannelStripType> ChannelStripTypes,
                                                        ChangeListener ChannelNameChangeListener, ChangeListener ChannelColourChangeListener)
    {
        for (cMixConfigurationSettings.eChannelStripType ChannelStripType : ChannelStripTypes)
        {
            AddChannelNamesAndColoursChangeListener(ChannelStripType, ChannelNameChangeListener, ChannelColourChangeListener);
        }
    }

    /**
     * Adds the name listener and the colour listener to the pair of lists for this type's group.
     */
    public void AddChannelNamesAndColoursChangeListener(cMixConfigurationSettings.eChannelStripType ChannelStripType,
                                                        ChangeListener ChannelNameChangeListener, ChangeListener ChannelColourChangeListener)
    {
        ModifyChannelNamesAndColoursChangeListener(ChannelStripType, ChannelNameChangeListener, ChannelColourChangeListener, true);
    }

    /**
     * Mirror of the set form of Add. Passing the same set and listeners undoes a registration,
     * because the lists are picked by type.
     */
    public void RemoveChannelNamesAndColoursChangeListener(Set<cMixConfigurationSettings.eChannelStripType> ChannelStripTypes,
                                                           ChangeListener ChannelNameChangeListener, ChangeListener ChannelColourChangeListener)
    {
        for (cMixConfigurationSettings.eChannelStripType ChannelStripType : ChannelStripTypes)
        {
            RemoveChannelNamesAndColoursChangeListener(ChannelStripType, ChannelNameChangeListener, ChannelColourChangeListener);
        }
    }

    public void RemoveChannelNamesAndColoursChangeListener(cMixConfigurationSettings.eChannelStripType ChannelStripType,
                                                           ChangeListener ChannelNameChangeListener, ChangeListener ChannelColourChangeListener)
    {
        ModifyChannelNamesAndColoursChangeListener(ChannelStripType, ChannelNameChangeListener, ChannelColourChangeListener, false);
    }

    /**
     * Picks the name and colour lists for the type's group, then adds or removes both listeners
     * depending on Add.
     */
    private void ModifyChannelNamesAndColoursChangeListener(cMixConfigurationSettings.eChannelStripType ChannelStripType,
                                                            ChangeListener ChannelNameChangeListener, ChangeListener ChannelColourChangeListener, boolean Add)
    {
        EventListenerList ChannelNameListenerList = null;
        EventListenerList ChannelColourListenerList = null;
        switch (ChannelStripType)
        {
            case INPUT_CHANNEL:
                ChannelNameListenerList = mInputChannelNamesChangeListenerList;
                ChannelColourListenerList = mInputChannelColoursChangeListenerList;
                break;
            case MONO_GROUP_CHANNEL:
            case STEREO_GROUP_CHANNEL:
            case MONO_AUX_CHANNEL:
            case STEREO_AUX_CHANNEL:
            case MONO_FX_CHANNEL:
            case STEREO_FX_CHANNEL:
            case MAIN_CHANNEL:
            case MONO_MATRIX_CHANNEL:
            case STEREO_MATRIX_CHANNEL:
                ChannelNameListenerList = mMixChannelNamesChangeListenerList;
                ChannelColourListenerList = mMixChannelColoursChangeListenerList;
                break;
            case FX_RETURN_CHANNEL:
                ChannelNameListenerList = mFXReturnChannelNamesChangeListenerList;
                ChannelColourListenerList = mFXReturnChannelColoursChangeListenerList;
                break;
            case DCA_CHANNEL:
                ChannelNameListenerList = mDCAChannelNamesChangeListenerList;
                ChannelColourListenerList = mDCAChannelColoursChangeListenerList;
                break;
            case MONO_WEDGE_CHANNEL:
            case STEREO_WEDGE_CHANNEL:
            case MONO_IEM_CHANNEL:
            case STEREO_IEM_CHANNEL:
                ChannelNameListenerList = mMonitorChannelNamesChangeListenerList;
                ChannelColourListenerList = mMonitorChannelColoursChangeListenerList;
                break;
            default:
                // Types outside the switch are traced as errors and leave every list unchanged.
                mTraceManager.TraceError("UnSupported Channel Type in ModifyChannelNamesAndColoursChangeListener");
                return;
        }

        if (ChannelNameListenerList != null)
        {
            if (Add)
            {
                cUtilityMethods.AddChangeListenerToList(ChannelNameListenerList, ChannelNameChangeListener);
            } else
            {
                cUtilityMethods.RemoveChangeListenerFromList(ChannelNameListenerList, ChannelNameChangeListener);
            }
        }

        if (ChannelColourListenerList != null)
        {
            if (Add)
            {
                cUtilityMethods.AddChangeListenerToList(ChannelColourListenerList, ChannelColourChangeListener);
            } else
            {
                cUtilityMethods.RemoveChangeListenerFromList(ChannelColourListenerList, ChannelColourChangeListener);
            }
        }

    }

    /**
     * Drains the queue filled by SetChannelName and SetChannelColour. The list is copied and
     * cleared while locked, and the actions run after the lock is released. A Set call from
     * another thread therefore waits only for the copy, and anything queued meanwhile runs on the
     * following tick.
     */
    @Override
    protected void ActionTick()
    {
        // getAndSet clears the flag in the same step that reads it, so a flag raised while the
        // actions below run survives until the next tick.
        if (mActionOnNextTick.getAndSet(false))
        {
            List<Runnable> Tasks = new LinkedList<Runnable>();

            synchronized (mNextTickActions)
            {
                for (Runnable r : mNextTickActions)
                {
                    Tasks.add(r);
                }
                mNextTickActions.clear();
            }

            // Actions run in the order they were queued, so broadcasts leave in the order the
            // changes were made.
            for (Runnable r : Tasks)
            {
                r.run();
            }
        }
    }

    /**
     * Turns a received byte into a colour by enum ordinal; any byte at or past the number of
     * constants becomes LCD_BACKLIGHT_OFF instead of throwing.
     */
    private static final cLCDBacklightColours.eLCDBacklightColours GetColour(int index)
    {
        if ((index >= 0) && (index < cLCDBacklightColours.eLCDBacklightColours.values().length))
        {
            return cLCDBacklightColours.eLCDBacklightColours.values()[index];
        } else
        {
            return cLCDBacklightColours.eLCDBacklightColours.LCD_BACKLIGHT_OFF;
        }
    }

    /**
     * Sends one name to a single peer, addressed by the given connection, handle and method,
     * through the syscall layer rather than InformOtherObjects. Like the broadcast helpers, it
     * overwrites the shared mMessage.
     */
    private final void UpdateNewObjectOfName(int ConnectionId, int DestinationHandle, int DestinationMethod, String ChannelName)
    {
        mMessage.mConnectionId = ConnectionId;
        mMessage.mDestination = DestinationHandle;
        mMessage.mMethod = DestinationMethod;
        mMessage.SetLength(9);
        mMessage.SetDataBufferAsString(ChannelName, 0);
        mAHNet.GetSyscall().SyscallSendMessage(mMessage);
    }

    /**
     * Colour counterpart of UpdateNewObjectOfName: it sends one ordinal byte to the given peer.
     */
    private final void UpdateNewObjectOfColour(int ConnectionId, int DestinationHandle, int DestinationMethod,
                                               cLCDBacklightColours.eLCDBacklightColours Colour)
    {
        mMessage.mConnectionId = ConnectionId;
        mMessage.mDestination = DestinationHandle;
        mMessage.mMethod = DestinationMethod;
        mMessage.SetLength(1);
        mMessage.SetDataBufferBYTE(Colour.ordinal(), 0);
        mAHNet.GetSyscall().SyscallSendMessage(mMessage);
    }

    /**
     * Sends the current value of this object's parameter SourceMethod to the destination given,
     * using ranges that match those decoded by EntrypointMessage. For example, 0x8190 falls in
     * 0x8178 to 0x8195, so mMonoAuxColours[0x8190 - 0x8178], which is mMonoAuxColours[24], is
     * sent.
     */
    @Override
    protected void UpdateNewObject(int ConnectionId, int DestinationHandle, int DestinationMethod, int SourceMethod)
    {
        //Each channel type has a block of name parameters followed by a block of colour parameters.
        if ((SourceMethod >= 0x8000) && (SourceMethod < 0x8080))
        {
            // The 128 input names end at 0x807F.
            UpdateNewObjectOfName(ConnectionId, DestinationHandle, DestinationMethod, mInputNames[SourceMethod - 0x8000]);
        } else if ((SourceMethod >= 0x8080) && (SourceMethod < 0x8100))
        {
            // For example, 0x80C5 - 0x8080 = 69, the colour that a box with slave number 1
            // supplies for its sixth channel.
            UpdateNewObjectOfColour(ConnectionId, DestinationHandle, DestinationMethod, mInputColours[SourceMethod - 0x8080]);
        } else if ((SourceMethod >= 0x8100) && (SourceMethod < 0x811E))
        {
            UpdateNewObjectOfName(ConnectionId, DestinationHandle, DestinationMethod, mMonoGroupNames[SourceMethod - 0x8100]);
        } else if ((SourceMethod >= 0x811E) && (SourceMethod < 0x813C))
        {
            // For example, 0x8123 sends mMonoGroupColours[5].
            UpdateNewObjectOfColour(ConnectionId, DestinationHandle, DestinationMethod, mMonoGroupColours[SourceMethod - 0x811E]);
        } else if ((SourceMethod >= 0x813C) && (SourceMethod < 0x814B))
        {
            UpdateNewObjectOfName(ConnectionId, DestinationHandle, DestinationMethod, mStereoGroupNames[SourceMethod - 0x813C]);
        } else if ((SourceMethod >= 0x814B) && (SourceMethod < 0x815A))
        {
            UpdateNewObjectOfColour(ConnectionId, DestinationHandle, DestinationMethod, mStereoGroupColours[SourceMethod - 0x814B]);
        } else if ((SourceMethod >= 0x815A) && (SourceMethod < 0x8178))
        {
            UpdateNewObjectOfName(ConnectionId, DestinationHandle, DestinationMethod, mMonoAuxNames[SourceMethod - 0x815A]);
        } else if ((SourceMethod >= 0x8178) && (SourceMethod < 0x8196))
        {
            UpdateNewObjectOfColour(ConnectionId, DestinationHandle, DestinationMethod, mMonoAuxColours[SourceMethod - 0x8178]);
        } else if ((SourceMethod >= 0x8196) && (SourceMethod < 0x81A5))
        {
            UpdateNewObjectOfName(ConnectionId, DestinationHandle, DestinationMethod, mStereoAuxNames[SourceMethod - 0x8196]);
        } else if ((SourceMethod >= 0x81A5) && (SourceMethod < 0x81B4))
        {
            UpdateNewObjectOfColour(ConnectionId, DestinationHandle, DestinationMethod, mStereoAuxColours[SourceMethod - 0x81A5]);
        } else if ((SourceMethod >= 0x81B4) && (SourceMethod < 0x81BC))
        {
            UpdateNewObjectOfName(ConnectionId, DestinationHandle, DestinationMethod, mMonoFXNames[SourceMethod - 0x81B4]);
        } else if ((SourceMethod >= 0x81BC) && (SourceMethod < 0x81C4))
        {
            UpdateNewObjectOfColour(ConnectionId, DestinationHandle, DestinationMethod, mMonoFXColours[SourceMethod - 0x81BC]);
        } else if ((SourceMethod >= 0x81C4) && (SourceMethod < 0x81CC))
        {
            UpdateNewObjectOfName(ConnectionId, DestinationHandle, DestinationMethod, mStereoFXNames[SourceMethod - 0x81C4]);
        } else if ((SourceMethod >= 0x81CC) && (SourceMethod < 0x81D4))
        {
            UpdateNewObjectOfColour(ConnectionId, DestinationHandle, DestinationMethod, mStereoFXColours[SourceMethod - 0x81CC]);
        } else if ((SourceMethod >= 0x81D4) && (SourceMethod < 0x81D8))
        {
            UpdateNewObjectOfName(ConnectionId, DestinationHandle, DestinationMethod, mMainNames[SourceMethod - 0x81D4]);
        } else if ((SourceMethod >= 0x81D8) && (SourceMethod < 0x81DC))
        {
            UpdateNewObjectOfColour(ConnectionId, DestinationHandle, DestinationMethod, mMainColours[SourceMethod - 0x81D8]);
        } else if ((SourceMethod >= 0x81DC) && (SourceMethod < 0x81FC))
        {
            // For example, 0x81EC - 0x81DC = 16, which sends mono matrix name 16.
            UpdateNewObjectOfName(ConnectionId, DestinationHandle, DestinationMethod, mMonoMatrixNames[SourceMethod - 0x81DC]);
        } else if ((SourceMethod >= 0x81FC) && (SourceMethod < 0x821C))
        {
            UpdateNewObjectOfColour(ConnectionId, DestinationHandle, DestinationMethod, mMonoMatrixColours[SourceMethod - 0x81FC]);
        } else if ((SourceMethod >= 0x821C) && (SourceMethod < 0x822C))
        {
            UpdateNewObjectOfName(ConnectionId, DestinationHandle, DestinationMethod, mStereoMatrixNames[SourceMethod - 0x821C]);
        } else if ((SourceMethod >= 0x822C) && (SourceMethod < 0x823C))
        {
            UpdateNewObjectOfColour(ConnectionId, DestinationHandle, DestinationMethod, mStereoMatrixColours[SourceMethod - 0x822C]);
        } else if ((SourceMethod >= 0x823C) && (SourceMethod < 0x8244))
        {
            UpdateNewObjectOfName(ConnectionId, DestinationHandle, DestinationMethod, mFXReturnNames[SourceMethod - 0x823C]);
        } else if ((SourceMethod >= 0x8244) && (SourceMethod < 0x824C))
        {
            UpdateNewObjectOfColour(ConnectionId, DestinationHandle, DestinationMethod, mFXReturnColours[SourceMethod - 0x8244]);
        } else if ((SourceMethod >= 0x824C) && (SourceMethod < 0x825C))
        {
            UpdateNewObjectOfName(ConnectionId, DestinationHandle, DestinationMethod, mDCANames[SourceMethod - 0x824C]);
        } else if ((SourceMethod >= 0x825C) && (SourceMethod < 0x826C))
        {
            UpdateNewObjectOfColour(ConnectionId, DestinationHandle, DestinationMethod, mDCAColours[SourceMethod - 0x825C]);
        } else if ((SourceMethod >= 0x826C) && (SourceMethod < 0x826E))
        {
            //Monitor names are not stored here.
        } else if ((SourceMethod >= 0x826E) && (SourceMethod < 0x8270))
        {
            // 0x826E sends the wedge colour in slot 0, and 0x826F sends the IEM colour in slot 1.
            UpdateNewObjectOfColour(ConnectionId, DestinationHandle, DestinationMethod, mMonitorColours[SourceMethod - 0x826E]);
        } else
        {
            // Parameters below 0x8000 or from 0x8270 up reach this trace, and nothing is sent for
            // them.
            cUtilityMethods.SendTrace("UpdateNewObject called with invalid source method: " + SourceMethod,
                                      mTraceManager, true);
        }
    }

    /**
     * Stores an incoming value under the type and index that its method number decodes to. Names
     * are read as a string from offset 0, and colours as one unsigned byte through GetColour. For
     * example, method 0x814F lies in 0x814B to 0x8159, so it becomes STEREO_GROUP_CHANNEL colour
     * index 4.
     */
    @Override
    public void EntrypointMessage(cAHNetMessage Message)
    {
        //Each channel type has a block of name parameters followed by a block of colour parameters.
        if ((Message.mMethod >= 0x8000) && (Message.mMethod < 0x8080))
        {
            // For example, method 0x8045 stores input name 69, the slot that a box with slave
            // number 1 fills for its sixth channel.
            StoreChannelName(cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL, Message.mMethod - 0x8000, Message.GetDataBufferAsString(0));
        } else if ((Message.mMethod >= 0x8080) && (Message.mMethod < 0x8100))
        {
            // The unsigned read plus the range check in GetColour means an unknown byte maps to
            // LCD_BACKLIGHT_OFF.
            StoreChannelColour(cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL, Message.mMethod - 0x8080, GetColour(Message.GetDataBufferUBYTE(0)));
        } else if ((Message.mMethod >= 0x8100) && (Message.mMethod < 0x811E))
        {
            // The method is 0x8100 + n for n below 30; for example, 0x810A is mono group name 10.
            StoreChannelName(cMixConfigurationSettings.eChannelStripType.MONO_GROUP_CHANNEL, Message.mMethod - 0x8100, Message.GetDataBufferAsString(0));
        } else if ((Message.mMethod >= 0x811E) && (Message.mMethod < 0x813C))
        {
            // For example, 0x813B - 0x811E = 29, the last mono group colour.
            StoreChannelColour(cMixConfigurationSettings.eChannelStripType.MONO_GROUP_CHANNEL, Message.mMethod - 0x811E, GetColour(Message.GetDataBufferUBYTE(0)));
        } else if ((Message.mMethod >= 0x813C) && (Message.mMethod < 0x814B))
        {
            StoreChannelName(cMixConfigurationSettings.eChannelStripType.STEREO_GROUP_CHANNEL, Message.mMethod - 0x813C, Message.GetDataBufferAsString(0));
        } else if ((Message.mMethod >= 0x814B) && (Message.mMethod < 0x815A))
        {
            StoreChannelColour(cMixConfigurationSettings.eChannelStripType.STEREO_GROUP_CHANNEL, Message.mMethod - 0x814B, GetColour(Message.GetDataBufferUBYTE(0)));
        } else if ((Message.mMethod >= 0x815A) && (Message.mMethod < 0x8178))
        {
            // For example, 0x8164 - 0x815A = 10, which is mono aux name 10.
            StoreChannelName(cMixConfigurationSettings.eChannelStripType.MONO_AUX_CHANNEL, Message.mMethod - 0x815A, Message.GetDataBufferAsString(0));
        } else if ((Message.mMethod >= 0x8178) && (Message.mMethod < 0x8196))
        {
            StoreChannelColour(cMixConfigurationSettings.eChannelStripType.MONO_AUX_CHANNEL, Message.mMethod - 0x8178, GetColour(Message.GetDataBufferUBYTE(0)));
        } else if ((Message.mMethod >= 0x8196) && (Message.mMethod < 0x81A5))
        {
            StoreChannelName(cMixConfigurationSettings.eChannelStripType.STEREO_AUX_CHANNEL, Message.mMethod - 0x8196, Message.GetDataBufferAsString(0));
        } else if ((Message.mMethod >= 0x81A5) && (Message.mMethod < 0x81B4))
        {
            // For example, 0x81B3 - 0x81A5 = 14, the last stereo aux colour.
            StoreChannelColour(cMixConfigurationSettings.eChannelStripType.STEREO_AUX_CHANNEL, Message.mMethod - 0x81A5, GetColour(Message.GetDataBufferUBYTE(0)));
        } else if ((Message.mMethod >= 0x81B4) && (Message.mMethod < 0x81BC))
        {
            StoreChannelName(cMixConfigurationSettings.eChannelStripType.MONO_FX_CHANNEL, Message.mMethod - 0x81B4, Message.GetDataBufferAsString(0));
        } else if ((Message.mMethod >= 0x81BC) && (Message.mMethod < 0x81C4))
        {
            StoreChannelColour(cMixConfigurationSettings.eChannelStripType.MONO_FX_CHANNEL, Message.mMethod - 0x81BC, GetColour(Message.GetDataBufferUBYTE(0)));
        } else if ((Message.mMethod >= 0x81C4) && (Message.mMethod < 0x81CC))
        {
            StoreChannelName(cMixConfigurationSettings.eChannelStripType.STEREO_FX_CHANNEL, Message.mMethod - 0x81C4, Message.GetDataBufferAsString(0));
        } else if ((Message.mMethod >= 0x81CC) && (Message.mMethod < 0x81D4))
        {
            StoreChannelColour(cMixConfigurationSettings.eChannelStripType.STEREO_FX_CHANNEL, Message.mMethod - 0x81CC, GetColour(Message.GetDataBufferUBYTE(0)));
        } else if ((Message.mMethod >= 0x81D4) && (Message.mMethod < 0x81D8))
        {
            // Main names span only four methods, 0x81D4 to 0x81D7.
            StoreChannelName(cMixConfigurationSettings.eChannelStripType.MAIN_CHANNEL, Message.mMethod - 0x81D4, Message.GetDataBufferAsString(0));
        } else if ((Message.mMethod >= 0x81D8) && (Message.mMethod < 0x81DC))
        {
            StoreChannelColour(cMixConfigurationSettings.eChannelStripType.MAIN_CHANNEL, Message.mMethod - 0x81D8, GetColour(Message.GetDataBufferUBYTE(0)));
        } else if ((Message.mMethod >= 0x81DC) && (Message.mMethod < 0x81FC))
        {
            StoreChannelName(cMixConfigurationSettings.eChannelStripType.MONO_MATRIX_CHANNEL, Message.mMethod - 0x81DC, Message.GetDataBufferAsString(0));
        } else if ((Message.mMethod >= 0x81FC) && (Message.mMethod < 0x821C))
        {
            // For example, 0x8200 - 0x81FC = 4, which is mono matrix colour 4.
            StoreChannelColour(cMixConfigurationSettings.eChannelStripType.MONO_MATRIX_CHANNEL, Message.mMethod - 0x81FC, GetColour(Message.GetDataBufferUBYTE(0)));
        } else if ((Message.mMethod >= 0x821C) && (Message.mMethod < 0x822C))
        {
            StoreChannelName(cMixConfigurationSettings.eChannelStripType.STEREO_MATRIX_CHANNEL, Message.mMethod - 0x821C, Message.GetDataBufferAsString(0));
        } else if ((Message.mMethod >= 0x822C) && (Message.mMethod < 0x823C))
        {
            StoreChannelColour(cMixConfigurationSettings.eChannelStripType.STEREO_MATRIX_CHANNEL, Message.mMethod - 0x822C, GetColour(Message.GetDataBufferUBYTE(0)));
        } else if ((Message.mMethod >= 0x823C) && (Message.mMethod < 0x8244))
        {
            StoreChannelName(cMixConfigurationSettings.eChannelStripType.FX_RETURN_CHANNEL, Message.mMethod - 0x823C, Message.GetDataBufferAsString(0));
        } else if ((Message.mMethod >= 0x8244) && (Message.mMethod < 0x824C))
        {
            StoreChannelColour(cMixConfigurationSettings.eChannelStripType.FX_RETURN_CHANNEL, Message.mMethod - 0x8244, GetColour(Message.GetDataBufferUBYTE(0)));
        } else if ((Message.mMethod >= 0x824C) && (Message.mMethod < 0x825C))
        {
            // For example, 0x8250 - 0x824C = 4, which is DCA name 4.
            StoreChannelName(cMixConfigurationSettings.eChannelStripType.DCA_CHANNEL, Message.mMethod - 0x824C, Message.GetDataBufferAsString(0));
        } else if ((Message.mMethod >= 0x825C) && (Message.mMethod < 0x826C))
        {
            StoreChannelColour(cMixConfigurationSettings.eChannelStripType.DCA_CHANNEL, Message.mMethod - 0x825C, GetColour(Message.GetDataBufferUBYTE(0)));
        } else if ((Message.mMethod >= 0x826C) && (Message.mMethod < 0x826E))
        {
            // 0x826C carries the wedge name and 0x826D the IEM name; StoreChannelName keeps
            // neither.
            if ((Message.mMethod - 0x826C) == 0)
            {
                StoreChannelName(cMixConfigurationSettings.eChannelStripType.MONO_WEDGE_CHANNEL, 0, Message.GetDataBufferAsString(0));
            } else
            {
                StoreChannelName(cMixConfigurationSettings.eChannelStripType.MONO_IEM_CHANNEL, 0, Message.GetDataBufferAsString(0));
            }
        } else if ((Message.mMethod >= 0x826E) && (Message.mMethod < 0x8270))
        {
            // 0x826E sets the wedge slot and 0x826F the IEM slot. The MONO_ types and number 0 are
            // used because StoreChannelColour picks the slot by type alone.
            if ((Message.mMethod - 0x826E) == 0)
            {
                StoreChannelColour(cMixConfigurationSettings.eChannelStripType.MONO_WEDGE_CHANNEL, 0, GetColour(Message.GetDataBufferUBYTE(0)));
            } else
            {
                StoreChannelColour(cMixConfigurationSettings.eChannelStripType.MONO_IEM_CHANNEL, 0, GetColour(Message.GetDataBufferUBYTE(0)));
            }
        } else
        {
            // Methods below 0x8000 or from 0x8270 up are left to cNetObject.
            super.EntrypointMessage(Message);
        }
    }

    /**
     * Registered with the live manager in AddListeners and removed in RemoveListeners. A
     * SLAVE_ADDED event links the new box's 64 inputs; any other event blanks that box's slice of
     * the input arrays.
     */
    private class cStageboxHotplugListener
            implements ChangeListener
    {

        @Override
        public void stateChanged(ChangeEvent e)
        {//StageBox hot-plug: link the inputs of an added stage box, or clear the names and colours of a removed one

            if (!IsRegistered())
            {//Ignore events once this object has been unregistered.
                return;
            }

            if ((e instanceof cSlaveStatusChangeEvent) &&
                    (((cSlaveStatusChangeEvent) e).GetSlaveStatus() == cSlaveStatusChangeEvent.eSlaveStatus.SLAVE_ADDED))
            {
                // For example, adding slave 1 links onto destinations 0x8040 to 0x807F for names
                // and 0x80C0 to 0x80FF for colours.
                CreateInputAssignments(((cSlaveStatusChangeEvent) e).GetStageBoxDiscoveryObject());
            } else
            {//Have to reset the colours and names here.
                // The slice runs from 64 times the slave number up to, but not including, 64 times
                // the slave number plus one, so slave 1 clears indices 64 to 127.
                for (int i = 64 * ((cSlaveStatusChangeEvent) e).GetStageBoxDiscoveryObject().GetSlaveNumber(); i <
                        (64 * (((cSlaveStatusChangeEvent) e).GetStageBoxDiscoveryObject().GetSlaveNumber() + 1)); i++)
                {
                    // Values are cleared locally only: nothing is broadcast and nothing is queued,
                    // so other objects keep their own copies.
                    mInputNames[i] = "";
                    mInputColours[i] = cLCDBacklightColours.eLCDBacklightColours.LCD_BACKLIGHT_OFF;
                    // Fires directly through FireChangeEvent rather than the InvokeLater variant
                    // used elsewhere, sending one name event and one colour event per index, which
                    // makes 128 events for a 64-channel box.
                    cUtilityMethods.FireChangeEvent(mInputChannelNamesChangeListenerList, new cChannelPropertyChangeEvent(cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL, i));
                    cUtilityMethods.FireChangeEvent(mInputChannelColoursChangeListenerList, new cChannelPropertyChangeEvent(cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL, i));
                }

            }
        }
    }

    /**
     * Identifies which channel changed. Its source is always the owning manager, so it is an inner
     * class that needs that instance. Listeners on a shared list, such as the Mix lists, use
     * mChannelStripType to tell the types apart.
     */
    public class cChannelPropertyChangeEvent
            extends ChangeEvent
    {
        public final cMixConfigurationSettings.eChannelStripType mChannelStripType;
        /**
         * Zero-based index within the type. Monitor colour events from StoreChannelColour carry 0,
         * while those from SetChannelColour carry whatever number the caller passed.
         */
        public final int mChannelStripTypeNumber;

        public cChannelPropertyChangeEvent(cMixConfigurationSettings.eChannelStripType ChannelStripType, int ChannelStripTypeNumber)
        {
            super(cChannelNameAndColourManager.this);
            mChannelStripType = ChannelStripType;
            mChannelStripTypeNumber = ChannelStripTypeNumber;
        }
    }

}
