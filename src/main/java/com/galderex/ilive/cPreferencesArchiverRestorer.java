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

/**
 * Archives and restores the surface preferences as one comma-separated text value inside a
 * Preferences element. Three of the values are read through temporary switch net objects, so both
 * archive and restore wait for their status callbacks before touching the file or the settings.
 */
public class cPreferencesArchiverRestorer
    implements iArchiverRestorer, iArchiverSwitchNetObjectParent, iSAXXMLHandlerParent {

	/**
	 * <code>IMPLEMENTED_VERSION</code> The version that this release of the application is designed to read.
	 */
	private static final String IMPLEMENTED_VERSION = "1.3";
	
    private cXMLFileManager        mXMLFileManager;
    private Node                   mPreferencesElement;
    private cArchiverRestorerManager mParent;
    private String                 mHostName;
    private cAHNet                 mAHNet;
    private iTraceManager          mTraceManager;
    private eState                 mState;
    private boolean                mComplete;

    /**
     * Counts status callbacks since the last restart. It is compared against
     * NUMBER_NET_OBJECTS_EXPECTED, and Finished resets it to zero.
     */
    private int                    mCallBackCounter;
    // This is an important constant as it defines the number of net objects (therefore the number of callbacks) this code
    // will need to wait for before having all the information it needs to write the file. If this is not the correct
    // number then the update of the LCD preference etc will get missed.
    private static final int       NUMBER_NET_OBJECTS_EXPECTED = 3;

    private cArchiverMultiPoleSwitchNetObject mBankLinkingSwitchNetObject;
    private cArchiverSwitchNetObject mLCDUpdateSwitchNetObject;
    private cArchiverSwitchNetObject mTalkbackLatchingSwitchNetObject;

    private iLiveOptionsManager    mLiveOptionsManager;
    private cPatchIntermediateManager mPatchIntermediateManager;

    /**
     * STATE_RECALLING is handled in StatusCallBack, but no method in this class ever sets it.
     */
    private enum eState {
        STATE_IDLE, STATE_ARCHIVING, STATE_RESTORING, STATE_RECALLING
    }

    public cPreferencesArchiverRestorer(iLiveManager LiveManager, cArchiverRestorerManager Parent) {

        mHostName = LiveManager.GetDL5000DiscoveryObject().GetHostName();
        mAHNet = LiveManager.GetAHNet();
        mTraceManager = LiveManager.GetTraceManager();
        mState = eState.STATE_IDLE;
        mParent = Parent;
        mLiveOptionsManager = LiveManager.GetiLiveOptionsManager();
        mPatchIntermediateManager = LiveManager.GetPatchIntermediateManager();
    }

    /**
     * Unregisters and drops each net object so that a later restart creates fresh ones. It is safe
     * to call repeatedly because each field is null-checked.
     */
    public void Destruct() {
        if (mBankLinkingSwitchNetObject != null) {
            mBankLinkingSwitchNetObject.Unregister();
            mBankLinkingSwitchNetObject = null;
        }
        if (mLCDUpdateSwitchNetObject != null) {
            mLCDUpdateSwitchNetObject.Unregister();
            mLCDUpdateSwitchNetObject = null;
        }
        if (mTalkbackLatchingSwitchNetObject != null) {
            mTalkbackLatchingSwitchNetObject.Unregister();
            mTalkbackLatchingSwitchNetObject = null;
        }
    }

    /**
     * The three objects created here must match NUMBER_NET_OBJECTS_EXPECTED. Adding a fourth
     * without raising the constant fires the write or restore before the fourth value has arrived.
     */
    private void CreateNetObjects() {
        mBankLinkingSwitchNetObject = new cArchiverMultiPoleSwitchNetObject(this, mAHNet, "Preferences Archiver Restorer Bank Linking", mTraceManager);
        mLCDUpdateSwitchNetObject = new cArchiverSwitchNetObject(this, mAHNet, "Preferences Archiver Restorer LCD Update", mTraceManager);
        mTalkbackLatchingSwitchNetObject = new cArchiverSwitchNetObject(this, mAHNet, "Preferences Archiver Restorer Talkback Latch", mTraceManager);
    }

    @Override
    public void Archive(cXMLFileManager XMLFileManager) {
        mXMLFileManager = XMLFileManager;
        // The substring drops the leading '$', so the element is created as "Preferences".
        mPreferencesElement = XMLFileManager.GetDocument().createElement("$Preferences".substring(1));
        XMLFileManager.SetNode("$", mPreferencesElement);
        mState = eState.STATE_ARCHIVING;
        // The file is not written yet. GotPreferencesStatus fills the element once all three
        // callbacks are in.
        RestartNetObjects();
    }

    @Override
    public void TagFound(Document D) {
        // The element is looked up with the '$' form of the name. If the lookup finds nothing,
        // RestorePreferencesStatus traces and finishes without restoring.
        mPreferencesElement = cXMLUtilityMethods.GetNode(D, "$Preferences");
        RestartNetObjects();
    }

    @Override
    public void TagNotFound() {
        // This is called while in STATE_RESTORING, so Finished reports the restore complete even
        // though nothing was applied.
        Finished();
    }

    @Override
    public void Restore(iSAXShowManager Handler) {
        mState = eState.STATE_RESTORING;

        // checks version
        String VersionString = Handler.GetShowVersion();
        cVersionWrapper FileVersion = new cVersionWrapper(mTraceManager, VersionString);
        cVersionWrapper ImplementedVersion = new cVersionWrapper(mTraceManager, IMPLEMENTED_VERSION);

        // Files older than the implemented version are rejected. For example, "1.2" ends here,
        // while "1.3" and "1.4" go on to be parsed.
        if (FileVersion.GreaterThanOrEqual(ImplementedVersion) == false) {
            // incompatible file version
            Finished();
            return;
        }

        // Instruct the xml handler to notify this class when it hits the preferences element. Note that the element id
        // does not start with '$' as it would from our point of view.

        try {
            cSAXXMLHandler XMLHandler = new cSAXXMLHandler("$Preferences".substring(1), this);
            Handler.ParseFile(XMLHandler);
        } catch (ParserConfigurationException Exception) {
            mTraceManager.TraceError("Failed to create a parser for Custom Meter Archiver Restorer");
            Finished();
        }

    }

    private void RestartNetObjects() {
        // This must be reset before the objects are created, because their callbacks increment it
        // and a stale count would miss or overshoot the trigger value.
        mCallBackCounter = 0;

        // We now need to create the net objects and the assignments needed to complete the task.
        CreateNetObjects();

        // This changes state and after the status of all of the net objects
        // has returned the task is completed.
        CreateAssignments();
    }

    /**
     * Create fake parameter linking connections so we can get the values of the net objects for the preferences instead
     * of having to add explicit connections from the real net objects so we can write the data.
     */
    private void CreateAssignments() {
        cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();
        ParameterLinkingCommand.mSourcePath = mHostName + "DL Surface Identification";
        ParameterLinkingCommand.mSourceParameter = 32775;
        ParameterLinkingCommand.mDestinationPath = mBankLinkingSwitchNetObject.GetObjectName();
        ParameterLinkingCommand.mDestinationParameter = 32768;
        ParameterLinkingCommand.mSyncToSource = 0xFF;
        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

        ParameterLinkingCommand.mSourcePath = mHostName + "DL Surface Identification";
        ParameterLinkingCommand.mSourceParameter = 32776;
        ParameterLinkingCommand.mDestinationPath = mLCDUpdateSwitchNetObject.GetObjectName();
        ParameterLinkingCommand.mDestinationParameter = 32768;
        ParameterLinkingCommand.mSyncToSource = 0xFF;
        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

        ParameterLinkingCommand.mSourcePath = mHostName + "Bank Switcher Manager";
        ParameterLinkingCommand.mSourceParameter = 32768;
        ParameterLinkingCommand.mDestinationPath = mTalkbackLatchingSwitchNetObject.GetObjectName();
        ParameterLinkingCommand.mDestinationParameter = 32768;
        ParameterLinkingCommand.mSyncToSource = 0xFF;
        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
    }

    @Override
    public boolean GetComplete() {
        return mComplete;
    }

    @Override
    public void SetComplete(boolean Complete) {
        mComplete = Complete;
    }

    // This method is called when all of the callbacks are in. The file is now written normally
    // by taking the information from the net objects.
    private void GotPreferencesStatus() {

        // write the bank linking field
        mPreferencesElement.appendChild(mXMLFileManager.GetDocument().createTextNode(
                        Integer.toString(mBankLinkingSwitchNetObject.GetValue()) + ","));
        // write the LCD update field
        mPreferencesElement.appendChild(mXMLFileManager.GetDocument().createTextNode(
                        Integer.toString(mLCDUpdateSwitchNetObject.GetValue()) + ","));
        // write the scene control enabled field
        mPreferencesElement.appendChild(mXMLFileManager.GetDocument().createTextNode(
                        ((mLiveOptionsManager.GetSceneControlEnabled() == true) ? "1," : "0,")));
        // write the talkback latching field
        mPreferencesElement.appendChild(mXMLFileManager.GetDocument().createTextNode(
                        Integer.toString(mTalkbackLatchingSwitchNetObject.GetValue()) + ","));

        // Further fields are appended after the original four so older files still restore.

        // write the scene edit confirm required field
        mPreferencesElement.appendChild(mXMLFileManager.GetDocument().createTextNode(
                        ((mLiveOptionsManager.GetSceneEditConfirmRequired() == true) ? "1," : "0,")));

        // Fields 5 to 7 are scene auto advance on go, on update, and auto increment on store all.
        // Their order must match the indices read in RestorePreferencesStatus.
        mPreferencesElement.appendChild(mXMLFileManager.GetDocument().createTextNode(
                        ((mLiveOptionsManager.GetSceneAutoAdvanceOnGo() == true) ? "1," : "0,")));
        mPreferencesElement.appendChild(mXMLFileManager.GetDocument().createTextNode(
                        ((mLiveOptionsManager.GetSceneAutoAdvanceOnUpdate() == true) ? "1," : "0,")));
        mPreferencesElement.appendChild(mXMLFileManager.GetDocument().createTextNode(
                        ((mLiveOptionsManager.GetSceneAutoIncOnStoreAll() == true) ? "1," : "0,")));

        // Write patch power up - field 8
        mPreferencesElement.appendChild(mXMLFileManager.GetDocument().createTextNode(
                Integer.toString(mPatchIntermediateManager.GetPowerUpPatch()) + ","));
        
        // Writing happens only once all callbacks are in, so Finished ends the archive here.
        Finished();
    }


    /**
     * Applies the stored values in field order. Archiving writes nine fields with a trailing
     * comma, for example "1,0,1,0,1,0,0,1,255,". split drops the trailing empty string, which
     * gives length 9. A four-field file gives length 4, so only the first four values are applied.
     */
    private void RestorePreferencesStatus() {

        if (mPreferencesElement != null) {
            // get the child nodes of the preferences element
            NodeList PreferencesNodes = mPreferencesElement.getChildNodes();

            // format is:n,n
            // the zeroth node should contain a text
            String PreferencesData[] = PreferencesNodes.item((int) 0).getNodeValue().split(",");

            // Locate the values in the string an correctly convert the strings to primitive types.
            mBankLinkingSwitchNetObject.SetValue(Integer.parseInt(PreferencesData[0]));
            mLCDUpdateSwitchNetObject.SetValue(Integer.parseInt(PreferencesData[1]));
            mLiveOptionsManager.SetSceneControlEnabled(PreferencesData[2].equals("1") ? true : false);
            mTalkbackLatchingSwitchNetObject.SetValue(Integer.parseInt(PreferencesData[3]));

            // Scene edit confirm required
            if (PreferencesData.length > 4) {
                mLiveOptionsManager.SetSceneEditConfirmRequired(PreferencesData[4].equals("1") ? true : false);
            }
            // Fields 5 to 7 are applied only as a group. A file with length 6 or 7 sets field 4
            // but skips these three.
            if (PreferencesData.length > 7) {
                mLiveOptionsManager.SetSceneAutoAdvanceOnGo(PreferencesData[5].equals("1") ? true : false);
                mLiveOptionsManager.SetSceneAutoAdvanceOnUpdate(PreferencesData[6].equals("1") ? true : false);
                mLiveOptionsManager.SetSceneAutoIncOnStoreAll(PreferencesData[7].equals("1") ? true : false);
                
            }
            // Field 8 is the power-up patch number, written by GotPreferencesStatus from
            // GetPowerUpPatch.
            if (PreferencesData.length > 8) {
                mPatchIntermediateManager.SetPowerUpPatch(Integer.parseInt(PreferencesData[8]));
            }
            else {
                // If we're restoring from an old version of a file which did NOT support Patch Power Up defaults then set power up
                // preference to "NONE".
                mPatchIntermediateManager.SetPowerUpPatch(255);
            }

        } else {
            cUtilityMethods.SendTrace("No Preferences Information Found In Archive.", mTraceManager, true);
        }
        Finished();
    }

    /**
     * In archiving and restoring, the action fires only when the count equals the expected number.
     * Further callbacks after that do not trigger it again, because the count is then past 3.
     */
    @Override
    public void StatusCallBack() {
        switch (mState) {
        case STATE_ARCHIVING:
            mCallBackCounter++;
            if (mCallBackCounter == NUMBER_NET_OBJECTS_EXPECTED) {
                GotPreferencesStatus();
            }
            break;
        case STATE_RESTORING:
            mCallBackCounter++;
            if (mCallBackCounter == NUMBER_NET_OBJECTS_EXPECTED) {
                RestorePreferencesStatus();
            }
            break;
        // A callback in this state only returns the machine to idle.
        case STATE_RECALLING:
            mState = eState.STATE_IDLE;
            break;
        case STATE_IDLE:
            break;
        default:
            break;
        }
    }

    /**
     * The parent is notified through invokeLater, so its completion handler runs on the Swing
     * event thread after this method has already destroyed the net objects and reset the state.
     */
    private void Finished() {
        if (mState == eState.STATE_ARCHIVING) {
            mComplete = true;
            mPreferencesElement = null;
            mXMLFileManager = null;
            SwingUtilities.invokeLater(new Runnable() {
                @Override
				public void run() {
                    mParent.ArchiverRestorerArchiveComplete();
                }
            });
        } else if (mState == eState.STATE_RESTORING) {
            mComplete = true;
            mPreferencesElement = null;
            SwingUtilities.invokeLater(new Runnable() {
                @Override
				public void run() {
                    mParent.ArchiverRestorerRestoreComplete();
                }
            });
        } else {
            // Reaching here means Finished ran while idle or recalling. No completion is sent to
            // the parent in that case, although cleanup below still runs.
            mTraceManager.TraceError("State machine should not be idle in Preferences Archiver Restorer");
        }
        // Net objects are released on every path, so each Archive or Restore builds its own.
        Destruct();
        mState = eState.STATE_IDLE;
        mCallBackCounter = 0;
    }
}
