/*
 * Joins a net switch driver and a Swing ButtonModel in one object. It adds a switch state of type
 * cGUICompileTimeConst.eSwitchState and registration for action listeners.
 */
package com.galderex.gui;

import com.galderex.ahnet.iSwitchDriver;

import java.awt.event.ActionListener;

import javax.swing.ButtonModel;

public interface iGUISwitchDriver extends iSwitchDriver, ButtonModel
{
    cGUICompileTimeConst.eSwitchState GetSwitchState();
    void SetSwitchState(cGUICompileTimeConst.eSwitchState mSwitchState);
    void addActionListener( ActionListener Listener );
    void removeActionListener( ActionListener Listener );
}
