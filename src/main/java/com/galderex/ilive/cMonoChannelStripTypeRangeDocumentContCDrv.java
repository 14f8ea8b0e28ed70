/*
 * A text document showing a 1-based channel number, backed by a continuous controller that selects
 * a channel of the current strip type. For input channels the controller moves over a list of mono
 * channels, meaning the pairs not configured as stereo. When slave aware, that list covers only
 * the rack block picked by value / 64. Stereo-status changes rebuild the list and reset the range.
 * Every text change is posted to the Swing event thread.
 */
package com.galderex.ilive;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cNetObject;
import com.galderex.debugerrortrace.iTraceManager;
import com.galderex.gui.cDeltaDocumentContCDrvBase;
import com.galderex.ilive.cMixConfigurationSettings.eChannelStripType;
import com.galderex.ilive.ciLiveIdentity.eMultiBoxMixRackType;

import java.util.Vector;

import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Document holding a channel number for a strip type; for input channels the controller value is
 * a position in the list of mono channels counted from the range minimum, not the channel itself.
 */
public class cMonoChannelStripTypeRangeDocumentContCDrv extends cDeltaDocumentContCDrvBase 
{
	/**
	 * Ascending channel numbers of the mono pairs. Each non-stereo pair adds both of its channels,
	 * so the size is always even.
	 */
	private Vector<Integer> mMonoChannels;
	
	/**
	 * When true, input channels are split into blocks by rack type, and both the list and the
	 * range cover only the current block.
	 */
	private boolean mInputSlaveAware;
	
	private boolean mMixConfigAware;
	private eChannelStripType mChannelStripType;
	private cStageBoxDiscoveryObject mMasterStageBoxDiscoveryObject;

	private iLiveManager miLiveManager;
	
	private cInputChannelStereosChangedListener mInputChannelStereosChangedListener;
	
	public cMonoChannelStripTypeRangeDocumentContCDrv(eChannelStripType ChannelStripType, iLiveManager LiveManager, cAHNet AHNet, String ObjectName, iTraceManager TraceManager, boolean InputSlaveAware)
	{
		super(AHNet, ObjectName, 0, 0, TraceManager);
		miLiveManager = LiveManager;
		mMasterStageBoxDiscoveryObject = LiveManager.GetStageBoxDiscoveryObject();
		mChannelStripType = ChannelStripType;
		mMixConfigAware = false;
		mInputSlaveAware = InputSlaveAware;

		if(InputSlaveAware == true)
		{
			mMonoChannels = new Vector<Integer>(64);
		}
		else
		{
			mMonoChannels = new Vector<Integer>(128);
		}
		
		// init stereo input values
		ResetStereoInputValues(GetValue());
		
		mMasterStageBoxDiscoveryObject.addMixConfigChangeListener(new cMixerConfigChangedListener());
		
		if(mMixConfigAware == true && mChannelStripType.IsMixesChannelType() == true)
		{
			int NumberOfType = mMasterStageBoxDiscoveryObject.GetMixConfiguration().mMixConfigurationData.GetNumberOfMixesChannelDataForChannelStripType(mChannelStripType);

			if(mChannelStripType.IsStereoMixesChannelType() == true)
			{
				SetContinuousControllerRangeAndValue(NumberOfType - 1, 0, false, 0);	
			}
			else
			{
				// A non-stereo mixes type halves the count; for example 16 gives a range of 0 to
				// 7.
				SetContinuousControllerRangeAndValue((NumberOfType / 2) - 1, 0, false, 0);
			}
		}
		else if(mChannelStripType == eChannelStripType.INPUT_CHANNEL)
		{
			// For example, 6 mono input channels give a range of 0 to 5.
			SetContinuousControllerRangeAndValue(mMonoChannels.size() - 1, 0, false, 0);
		}
		else
		{
			SetContinuousControllerRangeAndValue(mChannelStripType.MaximumSize - 1, 0, false, 0);
		}
		
		CreateListeners();
		
		UpdateModel();
	}

	private void CreateListeners()
	{
		if(miLiveManager != null)
		{
			mInputChannelStereosChangedListener = new cInputChannelStereosChangedListener();
			miLiveManager.AddInputStereoStatusChangeListener(mInputChannelStereosChangedListener);
		}
	}
	
	public void UnregisterListeners()
	{
		if(miLiveManager != null)
		{
			miLiveManager.RemoveInputStereoStatusChangeListener(mInputChannelStereosChangedListener);
		}
		mInputChannelStereosChangedListener = null;
	}
	
