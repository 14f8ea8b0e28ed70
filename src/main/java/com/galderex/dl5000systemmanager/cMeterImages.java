/*
 * Loads a fixed set of meter images once, at construction, and exposes them as public final fields
 * for drawing code to read. The constructor makes one cImageLoader.loadImage call per field, each
 * with this object's runtime class, a path under Images/Meters/, and the caller's trace manager.
 * Most images come in On/Off pairs, and most meters come as a mono strip plus stereo left and
 * right strips, repeated at several widths. No methods follow the constructor, so nothing is
 * reloaded or replaced later, and every field keeps the value returned by its single load call.
 */
package com.galderex.dl5000systemmanager;

import com.galderex.common.cImageLoader;
import com.galderex.debugerrortrace.iTraceManager;

import java.awt.Image;

public class cMeterImages {

    /**
     * These six fields come from the files tagged GRMeterColour with sizes 281x9, 262x9 and 148x9.
     * Each size has a Colour/Black pair. They are the only images here that all share one height,
     * 9, for mono and stereo alike.
     */
    public final Image mGRInlineMeterLargeColour;
    public final Image mGRInlineMeterLargeBlack;
    public final Image mGRInlineMeterMediumColour;
    public final Image mGRInlineMeterMediumBlack;
    public final Image mGRMeterSmallColour;
    public final Image mGRMeterSmallBlack;

    /**
     * The mono and stereo images here all have 281 in their size tag. A mono file is tagged 14
     * high and each stereo file 7, so a left strip stacked on a right strip gives 7 + 7 = 14, the
     * same as one mono strip. The two sets differ only in the M72P18C or M72P20C tag of their
     * files.
     */
    public final Image mMonoMeterLargeM72P18COn;
    public final Image mMonoMeterLargeM72P18COff;
    public final Image mStereoLeftMeterLargeM72P18COn;
    public final Image mStereoLeftMeterLargeM72P18COff;
    public final Image mStereoRightMeterLargeM72P18COn;
    public final Image mStereoRightMeterLargeM72P18COff;
    public final Image mMonoMeterLargeM72P20COn;
    public final Image mMonoMeterLargeM72P20COff;
    public final Image mStereoLeftMeterLargeM72P20COn;
    public final Image mStereoLeftMeterLargeM72P20COff;
    public final Image mStereoRightMeterLargeM72P20COn;
    public final Image mStereoRightMeterLargeM72P20COff;
    /**
     * This is the only M72P20C set at 262 wide. No M72P18C set is loaded at this width.
     */
    public final Image mMonoMeterMediumM72P20COn;
    public final Image mMonoMeterMediumM72P20COff;
    public final Image mStereoLeftMeterMediumM72P20COn;
    public final Image mStereoLeftMeterMediumM72P20COff;
    public final Image mStereoRightMeterMediumM72P20COn;
    public final Image mStereoRightMeterMediumM72P20COff;

