/*
 * Builds a Swing screen of live temperature gauges for the surface and for the master and first
 * slave mix racks, and links each gauge's model to its sensor through the system builder's
 * parameter links. The constructor builds the title bar, the surface panel and two rack panels,
 * stacks them in one column, adds the surface sensor links, and then registers the unit and slave
 * listeners. Every gauge created here registers the same critical-temperature listener, which
 * flags the system manager. A Celsius/Fahrenheit change re-applies the locale preference to every
 * existing gauge, and slave add/remove events rebuild the slave rack panel. The reset button
 * clears the max/min readings of all existing gauges, and Destruct removes the listeners before
 * tearing down the panels and gauges.
 */
package com.galderex.dl5000systemmanager;

import com.galderex.ahnet.cParameterLinkingCommand;
import com.galderex.gui.cFontManager;
import com.galderex.gui.cImageBorder;
import com.galderex.gui.cJButton;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJPanelImageBorder;
import com.galderex.ilive.cDL5000DiscoveryObject;
import com.galderex.ilive.cSlaveStatusChangeEvent;
import com.galderex.ilive.cStageBoxDiscoveryObject;
import com.galderex.ilive.cTemperatureProgressBar;
import com.galderex.ilive.ciLiveIdentity;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * <p>Description: Temperature sensor window class</p>
 *
 */
public class cTemperatureSensorWin extends cScreenModeWindowBase
{
    /** DL5000 System Manager */
    private cDL5000SystemManager mDL5000SystemManager;

    /** DL5000 temperature gauges */
    private cTemperatureProgressBar mDL5000PSU1TempGauge;
    /**
     * Which surface gauges exist depends on the Lite check in CreateSurfaceTemperaturePanel: a
     * Lite surface creates only PSU1 and Digital and leaves PSU2, BackPlane and Transition null,
     * which is why every loop over these fields null-checks them.
     */
    private cTemperatureProgressBar mDL5000PSU2TempGauge;
    private cTemperatureProgressBar mDL5000BackPlanePSUTempGauge;
    private cTemperatureProgressBar mDL5000DigitalTempGauge;
    private cTemperatureProgressBar mDL5000TransitionTempGauge;

    /** Listener for temperature reaches critical limit */
    private ChangeListener mCriticalTemperatureReachedListener;

    /** Title bar panel */
    private cJPanelImageBorder mTitleBarPanel;

    /** Panel for surface temperature windows */
    private cJPanelImageBorder mSurfaceTemperaturePanel;
    /**
     * The master panel is built from the master stagebox and the slave panel from SLAVE_1. Either
     * panel can be left empty when its stagebox is null, and the slave panel is rebuilt by
     * cSlaveUnitListener.
     */
    private cStageBoxTemperaturePanel mMasterTemperaturePanel;
    private cStageBoxTemperaturePanel mSlave1TemperaturePanel;

    /** Panel sizes */
    private static final Dimension SURFACE_PANEL_SIZE = new Dimension(790, 202);
    /**
     * The surface panel holds a label, three 50 px gauge rows and three 5 px struts, so it needs
     * more height than a rack panel with two rows and two struts: 202 against 148 px.
     */
    private static final Dimension MIXRACK_PANEL_SIZE = new Dimension(790, 148);
    
    /** Title label */
    private cJLabel mTitleLabel;

    /** Setup button */
    private cJButton mSetupButton;

    /** The Return button for title bar */
    private cJButton mReturnButton;

    /** Change listener for Celsius / Fahrenheit temperature settings */
    private ChangeListener mCelsiusFahrenheitListener;

    /** Change listener for slave unit status */
    private ChangeListener mSlaveUnitListener;

    /** Current 'number' of Stage boxes we have used */
    private static int mInstanceNumber = 0;

    /**
     * Constructor
     * @param DL5000SystemManager - System Manager
     */
    public cTemperatureSensorWin(cDL5000SystemManager DL5000SystemManager)
    {
        // LayoutPanels relies on this GridBagLayout, because it adds every top-level panel with
        // GridBagConstraints.
        super(new GridBagLayout(), DL5000SystemManager);

        // Stored before any panel is built, because SetTemperatureBarColourProperties and the
        // listeners read the locale and font managers through it.
        mDL5000SystemManager = DL5000SystemManager;
        setBackground(cIdentity.DEFAULT_BACKGROUND_COLOR);

        // Must exist before the two Create calls below, because every gauge registers this
        // listener as it is constructed; created any later, the gauges would register null.
        mCriticalTemperatureReachedListener = new cCriticalTempReachedListener();

        // Set up Slave Unit Listener
        mSlaveUnitListener = new cSlaveUnitListener();

        // Order matters: LayoutPanels adds panels that the three earlier calls create.
        // CreateSurfaceAssignments needs the surface gauges to exist so it can read their model
        // names, and the listeners are registered last, once every gauge they touch exists.
        InitialiseTitlePanel(DL5000SystemManager);
        CreateSurfaceTemperaturePanel();
        CreateStageBoxTemperaturePanels();
        LayoutPanels();
        CreateSurfaceAssignments();
        // mSlaveUnitListener was created above, because AddListeners registers it but does not
        // create it.
        AddListeners();
    }

    /**
     * Returns the reference to return button
     * @return ref to Return button
     */
    protected cJButton GetReturnButton()
    {
        // No action listener is attached to this button in this class, so whoever gets it through
        // this accessor supplies the Return behaviour.
        return mReturnButton;
    }

