/*
 * Builds a Swing window for a 28-band graphic EQ on one mix output channel. It has a large fader
 * set with a frequency response graph for full screen, a mini fader set for the thumbnail view,
 * output meters, In, Fader Flip and Select switches, a GEQ type combo and a library panel. The
 * constructor creates every component once and lays out the subset for the current full screen
 * flag. It then registers parameter links with the network system builder, so the widgets follow
 * remote parameters. ChannelSelected retargets names, links and meter sources, and
 * FullScreenModeChanged only re-lays out the existing widgets. A type change reaches a skin driver
 * whose listener swaps fader and background images, and Destruct releases every network-backed
 * widget.
 */
package com.galderex.dl5000systemmanager;

import com.galderex.ahnet.cParameterLinkingCommand;
import com.galderex.common.cUtilityMethods;
import com.galderex.gui.cFontManager;
import com.galderex.gui.cGUICompileTimeConst;
import com.galderex.gui.cJComboBox;
import com.galderex.gui.cJGEQFader;
import com.galderex.gui.cJLEDLatchingSwitch;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJMomentarySwitch;
import com.galderex.gui.cJPanelImageBackground;
import com.galderex.gui.cJPanelImageBorder;
import com.galderex.gui.cJTickedBarMeter;
import com.galderex.gui.cMultiStateSwitchModelDrv;
import com.galderex.ilive.cGEQType;
import com.galderex.ilive.cGraphicEQFreqResponseGraph;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.OverlayLayout;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * mAHNet, mLiveManager, mImageManager, mTraceManager and mBorderRepository are used here but not
 * declared, so they come from cProcessingWindowBase. Every widget is kept in a field so that each
 * relayout can reattach the same instances instead of building new ones.
 */
public class cGraphicEQDrvWin extends cProcessingWindowBase
{
	/**
	 * Prefix for the network object names of the meters, In switch, Select switch, graph, combo
	 * and skin driver. The fader flip switch, the faders and the library use fixed names without
	 * it.
	 */
	private String							mBaseObjectName;
	private cGEQImages						mGEQImages;
	private cSwitchImages					mSwitchImages;
	private cFaderImages					mFaderImages;
	private cMeterImages					mMeterImages;
	private cFontManager					mFontManager;

	private cJLabel							mTitleLabel;

	private JPanel							mGEQFaderPanel;
	/**
	 * Full screen fader set; index i is band i, 0 to 27, and the array always has 28 entries once
	 * built.
	 */
	private cJGEQFader						mGEQFaders[];
	/**
	 * Thumbnail fader set with the same band indexing; it receives the same band links as the
	 * large set.
	 */
	private cJGEQFader						mGEQMiniFaders[];
	private JPanel							mGraphPanel;
	private cGraphicEQFreqResponseGraph		mFreqResponseGraph;

	/**
	 * Image panel whose picture SetGEQSkin swaps per GEQ type; the large faders sit over it
	 * through an OverlayLayout.
	 */
	private cJPanelImageBackground			mLargeFaderOverlayPanel;
	private cJPanelImageBackground			mMiniFaderBackgroundPanel;

	/**
	 * Created in the constructor rather than in the layout, because the thumbnail layout empties
	 * and refills this same panel on every pass.
	 */
	private JPanel							mGEQFadersWithMetersPanel;
	private cJTickedBarMeter				mGEQOutMonoChannelMeter;
	private cJTickedBarMeter				mGEQOutStereoLeftChannelMeter;
	private cJTickedBarMeter				mGEQOutStereoRightChannelMeter;

	private JPanel							mGEQInButtonPanel;
	private cJLabel							mGEQInOutLabel;
	private cJLEDLatchingSwitch				mGEQInOutLEDSwitch;

	private cJLabel							mGEQFaderFlipLabel1;
	private cJLabel							mGEQFaderFlipLabel2;
	private cJMomentarySwitch				mGEQFaderFlipSwitch;
	private JPanel							mGEQFaderFlipPanel;

	private cJLabel							mSelectLabel;
	private cJMomentarySwitch				mGEQSelectSwitch;
	private JPanel							mSelectPanel;

	private cJLabel							mGEQTypeComboLabel;
	private cJComboBox						mGEQTypeCombo;
	private JPanel							mGEQTypeComboPanel;

	/**
	 * Multi-state switch whose state index is the current GEQ type; it is linked to the same
	 * source parameter as the type combo.
	 */
	private cMultiStateSwitchModelDrv		mGEQSkinDriver;

	/**
	 * Zero-based mix output number; it is 0 from construction until ChannelSelected sets it.
	 */
	private int								mChannelNumber;
	/**
	 * False until ChannelSelected sets it. It picks which output meters are visible and whether
	 * stereo or mono library target names are built.
	 */
	private boolean							mStereo;

	/**
	 * Stays null until CreateIntermediateName finds the channel in range; CreateDynamicAssignments
	 * does nothing while it is null.
	 */
	private String							mIntermediateName;

	/**
	 * Full screen content holding the fader background, library and control panels. These children
	 * are added once and stay; only this panel's attachment to the window changes between modes.
	 */
	private JPanel							mRootJPanel;
	private cJPanelImageBorder				mGEQControlPanel;
	private cLibraryWin						mLibraryPanel;
	/**
	 * Emptied and refilled on each relayout; only the full screen branch puts the graph, fader
	 * panel and meters back into it.
	 */
	private cJPanelImageBorder				mGEQFaderBackgndPanel;

	/**
	 * Passed as both colours to the two fader background image panels and to the inner large-fader
	 * grid.
	 */
	private static final Color					GEQ_BACKGROUND_COLOR				= new Color(41, 41, 49);
	
	/**
	 * The FullScreen flag goes to the base class, and every later layout decision reads it back
	 * through GetFullScreen().
	 */
	public cGraphicEQDrvWin(cDL5000WindowBase Parent, cDL5000SystemManager DL5000SystemManager, String BaseObjectName, boolean FullScreen)
	{
		super(Parent, DL5000SystemManager, FullScreen);

		setLayout(new GridBagLayout());

		mBaseObjectName = BaseObjectName;
		// Image sets are taken from the base class image manager once and reused by SetGEQSkin and
		// the meter image swaps.
		mGEQImages = mImageManager.mGEQImages;
		mSwitchImages = mImageManager.mSwitchImages;
		mFaderImages = mImageManager.mFaderImages;
		mMeterImages = mImageManager.mMeterImages;
		mFontManager = mLiveManager.GetFontManager();
		mGEQFadersWithMetersPanel = new JPanel();

		// Runs first because it creates the library panel, root panel and the two bordered panels
		// that LayoutPanelFromCurrentSettings fills.
		CreateBackgroundImagePanelLayer();

		// The faders, meters and switches must exist before SetGEQSkin, the layout and the link
		// commands below touch them.
		CreateSubComponents();

		// Ordinals of the four GEQ types in the order the skin driver's states follow. The state
		// index is later used directly as an index into eGEQType.values().
		int[] TypeVals =
				new int[] { cGEQType.eGEQType.GEQ_CONST_Q.ordinal(), cGEQType.eGEQType.GEQ_NON_CONST_Q.ordinal(),
						cGEQType.eGEQType.GEQ_WYSIWYG.ordinal(), cGEQType.eGEQType.GEQ_HYBRID.ordinal() };
		// The registry router's message poll lock is held only while the skin driver is
		// constructed; the listener is attached after the unlock.
		mAHNet.GetRegistryRouter().MessagesPollLock();
		mGEQSkinDriver = new cMultiStateSwitchModelDrv(mAHNet, mBaseObjectName + " GEQ Type Skin Driver", TypeVals, false, false, mTraceManager);
		mAHNet.GetRegistryRouter().MessagesPollUnLock();
		mGEQSkinDriver.addValueChangeListener(new cGEQSkinDriverChangeListener());

		// The listener fires only on later changes, so the skin for the driver's current state is
		// applied here explicitly.
		SetGEQSkin(cGEQType.eGEQType.values()[mGEQSkinDriver.GetSwitchState()]);

		LayoutPanelFromCurrentSettings();

		// The static links refer to the faders, graph, combo and skin driver, so they are
		// registered only after all of these exist.
		CreateStaticAssignments();
		CreateIntermediateName();
		// At this point mChannelNumber is 0 and mStereo is false, so links are made for channel 0
		// as mono. The call does nothing if the name step left mIntermediateName null.
		CreateDynamicAssignments(0);
	}

