/*
 * Lets a user pick a channel category in a combo box, then shows a 4 by 8 grid of buttons, one per
 * channel of that category, and passes each button press to registered listeners as a change
 * event. The constructor builds the combo and panel, adds listeners, then filters the combo down
 * to categories whose stagebox is currently discovered. Any combo selection rebuilds the grid
 * through UpdateButtonPanel, which hands off to one builder per category; these builders read
 * input stereo settings or the mix configuration. Hotplug, mix config, stereo and name changes all
 * end in a repopulate or rebuild. While the combo is being refilled, its action listener is
 * detached and later reattached. Destruct unregisters the listeners before freeing the combo.
 */
package com.galderex.dl5000systemmanager;

import com.galderex.debugerrortrace.iTraceManager;
import com.galderex.gui.cFontManager;
import com.galderex.gui.cImageBorder;
import com.galderex.gui.cJComboBox;
import com.galderex.gui.cJMomentarySwitch;
import com.galderex.gui.cJPanelImageBorder;
import com.galderex.ilive.cInputConfigurationSettings;
import com.galderex.ilive.cMixConfigurationSettings;
import com.galderex.ilive.cStageBoxDiscoveryObject;
import com.galderex.ilive.cUserMeterXMLKeys;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;

/**
 * Holds one combo and one button panel; the panel's contents are thrown away and rebuilt on every
 * selection, config or name change, so buttons never keep state across rebuilds.
 */
public class cChannelButtonWin extends cDL5000WindowBase 
{	
	/**
	 * One shared listener added to every channel button; it turns each press into a single
	 * fireChannelStateChanged call.
	 */
	private cButtonAdapter mButtonListener;
	/**
	 * Only used to build the combo's identifying string, e.g. user 3 gives "3 Meters Customise
	 * Page Channel Type Combo".
	 */
	private int mUser;
	
	/**
	 * Listeners added through addUserMeterChannelButtonListener, each stored under the
	 * ChangeListener class key.
	 */
	protected EventListenerList mUserMeterChannelButtonListenerList = new EventListenerList();
	/**
	 * One event object reused for every press; fireChannelStateChanged overwrites its button
	 * before each dispatch, so a listener must read the button during stateChanged rather than
	 * keep the event for later.
	 */
	protected cChannelChangeEvent changeEvent = new cChannelChangeEvent(this);
	
	protected cDL5000SystemManager mDL5000SystemManager;
	
	/**
	 * Text colours: the lighter one while a button is up, the darker one while it is pressed;
	 * paintComponent switches between them.
	 */
	private static final Color DEFAULT_UP_COLOUR = new Color(0xe2e2e2);
	private static final Color DEFAULT_DOWN_COLOUR = new Color(0xa5a5a5);
	
	private cJComboBox mChannelTypeComboBox;
	private cJPanelImageBorder mMainPanel;
	private JPanel mButtonPanel;
	/**
	 * These listener fields keep the exact instances registered, so RemoveListeners can unregister
	 * the same objects.
	 */
	private cInputOrMixConfigChangedAdapter mInputOrMixConfigListener;
	private cNamesChangedAdapter mNamesChangedAdapter;
	private ActionListener mChannelComboListener;
	private ChangeListener mStageBoxHotplugListener;

	/**
	 * Combo entries. Each 32-channel input range carries the slave number of the stagebox that
	 * must be discovered for it to be listed; every mix category carries 0, so they are listed
	 * whenever a unit with slave number 0 is found. toString supplies the text the combo shows.
	 */
	private enum eDisplayCategories { InputsPanel1_32("Inputs 1-32", 0), InputsPanel33_64("Inputs 33-64", 0), InputsPanel65_96("Inputs 65-96", 1), InputsPanel97_128("Inputs 97-128", 1), InputsPanel129_160("Inputs 129-160", 2), InputsPanel161_192("Inputs 161-192", 2), InputsPanel193_224("Inputs 193-224", 3), InputsPanel225_256("Inputs 225-256", 3), GroupPanel("Groups", 0), FXPanel("FX", 0), AuxPanel("Auxes", 0), MainPanel("Mains", 0), MatrixPanel("Matrix", 0), MonitorPanel("Monitor", 0);
		String mDisplayString;
		/**
		 * Compared against GetSlaveNumber of each discovered unit in RepopulateChannelCombo.
		 */
		int mStageBoxId;
		eDisplayCategories(String DisplayString, int StageBoxId)
		{
			mDisplayString = DisplayString;
			mStageBoxId = StageBoxId;
		}
		public String toString() { return mDisplayString; }
	};
	
	/**
	 * Maps a meter channel type plus stereo flag to a strip type; the flag only matters for aux,
	 * FX, group and matrix. Example: CHANNEL_TYPE_GROUP with IsStereo true gives
	 * STEREO_GROUP_CHANNEL, while CHANNEL_TYPE_INPUT gives INPUT_CHANNEL whatever the flag. Types
	 * not listed in the switch, such as the wedge and IEM types the monitor panel uses, fall to
	 * default and give UNUSED_CHANNEL.
	 */
	public static cMixConfigurationSettings.eChannelStripType 
	TranslateChannelEnum(cUserMeterXMLKeys.eChannelType ChannelType, boolean IsStereo) {
		cMixConfigurationSettings.eChannelStripType ChannelStripType = cMixConfigurationSettings.eChannelStripType.UNUSED_CHANNEL;
		
		switch (ChannelType)
		{
		case CHANNEL_TYPE_AUX:
			if (IsStereo)
				ChannelStripType = cMixConfigurationSettings.eChannelStripType.STEREO_AUX_CHANNEL;
			else
				ChannelStripType = cMixConfigurationSettings.eChannelStripType.MONO_AUX_CHANNEL;
			break;
		case CHANNEL_TYPE_FX:
			if (IsStereo)
				ChannelStripType = cMixConfigurationSettings.eChannelStripType.STEREO_FX_CHANNEL;
			else
				ChannelStripType = cMixConfigurationSettings.eChannelStripType.MONO_FX_CHANNEL;
			break;
		case CHANNEL_TYPE_FXRETURN:
			ChannelStripType = cMixConfigurationSettings.eChannelStripType.FX_RETURN_CHANNEL;
			break;
		case CHANNEL_TYPE_GROUP:
			if (IsStereo)
				ChannelStripType = cMixConfigurationSettings.eChannelStripType.STEREO_GROUP_CHANNEL;
			else
				ChannelStripType = cMixConfigurationSettings.eChannelStripType.MONO_GROUP_CHANNEL;
			break;
		case CHANNEL_TYPE_INPUT:
			ChannelStripType = cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL;
			break;
		case CHANNEL_TYPE_MAIN:
			ChannelStripType = cMixConfigurationSettings.eChannelStripType.MAIN_CHANNEL;
			break;
		case CHANNEL_TYPE_MATRIX:
			if (IsStereo)
				ChannelStripType = cMixConfigurationSettings.eChannelStripType.STEREO_MATRIX_CHANNEL;
			else
				ChannelStripType = cMixConfigurationSettings.eChannelStripType.MONO_MATRIX_CHANNEL;
			break;
		case CHANNEL_TYPE_UNDEFINED: //Fall through
		default:
			ChannelStripType = cMixConfigurationSettings.eChannelStripType.UNUSED_CHANNEL;
		}
		return ChannelStripType;
	};
	
