package com.galderex.ilive;

import com.galderex.ilive.optioncards.cOptionCardIdentity;

/**
 * Pairs an option card ID with its type and builds a display name from them once at construction.
 */
public class cOptionCardBean
{
	private int									mOptionCardId;
	private cOptionCardIdentity.eOCType			mOCType;
	private String								mName;

	//////////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * Constructor
	 *
	 * @param OptionCardId the option card ID number
	 * @param OCType the type of the option card - see eOCType for details
	 */
	//////////////////////////////////////////////////////////////////////////////////////////////
	public cOptionCardBean(int OptionCardId, cOptionCardIdentity.eOCType OCType)
	{
		mOptionCardId = OptionCardId;
		mOCType = OCType;
		// IDs not listed here leave mName null, so toString returns null for them; 14 and 15 both
		// give the same name prefix.
		switch (mOptionCardId)
		{
			case 0:
				mName = "None";
				break;

			case 9:
				mName = "UMAN " + mOCType.toString();
				break;

			case 3:
				mName = "ACE " + mOCType.toString();
				break;

			case 4:
				mName = "MADI " + mOCType.toString();
				break;

			case 6:
				mName = "MiniMultiOut " + mOCType.toString();
				break;

			case 10:
				mName = "RockNet " + mOCType.toString();
				break;

			case 11:
				mName = "Dante " + mOCType.toString();
				break;

			case 2:
				mName = "ES " + mOCType.toString();
				break;

			case 14:
			case 15:
				mName = "Waves " + mOCType.toString();
				break;

		}
	}

	//////////////////////////////////////////////////////////////////////////////////////////////
	/**
	 *
	 * @return the type of the option card - see eOCType for details
	 */
	//////////////////////////////////////////////////////////////////////////////////////////////
	public cOptionCardIdentity.eOCType GetOCType()
	{
		return mOCType;
	}

	//////////////////////////////////////////////////////////////////////////////////////////////
	/**
	 *
	 * @return the option card ID number
	 */
	//////////////////////////////////////////////////////////////////////////////////////////////
	public int GetOptionCardId()
	{
		return mOptionCardId;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode()
	{
		// Concatenation such as 3 and a type gives "3" plus the type name, so ID and type together
		// decide the hash.
		String comb = mOptionCardId + "" + mOCType;
		return comb.hashCode();
	}// end method hashCode

	/**
	 * @param obj cOptionCardBean object that is being tested for equality
	 * @return true if obj is the same as this
	 */
	public boolean equals(cOptionCardBean obj)
	{
		// This overloads rather than overrides Object.equals, and relies on equal hashes, so two
		// distinct beans with colliding strings compare equal.
		return (obj.hashCode() == this.hashCode());
	}// end method equals

	/* (non-Javadoc)
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object obj)
	{
		return (obj instanceof cOptionCardBean) && equals((cOptionCardBean) obj);
	}


	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString()
	{
		return mName;
	}

}// end class cOptionCardBean
