/*
 * Provides the mixer reconfiguration page, where the user sets how many group, FX, aux and matrix
 * mixes exist, picks the main mix mode, and chooses mono or stereo processing for wedge and IEM
 * monitors. The constructor builds the widgets, attaches listeners, loads the widgets from the
 * configuration held by the stage box discovery object and then validates. Each edit to a count
 * field, the mains combo or a monitor switch runs ValidateConfiguration. It totals bus, output and
 * FX use against fixed limits of 30, 32 and 8, shows what remains in the info panel, and sets the
 * parent's Apply and Cancel buttons. Apply sends the on-screen settings to the discovery object,
 * and a change notification from that object reloads the widgets on the Swing event thread.
 * Leaving through a tab change or a menu layer change while a valid unapplied edit exists first
 * asks for confirmation.
 */
package com.galderex.dl5000systemmanager;

import com.galderex.gui.cFontManager;
import com.galderex.gui.cGUICompileTimeConst;
import com.galderex.gui.cJComboBox;
import com.galderex.gui.cJDoubledNumberTextField;
import com.galderex.gui.cJGeneralNumberTextField;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJPanelImageBorder;
import com.galderex.gui.cOnOffSwitch;
import com.galderex.gui.iPopupMessage;
import com.galderex.ilive.cMixConfigurationSettings;
import com.galderex.ilive.cStageBoxDiscoveryObject;
import com.galderex.ilive.popupmessage.cMessagePanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * The parent cMixerConfigWin's Apply and Cancel buttons also act as this page's dirty-state flags.
 * Both enabled means a valid, unapplied change exists, and CanChangeTab and CanClose test exactly
 * that before leaving.
 */
public class cMixConfigurationWin extends cScreenModeWindowBase implements iMixerConfigWinChildWin
{
  private cMixerConfigWin mParent;
  private cDL5000SystemManager mDL5000SystemManager;
  /**
   * Holds the mix configuration currently applied to the mixer and is the channel for sending a
   * new one. Its change notifications drive reloads of this page.
   */
  private cStageBoxDiscoveryObject mStageBoxDiscoveryObject;
  private cFontManager mFontManager;

  private cJPanelImageBorder mMainPanel;
  private cJPanelImageBorder mInfoPanel;
  private cJPanelImageBorder mMonitorPanel;
  /**
   * Tab requested by CanChangeTab, kept so the tab can still be switched after the confirmation
   * dialog returns.
   */
  private int mTabIndex;

  private cJLabel mMonoLabel;
  private cJLabel mStereoLabel;
  private cJLabel mGroupLabel;
  private cJLabel mAuxLabel;
  private cJLabel mFXLabel;
  private cJLabel mMatrixLabel;
  private cJLabel mMainLabel;

  /**
   * Each count has a stereo field (cJGeneralNumberTextField) and a mono field
   * (cJDoubledNumberTextField). In the totals a stereo mix costs two buses or outputs and a mono
   * mix costs one.
   */
  private cJGeneralNumberTextField mGrpStereoTxt;
  private cJDoubledNumberTextField mGrpMonoTxt;
  private cJGeneralNumberTextField mAuxStereoTxt;
  private cJDoubledNumberTextField mAuxMonoTxt;
  private cJGeneralNumberTextField mFXStereoTxt;
  private cJDoubledNumberTextField mFXMonoTxt;
  private cJGeneralNumberTextField mMatrixStereoTxt;
  private cJDoubledNumberTextField mMatrixMonoTxt;
  /**
   * Holds the eMainMixMode values from mMixedMainsOptions. Its selection fixes how many main
   * channels are charged against buses and outputs.
   */
  private cJComboBox mMainsCombo;

  private cJLabel mWedgeLabel;
  private cJLabel mIEMLabel;

  /**
   * When the user turns one switch of a mono/stereo pair on, cMonitorRadioButtonChangeListener
   * turns its partner off.
   */
  private cOnOffSwitch mStereoWedgeSwitch;
  private cOnOffSwitch mMonoWedgeSwitch;
  private cOnOffSwitch mStereoIEMSwitch;
  private cOnOffSwitch mMonoIEMSwitch;

  /**
   * Info panel readouts of what is left against the 30-bus, 32-output and 8-FX limits; each shows
   * a red cross when its count is negative.
   */
  private cMixerConfigInfoItem mBusRemainingItem;
  private cMixerConfigInfoItem mOutputsRemainingItem;
  private cMixerConfigInfoItem mFXRemainingItem;

  /**
   * Both dialogs carry the same title and text. Which dialog returns tells ActOnMessageReturn
   * whether to finish a close or a tab change.
   */
  private cMessagePanel mCanCloseMessagePanel;
  private cMessagePanel mCanChangeTabPanel;

  /**
   * Main channels for the selected mains mode, as returned by
   * cMixConfigurationSettings.GetNumberOfActualMainChannels, charged in full against the bus
   * total. It is set only by the mains combo adapter and holds its default of zero until that
   * adapter has run.
   */
  private int mNumberOfRawMainMixes;
  /**
   * The raw main channel count rounded up to even (3 becomes 4, 2 stays 2), charged against the
   * mix output total.
   */
  private int mNumberOfStereoAdjustedMainMixes;
  /**
   * Results of the last ValidateConfiguration. They are negative when the configuration exceeds a
   * limit.
   */
  private int mNumberOfMixBusRemaining;
  private int mNumberOfOutputsRemaining;
  private int mNumberOfFXRemaining;

  private cComboBoxAdapter mComboBoxListener;
  private cMixerConfigChangedAdapter mMixerConfigListener;
  private cDocModelChangedAdapter mDocModelListener;

  /**
   * Choices offered by the mains combo, in display order. The combo's selected item is cast back
   * to eMainMixMode wherever it is read, so only these enum values belong here.
   */
  private cMixConfigurationSettings.eMainMixMode mMixedMainsOptions[] =
  {
    cMixConfigurationSettings.eMainMixMode.MAIN_MIX_TYPE_NONE,
    cMixConfigurationSettings.eMainMixMode.MAIN_MIX_MODE_MONO,
    cMixConfigurationSettings.eMainMixMode.MAIN_MIX_MODE_LR,
    cMixConfigurationSettings.eMainMixMode.MAIN_MIX_MODE_LR_SUB,
    cMixConfigurationSettings.eMainMixMode.MAIN_MIX_MODE_LRM,
    cMixConfigurationSettings.eMainMixMode.MAIN_MIX_MODE_LCR,
    cMixConfigurationSettings.eMainMixMode.MAIN_MIX_MODE_LCR_SUB,
    cMixConfigurationSettings.eMainMixMode.MAIN_MIX_MODE_LCRM,
    cMixConfigurationSettings.eMainMixMode.MAIN_MIX_MODE_LCR_PLUS,
    cMixConfigurationSettings.eMainMixMode.MAIN_MIX_MODE_RADIO_LRM
  };

 /**
  * Constructor.
  *
  * @param MixerConfigWin the parent mixer configuration window
  * @param DL5000SystemManager the system manager
  */
  public cMixConfigurationWin(cMixerConfigWin MixerConfigWin, cDL5000SystemManager DL5000SystemManager)
  {
    // The GridBagLayout given to the base class is what CreateBackgroundImagePanelLayer uses to
    // place mMainPanel in column 0 and mInfoPanel in column 1.
    super(MixerConfigWin, new GridBagLayout(), DL5000SystemManager);
    setBackground(cIdentity.DEFAULT_BACKGROUND_COLOR);

    mParent = MixerConfigWin;
    mDL5000SystemManager = DL5000SystemManager;
    // mLiveManager comes from the base class and is available once the super call above has run.
    mStageBoxDiscoveryObject = mLiveManager.GetStageBoxDiscoveryObject();
    mFontManager = mLiveManager.GetFontManager();

    // Components must exist before CreateListeners attaches to them. Because listeners are
    // attached first, each value loaded by InitialiseComponents can already run
    // ValidateConfiguration on a half-loaded form; the explicit call below settles the readouts
    // and buttons on the complete data.
    CreateSubComponents();
    CreateListeners();
    InitialiseComponents(mStageBoxDiscoveryObject.GetMixConfiguration());

    LayoutPanelFromCurrentSettings();
    // Computes the remaining counts and the parent's button states for the configuration just
    // loaded.
    ValidateConfiguration();
  }


