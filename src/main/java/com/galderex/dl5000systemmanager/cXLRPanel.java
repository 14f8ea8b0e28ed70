/*
 * Base Swing panel that shows a unit's output sockets as card faces and keeps a selected socket
 * range in step with a networked multi-pole switch model. The constructors flatten the sockets of
 * every virtual output card into mSocketList and mModelToPort in the same order, so a model value
 * maps to a socket and back. Model changes arrive through cModelChangedListener and user clicks
 * through Selected. Both paths move the start and end sockets, fire a cOutputEvent to the
 * registered listeners and repaint the card faces involved. Subclasses must fill mCards and
 * mHighlightPainter and supply the network object name.
 */
package com.galderex.dl5000systemmanager;

import com.galderex.ahnet.iMultiPoleSwitchDriver;
import com.galderex.common.cUtilityMethods;
import com.galderex.gui.cDefaultBoundedRangeModelMultiPoleSwitchDrv;
import com.galderex.ilive.cAudioSource;
import com.galderex.ilive.cCardManager;
import com.galderex.ilive.cSocket;
import com.galderex.ilive.cUnitDiscoveryObjectBase;
import com.galderex.ilive.cVirtualCard;
import com.galderex.ilive.cWindowBase;
import com.galderex.ilive.iLiveManager;

import java.awt.Graphics;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;

