/*
 * Pairs a TFT fader with a panel that shows the fader's value as a gain figure followed by " dB",
 * arranged in one of three layout styles. The constructor builds and sizes the value panel, places
 * the fader and panel according to the style, pins its own size and subscribes to the fader's
 * audio driver. After that, each change reformats the label on the Swing event thread. Selection
 * is passed to the fader and also tints the panel and both labels. Presses and wheel moves on the
 * fader, and on the panel when the two are separate, are re-sourced to this component and replayed
 * to the source's listeners.
 */
package com.galderex.gui;

import com.galderex.common.cConvert;
import com.galderex.common.cUtilityMethods;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.MouseInputAdapter;

public class cJTextFieldWithTFTFader extends JComponent implements iMVCController, iUserControl
{


	/**
	 * FADER_TOP stacks the fader above the value, FADER_LEFT puts it beside the value, and
	 * FADER_TEXTFIELD_SEPERATE adds neither part to this component.
	 */
	static public enum eLayoutStyle
	{
		FADER_TOP,
		FADER_LEFT,
		FADER_TEXTFIELD_SEPERATE
	}

	/**
	 * Both parts are public so that, in the separate layout, the caller can place the fader and
	 * value panel itself.
	 */
	public final cJTFTFader mTFTFader;
	public final JPanel mControlValuePanel;

	private cJLabel mControlValue;
	private cJLabel mControlUnits;



	public cJTextFieldWithTFTFader(final cJTFTFader Fader,final cFontManager FontManager )
	{
		this(Fader,eLayoutStyle.FADER_TOP,FontManager);
	}


	public cJTextFieldWithTFTFader(final cJTFTFader Fader,final eLayoutStyle LayoutStyle,final cFontManager FontManager )
	{

		mTFTFader=Fader;

		mControlValuePanel=new JPanel();
		mControlValuePanel.setLayout(new BoxLayout(mControlValuePanel, BoxLayout.Y_AXIS));
		mControlValuePanel.setBackground(cGUICompileTimeConst.DEFAULT_TFT_ROTARY_DE_SELECTED_WIDGET_COLOR);
		mControlValuePanel.setOpaque(true);
		mControlValuePanel.setBorder(cUtilityMethods.CreateTextFieldBorder());
		Dimension Size;
		// Picks the value panel's fixed size; the default branch cannot be reached with the three
		// constants but gives Size a value on every path.
		switch(LayoutStyle)
		{
		case FADER_TOP:
			Size=new Dimension(67,30);
			break;
		case FADER_LEFT:
			Size=new Dimension(67,45);
			break;
		case FADER_TEXTFIELD_SEPERATE:
			Size=new Dimension(67,45);
			break;
		default:
			Size=new Dimension(76,45);
			break;
		}
		mControlValuePanel.setMinimumSize(Size);
		mControlValuePanel.setMaximumSize(Size);
		mControlValuePanel.setPreferredSize(Size);

		mControlValue=new cJLabel("",SwingConstants.CENTER,cGUIRunTimeConst.DEFAULT_LABEL_TEXTFIELD_TFT_CONTROL_VALUE_TEXT_STYLE,FontManager);
		// The units text is fixed, so the value label holds only the number.
		mControlUnits=new cJLabel(" dB",SwingConstants.CENTER,cGUIRunTimeConst.DEFAULT_LABEL_TEXTFIELD_TFT_CONTROL_VALUE_TEXT_STYLE,FontManager);
		mControlValue.setAlignmentX(Component.CENTER_ALIGNMENT);
		mControlValue.setAlignmentY(Component.BOTTOM_ALIGNMENT);
		mControlUnits.setAlignmentX(Component.CENTER_ALIGNMENT);
		mControlUnits.setAlignmentY(Component.BOTTOM_ALIGNMENT);
		// Horizontal glue on both sides centres value and units as one row, and the vertical glue
		// around that row centres it in the panel.
		final JPanel TempPanel=new JPanel();
		TempPanel.setLayout(new BoxLayout(TempPanel, BoxLayout.X_AXIS));
		TempPanel.setBackground(null);
		TempPanel.setOpaque(true);
		TempPanel.add(Box.createHorizontalGlue());
		TempPanel.add(mControlValue);
		TempPanel.add(mControlUnits);
		TempPanel.add(Box.createHorizontalGlue());
		mControlValuePanel.add(Box.createVerticalGlue());
		mControlValuePanel.add(TempPanel);
		mControlValuePanel.add(Box.createVerticalGlue());





		final cMouseEventRedirector MouseEventRedirector=new cMouseEventRedirector();
		mTFTFader.addMouseListener(MouseEventRedirector);
		mTFTFader.addMouseWheelListener(MouseEventRedirector);
		// Only the separate layout redirects from the panel, because there the panel is not inside
		// this component.
		if(LayoutStyle==eLayoutStyle.FADER_TEXTFIELD_SEPERATE)
		{
			mControlValuePanel.addMouseListener(MouseEventRedirector);
			mControlValuePanel.addMouseWheelListener(MouseEventRedirector);
		}


		setBackground(null);
		setForeground(null);
		setBorder(null);
		setOpaque(false);

		mTFTFader.setAlignmentX(Component.CENTER_ALIGNMENT);
		mTFTFader.setAlignmentY(Component.CENTER_ALIGNMENT);
		mControlValuePanel.setAlignmentX(Component.CENTER_ALIGNMENT);
		mControlValuePanel.setAlignmentY(Component.CENTER_ALIGNMENT);


		final int VerticalSpacer=1;
		final int HorizontalSpacer=1;

		// Adds the children for the chosen style and works out this component's size from their
		// preferred sizes.
		switch(LayoutStyle)
		{
		case FADER_TOP:
			setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
			add(mTFTFader);
			add(Box.createRigidArea(new Dimension(0,VerticalSpacer)));
			add(mControlValuePanel);
			// Width is the wider of the two parts and height is both heights plus the spacer; for
			// example, a 67x200 fader over the 67x30 panel gives 67x231.
			Size=new Dimension(
					(mTFTFader.getPreferredSize().width>mControlValuePanel.getPreferredSize().width?
							mTFTFader.getPreferredSize().width:
								mControlValuePanel.getPreferredSize().width)
							,
							mTFTFader.getPreferredSize().height+VerticalSpacer+mControlValuePanel.getPreferredSize().height);
			break;
		case FADER_LEFT:
			setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
			add(mTFTFader);
			add(Box.createRigidArea(new Dimension(HorizontalSpacer,0)));
			add(mControlValuePanel);
			// Width is both widths plus the spacer and height is the taller part; for example, a
			// 40x200 fader beside the 67x45 panel gives 108x200.
			Size=new Dimension(
					mTFTFader.getPreferredSize().width+HorizontalSpacer+mControlValuePanel.getPreferredSize().width
					,
					(mTFTFader.getPreferredSize().height>mControlValuePanel.getPreferredSize().height?
							mTFTFader.getPreferredSize().height:
								mControlValuePanel.getPreferredSize().height));
			break;
		// Nothing is added here, and Size keeps the 67x45 panel size from the first switch, which
		// is what SetRigidSize pins.
		case FADER_TEXTFIELD_SEPERATE:
			break;
		default:
			add(mControlValuePanel);
			Size=new Dimension(76,45);
			break;
		}




		// Pins minimum, maximum and preferred to the computed size so the layout cannot resize
		// this component.
		SetRigidSize(Size);

		// The change listener is attached only when the fader has a driver.
		if(mTFTFader.GetAudioDriver()!=null)
			mTFTFader.GetAudioDriver().addChangeListener(new cValueChangeListener());
		// Shows the current value straight away instead of waiting for the first change.
		SetTextFieldText();
	}