 /**
  * Destructor
  */
  public void Destruct()
  {
    // Detaching from the discovery object first stops new configuration notifications for this
    // page. A reload already queued is dropped by the HaveWeBeenDestroyedYet check in
    // cMixerConfigChangedAdapter.
    RemoveListeners();

    // Each widget is destructed and nulled under a null check, so a widget already cleared is
    // skipped.
    if(mGrpStereoTxt !=null)
    {
      mGrpStereoTxt.Destruct();
      mGrpStereoTxt = null;
    }

    if(mGrpMonoTxt !=null)
    {
      mGrpMonoTxt.Destruct();
      mGrpMonoTxt = null;
    }

    if(mFXStereoTxt !=null)
    {
      mFXStereoTxt.Destruct();
      mFXStereoTxt = null;
    }

    if(mFXMonoTxt !=null)
    {
      mFXMonoTxt.Destruct();
      mFXMonoTxt = null;
    }

    if(mAuxStereoTxt !=null)
    {
      mAuxStereoTxt.Destruct();
      mAuxStereoTxt = null;
    }

    if(mAuxMonoTxt !=null)
    {
      mAuxMonoTxt.Destruct();
      mAuxMonoTxt = null;
    }

    if(mMatrixStereoTxt !=null)
    {
      mMatrixStereoTxt.Destruct();
      mMatrixStereoTxt = null;
    }

    if(mMatrixMonoTxt !=null)
    {
      mMatrixMonoTxt.Destruct();
      mMatrixMonoTxt = null;
    }

    if(mMainsCombo !=null)
    {
      mMainsCombo.Destruct();
      mMainsCombo = null;
    }

    if(mStereoWedgeSwitch !=null)
    {
      mStereoWedgeSwitch.Destruct();
      mStereoWedgeSwitch = null;
    }

    if(mMonoWedgeSwitch !=null)
    {
      mMonoWedgeSwitch.Destruct();
      mMonoWedgeSwitch = null;
    }

    if(mStereoIEMSwitch !=null)
    {
      mStereoIEMSwitch.Destruct();
      mStereoIEMSwitch = null;
    }

    if(mMonoIEMSwitch !=null)
    {
      mMonoIEMSwitch.Destruct();
      mMonoIEMSwitch = null;
    }

    super.Destruct();
  }



 /**
  * Creates mMixerConfigListener, mComboBoxListener and mDocModelListener and attaches them,
  * along with the monitor switch listeners, to the relevant objects.
  */
  private void CreateListeners()
  {
    // One document listener instance is shared by all eight count fields, and one combo adapter
    // serves mMainsCombo. Each monitor switch gets its own cMonitorRadioButtonChangeListener, but
    // any instance handles all four switches because it compares the event source.
    mComboBoxListener = new cComboBoxAdapter();
    mMixerConfigListener = new cMixerConfigChangedAdapter();
    mDocModelListener = new cDocModelChangedAdapter();

    // A notification that the held configuration changed reloads the page. RemoveListeners undoes
    // only this registration.
    mStageBoxDiscoveryObject.addMixConfigChangeListener(mMixerConfigListener);

    mMonoWedgeSwitch.addActionListener(new cMonitorRadioButtonChangeListener());
    mStereoWedgeSwitch.addActionListener(new cMonitorRadioButtonChangeListener());
    mMonoIEMSwitch.addActionListener(new cMonitorRadioButtonChangeListener());
    mStereoIEMSwitch.addActionListener(new cMonitorRadioButtonChangeListener());

    // Any insert, remove or change in a count field's text revalidates at once, so the remaining
    // counts update as the user types.
    mGrpMonoTxt.getDocument().addDocumentListener(mDocModelListener);
    mGrpStereoTxt.getDocument().addDocumentListener(mDocModelListener);
    mFXMonoTxt.getDocument().addDocumentListener(mDocModelListener);
    mFXStereoTxt.getDocument().addDocumentListener(mDocModelListener);
    mAuxMonoTxt.getDocument().addDocumentListener(mDocModelListener);
    mAuxStereoTxt.getDocument().addDocumentListener(mDocModelListener);
    mMatrixMonoTxt.getDocument().addDocumentListener(mDocModelListener);
    mMatrixStereoTxt.getDocument().addDocumentListener(mDocModelListener);
    // The combo adapter recomputes the main channel counts before validating.
    mMainsCombo.addActionListener(mComboBoxListener);
  }


 /**
  *  Removes the mix configuration listener from the stage box discovery object
  */
  private void RemoveListeners()
  {
    // Null checks let this run even when the discovery object or the listener was never set.
    if((mStageBoxDiscoveryObject!=null) && (mMixerConfigListener!=null))
      mStageBoxDiscoveryObject.removeMixConfigChangeListener(mMixerConfigListener);
  }


 /**
  * Creates subComponents from scratch. Laying them out is done separately in
  * LayoutPanelFromCurrentSettings.
  *
  * <p> Refers to Background, MonitorPanel, MainPanel, InfoPanel and MessagePanel*.
  */
  private void CreateSubComponents()
  {
    // Only creation happens here. CreateBackgroundImagePanelLayer also places the two top-level
    // panels, while every other component is placed later by LayoutPanelFromCurrentSettings.
    CreateBackgroundImagePanelLayer();
    CreateMonitorPanelComponents();
    CreateMainPanelComponents();
    CreateInfoPanelComponents();
    CreateMessagePanelComponents();
  }


 /**
  * Creates mMainPanel, mInfoPanel and mMonitorPanel with their sizes, and lays out mMainPanel and mInfoPanel
  *
  * @see #CreateSubComponents()
  * @see #LayoutPanelFromCurrentSettings
  */
  private void CreateBackgroundImagePanelLayer()
  {
    // Fixed pixel sizes. The main and info panels share a height of 438 so they line up side by
    // side, and the 530-wide monitor panel fits inside the 555-wide main panel.
    final Dimension MainPanelSize = new Dimension(555, 438);
    final Dimension InfoPanelSize = new Dimension(200, 438);
    final Dimension MonitorPanelSize = new Dimension(530, 90);

    mMainPanel = new cJPanelImageBorder(new GridBagLayout(),
                                        mBorderRepository.mDarkGreyPanelBorder, cIdentity.DEFAULT_BACKGROUND_COLOR,
                                        cIdentity.DARK_GREY_PANEL_INNER_COLOR, MainPanelSize);

    mInfoPanel = new cJPanelImageBorder(new GridBagLayout(),
                                        mBorderRepository.mDarkGreyPanelBorder, cIdentity.DEFAULT_BACKGROUND_COLOR,
                                        cIdentity.DARK_GREY_PANEL_INNER_COLOR, InfoPanelSize);

    // The null layout manager means LayoutMonitorPanel positions the children of this panel with
    // absolute setBounds calls.
    mMonitorPanel = new cJPanelImageBorder(null, mBorderRepository.mComponentPanelBorder,
                                        cIdentity.DARK_GREY_PANEL_INNER_COLOR, cIdentity.COMPONENT_PANEL_BACKGROUND_COLOR, MonitorPanelSize);


    // layout mMainPanel and mInfoPanel
    GridBagConstraints GBConst = new GridBagConstraints();
    GBConst.gridx = 0;
    GBConst.gridy = 0;
    GBConst.gridwidth = 1;
    GBConst.gridheight = 1;
    GBConst.fill = GridBagConstraints.NONE;
    GBConst.anchor = GridBagConstraints.CENTER;
    // The 5-pixel right inset separates the main panel from the info panel in column 1; both
    // panels have a top inset of 4 and a bottom inset of 5.
    GBConst.insets = new Insets(4, 0, 5, 5);
    GBConst.weightx = 0;
    GBConst.weighty = 0;
    add(mMainPanel, GBConst);

    GBConst.gridx = 1;
    GBConst.gridy = 0;
    GBConst.gridwidth = 1;
    GBConst.gridheight = 1;
    GBConst.fill = GridBagConstraints.NONE;
    GBConst.anchor = GridBagConstraints.CENTER;
    GBConst.insets = new Insets(4, 0, 5, 0);
    GBConst.weightx = 0;
    GBConst.weighty = 0;
    add(mInfoPanel, GBConst);
  }


