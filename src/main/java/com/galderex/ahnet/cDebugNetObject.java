/*
 * Counts and traces the control messages a net object receives, on top of the normal cNetObject
 * handling. EntrypointMessage lets the base class process each message first, then sends it by
 * method number to a routine that bumps a counter and traces the caller. A caller with connection
 * id 0 is local and is named through the registry router; any other id is remote and is named
 * through the connection object. When monitoring is on, inform-list adds and delete-list adds also
 * compare inform-list sizes against a limit. A full summary of the counters is traced on
 * Unregister or by calling PrintTrace or PrintTraceError.
 */
package com.galderex.ahnet;

import com.galderex.common.cUtilityMethods;
import com.galderex.debugerrortrace.iTraceManager;

public class cDebugNetObject extends cNetObject
{
  /**
   * One counter per parameter for inform-list adds and removes, indexed by the parameter number
   * that is derived from the source method.
   */
  private int[] mNumberOfCallsToADD_TO_INFORM_LIST;
  private int[] mNumberOfCallsToREMOVE_FROM_INFORM_LIST;
  private int mNumberOfCallsToADD_TO_DELETE_LIST = 0;
  private int mNumberOfCallsToDELETED = 0;
  private int mNumberOfCallsToREMOVE_FROM_DELETE_LIST = 0;
  private int mNumberOfCallsToUnknownMethod = 0;
  /**
   * When this is true, an inform list whose size is strictly greater than mMaxConcurentConections
   * triggers an error trace. With a limit of 2, the trace fires on the third entry.
   */
  private boolean mMonitorConcurrentConections;
  private int mMaxConcurentConections;
  
  //----------------------------------------------------------------------------------------------------
  public cDebugNetObject(cAHNet AHNet, String ObjectName, int NumberOfParameters, boolean Scanned, iTraceManager TraceManager)
  {
    // Monitoring is off by default and the limit is 0, so the limit is never checked.
    this(AHNet, ObjectName, NumberOfParameters, Scanned, TraceManager, false, 0);
  }// cDebugNetObject()
  
  //----------------------------------------------------------------------------------------------------
  public cDebugNetObject(cAHNet AHNet, String ObjectName, int NumberOfParameters, boolean Scanned, iTraceManager TraceManager, boolean MonitorConcurrentConections, int MaxConcurentConections)
  {
    super(AHNet, ObjectName, NumberOfParameters, Scanned, TraceManager);
    
    //----------------------------------------
    // Allocate arrays for debug information
    //----------------------------------------
    mNumberOfCallsToADD_TO_INFORM_LIST = new int[mNumberOfParameters];
    // Both arrays are sized from mNumberOfParameters as it stands after the base constructor, so
    // they line up with mInformLists by index.
    mNumberOfCallsToREMOVE_FROM_INFORM_LIST = new int[mNumberOfParameters];
    mMonitorConcurrentConections = MonitorConcurrentConections;
    mMaxConcurentConections = MaxConcurentConections;
  }
  
  //----------------------------------------------------------------------------------------------------
  private void CheckNumberOfConcurrentConnections(int Parameter)
  {
    if (mMonitorConcurrentConections)
    {
      // The test is strictly greater-than, so a list exactly at the limit is not reported.
      if (mInformLists.get(Parameter).size() > mMaxConcurentConections)
      {
        // The flag returned here goes back to ReEnableBuffer after the trace is sent, so the two
        // calls must stay paired around the trace.
        boolean ReEnableBuffer = cUtilityMethods.BufferNeedsReEnableing(mTraceManager, true);
        
        String Trace = "Net object: \""+GetObjectName()+"\" Handle:"+mHandle+" Registered:"+IsRegistered()+" mMonitorConcurrentConections:"+mMonitorConcurrentConections+" mMaxConcurentConections:"+mMaxConcurentConections;
        Trace += " Number of current conections: " + mInformLists.get(Parameter).size()  + "\n";
        Trace += "Conections for net objects:-\n";
        
        for (cInformListItem InformListItem : mInformLists.get(Parameter))
        {
          // A connection id of 0 marks an entry made on this unit; any other value names a network
          // connection.
          if (InformListItem.mConnectionId == 0)
          {
            // Connection is made locally
            Trace += "Local:\""+mAHNet.GetRegistryRouter().GetObjectName(InformListItem.mHandle) + "\"\n";
          }
          else
          {
            // net object is remote
            Trace += "Remote:\""+mAHNet.GetNetConnt().GetConnectionName(InformListItem.mConnectionId) + "\" Handle:" + InformListItem.mHandle + "\n";
          }
        }
  
        cUtilityMethods.SendTrace(Trace, mTraceManager, true);
        
        cUtilityMethods.ReEnableBuffer(ReEnableBuffer, mTraceManager, true);
      }
    }
  }// CheckNumberOfConcurrentConnections()
  
