/*
 * Loads the MIDI transport button images once, in the constructor, from paths relative to this
 * class, passing the trace manager to cImageLoader. It then groups them into four final
 * cButtonImages sets: play, stop, forward and rewind.
 */
package com.galderex.dl5000systemmanager;

import com.galderex.common.cImageLoader;
import com.galderex.debugerrortrace.iTraceManager;
import com.galderex.gui.cButtonImages;

import java.awt.Image;

public class cMIDIButtonImages
{
    
    public final cButtonImages mPlay;
    public final cButtonImages mStop;
    public final cButtonImages mForward;
    public final cButtonImages mRewind;
    
    public cMIDIButtonImages(iTraceManager TraceManager)
    {
        Image Play = cImageLoader.loadImage(getClass(), "Images/Buttons/Midi/MIDI_Control_Play.png", TraceManager);
        Image Pause = cImageLoader.loadImage(getClass(), "Images/Buttons/Midi/MIDI_Control_Pause.png", TraceManager);
        Image Stop = cImageLoader.loadImage(getClass(), "Images/Buttons/Midi/MIDI_Control_Stop.png", TraceManager);
        Image Forward = cImageLoader.loadImage(getClass(), "Images/Buttons/Midi/MIDI_Control_Forward.png", TraceManager);
        Image Rewind = cImageLoader.loadImage(getClass(), "Images/Buttons/Midi/MIDI_Control_Back.png", TraceManager);
        Image PlayDown = cImageLoader.loadImage(getClass(), "Images/Buttons/Midi/MIDI_Control_Play_Down.png", TraceManager);
        Image StopDown = cImageLoader.loadImage(getClass(), "Images/Buttons/Midi/MIDI_Control_Stop_Down.png", TraceManager);
        Image ForwardDown = cImageLoader.loadImage(getClass(), "Images/Buttons/Midi/MIDI_Control_Forward_Down.png", TraceManager);
        Image RewindDown = cImageLoader.loadImage(getClass(), "Images/Buttons/Midi/MIDI_Control_Back_Down.png", TraceManager);
        // Each set takes the pressed image as its first and third arguments and the normal image
        // as its second. Only mPlay gets a different fourth image, Pause; the other sets repeat
        // their normal image, so the Pause image is loaded only for this set.
        mPlay = new cButtonImages(PlayDown, Play, PlayDown, Pause);
        mStop = new cButtonImages(StopDown, Stop, StopDown, Stop);
        mForward = new cButtonImages(ForwardDown, Forward, ForwardDown, Forward);
        mRewind = new cButtonImages(RewindDown, Rewind, RewindDown, Rewind);
    }
    
}