    /**
     * This set pairs with the M72P18C set above at the same 281 width. Its file names carry the
     * M30P18C tag instead.
     */
    public final Image mMonoMeterLargeM30P18COn;
    public final Image mMonoMeterLargeM30P18COff;
    public final Image mStereoLeftMeterLargeM30P18COn;
    public final Image mStereoLeftMeterLargeM30P18COff;
    public final Image mStereoRightMeterLargeM30P18COn;
    public final Image mStereoRightMeterLargeM30P18COff;
    /**
     * The Medium, SmallerMedium, SmallMedium, Small, Smaller and Smallest fields all load M30P18C
     * files, although the tag is not in their names. Their size tags, in order, are 262, 230, 212,
     * 180, 126 and 120 wide. Each of the six sizes has the same six-field layout, with mono, left
     * and right, each On and Off.
     */
    public final Image mMonoMeterMediumOn;
    public final Image mMonoMeterMediumOff;
    public final Image mStereoLeftMeterMediumOn;
    public final Image mStereoLeftMeterMediumOff;
    public final Image mStereoRightMeterMediumOn;
    public final Image mStereoRightMeterMediumOff;
    public final Image mMonoMeterSmallerMediumOn;
    public final Image mMonoMeterSmallerMediumOff;
    public final Image mStereoLeftMeterSmallerMediumOn;
    public final Image mStereoLeftMeterSmallerMediumOff;
    public final Image mStereoRightMeterSmallerMediumOn;
    public final Image mStereoRightMeterSmallerMediumOff;
    public final Image mMonoMeterSmallMediumOn;
    public final Image mMonoMeterSmallMediumOff;
    public final Image mStereoLeftMeterSmallMediumOn;
    public final Image mStereoLeftMeterSmallMediumOff;
    public final Image mStereoRightMeterSmallMediumOn;
    public final Image mStereoRightMeterSmallMediumOff;
    public final Image mMonoMeterSmallOn;
    public final Image mMonoMeterSmallOff;
    public final Image mStereoLeftMeterSmallOn;
    public final Image mStereoLeftMeterSmallOff;
    public final Image mStereoRightMeterSmallOn;
    public final Image mStereoRightMeterSmallOff;
    public final Image mMonoMeterSmallerOn;
    public final Image mMonoMeterSmallerOff;
    public final Image mStereoLeftMeterSmallerOn;
    public final Image mStereoLeftMeterSmallerOff;
    public final Image mStereoRightMeterSmallerOn;
    public final Image mStereoRightMeterSmallerOff;
    public final Image mMonoMeterSmallestOn;
    public final Image mMonoMeterSmallestOff;
    public final Image mStereoLeftMeterSmallestOn;
    public final Image mStereoLeftMeterSmallestOff;
    public final Image mStereoRightMeterSmallestOn;
    public final Image mStereoRightMeterSmallestOff;

    /**
     * The three scroll meter images are single images, not On/Off pairs, and their file names
     * carry no size tag.
     */
    public final Image mScrollMeterBlackBackground;
    public final Image mScrollMeterScaleBackground;
    public final Image mScrollMeterScaleLabel;

    /**
     * These fields come from the M42P18C files at width 200, the only set loaded with that tag or
     * that width. The fields are declared Off before On, and the constructor loads them in that
     * same order.
     */
    public final Image mDynFXThresholdMeterMonoOff;
    public final Image mDynFXThresholdMeterMonoOn;
    public final Image mDynFXThresholdMeterLeftOff;
    public final Image mDynFXThresholdMeterLeftOn;
    public final Image mDynFXThresholdMeterRightOff;
    public final Image mDynFXThresholdMeterRightOn;

