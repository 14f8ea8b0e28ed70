package com.galderex.gui;

import com.galderex.ahnet.cAHNet;
import com.galderex.debugerrortrace.iTraceManager;
import com.galderex.gui.cGUICompileTimeConst.eSwitchState;

import java.awt.Color;
import java.awt.Insets;

/**
 * LED-styled latching switch whose on and off colours are chosen from a fixed style list; the UI
 * delegate reads them through GetStateColor.
 */
@SuppressWarnings("serial")
public class cJLEDLatchingSwitch extends cJLatchingSwitch 
{
	//=========================================================================
	// A list of the possible colour combinations
	//=========================================================================
	public enum eLEDSwtichStyle { 
		DEFAULT_STYLE,				// If the style is not recognised it will revert to this style
		RED_SWITCH_RED_LED,
		GRAY_SWITCH_YELLOW_LED,
		GREY_SWITCH_GREEN_LED,
		BLACK_SWITCH_GREEN_LED,
		WHITE_SWITCH_RED_LED,
		WHITE_SWTICH_GREEN_LED,
		WHITE_SWITCH_ORANGE_LED,
		WHITE_SWITCH_BLUE_LED, }
	;//======================================================================
	
	//============================================
	// State colour for the switch when it is ON
	//============================================
	protected Color mSwitchOnColor = null;
	
	//=============================================
	// State colour for the switch when it is OFF
	//=============================================
	protected Color mSwitchOffColor = null;
	
	//=============================================
	// Identifies the UI for this widget
	//=============================================
	protected static final String uiClassID = "LEDLatchingSwitchUI";
	
	public cJLEDLatchingSwitch(cAHNet AHNet, String ObjectName, cButtonImages ButtonImages, boolean PressAct,
			eLEDSwtichStyle SwitchStyle, iTraceManager TraceManager)
	{
		this(AHNet, ObjectName, ButtonImages, PressAct, false, SwitchStyle, TraceManager);
	}
	
	public cJLEDLatchingSwitch(cAHNet AHNet, String ObjectName, cButtonImages ButtonImages, boolean PressAct, 
			boolean Inverted, eLEDSwtichStyle SwitchStyle, iTraceManager TraceManager)
	{
		this(AHNet, ObjectName, ButtonImages, PressAct, Inverted, SwitchStyle, null, TraceManager);
	}
	
	public cJLEDLatchingSwitch(cAHNet AHNet, String ObjectName, cButtonImages ButtonImages, boolean PressAct, 
			boolean Inverted, eLEDSwtichStyle SwitchStyle, iUserControl TFTControl, iTraceManager TraceManager)
	{
		super(AHNet, ObjectName, ButtonImages, PressAct, Inverted, TFTControl, TraceManager);
		// Margins, icon gap, border and focus ring are cleared so the drawn switch fills its whole
		// bounds.
		this.setMargin(new Insets(0,0,0,0));
		this.setIconTextGap(0);				
		this.setBorderPainted(false);
		this.setFocusPainted(false);
		
		// Runs after the super constructor, so the colours stay null while the base class is
		// building the model.
		SetLEDSwitchStyle(SwitchStyle);
	}

	@Override
	public String getUIClassID() {
		return uiClassID;
	}
	
	/**
	 * A null style throws NullPointerException at the switch. Any style without its own case falls
	 * to the white on, gray off default.
	 */
	public void SetLEDSwitchStyle(eLEDSwtichStyle SwitchStyle)
	{
		switch (SwitchStyle)
		{
			case RED_SWITCH_RED_LED:
			case WHITE_SWITCH_RED_LED:
			{
				//=========================
				// Assign the LED colours
				//=========================
				mSwitchOnColor = new Color(255, 0, 0);
				// Off colour is the on colour dimmed to about half intensity, 132 of 255 per lit
				// channel.
				mSwitchOffColor = new Color(132, 0, 0);
				
				break;
			}

			case GRAY_SWITCH_YELLOW_LED:
			{
				//=========================
				// Assign the LED colours
				//=========================
				mSwitchOnColor = new Color(255, 255, 0);
				mSwitchOffColor = new Color(132, 132, 0);
				
				break;
			}
			
			case GREY_SWITCH_GREEN_LED:
			case BLACK_SWITCH_GREEN_LED:
			case WHITE_SWTICH_GREEN_LED:
			{
				//=========================
				// Assign the LED colours
				//=========================
				mSwitchOnColor = new Color(0, 255, 0);
				mSwitchOffColor = new Color(0, 132, 0);
			
				break;
			}
			
			case WHITE_SWITCH_ORANGE_LED:
			{
				//=========================
				// Assign the LED colours
				//=========================
				mSwitchOnColor = Color.ORANGE;
				// Off colour is the orange darkened by the platform's standard darker step.
				mSwitchOffColor = Color.ORANGE.darker();
				
				break;
			}

			case WHITE_SWITCH_BLUE_LED:
			{
				//=========================
				// Assign the LED colours
				//=========================
				mSwitchOnColor = new Color(1, 63, 255);
				mSwitchOffColor = new Color(50, 44, 112);
				
				break;
			}
			default:
			{
				//=========================
				// Assign the LED colours
				//=========================
				mSwitchOnColor = Color.white;
				mSwitchOffColor = Color.gray;
			}
		}
	}
	
	/**
	 * Returns null for any state other than ON or OFF, so callers must handle null.
	 */
	public Color GetStateColor(eSwitchState State)
	{
		switch (State)
		{
			case ON:
			{
				return mSwitchOnColor;
			}
			case OFF:
			{
				return mSwitchOffColor;
			}
		}
		
		return null;
	}
}//Class
