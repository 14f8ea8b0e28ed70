package com.galderex.ilive;

/**
 * Registry names of net objects on this unit that other hosts address by name.
 */
public class cNetObjectNames
{
	/**
	 * The touch screen's box identification object (cSBCBoxId), named like the surface's "DL
	 * Surface Identification" and the rack's "DR Box Identification".
	 */
	public static final String SBC_ID_NAME = "SBC Box Identification";
}
