/*
 * Copies a patch from a remote patch manager object over the network and pastes it back into a
 * chosen patch slot. The constructor starts a seek for the manager path, and FoundObject stores
 * the connection and handle that every later request is addressed to. CopyPatch sends a request,
 * and the replies that arrive through EntrypointMessage go to the header and data parsers until
 * the announced byte count is reached. A copy is then queued in mPatches and the parent is
 * notified on the Swing thread. PastePatch takes the oldest queued patch and streams a slot
 * select, a header and the data in chunks. mCancelAction suppresses the next parent callback and
 * is then reset.
 */
package com.galderex.ilive;

import com.galderex.ahnet.cAHNetMessage;
import com.galderex.ahnet.cSeekObject;
import com.galderex.common.cUtilityMethods;

import java.util.LinkedList;

import javax.swing.SwingUtilities;

public class cPatchCopyPasteNetObject extends cSeekObject
{
	private iSceneCopyPasteParent mParent;
	private boolean mFoundObject;
	private int mConnectionId;
	private int mHandle;
	
	/**
	 * Counts replies for the current copy: 0 means the next reply is the header, and any higher
	 * value means data.
	 */
	private int mPartOfPatchIndex;
	/**
	 * Write position in mPatch.mPatchData while receiving.
	 */
	private int mPatchIndex;
	private volatile boolean mGettingPatch;//Can be accessed by Network Thread
	private volatile boolean mSendingPatch;//Can be accessed by Network Thread
	private volatile boolean mCancelAction;//Can be accessed by Network Thread

	private cPatch mPatch;
	/**
	 * Completed copies in arrival order; PastePatch takes from the front.
	 */
	private LinkedList<cPatch> mPatches;
	/**
	 * Set on the Swing thread after the first completed copy and never cleared again here;
	 * PastePatch requires it.
	 */
	private boolean mCopyComplete;
	
	public cPatchCopyPasteNetObject(iSceneCopyPasteParent Parent,String ObjectName,String PatchManagerPath,iLiveManager LiveManager)
	{
		super(LiveManager.GetAHNet(),ObjectName,0,false,false,LiveManager.GetTraceManager());
		mParent=Parent;
		mCopyComplete=false;
		mPatch=new cPatch();
		mPatches=new LinkedList<cPatch>();
		SeekObject(PatchManagerPath);
	}

	public void CancelAction()
	{
		mCancelAction=true;
	}

	@Override
	protected void FoundObject(String ObjectPath,int ConnectionId,int Handle)
	{
		mConnectionId=ConnectionId;
		mHandle=Handle;

		// A ConnectionId of 65535 still stores the id and handle but leaves mFoundObject false.
		if(ConnectionId!=65535)
		{
			mFoundObject=true;
		}
	}

	public void CopyPatch(int PatchNumber)
	{
		GetPatch(PatchNumber);
	}

	/**
	 * ClearList discards queued copies that were not pasted yet before requesting this one.
	 */
	public void CopyPatch(int PatchNumber,boolean ClearList)
	{
		if(ClearList)
		{
			mPatches.clear();
		}
		GetPatch(PatchNumber);
	}
	
	
	/**
	 * Only sends the request; the answer arrives later on the network thread through
	 * EntrypointMessage.
	 */
	private void GetPatch(int PatchNumber)
	{
		//Get the Patch
		mMessage.mConnectionId=mConnectionId;
		mMessage.mDestination=mHandle;
		mMessage.mMethod=16389;
		mMessage.SetLength(1);
		mMessage.SetDataBufferBYTE(PatchNumber,0);
		mPartOfPatchIndex=0;
		// Set before sending so that a reply is already routed to PatchGotInfo when it arrives.
		mGettingPatch=true;	
		mAHNet.GetSyscall().SyscallSendMessage(mMessage);
	}
	
	private void PatchGotInfo(cAHNetMessage Message)
	{
		// Post-increment: the first reply after GetPatch takes case 0, and every later reply is
		// data.
		switch(mPartOfPatchIndex++)
		{
			case 0:
				ExtractPatchHeader(Message);
				break;
		
			default:
				ExtractPatchData(Message);
				break;
		}
	}
	
