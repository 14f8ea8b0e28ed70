/*
 * Builds the Swing front panel for a modulator flanger effect unit and keeps its on-screen
 * controls in step with the unit's parameter controls. The constructor creates the image
 * background, an LCD program field and an engine label. It then fills a 13-slot control array
 * indexed by parameter number, leaving slots null where parameters are shown another way, and
 * places everything at fixed pixel positions. Two radio listeners link their button groups with
 * parameter 0 (LFO type) and parameter 11 (predelay) both ways: picking a button writes the
 * parameter, and a parameter change selects the button. Picking the manual LFO position swaps the
 * speed pot for the manual pot at the same spot.
 */
package com.galderex.ilive.fxunits;

import com.galderex.common.cUtilityMethods;
import com.galderex.fxprogramtypes.cIFXDSPProgTypeDefines;
import com.galderex.fxprogramtypes.cProgramType;
import com.galderex.gui.cJPanelImageBackground;
import com.galderex.gui.cJToggleButton;
import com.galderex.gui.cTFTControllableAffinePotIcons;
import com.galderex.ilive.cWindowBase;
import com.galderex.ilive.iLiveManager;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JToggleButton;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Panel for the flanger unit; each item and change handler in the inner classes returns early once
 * HaveWeBeenDestroyedYet reports true, so late events after Destruct do nothing.
 */
public class cModulatorFlangerControlUnit extends cFXControlUnitBase
{

    // Modulator:
    private iFXControl[] mModulatorFXControls = new iFXControl[NUMBER_OF_CONTROLS];

    /**
     * One toggle button per LFO type; the button's array index is the value written to parameter
     * 0, and index 4 is the manual position.
     */
    private cJToggleButton[] mLFOSelector = new cJToggleButton[NUMBER_OF_LFO_TYPES];
    /**
     * LED next to each LFO button, switched by that button's own ToggleLEDAdapter.
     */
    private JLabel[] mLFOSelectorLEDLabels = new JLabel[NUMBER_OF_LFO_TYPES];
    /**
     * Single LED beside the speed/manual pot; stateChanged sets it green for manual and red for
     * any other LFO type.
     */
    private JLabel mLFOLEDLabel;
    /**
     * The group keeps at most one LFO button selected, so selecting one deselects the previous one
     * and fires a DESELECTED item event for it.
     */
    private ButtonGroup mLFOSelectorGroup = new ButtonGroup();

    /**
     * Three predelay buttons; button i stands for parameter 11 with one added, so the first button
     * writes TO_OFFSET(1).
     */
    private cJToggleButton[] mPreDelaySelector = new cJToggleButton[NUMBER_OF_PREDELAYS];
    private JLabel[] mPreDelaySelectorLEDLabels = new JLabel[NUMBER_OF_PREDELAYS];
    /**
     * Gives the predelay buttons radio behaviour, as the LFO group does for its buttons.
     */
    private ButtonGroup mPreDelaySelectorGroup = new ButtonGroup();

    /**
     * Shows the selected program name; SetiFXProgramName forwards into it.
     */
    private cFXLCDTextField mFlangerLibraryLCDTextField;
    /**
     * Shows the engine name; SetiFXEngineName updates it only when the name changes.
     */
    private cFXEngineLabel mModulatorFXEngineLabel;

    /**
     * LED for the phase split switch at parameter 1.
     */
    private JLabel mPhaseSplitLEDLabel;
    /**
     * LED for the toggle switch at parameter 4.
     */
    private JLabel mWidthLEDLabel;

    /**
     * One shared instance is added to all five LFO buttons, so the listener tells them apart by
     * event source.
     */
    private LFOSelectorSpeedTFTControlClaimAdapter mLFOSelectorSpeedTFTControlClaimAdapter = new LFOSelectorSpeedTFTControlClaimAdapter();
    /**
     * Listens both to the LFO buttons (item events) and to parameter 0 (change events), which
     * makes the sync run both ways.
     */
    private LFORadioListener mLFOListener = new LFORadioListener();
    private PreDelayRadioListener mPreDelayListener = new PreDelayRadioListener();

    /**
     * Size of the control array: parameters 0 to 12.
     */
    private static final int NUMBER_OF_CONTROLS = 13;
    private static final int NUMBER_OF_LFO_TYPES = 5;
    private static final int NUMBER_OF_PREDELAYS = 3;

    /**
     * Index of the manual button among the LFO buttons; the value 4 is also used as a
     * control-array index when the second LED is wired up.
     */
    private static final int MANUAL_BUTTON_INDEX = 4;