	/**
	 * Destroys each owned network-backed widget and nulls its field, skipping any field already
	 * null, then lets the base class finish last.
	 */
	@Override
	public void Destruct()
	{
		if(mGEQOutMonoChannelMeter != null)
		{
			mGEQOutMonoChannelMeter.Destruct();
			mGEQOutMonoChannelMeter = null;
		}
		
		if(mGEQOutStereoLeftChannelMeter != null)
		{
			mGEQOutStereoLeftChannelMeter.Destruct();
			mGEQOutStereoLeftChannelMeter = null;
		}

		if(mGEQOutStereoRightChannelMeter != null)
		{
			mGEQOutStereoRightChannelMeter.Destruct();
			mGEQOutStereoRightChannelMeter = null;
		}

		if(mGEQInOutLEDSwitch != null)
		{
			mGEQInOutLEDSwitch.Destruct();
			mGEQInOutLEDSwitch = null;
		}

		if(mGEQSelectSwitch != null)
		{
			mGEQSelectSwitch.Destruct();
			mGEQSelectSwitch = null;
		}

		// The library panel was registered with AddChildcWindowBase in
		// CreateBackgroundImagePanelLayer, so it is also removed from the child list here.
		if(mLibraryPanel != null)
		{
			mLibraryPanel.Destruct();
			RemoveChildcWindowBase(mLibraryPanel);
			mLibraryPanel = null;
		}

		if(mGEQFaders != null)
		{
			// The loop covers exactly the 28 entries that CreateFaderPanelComponents fills.
			for (int index = 0; index < 28; ++index)
			{
				mGEQFaders[index].Destruct();
				mGEQFaders[index] = null;
			}
		}

		if(mGEQMiniFaders != null)
		{
			for (int index = 0; index < 28; ++index)
			{
				mGEQMiniFaders[index].Destruct();
				mGEQMiniFaders[index] = null;
			}
		}

		if(mGEQFaderFlipSwitch != null)
		{
			mGEQFaderFlipSwitch.Destruct();
			mGEQFaderFlipSwitch = null;
		}

		if(mGEQSkinDriver != null)
		{
			mGEQSkinDriver.Destruct();
			mGEQSkinDriver = null;
		}

		if(mGEQTypeCombo != null)
		{
			mGEQTypeCombo.Destruct();
			mGEQTypeCombo = null;
		}
		
		if(mFreqResponseGraph != null)
		{
			mFreqResponseGraph.Destruct();
			mFreqResponseGraph = null;
		}
		
		super.Destruct();
	}

	// ==============================================================
	// Function: CreateBackgroundImagePanelLayer()
	// Purpose: Creates the background panes (image frame) layer
	// Parameters: none
	// Returns: nothing
	// ==============================================================
	private void CreateBackgroundImagePanelLayer()
	{
		// The title label is placed only in the thumbnail title overlay.
		mTitleLabel = new cJLabel("GRAPHIC EQ", cIdentity.LABEL_WHITE_TITLE_BAR_TITLE_STYLE, mFontManager);

		// The background panels to hold the fader panels
		Dimension GEQFaderSize = new Dimension(790, 343);
		// Fixed sizes for the bordered fader area, 790 by 343, and the control area, 520 by 160.
		Dimension ControlPanelSize = new Dimension(520, 160);
		{
			mGEQFaderBackgndPanel = new cJPanelImageBorder(new GridBagLayout(), mBorderRepository.mDarkGreyPanelBorder,
															cIdentity.DEFAULT_BACKGROUND_COLOR, cIdentity.DARK_GREY_PANEL_INNER_COLOR,
															GEQFaderSize);
			mGEQControlPanel = new cJPanelImageBorder(new GridBagLayout(), mBorderRepository.mDarkGreyPanelBorder,
														cIdentity.DEFAULT_BACKGROUND_COLOR, cIdentity.DARK_GREY_PANEL_INNER_COLOR,
														ControlPanelSize);
			// Registered as a child window so that Destruct can pair its removal; its target names
			// are set later by CreateIntermediateName.
			mLibraryPanel = new cLibraryWin(this, "GEQ", null, cIdentity.STANDARD_LIBRARY_SIZE, (cDL5000SystemManager) mLiveManager);
			AddChildcWindowBase(mLibraryPanel);
		}

		// The panel that lays out the parts
		{
			mRootJPanel = new JPanel(new GridBagLayout());

			GridBagConstraints GBConst = new GridBagConstraints();

			// Grid of the root panel: the fader background spans both columns of row 0, and row 1
			// holds the library on the left and the controls on the right.
			GBConst.gridx = 0;
			GBConst.gridy = 0;
			GBConst.gridwidth = 2;
			GBConst.gridheight = 1;
			GBConst.fill = GridBagConstraints.NONE;
			GBConst.anchor = GridBagConstraints.CENTER;
			// A 5 pixel gap under the fader area separates the two rows.
			GBConst.insets = new Insets(0, 0, 5, 0);
			GBConst.weightx = 0;
			GBConst.weighty = 0;
			mRootJPanel.add(mGEQFaderBackgndPanel, GBConst);

			GBConst.gridx = 0;
			GBConst.gridy = 1;
			GBConst.gridwidth = 1;
			GBConst.gridheight = 1;
			GBConst.fill = GridBagConstraints.NONE;
			GBConst.anchor = GridBagConstraints.CENTER;
			// A 5 pixel gap on the right separates the library from the control panel.
			GBConst.insets = new Insets(0, 0, 0, 5);
			GBConst.weightx = 0;
			GBConst.weighty = 0;
			mRootJPanel.add(mLibraryPanel, GBConst);

			GBConst.gridx = 1;
			GBConst.gridy = 1;
			GBConst.gridwidth = 1;
			GBConst.gridheight = 1;
			GBConst.fill = GridBagConstraints.NONE;
			GBConst.anchor = GridBagConstraints.CENTER;
			GBConst.insets = new Insets(0, 0, 0, 0);
			GBConst.weightx = 0;
			GBConst.weighty = 0;
			mRootJPanel.add(mGEQControlPanel, GBConst);
			mRootJPanel.setBackground(cIdentity.DEFAULT_BACKGROUND_COLOR);
		}
	}

	// ==============================================================
	// Function: CreateSubComponents()
	// Purpose: Creates the sub-items that later get added to the main panel
	// Parameters: none
	// Returns: nothing
	// ==============================================================
	private void CreateSubComponents()
	{
		// Fader components come first because CreateControlPanelComponents calls SetFaderImagesIn,
		// which walks the fader arrays.
		CreateFaderPanelComponents();
		CreateControlPanelComponents();
	}

