/*
 * Draws each list row as one horizontal strip: fixed-width day and time panels, two etched
 * separator panels, then an event panel sized to its text. The constructor builds the three inner
 * panels once and LayoutPanelFromCurrentSettings adds them in order. getListCellRendererComponent
 * reuses this single panel for every row, setting its colours, label text and event width before
 * returning it. SetTFTControlSelected stores a flag that the next render reads to pick the rotary
 * highlight colour, and SetEnabled passes its value to the three labels.
 */
package com.galderex.dl5000systemmanager;

import com.galderex.common.cUtilityMethods;
import com.galderex.gui.cFontManager;
import com.galderex.gui.cJLabel;
import com.galderex.gui.iDisableableListCellRenderer;
import com.galderex.gui.iTFTControllableListCellRenderer;
import com.galderex.ilive.cEventData;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;
import javax.swing.SwingConstants;

public class cEventDataListCellRenderer extends JPanel implements ListCellRenderer, iTFTControllableListCellRenderer, iDisableableListCellRenderer
{
	private cJLabel mDayText;
	private cJLabel mTimeText;
	private cJLabel mEventText;
	private JPanel mDayInnerPanel;
	private JPanel mTimeInnerPanel;
	private JPanel mEventInnerPanel;
	private boolean mTFTSelected;
	private Color mGray = new Color(230,230,230);

	/**
	 * Day and time columns are fixed at 80 by 20 pixels; the separator height is taken from this
	 * so all parts of a row share one height.
	 */
	private static final Dimension DATE_TIME_SIZE = new Dimension(80,20);
	private static final Dimension STRUT_SIZE = new Dimension(4,DATE_TIME_SIZE.height);
	/**
	 * Left padding placed before the day and event text; the event width calculation adds it
	 * twice.
	 */
	private static final int Inset = 5;

	// Allows the cell layout panel to be assigned a border
	public void SetBorder(Border NewBorder)
	{
		setBorder(NewBorder);
	}

	public cEventDataListCellRenderer(cFontManager FontManager) 
	{
		super();
		
		// Create the panel elements
		mDayText = new cJLabel("", SwingConstants.LEADING, cIdentity.LABEL_EVENT_DATA_ELEMENT_LIST_CELL_RENDERER_STYLE, FontManager);
		mTimeText = new cJLabel("", SwingConstants.CENTER, cIdentity.LABEL_EVENT_DATA_ELEMENT_LIST_CELL_RENDERER_STYLE, FontManager);
		mEventText = new cJLabel("", SwingConstants.LEADING, cIdentity.LABEL_EVENT_DATA_ELEMENT_LIST_CELL_RENDERER_STYLE, FontManager);
				
		// Create a panel to store the day labels in and position it at the left
		mDayInnerPanel = new JPanel();
		mDayInnerPanel.setLayout(new BoxLayout(mDayInnerPanel, BoxLayout.X_AXIS));
		// A null background with opacity off lets the colour set on the outer row panel show
		// through the inner panels.
		mDayInnerPanel.setBackground(null);
		mDayInnerPanel.setOpaque(false);
		mDayInnerPanel.setMaximumSize(DATE_TIME_SIZE);
		mDayInnerPanel.setMinimumSize(DATE_TIME_SIZE);
		mDayInnerPanel.setPreferredSize(DATE_TIME_SIZE);
		mDayInnerPanel.setSize(DATE_TIME_SIZE);
		// A leading strut and trailing glue keep the day text at the left, while the time panel
		// below uses glue on both sides to centre its text.
		mDayInnerPanel.add(Box.createHorizontalStrut(Inset));
		mDayInnerPanel.add(mDayText);
		mDayInnerPanel.add(Box.createHorizontalGlue());
		
		// Create a panel to store the time labels in and position it at the center
		mTimeInnerPanel = new JPanel();
		mTimeInnerPanel.setLayout(new BoxLayout(mTimeInnerPanel, BoxLayout.X_AXIS));
		mTimeInnerPanel.setBackground(null);
		mTimeInnerPanel.setOpaque(false);
		mTimeInnerPanel.setMaximumSize(DATE_TIME_SIZE);
		mTimeInnerPanel.setMinimumSize(DATE_TIME_SIZE);
		mTimeInnerPanel.setPreferredSize(DATE_TIME_SIZE);
		mTimeInnerPanel.setSize(DATE_TIME_SIZE);
		mTimeInnerPanel.add(Box.createHorizontalGlue());
		mTimeInnerPanel.add(mTimeText);
		mTimeInnerPanel.add(Box.createHorizontalGlue());
		
		// Create a panel to store the event labels in and position it at the right
		mEventInnerPanel = new JPanel();
		// Unlike the day and time panels, no size is fixed here; each render call sizes this panel
		// to the current event text.
		mEventInnerPanel.setLayout(new BoxLayout(mEventInnerPanel, BoxLayout.X_AXIS));
		mEventInnerPanel.setBackground(null);
		mEventInnerPanel.setOpaque(false);
		mEventInnerPanel.add(Box.createHorizontalStrut(Inset));
		mEventInnerPanel.add(mEventText);
		mEventInnerPanel.add(Box.createHorizontalGlue());

		// Lay the panel out
		LayoutPanelFromCurrentSettings();
	}

