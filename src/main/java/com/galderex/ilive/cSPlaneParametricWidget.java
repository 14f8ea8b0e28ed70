/*
 * Draws an editable frequency-response graph for a set of parametric EQ bands and turns mouse
 * drags on each band's control point into new gain and frequency values. The constructor picks a
 * band count, axis ranges and grid layout from the mode, then creates a driver that exchanges band
 * settings with a peer. The protected setters store a value, move the band's drag point and mark
 * the band dirty. Painting is lazy: paintComponent rebuilds the cached scale image and per-pixel
 * angular frequencies when needed, recomputes each dirty band's magnitude curve, sums the
 * contributing curves into an overview line, then draws fills, the overview and control points.
 * Size-dependent arrays come from InitBasedOnSize and must be rebuilt, with the scale marked
 * dirty, whenever the component size changes.
 */
package com.galderex.ilive;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cParameterLinkingCommand;
import com.galderex.common.Complex;
import com.galderex.common.cConvert;
import com.galderex.common.cUtilityMethods;
import com.galderex.debugerrortrace.iTraceManager;
import com.galderex.gui.cFontManager;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;

public class cSPlaneParametricWidget extends javax.swing.JPanel
{
	final static public boolean DR_TRACE = true;

	private static final boolean PROFILING = false;

	public static enum ePEQModes
	{
		FOUR_BAND_PEQ_WITH_HPF,
		FOUR_BAND_PEQ,
		TWO_BAND_SIDECHAIN_FILTER,
		HPF_FILTER,
		EIGHT_BAND_PEQ
	}

	private static enum eSPlaneParametricWidgetType
	{
		/**
		 * Grid and legend layout for a high-pass-only graph. Each frequency value is in the same
		 * unit as mAESFMin and mAESFMax, so it goes through GetGraphPosFromFreq. Each legend entry
		 * pairs such a value with the text drawn at it.
		 */
		HPF
		(	// Darkest grid lines - frequencies
			new int [] {	10699, 13395, 15307, 16791, 18002, 19028, 19915, 20698, 21398, 26007, 28702, 30615, 32098, 33310, 34335, 35222, 36005
						},

			// Darkest grid lines - Gain (in dB)
			new int [] { -20, -12, -6 },

			// Light grid line frequencies
			new int [] { 21398, 36707 },

			// Light grid line Gain
			new int [] { 0 },

			// Graph legend - frequency
			new cGraphLegend [] { new cGraphLegend(10699, "20"), new cGraphLegend(16791, "50"), new cGraphLegend(21398, "100"), new cGraphLegend(26007, "200"), new cGraphLegend(32098, "500"), new cGraphLegend(36707, "1k") },

			// Graph legend - Gain
			new cGraphLegend [] { new cGraphLegend(-20, "-20"), new cGraphLegend(-12, "-12"), new cGraphLegend(-6, "-6"), new cGraphLegend(0, "0") }
		),
		/**
		 * Grid for the PEQ graph, with gain lines both above and below zero and frequency labels
		 * from "50" to "10k" at their paired positions.
		 */
		PEQ
		(	new int []{ 13395, 15307, 16791, 18002, 19028, 19915, 20698, 21398, 26007, 28702, 30615, 32098, 33310, 34335, 35222, 36005, 36707,
										41314, 44009, 45922, 47406, 48617, 49643, 50530, 51313, 52014
								}, new int []{ -12, -6, 6, 12 }, new int []{ 21398, 36707, 52014 }, new int []{ 0 }, new cGraphLegend [] { new cGraphLegend(16791, "50"), new cGraphLegend(21398, "100"), new cGraphLegend(26007, "200"), new cGraphLegend(32098, "500"), new cGraphLegend(36707, "1k"), new cGraphLegend(41314, "2k"), new cGraphLegend(47406, "5k"), new cGraphLegend(52014, "10k") }, new cGraphLegend [] { new cGraphLegend(-12, "-12"), new cGraphLegend(-6, "-6"), new cGraphLegend(0, "0"), new cGraphLegend(6, "6"), new cGraphLegend(12, "12") } ),
		/**
		 * Grid for the sidechain filter graph, whose gain lines mark only levels at or below zero.
		 */
		SIDECHAIN
		(	new int []{ 15307, 16791, 18002, 19028, 19915, 20698, 21398, 26007, 28702, 30615, 32098, 33310, 34335, 35222, 36005, 36707,
										41314, 44009, 45922, 47406, 48617, 49643, 50530, 51313, 52014
								}, new int []{ -20, -12, -6 }, new int []{ 21398, 36707, 52014 }, new int []{0}, new cGraphLegend [] { new cGraphLegend(21398, "100"), new cGraphLegend(36707, "1k"), new cGraphLegend(47406, "5k"), new cGraphLegend(52014, "10k") }, new cGraphLegend [] { new cGraphLegend(-20, "-20"), new cGraphLegend(-12, "-12"), new cGraphLegend(-6, "-6"), new cGraphLegend(0, "0") } );

		/**
		 * CreateScale draws the dark lines before the light ones, so a position that appears in
		 * both lists, such as 21398, ends up light.
		 */
		private final int [] FrequencyBandsToDrawDark;
		private final int [] GainBandsToDrawDark;
		private final int [] FrequencyBandsToDrawLight;
		private final int [] GainBandsToDrawLight;
		private final cGraphLegend [] GraphFrequencyLegend;
		private final cGraphLegend [] GraphGainLegend;

		/**
		 * Stores the arrays as given. Every widget of the same type shares them, so they must not
		 * be modified.
		 */
		eSPlaneParametricWidgetType( int [] FrequencyBandsToDrawDark, int [] GainBandsToDrawDark, int [] FrequencyBandsToDrawLight, int [] GainBandsToDrawLight, cGraphLegend [] GraphFrequencyLegend, cGraphLegend [] GraphGainLegend )
		{
			this.FrequencyBandsToDrawDark = FrequencyBandsToDrawDark;
			this.GainBandsToDrawDark = GainBandsToDrawDark;
			this.FrequencyBandsToDrawLight = FrequencyBandsToDrawLight;
			this.GainBandsToDrawLight = GainBandsToDrawLight;
			this.GraphFrequencyLegend = GraphFrequencyLegend;
			this.GraphGainLegend = GraphGainLegend;
		}
	}

	/**
	 * Drag-point colours follow band position. The five-band mode shifts them up one band, so its
	 * four PEQ bands keep the colours used by the four-band mode.
	 */
	private static final Color PEQ_BAND_0_DRAGPOINT_COLOR = new Color( 0, 255, 0 );
	private static final Color PEQ_BAND_1_DRAGPOINT_COLOR = new Color( 16, 176, 177 );
	private static final Color PEQ_BAND_2_DRAGPOINT_COLOR = new Color( 0, 0, 255 );
	private static final Color PEQ_BAND_3_DRAGPOINT_COLOR = new Color( 255, 0, 0 );

	private static final Color PEQ_BAND_4_DRAGPOINT_COLOR = Color.PINK;
	private static final Color PEQ_BAND_5_DRAGPOINT_COLOR = Color.CYAN;
	private static final Color PEQ_BAND_6_DRAGPOINT_COLOR = Color.ORANGE;
	private static final Color PEQ_BAND_7_DRAGPOINT_COLOR = Color.MAGENTA;

	/**
	 * Hit threshold for mousePressed: a band is picked only when GetLocationDelta from the click
	 * to its rectangle is strictly below this value.
	 */
	private static int CONTROL_POINT_TOUCHABLE_RADIUS = 32;

	protected final cAHNet mAHNet;

	protected final iTraceManager mTraceManager;
	private cSPlaneParametricWidgetDriver mDriver;

