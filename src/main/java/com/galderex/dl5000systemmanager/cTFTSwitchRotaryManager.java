/*
 * Receives mode-switch messages over AHNet, decodes the first data byte into a switch state and
 * passes it to the display driver on the Swing event thread. CreateAssignments links the switch
 * manager's parameter to this object so those messages reach EntrypointMessage. While screen-mode
 * switches are disabled, the latest state is held back and delivered once they are re-enabled.
 */
package com.galderex.dl5000systemmanager;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cAHNetMessage;
import com.galderex.ahnet.cNetObject;
import com.galderex.ahnet.cParameterLinkingCommand;
import com.galderex.debugerrortrace.iTraceManager;

import javax.swing.SwingUtilities;

public class cTFTSwitchRotaryManager extends cNetObject implements iTFTSwitchRotaryManager
{

	
	private iDisplayDriver mDisplayDriverParent;
	private boolean mEnableScreenModeSwitches;
		
	/**
	 * Marked volatile so that a value written in the message handler is visible to the Runnable
	 * running on the Swing event thread.
	 */
	private volatile cTFTSwitchManagerMess.eTFTSwitchStates mTFTSwitchState;	
	/**
	 * Set when a press arrives while switches are disabled. Because there is a single flag,
	 * several held presses deliver only the newest state.
	 */
	private boolean mFlushScreenModeSwitchPressed;
	
	public cTFTSwitchRotaryManager( iDisplayDriver DisplayDrv, cAHNet AHNet, iTraceManager TraceManager )
	{
		super( AHNet, "TFT Switch Rotary - Intermediate", 1, false, TraceManager );
		mDisplayDriverParent = DisplayDrv;
		
		mEnableScreenModeSwitches = true;
	}

	public void CreateAssignments( String HostName )
	{
		cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();
		// No separator is added between HostName and the object name.
		ParameterLinkingCommand.mSourcePath = HostName + "TFT Switch Manager";
		ParameterLinkingCommand.mSourceParameter = cTFTSwitchRotaryManagerMess.M_TFT_MODE_SWITCH_PRESSED;
		
		ParameterLinkingCommand.mDestinationPath = GetObjectName();
		ParameterLinkingCommand.mDestinationParameter = cTFTSwitchRotaryManagerMess.M_TFT_MODE_SWITCH_PRESSED;
		
		ParameterLinkingCommand.mSyncToSource = 255;
		
		mAHNet.GetSystemBuilder().AddLinkCommandToList( ParameterLinkingCommand, false );
	}

		
	private void ScreenModeSwitchPressed( cAHNetMessage Message )
	{
		int SwitchState = Message.GetDataBufferUBYTE( 0 );
		// With 11 states, bytes 0 to 10 decode directly, and any other value, such as 200, becomes
		// NONE.
		if(( SwitchState < cTFTSwitchManagerMess.eTFTSwitchStates.values().length ) && ( SwitchState >= 0 ))
			mTFTSwitchState = cTFTSwitchManagerMess.eTFTSwitchStates.values()[ SwitchState ];
		else
			mTFTSwitchState = cTFTSwitchManagerMess.eTFTSwitchStates.TFT_STATE_RADIO_SWITCH_NONE;
		
		if( mEnableScreenModeSwitches )
			SendScreenModeSwitchPressed();
		else
			mFlushScreenModeSwitchPressed = true;
	}
	
	public void EnableScreenModeSwitches( boolean EnableScreenModeSwitches )
	{
		mEnableScreenModeSwitches = EnableScreenModeSwitches;
		if(( mEnableScreenModeSwitches ) && ( mFlushScreenModeSwitchPressed ))
		{
			SendScreenModeSwitchPressed();
			mFlushScreenModeSwitchPressed = false;
		}
	}
	
	public boolean AreScreenModeSwitchesEnabled()
	{
		return mEnableScreenModeSwitches;
	}
	
	private void SendScreenModeSwitchPressed()
	{
		// The Runnable reads mTFTSwitchState when it runs, not when it is posted, so if a newer
		// press arrives first, both runnables deliver the newer state.
		SwingUtilities.invokeLater(new Runnable()
		{
            public void run()
			{
            	if( mDisplayDriverParent != null )
            		mDisplayDriverParent.ScreenModeSwitchPressed( mTFTSwitchState );
            }
        });
	}
	
	@Override
	public void EntrypointMessage( cAHNetMessage Message )
	{
		switch( Message.mMethod )
		{
			case cTFTSwitchRotaryManagerMess.M_TFT_MODE_SWITCH_PRESSED:
				ScreenModeSwitchPressed( Message );
				break;
			default:
				// Methods other than the mode-switch press are handled by cNetObject.
				super.EntrypointMessage( Message );
				break;
		}
	}
}
