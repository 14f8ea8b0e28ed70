/*
 * Receives label text for the current scene and the next scene.
 */
package com.galderex.ilive;

public interface iSceneMonitor {
    void SetCurrentSceneLabelMessage(String Message);

    void SetNextSceneLabelMessage(String Message);
}
