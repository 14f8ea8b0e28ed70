/*
 * Builds the Swing panel for one FX unit. The panel holds 24 parameter text-field controls in a
 * grid of four rows of six, a centred label showing the program definition's name, and a column of
 * eight output meters. The constructor creates the image background, then the child components,
 * then lays them out onto the background, and each step uses fields set by the one before. When
 * SetiFXProgramType reports a changed program, the existing controls are retyped in place from the
 * new definition. Destruct releases control listeners and meters before handing over to the base
 * class.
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

public class cFXPitchShift extends cFXControlUnitBase 
{
	private final static String ALT_TEXTFIELD_KEY = "cFXControlUnitBase:USE_ALT_TEXTFIELD_IMAGE";
	/**
	 * Read once when the class loads. UIManager.getBoolean yields false when the key is unset or
	 * not a Boolean, so the standard text-field image is the default.
	 */
	private static final boolean	USE_ALT_TEXTFIELD_IMAGE = UIManager.getBoolean(ALT_TEXTFIELD_KEY);
	/**
	 * Holds 24 entries once built, each a delta or plain text-field control chosen per parameter
	 * by CreateParamControl.
	 */
	private JComponent[]								mParamTextFields;
	/**
	 * Eight meters, each bound to the next metering parameter in sequence and stacked in one
	 * column at the right of the panel.
	 */
	private cJTickedThreeColourBarMeter[]		mOutputMeters;
	private cJLabel									mDefFileName;
	
	private final static int METER_WIDTH	=	3;
	private final static int METER_HEIGHT	=	30;
	
	public cFXPitchShift(cWindowBase Parent, int Unit, iFXCRMContCDrv[] ParameterControls, cIFXDSPProgTypeDefines.eIFXDSPProgType CurrentIFXDSPProgType, String CurrentProgramName, String CurrentFXEngineName, iLiveManager LiveManager)
	{
		super(Parent, cProgramType.eFXUnitType.NONE, Unit, ParameterControls, CurrentIFXDSPProgType, CurrentProgramName, CurrentFXEngineName, LiveManager);
	
		// The background must exist before the components are laid onto it, and the components
		// must exist before the layout reads them.
		CreatePitchShiftFXUnitBackground();	
		CreatePitchShiftBackgroundComponents();
		LayoutPitchShiftFXUnitBackground();
	}
	
	private JComponent CreateParamControl(int ParamIndex, Icon TFTControl)
	{	
		// ParamIndex must be a valid index into the current definition's parameter array. The
		// parameter's type decides which control class is built.
		cProgramType.eIFXDSPParamType ParamType = mCurrentIFXDSPProgType.DEF.mParameters[(ParamIndex)].mParameterType;
		
	if (ParamType.IsPrecisionControl())
		{
			// Only the precision variant is given a descriptive name. For example, unit 0 and
			// parameter 0 give "FX 01 FXVersion3 Parameter 01 Textfield".
			return new cFXParamTextFieldDeltaTFTControl(mParameterControls[ParamIndex], ParamType, mCurrentIFXDSPProgType.DEF.mParameters[(ParamIndex)].mParameterConstness, ParamIndex, TFTControl, cFXImages.GetFXVersion3_TFT_Control_Active(mTraceManager), cFXImages.GetFXVersion3_TFT_Control_Disabled(mTraceManager), cFXIdentity.LABEL_SPKR_MTX_TFT_CONTROL_VALUE_TEXT_STYLE, cFXIdentity.LABEL_SPKR_MTX_CONTROL_VALUE_UNITS_TEXT_STYLE, cJLabel.eLabelStyle.SWISSC_BOLD_12_C_WHITE_DC_WHITE_TFTAC_BLACK, true, true, String.format("FX %02d FXVersion3 Parameter %02d Textfield", mUnit+1, ParamIndex+1));
		}
		else
		{
		return new cFXParamTextFieldTFTControl(mParameterControls[ParamIndex], ParamType, mCurrentIFXDSPProgType.DEF.mParameters[(ParamIndex)].mParameterConstness, ParamIndex, TFTControl, cFXImages.GetFXVersion3_TFT_Control_Active(mTraceManager), cFXImages.GetFXVersion3_TFT_Control_Disabled(mTraceManager), cFXIdentity.LABEL_SPKR_MTX_TFT_CONTROL_VALUE_TEXT_STYLE, cFXIdentity.LABEL_SPKR_MTX_CONTROL_VALUE_UNITS_TEXT_STYLE, cJLabel.eLabelStyle.SWISSC_BOLD_12_C_WHITE_DC_WHITE_TFTAC_BLACK, true, true);
		}
		
	}


	private void CreatePitchShiftBackgroundComponents()
	{	
		// The initial text comes from the current definition, and ConfigureTFTControls resets it
		// when the program changes.
		mDefFileName = new cJLabel(mCurrentIFXDSPProgType.DEF.mName, SwingConstants.CENTER, cJLabel.eLabelStyle.SWISSC_BOLD_12_C_WHITE_DC_WHITE_TFTAC_BLACK, mFontManager);
		
		Icon TFTControl;
		
		if(USE_ALT_TEXTFIELD_IMAGE)
		{
			TFTControl = cFXImages.GetFXVersion3_TFT_Control_Alt(mTraceManager);
		} 
		else
		{
			TFTControl = cFXImages.GetFXVersion3_TFT_Control(mTraceManager);
		}
		
		// 24 fills exactly four rows of six in LayoutPitchShiftControls. The loop reads definition
		// parameters 0 to 23 through CreateParamControl.
		mParamTextFields = new JComponent[24];
		for(int i = 0; i < mParamTextFields.length; i++)
		{
			mParamTextFields[i] = CreateParamControl(i, TFTControl);
		}
		
		// This gives the base metering parameter for this unit. MeterParam++ hands each meter the
		// next one, so a base of P gives P to P+7.
		int MeterParam = ciDRLiveMeteringMess.eFXUnitOutputMeterType.FX_OUTPUT_1.GetParamPoint(mUnit);
		mOutputMeters = new cJTickedThreeColourBarMeter[8];
		for(int i=0; i<mOutputMeters.length; i++)
		{
			mOutputMeters[i] = new cJTickedThreeColourBarMeter(this, MeterParam++, mLiveManager.GetMeterRepeater(), -7680, 4608, 32767, -768, 4608, mAHNet, "FX Unit " + (mUnit+1) + " Output Meter " + (i+1), METER_WIDTH, METER_HEIGHT, mTraceManager);
		}
		
	}
	
	private void LayoutPitchShiftFXUnitBackground()
	{
	/*
	 * layout children
	 */
		mFXUnitBackground.removeAll();
		
		LayoutPitchShiftControls();
		
		repaint();	
	}
	
	private void LayoutPitchShiftControls()
	{
		final int VerticalSpacer = 8;
		final int HorizontalSpacer = 7;
		final int TextFieldXStart = 30;
		final int TextFieldYStart =	 VerticalSpacer;
		final int TextFieldWidth = 91;
		final int TextFieldHeight = 48;
		
		final int LabelWidth = 20;
		final int LabelHeight = 15;
		final int LabelYOffSet = 10;
		
		// 20 + 91 + 7 = 118, so the labels in a row start at x 30, 148, 266, 384, 502 and 620, and
		// each field starts 20 pixels to the right of its label.
		final int CombinedWidth = LabelWidth + TextFieldWidth + HorizontalSpacer;
		final int NumberInARow = 6;
		int HorizontalStep = 0;
		int VerticalStep = 0;
		
		// The name label sits at x 645 and y 235, below the grid, whose last row ends at 176 + 48
		// = 224.
		mDefFileName.setBounds(TextFieldXStart + 615, 235, 110, 31);
		mFXUnitBackground.add(mDefFileName);
		
		int ParamIndex;
		// The index is advanced inside the body after each control is placed, so the row test
		// below sees the count already placed.
		for (ParamIndex = 0; ParamIndex < mParamTextFields.length; )
		{
			cJLabel ParamLabel = new cJLabel("" + (ParamIndex+1) + ")", SwingConstants.TRAILING, cJLabel.eLabelStyle.SWISSC_BOLD_12_C_WHITE_DC_WHITE_TFTAC_BLACK, mFontManager);
			ParamLabel.setBounds(TextFieldXStart + HorizontalStep, TextFieldYStart + LabelYOffSet + VerticalStep, LabelWidth, LabelHeight );
			mFXUnitBackground.add(ParamLabel);
			
			mParamTextFields[ParamIndex].setBounds(TextFieldXStart + HorizontalStep + LabelWidth, TextFieldYStart + VerticalStep, TextFieldWidth, TextFieldHeight);
			mFXUnitBackground.add(mParamTextFields[ParamIndex]);
			
			ParamIndex++;
			
			// start a new row after every NumberInARow controls
			if ( (ParamIndex % NumberInARow) == 0 )
			{
				HorizontalStep = 0;
				// After the sixth control, ParamIndex 6 gives 1 × (48 + 8) = 56, so the rows start
				// at y 8, 64, 120 and 176. Each label sits 10 pixels below its field's top.
				VerticalStep = (ParamIndex / NumberInARow) * (TextFieldHeight + VerticalSpacer) ;
			}
			else
				HorizontalStep += CombinedWidth;
		}
		
		    final int MeterX = 760;
		    final int MeterYStartOffset = 2;
			final int ControlYStep = 34;
			
			for(int i=0; i<mOutputMeters.length; i++)
			{
				// Meter tops fall at 2, 36, 70 and so on up to 240 for i = 7. Each meter is 30
				// high, which leaves a 4-pixel gap between meters.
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
		// Only entries that are iFXControl release their CRM listeners and are set to null.
		for(int i=0; i<mParamTextFields.length; i++)
		{
			if (mParamTextFields[i] instanceof iFXControl)
			{

				((iFXControl)mParamTextFields[i]).ReleaseCRMListeners();

				mParamTextFields[i] = null;


			}

		}
		
		for(int i=0; i<mOutputMeters.length; i++)
		{
			// The null check lets Destruct run again without touching meters already released.
			if(mOutputMeters[i] != null)
			{
				mOutputMeters[i].Destruct();
			
				mOutputMeters[i] = null;
			}
			
		}
		// The base class is torn down last, after the children owned here.
		super.Destruct();

	}

	public void SetiFXEngineName(String EngineName)
	{

	}

	/**
	 * Keeps the existing component objects and gives each one the new definition's type and
	 * constness for its index.
	 */
	private void ConfigureTFTControls()
	{
		mDefFileName.SetText(mCurrentIFXDSPProgType.DEF.mName);
		for(int i = 0; i < mParamTextFields.length; i++)
		{
			if (mParamTextFields[i] instanceof iFXControl)
			{	
				((iFXControl)mParamTextFields[i]).SetControlIFXDSPParamType(mCurrentIFXDSPProgType.DEF.mParameters[(i)].mParameterType, mCurrentIFXDSPProgType.DEF.mParameters[(i)].mParameterConstness, i);
			}
		}
	}

	public void SetiFXProgramType(cIFXDSPProgTypeDefines.eIFXDSPProgType IFXDSPProgType)
	{
		// UpdateiFXProgramType returns whether the program differs, and the controls are
		// reconfigured only in that case.
		boolean ProgramChanged = UpdateiFXProgramType(IFXDSPProgType);

		if(ProgramChanged == true)
		{

			ConfigureTFTControls();
		}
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
	
	
	private void CreatePitchShiftFXUnitBackground()
	{
		// The background is added to this panel, so every child placed later appears through it.
		mFXUnitBackground = new cJPanelImageBackground(null, cFXImages.GetNullFXUnitBackground(mTraceManager), cFXIdentity.DEFAULT_BACKGROUND_COLOR, null, 0, 0);
		add(mFXUnitBackground);		

	}
}
