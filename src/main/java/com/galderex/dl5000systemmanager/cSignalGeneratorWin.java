/*
 * Builds the signal generator screen: a control column with signal type, level, frequency, mute
 * and a meter, beside panels of latching on/off switches, one per configured mix bus, split into
 * mixes and mains. The constructor runs in a fixed order: it creates the widgets, creates the
 * switches from the stage box mix configuration, lays out the panels, and then queues parameter
 * link commands that tie each switch and control to stage box objects. Presses on any switch
 * update a shared count of switches turned on, and the parent is told to start the generator when
 * that count reaches one and to stop it when it returns to zero. Mix configuration changes rebuild
 * the switch panels on the Swing thread. Mix name changes relabel the existing switches by
 * position. Destruct unregisters both listeners and destroys the widgets.
 */
package com.galderex.dl5000systemmanager;

import com.galderex.ahnet.cNetObject;
import com.galderex.ahnet.cParameterLinkingCommand;
import com.galderex.common.cUtilityMethods;
import com.galderex.gui.cFontManager;
import com.galderex.gui.cGUICompileTimeConst.eSwitchState;
import com.galderex.gui.cJButton;
import com.galderex.gui.cJComboBox;
import com.galderex.gui.cJFreqTextField;
import com.galderex.gui.cJGainTextField;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJLatchingSwitch;
import com.galderex.gui.cJPanelImageBorder;
import com.galderex.gui.cJTickedBarMeter;
import com.galderex.gui.cOnOffSwitch;
import com.galderex.ilive.cMixConfigurationSettings;
import com.galderex.ilive.cMixConfigurationSettings.eChannelStripType;
import com.galderex.ilive.cStageBoxDiscoveryObject;
import com.galderex.ilive.ciLiveIdentity;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Screen-mode window built on a GridBagLayout; the parent passed in is used only to switch the
 * generator on or off.
 */
public class cSignalGeneratorWin extends cScreenModeWindowBase
{

    // GUI Elements
    private cFontManager			mFontManager;
    private cJPanelImageBorder	mTitleBarPanel;
    private cJPanelImageBorder	mControlPanel;
    private cJPanelImageBorder	mMixPanel;
    private cJPanelImageBorder	mMainPanel;
    private cJTickedBarMeter	mSignalMeter;
    private cJLabel				mTitleLabel;
    private cJButton				mReturnButton;
    private cOnOffSwitch			mMuteButton;
    private cJComboBox			mSignalTypeCombox;
    private JPanel				mFrequencyPanelSpacer;
    private JPanel				mFrequencyPanel;
    private cJFreqTextField		mSignalGenFreqTextField;
    private cJGainTextField		mSignalGenThresholdTextField;
    private Dimension				mButtonSize;
    private cSignalTypeComboBoxAdapter mSignalTypeComboBoxAdapter;
    private JPanel				mMixControlPanel;
    private JPanel				mMainMixPanel;

    /**
     * Null until RegisterListeners creates it, and it stays null if no stage box discovery object
     * existed when the window was built, so configuration changes are then never picked up.
     */
    private cMixConfigChangeListener	mMixConfigChangeListener;
    private cMixNamesChangedAdapter	mMixNamesChangeListener;

    /**
     * The control panel spans both right-hand rows, so its height 508 equals the mix panel's 383,
     * plus its 5 pixel bottom inset, plus the main panel's 120.
     */
    private static final Dimension CONTROL_PANEL_SIZE 	= new Dimension(170, 508);
    /**
     * Shares the 615 pixel width of MAIN_PANEL_SIZE so the two right-hand panels line up in one
     * column.
     */
    private static final Dimension MIX_PANEL_SIZE		= new Dimension(615, 383);
    private static final Dimension MAIN_PANEL_SIZE		= new Dimension(615, 120);


    // Other members
    private cSwitchImages mSwitchImages;

    /**
     * One entry per switch, in the order PopulateMixPanel creates them; RepopulatePanels destroys
     * and clears every entry before refilling it.
     */
    private Vector<cMixButtonControl> mMixChannelSwitchControls; // Keep track of the buttons as we need to add links

    /**
     * Holds only the channel-name label of each switch, in the same order as
     * mMixChannelSwitchControls, because the name-change listener finds labels by position alone.
     */
    private Vector<cJLabel> mButtonLabels;

    /**
     * Count of switches the shared listener has seen turn on; the parent is activated when it goes
     * from 0 to 1 and deactivated when it falls back to 0.
     */
    private AtomicInteger		mAssignedChannels = new AtomicInteger();;
    /**
     * Number of switches created since the last reset; each action event on a switch lowers it by
     * one while it is positive, and off events only reduce mAssignedChannels once it has reached
     * zero.
     */
    private volatile int			mNumberofChannels;
    
    /**
     * Only SetSigGenActive is called on this parent, to start or stop the generator.
     */
    private final iSigGenParent mSigGenParent;
    private cLatchingSwitchActionListener	mLatchingSwitchActionListener;	// Single listener shared by all latching switches