	// ==============================================================
	// Function: CreateFaderPanelComponents()
	// Purpose: Creates the sub-items that present the main fader panel
	// Parameters: none
	// Returns: nothing
	// ==============================================================
	private void CreateFaderPanelComponents()
	{
		// Use large Frequency graph
		{
			// The graph is made and linked in both modes, so switching to full screen later finds
			// it; LayoutPanelFromCurrentSettings shows it only under GetFullScreen().
			mFreqResponseGraph = new cGraphicEQFreqResponseGraph(	cIdentity.GEQ_GRAPH_STYLE_DATA, true, 22500.0F,
																	22.5F, mAHNet, mFontManager, mTraceManager);
			// The graph is pinned to 745 by 108 so that the bevelled graph panel keeps a fixed
			// height above the faders.
			cUtilityMethods.SetRigidSize(mFreqResponseGraph, 745, 108);
			// The band count passed here, 28, matches the number of faders, and the graph is fed
			// from the same meter repeater as the output meters.
			mFreqResponseGraph.Setup(	mBaseObjectName + " GEQ Freq Response Graph", 28,
										2, 33966,
										mLiveManager.GetMeterRepeater());
			// Bevelled frame for the graph; the graph is put into it only by the full screen
			// layout.
			mGraphPanel = new JPanel();
			mGraphPanel.setBorder(BorderFactory.createCompoundBorder(	BorderFactory.createRaisedBevelBorder(),
																		BorderFactory.createLoweredBevelBorder()));
			mGraphPanel.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
		}

		// The GEQ faders
		mGEQFaders = new cJGEQFader[28];
		// Both arrays have the same length, so a band index addresses the matching large and mini
		// fader.
		mGEQMiniFaders = new cJGEQFader[28];
		// Each pass builds the large and the mini fader for one band; the 1-based band number in
		// the object name gives "GEQ Fader 01 Name" for index 0.
		for (int FaderIndex = 0; FaderIndex < 28; ++FaderIndex)
		{
			// The master GEQ faders
			mGEQFaders[FaderIndex] = new cJGEQFader(mFaderImages.mGEQTFTConnectedFaderScaleImageConstQ,
													mFaderImages.mGEQTFTUnconnectedFaderScaleImageConstQ,
													mFaderImages.mGEQFaderImageOutConstQ, mFaderImages.mGEQFaderImageOutConstQ,
													mFaderImages.mGEQFaderImageInConstQ, mFaderImages.mGEQFaderImageInConstQ, true, mAHNet,
													2, String.format("GEQ Fader %02d Name", FaderIndex + 1),
													29696, 35840, false,
													mTraceManager);
			// Only the large faders are registered with AddUserControlListener; the mini faders
			// are not.
			AddUserControlListener(mGEQFaders[FaderIndex]);
			// Non-opaque so the background image of the overlay panel shows between the fader
			// tracks.
			mGEQFaders[FaderIndex].mFader.setOpaque(false);

			// The mini GEQ faders
			mGEQMiniFaders[FaderIndex] = new cJGEQFader(mFaderImages.mMiniGEQFaderScaleImageConstQ,
														mFaderImages.mMiniGEQFaderImageOutConstQ, mFaderImages.mMiniGEQFaderImageInConstQ, false,
														mAHNet, 0, String.format(
																"GEQ Mini Fader %02d Name", FaderIndex + 1),
														29696, 35840,
														false, mTraceManager);
			// Non-opaque for the same reason, over the mini background image.
			mGEQMiniFaders[FaderIndex].mFader.setOpaque(false);
		}

		// Metering
		String GEQMonoOutMeterName = mBaseObjectName + " GEQ Mono Out Meter";
		// All three meters are built whatever the channel is; visibility chooses between the mono
		// meter and the stereo pair.
		mGEQOutMonoChannelMeter = new cJTickedBarMeter(	this, 0, mLiveManager.GetMeterRepeater(),
														mMeterImages.mMonoMeterSmallOff, mMeterImages.mMonoMeterSmallOn, 1,
														1, -7680,
														4608, 32767,
														-768, 4608, mAHNet, GEQMonoOutMeterName,
														mTraceManager);
		String GEQLeftOutMeterName = mBaseObjectName + " GEQ Left Out Meter";
		mGEQOutStereoLeftChannelMeter = new cJTickedBarMeter(	this, 0,
																mLiveManager.GetMeterRepeater(), mMeterImages.mStereoLeftMeterSmallOff,
																mMeterImages.mStereoLeftMeterSmallOn, 1,
																1,
																-7680, 4608,
																32767, -768,
																4608, mAHNet, GEQLeftOutMeterName, mTraceManager);
		String GEQRightOutMeterName = mBaseObjectName + " GEQ Right Out Meter";
		mGEQOutStereoRightChannelMeter = new cJTickedBarMeter(	this, 0,
																mLiveManager.GetMeterRepeater(), mMeterImages.mStereoRightMeterSmallOff,
																mMeterImages.mStereoRightMeterSmallOn, 1,
																1,
																-7680, 4608,
																32767, -768,
																4608, mAHNet, GEQRightOutMeterName, mTraceManager);

		// mStereo is still false here, so the mono meter starts visible until ChannelSelected
		// reports a stereo channel.
		mGEQOutMonoChannelMeter.setVisible(!mStereo);
		mGEQOutStereoLeftChannelMeter.setVisible(mStereo);
		mGEQOutStereoRightChannelMeter.setVisible(mStereo);

		// The panels are built last because they add the fader instances created above.
		CreateFaderPanels();
	}

	// ==============================================================
	// Function: CreateFaderPanels()
	// Purpose: Creates the master and mini fader panels
	// Parameters: none
	// Returns: nothing
	// ==============================================================
	private void CreateFaderPanels()
	{
		// Create and build the MASTER faders panel;
		// Add it to its surrounding panel
		{
			// Built with a null layout, then given an OverlayLayout, because OverlayLayout needs
			// the container it manages.
			mLargeFaderOverlayPanel = new cJPanelImageBackground(null, mGEQImages.mGEQLargeFaderBackgroundsConstQ, GEQ_BACKGROUND_COLOR,
																	GEQ_BACKGROUND_COLOR, 0,
																	0);
			mLargeFaderOverlayPanel.setLayout(new OverlayLayout(mLargeFaderOverlayPanel));

			// add the faders to the inner GridBag panel layout
			{
				// Transparent grid holding the faders, so the overlay's background image stays
				// visible behind them.
				JPanel InnerFaderPanel = new JPanel(new GridBagLayout());
				InnerFaderPanel.setBackground(GEQ_BACKGROUND_COLOR);
				InnerFaderPanel.setBackground(null);
				InnerFaderPanel.setOpaque(false);

				GridBagConstraints GBConst = new GridBagConstraints();

				GBConst.gridx = 0;
				GBConst.gridy = 0;
				GBConst.gridwidth = 1;
				GBConst.gridheight = 1;
				// 44 pixels above and below each fader set the vertical spacing within the
				// background image.
				GBConst.insets = new Insets(44, 0, 44, 0);
				// One row, one column per band: band 0 goes in column 0 and band 27 in column 27.
				for (int index = 0; index < 28; ++index)
				{
					GBConst.gridy = 0;
					InnerFaderPanel.add(mGEQFaders[index], GBConst);

					// Advance to the next band
					GBConst.gridx++;
				}
				// The fader grid is the only child of the overlay panel, so it lies over the
				// painted background.
				mLargeFaderOverlayPanel.add(InnerFaderPanel);
			}
		}

		// Create and build the MINI faders panel; add it to its surrounding panel
		{
			// The mini faders go straight into this image panel's own GridBagLayout, without an
			// overlay.
			mMiniFaderBackgroundPanel = new cJPanelImageBackground(	new GridBagLayout(), mGEQImages.mGEQSmallFaderBackgroundsConstQ,
																	GEQ_BACKGROUND_COLOR, GEQ_BACKGROUND_COLOR, 0,
																	0);

			mMiniFaderBackgroundPanel.removeAll();
			GridBagConstraints GBConst = new GridBagConstraints();

			// add the faders to the inner GridBag panel layout
			GBConst.gridx = 0;
			GBConst.gridy = 0;
			GBConst.insets = new Insets(0, 0, 0, 0);
			GBConst.fill = GridBagConstraints.NONE;
			GBConst.anchor = GridBagConstraints.CENTER;

			// add the mini faders
			for (int index = 0; index < 28; ++index)
			{
				mMiniFaderBackgroundPanel.add(mGEQMiniFaders[index], GBConst);

				// Advance to the next band
				GBConst.gridx++;
			}
		}
	}

