/*
 * Builds the panel for a sub-harmonic effect unit: a background image that holds an engine label,
 * a program-name LCD field, four rotary pots, a toggle switch and two tap meters. The constructor
 * runs a fixed sequence. It creates the meters, then the background, then the text widgets and
 * parameter controls, lays them all onto the background, and finally points each meter at its
 * metering repeater parameter. The owner later pushes program name, engine name and program type
 * changes into the widgets through the setters. Destruct detaches the controls and meters before
 * handing off to the base class.
 */
package com.galderex.ilive.fxunits;

import com.galderex.common.cUtilityMethods;
import com.galderex.fxprogramtypes.cIFXDSPProgTypeDefines;
import com.galderex.fxprogramtypes.cProgramType;
import com.galderex.gui.cJPanelImageBackground;
import com.galderex.gui.cJTickedSteppedBarMeter;
import com.galderex.ilive.cWindowBase;
import com.galderex.ilive.iLiveManager;

import javax.swing.Icon;
import javax.swing.JComponent;

public class cSubHarmonicFXControlUnit extends cFXControlUnitBase
{
	private cFXLCDTextField mSubHarmonicLibraryLCDTextField;
	private cFXEngineLabel mSubHarmonicFXEngineLabel;
	private iFXControl mInputLFFXControl;
	private iFXControl mInfraLevelFXControl;
	private iFXControl mSubLevelFXControl;
	private iFXControl mSubHarmonicFXControl;
	private iFXControl mPhaseTypeFXControl;

	private cJTickedSteppedBarMeter mFXLeftTapMeter;
	private cJTickedSteppedBarMeter mFXRightTapMeter;

	public cSubHarmonicFXControlUnit(cWindowBase Parent, int Unit, iFXCRMContCDrv[] ParameterControls, cIFXDSPProgTypeDefines.eIFXDSPProgType CurrentIFXDSPProgType, String CurrentProgramName, String CurrentFXEngineName, iLiveManager LiveManager)
	{
		super(Parent, cProgramType.eFXUnitType.SUB_HAROMIC_SYNTH, Unit, ParameterControls, CurrentIFXDSPProgType, CurrentProgramName, CurrentFXEngineName, LiveManager);

		// Both meters get identical images and range arguments, and only the trace name suffix L
		// or R differs; which tap each one reads is set later in CreateAssignments. The name
		// embeds Unit + 1 as two digits, so Unit 0 gives "FX Win FX 01 Tap Meter L".
		mFXLeftTapMeter = new cJTickedSteppedBarMeter(this, 0, mLiveManager.GetMeterRepeater(), cFXImages.GetSubHarmonicMeterOff(mTraceManager), cFXImages.GetSubHarmonicMeterOn(mTraceManager), -9216, 4608, 65528, 32767, -768, 4608, mAHNet, "FX Win FX " + String.format("%02d", Unit + 1) + " Tap Meter " + "L", mTraceManager);
		mFXRightTapMeter = new cJTickedSteppedBarMeter(this, 0, mLiveManager.GetMeterRepeater(), cFXImages.GetSubHarmonicMeterOff(mTraceManager), cFXImages.GetSubHarmonicMeterOn(mTraceManager), -9216, 4608, 65528, 32767, -768, 4608, mAHNet, "FX Win FX " + String.format("%02d", Unit + 1) + " Tap Meter " + "R", mTraceManager);
		mFXLeftTapMeter.SetVisible(true);
		mFXRightTapMeter.SetVisible(true);

		// The order matters: the background must exist before the layout adds children to it, the
		// controls must exist before they are positioned, and the meters must exist before
		// CreateAssignments sets their parameters.
		CreateSubHarmonicFXUnitBackground();
		CreateSubHarmonicFXUnitBackgroundComponents();
		CreateSubHarmonicBackgroundComponents();
		LayoutSubHarmonicFXUnitBackground();
		CreateAssignments();
	} 

	@Override
	public Icon GetiFXUnitButtonLogoOff()
	{
		return cFXImages.GetSubHarmonicFXUnitLabelTextOff(mTraceManager);
	} 

	@Override
	public Icon GetiFXUnitButtonLogoOn()
	{
		return cFXImages.GetSubHarmonicFXUnitLabelTextOn(mTraceManager);
	} 

	private void CreateSubHarmonicFXUnitBackground()
	{
		// The panel goes into the base-class field mFXUnitBackground, which the layout methods
		// fill with every child component.
		mFXUnitBackground = new cJPanelImageBackground(null, cFXImages.GetSubHarmonicFXUnitBackground(mTraceManager), cFXIdentity.DEFAULT_BACKGROUND_COLOR, null, 0, 0);
		add(mFXUnitBackground);
	} 

	private void CreateSubHarmonicFXUnitBackgroundComponents()
	{
		mSubHarmonicLibraryLCDTextField = new cFXControlUnitBase.cFXLCDTextField(cFXIdentity.TEXT_FIELD_SUB_HARMONIC_LCD_TEXT_STYLE);
		mSubHarmonicFXEngineLabel = new cFXControlUnitBase.cFXEngineLabel(cFXIdentity.TEXT_FIELD_SUB_HARMONIC_ENGINE_LABEL_TEXT_STYLE);
	} 

