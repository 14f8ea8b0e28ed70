/*
 * Keeps the in-memory library lists for three locations (FACTORY, LOCAL, USB), loads them from XML
 * documents, and writes edits back through one XML file manager per location. Storing objects into
 * a library or recalling them from it is queued as commands in a singly linked list, whose head is
 * the command in progress. For each command the object is sought by name. The found handle drives
 * a small state table that sends a get-status or set-status message, and a get-status reply is
 * stored as new library data. When the queue drains, the local file is written, and the USB file
 * too if a drive is plugged in. Listeners get a cLibraryChangedEvent naming the location that
 * changed.
 */
package com.galderex.ilive;

import com.galderex.ahnet.cAHNetMessage;
import com.galderex.ahnet.cSeekObject;
import com.galderex.common.cDefines;
import com.galderex.common.cUtilityMethods;
import com.galderex.ilive.cLibrary.eLibraryLocation;
import com.galderex.ilive.cRS485Defines.eRS485DeviceType;

import java.io.File;
import java.io.IOException;
import java.util.ListIterator;
import java.util.Vector;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class cLibraryManager extends cSeekObject 
{
	private iLiveManager mLiveManager;

	/**
	 * States of the store/recall machine; their ordinals index the rows of mFSM, so the order of
	 * the constants must match the table.
	 */
	private enum eState
	{
		STATE_GET_OBJECT_TO_LIBRARY,
		STATE_GET_STATUS,
		STATE_SET_OBJECT_FROM_LIBRARY,
		STATE_SET_STATUS,
		STATE_IDLE,
		NUM_STATES
	};

	/**
	 * Actions picked from mFSM and carried out by ProcessEvent.
	 */
	private enum eAction
	{
		NO_ACTION,
		ACTION_ERROR,			
		SEND_GET_STATUS,
		STORE_STATUS,
		GET_STATUS_FAILED,
		SEND_SET_STATUS,
		SET_STATUS_FAILED,
		NUM_ACTIONS,
	};

	/**
	 * Events; their ordinals index the columns of mFSM, acknowledgement first and refusal second.
	 */
	private enum eEvent
	{
		EVENT_REQUEST_ACK,
		EVENT_REQUEST_REFUSED,
		NUM_EVENTS
	};

	/**
	 * Change event sent to listeners, carrying the location whose list or file changed so a view
	 * can refresh just that location.
	 */
	public static class cLibraryChangedEvent extends ChangeEvent
	{
		public eLibraryLocation mLibraryLocation;

		public cLibraryChangedEvent(cLibraryManager Source, eLibraryLocation LibraryLocation)
		{
			super(Source);

			mLibraryLocation = LibraryLocation;
		}
	}

	/**
	 * Base queue entry: the target library and the object name to seek. mPatchFlags is set by the
	 * subclasses and may be null.
	 */
	private static class cLibraryCommand
	{
		private cLibrary  mLibrary;
		private String     mObjectName;
		protected cPatchFlags mPatchFlags;

		public cLibraryCommand(cLibrary Library, String ObjectName)
		{
			mLibrary    = Library;
			mObjectName = ObjectName;
		}

		public cPatchFlags GetPatchFlags()
		{
			return mPatchFlags;
		}
	}

	/**
	 * Store entry: PatchFlags, if present, become the payload of the get-status request sent for
	 * this object.
	 */
	private static class cLibraryStoreCommand extends cLibraryCommand
	{
		public cLibraryStoreCommand(cPatchFlags PatchFlags, cLibrary Library, String ObjectName)
		{
			super(Library, ObjectName);
			mPatchFlags = PatchFlags;
		}
	}

	/**
	 * Recall entry: mLibraryDataIndex selects which cLibraryData of the library is sent to the
	 * object, and it equals the object's position in the caller's name list.
	 */
	private static class cLibraryRecallCommand extends cLibraryCommand
	{
		private int mLibraryDataIndex;

		public cLibraryRecallCommand(cLibrary Library, String ObjectName, int LibraryDataIndex)
		{
			super(Library, ObjectName);
			mLibraryDataIndex = LibraryDataIndex;
			mPatchFlags       = null;
		}

		public cLibraryRecallCommand(cLibrary Library, String ObjectName, int LibraryDataIndex, cPatchFlags Flags)
		{
			super(Library, ObjectName);
			mLibraryDataIndex = LibraryDataIndex;
			mPatchFlags       = Flags;
		}

		public int GetLibraryDataIndex()
		{
			return mLibraryDataIndex;
		}
	}

	/**
	 * Node of the command queue; mNext is null on the tail.
	 */
	private static class cLibraryCommandListItem
	{
		private cLibraryCommand  mLibraryCommand;
		private cLibraryCommandListItem mNext;

		public cLibraryCommandListItem(cLibraryCommand LibraryCommand)
		{
			mLibraryCommand = LibraryCommand;
		}
	}

	/**
	 * One list per location, chosen by GetLibrariesVector. Names are unique within a location and
	 * type, as AddLibrary enforces.
	 */
	private Vector<cLibrary> mFactoryLibraries;
	private Vector<cLibrary> mLocalUserLibraries;
	private Vector<cLibrary> mUSBLibraries;

	/**
	 * Head of the command queue. Non-null while the state machine is busy, and null when idle.
	 */
	private cLibraryCommandListItem mLibraryCommandList;
	private eState mState;
	/**
	 * Handle and connection id of the most recently found object, set by FoundObject and copied
	 * into every outgoing message.
	 */
	private int    mHandle;
	private int    mConnectionId;
	/**
	 * True between sending a get-status request and handling its reply. While it is set,
	 * EntrypointMessage routes reply methods into the state machine instead of the base class.
	 */
	private boolean mWaitingForGetStatus;
	private EventListenerList mLibraryChangedListenerList;
	private final cXMLFileManagerWrapper mFactoryWrapper;
	private final cXMLFileManagerWrapper mLocalWrapper;
	private final cXMLFileManagerWrapper mUSBWrapper;

	/**
	 * Used both as the initial list capacity and as the local limit checked by
	 * GetLocalLibraryMemoryFree. AddLibrary itself does not enforce it.
	 */
	private static final int MAX_NUMBER_OF_LIBRARIES = 150;
	/**
	 * Divisor that turns a local library count into a 0..100 figure: 150 / 1.5 = 100, and 75 / 1.5
	 * = 50.
	 */
	private static final float MAX_NUMBER_OF_LIBRARIES_FACTOR = 1.5f;

	public static final String LIBRARY_TYPE_GATE          = "GATE";
	public static final String LIBRARY_TYPE_COMP          = "COMP";
	public static final String LIBRARY_TYPE_LIM           = "LIM";
	public static final String LIBRARY_TYPE_DEESSER       = "DE-ESSER";
	public static final String LIBRARY_TYPE_PEQ           = "PEQ";
	public static final String LIBRARY_TYPE_GEQ           = "GEQ";
	public static final String LIBRARY_TYPE_FX            = "FX";
	public static final String LIBRARY_TYPE_MAIN_TO_PAFL  = "PAFL";
	public static final String LIBRARY_TYPE_INPUT         = "Input";
	public static final String LIBRARY_TYPE_MIX           = "Mix";
	
	public enum eLibraryNameChangeResult
	{
		CHANGED_OK,
		NAME_NOT_UNIQUE,
		LIBRARY_NOT_FOUND
	}

	public enum eLibraryCopyResult
	{
		COPIED_OK,
		NAME_NOT_UNIQUE,
		XML_ERROR
	}
	
	public enum eLibraryMoveResult
	{
		MOVED_OK,
		NAME_NOT_UNIQUE,
		NOT_FOUND,
		XML_ERROR
	}
	
	/**
	 * Maps a library type string to its '$'-prefixed tree branch. For example, "PEQ" gives
	 * "$Parametric EQ", and a supported PL device title T gives "$PL-Anet$T". Any other type
	 * returns null. Type must be non-null because equals is called on it.
	 */
	public static String GetLibraryTreeBranchName(String Type)
	{
		if(Type.equals(LIBRARY_TYPE_COMP))
		{
			return "$Compressor";
		}
		else if(Type.equals(LIBRARY_TYPE_GATE))
		{
			return "$Gate";
		}
		else if(Type.equals(LIBRARY_TYPE_GEQ))
		{
			return "$Graphic EQ";
		}
		else if(Type.equals(LIBRARY_TYPE_LIM))
		{
			return "$Limiter";
		}
		else if(Type.equals(LIBRARY_TYPE_DEESSER))
		{
			return "$DeEsser";
		}
		else if(Type.equals(LIBRARY_TYPE_PEQ))
		{
			return "$Parametric EQ";
		}
		else if(Type.equals(LIBRARY_TYPE_FX))
		{
			return "$iFX";
		}
		else if(Type.equals(LIBRARY_TYPE_MAIN_TO_PAFL))
		{
			return "$PAFL";
		}
		else if(Type.equals(LIBRARY_TYPE_INPUT))
		{
			return "$Input";
		}
		else if(Type.equals(LIBRARY_TYPE_MIX))
		{
			return "$Mix";
		}
		else      // Check PL Anet types
		{
			for(eRS485DeviceType RS485DeviceType : cRS485Defines.SUPPORTED_PL_DEVICES)
			{
				if(RS485DeviceType.TypeTitle.equals(Type))
				{
					return "$PL-Anet" + "$" + RS485DeviceType.TypeTitle;
				}
			}
		}

		return null;
	}

	/**
	 * Result of CopyLibrary. mLibrary holds the new copy only for COPIED_OK and is null otherwise.
	 */
	public static class eLibraryCopyResultWrapper
	{
		public final eLibraryCopyResult mLibraryCopyResult;
		public final cLibrary           mLibrary;
		
		private eLibraryCopyResultWrapper(eLibraryCopyResult LibraryCopyResult, cLibrary Library)
		{
			mLibraryCopyResult = LibraryCopyResult;
			mLibrary = Library;
		}
	}

	/**
	 * Binds one XML file manager to its location and to the '$'-prefixed key of the element
	 * holding that location's libraries.
	 */
	private static class cXMLFileManagerWrapper
	{
		public cXMLFileManager mXMLFileManager;
		public eLibraryLocation mLibraryLocation;
		public String            mXMLKey;

		public cXMLFileManagerWrapper(cXMLFileManager XMLFileManager, eLibraryLocation LibraryLocation, String XMLKey)
		{
			mXMLFileManager = XMLFileManager;
			mLibraryLocation = LibraryLocation;
			mXMLKey = XMLKey;
		}
	}

	/**
	 * Keys start with '$'. When an element is created, the '$' is dropped with substring(1), so
	 * "$Version" becomes an element named "Version".
	 */
	public static final String VERSION = "$Version";

	public static final String FACTORY_DEFAULT_LIBRARIES = "$FactoryDefaultLibraries";
	public static final String USER_DEFINED_SBC_LIBRARIES = "$UserDefinedSBCLibraries";
	public static final String USER_DEFINED_USB_LIBRARIES = "$UserDefinedUSBLibraries";

	private static final String USER_LIBRARIES = "libraries"+ File.separator + "user" + File.separator
		+ "libraries.xml";

	private static final String FACTORY_LIBRARIES = "libraries"+ File.separator + "factory" + File.separator
		+ "libraries.xml";

	/**
	 * Chosen once in the constructor, depending on whether the code runs on the SBC or not.
	 */
	private String mUSERLibraryPath;
	private String mFACTORYLibraryPath;

	private static final String USER_DEFINED_SBC_LIBRARY_FILE_PATH_WML = cDefines.ALLEN_HEATH_PATH + USER_LIBRARIES;
	private static final String FACTORY_DEFAULT_LIBRARY_FILE_PATH_WML = cDefines.CURRENT_DIR + File.separator + FACTORY_LIBRARIES;

	private static final String USER_DEFINED_SBC_LIBRARY_FILE_PATH_SBC = cDefines.HOME_DIR + "/libraries/user/libraries.xml";
	private static final String FACTORY_DEFAULT_LIBRARY_FILE_PATH_SBC = cDefines.HOME_DIR + "/libraries/factory/libraries.xml";

	private static final String VERSION_NUMBER = "2.0";

	/**
	 * Builds the three lists and wrappers. Factory and local libraries load immediately via
	 * ValidateVersionStrings. The USB list stays empty until USBFileModified reports a drive file.
	 * The file watcher and USB listener start last, after every wrapper is assigned, because their
	 * callbacks (UserFileModified, USBFileModified) use those wrappers.
	 */
	public cLibraryManager(iLiveManager LiveManager)
	{
		super(LiveManager.GetAHNet(), "Library Manager", 0, false, false, LiveManager.GetTraceManager());
		
		mLiveManager = LiveManager;

		mState = eState.STATE_IDLE;

		mLibraryChangedListenerList = new EventListenerList();

		if (cDefines.ARE_WE_EXECUTING_ON_SBC)
		{
			mUSERLibraryPath = USER_DEFINED_SBC_LIBRARY_FILE_PATH_SBC;
			mFACTORYLibraryPath = FACTORY_DEFAULT_LIBRARY_FILE_PATH_SBC;
		}
		else
		{
			mUSERLibraryPath = USER_DEFINED_SBC_LIBRARY_FILE_PATH_WML;
			mFACTORYLibraryPath = FACTORY_DEFAULT_LIBRARY_FILE_PATH_WML;
		}

		mFactoryLibraries   = new Vector<>(MAX_NUMBER_OF_LIBRARIES);
		mLocalUserLibraries = new Vector<>(MAX_NUMBER_OF_LIBRARIES);
		mUSBLibraries       = new Vector<>(MAX_NUMBER_OF_LIBRARIES);

		cXMLFileManager FactoryXMLFileManager = new cXMLFileManager(mFACTORYLibraryPath, mTraceManager);
		cLocalLibraryXMLFileManager LocalLibraryXMLFileManager = new cLocalLibraryXMLFileManager(mUSERLibraryPath, this, mTraceManager);
		cUSBLibraryXMLFileManager USBXMLFileManager = new cUSBLibraryXMLFileManager(this, mLiveManager);

		mFactoryWrapper = new cXMLFileManagerWrapper(FactoryXMLFileManager, eLibraryLocation.FACTORY, FACTORY_DEFAULT_LIBRARIES);
		ValidateVersionStrings(mFactoryWrapper);

		mLocalWrapper   = new cXMLFileManagerWrapper(LocalLibraryXMLFileManager, eLibraryLocation.LOCAL, USER_DEFINED_SBC_LIBRARIES);
		ValidateVersionStrings(mLocalWrapper);

		mUSBWrapper     = new cXMLFileManagerWrapper(USBXMLFileManager, eLibraryLocation.USB, USER_DEFINED_USB_LIBRARIES);

		// Initialise the File Manager File Watcher and Usb Listener
		LocalLibraryXMLFileManager.InitialiseFileWatcher();
		USBXMLFileManager.InitialiseUSBListener();
	}

	/**
	 * Releases the local file watcher and the USB listener started in the constructor. The factory
	 * manager has no such resource to release here.
	 */
	public void Destruct()
	{
		((cLocalLibraryXMLFileManager)mLocalWrapper.mXMLFileManager).Destruct();
		((cUSBLibraryXMLFileManager)mUSBWrapper.mXMLFileManager).Destruct();
	}

	/**
	 * Loads a location only when its "$Version" node equals VERSION_NUMBER. On a mismatch with an
	 * existing document, it just traces. If the manager created a fresh document, it writes the
	 * current version, removes any library element, and saves, so the location starts empty but up
	 * to date.
	 */
	private synchronized void ValidateVersionStrings(cXMLFileManagerWrapper XMLFileManagerWrapper)
	{
		// Check version number and compatibility
		String VersionString = XMLFileManagerWrapper.mXMLFileManager.GetNodeValue(VERSION);
		
		// If the version string is present and uptodate. continue
		if(VersionString != null && VersionString.equals(VERSION_NUMBER))
		{
			AddLibrariesFromDOM(XMLFileManagerWrapper.mXMLFileManager.GetNode(XMLFileManagerWrapper.mXMLKey), XMLFileManagerWrapper.mLibraryLocation);
		}
		else if(!XMLFileManagerWrapper.mXMLFileManager.GetDocumentWasCreated())		// Mismatched version and no new document was created, so just report it
		{
			cUtilityMethods.SendTrace("Mismatched Library Version Numbers", mTraceManager, true);
		}
		else      // Must be an old file and there is a Document created, so store the version number as the new library file is being modified
		{
			Node LibraryVersion = XMLFileManagerWrapper.mXMLFileManager.GetDocument().createElement(VERSION.substring(1, VERSION.length()));
			LibraryVersion.appendChild(XMLFileManagerWrapper.mXMLFileManager.GetDocument().createTextNode(VERSION_NUMBER));

			XMLFileManagerWrapper.mXMLFileManager.SetNode("$", LibraryVersion);
			XMLFileManagerWrapper.mXMLFileManager.RemoveNode(XMLFileManagerWrapper.mXMLKey);
			XMLFileManagerWrapper.mXMLFileManager.OutputFileIfExists();
		}                    
	}                                                                          

	/**
	 * Rebuilds cLibrary objects from the element children of Libraries, skipping text and other
	 * node kinds. A library whose Restore throws is traced and skipped. One whose name repeats
	 * within its location and type is dropped by AddLibrary. A null node adds nothing.
	 */
	private synchronized void AddLibrariesFromDOM(Node Libraries, eLibraryLocation LibrarySource)
	{
		cLibrary NewLibrary;

		if(Libraries != null)
		{
			NodeList NodeListOfLibraries = Libraries.getChildNodes();

			for(int i = 0; i < NodeListOfLibraries.getLength(); i++)
			{
				Node IndividualLibrary;

				if(NodeListOfLibraries.item(i).getNodeType() == Node.ELEMENT_NODE)
				{
					IndividualLibrary = NodeListOfLibraries.item(i);
					NewLibrary = new cLibrary();

					try
					{
						NewLibrary.Restore(IndividualLibrary);
						// The location is set after Restore and before AddLibrary, because
						// AddLibrary uses it to pick the list and to check for uniqueness.
						NewLibrary.SetLibraryLocation(LibrarySource);

						AddLibrary(NewLibrary);
					}
					catch (IOException e)
					{
						cUtilityMethods.SendTrace("IOException while Restoring Library " + e.getMessage(), mTraceManager, true);
					}
				}
			}
		}
	}

	/**
	 * Adds to the list of the library's own location only if no library there has the same name
	 * and type. It returns false and changes nothing on a duplicate. It does not touch the DOM or
	 * fire events.
	 */
	protected synchronized boolean AddLibrary(cLibrary NewLibrary)
	{
		if(CheckLibraryNameIsUnique(NewLibrary.GetName(), NewLibrary.GetLibraryLocation(), NewLibrary.GetType()))
		{
			GetLibrariesVector(NewLibrary.GetLibraryLocation()).add(NewLibrary);

			return true;
		}
		else
		{
			return false;
		}
	}

	/**
	 * Clears only the in-memory list. The caller reparses the file and fires the event.
	 */
	protected synchronized void RemoveLibrariesByLocation(eLibraryLocation LibraryLocation)
	{
		GetLibrariesVector(LibraryLocation).clear();
	}

	/**
	 * If this exact instance is not in the list, falls back to a name-and-type lookup, and returns
	 * quietly when that finds nothing. After removal the DOM is rebuilt, the file is written where
	 * allowed, and listeners are told.
	 */
	public synchronized void RemoveLibrary(cLibrary Library)
	{
		eLibraryLocation LibraryLocation = Library.GetLibraryLocation();
		Vector<cLibrary> LibraryList = GetLibrariesVector(LibraryLocation);

		if(!LibraryList.contains(Library))
		{
			Library = GetLibrary(LibraryLocation, Library.GetType(), Library.GetName());

			if(Library == null)
			{
				return;
			}
		}

		LibraryList.remove(Library);

		UpdateDOM(LibraryLocation);
		ConditionalyOutputXMLFile(FindXMLFileManagerWrapperFromLibraryLocation(LibraryLocation).mXMLFileManager, true);
		FireLibraryChangedEvent(LibraryLocation);
	}

	private synchronized Vector<cLibrary> GetLibrariesVector(eLibraryLocation LibraryLocation)
	{
		switch(LibraryLocation)
		{
		case FACTORY:
			return mFactoryLibraries;
		case LOCAL:
			return mLocalUserLibraries;
		case USB:
			return mUSBLibraries;
		default:
			return null;
		}
	}

	/**
	 * Returns the first library in the location whose name and type match, or null.
	 */
	public synchronized cLibrary GetLibrary(eLibraryLocation LibraryLocation, String Type, String Name)
	{
		for(cLibrary Library : GetLibrariesVector(LibraryLocation))
		{
			if(Library.CompareByNameAndType(Name, Type))
			{
				return Library;
			}
		}

		return null;
	}

	/**
	 * Returns a new Vector with the same cLibrary references, so callers can iterate while the
	 * manager's list changes. The libraries themselves are shared.
	 */
	public synchronized Vector<cLibrary> GetLibraries(eLibraryLocation LibraryLocation)
	{
		return new Vector<>(GetLibrariesVector(LibraryLocation));
	}

	/**
	 * Filters by exact type string into a new Vector, which is empty when nothing matches.
	 */
	public synchronized Vector<cLibrary> GetLibraries(eLibraryLocation LibraryLocation, String LibraryType)
	{
		Vector<cLibrary> Libraries = new Vector<>();

		for(cLibrary Library : GetLibrariesVector(LibraryLocation))
		{
			if(Library.GetType().equals(LibraryType))
			{
				Libraries.add(Library);
			}
		}

		return Libraries;
	}

	/**
	 * A library with no data yet is treated as new and added to its location's list before its
	 * store commands are queued.
	 */
	public synchronized void AddObjectsToLibrary(cLibrary Library, Vector<String> ObjectNames, Vector<cPatchFlags> PatchFlags)
	{
		if(Library.GetData().size() == 0)
		{
			// If its a new library request add it
			AddLibrary(Library);
		}

		AddObjects(Library, ObjectNames, PatchFlags);
	}

	/**
	 * Empties the data so the queued stores rebuild it in object order. Because the data is then
	 * empty, StoreStatus fires a change event on the first reply.
	 */
	public synchronized void UpdateObjectsInLibrary(cLibrary Library, Vector<String> ObjectNames, Vector<cPatchFlags> PatchFlags)
	{
		Library.GetData().clear();
		AddObjects(Library, ObjectNames, PatchFlags);
	}

	/**
	 * Appends one store command per object name to the queue tail, walking the list for each
	 * append. PatchFlags may be null or shorter than ObjectNames. For example, with 3 names and 1
	 * flag set, the second and third objects get null flags. The machine is kicked off only if the
	 * queue was empty on entry. Otherwise the running machine reaches these items through
	 * ProcessNextCommand.
	 */
	private void AddObjects(cLibrary Library, Vector<String> ObjectNames, Vector<cPatchFlags> PatchFlags)
	{
		cLibraryCommandListItem LibraryCommandListItem;
		cLibraryCommandListItem NewLibraryCommandListItem;
		boolean StartStateMachine = false;

		for(int i = 0; i < ObjectNames.size(); i++)
		{
			String ObjectName = ObjectNames.elementAt(i);
			cPatchFlags PatchFlag;

			if(PatchFlags != null && PatchFlags.size() > i)
			{
				PatchFlag = PatchFlags.elementAt(i);
			}
			else
			{
				PatchFlag = null;
			}

			if(mLibraryCommandList == null)
			{
				mLibraryCommandList = new cLibraryCommandListItem(new cLibraryStoreCommand(PatchFlag, Library, ObjectName));
				mLibraryCommandList.mNext = null;

				StartStateMachine = true;
			}
			else
			{
				for(LibraryCommandListItem = mLibraryCommandList; LibraryCommandListItem.mNext != null; LibraryCommandListItem = LibraryCommandListItem.mNext)
					;

				NewLibraryCommandListItem = new cLibraryCommandListItem(new cLibraryStoreCommand(PatchFlag, Library, ObjectName));
				LibraryCommandListItem.mNext = NewLibraryCommandListItem;
				NewLibraryCommandListItem.mNext = null;
			}
		}

		if(StartStateMachine)
		{
			// The state must be set before SeekObject, since FoundObject feeds the result into the
			// row for this state.
			mState = eState.STATE_GET_OBJECT_TO_LIBRARY;

			SeekObject(mLibraryCommandList.mLibraryCommand.mObjectName);
		}
	}

	/**
	 * Queues one recall per name, with data index i and Flags.get(i). Flags must therefore have at
	 * least as many entries as ObjectNames, or Vector.get throws. Starting works as in AddObjects,
	 * in STATE_SET_OBJECT_FROM_LIBRARY.
	 */
	public synchronized void RecallObjectsFromLibrary(cLibrary Library, Vector<String> ObjectNames, Vector<cPatchFlags> Flags)
	{
		cLibraryCommandListItem LibraryCommandListItem;
		cLibraryCommandListItem NewLibraryCommandListItem;
		boolean StartStateMachine = false;

		for(int ObjectNameIndex = 0; ObjectNameIndex < ObjectNames.size(); ObjectNameIndex++)
		{
			if(mLibraryCommandList == null)
			{
				mLibraryCommandList = new cLibraryCommandListItem(new cLibraryRecallCommand(Library, ObjectNames.get(ObjectNameIndex), ObjectNameIndex, Flags.get(ObjectNameIndex)));
				mLibraryCommandList.mNext = null;

				StartStateMachine = true;
			}
			else
			{
				for(LibraryCommandListItem = mLibraryCommandList; LibraryCommandListItem.mNext != null; LibraryCommandListItem = LibraryCommandListItem.mNext)
					;

				NewLibraryCommandListItem = new cLibraryCommandListItem(new cLibraryRecallCommand(Library, ObjectNames.get(ObjectNameIndex), ObjectNameIndex, Flags.get(ObjectNameIndex)));
				LibraryCommandListItem.mNext = NewLibraryCommandListItem;
				NewLibraryCommandListItem.mNext = null;
			}
		}

		if(StartStateMachine)
		{
			mState = eState.STATE_SET_OBJECT_FROM_LIBRARY;

			SeekObject(mLibraryCommandList.mLibraryCommand.mObjectName);
		}
	}

	/**
	 * Same as the overload above but with no patch flags, so SendSetStatus sends each data entry
	 * unchanged.
	 */
	public synchronized void RecallObjectsFromLibrary(cLibrary Library, Vector<String> ObjectNames)
	{
		cLibraryCommandListItem LibraryCommandListItem;
		cLibraryCommandListItem NewLibraryCommandListItem;
		boolean StartStateMachine = false;

		for(int ObjectNameIndex = 0; ObjectNameIndex < ObjectNames.size(); ObjectNameIndex++)
		{
			if(mLibraryCommandList == null)
			{
				mLibraryCommandList = new cLibraryCommandListItem(new cLibraryRecallCommand(Library, ObjectNames.get(ObjectNameIndex), ObjectNameIndex));
				mLibraryCommandList.mNext = null;

				StartStateMachine = true;
			}
			else
			{
				for(LibraryCommandListItem = mLibraryCommandList; LibraryCommandListItem.mNext != null; LibraryCommandListItem = LibraryCommandListItem.mNext)
					;

				NewLibraryCommandListItem = new cLibraryCommandListItem(new cLibraryRecallCommand(Library, ObjectNames.get(ObjectNameIndex), ObjectNameIndex));
				LibraryCommandListItem.mNext = NewLibraryCommandListItem;
				NewLibraryCommandListItem.mNext = null;
			}
		}

		if(StartStateMachine)
		{
			mState = eState.STATE_SET_OBJECT_FROM_LIBRARY;

			SeekObject(mLibraryCommandList.mLibraryCommand.mObjectName);
		}
	}

	/**
	 * Uniqueness is per location and type: the same name may exist under another type or in
	 * another location.
	 */
	public synchronized boolean CheckLibraryNameIsUnique(String NameToBeChecked, eLibraryLocation LibraryLocation, String LibraryType)
	{
		for(cLibrary Library : GetLibrariesVector(LibraryLocation))
		{
			if(Library.CompareByNameAndType(NameToBeChecked, LibraryType))
			{
				return false;
			}
		}

		return true;
	}

	/**
	 * The copy is added to the target location's list before the file write. If the write is
	 * refused, as for FACTORY or an unplugged USB drive, the result is XML_ERROR while the copy
	 * stays in the list.
	 */
	public synchronized eLibraryCopyResultWrapper CopyLibrary(cLibrary LibraryToBeCopied, eLibraryLocation NewLibraryLocation)
	{
		cLibrary NewLibrary = LibraryToBeCopied.Copy();
		NewLibrary.SetLibraryLocation(NewLibraryLocation);

		if(!AddLibrary(NewLibrary))
		{
			return new eLibraryCopyResultWrapper(eLibraryCopyResult.NAME_NOT_UNIQUE, null);
		}
		else
		{
			FireLibraryChangedEvent(NewLibraryLocation);
			UpdateDOM(NewLibraryLocation);

			if(ConditionalyOutputXMLFile(FindXMLFileManagerWrapperFromLibraryLocation(NewLibraryLocation).mXMLFileManager, true))
			{
				return new eLibraryCopyResultWrapper(eLibraryCopyResult.COPIED_OK, NewLibrary);
			}
			else
			{
				return new eLibraryCopyResultWrapper(eLibraryCopyResult.XML_ERROR, null);
			}
		}
	}

	/**
	 * Checks the destination name first, then finds the source by instance or by name and type. It
	 * moves the object between lists, updates its location, and rebuilds and writes both
	 * locations. A failed write on either side yields XML_ERROR, but the in-memory move is kept.
	 */
	public synchronized eLibraryMoveResult MoveLibrary(cLibrary LibraryToBeMoved, eLibraryLocation NewLibraryLocation, eLibraryLocation OldLibraryLocation)
	{
		if(!CheckLibraryNameIsUnique(LibraryToBeMoved.GetName(), NewLibraryLocation, LibraryToBeMoved.GetType()))
		{
			return eLibraryMoveResult.NAME_NOT_UNIQUE;
		}

		Vector<cLibrary> LibraryList = GetLibrariesVector(OldLibraryLocation);
		
		if(!LibraryList.contains(LibraryToBeMoved))
		{
			LibraryToBeMoved = GetLibrary(OldLibraryLocation, LibraryToBeMoved.GetType(), LibraryToBeMoved.GetName());
			
			if(LibraryToBeMoved == null)
			{
				return eLibraryMoveResult.NOT_FOUND;
			}
		}

		LibraryList.remove(LibraryToBeMoved);
		LibraryToBeMoved.SetLibraryLocation(NewLibraryLocation);
		GetLibrariesVector(NewLibraryLocation).add(LibraryToBeMoved);
		
		FireLibraryChangedEvent(NewLibraryLocation);
		FireLibraryChangedEvent(OldLibraryLocation);
		
		UpdateDOM(NewLibraryLocation);
		UpdateDOM(OldLibraryLocation);
		
		eLibraryMoveResult Result = eLibraryMoveResult.MOVED_OK;

		if(!ConditionalyOutputXMLFile(FindXMLFileManagerWrapperFromLibraryLocation(OldLibraryLocation).mXMLFileManager, true))
		{
			Result = eLibraryMoveResult.XML_ERROR;
		}

		if(!ConditionalyOutputXMLFile(FindXMLFileManagerWrapperFromLibraryLocation(NewLibraryLocation).mXMLFileManager, true))
		{
			Result = eLibraryMoveResult.XML_ERROR;
		}

		return Result;
	}

	/**
	 * Finds the library the same way as RemoveLibrary, then renames it only if the new name is
	 * unused for its type in its location. On success the DOM, the file and the listeners are
	 * updated.
	 */
	public synchronized eLibraryNameChangeResult ChangeLibraryName(cLibrary Library, String LibraryName)
	{
		eLibraryLocation LibraryLocation = Library.GetLibraryLocation();
		Vector<cLibrary> LibraryList = GetLibrariesVector(LibraryLocation);
		
		if(!LibraryList.contains(Library))
		{
			Library = GetLibrary(LibraryLocation, Library.GetType(), Library.GetName());
			
			if(Library == null)
			{
				return eLibraryNameChangeResult.LIBRARY_NOT_FOUND;
			}
		}
		
		if(CheckLibraryNameIsUnique(LibraryName, LibraryLocation, Library.GetType()))
		{
			Library.SetName(LibraryName);
			
			FireLibraryChangedEvent(LibraryLocation);
			UpdateDOM(LibraryLocation);
			ConditionalyOutputXMLFile(FindXMLFileManagerWrapperFromLibraryLocation(LibraryLocation).mXMLFileManager, true);
			
			return eLibraryNameChangeResult.CHANGED_OK;
		}

		return eLibraryNameChangeResult.NAME_NOT_UNIQUE;
	}

	/**
	 * Receives the connection id and handle for the object being sought. Connection id 0xFFFF is
	 * fed to the state table as a refusal, and any other value as an acknowledgement.
	 */
	protected void FoundObject(String ObjectPath, int ConnectionId, int Handle)
	{
		mConnectionId = ConnectionId;
		mHandle = Handle;

		if(ConnectionId == 0xFFFF)
		{
			ProcessEvent(eEvent.EVENT_REQUEST_REFUSED, null);
		}
		else
		{
			ProcessEvent(eEvent.EVENT_REQUEST_ACK, null);
		}
	}

	/**
	 * Builds the get-status request for a store command in the shared mMessage: method 0x0B, with
	 * one payload byte per patch flag, or an empty payload when there are no flags. Setting
	 * mWaitingForGetStatus before sending lets the reply reach ProcessEvent.
	 */
	private void SendGetStatus()
	{
		if(mLibraryCommandList.mLibraryCommand instanceof cLibraryStoreCommand)
		{
			mMessage.mConnectionId = mConnectionId;
			mMessage.mDestination = mHandle;
			mMessage.mMethod = 0x0B;

			cPatchFlags PatchFlags = ((cLibraryStoreCommand)mLibraryCommandList.mLibraryCommand).mPatchFlags;

			if(PatchFlags != null)
			{
				int NumberOfPatchFlags = PatchFlags.GetPatchFlags().size();
				mMessage.SetLength(NumberOfPatchFlags);

				for(int i = 0; i < NumberOfPatchFlags; i++)
				{
					mMessage.SetDataBufferBYTE(PatchFlags.GetPatchFlags().get(i), i);
				}
			}
			else
			{
				mMessage.SetLength(0);
			}

			mWaitingForGetStatus = true;
			mAHNet.GetSyscall().SyscallSendMessage(mMessage);
		}
		else
		{
			cUtilityMethods.SendTrace("Incorrect Library Command being used for Get Status", mTraceManager, true);
		}
	}

	/**
	 * Sends one library data entry to the found object with method 0x0A. With flags, the payload
	 * is the first data byte, then the flags, then the remaining data. For example, 5 data bytes
	 * d0..d4 with flags f0,f1 give length 7: d0 f0 f1 d1 d2 d3 d4. No reply is awaited: the queue
	 * advances right after sending.
	 */
	private void SendSetStatus()
	{
		if(mLibraryCommandList.mLibraryCommand instanceof cLibraryRecallCommand)
		{
			int Offset;
			mMessage.mConnectionId = mConnectionId;
			mMessage.mDestination = mHandle;
			mMessage.mMethod = 0x0A; 

			int LibraryDataIndex = ((cLibraryRecallCommand)mLibraryCommandList.mLibraryCommand).GetLibraryDataIndex();

			// The recall index may exceed the stored entries, for example when the library holds
			// fewer objects than were requested. That object is reported and skipped.
			if(LibraryDataIndex >= mLibraryCommandList.mLibraryCommand.mLibrary.GetData().size())
			{
				cUtilityMethods.SendEvent("No libarary data available for object: " + mLibraryCommandList.mLibraryCommand.mObjectName, mTraceManager, false);
				ProcessNextCommand();
				return;
			}

			cLibrary.cLibraryData LibraryData = mLibraryCommandList.mLibraryCommand.mLibrary.GetData().get(LibraryDataIndex);

			int Length = LibraryData.mDataLength;

			cPatchFlags Flags = mLibraryCommandList.mLibraryCommand.GetPatchFlags();

			if(Flags != null)
			{
				Length += Flags.GetPatchFlags().size();                            
			}

			mMessage.SetLength(Length);

			Offset = 0;

			int DataCounter = 0;

			// Attach the patch flags if we have some
			// We need to have the data to evaluate the size of the block header status byte
			// The bit mask is set high for each block present in the patch flags
			if(Flags != null)
			{
				mMessage.SetDataBufferBYTE(LibraryData.mData[0], Offset);       // Copy the first of the array that contains the block header status byte
				Offset++;
				DataCounter = 1;

				for(int i = 0; i < Flags.GetPatchFlags().size(); i++)
				{
					mMessage.SetDataBufferBYTE(Flags.GetPatchFlags().get(i), Offset);
					Offset++;
				}
			}

			for(int i = DataCounter; i < LibraryData.mDataLength; i++)
			{
				mMessage.SetDataBufferBYTE(LibraryData.mData[i], Offset);
				Offset++;
			}

			mAHNet.GetSyscall().SyscallSendMessage(mMessage);
		}
		else
		{
			cUtilityMethods.SendTrace("Incorrect Library Command being used for Set Status", mTraceManager, true);
		}

		ProcessNextCommand();
	}

	/**
	 * Called when the seek for a recall target is refused. It traces and moves on without sending
	 * anything.
	 */
	private void SetStatusFailed()
	{
		cUtilityMethods.SendTrace("Object Could not be Found by Library Manager " + mLibraryCommandList.mLibraryCommand.mObjectName+ " during SetStatus", mTraceManager, true); 
		ProcessNextCommand();
	}

	/**
	 * Turns a get-status reply into a new cLibraryData by copying each byte as an unsigned value
	 * into a char, then appends it to the library and rebuilds that location's DOM. The file
	 * itself is written only when the queue drains.
	 */
	private synchronized void StoreStatus(cAHNetMessage Message)
	{
		mWaitingForGetStatus = false;

		int DataLength = Message.GetLength();

		cLibrary.cLibraryData LibraryData = new cLibrary.cLibraryData(DataLength);

		for(int i = 0; i < Message.GetLength(); i++)
		{
			LibraryData.mData[i] = (char) Message.GetDataBufferUBYTE(i);
		}

		boolean FireChangeEvent = false;

		// The first data added to a previously empty library makes it a new entry in the list, so
		// listeners are told only in that case.
		if(mLibraryCommandList.mLibraryCommand.mLibrary.GetData() != null && mLibraryCommandList.mLibraryCommand.mLibrary.GetData().size() == 0)
		{
			FireChangeEvent = true;
		}

		mLibraryCommandList.mLibraryCommand.mLibrary.AddLibraryData(LibraryData);
		UpdateDOM(mLibraryCommandList.mLibraryCommand.mLibrary.GetLibraryLocation());

		if(FireChangeEvent)
		{
			FireLibraryChangedEvent(mLibraryCommandList.mLibraryCommand.mLibrary.GetLibraryLocation());
		}

		ProcessNextCommand();
	}

	/**
	 * A refused get-status drops the whole target library from its location's list, not just this
	 * object, and notifies listeners. Later queued commands for the same library still run.
	 */
	private synchronized void GetStatusFailed()
	{
		cUtilityMethods.SendTrace("Object Could not be Found by Library Manager " + mLibraryCommandList.mLibraryCommand.mObjectName + " during GetStatus", mTraceManager, true);
		mWaitingForGetStatus = false;

		if(!GetLibrariesVector(mLibraryCommandList.mLibraryCommand.mLibrary.GetLibraryLocation()).remove(mLibraryCommandList.mLibraryCommand.mLibrary))
		{
			cUtilityMethods.SendTrace("Error removing Library for unfound object from Vector " + mLibraryCommandList.mLibraryCommand.mObjectName, mTraceManager, true);
		}

		FireLibraryChangedEvent(mLibraryCommandList.mLibraryCommand.mLibrary.GetLibraryLocation());

		ProcessNextCommand();
	}

	/**
	 * Replaces the location's element in the document by deleting the keyed node and re-archiving
	 * every library into a fresh element. A library whose Archive throws is removed from the list
	 * through the iterator, which keeps the iteration valid. The element is attached only if it
	 * gained children, so an empty location leaves no node.
	 */
	private synchronized void UpdateDOM(eLibraryLocation LibraryLocation)
	{
		cXMLFileManagerWrapper XMLFileManagerWrapper = FindXMLFileManagerWrapperFromLibraryLocation(LibraryLocation);
		
		if(XMLFileManagerWrapper == null)
		{
			cUtilityMethods.SendTrace("Unknown Library Source While Updating DOM", mTraceManager, true);
			return;
		}

		XMLFileManagerWrapper.mXMLFileManager.RemoveNode(XMLFileManagerWrapper.mXMLKey);
		Node LibrarySourceElement = XMLFileManagerWrapper.mXMLFileManager.GetDocument().createElement(XMLFileManagerWrapper.mXMLKey.substring(1, XMLFileManagerWrapper.mXMLKey.length()));

		for (ListIterator<cLibrary> Iterator = GetLibrariesVector(LibraryLocation).listIterator(); Iterator.hasNext();)
		{
			cLibrary Library = Iterator.next();

			try
			{
				Library.Archive(XMLFileManagerWrapper.mXMLFileManager, LibrarySourceElement);
			}
			catch (IOException e)
			{
				cUtilityMethods.SendTrace("IOException while Archiving Library " + e.getMessage(), mTraceManager, true );						
				Iterator.remove();
			}
		}

		if(LibrarySourceElement.getChildNodes().getLength() > 0)
		{
			XMLFileManagerWrapper.mXMLFileManager.SetNode("$", LibrarySourceElement);
		}
	}

	/**
	 * Pops the head command. A next command gets the state matching its type and a new seek. An
	 * empty queue returns to idle and writes the local file, plus the USB file while a drive is
	 * hot-plugged.
	 */
	private void ProcessNextCommand()
	{
		mLibraryCommandList = mLibraryCommandList.mNext;

		if(mLibraryCommandList != null)
		{
			if(mLibraryCommandList.mLibraryCommand instanceof cLibraryStoreCommand)
			{
				mState = eState.STATE_GET_OBJECT_TO_LIBRARY;
			}
			else if(mLibraryCommandList.mLibraryCommand instanceof cLibraryRecallCommand)
			{
				mState = eState.STATE_SET_OBJECT_FROM_LIBRARY;
			}
			else
			{
				cUtilityMethods.SendTrace("Unknown Library Command", mTraceManager, true);
			}

			SeekObject(mLibraryCommandList.mLibraryCommand.mObjectName);
		}
		else
		{
			mState = eState.STATE_IDLE;

			mLocalWrapper.mXMLFileManager.OutputFile();

			if(mLiveManager.GetUSBHotplugManager().GetHotPluggedState())
			{
				mUSBWrapper.mXMLFileManager.OutputFile();
			}
		}
	}

	/**
	 * Writes only local files, or USB files while a drive is plugged. Any other manager, including
	 * the factory one, is skipped and reported as false.
	 */
	private boolean ConditionalyOutputXMLFile(cXMLFileManager XMLFileManager, boolean Force)
	{
		if((XMLFileManager instanceof cUSBLibraryXMLFileManager && mLiveManager.GetUSBHotplugManager().GetHotPluggedState()) ||
				(XMLFileManager instanceof cLocalLibraryXMLFileManager))
		{
			return XMLFileManager.OutputFile(Force);
		}
		else
		{
			return false;
		}
	}

	/**
	 * Called when the USB library file changes. SetNameAndParse reports whether a file is now
	 * present. The list is cleared first and reloaded only when one is, and the event fires either
	 * way so views also empty after a removal.
	 */
	public synchronized void USBFileModified(boolean Exists)
	{
		RemoveLibrariesByLocation(eLibraryLocation.USB);
		Exists = ((cUSBLibraryXMLFileManager)mUSBWrapper.mXMLFileManager).SetNameAndParse(Exists);

		if(Exists)
		{
			ValidateVersionStrings(mUSBWrapper);
		}

		FireLibraryChangedEvent(eLibraryLocation.USB);
	}

	/**
	 * Called when the watched user file changes. The local list is rebuilt from a fresh parse.
	 */
	public synchronized void UserFileModified()
	{
		// Clear Local Libraries and Parse new file
		RemoveLibrariesByLocation(eLibraryLocation.LOCAL);                
		mLocalWrapper.mXMLFileManager.ParseFile();
		ValidateVersionStrings(mLocalWrapper);

		FireLibraryChangedEvent(eLibraryLocation.LOCAL);
	}

	/**
	 * Every listener added through AddLibrariesChangedListener is passed to
	 * cUtilityMethods.InvokeLaterFireChangeEvent together with a new event for this location.
	 */
	private void FireLibraryChangedEvent(eLibraryLocation LibraryLocation)
	{
		cUtilityMethods.InvokeLaterFireChangeEvent(mLibraryChangedListenerList, new cLibraryChangedEvent(this, LibraryLocation));
	}

	public void AddLibrariesChangedListener(ChangeListener l)
	{
		mLibraryChangedListenerList.add(ChangeListener.class, l);
	}

	public void RemoveLibrariesChangedListener(ChangeListener l)
	{
		mLibraryChangedListenerList.remove(ChangeListener.class, l);
	}

	/**
	 * True while fewer than 150 local libraries exist.
	 */
	public synchronized boolean GetLocalLibraryMemoryFree()
	{
		return (mLocalUserLibraries.size() < MAX_NUMBER_OF_LIBRARIES);
	}

	/**
	 * Local count divided by 1.5, for example 30 libraries give 20.0.
	 */
	public synchronized float GetLocalLibraryMemoryUsage()
	{
		return mLocalUserLibraries.size() / MAX_NUMBER_OF_LIBRARIES_FACTOR;
	}

	/**
	 * Rebuilds the local DOM from the current list and forces the local file to be written, then
	 * notifies listeners.
	 */
	protected synchronized void ArchiverRestorerComplete()
	{
		UpdateDOM(eLibraryLocation.LOCAL);
		mLocalWrapper.mXMLFileManager.OutputFile(true);

		FireLibraryChangedEvent(eLibraryLocation.LOCAL);
	}

	private cXMLFileManagerWrapper FindXMLFileManagerWrapperFromLibraryLocation(eLibraryLocation LibraryLocation)
	{
		switch(LibraryLocation)
		{
		case FACTORY:
			return mFactoryWrapper;
		case LOCAL:
			return mLocalWrapper;
		case USB:
			return mUSBWrapper;
		default:
			cUtilityMethods.SendTrace("Could not find XMLFileManagerWrapper for LibrarySource", mTraceManager, true);
			return null;
		}
	};

	/**
	 * One cell of the transition table: the state to enter and the action to run.
	 */
	private static class cFSM
	{
		private eState mNextState;
		private eAction mAction;

		public cFSM(eState NextState, eAction Action)
		{
			mNextState = NextState;
			mAction = Action; 
		}
	}

	/**
	 * Rows follow eState ordinals for the first four states, and columns follow eEvent (ACK,
	 * REFUSED). A store runs GET_OBJECT_TO_LIBRARY + ACK, giving SEND_GET_STATUS, then GET_STATUS
	 * + ACK, giving STORE_STATUS. A recall runs SET_OBJECT_FROM_LIBRARY + ACK, giving
	 * SEND_SET_STATUS. The STATE_SET_STATUS row performs no action.
	 */
	private cFSM mFSM[][] =
		{
				{       
						new cFSM( eState.STATE_GET_STATUS,            eAction.SEND_GET_STATUS ),
						new cFSM( eState.STATE_IDLE,                  eAction.ACTION_ERROR )
				},
				{
						new cFSM( eState.STATE_IDLE,                  eAction.STORE_STATUS ),
						new cFSM( eState.STATE_IDLE,                  eAction.GET_STATUS_FAILED )
				},
				{
						new cFSM( eState.STATE_IDLE,                  eAction.SEND_SET_STATUS),
						new cFSM( eState.STATE_IDLE,                  eAction.SET_STATUS_FAILED )
				},
				{
						new cFSM( eState.STATE_IDLE,                  eAction.NO_ACTION),
						new cFSM( eState.STATE_IDLE,                  eAction.NO_ACTION )
				}
		};

	/**
	 * Looks up the cell for the current state and event, moves to its next state, and runs its
	 * action. Most actions end in ProcessNextCommand, which may reset mState for the next command.
	 */
	private synchronized void ProcessEvent(eEvent Event, cAHNetMessage Message)
	{
		eAction         Action;

		// The action is read before mState changes. Reading it afterwards would take the action
		// from the new state's row instead of the current one.
		Action = mFSM[mState.ordinal()][Event.ordinal()].mAction; 
		mState = mFSM[mState.ordinal()][Event.ordinal()].mNextState;

		switch(Action)
		{
		case NO_ACTION:

			break;

		case ACTION_ERROR:
			cUtilityMethods.SendTrace("Could Not Find Object Handle in Library Manager", mTraceManager, true);
			ProcessNextCommand();
			break;

		case SEND_GET_STATUS:
			SendGetStatus();
			break;

		case STORE_STATUS:
			StoreStatus(Message);
			break;

		case GET_STATUS_FAILED:
			GetStatusFailed();
			break;

		case SEND_SET_STATUS:
			SendSetStatus();
			break;

		case SET_STATUS_FAILED:
			SetStatusFailed();
			break;

		default:
			cUtilityMethods.SendTrace("Unhandled action in Library Manager, + " + Action, mTraceManager, true);
			break;
		}

		return;
	}

	/**
	 * Only while a get-status reply is awaited, method 0x02 counts as an acknowledgement carrying
	 * the data and 0x03 as a refusal. Every other message goes to the base class.
	 */
	public void EntrypointMessage( cAHNetMessage Message )
	{
		if(mWaitingForGetStatus)
		{
			if(Message.mMethod == 0x02)
			{
				ProcessEvent(eEvent.EVENT_REQUEST_ACK, Message);
			}
			else if(Message.mMethod == 0x03)
			{
				ProcessEvent(eEvent.EVENT_REQUEST_REFUSED, Message);
			}
			else
			{
				super.EntrypointMessage(Message);
			}
		}
		else
		{
			super.EntrypointMessage(Message);
		}
	}
}
