package com.galderex.ilive;

/**
 * Holds the information for an audio port on a standard slot in an iDR.
 * 
 * @see cCard#GetSockets()
 */
public class cSocket implements Comparable
{

	/**
	 * Direction, digital and lite flags default to false with this constructor.
	 */
	public cSocket(cCard Parent, int SocketNumber)
	{
		mParent = Parent;
		mSocketNumber = SocketNumber;

	}
	public cSocket(boolean IsInput, boolean IsDigital, cCard Parent, int SocketNumber, boolean IsLite)
	{
		mParent = Parent;
		mSocketNumber = SocketNumber;
		mIsInput = IsInput;
		mIsDigital = IsDigital;
		mIsLite = IsLite;
	}

	/**
	 * A negative socket number marks the socket as invalid.
	 */
	public boolean IsValid()
	{
		return mSocketNumber >= 0;
	}

	public cCard GetParentCard()
	{
		return mParent;
	}
	
	public cVirtualCard GetVirtualParent()
	{
		return mVirtualParent;
	}
	
	public void SetVirtualParent(cVirtualCard VirtualParent)
	{
		mVirtualParent = VirtualParent;
	}

	public void SetSocketNumber(int SocketNumber)
	{
		mSocketNumber = SocketNumber;
	}

	public int GetSocketNumber()
	{
		return mSocketNumber;
	}

	public boolean IsDigital()
	{
		return mIsDigital;
	}

	public boolean IsLite()
	{
		return mIsLite;
	}

	public boolean IsInput()
	{
		return mIsInput;
	}

	public boolean IsOutput()
	{
		return !mIsInput;
	}

	/**
	 * Position of this socket in its parent card's list, or -1 if it is not there; needs a
	 * non-null parent.
	 */
	public int GetPhysicalPortNumber()
	{
		int Result = mParent.GetSockets().indexOf(this);
		return Result;
	}
	/**
	 * Returns the Port number of this socket on a card
	 * @return the Port number of this socket on a card
	 */
	public int GetPortNumber()
	{
		// Socket numbers are absolute across cards of 8; e.g. 19 gives port 3 (0-based).
		return mSocketNumber % 8;
	}

	
	/** Returns a string representation of the <code>cSocket</code>'s socket number.
	 * For a valid socket this is the 1-based port number on its card, otherwise the raw socket number.
	 * @return a string representation of the <code>cSocket</code>'s socket number
	 */
	 @Override
	public String toString()
	{
		String Result;
		// Valid sockets print 1-based; e.g. 19 prints "4", while -1 prints "-1".
		if (mSocketNumber >= 0)
		{
			Result = String.valueOf(mSocketNumber % 8 + 1);
		}
		else
		{
			Result = String.valueOf(mSocketNumber);
		}
		return Result;
	}

	@Override
	public boolean equals(Object obj)
	{
		// Equality is by hash of number, digital and direction flags only, so parent and lite flag
		// are ignored and hash collisions count as equal.
		return (this.hashCode() == obj.hashCode());
	}

	@Override
	public int hashCode()
	{
		String Result = mSocketNumber + "" + mIsDigital + "" + mIsInput;
		return Result.hashCode();
	}

	public int compareTo(Object o)
	{
		// Orders by hash values, not socket number.
		int Mine = hashCode();
		int Theirs = o.hashCode();
		return (Mine < Theirs) ? -1 : ((Mine == Theirs) ? 0 : 1);
	}

	private boolean mIsLite;
	private int mSocketNumber;
	private boolean mIsDigital;
	private boolean mIsInput;
	private cCard mParent;
	private cVirtualCard mVirtualParent;
}