    /**
     * These constants are parameter indices into mParameterControls and mModulatorFXControls, not
     * counts.
     */
    private static final int LFO_SELECTOR_CONTROL_COUNT = 0;
    private static final int PHASE_SPLIT_CONTROL_COUNT = 1;
    private static final int SPEED_CONTROL_COUNT = 2;
    private static final int WIDTH_CONTROL_COUNT = 4;
    private static final int PREDELAY_CONTROL_COUNT = 11;
    private static final int MANUAL_CONTROL_COUNT = 12;

    /**
     * Order matters: the background panel must exist before the layout step adds components to it,
     * and the controls must exist before they are laid out.
     */
    public cModulatorFlangerControlUnit(final cWindowBase Parent, final int Unit, final iFXCRMContCDrv[] ParameterControls, final cIFXDSPProgTypeDefines.eIFXDSPProgType CurrentIFXDSPProgType, final String CurrentProgramName, final String CurrentFXEngineName, final iLiveManager LiveManager)
    {
        // The base class is expected to set mParameterControls, mCurrentIFXDSPProgType,
        // mTraceManager and the other inherited fields used by the steps below.
        super(Parent, cProgramType.eFXUnitType.MOD_FLANGER, Unit, ParameterControls, CurrentIFXDSPProgType, CurrentProgramName, CurrentFXEngineName, LiveManager);

        CreateModulatorFXUnitBackground();

        CreateModulatorFXUnitBackgroundComponents();
        CreateFlangerBackgroundComponents();
        LayoutModulatorFXUnitBackground();
    }

    @Override
    public Icon GetiFXUnitButtonLogoOff()
    {
        return cFXImages.GetModulatorFlangerFXUnitLabelTextOff(mTraceManager);
    }

    @Override
    public Icon GetiFXUnitButtonLogoOn()
    {
        return cFXImages.GetModulatorFlangerFXUnitLabelTextOn(mTraceManager);
    }

    /**
     * Builds the image panel that parents every control of this unit and adds it to this
     * component.
     */
    private void CreateModulatorFXUnitBackground()
    {
        mFXUnitBackground = new cJPanelImageBackground(null, cFXImages.GetModulatorFlangerFXUnitBackground(mTraceManager), cFXIdentity.DEFAULT_BACKGROUND_COLOR, null, 0, 0);

        add(mFXUnitBackground);
    }

    private void CreateModulatorFXUnitBackgroundComponents()
    {
        mFlangerLibraryLCDTextField = new cFXLCDTextField(cFXIdentity.TEXT_FIELD_FLANGER_LCD_TEXT_TEXT_STYLE);
        mModulatorFXEngineLabel = new cFXEngineLabel(cFXIdentity.TEXT_FIELD_FLANGER_ENGINE_LABEL_TEXT_STYLE);
    }

