package com.galderex.ilive;

import com.galderex.ahnet.cAHNet;
import com.galderex.common.Complex;
import com.galderex.common.cConvert;
import com.galderex.common.cUtilityMethods;
import com.galderex.debugerrortrace.iTraceManager;
import com.galderex.gui.cFontManager;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.font.FontRenderContext;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.event.MouseInputAdapter;

public class cPEQGraphDisplayWin extends JPanel implements iColoredLineGraph.iColoredSecondLineGraph
{
    private static final int FILL_ALPHA = 120;
    private static final int DRAG_BOX_WIDTH = 16;
    private static final int DRAG_BOX_WIDTH_HALVED = DRAG_BOX_WIDTH >> 1;

    /**
     * display band data
     */
    private final int mNumberOfBands;
    /**
     * individual width based variables
     */
    private class cWidthBasedVariables
    {
        // parameters
        private final int mWidth;
        private final int mHeight;

        /**
         * Built once per size so that returning to a size already seen reuses the table.
         */
        private final Complex[] mDefaultBodeSweep;

        // config
        private final double mScale;
        private int mZeroAdjust;
        private int mPixelRangeMax;

        private final int mGraphPositionForZero;

        // data
        private final double[][] mBands;                // each [mNumberOfBands] row == [mWidth]
        /**
         * Two extra entries per row hold the polygon's closing points on the zero-gain line.
         */
        private final int[][] mDisplayBands;            // each [mNumberOfBands] row == [mWidth + 2]
        private final int[] mXCoords;                   // [mWidth + 2]
        private final int[] mDisplayCurrent;            // [mWidth]
        private final double[] mTotal;                  // [mWidth]

        // pre calculated indices and x positions
        private final int[] mFrequencyDarkGridLineLocations;
        private final int[] mGainDarkGridLineLocations;
        private final int[] mFrequencyLightGridLineLocations;
        private final int[] mGainLightGridLineLocations;
        private final int[] mFrequencyLegendXLocations;
        private final int[] mGainLegendXLocations;
        private final int[] mGainLegendYLocations;
        private final int mWidthLessLegendYAxisWidth;
        private final int mGraphHeightToXAxisLegend;
        private final int mLegendXAxisStartHeight;

        public cWidthBasedVariables(Dimension size)
        {
            // set display parameters
            mWidth = size.width;
            mHeight = size.height;
            // calculate default Bode sweep lookup table
            mDefaultBodeSweep = CreateDefaultBodeSweepLookup();
            // configuration for scaling and rendering
            mScale = mHeight / (double)(mRangeMax - mRangeMin);
            // Math.min caps this at 1, so any scale of at least one pixel per unit gives 1 and a
            // scale below 1 gives 0. For example a height of 120 over a range of -24..24 gives a
            // scale of 2.5 and an adjust of 1.
            mZeroAdjust = Math.min((int)mScale, 1);
            // Pixel offset of the top of the range from the zero row; GetGraphPosFromGain
            // subtracts gain pixels from this so higher gain draws nearer the top.
            mPixelRangeMax = (int)(mRangeMax * mScale);

            // Computed before the grid and legend tables because every band polygon is closed on
            // this row.
            mGraphPositionForZero = GetGraphPosFromGain(0d, this);

            // arrays to store band responses and display positions
            mBands = new double[mNumberOfBands][mWidth];
            mDisplayBands = new int[mNumberOfBands][mWidth + 2];
            // array to hold x coordinates to plot band responses as polygons
            mXCoords = new int[mWidth + 2];
            for (int i = 0; i < mXCoords.length - 2; ++i)
            {
                mXCoords[i] = i;
            }
            // The polygon closes along the zero-gain line: after the per-pixel points it goes to
            // the right edge, then back to x 0, both at the zero position set below.
            mXCoords[mXCoords.length - 2] = mWidth - 1;
            // With the two extra points each band's fill is bounded by its response curve above
            // and the 0 dB line below, so a cut fills upward to zero and a boost downward.
            mXCoords[mXCoords.length - 1] = 0;
            // array to hold total band response display positions
            mDisplayCurrent = new int[mWidth];
            // initialise total band response values
            mTotal = new double[mWidth];
            // set initial y positions of polygons
            for (int i = 0; i < mDisplayBands.length; ++i)
            {
                // The last two y entries of each band polygon are fixed at the 0 dB row and are
                // never written by ChangeBiquadValue, which only fills indices below mWidth.
                mDisplayBands[i][mDisplayBands[i].length - 2] = mGraphPositionForZero;
                mDisplayBands[i][mDisplayBands[i].length - 1] = mGraphPositionForZero;
            }

            // initialise arrays with grid line locations
            mFrequencyDarkGridLineLocations = new int[mPEQGraphDisplayType.FrequencyBandsToDrawDark.length];
            for (int i = 0; i < mPEQGraphDisplayType.FrequencyBandsToDrawDark.length; ++i)
            {
                mFrequencyDarkGridLineLocations[i] = GetGraphPosFromFreq(mPEQGraphDisplayType.FrequencyBandsToDrawDark[i], this);
            }

            mGainDarkGridLineLocations = new int[mPEQGraphDisplayType.GainBandsToDrawDark.length];
            for (int i = 0; i < mPEQGraphDisplayType.GainBandsToDrawDark.length; ++i)
            {
                mGainDarkGridLineLocations[i] = GetGraphPosFromGain(mPEQGraphDisplayType.GainBandsToDrawDark[i], this);
            }

            mFrequencyLightGridLineLocations = new int[mPEQGraphDisplayType.FrequencyBandsToDrawLight.length];
            for (int i = 0; i < mPEQGraphDisplayType.FrequencyBandsToDrawLight.length; ++i)
            {
                mFrequencyLightGridLineLocations[i] = GetGraphPosFromFreq(mPEQGraphDisplayType.FrequencyBandsToDrawLight[i], this);
            }

            mGainLightGridLineLocations = new int[mPEQGraphDisplayType.GainBandsToDrawLight.length];
            for (int i = 0; i < mPEQGraphDisplayType.GainBandsToDrawLight.length; ++i)
            {
                mGainLightGridLineLocations[i] = GetGraphPosFromGain(mPEQGraphDisplayType.GainBandsToDrawLight[i], this);
            }

            final FontRenderContext frc = new FontRenderContext(null, false, false);

            // frequency legend text is centred on its grid position
            mFrequencyLegendXLocations = new int[mPEQGraphDisplayType.GraphFrequencyLegend.length];
            for (int i = 0; i < mFrequencyLegendXLocations.length; ++i)
            {
                mFrequencyLegendXLocations[i] = GetGraphPosFromFreq(mPEQGraphDisplayType.GraphFrequencyLegend[i].mTextLocationValue, this);
                // Shifts the x position left by half the text width so the label is centred on its
                // grid line.
                mFrequencyLegendXLocations[i] -= mFont.getStringBounds(mPEQGraphDisplayType.GraphFrequencyLegend[i].mText, frc).getWidth() / 2;
            }

            // calculate y locations based on font size and text-based y-axis legend for gain
            mGainLegendYLocations = new int [mPEQGraphDisplayType.GraphGainLegend.length];
            final int HalfFontAscent = getFontMetrics(mFont).getAscent() / 2;
            for (int i = 0; i < mGainLegendYLocations.length; ++i)
            {
                // Adding half the ascent moves the text baseline down so the label is vertically
                // centred on its gain line.
                mGainLegendYLocations[i] = GetGraphPosFromGain(mPEQGraphDisplayType.GraphGainLegend[i].mTextLocationValue, this) + HalfFontAscent;
            }

            // calculate graph to x axis legend values
            mGraphHeightToXAxisLegend = mHeight - getFontMetrics(mFont).getHeight() - mGraphStyleData.mVerticalLineLegendAboveTextPad - mGraphStyleData.mVerticalLineLegendBelowTextPad;
            mLegendXAxisStartHeight =  mHeight - getFontMetrics(mFont).getDescent() - mGraphStyleData.mVerticalLineLegendBelowTextPad;

            int WidestGainLabel = 0;
            for (cGraphLegend Legend : mPEQGraphDisplayType.GraphGainLegend)
            {
                final int LabelWidth = getFontMetrics(mFont).stringWidth(Legend.mText);
                if (LabelWidth > WidestGainLabel)
                {
                    WidestGainLabel = LabelWidth;
                }
            }

            // calculate gain label x locations - legend is right adjusted
            mGainLegendXLocations = new int[mPEQGraphDisplayType.GraphGainLegend.length];
            for (int i = 0; i < mGainLegendXLocations.length; ++i)
            {
                final int LabelWidth = getFontMetrics(mFont).stringWidth(mPEQGraphDisplayType.GraphGainLegend[i].mText);
                // Labels are right aligned: a narrower label is pushed right by its difference
                // from the widest label.
                mGainLegendXLocations[i] = mGraphStyleData.mHorizontalLineLegendPreTextPad + WidestGainLabel - LabelWidth;
            }

            // Width left for the plot once the gain legend column and its padding are taken off;
            // paintComponent uses the difference from mWidth as the start of horizontal lines in
            // full screen.
            mWidthLessLegendYAxisWidth = mWidth - WidestGainLabel - mGraphStyleData.mHorizontalLineLegendPreTextPad - mGraphStyleData.mHorizontalLineLegendPostTextPad;
        }

