package com.galderex.gui;

import com.galderex.ahnet.iContinuousControllerDriver;

/**
 * Puts the range model and the continuous controller driver behind a single type.
 */
public interface iCRMContCDrv extends iConstrainedRangeModel, iContinuousControllerDriver {
//this is just a empty interface
}