    private void CreateFlangerBackgroundComponents()
    {
        // Doubles as the slot index and the parameter index, so slot n always wraps
        // mParameterControls[n] and that parameter's type and constness.
        int TFTControlCounter = 0;
        // One pot image set is shared by all affine pots built here.
        final cTFTControllableAffinePotIcons TFT_Controllable_Flanger_Pointer = cFXImages.GetTFT_Controllable_Flanger_Affine_Pot(mTraceManager);

        // LFO selector (handled by the radio buttons below):
        mModulatorFXControls[TFTControlCounter++] = null;

        // Phase split switch:
        mModulatorFXControls[TFTControlCounter] = new cFXParamToggleSwitchTFTControl(mParameterControls[TFTControlCounter], mCurrentIFXDSPProgType.DEF.mParameters[TFTControlCounter].mParameterType, mCurrentIFXDSPProgType.DEF.mParameters[TFTControlCounter].mParameterConstness, TFTControlCounter, cFXImages.GetFlangerBlackLatchingSwitch(mTraceManager));

        // Slot 2 is the LFO speed pot; it later shares its bounds with the manual pot in slot 12.
        TFTControlCounter++;
        // LFO speed:
        mModulatorFXControls[TFTControlCounter] = new cFXParamAffinePotTFTControl(mParameterControls[TFTControlCounter], mCurrentIFXDSPProgType.DEF.mParameters[TFTControlCounter].mParameterType, mCurrentIFXDSPProgType.DEF.mParameters[TFTControlCounter].mParameterConstness, TFTControlCounter, TFT_Controllable_Flanger_Pointer, cFXIdentity.LABEL_DIGITAL_DELAY_TFT_CONTROL_LABEL_TEXT_STYLE, true);

        // Slot 3 is a pot with no stated role; it is laid out at the top of the panel.
        TFTControlCounter++;
        mModulatorFXControls[TFTControlCounter] = new cFXParamAffinePotTFTControl(mParameterControls[TFTControlCounter], mCurrentIFXDSPProgType.DEF.mParameters[TFTControlCounter].mParameterType, mCurrentIFXDSPProgType.DEF.mParameters[TFTControlCounter].mParameterConstness, TFTControlCounter, TFT_Controllable_Flanger_Pointer, cFXIdentity.LABEL_DIGITAL_DELAY_TFT_CONTROL_LABEL_TEXT_STYLE, true);

        // Slot 4 is a latching toggle switch with its own LED.
        TFTControlCounter++;
        // Width switch:
        mModulatorFXControls[TFTControlCounter] = new cFXParamToggleSwitchTFTControl(mParameterControls[TFTControlCounter], mCurrentIFXDSPProgType.DEF.mParameters[TFTControlCounter].mParameterType, mCurrentIFXDSPProgType.DEF.mParameters[TFTControlCounter].mParameterConstness, TFTControlCounter, cFXImages.GetFlangerBlackLatchingSwitch(mTraceManager));

        // Slot 5 is another affine pot, placed at the right of the panel.
        TFTControlCounter++;
        mModulatorFXControls[TFTControlCounter] = new cFXParamAffinePotTFTControl(mParameterControls[TFTControlCounter], mCurrentIFXDSPProgType.DEF.mParameters[TFTControlCounter].mParameterType, mCurrentIFXDSPProgType.DEF.mParameters[TFTControlCounter].mParameterConstness, TFTControlCounter, TFT_Controllable_Flanger_Pointer, cFXIdentity.LABEL_DIGITAL_DELAY_TFT_CONTROL_LABEL_TEXT_STYLE, true);

        // Slot 6 starts the run of six null slots, 6 to 11; code that walks the array must skip
        // nulls.
        TFTControlCounter++;
        // Controls 6 to 11 have no TFT control (predelay is handled by the radio buttons below):
        mModulatorFXControls[TFTControlCounter++] = null;

        mModulatorFXControls[TFTControlCounter++] = null;

        mModulatorFXControls[TFTControlCounter++] = null;

        mModulatorFXControls[TFTControlCounter++] = null;

        mModulatorFXControls[TFTControlCounter++] = null;

        mModulatorFXControls[TFTControlCounter++] = null;

        // Manual:
        mModulatorFXControls[TFTControlCounter] = new cFXParamAffinePotTFTControl(mParameterControls[TFTControlCounter], mCurrentIFXDSPProgType.DEF.mParameters[TFTControlCounter].mParameterType, mCurrentIFXDSPProgType.DEF.mParameters[TFTControlCounter].mParameterConstness, TFTControlCounter, TFT_Controllable_Flanger_Pointer, cFXIdentity.LABEL_DIGITAL_DELAY_TFT_CONTROL_LABEL_TEXT_STYLE, true);

        // Casts slot 1, built as a toggle switch above, and lets its on/off state drive the red
        // LED.
        mPhaseSplitLEDLabel = new JLabel(cFXImages.GetFlangerRedLedOff(mTraceManager));
        ((cFXParamToggleSwitchTFTControl) mModulatorFXControls[PHASE_SPLIT_CONTROL_COUNT]).addItemListener(new ToggleLEDAdapter(cFXImages.GetFlangerRedLedOff(mTraceManager), cFXImages.GetFlangerRedLedOn(mTraceManager), mPhaseSplitLEDLabel));

        // Index 4 holds the toggle switch built above, so the cast holds; its state drives the
        // second red LED.
        mWidthLEDLabel = new JLabel(cFXImages.GetFlangerRedLedOff(mTraceManager));
        ((cFXParamToggleSwitchTFTControl) mModulatorFXControls[MANUAL_BUTTON_INDEX]).addItemListener(new ToggleLEDAdapter(cFXImages.GetFlangerRedLedOff(mTraceManager), cFXImages.GetFlangerRedLedOn(mTraceManager), mWidthLEDLabel));

        // LFO SELECTOR RADIO BUTTONS

        for (int i = 0; i < NUMBER_OF_LFO_TYPES; i++)
        {
            // Each LFO button gets three listeners: the radio listener that writes parameter 0,
            // the claim adapter that connects the pot, and an LED adapter.
            mLFOSelector[i] = new cJToggleButton("", cFXImages.GetFlangerBlackLatchingSwitch(mTraceManager), mFontManager);
            mLFOSelector[i].addItemListener(mLFOListener);
            mLFOSelector[i].addMouseListener(mLFOSelectorSpeedTFTControlClaimAdapter);
            // All five buttons join one group, so selecting one deselects the rest and turns their
            // LEDs off through their adapters.
            mLFOSelectorGroup.add(mLFOSelector[i]);

            mLFOSelectorLEDLabels[i] = new JLabel(cFXImages.GetFlangerRedLedOff(mTraceManager));
            ToggleLEDAdapter LFOSelectorLEDAdapter;
            // The manual position uses green LEDs and the four LFO shapes use red, which matches
            // the green/red mLFOLEDLabel set in stateChanged.
            if (i == MANUAL_BUTTON_INDEX)
            {
                LFOSelectorLEDAdapter = new ToggleLEDAdapter(cFXImages.GetFlangerGreenLedOff(mTraceManager), cFXImages.GetFlangerGreenLedOn(mTraceManager), mLFOSelectorLEDLabels[i]);
            }
            else
            {
                LFOSelectorLEDAdapter = new ToggleLEDAdapter(cFXImages.GetFlangerRedLedOff(mTraceManager), cFXImages.GetFlangerRedLedOn(mTraceManager), mLFOSelectorLEDLabels[i]);
            }
            mLFOSelector[i].addItemListener(LFOSelectorLEDAdapter);
            // The same adapter also serves as a mouse listener, so a press selects the button at
            // once instead of waiting for release.
            mLFOSelector[i].addMouseListener(LFOSelectorLEDAdapter);
        }

        // Replaces the red off icon set at creation, so the manual LED shows green before any
        // selection event reaches its adapter.
        mLFOSelectorLEDLabels[MANUAL_BUTTON_INDEX].setIcon(cFXImages.GetFlangerGreenLedOff(mTraceManager)); //set manual button green

        // From here on, a change to parameter 0 from outside selects the matching LFO button.
        mParameterControls[LFO_SELECTOR_CONTROL_COUNT].addChangeListener(mLFOListener);

        // Created without an icon, so no mode LED shows until parameter 0 first reports a value in
        // range.
        mLFOLEDLabel = new JLabel();

        // PREDELAY RADIO BUTTONS

        for (int i = 0; i < NUMBER_OF_PREDELAYS; i++)
        {
            // Predelay buttons carry an item listener and an LED adapter but no claim adapter, so
            // pressing them connects no pot.
            mPreDelaySelector[i] = new cJToggleButton("", cFXImages.GetFlangerBlackLatchingSwitch(mTraceManager), mFontManager);
            mPreDelaySelector[i].addItemListener(mPreDelayListener);
            mPreDelaySelectorGroup.add(mPreDelaySelector[i]);

            mPreDelaySelectorLEDLabels[i] = new JLabel(cFXImages.GetFlangerYellowLedOff(mTraceManager));
            // Yellow LEDs mark the predelay group, apart from the red and green of the LFO group.
            ToggleLEDAdapter PreDelayLEDAdapter = new ToggleLEDAdapter(cFXImages.GetFlangerYellowLedOff(mTraceManager), cFXImages.GetFlangerYellowLedOn(mTraceManager), mPreDelaySelectorLEDLabels[i]);
            mPreDelaySelector[i].addItemListener(PreDelayLEDAdapter);
            mPreDelaySelector[i].addMouseListener(PreDelayLEDAdapter);
        }

        // From here on, a change to parameter 11 selects the matching predelay button.
        mParameterControls[PREDELAY_CONTROL_COUNT].addChangeListener(mPreDelayListener);
    }

