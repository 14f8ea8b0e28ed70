/*
 * Holds format strings that name FX-unit network objects and window controls, and maps an FX unit
 * index to the name of its mixer and send mixer. Most strings carry a %02d slot for the FX number,
 * which String.format pads with zeros to at least two digits, and some add a %s or %d slot. The
 * two lookup methods share one layout: units come in pairs, with 0 and 1 on the plain name and
 * 2–3, 4–5 and 6–7 on numbered XFX names 02, 03 and 04. Any other index logs an error and falls
 * back to the plain name.
 */
package com.galderex.ilive.fxunits;

import com.galderex.common.cUtilityMethods;

public class cFXNetObjectNames
{
	/**
	 * Width 2 is a minimum, not a limit: formatting with 7 gives "FX Manager 07", while 123 gives
	 * "FX Manager 123".
	 */
	public static final String FXMANAGER_BASE_NAME = "FX Manager %02d";
	public static final String FX_UNIT_IO_MODE_MONITOR = "FX Unit IO Mode Monitor";
	/**
	 * Takes two numbers in order, so (1, 3) gives "FX 01 PEQ 03"; the intermediate form below adds
	 * " - Intermediate" to the same pattern.
	 */
	public static final String FXPEQ_BASE_NAME = "FX %02d PEQ %02d";
	public static final String FXPEQ_INTERMEDIATE_BASE_NAME = "FX %02d PEQ %02d - Intermediate";
	public static final String FX_DRV_WIN_OBJECT_NAME = "FX Win Object";
	public static final String FX_DRV_WIN_PARAMETER_CONTROL_BASE_NAME = "FX Win FX %02d Parameter Control %02d";
	/**
	 * Arguments must come as number then text; a String passed to the %02d slot makes
	 * String.format throw IllegalFormatConversionException.
	 */
	public static final String FX_DRV_WIN_DELAY_TRIM_BASE_NAME = "FX Win FX %02d Delay Trim %s";
	public static final String FX_TAP_METER_BASE_NAME = "FX Win FX %02d Tap Meter %s";
	public static final String FX_PHASER_LED_BASE_NAME = "FX Win FX %02d Phaser %s LED";
	public static final String FX_DRV_WIN_FX_CHANNEL_FADER = "FX %02d Send Fader";
	public static final String FX_DRV_WIN_FX_CHANNEL_METER = "FX %02d Send Meter %s";
	public static final String FX_DRV_WIN_FX_CHANNEL_MUTE = "FX %02d Send Mute";
	public static final String FX_DRV_WIN_FX_CHANNEL_PAFL = "FX %02d Send PAFL";
	public static final String FX_DRV_WIN_FX_CHANNEL_DIRECT_OUT_FADER = "FX %02d Send Direct Out Fader";
	public static final String FX_DRV_WIN_FX_CHANNEL_DIRECT_OUT_SOURCE = "FX Send Direct Out Source DBRMMPS"; // not FX number dependent
	/**
	 * Like the source name above, these two have no placeholder and stand as written;
	 * String.format ignores any extra arguments passed with them.
	 */
	public static final String FX_DRV_WIN_FX_CHANNEL_DIRECT_OUT_FOLLOW_FADER = "FX Send Direct Out Follow Fader";
	public static final String FX_DRV_WIN_FX_CHANNEL_DIRECT_OUT_FOLLOW_MUTE = "FX Send Direct Out Follow Mute";
	public static final String FX_DRV_WIN_RETURN_CHANNEL_FADER = "FX %02d Return Fader";
	public static final String FX_DRV_WIN_MINI_PRE_FADE_PRE_EQ_METER = "FX %02d Mini PreFadePreEQ Meter %s";
	public static final String FX_DRV_WIN_PRE_FADE_PRE_EQ_METER = "FX %02d PreFadePreEQ Meter %s";
	public static final String FX_DRV_WIN_PRE_FADE_POST_EQ_METER = "FX %02d PreFadePostEQ Meter %s";
	public static final String FX_DRV_WIN_INPUT_CHANNEL_METER = "FX %02d Input Channel Meter %s";
	public static final String FX_DRV_WIN_RETURN_CHANNEL_MUTE = "FX %02d Return Mute";
	public static final String FX_DRV_WIN_RETURN_CHANNEL_PAFL = "FX %02d Return PAFL";
	public static final String FX_DRV_WIN_RETURN_CHANNEL_PEQ = "FX %02d Return PEQ";
	public static final String FX_DRV_WIN_DYNAMIC_FX = "FX %02d Dynamic FX";
	public static final String FX_DRV_WIN_CURENT_MIX_SEND = "FX %02d Current Mix Send Level";
	public static final String FX_DRV_WIN_INSERT_IN = "FX %02d Insert In";
	public static final String FX_DRV_WIN_INSERT_SECOND_IN = "FX %02d Insert Second In";
	public static final String FX_DRV_WIN_INSERT_WET_DRY = "FX %02d Insert Wet Dry";
	public static final String FX_DRV_WIN_INSERT_INPUT_PAFL = "FX %02d Insert Input PAFL";
	public static final String FX_DRV_WIN_INSERT_OUTPUT_PAFL = "FX %02d Insert Output PAFL";
	public static final String FX_DRV_WIN_FX_INSERT_SEND_METER = "FX %02d Insert Send Meter %s";
	public static final String FX_DRV_WIN_FX_INSERT_RETURN_METER = "FX %02d Insert Return Meter %s";
	public static final String FX_LCD_CONTROL = "FX %02d LCD Control";
	public static final String FX_BACKPANEL_FX_PATCHING_TYPE_COMBO_NAME = "FX %02d Back FX Patching Type Combo";
	public static final String FX_BACKPANEL_INSERT_CHANNEL_TYPE_COMBO_NAME = "FX %02d Back Insert Channel Type Combo";
	public static final String FX_BACKPANEL_INSERT_LINKED_CHANNEL_NUMBER_TEXTFIELD_NAME = "FX %02d Back Insert Linked Chan No. TextField";
	public static final String FX_BACKPANEL_INSERT_DUAL_MONO_CHANNEL_NUMBER_TEXTFIELD_NAME = "FX %02d Back Insert Dual Mono Chan No. %s TextField";
	public static final String FX_BACKPANEL_SYSTEM_INPUT_CHANNEL_TYPE_COMBO_NAME = "FX %02d Back System Input Chan Type Combo";
	public static final String FX_BACKPANEL_SYSTEM_INPUT_CHANNEL_NUMBER_TEXTFIELD_NAME = "FX %02d Back System Input Chan No. TextField";
	public static final String FX_BACKPANEL_SYSTEM_FX_INPUT_TEXTFIELD_NAME = "FX %02d Back System FX Input TextField";
	public static final String FX_BACKPANEL_SYSTEM_FX_VIEW_OUTPUTS = "FX %02d Back System FX View Outputs";
	public static final String FX_BACKPANEL_MULTI_FX_MONO_STEREO_INPUT_SOURCE_TYPE_COMBO_NAME = "FX %02d Back FX MonSt Input Source Type Combo";
	public static final String FX_BACKPANEL_MULTI_FX_MONO_ONLY_INPUT_SOURCE_TYPE_COMBO_NAME = "FX %02d Back FX MonOly Input Source Type Combo";
	public static final String FX_BACKPANEL_MULTI_FX_INPUT_CHANNEL_NUMBER_TEXTFIELD_NAME = "FX %02d Back FX Input Chan No. TextField";
	public static final String FX_BACKPANEL_MULTI_FX_MONO_INPUT_CHANNEL_NUMBER_TEXTFIELD_NAME = "FX %02d Back FX Mono Input Chan No. TextField";
	public static final String FX_BACKPANEL_MULTI_FX_FX_UNIT_OUTPUT_TEXTFIELD_NAME = "FX %02d Back Multi FX FX Unit Output TextField";
	public static final String FX_BACKPANEL_MULTI_FX_OUTPUT_COMBO_NAME = "FX %02d Back FX Output Combo";
	public static final String FX_BACKPANEL_MULTI_FX_MONO_STEREO_OUTPUT_TYPE_COMBO_NAME = "FX %02d Back FX MonSt Output Type Combo";
	/**
	 * Takes number, text, number, so (2, "Gain", 5) gives "FX 02 Special Gain 05".
	 */
	public static final String FX_SPECIAL_PARAM_BASE_NAME = "FX %02d Special %s %02d";
	public static final String FX_SPECIAL_PARAM_INTERMEDIATE_BASE_NAME = "FX %02d Special %s %02d - Intermediate";
	/**
	 * Each of these begins with a space and has no placeholder, so appending one to a name gives a
	 * space-separated result.
	 */
	public static final String PEQ_IN_OUT_SWITCH_NAME = " PEQ In Out Switch";
	public static final String PEQ_FULL_RANGE_SWITCH_NAME = " PEQ Full Range Switch";
	public static final String PEQ_SCREEN_MODE_TOGGLE_SWITCH = " PEQ Screen Mode Toggle";
	public static final String PEQ_SELECT_SWITCH = " PEQ Select Switch";
	public static final String PEQ_LEFT_OUT_METER = " PEQ Left Out Meter";
	public static final String PEQ_RIGHT_OUT_METER = " PEQ Right Out Meter";
	public static final String PEQ_HIGH_SHELF_SWITCH = " PEQ High Shelf Switch";
	public static final String PEQ_LOW_SHELF_SWITCH = " PEQ Low Shelf Switch";
	/**
	 * Here the text slot comes first and the padded number last, so ("FX 01", 4) gives "FX 01
	 * Parametric EQ Gain TFT Edit Box 04".
	 */
	public static final String PEQ_GAIN_TFT_EDIT_BOX_BASE_NAME = "%s Parametric EQ Gain TFT Edit Box %02d";
	public static final String PEQ_FREQ_TFT_EDIT_BOX_BASE_NAME = "%s Parametric EQ Freq TFT Edit Box %02d";
	public static final String PEQ_WIDTH_TFT_EDIT_BOX_BASE_NAME = "%s Parametric EQ Width TFT Edit Box %02d";
	public static final String FX_DRV_WIN_DISPLAY_LIBRARIES = "FX Display Libraries";
	public static final String FX_DRV_WIN_LIBRARY_TYPE_LIST_NAME = "FX Type List";
	public static final String FX_DRV_WIN_LIBRARY_TYPE_LIST_VERTICAL_SCROLLBAR_NAME = "FX Type List Vertical Scroll Bar";
	public static final String FX_DRV_WIN_LIBRARY_LIST_NAME = "FX Library List";
	public static final String FX_DRV_WIN_LIBRARY_LIST_VERTICAL_SCROLLBAR_NAME = "FX Library List Vertical Scroll Bar";
	/**
	 * Plain %d does not pad, so index 2 gives "FX Type List 2", unlike the %02d names.
	 */
	public static final String ENUMERATED_FX_DRV_WIN_LIBRARY_TYPE_LIST_NAME = "FX Type List %d";
	public static final String ENUMERATED_FX_DRV_WIN_LIBRARY_TYPE_LIST_VERTICAL_SCROLLBAR_NAME = "FX Type List Vertical Scroll Bar %d";
	public static final String ENUMERATED_FX_DRV_WIN_LIBRARY_LIST_NAME = "FX Library List %d";
	public static final String ENUMERATED_FX_DRV_WIN_LIBRARY_LIST_VERTICAL_SCROLLBAR_NAME = "FX Library List Vertical Scroll Bar %d";
	public static final String PEQ_GRAPH_NET_OBJECT_NAME = "%s Parametric EQ Graph";
	/**
	 * Begins with the padded number and has no "FX" prefix, so 5 gives "05 Gated Reverb Display
	 * Predelay".
	 */
	public static final String GATED_REVERB_DISPLAY_PREDELAY = "%02d Gated Reverb Display Predelay";
	public static final String GATED_REVERB_DISPLAY_ATTACK =  "%02d Gated Reverb Display Attack";
	public static final String GATED_REVERB_DISPLAY_HOLD = "%02d Gated Reverb Display Hold";
	public static final String GATED_REVERB_DISPLAY_DECAY = "%02d Gated Reverb Display Decay";
	public static final String SPEAKER_MATRIX_LR_HPF_COMBO_NAME = "FX %02d Speaker Matrix LR HPF Combobox";
	public static final String SPEAKER_MATRIX_SUB_HPF_COMBO_NAME = "FX %02d Speaker Matrix Sub HPF Combobox";
	public static final String SPEAKER_MATRIX_SUB_LPF_COMBO_NAME = "FX %02d Speaker Matrix Sub LPF Combobox";
	public static final String SPEAKER_MATRIX_LR_HPF_TEXTFIELD_NAME = "FX %02d Speaker Matrix LR HPF Textfield";
	public static final String SPEAKER_MATRIX_SUB_HPF_TEXTFIELD_NAME = "FX %02d Speaker Matrix Sub HPF Textfield";
	public static final String SPEAKER_MATRIX_SUB_LPF_TEXTFIELD_NAME = "FX %02d Speaker Matrix Sub LPF Textfield";
	/**
	 * Takes two padded numbers, the FX unit first and then the output, so (1, 6) gives "FX 01
	 * Speaker Matrix Output 06 Delay".
	 */
	public static final String SPEAKER_MATRIX_OUTPUT_DElAY_NAME = "FX %02d Speaker Matrix Output %02d Delay";
	
