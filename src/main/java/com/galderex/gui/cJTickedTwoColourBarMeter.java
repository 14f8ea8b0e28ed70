/*
 * Draws a Swing bar meter in two colours, top-right and bottom-left, with colours, size and dB
 * range all fixed by constructor arguments. Unlike the three-colour meter, it reads no defaults
 * from UIManager. Values come from a cDefaultTickedMeterModelDrv built under the registry router's
 * poll lock, and the look-and-feel delegate is found under uiClassID. With a parent, the meter
 * registers for scanning and starts hidden. Destruct hides it, unregisters it and destroys the
 * model.
 */
package com.galderex.gui;

import com.galderex.ahnet.cAHNet;
import com.galderex.debugerrortrace.iTraceManager;

import java.awt.Color;

import javax.swing.UIManager;

public class cJTickedTwoColourBarMeter extends cJTickedTwoColourBarMeterBase implements iScannedVisible {

    /**
     * Size, colours and dB range never change after construction; the getters return them as
     * given.
     */
    private final int mMeterWidth;
    private final int mMeterHeight;
    private final Color mMeterTopRight;
    private final Color mMeterBottomLeft;
    private final int mdBAtBottomLeftOfMeter;
    private final int mdBAtTopRightOfMeter;

    private cDefaultTickedMeterModelDrv mModel;
    
    private final iScannedItemParent mParent;
    private volatile boolean mComponentActive;

    private static final String uiClassID = "BasicTickedTwoColourBarMeterUI";


    public cJTickedTwoColourBarMeter(iScannedItemParent Parent,
            int MeteringRepeaterParameter, iMeteringRepeater iDRLiveMeteringRepeater,
            int dBAtBottomLeftOfMeter, int dBAtTopRightOfMeter, int AttackStep, int DecayStep,
            int AnalogueAllignment, cAHNet AHNet, String ObjectName, int MeterWidth, int MeterHeight,
            Color MeterTopRight, Color MeterBottomLeft, iTraceManager TraceManager){

        mdBAtBottomLeftOfMeter = dBAtBottomLeftOfMeter;
        mdBAtTopRightOfMeter = dBAtTopRightOfMeter;
        mMeterWidth = MeterWidth;
        mMeterHeight = MeterHeight;

        mMeterTopRight = MeterTopRight;
        mMeterBottomLeft = MeterBottomLeft;

        // The lock is released in finally, so a failing model constructor does not leave the poll
        // lock held.
        AHNet.GetRegistryRouter().MessagesPollLock();
        try{
            mModel = new cDefaultTickedMeterModelDrv(MeteringRepeaterParameter, iDRLiveMeteringRepeater,
                    AttackStep, DecayStep, AnalogueAllignment, AHNet, ObjectName, TraceManager);
        }
        finally{
            AHNet.GetRegistryRouter().MessagesPollUnLock();
        }

        mParent = Parent;
        updateUI();
        mComponentActive = true;

        if(mParent != null){
            mParent.AddScannedVisibleItem(this);
            SetVisible(false);
        }        
    }


    @Override
    public void updateUI() {
        setUI((cMeterUI)UIManager.getUI(this));
    }
    
    public void SetVisible(boolean Visible){
        // While the meter is active, the old value is the inverse of the new one, so an event
        // fires. Once Destruct clears mComponentActive, both values are false and nothing fires.
        firePropertyChange("Visible", !Visible && mComponentActive, Visible && mComponentActive);
    }
    
    public cMeterUI getUI() {
        return (cMeterUI)ui;
    }
    
        
    public void setUI(cMeterUI ui) {
        super.setUI(ui);
    }
    
    @Override
    public String getUIClassID() {
        return uiClassID;
    }
    
    @Override
    public cDefaultTickedMeterModelDrv getModel(){
        return mModel;
    }


    
    @Override
    public void Destruct(){
        // The meter is hidden before mComponentActive is cleared; otherwise the final Visible
        // false event would be suppressed.
        if(mParent != null){
            mParent.RemoveScannedVisibleItem(this);
        }
        SetVisible(false);
        mComponentActive = false;
        mModel.Destruct();
    }

    
    /**
     * Null is ignored. A MeterModel event fires only when a different instance replaces the
     * current one.
     */
    public void setModel(cDefaultTickedMeterModelDrv Model){
        if( Model == null){
            return;
        }
        if (mModel != Model){
            cDefaultTickedMeterModelDrv OldModel = mModel;
            mModel = Model;
            firePropertyChange( "MeterModel", OldModel, mModel);        
        }
    }

    @Override
    public int GetdBAtBottomLeftOfMeter(){
        return mdBAtBottomLeftOfMeter;
    }

    @Override
    public int GetdBAtTopRightOfMeter(){
        return mdBAtTopRightOfMeter;
    }


    @Override
    public int GetMeterWidth() {
        return mMeterWidth;
    }


    @Override
    public int GetMeterHeight() {
        return mMeterHeight;
    }


    @Override
    public Color GetMeterTopRight() {
        return mMeterTopRight;
    }


    @Override
    public Color GetMeterBottomLeft() {
        return mMeterBottomLeft;
    }

    /**
     * Value reads and repeater calls are forwarded to whichever model is current.
     */
    @Override
    public int GetValue() {
        return mModel.getValue();
    }
    
    @Override
    public void SetMeteringRepeaterParameter(int NewMeteringRepeaterParameter) {
        mModel.SetMeteringRepeaterParameter(NewMeteringRepeaterParameter);
    }

    public void SetMeteringRepeaterAndParameter(iMeteringRepeater NewMeteringRepeater,
        int NewMeteringRepeaterParameter) {
        mModel.SetMeteringRepeaterAndParameter(NewMeteringRepeater, NewMeteringRepeaterParameter);
    }
}
