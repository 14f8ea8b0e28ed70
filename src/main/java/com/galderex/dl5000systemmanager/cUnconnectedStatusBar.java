/*
 * Builds the status bar shown while the driver is unconnected. The left half reports the Surface
 * link and the right half gives one summary of the Mix Rack (stage box) links. The constructor
 * lays out both halves and fills each with a label built once by GetSurfaceLabel or
 * GetMixRackLabel. Those methods read connection status and error codes from discovery objects
 * held by the System Manager. The text is fixed when the bar is constructed, and the class offers
 * no way to refresh it.
 */
package com.galderex.dl5000systemmanager;

import com.galderex.common.cUtilityMethods;
import com.galderex.gui.cJLabel;
import com.galderex.ilive.cDL5000DiscoveryObject;
import com.galderex.ilive.cDiscoveryObjectBase;
import com.galderex.ilive.cStageBoxDiscoveryObject;

import java.awt.Dimension;
import java.awt.GridLayout;
import java.util.Iterator;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

// *************************************************************************************************
/// This is a class for displaying status information about the Surface and Mix Rack connections
/// while the driver is unconnected.
// *************************************************************************************************
public class cUnconnectedStatusBar extends JPanel
{
    ///Constructor
    /// @param[in]  DL5000SystemManager         -   the System Manager
    /// @param[in]  LostCommsDiscoveryObject    -   The Discovery Object that could not reconnect
    public cUnconnectedStatusBar(cDL5000SystemManager DL5000SystemManager, cDiscoveryObjectBase LostCommsDiscoveryObject)
    {
                                    //Layout
        setLayout(new GridLayout(1, 2));
        cUtilityMethods.SetRigidSize(this, cIdentity.STATUS_BAR_SIZE);
        
        // A 5-pixel-wide, zero-height rigid spacer that keeps each label 5 pixels in from the
        // bar's outer left or right edge.
        Dimension HorizontalPadding = new Dimension(5, 0);
        
        //Surface
        JPanel SurfacePanel = new JPanel();
        // An X_AXIS BoxLayout places padding, label and glue left to right in the order they are
        // added. The glue added after the label takes the spare width, so the Surface text sits at
        // the left of its half.
        SurfacePanel.setLayout(new BoxLayout(SurfacePanel, BoxLayout.X_AXIS));
        SurfacePanel.add(Box.createRigidArea(HorizontalPadding));
        SurfacePanel.add(GetSurfaceLabel(DL5000SystemManager));
        SurfacePanel.add(Box.createHorizontalGlue());
        // Non-opaque, so the bar's STATUS_BAR_BACKGROUND_COLOR set in the constructor shows
        // through this sub-panel.
        SurfacePanel.setOpaque(false);
        
        //Stage boxes status
        JPanel StageBoxPanel = new JPanel();
        StageBoxPanel.setLayout(new BoxLayout(StageBoxPanel, BoxLayout.X_AXIS));
        // Glue placed before the label pushes the Mix Rack text to the right edge of its half,
        // mirroring the Surface panel.
        StageBoxPanel.add(Box.createHorizontalGlue());
        StageBoxPanel.add(GetMixRackLabel(DL5000SystemManager, LostCommsDiscoveryObject));
        StageBoxPanel.add(Box.createRigidArea(HorizontalPadding));
        // Non-opaque for the same reason as the Surface panel: the bar's background colour must
        // show through.
        StageBoxPanel.setOpaque(false);
        
                                    //Configure LaF
        add(SurfacePanel);
        // Under the GridLayout(1, 2) set at the top, add order decides position. The Surface panel
        // gets the left cell and this panel the right cell, each half the bar's width.
        add(StageBoxPanel);
        setBackground(cIdentity.STATUS_BAR_BACKGROUND_COLOR);
        setBorder(BorderFactory.createLineBorder(cIdentity.STATUS_BAR_BORDER_COLOR));
    }
    
