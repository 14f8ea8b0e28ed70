package com.galderex.ilive;

import com.galderex.gui.cJTreeCellRenderer;

/**
 * Interface to indicate that the cPLANetTreeObject class has
 * been extended and a custom cJTreeCellRenderer can be used
 */
public interface iPLANetTreeObject {
    /**
     * Lets an extended tree object set up the shared cell renderer for its own row.
     */
    void SetUpRenderCell(cJTreeCellRenderer Renderer);
}
