package com.galderex.gui;

import java.awt.Graphics;

import javax.swing.JComponent;

/**
 * Paints a temperature bar with its scale and min/max pointers.
 * 
 */
public class cBasicTemperatureBarUI extends cTemperatureBarUI
{
    public cBasicTemperatureBarUI(JComponent c)
    {
        if(!(c instanceof iTemperatureProgressBar))
        {
            throw new IllegalArgumentException(getClass().getName() +
                                               " asked to create a UI for " +
                                               c.getClass().getName());
        }
    }

	public static cBasicTemperatureBarUI createUI(JComponent c)
	{
		return new cBasicTemperatureBarUI(c);
	}

	public void installUI(JComponent c)
	{
	}

    public void uninstallUI(JComponent c)
    {
    }
 
    public void paint(Graphics graphics, JComponent c)
    {
    	iTemperatureProgressBar TemperatureBar = (iTemperatureProgressBar)c;
    	Graphics g = graphics.create();
    	int ProgressBarWidth; 
    	int Width;
    	int Height;
    	int XStart;
    	int ScaleHeight;
    	float xPixelsPerDegree;
    	int ZeroPoint;
    	
    	// Seven pixels are held back on each side, leaving room for half a pointer or scale label
    	// at either end.
    	ProgressBarWidth = TemperatureBar.getWidth() - (7+7); 
    	Width = TemperatureBar.getWidth();
    	Height = TemperatureBar.getHeight();
    	XStart = 4; // left edge of the progress bar
    	// One pixel on each side of the inner bar is kept for the border, so the usable span is
    	// the bar width minus two spread over the temperature range; a range of zero divides by
    	// zero.
    	xPixelsPerDegree = (float)(ProgressBarWidth - 2) / (TemperatureBar.GetMaxTemp() - TemperatureBar.GetMinTemp());
    	
    	// If there is a specific font for the temperature scale, use it, other wise get a font metric for it so
    	// it can be excluded from the drawing space.
    	if(TemperatureBar.GetScaleFont() != null)
    	{
    		ScaleHeight = 2 + g.getFontMetrics(TemperatureBar.GetScaleFont()).getHeight();
    	}
    	else
    	{
    		ScaleHeight = 2 + g.getFontMetrics().getHeight();
    	}
    	
    	// ZeroPoint is the pixel offset of 0 degrees from the bar start; with a range of -20 to 80
    	// and 1.5 pixels per degree it is 30.
    	ZeroPoint = (int)Math.ceil(xPixelsPerDegree * (0 - TemperatureBar.GetMinTemp()));
    	
    	//Paint the background of the temperature bar
    	if(TemperatureBar.isOpaque())
    	{
	    	g.setColor(TemperatureBar.getBackground());
	    	g.fillRect(0,0,Width,Height);
    	}
    	
    	// draw the border
    	if(TemperatureBar.GetProgressBarBorderColour() != null)
    	{
    		g.setColor(TemperatureBar.GetProgressBarBorderColour());
    	}
    	else
    	{
    		g.setColor(TemperatureBar.getForeground());
    	}
    	g.drawRect(XStart,0,ProgressBarWidth-1, Height - ScaleHeight);
    	
    	// paint the background of the temp bar, what can be drawn to
    	if(TemperatureBar.GetUncoveredTemperatureColour() != null)
    	{
    		g.setColor(TemperatureBar.GetUncoveredTemperatureColour());
    		g.fillRect(XStart+1,1,ProgressBarWidth-2, Height - ScaleHeight - 1);
        }
    	
    	// if the sensor has been detected then update the temperature
    	if(TemperatureBar.GetDetected())
    	{
	    	// if the temperature is at or above the critical limit, then paint in the bad colour
	    	// else show the colour as mainly ok.
	    	g.setColor((TemperatureBar.GetTemperature() >= TemperatureBar.GetCriticalTemp())?TemperatureBar.GetTemperatureBadColour():TemperatureBar.GetTemperatureGoodColour());
	    	
	    	if(TemperatureBar.GetTemperature() < 0)
	    	{
	    		// Below zero the fill is measured from the minimum temperature; at or above zero
	    		// it is measured from the zero point, so both branches meet at 0 degrees.
	    		g.fillRect(XStart+1,1,(int)Math.ceil((TemperatureBar.GetTemperature() - TemperatureBar.GetMinTemp()) * xPixelsPerDegree), 
	                   			  	  Height - ScaleHeight - 1);
	    	}
	    	else
	    	{
		    	g.fillRect(XStart+1,1,(int)Math.ceil(xPixelsPerDegree * TemperatureBar.GetTemperature()) + ZeroPoint, 
	    			   			  	  Height - ScaleHeight - 1);
	    	}
    	}
    	
    	// draw the min max pointers if they are turned on and the sensor has been detected
    	if(TemperatureBar.GetShowMinMax() && TemperatureBar.GetDetected())
    	{
    		// Paint the min temperature reached.
    		g.setColor(TemperatureBar.GetMinTemperaturePointerColour());
    		int [] PointerX = new int[3];
    		// Pointer positions follow the same split around zero as the bar fill, so each
    		// triangle lines up with the fill edge for the same temperature.
    		PointerX[0] = (TemperatureBar.GetMinTemperatureReached() >= 0)?(int)Math.ceil(TemperatureBar.GetMinTemperatureReached() * xPixelsPerDegree) + ZeroPoint:1 + (int)Math.ceil((TemperatureBar.GetMinTemperatureReached() - TemperatureBar.GetMinTemp()) * xPixelsPerDegree);
    		PointerX[0] += XStart;
    		// The triangle is ten pixels wide and six tall, with its tip on the bottom edge of the
    		// bar.
    		PointerX[1] = PointerX[0] - 5;
    		PointerX[2] = PointerX[0] + 5;
    		
    		int [] PointerY = new int[3];
    		PointerY[0] = Height - ScaleHeight;
    		PointerY[1] = PointerY[0] + 6;
    		PointerY[2] = PointerY[1];
    		
    		g.fillPolygon(PointerX,PointerY,3);
    		
    		// Paint the max temperature reached
    		g.setColor(TemperatureBar.GetMaxTemperaturePointerColour());
    		PointerX[0] = (TemperatureBar.GetMaxTemperatureReached() >= 0)?(int)Math.ceil(TemperatureBar.GetMaxTemperatureReached() * xPixelsPerDegree) + ZeroPoint:1 + (int)Math.ceil((TemperatureBar.GetMaxTemperatureReached() - TemperatureBar.GetMinTemp()) * xPixelsPerDegree);
    		PointerX[0] += XStart;
    		PointerX[1] = PointerX[0] - 5;
    		PointerX[2] = PointerX[0] + 5;
    		g.fillPolygon(PointerX,PointerY,3);    		
    		
    	}
    	
    	//Add the text onto the progress bar.
    	if(TemperatureBar.GetTemperatureTextColour() != null)
    	{
    		g.setColor(TemperatureBar.GetTemperatureTextColour());
    	}
    	else
    	{
    		g.setColor(TemperatureBar.getForeground());
    	}
    	
    	String PaintText;
    	if(TemperatureBar.GetDetected())
    	{
    		PaintText = String.format("%s %d \u00b0%c",TemperatureBar.GetName(),TemperatureBar.GetShowCelsius()?TemperatureBar.GetTemperature():FahrenheitFromCelsiusValue(TemperatureBar.GetTemperature()),TemperatureBar.GetShowCelsius()?'C':'F');
    	}
    	else
    	{
    		PaintText = String.format("%s - Not Detected",TemperatureBar.GetName());
    	}
    	
    	
    	// Work out what half the paint text is wide in pixels and use that to offset the place we are drawing it too.
    	// this puts it into the middle of the part of the progress bar we can draw.
    	int HalfTextWidth = g.getFontMetrics().stringWidth(PaintText) >> 1;
    	// The text is centred on the inner bar width, not the full component width, so it sits in
    	// the middle of the drawable part.
    	int xStart = ((ProgressBarWidth - 2) >> 1) - HalfTextWidth;
    	int yStart = (((Height - ScaleHeight) >> 1) - 2) + (g.getFontMetrics().getHeight() >> 1);
    	g.drawString(PaintText,xStart,yStart);
    	
    	// Paint the temperature scale under the progress bar
    	for(int Temperature = TemperatureBar.GetMinTemp(); Temperature <= TemperatureBar.GetMaxTemp(); Temperature += 10)
    	{
    		if(TemperatureBar.GetScaleColour() != null)
    		{
    			g.setColor(TemperatureBar.GetScaleColour());
    		}
    		
        	if(TemperatureBar.GetScaleFont() != null)
        	{
        		// The scale font, once set, stays on this graphics copy for later ticks; the label
        		// width above was measured before it was applied.
        		g.setFont(TemperatureBar.GetScaleFont());
        	}

        	// work out what half the temperature label is wide in pixels & convert the temperatures into Fahrenheit if the display type is not Celsius.
        	int HalfTemperatureLabelWidth = g.getFontMetrics().stringWidth(Integer.toString(TemperatureBar.GetShowCelsius()?Temperature:FahrenheitFromCelsiusValue(Temperature))) >> 1;
        	int PositiveLinePosition = (int)Math.ceil(Temperature * xPixelsPerDegree) + ZeroPoint;
        	PositiveLinePosition += XStart;
        	g.drawLine(PositiveLinePosition, Height - ScaleHeight + 1, PositiveLinePosition, Height - (ScaleHeight - 3));
        	g.drawString(Integer.toString(TemperatureBar.GetShowCelsius()?Temperature:FahrenheitFromCelsiusValue(Temperature)),
        								PositiveLinePosition + 1 - HalfTemperatureLabelWidth,
        								Height - 1);
    	}
    	
    	g.dispose();
    }
    
	// Calculates the Fahrenheit Value equivalent for the Celsius Value passed to it.
	private static final int FahrenheitFromCelsiusValue(int Celsius)
	{		
		// Integer arithmetic truncates toward zero; 37 C gives 333/5 = 66, plus 32 = 98.
		return ( ( 9 * Celsius ) / 5 + 32 );
	}
}
