/*
 * A tabbed panel shows the input-to-channel mapping of one expander at a time. One view is built
 * for each connected expander, and only the view chosen by ShowExpander is added to the layout.
 * Each view reads the expander's start channel from the mapper and shows it in blocks of eight.
 * Apply writes the new start channel back, and Cancel reloads it. A listener on the live manager
 * tears down and rebuilds every view whenever an expander unit is added or removed, so the views
 * always match the connected hardware.
 */
package com.galderex.dl5000systemmanager;

import com.galderex.gui.cFontManager;
import com.galderex.gui.cJButton;
import com.galderex.gui.cJGeneralNumberTextField;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJPanelImageBorder;
import com.galderex.gui.cOCRangeDocumentContCDrv;
import com.galderex.ilive.cExpanderMapper;
import com.galderex.ilive.ciLiveIdentity;
import com.galderex.ilive.iLiveManager;
import com.galderex.ilive.optioncards.cOptionCardIdentity;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.text.Document;

public class cExpanderMappingPanel extends cDL5000WindowBase
{
	/**
	 * Fixed size given to each view, so both expanders' views fill the same area.
	 */
	private static final Dimension EXPANDER_VIEW_SIZE = new Dimension(769, 455);
	
	/**
	 * Index 0 holds Expander 1's view and index 1 holds Expander 2's view; an entry is null while
	 * that expander is not present.
	 */
	private cExpanderMapView[] mExpanderMapViews;
	
	private cExpanderMappingPanel.cExpanderAddRemoveListener mExpanderAddRemoveListener;
	
	/**
	 * Selects which view DoLayout adds; Expander 1 is shown until ShowExpander is called.
	 */
	private ciLiveIdentity.eExpanderMixRackType mExpanderType = ciLiveIdentity.eExpanderMixRackType.EXPANDER_1;
	
	
	public cExpanderMappingPanel(cDL5000WindowBase Parent, LayoutManager Layout, iLiveManager LiveManager)
	{
		super(Parent, Layout, LiveManager);
		
		setBackground(cIdentity.DEFAULT_BACKGROUND_COLOR);
		
		mExpanderAddRemoveListener = new cExpanderAddRemoveListener();
		// Registered before the views are built, so the panel is already listening when the views
		// are first read from the live manager.
		mLiveManager.AddExpanderUnitStatusChangeListener(mExpanderAddRemoveListener);
		
		CreateComponents();
		DoLayout();
	}
	
	@Override
	public void Destruct()
	{
		// The listener is removed before the views are destroyed, so a late status change cannot
		// rebuild views on a panel being torn down.
		mLiveManager.RemoveExpanderUnitStatusChangeListener(mExpanderAddRemoveListener);
		DestroyViews();
		
		super.Destruct();
	}
	
	private void DestroyViews()
	{
		// Each view is destructed so it unhooks its own mapper listener and text field before the
		// slot is cleared.
		for(int i = 0; i < mExpanderMapViews.length; i++)
		{
			if(mExpanderMapViews[i] != null) 
			{
				mExpanderMapViews[i].Destruct();
				mExpanderMapViews[i] = null;
			}
		}
	}
	
	private void CreateComponents()
	{
		// A fresh array is made on every rebuild, so views for expanders that have gone away are
		// simply not recreated.
		mExpanderMapViews = new cExpanderMapView[2];
		
		if(mLiveManager.GetExpander1() != null)
			mExpanderMapViews[0] = new cExpanderMapView(0, String.format("Expander Mapping Range Textfield %d", 1), EXPANDER_VIEW_SIZE);
		
		if(mLiveManager.GetExpander2() != null)
			mExpanderMapViews[1] = new cExpanderMapView(1, String.format("Expander Mapping Range Textfield %d", 2), EXPANDER_VIEW_SIZE);
	}
	
	
	private void DoLayout()
	{
		// Clears the previously shown view, so switching expanders leaves exactly one view, or
		// none if the chosen expander is absent.
		removeAll();
		
		GridBagConstraints GBConst = new GridBagConstraints();
		
		GBConst.anchor 		= GridBagConstraints.CENTER;
		GBConst.fill		= GridBagConstraints.NONE;
		GBConst.gridwidth	= 1;
		GBConst.gridheight 	= 1;
		GBConst.gridx 		= 0;
		GBConst.gridy 		= 0;
		GBConst.insets 		= new Insets(5, 5, 5, 5);
		
		if(mExpanderType == ciLiveIdentity.eExpanderMixRackType.EXPANDER_1 && mExpanderMapViews[0] != null)
			add(mExpanderMapViews[0], GBConst);
		
		if(mExpanderType == ciLiveIdentity.eExpanderMixRackType.EXPANDER_2 && mExpanderMapViews[1] != null)
			add(mExpanderMapViews[1], GBConst);
	}
	
	
	public void ShowExpander(ciLiveIdentity.eExpanderMixRackType ExpanderType)
	{
		mExpanderType = ExpanderType;
		
		DoLayout();
	}
	
