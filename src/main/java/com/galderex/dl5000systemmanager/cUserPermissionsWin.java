/*
 * Lets an operator view and change the permission flags of one user profile. A list shows 25
 * permission constants, and selecting one fills a description area and sets a latching switch. The
 * switch and the "Enable All" and "Disable All" buttons write into the selected cUserProfile and
 * mark the parent profiles window dirty. The inner listeners share the selected profile, the
 * editable flag and the switch, whose OFF state stands for a granted permission. The parent calls
 * SetSelectedProfile before edits take effect, and Destruct to drop the profile-manager listeners.
 */
package com.galderex.dl5000systemmanager;

import com.galderex.gui.cFontManager;
import com.galderex.gui.cGUICompileTimeConst;
import com.galderex.gui.cJButton;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJLatchingSwitch;
import com.galderex.gui.cJListBox;
import com.galderex.gui.cJPanelImageBorder;
import com.galderex.gui.cJTFTScrollBar;
import com.galderex.gui.cJTextArea;
import com.galderex.ilive.cUserProfile;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Screen window laid out on a GridBagLayout. The title bar spans row 0 across two columns, and the
 * permission list takes column 0 over rows 1 and 2. The right column stacks the switch panel in
 * row 1 above the description panel in row 2.
 */
@SuppressWarnings("serial")
public class cUserPermissionsWin extends cScreenModeWindowBase
{
	// Components
	
	private cJPanelImageBorder          mTitleBarPanel;	
	private cJPanelImageBorder          mPermissionListPanel;
	private cJPanelImageBorder          mPermissionDetailsPanel;
	private cJPanelImageBorder          mModifyPermissionPanel;
	private cJLabel                     mTitleLabel;
	private cJButton                    mReturnButton;
	private cJLabel                     mPermissionListTitleLabel;
	private cJLabel                     mPermissionDetailsTitleLabel;
	private cJTextArea                  mPermissionDetailsTextArea;
	/**
	 * Profile whose permissions are shown and edited; it is null until SetSelectedProfile, and
	 * every permission read or write is skipped while it is null.
	 */
	private cUserProfile                mSelectedProflie;
	private cUserSettingsChangeListener mUserSettingsChangeListener;
	private cJButton                    mResetAllButton;
	private cJButton                    mSetAllButton;
	/**
	 * Switch for the selected permission, with an inverted state: OFF means the permission is
	 * granted and ON means it is withheld.
	 */
	private cJLatchingSwitch            mPermissionActiveButton;
	/**
	 * One listener shared by both bulk buttons and the switch; it tells them apart by source type
	 * and identity.
	 */
	private cRadioButtonListener        mRadioButtonListener;
	/**
	 * Copied from SetSelectedProfile; when false, clicks on the buttons and switch are ignored and
	 * ResetVisiblePermissions disables them.
	 */
	private boolean                     mEditable;

	private cJListBox mPermissionsList;
	private cJTFTScrollBar mPermissionsListScrollBar;
	private JScrollPane mPermissionsListScrollPanel;
	
	// Associations
	
	private cUserProfilesWin    mProfileWinParent;

	// Operations
	
	public cUserPermissionsWin(cUserProfilesWin Parent, cDL5000SystemManager DL5000SystemManager)
	{
		super( new GridBagLayout(), DL5000SystemManager );
		
		setBackground(cIdentity.DEFAULT_BACKGROUND_COLOR);
		
		// Must exist before the details panel is built, because that step attaches it to the
		// switch and to both bulk buttons.
		mRadioButtonListener = new cRadioButtonListener();

		mProfileWinParent = Parent;
		
		// A null parent is only reported and construction carries on; TogglePermissionStatus then
		// skips setting the dirty flag.
		if ( mProfileWinParent == null )
		{
			if ( mTraceManager != null )
			{
				mTraceManager.TraceError("cUserPermissionsWin created with a null cUserProfilesWin");
			}
			else
			{
				System.out.println("cUserPermissionsWin created with a null cUserProfilesWin");
			}
		}
		
		// Order matters here. The list must exist before PopulatePermissionOption fills its model,
		// and listeners are installed last so no change event reaches a half-built window.
		CreateTitlePanelComponents(DL5000SystemManager);
		CreatePermissionListPanelComponents();
		CreatePermissionDetailsPanelComponents();
		CreateModifyPermissionPanelComponents();
		PopulatePermissionOption();
		InstalListeners();

	}
	
