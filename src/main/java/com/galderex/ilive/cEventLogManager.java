package com.galderex.ilive;

import com.galderex.ahnet.cAHNet;
import com.galderex.common.cDefines;
import com.galderex.common.cUtilityMethods;
import com.galderex.debugerrortrace.iErrorMonitor;
import com.galderex.debugerrortrace.iNonVolatileStorage;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReentrantLock;

import javax.swing.SwingUtilities;

import org.w3c.dom.Node;

public class cEventLogManager extends Object implements iNonVolatileStorage, iEventLogManager
{
    private static final boolean ECHO_LOCAL_ERRORS = false;
    
	/**
	 * SimpleDateFormat is not thread-safe. It is only used inside MakeEventFromMessage, which runs
	 * with mSendingMessageLock held.
	 */
	private static final SimpleDateFormat DATE_FORMATER = new SimpleDateFormat("EEEHHmmss");        //produce a day name and 24 hour time string

	protected static final String DEFAULT_LOCAL_EVENT_LOG_FILE_NAME = "LocalEventLog.xml";
	protected static final String DEFAULT_LOCAL_EVENT_LOG_BACKUP_FILE_NAME = "LocalEventLogBackup.xml";

	private static final String XML_FILE_VERSION_STRING = "1.0";                    //Expected version of the event log XML file

	private static final String OLD_LOCAL_EVENT_LOG_FILE_NAME = "LocalEventLogHostName.xml";     //Old local event log name, this file is deleted if it exists
    
	private String mLogName;
	
	private final AtomicBoolean mLocalEventLoggingStopped = new AtomicBoolean(false);
	private final AtomicBoolean mLocalEventLogShouldBeFlushed = new AtomicBoolean(false);
	private final ReentrantLock mSendingMessageLock = new ReentrantLock();//We use this lock to stop messages being sent (to Multiple Logs, DOM & DOM output etc) at the same time.
	private final long mSendingMessageLockTimer = 100;//100ms
	
	private final Vector<cEventLogger> mEventLoggers = new Vector<cEventLogger>(3);//This Vector accesses will always be synchronised.
	private final cEventLogger mLocalEventLogger;
	private final Vector<iEventWatcher> mEventWatchers = new Vector<iEventWatcher>(1);//This Vector accesses will always be synchronised.
	
	protected Vector<String> mFileNamesToMove;
	
	private cXMLFileManager mLocalEventLogFileManager;
	private cFlushNonVolatileStorageThread mFlushNonVolatileStorageThread;
	
	private final Vector<iErrorMonitor> mErrorMonitors = new Vector<iErrorMonitor>(1);
	
	
	public cEventLogManager(String LogName, iErrorMonitor ErrorMonitor)
	{
			this(LogName, ErrorMonitor, DEFAULT_LOCAL_EVENT_LOG_FILE_NAME, DEFAULT_LOCAL_EVENT_LOG_BACKUP_FILE_NAME);
	}
    
	public cEventLogManager(String LogName, iErrorMonitor ErrorMonitor, String LocalEventLogName, String LocalEventLogBackupName)
	{
		mLogName = LogName;
		AddErrorMonitor(ErrorMonitor);
		
		//Now create Local Event Logger
		mSendingMessageLock.lock();
		try
		{
	        mLocalEventLogger = new cEventLogger(this, mLogName, "V1.94");
			//Register the new logger so it's listed.
			mEventLoggers.add(mLocalEventLogger);
			//The local event logger is always active (only when the application is running)
            
            //Now create the XMLFileManager, loading any existing event log
			mLocalEventLogFileManager = InitialiseEventlogXMLFileManager(LocalEventLogName, mLocalEventLogger, ciLiveIdentity.PRIMARY_SESSION);	//if not primary session then any saved events are not loaded into the Local Event Logger.

			// Copies any events loaded from the existing file back into the emptied Events
			// element. InitialiseEventlogXMLFileManager removes them while reading them into the
			// logger.
			FlushLocalEventLogToDom();
			
			// Forces the first flush to write the file, because the rebuilt DOM differs from what
			// is on disk.
			mLocalEventLogShouldBeFlushed.set(true);//have to set this when we initialise. Since the initialiseXMLFileManager could have added event to the DOM we must write the DOM file now.

    		//Now we are set up we can add our initialisation message.
			FlushMessages(	"Event logger started. " + 
							mLogName + " " + 
							"V1.94" + 
							(ciLiveIdentity.PRIMARY_SESSION ? "" : " Secondary Session"), false);
        }
		finally
		{
			mSendingMessageLock.unlock();
		}
        
        //Keep a reference to the flush non volatile storage thread so it can be terminated later.
		mFlushNonVolatileStorageThread = new cFlushNonVolatileStorageThread(this);
        
        //Delete the old host name based event log file if it is still present
        CleanUpOldEventLogFile();
	}

