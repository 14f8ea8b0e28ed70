package com.galderex.debugerrortrace;

public class cTraceALL {
    
    /**
     * When true, Trace output skips the per-user check in IsUserTraceEnabled and prints every
     * unsuppressed message.
     */
    protected static final boolean FORCE_ALL_TRACE = false; // enable ALL trace

    
    // ****************************************************************
    //
    // T Y P E S
    //
    // ****************************************************************
    // Trace users: a class enables its trace for a user by declaring a
    // public boolean field with the user's name set TRUE
                                                                protected enum eTraceUsers {
    /**
     * Each constant's name is looked up by reflection as a public boolean field on the calling
     * class, so renaming one silently disables matching for classes that declare the old name.
     */
    AB_TRACE(false),        // set TRUE to enable trace (inside checked in code)
    AJ_TRACE(false),        // set TRUE to enable trace (inside checked in code)
    CS_TRACE(false),        // set TRUE to enable trace (inside checked in code)
    DB_TRACE(false),        // set TRUE to enable trace (inside checked in code)
    DR_TRACE(false),        // set TRUE to enable trace (inside checked in code)
    JS_TRACE(false),        // set TRUE to enable trace (inside checked in code)
    MW_TRACE(false),        // set TRUE to enable trace (inside checked in code)
    PR_TRACE(false),        // set TRUE to enable trace (inside checked in code)
    SW_TRACE(true);         // set TRUE to enable trace (inside checked in code)
    
//------------------------------------------------------------------------------
    // enum constructor 
//------------------------------------------------------------------------------
    eTraceUsers(boolean vEnabled) { // constructor
    // Fixed per constant at class load; changing it needs a rebuild, not a runtime call.
    enabled = vEnabled;
    }
//------------------------------------------------------------------------------
    boolean enabled;


} 

}
