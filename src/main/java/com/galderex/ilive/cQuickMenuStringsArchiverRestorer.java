/*
 * Saves the quick menu strings into a show file and restores them from one, by exchanging messages
 * with the object found through SeekObject. Restore parses the show for the QuickMenuStrings
 * element, rebuilds one list per type and sends them out in SetStatus. Archive adds an empty
 * QuickMenuStrings element and asks for the strings with GetStatus. The replies then come through
 * EntrypointMessage as a header followed by one message per type, and GotQuickMenuStrings writes
 * each type into the XML. mState selects which of these paths runs. Finished reports completion to
 * the parent and returns the object to idle.
 */
package com.galderex.ilive;

import static com.galderex.ilive.cQuickMenuStringXMLKeys.*;

import com.galderex.ahnet.cAHNetMessage;
import com.galderex.common.cUtilityMethods;
import com.galderex.common.cXMLUtilityMethods;

import java.util.Vector;

import javax.swing.SwingUtilities;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

public class cQuickMenuStringsArchiverRestorer extends cArchiverRestorerSeekObjectBase implements iSAXXMLHandlerParent
{
	private cArchiverRestorerManager	mParent;
	/**
	 * During archiving, this is the element new nodes are added under. During restoring, it is set
	 * from the parsed document and cleared in Finished.
	 */
	private Node						mQuickMenuStringsElement;
	private eState						mState;
	/**
	 * Only set for the duration of an archive; cleared when the archive completes.
	 */
	private cXMLFileManager				mXMLFileManager;
	/**
	 * False while waiting for the header reply and true while per-type replies are being counted
	 * down.
	 */
	private boolean						mGettingQuickMenuStrings;
	private int							mQuickMenuStringsVersion;
	/**
	 * Loaded from the header's word and decremented per type message. The archive finishes when it
	 * reaches zero.
	 */
	private int							mNumberOfQuickMenuStringMessagesRemaining;
	
	private enum eState
	{
		STATE_IDLE,
		STATE_ARCHIVING,
		STATE_RESTORING,
		STATE_RECALLING
	};
	
	//-------------------------------------------------------------------------------------------------------
	public cQuickMenuStringsArchiverRestorer(iLiveManager LiveManager, cArchiverRestorerManager Parent)
	{
		super("Quick Menu Strings Archiver Restorer Object", LiveManager);
	
		mParent = Parent;
		mState = eState.STATE_IDLE;
		
		// Locates the target object; mFoundObject and the target connection and handle are used by
		// later Restore and Archive calls.
		SeekObject("Quick Menu Strings Manager");
	}

	//-----------------------------------------------------------------------------------------------------------------
	// iSAXXMLHandlerParent Implementation.
	//-----------------------------------------------------------------------------------------------------------------	
	@Override
	public void TagFound(Document D)
	{
		// Looks up the QuickMenuStrings element; the SAX handler from Restore supplies D.
		mQuickMenuStringsElement = cXMLUtilityMethods.GetNode(D, "$QuickMenuStrings");
		
		if(mQuickMenuStringsElement != null)
		{
			// Starts every slot blank, so slots missing from the show are sent as empty strings.
			// Each type gets exactly mMaxQuickStrings entries.
			Vector<Vector<String>>		QuickMenuStrings = new Vector<Vector<String>>(eQuickStringType.values().length);
			eQuickStringType[]			eQuickStringTypes = eQuickStringType.values();
			
			for(int i = 0; i < eQuickStringTypes.length; i++)
			{
				QuickMenuStrings.add(new Vector<String>(eQuickStringTypes[i].mMaxQuickStrings));

				for(int s = 0; s < eQuickStringTypes[i].mMaxQuickStrings; s++)
					QuickMenuStrings.elementAt(i).add("");
			}
			
			int				Version;
			Node			VersionNode = cXMLUtilityMethods.GetNode(D, "$QuickMenuStrings$Version");
			// A show without a Version node is treated as version 1.
			if(VersionNode == null)
			{
				Version = 1;
			}
			else
			{
				Version = Integer.parseInt(VersionNode.getTextContent());
			}
				
			eQuickStringType[]		QuickStringType = eQuickStringType.values();
				
			for(int i = 0; i < QuickStringType.length; i++)
			{
				for(int s = 0; s < QuickStringType[i].mMaxQuickStrings; s++)
				{
					String ValueString;
					
					// Example path: $QuickMenuStrings$QuickStringTypes$SCENE_NAME$String-5.
					ValueString = cXMLUtilityMethods.GetNodeValue(D, "$QuickMenuStrings" + QUICK_STRING_TYPES_XML_KEY + "$" + QuickStringType[i] + "$" + QUICK_STRING_VALUE_PREPEND + s);
					if((ValueString != null) && (!ValueString.equals("")))
					{
						// Drop-last-then-insert keeps each list at its fixed length while placing
						// the value at slot s.
						QuickMenuStrings.elementAt(i).remove(QuickStringType[i].mMaxQuickStrings - 1);
						QuickMenuStrings.elementAt(i).add(s, ValueString);
					}
				}
			}
			
			// Sends the restored strings before Finished, so the data is already queued when the
			// parent is told the restore is complete.
			SetStatus(QuickMenuStrings, Version);
			
			Finished();
		}
		else
		{
			cUtilityMethods.SendTrace("No Quick Menu Strings Node Found In Show.", mTraceManager, false);

			Finished();
		}
	}
	
