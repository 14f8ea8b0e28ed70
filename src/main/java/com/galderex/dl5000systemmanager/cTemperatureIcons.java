package com.galderex.dl5000systemmanager;

import com.galderex.common.cImageLoader;
import com.galderex.debugerrortrace.iTraceManager;

import java.awt.Image;

import javax.swing.ImageIcon;

/******************************************************************************
* cTemperatureIcons is a simple class to hold the temperature icons           *
* and temperature scale images as a convenience                               *
*                                                                             *
* it can be passed into various GUI components, so they can configure their   *
* Temperature displays correctly, saving code duplication in different GUI's. *
*                                                                             *
******************************************************************************/

public class cTemperatureIcons
{
    public final ImageIcon mDownRedArrowIcon; 
    public final ImageIcon mDownBlueArrowIcon;
    public final ImageIcon mUpRedArrowIcon; 
    public final ImageIcon mUpBlueArrowIcon;
    public final Image mTemperatureScaleCelsius;
    public final Image mTemperatureScaleFahrenheit;
    
    /**
     * Loads all six images once at construction, so GUIs can share one instance instead of
     * reloading them. Resource paths are relative to this class's package.
     */
    public cTemperatureIcons(iTraceManager TraceManager)
    {
        mDownRedArrowIcon = new ImageIcon(cImageLoader.loadImage(this.getClass(), "Images/Icons/RedDownArrw.gif", TraceManager));
        mDownBlueArrowIcon = new ImageIcon(cImageLoader.loadImage(this.getClass(), "Images/Icons/BlueDownArrow.gif", TraceManager));
        mUpRedArrowIcon = new ImageIcon(cImageLoader.loadImage(this.getClass(), "Images/Icons/RedUpArrw.gif", TraceManager));
        mUpBlueArrowIcon = new ImageIcon(cImageLoader.loadImage(this.getClass(), "Images/Icons/BlueUpArrow.gif", TraceManager));
        mTemperatureScaleCelsius = cImageLoader.loadImage(this.getClass(), "Images/Temperature/ScaleCelcius.gif", TraceManager);
        mTemperatureScaleFahrenheit = cImageLoader.loadImage(this.getClass(), "Images/Temperature/ScaleFahrenheit.gif", TraceManager);
    }
}
