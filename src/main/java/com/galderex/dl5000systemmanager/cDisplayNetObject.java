/*
 * Receives channel select, mix select, processing select and copy/paste/reset switch messages,
 * decodes their byte payloads into channel state, and passes the results to the connected display
 * driver and to registered listeners on the Swing event thread. The constructor registers
 * parameter links from the bank switcher and control surface objects to this object's method
 * numbers, and EntrypointMessage dispatches each incoming method number to a decoder. The select
 * and mix decoders only store state and set a pending flag; ActionTick later sends the event once
 * the system builder has no links left to make. Repeated select or mix presses are merged under a
 * lock into one queued Swing task that carries the latest values. Selection is also throttled on
 * the event thread and can be postponed until a stage box exists, in which case the slave unit
 * listener sends it again.
 */
package com.galderex.dl5000systemmanager;

import com.galderex.ahnet.cAHNetMessage;
import com.galderex.ahnet.cNetObject;
import com.galderex.ahnet.cParameterLinkingCommand;
import com.galderex.common.cUtilityMethods;
import com.galderex.ilive.cDL5000DiscoveryObject;
import com.galderex.ilive.cMixConfigurationSettings.eChannelStripType;
import com.galderex.ilive.cMixConfigurationSettings.eiDRLiveChannelType;
import com.galderex.ilive.cSlaveStatusChangeEvent;

import java.util.Vector;

import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Network object for the main display; all switch traffic for the display arrives through
 * EntrypointMessage below.
 */
public class cDisplayNetObject extends cNetObject
{

	/**
	 * Supplies the network, trace manager, discovery objects and input stereo configuration used
	 * by the decoders.
	 */
	private cDL5000SystemManager mDL5000SystemManager;

	/**
	 * Set by the decoders and cleared by ActionTick only after the matching event has been posted,
	 * so a press is held back while links are still being built.
	 */
	private boolean mChannelSelectSwitchMessagePending;
	private boolean mChannelMixSwitchMessagePending;


	// these are the assignment Global variables
	private eiDRLiveChannelType mSelChannelType;
	private int mSelChannelNumber;
	private eChannelStripType mSelChannelStripType;
	private int mSelChannelTypeNumber;
	private boolean mSelStereo;

	/**
	 * Mix state is also replayed to each newly added listener by AddAndNotifyiChannelMixListener;
	 * mMixChannelType stays null until the first mix message is decoded.
	 */
	private eiDRLiveChannelType mMixChannelType;
	private eChannelStripType mMixChannelStripType;
	private int mMixChannelNumber;
	private int mMixChannelTypeNumber;
	private boolean mMixStereo;

	/**
	 * While mFirstTime is true, every select message is copied into mFirstChannelSelectMessage, so
	 * the buffer holds the most recent one until SendChannelSelectMessage broadcasts it.
	 */
	private boolean mFirstTime;
	private cAHNetMessage mFirstChannelSelectMessage;
	
	/**
	 * Events copy these vectors into arrays, so a listener added or removed during delivery does
	 * not change the loop in progress.
	 */
	private Vector<iChannelSelListener> miChannelSelListeners;	
	private Vector<iChannelMixListener> miChannelMixListeners;

	/**
	 * Written in SelAction and read by the slave unit listener to decide whether a SLAVE_ADDED
	 * event should send the selection again.
	 */
	private boolean mChannelSelDelayed;
	private cSlaveUnitChangeListener mSlaveUnitChangeListener;
	
	/**
	 * Receives processing select and copy/paste/reset switch calls, and is also the first channel
	 * select listener.
	 */
	private cConnectedDisplayDriver mParent;
	
	
	public cDisplayNetObject(cConnectedDisplayDriver Parent, cDL5000SystemManager DL5000SystemManager)
	{
		super(DL5000SystemManager.GetAHNet(), "Main Display Object", 14, true, DL5000SystemManager.GetTraceManager());

		mDL5000SystemManager = DL5000SystemManager;
		mParent = Parent;
		
		// The discovery object can be null, in which case the constructor creates no links.
		cDL5000DiscoveryObject DL5000DiscoveryObject = mDL5000SystemManager.GetDL5000DiscoveryObject();

		mFirstTime = true;
		mFirstChannelSelectMessage = new cAHNetMessage(mDL5000SystemManager.GetTraceManager());
		miChannelSelListeners = new Vector<iChannelSelListener>(2, 1);
		miChannelMixListeners = new Vector<iChannelMixListener>(1, 1);
		
		// add the connected display to my channel list
		AddiChannelSelListener(mParent);
		
		// Kept in a field so RemoveListeners unregisters exactly this instance and can null it
		// afterwards.
		mSlaveUnitChangeListener = new cSlaveUnitChangeListener();
		mDL5000SystemManager.AddSlaveUnitStatusChangeListener(mSlaveUnitChangeListener);

		if (DL5000DiscoveryObject != null)
		{
			CreateAssignments(DL5000DiscoveryObject);
		}
	}

