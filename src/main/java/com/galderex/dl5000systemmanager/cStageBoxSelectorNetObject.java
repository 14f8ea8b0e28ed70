/*
 * Registers parameter links between a stage box's channel selector and this network object, and
 * passes control messages for the linked parameters to the stage box selector manager. The
 * constructor stores its collaborators and reads the channel selector path from the stage box
 * discovery object. It then runs seven Create methods, and each adds one group of link commands to
 * the AHNet system builder. Most links run from a selector parameter (numbered from 38712 up) to a
 * parameter on this object (numbered from 32768 up), and a few run the other way.
 * EntrypointMessage sends every method from 32768 to 32869 to the manager and leaves all other
 * methods to the base class. SBCControlChanged goes the other way: it resends a received message
 * to other objects under a new method number.
 */
package com.galderex.dl5000systemmanager;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cAHNetMessage;
import com.galderex.ahnet.cNetObject;
import com.galderex.ahnet.cParameterLinkingCommand;
import com.galderex.debugerrortrace.iTraceManager;
import com.galderex.ilive.cDiscoveryObjectBase;
import com.galderex.ilive.cStageBoxDiscoveryObject;

/**
 * Each instance belongs to one stage box discovery object for its whole life, and all its links
 * are added to the builder while it is being built, so changing which parameters follow the
 * selector means editing the Create methods below.
 */
public class cStageBoxSelectorNetObject extends cNetObject  {

	/**
	 * Passes ObjectName, 102 and false to the base constructor unchanged; GetObjectName from the
	 * base class then supplies the local end of every link built in CreateAssignments.
	 */
	public cStageBoxSelectorNetObject (cStageBoxSelectorManager StageBoxSelectorManager, cDL5000SystemManager DL5000SystemManager, cStageBoxDiscoveryObject DiscoveryObjectBase, String ObjectName, cAHNet AHNet, iTraceManager TraceManager)
	{
		super (AHNet,ObjectName, 102, false, TraceManager);
		// All three fields must be set before CreateAssignments runs, because that call reads the
		// discovery object and the system manager.
		mStageBoxSelectorManager = StageBoxSelectorManager;
		mDL5000SystemManager = DL5000SystemManager;
		mStageBoxDiscoveryObject = DiscoveryObjectBase;

		CreateAssignments();
	}

	/**
	 * Gives the channel selector name, and is passed to the manager with every forwarded control
	 * change.
	 */
	private cStageBoxDiscoveryObject mStageBoxDiscoveryObject;
	/**
	 * Receives each control change whose method lies in the 32768 to 32869 range.
	 */
	private cStageBoxSelectorManager mStageBoxSelectorManager;
	/**
	 * Used only to reach the AHNet system builder that collects the link commands.
	 */
	private cDL5000SystemManager mDL5000SystemManager;
	/**
	 * Remote end of every link; it is set once at the start of CreateAssignments, before any link
	 * is built.
	 */
	private String mChannelSelectorPath;

	/**
	 * Returns the discovery object given to the constructor, widened to its base type.
	 */
	public cDiscoveryObjectBase GetDiscoveryObjectBase ()
	{ return mStageBoxDiscoveryObject; }

	/**
	 * Sets the selector path first because all seven Create methods put it into their commands,
	 * then adds the groups one after another, 101 links in all.
	 */
	private void CreateAssignments ()
	{
		// Read once and kept; the Create methods use the stored value and do not ask the discovery
		// object again.
		mChannelSelectorPath = mStageBoxDiscoveryObject.GetChannelSelectorName();

		CreatePreAmpAssignments ();
		CreateGateAssignments ();
		CreateInsertAssignments ();
		CreatePEQAssignments ();
		CreateCompAssignments ();
		CreateLimiterDeEssAssignments();
		CreateGraphicEQAssignments ();
	}

