/*
 * Holds setting key names, each starting with $, covering host names, multicast options, scene
 * control switches, temperature units and the input metering source point. As compile-time
 * constants, their values are copied into any class that uses them.
 */
package com.galderex.dl5000systemmanager;

public class cINIFileXMLKeys
{

	public static final String TARGET_STAGEBOX_HOST_NAME = "$TargetStageBoxHostName";
	public static final String TARGET_DL5000_HOST_NAME = "$TargetDL5000HostName";
	public static final String MULTICAST_GROUP_IP = "$MulticastGroupIP";
	public static final String MULTICAST_ENABLE = "$MulticastEnable";
	public static final String MULTICAST_TTL = "$MulticastTTL";
	public static final String ENABLE_SCENE_CONTROL_SWITCHES = "$EnableSceneControlSwitches";
	public static final String TEMPERATURE_IN_CELSIUS = "$TemperatureInCelcius";
	public static final String INPUT_METERING_SOURCE_POINT = "$InputMeteringSourcePoint";

}
