/*
 * Static helpers that sort libraries, classify and label audio sources, list where a source is
 * routed, describe FX targets and read an FX unit type from library data. SortLibraryVector sorts
 * the given vector in place by name, ignoring case, and returns that same vector. Routing and
 * labelling queries all go through the iLiveManager passed in, which supplies the channel mapper
 * discovery, the audio source details and the expander mappers. No state is kept here except the
 * shared library comparator. GetPrioritisedListOfUsages builds cChannelComponentLabelDetails
 * entries and orders them with their compareTo. AddFXTargetsToLabel groups targets by type, passes
 * each group to ProcessFXTargetList, which calls GetFXTargetString for each target, and uses a
 * default target when nothing was written.
 */
package com.galderex.ilive;

import com.galderex.ahnet.cPing;
import com.galderex.common.cUtilityMethods;
import com.galderex.debugerrortrace.iTraceManager;
import com.galderex.fxprogramtypes.cIFXDSPProgTypeDefines;
import com.galderex.fxprogramtypes.cProgramType;
import com.galderex.gui.cJLabel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Vector;

//****************************************************************************
public class ciLiveUtilityMethods
{
	//****************************************************************************
	private static final cLibraryComparator mLibraryComparator = new cLibraryComparator();

	//****************************************************************************
	public static Vector<cLibrary> SortLibraryVector(Vector<cLibrary> Libraries)
	{
		// use the sort method from Collections
		Collections.sort(Libraries, mLibraryComparator);

		// return the sorted LibraryVector
		return Libraries;
	}

	//****************************************************************************
	public static class cLibraryComparator implements Comparator<cLibrary>
	{
		//****************************************************************************
		public int compare(cLibrary Library_1, cLibrary Library_2)
		{
			// Compare the two Libraries.
			return Library_1.GetName().compareToIgnoreCase(Library_2.GetName());
		}
	}


	//****************************************************************************
	//						Audio Source Detection Methods
	//****************************************************************************
	
	//****************************************************************************
	public static boolean IsAudioSourceValidAnalogueInput(cAudioSourceDetails AudioSourceDetails)
	{
		// True only for an input IO card entry whose card is fitted and reports analogue; the cast
		// is only reached after IsAudioSourceValidInput has confirmed the type, because &&
		// short-circuits.
		return IsAudioSourceValidInput(AudioSourceDetails) && ((cInputAudioSourceIOCardDetails) AudioSourceDetails).GetIsAnalogue();
	}

	//****************************************************************************
	public static boolean IsAudioSourceValidAnalogueOutput(cAudioSourceDetails AudioSourceDetails)
	{
		// Output counterpart of the analogue input test; the cast to the output details type is
		// guarded by the instanceof inside IsAudioSourceValidOutput.
		return IsAudioSourceValidOutput(AudioSourceDetails) && ((cOutputAudioSourceIOCardDetails) AudioSourceDetails).GetIsAnalogue();
	}

	//****************************************************************************
	public static boolean IsAudioSourceValidDigitalInput(cAudioSourceDetails AudioSourceDetails)
	{
		// Digital means the same fitted input card check with the analogue flag false, so a source
		// that fails the input check is neither analogue nor digital.
		return IsAudioSourceValidInput(AudioSourceDetails) && !((cInputAudioSourceIOCardDetails) AudioSourceDetails).GetIsAnalogue();
	}

	//****************************************************************************
	public static boolean IsAudioSourceValidDigitalOutput(cAudioSourceDetails AudioSourceDetails)
	{
		// Same guard as the analogue output test, with the analogue flag inverted.
		return IsAudioSourceValidOutput(AudioSourceDetails) && !((cOutputAudioSourceIOCardDetails) AudioSourceDetails).GetIsAnalogue();
	}

	//****************************************************************************
	public static boolean IsAudioSourceValidInput(cAudioSourceDetails AudioSourceDetails)
	{
		// instanceof is false for null, so a null argument returns false without
		// GetIsAppropriateCardFitted being called.
		return AudioSourceDetails instanceof cInputAudioSourceIOCardDetails && AudioSourceDetails.GetIsAppropriateCardFitted();
	}

	//****************************************************************************
	public static boolean IsAudioSourceValidOutput(cAudioSourceDetails AudioSourceDetails)
	{
		return AudioSourceDetails instanceof cOutputAudioSourceIOCardDetails && AudioSourceDetails.GetIsAppropriateCardFitted();
	}

