/*
 * Builds and drives a combo box that picks the side-chain source of a gate or compressor, offering
 * one entry per source point for self-keyed and for each usable DSP index in the channel's group
 * of eight. A user selection goes out as an M_SIDE_CHAIN_SELECT_SOURCE message holding the index
 * byte and the source point's flag. An incoming message of that kind selects the matching entry on
 * the Swing thread, with the action listener detached so the change is not sent back out. The
 * combo model starts empty and is filled only by CreateAssignments with RemoveLinks 0. Channel
 * name changes only repaint the combo, and Destruct unregisters the listeners and the object.
 */
package com.galderex.ilive;

import com.galderex.ahnet.cAHNetMessage;
import com.galderex.ahnet.cNetObject;
import com.galderex.ahnet.cParameterLinkingCommand;
import com.galderex.gui.cJComboBox;
import com.galderex.gui.cJLabel;
import com.galderex.gui.iUserControlManager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * The cSideChainComboBoxIntermediate class implements a central listener of the compressor and gate 
 * side chain source combo boxes. It relays selection changes to the DSP, and updates the combo box
 * when the DSP selection is changed from elsewhere.
 */

public class cSideChainComboBoxIntermediate extends cNetObject
{
	/**
	 * Each point carries a display name and a boolean, and only the boolean travels in messages.
	 * POST_HPF and POST_INSERT share false, so on receipt a false flag maps to whichever of them
	 * comes first in the parent's list.
	 */
	public enum eSideChainSourcePoint
	{
		POST_HPF("", false),
		POST_INSERT("Pre PEQ", false),
		POST_PEQ("Post PEQ", true),
		;		

      public final String name;
		public final boolean mSignalBoolean;
		
		private eSideChainSourcePoint(String name, boolean SignalBoolean)
		{
      	this.name = name;
      	mSignalBoolean = SignalBoolean;
		}
		
		@Override
		public String toString()
		{
			return name;
		}
	}
	
	/**
	 * The gate list has a single point, so a gate combo holds exactly one entry per DSP index.
	 */
	public static final eSideChainSourcePoint[] GATE_SIDE_CHAIN_SOURCE_POINTS = new eSideChainSourcePoint[]
	{
		eSideChainSourcePoint.POST_HPF,
	};
	
	/**
	 * Order matters here: SetSelectedComboBoxItem falls back to element 0 (POST_INSERT) when a
	 * message carries no flag byte.
	 */
	public static final eSideChainSourcePoint[] COMP_SIDE_CHAIN_SOURCE_POINTS = new eSideChainSourcePoint[]
	{
		eSideChainSourcePoint.POST_INSERT,
		eSideChainSourcePoint.POST_PEQ,
	};
	
	public static final cSideChainComboBoxSource GATE_DEFAULT_SIDE_CHAIN_SOURCE_POINTS = 
		new cSideChainComboBoxSource(cSideChainSelectMess.SIDE_CHAIN_SOURCE_SELF_KEYED, eSideChainSourcePoint.POST_HPF);

	public static final cSideChainComboBoxSource COMP_DEFAULT_SIDE_CHAIN_SOURCE_POINTS = 
		new cSideChainComboBoxSource(cSideChainSelectMess.SIDE_CHAIN_SOURCE_SELF_KEYED, eSideChainSourcePoint.POST_PEQ);
	
	/**
	 * Group size used by the index/channel conversions below; indices 0 to 7 address channels
	 * within one group.
	 */
	public static final int NUMBER_OF_CHANNELS_PER_SIDE_CHAIN_GROUP = 8;

	/**
	 * Value type stored as combo items. equals compares both the index and the point, so a freshly
	 * built instance passed to setSelectedItem matches the equal item already in the model, and
	 * Vector.equals in SetComboBoxData can detect an unchanged list.
	 */
	public static class cSideChainComboBoxSource
	{
		public final int mDSPIndex;
		public final eSideChainSourcePoint mSourcePoint;
			
		public cSideChainComboBoxSource(int Index, eSideChainSourcePoint SourcePoint)
		{
			mDSPIndex = Index;
			mSourcePoint = SourcePoint;
		}
		
		public boolean Equals(int Index, eSideChainSourcePoint SourcePoint)
		{
			return mDSPIndex == Index && mSourcePoint == SourcePoint;
		}
		
