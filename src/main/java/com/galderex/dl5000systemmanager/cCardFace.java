package com.galderex.dl5000systemmanager;

import com.galderex.gui.cJPanelImageBackground;
import com.galderex.ilive.cAudioSource;
import com.galderex.ilive.cMixConfigurationSettings;
import com.galderex.ilive.cSocket;
import com.galderex.ilive.cUnitDiscoveryObjectBase;
import com.galderex.ilive.cVirtualCard;
import com.galderex.ilive.ciLiveIdentity;
import com.galderex.ilive.iLiveManager;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.ImageObserver;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/*******************************************************************************
 * cCardFace
 *
 * This is the worker 'card' in the card dialog.
 * The interactive nature of the 'card's for each sub piece of hardware
 * is maintained by this single class.
 *
 ******************************************************************************/
public abstract class cCardFace extends cJPanelImageBackground implements ImageObserver, iOutputLEDDriver
{
	protected cVirtualCard
		mVirtualCard;
	
	protected int[]
		mHotSpots;

	protected int
		mSelectedOutput= 0;
	
	public static final String
		SURFACE_KEY_STRING= "Surface ",
		MIXRACK_KEY_STRING= "MixRack ";

	protected cXLRPanel
		mOwner;
	
	protected cOutputLED[]
		mOutputs;
	
	protected boolean[]
		mMutes,
		mChecks;
	
	protected int
		mPairedOutput= -1,	//Initially there is no paired channel
		mCardIdent= 0;		//this allows the relating of out number in multi-card situations
	
	protected iLiveManager
		mLiveManager;
	
	protected cUnitDiscoveryObjectBase
		mUnitDiscoveryObjectBase;
	
	protected Rectangle[]
		mSocketRects;
	
	/**
	 * No-argument constructor for prototype instances, to be set up later through Initialise.
	 */
	public cCardFace() { }
	
	/**
	 * Only this constructor adds the click handler that selects sockets.
	 */
	public cCardFace(Icon icon)
	{
		super(null,((ImageIcon)icon).getImage(),Color.GRAY,null,0,0);
		addMouseListener(new cCardFaceMouseHandler());
		setBorder(null);
	}
	
	public cCardFace(iLiveManager LiveManager, Icon icon, cVirtualCard VCard, cXLRPanel Owner, int Ident)
	{
		super(null,((ImageIcon)icon).getImage(),Color.GRAY,null,0,0);
		mLiveManager= LiveManager;
		mVirtualCard= VCard;
		mOwner= Owner;
		mCardIdent= Ident;

		setBorder(null);
	}
	
	public void Destruct()
	{	
		if(mOutputs!=null)
		{
			for(int i=0;i<mOutputs.length;i++)
			{
				if(mOutputs[i]!=null)
					mOutputs[i].Unregister();

				mOutputs[i]= null;
			}
		}
	}
	
	public void Initialise(iLiveManager LiveManager, cUnitDiscoveryObjectBase UnitDiscoveryObjectBase, cVirtualCard VCard, int Ident, cXLRPanel Owner)
	{
		mUnitDiscoveryObjectBase= UnitDiscoveryObjectBase;
		mLiveManager= LiveManager;
		mCardIdent= Ident;
		mVirtualCard= VCard;
		mOwner= Owner;

		return;
	}
	
	public abstract cCardFace CreateCardFace();
	
	/***
	 * Builds the factory key for a card in a surface or a mix rack.
	 */
	public static String GenerateStringIDKey(ciLiveIdentity.eDRBoxType BoxType, int CardID)
	{
		String
			Key= "";
		
		if (BoxType.IsSurface())
			Key= SURFACE_KEY_STRING + CardID;
		else
		if (BoxType.IsMixRack())	
			Key= MIXRACK_KEY_STRING + CardID;
		
		return Key;
	}
	
	public boolean OwnsSocket(cSocket Socket)
	{
		return mVirtualCard == Socket.GetVirtualParent();
	}
	
	/***
	 * Returns the socket's rectangle offset by this card's location.
	 */
	public cCardPainterRectangle GetBoundsForOutput(int OutputNumber)
	{
		Rectangle 
			Rect= new Rectangle(mSocketRects[OutputNumber]);
		
		// The socket rectangles are relative to the card, so the card's position is added to give
		// the parent's coordinates.
		Rect.x += getLocation().x;
		Rect.y += getLocation().y;

		return new cCardPainterRectangle(Rect.x, Rect.y, Rect.width, Rect.height, GetCardSelectMode(OutputNumber));
	}
	
	abstract protected cCardPainterRectangle.eCardSelectionMode GetCardSelectMode(int OutputNumber); 
	
