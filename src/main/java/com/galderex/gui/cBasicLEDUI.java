package com.galderex.gui;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JComponent;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.plaf.ComponentUI;

/**
 * UI delegate for the multi-state LEDs (cJLEDBase): draws the LED image for the model's value and
 * repaints whenever the model changes.
 */
public class cBasicLEDUI extends cLEDUI
{
  private cJLEDBase mLED;
  private iLEDModel mListenedModel;

  private ChangeListener mChangeListener;
  private PropertyChangeListener mPropertyChangeListener;

  /**
   * A new delegate per LED, since it keeps the LED and its listeners in fields.
   */
  public static ComponentUI createUI(JComponent c)
  {
    return new cBasicLEDUI();
  }

  @Override
  public void installUI(JComponent c)
  {
    mLED = (cJLEDBase)c;

    mChangeListener = new cChangeHandler();
    mPropertyChangeListener = new cPropertyChangeHandler();

    mLED.addPropertyChangeListener(mPropertyChangeListener);
    ListenToModel(mLED.getModel());
  }

  @Override
  public void uninstallUI(JComponent c)
  {
    // The model listener goes before mLED is cleared; the change handler copes with a cleared
    // mLED.
    ListenToModel(null);
    mLED.removePropertyChangeListener(mPropertyChangeListener);

    mChangeListener = null;
    mPropertyChangeListener = null;
    mLED = null;
  }

  /**
   * Moves the change listener to the given model; null only removes it.
   */
  private void ListenToModel(iLEDModel Model)
  {
    if (mListenedModel != null)
    {
      // The listener is taken off the old model first, so after a model swap the old model no
      // longer repaints this LED.
      mListenedModel.removeChangeListener(mChangeListener);
    }
    mListenedModel = Model;
    if (mListenedModel != null)
    {
      mListenedModel.addChangeListener(mChangeListener);
    }
  }

  @Override
  public void paint(Graphics g, JComponent c)
  {
    cJLEDBase LED = (cJLEDBase)c;

    // With no model (released or destructed) the LED shows its first state
    int State = 0;
    if (LED.getModel() != null)
    {
      State = LED.getModel().getValue();
    }

    Image LEDImage = LED.GetLEDImage(State);
    if (LEDImage != null)
    {
      // The LED is the image observer, so an image still loading repaints the LED when it arrives.
      g.drawImage(LEDImage, 0, 0, LED);
    }
  }

  /**
   * The LED is as large as its off image; without images Swing's default size applies.
   */
  @Override
  public Dimension getPreferredSize(JComponent c)
  {
    cJLEDBase LED = (cJLEDBase)c;
    if ((LED.mLEDImages == null) || (LED.mLEDImages.GetNumberStates() == 0))
    {
      return null;
    }
    Image OffImage = LED.GetLEDOffImage();
    if (OffImage == null)
    {
      return null;
    }
    return new Dimension(OffImage.getWidth(LED), OffImage.getHeight(LED));
  }

  @Override
  public Dimension getMinimumSize(JComponent c)
  {
    // Minimum and maximum equal the preferred size, so layouts neither stretch nor squeeze the
    // image.
    return getPreferredSize(c);
  }

  @Override
  public Dimension getMaximumSize(JComponent c)
  {
    return getPreferredSize(c);
  }

  private class cChangeHandler implements ChangeListener
  {
    public void stateChanged(ChangeEvent e)
    {
      // Models are written from the network threads, so the LED may already be uninstalled;
      // repaint only queues the paint
      cJLEDBase LED = mLED;
      // mLED is read once into a local, so a concurrent uninstall cannot clear it between the
      // check and the call.
      if (LED != null)
      {
        LED.repaint();
      }
    }
  }

  private class cPropertyChangeHandler implements PropertyChangeListener
  {
    public void propertyChange(PropertyChangeEvent e)
    {
      if ("LEDModel".equals(e.getPropertyName()))
      {
        ListenToModel(mLED.getModel());
        mLED.repaint();
      }
    }
  }
}
