/*
 * A styled checkbox whose state lives in a latching switch driver model bound to a named object on
 * the cAHNet network. The model is created while the registry router's message polling is locked.
 * The initial selected flag is then pushed into the driver as ON or OFF. Switch state and object
 * name are read and written through the model, with fallbacks when a different model is installed.
 */
package com.galderex.gui;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.iSwitchDriver;
import com.galderex.debugerrortrace.iTraceManager;

import javax.swing.ButtonModel;
import javax.swing.Icon;

public class cJCheckBoxSwitch
	extends cJCheckBox
{
	public cJCheckBoxSwitch(cAHNet AHNet, String ObjectName, String text, cJCheckBox.eCheckBoxStyle CheckBoxStyle,
							cFontManager FontManager, iTraceManager TraceManager)
	{
		this(AHNet, ObjectName, text, null, false, CheckBoxStyle, FontManager, TraceManager);
	}
	
	public cJCheckBoxSwitch(cAHNet AHNet, String ObjectName, String text, Icon icon, boolean selected, 
							cJCheckBox.eCheckBoxStyle CheckBoxStyle, cFontManager FontManager, iTraceManager TraceManager)
	{
		super(text, icon, selected, CheckBoxStyle, FontManager);
		// The polling lock is held only while the driver is built. The finally block releases it
		// even if construction throws.
		AHNet.GetRegistryRouter().MessagesPollLock();
		try
		{
			setModel(new cDefaultLatchingSwitchModelDrv(AHNet, ObjectName, true, true, false, TraceManager));
		}
		finally
		{
			AHNet.GetRegistryRouter().MessagesPollUnLock();
		}
		// The superclass stored the selected flag in the model that setModel just replaced, so the
		// state has to be set again on the driver.
		if (selected == true)
		{
			SetSwitchState(cGUICompileTimeConst.eSwitchState.ON);
		}
		else
		{
			SetSwitchState(cGUICompileTimeConst.eSwitchState.OFF);
		}
	}		

	/**
	 * Only a model that is an iGUISwitchDriver is destructed; any other model is left alone.
	 */
	public void Destruct()
	{
		if (getModel() instanceof iGUISwitchDriver)
		{
			((iGUISwitchDriver)getModel()).Destruct();
		}
	}
	
	public void SetSwitchState(cGUICompileTimeConst.eSwitchState State)
	{	
		ButtonModel ModelInterface = getModel();
		if (ModelInterface instanceof iGUISwitchDriver)
		{
			((iGUISwitchDriver)ModelInterface).SetSwitchState(State);
		}
	}
	
	public cGUICompileTimeConst.eSwitchState GetSwitchState()
	{
		ButtonModel ModelInterface = getModel();
		if (ModelInterface instanceof iGUISwitchDriver)
		{
			return ((iGUISwitchDriver)ModelInterface).GetSwitchState();
		}
		else
		{
			// A model without switch support is reported as OFF.
			return cGUICompileTimeConst.eSwitchState.OFF;
		}
	}
	
	public String GetObjectName()
	{
		ButtonModel Model = getModel();
		// This tests for iSwitchDriver, not iGUISwitchDriver; any other model gives null.
		if (Model instanceof iSwitchDriver)
		{
			return ((iSwitchDriver)Model).GetSwitchObjectName();
		}
		else
		{
			return null;
		}
	}

}