    private void LayoutModulatorFXUnitBackground()
    {
        // Clears every child of the background, so the layout starts from an empty panel each time
        // it runs.
        mFXUnitBackground.removeAll();

        // Fixed pixel bounds matching the background image; moving the image means changing these
        // numbers.
        mFlangerLibraryLCDTextField.setBounds(326, 243, 184, 23);
        mFXUnitBackground.add(mFlangerLibraryLCDTextField);

        mModulatorFXEngineLabel.setBounds(306, 213, 200, 23);
        mFXUnitBackground.add(mModulatorFXEngineLabel);

        // Places the LFO group, the pots and switches and the predelay group.
        LayoutModulatorFlangerFXUnitBackground();

        repaint();
    }

    private void LayoutModulatorFlangerFXUnitBackground()
    {
        // Only the fixed coordinates passed to setBounds decide placement; xPos ends up in the
        // bounds only in the final predelay loop.
        int xPos = 54;
        // Walks the slot indices in the same order they were built, so each step below must stay
        // in step with CreateFlangerBackgroundComponents.
        int TFTControlCounter = 0;

        int index = 0;

        // 1st column of radio buttons
        mLFOSelector[index].setBounds(xPos, 81, 47, 24);
        // The first four buttons are 45 px apart vertically, starting at y=81.
        mFXUnitBackground.add(mLFOSelector[index++]);
        mLFOSelector[index].setBounds(xPos, 126, 47, 24);
        mFXUnitBackground.add(mLFOSelector[index++]);
        mLFOSelector[index].setBounds(xPos, 171, 47, 24);
        mFXUnitBackground.add(mLFOSelector[index++]);
        mLFOSelector[index].setBounds(xPos, 216, 47, 24);
        mFXUnitBackground.add(mLFOSelector[index++]);
        // Index 4 (manual) sits above the other four, so visual order differs from index order.
        mLFOSelector[index].setBounds(xPos, 36, 47, 24); // manual button at the top of the layout
        mFXUnitBackground.add(mLFOSelector[index++]);
        xPos = 102;
        index = 0;
        // LEDs sit 48 px right of the buttons and 3 to 4 px lower, which centres the 14 px LED on
        // the 24 px button.
        mLFOSelectorLEDLabels[index].setBounds(xPos, 85, 15, 14);
        mFXUnitBackground.add(mLFOSelectorLEDLabels[index++]);
        mLFOSelectorLEDLabels[index].setBounds(xPos, 129, 15, 14);
        mFXUnitBackground.add(mLFOSelectorLEDLabels[index++]);
        mLFOSelectorLEDLabels[index].setBounds(xPos, 174, 15, 14);
        mFXUnitBackground.add(mLFOSelectorLEDLabels[index++]);
        mLFOSelectorLEDLabels[index].setBounds(xPos, 219, 15, 14);
        mFXUnitBackground.add(mLFOSelectorLEDLabels[index++]);
        mLFOSelectorLEDLabels[index].setBounds(xPos, 40, 15, 14);
        mFXUnitBackground.add(mLFOSelectorLEDLabels[index++]);

        // phase split switch
        TFTControlCounter++;
        // Slot 1, the phase split switch, with its LED placed 48 px to the right.
        xPos += 100 + 10;
        ((JComponent) mModulatorFXControls[TFTControlCounter]).setBounds(239, 216, 47, 24);
        mFXUnitBackground.add((JComponent) mModulatorFXControls[TFTControlCounter]);
        mPhaseSplitLEDLabel.setBounds(287, 219, 15, 14);
        mFXUnitBackground.add(mPhaseSplitLEDLabel);

        TFTControlCounter++;
        // Slot 2, the speed pot, is placed at (214, 99), the same bounds later given to the manual
        // pot.
        xPos += 110 + 110;
        ((JComponent) mModulatorFXControls[TFTControlCounter]).setBounds(214, 99, 92, 92); // speed
        mFXUnitBackground.add((JComponent) mModulatorFXControls[TFTControlCounter]);

        TFTControlCounter++;
        xPos += 100 + 10;
        // The mode LED sits above and to the right of the speed/manual pot.
        mLFOLEDLabel.setBounds(296, 85, 15, 14);
        mFXUnitBackground.add(mLFOLEDLabel);

        ((JComponent) mModulatorFXControls[TFTControlCounter]).setBounds(383, 44, 92, 92);
        // Slot 3 pot at the top centre.
        mFXUnitBackground.add((JComponent) mModulatorFXControls[TFTControlCounter]);

        // Slot 4 toggle switch with its LED 48 px to the right.
        TFTControlCounter++;
        xPos += 100 + 10;
        ((JComponent) mModulatorFXControls[TFTControlCounter]).setBounds(408, 182, 47, 24);
        mFXUnitBackground.add((JComponent) mModulatorFXControls[TFTControlCounter]);
        mWidthLEDLabel.setBounds(456, 185, 15, 14);
        mFXUnitBackground.add(mWidthLEDLabel);

        // Slot 5 pot at the top right.
        TFTControlCounter++;
        xPos += 100 + 10;
        ((JComponent) mModulatorFXControls[TFTControlCounter]).setBounds(594, 44, 92, 92);
        mFXUnitBackground.add((JComponent) mModulatorFXControls[TFTControlCounter]);

        // Steps the index through slots 6 to 11, which are null and must not be cast or added, so
        // it reaches 12 for the manual pot.
        TFTControlCounter++;
        TFTControlCounter++;
        xPos = 120;
        xPos += 110;
        TFTControlCounter++;
        xPos = 450;
        TFTControlCounter++;
        TFTControlCounter++;
        TFTControlCounter++;

        TFTControlCounter++;
        // manual shares the speed position; only one of them is visible at a time
        ((JComponent) mModulatorFXControls[TFTControlCounter]).setBounds(214, 99, 92, 92);
        // Both pots are added, so stateChanged must keep exactly one of them visible or they
        // overlap.
        mFXUnitBackground.add((JComponent) mModulatorFXControls[TFTControlCounter]);

        // Predelay buttons sit 80 px apart: x = 529, 609 and 689, each with its LED 48 px to the
        // right (577, 657, 737).
        xPos = 529;
        for (int i = 0; i < NUMBER_OF_PREDELAYS; i++)
        {
            // All predelay buttons share y=182 with the slot 4 switch.
            mPreDelaySelector[i].setBounds(xPos + 80 * i, 182, 47, 24);
            mFXUnitBackground.add(mPreDelaySelector[i]);

            mPreDelaySelectorLEDLabels[i].setBounds(xPos + 48 + 80 * i, 185, 15, 14);
            mFXUnitBackground.add(mPreDelaySelectorLEDLabels[i]);
        }

    }

