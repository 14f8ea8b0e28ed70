/*
 * Declares the callbacks an effect unit's owner provides: sending program names, setting and
 * reading per-unit engine names, supplying label and unit panels, and resolving an engine name.
 */
package com.galderex.ilive.fxunits;

import javax.swing.JPanel;

public interface iFXControlUnitParent
{
    public void SendFXProgramName(String ProgramName);
    public void SendFXProgramName(int FXUnit, String ProgramName);
    public void SendAndSetFXUnitEngineName(int FXUnit, String EngineName);
    public String GetFXUnitEngineName(int FXUnit);
    public JPanel[] GetFXUnitOffLabelPanels();
    public JPanel[] GetFXUnitOnLabelPanels();
    public JPanel GetFXUnitPanel();
    public String GetDefaultCheckedEngineName(String EngineName);
}
