/*
 * Builds and drives the editor panel for a four-band dynamic EQ effect unit. It creates parameter
 * fields, cut/boost pots, state buttons, bar meters and a central response graph, places them at
 * fixed pixel positions on an image background, and keeps them in step with the unit's parameter
 * controls. Data flows two ways: mouse handlers read a parameter, compute a new value and call
 * setValue, and change listeners on the same parameters then refresh buttons, labels, meters and
 * the graph. The constructor has to run in a fixed order: background, then components and
 * listeners, then layout, then the threshold page, then a queued first refresh of the per-band
 * listeners.
 */
package com.galderex.ilive.fxunits;

import com.galderex.common.cUtilityMethods;
import com.galderex.fxprogramtypes.cIFXDSPProgTypeDefines;
import com.galderex.fxprogramtypes.cProgramType;
import com.galderex.gui.cFontManager;
import com.galderex.gui.cJButton;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJPanelImageBackground;
import com.galderex.gui.cJTickedBarMeterBase;
import com.galderex.gui.cJTickedThreeColourBarMeter;
import com.galderex.gui.cJTickedTwoColourBarMeter;
import com.galderex.gui.cJToggleButton;
import com.galderex.ilive.cGraphStyleData;
import com.galderex.ilive.cSPlanePEQConstants;
import com.galderex.ilive.cWindowBase;
import com.galderex.ilive.ciDRLiveMeteringMess;
import com.galderex.ilive.iLiveManager;

import java.awt.Color;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.SwingConstants;

/**
 * Implements the widget's frequency-driver callback, so a band dragged on the graph writes its new
 * frequency back into that band's frequency parameter.
 */
public class cFXDynamicEQ4ControlUnit extends cFXControlUnitBase implements cDynEQWidget.iDynEQFreqDriver
{
	/**
	 * Turns a band's signed width parameter into the Q value sent to the graph. The width value is
	 * used directly as the index, so the 33 entries allow widths 0 to 32.
	 */
	private static final int[] DYN_EQ_WIDTH_TO_Q_LOOKUP =
			{
					148, 161, 179, 204, 230, 256, 281, 307, 320, 332, 345, 358, 371, 384, 396, 409, 422,
					455, 473, 493, 512, 549, 588, 667, 817, 960, 1116, 1280, 1475, 1817, 2215, 2560, 3077
			};

	/**
	 * Turns the signed cut/boost parameter into the ratio sent to the graph, using the value
	 * directly as the index. The 49 entries run from -0.96 to 0.96, with 0.0 at index 24; each
	 * entry below the centre is the negative of its mirror above it.
	 */
	private static final double[] DYN_EQ_CUT_BOOST_LOOKUP =
			{
					-0.96, -0.9444444444444444, -0.9166666666666666, -0.875, -0.8333333333333334, -0.8, -0.75,
					-0.7142857142857143, -0.6666666666666667, -0.6153846153846154, -0.5652173913043478, -0.5,
					-0.4444444444444444, -0.4117647058823529, -0.375, -0.33333333333333337, -0.2857142857142857,
					-0.24242424242424243, -0.2063492063492064, -0.16666666666666663, -0.13793103448275856,
					-0.1071428571428572, -0.07407407407407418, -0.03846153846153855, 0.0, 0.03846153846153855,
					0.07407407407407418, 0.1071428571428572, 0.13793103448275856, 0.16666666666666663,
					0.2063492063492064, 0.24242424242424243, 0.2857142857142857, 0.33333333333333337, 0.375,
					0.4117647058823529, 0.4444444444444444, 0.5, 0.5652173913043478, 0.6153846153846154,
					0.6666666666666667, 0.7142857142857143, 0.75, 0.8, 0.8333333333333334, 0.875, 0.9166666666666666,
					0.9444444444444444, 0.96
			};

	/**
	 * Indexed by parameter number. Only the width, frequency and threshold slots are filled (0, 1,
	 * 3, 4, 5, 7, 8, 9, 11, 12, 13, 15). The cut/boost slots 2, 6, 10 and 14 and slots 16 to 20
	 * stay null.
	 */
	private cFXControlUnitBase.cFXParamTextFieldTFTControl[] mParamTextFields;
	/**
	 * Indexed by band rather than by parameter, built from parameters 2, 6, 10 and 14.
	 */
	private cFXControlUnitBase.cFXParamAffinePotTFTControl[] mCutBoostPots;
	private cFXControlUnitBase.cFXParamTextFieldTFTControl mTrimTextField;
	private cFXControlUnitBase.cFXParamToggleSwitchTFTControl mSideChainButton;
	/**
	 * Indexed by THRESHOLD_PAGE and FILTER_PAGE, the same as mControlPages. SetParamPageVisible
	 * keeps the shown page's button selected and clears the other one.
	 */
	private cJToggleButton[] mControlPageButtons;
	private JPanel[] mControlPages;

	private cJTickedThreeColourBarMeter mLeftOutputMeter, mRightOutputMeter;

	private cFXControlUnitBase.cFXLCDTextField mLCDTextField;
	private cFXControlUnitBase.cFXEngineLabel mFXEngineLabel;

	/**
	 * Selection mirrors parameter 18, which holds 0 or the number of the band being listened to
	 * plus one.
	 */
	private cJToggleButton[] mSCListenButtons;
	/**
	 * Each click advances that band's 4-bit field in parameter 19. The matching entry in
	 * mReleaseLabels shows the resulting name.
	 */
	private cJButton[] mReleaseButtons;
	private cJLabel[] mReleaseLabels;
	/**
	 * Selection mirrors the band's bit in parameter 16.
	 */
	private cJToggleButton[] mBelowButtons;

	/**
	 * Selection mirrors bits 0 to 3 of parameter 17, one bit per band. mGlobalBypassButton mirrors
	 * bit 4.
	 */
	private cJToggleButton[] mEQInButtons;
	private cJToggleButton mGlobalBypassButton;


	/**
	 * Fade images laid over each band column, one set per page. They are shown while the unit is
	 * bypassed or the band is out, covering that band's controls.
	 */
	private JLabel[] mThreshInBlockingPanels;
	private JLabel[] mFilterInBlockingPanels;

	private cDynEQThresholdBarMeter[] mThresholdMeters; //These are the threshold meters
	/**
	 * A second set of meters on the same meter addresses as mThresholdMeters, placed on the filter
	 * page. Every threshold change is sent to both sets.
	 */
	private cDynEQThresholdBarMeter[] mThresholdMeters2;
	private cDynEQThresholdFocusedBarMeter[] mThresholdFocusedMeter; //This is threshold meter that show on the bottom bit of the band
	/**
	 * The cut and boost meters of a band read the same meter address. The cut meter covers -3840
	 * to 0 and the boost meter covers 0 to 3840.
	 */
	private cJTickedTwoColourBarMeter[] mCutMeterMeters, mBoostMeters;

	private cDynEQWidget mDynEQWidget;
	private JPanel mDynEQWidgetPanel;

	/**
	 * Kept in fields so SetStatusComplete can trigger each band's first refresh after
	 * construction.
	 */
	private cWidthValueListener[] mWidthValueListeners;
	private cFrequencyValueListener[] mFrequencyValueListeners;
	private cCutBoostValueListener[] mCutBoostValueListeners;
	private cThresholdValueListener[] mThresholdValueListeners;

	/**
	 * Used as indices into mControlPages and mControlPageButtons, so the two values must stay 0
	 * and 1.
	 */
	private static final int FILTER_PAGE = 1;
	private static final int THRESHOLD_PAGE = 0;


	private static final int OUTPUT_METER_WIDTH = 7;
	private static final int OUTPUT_METER_HEIGHT = 55;

	private static final int CUT_BOOST_METER_WIDTH = 44;
	private static final int CUT_BOOST_METER_HEIGHT = 5;

	private static final int THRESHOLD_METER_WIDTH = 15;
	private static final int THRESHOLD_METER_HEIGHT = 73;

	private static final int THRESHOLD_FOCUSED_METER_WIDTH = 4;
	private static final int THRESHOLD_FOCUSED_METER_HEIGHT = 34;

	/**
	 * Range of the focused meter, in the same 256-per-step scale that cThresholdValueListener uses
	 * for ThresholdGain. It spans 15 steps, from -9*256 to 6*256.
	 */
	private static final int THRESHOLD_FOCUSED_METER_TOP_DB = 6 * 256;
	private static final int THRESHOLD_FOCUSED_METER_BOTTOM_DB = -9 * 256;

	/**
	 * Length of mParamTextFields, so the creation loop visits parameters 0 to 20. Index 20 matches
	 * no case there; the trim field is built on its own.
	 */
	private static final int NUMBER_OF_DYNAMIC_EQ4_TEXT_FIELD_PARAMS = 21;
	private static final int NUMBER_OF_DYNAMIC_EQ4_BANDS = 4;

	/**
	 * These indices follow the 16 per-band parameters (4 bands × 4). The release, EQ-in and listen
	 * mouse handlers use 19, 17 and 18 as literal numbers, so those literals must change together
	 * with these constants.
	 */
	private static final int EQ_ABOVE_BELOW_PARAM_INDEX = 16;
	private static final int EQ_IN_PARAM_INDEX = 17;
	private static final int SC_LISTEN_PARAM_INDEX = 18;
	private static final int EQ_RELEASE_PARAM_INDEX = 19;
	private static final int TRIM_PARAM_INDEX = 20;
	private static final int SIDECHAIN_PARAM_INDEX = 21;

	/**
	 * A band's release field wraps to 0 when a click would reach this count. Any stored field at
	 * or above it is shown with the first name.
	 */
	private static final int NUMBER_OF_RELEASE_VALUES = 2;
	private static final String RELEASE_VALUES[] =
			{
					"Std9","Fast9"
			};

	public static final Color BLOCKING_ALPHA = new Color(85,85,85,150);

	public static final Color GRAPH_DARK_GRID_LINE_COLOUR = new Color(0,112,0);
	public static final Color GRAPH_LIGHT_GRID_LINE_COLOUR = new Color(0,160,80);
	public static final Color GRAPH_BACKGROUND_COLOUR = Color.BLACK;
	public static final Color GRAPH_LEGEND_COLOUR = new Color(230,230,230);

	/**
	 * The boost meters take their two colours in the opposite argument order from the cut meters.
	 */
	private static final Color CUT_METER_ON_COLOUR = new Color(0,255,0);
	private static final Color CUT_METER_OFF_COLOUR = new Color(0,112,0);
	private static final Color BOOST_METER_ON_COLOUR = new Color(255,0,0);
	private static final Color BOOST_METER_OFF_COLOUR = new Color(115,0,0);

	private static final cGraphStyleData DYN_EQ_GRAPH_STYLE_DATA = new cGraphStyleData(
			cFontManager.eFontStyle.ARIAL_PLAIN_12,
			0, 3,
			1, 0, cFXDynamicEQ4ControlUnit.GRAPH_DARK_GRID_LINE_COLOUR,
			cFXDynamicEQ4ControlUnit.GRAPH_LIGHT_GRID_LINE_COLOUR, cFXDynamicEQ4ControlUnit.GRAPH_BACKGROUND_COLOUR,
			cFXDynamicEQ4ControlUnit.GRAPH_LEGEND_COLOUR);

