package com.galderex.ilive;

// Message constants for linking the input de-ess states.
public class cLimiterDessStatesMess
{
   // link all de-ess tables
   public static final int M_INPUT_LD_START         = 0x8000;
   
   // number of parameters to link
   public static final int M_NUMBER_OF_PARAMETERS   = 64;
   
}
