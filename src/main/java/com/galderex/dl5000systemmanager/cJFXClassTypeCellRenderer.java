/*
 * Renders one row of a Swing list as text on the left and, on selected rows only, an arrow icon
 * pushed to the right edge, inside a raised etched border. For selected rows, the background
 * colour depends on a flag that SetTFTControlSelected stores before painting. The same panel
 * instance is returned for every cell, so getListCellRendererComponent sets colours, icon and text
 * again on each call. SetEnabled affects the text label only.
 */
package com.galderex.dl5000systemmanager;

import com.galderex.gui.cFontManager;
import com.galderex.gui.cGUICompileTimeConst;
import com.galderex.gui.cJLabel;
import com.galderex.gui.iDisableableListCellRenderer;
import com.galderex.gui.iTFTControllableListCellRenderer;

import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.SwingConstants;

public class cJFXClassTypeCellRenderer extends JPanel implements ListCellRenderer,iTFTControllableListCellRenderer,iDisableableListCellRenderer 
{
    private cJLabel mText, mPointer;
    private boolean mTFTSelected;
    private ImageIcon mArrow;
    
    public cJFXClassTypeCellRenderer(ImageIcon Arrow,cFontManager FontManager) 
    {        
        mText= new cJLabel("",SwingConstants.LEADING,cIdentity.LABEL_LIBRARY_ELEMENT_LIST_CELL_RENDERER_STYLE,FontManager);
        mText.setBorder(new EmptyBorder(1,1,1,1));
        
        mPointer = new cJLabel("",SwingConstants.TRAILING,cIdentity.LABEL_LIBRARY_ELEMENT_LIST_CELL_RENDERER_STYLE,FontManager);
       
        mArrow = Arrow;
        
        // The layout is built once here; later calls change only colours, icon and text on the
        // same child labels.
        LayoutPanelFromCurrentSettings();       
    }
    
    public void SetBorder(Border NewBorder) 
    {
        setBorder( NewBorder);
    }
    
    private void LayoutPanelFromCurrentSettings() 
    {
        setOpaque(true);
        
        // Text on the left, pointer pushed to the right, etched border
        setLayout(new BoxLayout(this, BoxLayout.X_AXIS));        
                
        add(mText);
        add(Box.createHorizontalGlue());
        add(mPointer);

        setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
    }
    
    /**
     * Returns this same panel for every row, so no state from a previous row may be left unset.
     */
    public Component getListCellRendererComponent(
    		JList list,
    		Object value,
    		int index,
    		boolean isSelected,
    		boolean cellHasFocus)
    {
    	if (isSelected) 
    	{
    		// The stored TFT flag picks the selected or deselected colour; list and index are not
    		// used to choose it.
    		if( this.mTFTSelected)
    		{
    			setBackground(cGUICompileTimeConst.DEFAULT_TFT_ROTARY_SELECTED_WIDGET_COLOR);
    		}
    		else
    		{
    			setBackground( cGUICompileTimeConst.DEFAULT_TFT_ROTARY_DE_SELECTED_WIDGET_COLOR);
    		}
    		setForeground(list.getSelectionForeground());
    		mText.SetUserControlSelected( mTFTSelected);
    		mPointer.setIcon( mArrow);
    	} 
    	else 
    	{
    		setBackground(list.getBackground());
    		setForeground(list.getForeground());
    		mText.SetUserControlSelected( false);
    		// Clearing the icon on unselected rows keeps the arrow from staying on rows that were
    		// selected before.
    		mPointer.setIcon( null);
    	}
    	// A null value shows empty text, and a value that is not a String shows its toString
    	// result.
    	if( value instanceof String)
    	{
    		mText.SetText(( String)value);
    	}
    	else if( value != null)
    	{
    		mText.SetText( value.toString());
    	}
    	else
    	{
    		mText.SetText( "");
    	}
    	
    	return this;
    }
	@Override
	public void SetTFTControlSelected( boolean TFTSelected)
	{
		mTFTSelected = TFTSelected;
		
	}
	@Override
	public void SetEnabled( boolean Enabled)
	{
		// The pointer label and the panel are not disabled, only the text label.
		this.mText.SetEnabled( Enabled);		
	}
}
