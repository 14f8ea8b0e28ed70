/*
 * Control unit for the NONE FX unit type. It passes that type to cFXControlUnitBase and adds a
 * background panel built from cFXImages.GetNullFXUnitBackground. It supplies no button logos, and
 * on a program type change it only traces.
 */
package com.galderex.ilive.fxunits;

import com.galderex.common.cUtilityMethods;
import com.galderex.fxprogramtypes.cIFXDSPProgTypeDefines;
import com.galderex.fxprogramtypes.cProgramType;
import com.galderex.gui.cJPanelImageBackground;
import com.galderex.ilive.cWindowBase;
import com.galderex.ilive.iLiveManager;

import javax.swing.Icon;

public class cNullFXControlUnit extends cFXControlUnitBase{
	public cNullFXControlUnit(cWindowBase Parent,
                              int Unit, cFXControlUnitBase.iFXCRMContCDrv[] ParameterControls, cIFXDSPProgTypeDefines.eIFXDSPProgType CurrentIFXDSPProgType,
							  String CurrentProgramName, String CurrentFXEngineName, iLiveManager LiveManager)
	{
		super(Parent, cProgramType.eFXUnitType.NONE, Unit, ParameterControls, CurrentIFXDSPProgType, CurrentProgramName, CurrentFXEngineName, LiveManager);
		CreateNullFXUnitBackground();
	}
	public void SetiFXEngineName(String EngineName)
	{
		mCurrentFXEngineName =  EngineName;
	}

	/**
	 * Delegates to UpdateiFXProgramType; only when that returns true and the supported-type table
	 * lists more than one program type for this unit type does it send a trace, with no other
	 * change made here.
	 */
	public void SetiFXProgramType(cIFXDSPProgTypeDefines.eIFXDSPProgType IFXDSPProgType)
	{
		if(UpdateiFXProgramType(IFXDSPProgType))
		{
			if(cIFXDSPProgTypeDefines.FX_UNIT_SUPORTED_PROG_TYPES[mFXUnitType.ordinal()].length > 1)
				cUtilityMethods.SendTrace(getClass().getName()+"::SetiFXProgramType(\""+ IFXDSPProgType+"\") Called and needs to suport the ProgTypeChange becasue cProgramType.FX_UNIT_SUPORTED_PROG_TYPES[mFXUnitType.ordinal()].length: " + cIFXDSPProgTypeDefines.FX_UNIT_SUPORTED_PROG_TYPES[mFXUnitType.ordinal()].length + " > 1", mTraceManager, false);

		}
	}
	/**
	 * This unit has no button logos, so both getters return null and callers receive no icon.
	 */
	@Override
	public Icon GetiFXUnitButtonLogoOff() {
		return null;
	}
	@Override
	public Icon GetiFXUnitButtonLogoOn() {
		return null;
	}
	
	/**
	 * Called from the constructor after the base class has run, since it reads mTraceManager from
	 * the base and adds the panel to this one.
	 */
	private void CreateNullFXUnitBackground()
	{
		mFXUnitBackground = new cJPanelImageBackground(null, cFXImages.GetNullFXUnitBackground(mTraceManager), cFXIdentity.DEFAULT_BACKGROUND_COLOR, null, 0,0);
		add(mFXUnitBackground);
	}
}
