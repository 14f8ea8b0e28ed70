/*
 * Defines the clock-source identifiers and the user-facing clock choices for the mix racks,
 * expanders and surface, plus two display enums for the BNC output format and the Port B ACE
 * modes. eClockSource values are raw identifiers. Each eAudioSourceClockChoices constant pairs a
 * display string with one of those identifiers and a stagebox type, and MADI choices also carry a
 * MADI sync source and an option card source. GetAvailabelClockSources builds the selectable list
 * by querying the iLiveManager for the RAB type and the port A/B cards of each discovered box.
 * GetValueForClockSource maps a raw identifier back to one choice, reading the option card
 * manager's MADI aux sync source whenever a MADI card is fitted.
 */
package com.galderex.ilive;

import com.galderex.ilive.optioncards.cACEOptionCardStatusMess;
import com.galderex.ilive.optioncards.cMADIOptionCardStatus;
import com.galderex.ilive.optioncards.cOptionCardIdentity;
import com.galderex.ilive.optioncards.cOptionCardManager;
import com.galderex.ilive.optioncards.cOptionCardNetObject;

import java.util.ArrayList;

/**
 * Only a holder for nested enums; it has no fields or instance behaviour of its own.
 */
public class cRABDefines
{
	//
	// Clock Source Choices
	//
	public enum eClockSource
	{
		MASTER_XO,
		SLAVE_DARX,
		SLAVE_OCB,
		SLAVE_OCB_WCLK,
		SLAVE_OCB_CLK64,
		SLAVE_OCA,
		SLAVE_OCA_WCLK,
		SLAVE_OCA_CLK64,
		SLAVE_WCLK,

		SURFACE_MASTER_XO,
		SURFACE_SLAVE_DARX,
		SURFACE_SLAVE_OCB,
		SURFACE_SLAVE_OCB_WCLK,
		SURFACE_SLAVE_OCB_CLK64,
		SURFACE_SLAVE_OCA,
		SURFACE_SLAVE_OCA_WCLK,
		SURFACE_SLAVE_OCA_CLK64,
		SURFACE_SLAVE_WCLK,

		EXPANDER1_SLAVE_OCB,
		EXPANDER2_SLAVE_OCB,

		SLAVERACK_SLAVE_OCA,
		SLAVERACK_SLAVE_OCB,
		SLAVERACK_SLAVE_WCLK,
		SLAVERACK_SLAVE_DARX
	}

	/**
	 * Several constants share one eClockSource, for example three use SLAVE_OCA. Going back from
	 * an identifier to a choice therefore needs extra card state. Declaration order also matters,
	 * because the default lookup returns the first constant whose identifier matches.
	 */
	public enum eAudioSourceClockChoices
	{
		/**
		 * INTERNAL and UNKNOWN_RAB both use MASTER_XO. Because INTERNAL is declared first, the
		 * default lookup returns INTERNAL for MASTER_XO.
		 */
		INTERNAL("Internal",		eClockSource.MASTER_XO,					cOptionCardManager.eStageBoxType.MASTER_STAGEBOX),
		DARS_IN("Dars In",			eClockSource.SLAVE_DARX,				cOptionCardManager.eStageBoxType.MASTER_STAGEBOX),

		/**
		 * Shares SLAVE_DARX with DARS_IN. GetValueForClockSource chooses between the two by the
		 * master rack's RAB type.
		 */
		MIX_RACK_SYNC_IP_AES3("Mix Rack Sync Input (AES3id)",			eClockSource.SLAVE_DARX,				cOptionCardManager.eStageBoxType.MASTER_STAGEBOX),
		MIX_RACK_SYNC_IP_WC("Mix Rack Sync Input (WordClock)",			eClockSource.SLAVE_WCLK,				cOptionCardManager.eStageBoxType.MASTER_STAGEBOX),