        /**
         * @return lookup table with a single point per pixel, frequencies spaced logarithmically from fmin -> fmax
         * FrequencyRadian .... 2 * PI * Frequency
         * w               ....  ( 2 * PI * Frequency / 48000 )
         * zInverse        ....  1 / e ^ ( j * w)
         *                .... = e ^ ( ( - j ) * w)
         */
        private Complex[] CreateDefaultBodeSweepLookup()
        {
            final Complex[] temp = new Complex[mWidth];
            // Log10 step per pixel so that pixel 0 maps to mFMin and pixel mWidth - 1 to mFMax. A
            // width of 1 divides by zero here and gives an infinite or undefined step.
            final double LogStep = Math.log10(mFMax / mFMin) / (mWidth - 1d);
            for (int i = 0; i < (mWidth); i++)
            {
                // The constant is 1 / 48000, turning angular frequency into radians per sample at
                // a 48 kHz rate.
                final double IntermediateVal = ((Math.PI * 2D/*Radians*/) * mFMin * Math.pow(10D, LogStep * i)) * 2.0833333333333333e-05D;
                // Each entry is z^-1 = e^(-jw) for that pixel's frequency, which the biquad
                // evaluation uses directly.
                temp[i] = new Complex(1d, 0d).div(new Complex(0d, IntermediateVal).exp());
            }
            return temp;
        }

        private Complex[] GetDefaultBodeSweep()
        {
            final Complex[] temp = new Complex[mWidth];
            // Returns a copy of the array; the Complex elements themselves are shared with the
            // cached table, not copied.
            System.arraycopy(mDefaultBodeSweep, 0, temp, 0, mWidth);
            return temp;
        }
    }
    /**
     * all width based variable sets created so far
     */
    private final Vector<cWidthBasedVariables> mAllWidthBasedVariables;
    // PEQ Parameters
    private final double mFMin;
    private final double mFMax;        //Frequency
    private final int mRangeMin;
    private final int mRangeMax;
    private final double mCoeffScale;
    private final int mAESFMin;
    private final int mAESFMax;
    // PEQ Parameters End
    /**
     * bode sweep lookup for the current width
     */
    private Complex[] mBodeSweep;
    private boolean mFullScreen;
    private boolean mShowIndividualResponses;           // show the fill drawing
    private boolean mGraphControllableEQ;               // can perform controllable eq
    /**
     * the currently active width based variables
     */
    private cWidthBasedVariables mWBV;
    /**
     * store the defaults line colour, if secondary line use this as default as well
     */
    private Color mCurrentLineColor = ciLiveIdentity.GRAPH_LINE_IN_COLOR;
    /**
     * Colour used when drawing secondary line
     */
    private Color mCurrentSecondaryLineColor = ciLiveIdentity.GRAPH_LINE_IN_COLOR;
    /**
     * network object providing biquad, gain and frequency updates
     */
    private cPEQGraphNetObject mPEQGraphNetObject;
    /**
     * mouse movement listener
     */
    private TrackListener mTrackListener;
    /**
     * first time flags for gain and threshold
     */
    private boolean mGainFirstTime;
    private boolean mThresholdFirstTime;
    /**
     * first time flag for ratio
     */
    private boolean mRatioFirstTime;
    /**
     * parent providing the graph dimensions
     */
    private final iPEQGraphDisplayWinParent mParent;
    /**
     * display trace messages
     */
    private final iTraceManager mTraceManager;
    // dragging
    private boolean mDragging;
    private cPEQFreqData mDraggingBand;

    private ArrayList<cPEQFreqData> mBandArray;                 // band data
    /**
     * secondary data convenience members
     */
    private boolean mUsingSecondaryBands;
    private ArrayList<cPEQFreqData> mSecondaryBandArray;
    private int mNumberOfSecondaryBands;
    private double mSecondaryCoeffScale;
    private Complex[] mSecondaryBodeSweep;
    private int mSecondaryZeroLineIndex;

    private cPEQGraphNetObject mSecondaryPEQGraphNetObject;     // secondary (sidechain etc) network object

    private cSecondaryWidthBasedVariables mSWBV;
    private final Vector<cSecondaryWidthBasedVariables> mAllSecondaryWidthBasedVariables;

    private class cSecondaryWidthBasedVariables
    {
        private final int mWidth;
        /**
         * width based variables
         */
        private final double[][] mSecondaryBands;
        private final int[] mSecondaryDisplayCurrent;
        private final double[] mSecondaryTotal;

        public cSecondaryWidthBasedVariables(int Width)
        {
            //parameters
            mWidth = Width;
            // containers
            mSecondaryBands = new double[mNumberOfSecondaryBands][mWidth];
            mSecondaryDisplayCurrent = new int[mWidth];
            mSecondaryTotal = new double[mWidth];
        }
    }

