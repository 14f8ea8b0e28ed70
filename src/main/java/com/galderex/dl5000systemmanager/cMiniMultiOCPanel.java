/*
 * Shows a picture of a multi-out option card with four clickable regions (ADAT, Expander A,
 * Expander B, Aviom) and turns a chosen region plus a channel number into one absolute output
 * number for the parent outputs window. A press on the image or a change in the switch model sets
 * the current card section. LayoutTextFieldPanel then swaps that section's start and optional end
 * fields into a control panel. LayoutSubPanel places that panel under the region, and paint draws
 * a highlight box and a joining line. Start and end field changes are turned into cOutputEvents
 * and fired to the listeners added through AddOutputChangeListener. The panel also creates eight
 * Aviom bit objects on the network and queues link commands that tie them to the card's setup
 * path.
 */
package com.galderex.dl5000systemmanager;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cParameterLinkingCommand;
import com.galderex.ahnet.iAudioDriver;
import com.galderex.common.cUtilityMethods;
import com.galderex.debugerrortrace.iTraceManager;
import com.galderex.gui.cDefaultBoundedRangeModelMultiPoleSwitchDrv;
import com.galderex.gui.cFontManager;
import com.galderex.gui.cJGenericTextField;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJPanelImageBackground;
import com.galderex.gui.cJPanelImageBorder;
import com.galderex.gui.iPresentationInterace;
import com.galderex.ilive.cAviomNetObject;
import com.galderex.ilive.cUnitDiscoveryObjectBase;
import com.galderex.ilive.cWindowBase;
import com.galderex.ilive.iLiveManager;
import com.galderex.ilive.optioncards.cOptionCardIdentity;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;

public class cMiniMultiOCPanel extends cWindowBase implements iOutputWinTabPanel
{
	//	panel containing the gfx

	private cJPanelImageBackground mImagePanel;

	//Parent window

	private cOutputsWin mParent;

	//A ref to the discovery object bound to us

	private cUnitDiscoveryObjectBase mUnitDiscoveryObject;

	//the highlight painter
	private cCardHighlightPainterBoxStyle mHighlightPainter;

	//sub panel - contains the control panel
	private cJPanelImageBorder mChannelControlPanel;
	/**
	 * Transparent, null-layout holder in which LayoutSubPanel positions mChannelControlPanel by
	 * hand.
	 */
	private JPanel mSubPanel;

	/**
	 * Chooses option port A or B for mBoxShowingType and supplies the name used in the Aviom
	 * object names and the link path.
	 */
	private cOptionCardIdentity.eOCType mOCType;
	private  cAviomNetObject mAviomNetObjects[];
	/**
	 * Shared, read-only choice lists for the channel fields: 1..24 for ADAT, 1..16 for Aviom and
	 * 1..8 for each expander port, matching the gaps between the section start channels.
	 */
	private static final ArrayList<Integer> mIntegerVals24 = new ArrayList<Integer>(24);
	private static final ArrayList<Integer> mIntegerVals16;
	private static final ArrayList<Integer> mIntegerVals8;
	/**
	 * Used twice: as the y inside the image panel whose x-centre is converted, and as the fixed y
	 * of the control panel inside the sub panel.
	 */
	private static final int ChannelSelectPanelHeight = 50;
	private static final String MODEL_NAME = " MMOPanel CC model";
	private eCardSection mCurrentCardSection;
	/**
	 * Hit and highlight boxes in image-panel pixels, indexed by eCardSection ordinal, so their
	 * order must match the enum's.
	 */
	private static Rectangle StaticTouchRects[];
	private cOutputsWin.eBoxShowing mBoxShowingType;
	/**
	 * True only in block-assign mode, where an end channel field is shown and the end output may
	 * differ from the start.
	 */
	private boolean mRangeApply;

	static // Static Initialiser
	{
		for ( int i = 1 ; i < 25 ; i++ )
		{
			mIntegerVals24.add(Integer.valueOf(i));
		}

		// Copies of the first 16 and first 8 entries of the 24-entry list, so each list holds
		// 1..n.
		mIntegerVals16 = new ArrayList<Integer>(mIntegerVals24.subList(0,16));
		mIntegerVals8 = new ArrayList<Integer>(mIntegerVals24.subList(0,8));


		StaticTouchRects = new Rectangle [4];
		StaticTouchRects[0] = new Rectangle ( 44 , 12 , 158 , 128 );
		StaticTouchRects[1] = new Rectangle ( 209 , 9 , 64 , 109 );
		StaticTouchRects[2] = new Rectangle ( 274 , 9 , 62 , 109 );
		StaticTouchRects[3] = new Rectangle ( 338 , 68 , 67 , 51 );
	}
	/**
	 * Each section's ordinal is also its switch-model value and its touch-rectangle index, and
	 * mStartChannel is its zero-based offset in the card's flat output numbering: ADAT 0..23,
	 * Expander A 24..31, Expander B 32..39, Aviom 40..55.
	 */
	private enum eCardSection
	{
		ADAT ( 0 ),
		EXPANDERA ( 24 ) ,
		EXPANDERB ( 32 ) ,
		AVIOM ( 40 );

