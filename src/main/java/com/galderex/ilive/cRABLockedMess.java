/*
 * Parameter count and method numbers for the surface and stage box lock messages.
 */
package com.galderex.ilive;

public class cRABLockedMess {
  public static final int NUMBER_OF_PARAMETERS        = 2;
  public static final int M_SURFACE_LOCKED            = 0x8000;
  public static final int M_STAGE_BOX_LOCKED          = 0x8001;
}
