/*
 * A Swing UI delegate for keyboard keys. It paints the panel as BasicPanelUI does, then draws a
 * four-ring frame on caps-lock and shift keys: black, two rings in the state colour, then black.
 * The state colour is read from the key's keyboard each time the key paints, bright green when
 * active and dark green otherwise.
 */
package com.galderex.gui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicPanelUI;

public class cKeyboardKeysUI extends BasicPanelUI
{
	public static final Color KEYBOARD_KEY_ACTIVE_COLOR = new Color(0, 255, 0);
	public static final Color KEYBOARD_KEY_INACTIVE_COLOR = new Color(0, 132, 0);
	
	/**
	 * One shared instance serves every key because paint keeps no per-component state.
	 */
	private static final cKeyboardKeysUI keyUI = new cKeyboardKeysUI();
 
    public static ComponentUI createUI(JComponent c) 
    {
        return keyUI;
    }
  		
	public void paint(Graphics g, JComponent c)
	{
		super.paint(g, c);

		if (c instanceof cKeyboardKeys)
		{
			cKeyboardKeys key = (cKeyboardKeys) c;
			
			if (key.mKeyType == cKeyboardKeys.eKeyType.CAPS_LOCK_KEY || key.mKeyType == cKeyboardKeys.eKeyType.SHIFT_KEY)
			{
			
				// Each ring starts one pixel further in; for a 60x40 key the rectangles are (4,4)
				// 51x31, (5,5) 49x29, (6,6) 47x27 and (7,7) 45x25.
				Dimension size = key.getSize();
				int x = 4;
				int y = 4;
				
				Graphics2D AAg2d = (Graphics2D)g;
				AAg2d.addRenderingHints(new RenderingHints(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON));
				AAg2d.addRenderingHints(new RenderingHints(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY));
	
	  			g.setColor(Color.black);
	  			AAg2d.drawRect(x, y, size.width - x*2 -1, size.height - y*2 -1);
	  			
	  			// White is only a starting value; both key types checked above replace it.
	  			Color state = Color.white;
	  			
				if (key.mKeyType == cKeyboardKeys.eKeyType.CAPS_LOCK_KEY)
				{
					if (key.GetCapsLockState())
						state = KEYBOARD_KEY_ACTIVE_COLOR;
					else
						state = KEYBOARD_KEY_INACTIVE_COLOR;
				}
				else if (key.mKeyType == cKeyboardKeys.eKeyType.SHIFT_KEY)
				{
					if (key.GetShiftState())
						state = KEYBOARD_KEY_ACTIVE_COLOR;
					else
						state = KEYBOARD_KEY_INACTIVE_COLOR;
				}
	  			
	  			g.setColor(state);
	  			x++;
	  			y++;
	  			AAg2d.drawRect(x, y, size.width - x*2-1, size.height - y*2-1);
	  			
	  			x++;
	  			y++;
	  			AAg2d.drawRect(x, y, size.width - x*2-1, size.height - y*2-1);
	  			
	  			g.setColor(Color.black);
	  			x++;
	  			y++;
	  			AAg2d.drawRect(x, y, size.width - x*2-1, size.height - y*2-1);
			}
		}
	}
}
