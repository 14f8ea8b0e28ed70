/*
 * Holds a fixed MIDI byte string of up to 15 bytes with no variable position, parsed from hex
 * text, sent in or read from an AHNet message, and shown as comma-separated hex in mStringFormat.
 * BuildMIDIFromText and ReadMessageData both end in CreateText so the text matches the bytes.
 * IsValid reflects only the last parse, and EqualTo compares through compareTo for objects of the
 * same class.
 */
package com.galderex.ilive.RS485;

import com.galderex.ahnet.cAHNetMessage;
import com.galderex.ilive.cRS485Defines;

import java.util.StringTokenizer;

public class cMIDIControlDataSimple extends cSoftControlData implements cRS485Defines.iSoftControlData, Comparable<cMIDIControlDataSimple>
{
   
   public static final int MAX_SIZE_MIDI_STRING = 15; 
   
   public int mMIDIString[] = new int[MAX_SIZE_MIDI_STRING]; 
   public int mSizeOfString;
   public String mStringFormat;
   /**
    * Set true only after BuildMIDIFromText parses every token; a message read does not change it.
    */
   boolean mIsValid = false;
         
   public void FillInMessageData(cAHNetMessage Message)
   {
      // Layout is a size byte then all 15 string slots, sixteen positions, read back in the same
      // order.
      int Offset = cSoftSwitchSetting.MESSAGE_DATA_START_READ;

      Message.SetDataBufferBYTE(mSizeOfString, Offset++);
      for(int i=0;i<MAX_SIZE_MIDI_STRING;i++) Message.SetDataBufferBYTE(mMIDIString[i], Offset++);      
   }
   
   public void ReadMessageData(cAHNetMessage Message)
   {
      int Offset = cSoftSwitchSetting.MESSAGE_DATA_START_READ;

      mSizeOfString = Message.GetDataBufferUBYTE(Offset++);
      for(int i=0;i<MAX_SIZE_MIDI_STRING;i++) mMIDIString[i] = Message.GetDataBufferUBYTE(Offset++);
      CreateText();
   }
   
   public void BuildMIDIFromText(String Text) throws cMIDIException
   {
      if(Text == null || "".equals(Text))
      {
         mIsValid = false;
         throw new cMIDIException(cMIDIException.eMIDIError.FORMAT_ERROR);        
      }
      
      // Tokens split on commas or spaces, so "F0 7F,01" gives three bytes.
      StringTokenizer StrTok = new StringTokenizer(Text, ", ", false);
      int TempInt;
      String Token;

      int n = 0;
      
      while(StrTok.hasMoreTokens())
      {
         // Fails on the 16th token, before it is read.
         if(n >= MAX_SIZE_MIDI_STRING)
         {
            mIsValid = false;
            throw new cMIDIException(cMIDIException.eMIDIError.EXCEED_MAX_MIDI_ERROR);            
         }
         Token = StrTok.nextToken();
         
         // A variable byte is not allowed in a simple MIDI string
         if(Token.compareToIgnoreCase("XX") == 0)
         {
            mMIDIString[n] = 0;
            mIsValid = false;
            throw new cMIDIException(cMIDIException.eMIDIError.UNWANTED_VAR_ERROR);
         }
          
         if(Token.length() > 2)
         {
            throw new cMIDIException(cMIDIException.eMIDIError.FORMAT_ERROR);  
         }
         
         try
         {
            // Radix 16 makes "7f" and "7F" both 127; non-hex text raises FORMAT_ERROR.
            TempInt = Integer.parseInt(Token, 16);
         }catch(NumberFormatException Fe)
         {
            mIsValid = false;
            throw new cMIDIException(cMIDIException.eMIDIError.FORMAT_ERROR);
         }

         // Only 0x00 to 0xFE pass.
         if(TempInt >= 0xFF)
         {
            mIsValid = false;
            throw new cMIDIException(cMIDIException.eMIDIError.RANGE_ERROR);      
         }
         mMIDIString[n++] = TempInt;       
      }
      // Size is set only here, so a failed parse keeps the old size while some slots may already
      // be overwritten.
      mIsValid = true;
      mSizeOfString = n;
 
      CreateText();
   }
   
   
   public void CreateText()
   {
      String tmp = new String();

      for (int i = 0; i < mSizeOfString; i++)
      {
         if (i != 0) tmp += ","; 

         // Pads single digits, e.g. 5 becomes "05", so every byte shows as two hex digits.
         if (mMIDIString[i] < 0x10) tmp += '0';
         tmp += Integer.toHexString(mMIDIString[i]);
      }     

      mStringFormat = new String(tmp.toUpperCase());
   }
   
   
   public boolean IsValid()
   {
      return mIsValid;
   }

   
   public boolean EqualTo(cRS485Defines.iSoftControlData RHS)
   {
      if(RHS instanceof cMIDIControlDataSimple && RHS.getClass() == this.getClass())
      {
         return (this.compareTo((cMIDIControlDataSimple) RHS) == 0);
      }
      return false;
   }
   
   /**
    * Equal only when size and all 15 slots match; otherwise -1, never a positive result.
    */
   public int compareTo(cMIDIControlDataSimple RHS)
   {
      return (CompareStrings(mMIDIString, RHS.mMIDIString) &&
               mSizeOfString == RHS.mSizeOfString ? 0 : -1); 
   }   
   
   private boolean CompareStrings(int Str1[], int Str2[])
   {
      if(Str1.length != Str2.length) return false;
      for(int i=0;i<Str1.length;i++)
      {
         if(Str1[i] != Str2[i]) return false;
      }
      return true;
   }
}