		MIX_RACK_REMOTE_A("Mix Rack Port A",					eClockSource.SLAVE_OCA,	cOptionCardManager.eStageBoxType.MASTER_STAGEBOX),
		/**
		 * The MADI variants use the five-argument constructor so they can record which MADI sync
		 * source and option card slot they stand for.
		 */
		MIX_RACK_REMOTE_A_MADI_LINK_1("Mix Rack Port A MADI(Link 1)",		eClockSource.SLAVE_OCA,	cOptionCardManager.eStageBoxType.MASTER_STAGEBOX,	cMADIOptionCardStatus.eMADISyncSources.MADI_SYNC_LINK_1,		cOptionCardNetObject.eOptionCardSource.OC_MIXRACK_A),
		MIX_RACK_REMOTE_A_MADI_LINK_2("Mix Rack Port A MADI(Link 2)",		eClockSource.SLAVE_OCA,	cOptionCardManager.eStageBoxType.MASTER_STAGEBOX,	cMADIOptionCardStatus.eMADISyncSources.MADI_SYNC_LINK_2,		cOptionCardNetObject.eOptionCardSource.OC_MIXRACK_A),

		MIX_RACK_REMOTE_B("Mix Rack Port B",					eClockSource.SLAVE_OCB,	cOptionCardManager.eStageBoxType.MASTER_STAGEBOX),
		MIX_RACK_REMOTE_B_MADI_LINK_1("Mix Rack Port B MADI(Link 1)",		eClockSource.SLAVE_OCB,	cOptionCardManager.eStageBoxType.MASTER_STAGEBOX,	cMADIOptionCardStatus.eMADISyncSources.MADI_SYNC_LINK_1,			cOptionCardNetObject.eOptionCardSource.OC_MIXRACK_B),
		MIX_RACK_REMOTE_B_MADI_LINK_2("Mix Rack Port B MADI(Link 2)",		eClockSource.SLAVE_OCB,	cOptionCardManager.eStageBoxType.MASTER_STAGEBOX,	cMADIOptionCardStatus.eMADISyncSources.MADI_SYNC_LINK_2,			cOptionCardNetObject.eOptionCardSource.OC_MIXRACK_B),
		/**
		 * Only Port B has an Aux BNC variant. Port A lookups that report word clock fall back to
		 * Link 1.
		 */
		MIX_RACK_REMOTE_B_MADI_AUX_BNC("Mix Rack Port B MADI(Aux BNC)",	eClockSource.SLAVE_OCB,	cOptionCardManager.eStageBoxType.MASTER_STAGEBOX,	cMADIOptionCardStatus.eMADISyncSources.MADI_SYNC_WORDCLOCK,		cOptionCardNetObject.eOptionCardSource.OC_MIXRACK_B),

		/**
		 * Slave rack choices have no MADI variants for Port A, so a MADI card there can only
		 * appear as SLAVE_MIX_RACK_REMOTE_A.
		 */
		SLAVE_MIX_RACK_SYNC_IP_AES3("Slave Mix Rack Sync Input (AES3id)",			eClockSource.SLAVERACK_SLAVE_DARX,				cOptionCardManager.eStageBoxType.SLAVE_1_STAGEBOX),
		SLAVE_MIX_RACK_SYNC_IP_WC("Slave Mix Rack Sync Input (WordClock)",			eClockSource.SLAVERACK_SLAVE_WCLK,				cOptionCardManager.eStageBoxType.SLAVE_1_STAGEBOX),

		SLAVE_MIX_RACK_REMOTE_A("Slave Mix Rack Port A",					eClockSource.SLAVERACK_SLAVE_OCA,	cOptionCardManager.eStageBoxType.SLAVE_1_STAGEBOX),
		SLAVE_MIX_RACK_REMOTE_B("Slave Mix Rack Port B",					eClockSource.SLAVERACK_SLAVE_OCB,	cOptionCardManager.eStageBoxType.SLAVE_1_STAGEBOX),
		SLAVE_MIX_RACK_REMOTE_B_MADI_LINK_1("Slave Mix Rack Port B MADI(Link 1)",		eClockSource.SLAVERACK_SLAVE_OCB,	cOptionCardManager.eStageBoxType.SLAVE_1_STAGEBOX,	cMADIOptionCardStatus.eMADISyncSources.MADI_SYNC_LINK_1,			cOptionCardNetObject.eOptionCardSource.OC_MIXRACK_B),
		SLAVE_MIX_RACK_REMOTE_B_MADI_LINK_2("Slave Mix Rack Port B MADI(Link 2)",		eClockSource.SLAVERACK_SLAVE_OCB,	cOptionCardManager.eStageBoxType.SLAVE_1_STAGEBOX,	cMADIOptionCardStatus.eMADISyncSources.MADI_SYNC_LINK_2,			cOptionCardNetObject.eOptionCardSource.OC_MIXRACK_B),
		SLAVE_MIX_RACK_REMOTE_B_MADI_AUX_BNC("Slave Mix Rack Port B MADI(Aux BNC)",	eClockSource.SLAVERACK_SLAVE_OCB,	cOptionCardManager.eStageBoxType.SLAVE_1_STAGEBOX,	cMADIOptionCardStatus.eMADISyncSources.MADI_SYNC_WORDCLOCK,		cOptionCardNetObject.eOptionCardSource.OC_MIXRACK_B),

