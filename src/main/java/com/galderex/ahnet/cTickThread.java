package com.galderex.ahnet;

import com.galderex.common.cUtilityMethods;
import com.galderex.debugerrortrace.iTraceManager;

import java.text.DecimalFormat;
import java.util.concurrent.atomic.AtomicInteger;

public class cTickThread extends Thread
{
    public static final boolean DR_TRACE = true;
    private cAHNetMessage mMessage;
    private volatile boolean mTerminate;
    private cAHNet mParent;

    private AtomicInteger mNumberOfTickMessagesInBuffer = new AtomicInteger(0);
    /**
     * At most two tick messages may sit unconsumed. Further ticks are not sent until
     * TickMessageConsumed lowers the count.
     */
    private static final int MAX_TICK_MESSAGES = 2;
    private boolean mTickMessageSkipped = false;

    private volatile int mTicksSkipped = 0;
    private volatile int mTotalTicksSkipped = 0;
    private volatile int mTotalTicks = 0;

    private volatile int mRecentTicksSkipped = 0;
    private volatile int mRecentTicks = 0;

    private DecimalFormat df = new DecimalFormat("0.000");


    /**
     * One tick is due every 40 ms, about 25 per second; sleep time adds to the send time, so the
     * real period is a little longer.
     */
    private static final long TICKPERIOD = 40L;
    protected iTraceManager mTraceManager;

    public cTickThread(cAHNet AHNet,iTraceManager TraceManager)
    {
        super();

        setName("cTickThread");

        mTraceManager = TraceManager;

        mTerminate = false;
        mParent = AHNet;

        mMessage = new cAHNetMessage(mTraceManager);
        CreateTickMessage();

        //bump up the priority a bit to ensure ticks are being sent reguarly
        setPriority(cTasks.TICK_THREAD_PRIORITY);
    }


    private void CreateTickMessage()
    {
        mMessage.SetLength(0x00);
        // Connection and destination are zero and the source is 0xffff. The same message object is
        // re-sent on every tick, so it must not be changed after construction.
        mMessage.mConnectionId = 0x0000;
        mMessage.mDestination = 0x0000;
        mMessage.mSource = 0xffff;
        mMessage.mMethod = 1;
    }

    /**
     * Must be called once for each tick taken from the buffer; missing calls leave the count at
     * the cap and stop ticks for good.
     */
    public void TickMessageConsumed( )
    {

        mNumberOfTickMessagesInBuffer.decrementAndGet();
    }


    @Override
    public void run()
    {
        //sleep time between AhNet ticks. AhNet ticks keep AhNet units in sync

        while (mTerminate==false)
        {
            //send message to TICK, this will conceptually periodically increase
            //mNumberOfTickMessagesInBuffer upto the point where two have been sent
            //and the receiver has still not managed to consume one.
            if ((mNumberOfTickMessagesInBuffer.get() < MAX_TICK_MESSAGES)
                    && (mParent.GetRegistryRouter().GetNumberOfMessageListsInBuffer() < cAHNetcfg.MAX_NUMBER_OF_SYSCALL_MESSAGES_BEFORE_TICK_SUSPEND))
            {
                mParent.GetSyscall().SyscallSendMessage(mMessage);
                mNumberOfTickMessagesInBuffer.incrementAndGet();
            }

            try
            {
                sleep(TICKPERIOD);
            }
            catch ( InterruptedException e ) { mTerminate = true; }
        }
    }

    public void Terminate()
    {
        mTerminate = true;
        interrupt();
    }

    public String GetTotalDiagnostics()
    {
        return "Total: " + cUtilityMethods.DECIMAL_FORMAT.format(mTotalTicks) +
                "   TotalSkipped: " + cUtilityMethods.DECIMAL_FORMAT.format(mTotalTicksSkipped) +
                "   SkippedThisTime: " + cUtilityMethods.DECIMAL_FORMAT.format(mTicksSkipped) +
                "   Overall: " + df.format(100.0 / mTotalTicks * (mTotalTicks - mTotalTicksSkipped)) + "%";
    }

    public String GetRecentDiagnostics()
    {
        return "Recent Tick: " + cUtilityMethods.WhiteSpacePad(df.format(100.0 / mRecentTicks * (mRecentTicks - mRecentTicksSkipped)),8,false) + "%   RecentTotal: " + cUtilityMethods.PadNumber(mRecentTicks,6) +
                "   RecentSkipped: " + cUtilityMethods.PadNumber(mRecentTicksSkipped,6) + "   Skipping: " + (mTickMessageSkipped ? "true " : "false");
    }

    public void ResetRecentTickCalcs()
    {
        //need to ensure we never get div by zero fail on TICK THREAD
        mRecentTicks = 1; //just enough to prevent div by zero but will not influence the recent tick percentage significantly
        mRecentTicksSkipped = 0;
    }
}