	/**
	 * Removes the slave listener before the base class unregisters; a second call is harmless
	 * because the field is nulled after the first removal.
	 */
	public void Unregister()
	{
		RemoveListeners();
		super.Unregister();		
	}

	private void RemoveListeners()
	{		
		if (mSlaveUnitChangeListener != null)
		{
			mDL5000SystemManager.RemoveSlaveUnitStatusChangeListener(mSlaveUnitChangeListener);
			mSlaveUnitChangeListener = null;	
		}
	}
	

	/**
	 * Builds 14 links, each from a named source object (host name prefix plus object name) and
	 * parameter to a method number on this object. Destinations match the EntrypointMessage cases:
	 * 32768 select, 32769 mix, 32770 to 32778 processing selects, 32779 to 32781 copy, paste and
	 * reset. One command object is reused, so any field a block does not assign keeps its earlier
	 * value.
	 */
	private void CreateAssignments(cDL5000DiscoveryObject DL5000DiscoveryObject)
	{
		String HostName = DL5000DiscoveryObject.GetHostName();
		
		cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();
		// Bank switcher to Display Object, channel select parameter
		ParameterLinkingCommand.mSourcePath = HostName + "Bank Switcher Manager";
		ParameterLinkingCommand.mSourceParameter = 32773;
		ParameterLinkingCommand.mDestinationPath = GetObjectName();
		ParameterLinkingCommand.mDestinationParameter = 32768;
		ParameterLinkingCommand.mSyncToSource = 255;
		
		// Only this first link is added with true; every later link passes false.
		mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

		// Bank switcher to Display Object, channel mix parameter
		ParameterLinkingCommand.mSourcePath = HostName + "Bank Switcher Manager";
		ParameterLinkingCommand.mSourceParameter = 32774;
		ParameterLinkingCommand.mDestinationPath = GetObjectName();
		ParameterLinkingCommand.mDestinationParameter = 32769;
		ParameterLinkingCommand.mSyncToSource = 255;
		mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
		
		// selected channel changed
		ParameterLinkingCommand.mSyncToSource = 0;
		ParameterLinkingCommand.mSourceParameter = 32768;
		ParameterLinkingCommand.mDestinationParameter = 32770;
		// The parts join with single spaces, giving the host name followed by "Control Surface HPF
		// Select Switch". The other section links below follow the same pattern with only the
		// section name changed.
		ParameterLinkingCommand.mSourcePath = HostName + "Control Surface" + " " + "HPF" + " " + "Select Switch";
		ParameterLinkingCommand.mDestinationPath = GetObjectName();
		mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
		
		ParameterLinkingCommand.mSourceParameter = 32768;
		ParameterLinkingCommand.mDestinationParameter = 32771;		
		ParameterLinkingCommand.mSourcePath = HostName + "Control Surface" + " " + "Gain" + " " + "Select Switch";
		ParameterLinkingCommand.mDestinationPath = GetObjectName();
		mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
		
		ParameterLinkingCommand.mSourceParameter = 32768;
		ParameterLinkingCommand.mDestinationParameter = 32772;		
		ParameterLinkingCommand.mSourcePath = HostName + "Control Surface" + " " + "Gate" + " " + "Select Switch";
		ParameterLinkingCommand.mDestinationPath = GetObjectName();
		mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
				
		ParameterLinkingCommand.mSourceParameter = 32768;
		ParameterLinkingCommand.mDestinationParameter = 32773;		
		ParameterLinkingCommand.mSourcePath = HostName + "Control Surface" + " " + "Gate Side Chain" + " " + "Select Switch";
		ParameterLinkingCommand.mDestinationPath = GetObjectName();
		mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
				
		ParameterLinkingCommand.mSourceParameter = 32768;
		ParameterLinkingCommand.mDestinationParameter = 32774;		
		ParameterLinkingCommand.mSourcePath = HostName + "Control Surface" + " " + "PEQ" + " " + "Select Switch";
		ParameterLinkingCommand.mDestinationPath = GetObjectName();
		mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
				
		ParameterLinkingCommand.mSourceParameter = 32768;
		ParameterLinkingCommand.mDestinationParameter = 32775;		
		ParameterLinkingCommand.mSourcePath = HostName + "Control Surface" + " " + "Compressor" + " " + "Select Switch";
		ParameterLinkingCommand.mDestinationPath = GetObjectName();
		mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
				
		ParameterLinkingCommand.mSourceParameter = 32768;
		ParameterLinkingCommand.mDestinationParameter = 32776;		
		ParameterLinkingCommand.mSourcePath = HostName + "Control Surface" + " " + "Compressor Side Chain" + " " + "Select Switch";
		ParameterLinkingCommand.mDestinationPath = GetObjectName();
		mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
				
		ParameterLinkingCommand.mSourceParameter = 32768;
		ParameterLinkingCommand.mDestinationParameter = 32777;		
		ParameterLinkingCommand.mSourcePath = HostName + "Control Surface" + " " + "Limiter DeEss" + " " + "Select Switch";
		ParameterLinkingCommand.mDestinationPath = GetObjectName();
		mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
				
		ParameterLinkingCommand.mSourceParameter = 32768;
		ParameterLinkingCommand.mDestinationParameter = 32778;		
		ParameterLinkingCommand.mSourcePath = HostName + "Control Surface" + " " + "Limiter DeEss Side Chain" + " " + "Select Switch";
		ParameterLinkingCommand.mDestinationPath = GetObjectName();
		mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
		
		ParameterLinkingCommand.mSourceParameter = 32768;
		ParameterLinkingCommand.mDestinationParameter = 32779;		
		// Copy, paste and reset each come from a single fixed switch object rather than from a
		// per-section name.
		ParameterLinkingCommand.mSourcePath = HostName + "Control Surface Copy Switch";
		ParameterLinkingCommand.mDestinationPath = GetObjectName();
		mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
		
		ParameterLinkingCommand.mSourceParameter = 32768;
		ParameterLinkingCommand.mDestinationParameter = 32780;		
		ParameterLinkingCommand.mSourcePath = HostName + "Control Surface Paste Switch";
		ParameterLinkingCommand.mDestinationPath = GetObjectName();
		mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
		
		ParameterLinkingCommand.mSourceParameter = 32768;
		ParameterLinkingCommand.mDestinationParameter = 32781;		
		ParameterLinkingCommand.mSourcePath = HostName + "Control Surface Reset Switch";
		ParameterLinkingCommand.mDestinationPath = GetObjectName();
		mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
		
	}

	
	/**
	 * Called on each tick. Pending events wait until NumberOfLinksToBeMade is 0, and each flag
	 * stays set so the check repeats on later ticks. Mix events also wait for at least one mix
	 * listener.
	 */
	protected void ActionTick()
	{
		if (mChannelSelectSwitchMessagePending)
		{
			if (mDL5000SystemManager != null
					&& mDL5000SystemManager.GetAHNet() != null
					&& mDL5000SystemManager.GetAHNet().GetSystemBuilder() != null
					&& mDL5000SystemManager.GetAHNet().GetSystemBuilder().NumberOfLinksToBeMade() == 0)
			{
				SendChannelSelEvent();
				// Cleared only after posting; a press that arrives later sets the flag again and
				// is sent on a later tick.
				mChannelSelectSwitchMessagePending = false;
			}
		}
		
		if (mChannelMixSwitchMessagePending)
		{
			if (mDL5000SystemManager != null
					&& mDL5000SystemManager.GetAHNet() != null
					&& mDL5000SystemManager.GetAHNet().GetSystemBuilder() != null
					&& mDL5000SystemManager.GetAHNet().GetSystemBuilder().NumberOfLinksToBeMade() == 0
					&& miChannelMixListeners.size() > 0)
			{
				SendMixSelEvent();
				mChannelMixSwitchMessagePending = false;
			}
		}
	}

	
	/**
	 * Queued select state, written by SendChannelSelEvent and read by SelAction, both under
	 * mSelEventLock. mChannelSelEventQueded is true from posting until SelAction takes the values.
	 * mEventThreadSelTriggerdRecently marks the throttle window after a delivery, and
	 * mEventThreadSelDelayed records a selection that arrived during it.
	 */
	private boolean mChannelSelEventQueded;
	private boolean mEventThreadSelTriggerdRecently;
	private boolean mEventThreadSelDelayed;
	private eiDRLiveChannelType mQuedSelChannelType;
	private int mQuedSelChannelNumber;
	private eChannelStripType mQuedSelChannelStripType;
	private int mQuedSelChannelTypeNumber;
	private boolean mQuedSelStereo;
	private iChannelSelListener[] mQuedSelListeners;
	private final Object mSelEventLock = new Object();

