package com.galderex.ilive.fxunits;

import com.galderex.common.cConvert;
import com.galderex.common.cUtilityMethods;
import com.galderex.fxprogramtypes.cIFXDSPProgTypeDefines;
import com.galderex.fxprogramtypes.cProgramType;
import com.galderex.gui.cJPanelImageBackground;
import com.galderex.gui.cJTickedLED;
import com.galderex.gui.iConstrainedRangeModel;
import com.galderex.ilive.cWindowBase;
import com.galderex.ilive.iLiveManager;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Implements the digital delay FX unit.
 */
public class cDigitalDelaySubTsControlUnit extends cFXControlUnitBase
{
    /**
     * The Digital Delay FX LCD text field
     */
    private cFXLCDTextField mDigitalDelayLCDTextField;

    /**
     * The FX engine label.
     */
    private cFXEngineLabel mDigitalDelayFXEngineLabel;

    /**
     * An array of iFXControl that will contain all the delay controls.
     */
    private iFXControl mDigitalDelayFXControls[] =
        new iFXControl[10];

    /**
     * Stereo FX Link control
     */
    private cFXParamLatchingSwitchTFTControl mLinkSwitch;

    /**
     * Control for Time of left side delay
     */
    private cFXParamTextFieldTFTTapControl mDelayLeftTapControl;

    /**
     * Control for Time of right side delay
     */
    private cFXParamTextFieldTFTTapControl mDelayRightTapControl;

    /**
     * Listen to changes in the Link Switch state
     */
    private cValueChangeListener mLinkSwitchListener = new cValueChangeListener();

    /**
     * Listener monitoring the left delay time trim.
     */
    private cAffineTapTrimListener mLeftTrimListener;

    /**
     * Listener monitoring the right delay time trim.
     */
    private cAffineTapTrimListener mRightTrimListener;

    /**
     * Control for delay left trim.
     */
    private cFXAffineRotaryTFTControl mDelayLeftTrimControl;

    /**
     * Control for the delay right trim.
     */
    private cFXAffineRotaryTFTControl mDelayRightTrimControl;

    /**
     * Reference to the FX left tap LED control.
     */
    private cJTickedLED mFXLeftTapMeter;

    /**
     * Reference to the FX right tap LED control.
     */
    private cJTickedLED mFXRightTapMeter;

    /**
     * The number of rotaries on the top row of the TFT
     */
    private static final int NUMBER_OF_TOP_ROW_POTS = 4;

    /**
     * The number of text fields on the bottom row of the TFT
     */
    private static final int NUMBER_OF_BOTTOM_ROW_TEXT_FIELDS = 2;

    /**
     * The number of rotaries on the bottom row of the TFT
     */
    private static final int NUMBER_OF_BOTTOM_ROW_POTS = 2;

    /**
     * The number of on/off switches on the TFT
     */
    private static final int NUMBER_OF_SWITCHES = 2;

