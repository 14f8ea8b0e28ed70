package com.galderex.ilive.fxunits;

import com.galderex.common.cUtilityMethods;
import com.galderex.fxprogramtypes.cIFXDSPProgTypeDefines;
import com.galderex.fxprogramtypes.cProgramType;
import com.galderex.gui.cJPanelImageBackground;
import com.galderex.gui.iConstrainedRangeModel;
import com.galderex.ilive.cWindowBase;
import com.galderex.ilive.iLiveManager;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * The digital delay FX panel holds ten controls. A link switch enables or disables the right delay
 * field.
 */
public class cDigitalDelayControlUnit extends cFXControlUnitBase
{
	//Constructor
	public cDigitalDelayControlUnit(cWindowBase Parent, int Unit, iFXCRMContCDrv[] ParameterControls, cIFXDSPProgTypeDefines.eIFXDSPProgType CurrentIFXDSPProgType, String CurrentProgramName, String CurrentFXEngineName, iLiveManager LiveManager)
	{
		super(Parent, cProgramType.eFXUnitType.DIGITAL_DELAY, Unit, ParameterControls, CurrentIFXDSPProgType, CurrentProgramName, CurrentFXEngineName, LiveManager);

		// Components must exist before layout, which both adds them to the background and
		// dereferences them.
		CreateDigitalDelayFXUnitBackground();
		CreateDigitalDelayFXUnitBackgroundComponents();
		LayoutDigitalDelayFXUnitBackground();
	}

	//Public Method Overrides cFXControlUnitBase
	public Icon GetiFXUnitButtonLogoOff()
	{
		return(cFXImages.GetDigitalDelayFXUnitLabelTextOff(mTraceManager));
	}
	public Icon GetiFXUnitButtonLogoOn()
	{
		return(cFXImages.GetDigitalDelayFXUnitLabelTextOn(mTraceManager));
	}

