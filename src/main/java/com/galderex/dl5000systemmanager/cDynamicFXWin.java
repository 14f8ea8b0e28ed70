/*
 * Builds the window for one dynamic effects unit. The unit works in either a ducking mode or a
 * gating mode, chosen by two latching switches that are kept in opposite states. The constructor
 * creates the controls, wires the listeners, places everything at fixed pixel positions and then
 * registers parameter links between the unit's network object and each control. Switching mode
 * swaps the background image and shows only the depth field, timing controls and gain reduction
 * meter that belong to that mode. ConnectMeters and LinkGRMeterTo are called from outside to
 * attach the threshold and gain reduction meters to metering parameters.
 */
package com.galderex.dl5000systemmanager;

import com.galderex.ahnet.cParameterLinkingCommand;
import com.galderex.ahnet.iContinuousControllerDriver;
import com.galderex.common.cConvert;
import com.galderex.common.cUtilityMethods;
import com.galderex.gui.cFontManager;
import com.galderex.gui.cGUICompileTimeConst;
import com.galderex.gui.cGateTrapeziumGraph;
import com.galderex.gui.cJAHTimeTextField;
import com.galderex.gui.cJColouredPanel;
import com.galderex.gui.cJGainTextField;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJMomentarySwitch;
import com.galderex.gui.cJPanelImageBackground;
import com.galderex.gui.cJTFTControllablePot;
import com.galderex.gui.cJTickedBarMeter;
import com.galderex.gui.cJTickedTwoColourBarMeter;
import com.galderex.gui.cOnOffSwitch;
import com.galderex.gui.cThresholdMeter;
import com.galderex.ilive.cAudioSource;
import com.galderex.ilive.ciDRLiveMeteringMess;
import com.galderex.ilive.fxunits.cFXDriverBase;
import com.galderex.ilive.fxunits.cFXImages;
import com.galderex.ilive.iLiveManager;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * The window owns its child controls and releases the ones that need it in Destruct, so a caller
 * must call Destruct rather than just drop the window.
 */
public class cDynamicFXWin extends cDL5000WindowBase
{
	/**
	 * Queried only by ConnectMeters, for the source type, stereo state and dual-mono state of this
	 * unit's send.
	 */
	private cFXDriverBase mFXDriver;

	private String mBaseObjectName;
	/**
	 * Zero-based unit index. It is used raw in object names and meter lookups, plus one in the
	 * "%02d" host object name, and as an offset into the button interpreter parameters.
	 */
	private final int mFXUnit;
	private cJPanelImageBackground mRootJPanel;
	/**
	 * The window is pinned to this size, and every absolute bound set in DoLayout fits inside it;
	 * the furthest edges reach x 630 and y 237.
	 */
	private static final Dimension PANEL_SIZE = new Dimension (650, 256);
	/**
	 * Applied to all six text fields so they line up inside their labelled panels.
	 */
	private static final Dimension TEXT_FIELD_SIZE = new Dimension (75, 32);
	private cThresholdMeter mThresholdMeter;
	private cOnOffSwitch mDuckSwitch;
	private cOnOffSwitch mGateSwitch;
	private JPanel mSelectSwitchPanel;
	private cJMomentarySwitch mSelectSwitch;
	private cJLabel mSelectLabel;
	private cJLabel mThresholdLabel;
	private cJGainTextField mThresholdTextField;
	private JPanel mThresholdPanel;
	private cJLabel mDuckDepthLabel;
	private cJGainTextField mDuckDepthTextField;
	private JPanel mDuckDepthPanel;
	private cJLabel mGateDepthLabel;
	private cJGainTextField mGateDepthTextField;
	private JPanel mGateDepthPanel;
	private cJLabel mAttackLabel;
	private cJAHTimeTextField mAttackTextField;
	private JPanel mAttackPanel;
	private cJLabel mHoldLabel; 
	private cJAHTimeTextField mHoldTextField;
	private JPanel mHoldPanel;
	private cJLabel mReleaseLabel;
	private cJAHTimeTextField mReleaseTextField;
	private JPanel mReleasePanel;
	private cJTFTControllablePot mSpeedControl;
	private cOnOffSwitch mInOutLEDSwitch;
	private JPanel mInOutButtonPanel;
	private cJTickedTwoColourBarMeter mGateGRMeter;
	private cJTickedTwoColourBarMeter mDuckGRMeter;
	private cJColouredPanel mGateGRMeterBoderPanel;
	private cJColouredPanel mDuckGRMeterBoderPanel;
	/**
	 * On and off colours are shared by both gain reduction meters so the two modes look the same.
	 */
	private static final Color METER_ON_COLOUR = new Color (255, 0, 0);
	private static final Color METER_OFF_COLOUR = new Color (115, 0, 0);
	
	/**
	 * Every label created in CreateSubComponents uses this one style.
	 */
	private cJLabel.eLabelStyle DYN_FX_LABEL_STYLE
			= cJLabel.eLabelStyle.SWISSC_BOLD_14_C_180_180_180;
	
