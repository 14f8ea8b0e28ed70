package com.galderex.ilive;

/**
 * The version string describing this release.
 */
public class cVersion
{
	/**
	 * cVersionWrapper parses this as major 1, minor 94.
	 */
	public static final String VERSION_STRING = "V1.94";
	public static final cVersionWrapper CURRENT_VERSION = new cVersionWrapper(null,VERSION_STRING);
}
