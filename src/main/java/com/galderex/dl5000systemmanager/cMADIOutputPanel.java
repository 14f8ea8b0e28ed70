/*
 * Presents a MADI option-card output selector for one option port of a unit: a start channel field
 * and, in block-assign mode, an end channel field. Channel numbers are shown 1-based but kept and
 * reported 0-based. Editing either field, or pressing the mouse on it, recomputes the selected
 * start and end outputs. When the panel is visible and the card is fitted, it then fires
 * cOutputEvent change events to listeners added through AddOutputChangeListener. A start change
 * always runs the end computation too, keeping the end at or above the start. Without the card, a
 * notice is shown and both fields are disabled.
 */
package com.galderex.dl5000systemmanager;

import com.galderex.ahnet.cParameterLinkingCommand;
import com.galderex.ahnet.iAudioDriver;
import com.galderex.common.cUtilityMethods;
import com.galderex.gui.cDefaultGeneralNumberDocumentContCDrv;
import com.galderex.gui.cFontManager;
import com.galderex.gui.cJComboBox;
import com.galderex.gui.cJGeneralNumberTextField;
import com.galderex.gui.cJLabel;
import com.galderex.ilive.cAudioSource;
import com.galderex.ilive.cRemoteAudioCard;
import com.galderex.ilive.cUnitDiscoveryObjectBase;
import com.galderex.ilive.iLiveManager;
import com.galderex.ilive.optioncards.cOptionCardIdentity;

import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;

public class cMADIOutputPanel extends  cDL5000WindowBase implements iOutputWinTabPanel {
	private cUnitDiscoveryObjectBase   mUnitDiscoveryObject;

	private cJLabel                         mSourceSelectLeftESChannelNumberLabel;
	private cJGeneralNumberTextField        mSourceSelectLeftESChannelNumberTextField;
	private JPanel                          mSourceSelectLeftESChannelNumberPanel;

	private cJLabel                         mSourceSelectLeftESChannelNumberLabelEnd;
	private cJGeneralNumberTextField        mSourceSelectLeftESChannelNumberTextFieldEnd;
	private JPanel                          mSourceSelectLeftESChannelNumberPanelEnd;

	private cJLabel						    mCardNotFittedLabel;
	/**
	 * 0-based start output index, one less than the number shown in the start field.
	 */
	private int							    mSelectedESOutput;
	/**
	 * 0-based end index; it equals the start outside block-assign mode and is held at or above the
	 * start inside it.
	 */
	private int							    mEndRangeESOutput;
	private boolean                         mESCardPresent = false;
	/**
	 * True only while the last ModeChange received BLOCK_ASSIGN; it controls whether the end field
	 * is shown and read.
	 */
	private boolean                         mRangeApply = false;

	protected EventListenerList				mOutputSelectedListenerList = new EventListenerList ();
	protected cOutputsWin.eBoxShowing       mBoxShowingType;


	public cMADIOutputPanel (cDL5000WindowBase Parent,
	                                iLiveManager LiveManager,
	                                cUnitDiscoveryObjectBase Unit,
	                                String Name,
	                                cOptionCardIdentity.eOCType OCType) {
		super(Parent, new FlowLayout (), LiveManager);

		mUnitDiscoveryObject = Unit;

		setBackground (cIdentity.DARK_GREY_PANEL_INNER_COLOR);
		setLayout (new BoxLayout (this, BoxLayout.Y_AXIS));

		// CreateComponents must run before the start field is read below, since it creates that
		// field and sets it to the first assignable channel.
		CreateComponents (Name, OCType);
		if (OCType == cOptionCardIdentity.eOCType.OCA) {
			mBoxShowingType = cOutputsWin.eBoxShowing.OPTION_PORT_A;
		} else {
			mBoxShowingType = cOutputsWin.eBoxShowing.OPTION_PORT_B;
		}

		// Example: a first assignable channel of 0 puts 1 in the field, giving index 0 for both
		// start and end.
		mSelectedESOutput = mSourceSelectLeftESChannelNumberTextField.getValue() - 1;
		mEndRangeESOutput = mSelectedESOutput;
	}

