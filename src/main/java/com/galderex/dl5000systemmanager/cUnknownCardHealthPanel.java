package com.galderex.dl5000systemmanager;

import com.galderex.gui.cJLabel;
import com.galderex.ilive.iLiveManager;
import com.galderex.ilive.optioncards.cOptionCardManager;
import com.galderex.ilive.optioncards.cOptionCardNetObject;
import com.galderex.ilive.optioncards.iOptionCardDisplay;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;

// *************************************************************************************************
/// This is a health panel shown for an unknown option card.
// *************************************************************************************************
public class cUnknownCardHealthPanel extends JPanel implements iOptionCardDisplay
{
    // Attributes
    private cOptionCardNetObject.eOptionCardSource      mOCSource;
    /**
     * This field is only used to reach the font manager while the labels are being built.
     */
    private iLiveManager mLiveManager;
    private int                                         mOffendingCardOrdinal;

    protected cJLabel       mTitle;
    private cJLabel       mErrorLabel;
    
    // *************************************************************************************************
    /// CONSTRUCTOR
    // *************************************************************************************************
    public cUnknownCardHealthPanel(cOptionCardNetObject.eOptionCardSource OCSource, iLiveManager LiveManager, Dimension PanelSize, int CardOrdinal)
    {
        // Do any base-class construction required for classes derived from this one
        super();
        
        // Set component size for layout
        setSize( PanelSize );
        // The panel is not opaque, so whatever lies behind it shows through.
        setOpaque( false );
        
        // Save the ordinal of the offending card so it can be displayed
        mOffendingCardOrdinal = CardOrdinal;

        // Set local pointers
        mLiveManager = LiveManager;
        // The source decides the port prefix in the title, so it must be set before
        // CreateComponents runs.
        mOCSource = OCSource;
        
        // Instantiate/initialise all components for this panel
        CreateComponents();
        // The labels must already exist before this is called, because layout adds mTitle and
        // mErrorLabel directly.
        DoLayout();
    }
        
    // *************************************************************************************************
    /// CreateComponents
    /// Protected method to create components for this panel<br>
    // *************************************************************************************************
    private void CreateComponents()
    {
        String Port;
        
        // Any source other than OC_MIXRACK_B, including null, is labelled as Port A.
        if (mOCSource == cOptionCardNetObject.eOptionCardSource.OC_MIXRACK_B)
        {
            Port = "Port B: ";
        }
        else
        {
            Port = "Port A: ";
        }
        
        mTitle      = new cJLabel( Port, cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mLiveManager.GetFontManager() );
        // The ordinal is shown as it is, so 0 appears as "Unknown Card - 0". This panel does not
        // treat 0 as a special case.
        mErrorLabel = new cJLabel( "Unknown Card - " + mOffendingCardOrdinal, cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mLiveManager.GetFontManager() );
    }
    
    // *************************************************************************************************
    /// DoLayout
    /// sets up layout manager and adds sub components<br>
    // *************************************************************************************************
    private void DoLayout()
    {
        // Set grid bag layout
        setLayout( new GridBagLayout() );

        GridBagConstraints GBConst = new GridBagConstraints();
        
        // Add card port label1 to card panel
        GBConst.gridx       = 0;
        GBConst.gridy       = 0;
        GBConst.gridwidth   = 1;
        GBConst.gridheight  = 1;
        GBConst.fill        = GridBagConstraints.NONE;
        GBConst.anchor      = GridBagConstraints.FIRST_LINE_START;
        GBConst.insets      = new Insets( 2, 2, 5, 0 );
        // Both rows have weightx 1 and fill NONE, so each label keeps its own size inside a
        // full-width cell.
        GBConst.weightx     = 1;
        GBConst.weighty     = 0;
        
        add( mTitle, GBConst );
        
        // Add error label to card panel
        GBConst.gridx       = 0;
        GBConst.gridy       = 1;
        GBConst.gridwidth   = 1;
        GBConst.gridheight  = 1;
        GBConst.fill        = GridBagConstraints.NONE;
        GBConst.anchor      = GridBagConstraints.CENTER;
        GBConst.insets      = new Insets( 2, 2, 5, 0 );
        GBConst.weightx     = 1;
        // Only the error row has weighty 1, so it takes all spare height. This leaves the title at
        // the top and the error text centred in the remaining space.
        GBConst.weighty     = 1;
        
        add( mErrorLabel, GBConst );
    }
        
    // *************************************************************************************************
    /// Get Display Port
    /// Returns the current option card source
    // *************************************************************************************************
    public cOptionCardNetObject.eOptionCardSource GetPort()
    {
        return mOCSource;
    }

    // *************************************************************************************************
    /// Send Self for Updating
    /// Dummy - A Health panel does not have status data that needs updating.
    // *************************************************************************************************
    public void SendSelfForUpdate( cOptionCardManager OptionManager ){}

    // *************************************************************************************************
    /// Post Construct Initialise
    /// Dummy - A health panel hae no initialisation needs to happen. but this method is part of the 
    /// common interface for an option card panel.
    // *************************************************************************************************
    public void PostConstructInitialise(){}
    

    // *************************************************************************************************
    /// Send Self for Initialising
    /// Dummy - A health panel hae no initialisation that needs to happen. but this method is part of the 
    /// common interface for an option card panel.
    // *************************************************************************************************
    public void SendSelfForInitialisation( cOptionCardManager OptionManager ){}
    
}
