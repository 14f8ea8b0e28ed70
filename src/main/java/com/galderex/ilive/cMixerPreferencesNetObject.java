/*
 * Net object with two parameters that ask every stage box's PreAmp Option Manager to set all
 * preamp options as trim or reset them all to preamp. Its two parameters are linked to each stage
 * box known at construction, and to each box later reported as added. Callers only raise a flag;
 * ActionTick later sends a one-byte message for each pending flag through InformOtherObjects.
 * Every slave or expander status event is passed on to the driver, so the owner must call
 * RemoveListeners to stop them.
 */
package com.galderex.ilive;

import com.galderex.ahnet.cNetObject;
import com.galderex.ahnet.cParameterLinkingCommand;
import com.galderex.gui.cGUICompileTimeConst;

import java.util.Iterator;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class cMixerPreferencesNetObject extends cNetObject
{
	public interface iMixerPreferencesDriver
	{
		public void StageBoxConfigChanged();
	}
	
	/**
	 * Raised by the two public request methods and cleared in ActionTick, so several requests made
	 * between ticks send only one message.
	 */
	private volatile boolean mPreAmpOptionSetAll;
	private volatile boolean mPreAmpOptionResetAll;
	
	private iLiveManager mLiveManager;
	private iMixerPreferencesDriver mDriver;
	
	public cMixerPreferencesNetObject(iLiveManager LiveManager, iMixerPreferencesDriver Driver)
	{
		super(LiveManager.GetAHNet(), "MixerPrefs Net Object", cMixerPreferencesNetObjectMess.NUMBER_MIXER_PREFERENCES_PARAMETERS, true, LiveManager.GetTraceManager());
		mDriver = Driver;
		mLiveManager = LiveManager;

		// The listener is registered before the known boxes are linked, so boxes added later are
		// linked through it.
		mStageBoxUnitListener = new cSlaveUnitListener();
		mLiveManager.AddSlaveUnitStatusChangeListener(mStageBoxUnitListener);
		mLiveManager.AddExpanderUnitStatusChangeListener(mStageBoxUnitListener);

		Iterator<cStageBoxDiscoveryObject> It = mLiveManager.GetStageBoxDiscoveryObjects();
		while(It.hasNext())
		{
			CreateAssignments(It.next());
		}
	}
	
	/**
	 * Detaches the one listener added for both slave and expander status changes in the
	 * constructor.
	 */
	public void RemoveListeners()
	{
		mLiveManager.RemoveSlaveUnitStatusChangeListener(mStageBoxUnitListener);
		mLiveManager.RemoveExpanderUnitStatusChangeListener(mStageBoxUnitListener);
	}
	
	private void CreateAssignments(cStageBoxDiscoveryObject StageBoxDiscoveryObject)
	{
		LinkToPreampOptionManagerOnUnit(StageBoxDiscoveryObject.GetHostName());
	}
	
	/**
	 * The destination path is the host name followed directly by "PreAmp Option Manager", with no
	 * separator. SET_ALL goes to parameter 16384 and RESET_ALL to 16385, both with sync to source
	 * 0.
	 */
	private void LinkToPreampOptionManagerOnUnit(String HostName)
	{
		cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();
		
		ParameterLinkingCommand.mDestinationPath = HostName + "PreAmp Option Manager";
		ParameterLinkingCommand.mDestinationParameter = 16384;
		ParameterLinkingCommand.mSourcePath = mObjectName;
		ParameterLinkingCommand.mSourceParameter = cMixerPreferencesNetObjectMess.M_INPUT_PREAMP_OPTION_SET_ALL;
		ParameterLinkingCommand.mSyncToSource = 0;
		mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
		
		ParameterLinkingCommand.mDestinationPath = HostName + "PreAmp Option Manager";
		ParameterLinkingCommand.mDestinationParameter = 16385;
		ParameterLinkingCommand.mSourcePath = mObjectName;
		ParameterLinkingCommand.mSourceParameter = cMixerPreferencesNetObjectMess.M_INPUT_PREAMP_OPTION_RESET_ALL;
		ParameterLinkingCommand.mSyncToSource = 0;
		mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
	}
	
	/**
	 * If both flags are set, set-all is sent before reset-all. Both messages use the same
	 * connection id and destination values and carry one byte, the ordinal of ON.
	 */
	@Override
	public void ActionTick()
	{
		if(mPreAmpOptionSetAll == true)
		{
			// The flag is cleared before sending, so a request raised while this message goes out
			// stays set for the next tick.
			mPreAmpOptionSetAll = false;
			mMessage.mConnectionId = 0xFFFF;
			mMessage.mDestination = 0xFFFF;
			mMessage.mMethod = cMixerPreferencesNetObjectMess.M_INPUT_PREAMP_OPTION_SET_ALL;
			mMessage.SetLength(1);
			mMessage.SetDataBufferBYTE(cGUICompileTimeConst.eSwitchState.ON.ordinal(), 0);
			InformOtherObjects(mMessage);
		}
		
		if(mPreAmpOptionResetAll)
		{
			mPreAmpOptionResetAll = false;
			mMessage.mConnectionId = 0xFFFF;
			mMessage.mDestination = 0xFFFF;
			mMessage.mMethod = cMixerPreferencesNetObjectMess.M_INPUT_PREAMP_OPTION_RESET_ALL;
			mMessage.SetLength(1);
			mMessage.SetDataBufferBYTE(cGUICompileTimeConst.eSwitchState.ON.ordinal(), 0);
			InformOtherObjects(mMessage);
		}
	}
	
	/**
	 * Only marks the request; nothing is sent until the next ActionTick.
	 */
	public void PreAmpOptionSetAllAsTrim()
	{
		mPreAmpOptionSetAll = true;
	}

	public void PreAmpOptionResetAllToPreAmp()
	{
		mPreAmpOptionResetAll = true;
	}
	
	cSlaveUnitListener mStageBoxUnitListener;
	
	private class cSlaveUnitListener implements ChangeListener
	{

		/**
		 * Only a cSlaveStatusChangeEvent with SLAVE_ADDED creates links. Every event, including
		 * removals and expander events, still reaches the driver.
		 */
		public void stateChanged(ChangeEvent e)
		{
			if(e instanceof cSlaveStatusChangeEvent)
			{
				cSlaveStatusChangeEvent SEvent = (cSlaveStatusChangeEvent)e;
				cStageBoxDiscoveryObject StageBox = SEvent.GetStageBoxDiscoveryObject();
				
				if(SEvent.GetSlaveStatus() == cSlaveStatusChangeEvent.eSlaveStatus.SLAVE_ADDED)
				{
					CreateAssignments(StageBox);
				}
			}
			mDriver.StageBoxConfigChanged();
		}
	}
}
