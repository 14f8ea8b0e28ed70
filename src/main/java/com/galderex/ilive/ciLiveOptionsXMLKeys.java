/*
 * Node names under which the options are stored in the XML options file;
 * ciLiveOptionsManagerServer reads and writes the scene edit confirm and scene control switch
 * keys.
 */
package com.galderex.ilive;

public class ciLiveOptionsXMLKeys {

	public static final String SCENE_EDIT_CONFIRM_REQUIRED		= "$SceneEditConfirm";
	public static final String ENABLE_SCENE_CONTROL_SWITCHES 	= "$EnableSceneControlSwitches";
	public static final String SCENE_AUTO_ADVANCE_ON_GO 		= "$SceneAutoAdvanceOnGo";
	public static final String SCENE_AUTO_ADVANCE_ON_UPDATE 	= "$SceneAutoAdvanceOnUpdate";
	public static final String SCENE_AUTO_INC_ON_STORE_ALL 		= "$SceneAutoIncOnStoreAll";

}