    public cSignalGeneratorWin(iSigGenParent SigGenParent, cDL5000SystemManager DL5000SystemManager)
    {
        // The four top-level panels are placed on this grid by DoBaselayout.
        super(new GridBagLayout(),
              DL5000SystemManager);

        this.setBackground(cIdentity.DEFAULT_BACKGROUND_COLOR);

        mSigGenParent = SigGenParent;

        mLatchingSwitchActionListener = new cLatchingSwitchActionListener();

        mFontManager = mLiveManager.GetFontManager();


        // Applied as the minimum, maximum and preferred size of every switch cell, so each cell is
        // exactly 70 by 80 pixels.
        mButtonSize = new Dimension(70,80);
        mSignalTypeComboBoxAdapter = new cSignalTypeComboBoxAdapter();
        mMixChannelSwitchControls = new Vector<cMixButtonControl>();
        mButtonLabels = new Vector<cJLabel>();
        mSwitchImages = mImageManager.mSwitchImages;

        // Each step below relies on the ones before it having already run.
        InitialiseTitlePanel(DL5000SystemManager);

        CreateControlPanel();

        CreateMixPanel();

        // Must run before CreateChannelAssignments, which links only the switches already stored
        // in mMixChannelSwitchControls.
        PopulateMixPanel();

        // Adds the title, control, mix and main panels, so it can only run after the three create
        // calls above have made them.
        DoBaselayout();

        // Passes 0 as the link command's mRemoveLink value; RepopulatePanels uses the same value
        // when it relinks.
        CreateChannelAssignments(0);

        // Reads the combo box, both text fields, the mute switch and the meter, which all come
        // from CreateControlPanel.
        CreateAssignments();

        // Registered last, once the vectors and panels exist, because both listeners read
        // mButtonLabels and the mix panels.
        RegisterListeners();
    }


    @Override
    public void Destruct()
    {
        // Unregisters first so no further change events arrive while widgets are being destroyed;
        // a rebuild already queued by the config listener still checks HaveWeBeenDestroyedYet
        // before it runs.
        UnRegisterListeners();

        mSignalTypeComboBoxAdapter = null;
        mMixControlPanel = null;
        mMainMixPanel = null;

        if (mSignalMeter != null)
        {
            mSignalMeter.Destruct();
            mSignalMeter = null;
        }

        if (mMuteButton != null)
        {
            mMuteButton.Destruct();
            mMuteButton = null;
        }

        if (mSignalTypeCombox != null)
        {
            mSignalTypeCombox.Destruct();
            mSignalTypeCombox = null;
        }

        if (mSignalGenFreqTextField != null)
        {
            mSignalGenFreqTextField.Destruct();
            mSignalGenFreqTextField = null;
        }

        if (mSignalGenThresholdTextField != null)
        {
            mSignalGenThresholdTextField.Destruct();
            mSignalGenThresholdTextField = null;
        }

        // Destroys every mix switch; the vector and mButtonLabels keep their entries.
        for (int i = 0; i < mMixChannelSwitchControls.size(); i++)
        {
            mMixChannelSwitchControls.get(i).GetSwitch().Destruct();
        }

        // Runs the base class teardown only after this window's own widgets are released.
        super.Destruct();
    }


    // Mix Config / Name change listeners...
    private void RegisterListeners() {
		// The null checks mean a listener that has already been created is never added a second
		// time.
		if (mMixConfigChangeListener == null) {
			cStageBoxDiscoveryObject StageBoxDiscObj = mLiveManager
					.GetStageBoxDiscoveryObject();
			if (StageBoxDiscObj != null) {
				mMixConfigChangeListener = new cMixConfigChangeListener();
				StageBoxDiscObj
						.addMixConfigChangeListener(mMixConfigChangeListener);
			}
		}
		if (mMixNamesChangeListener == null) {
			mMixNamesChangeListener = new cMixNamesChangedAdapter();
			// Listens for name and colour changes on mix strip types; the trailing null is passed
			// to the live manager as is.
			mLiveManager.AddChannelNamesAndColoursChangeListener(
					cMixConfigurationSettings.eChannelStripType.MIXES_CHANNEL_TYPES,
					mMixNamesChangeListener, null);
		}
	}

	private void UnRegisterListeners() {
		cStageBoxDiscoveryObject StageBoxDiscObj = mLiveManager
				.GetStageBoxDiscoveryObject();

		// Removal needs the discovery object too; if it is gone by now, the config listener is
		// left registered on the old object.
		if (mMixConfigChangeListener != null && StageBoxDiscObj != null) {
			StageBoxDiscObj.removeMixConfigChangeListener(mMixConfigChangeListener);
		}
		
		if (mMixNamesChangeListener != null) {
			mLiveManager.RemoveChannelNamesAndColoursChangeListener(
					cMixConfigurationSettings.eChannelStripType.MIXES_CHANNEL_TYPES,
					mMixNamesChangeListener, null);
		}
	}
    
    /**
     * Lays out the title bar left to right: the title label, then glue that pushes the help
     * button, a fixed spacer and the Return button to the right edge.
     */
    private void InitialiseTitlePanel(cDL5000SystemManager DL5000SystemManager)
    {

        mTitleBarPanel = new cJPanelImageBorder(null,
                                                mBorderRepository.mWhiteTitleBarBorder,
                                                cIdentity.DEFAULT_BACKGROUND_COLOR,
                                                cIdentity.WHITE_TITLE_BAR_INNER_COLOR,
                                                cIdentity.TITLE_PANEL_SIZE);
        mTitleBarPanel.setLayout(new BoxLayout(mTitleBarPanel,BoxLayout.X_AXIS));

        mTitleLabel	= new cJLabel("SIGNAL GENERATOR",
                                  cIdentity.LABEL_WHITE_TITLE_BAR_TITLE_STYLE,
                                  mFontManager);
        mTitleLabel.setOpaque(false);

        mReturnButton = new cJButton("Return",
                                      DL5000SystemManager.GetImageManager().mDL5000ButtonImages.mLargePressActivated,
                                      mFontManager);

        // Clears the new panel so the title bar always holds exactly the components added below.
        mTitleBarPanel.removeAll();
        mTitleBarPanel.add(mTitleLabel);
        mTitleBarPanel.add(Box.createHorizontalGlue());
        mTitleBarPanel.add(cJavaHelpPopup.GetJavaHelpButton("Signal generator", DL5000SystemManager));
        mTitleBarPanel.add(Box.createRigidArea(cIdentity.DEFAULT_TITLEBAR_BUTTON_SPACER));
        mTitleBarPanel.add(mReturnButton);
    }


