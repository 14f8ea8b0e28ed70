/*
 * Lets the limiter graph display window get its Dimension from its parent.
 */
package com.galderex.ilive;

import java.awt.Dimension;

public interface iLimiterGraphDisplayWinParent {
	
	Dimension GetLimiterGraphDisplayDimension(); 	

}
