/*
 * Swing component that draws a temperature bar, with the drawing done by a UI delegate that
 * UIManager looks up under "TemperatureProgressBarUI". The delegate reads colours, the font, the
 * fixed -10 to 90 scale and the live readings through the getters, and the readings come from a
 * cTemperatureProgressBarModel built in the constructor. A single listener is registered on the
 * model's current, min and max lists and repaints the bar whenever a reading changes. Destruct
 * must be called when the bar is discarded, to detach that listener and unregister the model.
 */
package com.galderex.ilive;

import com.galderex.gui.cTemperatureBarUI;
import com.galderex.gui.iTemperatureProgressBar;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.JComponent;
import javax.swing.UIManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

@SuppressWarnings("serial")
public class cTemperatureProgressBar extends JComponent implements iTemperatureProgressBar {
	
	public static final String uiClassID = "TemperatureProgressBarUI";
    private static final Dimension PREFERRED_SIZE = new Dimension(270, 40);
    
    /**
     * The scale is fixed here rather than taken from the model, so it spans 100 degrees whatever
     * readings arrive.
     */
    private static final int MIN_TEMP = -10;
    private static final int MAX_TEMP = 90;
    
    private cTemperatureProgressBarModel mModel;
    private ChangeListener mTemperatureChangedListener;
    
    private Color mTemperatureGoodColour = new Color(0, 140, 0);
    private Color mTemperatureBadColour = new Color(111, 21, 0);
    private Color mMinTemperaturePointerColour = new Color(0, 106, 208);
    private Color mMaxTemperaturePointerColour = Color.RED;
    /**
     * The colours and font without an initializer stay null until their setters are called.
     */
    private Color mTemperatureTextColour;
	private Color mTemperatureProgressBarBorderColour;
	private Color mScaleColour;
	private Font mScaleFont;
	private Color mUncoveredTemperatureColour;
    
    private boolean mCelsius = true;
    private boolean mShowMinMax = true;
    private String mName;
    
    public cTemperatureProgressBar(iLiveManager LiveManager, String NetObjectName, String DisplayName) {
    	// The model is created with a critical threshold of 60 and joins the live manager's
    	// network under NetObjectName.
    	mModel = new cTemperatureProgressBarModel(LiveManager.GetAHNet(), NetObjectName, 60, LiveManager.GetTraceManager());
    	// updateUI runs before mName is assigned, so GetName returns null during UI installation.
    	updateUI();
    	mName = DisplayName;
        // All four sizes are the same 270 by 40, so layout managers that honour minimum and
        // maximum sizes cannot resize the bar.
        setMinimumSize(PREFERRED_SIZE);
        setPreferredSize(PREFERRED_SIZE);
        setMaximumSize(PREFERRED_SIZE);
        setSize(PREFERRED_SIZE);		
		AddListeners();
	}
    
    public cTemperatureProgressBarModel getModel() {
    	return mModel;
    }
    
    private void AddListeners() {
        // The listener ignores its event and repaints the whole bar, so one instance can serve all
        // three model lists.
        mTemperatureChangedListener = new ChangeListener() {
            public void stateChanged(ChangeEvent e) {
            	repaint();
            }
        };
		mModel.AddMaxTempChangeListener(mTemperatureChangedListener);
		mModel.AddMinTempChangeListener(mTemperatureChangedListener);
		mModel.AddTemperatureChangeListener(mTemperatureChangedListener); 		
    }
    
    /**
     * Removal needs the same listener instance that AddListeners registered, which is why it is
     * kept in a field.
     */
    private void RemoveListeners() {
		mModel.RemoveMaxTempChangeListener(mTemperatureChangedListener);
		mModel.RemoveMinTempChangeListener(mTemperatureChangedListener);
		mModel.RemoveTemperatureChangeListener(mTemperatureChangedListener);    	
    }
    
    /**
     * Without this call, the model's listener lists keep a reference to this component through the
     * listener.
     */
    public void Destruct() {
    	RemoveListeners();
        mModel.Unregister();
    }
	