		EXPANDER1_REMOTE_B("Expander 1 Port B",					eClockSource.EXPANDER1_SLAVE_OCB,	cOptionCardManager.eStageBoxType.EXPANDER_1_STAGEBOX),
		/**
		 * Expander MADI entries reuse OC_MIXRACK_B as their card source; only the stagebox type
		 * tells the expanders apart from the master's Port B.
		 */
		EXPANDER1_REMOTE_B_MADI_LINK_1("Expander 1 Port B MADI(Link 1)",		eClockSource.EXPANDER1_SLAVE_OCB,	cOptionCardManager.eStageBoxType.EXPANDER_1_STAGEBOX,	cMADIOptionCardStatus.eMADISyncSources.MADI_SYNC_LINK_1,			cOptionCardNetObject.eOptionCardSource.OC_MIXRACK_B),
		EXPANDER1_REMOTE_B_MADI_LINK_2("Expander 1 Port B MADI(Link 2)",		eClockSource.EXPANDER1_SLAVE_OCB,	cOptionCardManager.eStageBoxType.EXPANDER_1_STAGEBOX,	cMADIOptionCardStatus.eMADISyncSources.MADI_SYNC_LINK_2,			cOptionCardNetObject.eOptionCardSource.OC_MIXRACK_B),
		EXPANDER1_REMOTE_B_MADI_AUX_BNC("Expander 1 Port B MADI(Aux BNC)",	eClockSource.EXPANDER1_SLAVE_OCB,	cOptionCardManager.eStageBoxType.EXPANDER_1_STAGEBOX,	cMADIOptionCardStatus.eMADISyncSources.MADI_SYNC_WORDCLOCK,		cOptionCardNetObject.eOptionCardSource.OC_MIXRACK_B),

		EXPANDER2_REMOTE_B("Expander 2 Port B",					eClockSource.EXPANDER2_SLAVE_OCB,	cOptionCardManager.eStageBoxType.EXPANDER_2_STAGEBOX),
		EXPANDER2_REMOTE_B_MADI_LINK_1("Expander 2 Port B MADI(Link 1)",		eClockSource.EXPANDER2_SLAVE_OCB,	cOptionCardManager.eStageBoxType.EXPANDER_2_STAGEBOX,	cMADIOptionCardStatus.eMADISyncSources.MADI_SYNC_LINK_1,			cOptionCardNetObject.eOptionCardSource.OC_MIXRACK_B),
		EXPANDER2_REMOTE_B_MADI_LINK_2("Expander 2 Port B MADI(Link 2)",		eClockSource.EXPANDER2_SLAVE_OCB,	cOptionCardManager.eStageBoxType.EXPANDER_2_STAGEBOX,	cMADIOptionCardStatus.eMADISyncSources.MADI_SYNC_LINK_2,			cOptionCardNetObject.eOptionCardSource.OC_MIXRACK_B),
		EXPANDER2_REMOTE_B_MADI_AUX_BNC("Expander 2 Port B MADI(Aux BNC)",	eClockSource.EXPANDER2_SLAVE_OCB,	cOptionCardManager.eStageBoxType.EXPANDER_2_STAGEBOX,	cMADIOptionCardStatus.eMADISyncSources.MADI_SYNC_WORDCLOCK,		cOptionCardNetObject.eOptionCardSource.OC_MIXRACK_B),

		/**
		 * Surface choices carry UNKNOWN_STAGEBOX because they do not belong to any stagebox.
		 */
		SURFACE_SYNC_IP_AES3("Surface Sync Input (AES3id)",		eClockSource.SURFACE_SLAVE_DARX,	cOptionCardManager.eStageBoxType.UNKNOWN_STAGEBOX),
		SURFACE_SYNC_IP_WC("Surface Sync Input (WordClock)",		eClockSource.SURFACE_SLAVE_WCLK,	cOptionCardManager.eStageBoxType.UNKNOWN_STAGEBOX),

