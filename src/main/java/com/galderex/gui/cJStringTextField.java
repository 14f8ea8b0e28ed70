/*
 * Text field that shows one entry of a string list, backed by a string document bound to a network
 * object. The controller steps by 256 per entry, and SetValue and GetValue convert between an
 * entry index and that scaled value.
 */
package com.galderex.gui;

import com.galderex.ahnet.cAHNet;
import com.galderex.debugerrortrace.iTraceManager;

import javax.swing.text.Document;

//------------ cJStringTextField ----------------------------------------------------------
//c//
//c//Text field showing one of a list of strings. The controller value is the
//c//string index scaled by 256.
//c//
//c//----------------------------------------------------------------------------------------------
public class cJStringTextField extends cJTextFieldBase
{
    //----------- Constructor ----------------------------------------------------------------------
    public cJStringTextField(String[] Strings,
                             cAHNet AHNet, 
                             String ObjectName,
                             cFontManager FontManager,
                             iTraceManager TraceManager)
    {
       // The short constructor only supplies the default text field style.
       this(Strings,
            AHNet, 
            ObjectName,
            FontManager,
            cGUIRunTimeConst.DEFAULT_TEXT_FIELD_STYLE,
            TraceManager);
    }
    
    public cJStringTextField(String[] Strings,
                             cAHNet AHNet, 
                             String ObjectName,
                             cFontManager FontManager,
                             cJTextFieldBase.eTextFieldStyle Style,
                             iTraceManager TraceManager)
    {   
        super("", 0, Style, FontManager);
        
        AHNet.GetRegistryRouter().MessagesPollLock();
        
        try
        {
            // The range runs from 0 to (length-1)*256. With three strings the maximum is 512, the
            // scaled value of index 2.
            setDocument(new cDefaultStringDocumentContCDrv(Strings, AHNet, ObjectName, 0, (Strings.length-1)*256, TraceManager));
        }
        finally
        {
            AHNet.GetRegistryRouter().MessagesPollUnLock();
        }
        
    }
    
    
    //----------- Public Exposed Methods -----------------------------------------------------------
    
    public void SetValue(int value)
    {
        Document ContinuousDoc = getDocument();

        // Any other document type makes SetValue a no-op. An index of 1 is written as 256.
        if (ContinuousDoc instanceof cDefaultStringDocumentContCDrv)
        {
            ((cDefaultStringDocumentContCDrv)ContinuousDoc).setValue(value*256);
        }
    }

    public int GetValue()
    {
        Document ContinuousDoc = getDocument();

        if (ContinuousDoc instanceof cDefaultStringDocumentContCDrv)
        {
            // Integer division turns the controller value back into an index and drops any
            // remainder, so 512 gives 2 and 300 gives 1.
            return ((cDefaultStringDocumentContCDrv)ContinuousDoc).ReadControllerValue()/256;
        }
        
        // 0 is also returned when the document is not a string document, so that case cannot be
        // told apart from the first entry.
        return 0;
    }
}