	private void CreatePreAmpAssignments ()
	{
		// One command object serves all twelve links below, and each block rewrites both numbers
		// and both paths, so no value carries over from the previous link.
		cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand ();

		// Nine links run from the selector into this object and three run out of it (32772, 32779
		// and 32780); paired numbers here differ by 5944, as in 38712 and 32768, except the last
		// two pairs, which differ by 5945.
		ParameterLinkingCommand.mSourceParameter = 38712;
		ParameterLinkingCommand.mDestinationParameter = 32768;
		ParameterLinkingCommand.mSourcePath = mChannelSelectorPath;
		ParameterLinkingCommand.mDestinationPath = GetObjectName();
		// The builder is fetched through the system manager's AHNet on every call; it is never
		// cached in a field.
		mDL5000SystemManager.GetAHNet().GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

		ParameterLinkingCommand.mSourceParameter = 38713;
		ParameterLinkingCommand.mDestinationParameter = 32769;
		ParameterLinkingCommand.mSourcePath = mChannelSelectorPath;
		ParameterLinkingCommand.mDestinationPath = GetObjectName();
		mDL5000SystemManager.GetAHNet().GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

		// Links are not added in number order: 38720 and 38721 come before 38714, and each
		// destination still sits 5944 below its source.
		ParameterLinkingCommand.mSourceParameter = 38720;
		ParameterLinkingCommand.mDestinationParameter = 32776;
		ParameterLinkingCommand.mSourcePath = mChannelSelectorPath;
		ParameterLinkingCommand.mDestinationPath = GetObjectName();
		mDL5000SystemManager.GetAHNet().GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

		ParameterLinkingCommand.mSourceParameter = 38721;
		ParameterLinkingCommand.mDestinationParameter = 32777;
		ParameterLinkingCommand.mSourcePath = mChannelSelectorPath;
		ParameterLinkingCommand.mDestinationPath = GetObjectName();
		mDL5000SystemManager.GetAHNet().GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

		ParameterLinkingCommand.mSourceParameter = 38714;
		ParameterLinkingCommand.mDestinationParameter = 32770;
		ParameterLinkingCommand.mSourcePath = mChannelSelectorPath;
		ParameterLinkingCommand.mDestinationPath = GetObjectName();
		mDL5000SystemManager.GetAHNet().GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

		ParameterLinkingCommand.mSourceParameter = 38717;
		ParameterLinkingCommand.mDestinationParameter = 32773;
		ParameterLinkingCommand.mSourcePath = mChannelSelectorPath;
		ParameterLinkingCommand.mDestinationPath = GetObjectName();
		mDL5000SystemManager.GetAHNet().GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

		ParameterLinkingCommand.mSourceParameter = 38719;
		ParameterLinkingCommand.mDestinationParameter = 32775;
		ParameterLinkingCommand.mSourcePath = mChannelSelectorPath;
		ParameterLinkingCommand.mDestinationPath = GetObjectName();
		mDL5000SystemManager.GetAHNet().GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

		ParameterLinkingCommand.mSourceParameter = 38715;
		ParameterLinkingCommand.mDestinationParameter = 32771;
		ParameterLinkingCommand.mSourcePath = mChannelSelectorPath;
		ParameterLinkingCommand.mDestinationPath = GetObjectName();
		mDL5000SystemManager.GetAHNet().GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

		// Direction flips here, so both the numbers and the two path fields swap roles: this
		// object's 32772 is the source and the selector's 38716 is the destination.
		ParameterLinkingCommand.mSourceParameter = 32772;
		ParameterLinkingCommand.mDestinationParameter = 38716;
		ParameterLinkingCommand.mSourcePath = GetObjectName();
		ParameterLinkingCommand.mDestinationPath = mChannelSelectorPath;
		mDL5000SystemManager.GetAHNet().GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

		ParameterLinkingCommand.mSourceParameter = 38722;
		ParameterLinkingCommand.mDestinationParameter = 32778;
		ParameterLinkingCommand.mSourcePath = mChannelSelectorPath;
		ParameterLinkingCommand.mDestinationPath = GetObjectName();
		mDL5000SystemManager.GetAHNet().GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

		// 32779 pairs with 38724, not 38723, so a pair here cannot be worked out from its
		// neighbour.
		ParameterLinkingCommand.mSourceParameter = 32779;
		ParameterLinkingCommand.mDestinationParameter = 38724;
		ParameterLinkingCommand.mSourcePath = GetObjectName();
		ParameterLinkingCommand.mDestinationPath = mChannelSelectorPath;
		mDL5000SystemManager.GetAHNet().GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

		ParameterLinkingCommand.mSourceParameter = 32780;
		ParameterLinkingCommand.mDestinationParameter = 38725;
		ParameterLinkingCommand.mSourcePath = GetObjectName();
		ParameterLinkingCommand.mDestinationPath = mChannelSelectorPath;
		mDL5000SystemManager.GetAHNet().GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
	}