	/**
	 * These four are private and are read only by the two lookup methods below, which fill the XFX
	 * bases with 2, 3 or 4 and never with 1.
	 */
	private static final String FX_MIXER_NAME = "FX Mixer";
	private static final String FX_SEND_MIXER_NAME = "FX Send Mixer";
	private static final String XFX_MIXER_BASE_NAME = "XFX Mixer %02d";
	private static final String XFX_SEND_MIXER_BASE_NAME = "XFX Send Mixer %02d";
	
	/**
	 * Returns the mixer name for an FX unit index: units 0 and 1 share "FX Mixer", and each higher
	 * pair shares an XFX Mixer name. Out-of-range input still yields a usable name, so this never
	 * returns the empty initial value.
	 */
	public static final String GetFXMixerNameByFXUnit(int FXUnit)
	{
		String FXMixerName = "";
		
		// For 2 to 7 the mixer number equals FXUnit / 2 + 1 in integer division: unit 5 gives 5 /
		// 2 = 2, plus 1 is 3, so the result is "XFX Mixer 03".
		switch(FXUnit)
		{
			case 0:
			case 1:
				FXMixerName = FX_MIXER_NAME;
				break;
				
			case 2:
			case 3:
				FXMixerName = String.format(XFX_MIXER_BASE_NAME, 2);
				break;

			case 4:
			case 5:
				FXMixerName = String.format(XFX_MIXER_BASE_NAME, 3);
				break;
				
			case 6:
			case 7:
				FXMixerName = String.format(XFX_MIXER_BASE_NAME, 4);
				break;
			
			// Catches negative indices and any index above 7. It writes the bad value to standard
			// error and calls the shared stack printer, then returns the plain mixer name, so the
			// caller carries on instead of failing.
			default:
				System.err.println("Error->ciDRLiveNetObjectNames::GetFXMixerNameByFXUnit(" + FXUnit + ") number out of range.");
				cUtilityMethods.PrintCurrentThreadStack(null, true);
				FXMixerName = FX_MIXER_NAME;
				break;
		}
		
		return FXMixerName;
	}
	
