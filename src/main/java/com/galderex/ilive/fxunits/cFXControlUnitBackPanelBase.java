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

public abstract class cFXControlUnitBackPanelBase extends cWindowBase
{
  /**
   * Only the FX unit this panel shows reacts to I/O changes; the event flags each unit by index,
   * so mUnit must be a valid index into mFXUnitIOChanged.
   */
  private class cFXUnitIOChangeListener implements ChangeListener
  {
    @Override
    public void stateChanged(ChangeEvent e)
    {
      // Listeners can still fire after Destruct has run, so every handler returns early once the
      // panel is destroyed rather than touching controls that have been nulled.
      if(HaveWeBeenDestroyedYet() == true)
        return;

      // The cast assumes this listener is only ever registered where the event is a
      // cFXUnitIOChangeEvent; any other ChangeEvent throws ClassCastException here.
      if(((cChannelMapperDiscovery.cFXUnitIOChangeEvent)e).mFXUnitIOChanged[mUnit] == true)
        UpdateControls();
    }
  }

  private class cMixConfigurationChangeListener implements ChangeListener
  {
    @Override
    public void stateChanged(ChangeEvent e)
    {
      if(HaveWeBeenDestroyedYet() == true)
        return;

      MixConfigurationChanged();
    }
  }

  private class cFXIOModeChangeListener implements ChangeListener
  {
    @Override
    public void stateChanged(ChangeEvent e)
    {
      if(HaveWeBeenDestroyedYet() == true)
        return;

      // A change of FX I/O mode only affects whether pending edits differ from the current state,
      // so it re-checks the dirty status instead of rebuilding every control.
      CheckDirtyStatus();
    }
  }

  private class cSlaveExpanderChangeListener implements ChangeListener
  {
    @Override
    public void stateChanged(ChangeEvent e)
    {
      if(HaveWeBeenDestroyedYet() == true)
        return;

      UpdateControls();
    }
  }

  private class cChanelNameChangeListener implements ChangeListener
  {
    @Override
    public void stateChanged(ChangeEvent e)
    {
      if(HaveWeBeenDestroyedYet() == true)
        return;

      UpdateControls();
    }
  }

  private static final String BORDER_KEY    = "cFXControlUnitBackPanelBase:BORDER";

  /**
   * Evaluated once at class load, so a border installed in UIManager under BORDER_KEY after this
   * class loads is not seen.
   */
  private static final boolean BORDER_SET = UIManager.getBorder(BORDER_KEY) != null;

  private static final Dimension LABEL_SIZE     = new Dimension(160, 22);
  private static final Dimension TEXTFIELD_SIZE = new Dimension(76, 45);

  /**
   * Volatile because the unit type can be read outside the thread that sets it.
   */
  protected volatile cProgramType.eFXUnitType mCurrentFXUnitType;

  private final int mUnit;

  private Vector<String> mTargetFXUnitNames;

  private cIFXDSPProgTypeDefines.eIFXDSPProgType mCurrentIFXDSPProgType;

  private String mCurrentProgramName;

  private String mCurrentFXEngineName;

  private enum eFXInputSource
  {
    FX_INPUT_1
  , FX_INPUT_2
  , FX_INPUT_3
  , FX_INPUT_4
  }
  /**
   * Starts on the first FX input, so the multi-input controls always have a selected input before
   * any user choice.
   */
  private eFXInputSource mCurruntFXInputSource = eFXInputSource.FX_INPUT_1;

  private JPanel mTopLayerPanel;

  protected cJPanelImageBackground mFXUnitBackground;
  
  protected cFontManager mFontManager;
  
  private cStageBoxDiscoveryObject mStageBoxDiscoveryObject;
  
  private cAudioSourceDescriptionBuilder mAudioSourceDescriptionBuilder;
  
  /**
   * Volatile so a flag set during programmatic updates is visible to listener callbacks that would
   * otherwise mark the panel dirty.
   */
  private volatile boolean mSkipCheckingDirtyStatus;
  
  private cAudioSource mAudioSourceOne;
  private cAudioSource mAudioSourceTwo;
  private cAudioSource mAudioSourceThree;
  private cAudioSource mAudioSourceFour;
  
  private ArrayList<cAudioTarget> mAudioTargetsOne;
  private ArrayList<cAudioTarget> mAudioTargetsTwo;
  private ArrayList<cAudioTarget> mAudioTargetsThree;
  private ArrayList<cAudioTarget> mAudioTargetsFour;
  private ArrayList<cAudioTarget> mAudioTargetsFive;
  private ArrayList<cAudioTarget> mAudioTargetsSix;
  private ArrayList<cAudioTarget> mAudioTargetsSeven;
  private ArrayList<cAudioTarget> mAudioTargetsEight;
  
  protected enum eFXPatchingType
  {
      /**
       * toString returns these labels, so they are the text shown in the patching type combo;
       * changing one changes the visible text.
       */
      NOT_ASSIGNED("Not Assigned")
    , INSERT("Insert")
    , SYSTEM("Mix->Return")
  ;
    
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
  protected cJComboBox mFXPatchingTypeCombo;
  
