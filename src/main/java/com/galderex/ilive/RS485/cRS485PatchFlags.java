package com.galderex.ilive.RS485;

import com.galderex.ilive.cPatchFlags;
import com.galderex.ilive.cRS485Defines;

import java.util.Vector;

/**
 * Static class that generates patch flags for an RS485 device configuration -
 * that is, the enabled / disabled state of every control on an RS485 device.
 * Provides helper methods to translate a set of flags to / from their
 * byte-packed format.
 */
public class cRS485PatchFlags {

	/**
	 * Helper function that converts the individual control values to their
	 * corresponding flags and assembles a patch flag vector from them.
	 * 
	 * @param Type
	 *            A valid RS485 device type
	 * @param Switches
	 *            Flags indicating the enabled status of the device switches
	 * @param Faders
	 *            Flags indicating the enabled status of the device faders
	 * @param TriLEDs
	 *            Flags indicating the enabled status of the device TriLEDs
	 * @param Rotaries
	 *            Flags indicating the enabled status of the device rotaries
	 * @return The packed patch flags (switches, faders, TriLEDs, rotaries)
	 */
	public static cPatchFlags GetFlagsForDevice(
			cRS485Defines.eRS485DeviceType Type,
			boolean [] Switches,
			boolean [] Faders,
			boolean [] TriLEDs,
			boolean [] Rotaries)
	{
		cPatchFlags Flags = new cPatchFlags();
	
		// Each control type takes whole bytes of 8 flags, rounded up, so 10 switches need 2 bytes
		// and 0 switches need none.
		int NumSwitchBytes = (int)Math.ceil((double)Type.NumberOfSwitches / 8.0);
		int NumFaderBytes = (int)Math.ceil((double)Type.NumberOfFaders / 8.0);
		int NumRotaryBytes = (int)Math.ceil((double)Type.NumberOfRotaries / 8.0);
		int NumTriLEDBytes = (int)Math.ceil((double)Type.NumberOfTriLEDS / 8.0);
		int [] SwitchBytes = new int [NumSwitchBytes];
		int [] FaderBytes = new int [NumFaderBytes];
		int [] RotaryBytes = new int [NumRotaryBytes];
		int [] TriLEDBytes = new int [NumTriLEDBytes];
		int ByteCount = 0;
		
		//Switches first
		for (int Data=Switches.length-1; Data > -1; Data--)
		{
			// Integer division picks the byte for this flag: indices 0 to 7 go to byte 0, and 8 to
			// 15 go to byte 1.
			ByteCount = (int)Data / 8;	//Round down
			 
			if (Switches[Data])
				SwitchBytes [ByteCount] = (SwitchBytes [ByteCount] << 1) | 0x01;
			else
				SwitchBytes [ByteCount] <<= 1;
		}
		
		// The order switches, faders, TriLEDs, rotaries must match the order FlagsToArrays reads
		// them back in, or every group after the first is misread.
		Flags.AppendFlags(SwitchBytes);
		
		//Faders next
		ByteCount = -1;
		// An input array longer than 8 times the byte count would index past FaderBytes and throw;
		// the same holds for each group.
		for (int Data=Faders.length-1; Data > -1; Data--)
		{ 
			ByteCount = (int)Data / 8;
			 
			if (Faders[Data])
				FaderBytes [ByteCount] = (FaderBytes [ByteCount] << 1) | 0x01;
			else
				FaderBytes [ByteCount] <<= 1;
		}
		
		Flags.AppendFlags(FaderBytes);
		
		//TriLEDs next
		ByteCount = -1;
		for (int Data=TriLEDs.length-1; Data > -1; Data--)
		{
			ByteCount = (int)Data / 8;
			 
			if (TriLEDs[Data])
				TriLEDBytes [ByteCount] = (TriLEDBytes [ByteCount] << 1) | 0x01;
			else
				TriLEDBytes [ByteCount] <<= 1;
		}
		
		Flags.AppendFlags(TriLEDBytes);
						
		//Rotaries finally
		for (int Data=Rotaries.length-1; Data > -1; Data--)
		{
			ByteCount = (int)Data / 8;
			 
			if (Rotaries[Data])
				RotaryBytes [ByteCount] = (RotaryBytes [ByteCount] << 1) | 0x01;
			else
				RotaryBytes [ByteCount] <<= 1;
		}
		
		Flags.AppendFlags(RotaryBytes);
		
		return Flags;
	}
	
