/*
 * Contract for the scene options. Scene control switches and scene edit confirmation each have a
 * getter, a local setter, a Network setter and change listeners, and the three auto-advance and
 * auto-increment flags have getters, setters and listeners. ciLiveOptionsManagerNetObject calls
 * the Network setters with values from AHNet and reads the getters when sending, and
 * ciLiveOptionsManagerServer saves the first two to XML.
 */
package com.galderex.ilive;

import javax.swing.event.ChangeListener;

public interface iLiveOptionsManager {
	
	void ConnectAsClient(String HostName);
	void Destruct();
	
	void		AddSceneControlEnabledListener(ChangeListener Listener);
	void		RemoveSceneControlEnabledListener(ChangeListener Listener);
	boolean	GetSceneControlEnabled();
	void			SetSceneControlEnabled(boolean Enabled);
	/**
	 * Returns a boolean, unlike the local setter; the net object ignores that result when applying
	 * incoming values.
	 */
	boolean NetworkSetSceneControlEnabled(boolean Enabled);
	

	void		AddSceneEditConfirmListener(ChangeListener Listener);
	void		RemoveSceneEditConfirmListener(ChangeListener Listener);
	boolean	GetSceneEditConfirmRequired();
	void			SetSceneEditConfirmRequired(boolean ForceSceneEditConfirm);
	boolean NetworkSetSceneEditConfirmRequired(boolean ForceSceneEditConfirm);
	
	boolean GetSceneAutoAdvanceOnGo();
	boolean GetSceneAutoAdvanceOnUpdate();
	boolean GetSceneAutoIncOnStoreAll();
	
	void SetSceneAutoAdvanceOnGo(boolean Enabled);
	void SetSceneAutoAdvanceOnUpdate(boolean Enabled);
	void SetSceneAutoIncOnStoreAll(boolean Enabled);
	
	void AddSceneAutoAdvanceOnGoListener(ChangeListener Listener);
	void AddSceneAutoAdvanceOnUpdateListener(ChangeListener Listener);
	void AddSceneAutoIncOnStoreAllListener(ChangeListener Listener);
	
	void RemoveSceneAutoAdvanceOnGoListener(ChangeListener Listener);
	void RemoveSceneAutoAdvanceOnUpdateListener(ChangeListener Listener);
	void RemoveSceneAutoIncOnStoreAllListener(ChangeListener Listener);
	
}
