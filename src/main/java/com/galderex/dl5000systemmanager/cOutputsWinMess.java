/*
 * Message constants for the outputs window: a method code and its parameter count.
 */
package com.galderex.dl5000systemmanager;

public class cOutputsWinMess
{
   public final static int M_OUTPUTSWIN_MIX_SELECT                 = 0x8000;

   public final static int OUTPUT_WIN_NUMBER_OF_PARAMETERS =        1;
}
