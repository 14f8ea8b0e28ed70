/*
 * Builds the panel for one FX unit of the DYNAMIC_EQ4 type: a background panel that holds 24
 * numbered parameter text fields in rows of six, a label with the program definition's name, and a
 * column of eight output bar meters. The constructor creates the background first, then the
 * fields, label and meters, and then lays them out onto that background, so the three steps must
 * stay in this order. Each field is a precision (delta) or plain TFT control, chosen by its
 * parameter type. A program type change reconfigures the existing fields in place. Destruct
 * releases field listeners and meters before the base teardown.
 */
package com.galderex.ilive.fxunits;

import com.galderex.fxprogramtypes.cIFXDSPProgTypeDefines;
import com.galderex.fxprogramtypes.cProgramType;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJPanelImageBackground;
import com.galderex.gui.cJTickedThreeColourBarMeter;
import com.galderex.ilive.cWindowBase;
import com.galderex.ilive.ciDRLiveMeteringMess;
import com.galderex.ilive.iLiveManager;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

public class cFXVersion3ControlUnit extends cFXControlUnitBase
{
  /**
   * Read once at class load from the Swing UIManager defaults, so changing that default later has
   * no effect on new units.
   */
  private static final boolean USE_ALT_TEXTFIELD_IMAGE = UIManager.getBoolean("cFXControlUnitBase:USE_ALT_TEXTFIELD_IMAGE");
  private static final String ALT_TEXTFIELD_KEY = "cFXControlUnitBase:USE_ALT_TEXTFIELD_IMAGE";
  private JComponent[] mParamTextFields;
  private cJTickedThreeColourBarMeter[] mOutputMeters;
  private cJLabel mDefFileName;
  
  /**
   * Also used by the layout, where each meter's vertical step is METER_HEIGHT plus half the
   * vertical spacer.
   */
  private static final int METER_WIDTH=3;
  private static final int METER_HEIGHT=30;
  
  public cFXVersion3ControlUnit(cWindowBase Parent,
			    		      		int Unit,
			    		      		iFXCRMContCDrv[] ParameterControls,
			    		      		cIFXDSPProgTypeDefines.eIFXDSPProgType CurrentIFXDSPProgType,
			    		      		String CurrentProgramName,
			    		      		String CurrentFXEngineName,
			    		      		iLiveManager LiveManager) 
  {
    super(Parent,cProgramType.eFXUnitType.DYNAMIC_EQ4, Unit, ParameterControls, CurrentIFXDSPProgType, CurrentProgramName, CurrentFXEngineName, LiveManager);		      		
    
    // Must run first, because the layout adds every component to mFXUnitBackground.
    CreateFXVersion3FXUnitBackground();
        
    CreateFXVersion3BackgroundComponents();
    
    // Relies on the arrays and label filled in by the previous call.
    LayoutFXVersion3FXUnitBackground();
    
  }
  
  /**
   * Both variants get the same images and styles; only the precision variant also gets a name,
   * e.g. unit 0, parameter 0 gives "FX 01 FXVersion3 Parameter 01 Textfield" (zero-based indexes
   * shown one-based, two digits).
   */
  private JComponent CreateParamControl(int ParamIndex, Icon TFTControl)
  {
    // ParamIndex indexes both the definition's parameter array and mParameterControls, so with 24
    // fields both need at least 24 entries.
    cProgramType.eIFXDSPParamType ParamType = mCurrentIFXDSPProgType.DEF.mParameters[ParamIndex].mParameterType;
    if (ParamType.IsPrecisionControl())
    {
      return new cFXParamTextFieldDeltaTFTControl(mParameterControls[ParamIndex], 
			    							ParamType, 
			    							mCurrentIFXDSPProgType.DEF.mParameters[ParamIndex].mParameterConstness, 
			    							ParamIndex, 
			    							TFTControl,
			    							cFXImages.GetFXVersion3_TFT_Control_Active(mTraceManager),
			    							cFXImages.GetFXVersion3_TFT_Control_Disabled(mTraceManager),
			    							cFXIdentity.LABEL_SPKR_MTX_TFT_CONTROL_VALUE_TEXT_STYLE,
			    							cFXIdentity.LABEL_SPKR_MTX_CONTROL_VALUE_UNITS_TEXT_STYLE,
			    							cJLabel.eLabelStyle.SWISSC_BOLD_12_C_WHITE_DC_WHITE_TFTAC_BLACK,
			    							true,
			    							true,
			    							String.format("FX %02d FXVersion3 Parameter %02d Textfield", mUnit+1, ParamIndex+1));
    }
    
    return new cFXParamTextFieldTFTControl(mParameterControls[ParamIndex], 
					    							ParamType, 
					    							mCurrentIFXDSPProgType.DEF.mParameters[ParamIndex].mParameterConstness, 
					    							ParamIndex, 
					    							TFTControl,
					    							cFXImages.GetFXVersion3_TFT_Control_Active(mTraceManager),
					    							cFXImages.GetFXVersion3_TFT_Control_Disabled(mTraceManager),
					    							cFXIdentity.LABEL_SPKR_MTX_TFT_CONTROL_VALUE_TEXT_STYLE,
					    							cFXIdentity.LABEL_SPKR_MTX_CONTROL_VALUE_UNITS_TEXT_STYLE,
					    							cJLabel.eLabelStyle.SWISSC_BOLD_12_C_WHITE_DC_WHITE_TFTAC_BLACK,
					    							true,
					    							true);

    
  }
  
