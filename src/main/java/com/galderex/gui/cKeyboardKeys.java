/*
 * A Swing panel that acts as one key of an on-screen keyboard. The constructor builds one or two
 * centred labels from a character array, or one caption label, and works out which string to
 * insert for the plain, caps and shift states. It then attaches mouse listeners chosen by key
 * type, which forward presses to the iKeyboard it was given and swap borders to show the press.
 * Character keys read the keyboard's caps and shift state when pressed, through ChoseChar, and
 * AdjustVisibleChar refreshes the shown text after those states change. Painting goes through the
 * UI delegate that UIManager finds for the class ID.
 */
package com.galderex.gui;

import com.galderex.common.cUtilityMethods;
import com.galderex.debugerrortrace.iTraceManager;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.RenderingHints;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.SwingConstants;

public class cKeyboardKeys extends JPanel
{
	/**
	 * Returned by getUIClassID, which UIManager.getUI uses to find the delegate class for this
	 * component.
	 */
	private static final String uiClassID = "cKeyboardKeysUI";

	private static final Color BORDER_COLOR = new Color(123, 138, 156);
	private static final Color BORDER_OUTER_COLOR = new Color(81,90, 93);
	
	public static final cJLabel.eLabelStyle LABEL_DEFAULT_KEYBOARD_BUTTON_TEXT_STYLE = cJLabel.eLabelStyle.SWISSC_BOLD_14_C_80_80_80;
	public static final cJLabel.eLabelStyle LABEL_SMALL_KEYBOARD_BUTTON_TEXT_STYLE = cJLabel.eLabelStyle.SWISSC_BOLD_13_C_80_80_80;

	/**
	 * The key type decides which action listener InstallMouseListeners attaches; STRING_KEY gets
	 * none.
	 */
	public enum eKeyType
	{
		DEFAULT_NUMERIC_KEY,
		DEFAULT_CHARACHTER_KEY,		
		SPACE_KEY,
		CAPS_LOCK_KEY,
		SHIFT_KEY,
		DELETE_KEY,
		ENTER_KEY,
		APPLY_KEY,
		CANCEL_KEY,
		QUICK_MENU_KEY,
		HOME_KEY,
		END_KEY,
		STRING_KEY;
	}

	/**
	 * When true, paintComponent adds a quality rendering hint before the delegate paints.
	 */
	private boolean mUseAAHints = true;
	
	public final eKeyType mKeyType;
	public final cJLabel mStringLabel;
	public final cJLabel mCharLabel;
	/**
	 * Not final because ResetString can replace it on caption keys.
	 */
	private String mKeyPressedString;
	public final String mCapsKeyPressedString;
	public final String mShiftKeyPressedString;
	
	/**
	 * May be null; the listeners, ChoseChar and AdjustVisibleChar then do nothing or return "".
	 */
	private iKeyboard mKeyboard;
	protected final iTraceManager mTraceManager;
	
	
	protected final Border mBorder;
	protected final Border mPresssedBorder;
	
	/**
	 * Characters holds [0] the top label in the small style, [1] the bottom label and default
	 * insert string, [2] the caps string, [3] the shift string, and [4] an insert string that
	 * overrides [1]; for example, {"", "a", "A", "A"} gives a single "a" label that inserts "a",
	 * or "A" under caps or shift.
	 */
	public cKeyboardKeys(iKeyboard Keyboard, eKeyType KeyType, String[] Characters, Dimension Size, cFontManager fontmanager, iTraceManager TraceManager)
	{		
		setLayout(new GridBagLayout());

		// getBackground() is read here, so the innermost line matches the background the panel has
		// at construction.
		mBorder = BorderFactory.createCompoundBorder (BorderFactory.createLineBorder(BORDER_OUTER_COLOR, 1), BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(BORDER_COLOR, 1), BorderFactory.createLineBorder(getBackground(), 1)));
		mPresssedBorder = BorderFactory.createCompoundBorder (BorderFactory.createLineBorder(BORDER_OUTER_COLOR, 1), BorderFactory.createLineBorder(BORDER_COLOR, 2));
		