	/**
	 * Order matters: CreateComponents makes the combo and panel, AddListeners then stores and
	 * attaches the combo listener, and only after that can RepopulateChannelCombo detach and
	 * reattach that listener while filtering the entries.
	 */
	public cChannelButtonWin(
			cDL5000SystemManager SystemManager,
			cDL5000WindowBase Parent,
			int User, 
			LayoutManager layout,
			cImageBorder border,
			Color ParentBkGdColor,
			Color BkGdImageInternalColor,
			Dimension rigidSize,			
			iTraceManager TraceManager			
	)
	{
		// The window itself uses a GridBagLayout; the layout argument goes to the inner
		// image-border panel instead.
		super(Parent, new GridBagLayout(), SystemManager);
		mDL5000SystemManager = SystemManager;
		mButtonListener = new cButtonAdapter();
		
		// All visible parts go inside this panel, which CreateComponents adds to the window.
		mMainPanel = new cJPanelImageBorder (layout, border, ParentBkGdColor, BkGdImageInternalColor, rigidSize);
		setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
		mUser = User;
		
		CreateComponents();
		AddListeners();
		
		RepopulateChannelCombo();
	}

	/**
	 * Unregisters every listener before freeing the combo, so no hotplug, config or name callback
	 * reaches a released combo; the base Destruct runs last.
	 */
	public void Destruct()
	{
		RemoveListeners();
		if (mChannelTypeComboBox != null) {
			mChannelTypeComboBox.Destruct();
			mChannelTypeComboBox = null;
		}
		super.Destruct();
	}
	/**
	 * Rebuilds the combo entries from those categories whose stagebox id matches the slave number
	 * of a discovered unit, keeping enum order. Example: with units 0 and 1 discovered it lists
	 * inputs 1-128 plus all six mix categories, but not inputs 129-256. The earlier selection is
	 * restored if still listed, else the first entry is chosen, which fires the reattached
	 * listener and rebuilds the grid.
	 */
	private void RepopulateChannelCombo()
	{
		Vector ComboBoxChoices = new Vector();

		for (eDisplayCategories DisplayCategory : eDisplayCategories.values())
		{
			//Find the stagebox discovery object that matches the display category.
			Iterator<cStageBoxDiscoveryObject> StageBoxDiscoveryObjects = mLiveManager.GetStageBoxDiscoveryObjects();
			while (StageBoxDiscoveryObjects.hasNext())
			{
				if (StageBoxDiscoveryObjects.next().GetSlaveNumber() == DisplayCategory.mStageBoxId)
				{
					ComboBoxChoices.add(DisplayCategory);
					// Stopping at the first match adds each category once even if several units
					// share its slave number.
					break;
				}
			}
		}
		
		//Remove the combo listener while we muck around.
		mChannelTypeComboBox.removeActionListener(mChannelComboListener);
		//Find out what we had as the previous selected item.
		Object Item = mChannelTypeComboBox.getSelectedItem();
		//Clear the combo box's items.
		mChannelTypeComboBox.removeAllItems();
		
		//Populate the combo box.
		for (Object Choice : ComboBoxChoices)
			mChannelTypeComboBox.addItem(Choice);
		
		//Restore the combo listener that we nuked
		mChannelTypeComboBox.addActionListener(mChannelComboListener);
		
		//Restore the selected item if possible, otherwise select the first item in the combo box.
		if (ComboBoxChoices.contains(Item))
			mChannelTypeComboBox.setSelectedItem(Item);
		else if (ComboBoxChoices.size() > 0)
			mChannelTypeComboBox.setSelectedIndex(0);
	}
	
	/**
	 * Must run after CreateComponents because it attaches to the combo; the combo listener is kept
	 * in a field so RepopulateChannelCombo and the hotplug handler can detach it.
	 */
	private void AddListeners()
	{
		mChannelComboListener = new ActionListener() {
			public void actionPerformed(ActionEvent e)
			{
				// Any selection change, including the programmatic one RepopulateChannelCombo
				// makes after refilling, rebuilds the button grid.
				UpdateButtonPanel();
			}
		};
		mChannelTypeComboBox.addActionListener(mChannelComboListener);
		
		
		//We go here with stagebox hotplug changes.
		mStageBoxHotplugListener = new ChangeListener() {
			public void stateChanged(ChangeEvent e)
			{
				// Hotplug events can still arrive after the window is destroyed; this check stops
				// work on a torn-down window.
				if (HaveWeBeenDestroyedYet())
					return;

				//Stop listening to events whilst we re-arrange stuff.
				mChannelTypeComboBox.removeActionListener(mChannelComboListener);
				
				//Repopulate the combo box to reflect hotplug state; this also restores the combo listener.
				RepopulateChannelCombo();
			}
		};
		// Registered whether or not a discovery object exists, unlike the config and name
		// listeners below.
		mLiveManager.AddSlaveUnitStatusChangeListener(mStageBoxHotplugListener);
		
		
		//We go here when we redefine busses and groups
		mInputOrMixConfigListener = new cInputOrMixConfigChangedAdapter();
		
		//We go here on name changed events.
		mNamesChangedAdapter = new cNamesChangedAdapter();
		
		//Add listeners to StageBox mix config data
		cStageBoxDiscoveryObject StageBoxDiscObject = 
			mLiveManager.GetStageBoxDiscoveryObject();
		// When there is no discovery object at this point, none of the mix config, stereo or name
		// listeners are registered, so such changes will not rebuild the panel.
		if (StageBoxDiscObject != null)
		{
			// One adapter serves both mix config and input stereo changes; it defers the rebuild
			// to the Swing event thread.
			StageBoxDiscObject.addMixConfigChangeListener(mInputOrMixConfigListener);
			// Listen for any stereo/mono changes to inputs 
			mLiveManager.AddInputStereoStatusChangeListener(mInputOrMixConfigListener);
			
			// The same names adapter is registered for three strip type groups; RemoveListeners
			// unregisters all three with matching arguments.
			mLiveManager.AddChannelNamesAndColoursChangeListener(
					cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL, mNamesChangedAdapter, null);
			
			mLiveManager.AddChannelNamesAndColoursChangeListener(
					cMixConfigurationSettings.eChannelStripType.MIXES_CHANNEL_TYPES, mNamesChangedAdapter, null);
			
			mLiveManager.AddChannelNamesAndColoursChangeListener(
					cMixConfigurationSettings.eChannelStripType.FX_RETURN_CHANNEL, mNamesChangedAdapter, null);
		}		
	}
	
