package com.galderex.ilive;

/**
 * Static class holding all the message types and identifiers passed internally
 * or across the network
 */
public class cPatchNameDescriptionManagerNetObjectMess
{

	// method values
	public static final int M_PATCH_META_DATA = 0x8000;
	/**
	 * M_PATCH_META_DATA carries one patch; this method carries a range of patches prefixed with a
	 * count and a first index.
	 */
	public static final int M_ALL_PATCH_META_DATA = 0x8001;
	/**
	 * Count passed to the base constructor, matching the two linked methods above.
	 */
	public static final int PATCH_NAME_DESCRIPTION_NUMBER_OF_PARAMS = 2;
	// request for the meta data of a single patch
	public static final int M_GET_PATCH_META_DATA = 0x4000;
}
