/*
 * Redraws a BufferedImage through an AffineTransform onto a new canvas of the same size, so
 * content moved past the edges is clipped; the input image is left unchanged.
 */
package com.galderex.common;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;

public class ImageRotator
{
    public static BufferedImage rotateImage(BufferedImage ToRotate, int degrees)
    {
        // The canvas keeps the source size, so a 45 degree turn of a 100x50 image cuts off its
        // corners; the alpha channel leaves the uncovered areas transparent.
        BufferedImage NewImage = new BufferedImage(ToRotate.getWidth(), ToRotate.getHeight(), BufferedImage.TYPE_4BYTE_ABGR);

        Graphics2D G2D =  (Graphics2D)NewImage.getGraphics();
        
        // The pivot uses integer division, so a 101-pixel width gives 50, half a pixel off the
        // true center.
        AffineTransform RotateTransform = AffineTransform.getRotateInstance(Math.toRadians(degrees), ToRotate.getWidth() / 2, ToRotate.getHeight() / 2);

        // Hints must be set before drawImage to affect that draw.
        G2D.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
        G2D.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BICUBIC);
        G2D.drawImage(ToRotate, RotateTransform, null);
        G2D.dispose();
        
        return NewImage;
    }

    public static BufferedImage translateImage(BufferedImage ToTranslate, int x, int y)
    {
        // Copies the source's image type (ABGR for a custom type), unlike rotateImage; pixels shifted past the edge are
        // lost and the vacated strip stays at the type's initial value.
        BufferedImage Translated = new BufferedImage(ToTranslate.getWidth(), ToTranslate.getHeight(), ToTranslate.getType() == BufferedImage.TYPE_CUSTOM ? BufferedImage.TYPE_4BYTE_ABGR : ToTranslate.getType());
        Graphics2D G = Translated.createGraphics();
        
        G.drawImage(ToTranslate, AffineTransform.getTranslateInstance(x,y), null);
        G.dispose();

        return Translated;
    }
}