    /**
     * Constructor
     * Calls the parent constructor then creates the digital delay FX unit
     *
     * @param Parent Our parent window
     * @param Unit which Unit we are
     * @param ParameterControls Where our parameters live.
     * @param CurrentIFXDSPProgType Which program we are running
     */
    public cDigitalDelaySubTsControlUnit(cWindowBase Parent, int Unit,
        iFXCRMContCDrv[] ParameterControls,
        cIFXDSPProgTypeDefines.eIFXDSPProgType CurrentIFXDSPProgType, String CurrentProgramName,
        String CurrentFXEngineName, iLiveManager LiveManager)
    {
        // The base class must run first. It sets mLiveManager, mTraceManager, mParameterControls
        // and the program type, and everything below reads these.
        super(Parent, cProgramType.eFXUnitType.DIGITAL_DELAY_SUBTS, Unit, ParameterControls,
            CurrentIFXDSPProgType, CurrentProgramName, CurrentFXEngineName,
            LiveManager);

        // create the tap metering
        // Left
        mFXLeftTapMeter =
            new cJTickedLED(
                0,
                mLiveManager.GetMeterRepeater(),
                cFXImages.GetTapMeterImage(mTraceManager),
                Parent.mAHNet,
                String.format("FX Win FX %02d Tap Meter %s", (Unit + 1), "L"),
                -1536, true, mLiveManager
                    .GetTraceManager());
        // Right
        mFXRightTapMeter =
            new cJTickedLED(
                0,
                mLiveManager.GetMeterRepeater(),
                cFXImages.GetTapMeterImage(mTraceManager),
                Parent.mAHNet,
                String.format("FX Win FX %02d Tap Meter %s", (Unit + 1), "R"),
                -1536, true, mLiveManager
                    .GetTraceManager());

        // These four steps must run in this order. The background must exist before components are
        // placed on it, and the tap meters and controls must exist before layout and metering
        // assignment use them.
        CreateDigitalDelaySubTsFXUnitBackground();
        CreateDigitalDelaySubTsFXUnitBackgroundComponents();
        LayoutDigitalDelaySubTsFXUnitBackground();
        CreateAssignments();
    }

    /**
     * Call back for when an instance of this class is being asked for its off
     * logo
     *
     * @return Graphic for this Unit's off state
     */
    @Override
    public Icon GetiFXUnitButtonLogoOff()
    {
        return cFXImages
            .GetDigitalDelaySubTsFXUnitLabelTextOff(mTraceManager);
    }

    /**
     * Call back for when an instance of this class is being asked for its on
     * logo
     *
     * @return Graphic for this Unit's on state
     */
    @Override
    public Icon GetiFXUnitButtonLogoOn()
    {
        return cFXImages.GetDigitalDelaySubTsFXUnitLabelTextOn(mTraceManager);
    }

    /**
     * Creates the background of the digital delay sub TS control unit
     */
    private void CreateDigitalDelaySubTsFXUnitBackground()
    {
        mFXUnitBackground =
            new cJPanelImageBackground(null,
                cFXImages.GetDigitalDelaySubTsFXUnitBackground(mTraceManager),
                cFXIdentity.DEFAULT_BACKGROUND_COLOR, null, 0, 0);

        add(mFXUnitBackground);
    }

