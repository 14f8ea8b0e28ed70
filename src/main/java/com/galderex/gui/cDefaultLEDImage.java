/*
 * Maps an LED's integer state to the image drawn for it. The abstract base records how many states
 * an LED has, a two-state form picks between an on and an off image, and an N-state form indexes
 * an array of images whose first entry doubles as the off image.
 */
package com.galderex.gui;

import java.awt.Image;

public abstract class cDefaultLEDImage
{
    protected final int mNumberStates;
    
    public cDefaultLEDImage(int NumberStates)
    {
        mNumberStates = NumberStates;
    }
    
    public int GetNumberStates()
    {
        return mNumberStates;
    }
    
    public abstract Image GetLEDImage(int State);
    
    public abstract Image GetLEDOffImage();
    
    public static class cTwoStateLEDImage extends cDefaultLEDImage
    {
        private final Image mLEDOn;
        private final Image mLEDOff;
        
        public cTwoStateLEDImage(Image LEDOn, Image LEDOff)
        {
            super(2);

            mLEDOn = LEDOn;
            mLEDOff = LEDOff;
        }
        
        @Override
        public Image GetLEDImage(int State)
        {
            // Any state other than 0 or 1, including negatives, falls to the default and shows the
            // on image, so state 5 draws lit.
            switch (State)
            {
                case 1:
                    return mLEDOn;
                case 0:
                    return mLEDOff;
                default:
                    return mLEDOn;
            }
        }
        
        @Override
        public Image GetLEDOffImage()
        {
            return mLEDOff;
        }
    }
    
    public static class cNStateLEDImage extends cDefaultLEDImage
    {
        private final Image[] mLEDImages;
        
        public cNStateLEDImage(Image... Images)
        {
            super(Images.length);
            
            mLEDImages = Images;
        }
        
        @Override
        public Image GetLEDImage(int State)
        {
            // Out of range states return null instead of throwing; with three images, states 0 to
            // 2 are valid and 3 or -1 give null.
            if ((State >= 0) && (State < mLEDImages.length))
            {
                return mLEDImages[State];
            }
            
            return null;
        }
        
        @Override
        public Image GetLEDOffImage()
        {
            // When no images were passed the array is empty and this index throws
            // ArrayIndexOutOfBoundsException.
            return mLEDImages[0];
        }
    }
}
