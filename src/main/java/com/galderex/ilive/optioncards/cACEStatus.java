/*
 * Decodes one ACE status message into counters and link flags, and derives which link the card
 * reports. The message constructor reads the fields in a fixed byte order, then unpacks the flags
 * byte. The no-argument constructor leaves every field zero, false or null, and this serves as a
 * cleared status.
 */
package com.galderex.ilive.optioncards;

import com.galderex.ahnet.cAHNetMessage;

public class cACEStatus
{

//------------- Public Types --------------------------------

	public enum eACELinkStatus
	{
		NOT_CONNECTED,
		LINK1,
		LINK2
	}

//----------------- Public Members -------------------------------

	public int CT;

	public int ErrCountA;

	public int ErrCountB;

	public int AggregationRXPacketLoss;

	public int AggregationRXBytes;

	public int AggregationRXPackets;

	public boolean ActiveLink;

	public boolean ErrAggregation;

	public boolean LinkAggregation;

	public boolean ErrB;

	public boolean LinkB;

	public boolean ErrA;

	public boolean LinkA;

	public eACELinkStatus mACELinkStatus;

//----------------- Private Members -------------------------------

	private int LinkStatus;

//------------- Private Constants -----------------------------------

	private static final int FAR_END_LINK_MASK = 0x02;

	private static final int ACE_OPTION_CARD_STATUS_VERSION1 = 1;

//------------------Public Methods --------------------------------

	public cACEStatus()
	{

	}

	/**
	 * The layout is version (read and discarded), flags, CT, error count A and error count B at
	 * bytes 0 to 4. Four bytes of packet loss start at byte 5, two bytes of RX bytes at byte 9,
	 * and four bytes of packets at byte 11, for 15 bytes in all.
	 */
	public cACEStatus( cAHNetMessage Message )
	{
		int Offset = 0;

		//Parse all the data out of the message, skipping the version byte
		Message.GetDataBufferUBYTE( Offset );

		Offset++;

        LinkStatus = Message.GetDataBufferUBYTE( Offset );

        Offset++;

		CT = Message.GetDataBufferUBYTE( Offset );

		Offset++;

		ErrCountA = Message.GetDataBufferUBYTE( Offset );

		Offset++;

		ErrCountB = Message.GetDataBufferUBYTE( Offset );

		Offset++;

		AggregationRXPacketLoss = Message.GetDataBufferULONG( Offset );

		// The loss counter spans four bytes, so the next field starts at offset 9.
		Offset += 4;

		AggregationRXBytes = Message.GetDataBufferUWORD( Offset );

		Offset += 2;

		AggregationRXPackets = Message.GetDataBufferULONG( Offset );

		Offset += 4;

		//Multiply by 128
		AggregationRXBytes *= 128;

		// This must run after every field is read, because it decodes LinkStatus and CT.
		UnpackLinkStatus();
	}

	/*
	 * Unpack into the individual flags
	 */
	private void UnpackLinkStatus()
 	{
		// Bits 0 to 6 of LinkStatus each set one flag; for example, 0x05 sets LinkA and LinkB with
		// no errors. Bit 7 is ignored.
		LinkA = ( ( LinkStatus & 0x01 ) > 0 );

		ErrA = ( ( LinkStatus & 0x02  ) > 0 );

		LinkB = ( ( LinkStatus & 0x04  ) > 0 );

		ErrB = ( ( LinkStatus & 0x08  ) > 0 );

		LinkAggregation = ( ( LinkStatus & 0x10  ) > 0 );

		ErrAggregation = ( ( LinkStatus & 0x20  ) > 0 );

		ActiveLink = ( ( LinkStatus & 0x40  ) > 0 );

		// Only link A decides the link status. With LinkA set, CT bit 0x02 selects LINK2, so CT 3
		// gives LINK2 and CT 1 gives LINK1. LinkB set on its own still gives NOT_CONNECTED.
		if ( LinkA )
		{
			if ( ( CT &  FAR_END_LINK_MASK ) != 0 )
			{
				mACELinkStatus = eACELinkStatus.LINK2;
			}
			else
			{
				mACELinkStatus = eACELinkStatus.LINK1;
			}
		}
		else
		{
			mACELinkStatus = eACELinkStatus.NOT_CONNECTED;
		}
	}

	/*
	 * Randomise
	 */
	public void Randomise()
	{
		// Fills the fields with random values: counters from 0 to 99 and each flag true about half
		// the time. LinkStatus and mACELinkStatus are left unchanged.
		CT = (int)( Math.random() * 100 );

		ErrCountA = (int)( Math.random() * 100 );

		ErrCountB = (int)( Math.random() * 100 );

		AggregationRXPacketLoss = (int)( Math.random() * 100 );

		AggregationRXBytes = (int)( Math.random() * 100 );

		AggregationRXPackets = (int)( Math.random() * 100 );

		ActiveLink = ( Math.random() > 0.5 );

		ErrAggregation = ( Math.random() > 0.5 );

		LinkAggregation = ( Math.random() > 0.5 );

		ErrB = ( Math.random() > 0.5 );

		LinkB = ( Math.random() > 0.5 );

		ErrA = ( Math.random() > 0.5 );

		LinkA = ( Math.random() > 0.5 );
	}

	/**
	 * Compares only the six counters and seven flags; LinkStatus and mACELinkStatus play no part,
	 * so two statuses can be equal while reporting different links.
	 */
	public boolean equals( Object obj )
	{
		if ( obj instanceof cACEStatus )
		{
			cACEStatus newObj = (cACEStatus)obj;

			if (
				CT == newObj.CT &&
			    ErrCountA == newObj.ErrCountA &&
				ErrCountB == newObj.ErrCountB &&
				AggregationRXPacketLoss == newObj.AggregationRXPacketLoss &&
				AggregationRXBytes ==  newObj.AggregationRXBytes &&
				AggregationRXPackets == newObj.AggregationRXPackets &&
				ActiveLink == newObj.ActiveLink &&
				ErrAggregation == newObj.ErrAggregation &&
				LinkAggregation == newObj.LinkAggregation &&
				ErrB == newObj.ErrB &&
				LinkB == newObj.LinkB &&
				ErrA == newObj.ErrA &&
				LinkA == newObj.LinkA
			)
			{
				return true;
			}
		}

		return false;
	}
}
