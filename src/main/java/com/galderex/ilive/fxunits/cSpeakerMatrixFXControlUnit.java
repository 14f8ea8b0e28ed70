/*
 * Builds and drives the front-panel editor for one speaker-matrix effects unit. Each DSP parameter
 * of the unit is bound, by a fixed index, to a multi-state button, text field, toggle switch or
 * combo box, and seven output meters are attached to consecutive meter points. The constructor
 * creates the background panel, then every control, then lays them out. UpdateFrontPanelState
 * shows, hides and positions the graphic labels, delay fields, mute switches and meters from the
 * input-type, output-count and crossover parameters, and it reruns whenever one of those three
 * parameters changes. A padlock toggle decides whether the editable controls are enabled; it
 * starts locked and is relocked whenever the window is about to hide. Destruct detaches every
 * control and listener from the parameter controllers before handing over to the base class.
 */
package com.galderex.ilive.fxunits;

import com.galderex.common.cUtilityMethods;
import com.galderex.fxprogramtypes.cIFXDSPProgTypeDefines;
import com.galderex.fxprogramtypes.cProgramType;
import com.galderex.gui.cJPanelImageBackground;
import com.galderex.gui.cJTickedThreeColourBarMeter;
import com.galderex.gui.cJToggleButton;
import com.galderex.ilive.cWindowBase;
import com.galderex.ilive.ciDRLiveMeteringMess;
import com.galderex.ilive.iLiveManager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.UIManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class cSpeakerMatrixFXControlUnit extends cFXControlUnitBase
{
    /**
     * Read once, when the class loads. UIManager.getBoolean yields false when the key is absent or
     * its value is not a Boolean, so the normal text-field image is the default.
     */
    private static final   boolean USE_ALT_TEXTFIELD_IMAGE = UIManager.getBoolean("cFXControlUnitBase:USE_ALT_TEXTFIELD_IMAGE");
    /**
     * Spelled the same as the key read on the line above; keep both in step if the key is renamed.
     */
    private static final   String  ALT_TEXTFIELD_KEY = "cFXControlUnitBase:USE_ALT_TEXTFIELD_IMAGE";
    /**
     * The same six-entry list, in this order, is given to all three filter-type combo boxes.
     */
    private static final   String  XOVER_TYPES[] = { "But6", "But12", "But18", "But24","LR12", "LR24" };
           /**
            * Members are looked up by ordinal from the input-type parameter value, so their order
            * is the value mapping: 0 is EXT_SUB, 1 is STEREO_SUB and 2 is MONO_SUB. Reordering
            * them changes what a stored value displays. Any other value falls back to EXT_SUB in
            * UpdateFrontPanelState.
            */
           private enum    eInputType
    {
        EXT_SUB,
        STEREO_SUB,
        MONO_SUB
    }

        /**
         * Indexed by the crossover parameter value: 0 is BIPASED and 1 is XOVER. Any out-of-range
         * value is treated as BIPASED.
         */
        private enum   eXOverState
    {
        BIPASED,
        XOVER
    }

        /**
         * Indexed by the coefficient-type parameter: 0, 1 and 2 give THREE, FOUR and FIVE, the
         * number of main outputs shown before the sub outputs. An out-of-range value falls back to
         * THREE.
         */
        private enum    eOutputType
    {
        THREE,
        FOUR,
        FIVE
    }

        /**
         * Bound to parameter 0; its value selects the eInputType used by UpdateFrontPanelState.
         */
        private cFXParamMultiStateControl             mInputTypeFXControl;
        /**
         * Bound to parameter 1; its value selects the eOutputType that sets how many main output
         * rows appear.
         */
        private cFXParamMultiStateControl             mMatrixCoefTypeFXControl;
        /**
         * These three text fields are bound to parameters 2, 3 and 4 in declaration order. They
         * are shown only while the crossover parameter is XOVER.
         */
        private cFXParamTextFieldDeltaTFTControl      mLR_HPF_FXControl;
        private cFXParamTextFieldDeltaTFTControl      mSub_HPF_FXControl;
        private cFXParamTextFieldDeltaTFTControl      mSub_LPF_FXControl;
        /**
         * Seven delay fields on parameters 5 to 11; entry i belongs to output i+1 and shares its
         * index with the mute switch and meter of that output.
         */
        private cFXParamTextFieldDeltaTFTControl[]    mDelay_FXControls;
        /**
         * Bound to parameter 19, the same index as XOVER_PARAM, so toggling it triggers a relayout
         * through the shared change listener.
         */
        private cFXParamToggleSwitchTFTControl        mXOverControl;
        /**
         * Seven mute switches on parameters 12 to 18, index-aligned with the delay fields and the
         * meters.
         */
        private cFXParamToggleSwitchTFTControl[]      mMute_FXControls;
        /**
         * The three combos are bound to parameters 20, 21 and 22 in declaration order, and they
         * are visible only while crossover is active.
         */
        private cFXParamComboBox                      mLRHighPassCombo;
        private cFXParamComboBox                      mSubHighPassCombo;
        private cFXParamComboBox                      mSubLowPassCombo;
        /**
         * Selected means locked. UpdateLockControls enables the editable controls only while it is
         * not selected.
         */
        private cJToggleButton                        mPadlockButton;
        /**
         * Seven meters fed from consecutive meter points that start at this unit's first output
         * point, index-aligned with the delay fields and mute switches.
         */
        private cJTickedThreeColourBarMeter[]         mOutputMeters;
    /**
     * The logo is placed once. The other labels below are graphics whose visibility, and mostly
     * also whose position, UpdateFrontPanelState sets from the parameter state.
     */
    public    JLabel                                  mSpeakerMatrixLogo;
    public    JLabel                                  mSpeakerMatrixLRSub;
    public    JLabel                                  mSpeakerMatrixMonoSub;
    public    JLabel                                  mSpeakerMatrixStereoSub;
    public    JLabel                                  mSpeakerMatrixExtSub;
    public    JLabel                                  mSpeakerMatrixLRXOverOn;
    public    JLabel                                  mSpeakerMatrixSubLRXOverOn;
    public    JLabel                                  mSpeakerMatrixSubLRXOverOff;
    public    JLabel                                  mSpeakerMatrixSubXOverOn;
    public    JLabel                                  mSpeakerMatrixSubXOverOff;
    public    JLabel                                  mSpeakerMatrix3Out;
    public    JLabel                                  mSpeakerMatrix4Out;
    public    JLabel                                  mSpeakerMatrix5Out;
    /**
     * Output labels 1 to 7; the label at position n shares a row with delay, mute and meter index
     * n-1.
     */
    public    JLabel                                  mSpeakerMatrixFXOut1;
    public    JLabel                                  mSpeakerMatrixFXOut2;
    public    JLabel                                  mSpeakerMatrixFXOut3;
    public    JLabel                                  mSpeakerMatrixFXOut4;
    public    JLabel                                  mSpeakerMatrixFXOut5;
    public    JLabel                                  mSpeakerMatrixFXOut6;
    public    JLabel                                  mSpeakerMatrixFXOut7;

    /**
     * These indices must match the order in which CreateSpeakerMatrixBackgroundComponents advances
     * ParamIndex. Input type is 0 and coefficient type is 1; crossover follows three filter
     * fields, seven delays and seven mutes, giving 1 + 3 + 7 + 7 + 1 = 19.
     */
    private static final   int                      INPUT_TYPE_PARAM       =  0;
    private static final   int                      COEFF_TYPE_PARAM       =  1;
    private static final   int                      XOVER_PARAM            =  19;

    /**
     * One listener instance is shared by the input-type, coefficient-type and crossover
     * controllers. It is created while building the controls and removed again in Destruct.
     */
    private cValueChangeListener                    mValueChangeListener;
    /**
     * Pixel size of every output meter, used both at construction and in each later setBounds
     * call.
     */
    private static final   int                      METER_WIDTH            =  3;
    private static final   int                      METER_HEIGHT           =  32;

        public cSpeakerMatrixFXControlUnit( cWindowBase Parent,
                                            int Unit,
                                            iFXCRMContCDrv[] ParameterControls,
                                            cIFXDSPProgTypeDefines.eIFXDSPProgType CurrentIFXDSPProgType,
                                            String CurrentProgramName,
                                            String CurrentFXEngineName,
                                            iLiveManager LiveManager)
    {
        // Everything below reads inherited fields such as mParameterControls, mUnit and
        // mTraceManager, so the base constructor must run first.
        super( Parent, cProgramType.eFXUnitType.SPEAKER_MATRIX, Unit, ParameterControls, CurrentIFXDSPProgType, CurrentProgramName, CurrentFXEngineName, LiveManager);
        // The background panel must exist before anything is added to it, and the controls must
        // exist before the layout positions them. That fixes the order of these three calls.
        CreateSpeakerMatrixFXUnitBackground();
        CreateSpeakerMatrixBackgroundComponents();
        // The layout ends with UpdateFrontPanelState, which reads the current parameter values, so
        // a new unit already matches the stored state.
        LayoutSpeakerMatrixFXUnitBackground();
    }

    /**
     * Builds every control in parameter order. ParamIndex starts at 0 and is incremented before
     * each later control, so the order of creation is the parameter mapping. Inserting, removing
     * or moving a control shifts every later index, including the one XOVER_PARAM must equal.
     */
    private void CreateSpeakerMatrixBackgroundComponents()
    {
        int   ParamIndex;
        Icon  TFTControl;

        // Chosen once here. The result is shared as the normal image by all ten text fields: the
        // three filter fields and the seven delay fields.
        if( USE_ALT_TEXTFIELD_IMAGE)
        {
            TFTControl = cFXImages.GetSpeakerMatrix_TFT_Control_Alt(mTraceManager);
        }
        else
        {
            TFTControl = cFXImages.GetSpeakerMatrix_TFT_Control(mTraceManager);
        }

        // Each parameter control receives its controller, the parameter's type and constness from
        // the current program definition, and its own index.
        ParamIndex                = INPUT_TYPE_PARAM;
        // Both multi-state controls use vertical target areas with the same three-entry array.
        mInputTypeFXControl       = new cFXParamMultiStateControl( mParameterControls[ParamIndex],
                                                                   mCurrentIFXDSPProgType.DEF.mParameters[ParamIndex].mParameterType,
                                                                   mCurrentIFXDSPProgType.DEF.mParameters[ParamIndex].mParameterConstness,
                                                                   ParamIndex,
                                                                   cFXImages.GetSpeakerMatrixMSEButton(mTraceManager),
                                                                   cFXParamMultiStateControl.eToggleMode.VERTICAL_TARGET_AREAS,
                                                                   new int[] { 32, 66, 100 } );
        ParamIndex++;
        mMatrixCoefTypeFXControl  = new cFXParamMultiStateControl( mParameterControls[ParamIndex],
                                                                   mCurrentIFXDSPProgType.DEF.mParameters[ParamIndex].mParameterType,
                                                                   mCurrentIFXDSPProgType.DEF.mParameters[ParamIndex].mParameterConstness,
                                                                   ParamIndex,
                                                                   cFXImages.GetSpeakerMatrix345Button(mTraceManager),
                                                                   cFXParamMultiStateControl.eToggleMode.VERTICAL_TARGET_AREAS,
                                                                   new int[] { 32, 66, 100 } );
        ParamIndex++;
        // The last argument is a name built from the one-based unit number; unit 0 gives "FX 01
        // Speaker Matrix LR HPF Textfield".
        mLR_HPF_FXControl         = new cFXParamTextFieldDeltaTFTControl( mParameterControls[ParamIndex],
                                                                          mCurrentIFXDSPProgType.DEF.mParameters[ParamIndex].mParameterType,
                                                                          mCurrentIFXDSPProgType.DEF.mParameters[ParamIndex].mParameterConstness,
                                                                          ParamIndex,
                                                                          TFTControl,
                                                                          cFXImages.GetSpeakerMatrix_TFT_Control_Active(mTraceManager),
                                                                          cFXImages.GetSpeakerMatrix_TFT_Control_Disabled(mTraceManager),
                                                                          cFXIdentity.LABEL_SPKR_MTX_TFT_CONTROL_VALUE_TEXT_STYLE,
                                                                          cFXIdentity.LABEL_SPKR_MTX_CONTROL_VALUE_UNITS_TEXT_STYLE,
                                                                          cFXIdentity.LABEL_SPKR_MTX_TFT_CONTROL_VALUE_TEXT_STYLE,
                                                                          false,
                                                                          true,
                                                                          String.format("FX %02d Speaker Matrix LR HPF Textfield",mUnit+1));
        ParamIndex++;
        mSub_HPF_FXControl        = new cFXParamTextFieldDeltaTFTControl( mParameterControls[ParamIndex],
                                                                          mCurrentIFXDSPProgType.DEF.mParameters[ParamIndex].mParameterType,
                                                                          mCurrentIFXDSPProgType.DEF.mParameters[ParamIndex].mParameterConstness,
                                                                          ParamIndex,
                                                                          TFTControl,
                                                                          cFXImages.GetSpeakerMatrix_TFT_Control_Active(mTraceManager),
                                                                          cFXImages.GetSpeakerMatrix_TFT_Control_Disabled(mTraceManager),
                                                                          cFXIdentity.LABEL_SPKR_MTX_TFT_CONTROL_VALUE_TEXT_STYLE,
                                                                          cFXIdentity.LABEL_SPKR_MTX_CONTROL_VALUE_UNITS_TEXT_STYLE,
                                                                          cFXIdentity.LABEL_SPKR_MTX_TFT_CONTROL_VALUE_TEXT_STYLE,
                                                                          false,
                                                                          true,
                                                                          String.format("FX %02d Speaker Matrix Sub HPF Textfield",mUnit+1));
        ParamIndex++;
        mSub_LPF_FXControl        = new cFXParamTextFieldDeltaTFTControl( mParameterControls[ParamIndex],
                                                                          mCurrentIFXDSPProgType.DEF.mParameters[ParamIndex].mParameterType,
                                                                          mCurrentIFXDSPProgType.DEF.mParameters[ParamIndex].mParameterConstness,
                                                                          ParamIndex,
                                                                          TFTControl,
                                                                          cFXImages.GetSpeakerMatrix_TFT_Control_Active(mTraceManager),
                                                                          cFXImages.GetSpeakerMatrix_TFT_Control_Disabled(mTraceManager),
                                                                          cFXIdentity.LABEL_SPKR_MTX_TFT_CONTROL_VALUE_TEXT_STYLE,
                                                                          cFXIdentity.LABEL_SPKR_MTX_CONTROL_VALUE_UNITS_TEXT_STYLE,
                                                                          cFXIdentity.LABEL_SPKR_MTX_TFT_CONTROL_VALUE_TEXT_STYLE,
                                                                          false,
                                                                          true,
                                                                          String.format("FX %02d Speaker Matrix Sub LPF Textfield",mUnit+1));

        // Seven delay fields. With the loop below, output i+1 uses parameter 5 + i, so output 1
        // uses 5 and output 7 uses 11.
        mDelay_FXControls         = new cFXParamTextFieldDeltaTFTControl[ 7 ];

        for( int i = 0; i < mDelay_FXControls.length; i++ )
        {
            ParamIndex++;
            // The name carries both the unit and the output number; unit 2 with i = 0 gives "FX 03
            // Speaker Matrix Output 01 Delay".
            mDelay_FXControls[i]  = new cFXParamTextFieldDeltaTFTControl( mParameterControls[ParamIndex],
                                                                          mCurrentIFXDSPProgType.DEF.mParameters[ParamIndex].mParameterType,
                                                                          mCurrentIFXDSPProgType.DEF.mParameters[ParamIndex].mParameterConstness,
                                                                          ParamIndex,
                                                                          TFTControl,
                                                                          cFXImages.GetSpeakerMatrix_TFT_Control_Active(mTraceManager),
                                                                          cFXImages.GetSpeakerMatrix_TFT_Control_Disabled(mTraceManager),
                                                                          cFXIdentity.LABEL_SPKR_MTX_TFT_CONTROL_VALUE_TEXT_STYLE,
                                                                          cFXIdentity.LABEL_SPKR_MTX_CONTROL_VALUE_UNITS_TEXT_STYLE,
                                                                          cFXIdentity.LABEL_SPKR_MTX_TFT_CONTROL_VALUE_TEXT_STYLE,
                                                                          false,
                                                                          true,
                                                                          String.format("FX %02d Speaker Matrix Output %02d Delay",mUnit+1,i+1));
        }

        // Seven mute switches continue the sequence, so output i+1 uses parameter 12 + i, from 12
        // up to 18.
        mMute_FXControls          = new cFXParamToggleSwitchTFTControl[ 7 ];

        for( int i = 0; i < mMute_FXControls.length; i++ )
        {
            ParamIndex++;
            mMute_FXControls[ i ] = new cFXParamToggleSwitchTFTControl( mParameterControls[ParamIndex],
                                                                        mCurrentIFXDSPProgType.DEF.mParameters[ParamIndex].mParameterType,
                                                                        mCurrentIFXDSPProgType.DEF.mParameters[ParamIndex].mParameterConstness,
                                                                        ParamIndex,
                                                                        cFXImages.GetSpeakerMatrixMuteLatchingSwitch(mTraceManager));
        }
        // After the mute loop ParamIndex is 18, so this control lands on 19, which is XOVER_PARAM.
        ParamIndex++;
        mXOverControl             = new cFXParamToggleSwitchTFTControl( mParameterControls[ParamIndex],
                                                                        mCurrentIFXDSPProgType.DEF.mParameters[ParamIndex].mParameterType,
                                                                        mCurrentIFXDSPProgType.DEF.mParameters[ParamIndex].mParameterConstness,
                                                                        ParamIndex,
                                                                        cFXImages.GetSpeakerMatrixXOverToggleSwitch(mTraceManager));
        ParamIndex++;
        // Unlike the controls above, the combos are not passed ParamIndex; the index here only
        // selects the controller and the definition entry, 20 for this one.
        mLRHighPassCombo          = new cFXParamComboBox( mParameterControls[ParamIndex],
                                                          mCurrentIFXDSPProgType.DEF.mParameters[ParamIndex].mParameterType,
                                                          mCurrentIFXDSPProgType.DEF.mParameters[ParamIndex].mParameterConstness,
                                                          XOVER_TYPES,
                                                          cFXIdentity.LABEL_SPKR_MTX_TFT_CONTROL_VALUE_TEXT_STYLE,
                                                          String.format("FX %02d Speaker Matrix LR HPF Combobox",mUnit+1));
        ParamIndex++;
        mSubHighPassCombo         = new cFXParamComboBox( mParameterControls[ParamIndex],
                                                          mCurrentIFXDSPProgType.DEF.mParameters[ParamIndex].mParameterType,
                                                          mCurrentIFXDSPProgType.DEF.mParameters[ParamIndex].mParameterConstness,
                                                          XOVER_TYPES,
                                                          cFXIdentity.LABEL_SPKR_MTX_TFT_CONTROL_VALUE_TEXT_STYLE,
                                                          String.format("FX %02d Speaker Matrix Sub HPF Combobox",mUnit+1));
        ParamIndex++;
        mSubLowPassCombo          = new cFXParamComboBox( mParameterControls[ParamIndex],
                                                          mCurrentIFXDSPProgType.DEF.mParameters[ParamIndex].mParameterType,
                                                          mCurrentIFXDSPProgType.DEF.mParameters[ParamIndex].mParameterConstness,
                                                          XOVER_TYPES,
                                                          cFXIdentity.LABEL_SPKR_MTX_TFT_CONTROL_VALUE_TEXT_STYLE,
                                                          String.format("FX %02d Speaker Matrix Sub LPF Combobox",mUnit+1));
        // Each graphic label is created at its icon's exact size. Their positions are set later,
        // by the layout methods.
        mSpeakerMatrixLogo        = CreateLabel(cFXImages.GetSpeakerMatrixLogo(mTraceManager));
        mSpeakerMatrixLRSub       = CreateLabel(cFXImages.GetSpeakerMatrixLRSub(mTraceManager));
        mSpeakerMatrixMonoSub     = CreateLabel(cFXImages.GetSpeakerMatrixMonoSub(mTraceManager));
        mSpeakerMatrixStereoSub   = CreateLabel(cFXImages.GetSpeakerMatrixStereoSub(mTraceManager));
        mSpeakerMatrixExtSub      = CreateLabel(cFXImages.GetSpeakerMatrixExtSub(mTraceManager));
        mSpeakerMatrixLRXOverOn   = CreateLabel(cFXImages.GetSpeakerMatrixLRXOverOn(mTraceManager));
        mSpeakerMatrixSubLRXOverOn= CreateLabel(cFXImages.GetSpeakerMatrixSubLRXOverOn(mTraceManager));
        mSpeakerMatrixSubLRXOverOff = CreateLabel(cFXImages.GetSpeakerMatrixSubLRXOverOff(mTraceManager));
        mSpeakerMatrixSubXOverOn  = CreateLabel(cFXImages.GetSpeakerMatrixSubXOverOn(mTraceManager));
        mSpeakerMatrixSubXOverOff = CreateLabel(cFXImages.GetSpeakerMatrixSubXOverOff(mTraceManager));
        mSpeakerMatrix3Out        = CreateLabel(cFXImages.GetSpeakerMatrix3Out(mTraceManager));
        mSpeakerMatrix4Out        = CreateLabel(cFXImages.GetSpeakerMatrix4Out(mTraceManager));
        mSpeakerMatrix5Out        = CreateLabel(cFXImages.GetSpeakerMatrix5Out(mTraceManager));
        mSpeakerMatrixFXOut1      = CreateLabel(cFXImages.GetSpeakerMatrixFXOut1(mTraceManager));
        mSpeakerMatrixFXOut2      = CreateLabel(cFXImages.GetSpeakerMatrixFXOut2(mTraceManager));
        mSpeakerMatrixFXOut3      = CreateLabel(cFXImages.GetSpeakerMatrixFXOut3(mTraceManager));
        mSpeakerMatrixFXOut4      = CreateLabel(cFXImages.GetSpeakerMatrixFXOut4(mTraceManager));
        mSpeakerMatrixFXOut5      = CreateLabel(cFXImages.GetSpeakerMatrixFXOut5(mTraceManager));
        mSpeakerMatrixFXOut6      = CreateLabel(cFXImages.GetSpeakerMatrixFXOut6(mTraceManager));
        mSpeakerMatrixFXOut7      = CreateLabel(cFXImages.GetSpeakerMatrixFXOut7(mTraceManager));
        // Empty text, so the button shows only the padlock image.
        mPadlockButton            = new cJToggleButton( "", cFXImages.GetSpeakerMatrixPadlockToggleSwitch(mTraceManager), mFontManager );
        mValueChangeListener      = new cValueChangeListener();

        // Only these three parameters change which items are shown and where, so only they get the
        // relayout listener. Edits to delays, mutes or filters need no relayout.
        mParameterControls[INPUT_TYPE_PARAM].addChangeListener(mValueChangeListener);
        mParameterControls[COEFF_TYPE_PARAM].addChangeListener(mValueChangeListener);
        mParameterControls[XOVER_PARAM].addChangeListener(mValueChangeListener);

        // Meter point of this unit's first output. The post-increment in the loop gives meter i
        // the point MeterParam + i.
        int MeterParam = ciDRLiveMeteringMess.eFXUnitOutputMeterType.FX_OUTPUT_1.GetParamPoint(mUnit);
        mOutputMeters = new cJTickedThreeColourBarMeter[7];
        for( int i = 0; i <  mOutputMeters.length; i++)
        {
            // Each meter gets the next meter point, the shared repeater from the live manager and
            // a name such as "FX Unit 1 Output Meter 1" for unit 0 and i = 0.
            mOutputMeters[i] = new cJTickedThreeColourBarMeter( this,
                                                                 MeterParam++,
                                                                 mLiveManager.GetMeterRepeater(),
                                                                 -7680,
                                                                 4608,
                                                                 32767,
                                                                 -768,
                                                                 4608,
                                                                 mAHNet,
                                                                 "FX Unit " + (mUnit+1) + " Output Meter " + (i+1),
                                                                 METER_WIDTH,
                                                                 METER_HEIGHT,
                                                                 mTraceManager );
        }
        // Starts locked, so every editable control is disabled until the padlock is clicked.
        mPadlockButton.setSelected(true);

        // Each click changes the padlock's selection and then reapplies the enabled state to all
        // editable controls.
        mPadlockButton.addActionListener( new ActionListener()
        {
            @ Override
            public void actionPerformed(ActionEvent e)
            {
                // padlock button action
                UpdateLockControls();
            }
        });
        // Applies the initial locked state directly, rather than relying on the listener, which
        // was added only after the selection was set.
        UpdateLockControls();
    }

    /**
     * Sizes the label to exactly its icon's width and height through SetRigidSize, because the
     * layout later places these labels only with setLocation. A null icon would throw
     * NullPointerException at getIconWidth.
     */
    private static JLabel CreateLabel(Icon icon)
    {
        JLabel Label = new JLabel(icon);
        cUtilityMethods.SetRigidSize(Label, icon.getIconWidth(), icon.getIconHeight());
        return Label;
    }

    /**
     * Relocks every time the window is about to hide, so a window that is shown again starts with
     * its editable controls disabled.
     */
    @Override
    public void AboutToHideWindow()
    {
        super.AboutToHideWindow();
        mPadlockButton.setSelected(true);
        UpdateLockControls();

    }

    /**
     * Enables the editable controls only when the padlock is not selected. The mute loop is
     * bounded by the delay array's length, which relies on both arrays holding seven entries. The
     * mute and crossover switches use the two-argument SetEnabled. Meters, graphic labels and the
     * padlock itself are left alone.
     */
    private void UpdateLockControls()
    {
        boolean UnLocked = ( mPadlockButton.isSelected() == false );

        for(int i = 0; i< mDelay_FXControls.length; i++)
        {
            mDelay_FXControls[i].SetEnabled( UnLocked );
        }
        for(int i = 0; i< mDelay_FXControls.length; i++)
        {
            mMute_FXControls[i].SetEnabled(UnLocked, false);
        }
        mLR_HPF_FXControl.SetEnabled( UnLocked );
        mSub_HPF_FXControl.SetEnabled( UnLocked );
        mSub_LPF_FXControl.SetEnabled( UnLocked );
        mXOverControl.SetEnabled( UnLocked, false);
        mInputTypeFXControl.SetEnabled( UnLocked );
        mMatrixCoefTypeFXControl.SetEnabled( UnLocked );
        mLRHighPassCombo.setEnabled( UnLocked );
        mSubHighPassCombo.setEnabled( UnLocked );
        mSubLowPassCombo.setEnabled( UnLocked );
    }

    /**
     * Clears the background panel first, so every component is dropped before the fixed controls
     * are added back. UpdateFrontPanelState then adds the state-dependent ones, and the repaint
     * shows the result.
     */
    private void LayoutSpeakerMatrixFXUnitBackground()
    {
        mFXUnitBackground.removeAll();

        LayoutSpeakerMatrixControls();

        UpdateFrontPanelState();
        this.repaint();
    }

    /**
     * Places the controls whose position does not depend on parameter state. The filter fields and
     * combos are placed here even though UpdateFrontPanelState hides them while crossover is off.
     * Each text field ends before its combo: 170 plus a width of 71 is 241, and the combo starts
     * at 252.
     */
    private void LayoutSpeakerMatrixControls()
    {
        mSpeakerMatrixLogo.setLocation(4, 3);
        mFXUnitBackground.add(mSpeakerMatrixLogo);
        mPadlockButton.setLocation(350, 151);
        mFXUnitBackground.add(mPadlockButton);
        mInputTypeFXControl.setLocation( 44, 165 );
        mFXUnitBackground.add( mInputTypeFXControl );
        mMatrixCoefTypeFXControl.setLocation( 445, 45 );
        mFXUnitBackground.add( mMatrixCoefTypeFXControl );
        mXOverControl.setLocation( 249, 151 );
        mFXUnitBackground.add( mXOverControl );

        mLR_HPF_FXControl.setBounds(  170,  79, 71, 32 );
        mFXUnitBackground.add( mLR_HPF_FXControl );

        mSub_HPF_FXControl.setBounds( 170, 216, 71, 32 );
        mFXUnitBackground.add( mSub_HPF_FXControl );

        mSub_LPF_FXControl.setBounds( 391, 216, 71, 32 );
        mFXUnitBackground.add( mSub_LPF_FXControl );

        mLRHighPassCombo.setBounds( 252, 80, 71, 31 );
        mFXUnitBackground.add( mLRHighPassCombo );

        mSubHighPassCombo.setBounds( 252, 217, 71, 31 );
        mFXUnitBackground.add( mSubHighPassCombo );

        mSubLowPassCombo.setBounds( 473, 217, 71, 31 );
        mFXUnitBackground.add( mSubLowPassCombo );

        // The LR crossover graphic has a fixed position; its visibility follows the crossover
        // state in UpdateFrontPanelState.
        mSpeakerMatrixLRXOverOn.setLocation(333,  63);
        mFXUnitBackground.add(mSpeakerMatrixLRXOverOn);

    }

    /**
     * Releases the controller listeners of every control and nulls each field, so a second call
     * skips them. The meters are shut down through their own Destruct. The array fields themselves
     * stay non-null and are left holding null entries.
     */
    @Override
    public void Destruct()
    {

        if( mLRHighPassCombo != null )
        {
            mLRHighPassCombo.ReleaseCRMListeners();
            mLRHighPassCombo = null;
        }

        if( mSubHighPassCombo != null )
        {
            mSubHighPassCombo.ReleaseCRMListeners();
            mSubHighPassCombo = null;
        }

        if( mSubLowPassCombo != null )
        {
            mSubLowPassCombo.ReleaseCRMListeners();
            mSubLowPassCombo = null;
        }

        if( mInputTypeFXControl != null )
        {
            mInputTypeFXControl.ReleaseCRMListeners();
            mInputTypeFXControl = null;
        }

        if( mMatrixCoefTypeFXControl != null )
        {
            mMatrixCoefTypeFXControl.ReleaseCRMListeners();
            mMatrixCoefTypeFXControl = null;
        }

        if( mLR_HPF_FXControl != null )
        {
            mLR_HPF_FXControl.ReleaseCRMListeners();
            mLR_HPF_FXControl = null;
        }

        if( mSub_HPF_FXControl != null )
        {
            mSub_HPF_FXControl.ReleaseCRMListeners();
            mSub_HPF_FXControl = null;
        }

        if( mSub_LPF_FXControl != null )
        {
            mSub_LPF_FXControl.ReleaseCRMListeners();
            mSub_LPF_FXControl = null;
        }

        // Each delay entry is checked on its own, because an entry already released by an earlier
        // call is null.
        for( int i = 0; i < mDelay_FXControls.length; i++ )
        {
            if( mDelay_FXControls[i] != null )
            {
                mDelay_FXControls[i].ReleaseCRMListeners();
                mDelay_FXControls[i] = null;
            }
        }

        if( mXOverControl != null )
        {
            mXOverControl.ReleaseCRMListeners();
            mXOverControl = null;
        }

        for( int i = 0; i < mMute_FXControls.length; i++ )
        {
            if( mMute_FXControls[i] != null )
            {
                mMute_FXControls[i].ReleaseCRMListeners();
                mMute_FXControls[i] = null;
            }
        }

        // Meters are shut down through their own Destruct, then cleared from the array.
        for( int i = 0; i < mOutputMeters.length; i++)
        {
            if(mOutputMeters[i] != null)
            {
                mOutputMeters[i].Destruct();
                mOutputMeters[i] = null;
            }
        }

        // The listener is null after an earlier Destruct, and each controller slot is checked
        // separately before the listener is removed from it.
        if(( mValueChangeListener != null )&&(mParameterControls != null ))
        {
            if(mParameterControls[INPUT_TYPE_PARAM] != null )
            {
                mParameterControls[INPUT_TYPE_PARAM].removeChangeListener(mValueChangeListener);
            }
            if(mParameterControls[COEFF_TYPE_PARAM] != null )
            {
                mParameterControls[COEFF_TYPE_PARAM].removeChangeListener(mValueChangeListener);
            }
            if(mParameterControls[XOVER_PARAM] != null )
            {
                mParameterControls[XOVER_PARAM].removeChangeListener(mValueChangeListener);
            }
            mValueChangeListener = null;
        }
        // keep at the end after the extended type destruction.
        super.Destruct();
    }

    public void SetiFXEngineName(String EngineName)
    {
        // TODO:  Update FX Progr name on gui if needed.
    }

    /**
     * Delegates to UpdateiFXProgramType, which reports whether the program type changed. On a
     * change, the only extra action here is a trace message, and only when this unit's type lists
     * more than one supported program type. The controls built in the constructor are kept as they
     * are.
     */
    public void SetiFXProgramType(cIFXDSPProgTypeDefines.eIFXDSPProgType IFXDSPProgType)
    {
        // Call base class methods to reset this even if the prog type is not superted.
        boolean ProgTypeChanged = UpdateiFXProgramType(IFXDSPProgType);


        if(ProgTypeChanged)
        {
            // Selects the row of supported program types for this unit's type by the enum's
            // ordinal.
            if(cIFXDSPProgTypeDefines.FX_UNIT_SUPORTED_PROG_TYPES[mFXUnitType.ordinal()].length > 1)
            {
                cUtilityMethods.SendTrace(getClass().getName() + "::SetiFXProgramType(\""+IFXDSPProgType+"\") Called and needs to suport the ProgTypeChange becasue cProgramType.FX_UNIT_SUPORTED_PROG_TYPES[mFXUnitType.ordinal()].length: " + cIFXDSPProgTypeDefines.FX_UNIT_SUPORTED_PROG_TYPES[mFXUnitType.ordinal()].length + " > 1", mTraceManager, false );
            }
        }
    }

    /**
     * Image for the unit's selector button in its off state.
     */
    @Override
    public Icon GetiFXUnitButtonLogoOff()
    {
        return cFXImages.GetSpeakerMatrixFXUnitLabelTextOff(mTraceManager);
    }

    /**
     * Image for the unit's selector button in its on state.
     */
    @Override
    public Icon GetiFXUnitButtonLogoOn()
    {
        return cFXImages.GetSpeakerMatrixFXUnitLabelTextOn(mTraceManager);
    }

    /**
     * Creates the image panel that hosts every control and label, and adds it to this unit. It
     * must run before any call to mFXUnitBackground.add.
     */
    private void CreateSpeakerMatrixFXUnitBackground()
    {
        mFXUnitBackground = new cJPanelImageBackground( null,
                                                        cFXImages.GetSpeakerMatrixFXUnitBackground(mTraceManager),
                                                        cFXIdentity.DEFAULT_BACKGROUND_COLOR,
                                                        null, 0,
                                                        0);
        this.add( mFXUnitBackground );
    }

    // Also called from cValueChangeListener
    private void UpdateFrontPanelState()
    {
        // Reads the three mode parameters, converts each controller value with TO_SIGNED and maps
        // it to an enum by ordinal. A value outside the enum's range falls back to a fixed member.
        // For example, an input value of 2 gives MONO_SUB, while 3 or -1 gives EXT_SUB.
        final int InputTypeValue = cProgramType.TO_SIGNED(mParameterControls[INPUT_TYPE_PARAM].ReadControllerValue());
        eInputType InputType;
        if(( InputTypeValue >= 0 )&&( InputTypeValue < eInputType.values().length ))
        {
            InputType = eInputType.values()[InputTypeValue];
        }
        else
        {
            InputType = eInputType.EXT_SUB ;
        }

        // A crossover value of 1 gives XOVER; 0 and any out-of-range value give BIPASED.
        final int XOverStateValue = cProgramType.TO_SIGNED(mParameterControls[XOVER_PARAM].ReadControllerValue());
        eXOverState XOverState;
        if(( XOverStateValue >= 0 )&&( XOverStateValue < eXOverState.values().length ))
        {
            XOverState = eXOverState.values()[XOverStateValue];
        }
        else
        {
            XOverState = eXOverState.BIPASED ;
        }

        // Coefficient values 0, 1 and 2 give THREE, FOUR and FIVE; a value such as 5 falls back to
        // THREE.
        final int CoeffTypeValue = cProgramType.TO_SIGNED(mParameterControls[COEFF_TYPE_PARAM].ReadControllerValue());
        eOutputType OutputType;
        if(( CoeffTypeValue >= 0 )&&( CoeffTypeValue < eOutputType.values().length ))
        {
            OutputType = eOutputType.values()[CoeffTypeValue];
        }
        else
        {
            OutputType = eOutputType.THREE ;
        }

        // Update the state of the dynamic cosmetics

        mSpeakerMatrixLRSub.setVisible( false );
        // Every state-dependent item is hidden first, so the switches below only have to show what
        // the current state uses. Without this, rows shown for an earlier state, such as outputs 4
        // and 5 after a switch from FIVE to THREE, would stay on screen.
        mSpeakerMatrixMonoSub.setVisible( false );
        mSpeakerMatrixStereoSub.setVisible( false );
        mSpeakerMatrixExtSub.setVisible( false );
        mSpeakerMatrixSubLRXOverOn.setVisible( false );
        mSpeakerMatrixSubLRXOverOff.setVisible( false );
        mSpeakerMatrixSubXOverOn.setVisible( false );
        mSpeakerMatrixSubXOverOff.setVisible( false );
        mSpeakerMatrix3Out.setVisible( false );
        mSpeakerMatrix4Out.setVisible( false );
        mSpeakerMatrix5Out.setVisible( false );
        mSpeakerMatrixFXOut1.setVisible( false );
        mSpeakerMatrixFXOut2.setVisible( false );
        mSpeakerMatrixFXOut3.setVisible( false );
        mSpeakerMatrixFXOut4.setVisible( false );
        mSpeakerMatrixFXOut5.setVisible( false );
        mSpeakerMatrixFXOut6.setVisible( false );
        mSpeakerMatrixFXOut7.setVisible( false );

        for( int i = 0; i < mDelay_FXControls.length; i++ )
        {
            mDelay_FXControls[i].setVisible(false);
        }

        for( int i = 0; i < mMute_FXControls.length; i++ )
        {
            mMute_FXControls[i].setVisible( false );
        }

        // Meters have both a custom SetVisible and the Swing setVisible. This method always calls
        // the two together, whether hiding or showing.
        for( int i = 0; i < mOutputMeters.length; i++)
        {
            mOutputMeters[i].SetVisible( false );
            mOutputMeters[i].setVisible( false );
        }

        boolean XOverActive = ( XOverState == eXOverState.XOVER );

        // Covers all three input types, so there is no default case. Mono and stereo both show the
        // LR-sub graphic plus their own sub graphic. External shows only its own graphic, two
        // pixels higher at y 182.
        switch (InputType )
        {
        case MONO_SUB:
            mSpeakerMatrixMonoSub.setVisible(true);
            mSpeakerMatrixLRSub.setVisible(true);
            mSpeakerMatrixMonoSub.setLocation(115, 184);
            // Re-adding on each update does not duplicate the label, because Swing removes a
            // component from its current parent before adding it.
            mFXUnitBackground.add(mSpeakerMatrixMonoSub);
            mSpeakerMatrixLRSub.setLocation(131, 75);
            mFXUnitBackground.add(mSpeakerMatrixLRSub);

            break;
        case STEREO_SUB:
            mSpeakerMatrixStereoSub.setVisible(true);
            mSpeakerMatrixLRSub.setVisible(true);
            mSpeakerMatrixStereoSub.setLocation(115, 184);
            mFXUnitBackground.add(mSpeakerMatrixStereoSub);
            mSpeakerMatrixLRSub.setLocation(131, 75);
            mFXUnitBackground.add(mSpeakerMatrixLRSub);

            break;
        case EXT_SUB:
            mSpeakerMatrixExtSub.setVisible(true);
            mSpeakerMatrixExtSub.setLocation(115, 182);
            mFXUnitBackground.add(mSpeakerMatrixExtSub);

            break;
        }

        // The filter fields, combos and LR crossover graphic follow the crossover state alone,
        // whatever the input type.
        mLR_HPF_FXControl.setVisible( XOverActive );
        mSub_HPF_FXControl.setVisible( XOverActive );
        mSub_LPF_FXControl.setVisible( XOverActive );
        mLRHighPassCombo.setVisible( XOverActive );
        mSubHighPassCombo.setVisible( XOverActive );
        mSubLowPassCombo.setVisible( XOverActive );
        mSpeakerMatrixLRXOverOn.setVisible( XOverActive );

        // The "off" sub graphic is shown in both crossover states, and XOVER also shows the "on"
        // graphic. Mono and external share one pair of sub graphics, while stereo uses the SubLR
        // pair.
        switch( XOverState )
        {
        case BIPASED:
            switch (InputType )
            {
            case MONO_SUB:
            case EXT_SUB:
                mSpeakerMatrixSubXOverOff.setVisible( true );
                break;
            case STEREO_SUB:
                mSpeakerMatrixSubLRXOverOff.setVisible( true );
                break;
            }
            break;
        case XOVER:
            switch (InputType )
            {
            case MONO_SUB:
            case EXT_SUB:
                mSpeakerMatrixSubXOverOff.setVisible( true );
                mSpeakerMatrixSubXOverOn.setVisible( true );
                break;
            case STEREO_SUB:
                mSpeakerMatrixSubLRXOverOff.setVisible( true );
                mSpeakerMatrixSubLRXOverOn.setVisible( true );
                break;
            }
            break;
        }

        // Pixel columns for the rows: the 3/4/5-output graphic at x 516, meters at 567, delays at
        // 573, mutes at 701 and output labels at 742.
        final int ModeLines345X         = 516;
        final int MeterX                = 567;
        final int DelayX                = 573;
        final int MuteX                 = 701;
        final int FXOutLabelX           = 742;

        // Delay and mute sizes match the sizes used for the filter text fields and toggle controls
        // elsewhere in this unit.
        final int DelayWidth            = 71;
        final int DelayHeight           = 32;
        final int MuteWidth             = 39;
        final int MuteHeight            = 16;

        final int ModeLines345Y         = 14;

        final int DelayYStartOffset     = 6;    // First delay is set +1*ControlYStep
        final int MuteYStartOffset      = 14;   // First delay is set +1*ControlYStep

        final int LabelYStartOffset     = 13;   // First delay is set +1*ControlYStep
        // Special case for 4 out
        final int DelayYStartOffset4    = 26;   // First delay is set +0*ControlYStep
        final int MuteYStartOffset4     = 34;   // First delay is set +0*ControlYStep

        final int LabelYStartOffset4    = 33;   // First delay is set +0*ControlYStep

        // Row pitch: row n of any column sits at that column's start offset plus n * 38.
        final int ControlYStep          = 38;

        int Index;

        // Each case shows its output labels, delays, mutes and meters for outputs 1 to N, plus the
        // matching 3, 4 or 5 graphic at (516, 14).
        switch( OutputType )
        {
        // THREE uses rows 1 to 3 with the base offsets. The delays sit at y 6 + 38 = 44, then 82
        // and 120; the mutes at 52, 90 and 128; the labels at 51, 89 and 127.
        case THREE:
            Index = 1;
            mSpeakerMatrixFXOut1.setLocation(FXOutLabelX,LabelYStartOffset+(Index++) * ControlYStep);
            mFXUnitBackground.add(mSpeakerMatrixFXOut1);
            mSpeakerMatrixFXOut1.setVisible(true);
            mSpeakerMatrixFXOut2.setLocation(FXOutLabelX,LabelYStartOffset+(Index++) * ControlYStep);
            mFXUnitBackground.add(mSpeakerMatrixFXOut2);
            mSpeakerMatrixFXOut2.setVisible(true);
            mSpeakerMatrixFXOut3.setLocation(FXOutLabelX,LabelYStartOffset+(Index++) * ControlYStep);
            mFXUnitBackground.add(mSpeakerMatrixFXOut3);
            mSpeakerMatrixFXOut3.setVisible(true);


            for(Index = 0; Index < 3; Index++ )
            {
                mDelay_FXControls[Index].setBounds(DelayX,DelayYStartOffset+((Index+1)*ControlYStep) ,DelayWidth,DelayHeight);
                mDelay_FXControls[Index].setVisible(true);
                mFXUnitBackground.add(mDelay_FXControls[Index]);
            }

            for(Index = 0; Index < 3; Index++ )
            {
                mMute_FXControls[Index].setBounds(MuteX,MuteYStartOffset+((Index+1)*ControlYStep) ,MuteWidth,MuteHeight);
                mMute_FXControls[Index].setVisible(true);
                mFXUnitBackground.add(mMute_FXControls[Index]);
            }

            for(Index = 0; Index <3; Index++ )
            {
                // Meters take the delay field's y, so each meter's top lines up with its delay
                // field. At x 567 with width 3 a meter ends at 570, just before the delay column
                // at 573.
                mOutputMeters[Index].setBounds(MeterX,DelayYStartOffset+((Index+1)*ControlYStep) ,METER_WIDTH,METER_HEIGHT);
                mOutputMeters[Index].SetVisible(true);
                mOutputMeters[Index].setVisible(true);
                mFXUnitBackground.add(mOutputMeters[Index]);
            }

            mSpeakerMatrix3Out.setLocation(ModeLines345X,ModeLines345Y);
            mFXUnitBackground.add(mSpeakerMatrix3Out);
            mSpeakerMatrix3Out.setVisible(true);
            break;
        // FOUR uses its own start offsets and rows 0 to 3. The delays sit at y 26, 64, 102 and
        // 140; the mutes at 34, 72, 110 and 148; the labels at 33, 71, 109 and 147.
        case FOUR:
            Index = 0;
            mSpeakerMatrixFXOut1.setLocation(FXOutLabelX,LabelYStartOffset4+(Index++) * ControlYStep);
            mFXUnitBackground.add(mSpeakerMatrixFXOut1);
            mSpeakerMatrixFXOut1.setVisible(true);
            mSpeakerMatrixFXOut2.setLocation(FXOutLabelX,LabelYStartOffset4+(Index++) * ControlYStep);
            mFXUnitBackground.add(mSpeakerMatrixFXOut2);
            mSpeakerMatrixFXOut2.setVisible(true);
            mSpeakerMatrixFXOut3.setLocation(FXOutLabelX,LabelYStartOffset4+(Index++) * ControlYStep);
            mFXUnitBackground.add(mSpeakerMatrixFXOut3);
            mSpeakerMatrixFXOut3.setVisible(true);
            mSpeakerMatrixFXOut4.setLocation(FXOutLabelX,LabelYStartOffset4+(Index++) * ControlYStep);
            mFXUnitBackground.add(mSpeakerMatrixFXOut4);
            mSpeakerMatrixFXOut4.setVisible(true);

            for(Index = 0; Index < 4; Index++ )
            {
                mDelay_FXControls[Index].setBounds(DelayX,DelayYStartOffset4+((Index)*ControlYStep) ,DelayWidth,DelayHeight);
                mDelay_FXControls[Index].setVisible(true);
                mFXUnitBackground.add(mDelay_FXControls[Index]);
            }

            for(Index = 0; Index < 4; Index++ )
            {
                mMute_FXControls[Index].setBounds(MuteX,MuteYStartOffset4+((Index)*ControlYStep) ,MuteWidth,MuteHeight);
                mMute_FXControls[Index].setVisible(true);
                mFXUnitBackground.add(mMute_FXControls[Index]);
            }

            for(Index = 0; Index < 4; Index++ )
            {
                mOutputMeters[Index].setBounds(MeterX,DelayYStartOffset4+((Index)*ControlYStep) ,METER_WIDTH,METER_HEIGHT);
                mOutputMeters[Index].SetVisible(true);
                mOutputMeters[Index].setVisible(true);
                mFXUnitBackground.add(mOutputMeters[Index]);
            }

            mSpeakerMatrix4Out.setLocation(ModeLines345X,ModeLines345Y);
            mFXUnitBackground.add(mSpeakerMatrix4Out);
            mSpeakerMatrix4Out.setVisible(true);
            break;
        // FIVE uses the base offsets from row 0 to row 4. The delays sit at y 6, 44, 82, 120 and
        // 158, and the labels at 13 up to 165.
        case FIVE:
            Index = 0;
            mSpeakerMatrixFXOut1.setLocation(FXOutLabelX,LabelYStartOffset+(Index++) * ControlYStep);
            mFXUnitBackground.add(mSpeakerMatrixFXOut1);
            mSpeakerMatrixFXOut1.setVisible(true);
            mSpeakerMatrixFXOut2.setLocation(FXOutLabelX,LabelYStartOffset+(Index++) * ControlYStep);
            mFXUnitBackground.add(mSpeakerMatrixFXOut2);
            mSpeakerMatrixFXOut2.setVisible(true);
            mSpeakerMatrixFXOut3.setLocation(FXOutLabelX,LabelYStartOffset+(Index++) * ControlYStep);
            mFXUnitBackground.add(mSpeakerMatrixFXOut3);
            mSpeakerMatrixFXOut3.setVisible(true);
            mSpeakerMatrixFXOut4.setLocation(FXOutLabelX,LabelYStartOffset+(Index++) * ControlYStep);
            mFXUnitBackground.add(mSpeakerMatrixFXOut4);
            mSpeakerMatrixFXOut4.setVisible(true);
            mSpeakerMatrixFXOut5.setLocation(FXOutLabelX,LabelYStartOffset+(Index++) * ControlYStep);
            mFXUnitBackground.add(mSpeakerMatrixFXOut5);
            mSpeakerMatrixFXOut5.setVisible(true);


            for(Index = 0; Index < 5; Index++ )
            {
                mDelay_FXControls[Index].setBounds(DelayX,DelayYStartOffset+((Index)*ControlYStep) ,DelayWidth,DelayHeight);
                mDelay_FXControls[Index].setVisible(true);
                mFXUnitBackground.add(mDelay_FXControls[Index]);
            }

            for(Index = 0; Index < 5; Index++ )
            {
                mMute_FXControls[Index].setBounds(MuteX,MuteYStartOffset+((Index)*ControlYStep) ,MuteWidth,MuteHeight);
                mMute_FXControls[Index].setVisible(true);
                mFXUnitBackground.add(mMute_FXControls[Index]);
            }

            for(Index = 0; Index < 5; Index++ )
            {
                mOutputMeters[Index].setBounds(MeterX,DelayYStartOffset+((Index)*ControlYStep) ,METER_WIDTH,METER_HEIGHT);
                mOutputMeters[Index].SetVisible(true);
                mOutputMeters[Index].setVisible(true);
                mFXUnitBackground.add(mOutputMeters[Index]);
            }

            mSpeakerMatrix5Out.setLocation(ModeLines345X,ModeLines345Y);
            mFXUnitBackground.add(mSpeakerMatrix5Out);
            mSpeakerMatrix5Out.setVisible(true);
            break;
        }


        // The sub outputs are added after the main outputs, at fixed rows whatever the output
        // type. Output 6 always takes row 5, with its delay at y 196, mute at 204 and label at
        // 203. Stereo also adds output 7 on row 6, with its delay at 234, mute at 242 and label at
        // 241. Index is both the row and the array slot.
        switch (InputType )
        {
        case MONO_SUB:
        case EXT_SUB:
            Index = 5;
            mSpeakerMatrixFXOut6.setLocation(FXOutLabelX,LabelYStartOffset+(Index) * ControlYStep);
            mSpeakerMatrixFXOut6.setVisible(true);
            mFXUnitBackground.add(mSpeakerMatrixFXOut6);

            mDelay_FXControls[Index].setBounds(DelayX,DelayYStartOffset+((Index)*ControlYStep) ,DelayWidth,DelayHeight);
            mDelay_FXControls[Index].setVisible(true);
            mFXUnitBackground.add(mDelay_FXControls[Index]);

            mMute_FXControls[Index].setBounds(MuteX,MuteYStartOffset+((Index)*ControlYStep) ,MuteWidth,MuteHeight);
            mMute_FXControls[Index].setVisible(true);
            mFXUnitBackground.add(mMute_FXControls[Index]);

            mOutputMeters[Index].setBounds(MeterX,DelayYStartOffset+((Index)*ControlYStep) ,METER_WIDTH,METER_HEIGHT);
            mOutputMeters[Index].SetVisible(true);
            mOutputMeters[Index].setVisible(true);
            mFXUnitBackground.add(mOutputMeters[Index]);

            break;
        case STEREO_SUB:
            Index = 6;
            mSpeakerMatrixFXOut7.setLocation(FXOutLabelX,LabelYStartOffset+(Index) * ControlYStep);
            mSpeakerMatrixFXOut7.setVisible(true);
            mFXUnitBackground.add(mSpeakerMatrixFXOut7);
            mDelay_FXControls[Index].setBounds(DelayX,DelayYStartOffset+((Index)*ControlYStep) ,DelayWidth,DelayHeight);
            mDelay_FXControls[Index].setVisible(true);
            mFXUnitBackground.add(mDelay_FXControls[Index]);
            mMute_FXControls[Index].setBounds(MuteX,MuteYStartOffset+((Index)*ControlYStep) ,MuteWidth,MuteHeight);
            mMute_FXControls[Index].setVisible(true);
            mFXUnitBackground.add(mMute_FXControls[Index]);
            mOutputMeters[Index].setBounds(MeterX,DelayYStartOffset+((Index)*ControlYStep) ,METER_WIDTH,METER_HEIGHT);
            mOutputMeters[Index].SetVisible(true);
            mOutputMeters[Index].setVisible(true);
            mFXUnitBackground.add(mOutputMeters[Index]);
            // Index is set back to 5 so that the stereo case also places output 6, not only output
            // 7.
            Index = 5;
            mSpeakerMatrixFXOut6.setLocation(FXOutLabelX,LabelYStartOffset+(Index) * ControlYStep);
            mSpeakerMatrixFXOut6.setVisible(true);
            mFXUnitBackground.add(mSpeakerMatrixFXOut6);
            mDelay_FXControls[Index].setBounds(DelayX,DelayYStartOffset+((Index)*ControlYStep) ,DelayWidth,DelayHeight);
            mDelay_FXControls[Index].setVisible(true);
            mFXUnitBackground.add(mDelay_FXControls[Index]);
            mMute_FXControls[Index].setBounds(MuteX,MuteYStartOffset+((Index)*ControlYStep) ,MuteWidth,MuteHeight);
            mMute_FXControls[Index].setVisible(true);
            mFXUnitBackground.add(mMute_FXControls[Index]);
            mOutputMeters[Index].setBounds(MeterX,DelayYStartOffset+((Index)*ControlYStep) ,METER_WIDTH,METER_HEIGHT);
            mOutputMeters[Index].SetVisible(true);
            mOutputMeters[Index].setVisible(true);
            mFXUnitBackground.add(mOutputMeters[Index]);
            break;
        }

        // Both sub crossover graphic pairs are positioned on every update, "on" at (333, 200) and
        // "off" at (255, 208). Which of them is visible was decided earlier in this method.
        mSpeakerMatrixSubLRXOverOn.setLocation(333, 200);
        mFXUnitBackground.add(mSpeakerMatrixSubLRXOverOn);
        mSpeakerMatrixSubLRXOverOff.setLocation(255,208);
        mFXUnitBackground.add(mSpeakerMatrixSubLRXOverOff);
        mSpeakerMatrixSubXOverOn.setLocation(333, 200);
        mFXUnitBackground.add(mSpeakerMatrixSubXOverOn);
        mSpeakerMatrixSubXOverOff.setLocation(255,208);
        mFXUnitBackground.add(mSpeakerMatrixSubXOverOff);
    }
    /**
     * Returns the live control held by this unit, not a copy; it is null after Destruct.
     */
    public cFXParamTextFieldDeltaTFTControl GetLR_HPF_FXControl()
    {
        return mLR_HPF_FXControl;
    }

    public cFXParamTextFieldDeltaTFTControl GetSub_HPF_FXControl()
    {
        return mSub_HPF_FXControl;
    }

    public cFXParamTextFieldDeltaTFTControl GetSub_LPF_FXControl()
    {
        return mSub_LPF_FXControl;
    }

    /**
     * Returns the unit's own array, so callers share it. After Destruct its entries are null.
     */
    public cFXParamTextFieldDeltaTFTControl[] GetDelay_FXControls()
    {
        return mDelay_FXControls;
    }

    /**
     * Fires on changes to parameters 0, 1 and 19. Because UpdateFrontPanelState rereads all three
     * values each time, it does not matter which of them changed.
     */
    private class cValueChangeListener implements ChangeListener {
        public void stateChanged(ChangeEvent e) {
            UpdateFrontPanelState();
        }

    }
}

//endclass cSpeakerMatrixFXControlUnit
//end file cSpeakerMatrixFXControlUnit.java
