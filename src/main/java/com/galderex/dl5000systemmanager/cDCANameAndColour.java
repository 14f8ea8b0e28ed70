/*
 * Name and colour editor for one DCA channel: a title bar with a Return button, a name field with
 * a Reset button, and a colour combo box. Current values are read from mLiveManager when the
 * window is built, and edits are written back through SetChannelName and SetChannelColour.
 * Listeners registered with mLiveManager refresh the widgets when a DCA name or colour changes
 * elsewhere, and Destruct removes them again. Each edit path first compares with the stored value,
 * so refreshing a widget from mLiveManager does not write the same value back.
 */
package com.galderex.dl5000systemmanager;

import com.galderex.common.cUtilityMethods;
import com.galderex.gui.cFontManager;
import com.galderex.gui.cJButton;
import com.galderex.gui.cJComboBox;
import com.galderex.gui.cJKeyboardTextField;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJPanelImageBorder;
import com.galderex.ilive.cLCDBacklightColours;
import com.galderex.ilive.cMixConfigurationSettings;
import com.galderex.ilive.cQuickMenuStringXMLKeys;
import com.galderex.ilive.popupmessage.cMessagePanel;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class cDCANameAndColour extends cProcessingWindowBase
{
    private int mChannelNumber;
    private cDL5000SystemManager mDL5000SystemManager;
    private cFontManager mFontManager;
    private cJPanelImageBorder mTitleBarPanel;
    private cJPanelImageBorder mMainPanel;
    private cJLabel mTitleLabel;
    private cJButton mReturnButton;

    private cJLabel mNameLabel;
    private cJKeyboardTextField mNameKeyboard;
    private JPanel mNamePanel;
    private cJButton mNameResetButton;
    private cDCAChannelColourChangeListener mDCAChannelColourChangeListener;
    private cDCAChannelNameChangedListener mDCAChannelNameChangedListener;
    private cMessagePanel mBlankNameMessage;

    private cJLabel mColourLabel;
    private cJComboBox mColourComboBox;
    private JPanel mColourPanel;

    public cDCANameAndColour( int ChannelNumber, cDL5000SystemManager DL5000SystemManager )
    {
        // The construction steps are ordered: the two panels must exist before components are
        // added to them, and listeners are attached last because they reach mNameKeyboard and the
        // combo box.
        super( null, DL5000SystemManager, true );
        this.setLayout(new GridBagLayout());
        this.setBackground( cIdentity.DEFAULT_BACKGROUND_COLOR );

        mChannelNumber = ChannelNumber;
        mDL5000SystemManager = DL5000SystemManager;
        mFontManager = mDL5000SystemManager.GetFontManager();

        CreateBackgroundImagePanelLayer( );
        CreateTitlePanelComponents();
        CreateChannelSettingsComponents();
        LayoutMainPanel();

        AddListeners();
    }

    private void AddListeners()
    {
        mDCAChannelNameChangedListener = new cDCAChannelNameChangedListener();
        mDCAChannelColourChangeListener = new cDCAChannelColourChangeListener();
        // One registration covers both names and colours for the DCA strip type; RemoveListeners
        // must pass the same two listener objects to undo it.
        mLiveManager.AddChannelNamesAndColoursChangeListener( cMixConfigurationSettings.eChannelStripType.DCA_CHANNEL, mDCAChannelNameChangedListener, mDCAChannelColourChangeListener );
        mNameKeyboard.AddEnterPressedListener( new cChannelNameEnterPressedListener() );
    }

    private void RemoveListeners()
    {
        mLiveManager.RemoveChannelNamesAndColoursChangeListener( cMixConfigurationSettings.eChannelStripType.DCA_CHANNEL, mDCAChannelNameChangedListener, mDCAChannelColourChangeListener );
    }

    public void Destruct()
    {
        // Listeners are removed first, so mLiveManager stops calling into this window before its
        // combo box is destructed.
        RemoveListeners();
        if ( mColourComboBox != null )
        {
            mColourComboBox.Destruct();
            mColourComboBox = null;
        }
        super.Destruct();
    }

    private void CreateBackgroundImagePanelLayer( )
    {
        // The title bar is laid out left to right, so the title label sits at the left and the
        // horizontal glue added later pushes the Return button to the right edge.
        mTitleBarPanel = new cJPanelImageBorder( null, mBorderRepository.mWhiteTitleBarBorder, cIdentity.DEFAULT_BACKGROUND_COLOR, cIdentity.WHITE_TITLE_BAR_INNER_COLOR, cIdentity.TITLE_PANEL_SIZE );
        mTitleBarPanel.setLayout(new BoxLayout(mTitleBarPanel, BoxLayout.X_AXIS));

        mMainPanel = new cJPanelImageBorder( new GridBagLayout(), mBorderRepository.mDarkGreyPanelBorder, cIdentity.DEFAULT_BACKGROUND_COLOR, cIdentity.DARK_GREY_PANEL_INNER_COLOR, cIdentity.MAX_DARK_GREY_PANEL_SIZE );

        GridBagConstraints RootJPanelGBConst = new GridBagConstraints();
        RootJPanelGBConst.gridx = 0;
        RootJPanelGBConst.gridy = 0;
        RootJPanelGBConst.gridwidth = 1;
        RootJPanelGBConst.gridheight = 1;
        RootJPanelGBConst.fill = GridBagConstraints.NONE;
        RootJPanelGBConst.anchor = GridBagConstraints.CENTER;
        // The title bar sits in row 0 with 4 pixels above it and 5 below; the main panel follows
        // in row 1 with no insets.
        RootJPanelGBConst.insets = new Insets( 4, 0, 5, 0 );
        RootJPanelGBConst.weightx = 0;
        RootJPanelGBConst.weighty = 0;
        this.add( mTitleBarPanel, RootJPanelGBConst );

        RootJPanelGBConst.gridx = 0;
        RootJPanelGBConst.gridy = 1;
        RootJPanelGBConst.gridwidth = 1;
        RootJPanelGBConst.gridheight = 1;
        RootJPanelGBConst.fill = GridBagConstraints.NONE;
        RootJPanelGBConst.anchor = GridBagConstraints.CENTER;
        RootJPanelGBConst.insets = new Insets( 0, 0, 0, 0 );
        RootJPanelGBConst.weightx = 0;
        RootJPanelGBConst.weighty = 0;
        this.add( mMainPanel, RootJPanelGBConst );
    }

    private void CreateTitlePanelComponents()
    {
        mTitleLabel = new cJLabel( GetScreenTitle(), cIdentity.LABEL_WHITE_TITLE_BAR_TITLE_STYLE, mFontManager);
        mReturnButton = new cJButton( "Return", mImageManager.mDL5000ButtonImages.mLargePressActivated, mFontManager);

        mTitleBarPanel.add( mTitleLabel );
        mTitleBarPanel.add( Box.createHorizontalGlue() );
        mTitleBarPanel.add( mReturnButton );
    }

    private void CreateChannelSettingsComponents()
    {
        mNameResetButton = new cJButton( "Reset", mImageManager.mDL5000ButtonImages.mMediumLarge, mFontManager );
        mNameResetButton.addActionListener( new cNameResetButtonPressedActionListener() );
        mNamePanel = new JPanel();
        mNameLabel = new cJLabel( "Name", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager );
        mNameKeyboard = new cJKeyboardTextField(this, new cImediateApplyQuickMenuStringKeyboard(this, mNameLabel.getText(), false, cQuickMenuStringXMLKeys.eQuickStringType.CHANNEL_NAME, mDL5000SystemManager), "", 8, mFontManager );
        AssembleLabeledComponentPanel( mNamePanel, mNameLabel, mNameKeyboard );

        mColourPanel = new JPanel();
        mColourLabel = new cJLabel( "Colour", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager );
        mColourComboBox = new cJComboBox( this, cIdentity.SELECTABLE_BACKLIGHT_COLOURS, new cJLCDBacklightColourCellRenderer( mFontManager ), mAHNet, "DCA Colour Combobox", mFontManager, mTraceManager );
        mColourComboBox.SetRigidSize( 140, 35 );
        AssembleLabeledComponentPanel( mColourPanel, mColourLabel, mColourComboBox );

        // The combo box index is taken to equal the stored colour's enum ordinal. The selection is
        // set before the item listener is added, so this first setting does not trigger
        // SetChannelColour.
        mColourComboBox.setSelectedIndex( mLiveManager.GetChannelColour(cMixConfigurationSettings.eChannelStripType.DCA_CHANNEL, mChannelNumber).ordinal() );
        mColourComboBox.addItemListener( new cChannelColourComboBoxListener() );

        // Fills the name field with the stored name; the blank-name message is built here once and
        // reused on every rejected entry.
        mNameKeyboard.SetText( mLiveManager.GetChannelName(cMixConfigurationSettings.eChannelStripType.DCA_CHANNEL, mChannelNumber ) );
        mBlankNameMessage = new cMessagePanel( this, "Error", "Channel Name Blank", cMessagePanel.eMessageType.OK_MESSAGE, cMessagePanel.eMessageIcon.ERROR_ICON, mLiveManager );

    }

    private void LayoutMainPanel()
    {
        GridBagConstraints GBConsts = new GridBagConstraints();
        // The panel named RightPanel holds the name field and Reset button and is placed in grid
        // column 0; LeftPanel holds the colour box and goes in column 1. Each is fixed at 140 by
        // 250 pixels and made transparent.
        JPanel RightPanel = new JPanel( new GridBagLayout() );
        cUtilityMethods.SetRigidSize( RightPanel, 140, 250 );
        cUtilityMethods.MakeTransparent( RightPanel );
        JPanel LeftPanel = new JPanel( new GridBagLayout() );
        cUtilityMethods.SetRigidSize( LeftPanel, 140, 250 );
        cUtilityMethods.MakeTransparent( LeftPanel );

        GBConsts.gridx = 0;
        GBConsts.gridy = 0;
        GBConsts.gridwidth = 1;
        GBConsts.gridheight = 1;
        GBConsts.fill = GridBagConstraints.NONE;
        GBConsts.anchor = GridBagConstraints.CENTER;
        // A 20 pixel bottom inset here and a 20 pixel top inset on the Reset button leave 40
        // pixels between the name field and the button.
        GBConsts.insets = new Insets( 0, 0, 20, 0 );
        GBConsts.weightx = 0;
        GBConsts.weighty = 0;
        RightPanel.add( mNamePanel, GBConsts );

        GBConsts.gridx = 0;
        GBConsts.gridy = 1;
        GBConsts.gridwidth = 1;
        GBConsts.gridheight = 1;
        GBConsts.fill = GridBagConstraints.NONE;
        GBConsts.anchor = GridBagConstraints.CENTER;
        GBConsts.insets = new Insets( 20, 0, 0, 0 );
        GBConsts.weightx = 0;
        GBConsts.weighty = 0;
        RightPanel.add( mNameResetButton, GBConsts );

        GBConsts.gridx = 0;
        GBConsts.gridy = 0;
        GBConsts.gridwidth = 1;
        GBConsts.gridheight = 1;
        GBConsts.fill = GridBagConstraints.NONE;
        GBConsts.anchor = GridBagConstraints.CENTER;
        GBConsts.insets = new Insets( 0, 0, 0, 0 );
        GBConsts.weightx = 0;
        GBConsts.weighty = 0;
        LeftPanel.add( mColourPanel, GBConsts );

        GBConsts.gridx = 0;
        GBConsts.gridy = 0;
        GBConsts.gridwidth = 1;
        GBConsts.gridheight = 1;
        GBConsts.fill = GridBagConstraints.NONE;
        GBConsts.anchor = GridBagConstraints.CENTER;
        // The 40 pixel right inset here plus the 40 pixel left inset on the next column leave 80
        // pixels between the two columns; weighty 1 lets both columns take spare height.
        GBConsts.insets = new Insets( 0, 0, 0, 40 );
        GBConsts.weightx = 0;
        GBConsts.weighty = 1;
        mMainPanel.add( RightPanel, GBConsts );

        GBConsts.gridx = 1;
        GBConsts.gridy = 0;
        GBConsts.gridwidth = 1;
        GBConsts.gridheight = 1;
        GBConsts.fill = GridBagConstraints.NONE;
        GBConsts.anchor = GridBagConstraints.CENTER;
        // The 60 pixel bottom inset raises the colour box within its column relative to the name
        // column.
        GBConsts.insets = new Insets( 0, 40, 60, 0 );
        GBConsts.weightx = 0;
        GBConsts.weighty = 1;
        mMainPanel.add( LeftPanel, GBConsts );
    }

    // builds the title bar text for the current DCA
    private String GetScreenTitle()
    {
        // The stored channel number starts at 0, so 1 is added for display: channel 2 named Vox
        // gives "DCA 3  Vox  - DCA NAME AND COLOUR".
        return( String.format( "DCA %d  %s  - DCA NAME AND COLOUR", mChannelNumber + 1, mLiveManager.GetChannelName( cMixConfigurationSettings.eChannelStripType.DCA_CHANNEL, mChannelNumber ) ) );
    }

    private class cNameResetButtonPressedActionListener implements ActionListener
    {
        public void actionPerformed( ActionEvent e )
        {
            // Reset stores the one-based channel number as the name, for example "1" for channel
            // 0; the name-changed listener then refreshes the field and the title.
            mLiveManager.SetChannelName( cMixConfigurationSettings.eChannelStripType.DCA_CHANNEL, mChannelNumber, "" + ( mChannelNumber + 1 ) );        }
    }

    public void UnlinkChannel(){}
    public void ChannelSelected( int NewChannelNumber, boolean Stereo )
    {
        // Switching channel refreshes the title, name and colour from mLiveManager without writing
        // anything back.
        mChannelNumber = NewChannelNumber;
        mTitleLabel.SetText( this.GetScreenTitle() );
        mNameKeyboard.SetText( mLiveManager.GetChannelName( cMixConfigurationSettings.eChannelStripType.DCA_CHANNEL, mChannelNumber ) );
        UpdateChannelSettingsColour();
    }

    public void FullScreenModeChanged( boolean FullScreen )
    {
        this.SetFullScreen( FullScreen );
    }

    public JButton GetReturnButton()
    {
        return mReturnButton;
    }

    private void UpdateChannelSettingsColour()
    {
        // The combo box is set only when its index differs from the stored colour's ordinal, so an
        // unchanged colour fires no item event.
        if ( mLiveManager.GetChannelColour(cMixConfigurationSettings.eChannelStripType.DCA_CHANNEL, mChannelNumber).ordinal() != mColourComboBox.getSelectedIndex() )
        {
            mColourComboBox.setSelectedItem(mLiveManager.GetChannelColour(cMixConfigurationSettings.eChannelStripType.DCA_CHANNEL, mChannelNumber));
        }
    }

    private class cChannelNameEnterPressedListener implements ChangeListener
    {

        public void stateChanged( ChangeEvent e )
        {
            // A blank name is not stored: the error message is shown and the field is restored to
            // the stored name.
            if ( mNameKeyboard.getText().equals( "" ) == true )
            {
                DisplayThisMessage( mBlankNameMessage );
                mNameKeyboard.SetText( mLiveManager.GetChannelName( cMixConfigurationSettings.eChannelStripType.DCA_CHANNEL, mChannelNumber ) ); //set back to original
            }
            else
            {
                mLiveManager.SetChannelName( cMixConfigurationSettings.eChannelStripType.DCA_CHANNEL, mChannelNumber, mNameKeyboard.getText() );
            }
        }
    }

    private class cChannelColourComboBoxListener implements ItemListener
    {

        public void itemStateChanged( ItemEvent e )
        {
            // Swing also reports the deselected item, so only SELECTED events are handled.
            if (  e.getStateChange() == ItemEvent.SELECTED )
            {
                if ( e.getItem() instanceof cLCDBacklightColours.eLCDBacklightColours )
                {
                    // Writes only when the choice differs from the stored colour, so a selection
                    // made by UpdateChannelSettingsColour after a remote change is not sent back.
                    if ( ((cLCDBacklightColours.eLCDBacklightColours)e.getItem()) != mLiveManager.GetChannelColour(cMixConfigurationSettings.eChannelStripType.DCA_CHANNEL, mChannelNumber) )
                    {
                        mLiveManager.SetChannelColour( cMixConfigurationSettings.eChannelStripType.DCA_CHANNEL, mChannelNumber, (cLCDBacklightColours.eLCDBacklightColours)mColourComboBox.getSelectedItem() );
                    }
                }
            }
        }
    }

    private class cDCAChannelNameChangedListener implements ChangeListener
    {
        public void stateChanged( ChangeEvent e )
        {
            // Notifications can still arrive after Destruct, so widgets are touched only while the
            // window is alive.
            if ( HaveWeBeenDestroyedYet() == false )
            {
                mNameKeyboard.SetText( mLiveManager.GetChannelName(  cMixConfigurationSettings.eChannelStripType.DCA_CHANNEL, mChannelNumber ) );
                mTitleLabel.SetText( cDCANameAndColour.this.GetScreenTitle() );
            }
        }
    }

    private class cDCAChannelColourChangeListener implements ChangeListener
    {
        public void stateChanged( ChangeEvent e )
        {
            // The colour refresh is deferred to the Swing event thread, and the destroyed check
            // runs there, at the moment the update is applied.
            SwingUtilities.invokeLater(new Runnable()
            {
                public void run()
                {
                    if ( HaveWeBeenDestroyedYet() == false )
                    {
                        UpdateChannelSettingsColour();
                    }
                }
            });
        }
    }
}
