/*
 * Holds the shared constants and lookups for RS485 control panels: branch identifiers, per-device
 * control counts and name formats, and the mapping from switch assignments to the LEDs that
 * display them. Each device type constant bundles the count constants and base name format
 * declared further down, and GetObjectName fills that format with a branch letter, a zero-padded
 * number and a prefix chosen by the unit's box type. LED resolution first checks the combo
 * PAFL/select switch types against the channel strip type, and otherwise uses an unmodifiable map
 * built once in a static block. A single default LED setting, initialised as a static LED switched
 * off, is shared by every user.
 */
package com.galderex.ilive;

import com.galderex.ahnet.cAHNetMessage;
import com.galderex.ilive.RS485.cSoftSwitchSetting;
import com.galderex.ilive.RS485.cSoftSwitchSetting.eSoftSwitchAssignType;
import com.galderex.ilive.RS485.cSoftTriLEDSetting;
import com.galderex.ilive.RS485.cSoftTriLEDSetting.eSoftTriLEDAssignType;
import com.galderex.ilive.RS485.cStaticTriLEDData;
import com.galderex.ilive.cMixConfigurationSettings.eChannelStripType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public class cRS485Defines
{
	public static final int MAX_NUMBER_OF_RS485_DEVICES = 40;

	public enum eBranchID
	{
		BRANCH_ROOT( "Root" ),
		BRANCH_A,
		BRANCH_B,
		BRANCH_C,
		BRANCH_D,
		BRANCH_E,
		BRANCH_F,
		BRANCH_G;

		public String mLabel;

		// Default label from the branch string definitions
		eBranchID( )
		{
			// Indexes BRANCHSTRINGS by ordinal, so that array must keep one entry per constant in
			// declaration order; for example BRANCH_C has ordinal 3 and gets "C". BRANCH_ROOT
			// takes the other constructor, so entry 0 is never read here.
			mLabel = BRANCHSTRINGS[ this.ordinal() ];
		}

		eBranchID( String Label )
		{
			mLabel = Label;
		}

		@Override
		public String toString( )
		{
			return mLabel;
		}

	}

	/**
	 * Positions must line up with eBranchID ordinals.
	 */
	public static final String[] BRANCHSTRINGS = { "", "A", "B", "C", "D", "E", "F", "G" };

	// Define RS485 device types by the primary number of controls that need UI representation
	public enum eRS485DeviceType
	{
		// Constructor has the BaseString, TypeTitle, NumberOfSwitches, NumberOfFaders, NumberOfTriLEDS, NumberOfRotaries, NumberLCDLines, XMLString
		RS485_DEVICE_PL3( RS485_WALL_PLATE_2_BASE_NAME, "PL-3", NUMBER_OF_WALLPLATE2_SWITCHES, NUMBER_OF_WALLPLATE2_FADERS, NUMBER_OF_WALLPLATE2_TRILEDS, NUMBER_OF_WALLPLATE2_ROTARIES, 0, "PL3" ),
		/**
		 * The count and name arguments are compile-time constants declared later in the outer
		 * class, so these forward references are inlined with their real values; they must stay
		 * static final with constant initialisers for that to hold.
		 */
		RS485_DEVICE_PL4( RS485_WALL_PLATE_1_BASE_NAME, "PL-4", NUMBER_OF_WALLPLATE1_SWITCHES, NUMBER_OF_WALLPLATE1_FADERS, NUMBER_OF_WALLPLATE1_TRILEDS, NUMBER_OF_WALLPLATE1_ROTARIES, 0, "PL4" ),
		RS485_DEVICE_PL6( RS485_FADER_PANEL_BASE_NAME, "PL-6", NUMBER_OF_FADER_PANEL_SWITCHES, NUMBER_OF_FADER_PANEL_FADERS, NUMBER_OF_FADER_PANEL_TRILEDS, NUMBER_OF_FADER_PANEL_ROTARIES, 0, "PL6" ),
		/**
		 * PL-7 has no switches, faders, LEDs or rotaries and is described only by its two LCD
		 * lines.
		 */
		RS485_DEVICE_PL7( RS485_PL7_LCD_BASE_NAME, "LCD", 0, 0, 0, 0, 2, "PL7" ),
		RS485_DEVICE_PL8( RS485_BREAKOUT_BOX_BASE_NAME, "PL-8", NUMBER_OF_PL8_SWITCHES, NUMBER_OF_PL8_FADERS, NUMBER_OF_PL8_TRILEDS, NUMBER_OF_PL8_ROTARIES, 0, "PL8" ),
		/**
		 * An empty base string makes GetObjectName return an empty name, because String.format
		 * ignores the extra arguments; the same applies to PL7RS, ANS and UNDEFINED.
		 */
		RS485_DEVICE_PL16( "", "", 0, 0, 0, 0, 0, "PL16" ),
		RS485_DEVICE_PL10( RS485_ROTARY_PANEL_BASE_NAME, "PL-10", NUMBER_OF_ROTARY_PANEL_SWITCHES, NUMBER_OF_ROTARY_PANEL_FADERS, NUMBER_OF_ROTARY_PANEL_TRILEDS, NUMBER_OF_ROTARY_PANEL_ROTARIES, 0, "PL10" ),
		RS485_DEVICE_PL11( RS485_PL11_BASE_NAME, "PL-11", NUMBER_OF_P11_SWITCHES, NUMBER_OF_P11_FADERS, NUMBER_OF_P11_TRILEDS, NUMBER_OF_P11_ROTARIES, 0, "PL11" ),
		RS485_DEVICE_PL7RS( "", "", 0, 0, 0, 0, 2, "PL7RS" ),
		RS485_DEVICE_ANS( "", "", 0, 0, 0, 0, 0, "" ),
		RS485_DEVICE_UNDEFINED( "", "", 0, 0, 0, 0, 0, "" ),
		/**
		 * Eight switches and eight LEDs with no base name or XML string.
		 */
		RS485_DEVICE_SURFACE_KEYS( "", "SoftKeys", 8, 0, 8, 0, 0, "" );

		// Member properties
		public String BaseString;
		public String TypeTitle;
		public int NumberOfSwitches;
		public int NumberOfFaders;
		public int NumberOfTriLEDS;
		public int NumberOfRotaries;
		public int NumberOfLCDLines;
		public String mXMLString;

		eRS485DeviceType( String Base, String Title, int NumSwitches, int NumFaders, int NumTriLEDS, int NumRotaries, int NumberLCDLines, String XMLString )
		{
			BaseString = Base;
			TypeTitle = Title;
			NumberOfSwitches = NumSwitches;
			NumberOfFaders = NumFaders;
			NumberOfTriLEDS = NumTriLEDS;
			NumberOfRotaries = NumRotaries;
			NumberOfLCDLines = NumberLCDLines;
			mXMLString = XMLString;
		}

		/**
		 * Unit and its box type must be non-null. The arguments fill the base format in order, as
		 * branch, two-digit number and then prefix; for example PL6 with branch "B", number 3 and
		 * a mix rack unit gives "PL-6 Fader Panel B03 Stagebox".
		 */
		public String GetObjectName(cUnitDiscoveryObjectBase Unit, String BranchString, int NumberInType )
		{
			String UnitPrefix = "";

			if (Unit.GetDRBoxType().IsMixRack())
			{
				UnitPrefix = "Stagebox";
			}
			else
			{
				UnitPrefix = "DLSurface";
			}

			return String.format( BaseString, BranchString, NumberInType, UnitPrefix );
		}

		/**
		 * Only PL6 and PL10 can report true, and only for switch numbers below 16. Both have 16
		 * switches, so indices 0 to 15 all have an LED; PL6 switch 15 gives true, while any PL4
		 * switch gives false.
		 */
		public static boolean GetSwitchHasLED( eRS485DeviceType Type, int SwitchNum )
		{
			boolean HasLED = false;

			switch ( Type )
			{
				case RS485_DEVICE_PL3:
					break;

				case RS485_DEVICE_PL4:
					break;

				case RS485_DEVICE_PL6:
					HasLED = SwitchNum < 16;
					break;

				case RS485_DEVICE_PL10:
					HasLED = SwitchNum < 16;
					break;

				default:
					break;
			}

			return HasLED;
		}

		public String GetXMLString( )
		{
			return mXMLString;
		}
	}
	/**
	 * The list order is the order given here. PL7, PL16 and PL7RS are left out, although the
	 * naming set below includes PL7 and PL16.
	 */
	public static final ArrayList<eRS485DeviceType> SUPPORTED_PL_DEVICES = new ArrayList<eRS485DeviceType>( Arrays.asList( eRS485DeviceType.RS485_DEVICE_PL3,
																																															eRS485DeviceType.RS485_DEVICE_PL4,
																																															eRS485DeviceType.RS485_DEVICE_PL6,
																																															eRS485DeviceType.RS485_DEVICE_PL8,
																																															eRS485DeviceType.RS485_DEVICE_PL10,
																																															eRS485DeviceType.RS485_DEVICE_PL11 ) );

	public static EnumSet<eRS485DeviceType> RS485_NAMING_ENABLED_DEVICE_TYPES =
			EnumSet.of( eRS485DeviceType.RS485_DEVICE_PL3, eRS485DeviceType.RS485_DEVICE_PL4, eRS485DeviceType.RS485_DEVICE_PL6,
									eRS485DeviceType.RS485_DEVICE_PL7, eRS485DeviceType.RS485_DEVICE_PL8, eRS485DeviceType.RS485_DEVICE_PL10,
									eRS485DeviceType.RS485_DEVICE_PL11, eRS485DeviceType.RS485_DEVICE_PL16 );

	/**
	 * Only the PL-8 plus LED pairing is special-cased, so every other pairing returns the control
	 * type's description, such as "Switch" or "Fader".
	 */
	public static String GetNameForControlByDevice( eSoftControlType ContType, eRS485DeviceType DevType, int ContNum )
	{
		String Text = "";

		// PL-8 LEDs are tally outputs, everything else uses the control type description
		if ( DevType == eRS485DeviceType.RS485_DEVICE_PL8 && ContType == eSoftControlType.SOFT_TRILED )
		{
			Text = "Tally Output";
		}
		else
		{
			Text = ContType.toString( );
		}

		return Text;
	}

	/**
	 * PL4 switches 0 and 1 are named Up and Down, and later switches count from 1, so switch 2
	 * gives "1" and switch 15 gives "14". Every other device and control uses one-based numbering,
	 * so control 0 gives "1".
	 */
	public static String GetTextForControlByDevice( eRS485DeviceType DeviceType, eSoftControlType ControlType, int ControlNum )
	{
		String returnString = "";

		if ( DeviceType == eRS485DeviceType.RS485_DEVICE_PL4 && ControlType == eSoftControlType.SOFT_SWITCH )
		{
			if ( ControlNum == 0 )
			{
				returnString = "Up";
			}
			else if ( ControlNum == 1 )
			{
				returnString = "Down";
			}
			else
			{
				returnString = Integer.toString( ControlNum - 1 );
			}
		}
		else
		{
			returnString = Integer.toString( ControlNum + 1 );
		}

		return returnString;
	}

	/**
	 * Keyed by the switch type's toString rather than the enum itself, so lookups must also use
	 * toString, and two switch types sharing a description would share one entry.
	 */
	private static final Map<String, eSoftTriLEDAssignType> mSwitchLEDMap;

	static
	{
		Map<String, eSoftTriLEDAssignType> aMap = new HashMap<String, eSoftTriLEDAssignType>( );

		aMap.put( eSoftSwitchAssignType.DCA_MUTE_TOGGLE.toString( ), eSoftTriLEDAssignType.DCA_MUTE_DISPLAY );
		aMap.put( eSoftSwitchAssignType.DCA_PAFL_TOGGLE.toString( ), eSoftTriLEDAssignType.DCA_PAFL_DISPLAY );
		aMap.put( eSoftSwitchAssignType.IP_MUTE_TOGGLE.toString( ), eSoftTriLEDAssignType.IP_MUTE_DISPLAY );
		aMap.put( eSoftSwitchAssignType.IP_PAFL_TOGGLE.toString( ), eSoftTriLEDAssignType.IP_PAFL_DISPLAY );
		aMap.put( eSoftSwitchAssignType.IP_SELECT.toString( ), eSoftTriLEDAssignType.IP_CHANNEL_SELECT_DISPLAY );
		aMap.put( eSoftSwitchAssignType.MIX_MUTE_TOGGLE.toString( ), eSoftTriLEDAssignType.MIX_MUTE_DISPLAY );
		aMap.put( eSoftSwitchAssignType.MIX_PAFL_TOGGLE.toString( ), eSoftTriLEDAssignType.MIX_PAFL_DISPLAY );
		aMap.put( eSoftSwitchAssignType.MIX_SELECT.toString( ), eSoftTriLEDAssignType.MIX_CHANNEL_SELECT_DISPLAY );
		aMap.put( eSoftSwitchAssignType.FX_RETURN_MUTE_TOGGLE.toString( ), eSoftTriLEDAssignType.FX_RETURN_MUTE_DISPLAY );
		aMap.put( eSoftSwitchAssignType.FX_RETURN_PAFL_TOGGLE.toString( ), eSoftTriLEDAssignType.FX_RETURN_PAFL_DISPLAY );
		aMap.put( eSoftSwitchAssignType.FX_RETURN_SELECT.toString( ), eSoftTriLEDAssignType.FX_RETURN_CHANNEL_SELECT_DISPLAY );
		aMap.put( eSoftSwitchAssignType.TALKBACK.toString( ), eSoftTriLEDAssignType.TALKBACK_ASSIGNED_DISPLAY );
		aMap.put( eSoftSwitchAssignType.MIX_ASSIGN_SELECT.toString( ), eSoftTriLEDAssignType.MIX_ASSIGN_DISPLAY );
		aMap.put( eSoftSwitchAssignType.TAP_TEMPO.toString( ), eSoftTriLEDAssignType.TEMPO_DISPLAY );

		// Wrapping the map makes any later put throw UnsupportedOperationException, so the entries
		// are fixed once this block has run.
		mSwitchLEDMap = Collections.unmodifiableMap( aMap );
	}

	// Returns a LED Assignment from mSwitchLEDMap, but handles combo PAFL/Select case
	// Parameter: Mix type used to differentiate combo PAFL/Select
	public static eSoftTriLEDAssignType GetLEDForSwitchType( eSoftSwitchAssignType SwitchType, cMixConfigurationSettings.eChannelStripType ChannelType )
	{
		String Append = "";

		switch ( SwitchType )
		{
			case COMBO_PAFL_SURFACE_SELECT:
			case COMBO_PAFL_SCENE_SURFACE_SELECT:
				if ( ChannelType.IsMixesChannelType( ) )
				{
					return eSoftTriLEDAssignType.MIX_PAFL_DISPLAY;
				}
				else if ( ChannelType == eChannelStripType.INPUT_CHANNEL )
				{
					return eSoftTriLEDAssignType.IP_PAFL_DISPLAY;
				}
				else if ( ChannelType == eChannelStripType.FX_RETURN_CHANNEL )
				{
					return eSoftTriLEDAssignType.FX_RETURN_PAFL_DISPLAY;
				}
				else
				{
					return eSoftTriLEDAssignType.DCA_PAFL_DISPLAY;
				}

			default:
				// Returns null for any switch type not put into the map above, so callers must
				// handle a missing LED assignment.
				return mSwitchLEDMap.get( SwitchType.toString( ) );
		}
	}

	/**
	 * A single shared instance whose fields are set by the static block below, which runs after
	 * this initializer because it follows it in the source.
	 */
	public static final cSoftTriLEDSetting mDefaultLEDSetting = new cSoftTriLEDSetting( );
	static
	{
		mDefaultLEDSetting.mSoftTriLEDAssignmentType = eSoftTriLEDAssignType.STATIC_LED;
		// The control data has to be assigned before the cast on the next statement, which relies
		// on it being a cStaticTriLEDData.
		mDefaultLEDSetting.mSoftTriLEDControlData = new cStaticTriLEDData( );

		( (cStaticTriLEDData)mDefaultLEDSetting.mSoftTriLEDControlData ).mColour = cStaticTriLEDData.eLEDColour.LED_OFF;
	}

	// Max. Allowed of each control per device.
	// PL-6 the fader panel.
	public static final int NUMBER_OF_FADER_PANEL_SWITCHES = 16;
	public static final int NUMBER_OF_FADER_PANEL_FADERS = 8;
	public static final int NUMBER_OF_FADER_PANEL_TRILEDS = 24;
	public static final int NUMBER_OF_FADER_PANEL_ROTARIES = 0;

	// PL-4 Wallplate
	public static final int NUMBER_OF_WALLPLATE1_HARDWARE_SWITCHES = 2;
	public static final int NUMBER_OF_WALLPLATE1_IR_SWITCHES = 14;
	/**
	 * Works out to 2 + 14 = 16 switches, the same count GetTextForControlByDevice labels as Up,
	 * Down and then 1 to 14.
	 */
	public static final int NUMBER_OF_WALLPLATE1_SWITCHES = NUMBER_OF_WALLPLATE1_HARDWARE_SWITCHES + NUMBER_OF_WALLPLATE1_IR_SWITCHES;
	public static final int NUMBER_OF_WALLPLATE1_FADERS = 0;
	public static final int	NUMBER_OF_WALLPLATE1_TRILEDS = 4;
	public static final int NUMBER_OF_WALLPLATE1_ROTARIES = 1;
	public static final int NUMBER_OF_WALLPLATE1_LEDBAR = 1;
	public static final int NUMBER_OF_LED_BAR_LEDS = 8; 

	// PL-3 Wallplate
	public static final int NUMBER_OF_WALLPLATE2_SWITCHES = 4;
	public static final int NUMBER_OF_WALLPLATE2_FADERS = 0;
	public static final int NUMBER_OF_WALLPLATE2_TRILEDS = 4;
	public static final int NUMBER_OF_WALLPLATE2_ROTARIES = 0;

	// Rotary Panel PL-10
	public static final int NUMBER_OF_ROTARY_PANEL_SWITCHES = 16;
	public static final int NUMBER_OF_ROTARY_PANEL_FADERS = 0;
	public static final int NUMBER_OF_ROTARY_PANEL_TRILEDS = 24;
	public static final int NUMBER_OF_ROTARY_PANEL_ROTARIES = 8;

	// PL-8 Breakout Box Panel
	public static final int NUMBER_OF_PL8_SWITCHES = 4;
	public static final int NUMBER_OF_PL8_FADERS = 0;
	/**
	 * Tied to the switch count, giving four LEDs.
	 */
	public static final int NUMBER_OF_PL8_TRILEDS = NUMBER_OF_PL8_SWITCHES;
	public static final int NUMBER_OF_PL8_ROTARIES = 0;

	// PL-11 IR Receiver Panel
	public static final int NUMBER_OF_P11_HARDWARE_SWITCHES = 0;
	public static final int NUMBER_OF_P11_IR_SWITCHES = 14;
	/**
	 * Works out to 0 + 14 = 14 switches.
	 */
	public static final int NUMBER_OF_P11_SWITCHES = NUMBER_OF_P11_HARDWARE_SWITCHES + NUMBER_OF_P11_IR_SWITCHES;
	public static final int NUMBER_OF_P11_FADERS = 0;
	public static final int NUMBER_OF_P11_TRILEDS = 0;
	public static final int NUMBER_OF_P11_ROTARIES = 0;

	// Default base name format strings per device
	public static final String RS485_FADER_PANEL_BASE_NAME = "PL-6 Fader Panel %s%02d %s";
	public static final String RS485_WALL_PLATE_1_BASE_NAME = "PL-4 Wallplate %s%02d %s";
	public static final String RS485_WALL_PLATE_2_BASE_NAME = "PL-3 Wallplate %s%02d %s";
	public static final String RS485_PL7_LCD_BASE_NAME = "PL-7 LCD %s%02d %s";
	public static final String RS485_PL7RS_LCD_BASE_NAME_1 = "PL-7RS LCD1 %s%02d %s";
	public static final String RS485_PL7RS_LCD_BASE_NAME_2 = "PL-7RS LCD2 %s%02d %s";
	public static final String RS485_BREAKOUT_BOX_BASE_NAME = "PL-8 Breakout Box %s%02d %s";
	public static final String RS485_MOTOR_FADER_BASE_NAME = "PL-16 Motor Fader %s%02d %s";
	public static final String RS485_ROTARY_PANEL_BASE_NAME = "PL-10 Rotary Panel %s%02d %s";
	public static final String RS485_PL11_BASE_NAME = "PL-11 IR-Receiver %s%02d %s";

	public enum eSoftControlType
	{
		/**
		 * The description returned by toString is the text GetNameForControlByDevice shows for
		 * most controls.
		 */
		SOFT_SWITCH( "Switch" ), SOFT_FADER( "Fader" ), SOFT_TRILED( "LED" ), SOFT_ROTARY( "Rotary" ), SOFT_LCD_TEXT("LCD Text"), NO_CONTROL( "No Controls" );

		String Description;

		eSoftControlType( String Desc )
		{
			Description = Desc;
		}

		@Override
		public String toString( )
		{
			return Description;
		}
	}

	public enum eLCDDisplayType
	{
		LCD_NO_DISPLAY, LCD_USER_TEXT, LCD_UNIT_NAME, LCD_TIME, LCD_PATCH_NAME
	}

	/**
	 * Contract for control data that is written into and read back from a cAHNetMessage, compared
	 * through EqualTo rather than equals, and checked with IsValid.
	 */
	public interface iSoftControlData
	{
		void FillInMessageData( cAHNetMessage message );

		void ReadMessageData( cAHNetMessage message );

		boolean EqualTo( iSoftControlData other );

		boolean IsValid( );
	}
}
