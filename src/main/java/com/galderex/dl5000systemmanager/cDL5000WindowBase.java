/*
 * Base window that, when it has no parent, splits itself into two overlapping layers in one
 * GridBag cell: a base panel that holds all real content, and a mouse redirector. While layered,
 * the add, remove, layout, background, opacity and size overrides redirect to the base panel, so
 * callers still treat the window as one container. Assigning a BoxLayout, cRuntimeLayout or
 * OverlayLayout, or confirming a parent later, removes the layers and restores the settings on the
 * window itself. The class also takes the image, border and rotary managers from a
 * cDL5000SystemManager, tracks its parent window, forwards popup keyboard, quick menu and calendar
 * requests to the popup manager, and builds vertically stacked label/component panels.
 */
package com.galderex.dl5000systemmanager;

import com.galderex.common.cDefines;
import com.galderex.common.cRuntimeLayout;
import com.galderex.common.cUtilityMethods;
import com.galderex.gui.cMouseRedirector;
import com.galderex.gui.iDirectPopupCalendarParent;
import com.galderex.gui.iDirectPopupkeyboardParent;
import com.galderex.gui.iPopupCalendar;
import com.galderex.gui.iPopupKeyboard;
import com.galderex.gui.iPopupMessage;
import com.galderex.gui.iPopupQuickMenuOwner;
import com.galderex.ilive.cWindowBase;
import com.galderex.ilive.iLiveManager;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.KeyboardFocusManager;
import java.awt.LayoutManager;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.Calendar;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.OverlayLayout;
import javax.swing.text.JTextComponent;