	/**
	 * The two backgrounds are swapped by LayoutDuckGateComponents; each image is drawn with its
	 * own mode's controls in place.
	 */
	private Image mDuckBackImage;
	private Image mGateBackImage;
	
	private cGateTrapeziumGraph mGateGraph;
	
	/**
	 * One instance serves the attack, hold and release fields; it tells them apart by the event
	 * source.
	 */
	private cTimeValueChangeListener mTimeValueChangeListener = new cTimeValueChangeListener ();

	/**
	 * The construction order matters: the base name must exist before the controls are named, and
	 * the controls must exist before listeners, layout and links touch them. CreateAssignments
	 * reads the controls' object names, so it must run last.
	 */
	public cDynamicFXWin (cDL5000WindowBase Parent, cFXDriverBase FXDriver, int FXReturnChannel,
			iLiveManager LiveManager)
	{
		super (Parent, new BorderLayout (), LiveManager);
		EnableMouseRedirection ();
		
		mFXDriver = FXDriver;
		mFXUnit = FXReturnChannel;
		
		// This prefix makes control names unique per unit; for unit 2 the threshold field is named
		// "DynFX 2  Threshold".
		mBaseObjectName = "DynFX " + mFXUnit + " ";
		
		mDuckBackImage = cFXImages.GetDynamicFXDuckBackground (mTraceManager);
		mGateBackImage = cFXImages.GetDynamicFXGateBackground (mTraceManager);
		// The root panel starts on the gate image. LayoutDuckGateComponents, run inside DoLayout,
		// then sets the image that matches the gate switch's real state.
		mRootJPanel = new cJPanelImageBackground (null, mGateBackImage, null, null, 0, 0);
		setBackground (cIdentity.DARK_GREY_PANEL_INNER_COLOR);

		cUtilityMethods.SetRigidSize (this, PANEL_SIZE);

		add (mRootJPanel, BorderLayout.CENTER);

		CreateSubComponents ();
		AddComponentListeners ();
		DoLayout ();
		CreateAssignments ();
	}
	
	
	/**
	 * Each owned control is destructed once and its field is nulled, so a second call skips it.
	 * Labels, plain panels and the gate graph are not destructed here, and the base class is
	 * released last.
	 */
	@Override
	public void Destruct ()
	{
		if (mDuckSwitch != null)
		{
			mDuckSwitch.Destruct ();
			mDuckSwitch = null;
		}
		if (mGateSwitch != null)
		{
			mGateSwitch.Destruct ();
			mGateSwitch = null;
		}
		if (mSelectSwitch != null)
		{
			mSelectSwitch.Destruct ();
			mSelectSwitch = null;
		}
		if (mThresholdTextField != null)
		{
			mThresholdTextField.Destruct ();
			mThresholdTextField = null;
		}
		if (mDuckDepthTextField != null)
		{
			mDuckDepthTextField.Destruct ();
			mDuckDepthTextField = null;
		}
		if (mGateDepthTextField != null)
		{
			mGateDepthTextField.Destruct ();
			mGateDepthTextField = null;
		}
		if (mSpeedControl != null)
		{
			mSpeedControl.Destruct ();
			mSpeedControl = null;
		}
		if (mAttackTextField != null)
		{
			mAttackTextField.Destruct ();
			mAttackTextField = null;
		}
		if (mHoldTextField != null)
		{
			mHoldTextField.Destruct ();
			mHoldTextField = null;
		}
		if (mReleaseTextField != null)
		{
			mReleaseTextField.Destruct ();
			mReleaseTextField = null;
		}
		if (mInOutLEDSwitch != null)
		{
			mInOutLEDSwitch.Destruct ();
			mInOutLEDSwitch = null;
		}
		if (mThresholdMeter != null)
		{
			mThresholdMeter.Destruct ();
			mThresholdMeter = null;
		}
		if (mDuckGRMeter != null)
		{
			mDuckGRMeter.Destruct ();
			mDuckGRMeter = null;
		}
		if (mGateGRMeter != null)
		{
			mGateGRMeter.Destruct ();
			mGateGRMeter = null;
		}
		
		super.Destruct ();
	}
	
	
	
