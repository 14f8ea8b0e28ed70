/*
 * A list cell renderer that reuses one opaque panel, holding a cJLabel followed by horizontal
 * glue, for every cell. Each call recolours the panel and sets the label's text. The selected-row
 * colours are read once at class load from UIManager keys, falling back to compile-time defaults.
 * A selected row shows SELECTED_COLOUR only while the flag set through SetTFTControlSelected is
 * true, and UNSELECTED_COLOUR otherwise.
 */
package com.galderex.gui;

import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;
import javax.swing.SwingConstants;

public class cJTextElementListCellRenderer extends JPanel implements ListCellRenderer, iTFTControllableListCellRenderer, iDisableableListCellRenderer
{
    private static Color                SELECTED_COLOUR;
    private static Color                UNSELECTED_COLOUR;
    private static final String         SELECTED_COLOUR_KEY      = "cJTextElementListCellRenderer:SELECTED_COLOUR";
    private static final String         UNSELECTED_COLOUR_KEY    = "cJTextElementListCellRenderer:UNSELECTED_COLOUR";

    /**
     * Runs once when the class loads, so UIManager values put under these keys afterwards have no
     * effect on existing or new renderers.
     */
    static
    {
        // set defaults
        Color SetSelectedColor      = UIManager.getColor(SELECTED_COLOUR_KEY);
        Color SetUnselectedColor    = UIManager.getColor(UNSELECTED_COLOUR_KEY);

        if(SetSelectedColor != null)      SELECTED_COLOUR   = SetSelectedColor;
        else                              SELECTED_COLOUR   = cGUICompileTimeConst.DEFAULT_TFT_ROTARY_SELECTED_WIDGET_COLOR;

        if(SetUnselectedColor != null)    UNSELECTED_COLOUR = SetUnselectedColor;
        else                              UNSELECTED_COLOUR = cGUICompileTimeConst.DEFAULT_TFT_ROTARY_DE_SELECTED_WIDGET_COLOR;
    }

    private cJLabel         mText;
    private boolean         mTFTSelected;


    public cJTextElementListCellRenderer(cFontManager FontManager)
    {
        this(FontManager, cGUIRunTimeConst.DEFAULT_LABEL_TEXT_ELEMENT_LIST_CELL_RENDERER_STYLE);
    }

    public cJTextElementListCellRenderer(cFontManager           FontManager,
                                         cJLabel.eLabelStyle    FontStyle)
    {
        super();
        // Starts with empty text; each render replaces it.
        mText = new cJLabel("",SwingConstants.LEADING, FontStyle, FontManager);
        LayoutPanelFromCurrentSettings();
    }

    public void SetBorder(Border NewBorder)
    {
        setBorder(NewBorder);
    }


    private void LayoutPanelFromCurrentSettings()
    {
        setOpaque(true);
        setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
        add(mText);
        // Glue after the label takes the spare width, keeping the text at the leading edge.
        add(Box.createHorizontalGlue());

        setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
    }


    /**
     * Returns the same panel for every cell, so its state holds only until the next call.
     */
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
    {
        if(isSelected)
        {
            // The highlight depends on both the list's selection and the TFT flag; a selected row
            // with the flag off gets UNSELECTED_COLOUR, not the list's own background.
            if(mTFTSelected)
            {
                setBackground(SELECTED_COLOUR);
            }
            else
            {
                setBackground(UNSELECTED_COLOUR);
            }

            setForeground(list.getSelectionForeground());

            // The label's selected look follows the TFT flag only on the selected row; other rows
            // always clear it.
            mText.SetUserControlSelected(mTFTSelected);
        }
        else
        {
            setBackground(list.getBackground());
            setForeground(list.getForeground());

            mText.SetUserControlSelected(false);
        }

        mText.SetText(GetTextString(value));

        return(this);
    }

    public String GetTextString(Object value)
    {
        // Null becomes an empty string; any other object uses toString, for example an Integer 5
        // shows "5".
        if (value instanceof String) return (String) value;
        if (value != null)           return (value.toString());
        return("");
    }


    public void SetTFTControlSelected(boolean TFTSelected)
    {
        // Only stores the flag; it takes effect at the next call to getListCellRendererComponent.
        mTFTSelected = TFTSelected;
    }

    public void SetEnabled(boolean Enabled)
    {
        // Affects only the label; the panel's colours are still set per cell.
        mText.SetEnabled(Enabled);
    }
}