    /**
     * Specifies which sort of PEQGraphDisplayWin is required
     * - HPF
     * - PEQ
     * - Sidechain
     */
    public static enum ePEQGraphDisplayWinType
    {
        /**
         * Each enum value supplies grid line positions and legend entries as frequencies in the
         * same units that GetGraphPosFromFreq takes, with the Hz value as a trailing comment, and
         * gains in dB.
         */
        HPF(new int [] //FrequencyBandsToDrawDark - used for dark grid lines
                {
                    10699, // 20
                    13395, // 30
                    15307, // 40
                    /////
                    16791, // 50
                    18002, // 60
                    19028, // 70
                    19915, // 80
                    20698, // 90
                    /////
                    21398, // 100
                    26007, // 200
                    28702, // 300
                    30615, // 400
                    32098, // 500
                    33310, // 600
                    34335, // 700
                    35222, // 800
                    36005 // 900
                },

                new int [] //GainBandsToDrawDark - used for dark grid lines
                {
                    -20,
                    -12,
                    -6
                },

                new int [] //FrequencyBandsToDrawLight - used for light grid lines
                {
                    21398, // 100
                    36707  // 1k
                },

                new int [] //GainBandsToDrawLight - used for light grid lines
                {
                    0
                },

                new cGraphLegend []
                {
                    new cGraphLegend(10699, "20"),
                    new cGraphLegend(16791, "50"),
                    new cGraphLegend(21398, "100"),
                    new cGraphLegend(26007, "200"),
                    new cGraphLegend(32098, "500"),
                    new cGraphLegend(36707, "1k")
                },
                new cGraphLegend []
                {
                    new cGraphLegend(-20, "-20"),
                    new cGraphLegend(-12, "-12"),
                    new cGraphLegend(-6, "-6"),
                    new cGraphLegend(0, "0")
                }),
    PEQ(new int [] //FrequencyBandsToDrawDark
                {
                    13395, // 30
                    15307, // 40
                    /////
                    16791, // 50
                    18002, // 60
                    19028, // 70
                    19915, // 80
                    20698, // 90
                    /////
                    21398, // 100
                    26007, // 200
                    28702, // 300
                    30615, // 400
                    32098, // 500
                    33310, // 600
                    34335, // 700
                    35222, // 800
                    36005, // 900
                    /////
                    36707, // 1k
                    41314, // 2k
                    44009, // 3k
                    45922, // 4k
                    47406, // 5k
                    48617, // 6k
                    49643, // 7k
                    50530, // 8k
                    51313, // 9k
                    52014 // 10k
                },

                new int [] //GainBandsToDrawDark
                {
                    -12,
                    -6,
                    6,
                    12
                },

                new int [] //FrequencyBandsToDrawLight
                {
                    21398, // 100
                    36707, // 1k
                    52014 // 10k
                },

                new int [] //GainBandsToDrawLight
                {
                    0
                },

                new cGraphLegend []
                {
                    new cGraphLegend(16791, "50"),
                    new cGraphLegend(21398, "100"),
                    new cGraphLegend(26007, "200"),
                    new cGraphLegend(32098, "500"),
                    new cGraphLegend(36707, "1k"),
                    new cGraphLegend(41314, "2k"),
                    new cGraphLegend(47406, "5k"),
                    new cGraphLegend(52014, "10k")
                },
                new cGraphLegend []
                {
                    new cGraphLegend(-12, "-12"),
                    new cGraphLegend(-6, "-6"),
                    new cGraphLegend(0, "0"),
                    new cGraphLegend(6, "6"),
                    new cGraphLegend(12, "12")
                }),
    SIDECHAIN(new int [] //FrequencyBandsToDrawDark
                {
                    15307, // 40
                    /////
                    16791, // 50
                    18002, // 60
                    19028, // 70
                    19915, // 80
                    20698, // 90
                    /////
                    21398, // 100
                    26007, // 200
                    28702, // 300
                    30615, // 400
                    32098, // 500
                    33310, // 600
                    34335, // 700
                    35222, // 800
                    36005, // 900
                    /////
                    36707, // 1k
                    41314, // 2k
                    44009, // 3k
                    45922, // 4k
                    47406, // 5k
                    48617, // 6k
                    49643, // 7k
                    50530, // 8k
                    51313, // 9k
                    52014 // 10k
                },

                new int [] //GainBandsToDrawDark
                {
                    -20,
                    -12,
                    -6
                },

                new int [] //FrequencyBandsToDrawLight
                {
                    21398, // 100
                    36707, // 1k
                    52014 // 10k
                },

                new int [] //GainBandsToDrawLight
                {
                    0
                },

                new cGraphLegend []
                {
                    new cGraphLegend(21398, "100"),
                    new cGraphLegend(36707, "1k"),
                    new cGraphLegend(47406, "5k"),
                    new cGraphLegend(52014, "10k")
                },
                new cGraphLegend []
                {
                    new cGraphLegend(-20, "-20"),
                    new cGraphLegend(-12, "-12"),
                    new cGraphLegend(-6, "-6"),
                    new cGraphLegend(0, "0")
                });

        private final int[] FrequencyBandsToDrawDark;
        private final int[] GainBandsToDrawDark;
        private final int[] FrequencyBandsToDrawLight;
        private final int[] GainBandsToDrawLight;
        private final cGraphLegend[] GraphFrequencyLegend;
        private final cGraphLegend[] GraphGainLegend;

        /**
         * The arrays are stored as given and shared by every display of this type.
         */
        private ePEQGraphDisplayWinType(int[] FrequencyBandsToDrawDark,
            int[] GainBandsToDrawDark, int [] FrequencyBandsToDrawLight, int[] GainBandsToDrawLight, cGraphLegend[] GraphFrequencyLegend, cGraphLegend[] GraphGainLegend)
        {
            this.FrequencyBandsToDrawDark = FrequencyBandsToDrawDark;
            this.GainBandsToDrawDark = GainBandsToDrawDark;
            this.FrequencyBandsToDrawLight = FrequencyBandsToDrawLight;
            this.GainBandsToDrawLight = GainBandsToDrawLight;
            this.GraphFrequencyLegend = GraphFrequencyLegend;
            this.GraphGainLegend = GraphGainLegend;
        }
    }

    private final ePEQGraphDisplayWinType mPEQGraphDisplayType;
    /**
     * default style information for rendering
     */
    private final cGraphStyleData mGraphStyleData;
    /**
     * graph font
     */
    private final Font mFont;

