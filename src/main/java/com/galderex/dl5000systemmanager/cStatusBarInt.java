package com.galderex.dl5000systemmanager;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cAHNetMessage;
import com.galderex.ahnet.cNetObject;
import com.galderex.ahnet.cParameterLinkingCommand;
import com.galderex.debugerrortrace.iTraceManager;

/**
 * @brief Entry point and communication forwarding from AHNet to the status bar window
 */
public class cStatusBarInt extends cNetObject
	
	{
		// ***************************************************************************
		// Constants and data typedefs
		
		public enum eMessagePoint
		{
			/**
			 * Which status bar slot a message goes to. Only MESSPOINT_SYSMESSAGE is used by this
			 * class.
			 */
			MESSPOINT_SYSMESSAGE, MESSPOINT_CURRENT_MIX
		};
		
		// ***************************************************************************
		// Live data
		private cStatusBarWin mParent;
		
		// ***************************************************************************
		// Inline function definitions
		
		// Constructor.
		public cStatusBarInt(cStatusBarWin StatusBarWin, String HostName, cAHNet AHNet,
			String ObjectName, iTraceManager TraceManager)
			{
			// Registers with AHNet under ObjectName. The 2 matches
			// STATUS_BAR_NUMBER_OF_PARAMETERS.
			super(AHNet, ObjectName, 2, false, TraceManager);
			mParent = StatusBarWin;
			// Create the parameter forwarding assignments
			CreateAssignments(HostName, 0);
			}
		
		/**
		 * Unregisters from AHNet and drops the window. Messages that arrive afterwards are ignored
		 * by SetStatusBarString.
		 */
		public void Destruct()
			{
			// Free all assigned resources
			Unregister();
			mParent = null;
			}
		
		/**
		 * Links the forwarder's message parameter to the same ID on this object. RemoveLinks is
		 * passed straight into the link command.
		 */
		public void CreateAssignments(String HostName, int RemoveLinks)
			{
			cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();
			// ----- Assignments --------------------------------------
			// Status bar message from the text forwarder
			ParameterLinkingCommand.mSourceParameter = cStatusBarTextForwarderMess.M_STATUS_BAR_MESSAGE_1;
			ParameterLinkingCommand.mDestinationParameter = cStatusBarTextForwarderMess.M_STATUS_BAR_MESSAGE_1;
			// HostName is joined directly, with no separator, so it must already end with any
			// separator the path needs.
			ParameterLinkingCommand.mSourcePath = HostName + "Status Bar Text Forwarder";
			ParameterLinkingCommand.mDestinationPath = GetObjectName();
			// mSyncToSource is fixed at 255 for this link.
			ParameterLinkingCommand.mSyncToSource = 255;
			ParameterLinkingCommand.mRemoveLink = RemoveLinks;
			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
			}
		
		// Push a new status bar string on the screen
		private void SetStatusBarString(eMessagePoint Point, cAHNetMessage Message)
			{
			// Null after Destruct. Late messages are then dropped.
			if (mParent != null)
				{
				// A display time may follow the string - check the message length
				String MessageString = Message.GetDataBufferAsString(0);
				// The layout is the string, then one terminator byte, then an optional 32-bit time
				// in milliseconds. For "Saved", the length is 5, so the time is read at offset 6.
				int OffsetToTime = MessageString.length() + 1;
				// No further data - just display without time
				if (OffsetToTime == Message.GetLength())
					{
					// -1 means no display time was sent. If the length is anything other than
					// string + 1, a time is assumed to follow.
					mParent.SetStatusBarMessage(Point, Message.GetDataBufferAsString(0), -1);
					}
				// Got a length - use it
				else
					{
					int MilliSecTime = Message.GetDataBufferULONG(OffsetToTime);
					// Display on the status bar for the given time
					mParent.SetStatusBarMessage(Point, Message.GetDataBufferAsString(0),
						MilliSecTime);
					}
				}
			}
		
		// ***************************************************************************
		// Name:EntrypointMessage
		// Description: Entry point from AHNet.
		// Parameters:cAHNetMessage Message - The message.
		// Returnvalue:none
		@Override
		public void EntrypointMessage(cAHNetMessage Message)
			{
			switch (Message.mMethod)
				{
				// Only message 1 is handled here. M_STATUS_BAR_MESSAGE_2 and every other method go
				// to the base class.
				case cStatusBarTextForwarderMess.M_STATUS_BAR_MESSAGE_1:
					{
					// Forward the system message
					SetStatusBarString(eMessagePoint.MESSPOINT_SYSMESSAGE, Message);
					}
					break;
				default:
					{
					// Give away to the default handler
					super.EntrypointMessage(Message);
					}
				}
			}
	
	}