	/**
	 * Helper function that demultiplexes the packed flags in PatchFlags and
	 * populates the individual control arrays
	 * 
	 * @param Type
	 *            A valid RS485 device type
	 * @param PatchFlags
	 *            The packed patch flags for a given RS485 types
	 * @param Switches
	 *            Flags indicating the enabled status of the device switches
	 * @param Faders
	 *            Flags indicating the enabled status of the device faders
	 * @param TriLEDs
	 *            Flags indicating the enabled status of the device TriLEDs
	 * @param Rotaries
	 *            Flags indicating the enabled status of the device rotaries
	 */
	public static void FlagsToArrays(cRS485Defines.eRS485DeviceType Type,
			cPatchFlags PatchFlags,
			boolean [] Switches,
			boolean [] Faders,
			boolean [] TriLEDs,
			boolean [] Rotaries)
	{
		// Flags are read as one continuous stream, so Byte carries on across all four groups and
		// is never reset.
		Vector<Integer> Flags = PatchFlags.GetPatchFlags();
		
		int Offset = 0;
		int Mask = 0x01;
		int Byte = 0;
		int FlagByte = 0;
		int Control = 0;
		int Element = 0;
		
		// These byte counts must equal those used when packing, because each group starts right
		// after the previous group's bytes.
		int NumSwitchBytes = (int)Math.ceil((double)Type.NumberOfSwitches / 8.0);
		
		for (Control = 0; Control < NumSwitchBytes; Control++)
		{
			Mask = 0x01;
			FlagByte = Flags.get(Byte++);
			//Switches
			for (int Ctrl =0; (Ctrl < 8) && (Element < Type.NumberOfSwitches); Ctrl++)
			{
				// Bit 0 maps to the lowest index, which mirrors the backwards packing in
				// GetFlagsForDevice.
				Switches[Element++] = (FlagByte & Mask) > 0;
				Mask <<= 1;
			}			
		}
		
		int NumFaderBytes = (int)Math.ceil((double)Type.NumberOfFaders / 8.0);
		// Element restarts for each control array, while Byte keeps its position in the flag
		// stream.
		Element = 0;
		for (Control = 0; Control < NumFaderBytes; Control++)
		{
			Mask = 0x01;
			FlagByte = Flags.get(Byte++);
			//Faders
			for (int Ctrl = 0; (Ctrl < 8) && (Element < Type.NumberOfFaders); Ctrl++)
			{
				Faders[Element++] = (FlagByte & Mask) > 0;
				Mask <<= 1;
			}			
		}
		
		int NumTriLEDBytes = (int)Math.ceil((double)Type.NumberOfTriLEDS / 8.0);
		Element = 0;
		for (Control = 0; Control < NumTriLEDBytes; Control++)
		{
			Mask = 0x01;
			FlagByte = Flags.get(Byte++);
			//TriLEDs
			for (int Ctrl = 0; (Ctrl < 8) && (Element < Type.NumberOfTriLEDS); Ctrl++)
			{
				TriLEDs[Element++] = (FlagByte & Mask) > 0;
				Mask <<= 1;
			}			
		}
		
		int NumRotaryBytes = (int)Math.ceil((double)Type.NumberOfRotaries / 8.0);
		Element = 0;
		for (Control = 0; Control < NumRotaryBytes; Control++)
		{
			Mask = 0x01;
			FlagByte = Flags.get(Byte++);
			//Rotaries
			for (int Ctrl = 0; (Ctrl < 8) && (Element < Type.NumberOfRotaries); Ctrl++)
			{
				Rotaries[Element++] = (FlagByte & Mask) > 0;
				Mask <<= 1;
			}			
		}	
	}
	
	/**
	 * Creates a set of PatchFlags where every control on the specified RS485 is
	 * enabled.
	 * 
	 * @param Type
	 *            A valid RS485 device type
	 * @return A patch flag object with all control inclusion flags set to 'true'
	 */
	public static cPatchFlags GetFullInclusionFlagsForDevice(cRS485Defines.eRS485DeviceType Type)
	{
		cPatchFlags Flags = new cPatchFlags();
		
		// The byte total matches the layout of GetFlagsForDevice, so these flags unpack cleanly
		// with FlagsToArrays.
		int NumSwitchBytes = (int)Math.ceil((double)Type.NumberOfSwitches / 8.0);
		int NumFaderBytes = (int)Math.ceil((double)Type.NumberOfFaders / 8.0);
		int NumRotaryBytes = (int)Math.ceil((double)Type.NumberOfRotaries / 8.0);
		int NumTriLEDBytes = (int)Math.ceil((double)Type.NumberOfTriLEDS / 8.0);
		int Total = NumSwitchBytes + NumFaderBytes + NumRotaryBytes + NumTriLEDBytes;		
		
		for (int Data=0; Data < Total; Data++)
			Flags.AppendFlag(255);
		
		return Flags;
	}

	//****Simple print function for debugging****
	@SuppressWarnings("unused")
	private static void PrintFlags(cPatchFlags PatchFlags)
	{
		Vector<Integer> Flags = PatchFlags.GetPatchFlags();
		
		System.out.println("BYTES ...........................");
		for (int iVal : Flags)
			System.out.println(" " + Integer.toBinaryString(iVal));
		
	}
}
