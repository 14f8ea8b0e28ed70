/*
 * Builds a composite fader strip: a title label and a small mute indicator sit above a boxed gain
 * readout, and the whole block stands beside a cJTFTFader. The mute indicator's colour follows
 * action events from its own cDefaultLatchingSwitchModelDrv. The readout is rewritten from the
 * fader's audio driver whenever that driver reports a change. Presses and wheel moves on any child
 * are re-sourced to this component and handed to the listeners registered on it, so outside code
 * only needs to listen here. Selection is passed on to the fader and also swaps the readout's
 * background, and Destruct releases both drivers.
 */
package com.galderex.gui;

import com.galderex.ahnet.cAHNet;
import com.galderex.common.cConvert;
import com.galderex.common.cUtilityMethods;
import com.galderex.debugerrortrace.iTraceManager;
import com.galderex.gui.cGUICompileTimeConst.eSwitchState;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.MouseInputAdapter;

@SuppressWarnings("serial")
public class cJLabeledMuteAndTFTTextfieldFader extends JComponent implements iMVCController, iUserControl
{	
	/**
	 * Keeps the gain readout in step with the fader's audio driver. It is attached only when that
	 * driver is non-null, which SetTextFieldText relies on.
	 */
	private class cValueChangeListener implements ChangeListener 
	{
		public void stateChanged(ChangeEvent e) 
		{
			SetTextFieldText();
		}
	}
	
	/**
	 * Children take their own mouse events, so without this forwarding a listener added to this
	 * component would not see presses or wheel moves over the label, indicator, readout or fader.
	 * Only these two kinds are forwarded; the other MouseInputAdapter methods stay empty, so
	 * clicks, releases, drags and moves reach no outer listener this way.
	 */
	private class cMouseEventRedirector extends MouseInputAdapter implements MouseWheelListener
	{
		public void mousePressed(MouseEvent e)
		{
			//================================================================
			// Redirect the source as " this " so that our own listeners
			// receive the event from this component
			//================================================================
			e.setSource(cJLabeledMuteAndTFTTextfieldFader.this);
			
			// getListeners returns the listeners added to the outer component rather than to the
			// child that fired, and the same re-sourced event object is passed to each of them in
			// turn.
			MouseListener[] mouselisteners = cJLabeledMuteAndTFTTextfieldFader.this.getListeners(MouseListener.class);
			
			for(MouseListener listener : mouselisteners)
				listener.mousePressed(e);
		}
		
		public void mouseWheelMoved(MouseWheelEvent e)
		{
			//================================================================
			// Redirect the source as " this " so that our own listeners
			// receive the event from this component
			//================================================================
			e.setSource(cJLabeledMuteAndTFTTextfieldFader.this);
			
			MouseWheelListener[] mousewheellisteners = cJLabeledMuteAndTFTTextfieldFader.this.getListeners(MouseWheelListener.class);
			
			for(MouseWheelListener listener : mousewheellisteners)
				listener.mouseWheelMoved(e);
		}
	}
	
	/**
	 * Background the readout returns to when deselected; SetUserControlSelected overwrites it with
	 * whatever background was showing when selection began.
	 */
	private Color mUnSelectedColor = cGUICompileTimeConst.DEFAULT_TFT_ROTARY_DE_SELECTED_WIDGET_COLOR;
	/**
	 * Indicator colours chosen by the caller; the lamp shows mMuteOff until the first action event
	 * from the mute model arrives.
	 */
	private final Color mMuteOff;
	private final Color mMuteOn;
	private cJLabel mComponentLabel;
	private JPanel mMutePanel;
	/**
	 * Drives only the mute lamp and is released in Destruct together with the fader.
	 */
	private cDefaultLatchingSwitchModelDrv mMuteModel;
	private cJTFTFader mTFTJFader;
	private JPanel mControlValuePanel;
	private cJLabel mControlValue;
	private cJLabel mControlUnits;
	
