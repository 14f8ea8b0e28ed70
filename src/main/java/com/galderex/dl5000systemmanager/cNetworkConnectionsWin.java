package com.galderex.dl5000systemmanager;

import com.galderex.gui.cFontManager;
import com.galderex.gui.cJButton;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJPanelImageBorder;
import com.galderex.ilive.cStageBoxDiscoveryObject;
import com.galderex.ilive.cXMLFileManager;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Window showing surface and mix rack connection status, with change buttons and, only when the
 * mix rack is connected at construction, a live number of connections panel.
 */
public class cNetworkConnectionsWin extends cDL5000WindowBase
{
    private cDL5000ButtonImages mSMButtonImages;                // Default image set for menu style buttons.
    private cFontManager        mFontManager;


    /********************
    *  Overall layers.  *
    ********************/


    // Window background layer.
    private cJPanelImageBorder mTitleBarPanel;                  // Title bar.


    // Centre client area, below titlebar.
    private cJPanelImageBorder mSurfaceConnectionPanel;         // Displays changing of the surface.
    private cJPanelImageBorder mStageBoxConnectionPanel;        // Displays changing of the mix rack.
    private cJPanelImageBorder mInformationPanel;               // Fixed information.


    /*************************
    *  Status label strings  *
    *************************/

    private static final String UNITNAME_PREPEND_STRING = "Unit name: ";
    private static final String CONNECTED_STRING        = "Status: Connected";
    private static final String UNCONNECTED_STRING      = "Status: Not connected";


    /**************************************
    *  Title bar title and button labels  *
    **************************************/

   private cJLabel            mTitleLabel;
   private cJButton           mReturnButton;


   /********************************
   *  Surface change sub-component *
   ********************************/

    private cJLabel           mSurfaceTitleLabel;
    private cJLabel           mSurfaceUnitNameLabel;
    private cJLabel           mSurfaceConnectedLabel;
    private cJButton          mSurfaceChangeButton;
    private JPanel            mSurfaceStatusPanel;


    /**********************************
    *  Mix rack change sub-component  *
    **********************************/

    private cJLabel           mStageBoxTitleLabel;
    private cJLabel           mStageBoxUnitNameLabel;
    private cJLabel           mStageBoxConnectedLabel;
    private cJButton          mStageBoxChangeButton;
    private JPanel            mStageBoxStatusPanel;


    /**************************************************
    *  Fixed information sub-component information.   *
    **************************************************/

    private cJLabel                             mNumberOfConnectionsPrePend;
    private cJLabel                             mNumberOfConnectionsDatalabel;
    private cStageBoxDiscoveryObject            mMasterStageBoxDiscoveryObject;
    private cNumberOfConnectionsChangeListener  mNumberOfConnectionsChangeListener;


    /****************************************
    *  Public: Object construction and      *
    *                   destruction.        *
    ****************************************/

    public cNetworkConnectionsWin(cDL5000SystemManager DL5000SystemManager)
    {
        // The constructor runs in a fixed order: the background panels must exist before the title
        // bar, surface and mix rack parts are created and laid out into them.
        super(new GridBagLayout(), DL5000SystemManager);
        setBackground(cIdentity.DEFAULT_BACKGROUND_COLOR);

        // Fetch DL5000 style image icon for generic buttons.
        mSMButtonImages = mImageManager.mDL5000ButtonImages;

        // Get local reference to font manager.
        mFontManager = mLiveManager.GetFontManager();

        // INI file manager holding the target host names.
        cXMLFileManager mINIFileManager = DL5000SystemManager.GetINIFileManager();

        // Set-up layer 1 of the background image layer, the border images!.
        CreateBackgroundImagePanelLayer();

        // Title bar area of the main window.
        InitialiseTitlePanel(DL5000SystemManager);

        // Create all parts of the surface sub-component, layout happens separately.
        CreateSurfaceComponents(mINIFileManager.GetNodeValue("$TargetDL5000HostName"));

        // Create all parts of the mix rack sub-component, layout happens separately.
        CreateStageBoxComponents(mINIFileManager.GetNodeValue("$TargetStageBoxHostName"));

        // Layout all surface sub-component parts in the initial pages 'out of the box' layout.
        LayoutSurfacePanel();

        // Layout all mix rack sub-component parts in the initial pages 'out of the box' layout.
        LayoutStageBoxPanel();

        // Stagebox discovery object
        mMasterStageBoxDiscoveryObject = DL5000SystemManager.GetStageBoxDiscoveryObject();

        // If the stage box is already connected.
        if ((mMasterStageBoxDiscoveryObject != null) && (mMasterStageBoxDiscoveryObject.GetIsUnitConnected()))
       {
            // Create and layout the components required to display the connection details.
            CreateAndLayoutInformationPanelComponents();
        }
    }


