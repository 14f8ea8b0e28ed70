package com.galderex.gui;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.IllegalComponentStateException;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.AbstractAction;
import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.MouseInputAdapter;
import javax.swing.plaf.ActionMapUIResource;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.InputMapUIResource;

/**
* Basic UI implementation for cJFaderBase component.
*/
public class cBasicFaderUI extends cFaderUI
{
   /**
    * Direction codes shared by KeyboardListener and ScrollListener. Negative means toward the top
    * of the track, which is a higher model value; the SET_ codes are told apart from the scroll
    * codes only by being plus or minus 2.
    */
   public static final int SCROLL_UP      = -1;
   public static final int SCROLL_DOWN    = 1;
   public static final int SET_MIN        = -2;
   public static final int SET_MAX        = 2;

   protected cJFaderBase   fader;

   /** images locally referenced for speed */
   protected Image         localFaderScaleImage;
   protected Image         localFaderImage;
   protected Image         localFaderFocusImage;
   /** x offset at which the fader image is drawn */
   protected int           localFaderXOffset;
   /** value for top of fader value */
   protected int           localFaderMinimum;
   /** value for bottom of fader value */
   protected int           localFaderMaximum;
   /** amount to increment value on scroll */
   protected int           localBlockIncrement;
   /* cached frequently used model values */
   protected int           localModelMax;
   protected int           localModelMin;
   protected int           localModelRange;
   /** determines what happens on background clicks */
   protected int           localFaderBackgroundAction;
   /** fader's range cached for speed */
   protected int           localFaderRange;

   /** current y-position in terms of fader */
   protected int           currentYPos;

   /** rectangle used for fader portion of fader background */
   protected Rectangle     faderRectangle;

   /** dimensions */
   protected Dimension     faderSize;

   /** handler for mouse interaction with fader */
   protected TrackListener trackListener;

   /** offset where fader clicked relative to top of fader */
   protected int           offset;

   protected int           currentMouseX, currentMouseY;
   protected boolean       isDragging = false;

   /** listener for gaining/losing focus on fader */
   protected FocusListener         focusListener;
   /** handle size related events */
   protected ComponentListener     componentListener;
   /** handle changes to fader properties */
   protected PropertyChangeListener propertyChangeListener;
   /** handle changes to fader model */
   protected ChangeListener         changeListener;
   /** handle changes of fader model Range */
   protected ChangeListener         rangeChangeListener;

   /** handle continuous action from fader on background clicks */
   protected ScrollListener	   scrollListener;

   /** handle continuous action from fader on background clicks */
   protected Timer   scrollTimer;

   /**
    * Basic UI Constructor for cJFaderBase
   */
   public cBasicFaderUI(JComponent b)
   {

		if (!(b instanceof cJFaderBase))
		{
			throw new IllegalArgumentException( getClass().getName() +
			" asked to create a UI for " +
			b.getClass().getName() );
    }

		fader   = (cJFaderBase)b;

   }

   /**
    * Create a UI for component passed.
    *
    * @param   c   Component to build UI for
   */
   public static ComponentUI createUI(JComponent c)
   {
      return new cBasicFaderUI( c );
   }

   /**
    * Install the UI for the pFader passed.
    *
    * @param   c   Component to install UI for
   */
   public void installUI(JComponent c)
   {
      fader            = (cJFaderBase)c;
      setLocalValues();

      if (fader.IsUserControllable())
      {
         installKeyboardActions();
      }

      setEventListeners();

      fader.setEnabled(true);
      fader.setOpaque(true);
   }

   /**
    * Un-install the UI for the pFader passed.
    *
    * @param   c   Component to uninstall UI for
   */
   public void uninstallUI(JComponent c)
   {
      if ( c != fader )
      {
	      throw new IllegalComponentStateException(
	      this + " was asked to deinstall() " + c +
	      " when it only knows about " + fader + "." );
		}

      unsetLocalValues();

      if (fader.IsUserControllable())
      {
         uninstallKeyboardActions();
      }

      unsetEventListeners();
   }