	// ==============================================================
	// Function: CreateControlPanelComponents()
	// Purpose: Creates the sub-items that present the main control panel
	// Parameters: none
	// Returns: nothing
	// ==============================================================
	private void CreateControlPanelComponents()
	{
		// Fader Flip
		{
			// Create the flip label/button
			{
				mGEQFaderFlipPanel = new JPanel();

				mGEQFaderFlipLabel1 = new cJLabel("GEQ", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
				mGEQFaderFlipLabel2 = new cJLabel("Fader Flip", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
				// The flip switch has a fixed object name; CreateStaticAssignments links it by
				// that name.
				mGEQFaderFlipSwitch = new cJMomentarySwitch(mAHNet, "Graphic EQ Fader Flip Switch", mSwitchImages.mLightGreySwitch, true,
															mTraceManager);

				// Assemble control panel
				AssembleDoubleLabeledComponentPanel(mGEQFaderFlipPanel, mGEQFaderFlipLabel1, mGEQFaderFlipLabel2, mGEQFaderFlipSwitch);
			}
		}

		// In Button
		{
			// Create the In button
			{
				mGEQInButtonPanel = new JPanel();

				mGEQInOutLabel = new cJLabel("In", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
				// Latching LED switch; its state decides whether the faders show their In or Out
				// images.
				mGEQInOutLEDSwitch = new cJLEDLatchingSwitch(	mAHNet, mBaseObjectName + " GEQ In Out Switch", mSwitchImages.mLightGreyLEDSwitch,
																true, true, cJLEDLatchingSwitch.eLEDSwtichStyle.WHITE_SWTICH_GREEN_LED,
																mTraceManager);

				AssembleLabeledComponentPanel(mGEQInButtonPanel, mGEQInOutLabel, mGEQInOutLEDSwitch);
			}

			// add a toggle listener to the In button only
			mGEQInOutLEDSwitch.addActionListener(new cGEQInOutToggleActionListener());

			// set the initial graphic state of the faders
			SetFaderImagesIn();
		}

		// Select Button
		{
			// Create the select button
			{
				mSelectPanel = new JPanel();

				mSelectLabel = new cJLabel("Sel", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
				// The select switch is given its label as an argument as well as being placed
				// beside it.
				mGEQSelectSwitch = new cJMomentarySwitch(	mAHNet, mBaseObjectName + " GEQ Select Switch", mSwitchImages.mSelectSwitch,
															true, mSelectLabel, mTraceManager);
				mGEQSelectSwitch.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);

				AssembleLabeledComponentPanel(mSelectPanel, mSelectLabel, mGEQSelectSwitch);
			}
		}

		// Type Combo Button
		{
			// Create the type combo
			{
				mGEQTypeComboPanel = new JPanel();

				mGEQTypeComboLabel = new cJLabel("GEQ Mode", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
				// The combo lists cGEQType.GEQ_TYPES; a remote type change reaches it through the
				// link in CreateStaticAssignments.
				mGEQTypeCombo = new cJComboBox(	this, cGEQType.GEQ_TYPES, mAHNet, mBaseObjectName + " GEQ Type Combo", mFontManager,
												mTraceManager);
				mGEQTypeCombo.SetRigidSize(135, 31);

				AssembleLabeledComponentPanel(mGEQTypeComboPanel, mGEQTypeComboLabel, mGEQTypeCombo);
			}
		}

	}

	// ==============================================================
	// Function: LayoutGEQFaderPanel()
	// Purpose: Creates the fader panel GUI
	// Parameters: none
	// Returns: nothing
	// ==============================================================
	private void LayoutGEQFaderPanel()
	{
		// A new fader panel is made on each call, so the one from the previous mode, holding the
		// other fader set, is dropped.
		mGEQFaderPanel = new JPanel(new GridBagLayout());
		mGEQFaderPanel.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
		if(GetFullScreen())
		{
			mGEQFaderPanel.add(mLargeFaderOverlayPanel);
		}
		else
		{
			mGEQFaderPanel.add(mMiniFaderBackgroundPanel);

			// set size here
			cUtilityMethods.SetRigidSize(mGEQFaderPanel, mMiniFaderBackgroundPanel.getPreferredSize().width,
											mMiniFaderBackgroundPanel.getPreferredSize().height);
		}
	}

	// ==============================================================
	// Function: LayoutParamControlPanel()
	// Purpose: Lays out the control panel GUI
	// Parameters: none
	// Returns: nothing
	// ==============================================================
	private void LayoutParamControlPanel()
	{
		// Emptied first so that repeated layouts do not add the control panels twice.
		mGEQControlPanel.removeAll();
		GridBagConstraints GBConst = new GridBagConstraints();

		// Add the fader flip button panel
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		// Only the first column has horizontal weight, so spare width goes to the flip column; all
		// four panels sit at the bottom with a 50 pixel bottom inset.
		GBConst.weightx = 1;
		GBConst.weighty = 1;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.anchor = GridBagConstraints.PAGE_END;
		GBConst.insets = new Insets(0, 0, 50, 0);
		mGEQControlPanel.add(mGEQFaderFlipPanel, GBConst);

		// Add the In button panel
		GBConst.gridx = 1;
		GBConst.gridy = 0;
		GBConst.weightx = 0;
		GBConst.weighty = 1;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.anchor = GridBagConstraints.PAGE_END;
		GBConst.insets = new Insets(0, 0, 50, 40);
		mGEQControlPanel.add(mGEQInButtonPanel, GBConst);

		// Add the select button panel
		GBConst.gridx = 2;
		GBConst.gridy = 0;
		GBConst.weightx = 0;
		GBConst.weighty = 1;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.anchor = GridBagConstraints.PAGE_END;
		GBConst.insets = new Insets(0, 0, 50, 20);
		mGEQControlPanel.add(mSelectPanel, GBConst);

		// Add the type combo panel
		GBConst.gridx = 3;
		GBConst.gridy = 0;
		GBConst.weightx = 0;
		GBConst.weighty = 1;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.anchor = GridBagConstraints.PAGE_END;
		GBConst.insets = new Insets(0, 0, 50, 20);
		mGEQControlPanel.add(mGEQTypeComboPanel, GBConst);
	}

	// ==============================================================
	// Function: LayoutPanelFromCurrentSettings()
	// Purpose: Lays out the panel based on the current full screen state
	// Parameters: none
	// Returns: nothing
	// ==============================================================
	private void LayoutPanelFromCurrentSettings()
	{
		// Clears this window and the fader background panel; both branches below then rebuild them
		// from the existing widgets.
		removeAll();
		mGEQFaderBackgndPanel.removeAll();

		// Both branches add mGEQFaderPanel, so it is rebuilt for the current mode before either
		// branch runs.
		LayoutGEQFaderPanel();
		LayoutParamControlPanel();

		// Full screen (Detailed)
		if(GetFullScreen())
		{
			GridBagConstraints GBConst = new GridBagConstraints();

			GBConst.gridx = 0;
			GBConst.gridy = 0;
			GBConst.gridwidth = 1;
			GBConst.gridheight = 1;
			GBConst.anchor = GridBagConstraints.LAST_LINE_START;
			GBConst.fill = GridBagConstraints.NONE;
			GBConst.insets = new Insets(4, 4, 4, 4);
			GBConst.weightx = 1;
			GBConst.weighty = 1;
			// The graph panel gets a horizontal box layout holding only the graph.
			mGraphPanel.setLayout(new BoxLayout(mGraphPanel, BoxLayout.X_AXIS));
			mGraphPanel.add(mFreqResponseGraph, GBConst);

			// Add the Freq Graph
			GBConst.gridx = 0;
			GBConst.gridy = 0;
			GBConst.gridwidth = 1;
			GBConst.gridheight = 1;
			GBConst.weightx = 0;
			GBConst.weighty = 0;
			GBConst.fill = GridBagConstraints.NONE;
			GBConst.anchor = GridBagConstraints.CENTER;
			GBConst.insets = new Insets(4, 5, 4, 5);
			// Graph in row 0 and the fader panel in row 1 of column 0; the meters take row 1 of
			// column 1 beside the faders.
			mGEQFaderBackgndPanel.add(mGraphPanel, GBConst);

			// Add the fader panel
			GBConst.gridx = 0;
			GBConst.gridy = 1;
			GBConst.gridwidth = 1;
			GBConst.gridheight = 1;
			GBConst.weightx = 0;
			GBConst.weighty = 0;
			GBConst.fill = GridBagConstraints.NONE;
			GBConst.anchor = GridBagConstraints.CENTER;
			GBConst.insets = new Insets(0, 0, 4, 0);
			mGEQFaderBackgndPanel.add(mGEQFaderPanel, GBConst);

			// Metering
			{
				// Full screen uses the medium meter images; the thumbnail branch swaps back to the
				// small ones, so each relayout sets the right size.
				mGEQOutMonoChannelMeter.SetImages(mMeterImages.mMonoMeterSmallMediumOff, mMeterImages.mMonoMeterSmallMediumOn, 1, 1);
				mGEQOutStereoLeftChannelMeter.SetImages(mMeterImages.mStereoLeftMeterSmallMediumOff, mMeterImages.mStereoLeftMeterSmallMediumOn,
														1, 1);
				mGEQOutStereoRightChannelMeter.SetImages(	mMeterImages.mStereoRightMeterSmallMediumOff, mMeterImages.mStereoRightMeterSmallMediumOn,
															1, 1);

				// A new meter panel is made on each pass; adding a meter to it takes the meter out
				// of the thumbnail container it was in before.
				JPanel MeterPanel = new JPanel();
				MeterPanel.setLayout(new BoxLayout(MeterPanel, BoxLayout.X_AXIS));
				MeterPanel.add(mGEQOutMonoChannelMeter);
				MeterPanel.add(mGEQOutStereoLeftChannelMeter);
				MeterPanel.add(mGEQOutStereoRightChannelMeter);

				GBConst.gridx = 1;
				GBConst.gridy = 1;
				GBConst.gridwidth = 1;
				GBConst.gridheight = 1;
				GBConst.weightx = 0;
				GBConst.weighty = 0;
				GBConst.fill = GridBagConstraints.NONE;
				GBConst.anchor = GridBagConstraints.CENTER;
				GBConst.insets = new Insets(0, 5, 4, 2);
				mGEQFaderBackgndPanel.add(MeterPanel, GBConst);
			}

			// The root panel, with its fixed children, is attached again with default constraints,
			// which centre it in the window.
			setLayout(new GridBagLayout());
			add(mRootJPanel, new GridBagConstraints());

			setBackground(cIdentity.DEFAULT_BACKGROUND_COLOR);
		}

		// Small screen (Thumbnail)
		else
		{
			// Create and build the center panel
			JPanel CenterPanel = new JPanel();
			JPanel TitleContainerPanel = new JPanel();
			{
				CenterPanel.setLayout(new BoxLayout(CenterPanel, BoxLayout.X_AXIS));
				CenterPanel.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);

				// Create and build the title label overlayed on the title bar
				Dimension TitleSize = new Dimension(cIdentity.THUMBNAIL_LARGE_WHITE_TITLE);
				JPanel OverlayPanel = new JPanel();
				{
					cUtilityMethods.MakeTransparent(OverlayPanel);
					OverlayPanel.setLayout(new OverlayLayout(OverlayPanel));
					cUtilityMethods.SetRigidSize(OverlayPanel, TitleSize);

					// Create and build the title bar panel
					JPanel TitlePanel = new cJPanelImageBorder(	null, mBorderRepository.mWhiteTitleBarBorder,
																cIdentity.DARK_GREY_PANEL_INNER_COLOR, cIdentity.WHITE_TITLE_BAR_INNER_COLOR,
																TitleSize);

					JPanel LabelPanel = new JPanel(new GridBagLayout());
					cUtilityMethods.MakeTransparent(LabelPanel);
					cUtilityMethods.SetRigidSize(LabelPanel, TitleSize);
					{
						GridBagConstraints GBConst = new GridBagConstraints();

						GBConst.gridx = 0;
						GBConst.gridy = 0;
						GBConst.gridwidth = 1;
						GBConst.gridheight = 1;
						GBConst.fill = GridBagConstraints.BOTH;
						GBConst.anchor = GridBagConstraints.CENTER;
						GBConst.insets = new Insets(0, 0, 0, 0);
						GBConst.weightx = 0;
						GBConst.weighty = 0;

						LabelPanel.add(mTitleLabel, GBConst);
					}

					// Center both layers within the overlay
					LabelPanel.setAlignmentX(Component.CENTER_ALIGNMENT);
					TitlePanel.setAlignmentX(Component.CENTER_ALIGNMENT);

					// Swing paints the first-added child on top, so the label is added before the
					// title bar to sit over it.
					OverlayPanel.add(LabelPanel);
					OverlayPanel.add(TitlePanel);
				}

				cUtilityMethods.MakeTransparent(TitleContainerPanel);
				TitleContainerPanel.setLayout(new BoxLayout(TitleContainerPanel, BoxLayout.X_AXIS));
				// 5 pixel struts on each side of the title.
				TitleContainerPanel.add(Box.createRigidArea(new Dimension(5, 5)));
				TitleContainerPanel.add(OverlayPanel);
				TitleContainerPanel.add(Box.createRigidArea(new Dimension(5, 5)));

				// The shared panel is emptied before refilling, since it survives between
				// relayouts.
				mGEQFadersWithMetersPanel.removeAll();
				mGEQFadersWithMetersPanel.setBackground(cIdentity.DEFAULT_THUMBNAIL_BACKGROUND_COLOR);
				mGEQFadersWithMetersPanel.setLayout(new BoxLayout(mGEQFadersWithMetersPanel, BoxLayout.X_AXIS));

				// Metering
				{
					// Thumbnail mode uses the small meter images set at creation, restoring them
					// after any full screen pass.
					mGEQOutMonoChannelMeter.SetImages(mMeterImages.mMonoMeterSmallOff, mMeterImages.mMonoMeterSmallOn, 1, 1);
					mGEQOutStereoLeftChannelMeter.SetImages(mMeterImages.mStereoLeftMeterSmallOff, mMeterImages.mStereoLeftMeterSmallOn, 1, 1);
					mGEQOutStereoRightChannelMeter.SetImages(mMeterImages.mStereoRightMeterSmallOff, mMeterImages.mStereoRightMeterSmallOn, 1, 1);

					GridBagConstraints GBConst = new GridBagConstraints();
					GBConst.gridx = 0;
					GBConst.gridy = 0;
					GBConst.gridwidth = 1;
					GBConst.gridheight = 1;
					GBConst.fill = GridBagConstraints.BOTH;
					GBConst.anchor = GridBagConstraints.CENTER;
					GBConst.insets = new Insets(0, 0, 0, 0);
					GBConst.weightx = 0;
					GBConst.weighty = 0;

					// Fader panel, a 4 pixel gap, then all three meters; visibility set elsewhere
					// decides which meters show.
					mGEQFadersWithMetersPanel.add(mGEQFaderPanel);
					mGEQFadersWithMetersPanel.add(Box.createRigidArea(new Dimension(4, 0)));
					mGEQFadersWithMetersPanel.add(mGEQOutMonoChannelMeter, GBConst);
					mGEQFadersWithMetersPanel.add(mGEQOutStereoLeftChannelMeter, GBConst);
					mGEQFadersWithMetersPanel.add(mGEQOutStereoRightChannelMeter, GBConst);
				}

				// Center
				CenterPanel.add(Box.createHorizontalGlue());
				CenterPanel.add(Box.createRigidArea(cIdentity.DEFAULT_THUMBNAILS_HORIZONTAL_RIGID_STRUT));
				CenterPanel.add(mGEQFadersWithMetersPanel);
				CenterPanel.add(Box.createRigidArea(cIdentity.DEFAULT_THUMBNAILS_HORIZONTAL_RIGID_STRUT));
				CenterPanel.add(Box.createHorizontalGlue());
			}

			// Vertical stack: struts, the title, glue and the centred faders with meters.
			setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
			add(Box.createRigidArea(cIdentity.DEFAULT_THUMBNAILS_VERTICAL_RIGID_STRUT));
			add(TitleContainerPanel);
			add(Box.createRigidArea(cIdentity.DEFAULT_THUMBNAILS_VERTICAL_RIGID_STRUT));
			add(Box.createVerticalGlue());
			add(CenterPanel);
			add(Box.createRigidArea(cIdentity.DEFAULT_THUMBNAILS_VERTICAL_RIGID_STRUT));
			add(Box.createVerticalGlue());

			setBackground(cIdentity.DEFAULT_THUMBNAIL_BACKGROUND_COLOR);
		}
	}

	/**
	 * Registers the links that do not depend on the selected channel; it is called only from the
	 * constructor. One command object is reused, so fields set for an earlier link, such as
	 * mSyncToSource, carry into later links unless overwritten.
	 */
	private void CreateStaticAssignments()
	{
		cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();

		// Create GEQ Fader flip button link
		ParameterLinkingCommand.mSyncToSource = 0;
		// The host name is prefixed with no separator before the manager name.
		ParameterLinkingCommand.mSourcePath = mLiveManager.GetDL5000DiscoveryObject().GetHostName() + "Bank Switcher Manager";
		ParameterLinkingCommand.mSourceParameter = 32772;
		ParameterLinkingCommand.mDestinationPath = mGEQFaderFlipSwitch.GetObjectName();
		ParameterLinkingCommand.mDestinationParameter = 32768;
		mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

		// Create GEQ In Out Switch Link
		ParameterLinkingCommand.mSourcePath = "StageBox Selector Manager";
		ParameterLinkingCommand.mSourceParameter = 32866;

		ParameterLinkingCommand.mDestinationPath = mGEQInOutLEDSwitch.GetObjectName();
		ParameterLinkingCommand.mDestinationParameter = 32768;
		mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

		// Create GEQ Band to Fader Link
		for (int BandNumber = 0; BandNumber < 28; ++BandNumber)
		{
			// Create GEQ Band to Wide Fader Link
			ParameterLinkingCommand.mSourcePath = "StageBox Selector Manager";
			ParameterLinkingCommand.mSourceParameter = 32838 + BandNumber;
			ParameterLinkingCommand.mDestinationParameter = 32768;
			ParameterLinkingCommand.mDestinationPath = mGEQFaders[BandNumber].GetNetObjectName();
			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

			// Create GEQ Band to Narrow Fader Link
			ParameterLinkingCommand.mSourcePath = "StageBox Selector Manager";
			ParameterLinkingCommand.mSourceParameter = 32838 + BandNumber;
			ParameterLinkingCommand.mDestinationParameter = 32768;
			ParameterLinkingCommand.mDestinationPath = mGEQMiniFaders[BandNumber].GetNetObjectName();
			// The same band source feeds the mini fader, registered with false as the second
			// argument where the large fader used true.
			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
		}

		// Link the curve params to the fr graph
		{
			// FR graph on/off link
			ParameterLinkingCommand.mSourcePath = "StageBox Selector Manager";
			// Source 32866 is the same parameter that drives the In switch, so the graph's
			// destination 32768 follows the same value as that switch.
			ParameterLinkingCommand.mSourceParameter = 32866;
			ParameterLinkingCommand.mDestinationPath = mFreqResponseGraph.GetDriver().GetObjectName();
			ParameterLinkingCommand.mDestinationParameter = 32768;
			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

			ParameterLinkingCommand.mSourcePath = "StageBox Selector Manager";
			ParameterLinkingCommand.mSourceParameter = 32868;
			ParameterLinkingCommand.mDestinationPath = mFreqResponseGraph.GetDriver().GetObjectName();
			ParameterLinkingCommand.mDestinationParameter = 32769;
			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);

			ParameterLinkingCommand.mSourcePath = "StageBox Selector Manager";
			ParameterLinkingCommand.mSourceParameter = 32869;
			ParameterLinkingCommand.mDestinationPath = mFreqResponseGraph.GetDriver().GetObjectName();
			ParameterLinkingCommand.mDestinationParameter = 32770;
			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);

			// Create Bank Switcher to FR Graph Link
			ParameterLinkingCommand.mSourcePath = mLiveManager.GetDL5000DiscoveryObject().GetHostName() + "Bank Switcher Manager";
			ParameterLinkingCommand.mSourceParameter = 32784;
			ParameterLinkingCommand.mDestinationPath = mFreqResponseGraph.GetDriver().GetObjectName();
			ParameterLinkingCommand.mDestinationParameter = 32772;
			// Only this link goes out with mSyncToSource 255; it is reset to 0 straight after so
			// later links keep 0.
			ParameterLinkingCommand.mSyncToSource = 255;
			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
			ParameterLinkingCommand.mSyncToSource = 0;
		}

		// Create GEQ Type Combo Link
		ParameterLinkingCommand.mSourcePath = "StageBox Selector Manager";
		// Source 32867 feeds the combo here and the skin driver next; a type change therefore
		// moves the skin driver, whose listener calls SetGEQSkin.
		ParameterLinkingCommand.mSourceParameter = 32867;
		ParameterLinkingCommand.mDestinationPath = mGEQTypeCombo.GetAudioDriver().GetAudioObject().GetObjectName();
		ParameterLinkingCommand.mDestinationParameter = 32768;
		mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
		ParameterLinkingCommand.mSourcePath = "StageBox Selector Manager";
		ParameterLinkingCommand.mSourceParameter = 32867;
		ParameterLinkingCommand.mDestinationPath = mGEQSkinDriver.GetSwitchObjectName();
		ParameterLinkingCommand.mDestinationParameter = 32768;
		mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
	}

	/**
	 * RemoveLinks is 0 to add the links and 255 from UnlinkChannel. Both links start at the select
	 * switch; mIntermediateName only decides whether they are sent at all.
	 */
	private void CreateDynamicAssignments(int RemoveLinks)
	{
		// prevent linking if intermediate name is not good
		if(mIntermediateName == null)
			return;

		cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();

		// Create GEQ Select To CPR Link
		ParameterLinkingCommand.mSourcePath = mGEQSelectSwitch.GetObjectName();
		ParameterLinkingCommand.mSourceParameter = 32768;
		ParameterLinkingCommand.mDestinationPath = "C P R Button Interpreter";
		ParameterLinkingCommand.mDestinationParameter = 32787;
		// The same RemoveLinks value is stored in both commands, so add and remove always act on
		// the pair together.
		ParameterLinkingCommand.mRemoveLink = RemoveLinks;
		ParameterLinkingCommand.mSyncToSource = 0;
		mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);

		// Create GEQ Select To Channel Selector Link
		ParameterLinkingCommand.mSourcePath = mGEQSelectSwitch.GetObjectName();
		ParameterLinkingCommand.mSourceParameter = 32768;
		// The destination is the stage box's channel selector, looked up on each call.
		ParameterLinkingCommand.mDestinationPath = mLiveManager.GetStageBoxDiscoveryObject().GetChannelSelectorName();
		ParameterLinkingCommand.mDestinationParameter = 38818;
		ParameterLinkingCommand.mRemoveLink = RemoveLinks;
		ParameterLinkingCommand.mSyncToSource = 0;
		mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
	}

