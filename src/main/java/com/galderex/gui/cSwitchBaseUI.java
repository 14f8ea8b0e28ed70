/*
 * Supplies a button UI that builds its button listener once and returns that same listener on
 * every later request.
 */
package com.galderex.gui;

import javax.swing.AbstractButton;
import javax.swing.plaf.basic.BasicButtonListener;
import javax.swing.plaf.basic.BasicButtonUI;

public class cSwitchBaseUI extends BasicButtonUI {

  /**
   * Created lazily on the first call and reused afterwards.
   */
  BasicButtonListener mBasicButtonListener;
  @Override
  protected BasicButtonListener createButtonListener(AbstractButton b)
    {
    if (mBasicButtonListener == null)
      {
      mBasicButtonListener = new BasicButtonListener(b);
      }
    return mBasicButtonListener;
    }

  }