	//****************************************************************************
	public static boolean FromConnectedExpander(iLiveManager LiveManager, cAudioSource AudioSource)
	{
		// Only remote B inputs can come from an expander; every other source type returns false
		// whatever is connected.
		if(AudioSource.mType == cAudioSource.eSourceType.SOURCE_REMOTE_B_INPUTS)
		{
			// Numbers 0 to 31 belong to the first expander and anything higher to the second, e.g.
			// source 40 is decided by HasExpander2.
			if(AudioSource.mNumber <= 31)
			{
				return LiveManager.HasExpander1();
			}
			else
			{
				return LiveManager.HasExpander2();
			}
		}
		return false;
	}

	//****************************************************************************
	public static boolean FromExpanderLocalInputs(iLiveManager LiveManager, cAudioSource AudioSource)
	{
		// Within each expander's block of 32, only the first 16 numbers count as local inputs:
		// 0-15 for the first expander and 32-47 for the second. For example, 20 is on expander 1
		// but is not local, so this returns false even when expander 1 is connected.
		return FromConnectedExpander(LiveManager, AudioSource) &&
			   AudioSource.mType == cAudioSource.eSourceType.SOURCE_REMOTE_B_INPUTS &&
			   ((AudioSource.mNumber >= 0 && AudioSource.mNumber <= 15) ||
			   (AudioSource.mNumber >= 32 && AudioSource.mNumber <= 47));
	}

	//****************************************************************************
	public static String GetAudioSourceStringForExpanderInput(cAudioSource AudioSource)
	{
		// Stays empty when the number is outside 0 to 63.
		String AudioSourceString = "";
		String AudioSourceStringFormat = "X%d-%s%d";
		if(AudioSource.mNumber >= 0 && AudioSource.mNumber <= 15)
		{
			// The result is X<expander>-<bank><channel>. Numbers 0-15 split into bank A (0-7) and
			// bank B (8-15), with channels restarting at 1. For example, 10 gives X1-B3 because 10
			// % 8 + 1 = 3.
			AudioSourceString = String.format(AudioSourceStringFormat, 1, AudioSource.mNumber - 0 < 8 ? "A" : "B", AudioSource.mNumber % 8 + 1);
		}
		else if(AudioSource.mNumber >= 16 && AudioSource.mNumber <= 31)
		{
			// The second 16 numbers of each block get no bank letter, e.g. 20 gives X1-5.
			AudioSourceString = String.format(AudioSourceStringFormat, 1, "", AudioSource.mNumber - 16 + 1);
		}
		else if(AudioSource.mNumber >= 32 && AudioSource.mNumber <= 47)
		{
			// Same split offset by 32 for the second expander: 42 gives 42 - 32 = 10, so bank B
			// and channel 10 % 8 + 1 = 3, i.e. X2-B3.
			AudioSourceString = String.format(AudioSourceStringFormat, 2, AudioSource.mNumber - 32 < 8 ? "A" : "B", (AudioSource.mNumber - 32) % 8 + 1);
		}
		else if(AudioSource.mNumber >= 48 && AudioSource.mNumber <= 63)
		{
			// e.g. 50 gives 50 - 48 + 1 = 3, so X2-3.
			AudioSourceString = String.format(AudioSourceStringFormat, 2, "", AudioSource.mNumber - 48 + 1);
		}
		return AudioSourceString;
	}

	//****************************************************************************
	public static enum eLocation
	{
		/**
		 * The declared order of these constants is the sort order used by
		 * cChannelComponentLabelDetails.compareTo, so FX entries come first and remote A last;
		 * reordering them changes the usage order.
		 */
		E_IN_FX,			    //The FX rack
		E_IN_STAGEBOX,		    //The stagebox
		E_IN_SURFACE,		    //The mixer surface
		E_IN_ESB,				//Remote B
		E_IN_ESA,				//Remote A
	};

	//****************************************************************************
	public static class cChannelComponentLabelDetails implements Comparable<cChannelComponentLabelDetails>
	{
		public String mLabel;
		public boolean mCardPresent;
		public eLocation mLocation;
		public cChannelComponentLabelDetails(String Label, boolean CardPresent, eLocation Location)
		{
			// The label is copied into a new String, so a null Label throws here.
			mLabel = new String(Label);
			mCardPresent = CardPresent;
			mLocation = Location;
		}


