package com.galderex.dl5000systemmanager;

import com.galderex.ilive.cStageBoxDiscoveryObject;
import com.galderex.ilive.iLiveManager;
import com.galderex.ilive.optioncards.cOptionCardManager;
import com.galderex.ilive.optioncards.cOptionCardNetObject;

import java.awt.FlowLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Box;
import javax.swing.BoxLayout;

/**
 * Holds a Port A and a Port B option card window for every discovered stagebox and expander, and
 * shows only the pair for the current stagebox. All panels are built up front and kept, so
 * switching stagebox only swaps which children are displayed.
 */
public class cPortABPanel extends cDL5000WindowBase
{
	/**
	 * Pairs a created option card window with the stagebox type it was built for, so ShowStageBox
	 * can find it again by type.
	 */
	private class cPortPanel
	{
		public cDL5000WindowBase				mWindow;
		public cOptionCardManager.eStageBoxType	mStageBoxType;
		
		public cPortPanel(cDL5000WindowBase Window, cStageBoxDiscoveryObject StageBox)
		{
			// Set the refeence that this represents
			mWindow = Window;
			// record which stagebox type this represents
			mStageBoxType = cOptionCardManager.eStageBoxType.GetStageBoxType(StageBox);			
		}
		
		public void Destruct()
		{
			mWindow.Destruct();
		}
	}
	
	private List <cPortPanel> mPortAPanels;
	private List <cPortPanel> mPortBPanels;

	/**
	 * The FlowLayout passed to the base class is replaced by a horizontal BoxLayout once the
	 * panels exist.
	 */
	public cPortABPanel(cDL5000WindowBase Parent, iLiveManager LiveManager)
	{
		super(Parent, new FlowLayout(), LiveManager);
		
		setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
		// Both lists must exist before CreatePortABPanels runs, as it adds to them.
		mPortAPanels = new ArrayList<>();
		mPortBPanels = new ArrayList<>();

		// Create the panels for each stagebox (including stageboxes added as expanders)
		CreatePortABPanels();

		// set the layout
		setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
	}
	
	@Override
	public void Destruct()
	{
		// Each window is destructed before the lists are cleared and before the base class tears
		// down this panel.
		for (cPortPanel Panel : mPortAPanels)
		{
			Panel.Destruct();
		}
		for (cPortPanel Panel : mPortBPanels)
		{
			Panel.Destruct();
		}
		mPortAPanels.clear();
		mPortBPanels.clear();
		
		super.Destruct();
	}

    /**
     * Builds one Port A and one Port B panel per stagebox, so both lists always grow together and
     * stay the same length. Calling it again without RemovePortABPanels first adds a second set.
     */
    public void CreatePortABPanels()
    {
		// Loop through all the discovered stageboxes and expanders creating a Port A and Port B panel for each one
		ArrayList <cStageBoxDiscoveryObject>  StageBoxes = mLiveManager.GetArrayListStageBoxDiscoveryObjects();
		
		// add in any expanders
		if (mLiveManager.HasExpander1())
		{
			// Expanders are appended after the discovered stageboxes, so their panels sit at the
			// end of both lists.
			StageBoxes.add(mLiveManager.GetExpander1());
		}
		if (mLiveManager.HasExpander2())
		{
			StageBoxes.add(mLiveManager.GetExpander2());
		}
		
		for (cStageBoxDiscoveryObject StageBox : StageBoxes)
		{
			// add Port A and Port B panels
			CreatePortAPanel(StageBox);
			CreatePortBPanel(StageBox);
		}
		
		// display the current stageboxes panels
		ShowStageBox(mLiveManager.GetStageBoxDiscoveryObject());
	}