	/**
	 * The order of these calls matters. Layout adds components to the background, so the
	 * background must exist first. SetParamPageVisible needs the pages and their buttons.
	 * SetStatusComplete reads the listener arrays that AddListeners fills at the end of component
	 * creation.
	 */
	public cFXDynamicEQ4ControlUnit(final cWindowBase Parent, final int Unit,
	                                final cFXControlUnitBase.iFXCRMContCDrv[] ParameterControls,
	                                final cIFXDSPProgTypeDefines.eIFXDSPProgType CurrentIFXDSPProgType, final String CurrentProgramName,
	                                final String CurrentFXEngineName, final iLiveManager LiveManager)
	{
		super(Parent, cProgramType.eFXUnitType.DYNAMIC_EQ4, Unit, ParameterControls, CurrentIFXDSPProgType, CurrentProgramName,
				CurrentFXEngineName, LiveManager);

		//Make all the Background compennets.
		CreateFXDynamixEQ4FXUnitBackground();
		// Also attaches all listeners, through the AddListeners call at its end.
		CreateFXDynamixEQ4BackgroundComponents();

		//Layout everything
		LayoutFXDynamixEQ4FXUnitBackground();

		//Set the Thresh page as visible
		SetParamPageVisible(THRESHOLD_PAGE);

		//Status complete
		SetStatusComplete();
	}