		//****************************************************************************
		// This sorts the channelcomponentlabeldetails by present card, Location. FXRack stage box etc
		public int compareTo(cChannelComponentLabelDetails o)
		{
			// Entries with a fitted card sort before those without, and ties are broken by
			// location ordinal. Two entries with the same card state and location compare as 0,
			// and because Collections.sort is stable they keep their insertion order.
			int Result = 0;
			
			if (mCardPresent)
			{
				if (!o.mCardPresent)
				{
					return -1;
				}
				
			}
			else
			{
				if (o.mCardPresent)
				{
					return 1;
				}
			}
		
			// Reaching this comparison needs a non-null mLocation on both entries, since ordinal()
			// is called on each.
			if(mLocation.ordinal() > o.mLocation.ordinal())
			{
				Result = 1;
			}
			else if(mLocation.ordinal() < o.mLocation.ordinal())
			{
				Result = -1;
			}
			
			return Result;

		}

		@Override
		public String toString()
		{
			return "Label: \"" + mLabel + "\"  CardPresent: " + mCardPresent + "  Location: " + mLocation;
		}
	};

	//****************************************************************************
	public static cChannelComponentLabelDetails GetInputChannelComponentLabelDetails(int InputChannel, iLiveManager LiveManager)
	{
		// The source details and the mapped source come from two different managers and are passed
		// together, because the label decision needs both.
		cAudioSourceDetails AudioSourceDetails = LiveManager.GetAudioSourceDetailsManager().GetInputChannelAudioSourceDetails(InputChannel);
		cAudioSource AudioSource = LiveManager.GetChannelMapperDiscoveryManager().GetInputChannelSource(InputChannel);
		return GetChannelComponentLabelDetails(AudioSourceDetails, AudioSource, LiveManager);
	}

	//****************************************************************************
	public static cChannelComponentLabelDetails GetChannelComponentLabelDetails(cAudioSourceDetails AudioSourceDetails, cAudioSource AudioSource, iLiveManager LiveManager)
	{
		// Sources not from a connected expander take their label and fitted state from the details
		// object. Expander inputs get the X-style label and always count as fitted. Neither case
		// sets a location.
		if(!FromConnectedExpander(LiveManager, AudioSource))
		{
			return new cChannelComponentLabelDetails(AudioSourceDetails.GetAudioSourceAsString(), AudioSourceDetails.GetIsAppropriateCardFitted(), null);
		}
		return new cChannelComponentLabelDetails(GetAudioSourceStringForExpanderInput(AudioSource), true, null);
	}

