/*
 * Turns a data object into display text and maps a data index to an integer value.
 */
package com.galderex.gui;

public interface iPresentationInterace {

    public String GetString( Object Data );
    public int GetValue( int DataIndex );

}
