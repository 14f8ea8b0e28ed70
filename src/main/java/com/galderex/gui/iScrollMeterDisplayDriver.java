package com.galderex.gui;

import com.galderex.ahnet.iAudioDriver;

/**
 * Audio driver for a scrolling meter that takes an array of values.
 */
public interface iScrollMeterDisplayDriver extends iAudioDriver {

	/**
* Use this function to allow the meter display to schedule an update.
*/
	public void NewMeterValues( int[] MSValue, boolean CurrentControlsClip );
}
