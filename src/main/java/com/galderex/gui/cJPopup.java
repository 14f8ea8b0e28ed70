package com.galderex.gui;

import com.galderex.common.cDefines;
import com.galderex.common.cUtilityMethods;
import com.galderex.debugerrortrace.iTraceManager;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.MouseAdapter;

import javax.swing.JApplet;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JWindow;
import javax.swing.RootPaneContainer;
import javax.swing.SwingUtilities;

/**
 * A lightweight popup, in the manner of Swing's JPopupMenu. The contents are wrapped in a
 * JRootPane inside an ultimate root panel, which is added to the layered pane of the owner's
 * top-level container (at a depth given by the popup layer), or directly to the top-level
 * container if it has no layered pane.
 *
 * Mouse events on the contents are consumed so that they don't reach the components underneath.
 * It is up to the caller to block other user input to the owner.
 */
public class cJPopup implements iPopup
{
    public enum ePopupLayer
    {
        MESSAGE,
	KEYBOARD,
        PANEL
    }

    private JRootPane mRootPane;
    private JPanel mUltimateRootComponent;
    private Component mOwner;
    private Component mContents;
    private final ePopupLayer mLayer;
    int mXLoc;
    int mYLoc;
    private boolean mPopupShowing;
    private boolean mShowPending;
    protected iTraceManager mTraceManager;

    public cJPopup(Component owner, Component contents, ePopupLayer Layer, iTraceManager TraceManager)
    {
        if (owner == null)
        {
            throw new IllegalArgumentException
                ("cJPopup Owner must be non-null");
        }
        if (contents == null)
        {
            throw new IllegalArgumentException
                ("cJPopup Contents must be non-null");
        }

	// A null layer falls back to PANEL, the lowest of the three.
	if (Layer == null)
	{
	    Layer = ePopupLayer.PANEL;
	}

        mLayer = Layer;
        mTraceManager = TraceManager;
        
	Initialise(owner, contents);
    }

    private void Initialise(Component owner, Component contents)
    {
        // A top-level owner is replaced by its layered pane so that parent lookups start inside
        // the window.
        if (owner instanceof JFrame || owner instanceof JDialog ||
            owner instanceof JWindow)
        {
            owner = ((RootPaneContainer)owner).getLayeredPane();
        }

        mOwner = owner;
        mContents = contents;

	// A mouse listener stops mouse events passing through the contents
	mContents.addMouseListener(new cInputBlockMouseListener());

        // Bogus Component to make sure events don't escape.
        mUltimateRootComponent = new JPanel(new BorderLayout());
	mRootPane = new JRootPane();
	mRootPane.setOpaque(true);
	mRootPane.setDoubleBuffered(true);
	if (cDefines.ARE_WE_EXECUTING_ON_SBC)
	{
	    mRootPane.setBackground(mContents.getBackground());
	}
        mUltimateRootComponent.setBackground(mContents.getBackground());
	mUltimateRootComponent.add(mRootPane, BorderLayout.CENTER);
        mRootPane.getContentPane().add(mContents, BorderLayout.CENTER);

        mXLoc = 0;
        mYLoc = 0;
	mUltimateRootComponent.setLocation(mXLoc, mYLoc);
        mContents.invalidate();
	mUltimateRootComponent.validate();
        Pack();
    }

    /**
     * Adds the popup to the owner's top-level container, retrying later if the owner
     * isn't showing yet.
     */
    private void Show()
    {
	// Calling Show while already showing does nothing; the flag is cleared only by Hide.
	if (mPopupShowing)
	{
	    return;
	}
	if (!mOwner.isShowing())
	{
	    /* delay showing until it is */
	    if (mTraceManager != null)
	    {
		mTraceManager.Trace("cJPopup::Show mOwner was not showing, invoke later retrying");
	    }
	    // Retries on each event-queue pass until the owner is showing, with no limit on retries.
	    mShowPending = true;
	    SwingUtilities.invokeLater(new Runnable()
		{
		    @Override
		    public void run()
		    {
			if (mShowPending)
			{
			    mShowPending = false;
			    Show();
			}
		    }
		});
	    return;
	}
	mShowPending = false;
	mPopupShowing = true;

        // Reparent the bogus component to the top-level container.
        // We first go to the parent.  In that way if owner the root, its
        // parent is not used.
        Container parent = null;
	// Starts from the owner's parent, so an owner that is itself the top-level container is not
	// climbed past.
	if (mOwner != null)
	{
	    parent = mOwner.getParent();
	}
        while (!(parent instanceof Window))
	{
	    if (parent instanceof Applet)
	    {
		break;
	    }
            if (parent == null)
            {
                break;
            }
            parent = parent.getParent();
        }

        if (parent instanceof RootPaneContainer)
        {
            parent = ((RootPaneContainer)parent).getLayeredPane();
	    // mXLoc and mYLoc are screen coordinates, converted here to the layered pane's
	    // coordinates.
	    Point p = cUtilityMethods.ConvertScreenLocationToParent(parent, mXLoc, mYLoc);
	    // Added hidden, moved and then shown, so the popup never appears at its old position.
	    mUltimateRootComponent.setVisible(false);
	    mUltimateRootComponent.setLocation(p.x, p.y);
            ((JLayeredPane)parent).add(mUltimateRootComponent,Integer.valueOf(JLayeredPane.POPUP_LAYER.intValue() - mLayer.ordinal()), 0);
        }
        else
        {  
	    Point p = cUtilityMethods.ConvertScreenLocationToParent(parent, mXLoc, mYLoc);
	    mUltimateRootComponent.setVisible(false);
	    mUltimateRootComponent.setLocation(p.x, p.y);
            // If no Window or Applet is found parent is null here and this line throws a
            // NullPointerException.
            parent.add(mUltimateRootComponent);
        }
	mUltimateRootComponent.setVisible(true);

        cUtilityMethods.TakeProfilingTime();
    }

