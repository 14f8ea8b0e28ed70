/*
 * Audio driver for an LED display that takes one value to set and one to log.
 */
package com.galderex.gui;

import com.galderex.ahnet.iAudioDriver;

public interface iLEDDisplayDriver extends iAudioDriver{
	void setValue(int Value);
	void newLEDValueLog(int Value);
}