	/**
	 * Edits one expander's start channel in units of eight channels. The field shows the start
	 * divided by 8, and Apply stores the field value times 8. For example, a start of 16 shows as
	 * 2, and entering 3 then applying sets the start to 24.
	 */
	private class cExpanderMapView extends cJPanelImageBorder implements ActionListener, ChangeListener
	{
		private int					mLinkNum;
		private cJLabel				mTitle;
		private JLabel				mExpanderImage;
		private cJLabel				mAceTitleLable;
		private cJGeneralNumberTextField	mRemoteChannelTextfield;
		private cJButton			mApply;
		private cJButton			mCancel;
		
		/**
		 * Last start channel loaded from or written to the mapper; the dirty check compares the
		 * field against this value.
		 */
		private int					mCurrentExpanderChannelStart;
		private cExpanderMapper		mExpanderMapper;
		private cExpanderMappingListener mExpanderMappingListener;
		
		
		public cExpanderMapView(int LinkNum, String ObjectName, Dimension RigidSize)
		{
			super(new GridBagLayout(),
				  mBorderRepository.mDarkGreyPanelBorder,
				  cIdentity.DEFAULT_BACKGROUND_COLOR,
				  cIdentity.DARK_GREY_PANEL_INNER_COLOR,
				  RigidSize);
			
			cFontManager FontMan = ((cDL5000SystemManager) mLiveManager).GetFontManager();
			
			mLinkNum = LinkNum;
			
			mExpanderMappingListener = new cExpanderMappingListener();
			// Every view uses the mapper returned for index 0, and the link number passed on each
			// call picks the expander within it.
			mExpanderMapper = mLiveManager.GetExpanderMapper(0);
			mExpanderMapper.AddChangeListener(mExpanderMappingListener);
			String UnitName;
			
			// Only reached when the matching expander exists, because CreateComponents builds a
			// view only for a non-null expander.
			if(LinkNum == 0)
				UnitName = mLiveManager.GetExpander1().GetUnitName();
			else
				UnitName = mLiveManager.GetExpander2().GetUnitName();
			
			// For a unit named "Rack" on link 1 this gives "Rack [ Expander 2 ]".
			String TitleStr = String.format("%s [ Expander %s ]", UnitName, LinkNum + 1);
			mTitle = new cJLabel(TitleStr, SwingConstants.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_CHANNEL_NAME_LABEL_STYLE, FontMan);
			
			
			mExpanderImage = new JLabel(cStageboxImages.GetXDR16OutCard());
			
			mAceTitleLable = new cJLabel("XLR Outputs map to Ace Channels", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, FontMan);
			
			Document RemoteChannelDoc = null;
			
			// The router's poll lock is held only while the range document is built, and the
			// finally block releases it even if the constructor throws.
			mAHNet.GetRegistryRouter().MessagesPollLock();
			try
			{
				RemoteChannelDoc = new cOCRangeDocumentContCDrv(cOptionCardIdentity.eOptionCard.ACE, mAHNet, ObjectName, 0, 7, mTraceManager);
			}
			finally
			{
				mAHNet.GetRegistryRouter().MessagesPollUnLock();
			}
			
			mRemoteChannelTextfield = new cJGeneralNumberTextField("", RemoteChannelDoc, FontMan);
			
			AddUserControlListener(mRemoteChannelTextfield);
			
			mRemoteChannelTextfield.AddChangeListener(this);
			
			mApply = new cJButton("Apply", mImageManager.mDL5000ButtonImages.mTickedApply, FontMan);
			mApply.addActionListener(this);
			// Both buttons start disabled because the field has not yet been edited away from the
			// mapper's value.
			mApply.setEnabled(false);
			
			mCancel = new cJButton("Cancel", mImageManager.mDL5000ButtonImages.mCrossedCancel, FontMan);
			mCancel.addActionListener(this);
			mCancel.setEnabled(false);
			
			mApply.setAlignmentX(0.5f);
			mCancel.setAlignmentX(0.5f);
			
			InitSettings();
			DoLayout();
		}
		
