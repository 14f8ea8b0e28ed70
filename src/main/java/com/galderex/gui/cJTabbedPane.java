/*
 * Tabbed pane with preset font styles, anti-aliased painting, optional truncation of long tab
 * titles and optional wrapping of tab contents for mouse redirection. When
 * MOUSE_REDIRECTION_ENABLED is set, each JComponent added through addTab(String, Component) or
 * setComponentAt is placed inside a cTabMouseRedirectionComponent, which stacks it with a
 * cMouseRedirector in one grid cell. Because the Swing pane then holds wrappers, callers should
 * use GetSelectedContent, GetContentAt and this indexOfComponent, which unwrap or compare the held
 * component, rather than the deprecated getters that return wrappers. SetStyle runs in the
 * constructor before the maximum tab width is checked, because that check measures the ellipsis in
 * the style's font.
 */
package com.galderex.gui;

import com.galderex.common.cDefines;
import com.galderex.common.cUtilityMethods;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.RenderingHints;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

public class cJTabbedPane extends JTabbedPane
{

    public enum eTabbedPaneStyle
    {
        DEFAULT_STYLE,
        MEDIUM_TAB_STYLE,
        LARGE_TAB_STYLE,
        SMALL_TAB_STYLE,
        SLIGHTLY_SMALLER_THAN_MEDIUM
    }
    
    /**
     * Fixed when the class loads, so redirection is on or off for every tab of every pane.
     */
    private static final boolean MOUSE_REDIRECTION_ENABLED = cDefines.ARE_WE_EXECUTING_ON_SBC;

    /**
     * Sentinel meaning tab titles are never truncated.
     */
    private static final int INVALID_MAX_TAB_WIDTH = -1;

    private boolean mUseAAHints = true;
    
    private int mMaximumTabWidthInPixels = INVALID_MAX_TAB_WIDTH;
    
    public cJTabbedPane(int tabPlacement, int tabLayoutPolicy, eTabbedPaneStyle TabbedPaneStyle, cFontManager fontmanager, int MaximumTabWidthInPixels)
    {
        super(tabPlacement, tabLayoutPolicy);
        SetStyle(TabbedPaneStyle, fontmanager);

        if(MaximumTabWidthInPixels != INVALID_MAX_TAB_WIDTH)
        {
            // A limit no wider than the ellipsis is ignored and the sentinel stays; this makes the
            // truncation loop in addTab stop before the title is empty, because an empty title
            // plus the ellipsis then fits.
            if(MaximumTabWidthInPixels > getFontMetrics(getFont()).stringWidth("..."))
            {
                mMaximumTabWidthInPixels = MaximumTabWidthInPixels;
            }
        }
        
        // Set on every pane under this exact key spelling, whatever MOUSE_REDIRECTION_ENABLED
        // holds.
        putClientProperty("Mouse Redirecton Enabled", true);
    }

    public cJTabbedPane(eTabbedPaneStyle TabbedPaneStyle, cFontManager fontmanager)
    {
        this(TOP, WRAP_TAB_LAYOUT, TabbedPaneStyle, fontmanager, INVALID_MAX_TAB_WIDTH);
    }

    public cJTabbedPane(eTabbedPaneStyle TabbedPaneStyle, cFontManager fontmanager, int MaximumTabWidthInPixels)
    {
        this(TOP, WRAP_TAB_LAYOUT, TabbedPaneStyle, fontmanager, MaximumTabWidthInPixels);
    }

    public cJTabbedPane(cFontManager fontmanager)
    {
        this(eTabbedPaneStyle.DEFAULT_STYLE, fontmanager);
    }

    public void SetAAHints(boolean AAHints)
    {
        mUseAAHints = AAHints;
    }

    public boolean GetAAHints()
    {
        return mUseAAHints;
    }

    public void setFontSize(float FontSize)
    {
        // deriveFont(float) keeps the current face and style and changes only the point size.
        setFont(getFont().deriveFont(FontSize));
    }

    public void FindRigidSize()
    {
        // Freezes the current preferred size, so the pane keeps it even after tabs are added or
        // removed.
        SetRigidSize(getPreferredSize());
    }

    public void SetRigidSize(int Width, int Height)
    {
        SetRigidSize(new Dimension(Width, Height));
    }

    public void SetRigidSize(Dimension size)
    {
        // setSize applies the size at once, before any layout pass; the other three stop layout
        // managers from resizing the pane.
        setSize(size);
        setMaximumSize(size);
        setMinimumSize(size);
        setPreferredSize(size);
    }