		/**
		 * Fallback that GetValueForClockSource returns when no constant matches.
		 * GetAvailabelClockSources never adds it to the list.
		 */
		UNKNOWN_RAB("Unknown RAB Setup",				eClockSource.MASTER_XO,					cOptionCardManager.eStageBoxType.UNKNOWN_STAGEBOX);

		/**
		 * Exposed only through toString.
		 */
		private String mDescription;
		public eClockSource mStageboxClockSource;
		public cOptionCardManager.eStageBoxType mStageBoxType;
		/**
		 * Null for every constant built with the three-argument constructor, so readers of these
		 * two fields must allow for null.
		 */
		public cMADIOptionCardStatus.eMADISyncSources mMADISyncSource;
		public cOptionCardNetObject.eOptionCardSource mOptionCardSource;

		eAudioSourceClockChoices(String Description, eClockSource SBSource, cOptionCardManager.eStageBoxType StageBoxType, cMADIOptionCardStatus.eMADISyncSources MADISyncSource, cOptionCardNetObject.eOptionCardSource OptionCardSource)
		{
			mDescription			= Description;
			mStageboxClockSource	= SBSource;
			mStageBoxType			= StageBoxType;
			mMADISyncSource			= MADISyncSource;
			mOptionCardSource		= OptionCardSource;
		}
		eAudioSourceClockChoices(String Description, eClockSource SBSource, cOptionCardManager.eStageBoxType StageBoxType)
		{
			// Non-MADI choices delegate here with null for both MADI fields.
			this(Description,SBSource, StageBoxType, null, null);
		}

		@Override
		public String toString() {
			return mDescription;
		}

