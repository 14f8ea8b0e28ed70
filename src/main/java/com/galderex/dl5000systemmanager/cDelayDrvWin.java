/*
 * Window for one channel's delay: a DELAY title bar, an editable delay number field, and a
 * Bypassed label whose colour follows the bypass switch. The constructor picks net object names by
 * channel type (input or mix), creates the text field model and the bypass model, and queues fixed
 * links between the stage box delay object and the units object. It then queues per-channel links
 * from the stage box delay and bypass parameters to the readout and bypass objects.
 * ChannelSelected re-queues the per-channel links for a new channel, and UnlinkChannel queues them
 * with the removal flag set.
 */
package com.galderex.dl5000systemmanager;

import com.galderex.ahnet.cParameterLinkingCommand;
import com.galderex.common.cUtilityMethods;
import com.galderex.gui.cDefaultDelayDocumentContCDrv;
import com.galderex.gui.cDefaultLatchingSwitchModelDrv;
import com.galderex.gui.cFontManager;
import com.galderex.gui.cGUICompileTimeConst;
import com.galderex.gui.cJGeneralNumberTextField;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJPanelImageBorder;
import com.galderex.gui.cJTextFieldBase;
import com.galderex.ilive.cMixConfigurationSettings;
import com.galderex.ilive.cStageBoxDiscoveryObject;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.OverlayLayout;

/**
 * Gives user access to edit individual channel total delay and bypass.
 */
public class cDelayDrvWin extends cProcessingWindowBase
{
	// Data
	cFontManager mFontManager;
	/**
	 * The channel currently shown. ChannelSelected replaces it, and it is used to compute the
	 * per-channel parameter numbers.
	 */
	private int mChannelNumber;
	private cMixConfigurationSettings.eiDRLiveChannelType mChannelType;
	
	// Controls
	private cJTextFieldBase mDelayTextField;
	/**
	 * Its text stays fixed; only its colour changes with the bypass state.
	 */
	private cJLabel mBypassedLabel;
	
	// CoreChannel NetObject names used when creating the links
	private String mMasterDelayNetObjectName;
	/**
	 * This is the destination of the static links, and it matches the units object name given to
	 * the delay text field model.
	 */
	private String mDelayUnitsNetObjectName;
	
	// Object references
	private cDefaultLatchingSwitchModelDrv mBypassModel;
	
	public cDelayDrvWin(cDL5000WindowBase Parent, int ChannelNumber, boolean Stereo,
			cMixConfigurationSettings.eiDRLiveChannelType ChannelType, cDL5000SystemManager DL5000SystemManager, cFontManager FontManager)
	{
		super(Parent, DL5000SystemManager, true);
		
		mFontManager = FontManager;
		mChannelNumber = ChannelNumber;
		mChannelType = ChannelType;
		
		// Input channels use the stage box object named after the host name plus Input Delay; mix
		// channels use the host name plus Mix Delay.
		if (mChannelType == cMixConfigurationSettings.eiDRLiveChannelType.IDR_LIVE_INPUT_CHANNEL)
		{
			mMasterDelayNetObjectName = mLiveManager.GetStageBoxDiscoveryObject().GetHostName() +
					"Input Delay";
			mDelayUnitsNetObjectName = "Input Delay Rader View Units Net Object";
		}
		else if (mChannelType == cMixConfigurationSettings.eiDRLiveChannelType.IDR_LIVE_MIX_CHANNEL)
		{
			mMasterDelayNetObjectName = mLiveManager.GetStageBoxDiscoveryObject().GetHostName() +
					"Mix Delay";
			mDelayUnitsNetObjectName = "Mix Delay Rader View Units Net Object";
		}
		else
		{
			// After this error the constructor keeps going, and both names stay null.
			mTraceManager.TraceError("Unable to handle Unknown Channel Type");
		}
		
		// CreateSubComponents must run first, because it creates mDelayTextField, which the layout
		// adds, and mBypassModel, which gets the listener below.
		CreateSubComponents();
		CreateStaticAssignments();
		// This passes 0, against the 255 that UnlinkChannel passes, to put the per-channel links
		// in place for the starting channel.
		CreateDynamicAssignments(0);
		LayoutPanelFromCurrentSettings();

		// No recolouring happens here, so the label keeps its style colour until the bypass model
		// fires its first action.
		mBypassModel.addActionListener(new cBypassChangeListener());
	}	// End of constructor
	
	@Override
	public void Destruct()
	{
		// The text field is destructed and cleared before the base class, and the null check
		// covers a window whose field was never created.
		if (mDelayTextField != null)
		{
			mDelayTextField.Destruct();
			mDelayTextField = null;
		}
		
		super.Destruct();
	}	// End of Destruct
	