	private void CreateSubHarmonicBackgroundComponents()
	{
		// ParamIndex walks from 0 to 4, and each control uses the same index into
		// mParameterControls and into the program type's parameter definitions. Both arrays
		// therefore need at least five entries, in the order input, infra level, sub level, sub
		// harmonic and phase type.
		int ParamIndex = 0;
		mInputLFFXControl = new cFXControlUnitBase.cFXParamAffinePotTFTControl(mParameterControls[ParamIndex], mCurrentIFXDSPProgType.DEF.mParameters[ParamIndex].mParameterType, mCurrentIFXDSPProgType.DEF.mParameters[ParamIndex].mParameterConstness, ParamIndex, cFXImages.GetModulatorDoublerRedAffinePot(mTraceManager), cFXIdentity.LABEL_DIGITAL_DELAY_TFT_CONTROL_LABEL_TEXT_STYLE, true);
		ParamIndex++;
		mInfraLevelFXControl = new cFXControlUnitBase.cFXParamAffinePotTFTControl(mParameterControls[ParamIndex], mCurrentIFXDSPProgType.DEF.mParameters[ParamIndex].mParameterType, mCurrentIFXDSPProgType.DEF.mParameters[ParamIndex].mParameterConstness, ParamIndex, cFXImages.GetModulatorDoublerRedAffinePot(mTraceManager), cFXIdentity.LABEL_DIGITAL_DELAY_TFT_CONTROL_LABEL_TEXT_STYLE, true);
		ParamIndex++;
		mSubLevelFXControl = new cFXControlUnitBase.cFXParamAffinePotTFTControl(mParameterControls[ParamIndex], mCurrentIFXDSPProgType.DEF.mParameters[ParamIndex].mParameterType, mCurrentIFXDSPProgType.DEF.mParameters[ParamIndex].mParameterConstness, ParamIndex, cFXImages.GetModulatorDoublerRedAffinePot(mTraceManager), cFXIdentity.LABEL_DIGITAL_DELAY_TFT_CONTROL_LABEL_TEXT_STYLE, true);
		ParamIndex++;
		// The fourth pot uses the blue pot image, while the first three use the red one.
		mSubHarmonicFXControl = new cFXControlUnitBase.cFXParamAffinePotTFTControl(mParameterControls[ParamIndex], mCurrentIFXDSPProgType.DEF.mParameters[ParamIndex].mParameterType, mCurrentIFXDSPProgType.DEF.mParameters[ParamIndex].mParameterConstness, ParamIndex, cFXImages.GetModulatorDoublerBlueAffinePot(mTraceManager), cFXIdentity.LABEL_DIGITAL_DELAY_TFT_CONTROL_LABEL_TEXT_STYLE, true);
		ParamIndex++;
		// The fifth parameter is shown as a vertical toggle switch rather than a pot.
		mPhaseTypeFXControl = new cFXControlUnitBase.cFXParamToggleSwitchTFTControl(mParameterControls[ParamIndex], mCurrentIFXDSPProgType.DEF.mParameters[ParamIndex].mParameterType, mCurrentIFXDSPProgType.DEF.mParameters[ParamIndex].mParameterConstness, ParamIndex, cFXImages.GetSubHarmonicVerticalToggleSwitch(mTraceManager));
	} 

	private void LayoutSubHarmonicFXUnitBackground()
	{
		// Clearing first keeps a repeated layout call from adding the same components twice.
		mFXUnitBackground.removeAll();
		// The engine label sits directly above the LCD field, at the same x and width and 40 px
		// higher.
		mSubHarmonicFXEngineLabel.setBounds(17, 159, 162, 26);
		mFXUnitBackground.add(mSubHarmonicFXEngineLabel);
		mSubHarmonicLibraryLCDTextField.setBounds(17, 199, 162, 26);
		mFXUnitBackground.add(mSubHarmonicLibraryLCDTextField);
		LayoutSubHarmonicControls();
		repaint();
	} 

	/**
	 * The controls are held as iFXControl, so each is cast to JComponent for sizing and adding;
	 * the objects created for them must be Swing components or the casts throw ClassCastException.
	 */
	private void LayoutSubHarmonicControls()
	{
		((JComponent) mInputLFFXControl).setBounds(208, 46, 67, 68);
		mFXUnitBackground.add(((JComponent) mInputLFFXControl));
		((JComponent) mInfraLevelFXControl).setBounds(328, 76, 67, 68);
		mFXUnitBackground.add(((JComponent) mInfraLevelFXControl));

		// The left meter sits between the infra-level pot and the sub-level pot, and the right
		// meter sits between the sub-level pot and the sub-harmonic pot.
		mFXLeftTapMeter.setBounds(415, 73, 12, 70);
		mFXUnitBackground.add(mFXLeftTapMeter);

		((JComponent) mSubLevelFXControl).setBounds(523, 76, 67, 68);
		mFXUnitBackground.add(((JComponent) mSubLevelFXControl));

		mFXRightTapMeter.setBounds(613, 73, 12, 70);
		mFXUnitBackground.add(mFXRightTapMeter);

		((JComponent) mSubHarmonicFXControl).setBounds(673, 76, 67, 68);
		mFXUnitBackground.add(((JComponent) mSubHarmonicFXControl));
		((JComponent) mPhaseTypeFXControl).setBounds(220, 157, 44, 69);
		mFXUnitBackground.add(((JComponent) mPhaseTypeFXControl));
	} 

