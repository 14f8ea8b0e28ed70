package com.galderex.ilive;

import com.galderex.common.cUtilityMethods;
import com.galderex.ilive.fxunits.cFXNetObjectNames;
import com.galderex.ilive.optioncards.cOptionCardNetObject;

/**
* <code>cProcessingTreePatchParser</code><br><b>
*  Purpose: Mapping of Processing Tree Nodes to Skin Dataprovider Entries</b><br>
*/
public class cProcessingTreePatchParser extends cTreePatchParserBase
{
	// Private
    /**
     * Populate <code>PopulateStageBoxHashMap</code><br><b>
     * Summary: Populate StageBox HashMap entries</b><br>
     *
     *
     * @param HashMapPatchIntermediateWrapper Hashmap wrapper
     * @param PreFix Stageboxname
     */
    private void PopulateStageBoxHashMap(cObjectNameHashMapPatchIntermediateWrapper HashMapPatchIntermediateWrapper, String PreFix)
	{
        //SpecialDSPBoard
		switch (mLiveManager.GetStageBoxDiscoveryObject().GetDSPBoardId())
		{
		// The DSP board id decides how many FX send mixers join the "Mix Matrix" group. This id
		// adds only FX unit 0, so its group has two members. An id that no case lists adds no Mix
		// Matrix entries at all, but the rest of the method still runs.
		case 0x20:
		{
			// Every member of a group gets its own entry, and each entry carries the full member
			// list. Patching any one member therefore gives the same set. Keep the lists in step
			// if you add or drop a member.
			AddEntryToObjectNameHashMap("Mix Matrix", HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs("$6Mutes Levels & Assignments"), "2Mix Master Mixer", CreateArrayListFromVarArgs("Mix Matrix",	cFXNetObjectNames.GetFXSendMixerNameByFXUnit(0)));
			// The key here is the FX send mixer name, but the member list is the same as the "Mix
			// Matrix" entry above it.
			AddEntryToObjectNameHashMap(cFXNetObjectNames.GetFXSendMixerNameByFXUnit(0), HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs("$6Mutes Levels & Assignments"), "2Mix Master Mixer", CreateArrayListFromVarArgs("Mix Matrix", cFXNetObjectNames.GetFXSendMixerNameByFXUnit(0)));
			break;
		}
		// These three ids share one layout. It adds the FX send mixers of units 0, 2, 4 and 6,
		// which makes five members with "Mix Matrix".
		case 0x5a:
		case 0x27:
        case 0xFD:
		{
			// The category string and the display name "2Mix Master Mixer" are used verbatim. Keep
			// them identical across all five entries, including their leading characters, so they
			// group together.
			AddEntryToObjectNameHashMap("Mix Matrix", HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs("$6Mutes Levels & Assignments"), "2Mix Master Mixer", CreateArrayListFromVarArgs("Mix Matrix",	cFXNetObjectNames.GetFXSendMixerNameByFXUnit(0), cFXNetObjectNames.GetFXSendMixerNameByFXUnit(2), cFXNetObjectNames.GetFXSendMixerNameByFXUnit(4),	cFXNetObjectNames.GetFXSendMixerNameByFXUnit(6)));
			// The next four entries repeat the same five-name member list, each keyed by one of
			// the FX send mixers in turn.
			AddEntryToObjectNameHashMap(cFXNetObjectNames.GetFXSendMixerNameByFXUnit(0), HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs("$6Mutes Levels & Assignments"), "2Mix Master Mixer", CreateArrayListFromVarArgs("Mix Matrix", cFXNetObjectNames.GetFXSendMixerNameByFXUnit(0), cFXNetObjectNames.GetFXSendMixerNameByFXUnit(2), cFXNetObjectNames.GetFXSendMixerNameByFXUnit(4), cFXNetObjectNames.GetFXSendMixerNameByFXUnit(6)));
			AddEntryToObjectNameHashMap(cFXNetObjectNames.GetFXSendMixerNameByFXUnit(2), HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs("$6Mutes Levels & Assignments"), "2Mix Master Mixer", CreateArrayListFromVarArgs("Mix Matrix", cFXNetObjectNames.GetFXSendMixerNameByFXUnit(0), cFXNetObjectNames.GetFXSendMixerNameByFXUnit(2), cFXNetObjectNames.GetFXSendMixerNameByFXUnit(4), cFXNetObjectNames.GetFXSendMixerNameByFXUnit(6)));
			AddEntryToObjectNameHashMap(cFXNetObjectNames.GetFXSendMixerNameByFXUnit(4), HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs("$6Mutes Levels & Assignments"), "2Mix Master Mixer", CreateArrayListFromVarArgs("Mix Matrix", cFXNetObjectNames.GetFXSendMixerNameByFXUnit(0), cFXNetObjectNames.GetFXSendMixerNameByFXUnit(2), cFXNetObjectNames.GetFXSendMixerNameByFXUnit(4), cFXNetObjectNames.GetFXSendMixerNameByFXUnit(6)));
			AddEntryToObjectNameHashMap(cFXNetObjectNames.GetFXSendMixerNameByFXUnit(6), HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs("$6Mutes Levels & Assignments"), "2Mix Master Mixer", CreateArrayListFromVarArgs("Mix Matrix", cFXNetObjectNames.GetFXSendMixerNameByFXUnit(0), cFXNetObjectNames.GetFXSendMixerNameByFXUnit(2), cFXNetObjectNames.GetFXSendMixerNameByFXUnit(4), cFXNetObjectNames.GetFXSendMixerNameByFXUnit(6)));
			break;
		}
		// An unknown board id is only traced. It is not treated as an error, so option cards, FX
		// units and the other entries are still registered.
		default:
		{
			// The trace includes the raw board id so that a missing Mix Matrix mapping can be
			// matched to the hardware that caused it.
			cUtilityMethods.SendTrace("cProcessingTreePatchParser::PopulateStageBoxHashMap Unrecognised DSPBoardId:" + mLiveManager.GetStageBoxDiscoveryObject().GetDSPBoardId(), mLiveManager.GetTraceManager(), true);
			break;
		}
		}

		{	//FXManager
			// The bound of 8 FX units is fixed and does not depend on the DSP board id. All eight
			// units are always mapped, even on the board that sends only unit 0 to the Mix Matrix.
			for (int FXUnit = 0; FXUnit < 8; FXUnit++)
			{
                // Names are 1-based and zero-padded. For example, FXUnit 0 gives "FX Manager 01",
                // "Parametric EQ, FX Return 01 Left", "Dynamic FX 01" and display "Unit 1", while
                // FXUnit 7 gives "... 08" and "Unit 8". The four names of one unit form a group,
                // and each of the four entries lists all four.
                AddEntryToObjectNameHashMap(String.format("FX Manager %02d", FXUnit + 1), HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs("$5Internal FX" + PreFix), "Unit " + (FXUnit + 1), CreateArrayListFromVarArgs(
                					String.format("FX Manager %02d", FXUnit + 1),
                					String.format("Parametric EQ, FX Return %02d %s", FXUnit + 1, "Left"),
                					String.format("Parametric EQ, FX Return %02d %s", FXUnit + 1, "Right"),
                					String.format("Dynamic FX %02d", FXUnit + 1)));
                // This entry has the same member list as the FX Manager entry above, keyed by the
                // left return EQ.
                AddEntryToObjectNameHashMap(String.format("Parametric EQ, FX Return %02d %s", FXUnit + 1, "Left"), HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs("$5Internal FX" + PreFix), "Unit " + (FXUnit + 1), CreateArrayListFromVarArgs(
                					String.format("FX Manager %02d", FXUnit + 1),
                					String.format("Parametric EQ, FX Return %02d %s", FXUnit + 1, "Left"),
                					String.format("Parametric EQ, FX Return %02d %s", FXUnit + 1, "Right"),
                					String.format("Dynamic FX %02d", FXUnit + 1)));
                // This entry has the same member list, keyed by the right return EQ.
                AddEntryToObjectNameHashMap(String.format("Parametric EQ, FX Return %02d %s", FXUnit + 1, "Right"), HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs("$5Internal FX" + PreFix), "Unit " + (FXUnit + 1), CreateArrayListFromVarArgs(
                					String.format("FX Manager %02d", FXUnit + 1),
                					String.format("Parametric EQ, FX Return %02d %s", FXUnit + 1, "Left"),
                					String.format("Parametric EQ, FX Return %02d %s", FXUnit + 1, "Right"),
                					String.format("Dynamic FX %02d", FXUnit + 1)));
                // This entry has the same member list, keyed by the dynamic FX object.
                AddEntryToObjectNameHashMap(String.format("Dynamic FX %02d", FXUnit + 1), HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs("$5Internal FX" + PreFix), "Unit " + (FXUnit + 1), CreateArrayListFromVarArgs(
                					String.format("FX Manager %02d", FXUnit + 1),
                					String.format("Parametric EQ, FX Return %02d %s", FXUnit + 1, "Left"),
                					String.format("Parametric EQ, FX Return %02d %s", FXUnit + 1, "Right"),
                					String.format("Dynamic FX %02d", FXUnit + 1)));
			}
		}

		{	//Naming & Colour Pages
			// PreFix is appended to the category only for the input-side pages, such as this one,
			// Internal FX, Input Delay, Patchbays and Option Cards. The mix-side pages below use
			// the bare category. Adding or removing PreFix changes which category an entry falls
			// under.
			AddEntryToObjectNameHashMap("Input Channel Name Colour Manager", HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs("$1Channel Names & Colours" + PreFix), "1Input Channel N&C",
					CreatePatchObjectNameAndFlagWrapper("Input Channel Name Colour Manager", 0xff, 0xff, 0xff, 0xff, 0xff, 0xff, 0xff, 0xff),
					CreatePatchObjectNameAndFlagWrapper("FX Return Channel Name Colour Manager", 0xff));

			// This is the partner of the input entry. It holds the same two members, but its own
			// name comes first.
			AddEntryToObjectNameHashMap("FX Return Channel Name Colour Manager", HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs("$1Channel Names & Colours" + PreFix), "1Input Channel N&C",
					CreatePatchObjectNameAndFlagWrapper("FX Return Channel Name Colour Manager", 0xff),
					CreatePatchObjectNameAndFlagWrapper("Input Channel Name Colour Manager", 0xff, 0xff, 0xff, 0xff, 0xff, 0xff, 0xff, 0xff));

			// All ten mix-side name and colour managers share one identical member list in the
			// same order, with the same flag values. An edit to one list must be made in all ten.
			AddEntryToObjectNameHashMap("Mono Group Channel Name Colour Manager", HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs("$1Channel Names & Colours"), "2Mix Master N&C",
					CreatePatchObjectNameAndFlagWrapper("Mono Group Channel Name Colour Manager", 0xff, 0xff, 0xff, 0xff),
					CreatePatchObjectNameAndFlagWrapper("Stereo Group Channel Name Colour Manager", 0xff, 0xff),
					CreatePatchObjectNameAndFlagWrapper("Mono Aux Channel Name Colour Manager", 0xff, 0xff, 0xff, 0xff),
					CreatePatchObjectNameAndFlagWrapper("Stereo Aux Channel Name Colour Manager", 0xff, 0xff),
					CreatePatchObjectNameAndFlagWrapper("Mono FX Send Channel Name Colour Manager", 0xff),
					CreatePatchObjectNameAndFlagWrapper("Stereo FX Send Channel Name Colour Manager", 0xff),
					CreatePatchObjectNameAndFlagWrapper("Main Channel Name Colour Manager", 0x0f),
					CreatePatchObjectNameAndFlagWrapper("Mono Matrix Channel Name Colour Manager", 0xff, 0xff, 0xff, 0xff),
					CreatePatchObjectNameAndFlagWrapper("Stereo Matrix Channel Name Colour Manager", 0xff, 0xff),
					CreatePatchObjectNameAndFlagWrapper("Monitor Channel Name Colour Manager", 0x0f));

			AddEntryToObjectNameHashMap("Stereo Group Channel Name Colour Manager", HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs("$1Channel Names & Colours"), "2Mix Master N&C",
					CreatePatchObjectNameAndFlagWrapper("Mono Group Channel Name Colour Manager", 0xff, 0xff, 0xff, 0xff),
					CreatePatchObjectNameAndFlagWrapper("Stereo Group Channel Name Colour Manager", 0xff, 0xff),
					CreatePatchObjectNameAndFlagWrapper("Mono Aux Channel Name Colour Manager", 0xff, 0xff, 0xff, 0xff),
					CreatePatchObjectNameAndFlagWrapper("Stereo Aux Channel Name Colour Manager", 0xff, 0xff),
					CreatePatchObjectNameAndFlagWrapper("Mono FX Send Channel Name Colour Manager", 0xff),
					CreatePatchObjectNameAndFlagWrapper("Stereo FX Send Channel Name Colour Manager", 0xff),
					CreatePatchObjectNameAndFlagWrapper("Main Channel Name Colour Manager", 0x0f),
					CreatePatchObjectNameAndFlagWrapper("Mono Matrix Channel Name Colour Manager", 0xff, 0xff, 0xff, 0xff),
					CreatePatchObjectNameAndFlagWrapper("Stereo Matrix Channel Name Colour Manager", 0xff, 0xff),
					CreatePatchObjectNameAndFlagWrapper("Monitor Channel Name Colour Manager", 0x0f));

			AddEntryToObjectNameHashMap("Mono Aux Channel Name Colour Manager", HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs("$1Channel Names & Colours"), "2Mix Master N&C",
					CreatePatchObjectNameAndFlagWrapper("Mono Group Channel Name Colour Manager", 0xff, 0xff, 0xff, 0xff),
					CreatePatchObjectNameAndFlagWrapper("Stereo Group Channel Name Colour Manager", 0xff, 0xff),
					CreatePatchObjectNameAndFlagWrapper("Mono Aux Channel Name Colour Manager", 0xff, 0xff, 0xff, 0xff),
					CreatePatchObjectNameAndFlagWrapper("Stereo Aux Channel Name Colour Manager", 0xff, 0xff),
					CreatePatchObjectNameAndFlagWrapper("Mono FX Send Channel Name Colour Manager", 0xff),
					CreatePatchObjectNameAndFlagWrapper("Stereo FX Send Channel Name Colour Manager", 0xff),
					CreatePatchObjectNameAndFlagWrapper("Main Channel Name Colour Manager", 0x0f),
					CreatePatchObjectNameAndFlagWrapper("Mono Matrix Channel Name Colour Manager", 0xff, 0xff, 0xff, 0xff),
					CreatePatchObjectNameAndFlagWrapper("Stereo Matrix Channel Name Colour Manager", 0xff, 0xff),
					CreatePatchObjectNameAndFlagWrapper("Monitor Channel Name Colour Manager", 0x0f));

			AddEntryToObjectNameHashMap("Stereo Aux Channel Name Colour Manager", HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs("$1Channel Names & Colours"), "2Mix Master N&C",
					CreatePatchObjectNameAndFlagWrapper("Mono Group Channel Name Colour Manager", 0xff, 0xff, 0xff, 0xff),
					CreatePatchObjectNameAndFlagWrapper("Stereo Group Channel Name Colour Manager", 0xff, 0xff),
					CreatePatchObjectNameAndFlagWrapper("Mono Aux Channel Name Colour Manager", 0xff, 0xff, 0xff, 0xff),
					CreatePatchObjectNameAndFlagWrapper("Stereo Aux Channel Name Colour Manager", 0xff, 0xff),
					CreatePatchObjectNameAndFlagWrapper("Mono FX Send Channel Name Colour Manager", 0xff),
					CreatePatchObjectNameAndFlagWrapper("Stereo FX Send Channel Name Colour Manager", 0xff),
					CreatePatchObjectNameAndFlagWrapper("Main Channel Name Colour Manager", 0x0f),
					CreatePatchObjectNameAndFlagWrapper("Mono Matrix Channel Name Colour Manager", 0xff, 0xff, 0xff, 0xff),
					CreatePatchObjectNameAndFlagWrapper("Stereo Matrix Channel Name Colour Manager", 0xff, 0xff),
					CreatePatchObjectNameAndFlagWrapper("Monitor Channel Name Colour Manager", 0x0f));

			AddEntryToObjectNameHashMap("Mono FX Send Channel Name Colour Manager", HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs("$1Channel Names & Colours"), "2Mix Master N&C",
					CreatePatchObjectNameAndFlagWrapper("Mono Group Channel Name Colour Manager", 0xff, 0xff, 0xff, 0xff),
					CreatePatchObjectNameAndFlagWrapper("Stereo Group Channel Name Colour Manager", 0xff, 0xff),
					CreatePatchObjectNameAndFlagWrapper("Mono Aux Channel Name Colour Manager", 0xff, 0xff, 0xff, 0xff),
					CreatePatchObjectNameAndFlagWrapper("Stereo Aux Channel Name Colour Manager", 0xff, 0xff),
					CreatePatchObjectNameAndFlagWrapper("Mono FX Send Channel Name Colour Manager", 0xff),
					CreatePatchObjectNameAndFlagWrapper("Stereo FX Send Channel Name Colour Manager", 0xff),
					CreatePatchObjectNameAndFlagWrapper("Main Channel Name Colour Manager", 0x0f),
					CreatePatchObjectNameAndFlagWrapper("Mono Matrix Channel Name Colour Manager", 0xff, 0xff, 0xff, 0xff),
					CreatePatchObjectNameAndFlagWrapper("Stereo Matrix Channel Name Colour Manager", 0xff, 0xff),
					CreatePatchObjectNameAndFlagWrapper("Monitor Channel Name Colour Manager", 0x0f));

			AddEntryToObjectNameHashMap("Stereo FX Send Channel Name Colour Manager", HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs("$1Channel Names & Colours"), "2Mix Master N&C",
					CreatePatchObjectNameAndFlagWrapper("Mono Group Channel Name Colour Manager", 0xff, 0xff, 0xff, 0xff),
					CreatePatchObjectNameAndFlagWrapper("Stereo Group Channel Name Colour Manager", 0xff, 0xff),
					CreatePatchObjectNameAndFlagWrapper("Mono Aux Channel Name Colour Manager", 0xff, 0xff, 0xff, 0xff),
					CreatePatchObjectNameAndFlagWrapper("Stereo Aux Channel Name Colour Manager", 0xff, 0xff),
					CreatePatchObjectNameAndFlagWrapper("Mono FX Send Channel Name Colour Manager", 0xff),
					CreatePatchObjectNameAndFlagWrapper("Stereo FX Send Channel Name Colour Manager", 0xff),
					CreatePatchObjectNameAndFlagWrapper("Main Channel Name Colour Manager", 0x0f),
					CreatePatchObjectNameAndFlagWrapper("Mono Matrix Channel Name Colour Manager", 0xff, 0xff, 0xff, 0xff),
					CreatePatchObjectNameAndFlagWrapper("Stereo Matrix Channel Name Colour Manager", 0xff, 0xff),
					CreatePatchObjectNameAndFlagWrapper("Monitor Channel Name Colour Manager", 0x0f));

			AddEntryToObjectNameHashMap("Main Channel Name Colour Manager", HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs("$1Channel Names & Colours"), "2Mix Master N&C",
					CreatePatchObjectNameAndFlagWrapper("Mono Group Channel Name Colour Manager", 0xff, 0xff, 0xff, 0xff),
					CreatePatchObjectNameAndFlagWrapper("Stereo Group Channel Name Colour Manager", 0xff, 0xff),
					CreatePatchObjectNameAndFlagWrapper("Mono Aux Channel Name Colour Manager", 0xff, 0xff, 0xff, 0xff),
					CreatePatchObjectNameAndFlagWrapper("Stereo Aux Channel Name Colour Manager", 0xff, 0xff),
					CreatePatchObjectNameAndFlagWrapper("Mono FX Send Channel Name Colour Manager", 0xff),
					CreatePatchObjectNameAndFlagWrapper("Stereo FX Send Channel Name Colour Manager", 0xff),
					CreatePatchObjectNameAndFlagWrapper("Main Channel Name Colour Manager", 0x0f),
					CreatePatchObjectNameAndFlagWrapper("Mono Matrix Channel Name Colour Manager", 0xff, 0xff, 0xff, 0xff),
					CreatePatchObjectNameAndFlagWrapper("Stereo Matrix Channel Name Colour Manager", 0xff, 0xff),
					CreatePatchObjectNameAndFlagWrapper("Monitor Channel Name Colour Manager", 0x0f));

			AddEntryToObjectNameHashMap("Mono Matrix Channel Name Colour Manager", HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs("$1Channel Names & Colours"), "2Mix Master N&C",
					CreatePatchObjectNameAndFlagWrapper("Mono Group Channel Name Colour Manager", 0xff, 0xff, 0xff, 0xff),
					CreatePatchObjectNameAndFlagWrapper("Stereo Group Channel Name Colour Manager", 0xff, 0xff),
					CreatePatchObjectNameAndFlagWrapper("Mono Aux Channel Name Colour Manager", 0xff, 0xff, 0xff, 0xff),
					CreatePatchObjectNameAndFlagWrapper("Stereo Aux Channel Name Colour Manager", 0xff, 0xff),
					CreatePatchObjectNameAndFlagWrapper("Mono FX Send Channel Name Colour Manager", 0xff),
					CreatePatchObjectNameAndFlagWrapper("Stereo FX Send Channel Name Colour Manager", 0xff),
					CreatePatchObjectNameAndFlagWrapper("Main Channel Name Colour Manager", 0x0f),
					CreatePatchObjectNameAndFlagWrapper("Mono Matrix Channel Name Colour Manager", 0xff, 0xff, 0xff, 0xff),
					CreatePatchObjectNameAndFlagWrapper("Stereo Matrix Channel Name Colour Manager", 0xff, 0xff),
					CreatePatchObjectNameAndFlagWrapper("Monitor Channel Name Colour Manager", 0x0f));

			AddEntryToObjectNameHashMap("Stereo Matrix Channel Name Colour Manager", HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs("$1Channel Names & Colours"), "2Mix Master N&C",
					CreatePatchObjectNameAndFlagWrapper("Mono Group Channel Name Colour Manager", 0xff, 0xff, 0xff, 0xff),
					CreatePatchObjectNameAndFlagWrapper("Stereo Group Channel Name Colour Manager", 0xff, 0xff),
					CreatePatchObjectNameAndFlagWrapper("Mono Aux Channel Name Colour Manager", 0xff, 0xff, 0xff, 0xff),
					CreatePatchObjectNameAndFlagWrapper("Stereo Aux Channel Name Colour Manager", 0xff, 0xff),
					CreatePatchObjectNameAndFlagWrapper("Mono FX Send Channel Name Colour Manager", 0xff),
					CreatePatchObjectNameAndFlagWrapper("Stereo FX Send Channel Name Colour Manager", 0xff),
					CreatePatchObjectNameAndFlagWrapper("Main Channel Name Colour Manager", 0x0f),
					CreatePatchObjectNameAndFlagWrapper("Mono Matrix Channel Name Colour Manager", 0xff, 0xff, 0xff, 0xff),
					CreatePatchObjectNameAndFlagWrapper("Stereo Matrix Channel Name Colour Manager", 0xff, 0xff),
					CreatePatchObjectNameAndFlagWrapper("Monitor Channel Name Colour Manager", 0x0f));

			AddEntryToObjectNameHashMap("Monitor Channel Name Colour Manager", HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs("$1Channel Names & Colours"), "2Mix Master N&C",
                    CreatePatchObjectNameAndFlagWrapper("Mono Group Channel Name Colour Manager", 0xff, 0xff, 0xff, 0xff),
                    CreatePatchObjectNameAndFlagWrapper("Stereo Group Channel Name Colour Manager", 0xff, 0xff),
                    CreatePatchObjectNameAndFlagWrapper("Mono Aux Channel Name Colour Manager", 0xff, 0xff, 0xff, 0xff),
                    CreatePatchObjectNameAndFlagWrapper("Stereo Aux Channel Name Colour Manager", 0xff, 0xff),
                    CreatePatchObjectNameAndFlagWrapper("Mono FX Send Channel Name Colour Manager", 0xff),
                    CreatePatchObjectNameAndFlagWrapper("Stereo FX Send Channel Name Colour Manager", 0xff),
                    CreatePatchObjectNameAndFlagWrapper("Main Channel Name Colour Manager", 0x0f),
                    CreatePatchObjectNameAndFlagWrapper("Mono Matrix Channel Name Colour Manager", 0xff, 0xff, 0xff, 0xff),
                    CreatePatchObjectNameAndFlagWrapper("Stereo Matrix Channel Name Colour Manager", 0xff, 0xff),
                    CreatePatchObjectNameAndFlagWrapper("Monitor Channel Name Colour Manager", 0x0f));

			// The DCA manager is a group of one, kept apart from the mix master group under its
			// own display name.
			AddEntryToObjectNameHashMap("DCA Channel Name Colour Manager", HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs("$1Channel Names & Colours"), "3DCA Master N&C",
                    CreatePatchObjectNameAndFlagWrapper("DCA Channel Name Colour Manager", 0xff, 0xff));
        }

		{	//Delay
			// Only the input delay category carries PreFix. The mix delay on the next line does
			// not.
			AddEntryToObjectNameHashMap("Input Delay", HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs("$8Delays" + PreFix), "Input Channel Delays", CreatePatchObjectNameAndFlagWrapper("Input Delay", 0xff, 0xff, 0xff, 0xff, 0xff, 0xff, 0xff, 0xff));
			AddEntryToObjectNameHashMap("Mix Delay", HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs("$8Delays"), "Mix Master Delays", CreatePatchObjectNameAndFlagWrapper("Mix Delay", 0xff, 0xff, 0xff, 0xff));
        }
		{	//Mutes & Levels and Mixing
			// Each of these entries is a single-member group that lists only itself.
			AddEntryToObjectNameHashMap("DCA Levels and Mutes", HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs("$6Mutes Levels & Assignments"), "3DCA Master Levels & Mutes", CreateArrayListFromVarArgs("DCA Levels and Mutes"));
			AddEntryToObjectNameHashMap("Monitor Mixer", HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs("$6Mutes Levels & Assignments"), "4Monitor Mixer", CreateArrayListFromVarArgs("Monitor Mixer"));
        }
		{	//Channel Mapping
			AddEntryToObjectNameHashMap("Channel Mapper", HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs("$9Patchbays" + PreFix), "1Patchbay",            CreateArrayListFromVarArgs("Channel Mapper"));
			AddEntryToObjectNameHashMap("Output Socket Polarity", HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs("$9Patchbays" + PreFix), "2Output Socket Polarity",  CreateArrayListFromVarArgs("Output Socket Polarity"));
			// This entry sits under the input channel processing category, not the Patchbays
			// category used by its neighbours. It also has no PreFix.
			AddEntryToObjectNameHashMap("Global Direct Outputs", HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs("$3Input Channel Processing"), "8Direct Out Global Source", CreateArrayListFromVarArgs("Global Direct Outputs"));
        }
		{	//Channel Ganging
			AddEntryToObjectNameHashMap("Channel Ganging", HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs("$7Channel Ganging"), "Channel Ganging", CreateArrayListFromVarArgs("Channel Ganging"));
        }
		{	//CardIo
			// PortNumber is shared by the socket loops of every card case. Each loop resets it to
			// 0 before use.
			int PortNumber;
			// Entries are made per virtual card reported by the stage box card manager. Cards
			// whose ident matches no case add nothing.
			for (cVirtualCard Card : mLiveManager.GetStageBoxDiscoveryObject().GetCardManager().GetVirtualCards())
			{
				switch (Card.GetCardIdent())
				{
					case 0x03: //Digital input card
					{
						// One entry is made per socket. The backend name uses the 1-based slot and
						// socket numbers, for example virtual slot 0, socket 0 gives "Digital
						// Input Stagebox Slot 01, Number 01". The display name uses the card
						// letter and the word "Socket".
						for (PortNumber = 0; PortNumber < Card.GetSockets().size(); PortNumber++)
						{
							AddEntryToObjectNameHashMap(String.format("Digital Input %s Slot %02d, Number %02d", "Stagebox", Card.GetVirtualSlotNumber() + 1, PortNumber + 1), HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs("$2Preamp & Digital Source Select$2Digital Source Select"), String.format("%s Slot %s Socket %02d", PreFix, Card.GetCardLetter(), PortNumber + 1), CreateArrayListFromVarArgs(String.format("Digital Input %s Slot %02d, Number %02d", "Stagebox", Card.GetVirtualSlotNumber() + 1, PortNumber + 1)));
						}
						break;
					}
					// These idents share the analogue input mapping. The display name here has no
					// "Socket" word, unlike the digital one.
					case 0x0b:
					case 0x26:
					case 0x28:
					case 0xa8:
					case 0xe8:
					{
						// A card of these idents adds entries only when it reports itself as
						// input. Otherwise nothing is registered for it.
						if (Card.IsIsInput())
						{
							for (PortNumber = 0; PortNumber < Card.GetSockets().size(); PortNumber++)
							{
								AddEntryToObjectNameHashMap(String.format("Analogue Input %s Slot %02d, Number %02d", "Stagebox", Card.GetVirtualSlotNumber() + 1, PortNumber + 1), HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs("$2Preamp & Digital Source Select$1Mic Pre Gain and 48V"), String.format("%s Slot %s %02d", PreFix, Card.GetCardLetter(), PortNumber + 1), CreateArrayListFromVarArgs(String.format("Analogue Input %s Slot %02d, Number %02d", "Stagebox", Card.GetVirtualSlotNumber() + 1, PortNumber + 1)));
							}
						}
						break;
					}
					// This case makes one entry per card, not per socket, keyed by slot only. For
					// example, virtual slot 2 gives "Multi Output Setup Stagebox Slot 03".
					case 0x25:
					{//Multioutput
                        AddEntryToObjectNameHashMap(String.format("Multi Output Setup %s Slot %02d", "Stagebox", Card.GetVirtualSlotNumber() + 1), HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs("$9Patchbays$2Multi Output Settings"), String.format("%s Slot %s", PreFix, Card.GetCardLetter()), CreateArrayListFromVarArgs(String.format("Multi Output Setup %s Slot %02d", "Stagebox", Card.GetVirtualSlotNumber() + 1)));
						break;
					}
					default:
						break;
				}
			}
		}
		{
			// A mix rack option card is mapped only when it is configurable and has a backend
			// name. A null name skips it without a trace. The backend name serves as both the key
			// and the only group member.
			if (mLiveManager.GetOptionCardManager().GetIsConfigurable(cOptionCardNetObject.eOptionCardSource.OC_MIXRACK_A))
			{
				String OCName = mLiveManager.GetOptionCardManager().GetBackendObjectName(cOptionCardNetObject.eOptionCardSource.OC_MIXRACK_A);
				if(OCName != null)
				{
					AddEntryToObjectNameHashMap(OCName, HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs("$13Option Cards" + PreFix), "1Mix Rack A", CreateArrayListFromVarArgs(OCName));
				}
			}
			// Slot B follows the same rules as slot A, with its own display name "2Mix Rack B".
			if (mLiveManager.GetOptionCardManager().GetIsConfigurable(cOptionCardNetObject.eOptionCardSource.OC_MIXRACK_B))
			{
				String OCName = mLiveManager.GetOptionCardManager().GetBackendObjectName(cOptionCardNetObject.eOptionCardSource.OC_MIXRACK_B);
				if(OCName != null)
				{
					AddEntryToObjectNameHashMap(OCName, HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs("$13Option Cards" + PreFix), "2Mix Rack B", CreateArrayListFromVarArgs(OCName));
				}
			}
		}
		{	//Talkback
			// Talkback has no PreFix and is a single-member group.
			AddEntryToObjectNameHashMap("Talkback Highpass Filter", HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs("$15Talkback"), "Highpass Filter", CreateArrayListFromVarArgs("Talkback Highpass Filter"));
        }
		// Dynamic keys are added after every static entry above. This step runs whatever the DSP
		// board id or card set.
		PopulatStageBoxDynamicKeys(HashMapPatchIntermediateWrapper);
    }
}
