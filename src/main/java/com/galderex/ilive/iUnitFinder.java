/*
 * Lists found units, finds one by unit name, and manages change listeners for the unit finder.
 */
package com.galderex.ilive;

import java.util.List;

import javax.swing.event.ChangeListener;

public interface iUnitFinder {
    void AddUnitFinderChangeListener(ChangeListener Listener, boolean NotifyObject);
    void RemoveUnitFinderChangeListener(ChangeListener Listener);
    List<cFoundUnit> GetFoundUnits();
    cFoundUnit GetUnitByUnitName(String UnitName);
}
