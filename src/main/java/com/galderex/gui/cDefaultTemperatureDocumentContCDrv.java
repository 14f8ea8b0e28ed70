/*
 * Decodes the model value as a Celsius temperature, offset by 32768 and scaled by 256. It shows
 * the temperature in Celsius or Fahrenheit and stores the matching speed of sound for
 * getSpeedOfSound. setFahrenheitScale switches the unit and refreshes the text, which is written
 * on the Swing event thread.
 */
package com.galderex.gui;

import com.galderex.ahnet.cAHNet;
import com.galderex.debugerrortrace.iTraceManager;

import javax.swing.SwingUtilities;

public class cDefaultTemperatureDocumentContCDrv extends cDefaultDocumentContCDrvBase
{
	protected boolean mFahrenheitScale;
	protected float mCelsiusTemperature;
	protected float mSpeedOfSoundInAir;
	
	private static final String DEGREE_SYMBOL = "\u00b0";

	public cDefaultTemperatureDocumentContCDrv(cAHNet AHNet, String ObjectName, int Minimum, int Maximum, iTraceManager TraceManager)
	{
		super(AHNet, ObjectName, Minimum, Maximum, TraceManager);
		
		UpdateModel();
	}
	
	@Override
	public void Destruct()
	{
		super.Destruct();
	}

	@Override
	protected synchronized void UpdateModel()
	{
		// For example, 32768 + 20 * 256 = 37888 gives 20; integer division drops fractional
		// degrees.
		int TemperatureInCelsius = (mValue - 32768) / 256;
		mSpeedOfSoundInAir = CalcSpeedOfSound(TemperatureInCelsius);
		String text;
		if(mFahrenheitScale)
		{
			// Integer arithmetic: 20 C gives 180 / 5 + 32 = 68 F.
			text = String.format("%d " + DEGREE_SYMBOL + "F", ((9 * TemperatureInCelsius) / 5) + 32);
		}
		else
		{
			text = String.format("%d " + DEGREE_SYMBOL + "C", TemperatureInCelsius);
		}	

		final String fText = text;
		SwingUtilities.invokeLater(new Runnable()
		{
			@Override
			public void run()
			{
				try
				{
					replace(0, getLength(), fText, null);
				}
				catch(Exception e) {}
			}
		});
	}
	
	public void setFahrenheitScale(boolean FahrenheitScale)
	{
		mFahrenheitScale = FahrenheitScale;
		
		UpdateModel();
	}
	
	public float CalcSpeedOfSound(int Value)
	{	
		double temp = java.lang.Math.sqrt(273.15 + Value);
		// For example, 20 C gives sqrt(293.15), about 17.12, which times 20.06 is about 343.5 m/s.
		return (float)(20.06 * temp);	// Speed of sound in air
	}
	
	public float getSpeedOfSound()
	{
		return mSpeedOfSoundInAir;
	}
}
