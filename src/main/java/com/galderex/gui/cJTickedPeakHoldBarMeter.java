package com.galderex.gui;

import com.galderex.ahnet.cAHNet;
import com.galderex.debugerrortrace.iTraceManager;

import java.awt.Color;

import javax.swing.JComponent;
import javax.swing.UIManager;

/**
 * Graphical display of dB value with peak hold.
 */
public class cJTickedPeakHoldBarMeter extends JComponent implements iScannedVisible
{
    /** Width of the vertical bar. */
    private final int mMeterWidth;
    /** Height of the vertical bar. */
    private final int mMeterHeight;
    /**
     * Used when mDontUseAlternativeColour is true, which is the state set by the constructor.
     */
    private final Color mMeterTop, mMeterBottom;
    /**
     * Used only after DontUseAlternativeColour(false); the getters switch between the two pairs on
     * each call.
     */
    private final Color mMeterAlternativeTop, mMeterAlternativeBottom;
    /** dB value at bottom of meter. */    
    private final int mdBAtBottomOfMeter;
    /** dB value at top of meter. */
    private final int mdBAtTopOfMeter;
    /** Meter model that provides the value and peak. */    
    private cDefaultTickedPeakHoldMeterModelDrv mModel;
    /**
     * May be null, in which case the meter never registers as a scanned visible item and Destruct
     * skips removal.
     */
    private final iScannedItemParent mParent;
    /**
     * Volatile because SetVisible and Destruct can be reached from scanning code as well as the
     * Swing thread; false after Destruct, so later SetVisible calls fire false to false, which
     * PropertyChangeSupport does not deliver.
     */
    private volatile boolean mComponentActive;
    /**
     * Inverted flag; true selects the normal colours.
     */
    private volatile boolean mDontUseAlternativeColour;
    
    /* Declare the class ID to associate the cJTickedPeakHoldBarMeter with it's capabilities. */
    private static final String uiClassID = "BasicTickedPeakHoldBarMeterUI";

    /**
     * Create new display of dB value, with peak hold.
     * @param Parent Scanned visible parent for this display.
     * @param MeteringRepeaterParameter Metering repeater parameter.
     * @param iDRLiveMeteringRepeater Object that provides metering value.
     * @param AHNet Message registry manager and muliplex scanner for message communication with serverside AHNet node.
     */
    public cJTickedPeakHoldBarMeter(
            iScannedItemParent Parent,
            int MeteringRepeaterParameter,
            iMeteringRepeater iDRLiveMeteringRepeater,
            int dBAtBottomOfMeter,
            int dBAtTopOfMeter,
            int AttackStep,
            int DecayStep,
            int AnalogueAllignment,
            cAHNet AHNet,
            String ObjectName,
            int MeterWidth,
            int MeterHeight,
            Color MeterTop, Color MeterBottom,
            Color MeterAlternativeTop, Color MeterAlternativeBottom,
            int PeakDelayFrames,
            iTraceManager TraceManager)
    {
        mdBAtBottomOfMeter = dBAtBottomOfMeter;
        mdBAtTopOfMeter = dBAtTopOfMeter;

        mMeterWidth = MeterWidth;
        mMeterHeight = MeterHeight;
        mMeterTop = MeterTop;
        mMeterBottom = MeterBottom;
        mMeterAlternativeTop = MeterAlternativeTop;
        mMeterAlternativeBottom = MeterAlternativeBottom;
        
        /* Create model. */
        AHNet.GetRegistryRouter().MessagesPollLock();
        try
        {
            // Built while the registry router's message polling is locked, so the model can
            // register with AHNet before any poll runs; the finally releases the lock even if the
            // constructor throws.
            mModel = new cDefaultTickedPeakHoldMeterModelDrv(
                    MeteringRepeaterParameter, 
                    iDRLiveMeteringRepeater,
                    AttackStep,
                    DecayStep, 
                    AnalogueAllignment, 
                    PeakDelayFrames,
                    AHNet,
                    ObjectName,
                    TraceManager);
        }
        finally
        {
            AHNet.GetRegistryRouter().MessagesPollUnLock();
        }
        
        mParent = Parent;
        // Colours must be chosen before updateUI installs a UI that may read GetMeterTop or
        // GetMeterBottom.
        mDontUseAlternativeColour = true;
        
        // Needs mModel and the layout fields already set, because installing the UI may read them.
        updateUI();
        
        // Set before registering with the parent so the SetVisible call below fires a real change
        // rather than false to false.
        mComponentActive = true;
        if (mParent != null)
        {
            mParent.AddScannedVisibleItem(this);
            // Fires "Visible" from true to false, leaving the meter hidden until the parent's scan
            // calls SetVisible(true).
            SetVisible(false);
        }
    }
    
