/*
 * Caches a compressor's make-up gain, threshold, ratio and three knee values, keeping them in step
 * with network messages and a graph display window. EntrypointMessage dispatches incoming messages
 * to handlers that decode and store a value, then push all six cached values to the window through
 * ChangeValue. In the other direction, ActionTick reads gain, threshold and ratio from the window
 * and broadcasts a message through the shared mMessage only when the value differs from the cache.
 * It writes the cache before sending.
 */
package com.galderex.ilive;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cAHNetMessage;
import com.galderex.ahnet.cNetObject;
import com.galderex.common.cConvert;
import com.galderex.common.cUtilityMethods;
import com.galderex.debugerrortrace.iTraceManager;

public class cCompressorGraphNetObject extends cNetObject
{
	private cCompGraphDisplayWin mCompGraphDisplayWin;
	/**
	 * Holds the decoded gain divided by 256, so a decoded 2560 is kept as 10.0; ActionTick
	 * multiplies by 256 again before encoding.
	 */
	private double mMakeup;
	private double mThreshold;
	/**
	 * Index into cCompressorIntMess.eRatio; the message word carries it multiplied by 256, so a
	 * word of 768 gives 3.
	 */
	private int mRatio;
	private int mKnee0;
	private int mKnee1;
	private int mKnee2;

	public cCompressorGraphNetObject(cCompGraphDisplayWin CompGraphDisplayWin, String ObjectName,
														cAHNet AHNet, iTraceManager TraceManager)
	{
		super(AHNet, ObjectName, cCompressorGraphNetObjectMess.NUMBER_OF_PARAMETERS,
																		true, TraceManager);
		mCompGraphDisplayWin = CompGraphDisplayWin;
	}

	public void CompGraphMakeUpGain(cAHNetMessage Message)
	{
		mMakeup = ((double)cConvert.UWORDToGain(Message.GetDataBufferUWORD(0)))/256.0;
		mCompGraphDisplayWin.ChangeValue(mMakeup, mThreshold, mRatio, mKnee0, mKnee1, mKnee2);
	}

	public void CompGraphThreshold(cAHNetMessage Message)
	{
		mThreshold = ((double)cConvert.UWORDToGain(Message.GetDataBufferUWORD(0)))/256.0;
		mCompGraphDisplayWin.ChangeValue(mMakeup, mThreshold, mRatio, mKnee0, mKnee1, mKnee2);
	}

	public void CompGraphRatio(cAHNetMessage Message)
	{
		int Ratio = (Message.GetDataBufferUWORD(0))/256;

		// An out-of-range ratio only produces a trace and leaves mRatio and the window unchanged.
		if((Ratio < 0)||(Ratio >= cCompressorIntMess.eRatio.values().length))
			{
				cUtilityMethods.SendTrace("cCompressorGraphNetObject::" +
					"CompGraphRatio() Invalid ratio:"+Ratio+" Source name:\""+
					mAHNet.GetRegistryRouter().GetObjectName(Message.mSource)+
					"\" Destination name:\""+
					mAHNet.GetRegistryRouter().GetObjectName(Message.mDestination)+
					"\" Message:"+Message, mTraceManager, false);
			}
			else
			{
				mRatio = Ratio;
				mCompGraphDisplayWin.ChangeValue(mMakeup, mThreshold, mRatio, mKnee0, mKnee1, mKnee2);
			}
	}

	public void CompGraphKnee(cAHNetMessage Message)
	{
		int Offset = 0;

		// The payload holds three signed 32-bit values at byte offsets 0, 4 and 8.
		mKnee0 = Message.GetDataBufferSLONG(Offset);
		Offset+=4;
		mKnee1 = Message.GetDataBufferSLONG(Offset);
		Offset+=4;
		mKnee2 = Message.GetDataBufferSLONG(Offset);
		mCompGraphDisplayWin.ChangeValue(mMakeup, mThreshold, mRatio, mKnee0, mKnee1, mKnee2);
	}

	protected void ActionTick()
	{
		// Nothing is read or sent for a parameter while the window still reports its first-time
		// flag.
		if(!mCompGraphDisplayWin.IsGainFirstTime())
		{
			double Makeup = mCompGraphDisplayWin.GetGraphGain();
			// This is an exact double comparison, so any difference is sent; the cache is updated
			// first so the next tick finds no change.
			if (mMakeup != Makeup)
			{
				mMakeup = Makeup;

				mMessage.mConnectionId = 0xffff;
				mMessage.mDestination = 0xFFFF;
				mMessage.mMethod = cCompressorGraphNetObjectMess.M_COMP_GRAPH_GAIN;
				mMessage.SetLength(2);
				// The cast truncates toward zero, so 10.004 × 256 = 2561.02 becomes 2561.
				mMessage.SetDataBufferWORD(cConvert.GainToUWORD((int)(mMakeup*256.0)),0);
			  InformOtherObjects(mMessage);
			}
		}
		if(!mCompGraphDisplayWin.IsThresholdFirstTime())
		{
			double Threshold = mCompGraphDisplayWin.GetGraphThreshold();
			if (mThreshold != Threshold)
			{
				mThreshold = Threshold;

				mMessage.mConnectionId = 0xffff;
				mMessage.mDestination = 0xFFFF;
				mMessage.mMethod = cCompressorGraphNetObjectMess.M_COMP_GRAPH_THRESHOLD;
				mMessage.SetLength(2);
				mMessage.SetDataBufferWORD(cConvert.GainToUWORD((int)(mThreshold*256.0)),0);
			  InformOtherObjects(mMessage);
			}
		}
		if(!mCompGraphDisplayWin.IsRatioFirstTime())
		{
			int Ratio = mCompGraphDisplayWin.GetGraphRatio();
			if (mRatio != Ratio)
			{
				mRatio = Ratio;

				mMessage.mConnectionId = 0xffff;
				mMessage.mDestination = 0xFFFF;
				mMessage.mMethod = cCompressorGraphNetObjectMess.M_COMP_GRAPH_RATIO;
				mMessage.SetLength(2);
				mMessage.SetDataBufferWORD(mRatio*256,0);
			  InformOtherObjects(mMessage);
			}
		}
	}

	public void FlushGraphDataToDisplayWin()
	{
		mCompGraphDisplayWin.ChangeValue(mMakeup, mThreshold, mRatio, mKnee0, mKnee1, mKnee2);
	}

	public void EntrypointMessage(cAHNetMessage Message)
	{
		// Gain, threshold and ratio are forwarded after being handled, knee is handled but not
		// forwarded, and other methods go to the base class.
		switch(Message.mMethod)
		{
			case cCompressorGraphNetObjectMess.M_COMP_GRAPH_GAIN:
				CompGraphMakeUpGain(Message);
				InformOtherObjects(Message);
				break;

			case cCompressorGraphNetObjectMess.M_COMP_GRAPH_THRESHOLD:
				CompGraphThreshold(Message);
				InformOtherObjects(Message);
				break;

			case cCompressorGraphNetObjectMess.M_COMP_GRAPH_RATIO:
				CompGraphRatio(Message);
				InformOtherObjects(Message);
				break;

			case cCompressorGraphNetObjectMess.M_COMP_GRAPH_KNEE:
				CompGraphKnee(Message);
				break;

			default:
				super.EntrypointMessage(Message);
				break;
		}
	}
}
