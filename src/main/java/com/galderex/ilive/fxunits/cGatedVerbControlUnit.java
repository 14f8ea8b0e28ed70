/*
 * Builds the on-screen panel for one gated reverb effects unit: an image background holding an
 * engine label, a program-name LCD field, rotary pots and multi-LED switch controls bound to the
 * unit's parameter slots, and an envelope graph. The constructor must run its three private steps
 * in order: create the background, create the controls, then lay them out on that background. The
 * nested display keeps four controls of its own, links them over the network to the FX manager's
 * predelay, attack, hold and release parameters, and repaints whenever one of them changes.
 * Destruct releases the listeners and controls that the constructor set up, then hands off to the
 * base class.
 */
package com.galderex.ilive.fxunits;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cParameterLinkingCommand;
import com.galderex.ahnet.iParameterLinkingCommand;
import com.galderex.common.cUtilityMethods;
import com.galderex.debugerrortrace.iTraceManager;
import com.galderex.fxprogramtypes.cIFXDSPProgTypeDefines;
import com.galderex.fxprogramtypes.cIFXGatedVerbProgType;
import com.galderex.fxprogramtypes.cProgramType;
import com.galderex.gui.cFontManager;
import com.galderex.gui.cJPanelImageBackground;
import com.galderex.ilive.cWindowBase;
import com.galderex.ilive.iLiveManager;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.RenderingHints;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class cGatedVerbControlUnit extends cFXControlUnitBase {

	/**
	 * Fill and outline colour of the envelope graph; the alpha of 210 makes it partly see-through
	 * over the panel image.
	 */
	private static final Color GRAPH_COLOUR = new Color(155, 215, 255, 210);
	/**
	 * Colour of the exclamation mark drawn inside the warning triangle of the display.
	 */
	private static final Color GRAPH_WARNING_COLOUR = new Color(25, 56, 93);
	/**
	 * One no-op callback object shared by every link command that any display creates.
	 */
	private static final cGVSilentCallback GV_SILENT_CALLBACK = new cGVSilentCallback();
	/**
	 * Counter shared by all instances; each display takes the next value so the names of its four
	 * controls differ from those of any other display, even one with the same unit index.
	 */
	private static final AtomicInteger UNIQUE_ID = new AtomicInteger(0);
	private cFXLCDTextField mGatedVerbLibraryLCDTextField;
	private cFXEngineLabel mGatedVerbFXEngineLabel;
	private cFXParamAffinePotTFTControl mPreDelayFXControl;
	private cFXParamMultiLEDTFTControl mRefPatternFXControl;
	private cFXParamAffinePotTFTControl mAttackFXControl;
	private cFXParamAffinePotTFTControl mHoldFXControl;
	private cFXParamAffinePotTFTControl mReleaseFXControl;
	private cFXParamMultiLEDTFTControl mWidthFXControl;
	private cFXParamAffinePotTFTControl mDiffusionFXControl;
	private cFXParamAffinePotTFTControl mLoCutFXControl;
	private cFXParamAffinePotTFTControl mHiCutFXControl;
	private cFXParamAffinePotTFTControl mIntensityFXControl;
	private cFXParamAffinePotTFTControl mColourFXControl;
	private JPanel mRefPatternTouchAreaPanel;
	private JPanel mWidthTouchAreaPanel;
	private cDisplayComponent mDisplayComponent;

	/**
	 * Step order matters: layout adds the controls to mFXUnitBackground, so both the background
	 * and the controls must already exist or layout would fail on null references.
	 */
	public cGatedVerbControlUnit(cWindowBase Parent, cProgramType.eFXUnitType Type, int Unit, iFXCRMContCDrv[] ParameterControls, cIFXDSPProgTypeDefines.eIFXDSPProgType CurrentIFXDSPProgType, String CurrentProgramName, String CurrentFXEngineName, iLiveManager LiveManager) {
		super(Parent, Type, Unit, ParameterControls, CurrentIFXDSPProgType, CurrentProgramName, CurrentFXEngineName, LiveManager);
		CreateGatedVerbFXUnitBackground();
		CreateGatedVerbBackgroundComponents();
		LayoutGatedVerbFXUnitBackground();
	}

	@Override
	protected Icon GetiFXUnitButtonLogoOff() {
		return cFXImages.GetGatedVerbFXUnitLabelTextOff(mTraceManager);
	}

	@Override
	protected Icon GetiFXUnitButtonLogoOn() {
		return cFXImages.GetGatedVerbFXUnitLabelTextOn(mTraceManager);
	}

	/**
	 * This function creates the IFX Unit background for the Gated Verb unit
	 */
	private void CreateGatedVerbFXUnitBackground() {
		mFXUnitBackground = new cJPanelImageBackground(null, cFXImages.GetGatedVerbFXUnitBackground(mTraceManager),
				cFXIdentity.DEFAULT_BACKGROUND_COLOR, null, 0, 0);
		add(mFXUnitBackground);
	}

	/**
	 * This function creates all the background components for the Gated Verb
	 * Unit
	 */
	private void CreateGatedVerbBackgroundComponents() {
		// Walks the parameter slots 0 to 10 in order, each control taking the slot after the
		// previous one, so mParameterControls and DEF.mParameters need at least eleven entries and
		// this order must match the program type's parameter order; slots 0, 2, 3 and 4 are the
		// ones the display graph reads.
		int ParamIndex = 0;
		mGatedVerbLibraryLCDTextField = new cFXLCDTextField(cFXIdentity.TEXT_FIELD_GATED_VERB_LCD_TEXT_STYLE);
		mGatedVerbFXEngineLabel = new cFXEngineLabel(cFXIdentity.TEXT_FIELD_GATED_VERB_ENGINE_LABEL_TEXT_STYLE);
		mPreDelayFXControl = new cFXParamAffinePotTFTControl(mParameterControls[ParamIndex],
				mCurrentIFXDSPProgType.DEF.mParameters[ParamIndex].mParameterType,
				mCurrentIFXDSPProgType.DEF.mParameters[ParamIndex].mParameterConstness, ParamIndex, cFXImages.GetGatedVerbAffinePot(mTraceManager),
				cFXIdentity.LABEL_DIGITAL_DELAY_TFT_CONTROL_LABEL_TEXT_STYLE, true);
		// Shared LED positions for both multi-LED controls: three LEDs stacked vertically 17
		// pixels apart at x 25.
		int[] LEDXLocs = {25, 25, 25};
		int[] LEDYLocs = {5, 22, 39};
		ParamIndex++;
		mRefPatternFXControl = new cFXParamMultiLEDTFTControl(mParameterControls[ParamIndex],
				mCurrentIFXDSPProgType.DEF.mParameters[ParamIndex].mParameterType,
				mCurrentIFXDSPProgType.DEF.mParameters[ParamIndex].mParameterConstness, ParamIndex,
				cFXImages.GetGatedReverb_Down(mTraceManager),
				cFXImages.GetGatedReverb_Up(mTraceManager),
				cFXImages.GetGatedVerbRedLedOn(mTraceManager),
				cFXImages.GetGatedVerbRedLedOff(mTraceManager),
				LEDXLocs, LEDYLocs);
		ParamIndex++;
		mAttackFXControl = new cFXParamAffinePotTFTControl(mParameterControls[ParamIndex],
				mCurrentIFXDSPProgType.DEF.mParameters[ParamIndex].mParameterType,
				mCurrentIFXDSPProgType.DEF.mParameters[ParamIndex].mParameterConstness, ParamIndex, cFXImages.GetGatedVerb360AffinePot(mTraceManager),
				cFXIdentity.LABEL_DIGITAL_DELAY_TFT_CONTROL_LABEL_TEXT_STYLE, true);
		ParamIndex++;
		mHoldFXControl = new cFXParamAffinePotTFTControl(mParameterControls[ParamIndex],
				mCurrentIFXDSPProgType.DEF.mParameters[ParamIndex].mParameterType,
				mCurrentIFXDSPProgType.DEF.mParameters[ParamIndex].mParameterConstness, ParamIndex, cFXImages.GetGatedVerb360AffinePot(mTraceManager),
				cFXIdentity.LABEL_DIGITAL_DELAY_TFT_CONTROL_LABEL_TEXT_STYLE, true);
		ParamIndex++;
		mReleaseFXControl = new cFXParamAffinePotTFTControl(mParameterControls[ParamIndex],
				mCurrentIFXDSPProgType.DEF.mParameters[ParamIndex].mParameterType,
				mCurrentIFXDSPProgType.DEF.mParameters[ParamIndex].mParameterConstness, ParamIndex, cFXImages.GetGatedVerb360AffinePot(mTraceManager),
				cFXIdentity.LABEL_DIGITAL_DELAY_TFT_CONTROL_LABEL_TEXT_STYLE, true);
		ParamIndex++;
		mWidthFXControl = new cFXParamMultiLEDTFTControl(mParameterControls[ParamIndex],
				mCurrentIFXDSPProgType.DEF.mParameters[ParamIndex].mParameterType,
				mCurrentIFXDSPProgType.DEF.mParameters[ParamIndex].mParameterConstness, ParamIndex, cFXImages.GetGatedReverb_Down(mTraceManager),
				cFXImages.GetGatedReverb_Up(mTraceManager),
				cFXImages.GetGatedVerbRedLedOn(mTraceManager),
				cFXImages.GetGatedVerbRedLedOff(mTraceManager),
				LEDXLocs, LEDYLocs);
		ParamIndex++;
		mDiffusionFXControl = new cFXParamAffinePotTFTControl(mParameterControls[ParamIndex],
				mCurrentIFXDSPProgType.DEF.mParameters[ParamIndex].mParameterType,
				mCurrentIFXDSPProgType.DEF.mParameters[ParamIndex].mParameterConstness, ParamIndex, cFXImages.GetGatedVerbAffinePot(mTraceManager),
				cFXIdentity.LABEL_DIGITAL_DELAY_TFT_CONTROL_LABEL_TEXT_STYLE, true);
		ParamIndex++;
		mLoCutFXControl = new cFXParamAffinePotTFTControl(mParameterControls[ParamIndex],
				mCurrentIFXDSPProgType.DEF.mParameters[ParamIndex].mParameterType,
				mCurrentIFXDSPProgType.DEF.mParameters[ParamIndex].mParameterConstness, ParamIndex, cFXImages.GetGatedVerbAffinePot(mTraceManager),
				cFXIdentity.LABEL_DIGITAL_DELAY_TFT_CONTROL_LABEL_TEXT_STYLE, true);
		ParamIndex++;
		mHiCutFXControl = new cFXParamAffinePotTFTControl(mParameterControls[ParamIndex],
				mCurrentIFXDSPProgType.DEF.mParameters[ParamIndex].mParameterType,
				mCurrentIFXDSPProgType.DEF.mParameters[ParamIndex].mParameterConstness, ParamIndex, cFXImages.GetGatedVerbAffinePot(mTraceManager),
				cFXIdentity.LABEL_DIGITAL_DELAY_TFT_CONTROL_LABEL_TEXT_STYLE, true);
		ParamIndex++;
		mIntensityFXControl = new cFXParamAffinePotTFTControl(mParameterControls[ParamIndex],
				mCurrentIFXDSPProgType.DEF.mParameters[ParamIndex].mParameterType,
				mCurrentIFXDSPProgType.DEF.mParameters[ParamIndex].mParameterConstness, ParamIndex, cFXImages.GetGatedVerbAffinePot(mTraceManager),
				cFXIdentity.LABEL_DIGITAL_DELAY_TFT_CONTROL_LABEL_TEXT_STYLE, true);
		ParamIndex++;
		mColourFXControl = new cFXParamAffinePotTFTControl(mParameterControls[ParamIndex],
				mCurrentIFXDSPProgType.DEF.mParameters[ParamIndex].mParameterType,
				mCurrentIFXDSPProgType.DEF.mParameters[ParamIndex].mParameterConstness, ParamIndex, cFXImages.GetGatedVerbAffinePot(mTraceManager),
				cFXIdentity.LABEL_DIGITAL_DELAY_TFT_CONTROL_LABEL_TEXT_STYLE, true);
		// The display is 355 by 95 pixels and takes a one-based unit index, for example unit 2
		// gives index 3 in its control and link names.
		mDisplayComponent = new cDisplayComponent(355, 95, mUnit + 1, mLiveManager);
		// Transparent touch panels sit over the multi-LED controls and pass mouse presses to each
		// control's switch listener, so a press on that area works the switch.
		mRefPatternTouchAreaPanel = new JPanel();
		cUtilityMethods.MakeTransparent(mRefPatternTouchAreaPanel);
		mRefPatternTouchAreaPanel.addMouseListener(mRefPatternFXControl.GetSwitchPressedListener());
		mWidthTouchAreaPanel = new JPanel();
		cUtilityMethods.MakeTransparent(mWidthTouchAreaPanel);
		mWidthTouchAreaPanel.addMouseListener(mWidthFXControl.GetSwitchPressedListener());
	}

	/**
	 * This functions lays out all the components for the Background Unit
	 */
	private void LayoutGatedVerbFXUnitBackground() {
		// Clears the background first so calling layout again does not add the same children
		// twice.
		mFXUnitBackground.removeAll();
		mGatedVerbFXEngineLabel.setBounds(37, 59, 195, 32);
		mFXUnitBackground.add(mGatedVerbFXEngineLabel);
		mGatedVerbLibraryLCDTextField.setBounds(37, 102, 195, 32);
		mFXUnitBackground.add(mGatedVerbLibraryLCDTextField);
		LayoutGatedVerbControls();
		repaint();
	}

	private void LayoutGatedVerbControls() {
		// Only the location is set here; the display sized itself to 355 by 95 in its own
		// constructor, and the multi-LED controls also get only a location.
		mDisplayComponent.setLocation(259, 47);
		mFXUnitBackground.add(mDisplayComponent);
		mPreDelayFXControl.setBounds(255, 168, 71, 71);
		mFXUnitBackground.add(mPreDelayFXControl);
		mRefPatternFXControl.setLocation(647, 23);
		mFXUnitBackground.add(mRefPatternFXControl);
		// The touch area starts 45 pixels to the right of the pattern control's left edge at 647
		// and covers a 45 by 60 strip of it; the width touch area below does the same at y 94.
		mRefPatternTouchAreaPanel.setBounds(692, 23, 45, 60);
		mFXUnitBackground.add(mRefPatternTouchAreaPanel);
		mAttackFXControl.setBounds(349, 168, 71, 71);
		mFXUnitBackground.add(mAttackFXControl);
		mHoldFXControl.setBounds(453, 168, 71, 71);
		mFXUnitBackground.add(mHoldFXControl);
		mReleaseFXControl.setBounds(549, 168, 71, 71);
		mFXUnitBackground.add(mReleaseFXControl);
		mWidthFXControl.setLocation(647, 94);
		mFXUnitBackground.add(mWidthFXControl);
		mWidthTouchAreaPanel.setBounds(692, 94, 45, 60);
		mFXUnitBackground.add(mWidthTouchAreaPanel);
		mDiffusionFXControl.setBounds(662, 168, 71, 71);
		mFXUnitBackground.add(mDiffusionFXControl);
		// The cut filter pots sit at the far left of the row of 71 by 71 pots that all share y
		// 168.
		mLoCutFXControl.setBounds(51, 168, 71, 71);
		mFXUnitBackground.add(mLoCutFXControl);
		mHiCutFXControl.setBounds(147, 168, 71, 71);
		mFXUnitBackground.add(mHiCutFXControl);
	}

	/**
	 * This function makes sure that any listeners and images associated with
	 * this instance are tidied up
	 */
	@Override
	public void Destruct() {
		// Each control is released and nulled behind a null check, so a second call skips what was
		// already released instead of failing.
		if (mPreDelayFXControl != null) {
			mPreDelayFXControl.ReleaseCRMListeners();
			mPreDelayFXControl = null;
		}
		if (mRefPatternFXControl != null) {
			mRefPatternFXControl.ReleaseCRMListeners();
			mRefPatternFXControl = null;
		}
		if (mAttackFXControl != null) {
			mAttackFXControl.ReleaseCRMListeners();
			mAttackFXControl = null;
		}
		if (mHoldFXControl != null) {
			mHoldFXControl.ReleaseCRMListeners();
			mHoldFXControl = null;
		}
		if (mReleaseFXControl != null) {
			mReleaseFXControl.ReleaseCRMListeners();
			mReleaseFXControl = null;
		}
		if (mWidthFXControl != null) {
			mWidthFXControl.ReleaseCRMListeners();
			mWidthFXControl = null;
		}
		if (mDiffusionFXControl != null) {
			mDiffusionFXControl.ReleaseCRMListeners();
			mDiffusionFXControl = null;
		}
		if (mLoCutFXControl != null) {
			mLoCutFXControl.ReleaseCRMListeners();
			mLoCutFXControl = null;
		}
		if (mHiCutFXControl != null) {
			mHiCutFXControl.ReleaseCRMListeners();
			mHiCutFXControl = null;
		}
		if (mIntensityFXControl != null) {
			mIntensityFXControl.ReleaseCRMListeners();
			mIntensityFXControl = null;
		}
		if (mColourFXControl != null) {
			mColourFXControl.ReleaseCRMListeners();
			mColourFXControl = null;
		}
		if (mGatedVerbLibraryLCDTextField != null) {
			mGatedVerbLibraryLCDTextField.Destruct();
			mGatedVerbLibraryLCDTextField = null;
		}
		if (mDisplayComponent != null) {
			mDisplayComponent.Destruct();
			mDisplayComponent = null;
		}
		// Base class cleanup runs last, after this unit's own controls are released.
		super.Destruct();
	}

	@Override
	public void SetiFXProgramName(String ProgramName) {
		super.SetiFXProgramName(ProgramName);
		// Guards against a call after Destruct, which nulls the LCD field.
		if (mGatedVerbLibraryLCDTextField != null) {
			mGatedVerbLibraryLCDTextField.SetSelectedProgram(ProgramName);
		}
	}

	public void SetiFXEngineName(String EngineName) {
		// Null-aware comparison: the label updates only when the name really changes, so null to
		// null or "A" to "A" does nothing, while null to "A" or "A" to null updates it.
		if ((mCurrentFXEngineName == null) ? (EngineName != null) : (!mCurrentFXEngineName.equals(EngineName))) {
			mCurrentFXEngineName = EngineName;
			if (mGatedVerbFXEngineLabel != null) {
				mGatedVerbFXEngineLabel.SetText(EngineName);
			}
		}
	}

	public void SetiFXProgramType(cIFXDSPProgTypeDefines.eIFXDSPProgType IFXDSPProgType) {
		// UpdateiFXProgramType reports whether the type changed; when it did and this unit type
		// lists more than one supported program type, the only action taken is sending a trace
		// message.
		if (UpdateiFXProgramType(IFXDSPProgType)) {
			if (cIFXDSPProgTypeDefines.FX_UNIT_SUPORTED_PROG_TYPES[mFXUnitType.ordinal()].length > 1) {
				cUtilityMethods.SendTrace(getClass().getName() + "::SetiFXProgramType(\"" + IFXDSPProgType + "\") Called and needs to suport the ProgTypeChange becasue cProgramType.FX_UNIT_SUPORTED_PROG_TYPES[mFXUnitType.ordinal()].length: " + cIFXDSPProgTypeDefines.FX_UNIT_SUPORTED_PROG_TYPES[mFXUnitType.ordinal()].length + " > 1", mTraceManager, false);
			}
		}
	}

	/**
	 * Draws the gate envelope graph from the predelay, attack, hold and
	 * release values
	 */
	private static class cDisplayComponent extends JComponent {

		/**
		 * Positions of the envelope parameters in the gated verb parameter list, the same slots
		 * the outer class assigns to predelay, attack, hold and release.
		 */
		private static final int PREDELAY_PARAM_INDEX = 0;
		private static final int ATTACK_PARAM_INDEX = 2;
		private static final int HOLD_PARAM_INDEX = 3;
		private static final int RELEASE_PARAM_INDEX = 4;
		/**
		 * Characters of the warning marker: the first three are drawn stacked vertically, the
		 * fourth inside the triangle.
		 */
		private static final char[] MAX = {'M', 'A', 'X', '!'};
		private iFXCRMContCDrv mPreDelayControl;
		private iFXCRMContCDrv mAttackControl;
		private iFXCRMContCDrv mHoldControl;
		private iFXCRMContCDrv mReleaseControl;
		private Font mFont;
		private Font mFontSymbol;
		/**
		 * Left edge of the graph in pixels; the baseline starts here.
		 */
		private int mXStart;
		/**
		 * Right end of the baseline, the component width minus 11, so 344 for a width of 355.
		 */
		private int mWidth;
		/**
		 * Baseline y of the graph, the height minus 17, so 78 for a height of 95; the three
		 * following fields are one, two and three pixels below it.
		 */
		private int mHeightTopLine;
		private int mHeightTopLineP1;
		private int mHeightTopLineP2;
		private int mHeightTopLineP3;
		/**
		 * Baseline of the axis labels, two pixels above the bottom edge, so 93 for a height of 95.
		 */
		private int mLabelsY;
		private cDisplayChangeListener mDisplayChangeListener;

		public cDisplayComponent(int Width, int Height, int UnitIndex, iLiveManager LiveManager) {
			cUtilityMethods.SetRigidSize(this, Width, Height);
			mXStart = 5;
			mWidth = Width - 11;
			mHeightTopLine = Height - 17;
			mHeightTopLineP1 = mHeightTopLine + 1;
			mHeightTopLineP2 = mHeightTopLine + 2;
			mHeightTopLineP3 = mHeightTopLine + 3;
			mLabelsY = Height - 2;
			mFont = LiveManager.GetFontManager().GetCustomFont(cFontManager.eFontStyle.SWISSC_BOLD_12);
			mFontSymbol = LiveManager.GetFontManager().GetCustomFont(cFontManager.eFontStyle.SWISSC_BOLD_9);
			cAHNet AHNet = LiveManager.GetAHNet();
			iTraceManager TraceManager = LiveManager.GetTraceManager();
			// Example control name: unit index 3 with ID 7 gives "03 Gated Reverb Display Predelay
			// 7".
			int ID = UNIQUE_ID.incrementAndGet();
			setOpaque(false);
			// The registry router's message poll lock is held while all four controls are created
			// and is released in finally, so an exception during creation cannot leave it locked.
			AHNet.GetRegistryRouter().MessagesPollLock();
			try {
				mPreDelayControl = new cFXCRMContCD(0, AHNet, String.format("%02d Gated Reverb Display Predelay " + ID, UnitIndex), 0, 0, false, TraceManager);
				mAttackControl = new cFXCRMContCD(0, AHNet, String.format("%02d Gated Reverb Display Attack " + ID, UnitIndex), 0, 0, false, TraceManager);
				mHoldControl = new cFXCRMContCD(0, AHNet, String.format("%02d Gated Reverb Display Hold " + ID, UnitIndex), 0, 0, false, TraceManager);
				mReleaseControl = new cFXCRMContCD(0, AHNet, String.format("%02d Gated Reverb Display Decay " + ID, UnitIndex), 0, 0, false, TraceManager);
			} finally {
				AHNet.GetRegistryRouter().MessagesPollUnLock();
			}
			// Each control gets the minimum and maximum of its matching gated verb parameter, so
			// the values it reads back are limited to that parameter's range.
			mPreDelayControl.WriteControllerRange(cIFXGatedVerbProgType.DEF.mParameters[PREDELAY_PARAM_INDEX].mParameterType.mMin, cIFXGatedVerbProgType.DEF.mParameters[PREDELAY_PARAM_INDEX].mParameterType.mMax, false);
			mAttackControl.WriteControllerRange(cIFXGatedVerbProgType.DEF.mParameters[ATTACK_PARAM_INDEX].mParameterType.mMin, cIFXGatedVerbProgType.DEF.mParameters[ATTACK_PARAM_INDEX].mParameterType.mMax, false);
			mHoldControl.WriteControllerRange(cIFXGatedVerbProgType.DEF.mParameters[HOLD_PARAM_INDEX].mParameterType.mMin, cIFXGatedVerbProgType.DEF.mParameters[HOLD_PARAM_INDEX].mParameterType.mMax, false);
			mReleaseControl.WriteControllerRange(cIFXGatedVerbProgType.DEF.mParameters[RELEASE_PARAM_INDEX].mParameterType.mMin, cIFXGatedVerbProgType.DEF.mParameters[RELEASE_PARAM_INDEX].mParameterType.mMax, false);
			// A single listener serves all four controls, so a change in any one of them repaints
			// the whole graph.
			mDisplayChangeListener = new cDisplayChangeListener(this);
			mPreDelayControl.addChangeListener(mDisplayChangeListener);
			mAttackControl.addChangeListener(mDisplayChangeListener);
			mHoldControl.addChangeListener(mDisplayChangeListener);
			mReleaseControl.addChangeListener(mDisplayChangeListener);
			// The links are built last, after the controls exist and their listeners are attached,
			// since each link needs a control's audio object name.
			CreateAssignments(UnitIndex, LiveManager.GetStageBoxDiscoveryObject().GetHostName(), AHNet);
		}

		public void Destruct() {
			// Destroys the four controls and then detaches the shared listener from each one; the
			// listener is nulled so a repeated call skips the detaching step.
			if (mPreDelayControl != null) {
				mPreDelayControl.Destruct();
			}
			if (mAttackControl != null) {
				mAttackControl.Destruct();
			}
			if (mHoldControl != null) {
				mHoldControl.Destruct();
			}
			if (mReleaseControl != null) {
				mReleaseControl.Destruct();
			}
			if (mDisplayChangeListener != null) {
				mPreDelayControl.removeChangeListener(mDisplayChangeListener);
				mAttackControl.removeChangeListener(mDisplayChangeListener);
				mHoldControl.removeChangeListener(mDisplayChangeListener);
				mReleaseControl.removeChangeListener(mDisplayChangeListener);
				mDisplayChangeListener = null;
			}
		}

		/**
		 * Links the FX manager's envelope parameters to the display controls
		 */
		private void CreateAssignments(int UnitIndex, String StageBoxHostName, cAHNet AHNet) {
			// One command object is refilled and passed on four times; only the source parameter
			// and destination path change between calls.
			cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();
			// The source path is the host name followed by the unit's FX manager name, for example
			// "FX Manager 03" for unit index 3.
			final String FXManager = StageBoxHostName + String.format("FX Manager %02d", UnitIndex);
			ParameterLinkingCommand.mCallbackInterface = GV_SILENT_CALLBACK;
			ParameterLinkingCommand.mSourcePath = FXManager;
			// Source parameter numbers are the parameter index plus 0x8003, kept to 16 bits:
			// predelay 0 gives 0x8003, attack 2 gives 0x8005, hold 3 gives 0x8006 and release 4
			// gives 0x8007.
			ParameterLinkingCommand.mSourceParameter = (PREDELAY_PARAM_INDEX + 0x8003) & 0xffff;
			ParameterLinkingCommand.mDestinationPath = mPreDelayControl.GetAudioObject().GetObjectName();
			ParameterLinkingCommand.mDestinationParameter = 32768;
			ParameterLinkingCommand.mSyncToSource = 0x000000ff;
			AHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
			ParameterLinkingCommand.mSourcePath = FXManager;
			ParameterLinkingCommand.mSourceParameter = (ATTACK_PARAM_INDEX + 0x8003) & 0xffff;
			ParameterLinkingCommand.mDestinationPath = mAttackControl.GetAudioObject().GetObjectName();
			ParameterLinkingCommand.mDestinationParameter = 32768;
			ParameterLinkingCommand.mSyncToSource = 0x000000ff;
			AHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
			ParameterLinkingCommand.mSourcePath = FXManager;
			ParameterLinkingCommand.mSourceParameter = (HOLD_PARAM_INDEX + 0x8003) & 0xffff;
			ParameterLinkingCommand.mDestinationPath = mHoldControl.GetAudioObject().GetObjectName();
			ParameterLinkingCommand.mDestinationParameter = 32768;
			ParameterLinkingCommand.mSyncToSource = 0x000000ff;
			AHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
			ParameterLinkingCommand.mSourcePath = FXManager;
			ParameterLinkingCommand.mSourceParameter = (RELEASE_PARAM_INDEX + 0x8003) & 0xffff;
			ParameterLinkingCommand.mDestinationPath = mReleaseControl.GetAudioObject().GetObjectName();
			ParameterLinkingCommand.mDestinationParameter = 32768;
			ParameterLinkingCommand.mSyncToSource = 0x000000ff;
			AHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
		}

		@Override
		protected void paintComponent(Graphics g) {
			Graphics2D AAg2d = (Graphics2D) g;
			AAg2d.addRenderingHints(new RenderingHints(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON));
			AAg2d.addRenderingHints(new RenderingHints(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY));
			// Each value is halved to get pixels, and the segments are chained from the predelay
			// point. Example with width 355 and height 95: predelay 100 gives x 55, attack 40
			// gives 56 + 20 = 76, hold 60 gives 106, release 100 gives 156.
			int PreDelayX = mXStart + cProgramType.TO_SIGNED(mPreDelayControl.ReadRangeLimitedControllerValue()) / 2;
			int PreDelayXP1 = PreDelayX + 1;
			int AttackValue = cProgramType.TO_SIGNED(mAttackControl.ReadRangeLimitedControllerValue());
			int HoldValue = cProgramType.TO_SIGNED(mHoldControl.ReadRangeLimitedControllerValue());
			int ReleaseValue = cProgramType.TO_SIGNED(mReleaseControl.ReadRangeLimitedControllerValue());
			int AttackX = PreDelayXP1 + AttackValue / 2;
			int HoldX = AttackX + HoldValue / 2;
			int DecayX = HoldX + ReleaseValue / 2;
			int DecayXP1 = DecayX + 1;
			// The current colour and font are saved here and restored at the end, so the Graphics
			// object is left with the colour and font it had on entry.
			Color tempColor = AAg2d.getColor();
			// The outline runs along the baseline to the predelay point, rises to the top at
			// AttackX, stays flat to HoldX, falls back to the baseline at DecayX, runs on to
			// mWidth, then drops one pixel and returns to mXStart, giving a one-pixel-thick
			// baseline under the shape.
			Polygon GraphPolygon = new Polygon(
					new int[]{mXStart, PreDelayX, PreDelayXP1, AttackX, HoldX, DecayX, DecayXP1, mWidth, mWidth, mXStart, mXStart},
					new int[]{mHeightTopLine, mHeightTopLine, mHeightTopLine, 0, 0, mHeightTopLine, mHeightTopLine, mHeightTopLine, mHeightTopLineP1, mHeightTopLineP1, mHeightTopLine},
					11);
			AAg2d.setColor(GRAPH_COLOUR);
			AAg2d.fillPolygon(GraphPolygon);
			AAg2d.drawPolygon(GraphPolygon);
			Font tempFont = AAg2d.getFont();
			AAg2d.setFont(mFont);
			// The labels step by 150 and their tick marks by 75 pixels, from x 6 to 306, which
			// matches halving each value when it is turned into pixels.
			AAg2d.drawString("0", 2, mLabelsY);
			AAg2d.drawString("150", 70, mLabelsY);
			AAg2d.drawString("300", 145, mLabelsY);
			AAg2d.drawString("450", 220, mLabelsY);
			AAg2d.drawString("600", 295, mLabelsY);
			AAg2d.drawLine(6, mHeightTopLineP2, 6, mHeightTopLineP3);
			AAg2d.drawLine(81, mHeightTopLineP2, 81, mHeightTopLineP3);
			AAg2d.drawLine(156, mHeightTopLineP2, 156, mHeightTopLineP3);
			AAg2d.drawLine(231, mHeightTopLineP2, 231, mHeightTopLineP3);
			AAg2d.drawLine(306, mHeightTopLineP2, 306, mHeightTopLineP3);
			// Warning marker when the envelope reaches its maximum length
			if ((AttackValue + HoldValue + ReleaseValue) >= 500) {
				int LimitX = 252 + PreDelayXP1;
				AAg2d.drawChars(MAX, 0, 1, LimitX + 1, 21);
				AAg2d.drawChars(MAX, 1, 1, LimitX + 2, 35);
				AAg2d.drawChars(MAX, 2, 1, LimitX + 2, 48);
				// A small triangle, 11 pixels wide, from y 54 down to y 67 under the stacked
				// letters, filled in the current graph colour.
				Polygon WarningPolygon = new Polygon(
						new int[]{LimitX, LimitX + 5, LimitX + 6, LimitX + 11, LimitX},
						new int[]{67, 54, 54, 67, 67},
						5);
				AAg2d.fillPolygon(WarningPolygon);
				// The exclamation mark uses the smaller font and the dark warning colour so that
				// it shows against the filled triangle.
				AAg2d.setFont(mFontSymbol);
				AAg2d.setColor(GRAPH_WARNING_COLOUR);
				AAg2d.drawChars(MAX, 3, 1, LimitX + 4, 65);
			}
			AAg2d.setFont(tempFont);
			AAg2d.setColor(tempColor);
		}

		/**
		 * Holds the display it repaints and asks Swing to repaint it on every change event,
		 * whatever the source.
		 */
		private static class cDisplayChangeListener implements ChangeListener {

			private final cDisplayComponent mDisplayComponent;

			public cDisplayChangeListener(cDisplayComponent DisplayComponent) {
				mDisplayComponent = DisplayComponent;
			}

			public void stateChanged(ChangeEvent e) {
				mDisplayComponent.repaint();
			}
		}
	}

	/**
	 * Callback given to every link command; it ignores completion, so nothing in this class reacts
	 * to the result of a link.
	 */
	private static class cGVSilentCallback implements iParameterLinkingCommand {

		@Override
		public void CallBackFunction(cParameterLinkingCommand ParameterLinkingCommand) {
			// Do Nothing
		}
	}
}