		setBorder(mBorder);
		
		cUtilityMethods.SetRigidSize(this, Size);
		SetAAHints(mUseAAHints);
		
		mKeyboard = Keyboard;
		mKeyType = KeyType;
		mTraceManager = TraceManager;
		
		cJLabel TopCharLabel;
		cJLabel BottomCharLabel;
		
		if (Characters != null)
		{
			if (mKeyType != eKeyType.SPACE_KEY)
			{
				// A missing or empty first entry means no top label, and a lone bottom label then
				// uses the larger default style.
				if (Characters.length > 0 && !Characters[0].equals(""))
					TopCharLabel = new cJLabel(Characters[0], SwingConstants.CENTER, LABEL_SMALL_KEYBOARD_BUTTON_TEXT_STYLE, fontmanager);
				else
					TopCharLabel = null;

				// The first else pairs with the inner if and the second with the length check: a
				// bottom label under a top label gets the small style, and with fewer than two
				// entries there is none.
				if (Characters.length > 1)
					if (TopCharLabel == null)
						BottomCharLabel = new cJLabel(Characters[1], SwingConstants.CENTER, LABEL_DEFAULT_KEYBOARD_BUTTON_TEXT_STYLE, fontmanager);
					else
						BottomCharLabel = new cJLabel(Characters[1], SwingConstants.CENTER, LABEL_SMALL_KEYBOARD_BUTTON_TEXT_STYLE, fontmanager);
				
				else
					BottomCharLabel = null;
			}	
			else
			{
				TopCharLabel = null;
				// A space key shows only Characters[0], so a non-null array must have at least one
				// element here.
				BottomCharLabel = new cJLabel(Characters[0], SwingConstants.CENTER, LABEL_DEFAULT_KEYBOARD_BUTTON_TEXT_STYLE, fontmanager);
			}
			
			
			// Index 4 lets a key show one text and insert another; with only [0] present the key
			// inserts "".
			if (Characters.length > 4)
				mKeyPressedString = Characters[4];
			else if(Characters.length > 1)
				mKeyPressedString = Characters[1];
			else
				mKeyPressedString = "";

			if (Characters.length > 2)
				mCapsKeyPressedString = Characters[2];
			else
				mCapsKeyPressedString = "";

			if (Characters.length > 3)
				mShiftKeyPressedString = Characters[3];
			else
				mShiftKeyPressedString = "";
		}
		else
		{
			TopCharLabel = null;
			BottomCharLabel = null;
			mKeyPressedString = "";
			mCapsKeyPressedString = "";
			mShiftKeyPressedString = "";
		}

		// Character-style keys have no caption label, so ResetString does nothing on them.
		mStringLabel = null;
		
		// Only single-label keys keep a label in mCharLabel; keys with both labels keep neither,
		// so AdjustVisibleChar and SetKeyTextColour leave them as they are.
		if (TopCharLabel == null)
			mCharLabel = BottomCharLabel;
		else
			mCharLabel = null;
		
		GridBagConstraints GBConst = new GridBagConstraints();
		
