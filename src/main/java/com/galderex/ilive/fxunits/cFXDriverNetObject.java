/*
 * Connects FX unit data to the cAHNet object network. SendProgramName and SendEngineName pad a
 * name, write it into the inherited mMessage and broadcast it. EntrypointMessage decodes incoming
 * messages into calls on the iFXNetObjectParent. Method numbers come in blocks of eight per
 * message kind, and a method's offset from its block's base is the unit index.
 */
package com.galderex.ilive.fxunits;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cAHNetMessage;
import com.galderex.ahnet.cNetObject;
import com.galderex.common.cUtilityMethods;
import com.galderex.debugerrortrace.iTraceManager;
import com.galderex.fxprogramtypes.cIFXDSPProgTypeDefines;

public class cFXDriverNetObject extends cNetObject
{
	private final iFXNetObjectParent mParent;

	public cFXDriverNetObject(iFXNetObjectParent Parent,
							  cAHNet AHNet,
							  iTraceManager TraceManager)
	{
		super(AHNet,"FX Win Object",cFXDriverNetObjectMess.FX_NUMBER_OF_PARAMETERS,false,TraceManager);
		mParent = Parent;
	}

	public void SendProgramName(int Unit,String ProgramName)
	{
		// The name is padded to width 18 and the message length is set to 19, one more than the
		// width. The engine name uses 12 and 13 the same way.
		ProgramName = cUtilityMethods.WhiteSpacePad(ProgramName,18);

		mMessage.mConnectionId = 65535;
		mMessage.mDestination = 65535;
		// Unit is not range-checked and must be 0 to 7. With base 0x8008, unit 3 gives 0x800B, but
		// unit 8 gives 0x8010, which receivers treat as an engine name.
		mMessage.mMethod = cFXDriverNetObjectMess.M_IFX_PROGRAM_NAME + Unit;
		mMessage.SetLength(19);
		mMessage.SetDataBufferAsString(ProgramName,0);

		InformOtherObjects(mMessage);
	}

	public void SendEngineName(int Unit,String EngineName)
	{
		EngineName = cUtilityMethods.WhiteSpacePad(EngineName,12);
	
		mMessage.mConnectionId = 65535;
		mMessage.mDestination = 65535;
		mMessage.mMethod = cFXDriverNetObjectMess.M_IFX_ENGINE_NAME + Unit;
		mMessage.SetLength(13);
		mMessage.SetDataBufferAsString(EngineName,0);

		InformOtherObjects(mMessage);		
	}

	private void StoreProgramType(cAHNetMessage Message)
    {
		int Unit = Message.mMethod - cFXDriverNetObjectMess.M_IFX_PROGRAM_TYPE;
        int ProgramTypeIndex = Message.GetDataBufferUWORD(0);
        cIFXDSPProgTypeDefines.eIFXDSPProgType ProgramType = cIFXDSPProgTypeDefines.eIFXDSPProgType.IFX_NULL_PROG_TYPE;
        cIFXDSPProgTypeDefines.eIFXDSPProgType[] AllProgTypes = cIFXDSPProgTypeDefines.ALL_E_IFX_DSP_PROG_TYPES;

        // An out-of-range index leaves the type as IFX_NULL_PROG_TYPE, so the parent is still
        // called for that unit.
        if (ProgramTypeIndex >= 0 && ProgramTypeIndex < AllProgTypes.length)
        {
            ProgramType = AllProgTypes[ProgramTypeIndex];
        }

        mParent.SetFXUnitProgramType(Unit, ProgramType);
    }

	private void StoreProgramName(cAHNetMessage Message)
    {
        int Unit = Message.mMethod - cFXDriverNetObjectMess.M_IFX_PROGRAM_NAME;
        // trim() strips leading and trailing whitespace such as the send-side padding, so the
        // parent gets the bare name.
        String ProgramName = Message.GetDataBufferAsString(0).trim();

        mParent.SetFXUnitProgramName(Unit, ProgramName);
    }

    private void StoreEngineName(cAHNetMessage Message)
    {
        int Unit = Message.mMethod - cFXDriverNetObjectMess.M_IFX_ENGINE_NAME;
        String EngineName = Message.GetDataBufferAsString(0).trim();

        mParent.SetFXUnitEngineName(Unit, EngineName);
    }

	@Override
	public void EntrypointMessage(cAHNetMessage Message)
	{
		// With bases 0x8000, 0x8008, 0x8010 and 0x8018, these four blocks cover 0x8000 to 0x801F
		// end to end, and any other method goes to cNetObject. For example, 0x8013 fails the first
		// two tests and reaches StoreEngineName as unit 3.
		if(Message.mMethod >= cFXDriverNetObjectMess.M_IFX_PROGRAM_TYPE &&
		   Message.mMethod < (cFXDriverNetObjectMess.M_IFX_PROGRAM_TYPE + 8)) // 8 FX units on the iLive
		{
			StoreProgramType(Message);
		}
		else if(Message.mMethod >= cFXDriverNetObjectMess.M_IFX_PROGRAM_NAME &&
			    Message.mMethod < (cFXDriverNetObjectMess.M_IFX_PROGRAM_NAME + 8)) // 8 FX units on the iLive
		{
			StoreProgramName(Message);
		}
		else if(Message.mMethod >= cFXDriverNetObjectMess.M_IFX_ENGINE_NAME &&
			    Message.mMethod < (cFXDriverNetObjectMess.M_IFX_ENGINE_NAME + 8)) // 8 FX units on the iLive
		{
			StoreEngineName(Message);
		}
		else if(Message.mMethod >= cFXDriverNetObjectMess.M_IFX_SET_STATUS_COMPLETE &&
			    Message.mMethod < (cFXDriverNetObjectMess.M_IFX_SET_STATUS_COMPLETE + 8)) // 8 FX units on the iLive
		{
			mParent.SetStatusComplete(Message.mMethod - cFXDriverNetObjectMess.M_IFX_SET_STATUS_COMPLETE);
		}
		else
			super.EntrypointMessage(Message);
	}
}
