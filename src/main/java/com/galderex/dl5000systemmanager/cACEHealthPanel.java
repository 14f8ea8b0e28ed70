/*
 * Shows the health of one ACE port as a small panel with a title row and four item rows: two links
 * shown with traffic-light icons, a net bridge shown as tick, cross or the word OFF, and a surface
 * lock shown as tick or cross. The constructor only stores the managers and the port, so
 * PostConstructInitialise must run before any Init or Set method, because every label is null
 * until then. The option card manager receives this panel through SendSelfForInitialisation and
 * SendSelfForUpdate, and the title text and status values reach the panel through the
 * iACEHealthDisplay methods below.
 */
package com.galderex.dl5000systemmanager;

import com.galderex.gui.cFontManager;
import com.galderex.gui.cJLabel;
import com.galderex.ilive.optioncards.cOptionCardManager;
import com.galderex.ilive.optioncards.cOptionCardNetObject;
import com.galderex.ilive.optioncards.iACEHealthDisplay;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

class cACEHealthPanel extends JPanel implements iACEHealthDisplay{
    protected cJLabel mTitle;
    protected cJLabel mLinkATitle;
    protected cJLabel mLinkBTitle;
    protected cJLabel mNetBridgeTitle;
    protected cJLabel mSurfaceLockTitle;

    protected cJLabel mLinkAIcon;
    protected cJLabel mLinkBIcon;
    protected cJLabel mNetBridgeIcon;
    protected cJLabel mSurfaceLockIcon;

    protected cOptionCardNetObject.eOptionCardSource mACEPortSource;//the ACE port this panel reports on

    /**
     * Shared icons are copied from the image manager in CreateComponents, so they are null until
     * that has run.
     */
    protected Icon mTickIcon;
    protected Icon mCrossIcon;
    protected Icon mLinkRED;
    protected Icon mLinkAMBER;
    protected Icon mLinkGREEN;
    protected Icon mLinkBLANK;

    protected cImageManager mImageManager;
    protected cFontManager mFontManager;
    protected cDL5000SystemManager mLiveManager;

    /**
     * Vertical box that stacks the four label-and-icon rows under the title.
     */
    protected Box       mItemPanel;

    Dimension MinSize = new Dimension(2, 25);

    /**
     * Only stores references, so no child component exists yet. setOpaque(false) lets the parent's
     * background show through around the labels.
     */
    public cACEHealthPanel(cOptionCardNetObject.eOptionCardSource ACEPortSource, cDL5000SystemManager LiveManager, Dimension Size){
        mLiveManager = LiveManager;
        mFontManager = mLiveManager.GetFontManager();
        mImageManager = mLiveManager.GetImageManager();
        mACEPortSource = ACEPortSource;
        
        setOpaque(false);
    }

    @Override
    public void PostConstructInitialise(){
        CreateComponents();

        DoLayout();
    }

    /**
     * Titles start with empty text and hidden, so a row whose Init title method is never called,
     * or is only called with null, shows no caption.
     */
    protected void CreateComponents(){
        mTitle = new cJLabel("", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mLiveManager.GetFontManager());
        mLinkATitle = new cJLabel("", cIdentity.LABEL_DARK_GREY_PANEL_MEDIUM_INFORMATION_STYLE, mLiveManager.GetFontManager());
        mLinkBTitle = new cJLabel("", cIdentity.LABEL_DARK_GREY_PANEL_MEDIUM_INFORMATION_STYLE, mLiveManager.GetFontManager());
        mNetBridgeTitle = new cJLabel("", cIdentity.LABEL_DARK_GREY_PANEL_MEDIUM_INFORMATION_STYLE, mLiveManager.GetFontManager());
        mSurfaceLockTitle = new cJLabel("", cIdentity.LABEL_DARK_GREY_PANEL_MEDIUM_INFORMATION_STYLE, mLiveManager.GetFontManager());

        mTitle.setVisible(false);
        mLinkATitle.setVisible(false);
        mLinkBTitle.setVisible(false);
        mNetBridgeTitle.setVisible(false);
        mSurfaceLockTitle.setVisible(false);

        //Grab images
        mTickIcon = mImageManager.mIcons.mTickSmall;
        mCrossIcon = mImageManager.mIcons.mCrossSmall;
        mLinkRED = mImageManager.mIcons.mTrafficRed;
        mLinkAMBER = mImageManager.mIcons.mTrafficAmber;
        mLinkGREEN = mImageManager.mIcons.mTrafficGreen;
        mLinkBLANK = mImageManager.mIcons.mTrafficBlank;

        // Icon labels keep their default visibility and right-aligned text, and carry no icon
        // until a Set method supplies one.
        mNetBridgeIcon = new cJLabel("", SwingConstants.RIGHT, cIdentity.LABEL_DARK_GREY_PANEL_MEDIUM_INFORMATION_STYLE, mFontManager);
        mLinkAIcon = new cJLabel("", SwingConstants.RIGHT, cIdentity.LABEL_DARK_GREY_PANEL_MEDIUM_INFORMATION_STYLE, mFontManager);
        mLinkBIcon = new cJLabel("", SwingConstants.RIGHT, cIdentity.LABEL_DARK_GREY_PANEL_MEDIUM_INFORMATION_STYLE, mFontManager);
        mSurfaceLockIcon = new cJLabel("", SwingConstants.RIGHT, cIdentity.LABEL_DARK_GREY_PANEL_MEDIUM_INFORMATION_STYLE, mFontManager);
    }

