/*
 * Shows a routing view for whichever channel is selected on the main window, swapping between one
 * routing window per channel-strip type. A map from type to window is filled once for all types,
 * and a list keeps each distinct window exactly once for teardown. ChannelSelectSwitchPressed
 * records the selection and, only while this window is showing, swaps the matching window into the
 * main panel and rebuilds the title text. Stereo changes, mixer-config changes and stagebox
 * hotplugs tear every window down and rebuild them, then return to the unselected placeholder.
 * Name-change events update the title and forward the change to every window.
 */
package com.galderex.dl5000systemmanager;

import com.galderex.ahnet.cAHNet;
import com.galderex.gui.cFontManager;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJPanelImageBorder;
import com.galderex.gui.cJRadioButton;
import com.galderex.ilive.cMixConfigurationSettings;
import com.galderex.ilive.iLiveManager;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Hashtable;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Laid out as a two-row GridBag, with the title bar in row 0 and the main panel in row 1 holding
 * exactly one routing window at a time.
 */
public class cRoutingWinManager extends cScreenModeWindowBase implements iRoutingInterface, cDL5000MultiplexerManager.iMultiplexerChild
{
	private cDL5000SystemManager				mDL5000SystemManager;
	private cRoutingWinNetObject				mRoutingWinNetObject;

	private cFontManager						mFontManager;

	private cJPanelImageBorder 					mTitleBarPanel;
	private JPanel								mMainPanel;

	private cJLabel 							mChannelTitleLabel;
	private cJLabel 							mTitleLabel;
	private static final String					TITLE_STRING = " ROUTING";

	private cSelectedChannelMainViewActionListener mSelectedChannelMainViewActionListener;

	/**
	 * Selection state recorded by ChannelSelectSwitchPressed even while hidden;
	 * ResetTitleLabelText builds the title from it, and SetChannelSetingsToDefaults resets it to
	 * UNUSED_CHANNEL and zeros.
	 */
	protected cMixConfigurationSettings.eChannelStripType	mCurrentChannelType;
	protected int														mCurrentChannelTypeNumber;
	protected int														mCurrentChannelNumber;

	/**
	 * Only zeroed on reset here; the mix bus number is not touched at all in this class.
	 */
	protected int														mCurrentMixOutputChannelNumber;
	protected int														mCurrentMixBusNumber;

	private cInputChannelStereosChangedListener	mInputStereosChangedListener;

	private cInputNamesChangedAdapter			mInputNamesChangedAdapter;
	private cMixNamesChangedAdapter				mMixNamesChangedAdapter;
	private cFXReturnNamesChangedAdapter		mFXReturnNamesChangedAdapter;
	private cDCANamesChangedAdapter				mDCANamesChangedAdapter;

	/**
	 * Set true in AboutToShowWindow and false in AboutToHideWindow; volatile because the switch
	 * may be read from a thread other than the one showing or hiding the window.
	 */
	private volatile boolean 					mAllowChannelSelectSwitchMessages = false;

	
	/**
	 * Paired mono and stereo types map to the same window object, so values() can return one
	 * window twice.
	 */
	private final Hashtable<cMixConfigurationSettings.eChannelStripType, cRoutingWindowBase> mRoutingWindows;
	private cRoutingWindowBase					mCurrentRoutingWin;

	protected cJRadioButton 					mSelectedChannelMainAssignViewRadioButton;
	protected cJRadioButton 					mSelectedChannelMainChannelViewRadioButton;
	
	/**
	 * Holds each distinct window once, in creation order; teardown walks this list rather than the
	 * map so no window is destructed twice.
	 */
	private final ArrayList<cRoutingWindowBase>	mRoutingWindowsList;