	/**
	 * Undoes AddListeners and nulls each field. Only the combo and hotplug removals are guarded by
	 * null checks; the stereo, mix config and name removals are called every time this runs.
	 */
	private void RemoveListeners()
	{
		if (mChannelComboListener != null) {
			mChannelTypeComboBox.removeActionListener(mChannelComboListener);
			mChannelComboListener = null;
		}
		if (mStageBoxHotplugListener != null) {
			mLiveManager.RemoveSlaveUnitStatusChangeListener(mStageBoxHotplugListener);
			mStageBoxHotplugListener = null;
		}
		
		mLiveManager.RemoveInputStereoStatusChangeListener(mInputOrMixConfigListener);
		cStageBoxDiscoveryObject StageBoxDiscObject =
			mLiveManager.GetStageBoxDiscoveryObject();

		if (StageBoxDiscObject != null)
			StageBoxDiscObject.removeMixConfigChangeListener(mInputOrMixConfigListener);
		mInputOrMixConfigListener = null;
		
		mLiveManager.RemoveChannelNamesAndColoursChangeListener(
				cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL, mNamesChangedAdapter, null);

		mLiveManager.RemoveChannelNamesAndColoursChangeListener(
				cMixConfigurationSettings.eChannelStripType.FX_RETURN_CHANNEL, mNamesChangedAdapter, null);

		mLiveManager.RemoveChannelNamesAndColoursChangeListener(
				cMixConfigurationSettings.eChannelStripType.MIXES_CHANNEL_TYPES, mNamesChangedAdapter, null);
		
		//Release
		mNamesChangedAdapter = null;
	}

	
	/**
	 * Builds the combo with every category, then the button panel, and calls UpdateButtonPanel
	 * once so the grid matches the combo's first selection before any listener exists.
	 */
	private void CreateComponents()
	{
		add(mMainPanel);
		
		mChannelTypeComboBox = new cJComboBox(
				this,
				eDisplayCategories.values(),
				mAHNet,
				String.format("%d Meters Customise Page Channel Type Combo", mUser),
				mDL5000SystemManager.GetFontManager(),
				mTraceManager);

		mButtonPanel = new JPanel(new BorderLayout());
		
		// Constraints are first set for row 0, then changed for row 1 so the button panel, below a
		// 10-pixel top inset, takes all spare space through fill BOTH and full weights.
		GridBagConstraints GBConst = new GridBagConstraints();
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.insets = new Insets(0, 0, 0, 0);
		GBConst.weightx = 0.0;
		GBConst.weighty = 0.0; 
		
		mMainPanel.add(mChannelTypeComboBox);
		GBConst.gridy = 1;
		GBConst.insets = new Insets(10, 0, 0, 0);
		GBConst.fill = GridBagConstraints.BOTH;
		GBConst.weightx = 1.0;
		GBConst.weighty = 1.0;
		mMainPanel.add(mButtonPanel, GBConst);
		
		UpdateButtonPanel();
	}
	
	/**
	 * Clears the panel and adds exactly one freshly built grid for the selected category; the old
	 * buttons are dropped along with their listener references. revalidate and repaint are needed
	 * because the children changed after layout.
	 */
	private void UpdateButtonPanel()
	{
		mButtonPanel.removeAll();
		
		// The mix-category builders all read the mix configuration from this object; the input
		// builders don't use it.
		cStageBoxDiscoveryObject StageBoxDicObj = mDL5000SystemManager.GetStageBoxDiscoveryObject();
		cFontManager.eFontStyle ButtonFontStyle = cIdentity.CHANNEL_BUTTON_DEFAULT_FONT_STYLE;
		// The selected item is cast to eDisplayCategories, so the combo must hold only enum values.
		// With no selection the button panel is left empty.
		eDisplayCategories SelectedCategory = (eDisplayCategories)mChannelTypeComboBox.getSelectedItem();
		if (SelectedCategory != null)
		switch (SelectedCategory)
		{
		// Input ranges pass a zero-based start and an exclusive stop, so Inputs 1-32 is 0 to 32.
		case InputsPanel1_32:
				mButtonPanel.add(getInputsPanel(0, 32, ButtonFontStyle));
				break;
		case InputsPanel33_64:
				mButtonPanel.add(getInputsPanel(32, 64, ButtonFontStyle));
				break;
		case InputsPanel65_96:
				mButtonPanel.add(getInputsPanel(64, 96, ButtonFontStyle));
				break;
		case InputsPanel97_128:
				mButtonPanel.add(getInputsPanel(96, 128, ButtonFontStyle));
				break;
		case InputsPanel129_160:
				mButtonPanel.add(getInputsPanel(128, 160, ButtonFontStyle));
				break;
		case InputsPanel161_192:
				mButtonPanel.add(getInputsPanel(160, 192, ButtonFontStyle));
				break;
		case InputsPanel193_224:
				mButtonPanel.add(getInputsPanel(192, 224, ButtonFontStyle));
				break;
		case InputsPanel225_256: 
				mButtonPanel.add(getInputsPanel(224, 256, ButtonFontStyle));
				break;
		case GroupPanel:
				mButtonPanel.add(getGroupMixPanel(StageBoxDicObj, ButtonFontStyle));
				break;
		case FXPanel:
				mButtonPanel.add(getFXMixPanel(StageBoxDicObj, ButtonFontStyle));
				break;
		case AuxPanel:
				mButtonPanel.add(getAuxMixPanel(StageBoxDicObj, ButtonFontStyle));
				break;
		case MainPanel:
				mButtonPanel.add(getMainMixPanel(StageBoxDicObj, ButtonFontStyle));
				break;
		case MatrixPanel: 
				mButtonPanel.add(getMatrixMixPanel(StageBoxDicObj, ButtonFontStyle));
				break;
		case MonitorPanel:
				mButtonPanel.add(getMonitorPanel(StageBoxDicObj, ButtonFontStyle));
				break;
      default:
    	  break;
		}
		
		
		mButtonPanel.revalidate();
		mButtonPanel.repaint();
	}
	
