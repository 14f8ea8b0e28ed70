package com.galderex.gui;

import com.galderex.ahnet.cAHNet;
import com.galderex.debugerrortrace.iTraceManager;

/**
 * A text field whose document is a gain document bound to the named network object. The value
 * accessors cast the document, so it must not be replaced with a different document type.
 */
public class cJGainTextField extends cJTextFieldBase {

	/**
	 * cJGainTextField
	 * Text field for gain values.
	 * This constructor uses the default text field style.
	 * @param AHNet
	 * @param ObjectName
	 * @param Min
	 * @param Max
	 * @param FontManager
	 * @param TraceManager
	 */

	public cJGainTextField(cAHNet AHNet, String ObjectName, int Min, int Max, cFontManager FontManager, iTraceManager TraceManager) {
		this(AHNet, ObjectName, Min, Max, FontManager,
				cGUIRunTimeConst.DEFAULT_TEXT_FIELD_STYLE,
				TraceManager);
	}

	/**
	 * Text field constructor with a given style.
	 * @param AHNet
	 * @param ObjectName
	 * @param Min
	 * @param Max
	 * @param FontManager
	 * @param Style
	 * @param TraceManager
	 */
	public cJGainTextField(cAHNet AHNet, String ObjectName, int Min, int Max, cFontManager FontManager, eTextFieldStyle Style, iTraceManager TraceManager) {
		super("", 0, Style, FontManager);

		// The lock is held while the document is created and released in finally, as in the
		// gain-over-time field.
		AHNet.GetRegistryRouter().MessagesPollLock();
		try {

			setDocument(new cDefaultGainDocumentContCDrv(AHNet, ObjectName, Min, Max, TraceManager));

		}
		finally {
			AHNet.GetRegistryRouter().MessagesPollUnLock();
		}

	}

	/**
	 * Constructor with a level type and format specifier, using the default text field style.
	 * @param AHNet
	 * @param ObjectName
	 * @param Min
	 * @param Max
	 * @param LevelType
	 * @param FormatSpecifier
	 * @param FontManager
	 * @param TraceManager
	 */
	public cJGainTextField(cAHNet AHNet, String ObjectName, int Min, int Max, boolean LevelType, String FormatSpecifier, cFontManager FontManager,
			iTraceManager TraceManager) {
		this(AHNet, ObjectName, Min, Max, LevelType, FormatSpecifier, FontManager,
				cGUIRunTimeConst.DEFAULT_TEXT_FIELD_STYLE,
				TraceManager);
	}

	/**
	 * Constructor with a level type, format specifier and text field style.
	 * @param AHNet
	 * @param ObjectName
	 * @param Min
	 * @param Max
	 * @param LevelType
	 * @param FormatSpecifier
	 * @param FontManager
	 * @param Style
	 * @param TraceManager
	 */
	public cJGainTextField(cAHNet AHNet, String ObjectName, int Min, int Max, boolean LevelType, String FormatSpecifier, cFontManager FontManager,
			cJTextFieldBase.eTextFieldStyle Style, iTraceManager TraceManager) {
		super("", 0, Style, FontManager);

		AHNet.GetRegistryRouter().MessagesPollLock();
		try {

			setDocument(new cDefaultGainDocumentContCDrv(AHNet, ObjectName, Min, Max, LevelType, FormatSpecifier, TraceManager));

		}
		finally {
			AHNet.GetRegistryRouter().MessagesPollUnLock();
		}

	}

	/**
	 * Gets the current value held in this text field's document.
	 * @return
	 */
	public int GetValue() {
		// This throws ClassCastException if setDocument has been called with another document
		// type.
		return ((cDefaultGainDocumentContCDrv) getDocument()).GetValue();
	}

	/**
	 * Sets the value held in this text field's document.
	 * @param Val
	 */
	public void SetValue(int Val) {
		((cDefaultGainDocumentContCDrv) getDocument()).setValue(Val);
	}

	/**
	 * Passes the PAD adjusted state on to the document.
	 * @param PADAdjusted
	 */
	public void SetPADAdjusted(boolean PADAdjusted) {
		((cDefaultGainDocumentContCDrv) getDocument()).SetPADAdjusted(PADAdjusted);
	}

	/**
	 * Returns the switch object name held by the gain document.
	 */
	public String GetPADSwitchName() {
		return ((cDefaultGainDocumentContCDrv) getDocument()).GetSwitchObjectName();
	}
}
