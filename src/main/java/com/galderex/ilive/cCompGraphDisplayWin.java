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
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.event.MouseInputAdapter;

/**
 * Plots the compressor transfer curve on a grid and, when the compressor is controllable, lets the
 * user drag the threshold, ratio and make-up gain boxes. Pixel layout depends on the panel size
 * and is cached in cWidthBasedVariables.
 */
public class cCompGraphDisplayWin extends JPanel implements iColoredLineGraph
{
	/**
	 * Represents the current dB line values that correspond to lines displayed onscreen.
	 */
	private static int[] DB_LINES = {0, -20, -40, -60};
	/**
	 * Pixel layout computed once for one panel size. All fields are final, so a new size needs a
	 * new instance, never an update.
	 */
	private class cWidthBasedVariables
	{
		private final int mWidth;
		private final int mHeight;
		private final int mPixelHeadroom;
		private final double mPixelScale;
		
		/**
		 * dB value, scaled to be compatible with this graph, that indicates
		 * the current mMakeUp, mThreshold, mRatio, mKnee0, mKnee1 and mKnee2 
		 * drawing. One entry must be provided for each horizontal pixel in the window.
		 */
		private final int[] mDisplayCurrent;
		
		/**
		 * Numbers of pixels from the TOP right of the window to the position where lines 
		 * should be drawn. Lines are displayed for all numbers corresponding to elements in the
		 * DB_LINES array.
		 */
		private final int[] mLineThresholds;
		
		private final int mWidthLessLegendYAxisWidth;

		/**
		 * Graph height (in pixels) required to display the line gain legends
		 * with respect to the top of the graph.
		 */
		private final int mGraphHeightToXAxisLegend;
		
		/**
		 * Fixed Y coordinate of the baseline of the text that 
		 * represents the X axis values. 
		 */
		private final int mLegendXAxisStartHeight; //The starting height for all legends under the X axis
		
		/**
		 * The X coordinates for text that represents the X axis values. 
		 */
		private final int[] mLegendXLocations; // The x coords of all legends under the X axis
		
		/**
		 * The Y coordinates for text that represents the Y axis values.
		 * Must correspond directly to the coordinates specified in the DB_LINES array. 
		 */
		private final int[] mLegendYLocations;
		
		/**
		 * The X coordinates for text that represents the Y axis values.
		 * Must correspond directly to the coordinates specified in the DB_LINES array. 
		 */
		private final int[] mVerticalLegendXLocations;
		
