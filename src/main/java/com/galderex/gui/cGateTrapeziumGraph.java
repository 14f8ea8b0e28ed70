/*
 * Draws an attack, hold and release envelope as a trapezium on a transparent panel. It rises from
 * the bottom-left to a top line, stays flat, then falls back to the baseline. Unit values become
 * pixels through mPixelsPerUnit, which is panel width divided by Range, and componentResized
 * recomputes the scale, the top line and the gradient. The setters convert using the scale in
 * force when they are called, and a resize does not rescale widths already stored, so values
 * should be set again after the panel is resized. Range must be nonzero: the division is done in
 * float, so zero yields NaN or infinity rather than an exception.
 */
package com.galderex.gui;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.RenderingHints;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;

import javax.swing.JPanel;

public class cGateTrapeziumGraph extends JPanel implements ComponentListener
{
    private int mAttackPixels;
    private int mHoldPixels;
    private int mReleasePixels;
    private int mSumOfValues;
    private float mPixelsPerUnit;

    private int mTopOfGraph;
    private float mTopOfGraphFraction;

    private Paint mPaint;
    private Color mGradPaintOuter = new Color(0, 0, 255);
    private Color mGradPaintInner = new Color(29, 124, 221);

    public cGateTrapeziumGraph(int Range)
    {
        // Set JPanel default properties
        setOpaque(false);   // area of component should be transparent to paintComponent parent

        mSumOfValues = Range;
        // Width is normally 0 before the panel is laid out, so this scale is 0 until the first
        // resize event supplies the real width.
        mPixelsPerUnit = (float)getWidth() / (float)mSumOfValues;
        mTopOfGraphFraction = 0.24f;
        mTopOfGraph = (int) (getHeight()*mTopOfGraphFraction);

        addComponentListener(this);
    }

    public void SetTopOfGraphFraction(float Frac)
    {
        mTopOfGraphFraction = Frac;
        mTopOfGraph = (int) (getHeight()*mTopOfGraphFraction);
    }

    public void SetAttack(int Attack)
    {
        // Truncates toward zero: with a 200-pixel width and a Range of 1000 the scale is 0.2, so
        // an Attack of 37 gives 7.4, stored as 7 pixels.
        mAttackPixels = (int)(Attack * mPixelsPerUnit);
        repaint();
    }

    public void SetHold(int Hold)
    {
        mHoldPixels = (int)(Hold * mPixelsPerUnit);
        repaint();
    }

    public void SetRelease(int Release)
    {
        mReleasePixels = (int)(Release * mPixelsPerUnit);
        repaint();
    }

    protected void paintComponent(Graphics g)
    {
        super.paintComponent(g);     // paint background
        Graphics2D AAg2d = (Graphics2D) g.create();
        AAg2d.addRenderingHints(new RenderingHints(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY));

        // draw graphics    // x =      zero,            attack,               hold,                     release,                      far right
        //                      yVal of bottom               top               top                       bottom                       bottom
        int HoldX = mAttackPixels + 1 + mHoldPixels;
        // Each segment sits one pixel past the last; with attack 10, hold 20 and release 15, HoldX
        // is 31, ReleaseX is 47, and the x points are 0, 10, 11, 31, 32, 47, 46, 0.
        int ReleaseX = HoldX + 1 + mReleasePixels;
        int BaseLineY = getHeight();

        int xPoints[] = {0, mAttackPixels, mAttackPixels + 1, HoldX, HoldX + 1, ReleaseX, ReleaseX - 1, 0};
        int yPoints[] = {BaseLineY, mTopOfGraph, mTopOfGraph, mTopOfGraph, mTopOfGraph, BaseLineY, BaseLineY, BaseLineY};

        Color GRAPH_FILL_COLOUR = new Color(171, 212, 179);
        Color GRAPH_LINE_COLOUR = new Color(230, 230, 230);

        Paint temp = AAg2d.getPaint();

        AAg2d.setColor(GRAPH_FILL_COLOUR);
        AAg2d.setPaint(mPaint);
        AAg2d.fillPolygon(xPoints, yPoints, xPoints.length);
        AAg2d.setPaint(temp);

        AAg2d.setColor(GRAPH_LINE_COLOUR);
        AAg2d.drawPolygon(xPoints, yPoints, xPoints.length);

        AAg2d.dispose();
    }

    public void componentHidden(ComponentEvent e) {
    }

    public void componentMoved(ComponentEvent e) {
    }

    public void componentShown(ComponentEvent e) {
    }

    public void componentResized(ComponentEvent e) {
        mTopOfGraph = (int) (getHeight()*mTopOfGraphFraction);
        // panel resized, will need to update pixels
        mPixelsPerUnit = (float)getWidth() / (float)mSumOfValues;
        // The cyclic gradient runs from the outer blue at x=0 to the inner blue at half the width,
        // then mirrors back, so both edges are the outer colour; getWidth()/2 is integer division
        // before the cast.
        mPaint = new GradientPaint(0f,0f,mGradPaintOuter,(float)(getWidth()/2),0f,mGradPaintInner,true);
    }
}
