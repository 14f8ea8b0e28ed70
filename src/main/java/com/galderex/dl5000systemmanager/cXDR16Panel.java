/*
 * Builds an output-selection panel for up to two expander units, each with an eight-socket output
 * card view and a Port B information panel, plus start and end channel number fields. The number
 * fields and the expander views drive each other. A change in the start field recomputes the end
 * of the range, highlights the matching sockets in both views and fires start and end selection
 * events to registered listeners. A socket click in a view writes its channel back into the
 * fields. The mSkipEvents flag stops a view's model callbacks from writing back into the fields
 * while the fields are pushing a selection into the views. A change listener on expander mapper 0
 * refreshes each view's first channel and its mapping caption.
 */
package com.galderex.dl5000systemmanager;

import com.galderex.ahnet.cParameterLinkingCommand;
import com.galderex.ahnet.iAudioDriver;
import com.galderex.common.cUtilityMethods;
import com.galderex.gui.cDefaultGeneralNumberDocumentContCDrv;
import com.galderex.gui.cFontManager;
import com.galderex.gui.cJGeneralNumberTextField;
import com.galderex.gui.cJLEDLatchingSwitch;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJLatchingSwitch;
import com.galderex.gui.cJPanelImageBorder;
import com.galderex.ilive.cAudioSource;
import com.galderex.ilive.cAviomNetObject;
import com.galderex.ilive.cCardManager;
import com.galderex.ilive.cExpanderMapper;
import com.galderex.ilive.cSocket;
import com.galderex.ilive.cStageBoxDiscoveryObject;
import com.galderex.ilive.cUnitDiscoveryObjectBase;
import com.galderex.ilive.cVirtualCard;
import com.galderex.ilive.ciLiveIdentity;
import com.galderex.ilive.iLiveManager;
import com.galderex.ilive.optioncards.cOptionCardIdentity;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;

public class cXDR16Panel extends cDL5000WindowBase implements iOutputWinTabPanel
{
	private cCardManager mCardManager;

	/**
	 * Registered on expander mapper 0 in the constructor and removed in Destruct, so mapping
	 * changes refresh the captions only while the panel is alive.
	 */
	private cExpanderMapperListener	mExpanderMapperListener = new cExpanderMapperListener();


	/**
	 * The %s receives a one-based range such as "17 - 24".
	 */
	private static final String MAPPING_TITLE_BASE = "Analogue outputs - map to ACE channels %s";
	private cJLabel[] mExpanderTitle, mMappingLabel;
	/**
	 * Set while this panel itself is updating the views or the number fields, so that view model
	 * callbacks do not write the same selection back into the fields.
	 */
	private boolean mSkipEvents = false;

	private JPanel mTopPanel, mExpanderPanel;
	private JPanel[] mExpanderBasePanels;
	private cPortBInfoPanel[] mPortBInfoPanels;

	private cJLabel mSourceSelectLeftESChannelNumberLabel;
	private cJGeneralNumberTextField mSourceSelectLeftESChannelNumberTextField;
	private JPanel mSourceSelectLeftESChannelNumberPanel;

	private cJLabel mSourceSelectLeftESChannelNumberLabelEnd;
	private cJGeneralNumberTextField mSourceSelectLeftESChannelNumberTextFieldEnd;
	private JPanel mSourceSelectLeftESChannelNumberPanelEnd;

	private cOutputsWin mParent;
	private cUnitDiscoveryObjectBase mUnitDiscoveryObject;

	protected EventListenerList mOutputSelectedListenerList = new EventListenerList();

	/**
	 * True only in block-assign mode. Then the end field is shown and its value is used as the
	 * range end; otherwise the range collapses to the start channel.
	 */
	private boolean mRangeApply = false;

	/**
	 * Zero-based channel numbers, one below the values shown in the number fields.
	 */
	private int mSelectedESOutput, mEndRangeESOutput;

	/**
	 * Indexed by expander slot 0 or 1. A slot stays null when no expander unit is found for it,
	 * which is why most code below checks for null.
	 */
	private cExpanderViewPanel[] mExpanderViews = new cExpanderViewPanel[2];

	/**
	 * Null until a socket in one of the views is clicked; while null, controller queries fall back
	 * to the start number field.
	 */
	private cExpanderViewPanel mCurrentlySelectedExpander;


	public cXDR16Panel(iLiveManager LiveManager, cUnitDiscoveryObjectBase Unit, cOutputsWin Parent, String Name, cOptionCardIdentity.eOCType OCType)
	{
		// The expander mapper listener is added before any components exist, but the components
		// are created right after in this constructor.
		super(Parent, new GridBagLayout(), LiveManager);

		setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);

		mLiveManager.GetExpanderMapper(0).AddChangeListener(mExpanderMapperListener);

		mCardManager = Unit.GetCardManager();

		mUnitDiscoveryObject = Unit;
		mParent = Parent;

