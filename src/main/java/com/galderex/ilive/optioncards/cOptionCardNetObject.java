/*
 * Abstract base for a network object that represents one option card. It adds the port the card
 * sits on and a target object name to cNetObject. Subclasses must supply LinkTo and
 * GetStatusDescription, which return the label and value rows for the card.
 */
package com.galderex.ilive.optioncards;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cNetObject;
import com.galderex.debugerrortrace.iTraceManager;

import java.util.List;

public abstract class cOptionCardNetObject extends cNetObject
{

    public enum eOptionCardSource
    {
        OC_SURFACE_A,
        OC_MIXRACK_A,
        OC_MIXRACK_B
    }

    public abstract void LinkTo(String target);
    public abstract List<cOptionCardStatusItem> GetStatusDescription();

    /**
     * Not assigned in this class, so it reads null until a subclass sets it.
     */
    protected String mTargetObject;
    protected eOptionCardSource mOCSource;

    public cOptionCardNetObject(cAHNet AHNet, String ObjectName, eOptionCardSource Source, int NumberOfParameters, boolean Scanned, iTraceManager TraceManager)
    {
        super(AHNet, ObjectName, NumberOfParameters, Scanned, TraceManager);
        mOCSource = Source;
    }

    public String GetTargetObject()
    {
        return mTargetObject;
    }

    public eOptionCardSource GetOCSource()
    {
        return mOCSource;
    }

}