	/**
	 * Always overwrites the queued values with the latest ones, but posts a task only when none is
	 * outstanding. For example, three presses before the event thread runs produce one delivery of
	 * the third channel.
	 */
	private void SendChannelSelEvent()
	{
		boolean SendEvent = false;
		
		synchronized (mSelEventLock)
		{			
			mQuedSelChannelType = mSelChannelType;
			mQuedSelChannelNumber = mSelChannelNumber;
			mQuedSelChannelStripType = mSelChannelStripType;
			mQuedSelChannelTypeNumber = mSelChannelTypeNumber;
			mQuedSelStereo = mSelStereo;
			// Snapshot of the listeners taken at the same moment as the values they will receive.
			mQuedSelListeners = miChannelSelListeners.toArray(new iChannelSelListener[miChannelSelListeners.size()]);

			if (!mChannelSelEventQueded)
			{
				mChannelSelEventQueded = true;
				SendEvent = true;
			}
		}
		
		if (SendEvent)
		{
			SendSelEvent();
		}
	}

	private void SendSelEvent()
	{
		SwingUtilities.invokeLater(new Runnable()
		{
			@Override
			public void run()
			{
				SelAction();
			}
		});
	}

	/**
	 * Runs only on the event thread, posted either by SendSelEvent or by the end of the throttle
	 * window.
	 */
	private void SelAction()
	{
		eiDRLiveChannelType ChannelType;        
		int ChannelNumber;                                        
		eChannelStripType ChannelStripType;        
		int ChannelTypeNumber;                
		boolean Stereo;                                
		iChannelSelListener[] SelListeners;
		
		synchronized (mSelEventLock)
		{			
			ChannelType = mQuedSelChannelType;      
			ChannelNumber = mQuedSelChannelNumber;                  
			ChannelStripType = mQuedSelChannelStripType;            
			ChannelTypeNumber = mQuedSelChannelTypeNumber;          
			Stereo = mQuedSelStereo;                                
			SelListeners = mQuedSelListeners;
			
			// For an input channel with no stage box yet, delivery is skipped and the queued flag
			// is cleared, so the next SendChannelSelEvent (from the slave unit listener) posts
			// again with fresh values.
			mChannelSelDelayed = ChannelStripType == eChannelStripType.INPUT_CHANNEL && mDL5000SystemManager.GetStageBoxDiscoveryObjectForInputChannel(ChannelNumber) == null;
			if (mChannelSelDelayed)
			{
				cUtilityMethods.SendTrace("cDisplayNetObject Delaying Sel for " + ChannelStripType + " " + ChannelNumber + " as Stagebox is NULL", mTraceManager, false);
				// allow the slave unit listener to send the event again
				mChannelSelEventQueded = false;
				return;
			}			
			
			// Inside the throttle window the queued flag stays true, so further presses only
			// update the queued values without posting; the rerun at the end of the window
			// delivers the latest ones.
			if (mEventThreadSelTriggerdRecently)
			{
				mEventThreadSelDelayed = true;
				return;
			}

			// Cleared before delivery so a press made while listeners run posts a new task.
			mChannelSelEventQueded = false;
			mEventThreadSelTriggerdRecently = true;								
		}
		
		// Listeners are called outside the lock, so they can trigger new select events without
		// blocking on mSelEventLock.
		for(int i = 0; i < SelListeners.length; i++)
		{
			SelListeners[i].ChannelSelSwitchPressed(ChannelType, ChannelNumber, ChannelStripType, ChannelTypeNumber, Stereo);
		}
		
		// Each invokeLater hop goes to the back of the event queue. After three hops, the GUI work
		// the listeners queued, and the work that work queued in turn, has run before the window
		// closes.
		SwingUtilities.invokeLater(new Runnable()
		{
			@Override
			public void run()
			{
				SwingUtilities.invokeLater(new Runnable()
				{
					@Override
					public void run()
					{
						// if this GUI thread is called after this thread has been executed, then assume
						// the MVC process has finished all queded GUI work
						SwingUtilities.invokeLater(new Runnable()
						{
							public void run()
							{
								// Only the event thread reads and writes these two flags, so this
								// runs in order with SelAction without taking the lock.
								mEventThreadSelTriggerdRecently = false;
								if (mEventThreadSelDelayed)
								{
									mEventThreadSelDelayed = false;
									// Reruns with whatever values were queued most recently, which
									// starts a new throttle window.
									SelAction();
								}
							}
						});
					}
				});
			}
		});
	}
	
	
	
