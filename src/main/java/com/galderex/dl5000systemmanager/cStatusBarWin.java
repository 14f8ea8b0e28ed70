package com.galderex.dl5000systemmanager;

import com.galderex.ahnet.cParameterLinkingCommand;
import com.galderex.common.cUtilityMethods;
import com.galderex.debugerrortrace.iErrorMonitor;
import com.galderex.gui.cGUICompileTimeConst;
import com.galderex.gui.cJLED;
import com.galderex.gui.cJLabel;
import com.galderex.ilive.cAudioSource;
import com.galderex.ilive.cMixConfigurationSettings;
import com.galderex.ilive.cRABLockedInt;
import com.galderex.ilive.cUSBHotplugManager;
import com.galderex.ilive.ciLiveIdentity;
import com.galderex.ilive.iSceneMonitor;
import com.galderex.ilive.optioncards.cOptionCardIdentity;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.border.AbstractBorder;
import javax.swing.border.Border;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Status bar panel that shows either a single centred message, or the current mix, the current and
 * next scenes, and the USB, warning and PAFL indicators. It registers itself with the system
 * manager and several sources of change, so Destruct must be called to undo those registrations.
 */
public class cStatusBarWin extends JPanel implements iErrorMonitor, iTemperatureWatcher, iPowerStatusWatcher, iSceneMonitor, iChannelMixListener
{
	/**
	 * Background of the mix label for real channel strips, and the arc colour of its rounded
	 * border.
	 */
	private Color							MIX_COLOUR	= new Color(38, 32, 180);				// Mix colour

	private cDL5000SystemManager			mDL5000SystemManager;
	private cUSBHotplugManager				mUSBHotplugManager;
	private cStatusBarInt					mStatusBarInt;				// Intermediate for sending changes to the status bar
	private cRABLockedInt					mRABLockedInt;
	private cRABLockedStatusChangeListener	mRABLockedStatusChangeListener;
	private cJLabel							mMessageLabel;
	private cJLabel							mCurrentMixLabel;
	private Border							mMixLabelBorder;
	private cJLabel							mCurrentSceneLabel;
	private cJLabel							mNextSceneLabel;
	private JLabel							mUSBPluggedLabel;
	private JLabel							mErrorOccuredLabel;
	private JLabel							mPAFLActiveLabel;
	private JLabel							mIPLabel;
	private JLabel							mOPLabel;
	private JPanel							mScenePanel;
	private JPanel							mUSBPluggedPanel;					// Panel containing the USB plugged in image
	private JPanel							mErrorOccuredPanel;					// Panel containing the error occured image
	private JPanel							mPAFLActivePanel;					// Panel containing the PAFL items
	private cJLED							mIPPAFLActiveLED;
	private cJLED							mOPPAFLActiveLED;
	/**
	 * Selects which of the two layouts LayoutPanelFromCurrentSettings builds.
	 */
	private boolean							mDisplayingMessage;					// True if a message is being displayed, if false the scene and pushed button is displayed
	private cUSBHotplugChangeListener		mUSBHotplugChangeListener;
	private cACEErrorWarningListener		mACEErrorWarningListener;
	/**
	 * These hold the lock state seen on the previous CheckRABStatus call, so that a change from
	 * locked to unlocked can be detected.
	 */
	private boolean							mStageboxLocked;					// True if you are fitted with a RAB card and it is in a locked state
	private boolean							mSurfaceLocked;						// True if you are fitted with a RAB card and it is in a locked state
	private cChannelMixNameChanged			mChannelMixNameChanged;				// Listener for channel name and colour changes
	private cMixConfigurationSettings.eChannelStripType	mChannelStripType;		// The current fader strip type displayed on the status bar
	/**
	 * Zero based. The label shows it plus one, so 3 is displayed as "4".
	 */
	private int								mChannelTypeNumber;					// The current fader strip type number (4 inputs so strip type = input, 3 would be the fourth input)
	private boolean							mStereo;							// If the name display should be stereo

	/**
	 * Width limit for each scene label. The scene panel is two of these plus an 18 pixel gap: 190
	 * + 18 + 190 = 398.
	 */
	private static final int	SCENE_LABEL_WIDTH		= 190;

