/*
 * A two-state image button whose text, text colour and pressed image follow the selection state of
 * its model. The shorter constructors lead into the full one, which turns the cButtonImages images
 * into icons, fixes the component size to the pressed image and attaches a cModelChangeListener.
 * That listener keeps a cSelecionListener on whichever ButtonModel is current, and each item
 * change runs SetPressedIcon and SetSelectedText so the on or off text and image are shown. Text
 * changes are applied on the event thread, and a cAbstractToggleAction set as the action also
 * receives item events.
 */
package com.galderex.gui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.RenderingHints;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.ButtonModel;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JToggleButton;
import javax.swing.SwingUtilities;

@SuppressWarnings("serial")
public class cJToggleButton extends JToggleButton
{
	/**
	 * Returned by getUIClassID, so UIManager looks up this button's UI delegate under this key
	 * instead of the standard toggle button key.
	 */
	private static final String uiClassID = "cJToggleButtonUI";
	
	/**
	 * Image set that SetButtonIcons and SetPressedIcon turn into icons; replaced after
	 * construction only through SetButtonImages.
	 */
	protected cButtonImages		mButtonImages = null;
	
	/**
	 * Read by paintComponent on every paint to decide whether antialiasing and quality hints are
	 * added.
	 */
	private boolean				mUseAAHints = true;
	
	/**
	 * Both are written only in _SetText, which runs on the event thread, and read by
	 * SetSelectedText when the selection changes.
	 */
	private volatile String		mOnText;
	private volatile String		mOffText;
	
	/**
	 * Foreground colours for each state; getForeground uses them only when both are non-null.
	 */
	private Color				mSelectedTextColour;
	private Color				mUnSelectedTextColour;
	
	private final String 		mCreatedThread = null;
	
	private final boolean		mConstructorFinished;
	
	
	public cJToggleButton(String text, cButtonImages ButtonImages, cFontManager fontmanager)
	{
		this(text, null, ButtonImages, fontmanager);
	}
	
	public cJToggleButton(String text, Icon icon, cButtonImages ButtonImages, cFontManager fontmanager)
	{
		// Same text for on and off and no state colours, so the inherited foreground is used.
		this(text, text, (Color)null, (Color)null, icon, ButtonImages, fontmanager);
	}
	
	public cJToggleButton(String text, String OffText, Color SelectedColour, Color UnselectedColour,
			cButtonImages ButtonImages, cFontManager fontmanager)
	{
		this(text, OffText, SelectedColour, UnselectedColour, (Icon)null, ButtonImages, fontmanager);
	}
	
	public cJToggleButton(String text, String OffText, Color SelectedColour, Color UnselectedColour, Icon icon,
			cButtonImages ButtonImages, cFontManager fontmanager)
	{
		super(text, icon);
		
		mButtonImages = ButtonImages;
		SetText(text, OffText);
		
		mSelectedTextColour = SelectedColour;
		mUnSelectedTextColour = UnselectedColour;

		// Icons must exist here, because SetRigidSize below takes the size from the pressed icon.
		SetButtonIcons();
		
		// Without a font manager only the size of the default button style is applied to the
		// current font.
		if (fontmanager == null)
		{
			SetFontSize(cGUIRunTimeConstFontManagerFontStyles.DEFAULT_BUTTON_FONT_STYLE.Size());
		}
		else
		{
			fontmanager.InstallCustomFont(this, cGUIRunTimeConstFontManagerFontStyles.DEFAULT_BUTTON_FONT_STYLE);
		}
		
		setForeground(cGUICompileTimeConst.DEFAULT_BUTTON_TEXT_COLOR);
		
		SetAAHints(true);
		
		setMargin(new Insets(0,0,0,0));
		setIconTextGap(0);
		
		setBorderPainted(false);
		setBorder(null);
		setFocusPainted(false);
		setRolloverEnabled(false);
		
		// Text is centred over the image, which together with the zero margin and gap makes the
		// image the whole button face.
		setHorizontalTextPosition(AbstractButton.CENTER);
		
		SetRigidSize(getPressedIcon().getIconWidth(), getPressedIcon().getIconHeight());
		
		setOpaque(false);
		
		// The selection listener goes on the current model now, and the property listener moves it
		// to any model set later.
		cModelChangeListener ModelChangeListener = new cModelChangeListener();
		addPropertyChangeListener("model", ModelChangeListener);
		getModel().addItemListener(ModelChangeListener.mSelecionListener);
		
		mConstructorFinished = true;
	}
	
