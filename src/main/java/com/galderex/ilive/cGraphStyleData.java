/*
 * Immutable bundle of font style, legend text padding and colours used to draw a graph. Every
 * field is final and set only by the constructor, so a different style needs a new instance.
 */
package com.galderex.ilive;

import com.galderex.gui.cFontManager;

import java.awt.Color;

public class cGraphStyleData
{
	public final cFontManager.eFontStyle mFontStyle;
	/**
	 * These two pads go before and after the text of horizontal grid line legends. The vertical
	 * pair that follows pads above and below the text instead.
	 */
	public final int mHorizontalLineLegendPreTextPad;
	public final int mHorizontalLineLegendPostTextPad;
	public final int mVerticalLineLegendAboveTextPad;
	public final int mVerticalLineLegendBelowTextPad;
	/**
	 * The dark and light grid line colours are kept apart so that two kinds of grid line can be
	 * drawn.
	 */
	public final Color mDarkGridLineColour;
	public final Color mLightGridLineColour;
	public final Color mBackgroundColour;
	public final Color mLegendColour;

	public cGraphStyleData( cFontManager.eFontStyle FontStyle
		, int HorizontalLineLegendPreTextPad
		, int HorizontalLineLegendPostTextPad
		, int VerticalLineLegendAboveTextPad
		, int VerticalLineLegendBelowTextPad
		, Color DarkGridLineColour
		, Color LightGridLineColour
		, Color BackgroundColour
		, Color LegendColour)
	{
		mFontStyle = FontStyle;
		mHorizontalLineLegendPreTextPad = HorizontalLineLegendPreTextPad;
		mHorizontalLineLegendPostTextPad = HorizontalLineLegendPostTextPad;
		mVerticalLineLegendAboveTextPad = VerticalLineLegendAboveTextPad;
		mVerticalLineLegendBelowTextPad = VerticalLineLegendBelowTextPad;
		mDarkGridLineColour = DarkGridLineColour;
		mLightGridLineColour = LightGridLineColour;
		mBackgroundColour = BackgroundColour;
		mLegendColour = LegendColour;
	}
}
