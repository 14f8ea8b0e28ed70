/*
 * Builds the Swing panel for a modulator phaser effect unit and keeps it in step with the program
 * name, engine name and program type. The constructor first works out two metering addresses for
 * the rate and LFO pulsing LEDs. It then creates the image background, the LCD text field and the
 * engine label, and builds eight parameter controls in a 16-slot array indexed by parameter
 * number. The layout pass comes last, because it dereferences every one of those objects. Destruct
 * releases the controls' listeners and destroys the LCD field and LEDs before handing off to the
 * base class.
 */
package com.galderex.ilive.fxunits;

import com.galderex.common.cUtilityMethods;
import com.galderex.fxprogramtypes.cIFXDSPProgTypeDefines;
import com.galderex.fxprogramtypes.cProgramType;
import com.galderex.gui.cJPanelImageBackground;
import com.galderex.gui.cJPulsingLED;
import com.galderex.gui.cTFTControllableAffinePotIcons;
import com.galderex.ilive.cWindowBase;
import com.galderex.ilive.iLiveManager;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;

public class cModulatorPhaserControlUnit extends cFXControlUnitBase
{
   //Constructor
   public cModulatorPhaserControlUnit(cWindowBase Parent, int Unit, iFXCRMContCDrv[] ParameterControls, cIFXDSPProgTypeDefines.eIFXDSPProgType CurrentIFXDSPProgType, String CurrentProgramName, String CurrentFXEngineName, iLiveManager LiveManager)
   {
      //Init the Parent's constructor
      super(Parent, cProgramType.eFXUnitType.MOD_PHASER, Unit, ParameterControls, CurrentIFXDSPProgType, CurrentProgramName, CurrentFXEngineName, LiveManager);
      
      //Metering address of the phaser rate LED; the LFO LED uses the next one.
      int MeteringRackOffset = (mUnit / 2);
      // Each pair of units shares a block of 20 metering addresses, so units 0 and 1 get offset 0
      // and units 2 and 3 get offset 20.
      MeteringRackOffset *= 20;
      // Even units give 0 and odd units give 1, so the second unit of a pair is shifted by 2
      // addresses within the shared block.
      int UseRackSecondFXOffset = (mUnit % 2);
      // Worked example: Unit 3 gives 33884 + 20 + 1*2 + 10 = 33916, and Unit 0 gives 33884 + 0 + 0
      // + 10 = 33894.
      int MeteringParameter = 33884 + MeteringRackOffset + UseRackSecondFXOffset * 2 + 10;
      mPhaserRateLED = new cJPulsingLED(MeteringParameter, mLiveManager.GetMeterRepeater(), cFXImages.GetModulatorPhaserLED(mTraceManager), Parent.mAHNet,
              String.format("FX Win FX %02d Phaser %s LED", (Unit + 1), "Rate"), mLiveManager.GetTraceManager());
      
      // The LFO LED reads the address right after the rate LED, for example 33917 for Unit 3.
      MeteringParameter = MeteringParameter + 1;
      mPhaserLFOLED = new cJPulsingLED(MeteringParameter, mLiveManager.GetMeterRepeater(), cFXImages.GetModulatorPhaserLED(mTraceManager), Parent.mAHNet,
              String.format("FX Win FX %02d Phaser %s LED", (Unit + 1), "LFO"), mLiveManager.GetTraceManager());
      
      // The array is sized by parameter number rather than by the count of controls, and slots
      // with no matching constant stay null. It must be allocated before
      // CreatePhaserBackgroundComponents writes into it.
      mPhaserFXControls = new iFXControl[NUMBER_OF_CONTROLS];
      //Create/Graphically Layout this Modulator FX Background and Components
      CreatePhaserFXUnitBackground();
      // This only constructs the LCD field and engine label; nothing is placed on the background
      // until the layout pass.
      CreatePhaserFXUnitBackgroundComponents();
      
      //Create/Graphically Layout this Modulator Phaser FX
      CreatePhaserBackgroundComponents();
      // Must run last, since it calls removeAll on the background and reads the LCD field, engine
      // label, every control slot and both LEDs; calling it earlier would throw a
      // NullPointerException.
      LayoutPhaserFXUnitBackground();
   }
   
