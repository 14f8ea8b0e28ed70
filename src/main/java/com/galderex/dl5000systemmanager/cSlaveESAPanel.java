/*
 * Shows and applies the EtherSound Port A direction for up to two slave stageboxes, one row per
 * stagebox with a MASTER and a MASTER/SLAVE toggle. Each row appears only while a discovered
 * stagebox with an EtherSound card in option slot A occupies that slave number, and it updates as
 * stageboxes are added or removed. Selecting any toggle enables Apply and Cancel. Apply asks for
 * confirmation through a popup, and a confirmed reply writes upstream or downstream mode to each
 * slave's channel mapper. Cancel clears the selections. Destruct must be called to unregister the
 * slave status listener.
 */
package com.galderex.dl5000systemmanager;

import com.galderex.gui.cClearableButtonGroup;
import com.galderex.gui.cFontManager;
import com.galderex.gui.cJButton;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJPanelImageBorder;
import com.galderex.gui.cJToggleButton;
import com.galderex.gui.iDirectPopupMessageParent;
import com.galderex.gui.iPopupMessage;
import com.galderex.gui.iPopupParent;
import com.galderex.ilive.cChannelMapperDiscovery;
import com.galderex.ilive.cSlaveStatusChangeEvent;
import com.galderex.ilive.cStageBoxDiscoveryObject;
import com.galderex.ilive.iLiveManager;
import com.galderex.ilive.optioncards.cOptionCardIdentity;
import com.galderex.ilive.popupmessage.cMessagePanel;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class cSlaveESAPanel extends cDL5000WindowBase implements iDirectPopupMessageParent 
{
	/**
	 * Fixed size passed to the bordered panel that holds the title and the configuration control.
	 */
	private static final Dimension PANEL_SIZE = new Dimension(374,436); 

	private cDL5000SystemManager mDL5000SystemManager;
	private cJLabel mTitle; 
	

	/**
	 * Confirmation popup, built once and reused. ActOnMessageReturn matches replies to it by
	 * reference.
	 */
	private cMessagePanel mConfirmPortAConfig;
	private static final String mConfirmPortAMessage = "Apply new EtherSound configuration to selected Mix Rack module(s)?";
	
	private cFontManager mFontManager;
	
	private cPortAConfigControl mPortAConfigControl;
	
	public cSlaveESAPanel(cDL5000WindowBase Parent, iLiveManager LiveManager)
	{
		super (Parent, new FlowLayout(), LiveManager);
		
		setBackground(cIdentity.DEFAULT_BACKGROUND_COLOR);
		
		// The live manager must actually be a cDL5000SystemManager, or this cast throws
		// ClassCastException; it is needed for the border repository in DoLayout.
		mDL5000SystemManager = (cDL5000SystemManager) LiveManager;
		
		mFontManager = mLiveManager.GetFontManager();
		
		mConfirmPortAConfig=new cMessagePanel(this, "Slave Port A : Ethersound Config", mConfirmPortAMessage, cMessagePanel.eMessageType.APPLY_CANCEL_MESSAGE, cMessagePanel.eMessageIcon.QUESTION_ICON, mLiveManager);
		
		// Components must exist before AddListeners and DoLayout use them. The control also fills
		// rows for already discovered stageboxes before AddListeners subscribes to later changes.
		CreateComponents();
		AddListeners();
		DoLayout(); 
	}
	
	public void Destruct()
	{
		//Call Destruct on all the components and objects 
		//belonging to this class;
		if (mPortAConfigControl!=null)
		{
			// Unregisters the slave status listener so the live manager stops calling into this
			// panel after it is torn down.
			mPortAConfigControl.Destruct();
			mPortAConfigControl=null;
		}
		
		//Call the destruct method in the super class last
		super.Destruct();
	}
		
	private void CreateComponents()
	{
		setOpaque(false);
		String TitleStr = "Port A: Ethersound";
		mTitle = new cJLabel (TitleStr, cJLabel.eLabelStyle.SWISSC_BOLD_16_C_230_230_230, mLiveManager.GetFontManager());
		
		mPortAConfigControl = new cPortAConfigControl();
	}
	
	private void DoLayout()
	{
		// The title sits in row 0 with weighty 0, so it keeps its height. The control sits in row
		// 1 with weighty 1 and fill BOTH, so it takes the rest of the fixed panel size.
		cJPanelImageBorder BorderPanel = new cJPanelImageBorder (new GridBagLayout(),
																 mDL5000SystemManager.GetBorderRepository().mSquareLightGraySunkenComponentPanelBorder, 
																 cIdentity.DEFAULT_BACKGROUND_COLOR,
																 cIdentity.DARK_GREY_PANEL_INNER_COLOR,
																 PANEL_SIZE);
		
		GridBagConstraints GBConst;
		GBConst = new GridBagConstraints();
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.weightx = 1;
		GBConst.weighty = 0;
		GBConst.anchor = GridBagConstraints.FIRST_LINE_START;
		GBConst.insets = new Insets(4,4,0,0);
		BorderPanel.add(mTitle, GBConst);
		
		GBConst.insets=new Insets(0, 0, 0, 0);
		GBConst.gridy =1;
		GBConst.weighty = 1;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.fill = GridBagConstraints.BOTH;
		BorderPanel.add(mPortAConfigControl, GBConst);
		
		add(BorderPanel); 
	}

	private void AddListeners()
	{
		mPortAConfigControl.AddListeners();
	}
	
	public void ActOnMessageReturn(iPopupMessage Message, int ReturnFlag)
	{
		// Only return flag 0 from this popup applies the settings. Any other flag, or any other
		// message, leaves the selections and buttons as they are.
		if ((Message == mConfirmPortAConfig)&&(ReturnFlag==0)) mPortAConfigControl.ApplySettings();
	}
		
	public void CloseCurrentPopupMessage(iPopupMessage Message){mParentDL5000WindowBase.CloseCurrentPopupMessage(Message);}
	public void CloseCurrentPopupMessage(iPopupMessage Message, int ReturnFlag){mParentDL5000WindowBase.CloseCurrentPopupMessage(Message, ReturnFlag);}
	/**
	 * Fixed answers: every message is accepted for display, and this panel never reports popups as
	 * active.
	 */
	public boolean DisplayThisMessage(iPopupMessage Message){return true;}
	public boolean DisplayThisMessage(iPopupMessage Message,iDirectPopupMessageParent OriginatingDirectPopupMessageParent){return true;}
	public boolean ArePopupsActive() {return false;}
	public void AboutToHidePopups(iPopupParent.eAboutToHideOptions DiscardPopupTyes) {}

	/**
	 * Passes this panel as the originating parent, so the user's choice returns to
	 * ActOnMessageReturn. Nothing is sent until the user confirms.
	 */
	private void ApplyRemoteBStreamConfig() {mParentDL5000WindowBase.DisplayThisMessage(mConfirmPortAConfig, this);
	}
	
	@SuppressWarnings("unused")
	private void CancelRemoteBStreamConfig() {mParentDL5000WindowBase.CloseCurrentPopupMessage(mConfirmPortAConfig);
	}	
	
	
	
	/**
	 * Grid of stagebox names and switch pairs, with Apply and Cancel below.
	 */
	@SuppressWarnings("serial")
	private class cPortAConfigControl extends JPanel
 	{
		private cJToggleButton[] mMasterSwitch;
		private cJToggleButton[] mSlaveSwitch;
		private JPanel mMasterPanel;
		private JPanel mSlavePanel;
				
		private cJButton mApply;
		private cJButton mCancel;
		
		/**
		 * One group per slave row, holding that row's two switches so at most one of them is
		 * selected at a time.
		 */
		private cClearableButtonGroup[] mButtonGroup;
		
		private cJLabel[] mStageboxLabels;
		
		private cSlaveUnitListener mSlaveUnitListener;
		private cToggleSwitchListener mToggleSwitchListener;
		private cApplyCancelListener mApplyCancelListener;
		
		public cPortAConfigControl()
		{
			setOpaque(false);
			
			mMasterSwitch = new cJToggleButton[2];
			mSlaveSwitch = new cJToggleButton[2];
			mButtonGroup = new cClearableButtonGroup[2];
			mStageboxLabels = new cJLabel[2];
		
			mToggleSwitchListener = new cToggleSwitchListener();
			
			// Arrays are sized 2, so slave numbers from discovery objects must be 0 or 1, or
			// AddStagebox, RemoveStagebox and ApplySettings throw ArrayIndexOutOfBoundsException.
			for (int i = 0; i < 2; i++)
			{
				mButtonGroup[i] = new cClearableButtonGroup();
				mMasterSwitch[i] = new cJToggleButton("MASTER", null, mImageManager.mSwitchImages.mGreenMediumOnLatchingSwitch, mFontManager);
				mSlaveSwitch[i] = new cJToggleButton("MASTER/SLAVE", null, mImageManager.mSwitchImages.mGreenMediumOnLatchingSwitch, mFontManager);
				mMasterSwitch[i].addItemListener(mToggleSwitchListener);
				mSlaveSwitch[i].addItemListener(mToggleSwitchListener);
				mButtonGroup[i].add(mMasterSwitch[i]);
				mButtonGroup[i].add(mSlaveSwitch[i]);
				mStageboxLabels[i] = new cJLabel ("",cIdentity.LABEL_DARK_GREY_PANEL_SMALL_INFORMATION_STYLE, mFontManager);
				
				// Rows stay hidden until AddStagebox finds an EtherSound stagebox for that slave
				// number.
				mMasterSwitch[i].setVisible(false);
				mSlaveSwitch[i].setVisible(false);
			}
			cJLabel MasterLabel1 = new cJLabel ("Send Downstream",cJLabel.CENTER,cIdentity.LABEL_DARK_GREY_PANEL_SMALL_INFORMATION_STYLE, mFontManager);
			cJLabel MasterLabel2 = new cJLabel ("Receive Upstream",cJLabel.CENTER,cIdentity.LABEL_DARK_GREY_PANEL_SMALL_INFORMATION_STYLE, mFontManager);
			cJLabel MasterLabel3 = new cJLabel ("                ",cJLabel.CENTER,cIdentity.LABEL_DARK_GREY_PANEL_SMALL_INFORMATION_STYLE, mFontManager);
			
			mMasterPanel = new JPanel();
			mSlavePanel = new JPanel();

			ArrayList<cJLabel> TitleList1 = new ArrayList<cJLabel>(3);
			TitleList1.add(MasterLabel1);
			TitleList1.add(MasterLabel2);
			TitleList1.add(MasterLabel3);
			AssembleComponentsList(mMasterPanel, TitleList1, null);
			
			cJLabel SlaveLabel1 = new cJLabel ("Receive Downstream",cJLabel.CENTER,cIdentity.LABEL_DARK_GREY_PANEL_SMALL_INFORMATION_STYLE, mFontManager);
			cJLabel SlaveLabel2 = new cJLabel ("Send Downstream",cJLabel.CENTER,cIdentity.LABEL_DARK_GREY_PANEL_SMALL_INFORMATION_STYLE, mFontManager);
			cJLabel SlaveLabel3 = new cJLabel ("(Upstream if Loopback)",cJLabel.CENTER,cIdentity.LABEL_DARK_GREY_PANEL_SMALL_INFORMATION_STYLE, mFontManager);
			
			ArrayList<cJLabel> TitleList2 = new ArrayList<cJLabel>(3);
			TitleList2.add(SlaveLabel1);
			TitleList2.add(SlaveLabel2);
			TitleList2.add(SlaveLabel3);
			AssembleComponentsList(mSlavePanel, TitleList2, null);

			mApply = new cJButton("Apply", mImageManager.mDL5000ButtonImages.mTickedApply, mFontManager);
			// Disabled until a switch is selected; cToggleSwitchListener turns both buttons on and
			// off together.
			mApply.setEnabled(false);
			
			mCancel = new cJButton("Cancel", mImageManager.mDL5000ButtonImages.mCrossedCancel, mFontManager);
			mCancel.setEnabled(false);
			
			mApplyCancelListener = new cApplyCancelListener();
			mApply.addActionListener(mApplyCancelListener);
			mCancel.addActionListener(mApplyCancelListener);
			
			DoLayout();
			
			// Picks up stageboxes discovered before this panel existed. Later arrivals come
			// through cSlaveUnitListener.
			Iterator <cStageBoxDiscoveryObject> It = mLiveManager.GetSlaveStageBoxDiscoveryObjects();
			while (It.hasNext()) AddStagebox(It.next());
		}
	
		public void Destruct()
		{
			RemoveListeners();
		}
		
		public void AddListeners() 
		{
			mSlaveUnitListener = new cSlaveUnitListener();
			mLiveManager.AddSlaveUnitStatusChangeListener(mSlaveUnitListener);
		}
		
		public void RemoveListeners()
		{
			mLiveManager.RemoveSlaveUnitStatusChangeListener(mSlaveUnitListener);
		}
			
		/**
		 * Puts the component in a non-opaque panel, so it is laid out by that panel's flow layout
		 * inside its grid cell, and the cell is still held by the wrapper while the component is
		 * hidden.
		 */
		private JComponent WrapComponent (JComponent Comp)
		{
			JPanel tmp = new JPanel();
			tmp.add(Comp);
			tmp.setOpaque(false);
			return tmp;
		}
			
		private class cSlaveUnitListener implements ChangeListener
		{
			public void stateChanged(ChangeEvent e) 
			{
				// Assumes every event from the slave status source is a cSlaveStatusChangeEvent.
				// Any status other than SLAVE_ADDED is treated as a removal.
				cSlaveStatusChangeEvent SEvent = (cSlaveStatusChangeEvent) e;
				cStageBoxDiscoveryObject Box = SEvent.GetStageBoxDiscoveryObject();
				if (SEvent.GetSlaveStatus() == cSlaveStatusChangeEvent.eSlaveStatus.SLAVE_ADDED) AddStagebox(Box);
				else RemoveStagebox(Box);
			}		
		}
		
		private void AddStagebox(cStageBoxDiscoveryObject Box)
		{
			// Stageboxes without EtherSound in option slot A are ignored, so their row stays
			// hidden with an empty label.
			if (Box.GetCardManager().GetRemoteAudioCard().GetOptionCard(cOptionCardIdentity.eOCType.OCA) != cOptionCardIdentity.eOptionCard.ETHERSOUND) return;
			String Name = Box.GetUnitName();
			mStageboxLabels[Box.GetSlaveNumber()].SetText(Name);
			mMasterSwitch[Box.GetSlaveNumber()].setVisible(true);
			mSlaveSwitch[Box.GetSlaveNumber()].setVisible(true);
			revalidate();
		}
		 
		/**
		 * Hides the row without checking the option card, so it also works for a stagebox that was
		 * never shown.
		 */
		private void RemoveStagebox(cStageBoxDiscoveryObject Box)
		{
			mStageboxLabels[Box.GetSlaveNumber()].SetText("");
			mMasterSwitch[Box.GetSlaveNumber()].setVisible(false);
			mSlaveSwitch[Box.GetSlaveNumber()].setVisible(false);
			revalidate();
		}
		
		private void DoLayout()
		{
			setLayout(new GridBagLayout());
			
			GridBagConstraints GBConst;
			GBConst = new GridBagConstraints();
			
			GBConst.gridwidth = 1;
			GBConst.gridheight = 1;
			GBConst.gridy = 0;
			GBConst.weightx=1;
			GBConst.weighty=1;
			GBConst.anchor=GridBagConstraints.CENTER;
			
			GBConst.gridx = 1;
			add(mMasterPanel, GBConst);
			
			GBConst.gridx = 2;
			add(mSlavePanel, GBConst);
			
			// Switch rows start at grid row 1 under the column headings. After two passes gridy is
			// 3, the row that receives Apply and Cancel.
			GBConst.gridy = 1;
			GBConst.anchor = GridBagConstraints.NORTH;
			for (int i = 0; i < 2; i++)
			{
				GBConst.gridx = 0;
				// The name column gets no extra width; the two switch columns share it.
				GBConst.weightx = 0;
				add(WrapComponent(mStageboxLabels[i]), GBConst);
			    
				GBConst.gridx = 1;
				GBConst.weightx=1;
				add(WrapComponent(mMasterSwitch[i]), GBConst);
			   
				GBConst.gridx = 2;
				add(WrapComponent(mSlaveSwitch[i]), GBConst);
				
				GBConst.gridy ++;
			}

			GBConst.anchor = GridBagConstraints.SOUTH;
			GBConst.gridx = 1;
			add(mApply, GBConst);
	
			GBConst.gridx = 2;
			add(mCancel, GBConst);
		}
		
		private class cApplyCancelListener implements ActionListener
		{			
			public void actionPerformed(ActionEvent e)
			{
				if (e.getSource()==mApply) ApplyRemoteBStreamConfig();
				else if (e.getSource()==mCancel)
				{	
					//Clear the selections without the toggle listener reacting to them
					mToggleSwitchListener.mIgnoreEvents = true;
					// Clearing both groups lets neither switch in either row stay selected. The
					// flag makes the toggle listener ignore any item events from the clearing, and
					// both buttons are then disabled directly.
					for (int i = 0; i < 2; i++)
					{
						mButtonGroup[i].Clear();
					}
					mToggleSwitchListener.mIgnoreEvents = false;
					mApply.setEnabled(false);
					mCancel.setEnabled(false);
			
				}	
			}
		}
		
		private class cToggleSwitchListener implements ItemListener
		{		
			/**
			 * Set only around the Cancel clearing, and reset straight after it.
			 */
			boolean mIgnoreEvents;
			
			public void itemStateChanged(ItemEvent e)
			{
				if (mIgnoreEvents) return;
				boolean EnableApplyCancel = false;
				// Enables Apply and Cancel if any switch in either row is selected. For example,
				// with row 0 MASTER selected and row 1 empty, the loop stops at i = 0 and both
				// buttons are enabled.
				for (int i = 0; i < 2; i++) if (mMasterSwitch[i].isSelected()||mSlaveSwitch[i].isSelected())
				{
					{EnableApplyCancel = true; break;}	
				}
				mApply.setEnabled(EnableApplyCancel);
				mCancel.setEnabled(EnableApplyCancel);
			}	
		}
		
		/**
		 * Runs only after the confirmation popup returns flag 0. Each discovered slave is looked
		 * up by its slave number in the channel mapper discovery manager.
		 */
		public void ApplySettings()
		{
			Iterator <cStageBoxDiscoveryObject> It = mLiveManager.GetSlaveStageBoxDiscoveryObjects();
			while (It.hasNext())
			{
				int Num = It.next().GetSlaveNumber();
				cChannelMapperDiscovery ChannelMapper = mLiveManager.GetChannelMapperDiscoveryManager().GetChannelMapperDiscovery(Num);
				// MASTER sets Port A upstream, and MASTER/SLAVE sets it downstream. A row with
				// neither selected leaves that mapper unchanged.
				if (mMasterSwitch[Num].isSelected()) ChannelMapper.SetAUpstream();
				else if (mSlaveSwitch[Num].isSelected()) ChannelMapper.SetADownstream();
			}
			
			// Selections stay as they are, but both buttons are disabled until a switch changes
			// again.
			mApply.setEnabled(false);
			mCancel.setEnabled(false);
		}
	}
}