    /**
     * Initialise panel border containing title etc.
     * @param DL5000SystemManager - System Manager
     */
    private void InitialiseTitlePanel(cDL5000SystemManager DL5000SystemManager)
    {
        //Create the panel
        mTitleBarPanel = new cJPanelImageBorder(null, mBorderRepository.mWhiteTitleBarBorder, cIdentity.DEFAULT_BACKGROUND_COLOR, cIdentity.WHITE_TITLE_BAR_INNER_COLOR, cIdentity.TITLE_PANEL_SIZE);
        // With the X axis, the title sits at the left, the horizontal glue added below takes all
        // spare width, and the two buttons are pushed to the right edge with fixed-width spacers
        // between them.
        mTitleBarPanel.setLayout(new BoxLayout(mTitleBarPanel, BoxLayout.X_AXIS));

        //Create the components
        mTitleLabel = new cJLabel("TEMPERATURE DISPLAY", cIdentity.LABEL_WHITE_TITLE_BAR_TITLE_STYLE, mLiveManager.GetFontManager());
        mTitleLabel.setOpaque(false);

        //The button resets the max / min readings of all gauges
        mSetupButton = new cJButton("Reset Max / Min", mImageManager.mDL5000ButtonImages.mVeryLong, mLiveManager.GetFontManager());
        mSetupButton.addActionListener(new ActionListener()
		{
            public void actionPerformed(ActionEvent e)
            {
                // The handler runs SetupButtonPressed only while the button is enabled.
                if(mSetupButton.isEnabled())
                    SetupButtonPressed();
            }
        });

        mReturnButton = new cJButton("Return", DL5000SystemManager.GetImageManager().mDL5000ButtonImages.mLargePressActivated, mLiveManager.GetFontManager());

        //Do the layout
        mTitleBarPanel.add(mTitleLabel);
        mTitleBarPanel.add(Box.createHorizontalGlue());
        mTitleBarPanel.add(Box.createRigidArea(cIdentity.DEFAULT_TITLEBAR_BUTTON_SPACER));
        mTitleBarPanel.add(mSetupButton);
        mTitleBarPanel.add(Box.createRigidArea(cIdentity.DEFAULT_TITLEBAR_BUTTON_SPACER));
        mTitleBarPanel.add(mReturnButton);
    }

    /**
     * Creates surface temperature panel
     */
    private void CreateSurfaceTemperaturePanel()
    {
        JPanel Layer1;
        JPanel Layer2;
        JPanel Layer3;

        //Create the panel
        mSurfaceTemperaturePanel = new cJPanelImageBorder(null, mBorderRepository.mDarkGreyPanelBorder, cIdentity.DEFAULT_BACKGROUND_COLOR, cIdentity.DARK_GREY_PANEL_INNER_COLOR, SURFACE_PANEL_SIZE);
        // The label, the 5 px struts and the three gauge rows stack top to bottom.
        mSurfaceTemperaturePanel.setLayout(new BoxLayout(mSurfaceTemperaturePanel, BoxLayout.Y_AXIS));

        //Rows of gauges
        Layer1 = new JPanel();
        Layer2 = new JPanel();
        Layer3 = new JPanel();

        // The rows are not opaque, so the border's dark grey inner colour shows behind the gauges.
        Layer1.setOpaque(false);
        Layer2.setOpaque(false);
        Layer3.setOpaque(false);

        Layer1.setLayout(new BoxLayout(Layer1, BoxLayout.X_AXIS));
        Layer2.setLayout(new BoxLayout(Layer2, BoxLayout.X_AXIS));
        Layer3.setLayout(new BoxLayout(Layer3, BoxLayout.X_AXIS));

        //Misc label
        cJLabel MiscLabel = new cJLabel("Surface Sensors", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mLiveManager.GetFontManager());
        // In a Y-axis BoxLayout, setAlignmentX(CENTER_ALIGNMENT) is what centres the label across
        // the panel; the other two calls centre the text inside the label.
        MiscLabel.setHorizontalAlignment(SwingConstants.CENTER);
        MiscLabel.setHorizontalTextPosition(SwingConstants.CENTER);
        MiscLabel.setAlignmentX(CENTER_ALIGNMENT);

        //Adding the temperature gauges - depending on whether the surface is a Lite type
        if(mDL5000DiscoveryObject.GetDRBoxType().IsLite())
        {
            // Lite branch: only two gauges, both in row 1, laid out as glue, gauge, glue, gauge,
            // glue, so the spare width is split into three equal gaps. Rows 2 and 3 stay empty but
            // are still added below.
            mDL5000PSU1TempGauge = new cTemperatureProgressBar(mLiveManager, "DL5K PSU1", "PSU");
            mDL5000PSU1TempGauge.getModel().AddCriticalTempReachedListener(mCriticalTemperatureReachedListener);
            // This sets the unit preference and fixes the size at 310x50 before the gauge is added
            // to a row, so BoxLayout never stretches it and the glue takes up the spare width.
            SetTemperatureBarColourProperties(mDL5000PSU1TempGauge);
            Layer1.add(Box.createHorizontalGlue());
            Layer1.add(mDL5000PSU1TempGauge);
            Layer1.add(Box.createHorizontalGlue());

            mDL5000DigitalTempGauge = new cTemperatureProgressBar(mLiveManager, "DL5K CPU", "CPU");
            mDL5000DigitalTempGauge.getModel().AddCriticalTempReachedListener(mCriticalTemperatureReachedListener);
            SetTemperatureBarColourProperties(mDL5000DigitalTempGauge);
            Layer1.add(mDL5000DigitalTempGauge);
            Layer1.add(Box.createHorizontalGlue());
        }
        else
        {
            // Non-Lite branch: row 1 holds the two PSU gauges, row 2 the backplane and digital
            // gauges, and row 3 the mid console gauge alone, centred between two glues. Two gauges
            // use 620 px, so at most 170 px of the 790 px width is shared among three glues.
            mDL5000PSU1TempGauge = new cTemperatureProgressBar(mLiveManager, "DL5K PSU1", "Internal PSU");
            mDL5000PSU1TempGauge.getModel().AddCriticalTempReachedListener(mCriticalTemperatureReachedListener);
            SetTemperatureBarColourProperties(mDL5000PSU1TempGauge);
            Layer1.add(Box.createHorizontalGlue());
            Layer1.add(mDL5000PSU1TempGauge);
            Layer1.add(Box.createHorizontalGlue());

            // The PSU2, BackPlane and Transition fields are assigned only in this branch;
            // CreateSurfaceAssignments links them under the same non-Lite condition.
            mDL5000PSU2TempGauge = new cTemperatureProgressBar(mLiveManager, "DL5K Backup PSU", "Backup PSU (External)");
            mDL5000PSU2TempGauge.getModel().AddCriticalTempReachedListener(mCriticalTemperatureReachedListener);
            SetTemperatureBarColourProperties(mDL5000PSU2TempGauge);
            Layer1.add(mDL5000PSU2TempGauge);
            Layer1.add(Box.createHorizontalGlue());

            mDL5000BackPlanePSUTempGauge = new cTemperatureProgressBar(mLiveManager, "DL5K Backplane IO", "Backplane ( I/O - A )");
            mDL5000BackPlanePSUTempGauge.getModel().AddCriticalTempReachedListener(mCriticalTemperatureReachedListener);
            SetTemperatureBarColourProperties(mDL5000BackPlanePSUTempGauge);
            Layer2.add(Box.createHorizontalGlue());
            Layer2.add(mDL5000BackPlanePSUTempGauge);
            Layer2.add(Box.createHorizontalGlue());

            mDL5000DigitalTempGauge = new cTemperatureProgressBar(mLiveManager, "DL5K Backplace CPU", "Backplane (CPU)");
            mDL5000DigitalTempGauge.getModel().AddCriticalTempReachedListener(mCriticalTemperatureReachedListener);
            SetTemperatureBarColourProperties(mDL5000DigitalTempGauge);
            Layer2.add(mDL5000DigitalTempGauge);
            Layer2.add(Box.createHorizontalGlue());

            mDL5000TransitionTempGauge = new cTemperatureProgressBar(mLiveManager, "DL5K Mid Console", "Mid Console");
            mDL5000TransitionTempGauge.getModel().AddCriticalTempReachedListener(mCriticalTemperatureReachedListener);
            SetTemperatureBarColourProperties(mDL5000TransitionTempGauge);
            Layer3.add(Box.createHorizontalGlue());
            Layer3.add(mDL5000TransitionTempGauge);
            Layer3.add(Box.createHorizontalGlue());
        }

        // Rows are added in a fixed order with 5 px struts between them. The three rows and three
        // struts take 165 px of the 202 px height; the label uses the rest.
        mSurfaceTemperaturePanel.add(MiscLabel);
        mSurfaceTemperaturePanel.add(Box.createVerticalStrut(5));
        mSurfaceTemperaturePanel.add(Layer1);
        mSurfaceTemperaturePanel.add(Box.createVerticalStrut(5));
        mSurfaceTemperaturePanel.add(Layer2);
        mSurfaceTemperaturePanel.add(Box.createVerticalStrut(5));
        mSurfaceTemperaturePanel.add(Layer3);
    }

