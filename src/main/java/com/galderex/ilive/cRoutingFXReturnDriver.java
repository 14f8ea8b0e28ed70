/*
 * Generates the control path strings of an FX return channel's routing window and uses them as
 * destinations for parameter links queued on the network's system builder. The constructor takes
 * the network object from the live manager and the channel counts from the routing driver base,
 * then fills each name list once. CreateAssignments later walks those same counts, pairs each name
 * with a source parameter number offset by the item's position, and passes one shared
 * cParameterLinkingCommand to AddLinkCommandToList after each change. The lists are sized from the
 * counts at construction, so the counts must not grow before CreateAssignments runs.
 */
package com.galderex.ilive;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cParameterLinkingCommand;

import java.util.ArrayList;

public class cRoutingFXReturnDriver
{
	/**
	 * Set once in the constructor; mAHNet comes from mLiveManager.GetAHNet() and supplies the
	 * system builder for every queued link command.
	 */
	private iLiveManager mLiveManager;
	private cRoutingDriverBase mRoutingDriverBase;
	private cAHNet mAHNet;

	/**
	 * One name per group, with position i holding the label numbered i+1; CreateAssignments reads
	 * them with get(i) over the same counts.
	 */
	public ArrayList<String> mFXReturnMonoGroupNames;
	public ArrayList<String> mFXReturnStereoGroupNames;
	/**
	 * Each entry is a six-slot array indexed by eRoutingControls ordinal, so every ordinal used
	 * must lie in 0..5 or the write throws ArrayIndexOutOfBoundsException.
	 */
	public ArrayList<String[]> mFXReturnMonoAuxNames;
	public ArrayList<String[]> mFXReturnStereoAuxNames;
	public ArrayList<String[]> mFXReturnMonoFXNames;
	public ArrayList<String[]> mFXReturnStereoFXNames;
	/**
	 * Always sixteen entries, whatever counts the routing driver base holds.
	 */
	public ArrayList<String> mFXReturnDCANames;
	/**
	 * Filled from mLocalNumberOfMonitors; CreateAssignments reads positions 0 and 1, so fewer than
	 * two monitors makes get throw IndexOutOfBoundsException.
	 */
	public ArrayList<String> mMonitorNames;
	
	public int[] mMonitorMixParams={33592,33596};

	/**
	 * Fields are stored before Initialise runs because every name builder reads its counts from
	 * mRoutingDriverBase.
	 */
	public cRoutingFXReturnDriver(iLiveManager LiveManager, cRoutingDriverBase RoutingDriverBase)
	{
		mLiveManager=LiveManager;
		mAHNet=mLiveManager.GetAHNet();
		mRoutingDriverBase=RoutingDriverBase;

		Initialise();
	}
	
	/**
	 * Only fills the name lists; nothing is sent to the network until CreateAssignments is called.
	 */
	private void Initialise()
	{
		CreateGroupNames();
		CreateAuxNames();
		CreateFXNames();
		CreateDCANames();
		CreateMonitorNames();
	}
	
	/**
	 * Labels start at 1, so with two monitors the names end "Monitor 1 OnOff" and "Monitor 2
	 * OnOff".
	 */
	private void CreateMonitorNames()
	{
		mMonitorNames=new ArrayList<>();

		for(int i=0;i<mRoutingDriverBase.mLocalNumberOfMonitors;i++)
			mMonitorNames.add(String.format("Routing Win FXReturn Channel Monitor %d OnOff",i+1));
	}
	
	/**
	 * Mono and stereo groups are each numbered from 1 here, even though CreateAssignments gives
	 * stereo groups source numbers after the mono ones.
	 */
	private void CreateGroupNames()
	{
		mFXReturnMonoGroupNames=new ArrayList<>(mRoutingDriverBase.mLocalNumberOfMonoGroups);
		mFXReturnStereoGroupNames=new ArrayList<>(mRoutingDriverBase.mLocalNumberOfStereoGroups);

		for(int i=0;i<mRoutingDriverBase.mLocalNumberOfMonoGroups;i++)
			mFXReturnMonoGroupNames.add(String.format("Routing Win FXReturn Channel Mono Group %d OnOff",(i+1)));

		for(int i=0;i<mRoutingDriverBase.mLocalNumberOfStereoGroups;i++)
			mFXReturnStereoGroupNames.add(String.format("Routing Win FXReturn Channel Stereo Group %d OnOff",(i+1)));
	}
	
