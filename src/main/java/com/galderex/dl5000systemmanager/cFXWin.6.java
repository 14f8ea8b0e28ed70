package com.galderex.dl5000systemmanager;
import com.galderex.common.cUtilityMethods;
import com.galderex.gui.cFontManager;
import com.galderex.gui.cGUICompileTimeConst;
import com.galderex.gui.cJDestinationLabelledTFTControllablePot;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJTFTFader;
import com.galderex.gui.cJTextFieldWithTFTFader;
import com.galderex.gui.cJTickedBarMeter;
import com.galderex.gui.cJTriggeredPopup;
import com.galderex.gui.cOnOffSwitch;
import com.galderex.gui.cProcIndicationButton;
import com.galderex.gui.cTFTControllableAffinePotIcons;
import com.galderex.ilive.ciLiveIdentity;
import com.galderex.ilive.fxunits.cFXImages;
import com.galderex.ilive.fxunits.iFXNetObjectParent;
import com.galderex.ilive.fxunits.iFXWin;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JPanel;

/**
* <b>Purpose:</b>
The Class for managing the display and interaction with the FX Unit window.
*
*/
public class cFXWin extends cDL5000WindowBase implements iFXWin, iFXNetObjectParent, iChannelMixListener, cJavaHelpPopup.iContextualHelp
{  
   private cFXDriver mFXDriver;

   // Image objects
   private cFaderImages mFaderImages;
   private cMeterImages mMeterImages;
   private cSwitchImages mSwitchImages;
   private cTFTControllableAffinePotIcons mTFTControllableAffinePotIcons;

   private cFontManager mFontManager;

   // FX Unit
   private JPanel mFXUnitPanel;

   private JPanel[] mFXReturnComponentPanels;
   private cJLabel[] mFXReturnLabels;
   private cJLabel[] mFXReturnMultipleChannelLabels;
   private cJTickedBarMeter[] mFXStereoLeftPreFadePostEQMeters;
   private cJTickedBarMeter[] mFXStereoRightPreFadePostEQMeters;
   private cJTickedBarMeter[] mFXInputMonoChannelMeters;
   private cJTickedBarMeter[] mFXInputStereoLeftChannelMeters;
   private cJTickedBarMeter[] mFXInputStereoRightChannelMeters;
   private cJTFTFader[] mFXReturnFaders;
   private cJTextFieldWithTFTFader[] mFXReturnJTextFieldWithTFTFaders;
   private cOnOffSwitch[] mFXReturnPAFLSwitchs;
   private cOnOffSwitch[] mFXReturnMuteSwitchs;
   private cProcIndicationButton[] mFXReturnPEQButtons;
   private cProcIndicationButton[] mDynamicFXButtons;
   private JPanel[] mFXReturnPEQSpacerPanels;

   // FX Unit - Return PEQ
   private cReturnPEQListener mReturnPEQListener = new cReturnPEQListener();
   // FX Unit - Dynamic FX
   private cDynamicFXListener mDynamicFXListener = new cDynamicFXListener();

   // FX PEQ
   private cFXPEQWin[] mFXPEQWins;
   private cJTriggeredPopup mFXPEQTriggeredPopup;

   //FX Dynamic
   private cDynamicFXWin[] mDynamicFXWins;
   private cJTriggeredPopup mDynamicFXTriggeredPopup;

   private cJLabel[] mCurrentMixSend;
   private cJLabel[] mCurrentMixSendChannelName;
   private cJLabel[] mCurrentMixSendChannelDescription;
   private JPanel[] mCurrentMixSendComponentPanels;
   private cJDestinationLabelledTFTControllablePot[] mCurrentMixSendTextFieldPots;

