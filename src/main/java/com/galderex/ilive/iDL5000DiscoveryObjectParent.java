/*
 * Callback for when the DL5000 discovery object's initial enquiry finishes; iLiveManager extends
 * it.
 */
package com.galderex.ilive;

public interface iDL5000DiscoveryObjectParent {
	public void DL5000InitialEnquiryComplete();
}
