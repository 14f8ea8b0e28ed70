package com.galderex.ilive.fxunits;

import com.galderex.common.cUtilityMethods;
import com.galderex.fxprogramtypes.cIFXDSPProgTypeDefines;
import com.galderex.fxprogramtypes.cProgramType;
import com.galderex.gui.cJPanelImageBackground;
import com.galderex.ilive.cWindowBase;
import com.galderex.ilive.iLiveManager;

import javax.swing.Icon;
import javax.swing.JComponent;

//Has an LCD Text Field, an Engine Label and the background graphics,
//plus an LFO Speed and a Depth parameter control.
public class cModulatorSymphonicControlUnit extends cFXControlUnitBase
{
   //Constructor
   public cModulatorSymphonicControlUnit(cWindowBase Parent, int Unit, iFXCRMContCDrv[] ParameterControls, cIFXDSPProgTypeDefines.eIFXDSPProgType CurrentIFXDSPProgType, String CurrentProgramName, String CurrentFXEngineName, iLiveManager LiveManager)
   {
      //Init the Parent's constructor
      super(Parent, cProgramType.eFXUnitType.MOD_SYMPH, Unit, ParameterControls, CurrentIFXDSPProgType, CurrentProgramName, CurrentFXEngineName, LiveManager);
      
      //Create/Graphically Layout this Modulator FX Background and Components
      CreateModulatorFXUnitBackground();
      // The LCD field and engine label must exist before LayoutModulatorFXUnitBackground sets
      // their bounds.
      CreateModulatorFXUnitBackgroundComponents();
      
      //Create/Graphically Layout this Modulator Symph FX
      CreateSymphBackgroundComponents();
      // Layout runs after both pot controls are created, because it casts and places them.
      LayoutModulatorFXUnitBackground();
   }
   
   @Override
   public Icon GetiFXUnitButtonLogoOff()
   {
      return cFXImages.GetModulatorSymphFXUnitLabelTextOff(mTraceManager);
   }
   
   @Override
   public Icon GetiFXUnitButtonLogoOn()
   {
      return cFXImages.GetModulatorSymphFXUnitLabelTextOn(mTraceManager);
   }
   
   //Create/Graphically Layout this Modulator FX Background and Components
   private void CreateModulatorFXUnitBackground()
   {
      //Instantiate Main FX Background Panel
      mFXUnitBackground = new cJPanelImageBackground(null, cFXImages.GetModulatorSymphFXUnitBackground(mTraceManager), cFXIdentity.DEFAULT_BACKGROUND_COLOR, null, 0, 0);
      //Graphically Place on This on This Component
      add(mFXUnitBackground);
   }
   
   private void CreateModulatorFXUnitBackgroundComponents()
   {
      //Add the FX Unit LCD Text Field
      mSymphLibraryLCDTextField = new cFXLCDTextField(cFXIdentity.TEXT_FIELD_SYMPH_LCD_TEXT_STYLE);
      //Add the FX Unit Engine Label
      mModulatorFXEngineLabel = new cFXEngineLabel(cFXIdentity.TEXT_FIELD_SYMPH_ENGINE_LABEL_TEXT_STYLE);
   }
   
   //Create/Graphically Layout this Modulator Symph FX
   private void CreateSymphBackgroundComponents()
   {
      //Add the Lfo Speed Parameter Control
         int LFOSpeedIndex = 2;
         // Index 2 selects the LFO Speed entry in both mParameterControls and DEF.mParameters, and
         // is also passed as the control's own parameter index.
         mLFOSpeedFXControl = new cFXParamAffinePotTFTControl(mParameterControls[LFOSpeedIndex],
                 mCurrentIFXDSPProgType.DEF.mParameters[LFOSpeedIndex].mParameterType,
                 mCurrentIFXDSPProgType.DEF.mParameters[LFOSpeedIndex].mParameterConstness,
                 LFOSpeedIndex, cFXImages.GetSymphAffinePot(mTraceManager),
                 cFXIdentity.LABEL_DIGITAL_DELAY_TFT_CONTROL_LABEL_TEXT_STYLE, true);

      //Add the Depth Parameter Control
      int DepthIndex = 3;
      // Index 3 is the Depth parameter. It must match the same slot in mParameterControls and
      // DEF.mParameters.
      mDepthFXControl = new cFXParamAffinePotTFTControl(mParameterControls[DepthIndex],
              mCurrentIFXDSPProgType.DEF.mParameters[DepthIndex].mParameterType,
              mCurrentIFXDSPProgType.DEF.mParameters[DepthIndex].mParameterConstness,
              DepthIndex, cFXImages.GetSymphAffinePot(mTraceManager),
              cFXIdentity.LABEL_DIGITAL_DELAY_TFT_CONTROL_LABEL_TEXT_STYLE, true);
   }
   
