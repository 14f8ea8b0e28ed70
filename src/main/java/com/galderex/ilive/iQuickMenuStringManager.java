/*
 * Manages quick menu strings grouped by eQuickStringType. Callers can read all of them as nested
 * vectors or one type as an array, store a string locally or from the network, and register change
 * listeners.
 */
package com.galderex.ilive;

import java.util.Vector;

import javax.swing.event.ChangeListener;

public interface iQuickMenuStringManager {
    void ConnectAsClient(String PLANAddress);
    void Destruct();
    Vector<Vector<String>> GetAllQuickMenuStrings();
    boolean NetworkSetAllQuickMenuStrings(Vector<Vector<String>> QuickMenuStrings);
    void StoreQuickString(cQuickMenuStringXMLKeys.eQuickStringType StringType, String Text, int Index);
    void NetworkStoreQuickString(cQuickMenuStringXMLKeys.eQuickStringType StringType, String Text, int Index);
    /**
     * This network overload takes no Index, unlike the other one.
     */
    void NetworkStoreQuickString(cQuickMenuStringXMLKeys.eQuickStringType StringType, String Text);
    String[] GetStrings(cQuickMenuStringXMLKeys.eQuickStringType StringType);
    void AddChangedListener(ChangeListener Listener);
    void RemoveChangedListener(ChangeListener Listener);
}