    /**
     * Initialises the stagebox panels
     */
    private void CreateStageBoxTemperaturePanels()
    {
        //  Create Master panel - this is always present
        mMasterTemperaturePanel = new cStageBoxTemperaturePanel(mLiveManager.GetStageBoxEvenIfNull(ciLiveIdentity.eMultiBoxMixRackType.MASTER), mBorderRepository.mDarkGreyPanelBorder, cIdentity.DEFAULT_BACKGROUND_COLOR, cIdentity.DARK_GREY_PANEL_INNER_COLOR, MIXRACK_PANEL_SIZE);

        //  Create slave 1 panel - this may not be present
        mSlave1TemperaturePanel = new cStageBoxTemperaturePanel(mLiveManager.GetStageBoxEvenIfNull(ciLiveIdentity.eMultiBoxMixRackType.SLAVE_1), mBorderRepository.mDarkGreyPanelBorder, cIdentity.DEFAULT_BACKGROUND_COLOR, cIdentity.DARK_GREY_PANEL_INNER_COLOR, MIXRACK_PANEL_SIZE);
    }

    /**
     * Lays out top level panels
     */
    private void LayoutPanels()
    {
        //Stack the title, surface and mix rack panels vertically
        GridBagConstraints GBConst = new GridBagConstraints();

        // One GridBagConstraints object is reused for all four panels. GridBagLayout stores a
        // clone on each add, so changing the fields after an add does not affect panels already
        // placed.
        GBConst.gridx = 0;
        GBConst.gridy = 0;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        // With fill NONE and zero weights, each panel keeps its fixed size and the column is
        // centred. Extra window space goes around the column, not into the panels.
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.CENTER;
        // 4 px above the title, then 5 px below each panel except the last slave panel, whose
        // insets are all zero.
        GBConst.insets = new Insets(4,0,5,0);
        GBConst.weightx = 0.0;
        GBConst.weighty = 0.0;

        add(mTitleBarPanel, GBConst);

        GBConst.gridx = 0;
        GBConst.gridy = 1;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.insets = new Insets(0,0,5,0);
        GBConst.weightx = 0.0;
        GBConst.weighty = 0.0;

        add(mSurfaceTemperaturePanel, GBConst);

        GBConst.gridx = 0;
        GBConst.gridy = 2;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.insets = new Insets(0,0,5,0);
        GBConst.weightx = 0.0;
        GBConst.weighty = 0.0;

        add(mMasterTemperaturePanel, GBConst);

        GBConst.gridx = 0;
        GBConst.gridy = 3;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.insets = new Insets(0,0,0,0);
        GBConst.weightx = 0.0;
        GBConst.weighty = 0.0;

        // Row 3 is always occupied, even when the slave panel has no stagebox and is empty, so the
        // master panel's position does not change when a slave appears.
        add(mSlave1TemperaturePanel, GBConst);
    }