	/**
	 * Points the visible meters at repeater parameters for the current channel. A stereo channel
	 * uses two consecutive parameters, left then right; a mono channel uses one.
	 */
	private void CreateMeteringAssignments()
	{
		// For channel 3 this is 33583; in stereo the left meter takes 33583 and the right 33584.
		int SourceParam = CalcPostGEQMeterRepeater(mChannelNumber);
		if(mStereo)
		{
			mGEQOutStereoLeftChannelMeter.SetMeteringRepeaterParameter(SourceParam);
			++SourceParam; //now the right meter
			mGEQOutStereoRightChannelMeter.SetMeteringRepeaterParameter(SourceParam);
		}
		else
		{
			mGEQOutMonoChannelMeter.SetMeteringRepeaterParameter(SourceParam);
		}
	}
	
	/**
	 * Adds the channel number to base 33580 for channels below 32; any higher channel gets the
	 * base itself, so channel 5 gives 33585 and channel 40 gives 33580.
	 */
	protected int CalcPostGEQMeterRepeater(int ChannelNumber)
	{
		int MeterRepeatedIndex = 33580;
		if(ChannelNumber < 32) //index for mix channel
			MeterRepeatedIndex += ChannelNumber; //offset from base
		return MeterRepeatedIndex;
	}
	
