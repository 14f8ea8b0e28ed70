/*
 * Pairs a type value of any kind with a number to identify an audio item; two instances are equal
 * when their numbers match and both hold the very same type reference.
 */
package com.galderex.ilive;

public class cAudioBase <E> 
		{
		public static final int SIZE_OF_AUDIO_SOURCE = 2;

		public cAudioBase (E Type, int Number)
			{
			mNumber = Number;
			mType = Type;
			}
		
		public cAudioBase ()
			{
			super ();
			}
		public int mNumber;
		public E 	mType;
		
		public boolean equals (Object obj)
			{
			boolean IsEqual = false;
			if (obj instanceof cAudioBase)
				{
				@SuppressWarnings ("unchecked")
				cAudioBase <E> RHS = (cAudioBase <E>) obj;
				return (RHS.mNumber == mNumber && RHS.mType == mType);
				}
			else
				return (false);
			}
		
		public String GetDesciptionString ()
			{
			// Throws NullPointerException when mType is null, while toString prints NULL instead.
			return (mType.toString());
			}
		
		public String toString ()
			{
			return ("Type: " + (mType != null ? mType : "NULL") + " Number:" + mNumber);
			}
		}
