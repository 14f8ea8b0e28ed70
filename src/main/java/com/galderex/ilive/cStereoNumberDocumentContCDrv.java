package com.galderex.ilive;

import com.galderex.debugerrortrace.iTraceManager;
import com.galderex.gui.cDefaultGeneralNumberDocumentContCDrv;

import java.util.Vector;

import javax.swing.SwingUtilities;

/**
This is a interactive Control driver with a custom behaviour for numbers.
<P>
The text shown depends on the eChannelNumberingMode set:
<UL>
<LI>CHANNEL_NUMBER_MONO_IN_TYPE,             // numbers are naturally ordered from 1
<LI>CHANNEL_NUMBER_STEREO_IN_TYPE,           // pairs share a number, followed by L or R
<li>CHANNEL_NUMBER_INDIVIDUAL_INPUT,         // each input is a individual strip including any stereo inputs
<li>CHANNEL_NUMBER_INDIVIDUAL_MIX,           // each output is a individual strip including any stereo mix outputs
<LI>CHANNEL_NUMBER_STAGEBOX_XLR             // numbers come from the Real Port numbers, A-1 to J-8
</UL>
*/
public class cStereoNumberDocumentContCDrv extends cDefaultGeneralNumberDocumentContCDrv
{

   ////////////////////////////////////////////////////////////////////
   /**
     * The enumerated types of channel numbering modes.
     */
   public enum eChannelNumberingMode
   {
      CHANNEL_NUMBER_MONO_IN_TYPE,                // numbers are naturally ordered from 1
      CHANNEL_NUMBER_STEREO_IN_TYPE,              // pairs share a number, followed by L or R
      CHANNEL_NUMBER_INDIVIDUAL_INPUT,            // each input is numbered individually, stereo inputs marked (L) or (R)
      CHANNEL_NUMBER_INDIVIDUAL_MIX,              // each output is a individual strip including any stereo mix outputs
      CHANNEL_NUMBER_STAGEBOX_XLR                 // numbers come from the Real Port numbers, A-1 to J-8
   }
   eChannelNumberingMode mNumberMode;

   cMixConfigurationSettings mMixConfigurationSettings;
   cInputConfigurationSettings mInputConfigurationSettings;

   /**
    * Index is the displayed value and entry is the real port number (0 to 79), eight ports per
    * stage box slot A to J.
    */
   Vector<Integer> mStageboxInputs;        // Real port numbers in display order

   /* Slave Number used by ChannelNaming for individually numbered inputs.
    * This is used to format Input Chan names correctly when slave links are present.
   */
   private int mSlaveNumberForIPs;

   private static final char[] STAGEBOX_CHAR_SET = {'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J'};

   // =====================================  FUNCTION  ===================================== //
   /**
     * Create a New Document Model that shows the value as a channel number.
     *
     */
   public cStereoNumberDocumentContCDrv( iLiveManager LiveManager, String ObjectName, int Minimum, int Maximum, iTraceManager TraceManager )
   {
      super( LiveManager.GetAHNet(), ObjectName, Minimum, Maximum, TraceManager );

      mInputConfigurationSettings = LiveManager.GetStageBoxDiscoveryObject().GetInputConfiguration();
      mMixConfigurationSettings = LiveManager.GetStageBoxDiscoveryObject().GetMixConfiguration();

      // Starts with the identity order so STAGEBOX_XLR mode works before SetStageboxInputList is
      // called.
      CreateFullStageboxList();

   }

  // =====================================  FUNCTION  ===================================== //
   /*
    * Set the stageBox input order. This is used to organise input ports into mStageboxInputs so ports are now organised from stageBox upwards.
    */
   public void SetStageboxInputList(Vector<Integer> SBInputs)
   {
      mStageboxInputs = SBInputs;

      // In XLR mode the range and value are reapplied against the new list.
      if (mNumberMode == eChannelNumberingMode.CHANNEL_NUMBER_STAGEBOX_XLR)
         SetChannelNumberMode(mNumberMode);
   }


   // =====================================  FUNCTION  ===================================== //
   /**
    * Default list of all 80 inputs in order
    */
   private void CreateFullStageboxList()
   {
      mStageboxInputs = new Vector<Integer>(80);
      for(int i=0; i<80; i++)
         mStageboxInputs.add(i);
   }


   // =====================================  FUNCTION  ===================================== //

   public void SetSlaveNumberForIPs(int SlaveNum)
   {
       mSlaveNumberForIPs = SlaveNum;

       // Only individually numbered inputs use the slave number, so other modes need no text
       // refresh.
       if (mNumberMode == eChannelNumberingMode.CHANNEL_NUMBER_INDIVIDUAL_INPUT)
          UpdateModel();
   }

