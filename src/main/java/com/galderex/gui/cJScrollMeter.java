package com.galderex.gui;

import com.galderex.ahnet.cAHNet;
import com.galderex.debugerrortrace.iTraceManager;

import java.awt.Image;

import javax.swing.JComponent;
import javax.swing.UIManager;

/**
 * Swing component for a scrolling history meter. Its look comes from the UI delegate registered
 * under "ScrollMeterUI", and its values come from a cDefaultScrollMeterModelDrv.
 */
public class cJScrollMeter
extends JComponent
{
    //------------Member Variables------------------------------------------------------------

    private                 Image   mBlackBackground;
    private                 Image   mScaleBackground;
    private                 Image   mForeground;
    private                 Image   mScaleLabel;

    /**
     * Meter width in pixels. The model is created with this width and FRAMES_PER_PIXEL, so a 200
     * pixel meter needs 400 frames of history.
     */
    private                 int     mMeterWidth;            //U//Width of the meter in pixels
    private                 double  mMeterDepth;            //U//Max depth of history in seconds
    private                 double  mPixelsPerDivision;

    private cDefaultScrollMeterModelDrv  mModel;

    //------------Compile Time Constants------------------------------------------------------

    private static final    int     FRAMES_PER_PIXEL        = 2;                    //C// FRAMES_PER_PIXEL * MeterWidth gives the number
                                                                                    //C// of frames required to be in history to be able to
                                                                                    //C// draw all pixels.
                                                         
    private static final    int     FRAMES_PER_SECOND       = 25;

    private static final    int     SECONDS_PER_DIVISION    = 5;

    private static final    String  uiClassID               = "ScrollMeterUI";

    //-------------Constructors---------------------------------------------------------------

    public cJScrollMeter(Image BlackBackground,
                    Image ScaleBackground,
                    Image Foreground,
                    Image ScaleLabel,
                    int MeterWidth,
                    double MeterDepth, //U//in seconds
                    cAHNet AHNet, String ObjectName,
                    iTraceManager TraceManager)
    {
        //C// Assigning images
        mBlackBackground = BlackBackground;
        mScaleBackground = ScaleBackground;
        mForeground = Foreground;
        mScaleLabel = ScaleLabel;

        //C// assign local variables
        mMeterWidth = MeterWidth;
        mMeterDepth = MeterDepth;

        // Pixels per 5 second scale division: (25 / 2) * 5 = 62.5. The cast to double keeps the
        // half pixel, which integer division would drop.
        mPixelsPerDivision = ((double)FRAMES_PER_SECOND / FRAMES_PER_PIXEL) * SECONDS_PER_DIVISION;

        //C// Create Model
        mModel = new cDefaultScrollMeterModelDrv(MeterWidth, FRAMES_PER_PIXEL,
                                                 AHNet, ObjectName, TraceManager);

        // Runs last, so the images, sizes and model are already set when the look and feel
        // installs the delegate.
        updateUI();
    }

    //-----------Inherited Methods------------------------------------------------------------

       /**
         * Resets the UI property with the value from the current look and feel. 
         * @see JComponent#updateUI
         */
    public void updateUI()
    {
        // The delegate registered for "ScrollMeterUI" must be a cMeterUI, or this cast throws
        // ClassCastException.
        setUI((cMeterUI) UIManager.getUI(this));
    }

                /**
                * Returns the UI delegate method
                * that renders this component. 
                *
                * @return the cMeterUI object that renders
                * this component
        */
    public cMeterUI getUI()
    {
        return (cMeterUI)ui;
    }

                /**
                * Sets the UI delegate method
                * that renders this component. 
                *
                * @param newUI the cMeterUI object that renders this component
        */
    public void setUI(cMeterUI newUI)
    {
        super.setUI(newUI);
    }

          /**
                * Returns a string that specifies the name of the L&F class 
                * that renders this component.
                *
                * @return String "ScrollMeterUI"
                * @see JComponent#getUIClassID
                * @see UIDefaults#getUI
        */
    public String getUIClassID()
    {
        return uiClassID;
    }

    //------------Public Exposed Methods--------------------------------------------------------

    public cDefaultScrollMeterModelDrv getModel()
    {
        return mModel;
    }

    /**
     * After this call the model is null, so GetValue and GetModel must not be used again.
     */
    public void Destruct()
    {
        mModel.Destruct();
        mModel = null;
    }

    /**
     * A null model is ignored. Setting the model it already has fires no event; any other model
     * fires "MeterModel" with the old and new values.
     */
    public void setModel(cDefaultScrollMeterModelDrv Model)
    {
        if (Model == null) return;

        if (mModel != Model)
        {
            cDefaultScrollMeterModelDrv OldModel = mModel;
            mModel = Model;
            firePropertyChange("MeterModel", OldModel, mModel);
        }
    }

    public void setImages(Image BlackBackground,
                    Image ScaleBackground,
                    Image Foreground,
                    Image ScaleLabel)
    {
        mBlackBackground = BlackBackground;
        mScaleBackground = ScaleBackground;
        mForeground = Foreground;
        mScaleLabel = ScaleLabel;

        // Old and new values are both null, so PropertyChangeSupport always delivers this event.
        // Listeners must read the new images back through the getters.
        firePropertyChange("Images", null, null);
    }

    public Image GetBlackBackground()
    {
        return mBlackBackground;
    }

    public Image GetScaleBackground()
    {
        return mScaleBackground;
    }

    public Image GetForeground()
    {
        return mForeground;
    }

    public Image GetScaleLabel()
    {
        return mScaleLabel;
    }

    public int GetMeterWidth()
    {
        return mMeterWidth;
    }

    public double GetMeterDepth()
    {
        return mMeterDepth;
    }

    public double GetPixelsPerDivision()
    {
        return mPixelsPerDivision;
    }

    public int GetValue()
    {
        return mModel.getValue();
    }

    /**
     * The pixel position is passed unchanged to the model, which decides what counts as a valid
     * position.
     */
    public int GetValue(int PixelPosition)
    {
        return mModel.getValue(PixelPosition);
    }

}
