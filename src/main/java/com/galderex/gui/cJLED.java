package com.galderex.gui;

import com.galderex.ahnet.cAHNet;
import com.galderex.common.cUtilityMethods;
import com.galderex.debugerrortrace.iTraceManager;

/******************************************************************
 * Class represents a JComponent LED that can have n-Number of
 * image states.
 *****************************************************************/
public class cJLED extends cJLEDBase
{
    /******************************************************************
     * Constructor for cJLED
     *
     * @param LEDImage - The LEDImages that this LED will use
     *****************************************************************/
    public cJLED(cDefaultLEDImage LEDImage,
                 cAHNet AHNet,
                 String ObjectName,
                 iTraceManager TraceManager)
    {
        // Each LED builds its own model.
        mModel      = new cDefaultLEDModelDrv(AHNet, ObjectName, TraceManager);
        mLEDImages  = LEDImage;

        if (mLEDImages != null)
        {
            // Sizing uses the off image, so it must exist whenever there is at least one state.
            // Image.getWidth and getHeight return -1 while the size is not yet known.
            if (mLEDImages.GetNumberStates() > 0)
            {
                //Get our preferred size
                cUtilityMethods.SetRigidSize(this, mLEDImages.GetLEDOffImage().getWidth(this),
                                                   mLEDImages.GetLEDOffImage().getHeight(this));
                // Transparent so that only the image is drawn and the parent shows around it.
                this.setBackground(null);
                this.setOpaque(false);
            }
        }
        // Called after the model and images are set so the UI delegate can use them; it runs even
        // when no images were given.
        updateUI();
    }

    /******************************************************************
     * Constructor for cJLED
     *
     * @param LEDImage - The LEDImages that this LED will use
     *****************************************************************/
    public cJLED(cDefaultLEDImage LEDImage,
                 cAHNet AHNet,
                 String ObjectName,
                 int MeterGain,
                 boolean AboveMeterLevel,
                 iTraceManager TraceManager)
    {
        // Same as the other constructor, except that the meter gain and level flag are passed on
        // to the model.
        mModel      = new cDefaultLEDModelDrv(AHNet, ObjectName, MeterGain, AboveMeterLevel, TraceManager);
        mLEDImages  = LEDImage;

        if (mLEDImages != null)
        {
            if (mLEDImages.GetNumberStates() > 0)
            {
                //Get our preferred size
                cUtilityMethods.SetRigidSize(this, mLEDImages.GetLEDOffImage().getWidth(this),
                                                   mLEDImages.GetLEDOffImage().getHeight(this));
                this.setBackground(null);
                this.setOpaque(false);
            }
        }
        updateUI();
    }

}//class cJLED extends cJLEDBase
