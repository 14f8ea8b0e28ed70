package com.galderex.gui;

import com.galderex.ahnet.cAHNet;
import com.galderex.debugerrortrace.iTraceManager;

import java.awt.Image;

/**
 * Class cJGEQFader - a fader that can change between an IN state and an OUT state. These correspond to graphic EQ active and inactive states.
 * The fader can also be switched between a normal and an expanded size, each with its own set of images.
 */

public class cJGEQFader extends cJNonDisconnectingTFTFader {

	// Images for Graphic EQ OUT Position
	protected Image mTFTConnectedOUTFaderScaleImage;
	protected Image mTFTUnconnectedOUTFaderScaleImage;
	protected Image mTFTConnectedOUTFaderImage;
	protected Image mTFTUnconnectedOUTFaderImage;

	// Images for Graphic EQ IN Position
	protected Image mTFTConnectedINFaderScaleImage;
	protected Image mTFTUnconnectedINFaderScaleImage;
	protected Image mTFTConnectedINFaderImage;
	protected Image mTFTUnconnectedINFaderImage;

	private boolean mExpanded;
	private boolean mInState;

	// Images for expanded Graphic EQ OUT Position
	protected Image mTFTConnectedOUTFaderScaleImageBig;
	protected Image mTFTUnconnectedOUTFaderScaleImageBig;
	protected Image mTFTConnectedOUTFaderImageBig;
	protected Image mTFTUnconnectedOUTFaderImageBig;

	// Images for expanded Graphic EQ IN Position
	protected Image mTFTConnectedINFaderScaleImageBig;
	protected Image mTFTUnconnectedINFaderScaleImageBig;
	protected Image mTFTConnectedINFaderImageBig;
	protected Image mTFTUnconnectedINFaderImageBig;

	////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	//                                                                                                                                                //
	//                      Constructor and Initialization Support                                                                                    //
	//                                                                                                                                                //
	////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

	/**
	 * Simple constructor for a GraphicEQ fader. The connected and unconnected images are the same,
	 * and the OUT scale image is also used as the IN scale image.
	 * @param TFTUnconnectedOUTFaderScaleImage
	 * @param TFTUnconnectedOUTFaderImage
	 * @param TFTUnconnectedINFaderImage
	 * @param UserControlable
	 * @param AHNet
	 * @param XOffset
	 * @param ObjectName
	 * @param Min
	 * @param Max
	 * @param LevelType
	 * @param TraceManager
	 */

	public cJGEQFader(Image TFTUnconnectedOUTFaderScaleImage,
			Image TFTUnconnectedOUTFaderImage,
			Image TFTUnconnectedINFaderImage,
			boolean UserControlable, cAHNet AHNet,
			int XOffset, String ObjectName, int Min, int Max, boolean LevelType, iTraceManager TraceManager) {
		// Connected and unconnected images are passed as the same object for each role, so the
		// fader looks the same whether or not it is connected.
		this(TFTUnconnectedOUTFaderScaleImage, TFTUnconnectedOUTFaderScaleImage,
				TFTUnconnectedOUTFaderImage, TFTUnconnectedOUTFaderImage,
				TFTUnconnectedINFaderImage, TFTUnconnectedINFaderImage,
				UserControlable, AHNet, XOffset, ObjectName, Min, Max, LevelType, TraceManager);
	}

	/**
	 * Fader constructor for a GraphicEQ non-disconnecting fader. The OUT scale images are also used as the IN scale images.
	 * @param TFTConnectedOUTFaderScaleImage
	 * @param TFTUnconnectedOUTFaderScaleImage
	 * @param TFTConnectedOUTFaderImage
	 * @param TFTUnconnectedOUTFaderImage
	 * @param TFTConnectedINFaderImage
	 * @param TFTUnconnectedINFaderImage
	 * @param UserControlable
	 * @param AHNet
	 * @param XOffset
	 * @param ObjectName
	 * @param Min
	 * @param Max
	 * @param LevelType
	 * @param TraceManager
	 */

	public cJGEQFader(Image TFTConnectedOUTFaderScaleImage,
			Image TFTUnconnectedOUTFaderScaleImage,
			Image TFTConnectedOUTFaderImage,
			Image TFTUnconnectedOUTFaderImage,
			Image TFTConnectedINFaderImage,
			Image TFTUnconnectedINFaderImage,
			boolean UserControlable, cAHNet AHNet,
			int XOffset, String ObjectName, int Min, int Max, boolean LevelType, iTraceManager TraceManager) {
		// The OUT scale pair is passed again in the IN scale slots, so both states share one scale
		// and only the fader cap image changes between IN and OUT.
		this(TFTConnectedOUTFaderScaleImage, TFTUnconnectedOUTFaderScaleImage,
				TFTConnectedOUTFaderImage, TFTUnconnectedOUTFaderImage,
				TFTConnectedOUTFaderScaleImage, TFTUnconnectedOUTFaderScaleImage,
				TFTConnectedINFaderImage, TFTUnconnectedINFaderImage,
				UserControlable, AHNet, XOffset, ObjectName, Min, Max, LevelType, TraceManager);
	}

