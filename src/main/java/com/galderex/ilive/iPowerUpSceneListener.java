/*
 * Notified with the new scene number when the power-up scene changes.
 */
package com.galderex.ilive;

public interface iPowerUpSceneListener {
    void PowerUpSceneChanged(int NewPowerUpScene);
}
