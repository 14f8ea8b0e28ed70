/*
 * Builds a real-time analyser display of 62 peak-hold bar meters, 31 frequency bands for each of
 * the two PAFL points, and an optional signal generator strip beneath it. The constructor creates
 * every meter and registers a cPeakRTABandNetObject while holding the registry router's poll lock.
 * It then queues a parameter link that lets a remote flag turn peak-band highlighting on and off.
 * Both panels are built lazily: GetPanel lays the meters out in three strips per PAFL point, and
 * GetSigGenPanel creates, links and lays out the generator controls on its first call. While
 * highlighting is on, the net object's tick recolours the pair of meters for the band the meter
 * repeater reports as highest. Destruct tears down the net object, all meters and any generator
 * controls that were created.
 */
package com.galderex.dl5000systemmanager;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cAHNetMessage;
import com.galderex.ahnet.cNetObject;
import com.galderex.ahnet.cParameterLinkingCommand;
import com.galderex.common.cUtilityMethods;
import com.galderex.debugerrortrace.iTraceManager;
import com.galderex.gui.cFontManager;
import com.galderex.gui.cJColouredPanel;
import com.galderex.gui.cJComboBox;
import com.galderex.gui.cJFreqTextField;
import com.galderex.gui.cJGainTextField;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJPanelImageBorder;
import com.galderex.gui.cJTickedPeakHoldBarMeter;
import com.galderex.gui.cJTickedThreeColourBarMeter;
import com.galderex.gui.cOnOffSwitch;
import com.galderex.gui.iMeteringRepeater;
import com.galderex.ilive.cStageBoxDiscoveryObject;
import com.galderex.ilive.ciLiveIdentity;
import com.galderex.ilive.iLiveManager;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.OverlayLayout;
import javax.swing.border.Border;

public class cRTAWin extends cDL5000WindowBase {

	/**
	 * Band labels split into three strips of 10, 10 and 11 entries, 31 in all, matching the second
	 * dimension of mMeters. A flat band index is resolved by walking these rows, so the row
	 * lengths define the flat ordering used by CreateMeters, GetFrequencyString and GetMeter.
	 */
	private static final String[][] FULL_FREQUENCY_STRINGS = new String [][]{
		{"20",  "25",  "31",  "40",  "50",  "63",  "80",  "100", "125", "160"},
		{"200", "250", "315", "400", "500", "630", "800", "1K",  "1K25", "1K6"},
		{"2K", "2K5", "3K15", "4K", "5K", "6K3", "8K", "10K", "12K5", "16K", "20K"}};

	private final static int RTA_METER_WIDTH = 15;
	private final static int RTA_METER_HEIGHT = 60;

	/**
	 * The ordinal is used as the first index into mMeters, so PAFL_LEFT is row 0 and PAFL_RIGHT is
	 * row 1.
	 */
	private enum ePAFLPoint {
		PAFL_LEFT,
		PAFL_RIGHT
	}

	/**
	 * The normal colour pair is what each meter is built with. The alternative pair is shown on
	 * the two meters of the highlighted peak band while cPeakRTABandNetObject switches them with
	 * DontUseAlternativeColour(false).
	 */
	private static final Color RTA_METER_TOP = new Color(123,121,123);
	private static final Color RTA_METER_BOTTOM = new Color(255,239,33);
	private static final Color RTA_METER_ALTERNATIVE_TOP = new Color(133,91,93);
	private static final Color RTA_METER_ALTERNATIVE_BOTTOM = new Color(255,150,10);

	private static final Color RTA_BACKGROUND_COLOR = new Color(29,29,123);
	private static final Border RTA_BORDER = BorderFactory.createLineBorder(Color.BLACK);


// ***************************************************************************************************************
//
//	FIELDS
//
// ***************************************************************************************************************

	private cFontManager mFontManager;
	private JPanel mRTAPanel;
	/**
	 * Indexed [PAFL point ordinal][flat band index]. Every element is filled in the constructor,
	 * so Destruct can walk the array without null checks.
	 */
	private cJTickedPeakHoldBarMeter[][]	mMeters=new cJTickedPeakHoldBarMeter[2][31];
	/**
	 * Minimum width of a meter column and of its label cell, so that meters and labels in a strip
	 * line up column for column. LABEL_HEIGHT is the minimum height of a label cell and the height
	 * of the K icon.
	 */
	private int MIN_WIDTH = 24;
	private int LABEL_HEIGHT = 15;

	private final String mSource;

	private cJPanelImageBorder mSigGenPanel;
	private cJTickedThreeColourBarMeter mSignalMeter;
	private cOnOffSwitch mMuteButton;
	private cJComboBox mSignalTypeCombox;
	private JPanel mSignalTypePanel;
	private JPanel mFrequencyPanel;
	private JPanel mLevelPanel;
	private cJFreqTextField mSignalGenFreqTextField;
	private cJGainTextField mSignalGenThresholdTextField;