	/**
	 * Unregisters from the profile manager first, so no change event calls ResetVisiblePermissions
	 * on components being torn down. It then destroys the list and scroll bar before the base
	 * class cleanup.
	 */
	public void Destruct()
	{
		UnresgisterListeners();
		
		if ( mPermissionsList != null )
		{
			mPermissionsList.Destruct();
		}
		
		if ( mPermissionsListScrollBar != null )
		{
			mPermissionsListScrollBar.Destruct();
			mPermissionsListScrollBar = null;
		}
		
		super.Destruct();
	}
	
	/**
	 * Removes the one listener from both permission and detail notifications and clears the field,
	 * so InstalListeners can register again later.
	 */
	private void UnresgisterListeners()
	{
		if ( mUserSettingsChangeListener != null )
		{
			mLiveManager.GetUserProfileManager().RemoveUserPermissionsChangedListener(mUserSettingsChangeListener);
			mLiveManager.GetUserProfileManager().RemoveUserDetailsChangedListener(mUserSettingsChangeListener);
			mUserSettingsChangeListener = null;
		}
	}

	/**
	 * The null guard keeps repeated calls from registering this window twice with the profile
	 * manager.
	 */
	private void InstalListeners()
	{
		if ( mUserSettingsChangeListener == null )
		{
			mUserSettingsChangeListener = new cUserSettingsChangeListener();
			mLiveManager.GetUserProfileManager().AddUserPermissionsChangedListener(mUserSettingsChangeListener);
			mLiveManager.GetUserProfileManager().AddUserDetailsChangedListener(mUserSettingsChangeListener);
		}
	}
	
	/**
	 * Builds the title bar: the title label at the left, then glue pushing the help button, a
	 * fixed spacer and the Return button to the right.
	 */
	private void CreateTitlePanelComponents(cDL5000SystemManager DL5000SystemManager)
	{
		
		mTitleBarPanel = new cJPanelImageBorder(
				null, 
				mBorderRepository.mWhiteTitleBarBorder, 
				cIdentity.DEFAULT_BACKGROUND_COLOR,
				cIdentity.WHITE_TITLE_BAR_INNER_COLOR,
				cIdentity.TITLE_PANEL_SIZE);
		mTitleBarPanel.setLayout(new BoxLayout(mTitleBarPanel, BoxLayout.X_AXIS));

		{
			
			GridBagConstraints				GBConst;
			
			GBConst = new GridBagConstraints();
			GBConst.gridx = 0;
			GBConst.gridy = 0;
			GBConst.gridwidth = 2;
			GBConst.gridheight = 1;
			GBConst.fill = GridBagConstraints.NONE;
			GBConst.anchor = GridBagConstraints.CENTER;
			GBConst.insets = new Insets(4, 0, 5, 0);
			GBConst.weightx = 0;
			GBConst.weighty = 0;
			add(mTitleBarPanel, GBConst);
			
		}
		
		{

			cDL5000ButtonImages ButtonIcons = mImageManager.mDL5000ButtonImages;
			cFontManager FontManager = mLiveManager.GetFontManager();
				
			cUserProfileIcons			UserProfileIcons;
			
			UserProfileIcons = mImageManager.mUserProfileIcons;		
				
			// The text stays empty until a profile is selected; with horizontal text position
			// LEFT, the text is drawn to the left of the check icon.
			mTitleLabel = new cJLabel("",
					UserProfileIcons.mUserProfileCheck,
					SwingConstants.CENTER,
					cIdentity.LABEL_WHITE_TITLE_BAR_TITLE_STYLE,
					FontManager);
			
			mTitleLabel.setOpaque(false);
			mTitleLabel.setVerticalTextPosition(SwingConstants.CENTER);
			mTitleLabel.setHorizontalTextPosition(SwingConstants.LEFT);
			
			mReturnButton = new cJButton("Return", ButtonIcons.mLargePressActivated, FontManager);
			
			// Clearing first means the bar holds exactly these five children even if the panel
			// already had contents.
			mTitleBarPanel.removeAll();
			mTitleBarPanel.add( mTitleLabel );
			mTitleBarPanel.add( Box.createHorizontalGlue() );
			mTitleBarPanel.add( cJavaHelpPopup.GetJavaHelpButton("User Profiles", DL5000SystemManager) );
			mTitleBarPanel.add( Box.createRigidArea(cIdentity.DEFAULT_TITLEBAR_BUTTON_SPACER) );
			mTitleBarPanel.add( mReturnButton );
		}
	}
	