    /** 
     * If BandArray is null then a default band array of NumberOfBands entries is created.
     * @param GraphDisplayWinType determines the grid lines and legends drawn
     * @param ObjectName name of the network object
     * @param BandArray band data. If not known set to null.
     * @param NumberOfBands number of individual bands the graph is displaying
     * @param Parent parent providing the graph dimensions
     * @param ShowIndividualResponses true == fill on creation, false otherwise
     * @param GraphControllableEQ true == directly manipulate, false otherwise
     * @param FMin this value scales the logarithmic graph
     * @param FMax this value scales the logarithmic graph
     * @param RangeMin  the graph value corresponding to the minimum pixel position
     * @param RangeMax  the graph value corresponding to the maximum pixel position
     * @param CoeffScale this value scales the biquad values
     * @param MinDraggingRange not used
     * @param MaxDraggingRange not used
     * @param AHNet network interface, may be null
     * @param TraceManager trace manager to display debug traces
     * @param FontManager provides the graph font
     * @param GraphStyleData style information for rendering
     */
    public cPEQGraphDisplayWin(ePEQGraphDisplayWinType GraphDisplayWinType, String ObjectName, ArrayList<cPEQFreqData> BandArray, int NumberOfBands,
        iPEQGraphDisplayWinParent Parent, boolean ShowIndividualResponses, boolean GraphControllableEQ,
        double FMin, double FMax, int RangeMin, int RangeMax, double CoeffScale, int MinDraggingRange, int MaxDraggingRange, cAHNet AHNet, iTraceManager TraceManager, cFontManager FontManager, cGraphStyleData GraphStyleData)
    {
        // constructor assertions
        assert(GraphDisplayWinType != null);
        mParent = Parent;

        // parameters that do not vary
        // PEQ Information
        mBandArray = BandArray;
        mTraceManager = TraceManager;
        mNumberOfBands = NumberOfBands;
        mShowIndividualResponses = ShowIndividualResponses;
        mGraphControllableEQ = GraphControllableEQ;
        mFMin = FMin;
        mFMax = FMax;
        mRangeMin = RangeMin;
        mRangeMax = RangeMax;
        mCoeffScale = CoeffScale;
        // calculate AES freq [0x0-0xFFFF] for graph extremes for use in dragging
        mAESFMin = cConvert.FreqToUWORD(mFMin);
        mAESFMax = cConvert.FreqToUWORD(mFMax);
        // PEQ Information end

        mPEQGraphDisplayType = GraphDisplayWinType;
        // display data
        mGraphStyleData = GraphStyleData;
        mFont = FontManager.GetCustomFont(mGraphStyleData.mFontStyle);
        // width based containers
        mAllWidthBasedVariables = new Vector<cWidthBasedVariables>(2, 1);
        // secondary band width based containers
        mAllSecondaryWidthBasedVariables = new Vector<cSecondaryWidthBasedVariables>(2,1);

        // initialise width based variables
        AssignWidthBasedVariables();

        if (mBandArray == null)
        {
            // create default band array
            mBandArray = new ArrayList<cPEQFreqData>(mNumberOfBands);
            for (int count = 0; count < mNumberOfBands; count++)
            {
                mBandArray.add(new cPEQFreqData());
            }
        }

        // calculate the log frequency to pixel conversion table
        InitialiseBodeSweepLookup();

        // add the motion listener
        mTrackListener = new TrackListener();
        addMouseListener(mTrackListener);
        addMouseMotionListener(mTrackListener);

        // set the first time flags
        mGainFirstTime = true;
        mThresholdFirstTime = true;
        mRatioFirstTime = true;

        // Without a network object the graph only changes through the public setters and dragging.
        if (AHNet != null)
        {   // updates protected by messages poll mutex
            // The net object is created while the router's poll lock is held, and the finally
            // block releases it even if construction throws.
            AHNet.GetRegistryRouter().MessagesPollLock();
            try
            {
                mPEQGraphNetObject = new cPEQGraphNetObject(this, ObjectName, NumberOfBands, AHNet, TraceManager);
            }
            finally
            {
                AHNet.GetRegistryRouter().MessagesPollUnLock();
            }
        }
    }

    /**
     * Set up the secondary graph properties so that more than one object can be displayed
     */
    public void SetSecondaryGraphProperties(Color LineColor, String ObjectName, ArrayList<cPEQFreqData> BandArray, int NumberOfBands,
        double CoeffScale, cAHNet AHNet, iTraceManager TraceManager)
    {
        // set secondary properties
        mCurrentSecondaryLineColor = LineColor;
        mUsingSecondaryBands = true;
        mSecondaryBandArray = BandArray;
        mNumberOfSecondaryBands = NumberOfBands;
        mSecondaryCoeffScale = CoeffScale;

        // assign secondary width based variables and initialise secondary bode sweep lookup
        AssignSecondaryWidthBasedVariables();
        InitialiseSecondaryBodeSweepLookup();

        if (AHNet != null)
        {   // updates protected by messages poll mutex
            AHNet.GetRegistryRouter().MessagesPollLock();
            try
            {
                // The leading true selects the secondary form of the net object.
                mSecondaryPEQGraphNetObject = new cPEQGraphNetObject(true, this, ObjectName, NumberOfBands, AHNet, TraceManager);
            }
            finally
            {
                AHNet.GetRegistryRouter().MessagesPollUnLock();
            }
        }
    }

    public boolean IsGainFirstTime() { return(mGainFirstTime); }
    public boolean IsThresholdFirstTime() { return(mThresholdFirstTime); }
    public boolean IsRatioFirstTime() { return(mRatioFirstTime); }

    /**
     * @param Band Band index to get data from
     * @return object referring to graphical band data
     */
    public cPEQFreqData GetPEQFreqData(int Band)
    {
        if (mBandArray != null)
        {
            return mBandArray.get(Band);
        }
        else
        {
            return null;
        }
    }

    /**
     * Get the width based variables if they have been already generated. If not create
     * them and add to internal queue
     */
    private cWidthBasedVariables GetWidthBasedVariables(Dimension size)
    {
        // Linear search of every size seen so far; entries are never removed, so each distinct
        // size stays cached for the life of the window.
        for (cWidthBasedVariables WBV : mAllWidthBasedVariables)
        {
            // Both width and height must match, since the scale and grid rows depend on height
            // too.
            if ((WBV.mWidth == size.width) && (WBV.mHeight == size.height))
            {
                return WBV;
            }
        }

        // create new version
        final cWidthBasedVariables WBV = new cWidthBasedVariables(size);
        mAllWidthBasedVariables.add(WBV);
        return WBV;
    }

    /**
     * @param Width window width that is intended to be rendered
     *
     * @return the width based variables
     */
    private cSecondaryWidthBasedVariables GetSecondaryWidthBasedVariables(int Width)
    {
        // Secondary sets are keyed by width only, as their arrays do not depend on height.
        for (cSecondaryWidthBasedVariables SWBV : mAllSecondaryWidthBasedVariables)
        {
            if (SWBV.mWidth == Width)
            {
                return SWBV;
            }
        }

        // create new version
        final cSecondaryWidthBasedVariables SWBV = new cSecondaryWidthBasedVariables(Width);
        mAllSecondaryWidthBasedVariables.add(SWBV);
        return SWBV;
    }

    private void AssignWidthBasedVariables()
    {
        // get the version of the width based variables that are represented by the current size of the window
        mWBV = GetWidthBasedVariables(mParent.GetPEQGraphDisplayDimension());

        // set size bounds of graph and window
        cUtilityMethods.SetRigidSize(this, mWBV.mWidth, mWBV.mHeight);
    }

    private void AssignSecondaryWidthBasedVariables()
    {
        if (!mUsingSecondaryBands)
        {
            return;
        }

        // get the version of the width based variables that are represented by the current size of the window
        mSWBV = GetSecondaryWidthBasedVariables(mWBV.mWidth);

        // Setting the zero index to the width means the whole secondary line is drawn until a
        // biquad update finds an earlier zero crossing.
        mSecondaryZeroLineIndex = mSWBV.mWidth;
    }

    private void InitialiseBodeSweepLookup()
    {
        mBodeSweep = mWBV.GetDefaultBodeSweep();
    }

