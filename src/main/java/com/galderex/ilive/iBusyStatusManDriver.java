/*
 * Busy-display calls: sync with an enum source, timed network busy with a status string, network
 * software busy.
 */
package com.galderex.ilive;

public interface iBusyStatusManDriver {
	
	void Destruct();
	
	void SyncBusy(int DisplayTimeMS, cBusyStatusManagerNetObjectMess.eBusyStatusSource BusyStatus);
	
	void NetworkDisplayTimedBusy(int DisplayTimeMS, String BusyStatus);
	void NetworkDisplaySoftwareBusy(int DisplayTimeMS);
}