	@Override
	public Color getForeground()
	{
		// With both colours set, a selected button reports mSelectedTextColour and an unselected
		// one mUnSelectedTextColour; with either null, the value from setForeground is returned.
		if (mSelectedTextColour != null && mUnSelectedTextColour != null)
		{
			if (model.isSelected() == true)
			{
				return mSelectedTextColour;
			}
			else
			{
				return mUnSelectedTextColour;
			}
		}
		else
		{
			return super.getForeground();
		}
	}
	
	public void SetText(String text)
	{
		SetText(text, text);
	}
	
	public void SetText(String OnText, String OffText)
	{
		// On the event thread the text changes at once; otherwise it is queued with invokeLater,
		// so getText can still return the old text right after this returns.
		if (SwingUtilities.isEventDispatchThread() == true)
		{
			_SetText(OnText, OffText, true);
		}
		else
		{
			SwingUtilities.invokeLater(new Runnable() {public void run() {_SetText(OnText, OffText, false);}});
		}
	}
	
	/**
	 * Routes Swing's single-text setter into SetText, so the given text is used for both states.
	 */
	@Override
	@Deprecated
	public void setText(String text)
	{
		SetText(text);
	}
	
	private void _SetText(String OnText, String OffText, boolean WasOnEventThread)
	{
		mOnText = OnText;
		mOffText = OffText;
		
		SetSelectedText(WasOnEventThread);
	}
	
	/**
	 * Picks mOnText or mOffText from the model's selection state and passes it to the inherited
	 * setText, which bypasses the override above.
	 */
	private void SetSelectedText(boolean WasOnEventThread)
	{
		try
		{
			if (model.isSelected() == true)
			{
				super.setText(mOnText);
			}
			else
			{
				super.setText(mOffText);
			}
		}
		catch (NullPointerException npe)
		{
		}
	}
	
	@Override
	protected PropertyChangeListener createActionPropertyChangeListener(Action a)
	{
		// Action property changes are handled by cToggleActionPropertyChangelistener rather than
		// the default listener.
		return new cToggleActionPropertyChangelistener(this, a);
	}
	
	@Override
	public void setAction(Action a)
	{
		cAbstractToggleAction OldAction = null;
		if (getAction() instanceof cAbstractToggleAction)
		{
			OldAction = (cAbstractToggleAction)getAction();
		}
		// An old cAbstractToggleAction stops receiving item events only when a different action
		// replaces it; setting the same action again leaves its registration as it is, so it is
		// not added twice.
		if (OldAction == null || OldAction.equals(a) == false)
		{
			if (OldAction != null)
			{
				removeItemListener(OldAction);
			}
		}
		// A new cAbstractToggleAction is registered as an item listener so it sees each selection
		// change.
		if (a instanceof cAbstractToggleAction)
		{
			if (OldAction == null || OldAction.equals(a) == false)
			{
				addItemListener((cAbstractToggleAction)a);
			}
		}
		
		super.setAction(a);
	}
	
	/**
	 * Empty, so the action's name, icon and other properties are never copied onto the button;
	 * text and images stay as this class sets them.
	 */
	@Override
	protected void configurePropertiesFromAction(Action a)
	{
	}
	
	@Override
	public String getUIClassID()
	{
		return uiClassID;
	}
	
	public void SetButtonImages(cButtonImages ButtonImages)
	{
		// A null argument is ignored and the current images stay.
		if (ButtonImages != null)
		{
			mButtonImages = ButtonImages;
			// Here the size comes from the image set itself, whereas the constructor uses the
			// pressed icon.
			SetRigidSize(mButtonImages.getWidth(this), mButtonImages.getHeight(this));
			SetButtonIcons();
			// Both values are null, which PropertyChangeSupport still delivers, so listeners on
			// "Images" hear of every replacement.
			firePropertyChange("Images", null, null);
		}
	}
	