	private void CreateSubComponents()
	{
		cDefaultDelayDocumentContCDrv Model = null;
		// The poll lock is held while the net objects are built, and the finally block releases it
		// even if a constructor throws.
		mAHNet.GetRegistryRouter().MessagesPollLock();
		try
		{
			if (mChannelType == cMixConfigurationSettings.eiDRLiveChannelType.IDR_LIVE_INPUT_CHANNEL)
			{
				// Input readouts are bounded 0 to 8190; mix readouts are bounded 0 to 16380.
				Model = new cDefaultDelayDocumentContCDrv(this, mAHNet, "Input Delay Readout Radar View", "Input Delay Rader View Units Net Object",
						0, 8190, mTraceManager);
			}
			else if (mChannelType == cMixConfigurationSettings.eiDRLiveChannelType.IDR_LIVE_MIX_CHANNEL)
			{
				Model = new cDefaultDelayDocumentContCDrv(this, mAHNet, "Mix Delay Readout Radar View", "Mix Delay Rader View Units Net Object",
						0, 16380, mTraceManager);
			}
		}
		finally
		{
			mAHNet.GetRegistryRouter().MessagesPollUnLock();
		}
		// With an unknown channel type no model is made, so the method stops before building the
		// text field, the label or the bypass model.
		if (Model == null)
		{
			mTraceManager.TraceError("Unable to handle unknown channel type");
			return;
		}
		// The model drives the number that is shown and edited in this field.
		mDelayTextField = new cJGeneralNumberTextField("", Model, mLiveManager.GetFontManager());
		mDelayTextField.setBorder(null);
		mDelayTextField.SetRigidSize(cIdentity.THUMBNAIL_TEXTFIELD_SIZE);
		mDelayTextField.setAlignmentX(Component.CENTER_ALIGNMENT);
		mDelayTextField.setAlignmentY(Component.CENTER_ALIGNMENT);
		
		mBypassedLabel = new cJLabel("Bypassed", cIdentity.LABEL_DARK_GREY_PANEL_RED_LABEL_STYLE, mFontManager);
		mBypassedLabel.SetRigidSize(129, 27);
		
		// And do the model
		mAHNet.GetRegistryRouter().MessagesPollLock();
		try
		{
			if (mChannelType == cMixConfigurationSettings.eiDRLiveChannelType.IDR_LIVE_INPUT_CHANNEL)
			{
				mBypassModel = new cDefaultLatchingSwitchModelDrv(mAHNet, "Input Delay Bypass Radar",
						true, false, false, mTraceManager);
			}
			else if (mChannelType == cMixConfigurationSettings.eiDRLiveChannelType.IDR_LIVE_MIX_CHANNEL)
			{
				mBypassModel = new cDefaultLatchingSwitchModelDrv(mAHNet,
						"Mix Delay Bypass Radar", true, false, false, mTraceManager);
			}
		}
		finally
		{
			mAHNet.GetRegistryRouter().MessagesPollUnLock();
		}
		mBypassedLabel.setHorizontalAlignment(JLabel.CENTER);
		mBypassedLabel.setAlignmentX(Component.CENTER_ALIGNMENT);
		mBypassedLabel.setAlignmentY(Component.CENTER_ALIGNMENT);
		
	}	// End of CreateSubComponents
	