    private void InitialiseSecondaryBodeSweepLookup()
    {
        if (!mUsingSecondaryBands)
        {
            return;
        }

        // The secondary sweep is taken from the main width based variables, so it always matches
        // the main window width.
        mSecondaryBodeSweep = mWBV.GetDefaultBodeSweep();
    }

    /**
     * cleanup object so that it can be garbage collected
     */
    public void Destruct()
    {
        // Each net object is unregistered and dropped once; a second call finds both fields null
        // and does nothing.
        if (mPEQGraphNetObject != null)
        {
            //The net object can be null when the network is not connected
            mPEQGraphNetObject.Unregister();
            mPEQGraphNetObject = null;
        }
        if (mSecondaryPEQGraphNetObject != null)
        {   //The net object can be null when the network is not connected correctly
            mSecondaryPEQGraphNetObject.Unregister();
            mSecondaryPEQGraphNetObject = null;
        }
    }

    public void paintComponent(Graphics g)
    {
        // Drawing is done on a copy of the graphics context, which is disposed at the end so
        // colour and font changes do not leak to the caller.
        final Graphics gx = g.create();

        // get and fill background
        gx.setColor(mGraphStyleData.mBackgroundColour);
        gx.fillRect(0, 0, mWBV.mWidth, mWBV.mHeight);

        // local variables to avoid frequency branch code
        final int VerticalLinesEndPoint;
        final int HorizontalLinesStartPoint;

        // in full screen version is wider (line can occur off graph in y-axis width (room for text legend)
        if (mFullScreen)
        {
            // calculate the line ends for full screen
            VerticalLinesEndPoint = mWBV.mGraphHeightToXAxisLegend;
            HorizontalLinesStartPoint = mWBV.mWidth - mWBV.mWidthLessLegendYAxisWidth;
        }
        else
        {   // calculate the line ends for not full screen
            VerticalLinesEndPoint = mWBV.mHeight - 1;
            HorizontalLinesStartPoint = 0;
        }

        // draw the axis lines and text
        gx.setColor(mGraphStyleData.mDarkGridLineColour);
        for (int Frequency : mWBV.mFrequencyDarkGridLineLocations)
        {
            gx.drawLine(Frequency, 0, Frequency, VerticalLinesEndPoint);
        }
        for (int Gain : mWBV.mGainDarkGridLineLocations)
        {
            gx.drawLine(HorizontalLinesStartPoint, Gain, mWBV.mWidth - 1, Gain);
        }
        gx.setColor(mGraphStyleData.mLightGridLineColour);
        for (int Frequency : mWBV.mFrequencyLightGridLineLocations)
        {
            gx.drawLine(Frequency, 0, Frequency, VerticalLinesEndPoint);
        }
        for (int Gain : mWBV.mGainLightGridLineLocations)
        {
            gx.drawLine(HorizontalLinesStartPoint, Gain, mWBV.mWidth - 1, Gain);
        }

        // add legend text to graph if full screen version
        if (mFullScreen)
        {
            gx.setFont(mFont);
            gx.setColor(mGraphStyleData.mLegendColour);
            for (int i = 0; i < mPEQGraphDisplayType.GraphFrequencyLegend.length; ++i)
            {
                final cGraphLegend Legend = mPEQGraphDisplayType.GraphFrequencyLegend[i];
                gx.drawChars(Legend.mText.toCharArray(), 0, Legend.mText.length(), mWBV.mFrequencyLegendXLocations[i], mWBV.mLegendXAxisStartHeight);
            }
            for (int i = 0; i < mPEQGraphDisplayType.GraphGainLegend.length; ++i)
            {
                final cGraphLegend Legend = mPEQGraphDisplayType.GraphGainLegend[i];
                gx.drawChars(Legend.mText.toCharArray(), 0, Legend.mText.length(), mWBV.mGainLegendXLocations[i], mWBV.mGainLegendYLocations[i]);
            }
        }

        // if individual response then display it independent of overall response
        if (mShowIndividualResponses)
        {
            for (int BandNumber = 0; BandNumber < mNumberOfBands; ++BandNumber)
            {
                // Same RGB as the band colour with a fixed alpha, so overlapping band fills remain
                // visible through each other.
                final Color BandColor = new Color(mBandArray.get(BandNumber).mBandColor.getRed(), mBandArray.get(BandNumber).mBandColor.getGreen(), mBandArray.get(BandNumber).mBandColor.getBlue(), FILL_ALPHA);
                gx.setColor(BandColor);
                gx.fillPolygon(mWBV.mXCoords, mWBV.mDisplayBands[BandNumber], mWBV.mXCoords.length);
            }
        }

        // if secondary bands present draw secondary line and drag boxes
        if (mUsingSecondaryBands)
        {
            gx.setColor(mCurrentSecondaryLineColor);
            // Draws the secondary curve only up to the first pixel where it reached 0 dB.
            for (int WidthNumber = 0; WidthNumber + 1 < mSecondaryZeroLineIndex; ++WidthNumber)
            {
                gx.drawLine(WidthNumber, mSWBV.mSecondaryDisplayCurrent[WidthNumber], WidthNumber + 1, mSWBV.mSecondaryDisplayCurrent[WidthNumber + 1]);
            }

            // line to the edge of the window to show that the input is at zero at some frequency
            if (mSecondaryZeroLineIndex < mSWBV.mSecondaryDisplayCurrent.length)
            {
                gx.drawLine(mSecondaryZeroLineIndex, mSWBV.mSecondaryDisplayCurrent[mSecondaryZeroLineIndex], mSWBV.mWidth - 1, mSWBV.mSecondaryDisplayCurrent[mSecondaryZeroLineIndex]);
            }

            if (mGraphControllableEQ)
            {
                for (cPEQFreqData FreqData : mSecondaryBandArray)
                {
                    gx.setColor(FreqData.mBandColor);
                    gx.drawRect(FreqData.mBandDragPointX - DRAG_BOX_WIDTH_HALVED, FreqData.mBandDragPointY - DRAG_BOX_WIDTH_HALVED, DRAG_BOX_WIDTH, DRAG_BOX_WIDTH);
                }
            }

        }

        // draw main display line and the drag boxes
        gx.setColor(mCurrentLineColor);
        for (int WidthNumber = 0; WidthNumber + 1 < mWBV.mWidth; ++WidthNumber)
        {
            gx.drawLine(WidthNumber, mWBV.mDisplayCurrent[WidthNumber], WidthNumber + 1, mWBV.mDisplayCurrent[WidthNumber + 1]);
        }

        if (mGraphControllableEQ)
        {   // add the drag boxes for each of the band indicators
            for (cPEQFreqData FreqData : mBandArray)
            {
                gx.setColor(FreqData.mBandColor);
                gx.drawRect(FreqData.mBandDragPointX - DRAG_BOX_WIDTH_HALVED, FreqData.mBandDragPointY - DRAG_BOX_WIDTH_HALVED, DRAG_BOX_WIDTH, DRAG_BOX_WIDTH);
            }
        }
        gx.dispose();
    }

