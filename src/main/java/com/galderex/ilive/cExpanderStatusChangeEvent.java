package com.galderex.ilive;

/**
 * Specialized cMixRackChangeEvent that supports a cStageBoxDiscoveryObject, to show Expander status 
 * changes
 *
 */
public class cExpanderStatusChangeEvent extends cMixRackChangeEvent 
{
	/**
	 * Enumeration that identifies the expander status has changed to
	 */
	public enum eExpanderStatus
	{
		EXPANDER_ADDED("Expander Added"),
		EXPANDER_REMOVED("Expander Removed");
		
		private String mText;
		
		eExpanderStatus(String Text)
		{
			mText = Text;
		}
		
		/**
		 * The display text, not the constant name, is returned, so string comparisons must use
		 * "Expander Added" or "Expander Removed".
		 */
		@Override
		public String toString()
		{
			return mText;
		}
	}
	
	private eExpanderStatus mExpanderStatus;
	
	/**
	 * The stage box discovery object becomes the event source through the superclass; the status
	 * is stored as given, with no null check.
	 */
	public cExpanderStatusChangeEvent(eExpanderStatus ExpanderStatus, cStageBoxDiscoveryObject StageBoxDiscoveryObject)
	{
		super(StageBoxDiscoveryObject);
		mExpanderStatus = ExpanderStatus;
	}

	/**
	 * @return the expander status, Added or Removed
	 */
	public eExpanderStatus GetExpanderStatus() 
	{
		return mExpanderStatus;
	}
}
