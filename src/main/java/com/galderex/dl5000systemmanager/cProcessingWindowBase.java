package com.galderex.dl5000systemmanager;

import com.galderex.gui.iDirectPopupMessageParent;
import com.galderex.gui.iPopupCalendar;
import com.galderex.gui.iPopupKeyboard;
import com.galderex.gui.iPopupMessage;
import com.galderex.gui.iPopupParent;

import java.awt.FlowLayout;
import java.util.Calendar;

import javax.swing.text.JTextComponent;

/**
 * Base for processing windows that refuses calendar, keyboard and message popups unless the window
 * is full screen.
 */
public abstract class cProcessingWindowBase 
														extends cDL5000WindowBase
														implements iProcessingWindowDriver
{
														
	// is this window full screen?
	private boolean	mFullScreen;
	
	public cProcessingWindowBase(cDL5000WindowBase Parent, cDL5000SystemManager DL5000SystemManager, boolean FullScreen)
	{
		super(Parent, new FlowLayout(), DL5000SystemManager);

		// are we full screen?
		mFullScreen = FullScreen;
	}

	
	public boolean GetFullScreen()
	{
		return mFullScreen;
	}
	
	/**
	 * Leaving full screen hides and discards every active popup, since none may stay open outside
	 * full screen.
	 */
	protected void SetFullScreen(boolean FullScreen)
	{
		mFullScreen = FullScreen;
		
		// Going into full screen touches no popups.
		if (!mFullScreen)
		{
			// abandon all popups
			if (ArePopupsActive())
			{
				AboutToHidePopups(iPopupParent.eAboutToHideOptions.HIDE_AND_DISCARD_ALL);
			}
		}
	}
	
	// called to display a calendar popup being used for setting a date.
	// This function must return true only if the popup could be displayed
	// return false if the popup could not be displayed. (eg already a popup displayed)
	// target is the calendar being set
	// WARNING: Good practice to only store weak references to parents. If you store
	// a strong reference, the parent may never get released!
	@Override
	public boolean DisplayThisCalendar(iPopupCalendar NewCalendar, Calendar CalendarTarget)
	{
		// popups can only be displayed when full screen
		if (!mFullScreen)
		{
			// A null trace manager just skips the log; the request is still refused with false.
			if (mTraceManager != null)
			{
				// Only class names are logged, each written as "null" when absent, so the trace
				// line is built even for null arguments.
				mTraceManager.TraceError("cProcessingWindowBase::DisplayThisCalendar Called when not fullscreen. NewCalendar:" + ((NewCalendar == null) ? "null" : NewCalendar.getClass().getName())
				+ " OriginatingDirectPopupMessageParent:" + ((CalendarTarget == null) ? "null" : CalendarTarget.getClass().getName()));
			}
			return false;
		}
		
		// call the base class implementation and return the result
		return super.DisplayThisCalendar(NewCalendar, CalendarTarget);
	}
	
	// called to display a keyboard popup being used for inputting text
	// This function must return true only if the popup could be displayed
	// return false if the popup could not be displayed. (eg already a popup displayed)
	// target is a reference to the Textfield that this was launched from
	// WARNING: Good practice to only store weak references to parents. If you store
	// a strong reference, the parent may never get released!
	@Override
	public boolean DisplayThisKeyboard(iPopupKeyboard Keyboard, JTextComponent KeyboardTarget)
	{
		// Same full screen rule as DisplayThisCalendar: log the refusal and return false without
		// calling the base class.
		if (!mFullScreen)
		{
			if (mTraceManager != null)
			{
				mTraceManager.TraceError("cProcessingWindowBase::DisplayThisKeyboard Called when not fullscreen. Keyboard:" + ((Keyboard == null) ? "null" : Keyboard.getClass().getName())
				+ " OriginatingDirectPopupMessageParent:" + ((KeyboardTarget == null) ? "null" : KeyboardTarget.getClass().getName()));
			}
			return false;
		}
		
		// call the base class implementation and return the result
		return super.DisplayThisKeyboard(Keyboard, KeyboardTarget);
	}
	
	// called to display a popup only this item has been sent to the 
	// compositionlayer within the iDirectPopupMessageParent specified as
	// OriginatingDirectPopupMessageParent
	// This function must return true only if the popup could be displayed.
	// Return false if the popup could not be displayed. (eg already a popup displayed)
	// OriginatingDirectPopupMessageParent is a reference to the Parent that this was launched from
	// WARNING: Good practice to only store weak references to parents. If you store
	// a strong reference, the parent may never get released!
	@Override
	public boolean DisplayThisMessage(iPopupMessage Message, iDirectPopupMessageParent OriginatingDirectPopupMessageParent)
	{
		// Same full screen rule as the other popup methods: log the refusal and return false
		// without calling the base class.
		if (!mFullScreen)
		{
			if (mTraceManager != null)
			{
				mTraceManager.TraceError("cProcessingWindowBase::DisplayThisMessage Called when not fullscreen. Message:" + ((Message == null) ? "null" : Message.getClass().getName())
				+ " OriginatingDirectPopupMessageParent:" + ((OriginatingDirectPopupMessageParent == null) ? "null" : OriginatingDirectPopupMessageParent.getClass().getName()));
			}
			return false;
		}
		
		// call the base class implementation and return the result
		return super.DisplayThisMessage(Message, OriginatingDirectPopupMessageParent);
	}
}
