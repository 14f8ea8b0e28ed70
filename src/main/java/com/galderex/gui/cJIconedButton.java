/*
 * Lays a row holding one icon over a cJButton using an OverlayLayout, both centred horizontally,
 * so the icon appears on the button's face at its left or right end. Listener registration,
 * listener lookup and enabling are forwarded to the inner button, so callers can treat the panel
 * as the button.
 */
package com.galderex.gui;

import java.awt.event.ActionListener;
import java.awt.event.MouseListener;
import java.util.EventListener;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.OverlayLayout;

public class cJIconedButton extends JPanel
{
	public enum eIconAlignment
	{
		LEFT,
		RIGHT
	};

	private static final eIconAlignment DEFAULT_ICON_ALIGNMENT = eIconAlignment.LEFT;
	/**
	 * Width in pixels of the struts at both ends of the icon row.
	 */
	private static final int DEFAULT_ICON_PAD = 8;

	private final cJButton mButton;
	private final JLabel mIconLabel;

	public cJIconedButton(String text, Icon StaticIcon, cButtonImages ButtonImages, cFontManager fontmanager)
	{
		this(text, StaticIcon, DEFAULT_ICON_ALIGNMENT, ButtonImages, fontmanager);
	}
	
	public cJIconedButton(String text, Icon StaticIcon, eIconAlignment Alignment, cButtonImages ButtonImages, cFontManager fontmanager)
	{
		this(text, StaticIcon, Alignment, DEFAULT_ICON_PAD, ButtonImages, fontmanager);
	}
	
	public cJIconedButton(String text, Icon StaticIcon, eIconAlignment Alignment, int IconPad, cButtonImages ButtonImages, cFontManager fontmanager)
	{
		setLayout(new OverlayLayout(this));
		setOpaque(false);
		setBackground(null);

		mButton = new cJButton(text, ButtonImages, fontmanager);
		mIconLabel = new JLabel(StaticIcon);

		// Row layout: LEFT gives [pad][icon][glue][pad] and RIGHT gives [pad][glue][icon][pad];
		// with a pad of 8 the icon sits 8 pixels in from its end and the glue takes the remaining
		// width.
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
				break;
			case RIGHT:
				IconLayoutPanel.add(Box.createHorizontalGlue());
				IconLayoutPanel.add(mIconLabel);
				break;
		}
		IconLayoutPanel.add(Box.createHorizontalStrut(IconPad));
		IconLayoutPanel.setAlignmentX(0.5f);
		mButton.setAlignmentX(0.5f);

		// Added first, the icon row lies above the button in the z-order, so it is painted over
		// the button's face.
		add(IconLayoutPanel);
		add(mButton);
	}

	public cJButton GetButton()
	{
		return(mButton);
	}

	public void SetIcon(Icon NewIcon)
	{
		mIconLabel.setIcon(NewIcon);
	}

	/**
	 * Only the button is enabled or disabled; the panel's own enabled state stays unchanged.
	 */
	public void setEnabled(boolean b)
	{
		mButton.setEnabled(b);
	}	
	
	/**
	 * Reports the inner button's listeners, so listeners added through these overrides are found,
	 * while any registered on the panel itself are not.
	 */
	public <T extends EventListener> T[] getListeners(Class<T> listenerType)
	{
		return(mButton.getListeners(listenerType));
	}

	public synchronized void removeMouseListener(MouseListener l)
	{
		mButton.removeMouseListener(l);
	}

	public synchronized void addMouseListener(MouseListener l)
	{
		mButton.addMouseListener(l);
	}

	public synchronized void addActionListener(ActionListener l)
	{
		mButton.addActionListener(l);
	}

	public synchronized void removeActionListener(ActionListener l)
	{
		mButton.removeActionListener(l);
	}
}