	/**
	 * Mirrors the mixer lookup with send mixer names, pairing units the same way, so a given
	 * unit's mixer and send mixer always share a number: unit 3 gives "XFX Mixer 02" and "XFX Send
	 * Mixer 02".
	 */
	public static final String GetFXSendMixerNameByFXUnit(int FXUnit)
	{
		String FXSendMixerName = "";
		
		// Each case group ends in a break, so no group falls through into the next; index 7 stops
		// at "XFX Send Mixer 04" and does not reach the default.
		switch (FXUnit)
		{
			case 0:
			case 1:
				FXSendMixerName = FX_SEND_MIXER_NAME;
				break;
				
			case 2:
			case 3:
				FXSendMixerName = String.format(XFX_SEND_MIXER_BASE_NAME, 2);
				break;

			case 4:
			case 5:
				FXSendMixerName = String.format(XFX_SEND_MIXER_BASE_NAME, 3);
				break;
				
			case 6:
			case 7:
				FXSendMixerName = String.format(XFX_SEND_MIXER_BASE_NAME, 4);
			break;
			
			// Same fallback as the mixer lookup: the bad index is logged with a stack print, and
			// the plain "FX Send Mixer" name is returned.
			default:
				System.err.println("Error->ciDRLiveNetObjectNames::GetFXSendMixerNameByFXUnit(" + FXUnit + ") number out of range.");
				cUtilityMethods.PrintCurrentThreadStack(null, true);
				FXSendMixerName = FX_SEND_MIXER_NAME;
				break;
		}
				
		return FXSendMixerName;
	}
}
