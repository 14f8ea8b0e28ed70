/*
 * Latching switch that differs from its parent only in the UI class ID it reports, so
 * look-and-feel defaults can map it to its own delegate; construction goes straight to the parent.
 */
package com.galderex.gui;

import com.galderex.debugerrortrace.iTraceManager;

public class cJCustomModelQuadStateLatchingSwitch extends cJCustomModelLatchingSwitch
{
	protected static final String uiClassID = "QuadStateLatchingSwitchUI";
	
	//Constructor(s)
	public cJCustomModelQuadStateLatchingSwitch(){};
	public cJCustomModelQuadStateLatchingSwitch(cButtonImages ButtonImages, cQuadStateLatchingSwitchModelDrv Model, iTraceManager TraceManager)
	{
		super(ButtonImages, Model, TraceManager);
	}

	//Methods To Override cJCustomModelLatchingSwitch
	@Override
	public String getUIClassID()
	{
		return uiClassID;
	}

}
