/*
 * Draws a bar meter with a three-ring border and a threshold pointer on top of the ticked
 * three-colour bar that the base delegate paints. The threshold is converted to pixels as
 * mRangeConstant times the dB distance below mLocaldBAtTopRightOfMeter. The result is kept both as
 * a distance from the top/right and as a position from the bottom/left. installUI registers a
 * cThresholdHandler, whose stateChanged calls UpdateThreshold to recompute the pointer and queue a
 * repaint of only the affected strip. UpdateMeter does the same for the bar value. setLocalValues
 * refreshes the pointer break points and position whenever the base recomputes its geometry, and
 * paint then draws the border and the pointer over the base output.
 */
package com.galderex.ilive.fxunits;

import com.galderex.gui.cBasicTickedThreeColourBarMeterUI;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.IllegalComponentStateException;

import javax.swing.JComponent;
import javax.swing.RepaintManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.plaf.ComponentUI;

public class cDynEQThresholdBarMeterUI extends cBasicTickedThreeColourBarMeterUI {
	/**
	 * Margin added on each side of the old and new pointer positions in UpdateThreshold's dirty
	 * region. The vertical pointer extends up to 4 rows either side of its centre row, so this
	 * margin covers its whole drawn height.
	 */
	private static final int THRESHOLD_POINTER_ECESS = 4;
	/**
	 * Half-width of the break in the pointer around the meter centre: the break points are centre
	 * minus 2 and centre plus 2.
	 */
	private static final int THRESHOLD_POINTER_GAP = 2;
	/**
	 * The border is three one-pixel rings at offsets 0, 1 and BORDER_WIDTH - 1. UpdateMeter insets
	 * its dirty region by this width on both sides, so the border is not repainted when only the
	 * bar moves.
	 */
	private static final int BORDER_WIDTH = 3;
	/**
	 * Colour of the outermost border ring; the next ring in is white and the innermost is black.
	 */
	private static final Color BORDER_EDGE_COLOR = new Color(0x99,0x99,0x99);

	/**
	 * This change listener repaints the DynEQ threshold pointer when the
	 * cDynEQThresholdBarMeter threshold property changes.
	 */

	private ChangeListener mThresholdHandler;

	/**
	 * The cDynEQThresholdBarMeter instance this cDynEQThresholdBarMeterUI delegate is handling.
	 */

	private cDynEQThresholdBarMeter mDynEQThresholdBarMeter;

	/**
	 * Temporary Color.
	 */
	private Color tempColor;
	
	/**
	 * Current DynEQ Threshold Pointer position in meter pixels above the left hand side.
	 */
	private int mCurrentThresholdPos;

	/**
	 * Current DynEQ Threshold Pointer position in meter pixels below the right hand side.
	 */
	private int mMeterDimensionalMaxLessCurrentThresholdPos;
	
	/**
	 * The first point across the meter, just before its centre, where the threshold pointer lines break.
	 * Inner pointer edges are drawn between mThresholdMidPoint1 and mThresholdMidPoint2.
	 */
	private int mThresholdMidPoint1;

	/**
	 * The second point across the meter, just after its centre, where the threshold pointer lines break.
	 * Inner pointer edges are drawn between mThresholdMidPoint1 and mThresholdMidPoint2.
	 */
	private int mThresholdMidPoint2;

	/**
	 * super(c) runs before the type check. Any component that is not a cDynEQThresholdBarMeter is
	 * rejected with IllegalArgumentException, so each delegate is bound to exactly one meter of
	 * that type.
	 */
	public cDynEQThresholdBarMeterUI(JComponent c) {
		super(c);
		if (c instanceof cDynEQThresholdBarMeter) mDynEQThresholdBarMeter = (cDynEQThresholdBarMeter) c;
		else throw new IllegalArgumentException(this.getClass().getName() + " asked to create a UI for " + c.getClass().getName());
	}

	/**
	 * Return a new instance of cDynEQThresholdBarMeterUI for the given component.
	 *
	 * @return a cDynEQThresholdBarMeterUI for the given cDynEQThresholdBarMeter.
	 */
	