    /**
     * Creates the background components of the digital delay unit
     */
    private void CreateDigitalDelaySubTsFXUnitBackgroundComponents()
    {
        mDigitalDelayLCDTextField =
            new cFXLCDTextField(
                cFXIdentity.TEXT_FIELD_DIGITAL_DELAY_LCD_TEXT_STYLE);

        mDigitalDelayFXEngineLabel =
            new cFXEngineLabel(
                cFXIdentity.TEXT_FIELD_DIGITAL_DELAY_SUBTS_ENGINE_TEXT_STYLE);

        // ensure there are objects for everything
        if (mDigitalDelayFXControls != null)
        {
            // Controls for the first row of the TFT. These are rotaries.
            int TFTControlCounter = 0;

            for (int i = 0; i < NUMBER_OF_TOP_ROW_POTS; ++i)
            {
                // The array slot, the parameter control, the program definition entry and the
                // control index must all use the same counter. Inserting or reordering controls
                // here shifts every later parameter binding.
                mDigitalDelayFXControls[TFTControlCounter] =
                    new cFXParamAffinePotTFTControl(
                        mParameterControls[TFTControlCounter],
                        mCurrentIFXDSPProgType.DEF.mParameters[TFTControlCounter].mParameterType,
                        mCurrentIFXDSPProgType.DEF.mParameters[TFTControlCounter].mParameterConstness,
                        TFTControlCounter,
                        cFXImages.GetDigitalDelayTFTControlAffinePot(mTraceManager),
                        cFXIdentity.LABEL_DIGITAL_DELAY_TFT_CONTROL_LABEL_TEXT_STYLE,
                        false);

                TFTControlCounter++;
            }

            // the next parameter is the scatter switch
            mDigitalDelayFXControls[TFTControlCounter] =
                new cFXParamLatchingSwitchTFTControl(
                    mParameterControls[TFTControlCounter],
                    mCurrentIFXDSPProgType.DEF.mParameters[TFTControlCounter].mParameterType,
                    mCurrentIFXDSPProgType.DEF.mParameters[TFTControlCounter].mParameterConstness,
                    TFTControlCounter,
                    cFXImages
                        .GetDigitalDelayScatterSwitchTFTControlOn(mTraceManager),
                    cFXImages
                        .GetDigitalDelayScatterSwitchTFTControlOff(mTraceManager),
                    null,
                    "",
                    cFXIdentity.LABEL_DIGITAL_DELAY_TFT_CONTROL_LABEL_TEXT_STYLE,
                    cFXIdentity.LABEL_DIGITAL_DELAY_TFT_CONTROL_LABEL_TEXT_STYLE,
                    false);

            TFTControlCounter++;

            // now create the delay left control
            mDelayLeftTapControl =
                new cFXParamTextFieldTFTTapControl(
                    mParameterControls[TFTControlCounter],
                    mCurrentIFXDSPProgType.DEF.mParameters[TFTControlCounter].mParameterType,
                    mCurrentIFXDSPProgType.DEF.mParameters[TFTControlCounter].mParameterConstness,
                    TFTControlCounter,
                    cFXImages
                        .GetDigitalDelayTapTextFieldTFTControl(mTraceManager),
                    cFXImages
                        .GetDigitalDelayTapTextFieldTFTControlActive(mTraceManager),
                    cFXImages
                        .GetDigitalDelayTapTextFieldTFTControlDisabled(mTraceManager),
                    cFXIdentity.LABEL_DIGITAL_DELAY_TFT_CONTROL_VALUE_TEXT_STYLE,
                    cFXIdentity.LABEL_DIGITAL_DELAY_TFT_CONTROL_VALUE_UNITS_TEXT_STYLE,
                    cFXIdentity.LABEL_DIGITAL_DELAY_TFT_CONTROL_LABEL_TEXT_STYLE,
                    false);

            mDigitalDelayFXControls[TFTControlCounter] = mDelayLeftTapControl;

            // create the stereo switch
            TFTControlCounter++;

            mLinkSwitch =
                new cFXParamLatchingSwitchTFTControl(
                    mParameterControls[TFTControlCounter],
                    mCurrentIFXDSPProgType.DEF.mParameters[TFTControlCounter].mParameterType,
                    mCurrentIFXDSPProgType.DEF.mParameters[TFTControlCounter].mParameterConstness,
                    TFTControlCounter,
                    cFXImages.GetDigitalDelayLinkSwitchTFTControlOn(mTraceManager),
                    cFXImages
                        .GetDigitalDelayLinkSwitchTFTControlOff(mTraceManager),
                    null,
                    "",
                    cFXIdentity.LABEL_DIGITAL_DELAY_TFT_CONTROL_LABEL_TEXT_STYLE,
                    cFXIdentity.LABEL_DIGITAL_DELAY_TFT_CONTROL_LABEL_TEXT_STYLE,
                    false);

            mDigitalDelayFXControls[TFTControlCounter] = mLinkSwitch;

            // add the listener that enables and disables the right control and fx
            // tap
            mParameterControls[TFTControlCounter].addChangeListener(mLinkSwitchListener);

            // now create the tap right control
            TFTControlCounter++;

            mDelayRightTapControl =
                new cFXParamTextFieldTFTTapControl(
                    mParameterControls[TFTControlCounter],
                    mCurrentIFXDSPProgType.DEF.mParameters[TFTControlCounter].mParameterType,
                    mCurrentIFXDSPProgType.DEF.mParameters[TFTControlCounter].mParameterConstness,
                    TFTControlCounter,
                    cFXImages
                        .GetDigitalDelayTapTextFieldTFTControl(mTraceManager),
                    cFXImages
                        .GetDigitalDelayTapTextFieldTFTControlActive(mTraceManager),
                    cFXImages
                        .GetDigitalDelayTapTextFieldTFTControlDisabled(mTraceManager),
                    cFXIdentity.LABEL_DIGITAL_DELAY_TFT_CONTROL_VALUE_TEXT_STYLE,
                    cFXIdentity.LABEL_DIGITAL_DELAY_TFT_CONTROL_VALUE_UNITS_TEXT_STYLE,
                    cFXIdentity.LABEL_DIGITAL_DELAY_TFT_CONTROL_LABEL_TEXT_STYLE,
                    false);

            mDigitalDelayFXControls[TFTControlCounter] = mDelayRightTapControl;

            // disable the delay right control if the link switch is on
            if (mLinkSwitch.GetAudioDriver().ReadControllerValue() == cProgramType
                .TO_OFFSET(1))
            {
                // At construction time only the right tap control is disabled; the right trim and
                // right tap meter do not exist yet here, so they stay enabled until the first link
                // switch change event arrives.
                mDelayRightTapControl.SetEnabled(false);
            }

            // now create the remaining block of rotaries
            TFTControlCounter++;

            for (int i = 0; i < NUMBER_OF_BOTTOM_ROW_POTS; ++i)
            {
                mDigitalDelayFXControls[TFTControlCounter] =
                    new cFXParamAffinePotTFTControl(
                        mParameterControls[TFTControlCounter],
                        mCurrentIFXDSPProgType.DEF.mParameters[TFTControlCounter].mParameterType,
                        mCurrentIFXDSPProgType.DEF.mParameters[TFTControlCounter].mParameterConstness,
                        TFTControlCounter,
                        cFXImages.GetDigitalDelayTFTControlAffinePot(mTraceManager),
                        cFXIdentity.LABEL_DIGITAL_DELAY_TFT_CONTROL_LABEL_TEXT_STYLE,
                        false);

                TFTControlCounter++;
            }
        }

        // range of the trim rotaries
        int trimMin = 0;
        // The trims start at the midpoint 127 of 0..255. Only their movement is used, as a
        // millisecond offset added to the tap time, so the absolute position has no meaning of its
        // own.
        int trimMax = 255;
        int trimMid = 127;

        // create the rotaries that handle the trim
        mDelayLeftTrimControl =
            new cFXAffineRotaryTFTControl(
                trimMid,
                String.format("FX Win FX %02d Delay Trim %s", (mUnit + 1), "L"),
                trimMin,
                trimMax,
                false,
                cFXImages.GetDigitalDelayTFTControlAffineRotary(mTraceManager),
                cFXIdentity.LABEL_DIGITAL_DELAY_TFT_CONTROL_LABEL_TEXT_STYLE,
                false);

        mDelayRightTrimControl =
            new cFXAffineRotaryTFTControl(
                trimMid,
                String.format("FX Win FX %02d Delay Trim %s", (mUnit + 1), "R"),
                trimMin,
                trimMax,
                false,
                cFXImages.GetDigitalDelayTFTControlAffineRotary(mTraceManager),
                cFXIdentity.LABEL_DIGITAL_DELAY_TFT_CONTROL_LABEL_TEXT_STYLE,
                false);

        // create the listeners that will be used to watch for changes to the trim and update the tap accordingly
        mLeftTrimListener =
            new cAffineTapTrimListener(mDelayLeftTrimControl,
                mDelayLeftTapControl);
        ((iConstrainedRangeModel)mDelayLeftTrimControl.GetAudioDriver())
            .addChangeListener(mLeftTrimListener);

        mRightTrimListener =
            new cAffineTapTrimListener(mDelayRightTrimControl,
                mDelayRightTapControl);
        ((iConstrainedRangeModel)mDelayRightTrimControl.GetAudioDriver())
            .addChangeListener(mRightTrimListener);
    }

