/*
 * Models how a mixing console's mix buses and mix outputs are laid out. From per-kind counts of
 * groups, aux, FX sends, matrices and monitor mixes plus a main mix mode, the inner
 * cMixConfigurationData constructor hands out consecutive mix output numbers and bus numbers in
 * one fixed order and records each slot in an immutable cMixesChannelData entry. Callers can
 * translate in either direction: from an output or bus number to a strip type and index, or from a
 * strip type and index to its numbers. The outer class owns one cMixConfigurationData, which its
 * second constructor or copy replaces whole, and it writes or reads the thirteen defining values
 * as XML child elements through Archive and Restore. Out-of-range lookups are traced and answered
 * with a shared sentinel rather than null or an exception.
 */
package com.galderex.ilive;

import com.galderex.ahnet.cAHNet;
import com.galderex.common.cAllMainMixModes;
import com.galderex.common.cUtilityMethods;
import com.galderex.debugerrortrace.iTraceManager;
import com.galderex.gui.cGUICompileTimeConst;

import java.awt.Color;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Set;

import org.w3c.dom.Node;

/**
 * Holds the current configuration in mMixConfigurationData. Its fields are all final, so a change
 * means building a new cMixConfigurationData and assigning it, which keeps every derived table
 * consistent with the thirteen values it was built from.
 */
public class cMixConfigurationSettings
{
	/**
	 * Shared with the inner cMixConfigurationData, whose traces go through the enclosing
	 * instance's manager. It is assigned in each constructor body, so it is still null while the
	 * field initializer of mMixConfigurationData runs; the default data constructor does not
	 * trace.
	 */
	protected final iTraceManager mTraceManager;

	public static enum eiDRLiveChannelType
	{
		IDR_LIVE_UNUSED_CHANNEL, IDR_LIVE_INPUT_CHANNEL, IDR_LIVE_MIX_CHANNEL, IDR_LIVE_MONO_FX_CHANNEL, IDR_LIVE_STEREO_FX_CHANNEL, IDR_LIVE_FX_RETURN_CHANNEL, IDR_LIVE_OUTPUT_CHANNEL, IDR_LIVE_DCA_CHANNEL
	}

	/**
	 * Names a single leg of the main mix. GetMainMixChannelType maps a main channel index to one
	 * of these under the current mode, and answers MAIN_MIX_INVALID for an index or mode it does
	 * not map.
	 */
	public static enum eMainMixChannels
	{
		MAIN_MIX_LEFT("Left"),
		MAIN_MIX_RIGHT("Right"),
		MAIN_MIX_CENTRE("Centre"),
		MAIN_MIX_MONO("Mono"),
		MAIN_MIX_SUB("Sub"),
		MAIN_MIX_FILL("Fill"),
		MAIN_MIX_INVALID("Invalid");

		String name;

		@Override
		public String toString()
		{
			return name;
		}

		eMainMixChannels(String name)
		{
			this.name = name;
		}
	}

	/**
	 * Coarse mix categories, each with a display name and a colour. GetMixTypeFromMixOutputNumber
	 * folds mono and stereo strip types onto one of these, and anything unmatched becomes
	 * MIX_TYPE_UNDEFINED with the shared mid-tone grey.
	 */
	public enum eMixType
	{
		MIX_TYPE_GROUP("Group", new Color(200, 150, 0)),
		MIX_TYPE_FX("Fx", new Color(0, 200, 150)),
		MIX_TYPE_AUX("Aux", new Color(150, 200, 0)),
		MIX_TYPE_MAIN("Main", new Color(0, 150, 200)),
		MIX_TYPE_MATRIX("Matrix", new Color(200, 0, 150)),
		MIX_TYPE_WEDGE("Wedge", new Color(200, 50, 50)),
		MIX_TYPE_IEM("IEM", new Color(200, 50, 100)),
		MIX_TYPE_UNDEFINED("Undefined", cGUICompileTimeConst.MID_TONE_GREY);

		public String name;
		public Color TypeColor;

		@Override
		public String toString()
		{
			return name;
		}

		eMixType(String name, Color TypeColor)
		{
			this.name = name;
			this.TypeColor = TypeColor;
		}
	}

	/**
	 * Each strip type carries a display name (returned by toString and used as the NameLookup
	 * key), an LCD abbreviation, a short name, and a maximum count. Where a kind exists in both
	 * mono and stereo form, the short name marks it with an "M." or "S." prefix. The membership
	 * sets below answer the Is and Has queries. GetMixesChannelDataFromChannelStripTypeArray uses
	 * the maximum count to tell an index the hardware could hold from one that is out of range
	 * entirely.
	 */
	public enum eChannelStripType
	{
		INPUT_CHANNEL("Input", "IP", "IP", 128),
		MONO_GROUP_CHANNEL("Mono Group", "GP", "M.GP", 30),
		STEREO_GROUP_CHANNEL("Stereo Group", "GP", "S.GP", 15),
		MONO_AUX_CHANNEL("Mono Aux", "AUX", "M.AUX", 30),
		STEREO_AUX_CHANNEL("Stereo Aux", "AUX", "S.AUX", 15),
		MONO_FX_CHANNEL("Mono FX", "FX", "M.FX", 8),
		STEREO_FX_CHANNEL("Stereo FX", "FX", "S.FX", 8),
		MAIN_CHANNEL("Main", "MAIN", "MAIN", 4),
		MONO_MATRIX_CHANNEL("Mono Matrix", "MTX", "M.MTX", 32),
		STEREO_MATRIX_CHANNEL("Stereo Matrix", "MTX", "S.MTX", 16),
		FX_RETURN_CHANNEL("Input FX", "IP FX", "IP FX", 8),
		OUTPUT_CHANNEL("Output", "OUT", "OUT", 32),
		UNUSED_CHANNEL("Unused", "", "", 0),
		DCA_CHANNEL("DCA", "DCA", "DCA", 16),
		MONO_WEDGE_CHANNEL("Mono Wedge", "WDG", "M.WDG", 1),
		STEREO_WEDGE_CHANNEL("Stereo Wedge", "WDG", "S.WDG", 1),
		MONO_IEM_CHANNEL("Mono IEM", "IEM", "M.IEM", 1),
		STEREO_IEM_CHANNEL("Stereo IEM", "IEM", "S.IEM", 1);

		/**
		 * The mix kinds except MAIN_CHANNEL; the wedge and IEM types are not included either.
		 */
		public static final Set<eChannelStripType> ASSIGN_ALL_CHANNEL_TYPES = EnumSet.of(
				MONO_GROUP_CHANNEL,
				STEREO_GROUP_CHANNEL,
				MONO_AUX_CHANNEL,
				STEREO_AUX_CHANNEL,
				MONO_FX_CHANNEL,
				STEREO_FX_CHANNEL,
				MONO_MATRIX_CHANNEL,
				STEREO_MATRIX_CHANNEL
		);
		/**
		 * Group, aux, FX, main and matrix kinds. The four wedge and IEM types are not members,
		 * even though cMixConfigurationData also builds arrays and numbers for them.
		 */
		public static final Set<eChannelStripType> MIXES_CHANNEL_TYPES = EnumSet.of(
				MONO_GROUP_CHANNEL,
				STEREO_GROUP_CHANNEL,
				MONO_AUX_CHANNEL,
				STEREO_AUX_CHANNEL,
				MONO_FX_CHANNEL,
				STEREO_FX_CHANNEL,
				MAIN_CHANNEL,
				MONO_MATRIX_CHANNEL,
				STEREO_MATRIX_CHANNEL
		);
		/**
		 * Private, so it is reached only through IsStereoMixesChannelType.
		 */
		private static final Set<eChannelStripType> STEREO_MIXES_CHANNEL_TYPES = EnumSet.of(
				STEREO_GROUP_CHANNEL,
				STEREO_AUX_CHANNEL,
				STEREO_FX_CHANNEL,
				STEREO_MATRIX_CHANNEL
		);
		/**
		 * Kinds that take a mix output number. FX sends are absent, in line with the constructor
		 * giving FX entries INVALID_NUMBER as their output.
		 */
		public static final Set<eChannelStripType> HAS_MIX_OUTPUT_NUMBER = EnumSet.of(
				MONO_GROUP_CHANNEL,
				STEREO_GROUP_CHANNEL,
				MONO_AUX_CHANNEL,
				STEREO_AUX_CHANNEL,
				MAIN_CHANNEL,
				MONO_MATRIX_CHANNEL,
				STEREO_MATRIX_CHANNEL
		);
		/**
		 * Kinds that take a bus number. Matrices are absent, in line with the constructor giving
		 * matrix entries INVALID_NUMBER as their bus, and so are the wedge and IEM types.
		 */
		private static final Set<eChannelStripType> HAS_BUS_NUMBER = EnumSet.of(
				MONO_GROUP_CHANNEL,
				STEREO_GROUP_CHANNEL,
				MONO_AUX_CHANNEL,
				STEREO_AUX_CHANNEL,
				MONO_FX_CHANNEL,
				STEREO_FX_CHANNEL,
				MAIN_CHANNEL
		);
		/**
		 * The wedge and IEM types. The count of each in cMixConfigurationData is 0 or 1, driven by
		 * its Long flag.
		 */
		public static final Set<eChannelStripType> MONITOR_TYPES = EnumSet.of(
				MONO_WEDGE_CHANNEL,
				STEREO_WEDGE_CHANNEL,
				MONO_IEM_CHANNEL,
				STEREO_IEM_CHANNEL
		);
		public static final Set<eChannelStripType> AUX_FX_TYPES = EnumSet.of(
				MONO_AUX_CHANNEL,
				STEREO_AUX_CHANNEL,
				MONO_FX_CHANNEL,
				STEREO_FX_CHANNEL
		);
		/**
		 * Aux, FX and matrix kinds; groups, main and the monitor types are not members.
		 */
		public static final Set<eChannelStripType> PRE_POST_TYPES = EnumSet.of(
				MONO_AUX_CHANNEL,
				STEREO_AUX_CHANNEL,
				MONO_FX_CHANNEL,
				STEREO_FX_CHANNEL,
				MONO_MATRIX_CHANNEL,
				STEREO_MATRIX_CHANNEL
		);
		public static final Set<eChannelStripType> STEREO_MONITOR_TYPES = EnumSet.of(
				STEREO_WEDGE_CHANNEL,
				STEREO_IEM_CHANNEL);
		public final String name;
		public final String LCDAbreviation;
		public final String ShortName;
		/**
		 * Upper bound for a strip index of this type. It is 0 for UNUSED_CHANNEL and 1 for each
		 * monitor type, which matches the single mix each Long flag allows.
		 */
		public final int MaximumSize;

		@Override
		public String toString()
		{
			return name;
		}

		public String GetLCDAbreviation()
		{
			return LCDAbreviation;
		}

		public String GetShortName()
		{
			return ShortName;
		}

		public int GetMaximumSize()
		{
			return MaximumSize;
		}

		public boolean IsMixesChannelType()
		{
			return MIXES_CHANNEL_TYPES.contains(this);
		}

		public boolean IsStereoMixesChannelType()
		{
			return STEREO_MIXES_CHANNEL_TYPES.contains(this);
		}

		public boolean HasMixOutputNumber()
		{
			return HAS_MIX_OUTPUT_NUMBER.contains(this);
		}

		public boolean HasBusNumber()
		{
			return HAS_BUS_NUMBER.contains(this);
		}

		public boolean IsMonitorType()
		{
			return MONITOR_TYPES.contains(this);
		}

		public boolean IsStereoMonitorType()
		{
			return STEREO_MONITOR_TYPES.contains(this);
		}

		/**
		 * Keyed by the display-name field, not by Enum.name(): "Mono Group" finds
		 * MONO_GROUP_CHANNEL, but "MONO_GROUP_CHANNEL" finds nothing. It is declared above the
		 * static block that fills it, because static initialisers run in source order after the
		 * constants, so the map must already exist when the block runs.
		 */
		private static HashMap<String, eChannelStripType> NameLookup = new HashMap<String, eChannelStripType>();

