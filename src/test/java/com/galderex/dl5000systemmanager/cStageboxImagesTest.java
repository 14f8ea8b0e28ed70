/*
 * Calls each public static no-argument method of cStageboxImages by reflection and requires a
 * non-null icon or image of positive width.
 */
package com.galderex.dl5000systemmanager;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Image;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import javax.swing.ImageIcon;

import org.junit.jupiter.api.Test;

class cStageboxImagesTest
{
  /** The stage box images are loaded with no trace manager, so each result is checked instead. */
  @Test
  void everyStageboxImageLoads() throws Exception
  {
    for (Method Getter : cStageboxImages.class.getDeclaredMethods())
    {
      if (Modifier.isPublic(Getter.getModifiers()) && Modifier.isStatic(Getter.getModifiers()) && Getter.getParameterCount() == 0)
      {
        // The null receiver works only because the filter above keeps static methods.
        Object Result = Getter.invoke(null);
        assertNotNull(Result, Getter.getName());
        // Any result that is not an ImageIcon is cast to Image; getWidth(null) gives -1 while its
        // width is still unknown, which fails the check below.
        int Width = (Result instanceof ImageIcon) ? ((ImageIcon)Result).getIconWidth() : ((Image)Result).getWidth(null);
        assertTrue(Width > 0, Getter.getName());
      }
    }
  }
}
