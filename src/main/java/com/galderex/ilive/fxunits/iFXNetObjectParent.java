/*
 * Receives per-unit program type, program name and engine name updates plus completion notices,
 * each addressed by unit index.
 */
package com.galderex.ilive.fxunits;

import com.galderex.fxprogramtypes.cIFXDSPProgTypeDefines;

public interface iFXNetObjectParent
{
	public void 	SetFXUnitProgramType(int Unit, cIFXDSPProgTypeDefines.eIFXDSPProgType IFXDSPProgType);	
	public void 	SetFXUnitProgramName(int Unit, String ProgramName);	
	public void 	SetFXUnitEngineName(int Unit, String EngineName);
	
	public void SetStatusComplete(int Unit);
	
}
