package com.galderex.gui;

public class cJCustomModelLED extends cJLEDBase implements iCustomModelComponent
{
    /**
     * The model and images are stored before updateUI so the delegate sees them when it is
     * installed.
     */
    public cJCustomModelLED(cDefaultLEDImage LEDImage, iLEDModel Model)
    {
        super();

        mModel = Model;
        mLEDImages = LEDImage;

        updateUI();
    }
    @Deprecated
    @Override
    public void Destruct(){}

    /**
    *Method returns a reference to data model for this <code>LED</code>.
    *
    *@return a reference to this class data model, cast into an interface
    */
    @Override
    public iLEDModel getModel()
    {
        return super.getModel();
    }

    public void SetModel(iLEDModel newModel)
    {
        // Only a real change fires "LEDModel", so setting the same model again is silent.
        if(mModel != newModel)
        {
            iLEDModel oldModel = mModel;
            mModel = newModel;
            firePropertyChange("LEDModel", oldModel, mModel);
        }
    }

    public void ReleaseListeners()
    {
        SetModel(null);
    }
}