	public cRoutingWinManager(cDL5000SystemManager DL5000SystemManager)
	{
		// mLiveManager and mBorderRepository, used just below, must already be set by this super
		// call.
		super(new GridBagLayout(), DL5000SystemManager);

		mDL5000SystemManager = DL5000SystemManager;

		mFontManager = mLiveManager.GetFontManager();

		mRoutingWindows = new Hashtable<>();	
		mRoutingWindowsList = new ArrayList<>();

		setBackground(cIdentity.DEFAULT_BACKGROUND_COLOR);

		CreateBackgroundImagePanelLayer();
		CreateTitlePanelComponents();
		CreateMainPanelComponents();

		// During this call the map is still empty and the net object is null, so it only hides the
		// radio buttons and sets the title to "No channel selected".
		LayoutTitlePanelFromCurrentSettings();
		SetChannelSetingsToDefaults();
		
		// The map is empty on first construction, so this always takes the else branch, which also
		// sets mCurrentRoutingWin to the new placeholder.
		if(mRoutingWindows.containsKey(cMixConfigurationSettings.eChannelStripType.UNUSED_CHANNEL)) mCurrentRoutingWin = mRoutingWindows.get(cMixConfigurationSettings.eChannelStripType.UNUSED_CHANNEL);
		else CreateNewRoutingWindow(cMixConfigurationSettings.eChannelStripType.UNUSED_CHANNEL);
		
		mMainPanel.add(mCurrentRoutingWin);
		
		// UNUSED_CHANNEL is skipped because it already exists, and each mono/stereo pair gets one
		// window. As a side effect, mCurrentRoutingWin is left at the last window created, while
		// the panel still shows the placeholder.
		CreateAllWindows();

		cAHNet AHNet = mLiveManager.GetAHNet();
		if(AHNet != null)
		{
			// The net object is built while registry message polling is locked, and the finally
			// block releases the lock even if construction throws.
			AHNet.GetRegistryRouter().MessagesPollLock();
			try
			{
				mRoutingWinNetObject = new cRoutingWinNetObject(this, mLiveManager);
			}
			finally
			{
				AHNet.GetRegistryRouter().MessagesPollUnLock();
			}
		}

		// Listeners are installed last, so no change event reaches a half-built manager;
		// AllNamesChanged then pushes the current names into every window once.
		InstalListners();
		AllNamesChanged();
	}

	private void InstalListners()
	{
		cDL5000MultiplexerManager MultiplexerManager = mDL5000SystemManager.GetMultiplexerManager();
		if(MultiplexerManager != null) MultiplexerManager.AddMultiplexerChild(this);
		
		mInputStereosChangedListener = new cInputChannelStereosChangedListener(); 
		mLiveManager.AddInputStereoStatusChangeListener(mInputStereosChangedListener);

		mInputNamesChangedAdapter = new cInputNamesChangedAdapter();
		mMixNamesChangedAdapter = new cMixNamesChangedAdapter();
		mFXReturnNamesChangedAdapter = new cFXReturnNamesChangedAdapter();
		mDCANamesChangedAdapter = new cDCANamesChangedAdapter();

		mLiveManager.AddChannelNamesAndColoursChangeListener(cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL, mInputNamesChangedAdapter, null);
		mLiveManager.AddChannelNamesAndColoursChangeListener(cMixConfigurationSettings.eChannelStripType.MIXES_CHANNEL_TYPES, mMixNamesChangedAdapter, null);
		mLiveManager.AddChannelNamesAndColoursChangeListener(cMixConfigurationSettings.eChannelStripType.FX_RETURN_CHANNEL, mFXReturnNamesChangedAdapter, null);
		mLiveManager.AddChannelNamesAndColoursChangeListener(cMixConfigurationSettings.eChannelStripType.DCA_CHANNEL, mDCANamesChangedAdapter, null);
	}

