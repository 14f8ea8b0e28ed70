/*
 * Builds a fixed-size Swing panel for one MADI port (Port A or Port B) of a mix rack. It lets the
 * user set the redundant link, the aux BNC modes and which input groups are shared, and it shows
 * per-link diagnostics. The constructor creates every control, lays them out, and registers
 * listeners on the option card manager chosen by the stage box type. It then hands both this panel
 * and its inner diagnostics panel to that manager for initialisation. Later, status changes
 * refresh the diagnostics panel, and config changes for the matching port refresh this panel; both
 * are ignored once the panel is destroyed.
 */
package com.galderex.dl5000systemmanager;

import com.galderex.ahnet.cAHNet;
import com.galderex.common.cUtilityMethods;
import com.galderex.debugerrortrace.iTraceManager;
import com.galderex.gui.cButtonImages;
import com.galderex.gui.cFontManager;
import com.galderex.gui.cGUICompileTimeConst;
import com.galderex.gui.cJComboBox;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJPanelImageBorder;
import com.galderex.gui.cOnOffSwitch;
import com.galderex.ilive.cStageBoxDiscoveryObject;
import com.galderex.ilive.iLiveManager;
import com.galderex.ilive.optioncards.cMADIOptionCardStatus.eMADIBNCMode;
import com.galderex.ilive.optioncards.cOptionCardIdentity;
import com.galderex.ilive.optioncards.cOptionCardManager;
import com.galderex.ilive.optioncards.cOptionCardManager.eStageBoxType;
import com.galderex.ilive.optioncards.cOptionCardNetObject.eOptionCardSource;
import com.galderex.ilive.optioncards.iMADICardControl;
import com.galderex.ilive.optioncards.iMADIStatusDisplay;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class cMADIPanel extends cDL5000WindowBase implements iMADICardControl 
{
    /**
     * Passed to cJPanelImageBorder in DoLayout2 as the size of the bordered panel that holds every
     * section.
     */
    private final static Dimension PANEL_SIZE = new Dimension(374, 436);
    private cJLabel mInputGroupLabel;
    /**
     * Chosen in the constructor from the stage box type; every listener registration, removal and
     * initialise or update call goes to this one manager.
     */
    private cOptionCardManager mOptionCardManager;
    private cStageBoxDiscoveryObject mStageBox;
    private eStageBoxType mStageBoxType;
    /**
     * One label per input routing group, parallel to mIPLinkSwitches. Both arrays have
     * GetNumberOfInputRoutingGroups() entries, and entry i is captioned with IP channels 8i+1 to
     * 8i+8.
     */
    private cJLabel mIPCheckLabels[];
    private cOnOffSwitch mIPLinkSwitches[];
    /**
     * Three identical Link 1/2 headers placed above grid columns 1, 3 and 5, where the switches
     * sit. The right one is added only when there are more than six groups.
     */
    private cJLabel mIPLink12LabelLeft;
    private cJLabel mIPLink12LabelRight;
    private cJLabel mIPLink12LabelMiddle;
    private static final String INPUT_TITLE = "MADI Input Source";
    
    private JPanel mInputSharingPanel;
    /**
     * Empty panel given the input grid's preferred size and placed in the same grid cell. Hiding
     * the grid while this is shown leaves the surrounding layout unchanged.
     */
    private JPanel mForceSizePanel;
    
    private cJLabel mRedundantLinkLabel;
    private cOnOffSwitch mRedundantLinkSwitch;
    private static final String REDUNDANT_TITLE = "Mix Rack Redundant Link";
    
    /**
     * Created only for a RAB2 remote audio card in the surface BNC case. When it stays null,
     * LayoutInputRoutingPanel is used instead of the RAB2 layout, and DoLayout2 skips the surface
     * redundant link row.
     */
    private cJLabel mSurfaceRedundantLinkLabel;
    private cOnOffSwitch mSurfaceRedundantLinkSwitch;
    private static final String SURFACE_REDUNDANT_TITLE = "Surface Redundant Link";
    
    private JPanel mStageboxBNCPanel;
    private cJLabel mStageboxBNCLabel;
    private cJComboBox mStageboxBNCCombo;
    
    /**
     * These stay null unless this is Port A of a master stage box whose remote audio card has a
     * MADI card in slot A.
     */
    private JPanel mSurfaceBNCPanel;
    private cJLabel mSurfaceBNCLabel;
    private cJComboBox mSurfaceBNCCombo;
    
    /**
     * Surface lock row shown in the top panel only for a master stage box on a port other than B.
     * The diagnostics panel also sets this icon and shows or hides the title.
     */
    protected cJLabel mSurfaceLockTitle;
    protected cJLabel mSurfaceLockIcon;
    
    /**
     * Option card source this panel controls. OC_MIXRACK_B selects the Port B titles; every other
     * value is treated as Port A.
     */
    private eOptionCardSource mPort;
    /**
     * Port prefix plus stage box type. It is appended to each control name, so the controls of a
     * Port A panel and a Port B panel get different names.
     */
    private String mSourceTitle;

    private cDiagnosticsPanel mDiagnosticsPanel;
    
    /**
     * Kept in fields so RemoveListeners can unregister the same instances that AddListeners
     * registered.
     */
    private cMADIStatusListener mMADIStatusListener;
    private cConfigChangeListener mConfigChangeListener;
    
    private cDL5000SystemManager mDL5000SystemManager;
    
    /**
     * Input groups that RestrictIPGroup hides. mIndex is a position in mIPLinkSwitches; because
     * entry i is captioned IP 8i+1 to 8i+8, index 7 is the group labelled IP 57-64.
     */
    enum eReservedIPGroups
    {
        GROUP_1_TO_8(0),
        GROUP_9_TO_16(1),
        GROUP_17_TO_24(2),
        GROUP_25_TO_32(3),
        
        GROUP_57_TO_64(7);
        /**
         * Positions at or above GetNumberOfInputRoutingGroups() are skipped by RestrictIPGroup, so
         * index 7 matters only with eight groups.
         */
        public int mIndex;
        
        eReservedIPGroups(int Index)
        {
            mIndex = Index;
        }
    }
    
    /**
     * The order of steps matters. CreateComponents must run before DoLayout2 and AddListeners,
     * which use its fields. UpdateVisibleControls needs both the input grid and its size
     * placeholder. The manager is handed the panel only after it is fully built.
     */
    public cMADIPanel(cDL5000WindowBase Parent, iLiveManager LiveManager, eOptionCardSource Port, cStageBoxDiscoveryObject StageBox)
    {
        super(Parent, new FlowLayout(), LiveManager);
        setBackground(cIdentity.DEFAULT_BACKGROUND_COLOR);
        
        mStageBox = StageBox;
        // The stage box type picks which option card manager this panel listens to and reports to.
        mStageBoxType = eStageBoxType.GetStageBoxType(StageBox);
        mOptionCardManager = LiveManager.GetOptionCardManager(mStageBoxType);
        // LiveManager must be a cDL5000SystemManager, or this cast throws ClassCastException.
        mDL5000SystemManager = (cDL5000SystemManager) LiveManager;
        
        mPort = Port;
        
        CreateComponents();
        DoLayout2();
        AddListeners();
        
        // Matches the grid's visibility to the redundant link switch's initial state.
        UpdateVisibleControls();
        
        SendSelfForInitialisation(mOptionCardManager);
        // The diagnostics panel is a separate iMADIStatusDisplay view, so it is registered with
        // the same manager on its own.
        mDiagnosticsPanel.SendSelfForInitialisation(mOptionCardManager);
    }
    
    /**
     * Removes the manager listeners first, so no further events reach the panel during teardown,
     * then destroys the switches and combos. Each combo is set to null after destruction, so a
     * second call skips it.
     */
    public void Destruct()
    {
        RemoveListeners();
        
        for (int i = 0; i < mIPLinkSwitches.length; i++)
            mIPLinkSwitches[i].Destruct();
        
        mRedundantLinkSwitch.Destruct();
        // The surface combo exists only in the Port A master MADI case, hence the null check.
        if (mSurfaceBNCCombo != null)
        {
            RemoveUserControlListener(mSurfaceBNCCombo);
            mSurfaceBNCCombo.Destruct();
            mSurfaceBNCCombo = null;
        }
        if (mStageboxBNCCombo != null)
        {
            RemoveUserControlListener(mStageboxBNCCombo);
            mStageboxBNCCombo.Destruct();
            mStageboxBNCCombo = null;
        }
        super.Destruct();
    }
    
    /**
     * Decides which optional controls exist: the surface BNC combo and, for RAB2, the surface
     * redundant link switch. CreateInputRoutingComponents runs after that decision because it
     * picks its layout by whether mSurfaceRedundantLinkSwitch was created.
     */
    protected void CreateComponents()
    {
        setOpaque(false);
        // OC_MIXRACK_B gives "Port B, " followed by the stage box type's toString(); any other
        // port gives "Port A, " followed by the same.
        mSourceTitle = mPort == eOptionCardSource.OC_MIXRACK_B ? "Port B, " + mStageBoxType.toString() : "Port A, " + mStageBoxType.toString();
        cAHNet AHNet = mLiveManager.GetAHNet();
        cFontManager FontMan = mLiveManager.GetFontManager();
        iTraceManager TraceMan = mLiveManager.GetTraceManager();
        cSwitchImages SwitchImages = mDL5000SystemManager.GetImageManager().mSwitchImages;
        
        mSurfaceLockTitle = new cJLabel("Surface Lock", JLabel.LEFT, cIdentity.LABEL_WHITE_MESSAGE_PANEL_TITLE_STYLE, FontMan);
        // Starts with the small cross icon. SetSurfaceLockValue in the diagnostics panel later
        // switches it between tick and cross.
        mSurfaceLockIcon = new cJLabel("", mDL5000SystemManager.GetImageManager().mIcons.mCrossSmall, JLabel.LEFT, cIdentity.LABEL_WHITE_MESSAGE_PANEL_TITLE_STYLE, FontMan);
        
        //-------------------------
        
        mRedundantLinkSwitch = new cOnOffSwitch(AHNet, "MADI Redundant Link" + mSourceTitle, 
                SwitchImages.mGreenOnLatchingSwitch, FontMan, TraceMan);
        
        mRedundantLinkLabel = new cJLabel(REDUNDANT_TITLE, JLabel.LEFT, cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, FontMan);
        mRedundantLinkLabel.setAlignmentX(JLabel.LEFT);
        
        Object[] BNCChoices;
        // The reduced two-choice list applies only to Port A of a master stage box whose remote
        // audio card has a MADI card in slot A. That case also creates the surface BNC combo.
        if (mPort == eOptionCardSource.OC_MIXRACK_A &&
            mStageBoxType.IsMaster() &&
            mLiveManager.GetDL5000DiscoveryObject().GetCardManager().GetRemoteAudioCard().mOptionCardA == cOptionCardIdentity.eOptionCard.MADI)
        {
            // The surface and Mix Rack combos share this array, so in this case the Mix Rack Aux
            // BNC combo also lacks the word clock choices.
            BNCChoices = new Object[2];
            BNCChoices[0] = eMADIBNCMode.REFLECT;
            BNCChoices[1] = eMADIBNCMode.MIRROR;
            
            mSurfaceBNCPanel = new JPanel();
            mSurfaceBNCLabel = new cJLabel("Surface Aux BNC", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE,  FontMan);
            mSurfaceBNCCombo = new cJComboBox(this, BNCChoices, mLiveManager.GetAHNet(), 
                    (mSourceTitle + " " + "Surface" + " " + "BNC Combo"), FontMan, TraceMan);
            AssembleLabeledComponentPanel(mSurfaceBNCPanel, mSurfaceBNCLabel, mSurfaceBNCCombo);
            
            // A RAB2 card also gets a surface redundant link. Its name is the literal
            // concatenation "SurfaceMADI Redundant Link" followed by the source title.
            if (mLiveManager.GetDL5000DiscoveryObject().GetCardManager().GetRemoteAudioCard().mRABType == cOptionCardIdentity.eRABType.RAB2)
            {
                mSurfaceRedundantLinkSwitch = new cOnOffSwitch(AHNet, "Surface" + "MADI Redundant Link" + mSourceTitle, 
                        SwitchImages.mGreenOnLatchingSwitch, FontMan, TraceMan);
                
                mSurfaceRedundantLinkLabel = new cJLabel(SURFACE_REDUNDANT_TITLE, JLabel.LEFT, cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, FontMan);
                mSurfaceRedundantLinkLabel.setAlignmentX(JLabel.LEFT);
            }
        }
        else
        {
            // Every other case also offers word clock in and out, and only the Mix Rack combo is
            // built.
            BNCChoices = new Object[4];
            BNCChoices[0] = eMADIBNCMode.REFLECT;
            BNCChoices[1] = eMADIBNCMode.MIRROR;
            BNCChoices[2] = eMADIBNCMode.WORDCLOCK_IN;
            BNCChoices[3] = eMADIBNCMode.WORDCLOCK_OUT;
        }
        
        //-------------------------
        
        CreateInputRoutingComponents();
        
        //-------------------------
        
        mStageboxBNCPanel = new JPanel();
        mStageboxBNCLabel = new cJLabel("Mix Rack Aux BNC", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE,  FontMan);
        // Named with the source title directly followed by "Stagebox BNC Combo", with no space
        // between them.
        mStageboxBNCCombo = new cJComboBox(this, BNCChoices, mLiveManager.GetAHNet(), mSourceTitle + "Stagebox BNC Combo", FontMan, mLiveManager.GetTraceManager());
        AssembleLabeledComponentPanel(mStageboxBNCPanel, mStageboxBNCLabel, mStageboxBNCCombo);
        
        //-------------------------
        
        mDiagnosticsPanel = new cDiagnosticsPanel();
    }
    
    /**
     * The redundant switch listener only refreshes visibility inside this panel. The two manager
     * listeners connect the panel to option card status and config changes.
     */
    protected void AddListeners()
    {
        mRedundantLinkSwitch.addActionListener(new cRedundantLinkListener());
        
        mMADIStatusListener = new cMADIStatusListener();
        mOptionCardManager.AddStatusChangedListener(mMADIStatusListener);
        
        mConfigChangeListener = new cConfigChangeListener();
        mOptionCardManager.AddConfigChangedListener(mConfigChangeListener);
    }
    protected void RemoveListeners()
    {
        mOptionCardManager.RemoveStatusChangedListener(mMADIStatusListener);
        mOptionCardManager.RemoveConfigChangedListener(mConfigChangeListener);
    }
    
    /**
     * Eight groups for an iDR stage box, six otherwise. This sizes the switch and label arrays and
     * bounds the grid loops and RestrictIPGroup.
     */
    public int GetNumberOfInputRoutingGroups()
    {
        if (mStageBoxType.IsiDRStageBox())
            return 8;
        else
            return 6;
    }
    
    protected void CreateInputRoutingComponents()
    {
        mInputGroupLabel = new cJLabel(INPUT_TITLE, SwingConstants.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mLiveManager.GetFontManager());
        mInputGroupLabel.setAlignmentX(CENTER_ALIGNMENT);
        mInputGroupLabel.setHorizontalAlignment(SwingConstants.CENTER);
        
        mIPLinkSwitches = new cOnOffSwitch[GetNumberOfInputRoutingGroups()];
        mIPCheckLabels = new cJLabel[GetNumberOfInputRoutingGroups()];
        
        cAHNet AHNet = mLiveManager.GetAHNet();
        cFontManager FontMan = mLiveManager.GetFontManager();
        iTraceManager TraceMan = mLiveManager.GetTraceManager();
        
        cButtonImages Switches = mDL5000SystemManager.GetImageManager().mSwitchImages.mLightGreyLatchingSwitch;
        String TextBase = "IP %d-%d";
        int IPStart = 1;
        // IPStart is recomputed from the next index. For example, i = 0 gives "IP 1-8" and sets 9,
        // and i = 1 gives "IP 9-16"; with eight groups, the last label reads "IP 57-64".
        for (int i = 0; i < mIPLinkSwitches.length; i++)
        {
            // Each switch gets " 2 " and " 1 " as its two captions. It is named with its
            // zero-based index plus the source title, so group 0 of Port A is "MADI IP Group
            // Switch 0Port A, " followed by the stage box type.
            mIPLinkSwitches[i] = new cOnOffSwitch(AHNet, String.format("MADI IP Group Switch %d", i) + mSourceTitle, 
                    Switches, " 2 ", " 1 ", false, cJLabel.eLabelStyle.SWISSC_BOLD_14_C_0_0_0, FontMan, TraceMan);
            mIPCheckLabels[i] = new cJLabel(String.format(TextBase, IPStart, IPStart + 7), JLabel.LEFT, cIdentity.LABEL_DARK_GREY_PANEL_SMALL_TITLE_STYLE, mLiveManager.GetFontManager());
            
            IPStart = ((i+1) * 8) + 1;
        }
        mInputSharingPanel = new JPanel();
        mInputSharingPanel.setOpaque(false);
        
        mForceSizePanel = new JPanel();
        mForceSizePanel.setOpaque(false);
        
        mIPLink12LabelLeft = new cJLabel("Link 1/2", SwingConstants.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_SMALL_TITLE_STYLE, mLiveManager.GetFontManager());
        mIPLink12LabelRight = new cJLabel("Link 1/2", SwingConstants.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_SMALL_TITLE_STYLE, mLiveManager.GetFontManager());
        mIPLink12LabelMiddle = new cJLabel("Link 1/2", SwingConstants.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_SMALL_TITLE_STYLE, mLiveManager.GetFontManager());
        // The RAB2 surface case uses its own single-row layout; every other case uses
        // LayoutInputRoutingPanel.
        if (mSurfaceRedundantLinkSwitch != null)
            LayoutInputRoutingPanelForSurfaceLinkRAB2();
        else
            LayoutInputRoutingPanel();
    }
    
    /**
     * Row 0 holds the title across six columns, row 1 holds the Link 1/2 headers at columns 1, 3
     * and 5, and row 2 holds groups 4, 5 and 6 side by side. GB2.gridx advances after each label
     * and after each switch, so group 4 takes columns 0-1, group 5 takes 2-3 and group 6 takes
     * 4-5, with each switch under a header.
     */
    protected void LayoutInputRoutingPanelForSurfaceLinkRAB2()
    {
        mInputSharingPanel.setLayout(new GridBagLayout());
        GridBagConstraints GBConst = new GridBagConstraints();
        GBConst.gridx = 0;
        GBConst.gridy = 0;
        GBConst.gridwidth = 6;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.BOTH;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.insets = new Insets(0, 0, 0, 0);
        GBConst.weightx = 1.0; GBConst.weighty = 1.0;
        
        JPanel Title = WrapComponent(mInputGroupLabel);
        
        mInputSharingPanel.add(Title, GBConst);
        
        //-------------------------
        
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.insets = new Insets(0, 0, 0, 0);
        GBConst.gridwidth = 1;
        
        GBConst.gridy = 1;
        GBConst.gridx = 1; 
        
        mInputSharingPanel.add(mIPLink12LabelLeft, GBConst);
        
        //-------------------------
        
        GBConst.gridx = 3;
        mInputSharingPanel.add(mIPLink12LabelMiddle, GBConst);
        
        GBConst.gridx = 5;
        // The right header covers the third switch column and is added only with more than six
        // groups.
        if (GetNumberOfInputRoutingGroups() > 6)
            mInputSharingPanel.add(mIPLink12LabelRight, GBConst);
        
        //-------------------------
        GridBagConstraints GB2 = new GridBagConstraints();
        GB2.insets = new Insets(1, 2, 0, 1);
        GB2.fill = GridBagConstraints.NONE;
        
        GBConst.gridwidth = 1;
        
        GB2.gridy = 2;
        GB2.gridx = 0;
        for (int i = 4; i < (6+1); i++)
        {
            mInputSharingPanel.add(mIPCheckLabels[i], GB2);
            ++GB2.gridx;
            mInputSharingPanel.add(mIPLinkSwitches[i], GB2);
            // The rigid area shares the switch's cell and takes its preferred size, so the cell
            // keeps its size even when RestrictIPGroup hides the switch.
            mInputSharingPanel.add(Box.createRigidArea(mIPLinkSwitches[i].getPreferredSize()), GB2);
            ++GB2.gridx;
        }
    }
    
    /**
     * Uses one of two arrangements. For a master stage box on a port other than B, only groups 4
     * to 6 appear, in a single column. Otherwise every group is placed in columns of three.
     */
    protected void LayoutInputRoutingPanel()
    {
        mInputSharingPanel.setLayout(new GridBagLayout());
        GridBagConstraints GBConst = new GridBagConstraints();
        GBConst.gridx = 0;
        GBConst.gridy = 0;
        GBConst.gridwidth = 6;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.BOTH;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.insets = new Insets(0, 0, 0, 0);
        GBConst.weightx = 1.0; GBConst.weighty = 1.0;
        
        JPanel Title = WrapComponent(mInputGroupLabel);
        
        mInputSharingPanel.add(Title, GBConst);
        
        //-------------------------
        
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.insets = new Insets(8, 1, 0, 0);
        GBConst.gridwidth = 1;
        
        GBConst.gridy = 1;
        GBConst.gridx = 1; 
        // Master stage box not on Port B: only the middle header is placed, over column 3 where
        // the switches go.
        if (mStageBoxType.IsMaster() && mPort != eOptionCardSource.OC_MIXRACK_B)
        {
            GBConst.gridx = 3;
            mInputSharingPanel.add(mIPLink12LabelMiddle, GBConst);
        }
        else
        {
            mInputSharingPanel.add(mIPLink12LabelLeft, GBConst);
        
            //-------------------------

            GBConst.gridx = 3;
            mInputSharingPanel.add(mIPLink12LabelMiddle, GBConst);

            GBConst.gridx = 5;
            if (GetNumberOfInputRoutingGroups() > 6)
                mInputSharingPanel.add(mIPLink12LabelRight, GBConst);
        }
        
        //-------------------------
        GridBagConstraints GB2 = new GridBagConstraints();
        GB2.insets = new Insets(1, 5, 1, 0);
        GB2.fill = GridBagConstraints.NONE;
        
        GBConst.gridwidth = 1;
        
        if (mStageBoxType.IsMaster() && mPort != eOptionCardSource.OC_MIXRACK_B)
        {
            GB2.gridy = 1;
            // Groups 4, 5 and 6 go to rows 2, 3 and 4, with the label in column 2 and the switch
            // in column 3.
            for (int i = 4; i < (6+1); i++)
            {
                GB2.gridx = 2;
                ++GB2.gridy;
                mInputSharingPanel.add(mIPCheckLabels[i], GB2);
                GB2.gridx = 3;
                mInputSharingPanel.add(mIPLinkSwitches[i], GB2);
                mInputSharingPanel.add(Box.createRigidArea(mIPLinkSwitches[i].getPreferredSize()), GB2);
            }
        }
        else
        {
            // XStart moves two columns after groups 2 and 5, and gridy restarts. With eight
            // groups, groups 0-2 take columns 0-1 in rows 2-4, groups 3-5 take columns 2-3, and
            // groups 6-7 take columns 4-5 in rows 2-3.
            int XStart = 0;

            GB2.gridy = 1;
            for (int i = 0; i < GetNumberOfInputRoutingGroups(); i++)
            {
                GB2.gridx = XStart;
                ++GB2.gridy;
                mInputSharingPanel.add(mIPCheckLabels[i], GB2);
                GB2.gridx = XStart+1;
                mInputSharingPanel.add(mIPLinkSwitches[i], GB2);
                mInputSharingPanel.add(Box.createRigidArea(mIPLinkSwitches[i].getPreferredSize()), GB2);

                if (i == 2 || i == 5)
                {
                    XStart += 2;
                    GB2.gridy = 1;
                }
            }
        }
    }
    
    /**
     * Builds the bordered panel as five rows: the title with lock and BNC controls, a separator,
     * the redundant link switches with the input grid, a second separator, and the diagnostics.
     * One GridBagConstraints object is reused throughout, so each add sets the fields it depends
     * on.
     */
    protected void DoLayout2()
    {
        cJPanelImageBorder BorderPanel = new cJPanelImageBorder(new GridBagLayout(), 
                mDL5000SystemManager.GetBorderRepository().mSquareLightGraySunkenComponentPanelBorder, 
                cIdentity.DEFAULT_BACKGROUND_COLOR, cIdentity.DARK_GREY_PANEL_INNER_COLOR, PANEL_SIZE);
        
        // Clears any existing children first, so the bordered panel becomes the only child.
        removeAll();
        
        //----------------
        
        JPanel TopPanel = new JPanel();
        TopPanel.setOpaque(false);
        TopPanel.setLayout(new GridBagLayout());
        
        String Title;
        if (mPort == eOptionCardSource.OC_MIXRACK_B)
            Title = "Port B: MADI";
        else
            Title = "Port A: MADI";
        
        cJLabel TitleLabel = new cJLabel(Title, cJLabel.eLabelStyle.SWISSC_BOLD_16_C_230_230_230, mLiveManager.GetFontManager());
 
        //----
        
        GridBagConstraints GBConst = new GridBagConstraints();
        
        GBConst.gridx = 0; GBConst.gridy = 0;
        GBConst.gridwidth = 1; GBConst.gridheight = 1;
        GBConst.weightx = 1.0; GBConst.weighty = 1.0;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.FIRST_LINE_START;
        GBConst.insets = new Insets(4, 4, 0, 0);
        
        TopPanel.add(TitleLabel, GBConst);
        
        //----------------
        
        JPanel SlockPanel = new JPanel();
        SlockPanel.setOpaque(false);
        SlockPanel.setLayout(new GridBagLayout());
        
        //----------------
        
        GBConst.anchor = GridBagConstraints.CENTER;
        // Surface lock title goes in column 0 and the icon in column 1 of its own small panel.
        SlockPanel.add(mSurfaceLockTitle, GBConst);
        
        GBConst.gridx++;
        SlockPanel.add(mSurfaceLockIcon, GBConst);
        // Reserves the icon's preferred size in the same cell, so the column width does not depend
        // on the icon shown.
        SlockPanel.add(Box.createRigidArea(mSurfaceLockIcon.getPreferredSize()), GBConst);
        
        //----------------
        
        GBConst.gridx = 1; GBConst.gridy = 0;
        GBConst.gridwidth = 1; GBConst.gridheight = 1;
        GBConst.weightx = 1.0; GBConst.weighty = 1.0;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.EAST;
        GBConst.insets = new Insets(0, 0, 0, 4);
        
        // Placed right-aligned at column 1, row 0 of the top panel, beside the title.
        if (mStageBoxType.IsMaster() && mPort != eOptionCardSource.OC_MIXRACK_B)
        {
            //Master stage box, not Port B
            TopPanel.add(SlockPanel, GBConst);
        }

        //----------------
        
        if (mSurfaceBNCPanel != null)
        {
            // Row 1, column 0 of the top panel; it is filled only when the surface BNC combo was
            // created.
            GBConst.gridx = 0; GBConst.gridy = 1;
            GBConst.gridwidth = 1; GBConst.gridheight = 1;
            GBConst.fill = GridBagConstraints.NONE;
            GBConst.anchor = GridBagConstraints.CENTER;
            GBConst.insets = new Insets(0, 0, 4, 0);
            GBConst.weightx = 1.0; GBConst.weighty = 1.0;

            TopPanel.add(mSurfaceBNCPanel, GBConst);
        }
        
        //----------------
        
        GBConst.gridx = 1; GBConst.gridy = 1;
        GBConst.gridwidth = 1; GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.insets = new Insets(0, 0, 4, 0);
        GBConst.weightx = 1.0; GBConst.weighty = 1.0;
        
        // The Mix Rack combo always takes row 1, column 1.
        TopPanel.add(mStageboxBNCPanel, GBConst);
        
        //----------------
        
        GBConst.gridx = 0; GBConst.gridy = 0;
        GBConst.gridwidth = 1; GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.BOTH;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.insets = new Insets(0, 0, 0, 0);
        GBConst.weightx = 1.0; GBConst.weighty = 1.0;
        
        BorderPanel.add(TopPanel, GBConst);
        
        //----------------
        
        JSeparator JSep = new JSeparator(); 
        JSep.setForeground(Color.GRAY);
        JSep.setMaximumSize(new Dimension(360, 1));
        JSep.setMinimumSize(new Dimension(360, 1));
        JSep.setPreferredSize(new Dimension(360, 1));
        
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.gridy = 1;
        
        // First separator goes in row 1 of the bordered panel, between the top controls and the
        // link controls.
        BorderPanel.add(JSep, GBConst);
        
        //----------------
        
        JPanel MidPanel = new JPanel();
        MidPanel.setOpaque(false);
        MidPanel.setLayout(new GridBagLayout());
        
        // Set the Redundant Link 
        
        JPanel RedundantLinkPanel = new JPanel();
        RedundantLinkPanel.setLayout(new GridBagLayout());
        RedundantLinkPanel.setOpaque(false);
        
        GBConst.gridx = 0; GBConst.gridy = 0;
        GBConst.gridwidth = 1; GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.WEST;
        GBConst.insets = new Insets(0, 0, 0, 0);
        GBConst.weightx = 1.0; GBConst.weighty = 1.0;
        
        // Row 0 of MidPanel holds the Mix Rack redundant link label and switch.
        MidPanel.add(mRedundantLinkLabel, GBConst);
        
        GBConst.gridx = 1; GBConst.gridy = 0;
        GBConst.gridwidth = 1; GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.WEST;
        GBConst.insets = new Insets(0, 0, 0, 0);
        GBConst.weightx = 1.0; GBConst.weighty = 1.0;
        
        MidPanel.add(mRedundantLinkSwitch, GBConst);
        
        if (mSurfaceRedundantLinkSwitch != null)
        {
            // Optional RAB2 row 1 holds the surface redundant link label and switch.
            JPanel SurfaceRedundantLinkPanel = new JPanel();
            SurfaceRedundantLinkPanel.setLayout(new GridBagLayout());
            SurfaceRedundantLinkPanel.setOpaque(false);

            GBConst.gridx = 0; GBConst.gridy = 1;
            GBConst.gridwidth = 1; GBConst.gridheight = 1;
            GBConst.fill = GridBagConstraints.NONE;
            GBConst.anchor = GridBagConstraints.WEST;
            GBConst.insets = new Insets(0, 0, 0, 0);
            GBConst.weightx = 1.0; GBConst.weighty = 1.0;

            MidPanel.add(mSurfaceRedundantLinkLabel, GBConst);

            GBConst.gridx = 1; GBConst.gridy = 1;
            GBConst.gridwidth = 1; GBConst.gridheight = 1;
            GBConst.fill = GridBagConstraints.NONE;
            GBConst.anchor = GridBagConstraints.WEST;
            GBConst.insets = new Insets(0, 0, 0, 0);
            GBConst.weightx = 1.0; GBConst.weighty = 1.0;

            MidPanel.add(mSurfaceRedundantLinkSwitch, GBConst);
        }
        
        // Set the IP Link panel.
        GBConst.gridx = 0; GBConst.gridy = 2;
        // The input grid spans both MidPanel columns in row 2.
        GBConst.gridwidth = 2; GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.insets = new Insets(5, 5, 0, 0);
        GBConst.weightx = 1.0; GBConst.weighty = 1.0;
        
        MidPanel.add(mInputSharingPanel, GBConst);
        
        // Reads the grid's preferred size after CreateInputRoutingComponents has fully populated
        // it. The placeholder then goes into the same cell, so swapping visibility keeps MidPanel
        // the same size.
        cUtilityMethods.SetRigidSize(mForceSizePanel, mInputSharingPanel.getPreferredSize());
        
        //--
        MidPanel.add(mForceSizePanel, GBConst);
        
        GBConst.gridx = 0; GBConst.gridy = 2;
        GBConst.gridwidth = 1; GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.BOTH;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.insets = new Insets(0, 0, 0, 0);
        GBConst.weightx = 1.0; GBConst.weighty = 1.0;
        
        // MidPanel fills row 2 of the bordered panel.
        BorderPanel.add(MidPanel, GBConst);
        
        //----------------
        
        JSep = new JSeparator();
        JSep.setForeground(Color.GRAY);
        JSep.setMaximumSize(new Dimension(360, 1));
        JSep.setMinimumSize(new Dimension(360, 1));
        JSep.setPreferredSize(new Dimension(360, 1));
        
        GBConst.gridy = 3;
        
        // Second separator goes in row 3.
        BorderPanel.add(JSep, GBConst);
        
        //----------------
        
        JPanel BottomPanel = new JPanel();
        BottomPanel.setOpaque(false);
        
        BottomPanel.add(mDiagnosticsPanel);
        
        GBConst.gridx = 0; GBConst.gridy = 4;
        GBConst.gridwidth = 1; GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.BOTH;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.insets = new Insets(0, 0, 0, 0);
        GBConst.weightx = 1.0; GBConst.weighty = 1.0;
        
        // Diagnostics go in row 4, the last row of the bordered panel.
        BorderPanel.add(BottomPanel, GBConst);
        
        //----------------
        
        add(BorderPanel);
    }
    
    /**
     * Puts the component in a transparent JPanel with the default centred FlowLayout, so a BOTH
     * fill on the wrapper does not stretch the component itself.
     */
    protected JPanel WrapComponent(JComponent Comp)
    {
        JPanel Pan = new JPanel();
        Pan.setOpaque(false);
        Pan.add(Comp);
        return Pan;
    }
    
    /**
     * Exactly one of the grid and its same-size placeholder is visible. The switch state ON hides
     * the grid; any other state shows it.
     */
    private void UpdateVisibleControls()
    {
        if (mRedundantLinkSwitch.GetSwitchState() == cGUICompileTimeConst.eSwitchState.ON)
        {
            mInputSharingPanel.setVisible(false);
            mForceSizePanel.setVisible(true);
        }
        else
        {
            mInputSharingPanel.setVisible(true);
            mForceSizePanel.setVisible(false);
        }
    }
    
    class cRedundantLinkListener implements ActionListener
    {
        /**
         * Fired when the redundant link switch is pressed; it only reapplies grid visibility.
         */
        public void actionPerformed(ActionEvent e)
        {
            UpdateVisibleControls();
        }
    }
    
    public String GetEnableRedundantName()
    {
        return mRedundantLinkSwitch.GetObjectName();
    }
    /**
     * Returns null when no surface redundant link switch was built, which covers every case except
     * the RAB2 surface one.
     */
    public String GetSurfaceRedundantLinkName()
    {
        if (mSurfaceRedundantLinkSwitch != null)
            return mSurfaceRedundantLinkSwitch.GetObjectName();
        else
            return null;
    }
    /**
     * Switch is a zero-based group index and must be below GetNumberOfInputRoutingGroups().
     */
    public String GetIPGroupSwitchName(int Switch)
    {
        return mIPLinkSwitches[Switch].GetObjectName();
    }
    /**
     * Built from the source title alone, in the same way as the control names.
     */
    public String GetSyncSourceName()
    {
        return "MADI Sync Source Combo" + mSourceTitle;
    }
    public void ShowEnableRedundant(boolean Show)
    {
        mRedundantLinkSwitch.setVisible(Show);
    }
    /**
     * Reads the name of the audio object behind the Mix Rack combo; Destruct sets that combo to
     * null.
     */
    public String GetRackAuxBNCName()
    {
        return mStageboxBNCCombo.GetAudioDriver().GetAudioObject().GetObjectName();
    }
    /**
     * Requires the surface combo, which exists only for Port A of a master stage box with a MADI
     * card in slot A.
     */
    public String GetSurfaceAuxBNCName()
    {
        return mSurfaceBNCCombo.GetAudioDriver().GetAudioObject().GetObjectName();
    }
    
    public void LockRackAuxBNCChoice(boolean Lock)
    {
        // Lock true disables the combo, and false enables it again.
        mStageboxBNCCombo.setEnabled(!Lock);
    }
    
    /**
     * Show true hides the reserved groups, and false shows them again. Indexes at or beyond the
     * group count are skipped, so with six groups only groups 0 to 3 change.
     */
    public void RestrictIPGroup(boolean Show)
    {
        boolean Enable = !Show;
        for (int i = 0; i < eReservedIPGroups.values().length; i++)
        {
            int Index = eReservedIPGroups.values()[i].mIndex;
            if (Index < GetNumberOfInputRoutingGroups())
            {
                mIPLinkSwitches[Index].setVisible(Enable);
                mIPCheckLabels[Index].setVisible(Enable);
            }
        }
    }
    
    public eOptionCardSource GetPort() {return mPort;}
    
    //
    // iMADICardControl required methods.
    //
    
    public void SendSelfForInitialisation(cOptionCardManager OptionManager)
    {
        // Called once from the constructor, with this panel as the iMADICardControl view.
        OptionManager.InitialiseViewPanelSettings(this);
    }
    public void SendSelfForUpdate(cOptionCardManager OptionManager)
    {
        // Called by cConfigChangeListener when a config change concerns this panel's port.
        OptionManager.UpdateViewPanelSettings(this);
    }
    
    /**
     * Inner status view filled by the option card manager through iMADIStatusDisplay. It shows
     * each link's activity LED, stream lock tick or cross, healthy state and error count. It uses
     * the outer panel's managers and port, and its surface lock methods also change the outer
     * panel's controls.
     */
    private class cDiagnosticsPanel extends JPanel implements iMADIStatusDisplay
    {
        //TITLES
        protected cJLabel mTitle;
        protected cJLabel mLink1Title;
        protected cJLabel mLink2Title;
        protected cJLabel mLink1ErrTitle;
        protected cJLabel mLink2ErrTitle;
        //INFO
        protected cJLabel mLink1ErrCount;
        protected cJLabel mLink2ErrCount;
        protected cJLabel mLink1Signal;
        protected cJLabel mLink1Healthy;
        protected cJLabel mLink2Signal;
        protected cJLabel mLink2Healthy;
        //ICONS
        protected cJLabel mLink1Icon;
        protected cJLabel mLink2Icon;
        protected cJLabel mLink1HealthyIcon;
        protected cJLabel mLink2HealthyIcon;
        protected cJLabel mLink1StreamLock;
        protected cJLabel mLink2StreamLock;
        /**
         * Shadows the outer panel's mSurfaceLockIcon; the outer one is reached through
         * cMADIPanel.this.
         */
        protected cJLabel mSurfaceLockIcon;
        
        protected eOptionCardSource mOCPortSource;
        
        protected Icon mTickIcon;
        protected Icon mCrossIcon;
        
        protected Icon mLinkGREEN;
        protected Icon mLinkBLANK;
        
        protected cImageManager mImageManager;
        protected cFontManager mFontManager;
        
        protected final cJLabel.eLabelStyle mLabelStyle = cIdentity.LABEL_DARK_GREY_PANEL_MEDIUM_INFORMATION_STYLE;
        
        protected JComponent mItemPanel;
        
        /**
         * Has a fixed 250 x 120 preferred size. Components must exist before DoLayout adds them.
         */
        public cDiagnosticsPanel()
        {
            setOpaque(false);
            setPreferredSize(new Dimension(250, 120));
            
            mImageManager = mDL5000SystemManager.GetImageManager();
            mFontManager = mLiveManager.GetFontManager();
            
            CreateComponents();
            DoLayout();
        }
        
        protected void CreateComponents()
        {
            mTitle = new cJLabel("", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mLiveManager.GetFontManager());
            mLink1Title = new cJLabel("Link1:", mLabelStyle, mLiveManager.GetFontManager());
            mLink2Title = new cJLabel("Link2:", mLabelStyle, mLiveManager.GetFontManager());
            
            //Set the specific labels titles
            mLink1ErrTitle = new cJLabel("Link1: Error Count", mLabelStyle, mLiveManager.GetFontManager());
            mLink2ErrTitle = new cJLabel("Link2: Error Count", mLabelStyle, mLiveManager.GetFontManager());
            
            mLink1ErrCount = new cJLabel("", mLabelStyle, mLiveManager.GetFontManager());
            mLink2ErrCount = new cJLabel("", mLabelStyle, mLiveManager.GetFontManager());
            // The title stays hidden until InitTitle receives a non-null title.
            mTitle.setVisible(false);
            mLink1Title.setVisible(true);
            mLink2Title.setVisible(true);
            
            mTickIcon = mImageManager.mIcons.mTickSmall;
            mCrossIcon = mImageManager.mIcons.mCrossSmall;
            mLinkGREEN = mImageManager.mIcons.mGreenLEDOn;
            mLinkBLANK = mImageManager.mIcons.mGreenLEDOff;
            
            mLink1Icon = new cJLabel("", JLabel.RIGHT, cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager);
            mLink2Icon = new cJLabel("", JLabel.RIGHT, cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager);
            mLink1HealthyIcon = new cJLabel("", JLabel.RIGHT, cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager);
            mLink2HealthyIcon = new cJLabel("", JLabel.RIGHT, cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager);
            mLink1StreamLock = new cJLabel("", JLabel.RIGHT, cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager);
            mLink2StreamLock = new cJLabel("", JLabel.RIGHT, cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager);
            mSurfaceLockIcon = new cJLabel("", JLabel.RIGHT, cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager);
        }
        
        /**
         * Rows 0 and 1 hold two-line headings in columns 1 to 3: Link Activity, Stream Lock and
         * Healthy Link. Rows 2 and 3 hold one row per link. Rows 4 and 5 hold an error count title
         * across columns 0-1, with the count in column 2.
         */
        private void DoLayout()
        {
            setLayout(new GridBagLayout());
            GridBagConstraints GBConst = new GridBagConstraints();
            
            //----------------
            //TITLES
            cJLabel LinkActivity1 = new cJLabel("Link", JLabel.CENTER, mLabelStyle, mLiveManager.GetFontManager());
            cJLabel LinkActivity2 = new cJLabel("Activity", JLabel.CENTER, mLabelStyle, mLiveManager.GetFontManager());
            cJLabel Stream1 = new cJLabel("Stream", JLabel.CENTER, mLabelStyle, mLiveManager.GetFontManager());
            cJLabel Stream2 = new cJLabel("Lock", JLabel.CENTER, mLabelStyle, mLiveManager.GetFontManager());
            cJLabel Healthy1 = new cJLabel("Healthy", JLabel.CENTER, mLabelStyle, mLiveManager.GetFontManager());
            cJLabel Healthy2 = new cJLabel("Link", JLabel.CENTER, mLabelStyle, mLiveManager.GetFontManager());
            
            GBConst.insets = new Insets(1, 0, 0, 0); GBConst.weightx = 1.0; GBConst.weighty = 1.0; GBConst.gridwidth = 1; GBConst.gridheight = 1;
            GBConst.anchor = GridBagConstraints.CENTER; GBConst.fill = GridBagConstraints.BOTH;
            
            GBConst.gridy = 0; GBConst.gridx = 1;   add(LinkActivity1, GBConst);
            GBConst.gridy = 1;      add(LinkActivity2, GBConst);
            GBConst.gridy = 0; GBConst.gridx = 2;   add(Stream1, GBConst);
            GBConst.gridy = 1;      add(Stream2, GBConst);
            GBConst.gridy = 0; GBConst.gridx = 3;   add(Healthy1, GBConst);
            GBConst.gridy = 1;      add(Healthy2, GBConst);
            
            //-------------------------
            
            GBConst.insets = new Insets(2, 4, 1, 4);
            
            GBConst.gridy = 2; GBConst.gridx = 0;
            add(mLink1Title, GBConst);
            // Icons are wrapped so the BOTH fill sizes the wrapper rather than the icon label.
            ++GBConst.gridx; add(WrapComponent(mLink1Icon), GBConst);
            ++GBConst.gridx; add(WrapComponent(mLink1StreamLock), GBConst);
            ++GBConst.gridx; add(WrapComponent(mLink1HealthyIcon), GBConst);
            
            //-------------------------
            
            GBConst.gridy = 3; GBConst.gridx = 0;
            add(mLink2Title, GBConst);
            ++GBConst.gridx; add(WrapComponent(mLink2Icon), GBConst);
            ++GBConst.gridx; add(WrapComponent(mLink2StreamLock), GBConst);
            ++GBConst.gridx; add(WrapComponent(mLink2HealthyIcon), GBConst);
            
            //-------------------------
            
            GBConst.gridy = 4; GBConst.gridx = 0; GBConst.gridwidth = 2;
            add(mLink1ErrTitle, GBConst);
            GBConst.gridx += 2; GBConst.gridwidth = 1;
            add(mLink1ErrCount, GBConst);
            
            //-------------------------
            
            GBConst.gridy = 5; GBConst.gridx = 0; GBConst.gridwidth = 2;
            add(mLink2ErrTitle, GBConst);
            GBConst.gridx += 2; GBConst.gridwidth = 1;
            add(mLink2ErrCount, GBConst);
        }
        
        /**
         * A null title leaves the current text and visibility unchanged.
         */
        public void InitLink1Title(String Title)
        {
            if (Title != null)
            {
                mLink1Title.SetText(Title);
                mLink1Title.setVisible(true);
            }
        }
        public void InitLink2Title(String Title)
        {
            if (Title != null)
            {
                mLink2Title.SetText(Title);
                mLink2Title.setVisible(true);
            }
        }
        public void InitSurfaceLockTitle(String Title)
        {
            //Not used by this panel.
        }
        public void InitTitle(String Title)
        {
            if (Title != null)
            {
                mTitle.SetText(Title);
                mTitle.setVisible(true);
            }
        }
        
        /**
         * Shows a tick when locked and a cross otherwise; these methods never hide the icon.
         */
        public void SetStreamLockValue1(boolean Lock)
        {
            if (Lock)
            {
                mLink1StreamLock.setIcon(mTickIcon);
            }
            else
            {
                mLink1StreamLock.setIcon(mCrossIcon);
            }
        }
        public void SetStreamLockValue2(boolean Lock)
        {
            if (Lock)
            {
                mLink2StreamLock.setIcon(mTickIcon);
            }
            else
            {
                mLink2StreamLock.setIcon(mCrossIcon);
            }
        }
        /**
         * Handles three states: TRUE shows a tick, FALSE shows a cross, and any other value hides
         * the icon.
         */
        public void SetLink1Healthy(cOptionCardManager.eTriState State)
        {
            if (State == cOptionCardManager.eTriState.TRUE)
            {
                mLink1HealthyIcon.setIcon(mTickIcon);
                mLink1HealthyIcon.setVisible(true);
            }
            else if (State == cOptionCardManager.eTriState.FALSE)
            {
                mLink1HealthyIcon.setIcon(mCrossIcon);
                mLink1HealthyIcon.setVisible(true);
            }
            else
            {
                mLink1HealthyIcon.setVisible(false);
            } 
        }
        /**
         * Only OC_BLANK and OC_GREEN change the LED. Any other status leaves the previous icon in
         * place.
         */
        public void SetLink1Value(cOptionCardManager.eOptionCardErrorCountStatus Colour)
        {
            switch (Colour) 
            { 
                case OC_BLANK: 
                    mLink1Icon.setIcon(mLinkBLANK);
                    mLink1Icon.setVisible(true);
                    break;
                case OC_GREEN:
                    mLink1Icon.setIcon(mLinkGREEN);
                    mLink1Icon.setVisible(true);
                    break;
                default: break;
            }   
        }
        public void SetLink2Healthy(cOptionCardManager.eTriState State)
        {
            if (State == cOptionCardManager.eTriState.TRUE)
            {
                mLink2HealthyIcon.setIcon(mTickIcon);
                mLink2HealthyIcon.setVisible(true);
            }
            else if (State == cOptionCardManager.eTriState.FALSE)
            {
                mLink2HealthyIcon.setIcon(mCrossIcon);
                mLink2HealthyIcon.setVisible(true);
            }
            else
            {
                mLink2HealthyIcon.setVisible(false);
            } 
        }
        public void SetLink2Value(cOptionCardManager.eOptionCardErrorCountStatus Colour)
        {
            switch (Colour) 
            { 
                case OC_BLANK: 
                    mLink2Icon.setIcon(mLinkBLANK);
                    mLink2Icon.setVisible(true);
                    break;
                case OC_GREEN:
                    mLink2Icon.setIcon(mLinkGREEN);
                    mLink2Icon.setVisible(true);
                    break;
                default: break;
            }   
        }
        /**
         * Shown as a plain decimal integer; for example, 0 displays "0".
         */
        public void SetErrorCount1(int ErrCount)
        {
            mLink1ErrCount.SetText(Integer.toString(ErrCount));
        }
        public void SetErrorCount2(int ErrCount)
        {
            mLink2ErrCount.SetText(Integer.toString(ErrCount));
        }
        
        /**
         * Shows or hides this panel's lock icon together with the outer panel's Surface Lock
         * title, since mSurfaceLockTitle exists only in the outer class.
         */
        public void SetSurfaceLockPresent(boolean Present)
        {
            mSurfaceLockIcon.setVisible(Present);
            mSurfaceLockTitle.setVisible(Present);
        }
        public void SetSurfaceLockValue(boolean SLock)
        {
            //The tick/cross is also shown on the outer panel's surface lock icon.
            if (SLock)
            {
                mSurfaceLockIcon.setIcon(mTickIcon);
                cMADIPanel.this.mSurfaceLockIcon.setIcon(mTickIcon);
            }
            else
            {
                mSurfaceLockIcon.setIcon(mCrossIcon);
                cMADIPanel.this.mSurfaceLockIcon.setIcon(mCrossIcon);
            }
        }
        
        /**
         * Reports the outer panel's port.
         */
        public eOptionCardSource GetPort() {return mPort;}
        public void PostConstructInitialise(){}
        
        public void SendSelfForInitialisation(cOptionCardManager OptionManager)
        {
            OptionManager.InitialiseViewPanelSettings(this);
        }
        public void SendSelfForUpdate(cOptionCardManager OptionManager)
        {
            OptionManager.UpdateViewPanelSettings(this);
        }
    }
    
    //
    // END class cDiagnosticsPanel.
    //
    
    private class cMADIStatusListener implements ChangeListener
    {
        /**
         * Any status change refreshes the diagnostics panel through the manager. The destroyed
         * check drops events that arrive after Destruct.
         */
        public void stateChanged(ChangeEvent e)
        {
            if (HaveWeBeenDestroyedYet()) return;
            mDiagnosticsPanel.SendSelfForUpdate(mOptionCardManager);
        }
    }
    
    private class cConfigChangeListener implements ChangeListener
    {
        /**
         * Refreshes this panel only when the event's source matches mPort, so a Port A panel
         * ignores Port B changes and the reverse.
         */
        public void stateChanged(ChangeEvent e)
        {
            if (HaveWeBeenDestroyedYet()) return;
            
            // Expects a cOptionCardManager.cACEChangeEvent; any other event type makes this cast
            // throw ClassCastException.
            eOptionCardSource OCSource = ((cOptionCardManager.cACEChangeEvent) e).mACESource;
            if (OCSource == eOptionCardSource.OC_MIXRACK_A && mPort == eOptionCardSource.OC_MIXRACK_A)
            {
                SendSelfForUpdate(mOptionCardManager);
            }
            else if (OCSource == eOptionCardSource.OC_MIXRACK_B && mPort == eOptionCardSource.OC_MIXRACK_B)
            {
                SendSelfForUpdate(mOptionCardManager);
            }
            else if (OCSource == eOptionCardSource.OC_SURFACE_A)
            {
                //Nothing to update for the surface source.
            }
        }
    }
}
