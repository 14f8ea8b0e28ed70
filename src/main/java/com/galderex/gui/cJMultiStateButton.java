package com.galderex.gui;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.iSwitchDriver;
import com.galderex.debugerrortrace.iTraceManager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonModel;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Each press steps through the icons in turn and writes the new index to the driver.
 */
public class cJMultiStateButton extends JButton implements ActionListener, ChangeListener {

  /**
   * This is always an index into mIcons.
   */
  private int mCurrentState;
  /**
   * This must be non-empty; index 0 is used at construction and the length is used for wraparound.
   */
  private Icon[] mIcons;
  /**
   * This is kept for the driver built below.
   */
  private iTraceManager mTraceManager;

  /**
   * This key decides which UI delegate the look and feel installs.
   */
  protected static final String uiClassID = "cJButtonUI";

  /**
   * ModelVals go to the driver; presumably each one matches the icon at the same index.
   */
  public cJMultiStateButton(cAHNet AHNet, String ObjectName, Icon[] Icons, int[] ModelVals, boolean PressActivated, iTraceManager TraceMan)
  {
    // The icon array is held as given, not copied.
    mIcons = Icons;
    mCurrentState = 0;
    // The first icon shows until the driver's index is read below.
    this.setIcon(Icons[0]);
    // Rollover is off so the state icon is not replaced on hover.
    this.setRolloverEnabled(false);
    // The trace manager must be stored before the driver is built, since it is passed to it.
    mTraceManager = TraceMan;

     // Polling is blocked while the driver is installed.
     AHNet.GetRegistryRouter().MessagesPollLock();

     // The unlock is in finally, so polling always resumes.
     try
     {
       // now we install the new model that represents the current button.
       setModel(new cMultiStateSwitchModelDrv(AHNet, ObjectName, ModelVals, false, PressActivated, mTraceManager ));

     }

     finally
     {
         // finally turn on messaging polling again to signal to the comms-layer that there is a new driver available for use.
         AHNet.GetRegistryRouter().MessagesPollUnLock();

     } // end try/finally.

    // init runs after setModel so it works with the driver model.
    init(null,null);

    // Listeners are added after init so they are on the driver model.
    model.addChangeListener(this);
    // Each click from the model calls NextState.
    model.addActionListener(this);
    ((cMultiStateSwitchModelDrv) model).addValueChangeListener(new ModelValueListener());
    // The display is synced to the driver's current index at construction.
    SetCurrentState(( (cMultiStateSwitchModelDrv) model).GetIndexValue());
    // The button is enabled explicitly after the model is set up.
    this.setEnabled(true);

    // No border is drawn, so only the icons show.
    setBorder(null);
    // Border painting is turned off.
    setBorderPainted(false);
    // The button is not opaque, so the background shows through.
    setOpaque(false);

  } //end constructor and set up

  /**
   * Get rid of this switch.
   */
  public void Destruct()
  {
        // release the driver behind the model.
        if ( this.getModel() instanceof cMultiStateSwitchModelDrv )
        {
            ((cMultiStateSwitchModelDrv)this.getModel()).Destruct();

        }// end if

  } // end destructor call for switch

  /**
   * A click advances the state, which also writes the new index to the driver.
   */
  public void actionPerformed(ActionEvent e) {

    // The next state wraps around through the icons.
    NextState();

  }

  /**
   * Model state changes are ignored here; value changes come through ModelValueListener.
   */
  public void stateChanged(ChangeEvent e) {

  }

  /**
   * This returns the local index, not the value from the driver.
   */
  public int GetSwitchState() {

    // This is the index into the icons.
    return mCurrentState;

  } //end method

  /**
   * The state wraps around: with 3 icons the sequence is 0, 1, 2, 0.
   */
  public void NextState() {

    // The icon is updated before the driver is written.
    SetCurrentState((mCurrentState + 1)%mIcons.length);
    ((cMultiStateSwitchModelDrv) model).SetIndexValue(mCurrentState);

  } // end method

  /**
   * A driver index of -1 is shown as the first state.
   */
  public void SetCurrentState(int State) {

    // Other out-of-range values are not clamped, so they throw when the icon is looked up.
    if (State == -1) {

      // Zero is used as the default state.
      State = 0;

    }

    // Only the stored index changes here; the icon is always set below.
    if (mCurrentState != State) {

      // The new index is stored.
      mCurrentState = State;

    }

    // The icon is set even when the state is unchanged, so it always matches the stored index.
    setIcon(mIcons[mCurrentState]);

  } //end set current state

  /**
   * This returns null when the model is not a switch driver.
   */
  public String GetObjectName()
  {

	  // The model is read once for the check.
	  ButtonModel Model = this.getModel();

	  // The name comes from the driver.
	  if (Model instanceof iSwitchDriver)
	  {

		  // The driver name is returned.
		  return ((iSwitchDriver)Model).GetSwitchObjectName();

	  }
	  else
	  {

		  // There is no driver, so there is no name.
		  return null;
	  }

  } //end method.

  /**
   * This supplies the UI delegate key.
   */
  @Override
  public String getUIClassID() {

    // This returns the key set above.
    return uiClassID;

  }

  // follows value changes of the model and fires an action event.
 class ModelValueListener implements ChangeListener {

    /**
     * A value arriving from the driver updates the icon and is passed to action listeners.
     */
    public void stateChanged(ChangeEvent e) {
      // The displayed state is synced to the driver.
      SetCurrentState(( (cMultiStateSwitchModelDrv) model).GetIndexValue());
      // The command string is empty.
      ActionEvent AE = new ActionEvent(cJMultiStateButton.this, ActionEvent.ACTION_PERFORMED, "");
      // This fires the button's action listeners directly, not the model's, so NextState is not
      // triggered again.
      cJMultiStateButton.this.fireActionPerformed(AE);

    }

  }

}//end class
