/*
 * Routes debug trace and error messages to an iNonVolatileStorage or, when none was given, to
 * standard output, suppressing repeats on the way. Each message kind can pass through its own
 * ten-slot ring buffer that returns null for a message already held, so only the first of a run of
 * identical messages goes out; for errors the repeat count is reported later, when the slot is
 * overwritten or the buffer is flushed. Trace output also needs the calling class to opt in
 * through a public boolean field named after an enabled eTraceUsers constant. Whenever both locks
 * are held, the error buffer lock is taken before the storage lock.
 */
package com.galderex.debugerrortrace;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public class cTraceManager implements iTraceManager {
    
// ****************************************************************
// *** mTraceEnabled ***
// ****************************************************************
// Note: TRUE allows Trace output at run-time
// Note: FALSE stops Trace output
//
    public final static boolean mTraceEnabled = true;  // ENABLE TRACE FOR DEBUG
// ****************************************************************
// Note: TRUE allows TraceError output at run-time
// Note: FALSE stops TraceError output
//
    public final static boolean mTraceErrorEnabled = true;  // ENABLE TRACE FOR RELEASE AND DEBUG
// ****************************************************************
    
    protected iNonVolatileStorage mNonVolatileStorage;

    /**
     * Serialises every call into mNonVolatileStorage across threads.
     */
    private final Object mNonVolatileStorageCritSec = new Object();

    /**
     * Each buffer lock guards its ring's message array, count array and write index.
     */
    private final Object mTraceBufferCritSec = new Object();
    private final Object mTraceErrorBufferCritSec = new Object();
    /**
     * Volatile because the Search methods read these flags before taking the lock; while a flag is
     * false, messages pass through untouched.
     */
    private volatile boolean mTraceBufferEnabled = false; // don't buffer trace by default
    private volatile boolean mTraceErrorBufferEnabled = true; // buffer traceError by default
    /**
     * Set once a repeat has been counted; FlushTraceErrorBuffer uses it to decide between
     * reporting counts and just blanking the slots.
     */
    private volatile boolean mTraceBufferInUse = false;
    private volatile boolean mTraceErrorBufferInUse = false;
    private static final int BUFFER_SIZE = 10;
    /**
     * In the error buffer a warning fires when a held message's count is exactly 10 as another
     * copy arrives, so on its 11th occurrence and only once, since the count then moves past 10.
     */
    private static final int TRACE_THRASH_WARNING_THRESHOLD = 10;
    /**
     * Parallel arrays: slot i holds a message and how often it has been seen, 1 when first stored;
     * an empty string and 0 mark a free slot.
     */
    private String[] mTraceBuffer;
    private int[] mTraceBufferStringCounts;
    /**
     * Next slot to overwrite, holding the oldest message once the ring is full; it can reach the
     * array length and is wrapped to 0 just before use.
     */
    private int mTraceBufferIndex;
    private String[] mTraceErrorBuffer;
    private int[] mTraceErrorBufferStringCounts;
    private int mTraceErrorBufferIndex;
    /**
     * Passed as the ignore string for stack searches, so frames containing this package name are
     * skipped and the first frame outside it counts as the caller.
     */
    private final String mPackageName = this.getClass().getPackage().getName();

    /**
     * Null storage is accepted: errors then go to standard output, and AddEvent and LogError do
     * nothing.
     */
    public cTraceManager(iNonVolatileStorage NonVolatileStorage) {
        mNonVolatileStorage = NonVolatileStorage;
        if (mNonVolatileStorage == null) {
            System.err.println("cTraceManager created with no non-volatile storage");
        }
        InitialiseBuffers();
    }

    /**
     * Empty strings rather than null let the search loops call equals on every slot.
     */
    private void InitialiseBuffers() {
        mTraceBuffer = new String[BUFFER_SIZE];
        mTraceBufferStringCounts = new int[BUFFER_SIZE];
        mTraceErrorBuffer = new String[BUFFER_SIZE];
        mTraceErrorBufferStringCounts = new int[BUFFER_SIZE];
        for (int i = 0; i < BUFFER_SIZE; i++) {
            mTraceBuffer[i] = "";
            mTraceErrorBuffer[i] = "";
            mTraceBufferStringCounts[i] = 0;
            mTraceErrorBufferStringCounts[i] = 0;
        }
        mTraceBufferIndex = 0;
        mTraceErrorBufferIndex = 0;
    }

    /**
     * Returns the message when it must go out and null for a repeat. With buffering on, an exact
     * match bumps that slot's count; otherwise the message replaces the slot at the write index.
     * For example, after "a" and "b", a second "a" returns null and gives slot 0 a count of 2, and
     * an eleventh distinct message overwrites slot 0. With buffering off or a null message, the
     * input comes back unchanged.
     */
    private String SearchTraceBuffer(String Trace) {
        if ((mTraceBufferEnabled) && (Trace != null)) {
            synchronized (mTraceBufferCritSec) {
                boolean found = false;
                for (int i = 0; i < mTraceBuffer.length; i++) {
                    if (mTraceBuffer[i].equals(Trace)) {
                        if (mTraceBufferStringCounts[i] == TRACE_THRASH_WARNING_THRESHOLD) {
                        }
                        mTraceBufferStringCounts[i]++;
                        mTraceBufferInUse = true;
                        found = true;
                        break;
                    }
                }
                if (found) {
                    return null;
                }
                if (mTraceBufferIndex >= mTraceBuffer.length) {
                    mTraceBufferIndex = 0;
                }
                if (mTraceBufferStringCounts[mTraceBufferIndex] > 1) {
                }
                mTraceBuffer[mTraceBufferIndex] = Trace;
                mTraceBufferStringCounts[mTraceBufferIndex] = 1;
                mTraceBufferIndex++;
                return Trace; // unique Trace
            }
        }
        return Trace;
    }

    /**
     * Same repeat test as SearchTraceBuffer, plus count reports: the 11th copy of a held message
     * sends a warning, and evicting a slot whose count exceeds 1 first sends, for example, "****
     * TraceError message repeated:3 TraceError message:- x". These reports go straight to
     * PrivateSendTraceError, so they are not themselves deduplicated, and they are sent while this
     * buffer's lock is held.
     */
    private String SearchTraceErrorBuffer(String TraceError) {
    if ((mTraceErrorBufferEnabled) && (TraceError != null)) {
            synchronized (mTraceErrorBufferCritSec) {
                boolean found = false;
                for (int i = 0; i < mTraceErrorBuffer.length; i++) {
                    if (mTraceErrorBuffer[i].equals(TraceError)) {
                        if (mTraceErrorBufferStringCounts[i] == TRACE_THRASH_WARNING_THRESHOLD) {
                            String ThrashingWarning = "**** TraceError message repeat exceeds 10 TraceError message:- " + mTraceErrorBuffer[i];
                            PrivateSendTraceError("", ThrashingWarning);
                        }
                        mTraceErrorBufferStringCounts[i]++;
                        mTraceErrorBufferInUse = true;
                        found = true;
                        break;
                    }
                }
                if (found) {    // TraceError message already flagged
                    return null;
                }
                // TraceError message not seen before
                if (mTraceErrorBufferIndex >= mTraceErrorBuffer.length) {
                    mTraceErrorBufferIndex = 0;
                }
                if (mTraceErrorBufferStringCounts[mTraceErrorBufferIndex] > 1) {
                    String OldTraceErrorToReport = "**** TraceError message repeated:" + mTraceErrorBufferStringCounts[mTraceErrorBufferIndex] + " TraceError message:- " + mTraceErrorBuffer[mTraceErrorBufferIndex];
                    PrivateSendTraceError("", OldTraceErrorToReport);
                }
                mTraceErrorBuffer[mTraceErrorBufferIndex] = TraceError;
                mTraceErrorBufferStringCounts[mTraceErrorBufferIndex] = 1;
                mTraceErrorBufferIndex++;
                return TraceError; // unique TraceError message
            }
        }
    return TraceError;
    }

    /**
     * Loads the class of the first stack frame outside this package and, for each eTraceUsers
     * constant whose enabled flag is true, looks for a public field of that name; the first one
     * holding true enables output. A class with no such true field stays silent, while a missing
     * frame or an unloadable class yields true.
     */
    private boolean IsUserTraceEnabled() {
        StackTraceElement CallingMethod = cTraceUtilityMethods.FindCallingMethod(mPackageName);
        if (CallingMethod == null) {
            return true;    // this should never happen
        }
        Class cls;
        try {
            cls = Class.forName(CallingMethod.getClassName());
        } catch (ClassNotFoundException cnfe) {
            return true;    // should never happen since we are already executing inside this class!
        }
        // Loop through all defined trace users
        for (cTraceALL.eTraceUsers TraceUser : cTraceALL.eTraceUsers.values()) {
            if (TraceUser.enabled) {
                try {
                    Field TraceField = cls.getField(TraceUser.toString());
                    if (!Modifier.isPublic(TraceField.getModifiers())) {
                        TraceField.setAccessible(true);
                    }
                    try {
                        // The Class object is passed as the target, which Field ignores for a
                        // static field.
                        if (TraceField.getBoolean(cls)) {
                            return true;    // user enabled
                        }
                    } catch (IllegalAccessException iae) {
                        // class variable not public - should never happen!
                    }
                } catch (NoSuchFieldException nsfe) {
                    // field does not exist in class - this is not an error situation for our usage
                }
            }
        }
        return false;
    }

    @Override
    // ****************************************************************************
    //
    // Trace (single message)
    // Note: Produces no output in a release build.
    //
    // ****************************************************************************
    public void Trace(String Trace) {
     // Checked first, so a release build also skips the buffer update and the stack walk.
     if (cTraceErrorIdentity.RELEASE_BUILD) return;
     if (mTraceEnabled) {
        Trace = SearchTraceBuffer(Trace);
        if (Trace == null) {
            return;
        }
        // Short-circuit: FORCE_ALL_TRACE skips the per-class opt-in and its stack walk.
        if (cTraceALL.FORCE_ALL_TRACE || IsUserTraceEnabled()) {
            System.out.println("T: " + Trace);
        }
     }
    }

    @Override
    // ****************************************************************************
    //
    // Trace (variable input) 
    // Formats the pattern with the arguments and passes it to Trace.
    //
    // ****************************************************************************
    public void Trace(String pattern, Object... arguments) {
        Trace(String.format(pattern, arguments));
    }

    /**
     * With storage, the message is stored as an error with the caller's location appended, such as
     * "(Foo.java:42)", and MessagePrepend is not used; without storage, the prefixed message is
     * printed to standard output.
     */
    private void PrivateSendTraceError(String MessagePrepend, String Message) {
        synchronized (mNonVolatileStorageCritSec) {
            if (mNonVolatileStorage != null) {
                if (mNonVolatileStorage.StoreMessage(Message + cTraceUtilityMethods.FindCallingFileLocation(mPackageName), true)) {
                }
            }
            if (mNonVolatileStorage == null) {
                System.out.println(MessagePrepend + Message);
            }
        }
    }
    
    @Override
    // ****************************************************************************
    //
    // TraceError (single message)
    // Repeated messages are suppressed by the TraceError buffer.
    //
    // ****************************************************************************

    public void TraceError(String Message) {
        // Release builds are not checked here, so error output continues in them.
        if (!mTraceErrorEnabled) return;
        // Null marks a repeat, which is counted in the buffer instead of being sent.
        Message = SearchTraceErrorBuffer(Message);
        if (Message != null) {
            PrivateSendTraceError("** TraceError: ", Message);
        }
    }

    @Override
    // ****************************************************************************
    //
    // TraceError (variable input) 
    // Formats the pattern with the arguments and passes it to TraceError.
    //
    // ****************************************************************************
    public void TraceError(String pattern, Object... arguments) {
        TraceError(String.format(pattern, arguments));
    }

    @Override
    public void AddEvent(String Event, boolean Error) {
        // No repeat suppression or caller location here; without storage, the event is dropped.
        synchronized (mNonVolatileStorageCritSec) {
            if (mNonVolatileStorage != null) {
                if (mNonVolatileStorage.StoreMessage(Event, Error)) {
                }
            }
        }
    }

    @Override
    public void LogError(String Error, boolean ReportError) {
        synchronized (mNonVolatileStorageCritSec) {
            if (mNonVolatileStorage != null) {
                if (mNonVolatileStorage.FlushMessages(Error, ReportError)) {
                }
            }
        }
    }

    @Override
    public void SetTraceBufferEnabled(boolean Enabled) {
        // The flush comes before the flag change because the flush methods act only while their
        // buffer is enabled; it is skipped when no repeat was counted.
        synchronized (mTraceBufferCritSec) {
            // if disabling buffer and buffer is in use AND buffer was enabled
            if ((mTraceBufferEnabled) && (!Enabled) && (mTraceBufferInUse)) {
                cTraceManager.this.FlushTraceBuffer();
            }
            mTraceBufferEnabled = Enabled;
        }
    }

    @Override
    public void FlushTraceBuffer() {
        if (mTraceBufferEnabled) {
        }
    }

    @Override
    public boolean GetTraceBufferEnabled() {
        return mTraceBufferEnabled;
    }

    @Override
    public void SetTraceErrorBufferEnabled(boolean Enabled) {
         // Flushing before clearing the flag matters, since FlushTraceErrorBuffer returns at once
         // when disabled; it re-enters this lock, which Java monitors allow. Once the buffer is
         // disabled, every TraceError is sent, repeats included.
         synchronized (mTraceErrorBufferCritSec) {
            // if disabling buffer and buffer is in use AND buffer was enabled
            if ((mTraceErrorBufferEnabled) && (!Enabled) && (mTraceErrorBufferInUse)) {
                cTraceManager.this.FlushTraceErrorBuffer();
            }
            mTraceErrorBufferEnabled = Enabled;
        }
    }

    /**
     * Walks all ten slots from the write index, oldest first, and sends a report such as "*****
     * TraceError message repeated:3 TraceError message:- x" for each count above 1. It then clears
     * every slot, leaving the index on the same ring position. Messages seen once are not resent,
     * having gone out when first stored.
     */
    @Override
    public void FlushTraceErrorBuffer() {
       if (mTraceErrorBufferEnabled) {
            synchronized (mTraceErrorBufferCritSec) {
                if (mTraceErrorBufferInUse) {
                    synchronized (mNonVolatileStorageCritSec) {
                        for (int i = 0; i < mTraceErrorBuffer.length; i++) {
                            if (mTraceErrorBufferIndex >= mTraceErrorBuffer.length) {
                                mTraceErrorBufferIndex = 0;
                            }
                            if (!mTraceErrorBuffer[mTraceErrorBufferIndex].equals("")) {
                                if (mTraceErrorBufferStringCounts[mTraceErrorBufferIndex] > 1) {
                                    String ErrorTrace = "***** TraceError message repeated:" + mTraceErrorBufferStringCounts[mTraceErrorBufferIndex] + " TraceError message:- " + mTraceErrorBuffer[mTraceErrorBufferIndex];
                                    PrivateSendTraceError("", ErrorTrace);
                                } // suppress single repeats
                            }
                            mTraceErrorBuffer[mTraceErrorBufferIndex] = "";
                            mTraceErrorBufferStringCounts[mTraceErrorBufferIndex] = 0;
                            mTraceErrorBufferIndex++;
                        }
                        mTraceErrorBufferInUse = false;
                    }
                } else {
                    // With no repeats counted there is nothing to report, so the slots are only
                    // blanked and the index is kept.
                    for (int i = 0; i < mTraceErrorBuffer.length; i++) {
                        mTraceErrorBuffer[i] = "";
                        mTraceErrorBufferStringCounts[i] = 0;
                    }
                }
            }

        }
    }

    @Override
    public boolean GetTraceErrorBufferEnabled() {
       return mTraceErrorBufferEnabled;
    }

}
