package com.galderex.dl5000systemmanager;

/**
 * Method IDs of the status bar text forwarder. cStatusBarInt links to M_STATUS_BAR_MESSAGE_1.
 */
public class cStatusBarTextForwarderMess
	{
		// The Text for the status bar
		public final static int M_STATUS_BAR_MESSAGE_1 = 0x8000;
		
		/**
		 * Not handled by cStatusBarInt itself.
		 */
		public final static int M_STATUS_BAR_MESSAGE_2 = 0x8001;
		
		// Number of parameters in this object
		public final static int STATUS_BAR_NUMBER_OF_PARAMETERS = 2;
	}