	private final ePEQModes mMode;
	private final eSPlaneParametricWidgetType mSPlaneParametricWidgetType;
	private final cGraphStyleData mGraphStyleData;

	/**
	 * Display limits in Hz. They are only used to derive mAESFMin and mAESFMax through
	 * cConvert.FreqToUWORD.
	 */
	private double mFMin;
	private double mFMax;

	/**
	 * The column count is one more than the component width (see InitBasedOnSize), so the
	 * per-pixel arrays cover x from 0 to getWidth() inclusive.
	 */
	private int mWidth;
	private int mHeight;

	/**
	 * Pixels per dB, equal to the height divided by the dB span. For a 200-pixel height and a
	 * -20..20 dB range it is 5.
	 */
	private double mScale;
	/**
	 * Left edge of the horizontal grid lines. CreateScale sets it to the widest gain label plus
	 * padding, or to 0 when legends are hidden.
	 */
	private int mGainLineStart;
	private int mZeroGainLineY;

	protected cSPlanePEQBand [] mBands;
	/**
	 * Band moved by mouse drags; null when nothing is selected.
	 */
	private cSPlanePEQBand mCurrentlySelectedBand;

	private cSPlanePEQBand mPreampHPFBand;

	/**
	 * Angular frequency 2*pi*f, and its square, for each pixel column. CreateScale fills them so
	 * the band loop avoids a conversion per pixel.
	 */
	private double [] mWForWidth;
	private double [] mW2ForWidth;

	/**
	 * Polygon x coordinates for filled curves. They run 0..mWidth, then mWidth-1 and 0, so the
	 * shape closes back along the zero line.
	 */
	private int [] mExtendedXCoords;
	/**
	 * Summed dB of the overview bands per column, and its pixel form. They are only recomputed
	 * while mYOverviewPositionIsDirty is set.
	 */
	private double [] mYOverviewPosition;
	private int [] mPixelYOverviewPosition;
	private boolean mYOverviewPositionIsDirty;

	/**
	 * Frequency limits converted by cConvert.FreqToUWORD. Band frequencies and grid positions use
	 * this same unit and map linearly onto x.
	 */
	private int mAESFMin;
	private int mAESFMax;

	/**
	 * Gain axis limits in dB; y 0, the top of the panel, corresponds to mdBRangeMax.
	 */
	private int mdBRangeMin;
	private int mdBRangeMax;

	private boolean mBypassed;

	private java.awt.image.BufferedImage mScalePixmap;
	private boolean mScaleIsDirty;

	protected boolean mFillSeparateCurves;

	/**
	 * Offset from the click to the selected drag point, kept so a drag moves the point by the same
	 * amount as the mouse.
	 */
	private int mDeltaX;
	private int mDeltaY;
	/**
	 * Set once a drag has passed the hit test, and cleared on release.
	 */
	private boolean mDragging;

	protected boolean mGraphControllableEQ;

	private java.awt.Font mFont;

	/**
	 * Listeners fired through SelectBand whenever the selection changes, including deselection.
	 */
	private javax.swing.event.EventListenerList mSelectedBandChangeListenerList = new javax.swing.event.EventListenerList();

	// ************************************************************************************

