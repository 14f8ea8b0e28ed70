/*
 * An LED display driven by a ticked LED model over a metering repeater. Each constructor stores
 * the LED images, creates the model while holding the registry router's message poll lock and then
 * installs the UI. The second constructor also passes a meter gain and an above-level flag to the
 * model. The setters cast the inherited model to the ticked driver type that the constructors
 * create.
 */
package com.galderex.gui;

import com.galderex.ahnet.cAHNet;
import com.galderex.debugerrortrace.iTraceManager;

public class cJTickedLED extends cJLEDBase
{

	public cJTickedLED(final int MeteringRepeaterParameter,final iMeteringRepeater iDRLiveMeteringRepeater,final cDefaultLEDImage LEDImage,final cAHNet AHNet, final String ObjectName,final iTraceManager TraceManager)
	{
		mLEDImages=LEDImage;

		// The lock is held only around model creation, and the finally block releases it even if
		// the model constructor throws.
		AHNet.GetRegistryRouter().MessagesPollLock();
		try
		{
			mModel=new cDefaultTickedLEDModelDrv(MeteringRepeaterParameter,iDRLiveMeteringRepeater,AHNet,ObjectName,TraceManager);
		}
		finally
		{
			AHNet.GetRegistryRouter().MessagesPollUnLock();
		}
		updateUI();
	}


	public cJTickedLED(final int MeteringRepeaterParameter,final iMeteringRepeater iDRLiveMeteringRepeater,final cDefaultLEDImage LEDImage,final cAHNet AHNet, final String ObjectName,final int MeterGain,final boolean AboveMeterLevel,final iTraceManager TraceManager)
	{
		mLEDImages=LEDImage;

		AHNet.GetRegistryRouter().MessagesPollLock();
		try
		{
			mModel=new cDefaultTickedLEDModelDrv(MeteringRepeaterParameter,iDRLiveMeteringRepeater,AHNet,ObjectName,MeterGain,AboveMeterLevel,TraceManager);
		}
		finally
		{
			AHNet.GetRegistryRouter().MessagesPollUnLock();
		}
		updateUI();
	}




	/**
	 * The cast holds for the model set by either constructor here, since both create a
	 * cDefaultTickedLEDModelDrv.
	 */
	public void SetMeteringRepeaterParameter(final int NewMeteringRepeaterParameter)
	{
		((cDefaultTickedLEDModelDrv)mModel).SetMeteringRepeaterParameter( NewMeteringRepeaterParameter);
	}

	public void SetMeteringRepeater(final iMeteringRepeater MeteringRepeater)
	{
		((cDefaultTickedLEDModelDrv)mModel).SetMeteringRepeater( MeteringRepeater);
	}

}