	//Private Methods
	private void CreateDigitalDelayFXUnitBackground()
	{
		//Use the NULL Layout Manager to place the Background and have the background manage all it's components.
		//The layout manager can be added when needed but most likely one will not be needed.
		//Create the Background with no Drag and Drop.
		mFXUnitBackground = new cJPanelImageBackground(null, cFXImages.GetDigitalDelayFXUnitBackground(mTraceManager), cFXIdentity.DEFAULT_BACKGROUND_COLOR, null, 0, 0);
		// The background uses a null layout, so every child needs explicit setBounds in
		// LayoutDigitalDelayFXUnitBackground.
		add(mFXUnitBackground);
	}
	private void CreateDigitalDelayFXUnitBackgroundComponents()
	{
		//Create all the background components.
		mDigitalDelayLCDTextField = new cFXLCDTextField(cFXIdentity.TEXT_FIELD_DIGITAL_DELAY_LCD_TEXT_STYLE);
		mDigitalDelayFXEngineLabel = new cFXEngineLabel(cFXIdentity.TEXT_FIELD_DIGITAL_DELAY_ENGINE_TEXT_STYLE);

		//Create array of all FXControls iFXControl[]
		int TFTControlCounter = 0;
		// The array is created with ten slots: 4 top pots, 1 scatter switch, 1 delay field, 1 link
		// switch, 1 right delay field and 2 bottom pots. The indices below must fill exactly 0 to
		// 9.
		if(mDigitalDelayFXControls != null)
		{
			//First add the Twist Controls to the Control Array
			//Four Affine Pot Controls Need to be Updated to application specific values.
			for(int i=0; i < NUMBER_OF_TOP_ROW_POTS; i++)
			{
				// The loop counter is both the slot in mDigitalDelayFXControls and the index into
				// mParameterControls and DEF.mParameters. Each control must stay at its
				// parameter's index, so reordering these blocks remaps which parameter each widget
				// drives.
				mDigitalDelayFXControls[TFTControlCounter] = new cFXParamAffinePotTFTControl(mParameterControls[TFTControlCounter], mCurrentIFXDSPProgType.DEF.mParameters[TFTControlCounter].mParameterType, mCurrentIFXDSPProgType.DEF.mParameters[TFTControlCounter].mParameterConstness, TFTControlCounter, cFXImages.GetDigitalDelayTFTControlAffinePot(mTraceManager), cFXIdentity.LABEL_DIGITAL_DELAY_TFT_CONTROL_LABEL_TEXT_STYLE, false);
				TFTControlCounter++;
			}

			//Second add the scatter parameter to the array
			//One Latching Switch Controls need to be updated to application specific values.
			mDigitalDelayFXControls[TFTControlCounter] = new cFXParamLatchingSwitchTFTControl(mParameterControls[TFTControlCounter], mCurrentIFXDSPProgType.DEF.mParameters[TFTControlCounter].mParameterType, mCurrentIFXDSPProgType.DEF.mParameters[TFTControlCounter].mParameterConstness, TFTControlCounter, cFXImages.GetDigitalDelayScatterSwitchTFTControlOn(mTraceManager), cFXImages.GetDigitalDelayScatterSwitchTFTControlOff(mTraceManager), null, "", cFXIdentity.LABEL_DIGITAL_DELAY_TFT_CONTROL_LABEL_TEXT_STYLE, cFXIdentity.LABEL_DIGITAL_DELAY_TFT_CONTROL_LABEL_TEXT_STYLE, false);
			TFTControlCounter++;

			//Third add the delay parameter to the control array
			//One Text Field Control need to be updated to application specific values.
			mDigitalDelayFXControls[TFTControlCounter] = new cFXParamTextFieldTFTControl(mParameterControls[TFTControlCounter], mCurrentIFXDSPProgType.DEF.mParameters[TFTControlCounter].mParameterType, mCurrentIFXDSPProgType.DEF.mParameters[TFTControlCounter].mParameterConstness, TFTControlCounter, cFXImages.GetDigitalDelayTextFieldTFTControl(mTraceManager), cFXImages.GetDigitalDelayTextFieldTFTControlActive(mTraceManager), cFXImages.GetDigitalDelayTextFieldTFTControlDisabled(mTraceManager), cFXIdentity.LABEL_DIGITAL_DELAY_TFT_CONTROL_VALUE_TEXT_STYLE, cFXIdentity.LABEL_DIGITAL_DELAY_TFT_CONTROL_VALUE_UNITS_TEXT_STYLE, cFXIdentity.LABEL_DIGITAL_DELAY_TFT_CONTROL_LABEL_TEXT_STYLE, false);
			TFTControlCounter++;

			//Fourth add the link parameter to the control array
			//Grab the switch here so we can add a change listener and enable or disable the second Delay based on theis link switch state.
			//Latching Switch is updated to application specific values.
			mLinkSwitch = new cFXParamLatchingSwitchTFTControl(mParameterControls[TFTControlCounter], mCurrentIFXDSPProgType.DEF.mParameters[TFTControlCounter].mParameterType, mCurrentIFXDSPProgType.DEF.mParameters[TFTControlCounter].mParameterConstness, TFTControlCounter, cFXImages.GetDigitalDelayLinkSwitchTFTControlOn(mTraceManager), cFXImages.GetDigitalDelayLinkSwitchTFTControlOff(mTraceManager), null, "", cFXIdentity.LABEL_DIGITAL_DELAY_TFT_CONTROL_LABEL_TEXT_STYLE, cFXIdentity.LABEL_DIGITAL_DELAY_TFT_CONTROL_LABEL_TEXT_STYLE, false);
			mDigitalDelayFXControls[TFTControlCounter] = mLinkSwitch;
			// The listener goes on the parameter's model, not on the widget, so the right delay
			// follows link changes from any source.
			mParameterControls[TFTControlCounter].addChangeListener(mLinkSwitchListener);
			TFTControlCounter++;

			//Fifth add the right delay parameter to the control array
			//One Text Field Control need to be updated to application specific values.
			mDelayRightTextField = new cFXParamTextFieldTFTControl(mParameterControls[TFTControlCounter], mCurrentIFXDSPProgType.DEF.mParameters[TFTControlCounter].mParameterType, mCurrentIFXDSPProgType.DEF.mParameters[TFTControlCounter].mParameterConstness, TFTControlCounter, cFXImages.GetDigitalDelayTextFieldTFTControl(mTraceManager), cFXImages.GetDigitalDelayTextFieldTFTControlActive(mTraceManager), cFXImages.GetDigitalDelayTextFieldTFTControlDisabled(mTraceManager), cFXIdentity.LABEL_DIGITAL_DELAY_TFT_CONTROL_VALUE_TEXT_STYLE, cFXIdentity.LABEL_DIGITAL_DELAY_TFT_CONTROL_VALUE_UNITS_TEXT_STYLE, cFXIdentity.LABEL_DIGITAL_DELAY_TFT_CONTROL_LABEL_TEXT_STYLE, false);
			mDigitalDelayFXControls[TFTControlCounter] = mDelayRightTextField;

			//Set initial working of the second Delay.
			if(mLinkSwitch.GetAudioDriver().ReadControllerValue() == cProgramType.TO_OFFSET(1))
				mDelayRightTextField.SetEnabled(false);
			TFTControlCounter++;
			
			//Lastly add the bottom row of Twist Controls to the Control Array
			//Two Affine Pot Controls Need to be Updated to application specific values.
			for(int i=0; i < NUMBER_OF_BOTTOM_ROW_POTS; i++)
			{
				mDigitalDelayFXControls[TFTControlCounter] = new cFXParamAffinePotTFTControl(mParameterControls[TFTControlCounter], mCurrentIFXDSPProgType.DEF.mParameters[TFTControlCounter].mParameterType, mCurrentIFXDSPProgType.DEF.mParameters[TFTControlCounter].mParameterConstness, TFTControlCounter, cFXImages.GetDigitalDelayTFTControlAffinePot(mTraceManager), cFXIdentity.LABEL_DIGITAL_DELAY_TFT_CONTROL_LABEL_TEXT_STYLE, false);
				TFTControlCounter++;
			}
		}
	}
	/**
	 * Controls are placed in array order: slots 0-3 on the top row, then 4-7 (scatter, delay,
	 * link, right delay) in the middle, then 8-9 as bottom pots. The order must match
	 * CreateDigitalDelayFXUnitBackgroundComponents.
	 */
	private void LayoutDigitalDelayFXUnitBackground()
	{
		//Basicaly this method just places all the components in the proper locations.

		//Place the LCD Text Field on top of the background.
		mDigitalDelayLCDTextField.setBounds(263, 74, 263, 44);
		mFXUnitBackground.add(mDigitalDelayLCDTextField);

		//Place the Engine Label on the background.
		mDigitalDelayFXEngineLabel.setBounds(15, 143, 273, 51);
		mFXUnitBackground.add(mDigitalDelayFXEngineLabel);

		int xPos = 72;
		final int TopRowHGap = 388;
		final int PotSpacing = 104;
		final int EditBoxSpacing = 80;
		int ControlNumber = 0;
		//Place the four Twist Controls on the top row
		((JComponent)mDigitalDelayFXControls[ControlNumber]).setBounds(xPos, 70, 50, 50);
		mFXUnitBackground.add((JComponent)mDigitalDelayFXControls[ControlNumber++]);

		xPos += PotSpacing;

		((JComponent)mDigitalDelayFXControls[ControlNumber]).setBounds(xPos, 70, 50, 50);
		mFXUnitBackground.add((JComponent)mDigitalDelayFXControls[ControlNumber++]);

		// The wide gap splits the top row into pairs. The x positions are 72, 176, 564 and 668.
		xPos += TopRowHGap;

		((JComponent)mDigitalDelayFXControls[ControlNumber]).setBounds(xPos, 70, 50, 50);
		mFXUnitBackground.add((JComponent)mDigitalDelayFXControls[ControlNumber++]);

		xPos += PotSpacing;

		((JComponent)mDigitalDelayFXControls[ControlNumber]).setBounds(xPos, 70, 50, 50);
		mFXUnitBackground.add((JComponent)mDigitalDelayFXControls[ControlNumber++]);

		// Slot 4 is the scatter switch. It sits at y 205, while the text fields in slots 5 and 7
		// sit at y 202.
		xPos = 95;
		//Place Centered on the Button Pot
		((JComponent)mDigitalDelayFXControls[ControlNumber]).setBounds(xPos, 205, 112, 75);
		mFXUnitBackground.add((JComponent)mDigitalDelayFXControls[ControlNumber++]);

		xPos += EditBoxSpacing;

		// The absolute x replaces the value just computed. Slots 5, 6 and 7 land at 259, 339 and
		// 419.
		xPos = 259;
		//Place Centered on the Button Pot
		((JComponent)mDigitalDelayFXControls[ControlNumber]).setBounds(xPos, 202, 112, 75);
		mFXUnitBackground.add((JComponent)mDigitalDelayFXControls[ControlNumber++]);

		xPos += EditBoxSpacing;

		//Place Centered on the Button Pot
		((JComponent)mDigitalDelayFXControls[ControlNumber]).setBounds(xPos, 205, 112, 75);
		mFXUnitBackground.add((JComponent)mDigitalDelayFXControls[ControlNumber++]);

		xPos += EditBoxSpacing;

		//Place Centered on the Button Pot
		((JComponent)mDigitalDelayFXControls[ControlNumber]).setBounds(xPos, 202, 112, 75);
		mFXUnitBackground.add((JComponent)mDigitalDelayFXControls[ControlNumber++]);

		// The bottom pots reuse the x positions of the top row's right pair (564 and 668) at y
		// 185.
		xPos = 564;
		for(int i=0; i < NUMBER_OF_BOTTOM_ROW_POTS; i++)
		{
			((JComponent)mDigitalDelayFXControls[ControlNumber]).setBounds(xPos, 185, 50, 50);
			mFXUnitBackground.add((JComponent)mDigitalDelayFXControls[ControlNumber++]);

			xPos += PotSpacing;
		}
	}

