/*
 * Connects a three-parameter network object to a Swing combo box that lists the two manual
 * compressor types followed by the six auto types. When the user picks an entry, SelectionChanged
 * compares it with the cached mode, manual type and auto type, and it broadcasts one message
 * through InformOtherObjects for each value that changed. Incoming messages reach
 * EntrypointMessage, which updates the same cached fields and schedules SetComboIndex on the EDT.
 * The mSettingComboIndex flag stops that programmatic selection from being sent back out.
 * CreateAssignments links the three parameters to the matching compressor parameters of a source
 * path.
 */
package com.galderex.ilive;

import com.galderex.ahnet.cAHNetMessage;
import com.galderex.ahnet.cNetObject;
import com.galderex.ahnet.cParameterLinkingCommand;
import com.galderex.common.cUtilityMethods;
import com.galderex.gui.cFontManager;
import com.galderex.gui.cJComboBox;
import com.galderex.gui.cJLabel;
import com.galderex.gui.iUserControlManager;
import com.galderex.ilive.cCompressorIntMess.eCompressAutoSelection;
import com.galderex.ilive.cCompressorIntMess.eCompressManualSelection;
import com.galderex.ilive.cCompressorIntMess.eCompressorMode;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.SwingUtilities;

public class cCompressorTypeComboBoxIntermediate extends cNetObject {
	/**
	 * Pairs a mode with a manual or auto type enum, so the selection listener can tell which
	 * cached type to replace. The combo shows the type's own label, for example "Vocal (Auto)".
	 */
	private static class cCompressorComboEntry {
		public final cCompressorIntMess.eCompressorMode mMode;
		public final Enum mType;

		public cCompressorComboEntry(cCompressorIntMess.eCompressorMode Mode, Enum Type) {
			mMode = Mode;
			mType = Type;
		}

		public String toString() {
			return mType.toString();
		}
	}

	/**
	 * Lays out the combo indexes with manual types at 0..1 and auto types at 2..7. SetComboIndex
	 * relies on this layout when it maps the cached state back to an index.
	 */
	private static final cCompressorComboEntry[] CreateComboEntryArray() {
		// Count the number of manual and auto comp types
		final int NumberOfManualTypes = cCompressorIntMess.eCompressManualSelection.values().length;
		final int NumberOfAutoTypes = cCompressorIntMess.eCompressAutoSelection.values().length;
		cCompressorComboEntry[] ComboObjects = new cCompressorComboEntry[ NumberOfManualTypes + NumberOfAutoTypes ];

		// Manual types first, followed by the auto types
		int ArrayIndex = 0;
		for (cCompressorIntMess.eCompressManualSelection Type : cCompressorIntMess.eCompressManualSelection.values()) {
			ComboObjects[ArrayIndex++] = new cCompressorComboEntry(cCompressorIntMess.eCompressorMode.MANUAL, Type);
		}
		for (cCompressorIntMess.eCompressAutoSelection Type : cCompressorIntMess.eCompressAutoSelection.values()) {
			ComboObjects[ArrayIndex++] = new cCompressorComboEntry(cCompressorIntMess.eCompressorMode.AUTO, Type);
		}
		
		return ComboObjects;
	}

	public final cJComboBox mCompressorCombo;

	/**
	 * These are volatile so that values written by the EntrypointMessage handlers are visible to
	 * the EDT code that reads them in SetComboIndex and SelectionChanged.
	 */
	private volatile eCompressorMode mCurrentMode = eCompressorMode.MANUAL;
	private volatile eCompressManualSelection mCurrentManualType = eCompressManualSelection.PEAK;
	private volatile eCompressAutoSelection mCurrentAutoType = eCompressAutoSelection.VOCAL;

	/** True while SetComboIndex changes the selection. Only used on the EDT. */
	private boolean mSettingComboIndex = false;


	public cCompressorTypeComboBoxIntermediate(String ComboObjectName, iUserControlManager UserControlManager, String ObjectName, iLiveManager LiveManager) {
		this(ComboObjectName, UserControlManager, ObjectName, cJLabel.eLabelStyle.SWISSC_BOLD_13_C_230_230_230_DC_TRANSP_TFTAC_80_80_80, LiveManager);
	}

