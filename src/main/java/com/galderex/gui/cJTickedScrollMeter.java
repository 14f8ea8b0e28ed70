package com.galderex.gui;

import com.galderex.ahnet.cAHNet;
import com.galderex.debugerrortrace.iTraceManager;

import java.awt.Color;
import java.awt.Image;

import javax.swing.JComponent;
import javax.swing.UIManager;

/**
 * Graphical display of meter history.
 */
public class cJTickedScrollMeter extends JComponent
{	
    /** Default foreground colour, taken from the UIManager if set. */
    private static Color METER_FOREGROUND;
    
    /** UIManager key for the default meter foreground colour. */
    public static final String METER_FOREGROUND_COLOUR_KEY = "cJTickedScrollMeter:METER_FOREGROUND";
    
    /** Image background - typically painted black. */
    private Image mBlackBackground;
    
    /** Image background - representing scale range classification colours. */
    private Image mScaleBackground;
    
    /** Image background - labels representing dB values. */
    private Image mScaleLabel;
    
    /** Foreground colour over both background colours. Fills up scrolling meter 
     *  horisontally.
     */
    private Color mForeground;
    
    /* Model layout dependent values. */
    private int mMeterWidth;
    /**
     * Vertical extent passed through to the UI; it is not used by the model.
     */
    private double mMeterDepth;
    /**
     * Derived once from the constants below and never changed afterwards.
     */
    private double mPixelsPerDivision;
    
    /** Meter model that provides history. */
    private cDefaultTickedScrollMeterModelDrv mModel;
    
    /* Elaborated model dependent values. */
    
    /** Frames per pixel. */    
    private static final int FRAMES_PER_PIXEL = 2;
    /** Frame rate. */    
    private static final int FRAMES_PER_SECOND = 25;
    /** Horizontal scroll meter scaling. */ 
    private static final int SECONDS_PER_DIVISION = 5;
    
    /* Declare the class ID to associate the MeterUI with it's capabilities. */
    private static final String uiClassID = "TickedScrollMeterUI";
    
    /**
     * Runs once at class load, so a colour put into UIManager later does not change
     * METER_FOREGROUND.
     */
    static
    {
        Color SetForeground = UIManager.getColor(METER_FOREGROUND_COLOUR_KEY);
        if (SetForeground != null)
        {
            METER_FOREGROUND = SetForeground;
        }
        else
        {
            // Fallback used when no colour is registered under METER_FOREGROUND_COLOUR_KEY.
            METER_FOREGROUND = cGUICompileTimeConst.DEFAULT_METER_TOP_ON;
        }
    }
   
    /**
     * Create new display of dB values recently passed by at long distance interval.
     * @param MeteringRepeaterParameter Metering repeater parameter.
     * @param iDRLiveMeteringRepeater Object that provides metering value.
     * @param BlackBackground Display background image. Usually painted black.
     * @param ScaleBackground Display scale image.
     * @param ScaleLabel Display labels image.
     * @param AHNet Message registry manager and muliplex scanner for message communication with serverside AHNet node.
     */
    public cJTickedScrollMeter(int MeteringRepeaterParameter, iMeteringRepeater iDRLiveMeteringRepeater, Image BlackBackground, Image ScaleBackground, Image ScaleLabel, int MeterWidth, double MeterDepth, cAHNet AHNet, String ObjectName,            
            iTraceManager TraceManager)
    {
        // Uses the default foreground resolved at class load.
        this(MeteringRepeaterParameter, iDRLiveMeteringRepeater, BlackBackground, ScaleBackground, ScaleLabel, METER_FOREGROUND, MeterWidth, MeterDepth, AHNet, ObjectName, TraceManager);
    }

