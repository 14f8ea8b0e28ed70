package com.galderex.gui;

/**
 * Look up table for non-linear levels.
 * Given a linear value returns the non-linear equivalent
 */
public class cNonLinearLevelLookUp
{
	private final int[] mLevelLookUp;

	public cNonLinearLevelLookUp(int[] LevelLookUp)
	{
		if (LevelLookUp == null)
		{
			throw new IllegalArgumentException("cNonLinearLevelLookUp LevelLookUp must be non-null");
		}
		if (LevelLookUp.length == 0)
		{
			throw new IllegalArgumentException("cNonLinearLevelLookUp LevelLookUp.length must be > 0");
		}
		mLevelLookUp = LevelLookUp;
	}

	/**
	 * O(log(N))
	 *
	 * @param dBValue
	 * @return The index of the value in the look up table with the
	 * closest match to the input value.
	 */
	public int FindLinearValue(int dBValue)
	{
		// The table must be sorted ascending for the clamps and the binary search to hold.
		if (dBValue < mLevelLookUp[0])
		{
			return 0;
		}

		if (dBValue > mLevelLookUp[mLevelLookUp.length - 1])
		{
			return mLevelLookUp.length - 1;
		}

		// Binary search over a half-open window; on an exact match Middle is that index, otherwise
		// the loop stops when Start reaches Middle.
		int Start = 0;
		int Middle = mLevelLookUp.length - 1;
		int End = mLevelLookUp.length - 1;

		while (Start != Middle)
		{
			// For example, with table {0,10,20} and input 15 the search ends at index 2, the first
			// entry above the input, not necessarily the nearest one; the check after the loop picks the nearer.
			Middle = (Start + End) / 2;

			if (mLevelLookUp[Middle] == dBValue)
			{
				break;
			}

			if (mLevelLookUp[Middle] > dBValue)
			{
				End = Middle;
			}
			else
			{
				Start = Middle + 1;
			}
		}
		if (Middle > 0 && dBValue - mLevelLookUp[Middle - 1] < mLevelLookUp[Middle] - dBValue)
		{
			return Middle - 1;
		}
		return Middle;
	}

	/**
	 * O(1)
	 *
	 * @param index
	 * @return The non-linear value represented by the passed in index.
	 */
	public int FindNonLineardB(int index)
	{
		// Out-of-range indices clamp to the first or last entry instead of throwing.
		if (index < 0)
		{
			return mLevelLookUp[0];
		}
		if (index >= mLevelLookUp.length)
		{
			return mLevelLookUp[mLevelLookUp.length-1];
		}
		return mLevelLookUp[index];
	}

	/**
	 * @return the number of linear intervals the non-linear lookup table represents.
	 */
	public int NumberOfIntervals()
	{
		return mLevelLookUp.length;
	}

	/**
	 * O(1)
	 * @return the largest non-linear value in the lookup table.
	 */
	public int GetMaximum()
	{
		return mLevelLookUp[mLevelLookUp.length-1];
	}

	/**
	 * O(1)
	 * @return the Minimum of the non-linear values in the lookup table.
	 */
	public int GetMinimum()
	{
		return mLevelLookUp[0];
	}
}
