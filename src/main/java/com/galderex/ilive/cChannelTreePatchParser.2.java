package com.galderex.ilive;

import com.galderex.common.cUtilityMethods;
import com.galderex.ilive.fxunits.cFXNetObjectNames;
import com.galderex.ilive.optioncards.cOptionCardNetObject;

public class cChannelTreePatchParser extends cTreePatchParserBase
{
    /**
     * Registers every patchable object of the stage box under its object name, with its tree path,
     * leaf label and the group of objects that are patched together with it. Each entry repeats
     * its full group, so whichever member is looked up, the same set comes back. PreFix is
     * appended to the top-level path of several entries and used as the leaf label of others, so
     * it must be passed in the form those labels expect.
     */
    private void PopulateStageBoxHashMap(cObjectNameHashMapPatchIntermediateWrapper HashMapPatchIntermediateWrapper, String PreFix)
    {
        // The mix matrix grouping depends on the DSP board fitted: the larger boards carry four FX
        // send mixers, the board with ident 32 only one. The board id is read again in the default
        // branch, so it is expected to stay the same for the whole call.
        switch (mLiveManager.GetStageBoxDiscoveryObject().GetDSPBoardId())
        {
            // These three board ids share one layout: the matrix plus the FX send mixers of FX
            // units 0, 2, 4 and 6, all patched as one group.
            case 39:
            case 90:
            case 253:
            {
                // Each of the five members gets an identical group list. Adding or removing a
                // mixer here means changing all five lists and adding or removing its own entry,
                // or lookups through different members will return different groups.
                AddEntryToObjectNameHashMap("Mix Matrix", HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs("$3Mix Channels"), "Mix Master Mixer",
                        CreateArrayListFromVarArgs("Mix Matrix", cFXNetObjectNames.GetFXSendMixerNameByFXUnit(0), cFXNetObjectNames.GetFXSendMixerNameByFXUnit(2),cFXNetObjectNames.GetFXSendMixerNameByFXUnit(4),cFXNetObjectNames.GetFXSendMixerNameByFXUnit(6)));
                AddEntryToObjectNameHashMap(cFXNetObjectNames.GetFXSendMixerNameByFXUnit(0), HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs("$3Mix Channels"), "Mix Master Mixer",
                        CreateArrayListFromVarArgs("Mix Matrix", cFXNetObjectNames.GetFXSendMixerNameByFXUnit(0), cFXNetObjectNames.GetFXSendMixerNameByFXUnit(2),cFXNetObjectNames.GetFXSendMixerNameByFXUnit(4),cFXNetObjectNames.GetFXSendMixerNameByFXUnit(6)));
                AddEntryToObjectNameHashMap(cFXNetObjectNames.GetFXSendMixerNameByFXUnit(2), HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs("$3Mix Channels"), "Mix Master Mixer",
                        CreateArrayListFromVarArgs("Mix Matrix", cFXNetObjectNames.GetFXSendMixerNameByFXUnit(0), cFXNetObjectNames.GetFXSendMixerNameByFXUnit(2),cFXNetObjectNames.GetFXSendMixerNameByFXUnit(4),cFXNetObjectNames.GetFXSendMixerNameByFXUnit(6)));
                AddEntryToObjectNameHashMap(cFXNetObjectNames.GetFXSendMixerNameByFXUnit(4), HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs("$3Mix Channels"), "Mix Master Mixer",
                        CreateArrayListFromVarArgs("Mix Matrix", cFXNetObjectNames.GetFXSendMixerNameByFXUnit(0), cFXNetObjectNames.GetFXSendMixerNameByFXUnit(2),cFXNetObjectNames.GetFXSendMixerNameByFXUnit(4),cFXNetObjectNames.GetFXSendMixerNameByFXUnit(6)));
                AddEntryToObjectNameHashMap(cFXNetObjectNames.GetFXSendMixerNameByFXUnit(6), HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs("$3Mix Channels"), "Mix Master Mixer",
                        CreateArrayListFromVarArgs("Mix Matrix", cFXNetObjectNames.GetFXSendMixerNameByFXUnit(0), cFXNetObjectNames.GetFXSendMixerNameByFXUnit(2),cFXNetObjectNames.GetFXSendMixerNameByFXUnit(4),cFXNetObjectNames.GetFXSendMixerNameByFXUnit(6)));
            }
            break;

            // Board ident 32 groups the matrix with the FX send mixer of FX unit 0 only.
            case 32:
            {
                // Both entries carry the same two-member group so either name resolves to the full
                // pair.
                AddEntryToObjectNameHashMap("Mix Matrix", HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs("$3Mix Channels"), "Mix Master Mixer",
                        CreateArrayListFromVarArgs("Mix Matrix", cFXNetObjectNames.GetFXSendMixerNameByFXUnit(0)));
                AddEntryToObjectNameHashMap(cFXNetObjectNames.GetFXSendMixerNameByFXUnit(0), HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs("$3Mix Channels"), "Mix Master Mixer",
                        CreateArrayListFromVarArgs("Mix Matrix", cFXNetObjectNames.GetFXSendMixerNameByFXUnit(0)));
            }
            break;

            // An unknown board gets no mix matrix entries at all. The failure is only traced, and
            // the rest of the map is still built.
            default:
            {
                cUtilityMethods.SendTrace("cChannelTreePatchParser::PopulateStageBoxHashMap Unrecognised DSPBoardId:" + mLiveManager.GetStageBoxDiscoveryObject().GetDSPBoardId(), mLiveManager.GetTraceManager(), true);
            }
            break;
        };

        // Eight internal FX units, numbered 1 to 8 in names and labels while the loop index runs
        // from 0. For i = 0 the names read "FX Manager 01", "Parametric EQ, FX Return 01 Left",
        // "Parametric EQ, FX Return 01 Right" and "Dynamic FX 01", all under the label "Unit 1".
        for (int i = 0; i < 8; ++i)
        {
            // The four objects of one FX unit share one group, so each of the four entries repeats
            // the same four names. The %02d zero padding must match the object names exactly, or
            // the lookup key will not match.
            AddEntryToObjectNameHashMap(String.format("FX Manager %02d", i + 1), HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs("$5Internal FX" + PreFix), "Unit " + (i + 1),
                    CreateArrayListFromVarArgs(String.format("FX Manager %02d", i + 1), String.format("Parametric EQ, FX Return %02d %s", i + 1, "Left"), String.format("Parametric EQ, FX Return %02d %s", i + 1, "Right"), String.format("Dynamic FX %02d", i + 1)));
            AddEntryToObjectNameHashMap(String.format("Parametric EQ, FX Return %02d %s", i + 1, "Left"), HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs("$5Internal FX" + PreFix), "Unit " + (i + 1),
                    CreateArrayListFromVarArgs(String.format("FX Manager %02d", i + 1), String.format("Parametric EQ, FX Return %02d %s", i + 1, "Left"), String.format("Parametric EQ, FX Return %02d %s", i + 1, "Right"), String.format("Dynamic FX %02d", i + 1)));
            AddEntryToObjectNameHashMap(String.format("Parametric EQ, FX Return %02d %s", i + 1, "Right"), HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs("$5Internal FX" + PreFix), "Unit " + (i + 1),
                    CreateArrayListFromVarArgs(String.format("FX Manager %02d", i + 1), String.format("Parametric EQ, FX Return %02d %s", i + 1, "Left"), String.format("Parametric EQ, FX Return %02d %s", i + 1, "Right"), String.format("Dynamic FX %02d", i + 1)));
            AddEntryToObjectNameHashMap(String.format("Dynamic FX %02d", i + 1), HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs("$5Internal FX" + PreFix), "Unit " + (i + 1),
                    CreateArrayListFromVarArgs(String.format("FX Manager %02d", i + 1), String.format("Parametric EQ, FX Return %02d %s", i + 1, "Left"), String.format("Parametric EQ, FX Return %02d %s", i + 1, "Right"), String.format("Dynamic FX %02d", i + 1)));
        }

        //Add complex entries that encapsulate a patchtree
        AddEntryToObjectNameHashMap("Input Channel Name Colour Manager", HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs("$2Input Channels$258Channel Names & Colours"), PreFix, CreatePatchObjectNameAndFlagWrapper("Input Channel Name Colour Manager", (Integer) 255, (Integer) 255, (Integer) 255, (Integer) 255, (Integer) 255, (Integer) 255, (Integer) 255, (Integer) 255), CreatePatchObjectNameAndFlagWrapper("FX Return Channel Name Colour Manager", (Integer) 255));
        // The input and FX return name and colour managers point at each other: each entry lists
        // itself first and the other second, so patching either one carries both. The flag values
        // given are one per channel bank; 255 sets every bit of a bank, 15 only the low four.
        AddEntryToObjectNameHashMap("FX Return Channel Name Colour Manager", HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs("$2Input Channels$258Channel Names & Colours"), PreFix, CreatePatchObjectNameAndFlagWrapper("FX Return Channel Name Colour Manager", (Integer) 255), CreatePatchObjectNameAndFlagWrapper("Input Channel Name Colour Manager", (Integer) 255, (Integer) 255, (Integer) 255, (Integer) 255, (Integer) 255, (Integer) 255, (Integer) 255, (Integer) 255));
        // The ten mix-channel name and colour managers form a single group. Every one of these ten
        // entries carries the same list in the same order, so a new manager has to be added to all
        // ten lists and given its own entry.
        AddEntryToObjectNameHashMap("Mono Group Channel Name Colour Manager", HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs("$3Mix Channels"), "Channel Names & Colours", CreatePatchObjectNameAndFlagWrapper("Mono Group Channel Name Colour Manager", (Integer) 255, (Integer) 255, (Integer) 255, (Integer) 255),
                CreatePatchObjectNameAndFlagWrapper("Stereo Group Channel Name Colour Manager", (Integer) 255, (Integer) 255), CreatePatchObjectNameAndFlagWrapper("Mono Aux Channel Name Colour Manager", (Integer) 255, (Integer) 255, (Integer) 255, (Integer) 255), CreatePatchObjectNameAndFlagWrapper("Stereo Aux Channel Name Colour Manager", (Integer) 255, (Integer) 255), CreatePatchObjectNameAndFlagWrapper("Mono FX Send Channel Name Colour Manager", (Integer) 255),
                CreatePatchObjectNameAndFlagWrapper("Stereo FX Send Channel Name Colour Manager", (Integer) 255), CreatePatchObjectNameAndFlagWrapper("Main Channel Name Colour Manager", (Integer) 15), CreatePatchObjectNameAndFlagWrapper("Mono Matrix Channel Name Colour Manager", (Integer) 255, (Integer) 255, (Integer) 255, (Integer) 255), CreatePatchObjectNameAndFlagWrapper("Stereo Matrix Channel Name Colour Manager", (Integer) 255, (Integer) 255), CreatePatchObjectNameAndFlagWrapper("Monitor Channel Name Colour Manager", (Integer) 15));
        AddEntryToObjectNameHashMap("Stereo Group Channel Name Colour Manager", HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs("$3Mix Channels"), "Channel Names & Colours", CreatePatchObjectNameAndFlagWrapper("Mono Group Channel Name Colour Manager", (Integer) 255, (Integer) 255, (Integer) 255, (Integer) 255),
                CreatePatchObjectNameAndFlagWrapper("Stereo Group Channel Name Colour Manager", (Integer) 255, (Integer) 255), CreatePatchObjectNameAndFlagWrapper("Mono Aux Channel Name Colour Manager", (Integer) 255, (Integer) 255, (Integer) 255, (Integer) 255), CreatePatchObjectNameAndFlagWrapper("Stereo Aux Channel Name Colour Manager", (Integer) 255, (Integer) 255), CreatePatchObjectNameAndFlagWrapper("Mono FX Send Channel Name Colour Manager", (Integer) 255),
                CreatePatchObjectNameAndFlagWrapper("Stereo FX Send Channel Name Colour Manager", (Integer) 255), CreatePatchObjectNameAndFlagWrapper("Main Channel Name Colour Manager", (Integer) 15), CreatePatchObjectNameAndFlagWrapper("Mono Matrix Channel Name Colour Manager", (Integer) 255, (Integer) 255, (Integer) 255, (Integer) 255), CreatePatchObjectNameAndFlagWrapper("Stereo Matrix Channel Name Colour Manager", (Integer) 255, (Integer) 255), CreatePatchObjectNameAndFlagWrapper("Monitor Channel Name Colour Manager", (Integer) 15));
        AddEntryToObjectNameHashMap("Mono Aux Channel Name Colour Manager", HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs("$3Mix Channels"), "Channel Names & Colours", CreatePatchObjectNameAndFlagWrapper("Mono Group Channel Name Colour Manager", (Integer) 255, (Integer) 255, (Integer) 255, (Integer) 255),
                CreatePatchObjectNameAndFlagWrapper("Stereo Group Channel Name Colour Manager", (Integer) 255, (Integer) 255), CreatePatchObjectNameAndFlagWrapper("Mono Aux Channel Name Colour Manager", (Integer) 255, (Integer) 255, (Integer) 255, (Integer) 255), CreatePatchObjectNameAndFlagWrapper("Stereo Aux Channel Name Colour Manager", (Integer) 255, (Integer) 255), CreatePatchObjectNameAndFlagWrapper("Mono FX Send Channel Name Colour Manager", (Integer) 255),
                CreatePatchObjectNameAndFlagWrapper("Stereo FX Send Channel Name Colour Manager", (Integer) 255), CreatePatchObjectNameAndFlagWrapper("Main Channel Name Colour Manager", (Integer) 15), CreatePatchObjectNameAndFlagWrapper("Mono Matrix Channel Name Colour Manager", (Integer) 255, (Integer) 255, (Integer) 255, (Integer) 255), CreatePatchObjectNameAndFlagWrapper("Stereo Matrix Channel Name Colour Manager", (Integer) 255, (Integer) 255), CreatePatchObjectNameAndFlagWrapper("Monitor Channel Name Colour Manager", (Integer) 15));
        AddEntryToObjectNameHashMap("Stereo Aux Channel Name Colour Manager", HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs("$3Mix Channels"), "Channel Names & Colours", CreatePatchObjectNameAndFlagWrapper("Mono Group Channel Name Colour Manager", (Integer) 255, (Integer) 255, (Integer) 255, (Integer) 255),
                CreatePatchObjectNameAndFlagWrapper("Stereo Group Channel Name Colour Manager", (Integer) 255, (Integer) 255), CreatePatchObjectNameAndFlagWrapper("Mono Aux Channel Name Colour Manager", (Integer) 255, (Integer) 255, (Integer) 255, (Integer) 255), CreatePatchObjectNameAndFlagWrapper("Stereo Aux Channel Name Colour Manager", (Integer) 255, (Integer) 255), CreatePatchObjectNameAndFlagWrapper("Mono FX Send Channel Name Colour Manager", (Integer) 255),
                CreatePatchObjectNameAndFlagWrapper("Stereo FX Send Channel Name Colour Manager", (Integer) 255), CreatePatchObjectNameAndFlagWrapper("Main Channel Name Colour Manager", (Integer) 15), CreatePatchObjectNameAndFlagWrapper("Mono Matrix Channel Name Colour Manager", (Integer) 255, (Integer) 255, (Integer) 255, (Integer) 255), CreatePatchObjectNameAndFlagWrapper("Stereo Matrix Channel Name Colour Manager", (Integer) 255, (Integer) 255), CreatePatchObjectNameAndFlagWrapper("Monitor Channel Name Colour Manager", (Integer) 15));
        AddEntryToObjectNameHashMap("Mono FX Send Channel Name Colour Manager", HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs("$3Mix Channels"), "Channel Names & Colours", CreatePatchObjectNameAndFlagWrapper("Mono Group Channel Name Colour Manager", (Integer) 255, (Integer) 255, (Integer) 255, (Integer) 255),
                CreatePatchObjectNameAndFlagWrapper("Stereo Group Channel Name Colour Manager", (Integer) 255, (Integer) 255), CreatePatchObjectNameAndFlagWrapper("Mono Aux Channel Name Colour Manager", (Integer) 255, (Integer) 255, (Integer) 255, (Integer) 255), CreatePatchObjectNameAndFlagWrapper("Stereo Aux Channel Name Colour Manager", (Integer) 255, (Integer) 255), CreatePatchObjectNameAndFlagWrapper("Mono FX Send Channel Name Colour Manager", (Integer) 255),
                CreatePatchObjectNameAndFlagWrapper("Stereo FX Send Channel Name Colour Manager", (Integer) 255), CreatePatchObjectNameAndFlagWrapper("Main Channel Name Colour Manager", (Integer) 15), CreatePatchObjectNameAndFlagWrapper("Mono Matrix Channel Name Colour Manager", (Integer) 255, (Integer) 255, (Integer) 255, (Integer) 255), CreatePatchObjectNameAndFlagWrapper("Stereo Matrix Channel Name Colour Manager", (Integer) 255, (Integer) 255), CreatePatchObjectNameAndFlagWrapper("Monitor Channel Name Colour Manager", (Integer) 15));
        AddEntryToObjectNameHashMap("Stereo FX Send Channel Name Colour Manager", HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs("$3Mix Channels"), "Channel Names & Colours", CreatePatchObjectNameAndFlagWrapper("Mono Group Channel Name Colour Manager", (Integer) 255, (Integer) 255, (Integer) 255, (Integer) 255),
                CreatePatchObjectNameAndFlagWrapper("Stereo Group Channel Name Colour Manager", (Integer) 255, (Integer) 255), CreatePatchObjectNameAndFlagWrapper("Mono Aux Channel Name Colour Manager", (Integer) 255, (Integer) 255, (Integer) 255, (Integer) 255), CreatePatchObjectNameAndFlagWrapper("Stereo Aux Channel Name Colour Manager", (Integer) 255, (Integer) 255), CreatePatchObjectNameAndFlagWrapper("Mono FX Send Channel Name Colour Manager", (Integer) 255),
                CreatePatchObjectNameAndFlagWrapper("Stereo FX Send Channel Name Colour Manager", (Integer) 255), CreatePatchObjectNameAndFlagWrapper("Main Channel Name Colour Manager", (Integer) 15), CreatePatchObjectNameAndFlagWrapper("Mono Matrix Channel Name Colour Manager", (Integer) 255, (Integer) 255, (Integer) 255, (Integer) 255), CreatePatchObjectNameAndFlagWrapper("Stereo Matrix Channel Name Colour Manager", (Integer) 255, (Integer) 255), CreatePatchObjectNameAndFlagWrapper("Monitor Channel Name Colour Manager", (Integer) 15));
        AddEntryToObjectNameHashMap("Main Channel Name Colour Manager", HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs("$3Mix Channels"), "Channel Names & Colours", CreatePatchObjectNameAndFlagWrapper("Mono Group Channel Name Colour Manager", (Integer) 255, (Integer) 255, (Integer) 255, (Integer) 255),
                CreatePatchObjectNameAndFlagWrapper("Stereo Group Channel Name Colour Manager", (Integer) 255, (Integer) 255), CreatePatchObjectNameAndFlagWrapper("Mono Aux Channel Name Colour Manager", (Integer) 255, (Integer) 255, (Integer) 255, (Integer) 255), CreatePatchObjectNameAndFlagWrapper("Stereo Aux Channel Name Colour Manager", (Integer) 255, (Integer) 255), CreatePatchObjectNameAndFlagWrapper("Mono FX Send Channel Name Colour Manager", (Integer) 255),
                CreatePatchObjectNameAndFlagWrapper("Stereo FX Send Channel Name Colour Manager", (Integer) 255), CreatePatchObjectNameAndFlagWrapper("Main Channel Name Colour Manager", (Integer) 15), CreatePatchObjectNameAndFlagWrapper("Mono Matrix Channel Name Colour Manager", (Integer) 255, (Integer) 255, (Integer) 255, (Integer) 255), CreatePatchObjectNameAndFlagWrapper("Stereo Matrix Channel Name Colour Manager", (Integer) 255, (Integer) 255), CreatePatchObjectNameAndFlagWrapper("Monitor Channel Name Colour Manager", (Integer) 15));
        AddEntryToObjectNameHashMap("Mono Matrix Channel Name Colour Manager", HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs("$3Mix Channels"), "Channel Names & Colours", CreatePatchObjectNameAndFlagWrapper("Mono Group Channel Name Colour Manager", (Integer) 255, (Integer) 255, (Integer) 255, (Integer) 255),
                CreatePatchObjectNameAndFlagWrapper("Stereo Group Channel Name Colour Manager", (Integer) 255, (Integer) 255), CreatePatchObjectNameAndFlagWrapper("Mono Aux Channel Name Colour Manager", (Integer) 255, (Integer) 255, (Integer) 255, (Integer) 255), CreatePatchObjectNameAndFlagWrapper("Stereo Aux Channel Name Colour Manager", (Integer) 255, (Integer) 255), CreatePatchObjectNameAndFlagWrapper("Mono FX Send Channel Name Colour Manager", (Integer) 255),
                CreatePatchObjectNameAndFlagWrapper("Stereo FX Send Channel Name Colour Manager", (Integer) 255), CreatePatchObjectNameAndFlagWrapper("Main Channel Name Colour Manager", (Integer) 15), CreatePatchObjectNameAndFlagWrapper("Mono Matrix Channel Name Colour Manager", (Integer) 255, (Integer) 255, (Integer) 255, (Integer) 255), CreatePatchObjectNameAndFlagWrapper("Stereo Matrix Channel Name Colour Manager", (Integer) 255, (Integer) 255), CreatePatchObjectNameAndFlagWrapper("Monitor Channel Name Colour Manager", (Integer) 15));
        AddEntryToObjectNameHashMap("Stereo Matrix Channel Name Colour Manager", HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs("$3Mix Channels"), "Channel Names & Colours", CreatePatchObjectNameAndFlagWrapper("Mono Group Channel Name Colour Manager", (Integer) 255, (Integer) 255, (Integer) 255, (Integer) 255),
                CreatePatchObjectNameAndFlagWrapper("Stereo Group Channel Name Colour Manager", (Integer) 255, (Integer) 255), CreatePatchObjectNameAndFlagWrapper("Mono Aux Channel Name Colour Manager", (Integer) 255, (Integer) 255, (Integer) 255, (Integer) 255), CreatePatchObjectNameAndFlagWrapper("Stereo Aux Channel Name Colour Manager", (Integer) 255, (Integer) 255), CreatePatchObjectNameAndFlagWrapper("Mono FX Send Channel Name Colour Manager", (Integer) 255),
                CreatePatchObjectNameAndFlagWrapper("Stereo FX Send Channel Name Colour Manager", (Integer) 255), CreatePatchObjectNameAndFlagWrapper("Main Channel Name Colour Manager", (Integer) 15), CreatePatchObjectNameAndFlagWrapper("Mono Matrix Channel Name Colour Manager", (Integer) 255, (Integer) 255, (Integer) 255, (Integer) 255), CreatePatchObjectNameAndFlagWrapper("Stereo Matrix Channel Name Colour Manager", (Integer) 255, (Integer) 255), CreatePatchObjectNameAndFlagWrapper("Monitor Channel Name Colour Manager", (Integer) 15));
        AddEntryToObjectNameHashMap("Monitor Channel Name Colour Manager", HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs("$3Mix Channels"), "Channel Names & Colours", CreatePatchObjectNameAndFlagWrapper("Mono Group Channel Name Colour Manager", (Integer) 255, (Integer) 255, (Integer) 255, (Integer) 255),
                CreatePatchObjectNameAndFlagWrapper("Stereo Group Channel Name Colour Manager", (Integer) 255, (Integer) 255), CreatePatchObjectNameAndFlagWrapper("Mono Aux Channel Name Colour Manager", (Integer) 255, (Integer) 255, (Integer) 255, (Integer) 255), CreatePatchObjectNameAndFlagWrapper("Stereo Aux Channel Name Colour Manager", (Integer) 255, (Integer) 255), CreatePatchObjectNameAndFlagWrapper("Mono FX Send Channel Name Colour Manager", (Integer) 255),
                CreatePatchObjectNameAndFlagWrapper("Stereo FX Send Channel Name Colour Manager", (Integer) 255), CreatePatchObjectNameAndFlagWrapper("Main Channel Name Colour Manager", (Integer) 15), CreatePatchObjectNameAndFlagWrapper("Mono Matrix Channel Name Colour Manager", (Integer) 255, (Integer) 255, (Integer) 255, (Integer) 255), CreatePatchObjectNameAndFlagWrapper("Stereo Matrix Channel Name Colour Manager", (Integer) 255, (Integer) 255), CreatePatchObjectNameAndFlagWrapper("Monitor Channel Name Colour Manager", (Integer) 15));
        // Complex entries built from name-and-flag wrappers rather than plain name lists. The flag
        // counts differ per object (two for DCA, eight for input delay, four for mix delay) and
        // have to match the number of banks each object exposes.
        AddEntryToObjectNameHashMap("DCA Channel Name Colour Manager", HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs("$4DCA Channels"), "Channel Names & Colours", CreatePatchObjectNameAndFlagWrapper("DCA Channel Name Colour Manager", (Integer) 255, (Integer) 255));
        AddEntryToObjectNameHashMap("Input Delay", HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs("$2Input Channels$259Input Delays"), PreFix, CreatePatchObjectNameAndFlagWrapper("Input Delay", (Integer) 255, (Integer) 255, (Integer) 255, (Integer) 255, (Integer) 255, (Integer) 255, (Integer) 255, (Integer) 255));
        AddEntryToObjectNameHashMap("Mix Delay", HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs("$3Mix Channels"), "Mix Master Delays", CreatePatchObjectNameAndFlagWrapper("Mix Delay", (Integer) 255, (Integer) 255, (Integer) 255, (Integer) 255));

        //Add deeper entries at the main level
        AddEntryToObjectNameHashMap("DCA Levels and Mutes", HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs("$4DCA Channels"), "DCA Levels & Mutes", CreateArrayListFromVarArgs("DCA Levels and Mutes"));
        // The leading "$" and the number after it in these path strings, and the digit prefixing
        // some labels such as "1Patchbay" and "2Output Socket Polarity", are kept exactly as
        // written, because these strings are used verbatim as tree path and label values.
        AddEntryToObjectNameHashMap("Monitor Mixer", HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs("$Mixers"), "Monitor Mixer", CreateArrayListFromVarArgs("Monitor Mixer"));
        AddEntryToObjectNameHashMap("Channel Mapper", HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs("$7Patchbays" + PreFix), "1Patchbay", CreateArrayListFromVarArgs("Channel Mapper"));
        AddEntryToObjectNameHashMap("Global Direct Outputs", HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs("$2Input Channels"), "257Direct Output Global Source", CreateArrayListFromVarArgs("Global Direct Outputs"));
        AddEntryToObjectNameHashMap("Channel Ganging", HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs("$6Channel Ganging"), "Channel Ganging", CreateArrayListFromVarArgs("Channel Ganging"));
        AddEntryToObjectNameHashMap("Output Socket Polarity", HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs("$7Patchbays" + PreFix), "2Output Socket Polarity", CreateArrayListFromVarArgs("Output Socket Polarity"));

        //Add Cards in the Stagebox
        for (cVirtualCard Card :mLiveManager.GetStageBoxDiscoveryObject().GetCardManager().GetVirtualCards())
        {
            // Only card idents listed here add entries. Any other card in the stage box is skipped
            // without a trace.
            switch (Card.GetCardIdent())
            {
                // Preamp cards are added only when they are inputs, giving one entry per socket.
                // Slot and port numbers are shown starting from 1, so virtual slot 0, socket 2
                // becomes "Analogue Input Stagebox Slot 01, Number 03".
                case 11:
                case 38:
                case 40:
                case 168:
                case 232:
                {
                    // An output card with one of these idents adds nothing.
                    if (Card.IsIsInput())
                    {
                        //Preamps (in-port) are seen at the moment as input channels
                        int PortNumber;
                        for (PortNumber = 0; PortNumber < Card.GetSockets().size(); PortNumber++)
                        {
                            AddEntryToObjectNameHashMap(String.format("Analogue Input %s Slot %02d, Number %02d", "Stagebox", Card.GetVirtualSlotNumber() + 1, PortNumber + 1), HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs("$1Preamp & Digital Source Select$1Mic Pre Gain and 48V"), String.format("%s Slot %s %02d", PreFix, Card.GetCardLetter(), PortNumber + 1), CreateArrayListFromVarArgs(String.format("Analogue Input %s Slot %02d, Number %02d", "Stagebox", Card.GetVirtualSlotNumber() + 1, PortNumber + 1)));
                        }
                    }
                }
                break;

                // Digital input cards get one entry per socket whatever their direction, placed
                // under Digital Source Select instead of the preamp gain branch.
                case 3:
                {
                    int PortNumber;
                    // Uses the same 1-based slot and port numbering as the analogue case, so names
                    // stay consistent across card types.
                    for (PortNumber = 0; PortNumber < Card.GetSockets().size(); PortNumber++)
                    {
                        AddEntryToObjectNameHashMap(String.format("Digital Input %s Slot %02d, Number %02d", "Stagebox", Card.GetVirtualSlotNumber() + 1, PortNumber + 1), HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs("$1Preamp & Digital Source Select$2Digital Source Select"), String.format("%s Slot %s %02d", PreFix, Card.GetCardLetter(), PortNumber + 1), CreateArrayListFromVarArgs(String.format("Digital Input %s Slot %02d, Number %02d", "Stagebox", Card.GetVirtualSlotNumber() + 1, PortNumber + 1)));
                    }
                }
                break;

                // A multi-output card is registered once per slot, not once per socket.
                case 37:
                {
                    //do not sub-tree multi-output channels
                    AddEntryToObjectNameHashMap(String.format("Multi Output Setup %s Slot %02d", "Stagebox", Card.GetVirtualSlotNumber() + 1), HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs("$7Patchbays$2Multi Output Settings"), String.format("%s Slot %s", PreFix, Card.GetCardLetter()), CreateArrayListFromVarArgs(String.format("Multi Output Setup %s Slot %02d", "Stagebox", Card.GetVirtualSlotNumber() + 1)));
                }
                break;
            };
        }

        // Reused for both mix rack slots. It is only read after it has been assigned in the same
        // branch.
        String OCName;

        //Check Mixrack A
        if (mLiveManager.GetOptionCardManager().GetIsConfigurable(cOptionCardNetObject.eOptionCardSource.OC_MIXRACK_A))
        {
            // A configurable slot can still return no backend name. In that case the slot is left
            // out rather than added under a null key.
            OCName = mLiveManager.GetOptionCardManager().GetBackendObjectName(cOptionCardNetObject.eOptionCardSource.OC_MIXRACK_A);
            if (OCName != null)
            {
                AddEntryToObjectNameHashMap(OCName, HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs("$11Option Cards" + PreFix), "1Mix Rack A", CreateArrayListFromVarArgs(OCName));
            }
        }

        //Check Mixrack B
        if (mLiveManager.GetOptionCardManager().GetIsConfigurable(cOptionCardNetObject.eOptionCardSource.OC_MIXRACK_B))
        {
            // Same handling as Mix Rack A. The digit on the label keeps B after A.
            OCName = mLiveManager.GetOptionCardManager().GetBackendObjectName(cOptionCardNetObject.eOptionCardSource.OC_MIXRACK_B);
            if (OCName != null)
            {
                AddEntryToObjectNameHashMap(OCName, HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs("$11Option Cards" + PreFix), "2Mix Rack B", CreateArrayListFromVarArgs(OCName));
            }
        }
        AddEntryToObjectNameHashMap("Talkback Highpass Filter", HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs("$15Talkback"), "Highpass Filter", CreateArrayListFromVarArgs("Talkback Highpass Filter"));

        // Called last, after every static and card-dependent entry has been added.
        PopulatStageBoxDynamicKeys(HashMapPatchIntermediateWrapper);
    }

}
