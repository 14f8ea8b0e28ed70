/*
 * Text field whose content is a scaled-number document bound to the named network object and
 * created with the Min and Max range.
 */
package com.galderex.gui;

import com.galderex.ahnet.cAHNet;
import com.galderex.debugerrortrace.iTraceManager;

public class cJScaledNumberTextField extends cJTextFieldBase
{
	public cJScaledNumberTextField(cAHNet AHNet, String ObjectName, int Min, int Max, cFontManager FontManager, iTraceManager TraceManager)
	{
		super("", 0, FontManager);
		// The poll lock is held while the document is built, and the finally block always unlocks
		// it.
		AHNet.GetRegistryRouter().MessagesPollLock();
		try {
			// Set the Document
			setDocument(new cDefaultScaledNumberDocumentContCDrv(AHNet, ObjectName, Min, Max, TraceManager));
		} finally {
			// Unlock the Message Poll
			AHNet.GetRegistryRouter().MessagesPollUnLock();
		}
	}	
}