	/**
	 * Walks the range two channels at a time and asks only the even channel of each pair whether
	 * it is stereo. For example, start 0, end 8 with pair 2-3 stereo gives 0,1,4,5,6,7. An odd
	 * width drops the last channel through integer division. For a non-input type the walk spans 0
	 * to MaximumSize of that type.
	 */
	private void ResetStereoInputValues(int CurrentChannelNumber)
	{
		mMonoChannels.clear();

		int StartChannel;
		int EndChannel;
		
		// if mChannelStripType is not an input channel we use all the inputs.
		if(mChannelStripType == eChannelStripType.INPUT_CHANNEL && mInputSlaveAware == true)
		{
			// Channel 70 picks values()[1]. A number of 64 times the count of rack types or more
			// throws ArrayIndexOutOfBoundsException.
			eMultiBoxMixRackType MultiBoxMixRackType = eMultiBoxMixRackType.values()[CurrentChannelNumber/64];
			StartChannel = MultiBoxMixRackType.MinInputChannel;
			EndChannel = MultiBoxMixRackType.MaxInputChannel + 1; // one past the block, as MaximumSize below
		}
		else
		{
			StartChannel = 0;
			EndChannel = mChannelStripType.MaximumSize;
		}
 
		for(int i = 0; i < (EndChannel - StartChannel) / 2; i++)
		{
			int ChannelIndex = StartChannel + (i*2);
			boolean Stereo = miLiveManager.GetInputConfigurationSettingsForAllInputChannels().mIPStereoConfigurationData.isChannelStereo(ChannelIndex);
			if(Stereo == false)
			{
				mMonoChannels.add(ChannelIndex);
				mMonoChannels.add(ChannelIndex + 1);
			}
		}
	}
	
	public void SetChannelStripType(eChannelStripType ChannelStripType)
	{
		SetChannelStripTypeAndIndex(ChannelStripType, 0);
	}

	/**
	 * SetChannelIndex runs under the new type first. The model update and the listener
	 * notification happen only when the type actually changed.
	 */
	public void SetChannelStripTypeAndIndex(eChannelStripType ChannelStripType, int index)
	{
		eChannelStripType OldMChannelStripType = mChannelStripType;
		mChannelStripType = ChannelStripType;
		
		SetChannelIndex(index);
		
		if(OldMChannelStripType != mChannelStripType)
		{
			// update model
			UpdateModel();
			fireStateChanged();
		}
	}
	
	/**
	 * Takes a channel number, not a list position, and converts it into a controller value for
	 * input channels.
	 */
	public void SetChannelIndex(int index)
	{
		if(mMixConfigAware == true && mChannelStripType.IsMixesChannelType() == true)
		{
			int NumberOfType = mMasterStageBoxDiscoveryObject.GetMixConfiguration().mMixConfigurationData.GetNumberOfMixesChannelDataForChannelStripType(mChannelStripType);

			if(mChannelStripType.IsStereoMixesChannelType() == true)
			{
				SetContinuousControllerRangeAndValue(NumberOfType - 1, 0, false, index);	
			}
			else
			{
				// A non-stereo mixes type uses half the index; for example, index 5 gives value 2.
				SetContinuousControllerRangeAndValue((NumberOfType / 2) - 1, 0, false, index / 2);
			}
		}
		else if(mChannelStripType == eChannelStripType.INPUT_CHANNEL)
		{
			int NewMax;
			int NewMin;
			
			if(mInputSlaveAware == true)
			{
				eMultiBoxMixRackType OldMultiBoxMixRackType = eMultiBoxMixRackType.values()[GetValue()/64];
				eMultiBoxMixRackType NewMultiBoxMixRackType = eMultiBoxMixRackType.values()[index/64];
			
				if(OldMultiBoxMixRackType != NewMultiBoxMixRackType)
				{
					// The list is rebuilt only when the new index falls in a different rack block
					// from the current value.
					ResetStereoInputValues(index);
				}
				
				// The range runs from MinInputChannel to MinInputChannel + size - 1, so the value
				// is the minimum plus the list position; for example, minimum 64 with 10 mono
				// channels gives 64 to 73.
				NewMax = NewMultiBoxMixRackType.MinInputChannel + mMonoChannels.size();
				NewMin = NewMultiBoxMixRackType.MinInputChannel;
			}
			else
			{
				NewMax = mMonoChannels.size();
				NewMin = 0;
			}
			
			// Converts a channel number to its list position counted from NewMin; a stereo
			// channel falls back to the first position.
			if(mMonoChannels.contains(index) == true)
			{
			 // With list 0,1,4,5 and NewMin 0, index 4 becomes value 2.
			 index = NewMin + mMonoChannels.indexOf(index);
			}
			else
			{
				index = 0; // force index to mono with translation
			}
				
			SetContinuousControllerRangeAndValue(NewMax - 1, NewMin, false, index);
		}
		else
		{
			SetContinuousControllerRangeAndValue(mChannelStripType.MaximumSize - 1, 0, false, index);
		}
	}
	
