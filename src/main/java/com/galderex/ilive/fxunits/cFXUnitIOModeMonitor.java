/*
 * Tracks the program type of each of eight FX units, keeping each unit's type and IO mode, and
 * tells registered listeners when a unit's IO mode changes. The constructor asks the network's
 * system builder to link parameter 0x8000 of each stage box FX manager to one of this object's
 * eight program-type parameters. Updates then arrive as messages at EntrypointMessage. Those in
 * the program-type range go to StoreProgramType, which maps the received index to a program
 * definition and records its unit type.
 */
package com.galderex.ilive.fxunits;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cAHNetMessage;
import com.galderex.ahnet.cNetObject;
import com.galderex.ahnet.cParameterLinkingCommand;
import com.galderex.common.cUtilityMethods;
import com.galderex.debugerrortrace.iTraceManager;
import com.galderex.fxprogramtypes.cIFXDSPProgTypeDefines;
import com.galderex.fxprogramtypes.cProgramType;
import com.galderex.ilive.cStageBoxDiscoveryObject;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;

/**
 *
 * This module reports the IO mode and the unit type of each FX unit,
 * derived from its FX program type.
 * 
 */
public class cFXUnitIOModeMonitor extends cNetObject 
{
	/**
	 * Indexed by FX unit 0 to 7. Every unit starts as NONE until a program-type message arrives
	 * for it.
	 */
	private final cProgramType.eFXUnitType[] mFXUnitTypes;
	
	private final EventListenerList mIOModeChangeListenerList;
	/**
	 * One event object, with this monitor as its source, is reused for every notification.
	 */
	private final ChangeEvent mChangeEvent;
	
	public cFXUnitIOModeMonitor(cStageBoxDiscoveryObject StageBox, cAHNet AHNet, iTraceManager TraceManager)
	{
		super(AHNet, "FX Unit IO Mode Monitor", cFXUnitIOModeMonitorMess.FX_UNIT_IO_MONITOR_NUMBER_OF_PARAMS, false, TraceManager);
	
		String HostName = StageBox.GetHostName();
		
		mFXUnitTypes = new cProgramType.eFXUnitType[8];
		for (int i=0;  i < mFXUnitTypes.length; i++)
			mFXUnitTypes[i] = cProgramType.eFXUnitType.NONE;

		cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();

		// link each FX manager's program type parameter to this object's per-unit parameter
		for (int i = 0; i < 8; i++)
		{
			// The host name is prefixed with no separator, so unit index 0 gives the host name
			// followed by "FX Manager 01".
			String FXManager = HostName + String.format("FX Manager %02d", i+1);

			ParameterLinkingCommand.mSourcePath = FXManager;
			ParameterLinkingCommand.mSourceParameter = 0x8000;
			ParameterLinkingCommand.mDestinationPath = GetObjectName();
			// Each unit gets its own destination parameter, so unit 2 links to 0x8002.
			ParameterLinkingCommand.mDestinationParameter = cFXUnitIOModeMonitorMess.M_IFX_PROGRAM_TYPE + i;
			ParameterLinkingCommand.mSyncToSource = 0xFF;
			
			// The same command object is refilled on each pass of the loop.
			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
		}
	
		mChangeEvent = new ChangeEvent(this);
		mIOModeChangeListenerList = new EventListenerList();

	}

	public void Destruct() 
	{
		// Listeners are cleared before the object unregisters from the network.
		cUtilityMethods.RemoveAllChangeListenersFromList(mIOModeChangeListenerList);

		Unregister();
	}

	public void AddIOModeStatusChangeListener(ChangeListener IOModeChangeListener)
	{
		cUtilityMethods.AddChangeListenerToList(mIOModeChangeListenerList, IOModeChangeListener);

	}
	
	public void RemoveIOModeStatusChangeListener(ChangeListener IOModeChangeListener)
	{
		cUtilityMethods.RemoveChangeListenerFromList(mIOModeChangeListenerList, IOModeChangeListener);
	}
	
	public cProgramType.eFXUnitIOMode GetFXUnitIOMode(int FXUnit)
	{
		// FXUnit must be in the range 0 to 7.
		return mFXUnitTypes[FXUnit].mFXIOMode;
	}

	public cProgramType.eFXUnitType GetFXUnitType(int FXUnit)
	{
		return mFXUnitTypes[FXUnit];
	}

	private void StoreProgramType(cAHNetMessage Message)
	{
		// Method 0x8003 gives unit 3. EntrypointMessage's range check keeps the unit within 0 to
		// 7.
		int Unit = Message.mMethod - cFXUnitIOModeMonitorMess.M_IFX_PROGRAM_TYPE;
		int ProgramTypeIndex = Message.GetDataBufferUWORD(0);
		cIFXDSPProgTypeDefines.eIFXDSPProgType ProgramType = cIFXDSPProgTypeDefines.eIFXDSPProgType.IFX_NULL_PROG_TYPE;
		cIFXDSPProgTypeDefines.eIFXDSPProgType[] AllProgTypes = cIFXDSPProgTypeDefines.ALL_E_IFX_DSP_PROG_TYPES;
		
		// An index outside the table leaves the null program type, and its unit type is stored for
		// the unit.
		if (ProgramTypeIndex >= 0 && ProgramTypeIndex < AllProgTypes.length) 
		{
			ProgramType = AllProgTypes[ProgramTypeIndex];
		}
		
		// The old IO mode is compared before it is overwritten. The unit type is always stored,
		// but listeners are told only when the IO mode itself changes.
		boolean FireEvent = mFXUnitTypes[Unit].mFXIOMode != ProgramType.DEF.mFXUnitType.mFXIOMode;	
		mFXUnitTypes[Unit] = ProgramType.DEF.mFXUnitType;

		if (FireEvent)
			cUtilityMethods.InvokeLaterFireChangeEvent(mIOModeChangeListenerList, mChangeEvent);
	}
	
	@Override
	public void EntrypointMessage(cAHNetMessage Message)
	{
		// Methods 0x8000 through 0x8007 count as program-type updates, since the parameter count
		// is 8.
		if (Message.mMethod >= cFXUnitIOModeMonitorMess.M_IFX_PROGRAM_TYPE && Message.mMethod < cFXUnitIOModeMonitorMess.M_IFX_PROGRAM_TYPE + cFXUnitIOModeMonitorMess.FX_UNIT_IO_MONITOR_NUMBER_OF_PARAMS)
		{
			StoreProgramType(Message);
		}
		else
			super.EntrypointMessage(Message);
	}
	
	
}
