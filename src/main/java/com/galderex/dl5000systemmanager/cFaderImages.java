/*
 * Loads a fixed set of fader images when an instance is built and exposes each one as a public
 * final field. The constructor makes one cImageLoader.loadImage call per field, passing this
 * class, a path under Images/Fader and the caller's TraceManager. The images fall into groups:
 * micro fader parts, FX and routing TFT faders in connected and unconnected forms, and full-size
 * and mini GEQ faders. The GEQ groups have a scale image and Out/In fader images for each of four
 * variants: ConstQ, NonConstQ, DigiQ and Hybrid. Nothing changes after construction.
 */
package com.galderex.dl5000systemmanager;

import com.galderex.common.cImageLoader;
import com.galderex.debugerrortrace.iTraceManager;

import java.awt.Image;

/**
 * Every field is final, so each is set exactly once in the constructor and never reassigned
 * afterwards.
 */
public class cFaderImages
{

	/**
	 * The mono and stereo micro fader backgrounds are separate images, but both share the single
	 * mMicroFaderImage.
	 */
	public final Image mMonoMicroFaderBackgroundImage;
	public final Image mStereoMicroFaderBackgroundImage;
	public final Image mMicroFaderImage;

	/**
	 * FX fader images for the TFT, each in an unconnected and a connected form, with the
	 * background and the fader held as separate images.
	 */
	public final Image mFXFaderTFTUnconnectedBackgroundImage;
	public final Image mFXFaderTFTConnectedBackgroundImage;
	public final Image mFXFaderTFTUnconnectedImage;
	public final Image mFXFaderTFTConnectedImage;

	public final Image mRoutingFaderTFTUnconnectedBackgroundImage;
	public final Image mRoutingFaderTFTConnectedBackgroundImage;
	public final Image mRoutingFaderTFTUnconnectedImage;
	public final Image mRoutingFaderTFTConnectedImage;

	/**
	 * Mini GEQ images: one scale per variant plus an Out and an In fader image per variant, twelve
	 * fields in all.
	 */
	public final Image mMiniGEQFaderScaleImageConstQ;
	public final Image mMiniGEQFaderScaleImageNonConstQ;
	public final Image mMiniGEQFaderScaleImageDigiQ;
	public final Image mMiniGEQFaderScaleImageHybrid;
	public final Image mMiniGEQFaderImageOutConstQ;
	public final Image mMiniGEQFaderImageInConstQ;
	public final Image mMiniGEQFaderImageOutNonConstQ;
	public final Image mMiniGEQFaderImageInNonConstQ;
	public final Image mMiniGEQFaderImageOutDigiQ;
	public final Image mMiniGEQFaderImageInDigiQ;
	public final Image mMiniGEQFaderImageOutHybrid;
	public final Image mMiniGEQFaderImageInHybrid;


	/**
	 * Full-size GEQ images: a connected and an unconnected TFT scale per variant, and one
	 * connected and one unconnected In image (the Default pair) with no variant. Out/In fader
	 * images per variant follow.
	 */
	public final Image mGEQTFTConnectedFaderScaleImageConstQ;
	public final Image mGEQTFTUnconnectedFaderScaleImageConstQ;
	public final Image mGEQTFTConnectedFaderScaleImageNonConstQ;
	public final Image mGEQTFTUnconnectedFaderScaleImageNonConstQ;
	public final Image mGEQTFTConnectedFaderScaleImageDigiQ;
	public final Image mGEQTFTUnconnectedFaderScaleImageDigiQ;
	public final Image mGEQTFTConnectedFaderScaleImageHybrid;
	public final Image mGEQTFTUnconnectedFaderScaleImageHybrid;
	public final Image mGEQTFTConnectedFaderImageInDefault;
	public final Image mGEQTFTUnconnectedFaderImageInDefault;
	public final Image mGEQFaderImageOutConstQ;
	public final Image mGEQFaderImageInConstQ;
	public final Image mGEQFaderImageOutNonConstQ;
	public final Image mGEQFaderImageInNonConstQ;
	public final Image mGEQFaderImageOutDigiQ;
	public final Image mGEQFaderImageInDigiQ;
	public final Image mGEQFaderImageOutHybrid;
	public final Image mGEQFaderImageInHybrid;

