package com.galderex.dl5000systemmanager;

import com.galderex.ahnet.cParameterLinkingCommand;
import com.galderex.ilive.cAviomNetObject;
import com.galderex.ilive.cDL5000DiscoveryObject;
import com.galderex.ilive.cUnitDiscoveryObjectBase;
import com.galderex.ilive.cVirtualCard;
import com.galderex.ilive.iLiveManager;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.Icon;

/**
 * Card face for the multi digital output surface card
 */
class cCardFaceSurfaceMultiDigital extends cCardFace 
{
	// Constants
	static final int NumSockets = 8;
	/**
	 * Eight socket rectangles, filled in the static block and shared by every instance of this
	 * class.
	 */
	static Rectangle[] StaticSocketRects = new Rectangle[NumSockets];
	static final int SocketWidth = 47;
	static final int SocketHeight = 51;
	/**
	 * 0x25 registers under the key "Surface 37", because the ID is formatted in decimal.
	 */
	static final int[] mCardIDs = {0x25};
	Point[] mMuteLeds = {new Point(18, 34),new Point(69, 34),new Point(120, 34),new Point(172, 34),new Point(223, 34),new Point(274, 34),new Point(325, 34),new Point(376, 34)};
	Point[] mCheckLeds = {new Point(11, 35),new Point(62, 35),new Point(113, 35),new Point(164, 35),new Point(216, 35),new Point(267, 35),new Point(318, 35),new Point(369, 35)};
	/**
	 * Set only by the full constructor; nothing in this class reads it afterwards.
	 */
	boolean mbAmLeftSide = true;
    cAviomNetObject[] mAviomNetObjects = null;
	
    /**
     * Static initialisation
     */
	static
	{
		// Factory registration
		for( int i = 0 ; i < mCardIDs.length ; ++i  )
			cCardFaceFactory.GetInstance().RegisterClass("Surface " + mCardIDs[i], new cCardFaceSurfaceMultiDigital());

		// Socket rects
		StaticSocketRects[0] = new Rectangle(9, 1, 51, 45);
		// Same socket layout as the daughter card: contiguous rectangles, 51 or 52 pixels wide,
		// starting at x = 9.
		StaticSocketRects[1] = new Rectangle(60, 1, 52, 45);
		StaticSocketRects[2] = new Rectangle(112, 1, 51, 45);
		StaticSocketRects[3] = new Rectangle(163, 1, 51, 45);
		StaticSocketRects[4] = new Rectangle(214, 1, 52, 45);
		StaticSocketRects[5] = new Rectangle(266, 1, 51, 45);
		StaticSocketRects[6] = new Rectangle(317, 1, 51, 45);
		StaticSocketRects[7] = new Rectangle(368, 1, 52, 45);		
	}

	/**
	 * Constructor for factory instance
	 */
	public cCardFaceSurfaceMultiDigital()
	{
	}
	
	/**
	 * Constructor
	 * @param IconImage Image to paint 
	 */
	public cCardFaceSurfaceMultiDigital( Icon IconImage )
	{
		// The icon-only constructor does not create any Aviom objects, so Destruct on such an
		// instance would hit null entries.
		super(IconImage);
		mSocketRects = StaticSocketRects;
		mOutputs = new cOutputLED[8];
		mAviomNetObjects = new cAviomNetObject[4];
	}
	
	
	/**
	 * @see cCardFace#CreateCardFace()
	 */
	@Override
	public cCardFace CreateCardFace()
	{
		// The factory prototype creates instances through this method with the 1 to 8 output
		// image.
		return new cCardFaceSurfaceMultiDigital( cStageboxImages.GetMultiDigOut1_8Surf() );
	}
	
	
	/**
	 * Constructor
	 * @param LiveManager ILiveManager
	 * @param IconImage Image to display
	 * @param VCard Virtual Card
	 * @param Owner XLR Panel
	 * @param IsLeftCard If left
	 * @param Ident Identifier
	 */
	public cCardFaceSurfaceMultiDigital( iLiveManager LiveManager,
			  Icon IconImage,
			  cVirtualCard VCard,
			  cXLRPanel Owner,
			  boolean IsLeftCard,
			  int Ident )
	{
		// mCardIdent is checked right after the base constructor, so it must already be set by the
		// time that constructor returns.
		super(LiveManager,IconImage,VCard,Owner,Ident);
		mbAmLeftSide = IsLeftCard;
		mSocketRects = StaticSocketRects;
		mOutputs = new cOutputLED[8];
		mAviomNetObjects = new cAviomNetObject[4];
		int BitControl=0;//bit0=left/right
		//bit2=daughter
       	if(mCardIdent==254)
       	{
       		// For this card's own ID (0x25) the test fails, so the values stay 0 to 3. The bit is
       		// set only when the ident is 254.
       		BitControl+=4;//set bit2 if daughter
       	}

		String Prefix = "DL5000";
		// BitControl goes up by one per object. For example, the objects get 0, 1, 2 and 3 when
		// the daughter bit is clear.
		for( int i = 0 ; i < 4 ; i ++ )
		{
			String ObjectName = String.format("%s, Aviom Net Object Slot %d Number %d",				// Format text into object name
											  Prefix,												// Type
											  mVirtualCard.GetVirtualSlotNumber(),		            // Slot
											  i);			// Assignment
			// Create Aviom Net Object, 
			mAviomNetObjects[i] = new cAviomNetObject			(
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
		// Each object is unregistered before its reference is dropped, and the base class is
		// destroyed last.
		for( int i = 0 ; i < mAviomNetObjects.length ; i++ )
		{
			mAviomNetObjects[i].Unregister();
			mAviomNetObjects[i] = null;
		}
		
		super.Destruct();
	}	
	
	
	/**
	 * Late Intialisation
	 * @see cCardFace#Initialise(iLiveManager, cUnitDiscoveryObjectBase, cVirtualCard, int, cXLRPanel)
	 */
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
		// The base Initialise must run first, because the code below reads mVirtualCard,
		// mLiveManager and mUnitDiscoveryObjectBase.
		super.Initialise(LiveManager,UnitDiscoveryObjectBase,VCard,Ident,Owner);
		// A fresh array is created without unregistering objects from an earlier call.
		mAviomNetObjects = new cAviomNetObject[4];

		// The daughter bit is never set here, so the four objects get 0 to 3.
		int BitControl=0;//bit0=left/right
      	//bit 2 daughter
      	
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
           		BitControl												// side,daughter
            ) ;
			BitControl++;
		}
		
// clear the mute and check states
		mMutes = new boolean[8];
		// Both arrays must hold eight entries, because paintComponent indexes them alongside the
		// eight-point LED arrays.
		mChecks = new boolean[8];
		