	/**
	 * Registered in the constructor and unregistered in Destruct. Its tick recolours entries of
	 * mMeters, so it depends on the meters existing.
	 */
	private cPeakRTABandNetObject mPeakRTABandNetObject;

// ***************************************************************************************************************
//
//	PUBLIC METHODS
//
// ***************************************************************************************************************

	public cRTAWin(cDL5000WindowBase Parent, iLiveManager LiveManager, cImageManager ImageManager, String Source)
	{
		// CreateMeters below uses mAHNet, mLiveManager and mTraceManager, which the base
		// constructor is expected to have set up by this point.
		super(Parent, new FlowLayout(), LiveManager);
		mFontManager = LiveManager.GetFontManager();
		mSource = Source;
		CreateMeters();

		// The net object is created under the poll lock, and the unlock sits in finally so that an
		// exception thrown by the constructor cannot leave the lock held.
		mAHNet.GetRegistryRouter().MessagesPollLock();
		try
		{
			mPeakRTABandNetObject = new cPeakRTABandNetObject(mLiveManager.GetMeterRepeater(), mAHNet,
					"RTA Peak Band " + Source, mTraceManager);
		}
		finally
		{
			mAHNet.GetRegistryRouter().MessagesPollUnLock();
		}
		// Runs after the object exists because the link's destination path is the object's own
		// name.
		LinkPeakBandObject();
	}

// ***************************************************************************************************************

	private final void LinkPeakBandObject()
	{
		// Queues a link from parameter 32784 of the discovery host's "Bank Switcher Manager"
		// object to M_SHOW_RTA_PEAK (0x8000) of the peak object. Changes to that source parameter
		// then arrive in EntrypointMessage and turn highlighting on or off.
		cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();

		ParameterLinkingCommand.mSourcePath = mLiveManager.GetDL5000DiscoveryObject().GetHostName() +
				"Bank Switcher Manager";
		ParameterLinkingCommand.mSourceParameter = 32784;
		ParameterLinkingCommand.mDestinationPath = mPeakRTABandNetObject.GetObjectName();
		ParameterLinkingCommand.mDestinationParameter = cPeakRTABandNetObject.cPeakRTABandNetObjectMess.M_SHOW_RTA_PEAK;
		ParameterLinkingCommand.mSyncToSource = 0xFF;

		mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
	}

// ***************************************************************************************************************

	private void CreateMeters()
	{
		// MeterPoint runs from 0 to 61 across both rows. Left meters get ids 33964 to 33994 and
		// right meters 33995 to 34025. For example, left band 25 gets 33964 + 25 = 33989, and
		// right band 0 gets 33964 + 31 = 33995.
		int MeterPoint = 0;
		for (int i = 0; i < mMeters.length; i++)
			for (int j = 0; j < mMeters[i].length; j++)
			{
				// The name combines the source, the PAFL point, its 1-based number and the band
				// label. For example, a left meter at index 25 is named Source + " RTA PAFL_LEFT 1
				// : 6K3".
				mMeters[i][j] = new cJTickedPeakHoldBarMeter(this,
						33964 + MeterPoint, mLiveManager.GetMeterRepeater(),
						-7680, 3072, 32767, -768, 4608,
						mAHNet, mSource + " RTA " + ePAFLPoint.values()[i] + " " + (i + 1) + " : " +
							GetFrequencyString(j),
						RTA_METER_WIDTH, RTA_METER_HEIGHT,
						RTA_METER_TOP, RTA_METER_BOTTOM,
						RTA_METER_ALTERNATIVE_TOP, RTA_METER_ALTERNATIVE_BOTTOM,
						25, mTraceManager);
				MeterPoint++;
			}
	}

// ***************************************************************************************************************

	private String GetFrequencyString(int index)
	{
		// Subtracts each row length until the index falls inside a row. Index 25 becomes 25 - 10 =
		// 15, then 15 - 10 = 5, which gives row 2 entry 5, "6K3".
		for (int i = 0; i < FULL_FREQUENCY_STRINGS.length; i++)
		{
			if (index < FULL_FREQUENCY_STRINGS[i].length)
				return FULL_FREQUENCY_STRINGS[i][index];
			index -= FULL_FREQUENCY_STRINGS[i].length;
		}

		// Only indices of 31 or more reach this point. The index in the trace has already been
		// reduced by all 31 entries.
		cUtilityMethods.SendTrace("cRTAWin::GetFrequencyString(" + index +
				") failed to find the string. fix me", mTraceManager, false);

		// An out-of-range index gives an empty label rather than an exception.
		return "";
	}

// ***************************************************************************************************************

	private cJTickedPeakHoldBarMeter GetMeter(ePAFLPoint ChannelStyle, int FreqSetIndex, int FreqSubSetIndex)
	{
		// The reverse of GetFrequencyString: the lengths of all earlier rows are added to the
		// position within the row. Set 2, sub-index 5 gives 10 + 10 + 5 = 25.
		int index = FreqSubSetIndex;
		for (int i = 0; i < FreqSetIndex; i++)
			index += FULL_FREQUENCY_STRINGS[i].length;

		return mMeters[ChannelStyle.ordinal()][index];
	}

// ***************************************************************************************************************