    /**
     * Sets the colour properties that are common to thermometers
     * @param TempBar - thermometer to set properties for
     */
    private final void SetTemperatureBarColourProperties(cTemperatureProgressBar TempBar)
    {
        // Reads the current locale preference, so gauges created after a unit change still start
        // in the right unit.
        TempBar.SetDisplayInCelsius(mDL5000SystemManager.GetLocaleManager().GetTemperaturePreference());
        // Minimum, maximum and preferred size are all 310x50, so BoxLayout treats the gauge as
        // fixed size in both axes.
        TempBar.setMinimumSize(new Dimension(310, 50));
        TempBar.setMaximumSize(new Dimension(310, 50));
        TempBar.setPreferredSize(new Dimension(310, 50));
        TempBar.setForeground(Color.white);
        TempBar.SetScaleColour(new Color(138,144,150));
        TempBar.setFont(mDL5000SystemManager.GetFontManager().GetCustomFont(cFontManager.eFontStyle.SWISSC_BOLD_12));
    }

    /**
     * Collapses global structure so we can be garbage collected
     */
    @Override
    public void Destruct()
    {
        // Listeners are removed first, so no unit or slave event reaches the panels or gauges
        // while they are being destroyed and set to null.
        RemoveListeners();

        //Remove objects from all panels
        if(mMasterTemperaturePanel != null)
        {
            // The panel's own Destruct tears down only its gauges. Nulling the field makes the
            // listener and reset paths skip the panel afterwards.
            mMasterTemperaturePanel.Destruct();
            mMasterTemperaturePanel = null;
        }

        if(mSlave1TemperaturePanel != null)
        {
            mSlave1TemperaturePanel.Destruct();
            mSlave1TemperaturePanel = null;
        }

        // Each surface gauge is destroyed and nulled on its own null check, since a Lite surface
        // never created three of them.
        if(mDL5000PSU1TempGauge != null)
        {
            mDL5000PSU1TempGauge.Destruct();
            mDL5000PSU1TempGauge = null;
        }

        if(mDL5000PSU2TempGauge != null)
        {
            mDL5000PSU2TempGauge.Destruct();
            mDL5000PSU2TempGauge = null;
        }

        if(mDL5000BackPlanePSUTempGauge != null)
        {
            mDL5000BackPlanePSUTempGauge.Destruct();
            mDL5000BackPlanePSUTempGauge = null;
        }

        if(mDL5000DigitalTempGauge != null)
        {
            mDL5000DigitalTempGauge.Destruct();
            mDL5000DigitalTempGauge = null;
        }

        if(mDL5000TransitionTempGauge != null)
        {
            mDL5000TransitionTempGauge.Destruct();
            mDL5000TransitionTempGauge = null;
        }

        //Do the rest
        super.Destruct();
    }

    /**
     * Creates "remove link" parameter assignments
     * @param TempBar - gauge whose model is linked
     * @param SourcePath - name of source path
     */
    private void CreateRemoveAssignments(cTemperatureProgressBar TempBar, String SourcePath)
    {
        // Adds four links for one gauge through a single command object whose fields are changed
        // between each AddLinkCommandToList call. Three links run from the sensor path to the
        // gauge model, and one runs from the gauge model back to the sensor.
        cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();

        //Link from the sensor to the gauge
        ParameterLinkingCommand.mSourcePath = SourcePath;
        // The destination is the gauge model's object name, so the gauge must be created before
        // this call.
        ParameterLinkingCommand.mDestinationPath = TempBar.getModel().GetObjectName();
        // mRemoveLink stays 0 for all four commands added below.
        ParameterLinkingCommand.mRemoveLink = 0;
        // 0xFF applies to the three sensor-to-gauge links; it is changed only before the reverse
        // link.
        ParameterLinkingCommand.mSyncToSource = 0xFF;

        // The forward links use 0x8000, 0x8002 and 0x8001 in that order. Each links the same
        // parameter number on both sides.
        ParameterLinkingCommand.mSourceParameter = 0x8000;
        ParameterLinkingCommand.mDestinationParameter = 0x8000;
        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);

