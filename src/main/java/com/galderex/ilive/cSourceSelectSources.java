package com.galderex.ilive;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;

/**
 * Each instance pairs a source type with the text a combo box shows for it; toString returns that
 * text, so the combo displays the alias directly.
 */
public class cSourceSelectSources 
{
    final public static String SURFACE_TALKBACK_STRING = "Surface Talkback";
    final public static String RACK_FX_STRING = "Rack FX";
    
    /**
     * Placeholder sources selected when the requested source type is not available
     */
    final private static cSourceSelectSources MIX_RACK_INVALID_SOURCE = new cSourceSelectSources(cAudioSource.eSourceType.SOURCE_STAGEBOX_INPUTS, "Mix Rack");
    final private static cSourceSelectSources SURFACE_INVALID_SOURCE = new cSourceSelectSources(cAudioSource.eSourceType.SOURCE_SURFACE_INPUTS, "Surface");
    final private static cSourceSelectSources SURFACE_TALKBACK_INVALID_SOURCE = new cSourceSelectSources(cAudioSource.eSourceType.SOURCE_SURFACE_TALKBACK, SURFACE_TALKBACK_STRING);
    final private static cSourceSelectSources RACK_FX_INVALID_SOURCE = new cSourceSelectSources(cAudioSource.eSourceType.SOURCE_RACK_OUTPUTS, RACK_FX_STRING);
    final private static cSourceSelectSources REMOTE_A_INVALID_SOURCE = new cSourceSelectSources(cAudioSource.eSourceType.SOURCE_REMOTE_A_INPUTS, "Remote A");
    final private static cSourceSelectSources REMOTE_B_INVALID_SOURCE = new cSourceSelectSources(cAudioSource.eSourceType.SOURCE_REMOTE_B_INPUTS, "Remote B");
    
    /**
     * 
     * @param SourceSelectSource
     * @return the warning text for the given source
     * Eg. GetInvalidSourceWarning(MIX_RACK_INVALID_SOURCE) = "No Input Cards in Mix Rack"
     */
    public static String GetInvalidSourceWarning(cSourceSelectSources SourceSelectSource)
    {
        String WarningString;
        if (SourceSelectSource == MIX_RACK_INVALID_SOURCE)
        {
            WarningString = "No Input Cards in Mix Rack";
        }
        else if (SourceSelectSource == SURFACE_INVALID_SOURCE)
        {
            WarningString = "No Surface link";
        }
        else if (SourceSelectSource == SURFACE_TALKBACK_INVALID_SOURCE)
        {
            WarningString = "No Surface link";
        }
        else if (SourceSelectSource == RACK_FX_INVALID_SOURCE)
        {
            WarningString = "Incompatible DSP Mix Engine";
        }
        else if (SourceSelectSource == REMOTE_A_INVALID_SOURCE)
        {
            WarningString = "Incorrect Option Card";
        }
        else if (SourceSelectSource == REMOTE_B_INVALID_SOURCE)
        {
            WarningString = "Incorrect Option Card";
        }
        else
        {
            // Any source that is not one of the placeholders falls through here, so a live source
            // gives "<alias> Card Not Fitted". A null argument throws here.
            WarningString = SourceSelectSource.mSourceSelectAlias + " Card Not Fitted";
        }
        
        return WarningString;
    }
    
    /**
     * 
     * @param SourceSelectSource Any cSourceSelectSources object
     * @return Whether the cSourceSelectSources is one of the private invalid sources of this class
     */
    public static boolean IsSourceInvalid(cSourceSelectSources SourceSelectSource)
    {
        // Identity comparison only, so a separately constructed object with the same type and
        // alias is never counted as invalid.
        return (SourceSelectSource == MIX_RACK_INVALID_SOURCE || SourceSelectSource == SURFACE_INVALID_SOURCE 
                || SourceSelectSource == SURFACE_TALKBACK_INVALID_SOURCE || SourceSelectSource == RACK_FX_INVALID_SOURCE
                || SourceSelectSource == REMOTE_A_INVALID_SOURCE || SourceSelectSource == REMOTE_B_INVALID_SOURCE);
    }
    
