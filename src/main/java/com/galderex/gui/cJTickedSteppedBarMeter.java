package com.galderex.gui;

import com.galderex.ahnet.cAHNet;
import com.galderex.debugerrortrace.iTraceManager;

import java.awt.Image;

import javax.swing.JComponent;
import javax.swing.UIManager;

/**
 * Graphical display of dB value.
 */
public class cJTickedSteppedBarMeter extends JComponent implements iScannedVisible
{
    /** Default step pixel mask; clears the low three bits, giving 8 pixel steps. */
    public static final int DEFAULT_STEP_PIXEL_MASK = 0xFFF8;
    
    /** Background image. Usually painted black. */
    private Image mMeterBlack;
    
    /** Image representing the coloured meter scale. */
    private Image mMeterColour;
    
    /* Model layout dependent values. */
    
    /** dB value at bottom of meter. */    
    private int mdBAtBottomOfMeter;
    /** dB value at top of meter. */
    private int mdBAtTopOfMeter;
    /** Image mask to represent the displayable number of pulses in GetMeterColourImage().
     */
    private int mStepPixelMask;
    
    /** Meter model that provides the value. */    
    private cDefaultTickedMeterModelDrv mModel;
    
    /**
     * May be null, in which case the meter is not scanned and stays as visible as the UI leaves
     * it.
     */
    private iScannedItemParent mParent;
    /**
     * Volatile so Destruct's change is seen by SetVisible callers on other threads; once false,
     * "Visible" events carry false to false and are not delivered.
     */
    private volatile boolean mComponentActive;
    
    /* Declare the class ID to associate the MeterUI with it's capabilities. */
    private static final String uiClassID = "BasicTickedSteppedBarMeterUI";
            
    /**
     * Create new display of dB value.
     * @param Parent Scanned visible parent for this display.
     * @param MeteringRepeaterParameter Metering repeater parameter.
     * @param iDRLiveMeteringRepeater Object that provides metering value.
     * @param MeterBlack Display background image. Usually painted black.
     * @param MeterColour Display scale image.
     * @param dBAtBottomOfMeter dB value at bottom of meter.
     * @param dBAtTopOfMeter dB value at top of meter.
     * @param StepPixelMask Image mask to represent the displayable number of pulses in MeterColour.
     * @param AttackStep Attack step for the meter model.
     * @param DecayStep Decay step for the meter model.
     * @param AnalogueAllignment Analogue alignment for the meter model.
     * @param AHNet Message registry manager and muliplex scanner for message communication with serverside AHNet node.
     */
    public cJTickedSteppedBarMeter(
            iScannedItemParent Parent,
            int MeteringRepeaterParameter,
            iMeteringRepeater iDRLiveMeteringRepeater, 
            Image MeterBlack, 
            Image MeterColour, 
            int dBAtBottomOfMeter,
            int dBAtTopOfMeter,
            int StepPixelMask,
            int AttackStep,
            int DecayStep,
            int AnalogueAllignment,
            cAHNet AHNet,
            String ObjectName,            
            iTraceManager TraceManager)
    {
        /* Local based on param. */
        mMeterBlack = MeterBlack;
        // Images are stored without checks; the UI draws with whatever is given, including null.
        mMeterColour = MeterColour;
        mdBAtBottomOfMeter = dBAtBottomOfMeter;
        mdBAtTopOfMeter = dBAtTopOfMeter;
        // The UI applies this to pixel positions; with DEFAULT_STEP_PIXEL_MASK, a height of 13
        // becomes 13 & 0xFFF8 = 8.
        mStepPixelMask = StepPixelMask;
        
        /* Create model. */
        AHNet.GetRegistryRouter().MessagesPollLock();
        try
        {
            // Built under the message poll lock so its registration cannot race a poll; the lock
            // is released in the finally even on failure.
            mModel = new cDefaultTickedMeterModelDrv(
                    MeteringRepeaterParameter, 
                    iDRLiveMeteringRepeater,
                    AttackStep,
                    DecayStep, 
                    AnalogueAllignment, 
                    AHNet,
                    ObjectName,
                    TraceManager);
        }
        finally
        {
            AHNet.GetRegistryRouter().MessagesPollUnLock();
        }
        
        mParent = Parent;
        
        // The model and the images must be set before the UI is installed.
        updateUI();
        
        // Active must be true before SetVisible, or the false is sent as false to false and
        // dropped.
        mComponentActive = true;
        if (mParent != null)
        {
            mParent.AddScannedVisibleItem(this);
            // Starts hidden; the parent's scan calls SetVisible(true) when it shows the meter.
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
     * Old is the opposite of new only while active, so every call fires; when inactive both are
     * false and nothing fires.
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
     * @return Associate cJTickedSteppedBarMeter with it's capabilities.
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
    public cDefaultTickedMeterModelDrv getModel()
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
            // Removed from scanning before deactivation so no scan can re-show the meter.
            mParent.RemoveScannedVisibleItem(this);
        }
        SetVisible(false);
        mComponentActive = false;   
        // The model is not nulled, so GetValue still reaches the destructed model.
        mModel.Destruct(); 
    }
    
    /**
     * Set meter model.
     * @param Model New processed dB value from serverside fader.
     */
    public void setModel(cDefaultTickedMeterModelDrv Model)
    {
        if (Model == null)
        {				
            return;
        }

        //
        // If this is the same as the current model there's nothing to do.
        //												
        if(mModel != Model)
        {													
            cDefaultTickedMeterModelDrv OldModel = mModel;
            mModel = Model;
            // The UI rebinds on "MeterModel"; fired only when the reference differs.
            firePropertyChange("MeterModel", OldModel, mModel);
        }
    }
    
    /**
     * Set new background images.
     * @param MeterBlack Display background image. Usually painted black.
     * @param MeterColour Display scale image.
     * @param MeterBorder Not used.
     */
    public void setImages(Image MeterBlack, Image MeterColour, Image MeterBorder)
    {
        /* Set new images. */
        mMeterBlack = MeterBlack;
        // MeterBorder is accepted but never stored.
        mMeterColour = MeterColour;
                
        /* Notify the UI of the new images. */
        firePropertyChange("Images", null, null);
    }
    
    /* Begin getters. */
    
    /**
     *@return Background image.
     */
    public Image GetMeterBlackImage()
    {
        return(mMeterBlack);
    }  
        
    /**
     *@return Image that represents the coloured meter scale.
     */
    public Image GetMeterColourImage()
    {
        return(mMeterColour);  
    }
    
    /**
     *@return UI image and model layout dependent value.
     */
    public int GetStepPixelMask()
    {
        // The UI masks its bar pixel height with this so the bar moves in whole steps.
        return(mStepPixelMask);
    }
    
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

    /**
     * @return Get processed dB value from the meter model.
     */
    public int GetValue()
    {
        return(mModel.getValue());        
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
