package com.galderex.dl5000systemmanager;

import com.galderex.gui.cJLabel;
import com.galderex.ilive.cCard;
import com.galderex.ilive.cCardManager;
import com.galderex.ilive.cSocket;
import com.galderex.ilive.cUnitDiscoveryObjectBase;
import com.galderex.ilive.cVirtualCard;
import com.galderex.ilive.iLiveManager;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

/***************************************************************
 * This is a card panel for a Surface outputs window
 * 
 *
 ****************************************************************/
class cXLRPanelSurface extends cXLRPanel
{
	/**
	 * Slot letters drawn down the left column, one per row, in this order; the order is not
	 * alphabetical and is independent of the card array.
	 */
	private String[] mSlotLabels = {"A","B", "D", "C"};
	
	/**
	 * Builds one card face per virtual output slot, fills empty slots with blank plates, then lays
	 * out labels and faces.
	 */
	public cXLRPanelSurface(cOutputsWin Parent, iLiveManager LiveManager,cUnitDiscoveryObjectBase DiscObj)
	{
		super(Parent,LiveManager, DiscObj);
		
		//Get all surface card factories so that the correct cards can be selected from the machine. Catch exception in the event loading fails.
		try
		{
			// Loading these classes lets their static setup register with the card face factory;
			// if any load fails, later names get no face and show blank plates.
			Class.forName("com.galderex.dl5000systemmanager.cCardFaceSurfaceAnalogue");
			Class.forName("com.galderex.dl5000systemmanager.cCardFaceSurfaceDigital");
			Class.forName("com.galderex.dl5000systemmanager.cCardFaceSurfaceMultiDigital");
			Class.forName("com.galderex.dl5000systemmanager.cCardFaceSurfaceMultiDaughter");
		}
		catch(Exception E)
		{}

		//Get this card handler's card positioning information
		int NumSlots = mCardManager.GetMaxNumberOfVirtualOutputCards();

		// Sized by the maximum slot count, not the fitted count, so every slot position exists
		// even when unfitted.
		mCards = new cCardFace[NumSlots];
		
		// Not used further in this constructor.
		int[] ImageOrdering = cCardManager.SURFACE_CARD_MAP;
		
		//Create the card faces
		for(cVirtualCard VCard: mCardManager.GetVirtualOutputCards())
		{
			// Used directly as an array index, so it must lie in 0 to NumSlots-1 or the store
			// throws.
			int VSlot = VCard.GetVirtualSlotNumber();
			
			// The factory key is "Surface " plus the card ident; a null return means no face type
			// is known for it.
			mCards[VSlot] = cCardFaceFactory.GetInstance().CreateCardFace("Surface " + VCard.GetCardIdent());

			if(mCards[VSlot] != null)
				mCards[VSlot].Initialise(mLiveManager, mUnitDiscoveryObject, VCard, VCard.GetCardIdent(), this);		
		}

		//Deal with the null card faces (blank card)
		for(int i = 0;i<NumSlots;i++)
		{
			// Every entry must be non-null before the add loop below, which adds each element to
			// the panel.
			if(mCards[i] == null)
				mCards[i] = new cCardFaceSurface(mLiveManager, cStageboxImages.GetBlankPlateSurface(), null, this, 0);			
		}
		
		//Set the appropriate paint panel
		mHighlightPainter = new cCardHighlightPainterBoxStyle(false);
		
		// Labels and faces share one GridBagLayout; labels take columns 0-1 and faces columns
		// 2-11, each stacking downward via RELATIVE rows.
		setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);		
		
		// Set the layout of this panel to be a grid bag one
		setLayout(new GridBagLayout());
		
		GridBagConstraints GBConst = new GridBagConstraints();
		
		//Add the area lables
		GBConst.gridy = GridBagConstraints.RELATIVE;
		GBConst.gridx = 0;
		
		GBConst.gridwidth = 2;
		GBConst.gridheight = 1;
		
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		
		GBConst.weightx = 1.0;
		GBConst.weighty = 0.0;
		
		cJLabel SlotLabel = null;
		
		// Label count is fixed at four whatever NumSlots is, so labels and faces line up by row
		// only when there are four slots.
		for(int i = 0;i<mSlotLabels.length;i++)
		{
			SlotLabel = new cJLabel(mSlotLabels[i], cIdentity.LABEL_DARK_GREY_PANEL_INFORMATION_STYLE ,mLiveManager.GetFontManager());

			add(SlotLabel,GBConst);
		}
		
		GBConst.gridy = GridBagConstraints.RELATIVE;
		GBConst.gridx = 2;
		
		GBConst.gridwidth = 10;
		GBConst.gridheight = 1;

		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
	
		GBConst.weightx = 0.0;
		GBConst.weighty = 0.0;

		//Add the card faces
		for(int i = 0;i<mCards.length;i++)
			add(mCards[i],GBConst);		

	}
	
	/**
	 * Collects sockets from output cards indexed 0 to SURFACE_CARD_MAP.length-1; GetCard must
	 * return non-null for each index.
	 */
	@Override
	protected void BuildSocketList()
	{
		//Build a list of XLR sockets found on this mixer
		for(int i = 0;i<cCardManager.SURFACE_CARD_MAP.length;i++)
		{
			cCard VCard = mCardManager.GetCard(i);
			
			if(VCard.IsOutput())
			{
				for (cSocket Socket:VCard.GetSockets())
					mSocketList.add(Socket);
			}
		}
	}
	
	/**
	 * Fills mModelToPort with output sockets in card order and returns how many were stored.
	 */
	@Override
	protected int InitialiseModelConversions()
	{
		// Only used to decide whether any cards are fitted.
		int count = mCardManager.GetVirtualOutputCards().size();
		
		//Assign the model to port mapping
		int NumAvailableSockets = mCardManager.GetTotalNumberOfOutputSockets();

		//Create model to port and port to model mappings
		mModelToPort = new cSocket[NumAvailableSockets];

		//Add sockets to the model array
		int n = 0;
		
		// If output cards hold more sockets than GetTotalNumberOfOutputSockets reports, the store
		// overflows the array.
		for(cCard VCard:mCardManager.GetCards())
		{
			if(!VCard.IsOutput())
				continue;
			 
			for (cSocket Socket:VCard.GetSockets())
			{
				mModelToPort[n] = Socket;
				n++;
			}
		}
		
		// True when at least one virtual output card exists, even if it has no sockets.
		mCardsFitted = count>0;
		
		return n;
	}
	
	@Override
	protected String GetNetObjectName()
	{
		// The unit name keeps the object name distinct per unit.
		return String.format("Surface OutputsWin Panel Scroller %s",mUnitDiscoveryObject.GetUnitName());
	}
}
