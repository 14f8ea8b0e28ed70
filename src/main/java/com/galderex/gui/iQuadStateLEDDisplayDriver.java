/*
 * Audio driver for several LEDs, each picked by number and given a value either directly or
 * through a log call.
 */
package com.galderex.gui;

import com.galderex.ahnet.iAudioDriver;

public interface iQuadStateLEDDisplayDriver  extends iAudioDriver {
	
	public void setLEDValue(int LedValue, int Value);
	public void newLEDValueLog(int Num, int Value);
}