    // Cleans up and destructs window object.
    @Override
    public void Destruct()
    {
        // Unregister from listening for stage box discovery number of connections changes.
        if (mNumberOfConnectionsChangeListener != null)
        {
            // Only reached when the information panel was built, which needs a non-null
            // mMasterStageBoxDiscoveryObject, so this dereference cannot hit null here.
            mMasterStageBoxDiscoveryObject.removeNumberOfConnectionsChangeListener(mNumberOfConnectionsChangeListener);
            // Cleared so a second Destruct call skips the unregister instead of removing the same
            // listener twice.
            mNumberOfConnectionsChangeListener = null;
        }

        // Call base class method to complete destruction.
        super.Destruct();
    }


    /**********************************
    *  Private: Background/superclass *
    *          component set-up.       *
    **********************************/

    private void CreateBackgroundImagePanelLayer()
    {
        // Allocate and lay-out image panels.
        Dimension SurfaceSize     = new Dimension(790, 166);
        // All three client panels share one 790 x 166 size so they stack as equal-width rows in
        // the single grid column.
        Dimension StageBoxSize = new Dimension(790, 166);
        Dimension InformationSize    = new Dimension(790, 166);

        /************************************************************************
        *  Surface components. (Surface select and status).                      *
        ************************************************************************/

        mSurfaceConnectionPanel = new cJPanelImageBorder( new GridBagLayout(),
                                                       mBorderRepository.mDarkGreyPanelBorder,
                                                       cIdentity.DEFAULT_BACKGROUND_COLOR,
                                                       cIdentity.DARK_GREY_PANEL_INNER_COLOR,
                                                       SurfaceSize);

        /************************************************************************
        *  Stagebox components. (Stagebox select and status).                      *
        ************************************************************************/

        mStageBoxConnectionPanel = new cJPanelImageBorder( new GridBagLayout(),
                                                        mBorderRepository.mDarkGreyPanelBorder,
                                                        cIdentity.DEFAULT_BACKGROUND_COLOR,
                                                        cIdentity.DARK_GREY_PANEL_INNER_COLOR,
                                                        StageBoxSize);

        /************************************************************************
        *  Fixed information panel components. (Number of connections).        *
        ************************************************************************/

        mInformationPanel = new cJPanelImageBorder( new GridBagLayout(),
                                                        mBorderRepository.mDarkGreyPanelBorder,
                                                        cIdentity.DEFAULT_BACKGROUND_COLOR,
                                                        cIdentity.DARK_GREY_PANEL_INNER_COLOR,
                                                        InformationSize);

        /******************************************************
        *  Button bar panel component. (Icon, title, button).  *
        ******************************************************/

        mTitleBarPanel = new cJPanelImageBorder(null,
                                          mBorderRepository.mWhiteTitleBarBorder,
                                          cIdentity.DEFAULT_BACKGROUND_COLOR,
                                          cIdentity.WHITE_TITLE_BAR_INNER_COLOR,
                                          cIdentity.TITLE_PANEL_SIZE);

        //  Box layout manager for title panel components, no constraints needed.
        mTitleBarPanel.setLayout(new BoxLayout(mTitleBarPanel, BoxLayout.X_AXIS));

        // Add all background image layer panels to the network connection super panel.
        // Lay out the title bar.
        GridBagConstraints GBConst = new GridBagConstraints();
        // Rows 0 to 3 in column 0 hold title bar, surface, mix rack and information panels; with
        // zero weights nothing stretches and the column is centred.
        GBConst.gridx = 0;
        GBConst.gridy = 0;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.CENTER;
        // Rows are separated by a 5 pixel bottom inset; the title bar also gets 4 pixels above,
        // and the last row gets none.
        GBConst.insets = new Insets(4, 0, 5, 0);
        GBConst.weightx = 0.0;
        GBConst.weighty = 0.0;
        add(mTitleBarPanel, GBConst);

        // Add the surface component panel.
        GBConst = new GridBagConstraints();
        GBConst.gridx = 0;
        GBConst.gridy = 1;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.insets = new Insets(0, 0, 5, 0);
        GBConst.weightx = 0.0;
        GBConst.weighty = 0.0;
        add(mSurfaceConnectionPanel, GBConst);

        // Add the stagebox component panel.
        GBConst = new GridBagConstraints();
        GBConst.gridx = 0;
        GBConst.gridy = 2;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.insets = new Insets(0, 0, 5, 0);
        GBConst.weightx = 0.0;
        GBConst.weighty = 0.0;
        add(mStageBoxConnectionPanel, GBConst);

        // Add the information component panel.
        GBConst = new GridBagConstraints();
        GBConst.gridx = 0;
        GBConst.gridy = 3;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.insets = new Insets(0, 0, 0, 0);
        GBConst.weightx = 0.0;
        GBConst.weighty = 0.0;
        add(mInformationPanel, GBConst);
    }


