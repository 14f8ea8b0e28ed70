/*
 * Captures the PAFL settings of a connected system into a show archive as one comma-separated text
 * element, and writes them back on restore. Archive, or TagFound during Restore, creates six
 * switch net objects and links them, and this object's own parameters, to remote parameters. Each
 * value that arrives is counted in StatusCallBack until the 6 static links plus the counted
 * dynamic links have all reported. Archiving then writes the values to the XML element; restoring
 * parses the element, applies the switch values and leaves the rest to ActionTick, which
 * broadcasts them. Finished ends a run: it notifies the parent on the Swing event thread, removes
 * the links and returns to idle.
 */
package com.galderex.ilive;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cAHNetMessage;
import com.galderex.ahnet.cNetObject;
import com.galderex.ahnet.cParameterLinkingCommand;
import com.galderex.common.cUtilityMethods;
import com.galderex.common.cXMLUtilityMethods;

import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.SwingUtilities;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class cPAFLArchiverRestorer extends cNetObject implements iArchiverRestorer, iArchiverSwitchNetObjectParent,
                                                                 iSAXXMLHandlerParent {
	/**
	 * Oldest show-file version Restore accepts; when the file's version is not GreaterThanOrEqual
	 * to this, Restore finishes without touching any setting.
	 */
	private static final String IMPLEMENTED_VERSION = "1.40";

	/**
	 * STATE_IDLE holds between runs; STATE_ARCHIVING and STATE_RESTORING decide what
	 * StatusCallBack and Finished do.
	 */
	private enum eState {
		STATE_IDLE,STATE_ARCHIVING,STATE_RESTORING,STATE_RECALLING;
	}

	/**
	 * Parameter numbers of this object; EntrypointMessage dispatches on them, the dynamic links
	 * use them as destinations, and ActionTick uses them as message methods.
	 */
	private interface iPAFLArchiverRestorerMess {
		//	$8000[n]		Main PAFL L
		int M_MAIN_PAFL_L_START = (int) 0x8000;
		//	$8004[n]		Main PAFL R
		int M_MAIN_PAFL_R_START = (int) 0x8004;
		//	$8008		Main PAFL Trim
		int M_AFL_TRIM = (int) 0x8008;
    /**
     * Units travel as a single byte, the other values as words (see ActionTick).
     */
    int M_TEMPERATURE_UNITS = (int) 0x8009;
    int M_TEMPERATURE_VALUE = (int) 0x800A;
		int M_LHS_DELAY_VALUE = (int) 0x800B;
		int M_RHS_DELAY_VALUE = (int) 0x800C;

		/**
		 * 13 = 4 L + 4 R + trim + temperature units + temperature value + LHS delay + RHS delay,
		 * covering 0x8000 through 0x800C; passed to the base constructor.
		 */
		int M_NUMBER_OF_PARAMETERS = 13;
	}
	
	/**
	 * One switch net object per linked remote switch: created in CreateNetObjects, linked in
	 * CreateStaticAssignments, read in GotPAFLStatus, set in RestorePAFLStatus, and unregistered
	 * and nulled in Destruct.
	 */
	private cArchiverSwitchNetObject mExternalIPTalkToPAFLSwitch;
	private cArchiverSwitchNetObject mAdditiveModeSwitch;
	private cArchiverSwitchNetObject mMixSwitchFollowsInputPAFLSwitch;
	private cArchiverSwitchNetObject mMixSwitchFollowsMixPAFLSwitch;
	private cArchiverSwitchNetObject mIEMMixToHeadphonesSwitch;
	private cArchiverSwitchNetObject mInputSelFollowsPAFLSwitch;
	
	/**
	 * Indexed by main number, so at most four visible mains fit; the loops bounded by
	 * GetNumberOfVisibleMainChannels rely on that count being 4 or less.
	 */
	private final int mMainToPAFLLeftValues[] = new int[4];
	private final int mMainToPAFLRightValues[] = new int[4];
	private volatile int mAFLTrimValue;
  private volatile int mTemperatureUnits;
	private volatile int mTemperatureValue;
	/**
	 * Holds the LHS delay received on 0x800B; ActionTick sends this one value as both the LHS and
	 * the RHS delay.
	 */
	private volatile int mDelayValue;
	
	private iLiveManager mLiveManager;
	private cArchiverRestorerManager mParent;

	private volatile boolean mComplete;
	/**
	 * Set by RestorePAFLStatus once values are parsed and cleared by compareAndSet in ActionTick,
	 * so the values are broadcast once per restore.
	 */
	private volatile AtomicBoolean mReadyToSendLevels;

	//Archiving
	private Document mDocument;
	/**
	 * The PAFLSettings element: created and filled during an archive, looked up from mDocument
	 * during a restore.
	 */
	private Node mPAFLElement;
	private cXMLFileManager mXMLFileManager;

	//Status
	private eState mState;
	/**
	 * Counts value callbacks since CreateAssignments reset it; compared with == against the
	 * required total, so only the callback that reaches it triggers the archive or restore step.
	 */
	private volatile int mCallbacksReceived;
	/**
	 * Set by CreateDynamicAssignments to 2 x visible mains + 4, e.g. 12 with four mains; the
	 * outbound RHS delay link is not counted.
	 */
	private volatile int mDynamicCallbacksRequired = 0;
	/**
	 * One callback per static switch link in CreateStaticAssignments; adding or removing a switch
	 * link means changing this.
	 */
	private final int mStaticCallbacksRequired = 6;

	//Construction
	public cPAFLArchiverRestorer(iLiveManager LiveManager, cArchiverRestorerManager Parent) {
		super(LiveManager.GetAHNet(),
				  "PAFL Archiver Restorer Object",
				  iPAFLArchiverRestorerMess.M_NUMBER_OF_PARAMETERS,
				  true,
				  LiveManager.GetTraceManager());
		mLiveManager = LiveManager;
		mParent = Parent;

		// Nothing is created or linked until Archive or TagFound.
		mState = eState.STATE_IDLE;
		mReadyToSendLevels = new AtomicBoolean(false);
	}
	
	/**
	 * The switches must exist before CreateAssignments, since the static links use their object
	 * names.
	 */
	private void StartNetObjects() {
		CreateNetObjects();
		CreateAssignments(0);
	}

	/**
	 * RemoveLinks reaches only the dynamic links: StartNetObjects passes 0 and Destruct passes
	 * 0xFF.
	 */
	private void CreateAssignments(int RemoveLinks) {
		// Reset before any link is added, so the count starts at zero for the callbacks these
		// links produce.
		mCallbacksReceived = 0;
		CreateStaticAssignments();
		CreateDynamicAssignments(RemoveLinks);
	}
	
	/**
	 * Reissues the dynamic links with the 0xFF remove flag, then unregisters and nulls each
	 * switch. The null checks let it run when the switches were never created, e.g. a restore that
	 * ends at the version check.
	 */
	public void Destruct() {
		CreateDynamicAssignments(0xFF);
		if(mExternalIPTalkToPAFLSwitch != null) {
			mExternalIPTalkToPAFLSwitch.Unregister();
			mExternalIPTalkToPAFLSwitch = null;
		}
		if(mAdditiveModeSwitch != null) {
			mAdditiveModeSwitch.Unregister();
			mAdditiveModeSwitch = null;
		}
		if(mMixSwitchFollowsInputPAFLSwitch != null) {
			mMixSwitchFollowsInputPAFLSwitch.Unregister();
			mMixSwitchFollowsInputPAFLSwitch = null;
		}
		if(mMixSwitchFollowsMixPAFLSwitch != null) {
			mMixSwitchFollowsMixPAFLSwitch.Unregister();
			mMixSwitchFollowsMixPAFLSwitch = null;
		}
		if(mIEMMixToHeadphonesSwitch != null) {
			mIEMMixToHeadphonesSwitch.Unregister();
			mIEMMixToHeadphonesSwitch = null;
		}
		if(mInputSelFollowsPAFLSwitch != null) {
			mInputSelFollowsPAFLSwitch.Unregister();
			mInputSelFollowsPAFLSwitch = null;
		}
	}
	
	private void CreateNetObjects() {
		mExternalIPTalkToPAFLSwitch = new cArchiverSwitchNetObject(this,
																															 mLiveManager.GetAHNet(),
																															 "PAFL Archiver Restorer External Input To PAFL Switch",
																															 mLiveManager.GetTraceManager());
		mAdditiveModeSwitch = new cArchiverSwitchNetObject(this,
																											 mLiveManager.GetAHNet(),
																											 "PAFL Archiver Restorer Additive Switch",
																											 mLiveManager.GetTraceManager());
		mMixSwitchFollowsInputPAFLSwitch = new cArchiverSwitchNetObject(this,
																																		mLiveManager.GetAHNet(),
																																		"PAFL Archiver Restorer Mix Switch Follows Input PAFL",
																																		mLiveManager.GetTraceManager());
		mMixSwitchFollowsMixPAFLSwitch = new cArchiverSwitchNetObject(this,
																																	mLiveManager.GetAHNet(),
																																	"PAFL Archiver Restorer Mix Switch Follows Mix PAFL",
																																	mLiveManager.GetTraceManager());
		mIEMMixToHeadphonesSwitch = new cArchiverSwitchNetObject(this,
																															 mLiveManager.GetAHNet(),
																															 "PAFL Archiver Restorer IEM Mix To Headphones Switch",
																															 mLiveManager.GetTraceManager());
		mInputSelFollowsPAFLSwitch = new cArchiverSwitchNetObject(this,
																															mLiveManager.GetAHNet(),
																															"PAFL Archiver Restorer Input Sel Follows PAFL Switch",
																															mLiveManager.GetTraceManager());
	}
	
	private void CreateStaticAssignments() {
		// One command object is filled and added six times. Every link goes from a remote source
		// parameter to parameter 32768 of a switch, with mSyncToSource 0xFF.
		cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();
		cAHNet AHNet = mLiveManager.GetAHNet();
		//	External Talk To PAFL Switch
		ParameterLinkingCommand.mSourcePath = mLiveManager.GetStageBoxDiscoveryObject().GetHostName() + "External Talk To PAFL Digital Attenuator";
		ParameterLinkingCommand.mSourceParameter = 32770;
		ParameterLinkingCommand.mDestinationPath = mExternalIPTalkToPAFLSwitch.GetObjectName();
		ParameterLinkingCommand.mDestinationParameter = 32768;
		ParameterLinkingCommand.mSyncToSource = 0xFF;
		AHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
		//	Additive Mode Switch
		ParameterLinkingCommand.mSourcePath = mLiveManager.GetStageBoxDiscoveryObject().GetHostName() + "DCA Levels and Mutes";
		ParameterLinkingCommand.mSourceParameter = 32816;
		ParameterLinkingCommand.mDestinationPath = mAdditiveModeSwitch.GetObjectName();
		ParameterLinkingCommand.mDestinationParameter = 32768;
		ParameterLinkingCommand.mSyncToSource = 0xFF;
		AHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
		//	Mix Switch Follows Input PAFL Switch
		ParameterLinkingCommand.mSourcePath = mLiveManager.GetDL5000DiscoveryObject().GetHostName() + "Bank Switcher Manager";
		ParameterLinkingCommand.mSourceParameter = 32770;
		ParameterLinkingCommand.mDestinationPath = mMixSwitchFollowsInputPAFLSwitch.GetObjectName();
		ParameterLinkingCommand.mDestinationParameter = 32768;
		ParameterLinkingCommand.mSyncToSource = 0xFF;
		AHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
		//	Mix Switch Follows Mix PAFL Switch
		ParameterLinkingCommand.mSourcePath = mLiveManager.GetDL5000DiscoveryObject().GetHostName() + "Bank Switcher Manager";
		ParameterLinkingCommand.mSourceParameter = 32771;
		ParameterLinkingCommand.mDestinationPath = mMixSwitchFollowsMixPAFLSwitch.GetObjectName();
		ParameterLinkingCommand.mDestinationParameter = 32768;
		ParameterLinkingCommand.mSyncToSource = 0xFF;
		AHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
		//	IEM Mix To Headphones Switch
		ParameterLinkingCommand.mSourcePath = mLiveManager.GetStageBoxDiscoveryObject().GetHostName() + "Channel Mapper";
		ParameterLinkingCommand.mSourceParameter = 32907;
		ParameterLinkingCommand.mDestinationPath = mIEMMixToHeadphonesSwitch.GetObjectName();
		ParameterLinkingCommand.mDestinationParameter = 32768;
		ParameterLinkingCommand.mSyncToSource = 0xFF;
		AHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
		//	Input Sel Follows PAFL Switch
		ParameterLinkingCommand.mSourcePath = mLiveManager.GetDL5000DiscoveryObject().GetHostName() + "Bank Switcher Manager";
		ParameterLinkingCommand.mSourceParameter = 32769;
		ParameterLinkingCommand.mDestinationPath = mInputSelFollowsPAFLSwitch.GetObjectName();
		ParameterLinkingCommand.mDestinationParameter = 32768;
		ParameterLinkingCommand.mSyncToSource = 0xFF;
		AHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
	}
	
	private void CreateDynamicAssignments(int RemoveLinks) {
		// Recounted on every call because the number of visible mains can change between runs.
		mDynamicCallbacksRequired = 0;
		cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();
		ParameterLinkingCommand.mRemoveLink = RemoveLinks;
		// With N visible mains the two loops add N links each: remote Main PAFL Gains parameters
		// 32768+i and 32772+i go to this object's 0x8000+i and 0x8004+i.
		int NumberOfMains  = mLiveManager.GetStageBoxDiscoveryObject().GetMixConfiguration().GetNumberOfVisibleMainChannels();
		//	$8000[n]		Main PAFL L
		for (int i = 0; i < NumberOfMains; i++) {
			ParameterLinkingCommand.mSourcePath = mLiveManager.GetStageBoxDiscoveryObject().GetHostName() + "Main PAFL Gains";
			ParameterLinkingCommand.mSourceParameter = 32768 + i;
			ParameterLinkingCommand.mDestinationPath = GetObjectName();
			ParameterLinkingCommand.mDestinationParameter = iPAFLArchiverRestorerMess.M_MAIN_PAFL_L_START + i;
			ParameterLinkingCommand.mSyncToSource = 0xFF;
			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
			mDynamicCallbacksRequired++;
		}
		//	$8004[n]		Main PAFL R
		for (int i = 0; i < NumberOfMains; i++) {
			ParameterLinkingCommand.mSourcePath = mLiveManager.GetStageBoxDiscoveryObject().GetHostName() + "Main PAFL Gains";
			ParameterLinkingCommand.mSourceParameter = 32772 + i;
			ParameterLinkingCommand.mDestinationPath = GetObjectName();
			ParameterLinkingCommand.mDestinationParameter = iPAFLArchiverRestorerMess.M_MAIN_PAFL_R_START + i;
			ParameterLinkingCommand.mSyncToSource = 0xFF;
			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
			mDynamicCallbacksRequired++;
		}
		//	$8008		Main PAFL Trim
		ParameterLinkingCommand.mSourcePath = mLiveManager.GetStageBoxDiscoveryObject().GetHostName() + "Monitor Mixer";
		ParameterLinkingCommand.mSourceParameter = 32772;
		ParameterLinkingCommand.mDestinationPath = GetObjectName();
		ParameterLinkingCommand.mDestinationParameter = iPAFLArchiverRestorerMess.M_AFL_TRIM;
		ParameterLinkingCommand.mSyncToSource = 0xFF;
		mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
		mDynamicCallbacksRequired++;
		
		// PFL Delay System
    //	$800A		Temperature Value
    ParameterLinkingCommand.mSourcePath = mLiveManager.GetStageBoxDiscoveryObject().GetHostName() + "PFL Delay";
    ParameterLinkingCommand.mSourceParameter = 32769;
    ParameterLinkingCommand.mDestinationPath = GetObjectName();
    ParameterLinkingCommand.mDestinationParameter = iPAFLArchiverRestorerMess.M_TEMPERATURE_VALUE;
    ParameterLinkingCommand.mRemoveLink = RemoveLinks;
    ParameterLinkingCommand.mSyncToSource = 0xFF;
    mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
    mDynamicCallbacksRequired++;

    //	$8009		Temperature Units
    ParameterLinkingCommand.mSourcePath = mLiveManager.GetStageBoxDiscoveryObject().GetHostName() + "PFL Delay";
    ParameterLinkingCommand.mSourceParameter = 32768;
    ParameterLinkingCommand.mDestinationPath = GetObjectName();
    ParameterLinkingCommand.mDestinationParameter = iPAFLArchiverRestorerMess.M_TEMPERATURE_UNITS;
    ParameterLinkingCommand.mRemoveLink = RemoveLinks;
    ParameterLinkingCommand.mSyncToSource = 0xFF;
    mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
    mDynamicCallbacksRequired++;

		//	$800B		Delay Value
		ParameterLinkingCommand.mSourcePath = mLiveManager.GetStageBoxDiscoveryObject().GetHostName() + "PFL Delay";
		ParameterLinkingCommand.mSourceParameter = 32771;
		ParameterLinkingCommand.mDestinationPath = GetObjectName();
		ParameterLinkingCommand.mDestinationParameter = iPAFLArchiverRestorerMess.M_LHS_DELAY_VALUE;
		ParameterLinkingCommand.mRemoveLink = RemoveLinks;
		ParameterLinkingCommand.mSyncToSource = 0xFF;
		mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
		mDynamicCallbacksRequired++;
		//	$800C		Delay Value
		ParameterLinkingCommand.mSourcePath = GetObjectName();
		ParameterLinkingCommand.mSourceParameter = iPAFLArchiverRestorerMess.M_RHS_DELAY_VALUE;
		ParameterLinkingCommand.mDestinationPath = mLiveManager.GetStageBoxDiscoveryObject().GetHostName() + "PFL Delay";
		ParameterLinkingCommand.mDestinationParameter = 32772;
		ParameterLinkingCommand.mRemoveLink = RemoveLinks;
		ParameterLinkingCommand.mSyncToSource = 0x00;
		mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
	}
	
	/**
	 * Runs once every callback of an archive has arrived. Appends one text node per value, each
	 * followed by a comma, in the order RestorePAFLStatus reads them: six switches, trim,
	 * temperature units, temperature value, delay, then N left and N right levels. With two mains
	 * that is 14 fields; the order here and in RestorePAFLStatus must change together.
	 */
	private void GotPAFLStatus() {
		//	External Talk To PAFL Switch
		mPAFLElement.appendChild(mXMLFileManager.GetDocument().createTextNode(Integer.toString(mExternalIPTalkToPAFLSwitch.GetValue()) + ","));  
		//	Additive Mode Switch
		mPAFLElement.appendChild(mXMLFileManager.GetDocument().createTextNode(Integer.toString(mAdditiveModeSwitch.GetValue()) + ","));  
		//	Mix Switch Follows Input PAFL Switch
		mPAFLElement.appendChild(mXMLFileManager.GetDocument().createTextNode(Integer.toString(mMixSwitchFollowsInputPAFLSwitch.GetValue()) + ","));  
		//	Mix Switch Follows Mix PAFL Switch
		mPAFLElement.appendChild(mXMLFileManager.GetDocument().createTextNode(Integer.toString(mMixSwitchFollowsMixPAFLSwitch.GetValue()) + ","));  
		//	IEM Mix To Headphones Switch
		mPAFLElement.appendChild(mXMLFileManager.GetDocument().createTextNode(Integer.toString(mIEMMixToHeadphonesSwitch.GetValue()) + ","));  
		//	Input Sel Follows PAFL Switch
		mPAFLElement.appendChild(mXMLFileManager.GetDocument().createTextNode(Integer.toString(mInputSelFollowsPAFLSwitch.GetValue()) + ","));  
		//	$8008		Main PAFL Trim
		mPAFLElement.appendChild(mXMLFileManager.GetDocument().createTextNode(Integer.toString(mAFLTrimValue) + ","));  
		//  $8009    Temperature Units
		mPAFLElement.appendChild(mXMLFileManager.GetDocument().createTextNode(Integer.toString(mTemperatureUnits) + ","));
		//  $800A    Temperature Value
		mPAFLElement.appendChild(mXMLFileManager.GetDocument().createTextNode(Integer.toString(mTemperatureValue) + ","));
	  //	$800B		Delay Value
		mPAFLElement.appendChild(mXMLFileManager.GetDocument().createTextNode(Integer.toString(mDelayValue) + ","));  
		//	$8000[n]		Main PAFL L
		for (int i = 0; i < mLiveManager.GetStageBoxDiscoveryObject().GetMixConfiguration().GetNumberOfVisibleMainChannels(); i++) {
			mPAFLElement.appendChild(mXMLFileManager.GetDocument().createTextNode(Integer.toString(mMainToPAFLLeftValues[i]) + ","));  
		}
		//	$8004[n]		Main PAFL R
		for (int i = 0; i < mLiveManager.GetStageBoxDiscoveryObject().GetMixConfiguration().GetNumberOfVisibleMainChannels(); i++) {
			mPAFLElement.appendChild(mXMLFileManager.GetDocument().createTextNode(Integer.toString(mMainToPAFLRightValues[i]) + ","));  
		}
		// Ends the archive run here; a restore instead waits for ActionTick.
		Finished();
	}
	
	/**
	 * Expects the element to hold one text child, since the separate text nodes written by
	 * GotPAFLStatus read back from the saved file as one node. With no element or any other child
	 * count, the problem is traced and the run ends through Finished without applying anything.
	 */
	private void RestorePAFLStatus() {
		mPAFLElement = cXMLUtilityMethods.GetNode(mDocument, "$PAFLSettings");
		if(mPAFLElement != null) {
			NodeList PAFLNodes = mPAFLElement.getChildNodes();
			if(PAFLNodes.getLength() == 1) {
				// split drops the empty field after the final comma.
				String PAFLData[] = PAFLNodes.item(0).getNodeValue().split(",");
				// A non-integer field throws NumberFormatException, and fewer than ten fields
				// throw ArrayIndexOutOfBoundsException, out of this method before the ready flag
				// is set.
				int ArrayIndex = 0;
				//	External Talk To PAFL Switch
				mExternalIPTalkToPAFLSwitch.SetValue(Integer.parseInt(PAFLData[ArrayIndex++]));
				//	Additive Mode Switch
				mAdditiveModeSwitch.SetValue(Integer.parseInt(PAFLData[ArrayIndex++]));
				//	Mix Switch Follows Input PAFL Switch
				mMixSwitchFollowsInputPAFLSwitch.SetValue(Integer.parseInt(PAFLData[ArrayIndex++]));
				//	Mix Switch Follows Mix PAFL Switch
				mMixSwitchFollowsMixPAFLSwitch.SetValue(Integer.parseInt(PAFLData[ArrayIndex++]));
				//	IEM Mix To Headphones Switch
				mIEMMixToHeadphonesSwitch.SetValue(Integer.parseInt(PAFLData[ArrayIndex++]));
				//	Input Sel Follows PAFL Switch
				mInputSelFollowsPAFLSwitch.SetValue(Integer.parseInt(PAFLData[ArrayIndex++]));
				//	$8008		Main PAFL Trim
				mAFLTrimValue = Integer.parseInt(PAFLData[ArrayIndex++]);
        //	 $8009    Temperature Units
        mTemperatureUnits = Integer.parseInt(PAFLData[ArrayIndex++]);
        //	 $800A    Temperature Value
        mTemperatureValue = Integer.parseInt(PAFLData[ArrayIndex++]);
				//	$800B		Delay Value
				mDelayValue = Integer.parseInt(PAFLData[ArrayIndex++]);
				// After the 10 fixed fields, the rest splits evenly into left then right levels. A
				// file saved with 4 mains has 18 fields, so SavedMains = 4. On a system with 2
				// visible mains NumberOfMains = 2: left levels come from fields 10 and 11 and
				// right levels from 14 and 15.
				int SavedMains = (PAFLData.length - ArrayIndex) / 2;
				int NumberOfMains = Math.min(SavedMains, mLiveManager.GetStageBoxDiscoveryObject().GetMixConfiguration().GetNumberOfVisibleMainChannels());
				//	$8000[n]		Main PAFL L
				for (int i = 0; i < NumberOfMains; i++) {
					mMainToPAFLLeftValues[i] = Integer.parseInt(PAFLData[ArrayIndex + i]);
				}
				//	$8004[n]		Main PAFL R
				for (int i = 0; i < NumberOfMains; i++) {
					mMainToPAFLRightValues[i] = Integer.parseInt(PAFLData[ArrayIndex + SavedMains + i]);
				}
				// Hands off to ActionTick and returns without Finished; the run ends after the
				// values are sent.
				mReadyToSendLevels.set(true);
				return;
			}
			cUtilityMethods.SendTrace("Error in PAFL show data.", mLiveManager.GetTraceManager(), true);
		}
		else {
			cUtilityMethods.SendTrace("No PAFL Information Found In Archive.", mLiveManager.GetTraceManager(), true);
		}
		Finished();
	}
	
	/**
	 * Marks the run complete, drops the references to the show data, and queues the parent's
	 * completion call with SwingUtilities.invokeLater, so it runs on the Swing event thread.
	 * Destruct then removes the links and switches, and the counters are zeroed so the next
	 * Archive or TagFound starts from zero.
	 */
	private void Finished() {
		if(mState == eState.STATE_ARCHIVING) {
			mComplete = true;
			mDocument = null;
			mXMLFileManager = null;
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					mParent.ArchiverRestorerArchiveComplete();
				}
			});
		}
		else if(mState == eState.STATE_RESTORING) {
			mComplete = true;
			mDocument = null;
			mXMLFileManager = null;
			mPAFLElement = null;
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					mParent.ArchiverRestorerRestoreComplete();
				}
			});
		}
		else {
			// Reached when Finished is called while idle; the object is still torn down below.
			mLiveManager.GetTraceManager().TraceError("State machine should not be idle in PAFL Archiver Restorer");
		}
		Destruct();
		mState = eState.STATE_IDLE;
		mCallbacksReceived = 0;
		mDynamicCallbacksRequired = 0;
	}
	
	//
	//Archiving
	//
	public void Archive(cXMLFileManager XMLFileManager) {
		mXMLFileManager = XMLFileManager;
		// substring(1) strips the leading $, naming the element PAFLSettings; RestorePAFLStatus
		// looks it up by the $-prefixed name.
		mPAFLElement = XMLFileManager.GetDocument().createElement("$PAFLSettings".substring(1));
		XMLFileManager.SetNode("$", mPAFLElement);
		// Set before StartNetObjects so that StatusCallBack treats the callbacks from these links
		// as an archive.
		mState = eState.STATE_ARCHIVING;
		StartNetObjects();
	}
		
	/**
	 * Parent callback used during Restore: stores the parsed document and starts the links whose
	 * callbacks lead to RestorePAFLStatus.
	 */
	public void TagFound(Document D) {
		mDocument = D;
		StartNetObjects();
	}

	/**
	 * Ends a restore at once when the archive has no PAFL tag, without creating any links.
	 */
	public void TagNotFound() {
		Finished();
	}
	//
	//End Archiving
	//
	
	//
	//Restore
	//
	public void Restore(iSAXShowManager Handler) {
		// Set first so that the early calls to Finished below report a restore completion.
		mState = eState.STATE_RESTORING;
		String VersionString = Handler.GetShowVersion();
		cVersionWrapper FileVersion = new cVersionWrapper(mLiveManager.GetTraceManager(), VersionString);
		cVersionWrapper ImplementedVersion = new cVersionWrapper(mLiveManager.GetTraceManager(), IMPLEMENTED_VERSION);
		
		// A file older than IMPLEMENTED_VERSION ends the restore here; the parent still gets its
		// completion callback.
		if(!FileVersion.GreaterThanOrEqual(ImplementedVersion)) {
			Finished();
			return;
		}
		//End version check
		
		try {
			// The handler gets the tag name without the $ and this object as its parent.
			cSAXXMLHandler XMLHandler = new cSAXXMLHandler("$PAFLSettings".substring(1), this);
			Handler.ParseFile(XMLHandler);
		} catch (ParserConfigurationException Exception) {
			mTraceManager.TraceError("Failed to create a parser for Pre Amp Options Archiver Restorer");
			Finished();
		}
	}
	//
	//End Restore
	//
		
	public boolean GetComplete() {
		return mComplete;
	}

  //
  //iArchiverRestorer Implementation
  //
	public void SetComplete(boolean Complete) {
		mComplete = Complete;
	}

	/**
	 * Counts one incoming value; EntrypointMessage calls it once per linked value. When the count
	 * equals 6 static plus the dynamic total (18 with four mains), an archive writes and a restore
	 * parses. Because the test is ==, a later callback in the same run does not repeat the step.
	 */
	public void StatusCallBack() {
		mCallbacksReceived++;
		switch(mState) {
			case STATE_ARCHIVING :
				if(mCallbacksReceived == (mStaticCallbacksRequired + mDynamicCallbacksRequired)) {
					GotPAFLStatus();
				}
				break;
			case STATE_RESTORING :
				if(mCallbacksReceived == (mStaticCallbacksRequired + mDynamicCallbacksRequired)) {
					RestorePAFLStatus();
				}
				break;
			case STATE_RECALLING :
        mState = eState.STATE_IDLE;
        break;
			default :
				break;
		}
	}
	
	/**
	 * Performs the send step of a restore once per set flag, since compareAndSet clears it and a
	 * second tick sends nothing. Each value goes out through InformOtherObjects with connection
	 * and destination 0xFFFF and its parameter number as the method. The one mDelayValue is sent
	 * as both LHS and RHS delay; RHS is the parameter linked outward to the remote PFL Delay.
	 * Finished then ends the restore.
	 */
	@Override
	protected void ActionTick() {
		if(mReadyToSendLevels.compareAndSet(true, false)) {
			for (int i = 0; i < mLiveManager.GetStageBoxDiscoveryObject().GetMixConfiguration().GetNumberOfVisibleMainChannels(); i++) {
				// mMessage is shared by every send, so each field is set again before each
				// InformOtherObjects call.
				mMessage.mConnectionId = 0xFFFF;
				mMessage.mDestination = 0xFFFF;
				mMessage.mMethod = iPAFLArchiverRestorerMess.M_MAIN_PAFL_L_START + i;
				mMessage.SetLength(2);
				mMessage.SetDataBufferWORD(mMainToPAFLLeftValues[i], 0);
				InformOtherObjects(mMessage);
			}
			for (int i = 0; i < mLiveManager.GetStageBoxDiscoveryObject().GetMixConfiguration().GetNumberOfVisibleMainChannels(); i++) {
				mMessage.mConnectionId = 0xFFFF;
				mMessage.mDestination = 0xFFFF;
				mMessage.mMethod = iPAFLArchiverRestorerMess.M_MAIN_PAFL_R_START + i;
				mMessage.SetLength(2);
				mMessage.SetDataBufferWORD(mMainToPAFLRightValues[i], 0);
				InformOtherObjects(mMessage);
			}
      mMessage.mConnectionId = 0xFFFF;
      mMessage.mDestination = 0xFFFF;
      mMessage.mMethod = iPAFLArchiverRestorerMess.M_AFL_TRIM;
      mMessage.SetLength(2);
      mMessage.SetDataBufferWORD(mAFLTrimValue, 0);
      InformOtherObjects(mMessage);

      mMessage.mConnectionId = 0xFFFF;
      mMessage.mDestination = 0xFFFF;
      mMessage.mMethod = iPAFLArchiverRestorerMess.M_TEMPERATURE_UNITS;
      // Length 1 matches the single unsigned byte EntrypointMessage reads for this parameter.
      mMessage.SetLength(1);
      mMessage.SetDataBufferBYTE(mTemperatureUnits, 0);
      InformOtherObjects(mMessage);
      mMessage.mConnectionId = 0xFFFF;
      mMessage.mDestination = 0xFFFF;
      mMessage.mMethod = iPAFLArchiverRestorerMess.M_TEMPERATURE_VALUE;
      mMessage.SetLength(2);
      mMessage.SetDataBufferWORD(mTemperatureValue, 0);
      InformOtherObjects(mMessage);
      //	$800B		LHS Delay Value
      mMessage.mConnectionId = 0xFFFF;
      mMessage.mDestination = 0xFFFF;
      mMessage.mMethod = iPAFLArchiverRestorerMess.M_LHS_DELAY_VALUE;
      mMessage.SetLength(2);
      mMessage.SetDataBufferWORD(mDelayValue, 0);
      InformOtherObjects(mMessage);
      //	$800C		RHS Delay Value
      mMessage.mConnectionId = 0xFFFF;
      mMessage.mDestination = 0xFFFF;
      mMessage.mMethod = iPAFLArchiverRestorerMess.M_RHS_DELAY_VALUE;
      mMessage.SetLength(2);
      mMessage.SetDataBufferWORD(mDelayValue, 0);
      InformOtherObjects(mMessage);
			
			Finished();
		}
	}

	//
	//Inter object communication
	//
	@Override
	public void EntrypointMessage(cAHNetMessage Message) {
		// Method ranges map back to fields: 0x8000 to 0x8003 to left index method minus 0x8000,
		// 0x8004 to 0x8007 to right, and single numbers to trim, delay and temperature. Each
		// branch stores the unsigned value and counts one callback. 0x800C and any other method go
		// to the base class.
		if((Message.mMethod >= iPAFLArchiverRestorerMess.M_MAIN_PAFL_L_START) &&
			  (Message.mMethod < iPAFLArchiverRestorerMess.M_MAIN_PAFL_R_START)) {
			mMainToPAFLLeftValues[Message.mMethod - iPAFLArchiverRestorerMess.M_MAIN_PAFL_L_START] = Message.GetDataBufferUWORD(0);
			StatusCallBack();
		}
		else if((Message.mMethod >= iPAFLArchiverRestorerMess.M_MAIN_PAFL_R_START) &&
				    (Message.mMethod < iPAFLArchiverRestorerMess.M_AFL_TRIM)) {
			mMainToPAFLRightValues[Message.mMethod - iPAFLArchiverRestorerMess.M_MAIN_PAFL_R_START] = Message.GetDataBufferUWORD(0);
			StatusCallBack();
		}
		else if(Message.mMethod == iPAFLArchiverRestorerMess.M_AFL_TRIM) {
			mAFLTrimValue = Message.GetDataBufferUWORD(0);
			StatusCallBack();
		}
		else if(Message.mMethod == iPAFLArchiverRestorerMess.M_LHS_DELAY_VALUE){
			mDelayValue = Message.GetDataBufferUWORD(0);
			StatusCallBack();
		}
    else if(Message.mMethod == iPAFLArchiverRestorerMess.M_TEMPERATURE_UNITS){
      mTemperatureUnits = Message.GetDataBufferUBYTE(0);
      StatusCallBack();
    }
    else if(Message.mMethod == iPAFLArchiverRestorerMess.M_TEMPERATURE_VALUE){
      mTemperatureValue = Message.GetDataBufferUWORD(0);
      StatusCallBack();
    }
		else {
			super.EntrypointMessage(Message);
		}
	}
	// End inter object communication
	
}
