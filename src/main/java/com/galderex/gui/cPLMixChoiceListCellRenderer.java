/*
 * Gives the display text for channel strip types in a list. Monitor types collapse to "Wedge" or
 * "IEM", other types use their own toString, and any other value shows "Invalid".
 */
package com.galderex.gui;

import com.galderex.ilive.cMixConfigurationSettings;

public class cPLMixChoiceListCellRenderer extends cJTextElementListCellRenderer
{
    public cPLMixChoiceListCellRenderer(final cFontManager FontManager, cJLabel.eLabelStyle FontStyle)
    {
        super(FontManager, FontStyle);
    }

    public cPLMixChoiceListCellRenderer(final cFontManager FontManager)
    {
        super(FontManager);
    }

    @Override
    public String GetTextString(Object value)
    {
        if (value instanceof cMixConfigurationSettings.eChannelStripType)
        {
            cMixConfigurationSettings.eChannelStripType ChannelType = (cMixConfigurationSettings.eChannelStripType)value;
            // Only the mono and stereo wedge channels show "Wedge", and every other monitor type
            // shows "IEM".
            if (ChannelType.IsMonitorType())
            {
                if ((ChannelType == cMixConfigurationSettings.eChannelStripType.MONO_WEDGE_CHANNEL) || (ChannelType == cMixConfigurationSettings.eChannelStripType.STEREO_WEDGE_CHANNEL))
                {
                    return "Wedge";
                }
                else
                {
                    return "IEM";
                }
            }
            else
            {
                return ChannelType.toString();
            }
        }

        // A null value fails the instanceof test, so it also shows "Invalid".
        return "Invalid";

    }

}
