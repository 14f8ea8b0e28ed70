/*
 * A JPanel built with a background colour, black when none is given. It paints by filling its full
 * bounds with that colour.
 */
package com.galderex.gui;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.LayoutManager;

import javax.swing.JPanel;

public class cJColouredPanel 
	extends JPanel
{
	// simple extension, with overloaded constructors that accept initial colour.
	
	public cJColouredPanel(Color Colour, LayoutManager layout, boolean isDoubleBuffered)
	{
		super(layout, isDoubleBuffered);
		setBackground(Colour);
	}
	
	public cJColouredPanel(Color Colour, LayoutManager layout)
	{
		super(layout);
		setBackground(Colour);
	}
	
	public cJColouredPanel(Color Colour, boolean isDoubleBuffered)
	{
		super(isDoubleBuffered);
		setBackground(Colour);
	}
	
	public cJColouredPanel(Color Colour)
	{
		super();
		setBackground(Colour);		
	}
	
	public cJColouredPanel()
	{
		super();
		// The no-colour constructor falls back to black.
		setBackground(Color.BLACK);		
	}	
	
	@Override
	protected void paintComponent(Graphics g) 
	{
		// Fills with the background colour even when the panel is not opaque, and does not call
		// super. The Graphics colour is put back afterwards for later painters.
		Color tempColor = g.getColor();
		g.setColor(getBackground());
		g.fillRect(0, 0, getWidth(), getHeight());   // fill the entire background, whether opaque or not.
		g.setColor(tempColor);
	}
}