	public static ComponentUI createUI(JComponent c){
	    // Swing calls this static factory per component, so each meter gets its own delegate. The
	    // threshold position and break-point fields are therefore never shared between meters.
	    return new cDynEQThresholdBarMeterUI(c);
	}
	
	/**
	 * Installs this delegate on the given cDynEQThresholdBarMeter, registers the
	 * threshold change listener and then performs the base class installation.
	 *
	 * @param c The cDynEQThresholdBarMeter cDynEQThresholdBarMeterUI is being installed on.
	 */

	public void installUI(JComponent c){
	    // The cast throws ClassCastException for any other component type. The listener is added
	    // before the base installation runs.
	    mDynEQThresholdBarMeter = (cDynEQThresholdBarMeter) c;
	    AddListener();
	    super.installUI(c);
	}
	
	/**
	 * Registers the threshold change listener with mDynEQThresholdBarMeter and
	 * sets the initial threshold pointer position.
	 */

	public void AddListener(){
	    // Guard against duplicates: if a handler is already registered, calling this again does
	    // nothing, so stateChanged is never delivered twice.
	    if (mThresholdHandler != null) return;
	    mThresholdHandler = new cThresholdHandler();
	    // If the meter refuses the listener, the handler is cleared so a later call can retry, and
	    // the pointer position is left unchanged. Example for a successful call: mRangeConstant
	    // 2.0, top 0 dB and threshold -20 give 40 px below the top/right. With
	    // mMeterDimensionalMax 200, mCurrentThresholdPos becomes 160. The cast truncates toward
	    // zero.
	    if (!mDynEQThresholdBarMeter.addChangeListener(mThresholdHandler)) mThresholdHandler = null;
	    else {
			mMeterDimensionalMaxLessCurrentThresholdPos = (int)(mRangeConstant * (mLocaldBAtTopRightOfMeter - mDynEQThresholdBarMeter.GetThreshold()));
			mCurrentThresholdPos = mMeterDimensionalMax - mMeterDimensionalMaxLessCurrentThresholdPos;
	    }
	}

	/**
	 * Reverses configuration done by the installUI().
	 * <p>
	 * Removes the threshold change listener from mDynEQThresholdBarMeter and
	 * then performs the base class uninstallation.
	 *
	 * @param Component The cDynEQThresholdBarMeter cDynEQThresholdBarMeterUI is being uninstalled from.
	 * @throws java.awt.IllegalComponentStateException Component is not the cDynEQThresholdBarMeter
	 *		  this delegate is installed on.
	 */

	public void uninstallUI(JComponent Component) {
	    // An identity comparison: only the exact meter this delegate holds may be uninstalled.
	    if(Component != mDynEQThresholdBarMeter){
			throw new IllegalComponentStateException(this + " was asked to deinstall() "
						 + Component + " when it only knows about " + 
						 mDynEQThresholdBarMeter + ".");
	    }
	    // Clearing the handler after removal lets AddListener register a fresh one if the delegate
	    // is installed again.
	    mDynEQThresholdBarMeter.removeChangeListener(mThresholdHandler);
	    mThresholdHandler = null;
	    super.uninstallUI(Component);
	}
	
	/**
	 * Recalculates the threshold pointer break points and position after the base meter values.
	 */

