package com.galderex.ilive;

import com.galderex.common.cXMLUtilityMethods;
import com.galderex.debugerrortrace.iTraceManager;

import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 *	Stores the stagebox preamp option states in the show file.
 */
public class cPreAmpOptionsArchiverRestorer implements iArchiverRestorer, iSAXXMLHandlerParent
{
	
	// Version of the xml structure
	private int PREAMP_OPTIONS_VERSION = 1;
	
	/**
	 * One version field plus 64 option fields; a restore applies data only when the split field
	 * count equals this.
	 */
	private final int mStatusMessageLength = 65;
	
    //The xml file version
    private static final String IMPLEMENTED_VERSION = "1.5";
	
	//State stuff
	private cXMLFileManager mXMLFileManager;
	private Node mElement;
	private cArchiverRestorerManager mParent;
	private iLiveManager mLiveManager;
	private iTraceManager mTraceManager;

	//iArchiverRestorer
	private boolean mComplete;
	
	private cStageBoxDiscoveryObject mStageBoxDiscoveryObject;
	
	/**
	 * Kept with a leading '$'; substring(1) strips it for the element and handler names, while
	 * GetNode uses the full string.
	 */
	private String mRootNodeString;


    //________________________cPreAmpOptionsArchiverRestorer____________________________
	public cPreAmpOptionsArchiverRestorer(iLiveManager LiveManager, cStageBoxDiscoveryObject DiscoveryObject, cArchiverRestorerManager Parent)
	{
		//Link to the manager
		mParent = Parent;
        
		//Save the live manager
		mLiveManager = LiveManager;

		//Save the trace manager
		mTraceManager = LiveManager.GetTraceManager();

		mStageBoxDiscoveryObject = DiscoveryObject;
		
		// Slave stageboxes get a numbered element so each box's options are stored separately, for
		// example slave 3 gives PreAmpOptionsSlave03.
		if (DiscoveryObject.GetSlaveStageBox())
			mRootNodeString = String.format("$PreAmpOptionsSlave%02d", DiscoveryObject.GetSlaveNumber());
		
		else
			mRootNodeString = "$PreAmpOptions";

	}

	
	//******************************Archive*******************************


	public void Archive(cXMLFileManager XMLFileManager)
	{
		//Create node element for
		mXMLFileManager = XMLFileManager;
		mElement = XMLFileManager.GetDocument().createElement(mRootNodeString.substring(1));
		XMLFileManager.SetNode("$", mElement);

		//Do
		StoreStatus();

	}




	//******************************Tag Found*******************************


	public void TagFound(Document D)
	{
		//Grab element from show file.
		mElement = cXMLUtilityMethods.GetNode(D, mRootNodeString);

		//Do
		RestoreStatus();
	}


	//******************************Tag Not Found*******************************


	public void TagNotFound()
	{
		// A missing chunk leaves the current preamp states as they are.
		Finished();	//Do nothing and get out
	}


	//******************************Restore*******************************

	public void Restore(iSAXShowManager Handler)
	{
		//Obtain version
		String VersionString = Handler.GetShowVersion();
		
		//Wrap up version for comparison
		cVersionWrapper FileVersion = new cVersionWrapper(mTraceManager, VersionString);
		// Show files older than 1.5 have no preamp option data.
		cVersionWrapper ImplementedVersion = new cVersionWrapper(mTraceManager, IMPLEMENTED_VERSION);
		
		//Check to see if version is more up to date
		if(!FileVersion.GreaterThanOrEqual(ImplementedVersion))
		{
			//Older show file, nothing to restore
			Finished();
			return;
		}

		try
		{
			//Create a xml handler passing the name of the root element
			cSAXXMLHandler XMLHandler = new cSAXXMLHandler(mRootNodeString.substring(1), this);

			//Give the XML handler to the show manager
			Handler.ParseFile(XMLHandler);
		}
		catch(ParserConfigurationException Exception)
		{
			mTraceManager.TraceError("Failed to create a parser for Pre Amp Options Archiver Restorer");

			Finished();
		}
	}