    /**
     * Releases each non-null control's CRM listeners before dropping it, then nulls every LFO
     * button slot; null checks make repeated calls harmless.
     */
    private void InvalidateModulatorTFTControls()
    {
        if (mModulatorFXControls != null)
        {
            for (int i = 0; i < mModulatorFXControls.length; i++)
            {
                if (mModulatorFXControls[i] != null)
                {
                    mModulatorFXControls[i].ReleaseCRMListeners();
                    mModulatorFXControls[i] = null;
                }
            }
        }

        if (mLFOSelector != null)
        {
            for (int i = 0; i < mLFOSelector.length; i++)
            {
                if (mLFOSelector[i] != null)
                {
                    mLFOSelector[i] = null;
                }
            }
        }

    }

    /**
     * Releases the pot and switch controls, detaches the two radio listeners from parameters 0 and
     * 11 and destructs the LCD field, then hands over to the base class last.
     */
    @Override
    public void Destruct()
    {
        if (mModulatorFXControls != null)
        {
            // Runs before the LFO loops below, which check each slot for null and so skip slots
            // already cleared.
            InvalidateModulatorTFTControls();
            mModulatorFXControls = null;
        }

        if (mLFOSelector != null)
        {
            if (mLFOListener != null)
            {
                for (int i = 0; i < NUMBER_OF_LFO_TYPES; i++)
                {
                    if (mLFOSelector[i] != null)
                    {
                        mLFOSelector[i].removeItemListener(mLFOListener);
                        mLFOSelector[i] = null;
                    }
                }
            }
            else
            {
                for (int i = 0; i < NUMBER_OF_LFO_TYPES; i++)
                {
                    if (mLFOSelector[i] != null)
                    {
                        mLFOSelector[i] = null;
                    }
                }
            }
            mLFOSelector = null;
        }

        // Parameter 0 must drop the LFO listener, or later value changes would still reach this
        // destroyed panel; the null checks cover a part-built panel.
        if ((mLFOListener != null) && (mParameterControls != null) && (mParameterControls[LFO_SELECTOR_CONTROL_COUNT] != null))
        {
            mParameterControls[LFO_SELECTOR_CONTROL_COUNT].removeChangeListener(mLFOListener);
        }

        if ((mLFOSelectorSpeedTFTControlClaimAdapter != null) && (mLFOSelector != null))
        {
            for (int i = 0; i < NUMBER_OF_LFO_TYPES; i++)
            {
                if (mLFOSelector[i] != null)
                {
                    mLFOSelector[i].removeMouseListener(mLFOSelectorSpeedTFTControlClaimAdapter);
                }
            }
        }

        // The predelay buttons are not touched by InvalidateModulatorTFTControls, so here each one
        // still has its radio listener removed before the slot is cleared.
        if (mPreDelaySelector != null)
        {
            if (mPreDelayListener != null)
            {
                for (int i = 0; i < NUMBER_OF_PREDELAYS; i++)
                {
                    if (mPreDelaySelector[i] != null)
                    {
                        mPreDelaySelector[i].removeItemListener(mPreDelayListener);
                        mPreDelaySelector[i] = null;
                    }
                }
            }
            else
            {
                for (int i = 0; i < NUMBER_OF_PREDELAYS; i++)
                {
                    if (mPreDelaySelector[i] != null)
                    {
                        mPreDelaySelector[i] = null;
                    }
                }
            }
            mPreDelaySelector = null;
        }

        // Parameter 11 drops the predelay listener, as parameter 0 drops the LFO listener above.
        if ((mPreDelayListener != null) && (mParameterControls != null) && (mParameterControls[PREDELAY_CONTROL_COUNT] != null))
        {
            mParameterControls[PREDELAY_CONTROL_COUNT].removeChangeListener(mPreDelayListener);
        }

        // The LCD field has its own Destruct, which is called before the reference is dropped.
        if (mFlangerLibraryLCDTextField != null)
        {
            mFlangerLibraryLCDTextField.Destruct();
            mFlangerLibraryLCDTextField = null;
        }

        super.Destruct();
    }