		/**
		 * Returns null for any string that is not one of the eighteen display names; matching is
		 * exact and case-sensitive, as HashMap string keys compare with equals.
		 */
		public static eChannelStripType GetNamedStripType(String Name)
		{
			return NameLookup.get(Name);
		}

		eChannelStripType(String name, String LCDAbreviation, String Shortname, int MaximumSize)
		{
			this.name = name;
			this.LCDAbreviation = LCDAbreviation;
			this.ShortName = Shortname;
			this.MaximumSize = MaximumSize;
		}

		static
		{
			for (eChannelStripType Type : eChannelStripType.values())
			{
				NameLookup.put(Type.name, Type);
			}
		}
	}

	/**
	 * Each mode gives an actual channel count and a visible count. The actual count is how many
	 * numbers the mode takes in the output and bus sequences, the visible count is how many real
	 * main strips exist, and the difference is padded with UNUSED_CHANNEL entries.
	 * MAIN_MIX_MODE_MONO has 2 actual and 1 visible, so one padding slot; LR_SUB takes 4 and shows
	 * 3. The label string doubles as the identifier written to and matched from XML, so an edited
	 * identifier no longer matches stored values and Restore falls back to MAIN_MIX_TYPE_NONE.
	 */
	public enum eMainMixMode
	{
		MAIN_MIX_MODE_MONO(cAllMainMixModes.eAllMainMixModes.ALL_MMM_MONO, 2, 1, "M", "M", "Mono"),
		MAIN_MIX_MODE_LR(cAllMainMixModes.eAllMainMixModes.ALL_MMM_LR, 2, 2, "LR", "L R", "Left", "Right"),
		MAIN_MIX_MODE_LR_SUB(cAllMainMixModes.eAllMainMixModes.ALL_MMM_LR_SUB, 4, 3, "LRS", "L R Sub", "Left", "Right", "Sub"),
		MAIN_MIX_MODE_LRM(cAllMainMixModes.eAllMainMixModes.ALL_MMM_LRM, 4, 3, "LRM", "L R M", "Left", "Right", "Mono"),
		MAIN_MIX_MODE_LCR(cAllMainMixModes.eAllMainMixModes.ALL_MMM_LCR, 4, 3, "LRC", "L C R", "Left", "Right", "Centre"),
		MAIN_MIX_MODE_LCR_SUB(cAllMainMixModes.eAllMainMixModes.ALL_MMM_LCR_SUB, 4, 4, "LRCS", "L C R Sub", "Left", "Right", "Centre", "Sub"),
		MAIN_MIX_MODE_LCRM(cAllMainMixModes.eAllMainMixModes.ALL_MMM_LCRM, 4, 4, "LRCM", "L C R M", "Left", "Right", "Centre", "Mono"),
		MAIN_MIX_MODE_LCR_PLUS(cAllMainMixModes.eAllMainMixModes.ALL_MMM_LCR_PLUS, 4, 3, "LRCP", "L C R plus", "Left", "Right", "Centre"),
		MAIN_MIX_TYPE_NONE(cAllMainMixModes.eAllMainMixModes.ALL_MMM_NONE, 0, 0, "None", "None", ""),
		MAIN_MIX_MODE_RADIO_LRM(cAllMainMixModes.eAllMainMixModes.ALL_MMM_RADIO_LRM, 4, 3, "LRMRadio", "Radio L R M", "Left", "Right", "Mono");

		public cAllMainMixModes.eAllMainMixModes Mode;
		public int NumberOfActualChannels;
		public int NumberOfVisibleChannels;
		public String LabelCharsAndShowIdentifier;
		public String name;
		/**
		 * For every visible index, entry i here, GetlabelChar(i) and the mapping in
		 * GetMainMixChannelType describe the same leg. MAIN_MIX_TYPE_NONE holds a single empty
		 * string.
		 */
		public String[] ChannelTypeName;

		eMainMixMode(cAllMainMixModes.eAllMainMixModes Mode,
					 int NumberOfActualChannels,
					 int NumberOfVisibleChannels,
					 String LabelCharsAndShowIdentifier,
					 String name,
					 String... ChannelTypeName
		)
		{
			this.Mode = Mode;
			this.NumberOfActualChannels = NumberOfActualChannels;
			this.NumberOfVisibleChannels = NumberOfVisibleChannels;
			this.LabelCharsAndShowIdentifier = LabelCharsAndShowIdentifier;
			this.name = name;
			this.ChannelTypeName = ChannelTypeName;
		}

		public String GetShowIndentifier()
		{
			return LabelCharsAndShowIdentifier;
		}

		/**
		 * Returns the index-th character as a one-character string, or "" outside the label. For
		 * LR_SUB ("LRS"), index 2 gives "S" and index 3 gives "".
		 */
		public String GetlabelChar(int index)
		{
			if (index < LabelCharsAndShowIdentifier.length() && index >= 0)
			{
				return "" + LabelCharsAndShowIdentifier.charAt(index);
			}
			return "";
		}

		/**
		 * Same bounds rule over ChannelTypeName: for LCR_SUB, index 3 gives "Sub" and index 4
		 * gives "".
		 */
		public String GetChannelNameByType(int index)
		{
			if (index < ChannelTypeName.length && index >= 0)
			{
				return ChannelTypeName[index];
			}
			return "";
		}

		@Override
		public String toString()
		{
			return name;
		}
	}

	/**
	 * One immutable slot in the numbering. mChannelStripTypeNumber is the index within its own
	 * kind, and mMixOutputNumber and mBusNumber are its positions in the two global sequences;
	 * either number is INVALID_NUMBER when the kind does not take that sequence. A stereo mix is
	 * two objects, left and right, with the same type index but consecutive output and bus
	 * numbers.
	 */
	public static class cMixesChannelData
	{
		/**
		 * Marks a number that does not apply. GetBusNumberForMixStripByType and
		 * GetOutputNumberForMixStripByType pass it on to the caller, while the
		 * GetChannelStripTypeNumberFrom methods fold it to 0.
		 */
		public static final int INVALID_NUMBER = -1;

		public final eChannelStripType mChannelStripType;
		public final int mChannelStripTypeNumber;
		public final int mMixOutputNumber;
		public final int mBusNumber;
		/**
		 * Derived from the subtype in the constructor, so it is true for both halves of a stereo
		 * pair.
		 */
		public final boolean mStereo;

		public static enum eChannelSubType
		{
			MONO,
			STEREO_LEFT,
			STEREO_RIGHT
		}

		public final eChannelSubType mChannelSubType;

		public cMixesChannelData(eChannelStripType ChannelStripType,
								 int ChannelStripTypeNumber,
								 int MixOutputNumber,
								 int BusNumber,
								 eChannelSubType ChannelSubType
		)
		{
			mChannelStripType = ChannelStripType;

			mChannelStripTypeNumber = ChannelStripTypeNumber;
			mMixOutputNumber = MixOutputNumber;
			mBusNumber = BusNumber;
			mChannelSubType = ChannelSubType;
			// mStereo is final, so every path must assign it exactly once. Putting default on the
			// MONO branch gives any unlisted subtype the mono value and satisfies definite
			// assignment. A null ChannelSubType makes the switch throw NullPointerException.
			switch (mChannelSubType)
			{
				default:
				case MONO:
					mStereo = false;
					break;
				case STEREO_LEFT:
				case STEREO_RIGHT:
					mStereo = true;
					break;
			}
		}

		@Override
		public String toString()
		{
			// Each number is followed by " INVALID_NUMBER" when it equals -1, and otherwise by a
			// space separator; the last field gets no trailing space.
			return new StringBuilder()
					.append("cMixesChannelData->::")
					.append(mChannelStripType)
					.append(" ")
					.append("ChannelStripTypeNumber:").append(mChannelStripTypeNumber)
					.append((mChannelStripTypeNumber == INVALID_NUMBER) ? " INVALID_NUMBER" : " ")
					.append("MixOutputNumber:").append(mMixOutputNumber)
					.append((mMixOutputNumber == INVALID_NUMBER) ? " INVALID_NUMBER" : " ")
					.append("BusNumber:").append(mBusNumber)
					.append((mBusNumber == INVALID_NUMBER) ? " INVALID_NUMBER" : "")
					.toString();
		}
	}

	/**
	 * Shared sentinel returned by every failed lookup in cMixConfigurationData, so callers read
	 * UNUSED_CHANNEL and -1 numbers instead of handling null. Because it is a single instance, a
	 * caller can also recognise it by reference.
	 */
	private static final cMixesChannelData INVALID_MIXES_CHANNEL_DATA = new cMixesChannelData(
			eChannelStripType.UNUSED_CHANNEL,
			cMixesChannelData.INVALID_NUMBER,
			cMixesChannelData.INVALID_NUMBER,
			cMixesChannelData.INVALID_NUMBER,
			cMixesChannelData.eChannelSubType.MONO
	);

	/**
	 * A non-static inner class, so its traces use the enclosing object's mTraceManager. Each
	 * instance is bound to the cMixConfigurationSettings that created it, which is why copy
	 * rebuilds one instead of sharing the source's.
	 */
	public class cMixConfigurationData
	{
		public final int mNumberOfGroupMonoMixes;
		public final int mNumberOfGroupStereoMixes;
		public final int mNumberOfFXMonoMixes;
		public final int mNumberOfFXStereoMixes;
		public final int mNumberOfAuxMonoMixes;
		public final int mNumberOfAuxStereoMixes;
		public final eMainMixMode mMainMixMode;
		public final int mNumberOfMatrixMonoMixes;
		public final int mNumberOfMatrixStereoMixes;
		public final boolean mLongMonoWedge;
		public final boolean mLongStereoWedge;
		public final boolean mLongMonoIEM;
		public final boolean mLongStereoIEM;
		public final int mNumberOfLongMonoWedgeMixes;
		public final int mNumberOfLongStereoWedgeMixes;
		public final int mNumberOfLongMonoIEMMixes;
		public final int mNumberOfLongStereoIEMMixes;
		public final int mNumberOfActualMixOutputChannels;
		public final int mNumberOfVisibleMixOutputChannels;
		public final int mNumberOfActualBusChannels;
		public final int mNumberOfVisibleBusChannels;
		/**
		 * Indexed by global mix output number. Its length is the actual, padded output count, and
		 * the constructor fills every slot; FX sends never appear here.
		 */
		private final cMixesChannelData[] mMixesChannelDataByMixOutputNumber;
		/**
		 * Indexed by global bus number. Matrix and monitor entries never appear here, because they
		 * take no bus.
		 */
		private final cMixesChannelData[] mMixesChannelDataByBusNumber;
		private final cMixesChannelData[] mGroupMonoMixesChannelData;
		/**
		 * The per-kind stereo arrays hold only the left half of each pair, so a right half is
		 * reachable only through the two global arrays above.
		 */
		private final cMixesChannelData[] mGroupStereoMixesChannelData;
		private final cMixesChannelData[] mFXMonoMixesChannelData;
		private final cMixesChannelData[] mFXStereoMixesChannelData;
		private final cMixesChannelData[] mAuxMonoMixesChannelData;
		private final cMixesChannelData[] mAuxStereoMixesChannelData;
		private final cMixesChannelData[] mMainMixesChannelData;
		private final cMixesChannelData[] mMatrixMonoMixesChannelData;
		private final cMixesChannelData[] mMatrixStereoMixesChannelData;
		private final cMixesChannelData[] mLongMonoWedgeMixesChannelData;
		private final cMixesChannelData[] mLongStereoWedgeMixesChannelData;
		private final cMixesChannelData[] mLongMonoIEMMixesChannelData;
		private final cMixesChannelData[] mLongStereoIEMMixesChannelData;