    public void AddErrorMonitor(iErrorMonitor ErrorMonitor)
    {
        if(ErrorMonitor != null)
        {
            synchronized(mErrorMonitors)
            {
                if(!mErrorMonitors.contains(ErrorMonitor))
                {
                    mErrorMonitors.add(ErrorMonitor);
                }
            }
        }
    }
    
    public void RemoveErrorMonitor(iErrorMonitor ErrorMonitor)
    {
        if(ErrorMonitor != null)
        {
            synchronized(mErrorMonitors)
            {
                if(mErrorMonitors.contains(ErrorMonitor))
                {
                    mErrorMonitors.remove(ErrorMonitor);
                }
            }
        }
    }
        
    public void RemoteErrorOccured()
    {
        NotifyErrorMonitors();
    }
    
    
    //This private method CAN be called from within a Message lock
    private void NotifyErrorMonitors()
    {
        synchronized(mErrorMonitors)
        {
            for(iErrorMonitor ErrorMonitor : mErrorMonitors)
            {
            	final iErrorMonitor fErrorMonitor = ErrorMonitor;//make Final within method to force a copy
                SwingUtilities.invokeLater(new Runnable()
                {
	                public void run()
	                {
	                	fErrorMonitor.SetErrorOccurred(true);
	                }
                });
            }
        }
    }
    
	public boolean StoreMessage(String Message, boolean Error)
	{
		boolean MessageStored = false;
		// Retries in 100ms slices until the lock is taken or logging is halted. Once halted, the
		// message is dropped and false is returned.
		while(!mLocalEventLoggingStopped.get())
		{
			try
			{
				if(mSendingMessageLock.tryLock(mSendingMessageLockTimer, TimeUnit.MILLISECONDS))
				{
					try
					{
						PrivateStoreMessage(mLocalEventLogFileManager, mLocalEventLogger, Message, mLocalEventLogShouldBeFlushed, Error);
						MessageStored = true;
					}
					finally
					{
						mSendingMessageLock.unlock();
					}
					// Leaves the retry loop after one successful store. Without the break the same
					// message would be stored again on each pass.
					break;
				}
				//else try again
			}
			catch(InterruptedException e)
			{
				System.out.println("cEventLogManager::StoreMessage InterruptedException: "+  e);
				System.out.println("Message not sent to Event Log. Message: " + Message);
				break;
			}
		}
		return MessageStored;
	}

	//This private method CAN be called from within a Message lock
	//This method does not check on the state (enabled enabled) of the log file proxies
	//That is up to the calling methods
	private void PrivateStoreMessage(	cXMLFileManager XMLFileManager,
										cEventLogger EventLogger,
										String Message,
										AtomicBoolean UpdateFlag,
										boolean Error)
	{
		boolean RemoveAnEvent = false;
		cEventData Event = MakeEventFromMessage(Message);
		if(EventLogger != null)
		{
			// AddEventData reports whether the logger dropped its oldest event to stay within its
			// limit. The oldest DOM entry is then removed as well, so the file holds the same
			// events as the logger.
			RemoveAnEvent = EventLogger.AddEventData(Event, Error);
		}
		if(XMLFileManager != null)
		{
			StoreEventInDom(Event, XMLFileManager);
			if(RemoveAnEvent)
			{
				// The first EventData child is the oldest, because new events are appended at the
				// end of Events.
				XMLFileManager.RemoveNode("$Events$EventData");//Remove first entry Event
			}
		}
		if(UpdateFlag != null)
		{
			UpdateFlag.set(true);//Flag for the non volatile storage flusher
		}
        // Error monitors are told on the Swing thread, so this call does not block while the
        // message lock is held.
        if(Error)
        {
            NotifyErrorMonitors();
        }
	}

	/**
	 * Only changes the in-memory DOM. The file is written by a later FlushMessages.
	 */
	private void StoreEventInDom(cEventData Event, cXMLFileManager XMLFileManager)
	{
		if(Event == null || XMLFileManager == null)
		{
			return;
		}
		//Add Event into DOM in the Event Element.
		AddEventToXMLDocument(Event, XMLFileManager);
		
		//We flush the DOM out to the local File later on.
	}
    
    //Add the event into the XMLFileManager DOM under the Events element
    //This code does not control any restrictions on the number of events in the DOM.
	private void AddEventToXMLDocument(cEventData Event, cXMLFileManager XMLFileManager)
	{
		Node EventsElement = XMLFileManager.GetNode("$Events");
		Node EventDataElement = AssembleEventDataDomStructure(Event, XMLFileManager);
		EventsElement.appendChild(EventDataElement);
	}
	
