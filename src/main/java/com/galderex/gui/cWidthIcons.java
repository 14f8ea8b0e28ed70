/*
 * Immutable holder for a base icon in its off and on states plus a dial icon array. The array
 * reference is stored as given.
 */
package com.galderex.gui;

import javax.swing.Icon;

public class cWidthIcons {

    public final Icon mBase_Off;
    public final Icon mBase_On;
    public final Icon[] mDial;

    public cWidthIcons( Icon Base_Off, Icon Base_On, Icon[] Dial ){
        mBase_Off = Base_Off;
        mBase_On = Base_On;
        mDial = Dial;
    }
}
