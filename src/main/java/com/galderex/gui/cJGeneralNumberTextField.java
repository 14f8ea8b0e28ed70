/*
 * Wraps a numeric text field around a continuous-controller document and exposes its value and
 * range. Two constructors build a cDefaultGeneralNumberDocumentContCDrv for a named object while
 * the registry router's message poll is locked; the other two install a document the caller
 * supplies. Every accessor checks that the current document is a cDeltaDocumentContCDrvBase, and
 * otherwise does nothing or returns 0.
 */
package com.galderex.gui;

import com.galderex.ahnet.cAHNet;
import com.galderex.debugerrortrace.iTraceManager;

import javax.swing.text.Document;

public class cJGeneralNumberTextField extends cJTextFieldBase
   {
   public cJGeneralNumberTextField( cAHNet AHNet , String ObjectName, int Min, int Max, cFontManager FontManager, iTraceManager TraceManager )
      {
      this("", AHNet, ObjectName, Min, Max, FontManager, TraceManager);
   	}
           
   public cJGeneralNumberTextField( String Text, cAHNet AHNet , String ObjectName, int Min, int Max, cFontManager FontManager, iTraceManager TraceManager )
      {
      super( Text, 0, FontManager);
      // The lock is held only while the document is built; the finally block releases it even if
      // construction throws.
      AHNet.GetRegistryRouter().MessagesPollLock();
      try{
         setDocument((Document) new cDefaultGeneralNumberDocumentContCDrv(AHNet, ObjectName, Min, Max, TraceManager ));
         }
      finally {AHNet.GetRegistryRouter().MessagesPollUnLock();}
      }
   
   /**
    * The caller's document is used as is, so the accessors below act only if it is a
    * cDeltaDocumentContCDrvBase.
    */
   public cJGeneralNumberTextField( String Text, Document UserModel, cFontManager FontManager )
      {
      super( Text, 0, FontManager);
      setDocument(UserModel);
      }
      
   public cJGeneralNumberTextField( String Text, Document UserModel, eTextFieldStyle Style,cFontManager FontManager )
      {
      super( Text, 0, Style, FontManager);
      setDocument(UserModel);
      }	
   
   public void setValue(int value)
      {
      Document ContinuousDoc = getDocument();
   
      if(ContinuousDoc instanceof cDeltaDocumentContCDrvBase)
        ((cDeltaDocumentContCDrvBase) ContinuousDoc).setValue(value);      
      }
   
   /**
    * Goes through SetContinuousControllerValue rather than the document's setValue used above.
    */
   public void setValueByPost(int value)
      {
      Document ContinuousDoc = getDocument();
   
      if(ContinuousDoc instanceof cDeltaDocumentContCDrvBase)
        ((cDeltaDocumentContCDrvBase) ContinuousDoc).SetContinuousControllerValue(value);      
      }
   
   /**
    * Returns 0 for any other document, which cannot be told apart from a real value of 0.
    */
   public int getValue()
      {
      Document ContinuousDoc = getDocument();
   
      if(ContinuousDoc instanceof cDeltaDocumentContCDrvBase)
         return ((cDeltaDocumentContCDrvBase) ContinuousDoc).ReadControllerValue();
      else 
         return 0;
   }
   
   public int getMinimum()
      {
      Document ContinuousDoc = getDocument();
   
      if(ContinuousDoc instanceof cDeltaDocumentContCDrvBase)
         return ((cDeltaDocumentContCDrvBase) ContinuousDoc).GetControllerRangeLower();
      else 
         return 0;
      }
   
   public int getMaximum()
      {
      Document ContinuousDoc = getDocument();
   
      if(ContinuousDoc instanceof cDeltaDocumentContCDrvBase)
         return ((cDeltaDocumentContCDrvBase) ContinuousDoc).GetControllerRangeUpper();
      else 
         return 0;
      }
   
   /**
    * Argument order is max then min; the false flag is passed through unchanged.
    */
   public void setMaxMin(int max, int min)
      {
      Document ContinuousDoc = getDocument();
   
      if(ContinuousDoc instanceof cDeltaDocumentContCDrvBase)
        ((cDeltaDocumentContCDrvBase) ContinuousDoc).SetContinuousControllerRange(max, min,false);      
      }
   
   /**
    * Sets the range and the value in one document call rather than setMaxMin followed by setValue.
    */
   public void setMaxMinAndValue(int max, int min, int value)
      {
      Document ContinuousDoc = getDocument();
   
      if(ContinuousDoc instanceof cDeltaDocumentContCDrvBase)
        ((cDeltaDocumentContCDrvBase) ContinuousDoc).SetContinuousControllerRangeAndValue(max, min, false, value);
      }
   }