    //Builds the EventData element with its day/time elements and the Data text node
	private Node AssembleEventDataDomStructure(cEventData Event, cXMLFileManager XMLFileManager)
	{
		//Create elements
		Node EventDataElement = XMLFileManager.GetDocument().createElement("$EventData".substring(1,"$EventData".length()));
		Node EventDataDayTimeElement = XMLFileManager.GetDocument().createElement("$EventDataDayTime".substring(1,"$EventDataDayTime".length()));

		Node DayElement = XMLFileManager.GetDocument().createElement("$Day".substring(1,"$Day".length()));
		Node HourElement = XMLFileManager.GetDocument().createElement("$Hour".substring(1,"$Hour".length()));
		Node MinuteElement = XMLFileManager.GetDocument().createElement("$Minute".substring(1,"$Minute".length()));
		Node SecondDataElement = XMLFileManager.GetDocument().createElement("$Second".substring(1,"$Second".length()));

		Node TimeStringElement = XMLFileManager.GetDocument().createElement("$TimeString".substring(1,"$TimeString".length()));
		Node DayStringElement = XMLFileManager.GetDocument().createElement("$DayString".substring(1,"$DayString".length()));
		Node DateStringElement = XMLFileManager.GetDocument().createElement("$DateString".substring(1,"$DateString".length()));
		Node EventsCreationSystemTimeElement = XMLFileManager.GetDocument().createElement("$EventsCreationSystemTime".substring(1,"$EventsCreationSystemTime".length()));

		Node DataElement = XMLFileManager.GetDocument().createElement("$Data".substring(1,"$Data".length()));
		
		//Set text values
		DayElement.appendChild(XMLFileManager.GetDocument().createTextNode("" + Event.mDate.mDay));
		HourElement.appendChild(XMLFileManager.GetDocument().createTextNode("" + Event.mDate.mHour));
		MinuteElement.appendChild(XMLFileManager.GetDocument().createTextNode("" + Event.mDate.mMinute));
		SecondDataElement.appendChild(XMLFileManager.GetDocument().createTextNode("" + Event.mDate.mSecond));
		
		TimeStringElement.appendChild(XMLFileManager.GetDocument().createTextNode(Event.mDate.mTimeString));
		DayStringElement.appendChild(XMLFileManager.GetDocument().createTextNode(Event.mDate.mDayString));
		DateStringElement.appendChild(XMLFileManager.GetDocument().createTextNode(Event.mDate.mDateString));
		EventsCreationSystemTimeElement.appendChild(XMLFileManager.GetDocument().createTextNode("" + Event.mDate.mEventsCreationSystemTime));
		
        //   ** ESCAPE XML ** 
        // All text node values need to have XML characters escaped
        DataElement.appendChild(XMLFileManager.GetDocument().createTextNode(cUtilityMethods.EscapeAllXMLCharachters(Event.mEvent)));
		
		//Assemble into one structure
		EventDataDayTimeElement.appendChild(DayElement);
		EventDataDayTimeElement.appendChild(HourElement);
		EventDataDayTimeElement.appendChild(MinuteElement);
		EventDataDayTimeElement.appendChild(SecondDataElement);
		
		EventDataDayTimeElement.appendChild(TimeStringElement);
		EventDataDayTimeElement.appendChild(DayStringElement);
		EventDataDayTimeElement.appendChild(DateStringElement);
		EventDataDayTimeElement.appendChild(EventsCreationSystemTimeElement);

		EventDataElement.appendChild(EventDataDayTimeElement);
		EventDataElement.appendChild(DataElement);
		
		return EventDataElement;
	}
    
