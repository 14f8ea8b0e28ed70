/*
 * Builds the bottom toolbar of the meter view: a grid of mutually exclusive toggle buttons for
 * meter pages (groups, aux, mains, matrix, monitors, FX, RTA, four user pages and input ranges),
 * plus a combo box that chooses which stagebox's input range buttons are shown. The constructor
 * creates the widgets through CreateButtons, lays them out in three GridBagLayout rows and then
 * registers two listeners. The selection listener maps the chosen combo entry back to a stagebox
 * slave number by walking the live manager's discovery iterator, and shows the matching input
 * page. The hotplug listener rebuilds the combo whenever slave unit status changes. No action
 * handlers are attached to the toggles here; the getters hand the buttons out, and Destruct
 * unregisters the listeners.
 */
package com.galderex.dl5000systemmanager;

import com.galderex.gui.cButtonImages;
import com.galderex.gui.cFontManager;
import com.galderex.gui.cImageBorder;
import com.galderex.gui.cJComboBox;
import com.galderex.gui.cJPanelImageBorder;
import com.galderex.gui.cJToggleButton;
import com.galderex.ilive.cStageBoxDiscoveryObject;
import com.galderex.ilive.ciLiveIdentity;
import com.galderex.ilive.iCustomMeterManager;
import com.galderex.ilive.iLiveManager;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

