package com.galderex.ilive.popupmessage;

import com.galderex.common.cDefines;
import com.galderex.common.iCallBack;
import com.galderex.debugerrortrace.iTraceManager;
import com.galderex.gui.cFontManager;
import com.galderex.gui.cJButton;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJPanelImageBorder;
import com.galderex.gui.cMouseRedirector;
import com.galderex.gui.iDirectPopupMessageParent;
import com.galderex.gui.iPopupMessage;
import com.galderex.ilive.iLiveManager;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.ImageObserver;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class cMessagePanel extends cJPanelImageBorder implements iPopupMessage
{
	protected iDirectPopupMessageParent mParent;
	private String mTitle;
	private String mMessage;
	private eMessageType mMessageType;
	private eMessageIcon mMessageIcon;
	protected String[] mCustomChoices;
	
	protected cFontManager mFontManager;
	protected iTraceManager mTraceManager;
	protected cMouseRedirector mMouseRedirector;
	
	private iCallBack mCallBack;
	
	
	protected cJLabel mTitleLabel;
	protected JPanel mTitleIconPanel;
	
	protected JPanel mMessageLinePanel;
	
	protected JPanel mButtonStripPanel;
	
	
	private static final int MINIMUM_WIDTH = 300;
	private static final int MINIMUM_HEIGHT = 200;			
	
	protected static final int PADDING = 5;
	protected static final Dimension HORIZONTAL_PADDING = new Dimension(PADDING, 0);
	protected static final Dimension VERTICALl_PADDING = new Dimension(0, PADDING);
	protected static final Color PANEL_COLOUR = cMessageIdentity.POPUP_PANEL_INNER_COLOR;
	
	
	public enum eMessageIcon
	{
		WARNING_ICON, 	//Displays this message in a panel configured to look like one of these types. 
		INFORMATION_ICON, //Displays this message in a panel configured to look like one of these types.
		QUESTION_ICON,  //Displays this message in a panel configured to look like one of these types.
		ERROR_ICON, 		//Displays this message in a panel configured to look like one of these types.
		NO_ICON //Do not display an icon on this message
	}
	
	public enum eMessageChoice
	{
		YES ("Yes"),
		NO ("No"),
		APPLY ("Apply"),
		ACCEPT ("Accept"),
		CANCEL ("Cancel"),
		OK ("OK"),
		CLOSED ("Close"),
		EXIT ("Exit");
		
		String name;
		
		eMessageChoice(String name)
		{
			this.name = name;
		}
		
		public String toString()
		{
			return name;
		}
	}
	
	public enum eMessageType
	{
		DEFAULT_MESSAGE (eMessageChoice.OK),  //Displays this message in a panel with a single "OK" button (default) 
		YES_NO_MESSAGE (eMessageChoice.YES, eMessageChoice.NO), //Displays this message in a panel with "Yes" and "No" buttons 
		YES_NO_CANCEL_MESSAGE (eMessageChoice.YES, eMessageChoice.NO, eMessageChoice.CANCEL), //Displays this message in a panel with "Yes", "No" and "Cancel" buttons
		OK_MESSAGE (eMessageChoice.OK), //Displays this message in a panel with a single "OK" button
		OK_CANCEL_MESSAGE (eMessageChoice.OK, eMessageChoice.CANCEL), //Displays this message in a panel with "OK" and "Cancel" buttons 
		APPLY_CANCEL_MESSAGE (eMessageChoice.APPLY, eMessageChoice.CANCEL), //Displays this message in a panel with "Apply" and "Cancel" buttons
		ACCEPT_CANCEL_MESSAGE (eMessageChoice.ACCEPT, eMessageChoice.CANCEL), //Displays this message in a panel with "Accept" and "Cancel" buttons
		/**
		 * CUSTOM_MESSAGE and EMPTY_MESSAGE pass no choices, so for them the varargs array is empty
		 * rather than null.
		 */
		CUSTOM_MESSAGE,
		EMPTY_MESSAGE;
		
		private eMessageChoice[] Choices;
		
		private eMessageType(eMessageChoice... Choices)
		{
			this.Choices = Choices;
		}
		
		/**
		 * Returns null for EMPTY_MESSAGE, which gives a panel with no buttons; CUSTOM_MESSAGE
		 * returns an empty array. The strings are the button labels, and their order sets the
		 * index that is reported when a button is pressed.
		 */
		public String[] GetChoices()
		{
			if(Choices == null || this == EMPTY_MESSAGE)
			{
				return null;
			}
			String[] ChoiceStrings = new String[Choices.length];
			for(int i = 0; i < Choices.length; i ++)
			{
				ChoiceStrings[i] = Choices[i].toString();
			}
			return ChoiceStrings;
		}
	}
	
	/**
	 * The order matters: the fields must be set before CreateSubComponents reads them, and the sub
	 * panels must exist before LayoutPanelFromCurrentSettings adds them.
	 */
	public cMessagePanel(iDirectPopupMessageParent Parent, String Title, String Message, eMessageType MessageType, 
				eMessageIcon MessageIcon,  String[] CustomChoices, iLiveManager LiveManager)
	{
		super(new GridBagLayout(), cPopupMessageImages.GetPopupMessageBorder(LiveManager.GetTraceManager()), null, 
				PANEL_COLOUR, null);
		
		mParent = Parent;
		mTitle = Title;
		mMessage = Message;
		mMessageType = MessageType;
		mMessageIcon = MessageIcon;
		mCustomChoices = CustomChoices;
		
		mFontManager = LiveManager.GetFontManager();
		mTraceManager = LiveManager.GetTraceManager();
		mMouseRedirector = new cMouseRedirector(this, mTraceManager);
		
		CreateSubComponents();				
		
		LayoutPanelFromCurrentSettings();
	}
	
	public cMessagePanel(iDirectPopupMessageParent Parent, String Title, String Message, eMessageType MessageType, 
			eMessageIcon MessageIcon,  iLiveManager LiveManager)
	{
		this(Parent, Title, Message, MessageType, MessageIcon, null, LiveManager);
	}
	
	protected void CreateSubComponents()
	{
		CreateTitlePanelComponents();
		
		CreateMessagePanelComponents();
		
		CreateButtonPanelComponents();
	}
	
	public void Init()
	{
	}
	
	public String GetTitle()
	{
		return mTitle;
	}
	
	public String GetMessage()
	{
		return mMessage;
	}
	
	/**
	 * The icon label is only used to set the strip height and fill the right side of the strip.
	 * NO_ICON, like any other value with no image, gives an empty label.
	 */
	private void CreateTitlePanelComponents()
	{
		mTitleLabel = new cJLabel(mTitle, cMessageIdentity.LABEL_WHITE_MESSAGE_PANEL_TITLE_STYLE, mFontManager);
		JLabel IconLabel;
		switch(mMessageIcon)
		{
			case WARNING_ICON:
			{
				IconLabel = new JLabel(cPopupMessageImages.GetWarningIcon(mTraceManager));
			}
			break;
			case INFORMATION_ICON:
			{
				IconLabel = new JLabel(cPopupMessageImages.GetInformationIcon(mTraceManager));
			}
			break;
			case QUESTION_ICON:
			{
				IconLabel = new JLabel(cPopupMessageImages.GetQuestionIcon(mTraceManager));
			}
			break;
			case ERROR_ICON:
			{
				IconLabel = new JLabel(cPopupMessageImages.GetErrorIcon(mTraceManager));
			}
			break;
			default:
			{
				IconLabel = new JLabel();
			}
		}
		
		// Get the strut size, in case the label is too small for the title strip height,
		// this also needs to set as a strut to the BoxLayout
		JPanel TitlePanel = new JPanel();
		TitlePanel.setOpaque(false);
		TitlePanel.setLayout(new BoxLayout(TitlePanel, BoxLayout.Y_AXIS));
		TitlePanel.add(mTitleLabel);
				
		// Add a strut if needed
		int VerticalStrutSize = IconLabel.getPreferredSize().height - mTitleLabel.getPreferredSize().height;
		if(VerticalStrutSize > 0)
		{
			TitlePanel.add(Box.createRigidArea(new Dimension(0, VerticalStrutSize)));
		}
		
		// Strip in whatever order they are called, use boxlayout, gives first child alignment control to the parent
		// so it will work in a gridbag without issues
		mTitleIconPanel = new JPanel();
		mTitleIconPanel.setOpaque(false);
		mTitleIconPanel.setLayout(new BoxLayout(mTitleIconPanel, BoxLayout.X_AXIS));
		
		mTitleIconPanel.add(Box.createRigidArea(HORIZONTAL_PADDING));
		mTitleIconPanel.add(TitlePanel);
		mTitleIconPanel.add(Box.createRigidArea(HORIZONTAL_PADDING));
		mTitleIconPanel.add(Box.createHorizontalGlue());
		mTitleIconPanel.add(Box.createRigidArea(HORIZONTAL_PADDING));		
		mTitleIconPanel.add(IconLabel);
		// This 20 pixel gap on the right is wider than PADDING, so the icon sits clear of the
		// border.
		mTitleIconPanel.add(Box.createRigidArea(new Dimension(20, 0)));
	}
	
	/**
	 * A null message is turned into an empty string, so split still gives one blank line. Each
	 * line is centred between glue on both sides.
	 */
	private void CreateMessagePanelComponents()
	{
		if(mMessage == null)
		{
			mMessage = "";
		}
		
		// Message needs to be split out to be multiline and spread the lines evenly
		String[] SplitMessage = mMessage.split("\n");
		
		mMessageLinePanel = new JPanel();	
		mMessageLinePanel.setOpaque(false);
		mMessageLinePanel.setLayout(new BoxLayout(mMessageLinePanel, BoxLayout.Y_AXIS));
		
		for(int i = 0; i < SplitMessage.length; i++)
		{		
			JPanel MessageLineInnerPanel = new JPanel();
			MessageLineInnerPanel.setOpaque(false);
			MessageLineInnerPanel.setLayout(new BoxLayout(MessageLineInnerPanel, BoxLayout.X_AXIS));
			cJLabel MessageLine = new cJLabel(SplitMessage[i], cMessageIdentity.LABEL_WHITE_MESSAGE_PANEL_MESSAGE_STYLE, mFontManager);
			MessageLineInnerPanel.add(Box.createHorizontalGlue());
			MessageLineInnerPanel.add(Box.createRigidArea(HORIZONTAL_PADDING));
			MessageLineInnerPanel.add(MessageLine);
			MessageLineInnerPanel.add(Box.createRigidArea(HORIZONTAL_PADDING));
			MessageLineInnerPanel.add(Box.createHorizontalGlue());
			
			mMessageLinePanel.add(MessageLineInnerPanel);
		}
	}
	
	/**
	 * A null type falls back to DEFAULT_MESSAGE. Caller choices are kept only for CUSTOM_MESSAGE;
	 * any other type replaces them with its own list, which is null for EMPTY_MESSAGE.
	 */
	private void CreateButtonPanelComponents()
	{
		if(mMessageType == null)
		{
			mMessageType = eMessageType.DEFAULT_MESSAGE;
		}
		
		// Set the Custom choices only if there is no other type of message
		// if its a custom message 
		// Check if custom choices were specified
		if(mMessageType == eMessageType.CUSTOM_MESSAGE)
		{
			if(mCustomChoices == null)
			{
				// No custom giving other option, switch to default
				mMessageType = eMessageType.DEFAULT_MESSAGE;
				// CUSTOM_MESSAGE with null choices becomes a single OK button. An empty array is
				// kept as it is, so the strip has no buttons.
				mCustomChoices = mMessageType.GetChoices();
			}	
		}
		else
		{
			// Always override custom choices
			mCustomChoices = mMessageType.GetChoices();
		}
		
		cMessageButtonMouseListner ButtonListner = new cMessageButtonMouseListner();
		
		mButtonStripPanel = new JPanel();
		mButtonStripPanel.setOpaque(false);
		mButtonStripPanel.setLayout(new BoxLayout(mButtonStripPanel, BoxLayout.X_AXIS));		
		
		if(mCustomChoices != null)
		{
			for(int i = 0; i < mCustomChoices.length; i ++)
			{
				// The index stored on each button is the position in mCustomChoices, and it is the
				// value passed back on release.
				cMessageButton Button = new cMessageButton(mCustomChoices[i], i, this);
				Button.addMouseListener(ButtonListner);
				mButtonStripPanel.add(Box.createHorizontalGlue());
				mButtonStripPanel.add(Box.createHorizontalStrut(PADDING));
				mButtonStripPanel.add(Button);
				mButtonStripPanel.add(Box.createHorizontalStrut(PADDING));
				mButtonStripPanel.add(Box.createHorizontalGlue());
			}
		}		
	}
	
	/**
	 * Clearing the fixed sizes first lets getPreferredSize in SizeComponent reflect the new
	 * content instead of the last rigid size.
	 */
	private void UnSizeComponent()
	{
		setMaximumSize(null);
		setPreferredSize(null);
		setMinimumSize(null);
		setSize(new Dimension(0, 0));
	}
	
	/**
	 * This can be called again after a sub panel is replaced, so it clears all children and sizes
	 * before rebuilding the three rows.
	 */
	protected void LayoutPanelFromCurrentSettings()
	{
		removeAll();
		UnSizeComponent();
			
		GridBagConstraints GBConst = new GridBagConstraints();
		
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.HORIZONTAL;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(PADDING, 0, 0, 0);
		GBConst.weightx = 0.0;
		GBConst.weighty = 0.0;
		add(mTitleIconPanel, GBConst);
		
		GBConst.gridx = 0;
		GBConst.gridy = 1;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(PADDING, 0, PADDING, 0);
		// Only the message row takes spare space, so the title and buttons keep their natural
		// height when the panel is stretched to its minimum size.
		GBConst.weightx = 1.0;
		GBConst.weighty = 1.0;
		add(mMessageLinePanel, GBConst);
		
		GBConst.gridx = 0;
		GBConst.gridy = 2;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.HORIZONTAL;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(0, 0, 10, 0);
		GBConst.weightx = 0.0;
		GBConst.weighty = 0.0;
		add(mButtonStripPanel, GBConst);
		
		
		// Finally add the mouse redirector to the panel if we are expected to be executing on the SBC
		if(cDefines.ARE_WE_EXECUTING_ON_SBC)
		{
			// The redirector spans all three rows with BOTH fill, so it covers the whole panel. It
			// is added last, after the rows.
			GBConst.gridx = 0;
			GBConst.gridy = 0;
			GBConst.gridwidth = 1;
			GBConst.gridheight = 3;
			GBConst.fill = GridBagConstraints.BOTH;
			GBConst.anchor = GridBagConstraints.CENTER;
			GBConst.insets = new Insets(0, 0, 0, 0);
			GBConst.weightx = 0.0;
			GBConst.weighty = 0.0;
			add(mMouseRedirector, GBConst);
		}
		
		SizeComponent();
	}
	
	/**
	 * The size is the preferred size, but at least 300 by 200. For example, a preferred size of
	 * 250 by 260 becomes 300 by 260, and that size is then fixed.
	 */
	protected void SizeComponent()
	{
		Dimension OurSize = getPreferredSize();
		int width;
		if(OurSize.width < MINIMUM_WIDTH)
		{
			width = MINIMUM_WIDTH;
		}
		else
		{
			width = OurSize.width;
		}
		
		int height;
		if(OurSize.height < MINIMUM_HEIGHT)
		{
			height = MINIMUM_HEIGHT;
		}
		else
		{
			height = OurSize.height;
		}	
		
		SetRigidSize(width, height);
				
		revalidate();
	}
	
	////////////////////////////////////////////////////////////////////
	// iPopupMessage Section
	////////////////////////////////////////////////////////////////////
	public void SetMessageString(String Message)
	{
		mMessage = Message;
		
		CreateMessagePanelComponents();
		
		LayoutPanelFromCurrentSettings();
		
		repaint();
	}
	
	/**
	 * Replaces the title icon with the given button and lays the panel out again.
	 */
	public void SetTitleButton(JButton Button)
	{
		ConfigureButtonedTitle(Button);
		
		LayoutPanelFromCurrentSettings();
	}
	
	/**
	 * Same strip as CreateTitlePanelComponents, but the button sets the height and takes the
	 * icon's place. The existing title label is moved into the new strip.
	 */
	private void ConfigureButtonedTitle(JButton Button)
	{
		JPanel TitlePanel = new JPanel();
		TitlePanel.setOpaque(false);
		TitlePanel.setLayout(new BoxLayout(TitlePanel, BoxLayout.Y_AXIS));
		TitlePanel.add(mTitleLabel);
				
		// Add a strut if needed
		int VerticalStrutSize = Button.getPreferredSize().height - mTitleLabel.getPreferredSize().height;
		if(VerticalStrutSize > 0)
		{
			TitlePanel.add(Box.createRigidArea(new Dimension(0, VerticalStrutSize)));
		}
		
		// Strip in whatever order they are called, use boxlayout, gives first child alignment control to the parent
		// so it will work in a gridbag without issues
		mTitleIconPanel = new JPanel();
		mTitleIconPanel.setOpaque(false);
		mTitleIconPanel.setLayout(new BoxLayout(mTitleIconPanel, BoxLayout.X_AXIS));
		
		mTitleIconPanel.add(Box.createRigidArea(HORIZONTAL_PADDING));
		mTitleIconPanel.add(TitlePanel);
		mTitleIconPanel.add(Box.createRigidArea(HORIZONTAL_PADDING));
		mTitleIconPanel.add(Box.createHorizontalGlue());
		mTitleIconPanel.add(Box.createRigidArea(HORIZONTAL_PADDING));		
		mTitleIconPanel.add(Button);
		mTitleIconPanel.add(Box.createRigidArea(new Dimension(20, 0)));
	}
	
	
	/**
	 * The callback is used only when there is no parent, because the parent is checked first on
	 * release.
	 */
	public void SetCallBack(iCallBack CallBack)
	{
		mCallBack = CallBack;
	}
	////////////////////////////////////////////////////////////////////
	// iPopupMessage Section - END
	////////////////////////////////////////////////////////////////////
		
	private class cMessageButton extends cJButton
	{
		public int mChoiceIndex;		
		
		public cMessageButton(String text, int ChoiceIndex, ImageObserver IO)
		{
			super(	text,
					cPopupMessageImages.GetSmallestButtonImages(text, mFontManager, IO, true, mTraceManager), 
					mFontManager);
			mChoiceIndex = ChoiceIndex;
		}
	}
	
	/**
	 * One listener is shared by all buttons. The cast holds because it is only added to
	 * cMessageButton instances. Acting on release means a press that never gets a release does
	 * nothing.
	 */
	private class cMessageButtonMouseListner extends MouseAdapter
	{
		public void mouseReleased(MouseEvent e)
		{
			Component c = e.getComponent();
			
			if(mParent != null)
			{
				mParent.CloseCurrentPopupMessage(cMessagePanel.this, ((cMessageButton) c).mChoiceIndex);
			}
			else if(mCallBack != null)
			{
				mCallBack.Run(cMessagePanel.this, ((cMessageButton) c).mChoiceIndex);
			}
		}
		
	}
	
	
}