public class cDL5000WindowBase extends cWindowBase implements	iDirectPopupCalendarParent,
																iDirectPopupkeyboardParent {

	/**
	 * These three managers are filled from the live manager in the constructor and are null when
	 * it is not a cDL5000SystemManager.
	 */
	public final cImageManager					mImageManager;
	
	public final cBorderRepository				mBorderRepository;

	public final iTFTSwitchRotaryManager		mTFTSwitchRotaryManager;


	/**
	 * Null for a top-level window; set by the constructor or ConfirmParantage and cleared by
	 * ReleaseParantage.
	 */
	protected volatile cDL5000WindowBase		mParentDL5000WindowBase = null;
	/**
	 * Non-null exactly while the layers are in place; the overrides test it to choose between
	 * acting on this window and acting on the panel.
	 */
	private JPanel								mBaseLayerPanel;
	/**
	 * Kept after UnsetPanelLayers (only disabled there), so the size setters go on reaching it.
	 */
	private cMouseRedirector					mMouseRedirector;
		
	
	public cDL5000WindowBase( LayoutManager Layout, iLiveManager LiveManager) {
	
		this(null, Layout, LiveManager);
	
	}
	
	
	public cDL5000WindowBase( cDL5000WindowBase Parent, LayoutManager Layout, iLiveManager LiveManager) {
		
		super(Parent, Layout, LiveManager);
		
		
		mParentDL5000WindowBase = Parent;
		
		// Any other live manager leaves the three managers null and sends a trace naming its
		// class, or NULL.
		if( mLiveManager instanceof cDL5000SystemManager) {

			mImageManager    			= ((cDL5000SystemManager)mLiveManager).GetImageManager();

			mBorderRepository    		= ((cDL5000SystemManager)mLiveManager).GetBorderRepository();
			
			mTFTSwitchRotaryManager = ((cDL5000SystemManager)mLiveManager).GetTFTSwitchRotaryManager();
			
		} else {

			mImageManager    			= null;
			
			mBorderRepository    		= null;

			mTFTSwitchRotaryManager		= null;

			cUtilityMethods.SendTrace("cDL5000WindowBase Created with invalid iLiveManager:"+
									  ((mLiveManager==null)?"NULL":mLiveManager.getClass().getName()), mTraceManager, true);
			
		}
		
		// Only parentless windows are layered, and only when EnablePanelLayers allows it.
		if( (mParentDL5000WindowBase==null) &&
			EnablePanelLayers() ) {
			EnableMouseRedirection();
		}


	} // end of public cDL5000WindowBase constructer


	/**
	 * Hook that subclasses can override to return false, which keeps a parentless window as a
	 * single plain panel.
	 */
	protected boolean EnablePanelLayers() {

		return( true );
		
	} // end of protected boolean EnablePanelLayers()
	
	public void EnableMouseRedirection() {
		
		// Running this twice would nest a second layer, so a second call returns at once.
		if(mBaseLayerPanel!=null) {
			// already done
			return;
		}
		
		LayoutManager	CurrentLayoutManager	= getLayout();
		
		// The panel takes over the window's current layout manager, so components added afterwards
		// are laid out as they would have been on the window.
		mBaseLayerPanel = new JPanel( CurrentLayoutManager );
		
		mBaseLayerPanel.setBackground(this.getBackground());
		mBaseLayerPanel.setOpaque(this.isOpaque());

		// Uses super to get past the overrides below, which would forward the call to the panel;
		// the window becomes transparent and only the panel paints the background, which
		// UnsetPanelLayers copies back.
		super.setBackground(null);
		super.setOpaque(false);

		mMouseRedirector	= new cMouseRedirector( this, mTraceManager );
		
		// Off the SBC, the window stops taking wheel events itself and the redirector hands them
		// to mMouseWheelEventRedirector instead.
		if(!cDefines.ARE_WE_EXECUTING_ON_SBC ) {
			
			InterceptMouseWheelEvents(false);
			
			mMouseRedirector.addMouseWheelListener(mMouseWheelEventRedirector);
			
		}

		// Both layers get the same cell 0,0 with weight 1.0 and fill BOTH, so each stretches over
		// the whole window and they lie on top of each other.
		GridBagConstraints GBConst = new GridBagConstraints();
		
		GBConst.gridx			= 0;					// cell 0
		GBConst.gridy			= 0;

		GBConst.gridwidth		= 1;					// one cell wide
		GBConst.gridheight		= 1;

		GBConst.fill			= GridBagConstraints.BOTH;		// aka both
		GBConst.anchor			= GridBagConstraints.CENTER;
	
		GBConst.insets			= new Insets(0,0,0,0);			// no margins

		GBConst.weightx			= 1.0;
		GBConst.weighty			= 1.0;

		// super.setLayout and super.add go straight to the window; the overridden versions would
		// send these into the base panel.
		super.setLayout(new GridBagLayout());
		super.add(mBaseLayerPanel, GBConst);
		super.add(mMouseRedirector, GBConst);
		
	}

	/**
	 * Reverses EnableMouseRedirection and does nothing when the window is not layered.
	 */
	private void UnsetPanelLayers() {
		
		if(mBaseLayerPanel==null) {
			// NOT done
			return;
		}

		mMouseRedirector.SetEnabled(false);

		// Reads from the panel, which received every setBackground and setOpaque made while the
		// window was layered.
		super.setBackground(mBaseLayerPanel.getBackground());
		super.setOpaque(mBaseLayerPanel.isOpaque());

		super.remove(mBaseLayerPanel);
		super.remove(mMouseRedirector);
		
		// Cleared last, so from here on the overrides act on the window itself.
		mBaseLayerPanel			= null;
				
	} // end of private void UnsetPanelLayers()
	
	@Override
	public void setMaximumSize(Dimension maximumSize) {
		
		// The size setters copy each dimension onto both layers, so the GridBag cell and the
		// window agree, and revalidate only when the base panel exists.
		super.setMaximumSize(maximumSize);

		if(mBaseLayerPanel!=null) {
			mBaseLayerPanel.setMaximumSize(maximumSize);
			revalidate();
		}
		
		if(mMouseRedirector!=null) {
			mMouseRedirector.setMaximumSize(maximumSize);
		}
	}
		
	@Override
	public void setMinimumSize(Dimension MinimumSize) {
		
		super.setMinimumSize(MinimumSize);

		if(mBaseLayerPanel!=null) {
			mBaseLayerPanel.setMinimumSize(MinimumSize);
			revalidate();
		}
		
		if(mMouseRedirector!=null) {
			mMouseRedirector.setMinimumSize(MinimumSize);
		}

	}
		
	@Override
	public void setPreferredSize(Dimension PreferredSize) {
		
		super.setPreferredSize(PreferredSize);

		if(mBaseLayerPanel!=null) {
			mBaseLayerPanel.setPreferredSize(PreferredSize);
			revalidate();
		}
		
		if(mMouseRedirector!=null) {
			mMouseRedirector.setPreferredSize(PreferredSize);
		}

	}
		
	@Override
	public void setSize(Dimension size) {
		
		super.setSize(size);

		if(mBaseLayerPanel!=null) {
			mBaseLayerPanel.setSize(size);
			revalidate();
		}
		
		if(mMouseRedirector!=null) {
			mMouseRedirector.setSize(size);
		}

	}
	
	
	@Override
	public void setLayout(LayoutManager mgr) {
		
		if(mBaseLayerPanel==null) {
			
			super.setLayout(mgr);
			
		} else {

			// BoxLayout and OverlayLayout are bound to the container they were built for, so one
			// made for this window cannot lay out the base panel; these managers, and
			// cRuntimeLayout, cause the layers to be removed before the layout is applied to the
			// window.
			if(	(mgr instanceof BoxLayout) || 
				(mgr instanceof cRuntimeLayout) ||
				(mgr instanceof OverlayLayout) ) {
				
				if(mBaseLayerPanel!=null) {
					
					cUtilityMethods.SendTrace("ERROR invalid layout assigned to "+getClass().getName()+
												" when mBaseLayerPanel != null. LayoutManager: "+mgr.getClass().getName(), mTraceManager, false);
					
				}
				
				// Redirect settings back to the main panel
				UnsetPanelLayers();
				
				super.setLayout(mgr);
				
			} else {
				
				// Any other manager goes to the base panel, leaving the window's own GridBagLayout
				// for the two layers.
				mBaseLayerPanel.setLayout(mgr);
				
			}
			
		}
		
	} // end of public void setLayout(LayoutManager mgr)
	
	@Override
	public void setBackground(Color bg) {
		if(mBaseLayerPanel==null) {
			super.setBackground(bg);
		} else {
			// While layered, background and opacity live on the panel because the window itself
			// stays transparent.
			mBaseLayerPanel.setBackground(bg);
		}
	}

	@Override
	public void setOpaque(boolean isOpaque) {
		if(mBaseLayerPanel==null) {
			super.setOpaque(isOpaque);
		} else {
			mBaseLayerPanel.setOpaque(isOpaque);
		}
	}
	
	@Override
	public Component add(Component Comp) {

		if(mBaseLayerPanel==null) {

			return( super.add(Comp) );

		}

		// While layered the child goes into the base panel, and the same Comp is returned as
		// super.add would return it.
		mBaseLayerPanel.add(Comp);
		
		return(Comp);
		
	}
	
	@Override
	public void add(Component Comp, Object Constraints) {

		if(mBaseLayerPanel==null) {
			
			super.add(Comp, Constraints);
			return;
		}

		
		// A null Comp is ignored while layered; otherwise the panel is revalidated and repainted
		// so the change shows at once.
		if(Comp!=null) {
			
			mBaseLayerPanel.add(Comp, Constraints);
			mBaseLayerPanel.revalidate();
			mBaseLayerPanel.repaint();
		
		}
		
	} // end of public void add(Component Comp, Object Constraints)

	
	@Override
	public void remove(Component Comp) {
		
		if(mBaseLayerPanel==null) {
			
			super.remove(Comp);
			return;
		}
		
		if(Comp!=null) {
			
			mBaseLayerPanel.remove(Comp);
			mBaseLayerPanel.revalidate();
			mBaseLayerPanel.repaint();
		
		} 
		
		
	} // end of public void remove(Component Comp)

	@Override
	public void removeAll() {
		
		if(mBaseLayerPanel==null) {
			
			super.removeAll();
			
			return;
		}
		
		// Clears only the panel's children; the panel and the redirector stay in the window.
		mBaseLayerPanel.removeAll();
		mBaseLayerPanel.revalidate();
		mBaseLayerPanel.repaint();
		
	} // end of public void removeAll()
	
	
	
	@Override
	public void Destruct() {

		// Drops keyboard focus from whatever component holds it before the base class tears the
		// window down.
		KeyboardFocusManager.getCurrentKeyboardFocusManager().clearGlobalFocusOwner();

		super.Destruct();

	} // end of public void Destruct()
	
	
	@Override
	public void AddChildcWindowBase(cWindowBase Child) {
	
		super.AddChildcWindowBase(Child);
		
		// the child no longer intercepts mouse wheel events itself
		Child.InterceptMouseWheelEvents(false);

	}// end of public void AddChildcWindowBase(cWindowBase Child)
	
	@Override
	public void RemoveChildcWindowBase(cWindowBase Child) {
	
		super.RemoveChildcWindowBase(Child);
		
		// the child intercepts its own mouse wheel events again
		Child.InterceptMouseWheelEvents(true);

	} // end of public void RemoveChildcWindowBase(cWindowBase Child)	
	
	@Override
	protected void ConfirmParantage(cWindowBase ParentDL5000WindowBase) {

		// A cDL5000WindowBase parent is adopted if none is known, and doing so removes the layers,
		// since only parentless windows are layered; a different known parent, or a parent of
		// another type, only produces a trace and stack dump. In every case the base class still
		// runs.
		if(ParentDL5000WindowBase instanceof cDL5000WindowBase) {
			
			if (mParentDL5000WindowBase == null) {
				
				mParentDL5000WindowBase = (cDL5000WindowBase)ParentDL5000WindowBase;
				
				cUtilityMethods.SendTrace(getClass().getName()+"::ConfirmParantage() Called with a new parent:" + ParentDL5000WindowBase.getClass().getName()+" This is nolonger allowed", mTraceManager, false);
				
				UnsetPanelLayers();
				
				
			} else if (mParentDL5000WindowBase != ParentDL5000WindowBase) {
				
				cUtilityMethods.SendTrace(getClass().getName()+"::ConfirmParantage() Called with an unknown parent!:" + ParentDL5000WindowBase.getClass().getName(), mTraceManager, true);
					
				cUtilityMethods.PrintCurrentThreadStack(mTraceManager, true);
				
			}
			

		} else {
			
			cUtilityMethods.SendTrace(getClass().getName()+"::ConfirmParantage() Called with an invalid parent!:"+((ParentDL5000WindowBase==null)?"NULL":ParentDL5000WindowBase.getClass().getName()), mTraceManager, true);
				
			cUtilityMethods.PrintCurrentThreadStack(mTraceManager, true);

		} //  end of if(ParentDL5000WindowBase instanceof cDL5000WindowBase)
		
		super.ConfirmParantage(ParentDL5000WindowBase);
			
	} // end of protected void ConfirmParantage(cWindowBase ParentDL5000WindowBase)
	
	
	@Override
	protected void ReleaseParantage(cWindowBase ParentDL5000WindowBase) {
		
		// Only the parent currently recorded is cleared; any other parent is traced while the
		// recorded one is kept.
		if (mParentDL5000WindowBase == null) {

			// do nothing as this is the normal condition

		} else if ( mParentDL5000WindowBase == ParentDL5000WindowBase ) {

			mParentDL5000WindowBase = null;
			
		} else {
			
			cUtilityMethods.SendTrace(getClass().getName()+"::ReleaseParantage() Called with an unknown parent!" + ParentDL5000WindowBase.getClass().getName(), mTraceManager, true);
				
			cUtilityMethods.PrintCurrentThreadStack(mTraceManager, true);
			
		}
		
		super.ReleaseParantage(ParentDL5000WindowBase);
		

	} // end of protected void ReleaseParantage(cWindowBase ParentDL5000WindowBase)
	

	/**
	 * Clears TargetPanel and stacks the label, a rigid strut and the component vertically, all
	 * centred; if any argument is null, an error is traced and the panel is left untouched.
	 */
	protected void AssembleLabeledComponentPanel( JPanel TargetPanel,
											  JLabel TargetLabel, JComponent TargetComponent,
											  Color BackgroundColor ) {
	
		if( (TargetPanel!=null) &&
			(TargetLabel!=null) &&
			(TargetComponent!=null) ) {

			TargetPanel.removeAll();
			TargetPanel.setLayout(new BoxLayout(TargetPanel, BoxLayout.Y_AXIS));
			
			TargetLabel.setAlignmentX(Component.CENTER_ALIGNMENT);
			TargetComponent.setAlignmentX(Component.CENTER_ALIGNMENT);
			
			TargetPanel.add(TargetLabel);
			TargetPanel.add(Box.createRigidArea(cIdentity.DEFAULT_LABEL_VERTICAL_RIGID_STRUT));
			TargetPanel.add(TargetComponent);
			TargetPanel.setBackground(BackgroundColor);
		
		} else 	if( mTraceManager != null ){
			
			mTraceManager.TraceError(""+getClass().getName()+"::AssembleLabeledComponentPanel: TargetPanel="+TargetPanel+
																		" TargetLabel="+TargetLabel+
																		" TargetComponent="+TargetComponent);
			
		}
		
	} // end of protected void AssembleLabeledComponentPanel( JPanel TargetPanel ... )
	
	protected void AssembleLabeledComponentPanel( JPanel TargetPanel,
											  JLabel TargetLabel, JComponent TargetComponent ) {
		
		// Same as above, with the default dark grey inner colour.
		AssembleLabeledComponentPanel(TargetPanel, TargetLabel, TargetComponent, cIdentity.DARK_GREY_PANEL_INNER_COLOR);
	
	} // end of protected void AssembleLabeledComponentPanel( JPanel TargetPanel ... )
	
	
	protected void AssembleDoubleLabeledComponentPanel( JPanel TargetPanel,
														JLabel TargetLabel1,
														JLabel TargetLabel2, JComponent TargetComponent,
														Color BackgroundColor ) {
		
		if( (TargetPanel!=null) &&
			(TargetLabel1!=null) &&
			(TargetLabel2!=null) &&
			(TargetComponent!=null) ) {

			// Same layout as the single-label version, but the two labels sit directly on top of
			// each other with the strut only before the component.
			TargetPanel.removeAll();
			TargetPanel.setLayout(new BoxLayout(TargetPanel, BoxLayout.Y_AXIS));
			
			TargetLabel1.setAlignmentX(Component.CENTER_ALIGNMENT);
			TargetLabel2.setAlignmentX(Component.CENTER_ALIGNMENT);
			TargetComponent.setAlignmentX(Component.CENTER_ALIGNMENT);
			
			TargetPanel.add(TargetLabel1);
			TargetPanel.add(TargetLabel2);
			TargetPanel.add(Box.createRigidArea(cIdentity.DEFAULT_LABEL_VERTICAL_RIGID_STRUT));
			TargetPanel.add(TargetComponent);
			TargetPanel.setBackground(BackgroundColor);
		
		} else 	if( mTraceManager != null ){
			
			mTraceManager.TraceError(""+getClass().getName()+"::AssembleLabeledComponentPanel: TargetPanel="+TargetPanel+
																		" TargetLabel1="+TargetLabel1+
																		" TargetLabel2="+TargetLabel2+
																		" TargetComponent="+TargetComponent);
			
		}
		
	} // end of protected void AssembleDoubleLabeledComponentPanel( JPanel TargetPanel ... )
	
	protected void AssembleDoubleLabeledComponentPanel( JPanel TargetPanel,
														JLabel TargetLabel1, JLabel TargetLabel2,
														JComponent TargetComponent ) {
		
		AssembleDoubleLabeledComponentPanel(TargetPanel, TargetLabel1, TargetLabel2, TargetComponent, cIdentity.DARK_GREY_PANEL_INNER_COLOR);
		
	} // end of protected void AssembleDoubleLabeledComponentPanel( JPanel TargetPanel ...)

	protected void AssembleComponentsList( JPanel TargetPanel,
			ArrayList<? extends JComponent> ComponentList, Color BackgroundColor ) {
	
		boolean		FirstComponent = true;
		
		if(TargetPanel==null) {
			
			if( mTraceManager != null ){
				
				mTraceManager.TraceError(""+getClass().getName()+"::AssembleLabeledComponentPanel: TargetPanel="+TargetPanel);
				
			}
			
			return;
			
		}
		
		// Null entries in ComponentList are skipped; each non-null one is centred and added in
		// list order.
		TargetPanel.removeAll();
		TargetPanel.setLayout(new BoxLayout(TargetPanel, BoxLayout.Y_AXIS));
		TargetPanel.setBackground(BackgroundColor);
		TargetPanel.setOpaque(false);
		
		for ( JComponent TargetComponent : ComponentList ) {
			
			if(TargetComponent!=null) {
				
				TargetComponent.setAlignmentX(Component.CENTER_ALIGNMENT);
				
				if(	FirstComponent ) {
					
					TargetPanel.add(TargetComponent);
					
				} else {
					
					TargetPanel.add(Box.createRigidArea(cIdentity.DEFAULT_LABEL_VERTICAL_RIGID_STRUT));		
					TargetPanel.add(TargetComponent);
					
				}
				
			}
			
		}
		
	} // end of protected void AssembleComponentsList( JPanel TargetPanel, ArrayList<? extends JComponent> ComponentList, Color BackgroundColor )
	
	@Override
	public void 	ActOnMessageReturn(iPopupMessage Message, int ReturnFlag) {

		// Returns from the security access-denied message are swallowed here; every other message
		// goes to the base handling.
		if (Message == mSecurityAccessDeniedMessagePanel) {

			// Ignore
			
		} else {

			super.ActOnMessageReturn(Message, ReturnFlag);

		}

	} // end of public void 	ActOnMessageReturn(iPopupMessage Message, int ReturnFlag)		
	
	public boolean 	DisplayThisKeyboard(iPopupKeyboard Keyboard, JTextComponent KeyboardTarget){
		
		// Each popup method below casts mPopupManager to cPopupManager and forwards to it; with no
		// popup manager, the boolean ones return false and the void ones do nothing.
		if(mPopupManager!=null) {
			
			return(((cPopupManager)mPopupManager).DisplayThisKeyboard(Keyboard, KeyboardTarget));	
		}
		
		return(false);
	} // end of public boolean 	DisplayThisKeyboard(iPopupKeyboard Keyboard, JTextComponent KeyboardTarget)
	
	public boolean DisplayQuickMenu( iPopupQuickMenuOwner PopupQuickMenuOwner, JComponent QuickMenu ){

		if(mPopupManager!=null) {
			
			return(((cPopupManager)mPopupManager).DisplayQuickMenu(PopupQuickMenuOwner, QuickMenu));	
		}
		
		return(false);
	}//end of public boolean DisplayQuickMenu( iPopupQuickMenuOwner PopupQuickMenuOwner, JComponent QuickMenu )
	
	public boolean DisplayQuickMenuKeyboard( Component Popup, JTextComponent KeyboardTarget ){

		if(mPopupManager!=null) {
			
			return(((cPopupManager)mPopupManager).DisplayQuickMenuKeyboard(Popup, KeyboardTarget));	
		}
		
		return(false);
	}//end of public boolean DisplayQuickMenuKeyboard(Component Popup, JTextComponent KeyboardTarget)
	
	public boolean IsThisKeyboardDisplayed( iPopupKeyboard Keyboard, JTextComponent KeyboardTarget ){
		
		if(mPopupManager!=null) {
			
			return(((cPopupManager)mPopupManager).IsThisKeyboardDisplayed(Keyboard, KeyboardTarget));	
		}
		
		return(false);
	}//end of public boolean IsThisKeyboardDisplayed(iPopupKeyboard Keyboard, JTextComponent KeyboardTarget)
	
	public void CloseCurrentPopupKeyboard( iPopupKeyboard Keyboard){
		
		if(mPopupManager!=null) {
			
			((cPopupManager)mPopupManager).CloseCurrentPopupKeyboard(Keyboard);
			
		}
		
	}// end of public void CloseCurrentPopupKeyboard(iPopupKeyboard Keyboard)
	
	public void CloseCurrentPopupKeyboard(iPopupKeyboard Keyboard, String text){
		
		if(mPopupManager!=null) {
			
			((cPopupManager)mPopupManager).CloseCurrentPopupKeyboard(Keyboard, text);
			
		}
		
	}// end of public void CloseCurrentPopupKeyboard(iPopupKeyboard Keyboard, String text)
	
	
	public void CloseCurrentPopupQuickMenu(JComponent QuickMenu, String text){
		
		if(mPopupManager!=null) {
			
			((cPopupManager)mPopupManager).CloseCurrentPopupQuickMenu(QuickMenu, text);
			
		}
		
	}// end of public void CloseCurrentPopupQuickMenu(JComponent QuickMenu, String text)
	

	public void FullyCloseCurrentPopupQuickMenu(JComponent QuickMenu, String text){
		
		if(mPopupManager!=null) {
			
			((cPopupManager)mPopupManager).FullyCloseCurrentPopupQuickMenu(QuickMenu, text);
			
		}
		
	}// end of public void FullyCloseCurrentPopupQuickMenu(JComponent QuickMenu, String text)
	
	public void CommitCurrentPopupQuickMenuText(JComponent QuickMenu, String text) {
			
		if(mPopupManager!=null) {
			
			((cPopupManager)mPopupManager).CommitCurrentPopupQuickMenuText(QuickMenu, text);
			
		}
		
	}// end of public void CommitCurrentPopupQuickMenuText(JComponent QuickMenu, String text)
	
	
	public void CommitCurrentPopupKeyboardText(iPopupKeyboard Keyboard, String text) {
		
		if(mPopupManager!=null) {
			
			((cPopupManager)mPopupManager).CommitCurrentPopupKeyboardText(Keyboard, text);
			
		}
		
	}// end of public void CommitCurrentPopupKeyboardText(iPopupKeyboard Keyboard, String text)
	
	public void CloseCurrentPopupCalendar(iPopupCalendar NewCalendar, Calendar CalendarTarget){
		
		if(mPopupManager!=null) {
			
			((cPopupManager)mPopupManager).CloseCurrentPopupCalendar( NewCalendar, CalendarTarget);
			
		}
		
	}// end of public void CloseCurrentPopupCalendar( iPopupCalendar NewCalendar, Calendar CalendarTarget)
	
	public boolean 	DisplayThisCalendar(iPopupCalendar NewCalendar, Calendar CalendarTarget){
		
		if(mPopupManager!=null) {
			
			return(((cPopupManager)mPopupManager).DisplayThisCalendar(NewCalendar, CalendarTarget));	
		}
		
		return(false);
	} // end of public boolean 	DisplayThisCalendar(iPopupCalendar NewCalendar, Calendar CalendarTarget)
	
	protected void SpoofMouseEvent( java.awt.Component target) {

		// A press at 0,0 with time 0, no modifiers and click count 0; it is delivered straight to
		// the listeners below, on the calling thread, without going through the event queue.
		MouseEvent MousePressedEvent = new MouseEvent( target, MouseEvent.MOUSE_PRESSED, 0, 0, 0, 0, 0, false );
		MouseListener[] listeners = target.getListeners(java.awt.event.MouseListener.class);

		for (MouseListener listener : listeners) {
			listener.mousePressed( MousePressedEvent );
		}

	}
	
	protected void RemoveAllMouseListeners( java.awt.Component target) {
		
		// getListeners returns a separate array, so removing listeners inside the loop does not
		// disturb the iteration.
		MouseListener[] listeners = target.getListeners(java.awt.event.MouseListener.class);
		
		for (MouseListener listener : listeners) {
			target.removeMouseListener( listener );
		}
		
	}

	
} // end of public class cDL5000WindowBase extends cWindowBase
