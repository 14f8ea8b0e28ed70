package com.galderex.dl5000systemmanager;

import com.galderex.gui.cJLabel;
import com.galderex.ilive.cUnitDiscoveryObjectBase;
import com.galderex.ilive.cVirtualCard;
import com.galderex.ilive.iLiveManager;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

/********************************************************
 * The main panel for the i-Lite. Used on a left-hand
 * side bar within the output window
 *
 ********************************************************/
public class cXLRPaneliLite extends cXLRPanel
{
	/**
	 * One label per fitted virtual output card, held in the same order as mCards.
	 */
	private String[] mSlotLabels;
	
	/**
	 * Builds i-Lite output card faces, blank plates for unknown types, and a labels-left,
	 * faces-right layout.
	 */
	public cXLRPaneliLite(cOutputsWin Parent, iLiveManager LiveManager,cUnitDiscoveryObjectBase DiscObj)
	{
		super(Parent,LiveManager, DiscObj);
		
		//Get i-lite card factories so that they can be used. Catch exception in the event loading fails.
		try
		{
			// Loading these classes lets their static setup register with the factory; a failure
			// leaves those slots blank.
			Class.forName("com.galderex.dl5000systemmanager.cCardFaceTSeriesFull");
			Class.forName("com.galderex.dl5000systemmanager.cCardFaceTSeriesHalf");		
		}
		catch(Exception E)
		{}
		
		//Get the number of cards to create
		int NumSlots = mCardManager.GetVirtualOutputCards().size();
		
		mSlotLabels = new String[NumSlots];
		mCards = new cCardFace[NumSlots];
		int Card = 0;
		
		for(cVirtualCard VCard: mCardManager.GetVirtualOutputCards())
		{
			mSlotLabels[Card] = VCard.GetCardLetter();
			// Uses the "Surface " key prefix, the same as the surface panel.
			mCards[Card] = cCardFaceFactory.GetInstance().CreateCardFace("Surface " + VCard.GetCardIdent());
			
			if(mCards[Card] != null)
				mCards[Card].Initialise(mLiveManager, mUnitDiscoveryObject, VCard, VCard.GetCardIdent(), this);
			
			Card++;
		}
		
		//Deal with the null card faces (blank card)
		for(int i = 0;i<NumSlots;i++)
		{
			// Must run before the add loop, since every element is added to the panel.
			if(mCards[i] == null)
				mCards[i] = new cCardFaceSurface(mLiveManager, cStageboxImages.GetBlankPlateSurface(), null, this, 0);			
		}
		
		// Basic painter here, whereas the other panels use the box style.
		mHighlightPainter = new cCardHighlightPainterBasic();
		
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
		
		// All labels are added first, so they fill column 0 rows downward before faces fill
		// columns 2-11 from the top.
		for(int i = 0;i<mSlotLabels.length;i++)
		{
			SlotLabel = new cJLabel(mSlotLabels[i], cIdentity.LABEL_DARK_GREY_PANEL_INFORMATION_STYLE ,mLiveManager.GetFontManager());

			add(SlotLabel,GBConst);
		}
		
		//Add the slot images
		GBConst.gridy = GridBagConstraints.RELATIVE;
		GBConst.gridx = 2;
		
		GBConst.gridwidth = 10;
		GBConst.gridheight = 1;

		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
	
		GBConst.weightx = 0.0;
		GBConst.weighty = 0.0;

		for(int i = 0;i<mCards.length;i++)
			add(mCards[i],GBConst);		

	}

	@Override
	protected String GetNetObjectName()
	{
		return String.format("iLite OutputsWin Panel Scroller %s",mUnitDiscoveryObject.GetUnitName());
	}
}
