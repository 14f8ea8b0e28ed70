package com.galderex.gui;

import com.galderex.ahnet.cAHNet;
import com.galderex.debugerrortrace.iTraceManager;

import javax.swing.text.Document;

/**
 * <p>Title: cJDoubledNumberTextField</p>
 *
 * <p>Description: Program source code to extend a JTextField to handle entry of
 * Numbers with a value doubled (DCA for example) by the cDoubledValueNumberDocumentContCDrv class.</p>
 */
public class cJDoubledNumberTextField
extends cJTextFieldBase
{

  /**
   * cJDoubledNumberTextField - Class Constructor
   */
  public cJDoubledNumberTextField(cAHNet AHNet, String ObjectName, int Min, int Max, cFontManager FontManager, iTraceManager TraceManager)
  {
    // pass default values and FontManager to parent
    super("", 0, FontManager);

    // The document constructor runs while the registry message poll lock is held; the finally
    // block releases it even if construction throws.
    AHNet.GetRegistryRouter().MessagesPollLock();
    try
    {
      // Set document to the continuous number document
      setDocument(new cDoubledValueNumberDocumentContCDrv(AHNet, ObjectName, Min, Max, TraceManager));
    }
    finally
    {
      // Unlock the messages lock
      AHNet.GetRegistryRouter().MessagesPollUnLock();
    }
  }

  /**
   * setValue - Public method to set a doubled value of the attached document
   *
   * @param value int  Value to set
   */
  public void setValue(int value)
  {
    // Does nothing unless the document is still the doubled-value document, for example after
    // setDocument was called with another type.
    Document ContinuousDoc = getDocument();

    if(ContinuousDoc instanceof cDoubledValueNumberDocumentContCDrv)
    {
      ((cDoubledValueNumberDocumentContCDrv)ContinuousDoc).setValue(value);
    }
  }

  /**
   * getValue - Public method to determine the current doubled "DRV" range controller value for this field
   *
   * @return int
   */
  public int getValue()
  {
    Document ContinuousDoc = getDocument();
    // Returns 0 when the document is not the doubled-value type, so 0 is also the answer for a
    // missing controller.
    int RetVal = 0;

    // The controller holds half the shown value, so a stored 5 reads back as 10 and results are
    // always even.
    if(ContinuousDoc instanceof cDoubledValueNumberDocumentContCDrv)
    {
      // Read the current controller value and double (*2) before returning it to the caller
      RetVal = ((cDoubledValueNumberDocumentContCDrv)ContinuousDoc).ReadControllerValue() * 2;
    }

    return RetVal;
  }

}
