/*
 * Draws a Swing bar meter in three colour bands. Its colours and its two band-transition dB levels
 * come either from UIManager entries read once when the class loads, or from constructor
 * arguments. The constructor builds a cDefaultTickedMeterModelDrv, which supplies GetValue and
 * takes repeater changes, and installs the look-and-feel delegate found under uiClassID. When a
 * parent is given, the meter registers with it and starts hidden. The delegate reads size, colours
 * and transitions through the getters declared in the base class. Destruct hides the meter, undoes
 * the parent registration and destroys the model.
 */
package com.galderex.gui;

import com.galderex.ahnet.cAHNet;
import com.galderex.debugerrortrace.iTraceManager;

import java.awt.Color;
import java.awt.Dimension;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import javax.swing.UIManager;

public class cJTickedThreeColourBarMeter extends cJTickedThreeColourBarMeterBase implements iScannedVisible {
    //Startup configuration parameters
    private static Color METER_TOP_RIGHT_OFF;
    private static Color METER_TOP_RIGHT_ON;
    private static Color METER_MIDDLE_OFF;
    private static Color METER_MIDDLE_ON;
    private static Color METER_BOTTOM_LEFT_OFF;
    private static Color METER_BOTTOM_LEFT_ON;
    private static int METER_MIDDLE_TRANSITION_DB;
    private static int METER_BOTTOM_TRANSITION_DB;

    /**
     * Per-instance copies of the colours and transition levels. They are fixed at construction and
     * returned unchanged by the getters the UI delegate reads.
     */
    private final Color mMeterTopRightOff;
    private final Color mMeterTopRightOn;
    private final Color mMeterMiddleOff;
    private final Color mMeterMiddleOn;
    private final Color mMeterBottomLeftOff;
    private final Color mMeterBottomLeftOn;
    private final int mdBMiddleTransition;
    private final int mdBBottomTransition;
    
    private final int mdBAtBottomLeftOfMeter;
    private final int mdBAtTopRightOfMeter;

    /**
     * Not final because setModel can replace it; every value read and repeater change goes through
     * whichever model is current.
     */
    private cDefaultTickedMeterModelDrv mModel;
    
    private final iScannedItemParent mParent;
    /**
     * Gates SetVisible: once it is false, visibility changes fire no event. It is volatile so that
     * a write by Destruct is seen by other threads.
     */
    private volatile boolean mComponentActive;

    static {
        //Parse Startup configuration parameters
        Color SetMeterTopOffColor = UIManager.getColor ("cJTickedThreeColourBarMeter:METER_TOP_OFF");
        // Each colour uses the UIManager entry when one is present and the compile-time default
        // otherwise. The key strings are the same as the _KEY constants in
        // cJTickedThreeColourBarMeterBase. This block runs once at class load, so entries put into
        // UIManager later do not change the defaults used by the shorter constructor.
        if(SetMeterTopOffColor != null){
            METER_TOP_RIGHT_OFF = SetMeterTopOffColor;
        }
        else {
            METER_TOP_RIGHT_OFF = cGUICompileTimeConst.DEFAULT_METER_TOP_OFF;
        }

        Color SetMeterTopOnColor = UIManager.getColor ("cJTickedThreeColourBarMeter:METER_TOP_ON");;
        if(SetMeterTopOnColor != null){
            METER_TOP_RIGHT_ON = SetMeterTopOnColor;
        }
        else {
            METER_TOP_RIGHT_ON = cGUICompileTimeConst.DEFAULT_METER_TOP_ON;
        }

        Color SetMeterMiddleOffColor = UIManager.getColor ("cJTickedThreeColourBarMeter:METER_MIDDLE_OFF");;
        if(SetMeterMiddleOffColor != null){
            METER_MIDDLE_OFF = SetMeterMiddleOffColor;
        }
        else {
            METER_MIDDLE_OFF = cGUICompileTimeConst.DEFAULT_METER_MIDDLE_OFF;
        }

        Color SetMeterMiddleOnColor = UIManager.getColor ("cJTickedThreeColourBarMeter:METER_MIDDLE_ON");;
        if(SetMeterMiddleOnColor != null){
            METER_MIDDLE_ON = SetMeterMiddleOnColor;
        }
        else {
            METER_MIDDLE_ON = cGUICompileTimeConst.DEFAULT_METER_MIDDLE_ON;
        }

        Color SetMeterBottomOffColor = UIManager.getColor ("cJTickedThreeColourBarMeter:METER_BOTTOM_OFF");;
        if(SetMeterBottomOffColor != null){
            METER_BOTTOM_LEFT_OFF = SetMeterBottomOffColor;
        }
        else {
            METER_BOTTOM_LEFT_OFF = cGUICompileTimeConst.DEFAULT_METER_BOTTOM_OFF;
        }

        Color SetMeterBottomOnColor = UIManager.getColor ("cJTickedThreeColourBarMeter:METER_BOTTOM_ON");;
        if(SetMeterBottomOnColor != null){
            METER_BOTTOM_LEFT_ON = SetMeterBottomOnColor;
        }
        else {
            METER_BOTTOM_LEFT_ON = cGUICompileTimeConst.DEFAULT_METER_BOTTOM_ON;
        }

        Object SetMeterMiddleTransitiondB = UIManager.get ("cJTickedThreeColourBarMeter:METER_MIDDLE_TRANSITION_DB");
        // A transition level is taken only when its entry is an Integer. A missing entry, or one
        // of any other type such as a Long or a String, falls back to the compile-time level.
        if(SetMeterMiddleTransitiondB instanceof Integer){
            METER_MIDDLE_TRANSITION_DB = (Integer)SetMeterMiddleTransitiondB;
        }
        else{
            METER_MIDDLE_TRANSITION_DB = cGUICompileTimeConst.METER_MAX_YELLOW_LEVEL;
        }

        Object SetMeterBottomTransitiondB = UIManager.get ("cJTickedThreeColourBarMeter:METER_BOTTOM_TRANSITION_DB");
        if(SetMeterBottomTransitiondB instanceof Integer){
            METER_BOTTOM_TRANSITION_DB = (Integer)SetMeterBottomTransitiondB;
        }
        else{
            METER_BOTTOM_TRANSITION_DB = cGUICompileTimeConst.METER_MAX_GREEN_LEVEL;
        }
    }
           
