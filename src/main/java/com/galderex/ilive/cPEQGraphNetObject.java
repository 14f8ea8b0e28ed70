/*
 * Bridges a PEQ graph display window and the network for a fixed number of bands. Incoming
 * messages carry biquad coefficients, gains, frequencies and frequency ranges, which are cached
 * and pushed to the display. ActionTick polls the display and broadcasts any gain or frequency the
 * user changed. One flag picks the secondary or primary set of display methods throughout.
 */
package com.galderex.ilive;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cAHNetMessage;
import com.galderex.ahnet.cNetObject;
import com.galderex.common.cConvert;
import com.galderex.common.cUtilityMethods;
import com.galderex.debugerrortrace.iTraceManager;

public class cPEQGraphNetObject extends cNetObject
{
	private final cPEQGraphDisplayWin	mPEQGraphDisplayWin;
	private final boolean			mSecondaryPEQ;
	/**
	 * Method numbers form three consecutive blocks after the static ones: with 4 bands, gains are
	 * 0x8003–0x8006, frequencies 0x8007–0x800A and ranges 0x800B–0x800E.
	 */
	private final int				mGainsBase;
	private final int				mFreqsBase;
	private final int				mFreqsRangesBase;
	private final int				mNumberOfBands;
	private final int[]				mGains;
	private final int[]				mFreqs;
	private final int[]				mA0;
	private final int[]				mA1;
	private final int[]				mA2;
	private final int[]				mB1;
	private final int[]				mB2;

	public cPEQGraphNetObject( cPEQGraphDisplayWin PEQGraphDisplayWin, String ObjectName, int NumberOfBands, cAHNet AHNet, iTraceManager TraceManager)
	{
		this(false, PEQGraphDisplayWin, ObjectName, NumberOfBands, AHNet, TraceManager);
	}

	public cPEQGraphNetObject( boolean SecondaryPEQ, cPEQGraphDisplayWin PEQGraphDisplayWin, String ObjectName, int NumberOfBands, cAHNet AHNet, iTraceManager TraceManager)
	{
		// The parameter count is the 3 static messages plus one gain, one frequency and one range
		// per band, which is 15 for 4 bands.
		super(AHNet, ObjectName, cPEQGraphNetObjectMess.NUMBER_OF_STATIC_PEQ_GRAPH_PARAMS + 3 * NumberOfBands, true, TraceManager);

		mSecondaryPEQ					= SecondaryPEQ;
		mPEQGraphDisplayWin				= PEQGraphDisplayWin;
		mNumberOfBands					= NumberOfBands;
		mGainsBase						= cPEQGraphNetObjectMess.M_PEQ_GRAPH_DYNAMIC_PARAMETERS_BASE;
		mFreqsBase						= mGainsBase + mNumberOfBands;
		mFreqsRangesBase				= mFreqsBase + mNumberOfBands;
		mGains							= new int[mNumberOfBands];
		mFreqs							= new int[mNumberOfBands];
		mA0								= new int[mNumberOfBands];
		mA1								= new int[mNumberOfBands];
		mA2								= new int[mNumberOfBands];
		mB1								= new int[mNumberOfBands];
		mB2								= new int[mNumberOfBands];
	}

