/*
 * Builds the Swing panel for a doubler modulator effects unit on cFXControlUnitBase, in a fixed
 * order: it creates the image background, then the engine label and program LCD field, then the
 * parameter controls, and finally places them all. Controls are bound by array index to the
 * matching parameter driver and DSP parameter definition. Only indexes 3 to 8 get widgets; 0 to 2
 * and 9 keep Java's default null. Setters keep the engine label and LCD field in step with the
 * current engine and program, and Destruct releases the controls.
 */
package com.galderex.ilive.fxunits;

import com.galderex.common.cUtilityMethods;
import com.galderex.fxprogramtypes.cIFXDSPProgTypeDefines;
import com.galderex.fxprogramtypes.cProgramType;
import com.galderex.gui.cJPanelImageBackground;
import com.galderex.gui.cTFTControllableAffinePotIcons;
import com.galderex.ilive.cWindowBase;
import com.galderex.ilive.iLiveManager;

import javax.swing.Icon;
import javax.swing.JComponent;

public class cModulatorDoublerControlUnit
extends cFXControlUnitBase
{
	// Doubler
	private cFXLCDTextField mDoublerLibraryLCDTextField;
	/**
	 * Shows the engine name; SetiFXEngineName updates it only when the name changes.
	 */
	private cFXEngineLabel mModulatorFXEngineLabel;

	/**
	 * Ten slots, indexed like the parameters; slots 0, 1, 2 and 9 are never assigned and stay
	 * null.
	 */
	private iFXControl[] mModulatorFXControls = new iFXControl[NUMBER_OF_CONTROLS];
	private static final int
	NUMBER_OF_CONTROLS = 10;

	/**
	 * The program type's parameter definitions are read at indexes 3 to 8 without bounds checks,
	 * so the type must define at least nine parameters.
	 */
	public cModulatorDoublerControlUnit(cWindowBase Parent,
			int Unit,
			iFXCRMContCDrv[] ParameterControls,
			cIFXDSPProgTypeDefines.eIFXDSPProgType CurrentIFXDSPProgType,
			String CurrentProgramName,
			String CurrentFXEngineName,
			iLiveManager LiveManager)
	{
		super(Parent, cProgramType.eFXUnitType.MOD_DOUBLER, Unit, 
				ParameterControls, 
				CurrentIFXDSPProgType, CurrentProgramName, CurrentFXEngineName,
				LiveManager);
		// Order matters: the layout step adds every widget to mFXUnitBackground, so the background
		// and all widgets must exist first.
		CreateModulatorFXUnitBackground();
		CreateModulatorFXUnitBackgroundComponents();
		CreateDoublerBackgroundComponents();
		LayoutModulatorFXUnitBackground();
	}

	@Override
	public Icon GetiFXUnitButtonLogoOff()
	{
		return cFXImages.GetModulatorDoublerFXUnitLabelTextOff(mTraceManager);
	}

	@Override
	public Icon GetiFXUnitButtonLogoOn()
	{
		return cFXImages.GetModulatorDoublerFXUnitLabelTextOn(mTraceManager);
	}

	private void CreateModulatorFXUnitBackground()
	{
		// Uses the doubler background image; all widgets are later added to this panel rather than
		// to the unit directly.
		mFXUnitBackground = new cJPanelImageBackground( null,
				cFXImages.GetModulatorDoublerFXUnitBackground(mTraceManager),
				cFXIdentity.DEFAULT_BACKGROUND_COLOR, 
				null, 
				0, 
				0 );
		add(mFXUnitBackground);
	}

	private void CreateModulatorFXUnitBackgroundComponents()
	{		
		// Only the doubler text styles are set here; bounds are assigned during layout.
		mDoublerLibraryLCDTextField = new cFXLCDTextField(cFXIdentity.TEXT_FIELD_DOUBLER_LCD_TEXT_STYLE);
		mModulatorFXEngineLabel = new cFXEngineLabel(cFXIdentity.TEXT_FIELD_DOUBLER_ENGINE_LABEL_TEXT_STYLE);
	}

	private void CreateDoublerBackgroundComponents()
	{
		int
		TFTControlCounter = 0;
		
		// Each pot icon set is fetched once and the same object is passed to two controls: red for
		// slots 3 and 5, blue for slots 7 and 8.
		cTFTControllableAffinePotIcons TFT_Controllable_Red_Pot = 
			cFXImages.GetModulatorDoublerRedAffinePot(mTraceManager);
		cTFTControllableAffinePotIcons TFT_Controllable_Blue_Pot = 
			cFXImages.GetModulatorDoublerBlueAffinePot(mTraceManager);
		
		// FW: No preset
		// FW: Param
		// FW: Deadman WordClock
		TFTControlCounter++;
		TFTControlCounter++;
		TFTControlCounter++;
		
		// PROCESSING: BUCK	
		mModulatorFXControls[TFTControlCounter] =
		    		new cFXParamAffinePotTFTControl(mParameterControls[TFTControlCounter],
					mCurrentIFXDSPProgType.DEF.mParameters[TFTControlCounter].mParameterType,
					mCurrentIFXDSPProgType.DEF.mParameters[TFTControlCounter].mParameterConstness, 
					TFTControlCounter, 
					TFT_Controllable_Red_Pot,
			        cFXIdentity.LABEL_DIGITAL_DELAY_TFT_CONTROL_LABEL_TEXT_STYLE,
			        false);
		TFTControlCounter++;		

		// LEVEL METERS
		mModulatorFXControls[TFTControlCounter] =
			new cFXParamLatchingSwitchTFTControl(mParameterControls[TFTControlCounter],
					mCurrentIFXDSPProgType.DEF.mParameters[TFTControlCounter].mParameterType,
					mCurrentIFXDSPProgType.DEF.mParameters[TFTControlCounter].mParameterConstness, 
					TFTControlCounter, 
			       cFXImages.GetModulatorDoublerSwitchTFTControlOn(mTraceManager),
			       cFXImages.GetModulatorDoublerSwitchTFTControlOff(mTraceManager),
			       null,
			       "",
			       cFXIdentity.LABEL_DIGITAL_DELAY_TFT_CONTROL_LABEL_TEXT_STYLE,
			       cFXIdentity.LABEL_DIGITAL_DELAY_TFT_CONTROL_LABEL_TEXT_STYLE,
			       true);
		TFTControlCounter++;		
	
		// FILTER
		mModulatorFXControls[TFTControlCounter] =
			new cFXParamAffinePotTFTControl(mParameterControls[TFTControlCounter],
		    		mCurrentIFXDSPProgType.DEF.mParameters[TFTControlCounter].mParameterType,
		    		mCurrentIFXDSPProgType.DEF.mParameters[TFTControlCounter].mParameterConstness, 
		    		TFTControlCounter, 
	                TFT_Controllable_Red_Pot,
			        cFXIdentity.LABEL_DIGITAL_DELAY_TFT_CONTROL_LABEL_TEXT_STYLE,
			        false);
		TFTControlCounter++;		

		// FORCE ACTIVE
		mModulatorFXControls[TFTControlCounter] =
			    new cFXParamToggleSwitchTFTControl(mParameterControls[TFTControlCounter],
			    		mCurrentIFXDSPProgType.DEF.mParameters[TFTControlCounter].mParameterType,
			    		mCurrentIFXDSPProgType.DEF.mParameters[TFTControlCounter].mParameterConstness, 
			    		TFTControlCounter, 
			           cFXImages.GetDoublerHorizontalToggleSwitch(mTraceManager));
		TFTControlCounter++;

		// SPEED
		mModulatorFXControls[TFTControlCounter] =
		    		new cFXParamAffinePotTFTControl(mParameterControls[TFTControlCounter],
					mCurrentIFXDSPProgType.DEF.mParameters[TFTControlCounter].mParameterType,
					mCurrentIFXDSPProgType.DEF.mParameters[TFTControlCounter].mParameterConstness, 
					TFTControlCounter, 
					TFT_Controllable_Blue_Pot,
			        cFXIdentity.LABEL_DIGITAL_DELAY_TFT_CONTROL_LABEL_TEXT_STYLE,
			        false);
		TFTControlCounter++;		

		// SPREAD
		mModulatorFXControls[TFTControlCounter] =
		    		new cFXParamAffinePotTFTControl(mParameterControls[TFTControlCounter],
					mCurrentIFXDSPProgType.DEF.mParameters[TFTControlCounter].mParameterType,
					mCurrentIFXDSPProgType.DEF.mParameters[TFTControlCounter].mParameterConstness, 
					TFTControlCounter, 
					TFT_Controllable_Blue_Pot,
			        cFXIdentity.LABEL_DIGITAL_DELAY_TFT_CONTROL_LABEL_TEXT_STYLE,
			        false);
	}

	private void LayoutModulatorFXUnitBackground()
	{		
		// Clearing first keeps a second layout pass from adding the same children twice.
		mFXUnitBackground.removeAll();
		
		// The LCD field is added first but placed below the engine label: the label is at y 90 and
		// the field at y 140, both 196 by 36.
		mDoublerLibraryLCDTextField.setBounds(95, 140, 196, 36);
		mFXUnitBackground.add(mDoublerLibraryLCDTextField);

		mModulatorFXEngineLabel.setBounds(95, 90, 196, 36);
		mFXUnitBackground.add(mModulatorFXEngineLabel);		
				
		LayoutModulatorDoublerFXUnitBackground();

		this.repaint();
	}

	private void LayoutModulatorDoublerFXUnitBackground()
	{
		int
		xPos = 10,
		TFTControlCounter=0;

		// FW: No Preset
		TFTControlCounter++;
		// FW: Param
		TFTControlCounter++;
		// FW: Deadman WordClock
		TFTControlCounter++;

		// PROCESSING
		((JComponent)mModulatorFXControls[TFTControlCounter]).
						setBounds(468, 41, 67, 68);
		mFXUnitBackground.add((JComponent) mModulatorFXControls[TFTControlCounter]);
		TFTControlCounter++;

		// LEVEL METERS
		((JComponent)mModulatorFXControls[TFTControlCounter]).
						setBounds(421, 179, 58, 22);
		mFXUnitBackground.add((JComponent) mModulatorFXControls[TFTControlCounter]);
		TFTControlCounter++;

		// FILTER
		((JComponent)mModulatorFXControls[TFTControlCounter]).
						setBounds(358, 41, 67, 68);
		mFXUnitBackground.add((JComponent) mModulatorFXControls[TFTControlCounter]);
		TFTControlCounter++;

		// FORCE ACTIVE
		((JComponent)mModulatorFXControls[TFTControlCounter]).
						setBounds(164, 215, 58, 22);
		mFXUnitBackground.add((JComponent) mModulatorFXControls[TFTControlCounter]);
		TFTControlCounter++;

		// SPEED
		((JComponent)mModulatorFXControls[TFTControlCounter]).
						setBounds(616, 41, 67, 68);
		mFXUnitBackground.add((JComponent) mModulatorFXControls[TFTControlCounter]);
		TFTControlCounter++;

		// SPREAD
		((JComponent)mModulatorFXControls[TFTControlCounter]).
						setBounds(616, 153, 67, 68);
		mFXUnitBackground.add((JComponent) mModulatorFXControls[TFTControlCounter]);
	}

	private void InvalidateModulatorTFTControls()
	{
		// The null check covers calls after Destruct; the inner check skips the empty slots 0 to 2
		// and 9.
		if(mModulatorFXControls!=null)
		{
			for(int
					i=0;
					i<mModulatorFXControls.length;
					++i)
			{
				if(mModulatorFXControls[i]!=null)
				{
					mModulatorFXControls[i].ReleaseCRMListeners();
					mModulatorFXControls[i] = null;
				}	
			}
		}
	}
	
	@Override
	public void Destruct()
	{
		// Releases the controls and the LCD field before super.Destruct, and nulls the fields so
		// that a repeated call skips them.
		if(mModulatorFXControls!=null)
		{
			InvalidateModulatorTFTControls();
			mModulatorFXControls = null;		
		}
		if(mDoublerLibraryLCDTextField!=null)
		{	
			mDoublerLibraryLCDTextField.Destruct();
			mDoublerLibraryLCDTextField = null;
		}
		super.Destruct();
	}

	@Override
	public void SetiFXProgramName( String ProgramName )
	{
		// Updates the base class first, then the LCD field, which is null after Destruct.
		super.SetiFXProgramName(ProgramName);		
		if(mDoublerLibraryLCDTextField!=null)
			mDoublerLibraryLCDTextField.SetSelectedProgram(ProgramName);
	}
	
	public void SetiFXEngineName( String EngineName )
	{
		// Null-safe comparison: the label is rewritten only when the new name differs, including a
		// change to or from null.
		if(!((mCurrentFXEngineName == null)? (EngineName == null):mCurrentFXEngineName.equals(EngineName)))
		{
			mCurrentFXEngineName = EngineName;
			if(mModulatorFXEngineLabel!=null)
				mModulatorFXEngineLabel.SetText(EngineName);
		}
	}

	public void SetiFXProgramType(cIFXDSPProgTypeDefines.eIFXDSPProgType IFXDSPProgType)
	{
		// Only a true result from UpdateiFXProgramType continues; when more than one program type
		// is supported for this unit type, only a trace is sent and the layout stays as built.
		if(UpdateiFXProgramType(IFXDSPProgType))
		{
			// Need to re-layout the widgets depending on the programming types
			if(cIFXDSPProgTypeDefines.FX_UNIT_SUPORTED_PROG_TYPES[mFXUnitType.ordinal()].length > 1)
			{
		        cUtilityMethods.SendTrace(		        		
		        		this.getClass().getName()+"::SetiFXProgramType(\"" + IFXDSPProgType + "\") Called and needs to suport the ProgTypeChange becasue " + 
		        		"cProgramType.FX_UNIT_SUPORTED_PROG_TYPES[mFXUnitType.ordinal()].length: " + cIFXDSPProgTypeDefines.FX_UNIT_SUPORTED_PROG_TYPES[mFXUnitType.ordinal()].length + " > 1",
		        		mTraceManager, false);
			}			
		}
	}
	
}
