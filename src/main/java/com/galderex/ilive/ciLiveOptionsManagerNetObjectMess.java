/*
 * Method ids for the two options parameters, and their count, which the net object passes to
 * cNetObject.
 */
package com.galderex.ilive;

public class ciLiveOptionsManagerNetObjectMess {

	public static final int NUMBER_OF_ILIVE_OPTION_PARAMS = 2;
		
	public static final int M_FORCE_SCENE_EDIT_CONFIRM			= 0x8000;
	public static final int M_SCENE_ENABLE_CONTROL_SWITCH_STATUS	= 0x8001;

}
