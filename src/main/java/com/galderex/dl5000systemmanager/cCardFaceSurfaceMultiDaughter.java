/*
 * Card face for an eight-socket surface output card with ident 254, showing outputs 9 to 16 of a
 * multi output source. A static block registers a prototype with the card face factory, and the
 * prototype's CreateCardFace builds the working instance. Initialise then creates four Aviom net
 * objects, clears the mute and check state, builds eight output LED objects and queues link
 * commands that tie each LED and each Aviom object to named host parameters. CreateAssignments
 * reads mOutputs and mAviomNetObjects, so it must run after both are filled. Destruct unregisters
 * the Aviom objects before handing over to the base class.
 */
package com.galderex.dl5000systemmanager;

import com.galderex.ahnet.cParameterLinkingCommand;
import com.galderex.ilive.cAviomNetObject;
import com.galderex.ilive.cDL5000DiscoveryObject;
import com.galderex.ilive.cUnitDiscoveryObjectBase;
import com.galderex.ilive.cVirtualCard;
import com.galderex.ilive.iLiveManager;

import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.Icon;

public class cCardFaceSurfaceMultiDaughter extends cCardFace
{
	static final int NumSockets = 8;
	/**
	 * Shared by every instance through mSocketRects and filled once in the static block, so
	 * changing one element changes all faces of this type.
	 */
	static Rectangle[] StaticSocketRects = new Rectangle[NumSockets];
	static final int SocketWidth = 47;
	static final int SocketHeight = 51;
	
	/**
	 * Each ID here yields one factory key, "Surface " plus the decimal ID, so 254 registers as
	 * "Surface 254".
	 */
	static final int[] mCardIDs = {254};
	/**
	 * One point per socket, about 51 pixels apart, in the same order as the socket rectangles.
	 */
	Point[] mMuteLeds = {new Point(18, 34),new Point(69, 34),new Point(120, 34),new Point(172, 34),new Point(223, 34),new Point(274, 34),new Point(325, 34),new Point(376, 34)};
	Point[] mCheckLeds = {new Point(11, 35),new Point(62, 35),new Point(113, 35),new Point(164, 35),new Point(216, 35),new Point(267, 35),new Point(318, 35),new Point(369, 35)};

	// AviomNetObject
	cAviomNetObject[] mAviomNetObjects = null;
	
	public cCardFaceSurfaceMultiDaughter()
	{
	}
	
	static
	{		
		// Relies on mCardIDs being set above, since static initialisers run in textual order; each
		// registered prototype is a bare instance from the no-argument constructor.
		for( int i = 0 ; i < mCardIDs.length ; ++i  )
			cCardFaceFactory.GetInstance().RegisterClass("Surface " + mCardIDs[i], new cCardFaceSurfaceMultiDaughter());

		// The rectangles abut with no gap: 9+51 gives 60, 60+52 gives 112, and so on up to 368+52
		// = 420, so widths alternate between 51 and 52 to spread eight sockets across the face.
		StaticSocketRects[0] = new Rectangle(9, 1, 51, 45);
		StaticSocketRects[1] = new Rectangle(60, 1, 52, 45);
		StaticSocketRects[2] = new Rectangle(112, 1, 51, 45);
		StaticSocketRects[3] = new Rectangle(163, 1, 51, 45);
		StaticSocketRects[4] = new Rectangle(214, 1, 52, 45);
		StaticSocketRects[5] = new Rectangle(266, 1, 51, 45);
		StaticSocketRects[6] = new Rectangle(317, 1, 51, 45);
		StaticSocketRects[7] = new Rectangle(368, 1, 52, 45);		
	}

	public cCardFaceSurfaceMultiDaughter( Icon IconImage )
	{
		super(IconImage);
		
		// Every instance points at the same static array rather than at its own copy.
		mSocketRects = StaticSocketRects;
		// Eight slots, one per socket; the elements stay null until CreateLEDObjects fills them.
		mOutputs = new cOutputLED[8];
		
		// Four entries, left null here; Initialise replaces this array with a filled one.
		mAviomNetObjects = new cAviomNetObject[4];
	}
	
	
	@Override
	public cCardFace CreateCardFace()
	{
		return new cCardFaceSurfaceMultiDaughter( cStageboxImages.GetMultiDigOut9_16Surf() );
	}
	