    /// Create the Status Bar text for the Surface status 
    private cJLabel GetSurfaceLabel(cDL5000SystemManager DL5000SystemManager) 
    {
        // Created with empty text; each branch below replaces it with the Surface status.
        cJLabel SurfaceLabel = new cJLabel("", SwingConstants.CENTER, cJLabel.eLabelStyle.SWISSCK_PLAIN_21_C_0_0_0, DL5000SystemManager.GetFontManager());
        cDL5000DiscoveryObject Surface = DL5000SystemManager.GetDL5000DiscoveryObject();
        
        // A missing Surface discovery object is reported with the same wording as
        // UNABLE_TO_MAKE_CONNECTION_ERROR.
        if(Surface == null)
        {
            SurfaceLabel.SetText("Surface connection failed");
        }
        else if(Surface.GetConnectionStatus() == cDiscoveryObjectBase.eConnectionStatus.UNCONNECTED)
        {
            SurfaceLabel.SetText("Surface has not connected");
        }
        else if(Surface.GetConnectionStatus() == cDiscoveryObjectBase.eConnectionStatus.CONNECTED)
        {
            SurfaceLabel.SetText("Surface connected OK");
        }
        else
        {
            // Reached for any status other than UNCONNECTED and CONNECTED. The two multi-mix-rack
            // codes handled for stage boxes are not listed here, and any unlisted code keeps the
            // empty text set at creation.
            switch (Surface.GetConnectionErrorCode())
            {
                case BOOT_CODE_ERROR:
                        SurfaceLabel.SetText("Surface boot error");
                        break;
                case CONNECTION_CANCELLED_ERROR:
                        SurfaceLabel.SetText("Surface connection cancelled");
                        break;
                case LOST_COMMS:
                        SurfaceLabel.SetText("Surface connection lost");
                        break;
                case UNABLE_TO_MAKE_CONNECTION_ERROR:
                        SurfaceLabel.SetText("Surface connection failed");
                        break;
                case VERSION_MISMATCH_ERROR:
                        SurfaceLabel.SetText("Surface firmware version error");
                        break;
                // NO_ERROR together with a status that is neither connected nor unconnected is
                // shown as an incomplete connection.
                case NO_ERROR:
                        SurfaceLabel.SetText("Surface connection incomplete");
                        break;
            }
        }
        
        return SurfaceLabel;
    }
    