	/**
	 * Both gain reduction meters get the same metering point because only one of them is visible
	 * at a time. Calling this after Destruct fails, because the fields are null by then.
	 */
	public void LinkGRMeterTo (int MeterPoint)
	{
		mDuckGRMeter.SetMeteringRepeaterParameter (MeterPoint);
		mGateGRMeter.SetMeteringRepeaterParameter (MeterPoint);
	}
	
	
	/**
	 * Creates every control but does not place any of them; positions come from DoLayout.
	 */
	private void CreateSubComponents ()
	{
		cFontManager FontMan = mLiveManager.GetFontManager ();
		cSwitchImages SwitchImages = mImageManager.mSwitchImages;
		cMeterImages MeterImages = mImageManager.mMeterImages;

		// The four threshold bar meters take identical scaling arguments and differ only in their
		// images and names. cThresholdMeter decides which of them are shown.
		cJTickedBarMeter LeftMeter = new cJTickedBarMeter (this, 0, mLiveManager.GetMeterRepeater(),
			MeterImages.mDynFXThresholdMeterLeftOff, MeterImages.mDynFXThresholdMeterLeftOn, 1, 1,
			-10752, 4608,
			32767,
			-768, 4608, mAHNet, mBaseObjectName + "LeftMeter", mTraceManager);

		cJTickedBarMeter RightMeter = new cJTickedBarMeter (this, 0, mLiveManager.GetMeterRepeater(),
			MeterImages.mDynFXThresholdMeterRightOff, MeterImages.mDynFXThresholdMeterRightOn, 1, 1,
			-10752, 4608,
			32767,
			-768, 4608, mAHNet, mBaseObjectName + "RightMeter", mTraceManager);

		cJTickedBarMeter MonoMeter = new cJTickedBarMeter (this, 0, mLiveManager.GetMeterRepeater(),
				MeterImages.mDynFXThresholdMeterMonoOff, MeterImages.mDynFXThresholdMeterMonoOn, 1, 1,
				-10752, 4608,
				32767,
				-768, 4608, mAHNet, mBaseObjectName + "MonoMeter", mTraceManager);

		
		cJTickedBarMeter MonoMeter2 = new cJTickedBarMeter (this, 0, mLiveManager.GetMeterRepeater(),
				MeterImages.mDynFXThresholdMeterMonoOff, MeterImages.mDynFXThresholdMeterMonoOn, 1, 1,
				-10752, 4608,
				32767,
				-768, 4608, mAHNet, mBaseObjectName + "MonoMeter2", mTraceManager);

		
		// The model range matches the threshold field's range, so the value the threshold listener
		// passes over lands on the same scale as the pointer.
		mThresholdMeter = new cThresholdMeter ();
		mThresholdMeter.SetModelRange (22528, 35840);
		mThresholdMeter.SetMeters (LeftMeter, RightMeter, MonoMeter, MonoMeter2);
		mThresholdMeter.SetPointerImage (cFXImages.GetDynamicFXThresholdPointer (mTraceManager));


		// The duck and gate switches are built from the same arguments except for their name and
		// style. The mode listener keeps them mutually exclusive.
		mDuckSwitch = new cOnOffSwitch (mAHNet, mBaseObjectName + "DynFX Duck Switch", null, "", "", false,
				cIdentity.DYNAMIC_FX_LATCHING_SWITCH_DUCK, FontMan, mTraceManager);

		mGateSwitch = new cOnOffSwitch (mAHNet, mBaseObjectName + "DynFX Gate Switch", null, "", "", false,
				cIdentity.DYNAMIC_FX_LATCHING_SWITCH_GATE, FontMan, mTraceManager);

		mSelectSwitchPanel = new JPanel ();
		mSelectLabel = new cJLabel ("Sel", DYN_FX_LABEL_STYLE, FontMan);
		// Its object name becomes the source path of the last link in CreateAssignments.
		mSelectSwitch = new cJMomentarySwitch (mAHNet,
				mBaseObjectName + " PEQ Select Switch", SwitchImages.mSelectSwitch, true, mSelectLabel, mTraceManager);
		AssembleLabeledComponentPanel (mSelectSwitchPanel, mSelectLabel, mSelectSwitch, cIdentity.DARK_GREY_PANEL_INNER_COLOR);
		mSelectSwitchPanel.setOpaque (false);
		
		mThresholdPanel = new JPanel ();
		mThresholdLabel = new cJLabel ("Threshold", DYN_FX_LABEL_STYLE, FontMan);
		// Threshold limits are shared with the meter model range set above.
		mThresholdTextField = new cJGainTextField (mAHNet, mBaseObjectName + " Threshold",
				22528, 35840,
				FontMan, mTraceManager);
		mThresholdTextField.SetRigidSize (TEXT_FIELD_SIZE);
		mThresholdPanel.setOpaque (false);
		AssembleLabeledComponentPanel (mThresholdPanel, mThresholdLabel, mThresholdTextField, cIdentity.COMPONENT_PANEL_BACKGROUND_COLOR);
		
		mDuckDepthPanel = new JPanel ();
		mDuckDepthLabel = new cJLabel ("Depth", DYN_FX_LABEL_STYLE, FontMan);
		// The duck depth range is narrower than the gate depth range below, which goes up to
		// 43008. Both fields use the same screen spot, and only one is visible at a time.
		mDuckDepthTextField = new cJGainTextField (mAHNet, mBaseObjectName + "Duck Depth Text",
				32768, 37888,
				FontMan, mTraceManager);
		mDuckDepthTextField.SetRigidSize (TEXT_FIELD_SIZE);
		mDuckDepthPanel.setOpaque (false);
		AssembleLabeledComponentPanel (mDuckDepthPanel, mDuckDepthLabel, mDuckDepthTextField, cIdentity.COMPONENT_PANEL_BACKGROUND_COLOR);

		mGateDepthPanel = new JPanel ();
		mGateDepthLabel = new cJLabel ("Depth", DYN_FX_LABEL_STYLE, FontMan);
		mGateDepthTextField = new cJGainTextField (mAHNet, mBaseObjectName + "Gate Depth Text",
				32768, 43008,
				FontMan, mTraceManager);
		mGateDepthTextField.SetRigidSize (TEXT_FIELD_SIZE);
		mGateDepthPanel.setOpaque (false);
		AssembleLabeledComponentPanel (mGateDepthPanel, mGateDepthLabel, mGateDepthTextField, cIdentity.COMPONENT_PANEL_BACKGROUND_COLOR);
		
		mInOutButtonPanel = new JPanel ();
		mInOutLEDSwitch = new cOnOffSwitch (mAHNet, mBaseObjectName + "Inout",
			SwitchImages.mGreenOnLatchingSwitch, "In", "In", false, cIdentity.LABEL_ROUTING_ON_BUTTON_TEXT_STYLE, FontMan, mTraceManager);
		mInOutButtonPanel.add (mInOutLEDSwitch);
		mInOutButtonPanel.setOpaque (false);
		mAttackPanel = new JPanel ();
		mAttackLabel = new cJLabel ("Attack", DYN_FX_LABEL_STYLE, FontMan);
		// The limits are in the same controller units that cTimeValueChangeListener reads back and
		// converts to time.
		mAttackTextField = new cJAHTimeTextField (mAHNet,
				mBaseObjectName + "Attack",
				17874, 34426, FontMan, mTraceManager);
		
		mAttackPanel.setOpaque (false);
		mAttackTextField.SetRigidSize (TEXT_FIELD_SIZE);
		AssembleLabeledComponentPanel (mAttackPanel, mAttackLabel, mAttackTextField, cIdentity.COMPONENT_PANEL_BACKGROUND_COLOR);
		
		mHoldPanel = new JPanel ();
		mHoldLabel = new cJLabel ("Hold", DYN_FX_LABEL_STYLE, FontMan);
		mHoldTextField = new cJAHTimeTextField (mAHNet,
				mBaseObjectName + "Hold",
				29790, 38590, FontMan, mTraceManager);
		mHoldPanel.setOpaque (false);
		mHoldTextField.SetRigidSize (TEXT_FIELD_SIZE);
		AssembleLabeledComponentPanel (mHoldPanel, mHoldLabel, mHoldTextField, cIdentity.COMPONENT_PANEL_BACKGROUND_COLOR);

		mReleasePanel = new JPanel ();
		mReleaseLabel = new cJLabel ("Release", DYN_FX_LABEL_STYLE, FontMan);
		mReleaseTextField = new cJAHTimeTextField (mAHNet,
				mBaseObjectName + "Release",
				27996, 37541, FontMan, mTraceManager);
		mReleasePanel.setOpaque (false);
		mReleaseTextField.SetRigidSize (TEXT_FIELD_SIZE);
		AssembleLabeledComponentPanel (mReleasePanel, mReleaseLabel, mReleaseTextField, cIdentity.COMPONENT_PANEL_BACKGROUND_COLOR);

		// Range 0 to 5120. Its name uses the unit index directly instead of mBaseObjectName.
		mSpeedControl = new cJTFTControllablePot (0, 5120, false,
				mAHNet, "Speed control " + mFXUnit,
				cFXImages.GetDynFXAffineRotaryIcons (mTraceManager), mTraceManager);

		// Only the adjustable controls are registered here, not the switches or meters.
		AddUserControlListener (mThresholdTextField);
		AddUserControlListener (mDuckDepthTextField);
		AddUserControlListener (mGateDepthTextField);
		AddUserControlListener (mAttackTextField);
		AddUserControlListener (mHoldTextField);
		AddUserControlListener (mReleaseTextField);
		AddUserControlListener (mSpeedControl);

		// Time span shown by the gate graph
		int AttackRange = 600; // ms
		// Together the three ranges give the graph a total span of 600 + 3000 + 2000 = 5600 ms.
		// The listener feeds attack, hold and release in milliseconds on that same scale.
		int HoldRange = 3000;
		int ReleaseRange = 2000;
		mGateGraph = new cGateTrapeziumGraph (AttackRange + HoldRange + ReleaseRange);
		
		// The duck meter is 6 by 120 and the gate meter is 6 by 30. With one-pixel insets on each
		// side, these fit the 8 by 122 and 8 by 32 border panels set in DoLayout.
		mDuckGRMeter = new cJTickedTwoColourBarMeter (this, 0, mLiveManager.GetMeterRepeater(),
				-7680, 0, 32767, -768, 0, mAHNet,
				mBaseObjectName + " Duck GRMeter", 6, 120, METER_ON_COLOUR, METER_OFF_COLOUR,
				mTraceManager);
		
		mGateGRMeter = new cJTickedTwoColourBarMeter (this, 0, mLiveManager.GetMeterRepeater(),
			-7680, 0, 32767, -768, 0, mAHNet,
			mBaseObjectName + " Gate GRMeter", 6, 30, METER_ON_COLOUR, METER_OFF_COLOUR,
			mTraceManager);
		
		mGateGRMeterBoderPanel = new cJColouredPanel (Color.BLACK, new GridBagLayout ());
		mDuckGRMeterBoderPanel = new cJColouredPanel (Color.BLACK, new GridBagLayout ());
		// One constraints object is reused for both border panels. No fill plus one-pixel insets
		// leaves a one-pixel black frame around each meter.
		GridBagConstraints GBConst = new GridBagConstraints ();
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets (1, 1, 1, 1);
		GBConst.weightx = 0.0;
		GBConst.weighty = 0.0;
		mGateGRMeterBoderPanel.add (mGateGRMeter, GBConst);
		mDuckGRMeterBoderPanel.add (mDuckGRMeter, GBConst);
	}
	
