/*
 * Drives a graphic EQ frequency response graph from network messages and periodic metering.
 * Messages set bypass, per-band coefficient data, redraws, the peak band and its visibility, or
 * single band meter values. Unmatched methods go to the base network object. Each tick also pulls
 * every band's meter and the highest RTA band from the metering repeater.
 */
package com.galderex.ilive;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cAHNetMessage;
import com.galderex.ahnet.cNetObject;
import com.galderex.debugerrortrace.iTraceManager;
import com.galderex.gui.iMeteringRepeater;

public class cGraphicEQFreqResponseGraphDriver extends cNetObject
{
	private final cGraphicEQFreqResponseGraph mWidget;
	private final int mNumberOfBands;
	/**
	 * Repeater index of band 0's meter. Band i reads the meter at this value plus i.
	 */
	private int mMeteringRepeaterParameterStart;
	private iMeteringRepeater miDRLiveMeteringRepeater;

	public cGraphicEQFreqResponseGraphDriver(cGraphicEQFreqResponseGraph Widget
		, String ObjectName
		, int NumberOfBands
		, int MeteringRepeaterParameterStart
		, iMeteringRepeater iDRLiveMeteringRepeater
		, cAHNet AHNet
		, iTraceManager TraceManager)
	{
		// Five static parameters plus one per band. The band meter codes start at 0x8005, directly
		// after the five static codes 0x8000 to 0x8004.
		super(AHNet, ObjectName, cGraphicEQFreqResponseGraphMess.NUMBER_OF_STATIC_PARAMS + NumberOfBands, true, TraceManager);

		mMeteringRepeaterParameterStart = MeteringRepeaterParameterStart;
		miDRLiveMeteringRepeater = iDRLiveMeteringRepeater;
		mWidget = Widget;
		mNumberOfBands = NumberOfBands;
	}

	@Override
	protected void ActionTick()
	{
		// Pass each band's meter value from the metering repeater to the graph
		for(int i=0; i < mNumberOfBands; i++)
		{
			mWidget.NewMeterValue(i, miDRLiveMeteringRepeater.GetMeter(mMeteringRepeaterParameterStart + i));
		}

		// Update the graph with the band currently holding the highest RTA level
		mWidget.NewPeakBand(miDRLiveMeteringRepeater.GetHighestRTABand());
	}

	@Override
	public void EntrypointMessage(cAHNetMessage Message)
	{
		int Offset;

		switch(Message.mMethod)
		{
			case cGraphicEQFreqResponseGraphMess.M_GEQ_BYPASS:	mWidget.SetBypassed(Message.GetDataBufferBOOLEAN(0)); break;
			case cGraphicEQFreqResponseGraphMess.M_GRAPH_DATA:
			{
				// Payload layout is a one-byte unsigned band, then five 4-byte signed values. This
				// puts a0 at offset 1, a1 at 5, a2 at 9, b1 at 13 and b2 at 17, for 21 bytes in
				// all.
				Offset = 0;
				int Band = Message.GetDataBufferUBYTE(Offset);
				Offset += 1;
				int a0 = Message.GetDataBufferSLONG(Offset);
				Offset += 4;
				int a1 = Message.GetDataBufferSLONG(Offset);
				Offset += 4;
				int a2 = Message.GetDataBufferSLONG(Offset);
				Offset += 4;
				int b1 = Message.GetDataBufferSLONG(Offset);
				Offset += 4;
				int b2 = Message.GetDataBufferSLONG(Offset);

				mWidget.SetGraphData(Band
					, a0
					, a1
					, a2
					, b1
					, b2);
			}
			break;

			case cGraphicEQFreqResponseGraphMess.M_GRAPH_REDRAW: mWidget.RequestGraphRedraw(); break;
			case cGraphicEQFreqResponseGraphMess.M_RTA_PEAK_BAND: mWidget.NewPeakBand(Message.GetDataBufferUBYTE(0)); break;
			case cGraphicEQFreqResponseGraphMess.M_RTA_SHOW_PEAK_BAND: mWidget.SetPeakBandIsVisible(Message.GetDataBufferBOOLEAN(0)); break;
			default:
			{
				// Band meter codes map to band indexes by subtracting the start code. With 31
				// bands, 0x8005 is band 0 and 0x8023 is band 30, while 0x8024 falls through to the
				// base class.
				if(Message.mMethod >= cGraphicEQFreqResponseGraphMess.M_RTA_BAND_METER_VALUE_START && Message.mMethod < cGraphicEQFreqResponseGraphMess.M_RTA_BAND_METER_VALUE_START + mNumberOfBands)
				{
					mWidget.NewMeterValue(Message.mMethod - cGraphicEQFreqResponseGraphMess.M_RTA_BAND_METER_VALUE_START, Message.GetDataBufferSWORD(0));
				}
				else
				{
					super.EntrypointMessage(Message);
				}
			}
		}
	}
}
