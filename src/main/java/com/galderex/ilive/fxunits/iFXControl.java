/*
 * Binds a parameter control to a DSP parameter type, constness and index, and releases its CRM
 * listeners.
 */
package com.galderex.ilive.fxunits;

import com.galderex.fxprogramtypes.cProgramType;

public interface iFXControl
{
    public void SetControlIFXDSPParamType(cProgramType.eIFXDSPParamType ParamType, cProgramType.eIFXParamConstness ParamConstness, int ParamIndex);

    public void ReleaseCRMListeners();
}
