/*
 * Lists the LCD backlight colour choices, each with a display name from toString and border and
 * background colours built from packed RGB ints, and maps a background Color back to its choice.
 */
package com.galderex.ilive;

import java.awt.Color;

public class cLCDBacklightColours
{
	public static enum eLCDBacklightColours
	{
		LCD_BACKLIGHT_OFF						( "Off", 0x00000000, 0x00000000 ),
		LCD_BACKLIGHT_RED						( "Red", 0x00ff0000, 0x00ff0000 ),
		LCD_BACKLIGHT_GREEN						( "Green", 0x0000ff00, 0x0000ff00 ),
		LCD_BACKLIGHT_YELLOW					( "Yellow", 0x00ffff80, 0x00ffff80 ),
		LCD_BACKLIGHT_BLUE						( "Blue", 0x000000ff, 0x000000ff ),
		LCD_BACKLIGHT_PURPLE					( "Purple", 0x00B646B9, 0x00B646B9 ),
		LCD_BACKLIGHT_LT_BLUE					( "Light Blue", 0x000080FF, 0x000080FF ),
		LCD_BACKLIGHT_WHITE						( "White", 0x00ffffff, 0x00ffffff ),
		LCD_BACKLIGHT_PASTEL_BLUE				( "Pastel Blue", 0x008588fa, 0x008588fa ),
		LCD_BACKLIGHT_PASTEL_PURPLE				( "Pastel Purple", 0x00B646B9, 0x00B646B9 ),
		LCD_BACKLIGHT_PASTEL_CYAN				( "Pastel Cyan", 0x0080ffff, 0x0080ffff );

		Color			mLCDBorderColor;
		Color			mLCDBackgroundColor;

		/**
		 * Color(int) reads only the low 24 RGB bits and gives an opaque colour; each constant
		 * passes one value for both border and background.
		 */
		private eLCDBacklightColours( String name, int BorderColor, int BackgndColor )
		{
			this.name = name;
			mLCDBorderColor = new Color( BorderColor );
			mLCDBackgroundColor = new Color( BackgndColor );
		}

		String	name;

	    public String toString()
	    {
	    	return name;
	    }

	    public Color GetLCDBorderColor()
	    {
	    	return mLCDBorderColor;
	    }

	    public Color GetLCDBackgroundColor()
	    {
	    	return mLCDBackgroundColor;
	    }


		/**
		 * Scans values() in declaration order, comparing by identity (==), so only the exact
		 * instance a constant holds matches; any other Color, or null, returns null.
		 */
		public static eLCDBacklightColours GetLCDBacklightColour( Color LCDBacklightColor )
		{
			for( int i = 0; i< eLCDBacklightColours.values().length; i++ )
			{
				if ( eLCDBacklightColours.values()[ i ].GetLCDBackgroundColor() == LCDBacklightColor )
					return eLCDBacklightColours.values()[ i ];
			}

			return null;
		}
	}
}