	//-----------------------------------------------------------------------------------------------------------------
	@Override
	public void TagNotFound()
	{
		Finished();
	}

	//-----------------------------------------------------------------------------------------------------------------
	// iArchiverRestorer Implimentation.
	//-----------------------------------------------------------------------------------------------------------------	
	@Override
	public void	Restore(iSAXShowManager Handler)
	{
		mState = eState.STATE_RESTORING;

		// mFoundObject reflects the seek started in the constructor. If the target was never
		// found, the operation ends through SeekFailure.
		if(mFoundObject)
		{
			try
			{
				cSAXXMLHandler		XMLHandler;
			
				// The handler matches the tag name without its '$', and calls TagFound or
				// TagNotFound, both of which end the restore.
				XMLHandler = new cSAXXMLHandler("$QuickMenuStrings".substring(1), this);
				
				Handler.ParseFile(XMLHandler);
			}
			catch (ParserConfigurationException Exception) 
			{ 
				mTraceManager.TraceError("Failed to create a parser for Quick Menu Strings Archiver Restorer"); 

				// Ends the restore so the parent is still notified when no parser could be made.
				Finished();
			}
		}
		else
		{
			SeekFailure();
		}
	}
	
	//-----------------------------------------------------------------------------------------------------------------
	public void	Archive(cXMLFileManager XMLFileManager)
	{
		mState = eState.STATE_ARCHIVING;
		
		if(mFoundObject)
		{
			mXMLFileManager = XMLFileManager;
			
			// Adds an empty QuickMenuStrings element to the archive document right away. The reply
			// messages fill it in later.
			mQuickMenuStringsElement = mXMLFileManager.GetDocument().createElement("$QuickMenuStrings".substring(1, "$QuickMenuStrings".length()));
			mXMLFileManager.SetNode("$", mQuickMenuStringsElement);

			//	Ask the manager for the quick menu strings.
			GetStatus();
		}
		else
		{
			SeekFailure();
		}
	}
	
	//-----------------------------------------------------------------------------------------------------------------
	private void SeekFailure()
	{
		cUtilityMethods.SendTrace("cQuickMenuStringsArchiverRestorer::SeekFailure() Seek Failed / Incomplete. State: " + mState, mTraceManager, true);
		
		Finished();
	}
	
	//-------------------------------------------------------------------------------------------------------
	private void GetStatus()
	{
		mMessage.mConnectionId = mTargetConnectionId;
		mMessage.mDestination = mTargetHandle;
		// Method 11 requests the strings. The replies arrive in EntrypointMessage as method 2, or
		// method 3.
		mMessage.mMethod = 11;
		mAHNet.GetSyscall().SyscallSendMessage(mMessage);
	}