	@Override
	public void Destruct (){
		mSourceSelectLeftESChannelNumberTextField.Destruct ();		// Free up resources (it's listeners)
		mSourceSelectLeftESChannelNumberTextFieldEnd.Destruct ();

		super.Destruct ();
	}

	public cUnitDiscoveryObjectBase GetDiscoveryObject () {
		return mUnitDiscoveryObject;
	}

	public JPanel AsPanel() {
		return this;
	}

	public iAudioDriver GetAudioDriver (){
		return null;
	}

	public int GetModelRange () {
		return 1;
	}

	public void SetUserControlSelected (boolean Selected){
		// Do Nothing
	}

	/**
	 * Leaving block-assign mode hides the end field and makes the end follow the start; re-running
	 * the start handler fires fresh start and end events for the new mode.
	 */
	public void ModeChange (cOutputsWin.eAssignState NewState)
	{
		mRangeApply = (NewState == cOutputsWin.eAssignState.BLOCK_ASSIGN);
		mSourceSelectLeftESChannelNumberPanelEnd.setVisible (mRangeApply);;
		ESStartNumberChange ();
	}

	public void AddOutputChangeListener (ChangeListener OutputSelectedListener) {
		mOutputSelectedListenerList.add (ChangeListener.class, OutputSelectedListener);
	}

	public cOutputsWin.eBoxShowing GetBoxShowingType (){
		return mBoxShowingType;
	}

	private void CreateAssignments (int RemoveLinks)
	{
		// Nowt ToDo
	}