	private void LayoutPanelFromCurrentSettings()
	{
		// Set the this JPanel to be opaque
		setOpaque(true);

		// Set this panel's layout
		this.setLayout(new BoxLayout(this,BoxLayout.X_AXIS));

		// Add the inner panels
		add(mDayInnerPanel);
		// Separator between columns; a second, identical panel is created below because one
		// component can only be added to one parent.
		JPanel StrutPanel = new JPanel();
		StrutPanel.setBackground(null);
		StrutPanel.setOpaque(false);
		StrutPanel.setMaximumSize(STRUT_SIZE);
		StrutPanel.setMinimumSize(STRUT_SIZE);
		StrutPanel.setPreferredSize(STRUT_SIZE);
		StrutPanel.setSize(STRUT_SIZE);
		StrutPanel.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
		add(StrutPanel);
		add(mTimeInnerPanel);
		StrutPanel = new JPanel();
		StrutPanel.setBackground(null);
		StrutPanel.setOpaque(false);
		StrutPanel.setMaximumSize(STRUT_SIZE);
		StrutPanel.setMinimumSize(STRUT_SIZE);
		StrutPanel.setPreferredSize(STRUT_SIZE);
		StrutPanel.setSize(STRUT_SIZE);
		StrutPanel.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
		add(StrutPanel);
		add(mEventInnerPanel);

		// Set a border
		setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
	}

	public Component getListCellRendererComponent(  JList list, Object value, int index,  boolean isSelected, boolean cellHasFocus) 
	{
		if(isSelected)
		 {
			// Only a rotary-driven selection changes the row colour; an ordinary selection keeps
			// the list background and only updates the labels' selected state and the foreground.
			if(mTFTSelected)
			{
				setBackground(cIdentity.TFT_ROTARY_SELECTED_WIDGET_COLOR);
			}
			else
			{
				setBackground(list.getBackground());
			}
			setForeground(list.getSelectionForeground());
			mDayText.SetUserControlSelected(mTFTSelected);
			mTimeText.SetUserControlSelected(mTFTSelected);
			mEventText.SetUserControlSelected(mTFTSelected);
		 } 
		 else 
		 {
			setBackground(list.getBackground());
			setForeground(list.getForeground());
			mDayText.SetUserControlSelected(false);
			mTimeText.SetUserControlSelected(false);
			mEventText.SetUserControlSelected(false);
		 }

		// Update the class info
		if(value instanceof cEventData)
		{
			cEventData Event = (cEventData)value;

			// Update the text
			mDayText.SetText(Event.mDate.mDayString);
			mTimeText.SetText(Event.mDate.mTimeString);
			// Newlines are flattened to spaces so the event stays on a single-line, fixed-height
			// row.
			mEventText.SetText(cUtilityMethods.ReplaceNewLineWithWhiteSpace(Event.mEvent));

			// Calculate needed x size
			Dimension EventSize = new Dimension(mEventText.getPreferredSize().width + (Inset * 2), DATE_TIME_SIZE.height);
			mEventInnerPanel.setMaximumSize(EventSize);
			mEventInnerPanel.setMinimumSize(EventSize);
			mEventInnerPanel.setPreferredSize(EventSize);
			mEventInnerPanel.setSize(EventSize);
		}
		else
		{
			mDayText.SetText("");
			mTimeText.SetText("");
			mEventText.SetText("");
		}
		
		// Set the needed size for the whole cell
		Dimension NeededSize = new Dimension(	DATE_TIME_SIZE.width * 2 +
												mEventInnerPanel.getPreferredSize().width +
												STRUT_SIZE.width * 2 + 4,
												DATE_TIME_SIZE.height + 4);
		setPreferredSize(NeededSize);

		// Return the group panel		
		return this;
	 }

	public void SetTFTControlSelected(boolean TFTSelected) 
	{
		// Read only during rendering, so the new state appears the next time rows are rendered.
		mTFTSelected = TFTSelected;
	}
	public void SetEnabled(boolean Enabled)
	{
		mDayText.SetEnabled(Enabled);
		mTimeText.SetEnabled(Enabled);
		mEventText.SetEnabled(Enabled);
	}
}