   /**
    * Set value of all cached/local reference values used in process
   */
   protected void setLocalValues()
   {

      localFaderScaleImage          = fader.getFaderScaleImage();
      localFaderImage               = fader.getFaderImage();
      localFaderFocusImage          = fader.getFaderFocusImage();
      localFaderXOffset             = fader.getXOffset();
      localFaderMinimum             = fader.getMinimum();
      localFaderMaximum             = fader.getMaximum();
      localBlockIncrement           = fader.getBlockIncrement();
      localFaderBackgroundAction    = fader.getBackgroundAction();

      /* make sure not to have zeros for denominator !!! */
      if (fader.getModel() != null)
      {
         localModelMax              = fader.getModel().GetMaximum();
         localModelMin              = fader.getModel().GetMinimum();
      }
      localModelRange               = localModelMax - localModelMin;
      // A zero span is bumped to 1 so the divisions in the conversions cannot throw. The model
      // limits keep their previous values when there is no model.
      if (localModelRange == 0) localModelRange++; // safety check for divide by 0
      localFaderRange               = localFaderMaximum - localFaderMinimum;
      if (localFaderRange == 0) localFaderRange++; // safety check for divide by 0
      // This must come after the ranges are set, because the position is derived from them.
      currentYPos                   = getCurrentYPosition();

      // The knob rectangle is sized from the image. An image still loading may report -1 for its
      // width and height.
      faderRectangle                = new Rectangle(localFaderXOffset, currentYPos, localFaderImage.getWidth(fader), localFaderImage.getHeight(fader));
      faderSize                     = new Dimension(localFaderScaleImage.getWidth(fader), localFaderScaleImage.getHeight(fader));

   }

   /**
    * Clear all cached/local reference values
   */
   protected void unsetLocalValues()
   {
      localFaderScaleImage          = null;
      localFaderImage               = null;
      localFaderFocusImage          = null;
      localFaderXOffset             = 0;
      localFaderMinimum             = 0;
      localFaderMaximum             = 0;
      localBlockIncrement           = 0;
      localModelMax                 = 0;
      localModelMin                 = 0;
      // Ranges reset to 1, not 0, so a conversion called after uninstall still avoids division by
      // zero.
      localModelRange               = 1;
      localFaderBackgroundAction    = 0;
      localFaderRange               = 1;
      currentYPos                   = 0;
      faderSize                     = null;
      faderRectangle                = null;

   }

   /**
    * Install keyboard actions for the fader passed.
    *
   */
   protected void installKeyboardActions()
   {
      // first set up InputMap
	   InputMap im = createInputMap();
	   // The UIResource maps are replaced rather than merged, so keys bound by the application in
	   // its own maps are kept.
	   SwingUtilities.replaceUIInputMap(fader, JComponent.WHEN_FOCUSED, im);

	   // then set up ActionMap
	   ActionMap am = createActionMap();
	   SwingUtilities.replaceUIActionMap(fader, am);
   }