    private void DoBaselayout()
    {
        // A single constraints object is reused for all four panels, so every field is set again
        // before each add.
        GridBagConstraints GBConst = new GridBagConstraints();

        GBConst.gridx = 0;
        GBConst.gridy = 0;
        // The title bar spans both grid columns across the top row.
        GBConst.gridwidth = 2;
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
        // The control panel spans rows 1 and 2 in column 0, sitting alongside both the mix panel
        // and the main panel.
        GBConst.gridheight = 2;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.insets = new Insets(0,0,0,5);
        GBConst.weightx = 0.0;
        GBConst.weighty = 0.0;
        add(mControlPanel,GBConst);


        GBConst.gridx = 1;
        GBConst.gridy = 1;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.CENTER;
        // The 5 pixel bottom inset separates the mix panel from the main panel below it.
        GBConst.insets = new Insets(0,0,5,0);
        GBConst.weightx = 0.0;
        GBConst.weighty = 0.0;
        add(mMixPanel,GBConst);


        GBConst.gridx = 1;
        GBConst.gridy = 2;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.insets = new Insets(0,0,0,0);
        GBConst.weightx = 0.0;
        GBConst.weighty = 0.0;
        add(mMainPanel,GBConst);
    }


    /**
     * Exposes the Return button to callers; this class attaches no listener to it.
     */
    protected cJButton GetReturnButton()
    {
        return mReturnButton;
    }


    /**
     * Builds the left column: the type label at the top, the combo box below it, then a row
     * holding the level, frequency and mute controls beside the signal meter.
     */
    private void CreateControlPanel()
    {
        mControlPanel	= new cJPanelImageBorder(new GridBagLayout(),
                                                 mBorderRepository.mDarkGreyPanelBorder,
                                                 cIdentity.DEFAULT_BACKGROUND_COLOR,
                                                 cIdentity.DARK_GREY_PANEL_INNER_COLOR,
                                                 CONTROL_PANEL_SIZE);

        cJLabel TypeLabel	= new cJLabel("Signal Type",
                                		  cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE,
                                          mFontManager);

        // The combo box is tied to the network under the given name; CreateAssignments later links
        // its audio object to the stage box.
        mSignalTypeCombox = new cJComboBox(this,
                                    	   ciLiveIdentity.SIG_GEN_TYPE_OPTIONS,
                                    	   mAHNet,
                                    	   "Signal Generator Win Type",
                                    	   mFontManager,
                                		   mTraceManager);
        // Shows or hides the frequency controls whenever the selection changes.
        mSignalTypeCombox.addActionListener(mSignalTypeComboBoxAdapter);

        JPanel LevelPanel = new JPanel();

        cJLabel GainLabel = new cJLabel("Level",
                                   cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE,
                                   mFontManager);

        // The numeric arguments are passed to the gain field as is; CreateAssignments links the
        // field's audio object.
        mSignalGenThresholdTextField = new cJGainTextField(mAHNet,
      		  											   "Signal Generator Win Gain",
      		  											   14336,
      		  											   37376,
      		  											   mFontManager,
      		  											   mTraceManager);

        // Registers the field through AddUserControlListener, and the frequency field below is
        // registered the same way.
        AddUserControlListener(mSignalGenThresholdTextField);

        AssembleLabeledComponentPanel(LevelPanel,
                                      GainLabel,
                                      mSignalGenThresholdTextField);

        // A blank 76 by 70 panel in the panel colour; it stands in for the frequency controls
        // while they are hidden.
        mFrequencyPanelSpacer = new JPanel();
        mFrequencyPanelSpacer.setPreferredSize(new Dimension(76,70));
        mFrequencyPanelSpacer.setMaximumSize(new Dimension(76,70));
        mFrequencyPanelSpacer.setMinimumSize(new Dimension(76,70));
        mFrequencyPanelSpacer.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);

        mFrequencyPanel = new JPanel();

        cJLabel FrequencyLabel = new cJLabel("Frequency",
                                      		 cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE,
                                             mFontManager);

        mSignalGenFreqTextField = new cJFreqTextField(mAHNet,
      		  									      "Signal Generator Win Frequency",
      		  									      10699,
      		  									      56622,
      		  									      mFontManager,
      		  									      mTraceManager);
        
        AddUserControlListener(mSignalGenFreqTextField);

        AssembleLabeledComponentPanel(mFrequencyPanel,
                                      FrequencyLabel,
                                      mSignalGenFreqTextField);

        // The frequency controls start out shown, and the combo adapter hides them for selection
        // indices 1 and 2.
        SetFrequencyVisible(true);

        // The mute switch's object name is used in CreateAssignments as the destination of its
        // link.
        mMuteButton = new cOnOffSwitch(mAHNet,
                                       "Signal Generator Win Mute",
                               	       mImageManager.mSwitchImages.mMUTESwitch,
                               	       "Mute",
                               	       "Mute",
                               	       mFontManager,
                               	       mTraceManager);
        // An alignment of 0.5 centres the switch horizontally in the vertical BoxLayout column.
        mMuteButton.setAlignmentX(0.5f);

        JPanel ControlsSubPanel = new JPanel();
        ControlsSubPanel.setLayout(new BoxLayout(ControlsSubPanel,BoxLayout.Y_AXIS));
        ControlsSubPanel.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
        // Inserts a 20 pixel vertical gap between the level, frequency and mute groups.
        Dimension ControlSpacer = new Dimension(0,20);

        ControlsSubPanel.add(LevelPanel);
        ControlsSubPanel.add(Box.createRigidArea(ControlSpacer));
        ControlsSubPanel.add(mFrequencyPanelSpacer);
        ControlsSubPanel.add(mFrequencyPanel);
        ControlsSubPanel.add(Box.createRigidArea(ControlSpacer));
        ControlsSubPanel.add(mMuteButton);

