package com.galderex.dl5000systemmanager;

import com.galderex.common.cDefines;
import com.galderex.gui.cFontManager;
import com.galderex.gui.cJButton;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJListBox;
import com.galderex.gui.cJPanelImageBorder;
import com.galderex.gui.cJScrollPane;
import com.galderex.gui.cJTFTScrollBar;
import com.galderex.gui.cJTabbedPane;
import com.galderex.gui.iPopupMessage;
import com.galderex.ilive.cEventData;
import com.galderex.ilive.cUSBHotplugManager;
import com.galderex.ilive.iEventWatcher;
import com.galderex.ilive.popupmessage.cMessagePanel;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JScrollBar;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.MouseInputAdapter;

//   Event logger window
//
//   Shows one tab per event logger, each holding a list of its events,
//   and offers storing all the logs to a USB device.
public class cEventLoggerWin extends cScreenModeWindowBase implements iEventWatcher
{
    // A default of three event loggers - used as the initial capacity of the tracking vectors
    private final static int DEFAULT_NUMBER_OF_EVENT_LOGGERS = 3;

    // Reference to our owner
    private cDL5000SystemManager mDL5000SystemManager;

    // A font manager - just a cache for getting required fonts
    // See class for more details - we take this from the live manager
    private cFontManager mFontManager;

    // Flat colour background panels at the various levels
    private cJPanelImageBorder mTitleBarPanel;
    private cJPanelImageBorder mEventLogPanel;

    // Various buttons in the title bar
    private cJButton mStoreToUSBButton;
    private cJButton mReturnButton;
    private cJTabbedPane mEventLogTabbedPane;

    /**
     * These six vectors are parallel: element i of each belongs to the same tab and event driver.
     * NewEventDriver appends to all of them and RemoveEventDriver removes from all at the same
     * index, so every change must touch all six together.
     */
    private Vector<cDL5000WindowBase> mInnerTabcWindowBase = new Vector<cDL5000WindowBase>(DEFAULT_NUMBER_OF_EVENT_LOGGERS, 1);
    private Vector<cJScrollPane> mInnerTabScrollPane = new Vector<cJScrollPane>(DEFAULT_NUMBER_OF_EVENT_LOGGERS, 1);
    private Vector<cJTFTScrollBar> mInnerTabScrollPaneVerticalTFTScrollBar = new Vector<cJTFTScrollBar>(DEFAULT_NUMBER_OF_EVENT_LOGGERS, 1);
    private Vector<cJTFTScrollBar> mInnerTabScrollPaneHorizontalTFTScrollBar = new Vector<cJTFTScrollBar>(DEFAULT_NUMBER_OF_EVENT_LOGGERS, 1);
    private Vector<cJListBox> mEventLoggerList = new Vector<cJListBox>(DEFAULT_NUMBER_OF_EVENT_LOGGERS, 1);
    /**
     * Holds the event driver number for each tab; FindVectorIndexFromEventLoggerNumber searches it
     * linearly to map a driver number to the shared vector index.
     */
    private Vector<Integer> mEventLoggerNumbers = new Vector<Integer>(DEFAULT_NUMBER_OF_EVENT_LOGGERS, 1);
    private cEventDataListCellRenderer mEventDataListCellRenderer;

    // A popup message for asking if we wish to store events to the USB
    private cMessagePanel mStoreEventlogsToUSBMessagePanel;
    private cMessagePanel mPleaseWaitMessagePanel;

    // At construction time we latch the event log manager for future use.
    private cDL5000EventLogManager mEventLogManager;

    // At construction time we latch the usb hotplug manager
    private cUSBHotplugManager mUSBHotplugManager;
    private cUSBHotplugChangeListener mUSBHotplugChangeListener;

