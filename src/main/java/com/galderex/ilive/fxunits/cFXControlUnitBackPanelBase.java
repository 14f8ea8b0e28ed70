/*
 * Builds the back-panel view of one FX unit, where the user patches the unit's inputs and sees
 * where its outputs go. There are three patching modes: an insert on a channel strip, a
 * mix-to-return feed, or one source per input on the tabbed expanded-I/O view. The constructor
 * creates every control, lets the subclass skin them, lays out the group the current I/O mode
 * needs, registers listeners and calls UpdateControls. UpdateControls loads the unit's four
 * sources (mixer indices mUnit*4 to mUnit*4+3) and eight target lists (mUnit*8 to mUnit*8+7) into
 * the controls. Each edit then runs CheckDirtyStatus, which enables Apply and Cancel only when the
 * controls differ from what was loaded; Apply writes to the channel mapper. While controls are set
 * from code, the shared mSkipCheckingDirtyStatus flag mutes dirty checks: a caller raises it only
 * if it was clear and lowers it only if it raised it.
 */
package com.galderex.ilive.fxunits;

import com.galderex.common.cUtilityMethods;
import com.galderex.fxprogramtypes.cIFXDSPProgTypeDefines;
import com.galderex.fxprogramtypes.cProgramType;
import com.galderex.gui.cFontManager;
import com.galderex.gui.cJButton;
import com.galderex.gui.cJComboBox;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJPanelImageBackground;
import com.galderex.gui.cJPanelImageBorder;
import com.galderex.gui.cJTabbedPane;
import com.galderex.gui.cJToggleButton;
import com.galderex.gui.cOnOffSwitch;
import com.galderex.ilive.cAudioSource;
import com.galderex.ilive.cAudioSourceDescriptionBuilder;
import com.galderex.ilive.cAudioTarget;
import com.galderex.ilive.cChannelMapperDiscovery;
import com.galderex.ilive.cJChannelStripTypeRangeTextField;
import com.galderex.ilive.cJMonoChannelStripTypeRangeTextField;
import com.galderex.ilive.cMixConfigurationSettings;
import com.galderex.ilive.cStageBoxDiscoveryObject;
import com.galderex.ilive.cWindowBase;
import com.galderex.ilive.iLiveManager;
import com.galderex.ilive.popupmessage.cMessagePanel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.Vector;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import com.galderex.gui.cJColouredPanel;
import com.galderex.gui.cJScrollPane;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import javax.swing.BorderFactory;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.Box;
import javax.swing.BoxLayout;
import com.galderex.gui.cGUICompileTimeConst;
import com.galderex.ilive.ciLiveUtilityMethods;
import java.awt.Component;
import javax.swing.SwingUtilities;
import com.galderex.gui.iPopupMessage;
import com.galderex.gui.cJTextFieldBase;

/**
 * Abstract base: a subclass must supply SetControlSkins and may override
 * CreateFxUnitBackPanelBackground and AssignFxUnitBackPanelImage. The background hook has to set
 * mFXUnitBackground, because every layout method adds its controls to that panel.
 */
@SuppressWarnings("serial")
public abstract class cFXControlUnitBackPanelBase extends cWindowBase
{
  /**
   * Registered for both FX source and FX target changes on the channel mapper. The event carries
   * one flag per FX unit, and this panel reloads only when the flag at its own unit index is set.
   * Changes to other units are ignored.
   */
  private class cFXUnitIOChangeListener implements ChangeListener
  {
    @Override
    public void stateChanged(ChangeEvent e)
    {
      // Listeners stay registered until Destruct removes them, so an event arriving after
      // destruction must not touch controls that have already been destroyed.
      if(HaveWeBeenDestroyedYet() == true)
        return;

      // Assumes the channel mapper always delivers its own event subclass; the array is indexed by
      // the zero-based unit number.
      if(((cChannelMapperDiscovery.cFXUnitIOChangeEvent)e).mFXUnitIOChanged[mUnit] == true)
        UpdateControls();
    }
  }

  /**
   * Fires when the mixer's mix configuration changes. The short-send entry of the system combo
   * depends on the mono and stereo FX mix counts, so the combo must be rebuilt.
   */
  private class cMixConfigurationChangeListener implements ChangeListener
  {
    @Override
    public void stateChanged(ChangeEvent e)
    {
      if(HaveWeBeenDestroyedYet() == true)
        return;

      // Rebuilds the dynamic combo entries and then reloads every control from the mapper.
      MixConfigurationChanged();
    }
  }

  /**
   * An FX I/O mode change (from any unit) can turn a Rack FX source valid or unavailable, so only
   * the dirty check is rerun; the stored sources are not reloaded.
   */
  private class cFXIOModeChangeListener implements ChangeListener
  {
    @Override
    public void stateChanged(ChangeEvent e)
    {
      if(HaveWeBeenDestroyedYet() == true)
        return;

      // CheckDirtyStatus returns at once while the skip flag is raised, so a change that arrives
      // during a programmatic update is picked up by that update's own final check.
      CheckDirtyStatus();
    }
  }

  /**
   * Shared by the slave-unit and expander-unit status listeners; either change triggers a full
   * reload.
   */
  private class cSlaveExpanderChangeListener implements ChangeListener
  {
    @Override
    public void stateChanged(ChangeEvent e)
    {
      if(HaveWeBeenDestroyedYet() == true)
        return;

      // UpdateControls repeats the destroyed check itself, so the earlier guard only saves the
      // call.
      UpdateControls();
    }
  }

  /**
   * Registered for input channel names and for the mix channel types; a rename has to reach the
   * channel name labels and the source descriptions.
   */
  private class cChanelNameChangeListener implements ChangeListener
  {
    @Override
    public void stateChanged(ChangeEvent e)
    {
      if(HaveWeBeenDestroyedYet() == true)
        return;

      // A full reload rebuilds the input panel descriptions and the output target labels as well
      // as the name labels.
      UpdateControls();
    }
  }

  /**
   * UIManager key for an optional border applied to every channel number and FX I/O text field;
   * the creation code repeats the same string literal.
   */
  private static final String BORDER_KEY    = "cFXControlUnitBackPanelBase:BORDER";

  /**
   * Evaluated once when the class loads. If the look-and-feel defines no border under the key, the
   * fields keep the border their own classes give them.
   */
  private static final boolean BORDER_SET = UIManager.getBorder(BORDER_KEY) != null;

  /**
   * Rigid size for the channel number and name labels, so the BoxLayout columns keep a fixed width
   * whatever the text is.
   */
  private static final Dimension LABEL_SIZE     = new Dimension(160, 22);
  private static final Dimension TEXTFIELD_SIZE = new Dimension(76, 45);

  /**
   * Volatile because SetiFXUnitType may replace it from any thread. Its mFXIOMode decides between
   * the expanded-I/O tabs and the common insert/system layout, and which inputs and outputs are in
   * range.
   */
  protected volatile cProgramType.eFXUnitType mCurrentFXUnitType;

  /**
   * Zero-based unit index. Mixer indices scale it by 4 for inputs and by 8 for outputs, and
   * display text uses mUnit + 1 (unit 2 shows as "FX 03").
   */
  private final int mUnit;

  /**
   * Holds a single name: the stage box host name followed by "FX Manager" and the two-digit unit
   * number, built in the constructor.
   */
  private Vector<String> mTargetFXUnitNames;

  /**
   * Program type and program name are only stored by their setters. Of the three values, only the
   * engine name reaches a label.
   */
  private cIFXDSPProgTypeDefines.eIFXDSPProgType mCurrentIFXDSPProgType;

  private String mCurrentProgramName;

  private String mCurrentFXEngineName;

    /**
        The four input sources of an FX unit.
     */
  private enum eFXInputSource
  {
    FX_INPUT_1
  , FX_INPUT_2
  , FX_INPUT_3
  , FX_INPUT_4
  }
  /**
   * Input currently edited on the expanded-I/O input tab. Its ordinal 0 to 3 selects
   * mAudioSourceOne to Four, and its parity marks the left (even) or right (odd) member of an
   * input pair.
   */
  private eFXInputSource mCurruntFXInputSource = eFXInputSource.FX_INPUT_1;

  private JPanel mTopLayerPanel;

    /* Background Images. */
  protected cJPanelImageBackground mFXUnitBackground;
  
    /*
        FONT MANAGERS
     */
  protected cFontManager mFontManager;
  
  /**
   * Supplies the mix configuration counts and the input stereo-pair data that the dirty checks and
   * commit code rely on.
   */
  private cStageBoxDiscoveryObject mStageBoxDiscoveryObject;
  
  /**
   * Turns an audio source into the text shown on each input panel of the expanded tab.
   */
  private cAudioSourceDescriptionBuilder mAudioSourceDescriptionBuilder;
  
  private volatile boolean mSkipCheckingDirtyStatus;
  
  /**
   * Snapshot of the unit's four FX inputs taken by UpdateControls. The dirty checks compare the
   * controls against these, so they must be loaded before any check runs; the constructor's final
   * UpdateControls does that.
   */
  private cAudioSource mAudioSourceOne;
  private cAudioSource mAudioSourceTwo;
  private cAudioSource mAudioSourceThree;
  private cAudioSource mAudioSourceFour;
  
  /**
   * Targets of the unit's eight outputs, loaded with the sources. CheckForInserts scans every list
   * for insert returns, and the labels describe them.
   */
  private ArrayList<cAudioTarget> mAudioTargetsOne;
  private ArrayList<cAudioTarget> mAudioTargetsTwo;
  private ArrayList<cAudioTarget> mAudioTargetsThree;
  private ArrayList<cAudioTarget> mAudioTargetsFour;
  private ArrayList<cAudioTarget> mAudioTargetsFive;
  private ArrayList<cAudioTarget> mAudioTargetsSix;
  private ArrayList<cAudioTarget> mAudioTargetsSeven;
  private ArrayList<cAudioTarget> mAudioTargetsEight;
  
  /**
   * Values of the patching type combo, in this order. toString gives the combo text, and
   * ApplyButtonPressed and CheckDirtyStatus switch on the selected constant.
   */
  protected enum eFXPatchingType
  {
      NOT_ASSIGNED("Not Assigned")
    , INSERT("Insert")
    , SYSTEM("Mix->Return")
  ;
    
    /**
     * Label shown for the constant in the combo.
     */
    private String mLabel;
    
    eFXPatchingType(String Label)
    {
      mLabel = Label;
    }
    
    @Override
    public String toString()
    {
      return mLabel;
    }
  }
    /* Patching Tab. */
  protected cJComboBox mFXPatchingTypeCombo;
  
  /**
   * Shows the current engine name; SetiFXEngineName updates it.
   */
  protected cJLabel mFXEngineNameLabel;

  /**
   * Apply and Cancel for the insert and system layouts. CheckDirtyInsert, CheckDirtySystem and the
   * not-assigned branch of CheckDirtyStatus enable them.
   */
  private cJButton mApplyButton;
  private cJButton mCancelButton;
  /**
   * Red cross beside Apply; the dirty checks show it when the selected channel or FX output cannot
   * be used.
   */
  private JLabel mCrossLabel;
  
  /**
   * Added by LayoutInsertFXControls but kept hidden there, so only the combo appears.
   */
  protected cJLabel mInsertFXChannelTypeLabel;
  
  /**
   * Pairs a combo entry with a channel strip type and display text. The strip type drives the
   * channel number fields and name lookups, and GetType lets
   * SelectComboSelectedIndexByAudioSourceType find the entry for a loaded source.
   */
  private abstract static class cAudioBaseEnumTypeComboWrapper
  {
    public cMixConfigurationSettings.eChannelStripType mChannelStripType;
    public String mAlias;

    public cAudioBaseEnumTypeComboWrapper(cMixConfigurationSettings.eChannelStripType ChannelStripType)
    {
      mChannelStripType = ChannelStripType;
      // Without an alias the entry shows the strip type's own text.
      mAlias = mChannelStripType.toString();
    }

    public cAudioBaseEnumTypeComboWrapper(cMixConfigurationSettings.eChannelStripType ChannelStripType, String Alias)
    {
      mChannelStripType = ChannelStripType;
      mAlias = Alias;
    }

    /**
     * Returns the value that SelectComboSelectedIndexByAudioSourceType compares by identity
     * against a source type.
     */
    public abstract Object GetType();

    @Override
    public String toString()
    {
      return mAlias;
    }
  }

  /**
   * Adds the audio source type to the wrapper; the commit code builds new cAudioSource objects
   * from mSourceType and the chosen channel number.
   */
  private static class cSourceTypeComboWrapper extends cAudioBaseEnumTypeComboWrapper
  {
    public cAudioSource.eSourceType mSourceType;

    public cSourceTypeComboWrapper(cAudioSource.eSourceType Type, cMixConfigurationSettings.eChannelStripType ChannelStripType)
    {
      super(ChannelStripType);
      mSourceType = Type;
    }

    public cSourceTypeComboWrapper(cAudioSource.eSourceType Type, cMixConfigurationSettings.eChannelStripType ChannelStripType, String Alias)
    {
      super(ChannelStripType, Alias);
      mSourceType = Type;
    }

    @Override
    public Object GetType()
    {
      return mSourceType;
    }
  }

    /* Insert FX Panel. */
  private cJComboBox mInsertFXChannelTypeCombo;
  
  /**
   * Heading above the insert channel number field.
   */
  protected cJLabel mInsertFXChannelNumberLabel;
  
  /**
   * Linked insert field: one channel feeds both FX inputs, or a stereo input or stereo mix feeds
   * both sides. It is hidden while Dual Mono is selected.
   */
  private cJChannelStripTypeRangeTextField mInsertFXLinkedChannelNumberTextField;
  /**
   * Left channel of a dual-mono insert; the mono field class is used so that it offers mono
   * channels.
   */
  private cJMonoChannelStripTypeRangeTextField mInsertFXDualMonoLeftChannelNumberTextField;
  
  protected cJLabel mInsertFXLinkedChannelNameLabel;

  protected cJLabel mInsertFXDualMonoLeftChannelNameLabel;
  
  private JPanel mInsertFXChannelNumberPanel;
  
  /**
   * Toggles between one linked channel field and separate left and right fields. Its item listener
   * carries the channel number across when it changes.
   */
  private cJToggleButton mInsertFXDualMonoButton;
  
  /**
   * Right channel of a dual-mono insert, kept in its own panel below the linked column.
   */
  private cJMonoChannelStripTypeRangeTextField mInsertFXDualMonoRightChannelNumberTextField;
  
  protected cJLabel mInsertFXDualMonoRightChannelNameLabel;
  
  /**
   * Holds the right field and its name label; shown and hidden as one unit by the dual-mono
   * listeners.
   */
  private JPanel mInsertFXDualMonoRightChannelNumberPanel;

    /* System FX Panel */
  protected cJLabel mSystemFXInputChannelTypeLabel;

  /**
   * Source type for the mix-to-return patching; its first entry comes from
   * InitialiseDynamicComboWrappers.
   */
  private cJComboBox mSystemFXInputChannelTypeCombo;

  protected cJLabel mSystemFXInputChannelNumberLabel;

  /**
   * Channel number for every system source except Rack FX and the FX short send.
   */
  private cJChannelStripTypeRangeTextField mSystemFXInputChannelNumberTextField;

  protected cJLabel mSystemFXInputChannelNameLabel;

  private JPanel mSystemFXInputChannelNumberPanel;

  protected cJLabel mSystemFXInputFXIOLabel;

  /**
   * Picks another unit's output index when the system source is Rack FX. CheckDirtySystem splits
   * that index into unit and output.
   */
  private cJFXUnitExpandedIOTextField mSystemFXUnitInputTextField;

  protected cJLabel mSystemFXInputFXIOUnavailableLabel;

  /**
   * Column holding the FX output label, field and availability label; it sits at the same bounds
   * as the channel number column.
   */
  private JPanel mSystemFXInputFXIOPanel;

    /* Output Tab. */
  private cOnOffSwitch mDisplayOutputsButton;

  /**
   * Rows of output prefixes and target descriptions for the View Outputs popup, rebuilt by
   * LayoutOutputView.
   */
  private JPanel mOutputsListPanel;

  /**
   * Popup frame inside mTopLayerPanel that holds the scrolling outputs list.
   */
  private cJPanelImageBorder mViewOutputsPanel;
  
  /**
   * Frame around the Unassign outputs button.
   */
  private cJPanelImageBorder mUnassignOutputsPanel;

  /**
   * Opens the unassign-outputs confirmation; ActOnMessageReturn performs the unassign.
   */
  private cJButton mUnasssignOutputsButton;

    //misc
  private cMessagePanel mUnassignOutputsMessage;
  
  /**
   * Shown by CheckDirtySystem when source 1 matches the selection but source 2 does not fit with
   * it, so the user is asked to Apply again.
   */
  private JPanel mInvalidConfigurationPanel;
  /**
   * Input and output tabs that replace the common layout for expanded-I/O units.
   */
  private cJTabbedPane mExpandedIOTabbedPane;

    /* The input tab panel */
  private JPanel mInputTab;

  /**
   * One clickable panel for each FX input. Clicking one makes it the input being configured, and
   * UpdateControls refreshes their source text.
   */
  private cFXInputPanel mFXInputOnePanel;
  private cFXInputPanel mFXInputTwoPanel;
  private cFXInputPanel mFXInputThreePanel;
  private cFXInputPanel mFXInputFourPanel;

    // First line of the inserts detected warning
  private cJLabel mInsertsError1;

    /**
     * Warning shown when inserts are detected
     */
  private JPanel mInsertsDetectedWarning;

    // First line of the FX send detected warning
  private cJLabel mFXShortSendError1;

    /**
     * Warning shown when an FX send is detected
     */
  private JPanel mFXShortSendDetectedWarning;

    // Fully Unassign Button
  private cJButton mFullyUnasssignButton;

    /**
     * Title of mono only / mono stereo input source type combo
     */
  private cJLabel mFXInputSourceSelectComboLabel;

    // Select type of input to FX Unit Source
  private cJComboBox mSetMonoStereoFXInputSourceTypeCombo;

            // Select type of input to FX Unit Source
  private cJComboBox mSetMonoOnlyFXInputSourceTypeCombo;

    /**
     * Warning label shown below the apply/cancel buttons
     */
  private cJLabel mFXInputStereoWarning;

    /* Apply/Cancel buttons */
  private cJButton mMultiFXInputApplyButton;

  /**
   * Shares cCancelButtonPressedActionListener with the common Cancel, so both reload everything
   * from the mapper.
   */
  private cJButton mMultiFXInputCancelButton;

    /**
            Red cross shown beside the apply/cancel buttons.
    */
  private JLabel mMultiFXInputCrossLabel;

  /**
   * Heading above the multi-input channel number fields.
   */
  private cJLabel mMultiFXInputChannelNumberLabel;

    // text field that shows the input channel number
  private cJChannelStripTypeRangeTextField mMultiFXInputChannelNumberTextField;

    // Mono only version of mMultiFXInputChannelNumberTextField
  private cJMonoChannelStripTypeRangeTextField mMultiFXMonoInputChannelNumberTextField;

    // Channel name label
  private cJLabel mMultiFXInputChannelNameLabel;

  /**
   * Column stacking the channel number label, the stereo field, the mono field and the name label;
   * one of the two fields is hidden at any time.
   */
  private JPanel mMultiFXInputChannelNumberPanel;

  /**
   * Heading above the multi-input FX output field.
   */
  private cJLabel mMultiFXInputRackFXLabel;

    /**
            Text field showing the FX unit outputs.
     */
  private cJFXUnitExpandedIOTextField mMultiFXUnitInputTextField;

  /**
   * Set by CheckDirtyFXInputSource to blank, "Unavailable" or "Feedback!".
   */
  private cJLabel mMultiFXInputFXIOUnavailableLabel;

  /**
   * Column for Rack FX sources, placed over the channel number column;
   * ShowMultiFXInputNumberControls shows at most one of them.
   */
  private JPanel mMultiFXInputRackFXPanel;

    /**
     * The output tab panel
     */
  private JPanel mOutputTab;

        // Actual output Target Prepends
  private cJLabel[] mOutputTargetPrependLabels;

  /**
   * Target text of each output, filled by ciLiveUtilityMethods.AddFXTargetsToLabel on every
   * reload.
   */
  private cJLabel mOutputOneTargetDescription;
  private cJLabel mOutputTwoTargetDescription;
  private cJLabel mOutputThreeTargetDescription;
  private cJLabel mOutputFourTargetDescription;
  private cJLabel mOutputFiveTargetDescription;
  private cJLabel mOutputSixTargetDescription;
  private cJLabel mOutputSevenTargetDescription;
  private cJLabel mOutputEightTargetDescription;

    /**
        Confirmation shown before fully unassigning the FX unit
    */
  private cMessagePanel mFullyUnassignMessage;
  
    /* Listeners. */
  private cFXUnitIOChangeListener          mFXUnitIOChangeListener;
  /**
   * Held in fields so that RemoveEventListeners can detach the same instances it attached.
   */
  private cMixConfigurationChangeListener  mMixConfigurationChangeListener;
  private cFXIOModeChangeListener          mFXIOModeChangeListener;
  private cChannelNumberTextfieldListener  mChannelNumberTextfieldListener;
  private cChannelTypeComboBoxListener     mChannelTypeComboBoxListener;
  private cSlaveExpanderChangeListener     mSlaveExpanderChangeListener;
  private cChanelNameChangeListener        mChanelNameChangeListener;

  /**
   * Fixed order of insert channel types. Its strip types match cJChannelStripTypeRangeTextField
   * types when the combo selection changes.
   */
  private cSourceTypeComboWrapper[] mInsertAudioSourceComboValues;
    /* Wrappers for Source Types to allow Naming change. */
  private cSourceTypeComboWrapper[] mSystemInputChannelAudioSourceComboValues;
  /**
   * Expanded-I/O source entries for inputs that accept stereo sources; the first entry is "Not
   * Assigned" (muted).
   */
  private cSourceTypeComboWrapper[] mMonoStereoMultiFXInputChannelAudioTargetComboValues;
  private cSourceTypeComboWrapper[] mMonoOnlyMultiFXInputChannelAudioTargetComboValues;

  /**
   * Construction order matters. Combo wrappers must exist before the combos that list them, and
   * mTopLayerPanel before CreateSystemFXControls adds the popup to it. The background hook must
   * set mFXUnitBackground before ReLayoutControls adds controls to it. Listeners are attached only
   * after every control exists.
   */
  public cFXControlUnitBackPanelBase(cWindowBase            Parent
                                   , cProgramType.eFXUnitType    FXUnitType
                                   , int                         Unit
                                   , cIFXDSPProgTypeDefines.eIFXDSPProgType CurrentIFXDSPProgType
                                   , String                      CurrentProgramName
                                   , String                      CurrentFXEngineName
  , iLiveManager          LiveManager
    )
  {
    // The panel itself uses GridBagLayout only to place mTopLayerPanel; the background component
    // carries the rest.
    super(Parent, new GridBagLayout(), LiveManager);
    
    // Default background, and the transparent cursor from the shared utility methods.
    setBackground(cFXIdentity.DEFAULT_BACKGROUND_COLOR);
    setCursor(cUtilityMethods.GetTransparentCursor());
    
    // Unit type, unit index and program details come straight from the arguments; the unit type
    // decides the layout chosen below.
    mCurrentFXUnitType = FXUnitType;
    mUnit = Unit;
    
    mCurrentIFXDSPProgType = CurrentIFXDSPProgType;
    mCurrentProgramName = CurrentProgramName;
    mCurrentFXEngineName = CurrentFXEngineName;
    
    // Capacity 1, since exactly one name is added.
    mTargetFXUnitNames = new Vector<String>(1);
    // Unit 0 on a host gives the host name followed by "FX Manager 01".
    mTargetFXUnitNames.add(mLiveManager.GetStageBoxDiscoveryObject().GetHostName() + String.format("FX Manager %02d", mUnit + 1));
    
    // Font manager and discovery object are cached from the live manager so that later calls need
    // not fetch them again.
    mFontManager = mLiveManager.GetFontManager();
    mStageBoxDiscoveryObject = mLiveManager.GetStageBoxDiscoveryObject();
    
    // Builds the descriptions shown on the input panels.
    mAudioSourceDescriptionBuilder = new cAudioSourceDescriptionBuilder(mLiveManager);

    // The dynamic wrappers read the mix configuration through mStageBoxDiscoveryObject, so they
    // must run after that field is set.
    InitialiseStaticComboWrappers();
    InitialiseDynamicComboWrappers();

    // Creates the patching combo, engine label and Apply/Cancel, which LayoutCommonFXControls
    // places later.
    CreateCommonFXControls();

    // Overlay panel 300 by 272, hidden until the View Outputs switch is turned on.
    mTopLayerPanel = new JPanel(new BorderLayout(0, 0));
    cUtilityMethods.MakeTransparent(mTopLayerPanel);
    cUtilityMethods.SetRigidSize(mTopLayerPanel, 300, 272);
    // Starts hidden because the switch starts off; RemoveAllFXControls also sets the switch off.
    mTopLayerPanel.setVisible(false);
    
    GridBagConstraints GBConst = new GridBagConstraints();
    GBConst.gridx = 0;
    GBConst.gridy = 0;
    GBConst.gridwidth = 1;
    GBConst.gridheight = 1;
    GBConst.fill = GridBagConstraints.NONE;
    GBConst.anchor = GridBagConstraints.FIRST_LINE_START;
    // 100 pixels of left inset place the overlay over the system controls area of the back panel.
    GBConst.insets = new Insets(0, 100, 0, 0);
    GBConst.weightx = 1;
    GBConst.weighty = 1;
    add(mTopLayerPanel, GBConst);

    // Subclass hook; it must create mFXUnitBackground, which every layout method uses.
    CreateFxUnitBackPanelBackground();
    // Builds the output labels, insert controls, system controls and expanded-I/O tabs, in that
    // order.
    CreateControls();
    // Abstract hook called during construction, before any subclass constructor body has run.
    SetControlSkins();
    // Lays out whichever control group the current I/O mode and patching type need.
    ReLayoutControls();

    // Attached after layout, so building the controls fires none of these listeners.
    AddEventListeners();

    // Hides both multi-input number columns until a loaded source chooses one.
    ShowMultiFXInputNumberControls(cAudioSource.eSourceType.SOURCE_MUTED_CHANNEL); // Default to no channel selected.

    // First load of sources and targets; the dirty checks need these loaded values.
    UpdateControls();
  }

