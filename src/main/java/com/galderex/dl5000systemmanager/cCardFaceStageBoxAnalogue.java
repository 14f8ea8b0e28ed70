/*
 * Draws and wires an eight-socket analogue output card face. The static block registers a
 * prototype under "MixRack 33" and fills the shared socket rectangles, and CreateCardFace builds a
 * new face with the analogue card image. Initialise then sizes the mute and check flag arrays,
 * creates one output LED object per socket and queues parameter links from the unit's output
 * objects to those LEDs. paintComponent reads the flag arrays that Initialise allocates, so
 * Initialise must run before the face is painted.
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

class cCardFaceStageBoxAnalogue extends cCardFace
{
	/**
	 * Socket count; it sizes the shared rectangles, the LED objects, both flag arrays and the link
	 * loop.
	 */
	static final int NumSockets = 8;
	/**
	 * Shared by every instance: filled once in the static block and handed to mSocketRects by the
	 * icon-taking constructors.
	 */
	static Rectangle[] StaticSocketRects = new Rectangle[NumSockets];
	
	static final int SocketWidth = 48;
	static final int SocketHeight = 47;
	
	/**
	 * Each ID here is registered as "MixRack " plus the ID, so 33 gives the key "MixRack 33".
	 */
	static final int[] mCardIDs = new int[] {33};

	/**
	 * Top-left pixel of the red mute LED for each socket, indexed like mMutes; the rows step about
	 * 51 pixels down the card.
	 */
	Point[] mMuteLeds = new Point[]
	{
		new Point(6,15),new Point(6,65),new Point(6,117),new Point(6,168),
		new Point(6,220),new Point(6,271),new Point(6,322),new Point(6,373)
	};
	/**
	 * Top-left pixel of the yellow check LED for each socket, a few pixels above the matching mute
	 * LED.
	 */
	Point[] mCheckLeds = new Point[]
	{
		new Point(6,9),new Point(6,60),new Point(6,112),new Point(6,163),
		new Point(6,214),new Point(6,265),new Point(6,317),new Point(6,368)
	};
	
	//
	// We need a static initialiser to register ourselves with the cCardFaceFactory
	//
	static
	{
		for(int i = 0; i < mCardIDs.length; i++)
		{
			// The registered object comes from the no-argument constructor, so it has no icon or
			// socket rectangles; faces built with CreateCardFace get both.
			cCardFaceFactory.GetInstance().RegisterClass("MixRack " + mCardIDs[i], new cCardFaceStageBoxAnalogue());
		}
		
		// All eight rectangles share x=2 and width 45 and are stacked down the card, with y
		// running from 9 to 367.
		StaticSocketRects[0] = new Rectangle(2,9,45,51);
		StaticSocketRects[1] = new Rectangle(2,59,45,51);
		StaticSocketRects[2] = new Rectangle(2,110,45,51);
		StaticSocketRects[3] = new Rectangle(2,161,45,51);
		StaticSocketRects[4] = new Rectangle(2,213,45,52);
		StaticSocketRects[5] = new Rectangle(2,265,45,51);
		StaticSocketRects[6] = new Rectangle(2,316,45,51);
		StaticSocketRects[7] = new Rectangle(2,367,45,53);
	}
	
	public cCardFaceStageBoxAnalogue()
	{
	}
	
	public cCardFaceStageBoxAnalogue(Icon icon)
	{
		super(icon);
		
		mSocketRects = StaticSocketRects;
	}

	public cCardFaceStageBoxAnalogue(iLiveManager LiveManager, Icon icon, cVirtualCard VCard, cXLRPanel Owner, int Ident)
	{
		super(LiveManager, icon, VCard, Owner, Ident);
		
		mSocketRects = StaticSocketRects;
	}

	@Override
	public void Initialise(iLiveManager LiveManager, cUnitDiscoveryObjectBase UnitDiscoveryObjectBase, cVirtualCard VCard, int Ident, cXLRPanel Owner)
	{
		super.Initialise(LiveManager, UnitDiscoveryObjectBase, VCard, Ident, Owner);

		// CreateLEDObjects fills this array and CreateAssignments reads it, so it must exist
		// before either runs.
		mOutputs = new cOutputLED[NumSockets];
		
		mMutes = new boolean[NumSockets];
		mChecks = new boolean[NumSockets];
		for(int i = 0; i < NumSockets; i++)
		{
			mMutes[i] = false;
			mChecks[i] = false;
		}
		
		// The LED objects must exist first because CreateAssignments takes each link's destination
		// path from mOutputs[i].GetObjectName().
		CreateLEDObjects();
		CreateAssignments(0);
	}
	
	public cCardFace CreateCardFace()
	{
		return new cCardFaceStageBoxAnalogue(cStageboxImages.GetAnalogOutCard());
	}

	/**
	 * Queues two links per socket, parameter 32769 to 32769 and then 32768 to 32768, reusing one
	 * command object and passing RemoveLinks straight into mRemoveLink.
	 */
	public void CreateAssignments(int RemoveLinks)
	{
		String Prefix = "Stagebox";
		cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();

		for(int i = 0; i < NumSockets; i++)
		{
			// Virtual slot 1 and socket index 2 give "Analogue Output Stagebox Slot 02, Number
			// 03", which is then prefixed with the unit's host name.
			String ObjectName = String.format("Analogue Output %s Slot %02d, Number %02d", Prefix, mVirtualCard.GetVirtualSlotNumber() + 1 , i + 1);
			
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
		return(cCardPainterRectangle.eCardSelectionMode.E_CARD_SELECT_ANALOGUE);
	}
	
	public void CreateLEDObjects()
	{
		String ObjectName;
		
		for(int i = 0; i < NumSockets; i++)
		{
			// Unit name, 1-based slot and 1-based port give each LED object a distinct name, for
			// example "Port 8" for index 7.
			ObjectName = String.format("OutputsWin LED %s, Slot %d, Port %d", mUnitDiscoveryObjectBase.GetUnitName(), mVirtualCard.GetVirtualSlotNumber() + 1, i + 1);
			mOutputs[i] = new cOutputLED(i, this, mLiveManager.GetAHNet(), ObjectName, 2, false, mLiveManager.GetTraceManager());
		}
	}
	
	protected void paintComponent(Graphics g)
	{
		super.paintComponent(g);
		
		// Draws the lit image only for flags that are set; unlit LEDs come from the card icon
		// painted by the base class.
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
