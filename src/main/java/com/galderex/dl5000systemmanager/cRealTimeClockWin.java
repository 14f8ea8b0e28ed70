/*
 * Shows the date and time read from the touch screen, the surface and up to four mix racks or
 * expanders, and lets the user set a new time. Each clock is read through a cRealTimeClockInt
 * created with this window as its driver, and readings come back through SetTimeandDayOfWeek,
 * which finds the matching label by object identity. Hotplug listeners create or unregister mix
 * rack intermediates in a fixed four-slot array and rebuild the mix rack panel. The Setup button
 * opens a calendar popup; its result is held until a confirmation message returns OK, then pushed
 * to the surface and rack clocks and to the date/time manager. Destruct removes the listeners and
 * unregisters every intermediate.
 */
package com.galderex.dl5000systemmanager;

import com.galderex.gui.cFontManager;
import com.galderex.gui.cJButton;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJPanelImageBorder;
import com.galderex.gui.iPopupCalendar;
import com.galderex.gui.iPopupMessage;
import com.galderex.ilive.cExpanderStatusChangeEvent;
import com.galderex.ilive.cRealTimeClockInt;
import com.galderex.ilive.cSlaveStatusChangeEvent;
import com.galderex.ilive.cStageBoxDiscoveryObject;
import com.galderex.ilive.ciLiveUtilityMethods;
import com.galderex.ilive.iRealTimeClockDriver;
import com.galderex.ilive.popupmessage.cMessagePanel;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Implementing iRealTimeClockDriver lets each cRealTimeClockInt built with this as its first
 * argument report readings back to SetTimeandDayOfWeek.
 */
public class cRealTimeClockWin extends cScreenModeWindowBase implements iRealTimeClockDriver
{
	//Member variables...
	
	private cDL5000SystemManager mDL5000SystemManager;
	
	private cFontManager mFontManager;
	private cRealTimeClockInt mDL5000Clock;
	/**
	 * Four slots indexed by mix rack index, parallel to mStageBoxDateLabels; a null slot means no
	 * unit at that index, so it gets no readout row and receives no new time.
	 */
	private cRealTimeClockInt[] mStageBoxClock;
	private cRealTimeClockInt mSBCClock;
	private cJLabel mSBCDateLabel;
	private cJLabel mStageBoxTitleLabel;
	/**
	 * Always four labels, made whether or not a unit is present; only those whose clock slot is
	 * non-null are placed in the panel.
	 */
	private cJLabel[] mStageBoxDateLabels;
	private cJLabel mDL5000DateLabel;
	private iPopupCalendar mCalendarDisplay;
	private cJLabel mTitleLabel;
	private cJButton mSetupButton;
	private cJButton mReturnButton;
	private cJPanelImageBorder mTitleBarPanel;
	private cJPanelImageBorder mSBCClockReadoutPanel;
	private cJPanelImageBorder mStageBoxClockReadoutPanel;
	private cJPanelImageBorder mSurfaceClockReadoutPanel;
	
	private final static Dimension SBC_PANEL_SIZE = new Dimension(790, 133);
	private final static Dimension DL5000_PANEL_SIZE = new Dimension(790, 133);
	private final static Dimension STAGEBOX_PANEL_SIZE = new Dimension(790, 232);
	/**
	 * Holds the calendar result between CloseCurrentPopupCalendar and the confirmation reply in
	 * ActOnMessageReturn; null when the popup closed without a result.
	 */
	private Calendar mTimeDateSettings;
	/**
	 * Made on first use in CloseCurrentPopupCalendar and reused after that, so ActOnMessageReturn
	 * can recognise its reply by reference.
	 */
	private cMessagePanel mConfirmDenyMessagePanel = null;
	/**
	 * Day name then zero-padded time, e.g. day 1, 9, 5, 7 gives "Monday   09 : 05 : 07".
	 */
	private final static String DATE_TIME_FORMAT = "%s   %02d : %02d : %02d";
	
