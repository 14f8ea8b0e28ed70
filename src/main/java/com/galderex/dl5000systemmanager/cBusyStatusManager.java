/*
 * Tracks whether the system is busy and, when busy lasts long enough, shows a progress panel on
 * the glass pane and blocks mouse input. Busy comes from a software counter and from per-source
 * flags fed by a network object. Every busy change goes through DeterminBusy, which recomputes
 * mBusy under a lock, and then through UpdateStatus, which moves to the Swing event thread to
 * drive one timer: it shows the panel 3500 ms after busy starts and closes it 1000 ms after busy
 * ends. Timed displays show the panel at once and keep their own counter so that timer leaves the
 * panel alone. When connected, the constructor registers the network object and queues parameter
 * links into it; Destruct undoes the listener, timer, input block and registration.
 */
package com.galderex.dl5000systemmanager;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cParameterLinkingCommand;
import com.galderex.ahnet.iParameterLinkingCommand;
import com.galderex.common.cUtilityMethods;
import com.galderex.debugerrortrace.iTraceManager;
import com.galderex.ilive.cBusyStatusManagerNetObject;
import com.galderex.ilive.cBusyStatusManagerNetObjectMess;
import com.galderex.ilive.cSlaveStatusChangeEvent;
import com.galderex.ilive.cStageBoxDiscoveryObject;
import com.galderex.ilive.iBusyStatusManager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class cBusyStatusManager 
implements iBusyStatusManager,iParameterLinkingCommand
{
	public static final  boolean DR_TRACE = false;

	private static final int MINIMUM_DISPLAY_TIME = 1000;
	private static final int FIRST_DISPLAY_DELAY_TIME = 3500;
	private static final int FINAL_DISPLAY_CLOSING_DELAY_TIME = 1000;
	private static final boolean SYSTEM_BUSY_TRACE = false;
    private static final boolean GC_ON_EXIT_BUSY = false;
    private static final long GC_IF_BUSY_FOR_THIS_TIME = 10000;
	
	/**
	 * Holds one flag per eBusyStatusSource, indexed by ordinal. Only SyncBusy sets or clears them.
	 */
	private boolean[] mSourcesBusy  = new boolean[cBusyStatusManagerNetObjectMess.eBusyStatusSource.values().length];
	private boolean mBusy;
	/**
	 * This is false when not connected and after Destruct. While false, BlockInput and
	 * DisplayProgressBar do nothing, so the panel never appears.
	 */
	private volatile boolean mBusyBlockAllowed;	
	/**
	 * This is a pending request from ExitSoftwareBusy to turn metering back on. UnBlockInput or
	 * ResetTimerControl carries it out and resets the flag to false.
	 */
	private volatile boolean mEnableMetering;
	private volatile long mProfilingTime = System.currentTimeMillis();; 
	private final Object mBusyLock = new Object();
	/**
	 * Counts nested local software busy sections plus deltas received from the network. Any
	 * nonzero value makes mBusy true, whatever the source flags say.
	 */
	private AtomicInteger mSoftwareBusyCount = new AtomicInteger(0); 
	/**
	 * Counts the timed busy displays still running. While it is nonzero, the main timer leaves the
	 * panel as it is.
	 */
	private AtomicInteger mSoftwareDisplayBusyCount = new AtomicInteger(0); 
	private cBusyStatusManagerNetObject  mNetObject;
	private long mEnteredBusyTime;
	private boolean mTimeingbusy;
    private boolean mDisplaying   = false;
    private cDL5000SystemManager mParent;
    private iTraceManager mTraceManager;
    private cProgressBarBox mProgressPanel;
    /**
     * This is the busy state last handed to ResetTimerControl. The main timer applies this state
     * when it fires.
     */
    private boolean mbWantProgressBar;
    private final boolean mbConnected;

	/**
	 * The same static instance is both added and removed, so the removal in UnBlockInput always
	 * matches the listener that BlockInput added.
	 */
	private static final MouseAdapter mBlockInputMouseAdapter = new MouseAdapter() {};

	private cStageBoxHotPlugChangeListener mStageBoxHotPlugChangeListener;

	
	/**
	 * Creates the busy status manager
	 * @param parent The owning system manager
	 * @param bConnected True if connected to the network
	 */
	public cBusyStatusManager( cDL5000SystemManager parent,
                               boolean bConnected )
	{			
        super();		        
		mParent = parent;
		mbConnected = bConnected;
		mBusyBlockAllowed = bConnected;
        mTraceManager = mParent.GetTraceManager();

		
		cAHNet AHNet = mParent.GetAHNet();	
		if(  AHNet != null &&
		     bConnected    )
		{
			// The network object is created while the registry poll lock is held. The finally
			// block releases the lock even if construction throws.
			AHNet.GetRegistryRouter().MessagesPollLock(); // Lock the Registry
			try
			{
				mNetObject = new cBusyStatusManagerNetObject( this, AHNet, "BusyStatus Manager",mParent.GetTraceManager() );                    
			}
			finally
			{
				AHNet.GetRegistryRouter().MessagesPollUnLock(); // UnLock the Registry            
			}
		}
	    
        JFrame.setDefaultLookAndFeelDecorated( true );                     		

        mProgressPanel = new cProgressBarBox(mParent);
	
		// Stage boxes added later are assigned by the hot plug listener
	    mStageBoxHotPlugChangeListener = new cStageBoxHotPlugChangeListener();
		mParent.AddSlaveUnitStatusChangeListener(mStageBoxHotPlugChangeListener);

		// CreateAssignments returns at once if no network object was created, for example when
		// AHNet is null.
		if( bConnected )
		{
			CreateAssignments();
		}
	}
	
	public void Destruct()
	{
		if( mStageBoxHotPlugChangeListener != null )
		{
			mParent.RemoveSlaveUnitStatusChangeListener(mStageBoxHotPlugChangeListener);
			mStageBoxHotPlugChangeListener = null;
		}

		// Clearing this first turns any later DisplayProgressBar call into a no-op. A timed
		// display timer that fires after teardown therefore cannot reopen the panel.
		mBusyBlockAllowed = false;  // Prevents block input call back         
        mBusyProgBarTimerControl.stop();
        UnBlockInput();
        mProgressPanel.setVisible(false);
        
		if( mNetObject != null )
		{	
			mNetObject.Unregister();
			mNetObject = null;
		}							
	}

	
    public void CallBackFunction( cParameterLinkingCommand ParameterLinkingCommand )
    {
    }	


	/**
	 * Queues one link from the stage box's BusyStatus Control parameter 0x8000 to this manager's
	 * network object. Precondition: mNetObject is non-null; both callers check it before calling.
	 */
	private void CreateStageBoxAssignments( cStageBoxDiscoveryObject StageBox )
	{
		cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();							
		ParameterLinkingCommand.mCallbackInterface = this;
		ParameterLinkingCommand.mSourcePath      = StageBox.GetHostName() + "BusyStatus Control";
		ParameterLinkingCommand.mSourceParameter = 0x8000;
		ParameterLinkingCommand.mDestinationPath = mNetObject.GetObjectName();
		ParameterLinkingCommand.mRemoveLink      = 0; // Set Link   
		ParameterLinkingCommand.mSyncToSource    = 255;
		
		// The slave number picks the destination: for example, slave 0 maps to 0x8000 and slave 2
		// maps to 0x8006. The DL5000 and the busy status object use 0x8001 and 0x8002.
		switch( StageBox.GetSlaveNumber() )
		{
		case 0:
			ParameterLinkingCommand.mDestinationParameter =  0x8000;
			break;
		
		case 1:
			ParameterLinkingCommand.mDestinationParameter =  0x8005;
			break;
		case 2:		

			ParameterLinkingCommand.mDestinationParameter =  0x8006;
			break;
		case 3:		
			ParameterLinkingCommand.mDestinationParameter =  0x8007;
			break;			
	
		}
    
        mParent.GetAHNet().GetSystemBuilder().AddLinkCommandToList( ParameterLinkingCommand, false );
		
	}	

	private void CreateAssignments()
	{
		// Without a network object, the links have no destination.
		if( mNetObject == null ) return;
		
		
		cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();							
		ParameterLinkingCommand.mCallbackInterface = this;
		ParameterLinkingCommand.mSourceParameter    = 0x8000;
		
		Iterator<cStageBoxDiscoveryObject> StageBoxes = mParent.GetStageBoxDiscoveryObjects();
		while( StageBoxes.hasNext() )
		{			
			cStageBoxDiscoveryObject StageBox = StageBoxes.next();			
			// Each stage box builds its own command object. The local command is used for the two
			// links after this loop.
			CreateStageBoxAssignments(StageBox); 
		}		


		// Create Assignment from DL5000
		ParameterLinkingCommand.mSourcePath      = mParent.GetDL5000DiscoveryObject().GetHostName() + "BusyStatus Control";
		ParameterLinkingCommand.mSourceParameter = 0x8000;
		ParameterLinkingCommand.mDestinationPath = mNetObject.GetObjectName();
		ParameterLinkingCommand.mDestinationParameter =  0x8001;
		ParameterLinkingCommand.mRemoveLink      = 0; // Set Link   
		ParameterLinkingCommand.mSyncToSource    = 0xff;
	    mParent.GetAHNet().GetSystemBuilder().AddLinkCommandToList( ParameterLinkingCommand, false );
	    
	    
	    // The same command object is reassigned for the third link, from the busy status object to
	    // parameter 0x8002.
	    ParameterLinkingCommand.mSourcePath = "BusyStatus Object";
	    ParameterLinkingCommand.mSourceParameter = 0x8000;
	    ParameterLinkingCommand.mDestinationPath = mNetObject.GetObjectName();                                       
	    ParameterLinkingCommand.mDestinationParameter =  0x8002;
	    ParameterLinkingCommand.mRemoveLink = 0; // Create Link
	    ParameterLinkingCommand.mSyncToSource = 0xFF;
	    mParent.GetAHNet().GetSystemBuilder().AddLinkCommandToList( ParameterLinkingCommand, false );
		
	}
	

	public void BlockInput()
	{	
		if( mBusyBlockAllowed )
		{
			mParent.mGlassPane.AddMouseListenerToTopLayer( mBlockInputMouseAdapter );
		}	
	}

	/**
	 * Unlike BlockInput, this always runs regardless of mBusyBlockAllowed. It carries out any
	 * pending metering request, stops the panel timer, and removes both the panel and the blocking
	 * listener.
	 */
	public void UnBlockInput()
	{
	    if( mEnableMetering )
	    {
	        mParent.GetiDRLiveMeteringRepeaterManager().EnableMetering( true );
	        mEnableMetering = false;
	    }
        mProgressPanel.SetProgressTimer(false);
		mParent.mGlassPane.RemoveBusyStatusComponent( mProgressPanel );
		mParent.mGlassPane.RemoveMouseListenerFromTopLayer( mBlockInputMouseAdapter );		
	}

	/**
	 * The runnable re-posts itself until Count reaches zero, so the trace event is sent after
	 * Count+1 passes through the event queue. With Count 2, the chain posts 2, then 1, then 0, and
	 * only the last pass sends.
	 */
	private void RecursiveExitBusyDelay( final int Count )
	{
		SwingUtilities.invokeLater( new Runnable(){ public void run() {
			if( Count > 0 )
			{
				RecursiveExitBusyDelay( Count - 1 );
			}
			else
			{
				if( mParent.GetAHNet() != null )
				{
					cUtilityMethods.SendEvent("RecursiveExitBusyDelay: " + mParent.GetAHNet().GetRegistryRouter().GetTotalObjectsAndLinks(), mTraceManager, false);
				}
			}
		} } );
	}

	public void UpdateStatus()
	{  	     
		// mBusy is read when ResetTimerControl runs, so an off-thread call applies the state
		// current at that later point.
		if( SwingUtilities.isEventDispatchThread() )
		{     
	 		ResetTimerControl(mBusy);				
		}
		else
		{              
			SwingUtilities.invokeLater( new Runnable(){ public void run() {
				ResetTimerControl(mBusy);
			}});	             
		}  	
	}		

	/**
	 * A NumberAlreadyBusy of 1 marks the source busy and 2 marks it idle. Any other value changes
	 * no flag, but busy is still recomputed.
	 */
	public void SyncBusy( int NumberAlreadyBusy, cBusyStatusManagerNetObjectMess.eBusyStatusSource BusyStatusSource )
	{
		if( NumberAlreadyBusy == 1 )
		{
			mSourcesBusy[ BusyStatusSource.ordinal() ] = true;
		}
		else 
		if( NumberAlreadyBusy == 2 )
		{
        	mSourcesBusy[ BusyStatusSource.ordinal() ] = false;
		}
		DeterminBusy();
	}


	private void ResetTimerControl( boolean barOn )
	{
    	/**
    	 * Update the progress bar display
    	 */
    	
    	if( barOn )
    	{
			// Arms the timer only on the first busy report, so repeated busy updates do not push
			// back the 3500 ms delay.
			if( !mbWantProgressBar && !mDisplaying )
			{
					mBusyProgBarTimerControl.setInitialDelay(FIRST_DISPLAY_DELAY_TIME);    
					mBusyProgBarTimerControl.restart(); 
	        }      
		}
		else
		{
			// Example: busy for 2 s arms the timer at 0 ms and stops it at 2000 ms, so no panel
			// appears. Busy for 5 s shows the panel at 3.5 s and closes it at 6 s.
			if( mbWantProgressBar )
			{
		        if( mDisplaying )
		        {		        	
					mBusyProgBarTimerControl.setInitialDelay(FINAL_DISPLAY_CLOSING_DELAY_TIME);
					mBusyProgBarTimerControl.restart(); 
					
				}
		        else
		        {
		        	mBusyProgBarTimerControl.stop();		        	
		        }	        		
			}
			else
			if( mDisplaying )
			{
				// This handles a panel opened by a timed display. It closes at once, unless the
				// main timer is still counting down.
				if( !mBusyProgBarTimerControl.isRunning() )
				{
					DisplayProgressBar(false);
				}
			}
			// When no panel is shown, nothing will call UnBlockInput, so the metering request is
			// carried out here instead.
			if( !mDisplaying && mEnableMetering )
			{
				mParent.GetiDRLiveMeteringRepeaterManager().EnableMetering( true );
				mEnableMetering = false;
			}
		}
    	
    	mbWantProgressBar = barOn;

    	mProgressPanel.SetSystemBuilderBusyLabels( mSourcesBusy );
    	mProgressPanel.SetSoftwareBusyLabel( mSoftwareBusyCount.get() != 0 );    	
		
	}

	/**
	 *  Determines whether software, or other devices are busy
	 */
	private void DeterminBusy()
	{
    	synchronized(mBusyLock)
    	{
        	// Example: if the count is 0 and one source flag is true, mBusy becomes true; if the
        	// count is 1, mBusy is true even when all flags are false.
        	if( mSoftwareBusyCount.get() == 0 )
    		{
        		boolean NewBusy = false;
        		for( Boolean busy : mSourcesBusy)
        		{
        			if( busy )
        			{
        				NewBusy = true;
        				break;
        			}
        		}
        		mBusy = NewBusy;
    		}
    		else
            {
                mBusy = true;
            }    		
    	}
		
		// UpdateStatus is called outside the lock.
		UpdateStatus();								
	}

	
	public void EnterSoftwareBusy( boolean DisableMetering )
	{
	    if( DisableMetering )
	    {
	       mParent.GetiDRLiveMeteringRepeaterManager().EnableMetering( false ); // Disable Metering if it is not already
	    }
		// Each call must be matched by ExitSoftwareBusy. Otherwise the count stays above zero and
		// mBusy remains true.
		mSoftwareBusyCount.incrementAndGet();

        if( mNetObject != null )
    	{
        	mNetObject.SendSoftwareBusy(1);
    	}		
		DeterminBusy();						
	}


	public void ExitSoftwareBusy(boolean EnableMetering)
	{
		if( EnableMetering )
		{
			// Metering is turned back on later, in UnBlockInput when the panel actually closes or
			// when busy ends without the panel shown, rather than at this point.
			mEnableMetering = true;
		}
		mSoftwareBusyCount.decrementAndGet();
		
        if( mNetObject != null )
    	{
        	// The -1 mirrors the +1 sent on entry, so other units can keep their counts balanced.
        	mNetObject.SendSoftwareBusy(-1);
    	}		
		DeterminBusy();					
	}
	

	/**
	 * Applies a count change that arrived from the network. Nothing is sent back, so the change is
	 * not echoed.
	 */
	public void NetworkDisplaySoftwareBusy(int Delta)
	{
		mSoftwareBusyCount.getAndAdd(Delta);		
		DeterminBusy();											    	
	}


	public void DisplayBusy( final int DurationMS, final String Cause )
	{
		if( SwingUtilities.isEventDispatchThread() )
		{
			LocalDisplayBusy(DurationMS, Cause);					
		}
		else
		{              		
			SwingUtilities.invokeLater( new Runnable(){ public void run() {
				LocalDisplayBusy(DurationMS, Cause);
			}});	             			
		}  					
	}


	public void NetworkDisplayTimedBusy( final int DurationMS, final String Cause )
	{
        if( SwingUtilities.isEventDispatchThread() )
        {
            EventThreadDisplayBusy( DurationMS, Cause );                    
        }
        else
        {                               
            SwingUtilities.invokeLater( new Runnable(){ public void run() {
                EventThreadDisplayBusy( DurationMS, Cause );
            }});                                
        }                       		
	}

	private void LocalDisplayBusy( final int DurationMS, final String Cause )
	{
		 if( mNetObject != null )
		 {
			 // Only a locally started timed display is broadcast, with an "SBC: " prefix.
			 // NetworkDisplayTimedBusy displays without re-sending.
			 mNetObject.SendCustomTimedBusy( DurationMS, "SBC: " + Cause ); // Send it out on the network
		 }
		 EventThreadDisplayBusy(DurationMS, Cause);
	}

	
	/**
	 * Shows the panel at once, with no 3500 ms delay, and starts one one-shot timer per call.
	 * Example: calls of 2000 and 5000 ms raise the count to 2; at 2 s it drops to 1 and the panel
	 * stays; at 5 s it drops to 0 and UpdateStatus lets ResetTimerControl close the panel if
	 * nothing else is busy.
	 */
	private void EventThreadDisplayBusy( final int DurationMS, final String Cause )
	{	        		
	    final int dbc = mSoftwareDisplayBusyCount.incrementAndGet();
        mProgressPanel.SetTimedBusyLabel( dbc != 0, DurationMS, Cause );
	
        DisplayProgressBar(true);        		
		javax.swing.Timer DisplayBusyProgBarTimerControl = new javax.swing.Timer(DurationMS,new ActionListener() {
	            public void actionPerformed(ActionEvent e) {
	            	
	            	boolean StillTimedBusy = mSoftwareDisplayBusyCount.decrementAndGet() != 0;
	            	mProgressPanel.SetTimedBusyLabel( StillTimedBusy, DurationMS, Cause );
	            	if( !StillTimedBusy )
	            	{
	            		UpdateStatus();
	            	}	            	
	            }}    
			);
		
		DisplayBusyProgBarTimerControl.setRepeats(false);
		DisplayBusyProgBarTimerControl.start();
	}

	
    private void DisplayProgressBar( boolean Display )
	{
	    // Acts only when the requested state differs from the current one and blocking is allowed.
	    // Showing blocks input, starts the panel's timer and places it on the glass pane; hiding
	    // goes through UnBlockInput.
	    if(    Display != mDisplaying &&
                mBusyBlockAllowed    )
	    {
	    	mDisplaying = Display;
	    	if( mDisplaying )  
	    	{
	    		BlockInput();                            
	    		mProgressPanel.SetProgressTimer(true);           			    	
	    		
	    		mParent.mGlassPane.DisplayBusyStatusComponent(mProgressPanel);    			    		
	    	}
	    	else
	    	{
	        	UnBlockInput(); 
	    	}		        		            
	    }        
	}
	

	/**
	 * ResetTimerControl sets the initial delay before every restart, so the 1000 ms given here is
	 * replaced. The timer stops itself on its first firing, which makes it one-shot.
	 */
	private javax.swing.Timer mBusyProgBarTimerControl = new javax.swing.Timer(1000,new ActionListener() 
	    {
	        public void actionPerformed(ActionEvent e) {
	        	// While timed displays are active, they own the panel, so this firing changes
	        	// nothing.
	        	if( mSoftwareDisplayBusyCount.get() == 0 )
	        	{
		        	DisplayProgressBar(mbWantProgressBar);
	        	}
	        	mBusyProgBarTimerControl.stop();	        	
	        }
	    }
	);								
	
    private class cStageBoxHotPlugChangeListener implements ChangeListener
    {
		public void stateChanged(ChangeEvent e) 
		{
    		// Only additions are handled; removed stage boxes keep their links. The registration
    		// check keeps links from being queued before the network object exists or after it is
    		// unregistered.
    		if(    mbConnected 
    			&& mNetObject != null
    			&& mNetObject.IsRegistered() 
    			&& e instanceof cSlaveStatusChangeEvent  ){

    			if( ((cSlaveStatusChangeEvent)e).GetSlaveStatus() == cSlaveStatusChangeEvent.eSlaveStatus.SLAVE_ADDED )
    			{
    				CreateStageBoxAssignments( ((cSlaveStatusChangeEvent)e).GetStageBoxDiscoveryObject() );
    			}
    		}										
		}   	
    }
}
