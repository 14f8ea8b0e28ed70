/*
 * Holds the method numbers the units and temperature object handles, and the parameter count it
 * passes to its base constructor.
 */
package com.galderex.gui;

public class cUnitsAndTempNetObjectMess {

    public static final int M_TEMPERATURE_CONTROLLER_VALUE = 32768;
    public static final int M_UNITS_VALUE = 32769;

    public static final int UNITS_TEMP_NETOBJECT_NUMBER_OF_PARAMETERS =  2;

}
