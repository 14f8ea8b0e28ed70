package com.galderex.gui;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.lang.ref.WeakReference;

import javax.swing.AbstractButton;
import javax.swing.Action;

/**
 * Keeps a toggle button in step with its toggle action: the action's selected value
 * (cAbstractToggleAction.SELECTED_KEY) selects or clears the button, and its enabled state
 * enables the button. No other action property is copied. The button is held weakly, so an
 * action that outlives its button does not keep it; the listener then takes itself off the
 * action.
 */
public class cToggleActionPropertyChangelistener implements PropertyChangeListener
{
  private final WeakReference<AbstractButton> mButton;
  private final Action mAction;

  public cToggleActionPropertyChangelistener(AbstractButton Button, Action ToggleAction)
  {
    mButton = new WeakReference<AbstractButton>(Button);
    mAction = ToggleAction;
  }

  public void propertyChange(PropertyChangeEvent e)
  {
    // Once the button has been collected the event is dropped, and this listener removes itself so
    // it stops receiving events.
    AbstractButton Button = mButton.get();
    if (Button == null)
    {
      if (mAction != null)
      {
        mAction.removePropertyChangeListener(this);
      }
      return;
    }

    String PropertyName = e.getPropertyName();

    if (cAbstractToggleAction.SELECTED_KEY.equals(PropertyName))
    {
      // The button's item event is ignored by the action while it sets its own state
      Button.setSelected(Boolean.TRUE.equals(e.getNewValue()));
    }
    else if ("enabled".equals(PropertyName))
    {
      // A null or non-Boolean new value disables the button, as a non-true selected value clears
      // it.
      Button.setEnabled(Boolean.TRUE.equals(e.getNewValue()));
    }
  }
}
