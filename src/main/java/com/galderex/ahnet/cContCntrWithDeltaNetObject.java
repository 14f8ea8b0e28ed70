/*
 * Adds a delta message to the continuous controller net object. A message whose method is
 * M_CONTINUOUS_CONTROLLER_DELTA passes its first data buffer value to the delta driver and is then
 * passed to InformOtherObjects, while every other method is handled by the base class.
 */
package com.galderex.ahnet;

import com.galderex.debugerrortrace.iTraceManager;

public class cContCntrWithDeltaNetObject extends cContinuousControllerNetObject
{  
    /**
     * The same object given to the base constructor, kept with its delta driver type so
     * WriteControllerDelta can be called.
     */
    private iContinuousControllerDeltaDriver mContinuousControllerDriverDelta;
    
    public cContCntrWithDeltaNetObject(cAHNet AHNet, String ObjectName, iContinuousControllerDeltaDriver ContinuousControllerDriverDelta,iTraceManager TraceManager )
    {
        // The base class receives the delta message's parameter count of 5.
        super( AHNet, ObjectName, ContinuousControllerDriverDelta, cContCntrWithDeltaMess.CONTINUOUS_CONTROLLER_DELTA_NUMBER_OF_PARAMETERS, TraceManager);  
        mContinuousControllerDriverDelta = ContinuousControllerDriverDelta; 
    }
    //----------------------------------------------------------------------------------------------------
    private  void ContinuousControllerDelta( cAHNetMessage Message )
    {
        // Reads data buffer entry 0 through GetDataBufferSWORD.
        mContinuousControllerDriverDelta.WriteControllerDelta( Message.GetDataBufferSWORD(0));
    }
    //---------------------------------------------------------
    @Override
    public void EntrypointMessage(cAHNetMessage Message)
    {
        switch( Message.mMethod )
        {   
            case cContCntrWithDeltaMess.M_CONTINUOUS_CONTROLLER_DELTA:
                ContinuousControllerDelta( Message );   
                InformOtherObjects( Message );
            break;
            default:
                super.EntrypointMessage(Message);               
            break;
        }
    }
    //----------------------------------------------------------------------
}