	/**
	 * Shared entry point for config and name changes; the combo selection stays and only the grid
	 * is rebuilt.
	 */
	private void ChannelConfigChanged()
	{
		//Recreate the button panel.
		UpdateButtonPanel();
	}
	
	/**
	 * Builds up to 32 input buttons for indices StartIndex up to StopIndex. A stereo pair gets one
	 * button, so the loop skips its partner and fillers pad the rest. Example: if inputs 0 and 1
	 * form a pair and the rest are mono, range 0-32 gives 31 buttons, the first labelled 1/2, then
	 * one filler.
	 */
	private JPanel getInputsPanel(int StartIndex, int StopIndex, cFontManager.eFontStyle ButtonFontStyle)
	{
		cInputConfigurationSettings InputConfigData = mLiveManager.GetInputConfigurationSettingsForAllInputChannels();
		
		// With rows fixed at 4, GridLayout ignores the column count and derives it from the number
		// of children: 32 children give (32+3)/4 = 8 columns, 34 would give 9.
		JPanel InputPanel = new JPanel( new GridLayout(4, 8, 8, 8));
		InputPanel.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
		
		cChannelButton NewButton;
		
		int ButtonCount = 0;
		for (int InputCount = StartIndex; InputCount < StopIndex; InputCount++) {
			// The stereo flag is read per zero-based input index from the stereo configuration of
			// all inputs.
			boolean Stereo = InputConfigData.mIPStereoConfigurationData.isChannelStereo(InputCount);
			if (Stereo)
			{
				// Stereo button: the mono and stereo numbers are the two 1-based channels of the
				// pair, e.g. index 4 gives 5 and 6 and a label ending in "5/6".
				NewButton = new cChannelButton(
						mDL5000SystemManager,
						mLiveManager.GetChannelName(
								cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL, InputCount), 
						ButtonFontStyle,
						cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL.LCDAbreviation + " " + (1+InputCount) + "/" +(2+InputCount),
						cUserMeterXMLKeys.eChannelType.CHANNEL_TYPE_INPUT,
						1+InputCount,
						2+InputCount,
						cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL,
						InputCount
				);
				NewButton.addActionListener(mButtonListener);
				InputPanel.add(NewButton);
				ButtonCount++;
				// Together with the loop's own increment this moves past the partner channel,
				// which gets no button of its own.
				InputCount++; //Skip the next channel
			}
			else
			{
				// Mono button: stereo number 0 marks that there is no second channel.
				NewButton = new cChannelButton(
						mDL5000SystemManager,
						mLiveManager.GetChannelName(
								cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL, InputCount),
						ButtonFontStyle,
						cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL.LCDAbreviation + " " + (1+InputCount),
						cUserMeterXMLKeys.eChannelType.CHANNEL_TYPE_INPUT,
						1+InputCount,
						0,
						cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL,
						InputCount
				);				
				NewButton.addActionListener(mButtonListener);
				InputPanel.add(NewButton);
				ButtonCount++;
			}
		}
		// Pads to 32 children so the grid keeps 8 columns and the same cell size however many
		// buttons were made; if 32 buttons already exist nothing is added.
		for (; ButtonCount<32; ButtonCount++) {
			JPanel FillerPanel = new JPanel();
			FillerPanel.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
			InputPanel.add(FillerPanel);
		}
		
		return InputPanel;
	}
	
	
	/**
	 * Lists mono groups first, then stereo groups, each numbered from 1 within its own kind, with
	 * counts taken from the mix configuration. Stereo group i covers channels 2i+1 and 2i+2, e.g.
	 * i = 1 gives 3 and 4, while its strip number stays i.
	 */
	protected JPanel getGroupMixPanel(cStageBoxDiscoveryObject StageBoxDicObj, cFontManager.eFontStyle ButtonFontStyle)
	{
		// StageBoxDicObj must be non-null here because it is used straight away.
		cMixConfigurationSettings MixConfigSettings = StageBoxDicObj.GetMixConfiguration();
		cMixConfigurationSettings.cMixConfigurationData MixConfigurationData = 
			MixConfigSettings.mMixConfigurationData;
		
		int NumberOfGroupMixChannels = 0;
		
		JPanel GroupPanel = new JPanel( new GridLayout(4, 8, 8, 8));
		GroupPanel.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
		
		cChannelButton NewButton;
		
		int NumberOfMonoGroup = MixConfigurationData.GetNumberOfMixesChannelDataForChannelStripType(cMixConfigurationSettings.eChannelStripType.MONO_GROUP_CHANNEL);
		for (int i=0; i<NumberOfMonoGroup; i++)
		{
			NewButton = new cChannelButton(
					mDL5000SystemManager,
					mLiveManager.GetChannelName(
							cMixConfigurationSettings.eChannelStripType.MONO_GROUP_CHANNEL, i),
					ButtonFontStyle,
					cMixConfigurationSettings.eChannelStripType.MONO_GROUP_CHANNEL.LCDAbreviation + " " + (i+1),
					cUserMeterXMLKeys.eChannelType.CHANNEL_TYPE_GROUP, 
					i+1,
					0,
					cMixConfigurationSettings.eChannelStripType.MONO_GROUP_CHANNEL,
					i
			);
			NewButton.addActionListener(mButtonListener);
			GroupPanel.add(NewButton);
			NumberOfGroupMixChannels++;
		}
		
		int NumberOfStereoGroup = MixConfigurationData.GetNumberOfMixesChannelDataForChannelStripType(cMixConfigurationSettings.eChannelStripType.STEREO_GROUP_CHANNEL);
		for (int i=0; i<NumberOfStereoGroup; i++)
		{
			NewButton = new cChannelButton(
					mDL5000SystemManager,
					mLiveManager.GetChannelName(
						cMixConfigurationSettings.eChannelStripType.STEREO_GROUP_CHANNEL, i),
					ButtonFontStyle,
					"ST " + cMixConfigurationSettings.eChannelStripType.STEREO_GROUP_CHANNEL.LCDAbreviation + " " + (i+1),
					cUserMeterXMLKeys.eChannelType.CHANNEL_TYPE_GROUP, 
					2*i+1,
					2*i+2,
					cMixConfigurationSettings.eChannelStripType.STEREO_GROUP_CHANNEL,
					i
			);
			NewButton.addActionListener(mButtonListener);
			GroupPanel.add(NewButton);
			NumberOfGroupMixChannels++;
		}
		// Pads to 30 rather than 32; with 4 rows GridLayout still derives (30+3)/4 = 8 columns, so
		// the grid stays 4 by 8 with two empty trailing cells.
		for (; NumberOfGroupMixChannels<30; NumberOfGroupMixChannels++) {
			JPanel FillerPanel = new JPanel();
			FillerPanel.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
			GroupPanel.add(FillerPanel);
		}
		
		return GroupPanel;		
	}

