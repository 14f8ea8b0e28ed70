/*
 * Holds the parameter numbers of the two-parameter stereo image block (width and mode). Alongside
 * them is the enum of stereo image modes, each pairing a display name with a flag saying whether
 * the width parameter applies.
 */
package com.galderex.ilive;

public class cStereoImageMess
{
   public static final int M_STEREO_IMAGE_WIDTH             = 0x8000 ;
   public static final int M_STEREO_IMAGE_MODE              = 0x8001 ;

////////////////////////////////////////////////////////////////////////////////////////////
/** Every Input has a 2 parameter block
  *
  * The Parameter Block is
  *  0: 0x8000       Stereo Image 'Width'
  *  1: 0x8001       Stereo Image 'Mode'
  */
public static final int STEREO_IMAGE_NUMBER_OF_PARAMETERS = 2;

/**
 * Each constant's display text and width flag are fixed by its constructor arguments and never
 * reassigned inside this enum.
 */
public enum eStereoImageModes
{
////////////////////////////////////////////////////////////////////
   LEFT_RIGHT_STEREO_IMAGE_MODE    ("L / R",           true),
   RIGHT_LEFT_STEREO_IMAGE_MODE    ("R / L",           true),
   LEFT_INVERT_RIGHT_STEREO_IMAGE_MODE("L -Pol / R",   true),
   RIGHT_INVERT_LEFT_STEREO_IMAGE_MODE("R -Pol / L",   true),

   MONO_STEREO_IMAGE_MODE          ("Mono",            false),
   LEFT_STEREO_IMAGE_MODE          ("L / L",           false),
   RIGHT_STEREO_IMAGE_MODE         ("R / R",           false),

   MID_SIDE_STEREO_IMAGE_MODE      ("M / S",           true);


  public String  mName;      // display name of the mode
  /**
   * True when width has an effect in this mode; Mono, L / L and R / R are the only modes with
   * false.
   */
  public boolean mModeHasWidth;


// =====================================  FUNCTION  =====================================

   private eStereoImageModes(String Name, boolean ModeHasWidth)
   {
      mName      = Name;
      mModeHasWidth = ModeHasWidth;
   }


// =====================================  FUNCTION  =====================================

   public String toString()
   {
      // Lists and combo boxes that call toString show the short label such as "M / S" rather than
      // the constant name.
      return mName;
   }

}


////////////////////////////////////////////////////////////////////
}