	private void LayoutPanelFromCurrentSettings()
	{
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		
		// Copying the shared size means the constant is not changed if this Dimension is altered.
		Dimension TitleSize = new Dimension(cIdentity.THUMBNAIL_SMALL_WHITE_TITLE);
		
		// Build label title
		JPanel OverlayPanel = new JPanel();
		cUtilityMethods.MakeTransparent(OverlayPanel);
		// OverlayLayout stacks the label panel and the white title bar at the same rigid size, so
		// the DELAY text sits inside the bar.
		OverlayPanel.setLayout(new OverlayLayout(OverlayPanel));
		cUtilityMethods.SetRigidSize(OverlayPanel, TitleSize);
		
		JPanel TitlePanel = new cJPanelImageBorder(null, mBorderRepository.mWhiteTitleBarBorder, cIdentity.DARK_GREY_PANEL_INNER_COLOR,
				cIdentity.WHITE_TITLE_BAR_INNER_COLOR, TitleSize);
		
		cJLabel TitleLabel = new cJLabel("DELAY", cIdentity.LABEL_WHITE_TITLE_BAR_TITLE_STYLE, mLiveManager.GetFontManager());
		JPanel LabelPanel = new JPanel(new GridBagLayout());
		cUtilityMethods.MakeTransparent(LabelPanel);
		cUtilityMethods.SetRigidSize(LabelPanel, TitleSize);
		GridBagConstraints GBConst = new GridBagConstraints();
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.BOTH;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(0, 0, 0, 0);
		GBConst.weightx = 0.0;
		GBConst.weighty = 0.0;
		LabelPanel.add(TitleLabel, GBConst);
		
		LabelPanel.setAlignmentX(Component.CENTER_ALIGNMENT);
		TitlePanel.setAlignmentX(Component.CENTER_ALIGNMENT);
		
		// The label panel is added first, so it is highest in the z-order and paints over the
		// title bar added after it.
		OverlayPanel.add(LabelPanel);
		OverlayPanel.add(TitlePanel);
		
		JPanel TitleContainerPanel = new JPanel();
		cUtilityMethods.MakeTransparent(TitleContainerPanel);
		TitleContainerPanel.setLayout(new BoxLayout(TitleContainerPanel, BoxLayout.X_AXIS));
		
		TitleContainerPanel.add(Box.createRigidArea(new Dimension(5, 5)));
		TitleContainerPanel.add(OverlayPanel);		
		TitleContainerPanel.add(Box.createRigidArea(new Dimension(5, 5)));
		
		// Three vertical glues split the spare height evenly around the text field and the
		// Bypassed label, below the title.
		add(Box.createRigidArea(cIdentity.DEFAULT_THUMBNAILS_VERTICAL_RIGID_STRUT));
		add(TitleContainerPanel);
		add(Box.createRigidArea(new Dimension(5,10)));
		add(Box.createVerticalGlue());
		add(mDelayTextField);
		add(Box.createRigidArea(new Dimension(5,0)));
		add(Box.createVerticalGlue());
		add(mBypassedLabel);
		add(Box.createRigidArea(new Dimension(5,5)));
		add(Box.createVerticalGlue());
		
		setBackground(cIdentity.DEFAULT_THUMBNAIL_BACKGROUND_COLOR);
	}	// End of LayoutPanelFromCurrentSettings
	
	public cJTextFieldBase getDelayTxtField()
	{
		return(mDelayTextField);
	}	// End of getDelayTxtField
	

	// cProcessingWindowBase overrides
	// Removes the SILK NetObject links of the dynamic assignment for the current channel 
	@Override
	public void UnlinkChannel()
	{
		// The same delay and bypass command pair is built as for a channel selection, for the
		// current mChannelNumber, but with mRemoveLink set to 255.
		CreateDynamicAssignments(255);
	}	// End of UnlinkChannel
	
	// cProcessingWindowBase overrides
	@Override
	public void ChannelSelected(int NewChannelNumber, boolean Stereo)
	{
		// Save the master channel
		mChannelNumber = NewChannelNumber;
		// Now updates any window changes
		CreateDynamicAssignments(0);
	}	// End of ChannelSelected
	
	// SILK NetObjectLinks
	private void CreateStaticAssignments()
	{
		// Input and Mix Delay
		cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();
		
		///////////////////////////////////////////
		// Delay max and units
		ParameterLinkingCommand.mSourcePath = mMasterDelayNetObjectName; // "DL5000x Input Delay"
		// The static pair crosses two parameters in opposite directions between the same two
		// objects: source 32769 to destination 32768 here, then 32768 to 32769 below.
		ParameterLinkingCommand.mSourceParameter = 32769;
		ParameterLinkingCommand.mDestinationPath = mDelayUnitsNetObjectName;	// "Input Delay Rader View Units Net Object" "Mix Delay Rader View Units Net Object"
		ParameterLinkingCommand.mDestinationParameter = 32768;		// 0x8000
		ParameterLinkingCommand.mSyncToSource = 255;
		mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
		
		// Master Delay max and units
		ParameterLinkingCommand.mSourcePath = mMasterDelayNetObjectName;
		ParameterLinkingCommand.mSourceParameter = 32768;	// 0x8000
		ParameterLinkingCommand.mDestinationPath = mDelayUnitsNetObjectName;	// "Input Delay Rader View Units Net Object" "Mix Delay Rader View Units Net Object"
		ParameterLinkingCommand.mDestinationParameter = 32769;
		ParameterLinkingCommand.mSyncToSource = 255;
		mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
		
	}	// End of CreateStaticAssignments
	