    //Feed me a file manager with an Events section and I will extract _ONE_ event from the Dom
    //Make sure you remove the event data when done. ( XMLFileManager.RemoveNode("$Events$EventData"); )
    private cEventData MakeEventFromDom(cXMLFileManager XMLFileManager)//This can pull an entry out of any XML DOM of the appropriate type
    {
		int Day = 0;
		int Hour = 0;
		int Min = 0;
		int Sec = 0;
        // A value of -1 marks a missing creation time. Day, time and Data default to 0 and "" when
        // their elements are absent.
        long CreationTime = -1;

        //Set defaults
        String Data = "";
        
        if(XMLFileManager != null)
        {
            // Always reads the first EventData under Events. Callers must remove it before reading
            // the next one.
            Node EventDataDayTimeElement = XMLFileManager.GetNode("$Events$EventData$EventDataDayTime");
            if(EventDataDayTimeElement != null)
            {
                Day = cUtilityMethods.GetIntFromString(XMLFileManager.GetNodeValue("$Events$EventData$EventDataDayTime$Day"));
                Hour = cUtilityMethods.GetIntFromString(XMLFileManager.GetNodeValue("$Events$EventData$EventDataDayTime$Hour"));
                Min = cUtilityMethods.GetIntFromString(XMLFileManager.GetNodeValue("$Events$EventData$EventDataDayTime$Minute"));
                Sec = cUtilityMethods.GetIntFromString(XMLFileManager.GetNodeValue("$Events$EventData$EventDataDayTime$Second"));
                CreationTime = cUtilityMethods.GetLongFromString(XMLFileManager.GetNodeValue("$Events$EventData$EventDataDayTime$EventsCreationSystemTime"));
            }
            Node DataElement = XMLFileManager.GetNode("$Events$EventData$Data");
            if(DataElement != null)
            {
                //   ** UNESCAPE XML ** 
                // All text node values need to have XML characters Unescaped
                Data = cUtilityMethods.UnEscapeAllXMLCharachters(XMLFileManager.GetNodeValue("$Events$EventData$Data"));
            }
        }
        cEventData.cEventDataDayTime DayTime = new cEventData.cEventDataDayTime(Day, Hour, Min, Sec, CreationTime);
		return new cEventData(DayTime, Data);
    }
    
    private cEventData MakeEventFromMessage(String Message)
    {
		// Day names in the string follow the default locale of the formatter, so the letter
		// matching in ConvertDateStringtoBCD only recognises names that start like the English
		// ones. Offsets assume a three-letter day name ahead of HHmmss.
		String DateTimeInfo = DATE_FORMATER.format(new Date());//as follows "EEEHHmmss"
		int Day = ConvertDateStringtoBCD(DateTimeInfo, 0);//[0,2] of EEEHHmmss
		int Hour = ConvertStringtoBCD(DateTimeInfo, 3);//[3,4] of EEEHHmmss
		int Min = ConvertStringtoBCD(DateTimeInfo, 5);//[5,6] of EEEHHmmss
		int Sec = ConvertStringtoBCD(DateTimeInfo, 7);//[7,8] of EEEHHmmss
		return new cEventData(Day, Hour, Min, Sec, Message, true);
    }
	
	//Returns the BCD value of the two digit characters starting at Index
	private int ConvertStringtoBCD(String StringNumber, int Index)
	{
		int BCDNumber = 0;
		int FirstChar = 0;
		int SecondChar = 0;
		if(Index+1 < StringNumber.length())
		{
			FirstChar = StringNumber.charAt(Index)-'0';
			SecondChar = StringNumber.charAt(Index+1)-'0';
		}
		// Packs two decimal digits as BCD, tens in the high nibble: "47" gives (4<<4)+7 = 0x47 =
		// 71. Non-digit characters are not rejected and produce out-of-range nibbles. Fewer than
		// two characters from Index yields 0.
		BCDNumber += (FirstChar<<4)+SecondChar;
		return BCDNumber;
	}
	
	//return a BCD of day of the week equivalent to name passed.
	private int ConvertDateStringtoBCD(String StringNumber, int Index)
	{
		// Maps a day name to 0x01 (Sunday) through 0x07 (Saturday) from its first one or two
		// letters, ignoring case. A name not matched, or fewer than two characters from Index,
		// returns 0.
		int BCDNumber = 0;
		char FirstChar = 0;
		char SecondChar = 0;
		if(Index+1 < StringNumber.length())
		{
			FirstChar = StringNumber.charAt(Index);
			SecondChar = StringNumber.charAt(Index+1);
		}
		switch(FirstChar)
		{
			case'm':
			case'M':
				BCDNumber = 0x02;
				break;
			case't':
			case'T':
				//Could be Tuesday or Thursday
				switch(SecondChar)
				{
					case'u':
					case'U':
						BCDNumber = 0x03;
						break;
					case'h':
					case'H':
						BCDNumber = 0x05;
						break;
				}
				break;
			case'w':
			case'W':
				BCDNumber = 0x04;
				break;
			case'f':
			case'F':
				BCDNumber = 0x06;
				break;
			case's':
			case'S':
				//Could be Sunday	Su	Saturday	Sa
				switch(SecondChar)
				{
					case'u':
					case'U':
						BCDNumber = 0x01;
						break;
					case'a':
					case'A':
						BCDNumber = 0x07;
						break;
				}
				break;
		}
		return BCDNumber;
	}