	@Override
	public void Destruct()
	{
		// The peak object is unregistered before the meters it recolours are destructed.
		if (mPeakRTABandNetObject != null)
		{
			mPeakRTABandNetObject.Unregister();
			mPeakRTABandNetObject = null;
		}

		for (int i = 0; i < mMeters.length; i++)
			for (int j = 0; j < mMeters[i].length; j++)
				mMeters[i][j].Destruct();

		// The signal generator controls exist only after GetSigGenPanel has been called, so each
		// one is null-checked before it is destructed and then cleared.
		if (mSignalMeter != null)
		{
			mSignalMeter.Destruct();
			mSignalMeter = null;
		}

		if (mMuteButton != null)
		{
			mMuteButton.Destruct();
			mMuteButton = null;
		}

		if (mSignalTypeCombox != null)
		{
			mSignalTypeCombox.Destruct();
			mSignalTypeCombox = null;
		}

		if (mSignalGenFreqTextField != null)
		{
			mSignalGenFreqTextField.Destruct();
			mSignalGenFreqTextField = null;
		}

		if (mSignalGenThresholdTextField != null)
		{
			mSignalGenThresholdTextField.Destruct();
			mSignalGenThresholdTextField = null;
		}

		super.Destruct();
	}

// ***************************************************************************************************************

	public JPanel GetPanel()
	{

		// The panel is built only once. Later calls return the same instance.
		if (mRTAPanel == null)
			CreatePanel();

		return mRTAPanel;
	}

// ***************************************************************************************************************

