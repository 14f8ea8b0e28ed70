/*
 * Loads the two scene options from the XML options file when built and writes each one back
 * whenever its change hook fires. Values are found by ciLiveOptionsXMLKeys node names and applied
 * with the ordinary setters, and each overridden hook saves first and then calls the base hook.
 */
package com.galderex.ilive;

import com.galderex.ahnet.cAHNet;
import com.galderex.debugerrortrace.iTraceManager;

public class ciLiveOptionsManagerServer extends ciLiveOptionsManager {
	public ciLiveOptionsManagerServer(cXMLFileManager XMLFileManager, cAHNet AHNet, iTraceManager TraceManager) {
		super(XMLFileManager, AHNet, TraceManager);
		
		// Runs after the base constructor, which was given XMLFileManager.
		ReadOptions();
	}

	private void ReadOptions() {
		String SceneEditConfirmString = mXMLFileManager.GetNodeValue(ciLiveOptionsXMLKeys.SCENE_EDIT_CONFIRM_REQUIRED);
		// A missing node leaves the base value; parseBoolean gives true only for "true" in any
		// letter case, so any other text stores false.
		if(SceneEditConfirmString != null) {
			SetSceneEditConfirmRequired(Boolean.parseBoolean(SceneEditConfirmString));
		}
		
		String SceneControlEnabledString = mXMLFileManager.GetNodeValue(ciLiveOptionsXMLKeys.ENABLE_SCENE_CONTROL_SWITCHES);
		if(SceneControlEnabledString != null) {
			SetSceneControlEnabled(Boolean.parseBoolean(SceneControlEnabledString));
		}
	}

	private void WriteSceneEditConfirm() {
		mXMLFileManager.RemoveNode(ciLiveOptionsXMLKeys.SCENE_EDIT_CONFIRM_REQUIRED);
		// String.valueOf stores the value as "true" or "false", which ReadOptions parses back.
		mXMLFileManager.SetNodeValue(ciLiveOptionsXMLKeys.SCENE_EDIT_CONFIRM_REQUIRED, String.valueOf(GetSceneEditConfirmRequired()));
		mXMLFileManager.OutputFile(true);		
	}

	private void WriteSceneControlEnabled() {
		mXMLFileManager.RemoveNode(ciLiveOptionsXMLKeys.ENABLE_SCENE_CONTROL_SWITCHES);
		mXMLFileManager.SetNodeValue(ciLiveOptionsXMLKeys.ENABLE_SCENE_CONTROL_SWITCHES, String.valueOf(GetSceneControlEnabled()));
		mXMLFileManager.OutputFile(true);		
	}
	
	@Override
	protected void SceneEditConfirmChanged() {
		// Writes before calling the base hook, so the file already holds the new value when that
		// hook runs.
		WriteSceneEditConfirm();
		
		super.SceneEditConfirmChanged();
	}
	
	@Override
	protected void SceneControlEnabledChanged() {
		WriteSceneControlEnabled();
		
		super.SceneControlEnabledChanged();
	}
}
