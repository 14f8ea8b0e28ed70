/*
 * Single callback with no arguments or result, fired on status change.
 */
package com.galderex.ilive;

public interface iArchiverSwitchNetObjectParent {
	public void StatusCallBack();
}
