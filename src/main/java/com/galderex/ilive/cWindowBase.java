/*
 * Base Swing panel for a tree of windows that share services from a live manager. Each window
 * holds its own user-control manager and popup manager, links to at most one parent window and
 * keeps a synchronized list of children. Most queries and commands walk this tree downward through
 * the children; the "Any" and "Other" variants also climb through the parent while skipping the
 * window that asked. The constructor wires mouse-wheel, access-denied and user-change listeners,
 * and Destruct must be called to tear these down and destroy children, since finalize only traces
 * when it was not.
 */
package com.galderex.ilive;

import com.galderex.ahnet.cAHNet;
import com.galderex.common.cDefines;
import com.galderex.common.cUtilityMethods;
import com.galderex.debugerrortrace.iTraceManager;
import com.galderex.gui.iDirectPopupMessageParent;
import com.galderex.gui.iMVCController;
import com.galderex.gui.iPopupManager;
import com.galderex.gui.iPopupMessage;
import com.galderex.gui.iPopupParent;
import com.galderex.gui.iScannedItemParent;
import com.galderex.gui.iScannedVisible;
import com.galderex.gui.iUserControlManager;
import com.galderex.gui.iUserControlParent;
import com.galderex.ilive.popupmessage.cMessagePanel;

import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.LayoutManager;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.ListIterator;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class cWindowBase extends JPanel implements iUserControlParent, iUserControlManager, iDirectPopupMessageParent, iScannedItemParent
{
	public final iLiveManager mLiveManager;
	public final iTraceManager mTraceManager;
	public final cAHNet mAHNet;
	public final cDL5000DiscoveryObject mDL5000DiscoveryObject;

	/**
	 * Single calls are locked by the synchronizedList wrapper, but every iteration below also
	 * synchronizes on the list, as that wrapper requires; the isEmpty checks before locking only
	 * skip the lock for leaf windows.
	 */
	public final List<cWindowBase> mChildWindows = Collections.synchronizedList( new ArrayList<cWindowBase>());

	/**
	 * Set and cleared through ConfirmParantage and ReleaseParantage, and read on every upward
	 * walk, hence volatile.
	 */
	protected volatile cWindowBase mParentcWindowBase = null;

	/**
	 * Destruct sets this to null, and every forwarding method checks for null, so after Destruct
	 * they do nothing or return false or null.
	 */
	private iUserControlManager mUserControlManager;

	protected iPopupManager mPopupManager;
	
	/**
	 * Flipped to true once, at the end of Destruct; finalize, the user-change listener and child
	 * teardown read it.
	 */
	private AtomicBoolean ObjectHasBeenDestroyed = new AtomicBoolean(false);
	
	/**
	 * Every method that touches this list locks on the list itself.
	 */
	private final ArrayList<iScannedVisible> mScannedObjectsList = new ArrayList<iScannedVisible>();

	private cCurrentUserChangeListener mCurrentUserChangeListener;
	
	
	//Access Denied handling
	protected cMessagePanel mSecurityAccessDeniedMessagePanel;
	private cSecurityAccessDeniedListener mSecurityAccessDeniedListener;
	
	
	protected cMouseWheelEventRedirector mMouseWheelEventRedirector;
	
	
	public cWindowBase(iLiveManager LiveManager)
	{
		this(new FlowLayout(), LiveManager);
	}

	
	public cWindowBase(LayoutManager Layout, iLiveManager LiveManager)
	{
		this(null, Layout, LiveManager);
	}
		
		
	/**
	 * Only a cWindowBase Parent becomes the parent link; any other non-null value is traced and
	 * ignored, and null leaves the window a root until another window adopts it through
	 * AddChildcWindowBase.
	 */
	public cWindowBase(Object Parent, LayoutManager Layout, iLiveManager LiveManager)
	{
		super(Layout);

		mLiveManager = LiveManager;
		mTraceManager = mLiveManager.GetTraceManager();
		mAHNet = mLiveManager.GetAHNet();

		mUserControlManager = mLiveManager.GetUserControlManager();
		// The shared manager is told this window is its parent before the popup manager, which
		// also receives this window, is fetched.
		mUserControlManager.SetUserControlParent(this);
		
		mPopupManager = mLiveManager.GetPopupManager(this);
		
		if (Parent instanceof cWindowBase)
			mParentcWindowBase = (cWindowBase)Parent;
		else if(Parent != null)
			cUtilityMethods.SendTrace(getClass().getName() + " Created with invalid Parent:" + Parent.getClass().getName(), mTraceManager, true);
		
		mDL5000DiscoveryObject = mLiveManager.GetDL5000DiscoveryObject();
		
		mMouseWheelEventRedirector = new cMouseWheelEventRedirector(this);
		
		// The redirector must be created before this call, since installing the listener uses it.
		InterceptMouseWheelEvents(true);
		
		
		//access denied
		mSecurityAccessDeniedMessagePanel = new cMessagePanel(this, "Access Denied", 
				"User Permission Not Enabled", cMessagePanel.eMessageType.OK_MESSAGE, cMessagePanel.eMessageIcon.INFORMATION_ICON, mLiveManager);
		
		mSecurityAccessDeniedListener = new cSecurityAccessDeniedListener();

		
		//Security user change handling
		if(mLiveManager.GetUserProfileManager() != null)
		{
			mCurrentUserChangeListener = new cCurrentUserChangeListener();
			mLiveManager.GetUserProfileManager().AddUserChangedListener(mCurrentUserChangeListener);
		}
	}

	
	//******************************************************************************
	//Start destruction code
	//******************************************************************************
	@Override
	protected void finalize() throws Throwable
	{	
		// Only traces; finalize tears nothing down itself.
		if(!ObjectHasBeenDestroyed.get() && mTraceManager != null)
			mTraceManager.Trace("cWindowBase::finalize Destruct had NOT been called : " + getClass().getName());
		
		super.finalize();
	}

	
	/**
	 * Tears down in order: scanned items, own managers, children, then the user-change listener.
	 * The destroyed flag is set last, so HaveWeBeenDestroyedYet turns true only after teardown.
	 */
	public void Destruct()
	{
		synchronized(mScannedObjectsList)
		{
			mScannedObjectsList.clear();
		}
		
		if(mUserControlManager != null)
		{
			mUserControlManager.Destruct();
			mUserControlManager = null;
		}

		if(mPopupManager != null)
		{
			mPopupManager.Destruct();
			mPopupManager = null;
		}

		if (!mChildWindows.isEmpty())
		{
			synchronized (mChildWindows)
			{
				ListIterator Iterator = mChildWindows.listIterator();

				while (Iterator.hasNext())
				{
					cWindowBase childwindow = (cWindowBase)Iterator.next();

					// A child still alive here is destroyed on its behalf and the omission traced;
					// every child, destroyed or not, is then removed through the iterator, so the
					// list ends empty.
					if (!childwindow.HaveWeBeenDestroyedYet())
					{
						childwindow.Destruct();

						String Error = "" + getClass().getName() + ":Destruct() - " + childwindow.getClass().getName() + " had not been destroyed.";
						
						if(mTraceManager != null)
							mTraceManager.Trace(Error);
						else
							System.out.println(Error);
					}

					Iterator.remove();
				}
			}
		}
		
		mSecurityAccessDeniedMessagePanel = null;
		
		// Security user change handling
		if(mLiveManager != null && mLiveManager.GetUserProfileManager() != null && mCurrentUserChangeListener != null)
		{
			mLiveManager.GetUserProfileManager().RemoveUserChangedListener(mCurrentUserChangeListener);
			mCurrentUserChangeListener = null;
		}
		
		// compareAndSet fails only when the flag was already true, so a second call repeats
		// whatever teardown steps still find non-null fields and then prints a notice.
		if(!ObjectHasBeenDestroyed.compareAndSet(false, true))
			System.out.println("" + getClass().getName() + ":Destruct() called for a second time.");
	}
	
	
	public boolean HaveWeBeenDestroyedYet()
	{
		return ObjectHasBeenDestroyed.get();
	}
	//******************************************************************************
	//End destruction code
	//******************************************************************************

	
	//*******************************************************************************
	//iUserControlParent Implementation Code
	//*******************************************************************************
	public void AddChildcWindowBase(cWindowBase Child)
	{
		synchronized (mChildWindows)
		{
			// A child already in the list, judged by equals, is not added twice; the call is
			// traced with a stack dump instead.
			if(!mChildWindows.contains(Child))
			{
				mChildWindows.add(Child);
				Child.ConfirmParantage(this);
			}
			else
			{
				cUtilityMethods.SendTrace(getClass().getName() + "::AddChildcWindowBase() Called with a known child" + Child.getClass().getName(),
						mTraceManager, true);
				
				cUtilityMethods.PrintCurrentThreadStack(mTraceManager, true);
			}
		}
	}

	
	public void RemoveChildcWindowBase(cWindowBase Child)
	{
		synchronized (mChildWindows)
		{
			if(mChildWindows.contains(Child))
			{
				mChildWindows.remove(Child);
				Child.ReleaseParantage(this);
			}
			else
			{
				cUtilityMethods.SendTrace(getClass().getName() + "::RemoveChildcWindowBase() Called with a unknown child:" + Child.getClass().getName(),
						mTraceManager, true);
				
				cUtilityMethods.PrintCurrentThreadStack(mTraceManager, true);
			}
		}
	}


	protected void ConfirmParantage(cWindowBase ParentcWindowBase)
	{
		// The first parent to confirm wins; a later, different parent is traced but does not
		// replace it, even though the child now also sits in that parent's list.
		if(mParentcWindowBase == null)
		{
			mParentcWindowBase = ParentcWindowBase;
		}
		else if(mParentcWindowBase != ParentcWindowBase)
		{
			cUtilityMethods.SendTrace(getClass().getName() + "::ConfirmParantage() Called with an unknown parent!:" + ParentcWindowBase.getClass().getName(), 
					mTraceManager, true);
			
			cUtilityMethods.PrintCurrentThreadStack(mTraceManager, true);
		}
			
	}


	protected void ReleaseParantage(cWindowBase ParentcWindowBase)
	{
		// The link is cleared only when it names the releasing parent, so a release from any other
		// window leaves it unchanged.
		if(mParentcWindowBase != null)
		{
			if(mParentcWindowBase == ParentcWindowBase)
			{
				mParentcWindowBase = null;
			}
			else
			{
				cUtilityMethods.SendTrace(getClass().getName() + "::ReleaseParantage() Called with an unknown parent!" + ParentcWindowBase.getClass().getName(),
						mTraceManager, true);
				
				cUtilityMethods.PrintCurrentThreadStack(mTraceManager, true);
			}
		}

	}
	//*******************************************************************************
	//End iUserControlParent Implementation Code
	//*******************************************************************************
	

	//*******************************************************************************
	//Start iUserControlManager implementaion
	//*******************************************************************************
	public void SetUserControlParent(iUserControlParent UserControlParent)
	{
		if(mUserControlManager != null)
			mUserControlManager.SetUserControlParent(UserControlParent);
	}
	

	/**
	 * Disconnects this window's controller and every child subtree except the claimer's, then
	 * repeats in the parent with this window as the claimer. Example: under root R with children A
	 * and B, a call from A on R clears R and B's subtree, then climbs to R's parent, leaving A to
	 * the caller. Children are reached only through DisconnectOurControllers, which never climbs,
	 * so the walk does not bounce back down.
	 */
	public void DisconnectOtherUserControlParents(iUserControlParent UserControlParentClaimingControl, boolean AvoidUnlinking)
	{
		//disconnect any currently active controller
		DisconnectCurrentController(true, AvoidUnlinking);

		if (!mChildWindows.isEmpty())
		{
			synchronized (mChildWindows)
			{
				for (cWindowBase childwindow : mChildWindows)
				{
					if(childwindow != UserControlParentClaimingControl)
						childwindow.DisconnectOurControllers(AvoidUnlinking);
				}
			}
		}

		if(mParentcWindowBase != null)
			mParentcWindowBase.DisconnectOtherUserControlParents(this, AvoidUnlinking);
	}


	public void DisconnectAllControllers(boolean AvoidUnlinking)
	{
		// Passing this window as the claimer skips none of its children, so the whole subtree is
		// cleared along with all ancestors and their other branches.
		DisconnectOtherUserControlParents(this, AvoidUnlinking);
	}

	
	public void DisconnectOurControllers(boolean AvoidUnlinking)
	{
		//disconnect any currently active controller
		DisconnectCurrentController(true, AvoidUnlinking);

		if (!mChildWindows.isEmpty())
		{
			synchronized (mChildWindows)
			{
				for (cWindowBase childwindow : mChildWindows)
					childwindow.DisconnectOurControllers(AvoidUnlinking);
			}
		}
	}
	

	public void AddUserControlListener(iMVCController MVCController)
	{
		if(mUserControlManager != null)
			mUserControlManager.AddUserControlListener(MVCController);
	}
	
	
	public void RemoveUserControlListener(iMVCController MVCController)
	{
		if(mUserControlManager != null)
			mUserControlManager.RemoveUserControlListener(MVCController);
	}
	
	
	public void ConnectThisController(iMVCController MVCController)
	{
		if(mUserControlManager != null)
			mUserControlManager.ConnectThisController(MVCController);
	}
	

	public void DisconnectThisController(iMVCController MVCController)
	{
		if(mUserControlManager != null)
			mUserControlManager.DisconnectThisController(MVCController);
	}

	
	public void DisconnectCurrentController(boolean FullDisconnectOfUserControl, boolean AvoidUnlinking)
	{
		if(mUserControlManager != null)
			mUserControlManager.DisconnectCurrentController(FullDisconnectOfUserControl, AvoidUnlinking);
	}
	
	
	public boolean IsThisControllerConnected(iMVCController MVCController)
	{
		if(mUserControlManager != null)
			return mUserControlManager.IsThisControllerConnected(MVCController);
		else
			return false;
	}

	/**
	 * Unlike DisconnectOtherUserControlParents, this leaves the window's own controller connected:
	 * only descendants, then ancestors and sibling branches through the parent, are disconnected.
	 */
	public void UserControlClaimed()
	{
		// First, traverse down the children and ensure that they are disabled.
		if (!mChildWindows.isEmpty())
		{
			synchronized (mChildWindows)
			{
				for (cWindowBase childwindow : mChildWindows)
					childwindow.DisconnectOurControllers(false);
			}
		}

		// Now, traverse back through our tree to the top, disabling all.
		if(mParentcWindowBase != null)
			mParentcWindowBase.DisconnectOtherUserControlParents(this, false);
	}
	//*******************************************************************************
	//End iUserControlManager implementaion
	//*******************************************************************************
	
	
	//*******************************************************************************
	//Start Security Policy code
	//*******************************************************************************
	protected void RevalidateCurrentSecurityPolicy()
	{
		// Here it only traces; cCurrentUserChangeListener calls it on each user change while the
		// window is alive, so a subclass overrides it to re-apply permissions.
		if(mTraceManager != null)
			mTraceManager.Trace(getClass().getName() + "::RevalidateCurrentSecurityPolicy : " + getClass().getName());
	}


	private class cCurrentUserChangeListener implements ChangeListener
	{
		public void stateChanged(ChangeEvent e)
		{
			// User changes that arrive after Destruct are ignored.
			if(HaveWeBeenDestroyedYet())
				return;
			
			RevalidateCurrentSecurityPolicy();
		}
	}
	
	
	protected void AddSecurityAccessDeniedListener(Component c)
	{
		cUtilityMethods.AddMouseListenerToComponent(c, mSecurityAccessDeniedListener);
	}
	
	
	protected void RemoveSecurityAccessDeniedListener(Component c)
	{
		cUtilityMethods.RemoveMouseListenerFromComponent(c, mSecurityAccessDeniedListener);
	}
	
	
	private class cSecurityAccessDeniedListener extends MouseAdapter
	{
		@Override
		public void mousePressed(MouseEvent e)
		{
			// Shows the shared access-denied panel when a blocked control is pressed; after
			// Destruct the popup manager is null, so nothing is shown.
			DisplayThisMessage(mSecurityAccessDeniedMessagePanel);
		}		
	}
	
	
	public boolean GetUserPermission(cUserProfile.eUserPermission UserPermision)
	{
		cUserProfileManager UserProfileManager = mLiveManager.GetUserProfileManager();
		
		// A missing manager and a missing logged-on profile both grant every permission.
		if(UserProfileManager == null)
			return true; // No user profile manager. Permission granted
		
		cUserProfile UserProfile = UserProfileManager.GetUserProfile();
		
		if(UserProfile == null)
			return true; // No user logged on. Permission granted
		
		return UserProfile.GetUserPermission(UserPermision);
	}
	
	
	public boolean GetUserPermission(Component Control, cUserProfile.eUserPermission UserPermision)
	{
		boolean HasPermission = GetUserPermission(UserPermision);
		
		if(Control == null)
			return HasPermission;
		
		// A denied permission disables the control and attaches the access-denied listener; a
		// granted one re-enables it and removes the listener. A null Control only gets the
		// permission check.
		SetControlPermission(Control, !HasPermission);
		
		return HasPermission;
	}
	
	
	public void SetControlPermission(Component Control, boolean Block)
	{
		if(Block)
		{
			//block
			Control.setEnabled(false);
			
			AddSecurityAccessDeniedListener(Control);
		}
		else
		{
			//un-block
			Control.setEnabled(true);
			
			RemoveSecurityAccessDeniedListener(Control);
		}
	}
		
	//******************************************************************************
	//End security code
	//******************************************************************************
	
	
	@Override
	public void paint(Graphics g)
	{
		// Popups are painted after the panel and its children so they appear on top.
		super.paint(g);

		if(mPopupManager != null)
			mPopupManager.PaintPopups();
	}


	/**
	 * Checks this window, then its whole subtree, and stops at the first active popup; unlike
	 * AreAnyPopupsActive it never climbs.
	 */
	public boolean ArePopupsActive()
	{
		if(mPopupManager != null)
		{
			if(mPopupManager.ArePopupsActive())
				return true;
		}

		if (!mChildWindows.isEmpty())
		{
			synchronized (mChildWindows)
			{
				for (cWindowBase childwindow : mChildWindows)
				{
					if(childwindow.ArePopupsActive())
						return true;
				}
			}
		}

		return false;
	}


	/**
	 * Searches this window, then its children except the asker, then its ancestors. The asker is
	 * skipped because, when it climbs, it has already searched its own subtree, so each branch is
	 * scanned once.
	 */
	public boolean AreAnyPopupsActive(cWindowBase WindowAsking)
	{
		if(mPopupManager != null)
		{
			if(mPopupManager.ArePopupsActive())
				return true;
		}

		if (!mChildWindows.isEmpty())
		{
			synchronized (mChildWindows)
			{
				for (cWindowBase childwindow : mChildWindows)
				{
					if(childwindow != WindowAsking && childwindow.ArePopupsActive())
						return true;
				}
			}
		}

		if(mParentcWindowBase != null)
			return mParentcWindowBase.AreAnyPopupsActive(this);
		else
			return false;
	}


	/**
	 * Forwards to this window's manager first, then to each descendant depth-first.
	 */
	public void AboutToHidePopups(iPopupParent.eAboutToHideOptions DiscardPopupTyes)
	{
		if(mPopupManager != null)
			mPopupManager.AboutToHidePopups(DiscardPopupTyes);

		if (!mChildWindows.isEmpty())
		{
			synchronized (mChildWindows)
			{
				for (cWindowBase childwindow : mChildWindows)
					childwindow.AboutToHidePopups(DiscardPopupTyes);
			}
		}
	}


	public void ActOnMessageReturn(iPopupMessage Message, int ReturnFlag)
	{
		if(mPopupManager != null)
			mPopupManager.ActOnMessageReturn(Message, ReturnFlag);
	}


	public boolean DisplayThisMessage(iPopupMessage Message)
	{
		if(mPopupManager != null)
			return mPopupManager.DisplayThisMessage(Message);
		else
			return false;
	}

	public boolean DisplayThisMessage(iPopupMessage Message, iDirectPopupMessageParent OriginatingDirectPopupMessageParent)
	{
		if(mPopupManager != null)
			return mPopupManager.DisplayThisMessage(Message, OriginatingDirectPopupMessageParent);
		else
			return false;
	}


	public void CloseCurrentPopupMessage(iPopupMessage Message)
	{
		if(mPopupManager != null)
			mPopupManager.CloseCurrentPopupMessage(Message);
	}


	public void CloseCurrentPopupMessage(iPopupMessage Message, int ReturnFlag)
	{
		if(mPopupManager != null)
			mPopupManager.CloseCurrentPopupMessage(Message, ReturnFlag);
	}
	
	
	//iScannedItemParent Implementation
	public void AddScannedVisibleItem(iScannedVisible ScannedVisibleItem)
	{
		synchronized(mScannedObjectsList)
		{
			mScannedObjectsList.add(ScannedVisibleItem);
		}
	}
	
	
	public void RemoveScannedVisibleItem(iScannedVisible ScannedVisibleItem)
	{
		synchronized(mScannedObjectsList)
		{
			mScannedObjectsList.remove(ScannedVisibleItem);
		}
	}

	
	public void SetScannedItemsVisible(boolean Visible)
	{
		// The lock is held while each item's SetVisible runs, so an item that adds or removes
		// itself here would change the list during its own iteration.
		synchronized(mScannedObjectsList)
		{
			for(iScannedVisible ScannedVisible : mScannedObjectsList)
			{
				ScannedVisible.SetVisible(Visible);
			}
		}
	}
	
	
	public void AboutToHideWindow()
	{
		// This window's items are set before the recursion, so the whole subtree ends up hidden.
		SetScannedItemsVisible(false);
		
		if (!mChildWindows.isEmpty())
		{
			synchronized (mChildWindows)
			{
				for (cWindowBase childwindow : mChildWindows)
					childwindow.AboutToHideWindow();
			}
		}
	}
	

	public void AboutToShowWindow()
	{
		SetScannedItemsVisible(true);
		
		if (!mChildWindows.isEmpty())
		{
			synchronized (mChildWindows)
			{
				for (cWindowBase childwindow : mChildWindows)
					childwindow.AboutToShowWindow();
			}
		}
	}
	
	
	//************************
	// mMouseWheelEventRedirector
	//************************
	public boolean AreUserControlsActive(MouseWheelEvent e)
	{
		// Same shape as ArePopupsActive, asking each user-control manager about the wheel event;
		// the first true ends the search.
		if(mUserControlManager != null)
		{
			if(mUserControlManager.AreUserControlsActive(e))
				return true;
		}

		if (!mChildWindows.isEmpty())
		{
			synchronized (mChildWindows)
			{
				for (cWindowBase childwindow : mChildWindows)
				{
					if(childwindow.AreUserControlsActive(e))
						return true;
				}
			}
		}

		return false;
	}


	/**
	 * Mirrors AreAnyPopupsActive for user controls: own manager, then children except the asker,
	 * then the parent with this window as the asker.
	 */
	public boolean AreAnyUserControlsActive(iUserControlParent UserControlParentAsking, MouseWheelEvent e)
	{
		if(mUserControlManager != null)
		{
			if(mUserControlManager.AreUserControlsActive(e))
				return true;
		}

		if (!mChildWindows.isEmpty())
		{
			synchronized (mChildWindows)
			{
				for (cWindowBase childwindow : mChildWindows)
				{
					if(childwindow != UserControlParentAsking && childwindow.AreUserControlsActive(e))
						return true;
				}
			}
		}

		if(mParentcWindowBase != null)
			return mParentcWindowBase.AreAnyUserControlsActive(this, e);
		else
			return false;
	}
	
	
	public iMVCController GetCurrentlyConnectedController()
	{
		if(mUserControlManager != null)
			return mUserControlManager.GetCurrentlyConnectedController();
		
		return null;
	}
	
	
	public void InterceptMouseWheelEvents(boolean Enable)
	{
		// The listener is added only when Enable is true and ARE_WE_EXECUTING_ON_SBC is false; any
		// other combination removes it, so passing true on that platform still removes it.
		if(Enable && cDefines.ARE_WE_EXECUTING_ON_SBC == false)
			cUtilityMethods.AddMouseWheelListenerToComponent(this, mMouseWheelEventRedirector);
		else
			cUtilityMethods.RemoveMouseWheelListenerFromComponent(this, mMouseWheelEventRedirector);
	}
	
	
	protected class cMouseWheelEventRedirector implements MouseWheelListener
	{
		private final cWindowBase mParent;
		
		public cMouseWheelEventRedirector(cWindowBase Parent)
		{
			mParent = Parent;
		}
		
		
		public void mouseWheelMoved(MouseWheelEvent e)
		{
			// Starts the climb with its own window as the asker, so none of its children are
			// skipped; the boolean result is not used here.
			mParent.AreAnyUserControlsActive(mParent, e);
		}
	}
	
}
