/*
 * Turns a decoded ACE status into an ordered list of labelled items for display. The enum holds
 * the label for each field, and GetACEStatusDescription reads the cACEStatus fields in a fixed
 * order, negating the error flags so they read as health.
 */
package com.galderex.ilive.optioncards;

import java.util.ArrayList;

public class cACEStatusDescriptionLister
{
	public enum eACEStatusMember
	{
		CT( "Connection Type:" ),

		ERR_COUNT_A( "Error Count 1" ),

		ERR_COUNT_B( "Error Count 2" ),

		AGG_RX_LOSS( "Aggregation RX Packet Loss" ),

		AGG_RX_BYTES( "Aggregation RX Bytes" ),

		AGG_RX_PACKS( "Aggregation RX Packets" ),

		ACTIVE_LINK( "Active Link" ),

		ERR_AGGREGATION( "ACE Aggregation Healthy" ),

		LINK_AGGREGATION( "Link Aggregation" ),

		ERR_B( "Healthy 2" ),

		LINK_B( "Link 2" ),

		ERR_A( "Healthy 1" ),

		LINK_A( "Link 1" );

		public String mDescription;

		eACEStatusMember( String Desc )
		{
			mDescription = Desc;
		}
	}

	/**
	 * Builds a new list on each call. It holds five counters, then active link, aggregation health
	 * and link aggregation, then each link with its health. Both links up gives 12 items; neither
	 * gives 10.
	 */
	public static ArrayList<cOptionCardStatusItem> GetACEStatusDescription( cACEStatus ACEStatus )
	{
		ArrayList<cOptionCardStatusItem> DescList = new ArrayList<cOptionCardStatusItem>();

		DescList.add( new cOptionCardStatusItem( eACEStatusMember.ERR_COUNT_A.mDescription, cOptionCardStatusItem.GetValueObject( ACEStatus.ErrCountA ) ) );
		DescList.add( new cOptionCardStatusItem( eACEStatusMember.ERR_COUNT_B.mDescription, cOptionCardStatusItem.GetValueObject( ACEStatus.ErrCountB ) ) );
		DescList.add( new cOptionCardStatusItem( eACEStatusMember.AGG_RX_LOSS.mDescription, cOptionCardStatusItem.GetValueObject( ACEStatus.AggregationRXPacketLoss ) ) );
		// This value was already multiplied by 128 in cACEStatus, so a raw field of 3 is shown as
		// 384.
		DescList.add( new cOptionCardStatusItem( eACEStatusMember.AGG_RX_BYTES.mDescription, cOptionCardStatusItem.GetValueObject( ACEStatus.AggregationRXBytes ) ) );
		DescList.add( new cOptionCardStatusItem( eACEStatusMember.AGG_RX_PACKS.mDescription, cOptionCardStatusItem.GetValueObject( ACEStatus.AggregationRXPackets ) ) );

		// Shows a link number rather than a boolean: character '2' when ActiveLink is set and '1'
		// when it is clear.
		DescList.add( new cOptionCardStatusItem( eACEStatusMember.ACTIVE_LINK.mDescription, cOptionCardStatusItem.GetValueObject( ACEStatus.ActiveLink ? '2' : '1' ) ) );
		// The label reads as health, so the error flag is negated; ErrAggregation true is shown as
		// false.
		DescList.add( new cOptionCardStatusItem( eACEStatusMember.ERR_AGGREGATION.mDescription, cOptionCardStatusItem.GetValueObject( !ACEStatus.ErrAggregation ) ) );
		DescList.add( new cOptionCardStatusItem( eACEStatusMember.LINK_AGGREGATION.mDescription, cOptionCardStatusItem.GetValueObject( ACEStatus.LinkAggregation ) ) );

		//Each link is followed by its health, only when the link is present
		DescList.add( new cOptionCardStatusItem( eACEStatusMember.LINK_A.mDescription, cOptionCardStatusItem.GetValueObject( ACEStatus.LinkA ) ) );

		if ( ACEStatus.LinkA )
		{
			DescList.add( new cOptionCardStatusItem( eACEStatusMember.ERR_A.mDescription, cOptionCardStatusItem.GetValueObject( !ACEStatus.ErrA ) ) );
		}

		DescList.add( new cOptionCardStatusItem( eACEStatusMember.LINK_B.mDescription, cOptionCardStatusItem.GetValueObject( ACEStatus.LinkB ) ) );

		if ( ACEStatus.LinkB )
		{
			DescList.add( new cOptionCardStatusItem( eACEStatusMember.ERR_B.mDescription, cOptionCardStatusItem.GetValueObject( !ACEStatus.ErrB ) ) );
		}

		return DescList;
	}

}