    /**********************************
    *  Private: Title/button bar set-up.   *
    **********************************/

    private void InitialiseTitlePanel(cDL5000SystemManager DL5000SystemManager)
    {
        /**********************************
        ***********  Title Panel  *********
        **********************************/

        // Create title bar label
        mTitleLabel = new cJLabel("NETWORK CONNECTIONS", cIdentity.LABEL_WHITE_TITLE_BAR_TITLE_STYLE, mFontManager);
        mTitleLabel.setOpaque(false);

        /**********************************
        ********  Button bar buttons ******
        **********************************/

        // Create buttons for button bar.
        mReturnButton = new cJButton("Return", mSMButtonImages.mLargePressActivated, mFontManager);

        // Add all buttons to the title bar, in the correct order.
        mTitleBarPanel.removeAll();
        // Order is label, glue, help button, spacer, return; the glue pushes the buttons to the
        // right edge. removeAll above makes a repeat call rebuild rather than duplicate the bar.
        mTitleBarPanel.add(mTitleLabel);
        mTitleBarPanel.add(Box.createHorizontalGlue());
        mTitleBarPanel.add(cJavaHelpPopup.GetJavaHelpButton("Failed to connect", DL5000SystemManager));
        mTitleBarPanel.add(Box.createRigidArea(cIdentity.DEFAULT_TITLEBAR_BUTTON_SPACER));
        mTitleBarPanel.add(mReturnButton);
    }
    

    /*****************************************
    *  Private: Surface component creation.  *
    *****************************************/