		public cWidthBasedVariables(final Dimension Size)
		{
			mWidth = Size.width;
			mHeight = Size.height;
			
			// The negation makes dB values at or below MAX_DB map to zero or positive pixel
			// offsets from the top. With a height of 184 and a range of 92 dB, the scale is -2.0
			// pixels per dB.
			mPixelScale = ((double)mHeight / DB_RANGE) * -1.0;
			// With a scale of -2.0, the headroom is (int)(2 * -2.0) = -4 pixels, so subtracting it
			// in paint moves points down.
			mPixelHeadroom = (int)((double)DB_HEADROOM * mPixelScale);
			mDisplayCurrent = new int[mWidth];
			mLineThresholds = new int[DB_LINES.length];
			mLegendXLocations = new int[DB_LINES.length];
			mLegendYLocations = new int[DB_LINES.length];
			
			// Uses mFont and mGraphStyleData from the outer instance, so those must be assigned
			// before the first instance is built.
			final int FontHeight = getFontMetrics(mFont).getHeight();
			final int HalfFontAscent = getFontMetrics(mFont).getAscent() / 2;
			
			mGraphHeightToXAxisLegend = mHeight - FontHeight -
				mGraphStyleData.mVerticalLineLegendAboveTextPad -
				mGraphStyleData.mVerticalLineLegendBelowTextPad;
			
			mLegendXAxisStartHeight = 
					mHeight - getFontMetrics(mFont).getDescent() - 
						mGraphStyleData.mVerticalLineLegendBelowTextPad;
			
			final FontRenderContext frc = new FontRenderContext(null, false, false);
			int WidestGainLabel = 0;

			for (int i=0; i<DB_LINES.length; i++)
			{
				//Calculate the dB threshhold measured from the TOP right of this window.
				mLineThresholds[i] = (int)((DB_LINES[i] - MAX_DB) * mPixelScale);
				//Take the width of this digit, PLUS that of a - minus - sign if
				//the DB_LINE is negative, so the entire label is centered around
				//its ideal X coordinate.
				double WidthOffset =
					mFont.getStringBounds(Math.abs(DB_LINES[i]) + "", frc).getWidth() / 2;
				if (DB_LINES[i] < 0)
					WidthOffset += mFont.getStringBounds("-", frc).getWidth();
				mLegendXLocations[i] = mWidth - mLineThresholds[i] - (int)WidthOffset;
				mLegendYLocations[i] = mLineThresholds[i] + HalfFontAscent;
			
				// Tracks the widest signed label so the Y axis labels can be right-aligned to a
				// common edge.
				final int LabelWidth =  (int)mFont.getStringBounds(DB_LINES[i] + "", frc).getWidth();
				if (LabelWidth > WidestGainLabel)
					WidestGainLabel = LabelWidth;
			}
			
			mVerticalLegendXLocations = new int[DB_LINES.length];
			for (int i=0; i<mVerticalLegendXLocations.length; i++)
			{
				final int LabelWidth =  (int)mFont.getStringBounds(DB_LINES[i] + "", frc).getWidth();
				// Right-aligns each label: a narrower label starts further right by the difference
				// from the widest one.
				mVerticalLegendXLocations[i] = mGraphStyleData.mHorizontalLineLegendPreTextPad +
						WidestGainLabel - LabelWidth;
			}
			
			mWidthLessLegendYAxisWidth = mWidth - 
				WidestGainLabel -
				mGraphStyleData.mHorizontalLineLegendPreTextPad - 
				mGraphStyleData.mHorizontalLineLegendPostTextPad;
		}
	}
	
	/**
	 * Layouts for every size seen so far. Entries are only added, so switching back to an earlier
	 * size reuses its layout.
	 */
	private final Vector<cWidthBasedVariables> mAllWidthBasedVariables;
	private cWidthBasedVariables mWBV;
	
	private cCompressorGraphNetObject mCompressorGraphNetObject;
	private Color mCurrentLineColor;
	private int	mRangeMax;
	private int	mRangeMin;
	private volatile double mMakeUp;
  	private volatile double mThreshold;
  	private volatile int mRatio;
  	private int mKnee0;
  	private int mKnee1;
  	private int mKnee2;
  	private iCompGraphDisplayWinParent mParent;
  	private boolean mGraphControllableComp;

  	private boolean mGainFirstTime;
  	private boolean mThresholdFirstTime;
  	private boolean mRatioFirstTime;
  	private eDragPoint mCurrentDraggingPoint;
  	private boolean mDragging;
	public enum eDragPoint { THRESHOLD, RATIO, MAKE_UP_GAIN };
	
	// Drag point Coordinates for Threshold, Ratio & Make Up Gain
	// Threshold=0, Ratio=1, Makeup=2
	private Point[] mDragPoint = new Point[eDragPoint.values().length];
	private TrackListener mTrackListener;
	
	private static final int DRAG_BOX_WIDTH = 16;
	private static final int DRAG_BOX_WIDTH_HALVED = DRAG_BOX_WIDTH / 2;
	
	private static final double MIN_DB = -72.0;
	private static final double MAX_DB = 20.0;
	private static final double DB_RANGE = MAX_DB - MIN_DB;
	private static final double MAX_EXPECTED_DB = 18.0;
	private static final double MAX_THESHOLD_DB = 18.0;
	private static final double MIN_THESHOLD_DB = -46.0;
	private final static int DB_HEADROOM = 2;

	private boolean mFullScreen;
	private final Font mFont;
	private final cGraphStyleData mGraphStyleData;
	