	private void CreatePermissionListPanelComponents()
	{
		{  			
			GridBagConstraints	GBConst;
			cFontManager		FontManager;
			cDL5000ButtonImages	ButtonIcons;
			Dimension			PermissionListSize; 
			
			FontManager = mLiveManager.GetFontManager();
			ButtonIcons = mImageManager.mDL5000ButtonImages;
			
			// The height of 508 equals the two right-hand panels (250 plus 254) plus the 4 pixel
			// top inset of the lower one, so both columns line up.
			PermissionListSize = new Dimension( 370, 508 );
			
			mPermissionListPanel = new cJPanelImageBorder( 
					new GridBagLayout(),
					mBorderRepository.mDarkGreyPanelBorder,
					cIdentity.DEFAULT_BACKGROUND_COLOR,
					cIdentity.DARK_GREY_PANEL_INNER_COLOR, 
					PermissionListSize );			
			
            GBConst = new GridBagConstraints();
            GBConst.gridx = 0;
            GBConst.gridy = 1;
            GBConst.gridwidth = 1;
            // Spanning two rows lets the list panel sit beside both right-hand panels.
            GBConst.gridheight = 2;
            GBConst.fill = GridBagConstraints.NONE;
            GBConst.anchor = GridBagConstraints.CENTER;
            GBConst.insets = new Insets(0, 0, 0, 5);
            GBConst.weightx = 0.0;
            GBConst.weighty = 0.0;             
			add( mPermissionListPanel, GBConst );
			
            GBConst = new GridBagConstraints();
            GBConst.gridx = 0;
            GBConst.gridy = 0;
            GBConst.gridwidth = 3;
            GBConst.gridheight = 1;
            GBConst.fill = GridBagConstraints.NONE;
            GBConst.anchor = GridBagConstraints.FIRST_LINE_START;
            GBConst.insets = new Insets(0, 0, 0, 0);
            GBConst.weightx = 0.0;
            GBConst.weighty = 0.0;
            
			mPermissionListTitleLabel = new cJLabel("Permisions",
					cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE,
					FontManager);			
			mPermissionListPanel.add(mPermissionListTitleLabel, GBConst);
			
			mPermissionsList = new cJListBox(mAHNet, "User Profile Contents", mLiveManager.GetFontManager(), mTraceManager);
		
			AddUserControlListener( mPermissionsList );
			
			// Selection changes drive the description text and the switch state through
			// cListSelectionListener.
			mPermissionsList.getSelectionModel().addListSelectionListener(new cListSelectionListener());
			
			// The vertical scroll bar is always present, and it is replaced below by the themed
			// scroll bar.
			mPermissionsListScrollPanel = new JScrollPane( mPermissionsList, JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,JScrollPane.HORIZONTAL_SCROLLBAR_NEVER );
			
			mPermissionsListScrollBar = new cJTFTScrollBar(mAHNet, "User Profile List Scroll Bar", SwingConstants.VERTICAL, mTraceManager);
			
			AddUserControlListener( mPermissionsListScrollBar );
			
			mPermissionsListScrollPanel.setVerticalScrollBar( mPermissionsListScrollBar );
			
			{
				// Minimum, maximum and preferred sizes are all set, so the layout can neither
				// stretch nor shrink the viewport.
				Dimension Dim = new Dimension(320, 440);				
				
				mPermissionsListScrollPanel.setMaximumSize( Dim );
				mPermissionsListScrollPanel.setMinimumSize( Dim );
				mPermissionsListScrollPanel.setPreferredSize( Dim );
			}
			
			// At 25 pixels per row, the 440 pixel viewport shows about 17 rows, so the 25
			// permissions need scrolling.
			mPermissionsList.setFixedCellHeight( 25 );
			mPermissionsList.setCellRenderer( new cUserPermissionCellRenderer( (cDL5000SystemManager) mLiveManager, this ) );			
			
            GBConst = new GridBagConstraints();
            GBConst.gridx = 0;
            GBConst.gridy = 1;
            GBConst.gridwidth = 2;
            GBConst.gridheight = 1;
            GBConst.fill = GridBagConstraints.NONE;
            GBConst.anchor = GridBagConstraints.CENTER;
            GBConst.insets = new Insets(5, 5, 5, 5);
            GBConst.weightx = 1.0f;
            GBConst.weighty = 1.0f;
            
			mPermissionListPanel.add( mPermissionsListScrollPanel, GBConst);
						
		}
	}