	// SILK NetObjectLinks
	// Input Selector sort
	private void CreateDynamicAssignments(int RemoveLinks)
	{
		cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();
		String ChannelDelayNetObjectName = null;
		String DelayValueNetObjectName = null;
		String DelayBypassNetObjectName = null;
		int LocalChannelNumber;
		int ChannelCount;
		int DelayParameterBase;
		int BypassParameterBase;
		
		if (mChannelType == cMixConfigurationSettings.eiDRLiveChannelType.IDR_LIVE_INPUT_CHANNEL)
		{
			// Input channels can sit on different stage boxes, so the source name comes from the
			// box that owns this channel; if there is no box, nothing is queued.
			cStageBoxDiscoveryObject SelectedChannelStageBoxDicObj =
					mLiveManager.GetStageBoxDiscoveryObjectForInputChannel(mChannelNumber);
			if (SelectedChannelStageBoxDicObj == null){ return; } // No stage box
			
			ChannelDelayNetObjectName = SelectedChannelStageBoxDicObj.GetHostName() + "Input Delay"; // "DL5000xInput Delay"
			DelayValueNetObjectName = "Input Delay Readout Radar View";
			DelayBypassNetObjectName = "Input Delay Bypass Radar";
		}
		else if (mChannelType == cMixConfigurationSettings.eiDRLiveChannelType.IDR_LIVE_MIX_CHANNEL)	// IDR_LIVE_MIX_CHANNEL
		{
			// Mix delays come from the stage box returned by GetStageBoxDiscoveryObject, whatever
			// the channel number is.
			ChannelDelayNetObjectName = mLiveManager.GetStageBoxDiscoveryObject().GetHostName() + "Mix Delay";
			DelayValueNetObjectName = "Mix Delay Readout Radar View";
			DelayBypassNetObjectName = "Mix Delay Bypass Radar";
		}
		else
		{
			mTraceManager.TraceError("Unable to handle Unknown Channel Type");
			return;
		}
		
		LocalChannelNumber = mChannelNumber;
		if (mChannelType == cMixConfigurationSettings.eiDRLiveChannelType.IDR_LIVE_INPUT_CHANNEL)
		{
			// Input channels span two groups of 64, and the modulo folds both onto 0 to 63; for
			// example, channel 70 becomes 6.
			ChannelCount = 64;
			// For Input Delay use the 0 to 63 number of both input groups
			LocalChannelNumber %= 64;
		}
		else
		{
			// Mix channels use the channel number unchanged.
			ChannelCount = 32;
		}
		DelayParameterBase = 0x8003;
		// The bypass parameters follow the block of delay parameters. For input, base 0x8003
		// (32771) plus 64 gives 32835; for mix, plus 32 gives 32803.
		BypassParameterBase = DelayParameterBase + ChannelCount;
		
		// Delay value
		ParameterLinkingCommand.mSourcePath = ChannelDelayNetObjectName;
		// Input channel 70 gives 32771 + 6 = 32777 for delay and 32835 + 6 = 32841 for bypass. Mix
		// channel 5 gives 32776 for delay and 32808 for bypass.
		ParameterLinkingCommand.mSourceParameter = DelayParameterBase + LocalChannelNumber;
		ParameterLinkingCommand.mDestinationPath = DelayValueNetObjectName;	// "Input Delay Readout Radar View" "Mix Delay Readout Radar View"
		ParameterLinkingCommand.mDestinationParameter = 32768;
		ParameterLinkingCommand.mRemoveLink = RemoveLinks;
		ParameterLinkingCommand.mSyncToSource = 255;
		mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
		
		// Bypass
		ParameterLinkingCommand.mSourcePath = ChannelDelayNetObjectName;
		ParameterLinkingCommand.mSourceParameter = BypassParameterBase + LocalChannelNumber;
		ParameterLinkingCommand.mDestinationPath = DelayBypassNetObjectName;	// "Input Delay Bypass Radar" "Mix Delay Bypass Radar"
		ParameterLinkingCommand.mDestinationParameter = 32768;
		ParameterLinkingCommand.mRemoveLink = RemoveLinks;
		ParameterLinkingCommand.mSyncToSource = 255;
		mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
		
	}	// End of CreateDynamicAssignments
	
	// cProcessingWindowBase overrides
	@Override
	public void FullScreenModeChanged(boolean FullScreen)
	{
		SetFullScreen(FullScreen);
	}	// End of FullScreenModeChanged()

	// Sets text label colour according to the bypass state
	private class cBypassChangeListener implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
			// Only the ON state shows the text in red; any other state paints it in the dark grey
			// panel inner colour instead.
			boolean BypassOn = (boolean)(mBypassModel.GetSwitchState() == cGUICompileTimeConst.eSwitchState.ON);
			if (BypassOn)
			{
				mBypassedLabel.setForeground(cIdentity.COLOR_RED_ON);
			}
			else
			{
				mBypassedLabel.setForeground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
			}
		}	// End of actionPerformed
		
	}	// End of class cBypassChangeListener
	
}	// End of class cDelayDrvWin
