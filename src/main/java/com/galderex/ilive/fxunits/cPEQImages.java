/*
 * Loads twelve GIF button icons for PEQ filter shapes, all at once in the constructor, through
 * cImageLoader with the given trace manager. The four arrays share one index order: 0 is a shelf,
 * 1 a bell and 2 a pass filter, so one shape index selects the matching icon in any of them. The
 * public final arrays are shared, though their slots remain writable.
 */
package com.galderex.ilive.fxunits;

import com.galderex.common.cImageLoader;
import com.galderex.debugerrortrace.iTraceManager;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public class cPEQImages {
    /**
     * The low array holds the high-pass image at index 2 and the high array holds the low-pass
     * image there.
     */
    public final Icon[] mLowShapeIcons = new ImageIcon[3];
    public final Icon[] mHighShapeIcons = new ImageIcon[3];
    /**
     * The vertical arrays follow the same index layout as the two above, loading the
     * Vertical-prefixed files.
     */
    public final Icon[] mVerticalLowShapeIcons = new ImageIcon[3];
    public final Icon[] mVerticalHighShapeIcons = new ImageIcon[3];

    public cPEQImages(iTraceManager TraceManager)
    {
        mLowShapeIcons[0] = new ImageIcon(cImageLoader.loadImage(getClass(),"Images/Buttons/PEQ/ShelfLow.gif", TraceManager));
        mLowShapeIcons[1] = new ImageIcon(cImageLoader.loadImage(getClass(),"Images/Buttons/PEQ/BellLow.gif", TraceManager));
        mLowShapeIcons[2] = new ImageIcon(cImageLoader.loadImage(getClass(),"Images/Buttons/PEQ/HighPass.gif", TraceManager));
        mHighShapeIcons[0] = new ImageIcon(cImageLoader.loadImage(getClass(),"Images/Buttons/PEQ/ShelfHigh.gif", TraceManager));
        mHighShapeIcons[1] = new ImageIcon(cImageLoader.loadImage(getClass(),"Images/Buttons/PEQ/BellHigh.gif", TraceManager));
        mHighShapeIcons[2] = new ImageIcon(cImageLoader.loadImage(getClass(),"Images/Buttons/PEQ/LowPass.gif", TraceManager));

        mVerticalLowShapeIcons[0] = new ImageIcon(cImageLoader.loadImage(getClass(),"Images/Buttons/PEQ/VerticalShelfLow.gif", TraceManager));
        mVerticalLowShapeIcons[1] = new ImageIcon(cImageLoader.loadImage(getClass(),"Images/Buttons/PEQ/VerticalBellLow.gif", TraceManager));
        mVerticalLowShapeIcons[2] = new ImageIcon(cImageLoader.loadImage(getClass(),"Images/Buttons/PEQ/VerticalHighPass.gif", TraceManager));
        mVerticalHighShapeIcons[0] = new ImageIcon(cImageLoader.loadImage(getClass(),"Images/Buttons/PEQ/VerticalShelfHigh.gif", TraceManager));
        mVerticalHighShapeIcons[1] = new ImageIcon(cImageLoader.loadImage(getClass(),"Images/Buttons/PEQ/VerticalBellHigh.gif", TraceManager));
        mVerticalHighShapeIcons[2] = new ImageIcon(cImageLoader.loadImage(getClass(),"Images/Buttons/PEQ/VerticalLowPass.gif", TraceManager));
    }

}
