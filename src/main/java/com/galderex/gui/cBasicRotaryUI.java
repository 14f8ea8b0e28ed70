package com.galderex.gui;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JComponent;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.MouseInputAdapter;
import javax.swing.plaf.ComponentUI;

/**
 * UI delegate for cJRotary. The model value is mapped onto the rotary's <i>resolution</i>
 * positions, and each position onto one of the pointer images. A drag or the mouse wheel turns
 * the rotary: every <code>blockIncrement</code> pixels (linear styles) or degrees around the
 * rotary axis (rotational styles) is one step, and a wheel notch is one step. A step is one
 * rotational position with relative scaling and one model unit with unit scaling.
 */
public class cBasicRotaryUI extends cRotaryUI
{
  private cJRotary mRotary;
  private iCRMContCDrv mListenedModel;

  private cMouseHandler mMouseHandler;
  private ChangeListener mChangeListener;
  private PropertyChangeListener mPropertyChangeListener;

  /**
   * A new delegate per rotary, since it keeps the rotary and its listeners in fields.
   */
  public static ComponentUI createUI(JComponent c)
  {
    return new cBasicRotaryUI();
  }

  @Override
  public void installUI(JComponent c)
  {
    mRotary = (cJRotary)c;

    mMouseHandler = new cMouseHandler();
    mChangeListener = new cChangeHandler();
    mPropertyChangeListener = new cPropertyChangeHandler();

    mRotary.addMouseListener(mMouseHandler);
    mRotary.addMouseMotionListener(mMouseHandler);
    mRotary.addMouseWheelListener(mMouseHandler);
    mRotary.addPropertyChangeListener(mPropertyChangeListener);
    ListenToModel(mRotary.getModel());
  }

  @Override
  public void uninstallUI(JComponent c)
  {
    ListenToModel(null);
    mRotary.removeMouseListener(mMouseHandler);
    mRotary.removeMouseMotionListener(mMouseHandler);
    mRotary.removeMouseWheelListener(mMouseHandler);
    mRotary.removePropertyChangeListener(mPropertyChangeListener);

    mMouseHandler = null;
    mChangeListener = null;
    mPropertyChangeListener = null;
    mRotary = null;
  }

  /**
   * Value and range changes both repaint; null only removes the listeners.
   */
  private void ListenToModel(iCRMContCDrv Model)
  {
    if (mListenedModel != null)
    {
      mListenedModel.removeChangeListener(mChangeListener);
      mListenedModel.removeRangeChangeListener(mChangeListener);
    }
    mListenedModel = Model;
    if (mListenedModel != null)
    {
      // One listener serves both, because a range change moves the same value to another position
      // and image.
      mListenedModel.addChangeListener(mChangeListener);
      mListenedModel.addRangeChangeListener(mChangeListener);
    }
  }

  //=========================================================================
  // Value <-> position <-> image
  //=========================================================================

  /**
   * Nearest rotational position (0 .. resolution-1) of a model value.
   */
  private int ValueToPosition(iCRMContCDrv Model, int Value)
  {
    int Range = Model.GetMaximum() - Model.GetMinimum();
    int LastPosition = mRotary.getResolution() - 1;
    if ((Range <= 0) || (LastPosition <= 0))
    {
      return 0;
    }
    // Computed in double, so (Value - minimum) * LastPosition cannot overflow int. Example: range
    // 0..100, resolution 11: value 37 gives 3.7, position 4. A value outside the range maps
    // outside 0..LastPosition.
    return (int)Math.round(((double)(Value - Model.GetMinimum()) * LastPosition) / Range);
  }

  /**
   * Model value of a rotational position, the position held to the ends of the rotation.
   */
  private int PositionToValue(iCRMContCDrv Model, int Position)
  {
    int LastPosition = mRotary.getResolution() - 1;
    if (LastPosition <= 0)
    {
      return Model.GetMinimum();
    }
    Position = Math.max(0, Math.min(LastPosition, Position));
    int Range = Model.GetMaximum() - Model.GetMinimum();
    // Example: range 0..100, resolution 11: position 4 gives 40, so values snap to a grid of 10.
    return Model.GetMinimum() + (int)Math.round(((double)Position * Range) / LastPosition);
  }

  /**
   * Index of the pointer image showing a rotational position, spreading the positions evenly
   * over the images when there are more positions than images.
   */
  private int PositionToImageIndex(int Position, int NumberImages)
  {
    int LastPosition = mRotary.getResolution() - 1;
    if (LastPosition <= 0)
    {
      return 0;
    }
    int Index = (int)Math.round(((double)Position * (NumberImages - 1)) / LastPosition);
    // Example: resolution 11 and 5 images: position 4 gives 1.6, image 2. The clamp keeps
    // out-of-range positions on the first or last image.
    return Math.max(0, Math.min(NumberImages - 1, Index));
  }

  @Override
  public void paint(Graphics g, JComponent c)
  {
    Image[] PointerImages = mRotary.getPointerImages();
    if ((PointerImages == null) || (PointerImages.length == 0))
    {
      // With no images nothing is drawn, not even the background.
      return;
    }

    // A solid rotary fills its background behind the pointer image
    if (!mRotary.isTransparent())
    {
      g.setColor(mRotary.getBackground());
      g.fillRect(0, 0, mRotary.getWidth(), mRotary.getHeight());
    }

    int Position = 0;
    iCRMContCDrv Model = mRotary.getModel();
    if (Model != null)
    {
      Position = ValueToPosition(Model, Model.getValue());
    }

    Image PointerImage = PointerImages[PositionToImageIndex(Position, PointerImages.length)];
    if (PointerImage != null)
    {
      g.drawImage(PointerImage, 0, 0, mRotary);
    }
  }

