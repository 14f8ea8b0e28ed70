/*
 * Builds a text field whose content is a cDefaultTimeDocumentContCDrv, made from the exponent
 * fraction, offset, Times1000 flag, object name and Min to Max range. The shorter constructor uses
 * the default text field style.
 */
package com.galderex.gui;

import com.galderex.ahnet.cAHNet;
import com.galderex.debugerrortrace.iTraceManager;

public class cJTimeTextField extends cJTextFieldBase {

    public cJTimeTextField(double ExponentFraction, int Offset, boolean Times1000,
            cAHNet AHNet, String ObjectName, int Min, int Max,
            cFontManager FontManager, iTraceManager TraceManager) {
        this(ExponentFraction, Offset, Times1000,
        AHNet, ObjectName, Min, Max, FontManager, cGUIRunTimeConst.DEFAULT_TEXT_FIELD_STYLE, TraceManager);
    }

    public cJTimeTextField(double ExponentFraction, int Offset, boolean Times1000,
            cAHNet AHNet, String ObjectName, int Min, int Max,
            cFontManager FontManager, eTextFieldStyle Style, iTraceManager TraceManager) {

        // The field starts empty with zero columns. The document is then replaced while the
        // registry router's poll lock is held, and finally releases the lock even if creating the
        // document throws.
        super("", 0, Style, FontManager);
        AHNet.GetRegistryRouter().MessagesPollLock();
        try{
            setDocument(new cDefaultTimeDocumentContCDrv(ExponentFraction, Offset, Times1000,
            AHNet, ObjectName, Min, Max, TraceManager));
        }
        finally{
            AHNet.GetRegistryRouter().MessagesPollUnLock();
        }
    }
}