	public cCompGraphDisplayWin(final iCompGraphDisplayWinParent CompDrvWin,
			final String ObjectName,
			final boolean GraphControllableComp,
			final int RangeMin,
			final int RangeMax,
			final cAHNet AHNet,
			final cFontManager FontManager,
			final cGraphStyleData GraphStyleData,
			final iTraceManager TraceManager)
	{
		mCurrentLineColor = ciLiveIdentity.GRAPH_LINE_IN_COLOR;
		mGraphControllableComp=GraphControllableComp;
		mParent=CompDrvWin;
		mRangeMax=RangeMax;
		mRangeMin=RangeMin;
		mGraphStyleData = GraphStyleData;
		
		// Must come before AssignWidthBasedVariables, which measures text in this font.
		mFont = FontManager.GetCustomFont(mGraphStyleData.mFontStyle);
		
		// Set up some variables
		mAllWidthBasedVariables = new Vector<cWidthBasedVariables>(2, 1);
		// Must run before anything reads mWBV, including paint and ChangeValue.
		AssignWidthBasedVariables();
			
		mTrackListener= new TrackListener();
			
		addMouseListener(mTrackListener);
		addMouseMotionListener(mTrackListener);

		mGainFirstTime = true;
		mThresholdFirstTime = true;
		mRatioFirstTime = true;
		
		if(AHNet != null)
		{
			// The net object is created while the registry's message polling is locked. The
			// finally block makes sure the lock is released even if construction throws.
			AHNet.GetRegistryRouter().MessagesPollLock();
			try
			{
				mCompressorGraphNetObject=new cCompressorGraphNetObject(
					this,
					ObjectName,
					AHNet,
					TraceManager);
			}
			finally
			{
				AHNet.GetRegistryRouter().MessagesPollUnLock();
			}
		}
	}

	/**
	 * Method prepares this instance for garbage collection. All reference
	 * to its NetObject and MouseListeners are unsubscribed to prevent memory leakage.
	 * Calling this makes instances of this class unusable. 
	 */
	public void Destruct()
	{
		if (mCompressorGraphNetObject != null)
		{
			mCompressorGraphNetObject.Unregister();
			mCompressorGraphNetObject = null;
		}
		
		// Removing both listeners matches the two registrations in the constructor.
		removeMouseListener(mTrackListener);
		removeMouseMotionListener(mTrackListener);
	}
	
