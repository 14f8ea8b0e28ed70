/*
 * Shows a popup where the user picks a day from a month grid painted on the upper panel and edits
 * hour, minute and second in number fields on the lower panel. All parts share one Calendar,
 * mDate: the month buttons roll it, a mouse press on the grid sets its day, painting draws from
 * it, and SetDateTime replaces it. Apply rebuilds mDate from its year, month and day plus the
 * three fields and passes it to the parent's CloseCurrentPopupCalendar, while Cancel passes null.
 * Painting and hit-testing use the same geometry constants, so those must stay in step.
 */
package com.galderex.dl5000systemmanager;

import com.galderex.gui.cFontManager;
import com.galderex.gui.cImageBorder;
import com.galderex.gui.cJButton;
import com.galderex.gui.cJGeneralNumberTextField;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJPanelImageBorder;
import com.galderex.gui.iPopupCalendar;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.LayoutManager;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.swing.JButton;

public class cCalendarPopup extends cDL5000WindowBase implements iPopupCalendar
{
	protected cFontManager
		mFontManager;
	
	/**
	 * Used only when painting: the full month name and four-digit year for the header, and the day
	 * number without a leading zero for each box.
	 */
	protected SimpleDateFormat 
		month= new SimpleDateFormat("MMMM"),
		year= new SimpleDateFormat("yyyy"),
		day= new SimpleDateFormat("d");
	
	/**
	 * Starts at the current time; after SetDateTime it is the caller's own object, so month
	 * scrolling, day clicks and Apply all change that object.
	 */
	protected Calendar
		mDate= new GregorianCalendar();
	
	protected cButtonListener
		mButtonActionListener;
	
	protected cJButton
		mApplyButton,
		mCancelButton;
	
	protected cJGeneralNumberTextField
		mSBCHourTxt,
		mSBCMinuteTxt,
		mSBCSecondTxt;
	
	protected cJButton
		mMonthForwardButton,
		mMonthBackButton;
	
	protected cMouseListener
		mMouseListener;
	
	private static final Color PANEL_COLOUR= cIdentity.POPUP_PANEL_INNER_COLOR;
	
	/**
	 * X_Offset and Y_Offset are the top-left corner of the day grid inside the date panel.
	 */
	private static final int X_Offset= 39;
	
	private static final int Y_Offset= 77;
	
	private static final int Text_Inner_X_Offset= 6;
	
	private static final int Text_Inner_Y_Offset= 20;
	
	/**
	 * Each column steps by Box_Width + Box_X_Spacer = 32 px and each row by Box_Height +
	 * Box_Y_Spacer = 30 px, so column d starts at 39 + 32*d (Saturday, d=6, at 231) and row 5
	 * starts at 77 + 150 = 227.
	 */
	private static final int Box_Width= 30;
	
	private static final int Box_Height= 28;
	
	private static final int Box_X_Spacer= 2;
	
	private static final int Box_Y_Spacer= 2;
	