	public cSPlaneParametricWidget( String ObjectName, ePEQModes Mode, cGraphStyleData GraphStyleData, cAHNet AHNet, cFontManager FontManager, iTraceManager TraceManager )
	{
		mAHNet = AHNet;
		mTraceManager = TraceManager;
		mMode = Mode;
		mGraphStyleData = GraphStyleData;

		setOpaque( true );
		setBackground( mGraphStyleData.mBackgroundColour );

		mDriver = null;
		mCurrentlySelectedBand = null;
		mPreampHPFBand = null;
		mPixelYOverviewPosition = null;
		mYOverviewPosition = null;
		mYOverviewPositionIsDirty = false;
		// The scale starts dirty, so the first paint builds the grid image and the per-pixel
		// frequency tables before any band curve is computed.
		mScaleIsDirty = true;
		mDragging = false;
		mDeltaX = 0;
		mDeltaY = 0;
		mGraphControllableEQ = true;

		mFont = FontManager.GetCustomFont(mGraphStyleData.mFontStyle);

		cSPlaneWidgetMouselistener SPlaneMouseListener = new cSPlaneWidgetMouselistener();

		addMouseListener(SPlaneMouseListener);
		addMouseMotionListener(SPlaneMouseListener);

		// Each resize rebuilds the size-dependent arrays and forces the scale image, and with it
		// the frequency tables, to be rebuilt on the next paint.
		addComponentListener( new java.awt.event.ComponentAdapter()
		{
			public void componentResized( java.awt.event.ComponentEvent e ){ mTraceManager.Trace( "cParametricWidget::resizeEvent (%dx%d)", getWidth(), getHeight() );
				InitBasedOnSize();
				mScaleIsDirty = true;
				repaint();
			}
		});

		// Constructor specific settings and initialisation
		mTraceManager.Trace("cSPlaneParametricWidget::Setup() \"" + ObjectName + "\"  Mode: " + Mode );

		// Each arm sets the band count first, because later steps index mBands. The dB range must
		// also be set before InitBasedOnSize, which divides by its span.
		switch (mMode)
		{
			case FOUR_BAND_PEQ:
				InitBasedOnNumberOfBands(4);

				mFMin = 20.0;
				mFMax = 20000.0;
				mAESFMin = cConvert.FreqToUWORD(mFMin);
				mAESFMax = cConvert.FreqToUWORD(mFMax);
				mdBRangeMin = -20;
				mdBRangeMax =  20;
				mSPlaneParametricWidgetType = eSPlaneParametricWidgetType.PEQ;

				mBands[0].SetAvailableEQTypes( cSPlanePEQConstants.ALL_LF_EQ_TYPES );
				mBands[0].SetRange( 10699, 26007, -3840, 3840 );
				mBands[0].SetDragPointColour( PEQ_BAND_0_DRAGPOINT_COLOR );

				mBands[1].SetRange( 14420, 36707, -3840, 3840 );
				mBands[1].SetDragPointColour( PEQ_BAND_1_DRAGPOINT_COLOR );

				mBands[2].SetRange( 32098, 54709, -3840, 3840 );
				mBands[2].SetDragPointColour( PEQ_BAND_2_DRAGPOINT_COLOR );

				mBands[3].SetAvailableEQTypes( cSPlanePEQConstants.ALL_HF_EQ_TYPES );
				mBands[3].SetRange( 41314, 56622, -3840, 3840 );
				mBands[3].SetDragPointColour( PEQ_BAND_3_DRAGPOINT_COLOR );

				break;

			case TWO_BAND_SIDECHAIN_FILTER:
				InitBasedOnNumberOfBands(2);

				mFMin = 20.0;
				mFMax = 20000.0;
				mAESFMin = cConvert.FreqToUWORD(mFMin);
				mAESFMax = cConvert.FreqToUWORD(mFMax);
				mdBRangeMin = -28;
				mdBRangeMax = 3;
				mSPlaneParametricWidgetType = eSPlaneParametricWidgetType.SIDECHAIN;

				mBands[0].SetAvailableEQTypes( cSPlanePEQConstants.CUT_LF_EQ_TYPES );
				mBands[0].SetRange( 16791, 47406, 0, 0 );
				mBands[0].SetDragPointColour( PEQ_BAND_0_DRAGPOINT_COLOR );

				mBands[1].SetAvailableEQTypes( cSPlanePEQConstants.CUT_HF_EQ_TYPES );
				mBands[1].SetRange( 22611, 53226, 0, 0 );
				mBands[1].SetDragPointColour( PEQ_BAND_1_DRAGPOINT_COLOR );

				break;

			case HPF_FILTER:
				InitBasedOnNumberOfBands(1);

				mFMin = 10.0;
				mFMax = 1600.0;
				mAESFMin = cConvert.FreqToUWORD(mFMin);
				mAESFMax = cConvert.FreqToUWORD(mFMax);
				mdBRangeMin = -28;
				mdBRangeMax = 3;
				mSPlaneParametricWidgetType = eSPlaneParametricWidgetType.HPF;

				mBands[0].SetAvailableEQTypes( cSPlanePEQConstants.CUT_LF_EQ_TYPES );
				mBands[0].SetRange( 10699, 30615, 0, 0 );
				mBands[0].SetDragPointColour( ciLiveIdentity.PEQ_HPF_GRAPH_LINE_IN_COLOR );

				break;

			case EIGHT_BAND_PEQ:
				InitBasedOnNumberOfBands(8);

				mFMin = 20.0;
				mFMax = 20000.0;
				mAESFMin = cConvert.FreqToUWORD(mFMin);
				mAESFMax = cConvert.FreqToUWORD(mFMax);
				mdBRangeMin = -15;
				mdBRangeMax = 15;
				mSPlaneParametricWidgetType = eSPlaneParametricWidgetType.PEQ;

				mBands[0].SetAvailableEQTypes( cSPlanePEQConstants.CUT_LF_EQ_TYPES );
				mBands[0].SetRange( 10699, 56622, -3072, 3072 );
				mBands[0].SetDragPointColour( PEQ_BAND_0_DRAGPOINT_COLOR );

				mBands[1].SetRange( 10699, 56622, -3072, 3072 );
				mBands[1].SetDragPointColour( PEQ_BAND_1_DRAGPOINT_COLOR );

				mBands[2].SetRange( 10699, 56622, -3072, 3072 );
				mBands[2].SetDragPointColour( PEQ_BAND_2_DRAGPOINT_COLOR );

				mBands[3].SetRange( 10699, 56622, -3072, 3072 );
				mBands[3].SetDragPointColour( PEQ_BAND_3_DRAGPOINT_COLOR );

				mBands[4].SetRange( 10699, 56622, -3072, 3072 );
				mBands[4].SetDragPointColour(PEQ_BAND_4_DRAGPOINT_COLOR);

				mBands[5].SetRange( 10699, 56622, -3072, 3072 );
				mBands[5].SetDragPointColour(PEQ_BAND_5_DRAGPOINT_COLOR);

				mBands[6].SetRange( 10699, 56622, -3072, 3072 );
				mBands[6].SetDragPointColour(PEQ_BAND_6_DRAGPOINT_COLOR);

				mBands[7].SetAvailableEQTypes( cSPlanePEQConstants.CUT_HF_EQ_TYPES );
				mBands[7].SetRange( 10699, 56622, -3072, 3072 );
				mBands[7].SetDragPointColour(PEQ_BAND_7_DRAGPOINT_COLOR);

				break;

			// Any mode without its own arm falls through to the five-band layout.
			default:
			case FOUR_BAND_PEQ_WITH_HPF:
				InitBasedOnNumberOfBands(5);

				mFMin = 20.0;
				mFMax = 20000.0;
				mAESFMin = cConvert.FreqToUWORD(mFMin);
				mAESFMax = cConvert.FreqToUWORD(mFMax);
				mdBRangeMin = -20;
				mdBRangeMax =  20;
				mSPlaneParametricWidgetType = eSPlaneParametricWidgetType.PEQ;

				// Band 0 in this mode is the preamp high-pass band. GetPreampHPFBand returns it.
				// Clearing mAffectsOverviewSweep keeps it out of the summed overview line, which
				// then reflects bands 1 to 4.
				mPreampHPFBand = mBands[0];

				mBands[0].SetAvailableEQTypes( cSPlanePEQConstants.CUT_LF_EQ_TYPES );
				mBands[0].SetRange( 10699, 30615, 0, 0 );
				mBands[0].SetDragPointColour( ciLiveIdentity.PEQ_HPF_GRAPH_LINE_IN_COLOR );
				mBands[0].mAffectsOverviewSweep = false;

				mBands[1].SetAvailableEQTypes( cSPlanePEQConstants.ALL_LF_EQ_TYPES );
				mBands[1].SetRange( 10699, 26007, -3840, 3840 );
				mBands[1].SetDragPointColour( PEQ_BAND_0_DRAGPOINT_COLOR );

				mBands[2].SetRange( 14420, 36707, -3840, 3840 );
				mBands[2].SetDragPointColour( PEQ_BAND_1_DRAGPOINT_COLOR );

				mBands[3].SetRange( 32098, 54709, -3840, 3840 );
				mBands[3].SetDragPointColour( PEQ_BAND_2_DRAGPOINT_COLOR );

				mBands[4].SetAvailableEQTypes( cSPlanePEQConstants.ALL_HF_EQ_TYPES );
				mBands[4].SetRange( 41314, 56622, -3840, 3840 );
				mBands[4].SetDragPointColour( PEQ_BAND_3_DRAGPOINT_COLOR );
				break;
		}

		// Before Swing lays out the panel, getWidth() and getHeight() are normally 0, so this
		// first pass builds one-column arrays. The resize listener redoes it with the real size.
		InitBasedOnSize();

		mScaleIsDirty = true;

		// Holds the registry router's poll lock while the driver is created and asked to resend.
		// The finally block releases the lock even if either call throws.
		mAHNet.GetRegistryRouter().MessagesPollLock();
		try
		{
			mDriver = new cSPlaneParametricWidgetDriver(mAHNet, ObjectName, mBands.length, this, mTraceManager);
			mDriver.ReSend(); 		// Request settings from peer
		}
		finally
		{
			mAHNet.GetRegistryRouter().MessagesPollUnLock();
		}
	}

	public void Destruct()
	{
		// Unregisters under the same poll lock the constructor used; the null check skips a widget
		// whose driver was never assigned.
		mAHNet.GetRegistryRouter().MessagesPollLock();
		try
		{
			if( mDriver != null )
				mDriver.Unregister();
		}
		finally
		{
			mAHNet.GetRegistryRouter().MessagesPollUnLock();
		}
	}

	// ************************************************************************************

	public String GetObjectName()
	{
		return mDriver.GetObjectName();
	}

	private void InitBasedOnNumberOfBands( int NumberOfBands )
	{
		// Replaces the whole array. Each new band keeps its constructor defaults until the mode's
		// switch arm configures it.
		mBands = new cSPlanePEQBand[ NumberOfBands ];
		for( int i = 0; i < NumberOfBands; i++ )
			mBands[i] = new cSPlanePEQBand(this);
	}

	private void InitBasedOnSize()
	{
		// The extra column gives a curve point at x equal to getWidth(), so the last drawn segment
		// reaches the right edge.
		mWidth  = getWidth()+1;
		mHeight = getHeight();

		// Work out the axis scaling
		mScale = mHeight / (double)( mdBRangeMax - mdBRangeMin );

		// Worked example: a height of 200 and a range of -20..20 dB give mScale 5. The zero line
		// is then (20 - 0) * 5 + 0.5, truncated to 100.
		mZeroGainLineY = GetGraphPosFromGain( 0.0 );

		// The new arrays start as a flat overview on the zero line. Marking the overview dirty at
		// the end makes the next paint re-sum the band curves at the new width.
		mPixelYOverviewPosition = new int[ mWidth ];
		mYOverviewPosition = new double[ mWidth ];

		for( int i = 0; i < mWidth; i++ )
		{
			mPixelYOverviewPosition[i] = mZeroGainLineY;
			mYOverviewPosition[i] = 0.0;
		}

		// Each band is told the new column count. UpdateSPlaneCalculation and PaintBandCurve index
		// the band's mYPosition and mPixelYPosition up to mWidth - 1.
		for( int i = 0; i < mBands.length; i++ )
			mBands[i].SetPixelWidth(mWidth);

		mYOverviewPositionIsDirty = true;
	}