    /**
     * UIManager.getUI looks up the delegate for this component under this key, which getUIClassID
     * returns.
     */
    private static final String uiClassID = "BasicTickedThreeColourBarMeterUI";
    
    /**
     * Holds the listeners for MeterDimension changes. addPropertyChangeListener and
     * removePropertyChangeListener below route to it instead of to the component's own support.
     */
    private PropertyChangeSupport mPropertyChangeSupport = new PropertyChangeSupport(this);
    private Dimension mMeterDimension;
    public static final String PROP_METERDIMENSION = "MeterDimension";

    
    /**
     * Passes on the class-wide colours and transition levels set by the static block.
     */
    public cJTickedThreeColourBarMeter(iScannedItemParent Parent,
            int MeteringRepeaterParameter, iMeteringRepeater iDRLiveMeteringRepeater,
            int dBAtBottomLeftOfMeter, int dBAtTopRightOfMeter, int AttackStep, int DecayStep,
            int AnalogueAllignment, cAHNet AHNet, String ObjectName, int MeterWidth, int MeterHeight, iTraceManager TraceManager){
        this(Parent, MeteringRepeaterParameter, iDRLiveMeteringRepeater,
            dBAtBottomLeftOfMeter, dBAtTopRightOfMeter, AttackStep, DecayStep, AnalogueAllignment,
            AHNet, ObjectName, MeterWidth, MeterHeight, 
            METER_TOP_RIGHT_OFF, METER_TOP_RIGHT_ON, METER_MIDDLE_OFF, METER_MIDDLE_ON,
            METER_BOTTOM_LEFT_OFF, METER_BOTTOM_LEFT_ON,
            METER_MIDDLE_TRANSITION_DB, METER_BOTTOM_TRANSITION_DB, TraceManager);
    }

    
    public cJTickedThreeColourBarMeter(iScannedItemParent Parent,
            int MeteringRepeaterParameter, iMeteringRepeater iDRLiveMeteringRepeater,
            int dBAtBottomLeftOfMeter, int dBAtTopRightOfMeter, int AttackStep, int DecayStep,
            int AnalogueAllignment, cAHNet AHNet, String ObjectName, int MeterWidth, int MeterHeight,
            Color MeterTopRightOff, Color MeterTopRightOn, Color MeterMiddleOff, Color MeterMiddleOn,
            Color MeterBottomLeftOff, Color MeterBottomLeftOn,
            int dBMiddleTransition, int dBBottomTransition, iTraceManager TraceManager){

        mdBAtBottomLeftOfMeter = dBAtBottomLeftOfMeter;
        mdBAtTopRightOfMeter = dBAtTopRightOfMeter;
        mMeterDimension = new Dimension(MeterWidth, MeterHeight);

        mMeterTopRightOff = MeterTopRightOff;
        mMeterTopRightOn = MeterTopRightOn;
        mMeterMiddleOff = MeterMiddleOff;
        mMeterMiddleOn = MeterMiddleOn;
        mMeterBottomLeftOff = MeterBottomLeftOff;
        mMeterBottomLeftOn = MeterBottomLeftOn;
        mdBMiddleTransition = dBMiddleTransition;
        mdBBottomTransition = dBBottomTransition;

        // The model is built while the registry router's message poll lock is held. The finally
        // block releases the lock even if the model constructor throws.
        AHNet.GetRegistryRouter().MessagesPollLock();
        try{
            mModel = new cDefaultTickedMeterModelDrv(MeteringRepeaterParameter, iDRLiveMeteringRepeater,
                    AttackStep, DecayStep, AnalogueAllignment, AHNet, ObjectName, TraceManager);
        }
        finally{
            AHNet.GetRegistryRouter().MessagesPollUnLock();
        }

        mParent = Parent;
        // The delegate is installed before mComponentActive is set and before the meter registers
        // with its parent.
        updateUI();
        mComponentActive = true;
        
        // With a parent, the meter is registered for scanning and then a Visible false event is
        // sent. Without a parent, no Visible event is fired here.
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
        // While the meter is active, the old value is the inverse of the new one; for example,
        // SetVisible(true) fires false to true. When it is inactive both values are false, and
        // equal values produce no event.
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
        // Order matters: the meter is hidden while mComponentActive is still true, so the Visible
        // false event really fires. Once the flag drops, SetVisible would send nothing. The model
        // is destroyed last.
        if(mParent != null){
            mParent.RemoveScannedVisibleItem(this);
        }
        SetVisible(false);
        mComponentActive = false;
        mModel.Destruct();
    }
      