   private cProcIndicationButton[] mInsertedDynamicFXButtons;

/**
* Method for creating the graphical components within each of the FX Return panels.
*/
   private void CreateReturnPanelComponents()
   {
      GridBagConstraints GBConst = new GridBagConstraints();
      Dimension PEQButtonSize = new Dimension(61, 30);

      // There are eight FX returns, indexed 0 to 7. Network object names use i+1 with "%02d", so
      // they run "FX 01" to "FX 08". Every per-FX array, and every entry of
      // mFXReturnComponentPanels, must already exist with at least eight slots before this runs.
      for (int i = 0; i < 8; i++)
      {
         // Both return labels start with empty text.
         mFXReturnLabels[i] = new cJLabel("", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager);
         mFXReturnMultipleChannelLabels[i] = new cJLabel("", cIdentity.LABEL_DARK_GREY_PANEL_RED_LABEL_STYLE, mFontManager);

         // This panel is local to each pass despite its m prefix. The trailing horizontal glue
         // pushes both labels to the left edge.
         JPanel mTopLabelPanel = new JPanel();
         mTopLabelPanel.setLayout(new BoxLayout(mTopLabelPanel, BoxLayout.X_AXIS));
         cUtilityMethods.MakeTransparent(mTopLabelPanel);
         mTopLabelPanel.add(mFXReturnLabels[i]);
         mTopLabelPanel.add(mFXReturnMultipleChannelLabels[i]);
         mTopLabelPanel.add(Box.createHorizontalGlue());

         mFXStereoLeftPreFadePostEQMeters[i] = new cJTickedBarMeter(this, 0, mLiveManager.GetMeterRepeater(),
                                                                    mMeterImages.mStereoLeftMeterSmallestOff, mMeterImages.mStereoLeftMeterSmallestOn,
                                                                    1, 1, -7680, 4608, 32767, -768, 4608,
                                                                    mAHNet, String.format("FX %02d PreFadePostEQ Meter %s", (i+1), "L"),
                                                                    mTraceManager);
         mFXStereoRightPreFadePostEQMeters[i] = new cJTickedBarMeter(this, 0, mLiveManager.GetMeterRepeater(),
                                                                    mMeterImages.mStereoRightMeterSmallestOff, mMeterImages.mStereoRightMeterSmallestOn,
                                                                    1, 1, -7680, 4608, 32767, -768, 4608,
                                                                    mAHNet, String.format("FX %02d PreFadePostEQ Meter %s", (i+1), "R"),
                                                                    mTraceManager);
         mFXInputMonoChannelMeters[i] = new cJTickedBarMeter(this, 0, mLiveManager.GetMeterRepeater(),
                                                              mMeterImages.mMonoMeterSmallestOff, mMeterImages.mMonoMeterSmallestOn,
                                                              1, 1, -7680, 4608, 32767, -768, 4608,
                                                              mAHNet, String.format("FX %02d Input Channel Meter %s", (i+1), "M"),
                                                              mTraceManager);
         mFXInputStereoLeftChannelMeters[i] = new cJTickedBarMeter(this, 0, mLiveManager.GetMeterRepeater(),
                                                                    mMeterImages.mStereoLeftMeterSmallestOff, mMeterImages.mStereoLeftMeterSmallestOn,
                                                                    1, 1, -7680, 4608, 32767, -768, 4608,
                                                                    mAHNet, String.format("FX %02d Input Channel Meter %s", (i+1), "L"),
                                                                    mTraceManager);
         mFXInputStereoRightChannelMeters[i] = new cJTickedBarMeter(this, 0, mLiveManager.GetMeterRepeater(),
                                                                    mMeterImages.mStereoRightMeterSmallestOff, mMeterImages.mStereoRightMeterSmallestOn,
                                                                    1, 1, -7680, 4608, 32767, -768, 4608,
                                                                    mAHNet, String.format("FX %02d Input Channel Meter %s", (i+1), "R"),
                                                                    mTraceManager);
         mFXReturnFaders[i] = new cJTFTFader(mFaderImages.mRoutingFaderTFTConnectedBackgroundImage,
                                             mFaderImages.mRoutingFaderTFTUnconnectedBackgroundImage,
                                             mFaderImages.mRoutingFaderTFTConnectedImage,
                                             mFaderImages.mRoutingFaderTFTUnconnectedImage, false,
                                             mAHNet, 5,
                                             String.format("FX %02d Return Fader", (i+1)),
                                             ciLiveIdentity.NON_LINEAR_LEVEL_FADER_LOOKUP,
                                             mTraceManager);
         mFXReturnJTextFieldWithTFTFaders[i] = new cJTextFieldWithTFTFader(mFXReturnFaders[i], mFontManager);
         // The user control listener is registered on the combined text field and fader, not on
         // the bare fader.
         AddUserControlListener(mFXReturnJTextFieldWithTFTFaders[i]);

         mFXReturnPAFLSwitchs[i] = new cOnOffSwitch(mAHNet, String.format("FX %02d Return PAFL", (i+1)),
                                                    mSwitchImages.mPAFLSwitch, "PAFL",
                                                    "PAFL", mFontManager, mTraceManager);
         mFXReturnMuteSwitchs[i] = new cOnOffSwitch(mAHNet, String.format("FX %02d Return Mute", (i+1)),
                                                    mSwitchImages.mMUTESwitch, "Mute",
                                                    "Mute", mFontManager, mTraceManager);
         mFXReturnPEQButtons[i] = new cProcIndicationButton(mAHNet, null, this, String.format("FX %02d Return PEQ", (i+1)),
                                                      cFXImages.GetBlankButtonActive(mTraceManager), cFXImages.GetBlankButtonBypassed(mTraceManager),
                                                      "PEQ", "PEQ", mFontManager, mTraceManager);
         // The PEQ button starts in the OFF switch state. It is registered with the shared PEQ
         // listener below.
         mFXReturnPEQButtons[i].SetSwitchState(cGUICompileTimeConst.eSwitchState.OFF);
         mFXReturnPEQButtons[i].addMouseListener(mReturnPEQListener);
         // This name uses the zero-based index with no padding, giving "Dyn FX0" to "Dyn FX7". It
         // does not follow the "FX %02d" form used for the other controls.
         mDynamicFXButtons[i] = new cProcIndicationButton(mAHNet, mLiveManager.GetMeterRepeater(), this, "Dyn FX"+i,
                                                         cFXImages.GetDynFXButtonActive(mTraceManager), cFXImages.GetDynFXButtonBypassed(mTraceManager),
                                                         "", "", mFontManager, mTraceManager);
         mDynamicFXButtons[i].SetSwitchState(cGUICompileTimeConst.eSwitchState.OFF);
         mDynamicFXButtons[i].addMouseListener(mDynamicFXListener);

         mInsertedDynamicFXButtons[i] = new cProcIndicationButton(mAHNet, mLiveManager.GetMeterRepeater(), this, "Inserted Dyn FX"+i,
                                                                 cFXImages.GetDynFXButtonActive(mTraceManager), cFXImages.GetDynFXButtonBypassed(mTraceManager),
                                                                 "", "", mFontManager, mTraceManager);
         mInsertedDynamicFXButtons[i].SetSwitchState(cGUICompileTimeConst.eSwitchState.OFF);
         // The Dynamic FX button and the inserted Dynamic FX button share one listener instance.
         mInsertedDynamicFXButtons[i].addMouseListener(mDynamicFXListener);

         mFXReturnPEQSpacerPanels[i] = new JPanel(new GridBagLayout());
         mFXReturnPEQSpacerPanels[i].setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
         mFXReturnPEQSpacerPanels[i].setVisible(false);

         cUtilityMethods.SetRigidSize(mFXReturnPEQSpacerPanels[i], PEQButtonSize);

         // GBConst is one object reused for every add, so each block sets every field again.
         // Otherwise a value would leak from the previous component. GridBagLayout copies the
         // constraints when a component is added, so later changes do not move components already
         // placed.
         GBConst.gridx = 0;
         GBConst.gridy = 0;
         GBConst.gridwidth = 7;
         GBConst.gridheight = 1;
         GBConst.fill = GridBagConstraints.NONE;
         GBConst.anchor = GridBagConstraints.FIRST_LINE_START;
         GBConst.insets = new Insets(0,3,0,0);
         GBConst.weightx = 1.0;
         GBConst.weighty = 1.0;
         mFXReturnComponentPanels[i].add(mTopLabelPanel, GBConst);

         GBConst.gridx = 0;
         GBConst.gridy = 1;
         GBConst.gridwidth = 1;
         GBConst.gridheight = 1;
         GBConst.fill = GridBagConstraints.NONE;
         GBConst.anchor = GridBagConstraints.CENTER;
         GBConst.insets = new Insets(8, 0, 0, 0);
         GBConst.weightx = 1.0;
         GBConst.weighty = 1.0;
         mFXReturnComponentPanels[i].add(mFXReturnPEQButtons[i], GBConst);
         // The PEQ button and its spacer share cell (0,1). The spacer is hidden at creation and
         // has a rigid size of 61x30. Showing one while hiding the other keeps the row in place.
         mFXReturnComponentPanels[i].add(mFXReturnPEQSpacerPanels[i], GBConst);

         GBConst.gridx = 3;
         GBConst.gridy = 1;
         GBConst.gridwidth = 2;
         GBConst.gridheight = 1;
         GBConst.fill = GridBagConstraints.NONE;
         GBConst.anchor = GridBagConstraints.LINE_START;
         GBConst.insets = new Insets(8, 4, 0, 0);
         GBConst.weightx = 1.0;
         GBConst.weighty = 1.0;
         mFXReturnComponentPanels[i].add(mDynamicFXButtons[i], GBConst);

         GBConst.gridx = 0;
         GBConst.gridy = 2;
         GBConst.gridwidth = 1;
         GBConst.gridheight = 1;
         GBConst.fill = GridBagConstraints.NONE;
         GBConst.anchor = GridBagConstraints.PAGE_END;
         GBConst.insets = new Insets(10, 0, 2, 0);
         GBConst.weightx = 1.0;
         GBConst.weighty = 1.0;
         mFXReturnComponentPanels[i].add(mFXReturnPAFLSwitchs[i], GBConst);

         GBConst.gridx = 1;
         GBConst.gridy = 0;
         GBConst.gridwidth = 2;
         GBConst.gridheight = 3;
         GBConst.fill = GridBagConstraints.NONE;
         GBConst.anchor = GridBagConstraints.PAGE_END;
         GBConst.insets = new Insets(0, 0, 2, 0);
         GBConst.weightx = 1.0;
         GBConst.weighty = 1.0;
         mFXReturnComponentPanels[i].add(mFXInputMonoChannelMeters[i], GBConst);

         GBConst.gridx = 1;
         GBConst.gridy = 0;
         GBConst.gridwidth = 1;
         GBConst.gridheight = 3;
         GBConst.fill = GridBagConstraints.NONE;
         GBConst.anchor = GridBagConstraints.LAST_LINE_END;
         GBConst.insets = new Insets(0, 0, 2, 0);
         GBConst.weightx = 0.5;
         GBConst.weighty = 1.0;
         // The stereo left pre-fade post-EQ meter and the input stereo left meter share this cell.
         // The mono meter above spans columns 1 and 2, covering both stereo columns.
         mFXReturnComponentPanels[i].add(mFXStereoLeftPreFadePostEQMeters[i], GBConst);
         mFXReturnComponentPanels[i].add(mFXInputStereoLeftChannelMeters[i], GBConst);

         GBConst.gridx = 2;
         GBConst.gridy = 0;
         GBConst.gridwidth = 1;
         GBConst.gridheight = 3;
         GBConst.fill = GridBagConstraints.NONE;
         GBConst.anchor = GridBagConstraints.LAST_LINE_START;
         GBConst.insets = new Insets(0, 0, 2, 0);
         GBConst.weightx = 0.5;
         GBConst.weighty = 1.0;
         mFXReturnComponentPanels[i].add(mFXStereoRightPreFadePostEQMeters[i], GBConst);
         // The right-hand meters share column 2 in the same way as the left-hand pair in column 1.
         mFXReturnComponentPanels[i].add(mFXInputStereoRightChannelMeters[i], GBConst);

         GBConst.gridx = 3;
         GBConst.gridy = 2;
         GBConst.gridwidth = 1;
         GBConst.gridheight = 1;
         GBConst.fill = GridBagConstraints.NONE;
         GBConst.anchor = GridBagConstraints.PAGE_END;
         GBConst.insets = new Insets(10, 0, 2, 0);
         GBConst.weightx = 1.0;
         GBConst.weighty = 1.0;
         mFXReturnComponentPanels[i].add(mFXReturnMuteSwitchs[i], GBConst);

         GBConst.gridx = 4;
         GBConst.gridy = 0;
         GBConst.gridwidth = 1;
         GBConst.gridheight = 3;
         GBConst.fill = GridBagConstraints.NONE;
         GBConst.anchor = GridBagConstraints.PAGE_END;
         GBConst.insets = new Insets(2,0,2,0);
         GBConst.weightx = 1.0;
         GBConst.weighty = 1.0;
         mFXReturnComponentPanels[i].add(mFXReturnJTextFieldWithTFTFaders[i], GBConst);
         // Each return panel starts hidden, as does every control group built in this class.
         mFXReturnComponentPanels[i].setVisible(false);
      }

      // Passes 0 as RemoveLinks. The value goes unchanged to every LinkDecorationTo call for the
      // PEQ and Dynamic FX buttons built above, so this must run after the loop has created them.
      CreateProcessSwitchLinks(0);
   }

