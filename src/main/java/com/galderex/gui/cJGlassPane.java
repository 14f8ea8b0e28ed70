/*
 * Stacks four transparent panels in one glass pane with an OverlayLayout: a busy-status layer
 * above a message layer, a base layer and a free-draw layer, the first-added child being topmost
 * in Swing's z-order. Popups and busy indicators are centred in their own layer. While one is
 * shown, a do-nothing mouse listener on that layer makes it catch the mouse input meant for what
 * lies below. When built for an internal frame with a non-zero modifier mask, the base layer
 * forwards each mouse event, minus the masked bits, to the deepest component of the frame's
 * content pane under the cursor. Registered painters draw beneath all layers on each repaint.
 */
package com.galderex.gui;

import com.galderex.common.cUtilityMethods;
import com.galderex.common.iCallBack;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.ArrayList;

import javax.swing.JInternalFrame;
import javax.swing.JPanel;
import javax.swing.OverlayLayout;
import javax.swing.SwingUtilities;

public class cJGlassPane extends JPanel implements iGlassPane
{
	/**
	 * One adapter instance per layer, kept so the exact same object can later be removed; the
	 * guarded Block methods attach it at most once.
	 */
	private final cBlockMouseEventsAdapter mBlockMessageLayerMouseEventsAdapter = new cBlockMouseEventsAdapter();
	private final cBlockMouseEventsAdapter mBlockBusyStatusLayerMouseEventsAdapter = new cBlockMouseEventsAdapter();

	/**
	 * Track whether each layer's adapter is attached; both start false, so the first block request
	 * adds the listener.
	 */
	private boolean mBlockMessageLayerMouseInput;
	private boolean mBlockBusyStatusLayerMouseInput;

	private JPanel mBusyStatusLayerPanel;
	private JPanel mMessageLayerPanel;
	private JPanel mBaseLayerPanel;
	private JPanel mFreeDrawLayerPanel;

	private JInternalFrame mInternalFrame;
	/**
	 * Bit mask cleared from the modifiers of every forwarded event; zero disables forwarding
	 * altogether (see the two-argument constructor).
	 */
	private int mEventsToScreen;
	/**
	 * Component that last got a synthesised MOUSE_ENTERED, used to send it MOUSE_EXITED when the
	 * pointer reaches another component; null until the first forwarded event.
	 */
	private Component mLastComponent;

	/**
	 * Callbacks run in insertion order on every paintComponent, each given the same Graphics; one
	 * added twice runs twice.
	 */
	private ArrayList<iCallBack> mPainters = new ArrayList<iCallBack>();

	public cJGlassPane()
	{
		LayoutPanelLayers();
		// Calls JPanel directly because the overridden setVisible ignores its argument; the pane
		// is visible from construction.
		super.setVisible(true);
	}

	public cJGlassPane(JInternalFrame InternalFrame, int EventsToScreen)
	{
		this();

		mInternalFrame = InternalFrame;
		mEventsToScreen = EventsToScreen;


		// The filter is installed only when both a frame and a mask are given; otherwise the base
		// layer gets no listener and nothing is forwarded.
		if (
					(mInternalFrame != null) &&
					(mEventsToScreen != 0)
			)
		{
			cFilterMouseEventsListener FilterMouseEventsListener = new cFilterMouseEventsListener();
			// Registered for both interfaces so moves and drags are forwarded as well as presses,
			// clicks and crossings.
			mBaseLayerPanel.addMouseListener(FilterMouseEventsListener);
			mBaseLayerPanel.addMouseMotionListener(FilterMouseEventsListener);
		}
	}

	public void Destruct()
	{
		// Unblocking first detaches the blocking adapters from their layers; super.removeAll at
		// the end is needed because the overridden removeAll only empties the base layer.
		BlockMessageLayerMouseInput(false);
		BlockBusyStatusLayerMouseInput(false);
		mBusyStatusLayerPanel.removeAll();
		mMessageLayerPanel.removeAll();
		mBaseLayerPanel.removeAll();
		mFreeDrawLayerPanel.removeAll();
		super.removeAll();
	}

	public void AddPainter(iCallBack Painter)
	{
		mPainters.add(Painter);
	}

	public void ClearPainters()
	{
		mPainters.clear();
	}

	@Override
	protected void paintComponent(Graphics g)
	{
		// With the pane non-opaque the superclass fills no background; painters draw here, before
		// Swing paints the child layers over them.
		super.paintComponent(g);
		for (iCallBack CallBack : mPainters)
		{
			CallBack.Run(g);
		}
	}