  private void CreateFXVersion3BackgroundComponents()
  {
    
    //Create the TFT Controls
    mDefFileName = new cJLabel(mCurrentIFXDSPProgType.DEF.mName,
			SwingConstants.CENTER,
			cJLabel.eLabelStyle.SWISSC_BOLD_12_C_WHITE_DC_WHITE_TFTAC_BLACK,
			mFontManager);
    
    Icon TFTControl;
    if (USE_ALT_TEXTFIELD_IMAGE)
      TFTControl = cFXImages.GetFXVersion3_TFT_Control_Alt(mTraceManager);
    else
      TFTControl = cFXImages.GetFXVersion3_TFT_Control(mTraceManager);
    // 24 fields, which the layout places as 4 rows of 6.
    mParamTextFields = new JComponent[24];
    for (int i = 0; i < mParamTextFields.length; i++)
      mParamTextFields[i] = CreateParamControl(i, TFTControl);

    //Create Output Meters
    
    int MeterParam = ciDRLiveMeteringMess.eFXUnitOutputMeterType.FX_OUTPUT_1.GetParamPoint(mUnit);
    // Meter parameter points are consecutive from FX_OUTPUT_1's point for this unit; MeterParam++
    // is a post-increment, so meter 0 gets the base point and meter 7 gets base+7.
    mOutputMeters = new cJTickedThreeColourBarMeter[8];
    for (int i = 0; i < mOutputMeters.length; i++)
    {
	    mOutputMeters[i] = new cJTickedThreeColourBarMeter(this,
	    		MeterParam++,
						mLiveManager.GetMeterRepeater(),
						-7680,
						4608,
						32767,
						-768,
						4608,
						mAHNet,
						"FX Unit "+(mUnit+1)+" Output Meter "+(i+1),
						METER_WIDTH,
						METER_HEIGHT,
						mTraceManager);
    }
  }
  
  private void LayoutFXVersion3FXUnitBackground()
  {   
    // Clearing first lets the layout be rerun without adding the same children twice.
    mFXUnitBackground.removeAll();  
    LayoutFXVersion3Controls();
    repaint();
  }
  