	/**
	 * Fader constructor for a GraphicEQ non-disconnecting fader! The OUT images are used initially.
	 * @param TFTConnectedOUTFaderScaleImage
	 * @param TFTUnconnectedOUTFaderScaleImage
	 * @param TFTConnectedOUTFaderImage
	 * @param TFTUnconnectedOUTFaderImage
	 * @param TFTConnectedINFaderScaleImage
	 * @param TFTUnconnectedINFaderScaleImage
	 * @param TFTConnectedINFaderImage
	 * @param TFTUnconnectedINFaderImage
	 * @param UserControlable
	 * @param AHNet
	 * @param XOffset
	 * @param ObjectName
	 * @param Min
	 * @param Max
	 * @param LevelType
	 * @param TraceManager
	 */
	public cJGEQFader(Image TFTConnectedOUTFaderScaleImage,
			Image TFTUnconnectedOUTFaderScaleImage,
			Image TFTConnectedOUTFaderImage,
			Image TFTUnconnectedOUTFaderImage,
			Image TFTConnectedINFaderScaleImage,
			Image TFTUnconnectedINFaderScaleImage,
			Image TFTConnectedINFaderImage,
			Image TFTUnconnectedINFaderImage,
			boolean UserControlable, cAHNet AHNet,
			int XOffset, String ObjectName, int Min, int Max, boolean LevelType, iTraceManager TraceManager) {
		// The superclass starts with the OUT images, so a new fader shows the OUT state until
		// SetGEQInState(true) is called; mInState and mExpanded both default to false, which
		// matches.
		super(TFTConnectedOUTFaderScaleImage, TFTUnconnectedOUTFaderScaleImage,
				TFTConnectedOUTFaderImage, TFTUnconnectedOUTFaderImage,
				UserControlable, AHNet, XOffset, ObjectName, Min, Max, LevelType, TraceManager);
		// The IN scale images are kept in their own fields, so two-argument-set callers can make
		// IN and OUT share a scale while the full constructor can give each state its own.
		mTFTConnectedOUTFaderScaleImage = TFTConnectedOUTFaderScaleImage;
		mTFTUnconnectedOUTFaderScaleImage = TFTUnconnectedOUTFaderScaleImage;
		mTFTConnectedOUTFaderImage = TFTConnectedOUTFaderImage;
		mTFTUnconnectedOUTFaderImage = TFTUnconnectedOUTFaderImage;
		mTFTConnectedINFaderScaleImage = TFTConnectedINFaderScaleImage;
		mTFTUnconnectedINFaderScaleImage = TFTUnconnectedINFaderScaleImage;
		mTFTConnectedINFaderImage = TFTConnectedINFaderImage;
		mTFTUnconnectedINFaderImage = TFTUnconnectedINFaderImage;
	}

	/**
	 * Sets the fader in the IN state or OUT state, applying the images for the current size.
	 * @param IN
	 */
	public void SetGEQInState(boolean IN) {

		// The state is stored before any images are chosen, so Expand and Shrink can re-apply it
		// later through this method.
		mInState = IN;

		// Four image sets exist: size (normal or expanded) times state (IN or OUT). The size flag
		// picks the group and the state picks the set within it.
		if (!mExpanded) {
			if (mInState)
				mFader.SetTFTImages(mTFTConnectedINFaderScaleImage, mTFTUnconnectedINFaderScaleImage,
						mTFTConnectedINFaderImage, mTFTUnconnectedINFaderImage);
			else
				mFader.SetTFTImages(mTFTConnectedOUTFaderScaleImage, mTFTUnconnectedOUTFaderScaleImage,
						mTFTConnectedOUTFaderImage, mTFTUnconnectedOUTFaderImage);
		}
		else {
			// The expanded images are null until SetExpandedImages has been called, so set them
			// before expanding or null images are handed to the fader.
			if (mInState)
				mFader.SetTFTImages(mTFTConnectedINFaderScaleImageBig, mTFTUnconnectedINFaderScaleImageBig,
						mTFTConnectedINFaderImageBig, mTFTUnconnectedINFaderImageBig);
			else
				mFader.SetTFTImages(mTFTConnectedOUTFaderScaleImageBig, mTFTUnconnectedOUTFaderScaleImageBig,
						mTFTConnectedOUTFaderImageBig, mTFTUnconnectedOUTFaderImageBig);
		}

	}