    /**
     * Searches SourceSelectSourcesArrayKey for the SourceType given, and returns the index it finds it at
     * @param SourceType
     * @param SourceSelectSourcesArrayKey
     * @return the index or -1 if not found
     */
    private static int FindIndexOfSourceType(cAudioSource.eSourceType SourceType, cSourceSelectSources[] SourceSelectSourcesArrayKey)
    {
        for (int i = 0; i < SourceSelectSourcesArrayKey.length; i++)
        {
            // The first match wins, and the returned index is used directly as the combo index, so
            // the array must list sources in the same order as the combo items.
            if (SourceSelectSourcesArrayKey[i].mSourceType == SourceType)
            {
                return i;
            }
        }

        return -1;
    }

    /**
     *
     * @param SourceType
     * @return the appropriate cSourceSelectSources invalid object, or null if SourceType does not match
     * any invalid objects
     */
    private static cSourceSelectSources GetInvalidSource(cAudioSource.eSourceType SourceType)
    {
        switch(SourceType)
        {
            case SOURCE_STAGEBOX_INPUTS:
                return MIX_RACK_INVALID_SOURCE;
            case SOURCE_SURFACE_INPUTS:
                return SURFACE_INVALID_SOURCE;
            case SOURCE_SURFACE_TALKBACK:
                return SURFACE_TALKBACK_INVALID_SOURCE;
            case SOURCE_RACK_OUTPUTS:
                return RACK_FX_INVALID_SOURCE;
            case SOURCE_REMOTE_A_INPUTS:
                return REMOTE_A_INVALID_SOURCE;
            case SOURCE_REMOTE_B_INPUTS:
                return REMOTE_B_INVALID_SOURCE;
            // Source types with no placeholder give null, which is then added to or selected in
            // the combo box by the caller.
            default:
                return null;
        }
    }
    
    /**
     * Selects the index that is the SourceType. If none exists, add the appropriate invalid object
     * @param ComboBox
     * @param SourceType
     * @param SourceSelectSourcesArrayKey
     */
    public static void SelectComboIndexBySourceType(  JComboBox ComboBox
                                                    , cAudioSource.eSourceType SourceType
                                                    , cSourceSelectSources[] SourceSelectSourcesArrayKey)
    {
        int Index = FindIndexOfSourceType(SourceType, SourceSelectSourcesArrayKey);
        if (Index != -1)
        {
            ComboBox.setSelectedIndex(Index);
        }
        else
        {
            cSourceSelectSources InvalidSource = GetInvalidSource(SourceType);
            
            //Don't want several of the same invalid source
            ComboBoxModel model = ComboBox.getModel();
            // The duplicate check needs getIndexOf, which only DefaultComboBoxModel offers; with
            // any other model the placeholder is added on every call.
            if(model instanceof DefaultComboBoxModel)
            {
                if(((DefaultComboBoxModel)model).getIndexOf(InvalidSource) == -1)
                {
                    ComboBox.addItem(InvalidSource);
                }                
            }
            
            // Selecting by item rather than index works whether the placeholder was just added or
            // was already present from an earlier call.
            ComboBox.setSelectedItem(InvalidSource);
        }
    }

    public cSourceSelectSources(cAudioSource.eSourceType SourceType, String SourceSelectAlias)
    {
        mSourceType = SourceType;
        mSourceSelectAlias = SourceSelectAlias;
    }
    
    @Override
    public String toString()
    {
        return mSourceSelectAlias;
    }
    
    /**
     * 
     * @return false by default
     */
    public boolean IsExpander()
    {
        return false;
    }
    
    public cAudioSource.eSourceType mSourceType;
    public String mSourceSelectAlias;
}
