/*
 * Shows at most one popup message at a time on a glass pane and routes its close result back to
 * the parent that asked for it. DisplayThisMessage claims the single slot through an atomic flag,
 * then on the Swing event thread stores the message, calls its Init and adds it to the glass pane
 * if the host component is showing. Either close method, also run on the event thread, removes
 * only the current message and frees the slot; the flagged variant first hands the return flag to
 * the originating parent. Destruct leaves the slot claimed, so later display requests fail.
 */
package com.galderex.gui;

import com.galderex.common.cUtilityMethods;
import com.galderex.debugerrortrace.iTraceManager;

import java.awt.Component;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.SwingUtilities;

public class cGlassPanePopupManager implements iPopupManager {
	//#########################################################################
	private AtomicBoolean mPopupMessagePresent = new AtomicBoolean(false);
	/**
	 * True only once the message component has actually been added to the glass pane; it can stay
	 * false while the slot is claimed, for example when the host component was not showing.
	 */
	private volatile boolean mPopupMessageActive;
	/**
	 * Written only on the event thread and compared by reference in the close methods, so a stale
	 * message cannot close a newer one.
	 */
	protected volatile iPopupMessage mCurrentMessage;
	/**
	 * Parent to notify on a flagged close; it is cleared after that single notification.
	 */
	protected volatile iDirectPopupMessageParent mOriginatingDirectPopupMessageParent;
	//#########################################################################
	private iTraceManager mTraceManager;
	private iGlassPane mParentGlassPane;
	/**
	 * Used when DisplayThisMessage is given no parent, and its class name prefixes the trace
	 * messages.
	 */
	private iDirectPopupMessageParent mDefaultOriginatingDirectPopupMessageParent;
	/**
	 * Its isShowing state decides whether a claimed message is really added to the glass pane.
	 */
	private Component mDirectPopupMessageComponent;
	
