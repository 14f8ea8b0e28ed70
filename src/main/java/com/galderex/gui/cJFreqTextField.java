/*
 * Text field whose document is a cDefaultFreqDocumentContCDrv bound to a named network object with
 * a Min..Max range; the shorter constructor delegates using the default style.
 */
package com.galderex.gui;

import com.galderex.ahnet.cAHNet;
import com.galderex.debugerrortrace.iTraceManager;

public class cJFreqTextField extends cJTextFieldBase{
	
	public cJFreqTextField(cAHNet AHNet, String ObjectName, int Min, int Max, cFontManager FontManager
							,iTraceManager TraceManager)
	{
		this(AHNet, ObjectName, Min, Max, FontManager, cGUIRunTimeConst.DEFAULT_TEXT_FIELD_STYLE, TraceManager);
	}
		
	public cJFreqTextField(cAHNet AHNet, String ObjectName, int Min, int Max, cFontManager FontManager
								,cJTextFieldBase.eTextFieldStyle Style, iTraceManager TraceManager)
	{
		super("",0, Style, FontManager);
		
		// The document is created under the registry router's message poll lock, which the finally
		// releases even if construction throws.
		AHNet.GetRegistryRouter().MessagesPollLock();
        try{
        	setDocument(new cDefaultFreqDocumentContCDrv(AHNet, ObjectName, Min, Max, TraceManager));
        }
        finally{AHNet.GetRegistryRouter().MessagesPollUnLock();}
	}
}
