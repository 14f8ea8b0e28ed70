/*
 * Declares only a library-manager parameter count, set to zero.
 */
package com.galderex.ilive;

public class cLibraryManagerMess
{
   public static final int NUMBER_OF_PARAMETERS = 0;
}