	//****************************************************************************
	public static cChannelComponentLabelDetails[] GetPrioritisedListOfUsages(cAudioSource AudioSrc, iLiveManager LiveManager)
	{
		cChannelMapperDiscoveryManager ChannelMapperDiscoveryManager = LiveManager.GetChannelMapperDiscoveryManager();
		Vector<Integer> FXUsages;
		Vector<Integer> SBUsages;
		Vector<Integer> SurfaceUsages;
		Vector<Integer> ESBUsages;
		Vector<Integer> ESAUsages;
		String Label;
		boolean Fitted;
		int StageBoxIndex = 0;
		//Direct outs above the first 64 belong to another stage box.
		if(AudioSrc.mType == cAudioSource.eSourceType.SOURCE_DIRECT_OUTS && AudioSrc.mNumber >= 64)
		{
			// FX and surface outputs are not searched for these high-numbered direct outs, so
			// their lists stay empty.
			FXUsages = new Vector<Integer>(0);
			SurfaceUsages = new Vector<Integer>(0);

			//Work out which stage box.
			StageBoxIndex = AudioSrc.mNumber / 64;

			//Find in the correct masters.
			cAudioSource SrcToFind = new cAudioSource(cAudioSource.eSourceType.SOURCE_DIRECT_OUTS, AudioSrc.mNumber % 64);
			// Direct outs are split into blocks of 64. For example, number 70 gives mapper 70 / 64
			// = 1 and searches for direct out 70 % 64 = 6 in that mapper's stage box, remote A and
			// remote B outputs. StageBoxIndex is reused below to read the matching stage box
			// details.
			SBUsages = ChannelMapperDiscoveryManager.GetChannelMapperDiscovery(StageBoxIndex).FindAudioSourceInStageBoxOutputs(SrcToFind);
			ESAUsages = ChannelMapperDiscoveryManager.GetChannelMapperDiscovery(StageBoxIndex).FindAudioSourceInESAOutputs(SrcToFind);
			ESBUsages = ChannelMapperDiscoveryManager.GetChannelMapperDiscovery(StageBoxIndex).FindAudioSourceInESBOutputs(SrcToFind);
		}
		else
		{
			//Search in the master mapper.
			FXUsages = ChannelMapperDiscoveryManager.GetMasterChannelMapperDiscovery().FindAudioSourceInFXSources(AudioSrc);
			// StageBoxIndex stays 0 on this path, so stage box output details below are read from
			// the first stage box.
			SBUsages = ChannelMapperDiscoveryManager.GetMasterChannelMapperDiscovery().FindAudioSourceInStageBoxOutputs(AudioSrc);
			SurfaceUsages = ChannelMapperDiscoveryManager.GetMasterChannelMapperDiscovery().FindAudioSourceInSurfaceOutputs(AudioSrc);
			ESBUsages = ChannelMapperDiscoveryManager.GetMasterChannelMapperDiscovery().FindAudioSourceInESBOutputs(AudioSrc);
			ESAUsages = ChannelMapperDiscoveryManager.GetMasterChannelMapperDiscovery().FindAudioSourceInESAOutputs(AudioSrc);
		}

		//Order the usages.
		Vector<cChannelComponentLabelDetails> OrderedList = new Vector<cChannelComponentLabelDetails>(FXUsages.size() + SBUsages.size() + SurfaceUsages.size() + ESBUsages.size() + ESAUsages.size());
		// The vector is presized to the total number of hits. Groups are appended by location, but
		// the final sort decides the order.
		for(int i=0; i<FXUsages.size(); i++)
		{
			int DetailsIndex = FXUsages.get(i).intValue();
			// FX usages index FX inputs with four per unit, so index 5 becomes FX-2; FX entries
			// are always marked as fitted.
			Label = "FX-" + ((DetailsIndex / 4) + 1);
			OrderedList.add(new cChannelComponentLabelDetails(Label, true, eLocation.E_IN_FX));
		}
		
		for(int i=0; i<SBUsages.size(); i++)
		{
			int DetailsIndex = SBUsages.get(i).intValue();

			// StageBoxIndex picks the stage box whose output details are read, matching the mapper
			// that was searched above.
			cAudioSourceDetails Details = LiveManager.GetAudioSourceDetailsManager().GetStageBoxOutputAudioSourceDetails(StageBoxIndex, DetailsIndex);
			Label = Details.GetAudioSourceAsString();
			Fitted =  Details.GetIsAppropriateCardFitted();
			OrderedList.add(new cChannelComponentLabelDetails(Label, Fitted, eLocation.E_IN_STAGEBOX));
		}
		for(int i=0; i<SurfaceUsages.size(); i++)
		{
			int DetailsIndex = SurfaceUsages.get(i).intValue();
			
			cAudioSourceDetails Details = LiveManager.GetAudioSourceDetailsManager().GetSurfaceOutputAudioSourceDetails(DetailsIndex);
			Label = Details.GetAudioSourceAsString();
			Fitted = Details.GetIsAppropriateCardFitted();
			OrderedList.add(new cChannelComponentLabelDetails(Label, Fitted, eLocation.E_IN_SURFACE));
		}
		for(int i=0; i<ESBUsages.size(); i++)
		{
			int DetailsIndex = ESBUsages.get(i).intValue();
			// A remote B output within the eight channels starting at an expander's start channel
			// is labelled as that expander's G output. For example, a start of 16 and an index of
			// 19 give X1-G4. Both expanders' start channels are read from expander mapper 0.
			if(LiveManager.HasExpander1() && DetailsIndex >= LiveManager.GetExpanderMapper(0).GetExpanderStartChannel(0) && DetailsIndex <= LiveManager.GetExpanderMapper(0).GetExpanderStartChannel(0) + 7)
			{
				Label = String.format("X%d-G%d", 1, DetailsIndex - LiveManager.GetExpanderMapper(0).GetExpanderStartChannel(0) + 1);
				Fitted = true;
			}
			else if(LiveManager.HasExpander2() && DetailsIndex >= LiveManager.GetExpanderMapper(0).GetExpanderStartChannel(1) && DetailsIndex <= LiveManager.GetExpanderMapper(0).GetExpanderStartChannel(1) + 7)
			{
				Label = String.format("X%d-G%d", 2, DetailsIndex - LiveManager.GetExpanderMapper(0).GetExpanderStartChannel(1) + 1);
				Fitted = true;
			}
			else
			{
				// Other remote B outputs use the details label, but their fitted state comes from
				// whether the remote board is fitted and output configurable, not from the
				// details.
				cAudioSourceDetails Details = LiveManager.GetAudioSourceDetailsManager().GetRemoteBOutputAudioSourceDetails(DetailsIndex);
				Label = Details.GetAudioSourceAsString();
				Fitted = LiveManager.GetStageBoxDiscoveryObject().IsRABBoardFittedAndOutputConfigurable(cAudioSource.eSourceType.SOURCE_REMOTE_B_INPUTS);
			}
			OrderedList.add(new cChannelComponentLabelDetails(Label, Fitted, eLocation.E_IN_ESB));
		}
		for(int i=0; i<ESAUsages.size(); i++)
		{
			int DetailsIndex = ESAUsages.get(i).intValue();
			cAudioSourceDetails Details = LiveManager.GetAudioSourceDetailsManager().GetRemoteAOutputAudioSourceDetails(DetailsIndex);
			Label = Details.GetAudioSourceAsString();
			// Remote A entries take their fitted state from the same board check, using the remote
			// A source type.
			Fitted = LiveManager.GetStageBoxDiscoveryObject().IsRABBoardFittedAndOutputConfigurable(cAudioSource.eSourceType.SOURCE_REMOTE_A_INPUTS);
			OrderedList.add(new cChannelComponentLabelDetails(Label, Fitted, eLocation.E_IN_ESA));
		}
		// Fitted entries come first, then within each fitted group the order is FX, stage box,
		// surface, remote B and remote A.
		Collections.sort(OrderedList);

		//Return the ordered list as an array.
		cChannelComponentLabelDetails[] ArrayType = new cChannelComponentLabelDetails[0];
		// A zero-length array lets toArray allocate a correctly sized array of the element type; a
		// source with no usages gives an empty array.
		return OrderedList.toArray(ArrayType);
	}

