/*
 * Listens for temperature and units-type messages and hands the first data value of each to an
 * iUnitsListenerParent. Temperature is read as an unsigned 16-bit word at offset 0, and units as
 * an unsigned byte. Its tick and new-connection hooks are empty, so it never sends anything
 * itself. All other methods go to cNetObject.
 */
package com.galderex.gui;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cAHNetMessage;
import com.galderex.ahnet.cNetObject;
import com.galderex.debugerrortrace.iTraceManager;

public class cUnitsAndTempNetObject extends cNetObject {

    int mControllerValue;
    int mControllerTouched;
    boolean mFirstActionTick;
    iUnitsListenerParent mUnitsParent;

    public cUnitsAndTempNetObject(cAHNet AHNet,
                          String ObjectName,
                          iUnitsListenerParent UnitsParent,
                          iTraceManager TraceManager) {
        super(AHNet, ObjectName, cUnitsAndTempNetObjectMess.UNITS_TEMP_NETOBJECT_NUMBER_OF_PARAMETERS, false, TraceManager);
        mUnitsParent = UnitsParent;
        mControllerValue = 0;
        mControllerTouched = 0;
        mFirstActionTick = true;
    }

    /**
     * Both hooks are empty, so no polling happens and nothing is sent to objects that connect.
     */
    public void ActionTick(){};

    public void UpdateNewObject(int ConnectionId, int DestinationHandle, int DestinationMethod, int SourceMethod) { };

    private void TemperatureControlValue(cAHNetMessage Message)
    {
        // With no parent, the message is consumed and dropped without any error.
        if ( mUnitsParent != null ){
            mUnitsParent.TemperatureChange( Message.GetDataBufferUWORD ( 0 ) );
        }
    }

    public void UnitsControlValue(cAHNetMessage Message)
    {
        if ( mUnitsParent != null ){
            mUnitsParent.UnitsTypeChange( Message.GetDataBufferUBYTE ( 0 ) );
        }
    }

    public void EntrypointMessage(cAHNetMessage Message){
        switch(Message.mMethod)
        {
            case cUnitsAndTempNetObjectMess.M_TEMPERATURE_CONTROLLER_VALUE: {
                TemperatureControlValue(Message);
                break;
            }

            case cUnitsAndTempNetObjectMess.M_UNITS_VALUE: {
                UnitsControlValue(Message);
                break;
            }

            default: {
                super.EntrypointMessage(Message);
                break;
            }
        }
    }
}