	/**
	 * Must run after CreateSubComponents, because every field it dereferences is created there.
	 */
	private void AddComponentListeners ()
	{
		// Moves the threshold pointer whenever the threshold field changes.
		mThresholdTextField.AddChangeListener (new cThresholdValueListener ());

		// One listener on both switches lets it flip whichever switch was not clicked.
		cFXModeListener FXModeListener = new cFXModeListener ();
		mDuckSwitch.addActionListener (FXModeListener);
		mGateSwitch.addActionListener (FXModeListener);
		
		mAttackTextField.AddChangeListener (mTimeValueChangeListener);
		mHoldTextField.AddChangeListener (mTimeValueChangeListener);
		mReleaseTextField.AddChangeListener (mTimeValueChangeListener);
	}

	/**
	 * With a null layout, every child relies entirely on the setBounds calls below. A child added
	 * without bounds would have zero size.
	 */
	private void DoLayout ()
	{
		mRootJPanel.setLayout (null);
		
		mSelectSwitchPanel.setBounds (34, 91, 67, 57);
		mInOutButtonPanel.setBounds (34, 176, 66, 57);
		mThresholdMeter.setBounds (143, 31, 70, 210);
		mThresholdPanel.setBounds (193, 87, 81, 62);
		mDuckSwitch.setBounds (295, 67, 61, 32);
		mGateSwitch.setBounds (295, 169, 61, 32);
		mDuckDepthPanel.setBounds (461, 18, 89, 68);
		// Both depth panels start with the same bounds. LayoutDuckGateComponents then moves the
		// visible one to x 460, at y 18 for the gate or y 44 for the duck.
		mGateDepthPanel.setBounds (461, 18, 89, 68);
		mAttackPanel.setBounds (382, 175, 78, 62);
		mHoldPanel.setBounds (467, 175, 78, 62);
		mReleasePanel.setBounds (552, 175, 78, 62);
		// The speed control overlaps the gate graph's area (x 397 to 613, y 98 to 164). They never
		// clash because each mode shows only one of them.
		mSpeedControl.setBounds (479, 134, 50, 50);
		
		mGateGraph.setBounds (397, 98, 216, 66);
		mGateGRMeterBoderPanel.setBounds (542, 41, 8, 32);
		mDuckGRMeterBoderPanel.setBounds (580, 67, 8, 122);
		mRootJPanel.add (mSelectSwitchPanel);
		mRootJPanel.add (mInOutButtonPanel);
		mRootJPanel.add (mThresholdMeter);
		mRootJPanel.add (mThresholdPanel);
		mRootJPanel.add (mDuckSwitch);
		mRootJPanel.add (mGateSwitch);
		mRootJPanel.add (mDuckDepthPanel);
		mRootJPanel.add (mGateDepthPanel);
		mRootJPanel.add (mSpeedControl);
		mRootJPanel.add (mAttackPanel);
		mRootJPanel.add (mHoldPanel);
		mRootJPanel.add (mReleasePanel);
		
		mRootJPanel.add (mGateGraph);
		mRootJPanel.add (mGateGRMeterBoderPanel);
		mRootJPanel.add (mDuckGRMeterBoderPanel);
		
		// Applies the initial mode so that visibility and background match the gate switch before
		// the window is shown.
		LayoutDuckGateComponents ();
	}
	
