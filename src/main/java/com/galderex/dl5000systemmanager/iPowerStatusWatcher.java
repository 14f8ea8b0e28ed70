/*
 * Single callback telling implementers whether the power supply is on.
 */
package com.galderex.dl5000systemmanager;

public interface iPowerStatusWatcher 
{
	public void PowerStatusChanged(boolean PowerSupplyOn);
}
