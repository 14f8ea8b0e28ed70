package com.galderex.dl5000systemmanager;

import com.galderex.common.cUtilityMethods;
import com.galderex.gui.cFontManager;
import com.galderex.gui.cGUICompileTimeConst;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJTFTControllablePot;
import com.galderex.gui.cJTickedBarMeter;
import com.galderex.gui.cOnOffSwitch;
import com.galderex.gui.cProcIndicationButton;
import com.galderex.gui.cTFTControllableAffinePotIcons;
import com.galderex.ilive.fxunits.iFXNetObjectParent;
import com.galderex.ilive.fxunits.iFXWin;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JPanel;

/**
 * FX window. Builds the per-slot FX insert controls, meters and panels,
 * and wires the bypass indicator listener.
 */
public class cFXWin extends cDL5000WindowBase implements iFXWin,
    iFXNetObjectParent,
    iChannelMixListener,
    cJavaHelpPopup.iContextualHelp
{
  /* dynamic controls / graphics */
  private cMeterImages mMeterImages;
  private cSwitchImages mSwitchImages;
  private cTFTControllableAffinePotIcons mTFTControllableAffinePotIcons;
  private cFontManager mFontManager;

  private JPanel[] mFXInsertInComponentPanels;

  private cJLabel[] mFXInsertLabels;
  private cJLabel[] mFXInsertChannelNameLabels;
  private cJLabel[] mFXInsertSecondChannelNameLabels;
  private cOnOffSwitch[] mFXInsertInSwitchs;
  private cOnOffSwitch[] mFXInsertSecondInSwitchs;
  private cJLabel[] mFXInsertBypassedLabels;

  private JPanel[] mFXInsertWetDryComponentPanels;
  private cJLabel[] mFXInsertWetDryLabels;
  private cJTFTControllablePot[] mFXInsertWetDryControls;
  private cProcIndicationButton[] mInsertedDynamicFXButtons;
  private JPanel[] mFXInsertWetDryPanels;

  private JPanel[] mFXInsertSendComponentPanels;

  private cJLabel[]                 mFXInsertSendPAFLLabels1;
  private cJLabel[]                 mFXInsertSendPAFLLabels2;
  private cOnOffSwitch[]            mFXInsertSendPAFLSwitchs;
  private JPanel[]                  mFXInsertSendPAFLPanels;
  private cJTickedBarMeter[]        mFXInsertSendMonoChannelMeters;
  private cJTickedBarMeter[]        mFXInsertSendSecondMonoChannelMeters;
  private cJTickedBarMeter[]        mFXInsertSendStereoLeftChannelMeters;
  private cJTickedBarMeter[]        mFXInsertSendStereoRightChannelMeters;
  private JPanel[]                  mFXInsertSendSecondMonoChannelMeterPadLeft;
  private JPanel[]                  mFXInsertSendSecondMonoChannelMeterPadMiddle;

  private JPanel[] mFXInsertReturnComponentPanels;

  private cJLabel[]                 mFXInsertReturnPAFLLabels1;
  private cJLabel[]                 mFXInsertReturnPAFLLabels2;
  private cOnOffSwitch[]            mFXInsertReturnPAFLSwitchs;
  private JPanel[]                  mFXInsertReturnPAFLPanels;
  private cJTickedBarMeter[]        mFXInsertReturnMonoChannelMeters;
  private cJTickedBarMeter[]        mFXInsertReturnStereoLeftChannelMeters;
  private cJTickedBarMeter[]        mFXInsertReturnStereoRightChannelMeters;

  /**
   * Keeps the bypass label of one insert slot in step with that slot's "In" switch. The index is
   * fixed at construction and must stay within the eight slots built by CreateFXInsertComponents.
   */
  private class cFXInsertBypassedActionListener implements ActionListener
  {
    final private int mControlIndex;

    cFXInsertBypassedActionListener(int ControlIndex)
    {
      mControlIndex = ControlIndex;
    }

    public void actionPerformed(ActionEvent e)
    {
      // The listener can still fire after the window is torn down; returning early avoids touching
      // the per-slot arrays once destruction has begun.
      if(HaveWeBeenDestroyedYet())
      {
        return;
      }

      // The label reflects the switch state at the time of each action event: OFF shows "Insert
      // Bypassed", anything else blanks it to a single space rather than an empty string, so the
      // label keeps its height and the layout does not shift.
      if(mFXInsertInSwitchs[mControlIndex].GetSwitchState() == cGUICompileTimeConst.eSwitchState.OFF)
      {
        mFXInsertBypassedLabels[mControlIndex].SetText("Insert Bypassed");
      }
      else
      {
        mFXInsertBypassedLabels[mControlIndex].SetText(" ");
      }
    }  // method
  } // class

  /**
   * Builds the controls for eight FX insert slots (0 to 7). Every per-slot array and each entry of
   * the four component panel arrays must already exist with at least eight entries, because this
   * method fills arrays by index and adds to existing panels. Network names use the one-based slot
   * number padded to two digits, so slot 0 becomes "FX 01 ...". All four component panels end up
   * hidden.
   */
  private void CreateFXInsertComponents()
  {
    JPanel TempPaflSpacerPanel;
    GridBagConstraints GBConst = new GridBagConstraints();
    // The PAFL spacer is sized from the PAFL switch image so it reserves exactly the space a
    // switch would take; the PAFL switches built below are not placed on any panel here, only this
    // spacer is.
    Dimension PaflSpacerSize = new Dimension(
        mSwitchImages.mPAFLSwitch.getWidth(this),
        mSwitchImages.mPAFLSwitch.getHeight(this));
    Dimension SpacerSize = new Dimension(
        20,
        0);
    // The left and middle meter pads are 120 pixels tall so they line up with the meters. The left
    // pad is 20 wide, matching SpacerSize, and the middle pad 6 wide separates the two mono send
    // meters.
    Dimension MeterLeftSpacerSize = new Dimension(
        20,
        120);
    Dimension MeterMidleSpacerSize = new Dimension(
        6,
        120);

    // The slot count of 8 is repeated implicitly by every array read in this loop; changing it
    // means resizing all of them together.
    for(int i = 0; i < 8; i++)
    {
      mFXInsertLabels[i] = new cJLabel("Insert", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager);
      mFXInsertChannelNameLabels[i] = new cJLabel(" ", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager);
      mFXInsertSecondChannelNameLabels[i] = new cJLabel(" ", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager);
      // This label starts out reading "Insert Bypassed" and only changes when the switch fires an
      // action event, so its first text does not follow the switch's real state.
      mFXInsertBypassedLabels[i] = new cJLabel("Insert Bypassed", cIdentity.LABEL_DARK_GREY_PANEL_RED_LABEL_STYLE, mFontManager);
      mFXInsertInSwitchs[i] = new cOnOffSwitch(
          mAHNet,
          String.format("FX %02d Insert In", i+1),
          mSwitchImages.mGreenOnLatchingSwitch,
          "In",
          "In",
          true,
          cIdentity.LABEL_ROUTING_ON_BUTTON_TEXT_STYLE,
          mFontManager,
          mTraceManager);
      // The bypass label is driven only by the first "In" switch; the second switch has no
      // listener, so toggling it never changes the label.
      mFXInsertInSwitchs[i].addActionListener(new cFXInsertBypassedActionListener(i));

      mFXInsertSecondInSwitchs[i] = new cOnOffSwitch(
          mAHNet,
          String.format("FX %02d Insert Second In", i+1),
          mSwitchImages.mGreenOnLatchingSwitch,
          "In",
          "In",
          true,
          cIdentity.LABEL_ROUTING_ON_BUTTON_TEXT_STYLE,
          mFontManager,
          mTraceManager);

      mFXInsertWetDryPanels[i] = new JPanel();
      mFXInsertWetDryLabels[i] = new cJLabel("Dry / Wet", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
      // The pot's range is 0 to 44.
      mFXInsertWetDryControls[i] = new cJTFTControllablePot(
          0,
          44,
          false,
          mAHNet,
          String.format("FX %02d Insert Wet Dry", i+1),
          mTFTControllableAffinePotIcons,
          mTraceManager);
      AssembleLabeledComponentPanel(mFXInsertWetDryPanels[i], mFXInsertWetDryLabels[i], mFXInsertWetDryControls[i]);
      // Registering the pot as a user control lets the window react to user adjustments of the
      // dry/wet value.
      AddUserControlListener(mFXInsertWetDryControls[i]);

      // send panel
      mFXInsertSendPAFLPanels[i] = new JPanel();
      mFXInsertSendPAFLLabels1[i] = new cJLabel("Insert", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
      mFXInsertSendPAFLLabels2[i] = new cJLabel("Send", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);

      mFXInsertSendPAFLSwitchs[i] = new cOnOffSwitch(
          mAHNet,
          String.format("FX %02d Insert Input PAFL", i+1),
          mSwitchImages.mPAFLSwitch,
          "PAFL",
          "PAFL",
          mFontManager,
          mTraceManager);

      TempPaflSpacerPanel = new JPanel();
      TempPaflSpacerPanel.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
      cUtilityMethods.SetRigidSize(TempPaflSpacerPanel, PaflSpacerSize);

      AssembleDoubleLabeledComponentPanel(
          mFXInsertSendPAFLPanels[i],
          mFXInsertSendPAFLLabels1[i],
          mFXInsertSendPAFLLabels2[i],
          TempPaflSpacerPanel);

      // All seven meters in a slot share the same scaling arguments, so a change to one scale
      // should be made to all of them or the send and return meters will read differently. Each
      // meter name carries the slot number and a channel suffix (M, M2, L, R).
      mFXInsertSendMonoChannelMeters[i] = new cJTickedBarMeter(
          this,
          0,
          mLiveManager.GetMeterRepeater(),
          mMeterImages.mMonoMeterSmallestOff,
          mMeterImages.mMonoMeterSmallestOn,
          1,
          1,
          -7680,
          4608,
          32767,
          -768,
          4608,
          mAHNet,
          String.format("FX %02d Insert Send Meter %s", i+1, "M"),
          mTraceManager);

      mFXInsertSendSecondMonoChannelMeters[i] = new cJTickedBarMeter(
          this,
          0,
          mLiveManager.GetMeterRepeater(),
          mMeterImages.mMonoMeterSmallestOff,
          mMeterImages.mMonoMeterSmallestOn,
          1,
          1,
          -7680,
          4608,
          32767,
          -768,
          4608,
          mAHNet,
          String.format("FX %02d Insert Send Meter %s", i+1, "M2"),
          mTraceManager);

      mFXInsertSendStereoLeftChannelMeters[i] = new cJTickedBarMeter(
          this,
          0,
          mLiveManager.GetMeterRepeater(),
          mMeterImages.mStereoLeftMeterSmallestOff,
          mMeterImages.mStereoLeftMeterSmallestOn,
          1,
          1,
          -7680,
          4608,
          32767,
          -768,
          4608,
          mAHNet,
          String.format("FX %02d Insert Send Meter %s", i+1, "L"),
          mTraceManager);

      mFXInsertSendStereoRightChannelMeters[i] = new cJTickedBarMeter(
          this,
          0,
          mLiveManager.GetMeterRepeater(),
          mMeterImages.mStereoRightMeterSmallestOff,
          mMeterImages.mStereoRightMeterSmallestOn,
          1,
          1,
          -7680,
          4608,
          32767,
          -768,
          4608,
          mAHNet,
          String.format("FX %02d Insert Send Meter %s", i+1, "R"),
          mTraceManager);

      // These pads give the send row the same width as the return row, which has no second mono
      // meter; they are placed before the PAFL panel and between the two mono meters.
      mFXInsertSendSecondMonoChannelMeterPadLeft[i] = new JPanel(new GridBagLayout());
      mFXInsertSendSecondMonoChannelMeterPadLeft[i].setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
      cUtilityMethods.SetRigidSize(mFXInsertSendSecondMonoChannelMeterPadLeft[i], MeterLeftSpacerSize);

      mFXInsertSendSecondMonoChannelMeterPadMiddle[i] = new JPanel(new GridBagLayout());
      mFXInsertSendSecondMonoChannelMeterPadMiddle[i].setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
      cUtilityMethods.SetRigidSize(mFXInsertSendSecondMonoChannelMeterPadMiddle[i], MeterMidleSpacerSize);

      JPanel SendControlPanel = new JPanel();
      SendControlPanel.setLayout(new BoxLayout(SendControlPanel, BoxLayout.X_AXIS));
      SendControlPanel.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
      // In an X-axis BoxLayout, giving every child bottom alignment lines meters and panels of
      // different heights up along a common baseline.
      mFXInsertSendPAFLPanels[i].setAlignmentX(Component.CENTER_ALIGNMENT);
      mFXInsertSendPAFLPanels[i].setAlignmentY(Component.BOTTOM_ALIGNMENT);
      mFXInsertSendMonoChannelMeters[i].setAlignmentX(Component.CENTER_ALIGNMENT);
      mFXInsertSendMonoChannelMeters[i].setAlignmentY(Component.BOTTOM_ALIGNMENT);
      mFXInsertSendSecondMonoChannelMeters[i].setAlignmentX(Component.CENTER_ALIGNMENT);
      mFXInsertSendSecondMonoChannelMeters[i].setAlignmentY(Component.BOTTOM_ALIGNMENT);
      mFXInsertSendStereoLeftChannelMeters[i].setAlignmentX(Component.CENTER_ALIGNMENT);
      mFXInsertSendStereoLeftChannelMeters[i].setAlignmentY(Component.BOTTOM_ALIGNMENT);
      mFXInsertSendStereoRightChannelMeters[i].setAlignmentX(Component.CENTER_ALIGNMENT);
      mFXInsertSendStereoRightChannelMeters[i].setAlignmentY(Component.BOTTOM_ALIGNMENT);
      mFXInsertSendSecondMonoChannelMeterPadLeft[i].setAlignmentX(Component.CENTER_ALIGNMENT);
      mFXInsertSendSecondMonoChannelMeterPadLeft[i].setAlignmentY(Component.BOTTOM_ALIGNMENT);
      mFXInsertSendSecondMonoChannelMeterPadMiddle[i].setAlignmentX(Component.CENTER_ALIGNMENT);
      mFXInsertSendSecondMonoChannelMeterPadMiddle[i].setAlignmentY(Component.BOTTOM_ALIGNMENT);
      // The order of adds fixes the left-to-right order: pad, PAFL block, 20-pixel gap, mono
      // meter, middle pad, second mono meter, then the stereo left and right pair.
      SendControlPanel.add(mFXInsertSendSecondMonoChannelMeterPadLeft[i]);
      SendControlPanel.add(mFXInsertSendPAFLPanels[i]);
      SendControlPanel.add(Box.createRigidArea(SpacerSize));
      SendControlPanel.add(mFXInsertSendMonoChannelMeters[i]);
      SendControlPanel.add(mFXInsertSendSecondMonoChannelMeterPadMiddle[i]);
      SendControlPanel.add(mFXInsertSendSecondMonoChannelMeters[i]);
      SendControlPanel.add(mFXInsertSendStereoLeftChannelMeters[i]);
      SendControlPanel.add(mFXInsertSendStereoRightChannelMeters[i]);

      // Return Panel
      mFXInsertReturnPAFLPanels[i] = new JPanel();
      mFXInsertReturnPAFLLabels1[i] = new cJLabel("Insert", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
      mFXInsertReturnPAFLLabels2[i] = new cJLabel("Return", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);

      mFXInsertReturnPAFLSwitchs[i] = new cOnOffSwitch(
          mAHNet,
          String.format("FX %02d Insert Output PAFL", i+1),
          mSwitchImages.mPAFLSwitch,
          "PAFL",
          "PAFL",
          mFontManager,
          mTraceManager);

      TempPaflSpacerPanel = new JPanel();
      TempPaflSpacerPanel.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
      cUtilityMethods.SetRigidSize(TempPaflSpacerPanel, PaflSpacerSize);

      AssembleDoubleLabeledComponentPanel(
          mFXInsertReturnPAFLPanels[i],
          mFXInsertReturnPAFLLabels1[i],
          mFXInsertReturnPAFLLabels2[i],
          TempPaflSpacerPanel);

      mFXInsertReturnMonoChannelMeters[i] = new cJTickedBarMeter(
          this,
          0,
          mLiveManager.GetMeterRepeater(),
          mMeterImages.mMonoMeterSmallestOff,
          mMeterImages.mMonoMeterSmallestOn,
          1,
          1,
          -7680,
          4608,
          32767,
          -768,
          4608,
          mAHNet,
          String.format("FX %02d Insert Return Meter %s", i+1, "M"),
          mTraceManager);

      mFXInsertReturnStereoLeftChannelMeters[i] = new cJTickedBarMeter(
          this,
          0,
          mLiveManager.GetMeterRepeater(),
          mMeterImages.mStereoLeftMeterSmallestOff,
          mMeterImages.mStereoLeftMeterSmallestOn,
          1,
          1,
          -7680,
          4608,
          32767,
          -768,
          4608,
          mAHNet,
          String.format("FX %02d Insert Return Meter %s", i+1, "L"),
          mTraceManager);

      mFXInsertReturnStereoRightChannelMeters[i] = new cJTickedBarMeter(
          this,
          0,
          mLiveManager.GetMeterRepeater(),
          mMeterImages.mStereoRightMeterSmallestOff,
          mMeterImages.mStereoRightMeterSmallestOn,
          1,
          1,
          -7680,
          4608,
          32767,
          -768,
          4608,
          mAHNet,
          String.format("FX %02d Insert Return Meter %s", i+1, "R"),
          mTraceManager);

      JPanel ReturnControlPanel = new JPanel();
      ReturnControlPanel.setLayout(new BoxLayout(ReturnControlPanel, BoxLayout.X_AXIS));
      ReturnControlPanel.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
      mFXInsertReturnPAFLPanels[i].setAlignmentX(Component.CENTER_ALIGNMENT);
      mFXInsertReturnPAFLPanels[i].setAlignmentY(Component.BOTTOM_ALIGNMENT);
      mFXInsertReturnMonoChannelMeters[i].setAlignmentX(Component.CENTER_ALIGNMENT);
      mFXInsertReturnMonoChannelMeters[i].setAlignmentY(Component.BOTTOM_ALIGNMENT);
      mFXInsertReturnStereoLeftChannelMeters[i].setAlignmentX(Component.CENTER_ALIGNMENT);
      mFXInsertReturnStereoLeftChannelMeters[i].setAlignmentY(Component.BOTTOM_ALIGNMENT);
      mFXInsertReturnStereoRightChannelMeters[i].setAlignmentX(Component.CENTER_ALIGNMENT);
      mFXInsertReturnStereoRightChannelMeters[i].setAlignmentY(Component.BOTTOM_ALIGNMENT);
      ReturnControlPanel.add(mFXInsertReturnPAFLPanels[i]);
      ReturnControlPanel.add(Box.createRigidArea(SpacerSize));
      ReturnControlPanel.add(mFXInsertReturnMonoChannelMeters[i]);
      ReturnControlPanel.add(mFXInsertReturnStereoLeftChannelMeters[i]);
      ReturnControlPanel.add(mFXInsertReturnStereoRightChannelMeters[i]);

      // Final Assemble

      GBConst.gridx = 0;
      GBConst.gridy = 0;
      GBConst.gridwidth = 1;
      GBConst.gridheight = 1;
      GBConst.fill = GridBagConstraints.NONE;
      GBConst.anchor = GridBagConstraints.FIRST_LINE_START;
      // The 3-pixel left inset indents the title and channel-name labels from the panel edge.
      GBConst.insets = new Insets(0, 3, 0, 0);
      GBConst.weightx = 1.0f;
      GBConst.weighty = 0.0f;
      mFXInsertInComponentPanels[i].add(mFXInsertLabels[i], GBConst);

      GBConst.gridx = 0;
      GBConst.gridy = 1;
      GBConst.gridwidth = 1;
      GBConst.gridheight = 1;
      GBConst.fill = GridBagConstraints.NONE;
      GBConst.anchor = GridBagConstraints.FIRST_LINE_START;
      GBConst.insets = new Insets(0, 3, 0, 0);
      GBConst.weightx = 1.0f;
      GBConst.weighty = 0.0f;
      mFXInsertInComponentPanels[i].add(mFXInsertChannelNameLabels[i], GBConst);

      GBConst.gridx = 0;
      GBConst.gridy = 2;
      GBConst.gridwidth = 1;
      GBConst.gridheight = 1;
      GBConst.fill = GridBagConstraints.NONE;
      GBConst.anchor = GridBagConstraints.CENTER;
      GBConst.insets = new Insets(0, 0, 0, 0);
      GBConst.weightx = 1.0f;
      // A weighty of 1.0 makes the rows holding the switches absorb spare vertical space, while
      // the label rows stay at their preferred height.
      GBConst.weighty = 1.0f;
      mFXInsertInComponentPanels[i].add(mFXInsertInSwitchs[i], GBConst);

      GBConst.gridx = 0;
      GBConst.gridy = 3;
      GBConst.gridwidth = 1;
      GBConst.gridheight = 1;
      GBConst.fill = GridBagConstraints.NONE;
      GBConst.anchor = GridBagConstraints.PAGE_END;
      // The 20-pixel bottom inset lifts the bypass label off the bottom of its cell.
      GBConst.insets = new Insets(0, 0, 20, 0);
      GBConst.weightx = 1.0f;
      GBConst.weighty = 0.0f;
      mFXInsertInComponentPanels[i].add(mFXInsertBypassedLabels[i], GBConst);

      GBConst.gridx = 0;
      // Row 3 is deliberately shared: the bypass label anchors at the bottom of the cell and the
      // second channel name anchors at the top, so both sit in one cell without overlapping.
      GBConst.gridy = 3;
      GBConst.gridwidth = 1;
      GBConst.gridheight = 1;
      GBConst.fill = GridBagConstraints.NONE;
      GBConst.anchor = GridBagConstraints.FIRST_LINE_START;
      GBConst.insets = new Insets(0, 3, 0, 0);
      GBConst.weightx = 1.0f;
      GBConst.weighty = 0.0f;
      mFXInsertInComponentPanels[i].add(mFXInsertSecondChannelNameLabels[i], GBConst);

      GBConst.gridx = 0;
      GBConst.gridy = 4;
      GBConst.gridwidth = 1;
      GBConst.gridheight = 1;
      GBConst.fill = GridBagConstraints.NONE;
      GBConst.anchor = GridBagConstraints.CENTER;
      GBConst.insets = new Insets(0, 0, 0, 0);
      GBConst.weightx = 1.0f;
      GBConst.weighty = 1.0f;
      mFXInsertInComponentPanels[i].add(mFXInsertSecondInSwitchs[i], GBConst);

      GBConst.gridx = 0;
      GBConst.gridy = 0;
      GBConst.gridwidth = 1;
      GBConst.gridheight = 1;
      GBConst.fill = GridBagConstraints.NONE;
      GBConst.anchor = GridBagConstraints.CENTER;
      GBConst.insets = new Insets(0, 0, 0, 0);
      GBConst.weightx = 1.0f;
      GBConst.weighty = 1.0f;
      mFXInsertSendComponentPanels[i].add(SendControlPanel, GBConst);

      // Wet Dry

      GBConst.gridx = 0;
      GBConst.gridy = 0;
      GBConst.gridwidth = 1;
      GBConst.gridheight = 1;
      GBConst.fill = GridBagConstraints.NONE;
      GBConst.anchor = GridBagConstraints.CENTER;
      GBConst.insets = new Insets(0, 0, 0, 0);
      GBConst.weightx = 1.0f;
      GBConst.weighty = 1.0f;
      mFXInsertWetDryComponentPanels[i].add(mFXInsertWetDryPanels[i], GBConst);

      GBConst.gridx = 0;
      GBConst.gridy = 1;
      GBConst.gridwidth = 1;
      GBConst.gridheight = 1;
      GBConst.fill = GridBagConstraints.NONE;
      GBConst.anchor = GridBagConstraints.CENTER;
      GBConst.insets = new Insets(0, 0, 0, 0);
      GBConst.weightx = 1.0f;
      GBConst.weighty = 1.0f;
      // The inserted-FX button is read from mInsertedDynamicFXButtons, which this method never
      // fills; that array must already hold a button for each slot before the method runs.
      mFXInsertWetDryComponentPanels[i].add(mInsertedDynamicFXButtons[i], GBConst);

      GBConst.gridx = 0;
      GBConst.gridy = 0;
      GBConst.gridwidth = 1;
      GBConst.gridheight = 1;
      GBConst.fill = GridBagConstraints.NONE;
      GBConst.anchor = GridBagConstraints.CENTER;
      GBConst.insets = new Insets(0, 0, 0, 0);
      GBConst.weightx = 1.0f;
      GBConst.weighty = 1.0f;
      mFXInsertReturnComponentPanels[i].add(ReturnControlPanel, GBConst);

      // The component panels start hidden; they are expected to be shown later once a slot is in
      // use.
      mFXInsertInComponentPanels[i].setVisible(false);
      mFXInsertWetDryComponentPanels[i].setVisible(false);
      mFXInsertSendComponentPanels[i].setVisible(false);
      mFXInsertReturnComponentPanels[i].setVisible(false);
    } // for
  }; // method

}
