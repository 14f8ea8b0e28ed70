/*
 * Carries one patch number for a patch recall control, always reported valid, stored as the first
 * data byte of an AHNet message and compared by exact value.
 */
package com.galderex.ilive.RS485;

import com.galderex.ahnet.cAHNetMessage;
import com.galderex.ilive.cRS485Defines;

public class cPatchRecallData extends cSoftControlData implements cRS485Defines.iSoftControlData, Comparable<cPatchRecallData>
{
   
   public int mPatchNumber;
   
   public void FillInMessageData(cAHNetMessage Message)
   {
      int Offset = cSoftSwitchSetting.MESSAGE_DATA_START_READ;
      Message.SetDataBufferBYTE(mPatchNumber, Offset++);
   }
   
   public void ReadMessageData(cAHNetMessage Message)
   {
      int Offset = cSoftSwitchSetting.MESSAGE_DATA_START_READ;
      // Read unsigned, so the number comes back in 0 to 255.
      mPatchNumber = Message.GetDataBufferUBYTE(Offset++);
   }
   
   public boolean IsValid()
   {
      return true;
   }
   
   public boolean EqualTo(cRS485Defines.iSoftControlData RHS)
   {
      if(RHS instanceof cPatchRecallData && RHS.getClass() == this.getClass())
      {
         return (this.compareTo((cPatchRecallData) RHS) == 0);
      }
      return false;
   }
   
   public int compareTo(cPatchRecallData RHS)
   {
      // Returns -1 for any difference, so it serves equality checks rather than sorting.
      return (mPatchNumber == RHS.mPatchNumber ? 0 : -1);
   }      
}