	/**
	 * Adds eleven links for selector numbers 38726 to 38736 and local numbers 32781 to 32791, with
	 * a steady difference of 5945; two of them, 32789 and 32791, run from this object to the
	 * selector.
	 */
	private void CreateGateAssignments ()
	{
		cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand ();
		ParameterLinkingCommand.mSourceParameter = 38726;
		ParameterLinkingCommand.mDestinationParameter = 32781;
		ParameterLinkingCommand.mSourcePath = mChannelSelectorPath;
		ParameterLinkingCommand.mDestinationPath = GetObjectName();
		mDL5000SystemManager.GetAHNet().GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

		ParameterLinkingCommand.mSourceParameter = 38727;
		ParameterLinkingCommand.mDestinationParameter = 32782;
		ParameterLinkingCommand.mSourcePath = mChannelSelectorPath;
		ParameterLinkingCommand.mDestinationPath = GetObjectName();
		mDL5000SystemManager.GetAHNet().GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

		ParameterLinkingCommand.mSourceParameter = 38728;
		ParameterLinkingCommand.mDestinationParameter = 32783;
		ParameterLinkingCommand.mSourcePath = mChannelSelectorPath;
		ParameterLinkingCommand.mDestinationPath = GetObjectName();
		mDL5000SystemManager.GetAHNet().GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

		ParameterLinkingCommand.mSourceParameter = 38729;
		ParameterLinkingCommand.mDestinationParameter = 32784;
		ParameterLinkingCommand.mSourcePath = mChannelSelectorPath;
		ParameterLinkingCommand.mDestinationPath = GetObjectName();
		mDL5000SystemManager.GetAHNet().GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

		ParameterLinkingCommand.mSourceParameter = 38730;
		ParameterLinkingCommand.mDestinationParameter = 32785;
		ParameterLinkingCommand.mSourcePath = mChannelSelectorPath;
		ParameterLinkingCommand.mDestinationPath = GetObjectName();
		mDL5000SystemManager.GetAHNet().GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

		ParameterLinkingCommand.mSourceParameter = 38731;
		ParameterLinkingCommand.mDestinationParameter = 32786;
		ParameterLinkingCommand.mSourcePath = mChannelSelectorPath;
		ParameterLinkingCommand.mDestinationPath = GetObjectName();
		mDL5000SystemManager.GetAHNet().GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

		ParameterLinkingCommand.mSourceParameter = 38732;
		ParameterLinkingCommand.mDestinationParameter = 32787;
		ParameterLinkingCommand.mSourcePath = mChannelSelectorPath;
		ParameterLinkingCommand.mDestinationPath = GetObjectName();
		mDL5000SystemManager.GetAHNet().GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

		ParameterLinkingCommand.mSourceParameter = 38733;
		ParameterLinkingCommand.mDestinationParameter = 32788;
		ParameterLinkingCommand.mSourcePath = mChannelSelectorPath;
		ParameterLinkingCommand.mDestinationPath = GetObjectName();
		mDL5000SystemManager.GetAHNet().GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

		// Reverse link: this object's 32789 drives the selector's 38734.
		ParameterLinkingCommand.mSourceParameter = 32789;
		ParameterLinkingCommand.mDestinationParameter = 38734;
		ParameterLinkingCommand.mSourcePath = GetObjectName();
		ParameterLinkingCommand.mDestinationPath = mChannelSelectorPath;
		mDL5000SystemManager.GetAHNet().GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

		ParameterLinkingCommand.mSourceParameter = 38735;
		ParameterLinkingCommand.mDestinationParameter = 32790;
		ParameterLinkingCommand.mSourcePath = mChannelSelectorPath;
		ParameterLinkingCommand.mDestinationPath = GetObjectName();
		mDL5000SystemManager.GetAHNet().GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

		// The last gate link is also reverse, from 32791 to 38736.
		ParameterLinkingCommand.mSourceParameter = 32791;
		ParameterLinkingCommand.mDestinationParameter = 38736;
		ParameterLinkingCommand.mSourcePath = GetObjectName();
		ParameterLinkingCommand.mDestinationPath = mChannelSelectorPath;
		mDL5000SystemManager.GetAHNet().GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
	}