	/**
	 * Mono FX, then stereo FX, then a fixed run of 8 FX returns, with fillers up to 32. Example: 4
	 * mono and 4 stereo FX give 4 + 4 + 8 = 16 buttons and 16 fillers.
	 */
	protected JPanel getFXMixPanel(cStageBoxDiscoveryObject StageBoxDicObj, cFontManager.eFontStyle ButtonFontStyle)
	{
		cMixConfigurationSettings MixConfigSettings = StageBoxDicObj.GetMixConfiguration();
		cMixConfigurationSettings.cMixConfigurationData MixConfigurationData = 
			MixConfigSettings.mMixConfigurationData;
		
		int NumberOfFXChannels = 0;
		JPanel FXPanel = new JPanel( new GridLayout(4, 8, 8, 8));
		FXPanel.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
		
		cChannelButton NewButton;
		
		int NumberOfMonoFX = MixConfigurationData.GetNumberOfMixesChannelDataForChannelStripType(cMixConfigurationSettings.eChannelStripType.MONO_FX_CHANNEL);
		for (int i=0; i<NumberOfMonoFX; i++)
		{
			NewButton = new cChannelButton(
					mDL5000SystemManager,
					mLiveManager.GetChannelName(
							cMixConfigurationSettings.eChannelStripType.MONO_FX_CHANNEL, i),
					ButtonFontStyle,
					cMixConfigurationSettings.eChannelStripType.MONO_FX_CHANNEL.LCDAbreviation + " " + (i+1),
					cUserMeterXMLKeys.eChannelType.CHANNEL_TYPE_FX, 
					i+1,
					0,
					cMixConfigurationSettings.eChannelStripType.MONO_FX_CHANNEL,
					i
			);
			NewButton.addActionListener(mButtonListener);
			FXPanel.add(NewButton);
			NumberOfFXChannels++;
		}
		
		int NumberOfStereoFX = MixConfigurationData.GetNumberOfMixesChannelDataForChannelStripType(cMixConfigurationSettings.eChannelStripType.STEREO_FX_CHANNEL);
		for (int i=0; i<NumberOfStereoFX; i++)
		{
			NewButton = new cChannelButton(
					mDL5000SystemManager,
					mLiveManager.GetChannelName(
							cMixConfigurationSettings.eChannelStripType.STEREO_FX_CHANNEL, i),
					ButtonFontStyle,
					"ST " + cMixConfigurationSettings.eChannelStripType.STEREO_FX_CHANNEL.LCDAbreviation + " " + (i+1),
					cUserMeterXMLKeys.eChannelType.CHANNEL_TYPE_FX, 
					2*i+1,
					2*i+2,
					cMixConfigurationSettings.eChannelStripType.STEREO_FX_CHANNEL,
					i
			);
			NewButton.addActionListener(mButtonListener);
			FXPanel.add(NewButton);
			NumberOfFXChannels++;
		}
		
		// The return count is fixed at 8 rather than read from the configuration; return i gets
		// channels 2i+1 and 2i+2, e.g. i = 2 gives 5 and 6.
		for (int i=0; i<8; i++)
		{

			NewButton = new cChannelButton(
					mDL5000SystemManager,
					mLiveManager.GetChannelName(
							cMixConfigurationSettings.eChannelStripType.FX_RETURN_CHANNEL, i),
					ButtonFontStyle,
					cMixConfigurationSettings.eChannelStripType.FX_RETURN_CHANNEL.LCDAbreviation + " " + (i+1),
					cUserMeterXMLKeys.eChannelType.CHANNEL_TYPE_FXRETURN, 
					2*i+1,
					2*i+2,
					cMixConfigurationSettings.eChannelStripType.FX_RETURN_CHANNEL,
					i
			);
			NewButton.addActionListener(mButtonListener);
			FXPanel.add(NewButton);
			NumberOfFXChannels++;
		}
		
		for (; NumberOfFXChannels<32; NumberOfFXChannels++) {
			JPanel FillerPanel = new JPanel();
			FillerPanel.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
			FXPanel.add(FillerPanel);
		}
		
		return FXPanel;
	}