	private void RemoveListners()
	{
		cDL5000MultiplexerManager MultiplexerManager = mDL5000SystemManager.GetMultiplexerManager();
		if(MultiplexerManager != null) MultiplexerManager.RemoveMultiplexerChild(this);
		
		// This removal is not null-guarded, unlike the adapters below, so it relies on
		// InstalListners having run.
		mLiveManager.RemoveInputStereoStatusChangeListener(mInputStereosChangedListener);
		mInputStereosChangedListener = null;
		
		if(mInputNamesChangedAdapter != null)
		{
			mLiveManager.RemoveChannelNamesAndColoursChangeListener(cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL, mInputNamesChangedAdapter, null);
			mInputNamesChangedAdapter = null;
		}

		if(mMixNamesChangedAdapter != null)
		{
			mLiveManager.RemoveChannelNamesAndColoursChangeListener(cMixConfigurationSettings.eChannelStripType.MIXES_CHANNEL_TYPES, mMixNamesChangedAdapter, null);
			mMixNamesChangedAdapter = null;
		}

		if(mFXReturnNamesChangedAdapter != null)
		{
			mLiveManager.RemoveChannelNamesAndColoursChangeListener(cMixConfigurationSettings.eChannelStripType.FX_RETURN_CHANNEL, mFXReturnNamesChangedAdapter, null);
			mFXReturnNamesChangedAdapter = null;
		}
		
		if(mDCANamesChangedAdapter != null)
		{
			mLiveManager.RemoveChannelNamesAndColoursChangeListener(cMixConfigurationSettings.eChannelStripType.DCA_CHANNEL, mDCANamesChangedAdapter, null);
			mDCANamesChangedAdapter = null;
		}
	}

	@Override
	public void Destruct()
	{
		// Windows are destroyed first, then the net object is unregistered, then listeners are
		// detached; after super.Destruct, queued events bail out via HaveWeBeenDestroyedYet.
		RemoveAllWindows();

		if(mRoutingWinNetObject != null)
		{
			mRoutingWinNetObject.Unregister();
			mRoutingWinNetObject = null;
		}

		RemoveListners();
		super.Destruct();
	}

	private void CreateBackgroundImagePanelLayer()
	{
		mTitleBarPanel = new cJPanelImageBorder(null, mBorderRepository.mWhiteTitleBarBorder, cIdentity.DEFAULT_BACKGROUND_COLOR, cIdentity.WHITE_TITLE_BAR_INNER_COLOR, cIdentity.TITLE_PANEL_SIZE);
		
		mMainPanel = new JPanel();
		mMainPanel.setLayout(new GridLayout());
		mMainPanel.setOpaque(false);
	
		//Add components to the containers
 		GridBagConstraints GBConst = new GridBagConstraints();
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		// A 4-pixel top and 5-pixel bottom gap separates the title bar from the main panel;
		// neither cell stretches, because both weights are 0.
		GBConst.insets = new Insets(4, 0, 5, 0);
		GBConst.weightx = 0.0;
		GBConst.weighty = 0.0;
		add(mTitleBarPanel, GBConst);

		GBConst.gridx = 0;
		GBConst.gridy = 1;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.NORTH;
		GBConst.insets = new Insets(0, 0, 0, 0);
		GBConst.weightx = 0.0;
		GBConst.weighty = 0.0;
		add(mMainPanel, GBConst);
	}
	
	private void CreateTitlePanelComponents()
	{
		mChannelTitleLabel = new cJLabel(TITLE_STRING, cIdentity.LABEL_WHITE_TITLE_BAR_TITLE_STYLE, mFontManager);
		mTitleLabel = new cJLabel(TITLE_STRING, cIdentity.LABEL_WHITE_TITLE_BAR_LARGE_LABEL_STYLE, mFontManager);

		// Both radio buttons share one listener and one ButtonGroup, so exactly one of Assign View
		// or Channel View is selected at a time.
		mSelectedChannelMainViewActionListener = new cSelectedChannelMainViewActionListener();
		ButtonGroup RadioButtonGroup = new ButtonGroup();
		
		mSelectedChannelMainAssignViewRadioButton = new cJRadioButton("Assign View", cIdentity.RADIO_BUTTON_WHITE_TITLE_BAR_STYLE, mLiveManager.GetFontManager());
		mSelectedChannelMainAssignViewRadioButton.addActionListener(mSelectedChannelMainViewActionListener);
		mSelectedChannelMainChannelViewRadioButton = new cJRadioButton("Channel View", cIdentity.RADIO_BUTTON_WHITE_TITLE_BAR_STYLE, mLiveManager.GetFontManager());
		mSelectedChannelMainChannelViewRadioButton.addActionListener(mSelectedChannelMainViewActionListener);
		
		RadioButtonGroup.add(mSelectedChannelMainAssignViewRadioButton);
		RadioButtonGroup.add(mSelectedChannelMainChannelViewRadioButton);

	}

