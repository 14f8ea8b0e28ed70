/*
 * Holds a threshold value on a ticked three-colour bar meter and tells registered ChangeListeners
 * whenever that value changes. Construction passes all metering and sizing settings to the base
 * meter, then asks the UI delegate to attach its listener. That delegate must be a
 * cDynEQThresholdBarMeterUI, because the constructor casts to it.
 */
package com.galderex.ilive.fxunits;

import com.galderex.ahnet.cAHNet;
import com.galderex.common.cUtilityMethods;
import com.galderex.debugerrortrace.iTraceManager;
import com.galderex.gui.cJTickedThreeColourBarMeter;
import com.galderex.gui.iMeteringRepeater;
import com.galderex.gui.iScannedItemParent;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;

public class cDynEQThresholdBarMeter extends cJTickedThreeColourBarMeter
{
    /**
     * Returned by getUIClassID, so Swing looks up the UI delegate under this key rather than the
     * base meter's key.
     */
    private static final String uiClassID = "DynEQ4ThresholdBarMeterUI"; 
    private int mThreshold;

    private EventListenerList mListenerList = new EventListenerList();
    /**
     * A single event object, whose source is this meter, is reused for every notification.
     */
    private ChangeEvent mChangeEvent = new ChangeEvent(this);
    
    // ---------------------------------------------------------------------------------------
    // C O N S T R U C T I O N
    // ---------------------------------------------------------------------------------------
    public cDynEQThresholdBarMeter(iScannedItemParent Parent,
                                   int MeteringRepeaterParameter,
                                   iMeteringRepeater iDRLiveMeteringRepeater,
                                   int dBAtBottomLeftOfMeter,
                                   int dBAtTopRightOfMeter,
                                   int AttackStep,
                                   int DecayStep,
                                   int AnalogueAllignment,
                                   cAHNet AHNet,
                                   String ObjectName,
                                   int MeterWidth,
                                   int MeterHeight,
                                   iTraceManager TraceManager)
    {
        // Pass all relevant parameters up to parent
        super(Parent, 
              MeteringRepeaterParameter, 
              iDRLiveMeteringRepeater, 
              dBAtBottomLeftOfMeter, 
              dBAtTopRightOfMeter,
              AttackStep, 
              DecayStep, 
              AnalogueAllignment, 
              AHNet, 
              ObjectName, 
              MeterWidth, 
              MeterHeight, 
              TraceManager);

        ((cDynEQThresholdBarMeterUI)getUI()).AddListener();
    }

    public void SetThreshold(int Threshold)
    {
        // Only a real change notifies listeners. The field starts at 0, so SetThreshold(0) on a
        // new meter fires nothing.
        if(mThreshold != Threshold)
        {
            mThreshold = Threshold;
            
            fireStateChanged();
            
        }
    }

    public int GetThreshold()
    {
        return mThreshold;
    }

    public boolean addChangeListener(ChangeListener l)
    {
        return cUtilityMethods.AddChangeListenerToList(mListenerList, l);
    }

    public void removeChangeListener(ChangeListener l)
    {
        cUtilityMethods.RemoveChangeListenerFromList(mListenerList, l);
    }
    
    protected void fireStateChanged()
    {
        Object[] listeners = mListenerList.getListenerList();
        // The array holds (listener class, listener) pairs, so stepping back by two visits
        // listeners newest first. For example, with length 4, i is 2 and then 0.
        for(int i=listeners.length-2; i>=0; i-=2)
        {
            // Only entries registered as ChangeListener are called; pairs of other listener types
            // are skipped.
            if(listeners[i]==ChangeListener.class)((ChangeListener)listeners[i+1]).stateChanged(mChangeEvent);
        }
    }

    @Override
    public String getUIClassID()
    {
        return uiClassID;
    }
}