  private void LayoutFXVersion3Controls()
  {
    final int VerticalSpacer=8;
    final int HorizontalSpacer=7;
    final int TextFieldXStart=30;
    final int TextFieldYStart=VerticalSpacer;
    final int TextFieldWidth=91;
    final int TextFieldHeight=48;
    final int LabelWidth=20;
    final int LabelHeight=15;
    final int LabelYOffSet=10;
    // 20 + 91 + 7 = 118 pixels from one column to the next.
    int CombinedWidth = LabelWidth+TextFieldWidth+HorizontalSpacer;
    final int NumberInARow=6;
    int HorizontalStep=0;
    int VerticalStep=0;
    
    int ParamPage=4;
    // x = 30 + (4*125 - 10) = 520 and y = 235, just below the grid, whose last row ends at 8 + 168
    // + 48 = 224.
    mDefFileName.setBounds(TextFieldXStart+(ParamPage*125-10), 235, 110, 31);
    mFXUnitBackground.add(mDefFileName);
    
    ParamPage = 0;
    // ParamIndex is incremented inside the body, so the row check below tests how many fields have
    // been placed so far.
    for (int ParamIndex = 0; ParamIndex < mParamTextFields.length;)
    {
      cJLabel ParamLabel = new cJLabel((ParamIndex+1)+")",
						  SwingConstants.TRAILING,
						  cJLabel.eLabelStyle.SWISSC_BOLD_12_C_WHITE_DC_WHITE_TFTAC_BLACK,
						  mFontManager);
      
      // The label sits 10 pixels down inside the 48-pixel field row, and the field starts
      // LabelWidth to its right.
      ParamLabel.setBounds(TextFieldXStart+HorizontalStep, TextFieldYStart+LabelYOffSet+VerticalStep, LabelWidth, LabelHeight);
      
      mFXUnitBackground.add(ParamLabel);
      
      mParamTextFields[ParamIndex].setBounds(TextFieldXStart+HorizontalStep+LabelWidth, TextFieldYStart+VerticalStep, TextFieldWidth, TextFieldHeight);
      mFXUnitBackground.add(mParamTextFields[ParamIndex]);
      ParamIndex++;
      // After the sixth field ParamIndex is 6, so a new row starts with VerticalStep = 1*(48+8) =
      // 56; within a row, labels sit at x = 30, 148, 266, 384, 502, 620.
      if ((ParamIndex % NumberInARow)==0)
      {
	HorizontalStep = 0;
	VerticalStep = (ParamIndex/NumberInARow)*(TextFieldHeight+VerticalSpacer);
      }
      else
	HorizontalStep +=CombinedWidth;
    }
    
    //Layout output meters
    final int MeterX=760;
    final int MeterYStartOffset= 2;
    // 30 + 4 = 34, so meter i sits at y = 2 + 34i, and meter 7 spans y 240 to 270.
    final int ControlYStep=(METER_HEIGHT+(VerticalSpacer/2)); 
    
    for (int i = 0; i < mOutputMeters.length; i++)
    {
      mOutputMeters[i].setBounds(MeterX, MeterYStartOffset + (i*ControlYStep), METER_WIDTH, METER_HEIGHT);
      // Both the meter's own SetVisible and Swing's setVisible are called.
      mOutputMeters[i].SetVisible(true);
      mOutputMeters[i].setVisible(true);
      mFXUnitBackground.add(mOutputMeters[i]);
    }
    
  }
  
  @Override
  public void Destruct()
  {
    //Release all the tft controls... then perform generic release as an additional paranoid check that nothing has been missed
    for (int i = 0; i < mParamTextFields.length; i++)
    {
      // Only fields that are iFXControl get their listeners released and their slots cleared.
      if (mParamTextFields[i] instanceof iFXControl)
      {
	((iFXControl)mParamTextFields[i]).ReleaseCRMListeners();
	mParamTextFields[i] = null;
      };
    
    }
    //Release all the Meters
    for (int i = 0; i < mOutputMeters.length; i++)
      if (mOutputMeters[i] != null)
      {
	// Entries already cleared are skipped by both loops, so a second Destruct call passes over
	// them.
	mOutputMeters[i].Destruct();
	mOutputMeters[i]=null;
      }
    
    // Base teardown runs only after this unit's own controls are released.
    super.Destruct();
  }
  
  /**
   * Intentionally empty for this unit type.
   */
  public void SetiFXEngineName(String EngineName)
  {
    //No operation on this fxunit
  };
  
  /**
   * Reuses the existing fields and gives each one the new definition's parameter type and
   * constness at the same index.
   */
  private void ConfigureTFTControls()
  {
    mDefFileName.SetText(mCurrentIFXDSPProgType.DEF.mName);
    for (int i = 0; i < mParamTextFields.length; i++)
    {
      if (mParamTextFields[i] instanceof iFXControl)
	((iFXControl)mParamTextFields[i]).SetControlIFXDSPParamType(mCurrentIFXDSPProgType.DEF.mParameters[i].mParameterType, mCurrentIFXDSPProgType.DEF.mParameters[i].mParameterConstness, i);
    }
  }
  
  public void SetiFXProgramType(cIFXDSPProgTypeDefines.eIFXDSPProgType IFXDSPProgType)
  {
    // The label and fields are refreshed only when UpdateiFXProgramType returns true.
    if (UpdateiFXProgramType(IFXDSPProgType))
      ConfigureTFTControls();
  }
  
  @Override
  public Icon GetiFXUnitButtonLogoOff()
  {
    return cFXImages.GetFXVersion3FXUnitLabelTextOff(mTraceManager);
  }
  
  @Override
  public Icon GetiFXUnitButtonLogoOn()
  {
    return cFXImages.GetFXVersion3FXUnitLabelTextOn(mTraceManager);
  }
  
  private void CreateFXVersion3FXUnitBackground()
  {
    mFXUnitBackground = new cJPanelImageBackground(null,
						    cFXImages.GetNullFXUnitBackground(mTraceManager),
						    cFXIdentity.DEFAULT_BACKGROUND_COLOR,
						    null,
						    0,
						    0);  
    // The panel starts empty; children are added later by LayoutFXVersion3Controls.
    add(mFXUnitBackground);
  }
}