   private void LayoutModulatorFXUnitBackground()
   {
      // Clearing first lets this layout run again without adding the same children twice.
      mFXUnitBackground.removeAll();
      
      // Absolute pixel bounds on the background image, which has a null layout argument.
      mModulatorFXEngineLabel.setBounds(485, 206, 220, 36);
      mFXUnitBackground.add(mModulatorFXEngineLabel);
      mSymphLibraryLCDTextField.setBounds(227, 123, 200, 28);
      mFXUnitBackground.add(mSymphLibraryLCDTextField);

      //Place Modulator Type Specific Tft Controls
      LayoutModulatorSymphFXUnitBackground();

      // Repaint after the children change so the new placement is drawn.
      repaint();
   }
   
   private void LayoutModulatorSymphFXUnitBackground()
   {
      //Place and Layout Parameters
      ((JComponent) mLFOSpeedFXControl).setBounds(503, 102, 70, 70);
      // Both pots are 70x70, larger than the phaser's 52x52, and share the same row (y 102).
      mFXUnitBackground.add((JComponent) mLFOSpeedFXControl);
      
      ((JComponent) mDepthFXControl).setBounds(658, 102, 70, 70);
      mFXUnitBackground.add((JComponent) mDepthFXControl);
   }
   
   
   //Placed TFT controls specific to this FX goes into the following area
   //TFT Controllable Affine Pots
   private iFXControl mLFOSpeedFXControl;
   private iFXControl mDepthFXControl;
   
   //Local Tft Controls
   private cFXLCDTextField mSymphLibraryLCDTextField;
   private cFXEngineLabel mModulatorFXEngineLabel;
   
   @Override
   public void Destruct()
   {
      //Clear Parameters Here
      if(mLFOSpeedFXControl != null)
      {
         // Listeners are released before the reference is dropped, so the parameter driver stops
         // calling the control.
         mLFOSpeedFXControl.ReleaseCRMListeners();
         mLFOSpeedFXControl = null;
      }
      
      if(mDepthFXControl != null)
      {
         mDepthFXControl.ReleaseCRMListeners();
         mDepthFXControl = null;
      }
      
      //Remove the Various Text Style Controls
      if(mSymphLibraryLCDTextField != null)
      {
         mSymphLibraryLCDTextField.Destruct();
         mSymphLibraryLCDTextField = null;
      }
      
      // The base class is torn down last, after this unit's own parts are released.
      super.Destruct();
   }
   
   @Override
   public void SetiFXProgramName(String ProgramName)
   {
      // The base class is updated first. The null check covers a call made after Destruct.
      super.SetiFXProgramName(ProgramName);
      if(mSymphLibraryLCDTextField != null)
      {
         mSymphLibraryLCDTextField.SetSelectedProgram(ProgramName);
      }
   }
   
   public void SetiFXEngineName(String EngineName)
   {
      // A null-safe "changed" test: equal names, including both null, leave the label untouched.
      if((mCurrentFXEngineName == null ? EngineName != null : !mCurrentFXEngineName.equals(EngineName)) == true)
      {
         mCurrentFXEngineName = EngineName;
         if(mModulatorFXEngineLabel != null)
         {
            mModulatorFXEngineLabel.SetText(EngineName);
         }
      }
   }
   
   public void SetiFXProgramType(cIFXDSPProgTypeDefines.eIFXDSPProgType IFXDSPProgType)
   {
      // Only acts when the base class reports that the type actually changed.
      if(UpdateiFXProgramType(IFXDSPProgType) == true)
      {
         //More than one supported prog type for this FX unit means the parameter layout could change
         if(cIFXDSPProgTypeDefines.FX_UNIT_SUPORTED_PROG_TYPES[mFXUnitType.ordinal()].length > 1)
         {
            //TODO: implment the prog type specific parameter verions
            cUtilityMethods.SendTrace(this.getClass().getName() + "::SetiFXProgramType(\"" + IFXDSPProgType + "\") Called and needs to suport the ProgTypeChange becasue cProgramType.FX_UNIT_SUPORTED_PROG_TYPES[mFXUnitType.ordinal()].length: " + cIFXDSPProgTypeDefines.FX_UNIT_SUPORTED_PROG_TYPES[mFXUnitType.ordinal()].length + " > 1", mTraceManager, false);
         }
      }
   }
}