	public void paint(final Graphics g)
	{
		// Paints are not supposed to change the permanent state of objects
		// painted onto, therefore a copy is made of the parent generated graphics object
		final Graphics gx = g.create();

		// fill the graph background
		gx.setColor(mGraphStyleData.mBackgroundColour);
		gx.fillRect(0,0,mWBV.mWidth,mWBV.mHeight);

		/**
		 * Draw vertical and horizontal grid lines to indicate key  
		 * dB values.
		 */
		final int VerticalLinesEndPoint;
		
		final int HorizontalLinesStartPoint;
		if (mFullScreen)
		{
			//Draw only the lines above previously calculated height which
			//is analogous to dB values represented by X axis text
			VerticalLinesEndPoint = mWBV.mGraphHeightToXAxisLegend;
			
			//Since y axis is drawn for this window, all horizontal
			//lines are moved to the right so they don't wallop into 
			//each other
			HorizontalLinesStartPoint = mWBV.mWidth - mWBV.mWidthLessLegendYAxisWidth;
		}
		else
		{
			VerticalLinesEndPoint = (mWBV.mHeight-1);
			HorizontalLinesStartPoint = 0;
		}
				
		gx.setColor(mGraphStyleData.mLightGridLineColour);
		for (int LineThreshold : mWBV.mLineThresholds)
		{
			//Draw vertical lines from top to bottom using margins for this window
			//specified above. 
			gx.drawLine((mWBV.mWidth - 1) - LineThreshold, 0,  
				(mWBV.mWidth - 1) - LineThreshold, VerticalLinesEndPoint);
			
			gx.drawLine(HorizontalLinesStartPoint, LineThreshold, (mWBV.mWidth - 1), LineThreshold);
		}
	
		if (mFullScreen)
		{
			gx.setFont(mFont);
			gx.setColor(mGraphStyleData.mLegendColour);
			for (int i=0; i<DB_LINES.length; i++)
			{
				//Display the dB value for each line along the X axis
				final String Legend = "" + DB_LINES[i];
				gx.drawChars(
					Legend.toCharArray(), 
					0,
					Legend.length(), 
					mWBV.mLegendXLocations[i], 
					mWBV.mLegendXAxisStartHeight);
				
				//Display the dB value for each line along the Y axis
				gx.drawChars(
					Legend.toCharArray(), 
					0,
					Legend.length(), 
					mWBV.mVerticalLegendXLocations[i], 
					mWBV.mLegendYLocations[i]);
				
			}
		}

		//Display the weighted output values
		final int yMakeup = (int)(mMakeUp * mWBV.mPixelScale);
		gx.setColor(ciLiveIdentity.GRAPH_LINE_OUT_COLOR);
		// The output curve is drawn without make-up gain; the input-colour curve below adds
		// yMakeup.
		int PreviousYValue = mWBV.mDisplayCurrent[0] - 1;
		for (int i=1; i<mWBV.mWidth; i++)
		{
			int y = 0;
			int x = 0;

			if ((i < mWBV.mWidth - 2)
			   && (Math.abs((mWBV.mDisplayCurrent[i+2]+(i+2)) - mWBV.mWidth) <= 1) )
			{
				// Fix for end of line "stray pixel". We have to go two past the end of the line to check.
				y = mWBV.mWidth - i - 1;
			}
			else
			{
				y = mWBV.mDisplayCurrent[i]-1;
			}
			// Keeps the curve no higher on screen than y = width - i - 1, so a plotted point never
			// sits above that diagonal.
			if (y < mWBV.mWidth - i - 1) y = mWBV.mWidth - i - 1;
			y -= mWBV.mPixelHeadroom;
			x = i + mWBV.mPixelHeadroom - 1;

			// Together with the headroom shift, this moves the point down by one pixel and left by
			// one pixel.
			y++;
			x--;
 		
			// A segment is drawn only when both ends and x lie inside the panel. Off-panel points
			// are skipped, but they are still kept as the previous value for the next segment.
			if ((PreviousYValue >= 0) 
				&& (PreviousYValue < mWBV.mHeight)
				&& (y >= 0)
				&& (y < mWBV.mHeight)
				&& (x >= 0)
				&& (x < mWBV.mWidth - 1))
			{
				//Draw a line from the previous point to the current point
				gx.drawLine(x, PreviousYValue, x + 1, y);
			}
			PreviousYValue = y;
		}

		//The IN values should be drawn second so they sit on top of the "output" line
		gx.setColor(mCurrentLineColor);
		// Same walk as the output curve, with every y shifted by the make-up gain in pixels.
		PreviousYValue = yMakeup + mWBV.mDisplayCurrent[0] - 1;
		for (int i=1; i<mWBV.mWidth; i++)
		{
			int y = 0;
			int x = 0;

			if ((i < mWBV.mWidth - 2)
					   && (Math.abs((mWBV.mDisplayCurrent[i+2]+(i+2)) - mWBV.mWidth) <= 1) )
			{
				// Fix for end of line "stray pixel". We have to go two past the end of the line to check.
				y = yMakeup + (mWBV.mWidth - i - 1);
			}
			else
			{
				y = yMakeup + mWBV.mDisplayCurrent[i] - 1;
			}
			if (y < yMakeup + (mWBV.mWidth - i - 1)) y = yMakeup + (mWBV.mWidth - i - 1);
			y -= mWBV.mPixelHeadroom;
			x = i + mWBV.mPixelHeadroom - 1;

			y++;
			x--;

			if ((PreviousYValue >= 0) 
				&& (PreviousYValue < mWBV.mHeight)
				&& (y >= 0)
				&& (y < mWBV.mHeight)
				&& (x >= 0)
				&& (x < mWBV.mWidth - 1))
			{
				gx.drawLine(x, PreviousYValue, x + 1, y);
			}
			PreviousYValue = y;
		}

		if (mGraphControllableComp)
   		{
			// Draw Gain Drag box.
			gx.setColor(ciLiveIdentity.GRAPH_MAKEUP_DRAGPOINT_COLOR);
			mDragPoint[eDragPoint.MAKE_UP_GAIN.ordinal()] = 
				new Point (0, (mWBV.mHeight - 1 + yMakeup - DRAG_BOX_WIDTH));
			Rectangle Rect = new Rectangle(
				mDragPoint[eDragPoint.MAKE_UP_GAIN.ordinal()].x, 
				mDragPoint[eDragPoint.MAKE_UP_GAIN.ordinal()].y, 
				DRAG_BOX_WIDTH, 
				DRAG_BOX_WIDTH);
			gx.drawRect(Rect.x, Rect.y, Rect.width, Rect.height);
			gx.drawRect(Rect.x + 1, Rect.y + 1, Rect.width - 2, Rect.height - 2);

			// Draw Ratio Drag box.
			gx.setColor(ciLiveIdentity.GRAPH_RATIO_DRAGPOINT_COLOR);
			mDragPoint[eDragPoint.RATIO.ordinal()] = 
				new Point(mWBV.mWidth - 1 - DRAG_BOX_WIDTH, mWBV.mDisplayCurrent[mWBV.mDisplayCurrent.length - 1] - 1);
			Rect = new Rectangle(
				mDragPoint[eDragPoint.RATIO.ordinal()].x, 
				mDragPoint[eDragPoint.RATIO.ordinal()].y, 
				DRAG_BOX_WIDTH, 
				DRAG_BOX_WIDTH);
			gx.drawRect(Rect.x, Rect.y, Rect.width, Rect.height);
			gx.drawRect(Rect.x + 1, Rect.y + 1, Rect.width - 2, Rect.height - 2);

			// Draw Threshold Drag box. & Threshold Arrow
			gx.setColor(ciLiveIdentity.GRAPH_THRESHOLD_DRAGPOINT_COLOR);
			// Convert the dB figure into a pixel position on the screen.
			int Threshold = (int)((mThreshold - MAX_DB) * mWBV.mPixelScale);
			mDragPoint[eDragPoint.THRESHOLD.ordinal()] = 
				new Point((mWBV.mWidth - 1 - Threshold - DRAG_BOX_WIDTH_HALVED), (Threshold - DRAG_BOX_WIDTH_HALVED));
			Rect = new Rectangle(
				mDragPoint[eDragPoint.THRESHOLD.ordinal()].x, 
				mDragPoint[eDragPoint.THRESHOLD.ordinal()].y, 
				DRAG_BOX_WIDTH, DRAG_BOX_WIDTH);
			gx.drawRect(Rect.x, Rect.y, Rect.width, Rect.height);
			gx.drawRect(Rect.x + 1, Rect.y + 1, Rect.width - 2, Rect.height - 2);

			// Draw Threshold Arrow
			gx.setColor(ciLiveIdentity.GRAPH_THRESHOLD_DRAGPOINT_COLOR);
			gx.drawLine(5, Threshold - 5, 0, Threshold); // Top left
			gx.drawLine(5, Threshold - 5, 5, Threshold + 5); // up stroke
			gx.drawLine(5, Threshold + 5, 0, Threshold); // Btm left
		}

		gx.dispose();
	}

