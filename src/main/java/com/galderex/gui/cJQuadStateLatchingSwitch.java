/*
 * Latching switch whose UI class ID selects the quad-state switch delegate, and whose model is a
 * quad-state latching switch model. The constructors pass straight through to the parent.
 */
package com.galderex.gui;

import com.galderex.ahnet.cAHNet;
import com.galderex.debugerrortrace.iTraceManager;

public class cJQuadStateLatchingSwitch extends cJLatchingSwitch
{
	// UI controlling statics
	protected static final String uiClassID = "QuadStateLatchingSwitchUI";
	
	// Constructors
    public cJQuadStateLatchingSwitch()
	{super();}
	
    public cJQuadStateLatchingSwitch(cAHNet AHNet, String ObjectName, cButtonImages ButtonImages, boolean PressAct, iTraceManager TraceManager)
    {super(AHNet, ObjectName, ButtonImages, PressAct, TraceManager);}
	
	public cJQuadStateLatchingSwitch(cAHNet AHNet, String ObjectName, cButtonImages ButtonImages, boolean PressAct, boolean Inverted, iTraceManager TraceManager)
	{super(AHNet, ObjectName, ButtonImages, PressAct, Inverted, TraceManager);}

	public cJQuadStateLatchingSwitch(cAHNet AHNet, String ObjectName, cButtonImages ButtonImages, boolean PressAct, boolean Inverted, iUserControl TFTControl, iTraceManager TraceManager)
	{super(AHNet, ObjectName, ButtonImages, PressAct, Inverted, TFTControl, TraceManager);}

	// Setup Functions
	protected void SetModel(cAHNet AHNet, String ObjectName, boolean Scanned, boolean PressAct, boolean Inverted, iUserControl TFTControl)
	{
		// Create Model
		AHNet.GetRegistryRouter().MessagesPollLock();
		// The registry router's message poll stays locked while the model is built and installed.
		// The finally block releases it even if construction or setModel throws.
		try {
			setModel(new cQuadStateLatchingSwitchModelDrv(AHNet, ObjectName, true, PressAct, Inverted, TFTControl, mTraceManager));
		} finally {
			AHNet.GetRegistryRouter().MessagesPollUnLock();
		}
	}
	
	/**
	 * UIManager looks up the delegate by this ID, so it must match the key registered for the
	 * quad-state UI.
	 */
	public String getUIClassID()
    {return uiClassID;}
}