   @Override
   public Icon GetiFXUnitButtonLogoOff()
   {
      // Icon shown on this unit's button when it is not selected, fetched through the trace
      // manager like every image in this class.
      return cFXImages.GetModulatorPhaserFXUnitLabelTextOff(mTraceManager);
   }
   
   @Override
   public Icon GetiFXUnitButtonLogoOn()
   {
      return cFXImages.GetModulatorPhaserFXUnitLabelTextOn(mTraceManager);
   }
   
   //Create/Graphically Layout this Modulator FX Background and Components
   private void CreatePhaserFXUnitBackground()
   {
      //Instantiate Main FX Background Panel
      mFXUnitBackground = new cJPanelImageBackground(null, 
                                                     cFXImages.GetModulatorPhaserFXUnitBackground(mTraceManager), 
                                                     cFXIdentity.DEFAULT_BACKGROUND_COLOR, 
                                                     null, 
                                                     0, 
                                                     0
                                                    );
      //Graphically Place on This on This Component
      add(mFXUnitBackground);
   }
   
   /**
    * The LCD and engine label text styles are the phaser-specific styles, not the ones shared with
    * other units.
    */
   private void CreatePhaserFXUnitBackgroundComponents()
   {
      //Add the FX Unit LCD Text Field
      mPhaserLibraryLCDTextField = new cFXLCDTextField(cFXIdentity.TEXT_FIELD_PHASER_LCD_TEXT_STYLE);
      //Add the FX Unit Engine Label
      mPhaserFXEngineLabel = new cFXEngineLabel(cFXIdentity.TEXT_FIELD_PHASER_ENGINE_LABEL_TEXT_STYLE);
   }
   
   //Create/Graphically Layout this Modulator Phaser FX

