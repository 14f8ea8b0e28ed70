/*
 * Event telling listeners that a mix rack slave was added or removed. It carries the discovered
 * stage box, which is passed to the superclass, and the status, whose toString gives readable
 * text.
 */
package com.galderex.ilive;

public class cSlaveStatusChangeEvent extends cMixRackChangeEvent
{
    public enum eSlaveStatus
    {
        SLAVE_ADDED("Mix Rack Slave added"),
        SLAVE_REMOVED("Mix Rack Slave removed");

        eSlaveStatus(String Text)
        {
            mText = Text;
        }
        private String mText;
        
        @Override
        public String toString()
        {
            return mText;
        }
    }

    
    public cSlaveStatusChangeEvent(eSlaveStatus SlaveStatus, cStageBoxDiscoveryObject StageBoxDiscoveryObject)
    {
        super(StageBoxDiscoveryObject);
        mSlaveStatus = SlaveStatus;
    }

    public eSlaveStatus GetSlaveStatus()
    {
        return mSlaveStatus;
    }
    private eSlaveStatus mSlaveStatus;
}
