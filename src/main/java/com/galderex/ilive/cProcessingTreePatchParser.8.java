package com.galderex.ilive;

import java.util.ArrayList;
import java.util.Vector;

public class cProcessingTreePatchParser extends cTreePatchParserBase {

	private void PopulateRS485PartialFlags(
			cPatchFlagHashMapPatchIntermediateWrapper PatchFlagHashMapPatchIntermediateWrapper,
			cUnitDiscoveryObjectBase UnitDiscoveryObjectBase)
	{
		int								ByteIndex = 0;
		int 							Mask;
		ArrayList<cPatchFlagToTreeAliasObject>	PatchFlagToTreeAliasObjectArrayList;
		Vector<cRS485DeviceBrowser.cRS485Record>	RS485Records;

		PatchFlagToTreeAliasObjectArrayList = new ArrayList<cPatchFlagToTreeAliasObject>();

		// for each possible RS485 type
		for (cRS485Defines.eRS485DeviceType RS485DeviceType : cRS485Defines.eRS485DeviceType.values())
		{
			PatchFlagToTreeAliasObjectArrayList.clear();

			// get all devices of this type on our unit
			RS485Records = mLiveManager.GetRS485DeviceBrowser().GetDeviceListForTypeOnUnit(RS485DeviceType, UnitDiscoveryObjectBase);

			// Each control type gets whole bytes, rounded up. For example, 10 switches give
			// ceil(10/8.0) = 2 bytes, and the loop below then makes 16 switch aliases, including 6
			// for padding bits.
			int NumSwitchBytes = (int) Math.ceil(RS485DeviceType.NumberOfSwitches / 8.0);
			int NumFaderBytes = (int) Math.ceil(RS485DeviceType.NumberOfFaders / 8.0);
			int NumRotaryBytes = (int) Math.ceil(RS485DeviceType.NumberOfRotaries / 8.0);
			int NumTriLEDBytes = (int) Math.ceil(RS485DeviceType.NumberOfTriLEDS / 8.0);
	        // Layout is switches, then faders, then tri-LEDs, then rotaries. The fader, LED and
	        // rotary offsets below must follow this order, even though the size sum lists rotaries
	        // before LEDs.
	        int[] PatchFlags = new int[NumSwitchBytes + NumFaderBytes + NumRotaryBytes + NumTriLEDBytes];

			// for each device get the bit flags for the controls that we care about and add them to this object keyed to that device
			for (cRS485DeviceBrowser.cRS485Record RS485Record : RS485Records)
			{
				// for switches
				{
					// start at 1 and shift left every time so each control gets its own bit
					Mask = 1;
					ByteIndex = 0;
					for (int i=0; i<(NumSwitchBytes * 8); i++)
					{
						// Assigning rather than OR-ing means only one bit is set in this byte when
						// the alias is added. Earlier bytes were zeroed when they rolled over, so
						// each alias sees exactly one bit in the whole array.
						PatchFlags[ByteIndex] = Mask;
						if (RS485DeviceType == cRS485Defines.eRS485DeviceType.RS485_DEVICE_PL4)
						{
							// On a PL-4, indices 0 and 1 are its own switches. From index 2 the
							// names move to PL-5 numbering: i = 2 gives "PL-5 Switch 01" and i = 5
							// gives "PL-5 Switch 04".
							if ((i == 0) || (i == 1))
							{
								// the first two switches of a pl-4 device get their own url aliases
								AddPatchFlagToArrayList(PatchFlagToTreeAliasObjectArrayList,
									PatchFlags, 
									String.format("$Switches$PL-4 Switch %02d", i + 1));
							}
							else
							{
								// the rest map onto the pl-5 switches, numbered from 1
								AddPatchFlagToArrayList(PatchFlagToTreeAliasObjectArrayList,
									PatchFlags, 
									String.format("$Switches$PL-5 Switch %02d", i - 1));
							}
						}
						else
						{
							// use the plain url aliases for this switch because it's not a pl-4 device
							AddPatchFlagToArrayList(PatchFlagToTreeAliasObjectArrayList,
								PatchFlags, 
								String.format("$Switches$Switch %02d", i + 1));
						}
						// The loop count is a multiple of 8, so the last iteration always reaches
						// 128. Every byte used is zeroed before the loop ends.
						if (Mask == 128)
						{
							// last bit of this byte, clear it, increment the index and start the mask over.
							Mask = 1;
							// This is cleared after the alias for bit 7 has been added, so the
							// next byte starts with this one at zero.
							PatchFlags[ByteIndex] = 0;
							ByteIndex++;
						}
						else
						{
							Mask = Mask << 1;
						}
					}
				}
				
				// reset
				PatchFlags = new int[NumSwitchBytes + NumFaderBytes + NumRotaryBytes + NumTriLEDBytes];
				
				// for faders
				{
					// start at 1 and shift left every time so each control gets its own bit
					Mask = 1;
					// Fader bits start right after the switch bytes. For example, with 2 switch
					// bytes, fader 1 is PatchFlags[2] = 1.
					int FaderByteIndex = NumSwitchBytes;
					ByteIndex = 0;
					for (int i=0; i<(NumFaderBytes * 8); i++)
					{
						PatchFlags[ByteIndex + FaderByteIndex] = Mask;
						AddPatchFlagToArrayList(PatchFlagToTreeAliasObjectArrayList,
							PatchFlags, 
							String.format("$Faders$Fader %02d", i + 1));
						if (Mask == 128)
						{
							// last bit of this byte, clear it, increment the index and start the mask over.
							Mask = 1;
							PatchFlags[ByteIndex + FaderByteIndex] = 0;
							ByteIndex++;
						}
						else
						{
							Mask = Mask << 1;
						}
					}
				}

				// reset
				PatchFlags = new int[NumSwitchBytes + NumFaderBytes + NumRotaryBytes + NumTriLEDBytes];

				// for leds
				{
					// start at 1 and shift left every time so each control gets its own bit
					Mask = 1;
					ByteIndex = 0;
					// The LED block sits after the switches and faders.
					int LEDByteIndex = NumSwitchBytes + NumFaderBytes;
					for (int i=0; i<(NumTriLEDBytes * 8); i++)
					{
						PatchFlags[ByteIndex + LEDByteIndex] = Mask;
						AddPatchFlagToArrayList(PatchFlagToTreeAliasObjectArrayList,
							PatchFlags, 
							String.format("$LEDs$LED %02d", i + 1));
						if (Mask == 128)
						{
							// last bit of this byte, clear it, increment the index and start the mask over.
							Mask = 1;
							PatchFlags[ByteIndex + LEDByteIndex] = 0;
							ByteIndex++;
						}
						else
						{
							Mask = Mask << 1;
						}
					}
				}
				
				// reset
				PatchFlags = new int[NumSwitchBytes + NumFaderBytes + NumRotaryBytes + NumTriLEDBytes];

				// for rotaries
				{
					// start at 1 and shift left every time so each control gets its own bit
					Mask = 1;
					ByteIndex = 0;
					// Rotaries come last, after the LED bytes, not in the order used to size the
					// array.
					int RotaryByteIndex = NumSwitchBytes + NumFaderBytes + NumTriLEDBytes;
					for (int i=0; i<(NumRotaryBytes * 8); i++)
					{
						PatchFlags[ByteIndex + RotaryByteIndex] = Mask;
						AddPatchFlagToArrayList(PatchFlagToTreeAliasObjectArrayList,
							PatchFlags, 
							String.format("$Rotaries$Rotary %02d", i + 1));
						if (Mask == 128)
						{
							// last bit of this byte, clear it, increment the index and start the mask over.
							Mask = 1;
							PatchFlags[ByteIndex + RotaryByteIndex] = 0;
							ByteIndex++;
						}
						else
						{
							Mask = Mask << 1;
						}
					}
				}
				// The alias list is cleared once per device type, not once per device. This entry
				// is keyed by the device's object name.
				AddEntryToPatchFlagHashMap(RS485Record.mObjectName,
					PatchFlagHashMapPatchIntermediateWrapper, 
					PatchFlagToTreeAliasObjectArrayList);
			}
		}
	}
	