	private void SetPoint (int x, double y)
	{
		if ((x >= 0) && (x < mWBV.mWidth))
		{
			// Columns outside the current width are ignored. The value is stored as a scaled pixel
			// offset, not in dB.
			mWBV.mDisplayCurrent[x] = (int)(y * mWBV.mPixelScale);
		}
	}

	public boolean IsGainFirstTime()
	{
		return mGainFirstTime;
	}
	
	public boolean IsThresholdFirstTime()
	{
		return mThresholdFirstTime;
	}
	
	public boolean IsRatioFirstTime()
	{
		return mRatioFirstTime;
	}
	
	/**
	 * Maximise the use of number X. This method is preferred when the value
	 * is expected to be less than double 1.0.
	 * @param X The value to scale. Use this method When expecting the specified
	 * value to be less than double 1.0.
	 * @return Returns a 64 bit long value that represents the scaled value. 
	 */
	private long ScaleWithLimit(final double X)
	{
		// Inputs of 1.0 or more return 8388607, which is one less than ScaleWithoutLimit(1.0) =
		// 8388608.
		if (X >= 1.0)
			return 8388607L;
		
		return ScaleWithoutLimit(X);
	}
	
	/**
	 * Maximise the use of number X. This method is preferred when the value
	 * is expected to be greater (or equal) to double 1.0.
	 * @param X The value to scale. Use this method When expecting the specified
	 * value to be greater (or equal) to double 1.0.
	 * @return Returns a 64 bit long value that represents the scaled value. 
	 */
	private long  ScaleWithoutLimit(final double X)
	{
		return (long)(X * 8.388608E06);
	}

