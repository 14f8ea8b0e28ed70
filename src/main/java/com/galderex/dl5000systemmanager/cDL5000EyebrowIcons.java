/*
 * Loads the eyebrow and width control images from resources next to this class through
 * cImageLoader. It bundles them into one cEyebrowIcons and one cWidthIcons, which other code reads
 * through the public final fields. All loading happens once, in the constructor.
 */
package com.galderex.dl5000systemmanager;

import com.galderex.common.cImageLoader;
import com.galderex.debugerrortrace.iTraceManager;
import com.galderex.gui.cEyebrowIcons;
import com.galderex.gui.cWidthIcons;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public class cDL5000EyebrowIcons
{
    public final cEyebrowIcons mEyebrowIcons;
    public final cWidthIcons mWidthIcons;

    /**
     * The trace manager is passed unchanged to every image load below.
     */
    public cDL5000EyebrowIcons ( iTraceManager TraceManager )
    {
        Icon Eyebrow_LR_Base_Off = new ImageIcon (cImageLoader.loadImage(this.getClass(), "Images/Eyebrow/LR_Control_OFF.png",TraceManager));
        Icon Eyebrow_LR_Base_On = new ImageIcon (cImageLoader.loadImage(this.getClass(), "Images/Eyebrow/LR_Control_ON.png",TraceManager));

        Icon Eyebrow_LCR_Base_Off = new ImageIcon (cImageLoader.loadImage(this.getClass(), "Images/Eyebrow/LCR_Control_OFF.png",TraceManager));
        Icon Eyebrow_LCR_Base_On = new ImageIcon (cImageLoader.loadImage(this.getClass(), "Images/Eyebrow/LCR_Control_ON.png",TraceManager));

        Icon Eyebrow_LCRPlus_Base_Off = new ImageIcon (cImageLoader.loadImage(this.getClass(), "Images/Eyebrow/LCRPlus_Control_OFF.png",TraceManager));
        Icon Eyebrow_LCRPlus_Base_On = new ImageIcon (cImageLoader.loadImage(this.getClass(), "Images/Eyebrow/LCRPlus_Control_ON.png",TraceManager));

        // Holds Dial0 through Dial10, with each index matching the number in its file name.
        Icon Eyebrow_Dial[] = new Icon[ 11 ]; //0-10

        for (int i = 0; i <= 10; i++)
            Eyebrow_Dial[ i ] = new ImageIcon (cImageLoader.loadImage(this.getClass(), String.format("Images/Eyebrow/Dial%d.png",  i),TraceManager));

        Icon SubBackOff = new ImageIcon (cImageLoader.loadImage(this.getClass(), "Images/Eyebrow/Sub_OFF.png",TraceManager));
        Icon SubBackOn = new ImageIcon (cImageLoader.loadImage(this.getClass(), "Images/Eyebrow/Sub_ON.png",TraceManager));
        Icon SubFill[] = new Icon[ 16 ];

        // File numbers start at 1, so SubFill[0] loads Sub1_Control_OFF.png and SubFill[15] loads
        // Sub16_Control_OFF.png.
        for (int i = 0; i < 16; i++)
            SubFill[ i ] = new ImageIcon (cImageLoader.loadImage(this.getClass(), String.format("Images/Eyebrow/Sub%d_Control_OFF.png",  i+1),TraceManager));

        mEyebrowIcons = new cEyebrowIcons (Eyebrow_LR_Base_Off, Eyebrow_LR_Base_On,
                Eyebrow_LCR_Base_Off, Eyebrow_LCR_Base_On,
                Eyebrow_LCRPlus_Base_Off, Eyebrow_LCRPlus_Base_On,
                Eyebrow_Dial,
                SubBackOff, SubBackOn,
                SubFill);


        Icon Width_Base_Off = new ImageIcon (cImageLoader.loadImage(this.getClass(), "Images/Width/Width_OFF.png",TraceManager));
        Icon Width_Base_On = new ImageIcon (cImageLoader.loadImage(this.getClass(), "Images/Width/Width_ON.png",TraceManager));

        Icon Width_Fill[] = new Icon[19]; //0-18

        // The bound comes from the array length, so Bar_0 through Bar_18 are loaded; changing the
        // array size changes which bar files are read.
        for (int i = 0; i < Width_Fill.length; i++)
            Width_Fill[i] = new ImageIcon (cImageLoader.loadImage(this.getClass(), String.format("Images/Width/Bar_%d.png", i),TraceManager));

        mWidthIcons = new cWidthIcons(Width_Base_Off, Width_Base_On, Width_Fill);

    }
}
