package com.galderex.gui;

import com.galderex.ahnet.cAHNet;
import com.galderex.debugerrortrace.iTraceManager;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * Text document showing a delay held in 48 kHz samples as raw samples, ms, metres or feet,
 * depending on the units set.
 */
public class cDefaultDelayDocumentContCDrv extends cDeltaDocumentContCDrvBase implements iUnitsListenerParent
{
    /**
     * Units the delay value is displayed in
     */
    public enum eDelayUnits {
    	ENUM_DELAYUNITS_UNDEFINED,
    	ENUM_DELAYUNITS_MILLISECONDS,
    	ENUM_DELAYUNITS_METERS,
    	ENUM_DELAYUNITS_FEET,
    	ENUM_DELAYUNITS_NUM_TYPES;
    };
    

	
    // parent panel of this document
    protected JPanel mParentPanel;

    protected cUnitsAndTempNetObject mUnitsAndTempNetObject;
    // need to know what units the display will use
    protected eDelayUnits mDelayUnits;

    // current speed of sound depending on temperature
    protected float mSpeedOfSoundInAir;



    /**
     * UnitsName may be null, in which case the units and temperature never change from outside,
     * and the display stays in raw samples.
     */
    public cDefaultDelayDocumentContCDrv(JPanel Panel, cAHNet AHNet, String ObjectName, String UnitsName, int Minimum, int Maximum, iTraceManager TraceManager) {

        super(AHNet, ObjectName, Minimum, Maximum, TraceManager);
		mParentPanel = Panel;

		mDelayUnits = eDelayUnits.ENUM_DELAYUNITS_UNDEFINED;
       
        if (UnitsName != null)
		{
			mUnitsAndTempNetObject = new cUnitsAndTempNetObject(AHNet, UnitsName, this, mTraceManager);
		}

        this.UpdateModel();
        
    }

  

    /**
     * Unregister the units object before the base class drops its controller object.
     */
    @Override
    public void Destruct()
	{
	  if (mUnitsAndTempNetObject != null)
	  {
		mUnitsAndTempNetObject.Unregister();
		mUnitsAndTempNetObject = null;
	  }

	   super.Destruct();
	}
    
    public void setInputDelayUnits(eDelayUnits NewDelayUnits) {
		mDelayUnits = NewDelayUnits;
		UpdateModel();
    }




	@Override
	protected void UpdateModel()
	{
		final String text;

		switch (mDelayUnits)
		{
			case ENUM_DELAYUNITS_UNDEFINED:
			{
				text = GetValueAsString();
				break;
			}

			case ENUM_DELAYUNITS_MILLISECONDS:
			{
				text = GetValueAsString() + " ms";
				break;
			}


			case ENUM_DELAYUNITS_METERS:
			{
				text = GetValueAsString() + " m";
				break;
			}

			case ENUM_DELAYUNITS_FEET:
			{
				text = GetValueAsString() + " ft";
				break;
			}

			case ENUM_DELAYUNITS_NUM_TYPES:
			default:
			{
				text = "Undefined";
				break;
			}
		 }
		
		
		// The document is replaced on the Swing thread; any exception from replace is swallowed.
		SwingUtilities.invokeLater(new Runnable()
		{
			@Override
			public void run()
			{
				try
				{

					replace(0, getLength(), text, null);
				}
				catch(Exception ex)
				{

				}
			}
		});	

	}