	/**
	 * Fills the list model with 25 permission constants in display order. The model holds the enum
	 * values themselves, which the listeners read back through getSelectedValue. Nothing is added
	 * if the list returns no model.
	 */
	private void PopulatePermissionOption()
	{
		DefaultListModel ListModel;
		
		ListModel = mPermissionsList.GetDefaultListModel();
		
		if ( ListModel != null )
		{
			// Cleared first, so a second call does not duplicate entries.
			ListModel.removeAllElements();
			
			ListModel.addElement(cUserProfile.eUserPermission.UPDATE_FIRMWARE_WIN);
			ListModel.addElement(cUserProfile.eUserPermission.INPUT_STEREO_ASSIGMENT);
			ListModel.addElement(cUserProfile.eUserPermission.CHANNEL_NAME_COLOUR);
			ListModel.addElement(cUserProfile.eUserPermission.NETWORK_SETUP);
			ListModel.addElement(cUserProfile.eUserPermission.NETWORK_CONNECTIONS);
			ListModel.addElement(cUserProfile.eUserPermission.MIX_SETUP);
			ListModel.addElement(cUserProfile.eUserPermission.SCENE_RECALL);
			ListModel.addElement(cUserProfile.eUserPermission.SCENE_MANAGER);
			ListModel.addElement(cUserProfile.eUserPermission.SHOW_MANAGER);
			ListModel.addElement(cUserProfile.eUserPermission.OUTPUTS_WIN);
			ListModel.addElement(cUserProfile.eUserPermission.MIXER_PREFERENCES_WIN);
			ListModel.addElement(cUserProfile.eUserPermission.SIGNAL_GENERATOR);
			ListModel.addElement(cUserProfile.eUserPermission.SCENE_IMPORT_EXPORT);
			ListModel.addElement(cUserProfile.eUserPermission.SCENE_IMPORT_EXPORT_FILTER);
			ListModel.addElement(cUserProfile.eUserPermission.PL_ANET_SETUP);
			ListModel.addElement(cUserProfile.eUserPermission.CUSTOM_METERS_SETUP);
			ListModel.addElement(cUserProfile.eUserPermission.SOFTKEY_SETUP);
			ListModel.addElement(cUserProfile.eUserPermission.STRIP_SETUP);
			ListModel.addElement(cUserProfile.eUserPermission.PREAMP_CONTROL);
			ListModel.addElement(cUserProfile.eUserPermission.GANGING);
			ListModel.addElement(cUserProfile.eUserPermission.INPUT_AND_MIX_DELAY);
			ListModel.addElement(cUserProfile.eUserPermission.TALKBACK_SOURCE);
			ListModel.addElement(cUserProfile.eUserPermission.SURFACE_PREFERENCES);
			ListModel.addElement(cUserProfile.eUserPermission.SURFACE_ROUTING_SCREEN);
			ListModel.addElement(cUserProfile.eUserPermission.FX_PATCHBAY);
		}
	}
	