	/**
	 * Renders the background, grid and legends into an off-screen image that PaintBackground
	 * reuses until the scale is marked dirty again. It also rebuilds the polygon x table and the
	 * angular frequency tables for the current width.
	 */
	private void CreateScale()
	{
		mScaleIsDirty = false;
		mScalePixmap = new java.awt.image.BufferedImage(getWidth(), getHeight(), java.awt.image.BufferedImage.TYPE_INT_ARGB);

		java.awt.Graphics2D Painter = mScalePixmap.createGraphics();

		Painter.setColor( mGraphStyleData.mBackgroundColour );
		Painter.fillRect( 0, 0, mWidth, mHeight );

		// Without legends the grid fills the whole panel. With legends, a bottom strip is kept for
		// frequency labels and a left strip for gain labels.
		int WidestGainLabel = 0;
		int FreqLineStart = 0;
		mGainLineStart = 0;
		int FreqLineEnd = mHeight-1;
		int GainLineEnd = mWidth-1;

		if( mGraphControllableEQ )
		{
			for( cGraphLegend Legend : mSPlaneParametricWidgetType.GraphGainLegend )
			{
				int LabelWidth = getFontMetrics(mFont).stringWidth(Legend.mText);
				if (LabelWidth > WidestGainLabel)
					WidestGainLabel = LabelWidth;
			}
			// Vertical lines stop above the label row, whose height is the font height plus the
			// pads above and below the text.
			FreqLineEnd = mHeight - getFontMetrics(mFont).getHeight() - mGraphStyleData.mVerticalLineLegendAboveTextPad - mGraphStyleData.mVerticalLineLegendBelowTextPad;

			mGainLineStart = WidestGainLabel + mGraphStyleData.mHorizontalLineLegendPreTextPad + mGraphStyleData.mHorizontalLineLegendPostTextPad;
		}

		// Draw the frequency dark lines
		Painter.setColor( mGraphStyleData.mDarkGridLineColour );
		for( int i = 0; i < mSPlaneParametricWidgetType.FrequencyBandsToDrawDark.length; i++ )
		{
			int x = GetGraphPosFromFreq( mSPlaneParametricWidgetType.FrequencyBandsToDrawDark[ i ] );
			Painter.drawLine( x, FreqLineStart, x, FreqLineEnd );
		}

		// Draw the gain dark lines
		for( int i = 0; i < mSPlaneParametricWidgetType.GainBandsToDrawDark.length; i++ )
		{
			int y = GetGraphPosFromGain( mSPlaneParametricWidgetType.GainBandsToDrawDark[ i ] );
			Painter.drawLine( mGainLineStart, y, GainLineEnd, y );
		}

		// Draw the frequency light lines
		Painter.setColor( mGraphStyleData.mLightGridLineColour );
		for( int i = 0; i < mSPlaneParametricWidgetType.FrequencyBandsToDrawLight.length; i++ )
		{
			int x = GetGraphPosFromFreq( mSPlaneParametricWidgetType.FrequencyBandsToDrawLight[ i ] );
			Painter.drawLine( x, FreqLineStart, x, FreqLineEnd );
		}

		// Draw the gain light lines
		for( int i = 0; i < mSPlaneParametricWidgetType.GainBandsToDrawLight.length; i++ )
		{
			int y = GetGraphPosFromGain( mSPlaneParametricWidgetType.GainBandsToDrawLight[ i ] );
			Painter.drawLine( mGainLineStart, y, GainLineEnd, y );
		}

		if( mGraphControllableEQ )
		{
			int LegendXAxisStartHeight = mHeight - getFontMetrics(mFont).getDescent() - mGraphStyleData.mVerticalLineLegendBelowTextPad;

			java.awt.font.FontRenderContext frc = new java.awt.font.FontRenderContext(null, false, false);

			// Draw the graph frequency legend
			Painter.setFont( mFont );
			Painter.setColor( mGraphStyleData.mLegendColour );
			for( int i = 0; i < mSPlaneParametricWidgetType.GraphFrequencyLegend.length; i++ )
			{
				cGraphLegend Legend = mSPlaneParametricWidgetType.GraphFrequencyLegend[ i ];
				int x = GetGraphPosFromFreq( Legend.mTextLocationValue );
				// The compound assignment narrows the double result back to int, so the centred
				// position is truncated.
				x -= mFont.getStringBounds(Legend.mText, frc).getWidth() / 2.0;			// Centre the text on the x-axis position
				Painter.drawChars( Legend.mText.toCharArray(), 0, Legend.mText.length(), x, LegendXAxisStartHeight );
			}

			// Draw the graph gain legend
			final int HalfFontAscent = (getFontMetrics(mFont).getAscent() / 2);
			for( int i = 0; i < mSPlaneParametricWidgetType.GraphGainLegend.length; i++ )
			{
				cGraphLegend Legend = mSPlaneParametricWidgetType.GraphGainLegend[ i ];
				// Adding half the ascent moves the baseline below the grid line, so the label sits
				// roughly centred on that line.
				int y = GetGraphPosFromGain( Legend.mTextLocationValue ) + HalfFontAscent;
				int LabelWidth = getFontMetrics(mFont).stringWidth(Legend.mText);
				// Right-aligns each gain label against the widest one, so labels such as "-12" and
				// "0" end at the same x.
				int x = ( mGraphStyleData.mHorizontalLineLegendPreTextPad + WidestGainLabel ) - LabelWidth;
				Painter.drawChars( Legend.mText.toCharArray(), 0, Legend.mText.length(), x, y );
			}
		}

		mScalePixmap.flush();
		Painter.dispose();

		// Pre-calculate the X axis coordinates to save doing it each re-paint
		mExtendedXCoords = new int [ mWidth + 3 ];
		// Entries 0..mWidth hold their own index. The last two entries, mWidth-1 and 0, let a fill
		// polygon return along the zero line to the left edge.
		for(int i=0; i<mExtendedXCoords.length-2; i++)
			mExtendedXCoords[i] = i;

		mExtendedXCoords[mExtendedXCoords.length-2] = mWidth-1;
		mExtendedXCoords[mExtendedXCoords.length-1] = 0;

		// Pre-calculate w, 2pi*F and w squared to save doing it in the laplace loop
		mWForWidth = new double[mWidth];
		mW2ForWidth = new double[mWidth];

		// Each column's frequency comes from the linear inverse in GetFreqFromGraphPos, and
		// cConvert.UWORDToFreq turns it into Hz. UpdateSPlaneCalculation reads this table, so the
		// scale must be built before any band curve is computed.
		for(int i=0; i<mWidth; i++)
		{
			// i is effectively the X coord
			mWForWidth[i] = 2 * Math.PI * cConvert.UWORDToFreq( GetFreqFromGraphPos(i) );
			mW2ForWidth[i] = mWForWidth[i] * mWForWidth[i];
		}
	}

	// ************************************************************************************

	protected void ExternalSetCurrentBand( int Band )
	{
		// Selects by index without firing the selection listeners, unlike SelectBand.
		mCurrentlySelectedBand = mBands[Band];
		repaint();
	}

	protected void SelectBand( cSPlanePEQBand Band )
	{
		mCurrentlySelectedBand = Band;
		// The change event is posted to the event dispatch thread instead of being fired inline,
		// so listeners run after this method returns.
		javax.swing.SwingUtilities.invokeLater(new Runnable()
			{
				public void run()
				{
					cUtilityMethods.FireChangeEvent(mSelectedBandChangeListenerList, new javax.swing.event.ChangeEvent(this));
				}
			});
		repaint();
	}

