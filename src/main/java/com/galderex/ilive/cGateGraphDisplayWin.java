/*
 * Draws a gate transfer curve on a fixed-size panel and lets the user drag its threshold and depth
 * points with the mouse. Layout numbers that depend only on panel size and font are computed by
 * the inner cWidthBasedVariables, cached per size, and read by paint through mWBV. ChangeValue
 * sets threshold and depth from outside; the cGateGraphNetObject calls it on incoming values.
 * TrackListener rewrites the same fields while dragging and clears the first-time flags that the
 * net object checks before sending values out. Drag box positions are recorded by paint, so hit
 * testing uses the last painted layout.
 */
package com.galderex.ilive;

import com.galderex.ahnet.cAHNet;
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

//-------------------------------------------------------------------------
public class cGateGraphDisplayWin extends JPanel implements iColoredLineGraph
//-------------------------------------------------------------------------
{
				/**
				 * Levels in dB for the grid and legends; each entry becomes one vertical and one
				 * horizontal grid line, placed between MIN_DB and MAX_DB.
				 */
				private static int[]										 DB_LINES										= { 0, -20, -40,
												-60												};
				/**
				 * Cache of layout sets, one per distinct panel size seen; GetWidthBasedVariables
				 * searches it and only ever adds to it.
				 */
				private final Vector<cWidthBasedVariables>	mAllWidthBasedVariables;
				/**
				 * Layout for the current panel size; the constructor assigns it before any paint
				 * can read it.
				 */
				private cWidthBasedVariables							mWBV;
				/**
				 * Null when no cAHNet was given, and set back to null by Destruct.
				 */
				private cGateGraphNetObject								mGateGraphNetObject;

				// =============================================================================================
				private class cWidthBasedVariables
								// =============================================================================================
				{
								private final int														mWidth;
								private final int														mHeight;
								/**
								 * Pixels per dB, negative so that levels below MAX_DB give
								 * positive pixel offsets.
								 */
								private final double													mPixelScale;
								/**
								 * Pixel distance of each DB_LINES level from MAX_DB, used as a y
								 * from the top for horizontal lines and as a distance in from the
								 * right edge for vertical lines.
								 */
								private final int[]														mLineThresholds;
								private final int														mWidthLessLegendYAxisWidth;
								/**
								 * Bottom end of the vertical grid lines in full-screen mode,
								 * leaving room for the x-axis legend row.
								 */
								private final int														mGraphHeightToXAxisLegend;
								/**
								 * Baseline y of the x-axis legend text.
								 */
								private final int														mLegendXAxisStartHeight;
								private final int[]														mLegendXLocations;
								private final int[]														mLegendYLocations;
								/**
								 * x of each y-axis label, chosen so all labels end at the same
								 * right edge.
								 */
								private final int[]														mVerticalLegendXLocations;

								// ---------------------------------------------------------------------------------------------
								public cWidthBasedVariables(Dimension Size)
												// ---------------------------------------------------------------------------------------------
								{
												mWidth = Size.width;
												mHeight = Size.height;
												// Example: a height of 184 over the 92 dB range
												// gives -2, so a level 20 dB below MAX_DB lands 40
												// pixels in.
												mPixelScale = mHeight / DB_RANGE * -1;
												mLineThresholds = new int[DB_LINES.length];
												mLegendXLocations = new int[DB_LINES.length];
												mLegendYLocations = new int[DB_LINES.length];

												// Measured through the outer panel's getFontMetrics,
												// so mFont and mGraphStyleData must already be set
												// when this runs.
												int		FontHeight							= getFontMetrics(mFont).getHeight();
												int		HalfFontAscent						= getFontMetrics(mFont).getAscent() / 2;
												// Reserves one text row plus the padding above and
												// below it at the bottom for the x-axis legend.
												mGraphHeightToXAxisLegend = mHeight - FontHeight - mGraphStyleData.mVerticalLineLegendAboveTextPad
																- mGraphStyleData.mVerticalLineLegendBelowTextPad;
												mLegendXAxisStartHeight = mHeight - getFontMetrics(mFont).getDescent()
																- mGraphStyleData.mVerticalLineLegendBelowTextPad;

												// A context with no transform, no antialiasing and
												// no fractional metrics is used only to measure
												// label widths.
												FontRenderContext	frc									= new FontRenderContext(null, false, false);
												int								WidestGainLabel							= 0;
												for (int i = 0; i < DB_LINES.length; i++)
												{
																// Example with scale -2: 0 dB gives (0 - 20) * -2 =
																// 40, and -60 dB gives 160.
																mLineThresholds[i] = (int) ((DB_LINES[i] - MAX_DB) * mPixelScale);
																// Half the width of the digits alone centres them on
																// the vertical line; for a negative level the minus
																// width is added so the sign hangs left of the
																// centred digits.
																double WidthOffset = mFont.getStringBounds((DB_LINES[i] < 0 ? "" + Math.abs(DB_LINES[i]) : "" + DB_LINES[i]),
																				frc).getWidth()
																				/ 2.0;
																if (DB_LINES[i] < 0) WidthOffset += mFont.getStringBounds("-", frc).getWidth();
																mLegendXLocations[i] = mWidth - mLineThresholds[i] - (int) WidthOffset;
																// Dropping the baseline by half the ascent puts the
																// middle of the text roughly on the horizontal line.
																mLegendYLocations[i] = mLineThresholds[i] + HalfFontAscent;
																// The full label, minus sign included, sets the
																// width of the y-axis legend column.
																int LabelWidth = (int) mFont.getStringBounds("" + DB_LINES[i], frc).getWidth();
																if (LabelWidth > WidestGainLabel) WidestGainLabel = LabelWidth;
												}

												mVerticalLegendXLocations = new int[DB_LINES.length];
												for (int i = 0; i < mVerticalLegendXLocations.length; i++)
												{
																int LabelWidth = (int) mFont.getStringBounds("" + DB_LINES[i], frc).getWidth();
																// Right-aligns each label so its right edge sits at
																// the pre-text pad plus the widest label width.
																mVerticalLegendXLocations[i] = mGraphStyleData.mHorizontalLineLegendPreTextPad + WidestGainLabel
																				- LabelWidth;
												}

												// In full-screen mode horizontal lines start where
												// this width begins, after the label column and both
												// pads.
												mWidthLessLegendYAxisWidth = mWidth - WidestGainLabel
																- mGraphStyleData.mHorizontalLineLegendPreTextPad - mGraphStyleData.mHorizontalLineLegendPostTextPad;
								}
				}

				/**
				 * Replaced only through SetLineColor.
				 */
				private Color																	mCurrentLineColor						= ciLiveIdentity.GRAPH_LINE_IN_COLOR;
				/**
				 * Threshold and depth are gains on the same scale GainToPixelX and GainToPixelY
				 * use.
				 */
				private int																		mThreshold;
				private int																		mDepth;

				/**
				 * Range used to clamp PixelXToGain and to map a y position to a gain when dragging
				 * depth.
				 */
				private int																		mRangeMax;
				private int																		mRangeMin;
				private iGateGraphDisplayWinParent						mParent;
				/**
				 * When false, no drag boxes are drawn and mouse presses are ignored.
				 */
				private boolean																mGraphControllableGate;

				/**
				 * Stay true until the user drags that value; the net object sends nothing of that
				 * kind while its flag is true.
				 */
				private boolean																mDepthFirstTime;
				private boolean																mThresholdFirstTime;

				/**
				 * The box the current drag moves; it can switch to the other box during a drag.
				 */
				private eDragPoint																mCurrentDraggingPoint;

				public enum eDragPoint
								// =============================================================
				{
								THRESHOLD, DEPTH
				}

				/**
				 * Centres of the drag boxes, indexed by eDragPoint ordinal; null until paint has
				 * run with a controllable gate, then refreshed on each such paint.
				 */
				private Point[]																mDragPoint					= new Point[eDragPoint.values().length];
				/**
				 * True from a press on a drag box until release, so a second press cannot start
				 * another drag.
				 */
				private boolean																mDragging;
				private TrackListener													mTrackListener;

				/**
				 * At 256 gain units per dB, these ends match the -18432 and 5120 limits in
				 * GainToPixelX and GainToPixelY.
				 */
				private static final double										MIN_DB											= -72;
				private static final double										MAX_DB											= 20;
				private static final double										DB_RANGE										= MAX_DB - MIN_DB;

				private static final int											DRAG_BOX_WIDTH							= 16;
				private static final int											DRAG_BOX_WIDTH_HALVED				= DRAG_BOX_WIDTH / 2;

				/**
				 * Full-screen layout adds legends and shortens the grid lines to make room for
				 * them.
				 */
				private boolean																mFullScreen;

				private final Font														mFont;
				private final cGraphStyleData									mGraphStyleData;

				// ---------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------
				public cGateGraphDisplayWin(iGateGraphDisplayWinParent GateDrvWin, String ObjectName,
								boolean GraphControllableGate, int RangeMin, int RangeMax, cAHNet AHNet, cFontManager FontManager,
								cGraphStyleData GraphStyleData, iTraceManager TraceManager)
								// ---------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------
				{
								mGraphControllableGate = GraphControllableGate;

								// Below the -18432 bottom of the gain axis, so until a value
								// arrives the knee is clamped into the bottom-left corner.
								mThreshold = -20480;
								mDepth = 0;

								mParent = GateDrvWin;
								mRangeMax = RangeMax;
								mRangeMin = RangeMin;

								mGraphStyleData = GraphStyleData;

								// Font and style data must be set before
								// AssignWidthBasedVariables, whose layout measures with them.
								mFont = FontManager.GetCustomFont(mGraphStyleData.mFontStyle);
								mAllWidthBasedVariables = new Vector<cWidthBasedVariables>(2, 1);
								AssignWidthBasedVariables();

								// One listener handles both press and release and drag events.
								mTrackListener = new TrackListener();
								addMouseListener(mTrackListener);
								addMouseMotionListener(mTrackListener);

								mDepthFirstTime = true;
								mThresholdFirstTime = true;

								// With no cAHNet the window still works and dragging still changes
								// its values, but no net object exists to exchange them.
								if (AHNet != null)
								{
												// lock the receive loop while adding a NetObject to the cRegistryRouter
												AHNet.GetRegistryRouter().MessagesPollLock();
												try
												{
																// Created after all fields are set, because the net
																// object keeps this window and reads its values.
																mGateGraphNetObject = new cGateGraphNetObject(this, ObjectName, AHNet, TraceManager);
												}
												finally
												{
																// always unlock
																AHNet.GetRegistryRouter().MessagesPollUnLock();
												}
								}
				}

				// ------------------------------------------------------------------------
				public void Destruct()
								// ------------------------------------------------------------------------
				{
								// Detaches the net object before the mouse listeners; afterwards
								// GetNetObject returns null.
								if (mGateGraphNetObject != null)
								{
												mGateGraphNetObject.Unregister();
												mGateGraphNetObject = null;
								}

								removeMouseListener(mTrackListener);
								removeMouseMotionListener(mTrackListener);
				}

				// ------------------------------------------------------------------------
				private int GainToPixelY(double dGain)
								// ------------------------------------------------------------------------
				{
								// gain axis spans 23552 units, from 5120 at the top down to -18432
								final double	Numerator								= 5120.0 - dGain;
								final float		Denominator							= 23552.0F;

								// Example: height 184 and gain 0 give 184 * 5120 / 23552 = 40, the
								// same row as the 0 dB grid line.
								final float		fPixel									= (float) (mWBV.mHeight * (Numerator / Denominator));
								int						Pixel										= (int) fPixel;

								// Gains above 5120 clamp to the top row; those far enough below
								// -18432 to pass the height clamp to the last row.
								if (Pixel < 0) Pixel = 0;
								if (Pixel > mWBV.mHeight) Pixel = mWBV.mHeight - 1;

								return Pixel;
				}

				// ------------------------------------------------------------------------
				private int GainToPixelX(int Gain)
								// ------------------------------------------------------------------------
				{
								// gain axis spans 23552 units, from -18432 at the left up to 5120
								int Pixel = (int) ((mWBV.mWidth * (Gain + 18432.0)) / 23552.0);

								// Example: width 184 and gain 0 give 184 * 18432 / 23552 = 144,
								// next to the 0 dB vertical line at 143.
								if (Pixel < 0) Pixel = 0;
								if (Pixel > mWBV.mWidth) Pixel = mWBV.mWidth - 1;

								return Pixel;
				}

				// ------------------------------------------------------------------------
				private int PixelXToGain(int PixelX)
								// ------------------------------------------------------------------------
				{
								// Inverse of GainToPixelX, but clamped to the constructor's range
								// rather than the drawing axis; width 184 and x 144 give 0.
								int Gain = (int) ((PixelX * 23552.0 / mWBV.mWidth) - 18432.0);

								if (Gain < mRangeMin) Gain = mRangeMin;
								else if (Gain > mRangeMax) Gain = mRangeMax;

								return Gain;
				}

				// ------------------------------------------------------------------------
				@Override
				public void paint(Graphics g)
								// ------------------------------------------------------------------------
				{
								// Drawing on a copy keeps colour and font changes away from the
								// caller's Graphics; the copy is disposed at the end.
								Graphics gx = g.create();

								gx.setColor(mGraphStyleData.mBackgroundColour);
								gx.fillRect(0, 0, mWBV.mWidth, mWBV.mHeight);

								int	VerticalLinesEndPoint;
								int	HorizontalLinesStartPoint;
								// In full-screen mode the grid stops short of the legend row at
								// the bottom and the label column at the left; otherwise it spans
								// the panel.
								if (mFullScreen)
								{
												VerticalLinesEndPoint = mWBV.mGraphHeightToXAxisLegend;
												HorizontalLinesStartPoint = mWBV.mWidth - mWBV.mWidthLessLegendYAxisWidth;
								}
								else
								{
												VerticalLinesEndPoint = mWBV.mHeight - 1;
												HorizontalLinesStartPoint = 0;
								}

								gx.setColor(mGraphStyleData.mLightGridLineColour);
								// Both axes share the same offsets: vertical lines are measured in
								// from the right edge, horizontal ones down from the top.
								for (int LineThreshold : mWBV.mLineThresholds)
								{
												gx.drawLine(mWBV.mWidth - 1 - LineThreshold, 0, mWBV.mWidth - 1 - LineThreshold,
																VerticalLinesEndPoint);
												gx.drawLine(HorizontalLinesStartPoint, LineThreshold, mWBV.mWidth - 1, LineThreshold);
								}

								if (mFullScreen)
								{
												gx.setFont(mFont);
												gx.setColor(mGraphStyleData.mLegendColour);

												// Each level gets an x-axis label under its vertical
												// line and a y-axis label beside its horizontal
												// line.
												for (int i = 0; i < DB_LINES.length; i++)
												{
																String	Legend	= "" + DB_LINES[i];
																gx.drawChars(Legend.toCharArray(), 0, Legend.length(), mWBV.mLegendXLocations[i],
																				mWBV.mLegendXAxisStartHeight);
																gx.drawChars(Legend.toCharArray(), 0, Legend.length(), mWBV.mVerticalLegendXLocations[i],
																				mWBV.mLegendYLocations[i]);
												}
								}

								gx.setColor(mCurrentLineColor);
								// The curve runs from the top-right corner to the knee at the
								// threshold, drops straight down by the depth, then heads
								// down-left to the bottom edge.
								gx.drawLine(mWBV.mWidth - 1, 0, GainToPixelX(mThreshold), GainToPixelY(mThreshold));
								gx.drawLine(GainToPixelX(mThreshold), GainToPixelY(mThreshold), GainToPixelX(mThreshold),
												GainToPixelY((double) mThreshold - mDepth));
								// The end x is the knee x minus the remaining height, so this
								// segment falls one pixel per pixel; a drop ending at (100, 150)
								// on a 184-high panel ends at (66, 184).
								gx.drawLine(GainToPixelX(mThreshold), GainToPixelY((double) mThreshold - mDepth), GainToPixelX(mThreshold)
												- (mWBV.mHeight - GainToPixelY((double) mThreshold - mDepth)), mWBV.mHeight);

								if (mGraphControllableGate)
								{
												gx.setColor(ciLiveIdentity.GRAPH_DEPTH_DRAGPOINT_COLOR);
												// Stored so TrackListener hit-tests against what was
												// just drawn; the depth box sits at the bottom of
												// the vertical drop.
												mDragPoint[eDragPoint.DEPTH.ordinal()] = new Point(GainToPixelX(mThreshold), GainToPixelY((double) mThreshold
																- mDepth));

												Rectangle Rect = new Rectangle(mDragPoint[eDragPoint.DEPTH.ordinal()].x - DRAG_BOX_WIDTH_HALVED,
																mDragPoint[eDragPoint.DEPTH.ordinal()].y - DRAG_BOX_WIDTH_HALVED, DRAG_BOX_WIDTH, DRAG_BOX_WIDTH);
												gx.drawRect(Rect.x, Rect.y, Rect.width, Rect.height);
												// The inner rectangle makes the outline two pixels
												// thick.
												gx.drawRect(Rect.x + 1, Rect.y + 1, Rect.width - 2, Rect.height - 2);

												gx.setColor(ciLiveIdentity.GRAPH_THRESHOLD_DRAGPOINT_COLOR);
												// The threshold box sits at the knee and is drawn
												// after the depth box, so it lies on top when depth
												// is 0 and the boxes coincide.
												mDragPoint[eDragPoint.THRESHOLD.ordinal()] = new Point(GainToPixelX(mThreshold), GainToPixelY(mThreshold));

												Rect = new Rectangle(mDragPoint[eDragPoint.THRESHOLD.ordinal()].x - DRAG_BOX_WIDTH_HALVED,
																mDragPoint[eDragPoint.THRESHOLD.ordinal()].y - DRAG_BOX_WIDTH_HALVED, DRAG_BOX_WIDTH, DRAG_BOX_WIDTH);
												gx.drawRect(Rect.x, Rect.y, Rect.width, Rect.height);
												gx.drawRect(Rect.x + 1, Rect.y + 1, Rect.width - 2, Rect.height - 2);

												gx.setColor(ciLiveIdentity.GRAPH_THRESHOLD_DRAGPOINT_COLOR);
												// A small left-pointing triangle at the left edge
												// marks the threshold height.
												gx.drawLine(5, GainToPixelY(mThreshold) - 5, 0, GainToPixelY(mThreshold));
												gx.drawLine(5, GainToPixelY(mThreshold) - 5, 5, GainToPixelY(mThreshold) + 5);
												gx.drawLine(5, GainToPixelY(mThreshold) + 5, 0, GainToPixelY(mThreshold));
								}

								gx.dispose();
				}

				// ------------------------------------------------------------------------
				public void ChangeValue(int Threshold, int Depth)
								// ------------------------------------------------------------------------
				{
								// Leaves the first-time flags alone, so values set here do not
								// count as user edits.
								mThreshold = Threshold;
								mDepth = Depth;
								repaint();
				}

				// ------------------------------------------------------------------------
				@Override
				public void SetLineColor(Color newColor)
				// ------------------------------------------------------------------------
				{
								// Compares references, so only a different Color object triggers a
								// repaint.
								if (mCurrentLineColor != newColor)
								{
												mCurrentLineColor = newColor;
												repaint();
								}
				}

				// ------------------------------------------------------------------------
				private cWidthBasedVariables GetWidthBasedVariables(Dimension size)
								// ------------------------------------------------------------------------
				{
								// An exact width and height match reuses a cached layout;
								// otherwise one is measured and kept, so the cache grows by one
								// entry per new size.
								for (cWidthBasedVariables WBV : mAllWidthBasedVariables)
												if (WBV.mWidth == size.width && WBV.mHeight == size.height) return WBV;

								cWidthBasedVariables WBV = new cWidthBasedVariables(size);
								mAllWidthBasedVariables.add(WBV);

								return WBV;
				}

				// ------------------------------------------------------------------------
				private void AssignWidthBasedVariables()
				// ------------------------------------------------------------------------
				{
								// The parent decides the size; it is asked again on every
								// full-screen change.
								mWBV = GetWidthBasedVariables(mParent.GetGateGraphDisplayDimension());
								cUtilityMethods.SetRigidSize(this, mWBV.mWidth, mWBV.mHeight);
				}

				// -----------------------------------------
				public boolean IsDepthFirstTime()
								// -----------------------------------------
				{
								return mDepthFirstTime;
				}

				// ---------------------------------------------
				public boolean IsThresholdFirstTime()
								// ---------------------------------------------
				{
								return mThresholdFirstTime;
				}

				// -------------------------------------
				public int GetGraphDepth()
								// -------------------------------------
				{
								return mDepth;
				}

				// -------------------------------------
				public int GetGraphThreshold()
								// -------------------------------------
				{
								return mThreshold;
				}

				// -------------------------------------------------------
				public cGateGraphNetObject GetNetObject()
								// -------------------------------------------------------
				{
								return mGateGraphNetObject;
				}

				// -------------------------------------------------------------------------
				public void SetGraphControllableGate(boolean GraphControllableGate)
								// -------------------------------------------------------------------------
				{
								// Repaints so the drag boxes appear or vanish at once.
								mGraphControllableGate = GraphControllableGate;
								repaint();
				}

				// -------------------------------------------------------------------------
				public void ChangeFullScreenMode(boolean FullScreen)
								// -------------------------------------------------------------------------
				{
								mFullScreen = FullScreen;
								// The layout is refetched first so the flushed values are painted
								// with the new size.
								AssignWidthBasedVariables();

								// Pushes the net object's stored threshold and depth into this
								// window, replacing the values shown here.
								if (mGateGraphNetObject != null) mGateGraphNetObject.FlushGraphDataToDisplayWin();

								repaint();
				}

				// =============================================================================================
				protected class TrackListener extends MouseInputAdapter
								// =============================================================================================
				{
								/**
								 * Last handled box-centre position, used to skip drag events that
								 * would not move anything.
								 */
								Point	mLastPoint;
								/**
								 * Offset from the pointer to the grabbed box centre, added to
								 * every drag position so the box does not jump under the pointer.
								 */
								int		mDeltaX		= 0;
								int		mDeltaY		= 0;

								@Override
								// --------------------------------------------------------
								public void mousePressed(MouseEvent e)
												// --------------------------------------------------------
								{
												if (mGraphControllableGate && !mDragging)
												{
																Point point = e.getPoint();

																eDragPoint DragPoint = FindNearestDragPoint(point);

																if (DragPoint != null && mDragPoint[DragPoint.ordinal()] != null)
																{
																				// Example: box centre (100, 50) and a press at (104,
																				// 47) give an offset of (-4, 3).
																				mDeltaX = mDragPoint[DragPoint.ordinal()].x - point.x;
																				mDeltaY = mDragPoint[DragPoint.ordinal()].y - point.y;

																				mLastPoint = point;
																				mDragging = true;
																				mCurrentDraggingPoint = DragPoint;
																}
												}
								}

								// --------------------------------------------------------
								private eDragPoint FindNearestDragPoint(Point point)
												// --------------------------------------------------------
								{
												eDragPoint DragPoint = null;

												// Only boxes closer than GRAPH_DRAG_BOX_DRAG_AREA,
												// by cUtilityMethods.GetLocationDelta, can be
												// picked; with strict less-than, a tie goes to
												// THRESHOLD, which is checked first.
												int SmallestDelta = ciLiveIdentity.GRAPH_DRAG_BOX_DRAG_AREA;
												for (eDragPoint DragPoints : eDragPoint.values())
												{
																if (mDragPoint[DragPoints.ordinal()] != null)
																{
																				Rectangle bounds = new Rectangle(mDragPoint[DragPoints.ordinal()].x - DRAG_BOX_WIDTH_HALVED, mDragPoint[DragPoints
																								.ordinal()].y
																								- DRAG_BOX_WIDTH_HALVED, DRAG_BOX_WIDTH, DRAG_BOX_WIDTH);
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

								@Override
								// --------------------------------------------------------
								public void mouseDragged(MouseEvent e)
												// --------------------------------------------------------
								{
												if (mDragging)
												{
																Point point = e.getPoint();
																// Turns the pointer position into the position the
																// grabbed box centre should take.
																point.translate(mDeltaX, mDeltaY);

																if (point.equals(mLastPoint)) return;

																mLastPoint.translate(-mDeltaX, -mDeltaY);

																// Counts the boxes within the drag area of the new
																// point; two means both are under it, as when depth
																// is 0 and the boxes overlap.
																int Count = 0;
																for (eDragPoint DragPoints : eDragPoint.values())
																{
																				if (mDragPoint[DragPoints.ordinal()] != null)
																				{
																								Rectangle bounds = new Rectangle(mDragPoint[DragPoints.ordinal()].x - DRAG_BOX_WIDTH_HALVED, mDragPoint[DragPoints
																												.ordinal()].y
																												- DRAG_BOX_WIDTH_HALVED, DRAG_BOX_WIDTH, DRAG_BOX_WIDTH);
																								int Delta = cUtilityMethods.GetLocationDelta(point, bounds);
																								if (Delta < ciLiveIdentity.GRAPH_DRAG_BOX_DRAG_AREA) Count++;
																				}
																}

																int			TempThresholdValue, TempDepthValue;
																Rectangle	bounds	= new Rectangle(mDragPoint[mCurrentDraggingPoint.ordinal()].x - DRAG_BOX_WIDTH_HALVED,
																								mDragPoint[mCurrentDraggingPoint.ordinal()].y - DRAG_BOX_WIDTH_HALVED, DRAG_BOX_WIDTH, DRAG_BOX_WIDTH);
																// If the point has left the current box but lies
																// inside the other one, the drag moves to that box.
																if (!bounds.contains(point))
																				for (eDragPoint DragPoints : eDragPoint.values())
																								if (mDragPoint[DragPoints.ordinal()] != null && DragPoints != mCurrentDraggingPoint)
																								{
																												bounds = new Rectangle(mDragPoint[DragPoints.ordinal()].x - DRAG_BOX_WIDTH_HALVED, mDragPoint[DragPoints
																																.ordinal()].y
																																- DRAG_BOX_WIDTH_HALVED, DRAG_BOX_WIDTH, DRAG_BOX_WIDTH);
																												if (bounds.contains(point))
																												{
																																mCurrentDraggingPoint = DragPoints;
																																break;
																												}
																								}

																// both drag boxes under the pointer: move threshold and depth together
																if (Count == 2)
																{
																				// The y position maps linearly from mRangeMin at the
																				// bottom to mRangeMax at the top, and depth is the
																				// threshold minus that gain; with range
																				// -18432..5120, height 184, y 92 and threshold 0
																				// this gives 6656. The old threshold is used because
																				// it is updated only afterwards.
																				TempDepthValue = mThreshold - ((mRangeMax - mRangeMin) * (mWBV.mHeight - point.y) / mWBV.mHeight + mRangeMin);
																				if (TempDepthValue > 15360) TempDepthValue = 15360;
																				else if (TempDepthValue < 0) TempDepthValue = 0;

																				// PixelXToGain already clamps to the constructor
																				// range; this narrows it further to -18432..3072.
																				TempThresholdValue = PixelXToGain(point.x);
																				if (TempThresholdValue > 3072) TempThresholdValue = 3072;
																				else if (TempThresholdValue < -18432) TempThresholdValue = -18432;

																				// Clearing both flags lets the net object send both
																				// values on its next tick.
																				mDepth = TempDepthValue;
																				mDepthFirstTime = false;
																				mThreshold = TempThresholdValue;
																				mThresholdFirstTime = false;
																}
																else if (mCurrentDraggingPoint == eDragPoint.DEPTH)
																{
																				// Same mapping and 0..15360 clamp as the two-box
																				// case.
																				TempDepthValue = mThreshold - ((mRangeMax - mRangeMin) * (mWBV.mHeight - point.y) / mWBV.mHeight + mRangeMin);

																				if (TempDepthValue > 15360) TempDepthValue = 15360;
																				else if (TempDepthValue < 0) TempDepthValue = 0;

																				mDepth = TempDepthValue;
																				mDepthFirstTime = false;
																}
																else if (mCurrentDraggingPoint == eDragPoint.THRESHOLD)
																{
																				TempThresholdValue = PixelXToGain(point.x);
																				if (TempThresholdValue > 3072) TempThresholdValue = 3072;
																				else if (TempThresholdValue < -18432) TempThresholdValue = -18432;

																				mThreshold = TempThresholdValue;
																				mThresholdFirstTime = false;
																}

																// Stored as a box-centre position, matching what the
																// equality check at the top compares against.
																mLastPoint = point;
																repaint();
												}
								}

								@Override
								// --------------------------------------------------------
								public void mouseReleased(MouseEvent e)
												// --------------------------------------------------------
								{
												// Values were written during the drag, so release
												// only ends it; the net object picks them up on its
												// own tick.
												mDragging = false;
								}
				}

}