    public void Hide()
    {
	mShowPending = false;
	if (!mPopupShowing)
	{
	    return;
	}

	// Removal is done only on the event thread; other threads post the call to it.
	if (!SwingUtilities.isEventDispatchThread())
	{
	    if (mTraceManager != null)
	    {
		mTraceManager.Trace("cJPopup::Hide mOwner was called on " + Thread.currentThread().getName() + ", invoke later retrying");
	    }

	    SwingUtilities.invokeLater(new Runnable()
		{
		    @Override
		    public void run()
		    {
			Hide();
		    }
		});
	    return;
	}
	mPopupShowing = false;

	if (mUltimateRootComponent != null)
	{
	    Container parent = mUltimateRootComponent.getParent();
	    if (parent != null)
	    {
		Rectangle bounds = mUltimateRootComponent.getBounds();
		parent.remove(mUltimateRootComponent);
		// Repaints only the area the popup covered so the content beneath is redrawn.
		parent.repaint(bounds.x, bounds.y, bounds.width, bounds.height);
	    }
	}
    }

    public void SetLocationAndShow(int ownerX, int ownerY)
    {
        // Layout and pack run only when the position changes; showing at the same position goes
        // straight to Show.
        if (mXLoc != ownerX || mYLoc != ownerY)
        {
            mXLoc = ownerX;
            mYLoc = ownerY;
            Container parent = mUltimateRootComponent.getParent();
            if (mPopupShowing && parent != null)
            {
                Point p = cUtilityMethods.ConvertScreenLocationToParent(parent, mXLoc, mYLoc);
                mUltimateRootComponent.setLocation(p.x, p.y);
            }
            else
            {
                mUltimateRootComponent.setLocation(mXLoc, mYLoc);
            }
            mContents.invalidate();
            mUltimateRootComponent.validate();
            Pack();
        }

        Show();
    }

    public void Pack()
    {
	if (mUltimateRootComponent != null)
	{
	    // Sized to its preferred size, because the layered pane has no layout manager to size it.
	    mUltimateRootComponent.setSize(mUltimateRootComponent.getPreferredSize());
	}
    }

    /**
     * Returns true if a visible window owned by the owner's window intersects the
     * popup's bounds.
     */
    boolean overlappedByOwnedWindow()
    {
        if (mOwner != null && mUltimateRootComponent != null)
	{
	    Window w = SwingUtilities.getWindowAncestor(mOwner);
	    Window ownedWins[];
	    
	    if (w == null)
	    {
		return false;
	    }
	    ownedWins = w.getOwnedWindows();
	    if (ownedWins != null)
	    {
		Rectangle bnd = mUltimateRootComponent.getBounds();
		for (int counter = 0; counter < ownedWins.length; counter++)
		{
		    Window      ow = ownedWins[counter];
		    if (ow.isVisible() &&
			bnd.intersects(ow.getBounds()))
		    {
			return true;
		    }
		}
	    }
        }
	return false;
    }

    /**
     * Returns true if the popup's bounds fit inside the first JFrame, JDialog, JWindow
     * or JApplet ancestor of the owner; false if another window or applet is reached first.
     */
    boolean fitsOnScreen()
    {
        if (mOwner != null && mUltimateRootComponent != null)
	{
	    int            width, height;

	    width = mUltimateRootComponent.getWidth();
	    height = mUltimateRootComponent.getHeight();

	    Container parent = mOwner.getParent();
	    while (parent != null)
	    {
		if (parent instanceof JFrame || parent instanceof JDialog ||
		    parent instanceof JWindow)
		{
		    Rectangle r = parent.getBounds();
		    Insets i = parent.getInsets();

		    r.x += i.left;
		    r.y += i.top;
		    r.width -= i.left + i.right;
		    r.height -= i.top + i.bottom;
		    // Compares screen coordinates mXLoc and mYLoc with the frame bounds, minus the frame
		    // insets.
		    return SwingUtilities.isRectangleContainingRectangle(r,
                            new Rectangle(mXLoc, mYLoc, width, height));
		}
		else if (parent instanceof JApplet)
		{
		    Rectangle r = parent.getBounds();
		    // For an applet its screen location replaces the bounds origin so both rectangles use
		    // screen coordinates.
		    Point p = parent.getLocationOnScreen();
		    r.x = p.x;
		    r.y = p.y;
		    return SwingUtilities.isRectangleContainingRectangle(r,
                            new Rectangle(mXLoc, mYLoc, width, height));
		}
		else if (parent instanceof Window || parent instanceof Applet)
		{
		    return false;
		}
		parent = parent.getParent();
	    }
        }
	return false;
    }

    public Dimension GetPreferredSize()
    {
	return mContents.getPreferredSize();
    }

    public Component GetContents()
    {
	return mContents;
    }

    private static class cInputBlockMouseListener extends MouseAdapter
    {
    };
}