	protected void setLocalValues(){
	    // The base runs first because everything below reads the mMeterHeight, mMeterWidth,
	    // mRangeConstant and mMeterDimensionalMax values it sets.
	    super.setLocalValues();
		int Dimension;
		// The pointer crosses the meter's short side: the height for the horizontal orientations,
		// and the width for vertical or any other value.
		switch (mOrientation){
		    case HORIZONTAL_LEFT_BOTTOM:
		    case HORIZONTAL_RIGHT_BOTTOM:
		    	Dimension = mMeterHeight;
		    break;
		    case VERTICAL:
		    default:
		    	Dimension = mMeterWidth;
		    break;
		}
		int DimensionHalved = Dimension / 2;
		// Example: width 15 gives half 7, break points 5 and 9. A meter 2 wide gives half 1, so -1
		// is clamped to 0 and 3 is clamped to 2, keeping both points inside the meter.
		mThresholdMidPoint1 = DimensionHalved - THRESHOLD_POINTER_GAP;
		if (mThresholdMidPoint1 < 0) mThresholdMidPoint1 = 0;
		mThresholdMidPoint2 = DimensionHalved + THRESHOLD_POINTER_GAP;
		if (mThresholdMidPoint2 > Dimension) mThresholdMidPoint2 = Dimension;
		// Same conversion as in AddListener, so the pointer follows changes to size or dB range as
		// well as threshold changes.
		mMeterDimensionalMaxLessCurrentThresholdPos = (int)(mRangeConstant * (mLocaldBAtTopRightOfMeter - mDynEQThresholdBarMeter.GetThreshold()));
		mCurrentThresholdPos = mMeterDimensionalMax - mMeterDimensionalMaxLessCurrentThresholdPos;
	}
    
    /**
     * Updates the meter position from the mDynEQThresholdBarMeter's current value and
     * repaints the changed region inside the border.
     */

    protected void UpdateMeter(){
	    	// The old position is kept so the repaint can cover the whole span between the old and
	    	// new bar ends.
	    	int CurrentPos = mCurrentPos;
			// Uses the meter's value rather than its threshold, through the same dB-to-pixel
			// conversion.
			mMeterDimensionalMaxLessCurrentPos = (int)(mRangeConstant * (mLocaldBAtTopRightOfMeter - mDynEQThresholdBarMeter.GetValue()));
			int NewPos = mMeterDimensionalMax - mMeterDimensionalMaxLessCurrentPos;
			mCurrentPos = NewPos;
			// Positions are always updated, but a repaint is queued only while the meter is
			// showing; a hidden meter picks up the new position on its next paint.
			if (mDynEQThresholdBarMeter.isShowing()) {
				int Min, Max;
				// Min and Max are ordered so that the height Max - Min + 1 is never negative.
				// Example: old 100, new 120 gives Min 100, Max 120, a 21-pixel strip.
				if (NewPos <= CurrentPos) {
					Min = NewPos; Max = CurrentPos;
				}
				else {
					Min = CurrentPos; Max = NewPos;
				}
				switch (mOrientation) {
					case VERTICAL:
						// Positions count up from the bottom, so the top of the strip is
						// mMeterHeight - Max. Example: height 200 and Max 120 give y 80. The
						// strip's x range is inset by the border on both sides.
						RepaintManager.currentManager(mDynEQThresholdBarMeter).addDirtyRegion(mDynEQThresholdBarMeter, BORDER_WIDTH, (mMeterHeight - Max), (mMeterWidth - BORDER_WIDTH - BORDER_WIDTH), Max - Min + 1);
					break;
					case HORIZONTAL_LEFT_BOTTOM:
						RepaintManager.currentManager(mDynEQThresholdBarMeter).addDirtyRegion(mDynEQThresholdBarMeter, Min, BORDER_WIDTH, (Max - Min + 1), (mMeterHeight - BORDER_WIDTH - BORDER_WIDTH));
					break;
					case HORIZONTAL_RIGHT_BOTTOM:
						// Mirror of the left-bottom case: positions count in from the right, so x
						// is mMeterWidth - Max.
						RepaintManager.currentManager(mDynEQThresholdBarMeter).addDirtyRegion(mDynEQThresholdBarMeter, (mMeterWidth - Max), BORDER_WIDTH, (Max - Min + 1), (mMeterHeight - BORDER_WIDTH - BORDER_WIDTH));
					break;
				}
			}

	}
    
    
    /**
     * Updates the threshold pointer position from the mDynEQThresholdBarMeter's current threshold
     * and repaints the region covering the old and new pointer.
     */