    /**
     * Recalculates the response of a band from its biquad coefficients
     * @param BandNum the band that is being set
     * @param a0 Biquad number 1
     * @param a1 Biquad number 2
     * @param a2 Biquad number 3
     * @param b1 Biquad number 4
     * @param b2 Biquad number 5
     */
    public void ChangeBiquadValue(int BandNum, int a0, int a1, int a2, int b1, int b2)
    {
        // Only true when all five coefficients are zero; that band then contributes 0 dB and is
        // removed from the running total.
        if ((a0 == 0) && (a0 == a1) && (a1 == a2) && (a2 == b1) && (b1 == b2))
        {   // all coefficients zero: band turned off, response set to 0 dB
            for (int i = 0; i < mWBV.mWidth; ++i)
            {
                // The running total is kept by subtracting the band's old value and adding its new
                // one, so each band update costs one pass and the other bands stay untouched.
                mWBV.mTotal[i] -= mWBV.mBands[BandNum][i];
                mWBV.mBands[BandNum][i] = 0d;
                mWBV.mTotal[i] += mWBV.mBands[BandNum][i];
                mWBV.mDisplayBands[BandNum][i] = GetGraphPosFromGain(mWBV.mBands[BandNum][i], mWBV);
                mWBV.mDisplayCurrent[i] = GetGraphPosFromGain(mWBV.mTotal[i], mWBV);
            }
            return;
        }
        // biquad values * scale parameter
        final double A0 = (a0 * mCoeffScale) / 2147483648.0d;
        final double A1 = (a1 * mCoeffScale) / 2147483648.0d;
        final double A2 = (a2 * mCoeffScale) / 2147483648.0d;
        final double B1 = (b1 * mCoeffScale) / 2147483648.0d;
        final double B2 = (b2 * mCoeffScale) / 2147483648.0d;

        // temporary complex containers
        final Complex t1 = new Complex();
        final Complex t2 = new Complex();
        final Complex t3 = new Complex();
        final Complex t4 = new Complex();
        final Complex t5 = new Complex();
        final Complex t6 = new Complex();
        final Complex t7 = new Complex();
        final Complex t8 = new Complex();
        // Unity value
        final Complex UnitX = new Complex(1d, 0d);
        // coeff a0 in complex number format
        final Complex A0X = new Complex(A0, 0d);

        final Complex temp1 = new Complex();

        // Evaluates H(z) = (a0 + a1 z^-1 + a2 z^-2) / (1 - b1 z^-1 - b2 z^-2) at each pixel's
        // z^-1, with the feedback terms subtracted.
        for (int i = 0; i < mWBV.mWidth; i++)
        {   // transfer function
            /*             (a0 + a1 * mBodeSweep(w) + a2 * (mBodeSweep(w) ^ 2) )
            * H(mBodeSweep(w)) = -----------------------------------------------------
            *                               1 - b1 * mBodeSweep(w) - b2 * (mBodeSweep(w) ^ 2)
            */
            //
            // t1 = a1 scaled by default bodesweep position
            Complex.scale(mBodeSweep[i], A1, t1);
            // t2 = a0 added t1
            Complex.add(t1, A0X, t2);
            // t3 = ((a2 scaled by default bodesweep position) multiplied by bodesweep position) - (using ^2)
            Complex.scale(mBodeSweep[i], A2, temp1);
            Complex.mul(temp1, mBodeSweep[i], t3);
            // t4 = t2 added t3
            Complex.add(t2, t3, t4);
            // t5 = b1 scaled by default bodesweep position
            Complex.scale(mBodeSweep[i], B1, t5);
            // t6 = ((b2 scaled by default bodesweep position) multiplied by bodesweep position) - (using ^2)
            Complex.scale(mBodeSweep[i], B2, temp1);
            Complex.mul(temp1, mBodeSweep[i], t6);
            // temp1 = unity value minus t5
            Complex.sub(UnitX, t5, temp1);
            // t7 = temp1 minus t6
            Complex.sub(temp1, t6, t7);

            // t8 = t4 divided by t7
            Complex.div(t4, t7, t8);

            // magnitude of H(bodesweep position)
            final double Out = t8.abs();

            mWBV.mTotal[i] -= mWBV.mBands[BandNum][i];
            // A zero magnitude has no finite logarithm, so it is clamped to -80 dB.
            if (Out > 0d)
            {
                // Magnitude to decibels. For example a magnitude of 2 gives about 6.02 dB.
                mWBV.mBands[BandNum][i] = (20d * Math.log10(Out));
            }
            else
            {
                mWBV.mBands[BandNum][i] = -80d;
            }
            mWBV.mTotal[i] += mWBV.mBands[BandNum][i];
            mWBV.mDisplayBands[BandNum][i] = GetGraphPosFromGain(mWBV.mBands[BandNum][i], mWBV);
            mWBV.mDisplayCurrent[i] = GetGraphPosFromGain(mWBV.mTotal[i], mWBV);
        }
    }

    /**
     * Recalculates the response of a secondary band from its biquad coefficients
     * @param BandNum the band that is being set
     * @param a0 Biquad number 1
     * @param a1 Biquad number 2
     * @param a2 Biquad number 3
     * @param b1 Biquad number 4
     * @param b2 Biquad number 5
     */
    public void ChangeSecondaryBiquadValue(int BandNum, int a0, int a1, int a2, int b1, int b2)
    {
        if (!mUsingSecondaryBands)
        {
            return;
        }

        // biquad values * scale parameter
        final double A0 = (a0 * mSecondaryCoeffScale) / 2147483648.0d;
        final double A1 = (a1 * mSecondaryCoeffScale) / 2147483648.0d;
        final double A2 = (a2 * mSecondaryCoeffScale) / 2147483648.0d;
        final double B1 = (b1 * mSecondaryCoeffScale) / 2147483648.0d;
        final double B2 = (b2 * mSecondaryCoeffScale) / 2147483648.0d;

        // temporary complex containers
        final Complex t1 = new Complex();
        final Complex t2 = new Complex();
        final Complex t3 = new Complex();
        final Complex t4 = new Complex();
        final Complex t5 = new Complex();
        final Complex t6 = new Complex();
        final Complex t7 = new Complex();
        final Complex t8 = new Complex();
        // Unity value
        final Complex UnitX = new Complex(1d, 0d);
        // coeff a0 in complex number format
        final Complex A0X = new Complex(A0, 0d);

        final Complex temp1 = new Complex();

        // Reset to the full width so that if no pixel reaches 0 dB the whole line is drawn.
        mSecondaryZeroLineIndex = mSWBV.mWidth;

        for (int i = 0; i < mSWBV.mWidth; i++)
        {   // transfer function
            /*             (a0 + a1 * bodesweep(w) + a2 * (bodesweep(w) ^ 2) )
            * H(bodesweep(w)) = -----------------------------------------------------
            *                               1 - b1 * bodesweep(w) - b2 * (bodesweep(w) ^ 2)
            */
            //
            // t1 = a1 scaled by default bodesweep position
            Complex.scale(mSecondaryBodeSweep[i], A1, t1);
            // t2 = a0 added t1
            Complex.add(t1, A0X, t2);
            // t3 = ((a2 scaled by default bodesweep position) multiplied by bodesweep position) - (using ^2)
            Complex.scale(mSecondaryBodeSweep[i], A2, temp1);
            Complex.mul(temp1, mSecondaryBodeSweep[i], t3);
            // t4 = t2 added t3
            Complex.add(t2, t3, t4);
            // t5 = b1 scaled by default bodesweep position
            Complex.scale(mSecondaryBodeSweep[i], B1, t5);
            // t6 = ((b2 scaled by default bodesweep position) multiplied by bodesweep position) - (using ^2)
            Complex.scale(mSecondaryBodeSweep[i], B2, temp1);
            Complex.mul(temp1, mSecondaryBodeSweep[i], t6);
            // temp1 = unity value minus t5
            Complex.sub(UnitX, t5, temp1);
            // t7 = temp1 minus t6
            Complex.sub(temp1, t6, t7);

            // t8 = t4 divided by t7
            Complex.div(t4, t7, t8);

            // magnitude of H(bodesweep position)
            final double Out = t8.abs();

            mSWBV.mSecondaryTotal[i] -= mSWBV.mSecondaryBands[BandNum][i];
            if (Out > 0d)
            {
                mSWBV.mSecondaryBands[BandNum][i] = (20d * Math.log10(Out));
            }
            else
            {
                mSWBV.mSecondaryBands[BandNum][i] = -80d;
            }
            mSWBV.mSecondaryTotal[i] += mSWBV.mSecondaryBands[BandNum][i];
            mSWBV.mSecondaryDisplayCurrent[i] = GetGraphPosFromGain(mSWBV.mSecondaryTotal[i], mWBV);

            // The first pixel whose total lands exactly on the 0 dB row ends the pass; later
            // pixels for this band, and their totals, are left as they were.
            if (mSWBV.mSecondaryDisplayCurrent[i] == mWBV.mGraphPositionForZero)
            {
                mSecondaryZeroLineIndex = i;
                break;
            }
        }
    }