		//
		// Search for all available clock sources based on the current installed rab cards in the Master Stagebox, Slave Stagebox and Expanders and whats coming out of the DL5000, ignore Remote A for a Lite slave
		//
		public static ArrayList<eAudioSourceClockChoices> GetAvailabelClockSources(iLiveManager LiveManager)
		{
			// A new list is built on every call, so the caller may change it freely.
			ArrayList<eAudioSourceClockChoices> ClockSources = new ArrayList<>();

			cStageBoxDiscoveryObject MasterStageBox = LiveManager.GetStageBoxDiscoveryObject();

			//
			// Add Internal Clock which is always available
			//
			ClockSources.add(INTERNAL);

			//
			// Check Local RAB
			//
			switch ( MasterStageBox.GetCardManager().GetRemoteAudioCard().mRABType )
			{
				// With RAB1, Port A is not examined at all; only Port B below can add more master
				// entries.
				case RAB1:
					//
					// DARs In, no additional Network Devices to search
					//
					ClockSources.add(DARS_IN);
					break;
				case RAB2:
					{
						//
						// Mix Rack
						//
						ClockSources.add(MIX_RACK_SYNC_IP_AES3);
						ClockSources.add(MIX_RACK_SYNC_IP_WC);

						// The MADI test comes first because a MADI card adds two link entries,
						// while any other syncable card adds a single entry. Port A has no Aux BNC
						// entry.
						if (MasterStageBox.GetCardManager().GetRemoteAudioCard().mOptionCardA == cOptionCardIdentity.eOptionCard.MADI)
						{
							ClockSources.add(MIX_RACK_REMOTE_A_MADI_LINK_1);
							ClockSources.add(MIX_RACK_REMOTE_A_MADI_LINK_2);
						}
						else if (MasterStageBox.GetCardManager().GetRemoteAudioCard().mOptionCardA.IsSyncable())
						{
							ClockSources.add(MIX_RACK_REMOTE_A);
						}
					}
					break;
				default:
					break;
			}

			//
			// Master Stagebox xDR Port B
			//
			if ( MasterStageBox.GetCardManager().GetRemoteAudioCard().mOptionCardB == cOptionCardIdentity.eOptionCard.MADI )
			{
				ClockSources.add(MIX_RACK_REMOTE_B_MADI_LINK_1);
				ClockSources.add(MIX_RACK_REMOTE_B_MADI_LINK_2);
				ClockSources.add(MIX_RACK_REMOTE_B_MADI_AUX_BNC);
			}
			else if ( MasterStageBox.GetCardManager().GetRemoteAudioCard().mOptionCardB.IsSyncable() )
			{
				ClockSources.add(MIX_RACK_REMOTE_B);
			}

			//
			// Slave Mix Racks
			//
			ArrayList<cStageBoxDiscoveryObject> SlaveStageBoxes = LiveManager.GetArrayListSlaveStageBoxDiscoveryObjects();
			// Only the first slave stagebox is considered. An empty list or a null first element
			// skips every slave choice.
			if ( SlaveStageBoxes.size() > 0 && SlaveStageBoxes.get(0) != null )
			{
				cStageBoxDiscoveryObject SlaveStageBox = SlaveStageBoxes.get(0);

				switch ( SlaveStageBox.GetCardManager().GetRemoteAudioCard().mRABType )
				{
					case RAB2:
					{
						//
						// Mix Rack
						//
						ClockSources.add(SLAVE_MIX_RACK_SYNC_IP_WC);
						ClockSources.add(SLAVE_MIX_RACK_SYNC_IP_AES3);
						break;
					}
					default:
						break;
				}

				// A Lite slave never offers Port A, whatever card is fitted. Port A has no
				// MADI-specific branch here, only the IsSyncable test.
				if (SlaveStageBox.GetDRBoxType().IsLite() == false && SlaveStageBox.GetCardManager().GetRemoteAudioCard().mOptionCardA.IsSyncable() )
				{
					ClockSources.add(SLAVE_MIX_RACK_REMOTE_A);
				}
				// Same MADI-then-syncable rule as the master's Port B, giving three entries for
				// MADI or one otherwise.
				if ( SlaveStageBox.GetCardManager().GetRemoteAudioCard().mOptionCardB == cOptionCardIdentity.eOptionCard.MADI )
				{
					ClockSources.add(SLAVE_MIX_RACK_REMOTE_B_MADI_LINK_1);
					ClockSources.add(SLAVE_MIX_RACK_REMOTE_B_MADI_LINK_2);
					ClockSources.add(SLAVE_MIX_RACK_REMOTE_B_MADI_AUX_BNC);
				}
				else if ( SlaveStageBox.GetCardManager().GetRemoteAudioCard().mOptionCardB.IsSyncable() )
				{
					ClockSources.add(SLAVE_MIX_RACK_REMOTE_B);
				}
			}

			//
			// Expander 1 port B
			//
			if ( LiveManager.HasExpander1() )
			{
				cStageBoxDiscoveryObject Expander1StageBox = LiveManager.GetExpander1();
				if ( Expander1StageBox.GetCardManager().GetRemoteAudioCard().mOptionCardB == cOptionCardIdentity.eOptionCard.MADI )
				{
					ClockSources.add(EXPANDER1_REMOTE_B_MADI_LINK_1);
					ClockSources.add(EXPANDER1_REMOTE_B_MADI_LINK_2);
					ClockSources.add(EXPANDER1_REMOTE_B_MADI_AUX_BNC);
				}
				else if ( Expander1StageBox.GetCardManager().GetRemoteAudioCard().mOptionCardB.IsSyncable() )
				{
					ClockSources.add(EXPANDER1_REMOTE_B);
				}
			}

			//
			// Expander 2 Port B
			//
			if ( LiveManager.HasExpander2() )
			{
				cStageBoxDiscoveryObject Expander2StageBox = LiveManager.GetExpander2();
				if ( Expander2StageBox.GetCardManager().GetRemoteAudioCard().mOptionCardB == cOptionCardIdentity.eOptionCard.MADI )
				{
					ClockSources.add(EXPANDER2_REMOTE_B_MADI_LINK_1);
					ClockSources.add(EXPANDER2_REMOTE_B_MADI_LINK_2);
					ClockSources.add(EXPANDER2_REMOTE_B_MADI_AUX_BNC);
				}
				else if ( Expander2StageBox.GetCardManager().GetRemoteAudioCard().mOptionCardB.IsSyncable() )
				{
					ClockSources.add(EXPANDER2_REMOTE_B);
				}
			}

			//
			// DL5000 Surface
			//
			cDL5000DiscoveryObject DL5000Surface = LiveManager.GetDL5000DiscoveryObject();
			// The surface's two sync inputs are offered only when its remote audio card reports
			// RAB2.
			if (DL5000Surface.GetCardManager().GetRemoteAudioCard().mRABType == cOptionCardIdentity.eRABType.RAB2)
			{
				{
					ClockSources.add(SURFACE_SYNC_IP_AES3);
					ClockSources.add(SURFACE_SYNC_IP_WC);
				}
			}

			return ClockSources;
		}