	///////////////////////////////////////////////////////////////
	//Create and layout the FXDynamixEQ4FXUnitBackground
	///////////////////////////////////////////////////////////////
	private void CreateFXDynamixEQ4BackgroundComponents()
	{
		//LCD text :)
		mLCDTextField = new cFXControlUnitBase.cFXLCDTextField(cFXIdentity.TEXT_FIELD_DYN_EQ_LCD_TEXT_STYLE);
		mFXEngineLabel = new cFXControlUnitBase.cFXEngineLabel(cFXIdentity.TEXT_FIELD_DYN_EQ_ENGINE_LABEL_TEXT_STYLE);

		//The parameters come in order Width, Freq, CutBoost, Thresh : repeat for each Band.
		mParamTextFields = new cFXControlUnitBase.cFXParamTextFieldTFTControl[NUMBER_OF_DYNAMIC_EQ4_TEXT_FIELD_PARAMS];
		// The text fields are indexed by parameter number, but the pots are indexed by band, so
		// the two arrays differ in length and layout.
		mCutBoostPots = new cFXControlUnitBase.cFXParamAffinePotTFTControl[NUMBER_OF_DYNAMIC_EQ4_BANDS];

		//Do the filter page controls.
		for (int ParamIndex = 0; ParamIndex < mParamTextFields.length; ++ParamIndex)
		{
			// This read runs for every index from 0 to 20, so the program type definition must
			// describe at least 21 parameters.
			final cProgramType.eIFXDSPParamType ParamType = mCurrentIFXDSPProgType.DEF.mParameters[ParamIndex].mParameterType;

			// The widths of the outer bands (parameters 0 and 12) use the shelf width-to-Q format;
			// the inner bands' widths (4 and 8) use the default. Frequency fields pass true as
			// their final flag; every other field passes false.
			switch (ParamIndex)
			{
				case 0: //Width (shelf)
				case 12:
					mParamTextFields[ParamIndex] = new cFXControlUnitBase.cFXParamTextFieldTFTControl(
							mParameterControls[ParamIndex], ParamType, mCurrentIFXDSPProgType.DEF.mParameters[ParamIndex].mParameterConstness,
							cProgramType.eIFXDSPParamFormat.DynEQ4WidthToQLookupShelf, ParamIndex, cFXImages.GetDynamicEQ_TFT_Control(mTraceManager),
							cFXImages.GetDynamicEQ_TFT_Control_Active(mTraceManager), cFXImages.GetDynamicEQ_TFT_Control(mTraceManager),
							cFXIdentity.LABEL_DYN_EQ_TFT_CONTROL_VALUE_TEXT_STYLE,
							cFXIdentity.LABEL_DYN_EQ_TFT_CONTROL_UNITS_TEXT_STYLE,
							cJLabel.eLabelStyle.SWISSC_BOLD_12_C_WHITE_DC_WHITE_TFTAC_BLACK, false, false);
					break;

				case 1: //Freq
				case 5:
				case 9:
				case 13:
					mParamTextFields[ParamIndex] = new cFXControlUnitBase.cFXParamTextFieldTFTControl(
							mParameterControls[ParamIndex], ParamType, mCurrentIFXDSPProgType.DEF.mParameters[ParamIndex].mParameterConstness,
							ParamIndex, cFXImages.GetDynamicEQ_TFT_Control(mTraceManager),
							cFXImages.GetDynamicEQ_TFT_Control_Active(mTraceManager), cFXImages.GetDynamicEQ_TFT_Control(mTraceManager),
							cFXIdentity.LABEL_DYN_EQ_TFT_CONTROL_VALUE_TEXT_STYLE,
							cFXIdentity.LABEL_DYN_EQ_TFT_CONTROL_UNITS_TEXT_STYLE,
							cJLabel.eLabelStyle.SWISSC_BOLD_12_C_WHITE_DC_WHITE_TFTAC_BLACK, false, true);
					break;

				case 2: //Cut/Boost
				case 6:
				case 10:
				case 14:
					// (ParamIndex - 2) / 4 maps parameters 2, 6, 10 and 14 to bands 0 to 3. For
					// example, (10 - 2) / 4 = 2.
					mCutBoostPots[(ParamIndex - 2) / 4] = new cFXControlUnitBase.cFXParamAffinePotTFTControl(
							mParameterControls[ParamIndex], mCurrentIFXDSPProgType.DEF.mParameters[ParamIndex].mParameterType,
							mCurrentIFXDSPProgType.DEF.mParameters[ParamIndex].mParameterConstness, ParamIndex,
							cFXImages.GetDynamicEQTFTControlAffinePot(mTraceManager),
							cJLabel.eLabelStyle.SWISSC_BOLD_12_C_WHITE_DC_WHITE_TFTAC_BLACK, false);
					break;

				case 3: //Threshold
				case 7:
				case 11:
				case 15:

					// Threshold fields use the square control images and styles, which match their
					// taller 51×44 bounds in layout.
					mParamTextFields[ParamIndex] = new cFXControlUnitBase.cFXParamTextFieldTFTControl(
							mParameterControls[ParamIndex], ParamType, mCurrentIFXDSPProgType.DEF.mParameters[ParamIndex].mParameterConstness,
							ParamIndex, cFXImages.GetDynamicEQSquare_TFT_Control(mTraceManager),
							cFXImages.GetDynamicEQSquare_TFT_Control_Active(mTraceManager),
							cFXImages.GetDynamicEQSquare_TFT_Control(mTraceManager),
							cFXIdentity.LABEL_DYN_EQ_TFT_SQUARE_CONTROL_VALUE_TEXT_STYLE,
							cFXIdentity.LABEL_DYN_EQ_TFT_SQUARE_CONTROL_UNITS_TEXT_STYLE,
							cJLabel.eLabelStyle.SWISSC_BOLD_12_C_WHITE_DC_WHITE_TFTAC_BLACK, false, false);
					break;

				case 4: //Width
				case 8:
					mParamTextFields[ParamIndex] = new cFXControlUnitBase.cFXParamTextFieldTFTControl(
							mParameterControls[ParamIndex], ParamType, mCurrentIFXDSPProgType.DEF.mParameters[ParamIndex].mParameterConstness,
							ParamIndex, cFXImages.GetDynamicEQ_TFT_Control(mTraceManager),
							cFXImages.GetDynamicEQ_TFT_Control_Active(mTraceManager), cFXImages.GetDynamicEQ_TFT_Control(mTraceManager),
							cFXIdentity.LABEL_DYN_EQ_TFT_CONTROL_VALUE_TEXT_STYLE,
							cFXIdentity.LABEL_DYN_EQ_TFT_CONTROL_UNITS_TEXT_STYLE,
							cJLabel.eLabelStyle.SWISSC_BOLD_12_C_WHITE_DC_WHITE_TFTAC_BLACK, false, false);
					break;
			}
		}

		{
			// Built outside the loop because it uses the small control images and is laid out next
			// to the output meters, not in a band column.
			final int ParamIndex = TRIM_PARAM_INDEX; //The outlier
			final cProgramType.eIFXDSPParamType ParamType = mCurrentIFXDSPProgType.DEF.mParameters[ParamIndex].mParameterType;

			mTrimTextField = new cFXControlUnitBase.cFXParamTextFieldTFTControl(mParameterControls[ParamIndex], ParamType,
					mCurrentIFXDSPProgType.DEF.mParameters[ParamIndex].mParameterConstness, ParamIndex,
					cFXImages.GetDynamicEQSmall_TFT_Control(mTraceManager),
					cFXImages.GetDynamicEQSmall_TFT_Control_Active(mTraceManager),
					cFXImages.GetDynamicEQSmall_TFT_Control(mTraceManager),
					cFXIdentity.LABEL_DYN_EQ_TFT_CONTROL_VALUE_TEXT_STYLE,
					cFXIdentity.LABEL_DYN_EQ_TFT_CONTROL_UNITS_TEXT_STYLE,
					cJLabel.eLabelStyle.SWISSC_BOLD_12_C_WHITE_DC_WHITE_TFTAC_BLACK, false, false);
		}

		{
			// Unlike the band state buttons, this is a parameter control built from the side-chain
			// parameter itself, so no mouse handler in AddListeners writes it.
			mSideChainButton = new cFXControlUnitBase.cFXParamToggleSwitchTFTControl(mParameterControls[SIDECHAIN_PARAM_INDEX],
					mCurrentIFXDSPProgType.DEF.mParameters[SIDECHAIN_PARAM_INDEX].mParameterType,
					mCurrentIFXDSPProgType.DEF.mParameters[SIDECHAIN_PARAM_INDEX].mParameterConstness, SIDECHAIN_PARAM_INDEX,
					cFXImages.GetDynEQGreyButton(mTraceManager));

			mFontManager.InstallCustomFont(mSideChainButton, cFXIdentity.BUTTON_DYN_EQ_TEXT_STYLE);
			mSideChainButton.setForeground(Color.BLACK);

			//Change the text when the value changes.
			mSideChainButton.SetText("Parallel");
			// Keeps the caption in step with the selection: "Cascade" when selected, "Parallel"
			// when not. The caption set just above covers the time before the first change.
			mSideChainButton.addChangeListener(new ChangeListener()
			{
				@Override
				public void stateChanged(final ChangeEvent e)
				{
					if (mSideChainButton.isSelected())
					{
						mSideChainButton.SetText("Cascade");
					}
					else
					{
						mSideChainButton.SetText("Parallel");
					}
				}
			});
		}

		{
			// The left and right tap meters share every range argument; only the meter address and
			// the name differ.
			mLeftOutputMeter = new cJTickedThreeColourBarMeter(this,
					ciDRLiveMeteringMess.eFXUnitMeterType.FX_LEFT_TAP.GetParamPoint(mUnit), mLiveManager.GetMeterRepeater(),
					-7680, 4608, 32767, -768, 4608,
					mAHNet, "FX Unit " + (mUnit + 1) + " Left Tap Meter ",
					OUTPUT_METER_WIDTH, OUTPUT_METER_HEIGHT, mTraceManager);


			mRightOutputMeter = new cJTickedThreeColourBarMeter(this,
					ciDRLiveMeteringMess.eFXUnitMeterType.FX_RIGHT_TAP.GetParamPoint(mUnit), mLiveManager.GetMeterRepeater(),
					-7680, 4608, 32767, -768, 4608,
					mAHNet, "FX Unit " + (mUnit + 1) + " Right Tap Meter ",
					OUTPUT_METER_WIDTH, OUTPUT_METER_HEIGHT, mTraceManager);
		}

		{
			mSCListenButtons = new cJToggleButton[NUMBER_OF_DYNAMIC_EQ4_BANDS];
			for (int i = 0; i < mSCListenButtons.length; ++i)
			{
				mSCListenButtons[i] = new cJToggleButton("Listen", "Listen", new Color(0, 0, 0),
						new Color(0, 0, 0), cFXImages.GetDynEQGreyGreenButton(mTraceManager), mFontManager);

				mFontManager.InstallCustomFont(mSCListenButtons[i], cFXIdentity.BUTTON_DYN_EQ_TEXT_STYLE);
				// Every state button here gets a non-toggle model. Its selection is then set
				// through ActualySetSelected from parameter values, both by the listeners and by
				// the mouse handlers in AddListeners.
				mSCListenButtons[i].setModel(new cNonToggleButtonModel());
			}
		}

		{
			mReleaseButtons = new cJButton[NUMBER_OF_DYNAMIC_EQ4_BANDS];
			for (int i = 0; i < mReleaseButtons.length; ++i)
			{
				// These buttons have no caption. The release name comes from mReleaseLabels, which
				// layout places over them.
				mReleaseButtons[i] = new cJButton("", cFXImages.GetDynEQReleaseButton(mTraceManager), mFontManager);
			}

			mReleaseLabels = new cJLabel[NUMBER_OF_DYNAMIC_EQ4_BANDS];
			for (int i = 0; i < mReleaseLabels.length; ++i)
			{
				// Starts with the first name. cEQReleaseValueListener.SetToValue replaces it from
				// parameter 19 during AddListeners.
				mReleaseLabels[i] = new cJLabel(RELEASE_VALUES[0], SwingConstants.CENTER,
						cFXIdentity.LABEL_DYN_EQ_TFT_SQUARE_CONTROL_VALUE_TEXT_STYLE, mFontManager);
			}
		}

		{
			mBelowButtons = new cJToggleButton[NUMBER_OF_DYNAMIC_EQ4_BANDS];
			for (int i = 0; i < mBelowButtons.length; ++i)
			{
				mBelowButtons[i] = new cJToggleButton("", cFXImages.GetDynamicEQBelowToggleSwitch(mTraceManager), mFontManager);
				mBelowButtons[i].setModel(new cNonToggleButtonModel());
			}
		}

		{
			mEQInButtons = new cJToggleButton[NUMBER_OF_DYNAMIC_EQ4_BANDS];
			for (int i = 0; i < mEQInButtons.length; ++i)
			{
				mEQInButtons[i] = new cJToggleButton("In", "In", new Color(0, 0, 0),
						new Color(130, 130, 130),
						cFXImages.GetDynEQInButton(mTraceManager), mFontManager);

				mFontManager.InstallCustomFont(mEQInButtons[i], cFXIdentity.BUTTON_DYN_EQ_IN_TEXT_STYLE);
				mEQInButtons[i].setModel(new cNonToggleButtonModel());
			}
		}

		{
			mGlobalBypassButton = new cJToggleButton("Bypass", "Bypass", new Color(0, 0, 0),
					new Color(0, 0, 0), cFXImages.GetDynEQGreyRedButton(mTraceManager), mFontManager);

			mFontManager.InstallCustomFont(mGlobalBypassButton, cFXIdentity.BUTTON_DYN_EQ_TEXT_STYLE);
			mGlobalBypassButton.setModel(new cNonToggleButtonModel());
		}


		//Declair and assign the metering addresses
		final int[] ThresholdMeterParams =
				{
						ciDRLiveMeteringMess.eFXUnitOutputMeterType.FX_OUTPUT_1.GetParamPoint(mUnit),
						ciDRLiveMeteringMess.eFXUnitOutputMeterType.FX_OUTPUT_2.GetParamPoint(mUnit),
						ciDRLiveMeteringMess.eFXUnitOutputMeterType.FX_OUTPUT_3.GetParamPoint(mUnit),
						ciDRLiveMeteringMess.eFXUnitOutputMeterType.FX_OUTPUT_4.GetParamPoint(mUnit)
				};

		// These four addresses feed three things: the cut meters, the boost meters and the graph
		// widget.
		final int[] CutBoostMeterParams =
				{
						ciDRLiveMeteringMess.eFXUnitOutputMeterType.FX_OUTPUT_5.GetParamPoint(mUnit),
						ciDRLiveMeteringMess.eFXUnitOutputMeterType.FX_OUTPUT_6.GetParamPoint(mUnit),
						ciDRLiveMeteringMess.eFXUnitOutputMeterType.FX_OUTPUT_7.GetParamPoint(mUnit),
						ciDRLiveMeteringMess.eFXUnitOutputMeterType.FX_OUTPUT_8.GetParamPoint(mUnit)
				};

		{
			mThresholdMeters = new cDynEQThresholdBarMeter[ThresholdMeterParams.length];

			for (int i = 0; i < mThresholdMeters.length; ++i)
			{
				mThresholdMeters[i] = new cDynEQThresholdBarMeter(this, ThresholdMeterParams[i],
						mLiveManager.GetMeterRepeater(),
						-13568, 5120, 32767, -768, 4608,
						mAHNet, "FX Unit " + (mUnit + 1) + " Threshold Meter " + (i + 1),
						THRESHOLD_METER_WIDTH, THRESHOLD_METER_HEIGHT, mTraceManager);
			}

			// Separate instances are needed because a Swing component has only one parent, and the
			// filter page shows its own threshold meter in each band column.
			mThresholdMeters2 = new cDynEQThresholdBarMeter[ThresholdMeterParams.length];
			for (int i = 0; i < mThresholdMeters2.length; ++i)
			{
				mThresholdMeters2[i] = new cDynEQThresholdBarMeter(this, ThresholdMeterParams[i],
						mLiveManager.GetMeterRepeater(),
						-13568, 5120, 32767, -768, 4608,
						mAHNet, "FX Unit " + (mUnit + 1) + " Threshold Meter2 " + (i + 1),
						THRESHOLD_METER_WIDTH, THRESHOLD_METER_HEIGHT, mTraceManager);
			}
		}

		{
			mThresholdFocusedMeter = new cDynEQThresholdFocusedBarMeter[ThresholdMeterParams.length];
			for (int i = 0; i < mThresholdFocusedMeter.length; ++i)
			{
				// Same addresses as the full threshold meters, but limited to the narrower focused
				// range.
				mThresholdFocusedMeter[i] = new cDynEQThresholdFocusedBarMeter(this, ThresholdMeterParams[i],
						mLiveManager.GetMeterRepeater(),
						THRESHOLD_FOCUSED_METER_BOTTOM_DB, THRESHOLD_FOCUSED_METER_TOP_DB,
						32767, -768, 4608, mAHNet, "FX Unit " + (mUnit + 1) + " Threshold " +
						"Focused Meter" + (i + 1),
						THRESHOLD_FOCUSED_METER_WIDTH, THRESHOLD_FOCUSED_METER_HEIGHT, mTraceManager);
			}
		}

		{
			mCutMeterMeters = new cJTickedTwoColourBarMeter[CutBoostMeterParams.length];

			for (int i = 0; i < mCutMeterMeters.length; ++i)
			{
				mCutMeterMeters[i] = new cJTickedTwoColourBarMeter(this, CutBoostMeterParams[i],
						mLiveManager.GetMeterRepeater(),
						-3840, 0, 32767, -768, 4608,
						mAHNet, "FX Unit " + (mUnit + 1) + " Cut Meter " + (i + 1),
						CUT_BOOST_METER_WIDTH, CUT_BOOST_METER_HEIGHT, CUT_METER_ON_COLOUR, CUT_METER_OFF_COLOUR, mTraceManager);

				// Both meter kinds of a band fill horizontally, from the same orientation setting.
				mCutMeterMeters[i].SetOrientation(cJTickedBarMeterBase.eOrientation.HORIZONTAL_LEFT_BOTTOM);
			}

			mBoostMeters = new cJTickedTwoColourBarMeter[CutBoostMeterParams.length];
			for (int i = 0; i < mBoostMeters.length; ++i)
			{
				mBoostMeters[i] = new cJTickedTwoColourBarMeter(this, CutBoostMeterParams[i],
						mLiveManager.GetMeterRepeater(),
						0, 3840, 32767, -768, 4608,
						mAHNet, "FX Unit " + (mUnit + 1) + " Boost Meter " +
						(i + 1), CUT_BOOST_METER_WIDTH, CUT_BOOST_METER_HEIGHT, BOOST_METER_OFF_COLOUR, BOOST_METER_ON_COLOUR, mTraceManager);

				mBoostMeters[i].SetOrientation(cJTickedBarMeterBase.eOrientation.HORIZONTAL_LEFT_BOTTOM);
			}
		}

		//Blocking panels
		{
			//Declair and instantiate
			mThreshInBlockingPanels = new JLabel[NUMBER_OF_DYNAMIC_EQ4_BANDS];

			for (int i = 0; i < mThreshInBlockingPanels.length; ++i)
			{
				// Both panel sets use the same fade image. Their visibility is decided only by
				// cEQInMultiStateValueListener.
				mThreshInBlockingPanels[i] = new JLabel(cFXImages.GetDynamicEQPanelFade(mTraceManager));
				mThreshInBlockingPanels[i].setOpaque(false);
			}

			//Declair and instantiate
			mFilterInBlockingPanels = new JLabel[NUMBER_OF_DYNAMIC_EQ4_BANDS];

			for (int i = 0; i < mFilterInBlockingPanels.length; ++i)
			{
				mFilterInBlockingPanels[i] = new JLabel(cFXImages.GetDynamicEQPanelFade(mTraceManager));
				mFilterInBlockingPanels[i].setOpaque(false);
			}
		}

		//Page panels
		{
			mControlPages = new JPanel[2];
			for (int i = 0; i < mControlPages.length; ++i)
			{
				// A null layout, so the absolute bounds set in LayoutFXDynamixEQ4Controls take
				// effect. Each page stays hidden until SetParamPageVisible shows one of them.
				mControlPages[i] = new JPanel(null);
				cUtilityMethods.MakeTransparent(mControlPages[i]);

				mControlPages[i].setVisible(false);
			}
		}

		//Page selector buttons
		{
			mControlPageButtons = new cJToggleButton[2];

			mControlPageButtons[FILTER_PAGE] = new cJToggleButton("Filter", "Filter", Color.BLACK,
					Color.BLACK, cFXImages.GetDynEQGreyGreenButton(mTraceManager), mFontManager);

			mFontManager.InstallCustomFont(mControlPageButtons[FILTER_PAGE], cFXIdentity.BUTTON_DYN_EQ_TEXT_STYLE);
			mControlPageButtons[FILTER_PAGE].setModel(new cNonToggleButtonModel());
			// Pressing this button while its page is shown switches to the other page; pressing it
			// otherwise shows its own page. The threshold button below works the same way.
			mControlPageButtons[FILTER_PAGE].addMouseListener(new MouseAdapter()
			{
				@Override
				public void mousePressed(MouseEvent e)
				{
					if (mControlPageButtons[FILTER_PAGE].isSelected())
					{
						SetParamPageVisible(THRESHOLD_PAGE);
					}
					else
					{
						SetParamPageVisible(FILTER_PAGE);
					}
				}
			});

			mControlPageButtons[THRESHOLD_PAGE] = new cJToggleButton("Thresh", "Thresh", Color.BLACK,
					Color.BLACK, cFXImages.GetDynEQGreyGreenButton(mTraceManager), mFontManager);

			mFontManager.InstallCustomFont(mControlPageButtons[THRESHOLD_PAGE], cFXIdentity.BUTTON_DYN_EQ_TEXT_STYLE);
			mControlPageButtons[THRESHOLD_PAGE].setModel(new cNonToggleButtonModel());
			mControlPageButtons[THRESHOLD_PAGE].addMouseListener(new MouseAdapter()
			{
				@Override
				public void mousePressed(MouseEvent e)
				{
					if (mControlPageButtons[THRESHOLD_PAGE].isSelected())
					{
						SetParamPageVisible(FILTER_PAGE);
					}
					else
					{
						SetParamPageVisible(THRESHOLD_PAGE);
					}
				}
			});
		}

		//The graph in the middle
		{
			// The name pads the unit number to two digits, so unit index 0 gives "FX 01".
			mDynEQWidget = new cDynEQWidget(this,
					String.format("FX %02d DynamixEQ4 SPlaneParametric", (mUnit + 1))
					, cDynEQWidget.eDynEQModes.DYNAMIC_EQ_4, DYN_EQ_GRAPH_STYLE_DATA,
					CutBoostMeterParams, mLiveManager.GetMeterRepeater(), mAHNet, mFontManager, mTraceManager);

			mDynEQWidgetPanel = new JPanel();
			mDynEQWidgetPanel.setLayout(new BoxLayout(mDynEQWidgetPanel, BoxLayout.Y_AXIS));
			mDynEQWidgetPanel.add(mDynEQWidget);
			mDynEQWidgetPanel.setBackground(Color.black);
			mDynEQWidgetPanel.putClientProperty("Mouse Redirecton Enabled", true);
		}
		// Runs last because each listener's SetToValue writes to the widget, buttons, labels and
		// blocking panels created above.
		AddListeners();
	}