public abstract class cXLRPanel extends cWindowBase 
	implements iOutputWinTabPanel
{
	public cXLRPanel(cOutputsWin Parent, iLiveManager LiveManager, cUnitDiscoveryObjectBase UnitDiscObj)
	{
		super(LiveManager);
		mParent = Parent;
		mUnitDiscoveryObject = UnitDiscObj;
		mCardManager = mUnitDiscoveryObject.GetCardManager();
		
		mSocketList = new ArrayList<cSocket>();
		BuildSocketList();
		if(!mSocketList.isEmpty())
		{
			mSelectedSocketStart = mSocketList.get(0);
			mSelectedSocketEnd = mSelectedSocketStart;
		}
		
		if(UnitDiscObj.GetDRBoxType().IsMixRack())
		{
			mBoxShowingType = cOutputsWin.eBoxShowing.STAGEBOX;
		}
		else if(UnitDiscObj.GetDRBoxType().IsSurface())
		{
			mBoxShowingType = cOutputsWin.eBoxShowing.SURFACE;
		}
		
		// GetNetObjectName runs before the subclass constructor body, so an override may only use
		// fields that are already set above, such as mUnitDiscoveryObject.
		String ObjectName = GetNetObjectName();
		int NumberOfPresentPorts = InitialiseModelConversions();
		// Extent is 1 only when at least one port exists, so a unit with no sockets gets an empty
		// 0..0 range rather than an extent wider than the range.
		int Extent = (NumberOfPresentPorts > 0) ? 1 : 0;
		
		if(ObjectName != null)
		{
			// The model is built and its listener attached while registry message polling is
			// locked; the finally block releases the lock even if construction throws.
			mAHNet.GetRegistryRouter().MessagesPollLock();
			try
			{
				mModel = new cDefaultBoundedRangeModelMultiPoleSwitchDrv(mLiveManager.GetAHNet(), 
						ObjectName, 0, Extent, 0, NumberOfPresentPorts, mLiveManager.GetTraceManager());
				mModelChangeListener = new cModelChangedListener();
				mModel.addChangeListener(mModelChangeListener);
			}
			finally
			{
				mAHNet.GetRegistryRouter().MessagesPollUnLock();
			}
		}
		mFirstTime = true;
	}
	
	public cXLRPanel(cOutputsWin Parent, iLiveManager LiveManager, 
				cUnitDiscoveryObjectBase UnitDiscoveryObj, String ObjectName, cCardManager CardMan)
	{
		super(LiveManager);
		mParent = Parent;
		mUnitDiscoveryObject = UnitDiscoveryObj;
		mCardManager = CardMan;
		
		mSocketList = new ArrayList<cSocket>();
		BuildSocketList();
		if(!mSocketList.isEmpty())
		{
			mSelectedSocketStart = mSocketList.get(0);
			mSelectedSocketEnd = mSelectedSocketStart;
		}
		
		if(UnitDiscoveryObj.GetDRBoxType().IsMixRack())
		{
			mBoxShowingType = cOutputsWin.eBoxShowing.STAGEBOX;
		}
		else if(UnitDiscoveryObj.GetDRBoxType().IsSurface())
		{
			mBoxShowingType = cOutputsWin.eBoxShowing.SURFACE;
		}
		
		// Same as the other constructor, except that the object name and card manager come from
		// the caller instead of GetNetObjectName and the discovery object.
		int NumberOfPresentPorts = InitialiseModelConversions();
		int Extent = (NumberOfPresentPorts > 0) ? 1 : 0;
		
		if(ObjectName != null)
		{
			mAHNet.GetRegistryRouter().MessagesPollLock();
			try
			{
				mModel = new cDefaultBoundedRangeModelMultiPoleSwitchDrv(mLiveManager.GetAHNet(), 
							ObjectName, 0, Extent, 0, NumberOfPresentPorts, mLiveManager.GetTraceManager());
				mModelChangeListener = new cModelChangedListener();
				mModel.addChangeListener(mModelChangeListener);
			}
			finally
			{
				mAHNet.GetRegistryRouter().MessagesPollUnLock();
			}
		}
		mFirstTime = true;
	}
	
	/**
	 * Requires every entry of mCards to be non-null; a null object name leaves mModel null, and
	 * then there is no model to destruct.
	 */
	public void Destruct()
	{
		if(mModel != null)
		{
			mModel.Destruct();
		}
		for(int i = 0; i < mCards.length; i++)
		{
			mCards[i].Destruct();
		}
		super.Destruct();
		
	}
	
	protected void BuildSocketList()
	{
		// Walks cards and sockets in the same order as InitialiseModelConversions, which keeps
		// list index i and mModelToPort[i] on the same socket.
		for(cVirtualCard VCard : mCardManager.GetVirtualOutputCards())
		{
			for(cSocket Socket : VCard.GetSockets())
			{
				mSocketList.add(Socket);
			}
		}
	}
		
	protected abstract String GetNetObjectName();
	public JPanel AsPanel() { return this; }
	public void ModeChange(cOutputsWin.eAssignState NewState) // If the mode changes we want to still be selected
	{
		SelectCurrent();
	}

	protected int GetCardIndexForSocket(cSocket Socket)
	{
		// A linear search for the face that owns the socket; -1 means no face claims it.
		for(int i = 0; i < mCards.length; i++)
		{
			if(mCards[i].OwnsSocket(Socket))
			{
				return i;
			}
		}
		
		return -1;
	}
	
	protected cCardFace GetCardForSocket(cSocket Socket)
	{	
		for(cCardFace Card : mCards)
		{
			if(Card.OwnsSocket(Socket))
			{
				return Card;
			}
		}
		return null;
	}
	
	public cOutputsWin.eBoxShowing GetBoxShowingType()
	{
		return mBoxShowingType;
	}
	
	private class cModelChangedListener implements ChangeListener
	{
		public void stateChanged(ChangeEvent e)
		{
			// Any state other than single assign is treated as block assign.
			if(mParent.GetAssignState() == cOutputsWin.eAssignState.SINGLE_ASSIGN)
			{
				ModelChangeSingleAssign();
			}
			else
			{
				ModelChangeBlockAssign();
			}
		}
	}
	
	protected void ModelChangeSingleAssign()
	{
		// The card holding the old selection is repainted first so its highlight is cleared before
		// the selection moves.
		if(GetCardForSocket(mSelectedSocketStart) != null)
		{
			GetCardForSocket(mSelectedSocketStart).repaint();
		}
		mSelectedSocketStart = ModelToReal(mModel.getValue());
		mSelectedSocketEnd = mSelectedSocketStart;

		// In single assign the start and end are the same socket, so the event reports that one
		// socket as a start selection.
		cOutputEvent OutputE = new cOutputEvent(this);
		OutputE.SetOutputNumber(mSelectedSocketEnd.GetSocketNumber());
		OutputE.mEventType = cOutputEvent.eOutputEventType.OUTPUT_EVENT_START_SELECT;
		cUtilityMethods.FireChangeEvent(mOutputSelectedListenerList,OutputE);
		if(GetCardForSocket(mSelectedSocketStart) == null)
		{
			mTraceManager.Trace("error null");
		}
		else
		{
			GetCardForSocket(mSelectedSocketStart).repaint();
		}
	}
	
	protected void ModelChangeBlockAssign()
	{
		if(GetCardForSocket(mSelectedSocketEnd) != null)
		{
			GetCardForSocket(mSelectedSocketEnd).repaint();
		}
		// Only the end of the range follows the model in block mode; the start stays fixed.
		mSelectedSocketEnd = ModelToReal(mModel.getValue());
		if(mSelectedSocketEnd.GetSocketNumber() < mSelectedSocketStart.GetSocketNumber())
		{
			// End before start: snap the end back to the start
			mSelectedSocketEnd = mSelectedSocketStart;
			// Writes the corrected index back so the model does not keep showing a position before
			// the start. For example, with the start on socket 5 and the model moved to socket 3,
			// the end returns to 5 and the model is set to the list index of socket 5.
			int ModelIndex = RealToModel(mSelectedSocketEnd);
			mModel.WriteSwitchValue(ModelIndex);
		}
		cOutputEvent OutputE = new cOutputEvent(this);
		OutputE.SetOutputNumber(mSelectedSocketEnd.GetSocketNumber());
		// The source type follows the runtime subclass, and any other subclass leaves it unset.
		if(this instanceof cXLRPanelSurface)
		{
			OutputE.SetSourceType(cAudioSource.eSourceType.SOURCE_SURFACE_INPUTS);
		}
		else if(this instanceof cXLRPanelStageBox)
		{
			OutputE.SetSourceType(cAudioSource.eSourceType.SOURCE_STAGEBOX_INPUTS);
		}
		
		OutputE.mEventType = cOutputEvent.eOutputEventType.OUTPUT_EVENT_END_SELECT;
		cUtilityMethods.FireChangeEvent(mOutputSelectedListenerList, OutputE);
		if(GetCardForSocket(mSelectedSocketEnd) != null)
		{
			GetCardForSocket(mSelectedSocketEnd).repaint();
		}
	}
	
	/**
	 * The selected range. Both stay null if the socket list was empty at construction.
	 */
	protected cSocket mSelectedSocketStart;
	protected cSocket mSelectedSocketEnd;	

	public void SelectCurrent()
	{
		Selected(mSelectedSocketStart, true);
	}
	
	/**
	 * Maps a model value to a socket. It is sized by the card manager's total socket count, and
	 * entries past the count that InitialiseModelConversions returns stay null.
	 */
	protected cSocket[] mModelToPort;
	protected ArrayList<cSocket> mSocketList;
	
	protected int InitialiseModelConversions()
	{
		int count = mCardManager.GetVirtualOutputCards().size();
		int NumAvailableSockets = mCardManager.GetTotalNumberOfOutputSockets();
		mModelToPort = new cSocket[NumAvailableSockets];
		int n = 0;
		for(cVirtualCard list : mCardManager.GetVirtualOutputCards())
		{
			for(cSocket Socket : list.GetSockets())
			{
				mModelToPort[n] = Socket;
				n++;
			}
		}
		// The flag only reports whether any virtual output card exists, whatever its socket count.
		mCardsFitted = count > 0;
		return n; 
	}
	
	private int RealToModel(cSocket Socket)
	{
		// Returns -1 for a socket that is not in the list.
		return mSocketList.indexOf(Socket);
	}
	
	private cSocket ModelToReal(int ModelIndex)
	{
		return mModelToPort[ModelIndex];
	}

	
	public iMultiPoleSwitchDriver GetAudioDriver()
	{
		return mModel;
	}
	
	public int GetModelRange()
	{
		// Width of the model's switch range, for example upper 16 minus lower 0 gives 16.
		return mModel.GetSwitchRangeUpper() - mModel.GetSwitchRangeLower();
	}
	
	public boolean GetCardsFitted()
	{
		return mCardsFitted;
	}
	
	public void SetUserControlSelected(boolean Selected)
	{
		// With no selection there is no model index to write.
		if(mSelectedSocketEnd == null)
		{
			return;
		}
		mTFTSelected = Selected;
		int ModelIndex = RealToModel(mSelectedSocketEnd);
		if(mTFTSelected)
		{
			// The model is written only on select; a deselect just repaints with the highlight
			// colour.
			mModel.WriteSwitchValue(ModelIndex);
		}
		mHighlightPainter.SetHighlightColor(cIdentity.TFT_ROTARY_SELECTED_WIDGET_COLOR);
		repaint();
	}
	
	public void paint(Graphics g)
	{
		// The children are painted first, so the highlights are drawn over the card faces.
		super.paint(g);
		DoOverlayPainting(g);
	}
	
	public void DoOverlayPainting(Graphics g)// Paint Related Functions Here //
	{
		CalculateAndRenderHighlights(g);
	}
	
	protected void CalculateAndRenderHighlights(Graphics g)
	{
		Vector<cCardPainterRectangle> TestBounds = CreateBoundsVector();
		if(TestBounds.isEmpty()) return;
		mHighlightPainter.RenderHighlights(g, TestBounds);
	}
	
	protected Vector<cCardPainterRectangle> CreateBoundsVector()
	{
		Vector<cCardPainterRectangle> Bounds = new Vector<cCardPainterRectangle>();
		int CardFaceIndex;
		
		// No selection, or a card whose virtual slot is negative, produces an empty vector, and
		// CalculateAndRenderHighlights then draws nothing.
		if(mSelectedSocketStart == null)
		{
			return Bounds;
		}
		if(mSelectedSocketStart.GetVirtualParent().GetVirtualSlotNumber() < 0)
		{// fudge how we deal with non fitted cards for now.
			return Bounds;
		}
		
		ArrayList<cVirtualCard> VCards = mCardManager.GetVirtualOutputCards();
		int StartSlot = VCards.indexOf(mSelectedSocketStart.GetVirtualParent());
		int EndSlot = VCards.indexOf(mSelectedSocketEnd.GetVirtualParent());
		// Indices come from the flattened socket list, so a range can span several cards. For
		// example, start index 2 and end index 5 give up to four rectangles.
		int Start = mSocketList.indexOf(mSelectedSocketStart);
		int End = mSocketList.indexOf(mSelectedSocketEnd);
		cSocket CurrSocket;
		int AssignedSockets = 0;
		int Port;
		for(int i = Start; i <= End; i++)
		{
			CurrSocket = mSocketList.get(i);
			CardFaceIndex = GetCardIndexForSocket(mSocketList.get(i));
			Port = CurrSocket.GetPortNumber();
			// A socket that no card face owns is skipped rather than adding a null bound.
			if(CardFaceIndex != -1)
			{
				Bounds.add(mCards[CardFaceIndex].GetBoundsForOutput(Port));
			}
		}
		return Bounds;
	}
	
	public void Selected(cSocket Socket, boolean TellChoices)
	{
		if(Socket == null)
		{
			return;
		}
		mParent.ForceCurrentScollerToBeConnected();
		// A range is extended only in block mode, while the current range is a single socket and
		// the clicked socket has a higher number than the start. Every other click starts a new
		// single-socket selection.
		if(mParent.GetAssignState() != cOutputsWin.eAssignState.SINGLE_ASSIGN && GetSelectionRange() <= 0
				&& Socket.GetSocketNumber() > mSelectedSocketStart.GetSocketNumber())
		{
			mSelectedSocketEnd = Socket;
			int ModelIndex = RealToModel(mSelectedSocketEnd);
			mModel.WriteSwitchValue(ModelIndex);
			// The faces are repainted from the start card up to the new end card. If either index
			// is -1 the loop does not run, or it repaints nothing.
			int RepaintStart = GetCardIndexForSocket(mSelectedSocketStart);
			int RepaintEnd = GetCardIndexForSocket(mSelectedSocketEnd);
			if(RepaintStart > -1)
			{
				for(int i1 = RepaintStart; i1 <= RepaintEnd; i1++)
				{
					mCards[i1].repaint();
				}
			}
			cOutputEvent OutputE = new cOutputEvent(this);
			OutputE.SetOutputNumber(mSelectedSocketEnd.GetSocketNumber());
			if(this instanceof cXLRPanelSurface)
			{
				OutputE.SetSourceType(cAudioSource.eSourceType.SOURCE_SURFACE_INPUTS);
			}
			else if (this instanceof cXLRPanelStageBox)
			{
				OutputE.SetSourceType(cAudioSource.eSourceType.SOURCE_STAGEBOX_INPUTS);
			}
			
			OutputE.mEventType = cOutputEvent.eOutputEventType.OUTPUT_EVENT_END_SELECT;
			cUtilityMethods.FireChangeEvent(mOutputSelectedListenerList, OutputE);
		}
		else
		{
			// The old range's card indices are taken before the selection changes, so the faces
			// that showed the old highlight get repainted.
			int RepaintStart = GetCardIndexForSocket(mSelectedSocketStart);
			int RepaintEnd = GetCardIndexForSocket(mSelectedSocketEnd);
			mSelectedSocketStart = Socket;
			mSelectedSocketEnd = Socket;
			int ModelIndex = RealToModel(Socket);
			mModel.WriteSwitchValue(ModelIndex);
			if(RepaintStart > -1)
			{
				for(int i1 = RepaintStart; i1 <= RepaintEnd; i1++)
				{
					mCards[i1].repaint();
				}
			}
			cOutputEvent OutputE = new cOutputEvent(this);
			OutputE.SetOutputNumber(Socket.GetSocketNumber());
			if(this instanceof cXLRPanelSurface)
			{
				OutputE.SetSourceType(cAudioSource.eSourceType.SOURCE_SURFACE_INPUTS);
			}
			else if (this instanceof cXLRPanelStageBox)
			{
				OutputE.SetSourceType(cAudioSource.eSourceType.SOURCE_STAGEBOX_INPUTS);
			}
			OutputE.mEventType = cOutputEvent.eOutputEventType.OUTPUT_EVENT_START_SELECT;
			cUtilityMethods.FireChangeEvent(mOutputSelectedListenerList, OutputE);
		}
		return;
	}
	
	public void ClearSelection()
	{
		// Requires a non-empty socket list, because get(size - 1) is used.
		mSelectedSocketStart = mSocketList.get(mSocketList.size() - 1);// Select Dummy
	}
	
	public void AddOutputChangeListener(ChangeListener OutputSelectedListener)
	{
		mOutputSelectedListenerList.add(ChangeListener.class, OutputSelectedListener);
	}
	
	public cCardFace GetSelectedCard()
	{
		if(mSelectedSocketStart != null)
		{
			// The search runs from the last card down and returns the first owner it finds, or
			// null when no card owns the start socket.
			int Index = mCards.length - 1;
			while((Index > -1 && (!mCards[Index].OwnsSocket(mSelectedSocketStart))))
			{
				Index--;
			}
			if(Index >= 0)
			{
				return mCards[Index];
			}
		}
		return null;
	}
	
	public int GetSelectedSlotNumber()
	{
		// -1 signals that no socket is selected.
		return (mSelectedSocketStart != null) ? mSelectedSocketStart.GetVirtualParent().GetVirtualSlotNumber() : -1;
	}

	public int GetSelectedOutputNum()
	{
		return (mSelectedSocketStart != null) ? mSelectedSocketStart.GetSocketNumber() : -1;
	}
	
	public int GetSelectionEnd()
	{
		return (mSelectedSocketEnd != null) ? mSelectedSocketEnd.GetSocketNumber() : -1;
	}
	
	public int GetSelectionRange()
	{
		// The distance in list positions, 0 for a single-socket selection. For example, start
		// index 3 and end index 7 give 4.
		return RealToModel(mSelectedSocketEnd) - RealToModel(mSelectedSocketStart);
	}
	
	public String GetAviomLinkName()
	{
		String Name = null;
		
		if(GetSelectedCard() == null)
		{
			return null;
			
		}
		
		int CardId = GetSelectedCard().GetCardIdent();
		// A name is produced only for these two card idents; every other card gives null.
		if(CardId == 37 || CardId == 254)
		{
				int Slot = (mSelectedSocketStart.GetParentCard().GetCardIndex());
				// Port numbers are folded into groups of eight and then paired. For example, port
				// 13 gives 13 % 8 = 5 and 5 / 2 = 2.
				int Output = ((mSelectedSocketStart.GetPortNumber() % 8) / 2);// 0 based
				String Prefix = "";
				String HostName = mUnitDiscoveryObject.GetHostName();
				if(mUnitDiscoveryObject.GetDRBoxType().IsMixRack())
				{
					Prefix = "Stagebox";
				}
				else
				{
					Prefix = "DL5000";
				}
				Name = 
					String.format("%s, Aviom Net Object Slot %d Number %d", Prefix, Slot, Output);
		}
		return Name;
	}
	
	public String GetHearbusLinkName()
	{
		String Name = null;
		
		if(GetSelectedCard() == null)
		{
			return null;
			
		}
		
		int CardId = GetSelectedCard().GetCardIdent();
		// Only card ident 37 gets a name here.
		if(CardId == 37)
		{
				int Slot = (mSelectedSocketStart.GetParentCard().GetCardIndex());
				int Output = ((mSelectedSocketStart.GetPortNumber() % 8) / 2);// 0 based
				String Prefix = "";
				String HostName = mUnitDiscoveryObject.GetHostName();
				if(mUnitDiscoveryObject.GetDRBoxType().IsMixRack())
				{
					Prefix = "Stagebox";
				}
				else
				{
					Prefix = "DL5000";
				}
				// The host name is joined with no separator, and %02d pads the slot, so card index
				// 0 shows as "01".
				Name = HostName + 
					String.format("Multi Output Setup %s Slot %02d", Prefix, Slot + 1);// Stored 0 Displayed 1
		}
		return Name;
	}

	public int GetAviomLinkParameter()
	{
		// Requires a selected card, because GetSelectedCard is used without a null check. The
		// idents match those in GetAviomLinkName.
		int CardId = GetSelectedCard().GetCardIdent();
		if(CardId == 37 || CardId == 254)
		{
			return 32769;	
		}
		else
		{
			return -1;
		}
	}
	
	public String GetPortBStereoLinkName()
	{
		return null; // Do When Stagebox Supports
	}
	
	public int GetPortBStereoLinkParameter()
	{
		return -1;// Do When Stagebox Supports
	}
	
	public cUnitDiscoveryObjectBase GetDiscoveryObject()
	{
		return mUnitDiscoveryObject;
	}
	
	protected cDefaultBoundedRangeModelMultiPoleSwitchDrv mModel;
	protected cUnitDiscoveryObjectBase mUnitDiscoveryObject;
	protected cCardManager mCardManager;
	
	/**
	 * Card faces indexed by virtual slot number. Subclasses fill every entry, and Destruct and the
	 * socket lookups index into it directly.
	 */
	protected cCardFace[] mCards;
	
	protected cCardHighlightPainter mHighlightPainter;
	
	protected cOutputsWin mParent;
	
	protected EventListenerList mOutputSelectedListenerList = new EventListenerList();
	private cModelChangedListener mModelChangeListener;
	
	protected boolean mFirstTime;
	/**
	 * Holds the last value passed to SetUserControlSelected.
	 */
	boolean mTFTSelected;
	protected volatile boolean mCardsFitted;
	protected cOutputsWin.eBoxShowing mBoxShowingType;
}
