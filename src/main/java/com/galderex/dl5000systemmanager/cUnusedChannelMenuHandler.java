package com.galderex.dl5000systemmanager;

import javax.swing.JPanel;

// *************************************************************************************************
/// This is a menu handler for an unused channel; it shows the system info window.
// *************************************************************************************************
public class cUnusedChannelMenuHandler extends cMenuHandlerBase implements iChannelMenuHandler
{
    //Attributes
    private cSystemInfoWin   mSystemInfoWin;
    
    // *************************************************************************************************
    /// CONSTRUCTOR
    /// @param[in]  DisplayDriver       The pointer to the display driver
    /// @param[in]  DL5000SystemManager The pointer to the System Manager
    // *************************************************************************************************
    public cUnusedChannelMenuHandler(cConnectedDisplayDriver DisplayDriver, cDL5000SystemManager DL5000SystemManager)
    {
        // Do any base-class construction required for classes derived from this one
        super( DisplayDriver, DL5000SystemManager );
    }
    
    // *************************************************************************************************
    /// DESTRUCTOR
    /// Explicitly destructs this object
    // *************************************************************************************************
    @Override
    public void Destruct()
    {
        // The base class is torn down first, and then the info window is destroyed and its field
        // is cleared.
        super.Destruct();
        
        if(mSystemInfoWin != null)
        {
            mSystemInfoWin.Destruct();
            // Setting the field to null makes a later CreatePanelFromCurrentSettings build a new
            // window instead of reusing the destroyed one.
            mSystemInfoWin = null;
        }
    }
    
    // *************************************************************************************************
    /// Create Panel From Current Settings
    /// This method will return the relevant panel to display for the current state of this menu handler
    // *************************************************************************************************
    @Override
    public JPanel CreatePanelFromCurrentSettings()
    {
        // The first call builds the window. Later calls reuse that same instance and only refresh
        // its contents.
        if(mSystemInfoWin == null)
        {
            mSystemInfoWin = new cSystemInfoWin(mDL5000SystemManager);
        }
        else
        {
            mSystemInfoWin.Refresh();
        }
        
        // mCurrentPanel must be set before the menu layer wrappers are filled, since they are
        // built for the state being shown.
        mCurrentPanel = mSystemInfoWin;
        
        PopulateChangeMenuLayerWrappersForNewState();
        
        return mCurrentPanel;
    }
    
    // *************************************************************************************************
    /// Change State
    /// Instructs the menu handler to enter a new state if required
    /// This is so that a menu handler can act as the hub for the selector switches (which do not pass
    /// through the driver) as well as the LCD.
    /// @param[in] ProcSelSwitchPressedDisplayRequest    The selector switch that was pressed
    // *************************************************************************************************
    @Override
    public void ChangeState(int ProcSelSwitchPressedDisplayRequest)
    {
        
    }
    
    // *************************************************************************************************
    /// Channel Changed
    /// This method is used as a callback to refresh the display for changed channels.
    /// @param[in] ChannelNumber    The channel that has changed
    /// @param[in] Stereo           true for stereo channel number, false if not stereo, or stereo partner
    // *************************************************************************************************
    @Override
    public void ChannelChanged(int ChannelNumber, boolean Stereo)
    {
        
    }
    
    // *************************************************************************************************
    /// RESET CURRENT STATE TO DEFAULT
    /// Resets the current menu handler state to its default
    // *************************************************************************************************
    @Override
    public void ResetCurrentStateToDefault()
    {
        // This handler has no state of its own to reset, so the base class reset is all that
        // happens.
        super.ResetCurrentStateToDefault();
    }
    
}