		/**
		 * Empty configuration with MAIN_MIX_TYPE_NONE. All tables have length 0, so every number
		 * lookup takes the out-of-range branch and returns the sentinel.
		 */
		public cMixConfigurationData()
		{
			mNumberOfGroupMonoMixes = 0;
			mNumberOfGroupStereoMixes = 0;
			mNumberOfFXMonoMixes = 0;
			mNumberOfFXStereoMixes = 0;
			mNumberOfAuxMonoMixes = 0;
			mNumberOfAuxStereoMixes = 0;
			mMainMixMode = eMainMixMode.MAIN_MIX_TYPE_NONE;
			mNumberOfMatrixMonoMixes = 0;
			mNumberOfMatrixStereoMixes = 0;
			mLongMonoWedge = false;
			mLongStereoWedge = false;
			mLongMonoIEM = false;
			mLongStereoIEM = false;
			mNumberOfLongStereoWedgeMixes = 0;
			mNumberOfLongMonoWedgeMixes = 0;
			mNumberOfLongMonoIEMMixes = 0;
			mNumberOfLongStereoIEMMixes = 0;
			mNumberOfActualMixOutputChannels = 0;
			mNumberOfVisibleMixOutputChannels = 0;
			mNumberOfActualBusChannels = 0;
			mNumberOfVisibleBusChannels = 0;
			mMixesChannelDataByMixOutputNumber = new cMixesChannelData[0];
			mMixesChannelDataByBusNumber = new cMixesChannelData[0];
			mGroupMonoMixesChannelData = new cMixesChannelData[0];
			mGroupStereoMixesChannelData = new cMixesChannelData[0];
			mFXMonoMixesChannelData = new cMixesChannelData[0];
			mFXStereoMixesChannelData = new cMixesChannelData[0];
			mAuxMonoMixesChannelData = new cMixesChannelData[0];
			mAuxStereoMixesChannelData = new cMixesChannelData[0];
			mMainMixesChannelData = new cMixesChannelData[0];
			mMatrixMonoMixesChannelData = new cMixesChannelData[0];
			mMatrixStereoMixesChannelData = new cMixesChannelData[0];
			mLongMonoWedgeMixesChannelData = new cMixesChannelData[0];
			mLongStereoWedgeMixesChannelData = new cMixesChannelData[0];
			mLongMonoIEMMixesChannelData = new cMixesChannelData[0];
			mLongStereoIEMMixesChannelData = new cMixesChannelData[0];
		}

