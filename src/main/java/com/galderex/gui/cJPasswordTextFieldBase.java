package com.galderex.gui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JPasswordField;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

/**
 * The standard password field used in the application code. It covers a) look
 * and feel and antialiasing
 * b) setting the cursor to null
 * c) setting a rigid size
 * 
 */
public class cJPasswordTextFieldBase extends JPasswordField
{
   public static enum ePasswordTextFieldStyle
   {
	  DEFAULT_STYLE(DEFAULT_TEXT_COLOR, cFontManager.eFontStyle.SWISSC_BOLD_14)
	  ;

	  public Color mTextColor;
	  public Color mDisabledColor;
	  public cFontManager.eFontStyle mFont;
	  public boolean mUseAntialiasing;
	  public int mHorizontalAlignment;

	  ePasswordTextFieldStyle(Color TextColor, cFontManager.eFontStyle Font)
	  {
		 // Used by the enum constant below, so the DEFAULT_ constants must be initialised before
		 // the enum is used.
		 this(TextColor, DEFAULT_DISABLED_TEXT_COLOR, Font, DEFAULT_FONT_ANTIALIASING, DEFAULT_HORIZONTAL_ALIGNMENT);
	  }

	  ePasswordTextFieldStyle(Color TextColor, cFontManager.eFontStyle Font, int HorizontalAlignment)
	  {
		 this(TextColor, DEFAULT_DISABLED_TEXT_COLOR, Font, DEFAULT_FONT_ANTIALIASING, HorizontalAlignment);
	  }

	  ePasswordTextFieldStyle(Color TextColor, Color DisabledColor, cFontManager.eFontStyle Font, boolean Antialiasing, int HorizontalAlignment)
	  {
		 mTextColor = TextColor;
		 mDisabledColor = DisabledColor;
		 mFont = Font;
		 mUseAntialiasing = Antialiasing;
		 mHorizontalAlignment = HorizontalAlignment;
	  }
   }

   private static Color BACKGROUND;

   private static final boolean DEFAULT_FONT_ANTIALIASING = true;
   private static final int DEFAULT_HORIZONTAL_ALIGNMENT = LEFT;

   //This is used for consistent disabled text on all textfields
   public static final Color DEFAULT_DISABLED_BACKGROUND_COLOR = new Color(60,60,60);
   public static final Color DEFAULT_TEXT_COLOR = Color.WHITE;
   public static final Color DEFAULT_DISABLED_TEXT_COLOR = DEFAULT_DISABLED_BACKGROUND_COLOR;

   public ePasswordTextFieldStyle mFontStyle = ePasswordTextFieldStyle.DEFAULT_STYLE;

   private final String mCreatedThread = null;
   private final boolean mConstructorFinished;

   /**
    * Width allowed per echoed character; for example 8 characters give a rigid width of 72.
    */
   private static final int PADDED_ECHO_CHAR_DIMENSION = 9;
   private static final int STANDARD_HEIGHT = 25;

   static
   {
	  // Read once when the class loads, so a look and feel installed later does not change this
	  // color.
	  Color SetBackground = UIManager.getColor("PasswordField.background");
	  if (SetBackground != null) // null if the look and feel doesn't define it
	  {
	  	BACKGROUND = SetBackground;
	  }
	  else
	  {
		 BACKGROUND = cGUICompileTimeConst.DEFAULT_TFT_ROTARY_DE_SELECTED_WIDGET_COLOR;
	  }
   }

   /**
	* Creates a password field with a new <code>PlainDocument</code> and the default style.
	*/
   public cJPasswordTextFieldBase(String Text, int Coloums, cFontManager fontmanager)
   {
	  this(new PlainDocument(), Text, Coloums, fontmanager);
   }

   /**
	* Creates a password field with a new <code>PlainDocument</code> and the given style.
	*/
   public cJPasswordTextFieldBase(String Text, int Coloums, ePasswordTextFieldStyle Style, cFontManager fontmanager)
   {
	  this(new PlainDocument(), Text, Coloums, Style, fontmanager);
   }

   /**
	* Creates a password field with the given <code>Document</code> and the default style.
	*/
   public cJPasswordTextFieldBase(Document Model, String Text, int Coloums, cFontManager fontmanager)
   {
	  this(Model, Text, Coloums, ePasswordTextFieldStyle.DEFAULT_STYLE, fontmanager);
   }