    /**
     * overridden update call to only request a repaint
     */
    public void update(Graphics g)
    {
        // Swing's default update would clear before painting; calling repaint instead lets
        // paintComponent draw the whole background itself.
        repaint();
    }

    /**
     * sets a particular band gain.
     */
    public void SetGain(int Band, int Gain)
    {
        // Only an upper bound is checked; a negative band index is passed on to the list.
        if (Band < mNumberOfBands)
        {
            cPEQFreqData FreqData = mBandArray.get(Band);
            FreqData.mGain = Gain;
            // Gains are in 1/256 dB units. For example 1536 places the drag point at 6 dB.
            FreqData.mBandDragPointY = GetGraphPosFromGain((double)Gain / 256d, mWBV);
        }
        repaint();
    }

    /**
     * sets a particular secondary band gain.
     */
    public void SetSecondaryGain(int Band, int Gain)
    {
        if (Band < mNumberOfSecondaryBands)
        {
            cPEQFreqData FreqData = mSecondaryBandArray.get(Band);
            FreqData.mGain = Gain;
            FreqData.mBandDragPointY = GetGraphPosFromGain((double)Gain / 256d, mWBV);
        }
        repaint();
    }

    public int GetGraphGain(int Band)
    {
        if (Band < mNumberOfBands)
        {
            cPEQFreqData FreqData = mBandArray.get(Band);
            return FreqData.mGain;
        }
        return 0;
    }

    public int GetSecondaryGraphGain(int Band)
    {
        if (Band < mNumberOfSecondaryBands)
        {
            cPEQFreqData FreqData = mSecondaryBandArray.get(Band);
            return FreqData.mGain;
        }
        return 0;
    }

    public void SetFreq(int Band, int Freq)
    {
        if (Band < mNumberOfBands)
        {
            cPEQFreqData FreqData = mBandArray.get(Band);
            FreqData.mFreq = Freq;
            FreqData.mBandDragPointX = GetGraphPosFromFreq(Freq, mWBV);
        }
        repaint();
    }

    public void SetSecondaryFreq(int Band, int Freq)
    {
        if (Band < mNumberOfSecondaryBands)
        {
            cPEQFreqData FreqData = mSecondaryBandArray.get(Band);
            FreqData.mFreq = Freq;
            FreqData.mBandDragPointX = GetGraphPosFromFreq(Freq, mWBV);
        }
        repaint();
    }

    public int GetGraphFreq(int Band)
    {
        if (Band < mNumberOfBands)
        {
            cPEQFreqData FreqData = mBandArray.get(Band);
            return FreqData.mFreq;
        }
        return 0;
    }

    public int GetSecondaryGraphFreq(int Band)
    {
        if (Band < mNumberOfSecondaryBands)
        {
            cPEQFreqData FreqData = mSecondaryBandArray.get(Band);
            return FreqData.mFreq;
        }
        return 0;
    }

    public void SetFreqsRanges(int Band, int FreqMin, int FreqMax)
    {
        try
        {
            cPEQFreqData Element = mBandArray.get(Band);
            if (Element != null)
            {
                // The arguments are passed as max then min, the reverse of this method's own
                // parameter order.
                Element.setMaxMin(FreqMax, FreqMin);
            }
            repaint();
        }
        catch (IndexOutOfBoundsException BoundsExp)
        {
            // An out of range band index is traced rather than thrown.
            cUtilityMethods.SendTrace("cPEQGraphDisplayWin::SetFreqsRanges() IndexOutOfBoundsException:" + BoundsExp.getMessage(), mTraceManager, true);
        }
    }

    public void SetSecondaryFreqsRanges(int Band, int FreqMin, int FreqMax)
    {
        try
        {
            cPEQFreqData Element = mSecondaryBandArray.get(Band);
            if (Element != null)
            {
                Element.setMaxMin(FreqMax, FreqMin);
            }
            repaint();
        }
        catch (IndexOutOfBoundsException BoundsExp)
        {
            cUtilityMethods.SendTrace("cPEQGraphDisplayWin::SetSecondaryFreqsRanges() IndexOutOfBoundsException:" + BoundsExp.getMessage(), mTraceManager, true);
        }
    }

    /**
     * take gain value and determine graph position
     */
    private int GetGraphPosFromGain(double Gain, cWidthBasedVariables WBV)
    {
        // Gain is converted to pixels and subtracted from the top offset, then the zero adjust is
        // added. For example with a scale of 10, a range max of 12 and adjust 1, 0 dB maps to row
        // 121 and 6 dB to row 61.
        return WBV.mPixelRangeMax - (int)(Gain * WBV.mScale) + WBV.mZeroAdjust;
    }

    /**
     * take actual pixel position and convert to gain value (in 1/256 units)
     */
    private double GetGainFromGraphPos(int YPos, double Scale)
    {
        // Inverse of GetGraphPosFromGain without the zero adjust, returned in 1/256 dB units. For
        // example row 60 with a scale of 10 and range max 12 gives 6 dB, or 1536.
        return (double)((mRangeMax) - (YPos / Scale)) * 256d ;
    }

    /**
     * Converts a position on the graph to a Freq value
     */
    private int GetFreqFromGraphPos(int XPos, cWidthBasedVariables WBV)
    {
        // Linear in the converted frequency units, matching the log pixel spacing of the Bode
        // sweep. Integer division truncates toward mAESFMin.
        return (mAESFMin + (((mAESFMax - mAESFMin) * XPos) / WBV.mWidth));
    }

