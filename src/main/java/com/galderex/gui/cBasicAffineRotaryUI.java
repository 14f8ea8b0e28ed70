/*
 * Paints a rotary control as its pointer image turned by an angle proportional to the model value,
 * and turns mouse drags into new model values. installUI caches the image, the pixels-per-degree
 * ratio and the model range, then registers mouse, component and property listeners on the
 * component and change and range listeners on its model. A value change only repaints, a range
 * change recomputes the degrees-per-unit scale first, and replacing the model moves the model
 * listeners across to the new one.
 */
package com.galderex.gui;

import com.galderex.common.ImageRotator;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.IllegalComponentStateException;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JComponent;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.MouseInputAdapter;
import javax.swing.plaf.ComponentUI;

/**
 * 
 * <p>Base class Rotary Body ComponentUI class.</p>
 *
 */
public class cBasicAffineRotaryUI
												extends cRotaryUI
{

	/**
	 * The component this UI paints and listens to; set by the constructor and again by installUI,
	 * and read by every handler.
	 */
	private cJAffineRotaryBase 			mRotary;

	private BufferedImage localPointerImage;
	private Dimension rotarySize;
	/**
	 * Degrees of pointer rotation per unit of model value, e.g. minimum 0, maximum 100 and a 270
	 * degree range give 2.7.
	 */
	private double mSteps;
	/**
	 * Pixels of mouse travel that make one degree of rotation; Rotate divides by it.
	 */
	private int mPixelsToDegrees;
	private int mMin;
	private int mMax;



	private cMouseInputAdapter mMouseInputAdapter;
	private ComponentListener 	componentListener;
	private PropertyChangeListener 	propertyChangeListener;
	private ChangeListener 	changeListener;

	private ChangeListener 	rangeChangeListener;

	/**
	 * Any component that is not a cJAffineRotaryBase is rejected with IllegalArgumentException, so
	 * createUI fails early for the wrong component type.
	 */
	public cBasicAffineRotaryUI(JComponent c)
	{
		if(!(c instanceof cJAffineRotaryBase))
		{
			throw new IllegalArgumentException(getClass().getName() + 
									" asked to create a UI for " + c.getClass().getName());
		}

		mRotary = (cJAffineRotaryBase)c;

	}

	public static ComponentUI createUI(JComponent c)
	{
		return (new cBasicAffineRotaryUI(c));
	}

	/**
	 * The image and scale are cached before listeners are added, so a repaint fired by a listener
	 * finds them set; a component of another type is ignored.
	 */
	public void installUI(JComponent c)
	{
		if(c instanceof cJAffineRotaryBase)
		{
			mRotary = (cJAffineRotaryBase)c;
			setLocalValues();
			setEventListeners();
		}
	}

	/**
	 * Throws IllegalComponentStateException if asked to remove itself from a component other than
	 * the one it was installed on.
	 */
	public void uninstallUI(JComponent c)
	{
		if(mRotary != null)
		{
			if(c != mRotary)
			{
				throw new IllegalComponentStateException(this + " was asked to deinstall() " + c +
								" when it only knows about " + mRotary + ".");
			}

			unsetLocalValues();
			unsetEventListeners();

		}
	}

	private void setLocalValues()
	{

		// The pointer image must be non-null here, since its width and height become the size the
		// component reports.
		localPointerImage = mRotary.GetPointerImage();
		mPixelsToDegrees = mRotary.GetPixelsToDegrees();

		//Figure out the size
		rotarySize = new Dimension(localPointerImage.getWidth(mRotary),
									localPointerImage.getHeight(mRotary));

		SetRangeProperties();
	}

	private void SetRangeProperties()
	{
		// With no model attached, mMin, mMax and mSteps keep their previous values.
		iCRMContCDrv model = mRotary.getModel();
		if(model == null)
		{
			return;
		}

		mMin = model.GetMinimum();
		mMax = model.GetMaximum();

		double Range = mMax - mMin;

		double Resolution = mRotary.GetDegreeRange();

		mSteps = Resolution / Range;
	}

	private void unsetLocalValues()
	{

		localPointerImage = null;
		rotarySize = null;
	}

	protected void setEventListeners()
	{

		mMouseInputAdapter = new cMouseInputAdapter();
		componentListener = new cComponentHandler();
		propertyChangeListener = new cPropertyChangeHandler();

		changeListener  = new cChangeHandler();
		rangeChangeListener  = new cRangeChangeHandler();

		mRotary.addMouseListener(mMouseInputAdapter);
		mRotary.addMouseMotionListener(mMouseInputAdapter);
		mRotary.addComponentListener(componentListener);
		mRotary.addPropertyChangeListener(propertyChangeListener);

		// Model listeners are added only when a model exists; a model set later is picked up by
		// the property handler.
		if(mRotary.getModel() != null)
		{
			mRotary.getModel().addChangeListener(changeListener);
			mRotary.getModel().addRangeChangeListener(rangeChangeListener);
		}


	}

	protected void unsetEventListeners()
	{

		mRotary.removeMouseListener(mMouseInputAdapter);
		mRotary.removeMouseMotionListener(mMouseInputAdapter);
		mRotary.removeComponentListener(componentListener);
		mRotary.removePropertyChangeListener(propertyChangeListener);

		if(mRotary.getModel() != null)
		{
			mRotary.getModel().removeChangeListener(changeListener);
			mRotary.getModel().removeRangeChangeListener(rangeChangeListener);
		}

		mMouseInputAdapter = null;
		changeListener = null;
		componentListener = null;
		propertyChangeListener = null;

		rangeChangeListener = null;

	}

	//Defining the extents of the component
	public Dimension getPreferredSize(JComponent c)
	{
		//This method corresponds to the isPreferredSizeSet
		//and setPreferred(true) methods in Component
		return rotarySize;
	}

	/**
	 * Preferred, minimum and maximum size all return the pointer image size, so the control asks
	 * for exactly that size; after uninstallUI they return null.
	 */
	public Dimension getMinimumSize(JComponent c)
	{
		return rotarySize;
	}

	public Dimension getMaximumSize(JComponent c)
	{
		return rotarySize;
	}

	public void update(Graphics g, JComponent c)
	{
		paint(g,c);
	}

	public void paint(Graphics g, JComponent c)
	{

		// Painting is skipped while the component has no area, is not on screen or has no model.
		if(mRotary.getWidth() <= 0)
		{
			return;
		}

		if(mRotary.getHeight() <= 0)
		{
			return;
		}
		
		if(mRotary.isShowing() == false)
		{
			return;
		}

		if(mRotary.getModel() == null)
		{
			return;
		}

		// The rotation is the value's offset from the minimum times degrees per unit: value 50,
		// minimum 0 and mSteps 2.7 give 135 degrees.
		int DegreesRotationFromZeroImage = (int)Math.round(((mRotary.getModel().getValue() - mMin) * mSteps));

		g.drawImage(ImageRotator.rotateImage(localPointerImage,DegreesRotationFromZeroImage),
								0,
								0,
								mRotary);
	}

	private class cPropertyChangeHandler
												implements PropertyChangeListener
	{
		public void propertyChange(PropertyChangeEvent e)
		{
			String propertyName = e.getPropertyName();

			// On a model swap the change and range listeners move from the old model to the new
			// one, then the range scale is recomputed and the control repainted.
			if(propertyName.equals("rotaryModel"))
			{
				if(e.getOldValue() instanceof iConstrainedRangeModel)
				{
					((iConstrainedRangeModel)e.getOldValue()).removeChangeListener(changeListener);
					((iConstrainedRangeModel)e.getOldValue()).removeRangeChangeListener(rangeChangeListener);
				}
				if(e.getNewValue() instanceof iConstrainedRangeModel)
				{
					((iConstrainedRangeModel)e.getNewValue()).addChangeListener(changeListener);
					((iConstrainedRangeModel)e.getNewValue()).addRangeChangeListener(rangeChangeListener);
				}

				setLocalValues();
				mRotary.repaint();
			}
		}
	}

	private class cChangeHandler
												implements ChangeListener
	{
		public void stateChanged(ChangeEvent e)
		{
			mRotary.repaint();
		}

	}

	private class cRangeChangeHandler
												implements ChangeListener
	{
		public void stateChanged(ChangeEvent e)
		{
			// New limits change the degrees-per-unit scale, so it is recomputed before repainting.
			SetRangeProperties();
			mRotary.repaint();
		}

	}


	//Listeners

	private class cComponentHandler
												extends ComponentAdapter
	{
		public void componentResized(ComponentEvent c)
		{
			c.getComponent().repaint();
		}

	}

	private class cMouseInputAdapter
												extends MouseInputAdapter
	{

		/**
		 * Mouse position at the previous press or drag, and degrees dragged that have not yet
		 * moved the value.
		 */
		private int lastMouseX;
		private int lastMouseY;
		private int partialDelta;

		public void mousePressed(MouseEvent e)
		{
			lastMouseX = e.getX();
			lastMouseY = e.getY();
			//Start each drag with no accumulated partial rotation
			partialDelta = 0;
		}

		public void mouseDragged(MouseEvent e)
		{
			Rotate(e.getX(),e.getY(),mRotary.getModel());
		}

		private void Rotate(int X, int Y,iCRMContCDrv model)
		{

			if(model == null)
			{
				return;
			}

			if(!mRotary.isEnabled())
			{
				return;
			}

			//Calc the delta from last mouse event, normalise for the correct rotation
			int Delta = (X - lastMouseX) + (lastMouseY-Y);

			// Delta adds rightward and upward motion, so dragging right or up turns the value up
			// and dragging left or down turns it down.
			boolean Negative = Delta < 0;
			if(Negative)
			{
				Delta *= -1;
			}

			// The pixel delta becomes whole degrees, rounded away from zero on its magnitude: with
			// 4 pixels per degree, 5 pixels give 2 degrees and -3 pixels give -1.
			Delta = (Delta / mPixelsToDegrees) + (((Delta % mPixelsToDegrees) > 0)?1:0);

			if(Negative)
			{
				Delta *= -1;
			}

			int NewDelta = partialDelta + Delta;

			int CurrentValue = model.getValue();

			//Set last positions now we've worked out delta (rounded as a factor of degrees as above)
			lastMouseX = X;
			// Positions are stored before the early returns below, so motion ignored at a limit is
			// not replayed on the next drag.
			lastMouseY = Y;

			if(NewDelta == 0)
			{
				return;
			}

			// At a limit, motion further past it is dropped without being added to partialDelta.
			if((CurrentValue == mMin) && (NewDelta < 0))
			{
				return;
			}

			if((CurrentValue == mMax) && (NewDelta > 0))
			{
				return;
			}

			partialDelta = NewDelta;

			// Pending degrees are added to the current angle and converted back to units: with
			// mSteps 2.7, value 50 and 1 pending degree, 136/2.7 rounds to 50, so nothing is set
			// and the degree is kept; one more degree gives 137/2.7, which rounds to 51.
			int NewValue = (int)Math.round(((CurrentValue - mMin) * mSteps + partialDelta) / mSteps) + mMin;

			if(NewValue != CurrentValue)
			{

				// Pending degrees are spent once the value actually moves.
				partialDelta = 0;

				model.setValue(NewValue);
			}


		}
	}
}