  //----------------------------------------------------------------------------------------------------
  private void IncrementNumberOfCallsToADD_TO_INFORM_LIST(cAHNetMessage Message)
  {
    // The data buffer holds unsigned 16-bit words in this order: connection id at 0, handle at 2,
    // parameter at 4, source method at 6. Flag bytes follow at 8 and 9.
    int Offset = 0;
    
    int ConnectionId = Message.GetDataBufferUWORD(Offset);
    Offset += 2;
    
    // Get Informer's handle
    int Handle = Message.GetDataBufferUWORD(Offset);
    Offset += 2;
    
    // Get Parameter
    int Parameter = Message.GetDataBufferUWORD(Offset); 
    Offset += 2;
    
    // Get Source Method
    int SourceMethod = Message.GetDataBufferUWORD(Offset); 
    Offset += 2;
    
    // Skip flag byte
    Message.GetDataBufferUBYTE(Offset);
    Offset += 1;
    
    // Skip flag byte
    Message.GetDataBufferUBYTE(Offset);
    
    // Parameter is derived from the source method entry point
    Parameter = SourceMethod - 32768;
    // The index comes from the source method, not from the parameter word just read; that word is
    // overwritten. For example, SourceMethod 32769 gives index 1. Values below 32768, or at or
    // above 32768 + mNumberOfParameters, are neither counted nor traced.
    if ((Parameter >= 0) && (Parameter < mNumberOfParameters))
    {
      mNumberOfCallsToADD_TO_INFORM_LIST[Parameter]++;

      if (ConnectionId == 0)
      {
        String Trace = "Call made to \""+mObjectName+"\"::M_OBJECT_ADD_TO_INFORM_LIST by Local:\""+mAHNet.GetRegistryRouter().GetObjectName(Handle)+"\" Parameter:"+Parameter;
        cUtilityMethods.SendTrace(Trace, mTraceManager, true);
      }
      else
      {
        String Trace = "Call made to \""+mObjectName+"\"::M_OBJECT_ADD_TO_INFORM_LIST by Remote:\""+mAHNet.GetNetConnt().GetConnectionName(ConnectionId)+"\" Handle:"+Handle+" Parameter:"+Parameter;
        cUtilityMethods.SendTrace(Trace, mTraceManager, true);
      }
      
      // Only adds can push a list over the limit, so removes do not run this check.
      CheckNumberOfConcurrentConnections(Parameter);
    }
  }// IncrementNumberOfCallsToADD_TO_INFORM_LIST()
  
  //----------------------------------------------------------------------------------------------------
  private void IncrementNumberOfCallsToREMOVE_FROM_INFORM_LIST(cAHNetMessage Message)
  {
    // Uses the same data layout as the add message, but the flag bytes are not read.
    int Offset = 0;
    
    int ConnectionId = Message.GetDataBufferUWORD(Offset);
    Offset += 2;
    
    // Get Informer's handle
    int Handle = Message.GetDataBufferUWORD(Offset);
    Offset += 2;
    
    // Get Parameter
    int Parameter = Message.GetDataBufferUWORD(Offset); 
    Offset += 2;
    
    // Get Source Method
    int SourceMethod = Message.GetDataBufferUWORD(Offset);
    
    // Parameter is derived from the source method entry point
    Parameter = SourceMethod - 32768;
    // Uses the same source-method-to-index rule as adds; out-of-range values are silently ignored.
    if ((Parameter >= 0) && (Parameter < mNumberOfParameters))
    {
      mNumberOfCallsToREMOVE_FROM_INFORM_LIST[Parameter]++;

      if (ConnectionId == 0)
      {
        String Trace = "Call made to \""+mObjectName+"\"::M_OBJECT_REMOVE_FROM_INFORM_LIST by Local:\""+mAHNet.GetRegistryRouter().GetObjectName(Handle)+"\" Parameter:"+Parameter;
        cUtilityMethods.SendTrace(Trace, mTraceManager, true);
      }
      else
      {
        String Trace = "Call made to \""+mObjectName+"\"::M_OBJECT_REMOVE_FROM_INFORM_LIST by Remote:\""+mAHNet.GetNetConnt().GetConnectionName(ConnectionId)+"\" Handle:"+Handle+" Parameter:"+Parameter;
        cUtilityMethods.SendTrace(Trace, mTraceManager, true);
      }
    }
  }// IncrementNumberOfCallsToREMOVE_FROM_INFORM_LIST()
  