	/**
	 * Alter the graph line to take into account the specified
	 * parameters.
	 */
	public void ChangeValue(
		double Makeup,
		double Threshold,
		int Ratio,
		int Knee0,
		int Knee1,
		int Knee2)
	{
		mMakeUp=Makeup;
		mThreshold=Threshold;
		mRatio=Ratio;
		mKnee0=Knee0;
		mKnee1=Knee1;
		mKnee2=Knee2;

		// This is ln of the linear threshold relative to MAX_EXPECTED_DB, divided by 16 to match
		// LnInput below. For a threshold of 18 dB it is 0.
		final double ThresCoef = Math.log(Math.pow(10.0,
				(this.mThreshold - MAX_EXPECTED_DB) / 20.0)) / 16.0;
		
		// Ratio is an index into eRatio.values(); an index outside that array throws. For a ratio
		// of 1 the coefficient is 0, which gives unity gain.
		final double RatioCoef = (1.0/cCompressorIntMess.eRatio.values()[Ratio].mRatio) - 1.0;
		
		final double Ka0 = cConvert.ReverseScale(Knee0);
		final double Ka1 = cConvert.ReverseScale(Knee1);
		final double Ka2 = cConvert.ReverseScale(Knee2);
		
		for (int i=0;i<mWBV.mWidth;i++)
		{
			//TODO: Remove magic numbers
			
			//Separation of audio band into constant chunks using fixed dB
			double InGain = -92.0 * (1.0 - ((double) i / mWBV.mWidth));
			
			//Provides a dB figure that has 0dB as reference. All values will be below 0dB
			//due to the -92.0 * .. applied above
			InGain /= 20.0;
 
			//FractionalInput represents a value between 0.0 to 1.0.
			double FractionalInput = Math.pow(10.0, InGain);
			assert(FractionalInput > 0.0);
			
			// The division by 16 is undone by the sixteenth power built below.
			double LnInput = (Math.log((double) FractionalInput) / 16.0) - ThresCoef;

			double KneeOutput = Ka0 + (Ka1 * LnInput) + (Ka2 * LnInput * LnInput);
			// A negative knee polynomial would produce gain above unity, so it is floored at 0.
			if (KneeOutput < 0.0)
				KneeOutput = 0.0;

			double ExpoOutput = Math.exp((KneeOutput) * RatioCoef);
			// Three squarings give exp(8k), and the final square gives exp(16k). This cancels the
			// /16 applied to the logarithms.
			ExpoOutput *= ExpoOutput;
			ExpoOutput *= ExpoOutput;
			ExpoOutput *= ExpoOutput;

			double GROutput = ExpoOutput * ExpoOutput;
			assert(GROutput * FractionalInput > 0.0);
			// Gain times input, in dB. The asserts guard the log10 against zero, which would give
			// negative infinity.
			double dBposition = 20.0 * Math.log10(GROutput * FractionalInput);

			//Store the dB figure corresponding to measured X position
			SetPoint(i, dBposition);
		}

		repaint();
	}

	public double GetGraphGain()
   	{
   		return mMakeUp;
   	}

	public double GetGraphThreshold()
	{
		return mThreshold;
	}

	public int GetGraphRatio()
	{ 
		return mRatio;
	}
	
	/**
	 * Looks up a layout by exact width and height, and builds and caches a new one only on a miss.
	 */
	private cWidthBasedVariables GetWidthBasedVariables(final Dimension size)
	{
		for (cWidthBasedVariables WBV : mAllWidthBasedVariables)
		{
			if ((WBV.mWidth == size.width) && (WBV.mHeight == size.height))
				return WBV;			
		}
		
		final cWidthBasedVariables WBV = new cWidthBasedVariables(size);
		mAllWidthBasedVariables.add(WBV);
		return WBV;
	}
	