	/**
	 * Spacing between bands' parameter groups. Band b's width, frequency, cut/boost and threshold
	 * are 4b, 4b+1, 4b+2 and 4b+3; for example, band 2's threshold is 11.
	 */
	private static final int FILTER_NON_TOGGLE_PARAM_SPACING = 4;

	/**
	 * Hides the other page and clears its button first, then shows the chosen page and selects its
	 * button. Only the THRESHOLD_PAGE branch also calls setSelected on the filter button.
	 */
	private void SetParamPageVisible(final int Button)
	{
		switch (Button)
		{
			case THRESHOLD_PAGE:
				mControlPages[FILTER_PAGE].setVisible(false); //the one goes away
				((cNonToggleButtonModel) mControlPageButtons[FILTER_PAGE].getModel()).ActualySetSelected(false);
				mControlPageButtons[FILTER_PAGE].setSelected(false);
				break;

			case FILTER_PAGE:
				mControlPages[THRESHOLD_PAGE].setVisible(false); //the one goes away
				((cNonToggleButtonModel) mControlPageButtons[THRESHOLD_PAGE].getModel()).ActualySetSelected(false);
				break;

			default: //Nothing
				break;
		}

		mControlPages[Button].setVisible(true); //the selected becomes visible
		((cNonToggleButtonModel) mControlPageButtons[Button].getModel()).ActualySetSelected(true);
	}

	/**
	 * Removes anything already on the background before adding the controls again.
	 */
	private void LayoutFXDynamixEQ4FXUnitBackground()
	{
		mFXUnitBackground.removeAll();


		LayoutFXDynamixEQ4Controls();
		repaint();
	}

