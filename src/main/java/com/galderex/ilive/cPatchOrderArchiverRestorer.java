package com.galderex.ilive;

import com.galderex.ahnet.cAHNetMessage;
import com.galderex.ahnet.cNetObject;
import com.galderex.ahnet.cParameterLinkingCommand;
import com.galderex.common.cXMLUtilityMethods;

import javax.swing.SwingUtilities;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 *	Patch order archiver / restorer for the stagebox. It links the patch
 *	order manager in the stagebox to itself and reads the patch order map.
 *	This is saved to the xml file. Conversely, when it is read from the xml
 *	file, the map is sent back out to the stagebox.
 */
public class cPatchOrderArchiverRestorer extends cNetObject implements iArchiverRestorer, iSAXXMLHandlerParent {


	//Constants
	private static final String IMPLEMENTED_VERSION = "1.50";

	/**
	 * Archiving and restoring both use the same link; this state picks what LinkingComplete does
	 * when the first patch order map arrives.
	 */
	private enum eState
	{
		STATE_IDLE,			//Doing nothing
		STATE_ARCHIVING,	//Saving settings to a show file
		STATE_RESTORING,
 		/**
 		 * No code in this class enters this state; LinkingComplete only returns it to idle.
 		 */
 		STATE_RECALLING
	};

	/**
	 * Parameter numbers for this object; PATCH_ORDER_MAP shares its value with
	 * cPatchOrderManagerNetObjectMess.PATCH_ORDER_REMAP, the destination parameter of the link.
	 */
	private interface iPatchOrderArchiverRestorerMess
	{
		//This class' methods
		static final int PATCH_ORDER_MAP				= 32768;
		static final int PATCH_ORDER_REVERSE_MAP		= 32769;
		/**
		 * Passed to the cNetObject constructor as this object's parameter count.
		 */
		static final int NUMBER_OF_PARAMETERS			= 2;
	}

	//State of the unit
	private volatile eState mState;

	/**
	 * One entry per patch slot, 250 slots; each entry goes over the network as a single unsigned
	 * byte, so values must stay in 0..255.
	 */
	private int[] mPatchOrderMap;			//map of patches

	//XML stuff
	private Document mDocument;
	private cXMLFileManager mXMLFileManager;
	private Node mPatchOrderingElement;

	//iArchiverRestorer
	private boolean mComplete;

	private iLiveManager mLiveManager;

	//Link to the manager
	private cArchiverRestorerManager mParent;

	//true if linked to stagebox
	private volatile boolean mLinked;
	/**
	 * Set by Sanitize so that a restore writes the default order instead of reading the show file;
	 * cleared only when a restore finishes.
	 */
	private volatile boolean mSanitizing;



	//________________________cPatchOrderArchiverRestorer____________________________
	/**
	*	Constructor
	*
	*/
	public cPatchOrderArchiverRestorer(iLiveManager LiveManager, cArchiverRestorerManager Parent)
	{
		//Pass to parent
		super(LiveManager.GetAHNet(), "Patch Order Archiver Restorer", iPatchOrderArchiverRestorerMess.NUMBER_OF_PARAMETERS, false, LiveManager.GetTraceManager());

		mLiveManager = LiveManager;

		//Link to the manager
		mParent = Parent;

		// Size must match the 250 entries that are archived, parsed, received and sent below.
		mPatchOrderMap = new int[250];		//map of patches

	}

	//____________________________CreateAssignments______________________________


	/**
	*	CreateAssignments
	*
	*		Sets up links to the patch order manager in the box.
	*
	*/
	private void CreateAssignments(int RemoveLinks)
	{
		//Set this just to be sure
		mLinked = false;

		//Create note linking command
		cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();

		//Set up the link object
		ParameterLinkingCommand.mSourcePath = mLiveManager.GetStageBoxDiscoveryObject().GetHostName() + "Patch Order Manager";
		// The same parameter number is used at both ends of the link, so the map arrives at
		// EntrypointMessage as PATCH_ORDER_MAP.
		ParameterLinkingCommand.mSourceParameter = cPatchOrderManagerNetObjectMess.PATCH_ORDER_REMAP;

		ParameterLinkingCommand.mDestinationPath = this.GetObjectName();
		ParameterLinkingCommand.mDestinationParameter = cPatchOrderManagerNetObjectMess.PATCH_ORDER_REMAP;

		// Always force an update from the source.
		ParameterLinkingCommand.mSyncToSource = 255;

		//Set mRemoveLink
		ParameterLinkingCommand.mRemoveLink = RemoveLinks;

		//Add the link request to the list.
		mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

	}

	//____________________________LinkingComplete_____________________________