	/**
	 * Expanders always get slave number 0, so they are treated like a master in the
	 * slave-dependent cases below.
	 */
	private void CreatePortAPanel(cStageBoxDiscoveryObject StageBox)
	{
		int SlaveNumber = 0;
		if (!StageBox.IsExpander())
		{
			SlaveNumber = StageBox.GetSlaveNumber();
		}		
		
		// create the appropriate Option Card Window for this card
		cDL5000WindowBase NewPanel;
		
		switch (StageBox.GetCardManager().GetRemoteAudioCard().mOptionCardA)
		{
		// An unfitted slot passes 0 while an unrecognised card type passes 0xFF, letting the
		// unknown panel tell the two apart.
		case NOT_FITTED:
			NewPanel = new cUnknownOptionCardPanel(this, mLiveManager, cOptionCardNetObject.eOptionCardSource.OC_MIXRACK_A, 0);
			break;
			
		case ETHERSOUND:
			// Only Port A has a separate slave EtherSound panel; Port B uses cESPanel whatever the
			// slave number.
			if (SlaveNumber > 0)
			{
				NewPanel = new cSlaveESAPanel(this, mLiveManager);
			}
			else
			{
				NewPanel = new cESPanel(this, mLiveManager, cOptionCardNetObject.eOptionCardSource.OC_MIXRACK_A, StageBox);
			}
			break;
			
		case ACE:
			NewPanel = new cACEPanel(this, mLiveManager, cOptionCardNetObject.eOptionCardSource.OC_MIXRACK_A, StageBox);
			break;
			
		case MADI:
			NewPanel = new cMADIPanel(this, mLiveManager, cOptionCardNetObject.eOptionCardSource.OC_MIXRACK_A, StageBox);
			break;
			
		case MINI_MULTI_OUT:
			NewPanel = new cMiniMultiOutPanel(this, mLiveManager, cOptionCardNetObject.eOptionCardSource.OC_MIXRACK_A, StageBox);
			break;
			
		case UMAN:
			NewPanel = new cUMANPanel(this, mLiveManager, cOptionCardNetObject.eOptionCardSource.OC_MIXRACK_A, SlaveNumber);
			break;
			
		case DANTE:
			NewPanel = new cDantePanel(this, mLiveManager, cOptionCardNetObject.eOptionCardSource.OC_MIXRACK_A, StageBox);
			break;
			
		case ROCKNET:
			NewPanel = new cRocketPanel(this, mLiveManager, cOptionCardNetObject.eOptionCardSource.OC_MIXRACK_A, SlaveNumber);
			break;

		case WAVES:
			NewPanel = new cWavesPanel(this, mLiveManager, cOptionCardNetObject.eOptionCardSource.OC_MIXRACK_A, StageBox);
			break;
			
		default:
			NewPanel = new cUnknownOptionCardPanel(this, mLiveManager, cOptionCardNetObject.eOptionCardSource.OC_MIXRACK_A, 0xFF);
			break;
		}
				
		// add the panel as a child of this
		AddChildcWindowBase(NewPanel);
		
		// save the panel
		mPortAPanels.add(new cPortPanel(NewPanel, StageBox));
	}
	
