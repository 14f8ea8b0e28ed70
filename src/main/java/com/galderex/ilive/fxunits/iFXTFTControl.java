/*
 * Combines a parameter control with the user-control contract, adding no methods of its own.
 */
package com.galderex.ilive.fxunits;

import com.galderex.gui.iUserControl;

public interface iFXTFTControl extends iFXControl, iUserControl
{

}
