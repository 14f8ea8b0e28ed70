/*
 * Builds the help screen as a panel, with a title bar holding a "HELP" label and a Return button
 * above a bordered main panel that hosts the help content. A mouse redirector is laid over both.
 * The constructor creates the panels first and fills the title bar second, because the title-bar
 * panel must exist before its children are added. Callers reach the help content through
 * SelectLocation, which forwards a key to the embedded help panel, and through the Return button
 * that GetReturnButton exposes.
 */
package com.galderex.dl5000systemmanager;

import com.galderex.gui.cJButton;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJPanelImageBorder;
import com.galderex.gui.cMouseRedirector;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JPanel;

public class cJavaHelpWin extends JPanel implements iScreenModeWindow
{
    private cJPanelImageBorder          mTitleBarPanel;
    private cJPanelImageBorder          mMainPanel;
    private cJavaHelpPanel              mJavaHelpPanel;
    private cMouseRedirector            mMouseRedirector;
    
    private cJLabel                     mTitleLabel;
    private cJButton                    mReturnButton;
    
    public cJavaHelpWin(cDL5000SystemManager DL5000SystemManager)
    {
        super(new GridBagLayout());
        
        setBackground(cIdentity.DEFAULT_BACKGROUND_COLOR);
        
        // Created before the layout is built, because CreateBackgroundImagePanelLayer adds it to
        // this panel's grid.
        mMouseRedirector = new cMouseRedirector(this, DL5000SystemManager.GetTraceManager());
        
        // Must run before InitialiseTitlePanel, which adds children to mTitleBarPanel and would
        // fail on a null panel.
        CreateBackgroundImagePanelLayer(DL5000SystemManager);
        InitialiseTitlePanel(DL5000SystemManager);
    }
    
    private void CreateBackgroundImagePanelLayer(cDL5000SystemManager DL5000SystemManager)
    {
        GridBagConstraints                GBConst;
        
        // Created with a null layout and given a horizontal BoxLayout right after, since BoxLayout
        // needs the finished panel as its target.
        mTitleBarPanel = new cJPanelImageBorder(null,
                                             DL5000SystemManager.GetBorderRepository().mWhiteTitleBarBorder,
                                             cIdentity.DEFAULT_BACKGROUND_COLOR,
                                             cIdentity.WHITE_TITLE_BAR_INNER_COLOR,
                                             cIdentity.TITLE_PANEL_SIZE);
        
        mTitleBarPanel.setLayout(new BoxLayout(mTitleBarPanel, BoxLayout.X_AXIS));
        
        mMainPanel = new cJPanelImageBorder(new GridBagLayout(),
                                            DL5000SystemManager.GetBorderRepository().mDarkGreyPanelBorder,
                                            cIdentity.DEFAULT_BACKGROUND_COLOR,
                                            cIdentity.DARK_GREY_PANEL_INNER_COLOR,
                                            cIdentity.MAX_DARK_GREY_PANEL_SIZE);
        
        GBConst = new GridBagConstraints();

        GBConst.gridx = 0;
        GBConst.gridy = 0;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.insets = new Insets(4, 0, 5, 0);
        GBConst.weightx = 0;
        GBConst.weighty = 0;
        // GridBagLayout keeps its own copy of the constraints on add, so GBConst and its Insets
        // can be reused and changed for the next component.
        add(mTitleBarPanel, GBConst);

        GBConst.gridx = 0;
        GBConst.gridy = 1;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.CENTER;
        // Clears the 4-pixel top and 5-pixel bottom gap that was set for the title bar; the title
        // bar's stored copy keeps its gap.
        GBConst.insets.set(0, 0, 0, 0);
        GBConst.weightx = 0;
        GBConst.weighty = 0;
        add(mMainPanel, GBConst);

        GBConst.gridx = 0;
        GBConst.gridy = 0;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 2;
        GBConst.fill = GridBagConstraints.BOTH;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.insets = new Insets(0, 0, 0, 0);
        GBConst.weightx = 0;
        GBConst.weighty = 0;
        // Sits at (0,0), spans both rows and fills them, so the redirector covers the whole area
        // of the title bar and the main panel.
        add(mMouseRedirector, GBConst);
        
        mJavaHelpPanel = new cJavaHelpPanel(DL5000SystemManager);

        GBConst.gridx = 0;
        GBConst.gridy = 0;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.BOTH;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.insets = new Insets(0, 0, 0, 0);
        // Full weights and BOTH fill let the help panel take all the space the main panel gives
        // it.
        GBConst.weightx = 1;
        GBConst.weighty = 1;
        mMainPanel.add(mJavaHelpPanel, GBConst);
    }
    
    private void InitialiseTitlePanel(cDL5000SystemManager DL5000SystemManager)
    {
        mTitleLabel = new cJLabel("HELP",
                                  cIdentity.LABEL_WHITE_TITLE_BAR_TITLE_STYLE,
                                  DL5000SystemManager.GetFontManager());
        
        mTitleLabel.setOpaque(false);

        mReturnButton = new cJButton("Return",
                DL5000SystemManager.GetImageManager().mDL5000ButtonImages.mLargePressActivated,
                DL5000SystemManager.GetFontManager());
        
        mTitleBarPanel.add(mTitleLabel);
        // The glue absorbs spare width, so the label stays at the left edge and the Return button
        // is pushed to the right end.
        mTitleBarPanel.add(Box.createHorizontalGlue());
        mTitleBarPanel.add(mReturnButton);
    }
    
    protected cJButton GetReturnButton()
    {
        return mReturnButton;
    }
    
    @Override
    public void CanClose(iMenuHandler ParentMenuHandler, int MenuLayerIndex)
    {
        // Never refuses the close; it tells the menu handler to switch to the requested layer at
        // once.
        ParentMenuHandler.ChangeLayerNow(MenuLayerIndex);
    }
    
    public void SelectLocation(String LocationKey)
    {
        // Depends on the constructor having already built mJavaHelpPanel.
        mJavaHelpPanel.SelectLocation(LocationKey);
    }
}