	/**
	 * One command object is reused for every link, and each call overwrites its fields. The first
	 * nine links map consecutive source parameters 32769 to 32777 of the unit's network object
	 * onto parameter 32768 of each control.
	 */
	private void CreateAssignments ()
	{
		// The host name is joined directly with the formatted suffix; for unit 0 the suffix is
		// "Dynamic FX 01".
		String ObjName = mLiveManager.GetStageBoxDiscoveryObject ().GetHostName ()
				+ String.format ("Dynamic FX %02d", mFXUnit + 1);
		cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand ();

		ParameterLinkingCommand.mSourcePath = ObjName;
		ParameterLinkingCommand.mSourceParameter = 32769;
		// The destination is the audio object behind the field's driver, not the field's own name.
		ParameterLinkingCommand.mDestinationPath = mThresholdTextField.GetAudioDriver ().GetAudioObject ().GetObjectName ();
		ParameterLinkingCommand.mDestinationParameter = 32768;
		ParameterLinkingCommand.mSyncToSource = 255;
		mAHNet.GetSystemBuilder ().AddLinkCommandToList (ParameterLinkingCommand, true);

		ParameterLinkingCommand.mSourcePath = ObjName;
		ParameterLinkingCommand.mSourceParameter = 32770;
		// The gate switch is linked by its own object name. The duck switch gets no link here; it
		// is driven only through the mode listener.
		ParameterLinkingCommand.mDestinationPath = mGateSwitch.GetObjectName ();
		ParameterLinkingCommand.mDestinationParameter = 32768;
		ParameterLinkingCommand.mSyncToSource = 255;
		mAHNet.GetSystemBuilder ().AddLinkCommandToList (ParameterLinkingCommand, true);
		
		ParameterLinkingCommand.mSourcePath = ObjName;
		ParameterLinkingCommand.mSourceParameter = 32771;
		ParameterLinkingCommand.mDestinationPath = mDuckDepthTextField.GetAudioDriver ().GetAudioObject ().GetObjectName ();
		ParameterLinkingCommand.mDestinationParameter = 32768;
		ParameterLinkingCommand.mSyncToSource = 255;
		mAHNet.GetSystemBuilder ().AddLinkCommandToList (ParameterLinkingCommand, true);

		ParameterLinkingCommand.mSourcePath = ObjName;
		ParameterLinkingCommand.mSourceParameter = 32772;
		ParameterLinkingCommand.mDestinationPath = mGateDepthTextField.GetAudioDriver ().GetAudioObject ().GetObjectName ();
		ParameterLinkingCommand.mDestinationParameter = 32768;
		ParameterLinkingCommand.mSyncToSource = 255;
		mAHNet.GetSystemBuilder ().AddLinkCommandToList (ParameterLinkingCommand, true);
		
		ParameterLinkingCommand.mSourcePath = ObjName;
		ParameterLinkingCommand.mSourceParameter = 32773;
		ParameterLinkingCommand.mDestinationPath = mAttackTextField.GetAudioDriver ().GetAudioObject ().GetObjectName ();
		ParameterLinkingCommand.mDestinationParameter = 32768;
		ParameterLinkingCommand.mSyncToSource = 255;
		mAHNet.GetSystemBuilder ().AddLinkCommandToList (ParameterLinkingCommand, true);
		
		ParameterLinkingCommand.mSourcePath = ObjName;
		ParameterLinkingCommand.mSourceParameter = 32774;
		ParameterLinkingCommand.mDestinationPath = mHoldTextField.GetAudioDriver ().GetAudioObject ().GetObjectName ();
		ParameterLinkingCommand.mDestinationParameter = 32768;
		ParameterLinkingCommand.mSyncToSource = 255;
		mAHNet.GetSystemBuilder ().AddLinkCommandToList (ParameterLinkingCommand, true);
		
		ParameterLinkingCommand.mSourcePath = ObjName;
		ParameterLinkingCommand.mSourceParameter = 32775;
		ParameterLinkingCommand.mDestinationPath = mReleaseTextField.GetAudioDriver ().GetAudioObject ().GetObjectName ();
		ParameterLinkingCommand.mDestinationParameter = 32768;
		ParameterLinkingCommand.mSyncToSource = 255;
		mAHNet.GetSystemBuilder ().AddLinkCommandToList (ParameterLinkingCommand, true);
		
		ParameterLinkingCommand.mSourcePath = ObjName;
		ParameterLinkingCommand.mSourceParameter = 32776;
		ParameterLinkingCommand.mDestinationPath = mSpeedControl.GetAudioDriver ().GetAudioObject ().GetObjectName ();
		ParameterLinkingCommand.mDestinationParameter = 32768;
		ParameterLinkingCommand.mSyncToSource = 255;
		mAHNet.GetSystemBuilder ().AddLinkCommandToList (ParameterLinkingCommand, true);
		
		ParameterLinkingCommand.mSourcePath = ObjName;
		ParameterLinkingCommand.mSourceParameter = 32777;
		ParameterLinkingCommand.mDestinationPath = mInOutLEDSwitch.GetObjectName ();
		ParameterLinkingCommand.mDestinationParameter = 32768;
		ParameterLinkingCommand.mSyncToSource = 255;
		mAHNet.GetSystemBuilder ().AddLinkCommandToList (ParameterLinkingCommand, true);
		
		// Select switch drives the CPR button interpreter, one parameter per FX unit
		ParameterLinkingCommand.mSourcePath = mSelectSwitch.GetObjectName ();
		ParameterLinkingCommand.mSourceParameter = 32768;
		ParameterLinkingCommand.mDestinationPath = "C P R Button Interpreter";
		// Each unit gets its own interpreter parameter; unit 3 maps to 32791.
		ParameterLinkingCommand.mDestinationParameter = 32788 + mFXUnit;
		mAHNet.GetSystemBuilder ().AddLinkCommandToList (ParameterLinkingCommand, false);
	}
	
