/*
 * Lets the comp graph display window get the Dimension it should use from its parent.
 */
package com.galderex.ilive;

import java.awt.Dimension;

public interface iCompGraphDisplayWinParent {
	
	Dimension GetCompGraphDisplayDimension(); 	

}
