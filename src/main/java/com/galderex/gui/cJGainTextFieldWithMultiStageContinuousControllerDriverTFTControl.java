/*
 * Builds a TFT rotary gain control: the pot-style control sits above a fixed-size panel whose
 * labels show the current controller value converted to decibels. Both constructors hand a new
 * cJTFTControllablePot to the base class and then run Initialise. Initialise lays out the widget,
 * shows the value read from the audio driver and installs the listener. The selection overrides
 * keep the value panel's colour in step with the base control's selected state. SetText turns a
 * raw controller word into the number shown.
 */
package com.galderex.gui;

import com.galderex.ahnet.cAHNet;
import com.galderex.common.cConvert;
import com.galderex.common.cUtilityMethods;
import com.galderex.debugerrortrace.iTraceManager;

import java.awt.Dimension;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class cJGainTextFieldWithMultiStageContinuousControllerDriverTFTControl  extends cJTextFieldWithMultiStageContinuousControllerDriverTFTControl
   {
   /**
    * Fixed 67 by 30 box under the control; its background shows whether the control is selected.
    */
   protected JPanel mControlValuePanel;
	private cJLabel mControlValue, mControlUnits;
   
   public cJGainTextFieldWithMultiStageContinuousControllerDriverTFTControl(int[] LevelLookUp, cAHNet AHNet , String ObjectName, cTFTControllableAffinePotIcons TFTControllableAffinePotIcons, cFontManager FontManager, iTraceManager TraceManager )
      {
      super(new cJTFTControllablePot(LevelLookUp, AHNet, ObjectName, TFTControllableAffinePotIcons, TraceManager));
      Initialise(FontManager);
      }
      
   public cJGainTextFieldWithMultiStageContinuousControllerDriverTFTControl(int ControllerRangeLower, int ControllerRangeUpper, boolean LevelType, cAHNet AHNet , String ObjectName, cTFTControllableAffinePotIcons TFTControllableAffinePotIcons, cFontManager FontManager, iTraceManager TraceManager )
      {
      super(new cJTFTControllablePot(ControllerRangeLower, ControllerRangeUpper, LevelType, AHNet, ObjectName, TFTControllableAffinePotIcons, TraceManager));
      Initialise(FontManager);
      }
      
   private void Initialise(cFontManager FontManager)
      {
   
      mControlValuePanel = new JPanel();
      mControlValuePanel.setLayout(new BoxLayout(mControlValuePanel, BoxLayout.Y_AXIS));
      mControlValuePanel.setBackground(cGUICompileTimeConst.DEFAULT_TFT_ROTARY_DE_SELECTED_WIDGET_COLOR);
      mControlValuePanel.setOpaque(true);
      mControlValuePanel.setBorder(cUtilityMethods.CreateTextFieldBorder());
      // Minimum, maximum and preferred sizes are all set, so BoxLayout neither stretches nor
      // shrinks the value box.
      Dimension Size = new Dimension(67, 30);
      mControlValuePanel.setMinimumSize(Size);
      mControlValuePanel.setMaximumSize(Size);
      mControlValuePanel.setPreferredSize(Size);
   
      mControlValue = new cJLabel("", SwingConstants.CENTER, cGUIRunTimeConst.DEFAULT_LABEL_TEXTFIELD_TFT_CONTROL_VALUE_TEXT_STYLE, FontManager);
      // The units label stays fixed; only mControlValue changes when SetText runs.
      mControlUnits = new cJLabel(" dB", SwingConstants.CENTER, cGUIRunTimeConst.DEFAULT_LABEL_TEXTFIELD_TFT_CONTROL_UNITS_TEXT_STYLE, FontManager);
      mControlValue.setAlignmentX(0.5f);
      mControlValue.setAlignmentY(1.0f);
		mControlUnits.setAlignmentX(0.5f);
      mControlUnits.setAlignmentY(1.0f);
   
      JPanel TempPanel = new JPanel();
      TempPanel.setLayout(new BoxLayout(TempPanel, BoxLayout.X_AXIS));
      // A null background makes this panel take its parent's colour, so the row follows
      // mControlValuePanel when the selection colour changes.
      TempPanel.setBackground(null);
      TempPanel.setOpaque(true);
   
      // Glue on each side of the row, and above and below it, centres value and units inside the
      // box.
      TempPanel.add(Box.createHorizontalGlue());
      TempPanel.add(mControlValue);
      TempPanel.add(mControlUnits);
      TempPanel.add(Box.createHorizontalGlue());
         
      mControlValuePanel.add(Box.createVerticalGlue());
      mControlValuePanel.add(TempPanel);
      mControlValuePanel.add(Box.createVerticalGlue());
         
      int VerticalSpacer = 1;
   
      mMSCCDTFTControl.setAlignmentX(0.5f);
      mControlValuePanel.setAlignmentX(0.5f);
   
      setLayout(new BoxLayout(this,BoxLayout.Y_AXIS));
   
      add(mMSCCDTFTControl);
      add(Box.createRigidArea(new Dimension(0, VerticalSpacer)));
      add(mControlValuePanel);
   
      // Width is the wider of the two parts and height is their sum plus the spacer; for example a
      // 67 by 80 control over the 67 by 30 panel gives 67 by 111.
      SetRigidSize(new Dimension( 
                                 mMSCCDTFTControl.getPreferredSize().width > mControlValuePanel.getPreferredSize().width ? mMSCCDTFTControl.getPreferredSize().width : mControlValuePanel.getPreferredSize().width,
                                 mMSCCDTFTControl.getPreferredSize().height +
                                 VerticalSpacer +
                                 mControlValuePanel.getPreferredSize().height ));
      // Shows the driver's current value before any change arrives.
      SetText(mMSCCDTFTControl.GetAudioDriver().ReadControllerValue());
      
      // Runs last, once mControlValue exists, since SetText writes to that label.
      InstallListener();   
      }   
   
   
   
   @Override
   public void FullDisconnectOfuserControl()
      {
      super.FullDisconnectOfuserControl();
      // After a full disconnect the value box falls back to the deselected colour.
      SetControlPanelUserSelected(false);
      }
   
   
   @Override
   public void SetUserControlSelected(boolean Selected)
      {
      super.SetUserControlSelected(Selected);
      SetControlPanelUserSelected(Selected);
      }
   
   private void SetControlPanelUserSelected(boolean Selected)
      {
      if(Selected)
      	mControlValuePanel.setBackground(cGUICompileTimeConst.DEFAULT_TFT_ROTARY_SELECTED_WIDGET_COLOR);
      else
      	mControlValuePanel.setBackground(cGUICompileTimeConst.DEFAULT_TFT_ROTARY_DE_SELECTED_WIDGET_COLOR);	
      }
   
   @Override   
   protected void SetText(int Value)
      {
      // This gain value is shown as minus infinity instead of being scaled.
      if(cConvert.UWORDToGain(Value) == -32767)
         mControlValue.SetText("-\u221e");
      else
         {
         // The gain is in 1/256 steps: 640 gives 2.5 and -1536 gives -6.0, printed to one decimal
         // place ahead of the dB label.
         double Gain = ((double)(cConvert.UWORDToGain(Value))) / ((double)256);
         mControlValue.SetText(String.format("%.01f",Gain));
         }
      }
   }
