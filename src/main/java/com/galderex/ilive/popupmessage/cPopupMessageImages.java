package com.galderex.ilive.popupmessage;

import com.galderex.common.cImageLoader;
import com.galderex.debugerrortrace.iTraceManager;
import com.galderex.gui.cButtonImages;
import com.galderex.gui.cFontManager;
import com.galderex.gui.cGUIRunTimeConst;
import com.galderex.gui.cImageBorder;
import com.galderex.gui.cJLabel;
import com.galderex.ilive.fxunits.cFXImages;

import java.awt.Image;
import java.awt.image.ImageObserver;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * A class that loads font manager specific or popupmessage
 *  images and any other image that is loaded more than once
 * @see cImageLoader
 */
public class cPopupMessageImages
{
	/**
	 * Image paths are resolved relative to this class. An instance is built once for it, which the
	 * private constructor allows from inside the class.
	 */
	private static final Class RELATIVE_CLASS = (new cPopupMessageImages()).getClass();

	private  static cImageBorder mPopupMessageBorder;
	private  static Icon mWarningIcon;
	private  static Icon mInformationIcon;
	private  static Icon mQuestionIcon;
	private  static Icon mErrorIcon;
	private  static cButtonImages mSmall;
	private  static cButtonImages mMedium;
	private  static cButtonImages mMediumLarge;
	private  static cButtonImages mLarge;
	private  static cButtonImages mVeryLong;

	private cPopupMessageImages()
	{

	}

	/**
	 * Get loaded message  image border
	 * @param TraceManager ,Handle trace manager
	 * @return loaded image border
	 */
	public static synchronized cImageBorder GetPopupMessageBorder(iTraceManager TraceManager)
	{
		// Loaded once and then cached for the process. Every later call returns the same border
		// object, whichever trace manager is passed.
		if (mPopupMessageBorder == null)
		{
			Image PMTopLeft = new ImageIcon(cImageLoader.loadImage(RELATIVE_CLASS, "Images/PopupMessageBorder/TopLeft.gif",TraceManager)).getImage();
			Image PMTopCenter = new ImageIcon(cImageLoader.loadImage(RELATIVE_CLASS, "Images/PopupMessageBorder/CentreTop.gif",TraceManager)).getImage();
			Image PMTopRight = new ImageIcon(cImageLoader.loadImage(RELATIVE_CLASS, "Images/PopupMessageBorder/TopRight.gif",TraceManager)).getImage();
			Image PMCenterLeft = new ImageIcon(cImageLoader.loadImage(RELATIVE_CLASS, "Images/PopupMessageBorder/CentreLeft.gif",TraceManager)).getImage();
			Image PMCenterRight = new ImageIcon(cImageLoader.loadImage(RELATIVE_CLASS, "Images/PopupMessageBorder/CentreRight.gif",TraceManager)).getImage();
			Image PMBottomLeft = new ImageIcon(cImageLoader.loadImage(RELATIVE_CLASS, "Images/PopupMessageBorder/BottomLeft.gif",TraceManager)).getImage();
			Image PMBottomCenter = new ImageIcon(cImageLoader.loadImage(RELATIVE_CLASS, "Images/PopupMessageBorder/CentreBottom.gif",TraceManager)).getImage();
			Image PMBottomRight = new ImageIcon(cImageLoader.loadImage(RELATIVE_CLASS, "Images/PopupMessageBorder/BottomRight.gif",TraceManager)).getImage();
			// The argument order is not the load order. The centre top comes first and the bottom
			// left comes last, and swapping them misplaces the corners.
			mPopupMessageBorder = new cImageBorder(PMTopCenter, PMTopLeft, PMTopRight, PMCenterLeft, PMCenterRight, PMBottomCenter, PMBottomRight, PMBottomLeft);
		}

		return mPopupMessageBorder;
	}

	/**
	 * Get loaded  warning icon
	 * @param TraceManager, Handle trace manager
	 * @return loaded warning icon
	 */
	public static synchronized Icon GetWarningIcon(iTraceManager TraceManager)
	{
		// Each icon is lazily loaded under the class lock, so concurrent first calls load it only
		// once.
		if (mWarningIcon == null)
		{
			mWarningIcon = new ImageIcon(cImageLoader.loadImage(RELATIVE_CLASS, "Images/Icons/WarningIcon.gif",TraceManager));
		}

		return mWarningIcon;
	}