    /**
     * Create new display of dB values recently passed by at long distance interval.
     * @param MeteringRepeaterParameter Metering repeater parameter.
     * @param iDRLiveMeteringRepeater Object that provides metering value.
     * @param BlackBackground Display background image. Usually painted black.
     * @param ScaleBackground Display scale image.
     * @param ScaleLabel Display labels image.
     * @param AHNet Message registry manager and muliplex scanner for message communication with serverside AHNet node.
     */
    public cJTickedScrollMeter(int MeteringRepeaterParameter, iMeteringRepeater iDRLiveMeteringRepeater, Image BlackBackground, Image ScaleBackground, Image ScaleLabel, Color Foreground, int MeterWidth, double MeterDepth, cAHNet AHNet, String ObjectName, iTraceManager TraceManager)
    {
        /* Local based on param. */
        mBlackBackground = BlackBackground;
        // Images may be null; the UI decides how to draw with them.
        mScaleBackground = ScaleBackground;
        mScaleLabel = ScaleLabel;
        mForeground = Foreground;
        mMeterWidth = MeterWidth;
        // The depth is kept only for the UI.
        mMeterDepth = MeterDepth;
        
        /* Local based on model / image aspects. */
        mPixelsPerDivision = ((double)FRAMES_PER_SECOND * (double)SECONDS_PER_DIVISION) / (double)FRAMES_PER_PIXEL;
        
        /* Create model. */
                
        AHNet.GetRegistryRouter().MessagesPollLock();
        // Lock held only while the model is built so it can register with AHNet before polling
        // resumes; the finally always unlocks.
        try
        {
            // The model is given mMeterWidth as its history length, one value per pixel column.
            mModel = new cDefaultTickedScrollMeterModelDrv(
                    MeteringRepeaterParameter, 
                    iDRLiveMeteringRepeater,
                    mMeterWidth,
                    AHNet,
                    ObjectName,
                    TraceManager);
        }
        finally
        {
            AHNet.GetRegistryRouter().MessagesPollUnLock();
        }
                
        // Installed after the model exists because the UI reads history on install.
        updateUI();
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
     * @return Associate cJTickedScrollMeter with it's capabilities.
     */
    @Override
    public String getUIClassID()
    {
        return(uiClassID);
    }

    /**
     * Get meter model.
     * @return Processed dB values over time from serverside fader.
     */
    public cDefaultTickedScrollMeterModelDrv getModel()
    {
        return(mModel);
    }

    /**
     * Destruct resources.
     */
    public void Destruct()
    { 
        // Nulled after destruction, so every later getter or setter that uses mModel throws
        // NullPointerException; setModel with a new model is the only way back.
        mModel.Destruct(); mModel = null;
    }

    /**
     * Set meter model.
     * @param Model New processed dB values over time from serverside fader.
     */
    public void setModel(cDefaultTickedScrollMeterModelDrv Model)
    {
        if (Model == null)
        {				
            // A null model is ignored; the only way to reach null is Destruct.
            return;
        }

        //
        // If this is the same as the current model there's nothing to do.
        //												
        if(mModel != Model)
        {													
            cDefaultTickedScrollMeterModelDrv OldModel = mModel;
            mModel = Model;
            // Fired only when the model actually changes; the UI swaps its source on "MeterModel".
            firePropertyChange("MeterModel", OldModel, mModel);
        }
    }
    
    /**
     * Set new background images with the default foreground colour.
     * @param BlackBackground Display background image. Usually painted black.
     * @param ScaleBackground Display scale image.
     * @param ScaleLabel Display labels image.
     */
    public void setImages(Image BlackBackground, Image ScaleBackground, Image ScaleLabel)
    {
        // Resets the foreground to the class default rather than keeping the current one.
        setImages(BlackBackground, ScaleBackground, ScaleLabel, METER_FOREGROUND);
    }

    /**
     * Set new background images.
     * @param BlackBackground Display background image. Usually painted black.
     * @param ScaleBackground Display scale image.
     * @param ScaleLabel Display labels image.
     * @param Foreground Foreground colour.
     */
    public void setImages(Image BlackBackground, Image ScaleBackground, Image ScaleLabel, Color Foreground)
    {
        /* Set new images. */
        mBlackBackground = BlackBackground;
        mScaleBackground = ScaleBackground;
        mScaleLabel = ScaleLabel;
        // Null old and new values still fire, because PropertyChangeSupport only suppresses equal
        // non-null values.
        mForeground = Foreground;
                
        /* Notify the UI of the new images. */
        firePropertyChange("Images", null, null); 
    }
    
    /* Begin getters. */
    
    /**
     *@return Background image.
     */
    public Image GetBlackBackground()
    {
        return(mBlackBackground);
    }  
        
    /**
     *@return Image that represent scale range classification colours.
     */
    public Image GetScaleBackground()
    {
        return(mScaleBackground);
    }

    /**
     *@return Image that represent labels representing dB values.
     */
    public Image GetScaleLabel()
    {
        return(mScaleLabel);
    }
    
    /**
     *@return UI image and model layout dependent value.
     */
    public Color GetForeground()
    {
        return(mForeground);
    }    

    /**
     *@return UI image and model layout dependent value.
     */
    public int GetMeterWidth()
    {
        return(mMeterWidth);
    }

    /**
     *@return UI image and model layout dependent value.
     */
    public double GetMeterDepth()
    {
        return(mMeterDepth);
    }

    /**
     *@return UI image and model layout dependent value.
     */
    public double GetPixelsPerDivision()
    {
        return(mPixelsPerDivision);
    }

    /**
     * @return Get processed dB value from the meter model.
     */
    public int GetValue()
    {
        return(mModel.getValue());  
    }
    
    /**
     * @return Get processed dB value history from the meter model.
     */
    public int[] GetValues()
    {
        // History array as supplied by the model; its length follows the width passed at
        // construction.
        return(mModel.GetValues());  
    }
    
    /* End getters. */
    
    /**
     * Set new source for MeterDrv.
     * @param iDRLiveMeteringRepeater Object that provides a metering value.
     * @param NewMeteringRepeaterParameter New metering repeater parameter.
     */
    public void SetMeteringRepeaterAndParameter(iMeteringRepeater iDRLiveMeteringRepeater, int NewMeteringRepeaterParameter)
    {
        // The repeater and parameter are changed together so the model never pairs the new
        // parameter with the old repeater.
        mModel.SetMeteringRepeaterAndParameter(iDRLiveMeteringRepeater, NewMeteringRepeaterParameter);
        
        //
        // Notify the UI that the history source changed.
        //
        firePropertyChange("History", null, null);

    }

    /**
     * Set new source for MeterDrv.
     * @param NewMeteringRepeaterParameter New metering repeater parameter.
     */
    public void SetMeteringRepeaterParameter(int NewMeteringRepeaterParameter)
    {
        // The history length is kept; the UI is told below to reload it.
        mModel.SetMeteringRepeaterParameter(NewMeteringRepeaterParameter);
          
        //
        // Notify the UI that the history source changed.
        //
        firePropertyChange("History", null, null);
    }
}