  /**
   * The rotary is as large as its first pointer image.
   */
  @Override
  public Dimension getPreferredSize(JComponent c)
  {
    Image[] PointerImages = ((cJRotary)c).getPointerImages();
    if ((PointerImages == null) || (PointerImages.length == 0) || (PointerImages[0] == null))
    {
      return null;
    }
    return new Dimension(PointerImages[0].getWidth(c), PointerImages[0].getHeight(c));
  }

  @Override
  public Dimension getMinimumSize(JComponent c)
  {
    return getPreferredSize(c);
  }

  @Override
  public Dimension getMaximumSize(JComponent c)
  {
    return getPreferredSize(c);
  }

  /**
   * Turns the rotary by a number of steps: rotational positions for the relative styles, model
   * units for the unit styles. The model holds the value to its range.
   */
  private void Turn(int Steps)
  {
    iCRMContCDrv Model = mRotary.getModel();
    if ((Steps == 0) || (Model == null) || !mRotary.isEnabled())
    {
      return;
    }

    int Style = mRotary.getMouseControlStyle();
    if ((Style == cJRotary.LINEAR_UNIT) || (Style == cJRotary.ROTATIONAL_UNIT))
    {
      // Unit styles add the steps straight to the value, off the position grid.
      Model.setValue(Model.getValue() + Steps);
    }
    else
    {
      int Value = Model.getValue();
      // The value first snaps to its nearest position. Example: range 0..1000, resolution 11: 437
      // is position 4, and one step gives 500.
      int NewValue = PositionToValue(Model, ValueToPosition(Model, Value) + Steps);
      // Example: range 0..5, resolution 101: value 2 is position 40; position 41 maps back to 2,
      // so the value becomes 3.
      if (NewValue == Value)
      {
        // Positions finer than the model units: a step still moves at least one unit
        NewValue = Value + Integer.signum(Steps);
      }
      Model.setValue(NewValue);
    }
  }

  private class cChangeHandler implements ChangeListener
  {
    public void stateChanged(ChangeEvent e)
    {
      // Values also arrive from the network threads; repaint only queues the paint
      cJRotary Rotary = mRotary;
      // mRotary is read once into a local, so a concurrent uninstall cannot clear it between the
      // check and the call.
      if (Rotary != null)
      {
        Rotary.repaint();
      }
    }
  }

  private class cPropertyChangeHandler implements PropertyChangeListener
  {
    public void propertyChange(PropertyChangeEvent e)
    {
      String PropertyName = e.getPropertyName();

      if ("rotaryModel".equals(PropertyName))
      {
        ListenToModel(mRotary.getModel());
        mRotary.repaint();
      }
      else if ("pointerImages".equals(PropertyName))
      {
        // New images may change the size, so layout is redone before the repaint.
        mRotary.revalidate();
        mRotary.repaint();
      }
      else if ("resolution".equals(PropertyName) || "transparent".equals(PropertyName))
      {
        mRotary.repaint();
      }
    }
  }

  private class cMouseHandler extends MouseInputAdapter
  {
    private Point mLastPoint;
    private double mLastAngle;
    /** Movement, in pixels or degrees, not yet turned into a whole step. */
    private double mPartialMovement;

    private boolean IsRotational()
    {
      int Style = mRotary.getMouseControlStyle();
      return (Style == cJRotary.ROTATIONAL_RELATIVE) || (Style == cJRotary.ROTATIONAL_UNIT);
    }

    /**
     * Angle of a point around the rotary axis, in degrees, growing clockwise on screen.
     */
    private double AngleOf(Point P)
    {
      Point Axis = mRotary.getRotaryAxis();
      // atan2 gives -180 to 180 degrees; screen y grows downwards.
      return Math.toDegrees(Math.atan2(P.y - Axis.y, P.x - Axis.x));
    }

    @Override
    public void mousePressed(MouseEvent e)
    {
      mLastPoint = e.getPoint();
      mLastAngle = AngleOf(mLastPoint);
      // Leftover movement from an earlier drag is not carried into this one.
      mPartialMovement = 0;
    }

    @Override
    public void mouseDragged(MouseEvent e)
    {
      // A drag whose press this handler did not see is ignored.
      if (mLastPoint == null)
      {
        return;
      }

      Point NewPoint = e.getPoint();
      double Movement;

      if (IsRotational())
      {
        double NewAngle = AngleOf(NewPoint);
        Movement = NewAngle - mLastAngle;
        // Crossing the +-180 degree line must not count as most of a turn
        if (Movement > 180)
        {
          // Example: moving from 170 to -170 degrees gives -340, counted as +20.
          Movement -= 360;
        }
        else if (Movement < -180)
        {
          Movement += 360;
        }
        mLastAngle = NewAngle;
      }
      else
      {
        // Right and up turn the rotary clockwise
        Movement = (NewPoint.x - mLastPoint.x) + (mLastPoint.y - NewPoint.y);
      }
      mLastPoint = NewPoint;

      // At least 1 pixel or degree per step, whatever the block increment.
      int StepSize = Math.max(1, mRotary.getBlockIncrement());
      mPartialMovement += Movement;
      int Steps = (int)(mPartialMovement / StepSize);
      // Truncating toward zero treats both directions alike, and the remainder carries over.
      // Example: step 5, moves of 3 then 4: the total of 7 gives one step and 2 is kept.
      mPartialMovement -= Steps * StepSize;

      Turn(Steps);
    }

    @Override
    public void mouseReleased(MouseEvent e)
    {
      mLastPoint = null;
    }

    @Override
    public void mouseWheelMoved(MouseWheelEvent e)
    {
      // Wheel up (negative rotation) turns the rotary clockwise
      Turn(-e.getWheelRotation());
    }
  }
}