	/**
	 * Get loaded information image icon
	 * @param TraceManager,Handle trace manager
	 * @return loaded  information image icon
	 */

	public static synchronized Icon GetInformationIcon(iTraceManager TraceManager)
	{
		if (mInformationIcon == null)
		{
			mInformationIcon = new ImageIcon(cImageLoader.loadImage(RELATIVE_CLASS, "Images/Icons/InformationIcon.gif",TraceManager));
		}

		return mInformationIcon;
	}

	/**
	 * Loaded image of question
	 * @param TraceManager, Handle  trace manager
	 * @return loaded image of question
	 */
	public static synchronized Icon GetQuestionIcon(iTraceManager TraceManager)
	{
		if (mQuestionIcon == null)
		{
			mQuestionIcon = new ImageIcon(cImageLoader.loadImage(RELATIVE_CLASS, "Images/Icons/QuestionIcon.gif",TraceManager));
		}

		return mQuestionIcon;
	}

	/**
	 * Get error image
	 * @param TraceManager,Handle trace manager
	 * @return  loaded error image
	 */
	public static synchronized Icon GetErrorIcon(iTraceManager TraceManager)
	{
		if (mErrorIcon == null)
		{
			mErrorIcon = new ImageIcon(cImageLoader.loadImage(RELATIVE_CLASS, "Images/Icons/ErrorIcon.gif",TraceManager));
		}

		return mErrorIcon;
	}

	/**
	 * Get 50x30 pixel button images
	 * @param TraceManager,Handle trace manager
	 * @return loaded button images of 50x30
	 */
	public static synchronized cButtonImages GetSmallSoftwareButton(iTraceManager TraceManager)
	{
		if (mSmall == null)
		{
			// The grey image is passed first. It is also the mOffDownSwitch whose width
			// GetSmallestButtonImages measures.
			Image Grey_Rounded_Down_Off_50x30_Transparent = cImageLoader.loadImage(RELATIVE_CLASS, "Images/Buttons/Software_Button_Grey_50x30.png",TraceManager);
			Image Grey_Rounded_Up_On_50x30_Transparent = cImageLoader.loadImage(RELATIVE_CLASS, "Images/Buttons/Software_Button_50x30.png",TraceManager);
			mSmall = new cButtonImages(Grey_Rounded_Down_Off_50x30_Transparent, Grey_Rounded_Up_On_50x30_Transparent);
		}

		return mSmall;
	}

	/**
	 * Get 84x30 pixel button images
	 * @param TraceManager,Handle Trace Manager instance
	 * @return  loaded button images of 84x30
	 */
	public static synchronized cButtonImages GetMediumSoftwareButton(iTraceManager TraceManager)
	{
		if (mMedium == null)
		{
			Image Grey_Rounded_Down_Off_84x30_Transparent = cImageLoader.loadImage(RELATIVE_CLASS, "Images/Buttons/Software_Button_Grey_84x30.png",TraceManager);
			Image Grey_Rounded_Up_On_84x30_Transparent = cImageLoader.loadImage(RELATIVE_CLASS, "Images/Buttons/Software_Button_84x30.png",TraceManager);
			mMedium = new cButtonImages(Grey_Rounded_Down_Off_84x30_Transparent, Grey_Rounded_Up_On_84x30_Transparent);
		}

		return mMedium;
	}

	/**
	 * Get medium-large button images (shared with the FX units)
	 * @param TraceManager,Handle Trace Manager instance
	 * @return  loaded medium-large button images
	 */
	public static synchronized cButtonImages GetMediumLargeSoftwareButton(iTraceManager TraceManager)
	{
		if (mMediumLarge == null)
		{
			// The medium-large images are not loaded here. They are the FX units' large button, so
			// both classes share the same images.
			mMediumLarge = cFXImages.GetLargeSoftwareButton(TraceManager);
		}

		return mMediumLarge;
	}