	/**
	 * Same layout as the group panel: mono auxes, then stereo auxes with channels 2i+1 and 2i+2,
	 * then fillers up to 30.
	 */
	protected JPanel getAuxMixPanel(cStageBoxDiscoveryObject StageBoxDicObj, cFontManager.eFontStyle ButtonFontStyle)
	{
		cMixConfigurationSettings MixConfigSettings = StageBoxDicObj.GetMixConfiguration();
		cMixConfigurationSettings.cMixConfigurationData MixConfigurationData = 
			MixConfigSettings.mMixConfigurationData;
		
		int NumberOfAuxMixChannels = 0;
		
		JPanel AuxPanel = new JPanel( new GridLayout(4, 8, 8, 8));
		AuxPanel.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
		
		cChannelButton NewButton;
		
		int NumberOfMonoAux = MixConfigurationData.GetNumberOfMixesChannelDataForChannelStripType(cMixConfigurationSettings.eChannelStripType.MONO_AUX_CHANNEL);
		for (int i=0; i<NumberOfMonoAux; i++)
		{
			NewButton = new cChannelButton(
					mDL5000SystemManager,
					mLiveManager.GetChannelName(
							cMixConfigurationSettings.eChannelStripType.MONO_AUX_CHANNEL, i),
					ButtonFontStyle,
					cMixConfigurationSettings.eChannelStripType.MONO_AUX_CHANNEL.LCDAbreviation + " " + (i+1),
					cUserMeterXMLKeys.eChannelType.CHANNEL_TYPE_AUX, 
					i+1,
					0,
					cMixConfigurationSettings.eChannelStripType.MONO_AUX_CHANNEL,
					i
			);
			NewButton.addActionListener(mButtonListener);
			AuxPanel.add(NewButton);
			NumberOfAuxMixChannels++;
		}
		
		int NumberOfStereoAux = MixConfigurationData.GetNumberOfMixesChannelDataForChannelStripType(cMixConfigurationSettings.eChannelStripType.STEREO_AUX_CHANNEL);
		for (int i=0; i<NumberOfStereoAux; i++)
		{
			NewButton = new cChannelButton(
					mDL5000SystemManager,
					mLiveManager.GetChannelName(
							cMixConfigurationSettings.eChannelStripType.STEREO_AUX_CHANNEL, i),
					ButtonFontStyle,
					"ST " + cMixConfigurationSettings.eChannelStripType.STEREO_AUX_CHANNEL.LCDAbreviation + " " + (i+1),
					cUserMeterXMLKeys.eChannelType.CHANNEL_TYPE_AUX, 
					2*i+1,
					2*i+2,
					cMixConfigurationSettings.eChannelStripType.STEREO_AUX_CHANNEL,
					i
			);
			NewButton.addActionListener(mButtonListener);
			AuxPanel.add(NewButton);
			NumberOfAuxMixChannels++;
		}
		for (; NumberOfAuxMixChannels<30; NumberOfAuxMixChannels++) {
			JPanel FillerPanel = new JPanel();
			FillerPanel.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
			AuxPanel.add(FillerPanel);
		}
		
		return AuxPanel;		
	}
	
	/**
	 * One button per visible main channel as set by the main mix mode. The label is the text of
	 * that main channel's type, and the mono number is the zero-based index, whereas the other
	 * panels pass 1-based numbers.
	 */
	protected JPanel getMainMixPanel(cStageBoxDiscoveryObject StageBoxDicObj, cFontManager.eFontStyle ButtonFontStyle)
	{
		cMixConfigurationSettings MixConfigSettings = StageBoxDicObj.GetMixConfiguration();
		cMixConfigurationSettings.cMixConfigurationData MixConfigurationData = 
			MixConfigSettings.mMixConfigurationData;
		
		int NumberOfMainMixChannels = 0;
		JPanel MainPanel = new JPanel( new GridLayout(4, 8, 8, 8));
		MainPanel.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
		
		cChannelButton NewButton;
		
		cMixConfigurationSettings MixConfigData = StageBoxDicObj.GetMixConfiguration();
		if (MixConfigData != null)
		{
			// The loop bound comes from the mix mode's visible channel count, not from a per-type
			// channel count as in the other mix panels.
			for (int i=0; i<MixConfigurationData.mMainMixMode.NumberOfVisibleChannels; i++)
			{
				NewButton = new cChannelButton(
						mDL5000SystemManager,
						mLiveManager.GetChannelName(
								cMixConfigurationSettings.eChannelStripType.MAIN_CHANNEL, i), 
						ButtonFontStyle,
						MixConfigData.GetMainMixChannelType(i).toString(),
						cUserMeterXMLKeys.eChannelType.CHANNEL_TYPE_MAIN, 
						i,
						0,
						cMixConfigurationSettings.eChannelStripType.MAIN_CHANNEL,
						i
				);
				NewButton.addActionListener(mButtonListener);
				MainPanel.add(NewButton);
				NumberOfMainMixChannels++;
			}
		}
		for (; NumberOfMainMixChannels<32; NumberOfMainMixChannels++) {
			JPanel FillerPanel = new JPanel();
			FillerPanel.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
			MainPanel.add(FillerPanel);
		}
		
		return MainPanel;
	}
	
	/**
	 * Mono matrices, then stereo matrices with channels 2i+1 and 2i+2, then fillers up to 32.
	 */
	protected JPanel getMatrixMixPanel(cStageBoxDiscoveryObject StageBoxDicObj, cFontManager.eFontStyle ButtonFontStyle)
	{
		cMixConfigurationSettings MixConfigSettings = StageBoxDicObj.GetMixConfiguration();
		cMixConfigurationSettings.cMixConfigurationData MixConfigurationData = 
			MixConfigSettings.mMixConfigurationData;
		
		int NumberOfMatrixMixChannels = 0;
		JPanel MatrixPanel = new JPanel( new GridLayout(4, 8, 8, 8));
		MatrixPanel.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
		
		cChannelButton NewButton;
		
		int NumberOfMonoMatrix = MixConfigurationData.GetNumberOfMixesChannelDataForChannelStripType(cMixConfigurationSettings.eChannelStripType.MONO_MATRIX_CHANNEL);
		for (int i=0; i<NumberOfMonoMatrix; i++)
		{
			NewButton = new cChannelButton(
					mDL5000SystemManager,
					mLiveManager.GetChannelName(
							cMixConfigurationSettings.eChannelStripType.MONO_MATRIX_CHANNEL, i), 
					ButtonFontStyle,
					cMixConfigurationSettings.eChannelStripType.MONO_MATRIX_CHANNEL.LCDAbreviation + " " + (i+1),
					cUserMeterXMLKeys.eChannelType.CHANNEL_TYPE_MATRIX, 
					i+1,
					0,
					cMixConfigurationSettings.eChannelStripType.MONO_MATRIX_CHANNEL,
					i
			);
			NewButton.addActionListener(mButtonListener);
			MatrixPanel.add(NewButton);
			NumberOfMatrixMixChannels++;
		}
		
		int NumberOfStereoMatrix = MixConfigurationData.GetNumberOfMixesChannelDataForChannelStripType(cMixConfigurationSettings.eChannelStripType.STEREO_MATRIX_CHANNEL);
		for (int i=0; i<NumberOfStereoMatrix; i++)
		{
			NewButton = new cChannelButton(
					mDL5000SystemManager,
					mLiveManager.GetChannelName(
							cMixConfigurationSettings.eChannelStripType.STEREO_MATRIX_CHANNEL, i),
					ButtonFontStyle,
					"ST " + cMixConfigurationSettings.eChannelStripType.STEREO_MATRIX_CHANNEL.LCDAbreviation + " " + (i+1),
					cUserMeterXMLKeys.eChannelType.CHANNEL_TYPE_MATRIX, 
					i*2+1,
					i*2+2,
					cMixConfigurationSettings.eChannelStripType.STEREO_MATRIX_CHANNEL,
					i
			);
			NewButton.addActionListener(mButtonListener);
			MatrixPanel.add(NewButton);
			NumberOfMatrixMixChannels++;
		}
		for (; NumberOfMatrixMixChannels<32; NumberOfMatrixMixChannels++) {
			JPanel FillerPanel = new JPanel();
			FillerPanel.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
			MatrixPanel.add(FillerPanel);
		}
		
		return MatrixPanel;		
	}

