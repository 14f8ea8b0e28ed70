/*
 * Renders each list entry as a panel filled with the LCD backlight colour of an
 * eLCDBacklightColours value, with the value's text centred in a label. One panel serves every
 * cell: getListCellRendererComponent resets the label's selection state, the text and the colour,
 * then returns the panel itself. The label shows as selected only when the row is selected and
 * SetTFTControlSelected has set the flag.
 */
package com.galderex.dl5000systemmanager;

import com.galderex.gui.cFontManager;
import com.galderex.gui.cJLabel;
import com.galderex.gui.iDisableableListCellRenderer;
import com.galderex.gui.iTFTControllableListCellRenderer;
import com.galderex.ilive.cLCDBacklightColours;

import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;
import javax.swing.SwingConstants;

public class cJLCDBacklightColourCellRenderer extends JPanel implements ListCellRenderer , iTFTControllableListCellRenderer , iDisableableListCellRenderer
{
	private Color mBackgroundColour;
	
	private cJLabel mText;
	
	/**
	 * Set from outside through SetTFTControlSelected and read on each render of a selected row.
	 */
	private boolean mTFTSelected;
	
	
	public cJLCDBacklightColourCellRenderer(cFontManager FontManager)
	{
		
		// Created before LayoutPanelFromCurrentSettings, which adds this label to the panel.
		mText = new cJLabel("", SwingConstants.LEADING , cIdentity.LABEL_LCD_BACKLIGHT_COLOUR_LIST_CELL_RENDERER_STYLE , FontManager);
		
		mBackgroundColour = cLCDBacklightColours.eLCDBacklightColours.LCD_BACKLIGHT_OFF.GetLCDBackgroundColor();

		
		LayoutPanelFromCurrentSettings();
		
	}
	

	
	public void SetBorder(Border NewBorder)
	{
		setBorder(NewBorder);
	}
	
	private void LayoutPanelFromCurrentSettings()
	{
		
		setOpaque(true);
		
		setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
		// Glue on both sides of the label centres it horizontally in the cell.
		add(Box.createHorizontalGlue());
		add(mText);
		add(Box.createHorizontalGlue());

		setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
		
	}
	
	public Component getListCellRendererComponent(JList list, Object value , int index , boolean isSelected , boolean cellHasFocus)
	{

		
		if(isSelected)
		{
			// A selected row shows the label highlight only if TFT selection is on; unselected
			// rows always clear it.
			mText.SetUserControlSelected(mTFTSelected);
			
			setForeground(list.getSelectionForeground());
		}
		else
		{
			mText.SetUserControlSelected(false);

			setForeground(list.getForeground());
		}
		
		if(value instanceof cLCDBacklightColours.eLCDBacklightColours)
		{
			// The colour is stored before setBackground, so the override below sees the same
			// object and lets it through.
			mBackgroundColour = ((cLCDBacklightColours.eLCDBacklightColours)value).GetLCDBackgroundColor();
			
			setBackground(mBackgroundColour);
			
		}
		else
		{
			setBackground(list.getBackground());
		}

		
		if(value instanceof String)
		{
			mText.SetText((String)value);
		}
		else if(value != null)
		{
			// Any non-null value that is not a String is shown through its toString(); null shows
			// an empty label.
			mText.SetText(value.toString());
		}
		else
		{
			mText.SetText("");
		}
		
		
		return this;
	}
	

	/**
	 * Applies a colour only while no backlight colour is stored or the argument is that very
	 * object, so once a backlight colour is stored, other colours passed here, such as the list
	 * background, leave the panel unchanged.
	 */
	public void setBackground(Color Background) 
	{
		// The comparison is by reference, not equals, so an equal but distinct Color object is
		// still rejected.
		if (mBackgroundColour == null || mBackgroundColour == Background)
		{
			super.setBackground(Background);
		}
	}



	public void SetTFTControlSelected(boolean TFTSelected)
	{
		mTFTSelected = TFTSelected;
		
	}



	public void SetEnabled(boolean Enabled)
	{
		mText.SetEnabled(Enabled);
	}
	
	
	
}