		@Override
		public boolean equals(Object o)
		{
			if (o instanceof cSideChainComboBoxSource)
			{
				return Equals(((cSideChainComboBoxSource)o).mDSPIndex, ((cSideChainComboBoxSource)o).mSourcePoint);
			}
			return false;
		}

		@Override
		public int hashCode()
		{
			int hash = 3;
			hash = 67 * hash + this.mDSPIndex;
			hash = 67 * hash + ((this.mSourcePoint != null) ? this.mSourcePoint.hashCode() : 0);
			return hash;
		}

		@Override
		public String toString()
		{
			return "mDSPIndex:" + mDSPIndex + " " + mSourcePoint;
		}
	}
	
	private final iLiveManager mLiveManager;
	public final cJComboBox mSideChainCombo;
	private final String mSideChainComboName;
	private final iSideChainParent mSideChainParent;
	private final cComboActionListener mComboActionListener;
	/**
	 * Items currently installed in the combo model; SetComboBoxData replaces its contents only
	 * when the newly computed list differs.
	 */
	private Vector<cSideChainComboBoxSource> mComboObjects;
	private cChannelNameChangeListener mChannelNameChangeListener;
	
   //------------------------------------------------------------------------------
	// Method: cSideChainComboBoxIntermediate :: constructor
	// Abstract: Constructor for the cSideChainComboBoxIntermediate class. Creates an
	// instance.
	//------------------------------------------------------------------------------
		
	public cSideChainComboBoxIntermediate
	(
		String ComboObjectName,
		iSideChainParent SideChainParent, 
		iUserControlManager UserControlManager, 
		String ObjectName, 
		iLiveManager LiveManager
	)
	{
		// Delegates to the full constructor with a fixed default label style.
		this(ComboObjectName, SideChainParent, UserControlManager, ObjectName, cJLabel.eLabelStyle.SWISSC_BOLD_13_C_230_230_230_DC_TRANSP_TFTAC_80_80_80, LiveManager);
	}
	
	public cSideChainComboBoxIntermediate
	(
		String ComboObjectName,
		iSideChainParent SideChainParent, 
		iUserControlManager UserControlManager, 
		String ObjectName, 
		cJLabel.eLabelStyle ComboFontStyle,
		iLiveManager LiveManager
	)
	{
		super(LiveManager.GetAHNet(), ObjectName, 1, false, LiveManager.GetTraceManager());
		
		mSideChainParent = SideChainParent;
		mLiveManager = LiveManager;
		
		mComboActionListener = new cComboActionListener();
		
		mSideChainComboName = ComboObjectName;
		
		// Initial capacity is the number of points times 8, for example 2 × 8 = 16 for a
		// compressor; the self-keyed entries can push the count past that, and the Vector then
		// grows.
		mComboObjects = new Vector<cSideChainComboBoxSource>(mSideChainParent.GetSideChainSourcePoints().length * NUMBER_OF_CHANNELS_PER_SIDE_CHAIN_GROUP);
		
		mSideChainCombo = new cJComboBox
		(
			UserControlManager,
			new Object[0], 
			ComboFontStyle,
			new cJSideChainListCellRenderer(mSideChainParent, mLiveManager, ComboFontStyle),
			mAHNet,
			mSideChainComboName,
			mLiveManager.GetFontManager(),
			mTraceManager
		);
		
		mSideChainCombo.addActionListener(mComboActionListener);
		
		mChannelNameChangeListener = new cChannelNameChangeListener();
		
		// The same strip type and listener must be passed to the remove call in Destruct.
		mLiveManager.AddChannelNamesAndColoursChangeListener(mSideChainParent.GetChannelStripType(), mChannelNameChangeListener, null);
	}
	
	public void Destruct()
	{
		// The null check and reset mean the channel-name listener is removed no more than once if
		// Destruct runs again.
		if (mChannelNameChangeListener != null)
		{
			mLiveManager.RemoveChannelNamesAndColoursChangeListener(mSideChainParent.GetChannelStripType(), mChannelNameChangeListener, null);
			mChannelNameChangeListener = null;
		}
		
		mComboObjects.clear();
		Unregister();
		mSideChainCombo.Destruct();
	}
	
	private class cComboActionListener implements ActionListener
	{
		public cComboActionListener()
		{
		}
		
