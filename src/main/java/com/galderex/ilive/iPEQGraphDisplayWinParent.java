/*
 * Supplies the size that a PEQ graph display window uses.
 */
package com.galderex.ilive;

import java.awt.Dimension;

public interface iPEQGraphDisplayWinParent {
    Dimension GetPEQGraphDisplayDimension();
}