    // Construction
    public cEventLoggerWin(cDL5000SystemManager DL5000SystemManager)
    {
        super(new GridBagLayout(), DL5000SystemManager);

        setBackground(cIdentity.DEFAULT_BACKGROUND_COLOR);

        mDL5000SystemManager = DL5000SystemManager;

        // We latch the font manager in a member variable at construction
        mFontManager = mLiveManager.GetFontManager();

        // Construct our messagepanels used on this window
        // This one is used to ask confirmation of copy events logs to a USB device
        mStoreEventlogsToUSBMessagePanel = new cMessagePanel(this,
                                                             "Store Event Logs",
                                                             "Store Event Logs to USB?",
                                                             cMessagePanel.eMessageType.YES_NO_MESSAGE,
                                                             cMessagePanel.eMessageIcon.QUESTION_ICON,
                                                             mLiveManager);

        // This one is shown while the event logs are being stored
        mPleaseWaitMessagePanel = new cMessagePanel(this,
                                                    "Store Event Logs",
                                                    "Please Wait",
                                                    cMessagePanel.eMessageType.EMPTY_MESSAGE,
                                                    cMessagePanel.eMessageIcon.INFORMATION_ICON,
                                                    mLiveManager);


        // May return null; registration as an event watcher below and removal in Destruct are both
        // skipped in that case.
        mEventLogManager = mDL5000SystemManager.GetEventLogManager();

        // Latch the USB hotplug manager
        mUSBHotplugManager = mLiveManager.GetUSBHotplugManager();

        // Generic background image panel layer
        CreateBackgroundImagePanelLayer();

        // Fill in the components
        CreateTitlePanelComponents();
        // The event log panel must exist before this runs, so CreateBackgroundImagePanelLayer has
        // to come first.
        CreateEventLogPanelComponents();

        // Register ourselves as an event watcher with the event log manager

        if(mEventLogManager != null)
            mEventLogManager.AddEventWatcher(this);
    }

    // Destruction
    public void Destruct()
    {
        // Unregister first so no event arrives while the tabs and list boxes below are being
        // destructed.
        if(mEventLogManager != null)
            mEventLogManager.RemoveEventWatcher(this);

        // If we registered anything with the USB hotplug manager then remove it here
        if((mUSBHotplugManager != null) && (mUSBHotplugChangeListener != null))
            mUSBHotplugManager.RemoveUSBHotplugChangedListener(mUSBHotplugChangeListener);


        // Each tab has one instance of cJListBox, cJTFTScrollBar (vertical and horizontal) and child cDL5000WindowBase.
        // Destruct them all and remove the child windows from this window.

        if(mEventLoggerList != null)
            for(cJListBox ListBox : mEventLoggerList)
                if(ListBox != null)
                    ListBox.Destruct();

        if(mInnerTabScrollPaneHorizontalTFTScrollBar != null)
            for(cJTFTScrollBar TFTScrollBar : mInnerTabScrollPaneHorizontalTFTScrollBar)
                if(TFTScrollBar != null)
                    TFTScrollBar.Destruct();

        if(mInnerTabScrollPaneVerticalTFTScrollBar != null)
            for(cJTFTScrollBar TFTScrollBar : mInnerTabScrollPaneVerticalTFTScrollBar)
                if(TFTScrollBar != null)
                    TFTScrollBar.Destruct();

        if(mInnerTabcWindowBase != null)
            for(cDL5000WindowBase TabcWindowBase : mInnerTabcWindowBase)
                if(TabcWindowBase != null)
                {
                    // Each child window is destructed before being detached from this window,
                    // matching the AddChildcWindowBase done in NewEventDriver.
                    TabcWindowBase.Destruct();
                    RemoveChildcWindowBase(TabcWindowBase);
                }

        // The base class is destructed last, after all child windows have been removed from it.
        super.Destruct();
    }