	protected void DeselectCurrentBand()
	{
		SelectBand( null );
	}

	/**
	 * Searches mBands by identity. -1 means nothing is selected, or the selected band is not in
	 * the current array.
	 */
	public int GetIndexOfCurrentlySelectedBand()
	{
		if( mCurrentlySelectedBand == null )
			return -1;

		for( int i = 0; i < mBands.length; i++ )
		{
			if( mBands[i] == mCurrentlySelectedBand )
				return i;
		}

		return -1;
	}

	// ************************************************************************************
	// Listener interfaces

	public void AddSelectedBandChangedListener( javax.swing.event.ChangeListener l )
	{
		mSelectedBandChangeListenerList.add(javax.swing.event.ChangeListener.class, l);
	}
	public void RemoveSelectedBandChangeChangedListener( javax.swing.event.ChangeListener l )
	{
		mSelectedBandChangeListenerList.remove(javax.swing.event.ChangeListener.class, l);
	}

	// ************************************************************************************

	protected void paintComponent(java.awt.Graphics g)
	{
		// Works on a copy of the Graphics, so the added rendering hints stay out of the caller's
		// context.
		java.awt.Graphics2D Painter = (java.awt.Graphics2D)g.create();
		Painter.addRenderingHints(new java.awt.RenderingHints(java.awt.RenderingHints.KEY_TEXT_ANTIALIASING, java.awt.RenderingHints.VALUE_TEXT_ANTIALIAS_ON));
		Painter.addRenderingHints(new java.awt.RenderingHints(java.awt.RenderingHints.KEY_RENDERING, java.awt.RenderingHints.VALUE_RENDER_QUALITY));

		// The background is painted first because CreateScale also fills mWForWidth, which the
		// band calculations below read.
		PaintBackground(Painter);

		for( int i = 0; i < mBands.length; i++ )
		{
			if( mBands[ i ].mSPlaneCalculationIsDirty )
				UpdateSPlaneCalculation( mBands[ i ] );
		}

		// Runs after the per-band updates so the sum uses the freshly computed curves.
		UpdateOverview();

		// In the five-band mode, band 0 is always drawn. With fills on, it is filled with the
		// others and then outlined on top; with fills off, it is drawn as a plain line. Other
		// modes draw per-band curves only when fills are on.
		if( mMode == ePEQModes.FOUR_BAND_PEQ_WITH_HPF )
		{
			if( mFillSeparateCurves )
			{
				for( int i = 0; i < mBands.length; i++ )
					PaintBandCurve( mBands[ i ], mFillSeparateCurves, Painter );

				// The translucent fills cover the zero grid line, so it is redrawn before the
				// outline and the overview.
				RepaintZeroLine( Painter );

				PaintBandCurve( mBands[ 0 ], false, Painter );		// Paint Preamp HPF last, with border
			}
			else
			{
				PaintBandCurve( mBands[ 0 ], mFillSeparateCurves, Painter );
			}
		}
		else
		{
			if( mFillSeparateCurves )
			{
				for( int i = 0; i < mBands.length; i++ )
					PaintBandCurve( mBands[ i ], mFillSeparateCurves, Painter );

				RepaintZeroLine( Painter );
			}
		}

		// The overview and control points are drawn after the fills, so they appear on top of
		// them.
		PaintOverview( Painter );

		if( mGraphControllableEQ )
			PaintControlPoints( Painter );

		Painter.dispose();
	}

	protected void PaintBackground( java.awt.Graphics2D Painter )
	{
		if( mScaleIsDirty )
			CreateScale();

		// Paint the graph area
		Painter.drawImage( mScalePixmap, 0, 0, this );
	}

	/**
	 * Draws a two-pixel square outline in each visible band's drag-point colour, using the
	 * rectangle the band reports.
	 */
	protected void PaintControlPoints( java.awt.Graphics2D Painter )
	{
		// Paint control points at specified size, whether selected or not (to implement mouse click)
		for( int i = 0; i < mBands.length; i++ )
		{
			if( mBands[ i ].mIsVisible )
			{
				java.awt.Rectangle Rect = mBands[ i ].GetRect();

				// Note: If we reduce width or height by 1 in each direction, then corners are not centered on x or y as required.
				// IE, the drawn area may be 1 pixel smaller that it should be
				Painter.setColor( mBands[ i ].mDragPointColour );
				Painter.drawRect( Rect.x, Rect.y, Rect.width, Rect.height );
				Painter.drawRect( Rect.x+1, Rect.y+1, Rect.width-2, Rect.height-2 );
			}
		}
	}

	/**
	 * Draws the summed response as segments between neighbouring columns. The colour shows whether
	 * the EQ is bypassed.
	 */
	protected void PaintOverview( java.awt.Graphics2D Painter )
	{
		// Paint graph line overview
		if( mBypassed )
			Painter.setColor( ciLiveIdentity.GRAPH_LINE_OUT_COLOR );
		else
			Painter.setColor( ciLiveIdentity.GRAPH_LINE_IN_COLOR );

		for( int WidthNumber = 0; (WidthNumber + 1) < mWidth; WidthNumber++ )
		{
			Painter.drawLine
			(	WidthNumber,
				mPixelYOverviewPosition[ WidthNumber ],
				WidthNumber + 1,
				mPixelYOverviewPosition[ WidthNumber + 1 ]
			);
		}
	}

	/**
	 * In fill mode, builds a closed polygon from the band's pixel curve and the zero line. In line
	 * mode, it joins adjacent columns the same way PaintOverview does.
	 */
	protected void PaintBandCurve( cSPlanePEQBand Band, boolean FillSeparateCurves, java.awt.Graphics2D Painter )
	{
		if( ! Band.mIsVisible )
			return;

		// Paint graph line
		if( FillSeparateCurves )
		{
			int ArrayLength = mExtendedXCoords.length;
			int [] YCoords = new int[ ArrayLength ];
			// Only the first mWidth entries come from the band. The two tail entries are set to
			// the zero line, so the polygon's return edge runs along it.
			System.arraycopy( Band.mPixelYPosition, 0, YCoords, 0, mWidth );

			YCoords[ ArrayLength - 2 ] = mZeroGainLineY;
			YCoords[ ArrayLength - 1 ] = mZeroGainLineY;

			Painter.setColor( Band.mAlphaColour );
			Painter.fillPolygon( mExtendedXCoords, YCoords, ArrayLength );
		}
		else
		{
			// No fill - just painter the curve
			Painter.setColor( Band.mLineColour );
			for( int WidthNumber = 0; (WidthNumber + 1) < mWidth; WidthNumber++ )
			{
				Painter.drawLine
				(	WidthNumber,
					Band.mPixelYPosition[ WidthNumber ],
					WidthNumber + 1,
					Band.mPixelYPosition[ WidthNumber + 1 ]
				);
			}
		}
	}

	protected void RepaintZeroLine( java.awt.Graphics2D Painter )
	{
		// Re-paint zero line for filled bands
		Painter.setColor( mGraphStyleData.mLightGridLineColour );
		Painter.drawLine( mGainLineStart, mZeroGainLineY, mWidth - 1, mZeroGainLineY );
	}

	/**
	 * Only marks the band; the costly curve work happens on the next paint, so several setter
	 * calls before a repaint cost one calculation. The repaint is posted with invokeLater rather
	 * than called directly.
	 */
	protected void RequestSPlaneCalculation( cSPlanePEQBand Band, boolean Repaint )
	{
		// Update coordinates when required, to reduce overhead
		Band.mSPlaneCalculationIsDirty = true;

		// Induce a repaint
		if( Repaint )
		{
			javax.swing.SwingUtilities.invokeLater(new Runnable()
				{
					public void run()
					{
						repaint();
					}
				});
		}
	}