		/**
		 * Derives all counts and tables from the thirteen values. A negative count makes an array
		 * allocation throw NegativeArraySizeException, and a null MainMixMode throws
		 * NullPointerException when its channel counts are read.
		 */
		public cMixConfigurationData(int NumberOfGroupMonoMixes,
									 int NumberOfGroupStereoMixes,
									 int NumberOfFXMonoMixes,
									 int NumberOfFXStereoMixes,
									 int NumberOfAuxMonoMixes,
									 int NumberOfAuxStereoMixes,
									 eMainMixMode MainMixMode,
									 int NumberOfMatrixMonoMixes,
									 int NumberOfMatrixStereoMixes,
									 boolean LongMonoWedge,
									 boolean LongStereoWedge,
									 boolean LongMonoIEM,
									 boolean LongStereoIEM
		)
		{
			mNumberOfGroupMonoMixes = NumberOfGroupMonoMixes;
			mNumberOfGroupStereoMixes = NumberOfGroupStereoMixes;
			mNumberOfFXMonoMixes = NumberOfFXMonoMixes;
			mNumberOfFXStereoMixes = NumberOfFXStereoMixes;
			mNumberOfAuxMonoMixes = NumberOfAuxMonoMixes;
			mNumberOfAuxStereoMixes = NumberOfAuxStereoMixes;
			mMainMixMode = MainMixMode;
			mNumberOfMatrixMonoMixes = NumberOfMatrixMonoMixes;
			mNumberOfMatrixStereoMixes = NumberOfMatrixStereoMixes;
			mLongMonoWedge = LongMonoWedge;
			mLongStereoWedge = LongStereoWedge;
			mLongMonoIEM = LongMonoIEM;
			mLongStereoIEM = LongStereoIEM;
			// Each Long flag allows exactly one mix of that monitor kind; false leaves it out of
			// the numbering altogether.
			mNumberOfLongStereoWedgeMixes = (mLongStereoWedge) ? 1 : 0;
			mNumberOfLongMonoWedgeMixes = (mLongMonoWedge) ? 1 : 0;
			mNumberOfLongMonoIEMMixes = (mLongMonoIEM) ? 1 : 0;
			mNumberOfLongStereoIEMMixes = (mLongStereoIEM) ? 1 : 0;

			// Worked example: 2 mono groups, 1 stereo group, 1 mono aux, 1 stereo aux, 1 mono
			// matrix, 1 stereo matrix and LongMonoWedge alone give 2+2+1+2+1+2+1 = 11 outputs
			// before the main. FX sends never take an output number, so they are not counted here.
			int NumberOfMixOutputWithoutMain =
					mNumberOfGroupMonoMixes +
							mNumberOfGroupStereoMixes * 2 +
							mNumberOfAuxMonoMixes +
							mNumberOfAuxStereoMixes * 2 +
							mNumberOfMatrixMonoMixes +
							mNumberOfMatrixStereoMixes * 2 +
							mNumberOfLongMonoWedgeMixes +
							mNumberOfLongStereoWedgeMixes * 2 +
							mNumberOfLongMonoIEMMixes +
							mNumberOfLongStereoIEMMixes * 2;

			// Buses count groups, aux and FX, but not matrices or monitors. The same example plus
			// 2 mono FX and 1 stereo FX gives 2+2+1+2+2+2 = 11.
			int NumberOfBusWithoutMain =
					mNumberOfGroupMonoMixes +
							mNumberOfGroupStereoMixes * 2 +
							mNumberOfAuxMonoMixes +
							mNumberOfAuxStereoMixes * 2 +
							mNumberOfFXMonoMixes +
							mNumberOfFXStereoMixes * 2;

			// The main adds its actual count to the array sizes and its visible count to the
			// visible totals. With MAIN_MIX_MODE_LR_SUB (4 actual, 3 visible), the example gives
			// 15 actual and 14 visible outputs, and 15 actual and 14 visible buses.
			mNumberOfActualMixOutputChannels = NumberOfMixOutputWithoutMain + mMainMixMode.NumberOfActualChannels;
			mNumberOfVisibleMixOutputChannels = NumberOfMixOutputWithoutMain + mMainMixMode.NumberOfVisibleChannels;
			mNumberOfActualBusChannels = NumberOfBusWithoutMain + mMainMixMode.NumberOfActualChannels;
			mNumberOfVisibleBusChannels = NumberOfBusWithoutMain + mMainMixMode.NumberOfVisibleChannels;

			mMixesChannelDataByMixOutputNumber = new cMixesChannelData[mNumberOfActualMixOutputChannels];
			mMixesChannelDataByBusNumber = new cMixesChannelData[mNumberOfActualBusChannels];

			mGroupMonoMixesChannelData = new cMixesChannelData[mNumberOfGroupMonoMixes];
			mGroupStereoMixesChannelData = new cMixesChannelData[mNumberOfGroupStereoMixes];
			mFXMonoMixesChannelData = new cMixesChannelData[mNumberOfFXMonoMixes];
			mFXStereoMixesChannelData = new cMixesChannelData[mNumberOfFXStereoMixes];
			mAuxMonoMixesChannelData = new cMixesChannelData[mNumberOfAuxMonoMixes];
			mAuxStereoMixesChannelData = new cMixesChannelData[mNumberOfAuxStereoMixes];
			// Sized by the visible count, so the padding slots of a mode such as
			// MAIN_MIX_MODE_MONO exist only in the two global arrays.
			mMainMixesChannelData = new cMixesChannelData[mMainMixMode.NumberOfVisibleChannels];
			mMatrixMonoMixesChannelData = new cMixesChannelData[mNumberOfMatrixMonoMixes];
			mMatrixStereoMixesChannelData = new cMixesChannelData[mNumberOfMatrixStereoMixes];
			mLongMonoWedgeMixesChannelData = new cMixesChannelData[mNumberOfLongMonoWedgeMixes];
			mLongStereoWedgeMixesChannelData = new cMixesChannelData[mNumberOfLongStereoWedgeMixes];
			mLongMonoIEMMixesChannelData = new cMixesChannelData[mNumberOfLongMonoIEMMixes];
			mLongStereoIEMMixesChannelData = new cMixesChannelData[mNumberOfLongStereoIEMMixes];

			// Exceeding 32 outputs or 30 buses is only traced; the tables are still built at the
			// computed size and construction continues.
			if (mNumberOfActualMixOutputChannels > 32)
			{
				cUtilityMethods.SendTrace(
						"cMixConfigurationSettings::cMixConfigurationData() "
								+ "mNumberOfActualMixOutputChannels:" + mNumberOfActualMixOutputChannels
								+ " > ciLiveIdentity.NUMBER_OF_MIX_OUTPUTS:" + 32,
						mTraceManager,
						true);
			}
			if (mNumberOfActualBusChannels > 30)
			{
				cUtilityMethods.SendTrace(
						"cMixConfigurationSettings::cMixConfigurationData() "
								+ "mNumberOfActualBusChannels:" + mNumberOfActualBusChannels
								+ " > ciLiveIdentity.NUMBER_OF_ASSIGNABLE_MIX_BUS:" + 30,
						mTraceManager,
						true);
			}

			// Both starting offsets are 0, so output and bus numbers are zero-based array indices.
			// The loops below run in a fixed order that defines the numbering: mono groups, stereo
			// groups, mono FX, mono aux, stereo FX, stereo aux, main, main padding, mono matrix,
			// stereo matrix, stereo wedge, stereo IEM, mono wedge, mono IEM. Reordering them
			// renumbers every later output and bus.
			int MixOutputNumberStartingOffset = 0;
			int BusNumberStartingOffset = 0;
			int IndexMixOutput = MixOutputNumberStartingOffset;
			int IndexBus = BusNumberStartingOffset;
			int IndexChannelType;

			// In the worked example, the two mono groups take outputs 0 and 1 and buses 0 and 1.
			for (IndexChannelType = 0; IndexChannelType < mNumberOfGroupMonoMixes; IndexChannelType++)
			{
				cMixesChannelData ChannelData = new cMixesChannelData(
						eChannelStripType.MONO_GROUP_CHANNEL,
						IndexChannelType,
						IndexMixOutput,
						IndexBus,
						cMixesChannelData.eChannelSubType.MONO
				);
				mGroupMonoMixesChannelData[IndexChannelType] = ChannelData;
				mMixesChannelDataByMixOutputNumber[IndexMixOutput++] = ChannelData;
				mMixesChannelDataByBusNumber[IndexBus++] = ChannelData;
			}

			// Each stereo group takes two consecutive outputs and buses, left then right, and only
			// the left object goes into the per-kind array. In the example, the stereo group takes
			// outputs 2 and 3 and buses 2 and 3.
			for (IndexChannelType = 0; IndexChannelType < mNumberOfGroupStereoMixes; IndexChannelType++)
			{
				cMixesChannelData ChannelData = new cMixesChannelData(
						eChannelStripType.STEREO_GROUP_CHANNEL,
						IndexChannelType,
						IndexMixOutput,
						IndexBus,
						cMixesChannelData.eChannelSubType.STEREO_LEFT
				);
				mGroupStereoMixesChannelData[IndexChannelType] = ChannelData;
				mMixesChannelDataByMixOutputNumber[IndexMixOutput++] = ChannelData;
				mMixesChannelDataByBusNumber[IndexBus++] = ChannelData;
				ChannelData = new cMixesChannelData(
						eChannelStripType.STEREO_GROUP_CHANNEL,
						IndexChannelType,
						IndexMixOutput,
						IndexBus,
						cMixesChannelData.eChannelSubType.STEREO_RIGHT
				);
				mMixesChannelDataByMixOutputNumber[IndexMixOutput++] = ChannelData;
				mMixesChannelDataByBusNumber[IndexBus++] = ChannelData;
			}

			// FX sends take a bus but no output, so IndexMixOutput does not move; in the example,
			// the mono FX sit at buses 4 and 5.
			for (IndexChannelType = 0; IndexChannelType < mNumberOfFXMonoMixes; IndexChannelType++)
			{
				cMixesChannelData ChannelData = new cMixesChannelData(
						eChannelStripType.MONO_FX_CHANNEL,
						IndexChannelType,
						cMixesChannelData.INVALID_NUMBER,
						IndexBus,
						cMixesChannelData.eChannelSubType.MONO
				);
				mFXMonoMixesChannelData[IndexChannelType] = ChannelData;
				mMixesChannelDataByBusNumber[IndexBus++] = ChannelData;
			}

			// Mono aux resumes the output sequence where the groups left it; in the example, it
			// takes output 4 and bus 6.
			for (IndexChannelType = 0; IndexChannelType < mNumberOfAuxMonoMixes; IndexChannelType++)
			{
				cMixesChannelData ChannelData = new cMixesChannelData(
						eChannelStripType.MONO_AUX_CHANNEL,
						IndexChannelType,
						IndexMixOutput,
						IndexBus,
						cMixesChannelData.eChannelSubType.MONO
				);
				mAuxMonoMixesChannelData[IndexChannelType] = ChannelData;
				mMixesChannelDataByMixOutputNumber[IndexMixOutput++] = ChannelData;
				mMixesChannelDataByBusNumber[IndexBus++] = ChannelData;
			}

			// In the example, the stereo FX left and right halves take buses 7 and 8, again with
			// no output.
			for (IndexChannelType = 0; IndexChannelType < mNumberOfFXStereoMixes; IndexChannelType++)
			{
				cMixesChannelData ChannelData = new cMixesChannelData(
						eChannelStripType.STEREO_FX_CHANNEL,
						IndexChannelType,
						cMixesChannelData.INVALID_NUMBER,
						IndexBus,
						cMixesChannelData.eChannelSubType.STEREO_LEFT
				);
				mFXStereoMixesChannelData[IndexChannelType] = ChannelData;
				mMixesChannelDataByBusNumber[IndexBus++] = ChannelData;
				ChannelData = new cMixesChannelData(
						eChannelStripType.STEREO_FX_CHANNEL,
						IndexChannelType,
						cMixesChannelData.INVALID_NUMBER,
						IndexBus,
						cMixesChannelData.eChannelSubType.STEREO_RIGHT
				);
				mMixesChannelDataByBusNumber[IndexBus++] = ChannelData;
			}

			// In the example, the stereo aux takes outputs 5 and 6 and buses 9 and 10.
			for (IndexChannelType = 0; IndexChannelType < mNumberOfAuxStereoMixes; IndexChannelType++)
			{
				cMixesChannelData ChannelData = new cMixesChannelData(
						eChannelStripType.STEREO_AUX_CHANNEL,
						IndexChannelType,
						IndexMixOutput,
						IndexBus,
						cMixesChannelData.eChannelSubType.STEREO_LEFT
				);
				mAuxStereoMixesChannelData[IndexChannelType] = ChannelData;
				mMixesChannelDataByMixOutputNumber[IndexMixOutput++] = ChannelData;
				mMixesChannelDataByBusNumber[IndexBus++] = ChannelData;
				ChannelData = new cMixesChannelData(
						eChannelStripType.STEREO_AUX_CHANNEL,
						IndexChannelType,
						IndexMixOutput,
						IndexBus,
						cMixesChannelData.eChannelSubType.STEREO_RIGHT
				);
				mMixesChannelDataByMixOutputNumber[IndexMixOutput++] = ChannelData;
				mMixesChannelDataByBusNumber[IndexBus++] = ChannelData;
			}

			// Visible main legs, indexed in mode order. In the example, LR_SUB puts Left, Right
			// and Sub at outputs 7, 8 and 9 and buses 11, 12 and 13.
			for (IndexChannelType = 0; IndexChannelType < mMainMixMode.NumberOfVisibleChannels; IndexChannelType++)
			{
				cMixesChannelData ChannelData = new cMixesChannelData(
						eChannelStripType.MAIN_CHANNEL,
						IndexChannelType,
						IndexMixOutput,
						IndexBus,
						cMixesChannelData.eChannelSubType.MONO
				);
				mMainMixesChannelData[IndexChannelType] = ChannelData;
				mMixesChannelDataByMixOutputNumber[IndexMixOutput++] = ChannelData;
				mMixesChannelDataByBusNumber[IndexBus++] = ChannelData;
			}
			// Fills the gap between the visible and actual main counts with UNUSED_CHANNEL entries
			// whose type index is INVALID_NUMBER, so the numbers after the main stay aligned with
			// the actual count. In the example, the single padding slot takes output 10 and bus
			// 14.
			for (IndexChannelType = (mMainMixMode.NumberOfVisibleChannels); IndexChannelType < (mMainMixMode.NumberOfActualChannels); IndexChannelType++)
			{
				cMixesChannelData ChannelData = new cMixesChannelData(
						eChannelStripType.UNUSED_CHANNEL,
						cMixesChannelData.INVALID_NUMBER,
						IndexMixOutput,
						IndexBus,
						cMixesChannelData.eChannelSubType.MONO
				);
				mMixesChannelDataByMixOutputNumber[IndexMixOutput++] = ChannelData;
				mMixesChannelDataByBusNumber[IndexBus++] = ChannelData;
			}

			// Matrices take outputs only and leave IndexBus where the main finished. In the
			// example, the mono matrix takes output 11.
			for (IndexChannelType = 0; IndexChannelType < mNumberOfMatrixMonoMixes; IndexChannelType++)
			{
				cMixesChannelData ChannelData = new cMixesChannelData(
						eChannelStripType.MONO_MATRIX_CHANNEL,
						IndexChannelType,
						IndexMixOutput,
						cMixesChannelData.INVALID_NUMBER,
						cMixesChannelData.eChannelSubType.MONO
				);
				mMatrixMonoMixesChannelData[IndexChannelType] = ChannelData;
				mMixesChannelDataByMixOutputNumber[IndexMixOutput++] = ChannelData;
			}

			// In the example, the stereo matrix left and right halves take outputs 12 and 13.
			for (IndexChannelType = 0; IndexChannelType < mNumberOfMatrixStereoMixes; IndexChannelType++)
			{
				cMixesChannelData ChannelData = new cMixesChannelData(
						eChannelStripType.STEREO_MATRIX_CHANNEL,
						IndexChannelType,
						IndexMixOutput,
						cMixesChannelData.INVALID_NUMBER,
						cMixesChannelData.eChannelSubType.STEREO_LEFT
				);
				mMatrixStereoMixesChannelData[IndexChannelType] = ChannelData;
				mMixesChannelDataByMixOutputNumber[IndexMixOutput++] = ChannelData;
				ChannelData = new cMixesChannelData(
						eChannelStripType.STEREO_MATRIX_CHANNEL,
						IndexChannelType,
						IndexMixOutput,
						cMixesChannelData.INVALID_NUMBER,
						cMixesChannelData.eChannelSubType.STEREO_RIGHT
				);
				mMixesChannelDataByMixOutputNumber[IndexMixOutput++] = ChannelData;
			}

			// Monitor mixes come last, stereo before mono, and take outputs only; with at most one
			// of each, these loops run zero or one times.
			for (IndexChannelType = 0; IndexChannelType < mNumberOfLongStereoWedgeMixes; IndexChannelType++)
			{
				cMixesChannelData ChannelData = new cMixesChannelData(
						eChannelStripType.STEREO_WEDGE_CHANNEL,
						IndexChannelType,
						IndexMixOutput,
						cMixesChannelData.INVALID_NUMBER,
						cMixesChannelData.eChannelSubType.STEREO_LEFT
				);
				mLongStereoWedgeMixesChannelData[IndexChannelType] = ChannelData;
				mMixesChannelDataByMixOutputNumber[IndexMixOutput++] = ChannelData;
				ChannelData = new cMixesChannelData(
						eChannelStripType.STEREO_WEDGE_CHANNEL,
						IndexChannelType,
						IndexMixOutput,
						cMixesChannelData.INVALID_NUMBER,
						cMixesChannelData.eChannelSubType.STEREO_RIGHT
				);
				mMixesChannelDataByMixOutputNumber[IndexMixOutput++] = ChannelData;
			}

			for (IndexChannelType = 0; IndexChannelType < mNumberOfLongStereoIEMMixes; IndexChannelType++)
			{
				cMixesChannelData ChannelData = new cMixesChannelData(
						eChannelStripType.STEREO_IEM_CHANNEL,
						IndexChannelType,
						IndexMixOutput,
						cMixesChannelData.INVALID_NUMBER,
						cMixesChannelData.eChannelSubType.STEREO_LEFT
				);
				mLongStereoIEMMixesChannelData[IndexChannelType] = ChannelData;
				mMixesChannelDataByMixOutputNumber[IndexMixOutput++] = ChannelData;
				ChannelData = new cMixesChannelData(
						eChannelStripType.STEREO_IEM_CHANNEL,
						IndexChannelType,
						IndexMixOutput,
						cMixesChannelData.INVALID_NUMBER,
						cMixesChannelData.eChannelSubType.STEREO_RIGHT
				);
				mMixesChannelDataByMixOutputNumber[IndexMixOutput++] = ChannelData;
			}
			// In the example, the single long mono wedge takes output 14.
			for (IndexChannelType = 0; IndexChannelType < mNumberOfLongMonoWedgeMixes; IndexChannelType++)
			{
				cMixesChannelData ChannelData = new cMixesChannelData(
						eChannelStripType.MONO_WEDGE_CHANNEL,
						IndexChannelType,
						IndexMixOutput,
						cMixesChannelData.INVALID_NUMBER,
						cMixesChannelData.eChannelSubType.MONO
				);
				mLongMonoWedgeMixesChannelData[IndexChannelType] = ChannelData;
				mMixesChannelDataByMixOutputNumber[IndexMixOutput++] = ChannelData;
			}

			for (IndexChannelType = 0; IndexChannelType < mNumberOfLongMonoIEMMixes; IndexChannelType++)
			{
				cMixesChannelData ChannelData = new cMixesChannelData(
						eChannelStripType.MONO_IEM_CHANNEL,
						IndexChannelType,
						IndexMixOutput,
						cMixesChannelData.INVALID_NUMBER,
						cMixesChannelData.eChannelSubType.MONO
				);
				mLongMonoIEMMixesChannelData[IndexChannelType] = ChannelData;
				mMixesChannelDataByMixOutputNumber[IndexMixOutput++] = ChannelData;
			}


			// Both indices must land exactly on the array lengths; in the example both end at 15.
			// Writing past a length would throw ArrayIndexOutOfBoundsException before this point,
			// so these traces catch only a shortfall between the sum formulas and the loops, and
			// they report it without throwing.
			if (IndexMixOutput != mMixesChannelDataByMixOutputNumber.length)
			{
				cUtilityMethods.SendTrace(
						"cMixConfigurationSettings::cMixConfigurationData() "
								+ "IndexMixOutput:" + IndexMixOutput
								+ " != mMixesChannelDataByMixOutputNumber.length:" + mMixesChannelDataByMixOutputNumber.length,
						mTraceManager,
						true);

			}
			if (IndexBus != mMixesChannelDataByBusNumber.length)
			{
				cUtilityMethods.SendTrace(
						"cMixConfigurationSettings::cMixConfigurationData() "
								+ "IndexBus:" + IndexBus
								+ " != mMixesChannelDataByBusNumber.length:" + mMixesChannelDataByBusNumber.length,
						mTraceManager,
						true);

			}
		}