    /**
     * Lays out the digital delay items on its background image
     */
    private void LayoutDigitalDelaySubTsFXUnitBackground()
    {
        int EditBoxSpacing = 80;

        // The tap meters are placed symmetrically around this centre: the left meter starts 37
        // pixels left of it, and the right meter ends 37 pixels right of it, since its width is
        // 17.
        int xCentre = mFXUnitBackground.getWidth() / 2;

        // spacing between the tap left and right meters
        int TapMeterSpacing = 37;

        int xPos;

        // position the controls - keep track of our position
        int ControlNumber = 0;

        // row one rotaries
        ((JComponent)mDigitalDelayFXControls[ControlNumber])
            .setBounds(72, 70, 50, 50);
        mFXUnitBackground.add((JComponent)mDigitalDelayFXControls[ControlNumber]);

        ControlNumber++;

        ((JComponent)mDigitalDelayFXControls[ControlNumber])
            .setBounds(176, 70, 50, 50);
        mFXUnitBackground.add((JComponent)mDigitalDelayFXControls[ControlNumber]);

        ControlNumber++;

        ((JComponent)mDigitalDelayFXControls[ControlNumber])
            .setBounds(564, 70, 50, 50);
        mFXUnitBackground.add((JComponent)mDigitalDelayFXControls[ControlNumber]);

        ControlNumber++;

        ((JComponent)mDigitalDelayFXControls[ControlNumber])
            .setBounds(668, 70, 50, 50);
        mFXUnitBackground.add((JComponent)mDigitalDelayFXControls[ControlNumber]);

        ControlNumber++;

        // scatter switch
        xPos = 93;
        ((JComponent)mDigitalDelayFXControls[ControlNumber])
            .setBounds(xPos, 194, 112, 75);
        mFXUnitBackground.add((JComponent)mDigitalDelayFXControls[ControlNumber]);

        ControlNumber++;

        // delay left
        xPos += EditBoxSpacing;
        // The fixed x position overrides the spacing-based value computed on the line above. The
        // link switch and the right tap are then placed at 259 + 80 and 259 + 160.
        xPos = 259;
        ((JComponent)mDigitalDelayFXControls[ControlNumber])
            .setBounds(xPos, 45, 112, 133);
        mFXUnitBackground.add((JComponent)mDigitalDelayFXControls[ControlNumber]);

        ControlNumber++;

        // The left trim sits under the left tap box. This line moves with xPos, so changing the
        // left tap position also moves the trim.
        mDelayLeftTrimControl.setBounds(xPos + 8, 191, 80, 75);
        mFXUnitBackground.add(mDelayLeftTrimControl);

        // put the tap meter left in place. the left hand one needs to be to the left of the xcentre
        mFXLeftTapMeter.setBounds(xCentre - TapMeterSpacing, 125, 17, 17);
        mFXUnitBackground.add(mFXLeftTapMeter);
        // This resets the right meter, not the left one. The right meter is set to 0 again after
        // it is placed.
        mFXRightTapMeter.setValue(0);

        // position the link switch on the bottom line
        xPos = xPos + EditBoxSpacing;
        ((JComponent)mDigitalDelayFXControls[ControlNumber])
            .setBounds(xPos + 14, 194, 84, 50);
        mFXUnitBackground.add((JComponent)mDigitalDelayFXControls[ControlNumber]);

        ControlNumber++;

        // now delay right
        xPos = xPos + EditBoxSpacing;
        ((JComponent)mDigitalDelayFXControls[ControlNumber])
            .setBounds(xPos, 45, 112, 133);
        mFXUnitBackground.add((JComponent)mDigitalDelayFXControls[ControlNumber]);

        ControlNumber++;

        // delay right trim
        mDelayRightTrimControl.setBounds(xPos + 23, 191, 80, 75);
        mFXUnitBackground.add(mDelayRightTrimControl);

        // put the tap meter right in place. the right hand one needs to be to the right of the xcentre
        mFXRightTapMeter.setBounds(xCentre + TapMeterSpacing - 17, 125, 17, 17);
        mFXUnitBackground.add(mFXRightTapMeter);
        mFXRightTapMeter.setValue(0);

        // bottom row
        ((JComponent)mDigitalDelayFXControls[ControlNumber])
            .setBounds(564, 191, 50, 50);
        mFXUnitBackground.add((JComponent)mDigitalDelayFXControls[ControlNumber]);

        ControlNumber++;

        ((JComponent)mDigitalDelayFXControls[ControlNumber])
            .setBounds(668, 191, 50, 50);
        mFXUnitBackground.add((JComponent)mDigitalDelayFXControls[ControlNumber]);

        ControlNumber++;

        mDigitalDelayLCDTextField
            .setBounds(47, 145, 205, 33);
        mFXUnitBackground.add(mDigitalDelayLCDTextField);

        mDigitalDelayFXEngineLabel
            .setBounds(278, 55, 233, 20);
        mFXUnitBackground.add(mDigitalDelayFXEngineLabel);
    }

