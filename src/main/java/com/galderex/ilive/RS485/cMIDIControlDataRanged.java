/*
 * Holds a MIDI byte string of up to 15 bytes in which one position can be a variable byte,
 * together with a value range and a reverse flag. Text typed as hex bytes with an XX placeholder
 * is parsed by BuildMIDIFromText, and both that method and ReadMessageData finish by rebuilding
 * mStringFormat through CreateText, so the text form follows the byte array. IsValid reports
 * whether the last parse succeeded; EqualTo compares through compareTo only for objects of the
 * same class.
 */
package com.galderex.ilive.RS485;

import com.galderex.ahnet.cAHNetMessage;
import com.galderex.ilive.cRS485Defines;

import java.util.StringTokenizer;

public class cMIDIControlDataRanged extends cSoftControlData implements cRS485Defines.iSoftControlData, Comparable<cMIDIControlDataRanged>
{
   
   public static final int MAX_SIZE_MIDI_STRING = 15; 
   
   public int mMaxValue;  
   public int mMIDIString[] = new int[MAX_SIZE_MIDI_STRING]; 
   public int mMinValue;
   public boolean mReverse;
   public int mSizeOfString;
   public String mStringFormat;
   public int mVariableIndex;
   
   /**
    * Starts false and is set true only by a successful BuildMIDIFromText; ReadMessageData leaves
    * it unchanged.
    */
   boolean mIsValid = false;
         
   public void FillInMessageData(cAHNetMessage Message)
   {
      // Layout is max byte, min byte, reverse flag, size byte, all 15 string slots whatever the
      // size, then the variable index, twenty positions in all.
      int Offset = cSoftSwitchSetting.MESSAGE_DATA_START_READ;

      Message.SetDataBufferBYTE(mMaxValue, Offset++);
      Message.SetDataBufferBYTE(mMinValue, Offset++);
      Message.SetDataBufferBOOLEAN(mReverse, Offset++);      
      Message.SetDataBufferBYTE(mSizeOfString, Offset++);
      for(int i=0;i<MAX_SIZE_MIDI_STRING;i++) Message.SetDataBufferBYTE(mMIDIString[i], Offset++);      
      Message.SetDataBufferBYTE(mVariableIndex, Offset++);
   }
   
   public void ReadMessageData(cAHNetMessage Message)
   {
      int Offset = cSoftSwitchSetting.MESSAGE_DATA_START_READ;

      mMaxValue = Message.GetDataBufferUBYTE(Offset++);
      mMinValue = Message.GetDataBufferUBYTE(Offset++);
      mReverse = Message.GetDataBufferBOOLEAN(Offset++);   
      mSizeOfString = Message.GetDataBufferUBYTE(Offset++);
      for(int i=0;i<MAX_SIZE_MIDI_STRING;i++) mMIDIString[i] = Message.GetDataBufferUBYTE(Offset++);
      mVariableIndex = Message.GetDataBufferUBYTE(Offset++);
      CreateText();
   }
   
   public void BuildMIDIFromText(String Text) throws cMIDIException
   {
      if(Text == null || "".equals(Text))
      {
         mIsValid = false;
         throw new cMIDIException(cMIDIException.eMIDIError.FORMAT_ERROR);        
      }
      
      // Commas and spaces both split tokens, so "B0, 07 XX" yields B0, 07 and XX.
      StringTokenizer StrTok = new StringTokenizer(Text, ", ", false);
      int TempInt;
      String Token;

      int n = 0;
      boolean FoundVar = false;
      
      while(StrTok.hasMoreTokens())
      {
         // Checked before taking a token, so a 16th token fails even though 15 were accepted.
         if(n >= MAX_SIZE_MIDI_STRING)
         {
            mIsValid = false;
            throw new cMIDIException(cMIDIException.eMIDIError.EXCEED_MAX_MIDI_ERROR);            
         }
         Token = StrTok.nextToken();
         
         // "XX" marks the position of the variable byte
         if(Token.compareToIgnoreCase("XX") == 0)
         {
            mMIDIString[n] = 0;
            // With several XX tokens the last one sets the index and the earlier ones remain
            // stored as 0.
            mVariableIndex = n++;
            FoundVar = true;
            continue;
         }
          
         if(Token.length() > 2)
         {
            throw new cMIDIException(cMIDIException.eMIDIError.FORMAT_ERROR);  
         }

         
         try
         {
            TempInt = Integer.parseInt(Token, 16);
         }catch(NumberFormatException Fe)
         {
            mIsValid = false;
            throw new cMIDIException(cMIDIException.eMIDIError.FORMAT_ERROR);
         }

         // Accepts 0x00 to 0xFE; "FF" raises RANGE_ERROR.
         if(TempInt >= 0xFF)
         {
            mIsValid = false;
            throw new cMIDIException(cMIDIException.eMIDIError.RANGE_ERROR);      
         }
         mMIDIString[n++] = TempInt;       
      }
      mSizeOfString = n;
      mIsValid = true;
      
      // Without XX the index equals the size, a position CreateText never reaches, so no XX is
      // printed.
      if(!FoundVar) mVariableIndex = mSizeOfString;
      
      CreateText();
   }
   
   
   public void CreateText()
   {
      // Example: bytes B0, 07, 00 with index 2 give "B0,07,XX"; values below 0x10 get a leading
      // zero, and the result is upper-cased.
      String tmp = new String();

      for (int i = 0; i < mSizeOfString; i++)
      {
         if (i != 0) tmp += ","; 
         if(i != mVariableIndex)
         {
            if (mMIDIString[i] < 0x10) tmp += '0';
            tmp += Integer.toHexString(mMIDIString[i]);
         }else
         {
            tmp += "XX";
         }
      }     

      mStringFormat = new String(tmp.toUpperCase());
   }
   
   
   public boolean IsValid()
   {
      return mIsValid;
   }
   
   public boolean EqualTo(cRS485Defines.iSoftControlData RHS)
   {
      if(RHS instanceof cMIDIControlDataRanged && RHS.getClass() == this.getClass())
      {
         return (this.compareTo((cMIDIControlDataRanged) RHS) == 0);
      }
      return false;
   }
   
   public int compareTo(cMIDIControlDataRanged RHS)
   {
      return (mMaxValue == RHS.mMaxValue && 
             mMinValue == RHS.mMinValue &&
             mReverse == RHS.mReverse &&
             CompareStrings(mMIDIString, RHS.mMIDIString) &&
             mSizeOfString == RHS.mSizeOfString &&
             mVariableIndex == RHS.mVariableIndex ? 0 : -1); 
   }  
   
   /**
    * Compares all slots of both arrays, including any past mSizeOfString.
    */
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