//=====================================================================================
public class cMeterSouthToolBar extends cJPanelImageBorder 
//=====================================================================================
{
    // ============ Variables ==============
    private iLiveManager mLiveManager;
    /**
     * Window base built in the constructor and passed as the first argument to the stagebox combo;
     * Destruct releases it after the combo.
     */
    private cDL5000WindowBase mWindowBase;
    /**
     * Parent meter window; the hotplug listener calls SetCurrentMode on it when it forces the
     * Groups page.
     */
    private cTFTMeterViewWin mMeterWin;
    
	/**
	 * Page selection toggles; CreateButtons puts every toggle of this class into one ButtonGroup,
	 * so selecting one deselects whichever was on before.
	 */
	private cJToggleButton mGroupsButton;
	private cJToggleButton mAuxButton;
	private cJToggleButton mMainsButton;
	private cJToggleButton mMatrixButton;
	private cJToggleButton mUser1Button;
	private cJToggleButton mUser2Button;
	private cJToggleButton mRTAButton;
	private cJToggleButton mFXButton;
	private cJToggleButton mMonitorButton;
	
	/**
	 * Sixteen-channel input range toggles, four to a page panel; the constructor places 1-64 on
	 * page 0 and 65-128 on page 1.
	 */
	private cJToggleButton mIn1_16Button;
	private cJToggleButton mIn17_32Button;
	private cJToggleButton mIn33_48Button;
	private cJToggleButton mIn49_64Button;
	private cJToggleButton mIn65_80Button;
	private cJToggleButton mIn81_96Button;
	private cJToggleButton mIn97_112Button;
	private cJToggleButton mIn113_128Button;
	private cJToggleButton mIn129_145Button;
	private cJToggleButton mIn146_160Button;
	private cJToggleButton mIn161_176Button;
	private cJToggleButton mIn177_192Button;
	private cJToggleButton mIn193_208Button;
	private cJToggleButton mIn209_224Button;
	private cJToggleButton mIn225_240Button;
	private cJToggleButton mIn241_256Button;
	/**
	 * Lists one INPUT_OPTIONS entry per discovered stagebox, in iterator order, so the combo index
	 * is a position in that iteration and not a slave number.
	 */
	private cJComboBox mStageBoxSelector;
    /**
     * Both range toggles share one grid cell; the selection listener shows the one matching the
     * selected slave number and hides the other.
     */
    private cJToggleButton mIn1_64Button;
    private cJToggleButton mIn65_128Button;
    /**
     * Indexed by stagebox slave number. The combo holds these very String objects, which lets the
     * hotplug listener match the current selection with ==.
     */
    private static final String[] INPUT_OPTIONS = { "Inputs 1-64", "Inputs 65-128" };
    /**
     * One panel per INPUT_OPTIONS entry, all added to the same grid cell; the listeners keep at
     * most one visible at a time.
     */
    private JPanel[] mInputPages;
    
	private cJToggleButton mUser3Button;
	private cJToggleButton mUser4Button;
	
    /**
     * Registered with the live manager for slave unit status changes; it is kept so
     * RemoveListeners can unregister the same instance.
     */
    private ChangeListener mStageboxHotplugListener;
	/**
	 * Kept so the hotplug listener can detach it while it rebuilds the combo items, and reattach
	 * it afterwards.
	 */
	private ActionListener mStageBoxSelectionChangeListener;
	
	public cMeterSouthToolBar( cTFTMeterViewWin Parent, cImageBorder ImageBorder, cImageManager ImageManager, cFontManager FontManager )
	//=====================================================================================
	{
		//:::::::::::::: call base constructor
		super( new GridBagLayout(), ImageBorder, cIdentity.DEFAULT_BACKGROUND_COLOR, cIdentity.DARK_GREY_PANEL_INNER_COLOR,
				new Dimension(790, 126) );
		
		// These assignments must come before CreateButtons, which reads mLiveManager for stagebox
		// discovery and passes mWindowBase to the combo box constructor.
		mMeterWin = Parent;
		
		mLiveManager = Parent.mLiveManager;
		mWindowBase = new cDL5000WindowBase( Parent, new GridBagLayout(), mLiveManager );
		this.setBackground( cIdentity.DEFAULT_BACKGROUND_COLOR );
		
		// Also creates mInputPages and mStageBoxSelector, so it has to run before the page fill
		// loop below dereferences them.
		CreateButtons( ImageManager, FontManager );
		
		// The weights of 1.0 spread spare space evenly, and fill NONE keeps each button at its own
		// size.
		GridBagConstraints GBConst = new GridBagConstraints();
		
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.insets = new Insets(0, 0, 0, 0);
		GBConst.weightx = 1.0;
		GBConst.weighty = 1.0;
		
		// With two INPUT_OPTIONS the loop runs for i = 0 and 1, filling page 0 with the 1-64
		// buttons and page 1 with the 65-128 buttons, each in one row at gridx 0 to 3.
		for( int i = 0; i < INPUT_OPTIONS.length; ++i ) {
		    GBConst.gridx = 0;
		    switch( i ) {
		        case 0: {
		            mInputPages[i].add( mIn1_16Button, GBConst );                
		            ++GBConst.gridx;
		            mInputPages[i].add( mIn17_32Button, GBConst );                
		            ++GBConst.gridx;
		            mInputPages[i].add( mIn33_48Button, GBConst );                
		            ++GBConst.gridx;
		            mInputPages[i].add( mIn49_64Button, GBConst );
		        } break;
		        case 1: {
		            mInputPages[i].add( mIn65_80Button, GBConst );                
		            ++GBConst.gridx;
		            mInputPages[i].add( mIn81_96Button, GBConst );                
		            ++GBConst.gridx;
		            mInputPages[i].add( mIn97_112Button, GBConst );                
		            ++GBConst.gridx;
		            mInputPages[i].add( mIn113_128Button, GBConst );
		        } break;
		        case 2: {
		            mInputPages[i].add( mIn129_145Button, GBConst );                
		            ++GBConst.gridx;
		            mInputPages[i].add( mIn146_160Button, GBConst );                
		            ++GBConst.gridx;
		            mInputPages[i].add( mIn161_176Button, GBConst );                
		            ++GBConst.gridx;
		            mInputPages[i].add( mIn177_192Button, GBConst );
		        } break;
		        case 3: {
		            mInputPages[i].add( mIn193_208Button, GBConst );                
		            ++GBConst.gridx;
		            mInputPages[i].add( mIn209_224Button, GBConst );                
		            ++GBConst.gridx;
		            mInputPages[i].add( mIn225_240Button, GBConst );                
		            ++GBConst.gridx;
		            mInputPages[i].add( mIn241_256Button, GBConst );
		        } break;
		    }
		    // Hides page 0 on every pass; page 1 stays visible until a listener hides it.
		    mInputPages[0].setVisible(false); // hide 1st stagebox by default
		}
		// Shows the page whose index is the MASTER ordinal, so that page is visible before any
		// stagebox selection is made.
		mInputPages[ciLiveIdentity.eMultiBoxMixRackType.MASTER.ordinal()].setVisible( true );
		
		// Top row: Groups, Aux, Mains, Matrix, Monitors and FX take columns 0 to 5.
		GBConst = new GridBagConstraints();
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.insets = new Insets(0, 0, 0, 0);
		GBConst.weightx = 1.0;
		GBConst.weighty = 1.0;
		this.add( mGroupsButton, GBConst );
		
		GBConst.gridx = 1;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.insets = new Insets(0, 0, 0, 0);
		GBConst.weightx = 1.0;
		GBConst.weighty = 1.0;
		this.add( mAuxButton, GBConst );
		
		GBConst.gridx = 2;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.insets = new Insets(0, 0, 0, 0);
		GBConst.weightx = 1.0;
		GBConst.weighty = 1.0;
		this.add( mMainsButton, GBConst );
		
		GBConst.gridx = 3;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.insets = new Insets(0, 0, 0, 0);
		GBConst.weightx = 1.0;
		GBConst.weighty = 1.0;
		this.add( mMatrixButton, GBConst );
		
		GBConst.gridx = 4;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.insets = new Insets(0, 0, 0, 0);
		GBConst.weightx = 1.0;
		GBConst.weighty = 1.0;
		this.add( mMonitorButton, GBConst );
				
		GBConst.gridx = 5;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.insets = new Insets(0, 0, 0, 0);
		GBConst.weightx = 1.0;
		GBConst.weighty = 1.0;
		this.add( mFXButton, GBConst );
		
		// Both range toggles go into column 5 of row 2 with identical constraints, so they
		// overlap. Only mIn1_64Button starts visible, since CreateButtons hides mIn65_128Button.
		GBConst.gridx = 5;
		GBConst.gridy = 2;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.insets = new Insets(0, 0, 0, 0);
		GBConst.weightx = 1.0;
		GBConst.weighty = 1.0;
		this.add( mIn1_64Button, GBConst );
		this.add( mIn65_128Button, GBConst );
		
		// Second row: the four user pages in columns 0 to 3 and RTA in column 4.
		GBConst.gridx = 0;
		GBConst.gridy = 1;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.insets = new Insets(0, 0, 0, 0);
		GBConst.weightx = 1.0;
		GBConst.weighty = 1.0;
		this.add( mUser1Button, GBConst );
		
		GBConst.gridx = 1;
		GBConst.gridy = 1;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.insets = new Insets(0, 0, 0, 0);
		GBConst.weightx = 1.0;
		GBConst.weighty = 1.0;
		this.add( mUser2Button, GBConst );
		
		GBConst.gridx = 2;
		GBConst.gridy = 1;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.insets = new Insets(0, 0, 0, 0);
		GBConst.weightx = 1.0;
		GBConst.weighty = 1.0;
		this.add( mUser3Button, GBConst );
		
		GBConst.gridx = 3;
		GBConst.gridy = 1;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.insets = new Insets(0, 0, 0, 0);
		GBConst.weightx = 1.0;
		GBConst.weighty = 1.0;
		this.add( mUser4Button, GBConst );
		
		GBConst.gridx = 4;
		GBConst.gridy = 1;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.insets = new Insets(0, 0, 0, 0);
		GBConst.weightx = 1.0;
		GBConst.weighty = 1.0;
		this.add( mRTAButton, GBConst );
		
		// The stagebox combo starts the third row; weightx 0 gives it no share of spare width, and
		// LINE_START pins it to the left.
		GBConst.gridx = 0;
		GBConst.gridy = 2;
		GBConst.gridwidth = 2;
		GBConst.gridheight = 1;
		GBConst.anchor = GridBagConstraints.LINE_START;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.insets = new Insets(0, 0, 0, 0);
		GBConst.weightx = 0.0;
		GBConst.weighty = 1.0;
		this.add( mStageBoxSelector, GBConst );
		
		// Every input page goes into this same cell (columns 1 to 4, stretched horizontally), so
		// what shows there depends only on which page is visible.
		GBConst.gridx = 1;
		GBConst.gridy = 2;
		GBConst.gridwidth = 4;
		GBConst.gridheight = 1;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.fill = GridBagConstraints.HORIZONTAL;
		GBConst.insets = new Insets(0, 0, 0, 0);
		GBConst.weightx = 1.0;
		GBConst.weighty = 1.0;
		
		for(int i = 0; i < INPUT_OPTIONS.length; ++i) this.add( mInputPages[i], GBConst );
		
		//:::::::::::::: Listeners
		AddListeners();
		
	} // cMeterSouthToolBar
	
	//=====================================================================================
	public void Destruct( )
	//=====================================================================================
	{
		// Must run before mStageBoxSelector is cleared below, because RemoveListeners calls
		// removeActionListener on it.
		RemoveListeners();
		
		// Nulling the selector also makes a late hotplug callback return early through its null
		// check.
		if( mStageBoxSelector != null ) {
			mStageBoxSelector.Destruct();
			mStageBoxSelector = null;
		}
		
		if( mWindowBase != null ) {
			mWindowBase.Destruct();
			mWindowBase = null;
		}

		
	} // Destruct
		
	//=====================================================================================
	private void AddListeners( )
	//=====================================================================================
	{
		//:::::::::::::: Stage box selection change
		mStageBoxSelectionChangeListener = new ActionListener() {
          // Starts by hiding every page and both range toggles, so only the entry picked below
          // ends up visible.
          public void actionPerformed( ActionEvent e ) {
              for( int i = 0; i < mInputPages.length; ++i ) mInputPages[i].setVisible( false );
              mIn1_64Button.setVisible( false );
              mIn65_128Button.setVisible( false );
              
              // Maps the combo index back to a slave number by walking the discovery iterator to
              // that position. Example: if the iterator yields slave numbers 0 then 1 and index 1
              // is selected, page 1 and mIn65_128Button are shown.
              int SelectedIndex = mStageBoxSelector.getSelectedIndex();
              int Index = 0;
              int SlaveNumber = 0;
              Iterator<cStageBoxDiscoveryObject> StageBoxDiscoveryObjects = mLiveManager.GetStageBoxDiscoveryObjects();
              while( StageBoxDiscoveryObjects.hasNext() ) {
                  // SlaveNumber is read before the index test, so if no position matches (for
                  // example index -1 on an empty combo), it keeps the last slave number read, or 0
                  // if the iterator had no entries, and no page is shown.
                  SlaveNumber = StageBoxDiscoveryObjects.next().GetSlaveNumber();
                  if( SelectedIndex == Index ) {
                      // The slave number also indexes mInputPages, so it has to be smaller than
                      // INPUT_OPTIONS.length.
                      mInputPages[SlaveNumber].setVisible( true );
                      break;
                  }
                  ++Index;
              }
              // The range toggle is chosen from the slave number even when the loop found no
              // matching position.
              switch( SlaveNumber ) {
                  case 0 : { mIn1_64Button.setVisible( true ); } break;
                  case 1 : { mIn65_128Button.setVisible( true ); } break;
                  default : { } break;
              }
          }
        };
        // Registered after the combo was filled in CreateButtons, so building the initial items
        // does not run this handler.
        mStageBoxSelector.addActionListener( mStageBoxSelectionChangeListener );
        
		//:::::::::::::: Stage box hotplug/hotunplug
		mStageboxHotplugListener = new ChangeListener() {
			public void stateChanged( ChangeEvent e  ) 
			//=====================================================================================	
			{
				// Guards against a status change arriving after Destruct has cleared the selector.
				if( mStageBoxSelector == null ) return;
				
				//::::::::::: Save the last selected item if we can
				Object CurrentSelection = mStageBoxSelector.getSelectedItem();
				int IndexToSelect = 0;
				
				// Detaching first stops removeAllItems and addItem from running the page switching
				// logic on half-built contents.
				mStageBoxSelector.removeActionListener( mStageBoxSelectionChangeListener );
				mStageBoxSelector.removeAllItems();
				
				// CurrentSlaveNumber is computed here but not read later in this method.
				int CurrentSlaveNumber = 0;
		        for( int i = 0; i < INPUT_OPTIONS.length; ++i ) {
		            // Identity comparison works because every item is taken from INPUT_OPTIONS. A
		            // null selection matches nothing and leaves the value at 0.
		            if( CurrentSelection == INPUT_OPTIONS[i] ) {
		                CurrentSlaveNumber = i;
		                break;
		            }
		        }
		        
				int Index = 0;
                Iterator<cStageBoxDiscoveryObject> StageBoxDiscoveryObjects = mLiveManager.GetStageBoxDiscoveryObjects();
                // Marks which slave numbers are present, as input to the reset check below; its
                // size of two matches INPUT_OPTIONS.
                boolean mSlaves[] = new boolean[2];
                while ( StageBoxDiscoveryObjects.hasNext() ) {

                    int SlaveNumber = StageBoxDiscoveryObjects.next().GetSlaveNumber();
                    // The slave number indexes both INPUT_OPTIONS and mSlaves, so only slave
                    // numbers 0 and 1 can be handled here.
                    Object temp = INPUT_OPTIONS[SlaveNumber];
                    mSlaves[SlaveNumber] = true;
                    
                    mStageBoxSelector.addItem( temp );   
                    // If the previous item is not present any more, IndexToSelect stays 0 and the
                    // first stagebox is selected.
                    if( temp == CurrentSelection ) {
                        IndexToSelect = Index;
                    }
                    ++Index;
                }
                
                // #### Hack to set default page if necessary
                
                boolean ResetSelection = false;
                // When slave 1 is absent but one of its range buttons (65 to 128) is selected, the
                // view falls back to Groups. Selecting that button through the ButtonGroup clears
                // the stale input button.
                ResetSelection = !mSlaves[1] && (mIn65_80Button.isSelected() || mIn81_96Button.isSelected() 
                       || mIn97_112Button.isSelected() || mIn113_128Button.isSelected());
                if( ResetSelection ) {
                    // is slave set to stagebox but no stagebox present?
                	mGroupsButton.setSelected(true);
            		mMeterWin.SetCurrentMode(cTFTMeterViewWin.eMeterViewType.METERVIEW_MODE_GROUPS);
                }
                // Reattached before the selection call below, so that selecting an index can run
                // the listener and refresh the visible page and range toggle.
                mStageBoxSelector.addActionListener( mStageBoxSelectionChangeListener );
                // Skipped when no stagebox was discovered, because setSelectedIndex(0) on an empty
                // combo is out of range.
                if( IndexToSelect >= 0 && mStageBoxSelector.getItemCount() > 0 ) {
                    mStageBoxSelector.setSelectedIndex( IndexToSelect );
                }
				// Index counts discovered stageboxes: with one or none the combo is hidden, with
				// two it is shown.
				mStageBoxSelector.setVisible( Index > 1 ); // only show if 2 stageboxes present
				
			} // stateChanged
		}; // mStageboxHotplugListener
		
		mLiveManager.AddSlaveUnitStatusChangeListener( mStageboxHotplugListener );
		
		
	} // AddListeners
	
	//=====================================================================================
	private void RemoveListeners( )
	//=====================================================================================
	{
		// Each listener is unregistered only if it was created and is nulled afterwards, so a
		// second call does nothing.
		if( mStageboxHotplugListener != null ) {
			mLiveManager.RemoveSlaveUnitStatusChangeListener( mStageboxHotplugListener );
			mStageboxHotplugListener = null;
		}
		
		if( mStageBoxSelectionChangeListener != null ) {
			mStageBoxSelector.removeActionListener( mStageBoxSelectionChangeListener );
			mStageBoxSelectionChangeListener = null;
		}
		
		
	} // RemoveListeners
	
	
	//=====================================================================================
	protected void CreateButtons( cImageManager ImageManager, cFontManager FontManager )
	//=====================================================================================
	{
		// Every toggle except RTA uses the green latching switch image; RTA uses its own image set
		// from the RTA images.
		cButtonImages ButtonImage = ImageManager.mSwitchImages.mGreenOn84LatchingSwitch;
		Color On = cIdentity.TOGGLE_BUTTON_TEXT_ON;
		Color Off = cIdentity.TOGGLE_BUTTON_TEXT_OFF;
		
		mGroupsButton = new cJToggleButton( "Groups", "Groups", On, Off, ButtonImage, FontManager );
		mAuxButton = new cJToggleButton( "Aux", "Aux", On, Off, ButtonImage, FontManager );
		mMainsButton = new cJToggleButton( "Mains", "Mains", On, Off, ButtonImage, FontManager );
		mMatrixButton = new cJToggleButton( "Matrix", "Matrix", On, Off, ButtonImage, FontManager );
		// User buttons start with empty text; SetUserNames fills it in later.
		mUser1Button = new cJToggleButton( "", "", On, Off, ButtonImage, FontManager );
		mUser2Button = new cJToggleButton( "", "", On, Off, ButtonImage, FontManager );
		mFXButton = new cJToggleButton( "FX", "FX", On, Off, ButtonImage, FontManager );
		mRTAButton = new cJToggleButton( "", "", On, Off, ImageManager.mRTAImages.mRTAButton, FontManager );
		
		
		mIn1_16Button = new cJToggleButton( "In 1-16", "In 1-16", On, Off, ButtonImage, FontManager );
		mIn17_32Button = new cJToggleButton( "In 17-32", "In 17-32", On, Off, ButtonImage, FontManager );
		mIn33_48Button = new cJToggleButton( "In 33-48", "In 33-48", On, Off, ButtonImage, FontManager );
		mIn49_64Button = new cJToggleButton( "In 49-64", "In 49-64", On, Off, ButtonImage, FontManager );
		mIn65_80Button = new cJToggleButton( "In 65-80", "In 65-80", On, Off, ButtonImage, FontManager );
		mIn81_96Button = new cJToggleButton( "In 81-96", "In 81-96", On, Off, ButtonImage, FontManager );
		mIn97_112Button = new cJToggleButton( "In 97-112", "In 97-112", On, Off, ButtonImage, FontManager );
		mIn113_128Button = new cJToggleButton( "In 113-128", "In 113-128", On, Off, ButtonImage, FontManager );
		mIn129_145Button = new cJToggleButton( "In 129-145", "In 129-145", On, Off, ButtonImage, FontManager );
		mIn146_160Button = new cJToggleButton( "In 146-160", "In 146-160", On, Off, ButtonImage, FontManager );
		mIn161_176Button = new cJToggleButton( "In 161-176", "In 161-176", On, Off, ButtonImage, FontManager );
		mIn177_192Button = new cJToggleButton( "In 177-192", "In 177-192", On, Off, ButtonImage, FontManager );
		mIn193_208Button = new cJToggleButton( "In 193-208", "In 193-208", On, Off, ButtonImage, FontManager );
		mIn209_224Button = new cJToggleButton( "In 209-224", "In 209-224", On, Off, ButtonImage, FontManager );
		mIn225_240Button = new cJToggleButton( "In 225-240", "In 225-240", On, Off, ButtonImage, FontManager );
		mIn241_256Button = new cJToggleButton( "In 241-256", "In 241-256", On, Off, ButtonImage, FontManager );
		
		mIn1_64Button = new cJToggleButton( "In 1-64", "In 1-64", On, Off, ButtonImage, FontManager );
		mIn65_128Button = new cJToggleButton( "In 65-128", "In 65-128", On, Off, ButtonImage, FontManager );
		// Starts hidden because the layout puts both range toggles in the same cell and only one
		// should show.
		mIn65_128Button.setVisible(false);
		// dynamic stage box buttons
		Vector<String> InputOptionsVector = new Vector<String>(INPUT_OPTIONS.length);
		// Builds the initial combo items in discovery order from the slave numbers; a slave number
		// outside 0 to 1 would overrun INPUT_OPTIONS.
		Iterator<cStageBoxDiscoveryObject> StageBoxDiscoveryObjects = mLiveManager.GetStageBoxDiscoveryObjects();
		while( StageBoxDiscoveryObjects.hasNext() )    // stagebox slave numbers
	    {
	    	
			InputOptionsVector.add( INPUT_OPTIONS[StageBoxDiscoveryObjects.next().GetSlaveNumber()] ); // only 2 stagebox supported
        }
		
		mStageBoxSelector = new cJComboBox( mWindowBase, InputOptionsVector.toArray(), mLiveManager.GetAHNet(), "Meters Page Stagebox Selector Combo",
                                              FontManager, mLiveManager.GetTraceManager() );
		// Shown only for two or more stageboxes, the same rule the hotplug listener applies with
		// Index > 1.
		if( InputOptionsVector.size() > 1 ) {
		    mStageBoxSelector.setVisible( true );
		} else {
		    mStageBoxSelector.setVisible( false );
		}	
		
		mStageBoxSelector.SetRigidSize( 135, 31 );
		// The pages are created empty here; the constructor adds the input buttons to them
		// afterwards.
		mInputPages = new JPanel[ INPUT_OPTIONS.length ];
		for( int i = 0; i < mInputPages.length; ++i ) {
		    mInputPages[i] = new JPanel( new GridBagLayout() );
		    mInputPages[i].setBackground( cIdentity.DARK_GREY_PANEL_INNER_COLOR );
		}
		
		mUser3Button = new cJToggleButton( "", "", On, Off, ButtonImage, FontManager );
		mUser4Button = new cJToggleButton( "", "", On, Off, ButtonImage, FontManager );
		mMonitorButton = new cJToggleButton( "Monitors", "Monitors", On, Off, ButtonImage, FontManager );
		
		// A single group covers all the toggles, so the page buttons and the input range buttons
		// exclude each other too. The hotplug reset relies on this: selecting Groups deselects a
		// stale input button.
		ButtonGroup bg = new ButtonGroup();
		
		bg.add(mGroupsButton);
		bg.add(mAuxButton);
		bg.add(mMainsButton);
		bg.add(mMatrixButton);
		bg.add(mUser1Button);
		bg.add(mUser2Button);
		bg.add(mFXButton);
		bg.add(mRTAButton);
		
		bg.add(mIn1_16Button);
		bg.add(mIn17_32Button);
		bg.add(mIn33_48Button);
		bg.add(mIn49_64Button);
		bg.add(mIn65_80Button);
		bg.add(mIn81_96Button);
		bg.add(mIn97_112Button);
		bg.add(mIn113_128Button);
		bg.add(mIn129_145Button);
		bg.add(mIn146_160Button);
		bg.add(mIn161_176Button);
		bg.add(mIn177_192Button);
		bg.add(mIn193_208Button);
		bg.add(mIn209_224Button);
		bg.add(mIn225_240Button);
		bg.add(mIn241_256Button);
		
		
		bg.add(mUser3Button);
		bg.add(mUser4Button);
		bg.add(mMonitorButton);
		
		bg.add(mIn1_64Button);
		bg.add(mIn65_128Button);
	} // CreateButtons

	
	//=====================================================================================
	public void SetUserNames(iCustomMeterManager MeterManager)
	//=====================================================================================
	{
		// User indices 0 to 3 map to User1 to User4 in order; the toolbar takes the text as given
		// by the meter manager.
		mUser1Button.SetText(MeterManager.GetUserName(0));
		mUser2Button.SetText(MeterManager.GetUserName(1));
		mUser3Button.SetText(MeterManager.GetUserName(2));
		mUser4Button.SetText(MeterManager.GetUserName(3));
		
	} // SetUserNames
	
	
	//=====================================================================================
	public cJToggleButton GetInput1_16Button() 	{ return mIn1_16Button; }
	/**
	 * The getters return the live button instances, so state set through them (selection,
	 * listeners, text) acts on the toolbar's own buttons.
	 */
	public cJToggleButton GetInput17_32Button() { return mIn17_32Button; }
	public cJToggleButton GetInput33_48Button() { return mIn33_48Button; }
	public cJToggleButton GetInput49_64Button() { return mIn49_64Button; }
	public cJToggleButton GetInput65_80Button() { return mIn65_80Button; }
	public cJToggleButton GetInput81_96Button() { return mIn81_96Button; }
	public cJToggleButton GetInput97_112Button() { return mIn97_112Button; }
	public cJToggleButton GetInput113_128Button() { return mIn113_128Button; }
	public cJToggleButton GetInput129_145Button() 	{ return mIn129_145Button; }
	public cJToggleButton GetInput146_160Button() { return mIn146_160Button; }
	public cJToggleButton GetInput161_176Button() { return mIn161_176Button; }
	public cJToggleButton GetInput177_192Button() { return mIn177_192Button; }
	public cJToggleButton GetInput193_208Button() { return mIn193_208Button; }
	public cJToggleButton GetInput209_224Button() { return mIn209_224Button; }
	public cJToggleButton GetInput225_240Button() { return mIn225_240Button; }
	public cJToggleButton GetInput241_256Button() { return mIn241_256Button; }
	
	/**
	 * These return the two range toggles whose visibility the selection listener switches; hidden
	 * buttons are still returned.
	 */
	public cJToggleButton GetInput1_64Button() {    return mIn1_64Button; }
	public cJToggleButton GetInput65_128Button() { return mIn65_128Button; }
	

	//=====================================================================================
	public cJToggleButton GetRTAButton() 	{ return mRTAButton; }
	
	//=====================================================================================
	public cJToggleButton GetGroupButton() 	{ return mGroupsButton; }
	
	//=====================================================================================
	public cJToggleButton GetAuxButton() 	{ return mAuxButton; }
	
	//=====================================================================================
	public cJToggleButton GetMainsButton() 	{ return mMainsButton; }
	
	//=====================================================================================
	public cJToggleButton GetMatrixButton() { return mMatrixButton; }
	
	//-----------------------------------------------------------------------------
	public cJToggleButton GetUser1Button() {	return mUser1Button;	}
	/**
	 * These hand out the buttons whose labels SetUserNames writes.
	 */
	public cJToggleButton GetUser2Button() { 	return mUser2Button; }
	public cJToggleButton GetUser3Button() {	return mUser3Button;	}
	public cJToggleButton GetUser4Button() { 	return mUser4Button; }
	//-----------------------------------------------------------------------------
	
	//=====================================================================================
	public cJToggleButton GetFXButton() 	{ return mFXButton; }
	
	//=====================================================================================
	public cJToggleButton GetMonitorButton() 	{ return mMonitorButton; }
	
} // class cMeterSouthToolBar
