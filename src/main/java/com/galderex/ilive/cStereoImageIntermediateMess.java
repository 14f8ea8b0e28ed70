package com.galderex.ilive;

////////////////////////////////////////////////////////////////////////////////////////////
/** Every Input has a 7 parameter block
  */
public class cStereoImageIntermediateMess
{
   public static final int M_STEREO_IMAGE_INTERMEDIATE_WIDTH      = 0x8001 ;  // Intermediate width
   public static final int M_STEREO_IMAGE_INTERMEDIATE_MODE       = 0x8002 ;  // mode used in the stereo Image Processor
   // read only parameters representing what is read from the stereo image processors.
   public static final int M_STEREO_IMAGE_INTERMEDIATE_LEFT_WIDTH = 0x8003 ;  // The Actual Width going to the left.
   /**
    * The left and right width and mode values are read back from the processors rather than set.
    */
   public static final int M_STEREO_IMAGE_INTERMEDIATE_LEFT_MODE  = 0x8004 ;  // The original value passed in.
   public static final int M_STEREO_IMAGE_INTERMEDIATE_RIGHT_WIDTH= 0x8005 ;  // The Actual Width going to the right.
   public static final int M_STEREO_IMAGE_INTERMEDIATE_RIGHT_MODE = 0x8006 ;  // The original value passed in.
   
   /**
    * Seven parameters per input, although only six addresses (0x8001 to 0x8006) are named here.
    */
   public static final int STEREO_IMAGE_INTERMEDIATE_NUMBER_OF_PARAMETERS = 7;

}