    /**
     * Converts a Freq value to a position on the graph
     */
    private int GetGraphPosFromFreq(int Freq, cWidthBasedVariables WBV)
    {
        // The multiply is done before the divide to keep precision in integer maths.
        return (((Freq - mAESFMin) * WBV.mWidth) / (mAESFMax - mAESFMin));
    }

    /**
     * Get the name of the network object for the main parameters
     */
    public String GetNetObjectName()
    {
        if (mPEQGraphNetObject != null)
        {   // the net object can be null when the network is not connected correctly
            return mPEQGraphNetObject.GetObjectName();
        }
        return(null);
    }

    /**
     * Get the name of the network object for the secondary parameters
     */
    public String GetSecondaryNetObjectName()
    {
        if (mSecondaryPEQGraphNetObject != null)
        {
            return mSecondaryPEQGraphNetObject.GetObjectName();
        }
        return null;
    }

    /**
     * graph window resize call back
     * @param FullScreen true for full screen, false for regular
     */
    public void ChangeFullScreenMode(boolean FullScreen)
    {
        mFullScreen = FullScreen;
        // recalculate all width based variables
        AssignWidthBasedVariables();
        AssignSecondaryWidthBasedVariables();
        // recompute bode sweep lookup tables
        InitialiseBodeSweepLookup();
        InitialiseSecondaryBodeSweepLookup();

        // flush the current values to the display
        if (mPEQGraphNetObject != null)
        {
            mPEQGraphNetObject.FlushBiquadsToDisplayWin();
            mPEQGraphNetObject.FlushGainsAndFreqsToDisplayWin();
        }
        if (mSecondaryPEQGraphNetObject != null)
        {
            mSecondaryPEQGraphNetObject.FlushBiquadsToDisplayWin();
            mSecondaryPEQGraphNetObject.FlushGainsAndFreqsToDisplayWin();
        }
    }

    /**
     * public setting for base line display colour
     */
    public void SetLineColor(Color newColor)
    {
        // Compares references, so an equal but separate Color object still triggers a repaint.
        if (mCurrentLineColor != newColor)
        {
            mCurrentLineColor = newColor;
            repaint();
        }
    }

    /**
     * public setting for secondary line display colour
     */
    public void SetSecondaryLineColor(Color newColor)
    {
        if (mCurrentSecondaryLineColor != newColor)
        {
            mCurrentSecondaryLineColor = newColor;
            repaint();
        }
    }

    /**
     * allow graph controlled to be enabled or disabled
     */
    public void SetGraphControllableEQ(boolean GraphControllableEQ)
    {
	       mGraphControllableEQ = GraphControllableEQ;
	       repaint();
    }

    /**
     * allows the displayed fill to be toggled
     */
    public void DrawFill(boolean DrawFill)
    {
        mShowIndividualResponses = DrawFill;
        repaint();
    }

    /**
     * mouse input adaptor to allow graph to be dragged
     */
    protected class TrackListener extends MouseInputAdapter
    {
        int mDeltaX = 0;// to hold delta value to enable better drag points
        int mDeltaY = 0;

        /**
         * select the drag point nearest to the press, if any
         */
        public void mousePressed(MouseEvent e)
        {
            if (mGraphControllableEQ)
            {
                mDragging = false;
                final Point point = e.getPoint();
                mDraggingBand = null;

                // search main bands and secondary bands (if it is used)
                final ArrayList<cPEQFreqData> BandArray = new ArrayList<cPEQFreqData>(mBandArray);
                if (mUsingSecondaryBands)
                {
                    BandArray.addAll(mSecondaryBandArray);
                }

                // search for the nearest drag point
                cPEQFreqData FreqData = FindNearestDragPoint(BandArray, point);
                if (FreqData != null)
                {
                    // Stores where the press was relative to the box centre so the box does not
                    // jump to the cursor when the drag begins.
                    mDeltaX = FreqData.mBandDragPointX - point.x;
                    mDeltaY = FreqData.mBandDragPointY - point.y;
                    mDraggingBand = FreqData;
                    mDragging = true;
                }
            }
        }

        /**
         * @return the closest frequency data for a given point
         */
        private cPEQFreqData FindNearestDragPoint(ArrayList<cPEQFreqData> BandArray, Point point)
        {
            cPEQFreqData NearestFreqData = null;
            // Only boxes closer than the drag area limit can be picked; when boxes tie the earlier
            // one in the list is kept, so main bands win over secondary ones.
            int SmallestDelta = ciLiveIdentity.GRAPH_DRAG_BOX_DRAG_AREA;

            for (cPEQFreqData FreqData : BandArray)
            {
                Rectangle bounds = new Rectangle(FreqData.mBandDragPointX - DRAG_BOX_WIDTH_HALVED, FreqData.mBandDragPointY - DRAG_BOX_WIDTH_HALVED, DRAG_BOX_WIDTH, DRAG_BOX_WIDTH);
                int Delta = cUtilityMethods.GetLocationDelta(point, bounds);
                if (Delta < SmallestDelta)
                {
                    SmallestDelta = Delta;
                    NearestFreqData = FreqData;
                }
            }

            return NearestFreqData;
        }

        /**
         * graph movement
         */
        public void mouseDragged(MouseEvent e)
        {
            if (mDragging && (mDraggingBand != null))
            {
                final Point point = e.getPoint();
                // Applies the press offset so the drag point keeps its position relative to the
                // cursor.
                point.translate(mDeltaX, mDeltaY);
                int Freq = GetFreqFromGraphPos(point.x, mWBV);
                //constrain the values within the max and min graph ranges
                if (Freq < mDraggingBand.mMinFreq)
                {
                    point.x = GetGraphPosFromFreq(mDraggingBand.mMinFreq, mWBV);
                    Freq = mDraggingBand.mMinFreq;
                }
                else if (Freq > mDraggingBand.mMaxFreq)
                {
                    point.x = GetGraphPosFromFreq(mDraggingBand.mMaxFreq, mWBV);
                    Freq = mDraggingBand.mMaxFreq;
                }
                // adjust gain field
                int Gain = (int)GetGainFromGraphPos(point.y, mWBV.mScale);
                if (Gain < mDraggingBand.mMinGain)
                {
                    Gain = mDraggingBand.mMinGain;
                    // The limit is divided by 256 in integer maths, so a limit that is not a whole
                    // number of dB places the box at a truncated row while the gain keeps the
                    // exact limit.
                    point.y = GetGraphPosFromGain(mDraggingBand.mMinGain / 256, mWBV);
                }
                else if (Gain > mDraggingBand.mMaxGain)
                {
                    Gain = mDraggingBand.mMaxGain;
                    point.y = GetGraphPosFromGain(mDraggingBand.mMaxGain / 256, mWBV);
                }

                // set new values and update
                mDraggingBand.mBandDragPointX = point.x;
                mDraggingBand.mBandDragPointY = point.y;
                if (mDraggingBand.setCurrrentGainFreq(Gain, Freq))
                {
                }
            }
        }

        /**
         * mouse released
         */
        public void mouseReleased(MouseEvent e)
        {
            mDragging = false;
        }
    }
}