	private void LayoutPanelLayers()
	{
		// OverlayLayout sizes every child to the pane and stacks them; the first child added is on
		// top and is the first candidate for mouse events.
		setLayout(new OverlayLayout(this));
		setBackground(null);
		setOpaque(false);

		mBusyStatusLayerPanel = new JPanel(new GridBagLayout());
		mBusyStatusLayerPanel.setBackground(null);
		mBusyStatusLayerPanel.setOpaque(false);
		mMessageLayerPanel = new JPanel(new GridBagLayout());
		mMessageLayerPanel.setBackground(null);
		mMessageLayerPanel.setOpaque(false);
		mBaseLayerPanel = new JPanel(new GridBagLayout());
		mBaseLayerPanel.setBackground(null);
		mBaseLayerPanel.setOpaque(false);
		// Null layout: components added through AddFree keep whatever bounds the caller gives
		// them.
		mFreeDrawLayerPanel = new JPanel(null);
		mFreeDrawLayerPanel.setBackground(null);
		mFreeDrawLayerPanel.setOpaque(false);

		// super.add bypasses the overridden add methods, which would place the layers inside
		// mBaseLayerPanel instead of stacking them in this pane.
		super.add(mBusyStatusLayerPanel);
		super.add(mMessageLayerPanel);
		super.add(mBaseLayerPanel);
		super.add(mFreeDrawLayerPanel);
	}

	@Override
	public void setVisible(boolean aFlag)
	{
		// Any call, true or false, leaves the pane visible, so its layers stay on screen and keep
		// receiving input.
		super.setVisible(true);
	}

	private void BlockMessageLayerMouseInput(boolean Block)
	{
		// The flag check keeps add and remove paired, so repeated calls with the same value
		// neither stack duplicate listeners nor remove one never added.
		if (mBlockMessageLayerMouseInput != Block)
		{
			mBlockMessageLayerMouseInput = Block;
			if (mBlockMessageLayerMouseInput == true)
			{
				mMessageLayerPanel.addMouseListener(mBlockMessageLayerMouseEventsAdapter);
			}
			else
			{
				mMessageLayerPanel.removeMouseListener(mBlockMessageLayerMouseEventsAdapter);
			}
		}
	}

	public void DisplayPopupComponent(Component PopupComponent)
	{
		// Blocking is a single flag, not a count: with two popups shown, removing either one
		// unblocks the layer.
		BlockMessageLayerMouseInput(true);

		// Cell (0,0) with weights of 1 gives the single cell the whole layer, and with fill NONE
		// the component is centred at its preferred size; every popup uses the same cell, so
		// several overlap.
		GridBagConstraints GBConst = new GridBagConstraints();
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(0, 0, 0, 0);
		GBConst.weightx = 1;
		GBConst.weighty = 1;

		mMessageLayerPanel.add(PopupComponent, GBConst);
		// revalidate lays out the new child and repaint draws it, so the popup shows without
		// waiting for another layout pass.
		mMessageLayerPanel.revalidate();
		mMessageLayerPanel.repaint();
	}

	public void RemovePopupComponent(Component PopupComponent)
	{
		mMessageLayerPanel.remove(PopupComponent);
		BlockMessageLayerMouseInput(false);

		mMessageLayerPanel.revalidate();
		mMessageLayerPanel.repaint();
	}

	private void BlockBusyStatusLayerMouseInput(boolean Block)
	{
		if (mBlockBusyStatusLayerMouseInput != Block)
		{
			mBlockBusyStatusLayerMouseInput = Block;
			if (mBlockBusyStatusLayerMouseInput == true)
			{
				mBusyStatusLayerPanel.addMouseListener(mBlockBusyStatusLayerMouseEventsAdapter);
			}
			else
			{
				mBusyStatusLayerPanel.removeMouseListener(mBlockBusyStatusLayerMouseEventsAdapter);
			}
		}
	}

	public void DisplayBusyStatusComponent(Component PopupComponent)
	{
		// Same blocking and centring as DisplayPopupComponent, but on the topmost layer, so it
		// also covers any popup shown.
		BlockBusyStatusLayerMouseInput(true);

		GridBagConstraints GBConst = new GridBagConstraints();
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(0, 0, 0, 0);
		GBConst.weightx = 1;
		GBConst.weighty = 1;

		mBusyStatusLayerPanel.add(PopupComponent, GBConst);
		mBusyStatusLayerPanel.revalidate();
		mBusyStatusLayerPanel.repaint();
	}

	public void RemoveBusyStatusComponent(Component PopupComponent)
	{
		mBusyStatusLayerPanel.remove(PopupComponent);
		BlockBusyStatusLayerMouseInput(false);

		mBusyStatusLayerPanel.revalidate();
		mBusyStatusLayerPanel.repaint();
	}

	public void AddMouseListenerToTopLayer(MouseListener l)
	{
		// The busy-status layer is the topmost child, so a listener there is reached before the
		// lower layers.
		cUtilityMethods.AddMouseListenerToComponent(mBusyStatusLayerPanel, l);
	}

	public void RemoveMouseListenerFromTopLayer(MouseListener l)
	{
		cUtilityMethods.RemoveMouseListenerFromComponent(mBusyStatusLayerPanel, l);
	}

	public Component add(Component Comp)
	{
		GridBagConstraints GBConst = new GridBagConstraints();
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(0, 0, 0, 0);
		GBConst.weightx = 1;
		GBConst.weighty = 1;

		// Resolves to the overridden two-argument add, so the component lands centred in the base
		// layer, not directly in this pane.
		add(Comp, GBConst);

		return Comp;
	}

