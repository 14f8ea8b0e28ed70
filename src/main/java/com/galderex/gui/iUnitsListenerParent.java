package com.galderex.gui;

///////////////////////////////////////////////////////////////////////////
//Receives notifications of temperature and units changes
///////////////////////////////////////////////////////////////////////////
public interface iUnitsListenerParent
{
    //Simple notify of the temperature change
    public void TemperatureChange(int Temp);
	
    //Notify that the temperature units have changed (degC or degF)
    public void UnitsTypeChange(int UnitsType);
}
