/*
 * Notified when the previous, go or next scene switch is pressed.
 */
package com.galderex.ilive;

public interface iSceneNetObjectParent {
    void PreviousSceneSwitchPressed();

    void GoSceneSwitchPressed();

    void NextSceneSwitchPressed();
}
