/*
 * Builds the PAFL window on the first panel request and reuses it after that. Destruct destroys
 * the window and nulls it, so the next request builds a new one.
 */
package com.galderex.dl5000systemmanager;

import javax.swing.JPanel;

public class cPAFLMenuHandler extends cMenuHandlerBase
{
   cPAFLWin mPAFLWin;

   public cPAFLMenuHandler(cConnectedDisplayDriver DisplayDriver, cDL5000SystemManager DL5000SystemManager)
   {
      super(DisplayDriver, DL5000SystemManager);
   }

   public void Destruct()
   {
      super.Destruct();

      if (mPAFLWin != null)
      {
         mPAFLWin.Destruct();
         mPAFLWin = null;
      }
   }

   public JPanel CreatePanelFromCurrentSettings()
   {
      if (mPAFLWin == null)
      {
         mPAFLWin = new cPAFLWin(mDL5000SystemManager);
      }

      mCurrentPanel = mPAFLWin;
      PopulateChangeMenuLayerWrappersForNewState();

      return mCurrentPanel;
   }

   public void ResetCurrentStateToDefault()
   {
      super.ResetCurrentStateToDefault();

      // Nothing required

   }
}
