/*
 * Lets a special parameter panel or window ask its parent to close it.
 */
package com.galderex.ilive.fxunits;

public interface iSpecialParamClosingParent
{
    // ================================================================ SPECIAL PANEL / WINDOW
    public void CloseSpecialParam();
}