    /// Create the Status Bar text for the MixRack status 
    private cJLabel GetMixRackLabel(cDL5000SystemManager DL5000SystemManager, cDiscoveryObjectBase LostCommsDiscoveryObject) 
    {
        // These flags gather evidence over every object examined. Error flags only change from
        // false to true, and AllConectionsOK only from true to false. So the order in which
        // objects are examined does not change the result, and examining one object twice adds
        // nothing.
        boolean NoStageBoxDiscoveryObjectsCreated   = true;
        boolean AllConectionsOK                     = true;
        boolean ConnectionFailed                    = false;
        boolean MixRackSlaveToSlaveError            = false;
        boolean MixRackPositionFilledError          = false;
        boolean VersionMisMatch                     = false;
        boolean BootCodeError                       = false;
        boolean LostComms                           = false;
        boolean ConnectionCanceled                  = false;
        boolean UnableToMakeConnection              = false;
        boolean ConnectionIncomplete                = false;
        
        //First check to see if we have the StageBoxDiscoveryObject that had lost comms - we might not have made it's connection in this session
        if(LostCommsDiscoveryObject instanceof cStageBoxDiscoveryObject)
        {
            // This applies only when the lost object is a stage box. A lost Surface object skips
            // this block and is used nowhere else in this method.
            cStageBoxDiscoveryObject StageBoxDiscoveryObject = (cStageBoxDiscoveryObject) LostCommsDiscoveryObject;
            
            // Only UNCONNECTED and CONNECTION_FAILED touch the flags. Any other status, such as
            // CONNECTED, leaves AllConectionsOK true.
            switch(StageBoxDiscoveryObject.GetConnectionStatus())
            {
                case UNCONNECTED:
                    AllConectionsOK = false;
                    break;
                case CONNECTION_FAILED:
                    AllConectionsOK = false;
                    ConnectionFailed = true;
                    
                    switch (StageBoxDiscoveryObject.GetConnectionErrorCode())
                    {
                        case BOOT_CODE_ERROR:
                            BootCodeError = true;
                        break;
                        case CONNECTION_CANCELLED_ERROR:
                            ConnectionCanceled = true;
                        break;
                        case LOST_COMMS:
                            LostComms = true;
                        break;
                        case UNABLE_TO_MAKE_CONNECTION_ERROR:
                            UnableToMakeConnection = true;
                        break;
                        case VERSION_MISMATCH_ERROR:
                            VersionMisMatch = true;
                        break;
                        case NO_ERROR:
                            ConnectionIncomplete = true;
                        break;
                        case MULTI_MIXRACK_CONNECTION_ERROR_SLAVE_TO_SLAVE:
                            MixRackSlaveToSlaveError = true;
                        break;
                        case MULTI_MIXRACK_CONNECTION_ERROR_SLAVE_POSITION_FILLED:
                            MixRackPositionFilledError = true;
                        break;
                    }
                    break;
            }
        }
        
        //Go throgh the list of created StageBoxDiscoveryObjects
        Iterator<cStageBoxDiscoveryObject> StageBoxDiscoveryObjects = DL5000SystemManager.GetCreatedStageBoxDiscoveryObjects();
        
        // Any object returned by the iterator counts as created, even one whose status changes no
        // flag.
        while(StageBoxDiscoveryObjects.hasNext())
        {
            // Cleared for every object, so the master fallback below runs only when the iterator
            // returned nothing.
            NoStageBoxDiscoveryObjectsCreated = false;
            cStageBoxDiscoveryObject StageBoxDiscoveryObject = StageBoxDiscoveryObjects.next();
            
            switch(StageBoxDiscoveryObject.GetConnectionStatus())
            {
                case UNCONNECTED:
                    AllConectionsOK = false;
                    break;
                case CONNECTION_FAILED:
                    AllConectionsOK = false;
                    ConnectionFailed = true;
            
                    switch (StageBoxDiscoveryObject.GetConnectionErrorCode())
                    {
                        case BOOT_CODE_ERROR:
                            BootCodeError = true;
                        break;
                        case CONNECTION_CANCELLED_ERROR:
                            ConnectionCanceled = true;
                        break;
                        case LOST_COMMS:
                            LostComms = true;
                        break;
                        case UNABLE_TO_MAKE_CONNECTION_ERROR:
                            UnableToMakeConnection = true;
                        break;
                        case VERSION_MISMATCH_ERROR:
                            VersionMisMatch = true;
                        break;
                        case NO_ERROR:
                            ConnectionIncomplete = true;
                        break;
                        case MULTI_MIXRACK_CONNECTION_ERROR_SLAVE_TO_SLAVE:
                            MixRackSlaveToSlaveError = true;
                        break;
                        case MULTI_MIXRACK_CONNECTION_ERROR_SLAVE_POSITION_FILLED:
                            MixRackPositionFilledError = true;
                        break;
                    }
            }
        }
        
        //If no StageBoxDiscoveryObjects have been created yet
        //check the Master
        if(NoStageBoxDiscoveryObjectsCreated)
        {
            // Used only when the created list is empty. A null result leaves
            // NoStageBoxDiscoveryObjectsCreated true for the next check.
            cStageBoxDiscoveryObject FormerMaster = DL5000SystemManager.GetStageBoxDiscoveryObject();
            
            if(FormerMaster != null)
            {
                NoStageBoxDiscoveryObjectsCreated = false;
                
                switch(FormerMaster.GetConnectionStatus())
                {
                    case UNCONNECTED:
                        AllConectionsOK = false;
                        break;
                    case CONNECTION_FAILED:
                        AllConectionsOK = false;
                        ConnectionFailed = true;

                        switch (FormerMaster.GetConnectionErrorCode())
                        {
                            case BOOT_CODE_ERROR:
                                BootCodeError = true;
                            break;
                            case CONNECTION_CANCELLED_ERROR:
                                ConnectionCanceled = true;
                            break;
                            case LOST_COMMS:
                                LostComms = true;
                            break;
                            case UNABLE_TO_MAKE_CONNECTION_ERROR:
                                UnableToMakeConnection = true;
                            break;
                            case VERSION_MISMATCH_ERROR:
                                VersionMisMatch = true;
                            break;
                            case NO_ERROR:
                                ConnectionIncomplete = true;
                            break;
                            case MULTI_MIXRACK_CONNECTION_ERROR_SLAVE_TO_SLAVE:
                                MixRackSlaveToSlaveError = true;
                            break;
                            case MULTI_MIXRACK_CONNECTION_ERROR_SLAVE_POSITION_FILLED:
                                MixRackPositionFilledError = true;
                            break;
                        }
                        break;
                }
            }
        }
        
        // This is the last fallback. The lost stage box was already folded into the flags at the
        // top, so repeating its switch changes no flag. Its effect is to clear
        // NoStageBoxDiscoveryObjectsCreated so the label reflects that box instead of showing
        // "incomplete". For example, with an empty list, a null master and a lost box that is
        // CONNECTION_FAILED with LOST_COMMS, the label reads "Mix Rack connection lost".
        if(NoStageBoxDiscoveryObjectsCreated && LostCommsDiscoveryObject instanceof cStageBoxDiscoveryObject)
        {
            NoStageBoxDiscoveryObjectsCreated = false;
            
            switch(LostCommsDiscoveryObject.GetConnectionStatus())
            {
                case UNCONNECTED:
                    AllConectionsOK = false;
                    break;
                case CONNECTION_FAILED:
                    AllConectionsOK = false;
                    ConnectionFailed = true;
                    
                    switch (LostCommsDiscoveryObject.GetConnectionErrorCode())
                    {
                        case BOOT_CODE_ERROR:
                            BootCodeError = true;
                        break;
                        case CONNECTION_CANCELLED_ERROR:
                            ConnectionCanceled = true;
                        break;
                        case LOST_COMMS:
                            LostComms = true;
                        break;
                        case UNABLE_TO_MAKE_CONNECTION_ERROR:
                            UnableToMakeConnection = true;
                        break;
                        case VERSION_MISMATCH_ERROR:
                            VersionMisMatch = true;
                        break;
                        case NO_ERROR:
                            ConnectionIncomplete = true;
                        break;
                        case MULTI_MIXRACK_CONNECTION_ERROR_SLAVE_TO_SLAVE:
                            MixRackSlaveToSlaveError = true;
                        break;
                        case MULTI_MIXRACK_CONNECTION_ERROR_SLAVE_POSITION_FILLED:
                            MixRackPositionFilledError = true;
                        break;
                    }
                    break;
            }
        }
        
        
        // Created empty and filled by exactly one of the branches below.
        cJLabel MixRackLabel = new cJLabel("", SwingConstants.CENTER, cJLabel.eLabelStyle.SWISSCK_PLAIN_21_C_0_0_0, DL5000SystemManager.GetFontManager());
         
        //If we do not have any connected objects
        if(NoStageBoxDiscoveryObjectsCreated == true)
        {
            MixRackLabel.SetText("Mix Rack connection incomplete");
        }
        else if(AllConectionsOK)//Else if all the objects are fine report OK
        {
            MixRackLabel.SetText("Mix Rack connected OK");
        }
        else if(ConnectionFailed)//Else, report the error
        {
            // When several boxes fail with different codes, the first matching flag in this chain
            // wins. The two dual-box errors come first, then version, boot, lost comms, unable to
            // connect, incomplete and cancelled. For example, one box with LOST_COMMS and another
            // with VERSION_MISMATCH_ERROR shows "Mix Rack firmware version error".
            if(MixRackSlaveToSlaveError)
            {
                MixRackLabel.SetText("Mix Rack Dual Box error");
            }
            else if(MixRackPositionFilledError)
            {
                MixRackLabel.SetText("Mix Rack Dual Box error");
            }
            else if(VersionMisMatch)
            {
                MixRackLabel.SetText("Mix Rack firmware version error");
            }
            else if(BootCodeError)
            {
                MixRackLabel.SetText("Mix Rack boot error");
            }
            else if(LostComms)
            {
                MixRackLabel.SetText("Mix Rack connection lost");
            }
            else if(UnableToMakeConnection)
            {
                MixRackLabel.SetText("Mix Rack connection failed");
            }
            else if(ConnectionIncomplete)
            {
                MixRackLabel.SetText("Mix Rack connection incomplete");
            }
            else if(ConnectionCanceled)
            {
                MixRackLabel.SetText("Mix Rack connection cancelled");
            }
            else
            {
                // Reached when a box reported CONNECTION_FAILED but its error code matched none of
                // the listed cases, so no specific flag was set.
                MixRackLabel.SetText("Unkown Mix Rack error");
            }
        }
        else//Else report that we have not got a connection
        {
            // Reached when at least one object was UNCONNECTED and none reported
            // CONNECTION_FAILED.
            MixRackLabel.SetText("Mix Rack has not connected");
        }
        
        return MixRackLabel;
    }
}