	/**
	 * Builds the panel in the right column, row 1, holding the permission switch and the two bulk
	 * buttons.
	 */
	private void CreatePermissionDetailsPanelComponents()
	{
		{
			Dimension PermissionDetailsSize = new Dimension( 415, 250 );
			cFontManager FontManager = mLiveManager.GetFontManager();
			
			mPermissionDetailsPanel = new cJPanelImageBorder( 
					new GridBagLayout(),
					mBorderRepository.mDarkGreyPanelBorder,
					cIdentity.DEFAULT_BACKGROUND_COLOR,
					cIdentity.DARK_GREY_PANEL_INNER_COLOR, 
					PermissionDetailsSize );
			
			GridBagConstraints	GBConst;
			
			GBConst = new GridBagConstraints();			
			GBConst.gridx = 1;
			GBConst.gridy = 1;
			GBConst.gridwidth = 1;
			GBConst.gridheight = 1;
			GBConst.fill = GridBagConstraints.NONE;
			GBConst.anchor = GridBagConstraints.CENTER;
			GBConst.weightx = 0;
			GBConst.weighty = 0;			
				
			add(mPermissionDetailsPanel, GBConst);
			
			mPermissionDetailsTitleLabel = new cJLabel("Modify Permisions",
					cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE
					, FontManager);
			
			GBConst = new GridBagConstraints();			
			GBConst.gridx = 0;
			GBConst.gridy = 0;
			GBConst.gridwidth = 1;
			GBConst.gridheight = 1;
			GBConst.fill = GridBagConstraints.NONE;
			GBConst.anchor = GridBagConstraints.FIRST_LINE_START;
			GBConst.weightx = 0;
			GBConst.weighty = 0;			
				
			mPermissionDetailsPanel.add(mPermissionDetailsTitleLabel, GBConst);
			
			GBConst = new GridBagConstraints();
			GBConst.gridx = 0;
			GBConst.gridy = 1;
			GBConst.gridwidth = 1;
			GBConst.gridheight = 1;
			GBConst.fill = GridBagConstraints.NONE;
			GBConst.anchor = GridBagConstraints.CENTER;
			// The 40 pixel bottom inset lifts the switch above the two buttons, which share the
			// same grid cell.
			GBConst.insets = new Insets(0, 0, 40, 0);
			GBConst.weightx = 1.0f;
			GBConst.weighty = 1.0f;
			
			{
				
				cSwitchImages SwitchImages = mImageManager.mSwitchImages;
				
				mPermissionActiveButton = new cJLatchingSwitch(
	    				mAHNet,
	    				null,
	    				SwitchImages.mUserProfileActiveSwitch,
						false, 
						false,
						mTraceManager ); 				
	    				
				mPermissionActiveButton.setAlignmentX(cJButton.CENTER_ALIGNMENT);
				mPermissionActiveButton.addActionListener(mRadioButtonListener);
				
				// Margins, border, focus and rollover painting are turned off and the background
				// cleared, so only the switch images are drawn.
				mPermissionActiveButton.setMargin(new Insets(0,0,0,0));
				mPermissionActiveButton.setIconTextGap(0);
				mPermissionActiveButton.setBorderPainted(false);
				mPermissionActiveButton.setBorder(null);
				mPermissionActiveButton.setRolloverEnabled(false);
				mPermissionActiveButton.setFocusPainted(false);
				mPermissionActiveButton.setHorizontalTextPosition(SwingConstants.CENTER);			
				mPermissionActiveButton.setBackground(null);
				mPermissionActiveButton.setOpaque(false);
				
			}
			
			mPermissionDetailsPanel.add(mPermissionActiveButton, GBConst);
			
			{
				cDL5000ButtonImages ButtonIcons = mImageManager.mDL5000ButtonImages;
				
				// Labelled Enable All; a click grants every permission through
				// ResetUserPermissionsToStatus(true).
				mResetAllButton = new cJButton("Enable All", ButtonIcons.mMediumLarge, FontManager);
				mResetAllButton.setAlignmentX(cJButton.CENTER_ALIGNMENT);
				mResetAllButton.addActionListener(mRadioButtonListener);
				
				GBConst = new GridBagConstraints();
				GBConst.gridx = 0;
				GBConst.gridy = 1;
				GBConst.gridwidth = 1;
				GBConst.gridheight = 1;
				GBConst.fill = GridBagConstraints.NONE;
				// All three controls occupy cell (0,1). The CENTER, SOUTHWEST and SOUTHEAST
				// anchors with weight 1 spread them over the cell instead of stacking them.
				GBConst.anchor = GridBagConstraints.SOUTHWEST;
				GBConst.insets = new Insets(0, 40, 35, 0);
				GBConst.weightx = 1.0f;
				GBConst.weighty = 1.0f;
				
				mPermissionDetailsPanel.add(mResetAllButton, GBConst);
			}
			
			{
				cDL5000ButtonImages ButtonIcons = mImageManager.mDL5000ButtonImages;
				
				// Labelled Disable All; a click withholds every permission through
				// ResetUserPermissionsToStatus(false).
				mSetAllButton = new cJButton("Disable All", ButtonIcons.mMediumLarge, FontManager);
				mSetAllButton.setAlignmentX(cJButton.CENTER_ALIGNMENT);
				mSetAllButton.addActionListener(mRadioButtonListener);
				
				GBConst = new GridBagConstraints();
				GBConst.gridx = 0;
				GBConst.gridy = 1;
				GBConst.gridwidth = 1;
				GBConst.gridheight = 1;
				GBConst.fill = GridBagConstraints.NONE;
				GBConst.anchor = GridBagConstraints.SOUTHEAST;
				GBConst.insets = new Insets(0, 0, 35, 40);
				GBConst.weightx = 1.0f;
				GBConst.weighty = 1.0f;
							
				mPermissionDetailsPanel.add(mSetAllButton, GBConst);						
			}
		}
	}
	