    public void updateUI() {
        // UIManager returns the delegate registered for getUIClassID(); the cast fails if that
        // delegate is not a cTemperatureBarUI.
        setUI((cTemperatureBarUI)UIManager.getUI(this));
    }
    
    public cTemperatureBarUI getUI() {
        return (cTemperatureBarUI)ui;
    }
    
    public void setUI(cTemperatureBarUI ui) {
    	super.setUI(ui);
    }

    public String getUIClassID() {
        return uiClassID;
    }
    
	public int GetMaxTemp() {
		return MAX_TEMP;
	}

	public int GetMinTemp() {
		return MIN_TEMP;
	}
	
	public Font GetScaleFont() {
		return mScaleFont;
	}
	
	public Color GetProgressBarBorderColour() {
		return mTemperatureProgressBarBorderColour;
	}
	
	public Color GetUncoveredTemperatureColour() {
		return mUncoveredTemperatureColour;
	}
	
	/**
	 * These getters pass straight to the model, so they return whatever the net last reported, not
	 * values clamped to GetMinTemp and GetMaxTemp.
	 */
	public boolean GetDetected() {
		return mModel.GetDetected();
	}
	
	public int GetTemperature() {
		return mModel.GetCurrentTemperature();
	}
	
	public int GetMinTemperatureReached() {
		return mModel.GetMinTemperature();
	}

	public int GetMaxTemperatureReached() {
		return mModel.GetMaxTemperature();
	}

	public Color GetTemperatureGoodColour() {
		return mTemperatureGoodColour;
	}

	public Color GetTemperatureBadColour() {
		return mTemperatureBadColour;
	}
	
	public boolean GetShowMinMax() {
		return mShowMinMax;
	}
	
	public Color GetMinTemperaturePointerColour() {
		return mMinTemperaturePointerColour;
	}

	public Color GetMaxTemperaturePointerColour() {
		return mMaxTemperaturePointerColour;
	}

	public Color GetTemperatureTextColour() {
		return mTemperatureTextColour;
	}
	
	public String GetName() {
		return mName;
	}

	public boolean GetShowCelsius() {
		return mCelsius;
	}

	public Color GetScaleColour() {
		return mScaleColour;
	}

	public int GetCriticalTemp() {
		return mModel.GetCriticalTemp();
	}
	
	/**
	 * Sets the same field as SetUncoveredTemperatureBarColour but does not repaint, so the new
	 * colour appears only on the next repaint.
	 */
	public void SetUncoveredTemperatureColour(Color Colour) {
		this.mUncoveredTemperatureColour = Colour;
	}
	
	public void ShowMinMax(boolean Show) {
		this.mShowMinMax = Show;
		repaint();
	}
	
	public void SetMinPointerColour(Color MinPointerColour) {
		this.mMinTemperaturePointerColour = MinPointerColour;
		repaint();
	}

	public void SetMaxPointerColour(Color MaxPointerColour) {
		this.mMaxTemperaturePointerColour = MaxPointerColour;
		repaint();
	}
	
	public void SetTemperatureGoodColour(Color TemperatureGoodColour) {
		this.mTemperatureGoodColour = TemperatureGoodColour;
		repaint();
	}

	public void SetTemperatureBadColour(Color TemperatureBadColour) {
		this.mTemperatureBadColour = TemperatureBadColour;
		repaint();
	}
	
	public void SetUncoveredTemperatureBarColour(Color TemperatureBarColour) {
		this.mUncoveredTemperatureColour = TemperatureBarColour;
		repaint();
	}
	
	public void SetScaleColour(Color ScaleColour) {
		this.mScaleColour = ScaleColour;
		repaint();
	}

	public void SetTemperatureBarBorderColour(Color BorderColour) {
		this.mTemperatureProgressBarBorderColour = BorderColour;
		repaint();
	}

	public void SetTemperatureTextColour(Color TemperatureTextColour) {
		this.mTemperatureTextColour = TemperatureTextColour;
		repaint();
	}
	
	public void SetScaleFont(Font ScaleFont) {
		this.mScaleFont = ScaleFont;
		repaint();
	}
	
	public void SetDisplayInCelsius(boolean Use) {
		this.mCelsius = Use;
		repaint();
	}
}
