/*
 * Holds one effects program (its type, name, 24 parameter values and a dry/wet value) and converts
 * it to and from a cAHNetMessage status payload. A program is built either from separate values or
 * by decoding a message field by field at fixed offsets. Every constructor ends in ValidateValues,
 * which checks the values against the type's parameter definitions and only reports problems,
 * never throwing. GetStatusMessage encodes the same layout back, and GetProgramAsString renders a
 * readable dump that toString returns. The program type travels in the message as its enum
 * ordinal, so encoding and decoding both depend on the enum's declaration order.
 */
package com.galderex.fxprogramtypes;

import com.galderex.ahnet.cAHNetMessage;
import com.galderex.common.cUtilityMethods;
import com.galderex.debugerrortrace.iTraceManager;

public class cFXProgram
{
    /**
     * Receives validation reports; when it is null, ValidateValues prints the same text to
     * standard output instead.
     */
    private final iTraceManager mTraceManager;
    public final cIFXDSPProgTypeDefines.eIFXDSPProgType mProgramType;
    private String mProgramName;
    /**
     * Holds the caller's array reference directly, so later writes to that array change this
     * program; validation, encoding and printing all expect exactly 24 entries.
     */
    private final int[] mParameterValues;
    /**
     * Written into every status message, but read back only from version 2 messages; any other
     * version gets the default.
     */
    private final int mDryWetValue;

    //Uses the default dry/wet value
    public cFXProgram(cIFXDSPProgTypeDefines.eIFXDSPProgType ProgramType, String ProgramName, int[] ParameterValues, iTraceManager TraceManager)
    {
    	// Delegates so the default dry/wet value goes through the same validation as an explicit
    	// one.
    	this(ProgramType, ProgramName, ParameterValues, cProgramType.DEFAULT_IFX_WETDRY_VALUE, TraceManager);
    }
    
    /**
     * Stores the arguments as given; out-of-range or null values are kept and only reported.
     */
    public cFXProgram(cIFXDSPProgTypeDefines.eIFXDSPProgType ProgramType, String ProgramName, int[] ParameterValues, int DryWetValue, iTraceManager TraceManager)
    {
        mProgramType = ProgramType;
        mProgramName = ProgramName;
        mParameterValues = ParameterValues;
        mDryWetValue = DryWetValue;
        mTraceManager = TraceManager;
        // Runs last so that every field, including the trace manager it reports through, is
        // already assigned.
        ValidateValues();
    }
    
    public cFXProgram(int[] MessageData, iTraceManager TraceManager)
    {
        // Wraps the raw payload in a cAHNetMessage and decodes it through the message constructor
        // below.
        this(new cAHNetMessage(MessageData, TraceManager), TraceManager);
    }
    
    /**
     * Decodes a fixed layout: byte 0 is the version, bytes 1-2 the type ordinal, bytes 3-21 the
     * name, then 24 two-byte parameters at offsets 22 to 69, and for version 2 the dry/wet word at
     * 70-71, giving 72 bytes in all.
     */
    public cFXProgram(cAHNetMessage StatusMessage, iTraceManager TraceManager)
    {
        int Offset = 0;
        int version = StatusMessage.GetDataBufferUBYTE(Offset);
        
        Offset += 1;
        // The word is used as an index into values(), so a code at or beyond the number of
        // constants throws ArrayIndexOutOfBoundsException before validation can run.
        mProgramType = cIFXDSPProgTypeDefines.eIFXDSPProgType.values()[StatusMessage.GetDataBufferUWORD(Offset)];
        
        Offset += 2;
        //Name is 18 characters plus terminator
        mProgramName = StatusMessage.GetDataBufferAsString(Offset);
        
        // Steps over the full 19-byte name field whatever string was read, so the first parameter
        // always starts at offset 22.
        Offset += 19;
        mParameterValues = new int[24];
        for(int i = 0; i < 24; i++)
        {
            mParameterValues[i] = StatusMessage.GetDataBufferUWORD(Offset);
            Offset += 2;
        }

        //Only version 2 messages carry the dry/wet value
        switch(version)
        {
	        case 2:
	        	mDryWetValue = StatusMessage.GetDataBufferUWORD(Offset);
	            Offset += 2;
	            break;
	        default:
	        	// mDryWetValue is final, so every branch of this switch has to assign it; this
	        	// branch covers version 1 and any unknown version.
	        	mDryWetValue = cProgramType.DEFAULT_IFX_WETDRY_VALUE;
        }
        
        mTraceManager = TraceManager;
        ValidateValues();
    }

