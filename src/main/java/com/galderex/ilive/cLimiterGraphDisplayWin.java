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
 * Limiter transfer graph. The line rises from the bottom-left corner to the threshold point and
 * then stays flat. In full screen, dB scales are drawn on both axes.
 */
public class cLimiterGraphDisplayWin extends JPanel implements iColoredLineGraph
{
   /**
    * Grid lines in dB. Each one is drawn as both a vertical and a horizontal line.
    */
   private static int[] DB_LINES = 
      {0,-20,-40,-60,};

   /**
    * Layout values computed once for each panel size and cached in mAllWidthBasedVariables.
    */
   private class cWidthBasedVariables
   {
      private final int mWidth;
      private final int mHeight;
      private final double mPixelScale; // Number of pixels per db
      private final int[] mLineThresholds;
      private final int[] mLegendXLocations;
      private final int[] mLegendYLocations;
      private final int mWidthLessLegendYAxisWidth;
      private final int mGraphHeightToXAxisLegend;
      private final int[] mVerticalLegendXLocations;
      private final int mLegendXAxisStartHeight;

      public cWidthBasedVariables(Dimension Size)
      {
         mWidth = Size.width;
         mHeight = Size.height;
         // DB_RANGE is 92, so this gives negative pixels per dB. For example, a height of 184
         // gives -2.
         mPixelScale = mHeight / DB_RANGE * -1;
         mLineThresholds = new int[DB_LINES.length];
         mLegendXLocations = new int[DB_LINES.length];
         mLegendYLocations = new int[DB_LINES.length];
         int FontHeight = getFontMetrics(mFont).getHeight();
         int HalfFontAscent = getFontMetrics(mFont).getAscent() / 2;
         mGraphHeightToXAxisLegend = mHeight - FontHeight - mGraphStyleData.mVerticalLineLegendAboveTextPad - mGraphStyleData.mVerticalLineLegendBelowTextPad;
         mLegendXAxisStartHeight = mHeight - getFontMetrics(mFont).getDescent() - mGraphStyleData.mVerticalLineLegendBelowTextPad;
         int WidestGainLabel = 0;
         FontRenderContext frc = new FontRenderContext(null, false, false);
         for (int i = 0; i < DB_LINES.length; i++)
         {
            // The distance from the top edge grows for lower dB. With height 184, -20 dB maps to
            // (-20 - 20) * -2 = 80.
            mLineThresholds[i] = (int) ((DB_LINES[i] - MAX_DB) * mPixelScale);
            // legends on Y axis
            // calculate x position for legend
            double WidthOffset = mFont.getStringBounds("" + Math.abs(DB_LINES[i]), frc).getWidth() / 2;
            if (DB_LINES[i] < 0)
            {
               WidthOffset += mFont.getStringBounds("-", frc).getWidth();
            }

            // Vertical lines are mirrored from the right edge, so the X legend sits at width -
            // threshold, centred on the digits with room for a minus sign.
            mLegendXLocations[i] = mWidth - mLineThresholds[i] - (int) WidthOffset;

            // calculate y position for legend
            mLegendYLocations[i] = mLineThresholds[i] + HalfFontAscent;
            // locate greatest width of font
            int LabelWidth = (int) mFont.getStringBounds("" + DB_LINES[i], frc).getWidth();
            if (LabelWidth > WidestGainLabel) WidestGainLabel = LabelWidth;
         }
         mVerticalLegendXLocations = new int[DB_LINES.length];
         for (int i=0; i<mVerticalLegendXLocations.length; i++)
         {
            int LabelWidth = (int) mFont.getStringBounds("" + DB_LINES[i], frc).getWidth();
            // Labels are right-aligned to the widest label.
            mVerticalLegendXLocations[i] =  mGraphStyleData.mHorizontalLineLegendPreTextPad + WidestGainLabel - LabelWidth;
         }
         mWidthLessLegendYAxisWidth = mWidth - WidestGainLabel - mGraphStyleData.mHorizontalLineLegendPreTextPad - mGraphStyleData.mHorizontalLineLegendPostTextPad;
      }
   }