	/**
	 * Places every component at fixed pixel bounds. Within a container, Swing paints the first
	 * child added on top, so the order of the add calls decides what overlaps what.
	 */
	private void LayoutFXDynamixEQ4Controls()
	{
		//Metrics
		final int InButtonWidth = 40;
		final int InButtonHeight = 29;

		final int GreyGreenButtonWidth = 73;
		final int GreyGreenButtonHeight = 28;

		final int BandPanelWidth = 123;
		final int BandPanelHeight = 113;

		//Layout Buttons
		int BandIndex = 0;
		// The In buttons form a 2×2 grid, with bands 0 and 1 on the top row and bands 2 and 3
		// below.
		mEQInButtons[BandIndex].setBounds(672, 17, InButtonWidth, InButtonHeight);
		mFXUnitBackground.add(mEQInButtons[BandIndex]);

		BandIndex = 1;
		mEQInButtons[BandIndex].setBounds(733, 17, InButtonWidth, InButtonHeight);
		mFXUnitBackground.add(mEQInButtons[BandIndex]);

		BandIndex = 2;
		mEQInButtons[BandIndex].setBounds(672, 66, InButtonWidth, InButtonHeight);
		mFXUnitBackground.add(mEQInButtons[BandIndex]);

		BandIndex = 3;
		mEQInButtons[BandIndex].setBounds(733, 66, InButtonWidth, InButtonHeight);
		mFXUnitBackground.add(mEQInButtons[BandIndex]);

		mGlobalBypassButton.setBounds(687, 226, GreyGreenButtonWidth, GreyGreenButtonHeight);
		mFXUnitBackground.add(mGlobalBypassButton);

		//Trim Control
		mTrimTextField.setBounds(676, 154, 60, 33);
		mFXUnitBackground.add(mTrimTextField);

		//Output Meters

		{
			final int OutputMeterXStart = 748;
			mLeftOutputMeter.setBounds(OutputMeterXStart, 139, OUTPUT_METER_WIDTH, OUTPUT_METER_HEIGHT);
			// Calls both the meter's own SetVisible and Swing's setVisible, as with every meter
			// here.
			mLeftOutputMeter.SetVisible(true);
			mLeftOutputMeter.setVisible(true);

			mFXUnitBackground.add(mLeftOutputMeter);

			final JPanel LeftOutputBorderPanel = new JPanel(null);
			LeftOutputBorderPanel.setBackground(Color.BLACK);
			// This black panel is added after the meter, so it paints behind it and shows as a
			// frame around the meter's 7×55 area.
			LeftOutputBorderPanel.setBounds(OutputMeterXStart - 2, 137, 10, 59);

			mFXUnitBackground.add(LeftOutputBorderPanel);

			mRightOutputMeter.setBounds(OutputMeterXStart + OUTPUT_METER_WIDTH + 2, 139, OUTPUT_METER_WIDTH, OUTPUT_METER_HEIGHT);
			mRightOutputMeter.SetVisible(true);
			mRightOutputMeter.setVisible(true);

			mFXUnitBackground.add(mRightOutputMeter);

			final JPanel RightOutputBorderPanel = new JPanel(null);
			RightOutputBorderPanel.setBackground(Color.BLACK);
			RightOutputBorderPanel.setBounds(OutputMeterXStart + OUTPUT_METER_WIDTH + 2 - 1, 137, 10, 59);

			mFXUnitBackground.add(RightOutputBorderPanel);
		}

		//Plot thing
		{
			// The rigid size matches the panel bounds below, 515×140, so the BoxLayout panel shows
			// the graph at full size.
			mDynEQWidget.SetRigidSize(515, 140);
			mDynEQWidgetPanel.setBounds(137, 5, 515, 140);

			mFXUnitBackground.add(mDynEQWidgetPanel);
		}

		for (int ParamPage = 0; ParamPage < mControlPages.length; ++ParamPage)
		{
			// Both pages occupy the same rectangle, so visibility alone decides which one appears.
			mControlPages[ParamPage].setBounds(137, 153, 516, 117);
			mFXUnitBackground.add(mControlPages[ParamPage]);
		}

		for (int Band = 0; Band < NUMBER_OF_DYNAMIC_EQ4_BANDS; ++Band)
		{
			final JPanel ColumnPanel = new JPanel(null);
			ColumnPanel.setOpaque(false);

			final Rectangle Bounds;

			switch (Band)
			{
				// Columns are 131 pixels apart: 123 pixels wide plus an 8-pixel gap. Band 3 starts
				// at 393.
				case 0:
					Bounds = new Rectangle(0, 0, BandPanelWidth, BandPanelHeight);
					break;

				case 1:
					Bounds = new Rectangle(131, 0, BandPanelWidth, BandPanelHeight);
					break;

				case 2:
					Bounds = new Rectangle(262, 0, BandPanelWidth, BandPanelHeight);
					break;

				case 3:
					Bounds = new Rectangle(393, 0, BandPanelWidth, BandPanelHeight);
					break;

				default:
					Bounds = null;
					break;
			}


			ColumnPanel.setBounds(Bounds);
			mControlPages[FILTER_PAGE].add(ColumnPanel);

			//All the componets
			//Blocking panels
			mFilterInBlockingPanels[Band].setBounds(0, 0, BandPanelWidth, BandPanelHeight);
			// Added first, so it paints above the rest of the column when shown.
			ColumnPanel.add(mFilterInBlockingPanels[Band]);

			// On the filter page, frequency sits above width even though width has the lower
			// parameter index.
			int ParamIndex = (Band * FILTER_NON_TOGGLE_PARAM_SPACING) + 1; //Freq
			mParamTextFields[ParamIndex].setBounds(7, 8, GreyGreenButtonWidth, GreyGreenButtonHeight);
			ColumnPanel.add(mParamTextFields[ParamIndex]);

			ParamIndex = (Band * FILTER_NON_TOGGLE_PARAM_SPACING) + 0; //Width
			mParamTextFields[ParamIndex].setBounds(7, 43, GreyGreenButtonWidth, GreyGreenButtonHeight);
			ColumnPanel.add(mParamTextFields[ParamIndex]);

			mSCListenButtons[Band].setBounds(7, 78, GreyGreenButtonWidth, GreyGreenButtonHeight);
			ColumnPanel.add(mSCListenButtons[Band]);

			// The filter page uses the second meter set, because mThresholdMeters already belong
			// to the threshold page.
			mThresholdMeters2[Band].setBounds(93, 21, 15, 73);
			ColumnPanel.add(mThresholdMeters2[Band]);
			mThresholdMeters2[Band].SetVisible(true);
			mThresholdMeters2[Band].setVisible(true);
		}

		for (int Band = 0; Band < NUMBER_OF_DYNAMIC_EQ4_BANDS; ++Band)
		{
			final JPanel ColumnPanel = new JPanel(null);
			ColumnPanel.setOpaque(false);

			final Rectangle Bounds;

			switch (Band)
			{
				// Same column positions as on the filter page, so a band's controls line up when
				// the pages are switched.
				case 0:
					Bounds = new Rectangle(0, 0, BandPanelWidth, BandPanelHeight);
					break;

				case 1:
					Bounds = new Rectangle(131, 0, BandPanelWidth, BandPanelHeight);
					break;

				case 2:
					Bounds = new Rectangle(262, 0, BandPanelWidth, BandPanelHeight);
					break;

				case 3:
					Bounds = new Rectangle(393, 0, BandPanelWidth, BandPanelHeight);
					break;

				default:
					Bounds = null;
					break;
			}


			ColumnPanel.setBounds(Bounds);
			mControlPages[THRESHOLD_PAGE].add(ColumnPanel);

			//All the componets
			//Blocking panels
			mThreshInBlockingPanels[Band].setBounds(0, 0, BandPanelWidth, BandPanelHeight);
			ColumnPanel.add(mThreshInBlockingPanels[Band]);

			{
				// x = 123 - 53 - 15 = 55, with the meter's top at 37.
				mThresholdMeters[Band].setBounds(BandPanelWidth - 53 - THRESHOLD_METER_WIDTH, 34 + 3, THRESHOLD_METER_WIDTH, THRESHOLD_METER_HEIGHT);
				ColumnPanel.add(mThresholdMeters[Band]);
				mThresholdMeters[Band].setVisible(true);

				// Right-aligned 4 pixels from the column edge: x = 123 - 4 - 46 = 73.
				mBelowButtons[Band].setBounds(BandPanelWidth - 4 - 46, 70, 46, 39);
				ColumnPanel.add(mBelowButtons[Band]);

				// The label is added before its button, so the release name paints over the button
				// image that it overlaps.
				mReleaseLabels[Band].setBounds(5, 6, 43, 28);
				ColumnPanel.add(mReleaseLabels[Band]);
				mReleaseButtons[Band].setBounds(4, 5, 45, 30);
				ColumnPanel.add(mReleaseButtons[Band]);
			}

			{
				mCutBoostPots[Band].setBounds(79, 7, 34, 34);
				ColumnPanel.add(mCutBoostPots[Band]);

				// The marks image is added after the pot, so it paints behind the pot.
				JLabel PotMarks = new JLabel(cFXImages.GetDynamicEQPotMarks(mTraceManager));
				PotMarks.setBounds(69, 2, 53, 52);
				ColumnPanel.add(PotMarks);

				// x = 123 - 70 - 51 + 42 = 44. This lies inside the threshold field's span of 2 to
				// 53, and the meter is added before that field, so the meter paints on top of it.
				mThresholdFocusedMeter[Band].setBounds(BandPanelWidth - 70 - 51 + 42, 71, 4, 34);
				ColumnPanel.add(mThresholdFocusedMeter[Band]);
				mThresholdFocusedMeter[Band].SetVisible(true);
				mThresholdFocusedMeter[Band].setVisible(true);
			}

			{
				// (Band * 4) + 3 picks the band's threshold parameter; for example, band 1 gives
				// 7.
				final int ParamIndex = (Band * 4) + 3; //Threshold
				mParamTextFields[ParamIndex].setBounds(BandPanelWidth - 70 - 51, 66, 51, 44);
				ColumnPanel.add(mParamTextFields[ParamIndex]);

				mCutMeterMeters[Band].setBounds(5, 56, CUT_BOOST_METER_WIDTH, CUT_BOOST_METER_HEIGHT);
				mCutMeterMeters[Band].SetVisible(true);
				mCutMeterMeters[Band].setVisible(true);
				ColumnPanel.add(mCutMeterMeters[Band]);

				// Added after the cut meter, so it paints behind it. It starts 2 pixels earlier
				// and is 4 pixels larger, leaving a 2-pixel black edge on every side.
				final JPanel CutBorderPanel = new JPanel(null);
				CutBorderPanel.setBackground(Color.BLACK);
				CutBorderPanel.setBounds(3, 54, CUT_BOOST_METER_WIDTH + 4, CUT_BOOST_METER_HEIGHT + 4);
				ColumnPanel.add(CutBorderPanel);

				{
					mBoostMeters[Band].setBounds(74, 56, CUT_BOOST_METER_WIDTH, CUT_BOOST_METER_HEIGHT);
					mBoostMeters[Band].SetVisible(true);
					mBoostMeters[Band].setVisible(true);
					ColumnPanel.add(mBoostMeters[Band]);

					final JPanel BoostBorderPanel = new JPanel(null);
					BoostBorderPanel.setBackground(Color.BLACK);
					BoostBorderPanel.setBounds(72, 54, CUT_BOOST_METER_WIDTH + 4, CUT_BOOST_METER_HEIGHT + 4);
					ColumnPanel.add(BoostBorderPanel);
				}
			}
		}

		// Engine label and LCD text sit in the left strip, outside the band columns.
		mFXEngineLabel.setBounds(5, 61, 124, 20);
		mFXUnitBackground.add(mFXEngineLabel);

		mLCDTextField.setBounds(5, 86, 124, 30);
		mFXUnitBackground.add(mLCDTextField);

		mSideChainButton.setBounds(30, 143, GreyGreenButtonWidth, GreyGreenButtonHeight);
		mFXUnitBackground.add(mSideChainButton);


		// Both page buttons share one left column: Thresh at y 190 and Filter at y 230.
		mControlPageButtons[THRESHOLD_PAGE].setBounds(30, 190, GreyGreenButtonWidth, GreyGreenButtonHeight);
		mFXUnitBackground.add(mControlPageButtons[THRESHOLD_PAGE]);

		mControlPageButtons[FILTER_PAGE].setBounds(30, 230, GreyGreenButtonWidth, GreyGreenButtonHeight);
		mFXUnitBackground.add(mControlPageButtons[FILTER_PAGE]);
	}

	/**
	 * Releases the parameter listeners of the fields and pots, then destroys the meters and the
	 * graph, and calls the base class last.
	 */
	@Override
	public void Destruct()
	{
		mLCDTextField.Destruct();
		mFXEngineLabel.Destruct();

		for (int i = 0; i < mParamTextFields.length; ++i)
		{
			// instanceof is false for null, so the empty slots of mParamTextFields are skipped
			// here.
			if (mParamTextFields[i] instanceof iFXControl)
			{
				mParamTextFields[i].ReleaseCRMListeners();
			}
		}

		for (int i = 0; i < mCutBoostPots.length; ++i)
		{
			if (mCutBoostPots[i] instanceof iFXControl)
			{
				mCutBoostPots[i].ReleaseCRMListeners();
			}
		}

		mSideChainButton.Destruct();

		mLeftOutputMeter.Destruct();
		mRightOutputMeter.Destruct();

		for (int i = 0; i < mThresholdMeters.length; ++i)
		{
			mThresholdMeters[i].Destruct();
		}

		for (int i = 0; i < mThresholdMeters2.length; ++i)
		{
			mThresholdMeters2[i].Destruct();
		}

		for (int i = 0; i < mThresholdFocusedMeter.length; ++i)
		{
			mThresholdFocusedMeter[i].Destruct();
		}

		for (int i = 0; i < mCutMeterMeters.length; ++i)
		{
			mCutMeterMeters[i].Destruct();
		}

		for (int i = 0; i < mBoostMeters.length; ++i)
		{
			mBoostMeters[i].Destruct();
		}

		mDynEQWidget.Destruct();
		super.Destruct();
	}

	/**
	 * The base class stores the name. The LCD field is updated only if it has already been
	 * created.
	 */
	@Override
	public void SetiFXProgramName(final String ProgramName)
	{
		super.SetiFXProgramName(ProgramName);

		if (mLCDTextField != null)
		{
			mLCDTextField.SetSelectedProgram(ProgramName);
		}

	}

	/**
	 * A null-safe comparison. Two nulls count as equal, and the label changes only when the name
	 * actually differs.
	 */
	public void SetiFXEngineName(final String EngineName)
	{
		if ((mCurrentFXEngineName == null) ? EngineName != null : !mCurrentFXEngineName.equals(EngineName))
		{
			mCurrentFXEngineName = EngineName;

			if (mFXEngineLabel != null)
			{
				mFXEngineLabel.SetText(EngineName);
			}
		}
	}

	/**
	 * No controls are rebuilt for a new program type. If the base reports an update and this unit
	 * type supports more than one program type, only a trace message is sent.
	 */
	public void SetiFXProgramType(cIFXDSPProgTypeDefines.eIFXDSPProgType IFXDSPProgType)
	{
		if (UpdateiFXProgramType(IFXDSPProgType))
		{
			if (cIFXDSPProgTypeDefines.FX_UNIT_SUPORTED_PROG_TYPES[mFXUnitType.ordinal()].length > 1)
			{
				cUtilityMethods.SendTrace(this.getClass().getName()
						+ "::SetiFXProgramType(\"" + IFXDSPProgType + "\") Called and needs to suport the ProgTypeChange " +
						"becasue cProgramType.FX_UNIT_SUPORTED_PROG_TYPES[mFXUnitType.ordinal()].length: "
						+ cIFXDSPProgTypeDefines.FX_UNIT_SUPORTED_PROG_TYPES[mFXUnitType.ordinal()].length + " > 1"
						, mTraceManager, false);
			}
		}
	}

	@Override
	public Icon GetiFXUnitButtonLogoOff()
	{
		return cFXImages.GetDynamicEQFXUnitLabelTextOff(mTraceManager);
	}

	@Override
	public Icon GetiFXUnitButtonLogoOn()
	{
		return cFXImages.GetDynamicEQFXUnitLabelTextOn(mTraceManager);
	}

	/**
	 * Must run before layout, because layout adds every control to mFXUnitBackground.
	 */
	private void CreateFXDynamixEQ4FXUnitBackground()
	{
		//Create the Actuall Background
		mFXUnitBackground = new cJPanelImageBackground(null,
				cFXImages.GetDynamicEQFXUnitBackground(mTraceManager),
				cFXIdentity.DEFAULT_BACKGROUND_COLOR, null,
				0, 0);

		add(mFXUnitBackground);
	}