	private void CreateComponents (String Name, cOptionCardIdentity.eOCType OCType){

		// Assignable channel limits come from the unit's remote audio card for this option card
		// type and are 0-based; each field's bounds and initial value add 1 for display. Example:
		// channels 0 to 63 give fields accepting 1 to 64 and starting at 1.
		cRemoteAudioCard RemoteAudioCard = mUnitDiscoveryObject.GetCardManager().GetRemoteAudioCard();
		String CardTypeText = "MADI";
		int StartChannel = RemoteAudioCard.GetFirstAssignableChannel(OCType);
		int EndChannel = RemoteAudioCard.GetLastAssignableChannel(OCType);
		mESCardPresent = RemoteAudioCard.IsFitted(OCType);
		cFontManager FontMan = mLiveManager.GetFontManager();

		String First = Integer.toString(StartChannel + 1);
		String TextFieldName = Name + " Start";

		mSourceSelectLeftESChannelNumberPanel = new JPanel();

		mSourceSelectLeftESChannelNumberLabel = new cJLabel(
				(CardTypeText + " Channel"),
				cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE,
				mLiveManager.GetFontManager());

		mSourceSelectLeftESChannelNumberTextField = new cJGeneralNumberTextField(
				First,
				mAHNet,
				TextFieldName,
				StartChannel + 1,
				EndChannel + 1,
				FontMan,
				mTraceManager
		);

		AssembleLabeledComponentPanel (
				mSourceSelectLeftESChannelNumberPanel,
				mSourceSelectLeftESChannelNumberLabel,
				mSourceSelectLeftESChannelNumberTextField);

		TextFieldName = Name + " End";
		mSourceSelectLeftESChannelNumberPanelEnd = new JPanel();

		mSourceSelectLeftESChannelNumberLabelEnd = new cJLabel(
				("End " + CardTypeText + " Channel"),
				cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE,
				FontMan);

		mSourceSelectLeftESChannelNumberTextFieldEnd = new cJGeneralNumberTextField(
				First,
				mAHNet,
				TextFieldName,
				StartChannel + 1,
				EndChannel + 1,
				FontMan,
				mTraceManager
		);

		AssembleLabeledComponentPanel (
				mSourceSelectLeftESChannelNumberPanelEnd,
				mSourceSelectLeftESChannelNumberLabelEnd,
				mSourceSelectLeftESChannelNumberTextFieldEnd);

		mCardNotFittedLabel = new cJLabel(
				"Correct Card Type Not Fitted",
				cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, FontMan);

		AddUserControlListener (mSourceSelectLeftESChannelNumberTextField);
		mSourceSelectLeftESChannelNumberTextField.setValue (StartChannel + 1);

		AddUserControlListener (mSourceSelectLeftESChannelNumberTextFieldEnd);
		mSourceSelectLeftESChannelNumberTextFieldEnd.setValue (StartChannel + 1);


		mCardNotFittedLabel.setAlignmentX (CENTER_ALIGNMENT);
		mCardNotFittedLabel.setMinimumSize (mCardNotFittedLabel.getSize ());
		// The notice is added only when the card is missing, and the lines below disable both
		// fields; the two change handlers also fire nothing while mESCardPresent is false.
		if (!mESCardPresent){
			add (mCardNotFittedLabel);
		}

		mSourceSelectLeftESChannelNumberTextField.SetEnabled (mESCardPresent);
		mSourceSelectLeftESChannelNumberTextFieldEnd.SetEnabled (mESCardPresent);

		// Add listeners for each control
		((cDefaultGeneralNumberDocumentContCDrv) mSourceSelectLeftESChannelNumberTextField.getDocument ()).addChangeListener(new cESStartNumberListener());
		// A mouse press re-runs the handler even without an edit, so clicking a field announces
		// its current selection to listeners again.
		mSourceSelectLeftESChannelNumberTextField.addMouseListener(new cESStartSelectedListener());

		((cDefaultGeneralNumberDocumentContCDrv) mSourceSelectLeftESChannelNumberTextFieldEnd.getDocument ()).addChangeListener(new cESEndNumberListener());
		mSourceSelectLeftESChannelNumberTextFieldEnd.addMouseListener(new cESEndSelectedListener());

		JPanel TextPanel = new JPanel ();
		TextPanel.setLayout (new FlowLayout (FlowLayout.CENTER, 50, 0));		// Horizontal gap is number of pixels
		TextPanel.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
		TextPanel.add(mSourceSelectLeftESChannelNumberPanel);
		TextPanel.add(mSourceSelectLeftESChannelNumberPanelEnd);
		TextPanel.setAlignmentX (CENTER_ALIGNMENT);

		GridBagConstraints GBC = new GridBagConstraints ();

		// Struts of 25 pixels pad the field row above and below inside the vertical BoxLayout.
		add (Box.createVerticalStrut(25));
		add (TextPanel);
		add (Box.createVerticalStrut(25));
	}

	private void LinkBNCCombo (cJComboBox ComboBox, String TargetObjectName)
	{
		cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand ();

		ParameterLinkingCommand.mSourcePath = TargetObjectName;
		ParameterLinkingCommand.mSourceParameter = 32781;

		ParameterLinkingCommand.mDestinationPath = ComboBox.GetAudioDriver ().GetAudioObject ().GetObjectName ();
		ParameterLinkingCommand.mDestinationParameter = 32768;

		ParameterLinkingCommand.mSyncToSource = 0xFF;

		mAHNet.GetSystemBuilder().AddLinkCommandToList (ParameterLinkingCommand, true);
	}

	/**
	 * Re-reads the start field and re-announces the current start and end without changing either.
	 */
	public void SelectCurrent ()
	{
		ESStartNumberChange ();
	}

	/**
	 * Converts the start field to a 0-based index and fires OUTPUT_EVENT_START_SELECT, then always
	 * recomputes and announces the end.
	 */
	private void ESStartNumberChange ()
	{
		mSelectedESOutput = mSourceSelectLeftESChannelNumberTextField.getValue () - 1;

		if (isVisible () && mESCardPresent) {
			cOutputEvent OutputE = new cOutputEvent (this);
			OutputE.SetOutputNumber (mSelectedESOutput);
			OutputE.mEventType = cOutputEvent.eOutputEventType.OUTPUT_EVENT_START_SELECT;
			OutputE.SetSourceType (cAudioSource.eSourceType.SOURCE_REMOTE_A_INPUTS);
			cUtilityMethods.FireChangeEvent (mOutputSelectedListenerList, OutputE);
		}

		ESEndNumberChange ();
	}

