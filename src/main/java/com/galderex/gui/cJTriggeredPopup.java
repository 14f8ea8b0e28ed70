/*
 * Wraps a cJPopup that is shown at an offset from another component's screen position, and tracks
 * whether it is up. Each instance sits in a static list from construction until Destruct, so
 * HideAllPopups can close all of them on the event thread. ShowPopup and HidePopup are guarded by
 * mPopupShowing, which makes repeated calls no-ops, and TogglePopup switches between them.
 */
package com.galderex.gui;

import com.galderex.debugerrortrace.iTraceManager;

import java.awt.Component;
import java.awt.IllegalComponentStateException;
import java.awt.Point;
import java.util.Vector;

import javax.swing.SwingUtilities;

public class cJTriggeredPopup
{
	/**
	 * Registry of live instances, touched only inside blocks synchronized on the list itself.
	 */
	private static final Vector<cJTriggeredPopup>	mAllJTriggeredPopups = new Vector<>(15, 5);
	
	private final Component 				mOwner;
	private final Component					mContents;
	private final int						mRelativeXLoc;
	private final int						mRelativeYLoc;
	private final Component					mRelativeComponent;
	
	/**
	 * Set by Destruct and checked by ShowPopup, so a destroyed popup does not reopen.
	 */
	private volatile boolean	mDestroyed;
	
	private boolean			mPopupShowing;
	
	public final cJPopup	mJPopup;
	
	
	public cJTriggeredPopup(Component Owner, Component Contents, int RelativeXLoc, int RelativeYLoc,
			Component RelativeComponent, iTraceManager TraceManager)
	{
		this(Owner, Contents, cJPopup.ePopupLayer.PANEL, RelativeXLoc, RelativeYLoc, RelativeComponent, TraceManager);
	}
	
	public cJTriggeredPopup(Component Owner, Component Contents, cJPopup.ePopupLayer Layer, int RelativeXLoc, int RelativeYLoc,
			Component RelativeComponent, iTraceManager TraceManager)
	{
		mOwner = Owner;
		mContents = Contents;
		mRelativeXLoc = RelativeXLoc;
		mRelativeYLoc = RelativeYLoc;
		mRelativeComponent = RelativeComponent;
		
		mJPopup = new cJPopup(mOwner, mContents, Layer, TraceManager);
		
		mPopupShowing = false;
		
		AddToVector(this);
	}
	
	public void ShowPopup()
	{
		if (mDestroyed == true || mPopupShowing == true)
		{
			return;
		}
		
		mPopupShowing = true;
		
		int XLoc = 0;
		int YLoc = 0;
		
		// Screen position is the relative component's on-screen origin plus the offsets: origin
		// (100, 200) with offsets (10, -5) gives (110, 195). Without a relative component, or when
		// it is not on screen, the popup goes to (0, 0).
		if (mRelativeComponent != null)
		{
			try
			{
				final Point RelativePoint = mRelativeComponent.getLocationOnScreen();
				
				XLoc = RelativePoint.x + mRelativeXLoc;
				YLoc = RelativePoint.y + mRelativeYLoc;
			}
			catch (IllegalComponentStateException e)
			{
				// If the component is not showing pop up at 0,0
			}
		}
		
		mJPopup.SetLocationAndShow(XLoc, YLoc);
		
		return;
	}
	
	public void HidePopup()
	{
		if (mPopupShowing == false)
		{
			return;
		}
		
		mJPopup.Hide();
		
		mPopupShowing = false;
		
		return;
	}
	
	public void TogglePopup()
	{
		if (mPopupShowing == true)
		{
			HidePopup();
		}
		else
		{
			ShowPopup();
		}
	}
	
	public boolean IsPopupShowing()
	{
		return mPopupShowing;
	}
	
	/**
	 * Marks the popup destroyed before hiding it so a later ShowPopup cannot reopen it, then drops
	 * it from the registry so HideAllPopups skips it.
	 */
	public void Destruct()
	{
		mDestroyed = true;
		
		HidePopup();
		
		RemoveFromVector(this);
	}
	
	
	private static void AddToVector(cJTriggeredPopup TriggeredPopup)
	{
		synchronized (mAllJTriggeredPopups)
		{
			mAllJTriggeredPopups.add(TriggeredPopup);
		}
	}

	private static void RemoveFromVector(cJTriggeredPopup TriggeredPopup)
	{
		synchronized (mAllJTriggeredPopups)
		{
			mAllJTriggeredPopups.remove(TriggeredPopup);
		}
	}
	
	
	public static void HideAllPopups()
	{
		if (SwingUtilities.isEventDispatchThread() == true)
		{
			EventThreadHideAll();
		}
		else
		{
			SwingUtilities.invokeLater(new Runnable() {public void run() {EventThreadHideAll();}});
		}
	}
	
	/**
	 * Holds the registry lock while hiding, so instances cannot be added or removed during the
	 * loop.
	 */
	private static void EventThreadHideAll()
	{
		synchronized (mAllJTriggeredPopups)
		{
			for (cJTriggeredPopup TriggeredPopup : mAllJTriggeredPopups)
			{
				TriggeredPopup.HidePopup();
			}
		}
	}
	
}