    private void CreateSurfaceComponents(String DL5000UnitName)
    {
        // Create the surface label.
        mSurfaceTitleLabel = new cJLabel("Surface Connection", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager);

        // Create surface unit name label
        mSurfaceUnitNameLabel = new cJLabel("", cIdentity.LABEL_DARK_GREY_PANEL_INFORMATION_STYLE, mFontManager);

        // Create surface change surface button
        mSurfaceChangeButton = new cJButton("Change Surface", mSMButtonImages.mLargePressActivated, mFontManager);

        // If DL5000 connected set surface name and status label appropriately.
        if ((mDL5000DiscoveryObject != null) && (mDL5000DiscoveryObject.GetIsUnitConnected()))
       {
            // Set label to show connected unit name
            mSurfaceUnitNameLabel.SetText(UNITNAME_PREPEND_STRING + DL5000UnitName);

            // Set label to show connected status
            mSurfaceConnectedLabel = new cJLabel(CONNECTED_STRING, cIdentity.LABEL_DARK_GREY_PANEL_INFORMATION_STYLE, mFontManager);
        }
        else
       {
            // Set surface name label text to show unconnected unit name
            mSurfaceUnitNameLabel.SetText(UNITNAME_PREPEND_STRING + DL5000UnitName);

            // Set surface connected status label to show disconnected
            mSurfaceConnectedLabel = new cJLabel(UNCONNECTED_STRING, cIdentity.LABEL_DARK_GREY_PANEL_INFORMATION_STYLE, mFontManager);
        }

        // Create information panel and set layout
        JPanel InformationPanel = new JPanel();
        // The unit name is shown with the same prefix whether or not the surface is connected;
        // only the status label text differs between the two branches.
        InformationPanel.setLayout(new BoxLayout(InformationPanel, BoxLayout.Y_AXIS));
        InformationPanel.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);

        // Add labels to information panel
        InformationPanel.add(mSurfaceUnitNameLabel);
        InformationPanel.add(Box.createRigidArea(new Dimension(0, 20)));
        InformationPanel.add(mSurfaceConnectedLabel);

        // Create status panel and set layout
        mSurfaceStatusPanel = new JPanel();
        mSurfaceStatusPanel.setLayout(new BoxLayout(mSurfaceStatusPanel, BoxLayout.X_AXIS));
        // Transparent so the dark grey panel image beneath shows around the name labels and
        // button.
        mSurfaceStatusPanel.setBackground(null);
        mSurfaceStatusPanel.setOpaque(false);