	/**
	 * Builds one six-name array per aux; mono and stereo aux labels each restart at 1 in their own
	 * list.
	 */
	private void CreateAuxNames()
	{
		mFXReturnMonoAuxNames=new ArrayList<>(mRoutingDriverBase.mLocalNumberOfMonoAuxs);
		mFXReturnStereoAuxNames=new ArrayList<>(mRoutingDriverBase.mLocalNumberOfStereoAuxs);

		for(int i=0;i<mRoutingDriverBase.mLocalNumberOfMonoAuxs;i++)
		{
			String[] ControlNames=new String[6];

			// Slot positions come from the enum ordinals, not from the order of these statements,
			// so reordering the lines leaves the array unchanged.
			ControlNames[cRoutingDriverBase.eRoutingControls.MUTE.ordinal()]=String.format("Routing Win FXReturn Channel Mono Aux %d Mute",i+1);
			ControlNames[cRoutingDriverBase.eRoutingControls.FADER.ordinal()]=String.format("Routing Win FXReturn Channel Mono Aux %d Fader",i+1);
			ControlNames[cRoutingDriverBase.eRoutingControls.ON.ordinal()]=String.format("Routing Win FXReturn Channel Mono Aux %d OnOff",i+1);
			ControlNames[cRoutingDriverBase.eRoutingControls.GAIN.ordinal()]=String.format("Routing Win FXReturn Channel Mono Aux %d GTP",i+1);
			ControlNames[cRoutingDriverBase.eRoutingControls.PRE.ordinal()]=String.format("Routing Win FXReturn Channel Mono Aux %d PrePost",i+1);
			ControlNames[cRoutingDriverBase.eRoutingControls.PAN.ordinal()]=String.format("Routing Win FXReturn Channel Mono Aux %d IC",i+1);

			mFXReturnMonoAuxNames.add(ControlNames);
		}

		// Stereo aux labels restart at 1; the combined index used for source parameters is
		// computed in CreateAssignments.
		for(int i=0;i<mRoutingDriverBase.mLocalNumberOfStereoAuxs;i++)
		{
			String[] ControlNames=new String[6];

			ControlNames[cRoutingDriverBase.eRoutingControls.MUTE.ordinal()]=String.format("Routing Win FXReturn Channel Stereo Aux %d Mute",i+1);
			ControlNames[cRoutingDriverBase.eRoutingControls.FADER.ordinal()]=String.format("Routing Win FXReturn Channel Stereo Aux %d Fader",i+1);
			ControlNames[cRoutingDriverBase.eRoutingControls.ON.ordinal()]=String.format("Routing Win FXReturn Channel Stereo Aux %d OnOff",i+1);
			ControlNames[cRoutingDriverBase.eRoutingControls.GAIN.ordinal()]=String.format("Routing Win FXReturn Channel Stereo Aux %d GTP",i+1);
			ControlNames[cRoutingDriverBase.eRoutingControls.PRE.ordinal()]=String.format("Routing Win FXReturn Channel Stereo Aux %d PrePost",i+1);
			ControlNames[cRoutingDriverBase.eRoutingControls.PAN.ordinal()]=String.format("Routing Win FXReturn Channel Stereo Aux %d IC",i+1);

			mFXReturnStereoAuxNames.add(ControlNames);
		}
	}

