/*
 * Shared look for popup message panels: the inner panel colour plus the bold label styles for
 * title and message text.
 */
package com.galderex.ilive.popupmessage;

import com.galderex.gui.cJLabel;

import java.awt.Color;

public class cMessageIdentity
{
	// Panel colour
	public static final Color POPUP_PANEL_INNER_COLOR = new Color(81, 90, 93);	
	
	// Labels
	public static final cJLabel.eLabelStyle LABEL_WHITE_MESSAGE_PANEL_TITLE_STYLE = 		
			cJLabel.eLabelStyle.SWISSC_BOLD_16_C_230_230_230;	
	public static final cJLabel.eLabelStyle LABEL_WHITE_MESSAGE_PANEL_MESSAGE_STYLE = 		
			cJLabel.eLabelStyle.SWISSC_BOLD_14_C_230_230_230;	
}