	//****************************************************************************
	// get the string that describes the target.
	public static String GetFXTargetString(cAudioTarget Target, boolean RightHandSide, boolean HideShortReturn, iLiveManager LiveManager)
	{
		int InputNumber;
		String SideString;
		switch(Target.mType)
		{
			case INPUT_CHANNEL_TARGET:
				InputNumber = Target.mNumber;
				// Stereo state comes from the all-channel input configuration; within a pair, even
				// channel numbers are left and odd ones are right.
				boolean isAStereoChannel = LiveManager.GetInputConfigurationSettingsForAllInputChannels().mIPStereoConfigurationData.isChannelStereo(InputNumber); 
				if (isAStereoChannel)
				{
					if (InputNumber %2 == 0)
					{
						SideString = " L";
					}
					else
					{
						SideString = " R";
					}
					// clear the bit for display purposes
					InputNumber = InputNumber & 0xfffE;
				}
				else
				{
					SideString = "";
				}

				// The lowest bit was masked off, so both sides of a pair show the left channel's
				// number. For example, input 5 in a stereo pair displays as Source IP - 5 R (4 +
				// 1).
				return "Source IP - " + (InputNumber  + 1) + SideString;
			case TARGET_RACK_FX:
				// Four inputs per rack FX unit, so target 6 gives FX Unit 2 - IP 3.
				int FXUnit = Target.mNumber / 4;
				int FXInput = Target.mNumber % 4;
				return "FX Unit " + (FXUnit + 1) + " - IP " + (FXInput + 1);
			case TARGET_LOCATION_STAGEBOX:
				// Stage box targets are always read from stage box 0.
				return LiveManager.GetAudioSourceDetailsManager().GetStageBoxOutputAudioSourceDetails(0, Target.mNumber).toString();
			case TARGET_LOCATION_SURFACE:
				return LiveManager.GetAudioSourceDetailsManager().GetSurfaceOutputAudioSourceDetails(Target.mNumber).toString();
			case TARGET_LOCATION_REMOTE_B:
				// Uses the same expander window as GetPrioritisedListOfUsages: the eight channels
				// from each connected expander's start channel get an X-G label instead of the
				// remote B details text.
				if(LiveManager.HasExpander1() && Target.mNumber >= LiveManager.GetExpanderMapper(0).GetExpanderStartChannel(0) && Target.mNumber <= LiveManager.GetExpanderMapper(0).GetExpanderStartChannel(0) + 7)
				{
					return String.format("X%d-G%d", 1, Target.mNumber - LiveManager.GetExpanderMapper(0).GetExpanderStartChannel(0) + 1);
				}
				else if(LiveManager.HasExpander2() && Target.mNumber >= LiveManager.GetExpanderMapper(0).GetExpanderStartChannel(1) && Target.mNumber <= LiveManager.GetExpanderMapper(0).GetExpanderStartChannel(1) + 7)
				{
					return String.format("X%d-G%d", 2, Target.mNumber - LiveManager.GetExpanderMapper(0).GetExpanderStartChannel(1) + 1);
				}
				return LiveManager.GetAudioSourceDetailsManager().GetRemoteBOutputAudioSourceDetails(Target.mNumber).toString();
			case TARGET_LOCATION_REMOTE_A:
				return LiveManager.GetAudioSourceDetailsManager().GetRemoteAOutputAudioSourceDetails(Target.mNumber).toString();
			case FX_SHORT_RETURN:
				// Hidden short returns read as unassigned, the same text as INVALID_TARGET.
				if(HideShortReturn)
				{
					return "Not Assigned";
				}
				else
				{
					// Short returns use eight numbers per FX unit and the lowest bit for the side,
					// so 9 gives Input FX 2 Right.
					FXUnit = Target.mNumber / 8;
					if((Target.mNumber & 1) != 0)
					{
						SideString = " Right";
					}
					else
					{
						SideString = " Left";
					}
					return "Input FX " + (FXUnit + 1) + SideString;
				}
			case INVALID_TARGET:
				return "Not Assigned";
			default:
				// Any other target type is described by a cAudioSourceDescriptionBuilder created
				// on each call, with its first flag fixed at false and its last at true.
				cAudioSourceDescriptionBuilder AudioSourceDescriptionBuilder = new cAudioSourceDescriptionBuilder(LiveManager);
				return AudioSourceDescriptionBuilder.GetAudioDescriptionForAudioTarget(Target, false, RightHandSide, true);
		}
	}

