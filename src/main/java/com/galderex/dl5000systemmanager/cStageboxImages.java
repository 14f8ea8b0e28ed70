/*
 * Supplies stagebox panel and card artwork as lazily loaded shared images. Each static getter
 * loads its PNG through cImageLoader on the first call, stores it in a static field and returns
 * that same object on every later call. All getters are static synchronized, so they lock on the
 * class object: the null check and the load happen together, but a slow first load holds up calls
 * to every other getter. Eleven results are cImageIconScalable objects, five are plain ImageIcon
 * objects and the two LED images are raw Image objects.
 */
package com.galderex.dl5000systemmanager;

import com.galderex.common.cImageLoader;
import com.galderex.gui.cImageIconScalable;

import java.awt.Image;

import javax.swing.ImageIcon;

public class cStageboxImages {
  /**
   * This is the class that resource paths are resolved against. It is obtained by building one
   * throwaway instance through the private constructor, which is allowed from inside the class,
   * and it is the same object as cStageboxImages.class.
   */
  private static final Class RELATIVE_CLASS = new cStageboxImages().getClass();
  private static cImageIconScalable mAnalogOutCard;
  private static cImageIconScalable mDigitalOutCard;
  private static cImageIconScalable mMultiDigOut1_8;
  private static cImageIconScalable mMultiDigOut9_16;
  private static cImageIconScalable mMultiDigOut1_8Surf;
  private static cImageIconScalable mMultiDigOut9_16Surf;
  private static cImageIconScalable miDR48OutCard;
  /**
   * Declared as ImageIcon, yet the blank-plate getters store a cImageIconScalable here, so
   * cImageIconScalable must be an ImageIcon subtype; callers see only the ImageIcon type.
   */
  private static ImageIcon mBlankPlate;
  private static ImageIcon mBlankPlateSurface;
  private static ImageIcon mTSeriesFull;
  private static ImageIcon mTSeriesHalf;
  private static cImageIconScalable mAnalogOutCardSurface;
  private static cImageIconScalable mDigitalOutCardSurface;
  /**
   * The LED images are cached and returned as the loaded Image itself, with no icon wrapper.
   */
  private static Image mRedLedOn;
  private static Image mYellowLedOn;
  private static ImageIcon mMiniMultiOutCard;

  /**
   * The constructor is private, so the only instance ever made is the one built for RELATIVE_CLASS
   * above.
   */
  private cStageboxImages() {
  }

  /**
   * Holding the class lock means two threads asking at once cannot both see null and load the file
   * twice.
   */
  public static synchronized cImageIconScalable GetAnalogOutCard() {
    if (mAnalogOutCard == null) {
      // The path is looked up relative to RELATIVE_CLASS, and the third argument is null. Each
      // getter below repeats this call with only the file name changed.
      mAnalogOutCard = new cImageIconScalable(cImageLoader.loadImage(RELATIVE_CLASS, "Images/Stagebox/Anal_2.png", null));
    }
    return mAnalogOutCard;
  }

  public static synchronized cImageIconScalable GetDigitalOutCard() {
    if (mDigitalOutCard == null) {
      mDigitalOutCard = new cImageIconScalable(cImageLoader.loadImage(RELATIVE_CLASS, "Images/Stagebox/Digi_cropped2.png", null));
    }
    return mDigitalOutCard;
  }

  public static synchronized cImageIconScalable GetAnalogOutCardSurface() {
    if (mAnalogOutCardSurface == null) {
      mAnalogOutCardSurface = new cImageIconScalable(cImageLoader.loadImage(RELATIVE_CLASS, "Images/Stagebox/Anal_surf_2.png", null));
    }
    return mAnalogOutCardSurface;
  }

  public static synchronized cImageIconScalable GetDigitalOutCardSurface() {
    if (mDigitalOutCardSurface == null) {
      mDigitalOutCardSurface = new cImageIconScalable(cImageLoader.loadImage(RELATIVE_CLASS, "Images/Stagebox/Digi_cropped2_surf.png", null));
    }
    return mDigitalOutCardSurface;
  }

  public static synchronized cImageIconScalable GetMultiDigOut1_8() {
    if (mMultiDigOut1_8 == null) {
      mMultiDigOut1_8 = new cImageIconScalable(cImageLoader.loadImage(RELATIVE_CLASS, "Images/Stagebox/multi_digi_out1_82.png", null));
    }
    return mMultiDigOut1_8;
  }

  public static synchronized cImageIconScalable GetMultiDigOut9_16() {
    if (mMultiDigOut9_16 == null) {
      mMultiDigOut9_16 = new cImageIconScalable(cImageLoader.loadImage(RELATIVE_CLASS, "Images/Stagebox/multi_digi_out9_162.png", null));
    }
    return mMultiDigOut9_16;
  }