    private void UpdateThreshold(){
	    	// Runs from cThresholdHandler.stateChanged. The old pointer position is kept so that
	    	// both the old and new pointer areas are repainted together.
	    	int CurrentThresholdPos = mCurrentThresholdPos;
			mMeterDimensionalMaxLessCurrentThresholdPos = (int)(mRangeConstant * (mLocaldBAtTopRightOfMeter - mDynEQThresholdBarMeter.GetThreshold()));
			int NewPos = mMeterDimensionalMax - mMeterDimensionalMaxLessCurrentThresholdPos;
			mCurrentThresholdPos = NewPos;
			if (mDynEQThresholdBarMeter.isShowing()) {
				int Min, Max;
				if (NewPos <= CurrentThresholdPos) {
					// The range is widened by THRESHOLD_POINTER_ECESS at both ends so the full
					// pointer at both positions is redrawn. Example: old 50, new 60 gives Min 46,
					// Max 64, a 19-pixel strip.
					Min = (NewPos - THRESHOLD_POINTER_ECESS); Max = CurrentThresholdPos + THRESHOLD_POINTER_ECESS;
				}
				else {
					Min = (CurrentThresholdPos - THRESHOLD_POINTER_ECESS); Max = NewPos + THRESHOLD_POINTER_ECESS;
				}
				switch (mOrientation) {
					case VERTICAL:
						// The full width or height is used here, unlike UpdateMeter, because the
						// pointer is drawn across the border as well as the bar.
						RepaintManager.currentManager(mDynEQThresholdBarMeter).addDirtyRegion(mDynEQThresholdBarMeter, 0, (mMeterHeight - Max), mMeterWidth, Max - Min + 1);
					break;
					case HORIZONTAL_LEFT_BOTTOM:
						RepaintManager.currentManager(mDynEQThresholdBarMeter).addDirtyRegion(mDynEQThresholdBarMeter, Min, 0, (Max - Min + 1), mMeterHeight);
					break;
					case HORIZONTAL_RIGHT_BOTTOM:
						RepaintManager.currentManager(mDynEQThresholdBarMeter).addDirtyRegion(mDynEQThresholdBarMeter, (mMeterWidth - Max), 0, (Max - Min + 1), mMeterHeight);
					break;
				}
			}
	}
	
