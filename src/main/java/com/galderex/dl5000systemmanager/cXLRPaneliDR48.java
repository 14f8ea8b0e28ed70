package com.galderex.dl5000systemmanager;

import com.galderex.gui.cJLabel;
import com.galderex.ilive.cUnitDiscoveryObjectBase;
import com.galderex.ilive.cVirtualCard;
import com.galderex.ilive.iLiveManager;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JPanel;

/*******************************************************************
 * This class compiles the i-DR48 card faces and labels into a 2-column panel
 *
 ******************************************************************/
class cXLRPaneliDR48 extends cXLRPanel
{
	/**
	 * One label per virtual output card, taken from the card letter and kept in the same order as
	 * mCards.
	 */
	private String[] mSlotLabels;
	
	/**
	 * Builds faces for the i-DR48 output cards in the order the card manager lists them.
	 */
	public cXLRPaneliDR48(cOutputsWin Parent,  iLiveManager LiveManager,cUnitDiscoveryObjectBase UnitDiscObj)
	{
		super(Parent,LiveManager, UnitDiscObj);
		
		//Get the i-dr48 card face factory so that it can be used. Catch exception in the event loading fails.
		try
		{
			// Loading the class lets its static setup register with the factory; on failure every
			// slot becomes a blank plate.
			Class.forName("com.galderex.dl5000systemmanager.cCardFaceiDR48");
		}
		catch(Exception E)
		{}
		
		//Get the number of cards to create
		int NumSlots = mCardManager.GetVirtualOutputCards().size();
	
		// Both arrays are sized by the fitted count, so index i pairs a label with its card; zero
		// cards gives an empty panel.
		mSlotLabels = new String[NumSlots];
		mCards = new cCardFace[NumSlots];
		int i = 0;
		
		//Create the card faces
		for(cVirtualCard VCard: mCardManager.GetVirtualOutputCards())
		{
			mSlotLabels[i] = VCard.GetCardLetter();
			// Key is "MixRack " plus the card ident; a null result is replaced by a blank plate
			// below.
			mCards[i] = cCardFaceFactory.GetInstance().CreateCardFace("MixRack " + VCard.GetCardIdent());
			
			if(mCards[i] != null)
				mCards[i].Initialise(mLiveManager, mUnitDiscoveryObject, VCard, VCard.GetCardIdent(), this);
			
			i++;
		}
			
		//Deal with the null card faces (blank card)
		for( i = 0;i<NumSlots;i++)
		{
			if(mCards[i] == null)
				mCards[i] = new cCardFaceSurface(mLiveManager, cStageboxImages.GetBlankPlateSurface(), null, this, 0);			
		}
		
		//set up the appropriate highlight painter instance		
		mHighlightPainter = new cCardHighlightPainterBoxStyle(false);
		
		// Called last, because layout adds every face and needs no null entries.
		Layout() ;
	}
	
	/**
	 * Two columns: faces right-aligned in column 0 and their letters in column 1, matched by row
	 * since both loops add in index order.
	 */
	private void Layout() 
	{
		setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
		
		// Set the layout of this panel to be a grid bag one
		setLayout(new GridBagLayout());
		
		GridBagConstraints GBConst = new GridBagConstraints();
		
		//Add the card images
		GBConst.gridx = 0;
		GBConst.gridy = GridBagConstraints.RELATIVE;
		
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.EAST;
	
		GBConst.weightx = 1.0;
		GBConst.weighty = 0.0;
		
		cJLabel SlotLabel = null;

		// Each add advances the row, so adding faces before labels still puts face i and label i
		// on the same row.
		for(int i = 0;i<mCards.length;i++)
			add(mCards[i],GBConst);
		
		//Add the card labels
		GBConst.gridx = 1;
		GBConst.gridy = GridBagConstraints.RELATIVE;
		
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		
		GBConst.weightx = 0.0;
		GBConst.weighty = 0.0;
		
		for(int i = 0;i<mSlotLabels.length;i++)
		{
			SlotLabel = new cJLabel(mSlotLabels[i], cIdentity.LABEL_DARK_GREY_PANEL_INFORMATION_STYLE ,mLiveManager.GetFontManager());
			
			add(SlotLabel,GBConst);
		}
	}
	
	/******************************************************
	 * Returns a new panel containing the card face
	 * and its slot label
	 *
	 *****************************************************/
	private JPanel GetCardPanel(String Label,cCardFace CardFace)
	{
		JPanel CardPanel = new JPanel();
		
		CardPanel.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);			
		
		CardPanel.setLayout(new BoxLayout(CardPanel,BoxLayout.X_AXIS));

		CardPanel.add(new cJLabel(Label,cIdentity.LABEL_DARK_GREY_PANEL_INFORMATION_STYLE ,mLiveManager.GetFontManager()));

		CardPanel.add(Box.createHorizontalStrut(5));

		CardPanel.add(CardFace);
		
		return CardPanel;
	}
	
	@Override
	protected String GetNetObjectName()
	{
		return String.format("MixRack OutputsWin Panel Scroller %s",mUnitDiscoveryObject.GetUnitName());
	}
}