	//****************************************************************************
	// adds all the targets to the label, changing its text
	public static void AddFXTargetsToLabel(cJLabel Label, ArrayList<cAudioTarget> AllFXTargets, boolean RightHandSide, boolean HideShortReturn, iLiveManager LiveManager)
	{
		// Each bucket is presized to the full list, so no bucket needs to grow whatever the mix of
		// types.
		ArrayList<cAudioTarget> InputTargets  = new ArrayList<cAudioTarget>(AllFXTargets.size());
		ArrayList<cAudioTarget> FXTargets = new ArrayList<cAudioTarget>(AllFXTargets.size());
		ArrayList<cAudioTarget> SBTargets = new ArrayList<cAudioTarget>(AllFXTargets.size());
		ArrayList<cAudioTarget> SurfaceTargets = new ArrayList<cAudioTarget>(AllFXTargets.size());
		ArrayList<cAudioTarget> ESBTargets = new ArrayList<cAudioTarget>(AllFXTargets.size());
		ArrayList<cAudioTarget> ESATargets = new ArrayList<cAudioTarget>(AllFXTargets.size());

		ArrayList<cAudioTarget> OtherTargets = new ArrayList<cAudioTarget>(AllFXTargets.size());

		// Starts as the invalid target, which prints Not Assigned, and is replaced by a short
		// return target when short returns are shown; if there are several, the last one in the
		// list wins.
		cAudioTarget DefaultTarget = cAudioTarget.INVALID_TARGET;

		// go through the target list and sort into their types
		for(cAudioTarget Target : AllFXTargets)
		{
			switch(Target.mType)
			{
				case INPUT_CHANNEL_TARGET:
					InputTargets.add(Target);
					break;
				case TARGET_RACK_FX:
					FXTargets.add(Target);
					break;
				case TARGET_LOCATION_STAGEBOX:
					SBTargets.add(Target);
					break;
				case TARGET_LOCATION_SURFACE:
					SurfaceTargets.add(Target);
					break;
				case TARGET_LOCATION_REMOTE_B:
					ESBTargets.add(Target);
					break;
				case TARGET_LOCATION_REMOTE_A:
					ESATargets.add(Target);
					break;
				case FX_SHORT_RETURN:
					// create a default then use this if there is no other
					if (!HideShortReturn)
					{
						DefaultTarget = Target;
					}
					break;
				// Invalid targets are dropped here; the text only shows Not Assigned through the
				// default target.
				case INVALID_TARGET:
					// do nothing with these
					break;
				default:
					OtherTargets.add(Target);
			}
		}

		// sort so they are in the right order
		Collections.sort(InputTargets);
		// Each bucket is ordered by cAudioTarget's natural ordering; OtherTargets is not sorted
		// and keeps its input order.
		Collections.sort(FXTargets);
		Collections.sort(SBTargets);
		Collections.sort(SurfaceTargets);
		Collections.sort(ESBTargets);
		Collections.sort(ESATargets);

		StringBuilder Text = new StringBuilder(250);
		// AppendSpacer also records whether any text has been written yet, and each call returns
		// it updated so the next group knows whether to start with a separator.
		boolean AppendSpacer = false;

		// add all the various types to the string
		AppendSpacer = ProcessFXTargetList(InputTargets, Text, AppendSpacer, RightHandSide, HideShortReturn, LiveManager);
		// Groups are written in a fixed order: inputs, rack FX, stage box, surface, remote B,
		// remote A, then any others.
		AppendSpacer = ProcessFXTargetList(FXTargets, Text, AppendSpacer, RightHandSide, HideShortReturn, LiveManager);
		AppendSpacer = ProcessFXTargetList(SBTargets, Text, AppendSpacer, RightHandSide, HideShortReturn, LiveManager);
		AppendSpacer = ProcessFXTargetList(SurfaceTargets, Text, AppendSpacer, RightHandSide, HideShortReturn, LiveManager);
		AppendSpacer = ProcessFXTargetList(ESBTargets, Text, AppendSpacer, RightHandSide, HideShortReturn, LiveManager);
		AppendSpacer = ProcessFXTargetList(ESATargets, Text, AppendSpacer, RightHandSide, HideShortReturn, LiveManager);

		// now check if there is anything left over that is not handled 
		if (!OtherTargets.isEmpty())
		{
			AppendSpacer = ProcessFXTargetList(OtherTargets, Text, AppendSpacer, RightHandSide, HideShortReturn, LiveManager);
		}


		// Still false only when every bucket was empty. The label then shows the default instead
		// of being blank, e.g. a list holding only short return 9, with short returns shown, reads
		// Input FX 2 Right.
		if (!AppendSpacer)
		{
			// nothing has been added by any of the lists so use the default
			Text.append(GetFXTargetString(DefaultTarget, RightHandSide, HideShortReturn, LiveManager)); 
		}

		// The label's text is replaced, not appended to.
		Label.SetText(Text.toString());
	}