    /**
     * Checks run in order and stop at the first null field or wrong parameter count, because later
     * checks would dereference those fields. An over-long name is reported but does not stop the
     * checks. Nothing is corrected or thrown, so an invalid program is still constructed.
     */
    private void ValidateValues()
    {
        if(mProgramType == null)
        {
            if(mTraceManager != null){mTraceManager.Trace("cFXProgram:" + mProgramType + ":" + mProgramName + ":" + mParameterValues + " has NULL paramaters.");}else{System.out.println("cFXProgram:" + mProgramType + ":" + mProgramName + ":" + mParameterValues + " has NULL paramaters.");}
            return;
        }

        if(mProgramName == null)
        {
            if(mTraceManager != null){mTraceManager.Trace("cFXProgram:" + mProgramType + ":" + mProgramName + ":" + mParameterValues + " has NULL paramaters.");}else{System.out.println("cFXProgram:" + mProgramType + ":" + mProgramName + ":" + mParameterValues + " has NULL paramaters.");}
            return;
        }

        if(mProgramName.length() > cProgramType.LENGTH_OF_IFX_PROGRAM_NAME)
        {
            if(mTraceManager != null){mTraceManager.Trace("cFXProgram:" + mProgramType + ":" + mProgramName + " name length " +  mProgramName.length() + " > " + cProgramType.LENGTH_OF_IFX_PROGRAM_NAME);}else{System.out.println("cFXProgram:" + mProgramType + ":" + mProgramName + " name length " +  mProgramName.length() + " > " + cProgramType.LENGTH_OF_IFX_PROGRAM_NAME);}
        }

        if(mParameterValues == null)
        {
            if(mTraceManager != null){mTraceManager.Trace("cFXProgram:" + mProgramType + ":" + mProgramName + ":" + mParameterValues + " has NULL paramaters.");}else{System.out.println("cFXProgram:" + mProgramType + ":" + mProgramName + ":" + mParameterValues + " has NULL paramaters.");}
            return;
        }

        // A count other than 24 stops here, because the range loop below indexes the type's
        // parameter definitions by the same positions.
        if(mParameterValues.length != 24)
        {
            if(mTraceManager != null){mTraceManager.Trace("cFXProgram:" + mProgramType + ":" + mProgramName + ":" + mParameterValues + " parameter length " + mParameterValues.length + " > " + 24);}else{System.out.println("cFXProgram:" + mProgramType + ":" + mProgramName + ":" + mParameterValues + " parameter length " + mParameterValues.length + " > " + 24);}
            return;
        }
        
        // Indexed by value position in the loop below, so the type's definition needs at least 24
        // parameter entries or the loop throws.
        cProgramType.cParameter[] mParamaterRanges = mProgramType.DEF.mParameters;
        
        for(int i = 0; i < mParameterValues.length; i++)
        {
            // Each value is compared with the min and max of the parameter type at the same
            // position, and both bounds are inclusive; for a range of 0 to 100, 100 passes and 101
            // is reported.
            if(mParameterValues[i] < mParamaterRanges[i].mParameterType.mMin){if(mTraceManager != null){mTraceManager.Trace("cFXProgram:" + mProgramType + ":" + mProgramName + ":" + mParameterValues + " parameter index " + i + " " + mParameterValues[i] + " < " + mParamaterRanges[i].mParameterType.mMin + " (eIFXDSPProgType.DEF.mParameters[i].mParameterType.mMin)");}else{System.out.println("cFXProgram:" + mProgramType + ":" + mProgramName + ":" + mParameterValues + " parameter index " + i + " " + mParameterValues[i] + " < " + mParamaterRanges[i].mParameterType.mMin + " (eIFXDSPProgType.DEF.mParameters[i].mParameterType.mMin)");}}
            if(mParameterValues[i] > mParamaterRanges[i].mParameterType.mMax){if(mTraceManager != null){mTraceManager.Trace("cFXProgram:" + mProgramType + ":" + mProgramName + ":" + mParameterValues + " parameter index " + i + " " + mParameterValues[i] + " > " + mParamaterRanges[i].mParameterType.mMax + " (eIFXDSPProgType.DEF.mParameters[i].mParameterType.mMax)");}else{System.out.println("cFXProgram:" + mProgramType + ":" + mProgramName + ":" + mParameterValues + " parameter index " + i + " " + mParameterValues[i] + " > " + mParamaterRanges[i].mParameterType.mMax + " (eIFXDSPProgType.DEF.mParameters[i].mParameterType.mMax)");}}
        }

        // An in-range value returns quietly; any other value, including a negative one, falls
        // through to the report below.
        if(mDryWetValue >= 0 && mDryWetValue < cProgramType.NUMBER_OF_WET_DRY_VALUES)// Valid dry/wet range is 0 to 44
        {
            return;
        }

        if(mTraceManager != null){mTraceManager.Trace("cFXProgram:" + mProgramType + ":" + mProgramName + ":" + mParameterValues + " mDryWetValue " + mDryWetValue + " >= " + cProgramType.NUMBER_OF_WET_DRY_VALUES);}else{System.out.println("cFXProgram:" + mProgramType + ":" + mProgramName + ":" + mParameterValues + " mDryWetValue " + mDryWetValue + " >= " + cProgramType.NUMBER_OF_WET_DRY_VALUES);}
    }
    