   public cJPasswordTextFieldBase(Document Model, String Text, int Coloums, ePasswordTextFieldStyle Style, cFontManager fontmanager)
   {
	  // mFontStyle is cleared before SetStyle, so the font and color are applied even when the
	  // default style is passed.
	  super(Model, Text, Coloums);

	  SetCursorNull();
	  // Style is applied before the field is made read-only and sized, and the rigid 76 by 45 size
	  // overrides any size set by the column count.
	  mFontStyle = null;
	  SetStyle(Style, fontmanager);
	  setEditable(false);
	  setBorder(null);

	  SetRigidSize(76, 45);

	  mConstructorFinished = true;
   }

   public void SetText(final String text)
   {
	  if (SwingUtilities.isEventDispatchThread())
	  {
		 _SetText(text, true);
	  }
	  else
	  {
		 // Off the event thread the text is posted to it, so the change appears later and not
		 // before this method returns.
		 SwingUtilities.invokeLater(
			new Runnable()
			{
			   public void run()
			   {
			   	_SetText(text, false);
			   }
			});
	  }
   }

   @Override
   @Deprecated public void setText(String text)
   {
	   // Routed through SetText so that direct setText calls are also moved onto the event thread.
	   SetText(text);
   }

   private void _SetText(String text, boolean WasOnEventThread)
   {
	   try
	   {
		  // A NullPointerException from the superclass is swallowed and the text is left
		  // unchanged.
		  super.setText(text);
	   }
	   catch (NullPointerException npe)
	   {
		  // ignored
	   }
   }

   /**
	* Sets the cursor to null when configured to, instead of the text cursor Swing uses.
	*/
   public void SetCursorNull()
   {
	   if (cGUIRunTimeConst.SET_SWING_CURSOR_NULL)
	   {
		  this.setCursor(null);
	   }
   }

   /**
	*  Now has to null the cursor!
	*  @param  Editable Set to true to allow the user to modify the text, else it is read only in which case setEditable(false)
	*/
   @Override
   public void setEditable(boolean Editable)
   {
	  super.setEditable(Editable);
	  // Making the field read-only clears the cursor again, since setEditable may otherwise
	  // restore a text cursor.
	  if (!Editable)
	  {
		 SetCursorNull();
	  }
   }

   public void SetRigidSizeByMaxStringLength(int NumberOfChars)
   {
	   SetRigidSizeByMaxStringLength(NumberOfChars, STANDARD_HEIGHT);
   }

   public void SetRigidSizeByMaxStringLength(int NumberOfChars, int height)
   {
	   SetRigidSize(NumberOfChars * PADDED_ECHO_CHAR_DIMENSION, height);
   }

   public void SetRigidSize(int Width, int Height)
   {
	  SetRigidSize(new Dimension(Width, Height));
   }

   public void SetRigidSize(Dimension size)
   {
	  setSize(size);
	  setMaximumSize(size);
	  setMinimumSize(size);
	  setPreferredSize(size);
   }

   public boolean GetAAHints()
   {
	   return mFontStyle.mUseAntialiasing;
   }

   public void SetFontSize(float FontSize)
   {
	  setFont( getFont().deriveFont(FontSize) );
   }

   public void SetStyle(ePasswordTextFieldStyle newStyleSettings, cFontManager fontmanager)
   {
	  // Passing the current style again does nothing, even when a different font manager is given.
	  if (mFontStyle != newStyleSettings)
	  {
		 mFontStyle = newStyleSettings;

		 if (fontmanager == null)
		 {
		 	SetFontSize(mFontStyle.mFont.Size());
		 }
		 else
		 {
		 	fontmanager.InstallCustomFont(this, mFontStyle.mFont);
		 }

		 setForeground(mFontStyle.mTextColor);
		 setHorizontalAlignment(mFontStyle.mHorizontalAlignment);
	  }
   }

   @Override
   public void setEnabled(boolean Enabled)
   {
	  super.setEnabled(Enabled);

	  // A disabled field also stops taking keyboard focus.
	  setFocusable(Enabled);

	  if (Enabled)
	  {
		 setBackground(BACKGROUND);
	  }
	  else
	  {
		 setBackground(DEFAULT_DISABLED_BACKGROUND_COLOR);
	  }
   }

   @Override
   protected void paintComponent(Graphics g)
   {
	  if (mFontStyle.mUseAntialiasing)
	  {
		 // Hints are added on a copy so they don't affect the Graphics used by other components.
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
}
