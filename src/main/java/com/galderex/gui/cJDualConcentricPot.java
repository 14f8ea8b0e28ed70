/*
 * Draws a two-knob concentric pot as a stack of overlaid labels, driven by the superclass's two
 * controller range models. Each model's percentage picks one frame from its own dial icon array:
 * model 0 drives the top dial and model 1 drives the base dial. Each dial also has a highlight
 * icon that shows whether that control is selected. The constructor writes both ranges before it
 * calls InstallListeners.
 */
package com.galderex.gui;

import com.galderex.ahnet.cAHNet;
import com.galderex.debugerrortrace.iTraceManager;

import javax.swing.JLabel;
import javax.swing.OverlayLayout;

public class cJDualConcentricPot
extends cMultiStageContinuousControllerDriverTFTControl
{
  private JLabel mTopDial;
  private JLabel mBaseDial;
  private JLabel mTopState;
  private JLabel mBaseState;
  private cTFTControllablePotIcons mTFTControllablePotIcons;
  
  public cJDualConcentricPot(cAHNet AHNet, String ObjectName, cTFTControllablePotIcons TFTControllablePotIcons, iTraceManager TraceManager)
  {
    // call super with 2 controls
    super(2, null, false, AHNet, ObjectName, TraceManager);

    // OverlayLayout places every child label at the same spot, so the icons are drawn on top of
    // each other.
    setLayout(new OverlayLayout(this));

    mTFTControllablePotIcons = TFTControllablePotIcons;
    mTopDial = new JLabel(mTFTControllablePotIcons.mDial2[0]);
    mBaseDial = new JLabel(mTFTControllablePotIcons.mDial[0]);
    mTopState = new JLabel(mTFTControllablePotIcons.mBase2On);
    mBaseState = new JLabel(mTFTControllablePotIcons.mBaseOn);
    // The highlight icons stay hidden until SetUserControlSelected shows them.
    mTopState.setVisible(false);
    mBaseState.setVisible(false);
    
    JLabel Base = new JLabel(mTFTControllablePotIcons.mBaseOff);
    
    // The order of adding sets the stacking, because Swing paints the earliest-added child on top:
    // the top dial is uppermost and the unlit base, added last, lies beneath everything else.
    add(mTopDial);
    add(mBaseDial);
    add(mTopState);
    add(mBaseState);
    add(Base);

    // The control's fixed size is taken from the first base-dial frame.
    SetRigidSize(mTFTControllablePotIcons.mDial[0].getIconWidth(), mTFTControllablePotIcons.mDial[0].getIconHeight());
   
    // Initialise the controller ranges of both controls
    mCRModels[0].WriteControllerRange(0, 7, false);
    // Both models span 0 to 7, which is eight steps each.
    mCRModels[1].WriteControllerRange(0, 7, false);
    
    // Install listeners
    InstallListeners();
  }
  
  public void SetUserControlSelected(boolean Selected)
  {
    // Depending on the current usercontrol  set or reset the "selected" icons
    switch(GetCurrentUserControlIndex())
    {
      // Only indexes 0 and 1 are handled; any other index changes nothing.
      case 0:
      {
        mTopState.setVisible(Selected);
        break;
      }
      case 1:
      {
        mBaseState.setVisible(Selected);
        break;
      }
      default:
      {
        break;
      }
    }
}

  /**
   * SetControlToNewValue - Set the dial image for the control
   *
   * @param CRModelIndex int Controller Range Model Index
   * @param Percentage double controller value (0-100%)
   */
  protected void SetControlToNewValue(int CRModelIndex, double Percentage)
  {
    int NewImageIndex;

    // Depending on the controller range model to set
    switch (CRModelIndex)
    {
      case 0:
      {
        // Assign image based on percentage
        NewImageIndex = (int)Math.round(Percentage / (100.0 / (mTFTControllablePotIcons.mDial2.length-1)));
        // The frame index is the percentage divided by the step per frame. With 11 frames the step
        // is 10, so 47% gives round(4.7) = 5. The clamps keep the index inside the array when the
        // percentage falls outside 0 to 100.
        if(NewImageIndex < 0)
        {
          NewImageIndex = 0;
        }
        else if(NewImageIndex >= mTFTControllablePotIcons.mDial2.length)
        {
          NewImageIndex = mTFTControllablePotIcons.mDial2.length-1;
        }
        // The icon is only set when a different frame is chosen.
        if(mTFTControllablePotIcons.mDial2[NewImageIndex] != mTopDial.getIcon())
        {
          mTopDial.setIcon(mTFTControllablePotIcons.mDial2[NewImageIndex]);
        }
        break;
      }
      case 1:
      {
        // Assign image based on percentage
        NewImageIndex = (int)Math.round(Percentage / (100.0 / (mTFTControllablePotIcons.mDial.length-1)));
        if(NewImageIndex < 0)
        {
          NewImageIndex = 0;
        }
        else if(NewImageIndex >= mTFTControllablePotIcons.mDial.length)
        {
          NewImageIndex = mTFTControllablePotIcons.mDial.length-1;
        }
        if(mTFTControllablePotIcons.mDial[NewImageIndex] != mBaseDial.getIcon())
        {
          mBaseDial.setIcon(mTFTControllablePotIcons.mDial[NewImageIndex]);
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