	/**
	 * The RS485 surface entries come first, then the soft keys, then the soft key names. The last
	 * two both use the "SoftKey Custom Names" key, so their relative order matters.
	 */
	private void PopulateDL5000PatchFlagHashMap(cPatchFlagHashMapPatchIntermediateWrapper PatchFlagHashMapPatchIntermediateWrapper) {
		PopulateRS485PartialFlags(PatchFlagHashMapPatchIntermediateWrapper, mLiveManager.GetDL5000DiscoveryObject());
		PopulateSoftKeyPartialFlags(PatchFlagHashMapPatchIntermediateWrapper);
		PopulateSoftKeyNamesPartialFlags(PatchFlagHashMapPatchIntermediateWrapper);
	}
	
	private void PopulateSoftKeyPartialFlags(cPatchFlagHashMapPatchIntermediateWrapper PatchFlagHashMapPatchIntermediateWrapper) {
		int								ByteIndex = 0;
		int 							Mask;
		ArrayList<cPatchFlagToTreeAliasObject>	PatchFlagToTreeAliasObjectArrayList;

		PatchFlagToTreeAliasObjectArrayList = new ArrayList<cPatchFlagToTreeAliasObject>();

		// the bytes for flags we are caring about
		int NumSwitchBytes = (int) Math.ceil(1.0);
		int NumTriLEDBytes = (int) Math.ceil(1.0);
        int[] PatchFlags = new int[NumSwitchBytes + NumTriLEDBytes];

		// for switches
		{
			// start at 1 and shift left every time so each control gets its own bit
			Mask = 1;
			ByteIndex = 0;
			// Exactly 8 iterations fill one byte, and the rollover on i = 7 zeroes it. No access
			// goes past index 0.
			for (int i=0; i<8; i++)
			{
				PatchFlags[ByteIndex] = Mask;
				AddPatchFlagToArrayList(PatchFlagToTreeAliasObjectArrayList,
					PatchFlags,
					String.format("$Switches$Switch %02d", i + 1));
				if (Mask == 128)
				{
					// last bit of this byte, clear it, increment the index and start the mask over.
					Mask = 1;
					PatchFlags[ByteIndex] = 0;
					ByteIndex++;
				}
				else
				{
					Mask = Mask << 1;
				}
			}
		}

		// reset
		PatchFlags = new int[NumSwitchBytes + NumTriLEDBytes];

		// for leds
		{
			// start at 1 and shift left every time so each control gets its own bit
			Mask = 1;
			ByteIndex = 0;
			// LED bits sit in the byte after the single switch byte.
			int LEDByteIndex = NumSwitchBytes;
			for (int i=0; i<8; i++)
			{
				PatchFlags[ByteIndex + LEDByteIndex] = Mask;
				AddPatchFlagToArrayList(PatchFlagToTreeAliasObjectArrayList,
					PatchFlags, 
					String.format("$LEDs$LED %02d", i + 1));
				if (Mask == 128)
				{
					// last bit of this byte, clear it, increment the index and start the mask over.
					Mask = 1;
					PatchFlags[ByteIndex + LEDByteIndex] = 0;
					ByteIndex++;
				}
				else
				{
					Mask = Mask << 1;
				}
			}
		}
		// This fixed name keys the switch and LED aliases for the soft control surface.
		AddEntryToPatchFlagHashMap("SurfaceSoftControlNetObject",
			PatchFlagHashMapPatchIntermediateWrapper, 
			PatchFlagToTreeAliasObjectArrayList);
		
		// This is a one-byte array, so only the eight soft keys fit here.
		PatchFlags = new int[NumSwitchBytes];
		ArrayList<cPatchFlagToTreeAliasObject>	SoftKeyFlagsObjectList = new ArrayList<cPatchFlagToTreeAliasObject>();
		// for softkeys
		{
			// start at 1 and shift left every time so each control gets its own bit
			Mask = 1;
			ByteIndex = 0;
			for (int i=0; i<8; i++)
			{
				PatchFlags[ByteIndex] = Mask;
				AddPatchFlagToArrayList(SoftKeyFlagsObjectList,
					PatchFlags,
					String.format("$SoftKey %02d", i + 1));
				if (Mask == 128)
				{
					// last bit of this byte, clear it, increment the index and start the mask over.
					Mask = 1;
					PatchFlags[ByteIndex] = 0;
					ByteIndex++;
				}
				else
				{
					Mask = Mask << 1;
				}
			}
		}
		// add the softkey custom names
		AddEntryToPatchFlagHashMap("SoftKey Custom Names",
			PatchFlagHashMapPatchIntermediateWrapper, 
			SoftKeyFlagsObjectList);
	}