	/**
	 * Writes "1," and then 64 fields of "0," or "1,", giving 65 fields after split on restore.
	 */
	private void StoreStatus()
	{
		//Grab the preamp option manager from the stagebox
		cPreAmpOptionManager  PreAmpManager = mStageBoxDiscoveryObject.GetPreAmpOptionManager();
		
		//Insert the preamp option version
		mElement.appendChild(mXMLFileManager.GetDocument().createTextNode(Integer.toString(PREAMP_OPTIONS_VERSION) + ","));
		
		//Cycle through all slots and store preamp preset values
		for (int i = 0; i< 64; i++)
		{
			//Insert the preamp option status message
			mElement.appendChild(mXMLFileManager.GetDocument().createTextNode(Integer.toString(PreAmpManager.GetInputPreAmpTrimOnSurface(i) ? 1 : 0) + ","));
		}
				
		//Do
		Finished();
	}

	/**
	 * Every path out of here calls Finished, so the manager always gets its completion call.
	 */
	private void RestoreStatus()
	{
		if (mElement == null)
		{
			Finished();
			return;
		}

		NodeList Nodes = mElement.getChildNodes();
		// The saved text is expected to be a single text node.
		if (Nodes.getLength() != 1)
		{
			Finished();
			return;
		}

		//Grab Node
		Node ItemNode = Nodes.item(0);
		if (ItemNode == null)
		{
			//This shouldn't happen
			mTraceManager.TraceError("PreAmp Option data in show is corrupt.");
			Finished();
			return;
		}

		String NodeValue = "";
		try
		{
			NodeValue = ItemNode.getNodeValue();
		}
		catch(Exception Exception1)
		{
			mTraceManager.TraceError("PreAmp Option XML document error. " + Exception1.getMessage());
			Finished();
			return;
		}

		if (NodeValue.equals(""))
		{
			mTraceManager.TraceError("PreAmp Option data in show is empty.");
			Finished();
			return;
		}
		
		// The trailing comma is dropped by split, so well-formed data gives 65 fields.
		String[] Data = NodeValue.split(",");
            
		//Grab the preamp option manager from the stagebox
		cPreAmpOptionManager PreAmpManager = mStageBoxDiscoveryObject.GetPreAmpOptionManager();
		
		//Storage for new preamp states
		boolean[] NewStates = new boolean[64]; 
		
		//Grab version but don't use at this point in time; a damaged one is traced, as an entry is
		try
		{
			int PreAmpOptionVersion = Integer.parseInt(Data[0]);
		}
		catch (NumberFormatException | ArrayIndexOutOfBoundsException Exception1)
		{
			mTraceManager.TraceError("PreAmp Option data version is corrupt. " + Exception1.getMessage());
		}
		
		// Any other count leaves the stagebox state unchanged.
		if(Data.length == mStatusMessageLength)
		{
			//Set up preamp type index
			int DCount = 1;
			
			//Rebuild preamp option array from file
			for (int i = 0; i < (Data.length - 1); i++)
			{
				try
				{
					// Any non-zero value means trim on surface; an entry that fails to parse is
					// traced and left false.
					NewStates[i] = (Integer.parseInt(Data[DCount++]) != 0);
				}
				catch (NumberFormatException NumberFormatException1)
				{
					mTraceManager.TraceError("PreAmp Option data entry no:" + i + " is corrupt. " + NumberFormatException1.getMessage());
				}	
			}
		
			//Set the new states to the preamp option manager
			PreAmpManager.SetWholePreAmpState(NewStates);
		}
		
		//Do
		Finished();
	}

	
	
	//******************************Do Action*******************************


	private void Finished()
	{
		//Set complete flag.
        SetComplete(true);

		//Clear local vars
		mElement = null;
		// Both archive and restore report through ArchiveComplete; it is called directly here, not
		// on the Swing thread.
		mXMLFileManager = null;

		//Tell the controller
		mParent.ArchiverRestorerArchiveComplete();
	}


	//****************************** Implements iArchiverRestorer ************************

   /**
	*	GetComplete
	*
	*		Has this archive / restore operation completed?.
	*
	*	@return	 	true if archive is complete, false otherwise
	*/
	public boolean GetComplete()
	{
		return mComplete;
	}

	/**
	*	SetComplete
	*
	*		Sets whether an archive / restore operation has completed.
	*
	*/
	public void SetComplete(boolean Complete)
	{
		mComplete = Complete;
	}
}