    /**
     * Builds one row from left to right: a 20-pixel strut, the caption, stretchable glue, then the
     * value. removeAll first means a panel can be filled again without keeping old children.
     */
    private void AssembleHorizontalInfoPanel(JPanel TargetPanel, JLabel TargetLabel, JComponent TargetComponent)
    {
        TargetPanel.removeAll();
        TargetPanel.setLayout(new BoxLayout(TargetPanel, BoxLayout.X_AXIS));
        TargetLabel.setAlignmentX(Component.CENTER_ALIGNMENT);
        TargetComponent.setAlignmentX(Component.CENTER_ALIGNMENT);
        TargetPanel.add(Box.createHorizontalStrut(20)); // small space
        TargetPanel.add(TargetLabel);
        // The glue takes up all spare width, which pushes the value component to the right end of
        // the row.
        TargetPanel.add(Box.createHorizontalGlue());
        TargetPanel.add(TargetComponent);
        TargetPanel.setAlignmentY(Component.TOP_ALIGNMENT);
        TargetPanel.setOpaque(false);
    }

    /**
     * Two grid cells in one column: the title at row 0 with weighty 0, so it keeps its preferred
     * height, and the item box at row 1, which takes all the extra vertical space.
     */
    protected void DoLayout()
    {
        setLayout(new GridBagLayout());
        GridBagConstraints GBConst = new GridBagConstraints();

        GBConst.gridx = 0;
        GBConst.gridy = 0;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;

        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.FIRST_LINE_START;
        // The 5-pixel bottom inset sets the gap between the title and the first item row.
        GBConst.insets = new Insets(2, 2, 5, 0);
        GBConst.weightx = 1;
        GBConst.weighty = 0.0;

        add(mTitle, GBConst);

        JPanel temp = new JPanel();//LEAVE THIS HERE
        mItemPanel = Box.createVerticalBox();
        mItemPanel.setBackground(Color.blue);
        temp = new JPanel();//LEAVE THIS HERE
        AssembleHorizontalInfoPanel(temp, mLinkATitle, mLinkAIcon);
        mItemPanel.add(temp);
        temp = new JPanel();//LEAVE THIS HERE
        AssembleHorizontalInfoPanel(temp, mLinkBTitle, mLinkBIcon);
        mItemPanel.add(temp);
        temp = new JPanel();//LEAVE THIS HERE
        AssembleHorizontalInfoPanel(temp, mNetBridgeTitle, mNetBridgeIcon);
        mItemPanel.add(temp);
        temp = new JPanel();//LEAVE THIS HERE
        AssembleHorizontalInfoPanel(temp, mSurfaceLockTitle, mSurfaceLockIcon);
        mItemPanel.add(temp);

        //item rows below the title
        GBConst.gridx = 0;
        GBConst.gridy = 1;

        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;

        // Horizontal fill stretches each row to the panel's width, which the glue needs before it
        // can push the icons to the right edge. The NORTH anchor keeps the rows directly under the
        // title when there is spare height.
        GBConst.fill = GridBagConstraints.HORIZONTAL;
        GBConst.anchor = GridBagConstraints.NORTH;
        GBConst.insets = new Insets(0, 0, 0, 0);
        GBConst.weightx = 1;
        GBConst.weighty = 1;
        add(mItemPanel, GBConst);
    }