   private void CreateProcessSwitchLinks(int RemoveLinks)
   {
      // The stage box host name is joined directly to each object name with no separator. For i =
      // 0 the name is the host name followed by "Dynamic FX 01". The discovery object must already
      // hold a host name when this is called.
      String StageBoxHostName = mLiveManager.GetStageBoxDiscoveryObject().GetHostName();

      for (int i=0; i<8; i++)
      {
         String ObjNameDFX = StageBoxHostName+String.format("Dynamic FX %02d", (i+1));
         mDynamicFXButtons[i].LinkDecorationTo(ObjNameDFX, 32777, RemoveLinks, false);
         // The Dynamic FX button and the inserted Dynamic FX button link to the same object name,
         // so both follow the same decoration source.
         mInsertedDynamicFXButtons[i].LinkDecorationTo(ObjNameDFX, 32777, RemoveLinks, false);
         String ObjNamePEQ = StageBoxHostName+String.format("Parametric EQ, FX Return %02d - Intermediate", (i+1));
         mFXReturnPEQButtons[i].LinkDecorationTo(ObjNamePEQ, 32780, RemoveLinks, true);
      }
   }
/**
* Method for creating the Return PEQ components: each of the PEQ panels as displayed in a cFXPEQWin object, and the triggered popup from which the window is shown.
*/
   private void CreateReturnPEQComponents()
   {
      JPanel PEQWinPanel = new JPanel();
      PEQWinPanel.setLayout(new BoxLayout(PEQWinPanel, BoxLayout.X_AXIS));
      
      for (int i=0; i<8; i++)
      {
         // Each PEQ window gets its zero-based index. It starts hidden and is registered as a
         // child window. All eight sit side by side in one horizontal panel, which the triggered
         // popup shows.
         mFXPEQWins[i] = new cFXPEQWin(this, i, mLiveManager);
         mFXPEQWins[i].setVisible(false);

         PEQWinPanel.add(mFXPEQWins[i]);
         AddChildcWindowBase(mFXPEQWins[i]);
      }
      // The popup is built only after all eight PEQ windows have been added to its content panel.
      // It is tied to mFXUnitPanel, so that panel must exist before this call.
      mFXPEQTriggeredPopup = new cJTriggeredPopup(this, PEQWinPanel, 70, 10, mFXUnitPanel, mTraceManager);
   }
/**
* Method for creating the Dynamic FX components: each of the Dynamic FX panels as displayed in a cDynamicFXWin object, and the triggered popup from which the window is shown.
*/
   private void CreateDynamicFXComponents()
   {
      JPanel DynamicWinPanel = new JPanel();
      DynamicWinPanel.setLayout(new BoxLayout(DynamicWinPanel, BoxLayout.X_AXIS));

      for (int i=0; i<8; i++)
      {
         // The Dynamic FX windows also take mFXDriver, so the driver must be set before this
         // method runs.
         mDynamicFXWins[i] = new cDynamicFXWin(this, mFXDriver, i, mLiveManager);
         mDynamicFXWins[i].setVisible(false);

         DynamicWinPanel.add(mDynamicFXWins[i]);
         AddChildcWindowBase(mDynamicFXWins[i]);
      }
      // Built the same way as the PEQ popup, with the same offsets and the same mFXUnitPanel.
      mDynamicFXTriggeredPopup = new cJTriggeredPopup(this, DynamicWinPanel, 70, 10, mFXUnitPanel, mTraceManager);
   }
/**
* Method for creating the 'Current Mix' panels for each Effect.
*/
   private void CreateCurrentMixSendComponents()
   {
      GridBagConstraints GBConst = new GridBagConstraints();

      for (int i=0; i<8; i++)
      {
         mCurrentMixSend[i] = new cJLabel("Current Mix", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager);
         mCurrentMixSendChannelName[i] = new cJLabel("", cIdentity.LABEL_DARK_GREY_PANEL_SMALL_TITLE_STYLE, mFontManager);
         mCurrentMixSendChannelDescription[i] = new cJLabel("", cIdentity.LABEL_DARK_GREY_PANEL_SMALL_TITLE_STYLE, mFontManager);

         JPanel NDPanel = new JPanel();
         NDPanel.setLayout(new BoxLayout(NDPanel, BoxLayout.X_AXIS));
         NDPanel.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
         // In this X_AXIS box, an alignment Y of 1.0 on both labels lines up their bottom edges.
         // An alignment X of 0.5 centres them.
         mCurrentMixSendChannelName[i].setAlignmentX(0.5f);
         mCurrentMixSendChannelName[i].setAlignmentY(1.0f);
         mCurrentMixSendChannelDescription[i].setAlignmentX(0.5f);
         mCurrentMixSendChannelDescription[i].setAlignmentY(1.0f);
         NDPanel.add(mCurrentMixSendChannelName[i]);
         NDPanel.add(mCurrentMixSendChannelDescription[i]);

         mCurrentMixSendTextFieldPots[i] = new cJDestinationLabelledTFTControllablePot(96,
                                                                                        ciLiveIdentity.NON_LINEAR_LEVEL_FADER_LOOKUP,
                                                                                        mAHNet, String.format("FX %02d Current Mix Send Level", (i+1)),
                                                                                        mTFTControllableAffinePotIcons, mFontManager, mTraceManager);
         // As with the faders, the pot is registered for user control events.
         AddUserControlListener(mCurrentMixSendTextFieldPots[i]);

         // Labels, pot and panel all start hidden.
         mCurrentMixSend[i].setVisible(false);
         mCurrentMixSendChannelName[i].setVisible(false);
         mCurrentMixSendChannelDescription[i].setVisible(false);
         mCurrentMixSendTextFieldPots[i].setVisible(false);

         GBConst.gridx = 0;
         GBConst.gridy = 0;
         GBConst.gridwidth = 1;
         GBConst.gridheight = 1;
         GBConst.fill = GridBagConstraints.NONE;
         GBConst.anchor = GridBagConstraints.FIRST_LINE_START;
         GBConst.insets = new Insets(0,3,0,0);
         GBConst.weightx = 1.0;
         // The title and name rows have weighty 0. Only the pot row, with weighty 1, takes the
         // extra vertical space.
         GBConst.weighty = 0.0;
         mCurrentMixSendComponentPanels[i].add(mCurrentMixSend[i], GBConst);

         GBConst.gridx = 0;
         GBConst.gridy = 1;
         GBConst.gridwidth = 1;
         GBConst.gridheight = 1;
         GBConst.fill = GridBagConstraints.NONE;
         GBConst.anchor = GridBagConstraints.FIRST_LINE_START;
         GBConst.insets = new Insets(0,3,0,0);
         GBConst.weightx = 1.0;
         GBConst.weighty = 0.0;
         mCurrentMixSendComponentPanels[i].add(NDPanel, GBConst);

         GBConst.gridx = 0;
         GBConst.gridy = 2;
         GBConst.gridwidth = 1;
         GBConst.gridheight = 1;
         GBConst.fill = GridBagConstraints.NONE;
         GBConst.anchor = GridBagConstraints.CENTER;
         GBConst.insets = new Insets(0,0,0,0);
         GBConst.weightx = 1.0;
         GBConst.weighty = 1.0;
         mCurrentMixSendComponentPanels[i].add(mCurrentMixSendTextFieldPots[i], GBConst);

         mCurrentMixSendComponentPanels[i].setVisible(false);
      }
   }
}
