package com.galderex.gui;

import com.galderex.ahnet.cAHNet;
import com.galderex.debugerrortrace.iTraceManager;

/**
 * LED whose state comes from two metering repeater parameters; the three constructors differ only
 * in the gain and threshold arguments passed to the model.
 */
public class cJTickedQuadStateLED extends cJLEDBase
{
    /**
     * Create new cJLED.
     * @param MeteringRepeaterParameter1 First metering repeater parameter.
     * @param MeteringRepeaterParameter2 Second metering repeater parameter.
     * @param MeteringRepeater Object that provides metering value.
     * @param AHNet Message registry manager and muliplex scanner for message communication with serverside AHNet node.
     */
    public cJTickedQuadStateLED(
        int MeteringRepeaterParameter1, 
        int MeteringRepeaterParameter2, 
        iMeteringRepeater MeteringRepeater,
        cDefaultLEDImage LEDImage, 
        cAHNet AHNet, 
        String ObjectName,         
        iTraceManager TraceManager)
    {
        // Images are set before the model is built and the UI is installed, so the UI sees them
        // from the start.
        mLEDImages = LEDImage; 
        
        // Model construction is done under the message poll lock so its registration cannot
        // interleave with a poll; always released in the finally.
        AHNet.GetRegistryRouter().MessagesPollLock();
        try
        {            
            mModel = new cDefaultTickedQuadStateLEDModelDrv(
                    MeteringRepeaterParameter1, 
                    MeteringRepeaterParameter2, 
                    MeteringRepeater, 
                    AHNet, 
                    ObjectName,
                    TraceManager);
        }
        finally
        {
            AHNet.GetRegistryRouter().MessagesPollUnLock();
        }
        
        // Installed last, once mModel exists, because the UI may read the model on install.
        updateUI();
    }

    /**
     * Create new cJLED.
     * @param MeteringRepeaterParameter1 First metering repeater parameter.
     * @param MeteringRepeaterParameter2 Second metering repeater parameter.
     * @param MeteringRepeater Object that provides metering value.
     * @param AHNet Message registry manager and muliplex scanner for message communication with serverside AHNet node.
     */
    public cJTickedQuadStateLED(
        int MeteringRepeaterParameter1, 
        int MeteringRepeaterParameter2, 
        iMeteringRepeater MeteringRepeater,
        cDefaultLEDImage LEDImage, 
        cAHNet AHNet, 
        String ObjectName,         
        int MeterGain,
        boolean AboveMeterLevel,
        iTraceManager TraceManager)
    {
        // Same order as the first constructor: images, then the locked model build, then the UI.
        mLEDImages = LEDImage; 
        
        AHNet.GetRegistryRouter().MessagesPollLock();
        try
        {            
            // MeterGain and AboveMeterLevel set the threshold and side for the first meter input.
            mModel = new cDefaultTickedQuadStateLEDModelDrv(
                    MeteringRepeaterParameter1, 
                    MeteringRepeaterParameter2, 
                    MeteringRepeater, 
                    AHNet, 
                    ObjectName,
                    MeterGain, 
                    AboveMeterLevel,
                    TraceManager);
        }
        finally
        {
            AHNet.GetRegistryRouter().MessagesPollUnLock();
        }
        
        updateUI();
    }

    /**
     * Create new cJLED.
     * @param MeteringRepeaterParameter1 First metering repeater parameter.
     * @param MeteringRepeaterParameter2 Second metering repeater parameter.
     * @param MeteringRepeater Object that provides metering value.
     * @param AHNet Message registry manager and muliplex scanner for message communication with serverside AHNet node.
     */
    public cJTickedQuadStateLED(
        int MeteringRepeaterParameter1, 
        int MeteringRepeaterParameter2, 
        iMeteringRepeater MeteringRepeater,
        cDefaultLEDImage LEDImage, 
        cAHNet AHNet, 
        String ObjectName,         
        int MeterGain,
        boolean AboveMeterLevel,
        int Meter1Gain,
        boolean AboveMeter1Level,
        iTraceManager TraceManager)
    {
        mLEDImages = LEDImage; 
        
        // Lock scope covers only the model construction; updateUI runs after the lock is released.
        AHNet.GetRegistryRouter().MessagesPollLock();
        try
        {            
            // Adds a second gain and threshold side for the other meter input.
            mModel = new cDefaultTickedQuadStateLEDModelDrv(
                    MeteringRepeaterParameter1, 
                    MeteringRepeaterParameter2, 
                    MeteringRepeater, 
                    AHNet, 
                    ObjectName,
                    MeterGain, 
                    AboveMeterLevel,
                    Meter1Gain, 
                    AboveMeter1Level,
                    TraceManager);
        }
        finally
        {
            AHNet.GetRegistryRouter().MessagesPollUnLock();
        }
        
        // Must follow model creation so the UI never sees a null model.
        updateUI();
    }

    /**
     * Change metering parameter.
     * @param NewMeteringRepeaterParameter1 New first metering repeater parameter.
     */
    public void SetMeteringRepeaterParameter1(int NewMeteringRepeaterParameter1)
    {
        ((cDefaultTickedQuadStateLEDModelDrv)mModel).SetMeteringRepeaterParameter1(NewMeteringRepeaterParameter1);
    }
    
    /**
     * Change metering parameter.
     * @param NewMeteringRepeaterParameter2 New second metering repeater parameter.
     */
    public void SetMeteringRepeaterParameter2(int NewMeteringRepeaterParameter2)
    { 
        ((cDefaultTickedQuadStateLEDModelDrv)mModel).SetMeteringRepeaterParameter2(NewMeteringRepeaterParameter2);
    }

    /**
     * Change metering repeater.
     * @param MeteringRepeater New object that provides metering value.
     */
    public void SetMeteringRepeater(iMeteringRepeater MeteringRepeater)
    {
        ((cDefaultTickedQuadStateLEDModelDrv)mModel).SetMeteringRepeater(MeteringRepeater);
    }
    
}