	private void SetRadioButtonsVisible(boolean Visible)
	{
		mSelectedChannelMainAssignViewRadioButton.setVisible(Visible);
		mSelectedChannelMainChannelViewRadioButton.setVisible(Visible);
	}

	private void CreateMainPanelComponents()
	{
		// Assign View is the default. At this point no MAIN_CHANNEL window exists, so
		// SetCorrectTabVisible finds nothing to update; CreateNewRoutingWindow repeats the call
		// once that window is built.
		mSelectedChannelMainAssignViewRadioButton.setSelected(true);
		mSelectedChannelMainViewActionListener.SetCorrectTabVisible();
	}

	private void LayoutTitlePanelFromCurrentSettings()
	{
		//=============This method lays out the Title Bar depending on the selected mode and channel
		mTitleBarPanel.removeAll();
		// removeAll first makes it safe to call this repeatedly without duplicating children.
		// Horizontal glue then pushes the radio buttons and help button to the right edge.
		mTitleBarPanel.setLayout(new BoxLayout(mTitleBarPanel, BoxLayout.X_AXIS ));
		
		mTitleBarPanel.add(mChannelTitleLabel);																												// The Channel Title Label
		
		mTitleBarPanel.add(mTitleLabel);																													// ROUTING... etc
		mTitleBarPanel.add(Box.createHorizontalGlue());
		mTitleBarPanel.add(mSelectedChannelMainAssignViewRadioButton);
		mTitleBarPanel.add(Box.createRigidArea(cIdentity.DEFAULT_TITLEBAR_BUTTON_SPACER));
		mTitleBarPanel.add(mSelectedChannelMainChannelViewRadioButton); 		
		mTitleBarPanel.add(Box.createRigidArea(cIdentity.DEFAULT_TITLEBAR_BUTTON_SPACER));
		mTitleBarPanel.add(cJavaHelpPopup.GetJavaHelpButton("SEL key - Routing", mDL5000SystemManager));

	}

	private void ResetRoutingComponents()
	{
		//===================Add / Remove components depending on the selected channel when a new channel is selected
		
		if(mCurrentRoutingWin != null ) mCurrentRoutingWin.ResetRoutingComponents();

		// revalidate and repaint are needed because the main panel's child may just have been
		// swapped.
		revalidate();
		repaint();
	}

	private void SetChannelSetingsToDefaults()
	{
		// The Assign/Channel radio buttons apply only to MAIN_CHANNEL, so they are hidden whenever
		// the view returns to the unselected state.
		SetRadioButtonsVisible(false);
		if(mRoutingWinNetObject != null) mRoutingWinNetObject.ForceRelinkToCauseSyncToSource();														
					
		// After a rebuild, mCurrentRoutingWin points at whichever window was created last; this
		// puts the placeholder back into both the field and the panel.
		if(mRoutingWindows.containsKey(cMixConfigurationSettings.eChannelStripType.UNUSED_CHANNEL))
		{
			mCurrentRoutingWin = mRoutingWindows.get(cMixConfigurationSettings.eChannelStripType.UNUSED_CHANNEL);
			mMainPanel.removeAll();
			mMainPanel.add(mCurrentRoutingWin);
		}
		mCurrentChannelType = cMixConfigurationSettings.eChannelStripType.UNUSED_CHANNEL;
		mCurrentChannelTypeNumber = 0;
		mCurrentChannelNumber = 0;
		mCurrentMixOutputChannelNumber = 0;

		ResetTitleLabelText();
		ResetRoutingComponents();										

	}

	private void RemoveAllWindows()
	{
		// Controllers are disconnected before any window is destructed. Both collections are
		// cleared together so the map never refers to a destructed window.
		DisconnectAllControllers(true);
		synchronized(mRoutingWindowsList)
		{
			for(cRoutingWindowBase RoutingWindowBase : mRoutingWindowsList)
			{
				RemoveChildcWindowBase(RoutingWindowBase);
				RoutingWindowBase.Destruct();
			}
			mRoutingWindowsList.clear();
			mRoutingWindows.clear();
		}
	}
	
