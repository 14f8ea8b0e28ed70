/*
 * Latching switch with its own Swing look and feel class ID that can show different text in its ON
 * and OFF states. The full constructor applies an optional size and font, binds the switch to a
 * network object through SetModel and then initialises the text. The shorter constructors pass a
 * null size and font and a non-inverted model. The OFF text only takes effect after SetOffText,
 * which installs a listener that rewrites the label from the current switch state.
 */
package com.galderex.gui;

import com.galderex.ahnet.cAHNet;
import com.galderex.debugerrortrace.iTraceManager;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

////////////// cJSwingLatchingSwitch ///////////////////////////////////////////////////////
//c//
//c//Swing styled latching switch whose text can differ between its ON and OFF states.
//c//
////////////////////////////////////////////////////////////////////////////////////////////
    
public class cJSwingLatchingSwitch extends cJLatchingSwitch
{
    //---------Member Variables------------------------------------------------------------
              
    protected static final  String  uiClassID   = "SwingLatchingSwitchUI";
    /**
     * Text shown while ON; this is the constructor's Text argument.
     */
    private                 String  mOnText;
    /**
     * Stays null until SetOffText is called.
     */
    private                 String  mOffText;
    
    //--------Constructour-----------------------------------------------------------------
    
    public cJSwingLatchingSwitch(cAHNet AHNet, String ObjectName, 
                                 String Text,
                                 iTraceManager TraceManager)
    {
        // The short constructor passes null size and font, so neither is applied.
        this(AHNet, ObjectName, Text,   null, null, TraceManager);
    }
    
    public cJSwingLatchingSwitch(cAHNet AHNet, String ObjectName, 
                                 String Text, Dimension Size, Font NewFont,
                                 iTraceManager TraceManager)
    {
        this(AHNet, ObjectName, Text, false, Size, NewFont, TraceManager);
    }

    public cJSwingLatchingSwitch(cAHNet AHNet, String ObjectName, 
                                 String Text, boolean Inverted,
                                 Dimension Size,
                                 Font NewFont,
                                 iTraceManager TraceManager)
    {
        //C// Base class constructors must be called first.
        
        mTraceManager = TraceManager;
        
        // A null size or font leaves the inherited sizing and font untouched.
        if (Size != null) SetRigidSize(Size);
        if (NewFont != null) setFont(NewFont);
        
        mOnText = Text;
        
        SetModel(AHNet, ObjectName, true, false, Inverted, null);
        
        setFocusPainted(false);
        
        init(Text, null);
        
        setMargin(new Insets(0,0,0,0));
    }
    
    //----Inherited Methods--------------------------------------------------------------
    
       
    public void setRolloverEnabled(boolean b)            // Rollover is always kept disabled.
    {
        // The argument is ignored, so no caller can turn rollover back on.
        super.setRolloverEnabled(false);
    }
    
          /**
                * Returns a string that specifies the name of the L&F class 
                * that renders this component.
                *
                * @return String "SwingLatchingSwitchUI"
                * @see JComponent#getUIClassID
                * @see UIDefaults#getUI
        */
    public String getUIClassID() 
    {
              return uiClassID;
    }
    
    //------Public Exposed Methods--------------------------------------------------------
    
    public void SetOffText(String OffText)
    {
        mOffText = OffText;
        // The new listener sets the text for the current state as soon as it is created, and again
        // on every later action event.
        addActionListener(new cOnOffSwitchActionListener());
    }
    
    //------Private Classes---------------------------------------------------------------
    
    private class cOnOffSwitchActionListener implements ActionListener
    {
        public cOnOffSwitchActionListener()
        {
            SetState();
        }
        public void actionPerformed(ActionEvent e)
        {
            SetState();
        }
        
        private void SetState()
        {
            // A state that is neither OFF nor ON leaves the text as it is.
            if (GetSwitchState() == cGUICompileTimeConst.eSwitchState.OFF)
            {
                SetText(mOffText);
            }
            else
            if (GetSwitchState() == cGUICompileTimeConst.eSwitchState.ON)
            {
                SetText(mOnText);
            }
        }
    }
    
}