	/**
	 * Mix events use the same merging as selection but have no throttle window or stage box check.
	 */
	private boolean mChannelMixEventQueded;
	private eiDRLiveChannelType mQuedMixChannelType;
	private eChannelStripType mQuedMixChannelStripType;
	private int mQuedMixChannelTypeNumber;
	private boolean mQuedMixStereo;
	private iChannelMixListener[] mQuedMixListeners;
	private final Object mMixEventLock = new Object();

	private void SendMixSelEvent()
	{
		boolean SendEvent = false;
		
		synchronized (mMixEventLock)
		{			
			mQuedMixChannelType = mMixChannelType;
			mQuedMixChannelStripType = mMixChannelStripType;
			mQuedMixChannelTypeNumber = mMixChannelTypeNumber;
			mQuedMixStereo = mMixStereo;
			mQuedMixListeners = miChannelMixListeners.toArray(new iChannelMixListener[miChannelMixListeners.size()]);

			if (!mChannelMixEventQueded)
			{
				mChannelMixEventQueded = true;
				SendEvent = true;
			}
		}
		
		if (SendEvent)
		{
			SwingUtilities.invokeLater(new Runnable()
			{
				@Override
				public void run()
				{
					eiDRLiveChannelType ChannelType;          
					eChannelStripType ChannelStripType;            
					int ChannelTypeNumber;            
					boolean Stereo;                    
					iChannelMixListener[] MixListeners;

					synchronized (mMixEventLock)
					{			
						ChannelType = mQuedMixChannelType;                
						ChannelStripType = mQuedMixChannelStripType;            
						ChannelTypeNumber = mQuedMixChannelTypeNumber;        
						Stereo = mQuedMixStereo;         
						MixListeners = mQuedMixListeners;	        
						// Cleared as the values are taken, so any press after this point posts a
						// new task.
						mChannelMixEventQueded = false;		
					}
					
					for(int i = 0; i < MixListeners.length; i++)
					{
						MixListeners[i].ChannelMixSwitchPressed(ChannelType, ChannelStripType, ChannelTypeNumber, Stereo);
					}
				}
			});
		}
	}

	
	
