package com.galderex.ilive;

/**
 * Instances of Different GEQ Type, Q value, options 
 */
public class cGEQType 
{			
	/**
	 * The array order matches the enum declaration order, so an index into it equals the
	 * constant's ordinal.
	 */
	public final static eGEQType[] GEQ_TYPES = new eGEQType[]{	eGEQType.GEQ_CONST_Q, eGEQType.GEQ_NON_CONST_Q, eGEQType.GEQ_WYSIWYG, eGEQType.GEQ_HYBRID };
	
	/**
	 * The different iLive Software GEQ Q types and their display names
	 */
	public enum eGEQType
	{
		GEQ_CONST_Q								("Const-Q"),
		GEQ_NON_CONST_Q							("Proportional-Q"),
		GEQ_WYSIWYG					 			("Digi-GEQ"),
		GEQ_HYBRID					 			("Hybrid");
		
		/**
		 * The display name is public and not final, so it can be reassigned, and toString then
		 * returns the new name.
		 */
		public String mName;
		
		private eGEQType(String Name)
		{
			mName = Name;
		}
			
		@Override
		public String toString()
		{
			return mName;
		}
	}
}
