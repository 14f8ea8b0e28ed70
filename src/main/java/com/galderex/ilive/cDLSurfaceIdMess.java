/*
 * Method numbers for the surface identity object, plus the linked-bank modes and their display
 * labels. The non-parameter methods run from 16401 to 16404, continuing after the base identity's
 * last non-parameter method, 16400. The parameters run from 32774, right after the base's six
 * parameters at 32768–32773.
 */
package com.galderex.ilive;

public class cDLSurfaceIdMess
{
	//All Start classes must be evenly spaced!!
	//Do not put top & bottom methods below non parameter methods!!
	
	public final static int M_DLSURFACE_ID_FADERBANKS_CONFIG		= 16401;
	public final static int M_DLSURFACE_ID_LOCK_SURFACE				= M_DLSURFACE_ID_FADERBANKS_CONFIG + 1;
	public final static int M_DLSURFACE_ID_POWER_DOWN				= M_DLSURFACE_ID_LOCK_SURFACE + 1;
	public final static int M_DLSURFACE_SET_ESA_DEFAULT				= M_DLSURFACE_ID_POWER_DOWN + 1;

	/**
	 * The parameters here are 32774–32777.
	 */
	public final static int M_DLSURFACE_ID_STAGEBOX_ADDRESS			= 32774;
	public final static int M_DLSURFACE_ID_LINKED_BANKS				= M_DLSURFACE_ID_STAGEBOX_ADDRESS + 1;
	public final static int M_DLSURFACE_ID_DISPLAY_PARAMETER_ON_LCD	= M_DLSURFACE_ID_LINKED_BANKS + 1;
	public final static int M_DLSURFACE_ID_CURRENT_USER				= M_DLSURFACE_ID_DISPLAY_PARAMETER_ON_LCD + 1;
	/**
	 * Counted from 32768, giving 32777 + 1 − 32768 = 10, so the count also spans the six base
	 * parameters below 32774.
	 */
	public final static int DLSURFACEID_NUMBER_OF_PARAMS			= M_DLSURFACE_ID_CURRENT_USER + 1 - 32768;

	public enum eLinkedBanksType
	{
		BANKS_NOT_LINKED,
		ALL_BANKS_LINKED,
		BANKS_1AND2_LINKED,
		BANKS_2AND3_LINKED,
		BANKS_1AND3_LINKED
	}
	
	/**
	 * The label depends on the box type, and box types not listed under a mode get "Unavailable
	 * Mode". For the 72 and 80 box types, BANKS_1AND3_LINKED is labelled "Banks 1 and 2 Linked";
	 * for the 112, 144 and 176 types it is labelled "Banks 1 and 3 Linked".
	 */
	public static String GetStringForBankMode(ciLiveIdentity.eDRBoxType DRBoxType, eLinkedBanksType LinkedBanksType)
	{
		switch(LinkedBanksType)
		{
		case BANKS_NOT_LINKED:				return "Not Linked"; 
		case ALL_BANKS_LINKED:				return "All Banks Linked"; 
		case BANKS_1AND2_LINKED: 
												switch(DRBoxType)
												{
												case DRBOX_TYPE_ILIVE_144_IDENT:
												case DRBOX_TYPE_ILIVE_176_IDENT:
												case DRBOX_TYPE_ILITE_112_IDENT:
												case DRBOX_TYPE_ILIVE_112_IDENT: return "Banks 1 and 2 Linked"; 
												default							: return "Unavailable Mode";
												}
		case BANKS_2AND3_LINKED: 
												switch(DRBoxType)
												{
												case DRBOX_TYPE_ILIVE_144_IDENT:
												case DRBOX_TYPE_ILIVE_176_IDENT:
												case DRBOX_TYPE_ILITE_112_IDENT:
												case DRBOX_TYPE_ILIVE_112_IDENT: return "Banks 2 and 3 Linked"; 
												default							: return "Unavailable Mode";
												}
		case BANKS_1AND3_LINKED: 
												switch(DRBoxType)
												{
												case DRBOX_TYPE_ILITE_72_IDENT:
												case DRBOX_TYPE_ILITE_80_IDENT:
												case DRBOX_TYPE_ILIVE_80_IDENT:	return "Banks 1 and 2 Linked"; 

												case DRBOX_TYPE_ILIVE_144_IDENT:
												case DRBOX_TYPE_ILIVE_176_IDENT:
												case DRBOX_TYPE_ILITE_112_IDENT:
												case DRBOX_TYPE_ILIVE_112_IDENT: return "Banks 1 and 3 Linked";
												default							: return "Unavailable Mode";
												}
		}
		// Every case above returns, so this line only satisfies the compiler's need for a return
		// after a switch on an enum.
		return "Unavailable Mode";
	}
	
	//All End classes must be evenly spaced!!
}
