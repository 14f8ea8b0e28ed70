/*
 * Builds the Swing panel for a chorus modulator effects unit on top of cFXControlUnitBase: an
 * image background that carries an engine-name label, a program-name LCD field and a fixed set of
 * parameter controls. The constructor runs a strict sequence: it creates the background panel,
 * then the two text widgets, then the controls, and finally places everything on the background,
 * so each step relies on fields filled by the step before. Each control is bound to the parameter
 * driver and the DSP parameter definition at its own array index. Later calls keep the name
 * displays current and react to program type changes, and Destruct releases the controls'
 * listeners.
 */
package com.galderex.ilive.fxunits;

import com.galderex.common.cUtilityMethods;
import com.galderex.fxprogramtypes.cIFXDSPProgTypeDefines;
import com.galderex.fxprogramtypes.cProgramType;
import com.galderex.gui.cJPanelImageBackground;
import com.galderex.ilive.cWindowBase;
import com.galderex.ilive.iLiveManager;

import javax.swing.Icon;
import javax.swing.JComponent;

public class cModulatorChorusControlUnit
extends cFXControlUnitBase
{
	// Chorus
	private cFXLCDTextField mChorusLibraryLCDTextField;
	/**
	 * Shows the current engine name; SetiFXEngineName writes it only when the name actually
	 * changes.
	 */
	private cFXEngineLabel mModulatorFXEngineLabel;

	/**
	 * Holds one slot per parameter index; slots 6 and 7 stay null, so any loop over the array must
	 * skip nulls, as InvalidateModulatorTFTControls does.
	 */
	private iFXControl[] mModulatorFXControls = new iFXControl[NUMBER_OF_CONTROLS];
	private static final int
	NUMBER_OF_CONTROLS = 10;

	/**
	 * The parameter drivers and the program type's parameter definitions are read at indexes up to
	 * 9 without bounds checks, so each must have at least ten entries.
	 */
	public cModulatorChorusControlUnit(cWindowBase Parent,
			int Unit,
			iFXCRMContCDrv[] ParameterControls,
			cIFXDSPProgTypeDefines.eIFXDSPProgType CurrentIFXDSPProgType,
			String CurrentProgramName,
			String CurrentFXEngineName,
			iLiveManager LiveManager)
	{
		super(Parent, cProgramType.eFXUnitType.MOD_CHORUS, Unit, 
				ParameterControls,
				CurrentIFXDSPProgType, CurrentProgramName, CurrentFXEngineName,
				LiveManager);
		// Order matters: the layout call adds the label, the field and every control to
		// mFXUnitBackground, so all three creation steps must run before it.
		CreateModulatorFXUnitBackground();
		CreateModulatorFXUnitBackgroundComponents();
		CreateChorusBackgroundComponents();
		LayoutModulatorFXUnitBackground();
	}

	@Override
	public Icon GetiFXUnitButtonLogoOff()
	{
		return cFXImages.GetModulatorChorusFXUnitLabelTextOff(mTraceManager);
	}

	@Override
	public Icon GetiFXUnitButtonLogoOn()
	{
		return cFXImages.GetModulatorChorusFXUnitLabelTextOn(mTraceManager);
	}


	private void CreateModulatorFXUnitBackground()
	{
		// Uses the chorus background image; every later widget is added to this panel rather than
		// to the unit itself.
		mFXUnitBackground = new cJPanelImageBackground( null,
				cFXImages.GetModulatorChorusFXUnitBackground(mTraceManager),
				cFXIdentity.DEFAULT_BACKGROUND_COLOR, 
				null, 
				0, 
				0 );
		add(mFXUnitBackground);
	}

	private void CreateModulatorFXUnitBackgroundComponents()
	{		
		// Only the chorus text styles are set here; positions are assigned later in
		// LayoutModulatorFXUnitBackground.
		mChorusLibraryLCDTextField = new cFXLCDTextField(cFXIdentity.TEXT_FIELD_CHORUS_LCD_TEXT_STYLE);
		mModulatorFXEngineLabel = new cFXEngineLabel(cFXIdentity.TEXT_FIELD_CHORUS_ENGINE_LABEL_TEXT_STYLE);
	}

	private void CreateChorusBackgroundComponents()
	{
		// TFTControlCounter is both the array slot and the parameter index given to each control,
		// so reordering these blocks would bind widgets to the wrong parameters.
		int
		TFTControlCounter = 0;
		
		// Slot 0 is the only horizontal toggle switch and the only control given the extra 0 and 1
		// arguments.
		mModulatorFXControls[TFTControlCounter] =
			    new cFXParamToggleSwitchTFTControl(mParameterControls[TFTControlCounter],
			    		mCurrentIFXDSPProgType.DEF.mParameters[TFTControlCounter].mParameterType,
			    		mCurrentIFXDSPProgType.DEF.mParameters[TFTControlCounter].mParameterConstness, 
			    		TFTControlCounter, 
			            cFXImages.GetChorusHorizontalToggleSwitch(mTraceManager),
			            0,1);
		TFTControlCounter++;

		mModulatorFXControls[TFTControlCounter] =
			    new cFXParamToggleSwitchTFTControl(mParameterControls[TFTControlCounter],
			    		mCurrentIFXDSPProgType.DEF.mParameters[TFTControlCounter].mParameterType,
			    		mCurrentIFXDSPProgType.DEF.mParameters[TFTControlCounter].mParameterConstness, 
			    		TFTControlCounter, 
			            cFXImages.GetChorusVerticalToggleSwitch(mTraceManager));
		TFTControlCounter++;

		// Slots 2 and 3 share the large pot image and pass true as the final flag.
		mModulatorFXControls[TFTControlCounter] =
				new cFXParamAffinePotTFTControl(mParameterControls[TFTControlCounter],
					    		mCurrentIFXDSPProgType.DEF.mParameters[TFTControlCounter].mParameterType,
					    		mCurrentIFXDSPProgType.DEF.mParameters[TFTControlCounter].mParameterConstness, 
					    		TFTControlCounter, 
				                cFXImages.GetChorusRetroAffineLargePot(mTraceManager),
						        cFXIdentity.LABEL_DIGITAL_DELAY_TFT_CONTROL_LABEL_TEXT_STYLE,
						        true);
		TFTControlCounter++;

		mModulatorFXControls[TFTControlCounter] =
				new cFXParamAffinePotTFTControl(mParameterControls[TFTControlCounter],
					    		mCurrentIFXDSPProgType.DEF.mParameters[TFTControlCounter].mParameterType,
					    		mCurrentIFXDSPProgType.DEF.mParameters[TFTControlCounter].mParameterConstness, 
					    		TFTControlCounter, 
				                cFXImages.GetChorusRetroAffineLargePot(mTraceManager),
						        cFXIdentity.LABEL_DIGITAL_DELAY_TFT_CONTROL_LABEL_TEXT_STYLE,
						        true);
		TFTControlCounter++;

		mModulatorFXControls[TFTControlCounter] =
			    new cFXParamToggleSwitchTFTControl(mParameterControls[TFTControlCounter],
			    		mCurrentIFXDSPProgType.DEF.mParameters[TFTControlCounter].mParameterType,
			    		mCurrentIFXDSPProgType.DEF.mParameters[TFTControlCounter].mParameterConstness, 
			    		TFTControlCounter, 
			            cFXImages.GetChorusVerticalToggleSwitch(mTraceManager));
		TFTControlCounter++;

		mModulatorFXControls[TFTControlCounter] =
			    new cFXParamToggleSwitchTFTControl(mParameterControls[TFTControlCounter],
			    		mCurrentIFXDSPProgType.DEF.mParameters[TFTControlCounter].mParameterType,
			    		mCurrentIFXDSPProgType.DEF.mParameters[TFTControlCounter].mParameterConstness, 
			    		TFTControlCounter, 
			            cFXImages.GetChorusVerticalToggleSwitch(mTraceManager));
		TFTControlCounter++;

		// CLEAR
		mModulatorFXControls[TFTControlCounter] = null;		
		TFTControlCounter++;
		mModulatorFXControls[TFTControlCounter] = null;		
		TFTControlCounter++;
		
		// Slots 8 and 9 use the small pot image and pass false where the large pots pass true.
		mModulatorFXControls[TFTControlCounter] =
				new cFXParamAffinePotTFTControl(mParameterControls[TFTControlCounter],
					    		mCurrentIFXDSPProgType.DEF.mParameters[TFTControlCounter].mParameterType,
					    		mCurrentIFXDSPProgType.DEF.mParameters[TFTControlCounter].mParameterConstness, 
					    		TFTControlCounter, 
				                cFXImages.GetChorusRetroAffineSmallPot(mTraceManager),
						        cFXIdentity.LABEL_DIGITAL_DELAY_TFT_CONTROL_LABEL_TEXT_STYLE,
						        false);
		TFTControlCounter++;

		mModulatorFXControls[TFTControlCounter] =
				new cFXParamAffinePotTFTControl(mParameterControls[TFTControlCounter],
					    		mCurrentIFXDSPProgType.DEF.mParameters[TFTControlCounter].mParameterType,
					    		mCurrentIFXDSPProgType.DEF.mParameters[TFTControlCounter].mParameterConstness, 
					    		TFTControlCounter, 
				                cFXImages.GetChorusRetroAffineSmallPot(mTraceManager),
						        cFXIdentity.LABEL_DIGITAL_DELAY_TFT_CONTROL_LABEL_TEXT_STYLE,
						        false);
	}
	
	private void LayoutModulatorFXUnitBackground()
	{		
		// Clearing the background first keeps a repeated layout pass from adding the same
		// components twice.
		mFXUnitBackground.removeAll();

		// Bounds are absolute pixels on the background image: the engine label sits at y 55 and
		// the LCD field 45 pixels below it at y 100, both 220 wide.
		mModulatorFXEngineLabel.setBounds(55, 55, 220, 28);
		mFXUnitBackground.add(mModulatorFXEngineLabel);		

		mChorusLibraryLCDTextField.setBounds(55, 100, 220, 28);
		mFXUnitBackground.add(mChorusLibraryLCDTextField);
		
		LayoutModulatorChorusFXUnitBackground();

		// Repaints so the newly added children appear.
		this.repaint();
	}

	private void LayoutModulatorChorusFXUnitBackground()
	{
		// Walks the same indexes as CreateChorusBackgroundComponents; each cast assumes the slot
		// holds a JComponent, and a null slot would throw NullPointerException here.
		int
		TFTControlCounter=0;
		
		// FW: No Preset
		((JComponent)mModulatorFXControls[TFTControlCounter]).
						setBounds(340, 200, 54, 27);
		mFXUnitBackground.add((JComponent)mModulatorFXControls[TFTControlCounter]);
		TFTControlCounter++;

		// DRY - DIFF
		((JComponent)mModulatorFXControls[TFTControlCounter]).
						setBounds(86, 176, 27, 54);
		mFXUnitBackground.add((JComponent)mModulatorFXControls[TFTControlCounter]);
		TFTControlCounter++;

		// DIFFUSION
		((JComponent)mModulatorFXControls[TFTControlCounter]).
						setBounds(326, 104, 84, 84);
		mFXUnitBackground.add((JComponent)mModulatorFXControls[TFTControlCounter]);
		TFTControlCounter++;

		// STEREOSPACE
		((JComponent)mModulatorFXControls[TFTControlCounter]).
						setBounds(456, 104, 84, 84);
		mFXUnitBackground.add((JComponent)mModulatorFXControls[TFTControlCounter]);
		TFTControlCounter++;

		// MOD FREQ
		((JComponent)mModulatorFXControls[TFTControlCounter]).
						setBounds(145, 176, 27, 54);
		mFXUnitBackground.add((JComponent)mModulatorFXControls[TFTControlCounter]);
		TFTControlCounter++;

		// MOD DEPTH
		((JComponent)mModulatorFXControls[TFTControlCounter]).
						setBounds(207, 176, 27, 54);
		mFXUnitBackground.add((JComponent)mModulatorFXControls[TFTControlCounter]);
		TFTControlCounter++;
		
		// FW:Freeze
		TFTControlCounter++;
		// FW:Depth		
		TFTControlCounter++;

		// ROTARY SPEED
		((JComponent)mModulatorFXControls[TFTControlCounter]).
						setBounds(637, 58, 60, 60);
		mFXUnitBackground.add((JComponent)mModulatorFXControls[TFTControlCounter]);
		TFTControlCounter++;

		// ROTARY DEPTH
		((JComponent)mModulatorFXControls[TFTControlCounter]).
						setBounds(637, 161, 60, 60);
		mFXUnitBackground.add((JComponent)mModulatorFXControls[TFTControlCounter]);
	}

	private void InvalidateModulatorTFTControls()
	{
		// The null check lets this run again after Destruct has dropped the array.
		if(mModulatorFXControls!=null)
		{
			for(int
					i=0;
					i<mModulatorFXControls.length;
					++i)
			{
				if(mModulatorFXControls[i]!=null)
				{
					// Each control releases its CRM listeners before its slot is cleared; the
					// empty slots 6 and 7 are skipped.
					mModulatorFXControls[i].ReleaseCRMListeners();
					mModulatorFXControls[i] = null;
				}	
			}
		}
	}
	
	@Override
	public void Destruct()
	{
		// Tears down this class's controls and LCD field before super.Destruct, and nulls the
		// fields so that a second call skips them.
		if(mModulatorFXControls!=null)
		{
			InvalidateModulatorTFTControls();
			mModulatorFXControls = null;		
		}
		if(mChorusLibraryLCDTextField!=null)
		{	
			mChorusLibraryLCDTextField.Destruct();
			mChorusLibraryLCDTextField = null;
		}
		super.Destruct();
	}

	@Override
	public void SetiFXProgramName( String ProgramName )
	{
		// Updates the base class first, then the LCD field, which is null after Destruct.
		super.SetiFXProgramName(ProgramName);		
		if(mChorusLibraryLCDTextField!=null)
			mChorusLibraryLCDTextField.SetSelectedProgram(ProgramName);
	}
	
	public void SetiFXEngineName( String EngineName )
	{
		// Compares the two names without failing on null: if the current name is null, the label
		// is updated only for a non-null name; if the current name is "Room" and EngineName is
		// null, "Room".equals(null) is false, so both the stored name and the label become null.
		if(!((mCurrentFXEngineName == null)? (EngineName == null):mCurrentFXEngineName.equals(EngineName)))
		{
			mCurrentFXEngineName = EngineName;
			if(mModulatorFXEngineLabel!=null)
				mModulatorFXEngineLabel.SetText(EngineName);
		}
	}

	public void SetiFXProgramType(cIFXDSPProgTypeDefines.eIFXDSPProgType IFXDSPProgType)
	{
		// Only a true result from UpdateiFXProgramType continues; when the unit type lists more
		// than one supported program type, this method just sends a trace message and rebuilds no
		// widgets.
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
