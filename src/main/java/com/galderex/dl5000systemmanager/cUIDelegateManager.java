/*
 * Sets up the application's Swing look: the static Initialise writes entries into UIManager's
 * defaults. Some entries map UI class IDs to delegate class names; others set colours, borders and
 * one size for standard Swing components. Swing looks up a component's UI class ID in these
 * defaults when the component installs its UI, so Initialise has to run before the affected
 * components are built. Components created earlier keep their old delegate and colours until their
 * updateUI is called.
 */
package com.galderex.dl5000systemmanager;

import com.galderex.gui.cGUICompileTimeConst;

import java.awt.Color;

import javax.swing.UIDefaults;
import javax.swing.UIManager;

// this class defines the UI delegators used throughout GUI 
public class cUIDelegateManager
{
    /**
     * Each colour is an opaque RGB triple built once when the class loads. They are installed
     * below as defaults for tables, lists, trees, tabbed panes and viewports, and being public
     * static final they can also be read directly by other classes.
     */
    public static final Color DEFAULT_BACKGROUND_COLOR = new Color(138,144,150);
    public static final Color LARGE_COMPONENT_BACKGROUND_COLOUR = new Color( 51, 51, 51 );
    public static final Color TABBED_PANE_SELECTED_TAB_COLOR = new Color( 190, 190, 190 );
    public static final Color DARK_GREY_PANEL_INNER_COLOR = new Color( 42, 47, 50 );     

