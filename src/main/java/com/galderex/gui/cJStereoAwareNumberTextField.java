/*
 * Number text field whose content lives in a stereo aware number document bound to a network
 * object. The constructor builds that document while the registry router's message poll lock is
 * held, and the public methods forward stereo mode, value and range calls to it. Each accessor
 * reaches the document through getDocument(). If another document type were installed, SetStereo,
 * SetValueByPost and GetValue would throw a ClassCastException, while SetMaxMinValue would quietly
 * ignore the call.
 */
package com.galderex.gui;

import com.galderex.ahnet.cAHNet;
import com.galderex.debugerrortrace.iTraceManager;

import javax.swing.text.Document;

//------------ cJStereoAwareNumberTextField ----------------------------------------------------------
//c//
//c//cJTextfield for displaying and entering Stereo aware numbers.
//c//
//c//----------------------------------------------------------------------------------------------
public class cJStereoAwareNumberTextField extends cJTextFieldBase
{
    //----------- Constructor ----------------------------------------------------------------------
    public cJStereoAwareNumberTextField(boolean Stereo,
                                        cAHNet AHNet, 
                                        String ObjectName,
                                        int Min, 
                                        int Max,
                                        cFontManager FontManager,
                                        iTraceManager TraceManager)
    {   
        // The text shown comes from the document installed below, not from this empty string.
        super("", 0, FontManager);
        
        AHNet.GetRegistryRouter().MessagesPollLock();
        
        try
        {
            setDocument(new cDefaultStereoAwareNumberDocumentContCDrv(AHNet, 
                                                                      ObjectName, 
                                                                      Min,
                                                                      Max,
                                                                      Stereo,
                                                                      TraceManager));
        }
        finally
        {
            // The unlock sits in finally, so an exception thrown while building the document
            // cannot leave message polling locked.
            AHNet.GetRegistryRouter().MessagesPollUnLock();
        }
    }
    
    //----------- Public Exposed Methods -----------------------------------------------------------
    public void SetStereo(cDefaultStereoAwareNumberDocumentContCDrv.eStereoMode Stereo)
    {
        ((cDefaultStereoAwareNumberDocumentContCDrv)getDocument()).SetStereoMode(Stereo);
    }
    
    /**
     * The value goes straight to the document as a continuous controller value, with no scaling
     * here.
     */
    public void SetValueByPost(int Value)
    {
        ((cDefaultStereoAwareNumberDocumentContCDrv)getDocument()).SetContinuousControllerValue(Value);
    }
    
    public int GetValue()
    {
        return ((cDefaultStereoAwareNumberDocumentContCDrv)getDocument()).GetValue();
    }
    
    public void SetMaxMinValue(int max, int min, int value)
    {
        Document ContinuousDoc = getDocument();

        // The range is set only when the installed document is still the stereo aware type;
        // otherwise the call does nothing.
        if (ContinuousDoc instanceof cDefaultStereoAwareNumberDocumentContCDrv)
        {
            ((cDefaultStereoAwareNumberDocumentContCDrv)ContinuousDoc).SetContinuousControllerRangeAndValue(max, min, false, value);
        }
    }
    
}
