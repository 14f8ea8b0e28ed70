/*
 * Base for archiver restorers that locate a network object by name: FoundObject stores the target
 * connection and handle, marking the object found unless the connection id is 0xFFFF, and a
 * complete flag feeds the manager's completion checks.
 */
package com.galderex.ilive;

import com.galderex.ahnet.cSeekObject;

public abstract class cArchiverRestorerSeekObjectBase extends cSeekObject implements iArchiverRestorer
{
	protected boolean mFoundObject;
	protected int mTargetConnectionId;
	protected int mTargetHandle;
	
	private boolean mComplete;
	
	public cArchiverRestorerSeekObjectBase(String ObjectName, iLiveManager LiveManager)
	{
		super(LiveManager.GetAHNet(), ObjectName, 0, false, false, 
				LiveManager.GetTraceManager());
	}
	
	protected void FoundObject(String ObjectPath, int ConnectionId, int Handle)
	{
		mTargetConnectionId = ConnectionId;
		mTargetHandle = Handle;			
		
		if (ConnectionId != 0xFFFF)			
		{
			mFoundObject = true;		
		}			
	}
	
	public boolean GetComplete()
	{
		return mComplete;
	}
	
	public void SetComplete(boolean Complete)
	{
		mComplete = Complete;
	}		
}
