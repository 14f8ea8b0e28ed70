/*
 * Carries what happened to a mapping (added, removed or a full refresh) and which command it
 * concerns; for REFRESH or other bulk changes the command may be null.
 */
package com.galderex.ilive.touchcontroller;

import javax.swing.event.ChangeEvent;

public class cMIDIMappingChangeEvent extends ChangeEvent {

    public enum eMIDIMappingEvent {
        ADDED, REMOVED, REFRESH
    };

    public final cAbstractCommand mChangedItem;
    public final eMIDIMappingEvent mEventType;

    public cMIDIMappingChangeEvent(Object source, eMIDIMappingEvent EventType, cAbstractCommand ChangedItem) {
        super(source);
        mChangedItem = ChangedItem; //note: this may be null
        mEventType = EventType;
    }

}