	/**
	*	LinkingComplete
	*
	*		Links to the patch order MOL complete and the setting is loaded.
	*
	*/
	private void LinkingComplete()
	{
		//Find out what state we are in.
		switch(mState)
		{
			// Each value is written as its own text node followed by a comma, so the saved text
			// reads as "0,1,2,...,249," when the map is the identity.
			case STATE_ARCHIVING:
				//Store the whole array of patches
				for(int i = 0; i < 250; i++)
					mPatchOrderingElement.appendChild(mXMLFileManager.GetDocument().createTextNode(Integer.toString(mPatchOrderMap[i]) + ","));


				// Finished releases the link and returns to idle, so this branch runs once per
				// archive.
				Finished();
				break;

			// The live map received from the stagebox is overwritten here, either by the default
			// order or by the show file data.
			case STATE_RESTORING:
				//Copy the data into the correct array elements.

				if(mSanitizing)
				{
					//Reset to the default order, each slot patched to itself.
					for(int i = 0; i < 250; i++)
						mPatchOrderMap[i] = i;

					//We have the data now send it to the outside world.
					SendData();
				}
				else
				{
					//Find data in the xml document
					mPatchOrderingElement = cXMLUtilityMethods.GetNode(mDocument, "$PatchOrdering");

					// We expect one text element
					NodeList PatchOrderNodes = mPatchOrderingElement.getChildNodes();
					// With any other child count nothing is sent and Finished is never called, so
					// the restore does not report completion.
					if(PatchOrderNodes.getLength() == 1)
					{
						// The trailing comma written on archive is dropped by split, so a
						// well-formed entry gives exactly 250 fields.
						String[] PatchOrderData = PatchOrderNodes.item(0).getNodeValue().split(",");
						// Parsed into a scratch array so a bad entry part way through leaves no
						// half-applied map.
						int[] RestoredMap = new int[250];
						// Fewer than 250 fields counts as corrupt; extra fields are ignored.
						boolean Valid = PatchOrderData.length >= 250;
						for(int i = 0; Valid && i < 250; i++)
						{
							try
							{
								RestoredMap[i] = Integer.parseInt(PatchOrderData[i]);
							}
							catch(NumberFormatException NumberFormatException1)
							{
								Valid = false;
								break;
							}

							//Each entry is sent to the stagebox as a single byte
							if(RestoredMap[i] < 0 || RestoredMap[i] > 255)
								Valid = false;
						}

						// The map is replaced only when all 250 entries parsed and were in 0..255.
						if(Valid)
						{
							for(int i = 0; i < 250; i++)
								mPatchOrderMap[i] = RestoredMap[i];
						}
						else
						{
							mLiveManager.GetTraceManager().TraceError("Patch Ordering data in show is corrupt.");

							//Use the default order, each slot patched to itself.
							for(int i = 0; i < 250; i++)
								mPatchOrderMap[i] = i;
						}

						//We have the data now send it to the outside world.
						SendData();
					}
				}
				break;

			// Nothing is sent back; the received map just stays in mPatchOrderMap.
			case STATE_RECALLING:


				mState = eState.STATE_IDLE;

				break;

			//This shouldn't be reached
			default:
				break;
		}

	}

	//____________________________SendData_____________________________


	/**
	*	SendData
	*
	*		Sends the data and displays.
	*
	*/

	private void SendData()
	{
		//Build a message to send to other linked objects letting them know
		//what the the new settings are.
		cAHNetMessage Message = new cAHNetMessage(mTraceManager);

		// 65535 in both fields, the same values cPreAmpOptionManager uses for its broadcasts to
		// linked objects.
		Message.mConnectionId = 65535;
		Message.mDestination = 65535;
		Message.mSource = mHandle;
		Message.mMethod = cPatchOrderManagerNetObjectMess.PATCH_ORDER_REMAP;

		//The message is 250 bytes long, one byte for each patch slot.
		Message.SetLength(250);

		int Offset = 0;
		for(int i1 = 0; i1 < 250; i1++)
		{
			// Values come from the show file checked to 0..255, from the identity order, or from
			// unsigned bytes received, so each fits in one byte.
			Message.SetDataBufferBYTE(mPatchOrderMap[i1], Offset);
			Offset++;
		}		//share & go!
		InformOtherObjects(Message);

		// Completion is reported only after the map has been sent.
		Finished();

	}


	//____________________________Archive_______________________________________

	/**
	*	Archive
	*
	*		Creates the xml data for this object.
	*
	*/
	public void Archive(cXMLFileManager XMLFileManager)
	{
		//Save this for later
		mXMLFileManager = XMLFileManager;

		//Create the patch ordering element.
		mPatchOrderingElement = XMLFileManager.GetDocument().createElement("$PatchOrdering".substring(1));
		// The element is attached to the document before linking starts; the text nodes are added
		// later, when the map arrives.
		XMLFileManager.SetNode("$", mPatchOrderingElement);

		//Set state
		mState = eState.STATE_ARCHIVING;

		//Start the process
		CreateAssignments(0);

	}



	//____________________________TagFound_________________________


	/**
	*	TagFound
	*
	*		Handles the event of finding the correct chunk.
	*
	*/

	public void TagFound(Document D)
	{
		//Grab the node
		mDocument = D;

		//Start the process
		CreateAssignments(0);
	}

	//____________________________TagNotFound_________________________


	/**
	*	TagNotFound
	*
	*		Handles the event of not finding the correct chunk.
	*
	*/