	private void SetButtonIcons()
	{
		if (mButtonImages != null)
		{
			// Off images serve as the normal and pressed icons; the disabled icon falls back to
			// the off-up image when no disabled image exists.
			setIcon(new ImageIcon(mButtonImages.mOffUpSwitch));
			setPressedIcon(new ImageIcon(mButtonImages.mOffDownSwitch));
			
			if (mButtonImages.mDisabled != null)
			{
				setDisabledIcon(new ImageIcon(mButtonImages.mDisabled));
			}
			else
			{
				setDisabledIcon(new ImageIcon(mButtonImages.mOffUpSwitch));
			}
			
			if (mButtonImages.mOnUpSwitch != null)
			{
				setSelectedIcon(new ImageIcon(mButtonImages.mOnUpSwitch));
				
				// Save Rollover enabled
				final boolean RolloverEnabled = isRolloverEnabled();
				
				// setRolloverSelectedIcon turns rollover on when it is off, which is why the flag
				// is read before and put back after.
				if (mButtonImages.mOnDownSwitch != null)
				{
					setRolloverSelectedIcon(new ImageIcon(mButtonImages.mOnDownSwitch));
				}
				
				// Restore Rollover enabled
				setRolloverEnabled(RolloverEnabled);
			}
		}
	}
	
	/**
	 * Called on each selection change so pressing a selected button shows the on-down image; a
	 * selected button without one uses off-down, and with neither image the pressed icon stays
	 * unchanged.
	 */
	private void SetPressedIcon(boolean Selected)
	{
		if (mButtonImages != null)
		{
			if (Selected == true && mButtonImages.mOnDownSwitch != null)
			{
				setPressedIcon(new ImageIcon(mButtonImages.mOnDownSwitch));
			}
			else if (mButtonImages.mOffDownSwitch != null)
			{
				setPressedIcon(new ImageIcon(mButtonImages.mOffDownSwitch));
			}
		}
	}
	
	public void SetAAHints(boolean AAHints)
	{
		mUseAAHints = AAHints;
	}
	
	public boolean GetAAHints()
	{
		return mUseAAHints;
	}
	
	public void SetFontSize(float FontSize)
	{
		setFont(getFont().deriveFont(FontSize));
	}
	
	/**
	 * Current, minimum, maximum and preferred sizes all get one value, so layout managers cannot
	 * stretch or shrink the button.
	 */
	public void SetRigidSize(int Width, int Height)
	{
		final Dimension size = new Dimension(Width, Height);
		
		setSize(size);
		setMaximumSize(size);
		setMinimumSize(size);
		setPreferredSize(size);
		
		return;
	}
	
	
	@Override
	protected void paintComponent(Graphics g)
	{
		// Only text antialiasing and rendering quality are requested; the superclass then paints
		// with these hints in effect.
		if (mUseAAHints == true)
		{
			Graphics2D AAg2d = (Graphics2D)g;
			AAg2d.addRenderingHints(new RenderingHints(RenderingHints.KEY_TEXT_ANTIALIASING,
					RenderingHints.VALUE_TEXT_ANTIALIAS_ON));
			AAg2d.addRenderingHints(new RenderingHints(RenderingHints.KEY_RENDERING,
					RenderingHints.VALUE_RENDER_QUALITY));
			
			super.paintComponent(AAg2d);
		}
		else
		{
			super.paintComponent(g);
		}
	}
	
	
	/**
	 * When the button model is replaced, moves mSelecionListener from the old model to the new one
	 * so selection changes keep updating text and images.
	 */
	protected class cModelChangeListener implements PropertyChangeListener
	{
		public final cSelecionListener mSelecionListener = new cSelecionListener();
		
		@Override
		public void propertyChange(PropertyChangeEvent evt)
		{
			final Object OldValue = evt.getOldValue();
			final Object NewValue = evt.getNewValue();
			
			if (OldValue instanceof ButtonModel)
			{
				((ButtonModel)OldValue).removeItemListener(mSelecionListener);
			}
			
			if (NewValue instanceof ButtonModel)
			{
				((ButtonModel)NewValue).addItemListener(mSelecionListener);
			}
			
			return;
		}
	}
	
	/**
	 * Each item event refreshes the pressed image for the new state and then reselects the on or
	 * off text.
	 */
	protected class cSelecionListener implements ItemListener
	{
		@Override
		public void itemStateChanged(ItemEvent e)
		{
			final int stateChange = e.getStateChange();
			
			if (stateChange == ItemEvent.SELECTED)
			{
				SetPressedIcon(true);
			}
			else if (stateChange == ItemEvent.DESELECTED)
			{
				SetPressedIcon(false);
			}
			
			SetSelectedText(true);
			
			return;
		}
	}
}