	/**
	 * Public, but the constructor already calls it through CreateAssignments, so a second call
	 * adds both links to the builder again.
	 */
	public void CreateInsertAssignments ()
	{
		cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand ();

		ParameterLinkingCommand.mSourceParameter = 38737;
		ParameterLinkingCommand.mDestinationParameter = 32792;
		ParameterLinkingCommand.mSourcePath = mChannelSelectorPath;
		ParameterLinkingCommand.mDestinationPath = GetObjectName();
		// This is the only link in the class added with false as the second argument; the other
		// link in this method and all other links pass true.
		mDL5000SystemManager.GetAHNet().GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);

		ParameterLinkingCommand.mSourceParameter = 38738;
		ParameterLinkingCommand.mDestinationParameter = 32793;
		ParameterLinkingCommand.mSourcePath = mChannelSelectorPath;
		ParameterLinkingCommand.mDestinationPath = GetObjectName();
		mDL5000SystemManager.GetAHNet().GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
	}
	
	/**
	 * Adds 22 links that cover local numbers 32794 to 32815. Unlike the other methods, it sets
	 * each path pair once and lets it carry over to the calls that follow, so it relies on the
	 * reused command object keeping its fields. A link moved between the two path blocks without
	 * setting its paths would go the wrong way.
	 */
	public void CreatePEQAssignments()
	{
		cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();
		ParameterLinkingCommand.mSourcePath = GetObjectName(); // Local
		ParameterLinkingCommand.mDestinationPath = mChannelSelectorPath;		// Remote
		ParameterLinkingCommand.mSourceParameter = 32807;
		ParameterLinkingCommand.mDestinationParameter = 38756;
		// This is the only link in this method that runs from this object (32807) to the selector
		// (38756).
		mDL5000SystemManager.GetAHNet().GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

		// The remaining links all go from the channel selector to this object
		ParameterLinkingCommand.mSourcePath = mChannelSelectorPath;
		ParameterLinkingCommand.mDestinationPath = GetObjectName(); // Local
		// Selector sources from 38739 rise but skip 38742, 38746, 38750 and 38754, plus 38756,
		// which is used above; the four skipped numbers are linked near the end to 32810 through
		// 32813.
		ParameterLinkingCommand.mSourceParameter = 38739;
		ParameterLinkingCommand.mDestinationParameter = 32794;
		mDL5000SystemManager.GetAHNet().GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
		ParameterLinkingCommand.mSourceParameter = 38740;
		ParameterLinkingCommand.mDestinationParameter = 32795;
		mDL5000SystemManager.GetAHNet().GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
		ParameterLinkingCommand.mSourceParameter = 38741;
		ParameterLinkingCommand.mDestinationParameter = 32796;
		mDL5000SystemManager.GetAHNet().GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
		ParameterLinkingCommand.mSourceParameter = 38743;
		ParameterLinkingCommand.mDestinationParameter = 32797;
		mDL5000SystemManager.GetAHNet().GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
		ParameterLinkingCommand.mSourceParameter = 38744;
		ParameterLinkingCommand.mDestinationParameter = 32798;
		mDL5000SystemManager.GetAHNet().GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
		ParameterLinkingCommand.mSourceParameter = 38745;
		ParameterLinkingCommand.mDestinationParameter = 32799;
		mDL5000SystemManager.GetAHNet().GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
		ParameterLinkingCommand.mSourceParameter = 38747;
		ParameterLinkingCommand.mDestinationParameter = 32800;
		mDL5000SystemManager.GetAHNet().GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
		ParameterLinkingCommand.mSourceParameter = 38748;
		ParameterLinkingCommand.mDestinationParameter = 32801;
		mDL5000SystemManager.GetAHNet().GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
		ParameterLinkingCommand.mSourceParameter = 38749;
		ParameterLinkingCommand.mDestinationParameter = 32802;
		mDL5000SystemManager.GetAHNet().GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
		ParameterLinkingCommand.mSourceParameter = 38751;
		ParameterLinkingCommand.mDestinationParameter = 32803;
		mDL5000SystemManager.GetAHNet().GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
		ParameterLinkingCommand.mSourceParameter = 38752;
		ParameterLinkingCommand.mDestinationParameter = 32804;
		mDL5000SystemManager.GetAHNet().GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
		ParameterLinkingCommand.mSourceParameter = 38753;
		ParameterLinkingCommand.mDestinationParameter = 32805;
		mDL5000SystemManager.GetAHNet().GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
		ParameterLinkingCommand.mSourceParameter = 38755;
		ParameterLinkingCommand.mDestinationParameter = 32806;
		mDL5000SystemManager.GetAHNet().GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
		// After 38755 goes to 32806, the next pair jumps to 38757 and 32808, because 32807 was
		// used as the reverse link at the top.
		ParameterLinkingCommand.mSourceParameter = 38757;
		ParameterLinkingCommand.mDestinationParameter = 32808;
		mDL5000SystemManager.GetAHNet().GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
		ParameterLinkingCommand.mSourceParameter = 38758;
		ParameterLinkingCommand.mDestinationParameter = 32809;
		mDL5000SystemManager.GetAHNet().GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
		// These four take up the selector numbers skipped above, in rising order, and map to the
		// next free local numbers.
		ParameterLinkingCommand.mSourceParameter = 38742;
		ParameterLinkingCommand.mDestinationParameter = 32810;
		mDL5000SystemManager.GetAHNet().GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
		ParameterLinkingCommand.mSourceParameter = 38746;
		ParameterLinkingCommand.mDestinationParameter = 32811;
		mDL5000SystemManager.GetAHNet().GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
		ParameterLinkingCommand.mSourceParameter = 38750;
		ParameterLinkingCommand.mDestinationParameter = 32812;
		mDL5000SystemManager.GetAHNet().GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
		ParameterLinkingCommand.mSourceParameter = 38754;
		ParameterLinkingCommand.mDestinationParameter = 32813;
		mDL5000SystemManager.GetAHNet().GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
		// 38816 and 38817 lie outside the 38739 to 38758 block, yet they map to the next local
		// numbers, 32814 and 32815.
		ParameterLinkingCommand.mSourceParameter = 38816;
		ParameterLinkingCommand.mDestinationParameter = 32814;
		mDL5000SystemManager.GetAHNet().GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
		ParameterLinkingCommand.mSourceParameter = 38817;
		ParameterLinkingCommand.mDestinationParameter = 32815;
		mDL5000SystemManager.GetAHNet().GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
	}

	/**
	 * Adds thirteen links for selector numbers 38759 to 38771 and local numbers 32816 to 32828, a
	 * difference of 5943 throughout; 32821 and 32828 run from this object to the selector.
	 */
	private void CreateCompAssignments ()
	{
		cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand ();

		ParameterLinkingCommand.mSourceParameter = 38759;
		ParameterLinkingCommand.mDestinationParameter = 32816;
		ParameterLinkingCommand.mSourcePath = mChannelSelectorPath;
		ParameterLinkingCommand.mDestinationPath = GetObjectName();
		mDL5000SystemManager.GetAHNet().GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

		ParameterLinkingCommand.mSourceParameter = 38760;
		ParameterLinkingCommand.mDestinationParameter = 32817;
		ParameterLinkingCommand.mSourcePath = mChannelSelectorPath;
		ParameterLinkingCommand.mDestinationPath = GetObjectName();
		mDL5000SystemManager.GetAHNet().GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

		ParameterLinkingCommand.mSourceParameter = 38761;
		ParameterLinkingCommand.mDestinationParameter = 32818;
		ParameterLinkingCommand.mSourcePath = mChannelSelectorPath;
		ParameterLinkingCommand.mDestinationPath = GetObjectName();
		mDL5000SystemManager.GetAHNet().GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

		ParameterLinkingCommand.mSourceParameter = 38762;
		ParameterLinkingCommand.mDestinationParameter = 32819;
		ParameterLinkingCommand.mSourcePath = mChannelSelectorPath;
		ParameterLinkingCommand.mDestinationPath = GetObjectName();
		mDL5000SystemManager.GetAHNet().GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

		ParameterLinkingCommand.mSourceParameter = 38763;
		ParameterLinkingCommand.mDestinationParameter = 32820;
		ParameterLinkingCommand.mSourcePath = mChannelSelectorPath;
		ParameterLinkingCommand.mDestinationPath = GetObjectName();
		mDL5000SystemManager.GetAHNet().GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

		// Reverse link: this object's 32821 drives the selector's 38764, and both path fields swap
		// with it.
		ParameterLinkingCommand.mSourceParameter = 32821;
		ParameterLinkingCommand.mDestinationParameter = 38764;
		ParameterLinkingCommand.mSourcePath = GetObjectName();
		ParameterLinkingCommand.mDestinationPath = mChannelSelectorPath;
		mDL5000SystemManager.GetAHNet().GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

		ParameterLinkingCommand.mSourceParameter = 38765;
		ParameterLinkingCommand.mDestinationParameter = 32822;
		ParameterLinkingCommand.mSourcePath = mChannelSelectorPath;
		ParameterLinkingCommand.mDestinationPath = GetObjectName();
		mDL5000SystemManager.GetAHNet().GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

		ParameterLinkingCommand.mSourceParameter = 38766;
		ParameterLinkingCommand.mDestinationParameter = 32823;
		ParameterLinkingCommand.mSourcePath = mChannelSelectorPath;
		ParameterLinkingCommand.mDestinationPath = GetObjectName();
		mDL5000SystemManager.GetAHNet().GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

		ParameterLinkingCommand.mSourceParameter = 38767;
		ParameterLinkingCommand.mDestinationParameter = 32824;
		ParameterLinkingCommand.mSourcePath = mChannelSelectorPath;
		ParameterLinkingCommand.mDestinationPath = GetObjectName();
		mDL5000SystemManager.GetAHNet().GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

		ParameterLinkingCommand.mSourceParameter = 38768;
		ParameterLinkingCommand.mDestinationParameter = 32825;
		ParameterLinkingCommand.mSourcePath = mChannelSelectorPath;
		ParameterLinkingCommand.mDestinationPath = GetObjectName();
		mDL5000SystemManager.GetAHNet().GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

		ParameterLinkingCommand.mSourceParameter = 38769;
		ParameterLinkingCommand.mDestinationParameter = 32826;
		ParameterLinkingCommand.mSourcePath = mChannelSelectorPath;
		ParameterLinkingCommand.mDestinationPath = GetObjectName();
		mDL5000SystemManager.GetAHNet().GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

		ParameterLinkingCommand.mSourceParameter = 38770;
		ParameterLinkingCommand.mDestinationParameter = 32827;
		ParameterLinkingCommand.mSourcePath = mChannelSelectorPath;
		ParameterLinkingCommand.mDestinationPath = GetObjectName();
		mDL5000SystemManager.GetAHNet().GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
	
		// The final link is reverse, from 32828 to 38771.
		ParameterLinkingCommand.mSourceParameter = 32828;
		ParameterLinkingCommand.mDestinationParameter = 38771;
		ParameterLinkingCommand.mSourcePath = GetObjectName();
		ParameterLinkingCommand.mDestinationPath = mChannelSelectorPath;
		mDL5000SystemManager.GetAHNet().GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
	}

	/**
	 * Adds nine links for selector numbers 38772 to 38780 and local numbers 32829 to 32837, a
	 * difference of 5943; only 32833 runs from this object to the selector.
	 */
	private void CreateLimiterDeEssAssignments ()
	{
		cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand ();

		ParameterLinkingCommand.mSourceParameter = 38772;
		ParameterLinkingCommand.mDestinationParameter = 32829;
		ParameterLinkingCommand.mSourcePath = mChannelSelectorPath;
		ParameterLinkingCommand.mDestinationPath = GetObjectName();
		mDL5000SystemManager.GetAHNet().GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

		ParameterLinkingCommand.mSourceParameter = 38773;
		ParameterLinkingCommand.mDestinationParameter = 32830;
		ParameterLinkingCommand.mSourcePath = mChannelSelectorPath;
		ParameterLinkingCommand.mDestinationPath = GetObjectName();
		mDL5000SystemManager.GetAHNet().GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);	
		
		ParameterLinkingCommand.mSourceParameter = 38774;
		ParameterLinkingCommand.mDestinationParameter = 32831;
		ParameterLinkingCommand.mSourcePath = mChannelSelectorPath;
		ParameterLinkingCommand.mDestinationPath = GetObjectName();
		mDL5000SystemManager.GetAHNet().GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);	
		
		ParameterLinkingCommand.mSourceParameter = 38775;
		ParameterLinkingCommand.mDestinationParameter = 32832;
		ParameterLinkingCommand.mSourcePath = mChannelSelectorPath;
		ParameterLinkingCommand.mDestinationPath = GetObjectName();
		mDL5000SystemManager.GetAHNet().GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);	
		
		// Reverse link: this object's 32833 drives the selector's 38776.
		ParameterLinkingCommand.mSourceParameter = 32833;
		ParameterLinkingCommand.mDestinationParameter = 38776;
		ParameterLinkingCommand.mSourcePath = GetObjectName();
		ParameterLinkingCommand.mDestinationPath = mChannelSelectorPath;
		mDL5000SystemManager.GetAHNet().GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
		
		ParameterLinkingCommand.mSourceParameter = 38777;
		ParameterLinkingCommand.mDestinationParameter = 32834;
		ParameterLinkingCommand.mSourcePath = mChannelSelectorPath;
		ParameterLinkingCommand.mDestinationPath = GetObjectName();
		mDL5000SystemManager.GetAHNet().GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
		
		ParameterLinkingCommand.mSourceParameter = 38778;
		ParameterLinkingCommand.mDestinationParameter = 32835;
		ParameterLinkingCommand.mSourcePath = mChannelSelectorPath;
		ParameterLinkingCommand.mDestinationPath = GetObjectName();
		mDL5000SystemManager.GetAHNet().GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

		ParameterLinkingCommand.mSourceParameter = 38779;
		ParameterLinkingCommand.mDestinationParameter = 32836;
		ParameterLinkingCommand.mSourcePath = mChannelSelectorPath;
		ParameterLinkingCommand.mDestinationPath = GetObjectName();
		mDL5000SystemManager.GetAHNet().GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

		ParameterLinkingCommand.mSourceParameter = 38780;
		ParameterLinkingCommand.mDestinationParameter = 32837;
		ParameterLinkingCommand.mSourcePath = mChannelSelectorPath;
		ParameterLinkingCommand.mDestinationPath = GetObjectName();
		mDL5000SystemManager.GetAHNet().GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
	}

	/**
	 * Adds 28 band links and four more in the same numbering, which gives local numbers 32838 to
	 * 32869, the top of the range that EntrypointMessage forwards.
	 */
	private void CreateGraphicEQAssignments()
	{
		cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();

		// One link per graphic EQ band
		int BandNumber;
		// BandNumber runs from 0 to 27, so sources 38781 to 38808 map to 32838 to 32865; band 5,
		// for example, links 38786 to 32843.
		for(BandNumber = 0; BandNumber < 28; ++BandNumber)
		{
			ParameterLinkingCommand.mSourceParameter = 38781 + BandNumber;
			ParameterLinkingCommand.mDestinationParameter = 32838 + BandNumber;		
			ParameterLinkingCommand.mSourcePath = mChannelSelectorPath;
			ParameterLinkingCommand.mDestinationPath = GetObjectName();
			mDL5000SystemManager.GetAHNet().GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
		}
		// Now do the attributes

		ParameterLinkingCommand.mSourceParameter = 38809;
		// 38809 is the next number after the loop's last source, 38808, and 32866 follows its last
		// destination, 32865, so the four trailing links continue both sequences.
		ParameterLinkingCommand.mDestinationParameter = 32866;		
		ParameterLinkingCommand.mSourcePath = mChannelSelectorPath;
		ParameterLinkingCommand.mDestinationPath = GetObjectName();
		mDL5000SystemManager.GetAHNet().GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

		ParameterLinkingCommand.mSourceParameter = 38810;
		ParameterLinkingCommand.mDestinationParameter = 32867;		
		ParameterLinkingCommand.mSourcePath = mChannelSelectorPath;
		ParameterLinkingCommand.mDestinationPath = GetObjectName();
		mDL5000SystemManager.GetAHNet().GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
		
		ParameterLinkingCommand.mSourceParameter = 38811;
		ParameterLinkingCommand.mDestinationParameter = 32868; 
		ParameterLinkingCommand.mSourcePath = mChannelSelectorPath;
		ParameterLinkingCommand.mDestinationPath = GetObjectName();
		// mSyncToSource is set only for the last two links; the links above keep whatever value
		// the new command object started with.
		ParameterLinkingCommand.mSyncToSource = 0x000000FF;
		mDL5000SystemManager.GetAHNet().GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

		ParameterLinkingCommand.mSourceParameter = 38812;
		ParameterLinkingCommand.mDestinationParameter = 32869;		
		ParameterLinkingCommand.mSourcePath = mChannelSelectorPath;
		ParameterLinkingCommand.mDestinationPath = GetObjectName();
		// Set again though the reused object already holds it, so this link does not depend on the
		// one before it.
		ParameterLinkingCommand.mSyncToSource = 0x000000FF;
		mDL5000SystemManager.GetAHNet().GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
	}

	/**
	 * Resends a received message under NewMethod, using the inherited mMessage as the outgoing
	 * message. Copy loads it from SourceMessage, then the connection id and the destination are
	 * each replaced with 0xFFFF before InformOtherObjects is called.
	 */
	public void SBCControlChanged (cAHNetMessage SourceMessage, int NewMethod)
	{
		mMessage.Copy(SourceMessage);
		mMessage.mConnectionId = 0xFFFF;
		mMessage.mDestination = 0xFFFF;
		// The method number comes only from the caller; the one that Copy brought in from
		// SourceMessage is overwritten.
		mMessage.mMethod = NewMethod;
		InformOtherObjects (mMessage);
	}


	/**
	 * Chooses between the manager and the base class by method number. The explicit cases cover
	 * 32768 to 32837 and 32866 to 32869, and the default branch adds 32838 to 32865. So every
	 * method from 32768 to 32869 reaches StageBoxControlChanged, and any other method, such as
	 * 32767 or 32870, goes to super.EntrypointMessage.
	 */
	@Override
	public void EntrypointMessage (cAHNetMessage Message)
	{
		switch (Message.mMethod)
		{
		case 32768:
		case 32769:
		case 32770:
		case 32771:
		case 32772:
		case 32773:
		case 32774:
		case 32775:
		case 32776:
		case 32777:
		case 32778:
		case 32779:
		case 32780:
		case 32781:
		case 32782:
		case 32783:
		case 32784:
		case 32785:
		case 32786:
		case 32787:
		case 32788:
		case 32789:
		case 32790:
		case 32791:
		case 32792:
		case 32793:
		case 32794:
		case 32795:
		case 32796:
		case 32797:
		case 32798:
		case 32799:
		case 32800:
		case 32801:
		case 32802:
		case 32803:
		case 32804:
		case 32805:
		case 32806:
		case 32807:
		case 32808:
		case 32809:
		case 32810:
		case 32811:
		case 32812:
		case 32813:
		case 32814:
		case 32815:
		case 32816:
		case 32817:
		case 32818:
		case 32819:
		case 32820:
		case 32821:
		case 32822:
		case 32823:
		case 32824:
		case 32825:
		case 32826:
		case 32827:
		case 32828:
		case 32829:
		case 32830:
		case 32831:
		case 32832:
		case 32833:
		case 32834:
		case 32835:
		case 32836:
		case 32837:
		case 32866:
		case 32867:
		case 32868:
		case 32869:
			// The method number passed on is the message's own, unchanged, and the discovery
			// object tells the manager which stage box the change came from.
			mStageBoxSelectorManager.StageBoxControlChanged (mStageBoxDiscoveryObject, Message, Message.mMethod);
			break;
		// The 28 band numbers are caught by a range test instead of more cases. The computed value
		// 32838 + (mMethod - 32838) is just mMethod: 32845 gives 32838 + 7 = 32845. So band
		// messages are also forwarded unchanged, and only methods outside the band range fall
		// through to the base class.
		default:
		{
			// Graphic EQ band controls
			if ((Message.mMethod >= 32838) &&
					(Message.mMethod < 32866))
				mStageBoxSelectorManager.StageBoxControlChanged(mStageBoxDiscoveryObject, Message,
						32838 + 
						(Message.mMethod - 32838));

			else
				super.EntrypointMessage (Message);
		}
		break;
		}
	}
}
