/*
 * Momentary switch with its own Swing look and feel class ID, bound to a network object through a
 * momentary switch model. The short constructor passes a null size and font. The full constructor
 * applies them if they are given, builds the model while the registry router's message poll lock
 * is held, and then initialises the text with zero margins.
 */
package com.galderex.gui;

import com.galderex.ahnet.cAHNet;
import com.galderex.debugerrortrace.iTraceManager;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;

//---------- cSwingMomentarySwitch -----------------------------------------------------------
//c//
//c//Swing styled momentary switch.
//c//---------------------------------------------------------------------------------------
public class cJSwingMomentarySwitch  extends cJMomentarySwitch
{
    //---------Member Variables------------------------------------------------------------
              
    protected static final  String  uiClassID   = "SwingMomentarySwitchUI";
    
        //--------Constructour-----------------------------------------------------------------
     
    public cJSwingMomentarySwitch(cAHNet AHNet, String ObjectName, 
                                 String Text,
                                 boolean PressAct,
                                 iTraceManager TraceManager)
    {
        // PressAct is passed through to the model unchanged.
        this(AHNet, ObjectName, Text,  PressAct,  null, null, TraceManager);

    }
              
    public cJSwingMomentarySwitch(cAHNet AHNet, String ObjectName, 
                                 String Text,
                                 boolean PressAct,
                                 Dimension Size,
                                 Font NewFont,
                                 iTraceManager TraceManager)
    {
        // A null size or font keeps the inherited defaults.
        if (Size != null) SetRigidSize(Size);
        if (NewFont != null) setFont(NewFont);
        
        AHNet.GetRegistryRouter().MessagesPollLock();
        
        try
        {
             setModel(new cDefaultMomentarySwitchModelDrv(AHNet, ObjectName, true, PressAct, TraceManager));
        }  
        finally
        {
            // The unlock sits in finally, so a failure while building the model cannot leave
            // message polling locked.
            AHNet.GetRegistryRouter().MessagesPollUnLock();
        } 


        setFocusPainted(false);
        
        init(Text, null);
        
        // Zero insets leave no extra space between the border and the text.
        setMargin(new Insets(0,0,0,0));
    }
    
    //----Inherited Methods--------------------------------------------------------------

    
    public void setRolloverEnabled(boolean b)            // Rollover is always kept disabled.
    {
        super.setRolloverEnabled(false);
    }
    
          /**
                * Returns a string that specifies the name of the L&F class 
                * that renders this component.
                *
                * @return String "SwingMomentarySwitchUI"
                * @see JComponent#getUIClassID
                * @see UIDefaults#getUI
        */
    public String getUIClassID() 
    {
              return uiClassID;
    }

}
