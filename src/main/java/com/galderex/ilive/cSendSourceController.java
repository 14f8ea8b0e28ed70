/*
 * Drives a multi-pole switch net object that holds a channel's send source point, one of the
 * eInputChannelSourcePoint values. The switch position is the enum ordinal: ReadSwitchValue
 * reports it and WriteSwitchValue sets it, while SetSendSource sets it from the application side,
 * and both setters notify registered ChangeListeners. LinkTo asks the AHNet system builder to link
 * this object's send source parameter with the matching parameter of a host channel strip.
 * Destruct unregisters the net object and drops it, so GetAudioObject returns null from then on.
 */
package com.galderex.ilive;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cMultiPoleSwitchNetObject;
import com.galderex.ahnet.cNetObject;
import com.galderex.ahnet.cParameterLinkingCommand;
import com.galderex.ahnet.iMultiPoleSwitchDriver;
import com.galderex.common.cUtilityMethods;
import com.galderex.debugerrortrace.iTraceManager;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;

public class cSendSourceController implements iMultiPoleSwitchDriver
{
	private cMultiPoleSwitchNetObject mNetObject;
	private cInputChannelSourcePoint.eInputChannelSourcePoint mSendSource;
	private EventListenerList mSendSourceListenerList = new EventListenerList();
	private iTraceManager mTraceManager;

	public cSendSourceController(iLiveManager LiveManager, String Name)
	{
		mTraceManager = LiveManager.GetTraceManager();
		// The default source is stored before the net object is built with this driver, so a value
		// is already held when the driver is handed over.
		mSendSource = cInputChannelSourcePoint.eInputChannelSourcePoint.INPUT_SOURCE_POST_GATE;
		mNetObject = new cMultiPoleSwitchNetObject(LiveManager.GetAHNet(), Name, this, mTraceManager);
	}

	public void Destruct()
	{
		mNetObject.Unregister();
		mNetObject = null;
	}

	public void LinkTo(cAHNet AHNet, String Host, cMixConfigurationSettings.eChannelStripType StripType, int ChannelNumber, int RemoveLinks, boolean Stereo)
	{
		String StereoString = "";
		if (Stereo)
			StereoString = "Left";
		// ChannelNumber is zero-based but written one-based in two digits, so channel 4 of a
		// stereo strip gives "Send Source Select, <strip type> 05 Left".
		String TargetName = String.format("Send Source Select, %s %02d %s", StripType.toString(), ChannelNumber + 1, StereoString);
		cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();
		ParameterLinkingCommand.mRemoveLink = RemoveLinks;
		// The first link runs from the host's parameter into this object's parameter, with the
		// sync value 0xFF and true passed to the builder.
		ParameterLinkingCommand.mSourcePath = Host + TargetName;
		ParameterLinkingCommand.mSourceParameter = cSendSourceSelectSelectMess.M_SEND_SOURCE;
		ParameterLinkingCommand.mDestinationPath = mNetObject.GetObjectName();
		ParameterLinkingCommand.mDestinationParameter = cSendSourceSelectSelectMess.M_SEND_SOURCE;
		ParameterLinkingCommand.mSyncToSource = 0xFF;
		AHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
		// Stereo strips get a second link that runs the opposite way, from this object to the
		// host's Right parameter, with the sync value cleared and false passed to the builder.
		if (Stereo)
		{
			StereoString = "Right";
			TargetName = String.format("Send Source Select, %s %02d %s", StripType.toString(), ChannelNumber + 1, StereoString);
			ParameterLinkingCommand.mSourcePath = mNetObject.GetObjectName();
			ParameterLinkingCommand.mSourceParameter = cSendSourceSelectSelectMess.M_SEND_SOURCE;
			ParameterLinkingCommand.mDestinationPath = Host + TargetName;
			ParameterLinkingCommand.mDestinationParameter = cSendSourceSelectSelectMess.M_SEND_SOURCE;
			ParameterLinkingCommand.mSyncToSource = 0;
			AHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
		}
	}

	public void AddSendSourceListener(final ChangeListener l)
	{
		mSendSourceListenerList.add(ChangeListener.class, l);
	}

	public void RemoveSendSourceListener(final ChangeListener l)
	{
		mSendSourceListenerList.remove(ChangeListener.class, l);
	}

	private void FireSendSourceListeners()
	{
		cUtilityMethods.InvokeLaterFireChangeEvent(mSendSourceListenerList, new ChangeEvent(this));
	}

	public void SetSendSource(cInputChannelSourcePoint.eInputChannelSourcePoint SourcePoint)
	{
		mSendSource = SourcePoint;
		FireSendSourceListeners();
	}

	public cInputChannelSourcePoint.eInputChannelSourcePoint GetSendSource()
	{
		return mSendSource;
	}

	@Override
	public int GetSwitchRangeLower()
	{
		throw new UnsupportedOperationException("Not supported yet.");
	}

	@Override
	public int GetSwitchRangeUpper()
	{
		throw new UnsupportedOperationException("Not supported yet.");
	}

	@Override
	public int ReadSwitchValue()
	{
		return mSendSource.ordinal();
	}

	@Override
	public int WriteSwitchDelta(int delta)
	{
		throw new UnsupportedOperationException("Not supported yet.");
	}

	@Override
	public int WriteSwitchValue(int value)
	{
		// Out-of-range values, such as -1 or the number of enum values, are traced and leave the
		// source unchanged; the current ordinal is returned instead and no listener is fired.
		if (value < 0 || value >= cInputChannelSourcePoint.eInputChannelSourcePoint.values().length)
		{
			cUtilityMethods.SendTrace("WriteSwitchValue out of range. value: " + value + " for \"" + mNetObject.GetObjectName() + "\"", mTraceManager, true);
			return mSendSource.ordinal();
		}
		else
		{
			mSendSource = cInputChannelSourcePoint.eInputChannelSourcePoint.values()[value];
			FireSendSourceListeners();
			return value;
		}
	}

	@Override
	public cNetObject GetAudioObject()
	{
		return mNetObject;
	}
}
