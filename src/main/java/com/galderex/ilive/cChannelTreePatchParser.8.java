package com.galderex.ilive;
import com.galderex.ilive.optioncards.cOptionCardNetObject;

import java.util.ArrayList;

public class cChannelTreePatchParser extends cTreePatchParserBase {

    /**
     * Builds the object-name entries for the DL5000 surface: bank switchers, send-on-rotaries,
     * per-card inputs, the surface option card, soft keys and custom names, then the RS485 dynamic
     * keys.
     */
    private void PopulateDL5000HashMap(cObjectNameHashMapPatchIntermediateWrapper HashMapPatchIntermediateWrapper)
    {
        // The bank labels are numbered in the order they are added, so the right bank is "Bank 2"
        // when the middle bank is skipped and "Bank 3" otherwise.
        int BankCounter = 0;

        AddEntryToObjectNameHashMap("Channel Left Bank Switcher", HashMapPatchIntermediateWrapper,
                CreateArrayListFromVarArgs("$8Strip Assignments"), "Bank " + (BankCounter + 1) + " Strip Assigments",
                CreateArrayListFromVarArgs("Channel Left Bank Switcher"));
        BankCounter++;

        // These three box types get no middle bank switcher entry; every other type gets left,
        // middle and right.
        if (mLiveManager.GetDL5000DiscoveryObject().GetDRBoxType() != ciLiveIdentity.eDRBoxType.DRBOX_TYPE_ILITE_80_IDENT   &&
            mLiveManager.GetDL5000DiscoveryObject().GetDRBoxType() != ciLiveIdentity.eDRBoxType.DRBOX_TYPE_ILITE_72_IDENT   &&
            mLiveManager.GetDL5000DiscoveryObject().GetDRBoxType() != ciLiveIdentity.eDRBoxType.DRBOX_TYPE_ILIVE_80_IDENT)
        {
            AddEntryToObjectNameHashMap("Channel Middle Bank Switcher", HashMapPatchIntermediateWrapper,
                    CreateArrayListFromVarArgs("$8Strip Assignments"), "Bank " + (BankCounter + 1) + " Strip Assigments",
                    CreateArrayListFromVarArgs("Channel Middle Bank Switcher"));
            BankCounter++;
        }

        // No increment follows because BankCounter is not read again after this label is built.
        AddEntryToObjectNameHashMap("Channel Right Bank Switcher", HashMapPatchIntermediateWrapper,
                CreateArrayListFromVarArgs("$8Strip Assignments"), "Bank " + (BankCounter + 1) + " Strip Assigments",
                CreateArrayListFromVarArgs("Channel Right Bank Switcher"));

        AddEntryToObjectNameHashMap("Send-on-rotaries Manager", HashMapPatchIntermediateWrapper,
                CreateArrayListFromVarArgs("$8Strip Assignments"), "Send On Rotaries",
                CreateArrayListFromVarArgs("Send-on-rotaries Manager"));

        // Each virtual card adds entries according to its ident; cards with any other ident add
        // nothing.
        for(cVirtualCard Card : mLiveManager.GetDL5000DiscoveryObject().GetCardManager().GetVirtualCards()) {
            switch (Card.GetCardIdent()) {
                case 3:
                    // One entry per socket, numbered from 01, using the zero-based virtual slot
                    // plus one, e.g. slot 0 port 0 gives "Slot 01, Number 01".
                    for (int PortNumber = 0; PortNumber < Card.GetSockets().size(); PortNumber++) {
                        AddEntryToObjectNameHashMap(String.format("Digital Input %s Slot %02d, Number %02d", "DL5000",
                                        Card.GetVirtualSlotNumber() + 1, PortNumber + 1), HashMapPatchIntermediateWrapper,
                                CreateArrayListFromVarArgs("$1Preamp & Digital Source Select$2Digital Source Select"),
                                String.format("%s Slot %s %02d", "Surface", Card.GetCardLetter(), PortNumber + 1),
                                CreateArrayListFromVarArgs(String.format("Digital Input %s Slot %02d, Number %02d", "DL5000",
                                        Card.GetVirtualSlotNumber() + 1, PortNumber + 1)));
                    }
                    break;
                case 37: // multi output card
                    // A multi output card gets one entry for the whole card instead of one per
                    // socket.
                    AddEntryToObjectNameHashMap(String.format("Multi Output Setup %s Slot %02d", "DL5000",
                                    Card.GetVirtualSlotNumber() + 1), HashMapPatchIntermediateWrapper,
                            CreateArrayListFromVarArgs("$7Patchbays$2Multi Output Settings"),
                            String.format("%s Slot %s", "Surface", Card.GetCardLetter()),
                            CreateArrayListFromVarArgs(String.format("Multi Output Setup %s Slot %02d", "DL5000",
                                    Card.GetVirtualSlotNumber() + 1)));
                    break;
                // Idents 11 and 38 both produce analogue input entries with the mic pre gain and
                // 48V path.
                case 11:
                case 38:
                    for (int PortNumber = 0; PortNumber < Card.GetSockets().size(); PortNumber++) {
                        AddEntryToObjectNameHashMap(String.format("Analogue Input %s Slot %02d, Number %02d", "DL5000",
                                        Card.GetVirtualSlotNumber() + 1, PortNumber + 1), HashMapPatchIntermediateWrapper,
                                CreateArrayListFromVarArgs("$1Preamp & Digital Source Select$1Mic Pre Gain and 48V"),
                                String.format("%s Slot %s %02d", "Surface", Card.GetCardLetter(), PortNumber + 1),
                                CreateArrayListFromVarArgs(String.format("Analogue Input %s Slot %02d, Number %02d", "DL5000",
                                        Card.GetVirtualSlotNumber() + 1, PortNumber + 1)));
                    }
                    break;
            }

        }

        // An entry is added only when the surface A card is configurable and has a backend name.
        if(mLiveManager.GetOptionCardManager().GetIsConfigurable(cOptionCardNetObject.eOptionCardSource.OC_SURFACE_A)) {
            String OCName = mLiveManager.GetOptionCardManager().GetBackendObjectName(cOptionCardNetObject.eOptionCardSource.OC_SURFACE_A);
            if(OCName != null) {
                AddEntryToObjectNameHashMap(OCName, HashMapPatchIntermediateWrapper,
                        CreateArrayListFromVarArgs("$11Option Cards"),
                        "5Surface A", CreateArrayListFromVarArgs(OCName));
            }
        }

        // These two entries pass a null display name and the extra true argument, unlike the other
        // entries.
        AddEntryToObjectNameHashMap("SurfaceSoftControlNetObject", HashMapPatchIntermediateWrapper,
                CreateArrayListFromVarArgs("$9Soft Keys"), null,
                CreateArrayListFromVarArgs("SurfaceSoftControlNetObject"), true);

        AddEntryToObjectNameHashMap("SoftKey Custom Names", HashMapPatchIntermediateWrapper,
                CreateArrayListFromVarArgs("$20Custom Names"), null,
                CreateArrayListFromVarArgs("SoftKey Custom Names"), true);

        PopulateDL5000DynamicKeys(HashMapPatchIntermediateWrapper);
    }

