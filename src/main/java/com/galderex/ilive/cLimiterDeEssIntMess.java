/*
 * Three consecutive method codes from 0x8000 plus their count; de-ess state linking uses
 * SET_DEESSING as source.
 */
package com.galderex.ilive;

// message methods for the limiter/de-esser
public class cLimiterDeEssIntMess 
{
   public static final int M_LIMITER_DEESSER_SET_ENABLE = 0x8000 ;
   public static final int M_LIMITER_DEESSER_SET_THRESHOLD_REDUCTION = 0x8001;
   public static final int M_LIMITER_DEESSER_SET_DEESSING = 0x8002;
   
   /**
    * Matches the three codes declared above.
    */
   public static final int LIMITER_DEESSER_NUMBER_OF_PARAMETERS = 3;
}
