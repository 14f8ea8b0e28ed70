/*
 * Draws a single-knob eyebrow control as a description label, a dial and a background, stacked
 * with OverlayLayout; depending on type and main mix mode it shows pan/balance, sub, mono or
 * blend. SetBackgroundIcons uses mType, mMainMixMode and mStereo to choose the off/on background
 * pair, the description text and whether the control is shown. SetUserControlSelected then swaps
 * between that pair, and SetControlToNewValue maps a percentage to a dial or sub-fill frame.
 * ShouldUserControlConnect reports the visibility that SetBackgroundIcons decided.
 */
package com.galderex.gui;

import com.galderex.ahnet.cAHNet;
import com.galderex.common.cAllMainMixModes;
import com.galderex.debugerrortrace.iTraceManager;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.OverlayLayout;

public class cJEyebrow
extends cMultiStageContinuousControllerDriverTFTControl
implements iConditionallyConnectingUserControl
{
  // Eyebrow Types
  public enum eEyebrowType
  {
    LEFT_RIGHT,
    MAIN_IMAGE_CONTROL_1,
    MAIN_IMAGE_CONTROL_2
  }

  private enum eBackgroundTypes
  {
    NONE,
    LEFT_RIGHT,
    LEFT_CENTER_RIGHT,
    LEFT_RIGHT_CENTER,
    SUB,
    MONO
  }

  // Stereo flag
  private boolean                             mStereo;

  // Main mixmode
  private cAllMainMixModes.eAllMainMixModes  mMainMixMode = cAllMainMixModes.eAllMainMixModes.ALL_MMM_NONE;

  // Visible flag
  private boolean                            mVisible;

  // Eyebrow Graphics container
  private cEyebrowIcons                      mEyebrowIcons;

  // Eyebrow Components
  private JLabel                             mBase = new JLabel();
  private JLabel                             mDial = new JLabel();

  // Current eyebrow background icon
  private Icon mBaseIconOff;
  /**
   * SetBackgroundIcons reassigns this pair, and mBase shows one of the two. SetStereo compares
   * mBase's icon against mBaseIconOn by reference to recover the selected state.
   */
  private Icon mBaseIconOn;

  // Eyebrow type
  private eEyebrowType                       mType;

  // Eyebrow Description
  private cJLabel                            mDescription;

  // Mono constructor
  public cJEyebrow(eEyebrowType Type, cAHNet AHNet, String ObjectName, cAllMainMixModes.eAllMainMixModes MainMixMode,
                   int NumberOfPanValues, cEyebrowIcons EyebrowIcons, cFontManager FontManager,
                   iTraceManager TraceManager)
  {
    // In the mono constructor Stereo is fixed at false, and the default label style keeps the
    // description visible.
    this(Type, false, AHNet, ObjectName, MainMixMode, NumberOfPanValues, EyebrowIcons,
        cGUIRunTimeConst.DEFAULT_LABEL_BUTTON_TEXT_STYLE, FontManager, TraceManager);
  }
  
  public cJEyebrow(eEyebrowType Type, boolean Stereo, cAHNet AHNet, String ObjectName,
                   cAllMainMixModes.eAllMainMixModes MainMixMode, int NumberOfPanValues,
                   cEyebrowIcons EyebrowIcons, cFontManager FontManager, iTraceManager TraceManager)
  {
    // Passing the default label style rather than null keeps the description visible.
    this(Type, Stereo, AHNet, ObjectName, MainMixMode, NumberOfPanValues, EyebrowIcons,
        cGUIRunTimeConst.DEFAULT_LABEL_BUTTON_TEXT_STYLE, FontManager, TraceManager);
  }
  
  public cJEyebrow(eEyebrowType Type, boolean Stereo, cAHNet AHNet, String ObjectName,
                   cAllMainMixModes.eAllMainMixModes MainMixMode, int NumberOfPanValues,
                   cEyebrowIcons EyebrowIcons, cJLabel.eLabelStyle LabelStyle, cFontManager FontManager, iTraceManager TraceManager)
  {
    // call super with 1 control
    super(1, null, false, AHNet, ObjectName, TraceManager);

    setLayout(new OverlayLayout(this));

    mType = Type;
    
    mStereo = Stereo;

    mMainMixMode = MainMixMode;
    
    // Without a label style the description is hidden
    if(LabelStyle == null)
    {
      // With a null style the label is still created so that SetBackgroundIcons can set its text,
      // but it starts hidden.
      mDescription = new cJLabel("", cGUIRunTimeConst.DEFAULT_LABEL_BUTTON_TEXT_STYLE, FontManager);
      mDescription.setVisible(false);
    }
    else
    {
      mDescription = new cJLabel("", LabelStyle, FontManager);
    }

    // Store icon container
    mEyebrowIcons = EyebrowIcons;

    // Set the background icons
    SetBackgroundIcons();

    JPanel DescPanel = new JPanel();
    DescPanel.setLayout(new BoxLayout(DescPanel, BoxLayout.Y_AXIS));
    DescPanel.setBackground(null);
    DescPanel.setOpaque(false);

    // This must come after SetBackgroundIcons, because mBaseIconOff is null until that call
    // assigns it.
    DescPanel.setBounds(0,0, mBaseIconOff.getIconWidth(), mBaseIconOff.getIconHeight());

    // Assign initial image for the controls
    mDial.setIcon(mEyebrowIcons.mDial[0]);
    // The background starts in the unselected state.
    mBase.setIcon(mBaseIconOff);

    mDescription.setAlignmentX(Component.CENTER_ALIGNMENT);
    DescPanel.setAlignmentX(Component.CENTER_ALIGNMENT);
    mDial.setAlignmentX(Component.CENTER_ALIGNMENT);
    mBase.setAlignmentX(Component.CENTER_ALIGNMENT);

    // Add descriptor at the bottom
    DescPanel.add(Box.createVerticalGlue());
    // Vertical glue above and a 5-pixel gap below push the description to the bottom edge of the
    // panel.
    DescPanel.add(mDescription);
    DescPanel.add(Box.createRigidArea(new Dimension(0, 5)));
      
    // Stacking order: the description panel is topmost, then the dial, with the background
    // beneath.
    add(DescPanel);
    add(mDial);
    add(mBase);

    // The fixed size follows the off background chosen for this type and mix mode.
    SetRigidSize(mBaseIconOff.getIconWidth(), mBaseIconOff.getIconHeight());

    // Set the controller range to the number of pan values
    mCRModels[0].WriteControllerRange(0, NumberOfPanValues-1, false);

    // Install listeners
    InstallListeners();
  }

  public void SetStereo(boolean Stereo)
  {
    // Nothing happens if the stereo flag is unchanged.
    if(mStereo != Stereo)
    {
      // The selected state must be read before SetBackgroundIcons replaces mBaseIconOn, or the
      // reference comparison would fail. SetUserControlSelected is then needed to put the new
      // matching icon into mBase, because SetBackgroundIcons only changes the stored pair.
      mStereo = Stereo;

      // Get the value of the "selected" state
      boolean Selected = (mBase.getIcon() == mBaseIconOn);
      // Reset the background icons
      SetBackgroundIcons();
      // Restore the correct "selected" state
      SetUserControlSelected(Selected);
    }
  }

  private void SetBackgroundIcons()
  {
    // Every branch assigns both icons of the pair and mVisible, but no branch sets mBase's icon
    // itself.
    switch(mType)
    {
      case MAIN_IMAGE_CONTROL_1:
      {
        // Depending on the main mix mode
        switch(mMainMixMode)
        {
          // LR based boards
          case ALL_MMM_LR:
          // LR-type boards use the LR background; the text is BAL in stereo and PAN in mono.
          case ALL_MMM_LR_SUB:
          case ALL_MMM_LRM:
          case ALL_MMM_LCR_PLUS:
          case ALL_MMM_RADIO_LRM:
          {
            mBaseIconOff = mEyebrowIcons.mLR_Base_Off;
            mBaseIconOn = mEyebrowIcons.mLR_Base_On;
            if(mStereo)
            {
              mDescription.SetText("BAL");
            }
            else
            {
              mDescription.SetText("PAN");
            }
            mVisible = true;
            break;
          }
          // LCR based boards
          case ALL_MMM_LCR:
          case ALL_MMM_LCRM:
          case ALL_MMM_LCR_SUB:
          {
            // Don't show the centre value in stereo mode
            if(mStereo)
            {
              // LCR boards fall back to the LR background in stereo, so no centre position is
              // shown.
              mBaseIconOff = mEyebrowIcons.mLR_Base_Off;
              mBaseIconOn = mEyebrowIcons.mLR_Base_On;
              mDescription.SetText("BAL");
            }
            else
            {
              mBaseIconOff = mEyebrowIcons.mLCR_Base_Off;
              mBaseIconOn = mEyebrowIcons.mLCR_Base_On;
              mDescription.SetText("PAN");
            }
            mVisible = true;
            break;
          }
          // Otherwise hidden
          default:
          {
            // For other mix modes the LR pair is still assigned so the constructor can size the
            // control. The dial and background are hidden, and ShouldUserControlConnect returns
            // false.
            mBaseIconOff = mEyebrowIcons.mLR_Base_Off;
            mBaseIconOn = mEyebrowIcons.mLR_Base_On;
            mBase.setVisible(false);
            mDial.setVisible(false);
            mDescription.SetText("");
            mVisible = false;
            break;
          }
        } // switch(mMainMixMode)
        break;
      }
      case MAIN_IMAGE_CONTROL_2:
      {
        // Depending on the main mix mode
        switch(mMainMixMode)
        {
          // SUB boards
          case ALL_MMM_LR_SUB:
          case ALL_MMM_LCR_SUB:
          {
            // SUB and mono boards share the sub background and differ only in their text.
            mBaseIconOff = mEyebrowIcons.mSubBackOff;
            mBaseIconOn = mEyebrowIcons.mSubBackOn;
            mDescription.SetText("SUB");
            mVisible = true;
            break;
          }
          // Mono boards
          case ALL_MMM_LRM:
          case ALL_MMM_LCRM:
          {
            mBaseIconOff = mEyebrowIcons.mSubBackOff;
            mBaseIconOn = mEyebrowIcons.mSubBackOn;
            mDescription.SetText("MONO");
            mVisible = true;
            break;
          }
          // LCR+ boards
          case ALL_MMM_LCR_PLUS:
          {
            mBaseIconOff = mEyebrowIcons.mLCRPlus_Base_Off;
            mBaseIconOn = mEyebrowIcons.mLCRPlus_Base_On;
            mDescription.SetText("BLEND");
            mVisible = true;
            break;
          }
          // Otherwise hidden
          default:
          {
            // As for the first control, the LR pair keeps the sizing valid while the control is
            // hidden.
            mBaseIconOff = mEyebrowIcons.mLR_Base_Off;
            mBaseIconOn = mEyebrowIcons.mLR_Base_On;
            mBase.setVisible(false);
            mDial.setVisible(false);
            mDescription.SetText("");
            mVisible = false;
            break;
          }
        }
        break;
      }
      default:
      {
        // For the LEFT_RIGHT type: LR background, always visible, with text taken from the stereo
        // flag.
        mBaseIconOff = mEyebrowIcons.mLR_Base_Off;
        mBaseIconOn = mEyebrowIcons.mLR_Base_On;
        if(mStereo)
        {
          mDescription.SetText("BAL");
        }
        else
        {
          mDescription.SetText("PAN");
        }
        mVisible = true;
        break;
      }
    }
  }

  /**
   * SetUserControlSelected
   *
   * @param Selected boolean
   */
  public void SetUserControlSelected(boolean Selected)
  {
    // if it is selected then show the "on" background
    if(Selected)
    {
      // Selection only swaps the background; the dial is left untouched.
      mBase.setIcon(mBaseIconOn);
    }
    else
    {
      mBase.setIcon(mBaseIconOff);
    }
  }

  /**
   * SetControlToNewValue
   *
   * @param CRModelIndex int Controller Range Model Index
   * @param Percentage double Percentage of CRModel (0-100)
   */
  protected void SetControlToNewValue(int CRModelIndex, double Percentage)
  {
    int NewImageIndex;
    
    // On SUB or mono mix modes the second main control draws a fill bar from mSubFill, whatever
    // CRModelIndex is. All other cases, including the LCR+ blend control, use the dial frames for
    // model 0.
    if(((mMainMixMode == cAllMainMixModes.eAllMainMixModes.ALL_MMM_LCR_SUB) ||
        (mMainMixMode == cAllMainMixModes.eAllMainMixModes.ALL_MMM_LR_SUB) ||
        (mMainMixMode == cAllMainMixModes.eAllMainMixModes.ALL_MMM_MONO) ||
        (mMainMixMode == cAllMainMixModes.eAllMainMixModes.ALL_MMM_LCRM) ||
        (mMainMixMode == cAllMainMixModes.eAllMainMixModes.ALL_MMM_LRM)) &&
        (mType == eEyebrowType.MAIN_IMAGE_CONTROL_2))
    {
      // Assign image based on percentage
      NewImageIndex = (int)Math.round(Percentage / (100.0 / (mEyebrowIcons.mSubFill.length-1)));
      // This uses the same rounding and clamping as the dial. With 9 fill frames the step is
      // 12.5%, so 30% gives round(2.4) = 2.
      if(NewImageIndex < 0)
      {
        NewImageIndex = 0;
      }
      else if(NewImageIndex >= mEyebrowIcons.mSubFill.length)
      {
        NewImageIndex = mEyebrowIcons.mSubFill.length-1;
      }
      if(mEyebrowIcons.mSubFill[NewImageIndex] != mDial.getIcon())
      {
        mDial.setIcon(mEyebrowIcons.mSubFill[NewImageIndex]);
      }
    }
    else
    {
      // Depending on the controller range model to set
      switch (CRModelIndex)
      {
        // Only model 0 exists, because the constructor asks the superclass for one control.
        case 0:
        {
          // Assign image based on percentage
          NewImageIndex = (int)Math.round(Percentage / (100.0 / (mEyebrowIcons.mDial.length-1)));
          // The clamps keep the frame index inside the array when the percentage falls outside 0
          // to 100.
          if(NewImageIndex < 0)
          {
            NewImageIndex = 0;
          }
          else if(NewImageIndex >= mEyebrowIcons.mDial.length)
          {
            NewImageIndex = mEyebrowIcons.mDial.length-1;
          }
          if(mEyebrowIcons.mDial[NewImageIndex] != mDial.getIcon())
          {
            mDial.setIcon(mEyebrowIcons.mDial[NewImageIndex]);
          }
          break;
        }
        default:
        {
          break;
        }
      }
    }
  }

  /**
   * ShouldUserControlConnect - Public method to determine if user control should connect
   */
  public boolean ShouldUserControlConnect()
  {
    // Returns false when SetBackgroundIcons hid the control for the current type and mix mode.
    return mVisible;
  }

}