	/**
	 * Computes the band's magnitude response at every pixel column from the transfer function H(s)
	 * = (A s^2 + B s + C) / (D s^2 + E s + F), evaluated at s = jw. The result is stored both in
	 * dB and in pixels.
	 */
	protected void UpdateSPlaneCalculation( cSPlanePEQBand Band )
	{
		// The flag is cleared before the work starts, so a setter that marks the band again during
		// the calculation still triggers a later recalculation.
		Band.mSPlaneCalculationIsDirty = false;

		// Laplace calculations
		double W = 2 * Math.PI * cConvert.UWORDToFreq( Band.mFreq );
		// mGain is in 1/256 dB steps, so K is the linear gain. For example, mGain 1536 is 6 dB,
		// which gives K of about 1.995.
		double K = Math.pow(10.0, Band.mGain / 256.0 / 20.0);

		// Q comes from a lookup table indexed by mQ / 256 and clamped to the last entry; mQ 700
		// uses index 2.
		int QIndex = Band.mQ / 256;
		if( QIndex >= cSPlanePEQConstants.WIDTH_TO_Q_LOOKUP.length )
			QIndex = cSPlanePEQConstants.WIDTH_TO_Q_LOOKUP.length - 1;
		double Q = cSPlanePEQConstants.WIDTH_TO_Q_LOOKUP[ QIndex ];

		// Pre-calculate values that are always used when peaking or notching
		double HK1 = (K - 1) / (K + 1);
		double HK2 = Math.PI / Q;
		double HK3 = HK2 * HK1;
		double AG = HK2 + HK3;
		double BG = HK2 - HK3;

		double A, B, C, D, E, F;
		double W2 = W * W;

		switch( Band.mCurrentEQType )
		{
			// Both shelf types set A and D to zero, so only the s and constant terms shape them.
			case PEQ_LFSHELF:
				A = 0.0;
				B = 1.0;
				C = 2 * Math.PI * W * (K / (K + 1));
				D = 0.0;
				E = 1.0;
				F = 2 * Math.PI * W * (1 / (K + 1));

				break;

			case PEQ_HFSHELF:
				A = 0.0;
				B = 2 * Math.PI * (K / (K + 1));
				C = W;
				D = 0.0;
				E = 2 * Math.PI * (1 / (K + 1));
				F = W;
				break;

			// Low-pass and high-pass use a fixed Q of 1/sqrt(2) whatever the band's Q setting, and
			// their coefficients do not include K.
			case PEQ_LPASS:
				Q = 0.707106781187;
				A = 0.0;
				B = 0.0;
				C = W2;
				D = 1.0;
				E = W / Q;
				F = W2;
				break;

			case PEQ_HPASS:
				Q = 0.707106781187;
				A = 1.0;
				B = 0.0;
				C = 0.0;
				D = 1.0;
				E = W / Q;
				F = W2;
				break;

			// All other types use the AG and BG terms, so K only changes the s coefficients of the
			// numerator and denominator.
			default:
				A = 1.0;
				B = AG * W;
				C = W2;
				D = 1.0;
				E = BG * W;
				F = W2;
		}

		// Only bands that feed the overview force it to be re-summed.
		mYOverviewPositionIsDirty |= Band.mAffectsOverviewSweep;

		for( int i = 0; i < mWidth; i++ )
		{
			double w = mWForWidth[ i ];
			double w2 = mW2ForWidth[ i ];
			double Out = new Complex((C - (A * w2)), (B * w)).div(new Complex((F - (D * w2)), (E * w))).abs();

			// An invisible band still gets a curve, but it is flat at 0 dB, so it adds nothing to
			// the overview sum.
			if( ! Band.mIsVisible )
			{
				Band.mYPosition[ i ] = 0.0;				// This will draw a flat line on zero
			}
			else
			{
				// normalise
				if( Out != 0.0 )
				{
					// Converts the magnitude to dB. A zero magnitude would make log10 return
					// negative infinity, so that case is replaced by -80.
					Band.mYPosition[ i ] = 20.0 * Math.log10(Out);
				}
				else
				{
					// Set it below Audio device limits
					Band.mYPosition[ i ] = -80;
				}
			}

			// Calculate the Y location on the graph
			Band.mPixelYPosition[ i ] = GetGraphPosFromGain( Band.mYPosition[ i ] );
		}
	}

	/**
	 * Adding dB values per column equals multiplying the linear responses, so the overview is the
	 * combined response of every band with mAffectsOverviewSweep set.
	 */
	private void UpdateOverview()
	{
		// Update the overview position when any curve changes
		if( ! mYOverviewPositionIsDirty )
			return;

		for( int i = 0; i < mWidth; i++ )
		{
			// Accumulate all bands that contribute to the overview
			mYOverviewPosition[ i ] = 0.0;

			for( int Band = 0; Band < mBands.length; Band++ )
			{
				if( mBands[ Band ].mAffectsOverviewSweep )
					mYOverviewPosition[ i ] += mBands[ Band ].mYPosition[ i ];
			}
		}

		for( int i = 0; i < mWidth; i++ )
			mPixelYOverviewPosition[ i ] = GetGraphPosFromGain( mYOverviewPosition[ i ] );

		mYOverviewPositionIsDirty = false;
	}

	/**
	 * Gain is in 1/256 dB. The drag point's y uses the same mapping as the curves: 3072 is 12 dB,
	 * which on a 5 px/dB axis topped at 20 dB gives y 40. Each field is written under its own
	 * mutex. Only indices at or above the band count are trapped and traced.
	 */
	protected void SetGain( int Band, int Gain )
	{
		if( Band < mBands.length )
		{
			synchronized( mBands[ Band ].mGainMutex )
			{
				mBands[ Band ].mGain = Gain;
			}

			synchronized( mBands[ Band ].mDragPointMutex )
			{
				mBands[ Band ].mDragPoint.y = (GetGraphPosFromGain(Gain/256.0));
			}

			RequestSPlaneCalculation( mBands[ Band ], true );
		}
		else
		  mTraceManager.TraceError( "Band out of range! Band: %d", Band );
	}

	/**
	 * Returns the stored gain, or 0 after tracing an error when the index is too large.
	 */
	protected int GetGraphGain( int Band )
	{
		if( Band < mBands.length )
			return mBands[ Band ].mGain;
		else
			mTraceManager.TraceError( "Band out of range! Band: %d", Band );

		return 0;
	}

	/**
	 * Mirrors SetGain for frequency, with the drag point's x taken from GetGraphPosFromFreq.
	 */
	protected void SetFreq( int Band, int Freq )
	{
		if( Band < mBands.length )
		{
			synchronized( mBands[ Band ].mFreqMutex )
			{
				mBands[ Band ].mFreq = Freq;
			}

			synchronized( mBands[ Band ].mDragPointMutex )
			{
				mBands[ Band ].mDragPoint.x = GetGraphPosFromFreq( Freq );
			}

			RequestSPlaneCalculation( mBands[ Band ], true );
		}
		else
		  mTraceManager.TraceError( "Band out of range! Band: %d", Band );
	}

	protected int GetGraphFreq( int Band )
	{
		if( Band < mBands.length )
			return mBands[ Band ].mFreq;
		else
			mTraceManager.TraceError( "Band out of range! Band: %d", Band );

		return 0;
	}

	/**
	 * Q has no axis on the graph, so only the stored value and the curve change.
	 */
	protected void SetQ( int Band, int Q )
	{
		if( Band < mBands.length )
		{
			synchronized( mBands[ Band ].mQFactorMutex )
			{
				mBands[ Band ].mQ = Q;
			}

			RequestSPlaneCalculation( mBands[ Band ], true );
		}
		else
		  mTraceManager.TraceError( "Band out of range! Band: %d", Band );
	}