	/**
	 * Indexed 0 to 6 starting at Sunday, the same range GetDayOfWeek produces and
	 * SetTimeandDayOfWeek checks.
	 */
	private final static String[] DAY_LOOKUP = new String[7];
	/**
	 * Kept as fields so Destruct can remove the same listener instances that were added.
	 */
	private ChangeListener mSlaveStageBoxHotplugListener;
	private ChangeListener mExpanderHotplugListener;
	
	
	//Static initialisation block...
	
	static
	{
		DAY_LOOKUP[0] = "Sunday";
		DAY_LOOKUP[1] = "Monday";
		DAY_LOOKUP[2] = "Tuesday";
		DAY_LOOKUP[3] = "Wednesday";
		DAY_LOOKUP[4] = "Thursday";
		DAY_LOOKUP[5] = "Friday";
		DAY_LOOKUP[6] = "Saturday";
	}
	
	public cRealTimeClockWin(cDL5000SystemManager DL5000SystemManager)
	{
		super(new GridBagLayout(), DL5000SystemManager);
		
		setBackground(cIdentity.DEFAULT_BACKGROUND_COLOR);
		
		mDL5000SystemManager = DL5000SystemManager;
		mFontManager = mLiveManager.GetFontManager();
		InitialiseTitlePanel(DL5000SystemManager);
		
		//Create the label that keeps the date/times
		CreateDateLabels();
		
		//Now create the clock intermediates so that we can initialise the labels
		
		this.mAHNet.GetRegistryRouter().MessagesPollLock();
		// The intermediate is built while the registry router's message polling is locked, and the
		// unlock sits in finally so an exception cannot leave polling locked; CreateAssignments
		// runs only after the unlock.
		try
		{
			this.mDL5000Clock = new cRealTimeClockInt(this, this.mAHNet, "SBC DL5000 RTC Intermediate Object", this.mTraceManager);
		}
		finally
		{
			this.mAHNet.GetRegistryRouter().MessagesPollUnLock();
		}
		// The time object is named by the unit's host name plus a fixed suffix.
		this.mDL5000Clock.CreateAssignments(this.mDL5000DiscoveryObject.GetHostName() + "iLive Time Object", 0);
		
		this.mStageBoxClock = new cRealTimeClockInt[4];
		// An index with no mix rack leaves its slot null.
		for(int i = 0; i < 4; i++)
		{
			cStageBoxDiscoveryObject StageBox = ciLiveUtilityMethods.GetMixRackAtIndex(this.mLiveManager, i);
			
			if(null != StageBox)
			{
				this.mAHNet.GetRegistryRouter().MessagesPollLock();
				try
				{
					this.mStageBoxClock[i] = new cRealTimeClockInt(this, this.mAHNet, String.format("SBC StageBox %d RTC Intermediate Object", i), this.mTraceManager);
				}
				finally
				{
					this.mAHNet.GetRegistryRouter().MessagesPollUnLock();
				}
				this.mStageBoxClock[i].CreateAssignments(StageBox.GetHostName() + "Mix Rack Time Object", 0);
			}
			
		}
		
		
		this.mAHNet.GetRegistryRouter().MessagesPollLock();
		try
		{
			this.mSBCClock = new cRealTimeClockInt(this, this.mAHNet, "SBC RTC Int", this.mTraceManager);
		}
		finally
		{
			this.mAHNet.GetRegistryRouter().MessagesPollUnLock();
		}
		this.mSBCClock.CreateAssignments("SBC Time Object", 0);
		
		// The mix rack panel lays out rows from mStageBoxClock, so it must be built after the
		// slots above are filled; DoBaselayout then needs all three panels to exist.
		CreateSBCClockReadoutPanel();
		CreateStageBoxClockReadoutPanel();
		CreateSurfaceClockReadoutPanel();
		DoBaselayout();
		
		
		//Add the slave unit and expander status listeners and handle them as well
		mSlaveStageBoxHotplugListener = new ChangeListener()
		{
			public void stateChanged(ChangeEvent e)
			{
				// Events arriving after Destruct are ignored, since the intermediates have been
				// unregistered by then.
				if(HaveWeBeenDestroyedYet())
					return;
				
				// Any status other than SLAVE_ADDED is handled as a removal.
				cSlaveStatusChangeEvent Event = (cSlaveStatusChangeEvent)e;
				
				if(Event.GetSlaveStatus() == cSlaveStatusChangeEvent.eSlaveStatus.SLAVE_ADDED)
				{
					StageBoxAdded(Event.GetStageBoxDiscoveryObject());
				}
				else
				{
					StageBoxRemoved(Event.GetStageBoxDiscoveryObject());
				}
			}
		};
		mLiveManager.AddSlaveUnitStatusChangeListener(mSlaveStageBoxHotplugListener);
		
		
		// Expander events go to the same add and remove methods, so expanders share the four
		// slots, indexed by GetMixRackIndex.
		mExpanderHotplugListener = new ChangeListener()
		{
			public void stateChanged(ChangeEvent e)
			{
				if(HaveWeBeenDestroyedYet())
					return;
				
				cExpanderStatusChangeEvent Event = (cExpanderStatusChangeEvent)e;
				
				if(Event.GetExpanderStatus() == cExpanderStatusChangeEvent.eExpanderStatus.EXPANDER_ADDED)
				{
					StageBoxAdded(Event.GetStageBoxDiscoveryObject());
				}
				else
				{
					StageBoxRemoved(Event.GetStageBoxDiscoveryObject());
				}
			}
		};
		mLiveManager.AddExpanderUnitStatusChangeListener(mExpanderHotplugListener);
		
	}