	/**
	 * Each global listener is synced at once through SetToValue. The per-band listeners are left
	 * for SetStatusComplete.
	 */
	private void AddListeners()
	{
		//Global controls
		{
			//Below set
			{
				// The listener is registered before its first SetToValue call, so no change made
				// after the initial read can be lost.
				final cAboveBelowParamValueListener AboveBelowParamValueListener = new cAboveBelowParamValueListener();
				mParameterControls[EQ_ABOVE_BELOW_PARAM_INDEX].addChangeListener(AboveBelowParamValueListener);
				AboveBelowParamValueListener.SetToValue();
			}

			//In set
			{
				final cEQInMultiStateValueListener EQInMultiStateValueListener = new cEQInMultiStateValueListener();
				mParameterControls[EQ_IN_PARAM_INDEX].addChangeListener(EQInMultiStateValueListener);
				EQInMultiStateValueListener.SetToValue();
			}

			//SCListen
			{
				final cSCListenValueListener SCListenValueListener = new cSCListenValueListener();
				mParameterControls[SC_LISTEN_PARAM_INDEX].addChangeListener(SCListenValueListener);
				SCListenValueListener.SetToValue();
			}

			//EQRelease
			{
				final cEQReleaseValueListener EQReleaseValueListener = new cEQReleaseValueListener();
				mParameterControls[EQ_RELEASE_PARAM_INDEX].addChangeListener(EQReleaseValueListener);
				EQReleaseValueListener.SetToValue();
			}
		}

		{
			for (int i = 0; i < NUMBER_OF_DYNAMIC_EQ4_BANDS; ++i)
			{
				// Each adapter stores its band index, so one class serves all four Below buttons.
				mBelowButtons[i].addMouseListener(new cBelowButtonButtonAdapter(i));
			}
		}

		//Filter page
		{
			mWidthValueListeners = new cWidthValueListener[NUMBER_OF_DYNAMIC_EQ4_BANDS];
			mFrequencyValueListeners = new cFrequencyValueListener[NUMBER_OF_DYNAMIC_EQ4_BANDS];
			mCutBoostValueListeners = new cCutBoostValueListener[NUMBER_OF_DYNAMIC_EQ4_BANDS];
			mThresholdValueListeners = new cThresholdValueListener[NUMBER_OF_DYNAMIC_EQ4_BANDS];

			for (int Band = 0; Band < NUMBER_OF_DYNAMIC_EQ4_BANDS; ++Band)
			{
				mWidthValueListeners[Band] = new cWidthValueListener(Band);
				// Listener b is attached to parameter 4b plus the offset, matching the grouping
				// used when the fields were created.
				mParameterControls[(Band * FILTER_NON_TOGGLE_PARAM_SPACING) + 0].addChangeListener(mWidthValueListeners[Band]);

				mFrequencyValueListeners[Band] = new cFrequencyValueListener(Band);
				mParameterControls[(Band * FILTER_NON_TOGGLE_PARAM_SPACING) + 1].addChangeListener(mFrequencyValueListeners[Band]);

				mCutBoostValueListeners[Band] = new cCutBoostValueListener(Band);
				mParameterControls[(Band * FILTER_NON_TOGGLE_PARAM_SPACING) + 2].addChangeListener(mCutBoostValueListeners[Band]);

				mThresholdValueListeners[Band] = new cThresholdValueListener(Band);
				mParameterControls[(Band * FILTER_NON_TOGGLE_PARAM_SPACING) + 3].addChangeListener(mThresholdValueListeners[Band]);
			}
		}


		// Band 0 uses bits 0 to 3 of parameter 19. Each click adds one and wraps at the name
		// count, leaving the other bands' fields alone. For example, 0x0010 becomes 0x0011, and
		// the next click brings it back to 0x0010.
		mReleaseButtons[0].addMouseListener(new MouseAdapter()
		{
			@Override
			public void mousePressed(MouseEvent e)
			{
				// Clicks that arrive after teardown are ignored, as in every handler below.
				if (HaveWeBeenDestroyedYet()) return;

				int Value = mParameterControls[19].ReadRangeLimitedControllerValue();
				int SelectedIndex = (Value & 0x000f) + 1;
				if (SelectedIndex >= NUMBER_OF_RELEASE_VALUES)
				{
					SelectedIndex = 0;
				}
				int NewValue = (Value & 0xfff0) | SelectedIndex;
				mParameterControls[19].setValue(NewValue);
			}
		});

		// Band 1 uses bits 4 to 7. The field is shifted down, incremented, wrapped, shifted back
		// and merged in. For example, 0x0010 gives 1 + 1 = 2, which wraps to 0, so the new value
		// is 0x0000.
		mReleaseButtons[1].addMouseListener(new MouseAdapter()
		{
			@Override
			public void mousePressed(MouseEvent e)
			{
				if (HaveWeBeenDestroyedYet()) return;

				int Value = mParameterControls[19].ReadRangeLimitedControllerValue();
				int SelectedIndex = ((Value & 0x00f0) >> 4) + 1;
				if (SelectedIndex >= NUMBER_OF_RELEASE_VALUES)
				{
					SelectedIndex = 0;
				}
				SelectedIndex = SelectedIndex << 4;
				int NewValue = (Value & 0xff0f) | SelectedIndex;
				mParameterControls[19].setValue(NewValue);
			}
		});

		// Band 2 follows the same steps on bits 8 to 11.
		mReleaseButtons[2].addMouseListener(new MouseAdapter()
		{
			@Override
			public void mousePressed(MouseEvent e)
			{
				if (HaveWeBeenDestroyedYet()) return;

				int Value = mParameterControls[19].ReadRangeLimitedControllerValue();
				int SelectedIndex = ((Value & 0x0f00) >> 8) + 1;
				if (SelectedIndex >= NUMBER_OF_RELEASE_VALUES)
				{
					SelectedIndex = 0;
				}
				SelectedIndex = SelectedIndex << 8;
				int NewValue = (Value & 0xf0ff) | SelectedIndex;
				mParameterControls[19].setValue(NewValue);
			}
		});

		// Band 3 follows the same steps on bits 12 to 15.
		mReleaseButtons[3].addMouseListener(new MouseAdapter()
		{
			@Override
			public void mousePressed(MouseEvent e)
			{
				if (HaveWeBeenDestroyedYet()) return;

				int Value = mParameterControls[19].ReadRangeLimitedControllerValue();
				int SelectedIndex = ((Value & 0xf000) >> 12) + 1;
				if (SelectedIndex >= NUMBER_OF_RELEASE_VALUES)
				{
					SelectedIndex = 0;
				}
				SelectedIndex = SelectedIndex << 12;
				int NewValue = (Value & 0x0fff) | SelectedIndex;
				mParameterControls[19].setValue(NewValue);
			}
		});

		// If the button disagrees with bit 0 of parameter 17, the press only resyncs the button
		// and the graph. Otherwise it writes the value back with bit 0 inverted and bits 1 to 4
		// kept; for example, 0b10011 becomes 0b10010. cEQInMultiStateValueListener then refreshes
		// the display.
		mEQInButtons[0].addMouseListener(new MouseAdapter()
		{
			@Override
			public void mousePressed(MouseEvent e)
			{
				if (HaveWeBeenDestroyedYet()) return;

				int Value = mParameterControls[17].ReadRangeLimitedControllerValue();

				boolean Band0In = (Value & 1) != 0;
				boolean Band1In = (Value & 2) != 0;
				boolean Band2In = (Value & 4) != 0;
				boolean Band3In = (Value & 8) != 0;
				boolean GlobalIn = (Value & 16) != 0;

				boolean Selected = mEQInButtons[0].isSelected();

				if (Selected != Band0In)
				{
					((cNonToggleButtonModel) mEQInButtons[0].getModel()).ActualySetSelected(Band0In);
					mDynEQWidget.SetEQBandIn(0, Band0In);
				}
				else
				{
					// The value is rebuilt from the five flags, so any bits above bit 4 are
					// dropped.
					Value = 0;

					if (!Band0In) Value |= 1;
					if (Band1In) Value |= 2;
					if (Band2In) Value |= 4;
					if (Band3In) Value |= 8;
					if (GlobalIn) Value |= 16;

					mParameterControls[17].setValue(Value);
				}
			}
		});

		// Same pattern as band 0, but it inverts bit 1.
		mEQInButtons[1].addMouseListener(new MouseAdapter()
		{
			@Override
			public void mousePressed(MouseEvent e)
			{
				if (HaveWeBeenDestroyedYet()) return;

				int Value = mParameterControls[17].ReadRangeLimitedControllerValue();

				boolean Band0In = (Value & 1) != 0;
				boolean Band1In = (Value & 2) != 0;
				boolean Band2In = (Value & 4) != 0;
				boolean Band3In = (Value & 8) != 0;
				boolean GlobalIn = (Value & 16) != 0;

				boolean Selected = mEQInButtons[1].isSelected();

				if (Selected != Band1In)
				{
					((cNonToggleButtonModel) mEQInButtons[1].getModel()).ActualySetSelected(Band1In);
					mDynEQWidget.SetEQBandIn(1, Band1In);
				}
				else
				{
					Value = 0;

					if (Band0In) Value |= 1;
					if (!Band1In) Value |= 2;
					if (Band2In) Value |= 4;
					if (Band3In) Value |= 8;
					if (GlobalIn) Value |= 16;
					mParameterControls[17].setValue(Value);
				}
			}
		});

		// Same pattern, inverting bit 2.
		mEQInButtons[2].addMouseListener(new MouseAdapter()
		{
			@Override
			public void mousePressed(MouseEvent e)
			{
				if (HaveWeBeenDestroyedYet()) return;

				int Value = mParameterControls[17].ReadRangeLimitedControllerValue();

				boolean Band0In = (Value & 1) != 0;
				boolean Band1In = (Value & 2) != 0;
				boolean Band2In = (Value & 4) != 0;
				boolean Band3In = (Value & 8) != 0;
				boolean GlobalIn = (Value & 16) != 0;

				boolean Selected = mEQInButtons[2].isSelected();

				if (Selected != Band2In)
				{
					((cNonToggleButtonModel) mEQInButtons[2].getModel()).ActualySetSelected(Band2In);
					mDynEQWidget.SetEQBandIn(2, Band2In);
				}
				else
				{
					Value = 0;

					if (Band0In) Value |= 1;
					if (Band1In) Value |= 2;
					if (!Band2In) Value |= 4;
					if (Band3In) Value |= 8;
					if (GlobalIn) Value |= 16;

					mParameterControls[17].setValue(Value);
				}
			}
		});

		// Same pattern, inverting bit 3.
		mEQInButtons[3].addMouseListener(new MouseAdapter()
		{
			@Override
			public void mousePressed(MouseEvent e)
			{
				if (HaveWeBeenDestroyedYet()) return;

				int Value = mParameterControls[17].ReadRangeLimitedControllerValue();

				boolean Band0In = (Value & 1) != 0;
				boolean Band1In = (Value & 2) != 0;
				boolean Band2In = (Value & 4) != 0;
				boolean Band3In = (Value & 8) != 0;
				boolean GlobalIn = (Value & 16) != 0;

				boolean Selected = mEQInButtons[3].isSelected();

				if (Selected != Band3In)
				{
					((cNonToggleButtonModel) mEQInButtons[3].getModel()).ActualySetSelected(Band3In);
					mDynEQWidget.SetEQBandIn(3, Band3In);
				}
				else
				{
					Value = 0;

					if (Band0In) Value |= 1;
					if (Band1In) Value |= 2;
					if (Band2In) Value |= 4;
					if (!Band3In) Value |= 8;
					if (GlobalIn) Value |= 16;

					mParameterControls[17].setValue(Value);
				}
			}
		});

		// Same pattern on bit 4. Bit 4 set means the bypass button is selected and the graph is
		// bypassed, even though the local name here is GlobalIn.
		mGlobalBypassButton.addMouseListener(new MouseAdapter()
		{
			@Override
			public void mousePressed(MouseEvent e)
			{
				if (HaveWeBeenDestroyedYet()) return;

				int Value = mParameterControls[17].ReadRangeLimitedControllerValue();

				boolean Band0In = (Value & 1) != 0;
				boolean Band1In = (Value & 2) != 0;
				boolean Band2In = (Value & 4) != 0;
				boolean Band3In = (Value & 8) != 0;
				boolean GlobalIn = (Value & 16) != 0;

				boolean Selected = mGlobalBypassButton.isSelected();

				if (Selected != GlobalIn)
				{
					((cNonToggleButtonModel) mGlobalBypassButton.getModel()).ActualySetSelected(GlobalIn);
					mDynEQWidget.SetBypass(GlobalIn);
				}
				else
				{
					Value = 0;

					if (Band0In) Value |= 1;
					if (Band1In) Value |= 2;
					if (Band2In) Value |= 4;
					if (Band3In) Value |= 8;
					if (!GlobalIn) Value |= 16;

					mParameterControls[17].setValue(Value);
				}
			}
		});

		// When the button agrees with parameter 18, a press writes 1, this band's number plus one.
		// The release handler always writes 0, so listening lasts only while the mouse is held
		// down.
		mSCListenButtons[0].addMouseListener(new MouseAdapter()
		{
			@Override
			public void mousePressed(MouseEvent e)
			{
				if (HaveWeBeenDestroyedYet()) return;

				int Value = mParameterControls[18].ReadRangeLimitedControllerValue();

				boolean Band0Listen = Value == 1;

				boolean Selected = mSCListenButtons[0].isSelected();

				if (Selected != Band0Listen)
				{
					((cNonToggleButtonModel) mSCListenButtons[0].getModel()).ActualySetSelected(Band0Listen);
				}
				else
				{
					Value = 1;

					mParameterControls[18].setValue(Value);
				}
			}

			@Override
			public void mouseReleased(MouseEvent e)
			{
				// This writes 0 on every release, even after a press that only resynced the
				// button.
				if (HaveWeBeenDestroyedYet()) return;

				mParameterControls[18].setValue(0);
			}
		});

		// Same pattern as band 0, with value 2.
		mSCListenButtons[1].addMouseListener(new MouseAdapter()
		{
			@Override
			public void mousePressed(MouseEvent e)
			{
				if (HaveWeBeenDestroyedYet()) return;

				int Value = mParameterControls[18].ReadRangeLimitedControllerValue();

				boolean Band1Listen = Value == 2;

				boolean Selected = mSCListenButtons[1].isSelected();

				if (Selected != Band1Listen)
				{
					((cNonToggleButtonModel) mSCListenButtons[1].getModel()).ActualySetSelected(Band1Listen);
				}
				else
				{
					Value = 2;

					mParameterControls[18].setValue(Value);
				}
			}

			@Override
			public void mouseReleased(MouseEvent e)
			{
				if (HaveWeBeenDestroyedYet()) return;

				mParameterControls[18].setValue(0);
			}

		});

		// Same pattern, with value 3.
		mSCListenButtons[2].addMouseListener(new MouseAdapter()
		{
			@Override
			public void mousePressed(MouseEvent e)
			{
				if (HaveWeBeenDestroyedYet()) return;

				int Value = mParameterControls[18].ReadRangeLimitedControllerValue();

				boolean Band2Listen = Value == 3;

				boolean Selected = mSCListenButtons[2].isSelected();

				if (Selected != Band2Listen)
				{
					((cNonToggleButtonModel) mSCListenButtons[2].getModel()).ActualySetSelected(Band2Listen);
				}
				else
				{
					Value = 3;

					mParameterControls[18].setValue(Value);
				}
			}

			@Override
			public void mouseReleased(MouseEvent e)
			{
				if (HaveWeBeenDestroyedYet()) return;

				mParameterControls[18].setValue(0);
			}

		});

		// Same pattern, with value 4.
		mSCListenButtons[3].addMouseListener(new MouseAdapter()
		{
			@Override
			public void mousePressed(MouseEvent e)
			{
				if (HaveWeBeenDestroyedYet()) return;

				int Value = mParameterControls[18].ReadRangeLimitedControllerValue();

				boolean Band3Listen = Value == 4;

				boolean Selected = mSCListenButtons[3].isSelected();

				if (Selected != Band3Listen)
				{
					((cNonToggleButtonModel) mSCListenButtons[3].getModel()).ActualySetSelected(Band3Listen);
				}
				else
				{
					Value = 4;

					mParameterControls[18].setValue(Value);
				}
			}

			@Override
			public void mouseReleased(MouseEvent e)
			{
				if (HaveWeBeenDestroyedYet()) return;

				mParameterControls[18].setValue(0);
			}

		});
	}