   private final Vector<cWidthBasedVariables> mAllWidthBasedVariables;
   private cWidthBasedVariables mWBV;
   // network object
   private cLimiterGraphNetObject mLimiterGraphNetObject;
   private Color mCurrentLineColor;
   // Range Max
   private int mRangeMax;
   // Range Min
   private int mRangeMin;
   // Threshold value
   private int mThreshold;
   // Value of this component, to be transmitted
   private int mValue;
   // States whether the User has ever set the graph this session
   private boolean mThresholdFirstTime;
   // the originating parent window
   private iLimiterGraphDisplayWinParent mParent;
   // indicates whether graph or drag point controllable
   private boolean mGraphControllableLim;
   // drag point Point
   private Point mDragPoint = new Point();
   // indicates that dragging is taking place
   private boolean mDragging;
   // drag box x/y offset
   private static final int DRAG_BOX_WIDTH = 16;
   private static final int DRAG_BOX_WIDTH_HALVED = DRAG_BOX_WIDTH / 2;
   // mouse listener
   private TrackListener mTrackListener;
   // Min allowed value in db
   private static final double MIN_DB = -72.0;
   // Max allowed value in db
   private static final double MAX_DB = 20.0;
   // Range of allowed values in db
   private static final double DB_RANGE = MAX_DB - MIN_DB;

   /**
    * If true, this panel is currently being displayed full screen, must show scales and make room for them.
    */
   private boolean mFullScreen;
   private final Font mFont;
   private final cGraphStyleData mGraphStyleData;

   public cLimiterGraphDisplayWin(iLimiterGraphDisplayWinParent LimiterDeEssDrvWin, String ObjectName, boolean GraphControllableLim, int RangeMin, int RangeMax, cAHNet AHNet,cFontManager FontManager, cGraphStyleData GraphStyleData, iTraceManager TraceManager)
   {
      mCurrentLineColor = ciLiveIdentity.GRAPH_LINE_IN_COLOR;
      mGraphControllableLim = GraphControllableLim;
      mParent = LimiterDeEssDrvWin;
      mRangeMax = RangeMax;
      mRangeMin = RangeMin;
      mGraphStyleData = GraphStyleData;
      mFont = FontManager.GetCustomFont(mGraphStyleData.mFontStyle);
      // Usually only a normal size and a full-screen size exist, hence the initial capacity of 2.
      mAllWidthBasedVariables = new Vector<cWidthBasedVariables>(2,1);
      // This must run before any paint, because paintComponent dereferences mWBV.
      AssignWidthBasedVariables();
      mTrackListener = new TrackListener();
      addMouseListener(mTrackListener);
      addMouseMotionListener(mTrackListener);
      mThresholdFirstTime = true;
      if (AHNet != null)
      {
         // ensure the comms thread is not sending any message to us
         AHNet.GetRegistryRouter().MessagesPollLock();
         try
         {
            // create the net object for registration
            mLimiterGraphNetObject = new cLimiterGraphNetObject(this, ObjectName, AHNet, TraceManager);
         }
         finally
         {
            // remove lock on comms thread
            AHNet.GetRegistryRouter().MessagesPollUnLock();
         }
      }
   }
   
   /**
    * This must be called when the window is discarded to unregister the net object. Calling it
    * twice is harmless.
    */
   public void Destruct()
   {
      if (mLimiterGraphNetObject != null)
      {
         mLimiterGraphNetObject.Unregister();
         mLimiterGraphNetObject = null;
      }
   }
   