		// Order matters: the base panels must exist before DoBaseLayout adds them, and the views
		// and labels from CreateComponents must exist before DoComponentLayout and
		// UpdateFromExpanderMappings use them.
		CreateBackgroundComponents();
		CreateComponents();
		DoBaseLayout();
		DoComponentLayout();
		UpdateFromExpanderMappings();
	}

	public void Destruct()
	{
		// The mapper listener is removed first so that a late mapping change cannot update views
		// that are about to be destroyed.
		mLiveManager.GetExpanderMapper(0).RemoveChangeListener(mExpanderMapperListener);

		DisconnectOurControllers(true);
		mSourceSelectLeftESChannelNumberTextField.Destruct();
		mSourceSelectLeftESChannelNumberTextFieldEnd.Destruct();
		for (int i = 0; i < mExpanderViews.length; i++)
		{
			if (mExpanderViews[i] != null)
			{
				mExpanderViews[i].Destruct();
				mExpanderViews[i] = null;
			}
		}
		for (int i = 0; i < mPortBInfoPanels.length; i++)
		{
			if (mPortBInfoPanels[i] != null)
			{
				mPortBInfoPanels[i].Destruct();
				mPortBInfoPanels[i] = null;
			}
		}
		super.Destruct();
	}

	private void CreateBackgroundComponents()
	{
		// Fixed sizes: the top strip is 67 high, the expander area 558 high, and each expander
		// block is at most 156 high, all 481 wide.
		Dimension D1 = new Dimension(481,67);
		Dimension D2 = new Dimension(481,558);
		Dimension D3 = new Dimension(481,156);

		mTopPanel = new JPanel();
		cUtilityMethods.SetRigidSize(mTopPanel, D1);
		mTopPanel.setOpaque(false);

		mExpanderPanel = new JPanel();
		mExpanderPanel.setLayout(new GridBagLayout());
		cUtilityMethods.SetRigidSize(mExpanderPanel, D2);
		mExpanderPanel.setOpaque(false);

		mExpanderBasePanels = new JPanel[2];
		mExpanderBasePanels[0] = new JPanel();
		mExpanderBasePanels[1] = new JPanel();
		mExpanderBasePanels[0].setOpaque(false);
		mExpanderBasePanels[1].setOpaque(false);
		mExpanderBasePanels[0].setMaximumSize(D3);
		mExpanderBasePanels[1].setMaximumSize(D3);
		mExpanderBasePanels[0].setPreferredSize(D3);
		mExpanderBasePanels[1].setPreferredSize(D3);
	}

	private void CreateComponents()
	{
		mExpanderTitle = new cJLabel[2];
		mMappingLabel = new cJLabel[2];
		// Allocated before CreateExpanderPanel, which fills slots of these arrays only for
		// expanders that exist.
		mPortBInfoPanels = new cPortBInfoPanel[2];

		mCurrentlySelectedExpander = null;

		CreateExpanderPanel(0);
		CreateExpanderPanel(1);

		if (mExpanderViews[0] != null)
		{
			AddChildcWindowBase(mExpanderViews[0]);
		}

		if (mExpanderViews[1] != null)
		{
			AddChildcWindowBase(mExpanderViews[1]);
		}

		cFontManager FontMan = ((cDL5000SystemManager)mLiveManager).GetFontManager();

		// The fields accept one-based channels 1 to 64, so internally channels run from 0 to 63.
		int StartChannel = 0;
		int EndChannel = 63;
		String First = Integer.toString(StartChannel+1);
		String TextFieldName = "temp xdr Start";

		mSourceSelectLeftESChannelNumberPanel = new JPanel();
		mSourceSelectLeftESChannelNumberLabel = new cJLabel("Channel", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, FontMan);
		mSourceSelectLeftESChannelNumberTextField = new cJGeneralNumberTextField(First,mAHNet,TextFieldName,StartChannel+1,EndChannel+1,FontMan,mTraceManager);
		mSourceSelectLeftESChannelNumberPanel.setOpaque(false);
		mSourceSelectLeftESChannelNumberPanel.add(mSourceSelectLeftESChannelNumberTextField);

		TextFieldName = "temp xdr End";
		mSourceSelectLeftESChannelNumberPanelEnd = new JPanel();
		mSourceSelectLeftESChannelNumberPanelEnd.setOpaque(false);
		mSourceSelectLeftESChannelNumberTextFieldEnd = new cJGeneralNumberTextField(First,mAHNet,TextFieldName,StartChannel+1,EndChannel+1,FontMan,mTraceManager);
		mSourceSelectLeftESChannelNumberPanelEnd.add(mSourceSelectLeftESChannelNumberTextFieldEnd);

		// Both fields start at channel 1. The document change listeners are added only after
		// setValue, so these initial values do not trigger ESStartNumberChange.
		AddUserControlListener(mSourceSelectLeftESChannelNumberTextField);
		mSourceSelectLeftESChannelNumberTextField.setValue(StartChannel+1);
		AddUserControlListener(mSourceSelectLeftESChannelNumberTextFieldEnd);
		mSourceSelectLeftESChannelNumberTextFieldEnd.setValue(StartChannel+1);

		((cDefaultGeneralNumberDocumentContCDrv)(mSourceSelectLeftESChannelNumberTextField.getDocument())).addChangeListener(new cESStartNumberListener());
		// Pressing the mouse in a field re-sends its current value, so selecting a field reasserts
		// the selection even when the number does not change.
		mSourceSelectLeftESChannelNumberTextField.addMouseListener(new cESStartSelectedListener());
		((cDefaultGeneralNumberDocumentContCDrv)(mSourceSelectLeftESChannelNumberTextFieldEnd.getDocument())).addChangeListener(new cESEndNumberListener());
		mSourceSelectLeftESChannelNumberTextFieldEnd.addMouseListener(new cESEndSelectedListener());
	}

	private void CreateExpanderPanel(int i)
	{
		// The slot index is used as an ordinal of the mix rack type enum, so slot 0 maps to its
		// first constant and slot 1 to its second.
		ciLiveIdentity.eExpanderMixRackType Type = ciLiveIdentity.eExpanderMixRackType.values()[i];

		cFontManager FontMan = ((cDL5000SystemManager)mLiveManager).GetFontManager();

		// When this returns null the slot gets no view, title, mapping label or Port B panel.
		cStageBoxDiscoveryObject Unit = mLiveManager.GetExpanderEvenIfNull(Type);
		if (Unit != null)
		{
			mExpanderViews[i] = new cExpanderViewPanel(mParent, mLiveManager, Unit, i, Unit.GetCardManager());
			String Title = String.format("%s [ Expander %d ]",Unit.GetUnitName(), i+1);
			mExpanderTitle[i] = new cJLabel(Title, SwingConstants.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_CHANNEL_NAME_LABEL_STYLE, FontMan);
			mMappingLabel[i] = new cJLabel("", SwingConstants.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_CHANNEL_DESCRIPTION_LABEL_STYLE, FontMan);

			// The Port B panel type follows the card fitted in slot B of the remote audio card. A
			// mini multi out card gets the subclass with the stereo-link switch and the channel
			// band labels.
			cOptionCardIdentity.eOptionCard OptionCard = Unit.GetCardManager().GetRemoteAudioCard().GetOptionCard(cOptionCardIdentity.eOCType.OCB);

			String NameBase = "Expander " + i;
			if (OptionCard == cOptionCardIdentity.eOptionCard.MINI_MULTI_OUT)
				mPortBInfoPanels[i] = new cPortBInfoPanelMMO(OptionCard, NameBase, i, FontMan);
			else
				mPortBInfoPanels[i] = new cPortBInfoPanel(OptionCard, NameBase, i, FontMan);

			AddUserControlListener(mExpanderViews[i]);
		}
	}

	private void DoBaseLayout()
	{
		// The top strip is placed at row 0 at its fixed size; the expander area at row 1 takes all
		// the extra space.
		GridBagConstraints GBConst = new GridBagConstraints();
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.fill = GridBagConstraints.NONE; //none
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		add(mTopPanel,GBConst);
		GBConst.gridy = 1;
		GBConst.weightx = 1.0;
		GBConst.weighty = 1.0;
		GBConst.fill = GridBagConstraints.BOTH; //both
		add(mExpanderPanel,GBConst);
	}

	private void DoComponentLayout()
	{
		JPanel TextPanel = new JPanel();
		TextPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 20, 10));
		TextPanel.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
		TextPanel.setMaximumSize(new Dimension(400, 150));
		TextPanel.setMinimumSize(new Dimension(400, 150));
		TextPanel.add(mSourceSelectLeftESChannelNumberLabel);
		TextPanel.add(mSourceSelectLeftESChannelNumberPanel);
		TextPanel.add(mSourceSelectLeftESChannelNumberPanelEnd);
		TextPanel.setAlignmentX((float) 0.5);

		mTopPanel.setLayout(new FlowLayout());
		mTopPanel.add(Box.createVerticalStrut(25));
		mTopPanel.add(TextPanel);
		mTopPanel.add(Box.createVerticalStrut(25));

		GridBagConstraints GBConst = new GridBagConstraints();
		JSeparator Sep1 = new JSeparator();
		JSeparator Sep2 = new JSeparator();

		// Within each present expander block, the title spans row 0, the mapping caption spans row
		// 1, and row 2 holds the card view in column 0 and the Port B panel in column 1.
		for (int i = 0; i < 2; i++)
		{
			if (mExpanderViews[i] != null)
			{
				mExpanderBasePanels[i].setLayout(new GridBagLayout());

				GBConst.gridwidth = 2;
				GBConst.gridheight = 1;
				GBConst.fill = GridBagConstraints.BOTH;
				GBConst.anchor = GridBagConstraints.NORTHWEST;
				GBConst.insets = new Insets(5, 5, 0, 0);
				GBConst.weightx = 1.0;
				GBConst.weighty = 1.0;
				GBConst.gridx = 0;
				GBConst.gridy = 0;
				JPanel tmpTitle = new JPanel();
				mExpanderTitle[i].setHorizontalAlignment(SwingConstants.LEFT);
				tmpTitle.add(mExpanderTitle[i]);
				tmpTitle.setOpaque(false);
				mExpanderBasePanels[i].add(mExpanderTitle[i],GBConst);

				GBConst.anchor = GridBagConstraints.CENTER;
				GBConst.insets = new Insets(0, 0, 0, 0);
				JPanel tmp1 = new JPanel();
				tmp1.setOpaque(false);
				tmp1.add(mMappingLabel[i]);
				GBConst.gridx = 0;
				GBConst.gridy = 1;
				mExpanderBasePanels[i].add(tmp1,GBConst);

				GBConst.anchor = GridBagConstraints.CENTER;
				GBConst.gridwidth = 1;
				GBConst.gridy = 2;
				mExpanderBasePanels[i].add(mExpanderViews[i],GBConst);

				GBConst.gridx = 1;
				GBConst.insets = new Insets(7,0,0,0);
				mExpanderBasePanels[i].add(mPortBInfoPanels[i],GBConst);
			}
		}

		// The expander area stacks rows as separator, expander block 0, separator, expander block
		// 1. The blocks are added even when their expander is absent and so stay empty.
		GBConst.gridwidth = 2;
		GBConst.gridheight = 1;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.fill = GridBagConstraints.HORIZONTAL;
		GBConst.weightx = 1.0;
		GBConst.weighty = 0.1;
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		mExpanderPanel.add(Sep1,GBConst);

		GBConst.gridwidth = 1;
		GBConst.fill = GridBagConstraints.BOTH;
		GBConst.weightx = 1.0;
		GBConst.weighty = 1.0;
		GBConst.gridy = 1;
		mExpanderPanel.add(mExpanderBasePanels[0],GBConst);

		GBConst.gridwidth = 2;
		GBConst.fill = GridBagConstraints.HORIZONTAL;
		GBConst.weightx = 1.0;
		GBConst.weighty = 0.1;
		GBConst.gridy = 2;
		mExpanderPanel.add(Sep2,GBConst);

		GBConst.gridwidth = 1;
		GBConst.fill = GridBagConstraints.BOTH;
		GBConst.weightx = 1.0;
		GBConst.weighty = 1.0;
		GBConst.gridy = 3;
		mExpanderPanel.add(mExpanderBasePanels[1],GBConst);
	}

	/**
	 * Re-runs the start-field handling so that listeners and views receive the current selection
	 * again.
	 */
	@Override
	public void SelectCurrent()
	{
		ESStartNumberChange();
	}

	/**
	 * Fires a start event only while the panel is visible. It then always calls ESEndNumberChange,
	 * so the range end is recomputed on each start change.
	 */
	private void ESStartNumberChange()
	{
		mSelectedESOutput = mSourceSelectLeftESChannelNumberTextField.getValue()-1;
		if (isVisible())
		{
			cOutputEvent OutputE = new cOutputEvent(this);
			OutputE.SetOutputNumber(mSelectedESOutput);
			OutputE.mEventType = cOutputEvent.eOutputEventType.OUTPUT_EVENT_START_SELECT;
			OutputE.SetSourceType(cAudioSource.eSourceType.SOURCE_REMOTE_A_INPUTS);
			cUtilityMethods.FireChangeEvent(mOutputSelectedListenerList, OutputE);
		}
		ESEndNumberChange();
	}

	private void ESEndNumberChange()
	{
		// Outside range mode the end equals the start, and the Port B panels show a single
		// channel.
		if (mRangeApply == false)
		{
			mEndRangeESOutput = mSelectedESOutput;

			if (mPortBInfoPanels[0] != null)
				mPortBInfoPanels[0].ChannelSelected(mSelectedESOutput);
			if (mPortBInfoPanels[1] != null)
				mPortBInfoPanels[1].ChannelSelected(mSelectedESOutput);
		}
		else
		{
			// In range mode the end comes from the end field. If it lies below the start, it is
			// raised to the start and the end field is updated to match. For example, start field
			// 10 and end field 5 give start 9, then end 9, and the end field shows 10.
			mEndRangeESOutput = mSourceSelectLeftESChannelNumberTextFieldEnd.getValue()-1;

			if (mPortBInfoPanels[0] != null)
				mPortBInfoPanels[0].ChannelSelectedRange(mSelectedESOutput, mEndRangeESOutput);
			if (mPortBInfoPanels[1] != null)
				mPortBInfoPanels[1].ChannelSelectedRange(mSelectedESOutput, mEndRangeESOutput);

			if (mSelectedESOutput > mEndRangeESOutput)
			{
				mEndRangeESOutput = mSelectedESOutput;
				mSourceSelectLeftESChannelNumberTextFieldEnd.setValue(mEndRangeESOutput+1);
			}
		}
		// Pushes the final start and end into both expander views before the end event is fired.
		UpdateXLRView();
		if (isVisible())
		{
			cOutputEvent OutputE = new cOutputEvent(this);
			OutputE.SetOutputNumber(mEndRangeESOutput);
			OutputE.mEventType = cOutputEvent.eOutputEventType.OUTPUT_EVENT_END_SELECT;
			OutputE.SetSourceType(cAudioSource.eSourceType.SOURCE_REMOTE_A_INPUTS);
			cUtilityMethods.FireChangeEvent(mOutputSelectedListenerList, OutputE);
		}
	}

	private void UpdateXLRView()
	{
		// The flag is cleared in finally, so an exception in a view cannot leave the write-back
		// from views switched off.
		mSkipEvents = true;
		try
		{
			if (mExpanderViews[0] != null)
				mExpanderViews[0].RemoteChannelsSelected(mSelectedESOutput, mEndRangeESOutput);
			if (mExpanderViews[1] != null)
				mExpanderViews[1].RemoteChannelsSelected(mSelectedESOutput, mEndRangeESOutput);
		}
		finally
		{
			mSkipEvents = false;
		}
	}

	/**
	 * Takes zero-based channels and writes one-based values. Only fields whose value differs are
	 * set, so an unchanged field raises no change event.
	 */
	private void UpdateTextFieldView(int SocketStart, int SocketEnd)
	{
		mSkipEvents = true;
		try
		{
			if (SocketStart	!= mSourceSelectLeftESChannelNumberTextField.getValue()-1)
				mSourceSelectLeftESChannelNumberTextField.setValue(SocketStart+1);
			if (SocketEnd	!= mSourceSelectLeftESChannelNumberTextFieldEnd.getValue()-1)
				mSourceSelectLeftESChannelNumberTextFieldEnd.setValue(SocketEnd+1);
		}
		finally
		{
			mSkipEvents = false;
		}
	}

	/**
	 * Index must be 0 or 1. Nothing happens when that slot has no view or is already current.
	 * Otherwise the old view's selection is cleared, and this controller is disconnected from the
	 * parent and connected again around the switch. SelectCurrent then re-announces the selection.
	 */
	public void SetCurrentExpanderIndex(int Index)
	{
		if (mExpanderViews[Index] == null)
			return;

		if (mCurrentlySelectedExpander == mExpanderViews[Index])
			return;

		if (mCurrentlySelectedExpander != null)
			mCurrentlySelectedExpander.ClearSelection();

		mParent.DisconnectThisController(this);
		DisconnectCurrentController(true, false);
		mCurrentlySelectedExpander = mExpanderViews[Index];
		mParent.ConnectThisController(this);
		SelectCurrent();
	}

	/**
	 * Each present view reloads its first channel from mapper 0, and its caption shows the eight
	 * channels it covers. For example, a start of 16 gives "17 - 24".
	 */
	private void UpdateFromExpanderMappings()
	{
		int Start;
		String Range, MapLabel;

		cExpanderMapper ExpanderMapper = mLiveManager.GetExpanderMapper(0);

		if (mExpanderViews[0] != null)
		{
			mExpanderViews[0].UpdateACEChannelStart();

			Start = ExpanderMapper.GetExpanderStartChannel(0);

			Range = "" + (Start+1) + " - " + (Start+8);
			MapLabel = String.format(MAPPING_TITLE_BASE, Range);
			mMappingLabel[0].SetText(MapLabel);
		}

		if (mExpanderViews[1] != null)
		{
			mExpanderViews[1].UpdateACEChannelStart();

			Start = ExpanderMapper.GetExpanderStartChannel(1);

			Range = "" + (Start+1) + " - " + (Start+8);
			MapLabel = String.format(MAPPING_TITLE_BASE, Range);
			mMappingLabel[1].SetText(MapLabel);
		}
	}

	@Override
    public void AddOutputChangeListener(ChangeListener OutputSelectedListener)
    {
		mOutputSelectedListenerList.add(ChangeListener.class, OutputSelectedListener);
    }

	@Override
	public JPanel AsPanel()
	{
		return this;
	}

	/**
	 * This panel exposes no Aviom or HearBus link, so it returns null and -1 for those queries.
	 */
	@Override
	public String GetAviomLinkName()
	{
		return null;
	}

	@Override
	public int GetAviomLinkParameter()
	{
		return -1;
	}

	/**
	 * The host name of the discovery object is joined directly to the suffix, with no separator.
	 */
	@Override
	public String GetPortBStereoLinkName()
	{
		return mUnitDiscoveryObject.GetHostName() + "Port B Stereo Linking";
	}

	/**
	 * Uses the one-based start field, so consecutive channels share a value. Field values 5 and 6
	 * give channel 4 and 5, and both return 0x8000 + 2.
	 */
	@Override
	public int GetPortBStereoLinkParameter()
	{
		int ChannelNumber = mSourceSelectLeftESChannelNumberTextField.getValue()-1;
		return 0x8000+ChannelNumber/2;
	}

	@Override
	public cOutputsWin.eBoxShowing GetBoxShowingType()
	{
		return cOutputsWin.eBoxShowing.OPTION_PORT_B;
	}

	@Override
	public boolean GetCardsFitted()
	{
		return true;
	}

	@Override
	public cUnitDiscoveryObjectBase GetDiscoveryObject()
	{
		return mUnitDiscoveryObject;
	}

	@Override
	public String GetHearbusLinkName()
	{
		return null;
	}

	@Override
	public int GetSelectedOutputNum()
	{
		return mSelectedESOutput;
	}

	@Override
	public int GetSelectionEnd()
	{
		return mEndRangeESOutput;
	}

	/**
	 * Only BLOCK_ASSIGN enables range mode and shows the end field; the start handling is then
	 * re-run so the range and events reflect the new mode.
	 */
	@Override
	public void ModeChange(cOutputsWin.eAssignState NewState)
	{
		mRangeApply = (NewState == cOutputsWin.eAssignState.BLOCK_ASSIGN);
		mSourceSelectLeftESChannelNumberPanelEnd.setVisible(mRangeApply);
		ESStartNumberChange();
	}

	/**
	 * These three methods act on the selected expander view once one exists; before that they act
	 * on the start number field.
	 */
	@Override
	public iAudioDriver GetAudioDriver()
	{
		if (mCurrentlySelectedExpander == null)
			return mSourceSelectLeftESChannelNumberTextField.GetAudioDriver();
		else
			return mCurrentlySelectedExpander.GetAudioDriver();
	}

	@Override
	public int GetModelRange()
	{
		if (mCurrentlySelectedExpander == null)
			return mSourceSelectLeftESChannelNumberTextField.GetModelRange();
		else
			return mCurrentlySelectedExpander.GetModelRange();
	}

	@Override
	public void SetUserControlSelected(boolean Selected)
	{
		if (mCurrentlySelectedExpander == null)
			mSourceSelectLeftESChannelNumberTextField.SetUserControlSelected(Selected);
		else
			mCurrentlySelectedExpander.SetUserControlSelected(Selected);
		// Repaints so the change in selection highlight shows at once.
		repaint();
	}

	private class cESStartNumberListener implements ChangeListener
	{
		@Override
		public void stateChanged(ChangeEvent e)
		{
			ESStartNumberChange();
		}
    }

	private class cESStartSelectedListener extends MouseAdapter
	{
		@Override
		public void mousePressed(MouseEvent e)
		{
			ESStartNumberChange();
		}
	}

	private class cESEndNumberListener implements ChangeListener
	{
		@Override
		public void stateChanged(ChangeEvent e)
		{
			ESEndNumberChange();
		}
    }

	private class cESEndSelectedListener extends MouseAdapter
	{
		@Override
		public void mousePressed(MouseEvent e)
		{
			ESEndNumberChange();
		}
	}


	private class cExpanderMapperListener implements ChangeListener
	{
		@Override
		public void stateChanged(ChangeEvent e)
		{
			UpdateFromExpanderMappings();
		}
	}


	/**
	 * Shows one expander's eight output sockets. Socket index k stands for overall channel
	 * mStartRemoteChannel + k, where the start channel is read from expander mapper 0 for this
	 * view's link number.
	 */
	private class cExpanderViewPanel extends cXLRPanel
	{
		private boolean mActive;
		public int mLinkNum;
		private int mStartRemoteChannel;
		private cUnitDiscoveryObjectBase mExpanderDiscoveryObject;

		public cExpanderViewPanel(cOutputsWin Parent, iLiveManager LiveManager, cUnitDiscoveryObjectBase UnitDiscObj, int LinkNum, cCardManager CardMan)
		{
			super(Parent, LiveManager, UnitDiscObj, String.format("Expander " + LinkNum + "OutputsWin Panel Scroller %s",UnitDiscObj.GetUnitName()),CardMan);
			mExpanderDiscoveryObject = UnitDiscObj;
			mLinkNum	= LinkNum;
			mActive = true;

			mStartRemoteChannel = mLiveManager.GetExpanderMapper(0).GetExpanderStartChannel(mLinkNum);

			mHighlightPainter = new cCardHighlightPainterBoxStyle(false);
			mHighlightPainter.SetHighlightColor(cIdentity.TFT_ROTARY_SELECTED_WIDGET_COLOR);

			// The view has exactly one card face, built from the first virtual output card in
			// mCardManager.
			mCards = new cCardFace[1];
			mCards[0] = new cCardFaceXDR16().CreateCardFace();

			cVirtualCard VCard = mCardManager.GetVirtualOutputCards().get(0);
			mCards[0].Initialise(mLiveManager, mExpanderDiscoveryObject, VCard, VCard.GetCardIdent(), this);

			Layout();
		}

		/**
		 * Must be called when the mapper changes, because socket-to-channel conversions in this
		 * view use the cached start channel.
		 */
		public void UpdateACEChannelStart()
		{
			mStartRemoteChannel = mLiveManager.GetExpanderMapper(0).GetExpanderStartChannel(mLinkNum);
			repaint();
		}

		/**
		 * The range is half-open. With a start of 8, channels 8 to 15 activate the view and 16
		 * deactivates it.
		 */
		public void CheckOwnsRemoteChannel(int RemoteChannel)
		{
			if (mStartRemoteChannel <= RemoteChannel && RemoteChannel < mStartRemoteChannel+8)
				SetActive(true);
			else
				SetActive(false);
		}

		private void Layout()
		{
			setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
			setLayout(new GridBagLayout());

			GridBagConstraints GBConst = new GridBagConstraints();
			GBConst.gridx = 0;
			// RELATIVE places each card face on the next row of column 0.
			GBConst.gridy = GridBagConstraints.RELATIVE;
			GBConst.gridwidth = 1;
			GBConst.gridheight = 1;
			GBConst.fill = GridBagConstraints.NONE;
			GBConst.anchor = GridBagConstraints.EAST;
			GBConst.weightx = 1.0;
			GBConst.weighty = 0.0;

			for (int i = 0; i < mCards.length; i++)
			{
				add(mCards[i],GBConst);
			}
		}

		/**
		 * Besides setting the card background image, this enables the highlight painter only while
		 * the view is active.
		 */
		public void SetActive(boolean Active)
		{
			mActive = Active;
			ImageIcon Icon = (Active ? cStageboxImages.GetXDR16OutCard() : cStageboxImages.GetXDR16OutCard());
			for (int i = 0; i < mCards.length; i++)
			{
				mCards[i].SetBkGdImage(Icon.getImage());
			}

			mHighlightPainter.SetEnabled(mActive);
		}

		/**
		 * Converts the clicked socket range into overall channels and writes them into the number
		 * fields, then makes this view the current controller. The order matters, because
		 * SetCurrentExpanderIndex calls SelectCurrent, which reads the fields just written.
		 */
		@Override
		public void Selected(cSocket Socket, boolean TellChoices)
		{
			super.Selected(Socket, TellChoices);
			cXDR16Panel.this.UpdateTextFieldView(mStartRemoteChannel+mSelectedSocketStart.GetPortNumber(), mStartRemoteChannel+mSelectedSocketEnd.GetPortNumber());
			cXDR16Panel.this.SetCurrentExpanderIndex(mLinkNum);
			mHighlightPainter.SetHighlightColor(cIdentity.TFT_ROTARY_SELECTED_WIDGET_COLOR);
			mHighlightPainter.SetEnabled(true);
		}

		/**
		 * Index is a position in mSocketList. Choices are not told, unlike a user click.
		 */
		public void ShowCurrentExpanderIndex(int Index)
		{
			super.Selected(mSocketList.get(Index), false);
		}

		/**
		 * Clips the selected overall range to this view's eight channels. With a start of 8 and a
		 * selection of 5 to 10, sockets 0 to 2 are selected. With a selection of 0 to 3, X2 = 3 is
		 * below X1 = 8, so the view goes inactive and its previous sockets are kept.
		 */
		public void RemoteChannelsSelected(int RemoteStart, int RemoteEnd)
		{
			int X1 = Math.max(RemoteStart, mStartRemoteChannel);
			int X2 = Math.min(RemoteEnd, mStartRemoteChannel+7);

			if (X2 < X1)
			{
				SetActive(false);
			}
			else
			{
				SetActive(true);
				mSelectedSocketStart = mSocketList.get(X1-mStartRemoteChannel);
				mSelectedSocketEnd = mSocketList.get(X2-mStartRemoteChannel);
			}
			repaint();
		}

		private JPanel GetCardPanel(String Label, cCardFace CardFace)
		{
			JPanel CardPanel = new JPanel();
			CardPanel.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
			CardPanel.setLayout(new BoxLayout(CardPanel,BoxLayout.X_AXIS));

			CardPanel.add(new cJLabel(Label, cIdentity.LABEL_DARK_GREY_PANEL_INFORMATION_STYLE, mLiveManager.GetFontManager()));
			CardPanel.add(Box.createHorizontalStrut(5));
			CardPanel.add(CardFace);

			return CardPanel;
		}

		@Override
		protected String GetNetObjectName()
		{
			return String.format("Expander " + mLinkNum + "OutputsWin Panel Scroller %s",mExpanderDiscoveryObject.GetUnitName());
		}

		/**
		 * Both assign-mode callbacks copy the view's socket range into the number fields unless
		 * this panel is the source of the change.
		 */
		@Override
		protected void ModelChangeSingleAssign()
		{
			super.ModelChangeSingleAssign();
			if (cXDR16Panel.this.mSkipEvents == false)
				cXDR16Panel.this.UpdateTextFieldView(mSelectedSocketStart.GetPortNumber()+mStartRemoteChannel, mSelectedSocketEnd.GetPortNumber()+mStartRemoteChannel);
		}

		@Override
		protected void ModelChangeBlockAssign()
		{
			super.ModelChangeBlockAssign();
			if (cXDR16Panel.this.mSkipEvents == false)
				cXDR16Panel.this.UpdateTextFieldView(mSelectedSocketStart.GetPortNumber()+mStartRemoteChannel, mSelectedSocketEnd.GetPortNumber()+mStartRemoteChannel);
		}
	}


	/**
	 * Displays the Port B card name, plus a channel caption that is updated from the selected
	 * channel or range.
	 */
	private class cPortBInfoPanel extends JPanel
	{
		protected cJLabel mPortTitle, mChannelLabel;
		protected cJPanelImageBorder mBackPanel;
		protected cOptionCardIdentity.eOptionCard mOptionCard;
		protected String mNameBase;
		protected int mLinkNum;

		/**
		 * Subclasses override CreateComponents and DoLayout. Both run here, inside the base
		 * constructor, before any subclass constructor body.
		 */
		public cPortBInfoPanel(cOptionCardIdentity.eOptionCard OptionCardType, String NameBase, int LinkNum, cFontManager FontMan)
		{
			setOpaque(false);
			mOptionCard = OptionCardType;
			mNameBase = NameBase;
			mLinkNum = LinkNum;

			CreateComponents(FontMan);
			DoLayout();
		}

		public void Destruct()
		{

		}

		protected void CreateComponents(cFontManager FontMan)
		{
			String Name = "Port B: " + mOptionCard.toString();
			mPortTitle = new cJLabel(Name, SwingConstants.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, FontMan);
			mChannelLabel = new cJLabel("", SwingConstants.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, FontMan);

			Dimension PANEL_SIZE = new Dimension(200, 91);
			mBackPanel = new cJPanelImageBorder(new GridBagLayout(), ((cDL5000SystemManager)mLiveManager).GetBorderRepository().mSquareLightGraySunkenComponentPanelBorder, cIdentity.DEFAULT_BACKGROUND_COLOR, cIdentity.DARK_GREY_PANEL_INNER_COLOR, PANEL_SIZE);

		}

		protected void DoLayout()
		{
			GridBagConstraints GBConst = new GridBagConstraints();

			GBConst.gridwidth = 1;
			GBConst.gridheight = 1;
			GBConst.fill = GridBagConstraints.NONE;
			GBConst.weightx = 1.0;
			GBConst.weighty = 1.0;
			GBConst.gridx = 0;
			GBConst.gridy = 0;
			GBConst.anchor = GridBagConstraints.FIRST_LINE_START;
			GBConst.insets = new Insets(3, 3, 0, 0);
			mBackPanel.add(mPortTitle, GBConst);

			// With no card fitted, only the title is laid out; the channel label is still created
			// and updated but never shown.
			if (mOptionCard != cOptionCardIdentity.eOptionCard.NOT_FITTED)
			{
				GBConst.anchor = GridBagConstraints.CENTER;
				GBConst.insets = new Insets(0,0,0,0);
				mBackPanel.add(mChannelLabel, GBConst);
			}

			add(mBackPanel);
		}

		public void ChannelSelected(int Channel)
		{
			mChannelLabel.SetText("Channel " + (Channel+1));
		}

		public void ChannelSelectedRange(int ChannelStart, int ChannelEnd)
		{
			mChannelLabel.SetText("Channels " + (ChannelStart+1) + " - " + (ChannelEnd+1));
		}
	}


	/**
	 * Adds the channel band captions for a mini multi out card, and a stereo-link switch that is
	 * linked to one of eight Aviom bit objects for the selected channel pair.
	 */
	private class cPortBInfoPanelMMO extends cPortBInfoPanel
	{
		/**
		 * Bands by zero-based channel: 0 to 23 ADAT, 24 to 31 HearBus A, 32 to 39 HearBus B, and
		 * 40 to 55 Aviom; from 56 on the channel is out of range.
		 */
		private static final int START_EXPANDERA = 24;
		private static final int START_EXPANDERB = 32;
		private static final int START_AVIOM = 40;
		private static final int END_AVIOM = 56;

		private cJLatchingSwitch mAviomSwitch;
		private cJLabel mAviomLabel;
		private cAviomNetObject[] mAviomNetObjects;

		private static final int NUMBER_OF_AVIOM_OBJECTS_PER_MMO_CARD = 8;
		private String mCurrentlyLinkedAviom;

		/**
		 * The base constructor has already created and laid out the switch through the overrides.
		 * The Aviom objects must exist before CreateAssignments reads them.
		 */
		public cPortBInfoPanelMMO(cOptionCardIdentity.eOptionCard OptionCardType, String NameBase, int LinkNum, cFontManager FontMan)
		{
			super(OptionCardType, NameBase, LinkNum, FontMan);
			CreateAviomNetObjects();
			CreateAssignments(0);
		}

		@Override
		public void Destruct()
		{
			if (mAviomSwitch != null)
			{
				mAviomSwitch.Destruct();
				mAviomSwitch = null;
			}
			if (mAviomNetObjects != null)
			{
				for (int i = 0; i < mAviomNetObjects.length; i++)
				{
					if (mAviomNetObjects[i] != null)
					{
						mAviomNetObjects[i].Unregister();
						mAviomNetObjects[i] = null;
					}
				}
			}
			super.Destruct();
		}

		@Override
		protected void CreateComponents(cFontManager FontMan)
		{
			super.CreateComponents(FontMan);
			mAviomLabel = new cJLabel("Stereo Link", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, FontMan);
			mAviomSwitch = new cJLEDLatchingSwitch(mAHNet, mNameBase+"AviomSwsitch", cXDR16Panel.this.mImageManager.mSwitchImages.mLightGreyLEDSwitch, true, false, cJLEDLatchingSwitch.eLEDSwtichStyle.WHITE_SWTICH_GREEN_LED, mTraceManager);
		}

		@Override
		protected void DoLayout()
		{
			GridBagConstraints GBConst = new GridBagConstraints();

			GBConst.gridwidth = 2;
			GBConst.gridheight = 1;
			GBConst.fill = GridBagConstraints.NONE;
			GBConst.weightx = 1.0;
			GBConst.weighty = 1.0;
			GBConst.gridx = 0;
			GBConst.gridy = 0;
			GBConst.anchor = GridBagConstraints.FIRST_LINE_START;
			GBConst.insets = new Insets(2, 3, 0, 0);
			mBackPanel.add(mPortTitle, GBConst);

			GBConst.anchor = GridBagConstraints.CENTER;
			GBConst.insets = new Insets(14,0,0,0);
			mBackPanel.add(mChannelLabel, GBConst);

			GBConst.insets = new Insets(0,0,0,0);
			GBConst.weighty = 0.0;
			GBConst.gridwidth = 1;
			GBConst.gridy = 1;
			mBackPanel.add(mAviomLabel, GBConst);
			GBConst.gridx++;
			mBackPanel.add(mAviomSwitch, GBConst);

			add(mBackPanel);
		}

		/**
		 * Band offsets restart at 1. For example, channel 27 shows "iDR/HearBus A 4" and channel
		 * 45 shows "AVIOM 6". The switch is shown only for the Aviom band.
		 */
		@Override
		public void ChannelSelected(int Channel)
		{
			if (Channel < START_EXPANDERA)
				mChannelLabel.SetText("ADAT " + (Channel+1));
			else if (Channel < START_EXPANDERB)
				mChannelLabel.SetText("iDR/HearBus A " + (Channel+1-START_EXPANDERA));
			else if (Channel < START_AVIOM)
				mChannelLabel.SetText("iDR/HearBus B " + (Channel+1-START_EXPANDERB));
			else if (Channel < END_AVIOM)
				mChannelLabel.SetText("AVIOM " + (Channel+1-START_AVIOM));
			else
				mChannelLabel.SetText("Out of Range");
			ShowAviom((Channel >= START_AVIOM && Channel < END_AVIOM), Channel);
		}

		@Override
		public void ChannelSelectedRange(int ChannelStart, int ChannelEnd)
		{
			super.ChannelSelectedRange(ChannelStart, ChannelEnd);
			// Stereo pairing not supported for ranges
			ShowAviom(false, ChannelStart);
		}

		/**
		 * Hiding the switch leaves the current link in place; only showing it for another channel
		 * pair replaces the link.
		 */
		private void ShowAviom(boolean Show, int ChannelStart)
		{
			mAviomSwitch.setVisible(Show);
			mAviomLabel.setVisible(Show);
			if (Show == true)
				CreateAviomSwitchAssignment(ChannelStart);
		}

		/**
		 * Each channel pair shares one bit object. Channels 40 and 41 map to bit 0, channels 54
		 * and 55 to bit 7, and channel 45 to bit 2. A link request is sent only when the target
		 * object changes, after the link to the previous object has been removed.
		 */
		private void CreateAviomSwitchAssignment(int Channel)
		{
			int Bit = (Channel-START_AVIOM)/2; // ASSUMES STEREO LINKING!
			String AviomNetObjName = mAviomNetObjects[Bit].GetObjectName();
			if (AviomNetObjName.equals(mCurrentlyLinkedAviom) == false)
			{
				if (mCurrentlyLinkedAviom != null)
				{
					RemoveAviomAssignment();
				}
				mCurrentlyLinkedAviom = AviomNetObjName;
				PerformAviomAssignment(0);
			}
		}

		/**
		 * Sends the same link command with 255 in the remove field, using the name of the current
		 * linked object, then clears that name.
		 */
		private void RemoveAviomAssignment()
		{
			if (mCurrentlyLinkedAviom != null)
			{
				PerformAviomAssignment(255);
				mCurrentlyLinkedAviom = null;
			}
		}

		/**
		 * Links parameter 0x8001 of the currently linked Aviom object to parameter 0x8000 of the
		 * switch. mCurrentlyLinkedAviom must be set before this call.
		 */
		private void PerformAviomAssignment(int RemoveLinks)
		{
			cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();
			ParameterLinkingCommand.mSourcePath			= mCurrentlyLinkedAviom;
			ParameterLinkingCommand.mSourceParameter	= 0x8001;
			ParameterLinkingCommand.mDestinationPath	= mAviomSwitch.GetObjectName();
			ParameterLinkingCommand.mDestinationParameter = 0x8000;
			ParameterLinkingCommand.mRemoveLink			= RemoveLinks;
			ParameterLinkingCommand.mSyncToSource		= 255;
			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
		}

		/**
		 * Creates eight objects named from the name base and the bit index 0 to 7, so the two
		 * expanders get different names.
		 */
		private void CreateAviomNetObjects()
		{
			mAviomNetObjects = new cAviomNetObject[8];
			final String MMO_AVIOM_OBJECT_BASE = mNameBase + " Aviom Bit Option Slot B Bit %d";
			for (int i = 0; i < mAviomNetObjects.length; i++)
			{
				String ObjectName = String.format(MMO_AVIOM_OBJECT_BASE,i);
				mAviomNetObjects[i] = new cAviomNetObject(mLiveManager.GetAHNet(), ObjectName, 2, false, mLiveManager.GetTraceManager(), i);
			}
		}

		/**
		 * Links parameter 0x8000 of this expander's card proxy to parameter 0x8000 of each of the
		 * eight Aviom objects. Link number 0 selects the Expander 1 proxy; any other number
		 * selects Expander 2.
		 */
		private void CreateAssignments(int RemoveLinks)
		{
			cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();
			String CardProxyName;
			if (mLinkNum == 0)
				CardProxyName = "Expander 1 MiniMultiOutput Option Card Port B";
			else
				CardProxyName = "Expander 2 MiniMultiOutput Option Card Port B";

			String Path = mLiveManager.GetStageBoxDiscoveryObject().GetHostName()+CardProxyName;

			for (int i = 0; i < mAviomNetObjects.length; i++)
			{
				ParameterLinkingCommand.mSourcePath			= Path;
				ParameterLinkingCommand.mSourceParameter	= 0x8000;
				ParameterLinkingCommand.mDestinationPath	= mAviomNetObjects[i].GetObjectName();
				ParameterLinkingCommand.mDestinationParameter = 0x8000;
				ParameterLinkingCommand.mRemoveLink			= RemoveLinks;
				ParameterLinkingCommand.mSyncToSource		= 255;
				mLiveManager.GetAHNet().GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
			}
		}
	}
}