		/**
		 * Returns the table entry for an in-range number. Out of range, it traces with the flag
		 * false while the number is still below the 32-output limit, and with true plus a stack
		 * dump otherwise, then returns the sentinel. For example, with 15 outputs, 20 gives the
		 * lighter trace, while 40 or -1 also dumps the thread stack.
		 */
		public cMixesChannelData GetMixesChannelDataForMixOutputNumber(int MixOutputNumber)
		{
			if ((MixOutputNumber >= 0) && (MixOutputNumber < mMixesChannelDataByMixOutputNumber.length))
			{
				return mMixesChannelDataByMixOutputNumber[MixOutputNumber];
			}
			else
			{
				if ((MixOutputNumber >= 0) && (MixOutputNumber < 32))
				{
					cUtilityMethods.SendTrace(
							"cMixConfigurationSettings::cMixConfigurationData:"
									+ "GetMixesChannelDataForMixOutputNumber(" + MixOutputNumber + ") "
									+ "MixOutputNumber out of range. "
									+ "NumberOfActualMixOutputChannels:"
									+ mNumberOfActualMixOutputChannels,
							mTraceManager,
							false);
				}
				else
				{
					cUtilityMethods.SendTrace(
							"cMixConfigurationSettings::cMixConfigurationData:"
									+ "GetMixesChannelDataForMixOutputNumber(" + MixOutputNumber + ") "
									+ "MixOutputNumber out of range. "
									+ "NUMBER_OF_MIX_OUTPUTS:" + 32,
							mTraceManager,
							true);
					cUtilityMethods.PrintCurrentThreadStack(mTraceManager, true);
				}
				return cMixConfigurationSettings.INVALID_MIXES_CHANNEL_DATA;
			}
		}

		/**
		 * Same shape as the output lookup, with 30 as the bus limit. In the worked layout, bus 5
		 * returns the second mono FX and bus 14 the main padding slot.
		 */
		public cMixesChannelData GetMixesChannelDataForBusNumber(int BusNumber)
		{
			if ((BusNumber >= 0) && (BusNumber < mMixesChannelDataByBusNumber.length))
			{
				return mMixesChannelDataByBusNumber[BusNumber];
			}
			else
			{
				if ((BusNumber >= 0) && (BusNumber < 30))
				{
					cUtilityMethods.SendTrace(
							"cMixConfigurationSettings::cMixConfigurationData:"
									+ "GetMixesChannelDataForBusNumber(" + BusNumber + ") "
									+ "BusNumber out of range. "
									+ "NumberOfActualBusChannels:"
									+ mNumberOfActualBusChannels,
							mTraceManager,
							false);
				}
				else
				{
					cUtilityMethods.SendTrace(
							"cMixConfigurationSettings::cMixConfigurationData:"
									+ "GetMixesChannelDataForBusNumber(" + BusNumber + ") "
									+ "BusNumber out of range. "
									+ "NUMBER_OF_ASSIGNABLE_MIX_BUS:" + 30,
							mTraceManager,
							true);
					cUtilityMethods.PrintCurrentThreadStack(mTraceManager, true);
				}
				return cMixConfigurationSettings.INVALID_MIXES_CHANNEL_DATA;
			}
		}

		/**
		 * Compares against the per-kind count only. For kinds with no mix data that count is 0
		 * after a trace, so any number 0 or above reports false.
		 */
		public boolean DoesMixChannelExist(eChannelStripType ChannelStripType, int ChannelStripTypeNumber)
		{
			return ChannelStripTypeNumber < GetNumberOfMixesChannelDataForChannelStripType(ChannelStripType);
		}

		/**
		 * Three outcomes. An index inside the array returns its entry. One past the configured
		 * count but below the kind's MaximumSize traces with flag false. Anything else, including
		 * negatives, traces with true and dumps the stack. The last two return the sentinel; for
		 * example, mono aux index 5 with 1 configured and a maximum of 30 takes the middle branch.
		 */
		private cMixesChannelData GetMixesChannelDataFromChannelStripTypeArray(
				cMixesChannelData[] MixesChannelData,
				eChannelStripType ChannelStripType,
				int ChannelStripTypeNumber
		)
		{
			if ((ChannelStripTypeNumber >= 0) && (ChannelStripTypeNumber < MixesChannelData.length))
			{
				return MixesChannelData[ChannelStripTypeNumber];
			}
			else if ((ChannelStripTypeNumber >= 0) && (ChannelStripTypeNumber < ChannelStripType.GetMaximumSize()))
			{
				cUtilityMethods.SendTrace(
						"cMixConfigurationSettings::cMixConfigurationData:"
								+ "GetMixesChannelDataFromChannelStripTypeArray("
								+ ChannelStripType + ", "
								+ ChannelStripTypeNumber + ") "
								+ "ChannelStripTypeNumber out of range. "
								+ "MixesChannelData.length:" + MixesChannelData.length,
						mTraceManager,
						false);
			}
			else
			{
				cUtilityMethods.SendTrace(
						"cMixConfigurationSettings::cMixConfigurationData:"
								+ "GetMixesChannelDataFromChannelStripTypeArray("
								+ ChannelStripType + ", "
								+ ChannelStripTypeNumber + ") "
								+ "ChannelStripTypeNumber out of range. "
								+ "Maximum Size:" + ChannelStripType.GetMaximumSize(),
						mTraceManager,
						true);
				cUtilityMethods.PrintCurrentThreadStack(mTraceManager, true);
			}
			return cMixConfigurationSettings.INVALID_MIXES_CHANNEL_DATA;
		}

		/**
		 * For stereo kinds the entry returned is the left half, so its output and bus numbers are
		 * the left ones and the right half has the next number. Input, FX return, output, unused
		 * and DCA types have no table and get a trace and the sentinel. The default branch is
		 * reachable only by a constant not listed here, and a null type throws
		 * NullPointerException at the switch.
		 */
		public cMixesChannelData GetMixesChannelDataForChannelStripType(
				eChannelStripType ChannelStripType,
				int ChannelStripTypeNumber
		)
		{
			switch (ChannelStripType)
			{
				case MONO_GROUP_CHANNEL:
					return GetMixesChannelDataFromChannelStripTypeArray(mGroupMonoMixesChannelData, ChannelStripType, ChannelStripTypeNumber);
				case STEREO_GROUP_CHANNEL:
					return GetMixesChannelDataFromChannelStripTypeArray(mGroupStereoMixesChannelData, ChannelStripType, ChannelStripTypeNumber);
				case MONO_AUX_CHANNEL:
					return GetMixesChannelDataFromChannelStripTypeArray(mAuxMonoMixesChannelData, ChannelStripType, ChannelStripTypeNumber);
				case STEREO_AUX_CHANNEL:
					return GetMixesChannelDataFromChannelStripTypeArray(mAuxStereoMixesChannelData, ChannelStripType, ChannelStripTypeNumber);
				case MONO_FX_CHANNEL:
					return GetMixesChannelDataFromChannelStripTypeArray(mFXMonoMixesChannelData, ChannelStripType, ChannelStripTypeNumber);
				case STEREO_FX_CHANNEL:
					return GetMixesChannelDataFromChannelStripTypeArray(mFXStereoMixesChannelData, ChannelStripType, ChannelStripTypeNumber);
				case MAIN_CHANNEL:
					return GetMixesChannelDataFromChannelStripTypeArray(mMainMixesChannelData, ChannelStripType, ChannelStripTypeNumber);
				case MONO_MATRIX_CHANNEL:
					return GetMixesChannelDataFromChannelStripTypeArray(mMatrixMonoMixesChannelData, ChannelStripType, ChannelStripTypeNumber);
				case STEREO_MATRIX_CHANNEL:
					return GetMixesChannelDataFromChannelStripTypeArray(mMatrixStereoMixesChannelData, ChannelStripType, ChannelStripTypeNumber);
				case MONO_WEDGE_CHANNEL:
					return GetMixesChannelDataFromChannelStripTypeArray(mLongMonoWedgeMixesChannelData, ChannelStripType, ChannelStripTypeNumber);
				case STEREO_WEDGE_CHANNEL:
					return GetMixesChannelDataFromChannelStripTypeArray(mLongStereoWedgeMixesChannelData, ChannelStripType, ChannelStripTypeNumber);
				case MONO_IEM_CHANNEL:
					return GetMixesChannelDataFromChannelStripTypeArray(mLongMonoIEMMixesChannelData, ChannelStripType, ChannelStripTypeNumber);
				case STEREO_IEM_CHANNEL:
					return GetMixesChannelDataFromChannelStripTypeArray(mLongStereoIEMMixesChannelData, ChannelStripType, ChannelStripTypeNumber);
				case INPUT_CHANNEL:
				case FX_RETURN_CHANNEL:
				case OUTPUT_CHANNEL:
				case UNUSED_CHANNEL:
				case DCA_CHANNEL:
					cUtilityMethods.SendTrace(
							"cMixConfigurationSettings::cMixConfigurationData:"
									+ "GetMixesChannelDataForChannelStripType("
									+ ChannelStripType + ", "
									+ ChannelStripTypeNumber + ") "
									+ "There is no cMixesChannelData for this eChannelStripType. "
									+ "why did you ask for some? Please refer too eChannelStripType.IsMixesChannelType()",
							mTraceManager,
							false);
					break;
				default:
					cUtilityMethods.SendTrace(
							"cMixConfigurationSettings::cMixConfigurationData:"
									+ "GetMixesChannelDataForChannelStripType("
									+ ChannelStripType + ", "
									+ ChannelStripTypeNumber + ") "
									+ "Unrecognised eChannelStripType",
							mTraceManager,
							true);
					break;
			}
			return cMixConfigurationSettings.INVALID_MIXES_CHANNEL_DATA;
		}

		/**
		 * Counts mix objects per kind, which for stereo kinds is the number of pairs, not the
		 * number of outputs or buses they take. Main reports its visible count, so padding slots
		 * are excluded, and non-mix types trace and return 0.
		 */
		public int GetNumberOfMixesChannelDataForChannelStripType(
				eChannelStripType ChannelStripType
		)
		{
			switch (ChannelStripType)
			{
				case MONO_GROUP_CHANNEL:
					return mNumberOfGroupMonoMixes;
				case STEREO_GROUP_CHANNEL:
					return mNumberOfGroupStereoMixes;
				case MONO_AUX_CHANNEL:
					return mNumberOfAuxMonoMixes;
				case STEREO_AUX_CHANNEL:
					return mNumberOfAuxStereoMixes;
				case MONO_FX_CHANNEL:
					return mNumberOfFXMonoMixes;
				case STEREO_FX_CHANNEL:
					return mNumberOfFXStereoMixes;
				case MAIN_CHANNEL:
					return mMainMixMode.NumberOfVisibleChannels;
				case MONO_MATRIX_CHANNEL:
					return mNumberOfMatrixMonoMixes;
				case STEREO_MATRIX_CHANNEL:
					return mNumberOfMatrixStereoMixes;
				case MONO_WEDGE_CHANNEL:
					return mNumberOfLongMonoWedgeMixes;
				case STEREO_WEDGE_CHANNEL:
					return mNumberOfLongStereoWedgeMixes;
				case MONO_IEM_CHANNEL:
					return mNumberOfLongMonoIEMMixes;
				case STEREO_IEM_CHANNEL:
					return mNumberOfLongStereoIEMMixes;
				case INPUT_CHANNEL:
				case FX_RETURN_CHANNEL:
				case OUTPUT_CHANNEL:
				case UNUSED_CHANNEL:
				case DCA_CHANNEL:
					cUtilityMethods.SendTrace(
							"cMixConfigurationSettings::cMixConfigurationData:"
									+ "GetNumberOfMixesChannelDataForChannelStripType("
									+ ChannelStripType
									+ ") There is no cMixesChannelData for this eChannelStripType. "
									+ "why did you ask for some?",
							mTraceManager,
							false);
					break;
				default:
					cUtilityMethods.SendTrace(
							"cMixConfigurationSettings::cMixConfigurationData:"
									+ "GetNumberOfMixesChannelDataForChannelStripType("
									+ ChannelStripType
									+ ") Unrecognised eChannelStripType",
							mTraceManager,
							true);
					break;
			}
			return 0;
		}

		/**
		 * True when that monitor kind's Long flag is set; every other type gives false.
		 */
		public boolean MonitorIsLong(eChannelStripType ChannelStripType)
		{
			switch (ChannelStripType)
			{
				case MONO_WEDGE_CHANNEL:
					return mLongMonoWedge;
				case STEREO_WEDGE_CHANNEL:
					return mLongStereoWedge;
				case MONO_IEM_CHANNEL:
					return mLongMonoIEM;
				case STEREO_IEM_CHANNEL:
					return mLongStereoIEM;
			}
			return false;
		}