		//
		// get the current source choiosen in the control network mirror, convert to the combined option available and internal,darsin,rab1,rab2 etc
		//
		public static eAudioSourceClockChoices GetValueForClockSource(eClockSource Source, iLiveManager LiveManager)
		{
			switch ( Source )
			{
				//
				// Network option cards in the Master Stagebox
				//
				case SLAVE_DARX:
				{
					//
					// DARS in or backplane sync input from master rack
					//
					cStageBoxDiscoveryObject MasterStageBox = LiveManager.GetStageBoxDiscoveryObject();
					// A RAB2 rack reports its sync input as SLAVE_DARX, so this returns the AES3
					// choice. The word clock input arrives as SLAVE_WCLK and is resolved by the
					// default search.
					if ( MasterStageBox.GetCardManager().GetRemoteAudioCard().mRABType == cOptionCardIdentity.eRABType.RAB2 )
					{
						return MIX_RACK_SYNC_IP_AES3;
					}
					return DARS_IN;
				}

                case SLAVE_OCA:
				{
					cStageBoxDiscoveryObject MasterStageBox = LiveManager.GetStageBoxDiscoveryObject();
					// Unlike the SLAVE_DARX case, this case checks for a null master before
					// reading its card.
					if ( MasterStageBox != null && MasterStageBox.GetCardManager().GetRemoteAudioCard().mOptionCardA == cOptionCardIdentity.eOptionCard.MADI )
					{
						cOptionCardNetObject.eOptionCardSource OptionCardSource = cOptionCardNetObject.eOptionCardSource.OC_MIXRACK_A;
						cOptionCardManager OptionCardManager = LiveManager.GetOptionCardManager( cOptionCardManager.eStageBoxType.MASTER_STAGEBOX );
						cMADIOptionCardStatus.eMADISyncSources MADISyncSources = OptionCardManager.GetMADIAuxSyncSource(OptionCardSource);
						switch ( MADISyncSources )
						{
							case MADI_SYNC_LINK_1:		return MIX_RACK_REMOTE_A_MADI_LINK_1;
							case MADI_SYNC_LINK_2:		return MIX_RACK_REMOTE_A_MADI_LINK_2;
							// Word clock and any unlisted value fall back to Link 1, because Port
							// A has no Aux BNC choice.
							case MADI_SYNC_WORDCLOCK:
							default:							return MIX_RACK_REMOTE_A_MADI_LINK_1;
						}
					}
					return MIX_RACK_REMOTE_A;
				}

				case SLAVE_OCB:
				{
					cStageBoxDiscoveryObject MasterStageBox = LiveManager.GetStageBoxDiscoveryObject();
					if ( MasterStageBox != null && MasterStageBox.GetCardManager().GetRemoteAudioCard().mOptionCardB == cOptionCardIdentity.eOptionCard.MADI )
					{
						cOptionCardNetObject.eOptionCardSource OptionCardSource = cOptionCardNetObject.eOptionCardSource.OC_MIXRACK_B;
						cOptionCardManager OptionCardManager = LiveManager.GetOptionCardManager( cOptionCardManager.eStageBoxType.MASTER_STAGEBOX );
						cMADIOptionCardStatus.eMADISyncSources MADISyncSources = OptionCardManager.GetMADIAuxSyncSource(OptionCardSource);
                        switch ( MADISyncSources )
                        {
							case MADI_SYNC_LINK_1:		return MIX_RACK_REMOTE_B_MADI_LINK_1;
							case MADI_SYNC_LINK_2:		return MIX_RACK_REMOTE_B_MADI_LINK_2;
							case MADI_SYNC_WORDCLOCK:	return MIX_RACK_REMOTE_B_MADI_AUX_BNC;
							// An unlisted MADI sync source falls through to the plain Port B
							// choice below.
							default:                    break;
						}
					}
					return MIX_RACK_REMOTE_B;
				}

				//
				// Network option cards in the Slave Rack
				//
				case SLAVERACK_SLAVE_OCB:
				{
					// As in the list builder, only the first slave stagebox is used; with no
					// slaves the result is SLAVE_MIX_RACK_REMOTE_B.
					cStageBoxDiscoveryObject SlaveStageBox = null;
					if ( LiveManager.GetArrayListSlaveStageBoxDiscoveryObjects().size() > 0 )
					{
						SlaveStageBox = LiveManager.GetArrayListSlaveStageBoxDiscoveryObjects().get(0);
					}
					if ( SlaveStageBox != null && SlaveStageBox.GetCardManager().GetRemoteAudioCard().mOptionCardB == cOptionCardIdentity.eOptionCard.MADI )
					{
						cOptionCardNetObject.eOptionCardSource OptionCardSource = cOptionCardNetObject.eOptionCardSource.OC_MIXRACK_B;
						// The option card manager is looked up by stagebox type, so the same
						// OC_MIXRACK_B source reads the slave rack's card here and the expanders'
						// cards in the next two cases.
						cOptionCardManager OptionCardManager = LiveManager.GetOptionCardManager(cOptionCardManager.eStageBoxType.SLAVE_1_STAGEBOX);
						cMADIOptionCardStatus.eMADISyncSources MADISyncSources = OptionCardManager.GetMADIAuxSyncSource(OptionCardSource);
						switch ( MADISyncSources )
						{
							case MADI_SYNC_LINK_1:		return SLAVE_MIX_RACK_REMOTE_B_MADI_LINK_1;
							case MADI_SYNC_LINK_2:		return SLAVE_MIX_RACK_REMOTE_B_MADI_LINK_2;
							case MADI_SYNC_WORDCLOCK:	return SLAVE_MIX_RACK_REMOTE_B_MADI_AUX_BNC;
							default:                    break;
						}
					}
					return SLAVE_MIX_RACK_REMOTE_B;
				}

				//
				// Network option cards in the Expander
				//
				case EXPANDER1_SLAVE_OCB:
				{
					cStageBoxDiscoveryObject Expander1StageBox = null;
					// The expander is fetched only when present. Otherwise the null check below
					// skips the MADI lookup and returns EXPANDER1_REMOTE_B.
					if ( LiveManager.HasExpander1() )
					{
						Expander1StageBox = LiveManager.GetExpander1();
					}
					if ( Expander1StageBox != null && Expander1StageBox.GetCardManager().GetRemoteAudioCard().mOptionCardB == cOptionCardIdentity.eOptionCard.MADI )
					{
						cOptionCardNetObject.eOptionCardSource OptionCardSource = cOptionCardNetObject.eOptionCardSource.OC_MIXRACK_B;
						cOptionCardManager OptionCardManager = LiveManager.GetOptionCardManager(cOptionCardManager.eStageBoxType.EXPANDER_1_STAGEBOX);
						cMADIOptionCardStatus.eMADISyncSources MADISyncSources = OptionCardManager.GetMADIAuxSyncSource(OptionCardSource);
						switch ( MADISyncSources )
						{
							case MADI_SYNC_LINK_1:		return EXPANDER1_REMOTE_B_MADI_LINK_1;
							case MADI_SYNC_LINK_2:		return EXPANDER1_REMOTE_B_MADI_LINK_2;
							case MADI_SYNC_WORDCLOCK:	return EXPANDER1_REMOTE_B_MADI_AUX_BNC;
							default:                    break;
						}
					}
					return EXPANDER1_REMOTE_B;
				}

				//
				// Network option cards in the Expander
				//
				case EXPANDER2_SLAVE_OCB:
				{
					cStageBoxDiscoveryObject Expander2StageBox = null;
					// Same pattern as expander 1, but with the EXPANDER_2_STAGEBOX option card
					// manager.
					if ( LiveManager.HasExpander2() )
					{
						Expander2StageBox = LiveManager.GetExpander2();
					}
					if ( Expander2StageBox != null && Expander2StageBox.GetCardManager().GetRemoteAudioCard().mOptionCardB == cOptionCardIdentity.eOptionCard.MADI )
					{
						cOptionCardNetObject.eOptionCardSource OptionCardSource = cOptionCardNetObject.eOptionCardSource.OC_MIXRACK_B;
						cOptionCardManager OptionCardManager = LiveManager.GetOptionCardManager(cOptionCardManager.eStageBoxType.EXPANDER_2_STAGEBOX);
						cMADIOptionCardStatus.eMADISyncSources MADISyncSources = OptionCardManager.GetMADIAuxSyncSource(OptionCardSource);
						switch ( MADISyncSources )
						{
							case MADI_SYNC_LINK_1:		return EXPANDER2_REMOTE_B_MADI_LINK_1;
							case MADI_SYNC_LINK_2:		return EXPANDER2_REMOTE_B_MADI_LINK_2;
							case MADI_SYNC_WORDCLOCK:	return EXPANDER2_REMOTE_B_MADI_AUX_BNC;
							default:                    break;
						}
					}
					return EXPANDER2_REMOTE_B;
				}

				//
				// Internal and card combined options
				//
				default:
					// Searches the constants in declaration order and returns the first match. For
					// example, SLAVE_WCLK gives MIX_RACK_SYNC_IP_WC, SURFACE_SLAVE_DARX gives
					// SURFACE_SYNC_IP_AES3 and SLAVERACK_SLAVE_OCA gives SLAVE_MIX_RACK_REMOTE_A.
					// Identifiers no constant uses, such as SURFACE_MASTER_XO or SLAVE_OCA_WCLK,
					// end at UNKNOWN_RAB.
					for ( int i = 0; i < values().length; i++ )
					{
						eAudioSourceClockChoices ClockChoice = values()[i];
						if ( ClockChoice.mStageboxClockSource == Source )
						{
							return ClockChoice;
						}
					}
					return UNKNOWN_RAB;
			}

		}
	}