	/**
	 * Chooses how the threshold meter is shown from the type of the unit's left send source, then
	 * binds the matching metering parameters. For example, a stereo group output selects
	 * STEREO_METER and binds the left and right send points.
	 */
	public void ConnectMeters ()
	{
		int MonoParam = ciDRLiveMeteringMess.eFXUnitMeterType.FX_SEND_MONO.GetParamPoint (mFXUnit);
		int LeftParam = ciDRLiveMeteringMess.eFXUnitMeterType.FX_SEND_LEFT.GetParamPoint (mFXUnit);
		int RightParam = ciDRLiveMeteringMess.eFXUnitMeterType.FX_SEND_RIGHT.GetParamPoint (mFXUnit);
		// NO_METER stays in place for a muted channel, for a type that is neither a system send
		// nor an insert send, and for any system send type the switch does not list.
		cThresholdMeter.eMeterMode MeterMode = cThresholdMeter.eMeterMode.NO_METER;
		cAudioSource FXSendAudioSourceLeft = mFXDriver.GetFXSendAudioSourceLeft (mFXUnit);
		
		// A muted source channel gets no meter at all.
		if (FXSendAudioSourceLeft.mType != cAudioSource.eSourceType.SOURCE_MUTED_CHANNEL)
		{
			// FX Send
			// We shall establish what we want to display:
			if (FXSendAudioSourceLeft.mType.IsSystemFXSend () == true)
			{
				switch (FXSendAudioSourceLeft.mType)
				{
					case SOURCE_MAIN_OUTS:
					case SOURCE_MONO_MATRIX_OUTS:
					case SOURCE_MONO_AUX_OUTS:
					case SOURCE_MONO_GROUP_OUTS: MeterMode = cThresholdMeter.eMeterMode.MONO_METER; break;
						
					// Rack outputs always use the stereo meter, whatever the send channel's stereo
					// state.
					case SOURCE_RACK_OUTPUTS: MeterMode = cThresholdMeter.eMeterMode.STEREO_METER; break;
				
					case SOURCE_STEREO_AUX_OUTS:
					case SOURCE_STEREO_MATRIX_OUTS:
					case SOURCE_STEREO_GROUP_OUTS: MeterMode = cThresholdMeter.eMeterMode.STEREO_METER; break;
					
					// These two source types follow the stereo state of the send channel instead
					// of a fixed mode.
					case SOURCE_FX_SHORT_SEND:
					case SOURCE_DIRECT_OUTS:
					{
						if (mFXDriver.GetFXSendChannelStereos (mFXUnit) == true)
							MeterMode = cThresholdMeter.eMeterMode.STEREO_METER;
						else
							MeterMode = cThresholdMeter.eMeterMode.MONO_METER;
						break;
					}

					default:
						break;
				}
			}
			else if (FXSendAudioSourceLeft.mType.IsInsertSend () == true)
			{
				// For an insert, a stereo channel wins. A mono channel then splits into dual mono
				// or plain mono.
				if (mFXDriver.GetFXSendChannelStereos (mFXUnit) == true)
				{
					MeterMode = cThresholdMeter.eMeterMode.STEREO_METER;
				}
				else
				{
					if (mFXDriver.IsFXDualMonoInsert (mFXUnit) == true)
						MeterMode = cThresholdMeter.eMeterMode.DUAL_MONO_METER;
					else
						MeterMode = cThresholdMeter.eMeterMode.MONO_METER;
				}
			}
		}
		
		// Only the parameters the chosen mode needs are bound; NO_METER binds none. ShowMeter is
		// still called in every case so the display matches the mode.
		switch (MeterMode)
		{
			case MONO_METER:
			{
				mThresholdMeter.SetMeterMonoParam (MonoParam);
				break;
			}
			case STEREO_METER:
			{
				mThresholdMeter.SetMeterLeftParam (LeftParam);
				mThresholdMeter.SetMeterRightParam (RightParam);
				break;
			}
			case DUAL_MONO_METER:
			{
				// Dual mono drives the two mono meters from the left and right send points instead
				// of the mono point.
				mThresholdMeter.SetMeterMonoParam (LeftParam);
				mThresholdMeter.SetSecondMeterMonoParam (RightParam);
				break;
			}
			default:
				break;
		}
		mThresholdMeter.ShowMeter (MeterMode);
	}
	