    private void PopulateDL5000DynamicKeys(cObjectNameHashMapPatchIntermediateWrapper HashMapPatchIntermediateWrapper) {
        PopulateRS485DynamicKeys(HashMapPatchIntermediateWrapper, mLiveManager.GetDL5000DiscoveryObject(), true);
    }

    /**
     * Builds the partial patch flags for RS485 objects, soft keys and soft key names on the
     * DL5000.
     */
    private void PopulateDL5000PatchFlagHashMap(cPatchFlagHashMapPatchIntermediateWrapper PatchFlagHashMapPatchIntermediateWrapper)
    {
        PopulateRS485PartialFlags(PatchFlagHashMapPatchIntermediateWrapper, mLiveManager.GetDL5000DiscoveryObject());

        PopulateSoftKeyPartialFlags(PatchFlagHashMapPatchIntermediateWrapper);

        PopulateSoftKeyNamesPartialFlags(PatchFlagHashMapPatchIntermediateWrapper);
    }

    /**
     * Adds one alias per switch bit and one per LED bit under "SurfaceSoftControlNetObject".
     */
    private void PopulateSoftKeyPartialFlags(cPatchFlagHashMapPatchIntermediateWrapper PatchFlagHashMapPatchIntermediateWrapper)
    {
        ArrayList<cPatchFlagToTreeAliasObject> PatchFlagToTreeAliasObjectArrayList = new ArrayList<cPatchFlagToTreeAliasObject>();
        // Both counts come out as 1: one byte holds the eight switches and one byte holds the
        // eight LEDs, giving a two-element flag array.
        int NumSwitchBytes = (int) Math.ceil(1);
        int NumTriLEDBytes = (int) Math.ceil(1);

        int[] PatchFlags = new int[NumSwitchBytes + NumTriLEDBytes];
        int Mask = 0x01;
        for(int i = 0; i < 8; i++) {
            // Each pass sets exactly one bit in the switch byte, so every alias maps to a single
            // switch; index i / 8 is always 0 here because the loop stops at 8.
            PatchFlags[i / 8] = Mask;

            AddPatchFlagToArrayList(PatchFlagToTreeAliasObjectArrayList, PatchFlags,
                    String.format("$Switches$Switch %02d", i + 1));

            // After bit 0x80 the byte is cleared so the next group of eight would start from a
            // zero byte; with eight iterations this runs only on the last pass.
            if (Mask == 0x80) {
                Mask = 0x01;
                PatchFlags[i / 8] = 0;
            } else {
                Mask <<= 1;
            }
        }

        // A fresh array is needed so the last switch bit does not stay set while the LED flags are
        // built.
        PatchFlags = new int[NumSwitchBytes + NumTriLEDBytes];
        Mask = 0x01;
        for(int i = 0; i < 8; i++) {
            // LED flags come after the switch bytes, so with one switch byte the LED mask lands in
            // element 1, e.g. LED 03 gives {0x00, 0x04}.
            PatchFlags[(i / 8) + NumSwitchBytes] = Mask;

            AddPatchFlagToArrayList(PatchFlagToTreeAliasObjectArrayList, PatchFlags,
                    String.format("$LEDs$LED %02d", i + 1));

            if (Mask == 0x80) {
                Mask = 0x01;
                PatchFlags[(i / 8) + NumSwitchBytes] = 0;
            } else {
                Mask <<= 1;
            }
        }

        AddEntryToPatchFlagHashMap("SurfaceSoftControlNetObject", PatchFlagHashMapPatchIntermediateWrapper,
                                    PatchFlagToTreeAliasObjectArrayList);
    }