	//****************************************************************************
	// now process the list and create the string
	private static boolean ProcessFXTargetList(ArrayList<cAudioTarget> Targets, StringBuilder Text, boolean AppendSpacer, boolean RightHandSide, boolean HideShortReturn, iLiveManager LiveManager)
	{
		// A comma and two spaces go before every target except the first one written across the
		// whole label.
		for (cAudioTarget Target : Targets)
		{
			if(AppendSpacer)
			{
				Text.append(",  ");
			}
			Text.append(GetFXTargetString(Target, RightHandSide, HideShortReturn, LiveManager));
			AppendSpacer = true;
		}
		// An empty list returns the incoming flag unchanged.
		return AppendSpacer;
	}
	
	//****************************************************************************
	// Get the index of a stage box or expander mix rack that can be used in
	// an array. Stage boxes come first, expanders follow from index 2.
	//****************************************************************************
	public static int GetMixRackIndex(cStageBoxDiscoveryObjectBase MixRack)
	{
		// Expanders come after the stage boxes, starting at 2 and offset by their type ordinal, so
		// the first expander type maps to 2.
		if(MixRack.IsExpander())
		{
			return 2 + MixRack.GetExpanderMixRackType().ordinal();
		}
		ciLiveIdentity.eMultiBoxMixRackType MultiBoxMixRackType = MixRack.GetMultiBoxMixRackType();
		// A rack with no multi box type falls back to 0, the same index as the first stage box
		// type.
		if(MultiBoxMixRackType != null)
		{
			return MultiBoxMixRackType.ordinal();
		}
		return 0;
	}
	
	//****************************************************************************
	// Get the stage box or expander mix rack at an index as returned by
	// GetMixRackIndex.
	//****************************************************************************
	public static cStageBoxDiscoveryObject GetMixRackAtIndex(iLiveManager LiveManager, int Index)
	{
		// Inverse of GetMixRackIndex: indices below 2 select a stage box by multi box type ordinal
		// and the rest select an expander at Index - 2. An index outside either enum's range,
		// including a negative one, throws ArrayIndexOutOfBoundsException.
		if(Index < 2)
		{
			return LiveManager.GetStageBoxEvenIfNull(ciLiveIdentity.eMultiBoxMixRackType.values()[Index]);
		}
		else
		{
			return LiveManager.GetExpanderEvenIfNull(ciLiveIdentity.eExpanderMixRackType.values()[Index - 2]);
		}
	}
	
	//****************************************************************************
	public static boolean WaitForTargetUnitToResetIPAddress(String TargetHostName, int Port, iTraceManager TraceManager)
	{
		// Ping the unit to see if it has reset it's IP address.  
		boolean UnitReady = false;
		// Counts attempts: at most ten pings are made, and each one, including a successful one,
		// is followed by a one second sleep.
		int Mins = 0;
		
		// Try up to 10 times, if it fails then there might be something wrong with the unit.
		while (!UnitReady && Mins < 10)
		{  
			// |= keeps the flag true once any ping has succeeded, and the loop condition then
			// stops further attempts.
			UnitReady |= cPing.doPing(TargetHostName, 1000, Port, TraceManager);
			try 
			{
				// Wait for a second and try again.
				Thread.sleep(1000);
			}
			catch (InterruptedException e) 
			{
				// An interrupt is only traced; the loop carries on with the next attempt.
				cUtilityMethods.SendTrace("WaitForTargetUnitToResetIPAddress Sleep Interrupted : " + e.getMessage() + " " + Thread.currentThread().getName(), TraceManager, true);
			}
			Mins++;
		}
		
		// False means none of the ten pings succeeded.
		return UnitReady;
	}
	
