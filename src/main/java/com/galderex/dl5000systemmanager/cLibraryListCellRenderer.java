/*
 * Draws each list row as one reused panel: a fixed-size icon slot, a 2-pixel gap, then a text
 * label, with the icon picked from the library's location. Selection colours depend on a
 * TFT-selected flag that is set from outside through SetTFTControlSelected before the list
 * repaints. The same panel is handed back for every row, so every call sets colours, icon and text
 * again.
 */
package com.galderex.dl5000systemmanager;

import com.galderex.common.cUtilityMethods;
import com.galderex.gui.cFontManager;
import com.galderex.gui.cJLabel;
import com.galderex.gui.iDisableableListCellRenderer;
import com.galderex.gui.iTFTControllableListCellRenderer;
import com.galderex.ilive.cLibrary;

import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;
import javax.swing.SwingConstants;

public class cLibraryListCellRenderer extends JPanel
	implements ListCellRenderer, iTFTControllableListCellRenderer, iDisableableListCellRenderer
	{
	/**
	 * Given a rigid size equal to the largest of the three location icons, so the text starts at
	 * the same x position whichever icon a row shows.
	 */
	private JLabel		mIcon = new JLabel();
	private cJLabel		mText;

	/**
	 * Read only when a row is selected; it chooses the highlight colour and the label's selected
	 * state. It starts false until SetTFTControlSelected is called.
	 */
	private boolean		mTFTSelected;

	private cIcons		mListIcons;

	
	public cLibraryListCellRenderer(	cIcons		ListIcons,
										cFontManager	FontManager)
		{
		mText = new cJLabel("",SwingConstants.LEADING,cIdentity.LABEL_LIBRARY_ELEMENT_LIST_CELL_RENDERER_STYLE,FontManager);

		mListIcons = ListIcons;

		// Starts from the factory icon and keeps the larger value in each dimension separately,
		// e.g. factory 16x16 and user 18x14 give a slot of 18x16.
		int	MaxWidth = mListIcons.mFactoryIcon.getIconWidth();
		int	MaxHeight = mListIcons.mFactoryIcon.getIconHeight();

		if(mListIcons.mUserIcon.getIconWidth() > MaxWidth)
			{
			MaxWidth = mListIcons.mUserIcon.getIconWidth();
			}
		if(mListIcons.mUserIcon.getIconHeight() > MaxHeight)
			{
			MaxHeight = mListIcons.mUserIcon.getIconHeight();
			}
		if(mListIcons.mUSBOnGrayIcon.getIconWidth() > MaxWidth)
			{
			MaxWidth = mListIcons.mUSBOnGrayIcon.getIconWidth();
			}
		if(mListIcons.mUSBOnGrayIcon.getIconHeight() > MaxHeight)
			{
			MaxHeight = mListIcons.mUSBOnGrayIcon.getIconHeight();
			}

		// A fixed slot keeps the label from shifting on rows whose icon is null or smaller.
		cUtilityMethods.SetRigidSize(	mIcon,
										MaxWidth,MaxHeight);

		//Add the Label and Icon
		LayoutPanelFromCurrentSettings();
		}

	public void	SetBorder(	Border	NewBorder)
		{
		this.setBorder(NewBorder);
		}

	/**
	 * Called once, from the constructor; calling it again would add a second set of children. The
	 * trailing glue pushes the icon and text to the leading edge.
	 */
	private void	LayoutPanelFromCurrentSettings()
		{
		this.setOpaque(true);
		this.setLayout(new BoxLayout(this,BoxLayout.X_AXIS));

		this.add(mIcon);
		this.add(Box.createHorizontalStrut(2));
		this.add(mText);
		this.add(Box.createHorizontalGlue());

		this.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
		}

	/**
	 * Because this one panel is returned for every row, both branches below must reset background,
	 * foreground and the label's selected state; otherwise the previous row's look carries over.
	 */
	@Override
	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
		{
		// A selected row gets one of two colours depending on whether TFT control currently holds
		// the selection; the label is told the same flag.
		if(isSelected)
			{
			if(mTFTSelected)
				{
				this.setBackground(cIdentity.TFT_ROTARY_SELECTED_WIDGET_COLOR);
				}
			else
				{
				this.setBackground(cIdentity.TFT_ROTARY_DE_SELECTED_WIDGET_COLOR);
				}

			this.setForeground(list.getSelectionForeground());
			mText.SetUserControlSelected(mTFTSelected);
			}
		else
			{
			this.setBackground(list.getBackground());
			this.setForeground(list.getForeground());
			mText.SetUserControlSelected(false);
			}

		// A value that is not a cLibrary gets no icon and empty text, so nothing from the
		// previously drawn row remains.
		if(value instanceof cLibrary)
			{
			cLibrary	Library = (cLibrary)value;

			switch(Library.GetLibraryLocation())
				{
				case FACTORY:
					mIcon.setIcon(mListIcons.mFactoryIcon);
					break;
				case LOCAL:
					mIcon.setIcon(mListIcons.mUserIcon);
					break;
				case USB:
					mIcon.setIcon(mListIcons.mUSBOnGrayIcon);
					break;
				}

			mText.SetText(Library.GetName());
			}
		else
			{
			mIcon.setIcon(null);
			mText.SetText("");
			}

		return this;
		}

	/* (non-Javadoc)
	 * @see com.galderex.gui.iTFTControllableListCellRenderer#SetTFTControlSelected(boolean)
	 */
	public void SetTFTControlSelected(	boolean	TFTSelected)
		{
		// Takes effect only the next time the list repaints, since the flag is read during
		// rendering.
		mTFTSelected = TFTSelected;
		}

	/* (non-Javadoc)
	 * @see com.galderex.gui.iDisableableListCellRenderer#SetEnabled(boolean)
	 */
	public void	SetEnabled(	boolean	Enabled)
		{
		// Only the label is greyed; the panel background and icon are left as they are.
		mText.SetEnabled(Enabled);
		}
	}