	//
	// Word clock or AES3id
	//
	public enum eBNCOutFormat
	{
		RAB_WORDCLOCK	("Wordclock"),
		RAB_AES3id		("AES3id");

		private String mDesc;
		eBNCOutFormat(String Desc) {mDesc = Desc;}
		@Override
		public String toString() {return mDesc;}
	}

	/**
	 * Each mode holds a short title shown by toString, a multi-line help text split by newline
	 * characters, a redundancy flag and the ACE input routing mode to apply. The first two modes
	 * share ALL_LINK_1 routing and differ only in mRedundantLink.
	 */
	public enum ePortBAceModes
	{
		REDUNDANCY_ON_ALL_LINK_1_ACE_MODE
		(
			"Redundancy On",
			"Used for two cable redundant backup\nAuto switches between 1&2 on cable error\n\nLink 1&2 (inputs 1-64) Examples:\n- 64 channel mic split (e.g. FOH/Monitor)\n- Dual-Rack",
			true,
			cACEOptionCardStatusMess.eAceInputRoutingMode.ALL_LINK_1_ACE_INPUT_ROUTING_MODE
		),

		REDUNDANCY_OFF_ALL_LINK_1_ACE_MODE
		(
			"Redundancy Off: In1-64 from Link1",
			"Link 1 (inputs 1-64) Examples:\n- 64 channel mic split (e.g. FOH/Monitor)\n- xDR expander (+48in from xDR Port B)\n- Dual-Rack\nLink 2 Examples:\n- Daisy chain 64 outs to another Mix Rack",
			false,
			cACEOptionCardStatusMess.eAceInputRoutingMode.ALL_LINK_1_ACE_INPUT_ROUTING_MODE
		),

