/*
 * Builds a power status screen that shows a column of status displays for the surface and one
 * column for each discovered stage box, with a title bar and a Return button above them. The
 * constructor creates every display, lays out only the ones that fit each unit's box type, and
 * queues parameter links so each display follows a matching source path on the network. A
 * slave-unit listener adds or removes stage box columns while the window is open and rebuilds the
 * row of columns each time. Destruct unhooks that listener first and then tears down every display
 * and column.
 */
package com.galderex.dl5000systemmanager;

import com.galderex.ahnet.cParameterLinkingCommand;
import com.galderex.common.cUtilityMethods;
import com.galderex.gui.cButtonImages;
import com.galderex.gui.cFontManager;
import com.galderex.gui.cJButton;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJPanelImageBorder;
import com.galderex.gui.cJStatusDisplay;
import com.galderex.gui.iStatusDisplayParent;
import com.galderex.ilive.cSlaveStatusChangeEvent;
import com.galderex.ilive.cStageBoxDiscoveryObject;
import com.galderex.ilive.ciLiveIdentity;
import com.galderex.ilive.optioncards.cOptionCardIdentity;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class cPowerStatusWin extends cScreenModeWindowBase implements iStatusDisplayParent
{
	private cFontManager mFontManager;    // The font manager
	
	private cJPanelImageBorder mTitleBarPanel;  	// The title bar panel
	private cJPanelImageBorder mMainPanel;
	private cJLabel mTitleLabel;			// The title label
	private cJButton mReturnButton;         // Button on the title panel
 
	/**
	 * Created in AddListeners and cleared in RemoveListeners; the null check there lets Destruct
	 * run safely even after the listener has already been removed.
	 */
	private cSlaveUnitListener mSlaveUnitListener;
	
	/**
	 * Each display is linked to a network object in CreateAssignments. All eight are always
	 * created, but LayoutSurface shows only the ones that match the surface box type.
	 */
	private cJStatusDisplay mSurfacePSU1Status;
	private cJStatusDisplay mSurfacePSU2Status;
	private cJStatusDisplay mSurfaceCPUStatus;
	private cJStatusDisplay mSurfaceRABStatus;
	private cJStatusDisplay mSurfaceBackplaneStatus;
	private cJStatusDisplay mSurfaceTransitionStatus;
	private cJStatusDisplay mControllerBoardStatus;
	private cJStatusDisplay mILitePSUStatus;
	private JPanel mSurfaceStatusPanel;
	/**
	 * Holds one column per stage box, in on-screen order. Filled during construction and changed
	 * afterwards only by cSlaveUnitListener.
	 */
	private ArrayList<cStageBoxStatusPanel> mStageBoxStatusPanelList;
	/**
	 * This is the horizontal row that holds the surface column and every stage box column.
	 * cSlaveUnitListener empties and refills it.
	 */
	private JPanel mStatusPanel;

	/**
	 * Every status display, on the surface and on each stage box, is given this size.
	 */
	private static final Dimension STATUS_SIZE = new Dimension(200, 29);
	/**
	 * Static, so the count is shared across all windows. It goes up by one for each stage box
	 * panel built and is appended to that panel's display names, which keeps display names
	 * distinct between panels.
	 */
	private static int mInstanceNumber = 0;
	
	public cPowerStatusWin(final cDL5000SystemManager DL5000SystemManager)
	{
		super(new GridBagLayout(), DL5000SystemManager);
		
		mFontManager = mLiveManager.GetFontManager();
		setBackground(cIdentity.DEFAULT_BACKGROUND_COLOR);

		mStageBoxStatusPanelList = new ArrayList<cStageBoxStatusPanel>();
		
		// The order matters. The title bar and main panel must exist before they are filled, the
		// displays must exist before layout and linking read them, and the listener is added last
		// so that a slave event cannot rebuild mStatusPanel before it is filled.
		CreateBackgroundImagePanelLayer();
		CreateStatusPanel();
		InitialiseTitlePanel(DL5000SystemManager);
		LayoutComponents();
		CreateAssignments();
		AddListeners();
		
	}
	
	protected cJButton GetReturnButton()
	{
		return mReturnButton;
	}
	
	private void CreateBackgroundImagePanelLayer()
	{
		final Dimension INFO_PANEL_DIMENSION = new Dimension(790, 508);
		
		// The main panel is a fixed 790x508 panel that later holds mStatusPanel. The title bar
		// below uses the shared title panel size.
		mMainPanel = new cJPanelImageBorder(new GridBagLayout(), 
				mBorderRepository.mDarkGreyPanelBorder, cIdentity.DEFAULT_BACKGROUND_COLOR, 
				cIdentity.DARK_GREY_PANEL_INNER_COLOR, INFO_PANEL_DIMENSION);
		
		// The layout is passed as null here because a BoxLayout needs a reference to its target
		// panel, and that reference only exists once construction has finished.
		mTitleBarPanel = new cJPanelImageBorder(null, 
				mBorderRepository.mWhiteTitleBarBorder, cIdentity.DEFAULT_BACKGROUND_COLOR, 
				cIdentity.WHITE_TITLE_BAR_INNER_COLOR, cIdentity.TITLE_PANEL_SIZE);

		// Set layout of the title panel to one that will only allow components to run left to
		// right and still preserve their max and min heights.
		mTitleBarPanel.setLayout(new BoxLayout(mTitleBarPanel, BoxLayout.X_AXIS));

		// Both panels sit in a single column. Fill NONE and zero weights keep each panel at its
		// own size, centred, when the window has extra room.
		GridBagConstraints GBConst = new GridBagConstraints();
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		// This leaves a 4 pixel gap above the title bar and a 5 pixel gap between it and the main
		// panel.
		GBConst.insets = new Insets(4, 0, 5, 0);
		GBConst.weightx = 0.0;
		GBConst.weighty = 0.0;
		add(mTitleBarPanel, GBConst);

		GBConst.gridx = 0;
		GBConst.gridy = 1;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(0, 0, 0, 0);
		GBConst.weightx = 0.0;
		GBConst.weighty = 0.0;
		add(mMainPanel, GBConst);
	}

	private void InitialiseTitlePanel(cDL5000SystemManager DL5000SystemManager)
	{
		mTitleLabel = new cJLabel(
				"POWER STATUS", 
				cIdentity.LABEL_WHITE_TITLE_BAR_TITLE_STYLE, 
				mFontManager);
		
		mTitleLabel.setOpaque(false);		
		mReturnButton = new cJButton(
				"Return", 
				DL5000SystemManager.GetImageManager().mDL5000ButtonImages.mLargePressActivated, 
				mFontManager);
		
		mTitleBarPanel.add(mTitleLabel);
		// The glue takes up all spare width, so the title stays at the left and the Return button
		// is pushed to the right. The rigid area keeps a minimum gap before the button.
		mTitleBarPanel.add(Box.createHorizontalGlue());
		mTitleBarPanel.add(Box.createRigidArea(cIdentity.DEFAULT_TITLEBAR_BUTTON_SPACER));
		mTitleBarPanel.add(mReturnButton);
	}
	
	private void CreateStatusPanel()
	{
		mStatusPanel = new JPanel();
		mStatusPanel.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
		mStatusPanel.setLayout(new BoxLayout(mStatusPanel, BoxLayout.X_AXIS));
		
		final String SURFACE_PREFIX_STRING = "Surface ";
		// Every surface and stage box display uses the same status LED switch images.
		cButtonImages ButtonImages = mImageManager.mSwitchImages.mStatusLEDSwitch;
		
		// The first text looks like the display's object name, because CreateAssignments reads it
		// back through GetObjectName. The second text is the label shown to the user.
		mSurfacePSU1Status = new cJStatusDisplay(this, mAHNet, 
				"iLive PSU1 Power Good", "Power Supply 1", 
				ButtonImages, STATUS_SIZE, 
				cIdentity.DARK_GREY_PANEL_INNER_COLOR, mFontManager, mTraceManager);

		mSurfacePSU2Status = new cJStatusDisplay(this, mAHNet, 
				"iLive PSU2 Power Good", "External Power Supply", 
				ButtonImages, STATUS_SIZE, 
				cIdentity.DARK_GREY_PANEL_INNER_COLOR, mFontManager, mTraceManager);

		mSurfaceCPUStatus = new cJStatusDisplay(this, mAHNet, 
				"iLive CPU Power Good", "CPU Power", 
				ButtonImages, STATUS_SIZE,
				cIdentity.DARK_GREY_PANEL_INNER_COLOR, mFontManager, mTraceManager);

		// With the prefix, the name becomes "Surface RAB Power Good". The link source path built
		// in CreateAssignments uses only "RAB Power Good" after the host name.
		mSurfaceRABStatus = new cJStatusDisplay(this, mAHNet, 
				SURFACE_PREFIX_STRING + "RAB Power Good", "Remote Audio Board", 
				ButtonImages, STATUS_SIZE, 
				cIdentity.DARK_GREY_PANEL_INNER_COLOR, mFontManager, mTraceManager);

		mSurfaceBackplaneStatus = new cJStatusDisplay(this, mAHNet, 
				SURFACE_PREFIX_STRING + "Backplane Power Good", "Backplane Power", 
				ButtonImages, STATUS_SIZE, 
				cIdentity.DARK_GREY_PANEL_INNER_COLOR, mFontManager, mTraceManager);
		
		mSurfaceTransitionStatus = new cJStatusDisplay(this, mAHNet, 
				SURFACE_PREFIX_STRING + "Transition Power Good", "Transition Power", 
				ButtonImages, STATUS_SIZE, 
				cIdentity.DARK_GREY_PANEL_INNER_COLOR, mFontManager, mTraceManager);
		
		mControllerBoardStatus = new cJStatusDisplay(this, mAHNet, 
				SURFACE_PREFIX_STRING + "Controller Board Power Good", "Controller Board", 
				ButtonImages, STATUS_SIZE, 
				cIdentity.DARK_GREY_PANEL_INNER_COLOR, mFontManager, mTraceManager);
		
		mILitePSUStatus = new cJStatusDisplay(this, mAHNet, 
				SURFACE_PREFIX_STRING + "iLite PSU Power Good", "Power Supply", 
				ButtonImages, STATUS_SIZE, 
				cIdentity.DARK_GREY_PANEL_INNER_COLOR, mFontManager, mTraceManager);
		
		// The layout is set later, in LayoutSurface, which adds the displays that match the box
		// type.
		mSurfaceStatusPanel = new JPanel();
		mSurfaceStatusPanel.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
		
		// This takes a snapshot of the stage boxes known at construction time. Boxes that appear
		// later are added by cSlaveUnitListener.
		Iterator<cStageBoxDiscoveryObject> It =  mLiveManager.GetStageBoxDiscoveryObjects();
		while(It.hasNext())
		{
			cStageBoxDiscoveryObject StageBoxDiscoveryObject = It.next();

			// Create a status panel for each stage box
			mStageBoxStatusPanelList.add(new cStageBoxStatusPanel(StageBoxDiscoveryObject));
		}
	}
	
	private void LayoutComponents()
	{
		LayoutSurface();
		LayoutPanels();
		// LayoutSurface has to fill the surface column, and LayoutPanels has to fill the row,
		// before the row is placed inside the main panel.
		mMainPanel.add(mStatusPanel);
	}
	
	/**
	 * This method can be called more than once. cSlaveUnitListener calls removeAll on mStatusPanel
	 * and then calls it again, so it must add everything, the surface column included, from
	 * scratch.
	 */
	private void LayoutPanels()
	{
		mStatusPanel.add(Box.createHorizontalGlue()); // This fills the gap to keep the layout symetrical
		mStatusPanel.add(mSurfaceStatusPanel);
		
		// A 20 pixel strut goes in front of each stage box column. With two stage boxes the row is
		// glue, surface, strut, box, strut, box, glue. With none it is glue, surface, glue.
		for(cStageBoxStatusPanel StageBoxStatusPanel : mStageBoxStatusPanelList)
		{
			mStatusPanel.add(Box.createHorizontalStrut(20));
			mStatusPanel.add(StageBoxStatusPanel);
		}
		
		mStatusPanel.add(Box.createHorizontalGlue()); // This fills the gap to keep the layout symetrical
	}
	
	private void LayoutSurface()
	{
		final int SEPERATOR = 5;
		mSurfaceStatusPanel.setLayout(new BoxLayout(mSurfaceStatusPanel, BoxLayout.Y_AXIS));
		cJLabel SurfaceLabel = new cJLabel("Surface Power Status", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
		
		// Align the parts
		SurfaceLabel.setAlignmentX((float) 0.5);
		// An alignment of 0.5 centres the label and the column on the horizontal axis of their
		// BoxLayout parents.
		mSurfaceStatusPanel.setAlignmentX((float) 0.5);

		// Add the components
		mSurfaceStatusPanel.add(SurfaceLabel);
		mSurfaceStatusPanel.add(Box.createVerticalStrut(SEPERATOR));
		
		// A Lite surface shows only its PSU and controller board. Any other type shows the six
		// PSU, CPU, RAB, backplane and transition displays, with a 5 pixel strut between each one.
		if(mDL5000DiscoveryObject.GetDRBoxType().IsLite())
		{
			// Surface
			mSurfaceStatusPanel.add(mILitePSUStatus);
			mSurfaceStatusPanel.add(Box.createVerticalStrut(SEPERATOR));
			mSurfaceStatusPanel.add(mControllerBoardStatus);
			mSurfaceStatusPanel.add(Box.createVerticalStrut(SEPERATOR));			
		}
		else
		{
			// Surface
			mSurfaceStatusPanel.add(mSurfacePSU1Status);
			mSurfaceStatusPanel.add(Box.createVerticalStrut(SEPERATOR));

			mSurfaceStatusPanel.add(mSurfacePSU2Status);
			mSurfaceStatusPanel.add(Box.createVerticalStrut(SEPERATOR));

			mSurfaceStatusPanel.add(mSurfaceCPUStatus);
			mSurfaceStatusPanel.add(Box.createVerticalStrut(SEPERATOR));

			mSurfaceStatusPanel.add(mSurfaceRABStatus);
			mSurfaceStatusPanel.add(Box.createVerticalStrut(SEPERATOR));

			mSurfaceStatusPanel.add(mSurfaceBackplaneStatus);
			mSurfaceStatusPanel.add(Box.createVerticalStrut(SEPERATOR));

			mSurfaceStatusPanel.add(mSurfaceTransitionStatus);
		}
	}
	
	private void CreateAssignments()
	{
		// This value is written into mRemoveLink on every link this window queues.
		final int REMOVE_LINKS = 0;
		
		// Surface
		String SurfaceHostName = mDL5000DiscoveryObject.GetHostName();
		// The source path is the surface host name followed by the object text. The destination is
		// the display's own object name. The PSU1, PSU2 and CPU links are queued for every box
		// type, Lite included.
		CreateAssignment(REMOVE_LINKS, mSurfacePSU1Status.GetObjectName(), SurfaceHostName + "iLive PSU1 Power Good");
		CreateAssignment(REMOVE_LINKS, mSurfacePSU2Status.GetObjectName(), SurfaceHostName + "iLive PSU2 Power Good");
		CreateAssignment(REMOVE_LINKS, mSurfaceCPUStatus.GetObjectName(), SurfaceHostName + "iLive CPU Power Good");
		
		if(!mDL5000DiscoveryObject.GetDRBoxType().IsLite())
		{
			// The RAB display is linked only when the remote audio card type is known. Otherwise
			// it keeps no link.
			if(mDL5000DiscoveryObject.GetCardManager().GetRemoteAudioCard().mRABType != cOptionCardIdentity.eRABType.RAB_UNKNOWN)
				CreateAssignment(REMOVE_LINKS, mSurfaceRABStatus.GetObjectName(), SurfaceHostName + "RAB Power Good");
			CreateAssignment(REMOVE_LINKS, mSurfaceBackplaneStatus.GetObjectName(), SurfaceHostName + "Backplane Power Good");
			CreateAssignment(REMOVE_LINKS, mSurfaceTransitionStatus.GetObjectName(), SurfaceHostName + "Transition Power Good");
		}
		else
		{
			CreateAssignment(REMOVE_LINKS, mControllerBoardStatus.GetObjectName(), SurfaceHostName + "Controller Board Power Good");
			CreateAssignment(REMOVE_LINKS, mILitePSUStatus.GetObjectName(), SurfaceHostName + "iLite PSU Power Good");
		}
	}

	/**
	 * The listener is registered with the live manager. Destruct must remove it through
	 * RemoveListeners, or the manager keeps a reference to this window.
	 */
	private void AddListeners()
	{
		mSlaveUnitListener = new cSlaveUnitListener();
		mLiveManager.AddSlaveUnitStatusChangeListener(mSlaveUnitListener);
	}
	
	private void RemoveListeners()
	{
		if(mSlaveUnitListener != null)
		{
			mLiveManager.RemoveSlaveUnitStatusChangeListener(mSlaveUnitListener);
			mSlaveUnitListener = null;
		}
	}
	
	/**
	 * Builds one link command and queues it with the system builder. The command copies source
	 * path SourcePath to the display named ObjectName, and it uses the same parameter number on
	 * both ends.
	 */
	private void CreateAssignment(int RemoveLinks, String ObjectName, String SourcePath)
	{
		cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();

		// Link the source object to the status display
		ParameterLinkingCommand.mSourcePath = SourcePath;
		ParameterLinkingCommand.mDestinationPath = ObjectName;
		ParameterLinkingCommand.mSourceParameter = 0x8000;
		ParameterLinkingCommand.mDestinationParameter = 0x8000;
		ParameterLinkingCommand.mSyncToSource = 0xFF;
		ParameterLinkingCommand.mRemoveLink = RemoveLinks;

		mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
	}
	
	/**
	 * The listener is removed first, so that a slave event cannot rebuild the layout or add
	 * columns while the displays are being torn down. super.Destruct runs last, after everything
	 * this class owns.
	 */
	public void Destruct()
	{
		RemoveListeners();
		
		// Each display is destroyed and then set to null, so a second call to Destruct skips the
		// ones already gone.
		if(mSurfacePSU1Status != null)
		{
			mSurfacePSU1Status.Destruct();
			mSurfacePSU1Status = null;
		}
		
		if(mSurfacePSU2Status != null)
		{
			mSurfacePSU2Status.Destruct();
			mSurfacePSU2Status = null;
		}
		
		if(mSurfaceCPUStatus != null)
		{
			mSurfaceCPUStatus.Destruct();
			mSurfaceCPUStatus = null;
		}
		
		if(mSurfaceRABStatus!= null)
		{
			mSurfaceRABStatus.Destruct();
			mSurfaceRABStatus = null;
		}
		
		if(mSurfaceBackplaneStatus!= null)
		{
			mSurfaceBackplaneStatus.Destruct();
			mSurfaceBackplaneStatus = null;
		}

		if(mSurfaceTransitionStatus != null)
		{
			mSurfaceTransitionStatus.Destruct();
			mSurfaceTransitionStatus = null;
		}
		
		if(mILitePSUStatus != null)
		{
			mILitePSUStatus.Destruct();
			mILitePSUStatus = null;
		}
		if(mControllerBoardStatus != null)
		{
			mControllerBoardStatus.Destruct();
			mControllerBoardStatus = null;
		}
		
		// Each column destroys its own displays before the list is emptied.
		for(cStageBoxStatusPanel StageBoxStatusPanel : mStageBoxStatusPanelList)
		{
			StageBoxStatusPanel.Destruct();
		}
		
		mStageBoxStatusPanelList.clear();

		super.Destruct();
	}
	
	/**
	 * Displays call this because this window is passed to them as their parent. The match is by
	 * reference: any of the eight surface displays gives the prefix "Surface ", and anything else,
	 * meaning a stage box display, gives "Mix Rack ". For example, a stage box display yields "Mix
	 * Rack " followed by its text and then " is off".
	 */
	public void StatusChange(cJStatusDisplay StatusDisplay)
	{
		String Trace = "";
		
		// Surface
		if(StatusDisplay == mSurfacePSU1Status)
			Trace = "Surface ";
		else if(StatusDisplay == mSurfacePSU2Status)
			Trace = "Surface ";
		else if(StatusDisplay == mSurfaceCPUStatus)
			Trace = "Surface ";
		else if(StatusDisplay == mSurfaceRABStatus)
			Trace = "Surface ";
		else if(StatusDisplay == mSurfaceBackplaneStatus)
			Trace = "Surface ";
		else if(StatusDisplay == mSurfaceTransitionStatus)
			Trace = "Surface ";
		else if(StatusDisplay == mControllerBoardStatus)
			Trace = "Surface ";
		else if(StatusDisplay == mILitePSUStatus)
			Trace = "Surface ";
		else
			Trace = "Mix Rack ";
		
		Trace = Trace + StatusDisplay.GetText() + " is off";
		// The built message is sent as an event through the trace manager.
		cUtilityMethods.SendEvent(Trace, mTraceManager, true);
	}
	
	/**
	 * This listener keeps the stage box columns in step with slave units being added or removed
	 * while the window is open.
	 */
	private class cSlaveUnitListener implements ChangeListener
	{
		public void stateChanged(ChangeEvent e)
		{
			// Events can still arrive after teardown has begun. Returning here stops a destroyed
			// window from building panels.
			if(HaveWeBeenDestroyedYet())
				return;
			
			// Get the slave status event
			cSlaveStatusChangeEvent Event = (cSlaveStatusChangeEvent) e;
			// SLAVE_ADDED appends a new column at the end. Every other status is treated as a
			// removal.
			if(Event.GetSlaveStatus().equals(cSlaveStatusChangeEvent.eSlaveStatus.SLAVE_ADDED))
			{
				cStageBoxStatusPanel StageBoxStatusPanel = new cStageBoxStatusPanel(Event.GetStageBoxDiscoveryObject());
				mStageBoxStatusPanelList.add(StageBoxStatusPanel);
			}
			else
			{
				// Removal goes through the iterator, which allows entries to be dropped during the
				// loop. A panel matches only when it holds the very same discovery object instance
				// as the event, and each match is destroyed before it is dropped.
				Iterator<cStageBoxStatusPanel> It = mStageBoxStatusPanelList.iterator();
				
				// Remove the panel for the discovery object
				while(It.hasNext())
				{
					cStageBoxStatusPanel StageBoxStatusPanel = It.next();
					if(StageBoxStatusPanel.GetStageBoxDiscoveryObject() == Event.GetStageBoxDiscoveryObject())
					{
						StageBoxStatusPanel.Destruct();
						It.remove();
					}
				}
			}
			
			// The whole row is emptied and rebuilt, the surface column included. revalidate then
			// makes Swing recompute the layout for the changed children.
			mStatusPanel.removeAll();
			LayoutPanels();
			
			revalidate();
		}
	}

	/**
	 * One column for a single stage box. It creates its displays, lays out the ones that fit the
	 * box type, and links them to that box's sources, all in that order.
	 */
	private class cStageBoxStatusPanel extends JPanel
	{
		private cStageBoxDiscoveryObject mStageBoxDiscoveryObject;
		private cJStatusDisplay mStageBoxPSU1Status;
		private cJStatusDisplay mStageBoxPSU2Status;
		private cJStatusDisplay mStageBoxCPUStatus;
		private cJStatusDisplay mStageBoxRABStatus;
		private cJStatusDisplay mStageBoxBackplaneStatus;
		private cJStatusDisplay mStageBoxDSPStatus;
		private cJStatusDisplay mIDRLitePSUStatus;
		private cJStatusDisplay mIDRLiteMainBoardStatus;
		
		public cStageBoxStatusPanel(cStageBoxDiscoveryObject StageBoxDiscoveryObject)
		{
			setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
			setAlignmentX((float) 0.5);
			
			// The counter goes up before Create, so every display in this panel shares the new
			// number. For example, the first panel ever built names its display "Mix Rack PSU1
			// Power Good 1". The next panel uses 2, even if the first one has since been removed.
			cPowerStatusWin.mInstanceNumber++;

			mStageBoxDiscoveryObject = StageBoxDiscoveryObject;
			Create();
			Layout();
			Link();
		}
		
		private void Create()
		{
			final String STAGEBOX_PREFIX_STRING = "Stage Box ";
			cButtonImages ButtonImages = mImageManager.mSwitchImages.mStatusLEDSwitch;
			
			mStageBoxPSU1Status = new cJStatusDisplay(cPowerStatusWin.this, mAHNet, 
					"Mix Rack PSU1 Power Good " + cPowerStatusWin.mInstanceNumber, "Power Supply 1", 
					ButtonImages, STATUS_SIZE, 
					cIdentity.DARK_GREY_PANEL_INNER_COLOR, mFontManager, mTraceManager);

			// Only the IDR0 box type labels its second supply "External Power Supply". Every other
			// type shows "Power Supply 2".
			if(mStageBoxDiscoveryObject.GetDRBoxType().equals(ciLiveIdentity.eDRBoxType.DRBOX_TYPE_IDR0_IDENT))
			{
				mStageBoxPSU2Status = new cJStatusDisplay(cPowerStatusWin.this, mAHNet, 
						"Mix Rack PSU2 Power Good " + cPowerStatusWin.mInstanceNumber, "External Power Supply", 
						ButtonImages, STATUS_SIZE, 
						cIdentity.DARK_GREY_PANEL_INNER_COLOR, mFontManager, mTraceManager);
			}
			else
			{
				mStageBoxPSU2Status = new cJStatusDisplay(cPowerStatusWin.this, mAHNet, 
						"Mix Rack PSU2 Power Good " + cPowerStatusWin.mInstanceNumber, "Power Supply 2", 
						ButtonImages, STATUS_SIZE, 
						cIdentity.DARK_GREY_PANEL_INNER_COLOR, mFontManager, mTraceManager);
			}
			
			// All eight displays are created for every box type, even though Layout shows only the
			// two Lite displays or the other six.
			mStageBoxCPUStatus = new cJStatusDisplay(cPowerStatusWin.this, mAHNet, 
					"Mix Rack CPU Power Good " + cPowerStatusWin.mInstanceNumber, "CPU Power", 
					ButtonImages, STATUS_SIZE,
					cIdentity.DARK_GREY_PANEL_INNER_COLOR, mFontManager, mTraceManager);
			
			mStageBoxRABStatus = new cJStatusDisplay(cPowerStatusWin.this, mAHNet, 
					STAGEBOX_PREFIX_STRING + "RAB Power Good" + " " + cPowerStatusWin.mInstanceNumber, "Remote Audio Board", 
					ButtonImages, STATUS_SIZE, 
					cIdentity.DARK_GREY_PANEL_INNER_COLOR, mFontManager, mTraceManager);
			
			mStageBoxBackplaneStatus = new cJStatusDisplay(cPowerStatusWin.this, mAHNet, 
					STAGEBOX_PREFIX_STRING + "Backplane Power Good" + " " + cPowerStatusWin.mInstanceNumber, "Backplane Power", 
					ButtonImages, STATUS_SIZE,
					cIdentity.DARK_GREY_PANEL_INNER_COLOR, mFontManager, mTraceManager);
			
			mStageBoxDSPStatus = new cJStatusDisplay(cPowerStatusWin.this, mAHNet, 
					STAGEBOX_PREFIX_STRING + "DSP Power Good" + " " + cPowerStatusWin.mInstanceNumber, "DSP Board Power", 
					ButtonImages, STATUS_SIZE, 
					cIdentity.DARK_GREY_PANEL_INNER_COLOR, mFontManager, mTraceManager);

			mIDRLitePSUStatus = new cJStatusDisplay(cPowerStatusWin.this, mAHNet, 
					STAGEBOX_PREFIX_STRING + "iDRLite PSU Power Good" + " " + cPowerStatusWin.mInstanceNumber, "Power Supply", 
					ButtonImages, STATUS_SIZE,
					cIdentity.DARK_GREY_PANEL_INNER_COLOR, mFontManager, mTraceManager);

			mIDRLiteMainBoardStatus = new cJStatusDisplay(cPowerStatusWin.this, mAHNet, 
					STAGEBOX_PREFIX_STRING + "iDRLite Main Board Power Good" + " " + cPowerStatusWin.mInstanceNumber, "Main Board", 
					ButtonImages, STATUS_SIZE,
					cIdentity.DARK_GREY_PANEL_INNER_COLOR, mFontManager, mTraceManager);
		}
		
		private void Layout()
		{
			cJLabel StageBoxLabel; 
			// Every "/" is removed from the host name before it is shown. For example, a host name
			// of "/rack1" gives the label "Mix Rack rack1 Power Status".
			StageBoxLabel =  new cJLabel("Mix Rack " + mStageBoxDiscoveryObject.GetHostName().replace("/", "") + " Power Status", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);

			// Align the parts
			StageBoxLabel.setAlignmentX((float) 0.5);
			
			final int SEPERATOR = 5;
			setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
			
			add(StageBoxLabel);
			add(Box.createVerticalStrut(SEPERATOR));
			
			// A Lite box shows PSU and main board. Any other type shows six displays, PSU1 through
			// DSP, with 5 pixel struts between them.
			if(mStageBoxDiscoveryObject.GetDRBoxType().IsLite())
			{
				add(mIDRLitePSUStatus);
				add(Box.createVerticalStrut(SEPERATOR));
				add(mIDRLiteMainBoardStatus);
			}
			else
			{
				add(mStageBoxPSU1Status);
				add(Box.createVerticalStrut(SEPERATOR));
				add(mStageBoxPSU2Status);
				add(Box.createVerticalStrut(SEPERATOR));
				add(mStageBoxCPUStatus);
				add(Box.createVerticalStrut(SEPERATOR));
				add(mStageBoxRABStatus);
				add(Box.createVerticalStrut(SEPERATOR));
				add(mStageBoxBackplaneStatus);
				add(Box.createVerticalStrut(SEPERATOR));
				add(mStageBoxDSPStatus);		
			}
			
			// The trailing glue soaks up any spare height, so the displays stay packed at the top
			// of the column.
			add(Box.createVerticalGlue()); // This fills the gap to keep the layout symetrical
		}
		
		/**
		 * Each display is destroyed and set to null, and the null checks make a repeated call
		 * harmless. The caller is responsible for removing the panel from the list and the layout.
		 */
		public void Destruct()
		{
			if(mStageBoxPSU1Status != null)
			{
				mStageBoxPSU1Status.Destruct();
				mStageBoxPSU1Status = null;
			}
			
			if(mStageBoxPSU2Status != null)
			{
				mStageBoxPSU2Status.Destruct();
				mStageBoxPSU2Status = null;
			}
			
			if(mStageBoxCPUStatus!= null)
			{
				mStageBoxCPUStatus.Destruct();
				mStageBoxCPUStatus = null;
			}
			
			if(mStageBoxRABStatus != null)
			{
				mStageBoxRABStatus.Destruct();
				mStageBoxRABStatus = null;
			}
			
			if(mStageBoxBackplaneStatus != null)
			{
				mStageBoxBackplaneStatus.Destruct();
				mStageBoxBackplaneStatus = null;
			}
			
			if(mStageBoxDSPStatus != null)
			{
				mStageBoxDSPStatus.Destruct();
				mStageBoxDSPStatus = null;
			}
			
			if(mIDRLiteMainBoardStatus != null)
			{
				mIDRLiteMainBoardStatus.Destruct();
				mIDRLiteMainBoardStatus = null;
			}
			
			if(mIDRLitePSUStatus != null)
			{
				mIDRLitePSUStatus.Destruct();
				mIDRLitePSUStatus = null;
			}
		}
		
		/**
		 * Which links are queued depends on the box type. The display names carry the instance
		 * number, but the source paths are only the host name followed by the object text.
		 */
		private void Link()
		{
			final int REMOVE_LINKS = 0;
			
			// Stage Box
			String StageBoxHostName = mStageBoxDiscoveryObject.GetHostName();
			switch (mStageBoxDiscoveryObject.GetDRBoxType()) 
			{
				// The IDR64, IDR48, IDR32 and IDR16 types link only the two iDRLite displays.
				case DRBOX_TYPE_IDR64_IDENT:
				case DRBOX_TYPE_IDR48_IDENT:
				case DRBOX_TYPE_IDR32_IDENT:
				case DRBOX_TYPE_IDR16_IDENT:
					CreateAssignment(REMOVE_LINKS, mIDRLiteMainBoardStatus.GetObjectName(), StageBoxHostName + "iDRLite Main Board Power Good");
					CreateAssignment(REMOVE_LINKS, mIDRLitePSUStatus.GetObjectName(), StageBoxHostName + "iDRLite PSU Power Good");
					break;
					
				// The IDR0 and IDR10 types link all six full displays.
				case DRBOX_TYPE_IDR0_IDENT:
				case DRBOX_TYPE_IDR10_IDENT:
					CreateAssignment(REMOVE_LINKS, mStageBoxPSU1Status.GetObjectName(), StageBoxHostName + "Mix Rack PSU1 Power Good");
					CreateAssignment(REMOVE_LINKS, mStageBoxPSU2Status.GetObjectName(), StageBoxHostName + "Mix Rack PSU2 Power Good");
					CreateAssignment(REMOVE_LINKS, mStageBoxCPUStatus.GetObjectName(), StageBoxHostName + "Mix Rack CPU Power Good");
					CreateAssignment(REMOVE_LINKS, mStageBoxRABStatus.GetObjectName(), StageBoxHostName + "RAB Power Good");
					CreateAssignment(REMOVE_LINKS, mStageBoxBackplaneStatus.GetObjectName(), StageBoxHostName + "Backplane Power Good");
					CreateAssignment(REMOVE_LINKS, mStageBoxDSPStatus.GetObjectName(), StageBoxHostName + "DSP Power Good");
					break;
				// Any other box type queues no links, so its displays stay unlinked.
				default:
					break;
			}
		}
		
		/**
		 * cSlaveUnitListener compares this by reference to find the column for a removed slave.
		 */
		public cStageBoxDiscoveryObject GetStageBoxDiscoveryObject()
		{
			return mStageBoxDiscoveryObject;
		}
	}
}
