/*
 * Draws and wires an eight-socket digital output card face whose sockets sit in left and right
 * pairs. The static block registers a prototype under "MixRack 19" and lays out the paired
 * rectangles. The full constructor and Initialise each build one output LED object per socket and
 * then queue two parameter links per socket. SetCheckLED folds each port pair onto one check flag,
 * and paintComponent overlays red and yellow LED images at fixed points.
 */
package com.galderex.dl5000systemmanager;

import com.galderex.ahnet.cParameterLinkingCommand;
import com.galderex.ilive.cUnitDiscoveryObjectBase;
import com.galderex.ilive.cVirtualCard;
import com.galderex.ilive.iLiveManager;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.Icon;

class cCardFaceStageBoxDigital extends cCardFace
{
	/**
	 * Socket count; it sizes the shared rectangles, the LED objects and the link loop.
	 */
	static final int NumSockets = 8;
	static Rectangle[] StaticSocketRects = new Rectangle[NumSockets];
	
	static final int SocketWidth = 51;
	static final int SocketHeight = 47;
	
	/**
	 * Registered as "MixRack 19" in the static block.
	 */
	static final int[] mCardIDs = new int[] {19};

	/**
	 * Mute LED points come in pairs, two per row at x=6 and x=12, one row for each socket pair.
	 */
	Point[] mMuteLeds = new Point[]
	{
		new Point(6,18),new Point(12,18),
		new Point(6,120),new Point(12,120),
		new Point(6,223),new Point(12,223),
		new Point(6,325),new Point(12,325)
	};
	/**
	 * One check LED point per socket pair, matching SetCheckLED's PortNumber / 2 index.
	 */
	Point[] mCheckLeds = new Point[]
	{
		new Point(6,12),new Point(6,115),
		new Point(6,217),new Point(6,319)
	};
	
	//
	// We need a static initialiser to register ourselves with the cCardFaceFactory
	//
	static
	{
		for(int i = 0; i < mCardIDs.length; i++)
		{
			cCardFaceFactory.GetInstance().RegisterClass("MixRack " + mCardIDs[i], new cCardFaceStageBoxDigital());
		}
		
		// Two columns of four rows: even indexes are the left column at x=1 and odd indexes the
		// right at x=24, with rows starting at y 11, 114, 216 and 318.
		StaticSocketRects[0] = new Rectangle(1,11,22,103);
		StaticSocketRects[1] = new Rectangle(24,11,24,103);
		StaticSocketRects[2] = new Rectangle(1,114,23,102);
		StaticSocketRects[3] = new Rectangle(24,114,24,102);
		StaticSocketRects[4] = new Rectangle(1,216,23,103);
		StaticSocketRects[5] = new Rectangle(24,216,24,103);
		StaticSocketRects[6] = new Rectangle(1,318,23,101);
		StaticSocketRects[7] = new Rectangle(24,318,24,101);
	}
	
	public cCardFaceStageBoxDigital()
	{
	}
	
	public cCardFaceStageBoxDigital(Icon icon)
	{
		super(icon);
		
		mSocketRects = StaticSocketRects;

		// The icon constructor allocates 8 mute and 4 check flags, whereas Initialise allocates 16
		// and 8.
		mMutes = new boolean[8];
		mChecks = new boolean[4];
		for(int i = 0; i < 8; i++)
		{
			mMutes[i] = false;
		}
		for(int i = 0; i < 4; i++)
		{
			mChecks[i] = false;
		}
		
	}

	public cCardFaceStageBoxDigital(iLiveManager LiveManager, Icon icon, cVirtualCard VCard, cXLRPanel Owner, int Ident)
	{
		super(LiveManager, icon, VCard, Owner, Ident);
		
		mSocketRects = StaticSocketRects;

		// Allocated before CreateLEDObjects fills it and CreateAssignments reads each entry's
		// object name.
		mOutputs = new cOutputLED[NumSockets];
		
		CreateLEDObjects();
		CreateAssignments(0);
	}

