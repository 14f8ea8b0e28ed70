/*
 * Says whether a scene number or a USB entry should be highlighted, and shows an incompatible-show
 * message.
 */
package com.galderex.ilive;

public interface iSceneImportExportWin {
    boolean GetSBCSceneShouldBeHighlited(int SceneNumber);

    boolean GetUSBSceneShouldBeHighlighted(Object Object);

    void DisplayIncompatiableShowMessage();
}
