package com.galderex.ahnet;

import javax.swing.SwingUtilities;

public class cSyscall
{	
	private static final String SYSCALL_SEND_MESSAGE_METHOD = "SyscallSendMessage";
	private final cAHNet mParent;

	public cSyscall(cAHNet AHNet)
	{
		mParent = AHNet;
	}

	/**
	 * Posts the message locally when there is no connection, 
	 * otherwise sends it over the network through the NetConnt. 
	 * @param Message
	 */
	public void SyscallSendMessage(cAHNetMessage Message)
	{
		// Connection id 0 means the message stays in this process and is posted to the local
		// registry router.
		if (Message.mConnectionId == 0) {
			// there is no connection to make, because there is no other ahnet to talk to.
			mParent.GetRegistryRouter().PostLocalMessage(Message);
		} else {
			mParent.GetNetConnt().SendNetworkMessage(Message, SYSCALL_SEND_MESSAGE_METHOD);
		}
	}

	/**
	 * Posts the message locally when there is no connection, 
	 * otherwise sends it as a datagram through the NetConnt. 
	 * @param Message
	 */
	public void SyscallSendDatagramMessage(cAHNetMessage Message)
	{
		if (Message.mConnectionId == 0) {
			// there is no connection to make, because there is no other ahnet to talk to.
			mParent.GetRegistryRouter().PostLocalMessage(Message);
		} else {
			mParent.GetNetConnt().SendNetworkDatagramMessage(Message, SYSCALL_SEND_MESSAGE_METHOD);
		}
	}
	
	/**
	 * Calls SyscallSendMessage(..) on the Swing event thread asynchronously. 
	 * The AHNetMessage object is therefore cloned first. 
	 * @param AHNetMessage
	 */
	public void InvokeLaterAMessageClone(cAHNetMessage AHNetMessage)
	{
		// Cloned because the send runs later on the Swing thread, and the caller may reuse or
		// change the original in the meantime.
		final cAHNetMessage fAHNetMessage = AHNetMessage.Clone();
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run()
			{
				SyscallSendMessage(fAHNetMessage);
			}
		});
	}
}