	/**
	 * Mirrors CreatePortAPanel for the B slot, except that EtherSound has no slave variant here.
	 */
	private void CreatePortBPanel(cStageBoxDiscoveryObject StageBox)
	{
		int SlaveNumber = 0;
		if (!StageBox.IsExpander())
		{
			SlaveNumber = StageBox.GetSlaveNumber();
		}
		
		// create the appropriate Option Card Window for this card
		cDL5000WindowBase NewPanel;
		
		switch (StageBox.GetCardManager().GetRemoteAudioCard().mOptionCardB)
		{
		case NOT_FITTED:
			NewPanel = new cUnknownOptionCardPanel(this, mLiveManager, cOptionCardNetObject.eOptionCardSource.OC_MIXRACK_B, 0);
			break;
			
		case ETHERSOUND:
			NewPanel = new cESPanel(this, mLiveManager, cOptionCardNetObject.eOptionCardSource.OC_MIXRACK_B, StageBox);			
			break;
			
		case ACE:
			NewPanel = new cACEPanel(this, mLiveManager, cOptionCardNetObject.eOptionCardSource.OC_MIXRACK_B, StageBox);
			break;
			
		case MADI:
			NewPanel = new cMADIPanel(this, mLiveManager, cOptionCardNetObject.eOptionCardSource.OC_MIXRACK_B, StageBox);
			break;
			
		case MINI_MULTI_OUT:
			NewPanel = new cMiniMultiOutPanel(this, mLiveManager, cOptionCardNetObject.eOptionCardSource.OC_MIXRACK_B, StageBox);
			break;
			
		case UMAN:
			NewPanel = new cUMANPanel(this, mLiveManager, cOptionCardNetObject.eOptionCardSource.OC_MIXRACK_B, SlaveNumber);
			break;
			
		case DANTE:
			NewPanel = new cDantePanel(this, mLiveManager, cOptionCardNetObject.eOptionCardSource.OC_MIXRACK_B, StageBox);
			break;
			
		case ROCKNET:
			NewPanel = new cRocketPanel(this, mLiveManager, cOptionCardNetObject.eOptionCardSource.OC_MIXRACK_B, SlaveNumber);
			break;

		case WAVES:
			NewPanel = new cWavesPanel(this, mLiveManager, cOptionCardNetObject.eOptionCardSource.OC_MIXRACK_B, StageBox);
			break;
			
		default:
			NewPanel = new cUnknownOptionCardPanel(this, mLiveManager, cOptionCardNetObject.eOptionCardSource.OC_MIXRACK_B, 0xFF);
			break;
		}
				
		// add the panel as a child of this
		AddChildcWindowBase(NewPanel);
		
		// save the panel
		mPortBPanels.add(new cPortPanel(NewPanel, StageBox));
	}
	
	/**
	 * Takes panels off the end of each list one at a time and destructs them, leaving both lists
	 * empty.
	 */
	public void RemovePortABPanels()
	{
		while(mPortAPanels.size() > 0)
		{
			int LastIndex = mPortAPanels.size() - 1;
			cPortPanel PortAPanel = mPortAPanels.remove(LastIndex);
			PortAPanel.Destruct();
		}
		
		while(mPortBPanels.size() > 0)
		{
			int LastIndex = mPortBPanels.size() - 1;
			cPortPanel PortBPanel = mPortBPanels.remove(LastIndex);
			PortBPanel.Destruct();
		}
	}

    /**
     * Finds the panels whose stagebox type matches and makes them the only children of this panel.
     */
    public void ShowStageBox(cStageBoxDiscoveryObject StageBox)
    {
		// reuse any Port panel that already exists rather than recreating them
		cOptionCardManager.eStageBoxType StageBoxType = cOptionCardManager.eStageBoxType.GetStageBoxType(StageBox);

		// search for this stagebox's Port A panel
		int PortAIndex = 0;
		for (int i=0; i<mPortAPanels.size(); i++)
		{
			// No break, so when several panels share a type the last match wins. With no match the
			// index stays 0, so the first stagebox's panels are shown; an empty list would make
			// the get below throw.
			if (mPortAPanels.get(i).mStageBoxType == StageBoxType)
			{
				// this index holds this stageboxs Port A window
				PortAIndex = i;
			}
		}
		// search for this stageboxs Port B panel
		int PortBIndex = 0;
		for (int i=0; i<mPortBPanels.size(); i++)
		{
			if (mPortBPanels.get(i).mStageBoxType == StageBoxType)
			{
				// this index holds this stageboxs Port B window
				PortBIndex = i;
			}
		}
		
		// display this stageboxs panels
		removeAll();
		// The glue between the two windows pushes Port A to the left edge and Port B to the right.
		add(mPortAPanels.get(PortAIndex).mWindow);
		add(Box.createHorizontalGlue());
		add(mPortBPanels.get(PortBIndex).mWindow);

		// force redraw everything
		revalidate();
		// revalidate lays out the new children, also when the panel is already showing, and
		// repaint then redraws the panel.
		repaint();
   }
}
