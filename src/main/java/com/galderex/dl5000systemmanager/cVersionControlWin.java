/*
 * Builds a firmware version screen that stacks a title bar and three information panels in one
 * column: the touch screen, the surface and a selectable mix rack or expander. The constructor
 * creates each panel, lays them out, then registers hotplug listeners; Destruct removes those
 * listeners, the selector and any motor fader net object. Surface text is built once from the
 * surface discovery object and kept in mDL5000VersionString, which SetMotorFaderVersion later
 * reuses as the prefix when it appends the motor fader line. Mix rack text is rebuilt by
 * SetStageBoxVersion each time the combo selection changes or RepopulateMixRackCombo refills the
 * combo after a slave or expander status change.
 */
package com.galderex.dl5000systemmanager;

import com.galderex.ahnet.cParameterLinkingCommand;
import com.galderex.common.cDefines;
import com.galderex.common.cUtilityMethods;
import com.galderex.gui.cFontManager;
import com.galderex.gui.cJButton;
import com.galderex.gui.cJComboBox;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJPanelImageBorder;
import com.galderex.gui.cJTextArea;
import com.galderex.ilive.cCardManager;
import com.galderex.ilive.cDL5000DiscoveryObject;
import com.galderex.ilive.cDiscoveryObjectBase;
import com.galderex.ilive.cMotorFaderSPINetObject;
import com.galderex.ilive.cRemoteAudioCard;
import com.galderex.ilive.cStageBoxDiscoveryObject;
import com.galderex.ilive.cStageBoxDiscoveryObjectBoxTypeListCellRenderer;
import com.galderex.ilive.optioncards.cOptionCardIdentity;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.OverlayLayout;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Implements the motor fader watcher so the net object made in CreateMotorFaderSPINetObject can
 * report the fader firmware code back to this window.
 */
public class cVersionControlWin extends cScreenModeWindowBase implements cMotorFaderSPINetObject.iMotorFaderSPIWatcher
{
	
	private cFontManager				mFontManager;
	
	private cJPanelImageBorder			mTitleBarPanel;
	private cJPanelImageBorder			mSBCVersionPanel;
	private cJPanelImageBorder			mDL5000VersionPanel;
	private cJPanelImageBorder			mStageBoxVersionPanel;

	private cJLabel						mTitleLabel;
	private cJButton					mReturnButton;
	private cJTextArea					mTouchScreenVersionTextArea;
	private cJTextArea					mSurfaceVersionTextArea;
	private cJTextArea					mMixRackVersionTextArea;
	private cJLabel						mMixRackSectionTitle;
	private cJComboBox					mStageBoxSelector;
	
	/**
	 * Holds the surface text without any motor fader line. It stays empty unless the surface
	 * passed the connection test in CreateDL5000VersionPanel.
	 */
	private String						mDL5000VersionString;
	
	private cMotorFaderSPINetObject		mMotorFaderSPINetObject;

	private ChangeListener				mStageboxHotplugListener;
	private ActionListener				mStageBoxSelectionChangeListener;
	
	/**
	 * All three panels share a 790x166 size so the stacked column stays uniform in width.
	 */
	private static final Dimension		SBC_PANEL_SIZE       = new Dimension(790,166);
	private static final Dimension		DL5000_PANEL_SIZE    = new Dimension(790,166);
	private static final Dimension		STAGEBOX_PANEL_SIZE  = new Dimension(790,166);

	public cVersionControlWin(cDL5000SystemManager DL5000SystemManager)
	{
		// The panels need mFontManager, and the stage box panel fills its combo from mLiveManager,
		// so this order matters. Layout runs only after every panel exists, and listeners are
		// added last.
		super( new GridBagLayout(), DL5000SystemManager );
		setBackground(cIdentity.DEFAULT_BACKGROUND_COLOR);
		
		mFontManager = mLiveManager.GetFontManager();
		
		InitialiseTitlePanel(DL5000SystemManager);
		CreateSBCVersionPanel();
		CreateDL5000VersionPanel(DL5000SystemManager);
		CreateStageBoxVersionPanel();
		
		DoBaselayout();
		AddListeners();
	}
	
