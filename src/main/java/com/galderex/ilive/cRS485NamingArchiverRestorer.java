/*
 * Saves and restores the RS485 device names of one discovered unit as a block of show XML, then
 * reports completion to the archiver/restorer manager. The constructor picks a root suffix from
 * the unit's box type. Archive and Restore both build the block's root name from that suffix, so
 * they agree on where the block lives. Archive writes one element per naming-enabled device type,
 * eight Branch elements under each, and fifteen Name elements per branch. Restore starts a SAX
 * parse whose handler calls back TagFound or TagNotFound, which walk that same shape and write
 * names into the unit's naming interface. Each outcome handled here sets mComplete and posts the
 * matching completion call to the Swing event thread.
 */
package com.galderex.ilive;

import com.galderex.common.cXMLUtilityMethods;

import javax.swing.SwingUtilities;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class cRS485NamingArchiverRestorer implements iArchiverRestorer, iSAXXMLHandlerParent
{
    // Local Objects
    private iLiveManager                mLiveManager;
    /**
     * Manager that is told, on the Swing event thread, when an archive or restore finishes.
     */
    private cArchiverRestorerManager    mParent;
    /**
     * Set true by each finishing path; the manager reads and resets it through GetComplete and
     * SetComplete.
     */
    private boolean                     mComplete;
    private cUnitDiscoveryObjectBase    mUnitDiscoveryObjectBase;
    /**
     * Appended to "RS485Naming" to name this unit's block, so stage boxes, slave stage boxes and
     * surfaces keep separate blocks in one show file.
     */
    private String                      mRootNodeSuffix;
    public static final String          STAGEBOX_SUFFIX = "StageBox";
    /**
     * %02d pads the slave number to two digits: slave 3 gives "StageBox03" and slave 12 gives
     * "StageBox12".
     */
    public static final String          SLAVE_STAGEBOX_SUFFIX = "StageBox%02d";
    public static final String          DL5000_SUFFIX = "Surface";
    public static final String          DEVICE_NAME = "Name";
    /**
     * Prefix for per-branch elements; the branch index 0 to 7 is appended directly, giving Branch0
     * to Branch7.
     */
    public static final String          BRANCH = "Branch";
    
    //==========================================================================
    //  cRS485NamingArchiverRestorer
    //==========================================================================
    public cRS485NamingArchiverRestorer(
        iLiveManager LiveManager, 
        cArchiverRestorerManager Parent, 
        cUnitDiscoveryObjectBase UnitDiscoveryObjectBase )
    {
        mParent = Parent;
        mLiveManager = LiveManager;
        mUnitDiscoveryObjectBase = UnitDiscoveryObjectBase;
        
        // Work out root node
        if( mUnitDiscoveryObjectBase.GetDRBoxType().IsMixRack() == true )
        {
            // Mix-rack units are cast to cStageBoxDiscoveryObject here, so a mix-rack unit passed
            // in must be of that class or the cast throws ClassCastException.
            if( ((cStageBoxDiscoveryObject)mUnitDiscoveryObjectBase).GetSlaveStageBox() == true )
            {
                mRootNodeSuffix = String.format( SLAVE_STAGEBOX_SUFFIX, ((cStageBoxDiscoveryObject)mUnitDiscoveryObjectBase).GetSlaveNumber() );
            }
            else
            {
                mRootNodeSuffix = STAGEBOX_SUFFIX;
            }
        }
        else if( mUnitDiscoveryObjectBase.GetDRBoxType().IsSurface() == true )
        {
            mRootNodeSuffix = DL5000_SUFFIX;
        }
        else
        {
            // For any other box type no suffix is assigned, so mRootNodeSuffix keeps its default
            // of null and only an error is traced.
            LiveManager.GetTraceManager().TraceError( "Incorrect Box Type Passed To RS485NamingArchiverRestorer" );
        }
    }

    //==========================================================================
    // TagFound
    //==========================================================================
    @Override
    public void TagFound( Document D )
    {
        // Looks up the block by its "$"-prefixed path, the same form Archive passes to SetNode;
        // the SAX handler set up in Restore uses the name without the "$".
        Node RS485NamingRootNode = cXMLUtilityMethods.GetNode( D, "$RS485Naming" + mRootNodeSuffix );

        if( RS485NamingRootNode != null )
        {
            NodeList NodeListOfRS485DeviceTypes = RS485NamingRootNode.getChildNodes();
            
            // Only the types listed in RS485_NAMING_ENABLED_DEVICE_TYPES are restored; elements
            // for other types in the block are ignored.
            for( cRS485Defines.eRS485DeviceType RS485DeviceType : cRS485Defines.RS485_NAMING_ENABLED_DEVICE_TYPES )
            {
                RestoreRS485NamesForRS485Type( NodeListOfRS485DeviceTypes, RS485DeviceType );
            }
        }
        
        // Completion and the broadcast below also happen when the root node lookup returns null,
        // so receivers then get whatever names the interface already held.
        mComplete = true;
        
        // Now tell other objects about the names
        mUnitDiscoveryObjectBase.GetRS485NamingInt().InformOtherObjectsOfAllRS485Names();

        // The manager callback is deferred to the Swing event thread rather than called directly
        // from this parser callback.
        SwingUtilities.invokeLater( new Runnable()
        {
            @Override
            public void run()
            {       
                mParent.ArchiverRestorerRestoreComplete();
            }
        });
    }
    
    //==========================================================================
    // TagNotFound
    //==========================================================================
    @Override
    public void TagNotFound()
    {
        // The show has no block for this unit, so names are left unchanged and the restore is
        // still reported complete.
        mLiveManager.GetTraceManager().Trace( "No RS485 Node Found In Show" );
        mComplete = true;
        
        SwingUtilities.invokeLater( new Runnable()
        {
            @Override
            public void run()
            {
                mParent.ArchiverRestorerRestoreComplete();
            }
        });
    }
    
    //==========================================================================
    //  Restore
    //==========================================================================
    @Override
    public void Restore( iSAXShowManager Handler )
    {
        // ParseFile drives the SAX handler, which calls TagFound or TagNotFound on this object;
        // those methods, not this one, report completion when parsing succeeds.
        try
        {
            // substring(1) drops the leading "$" so the handler matches the bare element name,
            // e.g. "RS485NamingSurface".
            cSAXXMLHandler XMLHandler = new cSAXXMLHandler(
                    ("$RS485Naming" + mRootNodeSuffix ).substring( 1 ), this );
            Handler.ParseFile( XMLHandler );
        } 
        catch (ParserConfigurationException Exception)
        {
            mLiveManager.GetTraceManager().TraceError( "Failed to create a parser for RS485 Naming Archiver Restorer" );
            
            // A parser that cannot be built still counts as finished, so the manager is not left
            // waiting for a callback.
            mComplete = true;

            SwingUtilities.invokeLater( new Runnable()
            {
                @Override
                public void run()
                {
                    mParent.ArchiverRestorerRestoreComplete();
                }
            });
        }
    }
    
    //==========================================================================
    // RestoreRS485NamesForRS485Type
    //==========================================================================
    private void RestoreRS485NamesForRS485Type( NodeList NodeListOfRS485DeviceTypes, cRS485Defines.eRS485DeviceType RS485DeviceType )
    {
        // loop through to find correct device type
        for( int i = 0; i < NodeListOfRS485DeviceTypes.getLength(); i++ )
        {
            // Only look at element nodes
            if( NodeListOfRS485DeviceTypes.item( i ).getNodeType() == Node.ELEMENT_NODE )
            {
                // GetXMLString gives the element name each device type is stored under; Archive
                // writes the same string.
                if( NodeListOfRS485DeviceTypes.item( i ).getNodeName().equals( RS485DeviceType.GetXMLString() ) )
                {
                    // All eight branches are tried; a branch element missing from the file leaves
                    // that branch's names untouched.
                    for( int Branch = 0; Branch < 8; Branch++ )
                    {
                        // Found so now restore names for each branch
                        RestoreRS485NamesForBranch( NodeListOfRS485DeviceTypes.item( i ), Branch, RS485DeviceType );
                    }
                }
            }
        }
    }
    
    //==========================================================================
    // RestoreRS485NamesForBranch
    //==========================================================================
    private void RestoreRS485NamesForBranch( Node BranchNodeParent, int Branch, cRS485Defines.eRS485DeviceType RS485DeviceType )
    {
        // Get a list of nodes from the child nodes
        NodeList BranchNodeList = BranchNodeParent.getChildNodes();

        // Loop through all children
        for( int i = 0; i < BranchNodeList.getLength(); i++ )
        {
            // Only look at element nodes
            if( BranchNodeList.item( i ).getNodeType() == Node.ELEMENT_NODE )
            {
                // Branch elements are matched by name, not position, so Branch3 is found even if
                // Branch0 to Branch2 are absent.
                if( BranchNodeList.item( i ).getNodeName().equals( BRANCH + Branch ) )
                {
                    // Found so now restore names for that branch
                    NodeList DeviceNamesNodes = BranchNodeList.item( i ).getChildNodes();
                    // j walks every child, but DeviceNumber counts only element children, so
                    // whitespace text between Name elements does not shift numbering: children
                    // [text, Name, text, Name] give devices 0 and 1.
                    for( int j = 0, DeviceNumber = 0; j < DeviceNamesNodes.getLength(); j++ )
                    {
                        if( DeviceNamesNodes.item( j ).getNodeType() == Node.ELEMENT_NODE )
                        {
                            // The name is the text of the element's first child; the tag is not
                            // checked, so any element child counts as the next device.
                            String RS485DeviceName = DeviceNamesNodes.item( j ).getFirstChild().getNodeValue();
                            // Names are set without informing other objects; TagFound sends one
                            // combined notification after every type has been restored.
                            if( mUnitDiscoveryObjectBase.GetRS485NamingInt() != null )
                            {
                                mUnitDiscoveryObjectBase.GetRS485NamingInt().SetNameWithoutInformOtherObjects( RS485DeviceType, Branch, DeviceNumber, RS485DeviceName );
                            }

                            DeviceNumber++;
                        }
                    }    
                }
            }
        }    
    }
    
    //==========================================================================
    //  Archive
    //==========================================================================
    @Override
    public void Archive( cXMLFileManager XMLFileManager )
    {
        // Creates the root element for the naming data
        Node RS485NamingRootElement = XMLFileManager.GetDocument().createElement( "$RS485Naming".substring( 1, "$RS485Naming".length() ) + mRootNodeSuffix );
        
        // Create all naming for each device type
        for( cRS485Defines.eRS485DeviceType RS485DeviceType : cRS485Defines.RS485_NAMING_ENABLED_DEVICE_TYPES )
        {
            // Every enabled type is written even when all its names are empty, so the block has
            // the fixed layout of 8 branches by 15 names per type.
            ArchiveRS485NamesForRS485Type( XMLFileManager, RS485NamingRootElement, RS485DeviceType );
        }

        // -------------------------------------------------------------------------
        // Once all of the XML has been appended, it should be added to the DOM
        XMLFileManager.SetNode( "$", RS485NamingRootElement );
        
        // Archive runs synchronously, so completion is flagged only after SetNode has attached the
        // block.
        mComplete = true;
        
        SwingUtilities.invokeLater( new Runnable()
        {
            @Override
            public void run()
            {
                mParent.ArchiverRestorerArchiveComplete();
            }
        });
    }
    
    //==========================================================================
    //  ArchiveRS485NamesForRS485Type
    //==========================================================================
    private void ArchiveRS485NamesForRS485Type( cXMLFileManager XMLFileManager, Node RS485NamingRootElement, cRS485Defines.eRS485DeviceType RS485DeviceType )
    {
        // Element name from GetXMLString, the same string restore compares child node names
        // against.
        Node RS485TypeNode = XMLFileManager.GetDocument().createElement( RS485DeviceType.GetXMLString() );
        RS485NamingRootElement.appendChild( RS485TypeNode );
                   
        // Add names for each branch
        for( int Branch = 0; Branch < 8; Branch++ )
        {
            Node RS485BranchNode = XMLFileManager.GetDocument().createElement( BRANCH + Branch );
            RS485TypeNode.appendChild( RS485BranchNode );

            // Add names for the current branch
            ArchiveRS485NamesForBranch( XMLFileManager, RS485BranchNode, Branch, RS485DeviceType );
        }
    }
    
    //==========================================================================
    //  ArchiveRS485NamesForBranch
    //==========================================================================
    private void ArchiveRS485NamesForBranch( cXMLFileManager XMLFileManager, Node RS485BranchNode, int Branch, cRS485Defines.eRS485DeviceType RS485DeviceType )
    {
        // Exactly fifteen names are written per branch, numbered 0 to 14, in the order restore
        // counts them back.
        for( int DeviceNumber = 0; DeviceNumber < 15; DeviceNumber++ )
        {
            // Add the label to the Branch node
            String DeviceName = mUnitDiscoveryObjectBase.GetRS485NamingInt().GetName( RS485DeviceType, Branch, DeviceNumber );
            // Each device gets a Name element whose single text child holds the name; restore
            // reads that first child.
            Node DeviceNameNode = XMLFileManager.GetDocument().createElement( cRS485NamingArchiverRestorer.DEVICE_NAME );
            DeviceNameNode.appendChild( XMLFileManager.GetDocument().createTextNode( DeviceName ) );
            RS485BranchNode.appendChild( DeviceNameNode );    
        }
    }
    
    //==========================================================================
    //  GetComplete
    //==========================================================================
    @Override
    public boolean GetComplete()
    {
        return mComplete;
    }
    
    //==========================================================================
    //  SetComplete
    //==========================================================================
    @Override
    public void SetComplete( boolean Complete )
    {
        // Lets the flag be set from outside, for example cleared before the object is used for
        // another archive or restore.
        mComplete = Complete;
    }
}
