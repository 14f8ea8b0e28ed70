/*
 * Holds no state; the constructor ignores the trace manager it receives.
 */
package com.galderex.dl5000systemmanager;

import com.galderex.debugerrortrace.iTraceManager;

public class cDualConcentricPotIcons {

    public cDualConcentricPotIcons(iTraceManager TraceManager) {
    }


}
