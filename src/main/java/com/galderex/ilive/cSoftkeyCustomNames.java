/*
 * Keeps one custom name per surface-keys switch, cut to eight characters. Every name starts empty.
 * After each single or bulk update, the registered ChangeListeners are notified through
 * cUtilityMethods.InvokeLaterFireChangeEvent.
 */
package com.galderex.ilive;

import com.galderex.common.cUtilityMethods;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;

public class cSoftkeyCustomNames {

    private final static int MAX_KEYNAME_LENGTH = 8;

    private String [] mCustomNames;
    private EventListenerList mNameChangedListenerList;

    public cSoftkeyCustomNames () {
        mNameChangedListenerList = new EventListenerList();

        mCustomNames = new String [cRS485Defines.eRS485DeviceType.RS485_DEVICE_SURFACE_KEYS.NumberOfSwitches];
        for (int i = 0; i < mCustomNames.length; i++) {
            mCustomNames[i] = "";
        }
    }
    
    public void SetKeyName (String Name, int KeyNum) {
        // Only the first eight characters are kept, so "Monitor12" is stored as "Monitor1". A
        // KeyNum out of range throws before any event fires.
        if (Name.length() > MAX_KEYNAME_LENGTH) {
            Name = Name.substring(0, MAX_KEYNAME_LENGTH);
        }
        mCustomNames[KeyNum] = Name;

        cUtilityMethods.InvokeLaterFireChangeEvent(mNameChangedListenerList, new ChangeEvent(this));
    }

    public String GetKeyName (int KeyNum) {
        // The caller gets a new String copy rather than the stored reference.
        String Name = new String(mCustomNames[KeyNum]);
        return (Name);
    }

    public void SetKeyNames (String [] Names) {
        // Check to make sure amount is right
        if (Names.length != mCustomNames.length) {
            throw (new IllegalArgumentException("Names array sent as Softkey names not correct size"));
        }
        
        // Truncation writes back into the caller's array. If an entry is null, the loop throws
        // partway, after earlier keys are already replaced and before any event fires.
        for (int i = 0; i < Names.length; i++) {
            if (Names[i].length() > MAX_KEYNAME_LENGTH) {
                Names[i] = Names[i].substring(0, MAX_KEYNAME_LENGTH);
            }

            mCustomNames[i] = Names[i];
        }
        
        // A bulk update fires one event for the whole batch, not one per key.
        cUtilityMethods.InvokeLaterFireChangeEvent(mNameChangedListenerList, new ChangeEvent(this));
    }

    public void AddNameListener (ChangeListener l) {
        // A listener can only be removed with the same ChangeListener.class key it was added
        // under.
        mNameChangedListenerList.add(ChangeListener.class, l);
    }

    public void RemoveNameListener (ChangeListener l) {
        mNameChangedListenerList.remove(ChangeListener.class, l);
    }
}