		/**
		 * Returns the flag of the other format in the same family. A mono wedge counts as hidden
		 * when the stereo wedge is long, and a stereo IEM when the mono IEM is long; non-monitor
		 * types give false.
		 */
		public boolean MonitorIsHidden(eChannelStripType ChannelStripType)
		{
			switch (ChannelStripType)
			{
				case MONO_WEDGE_CHANNEL:
					return mLongStereoWedge;
				case STEREO_WEDGE_CHANNEL:
					return mLongMonoWedge;
				case MONO_IEM_CHANNEL:
					return mLongStereoIEM;
				case STEREO_IEM_CHANNEL:
					return mLongMonoIEM;
			}
			return false;
		}

		/**
		 * Multi-line dump with CRLF line ends, listing the inputs and the derived totals but not
		 * the per-slot tables.
		 */
		@Override
		public String toString()
		{
			StringBuilder Sb = new StringBuilder("Mix Configuration Data:\r\n");
			Sb.append("  Number Of Mono Groups: " + mNumberOfGroupMonoMixes + "\r\n");
			Sb.append("  Number Of Stereo Groups: " + mNumberOfGroupStereoMixes + "\r\n");
			Sb.append("  Number Of Mono FX Sends: " + mNumberOfFXMonoMixes + "\r\n");
			Sb.append("  Number Of Stereo FX Sends: " + mNumberOfFXStereoMixes + "\r\n");
			Sb.append("  Number Of Mono Aux: " + mNumberOfAuxMonoMixes + "\r\n");
			Sb.append("  Number Of Stereo Aux: " + mNumberOfAuxStereoMixes + "\r\n");
			Sb.append("  Main Mix Mode: \"" + mMainMixMode + "\"\r\n");
			Sb.append("  Number Of Mono Matrix: " + mNumberOfMatrixMonoMixes + "\r\n");
			Sb.append("  Number Of Stereo Matrix: " + mNumberOfMatrixStereoMixes + "\r\n");
			Sb.append("  Mono Wedge Long: " + mLongMonoWedge + "\r\n");
			Sb.append("  Stereo Wedge Long: " + mLongStereoWedge + "\r\n");
			Sb.append("  Mono IEM Long: " + mLongMonoIEM + "\r\n");
			Sb.append("  Stereo IEM Long: " + mLongStereoIEM + "\r\n");
			Sb.append("  Number Of Actual Mix Outputs: " + mNumberOfActualMixOutputChannels + "\r\n");
			Sb.append("  Number Of Visible Mix Outputs: " + mNumberOfVisibleMixOutputChannels + "\r\n");
			Sb.append("  Number Of Actual Mix Bus: " + mNumberOfActualBusChannels + "\r\n");
			Sb.append("  Number Of Visible Mix Bus: " + mNumberOfVisibleBusChannels + "\r\n");

			return Sb.toString();
		}
	}

	/**
	 * Starts as the empty configuration. The thirteen-value constructor and copy replace it with a
	 * built one, and some of the readers below, along with copy, are synchronized on this object.
	 */
	public cMixConfigurationData mMixConfigurationData = new cMixConfigurationData();
	/**
	 * Used only to hand on to the settings object that Restore builds.
	 */
	private cAHNet mAHNet;

	/**
	 * Equals the number of tag constants below, and so the number of values Archive writes and
	 * Restore reads.
	 */
	public static final int MIX_CONFIGURATION_SETTINGS_SIZE = 13;
	/**
	 * Child element tag names. Archive and Restore both use these constants, so the written and
	 * read names stay the same.
	 */
	private static final String MONO_GROUP_MIXES = "MonoGroups";
	private static final String STEREO_GROUP_MIXES = "StereoGroups";
	private static final String MONO_FX_MIXES = "MonoFXs";
	private static final String STEREO_FX_MIXES = "StereoFXs";
	private static final String MONO_AUX_MIXES = "MonoAuxs";
	private static final String STEREO_AUX_MIXES = "StereoAuxs";
	private static final String MAIN_MIXES = "Mains";
	private static final String STEREO_MATRIX_MIXES = "StereoMatrices";
	private static final String MONO_MATRIX_MIXES = "MonoMatrices";
	private static final String LONG_MONO_WEDGE = "LongMonoWedge";
	private static final String LONG_STEREO_WEDGE = "LongStereoWedge";
	private static final String LONG_MONO_IEM = "LongMonoIEM";
	private static final String LONG_STEREO_IEM = "LongStereoIEM";

	/**
	 * Leaves the empty default configuration in place.
	 */
	public cMixConfigurationSettings(cAHNet AHNet, iTraceManager TraceManager)
	{
		mAHNet = AHNet;
		mTraceManager = TraceManager;
	}

	public cMixConfigurationSettings(cAHNet AHNet,
									 int NumberOfGroupMonoMixes,
									 int NumberOfGroupStereoMixes,
									 int NumberOfFXMonoMixes,
									 int NumberOfFXStereoMixes,
									 int NumberOfAuxMonoMixes,
									 int NumberOfAuxStereoMixes,
									 eMainMixMode MainMixMode,
									 int NumberOfMatrixMonoMixes,
									 int NumberOfMatrixStereoMixes,
									 boolean LongMonoWedge,
									 boolean LongStereoWedge,
									 boolean LongMonoIEM,
									 boolean LongStereoIEM,
									 iTraceManager TraceManager
	)
	{
		mAHNet = AHNet;
		// Assigned before the data is built, because the data constructor may trace through the
		// enclosing instance's manager.
		mTraceManager = TraceManager;
		mMixConfigurationData = new cMixConfigurationData(
				NumberOfGroupMonoMixes,
				NumberOfGroupStereoMixes,
				NumberOfFXMonoMixes,
				NumberOfFXStereoMixes,
				NumberOfAuxMonoMixes,
				NumberOfAuxStereoMixes,
				MainMixMode,
				NumberOfMatrixMonoMixes,
				NumberOfMatrixStereoMixes,
				LongMonoWedge,
				LongStereoWedge,
				LongMonoIEM,
				LongStereoIEM
		);
	}

	/**
	 * The actual count of the current mode, that is, main numbers including padding; the static
	 * overload works on any mode.
	 */
	public int GetNumberOfActualMainChannels()
	{
		return GetNumberOfActualMainChannels(mMixConfigurationData.mMainMixMode);
	}

	public static int GetNumberOfActualMainChannels(eMainMixMode MainMixMode)
	{
		return MainMixMode.NumberOfActualChannels;
	}

	/**
	 * The visible count of the current mode, which is also the length of the main per-kind table.
	 */
	public int GetNumberOfVisibleMainChannels()
	{
		return GetNumberOfVisibleMainChannels(mMixConfigurationData.mMainMixMode);
	}

	public static int GetNumberOfVisibleMainChannels(eMainMixMode MainMixMode)
	{
		return MainMixMode.NumberOfVisibleChannels;
	}

	/**
	 * Maps a main leg index to its leg under the current mode, in the same order as
	 * eMainMixMode.ChannelTypeName; for the LCR modes, index 1 is Right and 2 is Centre. For
	 * example, LR_SUB with 2 gives MAIN_MIX_SUB and with 3 gives MAIN_MIX_INVALID. The trace
	 * manager is null-checked before each trace here.
	 */
	public eMainMixChannels GetMainMixChannelType(int MainChannelTypeNumber)
	{
		switch (mMixConfigurationData.mMainMixMode)
		{
			case MAIN_MIX_MODE_MONO:
				if (MainChannelTypeNumber == 0)
				{
					return eMainMixChannels.MAIN_MIX_MONO;
				}
				break;
			case MAIN_MIX_MODE_LR:
				if (MainChannelTypeNumber == 0)
				{
					return eMainMixChannels.MAIN_MIX_LEFT;
				}
				else if (MainChannelTypeNumber == 1)
				{
					return eMainMixChannels.MAIN_MIX_RIGHT;
				}
				break;
			case MAIN_MIX_MODE_LR_SUB:
				if (MainChannelTypeNumber == 0)
				{
					return eMainMixChannels.MAIN_MIX_LEFT;
				}
				else if (MainChannelTypeNumber == 1)
				{
					return eMainMixChannels.MAIN_MIX_RIGHT;
				}
				else if (MainChannelTypeNumber == 2)
				{
					return eMainMixChannels.MAIN_MIX_SUB;
				}
				break;
			case MAIN_MIX_MODE_LRM:
				if (MainChannelTypeNumber == 0)
				{
					return eMainMixChannels.MAIN_MIX_LEFT;
				}
				else if (MainChannelTypeNumber == 1)
				{
					return eMainMixChannels.MAIN_MIX_RIGHT;
				}
				else if (MainChannelTypeNumber == 2)
				{
					return eMainMixChannels.MAIN_MIX_MONO;
				}
				break;
			case MAIN_MIX_MODE_LCR:
				if (MainChannelTypeNumber == 0)
				{
					return eMainMixChannels.MAIN_MIX_LEFT;
				}
				else if (MainChannelTypeNumber == 1)
				{
					return eMainMixChannels.MAIN_MIX_RIGHT;
				}
				else if (MainChannelTypeNumber == 2)
				{
					return eMainMixChannels.MAIN_MIX_CENTRE;
				}
				break;
			case MAIN_MIX_MODE_LCR_SUB:
				if (MainChannelTypeNumber == 0)
				{
					return eMainMixChannels.MAIN_MIX_LEFT;
				}
				else if (MainChannelTypeNumber == 1)
				{
					return eMainMixChannels.MAIN_MIX_RIGHT;
				}
				else if (MainChannelTypeNumber == 2)
				{
					return eMainMixChannels.MAIN_MIX_CENTRE;
				}
				else if (MainChannelTypeNumber == 3)
				{
					return eMainMixChannels.MAIN_MIX_SUB;
				}
				break;
			case MAIN_MIX_MODE_LCRM:
				if (MainChannelTypeNumber == 0)
				{
					return eMainMixChannels.MAIN_MIX_LEFT;
				}
				else if (MainChannelTypeNumber == 1)
				{
					return eMainMixChannels.MAIN_MIX_RIGHT;
				}
				else if (MainChannelTypeNumber == 2)
				{
					return eMainMixChannels.MAIN_MIX_CENTRE;
				}
				else if (MainChannelTypeNumber == 3)
				{
					return eMainMixChannels.MAIN_MIX_MONO;
				}
				break;

			case MAIN_MIX_MODE_LCR_PLUS:
				if (MainChannelTypeNumber == 0)
				{
					return eMainMixChannels.MAIN_MIX_LEFT;
				}
				else if (MainChannelTypeNumber == 1)
				{
					return eMainMixChannels.MAIN_MIX_RIGHT;
				}
				else if (MainChannelTypeNumber == 2)
				{
					return eMainMixChannels.MAIN_MIX_CENTRE;
				}
				break;

			// MAIN_MIX_TYPE_NONE maps no index, so every request falls through to the trace below.
			case MAIN_MIX_TYPE_NONE:
				break;

			case MAIN_MIX_MODE_RADIO_LRM:
				if (MainChannelTypeNumber == 0)
				{
					return eMainMixChannels.MAIN_MIX_LEFT;
				}
				else if (MainChannelTypeNumber == 1)
				{
					return eMainMixChannels.MAIN_MIX_RIGHT;
				}
				else if (MainChannelTypeNumber == 2)
				{
					return eMainMixChannels.MAIN_MIX_MONO;
				}
				break;
			// Reached only by an eMainMixMode constant without a case above; it returns at once,
			// without the second trace.
			default:
				if (mTraceManager != null)
				{
					mTraceManager.TraceError("Unknown Mix Type");
				}
				return eMainMixChannels.MAIN_MIX_INVALID;

		}

		// Reached by any break above: a known mode given an index it does not map.
		if (mTraceManager != null)
		{
			mTraceManager.TraceError("Known Mix Type (" + mMixConfigurationData.mMainMixMode + "), with Invalid MainChannelTypeNumber: " + MainChannelTypeNumber);
		}
		return eMainMixChannels.MAIN_MIX_INVALID;
	}