	/**
	 * Only the gate switch state is tested: ON selects the gate layout, and any other state
	 * selects the duck layout. The two branches show and hide complementary sets of controls, so
	 * each control is visible in exactly one mode.
	 */
	private void LayoutDuckGateComponents ()
	{
		if (mGateSwitch.GetSwitchState () == cGUICompileTimeConst.eSwitchState.ON)
		{
			mRootJPanel.SetBkGdImage (mGateBackImage);
			mDuckDepthPanel.setVisible (false);
			mGateDepthPanel.setVisible (true);
			
			mAttackPanel.setVisible (true);
			mHoldPanel.setVisible (true);
			mReleasePanel.setVisible (true);
			
			mSpeedControl.setVisible (false);
			mGateGraph.setVisible (true);
			// The gate depth panel moves one pixel left of its DoLayout position; the duck branch
			// uses the same x but sits lower at y 44.
			mGateDepthPanel.setBounds (460, 18, 89, 68);
			
			mDuckGRMeter.SetVisible (false);
			mDuckGRMeterBoderPanel.setVisible (false);
			
			mGateGRMeter.SetVisible (true);
			mGateGRMeterBoderPanel.setVisible (true);
		}
		else
		{
			mRootJPanel.SetBkGdImage (mDuckBackImage);
			mDuckDepthPanel.setVisible (true);
			mGateDepthPanel.setVisible (false);

			mAttackPanel.setVisible (false);
			mHoldPanel.setVisible (false);
			mReleasePanel.setVisible (false);
			
			mSpeedControl.setVisible (true);
			mGateGraph.setVisible (false);
			mDuckDepthPanel.setBounds (460, 44, 89, 68);
			
			mGateGRMeter.SetVisible (false);
			mGateGRMeterBoderPanel.setVisible (false);
			
			mDuckGRMeter.SetVisible (true);
			mDuckGRMeterBoderPanel.setVisible (true);
		}
	}

	
	/**
	 * Mirrors the threshold field's raw gain value onto the meter pointer. This works because both
	 * share the 22528 to 35840 range.
	 */
	private class cThresholdValueListener implements ChangeListener
	{
		public void stateChanged (ChangeEvent e)
		{
			int ThresholdGain = mThresholdTextField.GetValue ();
			mThresholdMeter.SetValue (ThresholdGain);
		}
	}
	