	/**
	 * Replays the current mix state at once on the caller's thread, but only if both fields have
	 * been decoded. A listener already present is neither added again nor notified.
	 */
	public void AddAndNotifyiChannelMixListener(iChannelMixListener ChannelMixListener)
	{
		if( ChannelMixListener != null)
		{
			if(!miChannelMixListeners.contains(ChannelMixListener))
			{
				miChannelMixListeners.add(ChannelMixListener);
				if(mMixChannelType != null && mMixChannelStripType != null)
				{
					ChannelMixListener.ChannelMixSwitchPressed(mMixChannelType, mMixChannelStripType, mMixChannelTypeNumber, mMixStereo);
				}
			}
		}
	}

	
	/**
	 * Null and duplicate listeners are ignored; unlike the mix version, nothing is replayed on
	 * add.
	 */
	public void AddiChannelSelListener(iChannelSelListener ChannelSelListener)
	{
		if( ChannelSelListener != null)
		{
			if(!miChannelSelListeners.contains(ChannelSelListener))
			{
				miChannelSelListeners.add(ChannelSelListener);
			}
		}
	}

	
	/**
	 * Removes only a listener already present; null is ignored.
	 */
	public void RemoveChannelSelListener(iChannelSelListener ChannelSelListener)
	{
		if( ChannelSelListener != null)
		{
			if(miChannelSelListeners.contains(ChannelSelListener))
			{
				miChannelSelListeners.remove(ChannelSelListener);
			}
		}
	};

	
	public void AddiChannelMixListener(iChannelMixListener ChannelMixListener)
	{
		if( ChannelMixListener != null)
		{
			if(!miChannelMixListeners.contains(ChannelMixListener))
			{
				miChannelMixListeners.add(ChannelMixListener);
			}
		}
	}

	
	public void RemoveChannelMixListener(iChannelMixListener ChannelMixListener) 
	{
		if( ChannelMixListener != null)
		{
			if(miChannelMixListeners.contains(ChannelMixListener))
			{
				miChannelMixListeners.remove(ChannelMixListener);
			}
		}
	}

	
	/**
	 * Works once: it broadcasts the buffered select message with connection id and destination
	 * 0xFFFF through InformOtherObjects, then drops the buffer. Later calls do nothing, and later
	 * select messages are no longer copied.
	 */
	public void SendChannelSelectMessage()
	{
//		handle the build up of the DL5000 when display becomes visible.
		if (mFirstTime)
		{
			if (mFirstChannelSelectMessage != null)
			{
				mFirstChannelSelectMessage.mConnectionId = 0xFFFF;
				mFirstChannelSelectMessage.mDestination = 0xFFFF;
				InformOtherObjects(mFirstChannelSelectMessage);
				mFirstTime = false;
				mFirstChannelSelectMessage = null;
			}
		}
	}
	

