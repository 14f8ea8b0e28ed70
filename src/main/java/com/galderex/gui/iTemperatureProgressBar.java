/*
 * Declares what a temperature bar component exposes: its size, opacity and colours, the scale
 * range and critical level, the current reading with the lowest and highest readings reached,
 * display options, and setters for colours, font, min/max pointers and units.
 */
package com.galderex.gui;

import java.awt.Color;
import java.awt.Font;

public interface iTemperatureProgressBar
{
    //JComponent methods
    public int getWidth();
    /**
     * Together with getWidth above, these five signatures match JComponent's own getters, so a
     * JComponent subclass that implements this interface already has them through inheritance.
     */
    public int getHeight();
    public boolean isOpaque();
    public Color getBackground();
    public Color getForeground();
	
    //Public methods
    public int GetMaxTemp();
    public int GetMinTemp();
    public Font GetScaleFont();
    public Color GetProgressBarBorderColour();
    public Color GetUncoveredTemperatureColour();
    public boolean GetDetected();
    public int GetTemperature();
    public int GetMinTemperatureReached();
    public int GetMaxTemperatureReached();
    public Color GetTemperatureGoodColour();
    public Color GetTemperatureBadColour();
    public boolean GetShowMinMax();
    public Color GetMinTemperaturePointerColour();
    public Color GetMaxTemperaturePointerColour();
    public Color GetTemperatureTextColour();
    public String GetName();
    public boolean GetShowCelsius();
    public Color GetScaleColour();
    public int GetCriticalTemp();
	
    /**
     * Setter names don't always mirror their getters: ShowMinMax pairs with GetShowMinMax, and
     * SetDisplayInCelsius pairs with GetShowCelsius.
     */
    public void SetUncoveredTemperatureColour(Color Colour);
    public void ShowMinMax(boolean Show);
    public void SetMinPointerColour(Color Colour);
    public void SetMaxPointerColour(Color Colour);
    public void SetTemperatureGoodColour(Color Colour);
    public void SetTemperatureBadColour(Color Colour);
    public void SetUncoveredTemperatureBarColour(Color Colour);
    public void SetScaleColour(Color Colour);
    public void SetTemperatureBarBorderColour(Color Colour);
    public void SetTemperatureTextColour(Color Colour);
    public void SetScaleFont(Font ScaleFont);
    public void SetDisplayInCelsius(boolean DisplayInCelsius);
}
