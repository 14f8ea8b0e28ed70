/*
 * Combo box popup whose single lazily created handler is the mouse and motion listener for both
 * the combo box and the popup list. Pressing on the combo box focuses it or its editor and toggles
 * the popup. Dragging from it into the list follows the pointer, and auto-scrolls once the pointer
 * leaves the list after entering it. Releasing commits the highlighted list item and closes the
 * popup. hasEntered, isAutoScrolling, scrollDirection and the scrolling helpers are
 * BasicComboPopup's own state and methods.
 */
package com.galderex.gui;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.io.Serializable;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.plaf.basic.BasicComboPopup;

public class cBasicComboPopup extends BasicComboPopup {

	protected cJComboBoxPopupHandler mComboBoxPopupHandler;
	
	public cBasicComboPopup(JComboBox comboBox) {
		super (comboBox);
	}
	
	/**
	 * All four listener factories return the same handler, so the combo box and the list share one
	 * set of handlers.
	 */
	protected MouseListener createMouseListener(){ return GetPopupHandler(); }
	protected MouseMotionListener createMouseMotionListener(){ return GetPopupHandler(); }
	protected MouseListener createListMouseListener(){ return GetPopupHandler(); }
	protected MouseMotionListener createListMouseMotionListener(){ return GetPopupHandler(); }
	
	private cJComboBoxPopupHandler GetPopupHandler(){
		if (mComboBoxPopupHandler == null){
			mComboBoxPopupHandler = new cJComboBoxPopupHandler();
		}
		return mComboBoxPopupHandler;
	}

	private class cJComboBoxPopupHandler implements MouseListener, MouseMotionListener, Serializable {
		
		public void mouseClicked(MouseEvent e) {
		}
		
		public void mousePressed(MouseEvent e) {
			// Presses on the list do nothing; the selection is taken on release.
			if (e.getSource() == list) { return;}
			if( SwingUtilities.isLeftMouseButton( e ) && comboBox.isEnabled() ) {
				if( comboBox.isEditable() ) {
					Component comp = comboBox.getEditor().getEditorComponent();
					// An editable combo gives focus to its editor component, unless that component
					// is a JComponent refusing focus requests.
					if( (!(comp instanceof JComponent)) || ((JComponent)comp).isRequestFocusEnabled() ) {
						comp.requestFocus();
					}
				} else if( comboBox.isRequestFocusEnabled() ) {
					comboBox.requestFocus();
				}
				togglePopup();
			}
		}
		public void mouseReleased(MouseEvent anEvent) {
			// A release on the list commits the hovered row, updates an editable combo's editor,
			// and closes the popup.
			if (anEvent.getSource() == list) {
				// Mouse was trapped by the list, so accept the new value.
				comboBox.setSelectedIndex(list.getSelectedIndex());
				if ( comboBox.isEditable() && comboBox.getEditor() != null ) {
					comboBox.configureEditor(comboBox.getEditor(), comboBox.getSelectedItem());
				}
				comboBox.setPopupVisible( false );
			} else {
				// Check if the event occurred within the mainly rectangular part of
				// the ComboBox.  If it did, then keep the popup visible.
				Component sourceComponent = (Component)anEvent.getSource();
				Dimension size            = sourceComponent.getSize();
				// If the mouse was released not within the bounds of the main part
				// of the combo box, then we'll accept an item from the popup.
				Rectangle bounds = new Rectangle(0, 0, size.width-1, size.height-1);
	
				if (!bounds.contains(anEvent.getPoint())) {
					// Converts to list coordinates; a release over a visible row selects it, and
					// any release outside the combo box closes the popup.
					MouseEvent newEvent = convertMouseEvent( anEvent );
					Point location = newEvent.getPoint();
					Rectangle r = new Rectangle();
					list.computeVisibleRect( r );
					if ( r.contains(location) ) {         
						comboBox.setSelectedIndex( list.getSelectedIndex() );
					}
					comboBox.setPopupVisible( false );
				}
				// Resets drag tracking so the next drag starts fresh.
				hasEntered = false;
				stopAutoScrolling();
			}
		}
		public void mouseEntered(MouseEvent e) {
			
		}
		public void mouseExited(MouseEvent e) {
		}
		/**
		 * Hovering over a visible row highlights it without committing; the release on the list
		 * then commits it.
		 */
		public void mouseMoved(MouseEvent anEvent) {
			if (anEvent.getSource() == list) {
	            // Update the list selection when hovering over a visible item
	            Point location = anEvent.getPoint();
	            Rectangle r = new Rectangle();
	            list.computeVisibleRect( r );
	            if(r.contains( location )) {
	                updateListBoxSelectionForEvent(anEvent, false);
	            }
	        }
	        
			
		}
		public void mouseDragged(MouseEvent e) {
			// Drags on the list are ignored; only drags starting on the combo box are followed.
			if( e.getSource() == list ) {
	            return;
	        }
	
	        if (isVisible()) {
	        	MouseEvent newEvent = convertMouseEvent( e );
	        	Rectangle r = new Rectangle();
	        	list.computeVisibleRect( r );
				// Pointer within the visible list rows: mark it entered, stop scrolling and
				// highlight the row under it.
				if ( newEvent.getPoint().y >= r.y && newEvent.getPoint().y <= r.y + r.height - 1) {
	                hasEntered = true;
	                if (isAutoScrolling) {
	                	stopAutoScrolling();
	                }
	                if ( r.contains( newEvent.getPoint() ) ) {
	                	updateListBoxSelectionForEvent( newEvent, false );
	                }
	            } else  {
	                if( hasEntered ) {  
	                    // After entering, leaving above or below scrolls that way, restarting the
	                    // scroll if the direction changed.
	                    int directionToScroll = newEvent.getPoint().y < r.y ? SCROLL_UP : SCROLL_DOWN;
	                    if (isAutoScrolling && scrollDirection != directionToScroll) {
	                    	stopAutoScrolling();
	                    	startAutoScrolling( directionToScroll );
	                    } else if (!isAutoScrolling) {
	                    	startAutoScrolling( directionToScroll );
	                    } 
	                
	                } else {
						// Before entering, only a drag above the combo box's top edge starts
						// scrolling up.
						if ( e.getPoint().y < 0 ) {
		                    hasEntered = true;
		                    startAutoScrolling( SCROLL_UP );                
						}
	                }
	            }
	        }
	
		}

	}

	
}