        ParameterLinkingCommand.mSourceParameter = 0x8002;
        ParameterLinkingCommand.mDestinationParameter = 0x8002;
        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);

        ParameterLinkingCommand.mSourceParameter = 0x8001;
        ParameterLinkingCommand.mDestinationParameter = 0x8001;
        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);

        //Link from the gauge back to the sensor
        ParameterLinkingCommand.mSourcePath = TempBar.getModel().GetObjectName();
        // Paths are swapped here, so the fourth link runs from the gauge model back to the sensor
        // path.
        ParameterLinkingCommand.mDestinationPath = SourcePath;

        ParameterLinkingCommand.mSourceParameter = 0x8003;
        ParameterLinkingCommand.mDestinationParameter = 0x8003;
        // This must be set after the three forward adds, because they share this object and need
        // 0xFF.
        ParameterLinkingCommand.mSyncToSource = 0x00;
        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
    }

    /**
     * Create the parameter assignments on the surface
     */
    private void CreateSurfaceAssignments()
    {
        // The surface discovery object is fetched again here and null-checked. Without a connected
        // unit, no surface gauge gets links in this call.
        cDL5000DiscoveryObject DL5000DiscoveryObject = mLiveManager.GetDL5000DiscoveryObject();

        if((DL5000DiscoveryObject != null) && (DL5000DiscoveryObject.GetIsUnitConnected() == true))
        {
            if(DL5000DiscoveryObject.GetDRBoxType().IsLite() == true)
            {
                // The source path is the host name with the sensor name appended and no separator:
                // a host name "H" gives "HiLive PSU 1 Temperature Sensor".
                CreateRemoveAssignments(mDL5000PSU1TempGauge, DL5000DiscoveryObject.GetHostName() + "iLive PSU 1 Temperature Sensor");
                CreateRemoveAssignments(mDL5000DigitalTempGauge, DL5000DiscoveryObject.GetHostName() + "iLive Digital Temperature Sensor");
            }
            else
            {
                // This uses the same non-Lite condition under which CreateSurfaceTemperaturePanel
                // created all five gauges, so every gauge passed here exists.
                CreateRemoveAssignments(mDL5000PSU1TempGauge, DL5000DiscoveryObject.GetHostName() + "iLive PSU 1 Temperature Sensor");
                CreateRemoveAssignments(mDL5000PSU2TempGauge, DL5000DiscoveryObject.GetHostName() + "iLive PSU 2 Temperature Sensor");
                CreateRemoveAssignments(mDL5000BackPlanePSUTempGauge, DL5000DiscoveryObject.GetHostName() + "iLive Backplane Temperature Sensor");
                CreateRemoveAssignments(mDL5000DigitalTempGauge, DL5000DiscoveryObject.GetHostName() + "iLive Digital Temperature Sensor");
                CreateRemoveAssignments(mDL5000TransitionTempGauge, DL5000DiscoveryObject.GetHostName() + "iLive Transition Temperature Sensor");
            }
        }
    }

    /**
     * Registers the temperature unit and slave unit listeners
     */
    private void AddListeners()
    {
        mCelsiusFahrenheitListener = new cCelsiusFahrenheitListener();
        // The locale manager calls this listener whenever the temperature unit preference changes.
        mDL5000SystemManager.GetLocaleManager().AddTemperatureChangeListener(mCelsiusFahrenheitListener);
        // The system manager delivers cSlaveStatusChangeEvent objects to this listener;
        // cSlaveUnitListener casts to that type.
        mDL5000SystemManager.AddSlaveUnitStatusChangeListener(mSlaveUnitListener);
    }

    /**
     * Unregisters the temperature unit and slave unit listeners
     */
    private void RemoveListeners()
    {
        // The slave listener is removed without a check, because it is set in the constructor and
        // never nulled.
        mDL5000SystemManager.RemoveSlaveUnitStatusChangeListener(mSlaveUnitListener);

        // The unit listener is nulled after removal, so a second RemoveListeners call skips it.
        if(mCelsiusFahrenheitListener != null)
        {
            mDL5000SystemManager.GetLocaleManager().RemoveTemperatureChangeListener(mCelsiusFahrenheitListener);
            mCelsiusFahrenheitListener = null;
        }
    }

    /**
     * Listens from changes to unit Celsius/Fahrenheit temperature setting
     */
    private class cCelsiusFahrenheitListener implements ChangeListener
    {
        /**
         * Updates all gauges to the current temperature unit
         */
        public void stateChanged(ChangeEvent e)
        {
            // Rack panels re-read the preference for their own gauges through StateChanged. The
            // surface gauges below are updated directly.
            if(mMasterTemperaturePanel != null)
                mMasterTemperaturePanel.StateChanged();

            if(mSlave1TemperaturePanel != null)
                mSlave1TemperaturePanel.StateChanged();

            // The preference is read again for each gauge, and each gauge is null-checked because
            // Lite surfaces and Destruct leave some fields null.
            if(mDL5000PSU1TempGauge != null)
                mDL5000PSU1TempGauge.SetDisplayInCelsius(mDL5000SystemManager.GetLocaleManager().GetTemperaturePreference());

            if(mDL5000PSU2TempGauge != null)
                mDL5000PSU2TempGauge.SetDisplayInCelsius(mDL5000SystemManager.GetLocaleManager().GetTemperaturePreference());

            if(mDL5000BackPlanePSUTempGauge != null)
                mDL5000BackPlanePSUTempGauge.SetDisplayInCelsius(mDL5000SystemManager.GetLocaleManager().GetTemperaturePreference());

            if(mDL5000DigitalTempGauge != null)
                mDL5000DigitalTempGauge.SetDisplayInCelsius(mDL5000SystemManager.GetLocaleManager().GetTemperaturePreference());

            if(mDL5000TransitionTempGauge != null)
                mDL5000TransitionTempGauge.SetDisplayInCelsius(mDL5000SystemManager.GetLocaleManager().GetTemperaturePreference());
        }
    }

    /**
     * Listener for changes to whether units are connected / disconnected
     */
    private class cSlaveUnitListener implements ChangeListener
    {
        /**
         * Assigns or clears the slave panel's stagebox
         */
        public void stateChanged(ChangeEvent e)
        {
            // Slave events can still arrive after teardown has begun, so the rebuild is skipped
            // once the window reports it has been destroyed.
            if(HaveWeBeenDestroyedYet()) return;

            // This cast assumes the system manager only sends cSlaveStatusChangeEvent here; any
            // other ChangeEvent would throw a ClassCastException.
            cSlaveStatusChangeEvent Event = (cSlaveStatusChangeEvent) e;

            //  Just allocate the panel to the stagebox that needs reconnecting
            if(Event.GetSlaveStatus().equals(cSlaveStatusChangeEvent.eSlaveStatus.SLAVE_ADDED))
                mSlave1TemperaturePanel.SetStagebox(Event.GetStageBoxDiscoveryObject());
            else
                mSlave1TemperaturePanel.SetStagebox(null);
        }
    }

    /**
     * Listener for critical temperatures being reached
     */
    private class cCriticalTempReachedListener implements ChangeListener
    {
        /**
         * Flags the critical temperature on the system manager
         */
        public void stateChanged(ChangeEvent e)
        {
            // Any gauge reaching its critical limit sets this flag; nothing in this class sets it
            // back to false.
            mDL5000SystemManager.SetCriticalTemperatureReached(true);
        }
    }

    /**
     * Handles the 'Reset Max / Min' button by resetting all gauges
     */
    private void SetupButtonPressed()
    {
        // Rack panels reset their own gauges. Surface gauges are reset through their models,
        // skipping fields left null by the Lite layout or by Destruct.
        if(mMasterTemperaturePanel != null)
            mMasterTemperaturePanel.Reset();

        if(mSlave1TemperaturePanel != null)
            mSlave1TemperaturePanel.Reset();

        if(mDL5000PSU1TempGauge != null)
            mDL5000PSU1TempGauge.getModel().ResetMinMax();

        if(mDL5000PSU2TempGauge != null)
            mDL5000PSU2TempGauge.getModel().ResetMinMax();

        if(mDL5000BackPlanePSUTempGauge != null)
            mDL5000BackPlanePSUTempGauge.getModel().ResetMinMax();

        if(mDL5000DigitalTempGauge != null)
            mDL5000DigitalTempGauge.getModel().ResetMinMax();

        if(mDL5000TransitionTempGauge != null)
            mDL5000TransitionTempGauge.getModel().ResetMinMax();
    }

    /**
     * Panel showing the temperature gauges of one mix rack
     */
    private class cStageBoxTemperaturePanel extends cJPanelImageBorder
    {
        /** Temperature gauges GUI */
        private cTemperatureProgressBar mStageBoxPSU1TempGauge;
        /**
         * Which gauges exist depends on the stagebox type: IDR10 creates all four, IDR0 creates
         * PSU1, PSU2 and Digital, and a Lite type creates PSU1, Digital and BackPlane. Any other
         * type creates none.
         */
        private cTemperatureProgressBar mStageBoxPSU2TempGauge;
        private cTemperatureProgressBar mStageBoxBackPlanePSUTempGauge;
        private cTemperatureProgressBar mStageBoxDigitalTempGauge;

        /** Interface to stagebox */
        private cStageBoxDiscoveryObject mStageBoxDiscoveryObject;

        /** Type of stage box */
        private ciLiveIdentity.eDRBoxType mStageBoxType;

        /**
         * Constructor
         */
        public cStageBoxTemperaturePanel(cStageBoxDiscoveryObject StageBoxDiscoveryObject, cImageBorder border, Color ParentBkGdColor, Color BkGdImageInternalColor, Dimension rigidSize)
        {
            // A null layout is passed to the border panel and replaced at once by a Y-axis
            // BoxLayout, which Create relies on to stack its label and rows.
            super(null, border, ParentBkGdColor, BkGdImageInternalColor, rigidSize);

            setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

            // The constructor shares its build path with later slave add/remove events, so a null
            // stagebox here yields an empty panel.
            SetStagebox(StageBoxDiscoveryObject);
        }

        /**
         * Sets up surface, and links etc
         * @param StageBoxDiscoveryObject - interface to stagebox
         */
        public void SetStagebox(cStageBoxDiscoveryObject StageBoxDiscoveryObject)
        {
            // Can be called repeatedly on the same panel; each call throws away the current
            // contents and builds from the new stagebox, or leaves the panel empty for null.
            mStageBoxDiscoveryObject = StageBoxDiscoveryObject;
            // The static counter rises on every call, null included, and is appended to gauge
            // names. The first window's master gets 1 ("MR PSU1 1"), its slave gets 2, and a later
            // slave-added event gets 3, so each build uses names no earlier build used.
            mInstanceNumber++;
            // This clears the previous label and rows, so repeated calls do not stack old and new
            // content.
            removeAll();

            if(mStageBoxDiscoveryObject != null)
            {
                // The type must be stored before Create and Link, because both choose gauges by
                // it.
                mStageBoxType = mStageBoxDiscoveryObject.GetDRBoxType();
                Create();
                // Link runs after Create because it passes the newly created gauges' models to
                // CreateRemoveAssignments.
                Link();
                // Children were added after the panel was shown, so revalidate makes the layout
                // recompute.
                revalidate();
            }
            else
            {
                // With no stagebox, the type becomes unknown and the gauges are destroyed and
                // nulled, so Reset and StateChanged skip them.
                mStageBoxType = ciLiveIdentity.eDRBoxType.DRBOX_TYPE_UNKNOWN;
                // This calls the panel's own Destruct, which tears down this panel's gauges and
                // not the window's.
                Destruct();
            }
        }

        /**
         * Creates the label and the gauges for the stagebox type
         */
        private void Create()
        {
            JPanel Layer1;
            JPanel Layer2;

            //Misc label
            cJLabel MiscLabel = new cJLabel("Mix Rack " + mStageBoxDiscoveryObject.GetUnitName() + " Sensors", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mLiveManager.GetFontManager());
            MiscLabel.setHorizontalAlignment(SwingConstants.CENTER);
            MiscLabel.setHorizontalTextPosition(SwingConstants.CENTER);
            MiscLabel.setAlignmentX(CENTER_ALIGNMENT);

            //Rows of gauges
            Layer1 = new JPanel();
            Layer2 = new JPanel();

            Layer1.setOpaque(false);
            Layer2.setOpaque(false);

            Layer1.setLayout(new BoxLayout(Layer1, BoxLayout.X_AXIS));
            Layer2.setLayout(new BoxLayout(Layer2, BoxLayout.X_AXIS));

            // Types are checked in order: IDR10, then IDR0, then any Lite type. A type matching
            // none of these gets only the label and two empty rows.
            if(mStageBoxType == ciLiveIdentity.eDRBoxType.DRBOX_TYPE_IDR10_IDENT)
            {
                // IDR10 layout: the two PSU gauges go in row 1 and the backplane I/O and CPU
                // gauges in row 2, each row spaced by three glues.
                mStageBoxPSU1TempGauge = new cTemperatureProgressBar(mLiveManager, "MR PSU1 " + mInstanceNumber, "PSU 1");
                mStageBoxPSU1TempGauge.getModel().AddCriticalTempReachedListener(mCriticalTemperatureReachedListener);
                SetTemperatureBarColourProperties(mStageBoxPSU1TempGauge);
                Layer1.add(Box.createHorizontalGlue());
                Layer1.add(mStageBoxPSU1TempGauge);
                Layer1.add(Box.createHorizontalGlue());

                mStageBoxPSU2TempGauge = new cTemperatureProgressBar(mLiveManager, "MR PSU2 " + mInstanceNumber, "PSU 2");
                mStageBoxPSU2TempGauge.getModel().AddCriticalTempReachedListener(mCriticalTemperatureReachedListener);
                SetTemperatureBarColourProperties(mStageBoxPSU2TempGauge);
                Layer1.add(mStageBoxPSU2TempGauge);
                Layer1.add(Box.createHorizontalGlue());

                // The instance number makes this gauge's name differ from the same gauge's name in
                // the other rack panel.
                mStageBoxBackPlanePSUTempGauge = new cTemperatureProgressBar(mLiveManager, "MR Backplane IO " + mInstanceNumber, "Backplane ( I/O - D )");
                mStageBoxBackPlanePSUTempGauge.getModel().AddCriticalTempReachedListener(mCriticalTemperatureReachedListener);
                SetTemperatureBarColourProperties(mStageBoxBackPlanePSUTempGauge);
                Layer2.add(Box.createHorizontalGlue());
                Layer2.add(mStageBoxBackPlanePSUTempGauge);
                Layer2.add(Box.createHorizontalGlue());

                mStageBoxDigitalTempGauge = new cTemperatureProgressBar(mLiveManager, "MR Backplane CPU " + mInstanceNumber, "Backplane (CPU - M)");
                mStageBoxDigitalTempGauge.getModel().AddCriticalTempReachedListener(mCriticalTemperatureReachedListener);
                SetTemperatureBarColourProperties(mStageBoxDigitalTempGauge);
                Layer2.add(mStageBoxDigitalTempGauge);
                Layer2.add(Box.createHorizontalGlue());
            }
            else if (mStageBoxType == ciLiveIdentity.eDRBoxType.DRBOX_TYPE_IDR0_IDENT)
            {
                // IDR0 layout: two PSU gauges in row 1 and the CPU gauge alone in row 2. No
                // backplane gauge is created, which matches Link skipping the backplane for IDR0.
                mStageBoxPSU1TempGauge = new cTemperatureProgressBar(mLiveManager, "MR PSU1 " + mInstanceNumber, "Internal PSU");
                mStageBoxPSU1TempGauge.getModel().AddCriticalTempReachedListener(mCriticalTemperatureReachedListener);
                SetTemperatureBarColourProperties(mStageBoxPSU1TempGauge);
                Layer1.add(Box.createHorizontalGlue());
                Layer1.add(mStageBoxPSU1TempGauge);
                Layer1.add(Box.createHorizontalGlue());

                mStageBoxPSU2TempGauge = new cTemperatureProgressBar(mLiveManager, "MR PSU2 " + mInstanceNumber, "Backup PSU (External)");
                mStageBoxPSU2TempGauge.getModel().AddCriticalTempReachedListener(mCriticalTemperatureReachedListener);
                SetTemperatureBarColourProperties(mStageBoxPSU2TempGauge);
                Layer1.add(mStageBoxPSU2TempGauge);
                Layer1.add(Box.createHorizontalGlue());

                mStageBoxDigitalTempGauge = new cTemperatureProgressBar(mLiveManager, "MR Backplane CPU " + mInstanceNumber, "Backplane (CPU)");
                mStageBoxDigitalTempGauge.getModel().AddCriticalTempReachedListener(mCriticalTemperatureReachedListener);
                SetTemperatureBarColourProperties(mStageBoxDigitalTempGauge);
                Layer2.add(Box.createHorizontalGlue());
                Layer2.add(mStageBoxDigitalTempGauge);
                Layer2.add(Box.createHorizontalGlue());
            }
            else if (mStageBoxType.IsLite())
            {
                // Lite layout: the PSU and CPU gauges share row 1 and the backplane gauge sits
                // alone in row 2. No PSU2 gauge is made, and Link links PSU2 only for the IDR0 and
                // IDR10 types.
                mStageBoxPSU1TempGauge = new cTemperatureProgressBar(mLiveManager, "MR PSU1 " + mInstanceNumber, "Internal PSU");
                mStageBoxPSU1TempGauge.getModel().AddCriticalTempReachedListener(mCriticalTemperatureReachedListener);
                SetTemperatureBarColourProperties(mStageBoxPSU1TempGauge);
                Layer1.add(Box.createHorizontalGlue());
                Layer1.add(mStageBoxPSU1TempGauge);
                Layer1.add(Box.createHorizontalGlue());

                // Lite stores its CPU gauge in the digital field, so Link ties it to the "Mix Rack
                // Digital Temperature Sensor" path.
                mStageBoxDigitalTempGauge = new cTemperatureProgressBar(mLiveManager, "MR CPU " + mInstanceNumber, "CPU");
                mStageBoxDigitalTempGauge.getModel().AddCriticalTempReachedListener(mCriticalTemperatureReachedListener);
                SetTemperatureBarColourProperties(mStageBoxDigitalTempGauge);
                Layer1.add(mStageBoxDigitalTempGauge);
                Layer1.add(Box.createHorizontalGlue());

                mStageBoxBackPlanePSUTempGauge = new cTemperatureProgressBar(mLiveManager, "MR Backplane " + mInstanceNumber, "Backplane");
                mStageBoxBackPlanePSUTempGauge.getModel().AddCriticalTempReachedListener(mCriticalTemperatureReachedListener);
                SetTemperatureBarColourProperties(mStageBoxBackPlanePSUTempGauge);
                Layer2.add(Box.createHorizontalGlue());
                Layer2.add(mStageBoxBackPlanePSUTempGauge);
                Layer2.add(Box.createHorizontalGlue());
            }

            // The two rows and two 5 px struts take 110 px of the 148 px panel height; the label
            // uses the rest.
            add(MiscLabel);
            add(Box.createVerticalStrut(5));
            add(Layer1);
            add(Box.createVerticalStrut(5));
            add(Layer2);
        }

        /**
         * Returns StageBox DiscoveryObject
         * @return stagebox discovery object
         */
        public cStageBoxDiscoveryObject GetStageBoxDiscoveryObject()
        {
            // This returns the stagebox most recently passed to SetStagebox, or null while the
            // panel is empty.
            return mStageBoxDiscoveryObject;
        }

        /**
         * Collapses global structure so we can be garbage collected
         */
        public void Destruct()
        {
            //Remove objects from all panels
            if(mStageBoxPSU1TempGauge != null)
            {
                // Each gauge is destroyed and nulled. A gauge the current type never created is
                // skipped by its null check.
                mStageBoxPSU1TempGauge.Destruct();
                mStageBoxPSU1TempGauge = null;
            }

            if(mStageBoxPSU2TempGauge != null)
            {
                mStageBoxPSU2TempGauge.Destruct();
                mStageBoxPSU2TempGauge = null;
            }

            if(mStageBoxBackPlanePSUTempGauge != null)
            {
                mStageBoxBackPlanePSUTempGauge.Destruct();
                mStageBoxBackPlanePSUTempGauge = null;
            }

            if(mStageBoxDigitalTempGauge != null)
            {
                mStageBoxDigitalTempGauge.Destruct();
                mStageBoxDigitalTempGauge = null;
            }
        }

        /**
         * Create parameter assignments for temperature sensors from unit to discovery object name
         */
        private void Link()
        {
            // Links are made only for a connected stagebox; a disconnected one keeps its gauges
            // but gets no sensor links.
            if((mStageBoxDiscoveryObject != null) && (mStageBoxDiscoveryObject.GetIsUnitConnected() == true))
            {
                // Both branches give the PSU 1 gauge the same sensor path, so PSU 1 is linked for
                // every type.
                if( (mStageBoxType == ciLiveIdentity.eDRBoxType.DRBOX_TYPE_IDR10_IDENT) && (mStageBoxDiscoveryObject.GetIsPSU1TemperatureSensorFitted() == true))
                    CreateRemoveAssignments(mStageBoxPSU1TempGauge, mStageBoxDiscoveryObject.GetHostName() + "Mix Rack PSU 1 Temperature Sensor");
                else
                    CreateRemoveAssignments(mStageBoxPSU1TempGauge, mStageBoxDiscoveryObject.GetHostName() + "Mix Rack PSU 1 Temperature Sensor");

                // PSU 2 is linked for IDR0, or for IDR10 only when its PSU 2 sensor is fitted. For
                // example, an IDR10 without that sensor shows a PSU 2 gauge that gets no link.
                if( (mStageBoxType == ciLiveIdentity.eDRBoxType.DRBOX_TYPE_IDR0_IDENT) || ( (mStageBoxType == ciLiveIdentity.eDRBoxType.DRBOX_TYPE_IDR10_IDENT) && (mStageBoxDiscoveryObject.GetIsPSU2TemperatureSensorFitted() == true) ) )
                    CreateRemoveAssignments(mStageBoxPSU2TempGauge, mStageBoxDiscoveryObject.GetHostName() + "Mix Rack PSU 2 Temperature Sensor");

                // IDR0 creates no backplane gauge, so the backplane link is skipped for that type
                // alone.
                if(mStageBoxType != ciLiveIdentity.eDRBoxType.DRBOX_TYPE_IDR0_IDENT)
                    CreateRemoveAssignments(mStageBoxBackPlanePSUTempGauge, mStageBoxDiscoveryObject.GetHostName() + "Mix Rack Backplane Temperature Sensor");

                // The digital sensor is linked for every type; for Lite racks this is the CPU
                // gauge.
                CreateRemoveAssignments(mStageBoxDigitalTempGauge, mStageBoxDiscoveryObject.GetHostName() + "Mix Rack Digital Temperature Sensor");
            }
        }

        /**
         * Resets the max / min readings of the gauges
         */
        public void Reset()
        {
            // Only gauges that exist are reset, since which ones are created depends on the
            // stagebox type.
            if(mStageBoxPSU1TempGauge != null)
                mStageBoxPSU1TempGauge.getModel().ResetMinMax();

            if(mStageBoxPSU2TempGauge != null)
                mStageBoxPSU2TempGauge.getModel().ResetMinMax();

            if(mStageBoxBackPlanePSUTempGauge != null)
                mStageBoxBackPlanePSUTempGauge.getModel().ResetMinMax();

            if(mStageBoxDigitalTempGauge != null)
                mStageBoxDigitalTempGauge.getModel().ResetMinMax();
        }

        /**
         * Sets state after change between Celsius / Fahrenheit
         */
        public void StateChanged()
        {
            // The preference is read from the outer window's locale manager for each gauge, so all
            // gauges in the panel show the same unit.
            if(mStageBoxPSU1TempGauge != null)
                mStageBoxPSU1TempGauge.SetDisplayInCelsius(mDL5000SystemManager.GetLocaleManager().GetTemperaturePreference());

            if(mStageBoxPSU2TempGauge != null)
                mStageBoxPSU2TempGauge.SetDisplayInCelsius(mDL5000SystemManager.GetLocaleManager().GetTemperaturePreference());

            if(mStageBoxBackPlanePSUTempGauge != null)
                mStageBoxBackPlanePSUTempGauge.SetDisplayInCelsius(mDL5000SystemManager.GetLocaleManager().GetTemperaturePreference());

            if(mStageBoxDigitalTempGauge != null)
                mStageBoxDigitalTempGauge.SetDisplayInCelsius(mDL5000SystemManager.GetLocaleManager().GetTemperaturePreference());
        }
    }
}
