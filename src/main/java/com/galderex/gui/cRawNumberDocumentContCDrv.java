/*
 * A controller driver that shows its integer value in a parent text component. Every UpdateModel
 * call posts SetText to the Swing event thread. The constructor calls UpdateModel once so the
 * parent starts with the current value.
 */
package com.galderex.gui;

import com.galderex.ahnet.cAHNet;
import com.galderex.debugerrortrace.iTraceManager;

import javax.swing.SwingUtilities;

public class cRawNumberDocumentContCDrv extends cDeltaDocumentContCDrvBase
{
   private final iRawNumberTextComponent mParent;


   public cRawNumberDocumentContCDrv(  iRawNumberTextComponent  Parent,
                                          cAHNet               AHNet,
                                          String               ObjectName,
                                          int                  Minimum,
                                          int                  Maximum,
                                          iTraceManager        TraceManager
                                          )
   {
      super(AHNet, ObjectName, Minimum, Maximum, TraceManager);

      mParent = Parent;

      //Ensure Swing component initialised with correct text
      UpdateModel();
   }

   protected void UpdateModel()
   {
      //Make thread safe
      SwingUtilities.invokeLater(new Runnable()
      {
         // mValue is read when this runs, not when it was queued, so back-to-back updates show the
         // latest value.
         public void run()
         {
            mParent.SetText(mValue);
         }
      });
   }


   /**
    * Implemented by the text component that shows the raw number.
    */
   public interface iRawNumberTextComponent
   {
      void SetText(int Value);
   }
}