  //----------------------------------------------------------------------------------------------------
  private void IncrementNumberOfCallsToADD_TO_DELETE_LIST(cAHNetMessage Message)
  {
    // Delete-list messages take the caller from the message header (mConnectionId and mSource),
    // not from the data buffer.
    int ConnectionId = Message.mConnectionId;
    int Handle = Message.mSource;

    mNumberOfCallsToADD_TO_DELETE_LIST++;

    if (ConnectionId == 0)
    {
      String Trace = "Call made to \""+mObjectName+"\"::M_OBJECT_ADD_TO_DELETE_LIST by Local:\""+mAHNet.GetRegistryRouter().GetObjectName(Handle)+"\"";
      cUtilityMethods.SendTrace(Trace, mTraceManager, true);
    }
    else
    {
      String Trace = "Call made to \""+mObjectName+"\"::M_OBJECT_ADD_TO_DELETE_LIST by Remote:\""+mAHNet.GetNetConnt().GetConnectionName(ConnectionId)+"\" Handle:"+Handle;
      cUtilityMethods.SendTrace(Trace, mTraceManager, true);
    }
    
    // A delete-list add is not tied to one parameter, so every parameter's inform list is checked.
    CheckAllCurrentConections();
  }// IncrementNumberOfCallsToADD_TO_DELETE_LIST()
  
  //----------------------------------------------------------------------------------------------------
  private void IncrementNumberOfCallsToDELETED(cAHNetMessage Message)
  {
    int ConnectionId = Message.mConnectionId;
    int Handle = Message.mSource;

    mNumberOfCallsToDELETED++;

    if (ConnectionId == 0)
    {
      String Trace = "Call made to \""+mObjectName+"\"::M_OBJECT_DELETED by Local:\""+mAHNet.GetRegistryRouter().GetObjectName(Handle)+"\"";
      cUtilityMethods.SendTrace(Trace, mTraceManager, true);
    }
    else
    {
      String Trace = "Call made to \""+mObjectName+"\"::M_OBJECT_DELETED by Remote:\""+mAHNet.GetNetConnt().GetConnectionName(ConnectionId)+"\" Handle:"+Handle;
      cUtilityMethods.SendTrace(Trace, mTraceManager, true);
    }
  }// IncrementNumberOfCallsToDELETED()
  
  //----------------------------------------------------------------------------------------------------
  private void IncrementNumberOfCallsToREMOVE_FROM_DELETE_LIST(cAHNetMessage Message)
  {
    int ConnectionId = Message.mConnectionId;
    int Handle = Message.mSource;

    mNumberOfCallsToREMOVE_FROM_DELETE_LIST++;

    if (ConnectionId == 0)
    {
      String Trace = "Call made to \""+mObjectName+"\"::M_OBJECT_REMOVE_FROM_DELETE_LIST by Local:\""+mAHNet.GetRegistryRouter().GetObjectName(Handle)+"\"";
      cUtilityMethods.SendTrace(Trace, mTraceManager, true);
    }
    else
    {
      String Trace = "Call made to \""+mObjectName+"\"::M_OBJECT_REMOVE_FROM_DELETE_LIST by Remote:\""+mAHNet.GetNetConnt().GetConnectionName(ConnectionId)+"\" Handle:"+Handle;
      cUtilityMethods.SendTrace(Trace, mTraceManager, true);
    }
  }// IncrementNumberOfCallsToREMOVE_FROM_DELETE_LIST()
  
  //----------------------------------------------------------------------------------------------------
  private void CheckAllCurrentConections()
  {
    // Runs the limit check on each parameter in turn; when monitoring is off, each call does
    // nothing.
    for (int i = 0; i < mNumberOfParameters; i++)
    {
      CheckNumberOfConcurrentConnections(i);
    }
  }// CheckAllCurrentConections()
  