	/**
	 * Builds the titled panel below the switch panel, which shows the selected permission's
	 * description in a fixed 350 by 190 text area.
	 */
	private void CreateModifyPermissionPanelComponents()
	{
		{
			Dimension PermissionDetailsSize = new Dimension( 415, 254 );
			cFontManager FontManager = mLiveManager.GetFontManager();
			
			mModifyPermissionPanel = new cJPanelImageBorder( 
					new GridBagLayout(),
					mBorderRepository.mDarkGreyPanelBorder,
					cIdentity.DEFAULT_BACKGROUND_COLOR,
					cIdentity.DARK_GREY_PANEL_INNER_COLOR, 
					PermissionDetailsSize );
			
			GridBagConstraints	GBConst;
			
			GBConst = new GridBagConstraints();			
			GBConst.gridx = 1;
			GBConst.gridy = 2;
			GBConst.gridwidth = 1;
			GBConst.gridheight = 1;
			GBConst.fill = GridBagConstraints.NONE;
			GBConst.anchor = GridBagConstraints.CENTER;
			// This 4 pixel gap is counted in the 508 pixel height of the list panel.
			GBConst.insets = new Insets(4,0,0,0);
			GBConst.weightx = 0;
			GBConst.weighty = 0;			
				
			add(mModifyPermissionPanel, GBConst);
			
			{
				GBConst = new GridBagConstraints();			
				GBConst.gridx = 0;
				GBConst.gridy = 0;
				GBConst.gridwidth = 3;
				GBConst.gridheight = 1;
				GBConst.fill = GridBagConstraints.NONE;
				GBConst.anchor = GridBagConstraints.FIRST_LINE_START;
				GBConst.insets = new Insets(0, 0, 0, 0);
				GBConst.weightx = 0;
				GBConst.weighty = 0;					
	            
				mModifyPermissionPanel.add(new cJLabel("Details",
						cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE,
						FontManager), GBConst);
			}
			
			mPermissionDetailsTextArea = new cJTextArea(FontManager);
			mPermissionDetailsTextArea.SetRigidSize( 350, 190 );
  
            GBConst = new GridBagConstraints();
            GBConst.gridx = 0;
            GBConst.gridy = 1;
            GBConst.gridwidth = 1;
            GBConst.gridheight = 1;
            GBConst.fill = GridBagConstraints.NONE;
            GBConst.anchor = GridBagConstraints.CENTER;
            GBConst.weightx = 1.0f;
            GBConst.weighty = 1.0f;
            
			mModifyPermissionPanel.add(mPermissionDetailsTextArea, GBConst );
			
		}
	}

	// Accessor Methods
	
	public JButton GetReturnButton() { return mReturnButton; }
	
	// Misc Methods
	
	public void SetSelectedProfile( cUserProfile NewUserProfile, boolean Editable)
	{
		// Both values are stored before the refresh because ResetVisiblePermissions reads them. A
		// null profile leaves the title text unchanged and the switch OFF.
		mEditable = Editable;
		
		mSelectedProflie = NewUserProfile;
		
		ResetVisiblePermissions();
	}
	
	/**
	 * Applies one status to every permission of the selected profile and moves the switch to
	 * match, using the inverted mapping where true sets OFF. It does nothing when no profile is
	 * selected.
	 */
	private void ResetUserPermissionsToStatus( boolean Status )
	{	
		if ( mSelectedProflie != null  )
		{
			mSelectedProflie.ResetUserPermissionsToStatus(Status);
		
			if ( Status == true )
			{
				mPermissionActiveButton.SetSwitchState(cGUICompileTimeConst.eSwitchState.OFF);
			}
			else
			{
				mPermissionActiveButton.SetSwitchState(cGUICompileTimeConst.eSwitchState.ON);			
			}
		}
	}
	