	/**
	 * Sends the same two dynamic links with the remove value; channel fields, names and meter
	 * sources are left as they are.
	 */
	public void UnlinkChannel()
	{
		CreateDynamicAssignments(255);
	}

	/**
	 * The fields are set first because meter visibility, name building and metering all read them.
	 */
	public void ChannelSelected(int NewChannelNumber, boolean Stereo)
	{
		mChannelNumber = NewChannelNumber;
		mStereo = Stereo;

		mGEQOutMonoChannelMeter.setVisible(!mStereo);
		mGEQOutStereoLeftChannelMeter.setVisible(mStereo);
		mGEQOutStereoRightChannelMeter.setVisible(mStereo);

		// Must run before CreateDynamicAssignments, which sends nothing while the name is null,
		// and after mStereo is set, which picks stereo or mono library targets.
		CreateIntermediateName();

		CreateDynamicAssignments(0);
		CreateMeteringAssignments();
	}

	/**
	 * The full screen flag is set before relayout because LayoutPanelFromCurrentSettings branches
	 * on GetFullScreen(); every component, the graph included, already exists in both modes.
	 */
	public void FullScreenModeChanged(boolean FullScreen)
	{
		SetFullScreen(FullScreen);
		LayoutPanelFromCurrentSettings();
	}