    public void SetStyle(eTabbedPaneStyle newStyleSettings, cFontManager fontmanager)
    {
        // Every style takes the same path: with no font manager only the point size of the current
        // font changes, otherwise the manager installs the whole font style; then anti-aliasing is
        // turned on and the pane is made non-focusable and non-opaque.
        switch(newStyleSettings)
        {
            case LARGE_TAB_STYLE:
                if(null == fontmanager)
                {
                    setFontSize(cGUIRunTimeConstFontManagerFontStyles.TABBED_PANE_LARGE_TAB_FONT_STYLE.Size());
                }
                else
                {
                    fontmanager.InstallCustomFont(this, cGUIRunTimeConstFontManagerFontStyles.TABBED_PANE_LARGE_TAB_FONT_STYLE);
                }
                SetAAHints(true);
                setFocusable(false);
                setOpaque(false);
            break;

            case SMALL_TAB_STYLE:
                if(fontmanager == null)
                {
                    setFontSize(cGUIRunTimeConstFontManagerFontStyles.TABBED_PANE_SMALL_TAB_FONT_STYLE.Size());
                }
                else
                {
                    fontmanager.InstallCustomFont(this, cGUIRunTimeConstFontManagerFontStyles.TABBED_PANE_SMALL_TAB_FONT_STYLE);
                }
                SetAAHints(true);
                setFocusable(false);
                setOpaque(false);
            break;

            case MEDIUM_TAB_STYLE:
                if(fontmanager == null)
                {
                    setFontSize(cGUIRunTimeConstFontManagerFontStyles.TABBED_PANE_MEDIUM_FONT_STYLE.Size());
                }
                else
                {
                    fontmanager.InstallCustomFont(this, cGUIRunTimeConstFontManagerFontStyles.TABBED_PANE_MEDIUM_FONT_STYLE);
                }
                SetAAHints(true);
                setFocusable(false);
                setOpaque(false);
            break;

            case DEFAULT_STYLE:
                if(fontmanager == null)
                {
                    setFontSize(cGUIRunTimeConstFontManagerFontStyles.DEFAULT_TABBED_PANE_FONT_STYLE.Size());
                }
                else
                {
                    fontmanager.InstallCustomFont(this, cGUIRunTimeConstFontManagerFontStyles.DEFAULT_TABBED_PANE_FONT_STYLE);
                }
                SetAAHints(true);
                setFocusable(false);
                setOpaque(false);
            break;         

            case SLIGHTLY_SMALLER_THAN_MEDIUM:
                if(fontmanager == null)
                {
                    // This style takes its size from a cFontManager style rather than from
                    // cGUIRunTimeConstFontManagerFontStyles.
                    setFontSize(cFontManager.eFontStyle.SWISSCK_PLAIN_15.Size());
                }
                else
                {
                    fontmanager.InstallCustomFont(this, cFontManager.eFontStyle.SWISSCK_PLAIN_15);
                }
                SetAAHints(true);
                setFocusable(false);
                setOpaque(false);
            break;
        }
    }

    //Titles wider than the maximum tab width are truncated and end with an ellipsis
    public void addTab(String title, Component component)
    {
        if(mMaximumTabWidthInPixels != INVALID_MAX_TAB_WIDTH)
        {
            FontMetrics FM = getFontMetrics(getFont());
   
            if(FM.stringWidth(title) > mMaximumTabWidthInPixels)
            {
                int WidthOfEllipsis = FM.stringWidth("...");
    
                //Build the new title
                String NewTitle = title;
   
                // Example: limit 60, ellipsis 10, title 90 wide; characters are dropped from the
                // end until the rest is at most 50 wide, then the ellipsis is appended for a total
                // of at most 60.
                while((FM.stringWidth(NewTitle) + WidthOfEllipsis) > mMaximumTabWidthInPixels)
                {
                    NewTitle = NewTitle.substring(0, NewTitle.length() - 1);
                }
   
                AddTabRedirection(NewTitle + "...", component);
            }
            else
            {
                AddTabRedirection(title, component);
            }           
        }
        else
        {
            AddTabRedirection(title, component);
        }
        
   
    }

    private static boolean UsingMouseRedirection(Component c)
    {
        // Only JComponents can be wrapped, so other components and null always go in unwrapped.
        return MOUSE_REDIRECTION_ENABLED && c instanceof JComponent;
    }

    private void AddTabRedirection(String title, Component c)
    {
        Component TabContent = c;

        if(UsingMouseRedirection(c))
        {
            TabContent = new cTabMouseRedirectionComponent((JComponent)c);
        }

        super.addTab(title, TabContent);
    }

    /**
     * Returns the held component when the selected tab is a wrapper, otherwise whatever the pane
     * holds, including null when no tab is selected.
     */
    public Component GetSelectedContent()
    {
        Component c = super.getSelectedComponent();

        if(c instanceof cTabMouseRedirectionComponent)
        {
            return ((cTabMouseRedirectionComponent)c).mHeldJComponent;
        }

        return c;
    }

