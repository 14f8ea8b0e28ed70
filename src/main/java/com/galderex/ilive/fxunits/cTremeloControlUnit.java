/*
 * Defines a tremolo effect unit that adds no widgets or layout of its own beyond the base class.
 * It stores the engine name without comparing or displaying it. Program type changes follow the
 * same rule as the sub-harmonic unit: a trace is sent only when the unit type has several
 * supported program types. Both button logos are returned as null.
 */
package com.galderex.ilive.fxunits;

import com.galderex.common.cUtilityMethods;
import com.galderex.fxprogramtypes.cIFXDSPProgTypeDefines;
import com.galderex.fxprogramtypes.cProgramType;
import com.galderex.ilive.cWindowBase;
import com.galderex.ilive.iLiveManager;

import javax.swing.Icon;

public class cTremeloControlUnit extends cFXControlUnitBase
{

	public cTremeloControlUnit(cWindowBase Parent, int Unit, iFXCRMContCDrv[] ParameterControls, cIFXDSPProgTypeDefines.eIFXDSPProgType CurrentIFXDSPProgType, String CurrentProgramName, String CurrentFXEngineName, iLiveManager LiveManager)
	{
		super(Parent, cProgramType.eFXUnitType.TREMELO, Unit, ParameterControls, CurrentIFXDSPProgType, CurrentProgramName, CurrentFXEngineName, LiveManager);
	}

	public void SetiFXEngineName(String EngineName)
	{
		// The name is stored unconditionally, since this unit has no label to refresh.
		mCurrentFXEngineName = EngineName;
	}

	public void SetiFXProgramType(cIFXDSPProgTypeDefines.eIFXDSPProgType IFXDSPProgType)
	{
		if(UpdateiFXProgramType(IFXDSPProgType))
		{
			if(cIFXDSPProgTypeDefines.FX_UNIT_SUPORTED_PROG_TYPES[mFXUnitType.ordinal()].length > 1)
			{
				cUtilityMethods.SendTrace(getClass().getName() + "::SetiFXProgramType(" + "\"" + IFXDSPProgType + "\") Called and needs to suport the ProgTypeChange becasue cProgramType.FX_UNIT_SUPORTED_PROG_TYPES[" + "mFXUnitType.ordinal()].length: " + cIFXDSPProgTypeDefines.FX_UNIT_SUPORTED_PROG_TYPES[mFXUnitType.ordinal()].length + " > 1", mTraceManager, false);
			}
		}
	}

	@Override
	public Icon GetiFXUnitButtonLogoOff()
	{
		return null;
	}

	@Override
	public Icon GetiFXUnitButtonLogoOn()
	{
		return null;
	}
}