	/**
	 * Same six-slot layout as the aux arrays, one array per mono FX and one per stereo FX.
	 */
	private void CreateFXNames()
	{
		mFXReturnMonoFXNames=new ArrayList<>(mRoutingDriverBase.mLocalNumberOfMonoFXs);
		mFXReturnStereoFXNames=new ArrayList<>(mRoutingDriverBase.mLocalNumberOfStereoFXs);

		for(int i=0;i<mRoutingDriverBase.mLocalNumberOfMonoFXs;i++)
		{
			String[] ControlNames=new String[6];

			ControlNames[cRoutingDriverBase.eRoutingControls.MUTE.ordinal()]=String.format("Routing Win FXReturn Channel Mono FX %d Mute",i+1);
			ControlNames[cRoutingDriverBase.eRoutingControls.FADER.ordinal()]=String.format("Routing Win FXReturn Channel Mono FX %d Fader",i+1);
			ControlNames[cRoutingDriverBase.eRoutingControls.ON.ordinal()]=String.format("Routing Win FXReturn Channel Mono FX %d OnOff",i+1);
			ControlNames[cRoutingDriverBase.eRoutingControls.GAIN.ordinal()]=String.format("Routing Win FXReturn Channel Mono FX %d GTP",i+1);
			ControlNames[cRoutingDriverBase.eRoutingControls.PRE.ordinal()]=String.format("Routing Win FXReturn Channel Mono FX %d PrePost",i+1);
			ControlNames[cRoutingDriverBase.eRoutingControls.PAN.ordinal()]=String.format("Routing Win FXReturn Channel Mono FX %d IC",i+1);

			mFXReturnMonoFXNames.add(ControlNames);
		}

		for(int i=0;i<mRoutingDriverBase.mLocalNumberOfStereoFXs;i++)
		{
			String[] ControlNames=new String[6];

			ControlNames[cRoutingDriverBase.eRoutingControls.MUTE.ordinal()]=String.format("Routing Win FXReturn Channel Stereo FX %d Mute",i+1);
			ControlNames[cRoutingDriverBase.eRoutingControls.FADER.ordinal()]=String.format("Routing Win FXReturn Channel Stereo FX %d Fader",i+1);
			ControlNames[cRoutingDriverBase.eRoutingControls.ON.ordinal()]=String.format("Routing Win FXReturn Channel Stereo FX %d OnOff",i+1);
			ControlNames[cRoutingDriverBase.eRoutingControls.GAIN.ordinal()]=String.format("Routing Win FXReturn Channel Stereo FX %d GTP",i+1);
			ControlNames[cRoutingDriverBase.eRoutingControls.PRE.ordinal()]=String.format("Routing Win FXReturn Channel Stereo FX %d PrePost",i+1);
			ControlNames[cRoutingDriverBase.eRoutingControls.PAN.ordinal()]=String.format("Routing Win FXReturn Channel Stereo FX %d IC",i+1);

			mFXReturnStereoFXNames.add(ControlNames);
		}
	}

	/**
	 * The count of sixteen matches the DCA loop in CreateAssignments, which reads every position.
	 */
	private void CreateDCANames()
	{
		mFXReturnDCANames=new ArrayList<>(16);

		for(int i=0;i<16;i++)
			mFXReturnDCANames.add(String.format("Routing Win DCA Channel DCA %d OnOff",(i+1)));
	}

	/**
	 * Queues links from parameters of the selected multiplexer to the routing-window controls;
	 * RemoveLinks is copied into each command unchanged. CurrentChannelTypeNumber must be a valid
	 * index into mFXReturnMultiplexerNames.
	 */
	public void CreateAssignments(int RemoveLinks,int CurrentChannelNumber,int CurrentChannelTypeNumber)
	{
		// A single command object is reused; fields not reassigned before a call keep the value
		// they were last given, so the source path, sync and remove fields stay the same for every
		// queued link.
		cParameterLinkingCommand ParameterLinkingCommand=new cParameterLinkingCommand();

		ParameterLinkingCommand.mSourcePath=mRoutingDriverBase.mFXReturnMultiplexerNames[CurrentChannelTypeNumber];
		ParameterLinkingCommand.mSourceParameter=32770;
		ParameterLinkingCommand.mDestinationPath=mRoutingDriverBase.mSelectedChannelMuteSwitchName;
		ParameterLinkingCommand.mDestinationParameter=32768;
		ParameterLinkingCommand.mSyncToSource=255;
		ParameterLinkingCommand.mRemoveLink=RemoveLinks;
		// The command is queued after every change, so the fields set before each call decide what
		// that link holds.
		mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand,true);

