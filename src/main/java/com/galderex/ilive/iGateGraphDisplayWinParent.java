/*
 * Lets the gate graph display window get its Dimension from its parent.
 */
package com.galderex.ilive;

import java.awt.Dimension;

public interface iGateGraphDisplayWinParent {
	
	Dimension GetGateGraphDisplayDimension(); 	

}
