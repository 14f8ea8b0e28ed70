/*
 * Draws a multiband compressor's graphs: the crossover response of each band and the combined gain
 * curve, with live per-band meters. Each crossover frequency drives a group of S-plane filter
 * sections. Each section's response is sampled once per pixel column, and a band's sections are
 * multiplied into that band's response. Gain, threshold and ratio are then applied on top of that
 * response. Setters only store values and set dirty flags. The Update methods recompute just the
 * dirty stages, in a fixed order, for the crossover and gain-curve widgets that this panel creates
 * and sizes. A networked tick object reads meter values that the gain-curve widget repaints from.
 */
package com.galderex.ilive.fxunits;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cNetObject;
import com.galderex.common.Complex;
import com.galderex.common.cConvert;
import com.galderex.common.cUtilityMethods;
import com.galderex.debugerrortrace.iTraceManager;
import com.galderex.fxprogramtypes.cProgramType;
import com.galderex.gui.cFontManager;
import com.galderex.gui.iMeteringRepeater;
import com.galderex.ilive.cGraphStyleData;
import com.galderex.ilive.cSPlanePEQConstants;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * Panel that owns the band model and the two graph widgets stacked in a GridBagLayout; the child
 * widgets call back into its protected Update and Get methods while painting.
 */
public class cMultiBandCompressorWidget extends JPanel
	{
	/**
	 * Passed as the enable flag to cUtilityMethods.SendTrace when the meter object reports a null
	 * dependency.
	 */
	public final static boolean DR_TRACE = true;
	protected final static boolean LOCAL_DEBUGING_FULL = false;
	
	/**
	 * Chooses the constructor's layout: eight S-plane sections in three bands, or twelve sections
	 * in four bands; any value other than THREE_BAND gets the four-band layout.
	 */
	public enum eMBCBandNumber {
		FOUR_BAND,
		THREE_BAND};
	/**
	 * Names which crossover frequency a SetFourBandFreqs or SetThreeBandFreqs call is moving;
	 * FREQ_0 is the lowest.
	 */
	public enum eMBCFreqParam { FREQ_0, FREQ_1, FREQ_2 };
			
	/**
	 * Compression ratio choices; mRatio is the numeric ratio and toString gives the display label,
	 * which is sometimes shortened to two decimals (1.025 shows as "1.02 :1").
	 */
	protected enum eMultiBCompRatio
		{
		ONE_ONE(1, "1 :1"),
		ONE_ZERO_TWO_FIVE_ONE(1.025, "1.02 :1"),
		ONE_ZERO_FIVE_ONE(1.05, "1.05 :1"),
		ONE_ZERO_SEVEN_FIVE_ONE(1.075, "1.07 :1"),
		ONE_ONE_ONE(1.1, "1.1 :1"),
		ONE_ONE_TWO_FIVE_ONE(1.125, "1.12 :1"),
		ONE_ONE_FIVE_ONE(1.15, "1.15 :1"),
		ONE_ONE_SEVEN_FIVE_ONE(1.175, "1.17 :1"),
		ONE_TWO_ONE(1.2, "1.2 :1"),
		ONE_TWO_FIVE_ONE(1.25, "1.25 :1"),
		ONE_THREE_ONE(1.3, "1.3 :1"),
		ONE_THREE_FIVE_ONE(1.35, "1.35 :1"),
		ONE_FOUR_ONE(1.4, "1.4 :1"),
		ONE_FOUR_FIVE_ONE(1.45, "1.45 :1"),
		ONE_FIVE_ONE(1.5, "1.5 :1"),
		ONE_FIVE_FIVE_ONE(1.55, "1.55 :1"),
		ONE_SIX_ONE(1.6, "1.6 :1"),
		ONE_SIX_FIVE_ONE(1.65, "1.65 :1"),
		ONE_SEVEN_ONE(1.7, "1.7 :1"),
		ONE_SEVEN_FIVE_ONE(1.75, "1.75 :1"),
		ONE_EIGHT_ONE(1.8, "1.8 :1"),
		ONE_NINE_ONE(1.9, "1.9 :1"),
		TWO_ZERO_ONE(2, "2.0 :1"),
		TWO_ONE_ONE(2.1, "2.1 :1"),
		TWO_TWO_ONE(2.2, "2.2 :1"),
		TWO_THREE_ONE(2.3, "2.3 :1"),
		TWO_FOUR_ONE(2.4, "2.4 :1"),
		TWO_FIVE_ONE(2.5, "2.5 :1"),
		TWO_SIX_ONE(2.6, "2.6 :1"),
		TWO_EIGHT_ONE(2.8, "2.8 :1"),
		THREE_ZERO_ONE(3, "3.0 :1"),
		THREE_TWO_ONE(3.2, "3.2 :1"),
		THREE_FOUR_ONE(3.4, "3.4 :1"),
		THREE_SIX_ONE(3.6, "3.6 :1"),
		THREE_EIGHT_ONE(3.8, "3.8 :1"),
		FOUR_ZERO_ONE(4, "4.0 :1"),
		FOUR_TWO_ONE(4.2, "4.2 :1"),
		FOUR_FOUR_ONE(4.4, "4.4 :1"),
		FOUR_SIX_ONE(4.6, "4.6 :1"),
		FOUR_EIGHT_ONE(4.8, "4.8 :1"),
		FIVE_ZERO_ONE(5, "5.0 :1"),
		FIVE_TWO_ONE(5.2, "5.2 :1"),
		FIVE_FIVE_ONE(5.5, "5.5 :1"),
		SIX_ONE(6, "6 :1"),
		SIX_FIVE_ONE(6.5, "6.5 :1"),
		SEVEN_ONE(7, "7 :1"),
		SEVEN_FIVE_ONE(7.5, "7.5 :1"),
		EIGHT_ONE(8, "8 :1"),
		NINE_ONE(9, "9 :1"),
		TEN_ONE(10, "10 :1"),
		TWELVE_ONE(12, "12 :1"),
		SIXTEEN_ONE(16, "16 :1"),
		TWENTY_ONE(20, "20 :1");
		
		/**
		 * Numeric ratio R of R:1; SetRatio turns a raw ratio of this form into a slope multiplier
		 * of 1 - 1/R.
		 */
		final double mRatio;
		final String mLabel;			
		eMultiBCompRatio(double val, String Label)
			{
			mRatio = val;
			mLabel = Label;
			}
		public String toString()
			{
			return mLabel;
			}			
		}

	/**
	 * Compressor detector types; mManual is true only for the two manual modes (Peak and RMS), and
	 * toString returns the display label.
	 */
	protected enum eMBCType
		{
		MANUAL_PEAK(true, "Peak"),
		MANUAL_RMS(true, "RMS"),
		AUTO_PUNCH(false, "Auto Punch"),
		AUTO_OPTO(false, "Auto Opto"),
		SLOW_AUTO_F(false, "Slow AutoF"),
		FAST_AUTO_F(false, "Fast AutoF");

		final boolean mManual;
		final String mLabel;			
		eMBCType(boolean Manual, String Label)
			{
			mManual = Manual;
			mLabel = Label;
			}
		public String toString()
			{
			return mLabel;
			}			
		}
	
	// *************************************************************
	// *
	// *
	// *  SPlane Band Types
	// *
	// *
	// *************************************************************
	
	public enum eMBCSlopeMode
	{
		/**
		 * Each mode supplies twelve section types indexed by PEQ band index, in the repeating
		 * pattern low-pass, low-pass partner, high-pass, high-pass partner per crossover;
		 * three-band widgets use only the first eight.
		 */
		SIX("Slope 6", SLOPE_SIX_TYPES),
		EIGHTEEEN("Slope 18", SLOPE_EIGHTEEEN_TYPES),
		TWENTY_FOUR("Slope 24", SLOPE_TWENTY_FOUR_TYPES);
		
		public String mName;
		public cSPlanePEQConstants.eSPlanePEQType[] mSPlanePEQTypes;
		
		eMBCSlopeMode(String Name, cSPlanePEQConstants.eSPlanePEQType[] SPlanePEQTypes)
		{
			mName = Name;
			mSPlanePEQTypes = SPlanePEQTypes;
		}
		public String toString()
		{
			return mName;
		}

	}
	/**
	 * First-order RC low and high pass sections, each padded with a bell section whose numerator
	 * and denominator are equal, so the pad is flat at unity gain and the slope stays first order
	 * (6 dB per octave).
	 */
	private static final cSPlanePEQConstants.eSPlanePEQType[] SLOPE_SIX_TYPES =
	{
		cSPlanePEQConstants.eSPlanePEQType.FX_LPRC_CS2,
		cSPlanePEQConstants.eSPlanePEQType.FX_BELL_CS2,
		cSPlanePEQConstants.eSPlanePEQType.FX_HPRC_CS2,
		cSPlanePEQConstants.eSPlanePEQType.FX_BELL_CS2,
		cSPlanePEQConstants.eSPlanePEQType.FX_LPRC_CS2,
		cSPlanePEQConstants.eSPlanePEQType.FX_BELL_CS2,
		cSPlanePEQConstants.eSPlanePEQType.FX_HPRC_CS2,
		cSPlanePEQConstants.eSPlanePEQType.FX_BELL_CS2,
		cSPlanePEQConstants.eSPlanePEQType.FX_LPRC_CS2,
		cSPlanePEQConstants.eSPlanePEQType.FX_BELL_CS2,
		cSPlanePEQConstants.eSPlanePEQType.FX_HPRC_CS2,
		cSPlanePEQConstants.eSPlanePEQType.FX_BELL_CS2
	};
	/**
	 * First-order RC section cascaded with a second-order section that has E = W, giving
	 * third-order (18 dB per octave) slopes.
	 */
	private static final cSPlanePEQConstants.eSPlanePEQType[] SLOPE_EIGHTEEEN_TYPES =
	{
		cSPlanePEQConstants.eSPlanePEQType.FX_LPRC_CS2,
		cSPlanePEQConstants.eSPlanePEQType.FX_PEQ_LPASS_CS2,
		cSPlanePEQConstants.eSPlanePEQType.FX_HPRC_CS2,
		cSPlanePEQConstants.eSPlanePEQType.PEQ_HPASS_CS2,
		cSPlanePEQConstants.eSPlanePEQType.FX_LPRC_CS2,
		cSPlanePEQConstants.eSPlanePEQType.FX_PEQ_LPASS_CS2,
		cSPlanePEQConstants.eSPlanePEQType.FX_HPRC_CS2,
		cSPlanePEQConstants.eSPlanePEQType.PEQ_HPASS_CS2,
		cSPlanePEQConstants.eSPlanePEQType.FX_LPRC_CS2,
		cSPlanePEQConstants.eSPlanePEQType.FX_PEQ_LPASS_CS2,
		cSPlanePEQConstants.eSPlanePEQType.FX_HPRC_CS2,
		cSPlanePEQConstants.eSPlanePEQType.PEQ_HPASS_CS2
	};
	/**
	 * Two cascaded second-order sections with E = sqrt(2) * W (Butterworth), giving fourth-order
	 * (24 dB per octave) slopes.
	 */
	private static final cSPlanePEQConstants.eSPlanePEQType[] SLOPE_TWENTY_FOUR_TYPES =
	{
		cSPlanePEQConstants.eSPlanePEQType.FX_PEQ_LPASS_CS2,
		cSPlanePEQConstants.eSPlanePEQType.FX_PEQ_LPASS_CS2,
		cSPlanePEQConstants.eSPlanePEQType.PEQ_HPASS_CS2,
		cSPlanePEQConstants.eSPlanePEQType.PEQ_HPASS_CS2,
		cSPlanePEQConstants.eSPlanePEQType.FX_PEQ_LPASS_CS2,
		cSPlanePEQConstants.eSPlanePEQType.FX_PEQ_LPASS_CS2,
		cSPlanePEQConstants.eSPlanePEQType.PEQ_HPASS_CS2,
		cSPlanePEQConstants.eSPlanePEQType.PEQ_HPASS_CS2,
		cSPlanePEQConstants.eSPlanePEQType.FX_PEQ_LPASS_CS2,
		cSPlanePEQConstants.eSPlanePEQType.FX_PEQ_LPASS_CS2,
		cSPlanePEQConstants.eSPlanePEQType.PEQ_HPASS_CS2,
		cSPlanePEQConstants.eSPlanePEQType.PEQ_HPASS_CS2
	};
	
	// *************************************************************
	// *
	// *
	// *  Graphing Styles
	// *
	// *
	// *************************************************************
	
	public static final Color GRAPH_DARK_GRID_LINE_COLOUR = new Color(85, 85, 85);
	public static final Color GRAPH_LIGHT_GRID_LINE_COLOUR = new Color(125, 125, 125);
	public static final Color GRAPH_BACKGROUND_COLOUR = Color.BLACK;
	public static final Color GRAPH_LEGEND_COLOUR = new Color(145, 145, 145);

	/**
	 * Shared style for both graph widgets, built from the grid, background and legend colours
	 * above.
	 */
	private static final cGraphStyleData GRAPH_STYLE_DATA = 
			new cGraphStyleData(
					cFontManager.eFontStyle.ARIAL_PLAIN_14, 0, 3, 1, 0, GRAPH_DARK_GRID_LINE_COLOUR, GRAPH_LIGHT_GRID_LINE_COLOUR, 
					GRAPH_BACKGROUND_COLOUR, GRAPH_LEGEND_COLOUR);

	// ***********************
	// *
	// *  Colours
	// *
	// ***********************

	private static final Color MBC_BAND_0_COLOR = new Color(255, 0, 255);
	/**
	 * Band line colours; the three-band layout uses band 0, band 1 and band 3 colours so its top
	 * band matches the four-band top band.
	 */
	private static final Color MBC_BAND_1_COLOR = new Color(16, 176, 177);
	private static final Color MBC_BAND_2_COLOR = new Color(0, 0, 255);
	private static final Color MBC_BAND_3_COLOR = new Color(255, 0, 0);

	// ***********************
	// *
	// *  Other
	// *
	// ***********************

	private static final double MBC_LOWER_FREQ_BARRIER = 0.414;
	/**
	 * Spacing rule for adjacent crossovers: the upper one must be at least 2.414 times the lower,
	 * and the lower at most 0.414 times the upper. As 0.414 * 2.414 is about 0.9994, a pair pushed
	 * to one limit lands just inside the other.
	 */
	private static final double MBC_HIGHER_FREQ_BARRIER = 2.414;

	// *************************************************************
	// *
	// *
	// *  Members
	// *
	// *
	// *************************************************************

	private final eMBCBandNumber mMBCBandNumber;
	/**
	 * Network layer whose registry router polling lock is held while the meter object is created
	 * and unregistered.
	 */
	private final cAHNet mAHNet;
	private final iTraceManager mTraceManager;
	
	//Metering
	private cTickedMultiMeterNetObject mMeterNetObject;
	
	/**
	 * All S-plane sections; their index is the PEQ band index used by the slope tables and by
	 * SetFreqByPEQBand.
	 */
	private cMultiBandCompressorSPlanePEQBand[] mPEQBands;
	/**
	 * Compressor bands, each listing the PEQ section indices it multiplies together (for example
	 * four-band band 1 uses sections 2 to 5).
	 */
	protected cMultiBandCompressorBand[] mMBCBands;
	/**
	 * Guards section frequency, dirty-flag and slope-mode changes against the rebuild of
	 * cSPlaneStruct objects in UpdatePEQBBands.
	 */
	private final Object mSPlaneStructMutex = new Object();
	/**
	 * Current slope mode; cSPlaneStruct reads its type table, so changing it requires marking
	 * every section dirty.
	 */
	private eMBCSlopeMode mMBCSlopeMode = eMBCSlopeMode.SIX;	
	private cMultiBandCompressorCrossOverWidget mCrossOverWidget;
	private cMultiBandCompressorOverallGainCurveWidget mOverallGainCurveWidget;

	/**
	 * Number of sampled pixel columns: component width plus one, so both the first and the last x
	 * positions are included.
	 */
	protected int mWidth;
	/**
	 * Pixels per dB for the crossover graph, i.e. widget height divided by its 6 dB range; the
	 * next field is the same for the 44 dB gain-curve range.
	 */
	private double mCrossOverScale;
	private double mOverallGainCurveScale;
	/**
	 * Angular frequency (2*pi*Hz) for each pixel column, with its square in mW2ForWidth, so each
	 * section is evaluated without recomputing the frequency mapping per column.
	 */
	private double[] mWForWidth;
	private double[] mW2ForWidth;
	/**
	 * Column x coordinates followed by two extra points, right corner then left corner, so the
	 * curve can be closed along the bottom of the graph.
	 */
	private int[] mExtendedXCoords;
	/**
	 * dB ranges mapped to the full height of each graph; set once in the constructor.
	 */
	private double mCrossOverdBRangeMin;
	private double mCrossOverdBRangeMax;
	private double mOverallGainCurvedBRangeMin;
	private double mOverallGainCurvedBRangeMax;
	/**
	 * Residual gain, in dB, of the pixel row that 0 dB rounds to; added in the gain-to-row
	 * conversions so 0 dB sits on a whole row.
	 */
	private double mCrossOverZerodBOffset;
	private double mOverallGainCurveZerodBOffset;

	// Frequency range of the graph as UWORD values
	private static int AES_FREQ_MIN = cConvert.FreqToUWORD( 10.0 );
	/**
	 * X axis limits of 10 Hz and 20 kHz in UWORD units; pixel positions are linear in UWORD
	 * values, not in Hz.
	 */
	private static int AES_FREQ_MAX = cConvert.FreqToUWORD( 20000.0 );

	// *************************************************************
	// *
	// *
	// *  SPlane Specific Inner Classes
	// *
	// *
	// *************************************************************

	protected static class cSPlaneStruct
	{
		/**
		 * Coefficients of one filter section evaluated as H(jw) by SPlaneFunction; immutable,
		 * rebuilt whenever the section's frequency, the slope mode or the width changes.
		 */
		public final double A, B, C, D, E, F; // Transfer function: (C - A*w^2 + jB*w) / (F - D*w^2 + jE*w)

		/**
		 * Picks coefficients from the section type that the slope mode assigns to this section's
		 * PEQ band index, with W the corner frequency in radians per second.
		 */
		cSPlaneStruct(cMultiBandCompressorSPlanePEQBand PEQBand, eMBCSlopeMode SlopeMode, iTraceManager TraceManager)
		{
			// Example: a UWORD value converting to 1000 Hz gives W of about 6283.2 rad/s.
			final double W = cConvert.UWORDToFreq( PEQBand.mFreq ) * 2.0 * Math.PI;
			switch( SlopeMode.mSPlanePEQTypes[PEQBand.mPEQBandIndex] )
			{
				// First-order low pass W / (W + jw): unity at DC, 1/sqrt(2) (about -3 dB) at w =
				// W.
				case FX_LPRC_CS2:
					A = 0.0;
					B = 0.0;
					C = W;		// frequency
					D = 0.0;
					E = 1.0;
					F = W;		// F should equal whatever C equals
					break;

				// First-order high pass jw / (W + jw): zero at DC, -3 dB at w = W, unity at high
				// frequency.
				case FX_HPRC_CS2:
					A = 0.0;
					B = 1.0;
					C = 0.0;
					D = 0.0;

					E = 1.0;

					F = W;	// frequency
					break;

				// Numerator and denominator are both 1 - w^2 + jWw, so the section is exactly
				// unity at every frequency.
				case FX_BELL_CS2:
					A = 1.0;

					B = W;	// frequency

					C = 1.0;

					D = 1.0;
					E = W;	// frequency
					F = 1.0;
					break;

				// Second-order low pass W^2 / (W^2 - w^2 + jEw). At w = W the magnitude is W/E,
				// i.e. 0 dB with E = W and -3 dB with E = sqrt(2) * W.
				case FX_PEQ_LPASS_CS2:
					A = 0.0;
					B = 0.0;
					C = W * W;
					D = 1.0;
					switch( SlopeMode )
					{
					case EIGHTEEEN:
						E = W;
						break;
					case TWENTY_FOUR:
						// Only the 18 and 24 slope tables contain this type, so the default branch
						// below is reached only if a table pairs it with SIX; it then traces an
						// error and uses E = W.
						E = W * 1.41421356237219;  // sqrt(2) * W
						break;					
					default:
						E = W;
						TraceManager.TraceError( "cSPlaneStruct Invalid EQType: " + SlopeMode.mSPlanePEQTypes[PEQBand.mPEQBandIndex] + "  SlopeMode: " + SlopeMode + "   PEQBandIndex: " + PEQBand.mPEQBandIndex );
						break;
					} 					
					F = C;	// F should equal whatever C equals
					break;

				// Second-order high pass -w^2 / (W^2 - w^2 + jEw), with E chosen per slope mode
				// exactly as in the low pass case.
				case PEQ_HPASS_CS2:	// Mirror of the low pass above

					A = 1.0;
					B = 0.0;
					C = 0.0;
					D = 1.0;

					switch( SlopeMode )
					{
					case EIGHTEEEN:
						E = W;
						break;
					case TWENTY_FOUR:
						E = W * 1.41421356237219;  // sqrt(2) * W
						break;					
					default:
						E = W;
						TraceManager.TraceError( "cSPlaneStruct Invalid EQType: " + SlopeMode.mSPlanePEQTypes[PEQBand.mPEQBandIndex] + "  SlopeMode: " + SlopeMode + "   PEQBandIndex: " + PEQBand.mPEQBandIndex );
						break;
					} 					

					F = W * W;
					break;

				// Types outside the five handled ones give all-ones coefficients, so H = (1 - w^2
				// + jw) / (1 - w^2 + jw), a flat unity response, and an error is traced.
				default:
					A = B = C = D = E = F = 1.0; // "safe" default
					TraceManager.TraceError( "cSPlaneStruct Invalid EQType: " + SlopeMode.mSPlanePEQTypes[PEQBand.mPEQBandIndex]+ "  SlopeMode: " + SlopeMode);
					break;
			}
		}
	}

	/**
	 * Linear map from column to UWORD frequency using integer arithmetic, so the result is
	 * truncated; column 0 gives AES_FREQ_MIN and column Width gives AES_FREQ_MAX.
	 */
	protected static int GetFreqFromGraphPos(int XPos, int Width)
	{
		return (XPos * (AES_FREQ_MAX-AES_FREQ_MIN) / Width) + AES_FREQ_MIN;
	}

	/**
	 * Inverse of GetFreqFromGraphPos computed in float and truncated to an int; a frequency
	 * halfway between the UWORD limits maps to Width / 2.
	 */
	protected static int GetGraphPosFromFreq(int Freq, int Width)
	{
		return (int) (((Freq-AES_FREQ_MIN)*Width)/((float)(AES_FREQ_MAX-AES_FREQ_MIN)));
	}

	/**
	 * Evaluates H(jw) = (C - A*w2 + jB*w) / (F - D*w2 + jE*w) as a complex division; w2 is passed
	 * in precomputed and must equal w * w.
	 */
	protected static Complex SPlaneFunction( cSPlaneStruct SP, double w, double w2 )
	  {
	  return (new Complex( SP.C - (SP.A * w2) , (SP.B * w) )).div((new Complex( SP.F - (SP.D * w2) , (SP.E * w) )));
	  }

	
	// *************************************************************
	// *
	// *
	// *  Methods
	// *
	// *
	// *************************************************************

	public cMultiBandCompressorWidget(String ObjectName, eMBCBandNumber MBCBandNumber, int[] MeteringRepeaterParameters, 
										iMeteringRepeater iDRLiveMeteringRepeater, cAHNet AHNet, 
										cFontManager FontManager, iTraceManager TraceManager)
		{
		// Rows are stacked in a GridBagLayout: gain curve on top, crossover graph below.
		super(new GridBagLayout());

		mMBCBandNumber = MBCBandNumber;
		mAHNet = AHNet;
		mTraceManager = TraceManager;
		
		setOpaque( true );

		mTraceManager.Trace( "cMultiBandCompressorWidget::Setup() \"" + ObjectName + "\"");

		// Sections are paired two per outer band and four per inner band, because an inner band
		// takes the high-pass pair of the crossover below and the low-pass pair of the crossover
		// above.
		switch (mMBCBandNumber)
		{
			case THREE_BAND:
				// The second constructor argument of each section is the index of the compressor
				// band that its response feeds.
				mPEQBands = new cMultiBandCompressorSPlanePEQBand[8];
				mPEQBands[0] = new cMultiBandCompressorSPlanePEQBand(0, 0);
				mPEQBands[1] = new cMultiBandCompressorSPlanePEQBand(1, 0);
				mPEQBands[2] = new cMultiBandCompressorSPlanePEQBand(2, 1);
				mPEQBands[3] = new cMultiBandCompressorSPlanePEQBand(3, 1);
				mPEQBands[4] = new cMultiBandCompressorSPlanePEQBand(4, 1);
				mPEQBands[5] = new cMultiBandCompressorSPlanePEQBand(5, 1);
				mPEQBands[6] = new cMultiBandCompressorSPlanePEQBand(6, 2);
				mPEQBands[7] = new cMultiBandCompressorSPlanePEQBand(7, 2);

				// Sub-band index arrays must match the section-to-band indices above, because
				// section updates mark only their own band's stash dirty.
				mMBCBands = new cMultiBandCompressorBand[3];
				mMBCBands[0] = new cMultiBandCompressorBand(new int[] {0, 1}, 0);
				mMBCBands[1] = new cMultiBandCompressorBand(new int[] {2, 3, 4, 5}, 1);
				mMBCBands[2] = new cMultiBandCompressorBand(new int[] {6, 7}, 2);
				
				mMBCBands[0].SetLineColour(MBC_BAND_0_COLOR);
				mMBCBands[1].SetLineColour(MBC_BAND_1_COLOR);
				mMBCBands[2].SetLineColour(MBC_BAND_3_COLOR);
				break;
			case FOUR_BAND:
			default:
				mPEQBands = new cMultiBandCompressorSPlanePEQBand[12];
				mPEQBands[0] = new cMultiBandCompressorSPlanePEQBand(0, 0);
				mPEQBands[1] = new cMultiBandCompressorSPlanePEQBand(1, 0);
				mPEQBands[2] = new cMultiBandCompressorSPlanePEQBand(2, 1);
				mPEQBands[3] = new cMultiBandCompressorSPlanePEQBand(3, 1);
				mPEQBands[4] = new cMultiBandCompressorSPlanePEQBand(4, 1);
				mPEQBands[5] = new cMultiBandCompressorSPlanePEQBand(5, 1);
				mPEQBands[6] = new cMultiBandCompressorSPlanePEQBand(6, 2);
				mPEQBands[7] = new cMultiBandCompressorSPlanePEQBand(7, 2);
				mPEQBands[8] = new cMultiBandCompressorSPlanePEQBand(8, 2);
				mPEQBands[9] = new cMultiBandCompressorSPlanePEQBand(9, 2);
				mPEQBands[10] = new cMultiBandCompressorSPlanePEQBand(10, 3);
				mPEQBands[11] = new cMultiBandCompressorSPlanePEQBand(11, 3);

				mMBCBands = new cMultiBandCompressorBand[4];
				mMBCBands[0] = new cMultiBandCompressorBand(new int[] {0, 1}, 0);
				mMBCBands[1] = new cMultiBandCompressorBand(new int[] {2, 3, 4, 5}, 1);
				mMBCBands[2] = new cMultiBandCompressorBand(new int[] {6, 7, 8, 9}, 2);
				mMBCBands[3] = new cMultiBandCompressorBand(new int[] {10, 11}, 3);
				
				mMBCBands[0].SetLineColour(MBC_BAND_0_COLOR);
				mMBCBands[1].SetLineColour(MBC_BAND_1_COLOR);
				mMBCBands[2].SetLineColour(MBC_BAND_2_COLOR);
				mMBCBands[3].SetLineColour(MBC_BAND_3_COLOR);
				break;
		}
		
		// Fixed dB windows: the crossover graph shows -6 to 0 dB and the gain curve -26 to +18 dB;
		// the offsets start at zero until InitBasedOnSize snaps them.
		mCrossOverdBRangeMin = -6.0;
		mCrossOverdBRangeMax = 0.0;
		mOverallGainCurvedBRangeMin = -26.0;
		mOverallGainCurvedBRangeMax = 18.0;
		mCrossOverZerodBOffset = 0;
		mOverallGainCurveZerodBOffset = 0;

		// ************* Create Widgets *************

		mCrossOverWidget = new cMultiBandCompressorCrossOverWidget(this, GRAPH_STYLE_DATA, mTraceManager);
		// Both widgets must exist before InitBasedOnSize, because it reads their heights and
		// passes them the pixel width.
		mOverallGainCurveWidget = new cMultiBandCompressorOverallGainCurveWidget(this, GRAPH_STYLE_DATA, mTraceManager);

		// ************* Initialize Based on Size **************

		InitBasedOnSize();

		// ************* Add Widgets **************

		GridBagConstraints GBConst = new GridBagConstraints();
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.BOTH;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets( 0, 0, 0, 0 ); // Default empty inset
		GBConst.weightx = 0.0;
		GBConst.weighty = 0.0;
	
		// Weights are zero, so the rows take their own sizes; SetRigidSize sets those sizes
		// explicitly.
		add( mOverallGainCurveWidget, GBConst );
		GBConst.gridy++;
		add( mCrossOverWidget, GBConst );
	
		// ********* Rebuild on Resize **************
	
		addComponentListener(new ComponentAdapter()
	   	{
			// A resize changes the column count and the frequency per column, so all sizing arrays
			// are rebuilt and every section is marked dirty. The whole chain of responses is then
			// recomputed on the next paint.
			public void componentResized(ComponentEvent e)
				{
				mTraceManager.Trace("cParametricWidget::resizeEvent (%dx%d)", getWidth(), getHeight() );
				InitBasedOnSize();
				// Dirty flags are set under the mutex so they cannot interleave with a rebuild in
				// UpdatePEQBBands.
				synchronized ( mSPlaneStructMutex )
					{
					for ( int i = 0 ; i < mPEQBands.length ; i++ )
						{
						mPEQBands[i].mSPlaneStructIsDirty = true;
						}
					}
				mCrossOverWidget.SetScaleDirty();
				mOverallGainCurveWidget.SetScaleDirty();
				}
	   	});

		// ***********************
		// *
		// *  Metering
		// *
		// ***********************

		mAHNet.GetRegistryRouter().MessagesPollLock();
		// The registry router is locked while the meter object registers with the network, and the
		// finally block releases the lock even if construction throws.
		try
			{
			mMeterNetObject = new cTickedMultiMeterNetObject(MeteringRepeaterParameters, 
					iDRLiveMeteringRepeater, mOverallGainCurveWidget, mAHNet, ObjectName, mTraceManager);
			}
		finally
			{
			// Same lock order as Destruct: lock, register or unregister, then unlock in finally.
			mAHNet.GetRegistryRouter().MessagesPollUnLock();
			}
	
		}

	/**
	 * Unregisters the meter object under the registry router lock; a null meter object is skipped.
	 */
	public void Destruct()
		{
		mAHNet.GetRegistryRouter().MessagesPollLock();
		try
			{
			if ( mMeterNetObject != null )
				{
				mMeterNetObject.Unregister();
				}
			}			
		finally
			{
			mAHNet.GetRegistryRouter().MessagesPollUnLock();
			}
		}
	
	private void InitBasedOnSize()
		{
		// Example: a 400 pixel wide panel gives 401 columns, numbered 0 to 400.
		mWidth = getWidth() + 1;
		mCrossOverScale = mCrossOverWidget.getHeight() / (mCrossOverdBRangeMax - mCrossOverdBRangeMin);
		mOverallGainCurveScale = mOverallGainCurveWidget.getHeight() / (mOverallGainCurvedBRangeMax - mOverallGainCurvedBRangeMin );
		// The offset must be zeroed before the round trip, or the previous offset would shift the
		// row being measured. Example: a 300 pixel gain curve has a scale of 300/44, about 6.818.
		// 0 dB maps to row 123, which reads back as about -0.04 dB, and that becomes the offset.
		mCrossOverZerodBOffset = 0;
		mCrossOverZerodBOffset =  GetGainFromCrossOverGraphPos(GetCrossOverGraphPosFromGain(0)); // Snap to zero
		mOverallGainCurveZerodBOffset = 0;
		mOverallGainCurveZerodBOffset =  GetGainFromOverallGainCurveGraphPos(GetOverallGainCurveGraphPosFromGain(0));
		
		// Filled with 0 to mWidth, then mWidth - 1 and 0 as the closing corners, giving mWidth + 3
		// entries.
		mExtendedXCoords = new int[mWidth + 3]; // +3 For the bottom and closing
		for ( int i = 0 ; i < mExtendedXCoords.length - 2 ; i++ )
			{
			mExtendedXCoords[i] = i;
			}
		mExtendedXCoords[mExtendedXCoords.length - 2] = mWidth - 1; // Right Graph Corner
		mExtendedXCoords[mExtendedXCoords.length - 1] = 0; // Left Graph Corner
		
		// Per-column angular frequency: UWORD frequency for the column converted to Hz, times
		// 2*pi; the square is stored so SPlaneFunction gets w^2 directly.
		mWForWidth = new double[mWidth];
		mW2ForWidth = new double[mWidth];
		for ( int i = 0 ; i < mWidth ; i++ )
			{
			mWForWidth[i] = cConvert.UWORDToFreq( GetFreqFromGraphPos( i, mWidth ) ) * 2 * Math.PI;
			mW2ForWidth[i] = mWForWidth[i] * mWForWidth[i];
			}
		// Sections, bands and both widgets size their per-column arrays from mWidth, so they must
		// all be given the same width.
		for ( int i = 0 ; i < mPEQBands.length ; i++ )
			{
			mPEQBands[i].SetPixelWidth( mWidth );
			}
		for ( int i = 0 ; i < mMBCBands.length ; i++ )
			{
			mMBCBands[i].SetPixelWidth( mWidth );
			}
		mOverallGainCurveWidget.SetPixelWidth( mWidth );
		mCrossOverWidget.SetPixelWidth( mWidth );
		}
	
	/**
	 * GainRaw is in dB and is stored as a linear factor: 6 dB gives about 1.995, 0 dB gives 1.0.
	 * Out-of-range bands are traced and ignored.
	 */
	protected void SetGain( int MBCBand, double GainRaw )
		{
		if ( MBCBand < mMBCBands.length )
			{
			double GainAbs = Math.pow( 10.0, GainRaw / 20.0 );
			// An unchanged gain causes neither a recompute nor a repaint.
			if ( mMBCBands[MBCBand].mGain != GainAbs )
				{
				mMBCBands[MBCBand].mGain = GainAbs;
				// Only the dirty flag is set under mGainMutex, the same lock
				// UpdateMBCStaticGainFunctionStash holds while it tests and clears that flag.
				synchronized ( mMBCBands[MBCBand].mGainMutex )
					{
					mMBCBands[MBCBand].mStaticGainFunctionStashIsDirty = true; // Refresh
					}
				// The repaint is queued onto the Swing event thread rather than run in the
				// caller's thread.
				SwingUtilities.invokeLater(new Runnable()
					{
					public void run()
						{
							mOverallGainCurveWidget.repaint();
						}
					});
				}
			}
		else
			{
			mTraceManager.TraceError( "Band out of range! MBCBand: %d", MBCBand );
			}
		}

	protected void SetThreshold( int MBCBand, double Threshold )
		{
		if ( MBCBand < mMBCBands.length )
			{
			// The raw threshold is in 1/256 dB steps offset by 18 dB: raw 0 is -18 dB and raw 4608
			// is 0 dB.
			final double ThreshdBReal = (Threshold - (18 * 256)) / 256;
			if ( mMBCBands[MBCBand].mThreshdBReal != ThreshdBReal )
				{
				mMBCBands[MBCBand].mThreshdBReal = ThreshdBReal;
				// A new threshold changes only the potential gain, so the static gain stash stays
				// valid.
				synchronized ( mMBCBands[MBCBand].mPotentialGainMutex )
					{
					mMBCBands[MBCBand].mPotentialGainIsDirty = true; // Refresh
					}
				SwingUtilities.invokeLater(new Runnable()
					{
					public void run()
						{
							mOverallGainCurveWidget.repaint();
						}
					});
				}
			}
		else
			{
			mTraceManager.TraceError( "Band out of range! MBCBand: %d", MBCBand );
			}
		}

	/**
	 * FirstPair sets bands 0 and 1. Otherwise a four-band widget sets bands 2 and 3, while a
	 * three-band widget sets only band 2, from SecondRatio. A single repaint is queued if any band
	 * changed.
	 */
	protected void SetRatios( boolean FirstPair, double FirstRatio, double SecondRatio )
		{
		boolean Dirty = false;
		if ( FirstPair )
			{
			Dirty |= SetRatio( 0, FirstRatio );
			Dirty |= SetRatio( 1, SecondRatio );
			}
		else
			{
			switch ( mMBCBandNumber )
				{
				case FOUR_BAND:
					Dirty |= SetRatio( 2, FirstRatio );
					Dirty |= SetRatio( 3, SecondRatio );
					break;
				case THREE_BAND:
					Dirty |= SetRatio( 2, SecondRatio );
					break;
				}
			}
		if ( Dirty )
			{
			SwingUtilities.invokeLater(new Runnable()
				{
				public void run()
					{
					mOverallGainCurveWidget.repaint();
					}
				});			
			}
		}
	
	/**
	 * Returns true only when the band's multiplier changed, so SetRatios can combine results and
	 * repaint once.
	 */
	private boolean SetRatio( int MBCBand, double RatioRaw )
		{
		if ( MBCBand < mMBCBands.length )
			{
			// Multiplier is 1 - 1/R: 1:1 gives 0 (no reduction), 4:1 gives 0.75, 20:1 gives 0.95.
			double RatioMultiplier = ((1 / RatioRaw) - 1) * -1;
			if ( mMBCBands[MBCBand].mRatioMultiplier != RatioMultiplier )
				{
				mMBCBands[MBCBand].mRatioMultiplier = RatioMultiplier;
				synchronized ( mMBCBands[MBCBand].mPotentialGainMutex )
					{
					mMBCBands[MBCBand].mPotentialGainIsDirty = true; // Refresh
					}
				return true;
				}
			}
		else
			{
			mTraceManager.TraceError( "Band out of range! MBCBand: %d", MBCBand );
			}
		return false;
		}
	
	/**
	 * Callers hold mSPlaneStructMutex; only the section's frequency and dirty flag change, and the
	 * coefficients are rebuilt later by UpdateSplaneStruct.
	 */
	private void SetFreqByPEQBand( int PEQBand, int Freq )
		{
		if ( PEQBand < mPEQBands.length )
			{
			if ( mPEQBands[PEQBand].mFreq != Freq )
				{
				mPEQBands[PEQBand].mFreq = Freq;
				mPEQBands[PEQBand].mSPlaneStructIsDirty = true;
				}
			}
		else
			{
			mTraceManager.TraceError( "Band out of range! PEQBand: %d", PEQBand );
			}
		}
	
	/**
	 * dB to pixel row, with 0 at the top: the row is (max - gain + offset) * scale, rounded by
	 * adding 0.5 before truncation. Example: with a 100 pixel crossover graph, -3 dB maps to row
	 * 50.
	 */
	protected int GetCrossOverGraphPosFromGain( double Gain )
		{
		return (int) ((mCrossOverdBRangeMax - Gain + mCrossOverZerodBOffset) * mCrossOverScale + 0.5);
		}
	
	protected int GetOverallGainCurveGraphPosFromGain( double Gain )
		{
		return (int) ((mOverallGainCurvedBRangeMax - Gain + mOverallGainCurveZerodBOffset) * mOverallGainCurveScale + 0.5);
		}
	
	/**
	 * Inverse of the row mapping without the offset; used only to measure the offset in
	 * InitBasedOnSize.
	 */
	private double GetGainFromCrossOverGraphPos( int YPos )
		{
		return mCrossOverdBRangeMax - (YPos / mCrossOverScale);
		}

	private double GetGainFromOverallGainCurveGraphPos( int YPos )
		{
		return mOverallGainCurvedBRangeMax - (YPos / mOverallGainCurveScale);
		}
	
	/**
	 * First stage of the update chain. Coefficients are rebuilt under the mutex so frequency and
	 * slope changes cannot land mid-rebuild. The per-column evaluation then runs outside the lock
	 * from the new structs.
	 */
	protected void UpdatePEQBBands()
		{
		synchronized (mSPlaneStructMutex)
			{
				for ( int i = 0 ; i < mPEQBands.length ; i++ )
				{
					UpdateSplaneStruct(mPEQBands[i]);
				}
			}
		// Runs after every struct is rebuilt, because a rebuilt struct sets the section's function
		// flag that this loop consumes.
		for ( int i = 0 ; i < mPEQBands.length ; i++ )
			{
			UpdateSplaneFunction(mPEQBands[i]);
			}
		}

	/**
	 * Rebuilds coefficients only for dirty sections and marks their sampled response dirty in
	 * turn.
	 */
	private void UpdateSplaneStruct( cMultiBandCompressorSPlanePEQBand PEQBand )
		{
		if ( PEQBand.mSPlaneStructIsDirty )
			{
			PEQBand.mSPlaneStructIsDirty = false;
			PEQBand.mSPlaneStruct = new cSPlaneStruct( PEQBand, mMBCSlopeMode, mTraceManager );
			
			PEQBand.mFunctionYPositionIsDirty = true;
			}
		}

	/**
	 * Samples the section's H(jw) at every column, then marks its owning compressor band's product
	 * dirty.
	 */
	private void UpdateSplaneFunction( cMultiBandCompressorSPlanePEQBand PEQBand )
		{
		if ( PEQBand.mFunctionYPositionIsDirty )
			{
			PEQBand.mFunctionYPositionIsDirty = false;
			for ( int i = 0 ; i < mWidth ; i++ )
				{
				PEQBand.mFunctionYPosition[i] = SPlaneFunction( PEQBand.mSPlaneStruct, mWForWidth[i], mW2ForWidth[i] );
				}
			
			mMBCBands[PEQBand.mMBCBandIndex].mFunctionStashIsDirty = true;
			}
		}
	
	/**
	 * Crossover graph path: first multiply sections into each band's response, then convert that
	 * response to pixel rows; the second step reads the first's output.
	 */
	protected void UpdateMBCBandsForCrossOver()
		{
		for ( int i = 0 ; i < mMBCBands.length ; i++ )
			{
				UpdateMBCFunctionStash( mMBCBands[i] );
				UpdateMBCCrossOverPixelY( mMBCBands[i] );
			}
		}

	/**
	 * Gain curve path, each step reading the one before: band response, then times static gain,
	 * then potential gain factor, then response times static and potential gain.
	 */
	protected void UpdateMBCBandsForOverallGainCurve()
		{
		for ( int i = 0 ; i < mMBCBands.length ; i++ )
			{
				UpdateMBCFunctionStash( mMBCBands[i]);
				UpdateMBCStaticGainFunctionStash( mMBCBands[i]);
				UpdateMBCPotentialGain( mMBCBands[i]);
				UpdateMBCPotentialGainFunctionStash( mMBCBands[i]);
			}
		}
	
	/**
	 * Multiplies the sampled responses of a band's sections column by column (cascade), so four
	 * sections of -3 dB each give -12 dB at that column.
	 */
	private void UpdateMBCFunctionStash( cMultiBandCompressorBand MBCBand )
		{
		if ( MBCBand.mFunctionStashIsDirty )
			{
			MBCBand.mFunctionStashIsDirty = false;
			for ( int i = 0 ; i < mWidth ; i++ )
				{
				// Starts from the first section instead of 1, so every band must list at least one
				// section.
				Complex FunctionStash = mPEQBands[MBCBand.mPEQSubBands[0]].mFunctionYPosition[i];
				for ( int j = 1 ; j < MBCBand.mPEQSubBands.length ; j++ )
					{
					FunctionStash = FunctionStash.mul( mPEQBands[MBCBand.mPEQSubBands[j]].mFunctionYPosition[i] );
					}
				MBCBand.mFunctionStash[i] = FunctionStash;
				}
			
			// Both the crossover rows and the static-gain product depend on this response, so both
			// are invalidated.
			MBCBand.mCrossOverPixelYIsDirty = true;
			MBCBand.mStaticGainFunctionStashIsDirty = true;
			}
		}

	/**
	 * Converts each column's response magnitude to dB with 20*log10 and then to a pixel row; for
	 * example, magnitude 0.5 gives about -6.02 dB.
	 */
	private void UpdateMBCCrossOverPixelY( cMultiBandCompressorBand MBCBand )
		{
		if ( MBCBand.mCrossOverPixelYIsDirty )
			{
			MBCBand.mCrossOverPixelYIsDirty = false;
			for ( int i = 0 ; i < mWidth ; i++ )
				{
				final double Abs = MBCBand.mFunctionStash[i].abs();
				final double TwentyLogStash;
				// A zero magnitude would give negative infinity from log10, so it is drawn as -80
				// dB, below the crossover graph's window.
				if ( Abs != 0.0 )
					{
					TwentyLogStash = 20.0 * Math.log10( Abs );
					}
				else
					{TwentyLogStash = -80.0;}
				MBCBand.mCrossOverPixelY[i] = GetCrossOverGraphPosFromGain( TwentyLogStash );
				}
			}
		}

	/**
	 * Scales the band response by its linear gain, or by cMultiBandCompressorBand.ZERO_GAIN_ABS
	 * when the band is switched out. It also marks the potential product and both gain-curve row
	 * sets dirty.
	 */
	private void UpdateMBCStaticGainFunctionStash( cMultiBandCompressorBand MBCBand )
		{
		synchronized (MBCBand.mGainMutex)
			{
			if ( MBCBand.mStaticGainFunctionStashIsDirty )
				{
				MBCBand.mStaticGainFunctionStashIsDirty = false;
				for ( int i = 0 ; i < mWidth ; i++ )
					{
					if ( MBCBand.mBandIn )
						{
							MBCBand.mStaticGainFunctionStash[i] = MBCBand.mFunctionStash[i].mul( new Complex( MBCBand.mGain ) );
						}
					else
						{
							MBCBand.mStaticGainFunctionStash[i] = MBCBand.mFunctionStash[i].mul( new Complex( cMultiBandCompressorBand.ZERO_GAIN_ABS ) );
						}
					}
				
				MBCBand.mPotentialGainFunctionStashIsDirty = true;
				mOverallGainCurveWidget.mStaticGainPixelYIsDirty = true;
				mOverallGainCurveWidget.mDynamicGainPixelYIsDirty = true;
				}
			}
		}

	/**
	 * Gain reduction a signal at the threshold would get: threshold dB times (1 - 1/R), floored at
	 * -18 dB. Example: -12 dB at 4:1 gives -9 dB, about 0.355 linear; -30 dB at 4:1 gives -22.5,
	 * which is clamped to -18 (about 0.126).
	 */
	private void UpdateMBCPotentialGain( cMultiBandCompressorBand MBCBand )
		{
		synchronized (MBCBand.mPotentialGainMutex)
			{
			if ( MBCBand.mPotentialGainIsDirty )
				{
				MBCBand.mPotentialGainIsDirty = false;
				double RawGain = MBCBand.mThreshdBReal * MBCBand.mRatioMultiplier;
				if ( RawGain < -18 )
					{RawGain = -18;}
				double PotentialGain = Math.pow( 10.0, RawGain / 20.0 );
	
				MBCBand.mPotentialGain = new Complex( PotentialGain );
	
				MBCBand.mPotentialGainFunctionStashIsDirty = true; // Refresh 
				}
			}
		}

	/**
	 * Multiplies the static-gain response by the band's potential gain; it holds
	 * mPotentialGainMutex, the lock that SetThreshold and SetRatio use for their flags.
	 */
	private void UpdateMBCPotentialGainFunctionStash( cMultiBandCompressorBand MBCBand )
		{
		synchronized (MBCBand.mPotentialGainMutex)
			{
			if ( MBCBand.mPotentialGainFunctionStashIsDirty )
				{
				MBCBand.mPotentialGainFunctionStashIsDirty = false;
				for ( int i = 0 ; i < mWidth ; i++ )
					{
					MBCBand.mPotentialGainFunctionStash[i] = MBCBand.mStaticGainFunctionStash[i].mul( MBCBand.mPotentialGain );
					}
				
				mOverallGainCurveWidget.mPotentialGainPixelYIsDirty = true;
				}
			}
		}

	/**
	 * Switching a band in or out changes only its static gain factor; the band index is used
	 * without a range check.
	 */
	protected void SetMBCBandIn( int MBCBand, boolean BandIn )
		{
		if ( mMBCBands[MBCBand].mBandIn != BandIn )
			{
			mMBCBands[MBCBand].mBandIn = BandIn;
			synchronized (mMBCBands[MBCBand].mGainMutex)
				{
				mMBCBands[MBCBand].mStaticGainFunctionStashIsDirty = true; // Refresh 
				}
			SwingUtilities.invokeLater(new Runnable()
				{
				public void run()
					{
					mCrossOverWidget.repaint();
					mOverallGainCurveWidget.repaint();
					}
				});			
			}
		}
	
	/**
	 * Forwards the bypass state to both graphs.
	 */
	protected void SetBypass( boolean Bypass )
		{
		mCrossOverWidget.SetBypass( Bypass );
		mOverallGainCurveWidget.SetBypass( Bypass );
		}
	
	public void SetRigidSize(final int Width, final int Height )
		{
		SetRigidSize(new Dimension( Width, Height ));
		}

	/**
	 * Locks the panel to one size. It gives the gain curve 75% of the height and the crossover
	 * graph the rest, so a height of 400 gives 300 and 100. Both children are sized before
	 * InitBasedOnSize reads their heights.
	 */
	public void SetRigidSize(final Dimension Size)
		{
		setMaximumSize( Size );
		setMinimumSize( Size );
		setPreferredSize( Size );
		setSize( Size );

		// Truncated to an int, so any odd pixel goes to the crossover graph.
		final int GainCurveHeight = (int) (Size.height * 0.75);
		final int CrossOverHeight = Size.height - GainCurveHeight;
		
		mOverallGainCurveWidget.SetRigidSize(Size.width, GainCurveHeight);
		mCrossOverWidget.SetRigidSize(Size.width, CrossOverHeight);
		
		InitBasedOnSize();
		
		synchronized ( mSPlaneStructMutex )
			{
			for ( int i = 0 ; i < mPEQBands.length ; i++ )
				{
				mPEQBands[i].mSPlaneStructIsDirty = true;
				}
			}
		
		mCrossOverWidget.SetScaleDirty();
		mOverallGainCurveWidget.SetScaleDirty();
		}

	protected Color GetBandColour( int MBCBand )
		{
		return mMBCBands[MBCBand].mLineColour;
		}

	/**
	 * Linear meter gain for a band from the latest meter tick; valid once the constructor has
	 * created the meter object.
	 */
	protected double GetMeterGain( int MBCBand )
		{
		return mMeterNetObject.GetMeterGain( MBCBand );
		}

	/**
	 * Moves one crossover while keeping the 2.414 spacing rule against its neighbours and the
	 * parameter hard limits. Neighbour positions are worked out only to find how far the moved
	 * frequency may go. Only the moved parameter's value is written to its four sections below.
	 */
	protected void SetFourBandFreqs( eMBCFreqParam MBCFreqParam, int UWordFreq0In, int UWordFreq1In, int UWordFreq2In )
		{
		int UWordFreq0 = UWordFreq0In;
		int UWordFreq1 = UWordFreq1In;
		int UWordFreq2 = UWordFreq2In;
	
		double Freq0 = cConvert.UWORDToFreq( UWordFreq0In );
		double Freq1 = cConvert.UWORDToFreq( UWordFreq1In );
		double Freq2 = cConvert.UWORDToFreq( UWordFreq2In );
	
		switch ( MBCFreqParam )
			{
			// Moving Freq0 up: the space Freq1 would need is found first, capped at Freq1's hard
			// maximum, and if that reaches Freq2 its needed space is capped the same way. Freq0 is
			// then pulled back under whatever room is left.
			case FREQ_0:
				double Freq0Desired = Freq0;
				double Freq0Limit = Freq0 * MBC_HIGHER_FREQ_BARRIER;
				if ( Freq0Limit > Freq1 )
					{
					double Freq1Desired0 = Freq0Limit;
		
					double Freq1HardMax0 = cConvert.UWORDToFreq( cProgramType.eIFXDSPParamType.IFX_MULTI_B_COMP_FREQUENCY_1_PARAM.mMax );
					if ( Freq1Desired0 > Freq1HardMax0 )
						{
						Freq1Desired0 = Freq1HardMax0;
						}
					
					double Freq1Limit0 = Freq1Desired0 * MBC_HIGHER_FREQ_BARRIER;
					if ( Freq1Limit0 > Freq2 )
						{
						double Freq2Desired = Freq1Limit0;
						
						double Freq2HardMax = cConvert.UWORDToFreq( cProgramType.eIFXDSPParamType.IFX_MULTI_B_COMP_FREQUENCY_2_PARAM.mMax );
						if ( Freq2Desired > Freq2HardMax )
							{
							Freq2Desired = Freq2HardMax;
							}
						
						// Freq1 must stay at or below Freq2 * 0.414, so a capped Freq2 limits how
						// high Freq1 can go.
						double Freq2Limit = Freq2Desired * MBC_LOWER_FREQ_BARRIER;
						if ( Freq1Desired0 > Freq2Limit )
							{
							Freq1Desired0 = Freq2Limit;
							}
						
						if ( Freq2Desired != Freq2 )
							{
							UWordFreq2 = cConvert.FreqToUWORD( Freq2Desired );
							}
						}
					
					// Example: Freq0 = 1000 Hz, Freq1 = 2000 Hz, Freq2 = 8000 Hz. Freq1 would need
					// 2414 Hz, and 2414 * 2.414 = 5827 stays under Freq2. 2414 * 0.414 = 999.4, so
					// Freq0 is trimmed to 999.4 Hz.
					Freq1Limit0 = Freq1Desired0 * MBC_LOWER_FREQ_BARRIER;
					if ( Freq0Desired > Freq1Limit0 )
						{
						Freq0Desired = Freq1Limit0;
						}
					
					if ( Freq1Desired0 != Freq1 )
						{
						UWordFreq1 = cConvert.FreqToUWORD( Freq1Desired0 );
						}
					}
				
				// Converting back to UWORD only when the value changed keeps an untouched input
				// bit-for-bit unchanged.
				if ( Freq0Desired != Freq0 )
					{
					UWordFreq0 = cConvert.FreqToUWORD( Freq0Desired );
					}
				break;
	
			// Moving Freq1: when it comes too close to Freq0, Freq0's room is capped at its hard
			// minimum and Freq1 is raised to 2.414 times that. Otherwise it is checked against
			// Freq2, capped at Freq2's hard maximum.
			case FREQ_1:
				double Freq1Desired1 = Freq1;
				double Freq1LowerLimit = Freq1 * MBC_LOWER_FREQ_BARRIER;
				if ( Freq1LowerLimit < Freq0 )
					{
					double Freq0Desired1 = Freq1LowerLimit;
					
					double Freq0HardMin1 = cConvert.UWORDToFreq( cProgramType.eIFXDSPParamType.IFX_MULTI_B_COMP_FREQUENCY_0_PARAM.mMin );
					if ( Freq0Desired1 < Freq0HardMin1 )
						{
						Freq0Desired1 = Freq0HardMin1;
						}
	
					Freq0Limit = Freq0Desired1 * MBC_HIGHER_FREQ_BARRIER;
					if ( Freq1Desired1 < Freq0Limit )
						{
						Freq1Desired1 = Freq0Limit;
						}
					
					if ( Freq0Desired1 != Freq0 )
						{
						UWordFreq0 = cConvert.FreqToUWORD( Freq0Desired1 );
						}
					}
				else
					{
					// Upward check against Freq2, mirroring the FREQ_0 case one position higher.
					double Freq1UpperLimit = Freq1 * MBC_HIGHER_FREQ_BARRIER;
					if ( Freq1UpperLimit > Freq2 )
						{
						double Freq2Desired2 = Freq1UpperLimit;
						
						double Freq2HardMax2 = cConvert.UWORDToFreq( cProgramType.eIFXDSPParamType.IFX_MULTI_B_COMP_FREQUENCY_2_PARAM.mMax );
						if ( Freq2Desired2 > Freq2HardMax2 )
							{
							Freq2Desired2 = Freq2HardMax2;
							}
						
						double Freq2Limit2 = Freq2Desired2 * MBC_LOWER_FREQ_BARRIER;
						if ( Freq1Desired1 > Freq2Limit2 )
							{
							Freq1Desired1 = Freq2Limit2;
							}
						
						if ( Freq2Desired2 != Freq2 )
							{
							UWordFreq2 = cConvert.FreqToUWORD( Freq2Desired2 );
							}
						}
					}
				
				if ( Freq1Desired1 != Freq1 )
					{
					UWordFreq1 = cConvert.FreqToUWORD( Freq1Desired1 );
					}
				break;
	
			// Moving Freq2 down: Freq1 and then Freq0 are pushed down, each capped at its hard
			// minimum. The result is then worked back up so each frequency is at least 2.414 times
			// the one below.
			case FREQ_2:
				double Freq2Desired3 = Freq2;
				double Freq2Limit3 = Freq2 * MBC_LOWER_FREQ_BARRIER;
				if ( Freq2Limit3 < Freq1 )
					{
					double Freq1Desired3 = Freq2Limit3;
					
					double Freq1HardMin3 = cConvert.UWORDToFreq( cProgramType.eIFXDSPParamType.IFX_MULTI_B_COMP_FREQUENCY_1_PARAM.mMin );
					if ( Freq1Desired3 < Freq1HardMin3 )
						{
						Freq1Desired3 = Freq1HardMin3;
						}
	
					// Freq1's own floor is its pushed value times 0.414; if that is below Freq0,
					// Freq0 must move too.
					double Freq1Limit3 = Freq1Desired3 * MBC_LOWER_FREQ_BARRIER;
					if ( Freq1Limit3 < Freq0 )
						{
						double Freq0Desired3 = Freq1Limit3;
						
						double Freq0HardMin3 = cConvert.UWORDToFreq( cProgramType.eIFXDSPParamType.IFX_MULTI_B_COMP_FREQUENCY_0_PARAM.mMin );
						if ( Freq0Desired3 < Freq0HardMin3 )
							{
							Freq0Desired3 = Freq0HardMin3;
							}
	
						double Freq0Limit3 = Freq0Desired3 * MBC_HIGHER_FREQ_BARRIER;
						if ( Freq1Desired3 < Freq0Limit3 )
							{
							Freq1Desired3 = Freq0Limit3;
							}
						
						if ( Freq0Desired3 != Freq0 )
							{
							UWordFreq0 = cConvert.FreqToUWORD( Freq0Desired3 );
							}
						}
	
					// Freq2 cannot go below 2.414 times the Freq1 position that the checks above
					// settled on.
					Freq1Limit3 = Freq1Desired3 * MBC_HIGHER_FREQ_BARRIER;
					if ( Freq2Desired3 < Freq1Limit3 )
						{
						Freq2Desired3 = Freq1Limit3;
						}
					
					if ( Freq1Desired3 != Freq1 )
						{
						UWordFreq1 = cConvert.FreqToUWORD( Freq1Desired3 );
						}
					}
				
				if ( Freq2Desired3 != Freq2 )
					{
					UWordFreq2 = cConvert.FreqToUWORD( Freq2Desired3 );
					}
				}
	
		// Each crossover drives four sections: the low-pass pair of the band below it and the
		// high-pass pair of the band above it, so FREQ_0 sets sections 0 to 3.
		synchronized ( mSPlaneStructMutex )
			{
			switch ( MBCFreqParam )
				{
				case FREQ_0:
					SetFreqByPEQBand( 0, UWordFreq0 );
					SetFreqByPEQBand( 1, UWordFreq0 );
					SetFreqByPEQBand( 2, UWordFreq0 );
					SetFreqByPEQBand( 3, UWordFreq0 );
					break;
		
				case FREQ_1:
					SetFreqByPEQBand( 4, UWordFreq1 );
					SetFreqByPEQBand( 5, UWordFreq1 );
					SetFreqByPEQBand( 6, UWordFreq1 );
					SetFreqByPEQBand( 7, UWordFreq1 );
					break;
		
				case FREQ_2:
					SetFreqByPEQBand( 8, UWordFreq2 );
					SetFreqByPEQBand( 9, UWordFreq2 );
					SetFreqByPEQBand( 10, UWordFreq2 );
					SetFreqByPEQBand( 11, UWordFreq2 );
					break;
				}
			}
		SwingUtilities.invokeLater(new Runnable()
			{
			public void run()
				{
				mCrossOverWidget.repaint();
				mOverallGainCurveWidget.repaint();
				}
			});			
		}

	/**
	 * Three-band version of the spacing rule with only Freq0 and Freq1; FREQ_2 changes nothing but
	 * still queues a repaint.
	 */
	protected void SetThreeBandFreqs( eMBCFreqParam MBCFreqParam, int UWordFreq0In, int UWordFreq1In )
		{
		int UWordFreq0 = UWordFreq0In;
		int UWordFreq1 = UWordFreq1In;
	
		double Freq0 = cConvert.UWORDToFreq( UWordFreq0In );
		double Freq1 = cConvert.UWORDToFreq( UWordFreq1In );
	
		// Same checks as the four-band FREQ_0 and FREQ_1 cases, without any Freq2 neighbour.
		switch ( MBCFreqParam )
			{
			case FREQ_0:
				double Freq0Desired = Freq0;
				double Freq0Limit = Freq0 * MBC_HIGHER_FREQ_BARRIER;
				if ( Freq0Limit > Freq1 )
					{
					double Freq1Desired0 = Freq0Limit;
		
					double Freq1HardMax0 = cConvert.UWORDToFreq( cProgramType.eIFXDSPParamType.IFX_MULTI_B_COMP_FREQUENCY_1_PARAM.mMax );
					if ( Freq1Desired0 > Freq1HardMax0 )
						{
						Freq1Desired0 = Freq1HardMax0;
						}
					
					double Freq1Limit0 = Freq1Desired0 * MBC_LOWER_FREQ_BARRIER;
					if ( Freq0Desired > Freq1Limit0 )
						{
						Freq0Desired = Freq1Limit0;
						}
					
					if ( Freq1Desired0 != Freq1 )
						{
						UWordFreq1 = cConvert.FreqToUWORD( Freq1Desired0 );
						}
					}
				
				if ( Freq0Desired != Freq0 )
					{
					UWordFreq0 = cConvert.FreqToUWORD( Freq0Desired );
					}
				break;
	
			case FREQ_1:
				double Freq1Desired1 = Freq1;
				double Freq1LowerLimit = Freq1 * MBC_LOWER_FREQ_BARRIER;
				if ( Freq1LowerLimit < Freq0 )
					{
					double Freq0Desired1 = Freq1LowerLimit;
					
					double Freq0HardMin1 = cConvert.UWORDToFreq( cProgramType.eIFXDSPParamType.IFX_MULTI_B_COMP_FREQUENCY_0_PARAM.mMin );
					if ( Freq0Desired1 < Freq0HardMin1 )
						{
						Freq0Desired1 = Freq0HardMin1;
						}
	
					Freq0Limit = Freq0Desired1 * MBC_HIGHER_FREQ_BARRIER;
					if ( Freq1Desired1 < Freq0Limit )
						{
						Freq1Desired1 = Freq0Limit;
						}
					
					if ( Freq0Desired1 != Freq0 )
						{
						UWordFreq0 = cConvert.FreqToUWORD( Freq0Desired1 );
						}
					}
				
				if ( Freq1Desired1 != Freq1 )
					{
					UWordFreq1 = cConvert.FreqToUWORD( Freq1Desired1 );
					}
				break;
			}
	
		synchronized ( mSPlaneStructMutex )
			{
			switch ( MBCFreqParam )
				{
				case FREQ_0:
					SetFreqByPEQBand( 0, UWordFreq0 );
					SetFreqByPEQBand( 1, UWordFreq0 );
					SetFreqByPEQBand( 2, UWordFreq0 );
					SetFreqByPEQBand( 3, UWordFreq0 );
					break;
		
				case FREQ_1:
					SetFreqByPEQBand( 4, UWordFreq1 );
					SetFreqByPEQBand( 5, UWordFreq1 );
					SetFreqByPEQBand( 6, UWordFreq1 );
					SetFreqByPEQBand( 7, UWordFreq1 );
					break;
		
				// A three-band widget has only eight sections, so there are no sections 8 to 11 to
				// set.
				case FREQ_2:
					break;
				}
			}
		SwingUtilities.invokeLater(new Runnable()
			{
			public void run()
				{
				mCrossOverWidget.repaint();
				mOverallGainCurveWidget.repaint();
				}
			});
		}

	/**
	 * Changing the slope mode swaps the type table for every section, so all sections are marked
	 * dirty under the same mutex that UpdatePEQBBands holds. Setting the current mode again only
	 * queues a repaint.
	 */
	protected void SetMBCSlopeMode(eMBCSlopeMode MBCSlopeMode)
	{
		synchronized ( mSPlaneStructMutex )
		{
			if ( mMBCSlopeMode != MBCSlopeMode )
			{
				
					mMBCSlopeMode = MBCSlopeMode;
					for ( int i = 0 ; i < mPEQBands.length ; i++ )
					{
						mPEQBands[i].mSPlaneStructIsDirty = true;
					}
					
			}
		}
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
			    mCrossOverWidget.repaint();
				mOverallGainCurveWidget.repaint();					
			}
	    });			
		
	}

	// *************************************************************
	// *
	// *
	// *  Inner Classes
	// *
	// *
	// *************************************************************

	private class cTickedMultiMeterNetObject extends cNetObject
		{
		/**
		 * Meter tick object: each tick reads one meter per repeater parameter into mValues and
		 * asks the gain curve to repaint its meters.
		 */
		private final cMultiBandCompressorOverallGainCurveWidget mOverallGainCurveWidget;
		private final int[] mMeteringRepeaterParameters;
		private final iMeteringRepeater miDRLiveMeteringRepeater;
		/**
		 * Latest meter readings, one per repeater parameter in the same order; GetMeterGain
		 * indexes it by band number.
		 */
		private double[] mValues;
		/**
		 * Ticks still to skip before meters are first read.
		 */
		private int mDelayCount;
	
		public cTickedMultiMeterNetObject(int[] MeteringRepeaterParameters, iMeteringRepeater iDRLiveMeteringRepeater, 
											cMultiBandCompressorOverallGainCurveWidget OverallGainCurveWidget, 
											cAHNet AHNet, String ObjectName, iTraceManager TraceManager)
			{
			// Registers with the network under ObjectName; the outer constructor holds the
			// registry polling lock around this call.
			super(AHNet, ObjectName, 0, true, TraceManager);
			
			mMeteringRepeaterParameters = MeteringRepeaterParameters;
			miDRLiveMeteringRepeater = iDRLiveMeteringRepeater;
			mOverallGainCurveWidget = OverallGainCurveWidget;
			
			mValues = new double[mMeteringRepeaterParameters.length];
			// The first 50 ticks are skipped, so meters stay at 0.0 (unity gain in GetMeterGain)
			// until then.
			mDelayCount = 50;
			
			// A null widget or repeater is only traced here; ActionTick calls both without
			// checking for null.
			if( mOverallGainCurveWidget == null )
				{ cUtilityMethods.SendTrace( "cTickedMeterNetObject->" + ObjectName + " created with NULL mOverallGainCurveWidget", TraceManager, DR_TRACE ); }
			if( miDRLiveMeteringRepeater == null )
				{ cUtilityMethods.SendTrace( "cTickedMeterNetObject->" + ObjectName + " created with NULL miDRLiveMeteringRepeater", TraceManager, DR_TRACE ); }
			}

		/**
		 * Counts down the start-up delay and then samples every configured meter. It queues a
		 * meter repaint on the Swing thread only while the gain-curve widget is on screen.
		 */
		protected void ActionTick()
			{
			if ( mDelayCount > 0 )
			{ mDelayCount--; return; }

			for ( int i = 0; i < mMeteringRepeaterParameters.length; i++ )
				{
				// A parameter of 0 means no meter is assigned, so a floor value is stored instead
				// of calling the repeater.
				if( mMeteringRepeaterParameters[i] != 0 )
					{
					mValues[i] = (double)miDRLiveMeteringRepeater.GetMeter( mMeteringRepeaterParameters[i] );
					} 
				else
					{
					// With the 1/256 dB scale in GetMeterGain, -32767 gives about 10^-6.4,
					// effectively zero gain.
					mValues[i] = -32767.0;		
					}										
				}

			// Skipping hidden widgets avoids queuing repaints that would draw nothing.
			if( mOverallGainCurveWidget.isShowing() )
				{
				SwingUtilities.invokeLater(new Runnable()
					{
					public void run()
						{
						mOverallGainCurveWidget.RepaintMeters();
						}
					});			
				}
			}
		
		/**
		 * Meter values are in 1/256 dB, so the linear gain is 10^(value / 5120); a value of -1536
		 * (-6 dB) gives about 0.501.
		 */
		private double GetMeterGain(int MBCBand)
			{
			return Math.pow( 10.0, mValues[MBCBand] / (20.0 * 256.0) );
			}
		}
	}
