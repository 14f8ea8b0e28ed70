/*
 * A panel that paints its own background in two layers: first the whole area in the parent color,
 * then the rectangle inside the border's left and top insets in the internal color. Either fill is
 * skipped when its color is null, and a null parent color also makes the panel non-opaque. The
 * border's insets are read once at construction. An optional rigid size sets the current, minimum,
 * maximum and preferred sizes to one value.
 */
package com.galderex.gui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.LayoutManager;

import javax.swing.JPanel;

/**
 * A JPanel with a cImageBorder that fills its background with the parent color and
 * the area inside the border insets with the internal color.
 */
public class cJPanelImageBorder extends JPanel
{
    private Color mParentBkGdColor = null;
    private Color mBkGdImageInternalColor = null;
    private int mXOfset = 0;
    private int mYOFset = 0;

    public cJPanelImageBorder(LayoutManager layout, cImageBorder border,
                              Color ParentBkGdColor, Color BkGdImageInternalColor,
                              Dimension rigidSize)
    {
        super(layout);
        setDoubleBuffered(true);

        if (ParentBkGdColor == null)
        {
            setOpaque(false);
        }
        else
        {
            mParentBkGdColor = ParentBkGdColor;
            setBackground(mParentBkGdColor);
            setOpaque(true);
        }

        mBkGdImageInternalColor = BkGdImageInternalColor;

        if (border != null)
        {
            setBorder(border);

            // Insets are taken without a component; only left and top are stored, and they are
            // reused for the right and bottom sides when painting.
            Insets borderInsets = border.getBorderInsets(null);
            mXOfset = borderInsets.left;
            mYOFset = borderInsets.top;
        }

        if (rigidSize != null)
        {
            SetRigidSize(rigidSize);
        }
    }

    public Color getBkGdImageInternalColor()
    {
        return mBkGdImageInternalColor;
    }

    public void SetRigidSize(int Width, int Height)
    {
        SetRigidSize(new Dimension(Width, Height));
    }

    public void SetRigidSize(Dimension size)
    {
        setSize(size);
        setMaximumSize(size);
        setMinimumSize(size);
        setPreferredSize(size);
    }

    @Override
    protected void paintComponent(Graphics g)
    {
        int width = getWidth();
        int height = getHeight();
        // Works on a copy of the graphics so the color changes don't carry into later painting,
        // such as the border; the copy is disposed at the end.
        Graphics scratchG = g.create();

        if (mParentBkGdColor != null)
        {
            scratchG.setColor(mParentBkGdColor);
	    scratchG.fillRect(0, 0, width, height);
        }
	
        if (mBkGdImageInternalColor != null)
        {
	    // The inner area shrinks by the left and top insets on both sides; e.g. a 100x40 panel
	    // with insets left 5 and top 3 fills 90x34 starting at (5,3).
	    width -= (2 * mXOfset);
	    height -= (2 * mYOFset);
	    scratchG.setColor(mBkGdImageInternalColor);
	    scratchG.fillRect(mXOfset, mYOFset, width, height);
        }
        scratchG.dispose();
    }
}