		@Override
		public void actionPerformed(ActionEvent e)
		{
			SelectionChanged();
		}
	}
	
	private class cChannelNameChangeListener implements ChangeListener
	{
		public cChannelNameChangeListener()
		{
		}
		
		@Override
		public void stateChanged(ChangeEvent e)
		{
			mSideChainCombo.repaint();
		}
	}
	
   //------------------------------------------------------------------------------
	// Method: cSideChainComboBoxIntermediate :: SelectionChanged
	// Abstract: Informs other objects of the change to the selected value of the combo 
	// box via the M_SIDE_CHAIN_SELECT_SOURCE message.
	//------------------------------------------------------------------------------
	
	private void SelectionChanged()
	{
		Object value = mSideChainCombo.getSelectedItem();
		
		// Nothing is sent when the selection is null or is not a source entry, as happens with the
		// empty model before CreateAssignments.
		if(!(value instanceof cSideChainComboBoxSource))
		{
			return;
		}
		
		cSideChainComboBoxSource SideChainComboBoxSource = (cSideChainComboBoxSource)value;
		
		// Two data bytes: the DSP index at offset 0, then the source point flag at offset 1.
		cAHNetMessage SideChainMessage = new cAHNetMessage(2, mTraceManager);
		
		SideChainMessage.mConnectionId = 65535;
		SideChainMessage.mDestination = 65535;
		SideChainMessage.mMethod = cSideChainSelectMess.M_SIDE_CHAIN_SELECT_SOURCE;
		
		int Offset = 0;
		
		SideChainMessage.SetDataBufferBYTE(SideChainComboBoxSource.mDSPIndex, Offset);
		Offset++;
		
		// Only the flag is sent; the receiver rebuilds the point from its own list by matching the
		// flag.
		SideChainMessage.SetDataBufferBOOLEAN(SideChainComboBoxSource.mSourcePoint.mSignalBoolean, Offset);

		InformOtherObjects(SideChainMessage);
	}
	
   //------------------------------------------------------------------------------
	// Method: cSideChainComboBoxIntermediate :: ValidateSourceIndex
	// Abstract: Validates a passed side-chain source index to ensure that it is not 
	// a stereo channel. If it is a stereo channel, then the index is adjusted to 
	// the mono channel. 
	//------------------------------------------------------------------------------
	
	private int ValidateSourceIndex(int SourceIndex)
	{
		// The self-keyed index names no channel, so it skips the stereo check.
		if (SourceIndex == cSideChainSelectMess.SIDE_CHAIN_SOURCE_SELF_KEYED)
		{
			return SourceIndex;
		}

		// For an input channel, an odd index that belongs to a stereo channel is moved down to its
		// even partner, because SetComboBoxData lists no odd stereo indices. Example: for channel
		// 10 an index of 3 means channel 11; if that channel is stereo, the index becomes 2.
		if
		(
			mSideChainParent.GetChannelStripType() == cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL
			&& 
			(SourceIndex & 1) != 0
		)
		{
			int ChannelNumber = GetChannelNumberForDSPIndex(SourceIndex, mSideChainParent.GetChannelNumber());
			
			if (mLiveManager.GetInputConfigurationSettingsForAllInputChannels().mIPStereoConfigurationData.isChannelStereo(ChannelNumber))
			{
				SourceIndex--;
			}
		}

		return SourceIndex;
	}
	
   //------------------------------------------------------------------------------
	// Method: cSideChainComboBoxIntermediate :: SetSelectedComboBoxItem
	// Abstract: Reads the side chain source from the message and, on the Swing 
	// thread, selects the validated item in the combo-box without triggering the 
	// action listener.
	//------------------------------------------------------------------------------
	