    	// The meter's numeric arguments are passed through as is, and its repeater parameter is
    	// set later in CreateAssignments.
    	mSignalMeter = new cJTickedBarMeter(this,
    									    0,
    									    mLiveManager.GetMeterRepeater(),
    									    mImageManager.mMeterImages.mMonoMeterLargeM72P18COff,
    									    mImageManager.mMeterImages.mMonoMeterLargeM72P18COn,
    									    1,
    									    1,
    									    -18432,
    									    4608,
    									    32767,
    									    -768,
    									    4608,
    									    mAHNet,
    									    "Signal Generator Win Meter",
    									    mTraceManager);

        JPanel ControlsMeterSubPanel = new JPanel();
        ControlsMeterSubPanel.setLayout(new BoxLayout(ControlsMeterSubPanel,BoxLayout.X_AXIS));
        ControlsMeterSubPanel.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);

        // Three glue areas spread the spare width evenly around the controls column and the meter.
        ControlsMeterSubPanel.add(Box.createHorizontalGlue());
        ControlsMeterSubPanel.add(ControlsSubPanel);
        ControlsMeterSubPanel.add(Box.createHorizontalGlue());
        ControlsMeterSubPanel.add(mSignalMeter);
        ControlsMeterSubPanel.add(Box.createHorizontalGlue());


        GridBagConstraints ControlPanelGBConst = new GridBagConstraints();

        ControlPanelGBConst.gridx = 0;
        ControlPanelGBConst.gridy = 0;
        ControlPanelGBConst.gridwidth = 1;
        ControlPanelGBConst.gridheight = 1;
        ControlPanelGBConst.fill = GridBagConstraints.NONE;
        // The type label is pinned to the top-left corner of the control panel.
        ControlPanelGBConst.anchor = GridBagConstraints.FIRST_LINE_START;
        ControlPanelGBConst.insets = new Insets(0,0,0,0);
        ControlPanelGBConst.weightx = 0.0;
        ControlPanelGBConst.weighty = 0.0;
        mControlPanel.add(TypeLabel,ControlPanelGBConst);

        ControlPanelGBConst.gridx = 0;
        ControlPanelGBConst.gridy = 1;
        ControlPanelGBConst.gridwidth = 1;
        ControlPanelGBConst.gridheight = 1;
        ControlPanelGBConst.fill = GridBagConstraints.NONE;
        ControlPanelGBConst.anchor = GridBagConstraints.CENTER;
        // Sets 15 pixels of space above the combo box and 50 pixels below it.
        ControlPanelGBConst.insets = new Insets(15,0,50,0);
        ControlPanelGBConst.weightx = 0.5;
        ControlPanelGBConst.weighty = 0.0;
        mControlPanel.add(mSignalTypeCombox,ControlPanelGBConst);


        ControlPanelGBConst.gridx = 0;
        ControlPanelGBConst.gridy = 2;
        ControlPanelGBConst.gridwidth = 1;
        ControlPanelGBConst.gridheight = 1;
        ControlPanelGBConst.fill = GridBagConstraints.HORIZONTAL;
        ControlPanelGBConst.anchor = GridBagConstraints.CENTER;
        ControlPanelGBConst.insets = new Insets(10,0,0,0);
        ControlPanelGBConst.weightx = 0.5;
        // A weighty of 1.0 gives all spare vertical space to this last row, and horizontal fill
        // stretches it to the panel width.
        ControlPanelGBConst.weighty = 1.0;
        mControlPanel.add(ControlsMeterSubPanel,ControlPanelGBConst);

    }

    /**
     * Creates the empty mix and main panels, each with a title label on top; PopulateMixPanel adds
     * the switches later.
     */
    private void CreateMixPanel()
    {
		cJLabel TitleLabel; // For mix and main sections

		TitleLabel = new cJLabel("Mixes",
                                 cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE,
                                 mFontManager);
        // Fixing the title size keeps the title strip a constant height whatever the label text.
        TitleLabel.SetRigidSize(new Dimension(100,10));

		mMixPanel	= new cJPanelImageBorder(new BorderLayout(),
                                             mBorderRepository.mDarkGreyPanelBorder,
                                             cIdentity.DEFAULT_BACKGROUND_COLOR,
                                             cIdentity.DARK_GREY_PANEL_INNER_COLOR,
                                             MIX_PANEL_SIZE);

		// Centred flow with 1 pixel gaps wraps the 70 pixel cells into rows. At most eight cells
		// fit in one row, since nine would need 639 pixels, more than the 615 pixel panel.
		mMixControlPanel = new JPanel(new FlowLayout(FlowLayout.CENTER,1,1));
		mMixControlPanel.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);

		mMixPanel.add(TitleLabel, BorderLayout.NORTH);
		mMixPanel.add(mMixControlPanel, BorderLayout.CENTER);


        TitleLabel = new cJLabel("Mains",
                                 cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE,
                                 mFontManager);
        TitleLabel.SetRigidSize(new Dimension(100,10));

		mMainPanel	= new cJPanelImageBorder(new BorderLayout(),
                                             mBorderRepository.mDarkGreyPanelBorder,
                                             cIdentity.DEFAULT_BACKGROUND_COLOR,
                                             cIdentity.DARK_GREY_PANEL_INNER_COLOR,
                                             MAIN_PANEL_SIZE);

		// The main mix panel uses FlowLayout's default centring and gaps.
		mMainMixPanel = new JPanel(new FlowLayout());
		mMainMixPanel.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);

		mMainPanel.add(TitleLabel, BorderLayout.NORTH);
		mMainPanel.add(mMainMixPanel, BorderLayout.CENTER);

    }

	/**
	 * Creates one labelled switch per mix strip in a fixed order: mono groups, stereo groups, mono
	 * auxes, stereo auxes, mains, mono matrices, stereo matrices. The mains go into mMainMixPanel
	 * and all others into mMixControlPanel, but every switch is appended to the same vectors in
	 * this order.
	 */
	private void PopulateMixPanel() {
		cStageBoxDiscoveryObject StageBoxDicObj = mLiveManager
				.GetStageBoxDiscoveryObject();

		if (StageBoxDicObj != null) {
			cMixConfigurationSettings MixConfigData = StageBoxDicObj
					.GetMixConfiguration();
			JPanel panel;

			int BusNumber = 0;

			// With no discovery object or no configuration, no switches are created and both
			// vectors stay empty.
			if (MixConfigData != null) {
				for (int Count = 0; Count < MixConfigData.mMixConfigurationData.mNumberOfGroupMonoMixes; Count++) {
					// Bus number of the Count-th strip of this type; it becomes the switch's link
					// parameter offset and part of its object name.
					BusNumber = mLiveManager.GetStageBoxDiscoveryObject()
							.GetMixConfiguration()
							.GetOutputNumberForMixStripByType(
									eChannelStripType.MONO_GROUP_CHANNEL,
									Count);
					// The top label is a 1-based abbreviation, so Count 0 gives "GP 1", while the
					// second label shows the live channel name.
					panel = AssembleLabeledSwitch(String.format("GP %d", Count + 1),
							mLiveManager.GetChannelName(
									eChannelStripType.MONO_GROUP_CHANNEL, Count),
							BusNumber, mMixChannelSwitchControls);
					mMixControlPanel.add(panel);

				}

				for (int Count = 0; Count < MixConfigData.mMixConfigurationData.mNumberOfGroupStereoMixes; Count++) {
					BusNumber = mLiveManager.GetStageBoxDiscoveryObject()
							.GetMixConfiguration()
							.GetOutputNumberForMixStripByType(
									eChannelStripType.STEREO_GROUP_CHANNEL,
									Count);
					panel = AssembleLabeledSwitch(String.format("ST GP %d", Count + 1),
							mLiveManager.GetChannelName(
									eChannelStripType.STEREO_GROUP_CHANNEL, Count),
							BusNumber, mMixChannelSwitchControls);
					mMixControlPanel.add(panel);

				}

				for (int Count = 0; Count < MixConfigData.mMixConfigurationData.mNumberOfAuxMonoMixes; Count++) {
					BusNumber = mLiveManager.GetStageBoxDiscoveryObject()
							.GetMixConfiguration()
							.GetOutputNumberForMixStripByType(
									eChannelStripType.MONO_AUX_CHANNEL,
									Count);
					panel = AssembleLabeledSwitch(String.format("AUX %d", Count + 1),
							mLiveManager.GetChannelName(
									eChannelStripType.MONO_AUX_CHANNEL, Count),
							BusNumber, mMixChannelSwitchControls);
					mMixControlPanel.add(panel);

				}

				for (int Count = 0; Count < MixConfigData.mMixConfigurationData.mNumberOfAuxStereoMixes; Count++) {
					BusNumber = mLiveManager.GetStageBoxDiscoveryObject()
							.GetMixConfiguration()
							.GetOutputNumberForMixStripByType(
									eChannelStripType.STEREO_AUX_CHANNEL,
									Count);
					panel = AssembleLabeledSwitch(String.format("ST AUX %d", Count + 1),
							mLiveManager.GetChannelName(
									eChannelStripType.STEREO_AUX_CHANNEL,
									Count), BusNumber, mMixChannelSwitchControls);
					mMixControlPanel.add(panel);

				}

				for (int Count = 0; Count < MixConfigData.mMixConfigurationData
						.GetNumberOfMixesChannelDataForChannelStripType(eChannelStripType.MAIN_CHANNEL); Count++) {
					BusNumber = mLiveManager.GetStageBoxDiscoveryObject()
							.GetMixConfiguration()
							.GetOutputNumberForMixStripByType(
									eChannelStripType.MAIN_CHANNEL, Count);
					// A main switch is labelled with its main mix channel type's string form, not
					// a numbered abbreviation.
					panel = AssembleLabeledSwitch(MixConfigData
							.GetMainMixChannelType(Count).toString(),
							mLiveManager.GetChannelName(
									eChannelStripType.MAIN_CHANNEL, Count),
							BusNumber, mMixChannelSwitchControls);
					mMainMixPanel.add(panel);

				}

				// Matrix switches come after the mains in the vectors even though they are placed
				// in the mix panel, and the name listener relies on this order.
				for (int Count = 0; Count < MixConfigData.mMixConfigurationData.mNumberOfMatrixMonoMixes; Count++) {
					BusNumber = mLiveManager.GetStageBoxDiscoveryObject()
							.GetMixConfiguration()
							.GetOutputNumberForMixStripByType(
									eChannelStripType.MONO_MATRIX_CHANNEL,
									Count);
					panel = AssembleLabeledSwitch(String.format("MTX %d", Count + 1),
							mLiveManager.GetChannelName(
									eChannelStripType.MONO_MATRIX_CHANNEL,
									Count), BusNumber, mMixChannelSwitchControls);
					mMixControlPanel.add(panel);

				}

				for (int Count = 0; Count < MixConfigData.mMixConfigurationData.mNumberOfMatrixStereoMixes; Count++) {
					BusNumber = mLiveManager.GetStageBoxDiscoveryObject()
							.GetMixConfiguration()
							.GetOutputNumberForMixStripByType(
									eChannelStripType.STEREO_MATRIX_CHANNEL,
									Count);
					panel = AssembleLabeledSwitch(String.format("ST MTX %d", Count + 1),
							mLiveManager.GetChannelName(
									eChannelStripType.STEREO_MATRIX_CHANNEL,
									Count), BusNumber, mMixChannelSwitchControls);
					mMixControlPanel.add(panel);
				}


				// Validates and repaints both panels, since during RepopulatePanels switches are
				// added to containers that are already on screen.
				mMixControlPanel.validate();
				mMixControlPanel.repaint(mMixControlPanel.getVisibleRect());
				mMainMixPanel.validate();
				mMainMixPanel.repaint(mMainMixPanel.getVisibleRect());
			}
		}
	}

    /**
     * Builds one cell: vertical glue, the abbreviation label, the channel-name label, then the
     * switch. The switch is recorded with its bus number in SwitchVector, and only the name label
     * goes into mButtonLabels.
     */
    private JPanel AssembleLabeledSwitch(String ChannelAbbreviation, String ChannelName, int ChannelNumber, Vector<cMixButtonControl> SwitchVector)
    {
        JPanel SwitchPanel = new JPanel();
        SwitchPanel.setLayout(new BoxLayout(SwitchPanel,BoxLayout.PAGE_AXIS));
        SwitchPanel.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);


        // The object name uses the bus number plus one, so bus 4 gives "Signal Generator Mix
        // Switch 5".
        cOnOffSwitch OnOffSwitch = new cOnOffSwitch(mAHNet,
                String.format("Signal Generator Mix Switch %d", ChannelNumber+1),
                mSwitchImages.mGreenOnLatchingSwitch,
                mFontManager,
                mTraceManager);

        cMixButtonControl newControl = new cMixButtonControl(OnOffSwitch, ChannelNumber);

        // All mix switches share one listener, which keeps the on-count in mAssignedChannels.
        OnOffSwitch.addActionListener(mLatchingSwitchActionListener);
        
        // Counts each switch created; the shared listener works this count down by one for each
        // action event.
        mNumberofChannels++;

        SwitchVector.add(newControl);
        OnOffSwitch.setAlignmentX(0.5f);


        cJLabel ChannelNameLabel = new cJLabel(ChannelAbbreviation,
                cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE,
                mFontManager);
        ChannelNameLabel.setAlignmentX(0.5f);

        cJLabel ChannelTypeLabel = new cJLabel(ChannelName,
                cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE,
                mFontManager);

        // Centring both labels and the switch keeps them aligned down the middle of the cell.
        ChannelTypeLabel.setAlignmentX(0.5f);

        mButtonLabels.addElement(ChannelTypeLabel);

        // The glue pushes the labels and the switch to the bottom of the 80 pixel cell.
        SwitchPanel.add(Box.createVerticalGlue());
        SwitchPanel.add(ChannelNameLabel);
        SwitchPanel.add(ChannelTypeLabel);
        SwitchPanel.add(OnOffSwitch);

        SwitchPanel.setMaximumSize(mButtonSize);
        SwitchPanel.setMinimumSize(mButtonSize);
        SwitchPanel.setPreferredSize(mButtonSize);

        return SwitchPanel;
    }


    /**
     * Queues one link per mix switch, each binding a stage box channel mapper parameter to that
     * switch's control state. A single command object is refilled for each switch. It returns
     * without queuing anything if there is no discovery object.
     */
    private void CreateChannelAssignments(int RemoveLinks)
    {
        cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();

        cStageBoxDiscoveryObject StageBoxDicObj = mLiveManager.GetStageBoxDiscoveryObject();
        if (StageBoxDicObj == null)
        {
            return;
        }

        for (int i = 0; i < mMixChannelSwitchControls.size(); i++)
        {

        	// The host name and "Channel Mapper" are joined directly, with no separator between
        	// them.
        	ParameterLinkingCommand.mSourcePath = mLiveManager.GetStageBoxDiscoveryObject().GetHostName() + "Channel Mapper";
        	// The source parameter is 32859 plus the switch's bus number, so bus 3 gives 32862.
        	ParameterLinkingCommand.mSourceParameter = 32859 + mMixChannelSwitchControls.get(i).GetParam();

        	ParameterLinkingCommand.mDestinationPath =  mMixChannelSwitchControls.get(i).GetSwitch().GetObjectName();	// Button Output Object

            ParameterLinkingCommand.mDestinationParameter = 0x8000;			// Latching Switch SWITCH_CONTROL_STATE
            ParameterLinkingCommand.mRemoveLink = RemoveLinks;
            ParameterLinkingCommand.mSyncToSource = 0xff;					// Non zero i.e. 255
            // Adds the command to the system builder's list, with true passed as is.
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand,true);
        }
    }


    /**
     * Links the signal type, frequency, level and mute controls to consecutive source parameters
     * 32768 to 32771 on the stage box "Signal Generator Manager" object, and sets the meter's
     * repeater parameter. Nothing is linked when there is no discovery object.
     */
    protected void CreateAssignments()
    {
        cStageBoxDiscoveryObject StageBoxDicObj = mLiveManager.GetStageBoxDiscoveryObject();

        if (StageBoxDicObj != null)
        {
            cParameterLinkingCommand ParameterLinkingCommand;

            // Signal Type Combo Box
            ParameterLinkingCommand = new cParameterLinkingCommand();
            ParameterLinkingCommand.mSourceParameter = 32768;
            ParameterLinkingCommand.mDestinationParameter = 0x8000;			// audio output
            ParameterLinkingCommand.mSourcePath = StageBoxDicObj.GetHostName() + "Signal Generator Manager";
            // The command object created here is reused for the three later links, and every field
            // is assigned again before each one is queued.
            ParameterLinkingCommand.mDestinationPath =  mSignalTypeCombox.GetAudioDriver().GetAudioObject().GetObjectName();
            ParameterLinkingCommand.mSyncToSource = 0xff;					// Non zero
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand,true);

            // Frequency
            cNetObject FrequencyAudioObject = mSignalGenFreqTextField.GetAudioDriver().GetAudioObject();
            ParameterLinkingCommand.mSourceParameter = 32769;
            ParameterLinkingCommand.mDestinationParameter = 0x8000;			// audio output
            ParameterLinkingCommand.mSourcePath = StageBoxDicObj.GetHostName() + "Signal Generator Manager";
            ParameterLinkingCommand.mDestinationPath =  FrequencyAudioObject.GetObjectName();
            ParameterLinkingCommand.mSyncToSource = 0xff;					// Non zero
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand,true);

            // Gain
            cNetObject GainAudioObject = mSignalGenThresholdTextField.GetAudioDriver().GetAudioObject();
            ParameterLinkingCommand.mSourceParameter = 32770;
            ParameterLinkingCommand.mDestinationParameter = 0x8000;			// audio output
            ParameterLinkingCommand.mSourcePath = StageBoxDicObj.GetHostName() + "Signal Generator Manager";
            ParameterLinkingCommand.mDestinationPath =  GainAudioObject.GetObjectName();
            ParameterLinkingCommand.mSyncToSource = 0xff;					// Non zero
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand,true);

            // Mute switch
            ParameterLinkingCommand.mSourceParameter = 32771;
            ParameterLinkingCommand.mDestinationParameter = 0x8000;			// on/off switch control state
            ParameterLinkingCommand.mSourcePath = StageBoxDicObj.GetHostName() + "Signal Generator Manager";
            ParameterLinkingCommand.mDestinationPath =  mMuteButton.GetObjectName();
            ParameterLinkingCommand.mSyncToSource = 0xff;					// Non zero
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand,true);

            // Meter
            mSignalMeter.SetMeteringRepeaterParameter(33872);
        }
    }


	/**
	 * Rebuilds the mix switches after a configuration change. It destroys and forgets the old
	 * switches and labels, resets both counters, stops the generator, recreates the switches and
	 * relinks them. The control links from CreateAssignments are left alone because those widgets
	 * are never recreated.
	 */
	private void RepopulatePanels() { 
		for (cMixButtonControl JEDLatchingSwitch : mMixChannelSwitchControls) { 
			JEDLatchingSwitch.GetSwitch().Destruct();
		} 
		mMixChannelSwitchControls.clear();
		mButtonLabels.clear();
        mMixControlPanel.removeAll();
        mMainMixPanel.removeAll();

        // Both counters go back to zero because none of the old switches remain to be counted as
        // on; PopulateMixPanel then raises mNumberofChannels to the new switch count.
        mAssignedChannels.set(0);
        mNumberofChannels = 0;

        mSigGenParent.SetSigGenActive(false);		// turn off any running sig gen as we are no longer set to a channel!

        // Stopping the generator before repopulating means it is off even if the new configuration
        // has no mixes at all.
        PopulateMixPanel();

        CreateChannelAssignments(0);
    }

    /**
     * Swaps the frequency controls with their fixed-size spacer, so one of the two always fills
     * that slot and the column below does not shift.
     */
    private void SetFrequencyVisible(boolean Visible)
    {
        if (Visible)
        {
            mFrequencyPanelSpacer.setVisible(false);
            mFrequencyPanel.setVisible(true);
        }
        else
        {
            mFrequencyPanel.setVisible(false);
            mFrequencyPanelSpacer.setVisible(true);
        }

    }


    /**
     * Chooses frequency visibility from the selected index and ignores events from any other
     * source.
     */
    private class cSignalTypeComboBoxAdapter implements ActionListener
    {
		public void actionPerformed(ActionEvent e)
        {
			if (e.getSource() instanceof cJComboBox)
            {
                cJComboBox cb = (cJComboBox)e.getSource();
                switch (cb.getSelectedIndex())
                {
                    case 0:		SetFrequencyVisible(true); break;
                    case 1:
                    // Indices 1 and 2 hide the frequency controls; index 0 and every other index,
                    // including -1 for no selection, show them.
                    case 2:		SetFrequencyVisible(false); break;
                    default:	SetFrequencyVisible(true); break;
                }
			}
		}
	}


    /**
     * Pairs a mix switch with the bus number used to build its link's source parameter.
     */
    private class cMixButtonControl
    {
        // ** Attributes **
        private final cJLatchingSwitch		      		mSwitch;
        /**
         * Bus number from GetOutputNumberForMixStripByType, added to 32859 in
         * CreateChannelAssignments.
         */
        private final int							    mBackEndParam;


        public cMixButtonControl(cJLatchingSwitch Switch, int BackEndParam)
        {
            mSwitch = Switch;
            mBackEndParam = BackEndParam;
        }

        public cJLatchingSwitch GetSwitch()
        {
            return mSwitch;
        }


        public int GetParam()
        {
            return mBackEndParam;
        }
    }


    /**
     * Keeps mAssignedChannels in step with switch presses and starts or stops the generator on its
     * edges. For example, after three switches are created mNumberofChannels is 3, so the next
     * three events each lower it by one; off events during that time leave mAssignedChannels
     * unchanged, while on events still raise it.
     */
    private class cLatchingSwitchActionListener implements ActionListener
    {
        public void actionPerformed(ActionEvent e)
        {
			if (e.getSource() instanceof cJLatchingSwitch)
            {
                eSwitchState NewState = ((cJLatchingSwitch)e.getSource()).GetSwitchState();
                
                // Off events are counted only once mNumberofChannels has reached zero.
                if ((NewState == eSwitchState.OFF) && (mNumberofChannels == 0))
                {
                    // When the decremented count reaches zero, no switch remains on, so the
                    // generator is stopped.
                    int NumberAssigned = mAssignedChannels.decrementAndGet();
                    if (NumberAssigned == 0)
                    {
                        // turn off any running sig gen as we are no longer set to a channel!
                        mSigGenParent.SetSigGenActive(false);
                    }
                    else if (NumberAssigned < 0)
                    {
                    	// If the count goes below zero, it is clamped back to 0 and a trace
                    	// records both counters.
                    	mAssignedChannels.set(0);
                    	cUtilityMethods.SendTrace("cSignalGeneratorWin::cLatchingSwitchActionListener illegal state mNumberofChannels:"+mNumberofChannels+" NumberAssigned:"+NumberAssigned, mTraceManager, true);
                    }
                }
                else if (NewState == eSwitchState.ON)
                {
                    // Only the transition from 0 to 1 starts the generator; later switches that
                    // turn on only raise the count.
                    int NumberAssigned = mAssignedChannels.incrementAndGet();
                    if (NumberAssigned == 1)
                    {
                        // turn on any off sig gen as we are now set to a channel!
                        mSigGenParent.SetSigGenActive(true);
                    }
                }
                
                // Runs after either branch, so each event on a switch uses up one of the remaining
                // creation counts.
                if (mNumberofChannels > 0)
                {
                    mNumberofChannels--;
                }
			}
		}
	}  
    
    
    // Mix Config listener
	private class cMixConfigChangeListener implements ChangeListener {
		/**
		 * Defers the rebuild to the Swing event thread, because the change may be reported from
		 * another thread.
		 */
		public void stateChanged(final ChangeEvent e) {

			SwingUtilities.invokeLater(new Runnable() {
				@SuppressWarnings("synthetic-access")
				public void run() {
					// The window may have been destructed between the event and this run, so a
					// rebuild is skipped in that case.
					if (HaveWeBeenDestroyedYet()) {
						return;
					}

					RepopulatePanels();
				}
			});
		}
	}

	// Mix names change listener
	private class cMixNamesChangedAdapter implements ChangeListener {
		/**
		 * Relabels the switches in place, on the calling thread, without rebuilding them.
		 */
		public void stateChanged(ChangeEvent e) {
			if (HaveWeBeenDestroyedYet()) {
				return;
			}

			cStageBoxDiscoveryObject StageBoxDiscoveryObject = mLiveManager
					.GetStageBoxDiscoveryObject();
			if (StageBoxDiscoveryObject == null) {
				return;
			}

			cMixConfigurationSettings MixConfigData = StageBoxDiscoveryObject
					.GetMixConfiguration();

			// The counts are read again from the current configuration, and their sum must equal
			// the number of labels in mButtonLabels.
			final int MONO_GROUP = MixConfigData.mMixConfigurationData.mNumberOfGroupMonoMixes;
			final int STEREO_GROUP = MixConfigData.mMixConfigurationData.mNumberOfGroupStereoMixes;
			final int AUX_MONO = MixConfigData.mMixConfigurationData.mNumberOfAuxMonoMixes;
			final int AUX_STEREO = MixConfigData.mMixConfigurationData.mNumberOfAuxStereoMixes;
			// The mains count here is the channel data count, the same one PopulateMixPanel used
			// when it created the main switches.
			final int MAIN = MixConfigData.mMixConfigurationData
					.GetNumberOfMixesChannelDataForChannelStripType(eChannelStripType.MAIN_CHANNEL);
			final int MATRIX_MONO = MixConfigData.mMixConfigurationData.mNumberOfMatrixMonoMixes;
			final int MATRIX_STEREO = MixConfigData.mMixConfigurationData.mNumberOfMatrixStereoMixes;

			// mixCount walks mButtonLabels in the same type order PopulateMixPanel used, so each
			// label receives the name of its own strip.
			int i, mixCount = 0;

			for (i = 0; i < MONO_GROUP; i++) {
				((cJLabel) mButtonLabels.elementAt(mixCount++))
						.SetText(mLiveManager.GetChannelName(
								eChannelStripType.MONO_GROUP_CHANNEL,
								i));
			}

			for (i = 0; i < STEREO_GROUP; i++) {
				((cJLabel) mButtonLabels.elementAt(mixCount++))
						.SetText(mLiveManager.GetChannelName(
								eChannelStripType.STEREO_GROUP_CHANNEL,
								i));
			}

			for (i = 0; i < AUX_MONO; i++) {
				((cJLabel) mButtonLabels.elementAt(mixCount++))
						.SetText(mLiveManager.GetChannelName(
								eChannelStripType.MONO_AUX_CHANNEL,
								i));
			}

			for (i = 0; i < AUX_STEREO; i++) {
				((cJLabel) mButtonLabels.elementAt(mixCount++))
						.SetText(mLiveManager.GetChannelName(
								eChannelStripType.STEREO_AUX_CHANNEL,
								i));
			}

			// The mains fall between the auxes and the matrices here, just as they do in
			// PopulateMixPanel.
			for (i = 0; i < MAIN; i++) {
				((cJLabel) mButtonLabels.elementAt(mixCount++))
						.SetText(mLiveManager.GetChannelName(
								eChannelStripType.MAIN_CHANNEL,
								i));
			}

			for (i = 0; i < MATRIX_MONO; i++) {
				((cJLabel) mButtonLabels.elementAt(mixCount++))
						.SetText(mLiveManager.GetChannelName(
								eChannelStripType.MONO_MATRIX_CHANNEL,
								i));
			}

			// The stereo matrices come last, matching the final loop in PopulateMixPanel.
			for (i = 0; i < MATRIX_STEREO; i++) {
				((cJLabel) mButtonLabels.elementAt(mixCount++))
						.SetText(mLiveManager.GetChannelName(
								eChannelStripType.STEREO_MATRIX_CHANNEL,
								i));
			}
		}
	}
}