	public void TagNotFound()
	{
		// A show with no patch ordering chunk still resets the stagebox to the default order.
		Sanitize();
	}

	//____________________________Restore_________________________


	/**
	*	Restore
	*
	*		Restores the data to this object
	*/
	public void Restore(iSAXShowManager Handler)
	{
		//Set state
		mState = eState.STATE_RESTORING;

		//Obtain version
		String VersionString = Handler.GetShowVersion();

		//Wrap up version for comparison
		cVersionWrapper FileVersion = new cVersionWrapper(mLiveManager.GetTraceManager(), VersionString);
		// Show files older than 1.50 hold no patch ordering chunk, so they are sanitized instead.
		cVersionWrapper ImplementedVersion = new cVersionWrapper(mLiveManager.GetTraceManager(), IMPLEMENTED_VERSION);

		//Check to see if version is more up to date
		if(!FileVersion.GreaterThanOrEqual(ImplementedVersion))
		{
			//Older show file, use the default order
			Sanitize();
		}
		else
		{
			// Parsing leads to TagFound or TagNotFound, and each of them starts the link.
			try
			{
				//Create a xml handler passing the name of the root element
				cSAXXMLHandler XMLHandler = new cSAXXMLHandler("$PatchOrdering".substring(1), this);

				//Give the XML handler to the show manager
				Handler.ParseFile(XMLHandler);
			}
			catch(ParserConfigurationException Exception)
			{
				mLiveManager.GetTraceManager().TraceError("Failed to create a parser for Patch Ordering Archiver Restorer");
				Sanitize();
			}


		}
	}


	//____________________________GetComplete_________________________________


	/**
	*	GetComplete
	*
	*		Has this archive / restore operation completed?.
	*
	*	@return	 	true if archive is complete, false otherwise
	*/

	public boolean GetComplete()
	{
		// Read by the manager; only Finished sets this to true.
		return mComplete;
	}

	//____________________________SetComplete_________________________________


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


	//____________________________Sanitize_________________________________


	/**
	*	Sanitize
	*
	*		Restores the default patch order.
	*/
	public void Sanitize()
	{
		//Set state
		mSanitizing = true;


		//Link to the stagebox patch order manager
		CreateAssignments(0);
	}

	//____________________________Finished_________________________________


	/**
	*	Finished
	*
	*		 This gets called when the archiving / restoring has complete.
	*
	*/
	private void Finished()
	{
		// Called in the idle state, only the error is traced, but the links are still removed and
		// the state is reset.
		if(mState == eState.STATE_ARCHIVING)
		{
			//Set the flag to say we've finished
			mComplete = true;


			//Delete references to xml data
			mXMLFileManager = null;
			// Cleared so the document is not held between operations.
			mPatchOrderingElement = null;

			//This tells the manager that the whole operation has finished
			SwingUtilities.invokeLater(new Runnable()
			{
				// The manager is told later on the Swing event thread, not on the network thread
				// that called this.
				public void run()
				{
					//Tell the controller
					mParent.ArchiverRestorerArchiveComplete();
				}
			});
		}
		else if(mState == eState.STATE_RESTORING)
		{
			//Set the flag to say we've finished
			mComplete = true;

			//Delete references to xml data
			mDocument = null;
			mXMLFileManager = null;
			mPatchOrderingElement = null;

			//Clear the sanitizing flag.
			mSanitizing = false;

			//Inform the controller
			SwingUtilities.invokeLater(new Runnable()
			{
				public void run()
				{
					//Tell the controller
					mParent.ArchiverRestorerRestoreComplete();
				}
			});
		}
		else
			mLiveManager.GetTraceManager().TraceError("State machine should not be idle in Patch Order Archiver Restorer");

		//Delete links to the stagebox.
		CreateAssignments(255);

		//Set state
		mState = eState.STATE_IDLE;
	}

	//_________________________EntrypointMessage__________________________


	/**
	*	EntrypointMessage
	*
	*		Describes the processing of a Message sent to this object from
	*		the network. It can either be a network command (connect etc.)
	*		or an object specific command.
	*
	*	@param		Message		The message from the network.
	*/
	@Override
	public void EntrypointMessage(cAHNetMessage Message)
	{


		// Only the first map received after linking drives the state machine; later updates just
		// refresh mPatchOrderMap.
		switch(Message.mMethod)
		{
			case iPatchOrderArchiverRestorerMess.PATCH_ORDER_MAP:
				//Unpack the patch order parameter;
				int Offset = 0;

				for(int i = 0; i < 250; i++)
				{
					// Read as unsigned, so received values always lie in 0..255.
					mPatchOrderMap[i] = (int) Message.GetDataBufferUBYTE(Offset);
					Offset++;
				}

				// CreateAssignments clears mLinked, so each new link runs LinkingComplete exactly
				// once.
				if(!mLinked)
				{
					LinkingComplete();

					mLinked = true;

				}
			break;

			default:
				//Pass to parent
				super.EntrypointMessage(Message);
				break;

		}


	}

	//___________________________________________________________________________

}