  public static synchronized cImageIconScalable GetMultiDigOut1_8Surf() {
    if (mMultiDigOut1_8Surf == null) {
      mMultiDigOut1_8Surf = new cImageIconScalable(cImageLoader.loadImage(RELATIVE_CLASS, "Images/Stagebox/multi_digi_out1_8_surf.png", null));
    }
    return mMultiDigOut1_8Surf;
  }

  public static synchronized cImageIconScalable GetMultiDigOut9_16Surf() {
    if (mMultiDigOut9_16Surf == null) {
      mMultiDigOut9_16Surf = new cImageIconScalable(cImageLoader.loadImage(RELATIVE_CLASS, "Images/Stagebox/multi_digi_out9_16_surf.png", null));
    }
    return mMultiDigOut9_16Surf;
  }

  public static synchronized cImageIconScalable GetiDR48OutCard() {
    if (miDR48OutCard == null) {
      miDR48OutCard = new cImageIconScalable(cImageLoader.loadImage(RELATIVE_CLASS, "Images/Stagebox/iDR48PanelOut.png", null));
    }
    return miDR48OutCard;
  }

  /**
   * The return type is ImageIcon, but the cached object is built as a cImageIconScalable, like the
   * output-card images above.
   */
  public static synchronized ImageIcon GetBlankPlate() {
    if (mBlankPlate == null) {
      mBlankPlate = new cImageIconScalable(cImageLoader.loadImage(RELATIVE_CLASS, "Images/Stagebox/blankplate2.png", null));
    }
    return mBlankPlate;
  }

  public static synchronized ImageIcon GetBlankPlateSurface() {
    if (mBlankPlateSurface == null) {
      mBlankPlateSurface = new cImageIconScalable(cImageLoader.loadImage(RELATIVE_CLASS, "Images/Stagebox/blankplate2_surf.png", null));
    }
    return mBlankPlateSurface;
  }

  /**
   * Here the loaded Image itself is cached, so if loadImage returns null the field stays null and
   * the next call attempts the load again.
   */
  public static synchronized Image GetRedLedOn() {
    if (mRedLedOn == null) {
      mRedLedOn = cImageLoader.loadImage(RELATIVE_CLASS, "Images/Stagebox/redled.png", null);
    }
    return mRedLedOn;
  }

  public static synchronized Image GetYellowLedOn() {
    if (mYellowLedOn == null) {
      mYellowLedOn = cImageLoader.loadImage(RELATIVE_CLASS, "Images/Stagebox/yellowled.png", null);
    }
    return mYellowLedOn;
  }

  /**
   * This wraps the image in a plain ImageIcon rather than cImageIconScalable, as the mini-multi
   * and XDR16 getters below also do.
   */
  public static synchronized ImageIcon GetTSeriesFull() {
    if (mTSeriesFull == null) {
      mTSeriesFull = new ImageIcon(cImageLoader.loadImage(RELATIVE_CLASS, "Images/Stagebox/TSurfaceFull.png", null));
    }
    return mTSeriesFull;
  }

  public static synchronized ImageIcon GetTSeriesHalf() {
    if (mTSeriesHalf == null) {
      mTSeriesHalf = new ImageIcon(cImageLoader.loadImage(RELATIVE_CLASS, "Images/Stagebox/TSurfaceHalf.png", null));
    }
    return mTSeriesHalf;
  }

  public static synchronized ImageIcon GetMiniMultiOutCard() {
    if (mMiniMultiOutCard == null) {
      mMiniMultiOutCard = new ImageIcon(cImageLoader.loadImage(RELATIVE_CLASS, "Images/Stagebox/MiniMultiOut.png", null));
    }
    return mMiniMultiOutCard;
  }

  /**
   * Declared next to its getter rather than with the fields at the top, but it is cached in the
   * same way.
   */
  private static ImageIcon mXDR16OutCard;

  public static synchronized ImageIcon GetXDR16OutCard() {
    if (mXDR16OutCard == null) {
      mXDR16OutCard = new ImageIcon(cImageLoader.loadImage(RELATIVE_CLASS, "Images/Stagebox/XDR16PanelOut.png", null));
    }
    return mXDR16OutCard;
  }
  private static ImageIcon mXDR16OutCardDisabled;

  /**
   * The disabled variant is loaded from its own file and cached apart from the normal XDR16 panel,
   * so each of the two images is loaded only once.
   */
  public static synchronized ImageIcon GetXDR16OutCardDisabled() {
    if (mXDR16OutCardDisabled == null) {
      mXDR16OutCardDisabled = new ImageIcon(cImageLoader.loadImage(RELATIVE_CLASS, "Images/Stagebox/XDR16PanelOutDisabled.png", null));
    }
    return mXDR16OutCardDisabled;
  }
}