	//======================================================================
	// Constructor
	//======================================================================
	// LevelLookUp - the level lookup table passed to the fader
	// AHNet - the controller of Distributed Change
	// LabelText - the text of the control label
	// MuteNetObjectName - the object name of the mute switch
	// FaderNetObjectName - the object name of the fader
	// MuteOff / MuteOn - the colours of the mute indicator for each state
	// TFT...Image - the fader scale and fader images for the connected and unconnected state
	// XOffset - the horizontal offset passed to the fader
	// FontManager - the local font manager
	// TraceManager - manages debug trace
	//======================================================================
	public cJLabeledMuteAndTFTTextfieldFader(int[] LevelLookUp, cAHNet AHNet, String LabelText, String MuteNetObjectName, 
			String FaderNetObjectName, Color MuteOff, Color MuteOn, Image TFTConnectedFaderScaleImage, 
			Image TFTUnconnectedFaderScaleImage, Image TFTConnectedFaderImage, Image TFTUnconnectedFaderImage,
			int XOffset, cFontManager FontManager, iTraceManager TraceManager)
	{
		mMuteOff = MuteOff;
		mMuteOn = MuteOn;
		
		//===============================
		// Construct the controls needed
		//===============================
		mComponentLabel = new cJLabel(LabelText, JLabel.CENTER, cGUIRunTimeConst.DEFAULT_LABEL_DARK_GREY_PANEL_TITLE_LABEL_STYLE, FontManager);
		// A 12 by 12 filled panel with a black border serves as the mute lamp; setting all four
		// sizes keeps BoxLayout from stretching or shrinking it.
		mMutePanel = new JPanel();
		mMutePanel.setBackground(mMuteOff);
		mMutePanel.setBorder(BorderFactory.createLineBorder(Color.BLACK));
		Dimension size = new Dimension(12, 12);
		mMutePanel.setSize(size);
		mMutePanel.setMaximumSize(size);
		mMutePanel.setMinimumSize(size);
		mMutePanel.setPreferredSize(size);
		mMuteModel = new cDefaultLatchingSwitchModelDrv(AHNet, MuteNetObjectName, false, false, false, TraceManager);
		mMuteModel.addActionListener
		(
			new ActionListener()
			{
				public void actionPerformed(ActionEvent e) 
				{
					// Events from a source that is not an iGUISwitchDriver are ignored, and any
					// state other than ON or OFF leaves the lamp colour as it was.
					if(e.getSource() instanceof iGUISwitchDriver)
					{
						iGUISwitchDriver source = (iGUISwitchDriver)e.getSource();
						
						//=============================================================
						// If we have received a change in state from the mute driver
						// then set the color of the mute panel accordingly to the 
						// colors that were passed in for the mute and not mute state
						//=============================================================
						if(source.GetSwitchState() == eSwitchState.ON)
							mMutePanel.setBackground(mMuteOn);
						else if(source.GetSwitchState() == eSwitchState.OFF)
							mMutePanel.setBackground(mMuteOff);
					}
				}
			}
		);
		mTFTJFader = new cJTFTFader(TFTConnectedFaderScaleImage, TFTUnconnectedFaderScaleImage, TFTConnectedFaderImage, TFTUnconnectedFaderImage,  
				false, AHNet, XOffset, FaderNetObjectName, LevelLookUp, TraceManager);
		
		// The readout box is fixed at 67 by 30 pixels, and the vertical glue added above and below
		// its text row centres the value and units.
		mControlValuePanel = new JPanel();
		mControlValuePanel.setLayout(new BoxLayout(mControlValuePanel, BoxLayout.Y_AXIS));
		mControlValuePanel.setBackground(mUnSelectedColor);
		mControlValuePanel.setOpaque(true);	
		mControlValuePanel.setBorder(cUtilityMethods.CreateTextFieldBorder());
		Dimension Size = new Dimension(67, 30);
		mControlValuePanel.setMinimumSize(Size);
		mControlValuePanel.setMaximumSize(Size);
		mControlValuePanel.setPreferredSize(Size);
		
		mControlValue = new cJLabel("", JLabel.CENTER, cGUIRunTimeConst.DEFAULT_LABEL_TEXTFIELD_TFT_CONTROL_VALUE_TEXT_STYLE, FontManager);
		// The units label is fixed text, so the readout always shows a number or minus infinity
		// followed by " dB", for example "6.0 dB".
		mControlUnits = new cJLabel(" dB", JLabel.CENTER, cGUIRunTimeConst.DEFAULT_LABEL_TEXTFIELD_TFT_CONTROL_VALUE_TEXT_STYLE, FontManager);
		mControlValue.setAlignmentX(.5f);
		mControlValue.setAlignmentY(1.0f);
		mControlUnits.setAlignmentX(.5f);
		mControlUnits.setAlignmentY(1.0f);
				
		JPanel TextFieldPanel = new JPanel();
		TextFieldPanel.setLayout(new BoxLayout(TextFieldPanel, BoxLayout.X_AXIS));
		TextFieldPanel.setBackground(null);
		TextFieldPanel.setOpaque(false);
		TextFieldPanel.add(Box.createHorizontalGlue());
		TextFieldPanel.add(mControlValue);
		TextFieldPanel.add(mControlUnits);
		TextFieldPanel.add(Box.createHorizontalGlue());
				
		mControlValuePanel.add(Box.createVerticalGlue());
		mControlValuePanel.add(TextFieldPanel);
		mControlValuePanel.add(Box.createVerticalGlue());
		
		setBackground(null);
		setForeground(null);
		setBorder(null);
		setOpaque(false);
		
		JPanel LabelMutePanel = new JPanel();
		LabelMutePanel.setLayout(new BoxLayout(LabelMutePanel, BoxLayout.X_AXIS));
		LabelMutePanel.setBackground(null);
		LabelMutePanel.setOpaque(false);
		LabelMutePanel.add(mComponentLabel);
		LabelMutePanel.add(Box.createHorizontalGlue());
		LabelMutePanel.add(mMutePanel);
		// The label and mute row is pinned to the readout's preferred width, so with the 67 pixel
		// box the title and lamp span exactly the width of the readout beneath them.
		int TextFieldWidth = mControlValuePanel.getPreferredSize().width;
		LabelMutePanel.setMinimumSize(new Dimension(TextFieldWidth, LabelMutePanel.getMinimumSize().height));
		LabelMutePanel.setMaximumSize(new Dimension(TextFieldWidth, LabelMutePanel.getMaximumSize().height));
		LabelMutePanel.setPreferredSize(new Dimension(TextFieldWidth, LabelMutePanel.getPreferredSize().height));
		
		JPanel LabelMuteTextFieldPanel = new JPanel();
		LabelMuteTextFieldPanel.setLayout(new BoxLayout(LabelMuteTextFieldPanel, BoxLayout.Y_AXIS));
		LabelMuteTextFieldPanel.setBackground(null);
		LabelMuteTextFieldPanel.setOpaque(false);
		LabelMuteTextFieldPanel.add(LabelMutePanel);
		LabelMuteTextFieldPanel.add(Box.createVerticalGlue());
		LabelMuteTextFieldPanel.add(mControlValuePanel);
		
		// The left column is given exactly the fader's preferred height, so the glue between the
		// label row and the readout pushes the readout down to the fader's bottom edge.
		int FaderHeight = mTFTJFader.getPreferredSize().height;
		
		LabelMuteTextFieldPanel.setMinimumSize(new Dimension(LabelMuteTextFieldPanel.getMinimumSize().width, FaderHeight));
		LabelMuteTextFieldPanel.setMaximumSize(new Dimension(LabelMuteTextFieldPanel.getMaximumSize().width, FaderHeight));
		LabelMuteTextFieldPanel.setPreferredSize(new Dimension(LabelMuteTextFieldPanel.getPreferredSize().width, FaderHeight));
		
		// Glue before, between and after the column and the fader shares any extra width among the
		// three gaps.
		setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
		add(Box.createHorizontalGlue());
		add(LabelMuteTextFieldPanel);
		add(Box.createHorizontalGlue());
		add(mTFTJFader);
		add(Box.createHorizontalGlue());
		
		// The strip is 16 pixels taller than the fader, so a fader preferring 200 pixels gives a
		// 216 pixel strip; only the height is fixed, while each width keeps its current min, max
		// or preferred value.
		int Height = FaderHeight + 16;
		setMinimumSize(new Dimension(getMinimumSize().width, Height));
		setMaximumSize(new Dimension(getMaximumSize().width, Height));
		setPreferredSize(new Dimension(getPreferredSize().width, Height));
		
		// The listener is attached, and the initial text set, only when a driver exists, since
		// SetTextFieldText calls the driver without a null check.
		if(mTFTJFader.GetAudioDriver() != null)
			mTFTJFader.GetAudioDriver().addChangeListener(new cValueChangeListener());
		
		//=====================================================
		// Set the initial text
		//=====================================================
		if(mTFTJFader.GetAudioDriver() != null)
			SetTextFieldText();
		
		//=========================================================================================
		// Set up the handling of mouse events via a redirector so that we can have a known source
		// when received by our mousePressed(MouseEvent e) and MouseWheelMoved(MouseWheelEvent e)
		// event handlers
		//=========================================================================================		
		cMouseEventRedirector MouseRedirector = new cMouseEventRedirector();
		// One redirector instance serves every child that can lie under the pointer, including the
		// nested labels inside the readout.
		LabelMutePanel.addMouseListener(MouseRedirector);
		LabelMutePanel.addMouseWheelListener(MouseRedirector);
		LabelMuteTextFieldPanel.addMouseListener(MouseRedirector);
		LabelMuteTextFieldPanel.addMouseWheelListener(MouseRedirector);
		mMutePanel.addMouseListener(MouseRedirector);
		mMutePanel.addMouseWheelListener(MouseRedirector);
		mTFTJFader.addMouseListener(MouseRedirector);
		mTFTJFader.addMouseWheelListener(MouseRedirector);
		mControlValuePanel.addMouseListener(MouseRedirector);
		mControlValuePanel.addMouseWheelListener(MouseRedirector);
		mControlValue.addMouseListener(MouseRedirector);
		mControlValue.addMouseWheelListener(MouseRedirector);
		mControlUnits.addMouseListener(MouseRedirector);
		mControlUnits.addMouseWheelListener(MouseRedirector);
	}
	