	private void CreateAllWindows()
	{
		synchronized(mRoutingWindowsList)
		{
			// Iterates every enum value; types with no case in CreateNewRoutingWindow fall to its
			// default branch and get no window.
			for(cMixConfigurationSettings.eChannelStripType ChannelStripType : cMixConfigurationSettings.eChannelStripType.values()) CreateNewRoutingWindow(ChannelStripType);
		}
	}
	
	public void ChannelSelectSwitchPressed(cMixConfigurationSettings.eChannelStripType ChannelType, int ChannelTypeNumber, int ChannelNumber, boolean Stereo)
	{
		// Selection is recorded even while hidden but not applied. Note that the Stereo flag is
		// passed on to the window only, not stored here.
		if(HaveWeBeenDestroyedYet()) return;
		//==========A channel has been selected on main window
		mCurrentChannelType = ChannelType;
		mCurrentChannelTypeNumber = ChannelTypeNumber;
		mCurrentChannelNumber = ChannelNumber;
		// While hidden, the window is not swapped. Showing the window later does not replay the
		// recorded selection from this method.
		if(mAllowChannelSelectSwitchMessages)
		{
			mCurrentRoutingWin.AboutToHideWindow();
			// The else branch depends on CreateNewRoutingWindow assigning mCurrentRoutingWin. For
			// a type with no case there, the previous window stays current.
			if(mRoutingWindows.containsKey(ChannelType)) mCurrentRoutingWin = mRoutingWindows.get(ChannelType);
			else CreateNewRoutingWindow(ChannelType);
			
			// Only the main channel's window has the Assign/Channel view choice.
			if(ChannelType == cMixConfigurationSettings.eChannelStripType.MAIN_CHANNEL) SetRadioButtonsVisible(true);
			else SetRadioButtonsVisible(false);
				
			mCurrentRoutingWin.ChannelSelectSwitchPressed(ChannelType, ChannelTypeNumber, ChannelNumber, Stereo);
			// The new window is configured before being placed in the panel. The title must be
			// rebuilt after mCurrentRoutingWin changes, because it reads IsStereo or
			// GetMainMixMode from it.
			mMainPanel.removeAll();
			mMainPanel.add(mCurrentRoutingWin);  																								// Add the new routing window
			ResetTitleLabelText();																														// Update the Title Panel
			ResetRoutingComponents();		
		}

	}
	