	/**
	 * Places the four parts in rows 0 to 3 of one column, centred with no fill and zero weights,
	 * so each keeps its fixed size. Rows are split by 5 px bottom insets, the title also gets 4 px
	 * on top, and the last row has none.
	 */
	private void DoBaselayout()
	{
		GridBagConstraints GBConst = new GridBagConstraints();
		
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(4,0,5,0);
		GBConst.weightx = 0.0;
		GBConst.weighty = 0.0;
		add(mTitleBarPanel,GBConst);

		GBConst.gridx = 0;
		GBConst.gridy = 1;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(0,0,5,0);
		GBConst.weightx = 0.0;
		GBConst.weighty = 0.0;
		add(mSBCVersionPanel,GBConst);

		GBConst.gridx = 0;
		GBConst.gridy = 2;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(0,0,5,0);
		GBConst.weightx = 0.0;
		GBConst.weighty = 0.0;
		add(mDL5000VersionPanel,GBConst);

		GBConst.gridx = 0;
		GBConst.gridy = 3;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(0,0,0,0);
		GBConst.weightx = 0.0;
		GBConst.weighty = 0.0;
		add(mStageBoxVersionPanel,GBConst);
	}
	
	protected cJButton GetReturnButton()
	{
		return mReturnButton;
	}
	
	private void AddListeners()
	{
		mStageboxHotplugListener = new ChangeListener()
		{
			// One listener serves both slave and expander status events, so plugging or unplugging
			// either kind of unit refills the selector.
			public void stateChanged(ChangeEvent e)
			{
				// Returns early once the window reports it has been destroyed, so a late event
				// does not reach the selector that Destruct sets to null.
				if(HaveWeBeenDestroyedYet())
				{
					return;
				}
				
				RepopulateMixRackCombo();
			}
		};		
		mLiveManager.AddSlaveUnitStatusChangeListener(mStageboxHotplugListener);
		mLiveManager.AddExpanderUnitStatusChangeListener(mStageboxHotplugListener);
	}
	
	private void RemoveListeners()
	{
		// The null check and the reset make a second call do nothing, so Destruct can run twice
		// without removing listeners again.
		if(mStageboxHotplugListener!=null)
		{
			mLiveManager.RemoveSlaveUnitStatusChangeListener(mStageboxHotplugListener);
			mLiveManager.RemoveExpanderUnitStatusChangeListener(mStageboxHotplugListener);
			mStageboxHotplugListener = null;			
		}
	}
	
	public void Destruct()
	{
		// Listeners go first so no hotplug event can repopulate the selector while it is being
		// destroyed. The motor fader object exists only if the surface passed the connection test,
		// so it may be null here.
		RemoveListeners();
		
		if(mStageBoxSelector!=null)
		{
			mStageBoxSelector.Destruct();
			mStageBoxSelector = null;
		}

		if(mMotorFaderSPINetObject != null)
		{
			mMotorFaderSPINetObject.Unregister();
			mMotorFaderSPINetObject = null;
		}
				
		super.Destruct();
	}
	