    /**
     * Lets the base class record the name first, then mirrors it on the LCD when the field still
     * exists.
     */
    @Override
    public void SetiFXProgramName(String ProgramName)
    {
        super.SetiFXProgramName(ProgramName);

        if (mFlangerLibraryLCDTextField != null)
        {
            mFlangerLibraryLCDTextField.SetSelectedProgram(ProgramName);
        }
    }

    /**
     * Compares in a null-safe way: current null and new "A" updates, both null does nothing, "A"
     * to "A" does nothing, so the label is only redrawn on a real change.
     */
    public void SetiFXEngineName(String EngineName)
    {
        if ((mCurrentFXEngineName == null) ? EngineName != null : !mCurrentFXEngineName.equals(EngineName))
        {
            mCurrentFXEngineName = EngineName;

            if (mModulatorFXEngineLabel != null)
            {
                mModulatorFXEngineLabel.SetText(EngineName);
            }
        }
    }

    /**
     * UpdateiFXProgramType runs first in every case; a trace is sent only when it returns true and
     * this unit type lists more than one supported program type.
     */
    public void SetiFXProgramType(final cIFXDSPProgTypeDefines.eIFXDSPProgType IFXDSPProgType)
    {
        if (UpdateiFXProgramType(IFXDSPProgType) && (cIFXDSPProgTypeDefines.FX_UNIT_SUPORTED_PROG_TYPES[mFXUnitType.ordinal()].length > 1))
        {
            cUtilityMethods.SendTrace(getClass().getName() + "::SetiFXProgramType(\"" + IFXDSPProgType + "\") Called and needs to suport the ProgTypeChange becasue cProgramType.FX_UNIT_SUPORTED_PROG_TYPES[mFXUnitType.ordinal()].length: " + cIFXDSPProgTypeDefines.FX_UNIT_SUPORTED_PROG_TYPES[mFXUnitType.ordinal()].length + " > 1", mTraceManager, false);
        }
    }