		private void Destruct()
		{
			mExpanderMapper.RemoveChangeListener(mExpanderMappingListener);
			
			if(mRemoteChannelTextfield != null)
			{
				mRemoteChannelTextfield.Destruct();
				mRemoteChannelTextfield = null;
			}
			
			mExpanderMapper = null;
		}
		
		private void DoLayout()
		{
			GridBagConstraints GBConst = new GridBagConstraints();

			GBConst.fill		= GridBagConstraints.NONE;
			GBConst.gridwidth	= 1;
			// The title and the image share the same two-row cell at column 0: the title sits in
			// its top-left corner and the image in its centre.
			GBConst.gridheight 	= 2;
			GBConst.weightx 	= 1.0;
			GBConst.weighty 	= 1.0;
			GBConst.gridx 		= 0;
			GBConst.gridy 		= 0;
			GBConst.anchor		= GridBagConstraints.FIRST_LINE_START;
			GBConst.insets 		= new Insets(5, 5, 0, 0);
			
			add(mTitle, GBConst);
			
			GBConst.anchor		= GridBagConstraints.CENTER;
			GBConst.insets 		= new Insets(0, 0, 0, 0);
			add(mExpanderImage, GBConst);
			
			GBConst.gridx = 1;
			add(mAceTitleLable, GBConst);
			
			GBConst.gridx = 2;
			GBConst.gridheight = 2;
			
			add(mRemoteChannelTextfield, GBConst);
			
			GBConst.gridwidth	= 1;
			GBConst.gridheight 	= 1;
			GBConst.gridx 		= 3;
			GBConst.gridy 		= 0;
			
			// Apply is anchored to the bottom of row 0 and Cancel to the top of row 1, so the two
			// buttons sit next to each other around the middle.
			GBConst.anchor 		= GridBagConstraints.SOUTH;
			GBConst.insets 		= new Insets(0, 0, 5, 0);
			
			add(mApply, GBConst);
			
			GBConst.gridx = 3;
			GBConst.gridy = 1;
			
			GBConst.anchor		= GridBagConstraints.NORTH;
			GBConst.insets 		= new Insets(5, 0, 0, 0);
			add(mCancel, GBConst);
		}
		
		private void InitSettings()
		{
			mCurrentExpanderChannelStart = mExpanderMapper.GetExpanderStartChannel(mLinkNum);
			
			// Integer division: a start of 20 shows as 2.
			mRemoteChannelTextfield.setValue(mCurrentExpanderChannelStart / 8);
		}
		
		private void ApplyAction()
		{
			mCurrentExpanderChannelStart = mRemoteChannelTextfield.getValue() * 8;
			
			// The mapper's change event for this link then calls InitSettings again, reloading the
			// value just written.
			mExpanderMapper.SetExpanderStartChannel(mLinkNum, mCurrentExpanderChannelStart);
			
			TestDirtyStatus();
		}
		
		private void CancelAction()
		{
			// Restores the field from the mapper, dropping the user's edit.
			InitSettings();
			
			TestDirtyStatus();
		}
		
		private void TestDirtyStatus()
		{
			// Both buttons are enabled only while the field, times 8, differs from the stored
			// start; undoing an edit by hand disables them again.
			if(mRemoteChannelTextfield.getValue() * 8 != mCurrentExpanderChannelStart)
			{
				mApply.setEnabled(true);
				mCancel.setEnabled(true);
			}
			else
			{
				mApply.setEnabled(false);
				mCancel.setEnabled(false);
			}
		}
		
		public void actionPerformed(ActionEvent e)
		{
			// Any source other than Apply is treated as Cancel, since these two buttons are the
			// only sources registered.
			if(e.getSource() == mApply)
			{
				ApplyAction();
			}
			else
			{
				CancelAction();
			}
		}
		
		public void stateChanged(ChangeEvent e)
		{
			TestDirtyStatus();
		}
		
		private class cExpanderMappingListener implements ChangeListener
		{
			public void stateChanged(ChangeEvent e)
			{
				// Assumes the mapper only sends its own event type, which carries the link that
				// changed.
				cExpanderMapper.cExpanderMapperChangeEvent Event = (cExpanderMapper.cExpanderMapperChangeEvent)e;
				
				// Changes to the other expander's link are ignored.
				if(Event.mLink == mLinkNum)
				{
					InitSettings();
				}
			}
		}
	}
	
	private class cExpanderAddRemoveListener implements ChangeListener
	{
		public void stateChanged(ChangeEvent e)
		{
			// Any add or remove rebuilds both views from scratch, picking up new unit names and
			// dropping views for expanders that have disappeared.
			DestroyViews();
			CreateComponents();
			DoLayout();
		}
	}
}
