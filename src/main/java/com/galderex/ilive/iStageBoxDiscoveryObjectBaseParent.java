/*
 * Callbacks from a stage box discovery object when a partial or initial enquiry completes, or when
 * a slave or expander connects. The boolean says whether that connection is new.
 */
package com.galderex.ilive;

public interface iStageBoxDiscoveryObjectBaseParent {
    void StageBoxPartialEnquiryComplete(cStageBoxDiscoveryObjectBase StageBoxDiscoveryObject);
    void StageBoxInitialEnquiryComplete(cStageBoxDiscoveryObjectBase StageBoxDiscoveryObject);
    void NewSlaveConnected(cStageBoxDiscoveryObjectBase StageBoxDiscoveryObject, boolean SlaveIsNewConnection);
    void NewExpanderConnected(cStageBoxDiscoveryObjectBase StageBoxDiscoveryObject, boolean ExpanderIsNewConnection);
}
