/*
 * Holds the keys and counts for custom meter settings and maps a meter library index to its
 * section key. Indexes 0 to 3 give the A to D keys, and any other index gives null.
 */
package com.galderex.ilive;

public class cUserMeterXMLKeys
{
    public static final int XML_VERSION_NUMBER = 2;
    public static final String VERSION = "$CustomMeterVersion";
    public static final String USER_METERDAT_A = "$TargetDL50001UserMeterA";
    public static final String USER_METERDAT_B = "$TargetDL50001UserMeterB";
    public static final String USER_METERDAT_C = "$TargetDL50001UserMeterC";
    public static final String USER_METERDAT_D = "$TargetDL50001UserMeterD";
    public static final String USER_METERNAME = "$MeterName";
    public static final String USER_METER_PREPEND = "Meter";
    public static final int NUMBER_OF_CUSTOM_METERS = 16;
    public static final int NUMBER_OF_CUSTOM_METER_GROUPS = 4;

    /**
     * cUserMeterData writes and reads these ordinals, so inserting or reordering constants changes
     * what stored descriptors decode to.
     */
    public enum eChannelType
    {
        CHANNEL_TYPE_UNDEFINED,
        CHANNEL_TYPE_INPUT,
        CHANNEL_TYPE_GROUP,
        CHANNEL_TYPE_FX,
        CHANNEL_TYPE_AUX,
        CHANNEL_TYPE_MAIN,
        CHANNEL_TYPE_MATRIX,
        CHANNEL_TYPE_FXRETURN,
        CHANNEL_TYPE_WEDGE,
        CHANNEL_TYPE_IEM,
        CHANNEL_TYPE_SPACE
    };

    public static String GetMeterSectionID(int MeterLibIndex)
    {
        String MeterSectionID = null;
        // Indexes are zero-based, and the four cases match NUMBER_OF_CUSTOM_METER_GROUPS.
        switch (MeterLibIndex)
        {
            case 0:
                MeterSectionID = USER_METERDAT_A;
                break;
            case 1:
                MeterSectionID = USER_METERDAT_B;
                break;
            case 2:
                MeterSectionID = USER_METERDAT_C;
                break;
            case 3:
                MeterSectionID = USER_METERDAT_D;
                break;
        }

        return MeterSectionID;
    }
}
