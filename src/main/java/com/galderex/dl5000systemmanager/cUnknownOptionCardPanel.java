package com.galderex.dl5000systemmanager;

import com.galderex.gui.cFontManager;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJPanelImageBorder;
import com.galderex.ilive.iLiveManager;
import com.galderex.ilive.optioncards.cOptionCardManager;
import com.galderex.ilive.optioncards.cOptionCardNetObject;
import com.galderex.ilive.optioncards.iOptionCardDisplay;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

// *************************************************************************************************
/// This is a class for displaying an unknown or missing Option Card
// *************************************************************************************************
public class cUnknownOptionCardPanel extends cDL5000WindowBase implements iOptionCardDisplay
{
    //Defines
    private static final Dimension PANEL_SIZE = new Dimension(374, 436);
    
    //Attributes
    private cDL5000SystemManager                    mDL5000SystemManager;
    private cOptionCardNetObject.eOptionCardSource  mPort;
    private cImageManager                           mImageManager;
    private cFontManager                            mFontManager;
    protected cJLabel                                 mTitle;
    private cJLabel                                 mErrorLabel;
    private int                                     mOffendingCardOrdinal;
    
    // *************************************************************************************************
    /// CONSTRUCTOR
    /// @param[in] Port         The port that this option card panel is associated with
    // *************************************************************************************************
    public cUnknownOptionCardPanel(cDL5000WindowBase Parent, iLiveManager LiveManager, cOptionCardNetObject.eOptionCardSource Port, int CardOrdinal)
    {
        // Do any base-class construction required for classes derived from this one
        super( Parent, new FlowLayout(), LiveManager );
        
        // Set background colour to default
        setBackground( cIdentity.DEFAULT_BACKGROUND_COLOR );
        
        // Set System Manager pointer
        mDL5000SystemManager = (cDL5000SystemManager)LiveManager;
        
        // Set Port
        mPort = Port;
        
        // Save the ordinal of the offending card so it can be displayed
        mOffendingCardOrdinal = CardOrdinal;
        
        //Instantiate/initialise all components for this panel
        CreateComponents();
        // The port and ordinal must be stored before CreateComponents, because the label text is
        // built from them there.
        DoLayout();
    }
        
    // *************************************************************************************************
    /// CreateComponents
    /// Protected method to create components for this panel<br>
    // *************************************************************************************************
    private void CreateComponents()
    {
        // Set opaque so background image can be seen
        setOpaque( false );
                
        String Port;

        // Any port other than OC_MIXRACK_B, including null, is labelled as Port A.
        if (mPort == cOptionCardNetObject.eOptionCardSource.OC_MIXRACK_B)
        {
            Port = "Port B: ";
        }
        else
        {
            Port = "Port A: ";
        }
        
        // Label: Card Port Label
        mTitle          = new cJLabel( Port,
                                    cJLabel.eLabelStyle.SWISSC_BOLD_16_C_230_230_230,
                                    mLiveManager.GetFontManager() );
        
        // Ordinal 0 means no card is fitted
        String ErrStr;
        // For example, 0 gives "No Option Card", while 7 gives "Unknown Card - 7".
        if (mOffendingCardOrdinal == 0)
            ErrStr = "No Option Card";
        else
            ErrStr = "Unknown Card - " + mOffendingCardOrdinal;
            
        mErrorLabel = new cJLabel( ErrStr, cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mLiveManager.GetFontManager() );
    }
    
    // *************************************************************************************************
    /// DoLayout
    /// sets up layout manager and adds sub components<br>
    // *************************************************************************************************
    private void DoLayout()
    {                   
        //Bordered panel that holds the title and error labels
        cJPanelImageBorder BorderPanel = new cJPanelImageBorder(   new GridBagLayout(), 
                                                        mDL5000SystemManager.GetBorderRepository().mSquareLightGraySunkenComponentPanelBorder,
                                                        cIdentity.DEFAULT_BACKGROUND_COLOR,
                                                        cIdentity.DARK_GREY_PANEL_INNER_COLOR, 
                                                        PANEL_SIZE );



        // Set grid bag constraints
        GridBagConstraints GBConst = new GridBagConstraints();

        // Add card port label1 to card panel
        GBConst.gridx       = 0;
        GBConst.gridy       = 0;
        GBConst.gridwidth   = 1;
        GBConst.gridheight  = 1;
        GBConst.fill        = GridBagConstraints.NONE;
        GBConst.anchor      = GridBagConstraints.FIRST_LINE_START;
        GBConst.insets      = new Insets( 4, 4, 0, 0 );
        GBConst.weightx     = 1;
        GBConst.weighty     = 0;
        
        BorderPanel.add( mTitle, GBConst );
        
        // Add error label to card panel
        GBConst.gridx       = 0;
        GBConst.gridy       = 1;
        GBConst.gridwidth   = 1;
        GBConst.gridheight  = 1;
        GBConst.fill        = GridBagConstraints.NONE;
        GBConst.anchor      = GridBagConstraints.FIRST_LINE_START;
        // The error text is indented 10 pixels, compared with 4 for the title, so it sits under
        // the title rather than flush with it.
        GBConst.insets      = new Insets( 4, 10, 0, 0 );
        GBConst.weightx     = 1;
        // The error row takes all spare height, and its FIRST_LINE_START anchor keeps both labels
        // at the top left of the border panel.
        GBConst.weighty     = 1;
        
        BorderPanel.add( mErrorLabel, GBConst );
        
        // Add Border Panel to Option Card Panel
        add( BorderPanel );
    }
        
    // *************************************************************************************************
    /// Get Display Port
    /// Returns the current option card source
    // *************************************************************************************************
    public cOptionCardNetObject.eOptionCardSource GetPort()
    {
        return mPort;
    }
    
    // *************************************************************************************************
    /// Send Self for Updating
    /// Dummy - Unknown cards do not have status data that needs updating.
    // *************************************************************************************************
    public void SendSelfForUpdate( cOptionCardManager OptionManager ){}
    
    // *************************************************************************************************
    /// Dummy - Unknown cards do not initialise any extra components
    // *************************************************************************************************
    public void PostConstructInitialise(){}
    
    // *************************************************************************************************
    /// Send Self for Initialising
    /// Dummy - Unknown cards do not have any initial configuration sent to thm.
    // *************************************************************************************************
    public void SendSelfForInitialisation( cOptionCardManager OptionManager ){}
}
