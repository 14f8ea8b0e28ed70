/*
 * Scroll bar whose model is a cTFTScrollBarContinuousControllerDrv, so the same object serves as
 * the bar's value model and as the driver returned by GetAudioDriver. The constructor builds that
 * driver under the registry router's poll lock, installs it as the model and then reinstalls the
 * UI found under the custom class ID. Selection state only triggers repaints, and AdjustValue
 * forwards steps to the driver unless the bar is disabled or the range is empty.
 */
package com.galderex.gui;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.iContinuousControllerDriver;
import com.galderex.debugerrortrace.iTraceManager;

import javax.swing.JScrollBar;

public class cJTFTScrollBar extends JScrollBar implements iMVCController, iUserControl
{
    private static final double DEFAULT_PARTIAL_SCROLL = 0.3;

    private boolean mUserControlSelected;
    private cTFTScrollBarContinuousControllerDrv mCCDModel;

    private static final String uiClassID = "cJTFTScrollBarUI";

    public cJTFTScrollBar(cAHNet AHNet, String ObjectName, int orientation, iTraceManager TraceManager)
    {
        this(AHNet, ObjectName, orientation, DEFAULT_PARTIAL_SCROLL, TraceManager);
    }

    public cJTFTScrollBar(cAHNet AHNet, String ObjectName, int orientation, double ScrollFactor, iTraceManager TraceManager)
    {
        super();
        unitIncrement = 1;
        blockIncrement = 1;

        this.orientation = orientation;
        
        // The finally block releases the lock even if building the driver throws.
        AHNet.GetRegistryRouter().MessagesPollLock();

        try
        {
            mCCDModel = new cTFTScrollBarContinuousControllerDrv(AHNet, ObjectName, ScrollFactor, TraceManager);
        }
        finally
        {
            AHNet.GetRegistryRouter().MessagesPollUnLock();
        }

        // The protected model field is assigned directly rather than through setModel; the
        // updateUI call below then installs the UI against this model and the orientation set
        // above.
        model = mCCDModel;
        
        setRequestFocusEnabled(false);

        updateUI();
    }

    public String getUIClassID()
    {
        return uiClassID;
    }
    
    public void SetUserControlSelected(boolean Selected)
    {
        if(mUserControlSelected != Selected)
        {
            mUserControlSelected = Selected;
            repaint();
        }
    }
    
    public boolean IsUserControlControlSelected()
    {
        return mUserControlSelected;
    }

    public iContinuousControllerDriver GetAudioDriver()
    {
        return mCCDModel;
    }

    public int GetModelRange()
    {
        // For a range of 0 to 100 this gives 100; zero means an empty range, which AdjustValue
        // ignores.
        return mCCDModel.GetControllerRangeUpper() - mCCDModel.GetControllerRangeLower();
    }
    
    public void Destruct()
    {
        mCCDModel.Destruct();
    }
    
    protected void AdjustValue(int Modifier)
    {
        if (! isEnabled())
        {
            return;
        }
        
        if(GetModelRange() == 0)
        {
            //empty range, nothing to adjust
            return;
        }

        mCCDModel.AdjustValue(Modifier);
    }    
}