	private void CreateNewRoutingWindow(cMixConfigurationSettings.eChannelStripType ChannelType)
	{
		//=============Select the correct routing window to use depending on the selected channel
		if(mRoutingWindows.containsKey(ChannelType)) return;
		// Besides filling the map, every branch overwrites mCurrentRoutingWin with the new window.
		// Mono/stereo pairs register one shared window under both keys, so a later call for the
		// partner type returns early.
		synchronized(mRoutingWindowsList)
		{
			switch(ChannelType)
			{
				case MONO_AUX_CHANNEL:
				case STEREO_AUX_CHANNEL:    
					mCurrentRoutingWin = new cRoutingAuxChannelWin(this, mLiveManager);
					mRoutingWindows.put(cMixConfigurationSettings.eChannelStripType.MONO_AUX_CHANNEL, mCurrentRoutingWin);
					mRoutingWindows.put(cMixConfigurationSettings.eChannelStripType.STEREO_AUX_CHANNEL, mCurrentRoutingWin);
					break;
				
					
				case INPUT_CHANNEL:                
					mCurrentRoutingWin = new cRoutingInputChannelWin(this, mLiveManager);
					mRoutingWindows.put(ChannelType, mCurrentRoutingWin);
					break;
	
				case MAIN_CHANNEL:                 
					mCurrentRoutingWin = new cRoutingMainChannelWin(this, mLiveManager);
					mRoutingWindows.put(ChannelType, mCurrentRoutingWin);
					// Applies the current radio selection to the freshly built main window, which
					// did not exist when CreateMainPanelComponents ran.
					mSelectedChannelMainViewActionListener.SetCorrectTabVisible();
					break;
					
				case MONO_MATRIX_CHANNEL:
                case STEREO_MATRIX_CHANNEL:
					mCurrentRoutingWin = new cRoutingMatrixChannelWin(this, mLiveManager);
					mRoutingWindows.put(cMixConfigurationSettings.eChannelStripType.MONO_MATRIX_CHANNEL, mCurrentRoutingWin);
					mRoutingWindows.put(cMixConfigurationSettings.eChannelStripType.STEREO_MATRIX_CHANNEL, mCurrentRoutingWin);
					break;
	
				case MONO_GROUP_CHANNEL:
				case STEREO_GROUP_CHANNEL:
					mCurrentRoutingWin = new cRoutingGroupChannelWin(this, mLiveManager);
					mRoutingWindows.put(cMixConfigurationSettings.eChannelStripType.MONO_GROUP_CHANNEL, mCurrentRoutingWin);
					mRoutingWindows.put(cMixConfigurationSettings.eChannelStripType.STEREO_GROUP_CHANNEL, mCurrentRoutingWin);
					break;
	
				case DCA_CHANNEL:	
					mCurrentRoutingWin = new cRoutingDCAChannelWin(this, mLiveManager);
					mRoutingWindows.put(ChannelType, mCurrentRoutingWin);
					break;
	
				case FX_RETURN_CHANNEL:            
					mCurrentRoutingWin = new cRoutingFXReturnChannelWin(this, mLiveManager);
					mRoutingWindows.put(ChannelType, mCurrentRoutingWin);
					break;
					
				case MONO_FX_CHANNEL:              
				case STEREO_FX_CHANNEL:          
					mCurrentRoutingWin = new cRoutingFXChannelWin(this, mLiveManager);
					mRoutingWindows.put(cMixConfigurationSettings.eChannelStripType.MONO_FX_CHANNEL, mCurrentRoutingWin);
					mRoutingWindows.put(cMixConfigurationSettings.eChannelStripType.STEREO_FX_CHANNEL, mCurrentRoutingWin);
					break;
	
				case MONO_WEDGE_CHANNEL:
				case STEREO_WEDGE_CHANNEL:
					mCurrentRoutingWin = new cRoutingWedgeWin(this, mLiveManager);
					mRoutingWindows.put(cMixConfigurationSettings.eChannelStripType.MONO_WEDGE_CHANNEL, mCurrentRoutingWin);
					mRoutingWindows.put(cMixConfigurationSettings.eChannelStripType.STEREO_WEDGE_CHANNEL, mCurrentRoutingWin);
					break;
						
				case MONO_IEM_CHANNEL:
				case STEREO_IEM_CHANNEL:				
					mCurrentRoutingWin = new cRoutingIEMWin(this, mLiveManager);
					mRoutingWindows.put(cMixConfigurationSettings.eChannelStripType.MONO_IEM_CHANNEL, mCurrentRoutingWin);
					mRoutingWindows.put(cMixConfigurationSettings.eChannelStripType.STEREO_IEM_CHANNEL, mCurrentRoutingWin);
					break;
	
				case UNUSED_CHANNEL:         
					mCurrentRoutingWin = new cRoutingUnselectedWin(this, mLiveManager);
					mRoutingWindows.put(ChannelType, mCurrentRoutingWin);
					break;
					
				// Returns before registration, so nothing is added as a child or to the list.
				default:	
					return;
			}
			// Only reached after a window was built, so the list gains exactly one entry per
			// distinct window.
			AddChildcWindowBase(mCurrentRoutingWin);
			mRoutingWindowsList.add(mCurrentRoutingWin);
		}
	}
	