	//Remember this method does NOT trigger an Event Driver Update
	private cXMLFileManager InitialiseEventlogXMLFileManager(String FileName,//Where we would like to store
													 cEventLogger EventLogger,//The EventLogger we wish to use to populate the file
													 boolean AddEventsIntoEventLogger)
	{
		//We don't care about the file existing already
		//Because we want do process the entire DOM once we've made it
		cXMLFileManager XMLFileManager = new cXMLFileManager(FileName, null);	//We don't need and Error monitor on these since we are failing safe
																				//(fail safe = not altering the file on error)
            
        //We now have the DOM in memory we can process it and update any elements that are missing or incorrect.
        //Set the version string.
        String VersionString = XMLFileManager.GetNodeValue("$Version");
        if(VersionString == null || VersionString.equals(""))
        {
            //Simply add the expected version number to the event logs tree
			Node EventLogVersion = XMLFileManager.GetDocument().createElement("$Version".substring(1,"$Version".length()));
			EventLogVersion.appendChild(XMLFileManager.GetDocument().createTextNode(XML_FILE_VERSION_STRING));
			XMLFileManager.SetNode("$", EventLogVersion);//Set under root node "$"
        }
        else if(!VersionString.equals(XML_FILE_VERSION_STRING))
        {
            //Different version, do nothing
            //We will keep the old XML tree and Event Data intact
            //We are quite happy to add to the log
        }
        //else Already at the current version
        
        //Event Logger Identifiers modifications
        //EventLoggerName            
        //EventLoggerNumber
        //EventLoggerSourceVersion
        
        //First get
		Node EventLoggerName = XMLFileManager.GetNode("$EventLoggerName");
		Node EventLoggerNumber = XMLFileManager.GetNode("$EventLoggerNumber");
		Node EventLoggerSourceVersion = XMLFileManager.GetNode("$EventLoggerSourceVersion");
		
        //Remove if present
		if(EventLoggerName != null)
		{
			XMLFileManager.RemoveNode("$EventLoggerName");//Remove entry,
		}
		if(EventLoggerNumber != null)
		{
			XMLFileManager.RemoveNode("$EventLoggerNumber");//Remove entry
		}
		if(EventLoggerSourceVersion != null)
		{
			XMLFileManager.RemoveNode("$EventLoggerSourceVersion");//Remove entry
		}

		//Create
		EventLoggerName = XMLFileManager.GetDocument().createElement("$EventLoggerName".substring(1, "$EventLoggerName".length()));
		EventLoggerName.appendChild(XMLFileManager.GetDocument().createTextNode(EventLogger.mEventLoggerName));
		XMLFileManager.SetNode("$", EventLoggerName);//Set under root node "$"
        
		EventLoggerNumber = XMLFileManager.GetDocument().createElement("$EventLoggerNumber".substring(1, "$EventLoggerNumber".length()));
		EventLoggerNumber.appendChild(XMLFileManager.GetDocument().createTextNode("" + EventLogger.mEventLoggerNumber));
		XMLFileManager.SetNode("$", EventLoggerNumber);//Set under root node "$"
        
		EventLoggerSourceVersion = XMLFileManager.GetDocument().createElement("$EventLoggerSourceVersion".substring(1, "$EventLoggerSourceVersion".length()));
		EventLoggerSourceVersion.appendChild(XMLFileManager.GetDocument().createTextNode(EventLogger.mVersionString));
		XMLFileManager.SetNode("$", EventLoggerSourceVersion);//Set under root node "$"

        //Ensure we have an events node
        Node EventsElement = XMLFileManager.GetNode("$Events");
        if(EventsElement == null)
        {
            //Add a new Events Element
            EventsElement = XMLFileManager.GetDocument().createElement("$Events".substring(1,"$Events".length()));
            XMLFileManager.SetNode("$", EventsElement);//Set under root node "$", add Events node to document.
        }
		else
		//We have a node already, from an Event Log File that we are importing.
		{
			// When false, events from the file are still removed from the DOM, but they are not
			// loaded into the logger.
			if(AddEventsIntoEventLogger)
			{
				//We want to extract event data from the file we are importing
				ExtractAllEventData(XMLFileManager, EventLogger);
			}

			// All EventData children have already been removed by ExtractAllEventData when events
			// were loaded. The Events element is detached and reattached under the root, so it
			// ends up after the identifier elements.
			XMLFileManager.RemoveNode("$Events");
			XMLFileManager.SetNode("$", EventsElement);//Set under root node "$"
		}
		return XMLFileManager;
	}
	