	private InputMap createInputMap() {
		InputMap im = new InputMapUIResource();

		im.put(KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, 0), "positiveUnitIncrement");
		im.put(KeyStroke.getKeyStroke(KeyEvent.VK_UP, 0), "positiveUnitIncrement");
		im.put(KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_UP, 0), "positiveBlockIncrement");

		im.put(KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, 0), "negativeUnitIncrement");
		im.put(KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, 0), "negativeUnitIncrement");
		im.put(KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_DOWN, 0), "negativeBlockIncrement");

		// End and Home fire on key release (the true flag), not on press.
		im.put(KeyStroke.getKeyStroke(KeyEvent.VK_END, 0, true), "minScroll");
		// Home maps to maxScroll, which sends the knob to the top of the track (the model
		// maximum), matching KeyboardListener.
		im.put(KeyStroke.getKeyStroke(KeyEvent.VK_HOME, 0, true), "maxScroll");

		return im;
	}

	private ActionMap createActionMap() {
		ActionMap am = new ActionMapUIResource();

		am.put("positiveUnitIncrement", new KeyboardListener(SCROLL_UP, false));
		am.put("positiveBlockIncrement", new KeyboardListener(SCROLL_UP, true));

		am.put("negativeUnitIncrement", new KeyboardListener(SCROLL_DOWN, false));
		am.put("negativeBlockIncrement", new KeyboardListener(SCROLL_DOWN, true));

		am.put("minScroll", new KeyboardListener(SET_MIN, false));
		am.put("maxScroll", new KeyboardListener(SET_MAX, false));

		return am;
	}

   /**
    * Un-install keyboard actions for the fader passed.
    *
   */
   protected void uninstallKeyboardActions()
   {
	   SwingUtilities.replaceUIActionMap(fader, null);
	   SwingUtilities.replaceUIInputMap(fader, JComponent.WHEN_FOCUSED, null);
   }

   /**
    * Set up event listeners for the fader passed.
    *
   */
   protected void setEventListeners()
   {
      trackListener           = new TrackListener();
      componentListener       = new ComponentHandler();
      focusListener           = new FocusHandler();
      propertyChangeListener  = new PropertyChangeHandler();
      changeListener          = new ChangeHandler();
      rangeChangeListener     = new RangeChangeHandler();
      scrollListener          = new ScrollListener();

      if (fader.IsUserControllable())
      {
         fader.addMouseListener(trackListener);
         fader.addMouseMotionListener(trackListener);
         fader.addFocusListener(focusListener);
      }

      fader.addComponentListener(componentListener);
      fader.addPropertyChangeListener(propertyChangeListener);

      if (fader.getModel() != null)
      {
         fader.getModel().addChangeListener(changeListener);
         fader.getModel().addRangeChangeListener(rangeChangeListener);
      }

      // The scroll timer repeats every 50 ms after a 300 ms initial delay. It is only started by
      // background presses in setTrackLocation.
      scrollTimer             = new Timer(50, scrollListener);
      scrollTimer.setInitialDelay(300);

   }

   /**
    * Unset event listeners for the fader passed.
    *
   */
   protected void unsetEventListeners()
   {
      // The timer is stopped first so no pending tick runs scrollByBlock after the cached values
      // are cleared.
      scrollTimer.stop();
      scrollTimer = null;
      if (fader.IsUserControllable())
      {
         fader.removeMouseListener(trackListener);
         fader.removeMouseMotionListener(trackListener);
         fader.removeFocusListener(focusListener);
      }
      fader.removeComponentListener(componentListener);
      fader.removePropertyChangeListener(propertyChangeListener);
      if (fader.getModel() != null)
      {
         fader.getModel().removeChangeListener(changeListener);
         fader.getModel().removeRangeChangeListener(rangeChangeListener);
      }
      scrollListener = null;
      focusListener = null;
      trackListener = null;
      changeListener = null;
      rangeChangeListener = null;
      componentListener = null;
      propertyChangeListener = null;
   }

   /**
    * reports your dimensions.
    *
   */
   public Dimension getPreferredSize(JComponent c)
   {
      // The size comes from the scale image. It is null before installUI and after uninstallUI.
      return faderSize;
   }

   /**
    * reports your dimensions.
    *
   */
   public Dimension getMinimumSize(JComponent c)
   {
      return faderSize;
   }

   /**
    * reports your dimensions.
    *
   */
   public  Dimension getMaximumSize(JComponent c)
   {
      return faderSize;
   }

   /**
    * scrolls by the block increment
    *
   */
   protected void scrollByBlock(int direction)
   {
      /* Set the fader according the the jump value through the fader model interface */
      updateFaderValue(faderRectangle.y + localBlockIncrement * (direction < 0 ? -1 : 1));
   }

   /**
    * scrolls by a single fader position
    *
   */
   protected void scrollByUnit(int direction)
   {
      /* Set the fader according one single fader location through the fader model interface */
      updateFaderValue(faderRectangle.y + (direction < 0 ? -1 : 1));
   }

   /**
    * Converts a y position to a value.
    *
   */
   public int valueForYPosition(int yPos)
   {
      final int fader_y_end = localFaderMaximum;
      // Y grows downward, so localFaderMaximum maps to localModelMin and localFaderMinimum to
      // localModelMax. For example, with fader 0..100 and model 0..1000, y 25 gives
      // ((100-25)*1000)/100 + 0 = 750. Integer division truncates toward zero.
      return (((fader_y_end - yPos) * localModelRange) / localFaderRange) + localModelMin;
   }
   
   /**
    * Converts a value to a y position, rounded to the nearest position.
    *
   */
   public int yPositionForValue(int value)
   {
		final int fader_y_end = localFaderMaximum;
		// Adding half of localModelRange rounds to the nearest pixel rather than truncating. For
		// example, with fader 0..100 and model 0..1000, value 755 gives 100 - (75500+500)/1000 =
		// 100 - 76 = 24.
		return fader_y_end - (
		  ( (value - localModelMin) * localFaderRange + localModelRange/2 )
			/ localModelRange );
   }
   
   /**
    * Converts the current model value to a y position, clamped to the fader limits.
    *
   */
   public int getCurrentYPosition()
   {
      int current = yPositionForValue(fader.getValue());
      // The clamp keeps the knob inside the track when the model value lies outside the model
      // limits this UI has cached.
      if (current >= localFaderMaximum) return localFaderMaximum;
      if (current <= localFaderMinimum) return localFaderMinimum;
      return (current);
   }

   /**
    * Sets the fader value for a y position.
   */
   protected void updateFaderValue(int yPos)
   {
      // Positions at or beyond either end snap exactly to the model limit, so the ends stay
      // reachable despite rounding in valueForYPosition.
      if (yPos >= localFaderMaximum)
      {
         fader.setValue(localModelMin);
      }
      else if (yPos <= localFaderMinimum)
      {
         fader.setValue(localModelMax);
      }
      else
      {
         fader.setValue(valueForYPosition(yPos));
      }
   }

   public void update(Graphics g, JComponent c)
   {
      paint(g, c);
   }

  /**
    * Draw the fader onto the screen.
   */
   public void paint(Graphics g, JComponent c)
   {

      if (fader.getWidth() <= 0 ||
          fader.getHeight() <= 0 ||
          !fader.isShowing())
          {
      return;
      }

      /* draw the fader scale */
      g.drawImage(localFaderScaleImage, 0, 0, fader);
      if (fader.hasFocus()) g.drawImage(localFaderFocusImage, localFaderXOffset, currentYPos, fader);
      else g.drawImage(localFaderImage, localFaderXOffset, currentYPos, fader);
   }

  /**
    * repaint area to keep focus fader from leaving artifacts.
   */
   protected void repaintDirtyBk()
   {
      // The position is refreshed here so that the old position (the rectangle) and the new one
      // are both known.
      currentYPos = getCurrentYPosition();

      int x1, x2, y1, y2;
      // The dirty area is the union of the old and new knob rectangles, clipped to the component.
      // If it starts outside, the whole component is repainted instead.
      x1 = (localFaderXOffset <= faderRectangle.x) ? localFaderXOffset : faderRectangle.x;
      if (x1 > fader.getWidth())
      {
         fader.repaint();
         faderRectangle.setLocation(localFaderXOffset, currentYPos);
         return;
      }

      y1 = (currentYPos <= faderRectangle.y) ? currentYPos : faderRectangle.y;
      if (y1 > fader.getHeight())
      {
         fader.repaint();
         faderRectangle.setLocation(localFaderXOffset, currentYPos);
         return;
      }

      x2 = ((localFaderXOffset >= faderRectangle.x) ? localFaderXOffset : faderRectangle.x) + faderRectangle.width;
      if (x2 > fader.getWidth()) x2 = fader.getWidth();
      y2 = ((currentYPos >= faderRectangle.y) ? currentYPos : faderRectangle.y) + faderRectangle.height;
      if (y2 > fader.getHeight()) y2 = fader.getHeight();

      fader.repaint(x1, y1, x2-x1, y2-y1);
      // The rectangle must track the drawn position because hit testing in setTrackLocation and
      // the scroll steps use it.
      faderRectangle.setLocation(localFaderXOffset, currentYPos);

   }

   /* CLASS PropertyChangeHandler */
   ////////////////////////////////////////////////////////////////////////////////////////////
   /**
    * Handle property change events.
   */
   protected class PropertyChangeHandler implements PropertyChangeListener
   {

      public void propertyChange(final PropertyChangeEvent e)
      {

         String propertyName = e.getPropertyName();

         if (propertyName.equals("faderModel"))
         {
            if (e.getOldValue() instanceof iConstrainedRangeModel)
            {
               ((iConstrainedRangeModel)e.getOldValue()).removeChangeListener(changeListener);
               ((iConstrainedRangeModel)e.getOldValue()).removeRangeChangeListener(rangeChangeListener);
            }
            if (e.getNewValue() instanceof iConstrainedRangeModel)
            {
               ((iConstrainedRangeModel)e.getNewValue()).addChangeListener(changeListener);
               ((iConstrainedRangeModel)e.getNewValue()).addRangeChangeListener(rangeChangeListener);
            }
        
            // The cached model limits are taken from the new model before the position is
            // redrawn.
            if (fader.getModel() != null)
               CacheModelRange();
            repaintDirtyBk();
         }
         else if (propertyName.equals("faderScaleImage"))
         {
            localFaderScaleImage  = fader.getFaderScaleImage();
            // faderSize is updated in place, so sizes already returned by getPreferredSize change
            // along with it.
            faderSize.setSize(localFaderScaleImage.getWidth(fader),
       		                 localFaderScaleImage.getHeight(fader));
            fader.revalidate();
            fader.repaint();
         }
         else if (propertyName.equals("faderImage"))
         {
            localFaderImage = fader.getFaderImage();
            faderRectangle.setSize(localFaderImage.getWidth(fader),
         			                 localFaderImage.getHeight(fader));
            // Only the unfocused image is visible, so it is repainted only when it is the one
            // shown.
            if ( !fader.hasFocus() )
            {
               repaintDirtyBk();
            }
            // else it's invisible and current yPos will be recalculated
         }
         else if (propertyName.equals("faderFocusImage"))
         {
            localFaderFocusImage = fader.getFaderFocusImage();
            if (fader.hasFocus())
            {
               repaintDirtyBk();
            }
         }
         else if (propertyName.equals("images"))
         {
            setLocalValues();
            fader.revalidate();
            fader.repaint();
         }
         else if (propertyName.equals("xOffset"))
         {
            localFaderXOffset = fader.getXOffset();
            repaintDirtyBk();
         }
         else if (propertyName.equals("minimum"))
         {
            localFaderMinimum = fader.getMinimum();
            localFaderRange   = localFaderMaximum - localFaderMinimum;
            if (localFaderRange == 0) localFaderRange++; // safety check for divide by 0
            repaintDirtyBk();
         }
         else if (propertyName.equals("maximum"))
         {
            localFaderMaximum = fader.getMaximum();
            localFaderRange   = localFaderMaximum - localFaderMinimum;
            if (localFaderRange == 0) localFaderRange++; // safety check for divide by 0
            repaintDirtyBk();
         }
         else if (propertyName.equals("blockIncrement"))
         {
            localBlockIncrement = fader.getBlockIncrement();
         }
         else if (propertyName.equals("backgroundAction"))
         {
            localFaderBackgroundAction = fader.getBackgroundAction();
         }

      }
   }
   /* END CLASS PropertyChangeHandler */

   /* CLASS RangeChangeHandler */
   ////////////////////////////////////////////////////////////////////////////////////////////
   /**
    * Handle range change events.
   */
   protected class RangeChangeHandler implements ChangeListener
   {

      public void stateChanged(ChangeEvent e)
      {
         
         if (fader.getModel() != null)
         {
            CacheModelRange();
            repaintDirtyBk(); /* will force a new current y-position */
         }
      }
   }
   /* END CLASS RangeChangeHandler */

   /**
    * Takes the limits of the fader's model, which must not be null, into the cached range.
    */
   private void CacheModelRange()
   {
      localModelMax = fader.getModel().GetMaximum();
      localModelMin = fader.getModel().GetMinimum();
      localModelRange = localModelMax - localModelMin;
      if (localModelRange == 0) localModelRange++; // safety check for divide by 0
   }

   /* CLASS ChangeHandler */
   ////////////////////////////////////////////////////////////////////////////////////////////
   /**
    * Handle change events.
   */
   protected class ChangeHandler implements ChangeListener
   {

      public void stateChanged(ChangeEvent e)
      {
         
         repaintDirtyBk(); /* will force a new current y-position */
      }
   }
   /* END CLASS ChangeHandler */

   /* CLASS ComponentHandler */
   ////////////////////////////////////////////////////////////////////////////////////////////
   /**
    * Handle component changes.
   */
   protected class ComponentHandler extends ComponentAdapter
   {

      public void componentResized(ComponentEvent e)
      {
         fader.repaint(); /* just repaint fader */
      }

   }
   /* END CLASS ComponentHandler */

   /* CLASS FocusHandler */
   ////////////////////////////////////////////////////////////////////////////////////////////
   /**
    * Handle focus gained/losing.
   */
   protected class FocusHandler implements FocusListener
   {

      public void focusGained(FocusEvent e)
      {
         repaintDirtyBk();
      }

      public void focusLost(FocusEvent e)
      {
         // Losing focus mid-drag ends the drag and stops any running scroll timer.
         if (isDragging)
         {
            resetTrackState();
         }
         repaintDirtyBk();
      }
   }
   /* END CLASS FocusHandler */

	public void resetTrackState() {
		offset = 0;
		scrollTimer.stop();
		isDragging = false;
	}

	public void setTrackLocation(int X, int Y) {
		if ( ! fader.isEnabled() )
			return;

		currentMouseX = X;
		currentMouseY = Y;
		if ( ! fader.hasFocus() )
			fader.requestFocus();
		// A press on the knob starts a drag. offset keeps the grab point so the knob does not jump
		// to the cursor.
		if (faderRectangle.contains(currentMouseX, currentMouseY)) {
			offset = currentMouseY - faderRectangle.y;
			isDragging = true;
			return;
		} else {
			isDragging = false;
		}
		// Presses above the knob give -1 (toward the maximum), and presses below give +1.
		int direction = (currentMouseY < faderRectangle.y ? -1 : 1);
		switch (localFaderBackgroundAction) {
			case 0: // no action
				return;
			case 1: // centre the fader on the click
				// Actions 0 and 1 return before the timer, so only block and unit scrolling
				// repeat.
				updateFaderValue( currentMouseY - faderRectangle.height / 2 );
				return;
			case 2: // scroll by block
				scrollByBlock(direction);
				break;
			case 3: // scroll by unit
				scrollByUnit(direction);
				break;
			default: // unmatched value
		}

		// The knob has just moved, so the check runs again. The timer starts only if the cursor is
		// still beyond the knob.
		if (faderRectangle.contains(currentMouseX, currentMouseY)
		|| !shouldScroll(direction)) {
			return;
		} else {
			// initiate timer for continuous scrolling
			scrollTimer.stop();
			scrollListener.setDirection(direction);
			scrollTimer.start();
		}
	}

	protected boolean shouldScroll( int direction ) {
		if (direction > 0) {
			// Scrolling stops once the knob has reached the pressed point, compared against the
			// press position, not the live mouse position.
			if ((faderRectangle.y + faderRectangle.height) >= currentMouseY) {
				return false;
			}
		} else {
			if (faderRectangle.y <= currentMouseY) {
				return false;
			}
		}
		return true;
	}

	protected void dragged(int Y) {
		if ( ! isDragging || ! fader.isEnabled())
			return;

		// The knob top follows the mouse, less the grab offset.
		updateFaderValue( Y - offset );
		return;
	}


	/* CLASS TrackListener */
	////////////////////////////////////////////////////////////////////////////////////////////
	/**
	* Handle mouse manipulation of the fader.
	*/
	protected class TrackListener extends MouseInputAdapter {
		public void mouseReleased(MouseEvent e) {
			resetTrackState();
		}

		public void mousePressed(MouseEvent e) {
			setTrackLocation( e.getX(), e.getY() );
		}

		public void mouseDragged(MouseEvent e) {
			dragged( e.getY() );
		}

	}
	/* END CLASS TrackListener */

	/* CLASS ScrollListener */
	////////////////////////////////////////////////////////////////////////////////////////////
	/**
	* Continuous scrolling listener for cJFaderBase background clicks.
	* A timer is set up with this listener which is invoked after an initial
	* delay of (300ms) and at every passage of (50ms) afterwards.
	*/
	protected class ScrollListener implements ActionListener {
		protected int direction = SCROLL_UP;
		public ScrollListener() {
		}
		public ScrollListener(int dir) {
			direction = dir;
		}
		public void setDirection(int dir) {
			direction = dir;
		}
		public void actionPerformed(ActionEvent e) {
			// Other background actions make ticks do nothing. The stop check below still ends the
			// timer.
			if (localFaderBackgroundAction == 2) {
				scrollByBlock(direction);
			} else if (localFaderBackgroundAction == 3) {
				scrollByUnit(direction);
			}
			// check to see if we have passed the point
			if ( ! shouldScroll(direction)) {
				((Timer)e.getSource()).stop();
			}
		}
	}
	/* END CLASS ScrollListener */

	/* CLASS KeyboardListener */
	////////////////////////////////////////////////////////////////////////////////////////////
	/**
	* Handle keyboard manipulation of cJFaderBase.
	*/
	protected class KeyboardListener extends AbstractAction {
		protected final int action;
		protected final boolean block;

		public KeyboardListener(int action, boolean block) {
			super();
			this.action = action;
			this.block = block;
		}

		public void actionPerformed(ActionEvent e) {
			if (action == SCROLL_UP || action == SCROLL_DOWN) {
				if (block)
					scrollByBlock(action);
				else
					scrollByUnit(action);
			} else if (action == SET_MIN) {
				// SET_MIN drives to the bottom pixel, which updateFaderValue maps to
				// localModelMin.
				updateFaderValue(localFaderMaximum);
			} else if (action == SET_MAX) {
				updateFaderValue(localFaderMinimum);
			}
		}
	}
	/* END CLASS KeyboardListener */

}
