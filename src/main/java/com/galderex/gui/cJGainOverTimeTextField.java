package com.galderex.gui;

import com.galderex.ahnet.cAHNet;
import com.galderex.common.cUtilityMethods;
import com.galderex.debugerrortrace.iTraceManager;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.text.AbstractDocument;
import javax.swing.SwingConstants;

/**
 * class JGainOverTimeTextField - text field class for gain over time.
 * This field can show the gain over time as the document text, or
 * in a set of labels laid out inside the text field.
 */

public class cJGainOverTimeTextField extends cJTextFieldBase {

	private cJLabel mTopValueWhole;
	private cJLabel mTopValuePoint;
	private cJLabel mTopValueFraction;
	private cJLabel mTopValue3SigFig;
	private cJLabel mBottomValue;
	private cJLabel mTopUnits;
	private cJLabel mBottomUnits;

	private boolean mUsingLabels;

	/**
	 * See more complicated constructor. This just uses the default styles, with labels.
	 * @param ExponentFraction
	 * @param Offset
	 * @param AHNet
	 * @param ObjectName
	 * @param Min
	 * @param Max
	 * @param FontManager
	 * @param TraceManager
	 */
	public cJGainOverTimeTextField(double ExponentFraction, int Offset, cAHNet AHNet, String ObjectName, int Min, int Max,
			cFontManager FontManager, iTraceManager TraceManager) {
		this(ExponentFraction, Offset, AHNet, ObjectName, Min, Max, FontManager,
				cGUIRunTimeConst.DEFAULT_TEXT_FIELD_STYLE, cJLabel.eLabelStyle.SWISSC_BOLD_14_C_WHITE_DC_TRANSP_TFTAC_BLACK, TraceManager);
	}

	/**
	 * If using this constructor then this text field does not use labels and the value is shown
	 * as the document text.
	 * @param ExponentFraction
	 * @param Offset
	 * @param AHNet
	 * @param ObjectName
	 * @param Min
	 * @param Max
	 * @param FontManager
	 * @param TextFieldStyle
	 * @param TraceManager
	 */
	public cJGainOverTimeTextField(double ExponentFraction, int Offset, cAHNet AHNet, String ObjectName, int Min, int Max,
			cFontManager FontManager, cJTextFieldBase.eTextFieldStyle TextFieldStyle, iTraceManager TraceManager) {
		this(ExponentFraction, Offset, AHNet, ObjectName, Min, Max, FontManager, TextFieldStyle, null, TraceManager);
	}

	/**
	 * Creates the text field. When LabelStyle is not null the value is shown in labels of that style,
	 * otherwise it is shown as the document text.
	 * @param ExponentFraction
	 * @param Offset
	 * @param AHNet
	 * @param ObjectName
	 * @param Min
	 * @param Max
	 * @param FontManager
	 * @param TextFieldStyle
	 * @param LabelStyle
	 * @param TraceManager
	 */
	private cJGainOverTimeTextField(double ExponentFraction, int Offset, cAHNet AHNet, String ObjectName, int Min, int Max,
			cFontManager FontManager, cJTextFieldBase.eTextFieldStyle TextFieldStyle, cJLabel.eLabelStyle LabelStyle,
			iTraceManager TraceManager) {

		super("", 0, TextFieldStyle, FontManager);

		// The label style decides the display mode once, at construction. Every later method
		// branches on this flag, and the labels stay null when it is false.
		mUsingLabels = LabelStyle != null;

		if (mUsingLabels) {
			UseMultipleLabels(FontManager, LabelStyle);
		}

		// The document is built while registry message polling is locked, so no message arrives
		// for the object part way through construction. The unlock is in finally so a failing
		// constructor cannot leave polling locked.
		AHNet.GetRegistryRouter().MessagesPollLock();
		try {

			// The document receives this field, so it can call back into SetText when the value
			// changes.
			setDocument(new cDefaultGainOverTimeDocumentContCDrv(this, ExponentFraction, Offset, AHNet, ObjectName, Min, Max,
					TraceManager));

		}
		finally {
			AHNet.GetRegistryRouter().MessagesPollUnLock();
		}

	}

	/**
	 * This method simply creates the labels required and initializes the layout to use.
	 * @param FontManager
	 * @param Style
	 */
	private void UseMultipleLabels(cFontManager FontManager, cJLabel.eLabelStyle Style) {

		// If using multiple labels, let's add them to this control and
		// set our layout.
		mTopValueWhole = new cJLabel("", SwingConstants.RIGHT, Style, FontManager);
		// The value is split into whole, point and fraction labels so that each can be sized
		// rigidly and the decimal point stays at a fixed x position.
		mTopValuePoint = new cJLabel("", Style, FontManager);
		mTopValueFraction = new cJLabel("", Style, FontManager);
		// Top Value 3 sig fig is displayed instead if the values
		// are 100 dB per second or over.
		mTopValue3SigFig = new cJLabel("", SwingConstants.RIGHT, Style, FontManager);

		// Fixed sizes so that the labels line up neatly.
		cUtilityMethods.SetRigidSize(mTopValueWhole, 19, 18);
		// These pixel widths pair up with the grid below. Whole, point and fraction take columns
		// 0-2, and the three-digit label spans the same three columns, so either form fills the
		// same space.
		cUtilityMethods.SetRigidSize(mTopValuePoint, 5, 18);
		cUtilityMethods.SetRigidSize(mTopValueFraction, 12, 18);
		cUtilityMethods.SetRigidSize(mTopValue3SigFig, 26, 18);

		mBottomValue = new cJLabel("", Style, FontManager);
		// The units label uses a fixed 13-point style whatever style was passed in.
		mTopUnits = new cJLabel("dB/s", cJLabel.eLabelStyle.SWISSC_BOLD_13_C_WHITE_DC_TRANSP_TFTAC_BLACK, FontManager);
		mBottomUnits = new cJLabel("s", Style, FontManager);

		this.setLayout(new GridBagLayout());
		// This is called once here. Calling LayoutLabels again would add the same labels with new
		// constraints.
		LayoutLabels();

	}

