/*
 * Links one cGateGraphDisplayWin to the network as a cNetObject and carries depth and threshold
 * both ways. Incoming messages with method 32769 (depth) or 32770 (threshold) are converted from
 * UWORD to gain, stored, and pushed into the window through ChangeValue. ActionTick polls the
 * window and, once the user has dragged a value, broadcasts it under the same method number when
 * it differs from the stored copy. Received values are stored before the window shows them, so the
 * next tick finds them equal and does not send them back.
 */
package com.galderex.ilive;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cAHNetMessage;
import com.galderex.ahnet.cNetObject;
import com.galderex.common.cConvert;
import com.galderex.debugerrortrace.iTraceManager;

//-------------------------------------------------------------------------
public class cGateGraphNetObject extends cNetObject
//-------------------------------------------------------------------------
{
				private cGateGraphDisplayWin	mGateGraphDisplayWin;

				/**
				 * Last value received or sent for each kind; ActionTick compares the window
				 * against these.
				 */
				private int										mDepth;
				private int										mThreshold;

				// ---------------------------------------------------------------------------------------------------------------------------------------------------------------------------------
				public cGateGraphNetObject(cGateGraphDisplayWin GateGraphDisplayWin, String ObjectName, cAHNet AHNet, iTraceManager TraceManager)
								// ---------------------------------------------------------------------------------------------------------------------------------------------------------------------------------
				{
								super(AHNet, ObjectName, 3, true, TraceManager);
								mGateGraphDisplayWin = GateGraphDisplayWin;
				}

				// ------------------------------------------------------------------------
				private void SetDepth(cAHNetMessage Message)
								// ------------------------------------------------------------------------
				{
								mDepth = cConvert.UWORDToGain(Message.GetDataBufferUWORD(0));
								// ChangeValue sets both values, so the stored threshold goes along
								// with the new depth.
								mGateGraphDisplayWin.ChangeValue(mThreshold, mDepth);
				}

				// ------------------------------------------------------------------------
				private void SetThreshold(cAHNetMessage Message)
								// ------------------------------------------------------------------------
				{
								mThreshold = cConvert.UWORDToGain(Message.GetDataBufferUWORD(0));
								mGateGraphDisplayWin.ChangeValue(mThreshold, mDepth);
				}

				// ----------------------------------------------------------------------------------------------
				@Override
				protected void ActionTick()
												// ----------------------------------------------------------------------------------------------
				{
								// Nothing is sent until the user has dragged the depth at least
								// once.
								if (!mGateGraphDisplayWin.IsDepthFirstTime())
								{
												int Depth = mGateGraphDisplayWin.GetGraphDepth();
												if (mDepth != Depth)
												{
																// Stored before sending, so later ticks do not send
																// the same value again.
																mDepth = Depth;
																// The inherited message is reused for each send,
																// with connection id and destination both 65535 and
																// the method number matching the one
																// EntrypointMessage accepts.
																mMessage.mConnectionId = 65535;
																mMessage.mDestination = 65535;
																mMessage.mMethod = 32769;
																mMessage.SetLength(2);
																mMessage.SetDataBufferWORD(cConvert.GainToUWORD(mDepth), 0);
																InformOtherObjects(mMessage);
												}
								}

								if (!mGateGraphDisplayWin.IsThresholdFirstTime())
								{
												int Threshold = mGateGraphDisplayWin.GetGraphThreshold();
												if (mThreshold != Threshold)
												{
																mThreshold = Threshold;
																mMessage.mConnectionId = 65535;
																mMessage.mDestination = 65535;
																mMessage.mMethod = 32770;
																mMessage.SetLength(2);
																mMessage.SetDataBufferWORD(cConvert.GainToUWORD(mThreshold), 0);
																InformOtherObjects(mMessage);
												}
								}
				}

				// ---------------------------------------------------------------
				public void FlushGraphDataToDisplayWin()
								// ---------------------------------------------------------------
				{
								// Called after a full-screen change to repaint the window with the
								// last known values.
								mGateGraphDisplayWin.ChangeValue(mThreshold, mDepth);
				}

				// ----------------------------------------------------------------------------------------------
				@Override
				public void EntrypointMessage(cAHNetMessage Message)
												// ----------------------------------------------------------------------------------------------
				{
								switch (Message.mMethod)
								{
												case 32769:
																SetDepth(Message);
																break;

												case 32770:
																SetThreshold(Message);
																break;

												default:
																// Methods other than depth and threshold are left to
																// the base class.
																super.EntrypointMessage(Message);
																break;
								}
				}
}