	/**
	 * Payload: a band byte at offset 0, then five signed 4-byte coefficients at offsets 1, 5, 9,
	 * 13 and 17. A band outside 0..mNumberOfBands-1 is traced and nothing is stored.
	 */
	private void PEQGraphData(cAHNetMessage Message, boolean Invalidate)
	{
		int Offset = 0;
		int BandNumber				= Message.GetDataBufferUBYTE(Offset);
		if (BandNumber >= 0 && BandNumber < mNumberOfBands)
		{
			Offset++;
			mA0[BandNumber] = Message.GetDataBufferSLONG(Offset);
			Offset += 4;
			mA1[BandNumber] = Message.GetDataBufferSLONG(Offset);
			Offset += 4;
			mA2[BandNumber] = Message.GetDataBufferSLONG(Offset);
			Offset += 4;		
			mB1[BandNumber] = Message.GetDataBufferSLONG(Offset);
			Offset += 4;
			mB2[BandNumber] = Message.GetDataBufferSLONG(Offset);

			if (mSecondaryPEQ)
			{	
				mPEQGraphDisplayWin.ChangeSecondaryBiquadValue(BandNumber, mA0[BandNumber], mA1[BandNumber], mA2[BandNumber], mB1[BandNumber], mB2[BandNumber]);
			}
			else
			{
				mPEQGraphDisplayWin.ChangeBiquadValue(BandNumber, mA0[BandNumber], mA1[BandNumber], mA2[BandNumber], mB1[BandNumber], mB2[BandNumber]);
			}
		
			if (Invalidate)
			{
				mPEQGraphDisplayWin.repaint();
			}
		}
		else
		{
			cUtilityMethods.SendTrace(mObjectName + "::cPEQGraphNetObject::PEQGraphData BandNumber: " + BandNumber + " out of range (mNumberOfBands: " + mNumberOfBands + "), Invalidate:" + Invalidate +
							". Message:" + Message, mTraceManager, true);
		}
	}
	
/**
 * Compares each cached gain and frequency with the display and sends only those that differ.
 * Updating the cache first stops the same value from being sent again on the next tick.
 */
protected void ActionTick()
	{
		if (mSecondaryPEQ)
		{
			for (int i = 0; i < mNumberOfBands; ++i)
			{
				if (mGains[i] != mPEQGraphDisplayWin.GetSecondaryGraphGain(i))
				{
					mGains[i] = mPEQGraphDisplayWin.GetSecondaryGraphGain(i);
					SendGainMessage(i);
				};

				if (mFreqs[i] != mPEQGraphDisplayWin.GetSecondaryGraphFreq(i))
				{
					mFreqs[i] = mPEQGraphDisplayWin.GetSecondaryGraphFreq(i);
					SendFreqMessage(i);
				};
			}
		}
		else
		{
			for (int i = 0; i < mNumberOfBands; ++i)
			{
				if (mGains[i] != mPEQGraphDisplayWin.GetGraphGain(i))
				{
					mGains[i] = mPEQGraphDisplayWin.GetGraphGain(i);
					SendGainMessage(i);
				};
	
				if (mFreqs[i] != mPEQGraphDisplayWin.GetGraphFreq(i))
				{
					mFreqs[i] = mPEQGraphDisplayWin.GetGraphFreq(i);
					SendFreqMessage(i);
				};
			}
		}
	}

	private void SendGainMessage(int Band)
	{
		mMessage.mConnectionId = 65535;
		mMessage.mDestination = 65535;
		mMessage.mMethod = mGainsBase + Band;
		mMessage.SetLength(2);
		// The gain is converted to a 16-bit word with cConvert, while the frequency message sends
		// its value unchanged.
		mMessage.SetDataBufferWORD(cConvert.GainToUWORD(mGains[Band]), 0);
		InformOtherObjects(mMessage);
	}

	void SendFreqMessage(int Band)
	{
		mMessage.mConnectionId = 65535;
		mMessage.mDestination = 65535;
		mMessage.mMethod = mFreqsBase + Band;
		mMessage.SetLength(2);
		mMessage.SetDataBufferWORD(mFreqs[Band], 0);
		InformOtherObjects(mMessage);
	}

	/**
	 * Inverse of SendGainMessage. The band comes from the method offset, which EntrypointMessage
	 * has already range-checked. Writing the cache here means ActionTick will not echo the value
	 * back as long as the display reports the same gain.
	 */
	void NewGain(cAHNetMessage Message)
	{
		int Band = Message.mMethod - mGainsBase;
		int CCValue = Message.GetDataBufferUWORD(0);
		int Gain = cConvert.UWORDToGain(CCValue);
		mGains[Band] = Gain;
		if (mSecondaryPEQ)
		{
			mPEQGraphDisplayWin.SetSecondaryGain(Band, Gain);
		}
		else
		{
			mPEQGraphDisplayWin.SetGain(Band, Gain);
		}
	}

