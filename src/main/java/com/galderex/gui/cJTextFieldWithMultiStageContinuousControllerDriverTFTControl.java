/*
 * A text field that displays the value of a wrapped multi-stage continuous controller control and
 * passes that control's user-control operations through to it. Range, disconnection, destruction,
 * stage advance, selection and the audio driver all go to the wrapped control. The text is
 * refreshed through the abstract SetText, either after a stage advance or when a driver-changed
 * event carries a new value. Mouse presses and wheel moves on the wrapped control are re-sourced
 * to this field and replayed to the wrapped control's listeners. The constructor does not call
 * InstallListener, so change-driven updates start only after it is called.
 */
package com.galderex.gui;

import com.galderex.ahnet.iContinuousControllerDriver;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.MouseInputAdapter;

public abstract class cJTextFieldWithMultiStageContinuousControllerDriverTFTControl extends cNullCursorJTextField implements iMVCController, iMultiStageUserControl
{


	/**
	 * The wrapped control that every forwarding method below calls; it is fixed for the life of
	 * this field.
	 */
	protected final cMultiStageContinuousControllerDriverTFTControl mMSCCDTFTControl;

	/**
	 * One instance handles both press and wheel events, so it is registered twice on the wrapped
	 * control.
	 */
	private cMouseEventRedirector mMouseEventRedirector=new cMouseEventRedirector();


	public cJTextFieldWithMultiStageContinuousControllerDriverTFTControl(final cMultiStageContinuousControllerDriverTFTControl MSCCDTFTControl)
	{

		mMSCCDTFTControl=MSCCDTFTControl;
		mMSCCDTFTControl.addMouseListener(mMouseEventRedirector);
		mMSCCDTFTControl.addMouseWheelListener(mMouseEventRedirector);
		// Null colours are inherited from the parent, and with no border, not editable and not
		// opaque, the field draws as bare text over its container.
		setBackground(null);
		setForeground(null);
		setBorder(null);
		setEditable(false);
		setOpaque(false);

	}




	/**
	 * Until this runs, value changes on the wrapped control do not reach SetText; each call adds
	 * another listener.
	 */
	protected void InstallListener()
	{
		mMSCCDTFTControl.AddContinuousControllerDriverListener(new cCurrentValueChangeListener());
	}


	public void SetRigidSize(final int Width,final int Height)
	{
		SetRigidSize(new Dimension(Width,Height));
	}
	/**
	 * Setting minimum, maximum and preferred to the same size stops layout managers from
	 * stretching or shrinking the field.
	 */
	public void SetRigidSize(final Dimension size)
	{
		setMaximumSize(size);
		setMinimumSize(size);
		setPreferredSize(size);
	}

	@Override
	public int GetModelRange()
	{
		return mMSCCDTFTControl.GetModelRange();
	}




	@Override
	public void FullDisconnectOfuserControl()
	{
		mMSCCDTFTControl.FullDisconnectOfuserControl();
	}

	public void Destruct()
	{
		mMSCCDTFTControl.Destruct();
	}


	/**
	 * Synchronized on this field, like GetCurrentUserControlIndex, so an index read does not
	 * overlap a stage advance.
	 */
	@Override
	public synchronized void AdvanceCurrentUserControl()
	{
		mMSCCDTFTControl.AdvanceCurrentUserControl();
		// Reads the driver after the advance, so the text shows the value of the newly current
		// stage.
		SetText(GetAudioDriver().ReadControllerValue());

	}


	/**
	 * @return the audio driver of the wrapped control
	 */
	public iContinuousControllerDriver GetAudioDriver()
	{
		return mMSCCDTFTControl.GetAudioDriver();
	}



	@Override
	public boolean HasSequenceCompleted()
	{
		return mMSCCDTFTControl.HasSequenceCompleted();
	}


	@Override
	public synchronized int GetCurrentUserControlIndex()
	{
		return mMSCCDTFTControl.GetCurrentUserControlIndex();
	}


	public void SetUserControlSelected(final boolean Selected)
	{
		mMSCCDTFTControl.SetUserControlSelected(Selected);
	}

	/**
	 * Receives the raw controller value and must turn it into the displayed text.
	 */
	protected abstract void SetText(int value);



	//Mouse events seem to be redirected to the overall controller of the value rather than
	//this display, force them back.
	private class cMouseEventRedirector extends MouseInputAdapter implements MouseWheelListener
	{

		@Override
		public void mousePressed(final MouseEvent e)
		{
			// The source is replaced before the listeners are fetched from the original component
			// c, so each of c's press listeners sees this field as the event source.
			if(e.getSource() instanceof Component)
			{
			final Component c=(Component)e.getSource();
			e.setSource(cJTextFieldWithMultiStageContinuousControllerDriverTFTControl.this);
			final MouseListener[] mouselisteners=c.getListeners(MouseListener.class);
				for(final MouseListener listener: mouselisteners)
				{
					listener.mousePressed(e);
				}
			}
		}

		@Override
		public void mouseWheelMoved(final MouseWheelEvent e)
		{

			// Same re-sourcing as mousePressed, applied to wheel listeners.
			if(e.getSource() instanceof Component)
			{

				final Component c=(Component)e.getSource();
				e.setSource(cJTextFieldWithMultiStageContinuousControllerDriverTFTControl.this);
			final MouseWheelListener[] mouselisteners=c.getListeners(MouseWheelListener.class);
				for(final MouseWheelListener listener: mouselisteners)
				{
					listener.mouseWheelMoved(e);
				}
			}
		}

	}


	private class cCurrentValueChangeListener implements ChangeListener
	{

		@Override
		public void stateChanged(final ChangeEvent e)
		{
			// Other ChangeEvents are ignored, because only the driver-changed event carries the
			// new value in mValue.
			if(e instanceof cMultiStageContinuousControllerDriverTFTControl.cContinuousControllerDriverChangedEvent)
			{
				SetText(((cMultiStageContinuousControllerDriverTFTControl.cContinuousControllerDriverChangedEvent)e).mValue);
			}
		}

	}



}