	//	Send a header message with the version and the number of messages, then one message per quick string type.
	//-------------------------------------------------------------------------------------------------------
	private void SetStatus(Vector<Vector<String>> QuickMenuStrings, int Version)
	{
		int						Index = 0;
		int						LengthSoFar = 0;
		int						OffSet = 0;
		eQuickStringType[]		QuickStringType = eQuickStringType.values();
		Vector<Integer>			MessageLengths = new Vector<Integer>(1);

		for(Vector<String> StringVector : QuickMenuStrings)
		{
			// Each type message is one type byte plus every string and its terminator. For
			// example, 48 empty CHANNEL_NAME slots give 1 + 48 = 49 bytes.
			LengthSoFar = 1;		// acount for the type byte
			for(String str: StringVector)
				LengthSoFar += str.length() + 1;	// Inclues NULL Char.
			
			MessageLengths.add(LengthSoFar);
		}
		
		mMessage.mConnectionId = mTargetConnectionId;
		mMessage.mDestination = mTargetHandle;
		mMessage.mMethod = 10;						
		// Header layout: byte 0 is the version, bytes 1 and 2 are the message count.
		mMessage.SetLength(3);	// Version Byte + the number of messages word.
		
		OffSet = 0;
		mMessage.SetDataBufferBYTE(Version, OffSet++);
		// The count is the number of type lists, one per enum constant as built in TagFound.
		mMessage.SetDataBufferWORD(QuickMenuStrings.size(), OffSet);				// Store the number of messages.
		OffSet += 2;
		
		mAHNet.GetSyscall().SyscallSendMessage(mMessage);
	
		Index = 0;
		
		// The same mMessage buffer is resized and refilled for each type. Index pairs each list
		// with its enum constant and precomputed length.
		for(Vector<String> StringVector : QuickMenuStrings)
		{
			OffSet = 0;
			
			mMessage.SetLength(MessageLengths.elementAt(Index));
			mMessage.SetDataBufferBYTE(QuickStringType[Index].ordinal(), OffSet++);

			for(String str: StringVector)
			{
				// Strings are packed back to back, so each offset moves by the string length plus
				// one terminator byte.
				mMessage.SetDataBufferAsString(str, OffSet);	// Inclues NULL Char.
				OffSet += str.length() + 1;
			}
		
			mAHNet.GetSyscall().SyscallSendMessage(mMessage);
			
			Index++;
		}
	}

	//-------------------------------------------------------------------------------------------------------
	private void SetVersion(final int Version)
	{
		// Version 1 adds no Version element. Versions above 2 are only traced. Any other value,
		// including 2, gets a Version element.
		if(Version == 1)
		{
			// No versioning.
		}
		else if(Version > 2)
		{
			cUtilityMethods.SendTrace("cQuickMenuStringsArchiverRestorer::SetVersion() unsuported version: " + Version, mTraceManager, true);
		}
		else
		{
			// Done on the Swing thread via invokeLater. When messages arrive off that thread, this
			// task is queued before the per-type tasks, so Version precedes QuickStringTypes in
			// the element.
			Runnable T1SetVersion = new Runnable()
			{
				@Override
				public void run()
				{
					Node QuickMenuStringsVersionElement = mXMLFileManager.GetDocument().createElement(VersionXMLKey.substring(1, VersionXMLKey.length()));
					QuickMenuStringsVersionElement.appendChild(mXMLFileManager.GetDocument().createTextNode(Version + ""));
					
					mQuickMenuStringsElement.appendChild(QuickMenuStringsVersionElement);
				}
			};
			SwingUtilities.invokeLater(T1SetVersion);
		}
	}
	
	//-------------------------------------------------------------------------------------------------------
	private void GotQuickMenuStrings(cAHNetMessage Message, final int Version)
	{
		// Off the Swing thread, the method copies the message and calls itself again through
		// invokeLater. The queued task then works on its own copy rather than the caller's object.
		if(!SwingUtilities.isEventDispatchThread())
		{
			final cAHNetMessage MessCopy = new cAHNetMessage (Message.mLength, mTraceManager);
			MessCopy.Copy(Message);
			
			Runnable T1GotQuickStrings = new Runnable()
			{
				@Override
				public void run()
				{
					GotQuickMenuStrings(MessCopy, Version);
				}
			};
			SwingUtilities.invokeLater(T1GotQuickStrings);
		}
		else
		{
			// Versions 1 and above 2 write nothing, so such an archive keeps an empty
			// QuickMenuStrings element.
			if(Version == 1)
			{
				// No Versioning.
			}
			else if(Version > 2)
			{
				// Unsupported version.
			}
			else
			{
				int										OffSet = 0;
				int										TypeOrdinal;
				eQuickStringType						QuickStringType;
				
				TypeOrdinal = Message.GetDataBufferUBYTE(OffSet++);
			
				// The first byte is the enum ordinal, matching the type byte written in SetStatus.
				QuickStringType = eQuickStringType.values()[TypeOrdinal];
				
				// Find-or-create for the types element and the type element, so each type message
				// adds only its own branch under the shared QuickStringTypes element.
				Node QuickStringTypesElement = mXMLFileManager.GetNode("$QuickMenuStrings" + QUICK_STRING_TYPES_XML_KEY);
				if(QuickStringTypesElement == null)
				{
					QuickStringTypesElement = mXMLFileManager.GetDocument().createElement(QUICK_STRING_TYPES_XML_KEY.substring(1, QUICK_STRING_TYPES_XML_KEY.length()));
					mQuickMenuStringsElement.appendChild(QuickStringTypesElement);
				}

				Node QuickStringTypeNode = mXMLFileManager.GetNode("$QuickMenuStrings" + QUICK_STRING_TYPES_XML_KEY + "$" + QuickStringType);
				if(QuickStringTypeNode == null)
				{
					QuickStringTypeNode = mXMLFileManager.GetDocument().createElement(QuickStringType.toString());
					QuickStringTypesElement.appendChild(QuickStringTypeNode);
				}
				
				String	XMLKey = "$QuickMenuStrings" + QUICK_STRING_TYPES_XML_KEY + "$" + QuickStringType + "$" + QUICK_STRING_VALUE_PREPEND; 
				
				// Reads exactly mMaxQuickStrings strings for this type, in slot order.
				for(int i = 0; i < eQuickStringType.values()[TypeOrdinal].mMaxQuickStrings; i++)
				{
					String QuickName;
					
					QuickName = Message.GetDataBufferAsString(OffSet);
					
					// Example: "Vox" at offset 1 occupies bytes 1 to 4 with its terminator, so the
					// next string starts at 5.
					OffSet += QuickName.length() + 1; // The String length, plus the zero terminator.

					Node	QuickStringNode = mXMLFileManager.GetNode(XMLKey + i);
					if(QuickStringNode == null)
					{
						QuickStringNode = mXMLFileManager.GetDocument().createElement(QUICK_STRING_VALUE_PREPEND + i);
						QuickStringTypeNode.appendChild(QuickStringNode);
					}
					QuickStringNode.setTextContent(QuickName);
				}
			}
		}
	}