	public cCalendarPopup(cDL5000WindowBase Parent, cDL5000SystemManager DL5000SystemManager)
	{
		super(Parent, new BorderLayout(), DL5000SystemManager);
		
		// The date panel has no fixed size and paints the grid itself, while the time panel is
		// fixed at 300 by 130.
		cJPanelImageBorder
			DatePanel =
				new cDateImageBorder(
						null,
						mBorderRepository.mPopupMessageBorder,
						null,
						PANEL_COLOUR,
						null),
			TimePanel=
				new cJPanelImageBorder(
					null,
					mBorderRepository.mPopupMessageBorder,
					null,
					PANEL_COLOUR,
					new Dimension(300, 130));
		
		add(DatePanel, BorderLayout.CENTER);
		add(TimePanel, BorderLayout.SOUTH);
		
		mFontManager= mLiveManager.GetFontManager();
		
		mFontManager.InstallCustomFont(DatePanel, cIdentity.CALENDAR_FONT_STYLE);
		mButtonActionListener= new cButtonListener();
		mMouseListener= new cMouseListener();
		// Every press on the date panel goes to CalcDateNumber, which ignores points outside the
		// boxes of the current month.
		DatePanel.addMouseListener(mMouseListener);
		
		mMonthBackButton= new cJButton("<<", mImageManager.mDL5000ButtonImages.mMedium, mFontManager);
		mMonthBackButton.addActionListener(mButtonActionListener);
		// Row 5 ends at 227 + 28 = 255, so the month buttons at y=270 sit below the grid; the
		// forward button starts at 39 + 57 + 84 = 180, leaving a 57 px gap after the back button.
		mMonthBackButton.setBounds(X_Offset, 240 + 30, 84, 29);
		DatePanel.add(mMonthBackButton);
		
		mMonthForwardButton= new cJButton(">>", mImageManager.mDL5000ButtonImages.mMedium, mFontManager);
		mMonthForwardButton.addActionListener(mButtonActionListener);
		mMonthForwardButton.setBounds(57 + X_Offset + 84, 240 + 30, 84, 29);
		DatePanel.add(mMonthForwardButton);
		
		cJLabel
			DaysLabel= new cJLabel("Su", cIdentity.LABEL_DARK_GREY_PANEL_INFORMATION_STYLE, mFontManager);
		// Headings start at Sunday because both grid loops put the Sunday on or before the 1st in
		// column 0; they sit 29 px above the first row.
		DaysLabel.setBounds(X_Offset, Y_Offset - 29, Box_Width, 25);
		DatePanel.add(DaysLabel);
		
		DaysLabel= new cJLabel("Mo", cIdentity.LABEL_DARK_GREY_PANEL_INFORMATION_STYLE, mFontManager);
		DaysLabel.setBounds(X_Offset + Box_Width + Box_X_Spacer, Y_Offset - 29, Box_Width, 25);
		DatePanel.add(DaysLabel);
				
		DaysLabel= new cJLabel("Tu", cIdentity.LABEL_DARK_GREY_PANEL_INFORMATION_STYLE, mFontManager);
		DaysLabel.setBounds(X_Offset + 2 * (Box_Width + Box_X_Spacer), Y_Offset - 29, Box_Width, 25);
		DatePanel.add(DaysLabel);
				
		DaysLabel= new cJLabel("We", cIdentity.LABEL_DARK_GREY_PANEL_INFORMATION_STYLE, mFontManager);
		DaysLabel.setBounds(X_Offset + 3 * (Box_Width + Box_X_Spacer), Y_Offset - 29, Box_Width, 25);
		DatePanel.add(DaysLabel);
				
		DaysLabel= new cJLabel("Th", cIdentity.LABEL_DARK_GREY_PANEL_INFORMATION_STYLE, mFontManager);
		DaysLabel.setBounds(X_Offset + 4 * (Box_Width + Box_X_Spacer), Y_Offset - 29, Box_Width, 25);
		DatePanel.add(DaysLabel);
				
		DaysLabel= new cJLabel("Fr", cIdentity.LABEL_DARK_GREY_PANEL_INFORMATION_STYLE, mFontManager);
		DaysLabel.setBounds(X_Offset + 5 * (Box_Width + Box_X_Spacer), Y_Offset - 29, Box_Width, 25);
		DatePanel.add(DaysLabel);
				
		DaysLabel= new cJLabel("Sa", cIdentity.LABEL_DARK_GREY_PANEL_INFORMATION_STYLE, mFontManager);
		DaysLabel.setBounds(X_Offset + 6 * (Box_Width + Box_X_Spacer), Y_Offset - 29, Box_Width, 25);
		DatePanel.add(DaysLabel);
		
		cJLabel
			HourLabel= new cJLabel("Hour", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
		HourLabel.setBounds(X_Offset, 10, 200, 25);
		TimePanel.add(HourLabel);
		
		cJLabel
			MinuteLabel= new cJLabel("Minute", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
		MinuteLabel.setBounds(X_Offset + 82, 10, 200, 25);
		TimePanel.add(MinuteLabel);
		
		cJLabel
			SecondLabel= new cJLabel("Second", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
		SecondLabel.setBounds(X_Offset + 82 + 81, 10, 200, 25);
		TimePanel.add(SecondLabel);
		
		// Hour range 0 to 23 matches HOUR_OF_DAY, the 24-hour field used to seed and later rebuild
		// mDate.
		mSBCHourTxt= new cJGeneralNumberTextField(mAHNet, "SBC RTC Hours Edit Object", 0, 23, mFontManager, mTraceManager);
		AddUserControlListener(mSBCHourTxt);
		mSBCHourTxt.setBounds(X_Offset, 26 + 10, 60, 30);
		mSBCHourTxt.setValue(mDate.get(Calendar.HOUR_OF_DAY));
		TimePanel.add(mSBCHourTxt);
		
		mSBCMinuteTxt= new cJGeneralNumberTextField(mAHNet, "SBC RTC Minutes Edit Object", 0, 59, mFontManager, mTraceManager);
		AddUserControlListener(mSBCMinuteTxt);
		mSBCMinuteTxt.setBounds(X_Offset + 82, 26 + 10, 60, 30);
		mSBCMinuteTxt.setValue(mDate.get(Calendar.MINUTE));
		TimePanel.add(mSBCMinuteTxt);
		
		mSBCSecondTxt= new cJGeneralNumberTextField(mAHNet, "SBC RTC Seconds Edit Object", 0, 59, mFontManager, mTraceManager);
		AddUserControlListener(mSBCSecondTxt);
		mSBCSecondTxt.setBounds(X_Offset + 82 + 81, 26 + 10, 60, 30);
		mSBCSecondTxt.setValue(mDate.get(Calendar.SECOND));
		TimePanel.add(mSBCSecondTxt);
		
		mApplyButton= new cJButton("Apply", mImageManager.mDL5000ButtonImages.mMedium, mFontManager);
		mApplyButton.addActionListener(mButtonActionListener);
		mApplyButton.setBounds(X_Offset, 80, 84, 29);
		TimePanel.add(mApplyButton);
		
		mCancelButton= new cJButton("Cancel", mImageManager.mDL5000ButtonImages.mMedium, mFontManager);
		mCancelButton.addActionListener(mButtonActionListener);
		mCancelButton.setBounds(X_Offset + 57 + 84, 80, 84, 29);
		TimePanel.add(mCancelButton);
				
		setPreferredSize(new Dimension(300, 450));
	}
	
	/**
	 * The three fields are released before the base class and nulled, so a second call skips them.
	 */
	public void Destruct()
	{
		if (mSBCHourTxt != null)
		{
			mSBCHourTxt.Destruct();
			mSBCHourTxt= null;
		}
		
		if (mSBCMinuteTxt != null)
		{
			mSBCMinuteTxt.Destruct();
			mSBCMinuteTxt= null;
		}
		
		if (mSBCSecondTxt != null)
		{
			mSBCSecondTxt.Destruct();
			mSBCSecondTxt= null;
		}
		
		super.Destruct();
	}
	
	/**
	 * Only the time fields are refreshed here; the date grid picks up the new mDate on its next
	 * paint.
	 */
	public void SetDateTime(Calendar date)
	{
		mDate= date;
		
		mSBCHourTxt.setValue(date.get(Calendar.HOUR_OF_DAY));
		mSBCMinuteTxt.setValue(date.get(Calendar.MINUTE));
		mSBCSecondTxt.setValue(date.get(Calendar.SECOND));
	}
	
	/***
	 * Moves one month forward or back, changing the year when wrapping
	 * past December or January.
	 */
	public void ScrollMonthYear(boolean Forward)
	{
		// Calendar.roll on MONTH never changes the year, so the two wrap cases roll YEAR and then
		// set the month; for example December 2023 forward gives January 2024. Rolling MONTH also
		// clamps the day, so March 31 back gives the last day of February.
		switch(mDate.get(Calendar.MONTH))
		{
			case Calendar.JANUARY:
			{
				if (Forward)
					mDate.roll(Calendar.MONTH, Forward);
				else
				{
					mDate.roll(Calendar.YEAR,Forward);				
					mDate.set(Calendar.MONTH, Calendar.DECEMBER);
				}
				break;
			}
			case Calendar.DECEMBER:
			{
				if (Forward)
				{
					mDate.roll(Calendar.YEAR, Forward);
					mDate.set(Calendar.MONTH, Calendar.JANUARY);
				}
				else
				{
					mDate.roll(Calendar.MONTH, Forward);		
				}
				break;
			}
			default:
			{
				mDate.roll(Calendar.MONTH, Forward);
				break;
			}
		}

		// Repaints so the grid and header show the new month.
		repaint(getVisibleRect());
	}
	
	public void ClosePopup(boolean ApplyPressed)
	{
		// Runs on both Apply and Cancel, before the parent is told the popup is closing.
		DisconnectOurControllers(false);
		
		if (ApplyPressed)
		{
			int
				hourOfDay= mSBCHourTxt.getValue(),
				minute= mSBCMinuteTxt.getValue(),
				second= mSBCSecondTxt.getValue(),
				DayOfMonth= mDate.get(Calendar.DATE),
				Month= mDate.get(Calendar.MONTH),
				Year= mDate.get(Calendar.YEAR);
			
			// All six values are read first because clear() resets every field, which also drops
			// milliseconds and any other leftover fields from the result.
			mDate.clear();
			mDate.set(Year,Month,DayOfMonth,hourOfDay,minute,second);
			// The parent receives this same mDate object, not a copy.
			mParentDL5000WindowBase.CloseCurrentPopupCalendar(this,mDate);
		}
		else
			mParentDL5000WindowBase.CloseCurrentPopupCalendar(this,null);
	}
	
	/***
	 * Selects the day of the current month whose box contains the click point.
	 * @param ClickPoint
	 */
	public int CalcDateNumber(Point ClickPoint)
	{
		// Walks the same 6-by-7 grid as painting. If the 1st is a Wednesday (DAY_OF_WEEK 4), cal
		// moves back 3 days to the Sunday, and only boxes whose month matches mDate's are
		// hit-tested. A click on a gap, a heading or a neighbouring month's cell leaves mDate
		// unchanged.
		Rectangle
			DateRec= new Rectangle(0,0,Box_Width,Box_Height);

		Calendar
			today= Calendar.getInstance();
		// Despite its name, "today" is a copy of mDate, used only for its month.
		today.setTime(mDate.getTime());
		
		Calendar 
			cal = Calendar.getInstance();
		cal.setTime(mDate.getTime());
		cal.set(Calendar.DATE, 1);
		cal.add(Calendar.DATE, -cal.get(Calendar.DAY_OF_WEEK) + 1);
		
		for(int week = 0; week < 6; week++)
		{
			for(int d = 0; d < 7; d++) 
			{
				if (cal.get(Calendar.MONTH) == today.get(Calendar.MONTH))
				{
					// The box position is the same formula paintComponent uses to draw that day.
					DateRec.setRect(d * (Box_Width + Box_X_Spacer) + X_Offset, week * (Box_Height + Box_Y_Spacer)  + Y_Offset, Box_Width, Box_Height);
					
					if (DateRec.contains(ClickPoint))
					{
						int
							Date= cal.get(Calendar.DATE);
						
						mDate.set(Calendar.DATE, Date);
						repaint(getVisibleRect());
						// Returns 0 whether or not a day was hit, so the result carries no
						// information.
						return 0; 
				}
				}
				// Advances for every cell, including skipped cells from other months, so the
				// column index stays aligned with the weekday.
				cal.add(Calendar.DATE, 1);
			}
		}
		
		repaint(getVisibleRect());
		return 0;
	}
	
	protected class cButtonListener implements ActionListener
	{
		public void actionPerformed(ActionEvent e) 
        {
			// Identity checks decide the action. Only one of the four buttons can match, so the
			// separate ifs never run two actions.
			Object
				Obj= e.getSource();
		
			if (Obj instanceof JButton)
			{
				JButton
					Button= (JButton) Obj;

				if (Button == mMonthBackButton)
				{
					ScrollMonthYear(false);
				}
				
				if (Button == mMonthForwardButton)
				{
					ScrollMonthYear(true);		
				}
				
				if (Button == mApplyButton)
					ClosePopup(true);
				
				if (Button == mCancelButton)
					ClosePopup(false);
			}
        }
	}
	
	public class cMouseListener extends MouseAdapter
	{
		public void mousePressed(MouseEvent e)
        {
        	CalcDateNumber(e.getPoint());
        }
	}
	
	/***
	 * Date panel that paints the month grid of day boxes.
	 */
	private class cDateImageBorder extends cJPanelImageBorder
	{
		/**
		 * mHighlightDay marks the box for mDate's day, and mCalendarDay is drawn for every other
		 * day of the month.
		 */
		protected Image 
			mHighlightDay,
			mCalendarDay;
		
		public cDateImageBorder(LayoutManager layout, cImageBorder ImageBorder, Color ParentBkGdColor, Color BkGdImageInternalColor, Dimension rigidSize)
		{
			super(layout, ImageBorder, ParentBkGdColor, BkGdImageInternalColor, rigidSize);
			
			mHighlightDay= mImageManager.mPopupCalendarImages.mSelectedButton;
			mCalendarDay= mImageManager.mPopupCalendarImages.mDayButton;
		}
		
		public void paintComponent(Graphics g)
		{
			super.paintComponent(g);
			
			((Graphics2D) g).addRenderingHints(new RenderingHints(RenderingHints.KEY_TEXT_ANTIALIASING,RenderingHints.VALUE_TEXT_ANTIALIAS_ON));
			((Graphics2D) g).addRenderingHints(new RenderingHints(RenderingHints.KEY_RENDERING,RenderingHints.VALUE_RENDER_QUALITY));
			g.setColor(Color.white); 
			
			// Header text sits 43 px above the grid top, at y=34, with the year 186 px to the
			// right of the month.
			g.drawString("DATE "+month.format(mDate.getTime()), X_Offset, Y_Offset - 43);
			g.drawString(year.format(mDate.getTime()), X_Offset + 186, Y_Offset - 43);
			
			Calendar 
				today= Calendar.getInstance();
			today.setTime(mDate.getTime());
			
			Calendar 
				cal = Calendar.getInstance();
			cal.setTime(mDate.getTime());
			cal.set(Calendar.DATE, 1);
			// Same start as in CalcDateNumber: the Sunday on or before the 1st of mDate's month.
			cal.add(Calendar.DATE, -cal.get(Calendar.DAY_OF_WEEK) + 1);
			
			for(int week = 0; week < 6; week++)
			{
				for(int d = 0; d < 7; d++) 
				{
					if (cal.get(Calendar.MONTH) == today.get(Calendar.MONTH))
					{
						// Only the cell for mDate's day can match, since cal is stepped from mDate
						// by whole days and keeps its time of day.
						if (cal.equals(today))
						{
							g.drawImage(mHighlightDay, d * (Box_Width + Box_X_Spacer) + X_Offset, week * (Box_Height + Box_Y_Spacer)  + Y_Offset, null);
							g.drawString(day.format(cal.getTime()), d * (Box_Width + Box_X_Spacer) + X_Offset + Text_Inner_X_Offset, week * (Box_Height + Box_Y_Spacer) + Y_Offset + Text_Inner_Y_Offset); 
						}
						else
						{
							g.drawImage(mCalendarDay, d * (Box_Width + Box_X_Spacer) + X_Offset, week * (Box_Height + Box_Y_Spacer)  + Y_Offset, null);
							g.drawString(day.format(cal.getTime()), d * (Box_Width + Box_X_Spacer) + X_Offset + Text_Inner_X_Offset, week * (Box_Height + Box_Y_Spacer) + Y_Offset + Text_Inner_Y_Offset); 
						}
					}
					// Adding one day even for skipped cells keeps each later date in its weekday
					// column.
					cal.add(Calendar.DATE, 1);
				}
			}
			
			return;
		}
	}	
}
