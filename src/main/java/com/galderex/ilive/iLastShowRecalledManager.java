/*
 * Holds the name of the last recalled show with change listeners; the Network setter takes a flag
 * for whether other objects are informed.
 */
package com.galderex.ilive;

import javax.swing.event.ChangeListener;

public interface iLastShowRecalledManager {
	void ConnectAsClient(String HostName);
	void Destruct();
	
	void AddChangeListener(ChangeListener Listener);
	void RemoveChangeListener(ChangeListener Listener);
	
	String GetLastShowRecalled();
	void SetLastShowRecalled(String LastShowRecalled);
	void NetworkSetLastShowRecalled(String LastShowRecalled, boolean InformOtherObjects);
}
