/*
 * Integer constants for the unit disc object base: counts of params and non-params, plus codes in
 * two ranges starting at 0x8000 and 0x4000.
 */
package com.galderex.ilive;

public class cUnitDiscObjtBaseMess
{
  public static final int UNIT_DISC_OBJT_BASE_NUMBER_OF_PARAMS=1;

  public static final int M_UNIT_DISC_OBJT_BASE_MIDI_CHANNEL_NUMBER=0x8000;

  public static final int UNIT_DISC_OBJT_BASE_NUMBER_OF_NON_PARAMS=2;

  public static final int M_UNIT_DISC_OBJT_BASE_RS485_STATUS=0x4000;
  public static final int M_UNIT_DISC_OBJ_BASE_RS485_NUMBER_DEVICES=0x4001;
}
