/*
 * Base LED model that creates a network object registered under the given name, keeps it until
 * Destruct, and stores the latest LED value it is given.
 */
package com.galderex.gui;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cNetObject;
import com.galderex.debugerrortrace.iTraceManager;

public class cDefaultLEDModel implements iLEDDisplayDriver
{
    private cLEDNetObject mAudioObject;
    /**
     * Maintain volatile state of the control.
     */
    protected volatile int mCurrentLEDValue;
    
    public cDefaultLEDModel(cAHNet AHNet, String ObjectName, iTraceManager TraceManager)
    {
        // The net object receives this model as its owner.
        mAudioObject = new cLEDNetObject(this, AHNet, ObjectName, TraceManager);
    }
    
    public void Destruct()
    {
        // The null check makes repeated Destruct calls do nothing after the first.
        if (mAudioObject != null)
        {
            mAudioObject.Unregister();
            mAudioObject = null;
        }
    }
    
    public cNetObject GetAudioObject()
    {
        return mAudioObject;
    }

    public void setValue(int NewLEDValue)
    {
        mCurrentLEDValue = NewLEDValue;
    }

    /**
     * Here the raw value is stored unchanged; cDefaultLEDModelDrv overrides this to threshold
     * meter readings.
     */
    public void newLEDValueLog(int newValue)
    {
        mCurrentLEDValue = newValue;
    }
}