	/**
	 * Payload bytes: 0 is the strip type index, 1 is the type number and 2 is the channel number.
	 * An index outside the enum maps to UNUSED_CHANNEL, which gives an unused, mono channel type.
	 * The event is not sent here; ActionTick sends it after the pending flag is set.
	 */
	private void ChannelSelectSwitchPressed(cAHNetMessage Message)
	{
		if (mFirstTime)
		{
			// Overwritten by each select message while mFirstTime holds, so the latest one is
			// broadcast.
			mFirstChannelSelectMessage.Copy(Message);
		}
			
		int Offset = 0;

		int index = Message.GetDataBufferUBYTE(Offset++);
		if (index < eChannelStripType.values().length && index >= 0)
			mSelChannelStripType = eChannelStripType.values()[index];
		else
			mSelChannelStripType = eChannelStripType.UNUSED_CHANNEL;

		mSelChannelTypeNumber = Message.GetDataBufferUBYTE(Offset++);
		mSelChannelNumber = Message.GetDataBufferUBYTE(Offset++);

		switch (mSelChannelStripType)
		{
			case INPUT_CHANNEL:
				mSelChannelType = eiDRLiveChannelType.IDR_LIVE_INPUT_CHANNEL;
				break;

			case MONO_GROUP_CHANNEL:
			case STEREO_GROUP_CHANNEL:
			case MONO_AUX_CHANNEL:
			case STEREO_AUX_CHANNEL:
			case MAIN_CHANNEL:
			case MONO_MATRIX_CHANNEL:
			case STEREO_MATRIX_CHANNEL:
				mSelChannelType = eiDRLiveChannelType.IDR_LIVE_MIX_CHANNEL;
				break;

			case MONO_WEDGE_CHANNEL:
			case STEREO_WEDGE_CHANNEL:
			case MONO_IEM_CHANNEL:
			case STEREO_IEM_CHANNEL:
				// For wedge and IEM strips, a channel number of 255 marks the selection as unused
				// rather than a mix channel.
				if (mSelChannelNumber == 255)
				{
					mSelChannelType = eiDRLiveChannelType.IDR_LIVE_UNUSED_CHANNEL;
				}
				else
				{
					mSelChannelType = eiDRLiveChannelType.IDR_LIVE_MIX_CHANNEL;
				}
				break;

			case MONO_FX_CHANNEL:
				mSelChannelType = eiDRLiveChannelType.IDR_LIVE_MONO_FX_CHANNEL;
				break;

			case STEREO_FX_CHANNEL:
				mSelChannelType = eiDRLiveChannelType.IDR_LIVE_STEREO_FX_CHANNEL;
				break;

			case FX_RETURN_CHANNEL:
				mSelChannelType = eiDRLiveChannelType.IDR_LIVE_FX_RETURN_CHANNEL;
				break;

			case UNUSED_CHANNEL:
				mSelChannelType = eiDRLiveChannelType.IDR_LIVE_UNUSED_CHANNEL;
				break;
				
			case DCA_CHANNEL:
				mSelChannelType = eiDRLiveChannelType.IDR_LIVE_DCA_CHANNEL;
				break;

			default:
				cUtilityMethods.SendTrace("Invalid mSelChannelStripType Channel Strip Type", mTraceManager, true);
				mSelChannelType = eiDRLiveChannelType.IDR_LIVE_UNUSED_CHANNEL;
				break;
		}

		switch (mSelChannelStripType)
		{
			case INPUT_CHANNEL:
				// Input channels read their stereo state from the input configuration for that
				// channel number; every other strip type has fixed stereo or mono.
				mSelStereo = mDL5000SystemManager.GetInputConfigurationSettingsForAllInputChannels().mIPStereoConfigurationData.isChannelStereo(mSelChannelNumber);
				break;

			case MONO_GROUP_CHANNEL:
			case MONO_AUX_CHANNEL:
			case MAIN_CHANNEL:
			case MONO_MATRIX_CHANNEL:
			case MONO_WEDGE_CHANNEL:
			case MONO_IEM_CHANNEL:
			case MONO_FX_CHANNEL:
			case DCA_CHANNEL:
				mSelStereo = false;
				break;

			case STEREO_GROUP_CHANNEL:
			case STEREO_AUX_CHANNEL:
			case STEREO_MATRIX_CHANNEL:
			case STEREO_WEDGE_CHANNEL:
			case STEREO_IEM_CHANNEL:
			case STEREO_FX_CHANNEL:
			case FX_RETURN_CHANNEL:
				mSelStereo = true;
				break;

			case UNUSED_CHANNEL:
				mSelStereo = false;
				break;

			default:
				mSelStereo = false;
				cUtilityMethods.SendTrace("Invalid mSelChannelStripType Channel Strip Type", mTraceManager, true);
				break;
		}
		mChannelSelectSwitchMessagePending = true;
	}

