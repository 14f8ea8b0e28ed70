/*
 * Receives event log updates: a driver arrives with its name, type and existing events, then new
 * events and resets arrive keyed by type.
 */
package com.galderex.ilive;

import java.util.Vector;

public interface iEventWatcher {
	
	public void NewEventDriver(String EventLogName, int EventLogType, Vector<cEventData> EventDataVector);
	
	public void RemoveEventDriver(int EventLogType);

	public void NewEvent(int EventLogType, cEventData EventData, boolean DisplayEvent);
	
	public void ResetEventData(int EventLogType, Vector<cEventData> EventDataVector);
	
}
