/*
 * Declares what every effect unit offers its owner: on and off button backgrounds, program type,
 * program name and engine name setters, teardown, and a completion signal.
 */
package com.galderex.ilive.fxunits;

import com.galderex.fxprogramtypes.cIFXDSPProgTypeDefines;

import javax.swing.JPanel;

public interface iFXControlUnit
{
    public JPanel GetiFXUnitButtonBackgroundOff();

    public JPanel GetiFXUnitButtonBackgroundOn();

    public void SetiFXProgramType(cIFXDSPProgTypeDefines.eIFXDSPProgType ProgramType);

    public void SetiFXProgramName(String ProgramName);

    public void SetiFXEngineName(String EngineName);

    public void Destruct();
    
    public void SetStatusComplete();
}