    /**
     * Updates UI.
     */
    @Override
    public void updateUI()
    {
        setUI((cMeterUI)UIManager.getUI(this));
    }
    
    /**
     * Both old and new values are forced to false while inactive, so the property change is not
     * delivered once the meter is destructed.
     */
    public void SetVisible(boolean Visible)
    {
        /* Fires a change only while the component is active. */
        firePropertyChange("Visible", (!Visible) && (mComponentActive), Visible && (mComponentActive));
    }
    
    /**
     * @return Get UI.
     */
    public cMeterUI getUI()
    {
        return ((cMeterUI)ui);
    }
    
    /**
     * Set UI.
     * @param ui New UI.
     */
    public void setUI(cMeterUI ui)
    {
        super.setUI(ui);
    }
    
    /**
     * @return Associate cJTickedPeakHoldBarMeter with it's capabilities.
     */
    @Override
    public String getUIClassID()
    {
        return(uiClassID);
    }

    /**
     * Get meter model.
     * @return Processed dB value from serverside fader.
     */
    public cDefaultTickedPeakHoldMeterModelDrv getModel()
    {
        return(mModel);
    }

    /**
     * Destruct resources.
     */
    public void Destruct()
    { 
        if (mParent != null)
        {
            // Deregistered first so the parent's scan cannot make the meter visible again after it
            // is deactivated.
            mParent.RemoveScannedVisibleItem(this);
        }
        SetVisible(false);
        mComponentActive = false;   
        // mModel is kept and not nulled, so the getters still return the destructed model.
        mModel.Destruct(); 
    }
    
    /**
     * Set meter model.
     * @param Model New processed dB value from serverside fader.
     */
    public void setModel(cDefaultTickedPeakHoldMeterModelDrv Model)
    {
        if (Model == null)
        {				
            // A null model is ignored, so mModel is never replaced by null here.
            return;
        }

        //
        // If this is the same as the current model there's nothing to do.
        //												
        if(mModel != Model)
        {													
            cDefaultTickedPeakHoldMeterModelDrv OldModel = mModel;
            mModel = Model;
            // The UI listens for "MeterModel" to swap which model it reads.
            firePropertyChange("MeterModel", OldModel, mModel);
        }
    }
    
    /* Begin getters. */

    /**
     *@return UI image and model layout dependent value.
     */
    public int GetdBAtBottomOfMeter()
    {
        return(mdBAtBottomOfMeter);
    }    
    
    /**
     *@return UI image and model layout dependent value.
     */
    public int GetdBAtTopOfMeter()
    {
        return(mdBAtTopOfMeter);
    }

    public int GetMeterWidth()
    {
        return mMeterWidth;
    }

    public int GetMeterHeight()
    {
        return mMeterHeight;
    }

    public Color GetMeterTop()
    {
        // Read on each paint, so a colour switch takes effect on the next repaint.
        if (mDontUseAlternativeColour)
        {
            return mMeterTop;
        }
        else
        {
            return mMeterAlternativeTop;
        }
    }

    public Color GetMeterBottom()
    {
        if (mDontUseAlternativeColour)
        {
            return mMeterBottom;
        }
        else
        {
            return mMeterAlternativeBottom;
        }
    }

    public void DontUseAlternativeColour(boolean DontUseAlternativeColour)
    {
        if (mDontUseAlternativeColour != DontUseAlternativeColour)
        {
            mDontUseAlternativeColour = DontUseAlternativeColour;
            // Repaints only on a real change, which avoids redundant paints when called every
            // frame.
            repaint();
        }
    }

    /**
     * @return Get processed dB value from the meter model.
     */
    public int GetValue()
    {
        // Throws if called before construction has created the model; the model is never null
        // afterwards in this class.
        return(mModel.getValue());
    }
    
    /**
     * @return Get peak level from the meter model.
     */
    public int GetPeak()
    {
        return(mModel.GetPeak());
    }
    
    /* End getters. */
    
    /**
     * Set new source for MeterDrv.
     * @param NewMeteringRepeaterParameter New metering repeater parameter.
     */
    public void SetMeteringRepeaterParameter(int NewMeteringRepeaterParameter)
    {
        mModel.SetMeteringRepeaterParameter(NewMeteringRepeaterParameter);
    }
        
}