	//We will totally replace the current contents of the list of events in the logger
	private void ExtractAllEventData(cXMLFileManager XMLFileManager, cEventLogger EventLogger)
	{
		if(EventLogger == null || XMLFileManager == null)
		{
			return;
		}
		//Read the stored events out of the Dom
		Node EventData = XMLFileManager.GetNode("$Events$EventData");
		Vector<cEventData> NewEvents = new Vector<cEventData>();

		//Work through all nodes in this file
		while(EventData != null)
		{
			// Reads and removes the first entry on each pass, so the loop ends when Events is
			// empty. File order is kept.
			NewEvents.add(MakeEventFromDom(XMLFileManager));
			XMLFileManager.RemoveNode("$Events$EventData");//Remove first entry
			EventData = XMLFileManager.GetNode("$Events$EventData");
		}	
		//Now push these new events (possibly restricted in size) into the logger
		//removing any previously stored events
		EventLogger.SetSizeRestrictedEventData(NewEvents);
	}

	public void FlushAndStoreAllEventLoggers()
	{
		//We key the file names on the current date time, and the event logger
		String DateTime = cUtilityMethods.CreateCurrentDateTimeString();
		// Replaced on each call, so it only holds the names from the latest export.
		mFileNamesToMove = new Vector<String>(mEventLoggers.size());
        String FilePath = "";
        // Off Windows the path is empty, so files go to the working directory.
        if(cDefines.ARE_WE_EXECUTING_ON_WINDOWS)
        {
            FilePath = ciLiveIdentity.LOG_FILE_PATH_WIN;
        }
        synchronized(mEventLoggers)
        {
            for(cEventLogger EventLogger : mEventLoggers)
            {
                // Each file name includes the logger number and the shared timestamp, so loggers
                // in one export do not overwrite each other. Writing again within the timestamp's
                // resolution overwrites the earlier file.
                String FileName = FilePath + cUtilityMethods.ReplaceAllNonFileSystemCharachters("Event-Logger-" + EventLogger.mEventLoggerNumber + "-" + EventLogger.mEventLoggerName + "-" + EventLogger.mVersionString + "--" + DateTime + ".xml", null, true);
                mFileNamesToMove.add(FileName);
                //1. Initialise the new file at this name
                //2. Write it out
                //This will overwrite the files.
                cXMLFileManager XMLFileManager = InitialiseEventlogXMLFileManager(FileName, EventLogger, false);
                FlushEventLogToDom(XMLFileManager, EventLogger.GetCopyOfEventData());
                //Write out now
                XMLFileManager.OutputFile(true);
            }
        }
	}
	
	public void DisconectRemoteEventLoggers()
	{
		synchronized(mEventLoggers)
		{
			Vector<cEventLogger> EventLoggersToBeRemoved = new Vector<cEventLogger>(mEventLoggers.size());
			for(cEventLogger EventLogger : mEventLoggers)
			{
				// The local logger returns false, so it stays registered.
				if(EventLogger.Destruct())//Destruct returns true if this is a remote logger
				{
					//Store it for later removal, we can't here since we are iterating through the Vector
					EventLoggersToBeRemoved.add(EventLogger);
				}				
			}
			for(cEventLogger EventLogger : EventLoggersToBeRemoved)
			{
				if(mEventLoggers.contains(EventLogger))
				{
					mEventLoggers.remove(EventLogger);
				}
			}
		}
	}
	
	public void CreateLocalEventLogServerNetObject(cAHNet AHNet, String ObjectName)
	{
		if(mLocalEventLogger != null)
		{
			mLocalEventLogger.CreateServerNetObject(AHNet, ObjectName);
		}
		else
	    {
            System.out.println("cEventLogManager::CreateLocalEventLogServerNetObject(\"" + ObjectName + "\") mLocalEventLogger == null");
        }
	}

	public void ConnectEventLog(cAHNet AHNet, 
								String ObjectName, 
								String HostName,
                                String SourceDestinationName,
								String EventLoggerName,
								String EventLogSourceVersionString,
								cEventLogger.eEventLoggerType EventLoggerType)
	{
		cEventLogger NewEventLogger = new cEventLogger(	this,
														AHNet,
														ObjectName, 
														HostName,
                                                        SourceDestinationName,
														EventLoggerName, 
														EventLogSourceVersionString,
														EventLoggerType);
		synchronized(mEventLoggers)
		{
			mEventLoggers.add(NewEventLogger);
		}
		//Now inform watchers of the new logger.
		if(NewEventLogger != null)
		{
			synchronized(mEventWatchers)
			{
				for(iEventWatcher EventWatcher : mEventWatchers)
				{
					final iEventWatcher fEventWatcher = EventWatcher;//make Final within method to force a copy
					final String ELName = NewEventLogger.mEventLoggerName;
					final int ELIndex = NewEventLogger.mEventLoggerNumber;
					// The snapshot is taken now, so watchers get the data as it was at connection
					// time.
					final Vector<cEventData> ELData = NewEventLogger.GetCopyOfEventData();

					SwingUtilities.invokeLater(new Runnable()
					{
						public void run() {
							fEventWatcher.NewEventDriver(ELName, ELIndex, ELData);
						}
					});
				}
			}
		}
	}
	
