package com.galderex.ilive;

import com.galderex.ahnet.cAHNetMessage;
import com.galderex.ahnet.cNetObject;
import com.galderex.ahnet.cParameterLinkingCommand;

import javax.swing.SwingUtilities;

/**
	<p><code>cSceneNextGoPreviousNetObject</code> is for emulating switches or route commands to control scene snapshots
 **/
public class cSceneNextGoPreviousNetObject extends cNetObject
{

	private iLiveManager mLiveManager;		// Reference to the iLiveManager
	private iSceneNetObjectParent mSceneNetObjectParent;
	private final String DISABLED_TEXT = "Scene Next/Previous/Go Buttons Disabled";


	/** Constructor **/
	public cSceneNextGoPreviousNetObject(iLiveManager LiveManager, iSceneNetObjectParent SceneNetObjectParent)
	{
		super(LiveManager.GetAHNet(), "Scene Next Go Previous Object", cSceneNextGoPreviousMess.NUMBER_OF_PARAMETERS, false, LiveManager.GetTraceManager());
		mLiveManager = LiveManager;
		mSceneNetObjectParent = SceneNetObjectParent;

		CreateAssignments();
	}

	/**
		Creates the Cross Connects, Assignments etc
	**/
	private void CreateAssignments()
	{
		cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();

		// Link the DL5000 snapshot switches to this object.
		if(!mLiveManager.GetDL5000DiscoveryObject().GetHostName().equals(""))
		{
			// Up becomes previous scene
			ParameterLinkingCommand.mSourcePath =  mLiveManager.GetDL5000DiscoveryObject().GetHostName() + "Control Surface Snapshot Up Switch";
			// Every link reads the switch's next-status parameter; only the destination parameter
			// differs.
			ParameterLinkingCommand.mSourceParameter = cSceneNextGoPreviousMess.M_SCENE_NEXT_SWITCH_STATUS;
			ParameterLinkingCommand.mDestinationPath = GetObjectName();
			ParameterLinkingCommand.mDestinationParameter = cSceneNextGoPreviousMess.M_SCENE_PREVIOUS_SWITCH_STATUS;
			ParameterLinkingCommand.mSyncToSource = 0;		// No synchronise to source.
			// The same command object is reused for the next link, so the system builder must take
			// what it needs before it is modified again.
			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);		// Add it to list of link commands.

			// Go button becomes recall scene
			ParameterLinkingCommand.mSourcePath =  mLiveManager.GetDL5000DiscoveryObject().GetHostName() + "Control Surface Snapshot Go Switch";
			ParameterLinkingCommand.mSourceParameter = cSceneNextGoPreviousMess.M_SCENE_NEXT_SWITCH_STATUS;
			ParameterLinkingCommand.mDestinationPath = GetObjectName();
			ParameterLinkingCommand.mDestinationParameter = cSceneNextGoPreviousMess.M_SCENE_GO_SWITCH_STATUS;
			ParameterLinkingCommand.mSyncToSource = 0;		// No synchronise to source.
			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);		// Add it to list of link commands.