	public eChannelStripType GetChannelType()
	{
		return(mChannelStripType);
	}
	
	/**
	 * For input channels the value is the mono list position plus the range minimum, which is the
	 * first channel of the rack block when slave aware. Returns -1 for an empty list or a value
	 * below the minimum; a value past the end yields the last mono channel.
	 */
	public int GetChannelIndex()
	{
		if(mChannelStripType == eChannelStripType.INPUT_CHANNEL)
		{
			if(mMonoChannels.size() == 0 || mValue < mMinimum)
			{
				return(-1);
			}
			else if(mValue - mMinimum >= mMonoChannels.size())
			{
				return(mMonoChannels.lastElement());
			}
			
  		return(mMonoChannels.elementAt(mValue - mMinimum));
		}
		else
		{
		 return(mValue);
		}
	}
	
	@Override
	protected void UpdateModel()
	{
		final String fNewText;
		
		if(mChannelStripType == eChannelStripType.INPUT_CHANNEL)
		{
			if(mMonoChannels == null)
			{
				fNewText = "---";
			}
			else if(mValue - mMinimum >= mMonoChannels.size() || mValue < mMinimum)
			{
				fNewText = "---";
			}
			else
			{
				fNewText = "" + (mMonoChannels.elementAt(mValue - mMinimum) + 1);	
			}
		}
		else
		{
 		fNewText = "" + (mValue+1);
		}
		
		// fNewText is computed now, so the later run does not read fields that may have changed.
		// Any exception from replace is ignored.
		SwingUtilities.invokeLater(new Runnable(){
			public void run() 
			{
				try
				{
					replace(0,getLength(),fNewText,null);
				}
				catch(Exception e)
				{
				}
			}
		});
	}
	

	private class cMixerConfigChangedListener implements ChangeListener
	{
		public void stateChanged(ChangeEvent e)
		{
			// Acts only when mix-config aware. It sets the maximum to the count minus one without
			// changing the value.
			if(mMixConfigAware == true && mChannelStripType.IsMixesChannelType() == true)
			{
				SetContinuousControllerRange(mMasterStageBoxDiscoveryObject.GetMixConfiguration().mMixConfigurationData.GetNumberOfMixesChannelDataForChannelStripType(mChannelStripType) - 1, 0, false);
			}
		}
	}
	
	private class cInputChannelStereosChangedListener implements ChangeListener
	{
		public void stateChanged(ChangeEvent arg0)
		{
			cNetObject AudioObject = GetAudioObject();
			// Stereo changes are ignored while the object from GetAudioObject is null or not
			// registered.
			if(AudioObject == null || AudioObject.IsRegistered() == false)
			{
				return;				
			}

			if(mChannelStripType == eChannelStripType.INPUT_CHANNEL)
			{
				// After rebuilding, the value is reset to the block start, for example 64, which
				// is the first mono channel of the block, or to 0.
				ResetStereoInputValues(GetValue());
				
				// same as MixRack change excepts calculate range only.
				if(mInputSlaveAware == true)
				{
					eMultiBoxMixRackType MultiBoxMixRackType = eMultiBoxMixRackType.values()[GetValue()/64];
					SetContinuousControllerRangeAndValue(MultiBoxMixRackType.MinInputChannel+mMonoChannels.size()-1, MultiBoxMixRackType.MinInputChannel, false, MultiBoxMixRackType.MinInputChannel);
				}
				else
				{
					SetContinuousControllerRangeAndValue(mMonoChannels.size() - 1, 0, false, 0);
				}

				UpdateModel();
				fireStateChanged();
			}
			else
			{
				// For other strip types only the list is rebuilt; the range is left as it is.
				ResetStereoInputValues(GetValue());
			}
		}
	}
}
