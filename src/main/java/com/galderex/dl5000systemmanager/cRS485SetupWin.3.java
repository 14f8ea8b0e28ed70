package com.galderex.dl5000systemmanager;

import com.galderex.common.cUtilityMethods;
import com.galderex.gui.cFontManager;
import com.galderex.gui.cGUICompileTimeConst;
import com.galderex.gui.cJButton;
import com.galderex.gui.cJGenericTextField;
import com.galderex.gui.cJLEDLatchingSwitch;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJPanelImageBorder;
import com.galderex.gui.cJToggleButton;
import com.galderex.gui.cJTriggeredPopup;
import com.galderex.gui.cMouseRedirector;
import com.galderex.gui.iPopupMessage;
import com.galderex.ilive.RS485.cSoftControlBuilder;
import com.galderex.ilive.cPLDeviceBasedTextPresentation;
import com.galderex.ilive.cRS485Defines;
import com.galderex.ilive.iRS485IntermediateOwner;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentListener;
import java.util.ArrayList;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.SwingUtilities;

/**
 * Setup window for RS485 soft controls. It listens to its own settings panel's component events
 * and acts as the owner that builds and receives soft controls.
 */
public class cRS485SetupWin extends cDL5000WindowBase implements iRS485IntermediateOwner, cSoftControlBuilder.iSoftControlRequestor,
		iTabbableWindow, ComponentListener {
	
	/**
	 * The body of the device select popup. It carries only layout and children, so the title and
	 * message are empty and Init and SetMessageString do nothing.
	 */
	private class cDeviceSelectPopup extends JPanel implements iPopupMessage {

		public cDeviceSelectPopup() {
		}

		@Override
		public void Init() {
		}

		@Override
		public String GetTitle() {
			return "";
		}

		@Override
		public String GetMessage() {
			return "";
		}

		@Override
		public void SetMessageString(String Message) {
		}
	}
	
	/**
	 * Only one of the device popup, naming keyboard and library can be open at a time, so the
	 * other two are closed before the device popup is shown.
	 */
	private class cDeviceSelectButtonListener implements ActionListener {

		@Override
		public void actionPerformed(ActionEvent e) {
			CloseLibraryWin();
			
			if (mNamingKeyboard.isShowing())
				CloseCurrentPopupKeyboard(mNamingKeyboard);
			
			DisplayThisMessage(mDeviceSelectPopup);
		}
	}	
	
	/**
	 * Toggling the library button shows or hides the library popup. mShowingLibraryWin tracks the
	 * button state so it stays in step with the popup.
	 */
	private class cLibraryButtonListener implements ActionListener {

		@Override
		public void actionPerformed(ActionEvent e) {
			// When the button is deselected, the popup is hidden and no other dialog is touched.
			if (mLibraryButton.isSelected() == false)
			{
				mTriggeredPopup.HidePopup();
				mShowingLibraryWin = false;
			}
			else
			{
				//try to close any other dialogs that we might have open.
				if (mDeviceSelectPopup.isShowing())
					CloseCurrentPopupMessage(mDeviceSelectPopup);
					
				if (mNamingKeyboard.isShowing())
					CloseCurrentPopupKeyboard(mNamingKeyboard);
				
				// Other dialogs are closed first so the library never overlaps the device popup or
				// the keyboard.
				mTriggeredPopup.ShowPopup();
				mShowingLibraryWin = true;
			}
		}
	}

	private int mThisInstanceNumber;
	
	private JPanel mNoDevicePanel;
	
	private cFontManager mFontManager;
	
	private cDeviceSelectPopup mDeviceSelectPopup;
    private cJButton mDeviceSelectLaunchButton;
	
    private cJTriggeredPopup mTriggeredPopup;
	private JToggleButton mLibraryButton;
	
	private JPanel mBranchSelectPanel;
	private JPanel mTypeSelectPanel;

	private JPanel mDeviceSelectionPanel;
	
	private JPanel mRS485SettingsPanel;
	
	private JPanel mBranchSwitchPanel;
	private JPanel mTypeSwitchPanel;
	private cJLEDLatchingSwitch mBranchSwitch;
	private cJLEDLatchingSwitch mTypeSwitch;
	private cJLabel mBranchLabel;
	private cJLabel mTypeLabel;
	
	//auto led buttons
	private JPanel mAutoLEDPanel;
	private cJLEDLatchingSwitch mAutoLEDSwitch;

	private cGeneralControlListener mGeneralControlListener = new cGeneralControlListener();
	
	private JLabel mOutOfRangeCrossSource;
	private JLabel mOutOfRangeCrossTarget;
	
	private JPanel mControlNumberPanel;
	private cJLabel mControlNumberLabel;
	private cJGenericTextField<Integer> mControlNumberTextField;
	
	private cPLDeviceBasedTextPresentation mPLControlNumPresentation;
	
	/**
	 * Holds one option panel per soft control type, indexed by the enum ordinal. The array length
	 * follows the enum, so adding a type needs no change here.
	 */
	private JPanel[] mOptionPanels = new JPanel [cRS485Defines.eSoftControlType.values().length];

	private cControlNumberListener mControlNumberListener;
	
    private cJButton mApplySelect;
	private cJButton mCancelSelect;

	private cLibraryWin mLibraryPanel;

	/**
	 * Builds every child component of the window. mLibraryPanel, mFontManager and
	 * mControlNumberListener must already be set before this runs, because they are used here and
	 * not created here.
	 */
	private void CreateControlPanelComponents() {
		cJLabel DirectionsLabel1 = new cJLabel("Select a PL-Anet Device", cIdentity.LABEL_DARK_GREY_PANEL_INFORMATION_STYLE, mFontManager);
		cJLabel DirectionsLabel2 = new cJLabel("to Edit Below", cIdentity.LABEL_DARK_GREY_PANEL_INFORMATION_STYLE, mFontManager);
		
		mNoDevicePanel = new JPanel();
		DirectionsLabel1.setAlignmentX(0.5f);
		DirectionsLabel2.setAlignmentX(0.5f);
		
		cUtilityMethods.MakeTransparent(mNoDevicePanel);
		mNoDevicePanel.setAlignmentY(0.5f);
		mNoDevicePanel.setLayout(new BoxLayout(mNoDevicePanel, BoxLayout.Y_AXIS));
		
		mNoDevicePanel.add(DirectionsLabel1);
		mNoDevicePanel.add(DirectionsLabel2);
		
		mOutOfRangeCrossSource = new JLabel(mImageManager.mIcons.mTransparentRedCross);
		mOutOfRangeCrossSource.setVisible(false);
		
		mOutOfRangeCrossTarget = new JLabel(mImageManager.mIcons.mTransparentRedCross);
		mOutOfRangeCrossTarget.setVisible(false);
		
		mRS485SettingsPanel = new JPanel();
    	mRS485SettingsPanel.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
    	mRS485SettingsPanel.addComponentListener(this);
    	
    	mDeviceSelectPopup = new cDeviceSelectPopup();
    	mDeviceSelectPopup.setLayout(new GridBagLayout());
    	
    	mDeviceSelectionPanel = new cJPanelImageBorder(new FlowLayout(), mBorderRepository.mDarkGreyPanelBorder, cIdentity.DEFAULT_BACKGROUND_COLOR, cIdentity.DARK_GREY_PANEL_INNER_COLOR, null);
    	mDeviceSelectionPanel.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
    	
    	GridBagConstraints GBConst = new GridBagConstraints();
    	GBConst.gridx = 0;
    	GBConst.gridy = 0;
    	GBConst.gridwidth = 1;
    	GBConst.gridheight= 1;
    	GBConst.fill = GridBagConstraints.BOTH;
    	GBConst.anchor = GridBagConstraints.CENTER;
    	GBConst.insets.set(5, 5, 5, 5);
    	GBConst.weightx = 0.0;
    	GBConst.weighty = 0.0;
    	
    	mDeviceSelectPopup.add(mDeviceSelectionPanel, GBConst);
    	// The redirector is added with the same constraints as the selection panel, so both share
    	// cell 0,0 and sit on top of each other.
    	mDeviceSelectPopup.add(new cMouseRedirector(mDeviceSelectionPanel, mTraceManager), GBConst);
    	
    	mDeviceSelectLaunchButton = new cJButton("Device Select", mImageManager.mDL5000ButtonImages.mLargePressActivated, mFontManager);
    	mDeviceSelectLaunchButton.addActionListener(new cDeviceSelectButtonListener());
    	
    	Color SelectedColour = cJLabel.eLabelStyle.SWISSC_BOLD_14_C_0_0_0_DC_230_230_230.mTextColor;
    	Color UnselectedColour = cJLabel.eLabelStyle.SWISSC_BOLD_14_C_0_0_0_DC_230_230_230.mDisabledColor;
    	mLibraryButton = new cJToggleButton("Exit Library", "Library", SelectedColour, UnselectedColour, mImageManager.mSwitchImages.mGreenLargeOnLatchingSwitch, mFontManager);
		mLibraryButton.addActionListener(new cLibraryButtonListener());
    	// The library button starts disabled, so the library cannot be opened before anything
    	// enables it.
    	mLibraryButton.setEnabled(false);
    	
    	
    	// The popup is placed relative to the button: offset right by the button width and raised
    	// so its bottom ends 5 px below the button top edge. This reads getSize() before layout,
    	// so the size may still be zero here.
    	int RelativeXLoc = 0 + mLibraryButton.getSize().width;
        int RelativeYLoc = 0 - cIdentity.STANDARD_LIBRARY_SIZE.height + mLibraryButton.getSize().height - 5;
		
		JPanel LibraryBase = new JPanel();
		Dimension LibSize = mLibraryPanel.getSize();
		// The base panel is given 10 px of slack in each direction around the library panel.
		LibraryBase.setMinimumSize(new Dimension(LibSize.width + 10, LibSize.height + 10));
		
		LibraryBase.add(mLibraryPanel);
		
		mTriggeredPopup = new cJTriggeredPopup(this, LibraryBase, RelativeXLoc, RelativeYLoc, mLibraryButton, mTraceManager);
    	
    	//defer until the events already queued have been processed
    	SwingUtilities.invokeLater(new Runnable() {
    		public void run()
    		{
    			if(HaveWeBeenDestroyedYet())
    				return;
    			
    			UpdateDirtyDeviceSelect();
    		}
    	});
    	
    	mBranchSwitchPanel = new JPanel();
    	mTypeSwitchPanel = new JPanel();
    	
    	mBranchLabel = new cJLabel("By Branch", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
    	mTypeLabel = new cJLabel("By Type", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
    	
    	mBranchSwitch = new cJLEDLatchingSwitch(mAHNet, FormatObjectName("RS485 Branch Switch"),
												mImageManager.mSwitchImages.mLightGreyLEDSwitch,
												true, cJLEDLatchingSwitch.eLEDSwtichStyle.WHITE_SWTICH_GREEN_LED,
												mTraceManager);
    	mTypeSwitch = new cJLEDLatchingSwitch(mAHNet, FormatObjectName("RS485 Type Switch"),
        									  mImageManager.mSwitchImages.mLightGreyLEDSwitch,
        									  true, cJLEDLatchingSwitch.eLEDSwtichStyle.WHITE_SWTICH_GREEN_LED,
        									  mTraceManager);
    	
    	AssembleLabeledComponentPanel(mBranchSwitchPanel, mBranchLabel, mBranchSwitch);
    	AssembleLabeledComponentPanel(mTypeSwitchPanel, mTypeLabel, mTypeSwitch);
    	
    	// Both switches share one listener class. Branch starts ON and Type starts OFF, so By
    	// Branch is the default selection mode.
    	mTypeSwitch.addMouseListener(new cSelectTypeButtonListener());
    	mBranchSwitch.addMouseListener(new cSelectTypeButtonListener());
    	
    	mBranchSwitch.SetSwitchState(cGUICompileTimeConst.eSwitchState.ON);
    	mTypeSwitch.SetSwitchState(cGUICompileTimeConst.eSwitchState.OFF);
    	
    	mBranchSelectPanel = new JPanel();
    	mBranchSelectPanel.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
    	mTypeSelectPanel = new JPanel();
    	mTypeSelectPanel.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);

    	mApplySelect = new cJButton("Apply", mImageManager.mDL5000ButtonImages.mTickedApply, mFontManager);
    	// Apply runs before the popup is closed. Cancel only closes the popup and applies nothing.
    	mApplySelect.addActionListener(new ActionListener() {
    		public void actionPerformed(ActionEvent e)
    		{
    			ApplyPressedSelect();
    			CloseCurrentPopupMessage(mDeviceSelectPopup);
    		}
    	});
    	// Apply starts disabled, so it cannot be pressed before a selection is made.
    	mApplySelect.setEnabled(false);
    	mCancelSelect = new cJButton("Cancel", mImageManager.mDL5000ButtonImages.mCrossedCancel, mFontManager);
    	mCancelSelect.addActionListener(new ActionListener() {
    		public void actionPerformed(ActionEvent e)
    		{
    			CloseCurrentPopupMessage(mDeviceSelectPopup);
    		}
    	});
    	mCancelSelect.setEnabled(true);
    	
    	// Both selection builders must run after the branch and type panels and the Apply and
    	// Cancel buttons exist, because they place them.
    	LayoutSelectionBase();
    	MakeSelectionPanels();
    	
    	mControlNumberPanel = new JPanel();
    	
    	mControlNumberLabel = new cJLabel("Control Num", JLabel.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
    	// The control number field offers the values built by GetDataList(0, 9).
    	ArrayList<Integer> List = GetDataList(0, 9);
    	mControlNumberTextField = new cJGenericTextField<Integer>(List, mAHNet, FormatObjectName("Control Num Textfield"), mFontManager, mTraceManager, this);
    	mPLControlNumPresentation = new cPLDeviceBasedTextPresentation();
    	// The presentation starts with an undefined device type until a real device is picked.
    	mPLControlNumPresentation.SetPLType(cRS485Defines.eRS485DeviceType.RS485_DEVICE_UNDEFINED);
    	mControlNumberTextField.SetPresentationObject(mPLControlNumPresentation);
    	mControlNumberTextField.SetRigidSize(76, 45);
    	
    	AssembleLabeledComponentPanel(mControlNumberPanel, mControlNumberLabel, mControlNumberTextField);
    	
    	AddUserControlListener(mControlNumberTextField);
    	// mControlNumberListener must be assigned before this point. If it is not, a null listener
    	// is registered here.
    	mControlNumberTextField.AddChangeListener(mControlNumberListener);
    	
    	
    	Dimension Size = new Dimension(115, 87);

    	mAutoLEDPanel = new cJPanelImageBorder(null,
    			   ((cDL5000SystemManager)mLiveManager).GetBorderRepository().mComponentPanelBorder,
    			   cIdentity.DARK_GREY_PANEL_INNER_COLOR, cIdentity.COMPONENT_PANEL_BACKGROUND_COLOR,
                   Size);

    	cJLabel AutoLEDLabel1 = new cJLabel("Auto-Link LED", JLabel.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_MEDIUM_INFORMATION_STYLE, mFontManager);
        cJLabel AutoLEDLabel2 = new cJLabel("to Switch", JLabel.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_MEDIUM_INFORMATION_STYLE, mFontManager);
        // The Auto LED switch name uses mThisInstanceNumber rather than FormatObjectName. Its
        // value must already be set at this point for the name to be distinct.
        mAutoLEDSwitch = new cJLEDLatchingSwitch(mAHNet,"AutoLED - RS" + mThisInstanceNumber ,mImageManager.mSwitchImages.mLightGreyLEDSwitch, true, cJLEDLatchingSwitch.eLEDSwtichStyle.WHITE_SWTICH_GREEN_LED, mTraceManager);
    	
    	AssembleDoubleLabeledComponentPanel(mAutoLEDPanel, AutoLEDLabel1, AutoLEDLabel2, mAutoLEDSwitch);
    	// The Auto LED panel starts hidden and is only shown when a device needs it.
    	mAutoLEDPanel.setVisible(false);
    	mAutoLEDSwitch.addActionListener(mGeneralControlListener);
    	
    	// Every option panel is allocated before MakeSettingsPanels, which fills them, so no slot
    	// is null when the panels are filled.
    	for (int i = 0; i < cRS485Defines.eSoftControlType.values().length; i++)
    	{
    		mOptionPanels[i] = new JPanel();
    		mOptionPanels[i].setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
    	}
    	
    	MakeSettingsPanels();
    	CreateFunctionPanelComponents();
    	
    	// The final layout runs last because it places all the panels built above.
    	LayoutViaBoxLayout();
	}


}