    // Background image layer
    private void CreateBackgroundImagePanelLayer()
    {
        //   Two components within our main viewport plane of operation.
        //
        //             |-------------------------------------|
        //             |                 Title               |
        //             |-------------------------------------|
        //             |                                     |
        //             |                                     |
        //             |                                     |
        //             |                                     |
        //             |           Main panel                |
        //             |                                     |
        //             |                                     |
        //             |                                     |
        //             |                                     |
        //             |                                     |
        //             |                                     |
        //             |-------------------------------------|
        //             |                                     |


        // Title panel
        mTitleBarPanel = new cJPanelImageBorder(null, mBorderRepository.mWhiteTitleBarBorder, cIdentity.DEFAULT_BACKGROUND_COLOR, cIdentity.WHITE_TITLE_BAR_INNER_COLOR, cIdentity.TITLE_PANEL_SIZE);

        // Dark grey panel
        mEventLogPanel = new cJPanelImageBorder(new GridBagLayout(), mBorderRepository.mDarkGreyPanelBorder, cIdentity.DEFAULT_BACKGROUND_COLOR, cIdentity.DARK_GREY_PANEL_INNER_COLOR, cIdentity.MAX_DARK_GREY_PANEL_SIZE);


        // The title bar lays its components out horizontally
        mTitleBarPanel.setLayout(new BoxLayout(mTitleBarPanel, BoxLayout.X_AXIS));

        //   Grid bag
        //
        //             -------------------------------------
        //             |                 0                 |
        //             |-----------------------------------|
        //             |                                   |
        //             |                                   |
        //             |                 1                 |
        //             |                                   |
        //             |                                   |
        //             |-----------------------------------|
        //             |                                   |



        // Title panel (not to be resized - centred in its cell)
        GridBagConstraints GBConst = new GridBagConstraints();
        GBConst.gridx = 0;
        GBConst.gridy = 0;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.insets = new Insets(4, 0, 5, 0);
        GBConst.weightx = 0.0;
        GBConst.weighty = 0.0;
        // Zero weights and NONE fill keep both panels at their fixed sizes; extra space is shared
        // around the centred cells.
        add(mTitleBarPanel, GBConst);

        // Main panel (not to be resized - centred in its cell under the title bar)
        GBConst.gridx = 0;
        GBConst.gridy = 1;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.insets = new Insets(0, 0, 0, 0);
        GBConst.weightx = 0.0;
        GBConst.weighty = 0.0;
        add(mEventLogPanel, GBConst);
    }

    // Methods for creating the Title bar components
    private void CreateTitlePanelComponents()
    {
        //   ------------------------------------------------------------------------------
        //             |                |                    |      | |       | |        |
        //             |                |                    |      | |       | |        |
        //             |                |                    |      | | Store | |        |
        //             |     Label      |       Glue         | Help | |  to   | | Return |
        //             |  Event Logs    |                    |      | |  USB  | |        |
        //             |                |                    |      | |       | |        |
        //             |                |                    |      | |       | |        |
        //   ------------------------------------------------------------------------------


        // Create the store log to usb button
        mStoreToUSBButton = new cJButton(new String("Store all logs to USB"), mImageManager.mDL5000ButtonImages.mLarge, mLiveManager.GetFontManager());
        mStoreToUSBButton.addMouseListener(new cStoreToUSBButtonListener());

        // The Windows build does not track USB devices, so the button stays enabled there and no
        // hotplug listener is registered; Destruct therefore only removes the listener when one
        // exists.
        if(cDefines.ARE_WE_EXECUTING_ON_WINDOWS)
        {
            // On Windows the store to USB button is always enabled
            mStoreToUSBButton.setEnabled(true);
        }
        else
        {
            // Otherwise register as a USB hotplug listener so the button
            // follows the availability of a USB device
            mUSBHotplugChangeListener = new cUSBHotplugChangeListener();
            // The listener is kept in a member so Destruct can unregister it from the hotplug
            // manager, which outlives this window.
            mUSBHotplugManager.AddUSBHotplugChangedListener(mUSBHotplugChangeListener, true);
        }


        // Create the return button
        mReturnButton = new cJButton(new String("Return"), mImageManager.mDL5000ButtonImages.mLargePressActivated, mLiveManager.GetFontManager());

        // Clear
        mTitleBarPanel.removeAll();

        // Fill in such that it looks like the above
        mTitleBarPanel.add(new cJLabel("EVENT LOGS", cIdentity.LABEL_WHITE_TITLE_BAR_TITLE_STYLE, mLiveManager.GetFontManager()));
        // The glue pushes the help, store and return buttons against the right edge, leaving the
        // title on the left.
        mTitleBarPanel.add(Box.createHorizontalGlue());
        mTitleBarPanel.add(cJavaHelpPopup.GetJavaHelpButton("Yellow triangle and red cross errors", mDL5000SystemManager));
        mTitleBarPanel.add(Box.createRigidArea(cIdentity.DEFAULT_TITLEBAR_BUTTON_SPACER));
        mTitleBarPanel.add(mStoreToUSBButton);
        mTitleBarPanel.add(Box.createRigidArea(cIdentity.DEFAULT_TITLEBAR_BUTTON_SPACER));
        mTitleBarPanel.add(mReturnButton);
    }