	public void DisconnectEventLog(String HostName)
	{
		if(HostName == null)
		{
			return;
		}
		cEventLogger RemovedEventLogger = null;
		synchronized(mEventLoggers)
		{
			for(cEventLogger EventLogger : mEventLoggers)
			{
				// Only the first logger whose target host matches is removed.
				if(HostName.equals(EventLogger.mTargetHostName))
				{
					RemovedEventLogger = EventLogger;
					break;
				}
			}
			if(RemovedEventLogger != null)
			{
				RemovedEventLogger.Destruct();
				mEventLoggers.remove(RemovedEventLogger);
			}
		}
		if(RemovedEventLogger != null)
		{
			synchronized(mEventWatchers)
			{
				for(iEventWatcher EventWatcher : mEventWatchers)
				{
					final iEventWatcher fEventWatcher = EventWatcher;//make Final within method to force a copy
					final int ELIndex = RemovedEventLogger.mEventLoggerNumber;
					SwingUtilities.invokeLater(new Runnable()
					{
						public void run() {
							fEventWatcher.RemoveEventDriver(ELIndex);
						}
					});
				}
			}
		}
	}
	
	public void AddEventWatcher(iEventWatcher EventWatcher)
	{
		if(EventWatcher != null)
		{
			synchronized(mEventWatchers)
			{
				// Duplicates are not checked, so a watcher added twice is notified twice.
				mEventWatchers.add(EventWatcher);
			}
			//and let the new Event Watcher know about the current logs
			synchronized(mEventLoggers)
			{
				for(cEventLogger EventLogger : mEventLoggers)
				{
					final String ELName = EventLogger.mEventLoggerName;
					final int ELIndex = EventLogger.mEventLoggerNumber;
					final Vector<cEventData> ELData = EventLogger.GetCopyOfEventData();
					SwingUtilities.invokeLater(new Runnable()
					{
						public void run() {
							EventWatcher.NewEventDriver(ELName, ELIndex, ELData);
						}
					});
				}
			}
		}
	}
	
	public void RemoveEventWatcher(iEventWatcher EventWatcher)
	{
		if(EventWatcher != null)
		{
			synchronized(mEventWatchers)
			{
				if(mEventWatchers.contains(EventWatcher))
				{
					mEventWatchers.remove(EventWatcher);
				}
			}
		}
	}
	
	public boolean FlushMessages()
	{
		return FlushMessages(null, false);
	}
	
	//Call from inside Flush Thread, use of Lock
	public boolean FlushMessages(String Message, boolean Error)
	{
		boolean Flushed = false;
		while(!mLocalEventLoggingStopped.get())
		{
			try
			{
				if(mSendingMessageLock.tryLock(mSendingMessageLockTimer, TimeUnit.MILLISECONDS))
				{
					try
					{
						if(Message != null)
						{
							PrivateStoreMessage(mLocalEventLogFileManager, mLocalEventLogger, Message, mLocalEventLogShouldBeFlushed, Error);
						}

						if(mLocalEventLogFileManager != null)
						{
							// Clears the flag and tests it in one step, so a store that sets it
							// again after this point still triggers a later write.
							if(mLocalEventLogShouldBeFlushed.compareAndSet(true, false))
							{
								// A secondary session keeps events in the DOM but never writes the
								// local file. The flag is still cleared and true is returned.
								if(ciLiveIdentity.PRIMARY_SESSION) //We only flush the Local Event logger local file if it's the Primary Session
								{
									mLocalEventLogFileManager.OutputFile(true);
								}
								//The message is now in the DOM
								Flushed = true;
							}
							else if(Message != null)
							{
								System.out.println("cEventLogManager::FlushMessages called with a message, and still not flushed. Message: " + Message);
							}
						}
					}
					finally
					{
						mSendingMessageLock.unlock();
					}
					break;
				}
			}
			catch(InterruptedException e)
			{
				System.out.println("cEventLogManager::FlushMessages InterruptedException: "+  e);
				break;
			}
		}
		return Flushed;
	}
	
