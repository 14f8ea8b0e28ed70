/*
 * Text field whose document is a time-value document bound to the named object with a minimum and
 * maximum, built while the registry router's message poll lock is held.
 */
package com.galderex.gui;

import com.galderex.ahnet.cAHNet;
import com.galderex.debugerrortrace.iTraceManager;

public class cJAHTimeTextField extends cJTextFieldBase{
	public cJAHTimeTextField(cAHNet AHNet, String ObjectName, int Min, int Max, cFontManager FontManager, iTraceManager TraceManager) {
		super("", 0, FontManager);
		//Hold the registry message poll lock while the document is created
		AHNet.GetRegistryRouter().MessagesPollLock();	
		try{
			setDocument(new cAHTimeDocumentContCDrv(AHNet, ObjectName, Min, Max, TraceManager));
		}finally{
			AHNet.GetRegistryRouter().MessagesPollUnLock();		
		}
	}
}
