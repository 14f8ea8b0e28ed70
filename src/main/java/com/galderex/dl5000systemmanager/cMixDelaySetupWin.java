/*
 * Builds a Swing setup window for mix delay: a milliseconds/meters/feet units selector, a
 * mute-on-delay-change switch and a temperature readout that is shown only while a distance unit
 * is selected. Each radio button writes its index (0, 1 or 2) into a network-backed multi-pole
 * switch driver, and the driver's change listener reselects the matching button on the Swing event
 * thread, so local clicks and remote changes go through the same listeners. The constructor must
 * build the radio buttons before the units panel that adds them, and the temperature model before
 * it sets its scale. It then queues parameter links from the stage box's delay objects to these
 * controls. Destruct releases the controls and unregisters the locale listener.
 */
package com.galderex.dl5000systemmanager;

import com.galderex.ahnet.cParameterLinkingCommand;
import com.galderex.common.cUtilityMethods;
import com.galderex.gui.cDefaultBoundedRangeModelMultiPoleSwitchDrv;
import com.galderex.gui.cDefaultTemperatureDocumentContCDrv;
import com.galderex.gui.cFontManager;
import com.galderex.gui.cJGeneralNumberTextField;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJPanelImageBorder;
import com.galderex.gui.cJRadioButton;
import com.galderex.gui.cOnOffSwitch;
import com.galderex.ilive.cStageBoxDiscoveryObject;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class cMixDelaySetupWin extends cScreenModeWindowBase 
{
	/**
	 * Assigned late in the constructor, after the panels are built; getInsets returns this for a
	 * 5-pixel margin on every side.
	 */
	private final Insets mInsets;
	// Data Members
	
	private cDefaultBoundedRangeModelMultiPoleSwitchDrv	mUnitsDBRMMPSDrv;

	// Will read back units selection as Button State
	private cJRadioButton		mMilliSecondButton;
	private cJRadioButton 		mMeterButton;
	private cJRadioButton 		mFeetButton;

	// Holds temperature
	private cJGeneralNumberTextField 				mTemperatureTxtBox;
	/**
	 * Created inside CreateTemperaturePanel, so the constructor's scale call and the locale
	 * listener both depend on that method having run first.
	 */
	private cDefaultTemperatureDocumentContCDrv		mTempModel;
	
	
	/**
	 * Its object name is read by CreateAssignments, so it must exist before that call.
	 */
	private cOnOffSwitch	mMuteDelaySwitch;
	
	/**
	 * Hidden for milliseconds and shown for meters or feet by the radio button listeners.
	 */
	private cJPanelImageBorder	mTemperaturePanel;
	private cJPanelImageBorder	mUnitsPanel;
	private cJPanelImageBorder	mMutingDelayPanel;

	
	/**
	 * Holds the temperature preference that decides the readout's Fahrenheit or other scale.
	 */
	private cLocaleManager					mLocaleManager;
	// TemperatureChangeListener - check for temperature scale pref changes...
	private cTemperatureChangeListener		mTemperatureChangeListener;
	
	// Prefix
	private String	  mPrefix;
	
	// Constructor	
	public cMixDelaySetupWin(cDL5000WindowBase Parent, cDL5000SystemManager DL5000SystemManager)
 	{
		// Uses a GridBagLayout because LayoutPanel adds every child with GridBagConstraints.
		super(Parent, new GridBagLayout(),DL5000SystemManager);
		mTemperatureChangeListener = new cTemperatureChangeListener();
		// Must be set before the Create methods run, because they build network object names from
		// it; a null here would put the text "null" into those names.
		mPrefix = "";
		mLocaleManager = DL5000SystemManager.GetLocaleManager();  
							
		this.setBackground(cIdentity.DEFAULT_BACKGROUND_COLOR);
		// Radio Buttons...
		CreateRadioButtons();

		// Units panel...
		CreateUnitsPanel();
						
		// Muting Delay Panel...
		CreateMutingPanel();

		// Temperature panel...
		CreateTemperaturePanel();
				
		// Layout the panels...
		LayoutPanel();
				
		// Set after LayoutPanel has already added the children; until this line getInsets returns
		// null.
		mInsets = new Insets(5,5,5,5);		
		
		// add TemperatureChangeListener to LocaleManager
		mLocaleManager = DL5000SystemManager.GetLocaleManager();
		// Registered only after the temperature model exists, because the listener dereferences
		// mTempModel on every preference change.
		mLocaleManager.AddTemperatureChangeListener(mTemperatureChangeListener);
		// The preference is negated, so a true preference selects the non-Fahrenheit scale; the
		// locale listener uses the same rule.
		mTempModel.setFahrenheitScale(! mLocaleManager.GetTemperaturePreference() );
		
		// Passes 0 into each link command's mRemoveLink field, and must follow every Create method
		// because it reads the driver and switch object names.
		CreateAssignments(0);	// use linking
	}

	
	// Insets Override
	//----------------
    @Override
	public Insets getInsets() 
    {
    	return mInsets;
    }
    
	
	// CreateRadioButtons()
	//---------------------
	private void CreateRadioButtons() 
	{
		// Now go create the radio button...
		cFontManager FontManager = mLiveManager.GetFontManager();
		mMilliSecondButton = new cJRadioButton("Milli Seconds (ms)", cIdentity.RADIO_BUTTON_DEFAULT_STYLE, FontManager);
		mMeterButton = new cJRadioButton("Meters (m)", cIdentity.RADIO_BUTTON_DEFAULT_STYLE, FontManager);
		mFeetButton = new cJRadioButton("Feet (ft)", cIdentity.RADIO_BUTTON_DEFAULT_STYLE, FontManager);
		
		// Create the button group...
		ButtonGroup bg = new ButtonGroup();
		// The group keeps one button selected at a time; selecting one fires DESELECTED on the
		// previous button, which every item listener ignores.
		bg.add(mMilliSecondButton);
		bg.add(mMeterButton);
		bg.add(mFeetButton);
		
		// Select the default one...
		mMilliSecondButton.setSelected(true);
		
		// Create the invisible switch...
		mAHNet.GetRegistryRouter().MessagesPollLock();
		try 
		{
			// Starts at 0 with a step of 1, matching the index order milliseconds 0, meters 1,
			// feet 2 used by the listeners below.
			mUnitsDBRMMPSDrv = new cDefaultBoundedRangeModelMultiPoleSwitchDrv(mAHNet, mPrefix + "Mix Delay Button Group Control", 
							0 /* Default Value */, 1 /* Delta Value*/,
							0 /* Starting Value */, 3/* Max Clients*/, mTraceManager);
		}
		finally
		{
			// Unlocking in finally means a failing constructor cannot leave message polling
			// locked.
			mAHNet.GetRegistryRouter().MessagesPollUnLock(); 
		}
		
		
		// Attach anonymous item listeners that write the selection
		// to the mUnitsDBRMMPSDrv...
		mMilliSecondButton.addItemListener(new ItemListener()
		{
			public void itemStateChanged(final ItemEvent e) 
			{
				// 0 index == mMilliSecondButton...
				if(e.getStateChange() == ItemEvent.SELECTED )
				{			
					// Destruct nulls mUnitsDBRMMPSDrv, so this guard avoids writing through a null
					// driver after teardown.
					if(HaveWeBeenDestroyedYet() == true)
						return;

					// Milliseconds need no temperature, so the readout panel is hidden.
					mUnitsDBRMMPSDrv.WriteSwitchValue(0);
					mTemperaturePanel.setVisible(false);
				}
			}
		});
		
		mMeterButton.addItemListener(new ItemListener()
		{
			public void itemStateChanged(ItemEvent e) 
			{
				// 1 index == mMeterButton...
				if(e.getStateChange() == ItemEvent.SELECTED)
				{
					if(HaveWeBeenDestroyedYet() == true)
						return;
					
					mUnitsDBRMMPSDrv.WriteSwitchValue(1);
					
					// Meters need the temperature readout, so its panel is shown.
					mTemperaturePanel.setVisible(true);
				}
			}
		});
		
		mFeetButton.addItemListener(new ItemListener()
		{
			public void itemStateChanged(ItemEvent e) 
			{
				// 2 index == mFeetButton...
				if(e.getStateChange() == ItemEvent.SELECTED)
				{
					if(HaveWeBeenDestroyedYet() == true)
						return;
					
					mUnitsDBRMMPSDrv.WriteSwitchValue(2);
					
					// Feet also show the temperature readout.
					mTemperaturePanel.setVisible(true);
				}
			}
		});
				
		// Add change listener to mUnitsDBRMMPSDrv to change the radio buttons...
		mUnitsDBRMMPSDrv.addChangeListener(new ChangeListener()
		{
			// A button click writes the driver, which can notify back here; reselecting an already
			// selected grouped button fires no item event, so the round trip does not loop.
			public void stateChanged(ChangeEvent e) 
			{
				if(HaveWeBeenDestroyedYet() == true)
					return;
				
				// Read new state...
				final cJRadioButton SelectedButton;
				// Now change the state of the radio button group...
				switch(mUnitsDBRMMPSDrv.ReadSwitchValue()) 
				{
					case 0:
						SelectedButton = mMilliSecondButton;
						break;
					case 1:
						SelectedButton = mMeterButton;
						break;
					case 2:
						SelectedButton = mFeetButton;
						break;
					default:
						SelectedButton = null;
						break;
				}    

				// Update GUI...
				SwingUtilities.invokeLater(new Runnable()
				{
					public void run() 
					{
						// Selecting a new button fires its item listener, which writes the same
						// index back and updates the temperature panel's visibility, so remote
						// changes also show or hide it.
						SelectedButton.setSelected(true);
					}
				});				
			}			
		});		
	}
	
	// CreateMutingPanel()
	//--------------------
	private void CreateMutingPanel() 
	{
		// Create the main panel...
		mMutingDelayPanel = new cJPanelImageBorder( new GridBagLayout(),
				mBorderRepository.mDarkGreyPanelBorder,
				cIdentity.DEFAULT_BACKGROUND_COLOR, 
				cIdentity.DARK_GREY_PANEL_INNER_COLOR,
				new Dimension(398, 200) );	
		
		// Create the switch...
		mMuteDelaySwitch = new cOnOffSwitch(mAHNet, String.format("%s Mute output on delay change switch", mPrefix),
					((cDL5000SystemManager)mLiveManager).GetImageManager().mSwitchImages.mGreenOnLatchingSwitch,
					"On", "Off", true, cOnOffSwitch.DEFAULT_ON_BUTTON_LABEL_TEXT_STYLE, 
					mLiveManager.GetFontManager(), mTraceManager);
		
		// Gives the on/off switch its visible caption.
		mMuteDelaySwitch.SetText("Mute");
		
		// Setup the layout...
		GridBagConstraints GBConst = new GridBagConstraints();
        GBConst.gridx = 0; 
        GBConst.gridy = 0;
        GBConst.gridwidth = 1; 
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        // The title label sits in the top-left of row 0 with no weight.
        GBConst.anchor = GridBagConstraints.FIRST_LINE_START;  
        GBConst.insets = new Insets (0, 0, 0, 0);
        GBConst.weightx = 0.0;
        GBConst.weighty = 0.0;
		
        // Create the label...
        cJLabel MutingLabel = new cJLabel("Mute output on delay change",
        									SwingConstants.CENTER,
        									cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE,
        									mLiveManager.GetFontManager());
        
        mMutingDelayPanel.add(MutingLabel,GBConst);
		
		GBConst.gridx = 0; 
        GBConst.gridy = 1;
        GBConst.gridwidth = 1; 
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.CENTER;  
        GBConst.insets = new Insets (0, 0, 0, 0);
        GBConst.weightx = 1.0;
        // Weights of 1.0 give the switch's cell all spare space, so the switch stays centred below
        // the title.
        GBConst.weighty = 1.0;
		
        mMutingDelayPanel.add(mMuteDelaySwitch,GBConst);
	}

	// CreateUnitsPanel()
	//-------------------
	private void CreateUnitsPanel()
	{
		// Create the panel...
		mUnitsPanel = new cJPanelImageBorder( new GridBagLayout(),
												mBorderRepository.mDarkGreyPanelBorder,
												cIdentity.DEFAULT_BACKGROUND_COLOR, 
												cIdentity.DARK_GREY_PANEL_INNER_COLOR,
												new Dimension(398, 200) );
		
		// Setup the layout...
		GridBagConstraints GBConst = new GridBagConstraints();
        GBConst.gridx = 0; 
        GBConst.gridy = 0;
        // The title spans six columns so it is not held to the width of the button column.
        GBConst.gridwidth = 6; 
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.FIRST_LINE_START;  
        GBConst.insets = new Insets (0, 0, 0, 0);
        GBConst.weightx = 0.0;
        GBConst.weighty = 0.0;
		
        // Create the label...
        cJLabel TemperatureLabel = new cJLabel("Units  ",
        									SwingConstants.CENTER,
        									cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE,
        									mLiveManager.GetFontManager());
        
        mUnitsPanel.add(TemperatureLabel,GBConst);
        
        // Add the radio buttons
        GBConst.gridx = 0; 
        GBConst.gridy = 1;
        GBConst.gridwidth = 1; 
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.WEST;  
        // The 50-pixel left inset indents each radio button under the title; rows 1 to 3 hold
        // milliseconds, meters and feet in index order.
        GBConst.insets = new Insets (0, 50, 0, 0);
        GBConst.weightx = 1.0;
        GBConst.weighty = 1.0;
        mUnitsPanel.add(mMilliSecondButton, GBConst);
		
		GBConst.gridx = 0; 
        GBConst.gridy = 2;
        GBConst.gridwidth = 1; 
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.WEST;  
        GBConst.insets = new Insets (0, 50, 0, 0);
        GBConst.weightx = 1.0;
        GBConst.weighty = 1.0;
        mUnitsPanel.add(mMeterButton, GBConst);
		
		GBConst.gridx = 0; 
        GBConst.gridy = 3;
        GBConst.gridwidth = 1; 
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.WEST;  
        GBConst.insets = new Insets (0, 50, 0, 0);
        GBConst.weightx = 1.0;
        GBConst.weighty = 1.0;
        mUnitsPanel.add(mFeetButton, GBConst);
	}
	
	// CreateTemperaturePanel()
	// ------------------------
	private void CreateTemperaturePanel()
	{
		cFontManager FontManager = mLiveManager.GetFontManager();

		// Create panel...	
		mTemperaturePanel = new cJPanelImageBorder( new GridBagLayout(), 
				mBorderRepository.mDarkGreyPanelBorder,
				cIdentity.DEFAULT_BACKGROUND_COLOR, 
				cIdentity.DARK_GREY_PANEL_INNER_COLOR,
				new Dimension(800, 200) );
		
		// Its visibility is dependant on the selected units
		mTemperaturePanel.setVisible(false);
		
		// Setup the layout...
		GridBagConstraints GBConst = new GridBagConstraints();
        GBConst.gridx = 0; 
        GBConst.gridy = 0;
        GBConst.gridwidth = 6; 
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.FIRST_LINE_START;  
        GBConst.insets = new Insets (0, 0, 0, 0);
        GBConst.weightx = 0.0;
        GBConst.weighty = 0.0;
		
        // Create the label...
        cJLabel TemperatureLabel = new cJLabel("Temperature",
        									SwingConstants.CENTER,
        									cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE,
        									FontManager);
        
        mTemperaturePanel.add(TemperatureLabel,GBConst);
        
        // Add the read out model
        GBConst.gridx = 0; 
        GBConst.gridy = 1;
        GBConst.gridwidth = 1; 
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.CENTER;  
        GBConst.insets = new Insets (0, 0, 0, 0);
        GBConst.weightx = 1.0;
        GBConst.weighty = 1.0;

		mAHNet.GetRegistryRouter().MessagesPollLock();
		try 
		{
			// The readout's name must match the destination path that CreateAssignments builds for
			// the input delay link, or that link points at nothing.
			mTempModel = new cDefaultTemperatureDocumentContCDrv(mAHNet, mPrefix + "Mix Delay Temperature Readout", 
									27648,
									43008, mTraceManager);
		}
		finally
		{
			mAHNet.GetRegistryRouter().MessagesPollUnLock(); 
		}
		
		// The textbox
        mTemperatureTxtBox = new cJGeneralNumberTextField("", mTempModel, FontManager);
        // Initial text shown until the model supplies a value.
        mTemperatureTxtBox.SetText("1");

        // Hands the text box to the base class's user control listener registration.
        super.AddUserControlListener(mTemperatureTxtBox);
       
        mTemperaturePanel.add(mTemperatureTxtBox, GBConst);
	}
	
	// LayoutPanel()
	// ------------
	private void LayoutPanel()
	{
		GridBagConstraints GBConst = new GridBagConstraints();

		// Add the units panel...
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.fill = GridBagConstraints.NONE;
		// A 5-pixel right inset separates the units panel from the muting panel beside it.
		GBConst.insets = new Insets(0,0,0,5);
		GBConst.weightx = 1.0;
		GBConst.weighty = 0.0;
		add(mUnitsPanel,GBConst);
		
		// Add the mute delay panel...
		GBConst.gridx = 1;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.fill = GridBagConstraints.NONE ;
		GBConst.insets = new Insets(0,0,0,0);
		GBConst.weightx = 1.0;
		GBConst.weighty = 0.0;
		add(mMutingDelayPanel,GBConst);

		// Add the temperature panel...
		GBConst.gridx = 0;
		GBConst.gridy = 1;
		// Spans both top columns and fills both directions; weighty 1.0 gives it all spare height.
		GBConst.gridwidth = 2;
		GBConst.gridheight = 1;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.fill = GridBagConstraints.BOTH;
		GBConst.insets = new Insets(5,0,0,0);
		GBConst.weightx = 1.0;
		GBConst.weighty = 1.0;
		add(mTemperaturePanel,GBConst);
		
		// Add the filler...
		JPanel Filler = new JPanel();
		cUtilityMethods.MakeTransparent(Filler);
		// GBConst is reused unchanged, so the transparent filler shares the temperature panel's
		// cell and weights; GridBagLayout skips invisible components, so the filler keeps that
		// space taken while the temperature panel is hidden.
		add(Filler,GBConst);
	}
	

	// Destruct()
	//------------
    @Override
	public void Destruct() 
	{
		// Each member is destructed and nulled under a null check, so a second Destruct call skips
		// what the first already released.
		if(mTemperatureTxtBox != null)
		{
			mTemperatureTxtBox.Destruct();
			mTemperatureTxtBox = null;
		}

		// Remove the temperature listener
		if(mLocaleManager != null)
		{
			// Unregistering stops the locale manager from calling into this window after teardown.
			mLocaleManager.RemoveTemperatureChangeListener(mTemperatureChangeListener);
		}
		
		if(mUnitsDBRMMPSDrv != null)
		{
			mUnitsDBRMMPSDrv.Destruct();
			mUnitsDBRMMPSDrv = null;
		}

		if(mMuteDelaySwitch != null)
		{
			mMuteDelaySwitch.Destruct();
			mMuteDelaySwitch = null;
		}
		
		// The base class is torn down last, after the members it may still reference.
		super.Destruct();
	}
	
	// getTemperatureModel()
	//----------------------
	public cDefaultTemperatureDocumentContCDrv getTemperatureModel(){ return mTempModel; }
	
	
	/**
	 * Re-reads the preference on every change and applies the same negation as the constructor.
	 */
	private class cTemperatureChangeListener implements ChangeListener
	{
		// stateChanged()
		//----------------
		public void stateChanged(ChangeEvent e)
		{			
			if(HaveWeBeenDestroyedYet() == true)
				return;

			// Update the temperature scale
			mTempModel.setFahrenheitScale(! mLocaleManager.GetTemperaturePreference() );
		 }		
	}

	private void CreateAssignments(int BATCH_FLAG)
	{	
		// A single command object is mutated and queued three times; fields not reassigned, such
		// as mSyncToSource and mRemoveLink on the second link, keep their earlier values.
		cParameterLinkingCommand ParameterLinkingCommand;
		ParameterLinkingCommand = new cParameterLinkingCommand();
		cStageBoxDiscoveryObject StageBoxDiscObject = mLiveManager.GetStageBoxDiscoveryObject();

		// Links the stage box's mix delay parameter 0x8000 to the units driver, so the radio group
		// follows the remote units setting.
		ParameterLinkingCommand.mSourcePath 		= StageBoxDiscObject.GetHostName() + "Mix Delay";
		ParameterLinkingCommand.mSourceParameter 	= 0x8000;
		ParameterLinkingCommand.mDestinationPath 	= mUnitsDBRMMPSDrv.GetAudioObject().GetObjectName();
		ParameterLinkingCommand.mDestinationParameter = 0x8000;
		ParameterLinkingCommand.mSyncToSource 		= 0xFF;
		ParameterLinkingCommand.mRemoveLink 		= BATCH_FLAG;
		mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
		
		// Same mix delay source path, parameter 0x8002, linked to the mute switch's parameter
		// 0x8000.
		ParameterLinkingCommand.mSourceParameter 	= 0x8002;
		ParameterLinkingCommand.mDestinationPath = mMuteDelaySwitch.GetObjectName();
		ParameterLinkingCommand.mDestinationParameter = 0x8000;
		mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
		
		// Links the input delay object's parameter 0x8001 to the temperature readout by name, and
		// sets the flags again with the same values.
		ParameterLinkingCommand.mSourcePath 		= StageBoxDiscObject.GetHostName() + "Input Delay";
		ParameterLinkingCommand.mSourceParameter 	= 0x8001;
		ParameterLinkingCommand.mDestinationPath 	= mPrefix + "Mix Delay Temperature Readout";
		ParameterLinkingCommand.mDestinationParameter = 0x8000;
		ParameterLinkingCommand.mSyncToSource 		= 0xFF;
		ParameterLinkingCommand.mRemoveLink 		= BATCH_FLAG;
		mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true); // Add to the send que
	}	
}
