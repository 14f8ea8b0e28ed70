/*
 * Holds one custom meter's source: a channel type, mono and stereo meter numbers, and a channel
 * strip type and number. It converts to and from a comma-separated string of five integers, with
 * both enums stored by ordinal. When that string cannot be read it falls back to the defaults,
 * which are CHANNEL_TYPE_SPACE, UNUSED_CHANNEL and zeros.
 */
package com.galderex.ilive;

public class cUserMeterData
{
    private cUserMeterXMLKeys.eChannelType mMeterType = cUserMeterXMLKeys.eChannelType.CHANNEL_TYPE_SPACE;
    private int mMeterChannelMono;
    private int mMeterChannelStereo;
    private int mChannelStripTypeNumber;
    private cMixConfigurationSettings.eChannelStripType mChannelStripType = cMixConfigurationSettings.eChannelStripType.UNUSED_CHANNEL;

    public cUserMeterData()
    {
    }

    public cUserMeterData(cUserMeterXMLKeys.eChannelType meterType, int meterChannelMono, int meterChannelStereo, cMixConfigurationSettings.eChannelStripType channelStripType, int channelStripTypeNumber)
    {
        SetMeterTypeAndChannel(meterType, meterChannelMono, meterChannelStereo, channelStripType, channelStripTypeNumber);
    }

    public cUserMeterXMLKeys.eChannelType GetMeterType()
    {
        return mMeterType;
    }

    public int GetMonoMeterNumber()
    {
        return mMeterChannelMono;
    }

    public int GetStereoMeterNumber()
    {
        return mMeterChannelStereo;
    }

    public cMixConfigurationSettings.eChannelStripType GetChannelStripType()
    {
        return mChannelStripType;
    }

    public int GetChannelStripTypeNumber()
    {
        return mChannelStripTypeNumber;
    }

    private void SetMeterTypeAndChannel(cUserMeterXMLKeys.eChannelType meterType, int meterChannelMono, int meterChannelStereo, cMixConfigurationSettings.eChannelStripType channelStripType, int channelStripTypeNumber)
    {
        mMeterType = meterType;
        mMeterChannelMono = meterChannelMono;
        mMeterChannelStereo = meterChannelStereo;
        mChannelStripType = channelStripType;
        mChannelStripTypeNumber = channelStripTypeNumber;
    }

    public void SetMeterTypeAndChannel(cUserMeterData MeterData)
    {
        mMeterType = MeterData.GetMeterType();
        mMeterChannelMono = MeterData.GetMonoMeterNumber();
        mMeterChannelStereo = MeterData.GetStereoMeterNumber();
        mChannelStripType = MeterData.GetChannelStripType();
        mChannelStripTypeNumber = MeterData.GetChannelStripTypeNumber();        
    }

    /**
     * Compares all five fields, enums by identity; this is a separate method and does not override
     * equals(Object), so collections do not use it.
     */
    public boolean Equals(cUserMeterData MeterData)
    {
        return ((mMeterType == MeterData.GetMeterType())
                && (mMeterChannelMono == MeterData.GetMonoMeterNumber())
                && (mMeterChannelStereo == MeterData.GetStereoMeterNumber())
                && (mChannelStripType == MeterData.GetChannelStripType())
                && (mChannelStripTypeNumber == MeterData.GetChannelStripTypeNumber()));
    }

    public void SetDataFromString(String MeterDescriptor)
    {
        // Example: "1,3,0,2,5" gives eChannelType ordinal 1 (CHANNEL_TYPE_INPUT), mono 3, stereo
        // 0, channel strip type ordinal 2 and number 5, and any fields after the fifth are
        // ignored.
        String[] MeterDescriptionArray = MeterDescriptor.split(",");

        try
        {
            int Ordinal = Integer.parseInt(MeterDescriptionArray[0]);
            cUserMeterXMLKeys.eChannelType MeterType = cUserMeterXMLKeys.eChannelType.values()[Ordinal];
            int MonoMeterChannel = Integer.parseInt(MeterDescriptionArray[1]);
            int StereoMeterChannel = Integer.parseInt(MeterDescriptionArray[2]);
            Ordinal = Integer.parseInt(MeterDescriptionArray[3]);
            cMixConfigurationSettings.eChannelStripType ChannelStripType = cMixConfigurationSettings.eChannelStripType.values()[Ordinal];
            int ChannelStripTypeNumber = Integer.parseInt(MeterDescriptionArray[4]);
            SetMeterTypeAndChannel(MeterType, MonoMeterChannel, StereoMeterChannel, ChannelStripType, ChannelStripTypeNumber);
        }
        catch (Exception e)
        {
            // A non-numeric field, fewer than five fields or an out-of-range ordinal lands here,
            // and copying a fresh instance restores every default at once.
            SetMeterTypeAndChannel(new cUserMeterData());
        }
    }

    @Override
    public String toString()
    {
        // Produces the exact format that SetDataFromString reads, so reordering either enum
        // changes what saved strings decode to.
        return mMeterType.ordinal() + "," + mMeterChannelMono + "," + mMeterChannelStereo + "," + mChannelStripType.ordinal() + "," + mChannelStripTypeNumber;
    }
}
