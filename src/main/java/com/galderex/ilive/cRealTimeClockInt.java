/*
 * Carries a real-time clock value between the network and a local driver. Incoming
 * M_REALTIME_CLOCK messages are decoded by SetTime into the cached fields the getters return, then
 * passed to the driver. Outgoing times are staged by SetTimeandDayOfWeek in volatile fields plus
 * an atomic flag; only ActionTick builds and sends the shared mMessage. Both directions use the
 * same four-byte layout: second, minute, hour, day of week. CreateAssignments queues a parameter
 * link from the named host's clock parameter to this object.
 */
package com.galderex.ilive;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cAHNetMessage;
import com.galderex.ahnet.cNetObject;
import com.galderex.ahnet.cParameterLinkingCommand;
import com.galderex.debugerrortrace.iTraceManager;

import java.util.concurrent.atomic.AtomicBoolean;

public class cRealTimeClockInt extends cNetObject 
{

    /**
     * Last time received from the network; all four read 0 until the first clock message arrives.
     */
    private int             mDayOfWeek;
    private int             mHour;
    private int             mMinute;
    private int             mSecond;
    /**
     * May be null, in which case received times are only cached.
     */
    private iRealTimeClockDriver       mRealTimeClockDriver;
    
    /**
     * Written by SetTimeandDayOfWeek before mNewTime is set, so ActionTick reads them only after
     * it sees the flag.
     */
    private volatile int    mNewDayOfWeek;
    private volatile int    mNewHour;
    private volatile int    mNewMinute;
    private volatile int    mNewSecond;
    /**
     * True while a staged time awaits sending; ActionTick clears it when it consumes the time.
     */
    private volatile AtomicBoolean      mNewTime;
    
    
    //==========================================================================
    // cRealTimeClockInt Constructor
    //==========================================================================
    public cRealTimeClockInt( iRealTimeClockDriver RealTimeClockDriver, cAHNet AHNet, String ObjectName, iTraceManager TraceManager )
    {
        // Passes REAL_TIME_CLOCK_BASE_NUMBER_OF_PARAMETERS, which is 1, matching the single clock
        // method this object handles.
        super( AHNet, ObjectName, cRealTimeClockIntMess.REAL_TIME_CLOCK_BASE_NUMBER_OF_PARAMETERS, true, TraceManager );
        mRealTimeClockDriver = RealTimeClockDriver;
        mNewTime = new AtomicBoolean( false );
    }

    //==========================================================================
    // GetTimeHours
    //==========================================================================
    public int GetTimeHours()
    {
        return mHour;
    }
    
    //==========================================================================
    // GetTimeMinutes
    //==========================================================================
    public int GetTimeMinutes()
    {
        return mMinute;
    }
    
    //==========================================================================
    // GetTimeSeconds
    //==========================================================================
    public int GetTimeSeconds()
    {
        return mSecond;
    }
    
    //==========================================================================
    // GetDayOfWeek
    //==========================================================================
    public int GetDayOfWeek()
    {
        return mDayOfWeek;
    }
    
    //==========================================================================
    // CreateAssignments
    //==========================================================================
    public void CreateAssignments( String HostName, int RemoveLinks )
    {
        cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();        
        // Source and destination use the same method id, so the host's clock parameter maps onto
        // this object's clock parameter.
        ParameterLinkingCommand.mSourceParameter       = cRealTimeClockIntMess.M_REALTIME_CLOCK;
        ParameterLinkingCommand.mDestinationParameter  = cRealTimeClockIntMess.M_REALTIME_CLOCK;        
        ParameterLinkingCommand.mSourcePath            = HostName; 
        ParameterLinkingCommand.mDestinationPath       = GetObjectName(); 
        
        ParameterLinkingCommand.mSyncToSource          = 0xFF; // All  
        // RemoveLinks is passed through unchanged, so the caller decides whether this command adds
        // or removes the link.
        ParameterLinkingCommand.mRemoveLink            = RemoveLinks;   
        
        mAHNet.GetSystemBuilder().AddLinkCommandToList( ParameterLinkingCommand, true );       
    }
    
    //==========================================================================
    //  SetTimeandDayOfWeek
    //==========================================================================
    public void SetTimeandDayOfWeek( int DayofWeek, int Hour, int Minute, int Second )
    {
        mNewDayOfWeek = DayofWeek;
        mNewHour = Hour;
        mNewMinute = Minute;
        mNewSecond = Second;
        
        // Set last, after the four values are in place; several calls between ticks collapse into
        // one send carrying the values held when ActionTick reads them.
        mNewTime.set( true );
    }
    
    //==========================================================================
    // SetTime
    //==========================================================================
    private void SetTime( cAHNetMessage Message )
    {        
        // Byte layout: offset 0 second, 1 minute, 2 hour, 3 day of week; e.g. bytes 30, 5, 14, 2
        // decode to 14:05:30 on day 2.
        int Offset = 0;
        
        mSecond     = Message.GetDataBufferUBYTE( Offset );
        Offset++;
        mMinute     = Message.GetDataBufferUBYTE( Offset );
        Offset++;
        mHour       = Message.GetDataBufferUBYTE( Offset );
        Offset++;
        mDayOfWeek  = Message.GetDataBufferUBYTE( Offset );
       
        if( mRealTimeClockDriver != null )
        {
            // The driver is handed this object along with the decoded values.
            mRealTimeClockDriver.SetTimeandDayOfWeek( this, mDayOfWeek, mHour, mMinute, mSecond );
        }
    }
    
    //==========================================================================
    // ActionTick
    //==========================================================================
    @Override
    protected void ActionTick()
    {
        // See if we have new time waiting to send
        if( mNewTime.compareAndSet( true, false ) == true )
        {   
            // mMessage is reused for every send, so routing fields, length and method are all
            // reset each time before the data is written.
            mMessage.mConnectionId = 0xFFFF;
            mMessage.mDestination = 0xFFFF;
            // Length 4 matches the four single-byte fields written below.
            mMessage.SetLength( 4 );
            mMessage.mMethod = cRealTimeClockIntMess.M_REALTIME_CLOCK;
            
            int Offset = 0;
            
            // Written in the same order SetTime reads, so a message this object sends decodes back
            // to the same values.
            mMessage.SetDataBufferBYTE( mNewSecond, Offset );
            Offset++;
            mMessage.SetDataBufferBYTE( mNewMinute, Offset );
            Offset++;
            mMessage.SetDataBufferBYTE( mNewHour, Offset );   
            Offset++;
            mMessage.SetDataBufferBYTE( mNewDayOfWeek, Offset );           

            InformOtherObjects( mMessage );
        }
    }    
        
    //==========================================================================
    // cRealTimeClockInt.EntrypointMessage
    //==========================================================================
    @Override
    public void EntrypointMessage( cAHNetMessage Message )
    {
        switch( Message.mMethod )
        {           
            // Only the clock method is handled here; every other method goes to the cNetObject
            // base.
            case cRealTimeClockIntMess.M_REALTIME_CLOCK:
                {
                    SetTime( Message );
                }
                break;
                
            default:    
                {
                    super.EntrypointMessage( Message );  
                }
                break;
        }        
    }   
}