  //----------------------------------------------------------------------------------------------------
  public void EntrypointMessage(cAHNetMessage Message)
  {
    // The base class handles the message before it is counted, so the list sizes read by the
    // checks are those left after the base processing.
    super.EntrypointMessage(Message);

    switch(Message.mMethod)
    {
      case 6:// M_OBJECT_ADD_TO_INFORM_LIST
        IncrementNumberOfCallsToADD_TO_INFORM_LIST(Message);
        break;
        
      case 7:// M_OBJECT_REMOVE_FROM_INFORM_LIST
        IncrementNumberOfCallsToREMOVE_FROM_INFORM_LIST(Message);
        break;
        
      case 8:// M_OBJECT_ADD_TO_DELETE_LIST
        IncrementNumberOfCallsToADD_TO_DELETE_LIST(Message);
        break;
        
      case 9:// M_OBJECT_DELETED
        IncrementNumberOfCallsToDELETED(Message);
        break;
        
      case 13:// M_OBJECT_REMOVE_FROM_DELETE_LIST
        IncrementNumberOfCallsToREMOVE_FROM_DELETE_LIST(Message);
        break;
        
      // Any method number not listed above only increments the unknown counter; nothing is traced.
      default:
        mNumberOfCallsToUnknownMethod++;
        break;
    }
  }// EntrypointMessage()
  
  //----------------------------------------------------------------------------------------------------
  public void Unregister()
  {
    // The summary is built before super.Unregister runs, so the Registered value it shows is the
    // one from before unregistering.
    cUtilityMethods.SendTrace("\""+mObjectName+"\" Unregistering", mTraceManager, false);
    PrintTrace();
    
    super.Unregister();
  }// Unregister
  
  //----------------------------------------------------------------------------------------------------
  public void PrintTrace()
  {
    SendTrace(false);
  }// PrintTrace()
  
  //----------------------------------------------------------------------------------------------------
  public void PrintTraceError()
  {
    SendTrace(true);
  }// PrintTraceError()
  
  //----------------------------------------------------------------------------------------------------
  private void SendTrace(boolean TraceError)
  {
    // TraceError is passed through to every trace helper, which selects between the error and
    // normal trace paths for the whole summary.
    boolean ReEnableBuffer = cUtilityMethods.BufferNeedsReEnableing(mTraceManager, TraceError);
    
    String Trace = "Net object: \""+GetObjectName()+"\" Handle:"+mHandle+" Registered:"+IsRegistered()+" mMonitorConcurrentConections:"+mMonitorConcurrentConections+" mMaxConcurentConections:"+mMaxConcurentConections + "\n";
    
    //----------------------------------------
    // Print call counts for each parameter
    //----------------------------------------
    Trace += "Number of calls to M_OBJECT_ADD_TO_INFORM_LIST:-\n";
    for (int i = 0; i < mNumberOfParameters; i++)
    {
      Trace += "Parameter: " + i + " Calls:" + mNumberOfCallsToADD_TO_INFORM_LIST[i] + "\n";
    }
    
    Trace += "Number of calls to M_OBJECT_REMOVE_FROM_INFORM_LIST:-\n";
    for (int i = 0; i < mNumberOfParameters; i++)
    {
      Trace += "Parameter: " + i + " Calls:" + mNumberOfCallsToREMOVE_FROM_INFORM_LIST[i] + "\n";
    }
    
    Trace += "Number of calls to M_OBJECT_ADD_TO_DELETE_LIST: " + mNumberOfCallsToADD_TO_DELETE_LIST + "\n";
    Trace += "Number of calls to M_OBJECT_DELETED: " + mNumberOfCallsToDELETED + "\n";
    Trace += "Number of calls to M_OBJECT_REMOVE_FROM_DELETE_LIST: " + mNumberOfCallsToREMOVE_FROM_DELETE_LIST + "\n";
    Trace += "Number of calls to unknown method: " + mNumberOfCallsToUnknownMethod + "\n";
    
    // Lists the current inform-list size for each parameter in index order, with no parameter
    // label.
    for (int i = 0; i < mNumberOfParameters; i++)
    {
      Trace += "Number of current conections: " + mInformLists.get(i).size()  + "\n";
    }
    
    cUtilityMethods.SendTrace(Trace, mTraceManager, TraceError);
    
    cUtilityMethods.ReEnableBuffer(ReEnableBuffer, mTraceManager, TraceError);
  }// SendTrace()
}
