/*
 * LED component built on a ticked quad-state LED model and an image set, which installs its UI
 * delegate at construction and forwards the two metering repeater parameters to the model while
 * one is attached.
 */
package com.galderex.gui;

public class cJCustomModelTickedQuadStateLED extends cJLEDBase implements iCustomModelComponent
{
	//Constructor(s)
	public cJCustomModelTickedQuadStateLED(cDefaultLEDImage LEDImage, cDefaultTickedQuadStateLEDModelDrv Model) 
	{
		//Initialise Members
		mModel = Model;
		mLEDImages = LEDImage;

		updateUI(); 		
	}

	@Override
	@Deprecated
	public void Destruct()
	{
	}

	//Methods To Override JLEDBase
	@Override
	public iLEDModel getModel()
	{
		return super.getModel();
	}
	public void SetModel(cDefaultTickedQuadStateLEDModelDrv newModel)
	{
		if(mModel!=newModel)		//If this is a different model
		{
			iLEDModel oldModel = mModel;
			mModel = newModel; 
			firePropertyChange("LEDModel", oldModel, mModel);
		}
	}

	//Public Methods Specific To This Class
	public void SetMeteringRepeaterParameter1(int NewMeteringRepeaterParameter1) 
	{
		// Without a model the parameter is dropped; the cast relies on the model being of the type
		// that the constructor and SetModel require.
		if(mModel!=null)
		{
			((cDefaultTickedQuadStateLEDModelDrv)mModel).SetMeteringRepeaterParameter1(NewMeteringRepeaterParameter1);
		}
	}
	public void SetMeteringRepeaterParameter2(int NewMeteringRepeaterParameter2) 
	{
		if(mModel!=null)
		{
			((cDefaultTickedQuadStateLEDModelDrv)mModel).SetMeteringRepeaterParameter2(NewMeteringRepeaterParameter2);
		}
	}

	public void ReleaseListeners()
	{
		SetModel(null);
	}

}