    /**
     * Overridden destruct method to clean up the resources
     */
    @Override
    public void Destruct()
    {
        // clean up the LCD label
        if (mDigitalDelayLCDTextField != null)
        {
            mDigitalDelayLCDTextField.Destruct();
            mDigitalDelayLCDTextField = null;
        }

        // clean up the engine label
        if (mDigitalDelayFXEngineLabel != null)
        {
            mDigitalDelayFXEngineLabel.Destruct();
            mDigitalDelayFXEngineLabel = null;
        }

        // release the trim controls
        if (mDelayLeftTrimControl != null &&
            mDelayLeftTrimControl.GetAudioDriver() != null &&
            mLeftTrimListener != null)
        {
            ((iConstrainedRangeModel)mDelayLeftTrimControl.GetAudioDriver())
                .removeChangeListener(mLeftTrimListener);
        }

        if (mDelayRightTrimControl != null &&
            mDelayRightTrimControl.GetAudioDriver() != null &&
            mRightTrimListener != null)
        {
            ((iConstrainedRangeModel)mDelayRightTrimControl.GetAudioDriver())
                .removeChangeListener(mRightTrimListener);
        }

        // iterate through our array of iFXControls deleting them
        if (mDigitalDelayFXControls != null)
        {
            // Each control's CRM listeners are released before the reference is dropped, so the
            // parameter models stop calling into this unit's controls.
            for (int i = 0; i < mDigitalDelayFXControls.length; ++i)
            {
                if (mDigitalDelayFXControls[i] != null)
                {
                    mDigitalDelayFXControls[i].ReleaseCRMListeners();
                    mDigitalDelayFXControls[i] = null;
                }
            }

            // delete the array
            mDigitalDelayFXControls = null;
        }

        // clean up the listener
        if (mLinkSwitch != null)
        {
            // The link switch listener is removed through mLinkSwitch's driver. mLinkSwitch stays
            // referenced here even after the control array has been cleared.
            if (mLinkSwitchListener != null)
            {
                ((iConstrainedRangeModel)mLinkSwitch.GetAudioDriver())
                    .removeChangeListener(mLinkSwitchListener);
            }
        }

        // release the rotary controls
        if (mDelayLeftTrimControl != null)
        {
            // The trim listeners were removed from their drivers above, before the trims are
            // destructed here.
            mDelayLeftTrimControl.Destruct();
            mDelayLeftTrimControl = null;
        }

        if (mDelayRightTrimControl != null)
        {
            mDelayRightTrimControl.Destruct();
            mDelayRightTrimControl = null;
        }

        if (mFXLeftTapMeter != null)
        {
            mFXLeftTapMeter.Destruct();
            mFXLeftTapMeter = null;
        }

        if (mFXRightTapMeter != null)
        {
            mFXRightTapMeter.Destruct();
            mFXRightTapMeter = null;
        }

        // call our parents destruct method
        super.Destruct();
    }