	/* iOutputLEDDriver support */
	
	public void SetMuteLED(int PortNumber, boolean State)
	{
		// The index must be within the arrays set up for this card. There is no bounds check here.
		mMutes[PortNumber] = State;
		
		//repaint on every change
		repaint();
	}
	
	public void SetCheckLED(int PortNumber, boolean State)
	{
		mChecks[ PortNumber ]= State;
		
		//repaint on every change
		repaint();
	}
	
	public int GetSelectedOutput()
	{
		return mSelectedOutput;
	}
	
	public int GetCardIdent()
	{
		return mCardIdent;
	}
	
	/***
	 * Returns the index of the socket containing the point, or -1.
	 */
	public int GetElementClicked(Point ClickPoint)
	{
		// The first matching rectangle wins where rectangles overlap.
		for (int i= 0; i < mSocketRects.length; i++)
			if (mSocketRects[i].contains(ClickPoint))
				return i;
		
		return -1;
	}
	
	public void SetMyOut(int Output, boolean TellChoices)
	{
		//clamp to the card's socket range
		if(Output<0)
		{
			Output=0;
		}
		else if(Output>=mVirtualCard.GetSockets().size())
		{
			Output=mVirtualCard.GetSockets().size()-1;
		}

		mSelectedOutput=Output;
		// The owner is told which socket was chosen. TellChoices is passed through unchanged.
		mOwner.Selected((cSocket)mVirtualCard.GetSockets().get(mSelectedOutput),TellChoices);
	}
	
	public void ClearSelectedOutput()
	{
		mSelectedOutput= 0;
	}
	
	public void FindPairedChannel()
	{
		//Get the current selected channel - this is the output of the stage box rather than the strip
		cAudioSource
			CurrentSrc= mLiveManager.GetChannelMapperDiscovery().GetStageBoxOutputSource(mSelectedOutput);
		
		cMixConfigurationSettings.eChannelStripType
			StripTypeChosen= mLiveManager.GetStageBoxDiscoveryObject().GetMixConfiguration().GetChannelStripTypeFromMixOutputNumber(CurrentSrc.mNumber);
		
		int
			PairedOutNum= -1;
		
		//Reset the paired channel indicator
		mPairedOutput= -1;
		
		//Work out the paired output number	
		if (mSelectedOutput % 2 == 0)
		{
			// For the last socket this asks for an output beyond the card. The result depends on
			// GetStageBoxOutputSource.
			PairedOutNum= mSelectedOutput + 1;
			cAudioSource PairedSrc= mLiveManager.GetChannelMapperDiscovery().GetStageBoxOutputSource(PairedOutNum);
			
			cMixConfigurationSettings.eChannelStripType
				StripTypeChosenPair= mLiveManager.GetStageBoxDiscoveryObject().GetMixConfiguration().GetChannelStripTypeFromMixOutputNumber(PairedSrc.mNumber);
			
			if ((StripTypeChosenPair == StripTypeChosen) && (PairedSrc.mNumber == CurrentSrc.mNumber + 1))
				mPairedOutput= PairedOutNum;
		}
		else
		{
			PairedOutNum= mSelectedOutput -1;
			// For an odd output the pair is the one before, so output 0 has no lower pair.
			cAudioSource PairedSrc= mLiveManager.GetChannelMapperDiscovery().GetStageBoxOutputSource(PairedOutNum);
			cMixConfigurationSettings.eChannelStripType StripTypeChosenPair= mLiveManager.GetStageBoxDiscoveryObject().GetMixConfiguration().GetChannelStripTypeFromMixOutputNumber(PairedSrc.mNumber);
			
			if ((StripTypeChosenPair == StripTypeChosen) && (PairedSrc.mNumber == CurrentSrc.mNumber - 1))
				mPairedOutput= PairedOutNum;
		}
	}
	
	/* Component support */
	
	public void paint(Graphics g)
	{
		super.paint(g);
		
		//shift into the owner's coordinates so it can paint its overlay onto the card
		g.translate((-1 * getLocation().x), (-1 * getLocation().y));
		mOwner.DoOverlayPainting(g);
	}
	
	/* ImageObserver support */
	
	public boolean imageUpdate(Image img,int flags,int x,int y,int w,int h)
	{
		// Always returning true asks for further image updates.
		return true;
	}
	
	private class cCardFaceMouseHandler extends MouseAdapter
	{
		public void mousePressed(MouseEvent e)
		{
			Point
				P= e.getPoint();
			
			int
				OutIndex= GetElementClicked(P);
			
			if (OutIndex >= 0)
				SetMyOut(OutIndex, true);
		}	
	}
}

//EOF
