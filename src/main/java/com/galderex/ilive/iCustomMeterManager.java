/*
 * Keeps per-user custom meter lists and user names, with a string form used for bulk get and set
 * of all meters or one meter group, and change listeners. The plain setters and the Network setter
 * for string data are kept separate, the same split iLiveOptionsManager uses.
 */
package com.galderex.ilive;

import java.util.Vector;

import javax.swing.event.ChangeListener;

public interface iCustomMeterManager {
	void ConnectAsClient(String HostName);
	void Destruct();
	
	void AddCustomMeterListener(ChangeListener Listener);
	void RemoveCustomMeterListener(ChangeListener Listener);
	
	Vector<Vector<String>> GetAllCustomMetersAsStrings();
	void SetAllCustomMeters(Vector<Vector<String>> UserMeterData);
	Vector<String> GetMeterGroupStringData(int MeterGroup);
	
	String GetUserName(int UserNumber);
	void SetUserName(int UserNumber, String UserName);
	
	void SetMeterData(int UserNumber, Vector<cUserMeterData> UserMeterData);
	void SetMeterDataFromStrings(int UserNumber, Vector<String> UserMeterData);
	void NetworkSetMeterDataFromStrings(int UserNumber, Vector<String> UserMeterData);
	cUserMeterData GetMeterData(int UserNumber, int MeterNumber);
	int GetNumberOfMeters(int UserNumber);

}
