/*
 * Change event whose source is a stage box discovery object, returned typed by its getter.
 */
package com.galderex.ilive;

import javax.swing.event.ChangeEvent;

public class cMixRackChangeEvent extends ChangeEvent 
{
	public cMixRackChangeEvent(cStageBoxDiscoveryObject StageBoxDiscoveryObject) 
	{
		super(StageBoxDiscoveryObject);
	}

	public cStageBoxDiscoveryObject GetStageBoxDiscoveryObject()
	{
		return((cStageBoxDiscoveryObject)source);
	}

}