	protected int GetGraphQ( int Band )
	{
		if( Band < mBands.length )
			return mBands[ Band ].mQ;
		else
			mTraceManager.TraceError( "Band out of range! Band: %d", Band );

		return 0;
	}

	/**
	 * The band's limits are updated before its coordinate bounds are recomputed from them.
	 */
	protected void SetFreqRange( int Band, int FreqMin, int FreqMax )
	{
		if( Band < mBands.length )
		{
			mBands[ Band ].SetFreqRange( FreqMin, FreqMax );
			mBands[ Band ].SetFreqRangeCoords();
		}
		else
		  mTraceManager.TraceError( "Band out of range! Band: %d", Band );
	}

	protected int GetFreqRangeMin( int Band )
	{
		if( Band < mBands.length )
			return mBands[ Band ].mFMin;
		else
			mTraceManager.TraceError( "Band out of range! Band: %d", Band );

		return 0;
	}

	protected int GetFreqRangeMax( int Band )
	{
		if( Band < mBands.length )
			return mBands[ Band ].mFMax;
		else
			mTraceManager.TraceError( "Band out of range! Band: %d", Band );

		return 0;
	}

	/**
	 * Delegates entirely to the band; no RequestSPlaneCalculation call is made here.
	 */
	public void SetEQType( int Band, cSPlanePEQConstants.eSPlanePEQType EQType )
	{
		if( Band < mBands.length )
			mBands[ Band ].SetEQType( EQType );
		else
			mTraceManager.TraceError( "Band out of range! Band: %d", Band );
	}

	/**
	 * Returns null, rather than a default type, for an out-of-range index.
	 */
	protected cSPlanePEQConstants.eSPlanePEQType GetEQType( int Band )
	{
		if( Band < mBands.length )
			return mBands[ Band ].mCurrentEQType;

		mTraceManager.TraceError( "Band out of range! Band: %d", Band );
		return null;
	}

	/**
	 * The flag takes effect immediately, and PaintOverview chooses the in or out colour from it.
	 * The scale rebuild and repaint are posted to the event dispatch thread.
	 */
	protected void SetBypass( boolean Bypass )
	{
		mBypassed = Bypass;
		javax.swing.SwingUtilities.invokeLater(new Runnable()
			{
				public void run()
				{
					mScaleIsDirty = true;
					repaint();
				}
			});
	}

	/**
	 * Converts the drag point back to gain in 1/256 dB. Screen y grows downward, so a y at or
	 * below mYMin gives the band's maximum gain, and a y at or beyond mYMax gives its minimum.
	 */
	private double GetGainFromGraphPos( cSPlanePEQBand Band )
	{
		int yPos = Band.mDragPoint.y;
		if( yPos <= Band.mYMin )
			return ( Band.mGMax * 256.0 );

		if( yPos >= Band.mYMax )
			return ( Band.mGMin * 256.0 );

		return GetGainFromGraphPos( yPos );
	}

	/**
	 * Inverse of GetGraphPosFromGain, without the rounding. For example, y 40 with mScale 5 and a
	 * 20 dB top gives (20 - 8) * 256 = 3072.
	 */
	protected double GetGainFromGraphPos( int YPos )
	{
		return ( mdBRangeMax - (YPos / mScale) ) * 256.0;
	}

	/**
	 * Linear map from the frequency unit to a column, where mAESFMin maps to 0 and mAESFMax to
	 * mWidth. The float quotient is truncated to int.
	 */
	protected int GetGraphPosFromFreq( int Freq )
	{
		return (int)((float)((Freq - mAESFMin) * mWidth) / (float)(mAESFMax-mAESFMin) );
	}

	/**
	 * Adding 0.5 before the int cast rounds to the nearest pixel for non-negative results.
	 */
	protected int GetGraphPosFromGain( double Gain )
	{
		return (int)(( mdBRangeMax - Gain ) * mScale + 0.5);
	}

	/**
	 * Returns the band's frequency limit when the drag point has reached its x bounds; otherwise
	 * uses the linear inverse.
	 */
	protected int GetFreqFromGraphPos( cSPlanePEQBand Band )
	{
		int xPos = Band.mDragPoint.x;
		if( xPos <= Band.mXMin )
			return Band.mFMin;

		if( xPos >= Band.mXMax )
			return Band.mFMax;

		return GetFreqFromGraphPos( xPos );
	}

	private int GetFreqFromGraphPos( int XPos )
	{
		// Integer arithmetic, so the product is divided and truncated before mAESFMin is added
		// back.
		return (XPos * (mAESFMax-mAESFMin)) / mWidth + mAESFMin;
	}

	/**
	 * Takes effect at the next paint. In the five-band mode it also decides whether band 0 is
	 * filled and outlined or drawn only as a line.
	 */
	public void SetFillSeparateCurves(boolean FillCurves)
	{
		mFillSeparateCurves = FillCurves;

		repaint();
	}

	/**
	 * Only the five-band mode assigns this band; the other modes trace an error and return null.
	 */
	public cSPlanePEQBand GetPreampHPFBand()
	{
		if( mPreampHPFBand == null )
			mTraceManager.TraceError("HPF not available - will return null!");

		return mPreampHPFBand;
	}

	// ************************************************************************************

	public void SetGraphControllableEQ( boolean GraphControllableEQ )
	{
		// Only a real change rebuilds the scale, because the margins and legends that CreateScale
		// draws depend on this flag.
		if (mGraphControllableEQ != GraphControllableEQ)
		{
			mScaleIsDirty = true;						// Need a scale for non-controllable

			mGraphControllableEQ = GraphControllableEQ;

			repaint();
		}

		return;
	}

	// ************************************************************************************
	// Force Widget to specific size

	public void SetRigidSize( int Width, int Height )
	{
		SetRigidSize( new Dimension( Width, Height ) );
	}

	/**
	 * Pins the minimum, maximum and preferred sizes to one value, and recomputes the
	 * size-dependent arrays at once instead of waiting for the resize event.
	 */
	public void SetRigidSize( Dimension Size )
	{
		setMaximumSize( Size );
		setMinimumSize( Size );
		setPreferredSize( Size );

		setSize( Size );

		// Re-calc the size dependent data
		InitBasedOnSize();
		mScaleIsDirty = true;

		repaint();
	}

	/**
	 * Reports the band's drag-point colour, not its line colour.
	 */
	public Color GetBandColour( int Band )
	{
		return mBands[ Band ].mDragPointColour;
	}

	// Set the line colour AND fill colour for a Band
	public void SetBandColour( int Band, Color Colour )
	{
		mBands[ Band ].SetLineColour( Colour );
	}

	/**
	 * Queues link commands that join each band in a range of the source PEQ to the matching band
	 * here, for five parameter types per band, plus an optional bypass link. One command object is
	 * filled in and passed for every link. Source numbers are laid out by type, then band: base +
	 * TotalNumberOfSourceBands * ordinal + band. Destinations use the same layout starting from
	 * 32788 with this widget's band count, so five bands, ordinal 2 and destination band 1 give
	 * 32799.
	 */
	public void ConnectToIntermediate( String PEQIntermediate, int SourceParameterBase, int SourcePEQStartBand, int DestinationPEQStartBand, int RangeToLink, int TotalNumberOfSourceBands, int BypassParam, int RemoveLink )
	{
		cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();
		ParameterLinkingCommand.mSourcePath = PEQIntermediate;
		ParameterLinkingCommand.mDestinationPath = mDriver.GetObjectName();
		ParameterLinkingCommand.mRemoveLink = RemoveLink;
		ParameterLinkingCommand.mSyncToSource = 0xFF;

		for( int i = 0; i < RangeToLink; i++ )
		{
			cPEQIntMess.ePEQDynamicParamType ParamType = cPEQIntMess.ePEQDynamicParamType.FREQUENCY_RANGE;

			ParameterLinkingCommand.mSourceParameter = ( SourceParameterBase + (TotalNumberOfSourceBands * ParamType.ordinal()) ) + SourcePEQStartBand;
			ParameterLinkingCommand.mDestinationParameter = ( 32788 + (mBands.length * ParamType.ordinal()) ) + DestinationPEQStartBand;

			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, ParamType.mBidirectional);

			ParamType = cPEQIntMess.ePEQDynamicParamType.FREQUENCY;

			ParameterLinkingCommand.mSourceParameter = ( SourceParameterBase + (TotalNumberOfSourceBands * ParamType.ordinal()) ) + SourcePEQStartBand;
			ParameterLinkingCommand.mDestinationParameter = ( 32788 + (mBands.length * ParamType.ordinal()) ) + DestinationPEQStartBand;

			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, ParamType.mBidirectional);