		/**
		 * The only mode that splits inputs across both links, 1-32 on Link 1 and 33-64 on Link 2.
		 */
		REDUNDANCY_OFF_LINK_1_2_ACE_MODE
		(
			"Redundancy Off: In1-32Link1, 33-64Link2",
			"Link 1 (inputs 1-32) Examples:\n- 32 channel mic split (e.g. FOH/Monitor)\n- xDR expander (+16in from xDR Port B)\n- Dual-Rack\nLink 2 (inputs 33-64) Examples:\n- xDR expander (+16in from xDR Port B)\n- Daisy chain 64 outs to another Mix Rack",
			false,
			cACEOptionCardStatusMess.eAceInputRoutingMode.LINK_1_LINK_2_ACE_INPUT_ROUTING_MODE
		);


		public String mTitle;
		public String mDescription;

		/**
		 * True only for the first mode; it is the one field that separates redundancy on from
		 * redundancy off when the routing mode is the same.
		 */
		public boolean mRedundantLink;
		public cACEOptionCardStatusMess.eAceInputRoutingMode mInputRoutingMode;

		ePortBAceModes(String Title, String Description, boolean RedundantLink, cACEOptionCardStatusMess.eAceInputRoutingMode InputRoutingMode)
		{
			mTitle			= Title;
			mDescription	= Description;
			mRedundantLink	= RedundantLink;
			mInputRoutingMode = InputRoutingMode;
		}

		@Override
		public String toString() {return mTitle;}

	}

}