	@Override
	public void Destruct()
	{
		// Each member is checked for null and then nulled, so a second Destruct call skips it.
		// Controls release their CRM listeners, while the meters and the LCD field run their own
		// Destruct; the base class Destruct runs last.
		if(mInputLFFXControl != null)
		{
			mInputLFFXControl.ReleaseCRMListeners();
			mInputLFFXControl = null;
		}
		if(mInfraLevelFXControl != null)
		{
			mInfraLevelFXControl.ReleaseCRMListeners();
			mInfraLevelFXControl = null;
		}
		if(mSubLevelFXControl != null)
		{
			mSubLevelFXControl.ReleaseCRMListeners();
			mSubLevelFXControl = null;
		}
		if(mSubHarmonicFXControl != null)
		{
			mSubHarmonicFXControl.ReleaseCRMListeners();
			mSubHarmonicFXControl = null;
		}
		if(mPhaseTypeFXControl != null)
		{
			mPhaseTypeFXControl.ReleaseCRMListeners();
			mPhaseTypeFXControl = null;
		}
		if(mFXLeftTapMeter != null)
		{
			mFXLeftTapMeter.Destruct();
			mFXLeftTapMeter = null;
		}
		if(mFXRightTapMeter != null)
		{
			mFXRightTapMeter.Destruct();
			mFXRightTapMeter = null;
		}
		if(mSubHarmonicLibraryLCDTextField != null)
		{
			mSubHarmonicLibraryLCDTextField.Destruct();
			mSubHarmonicLibraryLCDTextField = null;
		}
		super.Destruct();
	} 

	@Override
	public void SetiFXProgramName(String ProgramName)
	{
		super.SetiFXProgramName(ProgramName);
		// The field is null after Destruct, so the base class name update still happens but no
		// display update is attempted.
		if(mSubHarmonicLibraryLCDTextField != null)
		{
			mSubHarmonicLibraryLCDTextField.SetSelectedProgram(ProgramName);
		}
	}

	public void SetiFXEngineName(String EngineName)
	{
		// This comparison is null-safe. With current null and new null, or current "A" and new
		// "A", nothing happens; with current null and new "B", the name is stored and the label
		// shows "B".
		if((mCurrentFXEngineName == null) ? (EngineName != null) : !mCurrentFXEngineName.equals(EngineName))
		{
			mCurrentFXEngineName = EngineName;
			if(mSubHarmonicFXEngineLabel != null)
			{
				mSubHarmonicFXEngineLabel.SetText(EngineName);
			}
		}
	} 

	public void SetiFXProgramType(cIFXDSPProgTypeDefines.eIFXDSPProgType IFXDSPProgType)
	{
		if(UpdateiFXProgramType(IFXDSPProgType))
		{
			// A successful type change rebuilds no controls. When this unit type supports more
			// than one program type, only a trace is sent; with a single supported type nothing
			// further happens.
			if(cIFXDSPProgTypeDefines.FX_UNIT_SUPORTED_PROG_TYPES[mFXUnitType.ordinal()].length > 1)
			{
				cUtilityMethods.SendTrace(getClass().getName() + "::SetiFXProgramType(" + "\"" + IFXDSPProgType + "\") Called and needs to suport the ProgTypeChange becasue cProgramType.FX_UNIT_SUPORTED_PROG_TYPES[" + "mFXUnitType.ordinal()].length: " + cIFXDSPProgTypeDefines.FX_UNIT_SUPORTED_PROG_TYPES[mFXUnitType.ordinal()].length + " > 1", mTraceManager, false);
			}
		}
	} 

	private void CreateAssignments()
	{
		// Units are paired per rack, racks are 20 parameters apart, and the second unit of a pair
		// is shifted by 2. Unit 0 gives 33894 and 33895, while unit 3 gives 20 + 2, so 33916 and
		// 33917.
		int MeteringRackOffset = (mUnit / 2) * 20;
		int UseRackSecondFXOffset = mUnit % 2; // ( 0 or 1 )
		// Tap meter repeater parameters for this unit's rack and position
		mFXLeftTapMeter.SetMeteringRepeaterParameter(33884 + MeteringRackOffset + (UseRackSecondFXOffset * 2) + 10);
		mFXRightTapMeter.SetMeteringRepeaterParameter(33884 + MeteringRackOffset + (UseRackSecondFXOffset * 2) + 11);
	}
}
