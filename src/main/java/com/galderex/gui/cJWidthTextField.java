/*
 * A text field whose content lives in a cDefaultWidthDocumentContCDrv document bound to the named
 * object with the given Min and Max. The constructor installs it while the registry router's
 * message poll lock is held, releasing the lock in finally.
 */
package com.galderex.gui;

import com.galderex.ahnet.cAHNet;
import com.galderex.debugerrortrace.iTraceManager;

@SuppressWarnings("serial")
public class cJWidthTextField extends cJTextFieldBase
{
	public cJWidthTextField(cAHNet AHNet, String ObjectName, int Min, int Max, cFontManager FontManager, iTraceManager TraceManager)
	{
		this(AHNet, ObjectName, Min, Max, FontManager, cGUIRunTimeConst.DEFAULT_TEXT_FIELD_STYLE, TraceManager);
	}
	
	public cJWidthTextField(cAHNet AHNet, String ObjectName, int Min, int Max, cFontManager FontManager, cJTextFieldBase.eTextFieldStyle Style, 
			iTraceManager TraceManager)
	{
		// Starts empty with 0 columns; the content then comes from the installed document.
		super("", 0, Style, FontManager);
		
		AHNet.GetRegistryRouter().MessagesPollLock();
		try
		{
			setDocument(new cDefaultWidthDocumentContCDrv(AHNet, ObjectName, Min, Max, TraceManager));
		}
		finally
		{
			AHNet.GetRegistryRouter().MessagesPollUnLock();
		}
	}
}