	void NewFreq(cAHNetMessage Message)
	{
		int Band = Message.mMethod - mFreqsBase;
		int Freq = Message.GetDataBufferUWORD(0);
		mFreqs[Band] = Freq;
		if (mSecondaryPEQ)
		{
			mPEQGraphDisplayWin.SetSecondaryFreq(Band, Freq);
		}
		else
		{
			mPEQGraphDisplayWin.SetFreq(Band, Freq);
		}
	}

	/**
	 * Replays the cached coefficients to the display without any network traffic.
	 */
	public void FlushBiquadsToDisplayWin()
	{
		if (mSecondaryPEQ)
		{	
			for (int i = 0; i < mNumberOfBands; ++i)
			{
				mPEQGraphDisplayWin.ChangeSecondaryBiquadValue(i, mA0[i], mA1[i], mA2[i], mB1[i], mB2[i]);
			}
		}
		else
		{
			for (int i = 0; i < mNumberOfBands; ++i)
			{
				mPEQGraphDisplayWin.ChangeBiquadValue(i, mA0[i], mA1[i], mA2[i], mB1[i], mB2[i]);
			}
		}
	}

	/**
	 * Payload: minimum frequency word at offset 0 and maximum at offset 2. Ranges are not cached
	 * and go straight to the display.
	 */
	private void NewFreqRanges(cAHNetMessage Message)
	{
		int Band = Message.mMethod - mFreqsRangesBase;
		int FreqMin = Message.GetDataBufferUWORD(0);
		int FreqMax = Message.GetDataBufferUWORD(2);
		if (mSecondaryPEQ)
		{
			mPEQGraphDisplayWin.SetSecondaryFreqsRanges(Band, FreqMin, FreqMax);
		}
		else
		{
			mPEQGraphDisplayWin.SetFreqsRanges(Band, FreqMin, FreqMax);
		}
	}

	public void FlushGainsAndFreqsToDisplayWin()
	{
		if (mSecondaryPEQ)
		{
			for (int i = 0; i < mNumberOfBands; ++i)
			{
				mPEQGraphDisplayWin.SetSecondaryFreq(i, mFreqs[i]);
				mPEQGraphDisplayWin.SetSecondaryGain(i, mGains[i]);
			}
		}
		else
		{
			for (int i = 0; i < mNumberOfBands; ++i)
			{
				mPEQGraphDisplayWin.SetFreq(i, mFreqs[i]);
				mPEQGraphDisplayWin.SetGain(i, mGains[i]);
			}
		}
	}

	public void EntrypointMessage(cAHNetMessage Message)
	{
		switch (Message.mMethod)
		{
			case cPEQGraphNetObjectMess.M_PEQ_GRAPH_DATA_WITH_REDRAW:		PEQGraphData(Message, true);				break;
			case cPEQGraphNetObjectMess.M_PEQ_GRAPH_DATA_WITHOUT_REDRAW:	PEQGraphData(Message, false);				break;
			case cPEQGraphNetObjectMess.M_PEQ_GRAPH_REDRAW:				mPEQGraphDisplayWin.repaint();				break;
			default:
				{	
					// Checks the three dynamic blocks in order. Any method outside them is passed
					// to the base class.
					if (Message.mMethod >= mGainsBase && Message.mMethod < (mGainsBase + mNumberOfBands))
					{
						NewGain(Message);
					}
					else if (Message.mMethod >= mFreqsBase && Message.mMethod < (mFreqsBase + mNumberOfBands))
					{
						NewFreq(Message);
					}
					else if (Message.mMethod >= mFreqsRangesBase && Message.mMethod < (mFreqsRangesBase + mNumberOfBands))
					{
						NewFreqRanges(Message);
					}
					else													
					{
						super.EntrypointMessage(Message);
					}
				}
		}
	}
}