    public String GetName()
    {
        return mProgramName;
    }

    /**
     * Encodes the same 72-byte layout the message constructor decodes, but the version byte comes
     * from the type definition's mFXVersion, not from the version of any message this program was
     * decoded from.
     */
    public cAHNetMessage GetStatusMessage()
    {
        cAHNetMessage StatusMessage = new cAHNetMessage(this.mTraceManager);

        // FX versions 1 and 2 set the length to 72, which is 1 + 2 + 19 + 24 * 2 + 2; any other
        // version skips SetLength.
        switch(mProgramType.DEF.mFXVersion)
        {
            case 1:
            case 2:
                StatusMessage.SetLength(72);
                break;
        }

        int Offset = 0;

        StatusMessage.SetDataBufferBYTE(mProgramType.DEF.mFXVersion, Offset);
        Offset += 1;

        // The enum ordinal is the type code on the wire, matching the values() lookup in the
        // decoding constructor.
        StatusMessage.SetDataBufferWORD(mProgramType.ordinal(), Offset);
        
        Offset += 2;
        //Name always 18 characters long
        StatusMessage.SetDataBufferAsString(cUtilityMethods.WhiteSpacePad(mProgramName, cProgramType.LENGTH_OF_IFX_PROGRAM_NAME), Offset);
        // Advances over the 19-byte name field, matching the decoder's step.
        Offset += 19;

        for(int i = 0; i < 24; i++)
        {
            StatusMessage.SetDataBufferWORD(mParameterValues[i], Offset);
            Offset += 2;
        }

        // Written for every FX version, while the decoder reads it only from version 2, so a
        // version 1 program that is encoded and decoded again comes back with the default dry/wet
        // value.
        StatusMessage.SetDataBufferWORD(mDryWetValue, Offset);
        Offset += 2;

        return StatusMessage;
    }

    /**
     * Builds a header line, one named line per parameter numbered from 1, a brace-wrapped array
     * form of the values, and the dry/wet value.
     */
    public String GetProgramAsString()
    {
        StringBuilder Program = new StringBuilder();

        Program.append("cFXProgram::" + mProgramType + ":FXVersion-"+mProgramType.DEF.mFXVersion + ":" + mProgramName + "\n");

        for(int i = 0; i < 24; i++)
        {
            Program.append("Parameter " + (i+1) + "'" + mProgramType.DEF.GetParameterName(i) + "' = " + mParameterValues[i] + "\n");
        }

        Program.append("    { // Start Paramater Array Form \n");
        
        // The outer loop has no increment because the inner loop advances i, writing up to eight
        // values per line; 24 values therefore give three lines of eight, each value followed by a
        // comma.
        for(int i = 0; i < 24;)
        {
            //Position 0 each line
            int j = 0;
            Program.append("    ");
            for(; j < 8 && i < 24; i++, j++)
            {
                Program.append("" + mParameterValues[i] + ", ");
            }
            Program.append("\n");
        }
        
        Program.append("    }; // End Paramater Array Form\n");

        Program.append("mDryWetValue::" + mDryWetValue + "\n");
        
        return Program.toString();
    }

    @Override
    public String toString()
    {
        return GetProgramAsString();
    }
}