	/**
	*  Constructor
	*/
	public cCardFaceSurfaceMultiDaughter( iLiveManager LiveManager,
										  Icon IconImage,
										  cVirtualCard VCard,
										  cXLRPanel Owner,
										  boolean IsLeftCard,
										  int Ident )
	{
		super(LiveManager,IconImage,VCard,Owner,Ident);
		
		mSocketRects = StaticSocketRects;
		mOutputs = new cOutputLED[8];
		mAviomNetObjects = new cAviomNetObject[4];
		
		// BitControl is passed to each Aviom object and then incremented, so the four objects
		// receive consecutive values: 4, 5, 6, 7 when mCardIdent is 254, otherwise 0 to 3.
		int BitControl=0;//bit0=left/right
       	if(mCardIdent==254)
       	{
       		BitControl+=4;//set bit2 if daughter
       	}
		
       	String Prefix = "DL5000";
// create the linking objects		
		for( int i = 0 ; i < 4 ; i ++ )
		{
			// Names use the raw virtual slot number, not slot+1 as the LED names do; for slot 1
			// the four names run from "DL5000, Aviom Net Object Slot 1 Number 0" to "... Number
			// 3".
			String ObjectName = String.format("%s, Aviom Net Object Slot %d Number %d",				// Format text into object name
											  Prefix,												// Type
											  mVirtualCard.GetVirtualSlotNumber(),		            // Slot
											  i);			// Assignment
			// Create Aviom Net Object, 
			mAviomNetObjects[i] = new cAviomNetObject
      		(
				mLiveManager.GetAHNet(),								// AHNet reference
				ObjectName,                                             // ObjectName , Unique on each unit
           		2,                                                      // Group
           		false,                                                  // IsHost
           		mLiveManager.GetTraceManager(),                         // Trace Manager
           		BitControl												// side,daughter
            ) ;
			BitControl++;
		}
	}

	/**
	 * Dispose any remaining local AHNet objects.
	 */
	@Override
	public void Destruct()
	{
		// Expects all four entries to be non-null, as the full constructor or Initialise leaves
		// them; each entry is nulled after it is unregistered.
		for( int i = 0 ; i < mAviomNetObjects.length ; i++ )
		{
			mAviomNetObjects[i].Unregister();
			mAviomNetObjects[i] = null;
		}
		
		// The base class is torn down only after the local objects have been unregistered.
		super.Destruct();
	}	
		
	@Override
	public void Initialise
	(
		iLiveManager LiveManager,
		cUnitDiscoveryObjectBase UnitDiscoveryObjectBase,
		cVirtualCard VCard,
		int Ident,
		cXLRPanel Owner
	)
	{
		// Runs before the steps below, which read mVirtualCard, mLiveManager and, through
		// CreateLEDObjects, mUnitDiscoveryObjectBase.
		super.Initialise(LiveManager,UnitDiscoveryObjectBase,VCard,Ident,Owner);
		
		mAviomNetObjects = new cAviomNetObject[4];
       	// Starts at 4 without testing mCardIdent, unlike the constructor, so the four objects get
       	// 4 to 7.
       	int BitControl=4;//bit2 set for daughter
// create the linking objects		
        String Prefix = "DL5000";
		for( int i = 0 ; i < mAviomNetObjects.length ; i++ )
		{
			String ObjectName = String.format
			(
				"%s, Aviom Net Object Slot %d Number %d",		// Format
				Prefix,											// Type
				mVirtualCard.GetVirtualSlotNumber(),		    // Slot
				i												// Assignment
			);  
			// Create Aviom Net Object, 
			mAviomNetObjects[i] = new cAviomNetObject
      		(
				mLiveManager.GetAHNet(),								// AHNet reference
				ObjectName,                                             // ObjectName , Unique on each unit
           		2,                                                      // Group
           		false,                                                  // IsHost
           		mLiveManager.GetTraceManager(),                         // Trace Manager
           		BitControl											   // side,daughter
            ) ;
			BitControl++;
		}		
// clear the mute and check states
		mMutes = new boolean[8];
		mChecks = new boolean[8];
		
		for( int i = 0 ; i < 8  ;i++ )
		{
			mMutes[i] = false;
			mChecks[i] = false;
		}
// create the output objects.
	  	CreateLEDObjects();
	  	
// create the output routing assignments
	  	CreateAssignments(0);

	}

