/*
 * Message store that cTraceManager writes to through StoreMessage and the two-argument
 * FlushMessages; every operation returns a boolean.
 */
package com.galderex.debugerrortrace;

public interface iNonVolatileStorage {

    boolean StoreMessage(String Message, boolean Error);
    
    boolean FlushMessages();
    
    boolean FlushMessages(String Message, boolean Error);
    
    boolean FlushMessagesAndHalt();

    boolean Restart();
    
}