    /**
     * Allow the FX program name to be set - callback once the program details
     * are received from the console
     *
     * @param ProgramName
     */
    @Override
    public void SetiFXProgramName(String ProgramName)
    {
        super.SetiFXProgramName(ProgramName);

        // The LCD field is null after Destruct, so late program name callbacks are ignored here.
        if (mDigitalDelayLCDTextField != null)
        {
            mDigitalDelayLCDTextField.SetSelectedProgram(ProgramName);
        }
    }

    /**
     * Allow us to change the FX engine name
     *
     * @param EngineName
     */
    public void SetiFXEngineName(String EngineName)
    {
        // make the call if something has changed
        if (!(mCurrentFXEngineName == null?
            EngineName == null:mCurrentFXEngineName.equals(EngineName)))
        {
            mCurrentFXEngineName = EngineName;
            if (mDigitalDelayFXEngineLabel != null)
            {
                mDigitalDelayFXEngineLabel.SetText(EngineName);
            }
        }
    }

    /**
     * Allow the FX Unit's DSP program type to be set
     *
     * @param IFXDSPProgType
     */
    public void SetiFXProgramType(cIFXDSPProgTypeDefines.eIFXDSPProgType IFXDSPProgType)
    {
        // This only acts when the base class reports that the type changed. For a unit type that
        // supports more than one program type, the change is traced rather than handled here.
        if (UpdateiFXProgramType(IFXDSPProgType))
        {
            // check for multi program type FX units and run the required code
            if (cIFXDSPProgTypeDefines.FX_UNIT_SUPORTED_PROG_TYPES[mFXUnitType
                .ordinal()].length > 1)
            {
                cUtilityMethods.SendTrace(getClass().getName() +
                    "::SetiFXProgramType(\"" + IFXDSPProgType +
                    "\") Called and needs to suport the ProgTypeChange " +
                    "becasue cProgramType.FX_UNIT_SUPORTED_PROG_TYPES[mFXUnitType.ordinal()].length: " +
                    cIFXDSPProgTypeDefines.FX_UNIT_SUPORTED_PROG_TYPES[mFXUnitType
                        .ordinal()].length + " > 1",
                    mTraceManager, false);
            }
        }
    }