	private void AssignWidthBasedVariables()
	{
		mWBV = GetWidthBasedVariables(mParent.GetCompGraphDisplayDimension());
		// Pins the panel to the layout size so the cached arrays match the painted area.
		cUtilityMethods.SetRigidSize(this, mWBV.mWidth, mWBV.mHeight);
	}
	
	public void SetLineColor(final Color newColor) 
	{
		// Compares references, so an equal but distinct Color still triggers a repaint.
		if(mCurrentLineColor != newColor)
		{
			mCurrentLineColor = newColor;
			repaint();
		}
	}
	
	public cCompressorGraphNetObject GetNetObject()
	{
		return mCompressorGraphNetObject;
	}

	public boolean GetGraphControllableComp()
	{
		return mGraphControllableComp;
	}

	public void SetGraphControllableComp(boolean GraphControllableComp)
	{
		mGraphControllableComp = GraphControllableComp;
		repaint();
	}
	
	public void ChangeFullScreenMode(final boolean FullScreen)
	{
		mFullScreen = FullScreen;
		
		//Assign size dependent information to local variables
		AssignWidthBasedVariables();
		
		if (mCompressorGraphNetObject != null)
			mCompressorGraphNetObject.FlushGraphDataToDisplayWin();
	}

	private int GainToPixelY(double dGain)
	{
		double Numerator = 5120.0 - dGain;
		float Denominator = 23552.0f;
		float fPixel = (float)(mWBV.mHeight * (Numerator / Denominator));
		int Pixel = (int)fPixel;
		if (Pixel < 0)
			Pixel = 0;
		if (Pixel > mWBV.mHeight)
			Pixel = mWBV.mHeight - 1;
		
		return Pixel;
	}
  
	private int GainToPixelX(int Gain)
	{
		int Pixel = (int)((mWBV.mWidth) * (Gain - -18432.0) / (23552.0));
		
		if (Pixel < 0)
			Pixel = 0;
		if (Pixel > mWBV.mWidth)
			Pixel = mWBV.mWidth - 1;
		
		return Pixel;
	}

	protected class TrackListener extends MouseInputAdapter
	{
		private int mDeltaX = 0;
		private int mDeltaY = 0; 
		private Point mLastPoint;
		private int mRatioDelta;

		public void mousePressed(MouseEvent e)
		{
			// Look to see if the user is trying to grab a drag point.
			if ( (mGraphControllableComp == true)
				&&( mDragging == false)
				&&( mDragPoint != null) )
			{
				Point point = e.getPoint();
				eDragPoint DragPoint = FindNearestDragPoint(point);

				if ((DragPoint != null) && (mDragPoint[DragPoint.ordinal()] != null) )
				{
					// See where the user clicked
					if (DragPoint == eDragPoint.MAKE_UP_GAIN)
					{
						// Note: The Makeup graph location is offset vertically by DRAG_BOX_WIDTH from
						// drawn graphic
						mLastPoint = new Point(
							(mDragPoint[DragPoint.ordinal()].x), 
							(mDragPoint[DragPoint.ordinal()].y + DRAG_BOX_WIDTH));
					}
					else
					{
						// Note: All drag point graph location are offset by DRAG_BOX_WIDTH_HALVED 
						// from the drawn graphic
						mLastPoint = new Point(
							(mDragPoint[DragPoint.ordinal()].x + DRAG_BOX_WIDTH_HALVED),
							(mDragPoint[DragPoint.ordinal()].y + DRAG_BOX_WIDTH_HALVED) );
					}

					// The offset from the click to the box's reference point is kept, so the
					// dragged value does not jump to the raw cursor position.
					mDeltaX = mLastPoint.x - point.x;
					mDeltaY = mLastPoint.y - point.y;
					
					mDragging = true;
					mCurrentDraggingPoint = DragPoint; 

					// Do specific tasks based on end-user's point choice
					switch(mCurrentDraggingPoint)
					{
						case RATIO:
							point.translate(mDeltaX, mDeltaY);
							// Stores the difference between the current ratio and the one the
							// cursor position implies. Dragging then continues from the current
							// ratio instead of snapping.
							mRatioDelta = mRatio - CalculateRatio(point.y, 0);
							break;

						default:
					}
				}
			}
		}

