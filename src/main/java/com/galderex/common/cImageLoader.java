package com.galderex.common;

import com.galderex.debugerrortrace.iTraceManager;

import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.net.URL;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;

/**
 * Loads images from the class path, each named relative to the package of a given class. An image
 * is returned fully loaded, so its size can be taken at once; a missing or unreadable image is
 * traced and gives null.
 */
public class cImageLoader
{
  private cImageLoader()
  {
  }

  public static Image loadImage(Class<?> RelativeClass, String ImageName, iTraceManager TraceManager)
  {
    URL Location = FindImage(RelativeClass, ImageName, TraceManager);
    if (Location == null)
    {
      return null;
    }

    // ImageIcon waits on a MediaTracker until the image has loaded (animated GIFs keep animating).
    ImageIcon Icon = new ImageIcon(Location);
    // ImageIcon does not throw on a bad image; ERRORED or ABORTED here is the only sign.
    if (Icon.getImageLoadStatus() != MediaTracker.COMPLETE)
    {
      cUtilityMethods.SendTrace("cImageLoader::loadImage() could not load " + Location, TraceManager, true);
      return null;
    }
    // The image has fully loaded, so its width and height are known at once.
    return Icon.getImage();
  }

  /** Loads ImageNames[i] relative to RelativeClasses[i]; entries that fail are null. */
  public static Image[] loadImages(Class<?>[] RelativeClasses, String[] ImageNames, iTraceManager TraceManager)
  {
    Image[] Images = new Image[ImageNames.length];
    for (int i = 0; i < ImageNames.length; i++)
    {
      // RelativeClasses must be at least as long as ImageNames; extra entries are not used.
      Images[i] = loadImage(RelativeClasses[i], ImageNames[i], TraceManager);
    }
    return Images;
  }

  public static BufferedImage LoadBufferedImage(Class<?> RelativeClass, String ImageName, iTraceManager TraceManager)
  {
    URL Location = FindImage(RelativeClass, ImageName, TraceManager);
    if (Location == null)
    {
      return null;
    }

    try
    {
      // ImageIO.read gives null when no reader fits the format, and throws IOException on read
      // errors.
      BufferedImage Result = ImageIO.read(Location);
      if (Result == null)
      {
        cUtilityMethods.SendTrace("cImageLoader::LoadBufferedImage() no reader for " + Location, TraceManager, true);
      }
      return Result;
    }
    catch (IOException e)
    {
      cUtilityMethods.SendTrace("cImageLoader::LoadBufferedImage() could not load " + Location + ": " + e.getMessage(), TraceManager, true);
      return null;
    }
  }

  private static URL FindImage(Class<?> RelativeClass, String ImageName, iTraceManager TraceManager)
  {
    // A name without a leading '/' is taken relative to the package of RelativeClass; with one,
    // from the class path root.
    URL Location = RelativeClass.getResource(ImageName);
    if (Location == null)
    {
      cUtilityMethods.SendTrace("cImageLoader: image \"" + ImageName + "\" not found relative to " + RelativeClass.getName(), TraceManager, true);
    }
    return Location;
  }
}