	/**
	 * Same three-byte layout and mappings as the select decoder, without the first-message
	 * capture.
	 */
	private void ChannelMixSwitchPressed(cAHNetMessage Message)
	{
		int Offset = 0;

		int index = Message.GetDataBufferUBYTE(Offset);

		if (index < eChannelStripType.values().length && index >= 0)
			mMixChannelStripType = eChannelStripType.values()[index];
		else
			mMixChannelStripType = eChannelStripType.UNUSED_CHANNEL;
		Offset++;

		mMixChannelTypeNumber = Message.GetDataBufferUBYTE(Offset);
		Offset++;

		mMixChannelNumber = Message.GetDataBufferUBYTE(Offset);

		switch (mMixChannelStripType)
		{
			case INPUT_CHANNEL:
				mMixChannelType = eiDRLiveChannelType.IDR_LIVE_INPUT_CHANNEL;
				break;

			case MONO_GROUP_CHANNEL:
			case STEREO_GROUP_CHANNEL:
			case MONO_AUX_CHANNEL:
			case STEREO_AUX_CHANNEL:
			case MAIN_CHANNEL:
			case MONO_MATRIX_CHANNEL:
			case STEREO_MATRIX_CHANNEL:
				mMixChannelType = eiDRLiveChannelType.IDR_LIVE_MIX_CHANNEL;
				break;

			case MONO_WEDGE_CHANNEL:
			case STEREO_WEDGE_CHANNEL:
			case MONO_IEM_CHANNEL:
			case STEREO_IEM_CHANNEL:
				if (mMixChannelNumber == 255)
				{
					mMixChannelType = eiDRLiveChannelType.IDR_LIVE_UNUSED_CHANNEL;
				}
				else
				{
					mMixChannelType = eiDRLiveChannelType.IDR_LIVE_MIX_CHANNEL;
				}
				break;

			case MONO_FX_CHANNEL:
				mMixChannelType = eiDRLiveChannelType.IDR_LIVE_MONO_FX_CHANNEL;
				break;

			case STEREO_FX_CHANNEL:
				mMixChannelType = eiDRLiveChannelType.IDR_LIVE_STEREO_FX_CHANNEL;
				break;

			case FX_RETURN_CHANNEL:
				mMixChannelType = eiDRLiveChannelType.IDR_LIVE_FX_RETURN_CHANNEL;
				break;

			case UNUSED_CHANNEL:
				mMixChannelType = eiDRLiveChannelType.IDR_LIVE_UNUSED_CHANNEL;
				break;
				
			case DCA_CHANNEL:
				mMixChannelType = eiDRLiveChannelType.IDR_LIVE_DCA_CHANNEL;
				break;

			default:
				cUtilityMethods.SendTrace("Invalid mMixChannelStripType Channel Strip Type", mTraceManager, true);
				mMixChannelType = eiDRLiveChannelType.IDR_LIVE_UNUSED_CHANNEL;
				break;
		}

		switch (mMixChannelStripType)
		{
			case INPUT_CHANNEL:
				mMixStereo = mDL5000SystemManager.GetInputConfigurationSettingsForAllInputChannels().mIPStereoConfigurationData.isChannelStereo(mMixChannelNumber);
				break;

			case MONO_GROUP_CHANNEL:
			case MONO_AUX_CHANNEL:
			case MAIN_CHANNEL:
			case MONO_MATRIX_CHANNEL:
			case MONO_WEDGE_CHANNEL:
			case MONO_IEM_CHANNEL:
			case MONO_FX_CHANNEL:
			case DCA_CHANNEL:
				mMixStereo = false;
				break;

			case STEREO_GROUP_CHANNEL:
			case STEREO_AUX_CHANNEL:
			case STEREO_MATRIX_CHANNEL:
			case STEREO_WEDGE_CHANNEL:
			case STEREO_IEM_CHANNEL:
			case STEREO_FX_CHANNEL:
			case FX_RETURN_CHANNEL:
				mMixStereo = true;
				break;

			case UNUSED_CHANNEL:
				mMixStereo = false;
				break;

			default:
				mMixStereo = false;
				cUtilityMethods.SendTrace("Invalid mMixChannelStripType Channel Strip Type", mTraceManager, true);
				break;
		}
		
		// A main strip with type number 0 and channel 0 has its channel number replaced by the bus
		// number the stage box mix configuration reports for the first main strip; any other
		// combination keeps the decoded number.
		if ((mMixChannelStripType == eChannelStripType.MAIN_CHANNEL) && (mMixChannelTypeNumber == 0) && (mMixChannelNumber == 0))		
		{
			mMixChannelNumber = mDL5000SystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().GetBusNumberForMixStripByType(eChannelStripType.MAIN_CHANNEL, 0);
		}

		mChannelMixSwitchMessagePending = true;
	}