    // Methods for creating the event logging components
    private void CreateEventLogPanelComponents()
    {
        // Create medium tab pane
        mEventLogTabbedPane = new cJTabbedPane(cJTabbedPane.eTabbedPaneStyle.MEDIUM_TAB_STYLE, mFontManager);

        // We register as a tab change event listener on the tabbed pane and disconnect
        // the tabbed pane's controllers when the tab changes
        mEventLogTabbedPane.addChangeListener(new cTabChangeEvent());

        // Create the renderer shared by all the event lists
        mEventDataListCellRenderer = new cEventDataListCellRenderer(mFontManager);

        // Layout in grid bag with everything resizing
        //   -----------------------------------------------------------
        //        |                                                    |
        //        |                                                    |
        //        |                                                    |
        //        |                                                    |
        //        |                                                    |
        //        |                    1. JTabbedPane                  |
        //        |                                                    |
        //        |                                                    |
        //        |                                                    |
        //        |                                                    |
        //        |                                                    |
        //        |                                                    |
        //                         -----------------------------------
        GridBagConstraints GBConst = new GridBagConstraints();
        GBConst.gridx = 0;
        GBConst.gridy = 0;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.BOTH;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.insets = new Insets(0, 0, 0, 0);
        GBConst.weightx = 1.0;
        GBConst.weighty = 1.0;
        // Unlike the outer panels, the tabbed pane fills the whole dark grey panel and takes all
        // spare space.
        mEventLogPanel.add(mEventLogTabbedPane, GBConst);
    }

    /**
     * Exposed so the screen mode base can attach its own handling to the return button.
     */
    protected cJButton GetReturnButton()
    {
        return(mReturnButton);
    }


    // Handle popup return codes
    @Override
    public void ActOnMessageReturn(iPopupMessage Message, int ReturnFlag)
    {
        // We override this base class method such we can process the return values
        // of system manager popup messages
        if(Message == mStoreEventlogsToUSBMessagePanel)
        {
            // Act on the OK return
            switch(ReturnFlag)
            {
                // A return flag of 0 is the positive answer of the YES_NO panel; any other value
                // leaves the logs unstored.
                case 0:
                       if(mDL5000SystemManager != null)
                       {
                            // Put a "please wait" message on the screen, then store the event logs
                            // on a later pass of the event queue so the message gets a chance to be
                            // painted before the storing starts.

                            SwingUtilities.invokeLater(new Runnable()
                                                                            {
                                                                                // The outer invokeLater lets the current event
                                                                                // finish before the wait popup is shown; the inner
                                                                                // one queues the store behind the repaint of that
                                                                                // popup, so it is visible while
                                                                                // FlushAndStoreAllEventLogsToUSB blocks the event
                                                                                // thread.
                                                                                public void run()
                                                                                {
                                                                                    // Display the "please wait" popup
                                                                                    DisplayThisMessage(mPleaseWaitMessagePanel);

                                                                                    // Schedule the storing behind the messages currently pending
                                                                                    SwingUtilities.invokeLater(new Runnable()
                                                                                                                                    {
                                                                                                                                        public void run()
                                                                                                                                        {
                                                                                                                                            // Runs on the Swing event thread, so the UI stays
                                                                                                                                            // frozen until the store returns; the wait popup is
                                                                                                                                            // closed only after that.
                                                                                                                                            mDL5000SystemManager.FlushAndStoreAllEventLogsToUSB();

                                                                                                                                            // Pull down the popup here
                                                                                                                                            CloseCurrentPopupMessage(mPleaseWaitMessagePanel);
                                                                                                                                        }
                                                                                                                                    });
                                                                                 }
                                                                            });
                       }
                       break;

                // Nothing to do for any other return
                default:
                    break;
            }
        }
        else
        {
            // Call our base class version
            super.ActOnMessageReturn(Message, ReturnFlag);
        }
    }


