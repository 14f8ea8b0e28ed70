package com.galderex.gui;

import com.galderex.ahnet.cAHNet;
import com.galderex.common.ImageRotator;
import com.galderex.debugerrortrace.iTraceManager;

import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.OverlayLayout;

/**
 * Dial control for one value: a rotating dial image drawn over a base image that shows whether the
 * control is selected.
 */
public class cJTFTControllablePot extends cMultiStageContinuousControllerDriverTFTControl
{
    private JLabel mBase;
    private JLabel mDial;
    private BufferedImage mInitialDialImage;
    private cTFTControllableAffinePotIcons mTFTControllableAffinePotIcons;

    //constructor with lookup table
    public cJTFTControllablePot(
        int[] LevelLookUp,
        cAHNet AHNet,
        String ObjectName,
        cTFTControllableAffinePotIcons TFTControllableAffinePotIcons,
        iTraceManager TraceManager)
    {
        // Lookup-table form. The range arguments are passed as zero here; the range then written
        // to the model is 0..0.
        this(
            LevelLookUp,
            false,
            0,
            0,            
            false,
            AHNet,
            ObjectName,
            TFTControllableAffinePotIcons,
            TraceManager);
    }


    //Constructor without lookup table
    public cJTFTControllablePot(
        int ControllerRangeLower,
        int ControllerRangeUpper,
        boolean LevelType,
        cAHNet AHNet,
        String ObjectName,
        cTFTControllableAffinePotIcons TFTControllableAffinePotIcons,
        iTraceManager TraceManager)
    {
       
        // Range form. A null lookup table leaves the level mapping to the controller range and
        // LevelType.
        this(
            null,
            false,
            ControllerRangeLower,
            ControllerRangeUpper,
            LevelType,
            AHNet,
            ObjectName,
            TFTControllableAffinePotIcons,
            TraceManager); 
        
    }
    
    public cJTFTControllablePot(
        int [] LevelLookUp,
        boolean DeltaControl,
        int ControllerRangeLower,
        int ControllerRangeUpper,
        boolean LevelType,
        cAHNet AHNet,
        String ObjectName,
        cTFTControllableAffinePotIcons TFTControllableAffinePotIcons,
        iTraceManager TraceManager)
    {
        // The 1 asks for a single controller model, which is why only mCRModels[0] is used below.
        super(1, LevelLookUp, DeltaControl, AHNet, ObjectName, TraceManager);

        //create the panel with an overlay layout...
        setLayout(new OverlayLayout(this));

        //Store away the icon object
        mTFTControllableAffinePotIcons = TFTControllableAffinePotIcons;

        //Store away a copy of the initial rotated dial image
        mInitialDialImage = ImageRotator.rotateImage(mTFTControllableAffinePotIcons.mDial, mTFTControllableAffinePotIcons.mInitialOffset);

        //The dial is always on top of the base
        //The dial might not have its parents rigid size, so we should query it for
        //its icon size...
        ImageIcon Dial = new ImageIcon(mInitialDialImage);
        // The dial is added before the base. Swing paints child 0 last, so the dial sits on top in
        // the overlay.
        mDial = new JLabel(Dial);
        mBase = new JLabel(mTFTControllableAffinePotIcons.mBaseOff);
        
        //Add our sub components
        add(mDial);
        add(mBase);

        //We need to understand the total size of the pot...
        SetRigidSize(Dial.getIconWidth(), Dial.getIconHeight());
        
        //Set the control range for the pot
        mCRModels[0].WriteControllerRange(ControllerRangeLower, ControllerRangeUpper, LevelType);
        
        //Install our listeners
        InstallListeners();
    }


    public void SetUserControlSelected(boolean Selected)
    {
            if(Selected)
            {
                mBase.setIcon(mTFTControllableAffinePotIcons.mBaseOn);
            }
            else
            {
                mBase.setIcon(mTFTControllableAffinePotIcons.mBaseOff);
            }
    }


    @Override
    protected void SetControlToNewValue(int CRModelIndex, double Percentage)
    {
         switch(CRModelIndex)
         {
            case 0:
                //Pot
                int NewRotation = (int)Math.round(Percentage/(100.0/(mTFTControllableAffinePotIcons.mNumberOfSteps - 1)));

                // Percentages outside 0..100 would rotate past the last step, so the step is
                // clamped to 0..mNumberOfSteps-1.
                if(NewRotation < 0) NewRotation = 0;
                else if(NewRotation >= mTFTControllableAffinePotIcons.mNumberOfSteps) NewRotation = mTFTControllableAffinePotIcons.mNumberOfSteps - 1;

                // A new icon is built on each value change. Rotating the old icon instead would
                // compound the angles.
                mDial.setIcon(
                        new ImageIcon(
                        ImageRotator.rotateImage(
                        mInitialDialImage,
                        NewRotation * mTFTControllableAffinePotIcons.mStepDegrees)));
                        
                break;
         }
    }

}
