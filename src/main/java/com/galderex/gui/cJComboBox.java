/*
 * A non-editable JComboBox whose model is a multi-pole switch driver bound to a named network
 * object. Every change to the item list recalculates the driver's range. When the drop-down opens,
 * the box connects itself to an optional user control manager, and it disconnects when the
 * drop-down closes or is cancelled. While it is marked as user-control selected, mouse-wheel
 * events step the selection. Highlighting is done either by a renderer that supports it or by
 * swapping the background colour.
 */
package com.galderex.gui;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.iAudioDriver;
import com.galderex.ahnet.iMultiPoleSwitchDriver;
import com.galderex.debugerrortrace.iTraceManager;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.ListCellRenderer;
import javax.swing.UIManager;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

public class cJComboBox 
	extends JComboBox
	implements iMouseWheelEventControl, iMVCController, iUserControl, iNonDisconnectingUserControl
{
	private static Color SELECTED_COLOUR;
	private static final String SELECTED_COLOUR_KEY = "cJComboBox:SELECTED_COLOUR";
	private Color mUnSelectedColor = cGUICompileTimeConst.DEFAULT_TFT_ROTARY_DE_SELECTED_WIDGET_COLOR;
	
	
	/**
	 * Resolved once per class load from UIManager, with the compile-time colour as the fallback.
	 */
	static
	{
		Color SetSelectedColor = UIManager.getColor(SELECTED_COLOUR_KEY);		
		if (SetSelectedColor != null)
		{
			SELECTED_COLOUR = SetSelectedColor;
		}
		else
		{
			SELECTED_COLOUR = cGUICompileTimeConst.DEFAULT_TFT_ROTARY_SELECTED_WIDGET_COLOR;
		}
	}
	
	
	
	// ==== UI stuff ========
	
	// the UI class ID looked up for this component's UI delegate.
	private static final String uiClassID = "cJComboBoxUI";	
	private boolean mUseAAHints;
	/**
	 * Created as a field initializer, so it exists before the constructor registers it. It is also
	 * reused by ClaimMouseWheelEvent.
	 */
	private cJComboBoxMouseWheelListener mJComboBoxMouseWheelListener = new cJComboBoxMouseWheelListener();
	
	
	// ======== Pass through routing stuff for internal AudioSource ========
		
	private iTraceManager mTraceManager;
	
		
	// ===== Stuff to participate in GUI User Control =======
	
	private iUserControlManager mUserControlManager;
	/**
	 * Set by SetUserControlSelected. While false, the wheel listener ignores all wheel events.
	 */
	private boolean mTFTControlSelected;
	
	// =========== Constructors related Methods ===========	
	
	public cJComboBox(iUserControlManager UserControlManager, Object[] Items, cAHNet AHNet, String ObjectName, 
					  cFontManager fontmanager, iTraceManager TraceManager)
	{
		this(UserControlManager, Items, cGUIRunTimeConst.LABEL_DEFAULT_STYLE, 
			new cJTextElementListCellRenderer(fontmanager), AHNet, ObjectName, fontmanager, TraceManager);
	}	
		
	public cJComboBox(iUserControlManager UserControlManager, Object[] Items, cJLabel.eLabelStyle FontStyle, cAHNet AHNet, String ObjectName, 
					  cFontManager fontmanager, iTraceManager TraceManager)
	{
		this(UserControlManager, Items, FontStyle, new cJTextElementListCellRenderer(fontmanager, FontStyle), AHNet, ObjectName, fontmanager, TraceManager);
	}

	public cJComboBox(iUserControlManager UserControlManager, Object[] Items, ListCellRenderer CellRenderer, cAHNet AHNet, String ObjectName, 
					  cFontManager fontmanager, iTraceManager TraceManager)
	{
		this(UserControlManager, Items, cGUIRunTimeConst.LABEL_DEFAULT_STYLE, CellRenderer, AHNet, ObjectName, fontmanager, TraceManager);
	}

	/**
	 * The trace manager is stored before the model is built because the new model reads it. The
	 * unselected background is set only when there is no user control manager. The font manager is
	 * dereferenced here, so it must not be null.
	 */
	public cJComboBox(iUserControlManager UserControlManager, Object[] Items, cJLabel.eLabelStyle FontStyle, ListCellRenderer CellRenderer, cAHNet AHNet, 
					  String ObjectName, cFontManager fontmanager, iTraceManager TraceManager)
	{
		super();
		mTraceManager = TraceManager;
		InstallNewDefaultComboBoxModel(Items, AHNet, ObjectName);
		if (UserControlManager == null)
		{
			setBackground(mUnSelectedColor);
		}
		setEditable(false);
		mUserControlManager = UserControlManager;
		addPopupMenuListener(new PopupListener(this));
		setRenderer(CellRenderer);
		fontmanager.InstallCustomFont(this, FontStyle.mFont);
		mUseAAHints = true;
		this.addMouseWheelListener(mJComboBoxMouseWheelListener);
	}
	
	@Override
	public String getUIClassID() 
	{
		// UIManager looks up this key to choose the UI delegate for the component.
		return uiClassID;
	}
	
	public iMultiPoleSwitchDriver GetAudioDriver()
	{
		// Assumes the installed model implements iMultiPoleSwitchDriver, which holds for models
		// built by InstallNewDefaultComboBoxModel.
		return (iMultiPoleSwitchDriver)getModel();
	}
	
	public int GetModelRange()
	{
		iMultiPoleSwitchDriver model = GetAudioDriver();
		// Upper minus lower bound: a switch spanning 0 to 4 gives 4.
		return model.GetSwitchRangeUpper() - model.GetSwitchRangeLower();
	}

	public void SetRigidSize(int Width, int Height)
	{
		// All four sizes are set to the same value so layout managers cannot resize the box.
		Dimension size = new Dimension(Width, Height);
		setSize(size);
		setMaximumSize(size);
		setMinimumSize(size);
		setPreferredSize(size);			
	}	
	
	@Override
	public void setEnabled(boolean Enabled)
	{
		super.setEnabled(Enabled);
		// A disabled box also stops taking focus. A renderer that can show the disabled state is
		// told about it and the box is repainted.
		setFocusable(Enabled);
		setRequestFocusEnabled(Enabled);
		if (this.getRenderer() instanceof iDisableableListCellRenderer)
		{
			((iDisableableListCellRenderer)getRenderer()).SetEnabled(Enabled);
			repaint();
		}
	}
	
	
	// Stuff to make the class work with user control manager
	
	
	protected void DisconnectUserControl()
	{
		// Both connect and disconnect do nothing when no manager was given.
		if (mUserControlManager != null)
		{
			mUserControlManager.DisconnectThisController(this);
		}
	}
	
	protected void ConnectUserControl()
	{
		if (mUserControlManager != null)
		{
			mUserControlManager.ConnectThisController(this);
		}		
	}	
	
	
	// =============== Model Stuff ==============
	
	public void Destruct()
	{
		if (getModel() instanceof iAudioDriver)
		{
			((iAudioDriver)getModel()).Destruct();
		}
	}
	
	public void InstallNewDefaultComboBoxModel(Object[] Items, cAHNet AHNet, String ObjectName)
	{
		// The driver being replaced is destructed before a new one is built.
		if (getModel() instanceof iAudioDriver)
		{
			((iAudioDriver)getModel()).Destruct();
		}				
		if (AHNet != null)
		{
			// The registry router's polling is locked while the driver is created. The finally
			// block releases it even if creation throws. With no network object given, the model
			// is built without the lock.
			AHNet.GetRegistryRouter().MessagesPollLock();
			try
			{			
				setModel(new cDefaultComboBoxModelMultiPoleSwitchDrv(Items, AHNet, ObjectName, mTraceManager));
			}
			finally
			{
				AHNet.GetRegistryRouter().MessagesPollUnLock();
			}
		}	
		else
		{
			setModel(new cDefaultComboBoxModelMultiPoleSwitchDrv(Items, AHNet, ObjectName, mTraceManager));
		}
	}
	
	@Override
	public void setModel(ComboBoxModel NewModel)
	{
		// Also runs from JComboBox's own constructor, before this class's fields are set. The
		// instanceof checks turn a null or plain model into a no-op there.
		if (getModel() instanceof iAudioDriver)
		{
			((iAudioDriver)getModel()).Destruct();
		}
		super.setModel(NewModel);
		ResetRange();
	}		
	
	// methods to expose operations on Items list and reset AudioSource
	
	@Override
	public void removeItemAt(int anIndex)
	{
		// Each list change below is followed by ResetRange, so the driver's range follows the item
		// count.
		super.removeItemAt(anIndex);
		ResetRange();
	}

	@Override
	public void removeItem(Object anObject)
	{
		super.removeItem(anObject);
		ResetRange();
	}

	@Override
	public void removeAllItems()
	{
		super.removeAllItems();
		ResetRange();
	}
	
	@Override
	public void addItem(Object anObject)
	{
		super.addItem(anObject);
		ResetRange();
	}
	
	@Override
	public Object getItemAt(int index)
	{
		return super.getItemAt(index);
		
	}
	
	@Override
	public int getItemCount()
	{
		return super.getItemCount();
		
	}
	
	@Override
	public int getSelectedIndex()
	{
		return super.getSelectedIndex();
		
	}	
	
	@Override
	public void insertItemAt(Object anObject, int index)
	{
		super.insertItemAt(anObject, index);
		ResetRange();
	}	
	
	// ===== engine guts ======
	
	private void ResetRange()
	{
		ComboBoxModel DataModel = getModel();
		// Only the switch-driver model keeps a range; any other model is skipped.
		if (DataModel instanceof cDefaultComboBoxModelMultiPoleSwitchDrv)
		{
			((cDefaultComboBoxModelMultiPoleSwitchDrv)DataModel).RecalculateModelRange();
		}
	}
	
	public void SetUserControlSelected(boolean Selected)
	{
		// The flag is recorded first so the wheel listener sees it, even when the renderer does
		// the highlighting.
		mTFTControlSelected = Selected;
		if (getRenderer() instanceof iTFTControllableListCellRenderer)
		{
			((iTFTControllableListCellRenderer)getRenderer()).SetTFTControlSelected(Selected);
			this.repaint();
		}
		else
		{
			if (Selected == true)
			{
				// The current background is saved on selection, so deselecting restores whatever
				// colour the box had before.
				mUnSelectedColor = getBackground();
				setBackground(SELECTED_COLOUR);
			}
			else
			{
				setBackground(mUnSelectedColor);
			}
		}
	}
	
	@Override
	public void ClaimMouseWheelEvent(MouseWheelEvent e) 
	{
		// Lets another component forward a wheel event it received. The same enable and selection
		// checks apply as for direct events.
		if (mJComboBoxMouseWheelListener != null)
		{
			this.mJComboBoxMouseWheelListener.mouseWheelMoved(e);
		}
	}

	
	// =========== Component specific UI Methods ===========
	
	@Override
	protected void paintComponent(Graphics g)
	{
		if (mUseAAHints == true)
		{
			Graphics2D AAg2d = (Graphics2D)g.create();
			AAg2d.addRenderingHints(new RenderingHints(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON));
			AAg2d.addRenderingHints(new RenderingHints(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY));
			super.paintComponent(AAg2d);
			AAg2d.dispose();
		}
		else
		{
			super.paintComponent(g);
		}
	}	
	
	
	// =============== Inner Class to connect user control while the drop down is open =============
	
	private class PopupListener 
		implements PopupMenuListener
	{
		/**
		 * Kept so the drop-down events can reach the box's connect and disconnect calls.
		 */
		cJComboBox mComboBox;
		
		public PopupListener(cJComboBox comboBox)
		{
			super();
			mComboBox = comboBox;
		}
		
		public void popupMenuCanceled(PopupMenuEvent e)
		{
			if (mComboBox != null)
			{
				// A cancelled drop-down disconnects, just like one that closes normally.
				mComboBox.DisconnectUserControl();
			}
		}

		public void popupMenuWillBecomeInvisible(PopupMenuEvent e) 
		{
			if (mComboBox != null)
			{
				mComboBox.DisconnectUserControl();
			}
		}

		public void popupMenuWillBecomeVisible(PopupMenuEvent e)
		{
			if (mComboBox != null)
			{
				// The box counts as a connected controller only while its drop-down is showing.
				mComboBox.ConnectUserControl();
			}
		}
	}	
	
	private class cJComboBoxMouseWheelListener
		implements MouseWheelListener
	{
		public void mouseWheelMoved(MouseWheelEvent e)
		{
			// steps the selected index by the wheel rotation, clamped to the list range.
			
			if (cJComboBox.this.isEnabled() == false)
			{
				return;
			}
			
			if (mTFTControlSelected == false)
			{
				return;
			}
			
			// An empty list is ignored, so the clamp below never yields -1.
			if (cJComboBox.this.getModel().getSize() <= 0)
			{
				return;
			}
			
			// Example with 5 items: index 4 plus rotation 2 gives 6, clamped to 4. Index 1 plus
			// rotation -3 gives -2, clamped to 0. With no selection (-1), a rotation of 1 gives 0.
			int NewIndex = cJComboBox.this.getSelectedIndex() + e.getWheelRotation();

			if (NewIndex < 0)
			{
				NewIndex = 0;
			}
			else if (NewIndex >= (cJComboBox.this.getModel().getSize()))
			{
				NewIndex = cJComboBox.this.getModel().getSize() - 1;
			}
			
			// Goes through the normal selection path, so the model and listeners see the change
			// just as a click would.
			cJComboBox.this.setSelectedIndex(NewIndex);
	
		}		
	}
	
}