	/**
	 * Keeps the two switches in opposite states: turning either one on turns the other off, and
	 * turning either one off turns the other on. The layout is redone after every click. Events
	 * from other sources skip the flipping but still trigger the relayout.
	 */
	private class cFXModeListener implements ActionListener
	{
		public void actionPerformed (ActionEvent e)
		{
			if (e.getSource () == mGateSwitch)
			{
				if (mGateSwitch.GetSwitchState () == cGUICompileTimeConst.eSwitchState.ON)
				{
					mDuckSwitch.SetSwitchState (cGUICompileTimeConst.eSwitchState.OFF);
				}
				else
					mDuckSwitch.SetSwitchState (cGUICompileTimeConst.eSwitchState.ON);
			}
			else if (e.getSource () == mDuckSwitch)
			{
				if (mDuckSwitch.GetSwitchState () == cGUICompileTimeConst.eSwitchState.ON)
				{
					mGateSwitch.SetSwitchState (cGUICompileTimeConst.eSwitchState.OFF);
				}
				else
					mGateSwitch.SetSwitchState (cGUICompileTimeConst.eSwitchState.ON);
			}
			
			LayoutDuckGateComponents ();
		}
	}

	
	/**
	 * Reads each field's raw controller value through its document, which must implement
	 * iContinuousControllerDriver or the cast throws. The value is converted to time, scaled by
	 * 1000 and truncated, so 0.0125 becomes 12 before reaching the graph.
	 */
	private class cTimeValueChangeListener implements ChangeListener
	{
		public void stateChanged (ChangeEvent e)
		{
			if (e.getSource () == mAttackTextField)
			{
				double TimeVal = cConvert.UWORDToTime (((iContinuousControllerDriver) mAttackTextField.getDocument ()).ReadControllerValue ());
				mGateGraph.SetAttack ((int) (TimeVal * 1000)); // MILLI!
			}
			else if (e.getSource () == mHoldTextField)
			{
				double TimeVal = cConvert.UWORDToTime (((iContinuousControllerDriver) mHoldTextField.getDocument ()).ReadControllerValue ());
				mGateGraph.SetHold ((int) (TimeVal * 1000)); // MILLI!
			}
			else if (e.getSource () == mReleaseTextField)
			{
				double TimeVal = cConvert.UWORDToTime (((iContinuousControllerDriver) mReleaseTextField.getDocument ()).ReadControllerValue ());
				mGateGraph.SetRelease ((int) (TimeVal * 1000)); // MILLI!
			}

		}
	}
}
