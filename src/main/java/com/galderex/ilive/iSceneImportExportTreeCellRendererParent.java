/*
 * Supplies the icon and the colour that a scene import/export tree renderer uses for each
 * DefaultMutableTreeNode.
 */
package com.galderex.ilive;

import java.awt.Color;

import javax.swing.Icon;
import javax.swing.tree.DefaultMutableTreeNode;

public interface iSceneImportExportTreeCellRendererParent {
    Icon GetImageIconForDefaultMutableTreeNode(DefaultMutableTreeNode Object);

    Color GetColourForDefaultMutableTreeNode(DefaultMutableTreeNode Object);
}