	public void paint(Graphics g, JComponent c){ // Paint the meter according to the meter mOrientation
		// The base meter is painted first so that the border and pointer land on top of it.
		super.paint(g,c);
		// The caller's colour is saved here and restored at the end of paint.
		tempColor = g.getColor();
				
		// Each ring is four lines: top and bottom span the full width at the ring's offset, and
		// the sides run from offset + 1 down to mMeterHeight - 2 - offset.
		g.setColor(BORDER_EDGE_COLOR); // Paint the border edges.
		{
			int BorderOffset = 0;
			g.drawLine(BorderOffset, BorderOffset, (mMeterWidth - 1 - BorderOffset), BorderOffset);
			g.drawLine(BorderOffset, (BorderOffset + 1), BorderOffset, (mMeterHeight - 2 - BorderOffset));
			g.drawLine((mMeterWidth - 1 - BorderOffset), (BorderOffset + 1), (mMeterWidth - 1 - BorderOffset), (mMeterHeight - 2 - BorderOffset));
			g.drawLine(BorderOffset, (mMeterHeight - 1 - BorderOffset), (mMeterWidth - 1 - BorderOffset), (mMeterHeight - 1 - BorderOffset));
		}
		g.setColor(Color.WHITE);
		{
			int BorderOffset = 1;
			g.drawLine(BorderOffset, BorderOffset, (mMeterWidth - 1 - BorderOffset), BorderOffset);
			g.drawLine(BorderOffset, (BorderOffset + 1), BorderOffset, (mMeterHeight - 2 - BorderOffset));
			g.drawLine((mMeterWidth - 1 - BorderOffset), (BorderOffset + 1), (mMeterWidth - 1 - BorderOffset), (mMeterHeight - 2 - BorderOffset));
			g.drawLine(BorderOffset, (mMeterHeight - 1 - BorderOffset), (mMeterWidth - 1 - BorderOffset), (mMeterHeight - 1 - BorderOffset));
		}
		// Black is still the current colour when the switch below starts, so the pointer outlines
		// are drawn black without setting the colour again.
		g.setColor(Color.BLACK);
		{
			int BorderOffset = BORDER_WIDTH - 1;
			g.drawLine(BorderOffset, BorderOffset, (mMeterWidth - 1 - BorderOffset), BorderOffset);
			g.drawLine(BorderOffset, (BorderOffset + 1), BorderOffset, (mMeterHeight - 2 - BorderOffset));
			g.drawLine((mMeterWidth - 1 - BorderOffset), (BorderOffset + 1), (mMeterWidth - 1 - BorderOffset), (mMeterHeight - 2 - BorderOffset));
			g.drawLine(BorderOffset, (mMeterHeight - 1 - BorderOffset), (mMeterWidth - 1 - BorderOffset), (mMeterHeight - 1 - BorderOffset));
		}
		// The pointer is drawn at mMeterDimensionalMaxLessCurrentThresholdPos for vertical and
		// right-bottom meters, and at mCurrentThresholdPos for left-bottom meters.
		switch (mOrientation) {
			case VERTICAL:
			{
				// The vertical pointer sits on the row
				// mMeterDimensionalMaxLessCurrentThresholdPos, counted from the top. Each numbered
				// line draws short black segments on the rows at plus and minus YDelta, left of
				// mThresholdMidPoint1 and right of mThresholdMidPoint2. The segments step outward
				// as YDelta grows, giving two stepped wedges that point at the centre gap.
				int YDelta, XDeltaEdge, XDeltaMid;
				// Line 1
				YDelta = 0; XDeltaEdge = 1; XDeltaMid = 0;
				// Example with width 15 (break points 5 and 9): the centre row gets black at x 4
				// to 5 and 9 to 10.
				g.drawLine((mThresholdMidPoint1 - XDeltaEdge), (mMeterDimensionalMaxLessCurrentThresholdPos + YDelta), (mThresholdMidPoint1 - XDeltaMid), (mMeterDimensionalMaxLessCurrentThresholdPos + YDelta));
				g.drawLine((mThresholdMidPoint2 + XDeltaMid), (mMeterDimensionalMaxLessCurrentThresholdPos + YDelta), (mThresholdMidPoint2 + XDeltaEdge), (mMeterDimensionalMaxLessCurrentThresholdPos + YDelta));
				// Line 2
				YDelta = 1; XDeltaEdge = 2; XDeltaMid = 1;
				// One row further from the centre the segments shift one pixel outward: x 3 to 4
				// and 10 to 11 with break points 5 and 9.
				g.drawLine((mThresholdMidPoint1 - XDeltaEdge), (mMeterDimensionalMaxLessCurrentThresholdPos - YDelta), (mThresholdMidPoint1 - XDeltaMid), (mMeterDimensionalMaxLessCurrentThresholdPos - YDelta));
				g.drawLine((mThresholdMidPoint2 + XDeltaMid), (mMeterDimensionalMaxLessCurrentThresholdPos - YDelta), (mThresholdMidPoint2 + XDeltaEdge), (mMeterDimensionalMaxLessCurrentThresholdPos - YDelta));
				g.drawLine((mThresholdMidPoint1 - XDeltaEdge), (mMeterDimensionalMaxLessCurrentThresholdPos + YDelta), (mThresholdMidPoint1 - XDeltaMid), (mMeterDimensionalMaxLessCurrentThresholdPos + YDelta));
				g.drawLine((mThresholdMidPoint2 + XDeltaMid), (mMeterDimensionalMaxLessCurrentThresholdPos + YDelta), (mThresholdMidPoint2 + XDeltaEdge), (mMeterDimensionalMaxLessCurrentThresholdPos + YDelta));
				// Line 3
				YDelta = 2; XDeltaEdge = 3; XDeltaMid = 2;
				// Rows at plus and minus 2 continue the step: x 2 to 3 and 11 to 12 with break
				// points 5 and 9.
				g.drawLine((mThresholdMidPoint1 - XDeltaEdge), (mMeterDimensionalMaxLessCurrentThresholdPos - YDelta), (mThresholdMidPoint1 - XDeltaMid), (mMeterDimensionalMaxLessCurrentThresholdPos - YDelta));
				g.drawLine((mThresholdMidPoint2 + XDeltaMid), (mMeterDimensionalMaxLessCurrentThresholdPos - YDelta), (mThresholdMidPoint2 + XDeltaEdge), (mMeterDimensionalMaxLessCurrentThresholdPos - YDelta));
				g.drawLine((mThresholdMidPoint1 - XDeltaEdge), (mMeterDimensionalMaxLessCurrentThresholdPos + YDelta), (mThresholdMidPoint1 - XDeltaMid), (mMeterDimensionalMaxLessCurrentThresholdPos + YDelta));
				g.drawLine((mThresholdMidPoint2 + XDeltaMid), (mMeterDimensionalMaxLessCurrentThresholdPos + YDelta), (mThresholdMidPoint2 + XDeltaEdge), (mMeterDimensionalMaxLessCurrentThresholdPos + YDelta));
				// Line 4
				YDelta = 3; XDeltaEdge = 4; XDeltaMid = 3;
				// Rows at plus and minus 3: x 1 to 2 and 12 to 13 with break points 5 and 9.
				g.drawLine((mThresholdMidPoint1 - XDeltaEdge), (mMeterDimensionalMaxLessCurrentThresholdPos - YDelta), (mThresholdMidPoint1 - XDeltaMid), (mMeterDimensionalMaxLessCurrentThresholdPos - YDelta));
				g.drawLine((mThresholdMidPoint2 + XDeltaMid), (mMeterDimensionalMaxLessCurrentThresholdPos - YDelta), (mThresholdMidPoint2 + XDeltaEdge), (mMeterDimensionalMaxLessCurrentThresholdPos - YDelta));
				g.drawLine((mThresholdMidPoint1 - XDeltaEdge), (mMeterDimensionalMaxLessCurrentThresholdPos + YDelta), (mThresholdMidPoint1 - XDeltaMid), (mMeterDimensionalMaxLessCurrentThresholdPos + YDelta));
				g.drawLine((mThresholdMidPoint2 + XDeltaMid), (mMeterDimensionalMaxLessCurrentThresholdPos + YDelta), (mThresholdMidPoint2 + XDeltaEdge), (mMeterDimensionalMaxLessCurrentThresholdPos + YDelta));
				// Line 5
				YDelta = 4; XDeltaEdge = mThresholdMidPoint1; XDeltaMid = 4;
				// With XDeltaEdge equal to mThresholdMidPoint1, the rows at plus and minus 4 close
				// each wedge. They run from x 0 to mThresholdMidPoint1 - 4 on the left, and from
				// mThresholdMidPoint2 + 4 to mThresholdMidPoint2 + mThresholdMidPoint1 on the
				// right, which is x 14 for width 15.
				g.drawLine((mThresholdMidPoint1 - XDeltaEdge), (mMeterDimensionalMaxLessCurrentThresholdPos - YDelta), (mThresholdMidPoint1 - XDeltaMid), (mMeterDimensionalMaxLessCurrentThresholdPos - YDelta));
				g.drawLine((mThresholdMidPoint2 + XDeltaMid), (mMeterDimensionalMaxLessCurrentThresholdPos - YDelta), (mThresholdMidPoint2 + XDeltaEdge), (mMeterDimensionalMaxLessCurrentThresholdPos - YDelta));
				g.drawLine((mThresholdMidPoint1 - XDeltaEdge), (mMeterDimensionalMaxLessCurrentThresholdPos + YDelta), (mThresholdMidPoint1 - XDeltaMid), (mMeterDimensionalMaxLessCurrentThresholdPos + YDelta));
				g.drawLine((mThresholdMidPoint2 + XDeltaMid), (mMeterDimensionalMaxLessCurrentThresholdPos + YDelta), (mThresholdMidPoint2 + XDeltaEdge), (mMeterDimensionalMaxLessCurrentThresholdPos + YDelta));
				
				// Pointer White Inners.
				g.setColor(Color.WHITE);
				// White Line 1
				YDelta = 0; XDeltaEdge = mThresholdMidPoint1; XDeltaMid = 2;
				// The white fill starts at the outer edge and stops one pixel short of each black
				// step: the centre row is white from x 0 to mThresholdMidPoint1 - 2, leaving the
				// black outline intact.
				g.drawLine((mThresholdMidPoint1 - XDeltaEdge), (mMeterDimensionalMaxLessCurrentThresholdPos + YDelta), (mThresholdMidPoint1 - XDeltaMid), (mMeterDimensionalMaxLessCurrentThresholdPos + YDelta));
				g.drawLine((mThresholdMidPoint2 + XDeltaMid), (mMeterDimensionalMaxLessCurrentThresholdPos + YDelta), (mThresholdMidPoint2 + XDeltaEdge), (mMeterDimensionalMaxLessCurrentThresholdPos + YDelta));
				// White Line 2
				YDelta = 1; XDeltaEdge = mThresholdMidPoint1; XDeltaMid = 3;
				// Each white row stops one pixel further out than the one inside it, matching the
				// black step at the same YDelta.
				g.drawLine((mThresholdMidPoint1 - XDeltaEdge), (mMeterDimensionalMaxLessCurrentThresholdPos - YDelta), (mThresholdMidPoint1 - XDeltaMid), (mMeterDimensionalMaxLessCurrentThresholdPos - YDelta));
				g.drawLine((mThresholdMidPoint2 + XDeltaMid), (mMeterDimensionalMaxLessCurrentThresholdPos - YDelta), (mThresholdMidPoint2 + XDeltaEdge), (mMeterDimensionalMaxLessCurrentThresholdPos - YDelta));
				g.drawLine((mThresholdMidPoint1 - XDeltaEdge), (mMeterDimensionalMaxLessCurrentThresholdPos + YDelta), (mThresholdMidPoint1 - XDeltaMid), (mMeterDimensionalMaxLessCurrentThresholdPos + YDelta));
				g.drawLine((mThresholdMidPoint2 + XDeltaMid), (mMeterDimensionalMaxLessCurrentThresholdPos + YDelta), (mThresholdMidPoint2 + XDeltaEdge), (mMeterDimensionalMaxLessCurrentThresholdPos + YDelta));
				// White Line 3
				YDelta = 2; XDeltaEdge = mThresholdMidPoint1; XDeltaMid = 4;
				// At YDelta 2 the white ends at mThresholdMidPoint1 - 4, just before the black at
				// mThresholdMidPoint1 - 3.
				g.drawLine((mThresholdMidPoint1 - XDeltaEdge), (mMeterDimensionalMaxLessCurrentThresholdPos - YDelta), (mThresholdMidPoint1 - XDeltaMid), (mMeterDimensionalMaxLessCurrentThresholdPos - YDelta));
				g.drawLine((mThresholdMidPoint2 + XDeltaMid), (mMeterDimensionalMaxLessCurrentThresholdPos - YDelta), (mThresholdMidPoint2 + XDeltaEdge), (mMeterDimensionalMaxLessCurrentThresholdPos - YDelta));
				g.drawLine((mThresholdMidPoint1 - XDeltaEdge), (mMeterDimensionalMaxLessCurrentThresholdPos + YDelta), (mThresholdMidPoint1 - XDeltaMid), (mMeterDimensionalMaxLessCurrentThresholdPos + YDelta));
				g.drawLine((mThresholdMidPoint2 + XDeltaMid), (mMeterDimensionalMaxLessCurrentThresholdPos + YDelta), (mThresholdMidPoint2 + XDeltaEdge), (mMeterDimensionalMaxLessCurrentThresholdPos + YDelta));
				// White Line 4
				YDelta = 3; XDeltaEdge = mThresholdMidPoint1; XDeltaMid = 5;
				// The last white rows sit at plus and minus 3. The rows at plus and minus 4 stay
				// fully black as the wedge's outer edge.
				g.drawLine((mThresholdMidPoint1 - XDeltaEdge), (mMeterDimensionalMaxLessCurrentThresholdPos - YDelta), (mThresholdMidPoint1 - XDeltaMid), (mMeterDimensionalMaxLessCurrentThresholdPos - YDelta));
				g.drawLine((mThresholdMidPoint2 + XDeltaMid), (mMeterDimensionalMaxLessCurrentThresholdPos - YDelta), (mThresholdMidPoint2 + XDeltaEdge), (mMeterDimensionalMaxLessCurrentThresholdPos - YDelta));
				g.drawLine((mThresholdMidPoint1 - XDeltaEdge), (mMeterDimensionalMaxLessCurrentThresholdPos + YDelta), (mThresholdMidPoint1 - XDeltaMid), (mMeterDimensionalMaxLessCurrentThresholdPos + YDelta));
				g.drawLine((mThresholdMidPoint2 + XDeltaMid), (mMeterDimensionalMaxLessCurrentThresholdPos + YDelta), (mThresholdMidPoint2 + XDeltaEdge), (mMeterDimensionalMaxLessCurrentThresholdPos + YDelta));
			}
			break;
			case HORIZONTAL_LEFT_BOTTOM:				
				// The horizontal pointer is a vertical line at x mCurrentThresholdPos, counted
				// from the left. It has a break between mThresholdMidPoint1 and
				// mThresholdMidPoint2 across the height.
				g.drawLine(mCurrentThresholdPos, 1, mCurrentThresholdPos, mThresholdMidPoint1);
				g.drawLine(mCurrentThresholdPos, mThresholdMidPoint2, (mCurrentThresholdPos - 1), (mMeterHeight - 2));
				// Three-pixel caps on the outermost rows, 0 and mMeterHeight - 1, sit over the
				// grey border ring. Their centre pixels are overdrawn in white below.
				g.drawLine((mCurrentThresholdPos + 1), 0, (mCurrentThresholdPos - 1), 0);
				g.drawLine((mCurrentThresholdPos + 1), (mMeterHeight - 1), (mCurrentThresholdPos - 1), (mMeterHeight - 1));
				g.setColor(Color.WHITE);
				g.drawLine(mCurrentThresholdPos, 0, mCurrentThresholdPos, 0);
				g.drawLine(mCurrentThresholdPos, (mMeterHeight - 1), (mCurrentThresholdPos - 1), (mMeterHeight - 1));
			break;
			case HORIZONTAL_RIGHT_BOTTOM:
				// Mirror of the left-bottom pointer, using the distance from the right-hand end as
				// the x coordinate, with the same centre break.
				g.drawLine(mMeterDimensionalMaxLessCurrentThresholdPos, 1, mMeterDimensionalMaxLessCurrentThresholdPos, mThresholdMidPoint1);
				g.drawLine(mMeterDimensionalMaxLessCurrentThresholdPos, mThresholdMidPoint2, mMeterDimensionalMaxLessCurrentThresholdPos, (mMeterHeight - 2));
				g.drawLine((mMeterDimensionalMaxLessCurrentThresholdPos + 1), 0, (mMeterDimensionalMaxLessCurrentThresholdPos - 1), 0);
				g.drawLine((mMeterDimensionalMaxLessCurrentThresholdPos + 1), (mMeterHeight - 1), (mMeterDimensionalMaxLessCurrentThresholdPos - 1), (mMeterHeight - 1));
				// The white centre pixels on the top and bottom rows cut into the black caps, as
				// in the left-bottom case.
				g.setColor(Color.WHITE);
				g.drawLine(mMeterDimensionalMaxLessCurrentThresholdPos, 0, mMeterDimensionalMaxLessCurrentThresholdPos, 0);
				g.drawLine(mMeterDimensionalMaxLessCurrentThresholdPos, (mMeterHeight - 1), mMeterDimensionalMaxLessCurrentThresholdPos, (mMeterHeight - 1));
			break;
		}
		// Restores the colour saved before drawing, so the caller's Graphics colour is unchanged
		// after paint.
		g.setColor(tempColor);
	}

	/**
	 * ChangeListener which this delegate registers with the
	 * cDynEQThresholdBarMeter to track threshold changes.
	 */

    protected class cThresholdHandler implements ChangeListener {
		/**
		 * The event's contents are ignored: the pointer is always recomputed from the meter's
		 * current threshold.
		 */
		public void stateChanged(ChangeEvent e) {UpdateThreshold();}
    }

}
