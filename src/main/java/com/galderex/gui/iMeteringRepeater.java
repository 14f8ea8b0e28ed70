package com.galderex.gui;

/**
 * Gives access to meter values by index.
 */
public interface iMeteringRepeater {

	/**
* Returns the MSValue of the meter at the given index
*/
	public int GetMeter( int Num );

	/**
* Gets the historical MS values of the meter at the given index.
*/
    public int[] GetMeterHistory(int Num);

	/**
	 * Returns the highest RTA band.
	 */
	public int GetHighestRTABand();

}