	public void SetRigidSize(final int Width,final int Height)
	{
		SetRigidSize(new Dimension(Width,Height));
	}
	/**
	 * Same pinning as in the text field variant: all three sizes are set equal.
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
		return mTFTFader.GetModelRange();
	}


	public void Destruct()
	{
		mTFTFader.Destruct();
	}

	public iCRMContCDrv GetAudioDriver()
	{
		return mTFTFader.GetAudioDriver();
	}


	@Override
	public void SetUserControlSelected(final boolean Selected)
	{
		mTFTFader.SetUserControlSelected(Selected);
		// The panel colour follows selection, using the same selected and deselected colours the
		// panel starts with.
		if(Selected)
			mControlValuePanel.setBackground(cGUICompileTimeConst.DEFAULT_TFT_ROTARY_SELECTED_WIDGET_COLOR);
		else
			mControlValuePanel.setBackground(cGUICompileTimeConst.DEFAULT_TFT_ROTARY_DE_SELECTED_WIDGET_COLOR);
		mControlValue.SetUserControlSelected(Selected);
		mControlUnits.SetUserControlSelected(Selected);
	}




	/**
	 * The value is read on the calling thread into a final local, and only the label update is
	 * posted to the event thread.
	 */
	private void SetTextFieldText()
	{
		final int Value=mTFTFader.GetAudioDriver().ReadControllerValue();
		SwingUtilities.invokeLater(new Runnable()
		{
			@Override
			public void run()
			{
				// A converted value of -32767 is shown as minus infinity instead of a number.
				if(cConvert.UWORDToGain(Value)==-32767)
					mControlValue.SetText("-\u221e");
				else
				{
					// The converted value counts 256ths, so dividing by 256 and formatting to one
					// decimal turns -1536 into "-6.0" and 768 into "3.0".
					final double Gain=((double)cConvert.UWORDToGain(Value))/256.0;
					mControlValue.SetText(String.format("%.01f",Gain));

				}


			}

		});

	}

	//Mouse events seem to be redirected to the overall controller of the value rather than
	//this display, force them back.
	private class cMouseEventRedirector extends MouseInputAdapter implements MouseWheelListener
	{

		@Override
		public void mousePressed(final MouseEvent e)
		{
			if(e.getSource() instanceof Component)
			{
			final Component c=(Component)e.getSource();
			e.setSource(cJTextFieldWithTFTFader.this);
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

			if(e.getSource() instanceof Component)
			{

				final Component c=(Component)e.getSource();
				e.setSource(cJTextFieldWithTFTFader.this);
			final MouseWheelListener[] mouselisteners=c.getListeners(MouseWheelListener.class);
				for(final MouseWheelListener listener: mouselisteners)
				{
					listener.mouseWheelMoved(e);
				}
			}
		}

	}
	//This listener updates the text box.
	private class cValueChangeListener implements ChangeListener
	{
		cValueChangeListener()
		{}

		/**
		 * The event itself is not read; the current value is fetched again from the driver each
		 * time.
		 */
		@Override
		public void stateChanged(final ChangeEvent e)
		{
			SetTextFieldText();
		}
	}

}