	public boolean FlushMessagesAndHalt()
	{
		boolean FlushedAndHalted = false;
		// Returns false without doing anything if logging is already halted.
		while(!mLocalEventLoggingStopped.get())
		{
			try
			{
				if(mSendingMessageLock.tryLock(mSendingMessageLockTimer, TimeUnit.MILLISECONDS))
				{
					try
					{
						//Stop the Flush thread
						if(mFlushNonVolatileStorageThread != null)
						{
							mFlushNonVolatileStorageThread.Terminate();
						}
						//Send our final message
						FlushedAndHalted = FlushMessages(	"Event logger halted. " + 
					                     					mLogName + " " + 
					                     					"V1.94", false);
						
						//Stop this method from sending any messages
						if(!mLocalEventLoggingStopped.compareAndSet(false, true))//This should always evaluate true, -if it doesn't means something is very wrong.
						{
							//This should be an impossible case, ignore error
						}
					}
					finally
					{
						mSendingMessageLock.unlock();
					}
					break;
				}
			}
			catch(InterruptedException e)
			{
				System.out.println("cEventLogManager::FlushMessagesAndHalt InterruptedException: "+  e);
				break;
			}
		}
		return FlushedAndHalted;
	}
    
    public boolean Restart()
    {
        boolean Restarted = false;
        try
        {
            if(mSendingMessageLock.tryLock(mSendingMessageLockTimer, TimeUnit.MILLISECONDS))
            {
                try
                {
                    // Only acts when logging was halted. A call on a running logger returns false
                    // and leaves the flush thread alone.
                    if(mLocalEventLoggingStopped.compareAndSet(true, false))
                    {
                        //Queue this message in the DOM (and the Vector structure within the Logger)
                        mLocalEventLogShouldBeFlushed.set(true);
                        FlushMessages("Event logger restarted", false);
                        //restart the Flush thread
                        if(mFlushNonVolatileStorageThread != null)
                        {
                            // Terminates any old thread before replacing it, so at most one flush
                            // thread refers to this manager.
                            mFlushNonVolatileStorageThread.Terminate();
                        }
                        mFlushNonVolatileStorageThread = new cFlushNonVolatileStorageThread(this);
                        Restarted = true;
                    }
                }
                finally
                {
                    mSendingMessageLock.unlock();
                }
            }
        }
        catch(InterruptedException e)
        {
            System.out.println("cEventLogManager::Restart InterruptedException: "+  e);
        }
        return Restarted;
    }
	
	private void FlushLocalEventLogToDom()
	{
		FlushEventLogToDom(mLocalEventLogFileManager,
						   mLocalEventLogger.GetCopyOfEventData());
	}
    
	private void FlushEventLogToDom(cXMLFileManager XMLFileManager, Vector<cEventData> EventList)
	{
		if(XMLFileManager == null || EventList == null)
		{
			return;
		}
		for(cEventData Data : EventList)
		{
			StoreEventInDom(Data, XMLFileManager);
				//Doesn't Write Out the DOM to file.
				//The next flush will do that
		}
	}
	
	//Tell all watchers about a new event, on the Swing thread
	public void InformWatchersOfNewEvent(final int EventDriverIndex, final cEventData EventData, final boolean RemoveAnEvent)
	{
		// Index 0 and below are skipped. The shown code does not say which logger, if any, uses
		// those numbers.
		if(EventData != null && EventDriverIndex > 0)
		{
			synchronized(mEventWatchers)
			{
				for(iEventWatcher EventWatcher : mEventWatchers)
				{
					final iEventWatcher fEventWatcher = EventWatcher;//make Final within method to force a copy
					SwingUtilities.invokeLater(new Runnable()
					{
						public void run() {
							fEventWatcher.NewEvent(EventDriverIndex, EventData, RemoveAnEvent);
						}
					});
				}
			}
		}
	}
	
	//Tell all watchers to replace the event data of a driver, on the Swing thread
	public void InformWatchersOfResetEventData(final int EventDriverIndex, final Vector<cEventData> EventData)
	{
		if(EventData != null && EventDriverIndex > 0)
		{
			synchronized(mEventWatchers)
			{
				for(iEventWatcher EventWatcher : mEventWatchers)
				{
					final iEventWatcher fEventWatcher = EventWatcher;//make Final within method to force a copy
					SwingUtilities.invokeLater(new Runnable()
					{
						public void run() {
							fEventWatcher.ResetEventData(EventDriverIndex, EventData);
						}
					});
				}
			}
		}
	}
    
    private void CleanUpOldEventLogFile()
    {
        File OldELFile = new File(OLD_LOCAL_EVENT_LOG_FILE_NAME);
        if(OldELFile.exists())
        {
            try
            {
                // A failed delete is ignored. The file is simply tried again at the next start-up.
                OldELFile.delete();
            }
            catch(Exception e)
            {
            }
        }
    }
	
}