	//****************************************************************************
	// Get a string describing the unit that uses the unit name, if it retrieved 
	// one, if not then it uses the hardware version string instead.  
	//****************************************************************************
	public static String GetUnitNameOrDescription(cDiscoveryObjectBase DiscoveryObjectBase)
	{
		// Get the unit name, if this returns "Unknown" then we assume that the 
		// message to retrieve one failed.
		String UnitName = DiscoveryObjectBase.GetUnitName();
		if(UnitName == "Unknown")
		{
			String VersionString = "Unknown Version";
			// Without a version wrapper, the text reads as the box type followed by Unknown
			// Version.
			if(DiscoveryObjectBase.GetVersionWrapper() != null)
			{
				VersionString = DiscoveryObjectBase.GetVersionWrapper().GetVersionString();
			}
			// Two spaces separate the box type string from the version text.
			UnitName = DiscoveryObjectBase.GetDRBoxTypeString() + "  " + VersionString;
		}
		return UnitName;
	}
	
	//****************************************************************************
	// Get the unit type from a library
	// The type ID may be one or two bytes, depending on how many program types
	// there are; default to not present if not found.
	//****************************************************************************
	public static cProgramType.eFXUnitType GetUnitTypeFromLibrary(cLibrary Library)
	{
		// The type ID is read from the first library data entry: byte 2 alone when the type count
		// fits in a byte, otherwise bytes 1 and 2 as the high and low halves.
		cIFXDSPProgTypeDefines.eIFXDSPProgType[] AlleProgTypes = cIFXDSPProgTypeDefines.ALL_E_IFX_DSP_PROG_TYPES;
		
		// Do we have enough program types for the type to be represented with a simple byte?
		if(AlleProgTypes.length - 1 <= 0xff)
		{
			// If there are some data N and the data contains byte 2 of the type field then continue.
			if(Library.GetData().size() > 0 && ((cLibrary.cLibraryData) Library.GetData().get(0)).mData.length > 3)
			{
				// Get the ID from the file,
				int ProgTypesIndex = ((cLibrary.cLibraryData) Library.GetData().get(0)).mData[2];
				
				// If it is in the Range of ALLE_PROG_TYPES return the type field.
				if(ProgTypesIndex >= 0 && ProgTypesIndex < AlleProgTypes.length)
				{
					// An index outside the array's range falls through to NONE instead of
					// throwing.
					return AlleProgTypes[ProgTypesIndex].DEF.mFXUnitType;
				}
			}
		}
		else
		{
			// Linear search over every program type index, splitting each index into high and low
			// bytes and matching them against data bytes 1 and 2. For example, index 0x0123
			// matches when byte 1 is 1 and byte 2 is 0x23.
			for(int i = 0; i < AlleProgTypes.length; i++)
			{
				int ProgTypeByte1 = (i & 0xff00) >> 8;
				int ProgTypeByte2 = i & 0xff;
		
				if(Library.GetData().size() > 0 && ((cLibrary.cLibraryData) Library.GetData().get(0)).mData.length > 3 && 
				   ((cLibrary.cLibraryData) Library.GetData().get(0)).mData[1] == ProgTypeByte1 &&
				   ((cLibrary.cLibraryData) Library.GetData().get(0)).mData[2] == ProgTypeByte2)
				{
					return AlleProgTypes[i].DEF.mFXUnitType;
				}
			}
		}
		
		// Reached when there is no data, when the first entry has three bytes or fewer, or when no
		// type matches.
		return cProgramType.eFXUnitType.NONE;
	}
	
	//****************************************************************************
	// Find which FX unit class a Library is for by comparing the type field
	// to corresponding values in the program type enumerations.  If nothing matches
	// then the class type of the NONE unit type is used.
	//****************************************************************************
	public static int FindFXClassTypeIndexFromLibrary(cLibrary Library)
	{
		// Gives the ordinal of the found unit type's class type, so a library with no match gives
		// the ordinal of NONE's class type.
		return GetUnitTypeFromLibrary(Library).mFXClassType.ordinal();
	}
}
