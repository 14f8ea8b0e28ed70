/*
 * Builds a delay setup screen where the user picks delay units (milliseconds, meters or feet),
 * toggles muting on delay change and edits a temperature readout. The radio buttons and a
 * multi-pole switch driver mirror each other: a click writes the switch value, and a driver change
 * reselects the matching button on the Swing thread. The temperature panel is shown only while a
 * distance unit is chosen. The prefix names the network-backed controls, and CreateAssignments
 * uses it to pick which stage-box objects the controls are linked to. The locale manager's
 * temperature preference decides the Fahrenheit scale until Destruct detaches everything.
 */
package com.galderex.dl5000systemmanager;

import com.galderex.ahnet.cParameterLinkingCommand;
import com.galderex.common.cUtilityMethods;
import com.galderex.gui.cDefaultBoundedRangeModelMultiPoleSwitchDrv;
import com.galderex.gui.cDefaultTemperatureDocumentContCDrv;
import com.galderex.gui.cFontManager;
import com.galderex.gui.cJGeneralNumberTextField;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJPanelImageBorder;
import com.galderex.gui.cJRadioButton;
import com.galderex.gui.cOnOffSwitch;
import com.galderex.ilive.cStageBoxDiscoveryObject;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class cInputDelaySetupWin extends cScreenModeWindowBase
{
  private final Insets mInsets;
  private cDefaultBoundedRangeModelMultiPoleSwitchDrv mUnitsDBRMMPSDrv;
  private cJRadioButton mMilliSecondButton;
  private cJRadioButton mMeterButton;
  private cJRadioButton mFeetButton;
  private cJGeneralNumberTextField mTemperatureTxtBox;
  private cDefaultTemperatureDocumentContCDrv mTempModel;
  private cOnOffSwitch mMuteDelaySwitch;
  private cJPanelImageBorder mTemperaturePanel;
  private cJPanelImageBorder mUnitsPanel;
  private cJPanelImageBorder mMutingDelayPanel;
  private cLocaleManager mLocaleManager;
  /**
   * Kept as a field so the same instance can be removed from the locale manager in Destruct.
   */
  private cTemperatureChangeListener mTemperatureChangeListener =new cTemperatureChangeListener();
  /**
   * Prepended to the object names of the units driver and temperature model. CreateAssignments
   * compares it to two exact strings to choose the stage-box link set.
   */
  private String mPrefix;
  
  
  public cInputDelaySetupWin(cDL5000WindowBase Parent,cDL5000SystemManager DL5000SystemManager,String Prefix)
  {
    super(Parent,new GridBagLayout(),DL5000SystemManager);
    mPrefix=Prefix;
    
    setBackground(cIdentity.DEFAULT_BACKGROUND_COLOR);

    mLocaleManager=DL5000SystemManager.GetLocaleManager();
    
    // Order matters: the buttons must exist before CreateUnitsPanel adds them, mTempModel must
    // exist before it is read below, and CreateAssignments needs the units driver and mute switch
    // already built.
    CreateRadioButtons();
    CreateUnitsPanel();
    CreateMutingPanel();
    CreateTemperaturePanel();
    LayoutPanel();

    // Fixed 5-pixel margin on every side, returned by getInsets.
    mInsets=new Insets(5,5,5,5);

    // Change the temperature display to reflect the locale setting.
    mLocaleManager.AddTemperatureChangeListener(mTemperatureChangeListener);
    // The preference is negated, so a false preference selects the Fahrenheit scale.
    mTempModel.setFahrenheitScale(!mLocaleManager.GetTemperaturePreference());
    
    // Zero is stored as mRemoveLink in every link command, so the links are added rather than
    // removed.
    CreateAssignments(0);
  }

  public Insets getInsets()
  {
    return(mInsets);
  }

  /**
   * Creates the three unit buttons and the switch driver and wires them together. Button positions
   * map to switch values 0 = ms, 1 = m, 2 = ft in both directions.
   */
  private void CreateRadioButtons()
  {
    cFontManager FontManager=mLiveManager.GetFontManager();
    
    mMilliSecondButton=new cJRadioButton("Milli Seconds (ms)",cIdentity.RADIO_BUTTON_DEFAULT_STYLE, FontManager);
    mMeterButton=new cJRadioButton("Meters (m)",cIdentity.RADIO_BUTTON_DEFAULT_STYLE, FontManager);
    mFeetButton=new cJRadioButton("Feet (ft)",cIdentity.RADIO_BUTTON_DEFAULT_STYLE, FontManager);

    ButtonGroup bg = new ButtonGroup();
    bg.add(mMilliSecondButton);
    bg.add(mMeterButton);
    bg.add(mFeetButton);
    // Selected before any listener is attached, so no switch value is written here. This matches
    // the temperature panel starting hidden.
    mMilliSecondButton.setSelected(true);

    // The registry router's message polling is locked while the driver is constructed. The finally
    // block releases it even if the constructor throws.
    mAHNet.GetRegistryRouter().MessagesPollLock();
    try 
    {
      mUnitsDBRMMPSDrv=new cDefaultBoundedRangeModelMultiPoleSwitchDrv(mAHNet,mPrefix + "Input Delay Button Group Control",0,1,0,3,mTraceManager);
    }
    finally{mAHNet.GetRegistryRouter().MessagesPollUnLock();}
    
    mMilliSecondButton.addItemListener
    (
      new ItemListener()
      {
        public void itemStateChanged(ItemEvent e)
        {
          // A ButtonGroup deselects the old button when a new one is picked, so only SELECTED
          // events act. Otherwise each change would be handled twice.
          if(e.getStateChange()==ItemEvent.SELECTED)
          {
            // After Destruct the driver field is null, so a late event must stop here.
            if(HaveWeBeenDestroyedYet()){return;}

            mUnitsDBRMMPSDrv.WriteSwitchValue(0);
            // Milliseconds needs no temperature, so the panel is hidden. The meter and feet
            // handlers show it.
            mTemperaturePanel.setVisible(false);
          }
        }
      }
    );

    mMeterButton.addItemListener
    (
      new ItemListener()
      {
        public void itemStateChanged(ItemEvent e)
        {
          if(e.getStateChange()==ItemEvent.SELECTED)
          {
            if(HaveWeBeenDestroyedYet()){return;}

            mUnitsDBRMMPSDrv.WriteSwitchValue(1);
            mTemperaturePanel.setVisible(true);
          }
        }
      }
    );

    mFeetButton.addItemListener
    (
      new ItemListener()
      {
        public void itemStateChanged(ItemEvent e)
        {
          if(e.getStateChange()==ItemEvent.SELECTED)
          {
            if(HaveWeBeenDestroyedYet()){return;}

            mUnitsDBRMMPSDrv.WriteSwitchValue(2);
            mTemperaturePanel.setVisible(true);
          }
        }
      }
    );

    // Keeps the buttons in step when the switch value changes through the driver, for example from
    // a linked remote object.
    mUnitsDBRMMPSDrv.addChangeListener
    (
      new ChangeListener()
      {
        public void stateChanged(ChangeEvent e)
        {
          if(HaveWeBeenDestroyedYet()){return;}

          final cJRadioButton SelectedButton;

          // The value is read on the notifying thread. Only the selection is deferred to the Swing
          // event thread.
          switch( mUnitsDBRMMPSDrv.ReadSwitchValue() )
          {
            case 0: SelectedButton = mMilliSecondButton; break;
            case 1: SelectedButton = mMeterButton; break;
            case 2: SelectedButton = mFeetButton; break;
            default: SelectedButton = null; break;
          }

          SwingUtilities.invokeLater
          (
            new Runnable()
            {
              public void run()
              {
                // Selecting a different button fires its item listener. That writes the same
                // switch value back and updates the temperature panel's visibility.
                SelectedButton.setSelected(true);
              }
            }
          );

        }
      }
    );
  }
  
  /**
   * The title label takes row 0 with zero weight. The switch sits in row 1 with weight 1, so it
   * centres in the remaining space of the 398 by 200 panel.
   */
  private void CreateMutingPanel()
  {
    mMutingDelayPanel=new cJPanelImageBorder(new GridBagLayout(),mBorderRepository.mDarkGreyPanelBorder,cIdentity.DEFAULT_BACKGROUND_COLOR,cIdentity.DARK_GREY_PANEL_INNER_COLOR,new Dimension(398,200));

    // The object name is built from the prefix. CreateAssignments later links to the switch
    // through GetObjectName.
    mMuteDelaySwitch=new cOnOffSwitch(mAHNet,String.format("%s Mute output on delay change switch",mPrefix),((cDL5000SystemManager) mLiveManager).GetImageManager().mSwitchImages.mGreenOnLatchingSwitch,"On","Off",true,cOnOffSwitch.DEFAULT_ON_BUTTON_LABEL_TEXT_STYLE,mLiveManager.GetFontManager(),mTraceManager);

    mMuteDelaySwitch.SetText("Mute");

    GridBagConstraints GBConst=new GridBagConstraints();

    GBConst.gridx=0;
    GBConst.gridy=0;
    GBConst.gridwidth=1;
    GBConst.gridheight=1;
    GBConst.fill=GridBagConstraints.NONE;
    GBConst.anchor=GridBagConstraints.FIRST_LINE_START;
    GBConst.insets=new Insets(0,0,0,0);
    GBConst.weightx=0.0;
    GBConst.weighty=0.0;

    cJLabel MutingLabel=new cJLabel("Mute output on delay change",SwingConstants.CENTER,cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE,mLiveManager.GetFontManager());

    mMutingDelayPanel.add(MutingLabel,GBConst);

    GBConst.gridx=0;
    GBConst.gridy=1;
    GBConst.gridwidth=1;
    GBConst.gridheight=1;
    GBConst.fill=GridBagConstraints.NONE;
    GBConst.anchor=GridBagConstraints.CENTER;
    GBConst.insets=new Insets(0,0,0,0);
    GBConst.weightx=1.0;
    GBConst.weighty=1.0;

    mMutingDelayPanel.add(mMuteDelaySwitch,GBConst);
  }

  /**
   * The title spans six columns. The three buttons sit in rows 1 to 3, indented 50 pixels and
   * anchored west, so they line up on the left.
   */
  private void CreateUnitsPanel()
  {
    mUnitsPanel=new cJPanelImageBorder(new GridBagLayout(),mBorderRepository.mDarkGreyPanelBorder,cIdentity.DEFAULT_BACKGROUND_COLOR,cIdentity.DARK_GREY_PANEL_INNER_COLOR,new Dimension(398,200));

    GridBagConstraints GBConst=new GridBagConstraints();

    GBConst.gridx=0;
    GBConst.gridy=0;
    GBConst.gridwidth=6;
    GBConst.gridheight=1;
    GBConst.fill=GridBagConstraints.NONE;
    GBConst.anchor=GridBagConstraints.FIRST_LINE_START;
    GBConst.insets=new Insets(0,0,0,0);
    GBConst.weightx=0.0;
    GBConst.weighty=0.0;

    cJLabel TemperatureLabel=new cJLabel("Units  ",SwingConstants.CENTER,cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE,mLiveManager.GetFontManager());

    mUnitsPanel.add(TemperatureLabel,GBConst);

    GBConst.gridx=0;
    GBConst.gridy=1;
    GBConst.gridwidth=1;
    GBConst.gridheight=1;
    GBConst.fill=GridBagConstraints.NONE;
    GBConst.anchor=GridBagConstraints.WEST;
    GBConst.insets=new Insets(0,50,0,0);
    GBConst.weightx=1.0;
    GBConst.weighty=1.0;
    
    mUnitsPanel.add(mMilliSecondButton,GBConst);
    
    GBConst.gridx=0;
    GBConst.gridy=2;
    GBConst.gridwidth=1;
    GBConst.gridheight=1;
    GBConst.fill=GridBagConstraints.NONE;
    GBConst.anchor=GridBagConstraints.WEST;
    GBConst.insets=new Insets(0,50,0,0);
    GBConst.weightx=1.0;
    GBConst.weighty=1.0;
    
    mUnitsPanel.add(mMeterButton,GBConst);

    GBConst.gridx=0;
    GBConst.gridy=3;
    GBConst.gridwidth=1;
    GBConst.gridheight=1;
    GBConst.fill=GridBagConstraints.NONE;
    GBConst.anchor=GridBagConstraints.WEST;
    GBConst.insets=new Insets(0,50,0,0);
    GBConst.weightx=1.0;
    GBConst.weighty=1.0;
    
    mUnitsPanel.add(mFeetButton,GBConst);
  }
  
  /**
   * Builds the full-width temperature panel and its network-backed number model.
   */
  private void CreateTemperaturePanel()
  {
    cFontManager FontManager=mLiveManager.GetFontManager();
    
    mTemperaturePanel=new cJPanelImageBorder(new GridBagLayout(),mBorderRepository.mDarkGreyPanelBorder,cIdentity.DEFAULT_BACKGROUND_COLOR,cIdentity.DARK_GREY_PANEL_INNER_COLOR,new Dimension(800,200));
    
    // Hidden at start because milliseconds is the initial unit. Only the meter and feet handlers
    // make it visible.
    mTemperaturePanel.setVisible(false);
    
    GridBagConstraints GBConst=new GridBagConstraints();

    GBConst.gridx=0;
    GBConst.gridy=0;
    GBConst.gridwidth=1;
    GBConst.gridheight=1;
    GBConst.fill=GridBagConstraints.NONE;
    GBConst.anchor=GridBagConstraints.FIRST_LINE_START;
    GBConst.insets=new Insets(0,0,0,0);
    GBConst.weightx=0.0;
    GBConst.weighty=0.0;
    
    cJLabel TemperatureLabel=new cJLabel("Temperature",SwingConstants.CENTER,cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE,FontManager);

    mTemperaturePanel.add(TemperatureLabel,GBConst);

    GBConst.gridx=0;
    GBConst.gridy=1;
    GBConst.gridwidth=1;
    GBConst.gridheight=1;
    GBConst.fill=GridBagConstraints.NONE;
    GBConst.anchor=GridBagConstraints.CENTER;
    GBConst.insets=new Insets(0,0,0,0);
    GBConst.weightx=1.0;
    GBConst.weighty=1.0;

    mAHNet.GetRegistryRouter().MessagesPollLock();
    try 
    {
      // This object name must match the destination path of the temperature link in
      // CreateAssignments, or that link will not reach this model.
      mTempModel=new cDefaultTemperatureDocumentContCDrv(mAHNet,mPrefix + "Input Delay Temperature Readout",0x6c00,0xa800,mTraceManager);
    }
    finally{mAHNet.GetRegistryRouter().MessagesPollUnLock();}

    mTemperatureTxtBox=new cJGeneralNumberTextField("",mTempModel,FontManager);
    // The field starts with the text "1" until a linked value replaces it.
    mTemperatureTxtBox.SetText("1");

    AddUserControlListener(mTemperatureTxtBox);

    mTemperaturePanel.add(mTemperatureTxtBox,GBConst);
  }
  
  /**
   * Units and muting panels share row 0, with a 5-pixel gap right of the units panel. The
   * temperature panel spans both columns in row 1 and fills its cell.
   */
  private void LayoutPanel()
  {
    GridBagConstraints GBConst=new GridBagConstraints();

    GBConst.gridx=0;
    GBConst.gridy=0;
    GBConst.gridwidth=1;
    GBConst.gridheight=1;
    GBConst.anchor=GridBagConstraints.CENTER;
    GBConst.fill=GridBagConstraints.NONE;
    GBConst.insets=new Insets(0,0,0,5);
    GBConst.weightx=1.0;
    GBConst.weighty=0.0;

    add(mUnitsPanel,GBConst);

    GBConst.gridx=1;
    GBConst.gridy=0;
    GBConst.gridwidth=1;
    GBConst.gridheight=1;
    GBConst.anchor=GridBagConstraints.CENTER;
    GBConst.fill=GridBagConstraints.NONE;
    GBConst.insets=new Insets(0,0,0,0);
    GBConst.weightx=1.0;
    GBConst.weighty=0.0;

    add(mMutingDelayPanel,GBConst);
    
    GBConst.gridx=0;
    GBConst.gridy=1;
    GBConst.gridwidth=2;
    GBConst.gridheight=1;
    GBConst.anchor=GridBagConstraints.CENTER;
    GBConst.fill=GridBagConstraints.BOTH;
    GBConst.insets=new Insets(5,0,0,0);
    GBConst.weightx=1.0;
    GBConst.weighty=1.0;

    add(mTemperaturePanel,GBConst);

    JPanel Filler=new JPanel();
    cUtilityMethods.MakeTransparent(Filler);

    add(Filler,GBConst);
  }

  /**
   * Tears down each network-backed control and nulls its field. The item, change and locale
   * listeners all return once HaveWeBeenDestroyedYet is true, so they never touch these nulled
   * fields. The base class is destroyed last.
   */
  public void Destruct()
  {
    if(mTemperatureTxtBox!=null)
    {
      mTemperatureTxtBox.Destruct();
      mTemperatureTxtBox=null;
    }


    if(mUnitsDBRMMPSDrv!=null)
    {
      mUnitsDBRMMPSDrv.Destruct();
      mUnitsDBRMMPSDrv=null;
    }

    // Without this the locale manager would keep calling into this window after it is gone.
    if(mLocaleManager!=null){mLocaleManager.RemoveTemperatureChangeListener(mTemperatureChangeListener);}

    if(mMuteDelaySwitch!=null)
    {
      mMuteDelaySwitch.Destruct();
      mMuteDelaySwitch=null;
    }

    super.Destruct();
  }
  
  /**
   * Returns the temperature model created in CreateTemperaturePanel, so callers can read the
   * entered temperature or its scale.
   */
  public cDefaultTemperatureDocumentContCDrv getTemperatureModel()
  {
    return(mTempModel);
  }
  /////////////////////////////////////////////////////
  //
  // Method to assign parameters.
  //
  /////////////////////////////////////////////////////
  private void CreateAssignments(int RemoveLinks)
  {
    // One command object is reused for every link. Each AddLinkCommandToList call sees the fields
    // as set at that moment, and the second call in each branch inherits the source path, sync and
    // remove flags set for the first.
    cParameterLinkingCommand ParameterLinkingCommand=new cParameterLinkingCommand();
    cStageBoxDiscoveryObject StageBoxDiscObject=mLiveManager.GetStageBoxDiscoveryObject();

    // The prefix picks the stage-box object: "Input Delay" for the input screen and "PFL Delay"
    // for the PAFL screen. Any other prefix adds no units or mute links, only the temperature link
    // below.
    if(mPrefix.equals("Input Delay setup Win"))
    {
      // Assignment of the delay units
      ParameterLinkingCommand.mSourcePath=StageBoxDiscObject.GetHostName()+"Input Delay";
      ParameterLinkingCommand.mSourceParameter=0x8000;
      ParameterLinkingCommand.mDestinationPath=mUnitsDBRMMPSDrv.GetAudioObject().GetObjectName();
      ParameterLinkingCommand.mDestinationParameter=0x8000;
      ParameterLinkingCommand.mSyncToSource=0xff;
      ParameterLinkingCommand.mRemoveLink=RemoveLinks;
      mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand,true);

      // Assignment of the Mute switch
      ParameterLinkingCommand.mSourceParameter=0x8002;
      ParameterLinkingCommand.mDestinationPath=mMuteDelaySwitch.GetObjectName();
      ParameterLinkingCommand.mDestinationParameter=0x8000;
      mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand,true);
    }

    else if(mPrefix.equals("PAFL delay setup Win"))
    {
      // Assignment of the delay units
      ParameterLinkingCommand.mSourcePath=StageBoxDiscObject.GetHostName()+"PFL Delay";
      ParameterLinkingCommand.mSourceParameter=0x8000;
      ParameterLinkingCommand.mDestinationPath=mUnitsDBRMMPSDrv.GetAudioObject().GetObjectName();
      ParameterLinkingCommand.mDestinationParameter=0x8000;
      ParameterLinkingCommand.mSyncToSource=0xff;
      ParameterLinkingCommand.mRemoveLink=RemoveLinks;
      mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand,true);

      // Assignment of the Mute switch
      ParameterLinkingCommand.mSourceParameter=0x8002;
      ParameterLinkingCommand.mDestinationPath=mMuteDelaySwitch.GetObjectName();
      ParameterLinkingCommand.mDestinationParameter=0x8000;
      mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand,true);
    }

    // Assignment of the Temparture readout
    ParameterLinkingCommand.mSourcePath=StageBoxDiscObject.GetHostName()+"Input Delay";
    ParameterLinkingCommand.mSourceParameter=0x8001;
    // Rebuilt from the prefix the same way as the model name in CreateTemperaturePanel, so the
    // link targets that model.
    ParameterLinkingCommand.mDestinationPath=mPrefix + "Input Delay Temperature Readout";
    ParameterLinkingCommand.mDestinationParameter=0x8000;
    ParameterLinkingCommand.mSyncToSource=0xff;
    ParameterLinkingCommand.mRemoveLink=RemoveLinks;
    mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand,true);
  }
  
  /**
   * Re-applies the scale whenever the locale's temperature preference changes. It uses the same
   * negation as the constructor: a false preference means Fahrenheit.
   */
  private class cTemperatureChangeListener implements ChangeListener
  {
    public void stateChanged(ChangeEvent e)
    {
      if(HaveWeBeenDestroyedYet()){return;}

      mTempModel.setFahrenheitScale(!mLocaleManager.GetTemperaturePreference());
    }
  }
}
