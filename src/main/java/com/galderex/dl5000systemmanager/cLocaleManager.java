/*
 * Keeps two user interface preferences in memory and in the INI file held by the given
 * cXMLFileManager: whether temperatures show in Celsius, and an input meter source ordinal. The
 * constructor loads both from the file once and falls back to defaults when a node is absent.
 * After that, the getters read only the in-memory copies. Each setter updates memory, rewrites its
 * node and saves the file, and the temperature setter then notifies registered ChangeListeners.
 */
package com.galderex.dl5000systemmanager;

import com.galderex.common.cUtilityMethods;
import com.galderex.ilive.cXMLFileManager;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;

/**
 * Class to handle persistent User Interface personalisation.
 * Remembers the user's temperature unit and input meter source selections in the INI file.
 */
public class cLocaleManager {
	private                 cXMLFileManager     mINIFileManager;

	private                 EventListenerList   mTemperatureEventListeners;
	private                 boolean             mDisplayTemperatureInCelsius;
	private                 int                 mInputMeterSourceOrdinal;

	/**
	 * The file manager must be stored before the two Init calls, since both read from it.
	 */
	public cLocaleManager (cXMLFileManager INIFileManager){
		super();
		mINIFileManager = INIFileManager;
		mTemperatureEventListeners = new EventListenerList();

		InitTemperaturePreference ();
		InitInputMeterSource ();
	}

	/**
	 * With no stored node the display defaults to Celsius; any stored text other than "true", in
	 * any letter case, parses to false.
	 */
	private void InitTemperaturePreference ()
	{
		String TemperatureValue = mINIFileManager.GetNodeValue ("$TemperatureInCelcius");
		if (TemperatureValue != null)
		{
			mDisplayTemperatureInCelsius = Boolean.parseBoolean (TemperatureValue);
		}
		else
		{
			mDisplayTemperatureInCelsius = true;
		}
	}

	/**
	 * With no stored node the ordinal is 0; stored text that is not a decimal integer makes
	 * Integer.parseInt throw NumberFormatException out of the constructor.
	 */
	private void InitInputMeterSource ()
	{
		String InputMeterSourceValue = mINIFileManager.GetNodeValue ("$InputMeteringSourcePoint");
		if (InputMeterSourceValue != null)
		{
			mInputMeterSourceOrdinal = Integer.parseInt (InputMeterSourceValue);
		}
		else
		{
			mInputMeterSourceOrdinal = 0;
		}
	}

	public int GetInputMeterSourceOrdinal ()
	{
		return mInputMeterSourceOrdinal;
	}

	/**
	 * No range check is made, so any int is kept and saved exactly as given.
	 */
	public void SetInputMeterSourceOrdinal (int InputMeterSourceValue)
	{
		mInputMeterSourceOrdinal = InputMeterSourceValue;

		mINIFileManager.RemoveNode ("$InputMeteringSourcePoint");
		mINIFileManager.SetNodeValue ("$InputMeteringSourcePoint", Integer.toString (InputMeterSourceValue));
		mINIFileManager.OutputFile (true);
	}

	public boolean GetTemperaturePreference ()
	{
		return mDisplayTemperatureInCelsius;
	}

	/**
	 * Listeners are fired only after memory and file are updated, so a listener that calls
	 * GetTemperaturePreference sees the new value.
	 */
	public void SetTemperaturePreference (boolean TemperatureValue, Object Source)
	{
		mDisplayTemperatureInCelsius = TemperatureValue;

		mINIFileManager.RemoveNode ("$TemperatureInCelcius");
		mINIFileManager.SetNodeValue ("$TemperatureInCelcius", Boolean.toString (TemperatureValue));
		mINIFileManager.OutputFile (true);

		cUtilityMethods.FireChangeEvent (mTemperatureEventListeners, new ChangeEvent (Source));
	}

	public void AddTemperatureChangeListener (ChangeListener TemperatureListener)
	{
		mTemperatureEventListeners.add (ChangeListener.class, TemperatureListener);
	}

	public void RemoveTemperatureChangeListener (ChangeListener TemperatureListener)
	{
		mTemperatureEventListeners.remove (ChangeListener.class, TemperatureListener);
	}
}
