/*
 * Shared XML key constants and the quick string type table. The table gives each type's maximum
 * string length, character set, display name and slot grid; slot counts and element names are
 * derived from it.
 */
package com.galderex.ilive;

import com.galderex.common.cCharSets;

public class cQuickMenuStringXMLKeys
{
	/**
	 * Compared as a string against the stored Version element. Any mismatch makes the server
	 * rebuild the file's string tree.
	 */
	public static final String					XML_FILE_VERSION_STRING = "2.0";
	public static final String					VersionXMLKey= "$Version";
	/**
	 * Used both as a '$' path segment and, with the '$' removed, as an element name.
	 */
	public static final String					QUICK_STRING_TYPES_XML_KEY = "$QuickStringTypes";
	public static final String					QUICK_STRING_VALUE_PREPEND = "String-";
	
	//-------------------------------------------------------------------------------------------------------
	public enum eQuickStringType
	{
		/**
		 * Declaration order matters: the ordinal indexes the outer string lists and is sent as the
		 * type byte in archive messages, so reordering constants changes both.
		 */
		DEFAULT					(18,	cCharSets.eCharSet.UK_ASCII_RESTRICTED,				""),
		CHANNEL_NAME			(8,		ciLiveIdentity.CHAR_SET_CHANNEL_NAME,				"Channel Names"),
		LIBRARY_NAME 			(18,	ciLiveIdentity.CHAR_SET_LIBRARY_NAME, 				"Library"),
		LIBRARY_FX_NAME			(18,	ciLiveIdentity.CHAR_SET_LIBRARY_NAME, 				"FX Library"),
		SHOW_NAME				(18,	ciLiveIdentity.CHAR_SET_SHOW_NAME,  				"Show"),
		SCENE_NAME				(14,	ciLiveIdentity.CHAR_SET_SCENE_NAME,					"Scene"),
		RS485_DEVICE_NAME		(10,	ciLiveIdentity.CHAR_SET_RS485_DEVICE_NAME,			"RS485");
	
		public final int				mMaxStringLength;
		public final cCharSets.eCharSet	mCharSet;
		public final int				mMaxQuickStringsRows;
		public final int				mMaxQuickStringsColumns;
		public final int				mMaxQuickStrings;
		public final String				mName;
		
		//-------------------------------------------------------------------------------------------------------
		eQuickStringType(int MaxStringLength, cCharSets.eCharSet CharSet, String Name)
		{
			mMaxStringLength = MaxStringLength;
			mCharSet = CharSet;
			mName = Name;
			
			// Grid size depends on length: up to 8 characters gives 6 x 8 = 48 slots
			// (CHANNEL_NAME), and anything longer gives 6 x 3 = 18 (SCENE_NAME at 14, and the
			// 18-character types).
			if(mMaxStringLength <= 8)
			{
				mMaxQuickStringsRows = 6;
				mMaxQuickStringsColumns = 8;
			}
			else if(mMaxStringLength <= 18)
			{
				mMaxQuickStringsRows = 6;
				mMaxQuickStringsColumns = 3;
			}
			else
			{
				mMaxQuickStringsRows = 6;
				mMaxQuickStringsColumns = 3;
			}
			mMaxQuickStrings = mMaxQuickStringsRows * mMaxQuickStringsColumns;
		}
	};
}