   // =====================================  FUNCTION  ===================================== //
   protected void UpdateModel()
   {
      String Text = null ;

      if ( mNumberMode == eChannelNumberingMode.CHANNEL_NUMBER_STEREO_IN_TYPE )
      {
         // Pairs share a number: value 4 gives "3 L", value 5 gives "3 R".
         Text = String.format("%d",(mValue/2)+1) ;
         if (mValue %2 == 0)
            Text += " L" ;
         else
            Text += " R" ;
      }
      else if ( mNumberMode == eChannelNumberingMode.CHANNEL_NUMBER_INDIVIDUAL_MIX )
      {
         int ChannelNum = 1;
         // Counts strips before mValue, where a stereo pair advances the number only on its odd
         // (right) half; for example, if 0-1 is stereo and 2 is mono, value 2 shows "2".
         for(int i=0; i<mValue; i++)
         {
            if((mMixConfigurationSettings.IsMixOutputChannelStereo(i)==false) || (i%2!=0))
               ChannelNum++;
         }
         Text = String.format("%d",ChannelNum) ;
         if ( mMixConfigurationSettings.IsMixOutputChannelStereo( mValue ) )
         {
            if (mValue %2 == 0)
               Text += " L" ;
            else
               Text += " R" ;
         }
      }
      else if ( mNumberMode == eChannelNumberingMode.CHANNEL_NUMBER_INDIVIDUAL_INPUT )
      {
         // Each slave adds 64 to the number shown: value 3 with slave 1 gives "68".
         Text = String.format("%d", mValue+1 + (64 * mSlaveNumberForIPs) ) ;

         if (mInputConfigurationSettings.mIPStereoConfigurationData.isChannelStereo(mValue))
         {
            if (mValue %2 == 0)
               Text += " (L)" ;
            else
               Text += " (R)" ;
         }
      }
      else if ( mNumberMode == eChannelNumberingMode.CHANNEL_NUMBER_STAGEBOX_XLR )
      {
         // XLR port numbers as prefix
         if(mStageboxInputs!=null)
         {
           // Value 10 mapping to real port 10 gives slot 1, port 3, shown as "B-3"; ports must
           // stay below 80 to fit the ten-letter set.
           int RealPort = mStageboxInputs.get(mValue);

           int Slot = RealPort / 8;
           int Port = (RealPort % 8)+1;

           Text = STAGEBOX_CHAR_SET[Slot] + "-" + Port;
         }
      }
      else
      {
         // CHANNEL_NUMBER_MONO_IN_TYPE or no mode set
         Text = String.format("%d",mValue+1) ;
      }

      // Copied into a final local so the Runnable can read it on the Swing event thread.
      final String fNewText = Text;

      // The document is replaced on the event thread because UpdateModel can be called from other
      // threads.
      SwingUtilities.invokeLater(new Runnable()
      {
         public void run()
         {
            try
            {
               replace(0,getLength(),fNewText,null) ;
            }
            catch(Exception Ex)
            {
               // Model exceptions are ignored.
            }
         }
      });

   }


   // =====================================  FUNCTION  ===================================== //

   public void SetChannelNumberMode(eChannelNumberingMode Mode)
   {
      mNumberMode = Mode;

      if (mNumberMode == eChannelNumberingMode.CHANNEL_NUMBER_STAGEBOX_XLR)
      {
         // In XLR mode the range becomes 0 to the list size minus one, so the value is reapplied
         // and the model is reset against the new range.
         SetContinuousControllerRange(mStageboxInputs.size()-1,0,false) ;
         ThreadSafeSetValue( mValue );     // Sets the value (as we are xlr the number may change as ranges are being reconfigured)
         ThreadSafeDoUpdate(true) ;        // Resets the Model
      }
      else
      {
         UpdateModel();
      }
   }

   // =====================================  FUNCTION  ===================================== //

   public void SetMixerConfigurationSettings( cMixConfigurationSettings MixConfiguration )
   {
      mMixConfigurationSettings = MixConfiguration;
   }

   // =====================================  FUNCTION  ===================================== //

   public void SetInputConfigurationSettings( cInputConfigurationSettings InputConfiguration )
   {
      mInputConfigurationSettings = InputConfiguration;
   }

   // =====================================  FUNCTION  ===================================== //
   /*
    * Get the Real port number for the current value.
    * @return mStageboxInputs[mValue]
    */
   public int GetRealPortNumber()
   {
      // Uses mStageboxInputs whatever the current numbering mode is.
      return mStageboxInputs.get(mValue);
   }

   // =====================================  FUNCTION  ===================================== //

}