	/**
	 * Out-of-range numbers return UNUSED_CHANNEL through the sentinel, as do main padding slots.
	 */
	public synchronized eChannelStripType GetChannelStripTypeFromMixOutputNumber(int MixOutputChannel)
	{
		return mMixConfigurationData.GetMixesChannelDataForMixOutputNumber(MixOutputChannel).mChannelStripType;
	}

	/**
	 * Folds INVALID_NUMBER to 0, so a padding slot, an out-of-range number and the first mix of a
	 * kind all answer 0. Pair this with GetChannelStripTypeFromMixOutputNumber to tell them apart.
	 */
	public synchronized int GetChannelStripTypeNumberFromMixOutputNumber(int MixOutputChannel)
	{
		final int ChannelStripTypeNumber = mMixConfigurationData.GetMixesChannelDataForMixOutputNumber(MixOutputChannel).mChannelStripTypeNumber;
		return (ChannelStripTypeNumber == cMixesChannelData.INVALID_NUMBER) ? 0 : ChannelStripTypeNumber;
	}

	/**
	 * FX sends resolve to their FX type here, since only the bus table holds them.
	 */
	public synchronized eChannelStripType GetChannelStripTypeFromBusNumber(int BusChannel)
	{
		return mMixConfigurationData.GetMixesChannelDataForBusNumber(BusChannel).mChannelStripType;
	}

	/**
	 * Same folding to 0 as the output-number version.
	 */
	public synchronized int GetChannelStripTypeNumberFromBusNumber(int BusChannel)
	{
		final int ChannelStripTypeNumber = mMixConfigurationData.GetMixesChannelDataForBusNumber(BusChannel).mChannelStripTypeNumber;
		return (ChannelStripTypeNumber == cMixesChannelData.INVALID_NUMBER) ? 0 : ChannelStripTypeNumber;
	}

	/**
	 * Left and right halves give the same type. UNUSED_CHANNEL, from padding slots or out-of-range
	 * numbers, falls through to MIX_TYPE_UNDEFINED.
	 */
	public eMixType GetMixTypeFromMixOutputNumber(int MixChannel)
	{
		switch (GetChannelStripTypeFromMixOutputNumber(MixChannel))
		{
			case MONO_GROUP_CHANNEL:
			case STEREO_GROUP_CHANNEL:
				return eMixType.MIX_TYPE_GROUP;
			case MONO_AUX_CHANNEL:
			case STEREO_AUX_CHANNEL:
				return eMixType.MIX_TYPE_AUX;
			case MONO_FX_CHANNEL:
			case STEREO_FX_CHANNEL:
				return eMixType.MIX_TYPE_FX;
			case MAIN_CHANNEL:
				return eMixType.MIX_TYPE_MAIN;
			case MONO_MATRIX_CHANNEL:
			case STEREO_MATRIX_CHANNEL:
				return eMixType.MIX_TYPE_MATRIX;
			case MONO_WEDGE_CHANNEL:
			case STEREO_WEDGE_CHANNEL:
				return eMixType.MIX_TYPE_WEDGE;
			case MONO_IEM_CHANNEL:
			case STEREO_IEM_CHANNEL:
				return eMixType.MIX_TYPE_IEM;
		}
		return eMixType.MIX_TYPE_UNDEFINED;
	}

	/**
	 * True for both halves of a stereo pair, since the answer comes from the type alone; main,
	 * mono kinds and unused slots give false.
	 */
	public boolean IsMixOutputChannelStereo(int MixChannel)
	{
		switch (GetChannelStripTypeFromMixOutputNumber(MixChannel))
		{
			case STEREO_GROUP_CHANNEL:
			case STEREO_AUX_CHANNEL:
			case STEREO_MATRIX_CHANNEL:
			case STEREO_WEDGE_CHANNEL:
			case STEREO_IEM_CHANNEL:
				return true;
		}
		return false;
	}

	/**
	 * Includes main padding slots; the visible count is on the data object.
	 */
	public synchronized int GetNumberOfActualMixOutputChannels()
	{
		return mMixConfigurationData.mNumberOfActualMixOutputChannels;
	}

	/**
	 * Rebuilds from the source's thirteen values instead of taking its data object, so the new
	 * tables belong to this instance and trace through its own manager. Copying from itself is
	 * skipped, and only this object's lock is taken.
	 */
	public synchronized void copy(cMixConfigurationSettings MixConfigurationSettings)
	{
		if (this != MixConfigurationSettings)
		{
			mMixConfigurationData = new cMixConfigurationData(
					MixConfigurationSettings.mMixConfigurationData.mNumberOfGroupMonoMixes,
					MixConfigurationSettings.mMixConfigurationData.mNumberOfGroupStereoMixes,
					MixConfigurationSettings.mMixConfigurationData.mNumberOfFXMonoMixes,
					MixConfigurationSettings.mMixConfigurationData.mNumberOfFXStereoMixes,
					MixConfigurationSettings.mMixConfigurationData.mNumberOfAuxMonoMixes,
					MixConfigurationSettings.mMixConfigurationData.mNumberOfAuxStereoMixes,
					MixConfigurationSettings.mMixConfigurationData.mMainMixMode,
					MixConfigurationSettings.mMixConfigurationData.mNumberOfMatrixMonoMixes,
					MixConfigurationSettings.mMixConfigurationData.mNumberOfMatrixStereoMixes,
					MixConfigurationSettings.mMixConfigurationData.mLongMonoWedge,
					MixConfigurationSettings.mMixConfigurationData.mLongStereoWedge,
					MixConfigurationSettings.mMixConfigurationData.mLongMonoIEM,
					MixConfigurationSettings.mMixConfigurationData.mLongStereoIEM
			);
		}
	}

	/**
	 * Compares only the thirteen defining values; the derived counts and tables follow from them,
	 * so equal inputs mean equal layouts. The mode is compared by identity, which is exact for
	 * enum constants.
	 */
	public synchronized boolean doesNotEqual(cMixConfigurationSettings MixConfigurationSettings)
	{
		boolean StructsAreDifferent = false;
		if ((mMixConfigurationData.mNumberOfGroupMonoMixes != MixConfigurationSettings.mMixConfigurationData.mNumberOfGroupMonoMixes) ||
				(mMixConfigurationData.mNumberOfGroupStereoMixes != MixConfigurationSettings.mMixConfigurationData.mNumberOfGroupStereoMixes) ||
				(mMixConfigurationData.mNumberOfFXMonoMixes != MixConfigurationSettings.mMixConfigurationData.mNumberOfFXMonoMixes) ||
				(mMixConfigurationData.mNumberOfFXStereoMixes != MixConfigurationSettings.mMixConfigurationData.mNumberOfFXStereoMixes) ||
				(mMixConfigurationData.mNumberOfAuxMonoMixes != MixConfigurationSettings.mMixConfigurationData.mNumberOfAuxMonoMixes) ||
				(mMixConfigurationData.mNumberOfAuxStereoMixes != MixConfigurationSettings.mMixConfigurationData.mNumberOfAuxStereoMixes) ||
				(mMixConfigurationData.mMainMixMode != MixConfigurationSettings.mMixConfigurationData.mMainMixMode) ||
				(mMixConfigurationData.mNumberOfMatrixStereoMixes != MixConfigurationSettings.mMixConfigurationData.mNumberOfMatrixStereoMixes) ||
				(mMixConfigurationData.mNumberOfMatrixMonoMixes != MixConfigurationSettings.mMixConfigurationData.mNumberOfMatrixMonoMixes) ||
				(mMixConfigurationData.mLongMonoWedge != MixConfigurationSettings.mMixConfigurationData.mLongMonoWedge) ||
				(mMixConfigurationData.mLongStereoWedge != MixConfigurationSettings.mMixConfigurationData.mLongStereoWedge) ||
				(mMixConfigurationData.mLongMonoIEM != MixConfigurationSettings.mMixConfigurationData.mLongMonoIEM) ||
				(mMixConfigurationData.mLongStereoIEM != MixConfigurationSettings.mMixConfigurationData.mLongStereoIEM)
				)
		{
			StructsAreDifferent = true;
		}
		return (StructsAreDifferent);
	}

	/**
	 * Parameter order differs from the constructor: stereo matrices come before mono matrices
	 * here, so callers must pass them in that order.
	 */
	public synchronized boolean doesNotEqual(
			int NumberOfGroupMonoMixes,
			int NumberOfGroupStereoMixes,
			int NumberOfFXMonoMixes,
			int NumberOfFXStereoMixes,
			int NumberOfAuxMonoMixes,
			int NumberOfAuxStereoMixes,
			eMainMixMode MainMixMode,
			int NumberOfMatrixStereoMixes,
			int NumberOfMatrixMonoMixes,
			boolean LongMonoWedge,
			boolean LongStereoWedge,
			boolean LongMonoIEM,
			boolean LongStereoIEM)
	{
		if ((mMixConfigurationData.mNumberOfGroupMonoMixes == NumberOfGroupMonoMixes) &&
				(mMixConfigurationData.mNumberOfGroupStereoMixes == NumberOfGroupStereoMixes) &&
				(mMixConfigurationData.mNumberOfFXMonoMixes == NumberOfFXMonoMixes) &&
				(mMixConfigurationData.mNumberOfFXStereoMixes == NumberOfFXStereoMixes) &&
				(mMixConfigurationData.mNumberOfAuxMonoMixes == NumberOfAuxMonoMixes) &&
				(mMixConfigurationData.mNumberOfAuxStereoMixes == NumberOfAuxStereoMixes) &&
				(mMixConfigurationData.mMainMixMode == MainMixMode) &&
				(mMixConfigurationData.mNumberOfMatrixStereoMixes == NumberOfMatrixStereoMixes) &&
				(mMixConfigurationData.mNumberOfMatrixMonoMixes == NumberOfMatrixMonoMixes) &&
				(mMixConfigurationData.mLongMonoWedge == LongMonoWedge) &&
				(mMixConfigurationData.mLongStereoWedge == LongStereoWedge) &&
				(mMixConfigurationData.mLongMonoIEM == LongMonoIEM) &&
				(mMixConfigurationData.mLongStereoIEM == LongStereoIEM)
				)
		{
			return false;
		}
		return true;
	}