    /**
     * Every final field must be assigned exactly once before this constructor returns, or the
     * class will not compile. A new field therefore needs its own load line here. The same
     * TraceManager reference goes to every load call, and this class keeps no reference to it
     * afterwards. Because all loads run here, one after another, building an instance costs as
     * much as loading every listed file.
     */
    public cMeterImages(iTraceManager TraceManager) {
        // This local is used only by the six GR loads just below it. Every later load spells out
        // the same "Images/Meters/" prefix as a literal, so editing location alone would move only
        // those six files.
        String location = "Images/Meters/";
        // this.getClass() returns the runtime class, so a subclass would pass its own class to the
        // loader rather than cMeterImages. In this block each Colour field loads the file ending
        // in Off, and each Black field loads the file ending in On.
        mGRInlineMeterLargeColour = cImageLoader.loadImage(this.getClass(), location + "GRMeterColour281x9Off.gif", TraceManager);
        mGRInlineMeterLargeBlack = cImageLoader.loadImage(this.getClass(), location + "GRMeterColour281x9On.gif", TraceManager);
        mGRInlineMeterMediumColour = cImageLoader.loadImage(this.getClass(), location + "GRMeterColour262x9Off.gif", TraceManager);
        mGRInlineMeterMediumBlack = cImageLoader.loadImage(this.getClass(), location + "GRMeterColour262x9On.gif", TraceManager);
        // The small GR pair is the only GR pair whose field names omit Inline. Its size tag of 148
        // wide is also the narrowest of the three GR pairs.
        mGRMeterSmallColour = cImageLoader.loadImage(this.getClass(), location + "GRMeterColour148x9Off.gif", TraceManager);
        mGRMeterSmallBlack = cImageLoader.loadImage(this.getClass(), location + "GRMeterColour148x9On.gif", TraceManager);

        // From here on, each path is built as the literal prefix plus the file name. The result is
        // the same string that location plus the file name would give, for example
        // "Images/Meters/ScaledMonoMeterM72P18COnSize281x14.gif".
        mMonoMeterLargeM72P18COn = cImageLoader.loadImage(this.getClass(), "Images/Meters/" + "ScaledMonoMeterM72P18COnSize281x14.gif", TraceManager);
        mMonoMeterLargeM72P18COff = cImageLoader.loadImage(this.getClass(), "Images/Meters/" + "ScaledMonoMeterM72P18COffSize281x14.gif", TraceManager);
        // The stereo files are tagged 7 high, half the 14 of the mono pair above. Left and right
        // are loaded as separate images rather than cut from one file.
        mStereoLeftMeterLargeM72P18COn = cImageLoader.loadImage(this.getClass(), "Images/Meters/" + "ScaledStereoLeftMeterM72P18COnSize281x7.gif", TraceManager);
        mStereoLeftMeterLargeM72P18COff = cImageLoader.loadImage(this.getClass(), "Images/Meters/" + "ScaledStereoLeftMeterM72P18COffSize281x7.gif", TraceManager);
        mStereoRightMeterLargeM72P18COn = cImageLoader.loadImage(this.getClass(), "Images/Meters/" + "ScaledStereoRightMeterM72P18COnSize281x7.gif", TraceManager);
        mStereoRightMeterLargeM72P18COff = cImageLoader.loadImage(this.getClass(), "Images/Meters/" + "ScaledStereoRightMeterM72P18COffSize281x7.gif", TraceManager);
        // This group uses the same order as the M72P18C group: mono On/Off, left On/Off, right
        // On/Off. Only the P20C tag in the file names differs.
        mMonoMeterLargeM72P20COn = cImageLoader.loadImage(this.getClass(), "Images/Meters/" + "ScaledMonoMeterM72P20COnSize281x14.gif", TraceManager);
        mMonoMeterLargeM72P20COff = cImageLoader.loadImage(this.getClass(), "Images/Meters/" + "ScaledMonoMeterM72P20COffSize281x14.gif", TraceManager);
        mStereoLeftMeterLargeM72P20COn = cImageLoader.loadImage(this.getClass(), "Images/Meters/" + "ScaledStereoLeftMeterM72P20COnSize281x7.gif", TraceManager);
        mStereoLeftMeterLargeM72P20COff = cImageLoader.loadImage(this.getClass(), "Images/Meters/" + "ScaledStereoLeftMeterM72P20COffSize281x7.gif", TraceManager);
        mStereoRightMeterLargeM72P20COn = cImageLoader.loadImage(this.getClass(), "Images/Meters/" + "ScaledStereoRightMeterM72P20COnSize281x7.gif", TraceManager);
        mStereoRightMeterLargeM72P20COff = cImageLoader.loadImage(this.getClass(), "Images/Meters/" + "ScaledStereoRightMeterM72P20COffSize281x7.gif", TraceManager);

        // The field names here say Medium, and the files are tagged 262 wide. This is the same
        // width used by the unlabelled Medium fields loaded below from M30P18C files.
        mMonoMeterMediumM72P20COn = cImageLoader.loadImage(this.getClass(), "Images/Meters/" + "ScaledMonoMeterM72P20COnSize262x14.gif", TraceManager);
        mMonoMeterMediumM72P20COff = cImageLoader.loadImage(this.getClass(), "Images/Meters/" + "ScaledMonoMeterM72P20COffSize262x14.gif", TraceManager);
        mStereoLeftMeterMediumM72P20COn = cImageLoader.loadImage(this.getClass(), "Images/Meters/" + "ScaledStereoLeftMeterM72P20COnSize262x7.gif", TraceManager);
        mStereoLeftMeterMediumM72P20COff = cImageLoader.loadImage(this.getClass(), "Images/Meters/" + "ScaledStereoLeftMeterM72P20COffSize262x7.gif", TraceManager);
        mStereoRightMeterMediumM72P20COn = cImageLoader.loadImage(this.getClass(), "Images/Meters/" + "ScaledStereoRightMeterM72P20COnSize262x7.gif", TraceManager);
        mStereoRightMeterMediumM72P20COff = cImageLoader.loadImage(this.getClass(), "Images/Meters/" + "ScaledStereoRightMeterM72P20COffSize262x7.gif", TraceManager);

        // These large M30P18C fields load files tagged 281 wide. The next block switches to 262
        // for fields whose names no longer mention M30P18C.
        mMonoMeterLargeM30P18COn = cImageLoader.loadImage(this.getClass(), "Images/Meters/" + "ScaledMonoMeterM30P18COnSize281x14.gif", TraceManager);
        mMonoMeterLargeM30P18COff = cImageLoader.loadImage(this.getClass(), "Images/Meters/" + "ScaledMonoMeterM30P18COffSize281x14.gif", TraceManager);
        mStereoLeftMeterLargeM30P18COn = cImageLoader.loadImage(this.getClass(), "Images/Meters/" + "ScaledStereoLeftMeterM30P18COnSize281x7.gif", TraceManager);
        mStereoLeftMeterLargeM30P18COff = cImageLoader.loadImage(this.getClass(), "Images/Meters/" + "ScaledStereoLeftMeterM30P18COffSize281x7.gif", TraceManager);
        mStereoRightMeterLargeM30P18COn = cImageLoader.loadImage(this.getClass(), "Images/Meters/" + "ScaledStereoRightMeterM30P18COnSize281x7.gif", TraceManager);
        mStereoRightMeterLargeM30P18COff = cImageLoader.loadImage(this.getClass(), "Images/Meters/" + "ScaledStereoRightMeterM30P18COffSize281x7.gif", TraceManager);

        // mMonoMeterMediumOn loads ScaledMonoMeterM30P18COnSize262x14.gif. From this line down to
        // the Smallest group, a field's size word is the only thing linking it to its file width.
        mMonoMeterMediumOn = cImageLoader.loadImage(this.getClass(), "Images/Meters/" + "ScaledMonoMeterM30P18COnSize262x14.gif", TraceManager);
        mMonoMeterMediumOff = cImageLoader.loadImage(this.getClass(), "Images/Meters/" + "ScaledMonoMeterM30P18COffSize262x14.gif", TraceManager);
        mStereoLeftMeterMediumOn = cImageLoader.loadImage(this.getClass(), "Images/Meters/" + "ScaledStereoLeftMeterM30P18COnSize262x7.gif", TraceManager);
        mStereoLeftMeterMediumOff = cImageLoader.loadImage(this.getClass(), "Images/Meters/" + "ScaledStereoLeftMeterM30P18COffSize262x7.gif", TraceManager);
        mStereoRightMeterMediumOn = cImageLoader.loadImage(this.getClass(), "Images/Meters/" + "ScaledStereoRightMeterM30P18COnSize262x7.gif", TraceManager);
        mStereoRightMeterMediumOff = cImageLoader.loadImage(this.getClass(), "Images/Meters/" + "ScaledStereoRightMeterM30P18COffSize262x7.gif", TraceManager);
        // SmallerMedium maps to width 230 and SmallMedium, below, to 212. Smaller therefore means
        // a wider image than Small here, so go by the size tag in the file name, not the word
        // order.
        mMonoMeterSmallerMediumOn = cImageLoader.loadImage(this.getClass(), "Images/Meters/" + "ScaledMonoMeterM30P18COnSize230x14.gif", TraceManager);
        mMonoMeterSmallerMediumOff = cImageLoader.loadImage(this.getClass(), "Images/Meters/" + "ScaledMonoMeterM30P18COffSize230x14.gif", TraceManager);
        mStereoLeftMeterSmallerMediumOn = cImageLoader.loadImage(this.getClass(), "Images/Meters/" + "ScaledStereoLeftMeterM30P18COnSize230x7.gif", TraceManager);
        mStereoLeftMeterSmallerMediumOff = cImageLoader.loadImage(this.getClass(), "Images/Meters/" + "ScaledStereoLeftMeterM30P18COffSize230x7.gif", TraceManager);
        mStereoRightMeterSmallerMediumOn = cImageLoader.loadImage(this.getClass(), "Images/Meters/" + "ScaledStereoRightMeterM30P18COnSize230x7.gif", TraceManager);
        mStereoRightMeterSmallerMediumOff = cImageLoader.loadImage(this.getClass(), "Images/Meters/" + "ScaledStereoRightMeterM30P18COffSize230x7.gif", TraceManager);
        mMonoMeterSmallMediumOn = cImageLoader.loadImage(this.getClass(), "Images/Meters/" + "ScaledMonoMeterM30P18COnSize212x14.gif", TraceManager);
        mMonoMeterSmallMediumOff = cImageLoader.loadImage(this.getClass(), "Images/Meters/" + "ScaledMonoMeterM30P18COffSize212x14.gif", TraceManager);
        mStereoLeftMeterSmallMediumOn = cImageLoader.loadImage(this.getClass(), "Images/Meters/" + "ScaledStereoLeftMeterM30P18COnSize212x7.gif", TraceManager);
        mStereoLeftMeterSmallMediumOff = cImageLoader.loadImage(this.getClass(), "Images/Meters/" + "ScaledStereoLeftMeterM30P18COffSize212x7.gif", TraceManager);
        mStereoRightMeterSmallMediumOn = cImageLoader.loadImage(this.getClass(), "Images/Meters/" + "ScaledStereoRightMeterM30P18COnSize212x7.gif", TraceManager);
        mStereoRightMeterSmallMediumOff = cImageLoader.loadImage(this.getClass(), "Images/Meters/" + "ScaledStereoRightMeterM30P18COffSize212x7.gif", TraceManager);
        // Small maps to width 180, and Smaller, further down, maps to 126. Here Smaller is the
        // narrower of the two, which is the reverse of the SmallerMedium and SmallMedium pair
        // above.
        mMonoMeterSmallOn = cImageLoader.loadImage(this.getClass(), "Images/Meters/" + "ScaledMonoMeterM30P18COnSize180x14.gif", TraceManager);
        mMonoMeterSmallOff = cImageLoader.loadImage(this.getClass(), "Images/Meters/" + "ScaledMonoMeterM30P18COffSize180x14.gif", TraceManager);
        mStereoLeftMeterSmallOn = cImageLoader.loadImage(this.getClass(), "Images/Meters/" + "ScaledStereoLeftMeterM30P18COnSize180x7.gif", TraceManager);
        mStereoLeftMeterSmallOff = cImageLoader.loadImage(this.getClass(), "Images/Meters/" + "ScaledStereoLeftMeterM30P18COffSize180x7.gif", TraceManager);
        mStereoRightMeterSmallOn = cImageLoader.loadImage(this.getClass(), "Images/Meters/" + "ScaledStereoRightMeterM30P18COnSize180x7.gif", TraceManager);
        mStereoRightMeterSmallOff = cImageLoader.loadImage(this.getClass(), "Images/Meters/" + "ScaledStereoRightMeterM30P18COffSize180x7.gif", TraceManager);
        mMonoMeterSmallerOn = cImageLoader.loadImage(this.getClass(), "Images/Meters/" + "ScaledMonoMeterM30P18COnSize126x14.gif", TraceManager);
        mMonoMeterSmallerOff = cImageLoader.loadImage(this.getClass(), "Images/Meters/" + "ScaledMonoMeterM30P18COffSize126x14.gif", TraceManager);
        mStereoLeftMeterSmallerOn = cImageLoader.loadImage(this.getClass(), "Images/Meters/" + "ScaledStereoLeftMeterM30P18COnSize126x7.gif", TraceManager);
        mStereoLeftMeterSmallerOff = cImageLoader.loadImage(this.getClass(), "Images/Meters/" + "ScaledStereoLeftMeterM30P18COffSize126x7.gif", TraceManager);
        mStereoRightMeterSmallerOn = cImageLoader.loadImage(this.getClass(), "Images/Meters/" + "ScaledStereoRightMeterM30P18COnSize126x7.gif", TraceManager);
        mStereoRightMeterSmallerOff = cImageLoader.loadImage(this.getClass(), "Images/Meters/" + "ScaledStereoRightMeterM30P18COffSize126x7.gif", TraceManager);
        // Smallest maps to width 120, the narrowest width in the M30P18C series. It is only 6 less
        // than the 126 width of the Smaller set.
        mMonoMeterSmallestOn = cImageLoader.loadImage(this.getClass(), "Images/Meters/" + "ScaledMonoMeterM30P18COnSize120x14.gif", TraceManager);
        mMonoMeterSmallestOff = cImageLoader.loadImage(this.getClass(), "Images/Meters/" + "ScaledMonoMeterM30P18COffSize120x14.gif", TraceManager);
        mStereoLeftMeterSmallestOn = cImageLoader.loadImage(this.getClass(), "Images/Meters/" + "ScaledStereoLeftMeterM30P18COnSize120x7.gif", TraceManager);
        mStereoLeftMeterSmallestOff = cImageLoader.loadImage(this.getClass(), "Images/Meters/" + "ScaledStereoLeftMeterM30P18COffSize120x7.gif", TraceManager);
        mStereoRightMeterSmallestOn = cImageLoader.loadImage(this.getClass(), "Images/Meters/" + "ScaledStereoRightMeterM30P18COnSize120x7.gif", TraceManager);
        mStereoRightMeterSmallestOff = cImageLoader.loadImage(this.getClass(), "Images/Meters/" + "ScaledStereoRightMeterM30P18COffSize120x7.gif", TraceManager);

        // These three loads use file names with no On/Off or mono/stereo variants, so each field
        // holds one image.
        mScrollMeterBlackBackground = cImageLoader.loadImage(this.getClass(), "Images/Meters/" + "ScrollMeterBlackBackground.gif", TraceManager);
        mScrollMeterScaleBackground = cImageLoader.loadImage(this.getClass(), "Images/Meters/" + "ScrollMeterScaleBackground.gif", TraceManager);
        mScrollMeterScaleLabel = cImageLoader.loadImage(this.getClass(), "Images/Meters/" + "ScrollMeterScaleLabel.gif", TraceManager);

        // The threshold meter fields load files tagged M42P18C at width 200. Their mono/left/right
        // and On/Off layout matches the other meter sets, except that Off is loaded before On.
        mDynFXThresholdMeterMonoOff = cImageLoader.loadImage(this.getClass(), "Images/Meters/" + "ScaledMonoMeterM42P18COffSize200x14.gif", TraceManager);
        mDynFXThresholdMeterMonoOn = cImageLoader.loadImage(this.getClass(), "Images/Meters/" + "ScaledMonoMeterM42P18COnSize200x14.gif", TraceManager);
        mDynFXThresholdMeterLeftOff = cImageLoader.loadImage(this.getClass(), "Images/Meters/" + "ScaledStereoLeftMeterM42P18COffSize200x7.gif", TraceManager);
        mDynFXThresholdMeterLeftOn = cImageLoader.loadImage(this.getClass(), "Images/Meters/" + "ScaledStereoLeftMeterM42P18COnSize200x7.gif", TraceManager);
        mDynFXThresholdMeterRightOff = cImageLoader.loadImage(this.getClass(), "Images/Meters/" + "ScaledStereoRightMeterM42P18COffSize200x7.gif", TraceManager);
        mDynFXThresholdMeterRightOn = cImageLoader.loadImage(this.getClass(), "Images/Meters/" + "ScaledStereoRightMeterM42P18COnSize200x7.gif", TraceManager);

    }

}
