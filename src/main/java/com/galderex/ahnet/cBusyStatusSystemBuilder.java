/*
 * System builder that passes each busy request add or remove to the shared busy status object and
 * then to the base class. This keeps that object's count in step with this builder's requests.
 */
package com.galderex.ahnet;

import com.galderex.debugerrortrace.iTraceManager;

public class cBusyStatusSystemBuilder extends cSystemBuilder
{
	cBusyStatusNetObject mBusyObject;

	public cBusyStatusSystemBuilder(cAHNet AHNet, String ObjectName, cBusyStatusNetObject BusyStatObj, int NumberOfParameters, boolean Scanned, iTraceManager TraceManager)
	{
		super(AHNet, ObjectName, NumberOfParameters, Scanned, TraceManager);
		mBusyObject = BusyStatObj;
	}

	public void Unregister()
	{
		super.Unregister();
	}

	protected void AddBusyRequest()
	{
		mBusyObject.AddBusyRequest();
		super.AddBusyRequest();
	};

	protected void RemoveBusyRequest()
	{
		mBusyObject.RemoveBusyRequest();
		super.RemoveBusyRequest();
	};
}