	private void SetSelectedComboBoxItem(cAHNetMessage Message)
	{
		int Offset = 0;
		
		// Read as unsigned so that the self-keyed value sent as a byte compares equal to
		// SIDE_CHAIN_SOURCE_SELF_KEYED.
		final int SourceIndex = Message.GetDataBufferUBYTE(Offset);
		Offset++;
		
		// A one-byte message carries no flag, so the parent's first point is used.
		eSideChainSourcePoint SourcePoint = mSideChainParent.GetSideChainSourcePoints()[0];
		
		if (Message.GetLength() > 1)
		{
			boolean SignalBoolean = Message.GetDataBufferBOOLEAN(Offset);

			// The first point whose flag matches wins, which keeps the mapping fixed when two
			// points share a flag.
			for (eSideChainSourcePoint SideChainSourcePoint : mSideChainParent.GetSideChainSourcePoints())
			{
				if (SideChainSourcePoint.mSignalBoolean == SignalBoolean)
				{
					SourcePoint = SideChainSourcePoint;
					break;
				}
			}
		}

		final eSideChainSourcePoint FSourcePoint = SourcePoint;

		// The validation and the selection run later on the Swing thread, so the stereo
		// configuration is read at that time rather than when the message arrives.
		SwingUtilities.invokeLater
		(
			new Runnable()
			{
				public void run()
				{
					int ValidatedIndex = ValidateSourceIndex(SourceIndex);
					cSideChainComboBoxSource ComboSource = new cSideChainComboBoxSource(ValidatedIndex, FSourcePoint);
					// The listener is detached so that this programmatic selection does not fire
					// SelectionChanged and send the message straight back out.
					mSideChainCombo.removeActionListener(mComboActionListener);
					mSideChainCombo.setSelectedItem(ComboSource);
					mSideChainCombo.addActionListener(mComboActionListener);
				}
			}
		);
	}
	
   //------------------------------------------------------------------------------
	// Method: cSideChainComboBoxIntermediate :: CreateAssignments
	// Abstract: Creates an assignment between the side chain source message and 
	// other objects that need to know about side chain source changes. This also 
	// sets up the contents ComboBox that should be based on the source stereo linking
	// and the present channel/side chain.
	//------------------------------------------------------------------------------
	
	public void CreateAssignments(String SourcePath, int RemoveLinks, String SourcePathRHS)
	{
		// Only when links are being added (RemoveLinks 0) are the combo contents rebuilt; a
		// removal leaves them as they are.
		if(RemoveLinks == 0)
		{
			SetComboBoxData();
		}
		
		// First link: SourcePath feeds this object's select-source parameter, with sync value 255.
		// The same command object is then overwritten for the optional second link, in which this
		// object feeds SourcePathRHS with sync value 0.
		cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();

		ParameterLinkingCommand.mSourcePath = SourcePath;
		ParameterLinkingCommand.mSourceParameter = cSideChainSelectMess.M_SIDE_CHAIN_SELECT_SOURCE;
		ParameterLinkingCommand.mDestinationPath = GetObjectName();
		ParameterLinkingCommand.mDestinationParameter = cSideChainSelectMess.M_SIDE_CHAIN_SELECT_SOURCE;
		ParameterLinkingCommand.mRemoveLink = RemoveLinks;
		ParameterLinkingCommand.mSyncToSource = 255;
		
		mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
		
		if (SourcePathRHS != null)
		{
			ParameterLinkingCommand.mSourcePath = GetObjectName();
			ParameterLinkingCommand.mSourceParameter = cSideChainSelectMess.M_SIDE_CHAIN_SELECT_SOURCE;
			ParameterLinkingCommand.mDestinationPath = SourcePathRHS;
			ParameterLinkingCommand.mDestinationParameter = cSideChainSelectMess.M_SIDE_CHAIN_SELECT_SOURCE;
			ParameterLinkingCommand.mRemoveLink = RemoveLinks;
			ParameterLinkingCommand.mSyncToSource = 0;
			
			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
		}
	}
	
   //------------------------------------------------------------------------------
	// Method: cSideChainComboBoxIntermediate :: SetComboBoxData
	// Abstract: Sets up the contents ComboBox that should be based on the source 
	// stereo linking and the present channel/side chain.
	//------------------------------------------------------------------------------
	