   private void CreatePhaserBackgroundComponents()
   {
      //Pot icons shared by several of the Parameter Controls
      cTFTControllableAffinePotIcons TFT_Controllable_Phaser_Pointer = cFXImages.GetTFT_Controllable_Phaser_Affine_Pot(mTraceManager);
         
      //LFO Select Index (Ramp Parameter Control)
      int TFTControlCounter = PHASE_LFO_SELECT;
      // Each control takes its driver, parameter type and constness from the same index in
      // mParameterControls and the program type's DEF.mParameters, so every constant used must be
      // valid in both arrays. LFO select is the only control here given the 180 pot image.
      mPhaserFXControls[TFTControlCounter] = new cFXParamAffinePotTFTControl(mParameterControls[TFTControlCounter], 
              mCurrentIFXDSPProgType.DEF.mParameters[TFTControlCounter].mParameterType, 
              mCurrentIFXDSPProgType.DEF.mParameters[TFTControlCounter].mParameterConstness, 
              TFTControlCounter, cFXImages.GetTFT_Controllable_Phaser_180_Affine_Pot(mTraceManager), 
              cFXIdentity.LABEL_DIGITAL_DELAY_TFT_CONTROL_LABEL_TEXT_STYLE, true);
      //Rate Index (Ramp Parameter Control)
      TFTControlCounter = PHASE_RATE;
      // Rate, mix resonance, depth and offset all share the one pointer icon set fetched at the
      // top of this method.
      mPhaserFXControls[TFTControlCounter] = new cFXParamAffinePotTFTControl(mParameterControls[TFTControlCounter], 
              mCurrentIFXDSPProgType.DEF.mParameters[TFTControlCounter].mParameterType, 
              mCurrentIFXDSPProgType.DEF.mParameters[TFTControlCounter].mParameterConstness, 
              TFTControlCounter, TFT_Controllable_Phaser_Pointer, 
              cFXIdentity.LABEL_DIGITAL_DELAY_TFT_CONTROL_LABEL_TEXT_STYLE, true);
      //Mix Resonance Index (Ramp Parameter Control)
      TFTControlCounter = MIX_RESONANCE;
      mPhaserFXControls[TFTControlCounter] = new cFXParamAffinePotTFTControl(mParameterControls[TFTControlCounter], 
              mCurrentIFXDSPProgType.DEF.mParameters[TFTControlCounter].mParameterType, 
              mCurrentIFXDSPProgType.DEF.mParameters[TFTControlCounter].mParameterConstness, 
              TFTControlCounter, TFT_Controllable_Phaser_Pointer, 
              cFXIdentity.LABEL_DIGITAL_DELAY_TFT_CONTROL_LABEL_TEXT_STYLE, true);
      //Phasing Steps Index (Ramp Parameter Control)
      TFTControlCounter = PHASING_STEPS;
      // Phasing steps and resonant stages each fetch the 150 pot image with a separate call.
      mPhaserFXControls[TFTControlCounter] = new cFXParamAffinePotTFTControl(mParameterControls[TFTControlCounter], 
              mCurrentIFXDSPProgType.DEF.mParameters[TFTControlCounter].mParameterType, 
              mCurrentIFXDSPProgType.DEF.mParameters[TFTControlCounter].mParameterConstness, 
              TFTControlCounter, cFXImages.GetTFT_Controllable_Phaser_150_Affine_Pot(mTraceManager), 
              cFXIdentity.LABEL_DIGITAL_DELAY_TFT_CONTROL_LABEL_TEXT_STYLE, true);
      //Resonant Stages Index (Ramp Parameter Control)
      TFTControlCounter = RESONANT_STAGES;
      mPhaserFXControls[TFTControlCounter] = new cFXParamAffinePotTFTControl(mParameterControls[TFTControlCounter], 
              mCurrentIFXDSPProgType.DEF.mParameters[TFTControlCounter].mParameterType, 
              mCurrentIFXDSPProgType.DEF.mParameters[TFTControlCounter].mParameterConstness, 
              TFTControlCounter, cFXImages.GetTFT_Controllable_Phaser_150_Affine_Pot(mTraceManager), 
              cFXIdentity.LABEL_DIGITAL_DELAY_TFT_CONTROL_LABEL_TEXT_STYLE, true);
      //Phase Depth Index (Ramp Parameter Control)
      TFTControlCounter = PHASE_DEPTH;
      mPhaserFXControls[TFTControlCounter] = new cFXParamAffinePotTFTControl(mParameterControls[TFTControlCounter], 
              mCurrentIFXDSPProgType.DEF.mParameters[TFTControlCounter].mParameterType, 
              mCurrentIFXDSPProgType.DEF.mParameters[TFTControlCounter].mParameterConstness, 
              TFTControlCounter, TFT_Controllable_Phaser_Pointer, 
              cFXIdentity.LABEL_DIGITAL_DELAY_TFT_CONTROL_LABEL_TEXT_STYLE, true);
      //Phase Offset Index (Ramp Parameter Control)
      TFTControlCounter = PHASE_OFFSET;
      mPhaserFXControls[TFTControlCounter] = new cFXParamAffinePotTFTControl(mParameterControls[TFTControlCounter], 
              mCurrentIFXDSPProgType.DEF.mParameters[TFTControlCounter].mParameterType, 
              mCurrentIFXDSPProgType.DEF.mParameters[TFTControlCounter].mParameterConstness, 
              TFTControlCounter, TFT_Controllable_Phaser_Pointer, 
              cFXIdentity.LABEL_DIGITAL_DELAY_TFT_CONTROL_LABEL_TEXT_STYLE, true);
      
      //LFO Split Index (Toggle Parameter Control)
      TFTControlCounter = PHASE_LFO_SPLIT;
      // The LFO split parameter is a two-state toggle switch, so unlike the pots it is built
      // without a label text style.
      mPhaserFXControls[TFTControlCounter] = new cFXParamToggleSwitchTFTControl(mParameterControls[TFTControlCounter], 
              mCurrentIFXDSPProgType.DEF.mParameters[TFTControlCounter].mParameterType, 
              mCurrentIFXDSPProgType.DEF.mParameters[TFTControlCounter].mParameterConstness, 
              TFTControlCounter, cFXImages.GetPhaserMonoSplitToggleSwitch(mTraceManager)
                                                                 );
   }
   
   private void LayoutPhaserFXUnitBackground()
   {
      // Clearing the background first means a second layout pass does not add the same children
      // twice.
      mFXUnitBackground.removeAll();
      
      //Place the LCD and Engine Title Graphics
      mPhaserLibraryLCDTextField.setBounds(30, 122, 128, 40);
      mFXUnitBackground.add(mPhaserLibraryLCDTextField);
      // The engine label sits just above the LCD field, sharing its x position and width.
      mPhaserFXEngineLabel.setBounds(30, 111, 128, 20);
      mFXUnitBackground.add(mPhaserFXEngineLabel);
         
      //Place Modulator Type Specific Tft Controls
      LayoutModulatorPhaserFXUnitBackground();
      
      // Requests a repaint after the children change so the new placement is drawn.
      repaint();
   }