    /**
     * Returns the wrapper, not the tab content, when redirection is on; GetSelectedContent returns
     * the content.
     */
    @Override
    @Deprecated
    public Component getSelectedComponent()
    {
        return super.getSelectedComponent();
    }

    //Returns the component held by the tab at the given index, unwrapping any
    //mouse redirection wrapper; getComponentAt returns the wrapper itself.
    public Component GetContentAt(int index)
    {
        Component c = super.getComponentAt(index);

        if(c instanceof cTabMouseRedirectionComponent)
        {
            return ((cTabMouseRedirectionComponent)c).mHeldJComponent;
        }

        return c;
    }

    @Override
    @Deprecated
    public Component getComponentAt(int index)
    {
        return super.getComponentAt(index);
    }

    public int indexOfComponent(Component component)
    {
        // With redirection on, the pane holds wrappers, so super.indexOfComponent would not find a
        // raw component; each tab is instead matched by the wrapper itself or by its held
        // component, so a caller may pass either form.
        if(UsingMouseRedirection(component))
        {
            for(int i = 0; i < getTabCount(); ++i)
            {
                Component c = super.getComponentAt(i);
                JComponent ContainedComponent = null;
                Component TargetComponent = component;

                if(c instanceof cTabMouseRedirectionComponent)
                {
                    ContainedComponent = ((cTabMouseRedirectionComponent)c).mHeldJComponent;
                }

                if(component instanceof cTabMouseRedirectionComponent)
                {
                    TargetComponent = ((cTabMouseRedirectionComponent)component).mHeldJComponent;
                }

                // The first test matches a wrapper passed by the caller, the second matches held
                // components after unwrapping the argument if it is a wrapper; -1 follows if no
                // tab matches.
                if((c != null && c.equals(component)) ||
                   (ContainedComponent != null && ContainedComponent.equals(TargetComponent)) ||
                   (c == null && (c == component)))
                {
                    return i;
                }
            }

            return -1;
        }
        
        return super.indexOfComponent(component);
    }

    public void setComponentAt(int index, Component c)
    {
        Component TabContent = c;

        // A component that is already a wrapper, such as one read back with getComponentAt, is
        // stored as it is rather than wrapped twice.
        if(UsingMouseRedirection(c) && !(c instanceof cTabMouseRedirectionComponent))
        {
            TabContent = new cTabMouseRedirectionComponent((JComponent)c);
        }
        
        super.setComponentAt(index, TabContent);
    }

    @Override
    protected void paintComponent(Graphics g)
    {
        // The hints go on a copy of the Graphics so they do not carry over to other painting done
        // with g; the copy is disposed once the pane is painted.
        if(mUseAAHints)
        {
            // Draw the tabbed pane with the following:
            Graphics2D AAg2d = (Graphics2D) g.create();

            // Turn on anti-aliasing on fonts and quality rendering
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
    
    public void DisconnectOurControllers()
    {
        //Disconnect the controllers of every page that holds user controls
        for(int PageCount = 0; PageCount < getTabCount(); ++PageCount)        
        {
            // GetContentAt unwraps redirection wrappers; without it the instanceof test would see
            // only the wrapper panel and skip the page.
            Component CurrentWnd = GetContentAt(PageCount);

            if(CurrentWnd instanceof iUserControlParent)
            {
                iUserControlParent UCPWnd = (iUserControlParent)CurrentWnd;

                UCPWnd.DisconnectOurControllers(false);
            }
        }
    }
    
    /**
     * Transparent panel that places the held component and a cMouseRedirector for it in the same
     * grid cell, both filling it with equal weight, so the redirector spans the component's area.
     */
    private static class cTabMouseRedirectionComponent extends JPanel
    {
        private final JComponent mHeldJComponent;

        public cTabMouseRedirectionComponent(JComponent component)
        {
            super(new GridBagLayout());

            cUtilityMethods.MakeTransparent(this);

            mHeldJComponent = component;

            GridBagConstraints GBConst = new GridBagConstraints();

            GBConst.gridx = 0;
            GBConst.gridy = 0;
            GBConst.gridwidth = 1;
            GBConst.gridheight = 1;
            GBConst.fill = GridBagConstraints.BOTH;
            GBConst.anchor = GridBagConstraints.CENTER;
            GBConst.insets = new Insets(0,0,0,0);
            GBConst.weightx = 1;
            GBConst.weighty = 1;

            add(mHeldJComponent, GBConst);
            // Both children use the same constraints object; GridBagLayout copies constraints when
            // a component is added, so reusing it is allowed.
            add(new cMouseRedirector(mHeldJComponent, true, null), GBConst);
        }
    }
}