    /**
     * A null model is ignored and the current one is kept. Setting the same instance again fires
     * no MeterModel event.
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

    public Dimension GetMeterDimension() {
        return mMeterDimension;
    }

    /**
     * Fires MeterDimension only to listeners added through addPropertyChangeListener.
     * PropertyChangeSupport skips the event when old and new are equal, so a new Dimension with
     * the same width and height notifies nobody. GetMeterWidth and GetMeterHeight read the new
     * size at once.
     */
    public void SetMeterDimension(Dimension MeterDimension) {
        Dimension oldMeterDimension = mMeterDimension;
        mMeterDimension = MeterDimension;
        mPropertyChangeSupport.firePropertyChange(PROP_METERDIMENSION, oldMeterDimension, MeterDimension);
    }

    @Override
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        mPropertyChangeSupport.addPropertyChangeListener(listener);
    }
    
    @Override
    public void removePropertyChangeListener(PropertyChangeListener listener) {
        mPropertyChangeSupport.removePropertyChangeListener(listener);
    }
    
    @Override
    public int GetMeterWidth() {
        // Dimension stores int sizes, so the double from getWidth converts back to the same int.
        return (int) mMeterDimension.getWidth();
    }
    
    @Override
    public int GetMeterHeight() {
        return (int) mMeterDimension.getHeight();
    }

    @Override
    public Color GetMeterColourTopRightOff(){
        return mMeterTopRightOff;
    }

    @Override
    public Color GetMeterColourTopRightOn(){
        return mMeterTopRightOn;
    }

    @Override
    public Color GetMeterColourMiddleOff(){
        return mMeterMiddleOff;
    }

    @Override
    public Color GetMeterColourMiddleOn(){
        return mMeterMiddleOn;
    }

    @Override
    public Color GetMeterColourBottomLeftOff(){
        return mMeterBottomLeftOff;
    }
    
    @Override
    public Color GetMeterColourBottomLeftOn(){
        return mMeterBottomLeftOn;
    }

    @Override
    public int GetdBMiddleTransition(){
        return mdBMiddleTransition;
    }

    @Override
    public int GetdBBottomTransition(){
        return mdBBottomTransition;
    }

    /**
     * Reads from the current model, so after setModel this returns the new model's value.
     */
    @Override
    public int GetValue() {
        return mModel.getValue();
    }
    
    /**
     * Forwards to the current model; the meter itself keeps no repeater state.
     */
    @Override
    public void SetMeteringRepeaterParameter(int NewMeteringRepeaterParameter) {
        mModel.SetMeteringRepeaterParameter(NewMeteringRepeaterParameter);
    }

    public void SetMeteringRepeaterAndParameter(iMeteringRepeater NewMeteringRepeater,
        int NewMeteringRepeaterParameter) {
        mModel.SetMeteringRepeaterAndParameter(NewMeteringRepeater, NewMeteringRepeaterParameter);
    }
}