	public cCompressorTypeComboBoxIntermediate(String ComboObjectName, iUserControlManager UserControlManager, String ObjectName, cJLabel.eLabelStyle ComboFontStyle, 
											   iLiveManager LiveManager)
	{
		// Registers with room for the three compressor-type parameters M_COMPRESSOR_MODE,
		// M_MANUAL_TYPE and M_AUTO_TYPE.
		super(LiveManager.GetAHNet(),ObjectName, cCompressorTypeMess.NUMBER_OF_COMPRESSOR_TYPE_PARAMS, false , LiveManager.GetTraceManager());

		cFontManager FontManager = LiveManager.GetFontManager();
		mCompressorCombo = new cJComboBox(UserControlManager, CreateComboEntryArray(), ComboFontStyle, mAHNet, ComboObjectName, FontManager, mTraceManager);
		// Add the selection listener to the combo box
		mCompressorCombo.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				SelectionChanged();
			}
		});
	}

	/**
	 * Unregisters from the network before disposing of the combo, so no further messages are
	 * dispatched to this object once the combo is torn down.
	 */
	public void Destruct() {
		super.Unregister();

		mCompressorCombo.Destruct();
	}

	/**
	 * Each field is compared before it is assigned, so only the parameters that actually changed
	 * are broadcast. When SetComboIndex sets the selection programmatically, this listener still
	 * runs, but returns at once so nothing is echoed back.
	 */
	private void SelectionChanged() {
		// This runs when SetComboIndex is applying a remote value, and returning here keeps that
		// value from being broadcast again.
		if (mSettingComboIndex) {
			return;
		}
		Object CurrentSelection = mCompressorCombo.getSelectedItem();
		// A null selection, or an item that is not a combo entry, is ignored and the cached state
		// is left as it is.
		if (!(CurrentSelection instanceof cCompressorComboEntry)) {
			return;
		}

		// Obtain the actual selection
		cCompressorComboEntry CompressorComboEntry = (cCompressorComboEntry) CurrentSelection;
		
		cCompressorIntMess.eCompressorMode SelectedMode = CompressorComboEntry.mMode;
		eCompressManualSelection SelectedManualType;
		eCompressAutoSelection SelectedAutoType;
		// Only the type that belongs to the selected mode is replaced, and the other cached type
		// is carried over unchanged.
		switch (SelectedMode) {
			case MANUAL: // The manual type has been changed, so we keep the current Auto type
				SelectedManualType = (eCompressManualSelection) CompressorComboEntry.mType;
				SelectedAutoType = mCurrentAutoType;
				break;
				
			case AUTO: // The auto type has been changed, so we keep the current Manual type
				SelectedManualType = mCurrentManualType;
				SelectedAutoType = (eCompressAutoSelection) CompressorComboEntry.mType;
				break;
				
			default: // Don't change anything
				SelectedManualType = mCurrentManualType;
				SelectedAutoType = mCurrentAutoType;
				break;
		}
		
		// If the manual type changed, inform the linked objects
		if (SelectedManualType != mCurrentManualType) {
			mCurrentManualType = SelectedManualType;
			cAHNetMessage ManualTypeMessage = new cAHNetMessage(1, mTraceManager);
			ManualTypeMessage.mConnectionId = 65535;
			ManualTypeMessage.mDestination = 65535;
			ManualTypeMessage.mMethod = cCompressorTypeMess.M_MANUAL_TYPE;
			// The enum ordinal is written as one byte at offset 0. This is the same byte that the
			// Set* handlers read back with GetDataBufferUBYTE(0).
			ManualTypeMessage.SetDataBufferBYTE(mCurrentManualType.ordinal(), 0);
			InformOtherObjects(ManualTypeMessage);
		}		
		
		// If the auto type changed, inform the linked objects
		if (SelectedAutoType != mCurrentAutoType) {
			mCurrentAutoType = SelectedAutoType;
			cAHNetMessage AutoTypeMessage = new cAHNetMessage(1, mTraceManager);
			AutoTypeMessage.mConnectionId = 65535;
			AutoTypeMessage.mDestination = 65535;
			AutoTypeMessage.mMethod = cCompressorTypeMess.M_AUTO_TYPE;
			AutoTypeMessage.SetDataBufferBYTE(mCurrentAutoType.ordinal(), 0);
			InformOtherObjects(AutoTypeMessage);
		}

		// If the mode changed, inform the linked objects
		if (SelectedMode != mCurrentMode) {
			mCurrentMode = SelectedMode;
			cAHNetMessage CompressorModeMessage = new cAHNetMessage(1, mTraceManager);
			CompressorModeMessage.mConnectionId = 65535;
			CompressorModeMessage.mDestination = 65535;
			CompressorModeMessage.mMethod = cCompressorTypeMess.M_COMPRESSOR_MODE;
			CompressorModeMessage.SetDataBufferBYTE(mCurrentMode.ordinal(), 0);
			InformOtherObjects(CompressorModeMessage);
		}
	}

	public void CreateAssignments(String SourcePath, int RemoveLinks) {
		// One command object is reused for all three links, and every field is assigned again
		// before each AddLinkCommandToList call.
		cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();
		// Link to the Compressor Auto parameter
		ParameterLinkingCommand.mSourcePath = SourcePath;
		// Links the source's auto-on parameter (0x800E) to this object's mode parameter.
		ParameterLinkingCommand.mSourceParameter = 32782;
		ParameterLinkingCommand.mDestinationPath = GetObjectName();
		ParameterLinkingCommand.mDestinationParameter = cCompressorTypeMess.M_COMPRESSOR_MODE;
		ParameterLinkingCommand.mRemoveLink = RemoveLinks;
		ParameterLinkingCommand.mSyncToSource = 255;
		mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

		// Link to the Compressor Manual Selection parameter
		ParameterLinkingCommand.mSourcePath = SourcePath;
		// Links the source's manual selection parameter (0x8010) to this object's manual type
		// parameter.
		ParameterLinkingCommand.mSourceParameter = 32784;
		ParameterLinkingCommand.mDestinationPath = GetObjectName();
		ParameterLinkingCommand.mDestinationParameter = cCompressorTypeMess.M_MANUAL_TYPE;
		ParameterLinkingCommand.mRemoveLink = RemoveLinks;
		ParameterLinkingCommand.mSyncToSource = 255;
		mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

		// Link to the Compressor Auto Selection parameter
		ParameterLinkingCommand.mSourcePath = SourcePath;
		// Links the source's auto selection parameter (0x800F) to this object's auto type
		// parameter.
		ParameterLinkingCommand.mSourceParameter = 32783;
		ParameterLinkingCommand.mDestinationPath = GetObjectName();
		ParameterLinkingCommand.mDestinationParameter = cCompressorTypeMess.M_AUTO_TYPE;
		ParameterLinkingCommand.mRemoveLink = RemoveLinks;
		ParameterLinkingCommand.mSyncToSource = 255;
		mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
	}

	/**
	 * Turns the cached mode and type into a combo index using the layout from
	 * CreateComboEntryArray. For example, AUTO with MUSIC_AGC (ordinal 2) gives 2 + 2 = 4.
	 */
	private void SetComboIndex() {
		int ComboIndexToSelect;
		switch (mCurrentMode) {
			case MANUAL:
				ComboIndexToSelect = mCurrentManualType.ordinal();
				break;

			case AUTO:
				ComboIndexToSelect = cCompressorIntMess.eCompressManualSelection.values().length + mCurrentAutoType.ordinal();
				break;

			default:
				ComboIndexToSelect = 0;
				break;
		}
		// The flag is set around the call because setSelectedIndex fires the action listener. The
		// finally block clears the flag even if the call throws, so later user selections are not
		// silently dropped.
		mSettingComboIndex = true;
		try {
			mCompressorCombo.setSelectedIndex(ComboIndexToSelect);
		} finally {
			mSettingComboIndex = false;
		}

	}
	
	private void SetCompressorMode(cAHNetMessage Message) {
		cCompressorIntMess.eCompressorMode NewMode;

		// A byte of 0 selects MANUAL, and any other value, such as 1 or 255, selects AUTO.
		switch (Message.GetDataBufferUBYTE(0)) {
			case 0:
				NewMode = eCompressorMode.MANUAL;
				break;
			default:
				NewMode = eCompressorMode.AUTO;
				break;
		}

		// Keep them in sync
		if (mCurrentMode != NewMode) {
			mCurrentMode = NewMode;

			// Update the combo box on the EDT
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					SetComboIndex();
				}
			});
		}
	}

	private void SetCompressorManualType(cAHNetMessage Message) {
		final int ManualIndex = Message.GetDataBufferUBYTE(0);
		// The unsigned byte must index a manual type, which means 0 or 1. Anything else is traced
		// and dropped without changing the cached state.
		if ((ManualIndex < 0) || (ManualIndex >= cCompressorIntMess.eCompressManualSelection.values().length)) {
			cUtilityMethods.SendTrace("SetCompressorManualType Out of range. ManualIndex: " + ManualIndex + 
									" Message: " + Message, mTraceManager, true);
			return;
		}
	
		final eCompressManualSelection NewType = eCompressManualSelection.values()[ManualIndex];

		// Keep them in sync
		if (mCurrentManualType != NewType) {
			mCurrentManualType = NewType;

			// Update the combo box on the EDT
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					SetComboIndex();
				}
			});
		}
	}

	private void SetCompressorAutoType(cAHNetMessage Message) {
		final int AutoIndex = Message.GetDataBufferUBYTE(0);
		// Valid values are 0 to 5, one for each auto type. Out-of-range values are traced and
		// leave the cached state unchanged.
		if ((AutoIndex < 0) || (AutoIndex >= cCompressorIntMess.eCompressAutoSelection.values().length)) {
			cUtilityMethods.SendTrace("SetCompressorAutoType Out of range. AutoIndex: " + AutoIndex + 
									" Message: " + Message, mTraceManager, true);
			return;
		}
	
		final eCompressAutoSelection NewType = eCompressAutoSelection.values()[AutoIndex];

		// Keep them in sync
		if (mCurrentAutoType != NewType) {
			mCurrentAutoType = NewType;

			// Update the combo box on the EDT
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					SetComboIndex();
				}
			});
		}
	}
	
	@Override
	public void EntrypointMessage(cAHNetMessage Message) {
		// The three compressor-type codes are handled here, and every other method code is passed
		// on to the superclass.
		switch (Message.mMethod) {
			case cCompressorTypeMess.M_COMPRESSOR_MODE:
				SetCompressorMode(Message);
				break;

			case cCompressorTypeMess.M_MANUAL_TYPE:
				SetCompressorManualType(Message);
				break;

			case cCompressorTypeMess.M_AUTO_TYPE:
				SetCompressorAutoType(Message);
				break;

			default:
				super.EntrypointMessage(Message);
		}
	}
}