    /**
     * Adds one alias for each of the eight custom name bits under "SoftKey Custom Names".
     */
    private void PopulateSoftKeyNamesPartialFlags(cPatchFlagHashMapPatchIntermediateWrapper PatchFlagHashMapPatchIntermediateWrapper)
    {
        int[] PatchFlags = new int[1];
        ArrayList<cPatchFlagToTreeAliasObject> SoftKeyFlagsObjectList = new ArrayList<cPatchFlagToTreeAliasObject>();

        int Mask = 0x01;
        for(int i = 0; i < 8; i++) {
            // The whole byte is overwritten each pass, so only one name bit is ever set: Name 01
            // is 0x01 and Name 08 is 0x80.
            PatchFlags[0] = Mask;
            AddPatchFlagToArrayList(SoftKeyFlagsObjectList, PatchFlags, String.format("$Name %02d",i + 1));
            Mask <<= 1;
        }

        AddEntryToPatchFlagHashMap("SoftKey Custom Names", PatchFlagHashMapPatchIntermediateWrapper, SoftKeyFlagsObjectList);
    }

    /**
     * Adds the audio input, port B option card and mapper entries for each expander that is
     * present; with ForceRemove set, every expander entry is removed first so that a missing
     * expander leaves none behind.
     */
    private void PopulateExpanderKeys(cObjectNameHashMapPatchIntermediateWrapper HashMapPatchIntermediateWrapper, boolean ForceRemove) {

        if(ForceRemove) {
            // Both expanders are cleared whether or not they are present, so this also drops
            // entries left from an earlier call.
            for (int i = 0; i < 16; i++) {
                RemoveEntryFromObjectNameHashMap(String.format("Expander 1 Audio Input %02d", i + 1), HashMapPatchIntermediateWrapper);
                RemoveEntryFromObjectNameHashMap(String.format("Expander 2 Audio Input %02d", i + 1), HashMapPatchIntermediateWrapper);
            }
            RemoveEntryFromObjectNameHashMap("Expander 1 ACE Option Card Port B", HashMapPatchIntermediateWrapper);
            RemoveEntryFromObjectNameHashMap("Expander 2 ACE Option Card Port B", HashMapPatchIntermediateWrapper);
            RemoveEntryFromObjectNameHashMap("Expander 1 MADI Option Card Port B", HashMapPatchIntermediateWrapper);
            RemoveEntryFromObjectNameHashMap("Expander 2 MADI Option Card Port B", HashMapPatchIntermediateWrapper);
            RemoveEntryFromObjectNameHashMap("Expander 1 MiniMultiOutput Option Card Port B", HashMapPatchIntermediateWrapper);
            RemoveEntryFromObjectNameHashMap("Expander 2 MiniMultiOutput Option Card Port B", HashMapPatchIntermediateWrapper);
            RemoveEntryFromObjectNameHashMap("Expander Mapper", HashMapPatchIntermediateWrapper);
        }

        if(mLiveManager.HasExpander1())
        {
            for(int i = 0; i < 16; i++) {
                // Inputs 1 to 8 are shown as slot A and 9 to 16 as slot B, e.g. i = 9 gives "Slot
                // B 02".
                AddEntryToObjectNameHashMap(String.format("Expander 1 Audio Input %02d", i + 1), HashMapPatchIntermediateWrapper,
                        CreateArrayListFromVarArgs("$1Preamp & Digital Source Select$1Mic Pre Gain and 48V"),
                        String.format("Expander 1 Slot %s %02d", i < 8 ? "A" : "B", (i % 8) + 1),
                        CreateArrayListFromVarArgs(String.format("Expander 1 Audio Input %02d", i + 1)));

            }

            // The three port B card types share one label and list each other as aliases, so each
            // of them stands for the same port.
            AddEntryToObjectNameHashMap("Expander 1 ACE Option Card Port B", HashMapPatchIntermediateWrapper,
                    CreateArrayListFromVarArgs("$11Option Cards"), "4Expander 1 Port B",
                    CreateArrayListFromVarArgs("Expander 1 ACE Option Card Port B",
                            "Expander 1 MADI Option Card Port B", "Expander 1 MiniMultiOutput Option Card Port B"));

            AddEntryToObjectNameHashMap("Expander 1 MADI Option Card Port B", HashMapPatchIntermediateWrapper,
                    CreateArrayListFromVarArgs("$11Option Cards"), "4Expander 1 Port B",
                    CreateArrayListFromVarArgs("Expander 1 ACE Option Card Port B",
                            "Expander 1 MADI Option Card Port B", "Expander 1 MiniMultiOutput Option Card Port B"));

            AddEntryToObjectNameHashMap("Expander 1 MiniMultiOutput Option Card Port B", HashMapPatchIntermediateWrapper,
                    CreateArrayListFromVarArgs("$11Option Cards"), "4Expander 1 Port B",
                    CreateArrayListFromVarArgs("Expander 1 ACE Option Card Port B",
                            "Expander 1 MADI Option Card Port B", "Expander 1 MiniMultiOutput Option Card Port B"));
        }

        if(mLiveManager.HasExpander2()) {
            for (int i = 0; i < 16; i++) {
                AddEntryToObjectNameHashMap(String.format("Expander 2 Audio Input %02d", i + 1), HashMapPatchIntermediateWrapper,
                        CreateArrayListFromVarArgs("$1Preamp & Digital Source Select$1Mic Pre Gain and 48V"),
                        String.format("Expander 2 Slot %s %02d", i < 8 ? "A" : "B", (i % 8) + 1),
                        CreateArrayListFromVarArgs(String.format("Expander 2 Audio Input %02d", i + 1)));
            }

            // The label starts with 5 here where expander 1 uses 4.
            AddEntryToObjectNameHashMap("Expander 2 ACE Option Card Port B", HashMapPatchIntermediateWrapper,
                    CreateArrayListFromVarArgs("$11Option Cards"), "5Expander 2 Port B",
                    CreateArrayListFromVarArgs("Expander 2 ACE Option Card Port B",
                            "Expander 2 MADI Option Card Port B", "Expander 2 MiniMultiOutput Option Card Port B"));

            AddEntryToObjectNameHashMap("Expander 2 MADI Option Card Port B", HashMapPatchIntermediateWrapper,
                    CreateArrayListFromVarArgs("$11Option Cards"), "5Expander 2 Port B",
                    CreateArrayListFromVarArgs("Expander 2 ACE Option Card Port B",
                            "Expander 2 MADI Option Card Port B", "Expander 2 MiniMultiOutput Option Card Port B"));

            AddEntryToObjectNameHashMap("Expander 2 MiniMultiOutput Option Card Port B", HashMapPatchIntermediateWrapper,
                    CreateArrayListFromVarArgs("$11Option Cards"), "5Expander 2 Port B",
                    CreateArrayListFromVarArgs("Expander 2 ACE Option Card Port B",
                            "Expander 2 MADI Option Card Port B", "Expander 2 MiniMultiOutput Option Card Port B"));

        }

        // A single mapper entry covers both expanders and is added when either one is present.
        if(mLiveManager.HasExpander1() || mLiveManager.HasExpander2()) {
            AddEntryToObjectNameHashMap("Expander Mapper", HashMapPatchIntermediateWrapper,
                    CreateArrayListFromVarArgs("$9Patchbays"), "1Expander Patchbay",
                    CreateArrayListFromVarArgs("Expander Mapper"));
        }
    }
}