		int mStartChannel;

		eCardSection ( int StartChannel)
		{
			mStartChannel = StartChannel;
		}
	}
	/**
	 * The calls at the end run in order: the Aviom objects must exist before CreateAssignments
	 * loops over them, and the components must exist before DoLayout adds them.
	 */
	public cMiniMultiOCPanel (iLiveManager LiveManager, cUnitDiscoveryObjectBase Unit, cOutputsWin Parent , String Name,  cOptionCardIdentity.eOCType OCType )
	{
		super (LiveManager);
		mUnitDiscoveryObject = Unit;
		mParent = Parent;
		mOCType = OCType;

		mHighlightPainter = new cCardHighlightPainterBoxStyle();
		mHighlightPainter.SetHighlightColor(cIdentity.TFT_ROTARY_SELECTED_WIDGET_COLOR);

		setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR );
		mCurrentCardSection = eCardSection.ADAT;

		if ( OCType == cOptionCardIdentity.eOCType.OCA )
		{
			mBoxShowingType = cOutputsWin.eBoxShowing.OPTION_PORT_A;
		}
		else
		{
			mBoxShowingType = cOutputsWin.eBoxShowing.OPTION_PORT_B;
		}
		// Starts in single-channel mode, so the end output follows the start output until
		// ModeChange selects block assign.
		mRangeApply = false;
		CreateAviomNetObjects();
		CreateAssignments(0);
		CreateModel( Name , OCType );
		CreateComponents ( Name , OCType );
		DoLayout();
	}

	@Override
	public void Destruct()
	{
		// Every widget is null-checked because Destruct may run on a panel whose construction did
		// not finish.
		if ( mModel != null )
			mModel.Destruct();

		if ( mADATTextField != null )
			mADATTextField.Destruct();

		if ( mExpanderATextField != null )
			mExpanderATextField.Destruct();

		if ( mExpanderBTextField != null )
			mExpanderBTextField.Destruct();

		if ( mAviomTextField != null )
			mAviomTextField.Destruct();

		if ( mEndADATTextField != null )
			mEndADATTextField.Destruct();

		if ( mEndExpanderATextField != null )
			mEndExpanderATextField.Destruct();

		if ( mEndExpanderBTextField != null )
			mEndExpanderBTextField.Destruct();

		if ( mEndAviomTextField != null )
			mEndAviomTextField.Destruct();

		int i;

		// Each Aviom object is unregistered from the network and its slot cleared before the base
		// class is torn down.
		for ( i = 0 ; i < mAviomNetObjects.length ; i++ )
		{
			mAviomNetObjects[i].Unregister();
			mAviomNetObjects[i] = null;
		}

		super.Destruct();
	}

	public cUnitDiscoveryObjectBase GetDiscoveryObject()
	{
		return mUnitDiscoveryObject;
	}
	/**
	 * Builds eight network objects, one per bit index 0..7, named from the card type and the
	 * index; GetAviomLinkName later indexes this array.
	 */
	private void CreateAviomNetObjects()
	{
		mAviomNetObjects = new cAviomNetObject [ NUMBER_OF_AVIOM_OBJECTS_PER_MMO_CARD ];

		String MMO_AVIOM_OBJECT_BASE = "Aviom Bit Control MMO Option Slot %s Bit %d";

		for ( int i = 0 ; i < mAviomNetObjects.length ; i++ )
		{
			String ObjectName = String.format ( MMO_AVIOM_OBJECT_BASE , mOCType.mName ,  i );
			mAviomNetObjects[i] = new cAviomNetObject( mLiveManager.GetAHNet(),   ObjectName  , 2 , false , mLiveManager.GetTraceManager(), i );
		}
	}

	/**
	 * Queues one link command per Aviom object, from the card's setup path (host name plus port
	 * letter) to that object, with parameter 32768 on both ends; RemoveLinks is passed straight
	 * through as the command's remove flag, and the constructor passes 0.
	 */
	private void CreateAssignments(int RemoveLinks)
	{
		String Prefix = "Stagebox";
		cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();

		String Path = mUnitDiscoveryObject.GetHostName() + String.format ( "Mini Multi-Out Setup, %s Option Card %s" , Prefix ,mOCType.mName.charAt(0));

		for ( int i = 0 ; i < mAviomNetObjects.length ; i++ )
		{
			ParameterLinkingCommand.mSourcePath = Path;
			ParameterLinkingCommand.mSourceParameter = 32768;
			ParameterLinkingCommand.mDestinationPath = mAviomNetObjects[i].GetObjectName();
			ParameterLinkingCommand.mDestinationParameter = 32768;
			ParameterLinkingCommand.mRemoveLink = RemoveLinks;
			ParameterLinkingCommand.mSyncToSource = 255;
			mLiveManager.GetAHNet().GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
		}

	}
	/**
	 * The model is created while the registry router's message polling is locked, and the finally
	 * block releases the lock even if construction throws.
	 */
	private void CreateModel(String Name, cOptionCardIdentity.eOCType OCType)
	{
		String Prefix = Name + " " + OCType.toString() + " ";

		mAHNet.GetRegistryRouter().MessagesPollLock();
		try
		{
			mModel = new cDefaultBoundedRangeModelMultiPoleSwitchDrv(mAHNet, Prefix + MODEL_NAME, 0, 1, 0, 4, mTraceManager);
		}
		finally
		{
			mAHNet.GetRegistryRouter().MessagesPollUnLock();
		}

		// The listener is added after the model is built, so only later value changes reach
		// cModelChangedListener.
		mModelChangeListener = new cModelChangedListener();
		mModel.addChangeListener(mModelChangeListener);
	}


	/**
	 * Builds the image panel with its mouse handler, the sub panel and control panel, and a start
	 * and end field with label and holder panel for each of the four sections.
	 */
	private void CreateComponents( String Name , cOptionCardIdentity.eOCType OCType )
	{
		cFontManager FontMan = mLiveManager.GetFontManager();
		iTraceManager TraceMan = mLiveManager.GetTraceManager();
		cAHNet AHNet = mLiveManager.GetAHNet();
		ImageIcon ImIcon = cStageboxImages.GetMiniMultiOutCard();
		mImagePanel = new cJPanelImageBackground( );
		mImagePanel.SetBkGdImage(ImIcon.getImage());
		mImageMouseHandler = new cImageMouseHandler();
		mImagePanel.addMouseListener(mImageMouseHandler);
		mSubPanel = new JPanel();
		mSubPanel.setOpaque( false );
		mSubPanel.setLayout(null);

		mChannelControlPanel = new cJPanelImageBorder(new FlowLayout(),  ( ( cDL5000SystemManager ) mLiveManager ).GetBorderRepository().mComponentPanelBorder, cIdentity.DARK_GREY_PANEL_INNER_COLOR ,cIdentity.COMPONENT_PANEL_BACKGROUND_COLOR,null);

		String Prefix = Name + " " + OCType.toString() + " ";


		// Each field's value list sets its range: ADAT picks 1..24, expanders 1..8, Aviom 1..16.
		mADATTextField = new cJGenericTextField<Integer> (mIntegerVals24, AHNet, Prefix + START_ADAT_TEXTFIELD_NAME, FontMan, TraceMan, this);
		mExpanderATextField = new cJGenericTextField<Integer> (mIntegerVals8, AHNet, Prefix + START_EXPA_TEXTFIELD_NAME, FontMan, TraceMan, this);
		mExpanderBTextField = new cJGenericTextField<Integer> (mIntegerVals8, AHNet, Prefix + START_EXPB_TEXTFIELD_NAME, FontMan, TraceMan, this);
		mAviomTextField = new cJGenericTextField<Integer> (mIntegerVals16, AHNet, Prefix + START_AVIOM_TEXTFIELD_NAME, FontMan, TraceMan , this);

		mEndADATTextField = new cJGenericTextField<Integer> (mIntegerVals24, AHNet, Prefix + END_ADAT_TEXTFIELD_NAME, FontMan, TraceMan, this);
		mEndExpanderATextField = new cJGenericTextField<Integer> (mIntegerVals8, AHNet, Prefix + END_EXPA_TEXTFIELD_NAME, FontMan, TraceMan, this);
		mEndExpanderBTextField = new cJGenericTextField<Integer> (mIntegerVals8, AHNet, Prefix + END_EXPB_TEXTFIELD_NAME, FontMan, TraceMan, this);
		mEndAviomTextField = new cJGenericTextField<Integer> (mIntegerVals16, AHNet, Prefix + END_AVIOM_TEXTFIELD_NAME, FontMan, TraceMan , this);

		// Expander fields show their value with a port prefix, so 3 shows as "A-3" or "B-3".
		mExpanderATextField.SetPresentationObject(new cExpanderPortPresentation('A'));
		mExpanderBTextField.SetPresentationObject(new cExpanderPortPresentation('B'));
		mEndExpanderATextField.SetPresentationObject(new cExpanderPortPresentation('A'));
		mEndExpanderBTextField.SetPresentationObject(new cExpanderPortPresentation('B'));


		// Sets the ADAT pair as current so the first LayoutTextFieldPanel has a pair to detach its
		// listeners from.
		mCurrentStartTextField = mADATTextField;
		mCurrentEndTextField = mEndADATTextField;

		// All eight fields are handed to the parent window as user controls, not only the pair now
		// shown.
		mParent.AddUserControlListener(mADATTextField);
		mParent.AddUserControlListener(mExpanderATextField);
		mParent.AddUserControlListener(mExpanderBTextField);
		mParent.AddUserControlListener(mAviomTextField);

		mParent.AddUserControlListener(mEndADATTextField);
		mParent.AddUserControlListener(mEndExpanderATextField);
		mParent.AddUserControlListener(mEndExpanderBTextField);
		mParent.AddUserControlListener(mEndAviomTextField);

		mADATPanel = new JPanel();
		mExpanderAPanel = new JPanel();
		mExpanderBPanel = new JPanel();
		mAviomPanel = new JPanel();

		mEndADATPanel = new JPanel();
		mEndExpanderAPanel = new JPanel();
		mEndExpanderBPanel = new JPanel();
		mEndAviomPanel = new JPanel();

		mADATLabel = new cJLabel( ChannelString , cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE , FontMan );
		mExpanderALabel = new cJLabel( ChannelString , cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE , FontMan );
		mExpanderBLabel = new cJLabel( ChannelString , cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE , FontMan );
		mAviomLabel = new cJLabel( ChannelString , cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE , FontMan );

		mEndADATLabel = new cJLabel( EndChannelString , cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE , FontMan );
		mEndExpanderALabel = new cJLabel( EndChannelString, cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE , FontMan );
		mEndExpanderBLabel = new cJLabel( EndChannelString , cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE , FontMan );
		mEndAviomLabel = new cJLabel( EndChannelString , cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE , FontMan );


		mParent.AssembleLabeledComponentPanel( mADATPanel , mADATLabel , mADATTextField  );
		mParent.AssembleLabeledComponentPanel( mExpanderAPanel , mExpanderALabel , mExpanderATextField  );
		mParent.AssembleLabeledComponentPanel( mExpanderBPanel , mExpanderBLabel , mExpanderBTextField  );
		mParent.AssembleLabeledComponentPanel( mAviomPanel , mAviomLabel , mAviomTextField  );

		mParent.AssembleLabeledComponentPanel( mEndADATPanel , mEndADATLabel , mEndADATTextField  );
		mParent.AssembleLabeledComponentPanel( mEndExpanderAPanel , mEndExpanderALabel , mEndExpanderATextField  );
		mParent.AssembleLabeledComponentPanel( mEndExpanderBPanel , mEndExpanderBLabel , mEndExpanderBTextField  );
		mParent.AssembleLabeledComponentPanel( mEndAviomPanel , mEndAviomLabel , mEndAviomTextField  );

		mADATPanel.setOpaque(false);
		mExpanderAPanel.setOpaque(false);
		mExpanderBPanel.setOpaque(false);
		mAviomPanel.setOpaque(false);

		mEndADATPanel.setOpaque(false);
		mEndExpanderAPanel.setOpaque(false);
		mEndExpanderBPanel.setOpaque(false);
		mEndAviomPanel.setOpaque(false);




	}

	/**
	 * Row 0 holds the card image, centred with a gap above and below, and row 1 holds the sub
	 * panel, which takes all spare height.
	 */
	private void DoLayout ()
	{
		setLayout( new GridBagLayout() );
		GridBagConstraints GBConst = new GridBagConstraints();
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets (20, 0 ,10 , 0);

		add( mImagePanel , GBConst );

		GBConst.gridx = 0;
		GBConst.gridy = 1;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.weighty = 1.0;
		GBConst.fill = GridBagConstraints.BOTH;
		GBConst.insets = new Insets (0, 0 ,0 , 0);

		add (mSubPanel , GBConst );
	}

	//Set up listeners and interface stuff

	private EventListenerList mOutputSelectedListenerList = new EventListenerList();


	/**
	 * Zero-based absolute outputs in the 0..55 numbering made of section start channel plus field
	 * value minus one.
	 */
	private int mSelectedOutput;
	private int mEndRangeOutput;

	protected cDefaultBoundedRangeModelMultiPoleSwitchDrv mModel;
	private  cJGenericTextField<Integer> mADATTextField;
	private  cJGenericTextField<Integer> mExpanderATextField;
	private  cJGenericTextField<Integer> mExpanderBTextField;
	private  cJGenericTextField<Integer> mAviomTextField;

	private  cJGenericTextField<Integer> mEndADATTextField;
	private  cJGenericTextField<Integer> mEndExpanderATextField;
	private  cJGenericTextField<Integer> mEndExpanderBTextField;
	private  cJGenericTextField<Integer> mEndAviomTextField;

	private cJGenericTextField<Integer> mCurrentStartTextField;
	private cJGenericTextField<Integer> mCurrentEndTextField;

	final static  String ChannelString = "Channel";
	final static  String StartChannelString = "Start Channel";
	final static  String EndChannelString = "End Channel";

	private JPanel mADATPanel;
	private JPanel mExpanderAPanel;
	private JPanel mExpanderBPanel;
	private JPanel mAviomPanel;

	private JPanel mEndADATPanel;
	private JPanel mEndExpanderAPanel;
	private JPanel mEndExpanderBPanel;
	private JPanel mEndAviomPanel;

	private cJLabel mADATLabel;
	private cJLabel mExpanderALabel;
	private cJLabel mExpanderBLabel;
	private cJLabel mAviomLabel;

	private cJLabel mEndADATLabel;
	private cJLabel mEndExpanderALabel;
	private cJLabel mEndExpanderBLabel;
	private cJLabel mEndAviomLabel;

	private static final String START_ADAT_TEXTFIELD_NAME = "ADAT Start Textfield";
	private static final String START_EXPA_TEXTFIELD_NAME = "Exp A Start Textfield";
	private static final String START_EXPB_TEXTFIELD_NAME = "Exp B Start Textfield";
	private static final String START_AVIOM_TEXTFIELD_NAME = "Aviom Start Textfield";

	private static final String END_ADAT_TEXTFIELD_NAME = "ADAT End Textfield";
	private static final String END_EXPA_TEXTFIELD_NAME = "Exp A End Textfield";
	private static final String END_EXPB_TEXTFIELD_NAME = "Exp B End Textfield";
	private static final String END_AVIOM_TEXTFIELD_NAME = "Aviom End Textfield";

	private cModelChangedListener mModelChangeListener;
	private  cImageMouseHandler mImageMouseHandler;
	/**
	 * One shared listener instance of each kind, so MakeStartTextField and MakeEndTextField can
	 * remove exactly what they added.
	 */
	private cStartNumberListener mSNListener = new cStartNumberListener();
	private cStartSelectedListener mSSListener = new cStartSelectedListener();
	private cEndNumberListener mENListener = new cEndNumberListener();
	private cEndSelectedListener mESListener = new cEndSelectedListener();

	public void AddOutputChangeListener(ChangeListener OutputSelectedListener )
	{
		mOutputSelectedListenerList.add(ChangeListener.class, OutputSelectedListener );
	}

	public JPanel AsPanel()
	{
		return this;
	}

	public cOutputsWin.eBoxShowing GetBoxShowingType()
	{
		return mBoxShowingType;
	}

	public boolean GetCardsFitted()
	{
		return true;
	}
	/**
	 * Converts the shown channel to an absolute output, for example Expander A with value 3 gives
	 * 3 - 1 + 24 = 26, fires a start-select event, then always runs EndNumberChange so the end
	 * output is brought into line.
	 */
	private void StartNumberChange()
	{
		mSelectedOutput = mCurrentStartTextField.GetItem().intValue() - 1 + mCurrentCardSection.mStartChannel;
		cOutputEvent OutputE = new cOutputEvent (this);
		OutputE.SetOutputNumber(mSelectedOutput);
		OutputE.mEventType = cOutputEvent.eOutputEventType.OUTPUT_EVENT_START_SELECT;
		OutputE.SetSourceType(null);
		cUtilityMethods.FireChangeEvent(mOutputSelectedListenerList, OutputE);
		EndNumberChange();
	}
	/**
	 * Outside block mode the end equals the start. In block mode the end comes from the end field
	 * and is raised to the start if it is lower. For example, start 26 with Expander A end field 1
	 * gives 24, which becomes 26, and the field is set back to 26 + 1 - 24 = 3. An end-select
	 * event is fired in every case.
	 */
	private void EndNumberChange ()
	{
		if ( !mRangeApply )
		{
			mEndRangeOutput = mSelectedOutput;
		}

		else
		{
			mEndRangeOutput = mCurrentEndTextField.GetItem().intValue() - 1 + mCurrentCardSection.mStartChannel;
			if ( mSelectedOutput > mEndRangeOutput )
			{
				mEndRangeOutput = mSelectedOutput;
				mCurrentEndTextField.SetDataItem ( mEndRangeOutput + 1 - mCurrentCardSection.mStartChannel);
			}
		}
		cOutputEvent OutputE = new cOutputEvent (this);
		OutputE.SetOutputNumber(mEndRangeOutput);
		OutputE.mEventType = cOutputEvent.eOutputEventType.OUTPUT_EVENT_END_SELECT;
		OutputE.SetSourceType(null);
		cUtilityMethods.FireChangeEvent(mOutputSelectedListenerList, OutputE);
	}

	public int GetSelectedOutputNum()
	{
		return mSelectedOutput;
	}

	public int GetSelectionEnd()
	{
		return mEndRangeOutput;
	}

	/**
	 * Only the block-assign state enables range mode; the relayout adds or removes the end field
	 * but fires no output event.
	 */
	public void ModeChange (cOutputsWin.eAssignState NewState )
	{
		mRangeApply = ( NewState == cOutputsWin.eAssignState.BLOCK_ASSIGN );
		LayoutTextFieldPanel();
	}

	/**
	 * The model's value is used directly as an eCardSection index, so it must lie in 0..3. The
	 * relayout runs before SelectCurrent so the start event reads the new section's field.
	 */
	private class cModelChangedListener implements ChangeListener
	{
		public void stateChanged(ChangeEvent e)
		{
			mCurrentCardSection = eCardSection.values()[mModel.getValue()];
			LayoutTextFieldPanel();
			SelectCurrent();
			repaint();
		}
	}

	private class cImageMouseHandler extends MouseAdapter
	{
		@Override
		public void mousePressed(MouseEvent e)
		{
			Point P = e.getPoint();
			// Returns the index of the first touch box holding the point, or -1 for a press
			// outside all four boxes, which is ignored.
			int Element = GetElementClicked( P );

			if ( Element > -1 )
			{
				mCurrentCardSection = eCardSection.values()[GetElementClicked(P)];
				mParent.ForceCurrentScollerToBeConnected();
				// Pushes the clicked section's ordinal into the switch model so the model agrees
				// with the picture.
				mModel.WriteSwitchValue(mCurrentCardSection.ordinal());
				LayoutTextFieldPanel();
				SelectCurrent();

				repaint();
			}
		}

		public int GetElementClicked(Point ClickPoint)
		{
			for ( int i = 0 ; i < StaticTouchRects.length ; i++ )
			{
				if ( StaticTouchRects[i].contains( ClickPoint ) )
					return i;
			}
			return -1;
		}
	}

	class cStartNumberListener implements ChangeListener
	{

		public void stateChanged(ChangeEvent e)
		{
			StartNumberChange();
		}
	}



	/**
	 * Pressing the shown start field fires the selection again even when its value has not
	 * changed.
	 */
	class cStartSelectedListener extends MouseAdapter
	{
		@Override
		public void mousePressed(MouseEvent e)
		{
			StartNumberChange();
		}
	}

	class cEndNumberListener implements ChangeListener
	{

		public void stateChanged(ChangeEvent e)
		{
			EndNumberChange();
		}
	}

	class cEndSelectedListener extends MouseAdapter
	{
		@Override
		public void mousePressed(MouseEvent e)
		{
			EndNumberChange ();
		}
	}


	/**
	 * Re-fires the start event and then the end event for the current section and field values.
	 */
	public void SelectCurrent()
	{
		StartNumberChange();
	}

	public iAudioDriver GetAudioDriver()
	{
		return mModel;
	}

	public int GetModelRange ()
	{
		return mModel.GetSwitchRangeUpper();
	}

	/**
	 * Rewrites the current section into the model only when selected; the repaint happens either
	 * way.
	 */
	public void SetUserControlSelected( boolean Selected )
	{
		if ( Selected )
		{
			mModel.WriteSwitchValue( mCurrentCardSection.ordinal() );
		}
		repaint();
	}

	/**
	 * Returns a name only in the Aviom section, where each pair of outputs shares one bit object,
	 * for example output 45 gives (45 - 40) / 2 = 2; in other sections it returns null.
	 */
	public String GetAviomLinkName()
	{
		String Name = null;

		if ( mCurrentCardSection == eCardSection.AVIOM )
		{
			int Index = ( mSelectedOutput - eCardSection.AVIOM.mStartChannel ) / 2;
			Name = mAviomNetObjects[Index].GetObjectName();
		}

		return Name;
	}

	public int GetAviomLinkParameter()
	{
		return 32769;
	}

	public String GetPortBStereoLinkName()
	{
		return  null;
	}

	public int GetPortBStereoLinkParameter()
	{
		return -1;
	}

	public String GetHearbusLinkName()
	{
		return null;
	}

	/**
	 * Highlights are painted after the normal painting so they appear over the child panels.
	 */
	@Override
	public void paint(Graphics g)
	{
		super.paint(g);
		paintHighlights( g );
	}

	/**
	 * Draws a two-pixel vertical line from the bottom centre of the selected touch box down to the
	 * top of the control panel, then the box highlight.
	 */
	private void paintHighlights(Graphics g)
	{
		Vector<cCardPainterRectangle> V = new Vector<cCardPainterRectangle>();

		Rectangle Rect = null;

		Rect = StaticTouchRects[mCurrentCardSection.ordinal()];

		//Draw the line that joins the channel panel to the image

		Point StartP = new Point();
		// Bottom-centre of the selected box in image-panel coordinates, for example ADAT gives (44
		// + 158 / 2, 12 + 128) = (123, 140).
		StartP.x = StaticTouchRects[mCurrentCardSection.ordinal()].x + (StaticTouchRects[mCurrentCardSection.ordinal()].width/2);
		StartP.y = StaticTouchRects[mCurrentCardSection.ordinal()].y + StaticTouchRects[mCurrentCardSection.ordinal()].height;


		SwingUtilities.convertPointToScreen( StartP , mImagePanel );


		Point EndP = new Point();
		//Work out where the channel panel is in screen coords
		EndP.y = mChannelControlPanel.getLocation().y;
		// Only the y of this point matters; its x is then replaced by the start x so the line is
		// vertical.
		SwingUtilities.convertPointToScreen(EndP, mSubPanel);
		//Draw a line from the centre ( in x ) of the rect from the from the point Above to this point
		EndP.x = StartP.x;

		g.setColor( cIdentity.TFT_ROTARY_SELECTED_WIDGET_COLOR );

		// Both points pass through screen coordinates because they start in two different child
		// panels and must be drawn in this panel's space.
		SwingUtilities.convertPointFromScreen( StartP , this );
		SwingUtilities.convertPointFromScreen(EndP, this);

		g.drawLine(StartP.x, StartP.y , EndP.x, EndP.y);
		// Drawing the line again one pixel to the right makes it two pixels wide.
		g.drawLine(StartP.x + 1, StartP.y , EndP.x +1, EndP.y);

		V.add(new cCardPainterRectangle (Rect.x, Rect.y, Rect.width, Rect.height , cCardPainterRectangle.eCardSelectionMode.E_CARD_SELECT_ANALOGUE ));
		// The box is in image-panel coordinates, so the graphics origin is moved to the image
		// panel before the highlight painter draws it.
		g.translate(mImagePanel.getLocation().x, mImagePanel.getLocation().y);
		mHighlightPainter.RenderHighlights( g, V);
	}

	/**
	 * Centres the control panel under the selected box's centre and clamps it inside the image
	 * panel's horizontal span. For example, the Aviom box centre is 338 + 67 / 2 = 371 in image
	 * pixels before it is converted into sub panel space.
	 */
	private void LayoutSubPanel()
	{
		mSubPanel.removeAll();
		Dimension D = mChannelControlPanel.getPreferredSize();
		int CentreRect_I = StaticTouchRects[mCurrentCardSection.ordinal()].x + (StaticTouchRects[mCurrentCardSection.ordinal()].width/2);

		Point CentreRect_Sub = SwingUtilities.convertPoint( mImagePanel , CentreRect_I , ChannelSelectPanelHeight , mSubPanel );
		int Panel_X = CentreRect_Sub.x - (D.width / 2 );



		Point Min = SwingUtilities.convertPoint( mImagePanel, 0,0, mSubPanel);
		Point Max = SwingUtilities.convertPoint( mImagePanel, mImagePanel.getSize().width ,0, mSubPanel);

		// If the panel is wider than the image, the left clamp takes priority because the right
		// check is in the else branch.
		if ( Panel_X < Min.x )
			Panel_X = Min.x;

		else if ( Panel_X + D.width > Max.x )
			Panel_X = Max.x - D.width;

		mChannelControlPanel.setBounds( Panel_X , ChannelSelectPanelHeight , D.width , D.height );
		mSubPanel.add( mChannelControlPanel );


		mSubPanel.revalidate();
		mSubPanel.repaint();
	}
	/**
	 * Each field gets a change listener for value edits and a mouse listener for presses; both run
	 * StartNumberChange.
	 */
	private void MakeStartTextField ( cJGenericTextField<Integer> TextField , boolean Make )
	{
		if ( Make )
		{
			TextField.AddChangeListener( mSNListener );
			TextField.addMouseListener( mSSListener );
		}
		else
		{
			TextField.RemoveChangeListener(mSNListener);
			TextField.removeMouseListener(mSSListener);
		}
	}

	/**
	 * Works like MakeStartTextField for the end field, with both listeners calling
	 * EndNumberChange.
	 */
	private void MakeEndTextField ( cJGenericTextField<Integer> TextField , boolean Make )
	{
		if ( Make )
		{
			TextField.AddChangeListener( mENListener );
			TextField.addMouseListener( mESListener );
		}
		else
		{
			TextField.RemoveChangeListener(mENListener);
			TextField.removeMouseListener(mESListener);
		}
	}
	/**
	 * Detaches the listeners from the old current pair before switching, so only the shown
	 * section's fields can fire output events, then attaches them to the new pair.
	 */
	private void LayoutTextFieldPanel ()
	{
		mChannelControlPanel.removeAll();
		JPanel StartField = null;
		JPanel EndField ;

		cJLabel StartTitle = null;

		MakeStartTextField ( mCurrentStartTextField , false );
		MakeEndTextField ( mCurrentEndTextField , false );
		switch ( mCurrentCardSection )
		{
			case ADAT:

				StartField = mADATPanel;
				StartTitle = mADATLabel;
				mCurrentStartTextField = mADATTextField;
				mCurrentEndTextField = mEndADATTextField;


			break;
			case EXPANDERA:

				StartField = mExpanderAPanel;
				StartTitle = mExpanderALabel;

				mCurrentStartTextField = mExpanderATextField;
				mCurrentEndTextField = mEndExpanderATextField;
			break;

			case EXPANDERB:
				StartField = mExpanderBPanel;
				StartTitle = mExpanderBLabel;
				mCurrentStartTextField = mExpanderBTextField;
				mCurrentEndTextField = mEndExpanderBTextField;
			break;

			case AVIOM:
				StartField = mAviomPanel;
				StartTitle = mAviomLabel;
				mCurrentStartTextField = mAviomTextField;
				mCurrentEndTextField = mEndAviomTextField;
		}

		MakeStartTextField ( mCurrentStartTextField , true );
		MakeEndTextField ( mCurrentEndTextField , true );

		// The start label reads "Start Channel" in block mode and "Channel" otherwise; the end
		// panel is added only in block mode.
		if (mRangeApply)
			StartTitle.SetText( StartChannelString );
		else
			StartTitle.SetText( ChannelString );
		mChannelControlPanel.add( StartField );
		if ( mRangeApply )
		{
			switch ( mCurrentCardSection )
			{
				case ADAT:
					EndField = mEndADATPanel;
				break;
				case EXPANDERA:
					EndField = mEndExpanderAPanel;
				break;

				case EXPANDERB:
					EndField = mEndExpanderBPanel;
				break;
				// The default branch can only be reached by AVIOM, since every other section has
				// its own case.
				default:
					EndField = mEndAviomPanel;
				break;
			}
			mChannelControlPanel.add( EndField );
		}

		mChannelControlPanel.revalidate();
		mChannelControlPanel.repaint();
		// The sub panel is laid out after the control panel is refilled, because its position uses
		// the new preferred width.
		LayoutSubPanel();

	}

	/**
	 * Labels expander channel values with their port letter; values that are not Integers fall
	 * back to toString, and GetValue returns its input unchanged.
	 */
	class cExpanderPortPresentation implements iPresentationInterace
	{
		String mPortPrefix;

		public cExpanderPortPresentation ( char PortLabel )
		{
			mPortPrefix = String.format("%c-",PortLabel);
		}
		public String GetString(Object Data)
		{
			String Result = Data.toString();

			if ( Data instanceof Integer )
				return mPortPrefix + ((Integer) Data).toString();

			return Result;
		}

		public int GetValue (int Value )
		{
			return Value;
		}
	}

	/**
	 * Eight Aviom bit objects cover the 16 Aviom channels, one for each pair of outputs.
	 */
	private static final int NUMBER_OF_AVIOM_OBJECTS_PER_MMO_CARD = 8;
}
