package com.galderex.ilive;

import java.awt.Color;

/**
 * UI graph whose line colour can be changed.
 */
public interface iColoredLineGraph {
/**
 * Used for UI Elements with graph displays, to allow changing their line colors.
 */

	public void SetLineColor(Color color);
	
/**
 * To be added to UI Elements with graph displays where two lines are shown (peak and secondary)
 */	
	
	public interface iColoredSecondLineGraph extends iColoredLineGraph {
		/**
		 * For graphs that draw a peak line plus a second line.
		 */
		public void SetSecondaryLineColor(Color color);
	}
}