	private void InitialiseTitlePanel(cDL5000SystemManager DL5000SystemManager)
	{
		mTitleBarPanel = new cJPanelImageBorder( null,
				mBorderRepository.mWhiteTitleBarBorder,
				cIdentity.DEFAULT_BACKGROUND_COLOR,
				cIdentity.WHITE_TITLE_BAR_INNER_COLOR,
				cIdentity.TITLE_PANEL_SIZE );
		mTitleBarPanel.setLayout(new BoxLayout(mTitleBarPanel,BoxLayout.X_AXIS) );
		
		mTitleLabel = new cJLabel("FIRMWARE VERSIONS",
                cIdentity.LABEL_WHITE_TITLE_BAR_TITLE_STYLE,
                mFontManager);
		mTitleLabel.setOpaque(false);

		mReturnButton = new cJButton("Return", 
                DL5000SystemManager.GetImageManager().mDL5000ButtonImages.mLargePressActivated,
                mFontManager);
		
		mTitleBarPanel.removeAll();
		mTitleBarPanel.add(mTitleLabel);
		// The glue pushes the help button and Return button to the right edge, leaving the title
		// on the left.
		mTitleBarPanel.add(Box.createHorizontalGlue());
		mTitleBarPanel.add(cJavaHelpPopup.GetJavaHelpButton("Important note on version compatibility",DL5000SystemManager));
		mTitleBarPanel.add(Box.createRigidArea(cIdentity.DEFAULT_TITLEBAR_BUTTON_SPACER));
		mTitleBarPanel.add(mReturnButton);
	}

