/*
 * Tracing contract implemented by cTraceManager: plain and formatted trace and error messages,
 * direct event and error-log calls to storage, and enabling, querying and flushing the two
 * repeat-suppression buffers.
 */
package com.galderex.debugerrortrace;

public interface iTraceManager {
    
    void Trace(String Message);

    void Trace(String pattern, Object... arguments);

    void TraceError(String Message);

    void TraceError(String pattern, Object... arguments);

    void LogError(String Error, boolean Critical);

    void AddEvent(String Event, boolean Critical);
    
    void FlushTraceBuffer();
    
    boolean GetTraceBufferEnabled();
    
    void SetTraceBufferEnabled(boolean Enable);

    void FlushTraceErrorBuffer();

    boolean GetTraceErrorBufferEnabled();

    void SetTraceErrorBufferEnabled(boolean Enable);


}