	/**
	 * Queued on the Swing event thread. Each band listener refreshes only if no change event has
	 * reached it yet, because SetToValue clears mFirstTime.
	 */
	@Override
	public final void SetStatusComplete()
	{
		SwingUtilities.invokeLater(new Runnable()
		{
			@Override
			public void run()
			{
				for (int Band = 0; Band < NUMBER_OF_DYNAMIC_EQ4_BANDS; ++Band)
				{
					mWidthValueListeners[Band].SetToFirstValue();
					mFrequencyValueListeners[Band].SetToFirstValue();
					mCutBoostValueListeners[Band].SetToFirstValue();
					mThresholdValueListeners[Band].SetToFirstValue();
				}
			}
		});
	}

	/**
	 * Clears side-chain listen before the window hides, so no band is left listening. After
	 * teardown nothing runs, including the base call.
	 */
	@Override
	public void AboutToHideWindow()
	{
		if (HaveWeBeenDestroyedYet()) return;

		//Reset the SC listen
		mParameterControls[SC_LISTEN_PARAM_INDEX].setValue(0);

		super.AboutToHideWindow();
	}

	/**
	 * Mirrors bits 0 to 3 of parameter 16 onto the Below buttons and the graph.
	 */
	private class cAboveBelowParamValueListener implements ChangeListener
	{
		@Override
		public void stateChanged(ChangeEvent e)
		{
			if (HaveWeBeenDestroyedYet()) return;

			SetToValue();
		}

		public void SetToValue()
		{
			int Value = mParameterControls[EQ_ABOVE_BELOW_PARAM_INDEX].ReadRangeLimitedControllerValue();

			boolean BelowBand0 = (Value & 1) != 0;
			boolean BelowBand1 = (Value & 2) != 0;
			boolean BelowBand2 = (Value & 4) != 0;
			boolean BelowBand3 = (Value & 8) != 0;


			((cNonToggleButtonModel) mBelowButtons[0].getModel()).ActualySetSelected(BelowBand0);
			((cNonToggleButtonModel) mBelowButtons[1].getModel()).ActualySetSelected(BelowBand1);
			((cNonToggleButtonModel) mBelowButtons[2].getModel()).ActualySetSelected(BelowBand2);
			((cNonToggleButtonModel) mBelowButtons[3].getModel()).ActualySetSelected(BelowBand3);

			// The graph receives the inverse of each bit: a set Below bit passes false to
			// SetAboveBelow.
			mDynEQWidget.SetAboveBelow(0, !BelowBand0);
			mDynEQWidget.SetAboveBelow(1, !BelowBand1);
			mDynEQWidget.SetAboveBelow(2, !BelowBand2);
			mDynEQWidget.SetAboveBelow(3, !BelowBand3);
		}
	}

	/**
	 * Maps a band's width parameter to a filter shape and a Q value for the graph.
	 */
	private class cWidthValueListener implements ChangeListener
	{
		private final int mBand;
		/**
		 * Stays true until the first SetToValue that runs before teardown, which lets
		 * SetStatusComplete skip listeners that have already refreshed.
		 */
		private boolean mFirstTime;

		public cWidthValueListener(final int Band)
		{
			mBand = Band;
			mFirstTime = true;
		}

		@Override
		public void stateChanged(final ChangeEvent e)
		{
			SetToValue();
		}

		private void SetToFirstValue()
		{
			if (mFirstTime)
			{
				SetToValue();
			}
		}

		private void SetToValue()
		{
			if (HaveWeBeenDestroyedYet()) return;

			mFirstTime = false;

			// The signed width is used directly as the index into DYN_EQ_WIDTH_TO_Q_LOOKUP, so it
			// must lie in 0 to 32.
			int Width = cProgramType.TO_SIGNED(mParameterControls[(mBand * FILTER_NON_TOGGLE_PARAM_SPACING) + 0].ReadRangeLimitedControllerValue());

			cSPlanePEQConstants.eSPlanePEQType Type = cSPlanePEQConstants.eSPlanePEQType.FX_ALLPASS_BPF;
			// Width 0 changes the shape only for the outer bands: band 0 becomes FX_ALLPASS_LPF
			// and band 3 becomes FX_ALLPASS_HPF, while bands 1 and 2 stay FX_ALLPASS_BPF. For
			// example, band 3 at width 0 sends HPF with Q 148, and at width 5 sends BPF with Q
			// 256.
			if (Width == 0)
			{
				switch (mBand)
				{
					case 0:
						Type = cSPlanePEQConstants.eSPlanePEQType.FX_ALLPASS_LPF;
						break;

					case 3:
						Type = cSPlanePEQConstants.eSPlanePEQType.FX_ALLPASS_HPF;
						break;
				}
			}


			mDynEQWidget.SetEQTypeAndQ(mBand, Type, DYN_EQ_WIDTH_TO_Q_LOOKUP[Width]);
		}
	}

	private class cFrequencyValueListener implements ChangeListener
	{
		private final int mBand;
		private boolean mFirstTime;

		public cFrequencyValueListener(final int Band)
		{
			mBand = Band;
			mFirstTime = true;
		}

		@Override
		public void stateChanged(final ChangeEvent e)
		{
			SetToValue();
		}

		private void SetToFirstValue()
		{
			if (mFirstTime)
			{
				SetToValue();
			}
		}

