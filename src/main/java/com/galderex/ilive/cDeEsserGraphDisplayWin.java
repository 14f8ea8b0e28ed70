/*
 * Draws a de-esser response curve on a panel: a flat line at zero gain with a V-shaped notch whose
 * tip sits at the current frequency (x) and reduction (y), over dB and frequency grid lines, with
 * axis labels in full-screen mode. Values arrive through ChangeValue, which cDeEsserGraphNetObject
 * calls when it stores received values. When the graph is controllable, dragging the box at the
 * tip also changes them and clears the first-time flags; the net object's ActionTick then polls
 * the getters and sends changed values on. Pixel geometry for each panel size is built once in
 * cWidthBasedVariables and cached. AssignWidthBasedVariables selects the set for the parent's
 * current size and recomputes the tip coordinates.
 */
package com.galderex.ilive;

import com.galderex.ahnet.cAHNet;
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
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.event.MouseInputAdapter;

public class cDeEsserGraphDisplayWin
	extends JPanel
	implements iColoredLineGraph
{
    /**
     * dB values of the horizontal grid lines, mapped to y as (value - MAX_DB) * mPixelScale; with
     * a height of 200 the scale is -5 px/dB, so 0, -10 and -20 land at y = 50, 100 and 150.
     */
    private static int[] DB_LINES =  {0, -10, -20};
    /**
     * Each entry's mTextLocationValue is a frequency in Hz, encoded with FreqToUWORD and placed
     * with FreqToPixelX; mText is the label centred under that line.
     */
    private static cGraphLegend[] FREQUENCY_LINES =  {new cGraphLegend(2500, "2k5"), new cGraphLegend(4500, "4k5"), new cGraphLegend(6500, "6k5")};

	private iDeEsserGraphDisplayWinParent		mParent;
	private cDeEsserGraphNetObject 				mDeEsserGraphNetObject;
	
	/**
	 * Held in the encoded form used by ChangeValue, FreqToPixelX and GainToPixelY, not in dB or
	 * Hz.
	 */
	private int			     						mReduction;
	private int				 					mFrequency;
	/**
	 * Tip of the notch in pixels, written by SetFrequency, SetReduction and
	 * AssignWidthBasedVariables and read by paint.
	 */
	private volatile int                        mReductionFreqXCord;
	private volatile int                        mReductionGainYCord;
	
	/**
	 * Stay true until a drag changes the matching value; ActionTick in the net object sends
	 * nothing for a value while its flag is true.
	 */
	private boolean								mReductionFirstTime;
	private boolean								mFrequencyFirstTime;
	/**
	 * Turns on the drag box in paint and the press handling in TrackListener.
	 */
	private boolean								mGraphControllableDeEsser;

	/** Limits for the gain/frequency values that can be set by dragging. */
	private int			mMaxGain;
	private int			mMinGain;
	private int			mMaxFreq;
	private int			mMinFreq;
	/**
	 * Immutable pixel geometry for one panel size; it reads the enclosing panel's mFont and
	 * mGraphStyleData, so both must be assigned before the first instance is built.
	 */
	private class cWidthBasedVariables
	{
		private final int		mWidth;
		private final int		mHeight;
		
		/**
		 * Pixels per dB, used only for the dB grid lines; mScale instead converts y back to
		 * encoded gain in GetGainFromGraphPos.
		 */
		private final double	mPixelScale;
		private final double	mScale;
		/**
		 * y of the curve's baseline.
		 */
		private final int		mZeroGainYCord;
		/**
		 * Horizontal span of each side of the V; the float division keeps the fraction, e.g. a
		 * width of 400 gives 400 / 8000 * 300 = 15 pixels.
		 */
		private final int					mNotchWidthInPixels;
		/**
		 * x where the baseline ends, at 8500 Hz, the top of the frequency span.
		 */
		private final int					mFreqEndPoint;
		
		/** Array of y-coords for horizontal lines. */
		private final int[]	mLineThresholds;
		
		/** Array of x-coords for vertical lines. */
		private final int[]	mFrequencyLocations; 
		
		/**
		 * Width left for the grid after the dB label column (widest label plus both pads); paint
		 * starts the horizontal lines at mWidth minus this.
		 */
		private final int		mWidthLessLegendYAxisWidth;
		
		/** The height of the graph - minus the height required by the bottom axis legend. */
		private final int		mGraphHeightToXAxisLegend;
		
		private final int[]	mLegendXLocations; 
		/**
		 * Label baselines: line y plus half the ascent, so the text sits vertically centred on its
		 * line.
		 */
		private final int[]	mLegendYLocations; 
		
		/**
		 * Start x of each dB label, chosen so that all labels end at the same x.
		 */
		private final int[]	mVerticalLegendXLocations; 
		/**
		 * Start x of each frequency label, centred on its grid line.
		 */
		private final int[]	mFrequencyLegendXLocations;

        /**
         * Baseline of the frequency labels: the panel bottom less the font descent and the pad
         * below the text.
         */
        private final int   mLegendXAxisStartHeight;
		
		
	    /**
	     * mWidth and mHeight are assigned first because GainToPixelY and FreqToPixelX are given
	     * this partly built object and read those fields.
	     */
	    public cWidthBasedVariables(Dimension Size)
	    {
	        mWidth = Size.width;
	        mHeight = Size.height;
	
	        // Pixels per dB, negated so that higher dB values map to smaller y values; DB_RANGE
	        // is the 40 dB span from MIN_DB to MAX_DB.
	        mPixelScale = (((double) mHeight / DB_RANGE)) * -1;
	        // Pixels per encoded gain unit over the same +2560 to -7680 span that GainToPixelY
	        // maps.
	        mScale = (double) mHeight / (cConvert.GainToUWORD(+2560) - cConvert.GainToUWORD(-7680));
	        
	        mZeroGainYCord = GainToPixelY(cConvert.GainToUWORD(0), this);
	        
	        // ----- Reduction lines.
	        int     FontHeight = cDeEsserGraphDisplayWin.this.getFontMetrics(mFont).getHeight();
            int HalfFontAscent = cDeEsserGraphDisplayWin.this.getFontMetrics(mFont).getAscent() / 2;
            
	        //  - The notch width in hz divided (/) by the total bandwidth (8khz)
	        //  - To work out the percentage that the bandwidth is of the total screen.
	        //  - Multiplied (*) by the current back panel width,
	        //  - To work out how many Pixels that percantage is wide.
	        mNotchWidthInPixels = (int)((float)mWidth / (float)(ESS_MAX - ESS_MIN) * (float)NOTCH_WIDTH_IN_HZ);

	        mFreqEndPoint = FreqToPixelX(cConvert.FreqToUWORD(8500.0), this);
	
	        mLineThresholds = new int[DB_LINES.length];
            mLegendXLocations = new int[DB_LINES.length];
            mLegendYLocations = new int[DB_LINES.length];
            
            // In full screen, the vertical grid lines stop here, leaving room for the frequency
            // labels.
            mGraphHeightToXAxisLegend = mHeight
                                        - FontHeight
                                        - mGraphStyleData.mVerticalLineLegendAboveTextPad
                                        - mGraphStyleData.mVerticalLineLegendBelowTextPad;

            mLegendXAxisStartHeight =   mHeight
                                        - getFontMetrics(mFont).getDescent()
                                        - mGraphStyleData.mVerticalLineLegendBelowTextPad;
        
            // Measures label widths without needing a Graphics object.
            FontRenderContext frc = new FontRenderContext(null, false, false);

	        int WidestGainLabel = 0;

	        for (int i = 0; i < DB_LINES.length; i++)
	        {
	            mLineThresholds[i] = (int)((DB_LINES[i] - MAX_DB) * mPixelScale);

	            // Half the digits' width, plus the minus sign's width for negative values.
	            double WidthOffset = mFont.getStringBounds(Math.abs(DB_LINES[i])+"", frc).getWidth() / 2;
	            if (DB_LINES[i] < 0)
	                WidthOffset += mFont.getStringBounds("-", frc).getWidth();
	            
	            mLegendXLocations[i] = (int)(mWidth - mLineThresholds[i] - (int)WidthOffset); 
	            mLegendYLocations[i] = mLineThresholds[i] + HalfFontAscent;
		        
                // The widest signed label sets the width of the dB label column.
                int LabelWidth = (int) mFont.getStringBounds(""+DB_LINES[i], frc).getWidth();
                
		        if (LabelWidth > WidestGainLabel)
		            WidestGainLabel = LabelWidth;
	        }

	        // ----- Frequency lines.
	        mFrequencyLocations = new int[FREQUENCY_LINES.length];
            mFrequencyLegendXLocations = new int[FREQUENCY_LINES.length];

            for (int i = 0; i < mFrequencyLegendXLocations.length; i++)
	        {
	            // Uses the same pixel mapping as the notch, so the grid lines line up with the
	            // curve.
	            mFrequencyLocations[i] = FreqToPixelX(cConvert.FreqToUWORD(FREQUENCY_LINES[i].mTextLocationValue), this);

	            mFrequencyLegendXLocations[i] = mFrequencyLocations[i];
                // Subtracting half the label width centres it; the compound assignment truncates
                // the double result back to int.
                mFrequencyLegendXLocations[i] -= (mFont.getStringBounds(FREQUENCY_LINES[i].mText, frc).getWidth() / 2);
	        }
	        
	        mVerticalLegendXLocations = new int[DB_LINES.length];
	        for (int i = 0; i < mVerticalLegendXLocations.length; i++)
	        {
	            int LabelWidth = (int) mFont.getStringBounds(""+DB_LINES[i], frc).getWidth();

                // Right-aligns each label: if "-20" is the widest label at W pixels, "0" of width
                // w starts at pad + W - w, so every label ends at pad + W.
                mVerticalLegendXLocations[i] = mGraphStyleData.mHorizontalLineLegendPreTextPad + WidestGainLabel - LabelWidth;
	        }
	        
	        // Example: a width of 400, a widest label of 20 and pads of 4 and 6 leave 370 pixels.
	        mWidthLessLegendYAxisWidth = mWidth - WidestGainLabel - mGraphStyleData.mHorizontalLineLegendPreTextPad - mGraphStyleData.mHorizontalLineLegendPostTextPad;
	    }
	}
	
	/**
	 * One entry per distinct size seen; entries are only ever added, never removed.
	 */
	private final Vector<cWidthBasedVariables>		    mAllWidthBasedVariables;
	/**
	 * Geometry for the current size, replaced by AssignWidthBasedVariables.
	 */
	private cWidthBasedVariables					    mWBV;
	
	/**
	 * Replaced by SetLineColor.
	 */
	private Color				                        mCurrentLineColor = ciLiveIdentity.GRAPH_LINE_IN_COLOR;

	// Variables that are used when the dial is being dragged around.
	private boolean                             mDragging;
	
	/**
	 * Its ordinal indexes mDragPoint.
	 */
	public enum eDragPoint
	{
	    REDUCTION_AND_FREQUENCY;
	}
	
	/** In device pixels. */
	private         Point[]                     mDragPoint;
	
	private TrackListener 			            mTrackListener;
	
	private static final double                 MIN_DB = -30.0;   // dB
	private static final double                 MAX_DB = 10.0;    // dB
	/**
	 * A 40 dB span.
	 */
	private static final double                 DB_RANGE = MAX_DB - MIN_DB;
	/**
	 * An 8000 Hz span, used for the notch width and for converting pixels back to frequency.
	 */
	private static final int					ESS_MIN = 500;
	private static final int					ESS_MAX = 8500;
	private static final int					NOTCH_WIDTH_IN_HZ = 300;
	
	private static final int 					FREQ_MIN = 500;
	private static final int 					FREQ_MAX = 8500;
	private static final int					FREQ_RANGE = FREQ_MAX - FREQ_MIN;
	
    /** Width of the draggable box, height is the same. */
    private static final int                    DRAG_BOX_WIDTH = 16;
    
    /**
     * Half the box size, used to centre the box on the tip: 8 pixels.
     */
    private static final int                    DRAG_BOX_WIDTH_HALVED = DRAG_BOX_WIDTH / 2;
	
    /**
     * Makes paint draw the labels and shorten the grid lines to leave room for them.
     */
    private boolean                             mFullScreen;
    
    /** Font to use to draw the legend on the screen. */
    private final Font                          mFont;
    
    private final cGraphStyleData               mGraphStyleData;
    
	public cDeEsserGraphDisplayWin(
		iDeEsserGraphDisplayWinParent Parent,
		String ObjectName,
		boolean GraphControllableDeEsser,
		int MinGain,
		int MaxGain,
		int MinFreq,
		int MaxFreq,
		cAHNet AHNet,
	     cFontManager FontManager,
	     cGraphStyleData GraphStyleData,
		iTraceManager TraceManager)
	{
        // Dragging variables....
        mDragPoint = new Point[eDragPoint.values().length];

	    // mParent, mGraphStyleData and mFont must be assigned before AssignWidthBasedVariables,
	    // which asks the parent for the size and builds geometry from the style data and font.
	    mParent = Parent;

		mGraphControllableDeEsser = GraphControllableDeEsser;
		
		mMaxGain = MaxGain;
		mMinGain = MinGain;
		mMaxFreq = MaxFreq;
		mMinFreq = MinFreq;

		mGraphStyleData = GraphStyleData;
	    mFont = FontManager.GetCustomFont(mGraphStyleData.mFontStyle);

		// Starts with room for two sizes and grows one entry at a time.
		mAllWidthBasedVariables = new Vector<>(2, 1);
		
		// mFrequency and mReduction are still 0 here, so the tip starts at the positions those
		// values map to.
		AssignWidthBasedVariables();

		// Create track listener.
		mTrackListener = new TrackListener();
		addMouseListener(mTrackListener);
		addMouseMotionListener(mTrackListener);

		mReductionFirstTime = true;
		mFrequencyFirstTime = true;
       
        // Without AHNet there is no net object, and the graph only shows values passed to
        // ChangeValue.
        if (AHNet != null)
        {
            // The net object is created between MessagesPollLock and MessagesPollUnLock; the
            // finally block makes the unlock run even if construction throws.
            AHNet.GetRegistryRouter().MessagesPollLock();
            try
            {
                mDeEsserGraphNetObject = new cDeEsserGraphNetObject(this, ObjectName, AHNet, TraceManager);
            }
            finally
            {
                AHNet.GetRegistryRouter().MessagesPollUnLock();
            }
        }
	}

	/**
	 * Unregisters the net object and drops it; a second call does nothing because the field is
	 * then null.
	 */
	public void Destruct()
	{
	    if (this.mDeEsserGraphNetObject != null)
	    {
	        mDeEsserGraphNetObject.Unregister();
	        mDeEsserGraphNetObject = null;
	    }
	}
	
	private static int ZERO_GAIN_AS_UWORD = cConvert.GainToUWORD(0);
	private static int MAX_DB_AS_UWORD = cConvert.GainToUWORD(+2560);
	private static int MIN_DB_AS_UWORD = cConvert.GainToUWORD(-7680);
	/**
	 * A float, so the division in GainToPixelY is done in floating point.
	 */
	private static float DENOMINATOR = MAX_DB_AS_UWORD - MIN_DB_AS_UWORD;
	
	/**
	 * Maps encoded gain linearly so that the +2560 encoding lies at y = 0 and the -7680 encoding
	 * at mHeight. Inputs above the zero-gain encoding are first lowered to it, so the curve never
	 * rises above the baseline. Negative results become 0, and results past mHeight become mHeight
	 * - 1.
	 */
	private static int GainToPixelY(double dGain, cWidthBasedVariables WBV)
	{
		// Do some safety checks....
		if (dGain > ZERO_GAIN_AS_UWORD)
			dGain = ZERO_GAIN_AS_UWORD;

		// Distance of dGain below the top of the range.
	    float Numerator = (float)(MAX_DB_AS_UWORD - dGain);

	    // WBV.mHeight is the height of the graph.
	    float fPixel = (WBV.mHeight) * (Numerator / DENOMINATOR);
	    
	    int Pixel = (int)fPixel;

	    // Make sure no nasties occur.
	    if (Pixel < 0)
	    {
	        Pixel = 0;
	    }

	    if (Pixel > WBV.mHeight)
	    {
	        Pixel = WBV.mHeight - 1;
	    }

	    return Pixel;
	}
	
    /**
     * Decodes to Hz and maps 500..8500 Hz linearly across the width, e.g. 4500 Hz on a width of
     * 400 gives 400 * 4000 / 8000 = 200. Lower values give 0, and values past the width give width
     * - 1.
     */
    private static int FreqToPixelX(int Frequency, cWidthBasedVariables WBV)
    {
        double FrequencyInHz = cConvert.UWORDToFreq(Frequency);
        
        // What fraction of the 8khz range is the frequency? Multiplied by the width.
        int Pixel = (int)(WBV.mWidth * ((float)(FrequencyInHz - FREQ_MIN) / 8000f));
        
        if (Pixel < 0)
            Pixel = 0;
        
        if (Pixel > WBV.mWidth)
            Pixel = WBV.mWidth - 1;
        
        return Pixel;
    }
	
	/**
	 * Inverse of GainToPixelY: y = 0 gives the +2560 encoding, and each pixel lower subtracts 1 /
	 * mScale. There is no clamping here; mouseDragged applies the limits.
	 */
	public double GetGainFromGraphPos(int YPos)
	{
	    return cConvert.GainToUWORD(+2560) - (YPos / mWBV.mScale);
	}
    
    /**
     * Integer maths with the multiplication done first, e.g. x = 200 on a width of 400 gives 500 +
     * 8000 * 200 / 400 = 4500 Hz before encoding; x past the width gives more than 8500.
     */
    public int GetFreqFromGraphPos(int XPos)
    {
        // Don't think we need floats for this, since we're going from
        // pixel to hz values. 
        return cConvert.FreqToUWORD(ESS_MIN + 
            ((ESS_MAX - ESS_MIN) * XPos / mWBV.mWidth));
    }
	
	/**
	 * Each setter recomputes its pixel coordinate only when the value differs; a single repaint
	 * then covers both.
	 */
	public void ChangeValue(int Frequency, int Reduction)
	{	    
        SetFrequency(Frequency);
        SetReduction(Reduction);
        
        repaint();
	}
	
	/**
	 * An unchanged value leaves the coordinate alone, so a size change must recompute it
	 * elsewhere, as AssignWidthBasedVariables does.
	 */
	private void SetFrequency(int Frequency)
	{
	    if (mFrequency != Frequency)
	    {
	        mFrequency = Frequency;
	        mReductionFreqXCord = FreqToPixelX(mFrequency, mWBV);
	    }
	}
	
	private void SetReduction(int Reduction)
	{
	    if (mReduction != Reduction)
	    {
	        mReduction = Reduction;
	        mReductionGainYCord = GainToPixelY(mReduction, mWBV);
	    }
	}

	public void paint(Graphics g)
	{
	    // Drawing is done on a copy that is disposed at the end, so colour and font changes do not
	    // reach the caller's Graphics.
	    Graphics gx = g.create();
	    
		// The whole background is filled first; the grid, labels, curve and drag box are then
		// drawn over it in that order.
		gx.setColor(mGraphStyleData.mBackgroundColour);
		gx.fillRect(0, 0, mWBV.mWidth, mWBV.mHeight);

	    int XAxisEndPoint, YAxisStartPoint;
	    
	    // In full screen, the grid lines stop above the frequency labels and start to the right of
	    // the dB label column.
	    if (mFullScreen)
	    {
	        // Stop drawing slap bang in the centre of the dB label.
	        XAxisEndPoint = mWBV.mGraphHeightToXAxisLegend;
	        YAxisStartPoint = mWBV.mWidth - mWBV.mWidthLessLegendYAxisWidth;
	    }
	    else 
	    {
	        // Don't allow for the legend text.
	        XAxisEndPoint = mWBV.mHeight - 1;
	        YAxisStartPoint = 0;
	    }

	    gx.setColor(mGraphStyleData.mLightGridLineColour);
	    
		for (int LineThreshold : mWBV.mLineThresholds)
            gx.drawLine(YAxisStartPoint, LineThreshold, mWBV.mWidth - 1, LineThreshold);
		
		for (int Frequency : mWBV.mFrequencyLocations)
            gx.drawLine(Frequency, 0, Frequency, XAxisEndPoint);
		
		// Draw text....
		if (mFullScreen)
		{
	         gx.setFont(mFont);
	           
	         gx.setColor(mGraphStyleData.mLegendColour);
	         
		     for (int i = 0; i < FREQUENCY_LINES.length; i++)
		     {
		         gx.drawChars(FREQUENCY_LINES[i].mText.toCharArray(),
		             0,
		             FREQUENCY_LINES[i].mText.length(),
		             mWBV.mFrequencyLegendXLocations[i],
		             mWBV.mLegendXAxisStartHeight);
		    }
	        
	        for (int i = 0; i < DB_LINES.length; i++)
	        {
	            String Legend = "" + DB_LINES[i];
	            
	            gx.drawChars(Legend.toCharArray(),
	                0,
	                Legend.length(),
	                mWBV.mVerticalLegendXLocations[i],
	                mWBV.mLegendYLocations[i]);
	        }
		}
		
		// Draw the notch curve.
        gx.setColor(mCurrentLineColor);

        // The four segments run: baseline to the notch start, down to the tip, back up, and
        // baseline to the 8500 Hz end; a tip at x 200 with a 15-pixel half-width gives 0–185,
        // 185–200, 200–215 and 215 onward.
        gx.drawLine(0, mWBV.mZeroGainYCord,                     mReductionFreqXCord - mWBV.mNotchWidthInPixels, mWBV.mZeroGainYCord);
        gx.drawLine(mReductionFreqXCord - mWBV.mNotchWidthInPixels, mWBV.mZeroGainYCord,                     mReductionFreqXCord,                    mReductionGainYCord);
        gx.drawLine(mReductionFreqXCord,                            mReductionGainYCord,                     mReductionFreqXCord + mWBV.mNotchWidthInPixels, mWBV.mZeroGainYCord);
        gx.drawLine(mReductionFreqXCord + mWBV.mNotchWidthInPixels, mWBV.mZeroGainYCord,                     mWBV.mFreqEndPoint,              mWBV.mZeroGainYCord);
        
        // Draw the drag boxes.
        if (mGraphControllableDeEsser)
        {
            gx.setColor(ciLiveIdentity.GRAPH_DEPTH_DRAGPOINT_COLOR);
            
            // The box position is stored at draw time, so FindNearestDragPoint hit-tests where the
            // box was last painted.
            mDragPoint[eDragPoint.REDUCTION_AND_FREQUENCY.ordinal()] = new Point(mReductionFreqXCord, mReductionGainYCord);
            Rectangle Rect = new Rectangle(mDragPoint[eDragPoint.REDUCTION_AND_FREQUENCY.ordinal()].x - DRAG_BOX_WIDTH_HALVED, mDragPoint[eDragPoint.REDUCTION_AND_FREQUENCY.ordinal()].y - DRAG_BOX_WIDTH_HALVED, DRAG_BOX_WIDTH, DRAG_BOX_WIDTH);
            
            gx.drawRect(Rect.x, Rect.y, Rect.width, Rect.height);
            // A second inset rectangle gives the box a two-pixel border.
            gx.drawRect(Rect.x + 1, Rect.y + 1, Rect.width - 2, Rect.height - 2);
        }

        gx.dispose();
	}

	/**
	 * Calls paint directly with no clearing step; paint fills the background itself.
	 */
	public void update(Graphics g)
	{
	    paint(g);
	}
	
	public boolean IsReductionFirstTime()
	{
		return mReductionFirstTime;
	}
	
	public boolean IsFrequencyFirstTime()
	{
		return mFrequencyFirstTime;
	}

	public int GetGraphReduction()
	{
		return mReduction;
	}

	public int GetGraphFrequency()
	{
		return mFrequency;
	}
	
	/**
	 * Linear search on both width and height; on a miss, a new set is built and cached, so
	 * returning to an earlier size reuses its stored set.
	 */
	private cWidthBasedVariables GetWidthBasedVariables(Dimension size)
	{
	    cWidthBasedVariables WBV;

        for (Enumeration e = mAllWidthBasedVariables.elements(); e.hasMoreElements(); )
        {
            WBV = (cWidthBasedVariables) e.nextElement();
            
            if (WBV.mWidth == size.width && WBV.mHeight == size.height)
                return WBV;
        }
        
        // Create a new set of variables for the current width/height.
        WBV = new cWidthBasedVariables(size);
        mAllWidthBasedVariables.add(WBV);
        
        return WBV;
	}
	
	/**
	 * The tip coordinates are recomputed directly because SetFrequency and SetReduction skip
	 * values that have not changed.
	 */
	private void AssignWidthBasedVariables()
	{
		mWBV = GetWidthBasedVariables(mParent.GetDeEsserGraphDisplayDimension());

    	mReductionFreqXCord =		FreqToPixelX(mFrequency, mWBV);
    	mReductionGainYCord =		GainToPixelY(mReduction, mWBV);
	    
	    cUtilityMethods.SetRigidSize(this, mWBV.mWidth, mWBV.mHeight);
	}
	
	public void SetGraphControllableDeEsser(boolean GraphControllableDeEsser)
	{
		mGraphControllableDeEsser = GraphControllableDeEsser;
		repaint();
	}
	
	/**
	 * Set full screen mode.
	 * @param FullScreen When set to <b>true</b> adds legends to the graph.
	 */
	public void ChangeFullScreenMode(boolean FullScreen)
	{
	    // The mode is set before the geometry is rebuilt; the net object then pushes its stored
	    // values back through ChangeValue before the repaint.
	    mFullScreen = FullScreen;
	    
	    // Rebuild width-based variables.
	    AssignWidthBasedVariables();
	    
	    // Make sure the graph is up to date.
	    if (mDeEsserGraphNetObject != null)
	    	mDeEsserGraphNetObject.FlushGraphDataToDisplayWin();
	    
	    repaint();
	}
	
	public cDeEsserGraphNetObject GetNetObject()
	{
		return mDeEsserGraphNetObject;
	}
	
    public void SetLineColor(Color newColor)
    {
        // Reference comparison: a different Color object with the same RGB still replaces the
        // colour and repaints.
        if (mCurrentLineColor != newColor)
        {
            mCurrentLineColor = newColor;
            repaint();
        }
    }
	
	//
	//	Internal class, to enable the user to click and drag on the screen. 
	//
	protected class TrackListener extends MouseInputAdapter
	{
		/**
		 * Offset from the press point to the box centre, added to each drag position so the tip
		 * does not jump to the cursor; a press at (205, 98) on a tip at (200, 100) gives (-5, 2).
		 */
		int mDeltaX = 0;
		int mDeltaY = 0;
		
		public void mousePressed(MouseEvent e)
		{
	        // Allow disabling of the graph, and if we're dragging right now don't execute this code.
	        if ((mGraphControllableDeEsser) && (!mDragging))
	        {
	            Point point = e.getPoint();

	            // Do we start dragging the reduction dial?
	            Point DragPoint = FindNearestDragPoint(point);
	            if (DragPoint != null)
	            {
	                // Clicked on the reduction dial....
                    mDeltaX = DragPoint.x - point.x;
                    mDeltaY = DragPoint.y - point.y;

                    mDragging = true;
	            }
	        }
		}
		
		/**
		 * Returns the drag point whose delta is smallest and strictly below
		 * GRAPH_DRAG_BOX_DRAG_AREA, or null when none qualifies; on a tie, the earlier point is
		 * kept.
		 */
		private Point FindNearestDragPoint(Point point)
		{
			Point NearestDragPoint = null;
			
		    // Start with the drag area as the limit.
			// We want to find which of the drag points make it inside the drag area.
		    int SmallestDelta = ciLiveIdentity.GRAPH_DRAG_BOX_DRAG_AREA;
			Rectangle bounds;
			int Delta;
			
	            for (Point DragPoint : mDragPoint)
	            {
		           	bounds = new Rectangle(DragPoint.x - DRAG_BOX_WIDTH_HALVED,
		            		DragPoint.y - DRAG_BOX_WIDTH_HALVED,
		            		DRAG_BOX_WIDTH,
		            		DRAG_BOX_WIDTH);
	            
		           	Delta = cUtilityMethods.GetLocationDelta(point, bounds);
           
		           	// If this value is closer than any we've come across:
		           	if (Delta < SmallestDelta)
		           	{
		           		SmallestDelta = Delta;
		           		NearestDragPoint = DragPoint;
		           	}
	            }

		
			return NearestDragPoint;
		}
		
		/**
		 * Converts the offset cursor position to frequency and gain, clamps each to its limits,
		 * and applies only the values that changed, clearing their first-time flags.
		 */
		public void mouseDragged(MouseEvent e)
		{
		    int Freq;
		    int Reduction;
		    
            if (mDragging)
            {
                Point point = e.getPoint();
                point.translate(mDeltaX, mDeltaY);

                Freq = GetFreqFromGraphPos(point.x);
                
                // Take into account the drag point....
                if (Freq < mMinFreq)
                {
                    Freq = mMinFreq;
                    point.x = FreqToPixelX(mMinFreq, mWBV);
                }
                else if (Freq > mMaxFreq)
                {
                    Freq = mMaxFreq;
                    point.x = FreqToPixelX(mMaxFreq, mWBV);
                }

                // The cast truncates the fractional gain toward zero before the limits are
                // checked.
                Reduction = (int)GetGainFromGraphPos(point.y);
                
                // Take into account the drag point....
                if (Reduction < mMinGain)
                {
                    Reduction = mMinGain;
                    point.y = GainToPixelY(mMinGain, mWBV);
                }
                else if (Reduction > mMaxGain)
                {
                    Reduction = mMaxGain;
                    point.y = GainToPixelY(mMaxGain, mWBV);
                }
                
                // Has there been any change?
                if (mReduction != Reduction)
                {
                    SetReduction(Reduction);
                    // Clearing the flag lets ActionTick start sending reductions.
                    mReductionFirstTime = false;
                }
                
                if (mFrequency != Freq)
                {
                    SetFrequency(Freq);
                    mFrequencyFirstTime = false;
                }

                repaint();
            }
		}

	    public void mouseReleased(MouseEvent e)
	    {
	        // Any release ends the drag, wherever it happens.
	        mDragging = false;
	    }
	}
}