   public void paintComponent(Graphics g)
   {
      // A copy is used so that colour and font changes do not leak into the caller's Graphics.
      Graphics gx = g.create();
      gx.setColor(mGraphStyleData.mBackgroundColour);
      gx.fillRect(0, 0, mWBV.mWidth, mWBV.mHeight);
      // draw grid
      int VerticalLinesEndPoint;
      int HorizontalLinesStartPoint;
      if (mFullScreen)
      {
         VerticalLinesEndPoint = mWBV.mGraphHeightToXAxisLegend;
         HorizontalLinesStartPoint = mWBV.mWidth - mWBV.mWidthLessLegendYAxisWidth;
      }
      else
      {
         VerticalLinesEndPoint = mWBV.mHeight-1;
         HorizontalLinesStartPoint = 0;
      }
      gx.setColor(mGraphStyleData.mLightGridLineColour);
      for (int LineThreshold : mWBV.mLineThresholds)
      {
         gx.drawLine(mWBV.mWidth  - 1 - LineThreshold, 0, mWBV.mWidth - 1 - LineThreshold, VerticalLinesEndPoint);
         gx.drawLine(HorizontalLinesStartPoint, LineThreshold, mWBV.mWidth - 1, LineThreshold);
      }

      // draw grid legend
      if (mFullScreen)
      {
         gx.setFont(mFont);
         gx.setColor(mGraphStyleData.mLegendColour);
         for (int i = 0; i < DB_LINES.length; i++)
         {
            String Legend = "" + DB_LINES[i];
            // draw X axis legends on lower edge
            gx.drawChars(Legend.toCharArray(), 0, Legend.length(), mWBV.mLegendXLocations[i], mWBV.mLegendXAxisStartHeight);
            // draw Y axis legends on left edge
            gx.drawChars(Legend.toCharArray(), 0, Legend.length(), mWBV.mVerticalLegendXLocations[i], mWBV.mLegendYLocations[i]);
         }
      }

      // draw the graph
      gx.setColor(mCurrentLineColor);
      // X and Y use different scalings of the same threshold, so the point only lies on the
      // diagonal where those mappings agree.
      gx.drawLine(0, mWBV.mHeight - 1, GainToPixelX(mThreshold), GainToPixelY(mThreshold));
      gx.drawLine(GainToPixelX(mThreshold), GainToPixelY(mThreshold), mWBV.mWidth, GainToPixelY(mThreshold));
     
      // draw drag box if necessary
      if (mGraphControllableLim)
      {
         gx.setColor(ciLiveIdentity.GRAPH_THRESHOLD_DRAGPOINT_COLOR);
         // note:  There are two drag box points here within the class.  
         //        mDragPoint will be the centre of the rectangle, but drawing will be performed from
         //        the top left of the rectangle (determined by Rect)
         mDragPoint = new Point(GainToPixelX(mThreshold), GainToPixelY(mThreshold));
         // create rectangle for drawing
         Rectangle Rect = new Rectangle(mDragPoint.x - DRAG_BOX_WIDTH_HALVED, mDragPoint.y - DRAG_BOX_WIDTH_HALVED, DRAG_BOX_WIDTH, DRAG_BOX_WIDTH);
         // create two rectangles for thickness
         gx.drawRect(Rect.x, Rect.y, Rect.width, Rect.height);
         // The inner rectangle makes the border two pixels thick.
         gx.drawRect(Rect.x + 1, Rect.y + 1, Rect.width - 2, Rect.height - 2);
         
         // graphic for making it look like it is a slider
         gx.setColor(ciLiveIdentity.GRAPH_THRESHOLD_DRAGPOINT_COLOR);
         gx.drawLine(5, GainToPixelY(mThreshold) - 5, 0, GainToPixelY(mThreshold));
         gx.drawLine(5, GainToPixelY(mThreshold) - 5, 5, GainToPixelY(mThreshold) + 5);
         gx.drawLine(5, GainToPixelY(mThreshold) + 5, 0, GainToPixelY(mThreshold));
      }
      gx.dispose();
   }

   /**
    * Converts gain to Y pixel value.
    * 
    * @param dGain level to convert (ConvertedLevel)
    * @return Pixel value to determine Y value for drawing
    */
   private int GainToPixelY(double dGain)
   {     
      // calculate based upon pixels, max level and min level
      // the max and min levels are 20 and -72 respectively
      double Numerator = 5120.0 - dGain;
      float Denominator = 23552.0F;
      float fPixel = (float) (mWBV.mHeight * (Numerator / Denominator));
      int Pixel = (int) fPixel;
      
      // If out of range, clip
      if (Pixel < 0)
      {
         Pixel = 0;
      }
      // A value equal to the height passes unclipped, while larger values become height - 1.
      if (Pixel > mWBV.mHeight)
      {
         Pixel = mWBV.mHeight-1;
      }
      return Pixel;
   }

   /**
    * Converts Level to X pixel value.
    * 
    * @param Level Level to convert
    * @return Pixel value to determine X value for drawing
    */
   private int GainToPixelX(int Level)
   {
      // -18432 is -72 dB at 256 units per dB, which maps to X = 0. 5120 (20 dB) maps to the full
      // width.
      int Pixel = (int)(mWBV.mWidth * (Level - -18432.0) / 23552.0);
      
      // If out of range, clip
      if (Pixel < 0)
      {
         Pixel = 0;
      }
      if (Pixel > mWBV.mWidth)
      {
         Pixel = mWBV.mWidth -1;
      }

      return Pixel;
   }

   // If the parent window has received notification that they have changed the drag point, they need to inform the graph
   public void ChangeValue(int Threshold)
   {
      // changes graph appropriately to new threshold
      mThreshold = (Threshold - 32768);
      // redraw graph
      repaint();
   }

