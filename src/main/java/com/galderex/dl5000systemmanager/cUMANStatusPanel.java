/*
 * Shows the UMAN/Firewire details for one option-card port as a title row and a firmware row. The
 * firmware row holds a text label and a label that shows a tick or a cross icon. Construction only
 * stores the manager references and the port; the labels and layout are made in
 * PostConstructInitialise. The iUMANStatusDisplay setters and InitTitle therefore dereference null
 * fields if called before it. The option card manager fills the display through SetFirmwareString
 * and SetFirmwareValid, and GetPort reports which port the panel belongs to.
 */
package com.galderex.dl5000systemmanager;

import com.galderex.gui.cFontManager;
import com.galderex.gui.cJLabel;
import com.galderex.ilive.optioncards.cOptionCardManager;
import com.galderex.ilive.optioncards.cOptionCardNetObject;
import com.galderex.ilive.optioncards.iUMANStatusDisplay;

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

/**
 * UMAN / Firewire status display panel
 */
public class cUMANStatusPanel extends JPanel implements iUMANStatusDisplay
{
    // ====================================================================
    // member variables go here
    
    private cImageManager mImageManager;    
    private cFontManager mFontManager;

    /**
     * Both icons are taken from the image manager in CreateComponents, and SetFirmwareValid
     * switches the status label between them.
     */
    protected Icon mTickIcon;
    protected Icon mCrossIcon;
    
    private cJLabel mTitle;
    
    private cJLabel mFirmwareString;
    
    protected cJLabel mFirmwareStatus;
    
    protected cJLabel mLogo;
        
    // reference to live manager
    private cDL5000SystemManager mLiveManager;
    
    // port of interest
    private cOptionCardNetObject.eOptionCardSource mOCPortSource;
    
    // ====================================================================
    // member functions go here
    
    public cUMANStatusPanel(cOptionCardNetObject.eOptionCardSource OptionSource, cDL5000SystemManager LiveManager, Dimension Size)
    {
        mLiveManager = LiveManager;
        
        mFontManager = mLiveManager.GetFontManager();
        
        mImageManager = mLiveManager.GetImageManager();
        
        mOCPortSource = OptionSource;

        // Left non-opaque so the parent's painted background shows through behind the labels.
        setOpaque(false);
    }
    
    private void CreateComponents()
    {
        mTitle = new cJLabel("", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mLiveManager.GetFontManager());                    
        
        mFirmwareString = new cJLabel("", cIdentity.LABEL_DARK_GREY_PANEL_MEDIUM_INFORMATION_STYLE, mLiveManager.GetFontManager());

        mTickIcon = mImageManager.mIcons.mTickSmall;
        
        mCrossIcon = mImageManager.mIcons.mCrossSmall;
        
        mFirmwareStatus = new cJLabel("", cIdentity.LABEL_DARK_GREY_PANEL_MEDIUM_INFORMATION_STYLE, mLiveManager.GetFontManager());        
    }
    
    private void DoLayout()
    {
        setLayout(new GridBagLayout());
        
        // ----------------------------------------------------------------
        
        GridBagConstraints GBConst = new GridBagConstraints();
        
        GBConst.gridx = 0;
        GBConst.gridy = 0;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        // The title sits in row 0 at the leading top corner, with 5 pixels of space below it.
        GBConst.anchor = GridBagConstraints.FIRST_LINE_START;     
        GBConst.insets = new Insets (2,2,5,0);
        
        GBConst.weightx = 1.0;
        GBConst.weighty = 0.0;
        
        add(mTitle, GBConst);
        
        // ----------------------------------------------------------------
        
        JPanel temp = new JPanel();
        
        AssembleHorizontalInfoPanel(temp, mFirmwareString, mFirmwareStatus);
                
        GBConst.gridx = 0;
        GBConst.gridy = 1;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;        
        // HORIZONTAL fill stretches the info row to the full panel width, which lets the glue
        // inside it push the status label to the right edge. weighty 1.0 with anchor NORTH gives
        // this row the spare height while keeping its content at the top.
        GBConst.fill = GridBagConstraints.HORIZONTAL;
        GBConst.anchor = GridBagConstraints.NORTH;
        GBConst.insets = new Insets(0, 0, 0, 0);
        
        GBConst.weightx = 1.0;
        GBConst.weighty = 1.0;
        
        add(temp, GBConst);
    }
    
    private void AssembleHorizontalInfoPanel(JPanel TargetPanel, JLabel TargetLabel, JComponent TargetComponent)
    {
        // Clearing first means the same panel can be rebuilt without duplicating children. The
        // layout runs left to right: a 20-pixel strut, the label, then glue that takes all spare
        // width, so the component ends up flush right.
        TargetPanel.removeAll();
        TargetPanel.setLayout(new BoxLayout(TargetPanel, BoxLayout.X_AXIS));
        TargetLabel.setAlignmentX(CENTER_ALIGNMENT);
        TargetComponent.setAlignmentX(CENTER_ALIGNMENT);
        TargetPanel.add(Box.createHorizontalStrut(20));
        TargetPanel.add(TargetLabel);
        TargetPanel.add(Box.createHorizontalGlue());
        TargetPanel.add(TargetComponent);
        TargetPanel.setAlignmentY(TOP_ALIGNMENT);
        // Non-opaque, like the outer panel, so the parent background shows through the row.
        TargetPanel.setOpaque(false);
    }
    
    // ====================================================================
    // iUMANStatusDisplay methods
    
    @Override
    public void SetFirmwareValid(boolean Valid)
    {
        // true shows the tick and false the cross; the label's text is left as it is.
        if (Valid == true)
        {
            mFirmwareStatus.setIcon(mTickIcon);
        }
        else
        {
            mFirmwareStatus.setIcon(mCrossIcon);            
        }        
    }
    
    @Override
    public void SetFirmwareString(String FirmwareString)
    {
        mFirmwareString.SetText(FirmwareString);
    }

    public void InitTitle(String Title)
    {
        // A null title leaves the label's text and visibility unchanged; any other string, even
        // empty, replaces the text and shows the label.
        if (Title != null)
        {
            mTitle.SetText(Title);
            mTitle.setVisible(true);
        }
    }
    
    // ====================================================================
    // user overrideable methods
    
    // Post construct initialisation method 
    public void PostConstructInitialise()
    {
        CreateComponents();

        DoLayout();
    }

    /**
     * Hands this panel to the manager for its first fill, the same call cUMANPanel makes directly
     * in its constructor.
     */
    public void SendSelfForInitialisation(cOptionCardManager OptionManager)
    {
        OptionManager.InitialiseViewPanelSettings(this);
    }
    
    public void SendSelfForUpdate(cOptionCardManager OptionManager)
    {
        OptionManager.UpdateViewPanelSettings(this);
    }
    /**
     * Returns the port passed to the constructor; it is never reassigned afterwards.
     */
    public cOptionCardNetObject.eOptionCardSource GetPort()
    {
        return mOCPortSource;        
    }
}