	/**
	 * Construct the status bar panel
	 */
	public cStatusBarWin(cDL5000SystemManager DL5000SystemManager) // Pass in the system manager so we can access its objects
	{
		// Field initialisers, including mMessageTimer, run straight after super(), so the timer
		// exists before any message can start it.
		super();

		mDL5000SystemManager = DL5000SystemManager;
		mUSBHotplugManager = mDL5000SystemManager.GetUSBHotplugManager();

		mStageboxLocked = false;
		mSurfaceLocked = false;
		mChannelStripType = cMixConfigurationSettings.eChannelStripType.UNUSED_CHANNEL;
		mChannelTypeNumber = 0;
		mStereo = false;

		// Sub components must exist before CreateAssignments, which reads the object names of the
		// PAFL LEDs, and before the first layout.
		CreateSubComponents();
		SetupLayout();
		LayoutPanelFromCurrentSettings(); // Lay it out once off

		// Without a discovery object no intermediate or RAB lock source is set up. mRABLockedInt
		// then stays null and no lock listener is installed.
		if (DL5000SystemManager.GetDL5000DiscoveryObject() != null)
		{
			// Set up a status bar intermediate
			mStatusBarInt = new cStatusBarInt(this, DL5000SystemManager.GetDL5000DiscoveryObject().GetHostName(), DL5000SystemManager.GetAHNet(), "Status Bar Intermediate", DL5000SystemManager.GetTraceManager());

			cDL5000CopyPasteButtonInterpreter cprm = mDL5000SystemManager.GetCopyPasteButtonInterpreter();

			mRABLockedInt = mDL5000SystemManager.GetOptionCardManager().GetRABLockedInt();

			if (cprm != null)
			{
				// Link up the copy/paste button interpreter to the status bar intermediate
				cprm.LinkToStatusBarInt();
			}
		}

		// Runs after mRABLockedInt is assigned, because InstallListeners only adds the lock
		// listener when it is non null.
		CreateAssignments();
		InstallListeners();

		if (mDL5000SystemManager != null)
		{
			// Add this as an error monitor and temperature watcher
			mDL5000SystemManager.AddErrorMonitor(this);
			mDL5000SystemManager.AddTemperatureWatcher(this);
			mDL5000SystemManager.AddPowerStatusWatcher(this);

			mDL5000SystemManager.GetPatchIntermediateManager().AddSceneMonitor(this);
		}

		// On this first call both saved lock flags are false, so no change from locked to unlocked
		// can be seen. This only records the current state. Without a lock source there is none.
		if (mRABLockedInt != null)
		{
			CheckRABStatus(); // Check Remote Audio Board status to configure display
		}
	}

	/**
	 * This makes sure all the listeners, etc are clear so the GC can take care of it
	 */
	public void Destruct()
	{
		// Listeners are removed first so that no callback reaches the intermediate or the LEDs
		// after they are destructed below.
		RemoveListeners();

		if (mStatusBarInt != null)
		{
			mStatusBarInt.Destruct();
			mStatusBarInt = null;
		}

		if (mIPPAFLActiveLED != null)
		{
			mIPPAFLActiveLED.Destruct();
			mIPPAFLActiveLED = null;
		}

		if (mOPPAFLActiveLED != null)
		{
			mOPPAFLActiveLED.Destruct();
			mOPPAFLActiveLED = null;
		}

		if (mDL5000SystemManager != null)
		{
			// Remove this as an error monitor and temperature watcher
			mDL5000SystemManager.RemoveErrorMonitor(this);
			mDL5000SystemManager.RemoveTemperatureWatcher(this);
			mDL5000SystemManager.RemovePowerStatusWatcher(this);

			mDL5000SystemManager.GetPatchIntermediateManager().RemoveSceneMonitor(this);
		}
	}

	/**
	 * Link the PAFL active LEDs to their source parameters
	 */
	private void CreateAssignments()
	{
		// Links the DCA source parameters to the PAFL LEDs, the input LED first and then the
		// output LED.
		cParameterLinkingCommand ParameterLinkingCommand;

		ParameterLinkingCommand = new cParameterLinkingCommand();

		ParameterLinkingCommand.mSourcePath = mDL5000SystemManager.GetStageBoxDiscoveryObject().GetHostName() + "DCA Levels and Mutes"; // iLive path
		ParameterLinkingCommand.mSourceParameter = 0x8011;
		ParameterLinkingCommand.mDestinationPath = mIPPAFLActiveLED.getModel().GetAudioObject().GetObjectName();
		ParameterLinkingCommand.mDestinationParameter = 0x4001;
		ParameterLinkingCommand.mSyncToSource = 0x00FF;

		mDL5000SystemManager.GetAHNet().GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);

		// The same command object is reused for the output LED. Only the source parameter and the
		// destination path are changed; the source path and the sync value carry over from the
		// input link.
		ParameterLinkingCommand.mSourceParameter = 0x8012;
		ParameterLinkingCommand.mDestinationPath = mOPPAFLActiveLED.getModel().GetAudioObject().GetObjectName();