 /**
  * Creates the subcomponents placed on mMainPanel
  */
  private void CreateMainPanelComponents()
  {
    mMonoLabel   = new cJLabel("Mono", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
    mStereoLabel = new cJLabel("Stereo", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
    mGroupLabel  = new cJLabel("Group", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
    mAuxLabel    = new cJLabel("Aux", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE,  mFontManager);
    mFXLabel     = new cJLabel("FX", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
    mMatrixLabel = new cJLabel("Matrix", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
    mMainLabel   = new cJLabel("Main", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);

    // The mono fields receive the numbers 0 with 30, 8, 30 and 32, and the stereo fields 0 with
    // 15, 8, 15 and 16. For group, aux and matrix the stereo number is half the mono one.
    mGrpMonoTxt = new cJDoubledNumberTextField(mAHNet, "Mixer Setup Dlg Group Mono Edit Box", 0, 30, mFontManager, mTraceManager);
    AddUserControlListener(mGrpMonoTxt);

    mGrpStereoTxt = new cJGeneralNumberTextField(mAHNet, "Mixer Setup Dlg Group Stereo Edit Box", 0, 15, mFontManager, mTraceManager);
    AddUserControlListener(mGrpStereoTxt);

    mFXMonoTxt = new cJDoubledNumberTextField(mAHNet, "Mixer Setup Dlg FX Mono Edit Box", 0, 8, mFontManager, mTraceManager);
    AddUserControlListener(mFXMonoTxt);

    mFXStereoTxt = new cJGeneralNumberTextField(mAHNet, "Mixer Setup Dlg FX Stereo Edit Box", 0, 8, mFontManager, mTraceManager);
    AddUserControlListener(mFXStereoTxt);


    mAuxMonoTxt = new cJDoubledNumberTextField(mAHNet, "Mixer Setup Dlg Aux Mono Edit Box", 0, 30, mFontManager, mTraceManager);
    AddUserControlListener(mAuxMonoTxt);

    mAuxStereoTxt = new cJGeneralNumberTextField(mAHNet, "Mixer Setup Dlg Aux Stereo Edit Box", 0, 15, mFontManager, mTraceManager);
    AddUserControlListener(mAuxStereoTxt);


    mMatrixMonoTxt = new cJDoubledNumberTextField(mAHNet, "Mixer Setup Dlg Matrix Mono Edit Box", 0, 32, mFontManager, mTraceManager);
    AddUserControlListener(mMatrixMonoTxt);

    mMatrixStereoTxt = new cJGeneralNumberTextField(mAHNet, "Mixer Setup Dlg Matrix Stereo Edit Box", 0, 16, mFontManager, mTraceManager);
    AddUserControlListener(mMatrixStereoTxt);

    // The combo gets this page as its owner and mMixedMainsOptions as its items.
    // InitialiseComponents later selects the held main mix mode.
    mMainsCombo = new cJComboBox(this, mMixedMainsOptions, mAHNet, "Mixer Setup Dlg Mains Stereo Combo Box", mFontManager, mTraceManager);
  }


 /**
  * Creates subcomponents on mMonitorPanel.
  */
  private void CreateMonitorPanelComponents()
  {
    mWedgeLabel = new cJLabel("Processing on Wedge", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE,  mFontManager);
    mIEMLabel   = new cJLabel("Processing on IEM", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE,  mFontManager);

    // All four switches use the same latching switch images. Only their identity as event source
    // tells them apart in the listeners.
    mMonoIEMSwitch = new cOnOffSwitch(mAHNet, "Mix Configuration Mono IEM Switch",
                                      mDL5000SystemManager.GetImageManager().mSwitchImages.mGreenOnLatchingSwitch,
                                      mFontManager, mTraceManager);

    mMonoWedgeSwitch = new cOnOffSwitch(mAHNet, "Mix Configuration Mono Wedge Switch",
                                        mDL5000SystemManager.GetImageManager().mSwitchImages.mGreenOnLatchingSwitch,
                                        mFontManager, mTraceManager);

    mStereoIEMSwitch = new cOnOffSwitch(mAHNet, "Mix Configuration Stereo IEM Switch",
                                        mDL5000SystemManager.GetImageManager().mSwitchImages.mGreenOnLatchingSwitch,
                                        mFontManager, mTraceManager);

    mStereoWedgeSwitch = new cOnOffSwitch(mAHNet, "Mix Configuration Stereo Wedge Switch",
                                          mDL5000SystemManager.GetImageManager().mSwitchImages.mGreenOnLatchingSwitch,
                                          mFontManager, mTraceManager);
  }


 /**
  * Creates the subcomponents on mInfoPanel
  */
  private void CreateInfoPanelComponents()
  {
    // The second argument is only the initial displayed value. ValidateConfiguration replaces it
    // with the computed remaining count during construction.
    mBusRemainingItem = new cMixerConfigInfoItem("Buses Remaining", 1, mDL5000SystemManager);
    mOutputsRemainingItem = new cMixerConfigInfoItem("Mix Outputs Remaining", 1, mDL5000SystemManager);
    mFXRemainingItem = new cMixerConfigInfoItem("FX Remaining", 2, mDL5000SystemManager);
  }


 /**
  * Creates mCanCloseMessagePanel and mCanChangeTabPanel
  */
  private void CreateMessagePanelComponents()
  {
    final String CanCloseMessageTitle = "Mixer Reconfiguration";
    final String CanCloseChangeTabTitle = "Mixer Reconfiguration";
    final String CanCloseMessageText = "Are you sure?\nThis action will take some time to complete.\nMix parameters will be reset. Store a Scene\nto save them, and then recall this Scene\nafter the Reconfiguration completes.\n ";
    final String CanChangeTabText = "Are you sure?\nThis action will take some time to complete.\nMix parameters will be reset. Store a Scene\nto save them, and then recall this Scene\nafter the Reconfiguration completes.\n ";


    // These are YES_NO_CANCEL dialogs. CanCloseAction and CanChangeTabAction treat return flag 0
    // as yes and 1 as no, and ignore any other flag.
    mCanCloseMessagePanel = new cMessagePanel(this, CanCloseMessageTitle,  CanCloseMessageText,
                                              cMessagePanel.eMessageType.YES_NO_CANCEL_MESSAGE,
                                              cMessagePanel.eMessageIcon.WARNING_ICON, mLiveManager);

    mCanChangeTabPanel = new cMessagePanel(this, CanCloseChangeTabTitle, CanChangeTabText,
                                           cMessagePanel.eMessageType.YES_NO_CANCEL_MESSAGE,
                                           cMessagePanel.eMessageIcon.WARNING_ICON, mLiveManager);
  }




 /**
  * Lays out mMainPanel, mMonitorPanel and mInfoPanel.
  */
  private void LayoutPanelFromCurrentSettings()
  {
    // Must run after CreateSubComponents, since it only places components that already exist.
    LayoutMainPanel();
    LayoutMonitorPanel();
    LayoutInfoPanel();
  }


 /**
  * Lays out mMainPanel.
  *
  * @see #LayoutPanelFromCurrentSettings()
  */
  private void LayoutMainPanel()
   {
    GridBagConstraints gbConst = new GridBagConstraints();
    // Builds a grid of labels and count fields. Row 0 holds the Mono and Stereo headers in columns
    // 1 and 2. Rows 1 to 4 hold Group, FX, Aux and Matrix, with the mono field in column 1 and the
    // stereo field in column 2. Row 5 holds the Main label and the combo. The grid is non-opaque
    // so the image-border panel behind it shows through.
    JPanel InnerPanel = new JPanel();
    InnerPanel.setLayout(new GridBagLayout());
    InnerPanel.setOpaque(false);

    gbConst.gridx = 1;
    gbConst.gridy = 0;
    gbConst.gridwidth = 1;
    gbConst.gridheight = 1;
    gbConst.fill = GridBagConstraints.NONE;
    gbConst.anchor = GridBagConstraints.CENTER;
    // The 80-pixel right inset is repeated on every column-1 cell (header and four mono fields).
    // This keeps their centres aligned and spaces the mono column from the stereo column.
    gbConst.insets = new Insets(0, 0, 20, 80);
    gbConst.weightx = 0;
    gbConst.weighty = 0;
    InnerPanel.add(mMonoLabel, gbConst);


    gbConst.gridx = 2;
    gbConst.gridy = 0;
    gbConst.gridwidth = 1;
    gbConst.gridheight = 1;
    gbConst.fill = GridBagConstraints.NONE;
    gbConst.anchor = GridBagConstraints.CENTER;
    gbConst.insets = new Insets(0, 0, 20, 0);
    gbConst.weightx = 0;
    gbConst.weighty = 0;
    InnerPanel.add(mStereoLabel, gbConst);


    gbConst.gridx = 0;
    gbConst.gridy = 1;
    gbConst.gridwidth = 1;
    gbConst.gridheight = 1;
    gbConst.fill = GridBagConstraints.NONE;
    gbConst.anchor = GridBagConstraints.CENTER;
    // Column-0 row titles get a 20-pixel right gap before the fields, and rows 1 to 4 end with a
    // 15-pixel bottom gap.
    gbConst.insets = new Insets(0, 0, 15, 20);
    gbConst.weightx = 0;
    gbConst.weighty = 0;
    InnerPanel.add(mGroupLabel, gbConst);


    gbConst.gridx = 1;
    gbConst.gridy = 1;
    gbConst.gridwidth = 1;
    gbConst.gridheight = 1;
    gbConst.fill = GridBagConstraints.NONE;
    gbConst.anchor = GridBagConstraints.CENTER;
    gbConst.insets = new Insets(0, 0, 15, 80);
    gbConst.weightx = 0;
    gbConst.weighty = 0;
    InnerPanel.add(mGrpMonoTxt, gbConst);


    gbConst.gridx = 2;
    gbConst.gridy = 1;
    gbConst.gridwidth = 1;
    gbConst.gridheight = 1;
    gbConst.fill = GridBagConstraints.NONE;
    gbConst.anchor = GridBagConstraints.CENTER;
    gbConst.insets = new Insets(0, 0, 15, 0);
    gbConst.weightx = 0;
    gbConst.weighty = 0;
    InnerPanel.add(mGrpStereoTxt, gbConst);

    gbConst.gridx = 0;
    gbConst.gridy = 2;
    gbConst.gridwidth = 1;
    gbConst.gridheight = 1;
    gbConst.fill = GridBagConstraints.NONE;
    gbConst.anchor = GridBagConstraints.CENTER;
    gbConst.insets = new Insets(0, 0, 15, 20);
    gbConst.weightx = 0;
    gbConst.weighty = 0;
    InnerPanel.add(mFXLabel, gbConst);


    gbConst.gridx = 1;
    gbConst.gridy = 2;
    gbConst.gridwidth = 1;
    gbConst.gridheight = 1;
    gbConst.fill = GridBagConstraints.NONE;
    gbConst.anchor = GridBagConstraints.CENTER;
    gbConst.insets = new Insets(0, 0, 15, 80);
    gbConst.weightx = 0;
    gbConst.weighty = 0;
    InnerPanel.add(mFXMonoTxt, gbConst);


    gbConst.gridx = 2;
    gbConst.gridy = 2;
    gbConst.gridwidth = 1;
    gbConst.gridheight = 1;
    gbConst.fill = GridBagConstraints.NONE;
    gbConst.anchor = GridBagConstraints.CENTER;
    gbConst.insets = new Insets(0, 0, 15, 0);
    gbConst.weightx = 0;
    gbConst.weighty = 0;
    InnerPanel.add(mFXStereoTxt, gbConst);


    gbConst.gridx = 0;
    gbConst.gridy = 3;
    gbConst.gridwidth = 1;
    gbConst.gridheight = 1;
    gbConst.fill = GridBagConstraints.NONE;
    gbConst.anchor = GridBagConstraints.CENTER;
    gbConst.insets = new Insets(0, 0, 15, 20);
    gbConst.weightx = 0;
    gbConst.weighty = 0;
    InnerPanel.add(mAuxLabel, gbConst);


    gbConst.gridx = 1;
    gbConst.gridy = 3;
    gbConst.gridwidth = 1;
    gbConst.gridheight = 1;
    gbConst.fill = GridBagConstraints.NONE;
    gbConst.anchor = GridBagConstraints.CENTER;
    gbConst.insets = new Insets(0, 0, 15, 80);
    gbConst.weightx = 0;
    gbConst.weighty = 0;
    InnerPanel.add(mAuxMonoTxt, gbConst);


    gbConst.gridx = 2;
    gbConst.gridy = 3;
    gbConst.gridwidth = 1;
    gbConst.gridheight = 1;
    gbConst.fill = GridBagConstraints.NONE;
    gbConst.anchor = GridBagConstraints.CENTER;
    gbConst.insets = new Insets(0, 0, 15, 0);
    gbConst.weightx = 0;
    gbConst.weighty = 0;
    InnerPanel.add(mAuxStereoTxt, gbConst);


    gbConst.gridx = 0;
    gbConst.gridy = 4;
    gbConst.gridwidth = 1;
    gbConst.gridheight = 1;
    gbConst.fill = GridBagConstraints.NONE;
    gbConst.anchor = GridBagConstraints.CENTER;
    gbConst.insets = new Insets(0, 0, 15, 20);
    gbConst.weightx = 0;
    gbConst.weighty = 0;
    InnerPanel.add(mMatrixLabel, gbConst);


    gbConst.gridx = 1;
    gbConst.gridy = 4;
    gbConst.gridwidth = 1;
    gbConst.gridheight = 1;
    gbConst.fill = GridBagConstraints.NONE;
    gbConst.anchor = GridBagConstraints.CENTER;
    gbConst.insets = new Insets(0, 0, 15, 80);
    gbConst.weightx = 0;
    gbConst.weighty = 0;
    InnerPanel.add(mMatrixMonoTxt, gbConst);


    gbConst.gridx = 2;
    gbConst.gridy = 4;
    gbConst.gridwidth = 1;
    gbConst.gridheight = 1;
    gbConst.fill = GridBagConstraints.NONE;
    gbConst.anchor = GridBagConstraints.CENTER;
    gbConst.insets = new Insets(0, 0, 15, 0);
    gbConst.weightx = 0;
    gbConst.weighty = 0;
    InnerPanel.add(mMatrixStereoTxt, gbConst);

    gbConst.gridx = 0;
    gbConst.gridy = 5;
    gbConst.gridwidth = 1;
    gbConst.gridheight = 1;
    gbConst.fill = GridBagConstraints.NONE;
    gbConst.anchor = GridBagConstraints.CENTER;
    gbConst.insets = new Insets(0, 0, 0, 20);
    gbConst.weightx = 0;
    gbConst.weighty = 0;
    InnerPanel.add(mMainLabel, gbConst);

    gbConst.gridx = 1;
    gbConst.gridy = 5;
    // The combo spans both the mono and stereo columns and fills horizontally to their combined
    // width.
    gbConst.gridwidth = 2;
    gbConst.gridheight = 1;
    gbConst.fill = GridBagConstraints.HORIZONTAL;
    gbConst.anchor = GridBagConstraints.CENTER;
    gbConst.insets = new Insets(0, 0, 0, 0);
    gbConst.weightx = 0;
    gbConst.weighty = 0;
    InnerPanel.add(mMainsCombo, gbConst);

    gbConst.gridx = 0;
    gbConst.gridy = 0;
    gbConst.gridwidth = 1;
    gbConst.gridheight = 1;
    gbConst.fill = GridBagConstraints.NONE;
    gbConst.anchor = GridBagConstraints.CENTER;
    gbConst.insets = new Insets(0, 0, 15, 0);
    gbConst.weightx = 0;
    gbConst.weighty = 0;
    // The inner grid sits in row 0 of mMainPanel, with the monitor panel below it in row 1.
    mMainPanel.add(InnerPanel, gbConst);

    gbConst.gridx = 0;
    gbConst.gridy = 1;
    gbConst.gridwidth = 1;
    gbConst.gridheight = 1;
    gbConst.fill = GridBagConstraints.NONE;
    gbConst.anchor = GridBagConstraints.CENTER;
    gbConst.insets = new Insets(0, 0, 0, 0);
    gbConst.weightx = 0;
    gbConst.weighty = 0;

    mMainPanel.add(mMonitorPanel, gbConst);
  }


 /**
  * Lays out mMonitorPanel with it's subcomponents
  */
  private void LayoutMonitorPanel()
  {
    // Absolute positions inside the 530x90 monitor panel. The wedge row spans y 6 to 46 and the
    // IEM row y 47 to 87, with mono switches at x 187 and stereo switches at x 343.
    mWedgeLabel.setBounds(10,6,190,40);
    mMonitorPanel.add(mWedgeLabel);

    mMonoWedgeSwitch.setBounds(187,10,60,35);
    mMonitorPanel.add(mMonoWedgeSwitch);

    mStereoWedgeSwitch.setBounds(343,10,60,35);
    mMonitorPanel.add(mStereoWedgeSwitch);

    mIEMLabel.setBounds(10,47,190,40);
    mMonitorPanel.add(mIEMLabel);

    mMonoIEMSwitch.setBounds(187,51,60,35);
    mMonitorPanel.add(mMonoIEMSwitch);

    mStereoIEMSwitch.setBounds(343,51,60,35);
    mMonitorPanel.add(mStereoIEMSwitch);

  }



 /**
  * Lays out mInfoPanel and it's subcomponents
  */
  private void LayoutInfoPanel()
  {
    GridBagConstraints gbConst = new GridBagConstraints();
    // Three equal-height rows, one per readout, from top to bottom: buses, mix outputs, FX.
    mInfoPanel.setLayout(new GridLayout(3, 1));
    mInfoPanel.add(mBusRemainingItem);
    mInfoPanel.add(mOutputsRemainingItem);
    mInfoPanel.add(mFXRemainingItem);
    mInfoPanel.setBackground(Color.BLUE);
    mInfoPanel.setOpaque(false);
  }


 /**
  * Returns a cMixConfigurationSettings object based on the parameters input by the user onscreen.
  */
  private cMixConfigurationSettings GetMixConfigurationSettings()
  {
    // A switch in any state other than ON counts as off.
    boolean StereoWedge = false, MonoWedge = false, StereoIEM = false, MonoIEM = false;

    if(mStereoWedgeSwitch.GetSwitchState()==cGUICompileTimeConst.eSwitchState.ON)
      StereoWedge = true;

    if(mMonoWedgeSwitch.GetSwitchState()==cGUICompileTimeConst.eSwitchState.ON)
      MonoWedge = true;

    if(mStereoIEMSwitch.GetSwitchState()==cGUICompileTimeConst.eSwitchState.ON)
      StereoIEM = true;

    if(mMonoIEMSwitch.GetSwitchState()==cGUICompileTimeConst.eSwitchState.ON)
      MonoIEM = true;

    // The argument order is the group, FX and aux mono/stereo pairs, then the main mode, then
    // matrix mono and stereo, then the monitor flags as mono wedge, stereo wedge, mono IEM, stereo
    // IEM. Keep it matched to the cMixConfigurationSettings constructor.
    cMixConfigurationSettings MixerConfigurationSettings = new cMixConfigurationSettings(mAHNet,
                                            mGrpMonoTxt.getValue(),
                                            mGrpStereoTxt.getValue(),
                                            mFXMonoTxt.getValue(),
                                            mFXStereoTxt.getValue(),
                                            mAuxMonoTxt.getValue(),
                                            mAuxStereoTxt.getValue(),
                                            (cMixConfigurationSettings.eMainMixMode)mMainsCombo.getSelectedItem(),
                                            mMatrixMonoTxt.getValue(),
                                            mMatrixStereoTxt.getValue(),
                                            MonoWedge,
                                            StereoWedge,
                                            MonoIEM,
                                            StereoIEM,
                                            mTraceManager);

    return MixerConfigurationSettings;

  }


 /**
  * Initialises components based off the information in the cMixConfigurationSettings object
  * passed in.
  *
  * @param MixerConfigurationSettings the MixConfigurationSettings object this page is based off, look in cStageBoxDiscoveryObject
  */
  private void InitialiseComponents(cMixConfigurationSettings MixerConfigurationSettings)
  {

    // Reads mMixConfigurationData directly. Each setValue may trigger ValidateConfiguration
    // through the document listener, and every caller of this method runs ValidateConfiguration
    // afterwards, which settles the final readouts and buttons.
    mGrpStereoTxt.setValue(MixerConfigurationSettings.mMixConfigurationData.mNumberOfGroupStereoMixes);
    mGrpMonoTxt.setValue(MixerConfigurationSettings.mMixConfigurationData.mNumberOfGroupMonoMixes);
    mFXStereoTxt.setValue(MixerConfigurationSettings.mMixConfigurationData.mNumberOfFXStereoMixes);
    mFXMonoTxt.setValue(MixerConfigurationSettings.mMixConfigurationData.mNumberOfFXMonoMixes);

    mAuxStereoTxt.setValue(MixerConfigurationSettings.mMixConfigurationData.mNumberOfAuxStereoMixes);
    mAuxMonoTxt.setValue(MixerConfigurationSettings.mMixConfigurationData.mNumberOfAuxMonoMixes);

    mMatrixStereoTxt.setValue(MixerConfigurationSettings.mMixConfigurationData.mNumberOfMatrixStereoMixes);
    mMatrixMonoTxt.setValue(MixerConfigurationSettings.mMixConfigurationData.mNumberOfMatrixMonoMixes);
    // If the combo adapter fires for this selection, the main channel counts are recomputed from
    // the held mode.
    mMainsCombo.setSelectedItem(MixerConfigurationSettings.mMixConfigurationData.mMainMixMode);

    // Each mLong flag maps straight to a switch state (true is ON, false is OFF). The states are
    // set independently, not through the mono/stereo exclusion in
    // cMonitorRadioButtonChangeListener.
    if(MixerConfigurationSettings.mMixConfigurationData.mLongMonoWedge)
      mMonoWedgeSwitch.SetSwitchState(cGUICompileTimeConst.eSwitchState.ON);
    else
      mMonoWedgeSwitch.SetSwitchState(cGUICompileTimeConst.eSwitchState.OFF);

    if(MixerConfigurationSettings.mMixConfigurationData.mLongStereoWedge)
      mStereoWedgeSwitch.SetSwitchState(cGUICompileTimeConst.eSwitchState.ON);
    else
      mStereoWedgeSwitch.SetSwitchState(cGUICompileTimeConst.eSwitchState.OFF);

    if(MixerConfigurationSettings.mMixConfigurationData.mLongMonoIEM)
      mMonoIEMSwitch.SetSwitchState(cGUICompileTimeConst.eSwitchState.ON);
    else
      mMonoIEMSwitch.SetSwitchState(cGUICompileTimeConst.eSwitchState.OFF);

    if(MixerConfigurationSettings.mMixConfigurationData.mLongStereoIEM)
      mStereoIEMSwitch.SetSwitchState(cGUICompileTimeConst.eSwitchState.ON);
    else
      mStereoIEMSwitch.SetSwitchState(cGUICompileTimeConst.eSwitchState.OFF);

  }


 /**
  *  Validates the configuration based on all the user inserted data and
  *  these limits: Total Number of Mix Buses: 30, Total Number of FX: 8, Number of Mix Outputs: 32
  *
  *  Sets the remaining Buses, Mix Outputs and FX, and enables the apply and cancel buttons accordingly.
  */
  void ValidateConfiguration()
  {
    // Every input is read fresh from the widgets on each call, so any listener can run this
    // without arguments. The main channel counts are the only inputs taken from fields, and the
    // combo adapter maintains those.
    final int NumberOfGroupMonoMixes = mGrpMonoTxt.getValue();
    final int NumberOfGroupStereoMixes = mGrpStereoTxt.getValue();
    final int NumberOfAuxMonoMixes = mAuxMonoTxt.getValue();
    final int NumberOfAuxStereoMixes = mAuxStereoTxt.getValue();
    final int NumberOfFXMonoMixes = mFXMonoTxt.getValue();
    final int NumberOfFXStereoMixes = mFXStereoTxt.getValue();
    final int NumberOfMatrixMonoMixes = mMatrixMonoTxt.getValue();
    final int NumberOfMatrixStereoMixes = mMatrixStereoTxt.getValue();
    final cMixConfigurationSettings.eMainMixMode MainMixMode = (cMixConfigurationSettings.eMainMixMode)mMainsCombo.getSelectedItem();


    boolean LongStereoWedge = false, LongMonoWedge = false, LongStereoIEM = false, LongMonoIEM = false;
    int  NumberOfLongStereoWedgeMixes, NumberOfLongMonoWedgePaddedMixes, NumberOfLongMonoWedgeMixes,
         NumberOfLongMonoIEMPaddedMixes, NumberOfLongMonoIEMMixes, NumberOfLongStereoIEMMixes;

    if(mStereoWedgeSwitch.GetSwitchState()==cGUICompileTimeConst.eSwitchState.ON)
      LongStereoWedge = true;

    if(mMonoWedgeSwitch.GetSwitchState()==cGUICompileTimeConst.eSwitchState.ON)
      LongMonoWedge = true;

    if(mStereoIEMSwitch.GetSwitchState()==cGUICompileTimeConst.eSwitchState.ON)
      LongStereoIEM = true;

    if(mMonoIEMSwitch.GetSwitchState()==cGUICompileTimeConst.eSwitchState.ON)
      LongMonoIEM = true;

    // A padded mix adds one output when a mono monitor mix is paired with a stereo mix of the
    // other kind.
    NumberOfLongMonoWedgePaddedMixes = 0;
    NumberOfLongMonoIEMPaddedMixes   = 0;

    // Mono is checked before stereo, so if both switches of a pair are ON the mono one counts and
    // the stereo one counts 0. Traced through TotalNumberOfMonitorOutputs: mono wedge with mono
    // IEM gives 1+1 = 2, mono wedge with stereo IEM gives 1+2+1 padded = 4, and mono wedge alone
    // gives 1.
    if(LongMonoWedge)
    {
      NumberOfLongMonoWedgeMixes = 1;
      NumberOfLongStereoWedgeMixes = 0;

      if(LongMonoIEM)
      {
       NumberOfLongMonoIEMMixes = 1;
       NumberOfLongStereoIEMMixes = 0;
      }
      else
      {
        if(LongStereoIEM)
        {
          NumberOfLongMonoWedgePaddedMixes = 1;
          NumberOfLongMonoIEMMixes = 0;
          NumberOfLongStereoIEMMixes = 1;
        }
        else
        {
          NumberOfLongMonoIEMMixes = 0;
          NumberOfLongStereoIEMMixes = 0;
        }
      }
    }

    else // !LongMonoWedge
    {
      // Stereo wedge with mono IEM gives 2+1+1 padded = 4, and stereo wedge with stereo IEM gives
      // 2+2 = 4. With neither wedge switch on, only the IEM choice counts: 1 for mono, 2 for
      // stereo, 0 for none.
      NumberOfLongMonoWedgeMixes = 0;

      if(LongStereoWedge)
      {
        NumberOfLongStereoWedgeMixes = 1;

        if(LongMonoIEM)
        {
          NumberOfLongMonoIEMPaddedMixes = 1;
          NumberOfLongMonoIEMMixes = 1;
          NumberOfLongStereoIEMMixes = 0;
        }
        else
        {
          if(LongStereoIEM)
          {
            NumberOfLongMonoIEMMixes = 0;
            NumberOfLongStereoIEMMixes = 1;
          }
          else
          {
            NumberOfLongMonoIEMMixes = 0;
            NumberOfLongStereoIEMMixes = 0;
          }
        }
      }
      else
      {
        NumberOfLongStereoWedgeMixes = 0;

        if(LongMonoIEM)
        {
          NumberOfLongMonoIEMMixes = 1;
          NumberOfLongStereoIEMMixes = 0;
        }
        else
        {
          if(LongStereoIEM)
          {
            NumberOfLongMonoIEMMixes = 0;
            NumberOfLongStereoIEMMixes = 1;
          }
          else
          {
            NumberOfLongMonoIEMMixes = 0;
            NumberOfLongStereoIEMMixes = 0;
          }
        }
      }
    }

    // Stereo monitor mixes cost two outputs each. With both wedge and IEM on, the monitors use 2
    // or 4 outputs, as traced above.
    int TotalNumberOfMonitorOutputs = NumberOfLongMonoWedgeMixes +
                                      NumberOfLongStereoWedgeMixes * 2 +
                                      NumberOfLongMonoIEMMixes +
                                      NumberOfLongStereoIEMMixes * 2 +
                                      NumberOfLongMonoWedgePaddedMixes +
                                      NumberOfLongMonoIEMPaddedMixes;

    // FX use counts mono and stereo FX alike as one each, whereas the bus total below charges a
    // stereo FX two buses.
    final int TotalNumberOfFX =  NumberOfFXMonoMixes +
                                 NumberOfFXStereoMixes;

    // Example: 8 group mono, 4 group stereo, 4 FX stereo, 4 aux mono, 2 aux stereo and a mains
    // mode with 3 raw channels give 8+8+8+4+4+3 = 35 buses. That leaves 30-35 = -5, so the bus
    // readout shows -5 with its cross and Apply is disabled. Matrix mixes and monitor outputs are
    // not charged here.
    final int TotalNumberOfMixBus =  NumberOfGroupMonoMixes +
                                     NumberOfGroupStereoMixes * 2 +
                                     NumberOfFXMonoMixes +
                                     NumberOfFXStereoMixes * 2 +
                                     NumberOfAuxMonoMixes +
                                     NumberOfAuxStereoMixes * 2 +
                                     mNumberOfRawMainMixes;

    // Outputs exclude FX but include matrix mixes, monitor outputs and the main channels rounded
    // up to even. For example, 10 group mono, 6 aux stereo, 4 matrix mono, a monitor total of 4
    // and 3 main channels (adjusted to 4) give 10+12+4+4+4 = 34, which is 2 over the limit of 32.
    final int TotalNumberOfMixOutputs = NumberOfGroupMonoMixes +
                                        NumberOfGroupStereoMixes * 2 +
                                        NumberOfAuxMonoMixes +
                                        NumberOfAuxStereoMixes * 2 +
                                        NumberOfMatrixMonoMixes +
                                        NumberOfMatrixStereoMixes * 2 +
                                        TotalNumberOfMonitorOutputs +
                                        mNumberOfStereoAdjustedMainMixes;

    // Remaining counts are stored and shown even when negative.
    mNumberOfMixBusRemaining =  30 - TotalNumberOfMixBus;
    mNumberOfOutputsRemaining = 32 - TotalNumberOfMixOutputs;
    mNumberOfFXRemaining =       8 - TotalNumberOfFX;

    mBusRemainingItem.SetNumberRemaining(mNumberOfMixBusRemaining);
    mOutputsRemainingItem.SetNumberRemaining(mNumberOfOutputsRemaining);
    mFXRemainingItem.SetNumberRemaining(mNumberOfFXRemaining);

    // Over any limit, Apply is off and Cancel is on. Within limits but different from the held
    // configuration, both are on. Within limits and equal, both are off. Both-on is the only state
    // that CanChangeTab and CanClose treat as an unapplied change.
    if( (TotalNumberOfMixBus > 30) || (TotalNumberOfMixOutputs > 32) || (TotalNumberOfFX > 8) )
    {
      // the configuration exceeds the available resources
      mParent.SetApplyButtonEnabled(false);
      mParent.SetCancelButtonEnabled(true);
    }
    else
    {
      // This call lists matrix stereo before matrix mono, the reverse of
      // GetMixConfigurationSettings. Any edit here must follow doesNotEqual's own parameter order.
      if(mStageBoxDiscoveryObject.GetMixConfiguration().doesNotEqual(NumberOfGroupMonoMixes,
                                                                     NumberOfGroupStereoMixes,
                                                                     NumberOfFXMonoMixes,
                                                                     NumberOfFXStereoMixes,
                                                                     NumberOfAuxMonoMixes,
                                                                     NumberOfAuxStereoMixes,
                                                                     MainMixMode,
                                                                     NumberOfMatrixStereoMixes,
                                                                     NumberOfMatrixMonoMixes,
                                                                     LongMonoWedge,
                                                                     LongStereoWedge,
                                                                     LongMonoIEM,
                                                                     LongStereoIEM) )

      {
       // different to the mixConfiguration currently held by the stageboxDiscoveryObject
       // ie. the user has changed something
       mParent.SetApplyButtonEnabled(true);
       mParent.SetCancelButtonEnabled(true);
      }
      else
      {
       mParent.SetApplyButtonEnabled(false);
       mParent.SetCancelButtonEnabled(false);
      }
    }
  }


 /**
  * Raises the warning dialog if there are unapplied changes, otherwise resets the components and changes the tab
  */
  public void CanChangeTab(final int TabIndex)
  {
    // Stored before the dialog is shown, because CanChangeTabAction needs it once the user
    // answers.
    mTabIndex = TabIndex;

    // Only a valid unapplied change raises the dialog. An over-limit page (Apply off) and an
    // unchanged page both take the else path, which reloads the held configuration, so over-limit
    // edits are replaced without a dialog.
    if(mParent.GetCancelButtonEnabled() && mParent.GetApplyButtonEnabled())
      DisplayThisMessage(mCanChangeTabPanel);
    else
    {
      InitialiseComponents(mStageBoxDiscoveryObject.GetMixConfiguration());
      ValidateConfiguration();
      mParent.ChangeTabIndex(mTabIndex);
    }
  }


 /**
  * Raises the warning dialog if there are unapplied changes, otherwise resets the components and
  * changes the menu layer.
  */
  public void CanClose(iMenuHandler ParentMenuHandler, int MenuLayerIndex)
  {
    // Same test as CanChangeTab. The menu handler and layer index are stored in base-class fields
    // only when the dialog is needed, for use by CanCloseAction.
    if(mParent.GetCancelButtonEnabled() && mParent.GetApplyButtonEnabled())
    {
      mMenuLayerIndex = MenuLayerIndex;
      mParentMenuHandler = ParentMenuHandler;
      DisplayThisMessage(mCanCloseMessagePanel);
    }
    else
    {
      InitialiseComponents(mStageBoxDiscoveryObject.GetMixConfiguration());
      ValidateConfiguration();
      ParentMenuHandler.ChangeLayerNow(MenuLayerIndex);
    }
  }


 /**
  * Passes the return flag to the relevant Action* method based off what Message is passed in
  * and the return flag.
  */
  public void ActOnMessageReturn(iPopupMessage Message, int ReturnFlag)
  {
    // The two dialogs are told apart by identity; any other message goes to the base class.
    if(Message == mCanCloseMessagePanel)
      CanCloseAction(ReturnFlag);

    else if(Message == mCanChangeTabPanel)
      CanChangeTabAction(ReturnFlag);

    else
      super.ActOnMessageReturn(Message, ReturnFlag);
  }


 /**
  * Acts on the return flag of a can (we) close
  */
  private void CanCloseAction(int ReturnFlag)
  {
    // Flag 0 sends the on-screen settings and leaves, and flag 1 reloads the held configuration
    // and leaves. Any other flag keeps the user on this page with the edits intact.
    switch(ReturnFlag)
    {
      case 0: // yes: apply the new configuration
        mStageBoxDiscoveryObject.SendMixConfigurationSetMessage(GetMixConfigurationSettings(), false);
        // Leaves to the layer requested in CanClose, which was stored before the dialog opened;
        // the index is then reset to -1.
        mParentMenuHandler.ChangeLayerNow(mMenuLayerIndex);
        mMenuLayerIndex = -1;
      break;

      case 1: // no: discard the changes
        // CancelButtonPressed acts only when Cancel is enabled, which was the case when this
        // dialog was raised.
        CancelButtonPressed();
        mParentMenuHandler.ChangeLayerNow(mMenuLayerIndex);
        mMenuLayerIndex = -1;
      break;

      default:
      break;
    }
  }


 /**
  * Acts on the return flag of a can we change tab.
  *
  * <p> Very similar to {@link #CanCloseAction}
  */
  private void CanChangeTabAction(int ReturnFlag)
  {
    switch(ReturnFlag)
    {
      case 0: // yes: apply the new configuration
        // Unlike ApplyButtonPressed, this does not disable the parent's buttons; they are left for
        // the next ValidateConfiguration, for instance after a change notification reloads the
        // page.
        mStageBoxDiscoveryObject.SendMixConfigurationSetMessage(GetMixConfigurationSettings(), false);
        mParent.ChangeTabIndex(mTabIndex);
      break;

      case 1: // no: discard the changes
        CancelButtonPressed();
        mParent.ChangeTabIndex(mTabIndex);
      break;

      default:
      break;
    }
  }


 /**
  * Sends the mixconfigurationSetMessage and disables the cancel and applyButtons
  */
  public void ApplyButtonPressed()
  {
    // Guarded by the parent's Apply state, so an over-limit or unchanged configuration is not sent
    // from here. Both buttons are disabled at once, without waiting for the held configuration to
    // change.
    if(mParent.GetApplyButtonEnabled())
    {
      mStageBoxDiscoveryObject.SendMixConfigurationSetMessage(GetMixConfigurationSettings(), false);
      mParent.SetCancelButtonEnabled(false);
      mParent.SetApplyButtonEnabled(false);
    }
  }


 /**
  * Resets the components from the current configuration and validates it
  */
  public void CancelButtonPressed()
  {
    // Discards on-screen edits by reloading the held configuration, then revalidates to recompute
    // the readouts and the parent's buttons.
    if(mParent.GetCancelButtonEnabled())
    {
      InitialiseComponents(mStageBoxDiscoveryObject.GetMixConfiguration());
      ValidateConfiguration();
    }
  }


 // Listeners & Inner Classes

 /**
  * Listener class for the multiple textfields.
  */
  class cDocModelChangedAdapter implements DocumentListener
  {
    /**
     * Runs on each edit of any of the eight count fields. The event itself is ignored because
     * ValidateConfiguration reads every field.
     */
    public void changedUpdate(DocumentEvent e)
    {
      ValidateConfiguration();
    }

    public void insertUpdate(DocumentEvent e)
    {
      ValidateConfiguration();
    }

    public void removeUpdate(DocumentEvent e)
    {
      ValidateConfiguration();
    }
  }


 /**
  * Listener class for mix configuration changes from the stage box discovery object
  */
  class cMixerConfigChangedAdapter implements ChangeListener
  {
    public void stateChanged(ChangeEvent e)
    {
        // The reload is queued onto the Swing event thread, where the widgets are touched. By the
        // time it runs the page may have been destructed, hence the check below.
        SwingUtilities.invokeLater(new Runnable()
        {
          public void run()
          {
            if(HaveWeBeenDestroyedYet())
              return;

            if(mStageBoxDiscoveryObject != null)
            {
             InitialiseComponents(mStageBoxDiscoveryObject.GetMixConfiguration());
             ValidateConfiguration();
            }
          }
        });
    }
  }


 /**
  * Listener class for the mainsCombo
  */
  class cComboBoxAdapter implements ActionListener
  {
    public void actionPerformed(ActionEvent e)
    {
      Object Obj = e.getSource();

      // The adapter is attached only to mMainsCombo, so the selection is read from that field once
      // the source is confirmed to be a combo.
      if(Obj instanceof cJComboBox)
      {
        // get the number of main channels for the selected mode
        mNumberOfRawMainMixes = cMixConfigurationSettings.GetNumberOfActualMainChannels((cMixConfigurationSettings.eMainMixMode)(mMainsCombo.getSelectedItem()) );

        // Odd channel counts are rounded up for outputs: 3 raw becomes 4 adjusted and 1 becomes 2,
        // while 2 stays 2. The raw count still goes to the bus total.
        if(mNumberOfRawMainMixes%2>0)  // is odd
          mNumberOfStereoAdjustedMainMixes = mNumberOfRawMainMixes + 1;
        else
          mNumberOfStereoAdjustedMainMixes =  mNumberOfRawMainMixes;

        ValidateConfiguration();
      }
    }
  }



  /**
   * Listener class for the monitor switches; mono and stereo of the same kind are mutually exclusive
   */
  class cMonitorRadioButtonChangeListener implements ActionListener
  {
    /**
     * Turning one switch of a pair on while its partner is on turns the partner off. For example,
     * with stereo wedge ON, clicking mono wedge ON sets stereo wedge OFF. Turning a switch off
     * changes nothing else, and validation runs after every click either way.
     */
    public void actionPerformed(ActionEvent e)
    {
      // if is a case of monoSwitch being activated

      if( (e.getSource()==mMonoWedgeSwitch) && (mMonoWedgeSwitch.GetSwitchState()==cGUICompileTimeConst.eSwitchState.ON) &&
          (mStereoWedgeSwitch.GetSwitchState()==cGUICompileTimeConst.eSwitchState.ON)  )
      {
        mStereoWedgeSwitch.SetSwitchState(cGUICompileTimeConst.eSwitchState.OFF);
      }
      // if is case of stereoSwitch being activated
      else if( (e.getSource()==mStereoWedgeSwitch) && (mStereoWedgeSwitch.GetSwitchState()==cGUICompileTimeConst.eSwitchState.ON) &&
               (mMonoWedgeSwitch.GetSwitchState()==cGUICompileTimeConst.eSwitchState.ON)  )
      {
        mMonoWedgeSwitch.SetSwitchState(cGUICompileTimeConst.eSwitchState.OFF);
      }

      else if( (e.getSource()==mMonoIEMSwitch) && (mMonoIEMSwitch.GetSwitchState()==cGUICompileTimeConst.eSwitchState.ON) &&
               (mStereoIEMSwitch.GetSwitchState()==cGUICompileTimeConst.eSwitchState.ON)   )
      {
        mStereoIEMSwitch.SetSwitchState(cGUICompileTimeConst.eSwitchState.OFF);
      }
      else if( (e.getSource()==mStereoIEMSwitch) && (mStereoIEMSwitch.GetSwitchState()==cGUICompileTimeConst.eSwitchState.ON) &&
               (mMonoIEMSwitch.GetSwitchState()==cGUICompileTimeConst.eSwitchState.ON) )
      {
        mMonoIEMSwitch.SetSwitchState(cGUICompileTimeConst.eSwitchState.OFF);
      }

      ValidateConfiguration();
    }

  }




  /**
   * Info Panel Item, shows a title and the number remaining with a cross when it is negative
   */
   class cMixerConfigInfoItem extends JPanel
   {
     private cJLabel mTitle;
     private cJLabel mNumberRemaining;
     private JLabel mImageLabel;

     int mValue;


     /**
      * Builds a title above a number with a red cross icon beside it. The cross stays visible
      * until the first SetNumberRemaining call hides it for a non-negative count.
      */
     public cMixerConfigInfoItem(String Title, int Number, cDL5000SystemManager DL5000SystemManager)
     {
       setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);

       mValue = Number;

       mTitle = new cJLabel(Title, cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, DL5000SystemManager.GetFontManager());
       mNumberRemaining = new cJLabel(Integer.toString(Number), cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, DL5000SystemManager.GetFontManager());
       mNumberRemaining.setAlignmentX(Component.CENTER_ALIGNMENT);
       mNumberRemaining.setOpaque(false);

       mImageLabel = new JLabel();
       mImageLabel.setIcon(DL5000SystemManager.GetImageManager().mIcons.mTransparentRedCross);
       mImageLabel.setOpaque(false);



       JPanel TitlePanel = new JPanel();
       TitlePanel.setOpaque(false);
       TitlePanel.add(mTitle);

       // for centering..
       JPanel NumberRemainingPanel = new JPanel();
       // A horizontal box keeps the number and the cross on one line, and the outer panel's
       // default FlowLayout centres that pair.
       NumberRemainingPanel.setLayout(new BoxLayout(NumberRemainingPanel, BoxLayout.LINE_AXIS));
       NumberRemainingPanel.setOpaque(false);
       NumberRemainingPanel.add(mNumberRemaining);
       NumberRemainingPanel.add(mImageLabel);
       mNumberRemaining.setVerticalAlignment(JLabel.CENTER);

       JPanel NumberRemainingOuterPanel = new JPanel();
       NumberRemainingOuterPanel.setOpaque(false);
       NumberRemainingOuterPanel.add(NumberRemainingPanel);


       final JPanel InnerPanel = new JPanel();
       InnerPanel.setOpaque(false);
       InnerPanel.setLayout(new BorderLayout());

       // The title sits at the top and the number row at the bottom of a BorderLayout.
       InnerPanel.add(TitlePanel, BorderLayout.PAGE_START);
       InnerPanel.add(NumberRemainingOuterPanel, BorderLayout.PAGE_END);

       setLayout(new GridBagLayout());

       GridBagConstraints gbConst = new GridBagConstraints();
       gbConst.gridx = 0;
       gbConst.gridy = 0;
       gbConst.gridwidth = 1;
       gbConst.gridheight = 1;
       gbConst.fill = GridBagConstraints.VERTICAL;
       gbConst.anchor = GridBagConstraints.CENTER;
       // Vertical fill with weighty 1 stretches the inner panel to the cell height minus the
       // 41-pixel top and bottom insets, pushing the title and the number apart.
       gbConst.insets = new Insets(41, 0, 41, 0);
       gbConst.weightx = 0;
       gbConst.weighty = 1;
       add(InnerPanel, gbConst);
     }


     /**
      * The cross shows for any value below 0 and hides for 0 or more. For example, -5 shows "-5"
      * with the cross, while 0 shows "0" without it.
      */
     public void SetNumberRemaining(int NumberRemaining)
     {
       mValue = NumberRemaining;
       boolean bUnacceptable = (NumberRemaining<0);
       mNumberRemaining.SetText(Integer.toString(mValue));
       mImageLabel.setVisible(bUnacceptable);
     }


  } // close cMixerConfigInfoItem

}