    /**
     * Before the LFO item change is handled, connects the pot the user is about to use: the manual
     * pot for the manual button, the speed pot for any other LFO button.
     */
    private class LFOSelectorSpeedTFTControlClaimAdapter extends MouseAdapter
    {

        @Override
        public void mousePressed(final MouseEvent e)
        {
            // A single shared adapter serves all five buttons, so the event source tells the
            // manual button apart.
            if (e.getSource() == mLFOSelector[MANUAL_BUTTON_INDEX])
            {
                // Manual button
                if (!mUserControlManager.IsThisControllerConnected((cFXParamAffinePotTFTControl) mModulatorFXControls[MANUAL_CONTROL_COUNT]))
                {
                    mUserControlManager.ConnectThisController((cFXParamAffinePotTFTControl) mModulatorFXControls[MANUAL_CONTROL_COUNT]);
                }
            }
            else if (!mUserControlManager.IsThisControllerConnected((cFXParamAffinePotTFTControl) mModulatorFXControls[SPEED_CONTROL_COUNT]))
            {
                mUserControlManager.ConnectThisController((cFXParamAffinePotTFTControl) mModulatorFXControls[SPEED_CONTROL_COUNT]);
            }
        }

    }

    /**
     * Keeps parameter 0 and the LFO group in step; stateChanged runs on parameter changes and
     * itemStateChanged on button selection.
     */
    private class LFORadioListener implements ItemListener, ChangeListener
    {

        @Override
        public void stateChanged(ChangeEvent e)
        {
            if (HaveWeBeenDestroyedYet())
            {
                return;
            }

            // The raw controller value goes through TO_SIGNED before being used as a button index.
            int LFOSelection = cProgramType.TO_SIGNED(mParameterControls[LFO_SELECTOR_CONTROL_COUNT].ReadControllerValue());

            // Values outside 0 to 4 change nothing: no button, pot, LED or connection is touched.
            if ((LFOSelection >= 0) && (LFOSelection < mLFOSelector.length))
            {
                // Here we just select the Button - itemStateChanged will be executed.
                mLFOSelector[LFOSelection].setSelected(true);
                // The manual position (4) hides the speed pot, shows the manual pot at the same
                // bounds, sets the green mode LED and disconnects the speed pot from user control.
                if (LFOSelection == MANUAL_BUTTON_INDEX)
                {
                    ((cFXParamAffinePotTFTControl) mModulatorFXControls[SPEED_CONTROL_COUNT]).setVisible(false);
                    ((cFXParamAffinePotTFTControl) mModulatorFXControls[MANUAL_CONTROL_COUNT]).setVisible(true);
                    mLFOLEDLabel.setIcon(cFXImages.GetFlangerGreenLedOn(mTraceManager));
                    mUserControlManager.DisconnectThisController((cFXParamAffinePotTFTControl) mModulatorFXControls[SPEED_CONTROL_COUNT]);
                }
                else
                {
                    ((cFXParamAffinePotTFTControl) mModulatorFXControls[MANUAL_CONTROL_COUNT]).setVisible(false);
                    ((cFXParamAffinePotTFTControl) mModulatorFXControls[SPEED_CONTROL_COUNT]).setVisible(true);
                    // Positions 0 to 3 do the reverse: the speed pot is shown, the LED goes red
                    // and the manual pot is disconnected.
                    mLFOLEDLabel.setIcon(cFXImages.GetFlangerRedLedOn(mTraceManager));
                    mUserControlManager.DisconnectThisController((cFXParamAffinePotTFTControl) mModulatorFXControls[MANUAL_CONTROL_COUNT]);
                }

            }
            else
            {
                return;
            }
        }