    /**
     * UIManager.put stores into the developer defaults layer, which Swing consults before the look
     * and feel's own table. These values therefore win over the installed look and feel and stay
     * in place if it is changed later. Calling this twice just overwrites each key with the same
     * value.
     */
    public static void Initialise()
    {
        // UI Delegates for bar meter and ticked bar meter
        UIManager.put( "TableHeaderUI", "com.galderex.gui.cBasicTableHeaderUI");
        // Each ID entry maps a UI class ID to a fully qualified delegate class name.
        // UIManager.getUI loads that class by name and calls its static createUI, so a misspelt
        // name fails only when a component with that ID first installs its UI, not here.
        UIManager.put( "BasicBarMeterUI", "com.galderex.gui.cBasicBarMeterUI" );
        UIManager.put( "BasicTickedBarMeterUI", "com.galderex.gui.cBasicTickedBarMeterUI" );
        UIManager.put( "BasicTickedThreeColourBarMeterUI", "com.galderex.gui.cBasicTickedThreeColourBarMeterUI" );
        UIManager.put( "BasicTickedTwoColourBarMeterUI", "com.galderex.gui.cBasicTickedTwoColourBarMeterUI" );        
        UIManager.put( "BasicTickedPeakHoldBarMeterUI", "com.galderex.gui.cBasicTickedPeakHoldBarMeterUI" );
        UIManager.put( "BasicTickedSteppedBarMeterUI", "com.galderex.gui.cBasicTickedSteppedBarMeterUI" );        
        // This ID names the same delegate class as BasicTickedTwoColourBarMeterUI, so both IDs get
        // their delegates from one class.
        UIManager.put( "CustomModelTickedTwoColourBarMeterUI", "com.galderex.gui.cBasicTickedTwoColourBarMeterUI" );
        UIManager.put( "TickedScrollMeterUI", "com.galderex.gui.cBasicTickedScrollMeterUI" );

        // UI delegate for Fader
        UIManager.put( "FaderUI", "com.galderex.gui.cBasicFaderUI" );
        // UI delegate for rotary
        UIManager.put( "RotaryUI", "com.galderex.gui.cBasicRotaryUI" );	
        UIManager.put( "AffineRotaryUI", "com.galderex.gui.cBasicAffineRotaryUI" );	

        // UI delegate for latching and momentary switches
        UIManager.put( "LatchingSwitchUI", "com.galderex.gui.cBasicLatchingSwitchUI" );		
        UIManager.put( "QuadStateLatchingSwitchUI", "com.galderex.gui.cQuadStateLatchingSwitchUI" );

        // UI delegate for latching LEDswitches
        UIManager.put( "LEDLatchingSwitchUI", "com.galderex.gui.cBasicLEDLatchingSwitchUI" );		

        UIManager.put( "MomentarySwitchUI", "com.galderex.gui.cBasicMomentarySwitchUI" );

        // LED colour UI delegates
        UIManager.put( "MultiStateLEDUI", "com.galderex.gui.cBasicLEDUI" );
        UIManager.put( "ScrollMeterUI", "com.galderex.gui.cBasicScrollMeterUI" );

        // These two IDs map to Swing's own Basic delegates rather than a custom class. Components
        // reporting them get plain Basic button painting instead of whatever the installed look
        // and feel supplies.
        UIManager.put( "cJButtonUI", "javax.swing.plaf.basic.BasicButtonUI" );
        UIManager.put( "cJToggleButtonUI", "javax.swing.plaf.basic.BasicToggleButtonUI" );
        UIManager.put( "cKeyboardKeysUI", "com.galderex.gui.cKeyboardKeysUI" );
        
        UIManager.put( "cJComboBoxUI", "com.galderex.gui.cBasicComboBoxUI" );

        // UI delegate for TFT 'Scrolling' JScrollBar
        UIManager.put( "cJTFTScrollBarUI", "com.galderex.gui.cBasicScrollBarUI" );

        // Temperature meter
        UIManager.put( "TemperatureProgressBarUI", "com.galderex.gui.cBasicTemperatureBarUI" );
        
        // scroll bar
        UIManager.put("ScrollBar.width", 26);                        
        
        // dynamics EQ threshold bar meter

        UIManager.put( "DynEQ4ThresholdBarMeterUI", "com.galderex.ilive.fxunits.cDynEQThresholdBarMeterUI" );        
        UIManager.put( "DynEQThresholdFocusedBarMeterUI", "com.galderex.ilive.fxunits.cDynEQThresholdFocusedBarMeterUI" );        
                
        // text fields
        
        UIManager.put( "TextField.background", cGUICompileTimeConst.DEFAULT_TFT_ROTARY_DE_SELECTED_WIDGET_COLOR );
        // Text fields use the shared rotary de-selected colour as background, with separate
        // colours for enabled and disabled (inactive) text and background.
        UIManager.put( "TextField.foreground", cGUICompileTimeConst.DEFAULT_TEXT_FIELD_TEXT_COLOR );        
        UIManager.put( "TextField.inactiveBackground", cGUICompileTimeConst.DEFAULT_TEXT_FIELD_DISABLED_BACKGROUND_COLOR );
        UIManager.put( "TextField.inactiveForeground", cGUICompileTimeConst.DEFAULT_TEXT_FIELD_DISABLED_TEXT_COLOR );        
        // Selected text is drawn white over TRANSPARENT_COLOR as the selection background; text
        // areas and password fields below repeat this same pair.
        UIManager.put( "TextField.selectionBackground", cGUICompileTimeConst.TRANSPARENT_COLOR );
        UIManager.put( "TextField.selectionForeground", Color.WHITE );
        // ProxyLazyValue defers building the border. On first lookup it reflectively calls the
        // static no-argument CreateTextFieldBorder on cUtilityMethods, so the border is made only
        // when a text field first asks for it. Class and method are resolved by name, so renaming
        // either breaks only at run time.
        UIManager.put( "TextField.border", new UIDefaults.ProxyLazyValue( "com.galderex.common.cUtilityMethods", "CreateTextFieldBorder" ) );
                
        // text Areas
        
        UIManager.put( "TextArea.background", cGUICompileTimeConst.DEFAULT_TFT_ROTARY_DE_SELECTED_WIDGET_COLOR );
        // Text areas share the text-field background and disabled colours but use plain white for
        // enabled text rather than DEFAULT_TEXT_FIELD_TEXT_COLOR.
        UIManager.put( "TextArea.foreground", Color.WHITE );        
        UIManager.put( "TextArea.inactiveBackground", cGUICompileTimeConst.DEFAULT_TEXT_FIELD_DISABLED_BACKGROUND_COLOR );
        UIManager.put( "TextArea.inactiveForeground", cGUICompileTimeConst.DEFAULT_TEXT_FIELD_DISABLED_TEXT_COLOR );        
        UIManager.put( "TextArea.selectionBackground", cGUICompileTimeConst.TRANSPARENT_COLOR );
        UIManager.put( "TextArea.selectionForeground", Color.WHITE );
        
        // Password Field
        
        UIManager.put( "PasswordField.background", cGUICompileTimeConst.DEFAULT_TFT_ROTARY_DE_SELECTED_WIDGET_COLOR );
        UIManager.put( "PasswordField.foreground", Color.WHITE );        
        UIManager.put( "PasswordField.inactiveBackground", cGUICompileTimeConst.DEFAULT_TEXT_FIELD_DISABLED_BACKGROUND_COLOR );
        UIManager.put( "PasswordField.inactiveForeground", cGUICompileTimeConst.DEFAULT_TEXT_FIELD_DISABLED_TEXT_COLOR );        
        UIManager.put( "PasswordField.selectionBackground", cGUICompileTimeConst.TRANSPARENT_COLOR );
        UIManager.put( "PasswordField.selectionForeground", Color.WHITE );
        // Password fields get their own ProxyLazyValue entry, but it calls the same border factory
        // method as text fields.
        UIManager.put( "PasswordField.border", new UIDefaults.ProxyLazyValue( "com.galderex.common.cUtilityMethods", "CreateTextFieldBorder" ) );                
        
        // ComboBox
        UIManager.put( "ComboBox.background", cGUICompileTimeConst.DEFAULT_TFT_ROTARY_DE_SELECTED_WIDGET_COLOR );
        UIManager.put( "ComboBox.foreground", cGUICompileTimeConst.DEFAULT_TFT_ROTARY_WIDGET_TEXT_COLOUR );
        UIManager.put( "ComboBox.buttonBackground", cGUICompileTimeConst.DEFAULT_TFT_ROTARY_DE_SELECTED_WIDGET_COLOR );
        UIManager.put( "ComboBox.disabledBackground", cGUICompileTimeConst.DEFAULT_TFT_ROTARY_DISABLED_WIDGET_COLOR );
        UIManager.put( "ComboBox.disabledForeground", cGUICompileTimeConst.DEFAULT_TFT_ROTARY_WIDGET_DISABLED_TEXT_COLOUR );
        // The selection colours equal the normal background and text colours, so through these
        // defaults a selected combo item looks the same as an unselected one.
        UIManager.put( "ComboBox.selectionBackground", cGUICompileTimeConst.DEFAULT_TFT_ROTARY_DE_SELECTED_WIDGET_COLOR );
        UIManager.put( "ComboBox.selectionForeground", cGUICompileTimeConst.DEFAULT_TFT_ROTARY_WIDGET_TEXT_COLOUR);

        // As with the combo box, list selection reuses the unselected background and text colour,
        // so selection causes no colour change through these defaults.
        UIManager.put( "List.background",  LARGE_COMPONENT_BACKGROUND_COLOUR );
        UIManager.put( "List.foreground", cGUICompileTimeConst.DEFAULT_TFT_ROTARY_WIDGET_TEXT_COLOUR );
        UIManager.put( "List.selectionBackground", LARGE_COMPONENT_BACKGROUND_COLOUR );
        UIManager.put( "List.selectionForeground", cGUICompileTimeConst.DEFAULT_TFT_ROTARY_WIDGET_TEXT_COLOUR );        
        // The $ is needed because ProxyLazyValue loads LineBorderUIResource by its binary
        // nested-class name. The Object array is passed to its Color constructor, giving focused
        // list cells a one-pixel border drawn in TRANSPARENT_COLOR instead of the look-and-feel
        // default.
        UIManager.put( "List.focusCellHighlightBorder", new UIDefaults.ProxyLazyValue( "javax.swing.plaf.BorderUIResource$LineBorderUIResource", new Object[] { cGUICompileTimeConst.TRANSPARENT_COLOR } ) );
        
        // These keys all take the same light grey, so the selected tab and the content area below
        // it share one colour.
        UIManager.put( "TabbedPane.selected", TABBED_PANE_SELECTED_TAB_COLOR );
        UIManager.put("TabbedPane.borderHightlightColor",TABBED_PANE_SELECTED_TAB_COLOR);
        UIManager.put("TabbedPane.highlight", TABBED_PANE_SELECTED_TAB_COLOR );
        UIManager.put( "TabbedPane.contentAreaColor", TABBED_PANE_SELECTED_TAB_COLOR );
                
        // Tabbed Panes        

        UIManager.put( "TabbedPane.unselectedBackground", cGUICompileTimeConst.MID_TONE_GREY );        
        // Unselected tabs, the tab strip and the shadow and focus colours all use MID_TONE_GREY,
        // leaving the lighter grey above to mark the selected tab.
        UIManager.put( "TabbedPane.background", cGUICompileTimeConst.MID_TONE_GREY );
        UIManager.put( "TabbedPane.selectHighlight", Color.WHITE );
        UIManager.put( "TabbedPane.light", Color.BLACK );
        UIManager.put( "TabbedPane.foreground", cGUICompileTimeConst.DEFAULT_TABBED_PANE_TEXT_COLOR );
        UIManager.put( "TabbedPane.tabAreaBackground", cGUICompileTimeConst.MID_TONE_GREY );
        UIManager.put( "TabbedPane.shadow", cGUICompileTimeConst.MID_TONE_GREY );
        UIManager.put( "TabbedPane.darkShadow", cGUICompileTimeConst.MID_TONE_GREY );
        UIManager.put( "TabbedPane.focus", cGUICompileTimeConst.MID_TONE_GREY  );                

        // tables
        UIManager.put( "Viewport.background", DARK_GREY_PANEL_INNER_COLOR );

        // Tables get the same lazily built transparent focus border as lists.
        UIManager.put( "Table.focusCellHighlightBorder", new UIDefaults.ProxyLazyValue( "javax.swing.plaf.BorderUIResource$LineBorderUIResource", new Object[] { cGUICompileTimeConst.TRANSPARENT_COLOR } ) );
        UIManager.put( "Table.selectionBackground", cGUICompileTimeConst.DEFAULT_TABLE_FOCUS_BACKGROUND_COLOUR );
        UIManager.put( "Table.gridColor", Color.white);        
        UIManager.put( "Table.foreground", cGUICompileTimeConst.DEFAULT_TABBED_PANE_TEXT_COLOR );
        // Rows use DEFAULT_BACKGROUND_COLOR while the Viewport default above is the darker panel
        // colour, so a table inside a scroll pane shows the darker colour below its last row.
        UIManager.put( "Table.background", DEFAULT_BACKGROUND_COLOR );                
        
        UIManager.put( "TableHeader.cellBorder", Color.white);
        UIManager.put( "TableHeader.foreground", cGUICompileTimeConst.DEFAULT_TABBED_PANE_TEXT_COLOR );
        // The header takes the same dark panel colour as viewports, set apart from the lighter
        // table rows.
        UIManager.put( "TableHeader.background", DARK_GREY_PANEL_INNER_COLOR );

        // trees

        UIManager.put( "Tree.background",  LARGE_COMPONENT_BACKGROUND_COLOUR );

        // The text background is set equal to the tree background, so default-rendered node labels
        // show no separate box behind their text.
        UIManager.put( "Tree.textBackground",  LARGE_COMPONENT_BACKGROUND_COLOUR );
        UIManager.put( "Tree.textForeground", Color.WHITE );
    }
}