   private void LayoutModulatorPhaserFXUnitBackground()
   {
      //Place and Layout Parameters
      int TFTControlCounter = PHASING_STEPS;
      ((JComponent) mPhaserFXControls[TFTControlCounter]).setBounds( 216,  47, 52, 52);
      // The cast requires every stored iFXControl to be a JComponent; anything else would throw a
      // ClassCastException here.
      mFXUnitBackground.add((JComponent) mPhaserFXControls[TFTControlCounter]);
      
      TFTControlCounter = RESONANT_STAGES;
      ((JComponent) mPhaserFXControls[TFTControlCounter]).setBounds( 216, 163, 52, 52);
      mFXUnitBackground.add((JComponent) mPhaserFXControls[TFTControlCounter]);
      
      TFTControlCounter = MIX_RESONANCE;
      ((JComponent) mPhaserFXControls[TFTControlCounter]).setBounds( 338, 111, 52, 52);
      mFXUnitBackground.add((JComponent) mPhaserFXControls[TFTControlCounter]);
      
      TFTControlCounter = PHASE_RATE;
      ((JComponent) mPhaserFXControls[TFTControlCounter]).setBounds( 482,  46, 52, 52);
      mFXUnitBackground.add((JComponent) mPhaserFXControls[TFTControlCounter]);
      
      TFTControlCounter = PHASE_DEPTH;
      ((JComponent) mPhaserFXControls[TFTControlCounter]).setBounds( 678,  47, 52, 52);
      mFXUnitBackground.add((JComponent) mPhaserFXControls[TFTControlCounter]);
      
      TFTControlCounter = PHASE_OFFSET;
      ((JComponent) mPhaserFXControls[TFTControlCounter]).setBounds( 678,  162, 52, 52);
      mFXUnitBackground.add((JComponent) mPhaserFXControls[TFTControlCounter]);
      
      
      
      TFTControlCounter = PHASE_LFO_SELECT;
      ((JComponent) mPhaserFXControls[TFTControlCounter]).setBounds( 482,  163, 52, 52);
      mFXUnitBackground.add((JComponent) mPhaserFXControls[TFTControlCounter]);
      
      TFTControlCounter = PHASE_LFO_SPLIT;
      ((JComponent) mPhaserFXControls[TFTControlCounter]).setBounds( 565, 150, 39, 52);
      // The toggle switch is narrower (39 px) than the 52 px square pots.
      mFXUnitBackground.add((JComponent) mPhaserFXControls[TFTControlCounter]);
      
      ////Add in the Metering Leds
      mPhaserRateLED.setBounds(562, 125, 21, 21);
      // The pulsing LED is added before the off-image label that shares its bounds. Swing paints
      // earlier-added children above later ones, so the off image sits beneath the LED.
      mFXUnitBackground.add(mPhaserRateLED);
      JLabel RateOff = new JLabel(cFXImages.GetModulatorPhaserLEDOff(mTraceManager));
      RateOff.setBounds(562, 125, 21, 21);
      // This off-image label keeps the rate LED's exact bounds so the two images line up.
      mFXUnitBackground.add(RateOff);
      
      mPhaserLFOLED.setBounds(587, 125, 21, 21);
      // The LFO LED follows the same LED-over-off-image stacking, 25 px to the right of the rate
      // LED.
      mFXUnitBackground.add(mPhaserLFOLED);
      JLabel LFOOff = new JLabel(cFXImages.GetModulatorPhaserLEDOff(mTraceManager));
      LFOOff.setBounds(587, 125, 21, 21);
      mFXUnitBackground.add(LFOOff);
   }
   
   //Placed TFT controls specific to this FX goes into the following area
   private static final int PHASE_LFO_SELECT = 0;
   /**
    * Each constant is a parameter number that indexes mParameterControls, DEF.mParameters and
    * mPhaserFXControls at the same time.
    */
   private static final int PHASE_LFO_SPLIT  = 1;
   private static final int PHASE_RATE       = 2;
   private static final int MIX_RESONANCE = 7;
   private static final int PHASING_STEPS = 13;
   /**
    * Resonant stages uses index 12 and phasing steps index 13, so the numeric order differs from
    * the order in which they are created.
    */
   private static final int RESONANT_STAGES = 12;
   private static final int PHASE_DEPTH = 14;
   private static final int PHASE_OFFSET = 15;
   