	/**
	 * Loads the images group by group, in an order that differs from the field declarations. That
	 * is harmless because Java only requires each final field to be assigned once before the
	 * constructor returns. getClass() returns the runtime class, so a subclass would pass its own
	 * class to the loader.
	 */
	public cFaderImages(iTraceManager TraceManager)
	{

		//Code to load at run time from the jar file
		mMonoMicroFaderBackgroundImage = cImageLoader.loadImage(this.getClass(), "Images/Fader/MonoMicroFaderBackground.gif", TraceManager);
		mStereoMicroFaderBackgroundImage = cImageLoader.loadImage(this.getClass(), "Images/Fader/StereoMicroFaderBackground.gif", TraceManager);
		mMicroFaderImage = cImageLoader.loadImage(this.getClass(), "Images/Fader/MicroFader.gif", TraceManager);

		mFXFaderTFTUnconnectedBackgroundImage = cImageLoader.loadImage(this.getClass(), "Images/Fader/FXFaderTFTUnconnectedBackground.gif", TraceManager);
		mFXFaderTFTConnectedBackgroundImage = cImageLoader.loadImage(this.getClass(), "Images/Fader/FXFaderTFTConnectedBackground.gif", TraceManager);
		// The FX TFT fader images load the same RoutingFaderTFT .png paths as the routing fader
		// fields below. Only the FX backgrounds use FX-named files.
		mFXFaderTFTUnconnectedImage = cImageLoader.loadImage(this.getClass(), "Images/Fader/RoutingFaderTFTUnconnected.png", TraceManager);
		mFXFaderTFTConnectedImage = cImageLoader.loadImage(this.getClass(), "Images/Fader/RoutingFaderTFTConnected.png", TraceManager);

		// Routing fader TFT images use .gif backgrounds and .png faders, each in an unconnected
		// and a connected form.
		mRoutingFaderTFTUnconnectedBackgroundImage = cImageLoader.loadImage(this.getClass(), "Images/Fader/RoutingFaderTFTUnconnectedBackground.gif", TraceManager);
		mRoutingFaderTFTConnectedBackgroundImage = cImageLoader.loadImage(this.getClass(), "Images/Fader/RoutingFaderTFTConnectedBackground.gif", TraceManager);
		mRoutingFaderTFTUnconnectedImage = cImageLoader.loadImage(this.getClass(), "Images/Fader/RoutingFaderTFTUnconnected.png", TraceManager);
		mRoutingFaderTFTConnectedImage = cImageLoader.loadImage(this.getClass(), "Images/Fader/RoutingFaderTFTConnected.png", TraceManager);

		// The fields are named Scale, but the files loaded are the GEQFaderTFT...Background
		// images, one connected and one unconnected file per variant.
		mGEQTFTConnectedFaderScaleImageConstQ = cImageLoader.loadImage(this.getClass(), "Images/Fader/GEQFaderTFTConnectedBackgroundConstQ.gif", TraceManager);
		mGEQTFTUnconnectedFaderScaleImageConstQ = cImageLoader.loadImage(this.getClass(), "Images/Fader/GEQFaderTFTUnconnectedBackgroundConstQ.gif", TraceManager);
		mGEQTFTConnectedFaderScaleImageNonConstQ = cImageLoader.loadImage(this.getClass(), "Images/Fader/GEQFaderTFTConnectedBackgroundNonConstQ.gif", TraceManager);
		mGEQTFTUnconnectedFaderScaleImageNonConstQ = cImageLoader.loadImage(this.getClass(), "Images/Fader/GEQFaderTFTUnconnectedBackgroundNonConstQ.gif", TraceManager);
		mGEQTFTConnectedFaderScaleImageDigiQ = cImageLoader.loadImage(this.getClass(), "Images/Fader/GEQFaderTFTConnectedBackgroundDigiQ.gif", TraceManager);
		mGEQTFTUnconnectedFaderScaleImageDigiQ = cImageLoader.loadImage(this.getClass(), "Images/Fader/GEQFaderTFTUnconnectedBackgroundDigiQ.gif", TraceManager);
		mGEQTFTConnectedFaderScaleImageHybrid = cImageLoader.loadImage(this.getClass(), "Images/Fader/GEQFaderTFTConnectedBackgroundHybrid.gif", TraceManager);
		mGEQTFTUnconnectedFaderScaleImageHybrid = cImageLoader.loadImage(this.getClass(), "Images/Fader/GEQFaderTFTUnconnectedBackgroundHybrid.gif", TraceManager);
		// These two In images are loaded from files without a variant suffix, unlike the other GEQ
		// images.
		mGEQTFTConnectedFaderImageInDefault = cImageLoader.loadImage(this.getClass(), "Images/Fader/GEQFaderTFTConnectedIn.gif", TraceManager);
		mGEQTFTUnconnectedFaderImageInDefault = cImageLoader.loadImage(this.getClass(), "Images/Fader/GEQFaderTFTUnconnectedIn.gif", TraceManager);
		// Out and In fader images for each variant of the full-size GEQ, with no
		// connected/unconnected split.
		mGEQFaderImageOutConstQ = cImageLoader.loadImage(this.getClass(), "Images/Fader/GEQFaderOutConstQ.gif", TraceManager);
		mGEQFaderImageInConstQ = cImageLoader.loadImage(this.getClass(), "Images/Fader/GEQFaderInConstQ.gif", TraceManager);
		mGEQFaderImageOutNonConstQ = cImageLoader.loadImage(this.getClass(), "Images/Fader/GEQFaderOutNonConstQ.gif", TraceManager);
		mGEQFaderImageInNonConstQ = cImageLoader.loadImage(this.getClass(), "Images/Fader/GEQFaderInNonConstQ.gif", TraceManager);
		mGEQFaderImageOutDigiQ = cImageLoader.loadImage(this.getClass(), "Images/Fader/GEQFaderOutDigiQ.gif", TraceManager);
		mGEQFaderImageInDigiQ = cImageLoader.loadImage(this.getClass(), "Images/Fader/GEQFaderInDigiQ.gif", TraceManager);
		mGEQFaderImageOutHybrid = cImageLoader.loadImage(this.getClass(), "Images/Fader/GEQFaderOutHybrid.gif", TraceManager);
		mGEQFaderImageInHybrid = cImageLoader.loadImage(this.getClass(), "Images/Fader/GEQFaderInHybrid.gif", TraceManager);

		// Mini scales come from the GEQFaderMini...Background files and mini faders from the
		// GEQFaderMiniFader... files, one Out and one In per variant.
		mMiniGEQFaderScaleImageConstQ = cImageLoader.loadImage(this.getClass(), "Images/Fader/GEQFaderMiniBackgroundConstQ.gif", TraceManager);
		mMiniGEQFaderScaleImageNonConstQ = cImageLoader.loadImage(this.getClass(), "Images/Fader/GEQFaderMiniBackgroundNonConstQ.gif", TraceManager);
		mMiniGEQFaderScaleImageDigiQ = cImageLoader.loadImage(this.getClass(), "Images/Fader/GEQFaderMiniBackgroundDigiQ.gif", TraceManager);
		mMiniGEQFaderScaleImageHybrid = cImageLoader.loadImage(this.getClass(), "Images/Fader/GEQFaderMiniBackgroundHybrid.gif", TraceManager);
		mMiniGEQFaderImageOutConstQ = cImageLoader.loadImage(this.getClass(), "Images/Fader/GEQFaderMiniFaderOutConstQ.gif", TraceManager);
		mMiniGEQFaderImageInConstQ = cImageLoader.loadImage(this.getClass(), "Images/Fader/GEQFaderMiniFaderInConstQ.gif", TraceManager);
		mMiniGEQFaderImageOutNonConstQ = cImageLoader.loadImage(this.getClass(), "Images/Fader/GEQFaderMiniFaderOutNonConstQ.gif", TraceManager);
		mMiniGEQFaderImageInNonConstQ = cImageLoader.loadImage(this.getClass(), "Images/Fader/GEQFaderMiniFaderInNonConstQ.gif", TraceManager);
		mMiniGEQFaderImageOutDigiQ = cImageLoader.loadImage(this.getClass(), "Images/Fader/GEQFaderMiniFaderOutDigiQ.gif", TraceManager);
		mMiniGEQFaderImageInDigiQ = cImageLoader.loadImage(this.getClass(), "Images/Fader/GEQFaderMiniFaderInDigiQ.gif", TraceManager);
		mMiniGEQFaderImageOutHybrid = cImageLoader.loadImage(this.getClass(), "Images/Fader/GEQFaderMiniFaderOutHybrid.gif", TraceManager);
		mMiniGEQFaderImageInHybrid = cImageLoader.loadImage(this.getClass(), "Images/Fader/GEQFaderMiniFaderInHybrid.gif", TraceManager);
	}
}
