/*
 * Manages error monitors and event logs: it can create a local event log server object or connect
 * a remote logger by AHNet, server name, paths, object names and logger type. Event watchers are
 * registered here and told of new events or reset event data. A logger is disconnected by the same
 * destination object name used to connect it.
 */
package com.galderex.ilive;

import com.galderex.ahnet.cAHNet;
import com.galderex.debugerrortrace.iErrorMonitor;

import java.util.Vector;

public interface iEventLogManager {
	public void AddErrorMonitor(iErrorMonitor ErrorMonitor);
	
	public void RemoveErrorMonitor(iErrorMonitor ErrorMonitor);
	
	public void RemoteErrorOccured();
	
	public void DisconectRemoteEventLoggers();
	
	public void FlushAndStoreAllEventLoggers();
	
	public void CreateLocalEventLogServerNetObject(cAHNet AHNet, String ServerName);
	
	public void ConnectEventLog(cAHNet AHNet, String ServerName, String SourcePath, String DestinationObject, String SourceObjectName, String DestinationObjectName, cEventLogger.eEventLoggerType EventLoggerType);
	
	public void DisconnectEventLog(String DestinationObjectName);
	
	public void AddEventWatcher(iEventWatcher EventWatcher);
	
	public void RemoveEventWatcher(iEventWatcher EventWatcher);
	
	/**
	 * Parameters match iEventWatcher.NewEvent, and the reset method below matches
	 * iEventWatcher.ResetEventData.
	 */
	public void InformWatchersOfNewEvent(int EventLogType, cEventData EventData, boolean DisplayEvent);
	
	public void InformWatchersOfResetEventData(int EventLogType, Vector<cEventData> EventDataVector);
	

}