	// ==============================================================
	// Function: CreateIntermediateName()
	// Purpose: Generates the Intermediate String
	// Parameters: none
	// Returns: nothing
	// ==============================================================
	private void CreateIntermediateName()
	{
		// Channels outside the actual mix outputs return at once: with 16 outputs, channel 16
		// returns, leaving any earlier name and library targets unchanged.
		if(mChannelNumber >= mLiveManager.GetStageBoxDiscoveryObject().GetMixConfiguration().GetNumberOfActualMixOutputChannels())
		{
			// Not an actual mix output channel
			return;
		}
		
		// Each target list holds exactly one object name.
		Vector<String> LeftTargetObjectNames = new Vector<String>(1);
		// For channel 4 the suffix is "Mix Channel 05 - Intermediate", after the host name and
		// "Graphic EQ, " joined without a separator.
		mIntermediateName =
				mLiveManager.GetStageBoxDiscoveryObject().GetHostName() + "Graphic EQ, "
						+ String.format("Mix Channel %02d - Intermediate", mChannelNumber + 1);

		// The strip type name and the number within that type both come from the mix configuration
		// for this output.
		String MixTypeName = mLiveManager.GetStageBoxDiscoveryObject().GetMixConfiguration().GetChannelStripTypeFromMixOutputNumber(mChannelNumber).name;
		int ChannelNumberWithinType = mLiveManager.GetStageBoxDiscoveryObject().GetMixConfiguration().GetChannelStripTypeNumberFromMixOutputNumber(mChannelNumber);
		
		String IndicatorString = "";
		// For a stereo strip with type number 1, the two names end in "Channel 02 Left" and
		// "Channel 02 Right".
		if(mStereo)
		{
			Vector<String> RightTargetObjectNames = new Vector<String>(1);
			IndicatorString = "Left";
			LeftTargetObjectNames.add(mLiveManager.GetStageBoxDiscoveryObject().GetHostName()
										+ String.format("Graphic EQ, %s Channel %02d %s", MixTypeName,
														ChannelNumberWithinType + 1, IndicatorString));

			IndicatorString = "Right";
			RightTargetObjectNames.add(mLiveManager.GetStageBoxDiscoveryObject().GetHostName()
										+ String.format("Graphic EQ, %s Channel %02d %s", MixTypeName,
														ChannelNumberWithinType + 1, IndicatorString));

			// update library
			// Name to route to if the library user picks this object
			mLibraryPanel.SetStereoTargetNames(LeftTargetObjectNames, RightTargetObjectNames);
		}
		else
		{
			// The mono name uses the same format with an empty indicator, so it ends with the
			// separating space.
			IndicatorString = "";
			LeftTargetObjectNames.add(mLiveManager.GetStageBoxDiscoveryObject().GetHostName()
										+ String.format("Graphic EQ, %s Channel %02d %s", MixTypeName, ChannelNumberWithinType + 1,
														IndicatorString));
			
			// update library
			// Name to route to if the library user picks this object
			mLibraryPanel.SetMonoTargetNames(LeftTargetObjectNames);
		}
	}