	private void CreateDateLabels() 
	{
		mDL5000DateLabel = new cJLabel("Undefined", cIdentity.LABEL_DARK_GREY_PANEL_INFORMATION_STYLE, mFontManager);
		mSBCDateLabel = new cJLabel("Undefined", cIdentity.LABEL_DARK_GREY_PANEL_INFORMATION_STYLE, mFontManager);
		
		mStageBoxDateLabels = new cJLabel[4];
		
		for(int i = 0; i < mStageBoxDateLabels.length; i++)
			mStageBoxDateLabels[i] = new cJLabel("Undefined", cIdentity.LABEL_DARK_GREY_PANEL_INFORMATION_STYLE, mFontManager);
	}
	
	/**
	 * Fills the slot for a newly attached unit, using the same locked construction as the
	 * constructor, then rebuilds the mix rack panel so its row and the title appear.
	 */
	private void StageBoxAdded(cStageBoxDiscoveryObject StageBox)
	{
		int Index = ciLiveUtilityMethods.GetMixRackIndex(StageBox);
		
		// The slot is expected to be empty when a unit arrives.
		assert(null == mStageBoxClock[Index]);
		
		this.mAHNet.GetRegistryRouter().MessagesPollLock();
		try
		{
			this.mStageBoxClock[Index] = new cRealTimeClockInt(this, this.mAHNet, String.format("SBC StageBox %d RTC Intermediate Object", Index), this.mTraceManager);
		}
		finally
		{
			this.mAHNet.GetRegistryRouter().MessagesPollUnLock();
		}
		this.mStageBoxClock[Index].CreateAssignments(StageBox.GetHostName() + "Mix Rack Time Object", 0);
		
		LayoutStageBoxClockReadoutPanel();
	}
	
	/**
	 * Unregisters the unit's intermediate before clearing its slot; the rebuilt panel then drops
	 * that row, and a cleared slot no longer matches in SetTimeandDayOfWeek.
	 */
	private void StageBoxRemoved(cStageBoxDiscoveryObject StageBox)
	{
		int Index = ciLiveUtilityMethods.GetMixRackIndex(StageBox);
		
		assert(null != mStageBoxClock[Index]);
		
		mStageBoxClock[Index].Unregister();
		mStageBoxClock[Index] = null;
		
		LayoutStageBoxClockReadoutPanel();
	}

