/*
 * Keeps eight channel gangs. Each gang is a network object that holds a channel strip type, up to
 * eight member channel numbers and one on/off switch per attribute that suits that type, and keeps
 * all of this in step with other nodes. Initialise must run first: it sets the shared static
 * fields, then builds the gangs and registers their link commands; UnInitialise tears them down.
 * Local edits set the type, members and switches; FlushSettings then lets the next ActionTick copy
 * them into a network mirror and broadcast them. Incoming messages update only the mirror and tell
 * the iGangWatcher what changed, and the ResetTo methods copy the mirror back into local state.
 */
package com.galderex.ilive;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cAHNetMessage;
import com.galderex.ahnet.cNetObject;
import com.galderex.ahnet.cParameterLinkingCommand;
import com.galderex.debugerrortrace.iTraceManager;
import com.galderex.gui.cButtonImages;
import com.galderex.gui.cFontManager;
import com.galderex.gui.cGUICompileTimeConst;
import com.galderex.gui.cOnOffSwitch;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class cGangingProperties
	extends cNetObject
{
	/**
	 * Each constant carries a two-line label for input strips and another for mix strips. The
	 * order of the constants matters because ordinals index mNetworkAttribueValues.
	 */
	public static enum eGangingAttribute
	{
		INPUT_LEVEL_GAIN_TRIM		("Input Level"	,"Gain/Trim"	,"Ext Input Level"	,"Gain/Trim"	),
		POLARITY					(" "			,"Polarity"		,"Ext Input"		,"Polarity"		),
		HPF							(" "			,"HPF"			),
		GATE						(" "			,"Gate"			),

		PEQ							(" "			,"PEQ"			),
		GEQ							(" "			,"GEQ"			),
		COMP						(" "			,"Compressor"	),
		LIM_DEESS					("Limiter"		,"De-Esser"		," "					,"Limiter"		),
		DELAY						(" "			,"Delay"		),

		FADER						(" "			,"Fader"		),
		MUTE						(" "			,"Mute"			),
		PAN							(" "			,"Pans"			),
		ROUTING						(" "			,"Routing"		);

		public String mInputNameTop;
		public String mInputNameBottom;
		public String mMixNameTop;
		public String mMixNameBottom;

		/**
		 * Uses the same label pair for input and mix strips.
		 */
		eGangingAttribute(String NameTop, String NameBottom)
		{
			this(NameTop, NameBottom, NameTop, NameBottom);
		}
		eGangingAttribute(String InputNameTop, String InputNameBottom, String MixNameTop, String MixNameBottom)
		{
			mInputNameTop		= InputNameTop;
			mInputNameBottom	= InputNameBottom;
			mMixNameTop			= MixNameTop;
			mMixNameBottom		= MixNameBottom;
		}
	}

	/**
	 * Returned for types that have no gangable attributes, so loops over the result do nothing and
	 * no switches are built.
	 */
	public static final eGangingAttribute[] UNUSED_GANGING_ATTRIBUTES =
	{
	};
	/**
	 * INPUT_LEVEL_GAIN_TRIM and POLARITY are in none of the three lists, so they never get a
	 * switch. Their values are still sent and received in the property message.
	 */
	public static final eGangingAttribute[] INPUT_GANGING_ATTRIBUTES =
	{
		eGangingAttribute.HPF,
		eGangingAttribute.GATE,
		eGangingAttribute.PEQ,
		eGangingAttribute.COMP,
		eGangingAttribute.LIM_DEESS,
		eGangingAttribute.DELAY,
		eGangingAttribute.FADER,
		eGangingAttribute.MUTE,
		eGangingAttribute.PAN,
		eGangingAttribute.ROUTING
	};
	/**
	 * Differs from the input list by dropping HPF and GATE and adding GEQ.
	 */
	public static final eGangingAttribute[] MIX_GANGING_ATTRIBUTES =
	{
		eGangingAttribute.PEQ,
		eGangingAttribute.GEQ,
		eGangingAttribute.COMP,
		eGangingAttribute.LIM_DEESS,
		eGangingAttribute.DELAY,
		eGangingAttribute.FADER,
		eGangingAttribute.MUTE,
		eGangingAttribute.PAN,
		eGangingAttribute.ROUTING
	};
	/**
	 * The same as the mix list without PAN.
	 */
	public static final eGangingAttribute[] MATRIX_GANGING_ATTRIBUTES =
	{
		eGangingAttribute.PEQ,
		eGangingAttribute.GEQ,
		eGangingAttribute.COMP,
		eGangingAttribute.LIM_DEESS,
		eGangingAttribute.DELAY,
		eGangingAttribute.FADER,
		eGangingAttribute.MUTE,
		eGangingAttribute.ROUTING
	};

	/**
	 * The returned array is the shared static array itself. Its order defines the switch order, so
	 * position i of a gang's mCompatibleAttributes always pairs with switch i.
	 */
	public static eGangingAttribute[] GetCompatibleAttributes(cMixConfigurationSettings.eChannelStripType ChannelStripType)
	{
		switch (ChannelStripType)
		{
			case INPUT_CHANNEL:
				return INPUT_GANGING_ATTRIBUTES;

			case MONO_GROUP_CHANNEL:
			case STEREO_GROUP_CHANNEL:
			case MONO_AUX_CHANNEL:
			case STEREO_AUX_CHANNEL:
			case MAIN_CHANNEL:
				return MIX_GANGING_ATTRIBUTES;

			case MONO_MATRIX_CHANNEL:
			case STEREO_MATRIX_CHANNEL:
				return MATRIX_GANGING_ATTRIBUTES;

			default:
				return UNUSED_GANGING_ATTRIBUTES;
		}
	}

	/**
	 * Marks an empty member slot and fits in one unsigned byte on the wire. It is also passed as
	 * mSyncToSource in the link commands.
	 */
	private static final int INVALID_CHANNEL_NUMBER		= 255;
	public static final cMixConfigurationSettings.eChannelStripType[] GANGING_CHANNEL_STRIP_TYPES =
	{
		cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL,
		cMixConfigurationSettings.eChannelStripType.MONO_GROUP_CHANNEL,
		cMixConfigurationSettings.eChannelStripType.STEREO_GROUP_CHANNEL,
		cMixConfigurationSettings.eChannelStripType.MONO_AUX_CHANNEL,
		cMixConfigurationSettings.eChannelStripType.STEREO_AUX_CHANNEL,
		cMixConfigurationSettings.eChannelStripType.MAIN_CHANNEL,
		cMixConfigurationSettings.eChannelStripType.MONO_MATRIX_CHANNEL,
		cMixConfigurationSettings.eChannelStripType.STEREO_MATRIX_CHANNEL
	};
	/**
	 * Accepts the eight gangable strip types plus UNUSED_CHANNEL. Any other type makes
	 * SetChannelStripType return false without changing anything.
	 */
	public static final boolean IsValidChannelStripType(cMixConfigurationSettings.eChannelStripType Type)
	{
		for (int i=0 ; i<GANGING_CHANNEL_STRIP_TYPES.length ; i++)
		{
			if (GANGING_CHANNEL_STRIP_TYPES[i] == Type)
			{
				return true;
			}
		}
		return Type == cMixConfigurationSettings.eChannelStripType.UNUSED_CHANNEL;
	}

	private static cGangingProperties[] mGangingProperties;
	/**
	 * -1 means no gang is selected: before Initialise, after UnInitialise, or when no network was
	 * available. It is volatile because the nested net object reads it from its own tick.
	 */
	private static volatile int mSelectedGang = -1;
	private static iGangWatcher mGangWatcher;
	private static cAHNet mStaticAHNet;
	private static cButtonImages mSwitchImage;
	private static cFontManager mFontManager;
	private static iTraceManager mStaticTraceManager;
	private static cStageBoxDiscoveryObject mStageBoxDiscoveryObject;
	private static cSelectedGangNetObject mSelectedGangNetObject;

	/**
	 * The static fields must be set before any gang is built, because the constructor and
	 * CreateAssignments read mStaticAHNet, mStaticTraceManager and mStageBoxDiscoveryObject, and
	 * SetChannelStripType calls mGangWatcher.
	 */
	public static void Initialise(iGangWatcher GangWatcher, cButtonImages SwitchImage, iLiveManager LiveManager, boolean LinkSelectedGang)
	{
		mGangWatcher				= GangWatcher;
		mStaticAHNet				= LiveManager.GetAHNet();
		mSwitchImage				= SwitchImage;
		mFontManager				= LiveManager.GetFontManager();
		mStaticTraceManager			= LiveManager.GetTraceManager();
		mStageBoxDiscoveryObject	= LiveManager.GetStageBoxDiscoveryObject();

		// The gang count is fixed at eight. The selected-gang byte and the link parameter offsets
		// assume indices 0 to 7.
		mGangingProperties	= new cGangingProperties[8];

		if (mStaticAHNet != null)
		{
			// The registry router's poll lock is held while the gangs and the selected-gang object
			// register. The finally block releases it even if a constructor throws.
			mStaticAHNet.GetRegistryRouter().MessagesPollLock();
			try
			{
				for (int i=0 ; i<mGangingProperties.length ; i++)
				{
					mGangingProperties[i] = new cGangingProperties(i);
				}

				// Gang 0 becomes selected only when a network exists; otherwise the selection
				// stays at -1.
				mSelectedGang = 0;

				if (LinkSelectedGang)
				{
					mSelectedGangNetObject = new cSelectedGangNetObject(LiveManager, mStaticAHNet, mStaticTraceManager);
				}
			}
			finally
			{
				mStaticAHNet.GetRegistryRouter().MessagesPollUnLock();
			}
		}

		if (LinkSelectedGang)
		{
			cParameterLinkingCommand ParameterLinkingCommand	= new cParameterLinkingCommand();
			// Links parameter 32778 of the bank switcher manager on the discovered host to the
			// selected-gang parameter of the nested net object.
			ParameterLinkingCommand.mSourcePath					= LiveManager.GetDL5000DiscoveryObject().GetHostName() + "Bank Switcher Manager";
			ParameterLinkingCommand.mSourceParameter			= 32778;
			ParameterLinkingCommand.mDestinationPath			= mSelectedGangNetObject.GetObjectName();
			ParameterLinkingCommand.mDestinationParameter		= cSelectedGangMess.M_SELECTED_GANG;
			ParameterLinkingCommand.mSyncToSource				= INVALID_CHANNEL_NUMBER;

			mStaticAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
		}
	}

	/**
	 * Destroys each gang's switches and unregisters it, then clears every static reference. A
	 * second call finds the nulls and only resets the fields again.
	 */
	public static void UnInitialise()
	{
		if (mGangingProperties != null)
		{
			for (int i=0 ; i<mGangingProperties.length ; i++)
			{
				if (mGangingProperties[i] != null)
				{
					mGangingProperties[i].Destruct();
					mGangingProperties[i] =null;
				}
			}
			mGangingProperties =null;
		}

		if (mSelectedGangNetObject != null)
		{
			mSelectedGangNetObject.Unregister();
			mSelectedGangNetObject = null;
		}

		mSelectedGang				= -1;
		mGangWatcher				= null;
		mStaticAHNet				= null;
		mSwitchImage				= null;
		mFontManager				= null;
		mStaticTraceManager			= null;
		mStageBoxDiscoveryObject	= null;
	}

	/**
	 * Does nothing when the gang is unchanged. Otherwise both the old and the new gang are
	 * refreshed. For example, 0 to 3 calls ResetMembers(0), ResetAttributes(0), ResetMembers(3),
	 * ResetAttributes(3) and then UpdateGangProperties.
	 */
	public static void SetCurrentGang(int Gang)
	{
		if (mSelectedGang != Gang)
		{
			int PreviousGang	= mSelectedGang;
			mSelectedGang		= Gang;
			mGangWatcher.ResetMembers(PreviousGang);
			mGangWatcher.ResetAttributes(PreviousGang);
			mGangWatcher.ResetMembers(mSelectedGang);
			mGangWatcher.ResetAttributes(mSelectedGang);
			mGangWatcher.UpdateGangProperties();
		}
	}

	/**
	 * Only valid after Initialise ran with LinkSelectedGang set, since the selected-gang object
	 * exists only then.
	 */
	public static void SetCanFlushSelectedGang(boolean CanFlush)
	{
		mSelectedGangNetObject.SetCanFlushSelectedGang(CanFlush);
	}

	public static int GetCurrentGang()
	{
		return mSelectedGang;
	}

	public static cGangingProperties GetSelectedGangingProperties()
	{
		if (mSelectedGang < 0)
		{
			return null;
		}
		return GetGangingProperties(mSelectedGang);
	}

	/**
	 * There is no bounds check: Gang must be 0 to 7 and Initialise must have run.
	 */
	public static cGangingProperties GetGangingProperties(int Gang)
	{
		return mGangingProperties[Gang];
	}

	/**
	 * Returns the first gang whose type matches and whose slots hold the number, or -1. For
	 * example, if input channel 5 sits in gang 2, the result is 2; a group channel 5 would not
	 * match gang 2.
	 */
	public static int FindStripInGangs(cMixConfigurationSettings.eChannelStripType ChannelStripType, int ChannelTypeNumber)
	{
		if (mGangingProperties != null)
		{
			for (int i=0 ; i<mGangingProperties.length ; i++)
			{
				if (mGangingProperties[i].mChannelStripType == ChannelStripType)
				{
					if (mGangingProperties[i].FindStrip(ChannelTypeNumber) != -1)
					{
						return i;
					}
				}
			}
		}
		return -1;
	}

	private final int					mGang;
	private cMixConfigurationSettings.eChannelStripType		mChannelStripType;
	private eGangingAttribute[]			mCompatibleAttributes;
	/**
	 * Eight member slots, each a channel number or INVALID_CHANNEL_NUMBER.
	 */
	private final int[]					mChannelStripTypeNumbers = new int[8];
	private cOnOffSwitch[]				mAttributeSwitchs;
	private cAttributeSwitchListener	mAttributeSwitchListener = new cAttributeSwitchListener();

	// Last settings sent to or received from the network, used to detect remote changes.
	private cMixConfigurationSettings.eChannelStripType		mNetworkChannelStripType = cMixConfigurationSettings.eChannelStripType.UNUSED_CHANNEL;
	private final int[]					mNetworkChannelStripTypeNumbers = new int[8];
	/**
	 * Indexed by attribute ordinal, not by switch position, so it covers every attribute whatever
	 * the current type.
	 */
	private final boolean[]				mNetworkAttribueValues = new boolean[eGangingAttribute.values().length];

	/**
	 * Set by FlushSettings and consumed by ActionTick, possibly on different threads, hence
	 * volatile.
	 */
	private volatile boolean			mFlushSettings;

	/**
	 * mChannelStripType starts as null, so setting UNUSED_CHANNEL counts as a change and builds an
	 * empty switch array. During Initialise mSelectedGang is still -1, so no UpdateGangProperties
	 * call happens here.
	 */
	private cGangingProperties(int Gang)
	{
		super(mStaticAHNet, "cGangingProperties:" + Gang, 1, true, mStaticTraceManager);

		mGang		= Gang;
		SetChannelStripType(cMixConfigurationSettings.eChannelStripType.UNUSED_CHANNEL);

		// Every slot, local and mirrored, starts empty. A first flush therefore sends nothing
		// until something differs.
		for (int i=0 ; i<8 ; i++)
		{
			mChannelStripTypeNumbers[i] = INVALID_CHANNEL_NUMBER;
			mNetworkChannelStripTypeNumbers[i] = INVALID_CHANNEL_NUMBER;
		}
		CreateAssignments();
	}

	/**
	 * Links one parameter of the stage box's ganging object to this gang. For gang 3 the source
	 * parameter is 32768 + 3 = 32771, and the destination is this object's 0x8000 property method.
	 */
	private void CreateAssignments()
	{
		cParameterLinkingCommand ParameterLinkingCommand	= new cParameterLinkingCommand();
		ParameterLinkingCommand.mSourcePath					= mStageBoxDiscoveryObject.GetHostName() + "Channel Ganging";
		ParameterLinkingCommand.mSourceParameter			= 32768 + mGang;
		ParameterLinkingCommand.mDestinationPath			= GetObjectName();
		ParameterLinkingCommand.mDestinationParameter		= cGangingPropertiesMess.M_CHANNEL_GANG_PROPERTIE;
		ParameterLinkingCommand.mSyncToSource				= INVALID_CHANNEL_NUMBER;

		mStaticAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
	}

	private void Destruct()
	{
		DestroySwitches();
		Unregister();
	}

	private void DestroySwitches()
	{
		if (mAttributeSwitchs != null)
		{
			for (int i=0 ; i<mAttributeSwitchs.length ; i++)
			{
				if (mAttributeSwitchs[i] != null)
				{
					mAttributeSwitchs[i].Destruct();
					mAttributeSwitchs[i] = null;
				}
			}
			mAttributeSwitchs = null;
		}
	}

	/**
	 * Old switches are destroyed first, then one switch is built per compatible attribute.
	 * Pressing a switch only notifies the watcher; its state is read later by ActionTick.
	 */
	private void CreateAttributeSwitches()
	{
		DestroySwitches();
		mAttributeSwitchs = new cOnOffSwitch[mCompatibleAttributes.length];

		for (int i=0 ; i<mAttributeSwitchs.length ; i++)
		{
			mAttributeSwitchs[i] = new cOnOffSwitch
			(
				mStaticAHNet,
				mObjectName + " Switch:" + i,
				mSwitchImage,
				"IN",
				"OUT",
				mFontManager,
				mStaticTraceManager
			);
			mAttributeSwitchs[i].addMouseListener(mAttributeSwitchListener);
			mAttributeSwitchs[i].setBorder(BorderFactory.createEmptyBorder());
			mAttributeSwitchs[i].setBorderPainted(false);
		}
	}

	public cMixConfigurationSettings.eChannelStripType GetNetworkChannelStripType()
	{
		return mNetworkChannelStripType;
	}

	public cMixConfigurationSettings.eChannelStripType GetChannelStripType()
	{
		return mChannelStripType;
	}

	public eGangingAttribute[] GetCompatibleAttributes()
	{
		return mCompatibleAttributes;
	}

	/**
	 * Position must be 0 to 7 and is not checked.
	 */
	public int GetChannelStripTypeNumber(int Position)
	{
		return mChannelStripTypeNumbers[Position];
	}

	public boolean SetChannelStripType(cMixConfigurationSettings.eChannelStripType Type)
	{
		return SetChannelStripType(Type, false);
	}

	/**
	 * Returns true only for a valid type that differs from the current one. The type, the
	 * attribute list and the switches are swapped under the lock so that the other synchronized
	 * loops never pair a switch with the wrong attribute. Member slots are left as they are, and
	 * the watcher is called after the lock is released.
	 */
	public boolean SetChannelStripType(cMixConfigurationSettings.eChannelStripType Type, boolean SkipUpdateGangProperties)
	{
		if (IsValidChannelStripType(Type))
		{
			if (Type != mChannelStripType)
			{
				synchronized(this)
				{
					mChannelStripType = Type;
					mCompatibleAttributes = GetCompatibleAttributes(mChannelStripType);
					CreateAttributeSwitches();
				}
				mGangWatcher.ResetAttributes(mGang);
				mGangWatcher.ResetMembers(mGang);
				if (!SkipUpdateGangProperties)
				{
					if (mGang == mSelectedGang)
					{
						mGangWatcher.UpdateGangProperties();
					}
				}

				return true;
			}
		}
		return false;
	}

	/**
	 * Maps an attribute to its switch through the shared position. It returns null when the
	 * attribute does not suit the current type.
	 */
	public synchronized cOnOffSwitch FindAttributeSwitch(eGangingAttribute Attribute)
	{
		if (mAttributeSwitchs == null)
		{
			return null;
		}

		for (int i=0 ; i< mCompatibleAttributes.length ; i++)
		{
			if (mCompatibleAttributes[i] == Attribute)
			{
				return mAttributeSwitchs[i];
			}
		}
		return null;
	}

	/**
	 * Uses the network type's attribute list, so an attribute that does not suit that type reads
	 * false even if its stored value is true.
	 */
	public synchronized boolean FindNetworkAttributeSetting(eGangingAttribute Attribute)
	{
		eGangingAttribute[] CompatibleNetworkAttributes = GetCompatibleAttributes(mNetworkChannelStripType);

		for (int i=0 ; i<CompatibleNetworkAttributes.length ; i++)
		{
			if (CompatibleNetworkAttributes[i] == Attribute)
			{
				return mNetworkAttribueValues[CompatibleNetworkAttributes[i].ordinal()];
			}
		}
		return false;
	}

	/**
	 * Returns the slot holding the number, or -1. Searching for INVALID_CHANNEL_NUMBER would find
	 * the first empty slot.
	 */
	private int FindStrip(int ChannelStripTypeNumber)
	{
		for (int i=0 ; i<8 ; i++)
		{
			if (mChannelStripTypeNumbers[i] == ChannelStripTypeNumber)
			{
				return i;
			}
		}
		return -1;
	}

	private int FindFirstSetStrip()
	{
		return FindHigherSetStrip(0);
	}

	/**
	 * Returns the first slot at or after StartPoint that holds a member, or -1 if none do.
	 */
	private int FindHigherSetStrip(int StartPoint)
	{
		for (int i=StartPoint ; i<8 ; i++)
		{
			if (mChannelStripTypeNumbers[i] != INVALID_CHANNEL_NUMBER )
			{
				return i;
			}
		}
		return -1;
	}

	public int FindFirstUnsetStrip()
	{
		for (int i=0 ; i<8 ; i++)
		{
			if (mChannelStripTypeNumbers[i] == INVALID_CHANNEL_NUMBER)
			{
				return i;
			}
		}
		return -1;
	}

	/**
	 * Adds only when the type matches this gang. If the channel is already in any gang, including
	 * this one, that gang's index is returned and nothing is added. Otherwise the channel fills
	 * the first empty slot and -1 is returned; a full gang also returns -1 and adds nothing.
	 */
	public int ValidatedAdd(cMixConfigurationSettings.eChannelStripType ChannelStripType, int ChannelStripTypeNumber)
	{
		if (mChannelStripType == ChannelStripType)
		{
			int CurrentGang = FindStripInGangs(ChannelStripType, ChannelStripTypeNumber);
			if (CurrentGang != -1)
			{
				return CurrentGang;
			}

			int Position = FindFirstUnsetStrip();
			if (Position != -1)
			{
				SetChannel(ChannelStripTypeNumber, Position);
			}
		}
		return -1;
	}

	/**
	 * Writes the slot locally only; the network sees it after the next flush.
	 */
	private void SetChannel(int ChannelStripTypeNumber, int Position)
	{
		mChannelStripTypeNumbers[Position] = ChannelStripTypeNumber;
		mGangWatcher.ResetMembers(mGang);
		if (mGang == mSelectedGang)
		{
			mGangWatcher.ResetDescriptionStrings();
		}
	}

	/**
	 * If this gang is selected, the watcher is first pointed at the channel being removed.
	 * Emptying the last slot reverts the type to UNUSED_CHANNEL, which rebuilds the switches;
	 * otherwise members and descriptions are refreshed again.
	 */
	public void UnSetChannel(int Position)
	{
		if (mGang == mSelectedGang)
		{
			mGangWatcher.SetChannel(mChannelStripType, mChannelStripTypeNumbers[Position]);
		}
		SetChannel(INVALID_CHANNEL_NUMBER, Position);
		if (FindFirstSetStrip() == -1)
		{
			SetChannelStripType(cMixConfigurationSettings.eChannelStripType.UNUSED_CHANNEL);
		}
		else
		{
			mGangWatcher.ResetMembers(mGang);
			if (mGang == mSelectedGang)
			{
				mGangWatcher.ResetDescriptionStrings();
			}
		}
	}

	/**
	 * Only raises the flag; the send happens on the next ActionTick.
	 */
	public void FlushSettings()
	{
		mFlushSettings = true;
	}

	/**
	 * The flag is cleared before the work, so a FlushSettings call during the tick schedules
	 * another pass. Type, slots and switch states are copied into the mirror, and a single message
	 * goes out if any of them differed.
	 */
	@Override
	protected void ActionTick()
	{
		if (mFlushSettings == false)
		{
			return;
		}
		mFlushSettings = false;

		boolean Dirty = false;
		boolean TypeDirty = false;
		if (mAttributeSwitchs != null)
		{
			if (!Dirty)
			{
				// A type change marks both the message and the watcher refresh below.
				if (mNetworkChannelStripType != mChannelStripType)
				{
					mNetworkChannelStripType = mChannelStripType;
					Dirty = true;
					TypeDirty = true;
				}
			}

			for (int i=0 ; i<mChannelStripTypeNumbers.length ; i++)
			{
				if (mNetworkChannelStripTypeNumbers[i] != mChannelStripTypeNumbers[i])
				{
					mNetworkChannelStripTypeNumbers[i] = mChannelStripTypeNumbers[i];
					Dirty = true;
				}
			}

			boolean AttributesDirty = false;
			synchronized(this)
			{
				for (int i=0 ; i<mAttributeSwitchs.length ; i++)
				{
					// Converts the switch position into the ordinal used by the mirror.
					int AttributeIndex = mCompatibleAttributes[i].ordinal();

					if (mAttributeSwitchs[i] != null)
					{
						// When a switch disagrees with the mirror, the mirror value is flipped to
						// match, which is equivalent to copying the switch state.
						if ((mAttributeSwitchs[i].GetSwitchState() == cGUICompileTimeConst.eSwitchState.ON) != mNetworkAttribueValues[AttributeIndex])
						{
							mNetworkAttribueValues[AttributeIndex] = !mNetworkAttribueValues[AttributeIndex];
							Dirty = true;
							AttributesDirty = true;
						}
					}
				}
			}

			// A type change resets members and properties; attributes are reset on a type change
			// or any attribute change.
			if (TypeDirty)
			{
				mGangWatcher.ResetMembers(mGang);
				mGangWatcher.UpdateGangProperties();
			}
			if (TypeDirty || AttributesDirty)
			{
				mGangWatcher.ResetAttributes(mGang);
			}

			if (Dirty)
			{
				SendPropertyMessage();
			}
		}
	}

	/**
	 * The payload is 22 bytes: the type ordinal, eight member numbers and thirteen flags. It is
	 * broadcast with connection and destination set to 65535.
	 */
	private void SendPropertyMessage()
	{
		mMessage.mConnectionId	= 65535;
		mMessage.mDestination	= 65535;
		mMessage.mMethod		= cGangingPropertiesMess.M_CHANNEL_GANG_PROPERTIE;
		mMessage.SetLength(22);

		int Offset = 0;
		mMessage.SetDataBufferBYTE(mNetworkChannelStripType.ordinal(), Offset);
		Offset++;

		for (int i=0 ; i<mNetworkChannelStripTypeNumbers.length ; i++)
		{
			mMessage.SetDataBufferBYTE(mNetworkChannelStripTypeNumbers[i], Offset);
			Offset++;
		}

		// The flag order is fixed by the wire format and is not the enum order (COMP comes before
		// GEQ). UpdateGangProperties must read the same order.
		mMessage.SetDataBufferBOOLEAN(mNetworkAttribueValues[eGangingAttribute.INPUT_LEVEL_GAIN_TRIM.ordinal()], Offset);
		Offset++;
		mMessage.SetDataBufferBOOLEAN(mNetworkAttribueValues[eGangingAttribute.POLARITY.ordinal()], Offset);
		Offset++;
		mMessage.SetDataBufferBOOLEAN(mNetworkAttribueValues[eGangingAttribute.HPF.ordinal()], Offset);
		Offset++;
		mMessage.SetDataBufferBOOLEAN(mNetworkAttribueValues[eGangingAttribute.GATE.ordinal()], Offset);
		Offset++;

		mMessage.SetDataBufferBOOLEAN(mNetworkAttribueValues[eGangingAttribute.PEQ.ordinal()], Offset);
		Offset++;
		mMessage.SetDataBufferBOOLEAN(mNetworkAttribueValues[eGangingAttribute.COMP.ordinal()], Offset);
		Offset++;
		mMessage.SetDataBufferBOOLEAN(mNetworkAttribueValues[eGangingAttribute.GEQ.ordinal()], Offset);
		Offset++;
		mMessage.SetDataBufferBOOLEAN(mNetworkAttribueValues[eGangingAttribute.LIM_DEESS.ordinal()], Offset);
		Offset++;
		mMessage.SetDataBufferBOOLEAN(mNetworkAttribueValues[eGangingAttribute.DELAY.ordinal()], Offset);
		Offset++;

		mMessage.SetDataBufferBOOLEAN(mNetworkAttribueValues[eGangingAttribute.FADER.ordinal()], Offset);
		Offset++;
		mMessage.SetDataBufferBOOLEAN(mNetworkAttribueValues[eGangingAttribute.MUTE.ordinal()], Offset);
		Offset++;
		mMessage.SetDataBufferBOOLEAN(mNetworkAttribueValues[eGangingAttribute.PAN.ordinal()], Offset);
		Offset++;
		mMessage.SetDataBufferBOOLEAN(mNetworkAttribueValues[eGangingAttribute.ROUTING.ordinal()], Offset);
		Offset++;

		InformOtherObjects(mMessage);
	}

	/**
	 * Reads the same layout into the mirror only; local type and members change only through the
	 * ResetTo methods. A changed type reports everything changed. Otherwise, changed members
	 * report everything or only members, depending on the flags. For example, a remote MUTE toggle
	 * with the same type and members calls ResetAttributes and then
	 * AttributeSettingsChangedRemotely.
	 */
	private void UpdateGangProperties(cAHNetMessage Message)
	{
		int Offset = 0;
		mNetworkChannelStripType = cMixConfigurationSettings.eChannelStripType.values()[Message.GetDataBufferUBYTE(Offset)];
		Offset++;

		for (int i=0 ; i<mNetworkChannelStripTypeNumbers.length ; i++)
		{
			mNetworkChannelStripTypeNumbers[i] = Message.GetDataBufferUBYTE(Offset);
			Offset++;
		}

		// A fresh array lets the old mirror be compared value by value before it is overwritten.
		boolean[] NewNetworkAttribueValues = new boolean[eGangingAttribute.values().length];
		NewNetworkAttribueValues[eGangingAttribute.INPUT_LEVEL_GAIN_TRIM.ordinal()]	= Message.GetDataBufferBOOLEAN(Offset);
		Offset++;
		NewNetworkAttribueValues[eGangingAttribute.POLARITY.ordinal()]			= Message.GetDataBufferBOOLEAN(Offset);
		Offset++;
		NewNetworkAttribueValues[eGangingAttribute.HPF.ordinal()]				= Message.GetDataBufferBOOLEAN(Offset);
		Offset++;
		NewNetworkAttribueValues[eGangingAttribute.GATE.ordinal()]				= Message.GetDataBufferBOOLEAN(Offset);
		Offset++;

		NewNetworkAttribueValues[eGangingAttribute.PEQ.ordinal()]				= Message.GetDataBufferBOOLEAN(Offset);
		Offset++;
		NewNetworkAttribueValues[eGangingAttribute.COMP.ordinal()]				= Message.GetDataBufferBOOLEAN(Offset);
		Offset++;
		NewNetworkAttribueValues[eGangingAttribute.GEQ.ordinal()]				= Message.GetDataBufferBOOLEAN(Offset);
		Offset++;
		NewNetworkAttribueValues[eGangingAttribute.LIM_DEESS.ordinal()]			= Message.GetDataBufferBOOLEAN(Offset);
		Offset++;
		NewNetworkAttribueValues[eGangingAttribute.DELAY.ordinal()]				= Message.GetDataBufferBOOLEAN(Offset);
		Offset++;

		NewNetworkAttribueValues[eGangingAttribute.FADER.ordinal()]				= Message.GetDataBufferBOOLEAN(Offset);
		Offset++;
		NewNetworkAttribueValues[eGangingAttribute.MUTE.ordinal()]				= Message.GetDataBufferBOOLEAN(Offset);
		Offset++;
		NewNetworkAttribueValues[eGangingAttribute.PAN.ordinal()]				= Message.GetDataBufferBOOLEAN(Offset);
		Offset++;
		NewNetworkAttribueValues[eGangingAttribute.ROUTING.ordinal()]			= Message.GetDataBufferBOOLEAN(Offset);
		Offset++;

		boolean AttributesDifferent = false;
		for (int i=0 ; i<mNetworkAttribueValues.length ; i++)
		{
			if (mNetworkAttribueValues[i] != NewNetworkAttribueValues[i])
			{
				AttributesDifferent = true;
				mNetworkAttribueValues[i] = NewNetworkAttribueValues[i];
			}
		}
		if (AttributesDifferent)
		{
			mGangWatcher.ResetAttributes(mGang);
		}

		// Checks run from broadest to narrowest, so exactly one watcher notification is sent, or
		// none when nothing differs.
		if (CompareNetworkSettingsToCurrentType())
		{
			mGangWatcher.AllSettingsChangedRemotely(mGang);
		}
		else if (CompareNetworkSettingsToCurrentMembers())
		{
			if (AttributesDifferent)
			{
				mGangWatcher.AllSettingsChangedRemotely(mGang);
			}
			else
			{
				mGangWatcher.MemberSettingsChangedRemotely(mGang);
			}
		}
		else if (AttributesDifferent)
		{
			mGangWatcher.AttributeSettingsChangedRemotely(mGang);
		}
	}

	private boolean CompareNetworkSettingsToCurrentType()
	{
		if (mChannelStripType != mNetworkChannelStripType)
		{
			return true;
		}
		return false;
	}
	private boolean CompareNetworkSettingsToCurrentMembers()
	{
		for (int i=0 ; i<8 ; i++)
		{
			if (mChannelStripTypeNumbers[i] != mNetworkChannelStripTypeNumbers[i])
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * The type is set first with the update skipped, so UpdateGangProperties runs once at the end.
	 * The remembered number is the highest-position member. For example, slots 4, 255, 9 and then
	 * all 255 select channel 9 when this gang is selected.
	 */
	public void ResetMembersToNetworkSettings()
	{
		if (mChannelStripType != mNetworkChannelStripType)
		{
			SetChannelStripType(mNetworkChannelStripType, true);
		}

		int ChannelStripTypeNumber = INVALID_CHANNEL_NUMBER;
		for (int i=0 ; i<8 ; i++)
		{
			mChannelStripTypeNumbers[i] = mNetworkChannelStripTypeNumbers[i];
			if (mChannelStripTypeNumbers[i] != INVALID_CHANNEL_NUMBER)
			{
				ChannelStripTypeNumber = mChannelStripTypeNumbers[i];
			}
		}

		mGangWatcher.ResetMembers(mGang);
		if (mGang == mSelectedGang)
		{
			if ((mNetworkChannelStripType != cMixConfigurationSettings.eChannelStripType.UNUSED_CHANNEL) && (ChannelStripTypeNumber != INVALID_CHANNEL_NUMBER))
			{
				mGangWatcher.SetChannel(mNetworkChannelStripType, ChannelStripTypeNumber);
			}
		}
		mGangWatcher.ResetDescriptionStrings();

		if (mGang == mSelectedGang)
		{
			mGangWatcher.UpdateGangProperties();
		}
	}

	/**
	 * Pushes mirror values into the switches and changes only those that disagree.
	 */
	public void ResetAttributesToNetworkSettings()
	{
		synchronized(this)
		{
			if (mAttributeSwitchs != null)
			{
				for (int i=0 ; i<mAttributeSwitchs.length ; i++)
				{
					int AttributeIndex = mCompatibleAttributes[i].ordinal();

					if (mAttributeSwitchs[i] != null)
					{
						if ((mAttributeSwitchs[i].GetSwitchState() == cGUICompileTimeConst.eSwitchState.ON) != mNetworkAttribueValues[AttributeIndex])
						{
							mAttributeSwitchs[i].SetSwitchState(mNetworkAttribueValues[AttributeIndex] ? cGUICompileTimeConst.eSwitchState.ON : cGUICompileTimeConst.eSwitchState.OFF);
						}
					}
				}
			}
		}

		mGangWatcher.ResetAttributes(mGang);
	}

	/**
	 * Members go first because a type change rebuilds the switches, and the attributes must be
	 * applied to the new ones.
	 */
	public void ResetToNetworkSettings()
	{
		ResetMembersToNetworkSettings();
		ResetAttributesToNetworkSettings();
	}

	/**
	 * Property messages update the mirror; every other method goes to the base class.
	 */
	@Override
	public void EntrypointMessage(cAHNetMessage Message)
	{
		switch (Message.mMethod)
		{
			case cGangingPropertiesMess.M_CHANNEL_GANG_PROPERTIE:
				UpdateGangProperties(Message);
				break;

			default:
			{
				super.EntrypointMessage(Message);
				break;
			}
		}
	}

	private class cAttributeSwitchListener
		extends MouseAdapter
	{
		@Override
		public void mousePressed(MouseEvent e)
		{
			mGangWatcher.AttributeSwitchPressed();
		}
	}

	/**
	 * Both message holders use method 0x8000, but they belong to different objects, so the values
	 * do not clash.
	 */
	private static class cGangingPropertiesMess
	{
		public static final int M_CHANNEL_GANG_PROPERTIE				= 0x8000;

		public static final int NUMBER_OF_CHANNEL_GANGING_PROPERTY_PARAMS= 1;
	}

	private static class cSelectedGangMess
	{
		public static final int M_SELECTED_GANG							= 0x8000;

		public static final int NUMBER_OF_SELECTED_GANG_PARAMS			= 1;
	}

	/**
	 * Mirrors the selected gang index on the network. It sends only when the user has ganging
	 * permission and flushing is enabled, and it applies received indices through SetCurrentGang.
	 */
	private static class cSelectedGangNetObject
		extends cNetObject
	{
		private int							mNetworkSelectedGang;
		private iLiveManager				mLiveManager;
		private volatile boolean			mCanFlushSelectedGang;
		private volatile boolean			mHasGangingPermission;

		public cSelectedGangNetObject(iLiveManager LiveManager, cAHNet AHNet, iTraceManager TraceManager)
		{
			super(AHNet, "SelectedGangNetObject", cSelectedGangMess.NUMBER_OF_SELECTED_GANG_PARAMS, true, TraceManager);
			mLiveManager			= LiveManager;
			// Starts equal to the current gang, so nothing is sent until the selection changes.
			mNetworkSelectedGang	= cGangingProperties.GetCurrentGang();

			// Permission is false when there is no user profile; the listener recomputes it when
			// the user changes.
			mHasGangingPermission	= (mLiveManager.GetUserProfileManager().GetUserProfile() != null) && mLiveManager.GetUserProfileManager().GetUserProfile().GetUserPermission(cUserProfile.eUserPermission.GANGING);

			mLiveManager.GetUserProfileManager().AddUserChangedListener(new cCurrentUserChangeListener());
		}

		/**
		 * For example, with permission granted, flushing enabled and a selection change from 0 to
		 * 2, one byte holding 2 is broadcast.
		 */
		@Override
		protected void ActionTick()
		{
			if (!mHasGangingPermission || !mCanFlushSelectedGang)
			{
				return;
			}

			if (mNetworkSelectedGang != cGangingProperties.GetCurrentGang())
			{
				mNetworkSelectedGang = cGangingProperties.GetCurrentGang();

				mMessage.mConnectionId	= 65535;
				mMessage.mDestination	= 65535;
				mMessage.mMethod		= cSelectedGangMess.M_SELECTED_GANG;
				mMessage.SetLength(1);
				mMessage.SetDataBufferBYTE(mNetworkSelectedGang, 0);

				InformOtherObjects(mMessage);
			}
		}

		public void SetCanFlushSelectedGang(boolean CanFlush)
		{
			mCanFlushSelectedGang = CanFlush;
		}

		/**
		 * The mirror is set before SetCurrentGang, so the next tick sees no difference and does
		 * not echo the change back.
		 */
		private void UpdateSelectedGang(cAHNetMessage Message)
		{
			mNetworkSelectedGang = Message.GetDataBufferUBYTE(0);
			cGangingProperties.SetCurrentGang(mNetworkSelectedGang);
		}

		@Override
		public void EntrypointMessage(cAHNetMessage Message)
		{
			switch (Message.mMethod)
			{
				case cSelectedGangMess.M_SELECTED_GANG:
					UpdateSelectedGang(Message);
					break;

				default:
				{
					super.EntrypointMessage(Message);
					break;
				}
			}
		}

		private class cCurrentUserChangeListener
			implements ChangeListener
		{
			public void stateChanged(ChangeEvent e)
			{
				mHasGangingPermission = (mLiveManager.GetUserProfileManager().GetUserProfile() != null) && mLiveManager.GetUserProfileManager().GetUserProfile().GetUserPermission(cUserProfile.eUserPermission.GANGING);
			}
		}
	}
}
