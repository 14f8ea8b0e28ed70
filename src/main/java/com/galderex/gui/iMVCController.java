package com.galderex.gui;

import com.galderex.ahnet.iAudioDriver;

/**
 * Gives a model its range and its audio driver.
 */
public interface iMVCController {

	/**
* Returns a maximum range number for the model
*/
	public int GetModelRange();

	/**
* Returns the audio driver used by the model
*/
	public iAudioDriver GetAudioDriver();

}