    @Override
    public cOptionCardNetObject.eOptionCardSource GetPort(){ return(mACEPortSource); }

    @Override
    public void InitLinkATitle(String Title){
        if(Title != null){
            mLinkATitle.SetText(Title);
            mLinkATitle.setVisible(true);
        }
    }
    @Override
    public void InitLinkBTitle(String Title){
        if(Title != null){
            mLinkBTitle.SetText(Title);
            mLinkBTitle.setVisible(true);
        }
    }

    @Override
    public void InitNetBridgeTitle(String Title){
        if(Title != null){
            mNetBridgeTitle.SetText(Title);
            mNetBridgeTitle.setVisible(true);
        }
    }

    @Override
    public void InitSurfaceLockTitle(String Title){
        if(Title != null){
            mSurfaceLockTitle.SetText(Title);
            mSurfaceLockTitle.setVisible(true);
        }
    }

    @Override
    public void InitTitle(String Title){
        if(Title != null){
            mTitle.SetText(Title);
            mTitle.setVisible(true);
        }
    }

    @Override
    public void SetLinkAValue(cOptionCardManager.eOptionCardErrorCountStatus Colour){
        switch(Colour){
            case OC_BLANK : {
                mLinkAIcon.setIcon(mLinkBLANK);
                mLinkAIcon.setVisible(true);
            } break;
            case OC_RED : {
                mLinkAIcon.setIcon(mLinkRED);
                mLinkAIcon.setVisible(true);
            } break;
            case OC_ORANGE : {
                mLinkAIcon.setIcon(mLinkAMBER);
                mLinkAIcon.setVisible(true);
            } break;
            case OC_GREEN : {
                mLinkAIcon.setIcon(mLinkGREEN);
                mLinkAIcon.setVisible(true);
            } break;
        }
    }

    @Override
    public void SetLinkBValue(cOptionCardManager.eOptionCardErrorCountStatus Colour){
        switch(Colour){
            case OC_BLANK : {
                mLinkBIcon.setIcon(mLinkBLANK);
                mLinkBIcon.setVisible(true);
            } break;
            case OC_RED : {
                mLinkBIcon.setIcon(mLinkRED);
                mLinkBIcon.setVisible(true);
            } break;
            case OC_ORANGE : {
                mLinkBIcon.setIcon(mLinkAMBER);
                mLinkBIcon.setVisible(true);
            } break;
            case OC_GREEN : {
                mLinkBIcon.setIcon(mLinkGREEN);
                mLinkBIcon.setVisible(true);
            } break;
        }
    }

    @Override
    public void SetNetBridgeValue(cOptionCardManager.eTriState NetBridge){
        switch(NetBridge)
        {
            case TRUE : {
                mNetBridgeIcon.setIcon(mTickIcon);
                mNetBridgeIcon.SetText("");
            } break;
            case FALSE : {
                mNetBridgeIcon.setIcon(mCrossIcon);
                mNetBridgeIcon.SetText("");
            } break;
            case OFF : {
                mNetBridgeIcon.setIcon(null);
                mNetBridgeIcon.SetText("OFF");
            } break;
        }
    }

    @Override
    public void SetSurfaceLockValue(boolean SLock){
        if(SLock)
        {
            mSurfaceLockIcon.setIcon(mTickIcon);
        }
        else
        {
            mSurfaceLockIcon.setIcon(mCrossIcon);
        }
    }

    @Override
    public void SetSurfaceLockPresent(boolean Present){
        mSurfaceLockIcon.setVisible(Present);
        mSurfaceLockTitle.setVisible(Present);
    }

    @Override
    public void SendSelfForInitialisation(cOptionCardManager OptionManager){ OptionManager.InitialiseViewPanelSettings(this); }

    @Override
    public void SendSelfForUpdate(cOptionCardManager OptionManager){ OptionManager.UpdateViewPanelSettings(this); }
}