		/**
		 * Look to see if the user is trying to grab a drag point
		 */
		private eDragPoint FindNearestDragPoint(Point point)
		{
			eDragPoint DragPoint = null;
			// Only boxes closer than GRAPH_DRAG_BOX_DRAG_AREA can be picked, and the nearest one
			// wins. Ties keep the earlier enum value.
			int SmallestDelta = ciLiveIdentity.GRAPH_DRAG_BOX_DRAG_AREA;

			for (eDragPoint DragPoints: eDragPoint.values())
			{
				if (mDragPoint[DragPoints.ordinal()] != null)
				{
					// find the distance from the point to each corner of box
					// use the smallest distance and test against the drag area.
					Rectangle bounds = new Rectangle(
						(mDragPoint[DragPoints.ordinal()].x), 
						(mDragPoint[DragPoints.ordinal()].y), 
						DRAG_BOX_WIDTH, 
						DRAG_BOX_WIDTH);
					int Delta = cUtilityMethods.GetLocationDelta(point, bounds);

					if (Delta < SmallestDelta)
					{
						SmallestDelta = Delta;
						DragPoint = DragPoints;
					}
				}
			}
			return DragPoint;
		}

		/**
		 * Calculates the Ratio (eRatio Index) based on the Y position of the
		 * box being dragged.
		 * @param y
		 * The new Y (Drag Position) of the Drag Box
		 * @param Delta 
		 * Offset added to the calculated eRatio index
		 * @return
		 * The eRatio index, limited to the valid range
		 */
		private int CalculateRatio(final int y, final int Delta)
		{
			// -1 due to 0 indexing of an ordinal
			final double steps = cCompressorIntMess.eRatio.values().length - 1;
			
			// Calculate increments
			int Ratio = Delta + (int)Math.round(steps / mDragPoint[eDragPoint.THRESHOLD.ordinal()].y * y);
			
			if (Ratio > cCompressorIntMess.eRatio.INF.ordinal())
				Ratio = cCompressorIntMess.eRatio.INF.ordinal();
			else if (Ratio < 0)
				Ratio = 0;

			return Ratio;
		}

		public void mouseDragged(MouseEvent e)
		{
			if (mDragging == true)
			{
				Point point = e.getPoint();
				point.translate(mDeltaX, mDeltaY);
				// See what the user wants to do
				switch (mCurrentDraggingPoint)
				{
					case RATIO:
						{
							//calculate based upon vertical/y position
							mRatio = CalculateRatio(point.y, mRatioDelta); 
							mRatioFirstTime = false;
							break;
						}
					case THRESHOLD:
						{
							//calculate based upon horizontal/x position
							double TempThreshold = ((DB_RANGE * ((double) point.x / (double )mWBV.mWidth)) + MIN_DB);

							if (TempThreshold > MAX_THESHOLD_DB)
								TempThreshold = MAX_THESHOLD_DB;
							
							if (TempThreshold < MIN_THESHOLD_DB)
							 TempThreshold = MIN_THESHOLD_DB;

							mThreshold = TempThreshold;
							mThresholdFirstTime = false;
							break;
						}
					case MAKE_UP_GAIN:
						{
							int TempValue = 
								(mRangeMax - mRangeMin) * (mWBV.mHeight - 1 - point.y) / mWBV.mHeight;
							
							if (TempValue > 4608)
								TempValue = 4608;
								
							else if (TempValue < 0)
								TempValue = 0;
							
							mMakeUp = TempValue / 256.0;
							mGainFirstTime = false;
							break;
						}
					default:
				}

				// Recomputes the whole curve and repaints after every drag step.
				ChangeValue(mMakeUp,
					mThreshold,
					mRatio,
					mKnee0,
					mKnee1,
					mKnee2);
							  
				mLastPoint = point;
			}
		}

		public void mouseReleased(MouseEvent e)
		{
			// Clears the drag flag on any release, whether or not a box was grabbed.
			mDragging = false;
		}
	};
}
