package com.galderex.ilive;

/**
 * This is a simple data wrapping class that holds information about a strip.
 */
public class cStripConfig
{
    /**
     * Two fields (strip type and channel number) per strip configuration.
     */
    public static final int STRIP_CONFIG_SIZE = 2;

    public cMixConfigurationSettings.eChannelStripType mChannelStripType;
    public int mChannelNumber;

    public cStripConfig() {}

    public cStripConfig(cMixConfigurationSettings.eChannelStripType StripType, int Number)
    {
        mChannelStripType = StripType;
        mChannelNumber    = Number;
    }

    /**
     * Synchronized so a reader never sees the type of one configuration paired with the number of
     * another.
     */
    public synchronized void copy(cStripConfig StripConfig)
    {
        // Nothing to do if the objects are equal or one of the objects is null
        if((StripConfig==null) || (this==StripConfig))
            return;

        mChannelStripType = StripConfig.mChannelStripType;
        mChannelNumber    = StripConfig.mChannelNumber;
    }

    /**
     * Returns false for null, so callers comparing against a missing configuration see no change.
     */
    public synchronized boolean doesNotEqual(cStripConfig StripConfig)
    {
        // A null object is not treated as different
        if(StripConfig==null)
            return false;

        if((mChannelStripType==StripConfig.mChannelStripType) && (mChannelNumber==StripConfig.mChannelNumber))
            return false;

        return true;
    }

   // =====================================  FUNCTION  ===================================== //

    public String toString()
    {
       // A null type is printed as NULL instead of failing.
       String Text = "Type:"  + ((mChannelStripType==null)?"NULL":mChannelStripType) +
                     " Number:" + mChannelNumber;
       return Text;
    }
   
}
