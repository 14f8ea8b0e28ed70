/*
 * Stagebox-style panel that builds one card face per slot for ten slots labelled A to J. The
 * factory creates each face from "MixRack " plus the card ident, and any slot left empty gets a
 * blank plate. Labels and faces are laid out in a GridBagLayout, and the switch model's network
 * object is named after the unit.
 */
package com.galderex.dl5000systemmanager;

import com.galderex.gui.cJLabel;
import com.galderex.ilive.cStageBoxDiscoveryObject;
import com.galderex.ilive.cVirtualCard;
import com.galderex.ilive.iLiveManager;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

public class cXLRPanelStageBox extends cXLRPanel
{
	public cXLRPanelStageBox(cOutputsWin Parent, iLiveManager LiveManager, cStageBoxDiscoveryObject StageBoxDiscoveryObject)
	{
		super(Parent, LiveManager, StageBoxDiscoveryObject);
		mStageBoxDiscoveryObject = StageBoxDiscoveryObject;
		
		// Class.forName initialises each card face class before the factory is asked for faces. A
		// missing class only prints a message, and construction continues.
		try // Load the card face classes
		{
			Class.forName("com.galderex.dl5000systemmanager.cCardFaceStageBoxAnalogue");
			Class.forName("com.galderex.dl5000systemmanager.cCardFaceStageBoxDigital");
			Class.forName("com.galderex.dl5000systemmanager.cCardFaceStageBoxMultiDigital");
			Class.forName("com.galderex.dl5000systemmanager.cCardFaceStageBoxMultiDaughter");
		}
		catch(Exception e)
		{
			System.out.println("No Class found for XLRPanelStagebox card type");
		}
		
		// Virtual slot numbers of the output cards must lie in 0..9 to index this array.
		int NumSlots = 10;
		mCards = new cCardFace[NumSlots];
		
		for(cVirtualCard VCard : mCardManager.GetVirtualOutputCards())
		{
			mCards[VCard.GetVirtualSlotNumber()] = 
				cCardFaceFactory.GetInstance().CreateCardFace("MixRack " + VCard.GetCardIdent());
			// The factory may return null for an unknown ident, and that slot is then filled by
			// the blank-plate loop below.
			if(mCards[VCard.GetVirtualSlotNumber()] != null)
			{
				mCards[VCard.GetVirtualSlotNumber()].Initialise(mLiveManager, mUnitDiscoveryObject, VCard, VCard.GetCardIdent(),
					this);
			}
		}
		
		// After this loop every slot holds a face, as Destruct and the socket lookups require.
		for(int i = 0; i < NumSlots; i++)
		{
			if(mCards[i] == null)
			{
				mCards[i] = new cCardFaceStageBoxBlank(mLiveManager, cStageboxImages.GetBlankPlate(), null,
					this, 0);
			}
		}
		mHighlightPainter = new cCardHighlightPainterBoxStyle();
		Layout();
	}
	
	private void Layout()
	{
		this.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
		this.setLayout(new GridBagLayout());
		GridBagConstraints GBConst = new GridBagConstraints();
		
		// A gridx of -1 is RELATIVE, so each label goes to the right of the previous one. Labels
		// sit on row 0 and faces start on row 3, which puts label i above card face i.
		GBConst.gridx = -1;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 2;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.weightx = 0;
		GBConst.weighty = 0;
		
		cJLabel SlotLabel = null;
		for(int i = 0; i < 10; i++)
		{
			SlotLabel = new cJLabel(mSlotLabels[i], cIdentity.LABEL_DARK_GREY_PANEL_INFORMATION_STYLE,
				mLiveManager.GetFontManager());
			this.add(SlotLabel, GBConst);
		}
		
		GBConst.gridx = -1;
		GBConst.gridy = 3;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 10;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.weightx = 0;
		GBConst.weighty = 0;
		
		for(int i = 0; i < mCards.length; i ++)
		{				
			this.add(mCards[i], GBConst);
		}
	}
	
	@Override protected String GetNetObjectName() 
	{ 
		// Called from the base constructor, so it can only use mUnitDiscoveryObject and not the
		// fields of this class.
		return String.format("MixRack OutputsWin Panel Scroller %s", 
				mUnitDiscoveryObject.GetUnitName());
	}
	
	private cStageBoxDiscoveryObject mStageBoxDiscoveryObject;
	private String[] mSlotLabels = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J"};
	
}