	//Extentions
	public void Destruct()
	{
		if(mDigitalDelayLCDTextField != null)
		{
			mDigitalDelayLCDTextField.Destruct();
			mDigitalDelayLCDTextField = null;
		}

		if(mDigitalDelayFXControls != null)
		{
			for(int i=0; i < mDigitalDelayFXControls.length; i++)
			{
				if(mDigitalDelayFXControls[i] != null)
				{
					// Each control drops its model listeners before its reference is cleared. Null
					// slots are skipped so a partly built array can still be destroyed.
					mDigitalDelayFXControls[i].ReleaseCRMListeners();
					mDigitalDelayFXControls[i] = null;
				}
			}
			mDigitalDelayFXControls = null;
		}

		//Detach the link switch value change listener.
		if(mLinkSwitch != null && mLinkSwitchListener != null)
			((iConstrainedRangeModel)(mLinkSwitch.GetAudioDriver())).removeChangeListener(mLinkSwitchListener);

		// The base teardown runs last, after this unit's own controls and listeners are released.
		super.Destruct();
	}

	//Mutators
	public void SetiFXProgramName(String ProgramName)
	{
		// The LCD field is updated only if it has not been cleared by Destruct.
		super.SetiFXProgramName(ProgramName);
		if(mDigitalDelayLCDTextField != null)
			mDigitalDelayLCDTextField.SetSelectedProgram(ProgramName);
	}
	public void SetiFXEngineName(String EngineName)
	{
		// This is a null-safe comparison. The label is only rewritten when the name actually
		// changes, including a change to or from null.
		if(mCurrentFXEngineName == null ? EngineName != null : !mCurrentFXEngineName.equals(EngineName))
		{
			mCurrentFXEngineName = EngineName;
			
			if(mDigitalDelayFXEngineLabel != null)
				mDigitalDelayFXEngineLabel.SetText(EngineName);
		}
	}
	public void SetiFXProgramType(cIFXDSPProgTypeDefines.eIFXDSPProgType IFXDSPProgType)
	{
		if(UpdateiFXProgramType(IFXDSPProgType))
		{
			// Only a trace is sent here. When the unit supports more than one program type, the
			// existing controls are not rebuilt for the new type.
			if(cIFXDSPProgTypeDefines.FX_UNIT_SUPORTED_PROG_TYPES[mFXUnitType.ordinal()].length > 1)
				cUtilityMethods.SendTrace(this.getClass().getName() + "::SetiFXProgramType(\"" + IFXDSPProgType + "\") Called and needs to suport the ProgTypeChange becasue cProgramType.FX_UNIT_SUPORTED_PROG_TYPES[mFXUnitType.ordinal()].length: " + cIFXDSPProgTypeDefines.FX_UNIT_SUPORTED_PROG_TYPES[mFXUnitType.ordinal()].length + " > 1", mTraceManager, false);
		}
	}

