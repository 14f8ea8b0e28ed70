/*
 * Adds input stereo status and master claim callbacks, both receiving the full
 * cStageBoxDiscoveryObject.
 */
package com.galderex.ilive;

public interface iStageBoxDiscoveryObjectParent extends iStageBoxDiscoveryObjectBaseParent {
    void InputStereoStatusReceived(cStageBoxDiscoveryObject StageBoxDiscoveryObject);
    void ClaimMaster(cStageBoxDiscoveryObject StageBoxDiscoveryObject);
}
