/*
 * Shows the status of one MADI option-card port as a small grid: a signal LED and a healthy tick
 * or cross for each of two links, plus an optional surface-lock row, under an optional title. The
 * constructor only stores the managers and the port, and PostConstructInitialise must run next to
 * build the labels and then lay them out. The iMADIStatusDisplay setters then change icons and
 * visibility in place. SendSelfForInitialisation and SendSelfForUpdate hand the panel to a
 * cOptionCardManager, which fills it in through those setters.
 */
package com.galderex.dl5000systemmanager;

import com.galderex.gui.cFontManager;
import com.galderex.gui.cJLabel;
import com.galderex.ilive.optioncards.cOptionCardManager;
import com.galderex.ilive.optioncards.cOptionCardNetObject;
import com.galderex.ilive.optioncards.iMADIStatusDisplay;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.Box;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class cMADIStatusPanel extends JPanel implements iMADIStatusDisplay
{
    
    /**
     * Hidden until InitTitle receives non-null text.
     */
    protected cJLabel   mTitle;
    //        links
    protected cJLabel   mLink1Title;
    protected cJLabel   mLink2Title;
    // surface lock
    protected cJLabel   mSurfaceLockTitle;
    //    indicator positions
    protected cJLabel   mLinkSignal;
    protected cJLabel   mLinkHealthy;
    //        links
    protected cJLabel   mLink1Icon;
    protected cJLabel   mLink2Icon;
    //        links healthy
    protected cJLabel   mLink1HealthyIcon;
    protected cJLabel   mLink2HealthyIcon;
    //    SurfaceLock
    protected cJLabel   mSurfaceLockIcon;
    /**
     * Port source given to the constructor and returned unchanged by GetPort.
     */
    protected cOptionCardNetObject.eOptionCardSource mOCPortSource;
    /**
     * The four icons are taken from the image manager in CreateComponents and stay null until
     * then.
     */
    protected Icon mTickIcon;
    protected Icon mCrossIcon;
    protected Icon mLinkGREEN;
    protected Icon mLinkBLANK;
    protected cImageManager mImageManager;
    protected cFontManager  mFontManager;
    protected cDL5000SystemManager mLiveManager;
    /**
     * Final, so it is set in the constructor, before CreateComponents applies it to the header,
     * link and surface-lock labels.
     */
    protected final cJLabel.eLabelStyle mLabelStyle;
    /**
     * Inner grid holding every row and column except the title.
     */
    protected JComponent    mItemPanel;

    /**
     * No child components exist after construction, so calling a setter before
     * PostConstructInitialise hits null labels and throws a NullPointerException.
     */
    public cMADIStatusPanel(cOptionCardNetObject.eOptionCardSource OptionSource, cDL5000SystemManager LiveManager, Dimension Size)
    {
        mLabelStyle = cIdentity.LABEL_DARK_GREY_PANEL_MEDIUM_INFORMATION_STYLE;
        mLiveManager = LiveManager;
        mFontManager = mLiveManager.GetFontManager();
        mImageManager = mLiveManager.GetImageManager();
        mOCPortSource = OptionSource;
        setOpaque(false);
    }

    /**
     * CreateComponents must come first: the layout adds the labels and reads the preferred sizes
     * of the surface-lock title and icon, and adding a null component to a container throws.
     */
    public void PostConstructInitialise()
    {
        CreateComponents();
        DoGridLayout2();
    }

    /**
     * Icon labels start with empty text and no icon, so they show nothing until a Set method gives
     * them one.
     */
    protected void CreateComponents()
    {
        mTitle = new cJLabel("", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mLiveManager.GetFontManager());
        mLink1Title = new cJLabel("Link1:", mLabelStyle, mLiveManager.GetFontManager());
        mLink2Title = new cJLabel("Link2:", mLabelStyle, mLiveManager.GetFontManager());
        mSurfaceLockTitle = new cJLabel("Surface Lock", mLabelStyle, mLiveManager.GetFontManager());
        // The title and the surface-lock title start hidden; only InitTitle and
        // SetSurfaceLockPresent(true) reveal them.
        mTitle.setVisible(false);
        mLink1Title.setVisible(true);
        mLink2Title.setVisible(true);
        mSurfaceLockTitle.setVisible(false);
        mLinkSignal = new cJLabel("Signal", mLabelStyle, mLiveManager.GetFontManager());
        mLinkHealthy = new cJLabel("Healthy", mLabelStyle, mLiveManager.GetFontManager());
        mTickIcon = mImageManager.mIcons.mTickSmall;
        mCrossIcon = mImageManager.mIcons.mCrossSmall;
        mLinkGREEN = mImageManager.mIcons.mGreenLEDOn;
        mLinkBLANK = mImageManager.mIcons.mGreenLEDOff;
        mLink1Icon = new cJLabel("", SwingConstants.RIGHT, cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager);
        mLink2Icon = new cJLabel("", SwingConstants.RIGHT, cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager);
        mLink1HealthyIcon = new cJLabel("", SwingConstants.RIGHT, cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager);
        mLink2HealthyIcon = new cJLabel("", SwingConstants.RIGHT, cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager);
        mSurfaceLockIcon = new cJLabel("", SwingConstants.RIGHT, cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager);
    }

    protected void DoGridLayout2()
    {
        setLayout(new GridBagLayout());
        // One constraints object is reused for every add, and GridBagLayout copies it when a
        // component is added; that is why each block rewrites every field before its add call.
        GridBagConstraints GBConst = new GridBagConstraints();
        //        title
        GBConst.gridx = 0;	GBConst.gridy = 0;
        GBConst.gridwidth = 1;  GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.FIRST_LINE_START;
        GBConst.insets = new Insets(1, 2, 1, 0);
        GBConst.weightx = 1.0; GBConst.weighty = 0.0;
        add(mTitle, GBConst);
        // Inner grid: column 0 holds the row titles, column 1 Signal and column 2 Healthy; row 0
        // is the header, rows 1 and 2 are Link1 and Link2, and row 3 is the surface lock.
        mItemPanel = new JPanel();
        mItemPanel.setLayout(new GridBagLayout());

        JPanel Pan = new JPanel();
        Pan.setOpaque(false);
        mItemPanel.setOpaque(false);
        
        mItemPanel.setBackground(Color.BLUE);
        
        // Added with default constraints, this empty panel takes the first free cell, (0,0), the
        // corner above the link titles and left of the Signal header.
        mItemPanel.add(Pan);
        
        //        Signal
        GBConst.gridx = 1;	GBConst.gridy = 0;
        GBConst.gridwidth = 1;	GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.FIRST_LINE_START;
        GBConst.insets = new Insets(1, 1, 1, 0);
        GBConst.weightx = 1.0; GBConst.weighty = 1.0;
        mItemPanel.add(WrapComponent(mLinkSignal), GBConst);

        //        Healthy
        GBConst.gridx = 2;	GBConst.gridy = 0;
        GBConst.gridwidth = 1;	GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.FIRST_LINE_START;
        GBConst.insets = new Insets(1, 1, 0, 0);
        GBConst.weightx = 1.0; GBConst.weighty = 1.0;
        mItemPanel.add(WrapComponent(mLinkHealthy), GBConst);

        //          Link1
        GBConst.gridx = 0;	GBConst.gridy = 1;
        GBConst.gridwidth = 1;	GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.FIRST_LINE_START;
        GBConst.insets = new Insets(1, 1, 0, 0);
        GBConst.weightx = 1.0; GBConst.weighty = 1.0;
        mItemPanel.add(WrapComponent(mLink1Title), GBConst);
        GBConst.gridx = 1;	GBConst.gridy = 1;
        GBConst.gridwidth = 1;	GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        // Icon cells use CENTER rather than FIRST_LINE_START, so each LED or tick sits in the
        // middle of its column instead of against the left edge.
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.insets = new Insets(1, 1, 0, 0);
        GBConst.weightx = 1.0; GBConst.weighty = 1.0;
        mItemPanel.add(WrapComponent(mLink1Icon), GBConst);
        GBConst.gridx = 2;	GBConst.gridy = 1;
        GBConst.gridwidth = 1;	GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.insets = new Insets(1, 1, 0, 0);
        GBConst.weightx = 1.0; GBConst.weighty = 1.0;
        mItemPanel.add(WrapComponent(mLink1HealthyIcon), GBConst);

        //          Link2
        GBConst.gridx = 0;	GBConst.gridy = 2;
        GBConst.gridwidth = 1;	GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.FIRST_LINE_START;
        GBConst.insets = new Insets(1, 1, 0, 0);
        GBConst.weightx = 1.0; GBConst.weighty = 1.0;
        mItemPanel.add(WrapComponent(mLink2Title), GBConst);
        GBConst.gridx = 1;	GBConst.gridy = 2;
        GBConst.gridwidth = 1;	GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.insets = new Insets(1, 1, 0, 0);
        GBConst.weightx = 1.0; GBConst.weighty = 1.0;
        mItemPanel.add(WrapComponent(mLink2Icon), GBConst);
        GBConst.gridx = 2;	GBConst.gridy = 2;
        GBConst.gridwidth = 1;	GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.insets = new Insets(1, 1, 0, 0);
        GBConst.weightx = 1.0; GBConst.weighty = 1.0;
        mItemPanel.add(WrapComponent(mLink2HealthyIcon), GBConst);
        //          SurfaceLock
        GBConst.gridx = 0;	GBConst.gridy = 3;
        // The surface-lock title spans columns 0 and 1, so its longer text is not squeezed into
        // the title column, and its icon goes in column 2 under Healthy.
        GBConst.gridwidth = 2;	GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.FIRST_LINE_START;
        GBConst.insets = new Insets(1, 1, 0, 0);
        GBConst.weightx = 1.0; GBConst.weighty = 1.0;
        mItemPanel.add(WrapComponent(mSurfaceLockTitle), GBConst);
        // This rigid area shares the title's cell and is sized from the title's preferred size at
        // this moment, when its text is "Surface Lock". It keeps the row's size while the title is
        // hidden, because the wrapper panel shrinks when its only child is invisible. A later
        // InitSurfaceLockTitle does not resize it.
        mItemPanel.add(Box.createRigidArea(mSurfaceLockTitle.getPreferredSize()), GBConst);
        GBConst.gridx = 2;	GBConst.gridy = 3;
        GBConst.gridwidth = 1;	GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.FIRST_LINE_START;
        GBConst.insets = new Insets(1, 1, 0, 0);
        GBConst.weightx = 1.0; GBConst.weighty = 1.0;
        mItemPanel.add(WrapComponent(mSurfaceLockIcon), GBConst);
        // Sized before any icon is set, so it reserves only the size of an empty label.
        mItemPanel.add(Box.createRigidArea(mSurfaceLockIcon.getPreferredSize()), GBConst);

        // main add
        GBConst.gridx = 0;	GBConst.gridy = 0;
        // The item grid goes into the same outer cell as the title; fill BOTH and the 11-pixel top
        // inset push it down below the title text.
        GBConst.gridwidth = 1;  GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.BOTH;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.insets = new Insets(11, 3, 0, 0);
        GBConst.weightx = 1.0; GBConst.weighty = 0.5;
        add(mItemPanel, GBConst);
    }
    
    /**
     * Each child gets its own non-opaque JPanel with the default FlowLayout, so the child keeps
     * its preferred size inside the cell. Hiding the child leaves the wrapper in place in the
     * grid.
     */
    protected JPanel WrapComponent(JComponent Comp)
    {
        JPanel Pan = new JPanel();
        Pan.setOpaque(false);
        Pan.add(Comp);
        return Pan;
    }

    public cOptionCardNetObject.eOptionCardSource GetPort() { return mOCPortSource; }

    /**
     * The four Init methods behave alike: null leaves both text and visibility unchanged, while
     * any other string replaces the text and shows the label.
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
        if (Title != null)
        {
            mSurfaceLockTitle.SetText(Title);
            mSurfaceLockTitle.setVisible(true);
        }
    }

    /**
     * The only call that makes mTitle visible.
     */
    public void InitTitle(String Title)
    {
        if (Title != null)
        {
            mTitle.SetText(Title);
            mTitle.setVisible(true);
        }
    }

    /**
     * For example, OC_GREEN sets the lit green LED and OC_BLANK the unlit one. Any other constant
     * leaves the previous icon in place, and a null status throws a NullPointerException from the
     * switch.
     */
    public void SetLink1Value(cOptionCardManager.eOptionCardErrorCountStatus Colour)
    {
        switch (Colour)
        {
            case OC_BLANK:
            {
                mLink1Icon.setIcon(mLinkBLANK);
                mLink1Icon.setVisible(true);
                break;
            }
            case OC_GREEN:
            {
                mLink1Icon.setIcon(mLinkGREEN);
                mLink1Icon.setVisible(true);
                break;
            }
            default:
            {// Do nothing
                break;
            }
        }
    }

    /**
     * Same mapping as SetLink1Value, applied to the Link2 signal icon.
     */
    public void SetLink2Value(cOptionCardManager.eOptionCardErrorCountStatus Colour)
    {
        switch (Colour)
        {
            case OC_BLANK:
            {
                mLink2Icon.setIcon(mLinkBLANK);
                mLink2Icon.setVisible(true);
                break;
            }
            case OC_GREEN:
            {
                mLink2Icon.setIcon(mLinkGREEN);
                mLink2Icon.setVisible(true);
                break;
            }
            default:
            {// Do nothing
                break;
            }
        }
    }

    public void SetErrorCount1(int ErrCount)
    {// Do nothing
    }

    public void SetErrorCount2(int ErrCount)
    {// Do nothing
    }

    /**
     * Shows or hides the surface-lock title and icon together; the icon keeps whichever tick or
     * cross was last set.
     */
    public void SetSurfaceLockPresent(boolean Present)
    {
        mSurfaceLockIcon.setVisible(Present);
        mSurfaceLockTitle.setVisible(Present);
    }

    /**
     * Does not change visibility, so a value set while the row is hidden appears once
     * SetSurfaceLockPresent(true) is called.
     */
    public void SetSurfaceLockValue(boolean SLock)
    {
        if (SLock) mSurfaceLockIcon.setIcon(mTickIcon);
        else       mSurfaceLockIcon.setIcon(mCrossIcon);
    }

    /**
     * TRUE shows a tick and FALSE a cross. Any other state, including null, hides the icon but
     * keeps its last image.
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
     * Same tri-state mapping as SetLink1Healthy, applied to the Link2 healthy icon.
     */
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

    public void SetStreamLockValue1(boolean Lock)
    {// Do nothing
    }

    public void SetStreamLockValue2(boolean Lock)
    {// Do nothing
    }

    /**
     * Passes this panel to the manager, which chooses the initial values and applies them.
     */
    public void SendSelfForInitialisation(cOptionCardManager OptionManager)
    {
        OptionManager.InitialiseViewPanelSettings(this);
    }

    /**
     * Same hand-off as SendSelfForInitialisation, but to the manager's update routine.
     */
    public void SendSelfForUpdate(cOptionCardManager OptionManager)
    {
        OptionManager.UpdateViewPanelSettings(this);
    }

}
