/*
 * A document-backed controller driver whose text names the block of eight channels that the
 * current value selects. UpdateModel builds the label from mValue and the option card type on the
 * calling thread. It then replaces the whole document content on the Swing event thread.
 */
package com.galderex.gui;

import com.galderex.ahnet.cAHNet;
import com.galderex.debugerrortrace.iTraceManager;
import com.galderex.ilive.optioncards.cOptionCardIdentity;

import javax.swing.SwingUtilities;

public class cOCRangeDocumentContCDrv extends cDeltaDocumentContCDrvBase
{
        private cOptionCardIdentity.eOptionCard mOptionCardType;
        
        public cOCRangeDocumentContCDrv(cOptionCardIdentity.eOptionCard OptionCard, final cAHNet AHNet, final String ObjectName, int Minimum, int Maximum, final iTraceManager TraceManager)
	{
		super(AHNet, ObjectName, Minimum, Maximum, TraceManager);
                mOptionCardType = OptionCard;
		// Called after mOptionCardType is assigned, so the first text uses the card type.
		UpdateModel();
	}

        @Override
	protected void UpdateModel()
	{
                final String fNewText;
                switch(mOptionCardType){
                    case MINI_MULTI_OUT:
                        fNewText = GetMMOString(mValue);
                        break;
                    case NOT_FITTED:
                        fNewText = "Not Fitted";
                        break;
                    // Any card other than MINI_MULTI_OUT or NOT_FITTED gets a plain channel range.
                    default:
                        fNewText = GetDefaultString(mValue);
                }

	    // The text is fixed before posting, so the queued task shows the value from when
	    // UpdateModel ran. Any exception from replace is dropped.
	    SwingUtilities.invokeLater(new Runnable() {
	    	@Override
		public void run()
	    	{
	    		try
	    		{
	    			replace(0, getLength(), fNewText, null);
	    		}
	    		catch(Exception e)
	    		{	}
	    	}
	    });
	}
        
       private String GetMMOString(int Value){
            String TypeLabel;
            // Values 0 to 2 give ADAT, 3 gives HearBus A, 4 gives HearBus B, and everything else,
            // including negatives, gives AVIOM.
            if(0 <= Value && Value < 3)
                TypeLabel = "ADAT";
            else if (3 <= Value && Value < 4)
                TypeLabel = "iDR/HearBus A 1-8";
            else if (4 <= Value && Value < 5)
                TypeLabel = "iDR/HearBus B 1-8";
            else
                TypeLabel = "AVIOM";
               
            
            // For example, Value 0 gives "ADAT 1 - 8" and Value 3 gives "iDR/HearBus A 25 - 32".
            int StartNum = Value * 8 + 1;
            int EndNum = Value * 8 + 8;
            String ChannelLabel = TypeLabel + " " + StartNum + " - " + EndNum;
            return ChannelLabel;
        }
        
        private String GetDefaultString(int Value){
            // For example, Value 2 gives "17 - 24".
            int StartNum = Value * 8 + 1;
            int EndNum = Value * 8 + 8;
            return String.format("%d - %d", StartNum,EndNum);
        }
        
}