    /**
     * Listens for changes to the link switch. Enables or disables the right
     * delay controls to reflect the switch position
     */
    private class cValueChangeListener implements ChangeListener
    {
        /**
         * Runs on every link switch change. It must not act after Destruct, because Destruct nulls
         * the right-hand controls this method dereferences.
         */
        public void stateChanged(ChangeEvent e)
        {
            // if we've been destroyed then ignore this event
            if (HaveWeBeenDestroyedYet())
            {
                return;
            }

            // determine which position we are in
            int ControllerValue =
                mLinkSwitch.GetAudioDriver().ReadControllerValue();

            // Only the off position re-enables the right-hand delay. Any other controller value,
            // including one outside the switch's two positions, leaves the right tap, its trim and
            // its meter disabled.
            if (ControllerValue == cProgramType.TO_OFFSET(0))
            {
                // enable the controls
                mDelayRightTapControl.SetEnabled(true);
                mDelayRightTrimControl.SetEnabled(true);
                mFXRightTapMeter.setEnabled(true);
            }
            else
            {
                // disable the controls
                mDelayRightTapControl.SetEnabled(false);
                mDelayRightTrimControl.SetEnabled(false);
                mFXRightTapMeter.setEnabled(false);
            }
        }
    }

    /**
     * This class listens to changes of trim and "rolls" them over into tap
     * changes
     */
    private class cTapTrimListener implements ChangeListener
    {
        /**
         * Private reference to the trim control. This is the instance that will
         * fire the state change events
         */
        private cFXRotaryTFTControl mTrimControl;

        /**
         * Private reference to the tap control.
         */
        private cFXParamTextFieldTFTTapControl mTapControl;

        /**
         * Constructor - retains references to the trim and tap controls so they
         * can be manipulated
         *
         * @param trimControl
         * @param tapControl
         */
        cTapTrimListener(cFXRotaryTFTControl trimControl,
            cFXParamTextFieldTFTTapControl tapControl)
        {
            mTrimControl = trimControl;
            mTapControl = tapControl;
        }

