/*
 * Records where a strip sits on the fader banks: its bank, its layer, and its index within the
 * bank and within the layer. A readable description is built once in the constructor and toString
 * returns it. No setters exist, so the stored position and text stay in step.
 */
package com.galderex.ilive;

////////////////////////////////////////////////////////////////////////////////////////////
/**
  * This class contains all the information required to describe a strip
  * that you would find on the show gui
  *
  */

public class cStripDescriptor
{
   // Strip position data
   private cBankSwitcherMess.eBank   mBank;
   private int mLayer;
   private int mStripWithinBank;
   private int mStripWithinLayer;

   // generated data
   private String mDescription;

// =====================================  FUNCTION  ===================================== //

   public cStripDescriptor( cBankSwitcherMess.eBank Bank, int     Layer, int StripWithinBank, int StripWithinLayer)
   {
      mBank = Bank;
      mLayer = Layer;
      mStripWithinBank = StripWithinBank;
      mStripWithinLayer = StripWithinLayer;

      // Must run after the fields are set, since the description reads mLayer, mBank and
      // mStripWithinLayer.
      BuildStringDescription();
    }

// =====================================  FUNCTION  ===================================== //
   /**
    * Builds a string description.
    *
    */

   private void BuildStringDescription()
   {
      String Layer = "";

      // Layers 0 to 3 become letters A to D; any other layer leaves the letter empty, so layer 5
      // yields "Layer: " with nothing after it.
      switch (mLayer)
      {
         case 0:
            Layer = "A";
            break;
         case 1:
            Layer = "B";
            break;
         case 2:
            Layer = "C";
            break;
         case 3:
            Layer = "D";
            break;
      }
      // The strip number is the within-layer index plus one, and the within-bank index is not
      // used. For example, layer 1 with strip index 2 gives "Layer: B, Strip Number: 3" after the
      // bank's own text.
      mDescription = "Fader Bank: " + mBank +
                     ", Layer: " + Layer +
                     ", Strip Number: " + (mStripWithinLayer+1) ;
   }


// =====================================  FUNCTION  ===================================== //
   /**
    * Getters
    *
    */

   public cBankSwitcherMess.eBank GetBank()
   {
      return mBank ;
   }
   public int GetLayer()
   {
      return mLayer ;
   }
   public int GetStripWithinBank()
   {
      return mStripWithinBank ;
   }
   public int GetStripWithinLayer()
   {
      return mStripWithinLayer;
   }


// =====================================  FUNCTION  ===================================== //
   /**
    * Print Out the Strip Description.
    *
    */
   public String toString()
   {
      // Returns the cached text, so repeated calls cost nothing and always match the constructor's
      // values.
      return mDescription ;
   }


// =====================================  FUNCTION  ===================================== //

}
