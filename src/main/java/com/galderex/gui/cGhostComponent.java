/*
 * Captures a snapshot of another component by painting it once into an ARGB image at construction,
 * and fixes its own size to match that component's width and height. It then draws the snapshot
 * with SRC_OVER at mAlpha, which defaults to 0.5. Later changes to the source component are not
 * reflected.
 */
package com.galderex.gui;

import com.galderex.common.cUtilityMethods;

import java.awt.AlphaComposite;
import java.awt.Component;
import java.awt.Composite;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import javax.swing.JComponent;

public class cGhostComponent extends JComponent 
{
    BufferedImage mImage;
    
    float mAlpha;
    Composite mComposite;
    
    public cGhostComponent(Component Comp) {this(Comp, 0.5f);}
    
    public cGhostComponent(Component Comp, float Alpha) 
    {
        setOpaque(false);

        SetAlpha(Alpha);

        cUtilityMethods.SetRigidSize(this, Comp.getWidth(), Comp.getHeight());

        // BufferedImage rejects a width or height of 0, so the source component must already have
        // a nonzero size when passed in.
        mImage = new BufferedImage(Comp.getWidth(), Comp.getHeight(), BufferedImage.TYPE_INT_ARGB);

        Graphics g = mImage.getGraphics();

        Comp.paint(g);
        g.dispose();
    }

    public void SetAlpha(float Alpha)
    {
        mAlpha = Alpha;
        // AlphaComposite.getInstance throws IllegalArgumentException unless Alpha is between 0 and
        // 1 inclusive.
        mComposite = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, mAlpha);
    }

    public void paint(Graphics g) 
    {
        super.paint(g);
        Graphics2D g2D = (Graphics2D) g;
        g2D.setComposite(mComposite);
        g2D.drawImage(mImage, 0, 0, this);
    }
}