        /**
         * The trim delta is added to the current tap time in milliseconds and written back. For
         * example, a 250 ms tap and a +3 delta write the UWORD for 0.253 s.
         */
        public void stateChanged(ChangeEvent trimEvent)
        {
            // if we've been destroyed then ignore this event
            if (HaveWeBeenDestroyedYet())
            {
                return;
            }

            // read the trim value
            int trimValue = mTrimControl.GetClearDeltaValue();

            // GetClearDeltaValue returns the trim movement and resets it. Without the zero check,
            // every change event would rewrite the tap value even when the rotary has not moved.
            if (trimValue != 0)
            {
                // read the tap time
                double tapMilliSeconds =
                    cConvert.UWORDToTime(mTapControl.GetAudioDriver()
                        .ReadControllerValue()) * 1000.0;

                // write the combined information to the tap
                mTapControl
                    .GetAudioDriver()
                    .WriteControllerValue(
                        cConvert
                            .TimeToUWORD((tapMilliSeconds + trimValue) / 1000.0));
            }
        }
    }

    /**
     * This class listens to changes of trim and "rolls" them over into tap
     * changes
     */
    private class cAffineTapTrimListener implements ChangeListener
    {
        /**
         * Private reference to the trim control. This is the instance that will
         * fire the state change events
         */
        private cFXAffineRotaryTFTControl mTrimControl;

        /**
         * Private reference to the tap control.
         */
        private cFXParamTextFieldTFTTapControl mTapControl;

        /**
         * Constructor - retains references to the trim and tap controls so they
         * can be manipulated
         *
         * @param trimControl
         * @param tapControl
         */
        cAffineTapTrimListener(cFXAffineRotaryTFTControl trimControl,
            cFXParamTextFieldTFTTapControl tapControl)
        {
            mTrimControl = trimControl;
            mTapControl = tapControl;
        }

        /**
         * The trim delta is added to the current tap time in milliseconds and written back. For
         * example, a 250 ms tap and a +3 delta write the UWORD for 0.253 s.
         */
        public void stateChanged(ChangeEvent trimEvent)
        {
            // if we've been destroyed then ignore this event
            if (HaveWeBeenDestroyedYet())
            {
                return;
            }

            // read the trim value
            int trimValue = mTrimControl.GetClearDeltaValue();

            // GetClearDeltaValue returns the trim movement and resets it. Without the zero check,
            // every change event would rewrite the tap value even when the rotary has not moved.
            if (trimValue != 0)
            {
                // read the tap time
                double tapMilliSeconds =
                    cConvert.UWORDToTime(mTapControl.GetAudioDriver()
                        .ReadControllerValue()) * 1000.0;

                // write the combined information to the tap
                mTapControl
                    .GetAudioDriver()
                    .WriteControllerValue(
                        cConvert
                            .TimeToUWORD((tapMilliSeconds + trimValue) / 1000.0));
            }
        }
    }

    /**
     * Assigns the metering parameters of the tap meters for this FX unit
     */
    private void CreateAssignments()
    {
        // metering happens at different offsets for each rack
        int MeteringRackOffset =
            (mUnit / 2) * 20;
        // Units are paired per rack: unit 5 gives rack offset (5/2)*20 = 40 and second-FX offset
        // 1, so the left tap meter reads parameter 33884 + 40 + 2 + 10 = 33936 and the right one
        // 33937.
        int UseRackSecondFXOffset = mUnit % 2;

        // assign the left tap meter
        mFXLeftTapMeter.SetMeteringRepeaterParameter(
            33884 +
                MeteringRackOffset +
                (UseRackSecondFXOffset *
                    2) +
                10);

        // assign the right tap meter
        mFXRightTapMeter.SetMeteringRepeaterParameter(
            33884 +
                MeteringRackOffset +
                (UseRackSecondFXOffset *
                    2) +
                11);
    }
}