	/**
	 * Byte 0 is the switch state. Method numbers map to a display request: 32770 and 32771 give 0,
	 * 32772 and 32773 give 1, 32774 gives 2, 32775 and 32776 give 3, and 32777 and 32778 give 4.
	 * For example, 32776 gives 3; any other method keeps the default of 6.
	 */
	private void ProcSelSwitchPressed(cAHNetMessage Message)
	{
		boolean SwitchState = Message.GetDataBufferBOOLEAN(0);

		int ProcessingSwitchPressedDisplayRequest = 6;
		
		switch(Message.mMethod)
		{
			case 32770: // HPF select
			case 32771: // Gain select
				ProcessingSwitchPressedDisplayRequest = 0;
				break;
			
			case 32772: // Gate select
			case 32773: // Gate side chain select
				ProcessingSwitchPressedDisplayRequest = 1;
				break;

				
			case 32774: // PEQ select
				ProcessingSwitchPressedDisplayRequest = 2;
				break;

			case 32775: // Compressor select
			case 32776: // Compressor side chain select
				ProcessingSwitchPressedDisplayRequest = 3;
				break;
				
			case 32777: // Limiter DeEss select
			case 32778: // Limiter DeEss side chain select
				ProcessingSwitchPressedDisplayRequest = 4;
				break;
				
		}
		
		// Final copies are needed so the anonymous Runnable can capture the values.
		final boolean fSwitchState = SwitchState;
		final int fProcessingSwitchPressedDisplayRequest = ProcessingSwitchPressedDisplayRequest;
        SwingUtilities.invokeLater(new Runnable()
        {
			@Override
            public void run()
            {
            	if (mParent != null)
            	{                		
       		  		mParent.ProcessingSelectSwitchPressed(fProcessingSwitchPressedDisplayRequest, fSwitchState);
            	}
            }
        });
	}
	
	/**
	 * Method numbers with no case here fall through to the base class handler.
	 */
	public void EntrypointMessage(cAHNetMessage Message)
	{
		switch (Message.mMethod)
		{
			case 32768: // channel select pressed
				ChannelSelectSwitchPressed(Message);
				break;

			case 32769: // channel mix switch pressed
				ChannelMixSwitchPressed(Message);
				break;

			case 32770: // processing section select switches
			case 32771:
			case 32772:
			case 32773:
			case 32774:
			case 32775:
			case 32776:
			case 32777:
			case 32778:
				ProcSelSwitchPressed(Message);
				break;
				
			case 32779: // copy switch
				// Any nonzero byte 0 counts as pressed. Unlike the processing switches, these
				// calls reach the parent directly on the calling thread.
				mParent.SetCopySwitch((Message.GetDataBufferUBYTE(0) > 0));
				break;
				
			case 32780: // paste switch
				mParent.SetPasteSwitch((Message.GetDataBufferUBYTE(0) > 0));
				break;
				
			case 32781: // reset switch
				mParent.SetResetSwitch((Message.GetDataBufferUBYTE(0) > 0));
				break;
				
			default:
				super.EntrypointMessage(Message);
				break;
		}
	}


	/**
	 * Sends a postponed selection again when a slave unit is added while this object is
	 * registered; other statuses and other event types are ignored. SendChannelSelEvent takes the
	 * current select state, and SelAction checks the stage box again, so the selection stays
	 * postponed if it is still missing.
	 */
	private class cSlaveUnitChangeListener implements ChangeListener
	{

		@Override
		public void stateChanged(ChangeEvent e)
		{
			if (IsRegistered())
			{
				if (mChannelSelDelayed)
				{
					if (e instanceof cSlaveStatusChangeEvent)
					{
						cSlaveStatusChangeEvent Event = (cSlaveStatusChangeEvent) e;
						if (Event.GetSlaveStatus() == cSlaveStatusChangeEvent.eSlaveStatus.SLAVE_ADDED)
						{
							SendChannelSelEvent();
						}
					}
				}
			}
		}
		
	}
	
}