	/**
	 * Lays out the labels across two rows (0 & 1) and four columns (0 through to 3).
	 */
	public void LayoutLabels() {

		GridBagConstraints GBConst = new GridBagConstraints();

		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 3;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.LAST_LINE_START;
		GBConst.insets = new Insets(0, 8, 0, 0);
		GBConst.weightx = 1.0;
		GBConst.weighty = 0;
		// The three-digit label overlaps the whole/point/fraction cells. Only one form is visible
		// at a time, as switched in SetText.
		add(mTopValue3SigFig, GBConst);

		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.LAST_LINE_END;
		GBConst.insets = new Insets(0, 1, 0, 0);
		GBConst.weightx = 1.0;
		GBConst.weighty = 0;
		add(mTopValueWhole, GBConst);

		GBConst.gridx = 1;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.PAGE_END;
		GBConst.insets = new Insets(0, 0, 0, 0);
		GBConst.weightx = 0;
		GBConst.weighty = 0;
		add(mTopValuePoint, GBConst);

		GBConst.gridx = 2;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.LAST_LINE_START;
		GBConst.insets = new Insets(0, 0, 0, 0);
		GBConst.weightx = 1.0;
		GBConst.weighty = 0;
		add(mTopValueFraction, GBConst);

		GBConst.gridx = 0;
		GBConst.gridy = 1;
		GBConst.gridwidth = 4;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.LINE_START;
		GBConst.insets = new Insets(0, 13, 0, 0);
		GBConst.weightx = 1.0;
		GBConst.weighty = 0;
		// The bottom row spans all four columns, then the "s" units label is placed in column 3
		// over it.
		add(mBottomValue, GBConst);

		GBConst.gridx = 3;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.LAST_LINE_END;
		GBConst.insets = new Insets(0, 0, 0, 2);
		GBConst.weightx = 0;
		GBConst.weighty = 0;
		add(mTopUnits, GBConst);

		GBConst.gridx = 3;
		GBConst.gridy = 1;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.LINE_END;
		GBConst.insets = new Insets(0, 0, 0, 8);
		GBConst.weightx = 0;
		GBConst.weighty = 0;
		add(mBottomUnits, GBConst);

	}

	/**
	 * This method is called when the value inside the text field must be updated
	 * In our case when the labels are being used we do our own update, otherwise
	 * the document text is replaced.
	 * Here we are passed the time in milli seconds.
	 * @param Time
	 */
	public void SetText(float Time) {

		if (mUsingLabels == true) {
			// Work out the speed in dB per second
			double dBPerS = 10000.0f / Time;
			// Values under 100 are shown like 1.2, otherwise like 123

			if (dBPerS >= 100.0) {
				mTopValue3SigFig.SetText("" + (int) dBPerS);
				mTopValueWhole.setVisible(false);
				mTopValuePoint.setVisible(false);
				mTopValueFraction.setVisible(false);
				mTopValue3SigFig.setVisible(true);
			} else {
				mTopValueWhole.SetText("" + (int) dBPerS);
				mTopValuePoint.SetText(".");
				mTopValueFraction.SetText("" + (int) ((dBPerS - (int) dBPerS) * 10.0));
				mTopValue3SigFig.setVisible(false);
				mTopValueWhole.setVisible(true);
				mTopValuePoint.setVisible(true);
				mTopValueFraction.setVisible(true);
			}
			// Handle the time label display (bottom line)
			mBottomValue.SetText(String.format("%.3f", Time / 1000.0f));

			// As the visible labels change, prompt a relayout.
			this.revalidate();

		} else {

			// Unlike the label path, this rounds to one place. For example, 300 ms shows
			// "33.3dB/s".
			String fNewText = String.format("%.1fdB/s", 10000.0f / Time);
			AbstractDocument doc = (AbstractDocument) this.getDocument();
			try {
				// Update our document, without creating a new one
				doc.replace(0, doc.getLength(), fNewText, null);
			} catch (Exception e) {
				// We can't handle this exception, so just ignore it.
			}
		}
	}

	@Override
	public void SetUserControlSelected(boolean Selected) {
		// The labels sit on top of the field, so each one must follow the selected look as well.
		super.SetUserControlSelected(Selected);
		if (mUsingLabels) {
			mTopValue3SigFig.SetUserControlSelected(Selected);
			mTopValueWhole.SetUserControlSelected(Selected);
			mTopValuePoint.SetUserControlSelected(Selected);
			mTopValueFraction.SetUserControlSelected(Selected);
			mBottomValue.SetUserControlSelected(Selected);
			mTopUnits.SetUserControlSelected(Selected);
			mBottomUnits.SetUserControlSelected(Selected);
		}
	}

	@Override
	public void SetEnabled(boolean Enabled) {
		// The labels are updated before the field itself.
		if (mUsingLabels) {
			mTopValue3SigFig.SetEnabled(Enabled);
			mTopValueWhole.SetEnabled(Enabled);
			mTopValuePoint.SetEnabled(Enabled);
			mTopValueFraction.SetEnabled(Enabled);
			mBottomValue.SetEnabled(Enabled);
			mTopUnits.SetEnabled(Enabled);
			mBottomUnits.SetEnabled(Enabled);
		}
		super.SetEnabled(Enabled);
	}

}