	/**
	 * Variant that takes an ordinal. It marks the parent dirty only when the stored value differs
	 * from NewStatus, then writes the constant whose ordinal matches. It returns the value read
	 * back after a write that SetUserPermission reports as true, and true in every other case,
	 * including no profile or no matching ordinal.
	 */
	private boolean TogglePermissionStatus( int OrdinalNum, boolean NewStatus )
	{
		if ( mSelectedProflie != null )
		{				
			// values()[OrdinalNum] is indexed directly here, so the ordinal must lie within the
			// enum's range.
			if (( mProfileWinParent != null ) && ( mSelectedProflie.GetUserPermission(cUserProfile.eUserPermission.values()[OrdinalNum] ) != NewStatus ))
			{
				mProfileWinParent.SetDirtyStatus(true);
			}
			
			for( cUserProfile.eUserPermission UserPermission : cUserProfile.eUserPermission.values() )
			{
				if ( OrdinalNum == UserPermission.ordinal() )
				{
					if ( mSelectedProflie.SetUserPermission(UserPermission, NewStatus) == true )
					{
						return mSelectedProflie.GetUserPermission(UserPermission);
					}
					else
					{
						return true;	
					}
				}
			}
	
		}
		
		return true;		
	}

	/**
	 * Same as the ordinal variant but takes the constant directly. For example, if SCENE_MANAGER
	 * is stored false and NewStatus is true, the parent is marked dirty, true is written, and the
	 * read-back true is returned.
	 */
	private boolean TogglePermissionStatus( cUserProfile.eUserPermission EnumType, boolean NewStatus )
	{
		if ( mSelectedProflie != null )
		{				
			if (( mProfileWinParent != null ) && ( mSelectedProflie.GetUserPermission(EnumType) != NewStatus ))
			{
				mProfileWinParent.SetDirtyStatus(true);
			}
			
			if ( mSelectedProflie.SetUserPermission(EnumType, NewStatus) == true )
			{
				return mSelectedProflie.GetUserPermission(EnumType);
			}
			else
			{
				return true;	
			}		
		}
		
		return true;		
	}

	/**
	 * Brings the controls in line with the current user, the editable flag and the selected
	 * profile. It returns early, changing nothing, when there is no profile manager.
	 */
	private void ResetVisiblePermissions()
	{
		if ( mLiveManager.GetUserProfileManager() == null)
		{
			return;
		}
		
		// Only user 0 may edit permissions
		if ( mLiveManager.GetUserProfileManager().GetCurrentUser() == cUserProfile.ADMINISTRATOR_USERID )
		{
			// Controls are enabled only when the current user is the administrator and the profile
			// is editable; any other user gets them disabled whatever mEditable holds.
			mResetAllButton.setEnabled( mEditable );
			mSetAllButton.setEnabled( mEditable );			
			mPermissionActiveButton.setEnabled( mEditable );			
		}
		else
		{
			mResetAllButton.setEnabled( false );
			mSetAllButton.setEnabled( false );		
			mPermissionActiveButton.setEnabled( false );
		}

		// The list index is passed as an ordinal. If it matches no constant, or no profile is set,
		// GetPermissionStatus returns true and the switch shows OFF.
		if ( GetPermissionStatus(mPermissionsList.GetSelectedIndex())  )
		{
			mPermissionActiveButton.SetSwitchState(cGUICompileTimeConst.eSwitchState.OFF);
		}
		else
		{
			mPermissionActiveButton.SetSwitchState(cGUICompileTimeConst.eSwitchState.ON);			
		}
				
		if ( mSelectedProflie != null )
		{
			mTitleLabel.SetText("USER PERMISSIONS: "+mSelectedProflie.GetUserName() );
		}
		// updateUI makes the list repaint, so the cell renderer draws the current permission
		// states.
		mPermissionsList.updateUI();
	}
	
	/**
	 * Public lookup of a permission by ordinal in the selected profile. It defaults to true,
	 * meaning granted, when no profile is set or the number matches no constant.
	 */
	public boolean GetPermissionStatus( int SelectedPermission )
	{
		if ( mSelectedProflie != null )
		{				
			for( cUserProfile.eUserPermission UserPermission : cUserProfile.eUserPermission.values() )
			{
				if ( SelectedPermission == UserPermission.ordinal() )
				{
					return mSelectedProflie.GetUserPermission(UserPermission);
				}
			}	
		}
		
		return true;		
	}
	
