/*
 * Loads the LED images once, from resource paths relative to this class, and groups them into two
 * LED image sets. One is a two-state image built from an on picture and an off picture. The other
 * is an N-state image built from four 16 by 16 pictures. The same trace manager is passed to every
 * load.
 */
package com.galderex.dl5000systemmanager;

import com.galderex.common.cImageLoader;
import com.galderex.debugerrortrace.iTraceManager;
import com.galderex.gui.cDefaultLEDImage;

public class cLEDImages
{
    /**
     * Declared with the base type, but built as a two-state image from the on and off pictures.
     */
    public final cDefaultLEDImage                       mPAFLActiveLED;
    public final cDefaultLEDImage.cNStateLEDImage       mGainReductionDisableImage;
    
    public cLEDImages(iTraceManager TraceManager)
    {
        super();
        
        mPAFLActiveLED = new cDefaultLEDImage.cTwoStateLEDImage(cImageLoader.loadImage(getClass(), "Images/LED/PAFLOn.png", TraceManager),
                                               cImageLoader.loadImage(getClass(), "Images/LED/PAFLOff.png", TraceManager));
        
        mGainReductionDisableImage = new cDefaultLEDImage.cNStateLEDImage(cImageLoader.loadImage(getClass(), "Images/LED/Black16X16.png", TraceManager),
                                                         cImageLoader.loadImage(getClass(), "Images/LED/RedOff16X16.png", TraceManager),
                                                         cImageLoader.loadImage(getClass(), "Images/LED/Grey16X16.png", TraceManager),
                                                         cImageLoader.loadImage(getClass(), "Images/LED/Red16X16.png", TraceManager));
    }
}