   /**
    * Returns the last value set by dragging. It stays 0 until the first drag, even if ChangeValue
    * was called.
    */
   public int GetGraphThreshold()
   {
      return mValue;
   }

   // States whether the User has not yet dragged the threshold drag point this session
   public boolean IsThresholdFirstTime()
   {
      return mThresholdFirstTime;
   }

   private cWidthBasedVariables GetWidthBasedVariables(Dimension size)
   {
      for (cWidthBasedVariables WBV: mAllWidthBasedVariables)
      {
         // The cache key is the exact width and height. Any other size creates and keeps a new
         // entry.
         if ((WBV.mWidth == size.width) && (WBV.mHeight == size.height))
         {
            return WBV;
         }
      }
      // none found, create
      cWidthBasedVariables WBV = new cWidthBasedVariables(size);
      mAllWidthBasedVariables.add(WBV);
      return WBV;
   }

   private void AssignWidthBasedVariables()
   {
      mWBV = GetWidthBasedVariables(mParent.GetLimiterGraphDisplayDimension());
      cUtilityMethods.SetRigidSize(this, mWBV.mWidth, mWBV.mHeight);
   }

   public boolean GetGraphControllableLim()
   {
      return mGraphControllableLim;
   }

   public void SetGraphControllableLim(boolean GraphControllableLim)
   {
      mGraphControllableLim = GraphControllableLim;
      // redraw graph
      repaint();
   }

   public void SetLineColor(Color newColor)
   {
      // Colours are compared by reference, so an equal but different Color object still causes a
      // repaint.
      if (mCurrentLineColor != newColor)
      {
         mCurrentLineColor = newColor;
         repaint();
      }
   }

   /**
    * The dimension is re-queried from the parent, which is expected to return the size for the new
    * mode.
    */
   public void ChangeFullScreenMode(boolean FullScreen)
   {
      mFullScreen = FullScreen;
      // recalculate sizes
      AssignWidthBasedVariables();
      
      // redraw graph
      repaint();
   }

   public cLimiterGraphNetObject GetNetObject()
   {
      return mLimiterGraphNetObject;
   }

   // Class to handle mouse clicks
   protected class TrackListener extends MouseInputAdapter
   {
      // x and y deltas from point clicked and centre of drag point
      int mDeltaX = 0;
      int mDeltaY = 0;

      public void mousePressed(MouseEvent e)
      {
         if (mGraphControllableLim)
         {
            Point point = e.getPoint();
            Point DragPoint = FindNearestDragPoint(point);
            if (DragPoint != null)
            {
               // stores difference between point clicked and drag point location
               mDeltaX = DragPoint.x - point.x;
               mDeltaY = DragPoint.y - point.y;
               mDragging = true;
            }
         }
      }

      private Point FindNearestDragPoint(Point point)
      {
         // create rectangle same size as drag box that has the drag point centre 
         Rectangle bounds = new Rectangle(mDragPoint.x - DRAG_BOX_WIDTH_HALVED, mDragPoint.y - DRAG_BOX_WIDTH_HALVED, DRAG_BOX_WIDTH, DRAG_BOX_WIDTH);

         // returns the drag point
         if (cUtilityMethods.GetLocationDelta(point, bounds) < ciLiveIdentity.GRAPH_DRAG_BOX_DRAG_AREA) return mDragPoint;

         // not near the drag point
         return null;
      }

      public void mouseDragged(MouseEvent e)
      {
         // while the drag point is dragged around
         if (mDragging)
         {
            Point point = e.getPoint();
            point.translate(mDeltaX, mDeltaY);
            // translate the x offset into a value within the range
            int TempValue = cConvert.GainToUWORD(((mRangeMax - mRangeMin) * point.x / mWBV.mWidth) + mRangeMin);

            // clamp the value to the allowed threshold range
            if (TempValue > 0x9200)
            {
               TempValue = 0x9200;
            } else if (TempValue < 0x6800)
            {
               TempValue = 0x6800;
            }
            // if value has changed
            if (mValue != TempValue)
            {
               // trigger change in graph
               ChangeValue(TempValue);
               // This is set after ChangeValue, so the redraw uses the new threshold. mValue
               // itself is not sent from here.
               mValue = TempValue;
               // no longer first time
               mThresholdFirstTime = false;
            }
         }
      }

      public void mouseReleased(MouseEvent e)
      {
         // stop translating drag box
         mDragging = false;
      }
   }
}