		// Stacked labels sit in rows 0 and 1 with 1px insets facing each other (a 2px gap); a
		// single label gets 2px on every side, and zero weights keep labels at their preferred
		// size.
		if (TopCharLabel != null)
		{
			if (BottomCharLabel != null)
			{
				GBConst.gridx = 0;
				GBConst.gridy = 0;
				GBConst.gridwidth = 1;
				GBConst.gridheight =1;
				GBConst.fill = GridBagConstraints.NONE;
				GBConst.anchor = GridBagConstraints.CENTER;
				GBConst.insets.set(2, 2, 1, 2);
				
				GBConst.weightx=0.0;
				GBConst.weighty=0.0;
				add(TopCharLabel, GBConst);
				
				
				GBConst.gridx = 0;
				GBConst.gridy = 1;
				GBConst.gridwidth = 1;
				GBConst.gridheight =1;
				GBConst.fill = GridBagConstraints.NONE;
				GBConst.anchor = GridBagConstraints.CENTER;
				GBConst.insets.set(1, 2, 2, 2);
				
				GBConst.weightx=0.0;
				GBConst.weighty=0.0;
				add(BottomCharLabel, GBConst);
				
			}
			else
			{
				GBConst.gridx = 0;
				GBConst.gridy = 0;
				GBConst.gridwidth = 1;
				GBConst.gridheight =1;
				GBConst.fill = GridBagConstraints.NONE;
				GBConst.anchor = GridBagConstraints.CENTER;
				GBConst.insets.set(2, 2, 2, 2);
				
				GBConst.weightx=0.0;
				GBConst.weighty=0.0;
				add(TopCharLabel, GBConst);
			}
		}
		else if (BottomCharLabel != null)
		{
			GBConst.gridx = 0;
			GBConst.gridy = 0;
			GBConst.gridwidth = 1;
			GBConst.gridheight =1;
			GBConst.fill = GridBagConstraints.NONE;
			GBConst.anchor = GridBagConstraints.CENTER;
			GBConst.insets.set(2, 2, 2, 2);
			
			GBConst.weightx=0.0;
			GBConst.weighty=0.0;
			add(BottomCharLabel, GBConst);			
		}
		
		
		// Runs last because the listener choice reads mKeyType and the three strings set above.
		InstallMouseListeners();
		
	}
	
	public cKeyboardKeys(iKeyboard Keyboard, String[] Characters, Dimension Size, cFontManager fontmanager,iTraceManager TraceManager)
	{
		this(Keyboard, eKeyType.DEFAULT_CHARACHTER_KEY, Characters, Size, fontmanager, TraceManager);
	}

	/**
	 * A caption key has one label showing KeyText in the default style, with empty caps and shift
	 * strings.
	 */
	public cKeyboardKeys(iKeyboard Keyboard, eKeyType KeyType, String KeyText, Dimension Size, cFontManager fontmanager,iTraceManager TraceManager)
	{
		setLayout(new GridBagLayout());
		
		mBorder = BorderFactory.createCompoundBorder (BorderFactory.createLineBorder(BORDER_OUTER_COLOR, 1), BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(BORDER_COLOR, 1), BorderFactory.createLineBorder(getBackground(), 1)));
		mPresssedBorder = BorderFactory.createCompoundBorder (BorderFactory.createLineBorder(BORDER_OUTER_COLOR, 1), BorderFactory.createLineBorder(BORDER_COLOR, 2));

		setBorder(mBorder);
		
		cUtilityMethods.SetRigidSize(this, Size);
		SetAAHints(mUseAAHints);
		
		mKeyboard = Keyboard;
		mKeyType = KeyType;
		mTraceManager = TraceManager;
		
		
		mStringLabel = new cJLabel(KeyText, SwingConstants.CENTER, LABEL_DEFAULT_KEYBOARD_BUTTON_TEXT_STYLE, fontmanager);
		mCharLabel = null;
		
		
		GridBagConstraints GBConst = new GridBagConstraints();
		
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight =1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets.set(2, 2, 2, 2);
		
		GBConst.weightx=0.0;
		GBConst.weighty=0.0;
		add(mStringLabel, GBConst);
		
		
		// Only STRING_KEY keeps the caption as its string; with no insert listener, the text is
		// only read back through GetKeyPressedString.
		if (KeyType == eKeyType.STRING_KEY)
			mKeyPressedString = KeyText;
		else
			mKeyPressedString = "";
		
		mCapsKeyPressedString = "";
		mShiftKeyPressedString = "";
		
		InstallMouseListeners();
		
	}
	
	
	
	/**
	 * Acts only on caption keys, changing both the stored string and the label.
	 */
	public void ResetString(String Str)
	{
		if (mStringLabel != null)
		{
			mKeyPressedString = Str;
			mStringLabel.SetText(mKeyPressedString);
		}
	}
	
	// Caps lock and shift together cancel out for keys whose caps string equals the plain one
	private String ChoseChar()
	{
		// With caps and shift both on, {"!", "1", "1", "!"} has plain equal to caps and returns
		// "!", while {"", "a", "A", "A"} has them differ and returns "a".
		if (mKeyboard != null)
		{
			if (mKeyboard.GetCapsLock() && mKeyboard.GetShift())
				if (mKeyPressedString.equals(mCapsKeyPressedString))
					return mShiftKeyPressedString;
				else
					return mKeyPressedString;
			else if (mKeyboard.GetShift())
				return mShiftKeyPressedString;
			else if (mKeyboard.GetCapsLock())
				return mCapsKeyPressedString;
			else
				return mKeyPressedString;
		}
		else
			return "";
	}
	
	/**
	 * Relabels a single-label key with the string a press would insert now, so it should follow
	 * any caps or shift change.
	 */
	public void AdjustVisibleChar()
	{
		
		if (mKeyboard != null)
		{
			if (mCharLabel != null)
				mCharLabel.SetText(ChoseChar());
		}
		
	}
	public String GetKeyPressedString()
	{
		return mKeyPressedString;
	}
	
	/**
	 * JPanel's constructor calls this before this class's fields are set, which works because the
	 * ID it uses is static.
	 */
	public void updateUI()
	{
		setUI(UIManager.getUI(this));
	}
	
	
	public String getUIClassID()
	{
		 return uiClassID;  
	}
	
	/**
	 * A character key whose three strings are all empty gets no border feedback but still gets its
	 * insert listener.
	 */
	protected void InstallMouseListeners()
	{
		if (mKeyType == eKeyType.DEFAULT_CHARACHTER_KEY)
		{
			if (!mKeyPressedString.equals("") || !mCapsKeyPressedString.equals("") || !mShiftKeyPressedString.equals(""))
				addMouseListener(new cBorderMouseListener());
		}
		else
			addMouseListener(new cBorderMouseListener());
		
		
		switch (mKeyType)
		{
		case DEFAULT_NUMERIC_KEY:
			addMouseListener(new cSingleStringKeyMouseListener());
			break;
			
		case DEFAULT_CHARACHTER_KEY:
			addMouseListener(new cKeyboardCharacterKeyMouseListener());
			break;
	
		case SPACE_KEY:
			addMouseListener(new cSingleStringKeyMouseListener());			
			break;
	
		case CAPS_LOCK_KEY:
			addMouseListener(new cKeyboardCapsKeyMouseListener());			
			break;
			
		case SHIFT_KEY:
			addMouseListener(new cKeyboardShiftKeyMouseListener());			
			break;
			
		case DELETE_KEY:
			addMouseListener(new cKeyboardDeleteKeyMouseListener());			
			break;
	
		case ENTER_KEY:
			addMouseListener(new cKeyboardEnterKeyMouseListener());			
			break;
	
		case APPLY_KEY:
			addMouseListener(new cKeyboardApplyKeyMouseListener());			
			break;
			
		case CANCEL_KEY:
			addMouseListener(new cKeyboardCancelKeyMouseListener());			
			break;
			
		case QUICK_MENU_KEY:
			addMouseListener(new cKeyboardQuickMenuKeyMouseListener());
			break;
			
		case HOME_KEY:
			addMouseListener(new cKeyboardHomeKeyMouseListener());			
			break;
			
		case END_KEY:
			addMouseListener(new cKeyboardEndKeyMouseListener());			
			break;
			
		case STRING_KEY:
			break;
			
		// Adding an eKeyType constant without a case here ends in this branch, which only traces a
		// message.
		default:
			if (mTraceManager != null)
				mTraceManager.Trace("Please implement a Mouse Listener for this cKeyboardKeys:eKeyType");
			break;
			
		}
		
			
		
	}
	
	/**
	 * Both borders are 3px thick, so swapping them changes only the look.
	 */
	private class cBorderMouseListener extends MouseAdapter
	{
		
		
		public void mousePressed(MouseEvent e)
		{
			setBorder(mPresssedBorder);
		}


		public void mouseReleased(MouseEvent e)
		{
			setBorder(mBorder);
		}
		
	}
	

	
	/**
	 * Inserts the fixed string whatever the caps and shift state.
	 */
	private class cSingleStringKeyMouseListener extends MouseAdapter
	{
		public void mousePressed(MouseEvent e) 
		{
			if (mKeyboard != null)
				mKeyboard.Insert(mKeyPressedString);
		}
	}

	/**
	 * Asks ChoseChar at press time, so the current caps and shift state decides the character.
	 */
	private class cKeyboardCharacterKeyMouseListener extends MouseAdapter
	{
		public void mousePressed(MouseEvent e) 
		{
			if (mKeyboard != null)
				mKeyboard.Insert(ChoseChar());
		}
	}

	private class cKeyboardCapsKeyMouseListener extends MouseAdapter
	{
		public void mousePressed(MouseEvent e) 
		{
			if (mKeyboard != null)
				mKeyboard.CapsLockPressed();
		}
	}

	private class cKeyboardShiftKeyMouseListener extends MouseAdapter
	{
		public void mousePressed(MouseEvent e) 
		{
			if (mKeyboard != null)
				mKeyboard.ShiftPressed();
		}
	}
	
	private class cKeyboardDeleteKeyMouseListener extends MouseAdapter
	{
		public void mousePressed(MouseEvent e) 
		{
			if (mKeyboard != null)
				mKeyboard.Delete();
		}
	}
	
	/**
	 * Text, modifier and delete keys act on press, while this key and the ones below act on
	 * release; only Enter also checks isEnabled.
	 */
	private class cKeyboardEnterKeyMouseListener extends MouseAdapter
	{
		public void mouseReleased(MouseEvent e) 
		{
			if (mKeyboard != null && isEnabled())
				mKeyboard.Enter();
		}
	}
	
	private class cKeyboardApplyKeyMouseListener extends MouseAdapter
	{
		public void mouseReleased(MouseEvent e) 
		{
			if(mKeyboard != null)
				mKeyboard.Apply();
		}
	}
	
	private class cKeyboardCancelKeyMouseListener extends MouseAdapter
	{
		public void mouseReleased(MouseEvent e) 
		{
			if(mKeyboard != null)
				mKeyboard.Cancel();
		}
	}

	private class cKeyboardQuickMenuKeyMouseListener extends MouseAdapter
	{
		public void mouseReleased(MouseEvent e) 
		{
			if(mKeyboard != null)
				mKeyboard.SpawnQuickMenu();
		}
	}

	private class cKeyboardHomeKeyMouseListener extends MouseAdapter
	{
		public void mouseReleased(MouseEvent e) 
		{
			if(mKeyboard != null)
				mKeyboard.Home();
		}
	}

	private class cKeyboardEndKeyMouseListener extends MouseAdapter
	{
		public void mouseReleased(MouseEvent e) 
		{
			if(mKeyboard != null)
				mKeyboard.End();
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
	
	/**
	 * Setting the current, minimum, maximum and preferred size to the same value keeps layout
	 * managers from resizing the key.
	 */
	public void SetRigidSize(int Width, int Height)
	{
		Dimension size = new Dimension(Width, Height);
		setSize(size);
		setMaximumSize(size);
		setMinimumSize(size);
		setPreferredSize(size);	
	}
	
	public boolean GetShiftState()
	{
		return mKeyboard.GetShift();
	}
	
	public boolean GetCapsLockState()
	{
		return mKeyboard.GetCapsLock();
	}
	
	/**
	 * Repaints so the new colour shows at once.
	 */
	public void SetKeyTextColour(Color c)
	{
		if (mStringLabel != null)
			mStringLabel.setForeground(c);
		
		if (mCharLabel != null)
			mCharLabel.setForeground(c);
		repaint();
	}
	
	/**
	 * The hint is added to g before super.paintComponent hands the painting to the UI delegate.
	 */
	protected void paintComponent(Graphics g)
	{
		if (mUseAAHints)
		{
			Graphics2D AAg2d = (Graphics2D)g;
	  		AAg2d.addRenderingHints(new RenderingHints(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY));
	  		
	  		super.paintComponent(AAg2d);
		}
		else
		{
			super.paintComponent(g);
		}
	}
}
