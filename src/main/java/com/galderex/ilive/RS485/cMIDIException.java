/*
 * Checked exception naming which MIDI text problem stopped parsing; the MIDI control classes throw
 * it and callers read the kind through GetErrorType.
 */
package com.galderex.ilive.RS485;

public class cMIDIException extends Exception
{
   public static enum eMIDIError
   {
      FORMAT_ERROR(""),
      RANGE_ERROR(""),
      UNWANTED_VAR_ERROR(""),
      EXCEED_MAX_MIDI_ERROR("");
      
      
      String Description;
      
      eMIDIError(String Desc)
      {
          Description = Desc;
      }      
   }
   
   private eMIDIError mError;
   
   public cMIDIException(eMIDIError Error)
   {
      super();
      mError = Error;
   }
   
   public eMIDIError GetErrorType()
   {
      return mError;
   }
}