	public cGlassPanePopupManager(iDirectPopupMessageParent DirectPopupMessageParent, Component DirectPopupMessageComponent, iGlassPane GlassPane, iTraceManager TraceManager){
		this.mDefaultOriginatingDirectPopupMessageParent = DirectPopupMessageParent;
		this.mDirectPopupMessageComponent = DirectPopupMessageComponent;
		this.mParentGlassPane = GlassPane;
		this.mTraceManager = TraceManager;
	}
	/**
	 * Removes any current message and clears the active state; because the slot flag is left true,
	 * every later DisplayThisMessage fails its compareAndSet and returns false.
	 */
	public void Destruct(){
		//Marked as present so no further popups can be displayed
		mPopupMessagePresent.set(true);
		mPopupMessageActive = false;	
		// The instanceof check keeps a message that is not a Component away from the cast.
		if (mCurrentMessage instanceof Component){
			mParentGlassPane.RemovePopupComponent((Component)mCurrentMessage);
		}
		mCurrentMessage = null;
	}
	//#########################################################################
	//PopupManager Interface
	@Override
	public void PaintPopups() {
	}
	@Override
	public void CloseCurrentPopupMessage(final iPopupMessage Message, final int ReturnFlag) {
		// Calls from other threads are queued with invokeLater, so the parent notification and
		// removal happen after this method returns.
		if (SwingUtilities.isEventDispatchThread()){
			ThreadSafeCloseCurrentPopupMessage(Message, ReturnFlag);
		}else{	
			SwingUtilities.invokeLater(new Runnable(){
				@Override
				public void run() {
					ThreadSafeCloseCurrentPopupMessage(Message, ReturnFlag);
				}	
			});
		}
	}
	/**
	 * Notifies the originating parent before removal, so ActOnMessageReturn runs while the message
	 * is still current; nulling the parent means a second flagged close cannot notify twice.
	 */
	private void ThreadSafeCloseCurrentPopupMessage(iPopupMessage Message, int ReturnFlag){
		// A message that was replaced or already closed fails this reference check and only
		// produces a trace.
		if (mCurrentMessage!= Message){	
			cUtilityMethods.SendTrace("cPopupManager->" + mDefaultOriginatingDirectPopupMessageParent.getClass().getName() + " Request to close from a Message which is not currently displayed. ReturnFlag:" + ReturnFlag, mTraceManager, false);
			return;
		}
		if (mOriginatingDirectPopupMessageParent != null){
			mOriginatingDirectPopupMessageParent.ActOnMessageReturn(Message, ReturnFlag);
			mOriginatingDirectPopupMessageParent = null;
		}
		// Removal and freeing of the slot are shared with the unflagged close.
		ThreadSafeCloseCurrentPopupMessage(Message);
	}
	@Override
	public void CloseCurrentPopupMessage(final iPopupMessage Message) {
		if (SwingUtilities.isEventDispatchThread()){
			ThreadSafeCloseCurrentPopupMessage(Message);
		}else{	
			SwingUtilities.invokeLater(new Runnable(){
				@Override
				public void run() {
					ThreadSafeCloseCurrentPopupMessage(Message);
				}	
			});
		}
	}
	/**
	 * Closes without notifying any parent; mOriginatingDirectPopupMessageParent is left as it is
	 * and is overwritten by the next display.
	 */
	private void ThreadSafeCloseCurrentPopupMessage(iPopupMessage Message){
		if (mCurrentMessage!= Message){	
			cUtilityMethods.SendTrace("cPopupManager->" + mDefaultOriginatingDirectPopupMessageParent.getClass().getName() + " Request to close from a Message which is not currently displayed", mTraceManager, false);
			return;
		}	
		// Messages must be Components, since both this cast and the one in ShowMessagePopup
		// require it.
		mParentGlassPane.RemovePopupComponent((Component)mCurrentMessage);	
		mCurrentMessage = null;
		mPopupMessagePresent.set(false);	//Ready for the next PopupMessage to be added into the manager
		mPopupMessageActive = false;	
	}
	@Override
	public boolean DisplayThisMessage(iPopupMessage Message) {
		// Uses the default parent given to the constructor; if that is null the call below rejects
		// the message and returns false.
		return DisplayThisMessage(Message, mDefaultOriginatingDirectPopupMessageParent);
	}
	@Override
	public boolean DisplayThisMessage(final iPopupMessage Message, final iDirectPopupMessageParent OriginatingDirectPopupMessageParent) {
		// Null arguments are rejected before the slot is touched, and are reported only when a
		// trace manager exists.
		if (Message==null || OriginatingDirectPopupMessageParent==null){
			if (mTraceManager != null){
				mTraceManager.TraceError(mDefaultOriginatingDirectPopupMessageParent.getClass().getName()
						+ "::DisplayThisMessage Called with a null argument. Message:"
						+ (Message==null ? "null" : Message.getClass().getName())
						+ " OriginatingDirectPopupMessageParent:"
						+ (OriginatingDirectPopupMessageParent==null ? "null" : OriginatingDirectPopupMessageParent.getClass().getName()));
			}
			return false;			
		}
		// Atomically claims the single slot; a second request made before the first message is
		// closed returns false and is not queued.
		if (mPopupMessagePresent.compareAndSet(false, true) == false){
			return false;
		}
		// Off the event thread the display is deferred, yet true is returned at once; the slot is
		// already claimed, so no other request can get in between.
		if (SwingUtilities.isEventDispatchThread()){
			mCurrentMessage = Message;
			// Init runs before the message is added to the glass pane.
			mCurrentMessage.Init();
			mOriginatingDirectPopupMessageParent = OriginatingDirectPopupMessageParent;
			ShowMessagePopup();
		}else{	
			SwingUtilities.invokeLater(new Runnable(){
				@Override
				public void run() {
					mCurrentMessage = Message;
					mCurrentMessage.Init();
					mOriginatingDirectPopupMessageParent = OriginatingDirectPopupMessageParent;
					ShowMessagePopup();
				}			
			});
		}
		return true;
	}
	/**
	 * If the host component is not showing, nothing is added and mPopupMessageActive stays false,
	 * but the slot remains claimed until a close for this message arrives.
	 */
	private void ShowMessagePopup(){	
		if (mDirectPopupMessageComponent.isShowing()==true && mCurrentMessage!=null){	//Might have been made invisible in the thread handover window
			mPopupMessageActive = true;
			mParentGlassPane.DisplayPopupComponent((Component)mCurrentMessage);
		}
	}	
	@Override
	public boolean ArePopupsActive() {
		return mPopupMessageActive;
	}
	@Override
	public void ActOnMessageReturn(iPopupMessage Message, int ReturnFlag) {
    	// Lets the manager act as a parent itself; it only writes two trace lines with the flag,
    	// the message class, title and text.
    	cUtilityMethods.SendTrace("ActOnMessageReturn called in cPopupManager:: " + mDefaultOriginatingDirectPopupMessageParent.getClass().getName() + " ReturnFlag:" + ReturnFlag + " for Message::" + Message.getClass().getName(), mTraceManager, false);
    	cUtilityMethods.SendTrace("Message Title:" + Message.GetTitle() + " Message:" + Message.GetMessage(), mTraceManager, false);
	}
	@Override
	public void AboutToHidePopups(iPopupParent.eAboutToHideOptions DiscardPopupTyes) {
	}
}