	/**
	 * Unlike DisplayPopupComponent, this neither blocks mouse input nor builds constraints; the
	 * caller's constraints go to the GridBagLayout.
	 */
	public void addMessage(Component Comp, Object Constraints)
	{
		mMessageLayerPanel.add(Comp, Constraints);

		mMessageLayerPanel.revalidate();
		mMessageLayerPanel.repaint();
	}

	public void add(Component Comp, Object Constraints)
	{
		// Null is ignored; a null passed to add(Component) also ends here after its constraints
		// are built.
		if (Comp != null)
		{
			mBaseLayerPanel.add(Comp, Constraints);

			mBaseLayerPanel.revalidate();
			mBaseLayerPanel.repaint();
		}
	}

	public void remove(Component Comp)
	{
		if (Comp != null)
		{
			mBaseLayerPanel.remove(Comp);
			mBaseLayerPanel.revalidate();
			mBaseLayerPanel.repaint();
		}
	}

	public void removeAll()
	{
		// Only the base layer is cleared; popups, busy indicators and free-drawn components stay.
		mBaseLayerPanel.removeAll();
		mBaseLayerPanel.revalidate();
		mBaseLayerPanel.repaint();
	}

	public void AddFree(Component Comp)
	{
		mFreeDrawLayerPanel.add(Comp);

		mFreeDrawLayerPanel.revalidate();
		mFreeDrawLayerPanel.repaint();
	}

	public void RemoveFree(Component Comp)
	{
		mFreeDrawLayerPanel.remove(Comp);

		mFreeDrawLayerPanel.revalidate();
		mFreeDrawLayerPanel.repaint();
	}

	private void RedirectEvent(MouseEvent e)
	{
		//Get Position mouse event took place on glass pane
		Point GlassPanePoint = e.getPoint();

		//Convert it to coordinates of the internal frame's content pane.
		Point ContainerPoint = SwingUtilities.convertPoint(this, GlassPanePoint, mInternalFrame.getContentPane());

		// Points at or above the content pane's top edge (y of zero or less) are dropped without
		// forwarding.
		if (ContainerPoint.y > 0)
		{
			Component LocalComponent = SwingUtilities.getDeepestComponentAt(mInternalFrame.getContentPane(),
																											ContainerPoint.x,
																											ContainerPoint.y);
			// A null result means no component at that point, and the event is dropped; otherwise,
			// with modifiers 0x14 and a mask of 0x04 for example, every event synthesised below
			// carries 0x10.
			if (LocalComponent != null)
			{
				//Strip the screened modifier bits before passing the event on
				int Modifiers = e.getModifiers() & ~mEventsToScreen;

				//Get position relative to this component
				Point ComponentPoint = SwingUtilities.convertPoint(this, GlassPanePoint, LocalComponent);
				// Crossings are synthesised because the real ones went to the glass pane, not the
				// components under it; they carry position (0,0) and the stripped modifiers.
				if (mLastComponent != LocalComponent)
				{
					// First fire mouse exited to the last component so button appears correctly
					if (mLastComponent != null)
					{
						mLastComponent.dispatchEvent(new MouseEvent(mLastComponent, MouseEvent.MOUSE_EXITED, e.getWhen(), Modifiers, 0, 0, e.getClickCount(), e.isPopupTrigger()));
					}

					// Now fire mouse entered to new component
					LocalComponent.dispatchEvent(new MouseEvent(LocalComponent, MouseEvent.MOUSE_ENTERED, e.getWhen(), Modifiers, 0, 0, e.getClickCount(), e.isPopupTrigger()));

					mLastComponent = LocalComponent;
				}

				//Now just pass it on.
				LocalComponent.dispatchEvent(new MouseEvent(LocalComponent, e.getID(), e.getWhen(),
																										Modifiers, ComponentPoint.x,
																										ComponentPoint.y, e.getClickCount(),
																										e.isPopupTrigger()));
			}
		}
	}

	private class cBlockMouseEventsAdapter extends MouseAdapter
	{
		//Having a mouse listener makes the layer consume mouse events, blocking the layers beneath
	}

	/**
	 * Every mouse and motion callback funnels into RedirectEvent, which keeps the original event
	 * type through getID.
	 */
	private class cFilterMouseEventsListener implements MouseListener, MouseMotionListener
	{
		public void mousePressed(MouseEvent e)
		{
			RedirectEvent(e);
		}

		public void mouseClicked(MouseEvent e)
		{
			RedirectEvent(e);
		}

		public void mouseReleased(MouseEvent e)
		{
			RedirectEvent(e);
		}

		public void mouseEntered(MouseEvent e)
		{
			RedirectEvent(e);
		}

		public void mouseExited(MouseEvent e)
		{
			RedirectEvent(e);
		}

		public void mouseDragged(MouseEvent e)
		{
			RedirectEvent(e);
		}

		public void mouseMoved(MouseEvent e)
		{
			RedirectEvent(e);
		}
	}
}