	/**
	 * Adds up to four fixed buttons, then pads to 32. The mono wedge shows when mLongStereoWedge
	 * is false and the stereo wedge when mLongMonoWedge is false; the IEM pair follows the same
	 * pattern. Mono buttons carry numbers 1 and 0, stereo buttons 0 and 1.
	 */
	protected JPanel getMonitorPanel(cStageBoxDiscoveryObject StageBoxDicObj, cFontManager.eFontStyle ButtonFontStyle)
	{
		cMixConfigurationSettings MixConfigSettings = StageBoxDicObj.GetMixConfiguration();
		cMixConfigurationSettings.cMixConfigurationData MixConfigurationData = 
			MixConfigSettings.mMixConfigurationData;
		
		JPanel MonitorPanel = new JPanel( new GridLayout(4, 8, 8, 8));
		MonitorPanel.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
		
		int PanelsAdded = 0;
		cChannelButton NewButton;
		
		if (!MixConfigurationData.mLongStereoWedge) {
			NewButton = new cChannelButton(
					mDL5000SystemManager,
					mLiveManager.GetChannelName(
							cMixConfigurationSettings.eChannelStripType.MONO_WEDGE_CHANNEL, 0), 
					ButtonFontStyle,
					cMixConfigurationSettings.eChannelStripType.MONO_WEDGE_CHANNEL.LCDAbreviation,
					cUserMeterXMLKeys.eChannelType.CHANNEL_TYPE_WEDGE, 
					1,
					0,
					cMixConfigurationSettings.eChannelStripType.MONO_WEDGE_CHANNEL,
					0
			);
			NewButton.addActionListener(mButtonListener);
			MonitorPanel.add(NewButton);
			PanelsAdded++;
		}
		if (!MixConfigurationData.mLongMonoWedge) {
			NewButton = new cChannelButton(
					mDL5000SystemManager,
					mLiveManager.GetChannelName(
							cMixConfigurationSettings.eChannelStripType.STEREO_WEDGE_CHANNEL, 0), 
					ButtonFontStyle,
					"ST " + cMixConfigurationSettings.eChannelStripType.STEREO_WEDGE_CHANNEL.LCDAbreviation,
					cUserMeterXMLKeys.eChannelType.CHANNEL_TYPE_WEDGE,
					0,
					1,
					cMixConfigurationSettings.eChannelStripType.STEREO_WEDGE_CHANNEL,
					0
			);
			NewButton.addActionListener(mButtonListener);
			MonitorPanel.add(NewButton);
			PanelsAdded++;
		}
		
		if (!MixConfigurationData.mLongStereoIEM) {
			NewButton = new cChannelButton(
					mDL5000SystemManager,
					mLiveManager.GetChannelName(
							cMixConfigurationSettings.eChannelStripType.MONO_IEM_CHANNEL, 0), 
					ButtonFontStyle,
					cMixConfigurationSettings.eChannelStripType.MONO_IEM_CHANNEL.LCDAbreviation,
					cUserMeterXMLKeys.eChannelType.CHANNEL_TYPE_IEM, 
					1,
					0,
					cMixConfigurationSettings.eChannelStripType.MONO_IEM_CHANNEL,
					0
			);
			NewButton.addActionListener(mButtonListener);
			MonitorPanel.add(NewButton);
			PanelsAdded++;
		}
		if (!MixConfigurationData.mLongMonoIEM) {
			NewButton = new cChannelButton(
					mDL5000SystemManager,
					mLiveManager.GetChannelName(
							cMixConfigurationSettings.eChannelStripType.STEREO_IEM_CHANNEL, 0), 
					ButtonFontStyle,
					"ST " + cMixConfigurationSettings.eChannelStripType.STEREO_IEM_CHANNEL.LCDAbreviation,
					cUserMeterXMLKeys.eChannelType.CHANNEL_TYPE_IEM,
					0,
					1,
					cMixConfigurationSettings.eChannelStripType.STEREO_IEM_CHANNEL,
					0
			);
			NewButton.addActionListener(mButtonListener);
			MonitorPanel.add(NewButton);
			PanelsAdded++;
		}
		
		// Counting to 32 minus the buttons added keeps the same 32-cell grid as the other panels,
		// e.g. two buttons leave 30 fillers.
		for (int i=0; i<32-PanelsAdded; i++)
		{
			JPanel FillerPanel = new JPanel();
			FillerPanel.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
			MonitorPanel.add(FillerPanel);
		}
		
		return MonitorPanel;
	}

	////////////////////////////////////////////////////////////////////
	//
	//    Channel button press - Events Mech
	//
	////////////////////////////////////////////////////////////////////
	
	// Add a listener of channel button events.
	public void addUserMeterChannelButtonListener(ChangeListener l) {
		// EventListenerList does not reject duplicates, so a listener added twice is called twice
		// for each press.
		mUserMeterChannelButtonListenerList.add(ChangeListener.class, l);
	}

	// Remove a listener of channel button events.
	public void removeUserMeterChannelButtonListener(ChangeListener l) {
		// Removes one matching registration; removing a listener that was never added does
		// nothing.
		mUserMeterChannelButtonListenerList.remove(ChangeListener.class, l);
	}