	// ==============================================================
	// Function: SetFaderImagesIn()
	// Purpose: toggles the fader image between "IN" and "OUT" position images
	// Parameters: none
	// Returns: nothing
	// ==============================================================
	private void SetFaderImagesIn()
	{
		// ON means In; every other switch state shows the Out images.
		boolean SwitchIn = mGEQInOutLEDSwitch.GetSwitchState() == cGUICompileTimeConst.eSwitchState.ON;

		// Master faders
		if(mGEQFaders != null)
			for (int i = 0; i < mGEQFaders.length; ++i)
				if(mGEQFaders[i] != null)
					mGEQFaders[i].SetGEQInState(SwitchIn);

		// mini faders
		if(mGEQMiniFaders != null)
			for (int i = 0; i < mGEQMiniFaders.length; ++i)
				if(mGEQMiniFaders[i] != null)
					mGEQMiniFaders[i].SetGEQInState(SwitchIn);
	}

	/**
	 * Requires both background panels and all 28 faders in each array. Each case swaps both
	 * backgrounds and the images of every large and mini fader; the mini scale image is passed for
	 * both of the first two image arguments. The default case changes nothing.
	 */
	private void SetGEQSkin(cGEQType.eGEQType GEQType)
	{
		switch (GEQType)
		{
			case GEQ_CONST_Q:
			{
				mLargeFaderOverlayPanel.SetBkGdImage(mGEQImages.mGEQLargeFaderBackgroundsConstQ);
				mMiniFaderBackgroundPanel.SetBkGdImage(mGEQImages.mGEQSmallFaderBackgroundsConstQ);

				for (int FaderIndex = 0; FaderIndex < 28; ++FaderIndex)
				{
					mGEQFaders[FaderIndex].SetFaderImages(	mFaderImages.mGEQTFTConnectedFaderScaleImageConstQ,
															mFaderImages.mGEQTFTUnconnectedFaderScaleImageConstQ,
															mFaderImages.mGEQFaderImageOutConstQ, mFaderImages.mGEQFaderImageInConstQ);

					mGEQMiniFaders[FaderIndex].SetFaderImages(	mFaderImages.mMiniGEQFaderScaleImageConstQ,
																mFaderImages.mMiniGEQFaderScaleImageConstQ,
																mFaderImages.mMiniGEQFaderImageOutConstQ,
																mFaderImages.mMiniGEQFaderImageInConstQ);
				}
			}
				break;

			case GEQ_NON_CONST_Q:
			{
				mLargeFaderOverlayPanel.SetBkGdImage(mGEQImages.mGEQLargeFaderBackgroundsNonConstQ);
				mMiniFaderBackgroundPanel.SetBkGdImage(mGEQImages.mGEQSmallFaderBackgroundsNonConstQ);

				for (int FaderIndex = 0; FaderIndex < 28; ++FaderIndex)
				{
					mGEQFaders[FaderIndex].SetFaderImages(	mFaderImages.mGEQTFTConnectedFaderScaleImageNonConstQ,
															mFaderImages.mGEQTFTUnconnectedFaderScaleImageNonConstQ,
															mFaderImages.mGEQFaderImageOutNonConstQ, mFaderImages.mGEQFaderImageInNonConstQ);

					mGEQMiniFaders[FaderIndex].SetFaderImages(	mFaderImages.mMiniGEQFaderScaleImageNonConstQ,
																mFaderImages.mMiniGEQFaderScaleImageNonConstQ,
																mFaderImages.mMiniGEQFaderImageOutNonConstQ,
																mFaderImages.mMiniGEQFaderImageInNonConstQ);
				}
			}
				break;

			case GEQ_WYSIWYG:
			{
				mLargeFaderOverlayPanel.SetBkGdImage(mGEQImages.mGEQLargeFaderBackgroundsDigiQ);
				mMiniFaderBackgroundPanel.SetBkGdImage(mGEQImages.mGEQSmallFaderBackgroundsDigiQ);

				for (int FaderIndex = 0; FaderIndex < 28; ++FaderIndex)
				{
					mGEQFaders[FaderIndex].SetFaderImages(	mFaderImages.mGEQTFTConnectedFaderScaleImageDigiQ,
															mFaderImages.mGEQTFTUnconnectedFaderScaleImageDigiQ,
															mFaderImages.mGEQFaderImageOutDigiQ, mFaderImages.mGEQFaderImageInDigiQ);

					mGEQMiniFaders[FaderIndex].SetFaderImages(	mFaderImages.mMiniGEQFaderScaleImageDigiQ,
																mFaderImages.mMiniGEQFaderScaleImageDigiQ,
																mFaderImages.mMiniGEQFaderImageOutDigiQ, mFaderImages.mMiniGEQFaderImageInDigiQ);
				}
			}
				break;

			case GEQ_HYBRID:
			{
				mLargeFaderOverlayPanel.SetBkGdImage(mGEQImages.mGEQLargeFaderBackgroundsHybrid);
				mMiniFaderBackgroundPanel.SetBkGdImage(mGEQImages.mGEQSmallFaderBackgroundsHybrid);

				for (int FaderIndex = 0; FaderIndex < 28; ++FaderIndex)
				{
					mGEQFaders[FaderIndex].SetFaderImages(	mFaderImages.mGEQTFTConnectedFaderScaleImageHybrid,
															mFaderImages.mGEQTFTUnconnectedFaderScaleImageHybrid,
															mFaderImages.mGEQFaderImageOutHybrid, mFaderImages.mGEQFaderImageInHybrid);

					mGEQMiniFaders[FaderIndex].SetFaderImages(	mFaderImages.mMiniGEQFaderScaleImageHybrid,
																mFaderImages.mMiniGEQFaderScaleImageHybrid,
																mFaderImages.mMiniGEQFaderImageOutHybrid,
																mFaderImages.mMiniGEQFaderImageInHybrid);
				}

			}
				break;

			default:
				break;
		}
	}

	// ==============================
	// Inner Class cGEQInOutToggleActionListener
	// Purpose: toggles the fader image between "IN" and "OUT" position images
	// ==============================
	protected class cGEQInOutToggleActionListener implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
			// Reacts only to events whose source is the In switch.
			if(mGEQInOutLEDSwitch == e.getSource())
				SetFaderImagesIn();
		}
	}

	// ==============================
	// Inner Class cGEQSkinDriverChangeListener
	// Purpose: applies the skin of the selected GEQ type to the faders
	// ==============================
	protected class cGEQSkinDriverChangeListener implements ChangeListener
	{
		public void stateChanged(ChangeEvent e)
		{
			// The driver's state index is used directly as an index into eGEQType.values(), as the
			// constructor does for the initial skin.
			if(mGEQSkinDriver == e.getSource())
				SetGEQSkin(cGEQType.eGEQType.values()[mGEQSkinDriver.GetSwitchState()]);
		}
	}
}