	private void ResetTitleLabelText()
	{
		//========Controls the text in the Title Bar
		String LabelText;

		LabelText = "";
		String Name = "";
		// mTitleLabel keeps TITLE_STRING throughout; only mChannelTitleLabel changes with the
		// selection.
		if(mCurrentChannelType == cMixConfigurationSettings.eChannelStripType.UNUSED_CHANNEL) mChannelTitleLabel.SetText("No channel selected");
		else
		{
            if(mCurrentChannelType == cMixConfigurationSettings.eChannelStripType.MAIN_CHANNEL)
            {
            	 
                if(mCurrentRoutingWin != null)
                {
                // If mCurrentRoutingWin is null, the main channel label keeps its previous text.
                LabelText = mCurrentChannelType.GetLCDAbreviation() + " " + mCurrentRoutingWin.GetMainMixMode() + "";
                	mChannelTitleLabel.SetText(LabelText);
                }
            }
            
            else
            {

                // The name is fetched only for non-main channels and may be empty. Monitor types
                // show the name alone.
                Name = mLiveManager.GetChannelName(mCurrentChannelType, mCurrentChannelTypeNumber);                             // Add the name if it has been entered

                if(!mCurrentChannelType.IsMonitorType())                                                                                        // Set the Channel Titled label
                {
                    // Channel numbers are shown 1-based. For example, a stereo INPUT_CHANNEL with
                    // type number 4 gives the name, " - STEREO ", the LCD abbreviation, and "
                    // 5/6"; other stereo types omit the "/6" part.
                    LabelText = Name + " - " + (mCurrentRoutingWin.IsStereo() ? "STEREO " : "") + mCurrentChannelType.GetLCDAbreviation() + " " + (mCurrentChannelTypeNumber +1) +
                                        ((mCurrentRoutingWin.IsStereo() && (mCurrentChannelType == cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL)) ? "/" + (mCurrentChannelTypeNumber +2) : "");
                }
                else 
                {
                	LabelText = Name;
				}

                mChannelTitleLabel.SetText(LabelText);

            }
		}
	
	}

	@Override
	public void AboutToShowWindow()
	{
		// Switch messages are allowed before the base show logic runs; on hide, they are blocked
		// first.
		mAllowChannelSelectSwitchMessages = true;
		super.AboutToShowWindow();
	}
	
	@Override
	public void AboutToHideWindow()
	{
		mAllowChannelSelectSwitchMessages = false;
		super.AboutToHideWindow();
	}
	
	public boolean GetAllowChannelSelectSwicthMessages()
	{
		return mAllowChannelSelectSwitchMessages;
	}

	private class cSelectedChannelMainViewActionListener implements ActionListener
	{

		@Override
		public void actionPerformed(ActionEvent e)
		{
			SetCorrectTabVisible();
		}
		
		public void SetCorrectTabVisible()
		{
			// The map holds a cRoutingMainChannelWin under MAIN_CHANNEL, which makes the cast
			// hold. The value is null until that window exists and after RemoveAllWindows.
			cRoutingMainChannelWin RoutingMainWin = (cRoutingMainChannelWin)mRoutingWindows.get(cMixConfigurationSettings.eChannelStripType.MAIN_CHANNEL);
			if(RoutingMainWin != null) RoutingMainWin.setAssign(mSelectedChannelMainAssignViewRadioButton.isSelected());
		}
	}

	@Override
	public void MixerConfigChangeEventPreperation()
	{
		if(HaveWeBeenDestroyedYet()) return;
		RemoveAllWindows();
	}

	@Override
	public void MixerConfigChangeEventComplete()
	{
		if(HaveWeBeenDestroyedYet()) return;
		CreateAllWindows();
		SetChannelSetingsToDefaults();
	}

	@Override
	public void StageboxHotplugEventPreperation()
	{
		if(HaveWeBeenDestroyedYet()) return;
		// Waits on the system builder before tearing windows down for the hotplug; the matching
		// Complete call rebuilds them.
		mAHNet.WaitForSystemBuilder(5);
		RemoveAllWindows();
	}

	@Override
	public void StageboxHotplugEventComplete()
	{
		if(HaveWeBeenDestroyedYet()) return;
		CreateAllWindows();
		SetChannelSetingsToDefaults();
	}

	private class cInputChannelStereosChangedListener implements ChangeListener
	{
		@Override
		public void stateChanged(ChangeEvent e)
		{
			// The rebuild is deferred to the Swing event thread, and the destroyed check guards
			// against the event arriving after Destruct.
			SwingUtilities.invokeLater(new Runnable()
			{
				@Override
				public void run()
				{
					if(HaveWeBeenDestroyedYet()) return;
					// Any stereo pairing change discards every window and returns to the
					// unselected view, dropping the current selection.
					RemoveAllWindows();
					CreateAllWindows();
					SetChannelSetingsToDefaults();
				}
			});
		}
	}
	
