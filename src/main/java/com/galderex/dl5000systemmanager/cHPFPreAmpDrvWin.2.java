package com.galderex.dl5000systemmanager;
import com.galderex.common.cUtilityMethods;
import com.galderex.gui.cFontManager;
import com.galderex.gui.cJComboBox;
import com.galderex.gui.cJGeneralNumberTextField;
import com.galderex.gui.cJGenericTextField;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJLatchingSwitch;
import com.galderex.gui.cJPairedGenericTextField;
import com.galderex.gui.cJPanelImageBorder;
import com.galderex.gui.cJTriggeredPopup;
import com.galderex.ilive.cCardManager;
import com.galderex.ilive.cSocket;
import com.galderex.ilive.cSourceSelectSources;
import com.galderex.ilive.cVirtualCard;
import com.galderex.ilive.fxunits.cJFXUnitExpandedIOTextField;
import com.galderex.ilive.iPEQGraphDisplayWinParent;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagLayout;
import javax.swing.Box;

/**
 * Preamp processing window for one input channel. It is a fixed 790 x 508 canvas of bordered
 * panels, with source selection across the top and six panels in two rows below.
 */
public class cHPFPreAmpDrvWin extends cProcessingWindowBase
    implements iPEQGraphDisplayWinParent
{
    /**
     * This is the label size inside each 100 x 70 field panel. The panel height also sets the
     * height of the apply/cancel panel.
     */
    static private final Dimension SOURCE_TEXTFIELD_LABEL_SIZE = new Dimension (100, 20);
    static private final Dimension SOURCE_TEXTFIELD_PANEL_SIZE = new Dimension (100, 70);
    static private final Dimension SOURCE_INNER_PANEL_SIZE = new Dimension (300, 85);

    private int mChannelNumber;
    private boolean mStereo;
    private cFontManager mFontManager;

    private javax.swing.JPanel mRootJPanel;
    private javax.swing.JPanel mSourceSelectPanel;
    private javax.swing.JPanel mSourceSelectInnerPanel;
    private javax.swing.JPanel mApplyCancelPanel;
    private cJPanelImageBorder mSocketPreAmpPanel;
    private cJPanelImageBorder mStereoImagePanel;
    private cJPanelImageBorder mChannelDigitalAttenPanel;
    private cJPanelImageBorder mHPFPanel;
    private cJPanelImageBorder mChannelSettingsPanel;
    private cJPanelImageBorder mPreAmpOptionPanel;
    private cJLabel mTitleLabel;
    private cJLabel mSourceSelectTiteLabel;

    private cSourceSelectSources[] mSourceSelectSources;

    private cJLabel mOptionNotFittedLabel;
    private javax.swing.JPanel mOptionNotFittedPanel;

    private cJLabel mSourceSelectComboLabel;
    private cJComboBox mSourceSelectCombo;
    private javax.swing.JPanel mSourceSelectComboPanel;

    private cJLabel mSourceSelectSlotCharacterLabel;
    private cJPairedGenericTextField<cVirtualCard> mSourceSelectSlotCharacterTextField;
    private javax.swing.JPanel mSourceSelectSlotCharacterPanel;

    private cJLabel mSourceSelectPortNumberLabel;
    private cJGenericTextField<cSocket> mSourceSelectPortNumberTextField;
    private javax.swing.JPanel mSourceSelectPortNumberPanel;

    private cJLabel mSourceSelectLeftESChannelNumberLabel;
    private cJGeneralNumberTextField mSourceSelectLeftESChannelNumberTextField;
    private javax.swing.JPanel mSourceSelectLeftESChannelNumberPanel;

    private cJLabel mSourceSelectRightESChannelNumberLabel;
    private cJGeneralNumberTextField mSourceSelectRightESChannelNumberTextField;
    private javax.swing.JPanel mSourceSelectRightESChannelNumberPanel;

    private cJLabel mFXUnitNumberLabel;
    private cJFXUnitExpandedIOTextField mFXUnitExpandedIOTextField;
    private javax.swing.JPanel mFXUnitNumberPanel;

    private com.galderex.gui.cJButton mSourceSelectApplyButton;
    private com.galderex.gui.cJButton mSourceSelectCancelButton;

    private cJLabel mCardNotFittedLabel;
    private cJLabel mUnassignedLabel;
    private cJLabel mFXThumbLabel;
    private cJLabel mSurfaceTalkbackLabel;
    private javax.swing.JLabel mAlreadyAssignedIconLabel;
    private cJLabel mReturnFoundLabel;

    private cJLatchingSwitch mViewSocketSplitButton;
    private cJTriggeredPopup mChannelListPopup;
    private cSplitSourceChannelListViewer mSplitsViewer;

    private void CreateChannelListPopup()
    {
        mSplitsViewer = new cSplitSourceChannelListViewer(this, mLiveManager, "Input ", 5);

        mChannelListPopup = new cJTriggeredPopup(mParentDL5000WindowBase, mSplitsViewer,
                                                      60, 0, mViewSocketSplitButton, mTraceManager);
    }

    /**
     * Builds the root canvas and places the seven bordered panels on it at fixed coordinates.
     */
    private void CreateBackgroundImagePanelLayer()
    {
    	mTitleLabel = new cJLabel("PREAMP", cIdentity.LABEL_WHITE_TITLE_BAR_TITLE_STYLE, mFontManager);

        //
        // As this panel uses absolute postioning no layout manager is used.
        //

        mRootJPanel = new javax.swing.JPanel();
        // With no layout manager, each child keeps only the bounds set on it. The size passed to
        // each panel and its setLocation call together fix where it appears, so changing one
        // Dimension means shifting the locations that follow it.
        mRootJPanel.setLayout(null);
        mRootJPanel.setOpaque(false);
        // 790 x 508 matches the outer edges of the panels placed below. Anything beyond this fixed
        // size is clipped.
        cUtilityMethods.SetRigidSize(mRootJPanel, 790, 508);

        //
        // Pre-determined sizes for components - repeated but handy.
        //

        Dimension SourceSelectSize = new Dimension(790, 110);
        Dimension SocektPreAmpSize = new Dimension(340, 253);
        Dimension ChannelDigitalAttenSize = new Dimension(175, 253);
        Dimension HPFSize = new Dimension(265, 253);
        Dimension StereoImageSize = new Dimension(265, 135);
        Dimension ChannelSettingsSize = new Dimension(340, 135);
        Dimension PreAmpOptionSize = new Dimension(175, 135);

        //
        // Panels.
        //

        mSourceSelectPanel = new cJPanelImageBorder(new GridBagLayout(), mBorderRepository.mDarkGreyPanelBorder,
                                                    cIdentity.DEFAULT_BACKGROUND_COLOR, cIdentity.DARK_GREY_PANEL_INNER_COLOR,
                                                    SourceSelectSize);

        mSocketPreAmpPanel = new cJPanelImageBorder(new GridBagLayout(),mBorderRepository.mDarkGreyPanelBorder,
                                                    cIdentity.DEFAULT_BACKGROUND_COLOR, cIdentity.DARK_GREY_PANEL_INNER_COLOR,
                                                    SocektPreAmpSize);

        mChannelDigitalAttenPanel = new cJPanelImageBorder(new GridBagLayout(),mBorderRepository.mDarkGreyPanelBorder,
                                                    cIdentity.DEFAULT_BACKGROUND_COLOR, cIdentity.DARK_GREY_PANEL_INNER_COLOR,
                                                    ChannelDigitalAttenSize);

        // Unlike the others, the HPF and stereo image panels have no layout manager, so anything
        // added to them has to be positioned by hand.
        mHPFPanel = new cJPanelImageBorder(null,mBorderRepository.mDarkGreyPanelBorder,
                                                    cIdentity.DEFAULT_BACKGROUND_COLOR, cIdentity.DARK_GREY_PANEL_INNER_COLOR,
                                                    HPFSize);

        mStereoImagePanel = new cJPanelImageBorder(null, mBorderRepository.mDarkGreyPanelBorder,
                                                    cIdentity.DEFAULT_BACKGROUND_COLOR, cIdentity.DARK_GREY_PANEL_INNER_COLOR,
                                                    StereoImageSize);

        mChannelSettingsPanel = new cJPanelImageBorder(new GridBagLayout(), mBorderRepository.mDarkGreyPanelBorder,
                                                    cIdentity.DEFAULT_BACKGROUND_COLOR, cIdentity.DARK_GREY_PANEL_INNER_COLOR,
                                                    ChannelSettingsSize);

        mPreAmpOptionPanel = new cJPanelImageBorder(new GridBagLayout(), mBorderRepository.mDarkGreyPanelBorder,
                                                    cIdentity.DEFAULT_BACKGROUND_COLOR, cIdentity.DARK_GREY_PANEL_INNER_COLOR,
                                                    PreAmpOptionSize);

        // Add the panels to the root panel.

        mRootJPanel.add(mSourceSelectPanel);
        mSourceSelectPanel.setLocation(0, 0);

        mRootJPanel.add(mSocketPreAmpPanel);
        mSocketPreAmpPanel.setLocation(0, 115);

        mRootJPanel.add(mChannelDigitalAttenPanel);
        // Middle row columns sit 5 px apart: 0 to 340, then 345 to 520 (345 + 175), then 525 to
        // 790 (525 + 265), filling the full root width.
        mChannelDigitalAttenPanel.setLocation(345, 115);

        mRootJPanel.add(mHPFPanel);
        mHPFPanel.setLocation(525, 115);

        mRootJPanel.add(mStereoImagePanel);
        // Rows stack with 5 px gaps. The source row spans y 0 to 110 and the middle row runs from
        // 115 to 368 (115 + 253). This bottom row runs from 373 to 508, which is exactly the root
        // height.
        mStereoImagePanel.setLocation(0, 373);

        mRootJPanel.add(mChannelSettingsPanel);
        // The bottom row reverses the widths: 0 to 265, 270 to 610, then 615 to 790 (615 + 175),
        // so both rows end flush at 790.
        mChannelSettingsPanel.setLocation(270, 373);

        mRootJPanel.add(mPreAmpOptionPanel);
        mPreAmpOptionPanel.setLocation(615, 373);

    }

    /**
     * Builds the contents of each panel, with the channel list popup last.
     */
    private void CreateSubComponents()
    {
        // These calls read mChannelNumber, mStereo and mFontManager, so those fields have to be
        // set before this runs.
        CreateSourceSelectPanelComponents();
        CreateSocketPreAmpPanelComponents();
        CreateChannelDigitalAttenPanelComponents();
        CreateChannelSettingsComponents();
        CreateThumbnailComponents();
        CreatePreAmpOptionComponents();
        CreateHPFPanelComponents();
        CreateStereoImageComponents();
        // The popup is given mViewSocketSplitButton at construction and keeps whatever the field
        // holds at that moment. This call therefore stays after the methods that build the panel
        // controls.
        CreateChannelListPopup();
    }

    /**
     * Builds the source selection row: the device combo, the slot, socket, channel and FX unit
     * fields, the status labels and the apply/cancel group.
     */
    private void CreateSourceSelectPanelComponents()
    {
        //
        // Panel.
        //

        mSourceSelectInnerPanel = new javax.swing.JPanel();
        // A 20 px gap also applies at each edge, so the 300 px width leaves 260 px for content.
        // Two 100 px field panels fit side by side (100 + 20 + 100 = 220). A third would wrap to a
        // second row starting at y 80, beyond the 85 px height.
        mSourceSelectInnerPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 20, 5));
        cUtilityMethods.SetRigidSize(mSourceSelectInnerPanel, SOURCE_INNER_PANEL_SIZE);
        mSourceSelectInnerPanel.setOpaque(false);

        mApplyCancelPanel = new javax.swing.JPanel();
        // The 30 px top gap pushes the row down. The 50 px strut added last sets the row height,
        // so an icon or button shorter than 50 px is centred in a band from y 30 to 80. Trailing
        // alignment packs the group against the right edge.
        mApplyCancelPanel.setLayout(new FlowLayout(FlowLayout.TRAILING, 4, 30));
        mApplyCancelPanel.setOpaque(false);
        // The height matches SOURCE_TEXTFIELD_PANEL_SIZE, so this panel lines up with the 70 px
        // field panels beside it.
        cUtilityMethods.SetRigidSize(mApplyCancelPanel, new Dimension(290, SOURCE_TEXTFIELD_PANEL_SIZE.height));

        //
        // Title label for source select source types.
        //

        mSourceSelectTiteLabel = new cJLabel("Source Select", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager);
        mSourceSelectTiteLabel.setAlignmentY(java.awt.Component.TOP_ALIGNMENT);

        //
        // Label for when option is not fitted to input slot.
        //

        mOptionNotFittedLabel = new cJLabel("", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager);

        mOptionNotFittedPanel = new javax.swing.JPanel(new GridBagLayout());
        // This panel is the same size as the source select inner panel, so either one fills the
        // same area of the source row.
        cUtilityMethods.SetRigidSize(mOptionNotFittedPanel, SOURCE_INNER_PANEL_SIZE);
        mOptionNotFittedPanel.setOpaque(false);
        
        java.awt.GridBagConstraints GBConst = new java.awt.GridBagConstraints();
        GBConst.gridx = 0;
        GBConst.gridy = 0;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = java.awt.GridBagConstraints.NONE;
        GBConst.anchor = java.awt.GridBagConstraints.CENTER;
        GBConst.insets = new java.awt.Insets(0, 0, 0, 0);
        // Full weights hand all spare space to the single cell, and fill NONE keeps the label at
        // its natural size. The label therefore sits in the centre of the panel whatever its text.
        GBConst.weightx = 1.0;
        GBConst.weighty = 1.0;

        mOptionNotFittedPanel.add(mOptionNotFittedLabel, GBConst);

        //
        // Source select combo.
        //

        mSourceSelectSources = mLiveManager.GetSourceSelectOptionsManager().GetInputChannelSourceTypesForInputChannel(mChannelNumber);

        mSourceSelectComboPanel = new javax.swing.JPanel();

        mSourceSelectComboLabel = new cJLabel("Device", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);

        mSourceSelectCombo = new cJComboBox(this, mSourceSelectSources, mAHNet,
                                            String.format("%s Mic Pre Source Select Combo", "Input "),
                                            mFontManager, mTraceManager);

        AssembleLabeledComponentPanel(mSourceSelectComboPanel, mSourceSelectComboLabel, mSourceSelectCombo);

        mSourceSelectCombo.SetRigidSize(210, 31);
        
        //
        // Source select port number text field.
        //

        mSourceSelectPortNumberPanel = new javax.swing.JPanel();

        mSourceSelectPortNumberLabel = new cJLabel("Socket",
                                                   javax.swing.JLabel.CENTER,
                                                   cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE,
                                                   mFontManager);

        mSourceSelectPortNumberTextField = new cJGenericTextField<cSocket>(cCardManager.GetEmptySocketSet(),
                                                                           mAHNet,
                                                                           String.format("%s Mic Pre Source Select Port Number", "Input "),
                                                                           mFontManager, mTraceManager, this);

        AssembleLabeledComponentPanel(mSourceSelectPortNumberPanel, mSourceSelectPortNumberLabel, mSourceSelectPortNumberTextField);

        cUtilityMethods.SetRigidSize(mSourceSelectPortNumberPanel, SOURCE_TEXTFIELD_PANEL_SIZE);
        cUtilityMethods.SetRigidSize(mSourceSelectPortNumberLabel, SOURCE_TEXTFIELD_LABEL_SIZE);

        //
        // Source select slot character text field.
        //

        mSourceSelectSlotCharacterPanel = new javax.swing.JPanel();

        mSourceSelectSlotCharacterLabel = new cJLabel("Slot",
                                                      javax.swing.JLabel.CENTER,
                                                      cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE,
                                                      mFontManager);

        // The pair is built around the port number field, so that field has to be created first.
        // Moving this block above it would pass null.
        mSourceSelectSlotCharacterTextField = new cJPairedGenericTextField<cVirtualCard>(mSourceSelectPortNumberTextField,
                                                                                         cCardManager.GetEmptyCardSet(),
                                                                                         mAHNet,
                                                                                         String.format("%s Mic Pre Source Select Slot Character", "Input "),
                                                                                         mFontManager, mTraceManager, this);

        AssembleLabeledComponentPanel(mSourceSelectSlotCharacterPanel, mSourceSelectSlotCharacterLabel, mSourceSelectSlotCharacterTextField);

        cUtilityMethods.SetRigidSize(mSourceSelectSlotCharacterPanel, SOURCE_TEXTFIELD_PANEL_SIZE);
        cUtilityMethods.SetRigidSize(mSourceSelectSlotCharacterLabel, SOURCE_TEXTFIELD_LABEL_SIZE);

        //
        // Source select Expanded IO left channel number text field.
        //

        mSourceSelectLeftESChannelNumberPanel = new javax.swing.JPanel();

        mSourceSelectLeftESChannelNumberLabel = new cJLabel("",
                                                            javax.swing.JLabel.CENTER,
                                                            cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE,
                                                            mFontManager);

        // This field accepts 1 to 64 and starts at the bottom of that range. The right channel
        // field below uses the same bounds.
        mSourceSelectLeftESChannelNumberTextField = new cJGeneralNumberTextField("1", 
                                                                        mAHNet,
                                                                        String.format("%s Mic Pre Source Select Left ES Channel Number", "Input "),
                                                                        1, 64, 
                                                                        mFontManager, mTraceManager);

        AssembleLabeledComponentPanel(mSourceSelectLeftESChannelNumberPanel, mSourceSelectLeftESChannelNumberLabel, mSourceSelectLeftESChannelNumberTextField);

        cUtilityMethods.SetRigidSize(mSourceSelectLeftESChannelNumberPanel, SOURCE_TEXTFIELD_PANEL_SIZE);
        cUtilityMethods.SetRigidSize(mSourceSelectLeftESChannelNumberLabel, SOURCE_TEXTFIELD_LABEL_SIZE);

        //
        // Source select Expanded IO right channel number text field.
        //

        mSourceSelectRightESChannelNumberPanel = new javax.swing.JPanel();

        mSourceSelectRightESChannelNumberLabel = new cJLabel("Channel Right",
                                                            javax.swing.JLabel.CENTER,
                                                            cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE,
                                                            mFontManager);

        mSourceSelectRightESChannelNumberTextField = new cJGeneralNumberTextField("1",
                                                                                  mAHNet,
                                                                                  String.format("%s Mic Pre Source Select Right ES Channel Number", "Input "),
                                                                                  1, 64,
                                                                                  mFontManager, mTraceManager);

        AssembleLabeledComponentPanel(mSourceSelectRightESChannelNumberPanel, mSourceSelectRightESChannelNumberLabel, mSourceSelectRightESChannelNumberTextField);

        cUtilityMethods.SetRigidSize(mSourceSelectRightESChannelNumberPanel, SOURCE_TEXTFIELD_PANEL_SIZE);
        cUtilityMethods.SetRigidSize(mSourceSelectRightESChannelNumberLabel, SOURCE_TEXTFIELD_LABEL_SIZE);

        // FX unit number panel

        mFXUnitNumberPanel = new javax.swing.JPanel();

        mFXUnitNumberLabel = new cJLabel("FX Unit Output",
                                         cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE,
                                         mFontManager);

        mFXUnitExpandedIOTextField = new cJFXUnitExpandedIOTextField(mLiveManager,
                                                                     String.format("%s Mic Pre Source Select FX Unit Number", "Input "),
                                                                     false, mStereo,
                                                                     mFontManager);

        AssembleLabeledComponentPanel(mFXUnitNumberPanel, mFXUnitNumberLabel, mFXUnitExpandedIOTextField);

        //
        // Apply button.
        //

        mSourceSelectApplyButton = new com.galderex.gui.cJButton("Apply",
                                                                   mImageManager.mDL5000ButtonImages.mTickedApply,
                                                                   mFontManager);

        //
        // Cancel button.
        //

        mSourceSelectCancelButton = new com.galderex.gui.cJButton("Cancel",
                                                                    mImageManager.mDL5000ButtonImages.mCrossedCancel,
                                                                    mFontManager);


        mCardNotFittedLabel = new cJLabel("Card Not Fitted", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager);
        mCardNotFittedLabel.setAlignmentX(javax.swing.JLabel.CENTER_ALIGNMENT);

        mUnassignedLabel = new cJLabel("Unassigned", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager);
        mUnassignedLabel.setAlignmentX(javax.swing.JLabel.CENTER_ALIGNMENT);

		// A single space gives the label one line of text height, so it reserves its place in the
		// layout even without content.
		mFXThumbLabel = new cJLabel(" ", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager);
		mFXThumbLabel.setAlignmentX(javax.swing.JLabel.CENTER_ALIGNMENT);

        mSurfaceTalkbackLabel = new cJLabel("Surface Talkback", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager);
        mSurfaceTalkbackLabel.setAlignmentX(javax.swing.JLabel.CENTER_ALIGNMENT);

        mAlreadyAssignedIconLabel = new javax.swing.JLabel(mImageManager.mIcons.mTransparentRedCross);
        javax.swing.JPanel IconPanel = new javax.swing.JPanel(new GridBagLayout());
        IconPanel.setOpaque(false);
        // The icon's own width and height fix the panel size, and GridBagLayout centres the label
        // in it. The panel neither grows nor shrinks around the cross icon.
        cUtilityMethods.SetRigidSize(IconPanel, mImageManager.mIcons.mTransparentRedCross.getIconWidth(),
                                                mImageManager.mIcons.mTransparentRedCross.getIconHeight());
        IconPanel.add(mAlreadyAssignedIconLabel);

        mReturnFoundLabel = new cJLabel(" ", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager);
        mReturnFoundLabel.setAlignmentY(javax.swing.JLabel.TOP_ALIGNMENT);

        //
        // Add user control listeners to all the control handlers.
        //

        AddUserControlListener(mSourceSelectSlotCharacterTextField);
        AddUserControlListener(mSourceSelectPortNumberTextField);
        AddUserControlListener(mSourceSelectLeftESChannelNumberTextField);
        AddUserControlListener(mSourceSelectRightESChannelNumberTextField);
        AddUserControlListener(mFXUnitExpandedIOTextField);

        // Add the components to the panels.

        mApplyCancelPanel.add(IconPanel);
        mApplyCancelPanel.add(mSourceSelectApplyButton);
        mApplyCancelPanel.add(mSourceSelectCancelButton);
        mApplyCancelPanel.add(Box.createVerticalStrut(50));

    }

}