	public String GetValueAsString()
	{
		String ValueString = "";
		// Delay is a float copy of mValue, so the unit conversions below are done in floating
		// point.
		float Delay = (float)mValue;

		// value is given in samples at 48kHz.
		// send back the current value in the correct units.

		switch(mDelayUnits)
		{
			case ENUM_DELAYUNITS_UNDEFINED:
			{
				ValueString = String.format("%d", mValue);
				break;
			}
			
			case ENUM_DELAYUNITS_MILLISECONDS:
			{				
				// Half a display step is taken off before rounding to 2 places, so shown values
				// truncate instead of rounding up; e.g. 480 samples gives 10.00 - 0.005 = 9.995,
				// shown as "9.99" or "10.00" depending on float error.
				if(Delay > 0)
				{
					// taking into account of truncation factor which will be .01 milliseconds
					Delay = (Delay / 48.0f) - (0.5f / 100.0f);
				}

				ValueString = String.format("%.2f", Delay);

				break;
			}


			case ENUM_DELAYUNITS_METERS:
			{
				if(Delay > 0)
				{
					// Samples / 48000 gives seconds, and seconds times speed of sound gives
					// metres.
					Delay = (Delay/48000.0f) * mSpeedOfSoundInAir;
					// taking into account of truncation factor which will be .01 meters
					Delay -= (0.5f / 100.0f);
				}

				
				// need to round this to 2 decimals.
				ValueString = String.format("%.2f", Delay );
				break;
			}

			case ENUM_DELAYUNITS_FEET:
			{
				if(Delay > 0)
				{

				 // 14630.4 is 48000 × 0.3048, so this gives feet; e.g. 48000 samples at 343 m/s is
				 // about 1125.3 ft.
				 Delay = (Delay/14630.4f) * mSpeedOfSoundInAir;
				// taking into account of truncation factor which will be .01 feet
				 Delay -= (0.5f / 100.0f);
				}
				// need to round this to 2 decimals.
				ValueString =  String.format("%.2f", Delay);
				break;

			}
		}

		return ValueString;
	}

	
	/**
	 * Inverse of GetValueAsString; half a displayed digit is added back before truncating to
	 * samples. With undefined units the value is taken as raw samples.
	 */
	public void SetDelayFromDouble(double Value)
	{
		

		// Convert the value from the current display units
		// into a delay in samples at 48kHz.
		int ConvertedValue  = mMinimum;


		switch(mDelayUnits)
		{
			case ENUM_DELAYUNITS_UNDEFINED:
			{
				// value is already in samples
				ConvertedValue = (int) Math.round(Value);
				break;
			}

			case ENUM_DELAYUNITS_MILLISECONDS:
			{
				// add half of the last displayed digit, then truncate
				ConvertedValue =  (int) (((Value + 0.5f / 100.0f)* 48));	

				break;
			}

			case ENUM_DELAYUNITS_METERS:
			{
				// add half of the last displayed digit, then truncate
				ConvertedValue = (int) (((Value + 0.5f / 100.0f)/mSpeedOfSoundInAir)*48000);			
				// In metres and feet this divides by mSpeedOfSoundInAir, which stays 0 until
				// TemperatureChange runs.
				break;
			}


			case ENUM_DELAYUNITS_FEET:
			{
				// add half of the last displayed digit, then truncate
				ConvertedValue = (int) (((Value + 0.5f / 100.0f)/mSpeedOfSoundInAir)*14630.4f);
				break;

			}

		}

		this.setValue(ConvertedValue);

	}

	/**
	 * The raw value is 32768 for 0 °C in steps of 1/256 °C; e.g. 32768 + 20×256 = 37888 gives 20
	 * °C.
	 */
	public void TemperatureChange(int TempValue)
	{
		float Temperature;

		
		// Temperature in degrees Celsius, in 1/256 degree units offset by 32768
		Temperature = (float)(((double)(TempValue-32768.0))/256.0);

		// need to work out speed of sound at this temperature
		double test = Math.sqrt((273.15+Temperature));
		// 20.06 × sqrt(K); at 20 °C this is 20.06 × sqrt(293.15), about 343.5 m/s.
		mSpeedOfSoundInAir =  (float) (20.06*test);
		UpdateModel();
	}
	


	/**
	 * Index 0 is ms, 1 is metres, 2 is feet, and any other index is raw samples.
	 */
	public void UnitsTypeChange(int UnitsIndex)
	{
		switch (UnitsIndex)
		{
			case 0:
				mDelayUnits = eDelayUnits.ENUM_DELAYUNITS_MILLISECONDS;
				break;

			case 1:
				mDelayUnits = eDelayUnits.ENUM_DELAYUNITS_METERS;
				break;

			case 2:
				mDelayUnits = eDelayUnits.ENUM_DELAYUNITS_FEET;
				break;	

			default:
				mDelayUnits = eDelayUnits.ENUM_DELAYUNITS_UNDEFINED;
				break;
		}

		UpdateModel();
	}


	

}
