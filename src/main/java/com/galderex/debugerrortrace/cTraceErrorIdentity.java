package com.galderex.debugerrortrace;

/**
 * Compile-time switches; as static final constants, code guarded by them can be dropped by the
 * compiler.
 */
public class cTraceErrorIdentity { 
// ****************************************************************
//
// *** RELEASE_BUILD ***
//
// ****************************************************************
// Note: This line MUST set RELEASE_BUILD TRUE to disable debugging 
//
    public static final boolean RELEASE_BUILD = true;    // disable trace
//
// ****************************************************************
//
// *** NDEBUG ***
//
// ****************************************************************
// Note: This line MUST set NDEBUG TRUE to disable runtime assertions
//
    public static final boolean NDEBUG = true; // disable runtime assertions

    // ****************************************************************************
    //
    // **** Non-EDT Swing Edit Guard
    //
    // ****************************************************************************
    // Note: For debug it may be useful to guard Swing elements against access
    // at all from Non-Swing Threads.
    public static final boolean NON_EDT_SWING_EDIT_GUARD = false; // set TRUE prevent access from other threads

 
}
