/*
 * Draws and wires a multi-output daughter card face with eight sockets, registered under "MixRack
 * 254". Besides one output LED object per socket, it keeps four Aviom net objects, each created
 * with its own control bit number. CreateAssignments links the unit's multi outputs numbered 9 to
 * 16 onto the eight LEDs, then links one setup object onto all four Aviom objects. Destruct
 * unregisters the Aviom objects before the base class tears down the rest, and paintComponent
 * overlays lit mute and check LEDs.
 */
package com.galderex.dl5000systemmanager;

import com.galderex.ahnet.cParameterLinkingCommand;
import com.galderex.ilive.cAviomNetObject;
import com.galderex.ilive.cUnitDiscoveryObjectBase;
import com.galderex.ilive.cVirtualCard;
import com.galderex.ilive.iLiveManager;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.Icon;

public class cCardFaceStageBoxMultiDaughter extends cCardFace
{
	static final int NumSockets = 8;
	static Rectangle[] StaticSocketRects = new Rectangle[NumSockets];
	
	static final int SocketWidth = 51;
	static final int SocketHeight = 47;
	
	/**
	 * Registered as "MixRack 254" in the static block.
	 */
	static final int[] mCardIDs = new int[] {254};

	/**
	 * Top-left pixel of the red mute LED per socket, one per row about 51 pixels apart.
	 */
	Point[] mMuteLeds = new Point[]
	{
		new Point(6,16),new Point(6,67),new Point(6,118),new Point(6,170),
		new Point(6,221),new Point(6,272),new Point(6,323),new Point(6,375)
	};
	/**
	 * Top-left pixel of the yellow check LED per socket, a few pixels above the matching mute LED.
	 */
	Point[] mCheckLeds = new Point[]
	{
		new Point(6,11),new Point(6,62),new Point(6,114),new Point(6,165),
		new Point(6,216),new Point(6,267),new Point(6,318),new Point(6,370)
	};
	
	//
	// We need a static initialiser to register ourselves with the cCardFaceFactory
	//
	static
	{
		for(int i = 0; i < mCardIDs.length; i++)
		{
			cCardFaceFactory.GetInstance().RegisterClass("MixRack " + mCardIDs[i], new cCardFaceStageBoxMultiDaughter());
		}
		// All rectangles share x=1 and width 47 and are stacked from y=9 down to y=368.
		StaticSocketRects[0] = new Rectangle(1,9,47,52);
		StaticSocketRects[1] = new Rectangle(1,61,47,51);
		StaticSocketRects[2] = new Rectangle(1,111,47,51);
		StaticSocketRects[3] = new Rectangle(1,162,47,52);
		StaticSocketRects[4] = new Rectangle(1,214,47,52);
		StaticSocketRects[5] = new Rectangle(1,265,47,50);
		StaticSocketRects[6] = new Rectangle(1,316,47,51);
		StaticSocketRects[7] = new Rectangle(1,368,47,52);
	}

	/**
	 * Four objects, each bound to one control bit number and fed from the slot's setup object in
	 * CreateAssignments.
	 */
	cAviomNetObject mAviomNetObjects[];

	public cCardFaceStageBoxMultiDaughter()
	{
	}

	public cCardFaceStageBoxMultiDaughter(Icon icon)
	{
		super(icon);

		mSocketRects = StaticSocketRects;
		
		mOutputs = new cOutputLED[NumSockets];
		
		mAviomNetObjects = new cAviomNetObject[4];
	}

	public cCardFaceStageBoxMultiDaughter(iLiveManager LiveManager, Icon icon, cVirtualCard VCard, cXLRPanel Owner, boolean IsLeftCard, int Ident)
	{
		super(LiveManager, icon, VCard, Owner, Ident);
		
		mSocketRects = StaticSocketRects;

		mOutputs = new cOutputLED[NumSockets];
		mAviomNetObjects = new cAviomNetObject[4];
		
		// Control bits run in a block of four, one per Aviom object: 4, 5, 6 and 7 when mCardIdent
		// is 254, otherwise 0 to 3.
		int BitControl = 0;
		// card 254 uses the upper set of control bits
		if(mCardIdent == 254)
		{
			BitControl += 4;
		}
		
		String ObjectName;
		String Prefix = "Stagebox";
		
		for(int i = 0; i < mAviomNetObjects.length; i++)
		{
			// Uses the virtual slot number without adding 1, so slot 2 and index 0 give "Stagebox,
			// Aviom Net Object Slot 2 Number 0".
			ObjectName = String.format("%s, Aviom Net Object Slot %d Number %d", Prefix, mVirtualCard.GetVirtualSlotNumber(), i);
			mAviomNetObjects[i] = new cAviomNetObject(mLiveManager.GetAHNet(), ObjectName, 2, false, mLiveManager.GetTraceManager(), BitControl);
			BitControl++;
		}

		// LED objects first, because CreateAssignments takes its destination paths from mOutputs.
		CreateLEDObjects();
		CreateAssignments(0);
	}
	
	@Override
	public void Destruct()
	{
		// Unregisters each Aviom object and clears its reference before the base class Destruct
		// runs.
		for(int i = 0; i < mAviomNetObjects.length; i++)
		{
			mAviomNetObjects[i].Unregister();
			mAviomNetObjects[i] = null;
		}

		super.Destruct();
	}
	