  protected cJLabel mFXEngineNameLabel;

  private cJButton mApplyButton;
  private cJButton mCancelButton;
  private JLabel mCrossLabel;
  
  protected cJLabel mInsertFXChannelTypeLabel;
  
  /**
   * Combo items that pair a channel strip type with the text to display; toString gives the alias
   * so the combo shows it rather than the enum name.
   */
  private abstract static class cAudioBaseEnumTypeComboWrapper
  {
    public cMixConfigurationSettings.eChannelStripType mChannelStripType;
    public String mAlias;

    /**
     * Without an alias the channel strip type's own toString is used as the display text.
     */
    public cAudioBaseEnumTypeComboWrapper(cMixConfigurationSettings.eChannelStripType ChannelStripType)
    {
      mChannelStripType = ChannelStripType;
      mAlias = mChannelStripType.toString();
    }

    public cAudioBaseEnumTypeComboWrapper(cMixConfigurationSettings.eChannelStripType ChannelStripType, String Alias)
    {
      mChannelStripType = ChannelStripType;
      mAlias = Alias;
    }

    /**
     * Lets callers read the wrapped type generically; subclasses decide which enum value is
     * returned.
     */
    public abstract Object GetType();

    @Override
    public String toString()
    {
      return mAlias;
    }
  }

