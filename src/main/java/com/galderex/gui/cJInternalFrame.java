/*
 * Extends JInternalFrame with a layered cJGlassPane, close handling that only hides the frame, and
 * a list of scanned-visible items whose visibility follows the frame's. Showing, hiding,
 * iconifying and deiconifying pass the new state to every registered item. Subclasses receive
 * close and iconify notices through empty protected hooks. Destruct tears the frame down, flags it
 * as destroyed and queues disposal on the event dispatch thread.
 */
package com.galderex.gui;

import java.awt.Component;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.JInternalFrame;
import javax.swing.SwingUtilities;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

public class cJInternalFrame extends JInternalFrame implements iInternalFrame
{

	/**
	 * Set by the first Destruct; compareAndSet lets later calls detect that they are repeats.
	 */
	private AtomicBoolean ObjectHasBeenDestroyed = new AtomicBoolean(false);

	private cJGlassPane mGlassPane;
	private InternalFrameAdapter mInternalFrameAdapter;
	private ArrayList<iScannedVisible> mScannedObjectsList = new ArrayList<iScannedVisible>();

	public cJInternalFrame(String title, boolean resizable, boolean closable, boolean maximizable, boolean iconifiable)
	{
		// A mask of zero means the glass pane forwards no mouse events.
		this(title, 0, resizable, closable, maximizable, iconifiable);
	}

	public cJInternalFrame(String title, int EventsToScreen, boolean resizable, boolean closable, boolean maximizable, boolean iconifiable)
	{
		super(title, resizable, closable, maximizable, iconifiable);

		// CreateGlassPane runs from this constructor, so a subclass override executes before that
		// subclass's own fields are initialised.
		CreateGlassPane(EventsToScreen);
		super.setGlassPane(mGlassPane);

		AddListeners();
		updateUI();
	}

	public void Destruct()
	{
		setVisible(false);
		RemoveListeners();
		mGlassPane.Destruct();
		if (mScannedObjectsList != null)
		{
			mScannedObjectsList.clear();
			// Nulling the list turns later add, remove and visibility calls on items into no-ops.
			mScannedObjectsList = null;
		}
		// Report repeated calls
		if (ObjectHasBeenDestroyed.compareAndSet(false, true) != true)
		{
			// Only reported; a repeated call still reruns the teardown above and queues another
			// dispose.
			System.out.println("" + this.getClass().getName() + ":Destruct() called for a second time.");
		}
		// dispose is deferred to the event dispatch thread and runs after events already queued.
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				dispose();
			}
		});
	}

	public boolean HaveWeBeenDestroyedYet()
	{
		return ObjectHasBeenDestroyed.get();
	}

	protected void CreateGlassPane(int EventsToScreen)
	{
		SetGlassPane(new cJGlassPane(this, EventsToScreen));
	}

	/**
	 * Ignored, so the cJGlassPane installed by the constructor can't be replaced through the
	 * public setter; replacement has to go through SetGlassPane.
	 */
	@Override
	public void setGlassPane(Component glass)
	{
		// explicitly do nothing here.
	}

	protected void SetGlassPane(cJGlassPane glass)
	{
		mGlassPane = glass;
		super.setGlassPane(mGlassPane);
	}

	public cJGlassPane GetGlassPane()
	{
		return mGlassPane;
	}

	private void AddListeners()
	{
		// With DO_NOTHING_ON_CLOSE the close button only reaches the adapter, which hides the
		// frame; the frame stays alive until Destruct.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		mInternalFrameAdapter = new cInternalFrameAdapter();
		addInternalFrameListener(mInternalFrameAdapter);
	}

	private void RemoveListeners()
	{
		removeInternalFrameListener(mInternalFrameAdapter);
	}

	private class cInternalFrameAdapter extends InternalFrameAdapter
	{
		public void internalFrameClosing(InternalFrameEvent e)
		{
			setVisible(false);
			InternalFrameClosing(e);
		}

		public void internalFrameIconified(InternalFrameEvent e)
		{
			SetScannedItemsVisible(false);
			InternalFrameIconified(e);
		}

		public void internalFrameDeiconified(InternalFrameEvent e)
		{
			SetScannedItemsVisible(true);
			InternalFrameDeiconified(e);
		}
	}

	protected void InternalFrameClosing(InternalFrameEvent e)
	{

	}

	protected void InternalFrameIconified(InternalFrameEvent e)
	{

	}

	protected void InternalFrameDeiconified(InternalFrameEvent e)
	{

	}

	public void AddScannedVisibleItem(iScannedVisible ScannedVisibleItem)
	{
		if (mScannedObjectsList != null)
		{
			mScannedObjectsList.add(ScannedVisibleItem);
		}
	}

	public void RemoveScannedVisibleItem(iScannedVisible ScannedVisibleItem)
	{
		if (mScannedObjectsList != null)
		{
			mScannedObjectsList.remove(ScannedVisibleItem);
		}
	}

	public void ResetScannedItemsVisible()
	{
		SetScannedItemsVisible(isVisible());
	}

	public void SetScannedItemsVisible(boolean Visible)
	{

		if (mScannedObjectsList != null)
		{
			for (iScannedVisible ScannedVisible : mScannedObjectsList)
			{
				ScannedVisible.SetVisible(Visible);
			}
		}
	}

	@Override
	public void setVisible(boolean aFlag)
	{
		// Items are updated before the frame itself changes visibility; ResetScannedItemsVisible
		// reapplies the frame's current state to them.
		SetScannedItemsVisible(aFlag);
		super.setVisible(aFlag);
	}

}