	//-----------------------------------------------------------------------------------------------------------------
	// Utilities.
	//-----------------------------------------------------------------------------------------------------------------
	private void Finished()
	{
		if(mState == eState.STATE_ARCHIVING)
		{
			// Queued with invokeLater, so on a FIFO queue it runs after any GotQuickMenuStrings
			// tasks already queued. The parent is told only once the XML has been filled.
			SwingUtilities.invokeLater(new Runnable()
			{
				@Override
				public void run()
				{
					SetComplete(true);
					
					mQuickMenuStringsElement = null;
					mXMLFileManager = null;
					mParent.ArchiverRestorerArchiveComplete();
				}
			});
		}
		else if(mState == eState.STATE_RESTORING)
		{
			// Restoring marks completion at once; only the parent notification is deferred to the
			// Swing thread.
			SetComplete(true);
			mQuickMenuStringsElement = null;
			
			SwingUtilities.invokeLater(new Runnable()
			{
				@Override
				public void run()
				{
					mParent.ArchiverRestorerRestoreComplete();
				}
			});
		}
		else
		{
			cUtilityMethods.SendTrace("State machine should not be idle in Quick menu Names Archiver Restorer", mTraceManager, true);
		}
		
		// Reset in every case, including the traced idle case, so the next Archive or Restore
		// starts from idle.
		mState = eState.STATE_IDLE;
	}	
	
	//-------------------------------------------------------------------------------------------------------
	@Override
	public void EntrypointMessage(cAHNetMessage Message)
	{
		switch(Message.mMethod)
		{
			case 2:
			{
				switch(mState)
				{
					case STATE_ARCHIVING:
					{
						// The first method 2 reply of an archive is the header: a version byte and
						// a word giving how many type messages follow.
						if(!mGettingQuickMenuStrings)
						{
							int			OffSet = 0;
							
							mGettingQuickMenuStrings = true;
							
							mQuickMenuStringsVersion = Message.GetDataBufferUBYTE(OffSet++);
							mNumberOfQuickMenuStringMessagesRemaining = Message.GetDataBufferUWORD(OffSet);
							
							SetVersion(mQuickMenuStringsVersion);
						}
						else
						{
							// Each later reply is one type. Example: a header count of 7 finishes
							// the archive on the seventh type message.
							mNumberOfQuickMenuStringMessagesRemaining--;
							
							GotQuickMenuStrings(Message, mQuickMenuStringsVersion);
							
							if(mNumberOfQuickMenuStringMessagesRemaining == 0)
							{
								mGettingQuickMenuStrings = false;
								
								Finished();
							}
						}
						break;
					}
				
					default:
					{
						super.EntrypointMessage(Message);
					}
				}
				break;
			}
			
			case 3:
			{
				switch(mState)
				{
					case STATE_ARCHIVING:
					{
						// Method 3 while archiving ends the archive straight away and clears the
						// countdown state, so the next archive expects a header again.
						mGettingQuickMenuStrings = false;
						mNumberOfQuickMenuStringMessagesRemaining = 0;
						
						Finished();
						
						break;
					}
					
					default:
					{
						super.EntrypointMessage(Message);
					}
				}
				break;
			}

			default:
			{
				super.EntrypointMessage(Message);
			}
		}
	}
}
