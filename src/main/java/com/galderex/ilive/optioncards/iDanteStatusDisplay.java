/*
 * Status panel for a Dante card that adds only a title setter.
 */
package com.galderex.ilive.optioncards;

public interface iDanteStatusDisplay extends iOptionCardDisplay
{
    void InitTitle(String title);
}