	private void ExtractPatchHeader(cAHNetMessage Message)
	{
		int Offset=0;

		//Get the Patch name
		//Stop at the first null character
		StringBuilder PatchName=new StringBuilder();
		// The name occupies a fixed 8-byte field; a zero byte ends it early, otherwise all 8 bytes
		// are used.
		for(int i=0;i<8;i++)
		{
			char NextChar=(char)Message.GetDataBufferUBYTE(i);
			if(NextChar==0)
			{
				break;
			}
			PatchName.append(NextChar);
		}
		
		
		Offset=8;

		//Get the patch size
		mPatch.mName=PatchName.toString();
		mPatch.mNumberOfBytesOfData=Message.GetDataBufferULONG(Offset);
		// A size outside 0..129024 or larger than the data buffer aborts the copy by clearing
		// mGettingPatch, so later replies go to the base class.
		if(mPatch.mNumberOfBytesOfData<0||mPatch.mNumberOfBytesOfData>129024||mPatch.mNumberOfBytesOfData>mPatch.mPatchData.length)
		{
			cUtilityMethods.SendTrace("Warning Backend has told "+GetObjectName()+" Patch Size > "+129024+" Value given "+mPatch.mNumberOfBytesOfData,mTraceManager,true);
			mGettingPatch=false;
			cUtilityMethods.SendTrace(GetObjectName()+" Failed to Get Patch",mTraceManager,true);
			return;
		}
		mPatchIndex=0;

		// A zero-byte patch completes with the header alone and is queued here.
		if(mPatchIndex==mPatch.mNumberOfBytesOfData)
		{
			mGettingPatch=false;
			
			cPatch Temp=mPatch.Copy();
			mPatches.add(Temp);
			
			// This runs on the network thread, so the parent callback is posted to the Swing event
			// thread.
			SwingUtilities.invokeLater(new Runnable()
			{
				@Override
				public void run()
				{
					mCopyComplete=true;
					if(mCancelAction==false)
					{		
						mParent.CopyComplete();
					}
					else
					{
						mCancelAction=false;
					}
				}
			});
		}
	}
	
	private void ExtractPatchData(cAHNetMessage Message)
	{
		int Length=Message.GetLength();

		// Caps the total stored at 129024 bytes, e.g. mPatchIndex 120000 with a 15000-byte reply
		// gives Length 9024.
		if((Length+mPatchIndex)>=129024)
		{
			cUtilityMethods.SendTrace("Error! "+GetObjectName()+" patch length exceeds "+129024+". Length:"+Length+" mPatchIndex:"+mPatchIndex+" mPatch.mPatchData.length:"+mPatch.mPatchData.length+" Expected mPatch.mNumberOfBytesOfData:"+mPatch.mNumberOfBytesOfData,mTraceManager,true);
			Length=129024-mPatchIndex;	
		}
		// Also caps at the bytes still expected: with 20000 expected, 15000 stored and a
		// 15000-byte reply, only 5000 are copied and the patch completes.
		if(Length>mPatch.mNumberOfBytesOfData-mPatchIndex)
		{
			Length=mPatch.mNumberOfBytesOfData-mPatchIndex;
		}
		for(int i=0;i<Length;i++)
		{
			mPatch.mPatchData[mPatchIndex++]=Message.GetDataBufferUBYTE(i);
		}
		
		if(mPatchIndex==mPatch.mNumberOfBytesOfData)
		{
			mGettingPatch=false;
			cPatch Temp=mPatch.Copy();
			mPatches.add(Temp);
			
			SwingUtilities.invokeLater(new Runnable()
			{
				@Override
				public void run()
				{
					mCopyComplete=true;
					if(mCancelAction==false)
					{		
						mParent.CopyComplete();
					}
					else
					{
						mCancelAction=false;
					}
				}
			});
		}
	}
	
	
	public void PastePatch(int PatchNumber)
	{
		// A paste is ignored while a copy is still arriving, before any copy has completed, or
		// while a cancel is pending.
		if(mGettingPatch==false&&mCopyComplete==true&&mCancelAction==false)
		{
			// With an empty queue, the patch already held in mPatch is sent again.
			if(mPatches.size()>0)
			{
				mPatch=mPatches.removeFirst();
			}
			SendPatch(PatchNumber);
		}
	}
	