	public void Initialise(iLiveManager LiveManager, cUnitDiscoveryObjectBase UnitDiscoveryObjectBase, cVirtualCard VCard, int Ident, cXLRPanel Owner)
	{
		super.Initialise(LiveManager, UnitDiscoveryObjectBase, VCard, Ident, Owner);
		
		mAviomNetObjects = new cAviomNetObject[4];
		
		// Initialise always starts at control bit 4, so the four objects get bits 4 to 7 whatever
		// the card ident.
		int BitControl = 4;
		String ObjectName;
		String Prefix = "Stagebox";
		
		for(int i = 0; i < mAviomNetObjects.length; i++)
		{
			ObjectName = String.format("%s, Aviom Net Object Slot %d Number %d", Prefix, mVirtualCard.GetVirtualSlotNumber(), i);
			mAviomNetObjects[i] = new cAviomNetObject(mLiveManager.GetAHNet(), ObjectName, 2, false, mLiveManager.GetTraceManager(), BitControl);
			BitControl++;
		}
		
		mMutes = new boolean[NumSockets];
		mChecks = new boolean[NumSockets];
		for(int i = 0; i < NumSockets; i++)
		{
			mMutes[i] = false;
			mChecks[i] = false;
		}
		
		CreateLEDObjects();
		CreateAssignments(0);
	}

	public cCardFace CreateCardFace()
	{
		return new cCardFaceStageBoxMultiDaughter(cStageboxImages.GetMultiDigOut9_16());
	}	
	
	/**
	 * Queues two links per socket, parameter 32769 and then 32768, and then one 32768 link from
	 * the setup object to each of the four Aviom objects.
	 */
	public void CreateAssignments(int RemoveLinks)
	{
		String Prefix = "Stagebox";
		cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();
		
		int Slot = mVirtualCard.GetVirtualSlotNumber();
		// Numbering starts at port 8, and the name adds 1, so the eight sockets map onto unit
		// outputs 09 to 16.
		int StartPort = 8;
		
		for(int i = 0; i < NumSockets; i++)
		{
			// Socket index 0 in virtual slot 3 gives "Multi Output Stagebox Slot 03, Number 09";
			// the slot is used without adding 1.
			String ObjectName = String.format("Multi Output %s Slot %02d, Number %02d", Prefix, Slot, StartPort + 1);
			
			ParameterLinkingCommand.mSourcePath = mUnitDiscoveryObjectBase.GetHostName() + ObjectName;
			ParameterLinkingCommand.mSourceParameter = 32769;
			ParameterLinkingCommand.mDestinationPath = mOutputs[i].GetObjectName();
			ParameterLinkingCommand.mDestinationParameter = 32769;
			ParameterLinkingCommand.mRemoveLink = RemoveLinks;
			ParameterLinkingCommand.mSyncToSource = 255;
			
			mLiveManager.GetAHNet().GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
			
			ParameterLinkingCommand.mSourcePath = mUnitDiscoveryObjectBase.GetHostName() + ObjectName;
			ParameterLinkingCommand.mSourceParameter = 32768;
			ParameterLinkingCommand.mDestinationPath = mOutputs[i].GetObjectName();
			ParameterLinkingCommand.mDestinationParameter = 32768;
			ParameterLinkingCommand.mRemoveLink = RemoveLinks;
			ParameterLinkingCommand.mSyncToSource = 255;
			
			mLiveManager.GetAHNet().GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);

			// Advances the output number for the next socket: 09, 10 and so on up to 16.
			StartPort++;
		}

		// One setup object per slot supplies parameter 32768 to every Aviom object.
		String ObjectName = String.format("Multi Output Setup %s Slot %02d", Prefix, Slot);

		for(int i = 0; i < 4; i++)
		{
			ParameterLinkingCommand.mSourcePath = mUnitDiscoveryObjectBase.GetHostName() + ObjectName;
			ParameterLinkingCommand.mSourceParameter = 32768;
			ParameterLinkingCommand.mDestinationPath = mAviomNetObjects[i].GetObjectName();
			ParameterLinkingCommand.mDestinationParameter = 32768;
			ParameterLinkingCommand.mRemoveLink = RemoveLinks;
			ParameterLinkingCommand.mSyncToSource = 255;
			
			// Passes true as the second argument here, unlike the per-socket output links, which
			// pass false.
			mLiveManager.GetAHNet().GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
		}
	}

	public void CreateLEDObjects()
	{
		String ObjectName;
		int Slot = mVirtualCard.GetVirtualSlotNumber();
		
		for(int i = 0; i < NumSockets; i++)
		{
			// The LED name adds 1 to the slot, unlike the output and Aviom object names, which use
			// the raw slot number.
			ObjectName = String.format("OutputsWin LED %s, Slot %d, Port %d", mUnitDiscoveryObjectBase.GetUnitName(), mVirtualCard.GetVirtualSlotNumber() + 1, i + 1);
			mOutputs[i] = new cOutputLED(i, this, mLiveManager.GetAHNet(), ObjectName, 2, false, mLiveManager.GetTraceManager());
		}
	}
	
	protected cCardPainterRectangle.eCardSelectionMode GetCardSelectMode(int SocketNum)
	{
		return(cCardPainterRectangle.eCardSelectionMode.E_CARD_SELECT_ANALOGUE);
	}
	
	protected void paintComponent(Graphics g)
	{
		super.paintComponent(g);
		
		// Draws the lit image only for set flags; unlit LEDs come from the card icon painted by
		// the base class.
		for(int i = 0; i < mMutes.length; i++)
		{
			if(mMutes[i])
			{
				g.drawImage(cStageboxImages.GetRedLedOn(), mMuteLeds[i].x, mMuteLeds[i].y, this);
			}
		}
		
		for(int i = 0; i < mCheckLeds.length; i++)
		{
			if(mChecks[i])
			{
				g.drawImage(cStageboxImages.GetYellowLedOn(), mCheckLeds[i].x, mCheckLeds[i].y, this);
			}
		}
	}
}