	@Override
	public void Initialise(iLiveManager LiveManager, cUnitDiscoveryObjectBase UnitDiscoveryObjectBase, cVirtualCard VCard, int Ident, cXLRPanel Owner)
	{
		super.Initialise(LiveManager, UnitDiscoveryObjectBase, VCard, Ident, Owner);

		mOutputs = new cOutputLED[NumSockets];
		
		// Initialise allocates 16 mute and 8 check flags, whereas the icon constructor allocates 8
		// and 4.
		mMutes = new boolean[16];
		mChecks = new boolean[8];
		for(int i = 0; i < 16; i++)
		{
			mMutes[i] = false;
		}
		for(int i = 0; i < 8; i++)
		{
			mChecks[i] = false;
		}
		
		// LED objects first, because each link's destination path comes from
		// mOutputs[i].GetObjectName().
		CreateLEDObjects();
		CreateAssignments(0);
	}
	
	public cCardFace CreateCardFace()
	{
		return new cCardFaceStageBoxDigital(cStageboxImages.GetDigitalOutCard());
	}	
	
	/**
	 * Queues two links per socket, parameter 32769 to 32769 and then 32768 to 32768, reusing one
	 * command object; the source name for virtual slot 0 and socket index 4 is "Digital Output
	 * Stagebox Slot 01, Number 05" after the host name.
	 */
	public void CreateAssignments(int RemoveLinks)
	{
		String Prefix = "Stagebox";
		cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();
		
		for(int i = 0; i < NumSockets; i++)
		{
			String ObjectName = String.format("Digital Output %s Slot %02d, Number %02d", Prefix, mVirtualCard.GetVirtualSlotNumber() + 1, i + 1);
			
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
		}
	}

	protected cCardPainterRectangle.eCardSelectionMode GetCardSelectMode(int SocketNum)
	{
		// Even sockets are the left half of a pair and odd sockets the right; socket 3 gives 3 % 2
		// = 1, so it is right-first.
		if((SocketNum % 2) == 0)
		{
			return(cCardPainterRectangle.eCardSelectionMode.E_CARD_SELECT_DIGITAL_LEFT_FIRST);
		}
		else
		{
			return(cCardPainterRectangle.eCardSelectionMode.E_CARD_SELECT_DIGITAL_RIGHT_FIRST);
		}
	}
	
	public void CreateLEDObjects()
	{
		int Slot = mVirtualCard.GetVirtualSlotNumber() + 1;
		String ObjectName;
		
		for(int i = 0; i < NumSockets; i++)
		{
			// Unit name, 1-based slot and 1-based port give each LED object a distinct name.
			ObjectName = String.format("OutputsWin LED %s, Slot %d, Port %d", mUnitDiscoveryObjectBase.GetUnitName(), mVirtualCard.GetVirtualSlotNumber() + 1, i + 1);
			mOutputs[i] = new cOutputLED(i, this, mLiveManager.GetAHNet(), ObjectName, 2, false, mLiveManager.GetTraceManager());
		}
	}
	
	@Override
	public void SetCheckLED(int PortNumber, boolean State)
	{
		// one check LED per pair of ports
		mChecks[PortNumber / 2] = State;
		
		// we need to repaint
		repaint();
	}
	
	protected void paintComponent(Graphics g)
	{
		super.paintComponent(g);
		
		// Each set mute flag is drawn at the mute point with the same index.
		for(int i = 0; i < mMutes.length; i++)
		{
			if(mMutes[i])
			{
				g.drawImage(cStageboxImages.GetRedLedOn(), mMuteLeds[i].x, mMuteLeds[i].y, this);
			}
		}
		
		// Each set check flag is drawn at the matching check point, one per socket pair.
		for(int i = 0; i < mCheckLeds.length; i++)
		{
			if(mChecks[i])
			{
				g.drawImage(cStageboxImages.GetYellowLedOn(), mCheckLeds[i].x, mCheckLeds[i].y, this);
			}
		}
	}

}