		/**
		 * Passes the raw parameter value straight to the graph, with no signed conversion or
		 * lookup.
		 */
		private void SetToValue()
		{
			if (HaveWeBeenDestroyedYet()) return;

			mFirstTime = false;

			int Value = mParameterControls[(mBand * FILTER_NON_TOGGLE_PARAM_SPACING) + 1].ReadRangeLimitedControllerValue();

			mDynEQWidget.SetFreq(mBand, Value);
		}
	}

	/**
	 * A graph drag writes the parameter, which fires cFrequencyValueListener, which in turn sends
	 * the same value back to the widget through SetFreq.
	 */
	public void FrequencyDraged(final int BandIndex, final int Freq)
	{
		mParameterControls[(BandIndex * FILTER_NON_TOGGLE_PARAM_SPACING) + 1].setValue(Freq);
	}

	private class cCutBoostValueListener implements ChangeListener
	{
		private final int mBand;
		private boolean mFirstTime;

		public cCutBoostValueListener(final int Band)
		{
			mBand = Band;
			mFirstTime = true;
		}

		@Override
		public void stateChanged(final ChangeEvent e)
		{
			SetToValue();
		}

		private void SetToFirstValue()
		{
			if (mFirstTime)
			{
				SetToValue();
			}
		}

		private void SetToValue()
		{
			if (HaveWeBeenDestroyedYet()) return;

			mFirstTime = false;

			// The signed value indexes DYN_EQ_CUT_BOOST_LOOKUP directly; for example, 24 gives a
			// ratio of 0.0 and 48 gives 0.96.
			int CutBoost = cProgramType.TO_SIGNED(mParameterControls[(mBand * FILTER_NON_TOGGLE_PARAM_SPACING) + 2].ReadRangeLimitedControllerValue());

			mDynEQWidget.SetRatioG(mBand, DYN_EQ_CUT_BOOST_LOOKUP[CutBoost]);
		}
	}

	private class cThresholdValueListener implements ChangeListener
	{
		private final int mBand;
		private boolean mFirstTime;

		public cThresholdValueListener(final int Band)
		{
			mBand = Band;
			mFirstTime = true;
		}

		@Override
		public void stateChanged(final ChangeEvent e)
		{
			SetToValue();
		}

		private void SetToFirstValue()
		{
			if (mFirstTime)
			{
				SetToValue();
			}
		}

		private void SetToValue()
		{
			if (HaveWeBeenDestroyedYet()) return;

			mFirstTime = false;

			{
				int Value = mParameterControls[(mBand * FILTER_NON_TOGGLE_PARAM_SPACING) + 3].ReadRangeLimitedControllerValue();

				// Scales the signed threshold by 256; for example, -6 becomes -1536. The graph
				// then gets (-1536 - 0x1200) / 256 = -24.0 as its dBFS threshold.
				final int ThresholdGain = (int) (cProgramType.TO_SIGNED(Value) * 256.0);

				// Both full threshold meter sets and the focused meter receive the same scaled
				// value.
				mThresholdMeters[mBand].SetThreshold(ThresholdGain);
				mThresholdMeters2[mBand].SetThreshold(ThresholdGain);

				mThresholdFocusedMeter[mBand].SetThreshold(ThresholdGain);

				//Threshold in dBFS for the graph
				mDynEQWidget.SetThreshdBFS(mBand, (ThresholdGain - 0x1200) / 256.0);
			}
		}
	}

	private class cEQReleaseValueListener implements ChangeListener
	{
		@Override
		public void stateChanged(ChangeEvent e)
		{
			if (HaveWeBeenDestroyedYet()) return;

			SetToValue();
		}

		public void SetToValue()
		{
			int Value = mParameterControls[EQ_RELEASE_PARAM_INDEX].ReadRangeLimitedControllerValue();

			// Splits parameter 19 into four 4-bit fields, one per band. For example, 0x1010 gives
			// 0, 1, 0 and 1 for bands 0 to 3.
			int Band0Release = Value & 0x000f;
			int Band1Release = (Value & 0x00f0) >> 4;
			int Band2Release = (Value & 0x0f00) >> 8;
			int Band3Release = (Value & 0xf000) >> 12;

			//Filter!
			if (Band0Release >= NUMBER_OF_RELEASE_VALUES) Band0Release = 0;
			if (Band1Release >= NUMBER_OF_RELEASE_VALUES) Band1Release = 0;
			if (Band2Release >= NUMBER_OF_RELEASE_VALUES) Band2Release = 0;
			if (Band3Release >= NUMBER_OF_RELEASE_VALUES) Band3Release = 0;


			mReleaseLabels[0].SetText(RELEASE_VALUES[Band0Release]);
			mReleaseLabels[1].SetText(RELEASE_VALUES[Band1Release]);
			mReleaseLabels[2].SetText(RELEASE_VALUES[Band2Release]);
			mReleaseLabels[3].SetText(RELEASE_VALUES[Band3Release]);
		}
	}

	private class cEQInMultiStateValueListener implements ChangeListener
	{
		@Override
		public void stateChanged(ChangeEvent e)
		{
			if (HaveWeBeenDestroyedYet()) return;

			SetToValue();
		}

		public void SetToValue()
		{
			// Updates the In buttons, the bypass button, the graph and the blocking panels
			// together from the same five bits of parameter 17.
			int Value = mParameterControls[EQ_IN_PARAM_INDEX].ReadRangeLimitedControllerValue();

			boolean Band0In = (Value & 1) != 0;
			boolean Band1In = (Value & 2) != 0;
			boolean Band2In = (Value & 4) != 0;
			boolean Band3In = (Value & 8) != 0;
			boolean GlobalBypass = (Value & 16) != 0;

			((cNonToggleButtonModel) mEQInButtons[0].getModel()).ActualySetSelected(Band0In);
			((cNonToggleButtonModel) mEQInButtons[1].getModel()).ActualySetSelected(Band1In);
			((cNonToggleButtonModel) mEQInButtons[2].getModel()).ActualySetSelected(Band2In);
			((cNonToggleButtonModel) mEQInButtons[3].getModel()).ActualySetSelected(Band3In);

			((cNonToggleButtonModel) mGlobalBypassButton.getModel()).ActualySetSelected(GlobalBypass);

			mDynEQWidget.SetEQBandIn(0, Band0In);
			mDynEQWidget.SetEQBandIn(1, Band1In);
			mDynEQWidget.SetEQBandIn(2, Band2In);
			mDynEQWidget.SetEQBandIn(3, Band3In);
			mDynEQWidget.SetBypass(GlobalBypass);


			// A band's controls are faded on both pages when the unit is bypassed or that band is
			// out.
			mThreshInBlockingPanels[0].setVisible(GlobalBypass || !Band0In);
			mFilterInBlockingPanels[0].setVisible(GlobalBypass || !Band0In);

			mThreshInBlockingPanels[1].setVisible(GlobalBypass || !Band1In);
			mFilterInBlockingPanels[1].setVisible(GlobalBypass || !Band1In);

			mThreshInBlockingPanels[2].setVisible(GlobalBypass || !Band2In);
			mFilterInBlockingPanels[2].setVisible(GlobalBypass || !Band2In);

			mThreshInBlockingPanels[3].setVisible(GlobalBypass || !Band3In);
			mFilterInBlockingPanels[3].setVisible(GlobalBypass || !Band3In);
		}
	}

	private class cSCListenValueListener implements ChangeListener
	{
		@Override
		public void stateChanged(ChangeEvent e)
		{
			if (HaveWeBeenDestroyedYet()) return;

			SetToValue();
		}

		public void SetToValue()
		{
			// Any value other than 1 to 4, including 0, leaves every listen button clear.
			int Value = mParameterControls[SC_LISTEN_PARAM_INDEX].ReadRangeLimitedControllerValue();

			boolean Band0Listen = false;
			boolean Band1Listen = false;
			boolean Band2Listen = false;
			boolean Band3Listen = false;

			switch (Value)
			{
				case 1:
					Band0Listen = true;
					break;
				case 2:
					Band1Listen = true;
					break;
				case 3:
					Band2Listen = true;
					break;
				case 4:
					Band3Listen = true;
					break;
			}

			((cNonToggleButtonModel) mSCListenButtons[0].getModel()).ActualySetSelected(Band0Listen);
			((cNonToggleButtonModel) mSCListenButtons[1].getModel()).ActualySetSelected(Band1Listen);
			((cNonToggleButtonModel) mSCListenButtons[2].getModel()).ActualySetSelected(Band2Listen);
			((cNonToggleButtonModel) mSCListenButtons[3].getModel()).ActualySetSelected(Band3Listen);
		}
	}

	/**
	 * Same resync-or-toggle pattern as the In buttons, applied to this band's bit in parameter 16.
	 */
	private class cBelowButtonButtonAdapter extends MouseAdapter
	{
		private final int mBand;

		public cBelowButtonButtonAdapter(int Band)
		{
			mBand = Band;
		}

		@Override
		public void mousePressed(MouseEvent e)
		{
			if (HaveWeBeenDestroyedYet()) return;

			int Value = mParameterControls[EQ_ABOVE_BELOW_PARAM_INDEX].ReadRangeLimitedControllerValue();

			boolean BelowBand0 = (Value & 1) != 0;
			boolean BelowBand1 = (Value & 2) != 0;
			boolean BelowBand2 = (Value & 4) != 0;
			boolean BelowBand3 = (Value & 8) != 0;

			boolean Below;
			switch (mBand)
			{
				case 0:
					Below = BelowBand0;
					break;

				case 1:
					Below = BelowBand1;
					break;

				case 2:
					Below = BelowBand2;
					break;

				case 3:
					Below = BelowBand3;
					break;

				default:
					Below = false;
					break;
			}


			boolean Selected = mBelowButtons[mBand].isSelected();

			// If the button disagrees with the stored bit, the press only resyncs the button.
			// Otherwise the bit is flipped and written back, and cAboveBelowParamValueListener
			// then updates the buttons and the graph.
			if (Selected != Below)
			{
				((cNonToggleButtonModel) mBelowButtons[mBand].getModel()).ActualySetSelected(Below);
			}
			else
			{
				//Toggle the item
				switch (mBand)
				{
					case 0:
						BelowBand0 = !BelowBand0;
						break;

					case 1:
						BelowBand1 = !BelowBand1;
						break;

					case 2:
						BelowBand2 = !BelowBand2;
						break;

					case 3:
						BelowBand3 = !BelowBand3;
						break;

				}

				// The value is rebuilt from four flags, so any bits above bit 3 are dropped. For
				// example, band 1 pressed at 0b0001 writes 0b0011.
				Value = 0;

				if (BelowBand0) Value |= 1;
				if (BelowBand1) Value |= 2;
				if (BelowBand2) Value |= 4;
				if (BelowBand3) Value |= 8;

				mParameterControls[EQ_ABOVE_BELOW_PARAM_INDEX].setValue(Value);
			}
		}
	}
}