        // Add information panel and button to status panel
        mSurfaceStatusPanel.add(InformationPanel);
        mSurfaceStatusPanel.add(Box.createHorizontalGlue());
        mSurfaceStatusPanel.add(mSurfaceChangeButton);
    }


    /*******************************************
    *  Private: Mix rack component creation.   *
    *******************************************/

    private void CreateStageBoxComponents(String StageBoxUnitName)
    {
        // Create mix rack title label
        mStageBoxTitleLabel = new cJLabel("Mix Rack Connection", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager);

        // Create mix rack unit name label
        mStageBoxUnitNameLabel = new cJLabel("", cIdentity.LABEL_DARK_GREY_PANEL_INFORMATION_STYLE, mFontManager);

        // Create change mix rack button
        mStageBoxChangeButton = new cJButton("Change Mix Rack", mSMButtonImages.mLargePressActivated, mFontManager);

        // If stage box connected.
        cStageBoxDiscoveryObject StageBoxDiscoveryObject = mLiveManager.GetStageBoxDiscoveryObject();        
        if ((StageBoxDiscoveryObject != null) && (StageBoxDiscoveryObject.GetIsUnitConnected()))
        {
            // Set label to show connected unit name
            mStageBoxUnitNameLabel.SetText(UNITNAME_PREPEND_STRING + StageBoxUnitName);

            // Set label to show connected status
            mStageBoxConnectedLabel = new cJLabel(CONNECTED_STRING, cIdentity.LABEL_DARK_GREY_PANEL_INFORMATION_STYLE, mFontManager);
        }
        else
       {
            // Set mix rack name label text to show unconnected unit name
            mStageBoxUnitNameLabel.SetText(UNITNAME_PREPEND_STRING + StageBoxUnitName);

            // Set label to show disconnected status.
            mStageBoxConnectedLabel = new cJLabel(UNCONNECTED_STRING, cIdentity.LABEL_DARK_GREY_PANEL_INFORMATION_STYLE, mFontManager);
        }

        // Create button panel and set layout
        JPanel StageBoxButtonPanel = new JPanel();
        StageBoxButtonPanel.setLayout(new BoxLayout(StageBoxButtonPanel, BoxLayout.X_AXIS));
        StageBoxButtonPanel.setBackground(null);
        StageBoxButtonPanel.setOpaque(false);

        // Add change button to button panel
        StageBoxButtonPanel.add(mStageBoxChangeButton);
        // Enabled state is fixed at construction; it does not follow later surface connection
        // changes.
        mStageBoxChangeButton.setEnabled(ShouldStageBoxUnitNameBeModifiable());

        // Create information panel and set layout
        JPanel InformationPanel = new JPanel();
        InformationPanel.setLayout(new BoxLayout(InformationPanel, BoxLayout.Y_AXIS));
        InformationPanel.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);

        // Add labels to information panel
        InformationPanel.add(mStageBoxUnitNameLabel);
        InformationPanel.add(Box.createRigidArea(new Dimension(0, 20)));
        InformationPanel.add(mStageBoxConnectedLabel);

        // Create status panel and set layout
        mStageBoxStatusPanel = new JPanel();
        mStageBoxStatusPanel.setLayout(new BoxLayout(mStageBoxStatusPanel, BoxLayout.X_AXIS));
        // Unlike the surface status panel this one is painted opaque in the panel inner colour.
        mStageBoxStatusPanel.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);

        // Add information panel and button panel to status panel
        mStageBoxStatusPanel.add(InformationPanel);
        mStageBoxStatusPanel.add(Box.createHorizontalGlue());
        mStageBoxStatusPanel.add(StageBoxButtonPanel);
    }


    // The mix rack can only be changed while the surface is connected.
    private boolean ShouldStageBoxUnitNameBeModifiable()
    {
        // Gates both the mix rack button enable state and which button GetChangeStageBoxButton
        // returns.
        return (mDL5000DiscoveryObject != null) && mDL5000DiscoveryObject.GetIsUnitConnected();
    }


    /*********************************************
    *Private: Surface component default layout. *
    *********************************************/

     private void LayoutSurfacePanel()
    {
        // Create layout object
        // Add the label to the panel
        GridBagConstraints GBConst = new GridBagConstraints();
        // The title label and status panel share cell (0,0); the label anchors top-left while the
        // status panel fills horizontally and takes all weight, so they overlap in one cell.
        GBConst.gridx = 0;
        GBConst.gridy = 0;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.FIRST_LINE_START;
        GBConst.insets = new Insets(0, 0, 0, 0);
        GBConst.weightx = 0.0d;
        GBConst.weighty = 0.0d;
        mSurfaceConnectionPanel.add(mSurfaceTitleLabel, GBConst);

        // Add the status panel to the panel
        GBConst = new GridBagConstraints();
        GBConst.gridx = 0;
        GBConst.gridy = 0;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.HORIZONTAL;
        GBConst.anchor = GridBagConstraints.CENTER;
        // The 10 pixel left and 200 pixel right insets narrow the status row within the 790 pixel
        // panel.
        GBConst.insets = new Insets(0, 10, 0, 200);
        GBConst.weightx = 1.0d;
        GBConst.weighty = 1.0d;
        mSurfaceConnectionPanel.add(mSurfaceStatusPanel, GBConst);
    }


    /*********************************************
    *Private: Mix rack component default layout. *
    *********************************************/

     private void LayoutStageBoxPanel()
    {
        // Create layout object
        // Add the label to the panel
        GridBagConstraints GBConst = new GridBagConstraints();
        // Same shared-cell layout as the surface panel: title at top-left, status panel stretched
        // across the same cell.
        GBConst.gridx = 0;
        GBConst.gridy = 0;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.FIRST_LINE_START;
        GBConst.insets = new Insets(0, 0, 0, 0);
        GBConst.weightx = 0.0d;
        GBConst.weighty = 0.0d;
        mStageBoxConnectionPanel.add(mStageBoxTitleLabel, GBConst);

        // Add the status panel to the panel
        GBConst = new GridBagConstraints();
        GBConst.gridx = 0;
        GBConst.gridy = 0;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.HORIZONTAL;
        GBConst.anchor = GridBagConstraints.CENTER;
        // The 10 pixel left and 200 pixel right insets match the surface panel so both rows line
        // up.
        GBConst.insets = new Insets(0, 10, 0, 200);
        GBConst.weightx = 1.0d;
        GBConst.weighty = 1.0d;
        mStageBoxConnectionPanel.add(mStageBoxStatusPanel, GBConst);
    }


    // Get reference to button bar return button
    public cJButton GetReturnButton()
    {
        return mReturnButton;
    }


    /****************************************
    *  Public: get reference to handle        *
    *                        surface and mix rack *
    *                        change buttons.      *
    ****************************************/

    // Get reference to surface change button
    public cJButton GetChangeDL5000Button()
    {
        return mSurfaceChangeButton;
    }


    // Get reference to mix rack change button
    public JButton GetChangeStageBoxButton()
    {
        // Checked at call time, not at construction, so the result can differ from the button's
        // enabled state set earlier.
        if (ShouldStageBoxUnitNameBeModifiable())
        {
            return mStageBoxChangeButton;
        }
        else
        {
            // A fresh unattached button is returned so a caller can still add listeners without a
            // null check; those listeners are never triggered from this window.
            return new JButton();
        }
    }


    /***************************************************************************
    *  Private: Create all fixed information panel sub-component and place in  *
    *                fixed information panel.                                  *
    *                (Used for displaying the number of connections.)          *
    ***************************************************************************/

    private void CreateAndLayoutInformationPanelComponents()
    {
        // Number of connections.
        mNumberOfConnectionsPrePend = new cJLabel("Number of connections: ", cIdentity.LABEL_DARK_GREY_PANEL_INFORMATION_STYLE, mFontManager);
        // Starts empty; FindNumberOfConnections fills it once registration is done.
        mNumberOfConnectionsDatalabel = new cJLabel("", cIdentity.LABEL_DARK_GREY_PANEL_INFORMATION_STYLE, mFontManager);

        // Lay out number of connections prepend label.
        GridBagConstraints GBConst = new GridBagConstraints();
        GBConst.gridx = 0;
        GBConst.gridy = 0;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        // The prefix anchors to the end of column 0 and the value to the start of column 1, so the
        // two labels meet in the middle of the panel.
        GBConst.anchor = GridBagConstraints.LINE_END;
        GBConst.insets = new Insets(0, 0, 0, 0);
        GBConst.weightx = 1.0d;
        GBConst.weighty = 1.0d;
        mInformationPanel.add(mNumberOfConnectionsPrePend, GBConst);

        // Lay out number of connections data label.
        GBConst = new GridBagConstraints();
        GBConst.gridx = 1;
        GBConst.gridy = 0;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.HORIZONTAL;
        GBConst.anchor = GridBagConstraints.LINE_START;
        GBConst.insets = new Insets(0, 0, 0, 0);
        GBConst.weightx = 1.0d;
        GBConst.weighty = 1.0d;
        mInformationPanel.add(mNumberOfConnectionsDatalabel, GBConst);

        // Register for changes to stage box discovery number of connections.
        mNumberOfConnectionsChangeListener = new cNumberOfConnectionsChangeListener();
        // Registered before the first read so a change arriving after registration is not missed;
        // Destruct must remove this listener.
        mMasterStageBoxDiscoveryObject.addNumberOfConnectionsChangeListener(mNumberOfConnectionsChangeListener);

        // Finally fill in the number of connections value.
        FindNumberOfConnections();
    }


    // Responds to the stage box discovery number of connections changing.
    private void FindNumberOfConnections()
    {
         // Update number of connections field.
         mNumberOfConnectionsDatalabel.SetText("" + mMasterStageBoxDiscoveryObject.GetNumberOfConnections());
    }


    /*=========================================================================
        |||-:-||| INNER CLASS: Updates the number of connections display
        when the stage box discovery object reports a change.
    =========================================================================*/

    private class cNumberOfConnectionsChangeListener implements ChangeListener
    {
         /**
          * Refreshes the label from the discovery object on every notification; the event contents
          * are not used.
          */
         public void stateChanged(ChangeEvent e)
        {
            FindNumberOfConnections();
        }
    }
}
// End of class cNetworkConnectionsWin for com.galderex.dl5000systemmanager package.