  /**
   * Destroys the controls that own resources and nulls each one, removes the listeners, then runs
   * the base destruct. The null checks make a second call do nothing for these fields.
   */
  @Override
  public  void  Destruct()
  {
    if(mFXPatchingTypeCombo != null)
    {
      mFXPatchingTypeCombo.Destruct();
      mFXPatchingTypeCombo = null;
    }
    
    if(mInsertFXChannelTypeCombo != null)
    {
      mInsertFXChannelTypeCombo.Destruct();
      mInsertFXChannelTypeCombo = null;
    }    
    
    if(mInsertFXLinkedChannelNumberTextField != null)
    {
      mInsertFXLinkedChannelNumberTextField.Destruct();
      mInsertFXLinkedChannelNumberTextField = null;
    }
    
    if(mInsertFXDualMonoLeftChannelNumberTextField != null)
    {
      mInsertFXDualMonoLeftChannelNumberTextField.Destruct();
      mInsertFXDualMonoLeftChannelNumberTextField = null;
    }
    
    if(mInsertFXDualMonoRightChannelNumberTextField != null)
    {
      mInsertFXDualMonoRightChannelNumberTextField.Destruct();
      mInsertFXDualMonoRightChannelNumberTextField = null;
    }
    
    if(mSystemFXInputChannelTypeCombo != null)
    {
      mSystemFXInputChannelTypeCombo.Destruct();
      mSystemFXInputChannelTypeCombo = null;
    }
    
    if(mSystemFXInputChannelNumberTextField != null)
    {
      mSystemFXInputChannelNumberTextField.Destruct();
      mSystemFXInputChannelNumberTextField = null;
    }
    
    if(mSystemFXUnitInputTextField != null)
    {
      mSystemFXUnitInputTextField.Destruct();
      mSystemFXUnitInputTextField = null;
    }
    
    if(mDisplayOutputsButton != null)
    {
      mDisplayOutputsButton.Destruct();
      mDisplayOutputsButton = null;
    }
    
    if(mSetMonoStereoFXInputSourceTypeCombo != null)
    {
      mSetMonoStereoFXInputSourceTypeCombo.Destruct();
      mSetMonoStereoFXInputSourceTypeCombo = null;
    }
    
    if(mSetMonoOnlyFXInputSourceTypeCombo != null)
    {
      mSetMonoOnlyFXInputSourceTypeCombo.Destruct();
      mSetMonoOnlyFXInputSourceTypeCombo = null;
    }
    
    if(mMultiFXInputChannelNumberTextField != null)
    {
      mMultiFXInputChannelNumberTextField.Destruct();
      mMultiFXInputChannelNumberTextField = null;
    }
    
    if(mMultiFXMonoInputChannelNumberTextField != null)
    {
      mMultiFXMonoInputChannelNumberTextField.Destruct();
      mMultiFXMonoInputChannelNumberTextField = null;
    }
    
    if(mMultiFXUnitInputTextField != null)
    {
      mMultiFXUnitInputTextField.Destruct();
      mMultiFXUnitInputTextField = null;
    }
    
    // Listeners go before the base destruct, so no mapper or manager event can reach a
    // half-destroyed panel.
    RemoveEventListeners();

    // HaveWeBeenDestroyedYet, checked by every listener, reflects the base-class destroyed state.
    super.Destruct();
  }

	/**
	 * Builds the combo lists that do not depend on the mix configuration: insert channel types and
	 * the two expanded-I/O source lists.
	 */
	private void InitialiseStaticComboWrappers()
	{
		cSourceTypeComboWrapper[] InsertAudioSourceComboValues = new cSourceTypeComboWrapper[] {
				// order them the same as in this enumeration
				new cSourceTypeComboWrapper(cAudioSource.eSourceType.SOURCE_INPUT_INSERT_SENDS,			cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL),
				new cSourceTypeComboWrapper(cAudioSource.eSourceType.SOURCE_MONO_GROUP_INSERT_SENDS,	cMixConfigurationSettings.eChannelStripType.MONO_GROUP_CHANNEL),
				new cSourceTypeComboWrapper(cAudioSource.eSourceType.SOURCE_STEREO_GROUP_INSERT_SENDS,	cMixConfigurationSettings.eChannelStripType.STEREO_GROUP_CHANNEL),
				new cSourceTypeComboWrapper(cAudioSource.eSourceType.SOURCE_MONO_AUX_INSERT_SENDS,		cMixConfigurationSettings.eChannelStripType.MONO_AUX_CHANNEL),
				new cSourceTypeComboWrapper(cAudioSource.eSourceType.SOURCE_STEREO_AUX_INSERT_SENDS,	cMixConfigurationSettings.eChannelStripType.STEREO_AUX_CHANNEL),
				new cSourceTypeComboWrapper(cAudioSource.eSourceType.SOURCE_MAIN_INSERT_SENDS,			cMixConfigurationSettings.eChannelStripType.MAIN_CHANNEL),
				new cSourceTypeComboWrapper(cAudioSource.eSourceType.SOURCE_MONO_MATRIX_INSERT_SENDS,	cMixConfigurationSettings.eChannelStripType.MONO_MATRIX_CHANNEL),
				new cSourceTypeComboWrapper(cAudioSource.eSourceType.SOURCE_STEREO_MATRIX_INSERT_SENDS,	cMixConfigurationSettings.eChannelStripType.STEREO_MATRIX_CHANNEL)
			};
		
		// Insert entries carry the INSERT_SENDS source types; UpdateInsertFXControls selects among
		// them by the loaded source type.
		mInsertAudioSourceComboValues = InsertAudioSourceComboValues;
		
		// order them the same as in this enumeration
		cSourceTypeComboWrapper[] MonoStereoMultiFXInputChannelAudioSourceComboValues = new cSourceTypeComboWrapper[] {
				new cSourceTypeComboWrapper(cAudioSource.eSourceType.SOURCE_MUTED_CHANNEL,				cMixConfigurationSettings.eChannelStripType.UNUSED_CHANNEL, "Not Assigned"),
				new cSourceTypeComboWrapper(cAudioSource.eSourceType.SOURCE_MONO_GROUP_OUTS,			cMixConfigurationSettings.eChannelStripType.MONO_GROUP_CHANNEL),
				new cSourceTypeComboWrapper(cAudioSource.eSourceType.SOURCE_STEREO_GROUP_OUTS,			cMixConfigurationSettings.eChannelStripType.STEREO_GROUP_CHANNEL),
				new cSourceTypeComboWrapper(cAudioSource.eSourceType.SOURCE_MONO_AUX_OUTS,				cMixConfigurationSettings.eChannelStripType.MONO_AUX_CHANNEL),
				new cSourceTypeComboWrapper(cAudioSource.eSourceType.SOURCE_STEREO_AUX_OUTS,			cMixConfigurationSettings.eChannelStripType.STEREO_AUX_CHANNEL),
				new cSourceTypeComboWrapper(cAudioSource.eSourceType.SOURCE_MAIN_OUTS,					cMixConfigurationSettings.eChannelStripType.MAIN_CHANNEL),
				new cSourceTypeComboWrapper(cAudioSource.eSourceType.SOURCE_MONO_MATRIX_OUTS,			cMixConfigurationSettings.eChannelStripType.MONO_MATRIX_CHANNEL),
				new cSourceTypeComboWrapper(cAudioSource.eSourceType.SOURCE_STEREO_MATRIX_OUTS,			cMixConfigurationSettings.eChannelStripType.STEREO_MATRIX_CHANNEL),
				new cSourceTypeComboWrapper(cAudioSource.eSourceType.SOURCE_DIRECT_OUTS,				cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL, "Input - Direct Out"),
				new cSourceTypeComboWrapper(cAudioSource.eSourceType.SOURCE_RACK_OUTPUTS,				cMixConfigurationSettings.eChannelStripType.UNUSED_CHANNEL, "Rack FX")
		};

		// "Not Assigned" maps to SOURCE_MUTED_CHANNEL, which CommitFXInputChange treats as
		// mute-only.
		mMonoStereoMultiFXInputChannelAudioTargetComboValues = MonoStereoMultiFXInputChannelAudioSourceComboValues;
		
		// Mono-only list: the stereo group, aux and matrix outputs are left out. It is used for
		// the third input of a three-input unit.
		cSourceTypeComboWrapper[] MonoOnlyMultiFXInputChannelAudioSourceComboValues = new cSourceTypeComboWrapper[] {
				new cSourceTypeComboWrapper(cAudioSource.eSourceType.SOURCE_MUTED_CHANNEL,				cMixConfigurationSettings.eChannelStripType.UNUSED_CHANNEL, "Not Assigned"),
				new cSourceTypeComboWrapper(cAudioSource.eSourceType.SOURCE_MONO_GROUP_OUTS,			cMixConfigurationSettings.eChannelStripType.MONO_GROUP_CHANNEL),
				new cSourceTypeComboWrapper(cAudioSource.eSourceType.SOURCE_MONO_AUX_OUTS,				cMixConfigurationSettings.eChannelStripType.MONO_AUX_CHANNEL),
				new cSourceTypeComboWrapper(cAudioSource.eSourceType.SOURCE_MAIN_OUTS,					cMixConfigurationSettings.eChannelStripType.MAIN_CHANNEL),
				new cSourceTypeComboWrapper(cAudioSource.eSourceType.SOURCE_MONO_MATRIX_OUTS,			cMixConfigurationSettings.eChannelStripType.MONO_MATRIX_CHANNEL),
				new cSourceTypeComboWrapper(cAudioSource.eSourceType.SOURCE_DIRECT_OUTS,				cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL, "Input - Direct Out"),
				new cSourceTypeComboWrapper(cAudioSource.eSourceType.SOURCE_RACK_OUTPUTS,				cMixConfigurationSettings.eChannelStripType.UNUSED_CHANNEL, "Rack FX")
		};
		
		// GetApplicableMultiFXInputCombo chooses between the two lists.
		mMonoOnlyMultiFXInputChannelAudioTargetComboValues = MonoOnlyMultiFXInputChannelAudioSourceComboValues;
	}

	/**
	 * Builds the system combo list, whose first entry is this unit's FX short send. Its text and
	 * strip type depend on where mUnit falls among the configured mono and stereo FX mixes.
	 * MixConfigurationChanged calls it again when the counts change.
	 */
	private void InitialiseDynamicComboWrappers()
	{
		// FX Short Send is the first option listed
		String ShortSendString = null;
		// Stays UNUSED_CHANNEL when the unit index is beyond the available FX mixes.
		cMixConfigurationSettings.eChannelStripType ShortSendType = cMixConfigurationSettings.eChannelStripType.UNUSED_CHANNEL;
		
		// This is to handle the eventuality of there being more FX than mono/stereo bus combinations
		if (mUnit < mStageBoxDiscoveryObject.GetMixConfiguration().mMixConfigurationData.mNumberOfFXMonoMixes) // Mono
		{	
			// With 4 mono and 4 stereo FX mixes, units 0 to 3 get a mono bus label (unit 2 reads
			// "Mono" + abbreviation + "3 Bus").
			ShortSendString = "Mono " + cMixConfigurationSettings.eChannelStripType.MONO_FX_CHANNEL.LCDAbreviation + (this.mUnit + 1) + " Bus";
			ShortSendType = cMixConfigurationSettings.eChannelStripType.MONO_FX_CHANNEL;
		}
		else if (mUnit < (mStageBoxDiscoveryObject.GetMixConfiguration().mMixConfigurationData.mNumberOfFXMonoMixes
				+ mStageBoxDiscoveryObject.GetMixConfiguration().mMixConfigurationData.mNumberOfFXStereoMixes))  // Stereo
		{
			// With the same counts, units 4 to 7 take this branch with STEREO_FX_CHANNEL; unit 5
			// reads "Stereo" + abbreviation + "6 Bus".
			ShortSendString = "Stereo " + cMixConfigurationSettings.eChannelStripType.MONO_FX_CHANNEL.LCDAbreviation + (this.mUnit + 1) + " Bus";
			ShortSendType = cMixConfigurationSettings.eChannelStripType.STEREO_FX_CHANNEL;
		}
		else // No Bus Available
		{
			// From unit 8 on, with those counts, there is no bus; CheckDirtySystem then skips the
			// channel range check because the type is not a mix type.
			ShortSendString = "Bus Unavailable";
			ShortSendType = cMixConfigurationSettings.eChannelStripType.UNUSED_CHANNEL;
		}
		
		// Entry 0 is the short send, so SelectComboSelectedIndexByAudioSourceType falls back to it
		// when a loaded type is missing from the list.
		cSourceTypeComboWrapper[] SystemInputChannelAudioSourceComboValues = new cSourceTypeComboWrapper[] {
				// order them the same as in this enumeration
				new cSourceTypeComboWrapper(cAudioSource.eSourceType.SOURCE_FX_SHORT_SEND,				ShortSendType, ShortSendString),
				new cSourceTypeComboWrapper(cAudioSource.eSourceType.SOURCE_MONO_GROUP_OUTS,			cMixConfigurationSettings.eChannelStripType.MONO_GROUP_CHANNEL),
				new cSourceTypeComboWrapper(cAudioSource.eSourceType.SOURCE_STEREO_GROUP_OUTS,			cMixConfigurationSettings.eChannelStripType.STEREO_GROUP_CHANNEL),
				new cSourceTypeComboWrapper(cAudioSource.eSourceType.SOURCE_MONO_AUX_OUTS,				cMixConfigurationSettings.eChannelStripType.MONO_AUX_CHANNEL),
				new cSourceTypeComboWrapper(cAudioSource.eSourceType.SOURCE_STEREO_AUX_OUTS,			cMixConfigurationSettings.eChannelStripType.STEREO_AUX_CHANNEL),
				new cSourceTypeComboWrapper(cAudioSource.eSourceType.SOURCE_MAIN_OUTS,					cMixConfigurationSettings.eChannelStripType.MAIN_CHANNEL),
				new cSourceTypeComboWrapper(cAudioSource.eSourceType.SOURCE_MONO_MATRIX_OUTS,			cMixConfigurationSettings.eChannelStripType.MONO_MATRIX_CHANNEL),
				new cSourceTypeComboWrapper(cAudioSource.eSourceType.SOURCE_STEREO_MATRIX_OUTS,			cMixConfigurationSettings.eChannelStripType.STEREO_MATRIX_CHANNEL),
				new cSourceTypeComboWrapper(cAudioSource.eSourceType.SOURCE_DIRECT_OUTS,				cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL, "Direct Output"),
				new cSourceTypeComboWrapper(cAudioSource.eSourceType.SOURCE_RACK_OUTPUTS,				cMixConfigurationSettings.eChannelStripType.UNUSED_CHANNEL, "Rack FX")
			};
		
			// A new array each call; MixConfigurationChanged copies its entries into the existing
			// combo.
			mSystemInputChannelAudioSourceComboValues = SystemInputChannelAudioSourceComboValues;
	}

	/**
	 * Creates the output labels first so that later layout code can place them, then the insert,
	 * system and expanded-I/O groups.
	 */
	private void CreateControls()
	{
		// Labels only; LayoutOutputTab or LayoutOutputView places them.
		CreateOutputLabels();
		
		CreateInsertFXControls();
		
		CreateSystemFXControls();
		
		// Also lays out the whole input tab, which is fixed and not rebuilt on reload.
		CreateExpandedIOControls();
	}