     /**
      * Handles clicks on the two bulk buttons and on the permission switch; every click is ignored
      * unless mEditable is true.
      */
     private class cRadioButtonListener implements ActionListener
     {
		public void actionPerformed(ActionEvent Event)
		{										
			if ( mEditable ) 
			{
				// Bulk buttons are checked first and return early, so a cJButton source never
				// reaches the switch branch.
				if ( Event.getSource() instanceof cJButton )
				{
					cJButton Button = (cJButton) Event.getSource();
					
					if ( mResetAllButton == Button )
					{
						ResetUserPermissionsToStatus(true);
						ResetVisiblePermissions();					
						// Bulk changes always mark the parent dirty, even when no stored value
						// actually changed.
						mProfileWinParent.SetDirtyStatus(true);
						return;					
					}
					
					if ( mSetAllButton == Button )
					{
						ResetUserPermissionsToStatus(false);
						ResetVisiblePermissions();
						mProfileWinParent.SetDirtyStatus(true);
						return;
					}
				}
				
				// The switch has already taken its new state when this runs, so that state is read
				// and mapped back: OFF writes true and ON writes false.
				if ( Event.getSource() instanceof cJLatchingSwitch )
				{
					cJLatchingSwitch Button = (cJLatchingSwitch) Event.getSource();
					
					// Acts on whichever permission is selected; with no permission selected, the
					// click writes nothing.
					Object Obj = mPermissionsList.getSelectedValue();
					
					if ( Obj instanceof cUserProfile.eUserPermission )
					{
						cUserProfile.eUserPermission Permission = (cUserProfile.eUserPermission)Obj;
						
						switch( Button.GetSwitchState() )
						{
						case OFF:
						// Any state other than ON is treated like OFF and grants the permission.
						default:
						{
							TogglePermissionStatus(Permission,true); 
							
							// Scene recall follows the scene manager permission
							if ( Permission == cUserProfile.eUserPermission.SCENE_MANAGER )
							{
								TogglePermissionStatus(cUserProfile.eUserPermission.SCENE_RECALL,true);
							}
						} break;
						
						case ON:
						{
							TogglePermissionStatus(Permission,false);							
							
							// Scene recall follows the scene manager permission
							if ( Permission == cUserProfile.eUserPermission.SCENE_MANAGER )
							{
								TogglePermissionStatus(cUserProfile.eUserPermission.SCENE_RECALL,false);
							}
						}
						}
						
						// Repaints the list so its rows show the values just written.
						mPermissionsList.updateUI();
					}
				}
			}
		}
	}

    /**
     * Reacts to permission or detail changes reported by the profile manager. It refreshes only
     * when the manager is missing or the current user is not the administrator; otherwise the
     * event is ignored.
     */
    private class cUserSettingsChangeListener implements ChangeListener
    {
		public void stateChanged(ChangeEvent e) 
		{
			if ( mLiveManager.GetUserProfileManager() == null || mLiveManager.GetUserProfileManager().GetCurrentUser() != cUserProfile.ADMINISTRATOR_USERID )
			{
				ResetVisiblePermissions();
			}
		}	
    }	
        	
    /**
     * Keeps the description and the switch in step with the list selection, acting only once the
     * selection has settled.
     */
    private class cListSelectionListener implements ListSelectionListener
    {
		public void valueChanged(ListSelectionEvent SelectEvent) 
		{
			if ( !SelectEvent.getValueIsAdjusting() ) 
			{
				// getLastIndex only screens out a negative index here; the permission itself comes
				// from getSelectedValue.
				int SelIndex = SelectEvent.getLastIndex();
				
				if ( SelIndex >= 0 ) 
				{
					Object Obj = mPermissionsList.getSelectedValue();
					
					if ( Obj instanceof cUserProfile.eUserPermission )
					{
						cUserProfile.eUserPermission Permission = (cUserProfile.eUserPermission)Obj;
						
						mPermissionDetailsTextArea.SetText(Permission.GetDescription());
						
						// Detach the listener so setting the switch state doesn't change the permission
						mPermissionActiveButton.removeActionListener(mRadioButtonListener);
						
						if ( GetPermissionStatus(Permission.ordinal()) )
						{
							mPermissionActiveButton.SetSwitchState(cGUICompileTimeConst.eSwitchState.OFF);
						}
						else
						{
							mPermissionActiveButton.SetSwitchState(cGUICompileTimeConst.eSwitchState.ON);							
						}
						
						mPermissionActiveButton.addActionListener(mRadioButtonListener);			
						
						return;
					}
				}

				// Reached when no permission constant is selected: the description is cleared and
				// the switch is reset to OFF.
				mPermissionDetailsTextArea.SetText("");
				mPermissionActiveButton.SetSwitchState(cGUICompileTimeConst.eSwitchState.OFF);
			}
		}    	
    }
        
}