	/**
	 * Parses the thirteen tag values, builds a separate settings object and hands it to
	 * StageBoxDiscoveryObject; this object's own data is not replaced here. The return value says
	 * whether the restored values differ from the current ones. A count that is not an integer
	 * makes Integer.parseInt throw NumberFormatException before anything is sent, while
	 * Boolean.parseBoolean treats anything but "true" (in any case) as false.
	 */
	public boolean Restore(Node MixConfigurationSourceElement, cStageBoxDiscoveryObject StageBoxDiscoveryObject)
	{
		int NumberOfGroupMonoMixes = Integer.parseInt(cUtilityMethods.GetNodeValueFromInsideParent(MixConfigurationSourceElement, MONO_GROUP_MIXES));
		int NumberOfGroupStereoMixes = Integer.parseInt(cUtilityMethods.GetNodeValueFromInsideParent(MixConfigurationSourceElement, STEREO_GROUP_MIXES));
		int NumberOfFXMonoMixes = Integer.parseInt(cUtilityMethods.GetNodeValueFromInsideParent(MixConfigurationSourceElement, MONO_FX_MIXES));
		int NumberOfFXStereoMixes = Integer.parseInt(cUtilityMethods.GetNodeValueFromInsideParent(MixConfigurationSourceElement, STEREO_FX_MIXES));
		int NumberOfAuxMonoMixes = Integer.parseInt(cUtilityMethods.GetNodeValueFromInsideParent(MixConfigurationSourceElement, MONO_AUX_MIXES));
		int NumberOfAuxStereoMixes = Integer.parseInt(cUtilityMethods.GetNodeValueFromInsideParent(MixConfigurationSourceElement, STEREO_AUX_MIXES));
		String MainShowIdentifier = cUtilityMethods.GetNodeValueFromInsideParent(MixConfigurationSourceElement, MAIN_MIXES);
		// An identifier that matches no mode's label, or a null one, leaves MAIN_MIX_TYPE_NONE;
		// matching uses equals, so case matters.
		eMainMixMode MainMixMode = eMainMixMode.MAIN_MIX_TYPE_NONE;
		for (eMainMixMode MainMixModeLoopInvarient : eMainMixMode.values())
		{
			if (MainMixModeLoopInvarient.GetShowIndentifier().equals(MainShowIdentifier))
			{
				MainMixMode = MainMixModeLoopInvarient;
				break;
			}
		}
		int NumberOfMatrixStereoMixes = Integer.parseInt(cUtilityMethods.GetNodeValueFromInsideParent(MixConfigurationSourceElement, STEREO_MATRIX_MIXES));
		int NumberOfMatrixMonoMixes = Integer.parseInt(cUtilityMethods.GetNodeValueFromInsideParent(MixConfigurationSourceElement, MONO_MATRIX_MIXES));
		boolean LongMonoWedge = Boolean.parseBoolean(cUtilityMethods.GetNodeValueFromInsideParent(MixConfigurationSourceElement, LONG_MONO_WEDGE));
		boolean LongStereoWedge = Boolean.parseBoolean(cUtilityMethods.GetNodeValueFromInsideParent(MixConfigurationSourceElement, LONG_STEREO_WEDGE));
		boolean LongMonoIEM = Boolean.parseBoolean(cUtilityMethods.GetNodeValueFromInsideParent(MixConfigurationSourceElement, LONG_MONO_IEM));
		boolean LongStereoIEM = Boolean.parseBoolean(cUtilityMethods.GetNodeValueFromInsideParent(MixConfigurationSourceElement, LONG_STEREO_IEM));
		cMixConfigurationSettings MixerConfigurationSettings =
				new cMixConfigurationSettings(
						mAHNet,
						NumberOfGroupMonoMixes,
						NumberOfGroupStereoMixes,
						NumberOfFXMonoMixes,
						NumberOfFXStereoMixes,
						NumberOfAuxMonoMixes,
						NumberOfAuxStereoMixes,
						MainMixMode,
						NumberOfMatrixMonoMixes,
						NumberOfMatrixStereoMixes,
						LongMonoWedge,
						LongStereoWedge,
						LongMonoIEM,
						LongStereoIEM,
						mTraceManager);

		// Computed before the send, so it compares against the data this object holds at that
		// moment.
		boolean Change = doesNotEqual(MixerConfigurationSettings);
		StageBoxDiscoveryObject.SendMixConfigurationSetMessage(MixerConfigurationSettings, true);
		return Change;
	}

	/**
	 * Appends thirteen child elements to the given node, each holding one value as text. Counts
	 * are written as decimal integers, Long flags as "true" or "false", and the main mode as its
	 * show identifier, the form Restore matches. Element order follows the appendChild calls,
	 * while Restore passes each tag name to its lookup.
	 */
	public void Archive(cXMLFileManager XMLFileManager, Node MixConfigurationSourceElement)
	{
		Node NumberOfGroupMonoMixesElement, NumberOfGroupStereoMixesElement, NumberOfFXMonoMixesElement, NumberOfFXStereoMixesElement, NumberOfAuxMonoMixesElement, NumberOfAuxStereoMixesElement, MainMixModeElement, NumberOfMatrixStereoMixesElement, NumberOfMatrixMonoMixesElement, LongMonoWedgeElement, LongStereoWedgeElement, LongMonoIEMElement, LongStereoIEMElement;
		NumberOfGroupMonoMixesElement = XMLFileManager.GetDocument().createElement(MONO_GROUP_MIXES);
		NumberOfGroupStereoMixesElement = XMLFileManager.GetDocument().createElement(STEREO_GROUP_MIXES);
		NumberOfFXMonoMixesElement = XMLFileManager.GetDocument().createElement(MONO_FX_MIXES);
		NumberOfFXStereoMixesElement = XMLFileManager.GetDocument().createElement(STEREO_FX_MIXES);
		NumberOfAuxMonoMixesElement = XMLFileManager.GetDocument().createElement(MONO_AUX_MIXES);
		NumberOfAuxStereoMixesElement = XMLFileManager.GetDocument().createElement(STEREO_AUX_MIXES);
		MainMixModeElement = XMLFileManager.GetDocument().createElement(MAIN_MIXES);
		NumberOfMatrixStereoMixesElement = XMLFileManager.GetDocument().createElement(STEREO_MATRIX_MIXES);
		NumberOfMatrixMonoMixesElement = XMLFileManager.GetDocument().createElement(MONO_MATRIX_MIXES);
		LongMonoWedgeElement = XMLFileManager.GetDocument().createElement(LONG_MONO_WEDGE);
		LongStereoWedgeElement = XMLFileManager.GetDocument().createElement(LONG_STEREO_WEDGE);
		LongMonoIEMElement = XMLFileManager.GetDocument().createElement(LONG_MONO_IEM);
		LongStereoIEMElement = XMLFileManager.GetDocument().createElement(LONG_STEREO_IEM);
		NumberOfGroupMonoMixesElement.appendChild(XMLFileManager.GetDocument().createTextNode(Integer.toString(mMixConfigurationData.mNumberOfGroupMonoMixes)));
		NumberOfGroupStereoMixesElement.appendChild(XMLFileManager.GetDocument().createTextNode(Integer.toString(mMixConfigurationData.mNumberOfGroupStereoMixes)));
		NumberOfFXMonoMixesElement.appendChild(XMLFileManager.GetDocument().createTextNode(Integer.toString(mMixConfigurationData.mNumberOfFXMonoMixes)));
		NumberOfFXStereoMixesElement.appendChild(XMLFileManager.GetDocument().createTextNode(Integer.toString(mMixConfigurationData.mNumberOfFXStereoMixes)));
		NumberOfAuxMonoMixesElement.appendChild(XMLFileManager.GetDocument().createTextNode(Integer.toString(mMixConfigurationData.mNumberOfAuxMonoMixes)));
		NumberOfAuxStereoMixesElement.appendChild(XMLFileManager.GetDocument().createTextNode(Integer.toString(mMixConfigurationData.mNumberOfAuxStereoMixes)));


		MainMixModeElement.appendChild(XMLFileManager.GetDocument().createTextNode(mMixConfigurationData.mMainMixMode.GetShowIndentifier()));

		NumberOfMatrixStereoMixesElement.appendChild(XMLFileManager.GetDocument().createTextNode(Integer.toString(mMixConfigurationData.mNumberOfMatrixStereoMixes)));
		NumberOfMatrixMonoMixesElement.appendChild(XMLFileManager.GetDocument().createTextNode(Integer.toString(mMixConfigurationData.mNumberOfMatrixMonoMixes)));
		LongMonoWedgeElement.appendChild(XMLFileManager.GetDocument().createTextNode(Boolean.toString(mMixConfigurationData.mLongMonoWedge)));
		LongStereoWedgeElement.appendChild(XMLFileManager.GetDocument().createTextNode(Boolean.toString(mMixConfigurationData.mLongStereoWedge)));
		LongMonoIEMElement.appendChild(XMLFileManager.GetDocument().createTextNode(Boolean.toString(mMixConfigurationData.mLongMonoIEM)));
		LongStereoIEMElement.appendChild(XMLFileManager.GetDocument().createTextNode(Boolean.toString(mMixConfigurationData.mLongStereoIEM)));
		MixConfigurationSourceElement.appendChild(NumberOfGroupMonoMixesElement);
		MixConfigurationSourceElement.appendChild(NumberOfGroupStereoMixesElement);
		MixConfigurationSourceElement.appendChild(NumberOfFXMonoMixesElement);
		MixConfigurationSourceElement.appendChild(NumberOfFXStereoMixesElement);
		MixConfigurationSourceElement.appendChild(NumberOfAuxMonoMixesElement);
		MixConfigurationSourceElement.appendChild(NumberOfAuxStereoMixesElement);
		MixConfigurationSourceElement.appendChild(MainMixModeElement);
		MixConfigurationSourceElement.appendChild(NumberOfMatrixStereoMixesElement);
		MixConfigurationSourceElement.appendChild(NumberOfMatrixMonoMixesElement);
		MixConfigurationSourceElement.appendChild(LongMonoWedgeElement);
		MixConfigurationSourceElement.appendChild(LongStereoWedgeElement);
		MixConfigurationSourceElement.appendChild(LongMonoIEMElement);
		MixConfigurationSourceElement.appendChild(LongStereoIEMElement);
	}

	/**
	 * Returns the bus number of a kind's NumberInType-th mix, or INVALID_NUMBER. Matrix, wedge and
	 * IEM kinds can be in range yet carry no bus, so they also return -1 with the "No BusNum
	 * found" trace, and stereo kinds return the left bus. In the worked layout, STEREO_AUX_CHANNEL
	 * 0 gives 9 and MONO_MATRIX_CHANNEL 0 gives -1. Traces use Enum.name(), the constant
	 * identifier, and call mTraceManager directly, so this method needs a non-null manager.
	 */
	public int GetBusNumberForMixStripByType(eChannelStripType ChannelStripType, int NumberInType)
	{
		int BusNum = cMixesChannelData.INVALID_NUMBER;

		final int TotalAvailableNumberInType = mMixConfigurationData.GetNumberOfMixesChannelDataForChannelStripType(ChannelStripType);
		// The range check runs before the fetch, so an index past the configured count never
		// reaches the data lookup's stack-dump branch.
		if ((NumberInType >= 0) && (NumberInType < TotalAvailableNumberInType))
		{
			BusNum = mMixConfigurationData.GetMixesChannelDataForChannelStripType(ChannelStripType, NumberInType).mBusNumber;
		}
		else
		{
			mTraceManager.Trace("cMixConfigurationSettings::GetBusNumberForMixStripByType(" + ChannelStripType.name() + ", NumberInType:" + NumberInType + ") NumberInType out of range. TotalAvailableNumberInType:" + TotalAvailableNumberInType);
		}
		// For an out-of-range index both traces fire, since BusNum is still -1.
		if (BusNum == cMixesChannelData.INVALID_NUMBER)
		{
			mTraceManager.Trace("cMixConfigurationSettings::GetBusNumberForMixStripByType(" + ChannelStripType.name() + ", NumberInType:" + NumberInType + ") No BusNum found");
		}

		return BusNum;
	}

	/**
	 * Mirror of the bus version for output numbers. FX kinds have no output and give -1; in the
	 * worked layout, MONO_AUX_CHANNEL 0 gives 4 and MONO_WEDGE_CHANNEL 0 gives 14.
	 */
	public int GetOutputNumberForMixStripByType(eChannelStripType ChannelStripType, int NumberInType)
	{
		int OutNum = cMixesChannelData.INVALID_NUMBER;

		final int TotalAvailableNumberInType = mMixConfigurationData.GetNumberOfMixesChannelDataForChannelStripType(ChannelStripType);
		if ((NumberInType >= 0) && (NumberInType < TotalAvailableNumberInType))
		{
			OutNum = mMixConfigurationData.GetMixesChannelDataForChannelStripType(ChannelStripType, NumberInType).mMixOutputNumber;
		}
		else
		{
			mTraceManager.Trace("cMixConfigurationSettings::GetOutputNumberForMixStripByType(" + ChannelStripType.name() + ", NumberInType:" + NumberInType + ") NumberInType out of range. TotalAvailableNumberInType:" + TotalAvailableNumberInType);
		}
		if (OutNum == cMixesChannelData.INVALID_NUMBER)
		{
			mTraceManager.Trace("cMixConfigurationSettings::GetOutputNumberForMixStripByType(" + ChannelStripType.name() + ", NumberInType:" + NumberInType + ") No OutNum found");
		}

		return OutNum;
	}
}