   //Place local Tft Controls Here
   private cFXLCDTextField mPhaserLibraryLCDTextField;
   private cFXEngineLabel mPhaserFXEngineLabel;
   private iFXControl mPhaserFXControls[];
   /**
    * Must stay larger than the highest index used, PHASE_OFFSET = 15; 16 slots cover indexes 0
    * through 15.
    */
   private static final int NUMBER_OF_CONTROLS = 16;

   //Metering
   private cJPulsingLED mPhaserRateLED;
   private cJPulsingLED mPhaserLFOLED;

   //Release the listeners of every created TFT control and clear its slot
   private void InvalidatePhaserTFTControls()
   {
      // Guards against a second call after Destruct has already set the array to null.
      if(mPhaserFXControls != null)
      {
         for(int i = 0; i < mPhaserFXControls.length; i++)
         {
            if(mPhaserFXControls[i] != null)
            {
               // Listeners are released before the slot is cleared so the control stops receiving
               // updates from its parameter driver.
               mPhaserFXControls[i].ReleaseCRMListeners();
               mPhaserFXControls[i] = null;
            }
         }
      }
   }
   
   @Override
   public void Destruct()
   {
      //Clear all TFT Controls
      if(mPhaserFXControls != null)
      {
         // The slots are emptied first and the array reference dropped afterwards, so a repeated
         // Destruct finds null and does nothing.
         InvalidatePhaserTFTControls();
         mPhaserFXControls = null;
      }
      
      // Each part is destroyed and then nulled, which makes later setter calls and a second
      // Destruct skip it.
      if(mPhaserLibraryLCDTextField != null)
      {
         mPhaserLibraryLCDTextField.Destruct();
         mPhaserLibraryLCDTextField = null;
      }
      
      if(mPhaserRateLED != null)
      {
         mPhaserRateLED.Destruct();
         mPhaserRateLED = null;
      }
      
      if(mPhaserLFOLED != null)
      {
         mPhaserLFOLED.Destruct();
         mPhaserLFOLED = null;
      }
      
      // Base-class teardown runs only after this subclass has released its own controls and LEDs.
      super.Destruct();
   }
   
   @Override
   public void SetiFXProgramName(String ProgramName)
   {
      // The base class records the name first; the LCD field is then updated only if Destruct has
      // not already cleared it.
      super.SetiFXProgramName(ProgramName);
      if(mPhaserLibraryLCDTextField != null)
      {
         mPhaserLibraryLCDTextField.SetSelectedProgram(ProgramName);
      }
   }
   
   public void SetiFXEngineName(String EngineName)
   {
      // Null-safe change test: null to null makes no change, "A" to null counts as a change
      // because !"A".equals(null) is true, and "A" to "A" is skipped. The label is therefore only
      // rewritten when the name really differs.
      if((mCurrentFXEngineName == null ? EngineName != null : !mCurrentFXEngineName.equals(EngineName)) == true)
      {
         mCurrentFXEngineName = EngineName;
         if(mPhaserFXEngineLabel != null)
         {
            mPhaserFXEngineLabel.SetText(EngineName);
         }
      }
   }
   
   public void SetiFXProgramType(cIFXDSPProgTypeDefines.eIFXDSPProgType IFXDSPProgType)
   {
      // Nothing happens unless the base class's UpdateiFXProgramType returns true for the new
      // type.
      if(UpdateiFXProgramType(IFXDSPProgType) == true)
      {
         // When this unit type supports more than one program type, the change is only traced; the
         // existing controls built for the previous type are kept as they are.
         if(cIFXDSPProgTypeDefines.FX_UNIT_SUPORTED_PROG_TYPES[mFXUnitType.ordinal()].length > 1)
         {
            //TODO: implment the prog type specific parameter verions
            cUtilityMethods.SendTrace(this.getClass().getName() + "::SetiFXProgramType(\"" + IFXDSPProgType + "\") Called and needs to suport the ProgTypeChange becasue cProgramType.FX_UNIT_SUPORTED_PROG_TYPES[mFXUnitType.ordinal()].length: " + cIFXDSPProgTypeDefines.FX_UNIT_SUPORTED_PROG_TYPES[mFXUnitType.ordinal()].length + " > 1", mTraceManager, false);
         }
      }
   }
}