			// Down becomes next scene
			ParameterLinkingCommand.mSourcePath =  mLiveManager.GetDL5000DiscoveryObject().GetHostName() + "Control Surface Snapshot Down Switch";
			ParameterLinkingCommand.mSourceParameter = cSceneNextGoPreviousMess.M_SCENE_NEXT_SWITCH_STATUS;
			ParameterLinkingCommand.mDestinationPath = GetObjectName();
			ParameterLinkingCommand.mDestinationParameter = cSceneNextGoPreviousMess.M_SCENE_NEXT_SWITCH_STATUS;
			ParameterLinkingCommand.mSyncToSource = 0;		// No synchronise to source.
			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);		// Add it to list of link commands.
		}

	}


	/**
		Links this object's status bar text to the given destination.
		@param DestinationObject The object the status bar text is sent to
		@param DestinationParameter The parameter of the destination object
	**/
	public void LinkToStatusBarInt(String DestinationObject, int DestinationParameter)
	{
		cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();

		ParameterLinkingCommand.mSourceParameter = cSceneNextGoPreviousMess.M_SCENE_TEXT_TO_STATUS_BAR;
		ParameterLinkingCommand.mDestinationParameter = DestinationParameter;
		ParameterLinkingCommand.mSourcePath = GetObjectName();
		ParameterLinkingCommand.mDestinationPath = DestinationObject;
		ParameterLinkingCommand.mSyncToSource = 0;		// No synchronise to source.
		mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);		// Add it to list of link commands.
	}


	// Switch Handling

	private void PreviousSceneSwitchPressed()
	{
		if(mLiveManager.GetiLiveOptionsManager().GetSceneControlEnabled())
		{
			// Deferred to the Swing event thread because the net message arrives on another
			// thread.
			SwingUtilities.invokeLater(new Runnable()
			{
				@Override
				public void run()
				{
					mSceneNetObjectParent.PreviousSceneSwitchPressed();
				}
			});
		}
		else
		{
			SetStatusBarMessage(DISABLED_TEXT);
		}
	}


	private void GoSceneSwitchPressed()
	{
		if(mLiveManager.GetiLiveOptionsManager().GetSceneControlEnabled())
		{
			SwingUtilities.invokeLater(new Runnable()
			{
				@Override
				public void run()
				{
					mSceneNetObjectParent.GoSceneSwitchPressed();
				}
			});
		}
		else
		{
			SetStatusBarMessage(DISABLED_TEXT);
		}
	}


	private void NextSceneSwitchPressed()
	{
		if(mLiveManager.GetiLiveOptionsManager().GetSceneControlEnabled())
		{
			SwingUtilities.invokeLater(new Runnable()
			{
				@Override
				public void run()
				{
					mSceneNetObjectParent.NextSceneSwitchPressed();
				}
			});
		}
		else
		{
			SetStatusBarMessage(DISABLED_TEXT);
		}
	}


	/**
		Show the Status Bar message.
		@param StatusText The text to show
	**/
	private void SetStatusBarMessage(String StatusText)
	{
		// A time of zero sends no duration field.
		SetStatusBarMessage(StatusText, 0);
	}


	/**
		Sets the status bar message.
		@param StatusText The text to put in the status bar.
		@param msTime The time in milliseconds to display this message.
	**/
	private void SetStatusBarMessage(String StatusText, int msTime)
	{
		// 0xFFFF in both fields broadcasts the text to every object.
		mMessage.mConnectionId = 0xFFFF;	// Broadcast
		mMessage.mDestination = 0xFFFF;	// Broadcast
		mMessage.mMethod = cSceneNextGoPreviousMess.M_SCENE_TEXT_TO_STATUS_BAR;
		// Read before the null check, so a null StatusText throws here and never reaches the error
		// trace below.
		int DataLength = StatusText.length() + 1;		// Add one for the null terminator.
		if(msTime > 0)
		{
			// With a duration the buffer is text, terminator, then a 4-byte value; "Hi" with 500
			// ms gives 3 + 4 = 7 bytes.
			DataLength += 4;// LONG = 4 bytes.
		}

		if(StatusText == null)
		{
			mTraceManager.TraceError("Null StatusText in CopyPasteResetManager");
		}
		else
		{
			mMessage.SetLength(DataLength);
			mMessage.SetDataBufferAsString(StatusText, 0);
			if(msTime > 0)
			{
				mMessage.SetDataBufferLONG(msTime, StatusText.length() + 1);		// Add enough for the null terminator.
			}
			InformOtherObjects(mMessage);		// Broadcast the message.
		}
	}


	/** Simple method to remove the message from the status bar. **/
	private void ClearStatusBarMessage()
	{
		SetStatusBarMessage("");
	}


	/**
		This method is the actual message handling for this class.
		There can be several methods to each message handler and they can be handled here!
		@param Message The message to handle.
	**/
	@Override
	public synchronized void EntrypointMessage(cAHNetMessage Message)
	{
		switch(Message.mMethod)
		{
			// Ids this class does not handle are passed to the base class.
			default:
				super.EntrypointMessage(Message);
				break;

			case cSceneNextGoPreviousMess.M_SCENE_NEXT_SWITCH_STATUS:

				// A true value means the switch was pressed; a release clears the status bar,
				// removing any disabled text.
				if(Message.GetDataBufferBOOLEAN(0))
				{
					NextSceneSwitchPressed();
				}
				else
				{
					ClearStatusBarMessage();
				}
				break;

			case cSceneNextGoPreviousMess.M_SCENE_GO_SWITCH_STATUS:

				if(Message.GetDataBufferBOOLEAN(0))
				{
					GoSceneSwitchPressed();
				}
				else
				{
					ClearStatusBarMessage();
				}
				break;

			case cSceneNextGoPreviousMess.M_SCENE_PREVIOUS_SWITCH_STATUS:

				if(Message.GetDataBufferBOOLEAN(0))
				{
					PreviousSceneSwitchPressed();
				}
				else
				{
					ClearStatusBarMessage();
				}
				break;
		}
	}

}
