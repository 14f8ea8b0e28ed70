/*
 * Holds a channel strip type and a zero-based index as a continuous-controller value, and shows
 * that value as text in a document. The constructor sets the value range from the strip type,
 * builds stereo label and number tables for 128 inputs, and registers listeners. setValue and
 * SetChannelStripTypeAndIndex change the value or the type, then refresh the text and fire change
 * events. For input channels, both the text and GetChannelIndex go through the stereo tables, so
 * the two channels of a linked pair share one label and one index. Text updates are queued onto
 * the Swing event thread.
 */
package com.galderex.ilive;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cNetObject;
import com.galderex.common.cUtilityMethods;
import com.galderex.debugerrortrace.iTraceManager;
import com.galderex.gui.cDeltaDocumentContCDrvBase;

import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class cDefaultChannelStripTypeRangeDocumentContCDrv extends cDeltaDocumentContCDrvBase
{
	private iLiveManager miLiveManager;


	
	private cMixConfigurationSettings.eChannelStripType mChannelStripType;
	/**
	 * When true, mixes-type strips take their range from the mix configuration's channel count for
	 * the type instead of MaximumSize.
	 */
	private boolean mMixConfigAware;
        /**
         * When true, input channels are limited to one 64-channel block chosen by index (see
         * SetChannelStripTypeAndIndex).
         */
        private boolean mInputSlaveUnitAware;

	private cStageBoxDiscoveryObject mMasterStageBoxDiscoveryObject;

	private cInputChannelStereosChangedListener			mInputChannelStereosChangedListener;

	/**
	 * Per-input display text and channel number, indexed by controller value;
	 * ResetStereoInputValues rebuilds both whenever stereo links change.
	 */
	private String[] mInputStringArray = new String[128];
	private int[] mInputNumberArray = new int[128];


	public cDefaultChannelStripTypeRangeDocumentContCDrv(cMixConfigurationSettings.eChannelStripType ChannelStripType, iLiveManager LiveManager, cAHNet AHNet, String ObjectName, iTraceManager TraceManager, boolean InputSlaveUnitAware)
	{
		super(AHNet, ObjectName, 0, 0, TraceManager);
                
		miLiveManager = LiveManager;
		mMasterStageBoxDiscoveryObject = LiveManager.GetStageBoxDiscoveryObject();

		mChannelStripType = ChannelStripType;

		// Must run after miLiveManager is assigned, because the tables are read from its input
		// stereo configuration.
		ResetStereoInputValues();

		mMixConfigAware = false; // Not by default
                mInputSlaveUnitAware = InputSlaveUnitAware;

		// See if this Type should be mix config aware
		mMasterStageBoxDiscoveryObject.addMixConfigChangeListener(new cMixerConfigChangedListener());
		int InitialValue = 0;
		// Value 0 is set before any range exists; each range call below passes the same value
		// again.
		setValue(InitialValue);
		if (mMixConfigAware && mChannelStripType.IsMixesChannelType())
		{
			SetContinuousControllerRangeAndValue(mMasterStageBoxDiscoveryObject.GetMixConfiguration().mMixConfigurationData.GetNumberOfMixesChannelDataForChannelStripType(mChannelStripType) - 1, 0, false, InitialValue);
		}
		else  if (mInputSlaveUnitAware && mChannelStripType == cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL)
                {
                    // An input-slave-aware input strip gets the range 0..63, a single 64-channel
                    // block.
                    SetContinuousControllerRangeAndValue(63, 0, false, InitialValue);
                }
                else
		{
                    // Default range is 0..MaximumSize-1; for example, a MaximumSize of 64 gives
                    // 0..63.
                    SetContinuousControllerRangeAndValue(mChannelStripType.MaximumSize - 1, 0, false, InitialValue);
                }

		CreateListeners();

		// Writes the initial text once the stereo tables and the range are in place.
		UpdateModel();
	}

	private void CreateListeners()
	{
		if (miLiveManager != null)
		{
			mInputChannelStereosChangedListener = new cInputChannelStereosChangedListener();
			miLiveManager.AddInputStereoStatusChangeListener(mInputChannelStereosChangedListener);
		}
	}

	public void UnregisterListeners()
	{
		if (mInputChannelStereosChangedListener != null)
		{
			if (miLiveManager != null)
			{
				miLiveManager.RemoveInputStereoStatusChangeListener(mInputChannelStereosChangedListener);
			}
			// Clearing the field after removal makes a second call do nothing.
			mInputChannelStereosChangedListener = null;
		}
	}

	/**
	 * Sets a new value.  Will broadcast event.
	 * @param Value New value.
	 */
	@Override
	public void setValue(int Value)
	{
		// The model and state listeners are touched only when the value differs.
		if (Value != mValue)
		{
			mValue = Value;
			UpdateModel();
			fireStateChanged();
		}

		// Always fire a request to set value on Connected Controllers even if already set/identical
		fireSetValueActionEvent();
	}

	/**
	 * A stereo channel i takes i+1 as its partner: both entries get the label "i+1/i+2" and the
	 * number i, and the loop then skips the partner. For example, if channel 2 is stereo, entries
	 * 2 and 3 both become "3/4" with number 2. Mono channels get their one-based number as the
	 * label.
	 */
	private void ResetStereoInputValues()
	{
		// Mark the Next input as linked if Stereo input
		for (int i = 0; i < mInputStringArray.length; i++)
		{
			boolean Stereo = miLiveManager.GetInputConfigurationSettingsForAllInputChannels().mIPStereoConfigurationData.isChannelStereo(i);
			if (Stereo && i + 1 < mInputStringArray.length)
			{
				mInputStringArray[i] = "" + (i + 1) + "/" + (i + 2);
				// The last channel has no partner inside the 128-entry arrays, so it is
				// shown as mono.
				mInputStringArray[i + 1] = mInputStringArray[i];

				mInputNumberArray[i] = i;
				mInputNumberArray[i + 1] = i;

				i++;
			}
			else
			{
				mInputStringArray[i] = "" + (i + 1);
				mInputNumberArray[i] = i;
			}
		}
	}

	/**
	 * Sets the channel strip type.
	 * @param ChannelStripType
	 */
	public void SetChannelStripType(cMixConfigurationSettings.eChannelStripType ChannelStripType)
	{
		// The index returns to 0 along with the new type.
		SetChannelStripTypeAndIndex(ChannelStripType, 0);
	}

	/**
	 * Sets the channel strip type and index.
	 * @param ChannelStripType
	 */
	public void SetChannelStripTypeAndIndex(cMixConfigurationSettings.eChannelStripType ChannelStripType, int index)
	{
		// The old type is kept so that listeners are notified only when the type really changes.
		cMixConfigurationSettings.eChannelStripType OldMChannelStripType = mChannelStripType;
		mChannelStripType = ChannelStripType;

		if (mMixConfigAware && mChannelStripType.IsMixesChannelType())
		{
			SetContinuousControllerRangeAndValue(mMasterStageBoxDiscoveryObject.GetMixConfiguration().mMixConfigurationData.GetNumberOfMixesChannelDataForChannelStripType(mChannelStripType) - 1, 0, false, index);
		}
		else  if (mInputSlaveUnitAware && mChannelStripType == cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL)
                {
                    // Rejects indexes outside 0..127, so index/64 can only be 0 or 1 when picking
                    // the mix rack type below.
                    if (index < 0 || index >= 128)
                    {
                        cUtilityMethods.SendTrace("SetChannelStripTypeAndIndex(" + ChannelStripType + ", index:" + index + ") is out of range. " + GetAudioObject().GetObjectName(), mTraceManager, true);
                        return;
                    }
                    // TODO use real mixrack type
                    ciLiveIdentity.eMultiBoxMixRackType MultiBoxMixRackType = ciLiveIdentity.eMultiBoxMixRackType.values()[index/64];

                    SetContinuousControllerRangeAndValue(MultiBoxMixRackType.MaxInputChannel, MultiBoxMixRackType.MinInputChannel, false, index);
                }

		else
		{
			SetContinuousControllerRangeAndValue(mChannelStripType.MaximumSize - 1, 0, false, index);
		}

		// A range change alone fires nothing; only a type change refreshes the text and notifies
		// listeners.
		if (OldMChannelStripType != mChannelStripType)
		{
			UpdateModel();
			fireStateChanged();
		}
	}

	/**
	 * Allow channel strip index to be set externally (IE not by the document itself).
	 *
	 * @param index
	 */
	public void SetChannelIndex(int index)
	{
		setValue(index);
	}

	public cMixConfigurationSettings.eChannelStripType GetChannelType()
	{
		return mChannelStripType;
	}

	/**
	 *
	 * @return the channel index (take account of the Stereo linked inputs if an input channel)
	 */
	public int GetChannelIndex()
	{
		// For inputs, maps the value to the first channel of its stereo pair: value 3 in pair
		// "3/4" returns 2. Values outside the table fall back to mValue.
		if (mChannelStripType == cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL && mInputNumberArray != null && mValue < mInputNumberArray.length && mValue >= 0)
		{
			return mInputNumberArray[mValue];
		}
		return mValue;
	}


	@Override
	protected void UpdateModel()
	{
		// The text is built on the caller's thread and captured as final for the Runnable that
		// runs on the Swing event thread.
		final String fNewText;

		if (mChannelStripType == cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL)
		{
			if (mInputStringArray != null && mValue < mInputStringArray.length && mValue >= 0)
			{
				fNewText = mInputStringArray[mValue];
			}
			else
			{
				fNewText = "";
			}
		}
		else
		{
			// Non-input types show the one-based index, so value 0 displays "1".
			fNewText = "" + (mValue + 1);
		}

		SwingUtilities.invokeLater(new Runnable()
			{
				public void run()
				{
					try
					{
						// Replaces the whole document text with the new label.
						replace(0, getLength(), fNewText, null);
					}
					catch (Exception e)
					{
					}
				}
			});
	}

	/**
	 * Adjusts only the range when the mix configuration changes; the current value is passed on
	 * unchanged.
	 */
	private class cMixerConfigChangedListener implements ChangeListener
	{
		public void stateChanged(ChangeEvent e)
		{
			if (mMixConfigAware && mChannelStripType.IsMixesChannelType())
			{
				SetContinuousControllerRange(mMasterStageBoxDiscoveryObject.GetMixConfiguration().mMixConfigurationData.GetNumberOfMixesChannelDataForChannelStripType(mChannelStripType) - 1, 0, false);
			}
		}
	};

	private class cInputChannelStereosChangedListener implements ChangeListener
	{
		public cInputChannelStereosChangedListener()
		{
		}

		public void stateChanged(ChangeEvent e)
		{
			cNetObject AudioObject = GetAudioObject();

			// Changes are ignored until the audio object exists and is registered.
			if (AudioObject == null || !AudioObject.IsRegistered())
			{
				return;
			}

			// Change has occurred
			if (mChannelStripType == cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL)
			{
				// The tables are rebuilt for every type, which keeps them current for a later
				// switch to INPUT_CHANNEL. Text and listeners are refreshed only for inputs,
				// because only input text is read from the tables.
				ResetStereoInputValues();
				UpdateModel();
				fireStateChanged();
			}
			else
			{
				ResetStereoInputValues();
			}
		}
	}
}