	private void SetComboBoxData()
	{
		// A fresh list is built on every call so that it can be compared with the installed one.
		Vector<cSideChainComboBoxSource> ComboObjects = new Vector<cSideChainComboBoxSource>(mSideChainParent.GetSideChainSourcePoints().length * NUMBER_OF_CHANNELS_PER_SIDE_CHAIN_GROUP);

		// Self-keyed entries always come first.
		AddSideChainComboBoxSources(ComboObjects, cSideChainSelectMess.SIDE_CHAIN_SOURCE_SELF_KEYED);

		for (int i = 0; i < NUMBER_OF_CHANNELS_PER_SIDE_CHAIN_GROUP; i++)
		{
			// The channel's own index is skipped. Even indices are always added, and an odd index
			// is added unless this is an input channel and that index's channel is stereo.
			// Example: for channel 10 (own index 2) with channels 10 and 11 a stereo pair, indices
			// 0, 1, 4, 5, 6 and 7 are offered.
			if
			(
				i != GetDSPIndexForChannelNumber(mSideChainParent.GetChannelNumber())
				&&
				(
					(i & 1) == 0
					||
					mSideChainParent.GetChannelStripType() != cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL
					||
					!mLiveManager.GetInputConfigurationSettingsForAllInputChannels().mIPStereoConfigurationData.isChannelStereo(GetChannelNumberForDSPIndex(i, mSideChainParent.GetChannelNumber()))
				)
			)
			{
				AddSideChainComboBoxSources(ComboObjects, i);
			}
		}

		// Rebuilding resets the selection to the parent's default, so an unchanged list is left
		// alone and the current selection is kept.
		if (!mComboObjects.equals(ComboObjects))
		{
			// The listener stays off while the model is swapped and the default is selected, so
			// neither step sends a message.
			mSideChainCombo.removeActionListener(mComboActionListener);
			mComboObjects.clear();
			mComboObjects.addAll(ComboObjects);
			mSideChainCombo.InstallNewDefaultComboBoxModel(mComboObjects.toArray(), mAHNet, mSideChainComboName);
			mSideChainCombo.setSelectedItem(mSideChainParent.GetDefaultSideChainSource());
			mSideChainCombo.addActionListener(mComboActionListener);
		}
	}
	
	private void AddSideChainComboBoxSources(Vector<cSideChainComboBoxSource> ComboObjects, int DSPIndex)
	{
		for (eSideChainSourcePoint SourcePoint : mSideChainParent.GetSideChainSourcePoints())
		{
			ComboObjects.add(new cSideChainComboBoxSource(DSPIndex, SourcePoint));
		}
	}
	
   //------------------------------------------------------------------------------
	// Method: cSideChainComboBoxIntermediate :: GetDSPIndexForChannelNumber()
	// Abstract: Gets the position of a channel within its side chain group.
	//------------------------------------------------------------------------------
	
	public static int GetDSPIndexForChannelNumber(int ChannelNumber)
	{
		// Example: channel 13 gives 13 % 8 = 5.
		return ChannelNumber % NUMBER_OF_CHANNELS_PER_SIDE_CHAIN_GROUP;
	}

   //------------------------------------------------------------------------------
	// Method: cSideChainComboBoxIntermediate :: GetChannelNumberForDSPIndex()
	// Abstract: Gets the channel number for a DSP index within the side chain group 
	// of the relative channel. A self keyed index gives the relative channel.
	//------------------------------------------------------------------------------
	
	public static int GetChannelNumberForDSPIndex(int DSPIndex, int RelativeChannelNumber)
	{
		// Example: DSP index 5 with relative channel 10 gives (10 / 8) * 8 + 5 = 13.
		if (DSPIndex == cSideChainSelectMess.SIDE_CHAIN_SOURCE_SELF_KEYED)
		{
			return RelativeChannelNumber;
		}
		else
		{
			return ((RelativeChannelNumber / NUMBER_OF_CHANNELS_PER_SIDE_CHAIN_GROUP) * NUMBER_OF_CHANNELS_PER_SIDE_CHAIN_GROUP) + DSPIndex;
		}
	}
	
   //------------------------------------------------------------------------------
	// Method: cSideChainComboBoxIntermediate :: EntrypointMessage
	// Abstract: Intercepts the M_SIDE_CHAIN_SELECT_SOURCE message, and passes all 
	// other messages to the default EntrypointMessage handler.
	//------------------------------------------------------------------------------
	
	@Override
	public void EntrypointMessage(cAHNetMessage Message)
	{
		// Only the select-source method is handled here; every other method goes to the base
		// handler.
		switch(Message.mMethod)
		{
			case cSideChainSelectMess.M_SIDE_CHAIN_SELECT_SOURCE:
			{
				SetSelectedComboBoxItem(Message);
			}
			break;
			default:
				super.EntrypointMessage(Message);
		}
	}
}