	/**
	*  Causes assignments to be added to the internal list. These will be exported
	*  to host when the 'Write' button is pressed
	*/
	public void CreateAssignments( int RemoveLinks )
	{
		String ObjectName;
       	String Prefix = "DL5000";
		cDL5000DiscoveryObject DL5000DiscObj = mLiveManager.GetDL5000DiscoveryObject(); 
		cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();
   		// Only virtual slots 0 and 1 map to host slots, 2 and 3; any other slot number leaves -1
   		// in the names below.
   		int Slot=-1;
   		if(mVirtualCard.GetVirtualSlotNumber()==0)
   			Slot=2;
   		else if(mVirtualCard.GetVirtualSlotNumber()==1)
   			Slot=3;
   		       			
// now  assign the audio to all 8 outputs.       
        int StartPort=8;
 		// StartPort begins at 8 and the name uses StartPort+1, so the eight sockets link to Number
 		// 09 to 16; for virtual slot 0 the first source is the host name plus "Multi Output DL5000
 		// Slot 02, Number 09".
 		for( int i = 0; i < 8 ; ++i )
 		{
 			ObjectName = String.format("Multi Output %s Slot %02d, Number %02d", Prefix,Slot,(StartPort+1));
 			
 			// Each socket gets two link commands, for parameter 32769 and then 32768, each from
 			// the named source to the same parameter on that socket's LED object; RemoveLinks is
 			// passed straight through.
 			ParameterLinkingCommand.mSourcePath = DL5000DiscObj.GetHostName() + ObjectName;
 			ParameterLinkingCommand.mSourceParameter = 32769;
 			ParameterLinkingCommand.mDestinationPath = mOutputs[i].GetObjectName();
 			ParameterLinkingCommand.mDestinationParameter = 32769;
 			ParameterLinkingCommand.mRemoveLink = RemoveLinks;
 			ParameterLinkingCommand.mSyncToSource = 255;
 			mLiveManager.GetAHNet().GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
 			
 			ParameterLinkingCommand.mSourcePath = DL5000DiscObj.GetHostName() + ObjectName;
 			ParameterLinkingCommand.mSourceParameter = 32768;
 			ParameterLinkingCommand.mDestinationPath = mOutputs[i].GetObjectName();
 			ParameterLinkingCommand.mDestinationParameter = 32768;
 			ParameterLinkingCommand.mRemoveLink = RemoveLinks;
 			ParameterLinkingCommand.mSyncToSource = 255;
 	        mLiveManager.GetAHNet().GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
 			StartPort++;
 		}//for each socket
// Assign data from gui to the linking objects
	    ObjectName = String.format("Multi Output Setup %s Slot %02d", Prefix,Slot);

        // All four Aviom objects receive parameter 32768 from the single setup object, for example
        // "Multi Output Setup DL5000 Slot 02" for virtual slot 0.
        for( int i = 0; i < 4 ; ++i )
 		{
	 		ParameterLinkingCommand.mSourcePath = DL5000DiscObj.GetHostName() + ObjectName;
			ParameterLinkingCommand.mSourceParameter = 32768;
			ParameterLinkingCommand.mDestinationPath = mAviomNetObjects[i].GetObjectName();
			ParameterLinkingCommand.mDestinationParameter= 32768;
 			ParameterLinkingCommand.mRemoveLink = RemoveLinks;
 			ParameterLinkingCommand.mSyncToSource = 255;
 	        mLiveManager.GetAHNet().GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
 		}//for each linking object
	}
		
	@Override
	protected cCardPainterRectangle.eCardSelectionMode GetCardSelectMode(int SocketNum)
	{
		// Returns the same mode for every socket; SocketNum is not read.
		return cCardPainterRectangle.eCardSelectionMode.E_CARD_SELECT_ANALOGUE;
	}

	public void CreateLEDObjects()
	{
		String ObjectName;
		int Slot=mVirtualCard.GetVirtualSlotNumber()+1;
		for( int i = 0 ; i < 8 ; ++i )//only 8 outputs
		{
			// LED names use the unit name and a one-based slot and port, so slot 0 with index 0
			// gives "OutputsWin LED <unit>, Slot 1, Port 1".
			ObjectName = String.format("OutputsWin LED %s, Slot %d, Port %d", mUnitDiscoveryObjectBase.GetUnitName(),mVirtualCard.GetVirtualSlotNumber()+1,i+1);
		    // Each LED gets its socket index as ID and this face as its parent.
		    mOutputs[i] = new cOutputLED
		    (
		    	i,																								// ID
		    	this,																							// Parent
		    	mLiveManager.GetAHNet(),                                                                        // AHNet
		    	ObjectName,                                                                                     // ObjectName
		    	2,                                                                                              // Group
		    	false,                                                                                          // bIsHost
		    	mLiveManager.GetTraceManager()                                                                  // TraceMngr
		    );
		}
	}
}