	/**
	 * Returns the fader's own model range unchanged.
	 */
	public int GetModelRange()
	{
		return mTFTJFader.GetModelRange();
	}
	
	/**
	 * Passes the release on to both owned parts: the mute model first, then the fader.
	 */
	public void Destruct()
	{
		mMuteModel.Destruct();
		mTFTJFader.Destruct();
	}
	
	public String GetMuteObjectName()
	{
		return mMuteModel.GetSwitchObjectName();
	}
	
	/**
	 * May return null; in that case no readout listener was attached and the readout text stays
	 * empty.
	 */
	public iCRMContCDrv GetAudioDriver()
	{
		return mTFTJFader.GetAudioDriver();
	}
	
	/**
	 * Runs once at construction and again on each driver change; the raw controller value is
	 * converted twice, once for the minus-infinity test and once for display.
	 */
	private void SetTextFieldText()
	{
		// Get the current value of the model
		int Value = mTFTJFader.GetAudioDriver().ReadControllerValue();
		if(cConvert.UWORDToGain(Value) == -32767)
			mControlValue.SetText("-\u221e");
		else
		{
			// The converted gain counts 1/256 dB steps: 1536 gives 1536 / 256 = 6.0 and shows as
			// "6.0", while 1000 gives 3.90625 and the one-decimal format rounds it to "3.9".
			double Gain = cConvert.UWORDToGain(Value) / 256.0;
			mControlValue.SetText(String.format("%.01f", Gain));
		}
	}
	
	@Override
	public void SetUserControlSelected(boolean Selected) 
	{
		// The fader receives the selection first and handles its own highlight.
		mTFTJFader.SetUserControlSelected(Selected);
		
		// The background in place before selection is saved here so that the else branch can put
		// it back on deselection.
		if(Selected && mControlValuePanel.getBackground() != cGUICompileTimeConst.DEFAULT_TFT_ROTARY_SELECTED_WIDGET_COLOR)
		{
			mUnSelectedColor = mControlValuePanel.getBackground();
			mControlValuePanel.setBackground(cGUICompileTimeConst.DEFAULT_TFT_ROTARY_SELECTED_WIDGET_COLOR);
		}
		else
			mControlValuePanel.setBackground(mUnSelectedColor);
	}
}