	/**
	 * Modifies the fader to the expanded state.
	 */
	public void Expand() {

		// The guard makes repeated calls cheap: the base images and size change only on the
		// transition, but the IN/OUT images are always re-applied below.
		if (!mExpanded) {
			mExpanded = true;
			// SetExpandedImages must have run first. getWidth on a null image below throws a
			// NullPointerException.
			mFader.setImages(mTFTUnconnectedINFaderScaleImageBig, mTFTConnectedINFaderImageBig, mTFTUnconnectedINFaderImageBig);
			// The component is sized from the expanded IN scale image. IN and OUT scale images are
			// expected to share dimensions, since the size does not change when the state toggles.
			SetRigidSize(mTFTUnconnectedINFaderScaleImageBig.getWidth(null), mTFTUnconnectedINFaderScaleImageBig.getHeight(null));
		}

		// setImages above installs IN images whatever the state, so this call restores the images
		// that match the stored IN/OUT state.
		SetGEQInState(mInState);

	}

	/**
	 * Modifies the fader back to the un-expanded state.
	 */
	public void Shrink() {

		if (mExpanded) {
			mExpanded = false;
			// This mirrors Expand, using the normal-size IN images, and is then corrected for the
			// stored state below.
			mFader.setImages(mTFTUnconnectedINFaderScaleImage, mTFTConnectedINFaderImage, mTFTUnconnectedINFaderImage);
			SetRigidSize(mTFTUnconnectedINFaderScaleImage.getWidth(null), mTFTUnconnectedINFaderScaleImage.getHeight(null));
		}

		// This always re-applies the state, even when already shrunk, so a call after
		// SetFaderImages still shows the right images.
		SetGEQInState(mInState);

	}

	/**
	 * Replaces the OUT and IN position images used at the normal size.
	 * Expanded images are set with SetExpandedImages.
	 *
	 * @param TFTConnectedOUTFaderScaleImage
	 * @param TFTUnconnectedOUTFaderScaleImage
	 * @param TFTUnconnectedOUTFaderImage
	 * @param TFTUnconnectedINFaderImage
	 */
	public void SetFaderImages(
			Image TFTConnectedOUTFaderScaleImage,
			Image TFTUnconnectedOUTFaderScaleImage,
			Image TFTUnconnectedOUTFaderImage,
			Image TFTUnconnectedINFaderImage) {

		mTFTConnectedOUTFaderScaleImage = TFTConnectedOUTFaderScaleImage;
		mTFTUnconnectedOUTFaderScaleImage = TFTUnconnectedOUTFaderScaleImage;
		// The OUT scale pair is also used for the IN state, the same rule as the two shorter
		// constructors.
		mTFTConnectedINFaderScaleImage = TFTConnectedOUTFaderScaleImage;
		mTFTUnconnectedINFaderScaleImage = TFTUnconnectedOUTFaderScaleImage;
		// Each fader image is used for both connected and unconnected, so only three distinct
		// images result: scale, OUT cap and IN cap.
		mTFTConnectedOUTFaderImage = TFTUnconnectedOUTFaderImage;
		mTFTUnconnectedOUTFaderImage = TFTUnconnectedOUTFaderImage;
		mTFTConnectedINFaderImage = TFTUnconnectedINFaderImage;
		mTFTUnconnectedINFaderImage = TFTUnconnectedINFaderImage;

		// The new images show at once if the fader is at normal size. When expanded, this
		// re-applies the Big images and the new ones wait until Shrink.
		SetGEQInState(mInState);

	}

	/**
	 * Sets the expanded images used by Expand. The IN scale reuses the OUT scale pair, so only the
	 * fader caps differ between states. Nothing is redrawn here, so call Expand or SetGEQInState
	 * afterwards if the fader is already expanded.
	 */
	public void SetExpandedImages(
			Image TFTConnectedOUTFaderScaleImage,
			Image TFTUnconnectedOUTFaderScaleImage,
			Image TFTConnectedOUTFaderImage,
			Image TFTUnconnectedOUTFaderImage,
			Image TFTConnectedINFaderImage,
			Image TFTUnconnectedINFaderImage)  {
		this.mTFTConnectedOUTFaderScaleImageBig=TFTConnectedOUTFaderScaleImage;
		this.mTFTUnconnectedOUTFaderScaleImageBig=TFTUnconnectedOUTFaderScaleImage;
		this.mTFTConnectedOUTFaderImageBig=TFTConnectedOUTFaderImage;
		this.mTFTUnconnectedOUTFaderImageBig=TFTUnconnectedOUTFaderImage;
		mTFTConnectedINFaderScaleImageBig = TFTConnectedOUTFaderScaleImage;
		mTFTUnconnectedINFaderScaleImageBig = TFTUnconnectedOUTFaderScaleImage;
		mTFTConnectedINFaderImageBig = TFTConnectedINFaderImage;
		mTFTUnconnectedINFaderImageBig = TFTUnconnectedINFaderImage;
	}
}
