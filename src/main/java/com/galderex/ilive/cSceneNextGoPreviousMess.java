package com.galderex.ilive;

/**
	<p><code>cSceneNextGoPreviousMess</code> declares the message ids for the scene next/go/previous object.</p>
**/

public class cSceneNextGoPreviousMess
{

	// Constants.
	public static final int M_SCENE_NEXT_SWITCH_STATUS = 0x8000;	// Scene next switch Status
	/**
	 * Message ids are consecutive from 0x8000, one per parameter counted below.
	 */
	public static final int M_SCENE_GO_SWITCH_STATUS = 0x8001;	// Scene go switch Status
	public static final int M_SCENE_PREVIOUS_SWITCH_STATUS = 0x8002;	// Scene previous switch Status
	public static final int M_SCENE_TEXT_TO_STATUS_BAR = 0x8003;	// Override status bar
	/**
	 * Must match the number of M_ ids above; it is passed to the net object as its parameter
	 * count.
	 */
	public static final int NUMBER_OF_PARAMETERS = 4;		// Number of parameter ID's


	/** Constructor **/
	public cSceneNextGoPreviousMess()
	{
	}

}
