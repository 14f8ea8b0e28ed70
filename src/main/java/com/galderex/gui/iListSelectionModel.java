/*
 * Swing list selection model with a single selected index getter and a way to fire its selection
 * listeners on demand.
 */
package com.galderex.gui;

import javax.swing.ListSelectionModel;

public interface iListSelectionModel extends ListSelectionModel {
    
    int GetSelectedIndex();
    void FireListSelectionListener();     
    
}