	/**
	 * These controls appear in both the insert and system layouts.
	 */
	private void CreateCommonFXControls()
	{
		// The ID string includes the two-digit unit number, as every control ID here does.
		mFXPatchingTypeCombo = new cJComboBox(this, eFXPatchingType.values(), mAHNet, String.format("FX %02d Back FX Patching Type Combo", mUnit + 1),
				mFontManager, mTraceManager);
		mFXEngineNameLabel = new cJLabel(mCurrentFXEngineName, cFXIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
		mApplyButton = new cJButton("Apply", cFXImages.GetTickedApply(mTraceManager), mFontManager);
		mCancelButton = new cJButton("Cancel", cFXImages.GetCrossedCancel(mTraceManager), mFontManager);
		mCrossLabel = new JLabel(cFXImages.GetTransparentRedCross(mTraceManager));
		// Hidden until a dirty check finds an out-of-range selection.
		mCrossLabel.setVisible(false);
		mCrossLabel.setOpaque(false);
	}

    /**
     * Builds the insert controls. All three channel fields start on INPUT_CHANNEL, and only the
     * linked field starts visible. Two item listeners keep the field visibility in step with the
     * channel type and the Dual Mono toggle.
     */
    private void CreateInsertFXControls() {
        mInsertFXChannelTypeLabel = new cJLabel("Channel Type", cFXIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE,
                mFontManager);

        mInsertFXChannelTypeCombo = new cJComboBox(this,
                mInsertAudioSourceComboValues,
                mAHNet,
                String.format("FX %02d Back Insert Channel Type Combo",
                        (mUnit + 1)), mFontManager, mTraceManager);

        mInsertFXChannelNumberLabel = new cJLabel("Channel Number", SwingConstants.CENTER,
                cFXIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
        mInsertFXChannelNumberLabel.SetRigidSize(LABEL_SIZE);

        // Range field for the linked insert; the final true argument is passed the same way for
        // every channel field in this class.
        mInsertFXLinkedChannelNumberTextField
                = new cJChannelStripTypeRangeTextField(cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL,
                mLiveManager, mAHNet, String.format("FX %02d Back Insert Linked Chan No. TextField",
                (mUnit + 1)), mFontManager, mTraceManager, true);
        // Applies the optional look-and-feel border only when one is defined.
        if (BORDER_SET) {
            mInsertFXLinkedChannelNumberTextField.setBorder(UIManager.getBorder("cFXControlUnitBackPanelBase:BORDER"));
        }
        mInsertFXLinkedChannelNumberTextField.SetRigidSize(TEXTFIELD_SIZE);

        // Filled by LayoutInsertFXControls each time the insert layout is rebuilt.
        mInsertFXChannelNumberPanel = new JPanel();

        mInsertFXLinkedChannelNameLabel = new cJLabel("Channel Name", SwingConstants.CENTER,
                cFXIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
        mInsertFXLinkedChannelNameLabel.SetRigidSize(LABEL_SIZE);

        mInsertFXDualMonoLeftChannelNumberTextField =
                new cJMonoChannelStripTypeRangeTextField(cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL,
                        mLiveManager, mAHNet,
                        String.format("FX %02d Back Insert Dual Mono Chan No. %s TextField",
                                (mUnit + 1), "Left"), mFontManager, mTraceManager, true
                );
        if (BORDER_SET) {
            mInsertFXDualMonoLeftChannelNumberTextField
                    .setBorder(UIManager.getBorder("cFXControlUnitBackPanelBase:BORDER"));
        }
        mInsertFXDualMonoLeftChannelNumberTextField.SetRigidSize(TEXTFIELD_SIZE);

        mInsertFXDualMonoLeftChannelNameLabel
                = new cJLabel("Channel Name", SwingConstants.CENTER,
                cFXIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
        mInsertFXDualMonoLeftChannelNameLabel.SetRigidSize(LABEL_SIZE);

        mInsertFXDualMonoRightChannelNumberTextField =
                new cJMonoChannelStripTypeRangeTextField(cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL,
                        mLiveManager, mAHNet,
                        String.format("FX %02d Back Insert Dual Mono Chan No. %s TextField",
                                (mUnit + 1), "Right"), mFontManager, mTraceManager, true
                );
        if (BORDER_SET) {
            mInsertFXDualMonoRightChannelNumberTextField
                    .setBorder(UIManager.getBorder("cFXControlUnitBackPanelBase:BORDER"));
        }
        mInsertFXDualMonoRightChannelNumberTextField.SetRigidSize(TEXTFIELD_SIZE);

        mInsertFXDualMonoRightChannelNumberPanel = new JPanel();

        mInsertFXDualMonoRightChannelNameLabel
                = new cJLabel("Channel Name", SwingConstants.CENTER,
                cFXIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
        mInsertFXDualMonoRightChannelNameLabel.SetRigidSize(LABEL_SIZE);

        // Latching toggle with black and light-grey text colours; it starts unselected.
        mInsertFXDualMonoButton = new cJToggleButton("Dual Mono", "Dual Mono", new Color(0, 0, 0), new Color(
                230, 230, 230), cFXImages.GetGreenOn84LatchingSwitch(mTraceManager), mFontManager);

        // Initial visibility matches the unselected toggle: only the linked field and its name are
        // shown.
        mInsertFXDualMonoLeftChannelNumberTextField.setVisible(false);
        mInsertFXDualMonoLeftChannelNameLabel.setVisible(false);
        mInsertFXDualMonoRightChannelNumberPanel.setVisible(false);

        // Added before AddEventListeners, so on a type change this listener runs alongside the
        // shared cChannelTypeComboBoxListener.
        mInsertFXChannelTypeCombo.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent e) {
                // Stereo mix sources have no dual mono option, so the button is deselected, the
                // button and both mono fields are hidden and only the linked field shows. Any other
                // type restores the button and shows either the two mono fields or the linked
                // field, whichever the button's selected state calls for.
                if (((cSourceTypeComboWrapper) mInsertFXChannelTypeCombo.getSelectedItem()).mChannelStripType
                        .IsStereoMixesChannelType()) {
                    // Clearing the selection fires the toggle's own listener, which moves the left
                    // channel back to the linked field.
                    mInsertFXDualMonoButton.setSelected(false);
                    mInsertFXDualMonoButton.setVisible(false);
                    mInsertFXDualMonoLeftChannelNumberTextField.setVisible(false);
                    mInsertFXDualMonoRightChannelNumberPanel.setVisible(false);
                    mInsertFXLinkedChannelNumberTextField.setVisible(true);
                } else {
                    // Restores the toggle for mono-capable types and shows the fields its current
                    // state calls for.
                    mInsertFXDualMonoButton.setVisible(true);
                    mInsertFXDualMonoLeftChannelNumberTextField.setVisible(mInsertFXDualMonoButton.isSelected());
                    mInsertFXDualMonoRightChannelNumberPanel.setVisible(mInsertFXDualMonoButton.isSelected());
                    mInsertFXLinkedChannelNumberTextField.setVisible(!mInsertFXDualMonoButton.isSelected());
                }
            }
        });

        // Carries the channel number across when Dual Mono changes, so a switch keeps the user's
        // channel instead of resetting it.
        mInsertFXDualMonoButton.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent e) {
                // Only SELECTED and DESELECTED are acted on.
                final int STATE_CHANGE = e.getStateChange();

                // On deselect the mono fields hide and the linked field takes the left channel:
                // left 5 and right 9 become linked 5.
                if (STATE_CHANGE == ItemEvent.DESELECTED) {
                    mInsertFXDualMonoLeftChannelNumberTextField.setVisible(false);
                    mInsertFXDualMonoLeftChannelNameLabel.setVisible(false);
                    mInsertFXDualMonoRightChannelNumberPanel.setVisible(false);

                    // Carry the dual mono left channel over to the linked textfield.
                    mInsertFXLinkedChannelNumberTextField
                            .SetChannelIndexByPost(mInsertFXDualMonoLeftChannelNumberTextField.GetChannelIndex());
                    // The linked field and its name label become visible again.
                    mInsertFXLinkedChannelNumberTextField.setVisible(true);

                    mInsertFXLinkedChannelNameLabel.setVisible(true);

                    // Calls CheckDirtyInsert directly rather than CheckDirtyStatus, so it runs
                    // even while the skip flag is raised.
                    CheckDirtyInsert();
                } else if (STATE_CHANGE == ItemEvent.SELECTED) {
                    // On select, the linked channel is copied into both mono fields: linked 5
                    // gives left 5 and right 5. CheckDirtyInsert treats equal sides as not dual
                    // mono until the right side changes.
                    mInsertFXLinkedChannelNumberTextField.setVisible(false);
                    mInsertFXLinkedChannelNameLabel.setVisible(false);

                    // Carry the linked channel over to both dual mono textfields.
                    mInsertFXDualMonoLeftChannelNumberTextField
                            .SetChannelIndexByPost(mInsertFXLinkedChannelNumberTextField.GetChannelIndex());
                    // The right field gets the same channel as the left until the user edits it.
                    mInsertFXDualMonoRightChannelNumberTextField
                            .SetChannelIndexByPost(mInsertFXLinkedChannelNumberTextField.GetChannelIndex());

                    mInsertFXDualMonoLeftChannelNumberTextField.setVisible(true);
                    mInsertFXDualMonoLeftChannelNameLabel.setVisible(true);
                    mInsertFXDualMonoRightChannelNumberPanel.setVisible(true);

                    // Updates Apply, Cancel and the cross for the new dual-mono state.
                    CheckDirtyInsert();
                }
            }
        });
    }

    /**
     * Builds the mix-to-return controls: type combo, channel number column, FX output column, View
     * Outputs switch with its popup, the Unassign outputs button and the invalid-configuration
     * banner.
     */
    private void CreateSystemFXControls() {
        mSystemFXInputChannelTypeLabel = new cJLabel("Patch From",
                cFXIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);

        mSystemFXInputChannelTypeCombo
                = new cJComboBox(this,
                mSystemInputChannelAudioSourceComboValues,
                mAHNet,
                String.format("FX %02d Back System Input Chan Type Combo",
                        (mUnit + 1)), mFontManager, mTraceManager);

        mSystemFXInputChannelNumberLabel
                = new cJLabel("Channel Number", SwingConstants.CENTER,
                cFXIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
        mSystemFXInputChannelNumberLabel.SetRigidSize(LABEL_SIZE);

        // Channel field for system sources; the channel type listener switches its strip type and
        // resets it to index 0.
        mSystemFXInputChannelNumberTextField
                = new cJChannelStripTypeRangeTextField(cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL,
                mLiveManager, mAHNet, String.format("FX %02d Back System Input Chan No. TextField",
                (mUnit + 1)), mFontManager, mTraceManager, true);
        if (BORDER_SET) {
            mSystemFXInputChannelNumberTextField.setBorder(UIManager.getBorder("cFXControlUnitBackPanelBase:BORDER"));
        }
        mSystemFXInputChannelNumberTextField.SetRigidSize(TEXTFIELD_SIZE);

        mSystemFXInputChannelNameLabel
                = new cJLabel("Channel Name", SwingConstants.CENTER,
                cFXIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
        mSystemFXInputChannelNameLabel.SetRigidSize(LABEL_SIZE);

        mSystemFXInputChannelNumberPanel = new JPanel();

        mSystemFXInputFXIOLabel = new cJLabel("FX Unit Outputs",
                SwingConstants.CENTER, cFXIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
        mSystemFXInputFXIOLabel.SetRigidSize(LABEL_SIZE);

        // The field name appears in the control ID after the unit number.
        final String FX_UNIT_TEXTFIELD_NAME = "System FX Input TextField";
        // FX unit output picker; the boolean arguments differ from the multi-input picker's false,
        // false.
        mSystemFXUnitInputTextField = new cJFXUnitExpandedIOTextField(mLiveManager,
                String.format("FX %02d Back %s", (mUnit + 1), FX_UNIT_TEXTFIELD_NAME),
                false, true, mFontManager);
        if (BORDER_SET) {
            mSystemFXUnitInputTextField.setBorder(UIManager.getBorder("cFXControlUnitBackPanelBase:BORDER"));
        }
        mSystemFXUnitInputTextField.SetRigidSize(TEXTFIELD_SIZE);

        mSystemFXInputFXIOUnavailableLabel = new cJLabel("Unavailable",
                SwingConstants.CENTER, cFXIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
        mSystemFXInputFXIOUnavailableLabel.SetRigidSize(LABEL_SIZE);

        mSystemFXInputFXIOPanel = new JPanel();

        // Switch texts are "Hide Outputs" and "View Outputs"; its action listener shows or hides
        // mTopLayerPanel.
        mDisplayOutputsButton = new cOnOffSwitch(mAHNet, String.format("FX %02d Back System FX " +
                "View Outputs", (mUnit + 1)), cFXImages.GetGreenMediumOnLatchingSwitch(
                mTraceManager), "Hide Outputs", "View Outputs", mFontManager, mTraceManager);

        // Build view outputs popup.

        mViewOutputsPanel = new cJPanelImageBorder(new GridBagLayout(), cFXImages.GetFXBorderRepository(
                mTraceManager).mGreenPopupPanelBorder, null, cFXIdentity.DARK_GREY_PANEL_INNER_COLOR,
                new Dimension(300, 272));
        // The popup is the overlay's only child, so showing the overlay shows the popup.
        mTopLayerPanel.add(mViewOutputsPanel);

        // While the popup covers the controls, the two combos beneath are disabled so they cannot
        // be changed unseen.
        mDisplayOutputsButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                switch (mDisplayOutputsButton.GetSwitchState()) {
                    // OFF re-enables both combos and hides the overlay.
                    case OFF:
                        // We are hiding the outputs, so allow menu interactions.
                        mFXPatchingTypeCombo.setEnabled(true);
                        mSystemFXInputChannelTypeCombo.setEnabled(true);
                        mTopLayerPanel.setVisible(false);
                        break;
                    // ON disables them and shows the overlay.
                    case ON:
                        // We are showing the outputs, so disable interactions with the menu.
                        mFXPatchingTypeCombo.setEnabled(false);
                        mSystemFXInputChannelTypeCombo.setEnabled(false);
                        mTopLayerPanel.setVisible(true);
                        break;
                    default:
                        break;
                }
            }
        });

        // LayoutOutputView refills this panel from the shared output labels.
        mOutputsListPanel = new cJColouredPanel(cFXIdentity.DARK_GREY_PANEL_INNER_COLOR, new GridBagLayout());

        // The horizontal scrollbar is always shown so long target text can scroll; there is no
        // vertical scroll, so the eight rows must fit 252 pixels.
        final cJScrollPane SCROLLPANE = new cJScrollPane(mOutputsListPanel, ScrollPaneConstants
                .VERTICAL_SCROLLBAR_NEVER, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);

        SCROLLPANE.setBorder(BorderFactory.createLineBorder(new Color(189, 189, 189), 2));

        // 280 by 252 leaves a 10-pixel margin inside the 300 by 272 popup.
        cUtilityMethods.SetRigidSize(SCROLLPANE, 280, 252);

        mViewOutputsPanel.add(SCROLLPANE);

        // Unassign outputs button and message.

        mUnasssignOutputsButton = new cJButton("Unassign",
                cFXImages.GetLargeSoftwareButton(mTraceManager), mFontManager);

        // Component frame 130 by 45, matching the Fully Unassign frame on the input tab.
        mUnassignOutputsPanel = new cJPanelImageBorder(new GridBagLayout(),
                cFXImages.GetFXBorderRepository(mTraceManager).mComponentPanelBorder, null,
                cFXIdentity.COMPONENT_PANEL_BACKGROUND_COLOR, new Dimension(130, 45));
        final GridBagConstraints GBConst = new GridBagConstraints();
        GBConst.gridx = 0;
        GBConst.gridy = 0;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.insets = new Insets(2, 2, 0, 0);
        GBConst.weightx = 1;
        GBConst.weighty = 1;

        mUnassignOutputsPanel.add(mUnasssignOutputsButton, GBConst);

        // OK/Cancel warning naming this unit; ActOnMessageReturn matches the returned message by
        // identity.
        mUnassignOutputsMessage = new cMessagePanel(this, "Unassign Outputs", "This will unassign all outputs from FX Unit "
                + (mUnit + 1) + "\n \nContinue?", cMessagePanel.eMessageType.OK_CANCEL_MESSAGE, cMessagePanel.eMessageIcon
                .WARNING_ICON, mLiveManager);
        // Reacts on mouse release rather than through an action listener.
        mUnasssignOutputsButton.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseReleased(MouseEvent e) {
                // Shows the confirmation; nothing is unassigned until the message returns.
                DisplayThisMessage(mUnassignOutputsMessage);
            }
        });

        // 340 by 33 banner, placed at the bottom of the system layout and hidden until
        // CheckDirtySystem shows it.
        mInvalidConfigurationPanel = new cJPanelImageBorder(new GridBagLayout(),
                cFXImages.GetFXBorderRepository(mTraceManager).mComponentPanelBorder, null,
                cFXIdentity.COMPONENT_PANEL_BACKGROUND_COLOR, new Dimension(340, 33));
        // Hidden by default; CheckDirtySystem sets its visibility on every system check.
        mInvalidConfigurationPanel.setVisible(false);
        // GB Const is still set up for the above, so reuse.
        GBConst.gridx = 0;
        GBConst.gridy = 0;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.CENTER;
        // Negative top and bottom insets let the label fit the 33-pixel banner height.
        GBConst.insets = new Insets(-3, 0, -3, 0);
        GBConst.weightx = 1;
        GBConst.weighty = 1;

        // The label is anonymous, so the banner text cannot be changed later.
        mInvalidConfigurationPanel.add(new cJLabel("Configuration changed, please press Apply", SwingConstants.CENTER,
                cFXIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager), GBConst);
    }

    /**
     * Expanded-I/O units show two tabs in place of the common controls. Both tabs use absolute
     * positioning, so every child is placed with setBounds or setLocation.
     */
    private void CreateExpandedIOControls() {
        mExpandedIOTabbedPane
                = new cJTabbedPane(cJTabbedPane.eTabbedPaneStyle.MEDIUM_TAB_STYLE, mFontManager);

        // Null layouts: components show only with explicit bounds.
        mInputTab = new cJColouredPanel(cFXIdentity.DARK_GREY_PANEL_INNER_COLOR);
        // LayoutInputTab places the input tab's children absolutely.
        mInputTab.setLayout(null);
        mOutputTab = new cJColouredPanel(cFXIdentity.DARK_GREY_PANEL_INNER_COLOR);
        mOutputTab.setLayout(null);

        // The output tab is refilled by LayoutOutputTab on each reload of an expanded-I/O unit.
        mExpandedIOTabbedPane.addTab("Inputs", mInputTab);
        mExpandedIOTabbedPane.addTab("View Outputs", mOutputTab);
        // The input tab is built once here; later changes only toggle visibility and text.
        LayoutInputTab();
    }

    /*
     **************************************************************
     * LAYOUTING & CUSTOMISATION
     **************************************************************
     */
    /**
     * Initialise the Input Tab
     */
    private void LayoutInputTab()
    {

        // TITLE
        cJLabel
            TitleLabel = new cJLabel("FX Unit Sources", cFXIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager);

        // Title at the tab's top-left corner.
        TitleLabel.setBounds(5, 5, 100, 20);
        mInputTab.add(TitleLabel);

        // -- PATCH FROM INPUTS --

        int XInset = 35; int Width = 25; int Height = 42;

        // Rows start 29 pixels down, and each 42-pixel panel is followed by an 8-pixel gap.
        final int
            TitleGap = 29,
            Gap = 8;

        // Each input panel is 240 by 42.
        final Dimension
            Size = new Dimension(240, Height);

        // One panel per eFXInputSource, so a click maps straight to the input it selects.
        mFXInputOnePanel = new cFXInputPanel(eFXInputSource.FX_INPUT_1, Size);
        mFXInputTwoPanel = new cFXInputPanel(eFXInputSource.FX_INPUT_2, Size);
        mFXInputThreePanel = new cFXInputPanel(eFXInputSource.FX_INPUT_3, Size);
        mFXInputFourPanel = new cFXInputPanel(eFXInputSource.FX_INPUT_4, Size);

        // Rows land at y = 29, 79, 129 and 179, since each step adds 42 + 8 = 50.
        mFXInputOnePanel.setLocation(5, TitleGap);
        mFXInputTwoPanel.setLocation(5, TitleGap + Height + Gap);
        mFXInputThreePanel.setLocation(5, TitleGap + (Height + Gap) * 2);
        // Row 4 at 29 + 50 * 3 = 179 ends at 221, inside the 262-pixel tab area.
        mFXInputFourPanel.setLocation(5, TitleGap + (Height + Gap) * 3);

        mInputTab.add(mFXInputOnePanel);
        mInputTab.add(mFXInputTwoPanel);
        mInputTab.add(mFXInputThreePanel);
        mInputTab.add(mFXInputFourPanel);

        /**** CENTER CONFIGURATION ****/

        XInset += 255;

        {

            /**** SOURCE SELECTOR ****/

            // Window Title
            cJLabel
                    SetSourceLabel
                    = new cJLabel("Configure FX Unit Source", cFXIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager);

            // The configuration column starts at x = 35 + 255 = 290.
            SetSourceLabel.setBounds(
                    XInset, 5, 200, 20);
            mInputTab.add(SetSourceLabel);



            /* ERROR MESSAGES */

            // Inserts detected warning container
            mInsertsDetectedWarning = new JPanel();
            // Both warnings sit at (290, 50), over the combo label; ConfiguringFXInputChanged
            // shows at most one and hides the combos when it does.
            cUtilityMethods.MakeTransparent(mInsertsDetectedWarning);
            cUtilityMethods.SetRigidSize(mInsertsDetectedWarning, 300, 60);
            // Vertical stack: text line, a 10-pixel gap, then the fixed instruction line.
            mInsertsDetectedWarning.setLayout(new BoxLayout(mInsertsDetectedWarning,
                    BoxLayout.Y_AXIS));

            mInsertsError1
                    = new cJLabel("", JLabel.CENTER,
                            cFXIdentity.LABEL_DARK_GREY_PANEL_SMALL_LABEL_STYLE, mFontManager);

            cJLabel
                    InsertsError2
                    = new cJLabel("Press \"Fully Unassign\" to remove all Inserts", JLabel.CENTER,
                            cFXIdentity.LABEL_DARK_GREY_PANEL_SMALL_LABEL_STYLE, mFontManager);

            mInsertsError1.setForeground(Color.ORANGE);
            InsertsError2.setForeground(Color.ORANGE);

            mInsertsDetectedWarning.add(mInsertsError1);
            mInsertsDetectedWarning.add(Box.createRigidArea(new Dimension(10, 10)));
            mInsertsDetectedWarning.add(InsertsError2);
            // Same place as the FX-send warning.
            mInsertsDetectedWarning.setLocation(XInset, 50);
            mInputTab.add(mInsertsDetectedWarning);


            // FX send detected warning container
            mFXShortSendDetectedWarning = new JPanel();
            cUtilityMethods.MakeTransparent(mFXShortSendDetectedWarning);
            cUtilityMethods.SetRigidSize(mFXShortSendDetectedWarning, 300, 60);
            mFXShortSendDetectedWarning.setLayout(new BoxLayout(mFXShortSendDetectedWarning,
                    BoxLayout.Y_AXIS));

            mFXShortSendError1
                    = new cJLabel("", JLabel.CENTER,
                            cFXIdentity.LABEL_DARK_GREY_PANEL_SMALL_LABEL_STYLE, mFontManager);

            cJLabel
                    FXShortSendError2
                    = new cJLabel("Press \"Fully Unassign\" to remove FX Send", JLabel.CENTER,
                            cFXIdentity.LABEL_DARK_GREY_PANEL_SMALL_LABEL_STYLE, mFontManager);

            mFXShortSendError1.setForeground(Color.ORANGE);
            FXShortSendError2.setForeground(Color.ORANGE);

            mFXShortSendDetectedWarning.add(mFXShortSendError1);
            mFXShortSendDetectedWarning.add(Box.createRigidArea(new Dimension(10, 10)));
            mFXShortSendDetectedWarning.add(FXShortSendError2);

            // Overlaps the inserts warning on purpose, since only one can apply at a time.
            mFXShortSendDetectedWarning.setLocation(XInset, 50);
            mInputTab.add(mFXShortSendDetectedWarning);


            /**** BIG PATCHER ****/

            Width = 170;

            // Text switches between "Patch From" and "Patch From Mono Channels" with the combo in
            // use.
            mFXInputSourceSelectComboLabel = new cJLabel
                    ("Patch From", cFXIdentity.LABEL_DARK_GREY_PANEL_SMALL_LABEL_STYLE, mFontManager);
            // 170 wide, the same width as the combos below.
            mFXInputSourceSelectComboLabel.setBounds(
                    XInset, 50, Width, 20);
            mInputTab.add(mFXInputSourceSelectComboLabel);


            // Mono/stereo source selection
            mSetMonoStereoFXInputSourceTypeCombo
                    = new cJComboBox(
                            this, mMonoStereoMultiFXInputChannelAudioTargetComboValues, mAHNet,
                            // String ID
                            String.format("FX %02d Back FX MonSt Input Source Type Combo",
                                    mUnit + 1),
                            mFontManager, mTraceManager);

            // Both combos share bounds (290, 70); ConfiguringFXInputChanged makes exactly one
            // visible.
            mSetMonoStereoFXInputSourceTypeCombo.setBounds(
                    XInset, 70, Width, 31);
            mInputTab.add(mSetMonoStereoFXInputSourceTypeCombo);

            // Mono Only source Selection
            mSetMonoOnlyFXInputSourceTypeCombo
                    = new cJComboBox(
                            this, mMonoOnlyMultiFXInputChannelAudioTargetComboValues, mAHNet,
                            // String ID
                            String.format("FX %02d Back FX MonOly Input Source Type Combo",
                                    mUnit + 1),
                            mFontManager, mTraceManager);

            // Starts hidden, since input 1 never needs the mono-only list.
            mSetMonoOnlyFXInputSourceTypeCombo.setVisible(false);
            mSetMonoOnlyFXInputSourceTypeCombo.setBounds(
                    XInset, 70, Width, 31);
            mInputTab.add(mSetMonoOnlyFXInputSourceTypeCombo);



            /**** FULLY UNASSIGN THE I/O ****/

            mFullyUnassignMessage
                    = new cMessagePanel(
                            this, "Fully Unassign FX Unit " + (mUnit + 1),
                            "This will unassign all inputs to\n"
                            + "and outputs from, FX Unit " + (mUnit + 1) + "\n \nContinue?",
                            cMessagePanel.eMessageType.OK_CANCEL_MESSAGE,
                            cMessagePanel.eMessageIcon.WARNING_ICON,
                            mLiveManager);

            // Opens the fully-unassign confirmation, which removes both inputs and outputs.
            mFullyUnasssignButton
                    = new cJButton("Fully Unassign",
                            cFXImages.GetLargeSoftwareButton(mTraceManager),
                            mFontManager);

            // Unlike the outputs frame, this frame gets the panel inner colour as its third
            // argument.
            cJPanelImageBorder
                    FullyUnassignPanel
                    = new cJPanelImageBorder(new GridBagLayout(),
                            cFXImages.GetFXBorderRepository(mTraceManager).mComponentPanelBorder,
                            cFXIdentity.DARK_GREY_PANEL_INNER_COLOR,
                            cFXIdentity.COMPONENT_PANEL_BACKGROUND_COLOR,
                            new Dimension(130, 45));

            GridBagConstraints
                    GBConst = new GridBagConstraints();

            GBConst.gridx = 0;
            GBConst.gridy = 0;
            GBConst.gridwidth = 1;
            GBConst.gridheight = 1;

            GBConst.fill = GridBagConstraints.NONE;
            GBConst.anchor = GridBagConstraints.CENTER;

            GBConst.insets = new Insets(2, 2, 0, 0);
            GBConst.weightx = 1;
            GBConst.weighty = 1;

            FullyUnassignPanel.add(mFullyUnasssignButton, GBConst);

            // Centres the 130-wide frame under the 170-wide combo: 290 + 85 - 65 = 310.
            FullyUnassignPanel.setLocation(XInset + (Width / 2)
                    - ((130 / 2)), 142);
            mInputTab.add(FullyUnassignPanel);

            // Nothing changes until the message returns with flag 0.
            mFullyUnasssignButton.addMouseListener(new MouseAdapter()
            {

                @Override
                public void mouseReleased(MouseEvent e)
                {
                    // ActOnMessageReturn compares the returned message to this field by identity.
                    DisplayThisMessage(mFullyUnassignMessage);
                }
            });

            // Stereo warning
            mFXInputStereoWarning
                    = new cJLabel(" ", JLabel.CENTER, cFXIdentity.LABEL_DARK_GREY_PANEL_SMALL_LABEL_STYLE, mFontManager);


            /* [Apply (TICK)][Cancel(CROSS)] */

            mMultiFXInputApplyButton
                    = new cJButton("Apply", cFXImages.GetTickedApply(mTraceManager), mFontManager);
            mMultiFXInputCancelButton
                    = new cJButton("Cancel", cFXImages.GetCrossedCancel(mTraceManager), mFontManager);

            // Shown by CheckDirtyFXInputSource when the chosen source cannot be applied.
            mMultiFXInputCrossLabel = new JLabel(cFXImages.GetTransparentRedCross(mTraceManager));

            mMultiFXInputCrossLabel.setVisible(false);
            mMultiFXInputCrossLabel.setOpaque(false);
            // XInset goes from 290 to 325.
            XInset += 35;
            // XInset becomes 325 + 170 - 26 = 469, where the cross is drawn.
            XInset += Width - 26;
            // The 30 by 30 cross sits just left of Apply.
            mMultiFXInputCrossLabel.setBounds(XInset, 150, 30, 30);
            mInputTab.add(mMultiFXInputCrossLabel);

            // XInset 499: the warning line, Apply at x 499 and Cancel at 499 + 130 = 629 all start
            // here.
            XInset += 30;
            // The warning sits under the buttons at y 186 and always holds at least a space.
            mFXInputStereoWarning.setBounds(XInset, 186, 250, 20);
            mInputTab.add(mFXInputStereoWarning);

            // Apply and Cancel are 120 wide with a 10-pixel gap.
            mMultiFXInputApplyButton.setBounds(XInset, 150, 120, 31);
            mInputTab.add(mMultiFXInputApplyButton);

            // Cancel starts at 629.
            mMultiFXInputCancelButton.setBounds(XInset + 120 + 10, 150, 120, 31);
            mInputTab.add(mMultiFXInputCancelButton);


            /**** FX RACK I/O ****/

            // Title of the FX unit outputs
            mMultiFXInputRackFXLabel
                    = new cJLabel("FX Unit Outputs", JLabel.CENTER, cFXIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);

            // The FX unit outputs
            mMultiFXUnitInputTextField
                    = new cJFXUnitExpandedIOTextField(
                            mLiveManager,
                            // ID String
                            String.format("FX %02d Back Multi FX FX Unit Output TextField",
                                    mUnit + 1), false, false, mFontManager);

            // Optional border, as for the other fields.
            if (BORDER_SET)
            mMultiFXUnitInputTextField.setBorder(
                    UIManager.getBorder("cFXControlUnitBackPanelBase:BORDER"));

            mMultiFXUnitInputTextField.SetRigidSize(TEXTFIELD_SIZE);

            // Unavailable label
            mMultiFXInputFXIOUnavailableLabel
                    = new cJLabel("Unavailable", JLabel.CENTER, cFXIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);

            mMultiFXInputFXIOUnavailableLabel.SetRigidSize(LABEL_SIZE);

            // FX Rack Title and input/output
            mMultiFXInputRackFXPanel = new JPanel();
            mMultiFXInputRackFXPanel.setOpaque(false);
            // Centred vertical stack: label, 3-pixel gap, field, strut, availability label.
            mMultiFXInputRackFXPanel.setLayout(new BoxLayout(mMultiFXInputRackFXPanel, BoxLayout.PAGE_AXIS));

            mMultiFXInputRackFXLabel.setAlignmentX(CENTER_ALIGNMENT);
            mMultiFXInputRackFXPanel.add(mMultiFXInputRackFXLabel);
            mMultiFXInputRackFXPanel.add(Box.createRigidArea(new Dimension(0, 3)));
            mMultiFXUnitInputTextField.setAlignmentX(CENTER_ALIGNMENT);
            mMultiFXInputRackFXPanel.add(mMultiFXUnitInputTextField);
            mMultiFXInputRackFXPanel.add(Box.createRigidArea(cFXIdentity.DEFAULT_LABEL_VERTICAL_RIGID_STRUT));
            mMultiFXInputFXIOUnavailableLabel.setAlignmentX(CENTER_ALIGNMENT);
            mMultiFXInputRackFXPanel.add(mMultiFXInputFXIOUnavailableLabel);
            // XInset 541; the rack column and the channel column share this x, so only one may be
            // visible.
            XInset += 42;
            // 160 by 107, the same size as the channel number column placed at y 38.
            mMultiFXInputRackFXPanel.setBounds(XInset, 40, 160, 107);

            mInputTab.add(mMultiFXInputRackFXPanel);

            // Title of Channel Scribble Strip
            mMultiFXInputChannelNumberLabel
                    = new cJLabel("Channel Number", JLabel.CENTER, cFXIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
            mMultiFXInputChannelNumberLabel.SetRigidSize(LABEL_SIZE);

            // Scribble strip for stereo tracks
            mMultiFXInputChannelNumberTextField
                    = new cJChannelStripTypeRangeTextField(
                            cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL,
                            mLiveManager, mAHNet,
                            // ID String
                            String.format("FX %02d Back FX Input Chan No. TextField",
                                    mUnit + 1), mFontManager, mTraceManager, true);

            // Border only when the look-and-feel supplies one.
            if (BORDER_SET)
            mMultiFXInputChannelNumberTextField.setBorder(
                    UIManager.getBorder("cFXControlUnitBackPanelBase:BORDER"));

            mMultiFXInputChannelNumberTextField.SetRigidSize(TEXTFIELD_SIZE);

            // Mono Scribble Strip for mono tracks
            mMultiFXMonoInputChannelNumberTextField
                    = new cJMonoChannelStripTypeRangeTextField(
                            cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL,
                            mLiveManager, mAHNet,
                            // ID String
                            String.format("FX %02d Back FX Mono Input Chan No. TextField",
                                    mUnit + 1), mFontManager, mTraceManager, true);

            if (BORDER_SET)
            mMultiFXMonoInputChannelNumberTextField.setBorder(
                    UIManager.getBorder("cFXControlUnitBackPanelBase:BORDER"));

            mMultiFXMonoInputChannelNumberTextField.SetRigidSize(TEXTFIELD_SIZE);

            mMultiFXInputChannelNameLabel
                    = new cJLabel("Channel Name", JLabel.CENTER, cFXIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
            mMultiFXInputChannelNameLabel.SetRigidSize(LABEL_SIZE);

            // Panel laying out the channel number items vertically
            mMultiFXInputChannelNumberPanel = new JPanel();
            mMultiFXInputChannelNumberPanel.setOpaque(false);
            mMultiFXInputChannelNumberPanel.setLayout(new BoxLayout(mMultiFXInputChannelNumberPanel, BoxLayout.PAGE_AXIS));

            mMultiFXInputChannelNumberLabel.setAlignmentX(CENTER_ALIGNMENT);
            mMultiFXInputChannelNumberPanel.add(mMultiFXInputChannelNumberLabel);
            mMultiFXInputChannelNumberPanel.add(Box.createRigidArea(new Dimension(0, 3)));

            // Both fields are added to the same column; ShowMultiFXInputNumberControls hides the
            // one that does not apply.
            mMultiFXInputChannelNumberTextField.setAlignmentX(CENTER_ALIGNMENT);
            mMultiFXInputChannelNumberPanel.add(mMultiFXInputChannelNumberTextField);

            // The mono field is used only for direct outputs on the third input of a three-input
            // unit.
            mMultiFXMonoInputChannelNumberTextField.setAlignmentX(CENTER_ALIGNMENT);
            mMultiFXInputChannelNumberPanel.add(mMultiFXMonoInputChannelNumberTextField);
            mMultiFXInputChannelNumberPanel.add(Box.createRigidArea(cFXIdentity.DEFAULT_LABEL_VERTICAL_RIGID_STRUT));
            mMultiFXInputChannelNameLabel.setAlignmentX(CENTER_ALIGNMENT);
            mMultiFXInputChannelNumberPanel.add(mMultiFXInputChannelNameLabel);
            // Placed two pixels above the rack column at the same x.
            mMultiFXInputChannelNumberPanel.setBounds(XInset, 38, 160, 107);

            mInputTab.add(mMultiFXInputChannelNumberPanel);
        }
    } // LayoutInputTab

    /*
        Output tab methods
     */


    // Creates the output target labels
    private void CreateOutputLabels()
    {
        // Creates the eight "OP n : " prefixes and eight empty description labels. The same
        // instances are moved between the output tab and the View Outputs list, because adding a
        // Swing component to a container removes it from its old parent.
        final cJLabel.eLabelStyle
            LabelStyle = cFXIdentity.LABEL_DARK_GREY_PANEL_SMALL_LABEL_STYLE;

        // UP TO 8 posible outputs
        mOutputTargetPrependLabels = new cJLabel[8];

        // Prefix i reads "OP " + (i + 1), so index 0 shows "OP 1 : ".
        for (int i = 0; i < 8; ++i)
        {
            mOutputTargetPrependLabels[i]
                    = new cJLabel(("OP " + (i + 1) + " : "), LabelStyle, mFontManager);
        }

        // Empty until UpdateControls fills them with AddFXTargetsToLabel.
        mOutputOneTargetDescription
                = new cJLabel("", LabelStyle, mFontManager);
        mOutputTwoTargetDescription
                = new cJLabel("", LabelStyle, mFontManager);
        mOutputThreeTargetDescription
                = new cJLabel("", LabelStyle, mFontManager);
        mOutputFourTargetDescription
                = new cJLabel("", LabelStyle, mFontManager);
        mOutputFiveTargetDescription
                = new cJLabel("", LabelStyle, mFontManager);
        mOutputSixTargetDescription
                = new cJLabel("", LabelStyle, mFontManager);
        mOutputSevenTargetDescription
                = new cJLabel("", LabelStyle, mFontManager);
        mOutputEightTargetDescription
                = new cJLabel("", LabelStyle, mFontManager);
    }

    // Lays out the output tab
    private void LayoutOutputTab()
    {
        // Clearing first lets the shared labels be moved back from the outputs list without
        // duplicate entries.
        mOutputTab.removeAll();

        // TITLE
        cJLabel
            TitleLabel = new cJLabel(
                    "Output Targets", cFXIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager);

        TitleLabel.setBounds(5, 5, 100, 20);
        mOutputTab.add(TitleLabel);

        // Rows are 20 high on a 25-pixel pitch starting 28 down, so output 8 sits at y 28 + 7 * 25
        // = 203.
        int
            Width = 50,
            Height = 20,
            XInset = 10,
            YTitleinset = 28,
            YLabelBounds = Height + 5;

        // Target Names
        for (int i = 0; i < 8; ++i)
        {
            // Prefix column at x 10, 50 wide.
            mOutputTargetPrependLabels[i].setBounds(
                    XInset, YTitleinset + (i * YLabelBounds), Width, Height);
            mOutputTab.add(mOutputTargetPrependLabels[i]);
        }

        // Target Descriptions
        XInset += Width;
        // Description column from x 60, 750 - 60 = 690 wide.
        Width = 750 - XInset;

        // Row 1 at y 28; each following row adds 25.
        mOutputOneTargetDescription.setBounds(
                XInset, YTitleinset + (0 * YLabelBounds), Width, Height);
        mOutputTab.add(mOutputOneTargetDescription);

        mOutputTwoTargetDescription.setBounds(
                XInset, YTitleinset + (1 * YLabelBounds), Width, Height);
        mOutputTab.add(mOutputTwoTargetDescription);

        mOutputThreeTargetDescription.setBounds(
                XInset, YTitleinset + (2 * YLabelBounds), Width, Height);
        mOutputTab.add(mOutputThreeTargetDescription);

        mOutputFourTargetDescription.setBounds(
                XInset, YTitleinset + (3 * YLabelBounds), Width, Height);
        mOutputTab.add(mOutputFourTargetDescription);

        mOutputFiveTargetDescription.setBounds(
                XInset, YTitleinset + (4 * YLabelBounds), Width, Height);
        mOutputTab.add(mOutputFiveTargetDescription);

        mOutputSixTargetDescription.setBounds(
                XInset, YTitleinset + (5 * YLabelBounds), Width, Height);
        mOutputTab.add(mOutputSixTargetDescription);

        mOutputSevenTargetDescription.setBounds(
                XInset, YTitleinset + (6 * YLabelBounds), Width, Height);
        mOutputTab.add(mOutputSevenTargetDescription);

        mOutputEightTargetDescription.setBounds(
                XInset, YTitleinset + (7 * YLabelBounds), Width, Height);
        mOutputTab.add(mOutputEightTargetDescription);
    } // end LayoutOutputTab

	/**
	 * Rebuilds the popup list as a two-column grid: a title across both columns, prefixes in
	 * column 0 and descriptions in column 1 rows 1 to 8. It takes the shared labels away from the
	 * output tab.
	 */
	private void LayoutOutputView ()
	{
		// Clearing first allows repeated calls from UpdateSystemFXControls.
		mOutputsListPanel.removeAll ();
		cJLabel TitleLabel = new cJLabel ("Output Targets", cFXIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager);

		GridBagConstraints GBConst = new GridBagConstraints ();

		GBConst.gridx = 0;
		GBConst.gridy = 0;
		// The title spans both columns.
		GBConst.gridwidth = 2;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.FIRST_LINE_START;
		GBConst.insets = new Insets (3, 5, 1, 0);
		GBConst.weightx = 0.0;
		GBConst.weighty = 1.0;
		mOutputsListPanel.add (TitleLabel, GBConst);

		// Overwritten inside the loop; each prefix goes to row 1 + i.
		GBConst.gridy = 1;
		// Prefixes 10 pixels in, left-aligned, without horizontal weight.
		for (int i = 0; i < 8; i++)
		{
			GBConst.gridx = 0;
			GBConst.gridy = 1 + i;
			GBConst.gridwidth = 1;
			GBConst.gridheight = 1;
			GBConst.fill = GridBagConstraints.NONE;
			GBConst.anchor = GridBagConstraints.LINE_START;
			GBConst.insets = new Insets (0, 10, 0, 0);
			GBConst.weightx = 0.0;
			GBConst.weighty = 1.0;
			mOutputsListPanel.add (mOutputTargetPrependLabels [i], GBConst);
		}

		// Descriptions take all extra width (weightx 1, horizontal fill), so long target text
		// widens column 1.
		GBConst.gridx = 1;
		GBConst.gridy = 1;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		// Each description row sets the same constraints again, changing only gridy.
		GBConst.fill = GridBagConstraints.HORIZONTAL;
		GBConst.anchor = GridBagConstraints.LINE_START;
		GBConst.insets = new Insets (0, 8, 0, 2);
		GBConst.weightx = 1.0;
		GBConst.weighty = 1.0;
		mOutputsListPanel.add (mOutputOneTargetDescription, GBConst);
		GBConst.gridy = 2;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.HORIZONTAL;
		GBConst.anchor = GridBagConstraints.LINE_START;
		GBConst.insets = new Insets (0, 8, 0, 2);
		GBConst.weightx = 1.0;
		GBConst.weighty = 1.0;
		mOutputsListPanel.add (mOutputTwoTargetDescription, GBConst);
		GBConst.gridy = 3;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.HORIZONTAL;
		GBConst.anchor = GridBagConstraints.LINE_START;
		GBConst.insets = new Insets (0, 8, 0, 2);
		GBConst.weightx = 1.0;
		GBConst.weighty = 1.0;
		mOutputsListPanel.add (mOutputThreeTargetDescription, GBConst);
		GBConst.gridy = 4;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.HORIZONTAL;
		GBConst.anchor = GridBagConstraints.LINE_START;
		GBConst.insets = new Insets (0, 8, 0, 2);
		GBConst.weightx = 1.0;
		GBConst.weighty = 1.0;
		mOutputsListPanel.add (mOutputFourTargetDescription, GBConst);
		GBConst.gridy = 5;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.HORIZONTAL;
		GBConst.anchor = GridBagConstraints.LINE_START;
		GBConst.insets = new Insets (0, 8, 0, 2);
		GBConst.weightx = 1.0;
		GBConst.weighty = 1.0;
		mOutputsListPanel.add (mOutputFiveTargetDescription, GBConst);
		GBConst.gridy = 6;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.HORIZONTAL;
		GBConst.anchor = GridBagConstraints.LINE_START;
		GBConst.insets = new Insets (0, 8, 0, 2);
		GBConst.weightx = 1.0;
		GBConst.weighty = 1.0;
		mOutputsListPanel.add (mOutputSixTargetDescription, GBConst);
		GBConst.gridy = 7;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.HORIZONTAL;
		GBConst.anchor = GridBagConstraints.LINE_START;
		GBConst.insets = new Insets (0, 8, 0, 2);
		GBConst.weightx = 1.0;
		GBConst.weighty = 1.0;
		mOutputsListPanel.add (mOutputSevenTargetDescription, GBConst);
		GBConst.gridy = 8;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.HORIZONTAL;
		GBConst.anchor = GridBagConstraints.LINE_START;
		GBConst.insets = new Insets (0, 8, 0, 2);
		GBConst.weightx = 1.0;
		GBConst.weighty = 1.0;
		mOutputsListPanel.add (mOutputEightTargetDescription, GBConst);
	}

	/**
	 * Shows the input panels and output labels allowed by the current I/O mode.
	 */
	private void SetVisibleLabels ()
	{
		// Panels for inputs outside the mode's range are hidden, so they cannot be clicked.
		mFXInputOnePanel.setVisible (mCurrentFXUnitType.mFXIOMode.IsInputInRange (0));
		mFXInputTwoPanel.setVisible (mCurrentFXUnitType.mFXIOMode.IsInputInRange (1));
		mFXInputThreePanel.setVisible (mCurrentFXUnitType.mFXIOMode.IsInputInRange (2));
		mFXInputFourPanel.setVisible (mCurrentFXUnitType.mFXIOMode.IsInputInRange (3));

		SetVisibleOutputLabels ();
	}

	/**
	 * Expanded-I/O units show only in-range outputs; the other units show all eight outputs.
	 */
	private void SetVisibleOutputLabels ()
	{
		//Only expanded I/O units restrict the output labels to the outputs in range
		boolean ShowAllLabels = !(mCurrentFXUnitType.mFXIOMode.mExpandedIOType);

		for (int i = 0; i < mOutputTargetPrependLabels.length; i++)
		{
			// Prefix and description for the same index must follow the same rule, or rows would
			// lose their prefix.
			mOutputTargetPrependLabels [i].setVisible (ShowAllLabels || mCurrentFXUnitType.mFXIOMode.IsOutputInRange (i));
		}
		// Repeated for each description label, indices 0 to 7.
		mOutputOneTargetDescription.setVisible (ShowAllLabels || mCurrentFXUnitType.mFXIOMode.IsOutputInRange (0));
		mOutputTwoTargetDescription.setVisible (ShowAllLabels || mCurrentFXUnitType.mFXIOMode.IsOutputInRange (1));
		mOutputThreeTargetDescription.setVisible (ShowAllLabels || mCurrentFXUnitType.mFXIOMode.IsOutputInRange (2));
		mOutputFourTargetDescription.setVisible (ShowAllLabels || mCurrentFXUnitType.mFXIOMode.IsOutputInRange (3));
		mOutputFiveTargetDescription.setVisible (ShowAllLabels || mCurrentFXUnitType.mFXIOMode.IsOutputInRange (4));
		mOutputSixTargetDescription.setVisible (ShowAllLabels || mCurrentFXUnitType.mFXIOMode.IsOutputInRange (5));
		mOutputSevenTargetDescription.setVisible (ShowAllLabels || mCurrentFXUnitType.mFXIOMode.IsOutputInRange (6));
		mOutputEightTargetDescription.setVisible (ShowAllLabels || mCurrentFXUnitType.mFXIOMode.IsOutputInRange (7));
	}

	/**
	 * Forces the channel name label and dirty state to refresh by calling the number listener
	 * directly with a synthetic event whose source is the field.
	 */
	private void ForceChannelNameSyncSystem ()
	{
		// The listener dispatches on the event source, so this updates the system name label and
		// then runs CheckDirtyStatus.
		mChannelNumberTextfieldListener.stateChanged (new ChangeEvent (mSystemFXInputChannelNumberTextField));
	}

	/**
	 * Refreshes all three insert name labels, whichever fields are visible.
	 */
	private void ForceChannelNameSyncInsert ()
	{
		// Each call ends in CheckDirtyStatus, so there are three checks; each returns at once
		// while the skip flag is raised.
		mChannelNumberTextfieldListener.stateChanged (new ChangeEvent (mInsertFXLinkedChannelNumberTextField));
		mChannelNumberTextfieldListener.stateChanged (new ChangeEvent (mInsertFXDualMonoLeftChannelNumberTextField));
		mChannelNumberTextfieldListener.stateChanged (new ChangeEvent (mInsertFXDualMonoRightChannelNumberTextField));
	}

	/**
	 * Refreshes the name label for whichever multi-input field is in use, using the same test as
	 * GetApplicableMultiFXChannelNumberIndex.
	 */
	private void ForceChannelNameSyncFXInput ()
	{
		//It forces name sync of the named texfields that aren't hidden
		if (MultiFXMonoTextfieldAplicable ())
		{
			// The mono-only combo is the one in use whenever the mono field can apply.
			cAudioSource.eSourceType SourceType = ((cSourceTypeComboWrapper) GetApplicableMultiFXInputCombo ().getSelectedItem ()).mSourceType;

			// Only direct outputs use the mono field; mix types on that input still use the
			// stereo-capable field.
			if (SourceType == cAudioSource.eSourceType.SOURCE_DIRECT_OUTS)
			{
				mChannelNumberTextfieldListener.stateChanged (new ChangeEvent (mMultiFXMonoInputChannelNumberTextField));
			}
			else
			{
				mChannelNumberTextfieldListener.stateChanged (new ChangeEvent (mMultiFXInputChannelNumberTextField));
			}
		}
		else
		{
			mChannelNumberTextfieldListener.stateChanged (new ChangeEvent (mMultiFXInputChannelNumberTextField));
		}
	}

	/**
	 * Removes every layout group from the background, then adds back the one the current mode and
	 * patching type need. NOT_ASSIGNED gets only the common controls.
	 */
	private void ReLayoutControls ()
	{
		// Clearing first allows repeated calls after mode or type changes without leaving stale
		// controls.
		RemoveAllFXControls ();

		// An expanded-I/O mode ignores the patching combo entirely.
		if (mCurrentFXUnitType.mFXIOMode.mExpandedIOType)
		{
			//Need to show the tabbed panel
			LayoutExpandedIOControls ();
		}
		else
		{
			// Combo, engine label, Apply, Cancel and the cross come first for both insert and
			// system.
			LayoutCommonFXControls ();

			// Compared by identity with the enum constants.
			if (mFXPatchingTypeCombo.getSelectedItem () == eFXPatchingType.INSERT)
			{
				LayoutInsertFXControls ();
			}
			else if (mFXPatchingTypeCombo.getSelectedItem () == eFXPatchingType.SYSTEM)
			{
				LayoutSystemFXControls ();
			}
		}

		// Revalidate and repaint so the removed and added children update on screen.
		revalidate ();
		// Repaints the background in which the children are drawn.
		mFXUnitBackground.repaint ();
	}

	/**
	 * Removes every control a layout method might have added. Container.remove does nothing for
	 * components that are not children, so removing them all is harmless.
	 */
	private void RemoveAllFXControls ()
	{
		// Guard for a background that has not been created.
		if (mFXUnitBackground != null)
		{
			mFXUnitBackground.remove (mFXPatchingTypeCombo);
			mFXUnitBackground.remove (mFXEngineNameLabel);
			mFXUnitBackground.remove (mCrossLabel);
			mFXUnitBackground.remove (mApplyButton);
			mFXUnitBackground.remove (mCancelButton);
			mFXUnitBackground.remove (mInsertFXChannelTypeLabel);
			mFXUnitBackground.remove (mInsertFXChannelTypeCombo);
			mFXUnitBackground.remove (mInsertFXChannelNumberPanel);
			mFXUnitBackground.remove (mInsertFXDualMonoButton);
			mFXUnitBackground.remove (mInsertFXDualMonoRightChannelNumberPanel);
			mFXUnitBackground.remove (mSystemFXInputChannelTypeLabel);
			mFXUnitBackground.remove (mSystemFXInputChannelTypeCombo);
			mFXUnitBackground.remove (mSystemFXInputChannelNumberPanel);
			mFXUnitBackground.remove (mSystemFXInputFXIOPanel);
			mFXUnitBackground.remove (mDisplayOutputsButton);
			mFXUnitBackground.remove (mUnassignOutputsPanel);
			// Sets the View Outputs switch to OFF as part of clearing the layout.
			mDisplayOutputsButton.SetSwitchState (cGUICompileTimeConst.eSwitchState.OFF);
			mFXUnitBackground.remove (mInvalidConfigurationPanel);
			// The tab pane is removed too, so switching from an expanded mode back to a common one
			// leaves no tabs.
			mFXUnitBackground.remove (mExpandedIOTabbedPane);
		}
	}

	/**
	 * Sets input and output visibility for the mode, then adds the tab pane.
	 */
	private void LayoutExpandedIOControls ()
	{
		// Must run before the tabs show, so inputs outside the range cannot be selected.
		SetVisibleLabels ();

		// 780 by 262 pane at (5, 5), covering the common layout's area.
		mExpandedIOTabbedPane.setBounds (5, 5, 780, 262);
		mFXUnitBackground.add (mExpandedIOTabbedPane);
	}

	/**
	 * The left column holds the combo and engine name; the right column holds Apply and Cancel,
	 * with the cross just before Apply.
	 */
	private void LayoutCommonFXControls ()
	{
		// Combo at (26, 23); engine label below at y 81.
		mFXPatchingTypeCombo.setBounds (26, 23, 160, 31);
		mFXUnitBackground.add (mFXPatchingTypeCombo);
		mFXEngineNameLabel.setBounds (20, 81, 172, 30);
		mFXEngineNameLabel.setHorizontalAlignment (SwingConstants.CENTER);
		mFXUnitBackground.add (mFXEngineNameLabel);
		// Cross at x 604, just before Apply at 633.
		mCrossLabel.setBounds (604, 21, 30, 30);
		mFXUnitBackground.add (mCrossLabel);
		mApplyButton.setBounds (633, 23, 120, 31);
		mFXUnitBackground.add (mApplyButton);
		mCancelButton.setBounds (633, 81, 120, 31);
		mFXUnitBackground.add (mCancelButton);
	}

	/**
	 * Rebuilds the insert controls: combo in the middle, a column with channel number, field(s)
	 * and name(s), and the right dual-mono panel below it.
	 */
	private void LayoutInsertFXControls ()
	{
		mInsertFXChannelTypeLabel.setBounds (223, 54, 120, 31);
		mFXUnitBackground.add (mInsertFXChannelTypeLabel);
		// Added but hidden; the combo is shown without its heading.
		mInsertFXChannelTypeLabel.setVisible (false);
		mInsertFXChannelTypeCombo.setBounds (223, 80, 160, 31);
		mFXUnitBackground.add (mInsertFXChannelTypeCombo);
		// The panel is refilled every time, so repeated relayouts do not stack duplicate children.
		mInsertFXChannelNumberPanel.removeAll ();
		mInsertFXChannelNumberPanel.setOpaque (false);
		mInsertFXChannelNumberPanel.setLayout (new BoxLayout (mInsertFXChannelNumberPanel, BoxLayout.PAGE_AXIS));
		mInsertFXChannelNumberLabel.setAlignmentX (0.5f);
		mInsertFXChannelNumberPanel.add (mInsertFXChannelNumberLabel);
		mInsertFXChannelNumberPanel.add (Box.createRigidArea (cFXIdentity.DEFAULT_LABEL_VERTICAL_RIGID_STRUT));
		mInsertFXLinkedChannelNumberTextField.setAlignmentX (0.5f);
		mInsertFXChannelNumberPanel.add (mInsertFXLinkedChannelNumberTextField);
		mInsertFXDualMonoLeftChannelNumberTextField.setAlignmentX (0.5f);
		mInsertFXChannelNumberPanel.add (mInsertFXDualMonoLeftChannelNumberTextField);
		mInsertFXChannelNumberPanel.add (Box.createRigidArea (cFXIdentity.DEFAULT_LABEL_VERTICAL_RIGID_STRUT));
		mInsertFXLinkedChannelNameLabel.setAlignmentX (0.5f);
		mInsertFXChannelNumberPanel.add (mInsertFXLinkedChannelNameLabel);
		mInsertFXDualMonoLeftChannelNameLabel.setAlignmentX (0.5f);
		mInsertFXChannelNumberPanel.add (mInsertFXDualMonoLeftChannelNameLabel);
		// Linked and left fields share one slot in the column; the dual-mono listeners show only
		// one of them.
		mInsertFXChannelNumberPanel.setBounds (415, 39, 160, 107);
		mFXUnitBackground.add (mInsertFXChannelNumberPanel);
		// Dual Mono toggle under the type combo.
		mInsertFXDualMonoButton.setBounds (261, 150, 84, 31);
		mFXUnitBackground.add (mInsertFXDualMonoButton);
		// The right panel is rebuilt the same way as the main column.
		mInsertFXDualMonoRightChannelNumberPanel.removeAll ();
		mInsertFXDualMonoRightChannelNumberPanel.setOpaque (false);
		mInsertFXDualMonoRightChannelNumberPanel.setLayout (new BoxLayout (mInsertFXDualMonoRightChannelNumberPanel, BoxLayout.PAGE_AXIS));
		mInsertFXDualMonoRightChannelNumberPanel.setAlignmentX (0.5f);
		mInsertFXDualMonoRightChannelNumberTextField.setAlignmentX (0.5f);
		mInsertFXDualMonoRightChannelNumberPanel.add (mInsertFXDualMonoRightChannelNumberTextField);
		mInsertFXDualMonoRightChannelNumberPanel.add (Box.createRigidArea (cFXIdentity.DEFAULT_LABEL_VERTICAL_RIGID_STRUT));
		mInsertFXDualMonoRightChannelNameLabel.setAlignmentX (0.5f);
		mInsertFXDualMonoRightChannelNumberPanel.add (mInsertFXDualMonoRightChannelNameLabel);
		// Right panel at (414, 150), below the main column.
		mInsertFXDualMonoRightChannelNumberPanel.setBounds (414, 150, 160, 77);
		mFXUnitBackground.add (mInsertFXDualMonoRightChannelNumberPanel);
	}

    /* ==================================================================================================
     * Private Methods (Layout).
     * ================================================================================================== */

    /* Lay out the System FX controls on the background. */
    private void LayoutSystemFXControls() {
        /* System FX Type Controls. */
        mSystemFXInputChannelTypeLabel.setBounds(223,54,120,31);
        // Heading and combo use the same bounds as the insert type controls.
        mFXUnitBackground.add(mSystemFXInputChannelTypeLabel);
        mSystemFXInputChannelTypeCombo.setBounds(223,80,160,31);
        mFXUnitBackground.add(mSystemFXInputChannelTypeCombo);

        /* System FX Channel Controls. */
        mSystemFXInputChannelNumberPanel.removeAll();
        mSystemFXInputChannelNumberPanel.setOpaque(false);
        mSystemFXInputChannelNumberPanel.setLayout(new BoxLayout(mSystemFXInputChannelNumberPanel, BoxLayout.PAGE_AXIS));
        mSystemFXInputChannelNumberLabel.setAlignmentX(Component.CENTER_ALIGNMENT);
        mSystemFXInputChannelNumberPanel.add(mSystemFXInputChannelNumberLabel);
        mSystemFXInputChannelNumberPanel.add(Box.createRigidArea(new Dimension(0,3)));
        mSystemFXInputChannelNumberTextField.setAlignmentX(Component.CENTER_ALIGNMENT);
        mSystemFXInputChannelNumberPanel.add(mSystemFXInputChannelNumberTextField);
        mSystemFXInputChannelNumberPanel.add(Box.createRigidArea(cFXIdentity.DEFAULT_LABEL_VERTICAL_RIGID_STRUT));
        mSystemFXInputChannelNameLabel.setAlignmentX(Component.CENTER_ALIGNMENT);
        mSystemFXInputChannelNumberPanel.add(mSystemFXInputChannelNameLabel);
        // Channel column at (223, 120).
        mSystemFXInputChannelNumberPanel.setBounds(223,120,160,107);
        mFXUnitBackground.add(mSystemFXInputChannelNumberPanel);

        /* Simple Stereo FX Return Channel Controls. */
        mSystemFXInputFXIOPanel.removeAll();
        mSystemFXInputFXIOPanel.setOpaque(false);
        mSystemFXInputFXIOPanel.setLayout(new BoxLayout(mSystemFXInputFXIOPanel, BoxLayout.PAGE_AXIS));
        mSystemFXInputFXIOLabel.setAlignmentX(Component.CENTER_ALIGNMENT);
        mSystemFXInputFXIOPanel.add(mSystemFXInputFXIOLabel);
        mSystemFXInputFXIOPanel.add(Box.createRigidArea(new Dimension(0,3)));
        mSystemFXUnitInputTextField.setAlignmentX(Component.CENTER_ALIGNMENT);
        mSystemFXInputFXIOPanel.add(mSystemFXUnitInputTextField);
        mSystemFXInputFXIOPanel.add(Box.createRigidArea(cFXIdentity.DEFAULT_LABEL_VERTICAL_RIGID_STRUT));
        mSystemFXInputFXIOUnavailableLabel.setAlignmentX(Component.CENTER_ALIGNMENT);
        mSystemFXInputFXIOPanel.add(mSystemFXInputFXIOUnavailableLabel);
        // Same bounds as the channel column; ShowHideSystemInputNumberControls shows only one of
        // the two.
        mSystemFXInputFXIOPanel.setBounds(223,120,160,107);
        mFXUnitBackground.add(mSystemFXInputFXIOPanel);

        /* Output Select Controls. */
        mDisplayOutputsButton.setLocation(441, 80);
        // Switch at (441, 80), with the Unassign frame below it at (431, 145).
        mFXUnitBackground.add(mDisplayOutputsButton);
        // Unassign frame under the switch.
        mUnassignOutputsPanel.setLocation(431, 145);
        mFXUnitBackground.add(mUnassignOutputsPanel);
        // Banner at (229, 234), along the bottom edge.
        mInvalidConfigurationPanel.setLocation(229, 234);
        mFXUnitBackground.add(mInvalidConfigurationPanel);

        // The popup list may still hold labels from an expanded-I/O layout; this fixes their
        // visibility for the current mode.
        SetVisibleOutputLabels();
    }

    /* ==================================================================================================
     * Protected Methods
     * ================================================================================================== */

    /* Provide opportunity to create the background image, needs to be derived from. */
    protected void CreateFxUnitBackPanelBackground() {
    }

    /* Provide opportunity to assign the background image, needs to be derived from. */
    protected void AssignFxUnitBackPanelImage() {
    }

    /* Provide opportunity to set Control Skins according to Derived Class, needs to be derived from. */
    protected abstract void SetControlSkins();

    /* ==================================================================================================
     * Private Methods (Layout and Initial setup).
     * ================================================================================================== */

    /* Set up the Event Handlers to receive events for interface actions. */
    private void AddEventListeners() {
        /* General Listeners for changes. */
        mChannelNumberTextfieldListener = new cChannelNumberTextfieldListener();
        // The number and type listeners are single shared instances that dispatch on the event
        // source, so one object serves every field and combo.
        mChannelTypeComboBoxListener = new cChannelTypeComboBoxListener();

        /* Patching Tab - Source / Destination. */
        mFXPatchingTypeCombo.addItemListener(new cFXPatchingTypeComboActionListener());

        /* Insert FX. */
        mInsertFXChannelTypeCombo.addItemListener(mChannelTypeComboBoxListener);
        // The three insert fields all report to the same listener, which updates the matching name
        // label.
        mInsertFXLinkedChannelNumberTextField.AddChangeListener(mChannelNumberTextfieldListener);
        mInsertFXDualMonoLeftChannelNumberTextField.AddChangeListener(mChannelNumberTextfieldListener);
        mInsertFXDualMonoRightChannelNumberTextField.AddChangeListener(mChannelNumberTextfieldListener);

        /* System FX / FX Return. */
        mSystemFXInputChannelTypeCombo.addItemListener(mChannelTypeComboBoxListener);
        // The FX output picker only reruns the dirty check; it has no name label.
        mSystemFXInputChannelNumberTextField.AddChangeListener(mChannelNumberTextfieldListener);
        // Same listener, which recognises the FX output field by identity.
        mSystemFXUnitInputTextField.AddChangeListener(mChannelNumberTextfieldListener);

        /* Multi FX Panel. */
        mSetMonoStereoFXInputSourceTypeCombo.addItemListener(mChannelTypeComboBoxListener);
        // Both multi-input combos share the type listener, which reads the type from whichever
        // combo fired.
        mSetMonoOnlyFXInputSourceTypeCombo.addItemListener(mChannelTypeComboBoxListener);
        mMultiFXInputChannelNumberTextField.AddChangeListener(mChannelNumberTextfieldListener);
        mMultiFXMonoInputChannelNumberTextField.AddChangeListener(mChannelNumberTextfieldListener);
        // The multi-input FX output field also only reruns the dirty check.
        mMultiFXUnitInputTextField.AddChangeListener(mChannelNumberTextfieldListener);

        /* User Controls for Keyboard. */
        AddUserControlListener(mInsertFXLinkedChannelNumberTextField);
        // Keyboard user-control listeners are added for each text field.
        AddUserControlListener(mInsertFXDualMonoLeftChannelNumberTextField);
        AddUserControlListener(mInsertFXDualMonoRightChannelNumberTextField);
        AddUserControlListener(mSystemFXInputChannelNumberTextField);
        AddUserControlListener(mSystemFXUnitInputTextField);
        AddUserControlListener(mMultiFXInputChannelNumberTextField);
        AddUserControlListener(mMultiFXMonoInputChannelNumberTextField);
        AddUserControlListener(mMultiFXUnitInputTextField);

        /* Apply and Clear. */
        mApplyButton.addActionListener(new cApplyButtonPressedActionListener());
        // Cancel discards edits by reloading from the mapper.
        mCancelButton.addActionListener(new cCancelButtonPressedActionListener());

        /* Multi FX Controls. */
        mMultiFXInputApplyButton.addActionListener(new cMultiFXInputApplyButtonPressedActionListener());
        // Shared with the common Cancel.
        mMultiFXInputCancelButton.addActionListener(new cCancelButtonPressedActionListener());

        /* Add and Attach change listener. */
        mFXUnitIOChangeListener = new cFXUnitIOChangeListener();
        // One listener for both source and target changes, so an output re-patch elsewhere also
        // refreshes this unit.
        mLiveManager.GetChannelMapperDiscovery().AddFXSourceChangeListener(mFXUnitIOChangeListener);
        mLiveManager.GetChannelMapperDiscovery().AddFXTargetChangeListener(mFXUnitIOChangeListener);

        mMixConfigurationChangeListener = new cMixConfigurationChangeListener();
        // Mix configuration changes rebuild the short-send entry.
        mLiveManager.GetStageBoxDiscoveryObject().addMixConfigChangeListener(mMixConfigurationChangeListener);

        mFXIOModeChangeListener = new cFXIOModeChangeListener();
        // I/O mode changes rerun only the dirty check.
        mLiveManager.GetFXUnitIOModeMonitor().AddIOModeStatusChangeListener(mFXIOModeChangeListener);

        /* Slave and Expander unit status changes. */
        mSlaveExpanderChangeListener = new cSlaveExpanderChangeListener();
        // Slave and expander status changes share one listener, and each causes a full reload.
        mLiveManager.AddSlaveUnitStatusChangeListener(mSlaveExpanderChangeListener);
        mLiveManager.AddExpanderUnitStatusChangeListener(mSlaveExpanderChangeListener);

        /* Channel name changes for inputs and mixes. */
        mChanelNameChangeListener = new cChanelNameChangeListener();
        // Names for inputs and for every mix type share one listener; the null third argument is
        // passed the same way on removal.
        mLiveManager.AddChannelNamesAndColoursChangeListener(cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL, mChanelNameChangeListener, null);
        mLiveManager.AddChannelNamesAndColoursChangeListener(cMixConfigurationSettings.eChannelStripType.MIXES_CHANNEL_TYPES, mChanelNameChangeListener, null);
    }

    /* Remove Event Handlers to ensure no leakage of memory. */
    private void RemoveEventListeners() {
        // Each removal is skipped when the manager returns null for that service.
        if (mLiveManager.GetChannelMapperDiscovery() != null) {
            mLiveManager.GetChannelMapperDiscovery().RemoveFXSourceChangeListener(mFXUnitIOChangeListener);
            mLiveManager.GetChannelMapperDiscovery().RemoveFXTargetChangeListener(mFXUnitIOChangeListener);
        }

        // Removes the mix configuration listener added in AddEventListeners.
        if (mLiveManager.GetStageBoxDiscoveryObject() != null) {
            mLiveManager.GetStageBoxDiscoveryObject().removeMixConfigChangeListener(mMixConfigurationChangeListener);
        }

        if (mLiveManager.GetFXUnitIOModeMonitor() != null) {
            mLiveManager.GetFXUnitIOModeMonitor().RemoveIOModeStatusChangeListener(mFXIOModeChangeListener);
        }

        // Slave/expander and name listeners are nulled after removal, so a second call skips them.
        if (mSlaveExpanderChangeListener != null) {
            mLiveManager.RemoveSlaveUnitStatusChangeListener(mSlaveExpanderChangeListener);
            mLiveManager.RemoveExpanderUnitStatusChangeListener(mSlaveExpanderChangeListener);
            // Nulled so that a second call skips the removal.
            mSlaveExpanderChangeListener = null;
        }

        // Removal must use the same strip types and null argument as registration.
        if (mChanelNameChangeListener != null) {
            mLiveManager.RemoveChannelNamesAndColoursChangeListener(cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL, mChanelNameChangeListener, null);
            mLiveManager.RemoveChannelNamesAndColoursChangeListener(cMixConfigurationSettings.eChannelStripType.MIXES_CHANNEL_TYPES, mChanelNameChangeListener, null);
            mChanelNameChangeListener = null;
        }
    }

    /* Mix Configuration change has resulted in possible needed to update the Channel Type Combo boxes. */
    private void MixConfigurationChanged() {
        /* Mix Configuration has changed. Update our Channel Type Combo boxes to reflect current Configuration. */
        InitialiseDynamicComboWrappers();
        // Only the system combo is rebuilt; the insert and expanded-I/O lists do not depend on the
        // mix counts.
        mSystemFXInputChannelTypeCombo.removeAllItems();
        // Refills from the new array; UpdateControls then selects the entry for the loaded source.
        for (Object ChildObject : mSystemInputChannelAudioSourceComboValues) {
            mSystemFXInputChannelTypeCombo.addItem(ChildObject);
        }

        /* Update Controls to reflect current Mix Configuration. */
        UpdateControls();
    }

    /* ==================================================================================================
     * Private Methods (General controls management).
     * ================================================================================================== */

    /* Reload the current Sources and Targets and refresh all controls from them. */
    private void UpdateControls() {
        // Reloads the unit's sources and targets from the channel mapper and pushes them into
        // whichever layout is active. The skip flag stays raised throughout, so the listeners
        // fired by setting controls do not dirty-check, and one CheckDirtyStatus runs at the end.
        if (HaveWeBeenDestroyedYet()) {
            return;
        }

        // Raises the flag only if it was clear, so a nested call from a caller that already raised
        // it leaves lowering to that caller.
        boolean ResetSkipCheckingDirtyStatus = !mSkipCheckingDirtyStatus;
        if (ResetSkipCheckingDirtyStatus) {
            mSkipCheckingDirtyStatus = true;
        }

        /* Disconnect Audio Source and Targets (resets controllers). */
        DisconnectOurControllers(false);

        /* Grab current Sources and Targets. */
        cChannelMapperDiscovery ChannelMapperDiscovery = mLiveManager.GetChannelMapperDiscovery();
        // Four inputs per unit: unit 2 reads FX sources 8, 9, 10 and 11.
        mAudioSourceOne = ChannelMapperDiscovery.GetFXSource(mUnit * 4);
        mAudioSourceTwo = ChannelMapperDiscovery.GetFXSource((mUnit * 4) + 1);
        mAudioSourceThree = ChannelMapperDiscovery.GetFXSource((mUnit * 4) + 2);
        mAudioSourceFour = ChannelMapperDiscovery.GetFXSource((mUnit * 4) + 3);

        /* Set Labels for encoder title names. */
        mFXInputOnePanel.SetSourceLabel();
        // Each input panel rereads its source through GetCurrentFXInputSource, so it must follow
        // the loads above.
        mFXInputTwoPanel.SetSourceLabel();
        mFXInputThreePanel.SetSourceLabel();
        mFXInputFourPanel.SetSourceLabel();

        /* Grab current Targets. */
        mAudioTargetsOne =   ChannelMapperDiscovery.GetFXTargets(mUnit * 8);
        // Eight outputs per unit: unit 2 reads target lists 16 to 23.
        mAudioTargetsTwo =   ChannelMapperDiscovery.GetFXTargets((mUnit * 8) + 1);
        mAudioTargetsThree = ChannelMapperDiscovery.GetFXTargets((mUnit * 8) + 2);
        mAudioTargetsFour =  ChannelMapperDiscovery.GetFXTargets((mUnit * 8) + 3);
        mAudioTargetsFive =  ChannelMapperDiscovery.GetFXTargets((mUnit * 8) + 4);
        mAudioTargetsSix =   ChannelMapperDiscovery.GetFXTargets((mUnit * 8) + 5);
        mAudioTargetsSeven = ChannelMapperDiscovery.GetFXTargets((mUnit * 8) + 6);
        mAudioTargetsEight = ChannelMapperDiscovery.GetFXTargets((mUnit * 8) + 7);

        // Expanded-I/O units pass true to hide short returns in the target text.
        boolean HideShortReturn = mCurrentFXUnitType.mFXIOMode.mExpandedIOType;
        // The third argument is false for outputs 1, 3, 5 and 7 and true for outputs 2, 4, 6 and
        // 8.
        ciLiveUtilityMethods.AddFXTargetsToLabel(mOutputOneTargetDescription,   mAudioTargetsOne,   false, HideShortReturn, mLiveManager);
        // Same call for output 2, with the third argument true.
        ciLiveUtilityMethods.AddFXTargetsToLabel(mOutputTwoTargetDescription,   mAudioTargetsTwo,   true,  HideShortReturn, mLiveManager);
        ciLiveUtilityMethods.AddFXTargetsToLabel(mOutputThreeTargetDescription, mAudioTargetsThree, false, HideShortReturn, mLiveManager);
        ciLiveUtilityMethods.AddFXTargetsToLabel(mOutputFourTargetDescription,  mAudioTargetsFour,  true,  HideShortReturn, mLiveManager);
        ciLiveUtilityMethods.AddFXTargetsToLabel(mOutputFiveTargetDescription,  mAudioTargetsFive,  false, HideShortReturn, mLiveManager);
        ciLiveUtilityMethods.AddFXTargetsToLabel(mOutputSixTargetDescription,   mAudioTargetsSix,   true,  HideShortReturn, mLiveManager);
        ciLiveUtilityMethods.AddFXTargetsToLabel(mOutputSevenTargetDescription, mAudioTargetsSeven, false, HideShortReturn, mLiveManager);
        ciLiveUtilityMethods.AddFXTargetsToLabel(mOutputEightTargetDescription, mAudioTargetsEight, true,  HideShortReturn, mLiveManager);

        // Expanded-I/O units rebuild the output tab and refresh the input tab for the selected
        // input.
        if (mCurrentFXUnitType.mFXIOMode.mExpandedIOType) {
            /* Prepare Output Tab. */
            LayoutOutputTab();

            /* Refresh the input tab's dirty status. */
            ConfiguringFXInputChanged();
        }
        else {
            /* Sort out FX Patching Type and show correct panel. */
            UpdateFXPatchingTypeCombo();

            /* Update Insert FX Controls.*/
            if (mAudioSourceOne.mType.IsInsertSend()) {
                // Called only when source 1 is an insert send.
                UpdateInsertFXControls();
                // Name labels are refreshed after the number fields are set.
                ForceChannelNameSyncInsert();
            }
            /* Update System FX Controls.*/
            else if (mAudioSourceOne.mType.IsSystemFXSend()) {
                // Sets the type combo and field from source 1 for mix-to-return patching.
                UpdateSystemFXControls();
                ForceChannelNameSyncSystem();
            }

            /* Correct Channel Number controls for type now we have the Audio Source loaded. */
            ShowHideSystemInputNumberControls();
        }

        // Lowering happens before the final check, so CheckDirtyStatus runs for real unless an
        // outer caller still holds the flag.
        if (ResetSkipCheckingDirtyStatus) {
            mSkipCheckingDirtyStatus = false;
        }
        // When an outer caller holds the flag this returns at once, and the caller runs its own
        // check later.
        CheckDirtyStatus();
    }

    /* Set Value of FX Patching Type combo box from the first Audio Source. */
    private void UpdateFXPatchingTypeCombo() {
        /* Not Assigned. */
        if (mAudioSourceOne.mType == cAudioSource.eSourceType.SOURCE_MUTED_CHANNEL) {
            // Muted source 1 means not assigned. The source type of input 1 alone decides the
            // patching type.
            mFXPatchingTypeCombo.setSelectedItem(eFXPatchingType.NOT_ASSIGNED);
        }
        /* Insert FX. */
        else if (mAudioSourceOne.mType.IsInsertSend()) {
            // If the selection changes, the patching type listener resets the channel fields to
            // index 0; UpdateControls then sets the loaded values after this call.
            mFXPatchingTypeCombo.setSelectedItem(eFXPatchingType.INSERT);
        }
        /* System FX. */
        else if (mAudioSourceOne.mType.IsSystemFXSend()) {
            mFXPatchingTypeCombo.setSelectedItem(eFXPatchingType.SYSTEM);
        }
        else {
            // Source types that fit none of the three branches are only traced; the combo keeps
            // its previous selection.
            cUtilityMethods.SendTrace("UnKnown FX Source Patching Type. " + mAudioSourceOne.mType, mTraceManager, true);
        }
    }

    /* ==================================================================================================
     * Private Methods (Insert FX Management).
     * ================================================================================================== */

    private void UpdateInsertFXControls() {
        /* Sort out Source Channel Type. */
        SelectComboSelectedIndexByAudioSourceType(mInsertFXChannelTypeCombo, mAudioSourceOne.mType);

        /* Sort out Dual Mono. */
        if ((mAudioSourceOne.mType.IsInsertSend()) && (mAudioSourceTwo.mType.IsInsertSend())) {
            // Dual Mono starts false and is set only when both FX inputs carry insert sends that
            // differ.
            boolean DualMonoState = false;

            // Input channels that belong to a stereo pair are never dual mono, since their pair
            // occupies both FX inputs.
            if (mAudioSourceOne.mType == cAudioSource.eSourceType.SOURCE_INPUT_INSERT_SENDS) {
                // With channel 4 mono on source 1 and channel 9 on source 2, the sources differ,
                // so Dual Mono is on.
                if (!mStageBoxDiscoveryObject.GetInputConfiguration().mIPStereoConfigurationData.isChannelStereo(mAudioSourceOne.mNumber)) {
                    DualMonoState = !mAudioSourceOne.equals(mAudioSourceTwo);
                }
            }
            else if (!mAudioSourceOne.mType.IsStereoMixSend()) {
                // Mono mix insert sends with different sources are dual mono too; stereo mix sends
                // stay linked.
                DualMonoState = !mAudioSourceOne.equals(mAudioSourceTwo);
            }

            /* Keep the Dual Mono button in step with the current Dual Mono state. */
            mInsertFXDualMonoButton.setSelected(DualMonoState);

            /* If we are dual mono we should set the secondary value. */
            if (DualMonoState) {
                // The right number is set after the toggle changes, since the toggle's listener
                // copies the linked channel into both dual-mono fields when it becomes selected.
                mInsertFXDualMonoRightChannelNumberTextField.SetChannelIndexByPost(mAudioSourceTwo.mNumber);
            }
        }

        /* Sort out channel number. */
        int ChannelNumber = mAudioSourceOne.mNumber;
        // Stereo mix sends are numbered per side, so send number 6 shows as stereo channel 3.
        if (mAudioSourceOne.mType.IsStereoMixSend()) {
            /* Stereo mix sends are indexed in pairs. */
            ChannelNumber /= 2;
        }

        // Linked and left fields both get the loaded channel, so toggling Dual Mono later starts
        // from it.
        mInsertFXLinkedChannelNumberTextField.SetChannelIndexByPost(ChannelNumber);
        // The left field is set last, after any copy made by the toggle's listener.
        mInsertFXDualMonoLeftChannelNumberTextField.SetChannelIndexByPost(ChannelNumber);
    }

    /* ==================================================================================================
     * Helper Classes
     * ================================================================================================== */

    private class cApplyButtonPressedActionListener implements ActionListener {
        /**
         * Writes the edited patching to the mapper, then rereads every control on a later turn of
         * the Swing event queue.
         */
        public void actionPerformed(ActionEvent e) {
            /* Secure disconnected or destroyed state. */
            if (HaveWeBeenDestroyedYet()) {
                return;
            }

            /* Prevent recalculation of known values. */
            boolean ResetSkipCheckingDirtyStatus = !mSkipCheckingDirtyStatus;
            // Holds the flag through the apply and the deferred reload, so mapper events that run
            // in between do not dirty-check against half-applied state.
            if (ResetSkipCheckingDirtyStatus) {
                mSkipCheckingDirtyStatus = true;
            }

            /* Apply the Configuring FX onto current Audio Source objects. */
            ApplyButtonPressed();

            /* Read the controls back from the Audio Sources once the change has been applied. */
            SwingUtilities.invokeLater(new Runnable() {
                // Runs after ApplyButtonPressed has returned and any events already queued have
                // run.
                @Override
                public void run() {
                    /* Reset Dirty Status checking if we had to Override it. */
                    if (ResetSkipCheckingDirtyStatus) {
                        // Lowered only if this listener raised it.
                        mSkipCheckingDirtyStatus = false;
                    }

                    // The reload sets Apply and Cancel from the new mapper state.
                    UpdateControls();
                }
            });
        }
    }

    /**
     * Cancel rereads the mapper, which overwrites every unapplied edit in the controls.
     */
    private class cCancelButtonPressedActionListener implements ActionListener
  	{
  	/**
  	 * Used by both the common and the multi-input Cancel buttons.
  	 */
  	public void actionPerformed(ActionEvent e)
  	  {
  	  // Ignores presses after destruction.
  	  if (HaveWeBeenDestroyedYet() == true) return;
  	  // UpdateControls runs its own dirty check at the end.
  	  UpdateControls();
  	  }
  	}

    /* The Apply button has been pressed, configure the FX input panel as required. */
    private class cMultiFXInputApplyButtonPressedActionListener implements ActionListener {
        /**
         * Commits only the selected input and its pair, then reruns the dirty check later; the
         * full reload comes from the mapper's change listener.
         */
        public void actionPerformed(ActionEvent e) {
            /* Secure disconnected or destroyed state. */
            if (HaveWeBeenDestroyedYet()) {
                return;
            }

            /* Prevent recalculation of known values. */
            boolean ResetSkipCheckingDirtyStatus = !mSkipCheckingDirtyStatus;
            // Raised only if clear, and lowered in the deferred runnable.
            if (ResetSkipCheckingDirtyStatus) {
                mSkipCheckingDirtyStatus = true;
            }

            /* Commit Configuring FX. */
            CommitFXInputChange();

            /* Update Dirty Status. */
            SwingUtilities.invokeLater(new Runnable() {
                // The deferred check follows the commit's mapper updates.
                @Override
                public void run() {
                    /* Reset Dirty Status checking if we had to Override it. */
                    if (ResetSkipCheckingDirtyStatus) {
                        mSkipCheckingDirtyStatus = false;
                    }

                    // Compares the controls against mAudioSource fields, which a mapper event may
                    // have reloaded by then.
                    CheckDirtyStatus();
                }
            });
        }
    }

	/**
	 * Fills the system controls from source 1: the popup list, the type combo, then the FX output
	 * field or the channel field depending on the type.
	 */
	private void UpdateSystemFXControls()
	{
		// Moves the shared output labels into the popup list.
		LayoutOutputView();
		// Types missing from the system list select entry 0, the short send.
		SelectComboSelectedIndexByAudioSourceType(mSystemFXInputChannelTypeCombo, mAudioSourceOne.mType);

		// Dispatches on source 1's type; the fields of the other branches keep their previous
		// values.
		switch(mAudioSourceOne.mType)
		{

			// Rack FX sources keep their full output index in the FX I/O field.
			case SOURCE_RACK_OUTPUTS:
				mSystemFXUnitInputTextField.SetFXIOIndex(mAudioSourceOne.mNumber);
				break;

			// A muted source sets neither field.
			case SOURCE_MUTED_CHANNEL:
				break;

			default:
				// Stereo mix outputs are halved to their stereo channel: mono output number 6
				// becomes stereo channel 3.
				int ChannelNumber = mAudioSourceOne.mNumber;
				// Mono mixes, direct outputs and short sends keep the loaded number.
				if(mAudioSourceOne.mType.IsStereoMixSend())
				{
					ChannelNumber /= 2;
				}
				mSystemFXInputChannelNumberTextField.SetChannelIndexByPost(ChannelNumber);
				break;
		}
	}

	/**
	 * Puts the selected input's loaded source into the multi-input field that shows it.
	 */
	private void SetFXInputTextFieldToCurrentSource()
	{
		// The selected input ordinal picks one of the four loaded sources.
		cAudioSource SelectedSource = GetCurrentSelectedFXInputSource();

		// Muted sources leave the fields as they are.
		if(SelectedSource.mType == cAudioSource.eSourceType.SOURCE_MUTED_CHANNEL)
		{
			return;
		}
		else if(SelectedSource.mType == cAudioSource.eSourceType.SOURCE_RACK_OUTPUTS)
		{
			// Rack FX keeps the full output index, for example 18 for unit 2, output 3.
			mMultiFXUnitInputTextField.SetFXIOIndex(SelectedSource.mNumber);
		}
		else
		{
	 		// The stereo halving matches UpdateSystemFXControls: 6 becomes 3.
	 		int ChannelNumber = SelectedSource.mNumber;
			if(SelectedSource.mType.IsStereoMixSend())
			{
				ChannelNumber /= 2;
			}
			// Only direct outputs on the mono-only input use the mono field.
			if(MultiFXMonoTextfieldAplicable() &&
					SelectedSource.mType == cAudioSource.eSourceType.SOURCE_DIRECT_OUTS)
			{
				mMultiFXMonoInputChannelNumberTextField.SetChannelIndexByPost(ChannelNumber);
			}
			else
			{
				mMultiFXInputChannelNumberTextField.SetChannelIndexByPost(ChannelNumber);
			}
		}
	}

	/**
	 * Selects the first combo entry whose GetType is the same object as Type. When none matches it
	 * selects index 0: "Not Assigned" for the multi-input lists, the short send for the system
	 * list.
	 */
	private void SelectComboSelectedIndexByAudioSourceType(cJComboBox ComboBox, Object Type)
	{
		// Linear scan; every model entry must be a wrapper, or the cast fails.
		for(int i = 0; i < ComboBox.getModel().getSize(); i++)
		{
			// Identity comparison works because the types are enum constants.
			if(((cAudioBaseEnumTypeComboWrapper)ComboBox.getModel().getElementAt(i)).GetType() == Type)
			{
				ComboBox.setSelectedIndex(i);
				return;
			}

		}
		// Fallback for a type missing from this combo.
		ComboBox.setSelectedIndex(0);
	}

	/**
	 * Stores the new unit type, reapplies the background image and skins, and relayouts and
	 * reloads only when the I/O mode differs. Off the Swing event thread the work is posted with
	 * invokeLater.
	 */
	public void SetiFXUnitType(cProgramType.eFXUnitType FXUnitType)
	{
		// Computed before the field changes, so it compares the old mode with the new.
		final boolean ReLayoutControls =
				mCurrentFXUnitType.mFXIOMode != FXUnitType.mFXIOMode;

		// Written at once, so a dirty check that runs before the posted work already sees the new
		// mode.
		mCurrentFXUnitType = FXUnitType;

		// Runs the work directly on the Swing event thread and posts it otherwise.
		if(SwingUtilities.isEventDispatchThread())
		{
			AssignFxUnitBackPanelImage();
			SetControlSkins();
			if(ReLayoutControls)
			{
				// The selection returns to input 1; SetCurrentFXInputSource runs
				// ConfiguringFXInputChanged when the selection actually moves.
				SetCurrentFXInputSource(eFXInputSource.FX_INPUT_1);
				ReLayoutControls();
				UpdateControls();
			}
		}
		else
		{
			// Same steps, run later on the event thread.
			SwingUtilities.invokeLater(new Runnable() {

				@Override
				public void run()
				{
					AssignFxUnitBackPanelImage();
					SetControlSkins();
					if(ReLayoutControls)
					{
						SetCurrentFXInputSource(eFXInputSource.FX_INPUT_1);
						ReLayoutControls();
						UpdateControls();
					}
				}
			});
		}
	}

	/**
	 * Stored only; no control shows it.
	 */
	public void SetiFXProgramType(cIFXDSPProgTypeDefines.eIFXDSPProgType IFXDSPProgType)
	{
		mCurrentIFXDSPProgType = IFXDSPProgType;
	}

	/**
	 * Stored only; no control shows it.
	 */
	public void SetiFXProgramName(String ProgramName)
	{
		mCurrentProgramName = ProgramName;
	}

	/**
	 * Stores the name and shows it in the engine label.
	 */
	public void SetiFXEngineName(String EngineName)
	{
		mCurrentFXEngineName = EngineName;
		// The label is updated on every call, even if the name is unchanged.
		mFXEngineNameLabel.SetText(mCurrentFXEngineName);
	}

	/**
	 * The next four helpers only enable or disable a single button.
	 */
	private void EnableApplyButton(boolean Enable)
	{
		mApplyButton.setEnabled(Enable);
	}

	private void EnableCancelButton(boolean Enable)
	{
		mCancelButton.setEnabled(Enable);
	}

	private void EnableMultiFXInputApplyButton(boolean Enable)
	{
		mMultiFXInputApplyButton.setEnabled(Enable);
	}

	private void EnableMultiFXInputCancelButton(boolean Enable)
	{
		mMultiFXInputCancelButton.setEnabled(Enable);
	}

	/**
	 * Writes the patching the common controls describe: insert, mix-to-return, or a full unassign
	 * of the unit.
	 */
	private void ApplyButtonPressed()
	{
		// Dispatches on the selected patching type; every constant of the enum has a case.
		switch ((eFXPatchingType)mFXPatchingTypeCombo.getSelectedItem())
		{
			case INSERT:
				CreateNewInsertFXSendAndReturn();
				break;

			case SYSTEM:
				CreateNewSystemFXSendAndReturn();
				break;

			case NOT_ASSIGNED:
				// Not assigned removes both inputs and outputs of the unit.
				mLiveManager.GetChannelMapperDiscovery().FullyUnassignFXUnit(mUnit);
				break;
		}
	}

	/**
	 * Before an insert is made on a mono channel, checks whether that channel already feeds an FX
	 * unit through a dual-mono insert. If so, TestToSeeIfAffectedUnitIsInDualMonoInsert reduces
	 * that unit to a linked insert on its other channel.
	 */
	private void SetUnlinkedMonoInsertToLinkedMonoInsert(cMixConfigurationSettings.eChannelStripType ChannelStripType,
														 int ChannelStripTypeNumberLeft,
														 int ChannelStripTypeNumberRight)
	{
		// The && binds tighter than ||: the method returns for a stereo input channel, or for any
		// stereo mix type.
		if(ChannelStripType == cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL &&
				mStageBoxDiscoveryObject.GetInputConfiguration().mIPStereoConfigurationData.isChannelStereo(ChannelStripTypeNumberLeft) ||
				ChannelStripType.IsStereoMixesChannelType())
		{
			return;
		}

		// Asks the mapper where the left channel's insert send currently goes.
		cAudioTarget AudioTargetLeft = mLiveManager.GetChannelMapperDiscovery()
				.GetInsertSendTarget(ChannelStripType,
						                                                         ChannelStripTypeNumberLeft);

		// Only insert sends into a Rack FX input are acted on; the target number is that FX input
		// index.
		if(AudioTargetLeft.mType == cAudioTarget.eTargetType.TARGET_RACK_FX)
		{
			TestToSeeIfAffectedUnitIsInDualMonoInsert(AudioTargetLeft.mNumber, ChannelStripType);
		}


		// -1 means no right channel, as with a linked insert.
		if(ChannelStripTypeNumberRight > -1)
		{
			cAudioTarget AudioTargetRight = mLiveManager.GetChannelMapperDiscovery()
					.GetInsertSendTarget(ChannelStripType,
					                                                         ChannelStripTypeNumberRight);

			if(AudioTargetRight.mType == cAudioTarget.eTargetType.TARGET_RACK_FX)
			{
				TestToSeeIfAffectedUnitIsInDualMonoInsert(AudioTargetRight.mNumber, ChannelStripType);
			}
		}
	}

	/**
	 * AffectedUnit is used as an FX input index: its parity marks which side of a unit's input
	 * pair it is, and index / 4 gives the unit. If the pair's two sources differ, that unit is
	 * rebuilt as a linked insert on the other side's source.
	 */
	private void TestToSeeIfAffectedUnitIsInDualMonoInsert(int AffectedUnit,
														   cMixConfigurationSettings.eChannelStripType ChannelStripType)
	{
		// Negative unit numbers are skipped.
		if(AffectedUnit >= 0)
		{
			// Sources of both sides and the unit number are filled by the parity branches below.
			cAudioSource CurrentFXSource = null;
			cAudioSource FXSourceToKeep = null;
			int FXUnit = 0;

			// Even index 6: side 6 is taken over, side 7 is kept, and the unit is 6 / 4 = 1.
			if((AffectedUnit & 1) == 0)
			{
				CurrentFXSource = mLiveManager.GetChannelMapperDiscovery().GetFXSource(AffectedUnit);
				FXSourceToKeep = mLiveManager.GetChannelMapperDiscovery().GetFXSource(AffectedUnit + 1);
				FXUnit = AffectedUnit / 4;
			}
			else
			{
				// Odd index 9: side 9 is taken over, side 8 is kept, and the unit is (9 - 1) / 4 =
				// 2.
				FXSourceToKeep = mLiveManager.GetChannelMapperDiscovery().GetFXSource(AffectedUnit - 1);
				CurrentFXSource = mLiveManager.GetChannelMapperDiscovery().GetFXSource(AffectedUnit);
				FXUnit = (AffectedUnit - 1) / 4;
			}

			// Equal sources mean a linked insert, which is left alone.
			if(!CurrentFXSource.equals(FXSourceToKeep))
			{
				// The wrapper is built from the kept source's type and the caller's strip type, so
				// the rebuilt insert stays on the same strip type.
				cSourceTypeComboWrapper SourceTypeComboWrapper = new cSourceTypeComboWrapper
						(FXSourceToKeep.mType, ChannelStripType);

				// Mutes that unit's insert before re-creating it as a linked insert on the kept
				// channel.
				mLiveManager.GetChannelMapperDiscovery().MuteFXInsert(FXUnit);
				// -1 and false make SetNewInsertFXSendAndReturn take a linked branch.
				SetNewInsertFXSendAndReturn(FXUnit, SourceTypeComboWrapper, FXSourceToKeep.mNumber, -1, false);
			}
		}
	}

	/**
	 * Clears this unit's inserted outputs and inputs, then patches the insert chosen in the
	 * controls. With no left channel (-1) it returns after clearing, leaving the unit unassigned.
	 */
	private void CreateNewInsertFXSendAndReturn()
	{
		// Clearing happens before the fields are read; the fields are not changed by it.
		mLiveManager.GetChannelMapperDiscovery().FullyUnassignInsertedFXOutputs(mUnit);
		mLiveManager.GetChannelMapperDiscovery().FullyUnassignFXInputs(mUnit);

		// The selected wrapper supplies both the insert send type and the strip type.
		cSourceTypeComboWrapper SourceTypeComboWrapper = (cSourceTypeComboWrapper)mInsertFXChannelTypeCombo.getSelectedItem();
		// Dual Mono reads both mono fields; otherwise the right side is -1.
		boolean DualMono = mInsertFXDualMonoButton.isSelected();
		int ChannelNumberLeft;
		int ChannelNumberRight;

		// Dual-mono numbers come from the left and right fields.
		if(DualMono)
		{
			ChannelNumberLeft = mInsertFXDualMonoLeftChannelNumberTextField.GetChannelIndex();
			ChannelNumberRight = mInsertFXDualMonoRightChannelNumberTextField.GetChannelIndex();
		}
		else
		{
			ChannelNumberLeft = mInsertFXLinkedChannelNumberTextField.GetChannelIndex();
			ChannelNumberRight = -1;
		}

		// -1 marks a field with no valid channel.
		if(ChannelNumberLeft == -1)
		{
			return;
		}

		// The same channel on both sides is treated as a single linked insert
		if(ChannelNumberLeft == ChannelNumberRight)
		{
			// Left 5 and right 5 become a linked insert on channel 5.
			ChannelNumberRight = -1;
			DualMono = false;
		}

		// Other units' dual-mono inserts on these channels are broken up first, so the new sends
		// replace them cleanly.
		SetUnlinkedMonoInsertToLinkedMonoInsert(SourceTypeComboWrapper.mChannelStripType, ChannelNumberLeft,
												ChannelNumberRight);
		// Patches this unit with the final left, right and Dual Mono values.
		SetNewInsertFXSendAndReturn(mUnit, SourceTypeComboWrapper, ChannelNumberLeft, ChannelNumberRight, DualMono);
	}

	/**
	 * Sends the channel(s) into the unit's first two FX inputs (FXUnit*4 and +1) and returns its
	 * first two outputs (FXUnit*8 and +1) as insert returns. For unit 2 that is inputs 8 and 9 and
	 * outputs 16 and 17.
	 */
	private void SetNewInsertFXSendAndReturn(int FXUnit,
																	 cSourceTypeComboWrapper SourceTypeComboWrapper,
																	 int ChannelNumberLeft,
																	 int ChannelNumberRight,
																	 boolean DualMono)
	{


		// Left return: the unit's first output.
		cAudioSource ReturnAudioSource = new cAudioSource(cAudioSource.eSourceType.SOURCE_RACK_OUTPUTS, FXUnit * 8);

		// Input channels use per-channel insert returns; mix strips use mix output returns.
		if(SourceTypeComboWrapper.mChannelStripType == cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL)
		{
			// A stereo input pair (for example 4 and 5) is always inserted as a pair, whatever
			// Dual Mono says, and ChannelNumberRight is not used.
			if(mStageBoxDiscoveryObject.GetInputConfiguration().mIPStereoConfigurationData.isChannelStereo(ChannelNumberLeft))
			{
				// Left channel to FX input FXUnit*4, returning from output FXUnit*8.
				cAudioSource AudioSourceLeft = new cAudioSource(SourceTypeComboWrapper.mSourceType, ChannelNumberLeft);
				cAudioTarget TargetLeft = new cAudioTarget(cAudioTarget.eTargetType.TARGET_RACK_FX, FXUnit * 4);
				mLiveManager.GetChannelMapperDiscovery().SetInsertSend(AudioSourceLeft, TargetLeft);

				mLiveManager.GetChannelMapperDiscovery().SetInputInsertReturnSource(ChannelNumberLeft, ReturnAudioSource);

				// The partner channel is ChannelNumberLeft + 1 and goes to FX input FXUnit*4 + 1.
				cAudioSource AudioSourceRight = new cAudioSource(SourceTypeComboWrapper.mSourceType, ChannelNumberLeft + 1);
				cAudioTarget TargetRight = new cAudioTarget(cAudioTarget.eTargetType.TARGET_RACK_FX, (FXUnit * 4) + 1);
				mLiveManager.GetChannelMapperDiscovery().SetInsertSend(AudioSourceRight, TargetRight);

				cAudioSource ReturnAudioSourceRight = new cAudioSource(cAudioSource.eSourceType.SOURCE_RACK_OUTPUTS, (FXUnit * 8) + 1);
				mLiveManager.GetChannelMapperDiscovery().SetInputInsertReturnSource(ChannelNumberLeft + 1, ReturnAudioSourceRight);
			}
			else if(DualMono)
			{
				// Dual mono: two unrelated mono channels, each with its own send and return.
				cAudioSource AudioSourceLeft = new cAudioSource(SourceTypeComboWrapper.mSourceType, ChannelNumberLeft);
				cAudioTarget TargetLeft = new cAudioTarget(cAudioTarget.eTargetType.TARGET_RACK_FX, FXUnit * 4);

				mLiveManager.GetChannelMapperDiscovery().SetInsertSend(AudioSourceLeft, TargetLeft);

				mLiveManager.GetChannelMapperDiscovery().SetInputInsertReturnSource(ChannelNumberLeft, ReturnAudioSource);

				cAudioSource AudioSourceRight = new cAudioSource(SourceTypeComboWrapper.mSourceType, ChannelNumberRight);
				cAudioTarget TargetRight = new cAudioTarget(cAudioTarget.eTargetType.TARGET_RACK_FX, (FXUnit * 4) + 1);
				mLiveManager.GetChannelMapperDiscovery().SetInsertSend(AudioSourceRight, TargetRight);

				cAudioSource ReturnAudioSourceRight = new cAudioSource(cAudioSource.eSourceType.SOURCE_RACK_OUTPUTS, (FXUnit * 8) + 1);
				mLiveManager.GetChannelMapperDiscovery().SetInputInsertReturnSource(ChannelNumberRight, ReturnAudioSourceRight);
			}
			else
			{
				// Linked mono: one insert send to the first FX input and one return to that
				// channel.
				cAudioSource AudioSourceLeft = new cAudioSource(SourceTypeComboWrapper.mSourceType, ChannelNumberLeft);
				cAudioTarget TargetLeft = new cAudioTarget(cAudioTarget.eTargetType.TARGET_RACK_FX, FXUnit * 4);
				mLiveManager.GetChannelMapperDiscovery().SetInsertSend(AudioSourceLeft, TargetLeft);
				mLiveManager.GetChannelMapperDiscovery().SetInputInsertReturnSource(ChannelNumberLeft, ReturnAudioSource);
				// The second FX input gets the same source through SetFXSource rather than a
				// second insert send.
				cAudioSource AudioSourceRight = AudioSourceLeft;
				// Only the left channel receives a return.
				mLiveManager.GetChannelMapperDiscovery().SetFXSource(FXUnit * 4 + 1, AudioSourceRight);
			}
		}
		else
		{
			// The mix output number is looked up before any stereo doubling, so it uses the strip
			// index.
			int MixOutputNumberLeft = mLiveManager.GetStageBoxDiscoveryObject()
					.GetMixConfiguration().GetOutputNumberForMixStripByType(SourceTypeComboWrapper.mChannelStripType,
							ChannelNumberLeft);

			// Mix inserts use the same two FX inputs as input inserts.
			cAudioTarget TargetLeft = new cAudioTarget(cAudioTarget.eTargetType.TARGET_RACK_FX,
													   FXUnit * 4);
			cAudioTarget TargetRight = new cAudioTarget(cAudioTarget.eTargetType.TARGET_RACK_FX,
														 (FXUnit * 4) + 1);
			// Stereo mixes always insert both sides and take one return on the mix output.
			if(SourceTypeComboWrapper.mChannelStripType.IsStereoMixesChannelType())
			{
				// Stereo group 3 sends from mono indices 6 and 7.
				ChannelNumberLeft *= 2;
				cAudioSource AudioSourceLeft = new cAudioSource(SourceTypeComboWrapper.mSourceType, ChannelNumberLeft);
				cAudioSource AudioSourceRight = new cAudioSource(SourceTypeComboWrapper.mSourceType, ChannelNumberLeft + 1);

				mLiveManager.GetChannelMapperDiscovery().SetInsertSend(AudioSourceLeft, TargetLeft);
				mLiveManager.GetChannelMapperDiscovery().SetInsertSend(AudioSourceRight, TargetRight);
				mLiveManager.GetChannelMapperDiscovery().SetMixInsertReturnSource(MixOutputNumberLeft, ReturnAudioSource);
			}
			else if(DualMono)
			{
				cAudioSource AudioSourceLeft = new cAudioSource(SourceTypeComboWrapper.mSourceType, ChannelNumberLeft);
				cAudioSource AudioSourceRight = new cAudioSource(SourceTypeComboWrapper.mSourceType, ChannelNumberRight);

				mLiveManager.GetChannelMapperDiscovery().SetInsertSend(AudioSourceLeft, TargetLeft);
				mLiveManager.GetChannelMapperDiscovery().SetInsertSend(AudioSourceRight, TargetRight);

				// Each dual-mono mix gets its own return, on its own mix output.
				mLiveManager.GetChannelMapperDiscovery().SetMixInsertReturnSource(MixOutputNumberLeft, ReturnAudioSource);

				// The right mix's output number is looked up separately from the left's.
				int MixOutputNumberRight = mLiveManager.GetStageBoxDiscoveryObject()
						.GetMixConfiguration().GetOutputNumberForMixStripByType(SourceTypeComboWrapper.mChannelStripType,
								ChannelNumberRight);
				cAudioSource ReturnAudioSourceRight = new cAudioSource(cAudioSource.eSourceType.SOURCE_RACK_OUTPUTS, (FXUnit * 8) + 1);
				mLiveManager.GetChannelMapperDiscovery().SetMixInsertReturnSource(MixOutputNumberRight, ReturnAudioSourceRight);
			}
			else
			{
				// Linked mono mix: one send, the same source on the second input, one return.
				cAudioSource AudioSourceLeft = new cAudioSource(SourceTypeComboWrapper.mSourceType, ChannelNumberLeft);
				cAudioSource AudioSourceRight = AudioSourceLeft;

				// The second FX input is fed by SetFXSource, as for linked input channels.
				mLiveManager.GetChannelMapperDiscovery().SetInsertSend(AudioSourceLeft, TargetLeft);
				// Return on the mix's output.
				mLiveManager.GetChannelMapperDiscovery().SetFXSource(FXUnit * 4 + 1, AudioSourceRight);
				mLiveManager.GetChannelMapperDiscovery().SetMixInsertReturnSource(MixOutputNumberLeft, ReturnAudioSource);
			}
		}
	}

	/**
	 * Clears this unit's inserted outputs and inputs, then feeds FX inputs mUnit*4 and +1 from the
	 * system source chosen in the controls.
	 */
	private void CreateNewSystemFXSendAndReturn()
	{
		// The same two clearing calls as for inserts, so switching patching type leaves no old
		// sends behind.
		mLiveManager.GetChannelMapperDiscovery().FullyUnassignInsertedFXOutputs(mUnit);
		mLiveManager.GetChannelMapperDiscovery().FullyUnassignFXInputs(mUnit);

		// The selected wrapper decides the source type and which field supplies the number.
		cSourceTypeComboWrapper InputChannelSourceTypeComboWrapper = (cSourceTypeComboWrapper) mSystemFXInputChannelTypeCombo.getSelectedItem();
		cAudioSource AudioSourceLeft = null;
		cAudioSource AudioSourceRight = null;

		int ChannelNumber;
		// Every case in the system list is handled; each fills the unit's first two inputs.
		switch(InputChannelSourceTypeComboWrapper.mSourceType)
		{
			case SOURCE_RACK_OUTPUTS:
				// Rack FX output index 18 feeds outputs 18 and 19 into the two inputs.
				ChannelNumber = mSystemFXUnitInputTextField.GetFXIOIndex();
				AudioSourceLeft = new cAudioSource(InputChannelSourceTypeComboWrapper.mSourceType, ChannelNumber);
				// Right side is the next output index.
				AudioSourceRight = new cAudioSource(InputChannelSourceTypeComboWrapper.mSourceType, ChannelNumber+1);
				mLiveManager.GetChannelMapperDiscovery().SetFXSource(mUnit * 4, AudioSourceLeft);
				mLiveManager.GetChannelMapperDiscovery().SetFXSource(mUnit * 4 + 1, AudioSourceRight);
			break;
			case SOURCE_FX_SHORT_SEND:
				// The short send is numbered by this unit's own index and feeds both inputs.
				AudioSourceLeft = new cAudioSource(InputChannelSourceTypeComboWrapper.mSourceType, mUnit);
				mLiveManager.GetChannelMapperDiscovery().SetFXSource(mUnit * 4, AudioSourceLeft);
				mLiveManager.GetChannelMapperDiscovery().SetFXSource(mUnit * 4 + 1, AudioSourceLeft);
			break;
			case SOURCE_MONO_GROUP_OUTS:
			case SOURCE_MONO_AUX_OUTS:
			case SOURCE_MAIN_OUTS:
			case SOURCE_MONO_MATRIX_OUTS:
				// Mono mixes feed the same source to both inputs.
				ChannelNumber = mSystemFXInputChannelNumberTextField.GetChannelIndex();
				AudioSourceLeft = new cAudioSource(InputChannelSourceTypeComboWrapper.mSourceType, ChannelNumber);
				mLiveManager.GetChannelMapperDiscovery().SetFXSource(mUnit * 4, AudioSourceLeft);
				mLiveManager.GetChannelMapperDiscovery().SetFXSource(mUnit * 4 + 1, AudioSourceLeft);
			break;
			case SOURCE_STEREO_GROUP_OUTS:
			case SOURCE_STEREO_AUX_OUTS:
			case SOURCE_STEREO_MATRIX_OUTS:
				ChannelNumber = mSystemFXInputChannelNumberTextField.GetChannelIndex();
				// Stereo channel 3 becomes mono indices 6 and 7.
				int BusNum = (ChannelNumber * 2); // Convert to Mono Bus

				AudioSourceLeft = new cAudioSource(InputChannelSourceTypeComboWrapper.mSourceType, BusNum);
				AudioSourceRight = new cAudioSource(InputChannelSourceTypeComboWrapper.mSourceType, BusNum + 1);

				mLiveManager.GetChannelMapperDiscovery().SetFXSource(mUnit * 4, AudioSourceLeft);
				mLiveManager.GetChannelMapperDiscovery().SetFXSource(mUnit * 4 + 1, AudioSourceRight);
			break;
			case SOURCE_DIRECT_OUTS:
				// Direct outputs of a stereo input pair feed channels N and N + 1; a mono input
				// feeds the same channel twice.
				ChannelNumber = mSystemFXInputChannelNumberTextField.GetChannelIndex();
				AudioSourceLeft = new cAudioSource(InputChannelSourceTypeComboWrapper.mSourceType, ChannelNumber);
				mLiveManager.GetChannelMapperDiscovery().SetFXSource(mUnit * 4, AudioSourceLeft);

				// Uses the stereo-pair data held for the input configuration.
				if(mStageBoxDiscoveryObject.GetInputConfiguration().mIPStereoConfigurationData.isChannelStereo(ChannelNumber))
				{
					AudioSourceRight = new cAudioSource(InputChannelSourceTypeComboWrapper.mSourceType, ChannelNumber + 1);
					mLiveManager.GetChannelMapperDiscovery().SetFXSource(mUnit * 4 + 1, AudioSourceRight);
				}
				else
				{
					// Mono input: both sides share one source.
					mLiveManager.GetChannelMapperDiscovery().SetFXSource(mUnit * 4 + 1, AudioSourceLeft);
				}
			break;
		}
	}

	/**
	 * Builds the pair of sources the insert controls would patch, compares it with the loaded
	 * sources 1 and 2, and sets Apply, Cancel and the cross. Apply also needs the chosen
	 * channel(s) to exist in the mix configuration.
	 */
	private void CheckDirtyInsert()
	{
		// The combo selection decides the strip type and send type.
		cSourceTypeComboWrapper SourceTypeComboWrapper = (cSourceTypeComboWrapper) mInsertFXChannelTypeCombo.getSelectedItem();

		boolean DualMono = mInsertFXDualMonoButton.isSelected();
		int ChannelNumberLeft;
		int ChannelNumberRight;
		// Equal dual-mono sides count as linked, matching CreateNewInsertFXSendAndReturn.
		if(DualMono)
		{
			ChannelNumberLeft = mInsertFXDualMonoLeftChannelNumberTextField.GetChannelIndex();
			ChannelNumberRight = mInsertFXDualMonoRightChannelNumberTextField.GetChannelIndex();
			if(ChannelNumberLeft == ChannelNumberRight)
			{ DualMono = false; }
		}
		else
		{
			ChannelNumberLeft = mInsertFXLinkedChannelNumberTextField.GetChannelIndex();
			// A linked mono insert puts the same source on both inputs, so the right side equals
			// the left.
			ChannelNumberRight = ChannelNumberLeft;
		}

		// Copies that the stereo rules below may change, while the raw numbers still drive the
		// cross.
		int NewLeftNumber = ChannelNumberLeft;
		int NewRightNumber = ChannelNumberRight;

		// A mix index at or above the configured count shows the cross: with 4 mono auxes, index 4
		// is out of range.
		if(SourceTypeComboWrapper.mChannelStripType.IsMixesChannelType())
		{
			// The count of this mix type in the current mix configuration.
			int NumberOfMixType = mStageBoxDiscoveryObject.GetMixConfiguration().mMixConfigurationData.GetNumberOfMixesChannelDataForChannelStripType(SourceTypeComboWrapper.mChannelStripType);
			if(mInsertFXDualMonoButton.isSelected())
			{ mCrossLabel.setVisible((ChannelNumberLeft >= NumberOfMixType) ||(ChannelNumberRight >= NumberOfMixType)); }
			else
			{ mCrossLabel.setVisible(ChannelNumberLeft >= NumberOfMixType); }

			// Stereo mix: stereo channel 2 becomes sources 4 and 5, and Dual Mono no longer
			// applies.
			if(SourceTypeComboWrapper.mSourceType.IsStereoMixSend())
			{
				// Doubled to the left mono index.
				NewLeftNumber *= 2;
				DualMono = false;
				// Right side is the next index.
				NewRightNumber = NewLeftNumber + 1;
			}
		}
		else if(SourceTypeComboWrapper.mChannelStripType == cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL)
		{
			if(mInsertFXDualMonoButton.isSelected())
			{ mCrossLabel.setVisible((ChannelNumberLeft == -1) ||(ChannelNumberRight == -1)); }
			else
			{ mCrossLabel.setVisible(false); }

			// A stereo input pair forces a right side of left + 1, as the insert code uses.
			if(mStageBoxDiscoveryObject.GetInputConfiguration().mIPStereoConfigurationData.isChannelStereo(NewLeftNumber))
			{
				DualMono = false;
				NewRightNumber = NewLeftNumber + 1;
			}
		}

		// Both sides match what is loaded: nothing to apply and nothing to cancel.
		if((new cAudioSource(SourceTypeComboWrapper.mSourceType, NewLeftNumber)).equals(mAudioSourceOne) && (new cAudioSource(SourceTypeComboWrapper.mSourceType, NewRightNumber)).equals(mAudioSourceTwo))
		{
			EnableApplyButton(false);
			EnableCancelButton(false);
		}
		else
		{
			// Cancel is available whenever the controls differ from what is loaded.
			EnableCancelButton(true);
			// The strip type is taken from the send type itself for the range check.
			cMixConfigurationSettings.eChannelStripType StripType = SourceTypeComboWrapper.mSourceType.GetChannelStripType();
			if(StripType.IsMixesChannelType())
			{
				int NumberOfMixChannels = mStageBoxDiscoveryObject.GetMixConfiguration().mMixConfigurationData.GetNumberOfMixesChannelDataForChannelStripType(StripType);
				// Stereo counts are doubled to compare with doubled indices: with 4 stereo groups
				// the limit is 8, so channel 3 (sides 6 and 7) passes.
				if(StripType.IsStereoMixesChannelType())
				{ NumberOfMixChannels *= 2; }
				// A zero count of the mix type disables Apply.
				EnableApplyButton((NumberOfMixChannels > 0) && (NewLeftNumber < NumberOfMixChannels) && (NewRightNumber < NumberOfMixChannels));
			}
			else
			{
				// Inputs need both sides valid; -1 from an empty field disables Apply.
				EnableApplyButton((NewLeftNumber >= 0) && (NewRightNumber >= 0));
			}
		}
	}

	/**
	 * Compares the system selection with loaded source 1 and checks that it can be applied. When
	 * source 1 already matches, it checks that source 2 fits with it and offers Apply to repair a
	 * mismatch.
	 */
	private void CheckDirtySystem()
	{
		cSourceTypeComboWrapper InputChannelSourceTypeComboWrapper = (cSourceTypeComboWrapper) mSystemFXInputChannelTypeCombo.getSelectedItem();
		// Starts true; out-of-range or unavailable choices clear it.
		boolean EnableApply = true;
		int InputChannelNumber;
		switch(InputChannelSourceTypeComboWrapper.mSourceType)
		{
			// Rack FX picks another unit's output, which must be active in that unit's I/O mode
			// and must not be this unit.
			case SOURCE_RACK_OUTPUTS:
				InputChannelNumber = mSystemFXUnitInputTextField.GetFXIOIndex();
				// Output index 19 is unit 2, output 3.
				int FXUnit = InputChannelNumber / 8;
				int FXOutput = InputChannelNumber % 8;

				// Checks that output against the I/O mode of the unit it belongs to.
				if(mLiveManager.GetFXUnitIOModeMonitor().GetFXUnitIOMode(FXUnit).IsOutputInRange(FXOutput))
				{
					mSystemFXInputFXIOUnavailableLabel.SetText("");
				}
				else
				{
					EnableApply = false;
					mSystemFXInputFXIOUnavailableLabel.SetText("Unavailable");
				}
				// Routing this unit's own output back into it would loop
				if(FXUnit == mUnit)
				{
					// Overrides the "Unavailable" text, since feedback takes priority.
					mSystemFXInputFXIOUnavailableLabel.SetText("Feedback!");
					EnableApply = false;
				}
			break;
			default:
				// Every other source reads the channel number field.
				InputChannelNumber = mSystemFXInputChannelNumberTextField.GetChannelIndex();
				// FX bus types (the short-send entry) skip the range check; their number is
				// replaced by mUnit below.
				if(InputChannelSourceTypeComboWrapper.mChannelStripType != cMixConfigurationSettings.eChannelStripType.MONO_FX_CHANNEL && InputChannelSourceTypeComboWrapper.mChannelStripType != cMixConfigurationSettings.eChannelStripType.STEREO_FX_CHANNEL)
				{
					if(InputChannelSourceTypeComboWrapper.mChannelStripType.IsMixesChannelType())
					{
						if(InputChannelNumber >= mStageBoxDiscoveryObject.GetMixConfiguration().mMixConfigurationData.GetNumberOfMixesChannelDataForChannelStripType(InputChannelSourceTypeComboWrapper.mChannelStripType))
						{
							EnableApply = false;
						}
					}
				}

				// Doubled so the comparison uses the same left index that
				// CreateNewSystemFXSendAndReturn writes.
				if(InputChannelSourceTypeComboWrapper.mSourceType.IsStereoMixSend())
				{ InputChannelNumber *= 2; }
			break;
		}

		cAudioSource AudioSource;
		// Short sends are numbered by this unit, as in CreateNewSystemFXSendAndReturn.
		if(InputChannelSourceTypeComboWrapper.mSourceType != cAudioSource.eSourceType.SOURCE_FX_SHORT_SEND)
		{
			AudioSource = new cAudioSource(InputChannelSourceTypeComboWrapper.mSourceType, InputChannelNumber);
		}
		else
		{
			AudioSource = new cAudioSource(InputChannelSourceTypeComboWrapper.mSourceType, mUnit);
		}

		// Source 1 matches the selection; source 2 decides whether the stored patching is
		// consistent.
		if(mAudioSourceOne.equals(AudioSource))
		{
			// Sources 1 and 2 with different types are always inconsistent.
			boolean OneAndTwoDiffernt = (mAudioSourceOne.mType != mAudioSourceTwo.mType);
			if(!OneAndTwoDiffernt)
			{
				// Mono sources must repeat on both inputs; stereo mixes and Rack FX have no case
				// here and count as consistent.
				switch(mAudioSourceOne.mType)
				{
					case SOURCE_MONO_GROUP_OUTS:
					case SOURCE_MONO_AUX_OUTS:
					case SOURCE_MAIN_OUTS:
					case SOURCE_MONO_MATRIX_OUTS:
						OneAndTwoDiffernt = (mAudioSourceOne.mNumber != mAudioSourceTwo.mNumber);
					break;
					// Stereo direct outputs legitimately differ by one, so only mono inputs must
					// match.
					case SOURCE_DIRECT_OUTS:
						// Mono input direct outputs must repeat the same channel.
						if(!(mStageBoxDiscoveryObject.GetInputConfiguration().mIPStereoConfigurationData.isChannelStereo(mAudioSourceOne.mNumber)))
						{ OneAndTwoDiffernt = (mAudioSourceOne.mNumber != mAudioSourceTwo.mNumber); }
					break;
				}
			}

			// The banner asks the user to press Apply to rewrite a mismatched pair.
			mInvalidConfigurationPanel.setVisible(OneAndTwoDiffernt);

			// The cross shows for an invalid choice or a mismatch.
			mCrossLabel.setVisible(!EnableApply || OneAndTwoDiffernt);

			// Apply is offered only to repair a mismatch, and Cancel has nothing to undo.
			EnableApplyButton(OneAndTwoDiffernt);
			EnableCancelButton(false);
		}
		else
		{
			// A different selection hides the banner; the cross reflects only availability.
			mInvalidConfigurationPanel.setVisible(false);

			// Apply follows availability, and Cancel is on.
			mCrossLabel.setVisible(!EnableApply);
			EnableCancelButton(true);
			EnableApplyButton(EnableApply);
		}
	}

	/**
	 * Works out the source the selected expanded-I/O input would get, compares it with the loaded
	 * one, sets Apply and Cancel, and writes a warning when the choice sets or resets the paired
	 * input. Pairs are inputs 1 and 2, and 3 and 4.
	 */
	private void CheckDirtyFXInputSource()
	{
		// Ordinal 0 to 3; even is the left of a pair, odd the right.
		final int SelectedFXInputSource = mCurruntFXInputSource.ordinal();
		
		cSourceTypeComboWrapper InputChannelSourceTypeComboWrapper = (cSourceTypeComboWrapper)GetApplicableMultiFXInputCombo().getSelectedItem();
		int ChannelNumber;
		int FXUnit = 0;
		int FXOutput = 0;
		boolean EnableApply = true;
		
		// Cleared to a space first, so an old warning never lingers.
		mFXInputStereoWarning.SetText(" ");
		
		// The mono and stereo FX mix counts decide whether this unit's short send is stereo.
		final int NumMonoFXSend = mStageBoxDiscoveryObject.GetMixConfiguration().mMixConfigurationData.mNumberOfFXMonoMixes;
		final int NumStereoFXSend = mStageBoxDiscoveryObject.GetMixConfiguration().mMixConfigurationData.mNumberOfFXStereoMixes;
		// With 4 mono and 4 stereo FX mixes, units 4 to 7 have a stereo send bus and units 0 to 3
		// and 8 onward do not.
		final boolean StereoFXSendBus = NumStereoFXSend > 0 && mUnit >= NumMonoFXSend && mUnit < (NumMonoFXSend + NumStereoFXSend);
		
		// Each branch leaves ChannelNumber as the index the commit would write.
		switch (InputChannelSourceTypeComboWrapper.mSourceType)
		{
		case SOURCE_RACK_OUTPUTS:
			ChannelNumber = mMultiFXUnitInputTextField.GetFXIOIndex();
			
			// Index 19 is unit 2, output 3.
			FXUnit = ChannelNumber / 8;
			FXOutput = ChannelNumber % 8;
			
			// The output must be active in its own unit's I/O mode.
			if (mLiveManager.GetFXUnitIOModeMonitor().GetFXUnitIOMode(FXUnit).IsOutputInRange(FXOutput))
				mMultiFXInputFXIOUnavailableLabel.SetText(" ");
			else
			{
				mMultiFXInputFXIOUnavailableLabel.SetText("Unavailable");
				EnableApply = false;
			}

			// Feedback overrides "Unavailable".
			if (FXUnit == mUnit)
			{
				mMultiFXInputFXIOUnavailableLabel.SetText("Feedback!");
				EnableApply = false;
			}
			break;
			
		case SOURCE_FX_SHORT_SEND:
			// The short send is numbered by this unit.
			ChannelNumber = mUnit;
			
			// With 4 + 4 FX mixes, unit 8 or higher has no bus, so Apply is disabled.
			if (mUnit >= (NumMonoFXSend + NumStereoFXSend)) 
			{
				mFXInputStereoWarning.SetText("Unavailable");
				EnableApply = false;
			}
			break;
			
		default:
			// The field in use depends on input and type, as
			// GetApplicableMultiFXChannelNumberIndex decides.
			ChannelNumber = GetApplicableMultiFXChannelNumberIndex(InputChannelSourceTypeComboWrapper.mSourceType);
			
			// A mix index beyond the configured count disables Apply.
			if (InputChannelSourceTypeComboWrapper.mChannelStripType.IsMixesChannelType())
			{
				if (ChannelNumber >= mStageBoxDiscoveryObject.GetMixConfiguration().mMixConfigurationData.GetNumberOfMixesChannelDataForChannelStripType(InputChannelSourceTypeComboWrapper.mChannelStripType))
					EnableApply = false;
			}

			// Stereo mixes: the right input of a pair takes the right side.
			if (InputChannelSourceTypeComboWrapper.mSourceType.IsStereoMixSend())
			{
				// Stereo aux 3 gives 6 on an even input and 7 on an odd one.
				ChannelNumber = ChannelNumber * 2;
				// Odd ordinals are right-side inputs.
				if ((SelectedFXInputSource & 1) != 0)
					ChannelNumber ++;
			}
			else if (InputChannelSourceTypeComboWrapper.mSourceType == cAudioSource.eSourceType.SOURCE_DIRECT_OUTS &&
					 mStageBoxDiscoveryObject.GetInputConfiguration().mIPStereoConfigurationData.isChannelStereo(ChannelNumber))
			{
				// Stereo direct outputs: the odd input gets channel + 1.
				if ((SelectedFXInputSource & 1) != 0)
					ChannelNumber ++;
			}
			break;
		}
		
		cAudioSource AudioSource;
		
		// A muted selection compares against the shared muted source.
		if (InputChannelSourceTypeComboWrapper.mSourceType == cAudioSource.eSourceType.SOURCE_MUTED_CHANNEL)
			AudioSource = cAudioSource.MUTED_AUDIO_SOURCE;
		else
			AudioSource = new cAudioSource(InputChannelSourceTypeComboWrapper.mSourceType, ChannelNumber);
		
		// The cross follows availability even when nothing changed.
		mMultiFXInputCrossLabel.setVisible(!EnableApply);
		
		// Matches the loaded source: both buttons off and no warning.
		if (GetCurrentSelectedFXInputSource().equals(AudioSource))
		{
			EnableMultiFXInputApplyButton(false);
			EnableMultiFXInputCancelButton(false);
			return;
		}

		// Cancel is on once the selection differs.
		EnableMultiFXInputCancelButton(true);
		EnableMultiFXInputApplyButton(EnableApply);
		
		// An invalid choice gets no stereo warning.
		if (!EnableApply)
			return;

		// Decides whether the new source is stereo and will therefore also set the paired input.
		boolean StereoChannelToBeSet = false;
		
		// Stereo FX bus types count as stereo and mono FX bus types as mono.
		if (InputChannelSourceTypeComboWrapper.mChannelStripType == cMixConfigurationSettings.eChannelStripType.STEREO_FX_CHANNEL)
		{
			StereoChannelToBeSet = true;
		}
		else if (InputChannelSourceTypeComboWrapper.mChannelStripType == cMixConfigurationSettings.eChannelStripType.MONO_FX_CHANNEL)
		{
			StereoChannelToBeSet = false;
		}
		else if (InputChannelSourceTypeComboWrapper.mChannelStripType.IsMixesChannelType())
		{
			// Stereo mix types set the pair when the doubled index is within the doubled count.
			if (InputChannelSourceTypeComboWrapper.mChannelStripType.IsStereoMixesChannelType())
			{
				int NumberOfMixChannels = mStageBoxDiscoveryObject.GetMixConfiguration().mMixConfigurationData.GetNumberOfMixesChannelDataForChannelStripType(InputChannelSourceTypeComboWrapper.mChannelStripType);
				if (InputChannelSourceTypeComboWrapper.mChannelStripType.IsStereoMixesChannelType())
					NumberOfMixChannels = NumberOfMixChannels * 2;
				if (NumberOfMixChannels > 0 && ChannelNumber < NumberOfMixChannels)
					StereoChannelToBeSet = true;
			}
		}
		else if (InputChannelSourceTypeComboWrapper.mSourceType == cAudioSource.eSourceType.SOURCE_RACK_OUTPUTS)
		{
			StereoChannelToBeSet = false;
		}
		else if (InputChannelSourceTypeComboWrapper.mChannelStripType == cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL)
		{
			// Input channels use the stereo-pair data for the channel number.
			StereoChannelToBeSet = mLiveManager.GetInputConfigurationSettingsForAllInputChannels().mIPStereoConfigurationData.isChannelStereo(ChannelNumber);
		}
		
		// Names the paired input using one-based numbers.
		if (StereoChannelToBeSet)
		{
			int PairedChannelNumber;

			// Ordinal 0 pairs with ordinal 1 and shows "FX Input Source 2"; ordinal 3 pairs with 2
			// and shows "FX Input Source 3".
			if ((SelectedFXInputSource & 1) == 0)
				PairedChannelNumber = SelectedFXInputSource + 1;
			else
				PairedChannelNumber = SelectedFXInputSource - 1;
			
			// The pair index is zero-based, so 1 is added for display.
			mFXInputStereoWarning.SetText("FX Input Source " + (PairedChannelNumber + 1) + " will also be set");
		}
		else // See if assigning this channel is likely to reset a stereo source on a pairwise basis
		{
			// A mono choice on a right input resets the left input if that one currently holds a
			// stereo source.
			if ((SelectedFXInputSource & 1) != 0)
			{
				// Ordinal - 1 is the left partner.
				cAudioSource CurrentLHSSource =  GetCurrentFXInputSource(SelectedFXInputSource - 1);
				boolean LHSIsStereo = CurrentLHSSource.mType.IsStereoMixSend();
				
				if (!LHSIsStereo)
				{
					if (CurrentLHSSource.mType == cAudioSource.eSourceType.SOURCE_DIRECT_OUTS)
						LHSIsStereo = mLiveManager.GetInputConfigurationSettingsForAllInputChannels().mIPStereoConfigurationData.isChannelStereo(CurrentLHSSource.mNumber);
					else if (CurrentLHSSource.mType == cAudioSource.eSourceType.SOURCE_FX_SHORT_SEND)
						LHSIsStereo = StereoFXSendBus;
				}
					
				// The message uses the zero-based ordinal, which equals the left input's one-based
				// number: ordinal 1 reports source 1.
				if (LHSIsStereo)
					mFXInputStereoWarning.SetText("FX Input Source " + SelectedFXInputSource + " will be reset"); 
			}
			else
			{
				// On a left input, the loaded source of this input decides whether its right
				// partner will be reset.
				cAudioSource CurrentSource = GetCurrentSelectedFXInputSource();
				boolean IsStereo = CurrentSource.mType.IsStereoMixSend();
				
				if (!IsStereo)
				{
					if (CurrentSource.mType == cAudioSource.eSourceType.SOURCE_DIRECT_OUTS)
						IsStereo = mLiveManager.GetInputConfigurationSettingsForAllInputChannels().mIPStereoConfigurationData.isChannelStereo(CurrentSource.mNumber);
					else if (CurrentSource.mType == cAudioSource.eSourceType.SOURCE_FX_SHORT_SEND)
						IsStereo = StereoFXSendBus;
				}
				
				// Ordinal 0 reports source 2: the zero-based ordinal plus 2 gives the partner's
				// one-based number.
				if (IsStereo)
					mFXInputStereoWarning.SetText("FX Input Source " + (SelectedFXInputSource + 2) + " will be reset");
			}
		}
	}

	/**
	 * Writes the selected expanded-I/O input (and its pair when needed) to the mapper. It works
	 * out whether the new source is stereo or whether a stereo pair must be broken, mutes the
	 * affected inputs, then writes the new source(s) unless "Not Assigned" was chosen.
	 */
	private void CommitFXInputChange()
	{
		boolean StereoChannelToBeSet = false;
		boolean LHSIsStereo = false;
		boolean RHSToBeReset = false;
		cAudioSource CurrentPairedSource = null;
		
		// Read before any change, to know whether the current source is stereo.
		cAudioSource CurrentSource = GetCurrentSelectedFXInputSource();

		// Ordinal of the input being committed.
		final int SelectedFXInputSource = mCurruntFXInputSource.ordinal(); 
		cSourceTypeComboWrapper InputChannelSourceTypeComboWrapper = (cSourceTypeComboWrapper)GetApplicableMultiFXInputCombo().getSelectedItem();
		int ChannelNumber;
		
		final int NumMonoFXSend = mStageBoxDiscoveryObject.GetMixConfiguration().mMixConfigurationData.mNumberOfFXMonoMixes;
		final int NumStereoFXSend = mStageBoxDiscoveryObject.GetMixConfiguration().mMixConfigurationData.mNumberOfFXStereoMixes;
		final boolean StereoFXSendBus = NumStereoFXSend > 0 && mUnit >= NumMonoFXSend && mUnit < (NumMonoFXSend + NumStereoFXSend);
		
		// Each case sets ChannelNumber and whether a stereo pair will be written.
		switch (InputChannelSourceTypeComboWrapper.mSourceType)
		{
		case SOURCE_RACK_OUTPUTS:
			// Rack FX is always mono per input.
			ChannelNumber = mMultiFXUnitInputTextField.GetFXIOIndex();
			StereoChannelToBeSet = false;
			break;

		case SOURCE_FX_SHORT_SEND:
			// The short send is numbered by the unit; it is stereo only when the unit has a stereo
			// send bus.
			ChannelNumber = mUnit;
			// StereoFXSendBus decides whether the paired input also gets the send.
			StereoChannelToBeSet = StereoFXSendBus;
			break;

		default:
			// Channel field chosen the same way as in CheckDirtyFXInputSource.
			ChannelNumber = GetApplicableMultiFXChannelNumberIndex(InputChannelSourceTypeComboWrapper.mSourceType);
			
			if (InputChannelSourceTypeComboWrapper.mChannelStripType.IsMixesChannelType())
			{
				if (InputChannelSourceTypeComboWrapper.mChannelStripType.IsStereoMixesChannelType())
				{
					// Stereo mixes are doubled to the left side: stereo group 2 becomes 4, with 5
					// on the partner.
					StereoChannelToBeSet = true;
					ChannelNumber = ChannelNumber * 2;
				}
			}
			else if (InputChannelSourceTypeComboWrapper.mChannelStripType == cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL)
			{
				// Input channels are stereo when they belong to a stereo pair.
				StereoChannelToBeSet = mLiveManager.GetInputConfigurationSettingsForAllInputChannels().mIPStereoConfigurationData.isChannelStereo(ChannelNumber);
			}
			break;
		}
		
		// Partner indices; the one that does not apply to this ordinal is never used.
		final int RHSFXInputIndex = SelectedFXInputSource + 1;
		final int LHSFXInputIndex = SelectedFXInputSource - 1;
		
		// The paired source is read to detect insert sends on it.
		if (StereoChannelToBeSet)
		{
			// Even inputs pair with the next input, odd ones with the previous.
			if ((SelectedFXInputSource & 1) == 0)
				CurrentPairedSource = GetCurrentFXInputSource(RHSFXInputIndex);
			else
				CurrentPairedSource = GetCurrentFXInputSource(LHSFXInputIndex);
		}
		else
		{
			// A mono choice on a right input breaks the left input's stereo source.
			if ((SelectedFXInputSource & 1) != 0)
			{
				// The left partner's loaded source is checked for stereo.
				CurrentPairedSource = GetCurrentFXInputSource(LHSFXInputIndex);
				LHSIsStereo = CurrentPairedSource.mType.IsStereoMixSend();
				if (!LHSIsStereo)
				{
					if (CurrentPairedSource.mType == cAudioSource.eSourceType.SOURCE_DIRECT_OUTS)
						LHSIsStereo = mLiveManager.GetInputConfigurationSettingsForAllInputChannels().mIPStereoConfigurationData.isChannelStereo(CurrentPairedSource.mNumber);
					else if (CurrentPairedSource.mType == cAudioSource.eSourceType.SOURCE_FX_SHORT_SEND)
						LHSIsStereo = StereoFXSendBus;
				}
			}
			else
			{
				// On a left input, a stereo source loaded here also occupies the right input,
				// which must be reset.
				CurrentPairedSource = GetCurrentFXInputSource(RHSFXInputIndex);
				// Stereo mix sends, stereo direct outputs and a stereo short send all count.
				RHSToBeReset = CurrentSource.mType.IsStereoMixSend();
				if (!RHSToBeReset)
				{
					if (CurrentSource.mType == cAudioSource.eSourceType.SOURCE_DIRECT_OUTS)
						RHSToBeReset = mLiveManager.GetInputConfigurationSettingsForAllInputChannels().mIPStereoConfigurationData.isChannelStereo(CurrentSource.mNumber);
					else if (CurrentSource.mType == cAudioSource.eSourceType.SOURCE_FX_SHORT_SEND)
						RHSToBeReset = StereoFXSendBus;
				}
			}
		}
		
		// An insert send on either input is only traced; the commit goes ahead.
		if ((StereoChannelToBeSet || RHSToBeReset) && CurrentPairedSource.mType.IsInsertSend() ||
			 LHSIsStereo && CurrentPairedSource.mType.IsInsertSend() ||
			 CurrentSource.mType.IsInsertSend())
		{
			// The trace names the unit type and the one-based unit number.
			cUtilityMethods.SendTrace("Insert Send detected on " + mCurrentFXUnitType + " FX Unit " + (mUnit + 1), mTraceManager, true);
		}

		// Mute the selected input, and its paired input where a stereo source is set or reset
		if ((SelectedFXInputSource & 1) == 0)
		{
			// The selected input is muted first; the paired input is muted when a stereo source is
			// being set or reset.
			mLiveManager.GetChannelMapperDiscovery().SetFXSource(mUnit * 4 + SelectedFXInputSource, cAudioSource.MUTED_AUDIO_SOURCE);
			// Even input with a stereo source being set or reset: the right partner is muted as
			// well.
			if (StereoChannelToBeSet || RHSToBeReset)
				mLiveManager.GetChannelMapperDiscovery().SetFXSource(mUnit * 4 + RHSFXInputIndex, cAudioSource.MUTED_AUDIO_SOURCE);			
		}
		else
		{
			// Odd input: the left partner is muted when the new or old source is stereo.
			if (StereoChannelToBeSet || LHSIsStereo)
				mLiveManager.GetChannelMapperDiscovery().SetFXSource(mUnit * 4 + LHSFXInputIndex, cAudioSource.MUTED_AUDIO_SOURCE);
			
			// The selected odd input itself is always muted.
			mLiveManager.GetChannelMapperDiscovery().SetFXSource(mUnit * 4 + SelectedFXInputSource, cAudioSource.MUTED_AUDIO_SOURCE);
		}
			
		// "Not Assigned" ends here, with the inputs left muted.
		if (InputChannelSourceTypeComboWrapper.mSourceType == cAudioSource.eSourceType.SOURCE_MUTED_CHANNEL)
			return;
		
		// Even input: write the new source here and, for stereo, the next input.
		if ((SelectedFXInputSource & 1) == 0)
		{
			// Unit 1 with ordinal 2 and stereo group 1 writes index 2 to input 6 and index 3 to
			// input 7.
			cAudioSource NewAudioSource = new cAudioSource(InputChannelSourceTypeComboWrapper.mSourceType, ChannelNumber);
			mLiveManager.GetChannelMapperDiscovery().SetFXSource(mUnit * 4 + SelectedFXInputSource,  NewAudioSource);
			
			// The right side is written only for stereo.
			if (StereoChannelToBeSet)
			{
				cAudioSource RHSNewAudioSource;
				
				// The short send repeats the same source on both inputs.
				if (InputChannelSourceTypeComboWrapper.mSourceType == cAudioSource.eSourceType.SOURCE_FX_SHORT_SEND)
					RHSNewAudioSource = NewAudioSource;
				else
					RHSNewAudioSource = new cAudioSource(InputChannelSourceTypeComboWrapper.mSourceType, ChannelNumber + 1);
				
				mLiveManager.GetChannelMapperDiscovery().SetFXSource(mUnit * 4 + RHSFXInputIndex, RHSNewAudioSource);
			}
		}
		else
		{
			// A stereo source chosen on an odd input is written to the pair starting at the left
			// partner.
			if (StereoChannelToBeSet)
			{
				// Ordinal 1 with stereo group 1 writes index 2 to input mUnit*4 and index 3 to
				// input mUnit*4 + 1.
				cAudioSource NewAudioSource = new cAudioSource(InputChannelSourceTypeComboWrapper.mSourceType, ChannelNumber);
				mLiveManager.GetChannelMapperDiscovery().SetFXSource(mUnit * 4 + LHSFXInputIndex,  NewAudioSource);

				cAudioSource RHSNewAudioSource;
				
				if (InputChannelSourceTypeComboWrapper.mSourceType == cAudioSource.eSourceType.SOURCE_FX_SHORT_SEND)
					RHSNewAudioSource = NewAudioSource;
				else
					RHSNewAudioSource = new cAudioSource(InputChannelSourceTypeComboWrapper.mSourceType, ChannelNumber + 1);
				
				// The selected odd input holds the right side.
				mLiveManager.GetChannelMapperDiscovery().SetFXSource(mUnit * 4 + SelectedFXInputSource, RHSNewAudioSource);
			}
			else
			{
				// Mono on an odd input affects only that input.
				cAudioSource NewAudioSource = new cAudioSource(InputChannelSourceTypeComboWrapper.mSourceType, ChannelNumber);
				mLiveManager.GetChannelMapperDiscovery().SetFXSource(mUnit * 4 + SelectedFXInputSource,  NewAudioSource);
			}
		}
	}

	/**
	 * Runs the dirty check for the active layout, unless the skip flag is raised.
	 */
	private void CheckDirtyStatus()
	{
		// Programmatic updates raise the flag and call this once when they finish.
		if (mSkipCheckingDirtyStatus)
			return;

		// Expanded-I/O units check only the selected input.
		if (mCurrentFXUnitType.mFXIOMode.mExpandedIOType)
		{
			CheckDirtyFXInputSource();
		}
		else if (mFXPatchingTypeCombo.getSelectedItem() == eFXPatchingType.INSERT)
		{
			CheckDirtyInsert();
		}
		else if (mFXPatchingTypeCombo.getSelectedItem() == eFXPatchingType.SYSTEM)
		{
			CheckDirtySystem();
		}
		else if (mFXPatchingTypeCombo.getSelectedItem() == eFXPatchingType.NOT_ASSIGNED)
		{
			// Not assigned: with source 1 already muted, Apply is offered only if source 2 is
			// still patched; otherwise Apply unassigns.
			if (mAudioSourceOne.mType == cAudioSource.eSourceType.SOURCE_MUTED_CHANNEL)
			{
				// A leftover source 2 shows the cross and enables Apply to clear it.
				mCrossLabel.setVisible(mAudioSourceTwo.mType != cAudioSource.eSourceType.SOURCE_MUTED_CHANNEL);
				EnableApplyButton(mAudioSourceTwo.mType != cAudioSource.eSourceType.SOURCE_MUTED_CHANNEL);
				EnableCancelButton(false);
			}
			else
			{
				// Source 1 is patched, so Apply or Cancel can unassign it or restore the controls.
				mCrossLabel.setVisible(false);
				EnableApplyButton(true);
				EnableCancelButton(true);
			}
		}
	}

	/**
	 * Shows the channel column, the FX output column or neither, by the system source type. Types
	 * without a case leave visibility unchanged.
	 */
	private void ShowHideSystemInputNumberControls()
	{
		// The selected wrapper's source type decides the case.
		switch (((cSourceTypeComboWrapper)mSystemFXInputChannelTypeCombo.getSelectedItem()).mSourceType)
		{
		case SOURCE_MONO_GROUP_OUTS:
		case SOURCE_MONO_AUX_OUTS:
		case SOURCE_MAIN_OUTS:
		case SOURCE_MONO_MATRIX_OUTS:
		case SOURCE_STEREO_GROUP_OUTS:
		case SOURCE_STEREO_AUX_OUTS:
		case SOURCE_STEREO_MATRIX_OUTS:
		case SOURCE_DIRECT_OUTS:
			// Channel-based sources show only the channel column.
			mSystemFXInputChannelNameLabel.setVisible(true);
			mSystemFXInputChannelNumberLabel.setVisible(true);
			mSystemFXInputChannelNumberTextField.setVisible(true);
			mSystemFXInputFXIOLabel.setVisible(false);
			mSystemFXUnitInputTextField.setVisible(false);
			mSystemFXInputFXIOUnavailableLabel.setVisible(false);
			mSystemFXInputChannelNumberPanel.setVisible(true);
			mSystemFXInputFXIOPanel.setVisible(false);
			break;

		case SOURCE_RACK_OUTPUTS:
			// Rack FX shows only the FX output column.
			mSystemFXInputChannelNameLabel.setVisible(false);
			mSystemFXInputChannelNumberLabel.setVisible(false);
			mSystemFXInputChannelNumberTextField.setVisible(false);
			mSystemFXInputFXIOLabel.setVisible(true);
			mSystemFXUnitInputTextField.setVisible(true);
			mSystemFXInputFXIOUnavailableLabel.setVisible(true);
			mSystemFXInputChannelNumberPanel.setVisible(false);
			mSystemFXInputFXIOPanel.setVisible(true);
			break;
			
		case SOURCE_FX_SHORT_SEND:
			// The short send needs no number, so both columns hide.
			mSystemFXInputChannelNameLabel.setVisible(false);
			mSystemFXInputChannelNumberLabel.setVisible(false);
			mSystemFXInputChannelNumberTextField.setVisible(false);
			mSystemFXInputFXIOLabel.setVisible(false);
			mSystemFXUnitInputTextField.setVisible(false);
			mSystemFXInputFXIOUnavailableLabel.setVisible(false);
			mSystemFXInputChannelNumberPanel.setVisible(false);
			mSystemFXInputFXIOPanel.setVisible(false);
			break;
		}
	}

    /**
     * One listener for every channel number field and both FX output pickers. It finds the field
     * by identity, refreshes the matching name label and reruns the dirty check.
     */
    private class cChannelNumberTextfieldListener implements ChangeListener
    {

        @Override
        public void stateChanged(ChangeEvent e)
        {
            if (HaveWeBeenDestroyedYet())
            {
                return;
            }
            
            // Synthetic events from the ForceChannelNameSync methods carry the field as their
            // source.
            Object Source = e.getSource();
            
            // Each insert field pairs with its own name label, read against the insert type combo.
            if (Source == mInsertFXLinkedChannelNumberTextField)
            {
                HandleChannelNumberChanged(mInsertFXChannelTypeCombo, mInsertFXLinkedChannelNumberTextField.GetChannelIndex(), mInsertFXLinkedChannelNameLabel);
            }
            else if (Source == mInsertFXDualMonoLeftChannelNumberTextField)
            {
                HandleChannelNumberChanged(mInsertFXChannelTypeCombo, mInsertFXDualMonoLeftChannelNumberTextField.GetChannelIndex(), mInsertFXDualMonoLeftChannelNameLabel);
            }
            else if (Source == mInsertFXDualMonoRightChannelNumberTextField)
            {
                HandleChannelNumberChanged(mInsertFXChannelTypeCombo, mInsertFXDualMonoRightChannelNumberTextField.GetChannelIndex(), mInsertFXDualMonoRightChannelNameLabel);
            }
            else if (Source == mSystemFXInputChannelNumberTextField)
            {
                HandleChannelNumberChanged(mSystemFXInputChannelTypeCombo, mSystemFXInputChannelNumberTextField.GetChannelIndex(), mSystemFXInputChannelNameLabel);
            }
            else if (Source == mMultiFXInputChannelNumberTextField)
            {
                HandleChannelNumberChanged(GetApplicableMultiFXInputCombo(), mMultiFXInputChannelNumberTextField.GetChannelIndex(), mMultiFXInputChannelNameLabel);
            }
            else if (Source == mMultiFXMonoInputChannelNumberTextField)
            {
                HandleChannelNumberChanged(GetApplicableMultiFXInputCombo(), mMultiFXMonoInputChannelNumberTextField.GetChannelIndex(), mMultiFXInputChannelNameLabel);
            }
            else if (Source == mSystemFXUnitInputTextField)
            {
                // FX output pickers have no name label; only the dirty check runs.
                CheckDirtyStatus();
            }
            else if (Source == mMultiFXUnitInputTextField)
            {
                CheckDirtyStatus();
            }
        }
        
        /**
         * Sets the name label from the selected strip type and index, then reruns the dirty check.
         * Mix indices beyond the configured count, or -1 for other types, show "Unavailable".
         */
        private void HandleChannelNumberChanged(cJComboBox ChannelTypeCombo, int ChannelIndex, cJLabel ChannelNameLabel)
        {
            // The strip type of the combo's selected entry.
            cMixConfigurationSettings.eChannelStripType ChannelType = ((cAudioBaseEnumTypeComboWrapper) ChannelTypeCombo.getSelectedItem()).mChannelStripType;
            
            // FX bus types keep whatever text the label already has.
            if ((ChannelType == cMixConfigurationSettings.eChannelStripType.MONO_FX_CHANNEL) ||
                (ChannelType == cMixConfigurationSettings.eChannelStripType.STEREO_FX_CHANNEL))
            {
                //FX channels leave the name label unchanged.
            }
            else
            {
                // Mix types must exist in the current mix configuration.
                if (ChannelType.IsMixesChannelType())
                {
                    //Check that the Mix is actually used in the current mixer configuration.
                    int NumberOfMixType = mStageBoxDiscoveryObject.GetMixConfiguration().mMixConfigurationData.GetNumberOfMixesChannelDataForChannelStripType(ChannelType);
                    // With 4 mono auxes, index 4 shows "Unavailable".
                    if (ChannelIndex >= NumberOfMixType)
                    {
                        ChannelNameLabel.SetText("Unavailable");
                    }
                    else
                    {
                        ChannelNameLabel.SetText(GetChannelName(ChannelType, ChannelIndex));
                    }
                }
                else
                {
                    // -1 marks no valid channel for non-mix types.
                    if (ChannelIndex == -1)
                    {
                        ChannelNameLabel.SetText("Unavailable");
                    }
                    else
                    {
                        ChannelNameLabel.SetText(GetChannelName(ChannelType, ChannelIndex));
                    }
                }
            }
            
            // Runs even when the label is unchanged.
            CheckDirtyStatus();
        }
    }

    /**
     * Returns the mixer name of a channel strip. Indices beyond the type's count give "No
     * Channel", a missing name gives a space, and the right channel of a stereo input pair takes
     * its partner's name.
     */
    private String GetChannelName(cMixConfigurationSettings.eChannelStripType ChannelType, int Index)
    {
        String ChannelName = "";
        int NumOfType;
        
        // Mix types are bounded by the configured count.
        if (ChannelType.IsMixesChannelType())
        {
            NumOfType = mStageBoxDiscoveryObject.GetMixConfiguration().mMixConfigurationData.GetNumberOfMixesChannelDataForChannelStripType(ChannelType);
        }
        else
        {
            // Non-mix types are bounded by a fixed count of 64.
            NumOfType = 64;
        }

        // A zero count or an index beyond it returns "No Channel" before any lookup.
        if ((NumOfType <= Index) || (NumOfType == 0))
        {
            return "No Channel";
        }

        // Without a discovery object the name stays empty.
        if (mStageBoxDiscoveryObject != null)
        {
            switch (ChannelType)
            {
                case INPUT_CHANNEL:
                    //The odd channel of a stereo pair takes the name of its partner.
                    if (Index % 2 != 0)
                    {
                        // Input 5 in a stereo pair with 4 shows the name of 4.
                        if (mStageBoxDiscoveryObject.GetInputConfiguration().mIPStereoConfigurationData.isChannelStereo(Index))
                        {
                            ChannelName = mLiveManager.GetChannelName(cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL, Index - 1);
                        }
                        else
                        {
                            ChannelName = mLiveManager.GetChannelName(cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL, Index);
                        }
                    }
                    else
                    {
                        ChannelName = mLiveManager.GetChannelName(cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL, Index);
                    }
                    break;
                case MONO_GROUP_CHANNEL:
                case STEREO_GROUP_CHANNEL:
                case MONO_AUX_CHANNEL:
                case STEREO_AUX_CHANNEL:
                case MONO_FX_CHANNEL:
                case STEREO_FX_CHANNEL:
                case MAIN_CHANNEL:
                case MONO_MATRIX_CHANNEL:
                case STEREO_MATRIX_CHANNEL:
                case FX_RETURN_CHANNEL:
                case DCA_CHANNEL:
                    // Mix, FX return and DCA types are looked up directly.
                    ChannelName = mLiveManager.GetChannelName(ChannelType, Index);
                    break;
                case UNUSED_CHANNEL:
                    //Do nothing
                    break;
                // Other types return a space.
                default:
                    ChannelName = " ";
                    break;
            }
        }
        
        // A null name from the manager becomes a space, so labels never receive null.
        if (ChannelName == null)
        {
            ChannelName = " ";
        }

        return ChannelName;
    }

    /**
     * Source of the input being configured.
     */
    private cAudioSource GetCurrentSelectedFXInputSource()
    {
        return GetCurrentFXInputSource(mCurruntFXInputSource.ordinal());
    }

    /**
     * Maps ordinals 0 to 3 to the loaded sources.
     */
    private cAudioSource GetCurrentFXInputSource(int Index)
    {
        switch (Index)
        {
            case 0:
                return mAudioSourceOne;
            case 1:
                return mAudioSourceTwo;
            case 2:
                return mAudioSourceThree;
            case 3:
                return mAudioSourceFour;
            // Out-of-range indices give the muted source rather than failing.
            default:
                // Shared muted-source constant.
                return cAudioSource.MUTED_AUDIO_SOURCE;
        }
    }

    //The third input of a three-input unit is patched from mono channels only.
    private boolean MultiFXMonoTextfieldAplicable()
    {
        // The mono-only list and field apply only to ordinal 2 of a mode with three inputs.
        return (mCurruntFXInputSource.ordinal() == 2 && mCurrentFXUnitType.mFXIOMode.mMaxInputs == 3);
    }

    /**
     * Combo in use for the selected input, by the rule above.
     */
    private cJComboBox GetApplicableMultiFXInputCombo()
    {
        if (MultiFXMonoTextfieldAplicable())
        {
            return mSetMonoOnlyFXInputSourceTypeCombo;
        }
        else
        {
            return mSetMonoStereoFXInputSourceTypeCombo;
        }
    }

    /**
     * The mono field is read only for direct outputs on the mono-only input.
     */
    private int GetApplicableMultiFXChannelNumberIndex(cAudioSource.eSourceType SourceType)
    {
        if (MultiFXMonoTextfieldAplicable() && (SourceType == cAudioSource.eSourceType.SOURCE_DIRECT_OUTS))
        {
            return mMultiFXMonoInputChannelNumberTextField.GetChannelIndex();
        }
        else
        {
            return mMultiFXInputChannelNumberTextField.GetChannelIndex();
        }
    }

    /**
     * Selects an input on the expanded tab and refreshes the tab for it.
     */
    private void SetCurrentFXInputSource(eFXInputSource FXInputSource)
    {
        // A click on the input already selected does nothing.
        if (FXInputSource != mCurruntFXInputSource)
        {
            mCurruntFXInputSource = FXInputSource;
            ConfiguringFXInputChanged();
        }
    }

    /**
     * True when any of the four loaded sources is a short send; ConfiguringFXInputChanged then
     * blocks editing.
     */
    private boolean CheckForFXSend()
    {
        if (mAudioSourceOne.mType == cAudioSource.eSourceType.SOURCE_FX_SHORT_SEND)
        {
            return true;
        }
        if (mAudioSourceTwo.mType == cAudioSource.eSourceType.SOURCE_FX_SHORT_SEND)
        {
            return true;
        }
        if (mAudioSourceThree.mType == cAudioSource.eSourceType.SOURCE_FX_SHORT_SEND)
        {
            return true;
        }
        if (mAudioSourceFour.mType == cAudioSource.eSourceType.SOURCE_FX_SHORT_SEND)
        {
            return true;
        }
        return false;
    }

    /**
     * True when any loaded source is an insert send or any output target is an insert return;
     * ConfiguringFXInputChanged then blocks editing.
     */
    private boolean CheckForInserts()
    {
        if (mAudioSourceOne.mType.IsInsertSend())
        {
            return true;
        }
        if (mAudioSourceTwo.mType.IsInsertSend())
        {
            return true;
        }
        if (mAudioSourceThree.mType.IsInsertSend())
        {
            return true;
        }
        if (mAudioSourceFour.mType.IsInsertSend())
        {
            return true;
        }

        // All eight target lists must be loaded, which UpdateControls does before any call here.
        for (cAudioTarget Target : mAudioTargetsOne)
        {
            if (Target.mType.IsInsertReturnType())
            {
                return true;
            }
        }
        for (cAudioTarget Target : mAudioTargetsTwo)
        {
            if (Target.mType.IsInsertReturnType())
            {
                return true;
            }
        }
        for (cAudioTarget Target : mAudioTargetsThree)
        {
            if (Target.mType.IsInsertReturnType())
            {
                return true;
            }
        }
        for (cAudioTarget Target : mAudioTargetsFour)
        {
            if (Target.mType.IsInsertReturnType())
            {
                return true;
            }
        }
        
        for (cAudioTarget Target : mAudioTargetsFive)
        {
            if (Target.mType.IsInsertReturnType())
            {
                return true;
            }
        }
        
        for (cAudioTarget Target : mAudioTargetsSix)
        {
            if (Target.mType.IsInsertReturnType())
            {
                return true;
            }
        }
        
        for (cAudioTarget Target : mAudioTargetsSeven)
        {
            if (Target.mType.IsInsertReturnType())
            {
                return true;
            }
        }
        
        for (cAudioTarget Target : mAudioTargetsEight)
        {
            if (Target.mType.IsInsertReturnType())
            {
                return true;
            }
        }
    
        return false;
    }

    /**
     * Refreshes the expanded input tab for the selected input. It highlights the input's panel,
     * blocks editing while inserts or short sends are patched, and otherwise shows the right combo
     * and fields set from the loaded source.
     */
    private void ConfiguringFXInputChanged()
    {
        if (HaveWeBeenDestroyedYet())
        {
            return;
        }

        // Raised only if clear; each exit path lowers it again.
        boolean ResetSkipCheckingDirtyStatus = !mSkipCheckingDirtyStatus;
        if (ResetSkipCheckingDirtyStatus)
        {
            mSkipCheckingDirtyStatus = true;
        }

        // Each panel redraws its border to show whether it is selected.
        mFXInputOnePanel.ResetBorder();
        mFXInputTwoPanel.ResetBorder();
        mFXInputThreePanel.ResetBorder();
        mFXInputFourPanel.ResetBorder();

        // Taken before the combo switch below.
        cAudioSource CurrentSource = GetCurrentSelectedFXInputSource();
        final cJComboBox ComboToUpdate = GetApplicableMultiFXInputCombo();

        // Both warnings start hidden; at most one is shown below.
        mInsertsDetectedWarning.setVisible(false);
        mFXShortSendDetectedWarning.setVisible(false);
        
        // Inserts take priority over short sends.
        if (CheckForInserts())
        {
            // The message names the unit type.
            mInsertsError1.SetText(mCurrentFXUnitType + " cannot be used with Inserts");
            mInsertsDetectedWarning.setVisible(true);

            mFXInputSourceSelectComboLabel.setVisible(false);
            mSetMonoOnlyFXInputSourceTypeCombo.setVisible(false);
            mSetMonoStereoFXInputSourceTypeCombo.setVisible(false);

            // Hides both number columns while editing is blocked.
            ShowMultiFXInputNumberControls(cAudioSource.eSourceType.SOURCE_MUTED_CHANNEL);

            // Apply and Cancel are hidden as well, leaving only Fully Unassign.
            mMultiFXInputApplyButton.setVisible(false);
            mMultiFXInputCancelButton.setVisible(false);

            // This early return skips the dirty check at the end of the method, so the skip flag
            // is cleared here if this call raised it.
            if (ResetSkipCheckingDirtyStatus)
            {
                mSkipCheckingDirtyStatus = false;
            }
            return;
        }
        else if (CheckForFXSend())
        {
            // Same blocking as for inserts, with the FX-send message.
            mFXShortSendError1.SetText(mCurrentFXUnitType + " cannot be used with FX Sends");
            mFXShortSendDetectedWarning.setVisible(true);

            mFXInputSourceSelectComboLabel.setVisible(false);
            mSetMonoOnlyFXInputSourceTypeCombo.setVisible(false);
            mSetMonoStereoFXInputSourceTypeCombo.setVisible(false);

            ShowMultiFXInputNumberControls(cAudioSource.eSourceType.SOURCE_MUTED_CHANNEL);

            mMultiFXInputApplyButton.setVisible(false);
            mMultiFXInputCancelButton.setVisible(false);

            if (ResetSkipCheckingDirtyStatus)
            {
                mSkipCheckingDirtyStatus = false;
            }
            return;
        }
        else
        {
            // Normal editing: label, buttons and the applicable combo.
            mFXInputSourceSelectComboLabel.setVisible(true);

            mMultiFXInputApplyButton.setVisible(true);
            mMultiFXInputCancelButton.setVisible(true);

            // Only one combo is visible at a time, matching GetApplicableMultiFXInputCombo.
            if (ComboToUpdate == mSetMonoStereoFXInputSourceTypeCombo)
            {
                mFXInputSourceSelectComboLabel.SetText("Patch From");
                mSetMonoOnlyFXInputSourceTypeCombo.setVisible(false);
                mSetMonoStereoFXInputSourceTypeCombo.setVisible(true);
            }
            else
            {
                // The mono-only combo is used for the third input of a three-input unit.
                mFXInputSourceSelectComboLabel.SetText("Patch From Mono Channels");
                mSetMonoStereoFXInputSourceTypeCombo.setVisible(false);
                mSetMonoOnlyFXInputSourceTypeCombo.setVisible(true);
            }

            // Selects the loaded source's type, or "Not Assigned" when that type is not in this
            // list.
            SelectComboSelectedIndexByAudioSourceType(ComboToUpdate, CurrentSource.mType);

            //Notify the type combo listener directly with the current selection.
            mChannelTypeComboBoxListener.itemStateChanged(new ItemEvent(ComboToUpdate,
                    ItemEvent.ITEM_STATE_CHANGED, ComboToUpdate.getSelectedItem(), ItemEvent.SELECTED));

            // Must follow the synthetic type event, which resets the number fields to index 0;
            // this restores the loaded number.
            SetFXInputTextFieldToCurrentSource();

        }

        // Refreshes the name label for the restored number.
        ForceChannelNameSyncFXInput();


        // Lowered before the final check so that it runs.
        if (ResetSkipCheckingDirtyStatus)
        {
            mSkipCheckingDirtyStatus = false;
        }
        
        // Sets the multi-input Apply, Cancel, cross and warning for the refreshed state.
        CheckDirtyStatus();
    }

    /**
     * Shows the number column that fits the chosen expanded-I/O source type, or neither.
     */
    private void ShowMultiFXInputNumberControls(cAudioSource.eSourceType SourceType)
    {
        switch (SourceType)
        {
            // Muted and short-send sources need no number.
            case SOURCE_MUTED_CHANNEL:
            case SOURCE_FX_SHORT_SEND:
                mMultiFXInputChannelNumberPanel.setVisible(false);
                mMultiFXInputRackFXPanel.setVisible(false);
                break;

            // Rack FX shows only the FX output column.
            case SOURCE_RACK_OUTPUTS:
                mMultiFXInputChannelNumberPanel.setVisible(false);
                mMultiFXInputRackFXPanel.setVisible(true);
                break;

            case SOURCE_MONO_GROUP_OUTS:
            case SOURCE_MONO_AUX_OUTS:
            case SOURCE_MAIN_OUTS:
            case SOURCE_MONO_MATRIX_OUTS:

            case SOURCE_STEREO_GROUP_OUTS:
            case SOURCE_STEREO_AUX_OUTS:
            case SOURCE_STEREO_MATRIX_OUTS:
                // Mix outputs always use the stereo-capable field.
                mMultiFXInputRackFXPanel.setVisible(false);

                mMultiFXMonoInputChannelNumberTextField.setVisible(false);
                mMultiFXInputChannelNumberTextField.setVisible(true);

                mMultiFXInputChannelNumberPanel.setVisible(true);
                break;

            case SOURCE_DIRECT_OUTS:
                mMultiFXInputRackFXPanel.setVisible(false);

                // Direct outputs use the mono field only on the mono-only input.
                boolean ShowMono = MultiFXMonoTextfieldAplicable();

                mMultiFXMonoInputChannelNumberTextField.setVisible(ShowMono);
                mMultiFXInputChannelNumberTextField.setVisible(!ShowMono);

                mMultiFXInputChannelNumberPanel.setVisible(true);
                break;

            // Other types leave visibility as it is.
            default:
                break;

        }
    }

    /**
     * Handles the two confirmation messages. Only a return flag of 0 triggers the unassign, and
     * other messages go to the base class.
     */
    @Override
    public void ActOnMessageReturn(iPopupMessage Message, int ReturnFlag)
    {
        // Messages are matched by identity with the fields created here.
        if (Message == mFullyUnassignMessage)
        {
            switch (ReturnFlag)
            {
                // Fully unassign removes all of this unit's inputs and outputs.
                case 0:
                    mLiveManager.GetChannelMapperDiscovery().FullyUnassignFXUnit(mUnit);
                    break;

                default:
                    break;
            }
        }
        else if (Message == mUnassignOutputsMessage)
        {
            // Unassign outputs removes only the unit's outputs.
            switch (ReturnFlag)
            {
                case 0:
                    mLiveManager.GetChannelMapperDiscovery().FullyUnassignFXOutputs(mUnit);
                    break;

                default:
                    break;
            }
        }
        else
        {
            // Messages this panel does not own are passed to the base class.
            super.ActOnMessageReturn(Message, ReturnFlag);
        }
    }

    /**
     * Reacts to a user choice of patching type. It resets the chosen mode's fields to index 0,
     * refreshes its type and name state, reapplies the background image and rebuilds the layout.
     */
    public class cFXPatchingTypeComboActionListener implements ItemListener
  	{
    public void itemStateChanged(ItemEvent e)
  	  {
      // Ignores events after destruction.
      if (HaveWeBeenDestroyedYet() == true) return;
  	  // A combo selection change also delivers DESELECTED for the old item; only SELECTED is
  	  // handled.
  	  if (e.getStateChange() == ItemEvent.SELECTED)
  	    {
  		// Raised only if clear, and lowered before the final dirty check.
  		boolean ResetSkipCheckingDirtyStatus = mSkipCheckingDirtyStatus == false;
  		if (ResetSkipCheckingDirtyStatus == true) mSkipCheckingDirtyStatus = true;
  		// Insert mode: all three channel fields start at index 0.
  		if (mFXPatchingTypeCombo.getSelectedItem() == eFXPatchingType.INSERT) 
  		  {
  		  // Resets all three insert fields before the type listener runs.
  		  mInsertFXLinkedChannelNumberTextField.SetChannelIndexByPost(0);
  		  mInsertFXDualMonoLeftChannelNumberTextField.SetChannelIndexByPost(0);
  		  mInsertFXDualMonoRightChannelNumberTextField.SetChannelIndexByPost(0);
  		  // Calls the type listener directly so the fields take the combo's current strip type.
  		  mChannelTypeComboBoxListener.itemStateChanged(new ItemEvent(mInsertFXChannelTypeCombo,ItemEvent.ITEM_STATE_CHANGED,mInsertFXChannelTypeCombo.getSelectedItem(),ItemEvent.SELECTED));//Force value change
  		  ForceChannelNameSyncInsert();
  		  }
  		else if (mFXPatchingTypeCombo.getSelectedItem() == eFXPatchingType.SYSTEM)
  		  {
  		  // System mode resets the channel and FX output fields to index 0.
  		  mSystemFXInputChannelNumberTextField.SetChannelIndexByPost(0);
  		  // The FX output picker also starts at index 0.
  		  mSystemFXUnitInputTextField.SetFXIOIndex(0);
  		  mChannelTypeComboBoxListener.itemStateChanged(new ItemEvent(mSystemFXInputChannelTypeCombo,ItemEvent.ITEM_STATE_CHANGED,mSystemFXInputChannelTypeCombo.getSelectedItem(),ItemEvent.SELECTED));//Force value change
  		  ForceChannelNameSyncSystem();
  		  }
  		// The subclass may choose a background image for the new patching type.
  		AssignFxUnitBackPanelImage();
  		// Swaps the layout for the new type.
  		ReLayoutControls();
  		// Lowered before the final check so that it runs.
  		if (ResetSkipCheckingDirtyStatus == true) mSkipCheckingDirtyStatus = false;
  		CheckDirtyStatus();
  	    }
  	  }
  	}

    /**
     * Handles type changes on the insert, system and both multi-input combos. It switches the
     * number fields to the new strip type at index 0, enables them only when that type exists, and
     * reruns the dirty check.
     */
    private class cChannelTypeComboBoxListener implements ItemListener
  	{
  	public void itemStateChanged(ItemEvent e)
  	  {
  	  if (HaveWeBeenDestroyedYet() == true) return;
  	  // Only the SELECTED half of a selection change is handled.
  	  if (e.getStateChange() == ItemEvent.SELECTED)
  	    {
  		// Raised only if clear; lowered before the final check.
  		boolean ResetSkipCheckingDirtyStatus = mSkipCheckingDirtyStatus == false;
  		if (ResetSkipCheckingDirtyStatus == true) mSkipCheckingDirtyStatus = true;
    	Object Source = e.getSource();
    	// The strip type of the entry that was just selected.
    	cMixConfigurationSettings.eChannelStripType ChannelType = ((cAudioBaseEnumTypeComboWrapper)(((cJComboBox)Source).getSelectedItem())).mChannelStripType;
    	// The event source decides which group of fields changes.
    	if (Source == mInsertFXChannelTypeCombo) 
      	  {
    	  // All three insert fields change type together and reset to index 0.
    	  mInsertFXLinkedChannelNumberTextField.SetChannelStripTypeAndIndex(ChannelType,0);
       	  mInsertFXDualMonoLeftChannelNumberTextField.SetChannelStripTypeAndIndex(ChannelType,0);
       	  mInsertFXDualMonoRightChannelNumberTextField.SetChannelStripTypeAndIndex(ChannelType,0);
    	  // The linked field is enabled when the type exists in the configuration.
    	  EnableNumberField(ChannelType,mInsertFXLinkedChannelNumberTextField);
    	  // For inputs, the mono fields are enabled only if index 0 gave them a valid channel (not
    	  // -1).
    	  if (ChannelType == cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL)
    	    {
            //Don't allow disabled mono possibilities.
            mInsertFXDualMonoLeftChannelNumberTextField.SetEnabled(mInsertFXDualMonoLeftChannelNumberTextField.GetChannelIndex() >= 0);
            mInsertFXDualMonoRightChannelNumberTextField.SetEnabled(mInsertFXDualMonoRightChannelNumberTextField.GetChannelIndex() >= 0);
            }
    	  else
    	    {
    		  // Mix types: the mono fields follow the same count check as the linked field.
    		  EnableNumberField(ChannelType,mInsertFXDualMonoLeftChannelNumberTextField);
       		  EnableNumberField(ChannelType,mInsertFXDualMonoRightChannelNumberTextField);
    	    }
      	  }
    	else if (Source == mSystemFXInputChannelTypeCombo)
      	  {
    	  // Shows the column for the new type first.
    	  ShowHideSystemInputNumberControls();
    	  cAudioSource.eSourceType SourceType = ((cSourceTypeComboWrapper)((cJComboBox)Source).getSelectedItem()).mSourceType;
    	  switch(SourceType)
    	    {
    	    // Rack FX resets the FX output picker to index 0.
    	    case SOURCE_RACK_OUTPUTS:mSystemFXUnitInputTextField.SetFXIOIndex(0);break;
    	    default:
    	      {
    	  	  // Channel sources reset the channel field to the new type at index 0.
    	  	  mSystemFXInputChannelNumberTextField.SetChannelStripTypeAndIndex(ChannelType,0);
    		  EnableNumberField(ChannelType,mSystemFXInputChannelNumberTextField);
    	      }
    	    }
      	  }
    	//Both combos share this listener
    	else if ((Source == mSetMonoStereoFXInputSourceTypeCombo) || (Source == mSetMonoOnlyFXInputSourceTypeCombo))
    	  {
     	  // Reads the type from whichever multi-input combo fired.
     	  cAudioSource.eSourceType SourceType = ((cSourceTypeComboWrapper)((cJComboBox)Source).getSelectedItem()).mSourceType;
    	  // Shows the number column for the new type.
    	  ShowMultiFXInputNumberControls(SourceType);
    	  switch(SourceType)
		    {
			case SOURCE_RACK_OUTPUTS:mMultiFXUnitInputTextField.SetFXIOIndex(0);break;
			case SOURCE_DIRECT_OUTS: 
			  {
				// The mono-only input uses the mono field for direct outputs.
				if (MultiFXMonoTextfieldAplicable() == true)
				  {
				  // Index 0 may not be a valid mono channel, so the field is enabled only when its
				  // index is at least 0.
				  mMultiFXMonoInputChannelNumberTextField.SetChannelStripTypeAndIndex(ChannelType,0);
                  //Don't allow disabled mono possibilities.
                  mMultiFXMonoInputChannelNumberTextField.SetEnabled(mMultiFXMonoInputChannelNumberTextField.GetChannelIndex() >= 0);
				  }
				else
				  {
				  // Other inputs use the stereo-capable field, with the count check.
				  mMultiFXInputChannelNumberTextField.SetChannelStripTypeAndIndex(ChannelType,0);
				  EnableNumberField(ChannelType,mMultiFXInputChannelNumberTextField);
				  }
			  }
			  break;
			default:
			  {
			  mMultiFXInputChannelNumberTextField.SetChannelStripTypeAndIndex(ChannelType,0);
			  EnableNumberField(ChannelType,mMultiFXInputChannelNumberTextField);
			  }
		    }
    	  // Refreshes the multi-input name label for the field in use.
    	  ForceChannelNameSyncFXInput();
    	  }
    	// Lowered before the final check so that it runs.
    	if (ResetSkipCheckingDirtyStatus == true) mSkipCheckingDirtyStatus = false;
      	CheckDirtyStatus();
  	    }
  	  }

  	/**
  	 * Disables a number field when the current mix configuration has none of that type; non-mix
  	 * types are always enabled.
  	 */
  	private void EnableNumberField(cMixConfigurationSettings.eChannelStripType ChannelType,cJTextFieldBase ChannelNumberTextField)
  	  {
  	  int NumOfType;
  	  // Mix types use the configured count.
  	  if (ChannelType.IsMixesChannelType() == true) NumOfType = mStageBoxDiscoveryObject.GetMixConfiguration().mMixConfigurationData.GetNumberOfMixesChannelDataForChannelStripType(ChannelType);
      else NumOfType = 64;//non-mix channel types have a fixed count
  	  // A zero count disables the field.
  	  ChannelNumberTextField.SetEnabled(NumOfType > 0);
  	  }
  	}

    /**
     * One clickable input panel on the expanded tab. It shows "IP n :" with the description of its
     * loaded source, selects its input on mouse press, and draws the selected or normal border.
     */
    private class cFXInputPanel extends cJPanelImageBorder
  	{
      private eFXInputSource mFXInputSource;
      private cJLabel mFXInputLabel,mSourceLabel;
      /**
       * Each panel keeps the input it stands for, which never changes.
       */
      public cFXInputPanel(eFXInputSource FXInputSource,Dimension Size)
        {
        // Starts with the unselected border.
        super(new GridBagLayout(),cFXImages.GetFXBorderRepository(mTraceManager).mRadioBtn3DPanelBorder,cFXIdentity.DEFAULT_BACKGROUND_COLOR,cFXIdentity.DARK_GREY_PANEL_INNER_COLOR,Size);
      	mFXInputSource = FXInputSource;
        putClientProperty("Mouse Redirecton Enabled",true);
        // Ordinal 0 shows "IP 1 : ".
        mFXInputLabel = new cJLabel("IP " + (mFXInputSource.ordinal() + 1) + " : ",cFXIdentity.LABEL_DARK_GREY_PANEL_SMALL_LABEL_STYLE,mFontManager);
        mSourceLabel = new cJLabel("",cFXIdentity.LABEL_DARK_GREY_PANEL_SMALL_LABEL_STYLE,mFontManager);
        GridBagConstraints GBConst = new GridBagConstraints();
  		GBConst.gridx = 0; GBConst.gridy = 0;
  		GBConst.gridwidth = 1; GBConst.gridheight = 1;
  		GBConst.fill = GridBagConstraints.NONE;
  		GBConst.anchor = GridBagConstraints.WEST;
  		GBConst.insets = new Insets(0,6,0,6);// top,left,bottom,right
  		GBConst.weightx = 0.0f; GBConst.weighty = 1.0f;
  		add(mFXInputLabel,GBConst);
  		GBConst.gridx = 1; GBConst.gridy = 0;
  		GBConst.gridwidth = 1; GBConst.gridheight = 1;
  		GBConst.fill = GridBagConstraints.NONE;
  		GBConst.anchor = GridBagConstraints.WEST;
  		GBConst.insets = new Insets(0,0,0,0);// top,left,bottom,right
  		GBConst.weightx = 1.0f; GBConst.weighty = 1.0f;
  		add(mSourceLabel,GBConst);
  		// Pressing selects this panel's input, which refreshes the tab through
  		// SetCurrentFXInputSource.
  		addMouseListener(new MouseAdapter() { @Override public void mousePressed(MouseEvent e) { SetCurrentFXInputSource(mFXInputSource); } });
        }
      
      /**
       * Called by UpdateControls after the four sources load.
       */
      private void SetSourceLabel()
        {
    	// Reads this panel's source from the loaded sources.
    	mSourceLabel.SetText(mAudioSourceDescriptionBuilder.GetAudioDescriptionForAudioSource(GetCurrentFXInputSource(mFXInputSource.ordinal()),false,true));
        }
      
      /**
       * Called by ConfiguringFXInputChanged on all four panels.
       */
      private void ResetBorder()
        {
        // The selected border marks the input being configured.
        if (mFXInputSource == mCurruntFXInputSource) setBorder(cFXImages.GetFXBorderRepository(mTraceManager).mSelectedRadioBtn3DPanelBorder);
        else setBorder(cFXImages.GetFXBorderRepository(mTraceManager).mRadioBtn3DPanelBorder);
        revalidate();
        repaint();
        }
	  }
}
