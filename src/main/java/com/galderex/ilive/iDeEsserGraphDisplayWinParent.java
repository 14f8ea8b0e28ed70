/*
 * Lets the de-esser graph display window get its Dimension from its parent.
 */
package com.galderex.ilive;

import java.awt.Dimension;

public interface iDeEsserGraphDisplayWinParent {
	
	Dimension GetDeEsserGraphDisplayDimension(); 	

}