	private void InitialiseTitlePanel(cDL5000SystemManager DL5000SystemManager)
	{
		//Create the title panel component
		mTitleBarPanel = new cJPanelImageBorder(null, mBorderRepository.mWhiteTitleBarBorder, cIdentity.DEFAULT_BACKGROUND_COLOR, cIdentity.WHITE_TITLE_BAR_INNER_COLOR,
				cIdentity.TITLE_PANEL_SIZE);
		
		//set the layout to A Box layout on the X_AXIS
		mTitleBarPanel.setLayout(new BoxLayout(mTitleBarPanel, BoxLayout.X_AXIS));
		
		//Create the title text
		mTitleLabel = new cJLabel("DATE / TIME", cIdentity.LABEL_WHITE_TITLE_BAR_TITLE_STYLE, mFontManager);
		mTitleLabel.setOpaque(false);
		
		//Create the setup button and add an action listener to it.
		mSetupButton = new cJButton("Setup", DL5000SystemManager.GetImageManager().mDL5000ButtonImages.mLarge, mFontManager);
		// The press is acted on only while the button is enabled.
		mSetupButton.addActionListener
		(	new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					if(mSetupButton.isEnabled())
						SetupButtonPressed();
				}
			}
		);
		
		// Handed out through GetReturnButton.
		mReturnButton = new cJButton("Return", DL5000SystemManager.GetImageManager().mDL5000ButtonImages.mLargePressActivated, mFontManager);
		
		//Add the components to the panel just created.
		mTitleBarPanel.add(mTitleLabel);
		// Glue pushes both buttons to the right edge, and the rigid areas keep a fixed gap before
		// and between them.
		mTitleBarPanel.add(Box.createHorizontalGlue());
		mTitleBarPanel.add(Box.createRigidArea(cIdentity.DEFAULT_TITLEBAR_BUTTON_SPACER));
		mTitleBarPanel.add(mSetupButton);
		mTitleBarPanel.add(Box.createRigidArea(cIdentity.DEFAULT_TITLEBAR_BUTTON_SPACER));
		mTitleBarPanel.add(mReturnButton);
	}
	
	/**
	 * Title on row 0 spanning two columns, then touch screen, surface and mix rack panels on rows
	 * 1 to 3; zero weights keep each panel at its own size, centred.
	 */
	private void DoBaselayout() 
	{
		GridBagConstraints GBConst = new GridBagConstraints();
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 2;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets.set(4, 0, 5, 0);
		GBConst.weightx = 0;
		GBConst.weighty = 0;
		add(mTitleBarPanel, GBConst);
		
		GBConst.gridx = 0;
		GBConst.gridy = 1;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets.set(0, 0, 5, 0);
		GBConst.weightx = 0;
		GBConst.weighty = 0;
		add(mSBCClockReadoutPanel, GBConst);
		
		GBConst.gridx = 0;
		GBConst.gridy = 2;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets.set(0, 0, 5, 0);
		GBConst.weightx = 0;
		GBConst.weighty = 0;
		add(mSurfaceClockReadoutPanel, GBConst);
		
		GBConst.gridx = 0;
		GBConst.gridy = 3;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets.set(0, 0, 0, 0);
		GBConst.weightx = 0;
		GBConst.weighty = 0;
		add(this.mStageBoxClockReadoutPanel, GBConst);
	}

	protected cJButton GetReturnButton() 
	{
		return mReturnButton;
	}
	protected cJButton GetSetupButton() 
	{
		return mSetupButton;
	}
	
	/**
	 * Listeners are removed first so no hotplug event can create or unregister intermediates while
	 * they are being released; super.Destruct runs last.
	 */
	@Override
	public void Destruct()
	{
		mLiveManager.RemoveSlaveUnitStatusChangeListener(mSlaveStageBoxHotplugListener);
		mLiveManager.RemoveExpanderUnitStatusChangeListener(mExpanderHotplugListener);
		
		if(null != this.mDL5000Clock)
		{
			this.mDL5000Clock.Unregister();
			this.mDL5000Clock = null;
		}
		
		if(null != this.mStageBoxClock)
		{
			for(cRealTimeClockInt Intermediate : this.mStageBoxClock)
			{
				if(null != Intermediate)
					Intermediate.Unregister();
			}
			this.mStageBoxClock = null;
		}
		
		if(null != this.mSBCClock)
		{
			this.mSBCClock.Unregister();
			this.mSBCClock = null;
		}
		
		// The calendar popup exists only if Setup was ever pressed; it is destructed and removed
		// from the child windows before the reference is dropped.
		if(null != mCalendarDisplay)
		{
			mCalendarDisplay.Destruct();
			RemoveChildcWindowBase((cDL5000WindowBase)mCalendarDisplay);
			mCalendarDisplay = null;
		}
		super.Destruct();
	}
	
	/**
	 * Title on row 0 at the top-left; the date label on row 1 takes the remaining space, indented
	 * 10 pixels.
	 */
	private void CreateSBCClockReadoutPanel()
	{
		mSBCClockReadoutPanel = new cJPanelImageBorder(new GridBagLayout(), mBorderRepository.mDarkGreyPanelBorder, cIdentity.DEFAULT_BACKGROUND_COLOR, 
				cIdentity.DARK_GREY_PANEL_INNER_COLOR, SBC_PANEL_SIZE);
		
		//Create the title
		cJLabel Title = new cJLabel("Touch Screen", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager);
		

		GridBagConstraints GBConst = new GridBagConstraints();
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.FIRST_LINE_START;
		GBConst.insets = new Insets(0, 0, 0, 0);
		GBConst.weightx = 0;
		GBConst.weighty = 0;
		mSBCClockReadoutPanel.add(Title, GBConst);

		GBConst.gridx = 0;
		GBConst.gridy = 1;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.LINE_START;
		GBConst.insets = new Insets(0, 10, 0, 0);
		GBConst.weightx = 1;
		GBConst.weighty = 1;
		mSBCClockReadoutPanel.add(mSBCDateLabel, GBConst);
	}
	
	/**
	 * Same layout as the touch screen panel, holding the surface date label.
	 */
	private void CreateSurfaceClockReadoutPanel()
	{
		mSurfaceClockReadoutPanel = new cJPanelImageBorder(new GridBagLayout(), mBorderRepository.mDarkGreyPanelBorder, cIdentity.DEFAULT_BACKGROUND_COLOR, 
				cIdentity.DARK_GREY_PANEL_INNER_COLOR, DL5000_PANEL_SIZE);

		//Create the title
		cJLabel Title = new cJLabel("Surface", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager);
		
		GridBagConstraints GBConst = new GridBagConstraints();
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.FIRST_LINE_START;
		GBConst.insets = new Insets(0, 0, 0, 0);
		GBConst.weightx = 0;
		GBConst.weighty = 0;
		mSurfaceClockReadoutPanel.add(Title, GBConst);

		GBConst.gridx = 0;
		GBConst.gridy = 1;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.LINE_START;
		GBConst.insets = new Insets(0, 10, 0, 0);
		GBConst.weightx = 1;
		GBConst.weighty = 1;
		mSurfaceClockReadoutPanel.add(mDL5000DateLabel, GBConst);
	}
	
	private void CreateStageBoxClockReadoutPanel()
	{
		mStageBoxClockReadoutPanel = new cJPanelImageBorder(new GridBagLayout(), mBorderRepository.mDarkGreyPanelBorder, cIdentity.DEFAULT_BACKGROUND_COLOR, 
				cIdentity.DARK_GREY_PANEL_INNER_COLOR, STAGEBOX_PANEL_SIZE);

		//Create the title
		mStageBoxTitleLabel = new cJLabel("", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager);
		
		LayoutStageBoxClockReadoutPanel();
	}
	
	/**
	 * Rebuilds the whole panel on each call, so it can run at start-up and after every hotplug
	 * event.
	 */
	private void LayoutStageBoxClockReadoutPanel()
	{
		// The title mentions expanders only when the live manager reports either expander.
		if(mLiveManager.HasExpander1() || mLiveManager.HasExpander2())
			mStageBoxTitleLabel.SetText("Mix Racks and Expanders");
		else
			mStageBoxTitleLabel.SetText("Mix Racks ");
		
		// removeAll drops the title as well, so it is added again below.
		mStageBoxClockReadoutPanel.removeAll();
		
		GridBagConstraints GBConst = new GridBagConstraints();
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 2;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.FIRST_LINE_START;
		GBConst.insets = new Insets(0, 0, 0, 0);
		GBConst.weightx = 0;
		GBConst.weighty = 1;
		mStageBoxClockReadoutPanel.add(mStageBoxTitleLabel, GBConst);
		
		GBConst.gridx = 0;
		GBConst.gridy = 1;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.FIRST_LINE_START;
		GBConst.weighty = 1;
		// gridy is advanced only for present units, so rows pack with no gaps: slots 0 and 2
		// present put their rows on grid rows 2 and 3.
		for(int i = 0; i < mStageBoxClock.length; i++)
		{
			if(null != mStageBoxClock[i])
			{
				cStageBoxDiscoveryObject StageBox = ciLiveUtilityMethods.GetMixRackAtIndex(mLiveManager, i);
				String Name;
				// An empty name is shown if no discovery object is found at that index.
				if(null == StageBox)
					Name = "";
				else
					Name = StageBox.GetUnitName();
				
				GBConst.gridx = 0;
				GBConst.weightx = 0;
				GBConst.insets = new Insets(0, 10, 0, 0);
				GBConst.gridy++;
				mStageBoxClockReadoutPanel.add(new cJLabel(Name, cIdentity.LABEL_DARK_GREY_PANEL_INFORMATION_STYLE, mFontManager), GBConst);
				
				GBConst.weightx = 1;
				GBConst.gridx = 1;
				// The name column is indented 10 pixels and the date 40 pixels from the name.
				GBConst.insets = new Insets(0, 40, 0, 0);
				mStageBoxClockReadoutPanel.add(mStageBoxDateLabels[i], GBConst);
			}
		}
	}

	/**
	 * Clears any pending settings first, so a popup closed without a result (null) leaves nothing
	 * stale; otherwise stores the settings and asks for confirmation.
	 */
	@Override
	public void CloseCurrentPopupCalendar(iPopupCalendar NewCalendar, Calendar TimeDateSettings) 
	{
		super.CloseCurrentPopupCalendar(NewCalendar, TimeDateSettings);
		mTimeDateSettings = null;
		
		if(null == TimeDateSettings)
			return;
		
		//Keep the chosen settings and ask for confirmation before applying them.
		mTimeDateSettings = TimeDateSettings;
		
		if(null != mConfirmDenyMessagePanel)
			DisplayThisMessage(mConfirmDenyMessagePanel);
		else
		{
			mConfirmDenyMessagePanel = new cMessagePanel(this, "Set Date/Time", "Save changes?\nThis will restart the touch screen.", cMessagePanel.eMessageType.OK_CANCEL_MESSAGE,
					cMessagePanel.eMessageIcon.QUESTION_ICON, mLiveManager);
			DisplayThisMessage(mConfirmDenyMessagePanel);
		}
		
	}

	/**
	 * Applies the stored settings only when the reply is from the confirmation panel and
	 * ReturnFlag is 0.
	 */
	@Override
	public void ActOnMessageReturn(iPopupMessage Message, int ReturnFlag) 
	{
		if(Message == mConfirmDenyMessagePanel)
		{
			if(ReturnFlag == 0)
			{
				//Extract the time an date from the successful message response
				int hours 	= 	mTimeDateSettings.get(Calendar.HOUR_OF_DAY);
				int minutes = 	mTimeDateSettings.get(Calendar.MINUTE);
				int seconds = 	mTimeDateSettings.get(Calendar.SECOND);
				int DayofWeek = mTimeDateSettings.get(Calendar.DAY_OF_WEEK);
				int DayOfMonth = mTimeDateSettings.get(Calendar.DAY_OF_MONTH);
				int Month = mTimeDateSettings.get(Calendar.MONTH);
				// Calendar.MONTH counts from 0, so January 0 becomes 1 for NewDateTime.
				Month++;
				int Year = mTimeDateSettings.get(Calendar.YEAR);
				
				// The surface and rack clocks take only day of week and time; year, month and day
				// go to the date/time manager below.
				if(null != mDL5000Clock)
					mDL5000Clock.SetTimeandDayOfWeek(GetDayOfWeek(DayofWeek), hours, minutes, seconds);
				
				if(null != mStageBoxClock)
				{
					for(cRealTimeClockInt Clock : mStageBoxClock)
						if(null != Clock)
							Clock.SetTimeandDayOfWeek(GetDayOfWeek(DayofWeek), hours, minutes, seconds);
				}
				
				mDL5000SystemManager.GetDateTimeManager().NewDateTime(Year, Month, DayOfMonth, hours, minutes, seconds);
				
			}
		}
		
	}
	
	/**
	 * Maps Calendar's day constants (SUNDAY to SATURDAY) to 0 to 6, e.g. Calendar.WEDNESDAY gives
	 * 3; any other value gives 0.
	 */
	private int GetDayOfWeek(int DayOfWeek)
	{
		int DayIndex = 0;
		switch(DayOfWeek)
		{
		case Calendar.SUNDAY:
			DayIndex = 0;
			break;
		case Calendar.MONDAY:
			DayIndex = 1;
			break;
		case Calendar.TUESDAY:
			DayIndex = 2;
			break;
		case Calendar.WEDNESDAY:
			DayIndex = 3;
			break;
		case Calendar.THURSDAY:
			DayIndex = 4;
			break;
		case Calendar.FRIDAY:
			DayIndex = 5;
			break;
		case Calendar.SATURDAY:
			DayIndex = 6;
			break;
		default:
			DayIndex = 0;
			break;
		}
		return DayIndex;
	}
	
	//Public Interface Methods for the iRealTimeClockDriver interface
	public void SetTimeandDayOfWeek(cRealTimeClockInt RTCInt, int DayOfWeek, int Hour, int Minute, int Second)
	{
		// A day outside 0 to 6 is traced and dropped, so DAY_LOOKUP is never indexed out of range.
		if(DayOfWeek < 0 || DayOfWeek >= DAY_LOOKUP.length)
		{
			mTraceManager.Trace("cRealTimeClockWin::SetTimeAndDayOfWeek called with invalid day: " + DayOfWeek);
			return;		
		}
		
		// The reporting intermediate is matched by reference: surface first, then touch screen,
		// then each mix rack slot; a match in none of them updates nothing.
		if(RTCInt == this.mDL5000Clock)
			mDL5000DateLabel.SetText(String.format(DATE_TIME_FORMAT, DAY_LOOKUP[DayOfWeek], Hour, Minute, Second));
		else
		{
			if(RTCInt == this.mSBCClock)
				mSBCDateLabel.SetText(String.format(DATE_TIME_FORMAT, DAY_LOOKUP[DayOfWeek], Hour, Minute, Second));
			else
			{
				for(int i = 0; i < mStageBoxClock.length; i++)
				{
					if(RTCInt == mStageBoxClock[i])
					{
						mStageBoxDateLabels[i].SetText(String.format(DATE_TIME_FORMAT, DAY_LOOKUP[DayOfWeek], Hour, Minute, Second));
						return;
					}
				}
			}
		}
	}
	
	/**
	 * Opens the calendar at the current time; the popup is created and registered as a child
	 * window once, then reused.
	 */
	private void SetupButtonPressed()
	{
		Calendar calendar = new GregorianCalendar();
		if(null == mCalendarDisplay) 
		{
			mCalendarDisplay = new cCalendarPopup(this, mDL5000SystemManager);
			AddChildcWindowBase((cDL5000WindowBase)mCalendarDisplay);
		}
		
		DisplayThisCalendar(mCalendarDisplay, calendar);
	}
}
