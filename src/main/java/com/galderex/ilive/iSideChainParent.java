/*
 * Supplies the channel number, strip type, allowed source points and default source that a
 * side-chain combo box works from.
 */
package com.galderex.ilive;

public interface iSideChainParent {
    int GetChannelNumber();

    cMixConfigurationSettings.eChannelStripType GetChannelStripType();

    cSideChainComboBoxIntermediate.eSideChainSourcePoint[] GetSideChainSourcePoints();

    cSideChainComboBoxIntermediate.cSideChainComboBoxSource GetDefaultSideChainSource();
}