	//Member Data
	private iFXControl[] mDigitalDelayFXControls = new iFXControl[10];
	private cFXParamLatchingSwitchTFTControl mLinkSwitch;
	private cFXParamTextFieldTFTControl mDelayRightTextField;
	private cFXLCDTextField mDigitalDelayLCDTextField;
	private cFXEngineLabel mDigitalDelayFXEngineLabel;
	/**
	 * The listener is created with the instance so the same object can be added in construction
	 * and removed in Destruct.
	 */
	private cValueChangeListener mLinkSwitchListener = new cValueChangeListener();

	static private final int NUMBER_OF_TOP_ROW_POTS = 4;
	static private final int NUMBER_OF_BOTTOM_ROW_TEXT_FIELDS = 2;
	static private final int NUMBER_OF_BOTTOM_ROW_POTS = 2;
	static private final int NUMBER_OF_SWITCHES = 2;

	//Value Change Event Listener Class
	private class cValueChangeListener implements ChangeListener
	{
		public void stateChanged(ChangeEvent e)
		{
			// Once destroyed, this returns before touching mLinkSwitch or mDelayRightTextField,
			// which may already be torn down.
			if(HaveWeBeenDestroyedYet())
				return;
			int ControllerValue = mLinkSwitch.GetAudioDriver().ReadControllerValue();
			// Only TO_OFFSET(0) enables the right delay. Every other controller value disables it.
			if(ControllerValue == cProgramType.TO_OFFSET(0))
				mDelayRightTextField.SetEnabled(true);
			else
				mDelayRightTextField.SetEnabled(false);
		}
	}

}