    // Call back on view activated then reset any erroring indicators
    public void AboutToShowWindow()
    {
        // Clear reported error flags on at least the live system
        if(mLiveManager != null)
            mLiveManager.SetErrorOccurred(false);

        // Continue in the base class
        super.AboutToShowWindow();
    }


    // Event logger methods providing storage for elements
    /////////////////////////////
    //                         //
    //  Event logger routines  //
    //                         //
    /////////////////////////////
    public void RemoveEventDriver(int EventDriverIndex)
    {
        // Returns -1 when the event driver number is not tracked; the remove calls below then
        // throw ArrayIndexOutOfBoundsException, so callers must only pass a number previously
        // given to NewEventDriver.
        int VectorIndex = FindVectorIndexFromEventLoggerNumber(EventDriverIndex);

        // Remove and destruct
        cDL5000WindowBase Window = mInnerTabcWindowBase.remove(VectorIndex);
        if(Window != null)
            Window.Destruct();

        mInnerTabScrollPane.remove(VectorIndex);

        cJTFTScrollBar VerticalBar = mInnerTabScrollPaneVerticalTFTScrollBar.remove(VectorIndex);
        if(VerticalBar != null)
            VerticalBar.Destruct();

        cJTFTScrollBar HorizontalBar = mInnerTabScrollPaneHorizontalTFTScrollBar.remove(VectorIndex);
        if(HorizontalBar != null)
            HorizontalBar.Destruct();

        cJListBox List = mEventLoggerList.remove(VectorIndex);
        if(List != null)
            List.Destruct();

        // Remove the eventlogger number
        mEventLoggerNumbers.remove(VectorIndex);

        // Remove from the tabbed pane
        mEventLogTabbedPane.remove(Window);
    }
    /**
     * Called as an event watcher; invalid state or null arguments only trace an error and add no
     * tab, so later calls for this driver number find no vector index.
     */
    public void NewEventDriver(String Name, int EventDriverIndex, Vector<cEventData> EventData)
    {
        // Adds a new tab for the event driver, filled with its current events
        if((mEventLogTabbedPane == null) ||
           (mInnerTabcWindowBase == null) ||
           (mInnerTabScrollPane == null) ||
           (mInnerTabScrollPaneVerticalTFTScrollBar == null) ||
           (mInnerTabScrollPaneHorizontalTFTScrollBar == null) ||
           (mEventLoggerNumbers == null) ||
           (mEventLoggerList == null) ||
           (Name == null) ||
           (EventData == null))
           {
               // Name and EventDriverIndex are traced to identify which driver's tab could not be
               // created.
               if(mTraceManager != null)
                   mTraceManager.TraceError("cEventLoggerWin::NewEventDriver invalid state Name:" + Name + " EventDriverIndex:" + EventDriverIndex);
           }
        else
        {
            // Create new instance
            cDL5000WindowBase NewWindow = new cDL5000WindowBase(this, new BorderLayout(), mLiveManager);

            // Register it as a child window of this window
            AddChildcWindowBase(NewWindow);

            NewWindow.setBackground(cIdentity.DEFAULT_BACKGROUND_COLOR);

            // Make a new list box and register it
            cJListBox NewListbox = new cJListBox(new Vector(50), mAHNet, String.format("EventLoggerWin ListBox %s for %02d", Name, EventDriverIndex), mFontManager, mTraceManager, mEventDataListCellRenderer);
            // Registering each control with the tab's window is what routes user control input to
            // the list box and both scroll bars.
            NewWindow.AddUserControlListener(NewListbox);
            NewListbox.setBackground(cIdentity.DEFAULT_BACKGROUND_COLOR);

            // Enter data in reverse so the newest event is at the top
            ReverseEnterData(NewListbox.GetDefaultListModel(), EventData);

            // New scroll pane with both scroll bars always shown
            cJScrollPane NewScrollPane = new cJScrollPane(NewListbox,
                                                          ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS,
                                                          ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
            NewScrollPane.setBackground(cIdentity.DEFAULT_BACKGROUND_COLOR);

            // Vertical scrollbar
            cJTFTScrollBar NewVerticalScrollBar =  new cJTFTScrollBar(mAHNet,
                                                                        String.format("EventLoggerWin VerticalScrollBar %s for %02d", Name, EventDriverIndex),
                                                                        JScrollBar.VERTICAL,
                                                                        mTraceManager);
            NewWindow.AddUserControlListener(NewVerticalScrollBar);
            NewScrollPane.setVerticalScrollBar(NewVerticalScrollBar);

            // Horizontal scrollbar
            cJTFTScrollBar NewHorizontalScrollBar =  new cJTFTScrollBar(mAHNet,
                                                                        String.format("EventLoggerWin HorizontalScrollBar %s for %02d", Name, EventDriverIndex),
                                                                        JScrollBar.HORIZONTAL,
                                                                        mTraceManager);
            NewWindow.AddUserControlListener(NewHorizontalScrollBar);
            NewScrollPane.setHorizontalScrollBar(NewHorizontalScrollBar);

            // Store all our created objects in tracking vectors
            mInnerTabcWindowBase.add(NewWindow);
            mInnerTabScrollPane.add(NewScrollPane);
            mInnerTabScrollPaneVerticalTFTScrollBar.add(NewVerticalScrollBar);
            mInnerTabScrollPaneHorizontalTFTScrollBar.add(NewHorizontalScrollBar);
            mEventLoggerList.add(NewListbox);
            // Duplicate driver numbers are not rejected; FindVectorIndexFromEventLoggerNumber
            // would then always resolve to the first match.
            mEventLoggerNumbers.add(Integer.valueOf(EventDriverIndex));

            // Add to the window
            NewWindow.add(NewScrollPane);

            // Add the tab to the tabbed pane
            mEventLogTabbedPane.addTab(Name, NewWindow);
        }
    }
    /**
     * The newest event is always inserted at index 0, keeping the newest-first order set up by
     * ReverseEnterData.
     */
    public void NewEvent(int EventDriverIndex, cEventData EventData, boolean RemoveAnEvent)
    {
        if((mEventLoggerList == null) ||
           (mEventLoggerNumbers == null))
           {
               if(mTraceManager != null)
                   mTraceManager.TraceError("cEventLoggerWin::NewEvent null vectors");
           }
        else
        {
            // Find the vector index that the event should be posted to that
            // indexes the mEventLoggerList vector
            int VectorIndex = FindVectorIndexFromEventLoggerNumber(EventDriverIndex);

            // Validate state
            if((EventData == null) ||
               (VectorIndex < 0) ||
               (VectorIndex >= mEventLoggerList.size()) ||
               ((mEventLoggerList.elementAt(VectorIndex) == null) && mEventLoggerList.elementAt(VectorIndex).GetDefaultListModel() == null))
               {
                   if(mTraceManager != null)
                       mTraceManager.TraceError("cEventLoggerWin::NewEvent invalid state EventDriverIndex:" + EventDriverIndex + " EventData:" + EventData + " Vectorindex:" + VectorIndex);
               }
            else
            {
                // Add the event, optionally removing the oldest event first.

                DefaultListModel ListBoxModel = mEventLoggerList.elementAt(VectorIndex).GetDefaultListModel();

                // With RemoveAnEvent the list keeps its length: the oldest event (last, since
                // newest is at index 0) is dropped before the new one goes in at the top. On an
                // empty list nothing is removed.
                if(RemoveAnEvent)
                {
                    // Remove the last event first, ie event in index size() - 1, but only
                    // if there is one.
                    if(ListBoxModel.size() > 0)
                        ListBoxModel.remove(ListBoxModel.size() - 1);
                }

                // Insert new event at top
                ListBoxModel.add(0, EventData);
            }
        }
    }
    /**
     * Replaces a tab's contents in place; an unknown driver number or null data only traces an
     * error.
     */
    public void ResetEventData(int EventDriverIndex, Vector<cEventData> EventData)
    {
        //  Replaces the whole list of events for an event driver

        if((mEventLoggerList == null) ||
           (mEventLoggerNumbers == null))
           {
               if(mTraceManager != null)
                   mTraceManager.TraceError("cEventLoggerWin::ResetEventData null vectors");
           }
        else
        {
            // A -1 result is caught by the range check below, unlike in RemoveEventDriver.
            int VectorIndex = FindVectorIndexFromEventLoggerNumber(EventDriverIndex);

            // Remove all the old data and put the new data in
            if((EventData == null) ||
               (mEventLoggerList == null) ||
               (VectorIndex < 0) ||
               (VectorIndex >= mEventLoggerList.size()) ||
               ((mEventLoggerList.elementAt(VectorIndex) == null) && mEventLoggerList.elementAt(VectorIndex).GetDefaultListModel() == null))
               {
                   if(mTraceManager != null)
                       mTraceManager.TraceError("cEventLoggerWin::ResetEventData invalid state EventDriverIndex:" + EventDriverIndex + " VectorIndex:" + VectorIndex);
               }
            else
            {
                DefaultListModel ListBoxModel = mEventLoggerList.elementAt(VectorIndex).GetDefaultListModel();

                // Removes only the entries; the list box, scroll pane and tab for this driver are
                // kept.
                if(ListBoxModel.size() > 0)
                    ListBoxModel.removeAllElements();

                // Enter data in reverse
                ReverseEnterData(ListBoxModel, EventData);
            }
        }
    }

    ///////////////////
    //               //
    //  Support      //
    //               //
    ///////////////////

    private int FindVectorIndexFromEventLoggerNumber(int EventDriverIndex)
    {
        // Returns the position in the parallel vectors, not the driver number; -1 means no tab
        // exists for that driver.
        if(mEventLoggerNumbers != null)
        {
            for(int i = 0; i < mEventLoggerNumbers.size(); i ++)
                if(mEventLoggerNumbers.elementAt(i).intValue() == EventDriverIndex)
                    return(i);   // Found
        }

        // Not found
        return(-1);
    }

    /**
     * Each element is inserted at index 0, so the last element of EventData ends up first. For
     * input [A, B, C] the list shows C, B, A: newest at the top when the vector is oldest first.
     */
    private void ReverseEnterData(DefaultListModel ListBoxModel, Vector<cEventData> EventData)
    {
        if((ListBoxModel == null) ||
           (EventData == null))
           {
                if(mTraceManager != null)
                    mTraceManager.TraceError("cEventLoggerWin::ReverseEnterData with null argument");
           }
        else
        {
            // Go through in forwards iterator, inserting the entries at the
            // top of the list.
            for(cEventData Event :  EventData)
                ListBoxModel.insertElementAt(Event, 0);
        }
    }



    // Inner class implementations
    //////////////////////////////
    //                          //
    //  Inner classes           //
    //                          //
    //////////////////////////////
    private class cStoreToUSBButtonListener extends MouseInputAdapter
    {
        public void mousePressed(MouseEvent e)
        {
            Object Obj = e.getSource();
            if((Obj instanceof cJButton) &&
                (mStoreToUSBButton == (JButton)Obj))
                if(mStoreToUSBButton.isEnabled())
                     DisplayThisMessage(mStoreEventlogsToUSBMessagePanel);
        }
    }

    public class cUSBHotplugChangeListener implements ChangeListener
    {
        public cUSBHotplugChangeListener()
        {
        }

        public void stateChanged(ChangeEvent e)
        {
            // Only hotplug events carry mAvailable; any other ChangeEvent is ignored and leaves
            // the button state as it was.
            if(e instanceof cUSBHotplugManager.cUSBHotplugChangedEvent)
            {
                if(((cUSBHotplugManager.cUSBHotplugChangedEvent)e).mAvailable)
                    mStoreToUSBButton.setEnabled(true);
                else
                    mStoreToUSBButton.setEnabled(false);
            }
        }
    }

    private class cTabChangeEvent implements ChangeListener
    {
        /**
         * Switching tab disconnects the tabbed pane's controllers so controls in the previously
         * shown tab no longer receive control input.
         */
        public void stateChanged(ChangeEvent e)
        {
            if(e.getSource() instanceof cJTabbedPane)
                ((cJTabbedPane)e.getSource()).DisconnectOurControllers();
        }
    }
}