	/**
	 * Also called from the constructor, once windows exist and before any name event has fired.
	 */
	private void AllNamesChanged()
	{
		ResetTitleLabelText();
		InputNamesChanged();
		MixNamesChanged();
		FXReturnNamesChanged();
		DCANamesChanged();
	}
	
	private void InputNamesChanged()
	{
		// Iterates map values, so a window shared by a mono/stereo pair is notified twice.
		for(cRoutingWindowBase RoutingWindow : mRoutingWindows.values()) RoutingWindow.InputNamesChanged();
	}
	
	private void MixNamesChanged()
	{
		for(cRoutingWindowBase RoutingWindow : mRoutingWindows.values()) RoutingWindow.MixNamesChanged();
	}
	
	private void FXReturnNamesChanged()
	{
		for(cRoutingWindowBase RoutingWindow : mRoutingWindows.values()) RoutingWindow.FXReturnNamesChanged();
	}
	
	private void DCANamesChanged()
	{
		for(cRoutingWindowBase RoutingWindow : mRoutingWindows.values()) RoutingWindow.DCANamesChanged();
	}

	private class cInputNamesChangedAdapter implements ChangeListener
	{
		@Override
		public void stateChanged(ChangeEvent e)
		{
			// Deferred to the event thread and dropped after Destruct. The title is refreshed
			// because it embeds the channel name.
			SwingUtilities.invokeLater(new Runnable()
			{
				@Override
				public void run()
				{
					if(HaveWeBeenDestroyedYet()) return;
					ResetTitleLabelText();
					InputNamesChanged();
				}
			});
		}
	};

	private class cMixNamesChangedAdapter implements ChangeListener
	{
		@Override
		public void stateChanged(ChangeEvent e)
		{
			SwingUtilities.invokeLater(new Runnable()
			{
				@Override
				public void run()
				{
					if(HaveWeBeenDestroyedYet()) return;
					ResetTitleLabelText();
					MixNamesChanged();
				}
			});
		}
	};

	private class cFXReturnNamesChangedAdapter implements ChangeListener
	{
		@Override
		public void stateChanged(ChangeEvent e)
		{
			SwingUtilities.invokeLater(new Runnable()
			{
				@Override
				public void run()
				{
					if(HaveWeBeenDestroyedYet()) return;
					ResetTitleLabelText();
					FXReturnNamesChanged();
				}
			});
		}
	};

	private class cDCANamesChangedAdapter implements ChangeListener
	{
		@Override
		public void stateChanged(ChangeEvent e)
		{
			SwingUtilities.invokeLater(new Runnable()
			{
				@Override
				public void run()
				{
					if(HaveWeBeenDestroyedYet()) return;
					ResetTitleLabelText();
					DCANamesChanged();
				}
			});
		}
	};
	
	
	public class cRoutingUnselectedWin extends cRoutingWindowBase
	{
		/**
		 * A placeholder shown when no channel is selected. It builds and lays out its own
		 * components, and all routing and name hooks are no-ops.
		 */
		public cRoutingUnselectedWin(cDL5000WindowBase Parent, iLiveManager LiveManager)
		{
			super(Parent, LiveManager, cMixConfigurationSettings.eChannelStripType.UNUSED_CHANNEL);
			CreateComponents();
			LayoutComponents();
		}
		
		@Override
		public void ChannelSelectSwitchPressed(cMixConfigurationSettings.eChannelStripType ChannelType, int ChannelTypeNumber, int ChannelNumber, boolean Stereo)
		{
			//Not Used
		}

		@Override
		public void ResetRoutingComponents()
		{
			//Not Used
		}
		
		@Override
		public void DCANamesChanged()
		{
			//Not Used
		}
		
		@Override
		public void FXReturnNamesChanged()
		{
			//Not Used
		}
		
		@Override
		public void InputNamesChanged()
		{
			//Not Used
		}
		
		@Override
		public void MixNamesChanged()
		{
			//Not Used
		}
		
	}


}