        @Override
        public void itemStateChanged(ItemEvent e)
        {
            if (HaveWeBeenDestroyedYet())
            {
                return;
            }

            for (int i = 0; i < NUMBER_OF_LFO_TYPES; i++)
            {
                if (e.getItemSelectable() == mLFOSelector[i])
                {
                    if (e.getStateChange() == ItemEvent.SELECTED)
                    {
                        // Only the SELECTED event writes; the DESELECTED event for the previous
                        // button is ignored. Button i writes TO_OFFSET(i), so the manual button
                        // writes TO_OFFSET(4).
                        mParameterControls[LFO_SELECTOR_CONTROL_COUNT].WriteControllerValue(cProgramType.TO_OFFSET(i));
                    }
                }
            }
        }
    }

    /**
     * Keeps parameter 11 and the predelay group in step, in the same two directions as the LFO
     * listener but with an offset of one.
     */
    private class PreDelayRadioListener implements ItemListener, ChangeListener
    {

        @Override
        public void stateChanged(ChangeEvent e)
        {
            if (HaveWeBeenDestroyedYet())
            {
                return;
            }

            // One is subtracted from the raw reading before TO_SIGNED, matching the one added
            // before TO_OFFSET on writes.
            int PreDelaySelection = cProgramType.TO_SIGNED(mParameterControls[PREDELAY_CONTROL_COUNT].ReadControllerValue() - 1);

            // Results outside 0 to 2 select no button and leave the current selection as it is.
            if ((PreDelaySelection >= 0) && (PreDelaySelection < mPreDelaySelector.length))
            {
                mPreDelaySelector[PreDelaySelection].setSelected(true);
            }
            else
            {
                return;
            }
        }

        @Override
        public void itemStateChanged(ItemEvent e)
        {
            if (HaveWeBeenDestroyedYet())
            {
                return;
            }

            for (int i = 0; i < NUMBER_OF_PREDELAYS; i++)
            {
                if (e.getItemSelectable() == mPreDelaySelector[i])
                {
                    if (e.getStateChange() == ItemEvent.SELECTED)
                    {
                        // Button i writes TO_OFFSET(i + 1), so the three buttons write
                        // TO_OFFSET(1), TO_OFFSET(2) and TO_OFFSET(3).
                        mParameterControls[PREDELAY_CONTROL_COUNT].WriteControllerValue(cProgramType.TO_OFFSET(i + 1));
                    }
                }
            }

        }

    }

    /**
     * Drives one LED label from one toggle's state and, when used as a mouse listener, selects a
     * toggle button on press.
     */
    private class ToggleLEDAdapter extends MouseAdapter implements ItemListener
    {

        private final ImageIcon mLEDOff;
        private final ImageIcon mLEDOn;
        private final JLabel mTargetJLabel;

        /**
         * The off and on icons are fixed per adapter, so each LED keeps its colour, red, green or
         * yellow, for its whole life.
         */
        public ToggleLEDAdapter(final ImageIcon LEDOff, final ImageIcon LEDOn, final JLabel TargetJLabel)
        {
            mLEDOff = LEDOff;
            mLEDOn = LEDOn;
            mTargetJLabel = TargetJLabel;
        }

        /**
         * Fires for both SELECTED and DESELECTED, so a button losing its group selection turns its
         * LED off.
         */
        public void itemStateChanged(final ItemEvent e)
        {
            if (HaveWeBeenDestroyedYet())
            {
                return;
            }
            if (e.getStateChange() == ItemEvent.SELECTED)
            {
                mTargetJLabel.setIcon(mLEDOn);
            }
            else
            {
                mTargetJLabel.setIcon(mLEDOff);
            }
        }

        /**
         * Selecting on press fires the item listeners at once, which writes the parameter and
         * updates the LED without waiting for release.
         */
        @Override
        public void mousePressed(final MouseEvent e)
        {
            // Sources that are not JToggleButton are ignored.
            if (e.getSource() instanceof JToggleButton)
            {
                ((JToggleButton) e.getSource()).setSelected(true);
            }
        }

    }

}