	/**
	 * Get 140x30 pixel button images
	 * @param TraceManager,Handle Trace Manager instance
	 * @return loaded button images of 140x30
	 */
	public static synchronized cButtonImages GetLargeSoftwareButton(iTraceManager TraceManager)
	{
		if (mLarge == null)
		{
			Image Grey_Rounded_Down_Off_140x30_Transparent = cImageLoader.loadImage(RELATIVE_CLASS, "Images/Buttons/Software_Button_Grey_140x30.png",TraceManager);
			Image Grey_Rounded_Up_On_140x30_Transparent = cImageLoader.loadImage(RELATIVE_CLASS, "Images/Buttons/Software_Button_140x30.png",TraceManager);
			mLarge = new cButtonImages(Grey_Rounded_Down_Off_140x30_Transparent, Grey_Rounded_Up_On_140x30_Transparent);
		}

		return mLarge;
	}

	/**
	 * Get 180x30 button images
	 * @param TraceManager,Handle Trace Manager instance
	 * @return loaded button images of 180x30
	 */
	public static synchronized cButtonImages GetVeryLongSoftwareButton(iTraceManager TraceManager)
	{
		if (mVeryLong == null)
		{
			Image Grey_Rounded_Down_Off_180x30_Transparent = cImageLoader.loadImage(RELATIVE_CLASS, "Images/Buttons/Software_Button_Grey_180x30.png",TraceManager);
			Image Grey_Rounded_Up_On_180x30_Transparent = cImageLoader.loadImage(RELATIVE_CLASS, "Images/Buttons/Software_Button_180x30.png",TraceManager);
			mVeryLong = new cButtonImages(Grey_Rounded_Down_Off_180x30_Transparent, Grey_Rounded_Up_On_180x30_Transparent);
		}

		return mVeryLong;
	}

	/**
	 * Getting smallest button images according to given text
	 * @param Text, the text to get the button for
	 * @param FontManager, pre-loaded font manager
	 * @param IO,The image observer used to measure the button widths
	 * @param SkipSmall,Never return the small button
	 * @param TraceManager,Handle Trace Manager instance
	 * @return loaded smallest button
	 */
	public static cButtonImages GetSmallestButtonImages(String Text, cFontManager FontManager, ImageObserver IO, boolean SkipSmall, iTraceManager TraceManager)
	{
		// This label only measures the text and is never shown. Its style must match the button
		// text, or the width measured will not match the one drawn.
		cJLabel TestSizeLabel = new cJLabel(Text, cGUIRunTimeConst.DEFAULT_LABEL_BUTTON_TEXT_STYLE, FontManager);
		// Ten pixels of margin are added to the text width, and each image below must be strictly
		// wider than this sum.
		int MinimumWidth = TestSizeLabel.getPreferredSize().width + 10;

		if (mSmall == null)
		{
			GetSmallSoftwareButton(TraceManager);
		}

		if (mMedium == null)
		{
			GetMediumSoftwareButton(TraceManager);
		}

		if (mMediumLarge == null)
		{
			GetMediumLargeSoftwareButton(TraceManager);
		}

		if (mLarge == null)
		{
			GetLargeSoftwareButton(TraceManager);
		}

		if (mVeryLong == null)
		{
			GetVeryLongSoftwareButton(TraceManager);
		}

		// Every cache is filled above, so none of these fields is null here. The order runs
		// narrowest to widest, so the first image wider than the text wins. For example, text 60
		// pixels wide gives a minimum of 70, which passes over the 50 pixel small image and takes
		// the 84 pixel medium one.
		if ((mSmall.mOffDownSwitch.getWidth(IO) > MinimumWidth) && (SkipSmall == false))
		{
			return mSmall;
		}
		if (mMedium.mOffDownSwitch.getWidth(IO) > MinimumWidth)
		{
			return mMedium;
		}
		if (mMediumLarge.mOffDownSwitch.getWidth(IO) > MinimumWidth)
		{
			return mMediumLarge;
		}
		if (mLarge.mOffDownSwitch.getWidth(IO) > MinimumWidth)
		{
			return mLarge;
		}

		// This is the fallback when no narrower image fits. It is returned even when the text is
		// wider than it.
		return mVeryLong;
	}

}