	// Notify all listeners that a channel button was pressed.
	private void fireChannelStateChanged(cChannelButton PressedButton) {
		if (changeEvent != null) {
			// The button is stored in the shared event before the loop, so every listener can read
			// it through getSourceReference.
			changeEvent.setChannelButton(PressedButton);
			// Guaranteed to return a non-null array
			Object[] listeners = mUserMeterChannelButtonListenerList
					.getListenerList();
			// Process the listeners last to first, notifying those that are
			// interested in this event
			for (int i = listeners.length - 2; i >= 0; i -= 2) {
				// The list holds class and listener in alternating pairs, which is why i steps by
				// 2 and the listener sits at i + 1.
				if (listeners[i] == ChangeListener.class) {
					((ChangeListener) listeners[i + 1])
							.stateChanged(changeEvent);
				}
			}
		}
	}
	
	// The channel button class.
	protected class cChannelButton extends cJMomentarySwitch {
		protected boolean mUseAAHints = true; //You can turn off antialiasing for buttons
		/**
		 * These identify the strip for name lookups: the strip type plus a zero-based index within
		 * that type.
		 */
		public final cMixConfigurationSettings.eChannelStripType mChannelStripType;
		public final int mChannelStripTypeNumber;
		protected final cUserMeterXMLKeys.eChannelType mChannelType;
		/**
		 * Meter channel numbers as the builders pass them, e.g. 5 and 6 for a stereo input pair at
		 * index 4, or 5 and 0 for a mono input at index 4.
		 */
		protected final int mMonoChannelNumber;
		protected final int mStereoChannelNumber;
		
		public cChannelButton (
				cDL5000SystemManager DL5000SystemManager,
				String Label,
				cFontManager.eFontStyle ButtonFontStyle,
				String Name,
				cUserMeterXMLKeys.eChannelType ChannelType,
				int MonoChannelNumber, 
				int StereoChannelNumber,
				cMixConfigurationSettings.eChannelStripType ChannelStripType,
				int ChannelStripTypeNumber)
		{
			super(
					Label,
					Name,
					true,
					cChannelButtonWin.this.mTraceManager
			);
			mChannelType = ChannelType;
			mMonoChannelNumber = MonoChannelNumber;
			mStereoChannelNumber = StereoChannelNumber;
			mChannelStripType = ChannelStripType;
			mChannelStripTypeNumber = ChannelStripTypeNumber;

			// The custom font is only installed when a font manager exists; otherwise the button
			// keeps its default font.
			cFontManager FontManager = mDL5000SystemManager.GetFontManager();
			if (FontManager != null)
				FontManager.InstallCustomFont(this, ButtonFontStyle);
			
			this.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
			this.setForeground(DEFAULT_UP_COLOUR);
			this.setBorderPainted(false);
		}
		
		
		public cUserMeterXMLKeys.eChannelType
		getChannelType()
		{
			return mChannelType;
		}

		public int getMonoChannelNumber()
		{
			return mMonoChannelNumber;
		}

		public int getStereoChannelNumber()
		{
			return mStereoChannelNumber;
		}
		
		////////////////////////////////////////////////////////////////////
		//
		//    OVERRIDDEN METHODS
		//
		////////////////////////////////////////////////////////////////////
		protected void paintComponent(Graphics g)
		{
			// The foreground is chosen on every paint from the model's pressed state, so the text
			// darkens only while the button is held down.
			if (getModel().isPressed())
			{
				this.setForeground(DEFAULT_DOWN_COLOUR);
			}
			else
			{
				this.setForeground(DEFAULT_UP_COLOUR);
			}
			// Read on every paint, so changing mUseAAHints takes effect at the next repaint.
			if (mUseAAHints)
			{
				Graphics2D AAg2d = (Graphics2D)g;
				// Text antialiasing and quality rendering are switched on before the base switch
				// paints.
				AAg2d.addRenderingHints (new RenderingHints (RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON));
				AAg2d.addRenderingHints (new RenderingHints (RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY));
				super.paintComponent(AAg2d);			
			}
			else
			{
				super.paintComponent(g);
			}
		}
	}
	
	/**
	 * Casts the event source to cChannelButton, so it must only be added to channel buttons, as
	 * every builder in this class does.
	 */
	class cButtonAdapter implements ActionListener 
	{
		public void actionPerformed(ActionEvent e) 
		{
			Object Obj = e.getSource();
			fireChannelStateChanged((cChannelButton)Obj);
		}
	}
	
	//////////////////////////////////////////////////////////////////////////////	
	//
	//  cChannelChangeEvent
	//
	//////////////////////////////////////////////////////////////////////////////
	public class cChannelChangeEvent extends ChangeEvent {
		/**
		 * Holds the most recent pressed button; it stays null until the first press.
		 */
		private cChannelButton mPressedButton = null;
		public cChannelChangeEvent(Object source) {
			super(source);
		}
		/**
		 * Private, yet fireChannelStateChanged in the enclosing class can call it, because a
		 * nested class's members are accessible to its outer class.
		 */
		private void setChannelButton (cChannelButton PressedButton)
		{
			mPressedButton = PressedButton;
		}
		/**
		 * Lets listeners find which button fired the event.
		 */
		protected cChannelButton 
		getSourceReference()
		{
			return mPressedButton;
		}
	}

	////////////////////////////////////////////////////////////////////
	//
	//    Local Event listeners
	//
	////////////////////////////////////////////////////////////////////
	
	private class cInputOrMixConfigChangedAdapter implements ChangeListener
	{
		/**
		 * Posts the rebuild with invokeLater, so it runs on the Swing event thread whatever thread
		 * raised the event; the destroyed check runs when the task executes, so a window destroyed
		 * while the task was queued is skipped.
		 */
		public void stateChanged(ChangeEvent e)
		{
			SwingUtilities.invokeLater(new Runnable(){ 
				public void run()
				{
					if (HaveWeBeenDestroyedYet())
						return;
					ChannelConfigChanged();				
				}}
			);
		}
	}
	
	private class cNamesChangedAdapter implements ChangeListener
	{
		/**
		 * Rebuilds at once on the calling thread, unlike the config adapter, after the same
		 * destroyed check.
		 */
		public void stateChanged(ChangeEvent e)
		{	
			if (HaveWeBeenDestroyedYet())
				return;
			ChannelConfigChanged();
		}
	}
}