	private void CreateSBCVersionPanel()
	{
		mSBCVersionPanel = new cJPanelImageBorder( new BorderLayout(),
				mBorderRepository.mDarkGreyPanelBorder,
				cIdentity.DEFAULT_BACKGROUND_COLOR,
				cIdentity.DARK_GREY_PANEL_INNER_COLOR,
				SBC_PANEL_SIZE );
		
		cJLabel Title = new cJLabel("Touch Screen Version Information",
                cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE,
                mFontManager);
		mSBCVersionPanel.add(Title,BorderLayout.NORTH);
		
		String TSModel = "";
		// The model line is added only when running on the touch screen computer, so otherwise the
		// text has three lines.
		if(cDefines.ARE_WE_EXECUTING_ON_SBC)
		{
			TSModel = "TouchScreen Computer Model "+cIdentity.SBC_BOX_TYPE+"\n";
		}
		mTouchScreenVersionTextArea = new cJTextArea( mFontManager,
				"Version TouchScreen V1.94"+"\n"+
				 TSModel+
				"Example Audio Limited"+"\n"+
				"Copyright \u00a9 2012. All Rights Reserved.",
				cJTextArea.eTextAreaStyle.SWISSC_BOLD_16_C_180_180_180 );
		mTouchScreenVersionTextArea.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
		mTouchScreenVersionTextArea.setEditable(false);
		mTouchScreenVersionTextArea.setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createRaisedBevelBorder(),
				BorderFactory.createLoweredBevelBorder()));
		mSBCVersionPanel.add(mTouchScreenVersionTextArea,BorderLayout.CENTER);		
	}
	
	private void CreateDL5000VersionPanel(cDL5000SystemManager DL5000SystemManager)
	{
		mDL5000VersionPanel = new cJPanelImageBorder( new BorderLayout(),
				mBorderRepository.mDarkGreyPanelBorder,
				cIdentity.DEFAULT_BACKGROUND_COLOR,
				cIdentity.DARK_GREY_PANEL_INNER_COLOR,
				DL5000_PANEL_SIZE );
		
		cJLabel Title = new cJLabel("Surface Version Information",
                cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE,
                mFontManager);
		mDL5000VersionPanel.add(Title,BorderLayout.NORTH);
		
		mDL5000VersionString = "";
		mSurfaceVersionTextArea = new cJTextArea( mFontManager,
				mDL5000VersionString,
				cJTextArea.eTextAreaStyle.SWISSC_BOLD_16_C_180_180_180 );
		
		cDL5000DiscoveryObject DiscoveryObj = DL5000SystemManager.GetDL5000DiscoveryObject();
		if( DiscoveryObj != null )
		{
			// Text is filled when the surface is connected, or when its connection failed with a
			// version mismatch or boot code error. In any other state the area stays empty and no
			// motor fader object is created.
			if( DiscoveryObj.GetIsUnitConnected() ||
					( DiscoveryObj.GetConnectionStatus() == cDiscoveryObjectBase.eConnectionStatus.CONNECTION_FAILED &&
					( DiscoveryObj.GetConnectionErrorCode() == cDiscoveryObjectBase.eConnectionErrorCode.VERSION_MISMATCH_ERROR ||
					( DiscoveryObj.GetConnectionErrorCode() == cDiscoveryObjectBase.eConnectionErrorCode.BOOT_CODE_ERROR ) ) ) )
			{
				// Falls back to "Unknown Version" when the discovery object has no version
				// wrapper.
				String VersionString = "Unknown Version";
				if( DiscoveryObj.GetVersionWrapper() != null )
				{
					VersionString = DiscoveryObj.GetVersionWrapper().GetVersionString();
				}
				
				mDL5000VersionString = "Version "+DiscoveryObj.GetDRBoxTypeString() + " " +
									VersionString;
				mDL5000VersionString += GetRemoteString( DiscoveryObj.GetCardManager(), cOptionCardIdentity.eOCType.OCA );
				mDL5000VersionString += "\nExample Audio Limited\nCopyright \u00a9 2012. All Rights Reserved.";
				mSurfaceVersionTextArea.SetText(mDL5000VersionString);

				// Created only on this branch, so mMotorFaderSPINetObject stays null when the
				// surface test fails, which is why Destruct checks it.
				CreateMotorFaderSPINetObject();
			}
		}
		mSurfaceVersionTextArea.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
		mSurfaceVersionTextArea.setEditable(false);
		mSurfaceVersionTextArea.setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createRaisedBevelBorder(),
				BorderFactory.createLoweredBevelBorder()));
		mDL5000VersionPanel.add(mSurfaceVersionTextArea,BorderLayout.CENTER);		
	}
	
	
	private void CreateStageBoxVersionPanel()
	{
		mStageBoxVersionPanel = new cJPanelImageBorder( null,
				mBorderRepository.mDarkGreyPanelBorder,
				cIdentity.DEFAULT_BACKGROUND_COLOR,
				cIdentity.DARK_GREY_PANEL_INNER_COLOR,
				STAGEBOX_PANEL_SIZE );
		// OverlayLayout stacks the combo layer and the text layer in the same area. The
		// transparent combo panel lets the text show through around the selector.
		mStageBoxVersionPanel.setLayout(new OverlayLayout(mStageBoxVersionPanel));
		
		JPanel BasePanel = new JPanel(new BorderLayout());
		BasePanel.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
		
		mMixRackSectionTitle = new cJLabel("",
                cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE,
                mFontManager);
		BasePanel.add(mMixRackSectionTitle,BorderLayout.NORTH);

		mMixRackVersionTextArea = new cJTextArea( mFontManager,
				"",
				cJTextArea.eTextAreaStyle.SWISSC_BOLD_16_C_180_180_180 );
		mMixRackVersionTextArea.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
		mMixRackVersionTextArea.setEditable(false);
		mMixRackVersionTextArea.setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createRaisedBevelBorder(),
				BorderFactory.createLoweredBevelBorder()));
		BasePanel.add(mMixRackVersionTextArea,BorderLayout.CENTER);		

		// Create the mic rack selector
		mStageBoxSelector = new cJComboBox(this,
										new cStageBoxDiscoveryObject[0],
										mLiveManager.GetAHNet(),
										"Version Control Win Mic Rack ComboBox",
										mFontManager,
										mTraceManager);
									
		mStageBoxSelector.setRenderer(new cStageBoxDiscoveryObjectBoxTypeListCellRenderer(mFontManager));
		mStageBoxSelector.SetRigidSize(120,30);
		
		mStageBoxSelectionChangeListener = new ActionListener()
		{
			public void actionPerformed( ActionEvent e )
			{
				SetStageBoxVersion();
			}
		};

		// The listener field must be set before RepopulateMixRackCombo, which removes and re-adds
		// it and then calls SetStageBoxVersion to give the section title its first text.
		mStageBoxSelector.addActionListener(mStageBoxSelectionChangeListener);
		RepopulateMixRackCombo();

		JPanel ComboPanel = new JPanel(new GridBagLayout());
		cUtilityMethods.MakeTransparent(ComboPanel);
		
	    GridBagConstraints GBConst = new GridBagConstraints();

		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		// Weights of 1.0 let the single cell take all free space, and the LAST_LINE_END anchor
		// with 5 px insets pins the selector to the panel's bottom right corner.
		GBConst.anchor = GridBagConstraints.LAST_LINE_END;
		GBConst.insets = new Insets(0,0,5,5);
		GBConst.weightx = 1.0;
		GBConst.weighty = 1.0;
	    ComboPanel.add(mStageBoxSelector,GBConst);

		mStageBoxVersionPanel.add(ComboPanel);
		mStageBoxVersionPanel.add(BasePanel);
	}
	
	private void SetStageBoxVersion()
	{
		cStageBoxDiscoveryObject StageBoxDiscoveryObject = null;
		
		String VersionStr = "";
		String Title = "Mix Rack Version Information";

		// The instanceof test skips the "Unavailable" string placeholder. In that case the default
		// title shows with empty text.
		if((mStageBoxSelector.getSelectedItem()!=null) &&
				(mStageBoxSelector.getSelectedItem() instanceof cStageBoxDiscoveryObject))
		{
			StageBoxDiscoveryObject = (cStageBoxDiscoveryObject)mStageBoxSelector.getSelectedItem();
		}
		
		if( StageBoxDiscoveryObject != null )
		{
			// Besides the surface's rules, a stage box whose partial enquiry has completed also
			// counts as showing its version.
			if( StageBoxDiscoveryObject.GetIsUnitConnected() ||
					( StageBoxDiscoveryObject.GetPartialEnquiryComplete() ) ||
					( StageBoxDiscoveryObject.GetConnectionStatus() == cDiscoveryObjectBase.eConnectionStatus.CONNECTION_FAILED &&
					( StageBoxDiscoveryObject.GetConnectionErrorCode() == cDiscoveryObjectBase.eConnectionErrorCode.VERSION_MISMATCH_ERROR ||
					( StageBoxDiscoveryObject.GetConnectionErrorCode() == cDiscoveryObjectBase.eConnectionErrorCode.BOOT_CODE_ERROR ) ) ) )
			{
				
				// Expanders use their own section title. Other stage boxes keep the mix rack
				// title.
				if( StageBoxDiscoveryObject.IsExpander() )
				{
					Title = "Expander Version Information";
				}
				String VersionString = "Unknown Version";
				if( StageBoxDiscoveryObject.GetVersionWrapper() != null )
				{
					VersionString = StageBoxDiscoveryObject.GetVersionWrapper().GetVersionString();
				}
				
				VersionStr = "Version "+StageBoxDiscoveryObject.GetDRBoxTypeString() + " " +
										VersionString;
				// Both option card slots are listed, OCA then OCB. Each adds a line only when a
				// card is fitted there.
				VersionStr += GetRemoteString( StageBoxDiscoveryObject.GetCardManager(), cOptionCardIdentity.eOCType.OCA );
				VersionStr += GetRemoteString( StageBoxDiscoveryObject.GetCardManager(), cOptionCardIdentity.eOCType.OCB );
				VersionStr += "\nExample Audio Limited\nCopyright \u00a9 2012. All Rights Reserved.";
			}
		}

		mMixRackSectionTitle.SetText(Title);
		mMixRackVersionTextArea.SetText(VersionStr);		
	}
	
	/**
	 * Returns an empty string when there is no card manager, no remote audio card, or no card
	 * fitted in the given slot. Otherwise it returns the card string with a leading newline, so
	 * callers can append it directly.
	 */
	private String GetRemoteString( cCardManager CardManager, cOptionCardIdentity.eOCType OCType )
	{
		String RetString = "";
		
		if( CardManager != null )
		{
			cRemoteAudioCard RemoteAudioCard = CardManager.GetRemoteAudioCard();
			if( RemoteAudioCard != null )
			{
				if( RemoteAudioCard.IsFitted( OCType ) == true )
				{
					RetString = "\n"+RemoteAudioCard.GetFullCardString( OCType );
				}
			}
		}
		
		return RetString;
	}
	
	private void RepopulateMixRackCombo()
	{
		// Keeps the current selection so it can be restored after the combo is refilled.
		Object CurrentSelection = mStageBoxSelector.getSelectedItem();	

		// Detaching the listener stops removeAllItems, addItem and the reselection below from each
		// triggering SetStageBoxVersion. The text is refreshed once at the end instead.
		mStageBoxSelector.removeActionListener(mStageBoxSelectionChangeListener);
		mStageBoxSelector.removeAllItems();
		
		Iterator<cStageBoxDiscoveryObject> StageBoxDiscoveryObjectIterator = mLiveManager.GetFirmwareUpdateableStageBoxes();		
		while(StageBoxDiscoveryObjectIterator.hasNext())
		{
			mStageBoxSelector.addItem(StageBoxDiscoveryObjectIterator.next());
		}
		
		// A string placeholder keeps the combo from being empty when no firmware-updateable stage
		// box exists.
		if(mStageBoxSelector.getItemCount()==0)
		{
			mStageBoxSelector.addItem("Unavailable");
		}
		
		// Shown only with two or more items. With a single stage box or the placeholder there is
		// nothing to choose, so the text panel stands alone.
		mStageBoxSelector.setVisible(mStageBoxSelector.getItemCount()>1);
		
		mStageBoxSelector.setSelectedItem(CurrentSelection);
		// If restoring the old selection leaves nothing selected, the first item is chosen so
		// SetStageBoxVersion always has an entry to read.
		if(mStageBoxSelector.getSelectedItem()==null)
		{
			mStageBoxSelector.setSelectedIndex(0);
		}

		mStageBoxSelector.addActionListener(mStageBoxSelectionChangeListener);
				
		SetStageBoxVersion();
	}

	private void CreateMotorFaderSPINetObject()
	{
		mMotorFaderSPINetObject = new cMotorFaderSPINetObject( this, mAHNet, "MotorFaderSPINetObject", mTraceManager);
		cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();
		// Links parameter 0x8000 of the surface's "Motor Fader SPI" object, named by prefixing the
		// discovery object's host name, to the same parameter on the new local object. That object
		// then reports through SetMotorFaderVersion.
		ParameterLinkingCommand.mSourcePath = mDL5000DiscoveryObject.GetHostName()+"Motor Fader SPI";
		ParameterLinkingCommand.mSourceParameter = 0x8000;
		ParameterLinkingCommand.mDestinationPath = mMotorFaderSPINetObject.GetObjectName();
		ParameterLinkingCommand.mDestinationParameter = 0x8000;
		ParameterLinkingCommand.mSyncToSource = 255;
		mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand,false);
	}
	
	@Override
	public void SetMotorFaderVersion( int Version )
	{
		// Each call rebuilds the text from mDL5000VersionString, so repeated reports replace the
		// motor fader line instead of adding more lines. For example, code 2 appends "\nMotor
		// Fader Version 1.03", while code 7 appends "\nMotor Fader Unknown Version: 7".
		switch( Version )
		{
		case 1:
			mSurfaceVersionTextArea.SetText(mDL5000VersionString+"\nMotor Fader Version 0.00");
			break;
		case 2:
			mSurfaceVersionTextArea.SetText(mDL5000VersionString+"\nMotor Fader Version 1.03");
			break;
		case 3:
			mSurfaceVersionTextArea.SetText(mDL5000VersionString+"\nMotor Fader Version 1.04");
			break;
		default:
			mSurfaceVersionTextArea.SetText(mDL5000VersionString+"\nMotor Fader Unknown Version: "+Version);
			break;
		}
	}
}
