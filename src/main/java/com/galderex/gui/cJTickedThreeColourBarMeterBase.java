/*
 * Declares the UIManager keys for the three-colour meter's colours and transition levels. It also
 * declares abstract getters that a meter UI delegate uses to read the size, the off and on colours
 * of the top-right, middle and bottom-left bands, and the two dB transition points.
 * cJTickedThreeColourBarMeter reads the same key strings in its static block and implements each
 * getter from fields fixed at construction.
 */
package com.galderex.gui;

import java.awt.Color;

public abstract class cJTickedThreeColourBarMeterBase extends cJTickedBarMeterBase {

    /**
     * Each band has an off colour and an on colour. UIManager entries must use these key names to
     * override the compile-time defaults.
     */
    public static final String METER_TOP_RIGHT_OFF_COLOUR_KEY = "cJTickedThreeColourBarMeter:METER_TOP_OFF";
    public static final String METER_TOP_RIGHT_ON_COLOUR_KEY = "cJTickedThreeColourBarMeter:METER_TOP_ON";
    public static final String METER_MIDDLE_OFF_COLOUR_KEY = "cJTickedThreeColourBarMeter:METER_MIDDLE_OFF";
    public static final String METER_MIDDLE_ON_COLOUR_KEY = "cJTickedThreeColourBarMeter:METER_MIDDLE_ON";
    public static final String METER_BOTTOM_LEFT_OFF_COLOUR_KEY = "cJTickedThreeColourBarMeter:METER_BOTTOM_OFF";
    public static final String METER_BOTTOM_LEFT_ON_COLOUR_KEY = "cJTickedThreeColourBarMeter:METER_BOTTOM_ON";
    public static final String METER_MIDDLE_TRANSITION_DB_KEY = "cJTickedThreeColourBarMeter:METER_MIDDLE_TRANSITION_DB";
    public static final String METER_BOTTOM_TRANSITION_DB_KEY = "cJTickedThreeColourBarMeter:METER_BOTTOM_TRANSITION_DB";

    
    public abstract int GetMeterWidth();

    public abstract int GetMeterHeight();

    public abstract Color GetMeterColourTopRightOff();

    public abstract Color GetMeterColourTopRightOn();

    public abstract Color GetMeterColourMiddleOff();

    public abstract Color GetMeterColourMiddleOn();

    public abstract Color GetMeterColourBottomLeftOff();

    public abstract Color GetMeterColourBottomLeftOn();

    public abstract int GetdBMiddleTransition();

    public abstract int GetdBBottomTransition();
    
}