	/**
	 * The slot select, the header and the data all go out back to back without waiting for
	 * replies.
	 */
	private void SendPatch(int PatchNumber)
	{
		mSendingPatch=true;
		
		mMessage.SetLength(1);
		mMessage.mConnectionId=mConnectionId;
		mMessage.mDestination=mHandle;
		mMessage.mMethod=16390;
		mMessage.SetDataBufferBYTE(PatchNumber, 0);
		
		mAHNet.GetSyscall().SyscallSendMessage(mMessage);	
		
		PatchUpload();
	}
	
	private void PatchUpload()
	{
		//Send it up
		mMessage.SetLength(13);
		mMessage.mConnectionId=mConnectionId;
		mMessage.mDestination=mHandle;
		mMessage.mMethod=16391;

		int Offset=0;
		mMessage.SetDataBufferAsString(mPatch.mName, Offset);
		Offset+=8;
		mMessage.SetDataBufferLONG(mPatch.mNumberOfBytesOfData,Offset);
		mAHNet.GetSyscall().SyscallSendMessage(mMessage);
		
		SendPatchData();
	}
	
	private void SendPatchData()
	{
		int PatchIndex=0;
		while(PatchIndex<mPatch.mNumberOfBytesOfData)
		{
			// Only a remainder above 15000 gets a full chunk: 40000 bytes go as 15000, 15000 and
			// 10000, and a remainder of exactly 15000 goes in the final branch as one message.
			if((mPatch.mNumberOfBytesOfData-PatchIndex)>15000)
			{
				mMessage.mConnectionId=mConnectionId;
				mMessage.mDestination=mHandle;
				mMessage.mMethod=16391;
				mMessage.SetLength(15000);	
				for(int MessageIndex=0;MessageIndex<15000;MessageIndex++)
				{
					mMessage.SetDataBufferBYTE(mPatch.mPatchData[PatchIndex++],MessageIndex);
				}
				mAHNet.GetSyscall().SyscallSendMessage(mMessage);
			}
			else
			{
				mMessage.mConnectionId=mConnectionId;
				mMessage.mDestination=mHandle;
				mMessage.mMethod=16391;
				mMessage.SetLength(mPatch.mNumberOfBytesOfData-PatchIndex);	
				
				int NumberOfBytes=mPatch.mNumberOfBytesOfData-PatchIndex;
				for(int MessageIndex=0;MessageIndex<NumberOfBytes;MessageIndex++)
				{
					mMessage.SetDataBufferBYTE(mPatch.mPatchData[PatchIndex++],MessageIndex);
				}
				mAHNet.GetSyscall().SyscallSendMessage(mMessage);
			}
		}
	}

	@Override
	public void EntrypointMessage(cAHNetMessage Message)
	{
		// Method 2 counts as success and method 3 as failure for the transfer in progress; any
		// other method, or a reply with no transfer in progress, goes to the base class seek
		// handling.
		switch(Message.mMethod)
		{
			case 2:
				// While copying, each method 2 reply is one part of the patch.
				if(mGettingPatch)
				{
					PatchGotInfo(Message);
				} 
				else if(mSendingPatch) 
				{
					// The first method 2 reply while pasting ends the paste, even though several
					// messages were sent.
					mSendingPatch=false;
					SwingUtilities.invokeLater(new Runnable()
						{
							@Override
							public void run()
							{
								if(mCancelAction==false)
								{		
									mParent.PasteComplete();
								}
								else
								{
									mCancelAction=false;
								}
							}
						});
					
				}
				else
				{
					super.EntrypointMessage(Message);
				}
				break;
			case 3:
				if(mGettingPatch)
				{
					// A failed copy clears the flag without notifying the parent, while a failed
					// paste still calls PasteComplete.
					mGettingPatch=false;
					cUtilityMethods.SendTrace(GetObjectName()+" Failed to Get Patch",mTraceManager,true);
				}
				else if(mSendingPatch)
				{
					mSendingPatch=false;
					cUtilityMethods.SendTrace(GetObjectName()+" Failed to Send Patch",mTraceManager,true);
					SwingUtilities.invokeLater(new Runnable()
						{
							@Override
							public void run()
							{
								if(mCancelAction==false)
								{		
									mParent.PasteComplete();
								}
								else
								{
									mCancelAction=false;
								}
							}
						});
				}
				else
				{
					super.EntrypointMessage(Message);
				}
				break;
			default:
				super.EntrypointMessage(Message);
				break;
		}
	}
}