	/**
	 * Outside block-assign mode the end copies the start; inside it, the end field is read and
	 * clamped up to the start, and the clamped value is written back. Example: start field 10 and
	 * end field 4 give start index 9 and end index 3, so the end becomes 9 and the end field shows
	 * 10.
	 */
	private void ESEndNumberChange (){

		if (!mRangeApply)
		{
			mEndRangeESOutput = mSelectedESOutput;
		}
		else
		{
			mEndRangeESOutput = mSourceSelectLeftESChannelNumberTextFieldEnd.getValue () - 1;
			if (mSelectedESOutput > mEndRangeESOutput) {
				mEndRangeESOutput = mSelectedESOutput;
				mSourceSelectLeftESChannelNumberTextFieldEnd.setValue(mEndRangeESOutput+1);
			}
		}

		// The end event fires even when only the start changed, provided the panel is visible and
		// the card is fitted.
		if (isVisible () && mESCardPresent) {
			cOutputEvent OutputE = new cOutputEvent (this);
			OutputE.SetOutputNumber (mEndRangeESOutput);
			OutputE.mEventType = cOutputEvent.eOutputEventType.OUTPUT_EVENT_END_SELECT;
			OutputE.SetSourceType (cAudioSource.eSourceType.SOURCE_REMOTE_A_INPUTS);
			cUtilityMethods.FireChangeEvent (mOutputSelectedListenerList, OutputE);
		}
	}

	/**
	 * Returns cached values, which change only in the constructor and the two change handlers.
	 */
	public int GetSelectedOutputNum () {
		return mSelectedESOutput;
	}

	public int GetSelectionEnd () {
		return mEndRangeESOutput;
	}

	public boolean GetCardsFitted () {
		return mESCardPresent;
	}

	public String GetAviomLinkName (){
		return null;
	}

	public String GetHearbusLinkName (){
		return null;
	}

	public int GetAviomLinkParameter () {
		return -1;
	}

	public String GetPortBStereoLinkName () {
		return mUnitDiscoveryObject.GetHostName() + "Port B Stereo Linking";
	}

	/**
	 * Reads the start field directly rather than mSelectedESOutput and maps each channel pair to
	 * one parameter. Example: field 5 gives channel 4 and 32768 + 4/2 = 32770; field 6 gives
	 * channel 5, which integer division also maps to 32770.
	 */
	public int GetPortBStereoLinkParameter () {
		int ChannelNumber = mSourceSelectLeftESChannelNumberTextField.getValue () - 1;

		// MADI stereo groups are (0, 1), (2, 3), (4, 5)...
		return 32768 + (ChannelNumber / 2);
	}

	/////////////////////////////////////////
	// ES Source Change Listener
	class cESStartNumberListener implements ChangeListener
	{
		public void stateChanged (ChangeEvent e) {
			ESStartNumberChange ();
		}
	}
	// Selected Source Change Listener
	class cESStartSelectedListener extends MouseAdapter
	{
		@Override
		public void mousePressed (MouseEvent e)
		{
			ESStartNumberChange ();
		}
	}
	/**
	 * End field edits and presses run only the end update, so they produce no start event.
	 */
	class cESEndNumberListener implements ChangeListener
	{
		public void stateChanged (ChangeEvent e) {
			ESEndNumberChange ();
		}
	}
	// Selected End Change Listener
	class cESEndSelectedListener extends MouseAdapter
	{
		@Override
		public void mousePressed (MouseEvent e)
		{
			ESEndNumberChange ();
		}
	}
}