	private void CreatePanel() {

		// OverlayLayout stacks the children at the same position. Swing paints the child added
		// first on top, so InnerPanel, added first, is drawn over the image-bordered ModulePanel.
		// Inner is 764x206 and outer is 776x228, which leaves room for the border.
		mRTAPanel = new cJColouredPanel(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
		mRTAPanel.setLayout(new OverlayLayout(mRTAPanel));
		cUtilityMethods.SetRigidSize(mRTAPanel, 776, 228);

		cJPanelImageBorder ModulePanel = new cJPanelImageBorder(
				new GridBagLayout(),
				mBorderRepository.mModulePanelBorder,
				cIdentity.DARK_GREY_PANEL_INNER_COLOR,
				RTA_BACKGROUND_COLOR,
				new Dimension(776, 228));

		JPanel InnerPanel = new JPanel(new GridBagLayout());
		InnerPanel.setBackground(RTA_BACKGROUND_COLOR);
		cUtilityMethods.SetRigidSize(InnerPanel, 764, 206);

		JLabel LogoLabel = new JLabel(mImageManager.mRTAImages.mRTALogo);
		cJLabel LeftLabel = new cJLabel("PAFL L", cIdentity.LABEL_MODULE_PANEL_INFORMATION_STYLE, mFontManager);
		cJLabel RightLabel = new cJLabel("PAFL R", cIdentity.LABEL_MODULE_PANEL_INFORMATION_STYLE, mFontManager);

		// Row 0 holds the logo, spanning all three strip columns. Rows 1 and 2 hold the left label
		// and the left strips, and rows 3 and 4 hold the right label and the right strips. The
		// right insets shift the logo off centre.
		GridBagConstraints GBConst = new GridBagConstraints();
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.weightx = 1.0;
		GBConst.weighty = 0.0;
		GBConst.gridwidth = 3;
		GBConst.gridheight = 2;
		GBConst.anchor = GridBagConstraints.PAGE_START;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.insets = new Insets (5, 0, 0, 24);

		InnerPanel.add(LogoLabel, GBConst);

		GBConst.gridx = 0;
		GBConst.gridy = 1;
		GBConst.weightx = 0.0;
		GBConst.weighty = 0.0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.anchor = GridBagConstraints.FIRST_LINE_START;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.insets = new Insets (16, 5, 1, 1);

		InnerPanel.add(LeftLabel, GBConst);

		GBConst.gridx = 0;
		GBConst.gridy = 2;
		GBConst.weightx = 0.0;
		GBConst.weighty = 1.0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.anchor = GridBagConstraints.LINE_START;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.insets = new Insets (1, 2, 1, 2);

		// Column 0 is the 20–160 set, column 1 the 200–1K6 set and column 2 the 2K–20K set. Only
		// the middle column has weightx 1, so it takes any spare width and the outer strips keep
		// to the edges.
		InnerPanel.add(CreateStripPanel(ePAFLPoint.PAFL_LEFT, 0), GBConst);

		GBConst.gridx = 1;
		GBConst.gridy = 2;
		GBConst.weightx = 1.0;
		GBConst.weighty = 1.0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.insets = new Insets (1, 0, 1, 0);

		InnerPanel.add(CreateStripPanel(ePAFLPoint.PAFL_LEFT, 1), GBConst);

		GBConst.gridx = 2;
		GBConst.gridy = 2;
		GBConst.weightx = 0.0;
		GBConst.weighty = 1.0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.anchor = GridBagConstraints.LINE_END;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.insets = new Insets (1, 2, 1, 2);

		InnerPanel.add(CreateStripPanel(ePAFLPoint.PAFL_LEFT, 2), GBConst);

		GBConst.gridx = 0;
		GBConst.gridy = 3;
		GBConst.weightx = 0.0;
		GBConst.weighty = 0.0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.anchor = GridBagConstraints.FIRST_LINE_START;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.insets = new Insets (1, 5, 1, 1);

		InnerPanel.add(RightLabel, GBConst);

		GBConst.gridx = 0;
		GBConst.gridy = 4;
		GBConst.weightx = 0.0;
		GBConst.weighty = 1.0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.anchor = GridBagConstraints.LINE_START;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.insets = new Insets (1, 2, 1, 2);

		InnerPanel.add(CreateStripPanel (ePAFLPoint.PAFL_RIGHT, 0), GBConst);

		GBConst.gridx = 1;
		GBConst.gridy = 4;
		GBConst.weightx = 1.0;
		GBConst.weighty = 1.0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.insets = new Insets (1, 0, 1, 0);

		InnerPanel.add(CreateStripPanel(ePAFLPoint.PAFL_RIGHT, 1), GBConst);

		GBConst.gridx = 2;
		GBConst.gridy = 4;
		GBConst.weightx = 0.0;
		GBConst.weighty = 1.0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.anchor = GridBagConstraints.LINE_END;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.insets = new Insets (1, 2, 1, 2);

		InnerPanel.add(CreateStripPanel(ePAFLPoint.PAFL_RIGHT, 2), GBConst);

		mRTAPanel.add(InnerPanel);
		mRTAPanel.add(ModulePanel);
	}

// ***************************************************************************************************************

	private JPanel CreateStripPanel(ePAFLPoint ChannelStyle, int FreqSetIndex)
	{
		JPanel StripPanel = new cJColouredPanel(RTA_BACKGROUND_COLOR);

		// Meters sit in a top row and their labels in a bottom row, and both rows use matching
		// grid columns. Meter cells are at least MIN_WIDTH wide and label cells too, so each label
		// sits under its own meter.
		StripPanel.setLayout(new BoxLayout(StripPanel, BoxLayout.Y_AXIS));

		JPanel TopStripPanel = new cJColouredPanel(RTA_BACKGROUND_COLOR, new GridBagLayout());
		JPanel BottomStripPanel = new cJColouredPanel(RTA_BACKGROUND_COLOR, new GridBagLayout());

		// ********************************

		GridBagConstraints GBConst = new GridBagConstraints();
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.weightx = 0.0;
		GBConst.weighty = 0.0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.insets = new Insets (0, 0, 0, 0);
		// This overrides the CENTER set above, so meters are aligned to the bottom of their cells.
		GBConst.anchor = GridBagConstraints.PAGE_END;

		for (int i = 0; i < FULL_FREQUENCY_STRINGS[FreqSetIndex].length; i++ )
		{
			// gridx and gridwidth are reset on each pass because a four-character label widens
			// them below, and the constraint object is shared across iterations.
			GBConst.gridx = i;
			GBConst.gridwidth = 1;

			JPanel TempPanel = GetMeterPanel(GetMeter(ChannelStyle, FreqSetIndex, i));
			if (TempPanel.getPreferredSize().width < MIN_WIDTH)
				cUtilityMethods.SetRigidSize(TempPanel,
						MIN_WIDTH, TempPanel.getPreferredSize().height);
			TopStripPanel.add(TempPanel, GBConst);

			// Four-character labels such as "1K25" or "3K15" are too wide for one column. A
			// transparent spacer of MIN_WIDTH by LABEL_HEIGHT keeps the band's own label cell. The
			// label itself is then centred across three columns, i - 1 to i + 1. For "1K25" at i =
			// 8, it spans columns 7 to 9.
			if (FULL_FREQUENCY_STRINGS[FreqSetIndex][i].length() == 4)
			{
				TempPanel = new JPanel();
				cUtilityMethods.SetRigidSize(TempPanel, MIN_WIDTH, LABEL_HEIGHT);
				TempPanel.setOpaque(false);
				BottomStripPanel.add(TempPanel, GBConst);

				GBConst.gridx = i - 1;
				GBConst.gridwidth = 3;
			}

			// Labels are padded up to MIN_WIDTH by LABEL_HEIGHT so every label cell has at least
			// the size of a meter column.
			TempPanel = GetFrequencyLabelPanel(FULL_FREQUENCY_STRINGS[FreqSetIndex][i]);
			if (TempPanel.getPreferredSize().width < MIN_WIDTH)
				cUtilityMethods.SetRigidSize(TempPanel, MIN_WIDTH, TempPanel.getPreferredSize().height);
			if (TempPanel.getPreferredSize().height < LABEL_HEIGHT)
				cUtilityMethods.SetRigidSize(TempPanel, TempPanel.getPreferredSize().width, LABEL_HEIGHT);
			BottomStripPanel.add(TempPanel, GBConst);
		}

		StripPanel.add(TopStripPanel);
		StripPanel.add(BottomStripPanel);

		return StripPanel;
	}

// ***************************************************************************************************************

	private JPanel GetMeterPanel(cJTickedPeakHoldBarMeter Meter)
	{
		// The meter is wrapped in a panel with a black line border, and that panel is centred in
		// an outer panel painted with the RTA background colour.
		JPanel MeterPanel = new JPanel (new GridBagLayout());
		MeterPanel.setBorder(RTA_BORDER);

		JPanel OuterMeterPanel = new cJColouredPanel(RTA_BACKGROUND_COLOR, new GridBagLayout());

		GridBagConstraints GBConst = new GridBagConstraints();
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.weightx = 0.0;
		GBConst.weighty = 0.0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.insets = new Insets (0, 0, 0, 0);
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.fill = GridBagConstraints.NONE;

		MeterPanel.add(Meter, GBConst);

		OuterMeterPanel.add(MeterPanel, GBConst);

		return OuterMeterPanel;
	}

// ***************************************************************************************************************

	private JPanel GetFrequencyLabelPanel(String FrequencyLabel)
	{
		JPanel FreqPanel = new cJColouredPanel (RTA_BACKGROUND_COLOR, new GridBagLayout());
		GridBagConstraints GBConst = new GridBagConstraints();
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.weightx = 0.0;
		GBConst.weighty = 1.0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.insets = new Insets (0, 0, 2, 0);

		// Labels are split at 'K' and the letter is drawn as an icon. "100" gives one label. "2K"
		// gives "2" plus the icon. "1K25" gives "1", the icon and "25". Only the first 'K' is
		// looked for.
		int DeliminatorIndex = FrequencyLabel.indexOf('K');
		if (DeliminatorIndex == -1) // A simple frequency
		{
			GBConst.anchor = GridBagConstraints.PAGE_END;
			FreqPanel.add(GetFrequencyLabel(FrequencyLabel), GBConst);
		}
		else
		{
			GBConst.anchor = GridBagConstraints.LAST_LINE_START;
			FreqPanel.add(GetFrequencyLabel(FrequencyLabel.substring(0, DeliminatorIndex)), GBConst);

			// When 'K' is the last character, nothing follows it, so the icon is anchored to the
			// bottom right as the last element. Otherwise it is bottom centred ahead of the
			// digits.
			if (DeliminatorIndex + 1 != FrequencyLabel.length())
				GBConst.anchor = GridBagConstraints.PAGE_END;
			else
				GBConst.anchor = GridBagConstraints.LAST_LINE_END;
			GBConst.gridx++;
			// The icon has no bottom inset, while the digit labels keep a 2-pixel bottom inset.
			GBConst.insets = new Insets (0, 1, 0, 0);
			JLabel K = new JLabel(mImageManager.mIcons.mK);
			cUtilityMethods.SetRigidSize(K, 3, LABEL_HEIGHT);
			FreqPanel.add(K, GBConst);

			if (DeliminatorIndex + 1 != FrequencyLabel.length())
			{
				GBConst.gridx++;
				GBConst.anchor = GridBagConstraints.LAST_LINE_END;
				GBConst.insets = new Insets (0, 1, 2, 0);
				FreqPanel.add(GetFrequencyLabel(FrequencyLabel.substring(DeliminatorIndex + 1, FrequencyLabel.length())), GBConst);
			}
		}
		return FreqPanel;
	}

// ***************************************************************************************************************

	private cJLabel GetFrequencyLabel(String Label)
	{
		return new cJLabel(Label, cJLabel.eLabelStyle.SWISSC_PLAIN_10_C_230_230_230, mFontManager);
	}

// ***************************************************************************************************************

	public JPanel GetSigGenPanel()
	{
		// Creation order matters. The controls must exist before CreateSigGenAssignments reads
		// their object names, and before CreateSigGenPanel places their panels.
		if (mSigGenPanel == null)
		{
			CreateSigGenControls();
			CreateSigGenAssignments();
			CreateSigGenPanel();
		}

		// A new combined panel is built on every call, but the RTA panel and the generator panel
		// are shared instances. Swing's add removes a component from its previous parent, so an
		// earlier combined panel loses them.
		JPanel CombinedPanel = new cJColouredPanel(cIdentity.DARK_GREY_PANEL_INNER_COLOR, new GridBagLayout());

		GridBagConstraints GBConst = new GridBagConstraints();
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.weightx = 1.0;
		GBConst.weighty = 1.0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.insets = new Insets (0, 0, 0, 0);
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.fill = GridBagConstraints.NONE;

		CombinedPanel.add(GetPanel(), GBConst);

		GBConst.gridx = 0;
		GBConst.gridy = 1;
		GBConst.weightx = 1.0;
		GBConst.weighty = 1.0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.insets = new Insets (0, 0, 0, 0);
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.fill = GridBagConstraints.NONE;

		CombinedPanel.add(mSigGenPanel, GBConst);

		return CombinedPanel;
	}

// ***************************************************************************************************************

	private void CreateSigGenPanel()
	{
		mSigGenPanel = new cJPanelImageBorder(new GridBagLayout(),
				mBorderRepository.mComponentPanelBorder,
				cIdentity.DARK_GREY_PANEL_INNER_COLOR,
				cIdentity.COMPONENT_PANEL_BACKGROUND_COLOR,
				new Dimension(772, 135));

		cJLabel TitleLabel = new cJLabel("Signal Generator", cIdentity.LABEL_DARK_GREY_PANEL_MEDIUM_TITLE_STYLE, mFontManager);

		GridBagConstraints GBConst = new GridBagConstraints();
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.weightx = 0.0;
		GBConst.weighty = 0.0;
		GBConst.gridwidth = 5;
		GBConst.gridheight = 1;
		GBConst.insets = new Insets (0, 0, 0, 0);
		GBConst.anchor = GridBagConstraints.FIRST_LINE_START;

		mSigGenPanel.add(TitleLabel, GBConst);

		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.weightx = 1.0;
		GBConst.weighty = 1.0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.insets = new Insets (5, 0, 19, 0);
		GBConst.anchor = GridBagConstraints.CENTER;

		mSigGenPanel.add(mSignalTypePanel, GBConst);

		GBConst.gridx = 1;
		GBConst.gridy = 0;
		GBConst.weightx = 1.0;
		GBConst.weighty = 1.0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.insets = new Insets (5, 0, 5, 0);
		GBConst.anchor = GridBagConstraints.CENTER;

		mSigGenPanel.add(mLevelPanel, GBConst);

		// The holder is fixed at the frequency panel's preferred size. When the frequency panel is
		// hidden for some signal types, its slot keeps its width and the mute switch and meter do
		// not shift.
		JPanel FrequencyHolderPanel = new JPanel(new GridBagLayout());
		FrequencyHolderPanel.setBackground(cIdentity.COMPONENT_PANEL_BACKGROUND_COLOR);
		cUtilityMethods.SetRigidSize(FrequencyHolderPanel, mFrequencyPanel.getPreferredSize());

		FrequencyHolderPanel.add(mFrequencyPanel);

		GBConst.gridx = 2;
		GBConst.gridy = 0;
		GBConst.weightx = 1.0;
		GBConst.weighty = 1.0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.insets = new Insets (5, 0, 5, 0);
		GBConst.anchor = GridBagConstraints.CENTER;

		mSigGenPanel.add(FrequencyHolderPanel, GBConst);

		GBConst.gridx = 3;
		GBConst.gridy = 0;
		GBConst.weightx = 1.0;
		GBConst.weighty = 1.0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.insets = new Insets (16, 0, 5, 0);
		GBConst.anchor = GridBagConstraints.CENTER;

		mSigGenPanel.add(mMuteButton, GBConst);

		// The 7x77 black panel around the 5x75 signal meter leaves a one-pixel black frame on each
		// side.
		cJColouredPanel MeterBorder = new cJColouredPanel(Color.BLACK, new GridBagLayout());
		cUtilityMethods.SetRigidSize(MeterBorder, 7, 77);
		mSignalMeter.setLocation(1, 1);
		MeterBorder.add(mSignalMeter);

		GBConst.gridx = 4;
		GBConst.gridy = 0;
		GBConst.weightx = 1.0;
		GBConst.weighty = 1.0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.insets = new Insets (5, 0, 5, 0);
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.fill = GridBagConstraints.NONE;

		mSigGenPanel.add(MeterBorder, GBConst);
	}

// ***************************************************************************************************************

	private void CreateSigGenControls()
	{
		mSignalTypePanel = new JPanel();
		cJLabel TypeLabel = new cJLabel("Signal Type", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
		// The listener shows or hides the frequency control when the signal type changes (see
		// cSignalTypeComboBoxAdapter).
		mSignalTypeCombox = new cJComboBox(this, ciLiveIdentity.SIG_GEN_TYPE_OPTIONS, mAHNet,
				mSource + "RTA Signal Generator Win Type", mFontManager, mTraceManager);
		mSignalTypeCombox.addActionListener(new cSignalTypeComboBoxAdapter());
		AssembleLabeledComponentPanel(mSignalTypePanel, TypeLabel, mSignalTypeCombox,
				cIdentity.COMPONENT_PANEL_BACKGROUND_COLOR);

		mLevelPanel = new JPanel();
		cJLabel GainLabel = new cJLabel("Level", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
		// The two hexadecimal arguments are passed unchanged to the gain field. The frequency
		// field below is built the same way with its own pair.
		mSignalGenThresholdTextField = new cJGainTextField(
				mAHNet, mSource + "RTA Signal Generator Win Gain",
				0x3800,
				0x9200,
				mFontManager, mTraceManager);
		AddUserControlListener(mSignalGenThresholdTextField);
		AssembleLabeledComponentPanel(mLevelPanel, GainLabel, mSignalGenThresholdTextField,
				cIdentity.COMPONENT_PANEL_BACKGROUND_COLOR);

		mFrequencyPanel = new JPanel();
		cJLabel FrequencyLabel = new cJLabel("Frequency", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
		mSignalGenFreqTextField = new cJFreqTextField(mAHNet, mSource + "RTA Signal Generator Win Frequency", 0x29CB,
				0xDD2E, mFontManager, mTraceManager);
		AddUserControlListener(mSignalGenFreqTextField);
		AssembleLabeledComponentPanel(mFrequencyPanel, FrequencyLabel, mSignalGenFreqTextField,
				cIdentity.COMPONENT_PANEL_BACKGROUND_COLOR);
		// The frequency control starts visible, matching selection index 0 in the adapter.
		SetFrequencyVisible(true);

		mMuteButton = new cOnOffSwitch(mAHNet, mSource + "RTA Signal Generator Win Mute",
				mImageManager.mSwitchImages.mMUTESwitch, "Mute", "Mute",
				mFontManager, mTraceManager);

		// Meter id 33872 is fixed, unlike the RTA meters, whose ids run from 33964 upward.
		mSignalMeter = new cJTickedThreeColourBarMeter(this, 33872,
                mLiveManager.GetMeterRepeater(),
				-18432, 4608, 32767, -768, 4608,
				mAHNet, mSource + "RTA Signal Generator Win Meter" + "",
				5, 75, mTraceManager);
		mSignalMeter.SetVisible(true);
	}

// ***************************************************************************************************************

	private void SetFrequencyVisible(boolean Visible)
	{
		mFrequencyPanel.setVisible(Visible);
	}

// ***************************************************************************************************************

	private void CreateSigGenAssignments()
	{
		// Without a stage box discovery object no links are queued, and the controls stay
		// unconnected.
		cStageBoxDiscoveryObject StageBoxDicObj = mLiveManager.GetStageBoxDiscoveryObject();

		if (StageBoxDicObj != null) // Link the stage box signal generator parameters to the controls
		{
			// A single command object is reused for four links. Every field is rewritten before
			// each AddLinkCommandToList call. Source parameters 32768 to 32771 of the stage box
			// "Signal Generator Manager" go to signal type, frequency, level and mute in that
			// order, each into destination parameter 32768.
			cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();

			ParameterLinkingCommand.mSourceParameter = 32768;
			ParameterLinkingCommand.mDestinationParameter = 32768;
			ParameterLinkingCommand.mSourcePath = StageBoxDicObj.GetHostName() +
					"Signal Generator Manager";
			ParameterLinkingCommand.mDestinationPath =
					mSignalTypeCombox.GetAudioDriver().GetAudioObject().GetObjectName();
			ParameterLinkingCommand.mSyncToSource = 0xFF;


			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

			ParameterLinkingCommand.mSourceParameter = 32769;
			ParameterLinkingCommand.mDestinationParameter = 32768;
			ParameterLinkingCommand.mSourcePath = StageBoxDicObj.GetHostName() +
					"Signal Generator Manager";
			ParameterLinkingCommand.mDestinationPath =
					mSignalGenFreqTextField.GetAudioDriver().GetAudioObject().GetObjectName();
			ParameterLinkingCommand.mSyncToSource = 0xFF;

			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

			ParameterLinkingCommand.mSourceParameter = 32770;
			ParameterLinkingCommand.mDestinationParameter = 32768;
			ParameterLinkingCommand.mSourcePath = StageBoxDicObj.GetHostName() +
					"Signal Generator Manager";
			ParameterLinkingCommand.mDestinationPath =
					mSignalGenThresholdTextField.GetAudioDriver().GetAudioObject().GetObjectName();
			ParameterLinkingCommand.mSyncToSource = 0xFF;

			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

			ParameterLinkingCommand.mSourceParameter = 32771;
			ParameterLinkingCommand.mDestinationParameter = 32768;
			ParameterLinkingCommand.mSourcePath = StageBoxDicObj.GetHostName() +
					"Signal Generator Manager";
			ParameterLinkingCommand.mDestinationPath = mMuteButton.GetObjectName();
			ParameterLinkingCommand.mSyncToSource = 0xFF;

			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
		}
	}

// ***************************************************************************************************************

	private class cSignalTypeComboBoxAdapter implements ActionListener {

		public void actionPerformed(ActionEvent e) {

			if (e.getSource() instanceof cJComboBox)
			{
				cJComboBox cb = (cJComboBox) e.getSource();

				// Index 0 shows the frequency control and indices 1 and 2 hide it. Any other
				// index, including -1 for no selection, shows it.
				switch (cb.getSelectedIndex())
				{
				case 0:
					SetFrequencyVisible(true);
					break;
				case 1:
				case 2:
					SetFrequencyVisible(false);
					break;
				default:
					SetFrequencyVisible(true);
					break;
				}
			}
		}
	}

	// ***************************************************************************************************************

	private class cPeakRTABandNetObject extends cNetObject
	{
		// ***************************************************************************************************************
		//
		//	FIELDS
		//
		// ***************************************************************************************************************

		private iMeteringRepeater miDRLiveMeteringRepeater;

		// ***************************************************************************************************************
		//
		//	Communications messages
		//
		// ***************************************************************************************************************

		private class cPeakRTABandNetObjectMess
		{
			/**
			 * Parameter 0x8000, which is 32768, is the destination of the link queued in
			 * LinkPeakBandObject. NUMBER_OF_PARAMS sizes the object's parameter set passed to the
			 * base constructor.
			 */
			public static final int M_SHOW_RTA_PEAK			= 0x8000;
			public static final int NUMBER_OF_PARAMS = 1;
		}

		// ***************************************************************************************************************
		//
		//	internal fields
		//
		// ***************************************************************************************************************

		private int mPreviouseHighestRTABand = -1;

		// ***************************************************************************************************************
		//
		//	PUBLIC METHODS
		//
		// ***************************************************************************************************************

		public cPeakRTABandNetObject(iMeteringRepeater iDRLiveMeteringRepeater,
				cAHNet AHNet, String ObjectName, iTraceManager TraceManager)
		{
			// The repeater is stored even when it is null. The trace only reports that case.
			super(AHNet, ObjectName, cPeakRTABandNetObjectMess.NUMBER_OF_PARAMS, true, TraceManager);
			miDRLiveMeteringRepeater = iDRLiveMeteringRepeater;

			if (miDRLiveMeteringRepeater == null)
				cUtilityMethods.SendTrace(
						"cPeakRTABandNetObject->" + ObjectName + " created with NULL miDRLiveMeteringRepeater",
						TraceManager,
						true);
		}

		// **********************************************************************

		private void SetMetersForBand(boolean DontUseAlternativeColour, int Band)
		{
			// Applies the setting to both the left and right meter of the band, so the band index
			// must lie in 0 to 30. Passing false switches both meters to the alternative colours.
			mMeters[0][Band].DontUseAlternativeColour(DontUseAlternativeColour);
			mMeters[1][Band].DontUseAlternativeColour(DontUseAlternativeColour);
		}

		// **********************************************************************

		private boolean mShowRTAPeak;

		/**
		 * Turning highlighting off restores the highlighted band's normal colours straight away
		 * and resets the band to -1. Turning it on only sets the flag, and the next ActionTick
		 * highlights the current band.
		 */
		private final void NewShowPeakState(boolean State)
		{
			mShowRTAPeak = State;

			if (!State)
			{
				if (mPreviouseHighestRTABand >= 0)
					SetMetersForBand(true, mPreviouseHighestRTABand);
				mPreviouseHighestRTABand = -1;
			}
		}

		// **********************************************************************

		@Override
		protected void ActionTick()
		{
			// mShowRTAPeak starts false, so nothing is highlighted until an M_SHOW_RTA_PEAK
			// message sets it.
			if (!mShowRTAPeak) return;

			int NextHighestRTABand = miDRLiveMeteringRepeater.GetHighestRTABand();

			// Meters are recoloured only when the band changes. If the previous band was 4 and the
			// repeater reports 12, band 4 gets normal colours, band 12 gets alternative colours,
			// and 12 is remembered. A report of -1 only restores the old band.
			if (mPreviouseHighestRTABand != NextHighestRTABand)
			{
				if (mPreviouseHighestRTABand >= 0)
					SetMetersForBand(true, mPreviouseHighestRTABand);
				if (NextHighestRTABand >= 0)
					SetMetersForBand(false, NextHighestRTABand);
				mPreviouseHighestRTABand = NextHighestRTABand;
			}
		}

		// **********************************************************************

		@Override
		public void EntrypointMessage(cAHNetMessage Message)
		{
			// Messages other than M_SHOW_RTA_PEAK are passed to the base class. The boolean is
			// read from the first position of the message's data buffer.
			switch (Message.mMethod)
			{
				case cPeakRTABandNetObjectMess.M_SHOW_RTA_PEAK:
					NewShowPeakState(Message.GetDataBufferBOOLEAN(0));
					break;
				default:
					super.EntrypointMessage(Message);
					break;
			}
		}
	}
}