		mDL5000SystemManager.GetAHNet().GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
	}

	/**
	 * install listeners
	 */
	private void InstallListeners()
	{
		if (mUSBHotplugManager != null)
		{
			mUSBHotplugChangeListener = new cUSBHotplugChangeListener();

			mUSBHotplugManager.AddUSBHotplugChangedListener(mUSBHotplugChangeListener);
		}

		// Create and install the listener for locking changes
		if (mRABLockedInt != null)
		{
			// The listener is created only once, so later installs register the same instance that
			// RemoveListeners takes off.
			if (mRABLockedStatusChangeListener == null)
			{
				mRABLockedStatusChangeListener = new cRABLockedStatusChangeListener();
			}

			mRABLockedInt.AddLockedChangeListener(mRABLockedStatusChangeListener);
		}

		if (mDL5000SystemManager.GetOptionCardManager() != null)
		{
			// Add listener for ACE errors and warnings
			mACEErrorWarningListener = new cACEErrorWarningListener();

			mDL5000SystemManager.GetOptionCardManager().AddACEErrorWarningChangeListener(mACEErrorWarningListener);
		}
	}

	/**
	 * Due to the dynamic nature of channel arrangements a listener is only installed after the status
	 * bar has been created- hence this method can be called by the user interface
	 */
	public void AddCurrentMixListener()
	{
		// Only a connected display driver reports mix switch presses. With any other driver no mix
		// name is shown.
		iDisplayDriver DisplayDriver = mDL5000SystemManager.GetDisplayDriver();

		if (DisplayDriver instanceof cConnectedDisplayDriver)
		{
			// Must be created before registering, because the add-and-notify call can reach
			// ChannelMixSwitchPressed, which registers this listener for the current strip type.
			mChannelMixNameChanged = new cChannelMixNameChanged();

			((cConnectedDisplayDriver) DisplayDriver).AddAndNotifyiChannelMixListener(this);
		}
	}

	/**
	 * Remove the listeners
	 */
	private void RemoveListeners()
	{
		if (mUSBHotplugManager != null)
		{
			mUSBHotplugManager.RemoveUSBHotplugChangedListener(mUSBHotplugChangeListener);
		}

		// Remove the listener for locking changes
		if (mRABLockedInt != null)
		{
			mRABLockedInt.RemoveLockedChangeListener(mRABLockedStatusChangeListener);
		}

		if (mDL5000SystemManager.GetOptionCardManager() != null)
		{
			mDL5000SystemManager.GetOptionCardManager().RemoveACEErrorWarningChangeListener(mACEErrorWarningListener);
		}

		iDisplayDriver DisplayDriver = mDL5000SystemManager.GetDisplayDriver();

		if (DisplayDriver instanceof cConnectedDisplayDriver)
		{
			((cConnectedDisplayDriver) DisplayDriver).RemoveChannelMixListener(this);

			// Drops the name listener for the strip type shown last, matching the one added in
			// ChannelMixSwitchPressed.
			AdjustNameListener(false);
		}
	}

	/**
	 * Setup this panels layout
	 */
	private void SetupLayout()
	{
		setBackground(cIdentity.STATUS_BAR_BACKGROUND_COLOR);
		setBorder(BorderFactory.createLineBorder(cIdentity.STATUS_BAR_BORDER_COLOR));
		setMaximumSize(cIdentity.STATUS_BAR_SIZE);
		setMinimumSize(cIdentity.STATUS_BAR_SIZE);
		setPreferredSize(cIdentity.STATUS_BAR_SIZE);
	}

	/**
	 * Create the sub components necessary
	 */
	private void CreateSubComponents()
	{
		mMessageLabel = new cJLabel("", SwingConstants.CENTER, cIdentity.LABEL_STATUS_BAR_LABEL_STYLE, mDL5000SystemManager.GetFontManager());

		mCurrentMixLabel = new cJLabel("", SwingConstants.CENTER, cIdentity.LABEL_STATUS_BAR_LABEL_STYLE, mDL5000SystemManager.GetFontManager());
		mMixLabelBorder = new cRoundEdgeBorder(Color.WHITE, MIX_COLOUR);
		mCurrentMixLabel.setOpaque(true);

		mCurrentSceneLabel = new cJLabel("", SwingConstants.CENTER, cIdentity.LABEL_STATUS_BAR_LABEL_STYLE, mDL5000SystemManager.GetFontManager());
		mNextSceneLabel = new cJLabel("", SwingConstants.CENTER, cIdentity.LABEL_STATUS_BAR_LABEL_STYLE, mDL5000SystemManager.GetFontManager());

		mUSBPluggedLabel = new JLabel(mDL5000SystemManager.GetImageManager().mIcons.mUSBTransparentIcon);
		mUSBPluggedPanel = new JPanel();
		mUSBPluggedPanel.setOpaque(false);
		mUSBPluggedPanel.add(mUSBPluggedLabel);
		cUtilityMethods.SetRigidSize(mUSBPluggedPanel, 16, 24);

		mErrorOccuredLabel = new JLabel(mDL5000SystemManager.GetImageManager().mIcons.mSmallWarningTransparentIcon);
		mErrorOccuredPanel = new JPanel();
		mErrorOccuredLabel.setVisible(false); // Not visible by default
		mErrorOccuredPanel.setOpaque(false);
		mErrorOccuredPanel.add(mErrorOccuredLabel);
		cUtilityMethods.SetRigidSize(mErrorOccuredPanel, 20, 24);

		mPAFLActiveLabel = new cJLabel("PAFL", cIdentity.LABEL_STATUS_BAR_LABEL_STYLE, mDL5000SystemManager.GetFontManager());
		mIPLabel = new cJLabel("IP", cIdentity.LABEL_STATUS_BAR_LABEL_STYLE, mDL5000SystemManager.GetFontManager());
		mOPLabel = new cJLabel("OP", cIdentity.LABEL_STATUS_BAR_LABEL_STYLE, mDL5000SystemManager.GetFontManager());

		mIPPAFLActiveLED = new cJLED(mDL5000SystemManager.GetImageManager().mLEDImages.mPAFLActiveLED, mDL5000SystemManager.GetAHNet(), "Status Bar Input PAFL LED", mDL5000SystemManager.GetTraceManager()); // Linked to its source in CreateAssignments
		mOPPAFLActiveLED = new cJLED(mDL5000SystemManager.GetImageManager().mLEDImages.mPAFLActiveLED, mDL5000SystemManager.GetAHNet(), "Status Bar Output PAFL LED", mDL5000SystemManager.GetTraceManager());
	}

	/**
	 * Layout the panel from settings
	 */
	private void LayoutPanelFromCurrentSettings()
	{
		// The panel is rebuilt from scratch each time, because the message layout and the mix
		// layout use different layout managers and children.
		removeAll();

		if (mDisplayingMessage)
		{
			LayoutMessagePanel();
		}
		else
		{
			LayoutMixAndScenePanel();
		}

		revalidate();
		repaint();
	}

	/**
	 * Display some text in the centre of the status bar
	 */
	private void LayoutMessagePanel()
	{
		setLayout(new BoxLayout(this, BoxLayout.LINE_AXIS));

		add(Box.createHorizontalGlue());
		add(mMessageLabel);
		add(Box.createHorizontalGlue());
	}

	/**
	 * Create the panel holding the PAFL label and the input/output PAFL LEDs
	 */
	private void CreateAndLayoutPAFLPanel()
	{
		mPAFLActivePanel = new JPanel();
		mPAFLActivePanel.setLayout(new BoxLayout(mPAFLActivePanel, BoxLayout.X_AXIS));
		mPAFLActivePanel.setOpaque(false);

		mPAFLActivePanel.add(mPAFLActiveLabel);
		mPAFLActivePanel.add(Box.createHorizontalStrut(3));
		mPAFLActivePanel.add(mIPLabel);
		mPAFLActivePanel.add(Box.createHorizontalStrut(3));
		mPAFLActivePanel.add(mIPPAFLActiveLED);
		mPAFLActivePanel.add(Box.createHorizontalStrut(3));
		mPAFLActivePanel.add(mOPLabel);
		mPAFLActivePanel.add(Box.createHorizontalStrut(3));
		mPAFLActivePanel.add(mOPPAFLActiveLED);
	}

	/**
	 * Layout a panel with the current mix, scene and current push button
	 */
	private void LayoutMixAndScenePanel()
	{
		JPanel MixPanel = new JPanel();
		MixPanel.setLayout(new BoxLayout(MixPanel, BoxLayout.LINE_AXIS));
		MixPanel.setOpaque(false);

		MixPanel.add(mCurrentMixLabel);

		if (mUSBHotplugManager != null)
		{
			// Brings the USB icon in line with the plug state on each rebuild, since changes may
			// have arrived while the message layout was shown.
			mUSBPluggedLabel.setVisible(mUSBHotplugManager.GetHotPluggedState());
		}

		// Once the warning is visible it stays visible through a rebuild. The system flags can
		// only turn it on here, never off.
		boolean ShowError = mErrorOccuredLabel.isVisible();

		if (mDL5000SystemManager != null)
		{
			ShowError |= (mDL5000SystemManager.GetErrorOccured() || mDL5000SystemManager.GetCriticalTemperatureReached());
		}

		mErrorOccuredLabel.setVisible(ShowError);

		GridBagConstraints GBConst = new GridBagConstraints(); // Use this to add the panels neatly

		mScenePanel = new JPanel(new GridBagLayout());
		mScenePanel.setOpaque(false);
		// Only the next scene label gets a maximum size. The current scene label is limited in
		// SetCurrentSceneLabelMessage.
		mNextSceneLabel.setMaximumSize(new Dimension(SCENE_LABEL_WIDTH, 26));

		cUtilityMethods.SetRigidSize(mScenePanel, new Dimension(SCENE_LABEL_WIDTH + 18 + SCENE_LABEL_WIDTH, 26));

		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.anchor = GridBagConstraints.LINE_END;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.insets = new Insets(0, 0, 0, 13);
		GBConst.weightx = 1.0;
		GBConst.weighty = 1.0;
		mScenePanel.add(mCurrentSceneLabel, GBConst);

		GBConst.gridx = 1;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.anchor = GridBagConstraints.LINE_END;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.insets = new Insets(0, 0, 0, 5);
		GBConst.weightx = 0.0;
		GBConst.weighty = 1.0;
		mScenePanel.add(mNextSceneLabel, GBConst);

		// The PAFL panel is built once and then reused by every later rebuild.
		if (mPAFLActivePanel == null)
		{
			CreateAndLayoutPAFLPanel();
		}

		setLayout(new GridBagLayout());

		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.anchor = GridBagConstraints.LINE_START;
		GBConst.fill = GridBagConstraints.BOTH;
		GBConst.insets = new Insets(2, 0, 2, 0);
		GBConst.weightx = 0.0;
		GBConst.weighty = 0.0;
		add(MixPanel, GBConst);

		// Only the iLite 72 desk lays out the PAFL panel. Other desks show just the USB and
		// warning icons.
		if (mDL5000SystemManager.GetDL5000DiscoveryObject().GetDRBoxType() == ciLiveIdentity.eDRBoxType.DRBOX_TYPE_ILITE_72_IDENT)
		{
			// The iLite 72 desk has space for the PAFL information
			JPanel Temp = new JPanel(new GridBagLayout());
			Temp.setBackground(null);
			Temp.setOpaque(false);

			GBConst.gridx = 0;
			GBConst.gridy = 0;
			GBConst.gridwidth = 1;
			GBConst.gridheight = 1;
			GBConst.anchor = GridBagConstraints.CENTER;
			GBConst.fill = GridBagConstraints.NONE;
			GBConst.insets = new Insets(0, 0, 0, 28);
			GBConst.weightx = 0.0;
			GBConst.weighty = 0.0;
			Temp.add(mPAFLActivePanel, GBConst);

			GBConst.gridx = 1;
			GBConst.gridy = 0;
			GBConst.gridwidth = 1;
			GBConst.gridheight = 1;
			GBConst.anchor = GridBagConstraints.PAGE_START;
			GBConst.fill = GridBagConstraints.NONE;
			GBConst.insets = new Insets(0, 0, 0, 0);
			GBConst.weightx = 0.0;
			GBConst.weighty = 0.0;
			Temp.add(mUSBPluggedPanel, GBConst);

			GBConst.gridx = 2;
			GBConst.gridy = 0;
			GBConst.gridwidth = 1;
			GBConst.gridheight = 1;
			GBConst.anchor = GridBagConstraints.PAGE_START;
			GBConst.fill = GridBagConstraints.NONE;
			GBConst.insets = new Insets(0, 0, 0, 0);
			GBConst.weightx = 0.0;
			GBConst.weighty = 0.0;
			Temp.add(mErrorOccuredPanel, GBConst);

			GBConst.gridx = 0;
			GBConst.gridy = 0;
			GBConst.gridwidth = 2;
			GBConst.gridheight = 1;
			GBConst.anchor = GridBagConstraints.LINE_END;
			GBConst.fill = GridBagConstraints.NONE;
			GBConst.insets = new Insets(0, 0, 0, 0);
			// Weight 1.0 lets this cell take all the spare width. That keeps the mix panel at the
			// left edge and the scene panel at the right edge.
			GBConst.weightx = 1.0;
			GBConst.weighty = 1.0;

			add(Temp, GBConst);
		}
		else
		{
			JPanel Temp = new JPanel(new GridBagLayout());
			Temp.setBackground(null);
			Temp.setOpaque(false);

			GBConst.gridx = 0;
			GBConst.gridy = 0;
			GBConst.gridwidth = 1;
			GBConst.gridheight = 1;
			GBConst.anchor = GridBagConstraints.PAGE_START;
			GBConst.fill = GridBagConstraints.NONE;
			GBConst.insets = new Insets(0, 0, 0, 0);
			GBConst.weightx = 0.0;
			GBConst.weighty = 0.0;
			Temp.add(mUSBPluggedPanel, GBConst);

			GBConst.gridx = 1;
			GBConst.gridy = 0;
			GBConst.gridwidth = 1;
			GBConst.gridheight = 1;
			GBConst.anchor = GridBagConstraints.PAGE_START;
			GBConst.fill = GridBagConstraints.NONE;
			GBConst.insets = new Insets(0, 0, 0, 0);
			GBConst.weightx = 0.0;
			GBConst.weighty = 0.0;
			Temp.add(mErrorOccuredPanel, GBConst);

			GBConst.gridx = 0;
			GBConst.gridy = 0;
			GBConst.gridwidth = 2;
			GBConst.gridheight = 1;
			GBConst.anchor = GridBagConstraints.LINE_END;
			GBConst.fill = GridBagConstraints.NONE;
			GBConst.insets = new Insets(0, 0, 0, 0);
			GBConst.weightx = 1.0;
			GBConst.weighty = 1.0;

			add(Temp, GBConst);
		}

		GBConst.gridx = 2;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.anchor = GridBagConstraints.LINE_END;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.insets = new Insets(0, 0, 0, 0);
		GBConst.weightx = 0.0;
		GBConst.weighty = 0.0;
		add(mScenePanel, GBConst);
	}

	/**
	 * Show a message from the mixer
	 * We can only show a single message- if a new one comes in then we immediately show that
	 */
	public void SetStatusBarMessage(final cStatusBarInt.eMessagePoint MessagePoint, final String Message, final int MilliSecsToDisplay)
	{
		// The work runs on the event dispatch thread, so this method can be called from any
		// thread.
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				// Note: Message can be "" if we are removing a message
				switch (MessagePoint) {
					case MESSPOINT_SYSMESSAGE:
						if (mMessageLabel != null)
						{
							// An empty message clears the message layout. A non empty one replaces
							// the current message straight away.
							if (Message.equals("") == false)
							{
								mDisplayingMessage = true;
								mMessageLabel.SetText(Message);

								// With a duration of zero or less the message stays until it is
								// replaced or cleared.
								if (MilliSecsToDisplay > 0)
								{
									StartDisplayMessageTimer(MilliSecsToDisplay);
								}
								else
								{
									mMessageTimer.stop();
								}
							}
							else
							{
								// Delete the message and display the scene message if there is one
								mDisplayingMessage = false;
							}
						}
						break;

					default: // Do nothing for now
						break;
				}

				// Runs for every message point, even those ignored above.
				LayoutPanelFromCurrentSettings();
			}
		});
	}

	/**
	 * This sets the message from the mixer with the current scene number and name.
	 */
	public void SetCurrentSceneLabelMessage(final String Message)
	{
		// The text is set on the calling thread. The width check is deferred to the event thread,
		// after the new text has been measured.
		mCurrentSceneLabel.SetText(Message);

		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				// Text wider than the limit is clipped to the width limit, using the height of the
				// next scene label. Narrower text releases any fixed size so the label can shrink
				// again.
				if (mCurrentSceneLabel.getSize().width > SCENE_LABEL_WIDTH)
				{
					mCurrentSceneLabel.setSize(SCENE_LABEL_WIDTH, mNextSceneLabel.getHeight());

					mCurrentSceneLabel.SetRigidSize(SCENE_LABEL_WIDTH, mNextSceneLabel.getHeight());
				}
				else
				{
					mCurrentSceneLabel.SetRigidSize(null);
				}

				mCurrentSceneLabel.revalidate();
				mScenePanel.invalidate();
				invalidate();
			}
		});
	}

	/**
	 * This sets the message from the mixer with the next scene number and name.
	 */
	public void SetNextSceneLabelMessage(final String Message)
	{
		mNextSceneLabel.SetText(Message);

		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				if (mNextSceneLabel.getSize().width > SCENE_LABEL_WIDTH)
				{
					mNextSceneLabel.setSize(SCENE_LABEL_WIDTH, mNextSceneLabel.getHeight());

					mNextSceneLabel.SetRigidSize(SCENE_LABEL_WIDTH, mNextSceneLabel.getHeight());
				}
				else
				{
					mNextSceneLabel.SetRigidSize(null);
				}

				mNextSceneLabel.revalidate();
				mScenePanel.invalidate();
				invalidate();
			}
		});
	}

	/**
	 * Start a timer to display some text which will be cancelled with any new message comming in
	 * 
	 * @param MilliSecs
	 *            - How long till we stop displaying the message
	 */
	public void StartDisplayMessageTimer(int MilliSecs)
	{
		// The timer fires once and stops itself, so the delay given here is how long the message
		// stays shown.
		mMessageTimer.setInitialDelay(MilliSecs);
		mMessageTimer.restart();
	}

	/**
	 * Called when the status is true, let the user know there is an error occured
	 */
	public void SetErrorOccurred(boolean Occured)
	{
		if (mErrorOccuredLabel != null)
		{
			mErrorOccuredLabel.setVisible(Occured);
		}

		// Note: This also calls repaint
	}

	/**
	 * Show the critical temperature reached label
	 */
	public void CriticalTemperatureReached(boolean AtCriticalTemp)
	{
		if (mErrorOccuredLabel != null)
		{
			mErrorOccuredLabel.setVisible(AtCriticalTemp);
		}

		// Note: This also calls repaint
	}

	/**
	 * Show if the status is true that there is a power supply issue.
	 * This will get called if there transitions but not show that the power supplies are fine (maybe we could add a show message if the power came good?)
	 */
	public void PowerStatusChanged(boolean Status)
	{
		// Any change in power status shows the warning, whether it went good or bad. The Status
		// value is not used.
		SetErrorOccurred(true); // Just display the error occured warning if there was a transition (good to bad or bad to good)

		// Note: This also calls repaint
	}

	/**
	 * Remove the warning triangle display
	 */
	public void RemoveWarningTriangleDisplay()
	{
		if (mErrorOccuredLabel != null)
		{
			// Only hides the icon. The system manager's error flags can show it again on the next
			// mix layout rebuild.
			if (mErrorOccuredLabel.isVisible())
			{
				mErrorOccuredLabel.setVisible(false);
			}
		}

		// Note: This also calls repaint
	}

	/**
	 * Add or remove the name change listener for the current channel strip type
	 */
	private void AdjustNameListener(boolean Add)
	{
		// Only these strip types have names to follow. Unused, main and any other types get no
		// name listener.
		switch (mChannelStripType) {
			case INPUT_CHANNEL:
			case FX_RETURN_CHANNEL:
			case MONO_GROUP_CHANNEL:
			case STEREO_GROUP_CHANNEL:
			case MONO_AUX_CHANNEL:
			case STEREO_AUX_CHANNEL:
			case MONO_FX_CHANNEL:
			case STEREO_FX_CHANNEL:
			case MONO_MATRIX_CHANNEL:
			case STEREO_MATRIX_CHANNEL:
			case MONO_WEDGE_CHANNEL:
			case STEREO_WEDGE_CHANNEL:
			case MONO_IEM_CHANNEL:
			case STEREO_IEM_CHANNEL:
			case DCA_CHANNEL:
				if (Add)
				{
					mDL5000SystemManager.AddChannelNamesAndColoursChangeListener(mChannelStripType, mChannelMixNameChanged, null);
				}
				else
				{
					mDL5000SystemManager.RemoveChannelNamesAndColoursChangeListener(mChannelStripType, mChannelMixNameChanged, null);
				}

				break;

			default:
				break;
		}
	}

	/**
	 * Change the mix name on the status bar
	 */
	@Override
	public void ChannelMixSwitchPressed(cMixConfigurationSettings.eiDRLiveChannelType ChannelType, cMixConfigurationSettings.eChannelStripType ChannelStripType, int ChannelTypeNumber, boolean Stereo)
	{
		// The listener must be removed while mChannelStripType still holds the old type, otherwise
		// removal would target the new type and leave the old listener registered.
		AdjustNameListener(false);

		mChannelStripType = ChannelStripType;
		mChannelTypeNumber = ChannelTypeNumber;
		mStereo = Stereo;

		AdjustNameListener(true);

		UpdateChannelMix();
	}

	/**
	 * Update the mix on a name change
	 */
	private void UpdateChannelMix()
	{
		if (mCurrentMixLabel != null)
		{
			switch (mChannelStripType) {
				case UNUSED_CHANNEL:
					mCurrentMixLabel.SetText(" ");
					mCurrentMixLabel.setBackground(cGUICompileTimeConst.TRANSPARENT_COLOR);
					mCurrentMixLabel.setForeground(Color.BLACK);
					mCurrentMixLabel.setBorder(BorderFactory.createEmptyBorder());
					break;

				case MAIN_CHANNEL:
					mCurrentMixLabel.SetText("Main");
					mCurrentMixLabel.setBackground(cGUICompileTimeConst.TRANSPARENT_COLOR);
					mCurrentMixLabel.setForeground(Color.BLACK);
					mCurrentMixLabel.setBorder(BorderFactory.createEmptyBorder());
					break;

				default:
					// Gives labels such as "St " plus the LCD abbreviation. A stereo strip with
					// number 2 would read "St <abbrev> 3: Name".
					String ChannelDescription = (mStereo ? "St " : "") + mChannelStripType.GetLCDAbreviation();

					String ChannelName = mDL5000SystemManager.GetChannelName(mChannelStripType, mChannelTypeNumber);

					// Names are cut to 5 characters so the label fits the status bar. For example,
					// "Vocals" becomes "Vocal".
					if (ChannelName.length() > 5)
					{
						ChannelName = ChannelName.substring(0, 5);
					}

					mCurrentMixLabel.SetText(ChannelDescription + " " + (mChannelTypeNumber + 1) + ": " + ChannelName);
					// The style, colours and border set here are not undone by the unused and main
					// cases, which only reset the text, colours and border.
					mCurrentMixLabel.SetStyle(cJLabel.eLabelStyle.SWISSCK_PLAIN_21_C_0_0_0, mDL5000SystemManager.GetFontManager());
					mCurrentMixLabel.setBackground(MIX_COLOUR);
					mCurrentMixLabel.setForeground(new Color(254, 195, 35));
					mCurrentMixLabel.setBorder(mMixLabelBorder);
					break;
			}
		}
	}

	/**
	 * A border that wraps a component with the left and right edges round
	 */
	private class cRoundEdgeBorder extends AbstractBorder
	{
		private final Insets	BORDER_INSETS		= new Insets(0, 12, 0, 12);
		private final Color		mBackgroundColour;
		private final Color		mArcColour;

		public cRoundEdgeBorder(Color BackgroundColor, Color ArcColor)
		{
			mBackgroundColour = BackgroundColor;
			mArcColour = ArcColor;
		}

		@Override
		public Insets getBorderInsets(Component c)
		{
			return BORDER_INSETS;
		}

		@Override
		public Insets getBorderInsets(Component c, Insets insets)
		{
			return BORDER_INSETS;
		}

		@Override
		public void paintBorder(Component c, Graphics g, int x, int y, int width, int height)
		{
			// Drawing uses a copy of the graphics context, so the rendering hints and translation
			// do not leak into the caller's painting.
			Graphics2D gx = (Graphics2D) g.create();
			gx.addRenderingHints(new RenderingHints(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON));
			gx.addRenderingHints(new RenderingHints(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY));

			gx.translate(x, y);

			gx.setColor(mBackgroundColour);
			// The corners are filled with the background colour first. The arcs drawn next then
			// leave only the rounded shape in the arc colour.
			gx.fillRect(0, 0, 10, height);
			gx.fillRect(width - 10, 0, 10, height);

			gx.setColor(mArcColour);
			// The left arc sweeps 180 degrees from the top through the left side. The right arc
			// sweeps from the bottom through the right side.
			gx.fillArc(0, 0, 20, height, 90, 180);
			gx.fillArc(width - 20, 0, 20, height, -90, 180);

			gx.dispose();
		}
	}

	// --- Inner Classes ---

	// Timer that clears the displayed message and restores the normal layout
	private Timer					mMessageTimer		= new Timer(0, new ActionListener()
														{
															@Override
															public void actionPerformed(ActionEvent e)
															{
																// Clears the message, stops the timer so it fires
																// only once, and rebuilds the mix and scene layout.
																mDisplayingMessage = false;
																mMessageTimer.stop();

																LayoutPanelFromCurrentSettings();
															}
														});

	/**
	 * Shows or hides the USB icon when a USB device is plugged in or removed
	 */
	public class cUSBHotplugChangeListener implements ChangeListener
	{
		@Override
		public void stateChanged(ChangeEvent e)
		{
			// Other event types are ignored.
			if (e instanceof cUSBHotplugManager.cUSBHotplugChangedEvent)
			{
				if (((cUSBHotplugManager.cUSBHotplugChangedEvent) e).mAvailable)
				{
					// Make the label visible
					mUSBPluggedLabel.setVisible(true);
				}
				else
				{
					// Make the label invisible
					mUSBPluggedLabel.setVisible(false);
				}
			}
		}
	}

	// Remote Audio Board Locked/Lost Listener- here we recheck the RAB status and show the warning as appropriate
	private class cRABLockedStatusChangeListener implements ChangeListener
	{
		@Override
		public void stateChanged(ChangeEvent e)
		{
			CheckRABStatus();
		}
	}

	/**
	 * Listen for changes in ACE errors and warnings
	 */
	private class cACEErrorWarningListener implements ChangeListener
	{
		@Override
		public void stateChanged(ChangeEvent e)
		{
			SetErrorOccurred(true);

			// Note: This also will call repaint()
		}
	}

	/**
	 * Check if the Remote audio boards (RABs) are locked or not and display appropriate images or messages.
	 */
	public void CheckRABStatus()
	{
		boolean ErrorState;
		// These flags are true only when the state has changed from locked to unlocked since the
		// last call. They must be worked out before the saved state is overwritten below.
		boolean StageboxGoneBad = (mStageboxLocked && (mRABLockedInt.IsStageBoxLocked() == false)); // Stage box was locked and now isn't
		boolean SurfaceGoneBad = (mSurfaceLocked && (mRABLockedInt.IsSurfaceLocked() == false)); // Surface was locked and now isn't

		ErrorState = false; // Default to no error

		// Save our current state for next time
		mStageboxLocked = mRABLockedInt.IsStageBoxLocked();
		mSurfaceLocked = mRABLockedInt.IsSurfaceLocked();

		// Decides which lock states count as errors, depending on whether a remote audio card and
		// a stage box RAB are fitted.
		if (mDL5000SystemManager.GetDL5000DiscoveryObject().GetCardManager().GetRemoteAudioCard().mRABType != cOptionCardIdentity.eRABType.RAB_UNKNOWN)
		{
			// RAB or RAB32, fitted
			if (mDL5000SystemManager.GetStageBoxDiscoveryObject().GetRABBoardFitted(cAudioSource.eSourceType.SOURCE_REMOTE_A_INPUTS))
			{
				// Our default assumes everything is good- but it may not be
				ErrorState = ((mRABLockedInt.IsStageBoxLocked() == false) || (mRABLockedInt.IsSurfaceLocked() == false)); // The stage box OR the surface has some error
			}
			else
			{
				// No stage box- but RAB card fitted
				ErrorState = (mRABLockedInt.IsSurfaceLocked() == false);
			}
		}
		else
		{
			// No RAB card fitted but we might have a legacy stage box- in which case we care if that has unlocked
			if (mDL5000SystemManager.GetStageBoxDiscoveryObject().GetRABBoardFitted(cAudioSource.eSourceType.SOURCE_REMOTE_A_INPUTS))
			{
				ErrorState = (mRABLockedInt.IsStageBoxLocked() == false);
			}
		}

		if (mErrorOccuredLabel != null)
		{
			// Error only displayed if there was an error that wasn't there before
			if (ErrorState && (StageboxGoneBad || SurfaceGoneBad))
			{
				mErrorOccuredLabel.setVisible(ErrorState);

				// Note: This also calls repaint()
			}
		}
	}

	private class cChannelMixNameChanged implements ChangeListener
	{
		@Override
		public void stateChanged(ChangeEvent e)
		{
			UpdateChannelMix();
		}
	}
}
