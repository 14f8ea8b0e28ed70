package com.galderex.gui;

import com.galderex.ahnet.iAudioDriver;

/**
 * Audio driver for a single meter.
 */
public interface iMeterDisplayDriver extends iAudioDriver {

	/**
* Use this function to allow the meter display to schedule an update.
*/
	public void NewMeterValueLog( int MSValue, boolean Clip );
}