			ParamType = cPEQIntMess.ePEQDynamicParamType.QUALITY_FACTOR;

			ParameterLinkingCommand.mSourceParameter = ( SourceParameterBase + (TotalNumberOfSourceBands * ParamType.ordinal()) ) + SourcePEQStartBand;
			ParameterLinkingCommand.mDestinationParameter = ( 32788 + (mBands.length * ParamType.ordinal()) ) + DestinationPEQStartBand;

			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, ParamType.mBidirectional);

			ParamType = cPEQIntMess.ePEQDynamicParamType.GAIN;

			ParameterLinkingCommand.mSourceParameter = ( SourceParameterBase + (TotalNumberOfSourceBands * ParamType.ordinal()) ) + SourcePEQStartBand;
			ParameterLinkingCommand.mDestinationParameter = ( 32788 + (mBands.length * ParamType.ordinal()) ) + DestinationPEQStartBand;

			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, ParamType.mBidirectional);

			ParamType = cPEQIntMess.ePEQDynamicParamType.PEQ_TYPE;

			ParameterLinkingCommand.mSourceParameter = ( SourceParameterBase + (TotalNumberOfSourceBands * ParamType.ordinal()) ) + SourcePEQStartBand;
			ParameterLinkingCommand.mDestinationParameter = ( 32788 + (mBands.length * ParamType.ordinal()) ) + DestinationPEQStartBand;

			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, ParamType.mBidirectional);

			// Both band offsets advance together, so each source band stays paired with its
			// destination band.
			SourcePEQStartBand++;
			DestinationPEQStartBand++;
		}

		// A zero BypassParam means no bypass link; any other value is linked one-way to 32780
		// here.
		if( BypassParam != 0 )
		{
			ParameterLinkingCommand.mSourceParameter = BypassParam;
			ParameterLinkingCommand.mDestinationParameter = 32780;

			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
		}
	}

	/**
	 * Maps presses to band selection and drags to drag-point moves. Both are ignored while the
	 * graph is not controllable.
	 */
	private class cSPlaneWidgetMouselistener extends javax.swing.event.MouseInputAdapter
	{
		@Override
		public void mousePressed( java.awt.event.MouseEvent e )
		{
			if( mGraphControllableEQ == false )
				return;

			Point MousePoint = e.getPoint();
			mTraceManager.Trace( "mousePressed: X: %d    Y: %d  Dragging: %s", MousePoint.x, MousePoint.y, mDragging ? "True" : "False" );

			int NumberOfBands = mBands.length;

			// With a single band, every press selects it wherever the click lands, and records the
			// grab offset.
			if( NumberOfBands == 1 )
			{
				cSPlanePEQBand Band = mBands[0];
				mDeltaX = Band.mDragPoint.x - MousePoint.x;
				mDeltaY = Band.mDragPoint.y - MousePoint.y;

				SelectBand(Band);
			}
			else
			{
				cSPlanePEQBand NearestBand = null;
				// The search starts from the radius, so only a band nearer than the radius can
				// win, and a tie keeps the earlier band.
				int SmallestDelta = CONTROL_POINT_TOUCHABLE_RADIUS;

				for( int i = 0; i < NumberOfBands; i++ )
				{
					cSPlanePEQBand Band = mBands[ i ];
					if( Band.mIsVisible )
					{
						int Delta = cUtilityMethods.GetLocationDelta( MousePoint, Band.GetRect() );

						if( Delta < SmallestDelta )
						{
							SmallestDelta = Delta;
							NearestBand = Band;
						}
					}
				}

				// A miss with a band selected deselects it; a miss with nothing selected does
				// nothing.
				if( mCurrentlySelectedBand != null && NearestBand == null )
				{
					DeselectCurrentBand();
				}
				else
				{
					if( NearestBand != null )
					{
						// The offset is kept so later drags move the point by the same amount as
						// the mouse, instead of snapping it to the cursor.
						mDeltaX = NearestBand.mDragPoint.x - MousePoint.x;
						mDeltaY = NearestBand.mDragPoint.y - MousePoint.y;

						mTraceManager.Trace( " X: %d    Y: %d  Delta: %d", mDeltaX, mDeltaY, SmallestDelta );

						if( NearestBand != mCurrentlySelectedBand )
						{
							SelectBand(NearestBand);
						}
					}
				}
			}
		}

		@Override
		public void mouseReleased( java.awt.event.MouseEvent e )
		{
			mTraceManager.Trace("mouseReleased: X: %d    Y: %d  Dragging: %s", e.getPoint().x, e.getPoint().y, mDragging ? "True" : "False");
			// Ending the drag makes the next drag pass the hit test again before it moves
			// anything.
			mDragging = false;
		}

		@Override
		public void mouseDragged( java.awt.event.MouseEvent e )
		{
			if( mGraphControllableEQ == false )
				return;

			if (mCurrentlySelectedBand == null)
				return;

			Point MousePoint = e.getPoint();

			Point RelativeLoc = new Point( MousePoint.x + mDeltaX, MousePoint.y + mDeltaY );

			// The first drag event after a press only starts a drag if the offset position lies on
			// the selected band's rectangle (delta 0); otherwise the event is ignored.
			if( ! mDragging )
			{
				int Delta = cUtilityMethods.GetLocationDelta( RelativeLoc, mCurrentlySelectedBand.GetRect() );

				if( Delta != 0 )
				{
					mTraceManager.Trace( " X: %d    Y: %d  Delta: %d", RelativeLoc.x, RelativeLoc.y, Delta );
					return;
				}
				else
				{
					mDragging = true;
				}
			}

			synchronized( mCurrentlySelectedBand.mDragPointMutex )
			{
				// x always follows the mouse, but y only follows it when the band's type uses
				// gain. SanitiseCoords then adjusts the point while the drag-point lock is still
				// held.
				mCurrentlySelectedBand.mDragPoint.x = RelativeLoc.x;
				if( mCurrentlySelectedBand.mCurrentEQTypeUsesGain )
					mCurrentlySelectedBand.mDragPoint.y = RelativeLoc.y;

				mCurrentlySelectedBand.SanitiseCoords();
			}

			synchronized( mCurrentlySelectedBand.mGainMutex )
			{
				// Gain and frequency are derived from the adjusted point, each under its own
				// mutex, before the curve is marked for recalculation.
				mCurrentlySelectedBand.mGain = (int)GetGainFromGraphPos( mCurrentlySelectedBand );
			}

			synchronized( mCurrentlySelectedBand.mFreqMutex )
			{
				mCurrentlySelectedBand.mFreq = GetFreqFromGraphPos( mCurrentlySelectedBand );
			}

			RequestSPlaneCalculation( mCurrentlySelectedBand, true );
		}
	}
}
