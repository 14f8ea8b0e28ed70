/*
 * Holds the parameter method codes for the internal compressor, which run consecutively from
 * 0x8000, together with the ratio, mode and type enums shown to the user and some numeric scaling
 * constants. cCompressorTypeComboBoxIntermediate builds its combo list from
 * eCompressManualSelection followed by eCompressAutoSelection, and it sends enum ordinals as
 * single bytes. Reordering these enums therefore changes both the list positions and the values
 * sent on the network.
 */
package com.galderex.ilive;

public class cCompressorIntMess {
	
	/**
	 * Parameter Definitions 
	 */
	public static final int M_COMPINT_THRESHOLD					= 0x8000;
	public static final int M_COMPINT_THRESHOLD_TO_COMP 		= 0x8001;
	public static final int M_COMPINT_KNEE 						= 0x8002;
	public static final int M_COMPINT_KNEE_TO_COMP 				= 0x8003;
	public static final int M_COMPINT_ACTIVE_METER 				= 0x8004;
	public static final int M_COMPINT_RATIO						= 0x8005;
	public static final int M_COMPINT_RATIO_TO_COMP				= 0x8006;
	public static final int M_COMPINT_ATTACK					= 0x8007;
	public static final int M_COMPINT_ATTACK_TO_COMP			= 0x8008;
	public static final int M_COMPINT_RELEASE					= 0x8009;
	public static final int M_COMPINT_RELEASE_TO_COMP			= 0x800A; 
	public static final int M_COMPINT_ENABLE					= 0x800B; // Internal Compressor Enable
	public static final int M_COMPINT_MAKEUP_GAIN				= 0x800C;
	public static final int M_COMPINT_MAKEUP_GAIN_TO_COMP		= 0x800D; 
	/**
	 * cCompressorTypeComboBoxIntermediate links to this code and the next two by their decimal
	 * values: 32782 for this one, 32783 for the auto selection and 32784 for the manual selection.
	 */
	public static final int M_COMPINT_AUTO_ON					= 0x800E; 
	public static final int M_COMPINT_AUTO_SELECTION			= 0x800F; 
	public static final int M_COMPINT_MANUAL_SELECTION			= 0x8010; 
	public static final int M_COMPINT_WET_GAIN					= 0x8011; 
	public static final int M_COMPINT_DRY_GAIN					= 0x8012; 
	public static final int M_COMPINT_PARALLEL					= 0x8013;
	
	/**
	 * Matches the twenty codes from 0x8000 through 0x8013 (0x13 is 19, plus the first code).
	 */
	public static final int M_COMPINT_NUMBER_OF_PARAMETERS		= 20;

	public enum eRatio {
		ONE_ONE(1.0, "1:1"),
		ONE_ZERO_FIVE_ONE(1.05, "1.05:1"),
		ONE_ONE_ONE(1.1, "1.1:1"),
		ONE_TWO_ONE(1.2, "1.2:1"),
		ONE_THREE_ONE(1.3, "1.3:1"),
		ONE_FOUR_ONE(1.4, "1.4:1"),
		ONE_SIX_ONE(1.6, "1.6:1"),
		ONE_EIGHT_ONE(1.8, "1.8:1"),
		TWO_ZERO_ONE(2.0, "2.0:1"),
		TWO_TWO_ONE(2.2, "2.2:1"),
		TWO_SIX_ONE(2.6, "2.6:1"),
		THREE_TWO_ONE(3.2, "3.2:1"),
		FOUR_ONE(4.0, "4:1"),
		FIVE_ONE(5.0, "5:1"),
		SIX_ONE(6.0, "6:1"),
		TEN_ONE(10.0, "10:1"),
		/**
		 * The infinite setting is stored as a finite ratio of 60.0, and only its label reads
		 * Infinity.
		 */
		INF(60.0, "Infinity");

		double mRatio;
		String mLabel;
		eRatio(double val, String Label) {
			mRatio = val;
			// The constructor stores the label, and toString hands back a new string with the same
			// text.
			mLabel = new String(Label);
		}

		@Override
		public String toString() {
			return new String(mLabel);
		}
	}

	public enum eCompressorMode {
		MANUAL(" (Man)"),
		AUTO(" (Auto)");
		
		public final String Description;
		eCompressorMode(String Description) {
			this.Description = Description;
		}
		
		public String toString() {
			return Description;
		}
	}
	
	public enum eCompressAutoSelection {
		VOCAL("Vocal"),
		PUNCH_BAG("Punch Bag"),
		MUSIC_AGC("Music AGC"),
		SPEECH("Speech"),
		SIXTEEN_T_FAST("16T Fast"),
		OPTO_SLOW("Opto Slow");
		
		public final String Description;
		eCompressAutoSelection(String Description) {
			this.Description = Description;
		}
		
		/**
		 * Appends the AUTO mode text to the label, so SPEECH displays as "Speech (Auto)".
		 */
		public String toString() {
			return Description + eCompressorMode.AUTO;
		}
	}

	public enum eCompressManualSelection {
		PEAK("iLive Peak"),
		RMS("iLive RMS");
		
		public final String Description;
		eCompressManualSelection(String Description) {
			this.Description = Description;
		}
		
		/**
		 * Appends the MANUAL mode text to the label, so PEAK displays as "iLive Peak (Man)".
		 */
		public String toString() {
			return Description + eCompressorMode.MANUAL;
		}
	}
		
	public static final int COMP_ATTACK_OFFSET = 300;
	public static final double COMP_ATTACK_EXP = 42.3332;
	public static final int COMP_RELEASE_OFFSET = 100;
	public static final double COMP_RELEASE_EXP = 97.85;

	public static final int DSP_LOG_SCALING_FACTOR = 16;
}
