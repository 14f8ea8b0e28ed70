/*
 * Saves and restores four switch settings as comma-separated text in a show XML document. Archive
 * or Restore sets the state, and RestartNetObjects then creates four
 * cArchiverMultiPoleSwitchNetObject instances and links each one to a parameter under the host's
 * Bank Switcher Manager. Each value that arrives calls StatusCallBack on the Swing thread. After
 * four callbacks, archiving writes the values into the XML element, and restoring sends the parsed
 * values back out through the net objects. Finished then notifies the parent manager, unregisters
 * the net objects and returns to idle.
 */
package com.galderex.ilive;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cParameterLinkingCommand;
import com.galderex.common.cUtilityMethods;
import com.galderex.common.cXMLUtilityMethods;
import com.galderex.debugerrortrace.iTraceManager;

import javax.swing.SwingUtilities;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class cAltViewOptionsArchiverRestorer implements
	iArchiverRestorer, iArchiverSwitchNetObjectParent, iSAXXMLHandlerParent
{
	/**
	 * Restore finishes at once, without parsing, for a show file whose version does not compare
	 * greater than or equal to this.
	 */
	private static final String IMPLEMENTED_VERSION = "1.5";	
	
	private cXMLFileManager mXMLFileManager;
	private Node mAltViewOptionsElement;
	
	private cArchiverRestorerManager mParent;
	private String mHostName;
	private cAHNet mAHNet;
	private iTraceManager mTraceManager;

	/**
	 * While the state is STATE_IDLE, StatusCallBack ignores callbacks, so values that arrive after
	 * Finished change nothing.
	 */
	private enum eState
	{
		STATE_IDLE,
		STATE_ARCHIVING,
		STATE_RESTORING,
		STATE_RECALLING
	}
	private eState mState;
	
	private boolean mComplete;
	/**
	 * Counts StatusCallBack calls, not which object sent them, so any four callbacks complete a
	 * run. It is reset to zero in RestartNetObjects and in Finished.
	 */
	private int mCallBackCounter;
	private static final int NUMBER_NET_OBJECTS_EXPECTED = 4;

	private cArchiverMultiPoleSwitchNetObject mMainChannelEncoderModeNetObject;
	private cArchiverMultiPoleSwitchNetObject mShiftChannelEncoderModeNetObject;
	private cArchiverMultiPoleSwitchNetObject mAltChannelEncoderModeNetObject;
	private cArchiverMultiPoleSwitchNetObject mDisplayAltViewNetObject;	
	
	/**
	 * The host name is later joined directly to "Bank Switcher Manager" with no separator added,
	 * so any separator must already be part of it.
	 */
	public cAltViewOptionsArchiverRestorer(iLiveManager LiveManager, 
		cArchiverRestorerManager Parent)
	{
		mHostName = LiveManager.GetDL5000DiscoveryObject().GetHostName();
		mAHNet = LiveManager.GetAHNet();
		mTraceManager = LiveManager.GetTraceManager();
		mState = eState.STATE_IDLE;
		mParent = Parent;
	}	
		
	/**
	 * Unregisters and drops each net object that exists. The null checks make a repeated call
	 * harmless, for example a call after Finished has already run it.
	 */
	public void Destruct()
	{
		if (mMainChannelEncoderModeNetObject != null)
		{
			mMainChannelEncoderModeNetObject.Unregister();
			mMainChannelEncoderModeNetObject = null;
		}
		
		if (mShiftChannelEncoderModeNetObject != null)
		{
			mShiftChannelEncoderModeNetObject.Unregister();
			mShiftChannelEncoderModeNetObject = null;
		}
		
		if (mAltChannelEncoderModeNetObject != null)
		{
			mAltChannelEncoderModeNetObject.Unregister();
			mAltChannelEncoderModeNetObject = null;
		}
		
		if (mDisplayAltViewNetObject != null)
		{
			mDisplayAltViewNetObject.Unregister();
			mDisplayAltViewNetObject = null;
		}
	}

	/**
	 * These fields must be set before CreateAssignments runs, because it reads each object's name
	 * as a link destination.
	 */
	private void CreateNetObjects()
	{
		mMainChannelEncoderModeNetObject = new cArchiverMultiPoleSwitchNetObject(this,
			mAHNet, "Preferences Archiver Restorer Main Channel Encoder Mode", mTraceManager);
		mShiftChannelEncoderModeNetObject = new cArchiverMultiPoleSwitchNetObject(this,
			mAHNet, "Preferences Archiver Restorer Shift Channel Encoder Mode", mTraceManager);
		mAltChannelEncoderModeNetObject = new cArchiverMultiPoleSwitchNetObject(this,
			mAHNet, "Preferences Archiver Restorer Alt Channel Encoder Mode", mTraceManager);
		mDisplayAltViewNetObject = new cArchiverMultiPoleSwitchNetObject(this,
			mAHNet, "Preferences Archiver Restorer Display Alt View Object", mTraceManager);		
	}

	/**
	 * Links four source parameters of the host's Bank Switcher Manager to parameter 32768 of one
	 * net object each: 32780 to main, 32781 to shift, 32782 to alt and 32779 to display. A single
	 * command object is refilled and resubmitted for each link.
	 */
	private void CreateAssignments()
	{
		cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();
		
		ParameterLinkingCommand.mSourcePath = mHostName + "Bank Switcher Manager";
		ParameterLinkingCommand.mSourceParameter = 32780;
		ParameterLinkingCommand.mDestinationPath = mMainChannelEncoderModeNetObject.GetObjectName();
		ParameterLinkingCommand.mDestinationParameter = 32768;
		ParameterLinkingCommand.mSyncToSource = 0xFF;
		
		mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

		ParameterLinkingCommand.mSourcePath = mHostName + "Bank Switcher Manager";
		ParameterLinkingCommand.mSourceParameter = 32781;
		ParameterLinkingCommand.mDestinationPath = mShiftChannelEncoderModeNetObject.GetObjectName();
		ParameterLinkingCommand.mDestinationParameter = 32768;
		ParameterLinkingCommand.mSyncToSource = 0xFF;
		
		mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

		ParameterLinkingCommand.mSourcePath = mHostName + "Bank Switcher Manager";
		ParameterLinkingCommand.mSourceParameter = 32782;
		ParameterLinkingCommand.mDestinationPath = mAltChannelEncoderModeNetObject.GetObjectName();
		ParameterLinkingCommand.mDestinationParameter = 32768;
		ParameterLinkingCommand.mSyncToSource = 0xFF;
		
		mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

		ParameterLinkingCommand.mSourcePath = mHostName + "Bank Switcher Manager";
		ParameterLinkingCommand.mSourceParameter = 32779;
		ParameterLinkingCommand.mDestinationPath = mDisplayAltViewNetObject.GetObjectName();
		ParameterLinkingCommand.mDestinationParameter = 32768;
		ParameterLinkingCommand.mSyncToSource = 0xFF;
		
		mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
	}
		
	//if the user starts an archive
	public void Archive(cXMLFileManager XMLFileManager)
	{
		mXMLFileManager = XMLFileManager;
		// substring(1) drops the key's leading '$', so the element is named AltViewOptions.
		mAltViewOptionsElement = XMLFileManager.GetDocument().createElement(cArchiveRestorerXMLKeys.ALTVIEWOPTIONS.substring(1));
		XMLFileManager.SetNode("$", mAltViewOptionsElement);
		
		//commence the archiving process
		mState = eState.STATE_ARCHIVING;
		
		// The state is set before this call because StatusCallBack ignores callbacks while idle.
		RestartNetObjects();
	}
	
	public void TagFound(Document D)
	{
		// Keeps the element for RestoreOptionsStatus, which reads it after four callbacks. The net
		// objects are created only here, so a restore doesn't start until the tag has been found.
		mAltViewOptionsElement = 
			cXMLUtilityMethods.GetNode(D, cArchiveRestorerXMLKeys.ALTVIEWOPTIONS);
		
		RestartNetObjects();
	}
	
	public void TagNotFound()
	{
		mTraceManager.Trace("Alt View Options not found in show");
		
		// Completes the run with nothing restored. Finished reports a restore completion because
		// Restore has already set the state.
		Finished();
	}


	//restore the Alt View Options status data to the infrastructure
	//from the input archive data
	public void Restore(iSAXShowManager Handler)
	{	
		// Set before any exit, so that Finished reports a restore rather than tracing an
		// idle-state error. Finished can be reached from the version check, the parse error,
		// TagNotFound or the callbacks.
		mState = eState.STATE_RESTORING;

		cVersionWrapper FileVersion = new cVersionWrapper(
			mTraceManager,
			Handler.GetShowVersion());
		cVersionWrapper ImplementedVersion = new cVersionWrapper(
			mTraceManager, cAltViewOptionsArchiverRestorer.IMPLEMENTED_VERSION);

		//if this file is older than the version implemented here, do nothing
		if (!FileVersion.GreaterThanOrEqual(ImplementedVersion))
		{
			Finished();
		}
		else
		{
			try
			{
                // Uses the element name without its leading '$', the same name Archive gives the
                // element.
                cSAXXMLHandler XMLHandler = 
                    new cSAXXMLHandler(
                        cArchiveRestorerXMLKeys.ALTVIEWOPTIONS.substring(1),
                        this);
                Handler.ParseFile(XMLHandler);                        
			}
			catch (ParserConfigurationException Exception)
			{
				mTraceManager.TraceError("Failed to create a parser for Alt View Options Archiver Restorer");
				
				Finished();				
			} 
		}
	}	

	private void RestartNetObjects()
	{
		// Reset before the objects are created, so the four callbacks that complete this run are
		// counted from zero.
		mCallBackCounter = 0;
		
		CreateNetObjects();			
		CreateAssignments();			
	}
	
	public boolean GetComplete()
	{
		return mComplete;
	}
	
	public void SetComplete(boolean Complete)
	{
		mComplete = Complete;
	}
	
	private void GotOptionsStatus()
	{
		// Each value becomes its own text node ending in a comma. For example, values 1, 0, 2, 1
		// give "1,0,2,1," as the element's text. This runs only while archiving, when
		// mXMLFileManager is set.
		mAltViewOptionsElement.appendChild(mXMLFileManager.GetDocument().createTextNode(Integer.toString(mMainChannelEncoderModeNetObject.GetValue()) + ","));
		mAltViewOptionsElement.appendChild(mXMLFileManager.GetDocument().createTextNode(Integer.toString(mShiftChannelEncoderModeNetObject.GetValue()) + ","));
		mAltViewOptionsElement.appendChild(mXMLFileManager.GetDocument().createTextNode(Integer.toString(mAltChannelEncoderModeNetObject.GetValue()) + ","));
		mAltViewOptionsElement.appendChild(mXMLFileManager.GetDocument().createTextNode(Integer.toString(mDisplayAltViewNetObject.GetValue()) + ","));
				
		Finished();				
	}
	
	private void RestoreOptionsStatus()
	{
		//is there any data to restore:
		if (mAltViewOptionsElement != null)
		{
			// Restoring expects exactly one text child holding all four values. Any other count is
			// traced as an error, and nothing is set.
			NodeList OptionsNodes = mAltViewOptionsElement.getChildNodes();
	
			//Make sure we have only one text node:
			if (OptionsNodes.getLength() == 1)
			{
				//resolve the system strings into an array
				String[] OptionsData = OptionsNodes.item(0).getNodeValue().split(",");

				// split drops the empty string after the final comma, so "1,0,2,1," yields four
				// entries. They are read in the same order GotOptionsStatus wrote them.
				mMainChannelEncoderModeNetObject.SetValue(
					Integer.parseInt(OptionsData[0]));
				mShiftChannelEncoderModeNetObject.SetValue(
					Integer.parseInt(OptionsData[1]));
				mAltChannelEncoderModeNetObject.SetValue(
						Integer.parseInt(OptionsData[2]));
				mDisplayAltViewNetObject.SetValue(
						Integer.parseInt(OptionsData[3]));
			}
			else
			{
				cUtilityMethods.SendTrace("Error in Alt View Options show data.", mTraceManager, true);
			}					
		}
		else
		{
			cUtilityMethods.SendTrace("No Alt View Options Information Found In Archive.", mTraceManager, true);
		}
		
		Finished();
	}
	
	public void StatusCallBack()
	{
		// The net objects post these callbacks with invokeLater, so this runs on the Swing thread.
		switch(mState)
		{
			case STATE_IDLE:
				break;
			case STATE_ARCHIVING:
				mCallBackCounter++;
				
				// The == test fires once, at the fourth callback. Finished, called within, sets
				// the state to idle, so any later callbacks are ignored.
				if (mCallBackCounter == NUMBER_NET_OBJECTS_EXPECTED)
				{
					GotOptionsStatus();
				}
				break;
			case STATE_RESTORING:
				mCallBackCounter++;
				
				if (mCallBackCounter == NUMBER_NET_OBJECTS_EXPECTED)
				{
					// Finished runs before this returns, so any callback posted after the restored
					// values are sent finds the state idle.
					RestoreOptionsStatus();
				}
				break;				
			case STATE_RECALLING:
				//declare the recall finished
				mState = eState.STATE_IDLE;
				break;				
		}	
	}	
	
	private void Finished()
	{
		// Drops the XML references and posts the parent notification with invokeLater, so the
		// parent runs only after this call has returned.
		if (mState == eState.STATE_ARCHIVING)
		{
			mComplete = true;
			mXMLFileManager = null;
			mAltViewOptionsElement = null;
			
			SwingUtilities.invokeLater(
				new Runnable()
				{
					public void run()
					{
						mParent.ArchiverRestorerArchiveComplete();
					}
				});	
		}
		else if (mState == eState.STATE_RESTORING)
		{
			mComplete = true;
			mXMLFileManager = null;
			mAltViewOptionsElement = null;
			
			SwingUtilities.invokeLater(
				new Runnable()
				{
					public void run()
					{
						mParent.ArchiverRestorerRestoreComplete();
					}
				});	
		}
		else
			mTraceManager.TraceError("State machine should not be idle in Alt View Options Archiver Restorer");
		
		// Destruct runs in every state, so no net object outlives a finished run, and the next
		// Archive or Restore creates fresh objects.
		Destruct();
		
		// Resetting here lets the next Archive or Restore start idle with a zero count.
		mState = eState.STATE_IDLE;
		mCallBackCounter = 0;
	}	
}
