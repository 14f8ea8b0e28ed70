/*
 * Control for an ACE card that adds the names of its redundancy and port B mode controls.
 */
package com.galderex.ilive.optioncards;

public interface iACECardControl extends iOptionCardControl
{
    String GetEnableRedundantName();
    String GetSurfaceRedundantLinkName();
    String GetPortBAceModeComboBoxName();
}
