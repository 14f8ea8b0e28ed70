/*
 * Supplies the text a list cell shows for a stage box discovery object. Expanders show the short
 * name of their mix rack type, other boxes show the name of their multi-box mix rack type, and any
 * other value falls back to the parent renderer's text. The constructors only pass the font
 * manager, and optionally a label style, up to the parent.
 */
package com.galderex.ilive;

import com.galderex.gui.cFontManager;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJTextElementListCellRenderer;

public class cStageBoxDiscoveryObjectBoxTypeListCellRenderer extends cJTextElementListCellRenderer
{

// =====================================  FUNCTION  ===================================== //

   public cStageBoxDiscoveryObjectBoxTypeListCellRenderer( cFontManager FontManager )
   {
      super( FontManager );
   }


// =====================================  FUNCTION  ===================================== //

   public cStageBoxDiscoveryObjectBoxTypeListCellRenderer( cFontManager FontManager, cJLabel.eLabelStyle FontStyle )
   {
      super( FontManager, FontStyle );
   }

// =====================================  FUNCTION  ===================================== //

   @Override
   public String GetTextString( Object value )
   {
      if ( value instanceof cStageBoxDiscoveryObject )
      {
         cStageBoxDiscoveryObject StageBoxDiscoveryObject = (cStageBoxDiscoveryObject)value;

         if ( StageBoxDiscoveryObject.IsExpander() )
         {
            return StageBoxDiscoveryObject.GetExpanderMixRackType().mShortName ;

         }
         else
         {
            ciLiveIdentity.eMultiBoxMixRackType MixRackType = StageBoxDiscoveryObject.GetMultiBoxMixRackType() ;

            // A box that reports no multi-box type is labelled MASTER, so the cell never gets a
            // null name from this branch.
            if (MixRackType==null)
            {
               MixRackType = ciLiveIdentity.eMultiBoxMixRackType.MASTER ;
            }

            return MixRackType.name ;
         }
      }

      // Any other value, including null, fails the instanceof test and uses the parent's text.
      return super.GetTextString( value );
   }
   
   
// =====================================  FUNCTION  ===================================== //

}