	/**
	 * This adds eight name aliases, bits 0 to 7 of a single byte, under the soft key names key.
	 */
	private void PopulateSoftKeyNamesPartialFlags(cPatchFlagHashMapPatchIntermediateWrapper PatchFlagHashMapPatchIntermediateWrapper) {
		int 							Mask;
		int[] PatchFlags = new int[1];
		ArrayList<cPatchFlagToTreeAliasObject>	SoftKeyFlagsObjectList = new ArrayList<cPatchFlagToTreeAliasObject>();

		// for soft key names
		// start at 1 and shift left every time so each name gets its own bit
		Mask = 1;
		// There is no rollover check, because after 8 shifts Mask reaches 256 and is never stored.
		for (int i=0; i<8; i++)
		{
			// Overwriting the only byte keeps exactly one bit set per alias. For example, "$Name
			// 03" gets the value 4.
			PatchFlags[0] = Mask;
			AddPatchFlagToArrayList(SoftKeyFlagsObjectList,
				PatchFlags,
				String.format("$Name %02d", i + 1));
			Mask = Mask << 1;
		}
		// add the softkey names
		AddEntryToPatchFlagHashMap("SoftKey Custom Names",
			PatchFlagHashMapPatchIntermediateWrapper, 
			SoftKeyFlagsObjectList);
	}

