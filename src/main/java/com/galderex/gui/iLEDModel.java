/*
 * LED value model with change listeners that also exposes its net object and a Destruct teardown
 * call.
 */
package com.galderex.gui;

import com.galderex.ahnet.cNetObject;

import javax.swing.event.ChangeListener;

public interface iLEDModel {

    public void Destruct();

    public cNetObject GetAudioObject();

    public int getValue(); 
    public void setValue(int Value);  
    public void addChangeListener(ChangeListener Listener);
    public void removeChangeListener(ChangeListener Listener);
}
