/*
 * Shows a fixed-size Swing panel for recalling, storing new, or overwriting named libraries of one
 * type, listing factory, local and USB libraries from the library manager. Target object names
 * must be set through SetMonoTargetNames or SetStereoTargetNames before any button acts; until
 * then all three buttons stay disabled and every handler returns early. Button releases lead to a
 * recall, to an on-screen keyboard whose Enter runs the store path, or to an overwrite
 * confirmation whose answer comes back through ActOnMessageReturn. Library manager change
 * notifications rebuild the shared mAllLibraries vector and reselect an entry on the Swing event
 * thread, and finished operations are reported to registered ActionListeners with one of three
 * command strings.
 */
package com.galderex.dl5000systemmanager;

import com.galderex.common.cUtilityMethods;
import com.galderex.gui.cFontManager;
import com.galderex.gui.cJButton;
import com.galderex.gui.cJKeyboardTextField;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJListBox;
import com.galderex.gui.cJPanelImageBorder;
import com.galderex.gui.iPopupMessage;
import com.galderex.gui.iPopupParent;
import com.galderex.ilive.cLibrary;
import com.galderex.ilive.cLibraryManager;
import com.galderex.ilive.cPatchFlags;
import com.galderex.ilive.cQuickMenuStringXMLKeys;
import com.galderex.ilive.ciLiveUtilityMethods;
import com.galderex.ilive.iLiveManager;
import com.galderex.ilive.popupmessage.cMessagePanel;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ListIterator;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.OverlayLayout;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class cLibraryWin extends cDL5000WindowBase {
    /**
     * Shared by every instance and post-incremented per constructed window, so the first window's
     * list is named with 001, the next with 002, keeping list names distinct.
     */
    private static int LIST_OBJECT_INDEX = 1;

    private cDL5000ButtonImages mSMButtonImages = null;
    private cFontManager mFontManager = null;
    private cLibraryManager mLibraryManager = null;
    /**
     * Filters which libraries are listed and is embedded in titles and message texts;
     * SetLibraryType replaces it and rebuilds those texts.
     */
    private String mLibraryType = null;

    /**
     * Objects recalled into or stored from; null means no target has been set, which disables all
     * buttons and makes each action handler return at once.
     */
    private Vector<String> mLeftTargetObjectNames;
    /**
     * Null in mono mode, so recall touches only the left names.
     */
    private Vector<String> mRightTargetObjectNames;
    /**
     * Null selects the recall overload without flags; otherwise the same flags are passed to every
     * recall, store and overwrite call.
     */
    private Vector<cPatchFlags> mPatchFlags;

    private final Dimension mPanelSize;
    private final cJPanelImageBorder mJPanelImageBorder;

    /**
     * Backing data handed to the list box; RefreshLibraryLists clears and refills this same vector
     * in place before pushing it into the list model.
     */
    private Vector<cLibrary> mAllLibraries = null;
    /**
     * Name of a library just stored, set before the store request so the refresh it triggers can
     * select it; consumed and cleared by the next refresh.
     */
    private volatile String mSelectThisLibraryByName;

    /**
     * One constraints object is reused for every add in LayoutRootPanel, so each field is set
     * again before each add to avoid inheriting the previous component's values.
     */
    private final GridBagConstraints mGBConstraints = new GridBagConstraints();

    private JPanel mRootPanel;
    private cJLabel mRootTitleLabel;
    private cJButton mRootRecallButton;
    private cJButton mRootStoreButton;
    private cJButton mRootOverwriteButton;
    private cJListBox mRootLibraryList;
    private JScrollPane mRootLibraryListScrollPane;

    private cJKeyboardTextField mAddLibraryNameTextField;

    /**
     * The message panels are matched by identity in ActOnMessageReturn, so a message shown before
     * CreateMessagePanels reruns no longer matches its field.
     */
    private cMessagePanel mRecallLibraryError;
    private cMessagePanel mOverwriteLibraryError;
    /**
     * Built on demand by CreateConfirmOverwriteMessage because its text and button labels include
     * the chosen library's name; null until the first prompt.
     */
    private cMessagePanel mOverwriteLibraryConfirmation;
    private cMessagePanel mStoreNewLibraryNoNameError;
    private cMessagePanel mOutOfMemoryError;

    private cLibrarysChangedListener mLibrarysChangedListener;

    /**
     * Holds the listeners notified by FireActionListeners after a recall, store or overwrite.
     */
    private EventListenerList mLibraryWinActionListenerList = new EventListenerList();

    public static final String LIBRARY_WIN_STORE = "LibraryWin Store";
    public static final String LIBRARY_WIN_RECALL = "LibraryWin Recall";
    public static final String LIBRARY_WIN_OVERWRITE = "LibraryWin Overwrite";

    public cLibraryWin( cDL5000WindowBase Parent, String LibraryType, Vector<cPatchFlags> PatchFlags, Dimension PanelSize, iLiveManager LiveManager ) {
        super( Parent, null, LiveManager );

        mLibraryType = LibraryType;
        mPatchFlags = PatchFlags;
        mPanelSize = PanelSize;
        mSMButtonImages = mImageManager.mDL5000ButtonImages;
        mFontManager = mLiveManager.GetFontManager();
        mLibraryManager = mLiveManager.GetLibraryManager();

        // Message panels are created first because their titles need mLibraryType, which was just
        // assigned.
        CreateMessagePanels();

        // Overlay layout stacks the root panel and the image border in the same area rather than
        // side by side.
        setLayout( new OverlayLayout( this ) );
        setBackground( cIdentity.DEFAULT_BACKGROUND_COLOR );
        SetRigidSize( mPanelSize );
        mJPanelImageBorder = new cJPanelImageBorder( null, mBorderRepository.mDarkGreyPanelBorder, cIdentity.DEFAULT_BACKGROUND_COLOR, cIdentity.DARK_GREY_PANEL_INNER_COLOR, mPanelSize );

        // Components must exist before InstallListeners attaches to them and before the layout
        // methods add them.
        CreateRootPanelComponents();
        CreateAddPanelComponents();
        InstallListeners();

        LayoutRootPanel();
        LayoutJPanelImageBorder();
    }

    /**
     * Unregisters from the library manager so no new refreshes are queued; nulling mLibraryManager
     * makes any refresh already posted return at its first check.
     */
    public void Destruct() {
        if( mLibraryManager != null && mLibrarysChangedListener != null ) {
            mLibraryManager.RemoveLibrariesChangedListener( mLibrarysChangedListener );
        }
        mLibrarysChangedListener = null;

        if( mRootLibraryList != null ) {
            mRootLibraryList.Destruct();
            mRootLibraryList = null;
        }

        mLibraryManager = null;

        super.Destruct();
    }

    ////////////////////////////////////////////////////////////////
    // Private Methods - Organized First by Invocation and Data Readyness
    ////////////////////////////////////////////////////////////////
    private void CreateMessagePanels() {
        // Titles include the library type, which is why SetLibraryType calls this method again.
        mRecallLibraryError = new cMessagePanel( mParentDL5000WindowBase, "Recall " + mLibraryType + " Library Error", "Please select a Library to be recalled.", cMessagePanel.eMessageType.OK_MESSAGE,
                cMessagePanel.eMessageIcon.ERROR_ICON, mLiveManager );

        mOverwriteLibraryError = new cMessagePanel( mParentDL5000WindowBase, "Overwrite " + mLibraryType + " Library Error", "Please select a Library to be overwriten.",
                cMessagePanel.eMessageType.OK_MESSAGE, cMessagePanel.eMessageIcon.ERROR_ICON, mLiveManager );

        mStoreNewLibraryNoNameError = new cMessagePanel( mParentDL5000WindowBase, "Store New " + mLibraryType + " Library Error", "Please provide a Name.",
                cMessagePanel.eMessageType.OK_MESSAGE, cMessagePanel.eMessageIcon.ERROR_ICON, mLiveManager );

        mOutOfMemoryError = new cMessagePanel( mParentDL5000WindowBase, "Memory Error", "Out of Library Memory", cMessagePanel.eMessageType.OK_MESSAGE, cMessagePanel.eMessageIcon.ERROR_ICON,
                mLiveManager );
    }

    public void SetRigidSize( int Width, int Height ) { SetRigidSize( new Dimension( Width, Height ) ); }

    /**
     * Setting size, minimum, maximum and preferred to the same value keeps layout managers from
     * stretching or shrinking the window.
     */
    public void SetRigidSize( Dimension size ) {
        setSize( size );
        setMaximumSize( size );
        setMinimumSize( size );
        setPreferredSize( size );
    }

    private void CreateRootPanelComponents() {
        mRootPanel = new JPanel();
        mRootPanel.setLayout( new GridBagLayout() );
        mRootPanel.setBackground( null );
        mRootPanel.setOpaque( false );
        cUtilityMethods.SetRigidSize( mRootPanel, mPanelSize );

        mRootTitleLabel = new cJLabel( mLibraryType + " Library", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager );

        // Gathers factory, local and USB libraries of this type into one vector, then sorts it, so
        // display order comes from the sort rather than from this insertion order.
        mAllLibraries = new Vector<cLibrary>();
        mAllLibraries.addAll( mLibraryManager.GetLibraries( cLibrary.eLibraryLocation.FACTORY, mLibraryType ) );
        mAllLibraries.addAll( mLibraryManager.GetLibraries( cLibrary.eLibraryLocation.LOCAL, mLibraryType ) );
        mAllLibraries.addAll( mLibraryManager.GetLibraries( cLibrary.eLibraryLocation.USB, mLibraryType ) );
        ciLiveUtilityMethods.SortLibraryVector( mAllLibraries );

        // The format yields a name such as "Recall Library List 001 Type X" for the first window
        // of type X.
        mRootLibraryList = new cJListBox( mAllLibraries, mAHNet, String.format( "Recall Library List %03d Type %s", LIST_OBJECT_INDEX++, mLibraryType ), mFontManager, mTraceManager,
                new cLibraryListCellRenderer( mImageManager.mIcons, mFontManager ) );
        mRootLibraryList.setVisibleRowCount( 5 );
        AddUserControlListener( mRootLibraryList );
        // Fixed 160 by 90 scroll area with a permanent vertical bar and no horizontal bar, showing
        // about five rows.
        mRootLibraryListScrollPane = new JScrollPane( mRootLibraryList, JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER );
        mRootLibraryListScrollPane.setPreferredSize( new Dimension( 160, 90 ) );
        mRootLibraryListScrollPane.setMaximumSize( new Dimension( 160, 90 ) );
        mRootLibraryListScrollPane.setMinimumSize( new Dimension( 160, 90 ) );

        mRootRecallButton = new cJButton( "Recall", mSMButtonImages.mMedium, mFontManager );
        mRootStoreButton = new cJButton( "Store New", mSMButtonImages.mMedium, mFontManager );
        mRootOverwriteButton = new cJButton( "Overwrite", mSMButtonImages.mMedium, mFontManager );

        mRootRecallButton.putClientProperty( "Mouse Redirecton Enabled", false );
        mRootStoreButton.putClientProperty( "Mouse Redirecton Enabled", false );
        mRootOverwriteButton.putClientProperty( "Mouse Redirecton Enabled", false );

        // All buttons start disabled; they are only enabled by ResetEnabledStatus once target
        // names are supplied.
        mRootRecallButton.setEnabled( false );
        mRootOverwriteButton.setEnabled( false );
        mRootStoreButton.setEnabled( false );
    }

    private void CreateAddPanelComponents() {
        // The text field opens an on-screen keyboard for the name; the cast requires mLiveManager
        // to be a cDL5000SystemManager or construction fails with ClassCastException.
        mAddLibraryNameTextField = new cJKeyboardTextField( mParentDL5000WindowBase, new cQuickMenuStringKeyboard( mParentDL5000WindowBase, "Library Name", false, false,
                cQuickMenuStringXMLKeys.eQuickStringType.LIBRARY_NAME, (cDL5000SystemManager)mLiveManager ), "", 18, cIdentity.TEXT_FIELD_SMALL_LEFT_ALIGNMENT_STYLE, mFontManager );
        // Pressing Enter on the keyboard runs cAddLibraryListener, which attempts the store.
        mAddLibraryNameTextField.AddEnterPressedListener( new cAddLibraryListener() );
    }

    private void InstallListeners() {
        // One adapter serves all three buttons and tells them apart by event source.
        cLibraryPanelTransitionMouseAdapter ButtonAdapter = new cLibraryPanelTransitionMouseAdapter();
        cListSelectionListener ListSelectionListener = new cListSelectionListener();

        mRootLibraryList.addListSelectionListener( ListSelectionListener );

        mRootRecallButton.addMouseListener( ButtonAdapter );
        mRootOverwriteButton.addMouseListener( ButtonAdapter );
        mRootStoreButton.addMouseListener( ButtonAdapter );

        mLibrarysChangedListener = new cLibrarysChangedListener();
        mLibraryManager.AddLibrariesChangedListener( mLibrarysChangedListener );
    }

    /**
     * Grid layout: title at column 0 row 0, the list below it filling both directions, and the
     * vertical button column at column 1 spanning both rows.
     */
    private void LayoutRootPanel() {
        JPanel ButtonPanel = new JPanel();
        ButtonPanel.setLayout( new BoxLayout( ButtonPanel, BoxLayout.Y_AXIS ) );
        ButtonPanel.setBackground( cIdentity.DARK_GREY_PANEL_INNER_COLOR );
        ButtonPanel.add( mRootRecallButton );
        ButtonPanel.add( Box.createVerticalGlue() );
        ButtonPanel.add( mRootStoreButton );
        ButtonPanel.add( Box.createVerticalGlue() );
        ButtonPanel.add( mRootOverwriteButton );

        mGBConstraints.gridx = 0;
        mGBConstraints.gridy = 0;
        mGBConstraints.gridwidth = 1;
        mGBConstraints.gridheight = 1;
        mGBConstraints.fill = GridBagConstraints.HORIZONTAL;
        mGBConstraints.anchor = GridBagConstraints.FIRST_LINE_START;
        mGBConstraints.insets = new Insets( 5, 7, 0, 0 );
        mGBConstraints.weightx = 1.0;
        mGBConstraints.weighty = 0.0;
        mRootPanel.add( mRootTitleLabel, mGBConstraints );

        mGBConstraints.gridx = 0;
        mGBConstraints.gridy = 1;
        mGBConstraints.gridwidth = 1;
        mGBConstraints.gridheight = 1;
        mGBConstraints.fill = GridBagConstraints.BOTH;
        mGBConstraints.anchor = GridBagConstraints.LAST_LINE_START;
        mGBConstraints.insets = new Insets( 6, 7, 8, 0 );
        mGBConstraints.weightx = 1.0;
        mGBConstraints.weighty = 1.0;
        mRootPanel.add( mRootLibraryListScrollPane, mGBConstraints );

        mGBConstraints.gridx = 1;
        mGBConstraints.gridy = 0;
        mGBConstraints.gridwidth = 1;
        mGBConstraints.gridheight = 2;
        mGBConstraints.fill = GridBagConstraints.VERTICAL;
        mGBConstraints.anchor = GridBagConstraints.LINE_END;
        mGBConstraints.insets = new Insets( 7, 7, 5, 5 );
        mGBConstraints.weightx = 1.0;
        mGBConstraints.weighty = 1.0;
        mRootPanel.add( ButtonPanel, mGBConstraints );
    }

    /**
     * The root panel is added before the border, giving it the top place in the Swing stacking
     * order so it is drawn over the border.
     */
    private void LayoutJPanelImageBorder() {
        mRootPanel.setVisible( true );
        add( mRootPanel );
        add( mJPanelImageBorder );
    }

    ////////////////////////////////////////////////////////////////
    // Public Methods
    ////////////////////////////////////////////////////////////////
    public String GetLibraryType() { return mLibraryType; }

    /**
     * Clearing the right names keeps a previous stereo setup from still being recalled.
     */
    public void SetMonoTargetNames( Vector<String> TargetObjectNames ) {
        mLeftTargetObjectNames = TargetObjectNames;
        mRightTargetObjectNames = null;
        ResetEnabledStatus();
    }
    public void SetStereoTargetNames( Vector<String> LeftTargetObjectNames, Vector<String> RightTargetObjectNames ) {
        mLeftTargetObjectNames = LeftTargetObjectNames;
        mRightTargetObjectNames = RightTargetObjectNames;
        ResetEnabledStatus();
    }
    public void SetPatchFlags( Vector<cPatchFlags> Flags ) { mPatchFlags = Flags; }

    ////////////////////////////////////////////////////////////////
    // Helper Methods
    ////////////////////////////////////////////////////////////////
    private void ResetEnabledStatus() {
        if( mLeftTargetObjectNames == null ) {
            mRootRecallButton.setEnabled( false );
            mRootStoreButton.setEnabled( false );
            mRootOverwriteButton.setEnabled( false );
        } else {
            cLibrary SelectedLibrary = (cLibrary) mRootLibraryList.getSelectedValue();
            if( SelectedLibrary != null ) {
                mRootRecallButton.setEnabled( true );
                if( SelectedLibrary.GetLibraryLocation() == cLibrary.eLibraryLocation.FACTORY ) {
                    mRootOverwriteButton.setEnabled( false );
                } else {
                    mRootOverwriteButton.setEnabled( true );
                }
            } else {
                mRootRecallButton.setEnabled( false );
                mRootOverwriteButton.setEnabled( false );
            }
            mRootStoreButton.setEnabled( true );
        }
    }

    ////////////////////////////////////////////////////////////////
    // Event Handler Methods
    ////////////////////////////////////////////////////////////////
    private void PerformRecall() {
        if( mLeftTargetObjectNames == null ) return; // Programming mistake - dont remove

        // Checking the button state keeps this path inert while targets or selection rules
        // disallow recall.
        if( mRootRecallButton.isEnabled() ) {
            cLibrary SelectedLibrary = (cLibrary) mRootLibraryList.getSelectedValue();
            if( SelectedLibrary == null ) {
                mParentDL5000WindowBase.DisplayThisMessage( mRecallLibraryError, this );
                return;
            }

            // In stereo mode the same library is recalled twice, once into the left names and once
            // into the right names.
            if( mPatchFlags == null ) {
                mLibraryManager.RecallObjectsFromLibrary( SelectedLibrary, mLeftTargetObjectNames );
                if( mRightTargetObjectNames != null ) mLibraryManager.RecallObjectsFromLibrary( SelectedLibrary, mRightTargetObjectNames );

            } else {
                mLibraryManager.RecallObjectsFromLibrary( SelectedLibrary, mLeftTargetObjectNames, mPatchFlags );
                if( mRightTargetObjectNames != null ) mLibraryManager.RecallObjectsFromLibrary( SelectedLibrary, mRightTargetObjectNames, mPatchFlags );
            }

            // Listeners are told only after all recall calls have been issued.
            FireActionListeners( LIBRARY_WIN_RECALL );
        }
    }

    private void PerformOverwrite() {
        if( mLeftTargetObjectNames == null ) return; // Programming mistake - dont remove

        if( mRootOverwriteButton.isEnabled() ) {
            cLibrary SelectedLibrary = (cLibrary) mRootLibraryList.getSelectedValue();

            if( SelectedLibrary == null ) {
                mParentDL5000WindowBase.DisplayThisMessage( mOverwriteLibraryError, this );
                return;
            }

            // Factory libraries are never written to, even if this is reached while the button is
            // enabled.
            if( SelectedLibrary.GetLibraryLocation() == cLibrary.eLibraryLocation.FACTORY ) return;

            // Writes the left target objects into the selected library using the current patch
            // flags.
            mLibraryManager.UpdateObjectsInLibrary( SelectedLibrary, mLeftTargetObjectNames, mPatchFlags );

            FireActionListeners( LIBRARY_WIN_OVERWRITE );
        }
    }

    /**
     * Returns true only when a new library was actually requested, which lets cAddLibraryListener
     * clear the name field only on success.
     */
    private boolean PerformAdd() {
        if( mLeftTargetObjectNames == null ) return false; // Programming mistake - dont remove

        if( mRootStoreButton.isEnabled() ) {
            String NewName = mAddLibraryNameTextField.getText();

            // An empty name shows the no-name error and keeps the field's text.
            if( NewName.equals( "" ) ) {
                mParentDL5000WindowBase.DisplayThisMessage( mStoreNewLibraryNoNameError, this );
                return false;
            }

            // Only local libraries are checked for a name clash, using exact, case-sensitive
            // equality; a factory or USB library with the same name does not block the store.
            Vector<cLibrary> SBCLibraries = mLibraryManager.GetLibraries( cLibrary.eLibraryLocation.LOCAL, mLibraryType );
            for( cLibrary library : SBCLibraries ) {
                // A clash does not store; it selects the existing local library and asks whether
                // to overwrite it, and a Yes answer runs PerformOverwrite on that selection.
                if( library.GetName().equals( NewName ) ) {
                    // Actually found an existing library so we prompt confirmation warning and return
                    SelectLibraryByNameAndLocation( library );
                    CreateConfirmOverwriteMessage( library );
                    mParentDL5000WindowBase.DisplayThisMessage( mOverwriteLibraryConfirmation, this );
                    return false;
                }
            }

            // When the manager reports no free local library memory the store is refused with the
            // out-of-memory message.
            if( !mLibraryManager.GetLocalLibraryMemoryFree() ) {
                mParentDL5000WindowBase.DisplayThisMessage( mOutOfMemoryError, this );
                return false;
            }

            ActionAdd( NewName );

            return true;
        }
        return false;
    }

    private void ActionAdd( String NewName ) {
        // Set before AddObjectsToLibrary so the refresh triggered by the resulting change
        // notification finds the pending name and selects the new library.
        mSelectThisLibraryByName = NewName; // Selected once the library list refreshes
        mLibraryManager.AddObjectsToLibrary( new cLibrary( NewName, cLibrary.eLibraryLocation.LOCAL, mLibraryType ), mLeftTargetObjectNames, mPatchFlags );
        FireActionListeners( LIBRARY_WIN_STORE );
    }

    // void RefreshLibraryLists()----------------------------------------------------------------------------------------------------------------------------------------------------
    private void RefreshLibraryLists() {
        // Guards against a refresh queued before Destruct cleared the manager.
        if( mLibraryManager == null ) return; // Prevent post destruct

        mAllLibraries.clear();
        // Local libraries are kept separately because the pending name is looked up only among
        // them.
        Vector<cLibrary> LocalLibraries = mLibraryManager.GetLibraries( cLibrary.eLibraryLocation.LOCAL, mLibraryType );
        mAllLibraries.addAll( mLibraryManager.GetLibraries( cLibrary.eLibraryLocation.FACTORY, mLibraryType ) );
        mAllLibraries.addAll( LocalLibraries );
        mAllLibraries.addAll( mLibraryManager.GetLibraries( cLibrary.eLibraryLocation.USB, mLibraryType ) );
        ciLiveUtilityMethods.SortLibraryVector( mAllLibraries );

        // Example: after storing "Drums", the refresh finds local "Drums" and selects it; with no
        // pending name this yields null and the current selection is kept instead.
        cLibrary SelectedLibrary = FindLibraryByName( LocalLibraries, mSelectThisLibraryByName );

        // Clearing here means only the first refresh after a store moves the selection.
        if( mSelectThisLibraryByName != null ) mSelectThisLibraryByName = null;

        // The old selected object may not be in the refilled list, so
        // SelectLibraryByNameAndLocation later matches it again by name and location.
        if( SelectedLibrary == null ) SelectedLibrary = (cLibrary) mRootLibraryList.getSelectedValue();

        final cLibrary fSelectedLibrary = SelectedLibrary;
        // The model update and reselection are posted to run later on the Swing event thread, so
        // they check whether the window was destroyed meanwhile.
        SwingUtilities.invokeLater( new Runnable() {
            @Override
            public void run() {
                if( HaveWeBeenDestroyedYet() ) return; // Should now be destroyed without potentially running

                mRootLibraryList.RefreshDataInModel( mAllLibraries );
                SelectLibraryByNameAndLocation( fSelectedLibrary );
            }
        } );
    }

    /**
     * Selects the first entry with the same location and name and returns it; for a null argument
     * or no match it selects index 0 and returns null.
     */
    private cLibrary SelectLibraryByNameAndLocation( cLibrary SelectedLibrary ) {
        if( SelectedLibrary != null ) {
            for( cLibrary Library : mAllLibraries ) {
                if( Library.GetLibraryLocation() == SelectedLibrary.GetLibraryLocation() && Library.GetName().equals( SelectedLibrary.GetName() ) ) {
                    mRootLibraryList.setSelectedValue( Library, true );
                    return Library;
                }
            }
        }
        mRootLibraryList.SetSelectedIndex( 0 );
        return null;
    }

    /**
     * Returns the first library whose name equals LibraryName exactly, or null when either
     * argument is null or nothing matches.
     */
    private cLibrary FindLibraryByName( Vector<cLibrary> Libraries, String LibraryName ) {
        if( Libraries == null || LibraryName == null ) return null;

        for( ListIterator Iterator = Libraries.listIterator(); Iterator.hasNext(); ) {
            cLibrary library = (cLibrary) Iterator.next();
            if( library.GetName().equals( LibraryName ) ) return library;
        }
        return null;
    }

    ////////////////////////////////////////////////////////////////
    // iPopupParent Implementation Stuff
    ////////////////////////////////////////////////////////////////
    public void ActOnMessageReturn( iPopupMessage Message, int ReturnFlag ) {
        if( Message == mRecallLibraryError || Message == mOverwriteLibraryError ) {
        } else if( Message == mOverwriteLibraryConfirmation ) {
            OverwriteAction( ReturnFlag );
        } else if( Message == mStoreNewLibraryNoNameError || Message == mOutOfMemoryError ) {
        } else
            super.ActOnMessageReturn( Message, ReturnFlag );

        // Store is re-enabled after every message return, undoing the disable done while a
        // confirmation is open.
        mRootStoreButton.setEnabled( true );
    }

    private void OverwriteAction( int ReturnFlag ) {
        // Flag 0 is the first option in the confirmation's array, "Overwrite <name>"; any other
        // value, such as 1 for Cancel, does nothing.
        switch( ReturnFlag ) {
            case 0: // Overwrite
                PerformOverwrite();
                break;

            default:
                break;
        }

        // The list was disabled while the confirmation was open and is re-enabled whatever the
        // answer.
        mRootLibraryList.setEnabled( true );
    }

    ////////////////////////////////////////////////////////////////
    // Messages
    ////////////////////////////////////////////////////////////////
    private void CreateConfirmOverwriteMessage( cLibrary SelectedLibrary ) {
        // With no library the name is empty, giving labels "Overwrite " and a message starting
        // with a space.
        String LibraryName = "";
        if( SelectedLibrary != null ) LibraryName = SelectedLibrary.GetName();
        final String[] UpdateConfirmationOptions = new String[] { "Overwrite " + LibraryName, "Cancel" } ;
        mOverwriteLibraryConfirmation = new cMessagePanel( mParentDL5000WindowBase, "Overwrite Library Confirmation", "" + LibraryName + " old settings will be lost.", cMessagePanel.eMessageType.CUSTOM_MESSAGE,
                cMessagePanel.eMessageIcon.INFORMATION_ICON, UpdateConfirmationOptions, mLiveManager );
    }

    ////////////////////////////////////////////////////////////////
    // Public Methods
    ////////////////////////////////////////////////////////////////
    public void SetLibraryType( String Type ) {
        mLibraryType = Type;

        AboutToHidePopups( iPopupParent.eAboutToHideOptions.HIDE_ALL );

        CreateMessagePanels();
        RefreshLibraryLists();
    }

    ////////////////////////////////////////////////////////////////
    //  Private Inner Classes
    ////////////////////////////////////////////////////////////////
    private class cLibraryPanelTransitionMouseAdapter extends MouseAdapter {
        // void mouseReleased( MouseEvent e )-----------------------------------------------------------------------------------------------------------------------------------------
        public void mouseReleased( MouseEvent e ) {
            if( mLeftTargetObjectNames == null ) return; // Programming mistake - dont crash

            if( e.getSource() == mRootStoreButton && mRootStoreButton.isEnabled() ) {
                mAddLibraryNameTextField.SpawnKeyboard();
            } else if( e.getSource() == mRootRecallButton ) {
                PerformRecall();
            } else if( e.getSource() == mRootOverwriteButton ) {
                // Overwrite checks selection and factory location here before prompting;
                // PerformOverwrite checks them again after the answer, against the selection
                // current at that time.
                cLibrary SelectedLibrary = (cLibrary) mRootLibraryList.getSelectedValue();

                if( SelectedLibrary == null ) {
                    mParentDL5000WindowBase.DisplayThisMessage( mOverwriteLibraryError, cLibraryWin.this );
                    return;
                }

                if( SelectedLibrary.GetLibraryLocation() == cLibrary.eLibraryLocation.FACTORY ) return;

                // List and Store are locked while the confirmation is shown so the selection stays
                // put; ActOnMessageReturn and OverwriteAction unlock them.
                mRootLibraryList.setEnabled( false );
                mRootStoreButton.setEnabled( false );

                CreateConfirmOverwriteMessage( SelectedLibrary );
                mParentDL5000WindowBase.DisplayThisMessage( mOverwriteLibraryConfirmation, cLibraryWin.this );
            }
            // Runs after whichever branch above finished without returning early.
            DisconnectThisController( mRootLibraryList );
        }
    }
    // Public Inner Class---------------------------------------------------------------------------------------------------------------------------------------

    public class cAddLibraryListener implements ChangeListener {
        /**
         * The name is cleared only on a successful store, so a rejected name stays in the field
         * for correction.
         */
        public void stateChanged( ChangeEvent e ) {
            if( PerformAdd() )
                mAddLibraryNameTextField.SetText( "" );
        }
    }

    // Private Inner Class---------------------------------------------------------------------------------------------------------------------------------------
    private class cListSelectionListener implements ListSelectionListener {
        // void valueChanged( ListSelectionEvent e )---------------------------------------------------------------------------------------------------------------------
        public void valueChanged( ListSelectionEvent e ) {
            // Intermediate selection events while the user is still dragging are ignored; only the
            // final selection updates the buttons.
            if( !e.getValueIsAdjusting() ) {
                ResetEnabledStatus();
            }
        }
    }

    // Private Inner Class---------------------------------------------------------------------------------------------------------------------------------------
    private class cLibrarysChangedListener implements ChangeListener {
        // void stateChanged( ChangeEvent e )----------------------------------------------------------------------------------------------------------------------------
        public void stateChanged( ChangeEvent e ) {
            // Defers the refresh onto the Swing event thread rather than running it inside the
            // notification.
            SwingUtilities.invokeLater( new Runnable() {
                @Override
                public void run() {
                    RefreshLibraryLists();
                }
            } );
        }
    }

    ////////////////////////////////////////////////////////////////
    // EventListener Stuff
    ////////////////////////////////////////////////////////////////
    private void FireActionListeners( String Command ) {
        // EventListenerList stores class and listener pairs in one array, so walking backwards by
        // two visits each listener, the most recently added first; with three listeners the array
        // length is 6 and i takes 4, 2, 0.
        Object[] listeners = mLibraryWinActionListenerList.getListenerList();
        ActionEvent e = new ActionEvent( this, ActionEvent.ACTION_FIRST, Command );

        for( int i = listeners.length - 2; i >= 0; i -= 2 )
            if( listeners[i] == ActionListener.class )
                ((ActionListener) listeners[i + 1]).actionPerformed( e );
    }

    /**
     * Registered listeners receive LIBRARY_WIN_STORE, LIBRARY_WIN_RECALL or LIBRARY_WIN_OVERWRITE
     * as the action command, with this window as source.
     */
    public void AddActionListener( ActionListener L ) { mLibraryWinActionListenerList.add( ActionListener.class, L ); }
    public void RemoveActionListener( ActionListener L ) { mLibraryWinActionListenerList.remove( ActionListener.class, L ); }
}
