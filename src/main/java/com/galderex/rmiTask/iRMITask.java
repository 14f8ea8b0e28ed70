/*
 * Serializable unit of work, so it can travel over RMI to be executed.
 */
package com.galderex.rmiTask;

import java.io.Serializable;

public interface iRMITask extends Serializable
{
    public Object execute();
}
