/*
 * RMI remote interface that runs a submitted task and returns its result.
 */
package com.galderex.rmiTask;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface iRMIExec extends Remote
{
    public Object executeTask(iRMITask task) throws RemoteException;
}
