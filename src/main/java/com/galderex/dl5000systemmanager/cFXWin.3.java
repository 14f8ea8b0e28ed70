package com.galderex.dl5000systemmanager;
import com.galderex.common.cUtilityMethods;
import com.galderex.gui.cJPanelImageBorder;
import com.galderex.ilive.fxunits.iFXNetObjectParent;
import com.galderex.ilive.fxunits.iFXWin;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.OverlayLayout;

/**
 * Window that stacks a title bar, an FX unit button strip and the driver's FX unit panel above one
 * row of fixed-size control panels.
 */
public class cFXWin extends cDL5000WindowBase implements iFXWin, iFXNetObjectParent,
                                                         iChannelMixListener, cJavaHelpPopup.iContextualHelp
{
    private cFXDriver mFXDriver;

    private cJPanelImageBorder mTitleBarPanel;

    private JPanel mFXUnitButtonOverlayPanel;
    private JPanel mFXUnitButtonPanel;
    private cJPanelImageBorder mFXUnitButtonBackgroundPanel;
    private JPanel mFXUnitPanel;

    private cFXLibraryWin mLibraryPanel;

    private JPanel mFXSendOverlayPanel;
    private cJPanelImageBorder mFXSendBackgroundPanel;

    private JPanel mFXReturnOverlayPanel;
    private cJPanelImageBorder mFXReturnBackgroundPanel;

    private JPanel mFXCurrentMixSendOverlayPanel;
    private cJPanelImageBorder mCurrentMixSendBackgroundPanel;

    private JPanel mFXInsertInControlsOverlayPanel;
    private cJPanelImageBorder mInsertInControlsBackgroundPanel;

    private JPanel mFXInsertWetDryControlsOverlayPanel;
    private cJPanelImageBorder mInsertWetDryControlsBackgroundPanel;

    private JPanel mFXInsertSendControlsOverlayPanel;
    private cJPanelImageBorder mInsertSendControlsBackgroundPanel;

    private JPanel mFXInsertReturnControlsOverlayPanel;
    private cJPanelImageBorder mInsertReturnControlsBackgroundPanel;

    private JPanel[] mFXSendComponentPanels;
    private JPanel[] mFXReturnComponentPanels;
    private JPanel[] mCurrentMixSendComponentPanels;
    private JPanel[] mFXInsertInComponentPanels;
    private JPanel[] mFXInsertWetDryComponentPanels;
    private JPanel[] mFXInsertSendComponentPanels;
    private JPanel[] mFXInsertReturnComponentPanels;

    /**
     * Outer sizes of each framed panel. The frame panels are built at these sizes, and the content
     * inside is shrunk by 6 pixels per axis so it sits within the border.
     */
    private static final Dimension FX_UNIT_BUTTON_SIZE = new Dimension(790, 82);
    private static final Dimension FX_LIBRARY_SIZE = new Dimension(145, 150);
    private static final Dimension FX_SEND_SIZE = new Dimension(243, 150);
    private static final Dimension FX_RETURN_SIZE = new Dimension(243, 150);
    private static final Dimension CURRENT_MIX_SIZE = new Dimension(144, 150);
    private static final Dimension INSERT_IN_SIZE = new Dimension(150, 150);
    private static final Dimension INSERT_WETDRY_SIZE = new Dimension(155, 150);
    private static final Dimension INSERT_SEND_SIZE = new Dimension(160, 150);
    private static final Dimension INSERT_RETURN_SIZE = new Dimension(160, 150);

   /**
    * Builds every panel and places it in this window's GridBagLayout. mFXDriver must already be
    * set, because the unit panel and the library window both come from it.
    */
   private void CreateBackgroundImagePanelLayer()
    {
        mTitleBarPanel = new cJPanelImageBorder(null, mBorderRepository.mWhiteTitleBarBorder,
                                                cIdentity.DEFAULT_BACKGROUND_COLOR,
                                                cIdentity.WHITE_TITLE_BAR_INNER_COLOR,
                                                cIdentity.TITLE_PANEL_SIZE);

        // The frame panels are created at the top so the overlay code below can align them and
        // stack them under their content.
        mFXUnitButtonBackgroundPanel = new cJPanelImageBorder(null, mBorderRepository.mDarkGreyPanelBorder,
                                                cIdentity.DEFAULT_BACKGROUND_COLOR,
                                                cIdentity.DARK_GREY_PANEL_INNER_COLOR,
                                                FX_UNIT_BUTTON_SIZE);
        mFXSendBackgroundPanel = new cJPanelImageBorder(null, mBorderRepository.mDarkGreyPanelBorder,
                                                cIdentity.DEFAULT_BACKGROUND_COLOR,
                                                cIdentity.DARK_GREY_PANEL_INNER_COLOR,
                                                FX_SEND_SIZE);
        mFXReturnBackgroundPanel = new cJPanelImageBorder(null, mBorderRepository.mDarkGreyPanelBorder,
                                                cIdentity.DEFAULT_BACKGROUND_COLOR,
                                                cIdentity.DARK_GREY_PANEL_INNER_COLOR,
                                                FX_RETURN_SIZE);
        mCurrentMixSendBackgroundPanel = new cJPanelImageBorder(null, mBorderRepository.mDarkGreyPanelBorder,
                                                cIdentity.DEFAULT_BACKGROUND_COLOR,
                                                cIdentity.DARK_GREY_PANEL_INNER_COLOR,
                                                CURRENT_MIX_SIZE);
        mInsertInControlsBackgroundPanel = new cJPanelImageBorder(null, mBorderRepository.mDarkGreyPanelBorder,
                                                cIdentity.DEFAULT_BACKGROUND_COLOR,
                                                cIdentity.DARK_GREY_PANEL_INNER_COLOR,
                                                INSERT_IN_SIZE);
        mInsertWetDryControlsBackgroundPanel = new cJPanelImageBorder(null, mBorderRepository.mDarkGreyPanelBorder,
                                                cIdentity.DEFAULT_BACKGROUND_COLOR,
                                                cIdentity.DARK_GREY_PANEL_INNER_COLOR,
                                                INSERT_WETDRY_SIZE);
        mInsertSendControlsBackgroundPanel = new cJPanelImageBorder(null, mBorderRepository.mDarkGreyPanelBorder,
                                                cIdentity.DEFAULT_BACKGROUND_COLOR,
                                                cIdentity.DARK_GREY_PANEL_INNER_COLOR,
                                                INSERT_SEND_SIZE);
        mInsertReturnControlsBackgroundPanel = new cJPanelImageBorder(null, mBorderRepository.mDarkGreyPanelBorder,
                                                cIdentity.DEFAULT_BACKGROUND_COLOR,
                                                cIdentity.DARK_GREY_PANEL_INNER_COLOR,
                                                INSERT_RETURN_SIZE);

        mFXUnitButtonOverlayPanel = new JPanel();
        // A transparent overlay container lets the frame panel added beneath it show through.
        mFXUnitButtonOverlayPanel.setBackground(null);
        mFXUnitButtonOverlayPanel.setOpaque(false);
        mFXUnitButtonOverlayPanel.setMaximumSize(FX_UNIT_BUTTON_SIZE);
        mFXUnitButtonOverlayPanel.setMinimumSize(FX_UNIT_BUTTON_SIZE);
        mFXUnitButtonOverlayPanel.setPreferredSize(FX_UNIT_BUTTON_SIZE);
        mFXUnitButtonOverlayPanel.setSize(FX_UNIT_BUTTON_SIZE);
        // OverlayLayout stacks children in one area. Children added first are painted on top, so
        // the button panel must be added before its background.
        mFXUnitButtonOverlayPanel.setLayout(new OverlayLayout(mFXUnitButtonOverlayPanel));

        // Only the width is inset here, so the buttons keep the full strip height: 790 - 6 = 784
        // wide by 82 high.
        Dimension InsetButtonSize = new Dimension(FX_UNIT_BUTTON_SIZE.width - 6,
                                                            FX_UNIT_BUTTON_SIZE.height);

        mFXUnitButtonPanel = new JPanel();
        mFXUnitButtonPanel.setBackground(null);
        mFXUnitButtonPanel.setOpaque(false);
        mFXUnitButtonPanel.setMaximumSize(InsetButtonSize);
        mFXUnitButtonPanel.setMinimumSize(InsetButtonSize);
        mFXUnitButtonPanel.setPreferredSize(InsetButtonSize);
        mFXUnitButtonPanel.setSize(InsetButtonSize);
        mFXUnitButtonPanel.setLayout(new BoxLayout(mFXUnitButtonPanel, BoxLayout.X_AXIS));
        // Centring on both axes, here and on the background, makes OverlayLayout line up the inset
        // content with the centre of the frame, leaving 3 pixels on each side.
        mFXUnitButtonPanel.setAlignmentX(0.5f);
        mFXUnitButtonPanel.setAlignmentY(0.5f);

        mFXUnitButtonBackgroundPanel.setAlignmentX(0.5f);
        mFXUnitButtonBackgroundPanel.setAlignmentY(0.5f);

        // The order matters: the first child draws over the second, so swapping these lines would
        // hide the buttons behind the frame.
        mFXUnitButtonOverlayPanel.add(mFXUnitButtonPanel);
        mFXUnitButtonOverlayPanel.add(mFXUnitButtonBackgroundPanel);

        // Get the FX Unit panel
        mFXUnitPanel = mFXDriver.GetFXUnitPanel();

        // Get the Library window
        mLibraryPanel = new cFXLibraryWin(this, mFXDriver, "FX", null, FX_LIBRARY_SIZE, mLiveManager);
        // The library panel is registered as a child window before it is added to the layout
        // further down.
        AddChildcWindowBase(mLibraryPanel);

        mFXSendOverlayPanel = new JPanel();
        mFXSendOverlayPanel.setBackground(null);
        mFXSendOverlayPanel.setOpaque(false);
        // SetRigidSize keeps the overlay at its fixed size in place of the four separate size
        // calls used above.
        cUtilityMethods.SetRigidSize(mFXSendOverlayPanel, FX_SEND_SIZE);
        mFXSendOverlayPanel.setLayout(new OverlayLayout(mFXSendOverlayPanel));

        // The inset is taken from both axes, for example 243 x 150 gives 237 x 144.
        Dimension InsetSendSize = new Dimension(FX_SEND_SIZE.width - 6,
                                                            FX_SEND_SIZE.height - 6);

        JPanel FXSendComponentsInnerPanel = new JPanel();
        FXSendComponentsInnerPanel.setBackground(null);
        FXSendComponentsInnerPanel.setOpaque(false);
        cUtilityMethods.SetRigidSize(FXSendComponentsInnerPanel, InsetSendSize);
        // LINE_AXIS lays the slot panels out in a row.
        FXSendComponentsInnerPanel.setLayout(new BoxLayout(FXSendComponentsInnerPanel, BoxLayout.LINE_AXIS));

        // Creates 8 slot panels that are filled in later. Each slot is given the full inset size,
        // and each uses GridBagLayout so its own content can be centred.
        for (int i = 0 ; i < 8 ; i++)
        {
            mFXSendComponentPanels[i] = new JPanel(new GridBagLayout());
            // The slots use the frame's inner colour, so an empty slot blends with the dark grey
            // background.
            mFXSendComponentPanels[i].setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
            cUtilityMethods.SetRigidSize(mFXSendComponentPanels[i], InsetSendSize);
            FXSendComponentsInnerPanel.add(mFXSendComponentPanels[i]);
        }

        FXSendComponentsInnerPanel.setAlignmentX(0.5f);
        FXSendComponentsInnerPanel.setAlignmentY(0.5f);

        mFXSendBackgroundPanel.setAlignmentX(0.5f);
        mFXSendBackgroundPanel.setAlignmentY(0.5f);

        // The content is added before the background so it draws on top. The same order is used
        // for every overlay below.
        mFXSendOverlayPanel.add(FXSendComponentsInnerPanel);
        mFXSendOverlayPanel.add(mFXSendBackgroundPanel);

    // FX RETURN CONTROLS PANEL

        mFXReturnOverlayPanel = new JPanel();
        mFXReturnOverlayPanel.setBackground(null);
        mFXReturnOverlayPanel.setOpaque(false);
        cUtilityMethods.SetRigidSize(mFXReturnOverlayPanel, FX_RETURN_SIZE);
        mFXReturnOverlayPanel.setLayout(new OverlayLayout(mFXReturnOverlayPanel));

        // 243 x 150 becomes 237 x 144, the same inset as the send panel.
        Dimension InsetReturnSize = new Dimension(FX_RETURN_SIZE.width - 6,
                                                            FX_RETURN_SIZE.height - 6);

        JPanel FXReturnComponentsInnerPanel = new JPanel();
        FXReturnComponentsInnerPanel.setBackground(null);
        FXReturnComponentsInnerPanel.setOpaque(false);
        cUtilityMethods.SetRigidSize(FXReturnComponentsInnerPanel, InsetReturnSize);
        FXReturnComponentsInnerPanel.setLayout(new BoxLayout(FXReturnComponentsInnerPanel, BoxLayout.LINE_AXIS));

        for (int i = 0 ; i < 8 ; i++)
        {
            mFXReturnComponentPanels[i] = new JPanel(new GridBagLayout());
            mFXReturnComponentPanels[i].setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
            cUtilityMethods.SetRigidSize(mFXReturnComponentPanels[i], InsetReturnSize);
            FXReturnComponentsInnerPanel.add(mFXReturnComponentPanels[i]);
        }

        FXReturnComponentsInnerPanel.setAlignmentX(0.5f);
        FXReturnComponentsInnerPanel.setAlignmentY(0.5f);

        mFXReturnBackgroundPanel.setAlignmentX(0.5f);
        mFXReturnBackgroundPanel.setAlignmentY(0.5f);

        mFXReturnOverlayPanel.add(FXReturnComponentsInnerPanel);
        mFXReturnOverlayPanel.add(mFXReturnBackgroundPanel);

    // CURRENT MIX SEND PARAMETER PANEL

        mFXCurrentMixSendOverlayPanel = new JPanel();
        mFXCurrentMixSendOverlayPanel.setBackground(null);
        mFXCurrentMixSendOverlayPanel.setOpaque(false);
        cUtilityMethods.SetRigidSize(mFXCurrentMixSendOverlayPanel, CURRENT_MIX_SIZE);
        mFXCurrentMixSendOverlayPanel.setLayout(new OverlayLayout(mFXCurrentMixSendOverlayPanel));

        // 144 x 150 becomes 138 x 144.
        Dimension InsetCurrentMixSize = new Dimension(CURRENT_MIX_SIZE.width - 6,
                                                            CURRENT_MIX_SIZE.height - 6);

        JPanel CurrentMixSendComponentsInnerPanel = new JPanel();
        CurrentMixSendComponentsInnerPanel.setBackground(null);
        CurrentMixSendComponentsInnerPanel.setOpaque(false);
        cUtilityMethods.SetRigidSize(CurrentMixSendComponentsInnerPanel, InsetCurrentMixSize);
        CurrentMixSendComponentsInnerPanel.setLayout(new BoxLayout(CurrentMixSendComponentsInnerPanel, BoxLayout.LINE_AXIS));

        for (int i = 0 ; i < 8 ; i++)
        {
            mCurrentMixSendComponentPanels[i] = new JPanel(new GridBagLayout());
            mCurrentMixSendComponentPanels[i].setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
            cUtilityMethods.SetRigidSize(mCurrentMixSendComponentPanels[i], InsetCurrentMixSize);
            CurrentMixSendComponentsInnerPanel.add(mCurrentMixSendComponentPanels[i]);
        }

        CurrentMixSendComponentsInnerPanel.setAlignmentX(0.5f);
        CurrentMixSendComponentsInnerPanel.setAlignmentY(0.5f);

        mCurrentMixSendBackgroundPanel.setAlignmentX(0.5f);
        mCurrentMixSendBackgroundPanel.setAlignmentY(0.5f);

        mFXCurrentMixSendOverlayPanel.add(CurrentMixSendComponentsInnerPanel);
        mFXCurrentMixSendOverlayPanel.add(mCurrentMixSendBackgroundPanel);

    // INSERT IN CONTROLS PANEL

        mFXInsertInControlsOverlayPanel = new JPanel();
        mFXInsertInControlsOverlayPanel.setBackground(null);
        mFXInsertInControlsOverlayPanel.setOpaque(false);
        cUtilityMethods.SetRigidSize(mFXInsertInControlsOverlayPanel, INSERT_IN_SIZE);
        mFXInsertInControlsOverlayPanel.setLayout(new OverlayLayout(mFXInsertInControlsOverlayPanel));

        // 150 x 150 becomes 144 x 144.
        Dimension InsetInsertInSize = new Dimension(INSERT_IN_SIZE.width - 6,
                                                            INSERT_IN_SIZE.height - 6);

        JPanel InsertInComponentsInnerPanel = new JPanel();
        InsertInComponentsInnerPanel.setBackground(null);
        InsertInComponentsInnerPanel.setOpaque(false);
        cUtilityMethods.SetRigidSize(InsertInComponentsInnerPanel, InsetInsertInSize);
        InsertInComponentsInnerPanel.setLayout(new BoxLayout(InsertInComponentsInnerPanel, BoxLayout.LINE_AXIS));

        for (int i = 0 ; i < 8 ; i++)
        {
            mFXInsertInComponentPanels[i] = new JPanel(new GridBagLayout());
            mFXInsertInComponentPanels[i].setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
            cUtilityMethods.SetRigidSize(mFXInsertInComponentPanels[i], InsetInsertInSize);
            InsertInComponentsInnerPanel.add(mFXInsertInComponentPanels[i]);
        }

        InsertInComponentsInnerPanel.setAlignmentX(0.5f);
        InsertInComponentsInnerPanel.setAlignmentY(0.5f);

        mInsertInControlsBackgroundPanel.setAlignmentX(0.5f);
        mInsertInControlsBackgroundPanel.setAlignmentY(0.5f);

        mFXInsertInControlsOverlayPanel.add(InsertInComponentsInnerPanel);
        mFXInsertInControlsOverlayPanel.add(mInsertInControlsBackgroundPanel);

        // INSERT WETDRY CONTROL PANEL

        mFXInsertWetDryControlsOverlayPanel = new JPanel();
        mFXInsertWetDryControlsOverlayPanel.setBackground(null);
        mFXInsertWetDryControlsOverlayPanel.setOpaque(false);
        cUtilityMethods.SetRigidSize(mFXInsertWetDryControlsOverlayPanel, INSERT_WETDRY_SIZE);
        mFXInsertWetDryControlsOverlayPanel.setLayout(new OverlayLayout(mFXInsertWetDryControlsOverlayPanel));

        // 155 x 150 becomes 149 x 144.
        Dimension InsetInsertWetDrySize = new Dimension(INSERT_WETDRY_SIZE.width - 6,
                                                            INSERT_WETDRY_SIZE.height - 6);

        JPanel InsertWetDryComponentsInnerPanel = new JPanel();
        InsertWetDryComponentsInnerPanel.setBackground(null);
        InsertWetDryComponentsInnerPanel.setOpaque(false);
        cUtilityMethods.SetRigidSize(InsertWetDryComponentsInnerPanel, InsetInsertWetDrySize);
        InsertWetDryComponentsInnerPanel.setLayout(new BoxLayout(InsertWetDryComponentsInnerPanel, BoxLayout.LINE_AXIS));

        for (int i = 0 ; i < 8 ; i++)
        {
            mFXInsertWetDryComponentPanels[i] = new JPanel(new GridBagLayout());
            mFXInsertWetDryComponentPanels[i].setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
            cUtilityMethods.SetRigidSize(mFXInsertWetDryComponentPanels[i], InsetInsertWetDrySize);
            InsertWetDryComponentsInnerPanel.add(mFXInsertWetDryComponentPanels[i]);
        }

        InsertWetDryComponentsInnerPanel.setAlignmentX(0.5f);
        InsertWetDryComponentsInnerPanel.setAlignmentY(0.5f);

        mInsertWetDryControlsBackgroundPanel.setAlignmentX(0.5f);
        mInsertWetDryControlsBackgroundPanel.setAlignmentY(0.5f);

        mFXInsertWetDryControlsOverlayPanel.add(InsertWetDryComponentsInnerPanel);
        mFXInsertWetDryControlsOverlayPanel.add(mInsertWetDryControlsBackgroundPanel);

    // INSERT SEND CONTROL PANEL

        mFXInsertSendControlsOverlayPanel = new JPanel();
        mFXInsertSendControlsOverlayPanel.setBackground(null);
        mFXInsertSendControlsOverlayPanel.setOpaque(false);
        cUtilityMethods.SetRigidSize(mFXInsertSendControlsOverlayPanel, INSERT_SEND_SIZE);
        mFXInsertSendControlsOverlayPanel.setLayout(new OverlayLayout(mFXInsertSendControlsOverlayPanel));

        // 160 x 150 becomes 154 x 144.
        Dimension InsetInsertSendSize = new Dimension(INSERT_SEND_SIZE.width - 6,
                                                            INSERT_SEND_SIZE.height - 6);

        JPanel InsertSendComponentsInnerPanel = new JPanel();
        InsertSendComponentsInnerPanel.setBackground(null);
        InsertSendComponentsInnerPanel.setOpaque(false);
        cUtilityMethods.SetRigidSize(InsertSendComponentsInnerPanel, InsetInsertSendSize);
        InsertSendComponentsInnerPanel.setLayout(new BoxLayout(InsertSendComponentsInnerPanel, BoxLayout.LINE_AXIS));

        for (int i = 0 ; i < 8 ; i++)
        {
            mFXInsertSendComponentPanels[i] = new JPanel(new GridBagLayout());
            mFXInsertSendComponentPanels[i].setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
            cUtilityMethods.SetRigidSize(mFXInsertSendComponentPanels[i], InsetInsertSendSize);
            InsertSendComponentsInnerPanel.add(mFXInsertSendComponentPanels[i]);
        }

        InsertSendComponentsInnerPanel.setAlignmentX(0.5f);
        InsertSendComponentsInnerPanel.setAlignmentY(0.5f);

        mInsertSendControlsBackgroundPanel.setAlignmentX(0.5f);
        mInsertSendControlsBackgroundPanel.setAlignmentY(0.5f);

        mFXInsertSendControlsOverlayPanel.add(InsertSendComponentsInnerPanel);
        mFXInsertSendControlsOverlayPanel.add(mInsertSendControlsBackgroundPanel);

    // INSERT RETURN CONTROL PANEL

        mFXInsertReturnControlsOverlayPanel = new JPanel();
        mFXInsertReturnControlsOverlayPanel.setBackground(null);
        mFXInsertReturnControlsOverlayPanel.setOpaque(false);
        cUtilityMethods.SetRigidSize(mFXInsertReturnControlsOverlayPanel, INSERT_RETURN_SIZE);
        mFXInsertReturnControlsOverlayPanel.setLayout(new OverlayLayout(mFXInsertReturnControlsOverlayPanel));

        // 160 x 150 becomes 154 x 144, the same as the insert send panel.
        Dimension InsetInsertReturnSize = new Dimension(INSERT_RETURN_SIZE.width - 6,
                                                            INSERT_RETURN_SIZE.height - 6);

        JPanel InsertReturnComponentsInnerPanel = new JPanel();
        InsertReturnComponentsInnerPanel.setBackground(null);
        InsertReturnComponentsInnerPanel.setOpaque(false);
        cUtilityMethods.SetRigidSize(InsertReturnComponentsInnerPanel, InsetInsertReturnSize);
        InsertReturnComponentsInnerPanel.setLayout(new BoxLayout(InsertReturnComponentsInnerPanel, BoxLayout.LINE_AXIS));

        for (int i = 0 ; i < 8 ; i++)
        {
            mFXInsertReturnComponentPanels[i] = new JPanel(new GridBagLayout());
            mFXInsertReturnComponentPanels[i].setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
            cUtilityMethods.SetRigidSize(mFXInsertReturnComponentPanels[i], InsetInsertReturnSize);
            InsertReturnComponentsInnerPanel.add(mFXInsertReturnComponentPanels[i]);
        }

        InsertReturnComponentsInnerPanel.setAlignmentX(0.5f);
        InsertReturnComponentsInnerPanel.setAlignmentY(0.5f);

        mInsertReturnControlsBackgroundPanel.setAlignmentX(0.5f);
        mInsertReturnControlsBackgroundPanel.setAlignmentY(0.5f);

        mFXInsertReturnControlsOverlayPanel.add(InsertReturnComponentsInnerPanel);
        mFXInsertReturnControlsOverlayPanel.add(mInsertReturnControlsBackgroundPanel);

        // One constraints object is reused for every add. Each block resets all of its fields, so
        // no setting carries over from the previous component.
        GridBagConstraints GBConst = new GridBagConstraints();

        GBConst.gridx = 0;
        GBConst.gridy = 0;
        // A gridwidth of 5 spans columns 0 to 4, so the full-width rows centre over the whole
        // bottom row of panels.
        GBConst.gridwidth = 5;
        GBConst.gridheight = 1;
        // With fill NONE and zero weights, every component keeps its own fixed size, and
        // GridBagLayout only centres it in its cell.
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.CENTER;
        // Leaves 4 pixels above the title bar and 5 pixels below it.
        GBConst.insets = new Insets(4, 0, 5, 0);
        GBConst.weightx = 0;
        GBConst.weighty = 0;
        add(mTitleBarPanel, GBConst);

        GBConst.gridx = 0;
        GBConst.gridy = 1;
        GBConst.gridwidth = 5;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.insets = new Insets(0, 0, 0, 0);
        GBConst.weightx = 0;
        GBConst.weighty = 0;
        add(mFXUnitButtonOverlayPanel, GBConst);

        GBConst.gridx = 0;
        GBConst.gridy = 2;
        GBConst.gridwidth = 5;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.insets = new Insets(2, 0, 2, 0);
        GBConst.weightx = 0;
        GBConst.weighty = 0;
        add(mFXUnitPanel, GBConst);

        GBConst.gridx = 0;
        GBConst.gridy = 3;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.CENTER;
        // The 5-pixel right inset is the gap between neighbouring panels in the bottom row. The
        // last panel in each run has none.
        GBConst.insets = new Insets(0, 0, 0, 5);
        GBConst.weightx = 0;
        GBConst.weighty = 0;
        add(mLibraryPanel, GBConst);

        GBConst.gridx = 1;
        GBConst.gridy = 3;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.insets = new Insets(0, 0, 0, 5);
        GBConst.weightx = 0;
        GBConst.weighty = 0;
        add(mFXSendOverlayPanel, GBConst);

        GBConst.gridx = 2;
        GBConst.gridy = 3;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.insets = new Insets(0, 0, 0, 5);
        GBConst.weightx = 0;
        GBConst.weighty = 0;
        add(mFXReturnOverlayPanel, GBConst);

        GBConst.gridx = 3;
        GBConst.gridy = 3;
        // This panel spans columns 3 and 4, filling the rest of row 3.
        GBConst.gridwidth = 2;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.insets = new Insets(0, 0, 0, 0);
        GBConst.weightx = 0;
        GBConst.weighty = 0;
        add(mFXCurrentMixSendOverlayPanel, GBConst);

        // The insert panels use the same row-3 cells as the library, send, return and current-mix
        // panels. The cell numbers here set where each one sits.
        GBConst.gridx = 1;
        GBConst.gridy = 3;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.insets = new Insets(0, 0, 0, 5);
        GBConst.weightx = 0;
        GBConst.weighty = 0;
        add(mFXInsertInControlsOverlayPanel, GBConst);

        GBConst.gridx = 2;
        GBConst.gridy = 3;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.insets = new Insets(0, 0, 0, 5);
        GBConst.weightx = 0;
        GBConst.weighty = 0;
        add(mFXInsertSendControlsOverlayPanel, GBConst);

        GBConst.gridx = 3;
        GBConst.gridy = 3;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.insets = new Insets(0, 0, 0, 5);
        GBConst.weightx = 0;
        GBConst.weighty = 0;
        add(mFXInsertWetDryControlsOverlayPanel, GBConst);

        GBConst.gridx = 4;
        GBConst.gridy = 3;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.insets = new Insets(0, 0, 0, 0);
        GBConst.weightx = 0;
        GBConst.weighty = 0;
        add(mFXInsertReturnControlsOverlayPanel, GBConst);
    }

}