		for( int i = 0 ; i < 8  ;i++ )
		{
			mMutes[i] = false;
			mChecks[i] = false;
		}
	  	// The LED objects must exist before CreateAssignments, which reads
	  	// mOutputs[i].GetObjectName().
	  	CreateLEDObjects();
	  	CreateAssignments(0);
	}


	/**
	*  Causes assignments to be added to the internal list. These will be exported
	*  to host when the 'Write' button is pressed
	*/
	public void CreateAssignments( int RemoveLinks )
	{
// Add the assignment objects. They will be transfered to the processing list when the
	// 'Send to host' button is pressed.	
		String ObjectName;
       	String Prefix = "DL5000";
		cDL5000DiscoveryObject DL5000DiscObj = mLiveManager.GetDL5000DiscoveryObject(); 
		cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();
		// This uses the one-based virtual slot, while the daughter card uses a fixed mapping to
		// host slots 2 and 3.
		int Slot=mVirtualCard.GetVirtualSlotNumber()+1;
 	   			
// now  assign the audio to all 8 outputs.       
        int StartPort=0;
 		// Output i links to host port i+1, so ports 1 to 8 are named "Number 01" to "Number 08".
 		for( int i = 0; i < 8 ; ++i )
 		{
 			ObjectName = String.format("Multi Output %s Slot %02d, Number %02d", Prefix,Slot,(StartPort+1));
 			ParameterLinkingCommand.mSourcePath = DL5000DiscObj.GetHostName() + ObjectName;
 			ParameterLinkingCommand.mSourceParameter = 32769;
 			ParameterLinkingCommand.mDestinationPath = mOutputs[i].GetObjectName();
 			ParameterLinkingCommand.mDestinationParameter = 32769;
 			ParameterLinkingCommand.mRemoveLink = RemoveLinks;
 			ParameterLinkingCommand.mSyncToSource = 255;
 	        // The shared command object is overwritten right after this call, so this relies on
 	        // the list keeping its own copy.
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
        // Only these setup links pass true to AddLinkCommandToList. The output links pass false.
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
	
	/**
	 * @see cCardFace#GetCardSelectMode(int)
	 */
	@Override
	protected cCardPainterRectangle.eCardSelectionMode GetCardSelectMode(int SocketNum)
	{
		return cCardPainterRectangle.eCardSelectionMode.E_CARD_SELECT_ANALOGUE;
	}

	public void CreateLEDObjects()
	{
		String ObjectName;
		int Slot=mVirtualCard.GetVirtualSlotNumber()+1;
		for( int i = 0 ; i < 8 ; ++i )//only 8 outputs
		{
			ObjectName = String.format("OutputsWin LED %s, Slot %d, Port %d", mUnitDiscoveryObjectBase.GetUnitName(),mVirtualCard.GetVirtualSlotNumber()+1,i+1);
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

	
	/**
	 * Override paint component so that the mutes can be drawn over the top
	 * @see javax.swing.JComponent#paintComponent(java.awt.Graphics)
	 */
	@Override
	protected void paintComponent( Graphics g ) 
	{
	    // The base face is painted first so the LED images are drawn on top of it.
	    super.paintComponent( g );
	
	    // Mutes
		for (int i = 0; i < mMutes.length; i++)
		{
			// Loops over mMutes, so a mute array longer than the eight LED points would index past
			// mMuteLeds.
			if (mMutes[i])
			{
				g.drawImage(cStageboxImages.GetRedLedOn(), mMuteLeds[i].x, mMuteLeds[i].y, this);
			}
		}
		
		// Checks
		for (int i = 0; i < mCheckLeds.length; i++)
		{
			// This loop runs over mCheckLeds but indexes mChecks, so Initialise must have created
			// mChecks before the first paint.
			if (mChecks[i])
			{
				g.drawImage(cStageboxImages.GetYellowLedOn(), mCheckLeds[i].x, mCheckLeds[i].y, this);
			}
		}
	}
	
}
