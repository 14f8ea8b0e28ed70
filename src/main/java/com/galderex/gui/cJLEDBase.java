package com.galderex.gui;

import java.awt.Image;

import javax.swing.JComponent;
import javax.swing.UIManager;

/******************************************************************
 * Class represents a JComponent LED that can have n-Number of
 * image states.
 *****************************************************************/
public abstract class cJLEDBase extends JComponent
{
    /**
     * UIManager looks this ID up in its defaults to pick the UI delegate, so a mapping for it must
     * be registered.
     */
    protected static final String uiClassID = "MultiStateLEDUI";

    protected iLEDModel mModel;
    protected cDefaultLEDImage mLEDImages;

    /******************************************************************
     * Mandatory method from base class (JComponent)
     *****************************************************************/
    @Override
    public void updateUI()
    {
       // Throws ClassCastException if the registered delegate is not a cBasicLEDUI.
       setUI((cBasicLEDUI)UIManager.getUI(this));
    }

    /******************************************************************
     * Method to get the UI
     *****************************************************************/
    public cBasicLEDUI getUI()
    {
        return (cBasicLEDUI)ui;
    }

    /******************************************************************
     * Method to set the UI
     *****************************************************************/
    public void setUI(cBasicLEDUI ui)
    {
        // A typed setter, so only a cBasicLEDUI can be installed this way.
        super.setUI(ui);
    }

    /******************************************************************
     * Mandatory method from base class (JComponent)
     *****************************************************************/
    @Override
    public String getUIClassID()
    {
        return uiClassID;
    }

    /******************************************************************
     * Method to get model of control mModel
     *
     * @return iLEDModel
     *****************************************************************/
    public iLEDModel getModel()
    {
        return mModel;
    }

    /******************************************************************
     * Method to destruct the model and release it
     *****************************************************************/
    public void Destruct()
    {
        // Call only once: afterwards mModel is null, setValue does nothing and getValue returns 0.
        mModel.Destruct();
        mModel = null;
    }

    /******************************************************************
     * Method to query the current image of the LED
     *
     * @return Image
     *****************************************************************/
    public Image GetLEDImage(int State)
    {
        if (mLEDImages == null)
        {
            // An LED with no images draws nothing.
            return null;
        }

        //Check if LED is enabled
        if (this.isEnabled())
        {
            // A disabled LED always shows the off image, whatever the state.
            return mLEDImages.GetLEDImage(State);
        }
        else
        {
            return mLEDImages.GetLEDOffImage();
        }
    }

    /******************************************************************
     * Method to query the off image of the LED (Must be present)
     *
     * @return Image
     *****************************************************************/
    public Image GetLEDOffImage()
    {
        // Unlike GetLEDImage, this does not check for null images.
        return mLEDImages.GetLEDOffImage();
    }

    /******************************************************************
     * Method to set the value of the LED
     *****************************************************************/
    public void setValue(int value)
    {
        if (this.mModel != null)
        {
            mModel.setValue(value);
        }
    }

    /******************************************************************
     * Method to query the value of the LED
     *
     * @return int
     *****************************************************************/
    public int getValue()
    {
        if (this.mModel != null)
        {
            return mModel.getValue();
        }
        // Returned when there is no model, for example after Destruct.
        return 0;
    }
}//class cJLEDBase extends JComponent