	/**
	 * This adds the object-name entries for each fitted expander. With ForceRemove set, every
	 * expander entry is removed first, so entries for an expander that is no longer present do not
	 * remain.
	 */
	private void PopulateExpanderKeys(
			cObjectNameHashMapPatchIntermediateWrapper HashMapPatchIntermediateWrapper,
			boolean ForceRemove) {
		if (ForceRemove)
		{
			// The names removed here must match those added below, including the 16 inputs per
			// expander.
			for (int i=0; i<16; i++)
			{
				RemoveEntryFromObjectNameHashMap(String.format("Expander 1 Audio Input %02d", i+1), HashMapPatchIntermediateWrapper);
				RemoveEntryFromObjectNameHashMap(String.format("Expander 2 Audio Input %02d", i+1), HashMapPatchIntermediateWrapper);
			}
			RemoveEntryFromObjectNameHashMap("Expander 1 ACE Option Card Port B", HashMapPatchIntermediateWrapper);
			RemoveEntryFromObjectNameHashMap("Expander 2 ACE Option Card Port B", HashMapPatchIntermediateWrapper);

			RemoveEntryFromObjectNameHashMap("Expander 1 MADI Option Card Port B", HashMapPatchIntermediateWrapper);
			RemoveEntryFromObjectNameHashMap("Expander 2 MADI Option Card Port B", HashMapPatchIntermediateWrapper);

			RemoveEntryFromObjectNameHashMap("Expander 1 MiniMultiOutput Option Card Port B", HashMapPatchIntermediateWrapper);
			RemoveEntryFromObjectNameHashMap("Expander 2 MiniMultiOutput Option Card Port B", HashMapPatchIntermediateWrapper);

			RemoveEntryFromObjectNameHashMap("Expander Mapper", HashMapPatchIntermediateWrapper);
		}

		// Entries are added only for expanders that are present. Without ForceRemove, earlier
		// entries for a missing expander are left as they are.
		if (mLiveManager.HasExpander1())
		{
			for (int i=0; i<16; i++)
			{
				AddEntryToObjectNameHashMap(String.format("Expander 1 Audio Input %02d", i+1), 
					HashMapPatchIntermediateWrapper,
					CreateArrayListFromVarArgs("$1Preamp & Digital Source Select$1Mic Pre Gain and 48V"), 
					String.format("Expander 1 Slot %s %02d", i<8?"A":"B", i%8 + 1), 
					CreateArrayListFromVarArgs(String.format("Expander 1 Audio Input %02d", i+1)));
			}

			AddEntryToObjectNameHashMap("Expander 1 ACE Option Card Port B", 
				HashMapPatchIntermediateWrapper, 
				CreateArrayListFromVarArgs("$13Option Cards"), 
				"4Expander 1 Port B", 
				CreateArrayListFromVarArgs("Expander 1 ACE Option Card Port B", "Expander 1 MADI Option Card Port B", "Expander 1 MiniMultiOutput Option Card Port B"));

			AddEntryToObjectNameHashMap("Expander 1 MADI Option Card Port B", 
				HashMapPatchIntermediateWrapper, 
				CreateArrayListFromVarArgs("$13Option Cards"), 
				"4Expander 1 Port B", 
				CreateArrayListFromVarArgs("Expander 1 ACE Option Card Port B", "Expander 1 MADI Option Card Port B", "Expander 1 MiniMultiOutput Option Card Port B"));

			AddEntryToObjectNameHashMap("Expander 1 MiniMultiOutput Option Card Port B", 
				HashMapPatchIntermediateWrapper, 
				CreateArrayListFromVarArgs("$13Option Cards"), 
				"4Expander 1 Port B", 
				CreateArrayListFromVarArgs("Expander 1 ACE Option Card Port B", "Expander 1 MADI Option Card Port B", "Expander 1 MiniMultiOutput Option Card Port B"));

		}
		if (mLiveManager.HasExpander2())
		{
			for (int i=0; i<16; i++)
			{
				AddEntryToObjectNameHashMap(String.format("Expander 2 Audio Input %02d", i+1),
					HashMapPatchIntermediateWrapper,
					CreateArrayListFromVarArgs("$1Preamp & Digital Source Select$1Mic Pre Gain and 48V"), 
					String.format("Expander 2 Slot %s %02d", i<8?"A":"B", i%8 + 1), 
					CreateArrayListFromVarArgs(String.format("Expander 2 Audio Input %02d", i+1)));
			}

			AddEntryToObjectNameHashMap("Expander 2 ACE Option Card Port B", 
				HashMapPatchIntermediateWrapper, 
				CreateArrayListFromVarArgs("$13Option Cards"), 
				"5Expander 2 Port B", 
				CreateArrayListFromVarArgs("Expander 2 ACE Option Card Port B", "Expander 2 MADI Option Card Port B", "Expander 2 MiniMultiOutput Option Card Port B"));

			AddEntryToObjectNameHashMap("Expander 2 MADI Option Card Port B", 
				HashMapPatchIntermediateWrapper, 
				CreateArrayListFromVarArgs("$13Option Cards"), 
				"5Expander 2 Port B", 
				CreateArrayListFromVarArgs("Expander 2 ACE Option Card Port B", "Expander 2 MADI Option Card Port B", "Expander 2 MiniMultiOutput Option Card Port B"));

			AddEntryToObjectNameHashMap("Expander 2 MiniMultiOutput Option Card Port B", 
				HashMapPatchIntermediateWrapper, 
				CreateArrayListFromVarArgs("$13Option Cards"), 
				"5Expander 2 Port B", 
				CreateArrayListFromVarArgs("Expander 2 ACE Option Card Port B", "Expander 2 MADI Option Card Port B", "Expander 2 MiniMultiOutput Option Card Port B"));

		}
		// There is one shared mapper entry if either expander is present.
		if (mLiveManager.HasExpander1() || mLiveManager.HasExpander2())
		{
			AddEntryToObjectNameHashMap("Expander Mapper", 
				HashMapPatchIntermediateWrapper, 
				CreateArrayListFromVarArgs("$9Patchbays"), 
				"1Expander Patchbay", 
				CreateArrayListFromVarArgs("Expander Mapper"));
		}

	}
	
}