		// Only source parameter and destination change from here on; mDestinationParameter stays
		// 32768 in every later link, including the group and DCA loops that never set it.
		ParameterLinkingCommand.mSourceParameter=32768;
		ParameterLinkingCommand.mDestinationPath=mRoutingDriverBase.mSelectedChannelTextFieldWithTFTFaderName;
		ParameterLinkingCommand.mDestinationParameter=32768;
		mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand,true);

		ParameterLinkingCommand.mSourceParameter=32773;
		ParameterLinkingCommand.mDestinationPath=mRoutingDriverBase.mSelectedChannelEyebrow_2Name;
		ParameterLinkingCommand.mDestinationParameter=32768;
		mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand,true);

		ParameterLinkingCommand.mSourceParameter=32772;
		ParameterLinkingCommand.mDestinationPath=mRoutingDriverBase.mSelectedChannelEyebrow_1Name;
		ParameterLinkingCommand.mDestinationParameter=32768;
		mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand,true);

		ParameterLinkingCommand.mSourceParameter=32769;
		ParameterLinkingCommand.mDestinationPath=mRoutingDriverBase.mSelectedChannelOnSwitchName;
		ParameterLinkingCommand.mDestinationParameter=32768;
		mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand,true);

		// Mono group i links from 33321+i.
		for(int i=0;i<mRoutingDriverBase.mLocalNumberOfMonoGroups;i++)
		{
			ParameterLinkingCommand.mSourceParameter=33321 +i;
			ParameterLinkingCommand.mDestinationPath=mFXReturnMonoGroupNames.get(i);
			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand,true);
		}

		for(int i=0;i<mRoutingDriverBase.mLocalNumberOfStereoGroups;i++)
		{
			// Stereo groups continue after the mono block: with 4 mono groups, stereo group index
			// 0 uses 33321+4+0 = 33325.
			ParameterLinkingCommand.mSourceParameter=33321 +mRoutingDriverBase.mLocalNumberOfMonoGroups+i;
			ParameterLinkingCommand.mDestinationPath=mFXReturnStereoGroupNames.get(i);
			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand,true);
		}


		// Mono auxes get three links each, to the PRE, ON and GAIN names, from bases 33381, 33351
		// and 33411 offset by the aux index.
		for(int i=0;i<mRoutingDriverBase.mLocalNumberOfMonoAuxs;i++)
		{
			ParameterLinkingCommand.mSourceParameter=33381 +i;
			ParameterLinkingCommand.mDestinationPath=mFXReturnMonoAuxNames.get(i)[cRoutingDriverBase.eRoutingControls.PRE.ordinal()];
			ParameterLinkingCommand.mDestinationParameter=32768;
			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand,true);

			ParameterLinkingCommand.mSourceParameter=33351 +i;
			ParameterLinkingCommand.mDestinationPath=mFXReturnMonoAuxNames.get(i)[cRoutingDriverBase.eRoutingControls.ON.ordinal()];
			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand,true);

			ParameterLinkingCommand.mSourceParameter=33411 +i;
			ParameterLinkingCommand.mDestinationPath=mFXReturnMonoAuxNames.get(i)[cRoutingDriverBase.eRoutingControls.GAIN.ordinal()];
			ParameterLinkingCommand.mDestinationParameter=32768;
			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand,true);

		}

		for(int i=0;i<mRoutingDriverBase.mLocalNumberOfStereoAuxs;i++)
		{
			// The stereo index follows the mono ones, so with 2 mono auxes the first stereo aux
			// uses 33383, 33353, 33443 and 33413.
			int AuxNumber=mRoutingDriverBase.mLocalNumberOfMonoAuxs+i;
			
			ParameterLinkingCommand.mSourceParameter=33381 +AuxNumber;
			ParameterLinkingCommand.mDestinationPath=mFXReturnStereoAuxNames.get(i)[cRoutingDriverBase.eRoutingControls.PRE.ordinal()];
			ParameterLinkingCommand.mDestinationParameter=32768;
			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand,true);

			ParameterLinkingCommand.mSourceParameter=33351 +AuxNumber;
			ParameterLinkingCommand.mDestinationPath=mFXReturnStereoAuxNames.get(i)[cRoutingDriverBase.eRoutingControls.ON.ordinal()];
			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand,true);

			// Only stereo auxes also link their PAN name.
			ParameterLinkingCommand.mSourceParameter=33441 +AuxNumber;
			ParameterLinkingCommand.mDestinationPath=mFXReturnStereoAuxNames.get(i)[cRoutingDriverBase.eRoutingControls.PAN.ordinal()];
			ParameterLinkingCommand.mDestinationParameter=32768;
			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand,true);

			ParameterLinkingCommand.mSourceParameter=33411 +AuxNumber;
			ParameterLinkingCommand.mDestinationPath=mFXReturnStereoAuxNames.get(i)[cRoutingDriverBase.eRoutingControls.GAIN.ordinal()];
			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand,true);
		}


		// Mono FX use bases 32785, 32777 and 32793 for PRE, ON and GAIN, offset by the FX index.
		for(int i=0;i<mRoutingDriverBase.mLocalNumberOfMonoFXs;i++)
		{
			ParameterLinkingCommand.mSourceParameter=32785 +i;
			ParameterLinkingCommand.mDestinationPath=mFXReturnMonoFXNames.get(i)[cRoutingDriverBase.eRoutingControls.PRE.ordinal()];
			ParameterLinkingCommand.mDestinationParameter=32768;
			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand,true);

			ParameterLinkingCommand.mSourceParameter=32777 +i;
			ParameterLinkingCommand.mDestinationPath=mFXReturnMonoFXNames.get(i)[cRoutingDriverBase.eRoutingControls.ON.ordinal()];
			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand,true);

			ParameterLinkingCommand.mSourceParameter=32793 +i;
			ParameterLinkingCommand.mDestinationPath=mFXReturnMonoFXNames.get(i)[cRoutingDriverBase.eRoutingControls.GAIN.ordinal()];
			ParameterLinkingCommand.mDestinationParameter=32768;
			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand,true);
		}

		for(int i=0;i<mRoutingDriverBase.mLocalNumberOfStereoFXs;i++)
		{
			// As with auxes, stereo FX numbers follow the mono FX: with 4 mono FX the first stereo
			// FX uses 32789, 32781, 32805 and 32797; PAN is linked only for stereo FX.
			int FXNumber=mRoutingDriverBase.mLocalNumberOfMonoFXs+i;

			ParameterLinkingCommand.mSourceParameter=32785 +FXNumber;
			ParameterLinkingCommand.mDestinationPath=mFXReturnStereoFXNames.get(i)[cRoutingDriverBase.eRoutingControls.PRE.ordinal()];
			ParameterLinkingCommand.mDestinationParameter=32768;
			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand,true);

			ParameterLinkingCommand.mSourceParameter=32777 +FXNumber;
			ParameterLinkingCommand.mDestinationPath=mFXReturnStereoFXNames.get(i)[cRoutingDriverBase.eRoutingControls.ON.ordinal()];
			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand,true);

			ParameterLinkingCommand.mSourceParameter=32801 +FXNumber;
			ParameterLinkingCommand.mDestinationPath=mFXReturnStereoFXNames.get(i)[cRoutingDriverBase.eRoutingControls.PAN.ordinal()];
			ParameterLinkingCommand.mDestinationParameter=32768;
			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand,true);

			ParameterLinkingCommand.mSourceParameter=32793 +FXNumber;
			ParameterLinkingCommand.mDestinationPath=mFXReturnStereoFXNames.get(i)[cRoutingDriverBase.eRoutingControls.GAIN.ordinal()];
			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand,true);
		}

		// The first two monitor names get fixed source numbers 33487 and 33488, regardless of
		// mLocalNumberOfMonitors.
		ParameterLinkingCommand.mSourceParameter=33487;
		ParameterLinkingCommand.mDestinationPath=mMonitorNames.get(0);
		ParameterLinkingCommand.mDestinationParameter=32768;
		mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand,true);

		ParameterLinkingCommand.mSourceParameter=33488;
		ParameterLinkingCommand.mDestinationPath=mMonitorNames.get(1);
		mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand,true);

		// DCA i links from 33471+i, so the sixteen DCAs take 33471 through 33486.
		for(int i=0;i<16;i++)
		{
			ParameterLinkingCommand.mSourceParameter=33471 +i;
			ParameterLinkingCommand.mDestinationPath=mFXReturnDCANames.get(i);
			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand,true);
		}
	}
}