  /**
   * Adds the audio source type, which GetType returns, alongside the channel strip type from the
   * base wrapper.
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

  private cJComboBox mInsertFXChannelTypeCombo;
  
  protected cJLabel mInsertFXChannelNumberLabel;
  
  private cJChannelStripTypeRangeTextField mInsertFXLinkedChannelNumberTextField;
  private cJMonoChannelStripTypeRangeTextField mInsertFXDualMonoLeftChannelNumberTextField;
  
  protected cJLabel mInsertFXLinkedChannelNameLabel;

  protected cJLabel mInsertFXDualMonoLeftChannelNameLabel;
  
  private JPanel mInsertFXChannelNumberPanel;
  
  private cJToggleButton mInsertFXDualMonoButton;
  
  private cJMonoChannelStripTypeRangeTextField mInsertFXDualMonoRightChannelNumberTextField;
  
  protected cJLabel mInsertFXDualMonoRightChannelNameLabel;
  
  private JPanel mInsertFXDualMonoRightChannelNumberPanel;

  protected cJLabel mSystemFXInputChannelTypeLabel;

  private cJComboBox mSystemFXInputChannelTypeCombo;

  protected cJLabel mSystemFXInputChannelNumberLabel;

  private cJChannelStripTypeRangeTextField mSystemFXInputChannelNumberTextField;

  protected cJLabel mSystemFXInputChannelNameLabel;

  private JPanel mSystemFXInputChannelNumberPanel;

  protected cJLabel mSystemFXInputFXIOLabel;

  private cJFXUnitExpandedIOTextField mSystemFXUnitInputTextField;

  protected cJLabel mSystemFXInputFXIOUnavailableLabel;

  private JPanel mSystemFXInputFXIOPanel;

  private cOnOffSwitch mDisplayOutputsButton;

  private JPanel mOutputsListPanel;

  private cJPanelImageBorder mViewOutputsPanel;
  
  private cJPanelImageBorder mUnassignOutputsPanel;

  private cJButton mUnasssignOutputsButton;

  private cMessagePanel mUnassignOutputsMessage;
  
  private JPanel mInvalidConfigurationPanel;
  private cJTabbedPane mExpandedIOTabbedPane;

  private JPanel mInputTab;

  private cFXInputPanel mFXInputOnePanel;
  private cFXInputPanel mFXInputTwoPanel;
  private cFXInputPanel mFXInputThreePanel;
  private cFXInputPanel mFXInputFourPanel;

  private cJLabel mInsertsError1;

  private JPanel mInsertsDetectedWarning;

  private cJLabel mFXShortSendError1;

  private JPanel mFXShortSendDetectedWarning;

  private cJButton mFullyUnasssignButton;

  private cJLabel mFXInputSourceSelectComboLabel;

  private cJComboBox mSetMonoStereoFXInputSourceTypeCombo;

  private cJComboBox mSetMonoOnlyFXInputSourceTypeCombo;

  private cJLabel mFXInputStereoWarning;

  private cJButton mMultiFXInputApplyButton;

  private cJButton mMultiFXInputCancelButton;

  private JLabel mMultiFXInputCrossLabel;

  private cJLabel mMultiFXInputChannelNumberLabel;

  private cJChannelStripTypeRangeTextField mMultiFXInputChannelNumberTextField;

  private cJMonoChannelStripTypeRangeTextField mMultiFXMonoInputChannelNumberTextField;

  private cJLabel mMultiFXInputChannelNameLabel;

  private JPanel mMultiFXInputChannelNumberPanel;

  private cJLabel mMultiFXInputRackFXLabel;

  private cJFXUnitExpandedIOTextField mMultiFXUnitInputTextField;

  private cJLabel mMultiFXInputFXIOUnavailableLabel;

  private JPanel mMultiFXInputRackFXPanel;

  private JPanel mOutputTab;

  private cJLabel[] mOutputTargetPrependLabels;

  private cJLabel mOutputOneTargetDescription;
  private cJLabel mOutputTwoTargetDescription;
  private cJLabel mOutputThreeTargetDescription;
  private cJLabel mOutputFourTargetDescription;
  private cJLabel mOutputFiveTargetDescription;
  private cJLabel mOutputSixTargetDescription;
  private cJLabel mOutputSevenTargetDescription;
  private cJLabel mOutputEightTargetDescription;

  private cMessagePanel mFullyUnassignMessage;
  
  private cFXUnitIOChangeListener          mFXUnitIOChangeListener;
  private cMixConfigurationChangeListener  mMixConfigurationChangeListener;
  private cFXIOModeChangeListener          mFXIOModeChangeListener;
  private cChannelNumberTextfieldListener  mChannelNumberTextfieldListener;
  private cChannelTypeComboBoxListener     mChannelTypeComboBoxListener;
  private cSlaveExpanderChangeListener     mSlaveExpanderChangeListener;
  private cChanelNameChangeListener        mChanelNameChangeListener;

  private cSourceTypeComboWrapper[] mInsertAudioSourceComboValues;
  private cSourceTypeComboWrapper[] mSystemInputChannelAudioSourceComboValues;
  private cSourceTypeComboWrapper[] mMonoStereoMultiFXInputChannelAudioTargetComboValues;
  private cSourceTypeComboWrapper[] mMonoOnlyMultiFXInputChannelAudioTargetComboValues;

  /**
   * Builds the full back panel; the order matters because later steps use controls, wrappers and
   * managers set up by earlier ones.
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
    super(Parent, new GridBagLayout(), LiveManager);
    
    setBackground(cFXIdentity.DEFAULT_BACKGROUND_COLOR);
    setCursor(cUtilityMethods.GetTransparentCursor());
    
    mCurrentFXUnitType = FXUnitType;
    mUnit = Unit;
    
    mCurrentIFXDSPProgType = CurrentIFXDSPProgType;
    mCurrentProgramName = CurrentProgramName;
    mCurrentFXEngineName = CurrentFXEngineName;
    
    // Holds a single target name, built from the stage box host name plus the one-based unit
    // number; unit 0 gives the suffix "FX Manager 01".
    mTargetFXUnitNames = new Vector<String>(1);
    mTargetFXUnitNames.add(mLiveManager.GetStageBoxDiscoveryObject().GetHostName() + String.format("FX Manager %02d", mUnit + 1));
    
    mFontManager = mLiveManager.GetFontManager();
    mStageBoxDiscoveryObject = mLiveManager.GetStageBoxDiscoveryObject();
    
    mAudioSourceDescriptionBuilder = new cAudioSourceDescriptionBuilder(mLiveManager);

    // Combo wrappers are created before any controls, because the combos built afterwards are
    // filled from these arrays.
    InitialiseStaticComboWrappers();
    InitialiseDynamicComboWrappers();

    CreateCommonFXControls();

    // An overlay panel of fixed size 300 by 272, hidden until needed, placed 100 pixels in from
    // the left of the top-left cell.
    mTopLayerPanel = new JPanel(new BorderLayout(0, 0));
    cUtilityMethods.MakeTransparent(mTopLayerPanel);
    cUtilityMethods.SetRigidSize(mTopLayerPanel, 300, 272);
    mTopLayerPanel.setVisible(false);
    
    GridBagConstraints GBConst = new GridBagConstraints();
    GBConst.gridx = 0;
    GBConst.gridy = 0;
    GBConst.gridwidth = 1;
    GBConst.gridheight = 1;
    GBConst.fill = GridBagConstraints.NONE;
    GBConst.anchor = GridBagConstraints.FIRST_LINE_START;
    GBConst.insets = new Insets(0, 100, 0, 0);
    // Non-zero weights let this cell take the spare space, so with FIRST_LINE_START the overlay
    // stays pinned to the top-left corner.
    GBConst.weightx = 1;
    GBConst.weighty = 1;
    add(mTopLayerPanel, GBConst);

    // The background is made before the controls that sit on it; skins and layout are then applied
    // to controls that already exist.
    CreateFxUnitBackPanelBackground();
    CreateControls();
    SetControlSkins();
    ReLayoutControls();

    // Listeners are attached only after every control exists, so no callback sees a half-built
    // panel.
    AddEventListeners();

    // Shows the muted-channel layout first so the number controls start hidden until a real source
    // type is chosen.
    ShowMultiFXInputNumberControls(cAudioSource.eSourceType.SOURCE_MUTED_CHANNEL); // Default to no channel selected.

    // Last step: fills every control from the current state once the panel is fully built and
    // listening.
    UpdateControls();
  }

  @Override
  public  void  Destruct()
  {
    // Each owned control is destructed once and its field nulled, so a second Destruct call skips
    // controls already released.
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
    
    // Listeners are removed before the base class tears down, so no event reaches a half-destroyed
    // panel.
    RemoveEventListeners();

    super.Destruct();
  }
}
