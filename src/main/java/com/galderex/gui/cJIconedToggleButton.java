/*
 * Overlays a row of two icons on a cJToggleButton: a changeable toggle icon at one end and a fixed
 * static icon at the other, both centred over the button by an OverlayLayout. The shorter
 * constructors chain down to the full one. They fill in left alignment, a pad of 8, no static
 * icon, the same text for on and off, and null colours.
 */
package com.galderex.gui;

import java.awt.Color;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.OverlayLayout;

public class cJIconedToggleButton extends JPanel
{
	public enum eIconAlignment
	{
		LEFT,
		RIGHT
	};

	private static final eIconAlignment DEFAULT_ICON_ALIGNMENT = eIconAlignment.LEFT;
	private static final int DEFAULT_ICON_PAD = 8;

	private final cJToggleButton mToggleButton;

	private final JLabel mIconLabel;

	public cJIconedToggleButton(String text, Icon ToggleIcon, cButtonImages ButtonImages, cFontManager fontmanager)
	{
		this(text, ToggleIcon, DEFAULT_ICON_ALIGNMENT, ButtonImages, fontmanager);
	}
	
	public cJIconedToggleButton(String text, Icon ToggleIcon, eIconAlignment Alignment, cButtonImages ButtonImages, cFontManager fontmanager)
	{
		this(text, ToggleIcon, Alignment, DEFAULT_ICON_PAD, ButtonImages, fontmanager);
	}
	
	public cJIconedToggleButton(String text, Icon ToggleIcon, eIconAlignment Alignment, int IconPad, cButtonImages ButtonImages, cFontManager fontmanager)
	{
		this(text, ToggleIcon, null, Alignment, IconPad, ButtonImages, fontmanager);
	}

	public cJIconedToggleButton(String text, Icon ToggleIcon, Icon StaticIcon, eIconAlignment Alignment, int IconPad, cButtonImages ButtonImages, cFontManager fontmanager)
	{
		this(text, text, null, null, ToggleIcon, StaticIcon, Alignment, IconPad, ButtonImages, fontmanager);
	}

	public cJIconedToggleButton(	String OnText, String OffText,
																Color SelectedColour, Color UnselectedColour,
																Icon ToggleIcon, Icon StaticIcon,
																eIconAlignment Alignment, int IconPad,
																cButtonImages ButtonImages,
																cFontManager fontmanager)
	{
		setLayout(new OverlayLayout(this));
		setOpaque(false);
		setBackground(null);

		mToggleButton = new cJToggleButton(OnText, OffText, SelectedColour, UnselectedColour, null, ButtonImages, fontmanager);
		mIconLabel = new JLabel(ToggleIcon);

		JLabel StaticIconLabel = new JLabel(StaticIcon);

		// LEFT gives [pad][toggle icon][glue][static icon][pad] and RIGHT mirrors it, so the
		// toggle icon sits at the chosen end and the static icon at the other.
		JPanel IconLayoutPanel = new JPanel();
		IconLayoutPanel.setLayout(new BoxLayout(IconLayoutPanel, BoxLayout.LINE_AXIS));
		IconLayoutPanel.setOpaque(false);
		IconLayoutPanel.setBackground(null);
		IconLayoutPanel.add(Box.createHorizontalStrut(IconPad));
		switch (Alignment)
		{
			case LEFT:
				IconLayoutPanel.add(mIconLabel);
				IconLayoutPanel.add(Box.createHorizontalGlue());
				IconLayoutPanel.add(StaticIconLabel);
				break;
			case RIGHT:
				IconLayoutPanel.add(StaticIconLabel);
				IconLayoutPanel.add(Box.createHorizontalGlue());
				IconLayoutPanel.add(mIconLabel);
				break;
		}
		IconLayoutPanel.add(Box.createHorizontalStrut(IconPad));
		IconLayoutPanel.setAlignmentX(0.5f);
		mToggleButton.setAlignmentX(0.5f);

		// The icon row is added first, so it lies above the button and is drawn on its face.
		add(IconLayoutPanel);
		add(mToggleButton);
	}

	public cJToggleButton GetButton()
	{
		return(mToggleButton);
	}

	public void SetIconVisible(boolean Visible)
	{
		// Hides only the toggle icon; BoxLayout skips invisible children, so the glue widens and
		// the static icon keeps its end position.
		mIconLabel.setVisible(Visible);
	}

	public void SetIcon(Icon NewIcon)
	{
		mIconLabel.setIcon(NewIcon);
	}
}
